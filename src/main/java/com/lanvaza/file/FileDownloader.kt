/*
 * Downloads files over HTTP into app-specific directories and copies downloaded files into cache
 * directories under their display names. One instance is built eagerly; it resolves five
 * directories under the external files and cache paths, creates them, and then builds an OkHttp
 * client that carries the download interceptor from FileUploadApiFactory. startDownload streams a
 * URL to a path as a throttled Observable of FileDownloadModel progress, and its listener overload
 * delivers those events on the main thread. In-flight calls are kept by URL in a map guarded by
 * the instance monitor, so cancelDownload can cancel them. copyToExternal, openFile and
 * isDownloaded map a FileUploadResponse to its download path by fileKey, and the first two also
 * map it to a cache path by fileName.
 */
package com.lanvaza.file

import com.lanvaza.app.AppContextHolder
import com.lanvaza.file.client.FileUploadApiFactory
import com.lanvaza.file.model.FileDownloadModel
import com.lanvaza.file.response.FileUploadResponse
import com.lanvaza.reactivex.LoggingSubscriber
import com.lanvaza.utils.AppLogger
import com.lanvaza.utils.copyFile
import com.lanvaza.utils.ensureDirExists
import com.lanvaza.utils.getExternalCachePath
import com.lanvaza.utils.getExternalFilesPath
import com.lanvaza.utils.PreferencesUtils
import com.lanvaza.utils.StringUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class FileDownloader private constructor() {

    companion object {

        /**
         * Format for directory, base name and extension. For example, the audio directory with key
         * "k1" gives ".../audio/k1.amr".
         */
        private val FORMAT_FILE_PATH = "%s/%s.%s"

        @JvmStatic
        val instance = FileDownloader()

        @JvmStatic
        fun checkIsImage(response: FileUploadResponse?): Boolean {
            if (response == null) {
                return false
            }
            if (!StringUtils.isEmpty(response.thumbnailUrl) && "image" == response.fileCategory) {
                return true
            }

            return !StringUtils.isEmpty(response.fileName) && (response.fileName.endsWith(".jpg") || response.fileName.endsWith(".png") || response.fileName.endsWith(".jpeg") || response.fileName.endsWith(".bmp") || response.fileName.endsWith(".gif"))
        }
    }

    /**
     * These five paths are assigned only in initFilePath. The init block calls it before anything
     * else, so every method sees them set.
     */
    private lateinit var audioCacheDir: String
    private lateinit var fileCacheDir: String
    private lateinit var fileDownloadDir: String
    private lateinit var imageCacheDir: String
    private lateinit var imageDownloadDir: String

    private val client: OkHttpClient
    /**
     * Maps the URL as passed by the caller, not the %20-escaped form, to its running call. The
     * weak reference lets a finished call be collected even if its entry stays in the map.
     */
    private val urlCalls = HashMap<String, WeakReference<Call>>()

    init {
        initFilePath()
        val guard = PreferencesUtils.appPreferences.getBoolean("trust_all_certs", false)
        var builder = OkHttpClient.Builder()
        if (guard) {
            builder = trustAllCerts(builder)
        }
        // The client is built once and shared by every download. The interceptor is added after
        // any certificate settings, so it applies in both configurations.
        this.client = builder
                .addInterceptor(FileUploadApiFactory.instance.fileDownloadInterceptor)
                .build()
    }

    // Accepts any host name and any certificate; only used when the trust_all_certs preference is set.
    private fun trustAllCerts(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.hostnameVerifier { _, _ ->
            true
        }
        try {
            val sslContext = SSLContext.getInstance("TLS")
            val trustManager = createTrustAllCertsTrustManager()
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            builder.sslSocketFactory(sslContext.socketFactory, trustManager)
        } catch (e: NoSuchAlgorithmException) {
            AppLogger.error("FileDownloader", e.cause, e)
        } catch (e: KeyManagementException) {
            AppLogger.error("FileDownloader", e.cause, e)
        }

        return builder
    }

    private fun createTrustAllCertsTrustManager(): X509TrustManager {
        return object : X509TrustManager {
            override fun getAcceptedIssuers(): Array<X509Certificate> {
                return arrayOf()
            }

            override fun checkClientTrusted(x509Certificates: Array<X509Certificate>, s: String) {}

            override fun checkServerTrusted(x509Certificates: Array<X509Certificate>, s: String) {}
        }
    }

    private fun initFilePath() {
        // Each !! throws if the context reports no external files or cache path, which makes
        // construction fail.
        val appContext = AppContextHolder.getInstance().context
        audioCacheDir = appContext.getExternalCachePath()!! + "/audio"
        fileDownloadDir = appContext.getExternalFilesPath()!! + "/downloads/tbfile"
        imageDownloadDir = appContext.getExternalFilesPath()!! + "/downloads/tbimage"
        fileCacheDir = appContext.getExternalCachePath()!! + "/tbfile"
        imageCacheDir = appContext.getExternalCachePath()!! + "/tbimage"

        // Each directory is created before any path built from it is used. This matters because
        // FileOutputStream in startDownload does not create parent directories.
        audioCacheDir.ensureDirExists()
        imageDownloadDir.ensureDirExists()
        fileDownloadDir.ensureDirExists()
        imageCacheDir.ensureDirExists()
        fileCacheDir.ensureDirExists()
    }

    fun getAudioPath(fileKey: String): String {
        return String.format(FORMAT_FILE_PATH, audioCacheDir, fileKey, "amr")
    }

    fun getImageDownloadPath(fileKey: String, fileType: String): String {
        return String.format(FORMAT_FILE_PATH, imageDownloadDir, fileKey, fileType)
    }

    private fun getImageCachePath(fileName: String, fileType: String): String {
        // Avoids a doubled extension. With type "png", the name "photo.png" gives
        // imageCacheDir/photo.png, and "photo" gives the same path through the format.
        return if (fileName.endsWith(".$fileType")) {
            "$imageCacheDir/$fileName"
        } else {
            String.format(FORMAT_FILE_PATH, imageCacheDir, fileName, fileType)
        }
    }

    fun getFileDownloadPath(filekey: String, fileType: String): String {
        return String.format(FORMAT_FILE_PATH, fileDownloadDir, filekey, fileType)
    }

    /**
     * Applies the same extension rule as getImageCachePath, but under fileCacheDir.
     */
    private fun getFileCachePath(fileName: String, fileType: String): String {
        return if (fileName.endsWith(".$fileType")) {
            "$fileCacheDir/$fileName"
        } else {
            String.format(FORMAT_FILE_PATH, fileCacheDir, fileName, fileType)
        }

    }


    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * trailing separator stops a sibling such as ".../tbfile2" from matching the base
     * ".../tbfile". It throws IOException rather than returning a flag.
     */
    private fun ensureInsideDir(file: File, dir: String) {
        val base = File(dir).canonicalPath + File.separator
        if (!file.canonicalPath.startsWith(base)) {
            throw IOException("File path is outside of its directory: " + file.path)
        }
    }

    /**
     * This is a cold Observable: nothing is requested until it is subscribed. It emits one
     * progress model per 4096-byte read, then a final model with isFinish true, then completes.
     * Any IOException, including the one a cancelled call raises, becomes an error.
     */
    fun startDownload(fromUrl: String, destPath: String): Observable<FileDownloadModel> {
        return Observable.create(ObservableOnSubscribe<FileDownloadModel> { subscriber ->
            var output: FileOutputStream? = null
            var input: BufferedInputStream? = null

            val model = FileDownloadModel()
            try {
                // Only spaces are escaped. Other characters are passed to the OkHttp URL builder
                // unchanged.
                val end = fromUrl.replace(" ", "%20")
                val request = Request.Builder().url(end).build()
                val call = client.newCall(request)
                // Registered before execute() blocks, so cancelDownload can reach a call that is
                // still connecting.
                addUrlCall(fromUrl, call)
                val response = call.execute()
                // contentLength() is -1 when the server sends no length. The percent and totalSize
                // logic below handles that case.
                val total = response.body()!!.contentLength()

                model.totalSize = total
                model.isFinish = false

                var current: Long = 0

                input = BufferedInputStream(response.body()!!.byteStream())
                // Creates or truncates destPath. Its parent directory must already exist.
                output = FileOutputStream(destPath)
                val outputBuffer = BufferedOutputStream(output!!)

                val inputByte = ByteArray(4096)

                var len = input.read(inputByte)
                while (len != -1) {
                    current += len.toLong()
                    outputBuffer.write(inputByte, 0, len)
                    val progress = FileDownloadModel()
                    progress.totalSize = total
                    progress.isFinish = false
                    progress.currentSize = current
                    // With total 10000 and current 4096 this gives 0.4096. An unknown or zero
                    // total leaves the percent at 0 while streaming.
                    progress.percent = if (total > 0) current.toFloat() / total else 0f
                    subscriber.onNext(progress)
                    len = input.read(inputByte)
                }
                outputBuffer.flush()
                outputBuffer.close()
                input.close()

                model.isFinish = true
                // When the length was unknown, the byte count actually read becomes the total, and
                // the percent is reported as 1 at the end.
                model.totalSize = if (total < 0) current else total
                model.currentSize = current
                model.percent = if (total > 0) current.toFloat() / total else 1f
                // The finished model is always the last item emitted. Because the window step
                // keeps the last item of each window, it is never dropped.
                subscriber.onNext(model)
                subscriber.onComplete()
            } catch (e: IOException) {
                // Rebuilds the five directory paths and re-creates any that are missing before the
                // error is passed on.
                initFilePath()
                e.printStackTrace()
                // tryOnError does nothing if the subscriber is already disposed, so a cancelled,
                // unsubscribed download does not raise an undeliverable error.
                subscriber.tryOnError(e)
            } finally {
                // Closes the streams again here because the try block can exit early, before its
                // own close calls. Closing a stream that is already closed is allowed.
                if (output != null) {
                    try {
                        output.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }

                input?.let {
                    try {
                        input.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }
        })
                .subscribeOn(Schedulers.io())
                // only the last progress update of every 250 ms window is passed on; a failure reaches
                // both the window and the outer stream, so only the outer one reports it
                .window(250, TimeUnit.MILLISECONDS)
                .concatMap(Function<Observable<FileDownloadModel>, Observable<FileDownloadModel>> { downloadModelObservable ->
                    downloadModelObservable.takeLast(1).onErrorResumeNext(Observable.empty())
                })
    }

    /**
     * Callbacks run on the main thread. A model with isFinish true goes to downloadSuc and every
     * other model goes to downloadProgress. The returned subscription is not kept, so this
     * overload can only be stopped through cancelDownload.
     */
    fun startDownload(fromUrl: String, destPath: String, listener: FileDownloadListener?) {
        startDownload(fromUrl, destPath)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(Action { removeCall(fromUrl) })
                .subscribe(Consumer<FileDownloadModel> { model ->
                    listener?.let {
                        if (model.isFinish) {
                            listener.downloadSuc(fromUrl, File(destPath))
                        } else {
                            listener.downloadProgress(model)
                        }
                    }
                }, Consumer<Throwable> { e -> listener?.downloadFailed(fromUrl, e) })
    }

    @Synchronized
    fun cancelDownload(url: String) {
        if (urlCalls.containsKey(url)) {
            val call = urlCalls[url]?.get()
            if (call != null) {
                call.cancel()
            }
        }
    }

    /**
     * A null response gives an empty Observable. The copy runs on whichever thread subscribes,
     * because no scheduler is set here. The target file is emitted even when the source is missing
     * and nothing was copied.
     */
    fun copyToExternal(response: FileUploadResponse?): Observable<File> {
        return if (response == null) {
            Observable.empty<File>()
        } else Observable.just(response).map(Function<FileUploadResponse, File> { fileUploadResponse ->
            val fileKey = fileUploadResponse.fileKey
            val fileName = fileUploadResponse.fileName
            val fileType = fileUploadResponse.fileType

            val sourceFile: File
            val targetFile: File
            val targetDir: String
            if (checkIsImage(fileUploadResponse)) {
                sourceFile = File(getImageDownloadPath(fileKey, fileType))
                targetFile = File(getImageCachePath(fileName, fileType))
                targetDir = imageCacheDir
            } else {
                sourceFile = File(getFileDownloadPath(fileKey, fileType))
                targetFile = File(getFileCachePath(fileName, fileType))
                targetDir = fileCacheDir
            }
            // A fileName containing path segments that lead out of the cache directory stops the
            // copy with an IOException, which reaches the subscriber as an error.
            ensureInsideDir(targetFile, targetDir)

            if (sourceFile.exists() && sourceFile.isFile) {
                // Copies again only when the target is missing or its size differs. A target of
                // equal length is reused without comparing its contents.
                if (!targetFile.exists() || targetFile.length() != sourceFile.length()) {
                    sourceFile.copyFile(targetFile)
                }
            }
            targetFile
        })
    }

    /**
     * Does nothing for a null response or a source that has not been downloaded; no listener
     * callback is made in those cases. Otherwise prepareOpen is called on subscribe, the copy runs
     * on the io scheduler, and openReady or error follows on the main thread.
     */
    fun openFile(response: FileUploadResponse?, listener: FileOpenListener?) {
        if (response == null) {
            return
        }

        val fileKey = response.fileKey
        val fileName = response.fileName
        val fileType = response.fileType

        val sourceFile: File
        val targetFile: File
        val targetDir: String
        if (checkIsImage(response)) {
            sourceFile = File(getImageDownloadPath(fileKey, fileType))
            targetFile = File(getImageCachePath(fileName, fileType))
            targetDir = imageCacheDir
        } else {
            sourceFile = File(getFileDownloadPath(fileKey, fileType))
            targetFile = File(getFileCachePath(fileName, fileType))
            targetDir = fileCacheDir
        }

        if (sourceFile.exists() && sourceFile.isFile) {
            // Unlike copyToExternal, the path check runs inside the io-thread task. A rejected
            // path therefore reaches listener.error instead of throwing on the caller's thread.
            Observable.create(ObservableOnSubscribe<File> { subscriber ->
                ensureInsideDir(targetFile, targetDir)
                if (!targetFile.exists() || targetFile.length() != sourceFile.length()) {
                    sourceFile.copyFile(targetFile)
                }
                subscriber.onNext(targetFile)
                subscriber.onComplete()
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(Consumer<Throwable> { throwable -> listener?.error(throwable) })
                    .doOnSubscribe(Consumer<Disposable> { listener?.prepareOpen(sourceFile) })
                    .doOnNext(Consumer<File> { targetFile -> listener?.openReady(targetFile) })
                    .subscribe(LoggingSubscriber.create<File>() as Observer<File>)
        }
    }

    /**
     * A file counts as downloaded only when its length equals the fileSize in the response. A file
     * of any other size is deleted, so the next download starts clean.
     */
    fun isDownloaded(desc: FileUploadResponse): Boolean {
        val path = if (checkIsImage(desc)) {
            getImageDownloadPath(desc.fileKey, desc.fileType)
        } else {
            getFileDownloadPath(desc.fileKey, desc.fileType)
        }

        try {
            val file = File(path)
            if (file.exists()) {
                if (file.length() == desc.fileSize) {
                    return true
                } else {
                    file.delete()
                    return false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    @Synchronized
    private fun addUrlCall(url: String, call: Call) {
        urlCalls[url] = WeakReference(call)
    }

    @Synchronized
    private fun removeCall(url: String) {
        urlCalls.remove(url)
    }
}
