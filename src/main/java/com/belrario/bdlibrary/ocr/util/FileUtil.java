package com.belrario.bdlibrary.ocr.util;

import android.content.Context;

import java.io.File;

/**
 * Where the OCR camera writes its photo.
 */
public class FileUtil {

    /**
     * The one photo file of the OCR camera, in the app's files folder; each shot replaces it.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
