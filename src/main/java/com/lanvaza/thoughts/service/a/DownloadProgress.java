/*
 * Snapshot of one task's download state; progress is read as a fraction, so 0.5 means 50%.
 */
package com.lanvaza.thoughts.service.a;

public class DownloadProgress {

    public int taskId;
    public int status;
    public long downloadedBytes;
    public long totalBytes;
    public float progress;

    public DownloadProgress(int taskId) {
        this.taskId = taskId;
    }

}
