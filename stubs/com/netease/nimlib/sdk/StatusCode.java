// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED
}
