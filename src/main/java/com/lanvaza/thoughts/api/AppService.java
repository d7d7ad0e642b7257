package com.lanvaza.thoughts.api;

import com.lanvaza.thoughts.cache.NodeCacheStore;
import com.lanvaza.thoughts.api2.ThoughtsApi;

/**
 * {@link AppService} provides a facade for App
 */
public interface AppService extends NodeCacheStore, ThoughtsApi {
}
