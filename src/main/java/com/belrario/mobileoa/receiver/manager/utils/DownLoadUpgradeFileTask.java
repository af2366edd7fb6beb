package com.belrario.mobileoa.receiver.manager.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.belrario.oa.appUpdate.utils.AppInstallUtil;
import com.belrario.oa.utils.UpgradeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an installer into a folder, shows the progress in a notification with the given icon,
 * and opens the installer when the file is complete. With break-point support a partial file of
 * the same name is continued rather than fetched again.
 */
public class DownLoadUpgradeFileTask extends AsyncTask<Void, Integer, String> {

    private static final String CHANNEL_ID = "download_upgrade_channel_id";
    private static final String CHANNEL_NAME = "下载";
    private static final String DEFAULT_FILE_NAME = "upgrade.apk";

    private final Context mContext;
    private final String mUrl;
    private final int mIcon;
    private final String mDownloadFileDir;
    private final boolean mSupportBreakPoint;
    private final int mNotificationId = (int) System.currentTimeMillis();
    private final NotificationManager mNotiManager;
    private final NotificationCompat.Builder mBuilder;

    public DownLoadUpgradeFileTask(Context context, String url, int icon, String dir, boolean supportBreakPoint) {
        this.mContext = context.getApplicationContext();
        this.mUrl = url;
        this.mIcon = icon;
        this.mDownloadFileDir = dir;
        this.mSupportBreakPoint = supportBreakPoint;
        mNotiManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            mNotiManager.createNotificationChannel(channel);
        }
        mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        mBuilder.setSmallIcon(mIcon);
        mBuilder.setAutoCancel(false);
        mBuilder.setOngoing(true);
        mBuilder.setContentTitle("正在下载");
        mBuilder.setTicker("正在下载");
        mBuilder.setProgress(100, 0, false);
    }

    @Override
    protected void onPreExecute() {
        mNotiManager.notify(mNotificationId, mBuilder.build());
    }

    @Override
    protected String doInBackground(Void... voids) {
        if (TextUtils.isEmpty(mUrl)) {
            return null;
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            File dir = new File(mDownloadFileDir);
            dir.mkdirs();
            File file = new File(dir, fileName(mUrl));
            long downloaded = mSupportBreakPoint && file.isFile() ? file.length() : 0;

            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setRequestMethod("GET");
            if (downloaded > 0) {
                connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
            }
            int code = connection.getResponseCode();
            if (code == 416) {
                // The range starts at the end of the file: the earlier run finished it.
                connection.disconnect();
                return file.getAbsolutePath();
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                connection.disconnect();
                return null;
            }
            boolean resume = code == HttpURLConnection.HTTP_PARTIAL;
            if (!resume) {
                downloaded = 0;
            }
            long length = connection.getContentLength();
            long total = length > 0 ? downloaded + length : UpgradeUtil.getNetFileSize(mUrl);

            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(file, resume);
            byte[] buffer = new byte[60 * 1024];
            int lastProgress = -1;
            int read;
            while ((read = inputStream.read(buffer)) > 0) {
                if (isCancelled()) {
                    return null;
                }
                outputStream.write(buffer, 0, read);
                downloaded += read;
                if (total > 0) {
                    int progress = (int) (downloaded * 100 / total);
                    if (progress > lastProgress) {
                        lastProgress = progress;
                        publishProgress(progress);
                    }
                }
            }
            outputStream.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            UpgradeUtil.closeInputStream(inputStream);
            UpgradeUtil.closeOutputStream(outputStream);
        }
    }

    /**
     * The last path segment of the address, or upgrade.apk when it has none.
     */
    private static String fileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? DEFAULT_FILE_NAME : name;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (values[0] < 100) {
            mBuilder.setContentText("已下载 " + values[0] + "%");
            mBuilder.setProgress(100, values[0], false);
            mNotiManager.notify(mNotificationId, mBuilder.build());
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (TextUtils.isEmpty(result)) {
            showFailure();
            return;
        }
        Intent intent = AppInstallUtil.getInstance().install(mContext, result);
        mBuilder.setOngoing(false);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentTitle("下载完成");
        mBuilder.setTicker("下载完成");
        mBuilder.setContentText("已下载 100%");
        mBuilder.setProgress(100, 100, false);
        if (intent != null) {
            mBuilder.setContentIntent(PendingIntent.getActivity(mContext, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        mNotiManager.notify(mNotificationId, mBuilder.build());
        if (intent != null) {
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onCancelled(String result) {
        showFailure();
    }

    private void showFailure() {
        mBuilder.setOngoing(false);
        mBuilder.setAutoCancel(true);
        mBuilder.setProgress(0, 0, false);
        mBuilder.setContentTitle("下载失败");
        mBuilder.setTicker("下载失败");
        mBuilder.setContentText("请稍后重试");
        mNotiManager.notify(mNotificationId, mBuilder.build());
    }
}
