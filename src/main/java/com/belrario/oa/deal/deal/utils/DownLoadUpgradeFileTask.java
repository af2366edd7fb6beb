/*
 * Downloads one file from a URL on a background thread into a given directory, tracks it in a
 * single status-bar notification and opens the file once it is saved. The constructor prepares the
 * notification builder, adding a channel on Android 8.0 and later, and onPreExecute posts it.
 * doInBackground takes the file name from the Content-Disposition header, following the location
 * header when the first response lacks it. It then either resumes an existing partial file or
 * rewrites it from scratch, publishing whole-percent progress. onProgressUpdate, onPostExecute and
 * onCancelled re-notify under the same id, replacing that one notification; every failure path
 * calls cancel(true), so the task ends in onCancelled.
 */
package com.belrario.oa.deal.deal.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.belrario.oa.R;
import com.belrario.oa.utils.UpgradeUtil;
import com.belrario.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The result is the absolute path of the saved file, or null when nothing usable was produced;
 * progress values are whole percentages.
 */
public class DownLoadUpgradeFileTask extends AsyncTask<Void, Integer, String> {
    private String mUrl;
    private Context mContext;
    private String mDownloadFileDir;
    /**
     * When true, an existing local file no larger than the remote size is continued with a range
     * request instead of being replaced.
     */
    private boolean mSupportBreakPoint;

    private Notification mNoti;
    private NotificationManager mNotiManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Static and computed once when the class loads, so every task in the process posts to and
     * overwrites the same notification.
     */
    private final static int notificationId = (int) System.currentTimeMillis();
    private NotificationChannel notificationChannel;

    /**
     * Set in doInBackground and read again in onPostExecute, which runs after the download thread
     * has finished.
     */
    private String fileName;
    private String type;
    //android 8.0通知渠道id和名称
    private static final String DOWNLOAD_APP_CHANNEL_ID = "download_app_channel_id";
    private static final String DOWNLOAD_APP_CHANNEL_NAME= "下载";

    /**
     * Only the application context is kept, and the builder is prepared here so the later
     * callbacks only change its text, progress and actions.
     */
    public DownLoadUpgradeFileTask(Context context, String url, String dir, boolean supportBreakPoint) {
        this.mUrl = url;
        this.mContext = context.getApplicationContext();
        this.mDownloadFileDir = dir;
        this.mSupportBreakPoint = supportBreakPoint;

        mNotiManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // From API 26 a notification must name a channel to be shown; creating the same channel id
        // again for a later task does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(DOWNLOAD_APP_CHANNEL_ID, DOWNLOAD_APP_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(false);
            mNotiManager.createNotificationChannel(notificationChannel);
            mBuilder = new NotificationCompat.Builder(mContext, DOWNLOAD_APP_CHANNEL_ID);
        } else {
            mBuilder = new NotificationCompat.Builder(mContext);
        }

        mBuilder.setAutoCancel(false);
        mBuilder.setContentTitle(mContext.getString(R.string.upgrade_is_loading));
        mBuilder.setSmallIcon(R.mipmap.ic_notification);
        // Determinate bar with a maximum of 100 that starts at 0, matching the percentages
        // published later.
        mBuilder.setProgress(100, 0, false);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setTicker(mContext.getString(R.string.upgrade_is_loading));

