/*
 * Lazily builds a single shared AppService, wired to a new NodeCache and ThoughtsRepository.
 */
package com.lanvaza.thoughts.api;

import com.lanvaza.thoughts.cache.NodeCache;
import com.lanvaza.thoughts.api2.ThoughtsRepository;

/**
 * This class creates the instance of {@link AppServiceImpl}
 */
public final class AppServiceProvider {

    private AppServiceProvider() {
    }

    private static AppService instance;

    /**
     * The outer check skips locking once the instance exists, and the inner check stops a thread
     * that waited on the lock from building a second one.
     */
    public static AppService getInstance() {
        if (instance == null) {
            synchronized (AppServiceProvider.class) {
                if (instance == null) {
                    instance = new AppServiceImpl(new NodeCache(), new ThoughtsRepository());
                }
            }
        }
        return instance;
    }
}
