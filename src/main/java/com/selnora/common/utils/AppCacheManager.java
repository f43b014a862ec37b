/*
 * Measures and empties the app's cache directories. getTotalCacheSize adds the recursive byte
 * count of the internal cache to the external cache's count when external storage is mounted, then
 * formats the sum as a one-decimal K, M or G string. clearAllCache walks the same directories and
 * deletes their contents but keeps the directories themselves.
 */
package com.selnora.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache folders (internal and, when mounted, external).
 */
public class AppCacheManager {

    private AppCacheManager() {
    }

    /**
     * The cache size as text, e.g. "0K", "12.3K", "1.2M".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Recursive byte count: a null or missing file counts 0, a file counts its length, and a
     * directory counts the sum of its children; a directory whose listFiles returns null adds
     * nothing.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete does not remove a non-empty
                // directory; for a plain file the recursive call returns at once and delete
                // removes it.
                deleteContents(child);
                child.delete();
            }
        }
    }

    private static String formatSize(long bytes) {
        // Each unit divides by 1024: 5,000,000 bytes is 4882.8K, which is 4.77M, printed "4.8M".
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return round(kb) + "K";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return round(mb) + "M";
        }
        return round(gb) + "G";
    }

    private static String round(double value) {
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
