package com.belrario.chat.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.chat.avchatkit.AVPrivatizationConfig;
import com.belrario.chat.avchatkit.SimpleAVChatStateObserver;
import com.belrario.chat.avchatkit.TeamAVChatProfile;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.Locale;
import java.util.Map;

/**
 * A screen that takes part in a multi-user call of room roomId: startRtc joins the room (video
 * when avChatType is 1, audio when 2), hangup leaves it. The call events and the custom
 * notifications that arrive meanwhile reach the subclass through the abstract methods, and the
 * call time ticks through onChatTime every second once the room is joined.
 */
public abstract class BaseAVChatActivity extends BaseFragmentActivity {

    /**
     * Whether a call screen brought back (re-created, or opened again from the recent tasks)
     * closes at once: true until a call screen is shown and again once its call ended. A screen
     * opened with a fresh intent always stays.
     */
    public static boolean needFinish = true;

    protected String roomId;

    protected long chatId;

    /**
     * 1 video call, 2 audio call; from the intent extra "avChatType".
     */
    protected int avChatType = 1;

    /**
     * The type of the joined call: 1 audio, 2 video.
     */
    protected int callType;

    protected int fromType;

    protected boolean microphoneMute = false;

    protected boolean videoMute = false;

    protected boolean speakerMode = false;

    protected AVChatCameraCapturer mVideoCapturer;

    private boolean rtcStarted = false;

    private final Handler timerHandler = new Handler(Looper.getMainLooper());

    private long chatSeconds = 0;

    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            chatSeconds++;
            onChatTime(formatTime(chatSeconds));
            timerHandler.postDelayed(this, 1000);
        }
    };

    private final AVChatStateObserver stateObserver = new SimpleAVChatStateObserver() {
        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
            if (code == 200) {
                startTimer();
                onJoinRoomSuccess();
            } else {
                onJoinRoomFailed(code, null);
            }
        }

        @Override
        public void onUserJoined(String account) {
            onAVChatUserJoined(account);
        }

        @Override
        public void onUserLeave(String account, int event) {
            onAVChatUserLeave(account);
        }

        @Override
        public void onDisconnectServer(int code) {
            onMyDisconnectServer(code);
        }

        @Override
        public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
            onAudioVolume(speakers);
        }
    };

    private final Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            systemMessage(notification.getContent());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        avChatType = getIntent().getIntExtra("avChatType", 1);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);
        boolean broughtBack = savedInstanceState != null
                || (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
        if (needFinish && broughtBack) {
            finish();
        } else {
            needFinish = false;
        }
    }

    /**
     * Joins the call room roomId.
     */
    protected void startRtc() {
        AVChatManager manager = AVChatManager.getInstance();
        manager.enableRtc(AVPrivatizationConfig.getServerAddresses(this));
        AVChatType type;
        if (avChatType == 2) {
            type = AVChatType.AUDIO;
            callType = 1;
        } else {
            type = AVChatType.VIDEO;
            callType = 2;
            manager.enableVideo();
            if (mVideoCapturer == null) {
                mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            }
            manager.setupVideoCapturer(mVideoCapturer);
        }
        manager.observeAVChatState(stateObserver, true);
        manager.setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        manager.setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
        manager.muteLocalAudio(microphoneMute);
        rtcStarted = true;
        manager.joinRoom2(roomId, type, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                chatId = data.getChatId();
                onSelfJoinRoomSuccess(data);
            }

            @Override
            public void onFailed(int code) {
                onJoinRoomFailed(code, null);
            }

            @Override
            public void onException(Throwable exception) {
                onJoinRoomFailed(-1, exception);
            }
        });
    }

    protected void muteLocalAudio(boolean mute) {
        microphoneMute = mute;
        AVChatManager.getInstance().muteLocalAudio(mute);
    }

    /**
     * Ends this side of the call.
     */
    public void hangup() {
        myhangup();
    }

    /**
     * Leaves the room and stops the call time; does nothing more once the call has ended.
     */
    protected void myhangup() {
        stopTimer();
        if (rtcStarted) {
            rtcStarted = false;
            AVChatManager manager = AVChatManager.getInstance();
            manager.observeAVChatState(stateObserver, false);
            manager.leaveRoom2(roomId, null);
            manager.disableRtc();
            mVideoCapturer = null;
        }
        TeamAVChatProfile.sharedInstance().setTeamAVChatting(false);
        needFinish = true;
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, false);
        myhangup();
        super.onDestroy();
    }

    private void startTimer() {
        timerHandler.removeCallbacks(timerRunnable);
        chatSeconds = 0;
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    private void stopTimer() {
        timerHandler.removeCallbacks(timerRunnable);
    }

    /**
     * "mm:ss", or "h:mm:ss" from one hour on.
     */
    private static String formatTime(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * This side is in the room (the call has started).
     */
    public abstract void onJoinRoomSuccess();

    /**
     * Joining failed with code (404: the room is gone), or with exception.
     */
    public abstract void onJoinRoomFailed(int code, Throwable exception);

    /**
     * The join request was accepted; chatId is set from data.
     */
    public abstract void onSelfJoinRoomSuccess(AVChatData data);

    public abstract void onAVChatUserJoined(String account);

    public abstract void onAVChatUserLeave(String account);

    /**
     * The volume of each member who is speaking.
     */
    public abstract void onAudioVolume(Map<String, Integer> speakers);

    /**
     * The call time, every second.
     */
    public abstract void onChatTime(String time);

    /**
     * A control command (1/2 audio on/off, 3/4 video on/off, 65-67 roles) from a member.
     */
    public abstract void notificationData(String account, byte commandId);

    /**
     * This side lost the call server (11004 the call was ended, 11005 removed from the call).
     */
    public abstract void onMyDisconnectServer(int code);

    /**
     * The content of a custom notification that arrived during the call.
     */
    public abstract void systemMessage(String content);
}
