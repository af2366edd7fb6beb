package com.belrario.bdlibrary.ocr.util;

import android.content.Context;

import java.io.File;
import java.util.UUID;

/**
 * Where the OCR camera writes its photo.
 */
public class FileUtil {

    /**
     * A new photo file for one shot of the OCR camera, in the app's files folder, so that a form's
     * front and back (or any two shots) keep their own pictures.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic_" + UUID.randomUUID() + ".jpg");
    }
}
