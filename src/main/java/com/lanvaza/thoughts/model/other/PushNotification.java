/*
 * Title, description and action address carried by a push notification.
 */
package com.lanvaza.thoughts.model.other;

public class PushNotification {
    public String title;
    public String description;
    public String actionUrl;
}
