package com.belrario.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image compression into set folders, and saving of bitmaps and Base64 images.
 */
public class ImageUtil {

    private static final int BIG_SIZE = 1280;
    private static final int THUMB_SIZE = 480;
    private static ImageUtil instance;
    private String thumImagePath = FileUtil.IMG_DIR;
    private String bigImagePath = FileUtil.IMG_DIR;

    public static synchronized ImageUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUtil();
        }
        return instance;
    }

    public ImageUtil setThumImagePath(String path) {
        this.thumImagePath = path;
        return this;
    }

    public ImageUtil setBigImagePath(String path) {
        this.bigImagePath = path;
        return this;
    }

    /**
     * Writes a JPEG copy of the image, at most 1280 px on its longer side when big is true (into
     * the big-image folder) or 480 px otherwise (into the thumbnail folder). Returns the copy's
     * path, or the original path when it cannot be read.
     */
    public String compress(String path, boolean big) {
        int max = big ? BIG_SIZE : THUMB_SIZE;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > max * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        float scale = Math.min(1f, (float) max / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        File dir = new File(big ? bigImagePath : thumImagePath);
        File file = saveBitmapToFile(bitmap, dir, (big ? "big_" : "thumb_") + System.currentTimeMillis() + ".jpg");
        return file == null ? path : file.getAbsolutePath();
    }

    /**
     * Saves the bitmap as JPEG into dir; returns the file, or null when it could not be written.
     */
    public static File saveBitmapToFile(Bitmap bitmap, File dir, String fileName) {
        if (bitmap == null) {
            return null;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Saves a Base64 image into FileUtil.IMG_DIR; returns its path, or "" when the text is not an
     * image.
     */
    public static String base64Save(Context context, String base64) {
        Bitmap bitmap = ScreenShot.base64ToBitmap(base64);
        if (bitmap == null) {
            return "";
        }
        File file = saveBitmapToFile(bitmap, new File(FileUtil.IMG_DIR), System.currentTimeMillis() + ".jpg");
        return file == null ? "" : file.getAbsolutePath();
    }

    /**
     * Saves a Base64 image so that the gallery shows it, and tells the user.
     */
    public static void base64ToFile(Context context, String base64) {
        String path = base64Save(context, base64);
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast(context, "保存失败");
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        ToastUtil.showToast(context, "保存成功");
    }
}
