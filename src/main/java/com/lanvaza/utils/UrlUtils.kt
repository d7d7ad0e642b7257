/*
 * String helpers for base urls: adding a trailing slash, and cutting a url down to scheme, host
 * and port.
 */
package com.lanvaza.utils

import java.net.URI

object UrlUtils {

    /** Appends "/" unless the url already ends with one. */
    @JvmStatic
    fun withTrailingSlash(url: String): String = if (url.endsWith("/")) url else "$url/"

    @JvmStatic
    fun addTrailingSlash(url: String): String = withTrailingSlash(url)

    /**
     * The scheme and host (with port) of the url, e.g. "https://host:8080" for
     * "https://host:8080/path"; an unparsable url is returned unchanged.
     */
    @JvmStatic
    fun getDomain(url: String): String {
        return try {
            val uri = URI(url)
            // A url without a scheme, such as "host/path", parses with a null scheme and is
            // returned unchanged.
            if (uri.scheme == null || uri.host == null) url
            else uri.scheme + "://" + uri.host + (if (uri.port != -1) ":" + uri.port else "")
        } catch (e: Exception) {
            // URI throws URISyntaxException on text such as an unescaped space; that lands here
            // and the input is returned as it came.
            url
        }
    }
}
