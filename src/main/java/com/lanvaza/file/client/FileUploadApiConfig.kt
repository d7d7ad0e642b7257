/*
 * Upload endpoint settings, produced on demand by a caller-supplied builder.
 */
package com.lanvaza.file.client

interface FileUploadApiConfig {

    var uploadUrl: String

    interface Builder {
        fun build(): FileUploadApiConfig
    }

}
