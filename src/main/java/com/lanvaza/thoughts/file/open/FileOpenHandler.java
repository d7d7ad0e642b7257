/*
 * Fills the Intent for a file's extension; true means it matched.
 */
package com.lanvaza.thoughts.file.open;

import android.content.Context;
import android.content.Intent;

import java.io.File;

public interface FileOpenHandler {
    boolean tryOpen(Context context, Intent intent, File file, String fileExt);
}
