/*
 * Resolves where a task's file is stored, choosing the image location or the general file location
 * from the file name, and derives an int key from that path.
 */
package com.lanvaza.thoughts.service.a;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.utils.StringUtils;

public class DownloadPaths {

    /**
     * Uses String.hashCode of the path, so equal paths always give equal keys; a null path gives
     * -1.
     */
    public static int getPathHash(DownloadTask task) {
        String path = getDownloadPath(task);
        if (path == null) return -1;
        return path.hashCode();
    }

    public static String getDownloadPath(DownloadTask task) {
        return isImageFile(task) ? getImageDownloadPath(task) : getFileDownloadPath(task);
    }

    /**
     * The suffix check is case-sensitive and needs a non-empty name: "photo.jpg" counts as an
     * image, "photo.JPG" does not.
     */
    public static boolean isImageFile(DownloadTask task) {
        if (task == null) return false;
        return !StringUtils.isEmpty(task.fileName)
                && (task.fileName.endsWith(".jpg")
                || task.fileName.endsWith(".png")
                || task.fileName.endsWith(".jpeg")
                || task.fileName.endsWith(".bmp")
                || task.fileName.endsWith(".gif")
        );
    }

    /**
     * A null task gives null, which getPathHash() maps to -1.
     */
    public static String getFileDownloadPath(DownloadTask task) {
        if (task == null) return null;
        return FileDownloader.getInstance().getFileDownloadPath(task.fileId, task.fileKey);
    }

    public static String getImageDownloadPath(DownloadTask task) {
        if (task == null) return null;
        return FileDownloader.getInstance().getImageDownloadPath(task.fileId, task.fileKey);
    }

}
