/*
 * Turns images into Bitmaps and Bitmaps into bytes: loading from a URL, decoding a file
 * downsampled toward a target size, and compressing to PNG or to size-limited JPEG. decodeFile
 * first reads only the file's bounds and turns them into a sample size through getScale. It then
 * decodes the pixels in RGB_565.
 */
package com.belrario.mobile.share.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtil {

    public static Bitmap decodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        InputStream inputStream = null;
        try {
            URL sourceUrl = new URL(url);
            // Runs on the calling thread and blocks until the network read finishes; the finally
            // block closes the stream whether decoding succeeds or fails.
            inputStream = sourceUrl.openStream();
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    public static Bitmap decodeFile(String path, float width, float height) {
        int scale = getInSampleSize(path, width, height);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);

    }

    private static int getInSampleSize(String path, float width, float height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        double scale = getScale(width, height, (float) opts.outWidth, (float) opts.outHeight);
        // The cast truncates, so a ratio of 2.7 from the portrait branch becomes 2.
        return (int) scale;
    }

    public static double getScale(float newWidth, float newHeight, float sourceWidth, float sourceHeight) {
        double scale;
        // Landscape sources compare width to the target height and height to the target width,
        // then round the larger ratio: 4000x3000 into 800x600 gives 4000/600=6.67 and
        // 3000/800=3.75, so rint yields 7.
        if (sourceWidth >= sourceHeight) {
            float widthScale = sourceWidth / newHeight;
            float heightScale = sourceHeight / newWidth;
            if (widthScale >= heightScale) {
                scale = Math.rint(widthScale);
            } else {
                scale = Math.rint(heightScale);
            }
        } else {
            // Portrait sources compare matching sides and keep the larger ratio unrounded:
            // 3000x4000 into 600x800 gives 5 for both.
            float widthScale = sourceWidth / newWidth;
            float heightScale = sourceHeight / newHeight;
            if (widthScale >= heightScale) {
                scale = widthScale;
            } else {
                scale = heightScale;
            }
        }
        // A ratio of zero or less becomes 1, for example rint(0.4) when the source is smaller than
        // the target.
        if (scale <= 0) {
            scale = 1;
        }
        return scale;
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, int maxSize, final boolean needRecycle) {
        if (null == bitmap) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // Quality drops by 10 per pass, from 90 down to 20; at 10 the image is compressed once
        // more and the loop ends even if the output is still above maxSize.
        while (output.toByteArray().length > maxSize) {
            output.reset();
            quality = quality - 10;
            if (quality <= 10) {
                quality = 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
                break;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
