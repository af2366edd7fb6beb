package com.belrario.finance.signpdf;

import android.graphics.Bitmap;

/**
 * One rendered PDF page: its bitmap and the page size in points.
 */
public class PdfImgEntity {
    public Bitmap bitmap;
    public int width;
    public int height;

    public PdfImgEntity() {
    }

    public PdfImgEntity(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }
}
