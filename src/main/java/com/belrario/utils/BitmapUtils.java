package com.belrario.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo files: saving, rotating upright and compressing to a size limit in place.
 */
public class BitmapUtils {

    private static final int MAX_SIDE = 1920;

    /**
     * A JPEG or PNG photo of at least 800x600 with a 4:3 aspect ratio.
     */
    public static boolean isCorrectPhotos(String photoPath) {
        if (TextUtils.isEmpty(photoPath)
                || !(photoPath.contains(".jpg") || photoPath.contains(".png") || photoPath.contains(".jpeg"))) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        return width >= 800 && height >= 600 && Math.abs((float) width / height - 4f / 3f) <= 0.004f;
    }

    /**
     * Saves the photo as JPEG under a new path in FileUtil.IMG_DIR; returns the path, or null.
     */
    public static String saveBitmapFromCamera(Bitmap photoBitmap) {
        String photoPath = FileUtil.getImgPath();
        return write(photoBitmap, photoPath, Bitmap.CompressFormat.JPEG, 80) ? photoPath : null;
    }

    /**
     * Saves as PNG when the path ends in ".png", else as JPEG.
     */
    public static boolean saveBitmap(Bitmap photoBitmap, String photoPath) {
        if (TextUtils.isEmpty(photoPath)) {
            return false;
        }
        Bitmap.CompressFormat format = photoPath.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return write(photoBitmap, photoPath, format, 100);
    }

    /**
     * Degrees the photo must be turned to stand upright, from its EXIF data.
     */
    public static int getPicRotate(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Rewrites the photo in place until its file is at most maxByte bytes, first scaling it to
     * at most 1920 px on the longer side, then lowering the JPEG quality and halving the size as
     * needed, down to about 100 px. Returns false only when the file cannot be read or written.
     */
    public static synchronized boolean compressPic(Context context, String imgPath, long maxByte) {
        return compress(imgPath, maxByte, 90);
    }

    private static boolean compress(String imgPath, long maxByte, int startQuality) {
        File file = new File(imgPath);
        if (!file.exists()) {
            return false;
        }
        if (file.length() <= maxByte) {
            return true;
        }
        Bitmap bitmap = decodeScaled(imgPath, MAX_SIDE);
        if (bitmap == null) {
            return false;
        }
        int quality = startQuality;
        while (true) {
            if (!write(bitmap, imgPath, Bitmap.CompressFormat.JPEG, quality)) {
                return false;
            }
            if (new File(imgPath).length() <= maxByte) {
                return true;
            }
            if (quality > 40) {
                quality -= 10;
            } else if (bitmap.getWidth() > 100 && bitmap.getHeight() > 100) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            } else {
                return true;
            }
        }
    }

    /**
     * Turns the photo upright in place, then compresses it to at most maxByte bytes.
     */
    public static synchronized boolean setPicRotateAndCompress(Context context, String imgPath, long maxByte) {
        return setPicRotateAndCompress(context, imgPath, maxByte, 90);
    }

    /**
     * As setPicRotateAndCompress(context, imgPath, maxByte), starting at the given JPEG quality.
     */
    public static synchronized boolean setPicRotateAndCompress(Context context, String imgPath, long maxByte, int quality) {
        int degree = getPicRotate(imgPath);
        if (degree != 0) {
            Bitmap bitmap = decodeScaled(imgPath, MAX_SIDE);
            if (bitmap == null) {
                return false;
            }
            Matrix m = new Matrix();
            m.setRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            if (!write(bitmap, imgPath, Bitmap.CompressFormat.JPEG, 100)) {
                return false;
            }
        }
        return compress(imgPath, maxByte, quality);
    }

    private static Bitmap decodeScaled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxSide) {
            float scale = (float) maxSide / longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        return bitmap;
    }

    private static boolean write(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return false;
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(path));
            bitmap.compress(format, quality, bos);
            bos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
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
}
