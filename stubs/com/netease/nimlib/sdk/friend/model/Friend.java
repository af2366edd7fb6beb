// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;
import java.util.Map;

public interface Friend extends Serializable {
    Map<String, Object> getExtension();

    String getServerExtension();

    String getAlias();
}
