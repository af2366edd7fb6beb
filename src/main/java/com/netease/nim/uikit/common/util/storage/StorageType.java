package com.netease.nim.uikit.common.util.storage;

/**
 * 应用存储目录下的子目录
 */
public enum StorageType {
    /**
     * 临时文件
     */
    TYPE_TEMP("temp/");

    private final String storagePath;

    StorageType(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getStoragePath() {
        return storagePath;
    }
}
