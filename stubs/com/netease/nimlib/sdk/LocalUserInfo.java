// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

class LocalUserInfo implements NimUserInfo {
    final String account;
    String extension;

    LocalUserInfo(String account) {
        this.account = account;
    }

    @Override public String getAccount() { return account; }

    @Override public String getName() { return null; }
    @Override public String getAvatar() { return null; }
    @Override public String getSignature() { return null; }
    @Override public String getExtension() { return extension; }
}
