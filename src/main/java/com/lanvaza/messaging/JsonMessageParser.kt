/*
 * Turns a push message in JSON text into a PushMessage. It reads appid and collapsekey from the
 * outer object, and reads event and payload from a second JSON document held as a string in data.
 */
package com.lanvaza.messaging

import com.google.gson.JsonParser

class JsonMessageParser : MessageParser {
    override fun parse(messageStr: String?): PushMessage {

        if (messageStr == null) {
            throw IllegalArgumentException("messageStr should not be null")
        }

        val msg = PushMessage()
        val el = JsonParser().parse(messageStr)
        if (el.isJsonObject) {
            val obj = el.asJsonObject
            // A missing appid, collapsekey or data field gives a null element, so the asString
            // call throws. An inner data value that is not an object leaves event and data null.
            msg.appId = obj.get("appid").asString
            msg.collapseKey = obj.get("collapsekey").asString

            // data: {e, d}
            el.asJsonObject.get("data").asString.let {
                val element = JsonParser().parse(it)
                if (null != element && element.isJsonObject) {
                    element.asJsonObject.run {
                        msg.event = get("e").asString
                        msg.data = get("d")
                    }
                }
            }
        } else {
            throw IllegalArgumentException("unexpected json, must be a json object")
        }

        return msg
    }
}
