/*
 * An OkHttp request body that streams a TbFile into the request while reporting upload progress.
 * writeTo copies the file in fixed-size chunks and pushes the running byte count into a subject.
 * That subject is sampled every 250 ms, and the samples reach the listener on the Android main
 * thread. When the copy ends, the listener gets the file's full length.
 */
package com.lanvaza.file.request

import com.lanvaza.file.model.TbFile
import com.lanvaza.utils.AppLogger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink

class ProgressRequestBody(private val mFile: TbFile, private val mMediaType: MediaType?, private val mListener: ProgressListener?) : RequestBody() {

    override fun contentType(): MediaType? {
        return mMediaType
    }

    override fun writeTo(sink: BufferedSink) {
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val inputStream = mFile.openStream()
        val subject = PublishSubject.create<Long>()
        // Sampling caps listener calls at one per 250 ms whatever the chunk count; for example, a
        // 2 MB file read in 2048-byte chunks produces 1024 counts but only a few callbacks.
        subject
                .sample(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mListener?.transferred(it) },
                        { AppLogger.error(TAG, "error while sampling progress", it) },
                        { mListener?.transferred(mFile.length()) })
        try {
            var uploaded: Long = 0
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) break
                uploaded += read.toLong()
                sink.write(buffer, 0, read)
                subject.onNext(uploaded)
            }
        } finally {
            // Completing the subject triggers the listener's final call with mFile.length(), and
            // this happens in the finally block even when reading or writing throws.
            subject.onComplete()
            inputStream.close()
        }
    }

    interface ProgressListener {
        fun transferred(bytes: Long)
    }


    companion object {
        internal val TAG = ProgressRequestBody::class.java.simpleName
        private var DEFAULT_BUFFER_SIZE = 2048
    }
}
