package com.belrario.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * The app's folders on external storage and small file helpers.
 */
public class FileUtil {

    private static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/JJSOA";
    public static final String FILE_DIR = ROOT_DIR + "/Files";
    public static final String IMG_DIR = ROOT_DIR + "/Images";
    public static final String THUMBNAIL_DIR = ROOT_DIR + "/Thumbnail";
    public static final String LOGS_DIR = ROOT_DIR + "/Logs";

    /**
     * Creates the app's folders if they are missing.
     */
    public static void createDir() {
        String[] dirs = {ROOT_DIR, FILE_DIR, IMG_DIR, THUMBNAIL_DIR, LOGS_DIR};
        for (String dir : dirs) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    public static boolean getSDCardState() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Root of the storage the app writes to: external storage when mounted, else the app's files
     * folder.
     */
    public static String getFileRootLocation(Context context) {
        if (getSDCardState()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * A new, not yet existing ".jpg" path in IMG_DIR named by the current time.
     */
    public static String getImgPath() {
        File dir = new File(IMG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return IMG_DIR + "/" + System.currentTimeMillis() + ".jpg";
    }

    public static String getFilePath(Context context, Uri uri) {
        return GetPathFromUri4kitkat.getPath(context, uri);
    }

    /**
     * Saves the bitmap as JPEG under IMG_DIR with the given file name. Returns the file, or null
     * when it could not be written.
     */
    public static File saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(IMG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    public static boolean fileIsExists(String path) {
        try {
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether a file exists at a path relative to ROOT_DIR, e.g. "/Files/a.zip".
     */
    public static boolean isFileExist(String relativePath) {
        return new File(ROOT_DIR + relativePath).exists();
    }

    /**
     * Size in bytes of a file, or of all files in a folder.
     */
    public static long getFilesSize(File file) {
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
                size += getFilesSize(child);
            }
        }
        return size;
    }

    /**
     * e.g. 512 gives "512B", 3072 gives "3.00KB", 1572864 gives "1.50MB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        }
        return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
    }
}
