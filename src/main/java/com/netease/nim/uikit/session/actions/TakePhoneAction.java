/*
 * Base input-panel action that picks or shoots images and hands each result to a subclass's
 * onPicked. A tap opens the picker under request code 4. A gallery pick is sent at once, while a
 * camera shot first goes to a preview screen under code 6. That screen's result either sends the
 * image or, on retake, reopens the picker under code 4. Codes are wrapped by makeRequestCode when
 * a request starts, and onActivityResult switches on the plain values 4 and 6.
 */
package com.netease.nim.uikit.session.actions;

import android.content.Intent;
import android.text.TextUtils;

import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.media.picker.activity.PreviewImageFromCameraActivity;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.session.helper.SendImageHelper;

import java.io.File;

/**
 * 拍照/图片库
 */
public abstract class TakePhoneAction extends com.netease.nim.uikit.session.actions.BaseAction {
    public static final String JPG = ".jpg";
    public static final String MIME_JPEG = "image/jpeg";
    /**
     * Caps multi-select at 9 images. Crop output is square, with both sides set to 720.
     */
    private static final int PICK_IMAGE_COUNT = 9;
    private static final int PORTRAIT_IMAGE_WIDTH = 720;

    private boolean crop = false;
    private boolean multiSelect;

    protected TakePhoneAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    @Override
    public void onClick() {
        // Code 4 routes the picker's result back to onPickImageActivityResult.
        int requestCode = makeRequestCode(4);
        showSelector(getTitleId(), requestCode, multiSelect, tempFile());
    }

    private String tempFile() {
        // Each call builds a new .jpg path, named by get32UUID, under TYPE_TEMP storage.
        return StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP);
    }

    private void showSelector(int titleId, int requestCode, boolean multiSelect, String outputPath) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = titleId;
        option.multiSelect = multiSelect;
        option.multiSelectMaxCount = PICK_IMAGE_COUNT;
        option.crop = crop;
        option.cropOutputImageWidth = PORTRAIT_IMAGE_WIDTH;
        option.cropOutputImageHeight = PORTRAIT_IMAGE_WIDTH;

        option.outputPath = outputPath;

        PickImageHelper.takePhone(getActivity(), requestCode, option);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so a cancelled request still reaches these handlers. Any code
        // other than 4 or 6 is ignored.
        switch (requestCode) {
            case 4:
                onPickImageActivityResult(requestCode, data);
                break;
            case 6:
                onPreviewImageActivityResult(requestCode, data);
                break;
        }
    }

    private void onPickImageActivityResult(int requestCode, Intent data) {
        // Without data, the picker-error toast is shown and nothing is sent.
        if (data == null) {
            ToastUtil.showSingletonToast(getActivity(), getActivity().getString(R.string.picker_image_error));
            return;
        }
        // When from_local is true, the image is a gallery pick and is sent directly. When it is
        // false or absent, the image is a camera shot and must pass through preview first.
        boolean fromLocal = data.getBooleanExtra("from_local", false);
        if (fromLocal) {
            // 发送本地选择的图片
            sendImageAfterSelfImagePicker(data);
        } else {
            // 发送拍照得到的图片
            Intent intent = new Intent();
            // If file_path is empty, the error toast has already been shown and no preview opens.
            if (!handleImagePath(intent, data)) {
                return;
            }
            // The intent carries OrigImageFilePath and ImageFilePath, the absolute form of the
            // same path. The preview's result comes back under code 6.
            intent.setClass(getActivity(), PreviewImageFromCameraActivity.class);
            getActivity().startActivityForResult(intent, makeRequestCode(6));
        }
    }

    private boolean handleImagePath(Intent intent, Intent data) {
        String path = data.getStringExtra("file_path");
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showSingletonToast(getActivity(), getActivity().getString(R.string.picker_image_error));
            return false;
        }
        File file = new File(path);

        // Thumbnails are made from the original file before the preview starts.
        intent.putExtra("OrigImageFilePath", path);

        data.getExtras().getBoolean("from_local", true);

        // 生成缩略图
        ImageUtil.makeThumbnails(getActivity(), file);

        intent.putExtra("ImageFilePath", file.getAbsolutePath());

        return true;
    }

    /**
     * 图片预览覆写源文件
     */
    private void sendImageAfterPreviewPhotoActivityResult(Intent data) {
        SendImageHelper.sendImageAfterPreviewPhotoActivityResult(data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File file, boolean isOrig) {
                onPicked(file);
            }
        });
    }

    /**
     * 发送指定路径的图片（非拍照）
     */
    private void sendImageAfterSelfImagePicker(Intent data) {
        SendImageHelper.sendImageAfterSelfImagePicker(getActivity(), data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File file, boolean isOrig) {
                onPicked(file);
            }
        });
    }

    private void onPreviewImageActivityResult(int requestCode, Intent data) {
        // RESULT_SEND passes the previewed image to onPicked. RESULT_RETAKE reopens the picker
        // with a fresh temp path under code 4, so the shoot-and-preview loop can repeat. If
        // neither flag is set, nothing happens.
        if (data.getBooleanExtra("RESULT_SEND", false)) {

            sendImageAfterPreviewPhotoActivityResult(data);

        } else {
            if (data.getBooleanExtra("RESULT_RETAKE", false)) {
                String tempFile = tempFile();
                switch (requestCode) {
                    // This method is only called for code 6, so this case is the one that runs.
                    case 6:
                        PickImageActivity.start(getActivity(), makeRequestCode(4), 2, tempFile);
                        break;
                }
            }
        }
    }

    /**
     * Receives each file that the send helpers return, whether it came from the gallery path or
     * the preview path.
     */
    protected abstract void onPicked(File file);
}
