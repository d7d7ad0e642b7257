/*
 * Wraps a local filesystem path as a TbFile, working out the extension and MIME type once at
 * construction from the path's file URI.
 */
package com.lanvaza.file.model

import android.net.Uri
import android.webkit.MimeTypeMap

import io.reactivex.Observable

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

class TbPathFile(path: String) : TbFile {
    override val extension: String
    override val mimeType: String?
    private val file: File = File(path)

    /**
     * The extension comes from the file URI string rather than from File, and mimeType is null
     * when the platform map does not know that extension.
     */
    init {
        val uri = Uri.fromFile(file).toString()
        extension = MimeTypeMap.getFileExtensionFromUrl(uri)
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    @Throws(FileNotFoundException::class)
    override fun openStream(): InputStream = FileInputStream(file)

    override fun length(): Long = file.length()

    override val name: String
        get() = file.name

    /**
     * A local file needs no preparation, so readiness is reported at once.
     */
    override fun checkingPrepare(): Observable<Boolean> {
        return Observable.just(true)
    }

    override val isOpenable: Boolean
        get() = file.isFile

    /**
     * Ready exactly when the path names an existing regular file.
     */
    override val isPrepared: Boolean
        get() = isOpenable
}
