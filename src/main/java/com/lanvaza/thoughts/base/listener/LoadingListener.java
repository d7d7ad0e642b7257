/*
 * Callback that reports loading progress as an int and a request to retry.
 */
package com.lanvaza.thoughts.base.listener;

public interface LoadingListener {
    void onProgress(int progress);

    void onRetry();
}
