package com.belrario.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps of views and web pages, saved to the app's image folder or the gallery, and Base64
 * images.
 */
public class ScreenShot {

    /**
     * The view as drawn at its current size.
     */
    public static Bitmap getViewBitmap(View view) {
        int width = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
        int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The whole content of a scroll view, not only the visible part.
     */
    public static Bitmap getBitmapByView(ViewGroup scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * The whole page of an X5 web view.
     */
    public static Bitmap captureWebView(com.tencent.smtt.sdk.WebView webView) {
        int height = (int) (webView.getContentHeight() * webView.getScale());
        return drawPage(webView, webView.getWidth(), height);
    }

    /**
     * The whole page of a system web view.
     */
    public static Bitmap captureWebView(android.webkit.WebView webView) {
        int height = (int) (webView.getContentHeight() * webView.getScale());
        return drawPage(webView, webView.getWidth(), height);
    }

    private static Bitmap drawPage(View view, int width, int height) {
        int h = height > 0 ? height : view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves as PNG in FileUtil.IMG_DIR; returns the path, or "" when it could not be written.
     */
    public static String saveImage(Context context, Bitmap bitmap) {
        return write(bitmap, Bitmap.CompressFormat.PNG, ".png", 100);
    }

    public static String savePic(Bitmap bitmap, Context context) {
        return write(bitmap, Bitmap.CompressFormat.PNG, ".png", 100);
    }

    /**
     * Saves as JPEG in FileUtil.IMG_DIR; returns the path, or "".
     */
    public static String savePicJPJ(Bitmap bitmap, Context context) {
        return write(bitmap, Bitmap.CompressFormat.JPEG, ".jpg", 100);
    }

    /**
     * Saves the image in FileUtil.IMG_DIR, adds it to the media store so the gallery shows it,
     * and asks the media scanner to index it.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        String path = write(bitmap, Bitmap.CompressFormat.JPEG, ".jpg", 100);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATA, path);
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Lowers the JPEG quality until the image is at most maxKb kilobytes (or quality 10).
     */
    public static Bitmap getShareBitmap(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() / 1024 > maxKb && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] data = baos.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Halves the size until the JPEG is at most maxKb kilobytes.
     */
    public static Bitmap compressScale(Bitmap bitmap, int maxKb) {
        Bitmap result = bitmap;
        while (jpegSize(result) / 1024 > maxKb && result.getWidth() > 1 && result.getHeight() > 1) {
            result = Bitmap.createScaledBitmap(result, result.getWidth() / 2, result.getHeight() / 2, true);
        }
        return result;
    }

    /**
     * Decodes a Base64 image, with or without a "data:image/...;base64," prefix; null when it is
     * not one.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        if (TextUtils.isEmpty(base64Data)) {
            return null;
        }
        String data = base64Data;
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap stringtoBitmap(String string) {
        return base64ToBitmap(string);
    }

    private static int jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.size();
    }

    private static String write(Bitmap bitmap, Bitmap.CompressFormat format, String suffix, int quality) {
        if (bitmap == null) {
            return "";
        }
        File dir = new File(FileUtil.IMG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + suffix);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(format, quality, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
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
}
