/*
 * Common contract for a file source that can be uploaded: name and type metadata, its length, a
 * byte stream, and an Observable that emits once the file is ready to read.
 */
package com.lanvaza.file.model

import io.reactivex.Observable

import java.io.FileNotFoundException
import java.io.InputStream

interface TbFile {
    val name: String
    val mimeType: String?
    val extension: String?
    fun length(): Long
    @Throws(FileNotFoundException::class)
    fun openStream(): InputStream
    fun checkingPrepare(): Observable<Boolean>
    val isOpenable:Boolean
    val isPrepared:Boolean
}
