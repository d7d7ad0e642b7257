/*
 * Engine.io websocket client for JSON-RPC push traffic, set up through SnapperBuilder. connect
 * creates the socket, binds the event handlers and opens it. A publish request is acknowledged
 * with its id, and its params are decoded into PushMessages through the configured parser. Frames
 * whose id equals clientId are passed on as results. Each event goes both to the listener and to a
 * PublishProcessor. Handshake resets the retry counter and reports the session id. Close reopens
 * the socket up to retryLimit times.
 */
package com.lanvaza.messaging

import android.net.Uri
import android.util.Log
import com.lanvaza.messaging.Snapper.SnapperListener

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import io.reactivex.processors.PublishProcessor
import io.socket.emitter.Emitter
import io.socket.engineio.client.HandshakeData
import io.socket.engineio.client.Socket
import io.socket.engineio.parser.Packet

import java.net.URISyntaxException
import java.util.UUID
import java.util.concurrent.TimeUnit

class SnapperClient private constructor(private val config: ClientConfig) : Snapper {

    companion object {
        private val STATE_IDLE = 0
        private var STATE_CONNECTING = 1
        private var STATE_CONNECTED = 2
        /**
         * One random id per process, shared by every client. An incoming request whose id string
         * equals it is treated as a result.
         */
        private val clientId: String = UUID.randomUUID().toString()
        /**
         * Method name that marks a server push to be acknowledged and decoded.
         */
        private var publishEvent: String = "publish"

    }

    /**
     * Defaults: logging off, 5 retries, 3000 ms between retries, and the JSON parser.
     */
    private class ClientConfig(val serviceUri: String) {
        var loggingEnabled = false
        var tag = ""
        var retryLimit: Int = 5
        var retryDelayMillis = TimeUnit.SECONDS.toMillis(3)
        var parser: MessageParser = JsonMessageParser()
    }

    /**
     * Each with* call changes the one config object that build hands to the client, so later calls
     * on the same builder also change an already built client.
     */
    class SnapperBuilder(serviceUri: String) {
        private val config: ClientConfig = ClientConfig(serviceUri)

        fun withTag(value: String) = this.apply { config.tag = value }

        fun withLoggingEnabled(value: Boolean) = this.apply { config.loggingEnabled = value }

        fun withRetryLimit(value: Int) = this.apply { config.retryLimit = value }

        fun withParser(value: MessageParser) = this.apply { config.parser = value }

        fun build() = SnapperClient(config)
    }

    private var socket: Socket? = null
    private var listener: SnapperListener? = null
    /**
     * Reopen attempts made since the last handshake.
     */
    private var retryCount = 0

    /**
     * Starts at STATE_CONNECTED, the same value the close handler sets, so isConnected is false
     * before the first connect and after each close.
     */
    private var state = STATE_CONNECTED

    private val messageProcessor: PublishProcessor<PushMessage> = PublishProcessor.create()
    private val sessionIdProcessor: PublishProcessor<String> = PublishProcessor.create()
    private val resultProcessor: PublishProcessor<String> = PublishProcessor.create()
    private val signalProcessor: PublishProcessor<Snapper.Signal> = PublishProcessor.create()
    private val exceptionProcessor: PublishProcessor<java.lang.Exception> = PublishProcessor.create()

    override fun setListener(listener: SnapperListener) {
        this.listener = listener
    }

    /**
     * Routes fromJson(..., PushMessage) through config.parser. The initializer can read config
     * because config is a constructor property.
     */
    private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(PushMessage::class.java, MessageDeserializer(config.parser))
            .create()

    override fun connect() {
        if (!isConnected()) {
            // Forces TLS and websocket-only transport, taking the socket path from the service
            // URI.
            val serviceUri = Uri.parse(config.serviceUri)
            val options = Socket.Options().apply {
                path = serviceUri.path
                secure = true
                transports = arrayOf("websocket")
            }
            log("Snapper Service Uri: ${config.serviceUri}")

            // For a malformed URI the exception is printed, and socket keeps its prior value,
            // which is null on the first connect.
            try {
                socket = Socket(config.serviceUri, options)
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }

            if (socket != null) {
                // Binds the listener value current at this moment: the handlers use the parameter,
                // so a later setListener does not reach them.
                bindSocketEvents(listener)
                state = STATE_CONNECTING
                if (socket?.open() != null) return
            }

            // Reached when socket is null or socket?.open() returned null.
            log("socket initialize error, service uri parse failed")
        }
    }

