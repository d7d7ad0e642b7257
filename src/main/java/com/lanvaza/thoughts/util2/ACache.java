/*
 * Stores byte arrays and serialized objects as files in one cache directory, one file per key,
 * named by the decimal hashCode of the key. A write can prepend a 14-byte ASCII header holding an
 * absolute expiry time in epoch seconds; reads check that header, delete expired files and strip
 * the header from the returned bytes. Instances are shared per directory and process id through a
 * static map. Each instance owns a CacheSizeTracker, which keeps running file and byte totals plus
 * last-access times, and evicts the least recently touched files whenever a write pushes the count
 * or size over its limits.
 */
package com.lanvaza.thoughts.util2;

import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;

import com.lanvaza.thoughts.MainApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 文件缓存工具，支持指定缓存目录
 */
public class ACache {

    /**
     * One instance per "absolute path_pid" key, so repeated getInstance calls for the same
     * directory share one tracker and its totals.
     */
    private static final SimpleArrayMap<String, ACache> INSTANCES = new SimpleArrayMap<>();
    /**
     * Names the files, keeps count and size totals, and evicts old entries; every read and write
     * goes through it.
     */
    private CacheSizeTracker diskCache;

    /**
     * @return the default cache.
     */
    public static ACache getDefault() {
        // 默认使用 cacheUtils 目录
        return ACache.getInstance("", 62914560L, Integer.MAX_VALUE);
    }

    /**
     * @param cacheDirName the name of the cache dir which was created in cache folder.
     * @return a new or an existing instance
     */
    public static ACache getInstance(String cacheDirName, long maxSize, int maxCount) {
        // Null, empty or whitespace-only names all fall back to the shared "cacheUtils" directory.
        if (isBlank(cacheDirName)) {
            cacheDirName = "cacheUtils";
        }
        // The directory sits under the cache dir of the application returned by
        // MainApp.getInstance().
        File cacheDir = new File(MainApp.getInstance().getCacheDir(), cacheDirName);
        return ACache.getInstance(cacheDir, maxSize, maxCount);
    }

    /**
     * @param file the dir to cache
     * @return the instance
     */
    public static ACache getInstance(@NonNull File file, long maxSize, int maxCount) {
        // For example, "/cache/cacheUtils_1234" for process 1234; the limits passed on later calls
        // are ignored once an instance exists for that key.
        String key = file.getAbsoluteFile() + "_" + Process.myPid();
        ACache manager = INSTANCES.get(key);
        if (manager == null) {
            // If the constructor throws, nothing is stored in INSTANCES, so a later call tries
            // again.
            manager = new ACache(file, maxSize, maxCount);
            INSTANCES.put(key, manager);
        }
        return manager;
    }

