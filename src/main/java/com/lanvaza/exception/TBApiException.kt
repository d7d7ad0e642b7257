/*
 * Base API exception and a builder that turns a server error body and status code into the most
 * specific exception class. The builder parses the body as a JSON object, picks a class by the
 * error name, then by status, then falls back to the base class, and has Gson fill that class's
 * name and message fields from the same JSON. A malformed body falls back to a no-arg instance
 * chosen by status alone, and other failures become a plain IOException.
 */
package com.lanvaza.exception

import android.content.Context

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.lanvaza.utils.AppLogger

import java.io.IOException
import java.util.HashMap
import java.util.Locale

open class TBApiException : IOException() {
    /**
     * Gson sets name and detailMessage by reflection even though they are read-only with empty
     * defaults.
     */
    @SerializedName("name")
    val name: String = ""

    @SerializedName("message")
    private val detailMessage: String = ""

    override val message: String?
        get() = detailMessage

    /**
     * The lowercased error name is looked up as a string resource, so "ParamError" looks for the
     * resource paramerror; if no such resource exists, getString fails and the server message is
     * returned instead.
     */
    fun getErrorMessage(context: Context): String {
        return try {
            context.getString(context.resources.getIdentifier(name.toLowerCase(Locale.getDefault()), "string", context.packageName))
        } catch (e: Exception) {
            message ?: ""
        }
    }

    class Builder {
        private var statusCode = -1
        private var json: String? = null

        fun setStatusCode(code: Int): Builder {
            this.statusCode = code
            return this
        }

        fun setJson(str: String): Builder {
            json = str
            return this
        }

        /**
         * Always returns an IOException, which may or may not be a TBApiException, so callers
         * cannot rely on the subtype.
         */
        fun build(): IOException {
            try {
                // Malformed JSON goes to the status fallback; JSON that parses but is not an
                // object fails this cast and lands in the generic catch.
                val jsonObject = JsonParser().parse(json) as JsonObject
                return parseJsonError(jsonObject)
            } catch (jsonParseException: JsonParseException) {
                return buildFromStatus(statusCode)
            } catch (e: Exception) {
                return IOException("Unknown Exception")
            }

        }

        private fun parseJsonError(jsonObject: JsonObject): IOException {
            val gson = GsonBuilder().create()
            var clazz: Class<out TBApiException>
            val nameElement: JsonElement? = jsonObject.get("name")
            val name = if (nameElement != null && nameElement.isJsonPrimitive) nameElement.asString else null
            // Name wins over status: "ParamError" with 400 gives ParameterInvalidException, an
            // unknown name with 403 gives HttpForbiddenException, and no name with 418 gives
            // TBApiException.
            clazz = (if (name != null) exceptionsByName[name] else null) ?: exceptionsByStatus[statusCode] ?: TBApiException::class.java
            return try {
                // The whole body is deserialized into the chosen class, so its name and message
                // come from the JSON rather than from the lookup.
                gson.fromJson(json, clazz) as IOException
            } catch (jsonParseException: JsonParseException) {
                AppLogger.error(logTag, "deserialize Json from Server error response failed", jsonParseException)
                IOException("JsonParseException")
            } catch (e: Exception) {
                IOException("Unknown Exception")
            }

        }

        private fun buildFromStatus(statusCode: Int): IOException {
            try {
                // Needs a public no-arg constructor; an unmapped status such as 502 yields a plain
                // IOException labelled JsonParseException.
                return exceptionsByStatus[statusCode]?.newInstance() ?: IOException("JsonParseException")
            } catch (i: InstantiationException) {
                AppLogger.error(logTag, "new instance of exception failed", i)
                return IOException("InstantiationException")
            } catch (illegalAccessException: IllegalAccessException) {
                AppLogger.error(logTag, "new instance of exception failed", illegalAccessException)
                return IOException("IllegalAccessException")
            }
        }

        companion object {
            private val logTag = "TBApiException.Builder"

            /**
             * Keys are matched exactly against the JSON name field; several names share
             * OperationNotSupportedException.
             */
            private val exceptionsByName: MutableMap<String, Class<out TBApiException>> = HashMap<String, Class<out TBApiException>>().apply {
                put("NotFound", ResourceNotExistException::class.java)
                put("NoImplement", HttpNotFoundException::class.java)
                put("InvalidAccessToken", InvalidAccessTokenException::class.java)
                put("CanNotModify", OperationNotSupportedException::class.java)
                put("VersionFileIsNotImage", OperationNotSupportedException::class.java)
                put("UnmatchedPassword", OperationNotSupportedException::class.java)
                put("VisibleError", VisibleErrorException::class.java)
                put("ExpiredPlan", PlanExpiredException::class.java)
                put("ParamError", ParameterInvalidException::class.java)
                put("PasswordRetryLimit", OperationNotSupportedException::class.java)

            }

            /**
             * Only these five statuses have classes; any other status relies on the name lookup or
             * the TBApiException fallback.
             */
            private val exceptionsByStatus: MutableMap<Int, Class<out TBApiException>> = HashMap<Int, Class<out TBApiException>>().apply {
                put(400, HttpBadRequestException::class.java)
                put(401, HttpUnauthorizedException::class.java)
                put(403, HttpForbiddenException::class.java)
                put(404, HttpNotFoundException::class.java)
                put(500, HttpServerErrorException::class.java)
            }
        }

    }
}
