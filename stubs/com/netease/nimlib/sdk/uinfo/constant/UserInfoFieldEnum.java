// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    EXTEND
}
