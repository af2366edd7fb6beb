package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;

import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;

/**
 * 选图片：拍照或从相册选
 */
public class PickImageHelper {

    public static class PickImageOption {
        /**
         * 选择框的标题
         */
        public int titleResId;
        /**
         * 相册是否多选
         */
        public boolean multiSelect = true;
        /**
         * 多选时最多几张
         */
        public int multiSelectMaxCount = 9;
        /**
         * 是否裁剪
         */
        public boolean crop = false;
        public int cropOutputImageWidth = 720;
        public int cropOutputImageHeight = 720;
        /**
         * 拍照保存的路径
         */
        public String outputPath;
    }

    /**
     * 弹出“拍照”“从相册选择”，结果以 requestCode 回到 activity
     */
    public static void takePhone(final Activity activity, final int requestCode, final PickImageOption option) {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setTitle(activity.getString(option.titleResId));
        dialog.addItem("拍照", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                PickImageActivity.start(activity, requestCode, PickImageActivity.FROM_CAMERA, option.outputPath);
            }
        });
        dialog.addItem("从相册选择", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                PickImageActivity.start(activity, requestCode, PickImageActivity.FROM_LOCAL, option.outputPath,
                        option.multiSelect, option.multiSelectMaxCount);
            }
        });
        dialog.show();
    }
}
