/*
 * Acknowledgement serialized by Gson: it echoes the request id with the fixed values jsonrpc 2.0
 * and result ok.
 */
package com.lanvaza.messaging

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class JsonRpcResponse(@SerializedName("id") private val id: JsonElement) {
    @SerializedName("jsonrpc") private val jsonrpc: String = "2.0"
    @SerializedName("result") private val result: String = "ok"
}
