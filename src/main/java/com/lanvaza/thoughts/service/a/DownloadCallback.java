/*
 * Callback through which a download reports each progress update for a task.
 */
package com.lanvaza.thoughts.service.a;

public interface DownloadCallback {

    void onDownloadUpdate(DownloadTask task, DownloadProgress progress);

}
