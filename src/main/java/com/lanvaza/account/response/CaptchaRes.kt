/*
 * Maps captcha JSON into a list of string values, an image name and a uid.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, so instances can go through Java serialization as well as Gson.
 */
data class CaptchaRes(
        @SerializedName("values") var values: List<String>? = null,
        @SerializedName("imageName") var imageName: String? = null,
        @SerializedName("uid") var uid: String? = null
) : Serializable
