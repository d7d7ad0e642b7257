/*
 * Maps file names to suffixes and suffixes to drawable icons. The suffix lists come from
 * string-array resources read through the application instance, and each lookup picks the first
 * category whose list matches the suffix, ignoring case.
 */
package com.lanvaza.thoughts.util;

import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.lanvaza.thoughts.MainApp;
import com.lanvaza.thoughts.R;
import com.lanvaza.utils.FileUtils;

/**
 * 文件类型工具类。
 */
public final class FileTypeUtils {

    /**
     * 获取文件后缀
     */
    public static String getFileSuffix(String filename) {
        // Defaults to empty, so null, empty and dotless names all yield "".
        String suffix = "";

        if (!TextUtils.isEmpty(filename)) {
            int sepIdx = filename.lastIndexOf(".");

            // Requires the dot to sit after index 0. "a.tar.gz" gives "gz", ".profile" gives "",
            // and "notes." gives "".
            if (sepIdx > 0) {
                suffix = filename.substring(sepIdx + 1);
            }
        }
        return suffix;
    }

    @DrawableRes
    public static int getFileIcon(String suffix) {
        Resources rs = MainApp.getInstance().getResources();
        // Fallback for an empty suffix or one that matches no list.
        int img = R.drawable.icon_file_others;
        if (!TextUtils.isEmpty(suffix)) {
            // Categories are checked in a fixed order and the first match wins. A suffix listed in
            // two arrays therefore gets the earlier category's icon.
            if (FileUtils.matchesAnyIgnoreCase(suffix, rs.getStringArray(R.array.file_type_pdf))) {
                img = R.drawable.icon_file_pdf;
            } else if (FileUtils.matchesAnyIgnoreCase(suffix, rs.getStringArray(R.array.file_type_word))) {
                img = R.drawable.icon_file_doc;
            } else if (FileUtils.matchesAnyIgnoreCase(suffix, rs.getStringArray(R.array.file_type_excel))) {
                img = R.drawable.icon_file_excel;
            } else if (FileUtils.matchesAnyIgnoreCase(suffix, rs.getStringArray(R.array.file_type_ppt))) {
                img = R.drawable.icon_file_ppt;
            } else if (FileUtils.matchesAnyIgnoreCase(suffix, rs.getStringArray(R.array.file_type_numbers))) {
                img = R.drawable.icon_file_numbers;
            } else if (FileUtils.matchesAnyIgnoreCase(suffix, rs.getStringArray(R.array.file_type_keynote))) {
                img = R.drawable.icon_file_keynode;
            } else if (FileUtils.matchesAnyIgnoreCase(suffix, rs.getStringArray(R.array.file_type_pages))) {
                img = R.drawable.icon_file_pages;
            }
        }

        return img;
    }

    @DrawableRes
    public static int getFileTypeIcon(String suffix) {
        Resources rs = MainApp.getInstance().getResources();
        // This variant has no pages branch, so suffixes in file_type_pages fall back to the normal
        // icon here, while getFileIcon gives them their own icon.
        int img = R.drawable.icon_file_type_normal;
        if (!TextUtils.isEmpty(suffix)) {
            if (FileUtils.matchesAnyIgnoreCase(suffix, rs.getStringArray(R.array.file_type_pdf))) {
                img = R.drawable.icon_file_type_pdf;
            } else if (FileUtils.matchesAnyIgnoreCase(suffix, rs.getStringArray(R.array.file_type_word))) {
                img = R.drawable.icon_file_type_doc;
            } else if (FileUtils.matchesAnyIgnoreCase(suffix, rs.getStringArray(R.array.file_type_excel))) {
                img = R.drawable.icon_file_type_excel;
            } else if (FileUtils.matchesAnyIgnoreCase(suffix, rs.getStringArray(R.array.file_type_ppt))) {
                img = R.drawable.icon_file_type_ppt;
            } else if (FileUtils.matchesAnyIgnoreCase(suffix, rs.getStringArray(R.array.file_type_numbers))) {
                img = R.drawable.icon_file_type_number;
            } else if (FileUtils.matchesAnyIgnoreCase(suffix, rs.getStringArray(R.array.file_type_keynote))) {
                img = R.drawable.icon_file_type_keynote;
            }
        }

        return img;
    }
}
