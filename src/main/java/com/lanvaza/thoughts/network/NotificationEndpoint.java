/*
 * Supplies the notification service base URL; its Builder creates an endpoint on request.
 */
package com.lanvaza.thoughts.network;

/**
 * Notification service endpoint config
 */
public interface NotificationEndpoint {

    String getBaseUrl();

    interface Builder {
        NotificationEndpoint build();
    }
}
