package com.netease.nim.uikit.session.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

/**
 * 选图和拍照预览的结果转为待发送的图片文件
 */
public class SendImageHelper {

    public interface Callback {
        /**
         * @param isOrig 是否发原图
         */
        void sendImage(File file, boolean isOrig);
    }

    /**
     * 拍照预览后点了发送
     */
    public static void sendImageAfterPreviewPhotoActivityResult(Intent data, Callback callback) {
        String path = data.getStringExtra("ImageFilePath");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            callback.sendImage(file, path.equals(data.getStringExtra("OrigImageFilePath")));
        }
    }

    /**
     * 从相册选了图片
     */
    public static void sendImageAfterSelfImagePicker(Context context, Intent data, Callback callback) {
        List<String> paths = data.getStringArrayListExtra("photo_list");
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                callback.sendImage(file, false);
            }
        }
    }
}
