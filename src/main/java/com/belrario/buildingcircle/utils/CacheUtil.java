/*
 * Resolves and creates the app's folders on external storage and in the internal cache, and
 * deletes single cached files. Each folder path is remembered in a static field after the first
 * call.
 */
package com.belrario.buildingcircle.utils;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Method;

public class CacheUtil {
    private static String SDCachePath;
    private static String imgCachePath;
    public static String getStoragePath(final Context appContext) {
        // Check if media is mounted
        final boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // When media is mounted, the primary external storage directory is returned right away.
        if (mounted)
        {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        StorageManager mStorageManager = (StorageManager) appContext.getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumePaths is not public StorageManager API, so it is found by reflection. Any
            // failure falls through to the primary directory below.
            Method getPathsMethod = StorageManager.class.getMethod("getVolumePaths");
            getPathsMethod.setAccessible(true);
            Object invoke = getPathsMethod.invoke(mStorageManager);

            for (int i = 0; i <((String[])invoke).length; i++) {
                File file = new File(((String[])invoke)[i]);
                // listFiles returns null for a path that is not a readable directory, so the first
                // volume that can be listed wins.
                if (file.listFiles()!=null) {
                    return file.getAbsolutePath();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }


    /**
     * 获取存储卡的
     * @param appContext
     * @return
     */
    public static String getSDPath(final Context appContext){
        // The first call fixes the path, and later calls return it even when given another
        // context. mkdir creates only the last level, so the storage root must already exist.
        if (SDCachePath == null) {
            SDCachePath = getStoragePath(appContext) + File.separator + "jjsbuildingcircle";
            if (!new File(SDCachePath).exists()) {
                new File(SDCachePath).mkdir();
            }
        }
        return SDCachePath;
    }

    /**
     * 获取app缓存
     * @param appContext
     * @return
     */
    public static String getCachePath(final Context appContext){
        if (imgCachePath == null) {
            // Built on the internal cache directory, which needs no storage permission.
            imgCachePath = appContext.getCacheDir() + File.separator + "jjsbuildingcircle";
            if (!new File(imgCachePath).exists()) {
                new File(imgCachePath).mkdir();
            }
        }
        return imgCachePath;
    }

    /**
     * 根据地址删除缓存图片
     * @param path
     */
    public static void deleteTempIconPath(String path){
        File file = new File(path);
        if(file.exists()) {
            file.delete();
        }
    }

}
