/*
 * Base for signed requests: subclasses pass their key and secret up, and the token field is built
 * once at construction.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.util.Date

open class BaseJwtReq @JvmOverloads constructor(
    @SerializedName("client_id") private val clientId: String?,
    appSecret: String,
    date: Date? = null
) {
    /**
     * Signed with HS256 using the secret's bytes, with clientId as the client_id claim; when date
     * is null, no expiration is set.
     */
    @SerializedName("token")
    val token: String = Jwts.builder().claim("client_id", clientId).setExpiration(date)
            .signWith(SignatureAlgorithm.HS256, appSecret.toByteArray()).compact()
}
