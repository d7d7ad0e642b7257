/*
 * Contract for a push-message connection: connect and disconnect the link, and receive close,
 * error, session id, message and result callbacks through a listener.
 */
package com.lanvaza.messaging

interface Snapper {

    fun connect()

    fun setListener(listener: SnapperListener)

    fun disconnect()

    enum class Signal {
        CLOSE,
    }

    interface SnapperListener {
        fun onClose()
        fun onError2(error: Exception)
        fun onSessionId(sid: String)
        fun onMessage(message: PushMessage)
        fun onResult(result: String)
    }
}