        mNoti = mBuilder.build();
        mNoti.flags = Notification.FLAG_SHOW_LIGHTS;
    }

    @Override
    protected void onPreExecute() {
        // 一旦发出通知，以后就可以使用当前的mBuilder对通知的样式进行修改
        mNoti = mBuilder.build();
        mNoti.flags = Notification.FLAG_SHOW_LIGHTS;
        // The sound, light and LED fields are set on the built Notification object, so they are
        // reapplied after every build() that should carry them.
        mNoti.defaults = Notification.DEFAULT_SOUND;
        // 指定状态栏的指示小灯的色彩、亮灭的时间
        mNoti.ledARGB = Color.CYAN;
        mNoti.ledOffMS = 2000;
        mNoti.ledOnMS = 2000;
        // 发出通知
        mNotiManager.notify(notificationId, mNoti);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        InputStream inputStream = null;

        FileOutputStream outputStream = null;
        RandomAccessFile randomFile = null;

        long netFileSize = 0;
        long downloadedSize = 0;

        try {
            // The remote size comes from a separate request through UpgradeUtil; it is the divisor
            // for progress and the limit for deciding whether to resume.
            netFileSize = UpgradeUtil.getNetFileSize(mUrl);
            URL url = new URL(mUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setRequestMethod("GET");

            // Reading a header implicitly connects. HttpURLConnection exposes header bytes as
            // ISO-8859-1 characters, and re-decoding those bytes as GBK recovers names written in
            // that encoding.
            if (!TextUtils.isEmpty(connection.getHeaderField("Content-Disposition"))) {
                fileName = new String(connection.getHeaderField("Content-Disposition").getBytes("ISO-8859-1"), "GBK");
            } else {
                // Without the header, the response is treated as a redirect: the size and name are
                // fetched again from the location URL, and a fresh GET connection to that URL is
                // prepared.
                String str = connection.getHeaderField("location");
                connection.disconnect();
                url = new URL(str);
                netFileSize = UpgradeUtil.getNetFileSize(str);
                HttpURLConnection headerConnection = (HttpURLConnection) url.openConnection();
                try {
                    fileName = new String(headerConnection.getHeaderField("Content-Disposition").getBytes("ISO-8859-1"), "GBK");
                } finally {
                    headerConnection.disconnect();
                }

                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(5 * 1000);
                connection.setReadTimeout(10 * 1000);
                connection.setRequestMethod("GET");
            }

            // Keeps the text after the first '=', so "attachment;filename=app.apk" becomes
            // "app.apk"; with no '=', indexOf gives -1 and the whole value is kept.
            fileName = fileName.substring(fileName.indexOf("=")+1, fileName.length());
            if (TextUtils.isEmpty(fileName)) {
                ToastUtil.showSingletonToast(mContext, "文件名获取失败");
                cancel(true);
                return null;
            }

            File downloadDir = new File(mDownloadFileDir);
            File downloadFile = new File(downloadDir, fileName);
            // Rejects names such as "../x" whose resolved path would land outside the download
            // directory.
            if (!isInsideDir(downloadDir, downloadFile)) {
                ToastUtil.showSingletonToast(mContext, "文件名获取失败");
                cancel(true);
                return null;
            }

            // A local file larger than the remote size fails this test and falls through to a
            // fresh download.
            if (mSupportBreakPoint && downloadFile.exists() && downloadFile.length() <= netFileSize) {
                downloadedSize = downloadFile.length();

                // Equal sizes mean the file is already complete, so its path is returned without
                // any transfer.
                if (downloadedSize == netFileSize) {
                    return downloadFile.getAbsolutePath();
                }
                // The earlier connection has already connected by reading headers, and request
                // properties cannot be added after that, so a new connection carries the Range
                // header.
                connection.disconnect();
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(5 * 1000);
                connection.setReadTimeout(10 * 1000);
                connection.setRequestMethod("GET");
                // 开始位置
                connection.setRequestProperty("RANGE", "bytes=" + downloadedSize + "-");
                // 连接网络
                connection.connect();

                inputStream = connection.getInputStream();
                // Mode "rws" writes both the content and the file metadata to storage
                // synchronously on every write.
                randomFile = new RandomAccessFile(downloadFile, "rws");
                // A server that ignores the range answers 200 with the whole body, so the file is
                // truncated and written again from offset 0.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    downloadedSize = 0;
                    randomFile.setLength(0);
                }

                byte[] bytes = new byte[60 * 1024];
                int temp, tempCount = 0;

                // 从已下载的位置继续写入
                randomFile.seek(downloadedSize);
                // 开始读取
                temp = inputStream.read(bytes, 0, bytes.length);
                while (temp > 0) {
                    // 判断用户是否取消下载
                    if (isCancelled()) {
                        return null;
                    }
                    randomFile.write(bytes, 0, temp);
                    downloadedSize += temp;
                    // The long multiplication happens before division, so 3,000,000 of 10,000,000
                    // bytes gives 30 without overflowing int.
                    int progress = (int) (downloadedSize * 100 / netFileSize);

                    // Publishes only when the whole percentage rises, which limits notification
                    // updates to about one hundred.
                    if (progress - tempCount > 0) {
                        publishProgress(progress);
                        tempCount = progress;
                    }

                    temp = inputStream.read(bytes, 0, bytes.length);
                }

                randomFile.close();
                return downloadFile.getAbsolutePath();

            } else {
                connection.connect();
                inputStream = connection.getInputStream();
                // The fresh path clears the download directory through UpgradeUtil before creating
                // the new file.
                UpgradeUtil.deleteContentsOfDir(downloadDir);
                outputStream = new FileOutputStream(downloadFile);

                byte[] bytes = new byte[60 * 1024];
                int temp, tempCount = 0;

                temp = inputStream.read(bytes, 0, bytes.length);
                while (temp > 0) {
                    // 判断用户是否取消下载
                    if (isCancelled()) {
                        return null;
                    }
                    outputStream.write(bytes, 0, temp);
                    downloadedSize += temp;
                    int progress = (int)(downloadedSize * 100 / netFileSize);

                    if (progress - tempCount > 0) {
                        publishProgress(progress);
                        tempCount = progress;
                    }

                    temp = inputStream.read(bytes, 0, bytes.length);
                }
                outputStream.flush();

                return downloadFile.getAbsolutePath();
            }


        } catch (MalformedURLException e) {
            // After cancel(true), AsyncTask delivers the outcome to onCancelled instead of
            // onPostExecute, so the failure notification replaces the progress bar.
            cancel(true);
        } catch (IOException e) {
            cancel(true);
        } catch (Exception e) {
            cancel(true);
        } finally {
            // The finally block also runs on the early returns inside the try block, such as a
            // cancelled loop or a completed download, so streams are closed on every path.
            try {
                UpgradeUtil.closeInputStream(inputStream);
                UpgradeUtil.closeOutputStream(outputStream);
            } catch (Exception e) {
            }
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (IOException e) {
                }
            }
        }

        return null;

    }

    /**
     * Compares canonical paths after appending a trailing separator, so a directory "/data/dl"
     * does not match a file "/data/dl2/x"; IOException reaches the caller's catch and cancels the
     * task.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }


    @Override
    protected void onPostExecute(String result) {
        // An empty result ends here quietly, and the notification keeps its last progress state.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        super.onPostExecute(result);

        type = WebViewUtil.getMIMEType(new File(result));
        // An unknown MIME type stops here after a toast, so the notification never switches to the
        // completed state.
        if(TextUtils.isEmpty(type))
        {
            ToastUtil.showSingletonToast(mContext, "未知的文件类型！不能打开该文件");
            return;
        }
        else {
            if(type.startsWith("image/")){
                WebViewUtil.insertToPic(mContext, result, fileName);
            }
        }
        Intent intent = WebViewUtil.getOpenFileIntent(mContext, new File(result));
        mBuilder.setTicker(mContext.getString(R.string.downed_complete));
        mBuilder.setContentTitle(mContext.getString(R.string.downed_complete));
        mBuilder.setSmallIcon(R.mipmap.ic_notification);

        // Without an intent the notification still shows completion but has no tap action.
        if (intent != null) {
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext,
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setContentIntent(pendingIntent);

        }
        mBuilder.setContentText(mContext.getString(R.string.has_downed) + " 100%");
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        mNoti = mBuilder.setProgress(100, 100, false).build();
        mNoti.flags = Notification.FLAG_SHOW_LIGHTS;
        mNoti.defaults = Notification.DEFAULT_SOUND;
        mNoti.ledARGB = Color.CYAN;
        mNoti.ledOffMS = 2000;
        mNoti.ledOnMS = 2000;
        mNotiManager.notify(notificationId, mNoti);
        // The file is also opened directly, in addition to the tap action placed on the
        // notification.
        WebViewUtil.openFileWithApp(mContext,intent);

    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // A value of 100 is skipped because onPostExecute posts the completed notification itself.
        if (values[0] < 100) {
            mBuilder.setContentText(mContext.getString(R.string.has_downed) + " " + values[0] + "%");
            mNoti = mBuilder.setProgress(100, values[0], false).build();
            mNotiManager.notify(notificationId, mNoti);
        }
    }

    @Override
    protected void onCancelled(String s) {
        mBuilder.setTicker(mContext.getString(R.string.download_fail));
        mBuilder.setContentTitle(mContext.getString(R.string.download_fail));
        mBuilder.setContentText(mContext.getString(R.string.please_try_later));
        mBuilder.setSmallIcon(R.mipmap.ic_notification);
        // FLAG_NO_CREATE only looks up an existing matching PendingIntent and yields null
        // otherwise, in which case the notification gets no tap action.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(), PendingIntent.FLAG_NO_CREATE);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        mBuilder.setAutoCancel(true);
        mNoti = mBuilder.build();
        // Auto-cancel here lets the user dismiss the failure notice by tapping it, unlike the
        // progress notification.
        mNoti.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        mNoti.defaults = Notification.DEFAULT_SOUND;
        mNoti.ledARGB = Color.CYAN;
        mNoti.ledOffMS = 2000;
        mNoti.ledOnMS = 2000;
        mNotiManager.notify(notificationId, mNoti);

    }
}
