package com.netease.nim.uikit.common.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片缩放和缩略图
 */
public class ImageUtil {

    /**
     * 发送前图片的最长边
     */
    private static final int MAX_SEND_EDGE = 1280;

    /**
     * 缩略图的最长边
     */
    private static final int THUMB_EDGE = 320;

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * 缩略图的显示尺寸：等比缩放到最长边不超过 maxEdge，最短边不小于 minEdge
     */
    public static ImageSize getThumbnailDisplaySize(int srcWidth, int srcHeight, int maxEdge, int minEdge) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new ImageSize(minEdge, minEdge);
        }
        float ratio = (float) srcWidth / srcHeight;
        int width;
        int height;
        if (srcWidth >= srcHeight) {
            width = Math.min(srcWidth, maxEdge);
            height = (int) (width / ratio);
            if (height < minEdge) {
                height = minEdge;
            }
        } else {
            height = Math.min(srcHeight, maxEdge);
            width = (int) (height * ratio);
            if (width < minEdge) {
                width = minEdge;
            }
        }
        return new ImageSize(Math.max(width, minEdge), Math.max(height, minEdge));
    }

    /**
     * 缩放到最长边不超过 1280 的副本，以原图 MD5 命名，失败时为 null
     *
     * @param extension 副本的扩展名
     */
    public static File getScaledImageFileWithMD5(File imageFile, String extension) {
        String md5 = MD5.getStreamMD5(imageFile.getAbsolutePath());
        if (md5 == null) {
            return null;
        }
        File scaled = new File(StorageUtil.getWritePath(md5 + "." + extension, StorageType.TYPE_TEMP));
        if (scaled.exists()) {
            return scaled;
        }
        Bitmap bitmap = decodeScaled(imageFile, MAX_SEND_EDGE);
        if (bitmap == null) {
            return null;
        }
        return save(bitmap, scaled, "png".equalsIgnoreCase(extension) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
    }

    /**
     * 生成图片的缩略图，放在临时目录，失败时为 null
     */
    public static File makeThumbnail(Context context, File imageFile) {
        Bitmap bitmap = decodeScaled(imageFile, THUMB_EDGE);
        if (bitmap == null) {
            return null;
        }
        File thumb = new File(StorageUtil.getWritePath("thumb_" + imageFile.getName(), StorageType.TYPE_TEMP));
        return save(bitmap, thumb, Bitmap.CompressFormat.JPEG);
    }

    /**
     * 拍照后生成缩略图
     */
    public static File makeThumbnails(Context context, File imageFile) {
        return makeThumbnail(context, imageFile);
    }

    private static Bitmap decodeScaled(File file, int maxEdge) {
        int[] bounds = BitmapDecoder.decodeBound(file);
        if (bounds == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (Math.max(bounds[0], bounds[1]) / (sample * 2) >= maxEdge) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int longEdge = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longEdge <= maxEdge) {
            return bitmap;
        }
        float scale = (float) maxEdge / longEdge;
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
    }

    private static File save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        boolean ok;
        try (OutputStream out = new FileOutputStream(file)) {
            ok = bitmap.compress(format, 90, out);
        } catch (IOException e) {
            ok = false;
        }
        if (!ok) {
            file.delete();
            return null;
        }
        return file;
    }
}
