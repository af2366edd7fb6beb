package com.common.ui.library.widget.imageedit.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Source of the picture being edited. With options.inJustDecodeBounds set, decode only fills in
 * the size and returns null.
 */
public abstract class IMGDecoder {

    public abstract Bitmap decode(BitmapFactory.Options options);
}
