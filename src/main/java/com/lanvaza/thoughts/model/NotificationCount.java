/*
 * Unread activity and badge counts for notifications.
 */
package com.lanvaza.thoughts.model;

public class NotificationCount {

    public int unreadActivityCount;
    public int badgeCount;
}
