package com.common.ui.library.widget.galleryfinal;

import android.content.Context;
import android.content.Intent;

import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Opens the system picker (and, when enabled, the camera) for photos and hands the result to the
 * callback. init must run first, normally in the application.
 */
public class GalleryFinal {

    private static CoreConfig mCoreConfig;
    private static FunctionConfig mCurrentFunctionConfig;
    private static OnHanlderResultCallback mCallback;
    private static int mRequestCode;

    public interface OnHanlderResultCallback {
        /**
         * @param resultList the already selected photos followed by the new ones
         * @param isCamera   whether the new photo was taken with the camera
         */
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, boolean isCamera);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig coreConfig) {
        mCoreConfig = coreConfig;
    }

    static CoreConfig getCoreConfig() {
        return mCoreConfig;
    }

    static FunctionConfig getFunctionConfig() {
        return mCurrentFunctionConfig;
    }

    static int getRequestCode() {
        return mRequestCode;
    }

    static OnHanlderResultCallback getCallback() {
        return mCallback;
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, false);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, true);
    }

    /**
     * Multiple choice as openGalleryMuti; the type names the calling screen only.
     */
    public static void openGalleryMutis(int requestCode, FunctionConfig config, OnHanlderResultCallback callback, String type) {
        open(requestCode, config, callback, true);
    }

    private static void open(int requestCode, FunctionConfig config, OnHanlderResultCallback callback, boolean multi) {
        if (mCoreConfig == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "请先初始化GalleryFinal");
            }
            return;
        }
        if (config == null) {
            config = mCoreConfig.getFunctionConfig();
        }
        if (config == null) {
            config = new FunctionConfig.Builder().build();
        }
        if (multi && config.getMaxSize() <= config.getSelectedList().size()) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "最多只能选择" + config.getMaxSize() + "张");
            }
            return;
        }
        mCurrentFunctionConfig = config;
        mCallback = callback;
        mRequestCode = requestCode;
        Context context = mCoreConfig.getContext();
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        intent.putExtra(PhotoSelectActivity.EXTRA_MULTI, multi);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
