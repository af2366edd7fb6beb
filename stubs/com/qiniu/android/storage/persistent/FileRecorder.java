// Stand-in for the Qiniu cloud storage SDK (com.qiniu:qiniu-android-sdk): the resume recorder. The stand-in
// upload sends each file whole, so nothing is recorded.
package com.qiniu.android.storage.persistent;

import java.io.File;
import java.io.IOException;

public final class FileRecorder {
    public String directory;

    public FileRecorder(String directory) throws IOException {
        this.directory = directory;
        File f = new File(directory);
        if (!f.isDirectory() && !f.mkdirs()) {
            throw new IOException("mkdir failed");
        }
    }
}
