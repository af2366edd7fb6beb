package com.belrario.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * String cache kept on disk: one file per key in the cache folder.
 */
public class ACache {

    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * The cache in the app's cache folder.
     */
    public static ACache get(Context context) {
        return get(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * The cache kept in the given folder, created if missing.
     */
    public static synchronized ACache get(File cacheDir) {
        String key = cacheDir.getAbsolutePath();
        ACache cache = INSTANCES.get(key);
        if (cache == null) {
            cacheDir.mkdirs();
            cache = new ACache(cacheDir);
            INSTANCES.put(key, cache);
        }
        return cache;
    }

    public synchronized void put(String key, String value) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(file(key));
            writer.write(value == null ? "" : value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The stored text, or null when nothing is stored under the key.
     */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private File file(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
