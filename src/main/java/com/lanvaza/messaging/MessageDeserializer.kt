/*
 * Gson adapter that renders the JsonElement back to JSON text and hands it to the configured
 * MessageParser, so PushMessage decoding follows that parser's rules. A null element reaches the
 * parser as null.
 */
package com.lanvaza.messaging

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class MessageDeserializer(private val parser: MessageParser) : JsonDeserializer<PushMessage> {

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): PushMessage {
        return deserializeMessage(json, typeOfT, context)
    }

    fun deserializeMessage(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): PushMessage {
        return parser.parse(json?.toString())
    }
}
