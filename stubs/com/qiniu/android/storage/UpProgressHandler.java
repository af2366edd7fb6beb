// Stand-in for the Qiniu cloud storage SDK (com.qiniu:qiniu-android-sdk): see storage/UploadManager.java.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