    override fun disconnect() {
        this.socket?.close()
        this.socket = null
    }

    private fun isConnected(): Boolean {
        // True once connect has set STATE_CONNECTING or a handshake has set STATE_IDLE, which
        // makes connect do nothing.
        return socket != null && state != STATE_CONNECTED
    }

    private fun bindSocketEvents(listener: SnapperListener?) {
        socket?.run {
            on("message", Emitter.Listener {
                // The first argument is cast to String and parsed as JSON-RPC request text.
                val jsonRpcRequest = gson.fromJson(it[0] as String, JsonRPCRequest::class.java)
                if (jsonRpcRequest != null) {
                    if (publishEvent == jsonRpcRequest.method) {
                        // 1. prepare response
                        val response = gson.toJson(jsonRpcRequest.id?.let { JsonRpcResponse(it) })
                        emit(response)

                        // 2. handling data
                        jsonRpcRequest.params.map {
                            gson.fromJson(it, PushMessage::class.java)
                        }.forEach {
                            log("message: {data: ${it.data}}")
                            listener?.onMessage(it)
                            messageProcessor.onNext(it)
                        }
                    } else if (clientId == jsonRpcRequest.id?.asString) {
                        jsonRpcRequest.result?.let {
                            listener?.onResult(it)
                            resultProcessor.onNext(it)
                        }
                    }

                }
            }
            )?.on("handshake",  Emitter.Listener {
                // Accepts only HandshakeData. Resetting retryCount allows a full new round of
                // reopen attempts after each successful handshake.
                if (it != null && it.isNotEmpty() && it[0] is HandshakeData) {
                    val engineIOSocket = it[0] as HandshakeData
                    retryCount = 0
                    state = STATE_IDLE
                    listener?.onSessionId(engineIOSocket.sid)
                    sessionIdProcessor.onNext(engineIOSocket.sid)
                }
                log("EVENT_HANDSHAKE")
            })?.on("error",  Emitter.Listener {
                // Errors are logged and sent to exceptionProcessor only when a listener was bound.
                listener?.run {
                    if (it.isNotEmpty()) {
                        log("error:" + (it[0] as java.lang.Exception).message)
                        onError2(it[0] as java.lang.Exception)
                        exceptionProcessor.onNext(it[0] as java.lang.Exception)
                    }
                }
            })?.on("packet",  Emitter.Listener {
                val packet = it[0] as Packet<*>
                log("packet: {type:\"${packet.type}\", data:\"${packet.data}\"}")
            })?.on("ping",  Emitter.Listener {
                log("ping")
            })?.on("pong",  Emitter.Listener {
                log("pong")
            })?.on("close",  Emitter.Listener {
                log("close: ${it[0]}")
                // Makes isConnected false, so a later connect builds a new socket.
                state = STATE_CONNECTED
                listener?.onClose()
                signalProcessor.onNext(Snapper.Signal.CLOSE)
                // reopen the socket until the retry limit is reached
                if (socket != null && retryCount < config.retryLimit) {
                    try {
                        if (retryCount > 0) Thread.sleep(config.retryDelayMillis)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    } finally {
                        // Runs in finally, so the reopen still happens when the sleep is
                        // interrupted.
                        socket?.open()
                        retryCount++
                        log("retrying: $retryCount/${config.retryLimit}")
                    }
                }
            })
        }
    }

    private fun emit(content: String) {
        // Sends raw text over the engine.io socket; nothing is sent while socket is null.
        socket?.send(content)
    }

    private fun log(content: String) {
        // Logs under the fixed tag Snapper, only when logging is enabled.
        if (config.loggingEnabled) Log.d("Snapper", content)
    }
}
