// Stand-in for the Baidu cloud storage (BOS) Android SDK (com.baidubce, not served on Maven Central as used).
package com.baidubce.services.bos.callback;

public interface BosProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
