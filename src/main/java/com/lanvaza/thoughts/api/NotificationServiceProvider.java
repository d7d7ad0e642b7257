/*
 * Lazily creates the single NotificationService, backed by a new NotificationRepository, on first
 * request.
 */
package com.lanvaza.thoughts.api;

import com.lanvaza.thoughts.api2.NotificationRepository;

/**
 * This class creates the instance of {@link NotificationServiceImpl}
 */
public final class NotificationServiceProvider {
    private NotificationServiceProvider() {
    }

    /**
     * volatile makes the instance assigned inside the lock visible, fully constructed, to threads
     * that read it without taking the lock.
     */
    private static volatile NotificationService instance;

    public static NotificationService getInstance() {
        if (instance == null) {
            synchronized (NotificationServiceProvider.class) {
                if (instance == null) {
                    instance = new NotificationServiceImpl(new NotificationRepository());
                }
            }
        }
        return instance;
    }
}
