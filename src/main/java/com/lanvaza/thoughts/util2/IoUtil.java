package com.lanvaza.thoughts.util2;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers for the file cache.
 */
public final class IoUtil {

    private IoUtil() {
    }

    /**
     * Closes the given stream, ignoring a null one and any failure to close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
