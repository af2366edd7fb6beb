package com.belrario.finance.receipt.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ScrollView;

import com.belrario.utils.ScreenShot;

import java.io.File;

/**
 * Saves what a screen shows as a picture in the gallery.
 */
public class SaveImageUtils {

    private static final int MAX_KB = 300;

    /**
     * The whole content of the scroll view, not only its visible part.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        return ScreenShot.getBitmapByView(scrollView);
    }

    /**
     * Lowers the JPEG quality until the picture is at most 300 KB.
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        return ScreenShot.getShareBitmap(bitmap, MAX_KB);
    }

    /**
     * Saves as JPEG and has the media scanner index it; returns the path, or "" when it could not
     * be written.
     */
    public static String savePic(Bitmap bitmap, Context context) {
        String path = ScreenShot.savePicJPJ(bitmap, context);
        if (!TextUtils.isEmpty(path)) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
        return path;
    }
}
