package com.common.ui.library.widget.imageedit.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * Decodes the picture from a file path; a missing file gives null.
 */
public class IMGFileDecoder extends IMGDecoder {

    private final String path;

    public IMGFileDecoder(String path) {
        this.path = path;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
