package com.belrario.tx.utils;

import android.content.Context;
import android.net.Uri;

import com.belrario.utils.GetPathFromUri4kitkat;

/**
 * File helpers of the upload test screen.
 */
public class FileUtils {

    /**
     * The file system path behind a content or file Uri, or null.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        return GetPathFromUri4kitkat.getPath(context, uri);
    }
}
