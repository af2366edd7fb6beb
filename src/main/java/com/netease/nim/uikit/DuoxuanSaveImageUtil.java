/*
 * Saves a chat message's image or file attachment into FileUtil.FILE_DIR under the MD5 of the
 * attachment URL plus its extension, then broadcasts a media-scanner intent so the gallery picks
 * up the file. downPic first asks getImagePath for an existing local copy and, if there is one,
 * reports success at once. Otherwise, non-GIF image and file messages are downloaded straight to
 * that path with OkHttp. Every other case goes through SavePciTask, which lets Glide fetch the URL
 * into its cache and then copies the result to the same path. Each outcome is reported to
 * SavePicListener with the caller's index, so a caller saving several messages can tell which one
 * finished.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.FileUtil;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;
import okhttp3.Response;

public class DuoxuanSaveImageUtil {

    private static DuoxuanSaveImageUtil duoxuanSaveImageUtil;

    /**
     * Creates the single instance on the first call and returns that same object afterwards; the
     * class holds no other state.
     */
    public static DuoxuanSaveImageUtil getInstance() {
        if (duoxuanSaveImageUtil == null) {
            duoxuanSaveImageUtil = new DuoxuanSaveImageUtil();
        }
        return duoxuanSaveImageUtil;
    }


    /**
     * 获取图片在本地的路径
     */
    public String getImagePath(IMMessage imMessage) {
        // The cast requires a FileAttachment; any other attachment type throws ClassCastException.
        FileAttachment attachment = (FileAttachment) imMessage.getAttachment();
        String strFile2 = "";
        // GIFs skip the lookup and always get "", so downPic fetches them again every time. Only
        // the exact forms "gif" and "GIF" count; "Gif" is treated as a normal image.
        if (!"gif".equals(attachment.getExtension()) && !"GIF".equals(attachment.getExtension())) {//当前文件不为gif
            File file2 = new File(FileUtil.FILE_DIR);
            if (!file2.exists()) {
                file2.mkdirs();
            }
            // For a URL whose MD5 is H and an extension of "jpg", this gives FILE_DIR + "/H.jpg".
            // Both save paths write under the same name, so a saved file is found here later.
            strFile2 = file2 + "/" + MD5.getStringMD5(attachment.getUrl()) + "." + attachment.getExtension();
            if (isDownloaded(strFile2)) {
                return strFile2;
            }

        }
        // "" means either not saved yet or a GIF; downPic treats both as "download needed".
        return "";
    }


    /**
     * 判断本地是否存在已下图片
     */
    private boolean isDownloaded(String filePath) {
        return FileDownloadUtil.isFileExist(filePath);
    }

    /**
     * 下载图片
     */
    public void downPic(Context context, IMMessage message, SavePicListener savePicListener, int index) {
        String imagePath = "" + getImagePath(message);
        if (TextUtils.isEmpty(imagePath)) {
            String mUrl = "";
            FileAttachment attachment = (FileAttachment) message.getAttachment();
            mUrl = ((FileAttachment) message.getAttachment()).getUrl();
            //判断当前是否为gif
            boolean isGif = false;
            if ("gif".equals(attachment.getExtension()) || "GIF".equals(attachment.getExtension())) {
                isGif = true;
            }
            // Only non-GIF image and file messages take the direct download. GIFs and any other
            // message type with a file attachment go through the Glide task.
            if ((message.getMsgType() == MsgTypeEnum.image ||
                    message.getMsgType() == MsgTypeEnum.file) && !isGif) {


                // The extra boolean only selects the private overload below.
                downPic(context, message, true, savePicListener, index);
            } else {
                new SavePciTask(context, message, savePicListener, index).execute(mUrl);
            }
        } else {
            // An existing copy is reported as a success before the scan broadcast, and no toast is
            // shown, unlike the task path.
            if (savePicListener != null) {
                savePicListener.success(index);
            }
            File saveFile = new File(imagePath);
            // The media-scanner broadcast asks the system to index the file so it shows up in the
            // gallery.
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri uri = Uri.fromFile(saveFile);
            localIntent.setData(uri);
            context.sendBroadcast(localIntent);
        }

    }

    /**
     * Downloads the attachment URL straight into FILE_DIR, using the same MD5-plus-extension name
     * that getImagePath checks, so a later call finds the file and skips the download.
     */
    private void downPic(final Context context, IMMessage message, boolean isFile, final SavePicListener savePicListener, final int index) {
        String fileName = "";
        File file = new File(FileUtil.FILE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String fileNames = MD5.getStringMD5(attachment.getUrl()) + "." + attachment.getExtension();
        fileName = fileNames;
        String mUrl = ((FileAttachment) message.getAttachment()).getUrl();

        // FileCallBack writes the response body to that directory and file name and then passes
        // the resulting File to onResponse.
        OkHttpUtils.get().url(mUrl).build().execute(new FileCallBack(FileUtil.FILE_DIR, fileName) {
            @Override
            public void inProgress(float progress) {

            }

            // A failed request only reports saveFail and shows no toast.
            @Override
            public void onError(Call call, Response response, Exception e) {
                if (savePicListener != null) {
                    savePicListener.saveFail(index);
                }

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onResponse(File response) {
                //更新相册以及并提示
                Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri uri = Uri.fromFile(response);
                localIntent.setData(uri);
                context.sendBroadcast(localIntent);

                if (savePicListener != null) {
                    savePicListener.success(index);
                }

            }
        });

    }

    /**
     * On Android's AsyncTask, doInBackground runs off the main thread, so Glide's blocking get()
     * stays off the UI thread, and onPostExecute runs on the main thread to show toasts and call
     * the listener.
     */
    class SavePciTask extends AsyncTask<String, String, String> {

        private Context context;
        private IMMessage imMessage;
        private SavePicListener savePicListener;
        /**
         * The index is only echoed back to the listener so the caller can match the result to its
         * request.
         */
        private int index = 0;

        public SavePciTask(Context context, IMMessage imMessage, SavePicListener savePicListener, int index) {
            this.context = context;
            this.imMessage = imMessage;
            this.savePicListener = savePicListener;
            this.index = index;
        }


        @Override
        protected String doInBackground(String... strings) {

            // Only the first URL is used. A missing URL returns "", which leads to the "still
            // loading" failure in onPostExecute.
            if (strings != null && strings[0] != null) {
                String url = strings[0];

                // downloadOnly returns a future for the source file Glide stores in its own disk
                // cache; the file still has to be copied into FILE_DIR.
                FutureTarget<File> future = Glide.with(context)
                        .load(url)
                        .downloadOnly(1000, 1000);
                try {
                    // get() blocks until Glide finishes and yields the cached file, whose absolute
                    // path is passed on.
                    return future.get().getAbsolutePath();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

            }


            // An interrupt or a failed download also ends here, and the empty result is treated as
            // a failure.
            return "";
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            if (!TextUtils.isEmpty(path)) {

                File saveFile = null;
                File file1 = new File(FileUtil.FILE_DIR);
                if (!file1.exists()) {
                    file1.mkdirs();
                }

                FileAttachment attachment = (FileAttachment) imMessage.getAttachment();
                // This is the same name scheme that getImagePath and the direct download use.
                String fileNames = file1 + "/" + MD5.getStringMD5(attachment.getUrl()) + "." + attachment.getExtension();
                // The copy is skipped when the target already exists, so an earlier save is not
                // overwritten.
                if (!FileDownloadUtil.isFileExist(fileNames)) {
                    copyFile(path, fileNames);
                }
                // The second existence check decides the outcome: whether the copy never started
                // or was removed after an error, a missing target is reported as a save failure.
                if (!FileDownloadUtil.isFileExist(fileNames)) {
                    ToastUtil.showSingletonToast(context, "保存失败");
                    if (savePicListener != null) {
                        savePicListener.saveFail(index);
                    }
                    return;
                }
                saveFile = new File(fileNames);
                //更新相册以及并提示
                Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri uri = Uri.fromFile(saveFile);
                localIntent.setData(uri);

                context.sendBroadcast(localIntent);

                ToastUtil.showSingletonToast(context, "保存成功");

                if (savePicListener != null) {
                    savePicListener.success(index);
                }


            } else {
                ToastUtil.showSingletonToast(context, "图片加载中，请稍后再试试");
                if (savePicListener != null) {
                    savePicListener.saveFail(index);
                }
            }

        }

    }


    /**
     * Copies in 1024-byte chunks. It does nothing if the source is missing. On an error the
     * partial target is deleted, so the caller can check whether the target exists.
     */
    private void copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1024];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("复制文件操作出错");
            e.printStackTrace();
            // the streams are closed by now; a partial copy is not left as the target
            new File(newPath).delete();

        }

    }

    /**
     * Both callbacks receive the index the caller passed to downPic.
     */
    public interface SavePicListener {
        void success(int index);

        void saveFail(int index);

    }

}
