package com.lanvaza.thoughts.messaging.listener;

import com.lanvaza.messaging.PushMessage;

/**
 * Listens for received messages.
 */
public interface MessageListener {

    /**
     * Receives one push message per call; the interface puts no rule on what the listener does
     * with it.
     */
    void onMessage(PushMessage message);

}
