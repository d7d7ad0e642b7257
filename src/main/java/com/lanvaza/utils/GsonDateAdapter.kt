/*
 * Lets Gson write Date values as ISO-8601 UTC instant strings. It reads such strings back into
 * Date, Timestamp or java.sql.Date by converting through the threeten backport's Instant. The
 * nested formatter keeps no state, so one instance serves both directions.
 */
package com.lanvaza.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.sql.Timestamp
import java.util.Date
import java.sql.Date as SqlDate

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant

class GsonDateAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    private val formatter = IsoDateFormatter()

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val asString = formatter.format(src)

        return JsonPrimitive(asString)
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date {
        // Objects and arrays are rejected here.
        if (json !is JsonPrimitive) {
            throw JsonParseException("The date should be a string value")
        }

        val asString = json.asString

        val parsedDate = formatter.parse(asString)

        // typeOfT must be one of these three exact classes. Any other type, a subclass included,
        // throws.
        return when (typeOfT) {
            Date::class.java -> parsedDate
            Timestamp::class.java -> Timestamp(parsedDate.time)
            SqlDate::class.java -> SqlDate(parsedDate.time)
            else -> throw IllegalArgumentException(
                    "${this::class.java} cannot deserialize to $typeOfT")
        }
    }

    class IsoDateFormatter {
        fun parse(dateString: String): Date {
            // Accepts only a UTC instant that ends in Z. Any other text makes Instant.parse throw
            // its own parse exception, not a JsonParseException.
            return DateTimeUtils.toDate(Instant.parse(dateString))
        }

        fun format(date: Date): String {
            return DateTimeUtils.toInstant(date).toString()
        }
    }
}
