// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    AddFriend
}
