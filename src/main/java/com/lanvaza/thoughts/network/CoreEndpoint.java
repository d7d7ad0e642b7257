package com.lanvaza.thoughts.network;

/**
 * Core service endpoint config
 */
public interface CoreEndpoint {

    /**
     * Used as the Retrofit base URL for ThoughtsApi.
     */
    String getBaseUrl();

    interface Builder {
        /**
         * Called on every getConfig, so each call may yield a fresh endpoint.
         */
        CoreEndpoint build();
    }
}
