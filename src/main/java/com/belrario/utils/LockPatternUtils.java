package com.belrario.utils;

import android.content.Context;

import com.belrario.widget.LockPatternView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * The gesture password, kept as the SHA-1 of its cells in a file of the app.
 */
public class LockPatternUtils {

    private static final String LOCK_PATTERN_FILE = "gesture.key";
    private final File patternFile;

    public LockPatternUtils(Context context) {
        patternFile = new File(context.getFilesDir(), LOCK_PATTERN_FILE);
    }

    public boolean savedPatternExists() {
        return patternFile.exists() && patternFile.length() > 0;
    }

    public void clearLock() {
        if (patternFile.exists()) {
            patternFile.delete();
        }
    }

    public void saveLockPattern(List<LockPatternView.Cell> pattern) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(patternFile);
            out.write(hash(pattern));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Whether the drawn pattern is the saved one.
     */
    public boolean checkPattern(List<LockPatternView.Cell> pattern) {
        if (pattern == null || !savedPatternExists()) {
            return false;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(patternFile);
            byte[] stored = new byte[(int) patternFile.length()];
            int read = in.read(stored);
            return read == stored.length && Arrays.equals(stored, hash(pattern));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static byte[] hash(List<LockPatternView.Cell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < pattern.size(); i++) {
            LockPatternView.Cell cell = pattern.get(i);
            bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            return bytes;
        }
    }
}
