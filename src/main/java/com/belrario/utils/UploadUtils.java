/*
 * Callback contract for uploads: success with the file and its URL, or one of four other outcomes.
 */
package com.belrario.utils;

import java.io.File;

public class UploadUtils {
    public interface UploadListener{
        void complete(File file,String url);
        void noToken();
        void serverError();
        void error();
        void cancel();
    }
}
