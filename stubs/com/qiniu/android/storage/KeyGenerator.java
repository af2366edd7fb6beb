// Stand-in for the Qiniu cloud storage SDK (com.qiniu:qiniu-android-sdk): see storage/UploadManager.java.
package com.qiniu.android.storage;

import java.io.File;

public interface KeyGenerator {
    String gen(String key, File file);
}
