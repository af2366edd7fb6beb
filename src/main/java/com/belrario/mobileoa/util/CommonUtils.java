/*
 * Unrelated static helpers with no shared state, covering a check of the foreground task,
 * collection and string building, scrambling of a PIN, key injection and a content-provider
 * lookup; each call stands alone, so they can be used in any order.
 */
package com.belrario.mobileoa.util;

import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.belrario.prefs.AppPrefs;

import java.util.Collection;
import java.util.List;
import java.util.Random;

public class CommonUtils {

    public static boolean isActivity(Context context, String name) {
        // getRunningTasks(1) asks for only the most recent task, and the check compares the full
        // class name of its top activity with name.
        List<ActivityManager.RunningTaskInfo> list = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        ActivityManager.RunningTaskInfo info = list.get(0);
        ComponentName component = info.topActivity;
        Logger.d("JJSMOA", component.getClassName());

        return component.getClassName().equals(name);

    }

    public static boolean isEmpty(Collection<?> objects) {
        return objects == null || objects.isEmpty();
    }

    public static String getUserString(Context context, String key) {
        // The result is the string form of AppPrefs.get(context) followed by key.
        return AppPrefs.get(context) + key;
    }

    /**
     * @param pin 输入用户所需要加密的原文
     * @return 加密后的返回值
     */
    public static String enCode(String pin) {
        // Reverses pin, then pads it with random characters: "1234" reverses to "4321" and becomes
        // r+"4"+rr+"321"+rrr, where each r is random, so the output is 6 characters longer. A
        // single character gains 3, and an empty pin gives three random characters.
        StringBuffer sb = new StringBuffer(pin).reverse();
        if (sb.length() > 1) {
            return getRandomString(1) + sb.substring(0, 1) + getRandomString(2) + sb.substring(1) + getRandomString(3);
        } else {
            return getRandomString(1) + sb + getRandomString(2);
        }
    }

    private static String getRandomString(int length) {
        String base = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits of base.
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }
    
    public static String getString(Context context, int resId){
    	return context.getResources().getString(resId);
    }
    
    public static void simulateKey(final int keyCode) {
        // sendKeyDownUpSync cannot be called from the main thread, so it runs on a new thread;
        // failures are only logged.
        new Thread() {
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    Logger.d("JJSMOA", "simulateKey " + keyCode + " failed: " + e);
                }
            }
        }.start();
    }

    public static String query(final Context context, final Uri contentUri) {
        // Asks only for the DATA column and returns its value from the first row, or null when
        // there are no rows; finally closes the cursor on both paths.
        final Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            if (!cursor.moveToNext()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }
    }
}
