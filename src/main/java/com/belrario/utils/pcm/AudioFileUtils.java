package com.belrario.utils.pcm;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Where recorded audio files go.
 */
public class AudioFileUtils {

    /**
     * A ".wav" path in JJSOA/Audio/dirName on external storage; an empty fileName gets a name
     * from the current time.
     */
    public static String getWavFileAbsolutePath(String dirName, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "JJSOA/Audio/" + dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = TextUtils.isEmpty(fileName) ? String.valueOf(System.currentTimeMillis()) : fileName;
        if (!name.endsWith(".wav")) {
            name = name + ".wav";
        }
        return new File(dir, name).getAbsolutePath();
    }
}
