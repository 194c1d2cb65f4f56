/*
 * Provides level-filtered Android logging through one lazily created, shared instance, plus a
 * helper that builds short tags.
 */
package app.work;

import android.util.Log;

public final class Logger2 {
    public static final Object lock = new Object();
    public static volatile Logger2 instance;
    public final int level;

    public Logger2(int i) {
        this.level = i;
    }

    /**
     * Creation and read both happen under the lock, so concurrent first calls still produce
     * exactly one instance. Its level is 3.
     */
    public static Logger2 getInstance() {
        Logger2 current;
        synchronized (lock) {
            if (instance == null) {
                instance = new Logger2(3);
            }
            current = instance;
        }
        return current;
    }

    /**
     * Tags are "WM-" plus at most the first 20 characters of the id, so they are at most 23
     * characters. Example: a 25-character id keeps only its first 20, giving 23 characters. An id
     * of "abc" gives "WM-abc".
     */
    public static String createTag(String workSpecId) {
        int length = 20;
        StringBuilder sb = new StringBuilder(23);
        sb.append("WM-");
        if (workSpecId.length() >= length) {
            sb.append(workSpecId.substring(0, length));
        } else {
            sb.append(workSpecId);
        }
        return sb.toString();
    }

    public final void debug(String workSpecId, String str) {
        // The thresholds follow the android.util.Log priorities: DEBUG 3, INFO 4, WARN 5, ERROR 6.
        // A message is logged when level is at or below its priority. At the default level 3, all
        // four methods log.
        if (level <= 3) {
            Log.d(workSpecId, str);
        }
    }

    public final void error(String workSpecId, String str) {
        if (level <= 6) {
            Log.e(workSpecId, str);
        }
    }

    public final void errorWithCause(Throwable th, String workSpecId, String str) {
        if (level <= 6) {
            Log.e(workSpecId, str, th);
        }
    }

    public final void info(String workSpecId, String str) {
        if (level <= 4) {
            Log.i(workSpecId, str);
        }
    }

    public final void warning(String workSpecId, String str) {
        if (level <= 5) {
            Log.w(workSpecId, str);
        }
    }
}
