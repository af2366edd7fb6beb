// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {
    String getSignature();

    String getExtension();
}
