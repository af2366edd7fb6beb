package com.netease.nim.uikit.common.util.storage;

import android.os.Environment;

import com.netease.nim.uikit.NimUIKit;

import java.io.File;

/**
 * 文件存放位置
 */
public class StorageUtil {

    /**
     * 系统相册目录
     */
    public static String getSystemImagePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
    }

    /**
     * 应用存储目录下某类文件的路径，目录不存在时建好
     */
    public static String getWritePath(String fileName, StorageType type) {
        File dir = new File(NimUIKit.getContext().getExternalFilesDir(null), type.getStoragePath());
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }
}
