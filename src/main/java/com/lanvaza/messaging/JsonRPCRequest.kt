/*
 * Gson model of an incoming JSON-RPC frame. The id stays a JsonElement so it can be read as a
 * number or a string, and each params element is decoded later as a PushMessage.
 */
package com.lanvaza.messaging

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class JsonRPCRequest(@SerializedName("jsonrpc") val jsonrpc: String? = null,
                          @SerializedName("id") val id: JsonElement? = null,
                          @SerializedName("method") val method: String? = null,
                          @SerializedName("params") val params: List<JsonElement> = arrayListOf(),
                          @SerializedName("result") val result: String? = null)
