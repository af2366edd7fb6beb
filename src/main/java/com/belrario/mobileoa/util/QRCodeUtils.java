/*
 * Reads QR codes from image files and draws text as black-and-white code bitmaps with ZXing,
 * optionally with a picture laid over the centre. scanningImage shrinks the file while decoding
 * it, turns it into a binary image and hands it to a QRCodeReader. It returns null for an empty
 * path, an unreadable file, or a code that is not found or fails its checksum or format checks.
 * Each createCode overload encodes the text into a BitMatrix, turns the modules into ARGB pixels
 * in row-major order and copies that array into a new Bitmap. The logo overload first shrinks the
 * logo through getScaleLogo, while the last overload takes any ZXing format and a fixed 60-pixel
 * centre image.
 */
package com.belrario.mobileoa.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.belrario.mobileoa.ui.widget.RGBLuminanceSource;

import java.util.Hashtable;

/**
 * 二维码工具
 */
public class QRCodeUtils {
    /**
     * 扫描解析二维码
     */
    public static Result scanningImage(String realPath) {
        if (TextUtils.isEmpty(realPath)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        // The hint makes the reader treat the code's byte content as UTF-8 text.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); //设置二维码内容的编码

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 先获取原大小
        // With inJustDecodeBounds set, this call fills in only outWidth and outHeight and hands
        // back no pixels, so scanBitmap is not used until the second decode.
        Bitmap scanBitmap = BitmapFactory.decodeFile(realPath, options);
        options.inJustDecodeBounds = false; // 获取新的大小
        // The sample size makes the decoded height land near 400 pixels, e.g. a 1200-pixel-high
        // photo gives 1200 / 400 = 3. Any image under 400 pixels gives 0, which is raised to 1 so
        // it is decoded at full size.
        int sampleSize = (int) (options.outHeight / (float) 400);
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        scanBitmap = BitmapFactory.decodeFile(realPath, options);
        // A null here means the path does not point to a decodable image.
        if (scanBitmap == null) {
            return null;
        }
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
        // HybridBinarizer picks black or white per region rather than with one global threshold.
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        Result result;
        try {
            result = reader.decode(bitmap1, hints);
            return result;
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成二维码
     * @param code 字符串内容
     * @param QR_WIDTH 宽
     * @param QR_HEIGHT 高
     * @return
     */
    public static Bitmap createCode(String code, int QR_WIDTH, int QR_HEIGHT) {
        Bitmap bitmap = null;

        try {
            QRCodeWriter writer = new QRCodeWriter();
            // An empty string is rejected before any encoding, so the caller gets null instead of
            // a bitmap.
            if (code == null || "".equals(code) || code.length() < 1) {
                return null;
            }
            writer.encode(code, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);
            // 使用 ZXing 生成二维码
            // 需要引入core包
            Hashtable hst = new Hashtable();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer1 = new QRCodeWriter();
            BitMatrix martix1 = writer1.encode(code.toString(),  BarcodeFormat.QR_CODE, QR_WIDTH,
                    QR_HEIGHT, hst);
            // The array is row-major: the pixel at (x, y) sits at y * QR_WIDTH + x, and this
            // matches the stride passed to setPixels.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if(martix1.get(x,y)){
                        // Set modules become opaque black and clear modules become opaque white,
                        // so the code has no transparent pixels.
                        pixels[y * QR_WIDTH +x] = 0xff000000;
                    }else {
                        pixels[y * QR_WIDTH +x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 生成二维码
     * @param code 字符串内容
     * @param QR_WIDTH 宽
     * @param QR_HEIGHT 高
     * @return
     */
    public static Bitmap createCode(String code, int QR_WIDTH, int QR_HEIGHT, Bitmap logo) {
        Bitmap bitmap = null;
        final int LOGO_WIDTH;
        final int LOGO_HEIGHT;
        final int LOGO_LEFT;
        final int LOGO_TOP;
        try {
            //生成二维码
            logo = getScaleLogo(logo, QR_WIDTH, QR_HEIGHT);
            if (logo != null) {
                LOGO_WIDTH = logo.getWidth();
                LOGO_HEIGHT = logo.getHeight();
                // The logo is centred. For example, a 400x400 code with an 80x40 logo gives
                // LOGO_LEFT = 160 and LOGO_TOP = 180.
                LOGO_LEFT = (QR_WIDTH - LOGO_WIDTH) / 2;
                LOGO_TOP = (QR_HEIGHT - LOGO_HEIGHT) / 2;
            } else {
                // All-zero offsets act as the "no logo" marker that the pixel loop tests for.
                LOGO_WIDTH = 0;
                LOGO_HEIGHT = 0;
                LOGO_LEFT = 0;
                LOGO_TOP = 0;
            }
            Hashtable hst = new Hashtable();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer1 = new QRCodeWriter();
            BitMatrix martix1 = writer1.encode(code.toString(),  BarcodeFormat.QR_CODE, QR_WIDTH,
                    QR_HEIGHT, hst);

            //生成大小和生成二维码一样的position数组
            int[] codeArray = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                // The loop tests LOGO_LEFT and LOGO_TOP against 0 first, so the logo branch is
                // skipped when no logo was given. Because && stops early, logo.getWidth() is never
                // called on a null logo in that case.
                for (int x = 0; x < QR_WIDTH; x++) {
                    //在logo区域绘制logo像素,透明处使用二维码像素
                    if (LOGO_LEFT != 0 && LOGO_TOP != 0 && (
                            x >= LOGO_LEFT
                                    && x < LOGO_LEFT + logo.getWidth()
                                    && y >= LOGO_TOP
                                    && y < LOGO_TOP + logo.getHeight())
                            ) {
                        int pixel = logo.getPixel(x - LOGO_LEFT, y - LOGO_TOP);
                        // Only a logo pixel whose value is exactly 0 (fully transparent black)
                        // shows the code module beneath. Every other value is copied as it is,
                        // including partially transparent ones.
                        if (pixel == 0) {
                            if (martix1.get(x, y)) {
                                pixel = 0xff000000;
                            } else {
                                pixel = 0xffffffff;
                            }
                        }
                        codeArray[y * QR_WIDTH + x] = pixel;

                    } else if (martix1.get(x, y)) {
                        codeArray[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        codeArray[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }

            // The result is always QR_WIDTH x QR_HEIGHT, whatever size the matrix was.
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);

            bitmap.setPixels(codeArray, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private static Bitmap getScaleLogo(Bitmap logo, int codeWidth, int codeHeight) {
        if (logo == null) {
            return null;
        }
        Matrix matrix = new Matrix();

        // The smaller of the two ratios keeps the logo's aspect ratio. For example, a 200x100 logo
        // on a 400x400 code gives min(80/200, 80/100) = 0.4, which makes the logo 80x40.
        float scaleFactor = Math.min(codeWidth * 1.0f / 5 / logo.getWidth(), codeHeight * 1.0f / 5 / logo.getHeight());
        matrix.postScale(scaleFactor, scaleFactor);

        // Passing true turns on bitmap filtering, which smooths the scaled logo.
        return Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, true);
    }


    /**
     * 生成条形码
     *
     * @param content   要生成条形码的内容
     * @param logoBmp 头像的bitmap
     * @param format    指定条形码格式
     * @return
     */
    public static Bitmap createCode(String content, Bitmap logoBmp, BarcodeFormat format) {
        try {
            Matrix m = new Matrix();
            int sourceWidth = logoBmp.getWidth();//原始图像的宽度
            int sourceHeight = logoBmp.getHeight();//原始图像的高度
            float scaleWidth = 0.f, scaleHeight = 0.f;
            //指定需求宽度
            int newWidth = 60;
            // Width and height are scaled separately to 60, so the centre image is always 60x60
            // and may be stretched. For example, a 120x90 source uses 0.5 across and about 0.667
            // down.
            scaleWidth = ((float) newWidth) / sourceWidth;
            scaleHeight = ((float) newWidth) / sourceHeight;
            //图像中间图像的大小
            m.setScale(scaleWidth, scaleHeight);
            Bitmap img = Bitmap.createBitmap(logoBmp, 0, 0, logoBmp.getWidth(), logoBmp.getHeight(), m, false);
            MultiFormatWriter writer = new MultiFormatWriter();
            //二维码大小
            int QR_WIDTH = 400, QR_HEIGHT = 400;
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // The caller's format decides the symbology, and 400x400 is only the requested size.
            BitMatrix matrix = writer.encode(content, format, QR_WIDTH, QR_HEIGHT, hst);
            // The pixel array is sized from the matrix's own dimensions rather than from the
            // requested 400.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            //二维码中间位置
            int halfW = width / 2;
            int halfH = height / 2;
            // The array starts at 0, and the loop writes only black modules and the centre image,
            // so every other pixel stays fully transparent in the ARGB_8888 bitmap.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // IMAGE_HALFWIDTH is 30 and both bounds are strict. With a 400-wide matrix,
                    // halfW is 200, so x runs from 171 to 229 and reads img columns 1 to 59,
                    // staying inside the 60-pixel image.
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {
                        // 该位置用于存放图片信息
                        pixels[y * width + x] = img.getPixel(x - halfW + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    } else {
                        // 二维码的其他位置
                        if (matrix.get(x, y)) {
                            // 二维码的信息(0x********,*的取值范围为0~f,为二维码的色差可以自己调整。)
                            pixels[y * width + x] = 0xff000000;
                        }
                    }
                }
            }
            //生成一维码
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // On a WriterException the failure is printed and null is returned.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 中间图片的半宽,认为宽高是相等的
     */
    private final static int IMAGE_HALFWIDTH = 30;
}
