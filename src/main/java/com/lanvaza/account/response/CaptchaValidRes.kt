/*
 * Holds one nullable valid flag, which is null when the key is absent.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CaptchaValidRes(@SerializedName("valid") var valid: Boolean? = null) : Serializable
