package com.belrario.utils;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Downloads offered by web pages, and MIME types of local files.
 */
public class WebViewUtil {

    public static void showDownloadDialog(Context context, String url) {
        showDownloadDialog(context, url, null);
    }

    /**
     * Asks the user, then downloads url into FileUtil.FILE_DIR with the system DownloadManager.
     * fileName may be null to take the last part of the URL.
     */
    public static void showDownloadDialog(final Context context, final String url, final String fileName) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String name = safeName(TextUtils.isEmpty(fileName) ? guessName(url) : fileName);
        new AlertDialog.Builder(context)
                .setTitle("下载文件")
                .setMessage("是否下载 " + name + " ？")
                .setNegativeButton("取消", null)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context, url, name);
                    }
                })
                .show();
    }

    private static void download(Context context, String url, String name) {
        File dir = new File(FileUtil.FILE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(new File(dir, name)));
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm != null) {
            dm.enqueue(request);
            ToastUtil.showToast(context, "开始下载");
        }
    }

    private static String guessName(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(path) ? String.valueOf(System.currentTimeMillis()) : path;
    }

    private static String safeName(String name) {
        String base = new File(name).getName();
        return TextUtils.isEmpty(base) || ".".equals(base) || "..".equals(base)
                ? String.valueOf(System.currentTimeMillis()) : base;
    }

    /**
     * e.g. "a.pdf" gives "application/pdf"; the wildcard type when the extension is unknown.
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "*/*";
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }
}
