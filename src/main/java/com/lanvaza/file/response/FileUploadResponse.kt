/*
 * A Gson-mapped result of a file upload, with each field bound to the JSON key named in its
 * SerializedName annotation and exposed to Java as a plain field by JvmField. Every parameter has
 * a default, so Kotlin generates a no-argument constructor that Gson can use, and keys absent from
 * the JSON stay as empty strings or zero.
 */
package com.lanvaza.file.response

import com.google.gson.annotations.SerializedName

data class FileUploadResponse(@SerializedName("downloadUrl") @JvmField var downloadUrl: String = "",
                              @SerializedName("fileCategory") @JvmField var fileCategory: String = "",
                              @SerializedName("fileKey") @JvmField var fileKey: String = "",
                              @SerializedName("fileName") @JvmField var fileName: String = "",
                              @SerializedName("fileType") @JvmField var fileType: String = "",
                              @SerializedName("thumbnailUrl") @JvmField var thumbnailUrl: String = "",
                              @SerializedName("previewUrl") @JvmField var previewUrl: String = "",
                              @SerializedName("source") @JvmField var source: String = "",
                              @SerializedName("fileSize") @JvmField var fileSize: Long = 0,
                              @SerializedName("imageHeight") @JvmField var imageHeight: Int = 0,
                              @SerializedName("imageWidth") @JvmField var imageWidth: Int = 0)
