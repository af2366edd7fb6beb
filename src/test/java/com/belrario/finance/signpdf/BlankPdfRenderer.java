package com.belrario.finance.signpdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * The phone's PDF renderer, which the host lacks: it reads the file's pages and their sizes (in points), and renders
 * a page as a blank picture.
 */
@Implements(PdfRenderer.class)
public class BlankPdfRenderer {

    @RealObject
    private PdfRenderer real;
    private Rectangle[] pages;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        PdfReader reader = new PdfReader(new FileInputStream(input.getFileDescriptor()));
        pages = new Rectangle[reader.getNumberOfPages()];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = reader.getPageSize(i + 1);
        }
        reader.close();
    }

    @Implementation
    protected int getPageCount() {
        return pages.length;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class BlankPage {

        private Rectangle size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            size = ((BlankPdfRenderer) Shadow.extract(renderer)).pages[index];
        }

        @Implementation
        protected int getWidth() {
            return (int) size.getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) size.getHeight();
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
