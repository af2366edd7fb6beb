/*
 * Static helpers for the app: deleting and creating per-department ".bat" files in private
 * storage, showing an error toast, resolving resources through the application context, checking
 * collections for emptiness, and MD5 hex encoding. The file helpers share one name rule, FILENAME
 * + department number + ".bat", so cleanHashMapObj, saveHashMapObj and getHasMapObject all address
 * the same file for a given department. Each helper catches its own exceptions and prints them
 * rather than passing them on.
 */
package com.belrario.inspection.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.belrario.base.activity.BaseApplication;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.util.Collection;

public class CommonUtil {
    /**
     * Set once at class load to the external storage state string returned by
     * Environment.getExternalStorageState(), not a path, and used only as a file-name prefix. If
     * the state differs between loads, the same department maps to a different file name.
     */
    private static String FILENAME = Environment.getExternalStorageState();

    /**
     * Resolves the file under the app's private files directory through the application context
     * and deletes it if present. Whether the delete succeeds is not reported.
     */
    public static void cleanHashMapObj(String deptNmb) {
        File file = getContext().getFileStreamPath(FILENAME + deptNmb + ".bat");
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * A null or empty message falls back to a default text, so a toast is always shown.
     */
    public static void showResposeError(String errorMsg) {
        if (StringUtils.isEmpty(errorMsg)) {
            errorMsg = "服务器或数据获取异常~~";
        }
        ToastUtil.showSingletonToast(errorMsg);
    }


    /**
     * 保存数据
     */
    public static void saveHashMapObj(Context context, String deptNumber) {

        // The same name rule as cleanHashMapObj and getHasMapObject, so all three address one file
        // per department.
        String FILE = FILENAME + deptNumber + ".bat";

        FileOutputStream out = null;
        ObjectOutputStream os = null;
        try {
            // MODE_PRIVATE overwrites any earlier content of the file. Building the
            // ObjectOutputStream writes the stream header to it.
            out = context.openFileOutput(FILE, Context.MODE_PRIVATE);
            os = new ObjectOutputStream(out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //关闭输出流
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Opens the department's file and reads one object from it. A missing file, a bad stream or an
     * unknown class is caught and printed, and the method then returns normally.
     */
    public static void getHasMapObject(Context context, String deptNumber) {

        String FILE = FILENAME + deptNumber + ".bat";

        FileInputStream in = null;
        ObjectInputStream is = null;
        try {
            in = context.openFileInput(FILE);
            is = new ObjectInputStream(in);

            Object obj = null;

            if ((obj = is.readObject()) != null) {
                obj.toString().equals("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 获取 drawable
     */
    public static Drawable getDrawable(int resId) {
        // Resolves the drawable through the application's Resources, so callers need no Context of
        // their own.
        return getResources().getDrawable(resId);
    }

    /**
     * Shared entry point for cleanHashMapObj and getResources, which need a Context without being
     * given one.
     */
    public static Context getContext() {
        return BaseApplication.getInstance();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * Null and empty are both treated as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(Collection collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * MD5 of str.getBytes() in the platform default charset, written as lowercase hex. Each signed
     * byte is moved into 0..255 by adding 256 when negative, and values below 16 get a leading
     * "0", so each byte gives exactly two characters and the result has 32. Example: byte -1
     * becomes 255 and "ff"; byte 10 becomes "0a". A null str throws inside the try and yields "".
     */
    public static String enCode(String str) {
        MessageDigest md5 = null;

        StringBuffer buf = new StringBuffer("");
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            byte b[] = md5.digest();

            int i;
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return buf.toString();
    }

    /**
     * Same computation as enCode, step for step, so both return identical strings for the same
     * input.
     */
    public static String encode32(String str) {
        MessageDigest md5 = null;

        StringBuffer buf = new StringBuffer("");
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            byte b[] = md5.digest();

            int i;
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return buf.toString();
    }
}
