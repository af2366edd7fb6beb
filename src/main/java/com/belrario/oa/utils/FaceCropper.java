/*
 * Cuts regions out of a flat int pixel array whose rows are each width pixels long. adjustRect
 * clamps a rectangle to the image in place. crop uses it and then copies the clamped region into a
 * new array one row at a time. getFace sizes a box around a detected face, clamps it the same way
 * and builds an ARGB_8888 Bitmap straight from the source array.
 */
package com.belrario.oa.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.baidu.idl.facesdk.FaceInfo;

public class FaceCropper {

    /**
     * Clamps left, top, right and bottom to the image held in pixels, then sorts so left <= right and
     * top <= bottom. Height is derived from the array, e.g. 307200 pixels at width 640 give 480
     * rows. Width must be non-zero.
     */
    public static void adjustRect(int[] pixels, int width, Rect rect) {
        rect.left = Math.max(rect.left, 0);
        rect.top = Math.max(rect.top, 0);
        rect.right = Math.min(rect.right, width);
        int height = pixels.length / width;
        rect.bottom = Math.min(rect.bottom, height);
        rect.sort();
    }

    /**
     * Mutates the caller's rect through adjustRect, then fills dst row by row, so each source row
     * starting at width * row + left lands at width() * (row - top) in dst. If any copy throws,
     * the whole uncropped source array is returned instead of dst.
     */
    public static int[] crop(int[] pixels, int width, Rect rect) {
        adjustRect(pixels, width, rect);
        int[] dst = new int[rect.width() * rect.height()];
        for (int row = rect.top; row < rect.bottom; ++row) {
            int start = width * row;
            try {
                System.arraycopy(pixels, start + rect.left, dst, rect.width()
                        * (row - rect.top), rect.width());
            } catch (Exception e) {
                e.printStackTrace();
                return pixels;
            }
        }
        return dst;
    }

    public static Bitmap getFace(int[] imgData, FaceInfo faceInfo, int width) {
        // getRectPoints fills four (x, y) pairs; the box width is taken from pairs 1 and 3
        // (indices 2 and 6) and the height from indices 3 and 7.
        int[] points = new int[8];
        faceInfo.getRectPoints(points);
        int left_x = points[2];
        int left_y = points[3];
        int right_x = points[6];
        int right_y = points[7];
        // Enlarges the span around the face centre and then keeps 4/5 of the height, e.g. x 100 to
        // 200 and y 100 to 160 give w 150, h 120 and cutHeight 96.
        int w = (right_x - left_x) * 3 / 2;
        int h = (right_y - left_y) * 2;
        int x = faceInfo.mCenter_x - w / 2;
        int y = faceInfo.mCenter_y - h / 2;
        int cutHeight = h * 4 / 5;
        Rect rect = new Rect(Math.max(x, 0), Math.max(y, 0), w + Math.max(x, 0), cutHeight + Math.max(y, 0));
        adjustRect(imgData, width, rect);
        // Offset top * width + left points at the rect's first pixel, and stride width steps one
        // full source row per output row.
        return Bitmap.createBitmap(imgData, rect.top * width + rect.left, width, rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
    }
}
