/*
 * Picks a base storage directory and makes sure an app folder, with an optional subfolder, exists
 * under it. getStoragePath chooses the root. getSDPath appends the folder and creates it.
 * getCachePath uses that path if it exists and otherwise falls back to the app's internal cache
 * directory. The last path built is kept in static fields that every call overwrites.
 */
package com.belrario.inspection.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Method;

public class StorageUtil {

    private static String SDCachePath;
    private static String imgCachePath;

    public static String getStoragePath(Context mContext) {
        // The primary external directory is returned as soon as it is mounted, so the reflective
        // volume scan below runs only when it is not.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        //如果外置SD卡已经拔出
        StorageManager mStorageManager = (StorageManager) mContext.getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
        Class<StorageManager> storageManagerCls = StorageManager.class;
        try {
            // getVolumePaths is looked up by name through reflection. The first volume whose
            // listFiles returns non-null, meaning a listable directory, wins.
            Method getVolumePathsMtd = storageManagerCls.getMethod("getVolumePaths");
            getVolumePathsMtd.setAccessible(true);
            Object result = getVolumePathsMtd.invoke(mStorageManager);
            final String[] path = (String[]) result;
            for (int i = 0; i < path.length; i++) {
                File externalStorage = new File(path[i]);
                if (externalStorage.listFiles() != null) {
                    return externalStorage.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the lookup throws or no volume is listable, so the primary external
        // directory is returned even though it was not mounted.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getSDPath(Context context) {
        // 获取额外储存空间目录
        // 获取空间下的指定目录
        SDCachePath = getStoragePath(context)
                + File.separator + "optionalexam";
        LogUtils.i("cache path", SDCachePath);
        File file = new File(SDCachePath);
        if (!file.exists()) {
            // mkdir creates only one level, so this depends on the storage root already existing.
            // The overload below uses mkdirs because it adds two levels.
            file.mkdir();
        }
        return SDCachePath;
    }
    public static String getSDPath(Context context,String dir) {
        // 获取额外储存空间目录
        // 获取空间下的指定目录
        SDCachePath = getStoragePath(context)
                + File.separator + "optionalexam"+File.separator + dir;
        LogUtils.i("cache path", SDCachePath);
        File file = new File(SDCachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return SDCachePath;
    }
    public static String getCachePath(Context context) {
        String sdPath = getSDPath(context);
        // This existence check catches a mkdir in getSDPath that failed, for example on unwritable
        // external storage, and switches to internal cache instead.
        if (new File(sdPath).exists()) {
            return sdPath;
        }
        imgCachePath = context.getCacheDir() + File.separator + "optionalexam";
        LogUtils.i("cache path", imgCachePath);
        File file = new File(imgCachePath);
        if (!file.exists()) {
            file.mkdir();
        }
        return imgCachePath;
    }
    public static String getCachePath(Context context,String dir) {
        String sdPath = getSDPath(context,dir);
        if (new File(sdPath).exists()) {
            return sdPath;
        }
        // This fallback folder name differs from the one used by the one-argument overload.
        imgCachePath = context.getCacheDir() + File.separator + "jjsoptionalexam" + File.separator + dir;
        LogUtils.i("cache path", imgCachePath);
        File file = new File(imgCachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return imgCachePath;
    }
}
