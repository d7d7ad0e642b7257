/*
 * Keeps an in-memory map from string keys to TbFile objects: a file path maps to a TbPathFile, and
 * a Uri's string form maps to a TbUriFile that wraps the given ContentResolver. Each add returns
 * the key it stored under, and callers later pass that key to get or remove.
 */
package com.lanvaza.file.util

import android.content.ContentResolver
import android.net.Uri

import com.lanvaza.file.model.TbFile
import com.lanvaza.file.model.TbPathFile
import com.lanvaza.file.model.TbUriFile
import com.lanvaza.utils.AppLogger

class TbFileRepo {

    /**
     * Keyed by the raw path or by uri.toString(). Adding the same key again replaces the earlier
     * TbFile.
     */
    private val mFileMap: HashMap<String, TbFile> = hashMapOf()

    /**
     * 根据文件路径创建 TbFile
     */
    fun addTbUploadFile(path: String?): String {
        // A null path stores nothing and returns the empty string as the key.
        if (path == null) {
            AppLogger.debug(TbFileRepo::class.java.simpleName, "add TbFile failed because path is null")
            return ""
        }

        val tbFile = createTbUploadFile(path)
        mFileMap[path] = tbFile
        return path
    }

    fun addTbUploadFile(uri: Uri?, resolver: ContentResolver?): String {
        if (uri == null || resolver == null) {
            AppLogger.debug(TbFileRepo::class.java.simpleName, "add TbFile failed because uri or ContentResolver is null")
            return ""
        }

        val tbFile = createTbUploadFile(uri, resolver)
        mFileMap[uri.toString()] = tbFile
        return uri.toString()
    }

    fun getTbUploadFile(key: String): TbFile? = mFileMap[key]

    /**
     * 根据 TbFile hashCode 产生 key
     */
    private fun generateFileKey(tbFile: TbFile) = tbFile.hashCode().toString()

    /**
     * 根据路径创建 TbFile
     */
    private fun createTbUploadFile(path: String): TbFile = TbPathFile(path)

    /**
     * 根据 Uri 创建 TbFile
     */
    private fun createTbUploadFile(uri: Uri, resolver: ContentResolver): TbFile = TbUriFile(uri.toString(), resolver)

    fun removeTbFile(key: String): TbFile? {
        return mFileMap.remove(key)
    }
}
