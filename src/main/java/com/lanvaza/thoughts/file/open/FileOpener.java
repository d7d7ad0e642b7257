/*
 * Turns a local file into a VIEW intent for another app and can start it right away. FileOpener is
 * a lazily created singleton that holds an ordered chain of handlers. Each handler tests the
 * extension against a string-array resource and, on a match, writes the action, flags, Uri and a
 * fixed MIME type into the one Intent it is given. The first match wins. A final handler falls
 * back to MimeTypeMap. The static helpers at the bottom derive extensions and MIME types from
 * paths and URLs, and the handlers reuse them.
 */
package com.lanvaza.thoughts.file.open;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.lanvaza.thoughts.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileOpener {
    private static FileOpener instance;

    /**
     * Order is significant: tryHandlers stops at the first handler that returns true, so an
     * extension listed in two resource arrays gets the MIME type of the earlier handler.
     */
    private List<FileOpenHandler> handlers = new ArrayList<>();

    private FileOpener() {
        handlers.add(new FileOpener.TextHandler());
        handlers.add(new FileOpener.ImageHandler());
        handlers.add(new FileOpener.PdfHandler());
        handlers.add(new FileOpener.HtmlHandler());
        handlers.add(new FileOpener.WordHandler());
        handlers.add(new FileOpener.ExcelHandler());
        handlers.add(new FileOpener.PptHandler());
        handlers.add(new FileOpener.ApkHandler());
        handlers.add(new FileOpener.ZipHandler());
        handlers.add(new FileOpener.AudioHandler());
        handlers.add(new FileOpener.VideoHandler());
        handlers.add(new FileOpener.DwgHandler());
        handlers.add(new FileOpener.NumbersHandler());
        handlers.add(new FileOpener.PagesHandler());
        handlers.add(new FileOpener.KeynoteHandler());
        // Added last as the catch-all. It ignores fileExt and asks MimeTypeMap about the file's
        // own name, so any type matched earlier keeps its fixed MIME type.
        handlers.add(new FileOpener.MimeTypeHandler());
    }

    /**
     * Lazily creates the shared instance. The null check is repeated inside the class lock so that
     * two threads that both saw null do not each build one.
     */
    public static FileOpener getInstance() {
        if (instance == null) {
            synchronized (FileOpener.class) {
                if (instance == null) {
                    instance = new FileOpener();
                }
            }
        }
        return instance;
    }

    private Uri toUri(Context context, File file) {
        if (Build.VERSION.SDK_INT > 23) {
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under one of its configured paths, otherwise getUriForFile throws
            // IllegalArgumentException.
            return FileProvider.getUriForFile(context, "com.lanvaza.thoughts".concat(".fileprovider"), file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * The array is read from resources on every call, so each tryOpen reloads its list rather than
     * caching it.
     */
    private String[] getFileTypes(Context context, int resid) {
        return context.getResources().getStringArray(resid);
    }

    /**
     * A null file gives "", which matchesAnyType rejects; for example "/sdcard/a/Report.PDF" gives
     * "PDF".
     */
    private String fileExtension(File file) {
        return file != null ? pathExtension(file.getAbsolutePath()) : "";
    }

    /**
     * Handlers only write to the intent when they match, so the shared Intent stays untouched
     * until one returns true. If none does, the result is false and the intent is still blank.
     */
    private boolean tryHandlers(Context context, Intent intent, File file, String fileExtension) {
        for (FileOpenHandler handler : handlers) {
            if (handler.tryOpen(context, intent, file, fileExtension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a blank Intent (no action, no data) when the file does not exist or no handler
     * matches. Callers that need to tell these cases apart must check the action themselves.
     */
    public Intent createOpenIntent(Context context, File file) {
        Intent intent = new Intent();
        if (file.exists()) {
            // 转换为 Intent
            tryHandlers(context, intent, file, fileExtension(file));
        }
        return intent;
    }

    /**
     * Derives the extension from the file's absolute path, then delegates to openWithCallback.
     */
    public void open(Context context, File file, FileOpenCallback callback) {
        String fileExtension = fileExtension(file);
        openWithCallback(context, fileExtension, file, callback);
    }

    /**
     * fileExt is caller-supplied and drives every handler except the MIME fallback, which looks at
     * the file name instead. A null callback is allowed and simply skips notification.
     */
    public void openWithCallback(Context context, String fileExt, File file, FileOpenCallback callback) {
        Intent intent = new Intent();
        // The && short-circuits, so a missing file skips the handlers and goes straight to
        // onNotOpened.
        if (file.exists() && tryHandlers(context, intent, file, fileExt)) {
            try {
                context.startActivity(intent);
                if (callback != null) {
                    callback.onOpened(fileExt, file);
                }
                return;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onActivityNotFound(fileExt, file);
                }
            }
        }
        if (callback != null) {
            callback.onNotOpened(fileExt, file);
        }
    }

    /**
     * Text and XML extensions both open as "text/plain".
     */
    private class TextHandler implements FileOpenHandler {
        @Override
        public boolean tryOpen(Context context, Intent intent, File file, String fileExt) {
            String[] textExt = getFileTypes(context, R.array.file_type_text);
            if (matchesAnyType(fileExt, textExt) || matchesAnyType(fileExt, getFileTypes(context, R.array.file_type_xml))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // NEW_TASK lets this start from a non-Activity context. The grant flags give the
                // receiving app access to the content Uri made by toUri.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                intent.setDataAndType(toUri(context, file), "text/plain");
                return true;
            }
            return false;
        }
    }

    /**
     * Unlike most handlers, this one adds no CATEGORY_DEFAULT.
     */
    private class HtmlHandler implements FileOpenHandler {
        @Override
        public boolean tryOpen(Context context, Intent intent, File file, String fileExt) {
            if (matchesAnyType(fileExt, getFileTypes(context, R.array.file_type_html))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(toUri(context, file), "text/html");
                return true;
            }
            return false;
        }
    }

    private class ImageHandler implements FileOpenHandler {
        @Override
        public boolean tryOpen(Context context, Intent intent, File file, String fileExt) {
            if (matchesAnyType(fileExt, getFileTypes(context, R.array.file_type_image))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(toUri(context, file), "image/*");
                return true;
            }
            return false;
        }
    }

    private class PdfHandler implements FileOpenHandler {
        @Override
        public boolean tryOpen(Context context, Intent intent, File file, String fileExt) {
            if (matchesAnyType(fileExt, getFileTypes(context, R.array.file_type_pdf))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(toUri(context, file), "application/pdf");
                return true;
            }
            return false;
        }
    }

    private class WordHandler implements FileOpenHandler {
        @Override
        public boolean tryOpen(Context context, Intent intent, File file, String fileExt) {
            if (matchesAnyType(fileExt, getFileTypes(context, R.array.file_type_word))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(toUri(context, file), "application/msword");
                return true;
            }
            return false;
        }
    }

    private class ExcelHandler implements FileOpenHandler {
        @Override
        public boolean tryOpen(Context context, Intent intent, File file, String fileExt) {
            if (matchesAnyType(fileExt, getFileTypes(context, R.array.file_type_excel))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(toUri(context, file), "application/vnd.ms-excel");
                return true;
            }
            return false;
        }
    }

    private class PptHandler implements FileOpenHandler {
        @Override
        public boolean tryOpen(Context context, Intent intent, File file, String fileExt) {
            if (matchesAnyType(fileExt, getFileTypes(context, R.array.file_type_ppt))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                intent.setDataAndType(toUri(context, file), "application/vnd.ms-powerpoint");
                return true;
            }
            return false;
        }
    }

    /**
     * Marks the file as an Android package archive, so a VIEW with it is handled by whatever app
     * handles that type.
     */
    private class ApkHandler implements FileOpenHandler {
        @Override
        public boolean tryOpen(Context context, Intent intent, File file, String fileExt) {
            if (matchesAnyType(fileExt, getFileTypes(context, R.array.file_type_apk))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(toUri(context, file), "application/vnd.android.package-archive");
                return true;
            }
            return false;
        }
    }

    /**
     * Extensions from both the rar and zip lists are sent as "application/zip".
     */
    private class ZipHandler implements FileOpenHandler {
        @Override
        public boolean tryOpen(Context context, Intent intent, File file, String fileExt) {
            if (matchesAnyType(fileExt, getFileTypes(context, R.array.file_type_rar)) ||
                    matchesAnyType(fileExt, getFileTypes(context, R.array.file_type_zip))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(toUri(context, file), "application/zip");
                return true;
            }
            return false;
        }
    }

    private class AudioHandler implements FileOpenHandler {
        @Override
        public boolean tryOpen(Context context, Intent intent, File file, String fileExt) {
            if (matchesAnyType(fileExt, getFileTypes(context, R.array.file_type_audio))) {
                intent.setAction(Intent.ACTION_VIEW);
                // Unlike most handlers, this one also adds CLEAR_TOP.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // These two extras are set to 0 as-is; the video handler sets the same pair.
                intent.putExtra("oneshot", 0);
                intent.putExtra("configchange", 0);
                intent.setDataAndType(toUri(context, file), "audio/*");
                return true;
            }
            return false;
        }
    }

    private class VideoHandler implements FileOpenHandler {
        @Override
        public boolean tryOpen(Context context, Intent intent, File file, String fileExt) {
            if (matchesAnyType(fileExt, getFileTypes(context, R.array.file_type_video))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra("oneshot", 0);
                intent.putExtra("configchange", 0);
                intent.setDataAndType(toUri(context, file), "video/*");
                return true;
            }
            return false;
        }
    }

    private class DwgHandler implements FileOpenHandler {
        @Override
        public boolean tryOpen(Context context, Intent intent, File file, String fileExt) {
            if (matchesAnyType(fileExt, getFileTypes(context, R.array.file_type_dwg))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(toUri(context, file), "application/dwg");
                return true;
            }
            return false;
        }
    }

    private class NumbersHandler implements FileOpenHandler {
        @Override
        public boolean tryOpen(Context context, Intent intent, File file, String fileExt) {
            if (matchesAnyType(fileExt, getFileTypes(context, R.array.file_type_numbers))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(toUri(context, file), "application/vnd.apple.numbers");
                return true;
            }
            return false;
        }
    }

    private class PagesHandler implements FileOpenHandler {
        @Override
        public boolean tryOpen(Context context, Intent intent, File file, String fileExt) {
            if (matchesAnyType(fileExt, getFileTypes(context, R.array.file_type_pages))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(toUri(context, file), "application/vnd.apple.pages");
                return true;
            }
            return false;
        }
    }

    private class KeynoteHandler implements FileOpenHandler {
        @Override
        public boolean tryOpen(Context context, Intent intent, File file, String fileExt) {
            if (matchesAnyType(fileExt, getFileTypes(context, R.array.file_type_keynote))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(toUri(context, file), "application/vnd.apple.keynote");
                return true;
            }
            return false;
        }
    }

    /**
     * Matches any file whose name MimeTypeMap recognises and uses that MIME type directly.
     */
    private class MimeTypeHandler implements FileOpenHandler {
        @Override
        public boolean tryOpen(Context context, Intent intent, File file, String fileExt) {
            if (!TextUtils.isEmpty(mimeTypeOfFile(file))) {
                intent.setAction(Intent.ACTION_VIEW);
                // setFlags replaces rather than adds. Earlier handlers leave the intent unchanged
                // when they do not match, so nothing set before is lost.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(toUri(context, file), mimeTypeOfFile(file));
                return true;
            }
            return false;
        }
    }

    @Nullable
    public static String mimeTypeOfFile(File file) {
        if (file == null) {
            return null;
        }
        String mimeType = mimeTypeOfUrl(Uri.fromFile(file).toString());
        return mimeType;
    }

    public static String mimeTypeOfUrl(String url) {
        return mimeTypeForExtension(urlExtension(url));
    }

    /**
     * MimeTypeMap returns null for an extension it does not know, and that null is passed straight
     * back.
     */
    public static String mimeTypeForExtension(String extension) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String mimeType = mime.getMimeTypeFromExtension(extension);
        return mimeType;
    }

    /**
     * MimeTypeMap.getFileExtensionFromUrl can return an empty string for some names. The fallback
     * then takes the last path segment and keeps what follows its last dot; for "notes.v2.md" that
     * is "md".
     */
    public static String urlExtension(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(extension)) {
            String fileName = Uri.parse(url).getLastPathSegment();
            int start = fileName.lastIndexOf(".");
            if (start >= 0) {
                extension = fileName.substring(start + 1);
            }
        }
        return extension;
    }

    /**
     * Empty or whitespace-only extensions never match. Otherwise both sides are trimmed and
     * compared ignoring case, so " PDF " matches "pdf".
     */
    public static boolean matchesAnyType(String fileExtension, String[] fileTypes) {
        if (TextUtils.isEmpty(fileExtension) || TextUtils.isEmpty(fileExtension.trim())) {
            return false;
        }

        boolean result = false;
        for (String type : fileTypes) {
            if (fileExtension.trim().equalsIgnoreCase(type.trim())) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Takes everything after the last dot in the whole string. For example, "/sdcard/x/report.pdf"
     * gives "pdf", "name." gives "", and a path with no dot gives "".
     */
    public static String pathExtension(String path) {
        if (path == null) {
            return "";
        }

        String extension;

        int dotIndex = path.lastIndexOf(".");
        if (dotIndex == -1) {
            extension = "";
        } else {
            extension = path.substring(dotIndex + 1);
        }

        return extension;
    }
}
