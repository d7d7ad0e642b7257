/*
 * Uploads a local file as a multipart form and reports progress, success or failure to an optional
 * listener. uploadFile resolves the path through TbFileResolver. If the file needs it, uploadFile
 * prepares it on the IO scheduler and then calls itself again. It then builds the request and runs
 * it on a three-thread pool, with results delivered on the main thread. Running uploads are kept
 * by path in uploadRequests so that cancelUpload can dispose them, and each entry is removed when
 * its request ends.
 */
package com.lanvaza.file

import com.lanvaza.file.client.FileUploadApi
import com.lanvaza.file.client.FileUploadApiFactory
import com.lanvaza.file.model.TbFile
import com.lanvaza.file.request.ProgressRequestBody
import com.lanvaza.file.response.FileUploadResponse
import com.lanvaza.file.util.TbFileResolver
import com.lanvaza.utils.AppLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService

open class FileUploader {
    private val TAG = FileUploader::class.java.simpleName

    interface IFileUploaderListener {
        fun uploadProgress(progress: Float, writen: Long, total: Long)
        fun uploadSuc(path: String, response: FileUploadResponse, ext: String)
        fun uploadFailed(path: String)
    }

    /**
     * The size limit is 1,024 × 1,024 × 1,024 = 1,073,741,824 bytes; a file of this size or larger
     * returns before any request is made or the listener is called.
     */
    private val MAX_FILE_SIZE = 1_024 * 1_024 * 1_024L
    private val MAX_UPLOAD_NUM = 3
    /**
     * At most three uploads transfer at once; further ones wait in the pool's queue.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(MAX_UPLOAD_NUM)
    private val uploadApi = FileUploadApiFactory.instance.getFileUploadApi()
    /**
     * The map holds weak references, so a reference the runtime has already cleared makes
     * cancelUpload do nothing for that path.
     */
    private val uploadRequests: MutableMap<String, WeakReference<Disposable>> = HashMap()

    fun uploadFile(filePath: String, listener: IFileUploaderListener?) {
        val file = TbFileResolver.getTbFile(filePath)
        file?.takeIf {
            it.isOpenable
        }?.run {
            // An unprepared file is prepared asynchronously, and the method re-enters only when
            // preparation emits true; false ends quietly, while an error reports failure.
            if (!isPrepared) {
                checkingPrepare().subscribeOn(Schedulers.io())
                    .subscribe({
                        if (it) {
                            uploadFile(filePath, listener)
                        }
                    }, {
                        if (listener != null) {
                            AppLogger.error(TAG, "upload file failed when preparing file", it)
                            listener.uploadFailed(filePath)
                        }
                    })
                return
            }
            // 文件过大不支持上传
            val totalSize = length()
            if (totalSize >= MAX_FILE_SIZE) {
                return
            }
            val ext = extension ?: ""
            // A null or blank MIME type falls back to the generic binary type.
            val fileType = mimeType.let {
                if (it.isNullOrBlank()) {
                    "application/octet-stream"
                } else {
                    it
                }
            }
            val progressListener = object : ProgressRequestBody.ProgressListener {
                override fun transferred(num: Long) {
                    listener?.run {
                        // This is the fraction of bytes written so far; for example, 512 of 2,048
                        // bytes gives 0.25.
                        val progress = num.toFloat() / totalSize
                        listener.uploadProgress(progress, num, totalSize)
                        AppLogger.debug(TAG, "upload percentage=$progress")
                    }
                }
            }
            // The parts are sent in order: size and type as plain text, then the file body, which
            // reports bytes as they are written.
            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("size", null, RequestBody.create(MediaType.parse("text/plain"), length().toString()))
                .addFormDataPart("type", null, RequestBody.create(MediaType.parse("text/plain"), fileType))
                .addFormDataPart("file", name, ProgressRequestBody(this, MediaType.parse(fileType), progressListener))
                .build()
            val request = uploadApi.uploadFile(requestBody)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // This runs on success, error or dispose, so an entry is removed whichever way
                    // its request ends.
                    uploadRequests.remove(filePath)
                }
                .subscribe(Consumer {
                    AppLogger.debug(TAG, "upload file successfully")
                    // The resolver drops the path only after a successful upload.
                    TbFileResolver.removeTbFile(filePath)
                    if (listener != null) {
                        listener.uploadSuc(filePath, it, ext)
                    }
                }, Consumer {
                    if (listener != null) {
                        AppLogger.error(TAG, "upload file failed", it)
                        listener.uploadFailed(filePath)
                    }
                })
            // The request is kept so that cancelUpload can dispose it by its path.
            uploadRequests[filePath] = WeakReference(request)
        } ?: run {
            // This is reached when the path resolves to no file or the file is not openable.
            if (listener != null) {
                AppLogger.debug(TAG, "upload file failed because file is not exist")
                listener.uploadFailed(filePath)
            }
        }
    }

    @Synchronized
    fun cancelUpload(filePath: String) {
        // Disposing the request also triggers the doFinally removal; the explicit remove covers
        // entries whose reference was already cleared.
        uploadRequests[filePath]?.get()?.dispose()
        uploadRequests.remove(filePath)
    }

    companion object {
        @JvmStatic
        val instance = FileUploader()
    }

}
