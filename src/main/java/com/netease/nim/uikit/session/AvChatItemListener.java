/*
 * Callback for chat-item taps: an avatar tap passes AvChatData, and an image tap passes the
 * message, URL and a Bundle.
 */
package com.netease.nim.uikit.session;

import android.os.Bundle;

import com.netease.nim.uikit.model.AvChatData;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface AvChatItemListener {

    void onAvatarClicked(AvChatData item);

    void onImageClicked(IMMessage message, String url, Bundle bundle);
}
