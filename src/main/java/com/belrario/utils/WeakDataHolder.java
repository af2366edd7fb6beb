package com.belrario.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Passes large objects between screens by key without putting them in an Intent. Values are held
 * weakly.
 */
public class WeakDataHolder {

    private static WeakDataHolder instance;
    private final Map<String, WeakReference<Object>> map = new HashMap<>();

    public static synchronized WeakDataHolder getInstance() {
        if (instance == null) {
            instance = new WeakDataHolder();
        }
        return instance;
    }

    public void saveData(String id, Object object) {
        map.put(id, new WeakReference<>(object));
    }

    /**
     * The saved object, or null when none is kept under the key any more.
     */
    public Object getData(String id) {
        WeakReference<Object> reference = map.get(id);
        return reference == null ? null : reference.get();
    }

    public void clearData() {
        map.clear();
    }
}
