/*
 * Converts a bitmap into printer raster data. Each pixel is thresholded to 0 or 1 by luminance,
 * eight pixels are packed per byte, blank rows pad the height, and every row gets a four-byte
 * header. getBitmapData drives this and calls encodeYUV420SP for the thresholding.
 */
package com.belrario.finance.receipt.tools;

import android.graphics.Bitmap;

/**
 * 打印相关
 */

public class PrinterLib {

    /**
     * 将图片转换为打印机位图数据
     *
     * @param bit
     * @return
     */
    public static byte[] getBitmapData(Bitmap bit) {
        byte[] bts = null;
        if (bit != null) {
            int w = bit.getWidth();
            int h = bit.getHeight();
            int length = w * h;
            int[] src = new int[length];
            bit.getPixels(src, 0, w, 0, 0, w, h);
            // The caller's bitmap is recycled once its pixels are copied, so it must not be drawn
            // or read afterwards.
            bit.recycle();
            byte[] rgb = encodeYUV420SP(src, w, h);
            int lineLen = w / 8;
            byte[] data = new byte[rgb.length / 8];
            int i2 = 0;
            byte value = 0, i3 = 7;
            // 每8个像素打包成一个字节
            for (int i = 0; i < rgb.length; ++i) {
                // Bits fill from the high end, so the first pixel of each group of eight lands in
                // bit 7.
                value += rgb[i] << i3;
                --i3;
                if (i3 < 0) {
                    i3 = 7;
                }
                if (i % 8 == 7) {
                    data[i2] = value;
                    ++i2;
                    value = 0;
                }
            }
            if (i3 != 7) {
                data[i2] = value;
            }
            int off = 0;
            // 高度补齐到24的倍数
            int m = 24 - h % 24;
            // Example: h=100 gives m=20 for 120 rows, and h=96 gives m=24, a full blank band. Rows
            // are sliced at w/8 bytes, so w should be a multiple of 8.
            int bufsize = m * (w / 8);
            byte[] value2 = new byte[bufsize];
            bufsize = off + data.length + value2.length;
            byte[] b = new byte[bufsize];
            System.arraycopy(data, 0, b, 0, data.length);
            System.arraycopy(value2, 0, b, data.length, value2.length);
            int n = w / 8;
            bufsize = off + (n + 4) * (h + m);
            byte[] value3 = new byte[bufsize];
            // 每行数据前的打印指令头
            byte[] value4 = {(byte) 0x1F, (byte) 0x10, (byte) n, 0};
            // Example: w=384 gives n=48, so each output row is 52 bytes: the header carrying 48,
            // then that row's packed pixels.
            for (int i = 0; i < h + m; ++i) {
                System.arraycopy(value4, 0, value3, off, 4);
                off = off + value4.length;
                System.arraycopy(b, i * (w / 8), value3, off, w / 8);
                off += w / 8;
            }
            bts = value3;
        }
        return bts;
    }

    /**
     * 图片二值化
     *
     * @param argb
     * @param inputWidth
     * @param inputHeight
     * @return
     */
    public static byte[] encodeYUV420SP(int[] argb, int inputWidth, int inputHeight) {
        // 记录图片的长宽
        int width = inputWidth;
        int height = inputHeight;
        // 宽高乘积
        int yuvSize = width * height;
        // YCrCb亮度
        byte[] Y = new byte[yuvSize];

        // YUV数据存储
        int[] U = new int[yuvSize];
        int[] V = new int[yuvSize];
        // 每个像素点的分量及亮度
        int R, G, B, y;
        // 当前像素点下标
        int index = 0;
        // 对像素点进行分析
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // Alpha is masked off, so a transparent pixel is judged only by its colour bits.
                R = (argb[index] & 0xff0000) >> 16;
                G = (argb[index] & 0xff00) >> 8;
                B = argb[index] & 0xff;
                // RGB to YUV
                y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                // Example: white (255,255,255) gives y=235, which casts to a negative byte and
                // becomes 0, while black gives y=16 and becomes 1.
                y = Math.min(y, 255);
                y = Math.max(y, 0);
                // 亮度转为有符号字节后大于0（即1~127）记为1
                Y[index] = (byte) (((byte) y > 0) ? 1 : 0);
                index++;
            }
        }
        return Y;

    }

}
