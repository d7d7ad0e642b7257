/*
 * Authorization request carrying appid and code; BaseJwtReq signs appKey into a token with
 * appSecret.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

class AuthorizeRequest(
        appKey: String,
        appSecret: String,
        @SerializedName("appid") private val appId: String?,
        @SerializedName("code") private val code: String?
) : BaseJwtReq(appKey, appSecret)
