// Stand-in for the Alibaba hot-fix SDK (com.taobao.sophix, not served on Maven Central).
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
