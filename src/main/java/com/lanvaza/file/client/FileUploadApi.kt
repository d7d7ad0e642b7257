/*
 * Retrofit declarations for POSTing a file to the relative path upload, returning the parsed
 * response as a single RxJava value.
 */
package com.lanvaza.file.client

import com.lanvaza.file.response.FileUploadResponse
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

interface FileUploadApi {

    @Multipart
    @POST("upload")
    fun uploadFile(
        @PartMap map: MutableMap<String, RequestBody>
    ): Single<FileUploadResponse>

    /**
     * FileUploader uses this overload, passing a prebuilt multipart body.
     */
    @POST("upload")
    fun uploadFile(
        @Body body: MultipartBody
    ): Single<FileUploadResponse>

}
