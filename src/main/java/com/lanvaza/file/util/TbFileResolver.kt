/*
 * Process-wide facade over one TbFileRepo. It adds TbFile entries, removes them and looks them up
 * by key, and registers a plain file path the first time it is looked up.
 */
package com.lanvaza.file.util

import android.content.ContentResolver
import android.net.Uri

import com.lanvaza.file.model.TbFile

import java.io.File

/**
 * 用来解析上传的文件描述和生成 TbFIle
 */
object TbFileResolver {

    private val repo: TbFileRepo = TbFileRepo()

    @JvmStatic
    fun getInstance() = this

    fun addTbFile(uri: Uri?, resolver: ContentResolver?) = repo.addTbUploadFile(uri, resolver)

    fun addTbFile(path: String?) = repo.addTbUploadFile(path)

    fun getTbFile(descriptive: String?): TbFile? {
        descriptive ?: return null

        val tbFile = repo.getTbUploadFile(descriptive)
        // When the key is missing but names an existing regular file, it is stored as a path
        // entry. The repeated call then finds that entry, so the recursion runs once.
        if (tbFile == null && File(descriptive).isFile) {
            repo.addTbUploadFile(descriptive)
            return getTbFile(descriptive)
        }

        return tbFile
    }

    fun removeTbFile(key: String): Boolean {
        return repo.removeTbFile(key) != null
    }

}
