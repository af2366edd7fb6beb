package com.netease.nim.uikit.session.audio;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 播放语音消息，全局一个
 */
public class MessageAudioControl extends BaseAudioControl<IMMessage> {

    private static MessageAudioControl instance;

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl(context);
        }
        return instance;
    }

    private MessageAudioControl(Context context) {
        super(context);
    }

    /**
     * 语音消息优先播本地文件，没有时播网络地址
     */
    @Override
    protected Playable createPlayable(IMMessage message) {
        if (!(message.getAttachment() instanceof AudioAttachment)) {
            return null;
        }
        final AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        final String path = !TextUtils.isEmpty(attachment.getPath()) ? attachment.getPath() : attachment.getUrl();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new Playable() {
            @Override
            public long getDuration() {
                return attachment.getDuration();
            }

            @Override
            public String getPath() {
                return path;
            }
        };
    }
}
