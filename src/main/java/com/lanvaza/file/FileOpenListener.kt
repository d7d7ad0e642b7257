/*
 * Callbacks reporting a raw file to open, a ready file, or an error.
 */
package com.lanvaza.file

import java.io.File

interface FileOpenListener {
    fun prepareOpen(rawFile: File)
    fun openReady(safeFile: File)
    fun error(throwable: Throwable)
}
