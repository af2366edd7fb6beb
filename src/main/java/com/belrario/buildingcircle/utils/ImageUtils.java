/*
 * Bitmap helpers for rounding corners and cropping to a square, plus builders for image addresses.
 * Relative paths get a server prefix, thumbnail names get an _sy suffix, and a size query is built
 * from 200 by 150 dp.
 */
package com.belrario.buildingcircle.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.belrario.base.activity.BaseApplication;
import com.belrario.buildingcircle.constant.BuildingCircleConstant;
import com.belrario.utils.DensityUtil;

import java.io.File;

public class ImageUtils {

    public static Bitmap toRoundCorner(Bitmap bitmap, int roundPx) {
        // ARGB_8888 is used so the corners outside the rounded shape can stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx2 = roundPx;

        paint.setAntiAlias(true);
        // Clears the new canvas to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx2, roundPx2, paint);

        // SRC_IN keeps source pixels only where the rounded rect was drawn. The mask colour only
        // needs to be opaque; its RGB never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }



    //图片裁剪 ，去掉多余的部分
    public static Bitmap imageCrop(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int retX, retY;
        int nw, nh;
        // Landscape images are cropped around the horizontal centre; any other image keeps the top
        // w by w square. Example: 400x300 gives x 50 and a 300x300 crop, while 300x500 gives the
        // top 300x300.
        if (w > h) {
            retX = (w - h) / 2;
            retY = 0;
            nw = h;
            nh = h;
        } else {
            retX = 0;
            retY = 0;
            nw = w;
            nh = w;
        }
        return Bitmap.createBitmap(bitmap, retX, retY, nw, nh, null, false);
    }

    /**
     * 获取拼接地址
     *
     * @param path
     * @return
     */
    public static String getImageUrl(String path) {
        if (path == null) {
            return "";
        } else {
            // startsWith("http") also matches https, so full addresses pass through unchanged;
            // null gives an empty string.
            if (path.startsWith("http")) {
                return path;
            } else {
                // Example: "a/b.jpg" becomes the configured picture base followed by "/a/b.jpg".
                return String.format("%s%s",
                        BuildingCircleConstant.getPictureUrl(BaseApplication.getInstance().getApplicationContext()),
                        File.separator + path);
            }
        }
    }

    /**
     * 获取大图拼接地址
     *
     * @param path
     * @return
     */
    public static String getImageLodaUrl(String path) {
        if (path == null) {
            return "";
        } else {
            if (path.startsWith("http")) {
                return path;
            } else {
                // Relative paths are appended to the fixed prefix with no separator added.
                return String.format("%s%s", "https://images.example/",
                        path);
            }
        }
    }

    /**
     * 拼接缩略图地址
     *
     * @param path
     * @return
     */
    public static String setSytPath(String path) {
        // Splits on dots and rejoins them with "_sy" before the last one, so "img/p.photo.png"
        // becomes "img/p.photo_sy.png". A path with no dot comes back unchanged, because its only
        // part is index 0.
        String[] tmps = path.split("\\.");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tmps.length; i++) {
            if (i == 0)
                stringBuilder.append(tmps[i]);
            else if (i == tmps.length - 1) {
                stringBuilder.append("_sy.");
                stringBuilder.append(tmps[i]);
            } else {
                stringBuilder.append(".");
                stringBuilder.append(tmps[i]);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取图片配置
     *
     * @param context
     * @return
     */
    public static String getImageConfig(Context context) {
        String config = "?imageView2/2/w/{wide}/h/{high}";
        // The template is a non-empty literal, so this branch is always taken. The placeholders
        // become the pixel values that DensityUtil.dip2px gives for 200 dp and 150 dp.
        if (!TextUtils.isEmpty(config)) {
            return config.replace("{wide}", DensityUtil.dip2px(context, 200.0F) + "").replace("{high}", DensityUtil.dip2px(context, 150.0F) + "");
        } else {
            return "";
        }
    }
}
