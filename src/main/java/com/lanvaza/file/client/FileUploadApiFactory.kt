/*
 * Singleton holding the upload settings and interceptors that FileFacade.init fills in and that
 * the upload client reads.
 */
package com.lanvaza.file.client

import okhttp3.Interceptor

open class FileUploadApiFactory private constructor() {

    /**
     * This must be set before config is read; otherwise reading it throws because the property is
     * lateinit.
     */
    lateinit var configBuilder: FileUploadApiConfig.Builder

    private val mFileApiBuilder = FileUploadApiBuilder()

    // 默认拦截器不做处理，直接转发请求
    var fileUploadAuthInterceptor: Interceptor = Interceptor { chain -> chain.proceed(chain.request()) }

    var fileDownloadInterceptor: Interceptor = Interceptor { chain -> chain.proceed(chain.request()) }

    /**
     * Each read calls the builder again and returns a fresh config.
     */
    val config: FileUploadApiConfig
        get() = configBuilder.build()

    companion object {
        @JvmStatic
        val instance = FileUploadApiFactory()
    }

    fun getFileUploadApi(): FileUploadApi {
        return mFileApiBuilder.buildApiClient()
    }

}
