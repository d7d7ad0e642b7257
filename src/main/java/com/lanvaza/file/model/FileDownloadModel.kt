/*
 * Mutable holder for a download's progress: percent, bytes received so far, total bytes and a
 * finished flag.
 */
package com.lanvaza.file.model

data class FileDownloadModel(@JvmField var percent: Float = 0f,
                             @JvmField var currentSize: Long = 0,
                             @JvmField var totalSize: Long = 0,
                             @JvmField var isFinish: Boolean = false)
