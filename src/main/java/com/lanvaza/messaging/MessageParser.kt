/*
 * Strategy for turning raw message text into a PushMessage.
 */
package com.lanvaza.messaging

interface MessageParser {

    fun parse(messageStr: String?): PushMessage
}
