// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public interface OnlineClient extends Serializable {
    int getClientType();
}