    private ACache(@NonNull File cacheDir, long sizeLimit, int countLimit) {
        // mkdirs is only attempted when the directory is missing; if it still cannot be created,
        // construction fails with a RuntimeException.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in "
                    + cacheDir.getAbsolutePath());
        }
        this.diskCache = new CacheSizeTracker(cacheDir, sizeLimit, countLimit);
    }

    /**
     * Put bytes to cache.
     *
     * @param key   the key.
     * @param value the value.
     */
    public void put(@NonNull String key, @NonNull byte[] value, int saveTime) {
        // Empty arrays are dropped without touching any existing entry; put(Serializable) relies
        // on this when serialization fails and yields an empty array.
        if (value.length <= 0) {
            return;
        }

        // A negative saveTime stores the bytes as they are, with no expiry; 0 or more adds a
        // header. Example: now = 1000 s and saveTime = 60 gives "_$0000001060$_".
        byte[] data = saveTime >= 0 ? CacheIo.prependExpiry(saveTime, value) : value;

        // prepareFile first takes an existing file's count and size out of the totals, so
        // overwriting a key followed by addFile does not count it twice.
        File file = diskCache.prepareFile(key);
        CacheIo.writeFile(file, data);
        // Touch before addFile so this file carries the newest time in fileTimes and the eviction
        // loop picks older files first.
        diskCache.touch(file);
        diskCache.addFile(file);
    }

    /**
     * Get bytes from cache.
     *
     * @param key the key.
     * @return bytes from cache.
     */
    public byte[] get(@NonNull String key) {
        return get(key, null);
    }

    /**
     * Get bytes from cache.
     *
     * @param key      the key.
     * @param defValue the default value if the cache doesn't exist or it is expired.
     * @return bytes from cache.
     */
    public byte[] get(@NonNull String key, byte[] defValue) {
        // A null result means no file exists under the hash name for this key.
        File file = diskCache.findFile(key);
        if (file == null) {
            return defValue;
        }

        // readFile returns null on an IOException; null has no header, so it is neither expired
        // nor stripped, and null is returned instead of defValue.
        byte[] data = CacheIo.readFile(file);
        // Expired entries are deleted as soon as they are read, which also frees their share of
        // the totals.
        if (CacheIo.isExpired(data)) {
            diskCache.deleteEntry(key);
            return defValue;
        } else {
            // Refreshing the access time on each read keeps frequently read entries away from
            // eviction.
            diskCache.touch(file);
            return CacheIo.stripExpiry(data);
        }
    }

    /**
     * Save a cache.
     *
     * @param key   the key.
     * @param value the value.
     */
    public void put(@NonNull String key, @NonNull Serializable value) {
        // -1 means no expiry header is written.
        put(key, value, -1);
    }

    /**
     * Save a cache.
     *
     * @param key      the key.
     * @param value    the value.
     * @param saveTime save time in seconds.
     */
    public void put(@NonNull String key, @NonNull Serializable value, int saveTime) {
        put(key, CacheIo.serialize(value), saveTime);
    }

    /**
     * Load a cache.
     *
     * @param key the key.
     * @return The cache or defValue if cache is expired.
     */
    public Object getObject(@NonNull String key) {
        return getObject(key, null);
    }

    /**
     * Load a cache.
     *
     * @param key      the key.
     * @param defValue the default value if the cache doesn't exist or it is expired.
     * @return The cache or defValue if cache is expired.
     */
    public Object getObject(@NonNull String key, Object defValue) {
        // The first get only decides whether an entry is present; the second supplies the bytes,
        // and both refresh the access time. A deserialization failure yields null, not defValue.
        return get(key) == null ? defValue : CacheIo.deserialize(get(key));
    }

    /**
     * Remove a cache.
     *
     * @param key the key.
     * @return true or false.
     */
    public boolean remove(@NonNull String key) {
        // Returns true when no file exists for the key, and false only when an existing file
        // cannot be deleted.
        return diskCache.deleteEntry(key);
    }

    private static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        int length = s.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    //*************************************************************************************************
    // Inner classes
    //*************************************************************************************************

    private static class CacheIo {
        /**
         * The header is pure ASCII, so getBytes gives exactly 14 bytes, and the value follows
         * directly after it.
         */
        private static byte[] prependExpiry(int expires, byte[] data) {
            byte[] exdata = formatExpiry(expires).getBytes();
            byte[] result = new byte[exdata.length + data.length];
            System.arraycopy(exdata, 0, result, 0, exdata.length);
            System.arraycopy(data, 0, result, exdata.length, data.length);
            return result;
        }

        /**
         * %010d zero-pads the expiry in seconds to ten digits, which keeps the "$" markers at
         * offsets 12 and 13.
         */
        private static String formatExpiry(int expires) {
            return String.format(Locale.US, "_$%010d$_", (System.currentTimeMillis() / 1000 + expires));
        }

        private static boolean isExpired(byte[] data) {
            long expiries = readExpiry(data);
            // readExpiry returns milliseconds, so it compares directly with currentTimeMillis; no
            // header or unparsable digits give -1, which never expires.
            return expiries != -1 && System.currentTimeMillis() > expiries;
        }

        private static long readExpiry(byte[] data) {
            if (hasExpiryHeader(data)) {
                // Bytes 2 to 11 hold the ten digits between the "_$" and "$_" markers.
                String text = new String(copyRange(data, 2, 12));
                try {
                    // Stored seconds are turned into milliseconds, e.g. 1060 becomes 1060000.
                    return Long.parseLong(text) * 1000;
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
            return -1;
        }

        private static byte[] stripExpiry(byte[] data) {
            // Drops the 14 header bytes; data without a valid header, including null, comes back
            // unchanged.
            return hasExpiryHeader(data) ? copyRange(data, 14, data.length) : data;
        }

        private static byte[] copyRange(byte[] from, int start, int end) {
            int total = end - start;
            // end before start is rejected; an end past the array leaves the tail of the result
            // filled with zeros.
            if (total < 0) {
                throw new IllegalArgumentException(start + " > " + end);
            }

            byte[] range = new byte[total];
            System.arraycopy(from, start, range, 0, Math.min(from.length - start, total));
            return range;
        }

        private static boolean hasExpiryHeader(byte[] data) {
            // Any value that happens to begin with these four marker bytes at these offsets is
            // treated as carrying an expiry header.
            return data != null && data.length >= 14 && data[0] == '_' && data[1] == '$' && data[12] == '$' && data[13] == '_';
        }

        /**
         * 向文件中写入内容
         *
         * @param file 文件名
         * @param data 写入的内容
         */
        private static void writeFile(File file, byte[] data) {
            FileChannel channel = null;
            try {
                // append = false truncates the file, so an overwrite never keeps bytes from a
                // longer earlier value.
                channel = new FileOutputStream(file, false).getChannel();
                channel.write(ByteBuffer.wrap(data));
                // Forces content and metadata to storage before the channel is closed.
                channel.force(true);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtil.closeQuietly(channel);
            }
        }

        /**
         * 读取文件的内容
         *
         * @param file 文件名
         * @return 文件内容
         */
        private static byte[] readFile(File file) {
            FileChannel channel = null;
            try {
                channel = new RandomAccessFile(file, "r").getChannel();
                // The whole file is mapped and copied at once, with its length cast to int.
                int size = (int) channel.size();
                MappedByteBuffer mbb = channel.map(FileChannel.MapMode.READ_ONLY, 0, size).load();
                byte[] data = new byte[size];
                mbb.get(data, 0, size);
                return data;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtil.closeQuietly(channel);
            }
            return null;
        }

        private static byte[] serialize(Serializable object) {
            ObjectOutputStream outputStream = null;
            // A null object or any serialization error yields an empty array, which put then
            // ignores.
            if (object != null) {
                try {
                    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    outputStream = new ObjectOutputStream(byteArrayOutputStream);
                    outputStream.writeObject(object);
                    return byteArrayOutputStream.toByteArray();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IoUtil.closeQuietly(outputStream);
                }
            }
            return new byte[0];
        }

        private static Object deserialize(byte[] data) {
            ObjectInputStream inputStream = null;
            // Returns null for null input or for any error while reading the object.
            if (data != null) {
                try {
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
                    inputStream = new ObjectInputStream(byteArrayInputStream);
                    return inputStream.readObject();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IoUtil.closeQuietly(inputStream);
                }
            }
            return null;
        }
    }

    private class CacheSizeTracker {
        /**
         * Last access time per file, used to choose eviction victims; synchronized because the
         * scan thread fills it as well.
         */
        private final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<>());
        private final File cacheDir;
        private final long maxSize;
        private final int maxCount;
        /**
         * Atomic because the background scan and cache calls update the same totals.
         */
        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;


        private CacheSizeTracker(File cacheDir, long sizeLimit, int countLimit) {
            this.cacheDir = cacheDir;
            this.maxSize = sizeLimit;
            this.maxCount = countLimit;
            totalSize = new AtomicLong();
            fileCount = new AtomicInteger();
            // Runs on a separate thread, so the constructor returns before existing files are
            // counted; until the scan ends, the limits see only files written since then.
            scanExistingFiles();
        }

        private void scanExistingFiles() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] files = cacheDir.listFiles();
                    if (files != null) {
                        int size = 0;
                        int count = 0;
                        for (File file : files) {
                            // Each file's length is added to an int accumulator before the sum is
                            // moved into the long total.
                            size += file.length();
                            count += 1;
                            // Files found on disk get their last-modified time as their access
                            // time.
                            fileTimes.put(file, file.lastModified());
                        }
                        totalSize.getAndAdd(size);
                        fileCount.getAndAdd(count);
                    }
                }
            }).start();
        }

        private File prepareFile(String key) {
            int hashCode = key.hashCode();
            // For example, key "a" has hashCode 97 and is stored as file "97"; keys with the same
            // hashCode share one file.
            File file = new File(cacheDir, String.valueOf(hashCode));
            if (file.exists()) {
                // Removes the old file's share here because addFile will add the new length after
                // the write.
                fileCount.addAndGet(-1);
                totalSize.addAndGet(-file.length());
            }
            return file;
        }

        private File findFile(String key) {
            int hashCode = key.hashCode();
            File file = new File(cacheDir, String.valueOf(hashCode));
            if (!file.exists()) {
                return null;
            }
            return file;
        }


        private void addFile(File file) {
            fileCount.addAndGet(1);
            totalSize.addAndGet(file.length());
            // 进行清理：删除老的内容
            while (fileCount.get() > maxCount || totalSize.get() > maxSize) {
                long freedSize = evictOldest();
                if (freedSize < 0) {
                    break;
                }
                totalSize.addAndGet(-freedSize);
                fileCount.addAndGet(-1);
            }
        }

        private void touch(File file) {
            // The same timestamp goes to the file and to the map, so restarts and the in-memory
            // order agree.
            Long now = System.currentTimeMillis();
            file.setLastModified(now);
            fileTimes.put(file, now);
        }

        private boolean deleteEntry(String key) {
            File file = findFile(key);
            if (file == null) {
                // A missing file counts as success, matching what remove reports to callers.
                return true;
            }

            // the length has to be read before the file is gone
            long fileSize = file.length();
            boolean success = file.delete();
            if (success) {
                totalSize.addAndGet(-fileSize);
                fileCount.addAndGet(-1);
                fileTimes.remove(file);
            }

            return success;
        }

        private long evictOldest() {
            // No tracked files means nothing can be evicted, so the caller's loop stops.
            if (fileTimes.isEmpty()) {
                return -1;
            }
            long oldest = Long.MAX_VALUE;
            File oldestFile = null;
            Set<Map.Entry<File, Long>> entries = fileTimes.entrySet();
            // Iterating a synchronizedMap view needs a lock on the map itself to avoid concurrent
            // modification.
            synchronized (fileTimes) {
                for (Map.Entry<File, Long> entry : entries) {
                    Long value = entry.getValue();
                    if (value < oldest) {
                        oldest = value;
                        oldestFile = entry.getKey();
                    }
                }
            }

            if (oldestFile == null) {
                return -1;
            }
            // The length is read first, because it reads 0 once the file is gone.
            long fileSize = oldestFile.length();
            // Totals shrink only by what was really deleted, so a failed delete returns -1.
            if (oldestFile.delete()) {
                fileTimes.remove(oldestFile);
                return fileSize;
            } else {
                // Failed to delete the file.
                return -1;
            }
        }
    }
}
