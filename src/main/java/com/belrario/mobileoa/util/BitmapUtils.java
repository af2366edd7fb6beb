/*
 * Checks, rotates, downsizes and saves photo files with BitmapFactory, ExifInterface and
 * Bitmap.compress. The usual path reads the EXIF orientation through getPicRotate, rotates the
 * decoded bitmap, then downsizes through getScaleBitmap, which picks an integer sample size from
 * the screen size, and writes the result back over the source file or to a new FileUtil path. The
 * output format is chosen by whether the path contains .jpg, .jpeg or .png anywhere. The public
 * compress and rotate methods are synchronized on the class, so only one of them runs at a time,
 * and no method keeps state between calls.
 */
package com.belrario.mobileoa.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.belrario.utils.FileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BitmapUtils {

    /**
     * 是否符合要求的照片
     */
    public static boolean isCorrectPhotos(String photoPath) {
        try {
            if (TextUtils.isEmpty(photoPath)) {
                return false;
            }
            // This is a substring test, so any path that contains one of these anywhere passes.
            if (photoPath.contains(".jpg") || photoPath.contains(".png") || photoPath.contains(".jpeg")) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile only reads the header and fills outWidth
                // and outHeight without allocating pixels; if the file can't be decoded both are
                // -1, which fails the size test below.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photoPath, options);

                // Example: 4000x3000 gives a ratio of 1.3333, within 0.004 of 1.333, and passes;
                // 1920x1080 is large enough but its ratio of 1.778 fails.
                int imgWidth = options.outWidth;
                int imgHeight = options.outHeight;
                options.inJustDecodeBounds = false;
                // 至少800x600，宽高比约为4:3
                if (imgHeight >= 600 && imgWidth >= 800 && equalRate(imgWidth, imgHeight, 1.333F)) {
                    return true;
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断两个数是否具有某个比率，防止不同手机计算出来的结果误差很小，类似于6除以3和8除以4.5的值
     *
     * @param width  宽度
     * @param height 高度
     * @param rate   标准比率
     * @return 是否符合要求
     */
    public static boolean equalRate(int width, int height, float rate) {
        // Example: 1600/1200 = 1.3333 is 0.0003 from 1.333 and matches; 1280/1024 = 1.25 is 0.083
        // away and does not.
        float r = (float) width / (float) height;
        if (Math.abs(r - rate) > 0.004) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 保存图片
     *
     * @param photoBitmap 要保存的图片bitmap
     * @return 保存在系统中的图片路径
     */
    public static String saveBitmapFromCamera(final Bitmap photoBitmap) {
        // FileUtil supplies the target path, and the bitmap is written as JPEG at quality 80
        // whatever extension that path has.
        String photoPath = FileUtil.getImgPath();
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(photoPath));
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the file even when compress throws; a failure while
            // closing also returns null instead of the path.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return photoPath;
    }

    /**
     * 保存图片
     *
     * @param photoBitmap 要保存的图片bitmap
     * @param photoPath   保存的路径
     * @return 是否保存成功
     */
    public static boolean saveBitmap(final Bitmap photoBitmap, final String photoPath) {
        if (TextUtils.isEmpty(photoPath)) {
            return false;
        }
        // Paths containing none of the three extensions are rejected before any file is opened, so
        // the branch below always picks a format.
        if (!photoPath.contains(".jpg") && !photoPath.contains(".jpeg") && !photoPath.contains(".png")) {
            return false;
        }

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(photoPath));
            // A path containing both .jpg and .png is written as JPEG, because that test comes
            // first; both formats are written at quality 100.
            if (photoPath.contains(".jpg") || photoPath.contains(".jpeg")) {
                photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            } else if (photoPath.contains(".png")) {
                photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            }
            bos.flush();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 图片预览时需要旋转照片防止照片看起来不是正的
     *
     * @return 是否需要右转的bitmap
     */
    public static Bitmap reviewPicRotate(Bitmap photoBitmap, String photoPath) {
        try {
            // Any exception or OutOfMemoryError, including a failure to read the EXIF data, is
            // caught and the input bitmap is returned as it was.
            int degree = getPicRotate(photoPath);

            if (degree != 0) { // 旋转照片角度
                Matrix m = new Matrix();
                int iWidth = photoBitmap.getWidth();
                int iHeight = photoBitmap.getHeight();
                m.setRotate(degree); // 旋转degree度
                // filter=true smooths the rotated pixels; for 90 or 270 degrees the new bitmap has
                // its width and height swapped.
                photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, iWidth, iHeight, m, true);// 生成新图片;
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
        return photoBitmap;
    }

    /**
     * 旋转bitmap
     *
     * @param bm     原来的bitmap
     * @param orient 要旋转的方向
     * @return 旋转后的bitmap
     */
    public static Bitmap getRotateBitmap(Bitmap bm, final float orient) {
        Matrix m = new Matrix();
        // Takes any float angle and rotates the whole bitmap without filtering; unlike
        // reviewPicRotate nothing is caught here.
        m.postRotate(orient);
        int width = bm.getWidth();
        int height = bm.getHeight();
        return Bitmap.createBitmap(bm, 0, 0, width, height, m, false);
    }

    public static int getPicRotate(String path) throws IOException {
        ExifInterface exifInterface = new ExifInterface(path);
        final int degree;
        // Maps the EXIF orientation tag to degrees; a missing tag defaults to ORIENTATION_NORMAL,
        // and every value other than the three rotations, mirrored ones included, gives 0.
        // Constructing ExifInterface throws IOException when the file can't be read, and each
        // caller handles that differently.
        int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (ori) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                degree = 0;
                break;
        }
        return degree;
    }

    /**
     * Decodes the file at a whole-number reduction chosen so that the image's longer side roughly
     * fits the same side of the screen.
     */
    private static Bitmap getScaleBitmap(Context context, String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 获取原图高宽
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;

        // 处理成等比图
        options.inJustDecodeBounds = false;
        int screenWidth; // 屏幕宽度
        int screenHeight; // 屏幕高度
        // 获取屏幕宽高
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display d = wm.getDefaultDisplay();
        // Pixel size of the default display in its current orientation.
        screenWidth = d.getWidth();
        screenHeight = d.getHeight();

        // 压缩图片
        options.inSampleSize = 1; // 设置缩放比例
        // Integer division floors the ratio. Example: 4000x3000 on a 1080x1920 screen gives
        // 4000/1080 = 3; the decoder rounds a sample size down to a power of two, so the decode is
        // 2000x1500. Square images take the height branch.
        if (imgWidth > imgHeight) { // 比较长宽 设置长（宽、高）
            if (imgWidth > screenWidth) {
                options.inSampleSize = imgWidth / screenWidth;
            }
        } else { // 比较长宽 设置长（宽、高）
            if (imgHeight > screenHeight) {
                options.inSampleSize = imgHeight / screenHeight;
            }
        }
        // Returns null when the file can't be decoded, which the callers check.
        Bitmap scaleBitmap = BitmapFactory.decodeFile(imgPath,
                options);
        return scaleBitmap;
    }


    /**
     * 批量压缩图片
     *
     * @param context
     * @param imgUrls    需要压缩的图片列表
     * @param maxByte    图片最大不能超过的字节数
     * @param minQuality 图片最小质量
     * @return 列表为空或有图片压缩失败时返回false
     */
    public static synchronized boolean compressImgList(Context context, List<String> imgUrls, long maxByte, int minQuality) {
        // A null or empty list counts as failure; otherwise the loop stops at the first image
        // compressPictrue rejects, and images earlier in the list stay processed.
        if (imgUrls == null || imgUrls.size() <= 0) {
            return false;
        }
        for (String imgUrl : imgUrls) {
            boolean success = compressPictrue(context, imgUrl, maxByte, minQuality);
            if (!success) {
                return false;
            }
        }
        return true;
    }

    /**
     * Finds the largest 4:3 (width:height) size that fits inside the image, decodes the full image
     * without sampling and crops it to that size.
     */
    private static Bitmap getScaleBitmap2(Context context, String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 获取原图高宽
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;

        // 处理成等比图
        options.inJustDecodeBounds = false;

        // 裁剪成4:3
        if ((double) imgHeight / imgWidth >= 0.75) {
            // Example: a 3000x4000 portrait image has 4000/3000 >= 0.75, so the target becomes
            // 3000x2250; a 4000x2000 image has 0.5, so the width becomes 2000/0.75 = 2666.
            imgHeight = (int) (imgWidth * 0.75);
        } else {
            imgWidth = (int) (imgHeight / 0.75);
        }

        // 获取缩放后图片
        Bitmap scaleBitmap = BitmapFactory.decodeFile(imgPath,
                options);
        Bitmap compressBitmap = null;
        try {
            // extractThumbnail keeps the centre of the full-size decode at the computed size; an
            // error returns null, which compressPic2 treats as failure.
            compressBitmap = ThumbnailUtils.extractThumbnail(scaleBitmap, imgWidth, imgHeight);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return compressBitmap;
    }

    public static Bitmap getScaleBitmap3(Context context, String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 获取原图高宽
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;

        options.inJustDecodeBounds = false;

        // 裁剪成4:3
        if ((double) imgHeight / imgWidth >= 0.75) {
            int newHeight = (int) (imgWidth * 0.75);
            imgHeight = newHeight;
        } else {
            int newWidth = (int) (imgHeight / 0.75);
            imgWidth = newWidth;
        }

        Bitmap compressBitmap = null;
        try {
            // The region is taken from the top-left corner, not the centre; any exception, such as
            // a region larger than the loaded bitmap, returns null.
            Bitmap scaleBitmap = ImageLoader.getInstance().loadImageSync(String.format("file://%s", imgPath));
            compressBitmap = Bitmap.createBitmap(scaleBitmap, 0, 0, imgWidth, imgHeight,
                    null, false);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The loader's memory cache is cleared after every call, on success and on failure.
            ImageLoader.getInstance().clearMemoryCache();
        }
        return compressBitmap;
    }

    /**
     * 压缩指定图片
     */
    public static synchronized boolean compressPic2(Context context, String imgPath) {
        // Overwrites the file with the cropped 4:3 image as JPEG at quality 80, whatever its
        // original format; a failed crop returns false without touching the file.
        Bitmap compressBitmap = getScaleBitmap2(context, imgPath);
        if (compressBitmap == null) {
            return false;
        }
        try {
            FileOutputStream fos = new FileOutputStream(imgPath);
            compressBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 压缩指定图片, 如果图片大小超过maxByte就按minQuality的质量压缩并覆盖原图
     *
     * @param imgPath    图片路径
     * @param maxByte    图片最大不能超过的字节数
     * @param minQuality 图片最小质量
     */
    public static synchronized boolean compressPictrue(Context context, String imgPath, long maxByte, int minQuality) {
        if (imgPath == null || TextUtils.isEmpty(imgPath)) {
            return false;
        }

        // file.length() is 0 for a missing file, so with a positive maxByte a missing path returns
        // true without any work.
        File file = new File(imgPath);
        long fileLength = file.length();
        if (fileLength < maxByte) { // 图片本身体积小，不需要压缩
            return true;
        }
        try {
            // The bitmap is scaled before the format check, so a path with no known extension is
            // decoded and then returns false without writing.
            Bitmap compressBitmap = getScaleBitmap(context, imgPath);
            if (compressBitmap == null) {
                return false;
            }
            Bitmap.CompressFormat format;
            // The scaled bitmap overwrites the original at minQuality; PNG is lossless and ignores
            // quality, so PNG files only shrink through the scaling.
            if (imgPath.contains(".jpg") || imgPath.contains(".jpeg")) {
                format = Bitmap.CompressFormat.JPEG;
            } else if (imgPath.contains(".png")) {
                format = Bitmap.CompressFormat.PNG;
            } else {
                return false;
            }
            FileOutputStream fos = new FileOutputStream(imgPath);
            compressBitmap.compress(format, minQuality, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 图片超过maxByte时压缩并覆盖原图
     *
     * @param imgPath     要压缩处理的照片
     * @param compressPic 0：返回原图路径，其他：返回新生成的图片路径
     * @return 压缩后的本地路径
     */
    public static synchronized String compressPic(Context context, String imgPath, long maxByte, int compressPic) {
        File file = new File(imgPath);
        if (file.length() < maxByte) {
            return imgPath;
        }
        FileOutputStream bos = null;
        String exportPath = imgPath;
        try {
            Bitmap compressBitmap = getScaleBitmap(context, imgPath);
            if (compressBitmap == null) {
                return imgPath;
            }

            // 新图片的路径
            if (compressPic == 0) {
                // 0 overwrites the source; any other value writes to a fresh FileUtil path, and
                // its parent directories are created first when missing.
                exportPath = imgPath;
            } else {
                exportPath = FileUtil.getImgPath();
            }

            file = new File(exportPath);
            if (!file.exists() && file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            bos = new FileOutputStream(file);
            // Always JPEG at quality 80, even for a PNG source; every early exit and error returns
            // the input path, and only a successful write returns exportPath.
            compressBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return imgPath;
        } catch (IOException e) {
            e.printStackTrace();
            return imgPath;
        }
        return exportPath;
    }

    /**
     * 按屏幕尺寸缩放并覆盖原图
     *
     * @param imgPath     要压缩处理的照片
     * @param compressPic 未使用
     * @return 压缩后的本地路径
     */
    @Deprecated
    public static synchronized String compressPicFromCamera(Context context, String imgPath, int compressPic) {
        // Logs the size before and after the rewrite, and returns imgPath whether or not the
        // rewrite succeeded.
        File file = new File(imgPath);
        Log.i("BitmapUtils", "1 压缩大小：" + FileUtil.formatFileSize(file.length()));
        Bitmap compressBitmap = getScaleBitmap(context, imgPath);
        copressPic(imgPath, compressBitmap, 80);

        file = new File(imgPath);
        Log.i("BitmapUtils", "3 压缩后大小：" + FileUtil.formatFileSize(file.length()));
        return imgPath;
    }

    private static boolean copressPic(String imgPath, Bitmap bitmap, int quality) {
        // A null bitmap, such as one from a failed decode, returns false before the file is
        // opened.
        if (bitmap == null) {
            return false;
        }
        try {
            // Opening the stream truncates the original file, so the bitmap must already be fully
            // decoded in memory at this point.
            FileOutputStream fos = new FileOutputStream(imgPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("BitmapUtils", "压缩失败...");
        }
        return false;
    }

    /**
     * 照片需要旋转照片，然后直接将照片覆盖，再压缩
     *
     * @param imgPath 要旋转处理的照片
     * @return 是否处理成功
     */
    public static synchronized boolean setPicRotateAndCompress(Context context, String imgPath, long maxByte, int compressPic) {
        try {
            // Starts true so that an upright photo goes straight to compression; it turns false
            // only when saving the rotated image fails, which skips compression but still returns
            // true.
            AtomicBoolean rotateFlag = new AtomicBoolean(true);
            int degree = getPicRotate(imgPath);

            if (degree != 0) {
                BitmapFactory.Options mOptions = new BitmapFactory.Options();
                // inSampleSize 2 halves each side before rotating: 4000x3000 decodes to 2000x1500,
                // is saved at quality 100 over the original, and then becomes the input for
                // compressPictrue with compressPic as minQuality.
                mOptions.inSampleSize = 2;
                Bitmap tmpBitmap = BitmapFactory.decodeFile(imgPath, mOptions);
                Matrix m = new Matrix();
                int iWidth = tmpBitmap.getWidth();
                int iHeight = tmpBitmap.getHeight();
                m.setRotate(degree); // 旋转degree度

                tmpBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, iWidth, iHeight, m, true);// 生成新图片;

                rotateFlag.set(saveBitmap(tmpBitmap, imgPath));
            }

            if (rotateFlag.get()) {
                if (!compressPictrue(context, imgPath, maxByte, compressPic)) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }


    /**
     * 获取压缩后的Bitmap
     *
     * @param imgPath
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static synchronized Bitmap getPicRotateCompressBitmap(Context context, String imgPath,
                                                                 int reqWidth, int reqHeight, int quality) {
        // The first decode reads only the bounds, so that calculateInSampleSize can size the real
        // decode to reqWidth x reqHeight.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns null when the file can't be decoded.
        Bitmap compressBitmap = BitmapFactory.decodeFile(imgPath, options);

        if (compressBitmap == null)
            return null;

        // A failure to read the EXIF data is only logged and leaves degree at 0, so the image is
        // returned unrotated.
        int degree = 0;
        try {
            degree = getPicRotate(imgPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (degree != 0) { // 旋转照片角度
            Matrix m = new Matrix();
            int iWidth = compressBitmap.getWidth();
            int iHeight = compressBitmap.getHeight();
            m.setRotate(degree); // 旋转degree度
            compressBitmap = Bitmap.createBitmap(compressBitmap, 0, 0, iWidth, iHeight, m, true);// 生成新图片;
        }

        ByteArrayOutputStream bitmapBaos = null;
        try {
            bitmapBaos = new ByteArrayOutputStream();
            compressBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bitmapBaos);
        } finally {
            if (bitmapBaos != null) {
                try {
                    bitmapBaos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return compressBitmap;
    }

    private static int calculateInSampleSize(final BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Example: 4000x3000 against 1000x1000 gives round(3.0) = 3 for height and round(4.0) = 4
        // for width, so 4 is used; the larger ratio keeps both decoded sides near or under the
        // request. Images within both limits keep 1.
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            // Choose the larger ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    private static int getQuality(int compressPic, long fileLength) {
        // Maps a file size to a JPEG quality, 0 meaning no compression. With compressPic 0 it
        // returns 0 up to 1 MiB, 95 up to 2 MiB and 80 above that. Otherwise, for example,
        // 1,024,000 bytes is at least 900*1024 = 921,600 and below 2000*1024 = 2,048,000, so it
        // gives 85.
        int result = 0;
        if (compressPic == 0) {
            if (fileLength <= 1024 * 1024) { // 如果小于或等于1M，就不压缩了
                result = 0;
            } else if (fileLength > 1024 * 1024 && fileLength <= 1024 * 1024 * 2) {
                result = 95;
            } else {
                result = 80;
            }
        } else {
            if (fileLength < 300 * 1024) {
                result = 0;
            } else if (fileLength >= 300 * 1024 && fileLength < 900 * 1024) {
                result = 90;
            } else if (fileLength >= 900 * 1024 && fileLength < 2000 * 1024) {
                result = 85;
            } else {
                result = 80;
            }
        }
        return result;
    }

}
