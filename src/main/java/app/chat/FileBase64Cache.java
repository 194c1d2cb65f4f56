/*
 * Returns a file's contents as a Base64 string and caches each encoding in one shared, bounded
 * map, so repeat calls for an unchanged file skip the read. The lock on the map is held only for
 * lookup and insert, never while the file is read or encoded.
 */
package app.chat;

import java.io.File;
import java.util.Base64;
import java.util.HashMap;

public abstract class FileBase64Cache {

    /** Cache keyed by file path, length and last-modified time. */
    public static final HashMap cache = new HashMap();

    public static long cacheBytes;

    private static final int MAX_ENTRIES = 128;
    private static final long MAX_CACHE_BYTES = 64L * 1024 * 1024; // 64 MB total

    public static String encodeFileBase64(File file) {
        // Length and last-modified time are part of the key, so a rewritten file misses the cache,
        // and its old entry stays until the next clear.
        String key = file.getPath() + "|" + file.length() + "|" + file.lastModified();
        synchronized (cache) {
            String existing = (String) cache.get(key);
            if (existing != null) {
                return existing;
            }
        }
        String encoded;
        try {
            byte[] bytes = kotlin.io.FilesKt.readBytes(file);
            encoded = Base64.getEncoder().encodeToString(bytes);
        } catch (Exception e) {
            encoded = null;
        }
        if (encoded == null) {
            return null;
        }
        synchronized (cache) {
            // Another thread may have stored this key while the file was read; its string is kept
            // and returned.
            String raced = (String) cache.get(key);
            if (raced != null) {
                return raced;
            }
            // simple bounded eviction
            if (cache.size() >= MAX_ENTRIES || cacheBytes >= MAX_CACHE_BYTES) {
                cache.clear();
                cacheBytes = 0L;
            }
            cache.put(key, encoded);
            // cacheBytes counts Base64 characters, four for every three file bytes, so a 3-byte
            // file adds 4.
            cacheBytes += encoded.length();
        }
        return encoded;
    }

}
