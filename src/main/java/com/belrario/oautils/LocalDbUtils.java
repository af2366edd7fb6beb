/*
 * Puts a prebuilt SQLite file, named by DBNAME, from the app assets into the app's databases
 * directory and opens it from there. init only calls copyDbFile, which copies just when the target
 * file is missing, so it has to run before dBManager for the opened database to hold the asset's
 * tables. saveDB is a separate one-time copy of a different asset into the app's files directory,
 * and nothing else in this class reads that copy.
 */
package com.belrario.oautils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LocalDbUtils {
    private static LocalDbUtils instance;

    /**
     * Creates the single instance lazily on first call and returns the same object afterwards.
     */
    public static LocalDbUtils getInstance() {
        if (instance == null) {
            instance = new LocalDbUtils();
        }
        return instance;
    }

    /**
     * Used as the asset name, the file name under databases, and the file name under the files
     * directory.
     */
    public static final String DBNAME = "jjsAgentStatic_db";

    public void init(Context context) {
        copyDbFile(context);
    }

    public SQLiteDatabase dBManager(Context context) {
        SQLiteDatabase db = null;
        // The path is built the same way as in copyDbFile, so both point at the same file.
        String path = "/data/data/" + context.getPackageName() + "/databases/" + DBNAME;
        try {
            // Open-or-create means that if copyDbFile has not run yet, an empty database appears
            // at this path, and copyDbFile's existence check will then skip the copy. If opening
            // throws, the exception is printed and null is returned, which every caller checks.
            db = SQLiteDatabase.openOrCreateDatabase(path, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return db;
    }

    public void saveDB(Context context) {
        String path = context.getFilesDir().getPath() + "/" + DBNAME;
        // Copies only once; a file that already exists is left as it is.
        if (!new File(path).exists()) {
            try {
                FileOutputStream output = context.openFileOutput(DBNAME, Context.MODE_PRIVATE);
                // Reads the asset "citydb", not DBNAME.
                InputStream input = context.getResources().getAssets().open("citydb");
                byte[] buf = new byte[1024];
                int len;
                while ((len = input.read(buf)) != -1) {
                    output.write(buf, 0, len);
                }
                input.close();
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void copyDbFile(Context context) {
        String path = "/data/data/" + context.getPackageName() + "/databases/";
        File dbDictionary = new File(path + DBNAME);
        File dbFolder = new File(path);
        InputStream in = null;
        FileOutputStream out = null;
        int len = -1;
        // The directory must exist before FileOutputStream can create the file inside it.
        if (!dbFolder.exists()) {
            dbFolder.mkdirs();
        }
        if (!dbDictionary.exists()) {
            try {
                //创建输入流
                in = context.getAssets().open(DBNAME);
                //创建输出流
                out = new FileOutputStream(dbDictionary);
                byte[] buf = new byte[1024];
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // Removes a partly written file so the next call's existence check fails and the
                // copy is tried again.
                dbDictionary.delete();
            } finally {
                try {
                    if (in != null)
                        in.close();
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
