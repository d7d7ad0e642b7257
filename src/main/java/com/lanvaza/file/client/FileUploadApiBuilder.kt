/*
 * Supplies the Retrofit client base with the upload URL from the factory config and with an OkHttp
 * client carrying the factory's upload interceptor.
 */
package com.lanvaza.file.client

import com.lanvaza.api.BaseApiClient
import com.lanvaza.utils.PreferencesUtils
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class FileUploadApiBuilder : BaseApiClient<FileUploadApi>() {
    override fun getBaseUrl(): String {
        return FileUploadApiFactory.instance.config.uploadUrl
    }

    override fun buildOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val preferences = PreferencesUtils.appPreferences
        if (preferences.getBoolean("trust_all_certs", false)) {
            trustAllCerts(builder)
        }
        // The 120-second read timeout bounds how long the client waits for the upload response.
        builder.readTimeout(120, TimeUnit.SECONDS)
        // The factory's interceptor is read when the client is built, so a client already built
        // keeps the one it got.
        builder.addInterceptor(FileUploadApiFactory.instance.fileUploadAuthInterceptor)
        return builder.build()
    }


}
