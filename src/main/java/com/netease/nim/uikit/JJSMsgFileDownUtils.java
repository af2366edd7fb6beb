/*
 * Downloads the attachment of an audio, image, file or video IM message over HTTP or HTTPS into
 * FileUtil.FILE_DIR. Progress and the saved File go back to the caller through a DownCallback.
 * downFile reads url, md5 and extension from the attachment class that matches the message type.
 * It then starts an asynchronous GET through OkHttpUtils, whose FileCallBack forwards events to
 * the caller. Failures and missing URLs show up only as toasts.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class JJSMsgFileDownUtils {
    /**
     * 判断该文件是否存在。
     */
    public static boolean isFileExist(String filepath) {
        // True only for a non-empty path naming something that exists on disk.
        return !(TextUtils.isEmpty(filepath) || !(new File(filepath)).exists());

    }

    /**
     * 下载文件, 有可能是音频，图片，文件，视频
     *
     * @param imMessage
     */
    public static void downFile(Context context, IMMessage imMessage, final DownCallback downCallback) {
        String url = "";
        String md5 = "";
        String extension = "";
        // Each branch casts to the attachment class of its type; any other message type leaves url
        // empty and ends in the "file does not exist" toast below.
        if (imMessage.getMsgType() == MsgTypeEnum.audio) {
            AudioAttachment attachment = (AudioAttachment) imMessage.getAttachment();
            url = attachment.getUrl();
            md5 = attachment.getMd5();
            extension = attachment.getExtension();
        } else if (imMessage.getMsgType() == MsgTypeEnum.image) {
            ImageAttachment attachment = (ImageAttachment) imMessage.getAttachment();
            url = attachment.getUrl();
            md5 = attachment.getMd5();
            extension = attachment.getExtension();
        } else if (imMessage.getMsgType() == MsgTypeEnum.file) {
            FileAttachment attachment = (FileAttachment) imMessage.getAttachment();
            url = attachment.getUrl();
            md5 = attachment.getMd5();
            extension = attachment.getExtension();
        } else if (imMessage.getMsgType() == MsgTypeEnum.video) {
            VideoAttachment attachment = (VideoAttachment) imMessage.getAttachment();
            url = attachment.getUrl();
            md5 = attachment.getMd5();
            extension = attachment.getExtension();
        }
        // Only http or https URLs are fetched; the file is named md5 plus extension, so md5 "abc"
        // with extension "jpg" saves as "abc.jpg", and identical content maps to the same file
        // name.
        if(!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            OkHttpUtils.get().url(url).build().execute(new FileCallBack(FileUtil.FILE_DIR,
                    md5 + "." + extension) {

                @Override
                public void inProgress(float progress) {
                    Log.d("---", "");
                    if (downCallback != null) {
                        downCallback.progress(progress);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // On failure only a toast is shown; downCallback gets no call, so a caller
                    // waiting for success is not told the download ended.
                    ToastUtil.showSingletonToast("加载失败,请重试");
                }

                @Override
                public void onResponse(File response) {
                    if (downCallback != null) {
                        downCallback.success(response);
                    }

                }
            });
        }else{
            ToastUtil.showSingletonToast("文件不存在");
        }
    }

    /**
     * Receives progress from inProgress and the downloaded File from onResponse; both calls are
     * skipped when the callback is null.
     */
    public interface DownCallback {
        void progress(float progress);

        void success(File file);  //成功
    }
}
