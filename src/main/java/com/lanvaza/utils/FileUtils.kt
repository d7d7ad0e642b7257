/*
 * Helpers for creating directories, matching extensions, finding external app paths and copying
 * files.
 */
@file:JvmName("FileUtils")

package com.lanvaza.utils

import android.content.Context

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * True if the path already is a directory or mkdirs creates it.
 */
fun String.ensureDirExists(): Boolean {
    val dir = File(this)
    return dir.isDirectory || dir.mkdirs()
}

/**
 * Trims spaces and control characters on both sides and ignores case, so " JPG " matches "jpg". A
 * null extension or a null array gives false.
 */
fun matchesAnyIgnoreCase(extension: String?, fileExts: Array<String>?): Boolean =
        fileExts?.any { ext -> extension?.trim { it <= ' ' }.equals(ext.trim { it <= ' ' }, true) } ?: false

fun Context.getExternalFilesPath(): String? = getExternalFilesDir(null)?.absolutePath

fun Context.getExternalCachePath(): String? = externalCacheDir?.absolutePath

/**
 * Overwrites dst. IOExceptions are only printed, so the caller cannot tell whether the copy
 * finished.
 */
fun File.copyFile(dst: File) {
    var inStream: InputStream? = null
    var outStream: FileOutputStream? = null
    try {
        inStream = FileInputStream(this)
        outStream = FileOutputStream(dst)
        //创建数据缓冲区
        val buffer = ByteArray(1024)
        var lenght: Int
        while (inStream.read(buffer).also { lenght = it } > 0) { //写入到输出流中
            outStream.write(buffer, 0, lenght)
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            inStream?.close()
            outStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
