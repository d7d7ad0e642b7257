/*
 * Mutable holder filled by a MessageParser; @JvmField gives Java direct field access.
 */
package com.lanvaza.messaging

import com.google.gson.JsonElement

class PushMessage {
    @JvmField
    var data: JsonElement? = null
    @JvmField
    var appId: String? = null
    @JvmField
    var event: String? = null
    @JvmField
    var collapseKey: String? = null
}
