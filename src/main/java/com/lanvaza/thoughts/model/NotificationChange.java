/*
 * Pairs a notification with a flag saying whether it changed.
 */
package com.lanvaza.thoughts.model;

public class NotificationChange {

    public boolean isNotificationChange;

    public Notification notification;
}
