package com.belrario.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends error lines to a daily file in FileUtil.LOGS_DIR ("log_e_yyyy-MM-dd.txt"), which the
 * log upload service sends to the server.
 */
public class LogToFile {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write("log_e", tag, msg);
    }

    private static synchronized void write(String prefix, String tag, String msg) {
        File dir = new File(FileUtil.LOGS_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, prefix + "_" + day + ".txt"), true);
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
