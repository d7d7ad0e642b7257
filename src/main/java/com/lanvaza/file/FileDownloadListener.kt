/*
 * Callbacks for a download: success with the saved file, failure with its cause, and progress
 * updates.
 */
package com.lanvaza.file

import com.lanvaza.file.model.FileDownloadModel
import java.io.File

interface FileDownloadListener {

    fun downloadSuc(name: String, downloadedFile: File)

    fun downloadFailed(name: String, throwable: Throwable)

    fun downloadProgress(progress: FileDownloadModel)

}
