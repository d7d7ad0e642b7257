package com.lanvaza.thoughts.api;

import com.lanvaza.thoughts.api2.NotificationApi;

/**
 * {@link NotificationService} provides a facade for Notifications
 */
public interface NotificationService extends NotificationApi {
}
