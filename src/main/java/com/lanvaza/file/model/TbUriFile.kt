/*
 * Adapts a content URI into a TbFile. Construction asks the ContentResolver for the MIME type,
 * then initFile queries size and display name and opens an input stream up front. Both paths
 * through initFile end in prepareFile, which sets the prepared flag on a background thread after a
 * short pause and emits on a subject. Callers wait on checkingPrepare before calling openStream.
 * The stream opened at construction is handed out once, and later openStream calls reopen the URI.
 */
package com.lanvaza.file.model

import android.content.ContentResolver
import android.net.Uri
import android.os.SystemClock
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import com.lanvaza.utils.AppLogger

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.io.FileNotFoundException
import java.io.InputStream

class TbUriFile(private val uri: String, resolver: ContentResolver) : TbFile {
    override val mimeType: String?
    private var size: Int = 0
    override lateinit var name: String
        private set
    lateinit private var inputStream: InputStream
    private var prepared: Boolean = false
    override var isOpenable: Boolean = false
        private set
    override val extension: String?
    private val contentResolver: ContentResolver = resolver
    /**
     * Becomes true once openStream has returned the stream opened in initFile.
     */
    private var streamHandedOut: Boolean = false

    /**
     * Emits one true and then completes when prepareFile's thread finishes; a subscriber arriving
     * later would miss the value, so checkingPrepare switches to Observable.just once prepared is
     * set.
     */
    private val mPrepareObservable = PublishSubject.create<Boolean>()

    private fun initFile(uriString: String, resolver: ContentResolver) {
        isOpenable = true
        val cursor = resolver.query(Uri.parse(uriString), null, null, null, null)
        // A null cursor marks the file unopenable with an empty name, but it still goes through
        // preparation so checkingPrepare subscribers receive a value.
        if (cursor == null) {
            isOpenable = false
            name = ""
            prepareFile()
            return
        }
        cursor.moveToFirst()
        size = cursor.getInt(cursor.getColumnIndex(OpenableColumns.SIZE))
        name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)) ?: ""
        cursor.close()
        try {
            // The stream is opened here; the first openStream call returns this instance and
            // later calls open a new one.
            inputStream = resolver.openInputStream(Uri.parse(uriString))
        } catch (e: FileNotFoundException) {
            // On failure inputStream stays uninitialized; openStream reads it only while
            // isOpenable is true.
            isOpenable = false
            val simpleName = TbUriFile::class.java.simpleName
            AppLogger.error(simpleName, "initFile failed in openInputStream", e)
        }
        prepareFile()
    }

    /**
     * This method would be called only once after [.TbUriFile].
     * Don't forget to call [.checkingPrepare] before any other methods.
     * e.g. call [.openStream]
     */
    fun prepareFile() {
        Thread {
            SystemClock.sleep(50) // fake blocking operation
            prepared = true
            mPrepareObservable.onNext(true)
            mPrepareObservable.onComplete()
        }.start()
    }

    override fun openStream(): InputStream {
        if (isOpenable) {
            // The first call returns the stream opened at construction; the flag makes every later
            // call open a fresh stream from the URI.
            if (!streamHandedOut) {
                streamHandedOut = true
                return inputStream
            }
            return contentResolver.openInputStream(Uri.parse(uri))
                ?: throw FileNotFoundException("open TbUriFile InputStream failed")
        } else {
            throw FileNotFoundException("open TbUriFile InputStream failed")
        }
    }

    override fun length(): Long {
        return size.toLong()
    }

    override fun checkingPrepare(): Observable<Boolean> {
        return if (prepared) Observable.just(true) else mPrepareObservable
    }

    override val isPrepared: Boolean
        get() = isOpenable && prepared

    /**
     * Kotlin runs initializers in the order they appear, so contentResolver, streamHandedOut and
     * mPrepareObservable are already set when initFile and prepareFile run from here.
     */
    init {
        mimeType = resolver.getType(Uri.parse(uri))
        extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        initFile(uri, resolver)
    }
}
