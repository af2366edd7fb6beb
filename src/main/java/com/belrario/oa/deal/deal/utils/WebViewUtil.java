package com.belrario.oa.deal.deal.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.belrario.utils.FileUtil;
import com.belrario.utils.ToastUtil;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

/**
 * Downloads offered by the deal web pages (through DownLoadUpgradeFileTask), opening of the
 * downloaded file, and the web view cache.
 */
public class WebViewUtil {

    /**
     * A folder of its own: a fresh download empties the folder it writes to.
     */
    private static final String DOWNLOAD_DIR = FileUtil.FILE_DIR + "/Download";

    /**
     * Asks the user, then downloads url with a progress notification; the file is opened when it
     * is done.
     */
    public static void showDownloadDialog(final Context context, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("下载文件")
                .setMessage("是否下载该文件？")
                .setNegativeButton("取消", null)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File dir = new File(DOWNLOAD_DIR);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        new DownLoadUpgradeFileTask(context, url, DOWNLOAD_DIR, true).execute();
                        ToastUtil.showToast(context, "开始下载");
                    }
                })
                .show();
    }

    /**
     * e.g. "a.pdf" gives "application/pdf"; "" when the extension is missing or unknown.
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        return type == null ? "" : type;
    }

    /**
     * Adds the picture at path to the system gallery under fileName.
     */
    public static void insertToPic(Context context, String path, String fileName) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /**
     * An ACTION_VIEW intent for the file through the app's FileProvider, usable from a non-activity
     * context; null when the type is unknown or the file cannot be shared.
     */
    public static Intent getOpenFileIntent(Context context, File file) {
        String type = getMIMEType(file);
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        return intent;
    }

    public static void openFileWithApp(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showSingletonToast(context, "没有可以打开该文件的应用");
        }
    }

    /**
     * Clears the X5 and system web view caches and their databases.
     */
    public static void clearWebViewCache(Context context) {
        QbSdk.clearAllWebViewCache(context, true);
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        deleteDir(new File(context.getCacheDir(), "webviewCache"));
        deleteDir(new File(context.getFilesDir().getParentFile(), "app_webview"));
    }

    private static void deleteDir(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }
}
