/*
 * Image helpers for upload and local storage. Bitmaps are encoded as JPEG Base64 text or written
 * to files at quality 75, decoded at reduced size with a bounds-only pass followed by a sampled
 * pass, and rotated by a given angle. Their rotation can be read from EXIF data or the media
 * store. A typical path is readPictureDegree for the angle, then getSmallBitmap with that angle
 * for a smaller upright bitmap, then saveBitmap or bitmapToString. The saveBitmap forms recycle
 * the bitmap they are given unless told not to.
 */
package com.belrario.buildingcircle.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PictureUtils {
    
    // 图片压缩比率
    private static final int compressVal = 75;
 
    /**
     * 将Bitmap转换成base64字符串
     * 
     * @param bitmap
     * @return
     */
    public static String bitmapToString(Bitmap bitmap) {
        // JPEG drops any alpha. Base64.DEFAULT wraps its output with line breaks, so the returned
        // string contains newlines.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, compressVal, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }
 
    /**
     * 计算缩放比例
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     * @see
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // No sampling happens when the image already fits both limits. Example: 4000x3000 with
        // reqWidth 800 and reqHeight 640 gives widthRatio 5 and heightRatio round(4.69) = 5, so
        // the result is 5.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际高度和目标高度的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // 计算出实际宽度和目标宽度的比率
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // BitmapFactory treats inSampleSize as a power of two rounded down, so a result of 5
        // decodes at a quarter of each side.
        return inSampleSize;
    }
    
    /**
     * 根据指定的图像路径和大小来获取缩略图
     * 
     * @param imagePath
     *            图像的路径
     * @param width
     *            指定输出图像的宽度
     * @param height
     *            指定输出图像的高度
     * @return 生成的缩略图
     * @see
     */
    public static Bitmap getSmallBitmap(String imagePath, int width, int height) {
        // 首先进行图片压缩
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode returns no pixels and only fills outWidth
        // and outHeight, which calculateInSampleSize reads.
        options.inJustDecodeBounds = true;
        // 获取这个图片的宽和高
        BitmapFactory.decodeFile(imagePath, options);
        // 计算缩放比
        options.inSampleSize = calculateInSampleSize(options, width, height);
        // 完整解析图片返回bitmap
        options.inJustDecodeBounds = false;
        // Returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(imagePath, options);
    }
    
    /**
     * 根据指定的图像路径和大小来获取缩略图
     * 
     * @param imagePath
     *            图像的路径
     * @param width
     *            指定输出图像的宽度
     * @param height
     *            指定输出图像的高度
     * @return 生成的缩略图
     * @see
     */
    public static Bitmap getSmallBitmap(String imagePath, int rotate, int width,
            int height) {
        // 首先进行图片压缩
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 获取这个图片的宽和高
        BitmapFactory.decodeFile(imagePath, options);
        // 计算缩放比
        options.inSampleSize = calculateInSampleSize(options, width, height);
        // 完整解析图片返回bitmap
        options.inJustDecodeBounds = false;
        // rotaingImageView passes a null decode through as null, so an unreadable file also gives
        // null here.
        return rotaingImageView(rotate, BitmapFactory.decodeFile(imagePath, options));
    }
    
    /**
     * 根据指定的图像路径和大小来获取缩略图
     * 
     * @param input
     *            图像的输入流
     * @param output
     *            图像的输入流
     * @param width
     *            指定输出图像的宽度
     * @param height
     *            指定输出图像的高度
     * @return 生成的缩略图
     * @see
     */
    public static Bitmap getSmallBitmap(InputStream input, InputStream output,
            int width, int height) {
        // 首先进行图片压缩
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds pass reads input, and the full decode reads output. output must be a second
        // stream over the same image, because the first read consumes input. Both streams are left
        // open for the caller.
        options.inJustDecodeBounds = true;
        // 获取这个图片的宽和高
        BitmapFactory.decodeStream(input, null, options);
        // 计算缩放比
        options.inSampleSize = calculateInSampleSize(options, width, height);
        // 完整解析图片返回bitmap
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(output, null, options);
    }
    
    /**
     * 根据指定的图像路径和大小来获取缩略图
     * 
     * @param input
     *            图像的输入流
     * @param output
     *            图像的输入流
     * @param width
     *            指定输出图像的宽度
     * @param height
     *            指定输出图像的高度
     * @return 生成的缩略图
     * @see
     */
    public static Bitmap getSmallBitmap(InputStream input, InputStream output,
            int rotate, int width, int height) {
        // 首先进行图片压缩
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 获取这个图片的宽和高
        BitmapFactory.decodeStream(input, null, options);
        // 计算缩放比
        options.inSampleSize = calculateInSampleSize(options, width, height);
        // 完整解析图片返回bitmap
        options.inJustDecodeBounds = false;
        // Same two-stream rule as above; a null decode stays null after the rotation step.
        return rotaingImageView(rotate, BitmapFactory.decodeStream(output, null, options));
    }
    
    /**
     * 将指定的图像文件生成缩略图后存储到某个文件中
     * 
     * @param bitMap
     *            源文件
     * @param path
     *            目标文件路径
     * @see
     */
    public static void saveBitmap(Bitmap bitMap, String path) {
        File file = null;
        // The whole JPEG is built in memory first, then written to the file in one write.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        file = new File(path);
        
        try {
            // The result of createNewFile is ignored. FileOutputStream creates or truncates the
            // file either way, and a missing parent folder shows up as an IOException.
            file.createNewFile();
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            try {
                bitMap.compress(CompressFormat.JPEG, compressVal, baos);
                bos.write(baos.toByteArray());
                bos.flush();
            } finally {
                // close runs even if compress or write throws, so the file handle is released.
                bos.close();
            }
        } catch (IOException e) {
            // An IOException is only logged; the caller gets no return value or exception telling
            // it the file was not written.
            Log.d("BITMAP", e.getMessage());
        } finally {
            if (bitMap != null) {
                // Runs on success and on failure alike, so the caller must not draw or reuse the
                // bitmap after this call.
                bitMap.recycle();
            }
        }
    }
 
    /**
     * 将指定的图像文件生成缩略图后存储到某个文件中
     * 
     * @param bitMap
     *            源文件
     * @param path
     *            目标文件路径
     * @see
     */
    public static void saveBitmap(Bitmap bitMap, String path, boolean isRecycle) {
        File file = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        file = new File(path);
        try {
            file.createNewFile();
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            try {
                bitMap.compress(CompressFormat.JPEG, compressVal, baos);
                bos.write(baos.toByteArray());
                bos.flush();
            } finally {
                bos.close();
            }
            
        } catch (IOException e) {
            Log.d("BITMAP", e.getMessage());
            
        } finally {
            // Same as the two-argument form, except the bitmap is recycled only when isRecycle is
            // true; pass false to keep using it afterwards.
            if (isRecycle && bitMap != null) {
                bitMap.recycle();
            }
        }
    }
 
    /**
     * 将指定的图像文件生成缩略图后存储到某个文件中
     * 
     * @param bitMap
     *            源文件
     * @param path
     *            目标文件路径
     * @see
     */
    public static void saveBitmap(Bitmap bitMap, String path,
            CompressFormat compressFormat) {
        File file = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        file = new File(path);
        
        try {
            file.createNewFile();
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            try {
                // Quality 75 applies to lossy formats; PNG is lossless and ignores it. The bitmap
                // is recycled afterwards in every case.
                bitMap.compress(compressFormat, compressVal, baos);
                bos.write(baos.toByteArray());
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            Log.d("BITMAP", e.getMessage());
        } finally {
            if (bitMap != null) {
                bitMap.recycle();
            }
        }
    }
    
    /**
     * 删除图片缓存文件
     * @param path
     * @return
     * @throws IOException
     * @see
     */
    public static boolean deleteTempFile(String path) throws IOException {
        File file = new File(path);
        // A file that is already gone counts as deleted, so true means the file no longer exists
        // and false means delete failed.
        if (!file.exists()) {
            return true;
        }else {
            return file.delete();
        }
    }
    
    
    /**
     * 根据路径截取文件的格式(jpg/png)
     * 
     * @param path
     * @return
     * @see
     */
    public static String getExtensionName(String path) {
        if ((path != null) && (path.length() > 0)) {
            // Example: "a/b.jpg" gives "jpg". With no dot or a trailing dot, as in "a/b.", the
            // path comes back as is; null and "" are also returned unchanged.
            int dot = path.lastIndexOf('.');
            if ((dot > -1) && (dot < (path.length() - 1))) {
                return path.substring(dot + 1);
            }
        }
        return path;
    }
    
    /**
     * 旋转Bitmap
     * @param angle
     * @param bitMap
     * @return
     * @see
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitMap) {
        // Null in gives null out, so a failed decode can be passed straight in.
        if (bitMap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Builds a new filtered bitmap and does not recycle the source, so the caller still owns
        // it. For 90 or 270 degrees the width and height swap.
        return Bitmap.createBitmap(bitMap, 0, 0, bitMap.getWidth(),
                bitMap.getHeight(), matrix, true);
    }
    
    /**
     * 通过Query获取图片旋转多少度
     * @param resolver
     * @param uri
     * @return
     * @see
     */
    public static int readPictureDegree(ContentResolver resolver, Uri uri) {
        int degree = 0;
        if (resolver == null) {
            return degree;
        }
        // Reads the media store's file path and orientation columns for the uri; the orientation
        // value is already in degrees.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null){
            try {
                cursor.moveToFirst();
                String strpath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                String orientation = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                // An empty orientation keeps 0. A parse error or an empty cursor is caught and
                // also leaves 0.
                if(!TextUtils.isEmpty(orientation)){
                    degree = Integer.parseInt(orientation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        } else {
            // With no cursor, no rotation is known, so 0 is returned.
            return 0;
        }
        
        return degree;
        
    }
    
    /**
     * Reads the EXIF orientation of the file at path and maps the three plain rotations to 90, 180
     * and 270. Every other value, including mirrored ones, and any read error give 0.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
}
