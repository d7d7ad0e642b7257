/*
 * Receives the outcome of opening a file: opened, not opened, or no activity.
 */
package com.lanvaza.thoughts.file.open;

import java.io.File;

public interface FileOpenCallback {
    void onOpened(String fileExt, File file);

    void onNotOpened(String fileExt, File file);

    void onActivityNotFound(String fileExt, File file);
}
