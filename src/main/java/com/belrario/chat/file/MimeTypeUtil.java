package com.belrario.chat.file;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * The MIME type for a file extension, to open the file with another app.
 */
public class MimeTypeUtil {

    private static final String ALL = "*/*";

    /**
     * @param extension the extension with or without the leading dot, e.g. "pdf" or ".pdf"
     * @return the MIME type, or "*&#47;*" when the extension is empty or unknown
     */
    public static String getMIMEType(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return ALL;
        }
        String ext = extension.startsWith(".") ? extension.substring(1) : extension;
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
        return TextUtils.isEmpty(type) ? ALL : type;
    }
}
