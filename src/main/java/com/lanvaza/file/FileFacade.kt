/*
 * Entry point that copies a provider's upload and download interceptors and its config builder
 * into the shared upload factory.
 */
package com.lanvaza.file

import com.lanvaza.file.client.FileUploadApiConfig
import com.lanvaza.file.client.FileUploadApiFactory
import okhttp3.Interceptor

object FileFacade {

    @JvmStatic
    fun init(provider: FileConfigProvider?) {
        // A null provider changes nothing, so the factory keeps its pass-through interceptors and
        // its config builder stays unset.
        provider?.let {
            FileUploadApiFactory.instance.fileUploadAuthInterceptor = it.provideUploadApiInterceptor()
            FileUploadApiFactory.instance.fileDownloadInterceptor = it.provideDownloadInterceptor()
            FileUploadApiFactory.instance.configBuilder = it.provideUploadConfig()
        }
    }

    interface FileConfigProvider {

        fun provideUploadApiInterceptor(): Interceptor

        fun provideDownloadInterceptor(): Interceptor

        fun provideUploadConfig(): FileUploadApiConfig.Builder
    }

}
