/*
 * Static helpers for bitmaps and image paths. toRoundCorner and imageCrop each build a new bitmap
 * from the one passed in. The URL helpers add a fixed base to a relative path and return anything
 * starting with http as it is. setSytPath makes a sibling file name with an _sy marker. No state
 * is shared between the methods.
 */
package com.belrario.oa.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

public class  ImageUtils {
    /**
     * pixels is the corner radius, used on both axes. The opaque rounded rectangle is drawn first
     * and acts as a mask: with SRC_IN the bitmap is kept only where that mask has alpha, so the
     * corners stay transparent after drawARGB clears the canvas.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels){
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundpx = pixels;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundpx, roundpx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }


    /**
     * 正方形裁剪
     *
     * @param bitmap 图片
     * @return 裁剪后图片
     */
    public static Bitmap imageCrop(Bitmap bitmap) {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        // A wide image gives a centred square, e.g. 400x300 gives retX 50 and a 300x300 crop. A
        // tall image keeps retX and retY at 0, so its top square is taken.
        int retX = w > h ? (w - h) / 2 : 0;//基于原图，取正方向
        int retY = 0;
        int wh = w > h ? h : w;
        return Bitmap.createBitmap(bitmap, retX, retY, wh, wh, null, false);
    }
    /**
     *
     * 拼接图片外网地址
     */
    public static String getImageUrl(String path) {
        if (TextUtils.isEmpty(path))
            return "";
        if (path.startsWith("http")) {
            return path;
        }

        return String.format("%s%s", "https://images.example/", path);
    }
    public static String getImageUrlForBuildConfig(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        if (url.startsWith("http"))
            return url;
        // 构建类型固定为 online
        if ("online".equals("offlinetest")) {
            return String.format("%s%s", "http://test-images.example/", url);

        } else {
            return String.format("%s%s", "https://images.example/", url);
        }
    }
    public static String getImageLodaUrl(String url) {
        if (url == null)
            return "";
        if (url.startsWith("http")) {
            return url;
        }
        // 构建类型固定为 online
        if ("online".equalsIgnoreCase("offline100"))
            return String.format("%s%s", "http://172.16.3.100/", url);
        else if ("online".equalsIgnoreCase("onlineTest"))
            return String.format("%s/%s", com.belrario.config.HostManage.getImagePath(com.belrario.base.activity.BaseApplication.applicationContext), url);
        return String.format("%s%s", "https://files.example/", url);

    }

    /**
     * Inserts _sy before the last extension: a.b.jpg splits into a, b and jpg and becomes
     * a.b_sy.jpg. A path with no dot comes back unchanged.
     */
    public static String setSytPath(String path) {
        String[] pths = path.split("\\.");
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; i < pths.length; i++) {
            if(i == 0){
                sBuilder.append(pths[i]);
            }else if(i == (pths.length -1)){
                sBuilder.append("_sy.");
                sBuilder.append(pths[i]);
            }else{
                sBuilder.append(".");
                sBuilder.append(pths[i]);
            }
        }
        return sBuilder.toString();
    }

}
