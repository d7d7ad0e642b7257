/*
 * Turns one raw socket text frame into a PushMessage. The text must be a JSON object; its appid
 * and collapsekey become strings when present, and its data element is kept unchanged.
 */
package com.lanvaza.thoughts.snapper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvaza.messaging.MessageParser;
import com.lanvaza.messaging.PushMessage;

public class SnapperMessageDecoder implements MessageParser {

    @Override
    public PushMessage parse(String message) {
        if (message == null) {
            throw new IllegalArgumentException("messageStr should not be null");
        }
        PushMessage msg = new PushMessage();
        // Malformed JSON makes Gson throw before the object check; null and non-object input raise
        // IllegalArgumentException instead.
        JsonElement element = new JsonParser().parse(message);
        if (!element.isJsonObject()) {
            throw new IllegalArgumentException("unexpected json, must be a json object");
        }
        JsonObject jsonObject = element.getAsJsonObject();

        JsonElement appId = jsonObject.get("appid");
        if (appId != null) {
            // getAsString throws if appid is an object or array rather than a primitive; the same
            // holds for collapsekey.
            msg.appId = appId.getAsString();
        }

        JsonElement collapseKey = jsonObject.get("collapsekey");
        if (collapseKey != null) {
            msg.collapseKey = collapseKey.getAsString();
        }

        JsonElement data = jsonObject.get("data");
        // data stays null when the key is absent; SnapperMessageParser later reads it with
        // getAsString, expecting a JSON string that holds more JSON.
        msg.data =data;
        return msg;
    }
}
