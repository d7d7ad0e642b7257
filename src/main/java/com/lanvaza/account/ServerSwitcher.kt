/*
 * Contract for switching between DOMESTIC and OVERSEAS: handleSwitchRequest takes a target and a
 * listener whose onServerSwitched receives a Server.
 */
package com.lanvaza.account

import android.content.Context

interface ServerSwitcher {
    enum class Server {
        DOMESTIC, OVERSEAS
    }

    fun handleSwitchRequest(context: Context, server: Server, listener: ServerSwitchedListener)

    fun getCurrentServer(): Server

    interface ServerSwitchedListener {
        fun onServerSwitched(server: Server)
    }
}
