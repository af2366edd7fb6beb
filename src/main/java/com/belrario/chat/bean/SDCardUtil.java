package com.belrario.chat.bean;

import java.io.File;

/**
 * Files on the device storage.
 */
public class SDCardUtil {

    /**
     * Deletes the file at this path. True only when a file was there and is gone now.
     */
    public static boolean deleteFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        return file.isFile() && file.exists() && file.delete();
    }
}
