/*
 * Joins a multi-party video room whose id comes from the "roomId" intent extra. onCreate reads the
 * extra, enables RTC and video with a camera capturer, registers a state observer that toasts join
 * and leave events, sets session parameters and then joins. onDestroy undoes this in reverse: it
 * unregisters the observer, leaves the same room and disables video and RTC. roomId and
 * stateObserver are shared between the two phases.
 */
package com.belrario.chat;

import android.content.Intent;
import android.os.Bundle;

import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.avchatkit.AVChatConfigs;
import com.belrario.chat.avchatkit.AVPrivatizationConfig;
import com.belrario.chat.avchatkit.SimpleAVChatStateObserver;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;

import java.util.Map;

/**
 * 组建在线会议
 */
public class MyTeamAvChatActivity extends BaseActivity {

    /**
     * Kept in a field so the same instance can be unregistered in onDestroy.
     */
    private AVChatStateObserver stateObserver;
    private String roomId;
    private AVChatCameraCapturer mVideoCapturer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // roomId must be read before startRtc, because joinRoom2 and the log lines use it.
        getMyIntent();
        initView();
        startRtc();
    }

    private void getMyIntent() {
        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");
    }

    /**
     * RTC and video are enabled and the capturer installed before the observer is registered and
     * the room joined. This way the session is ready before any join callback arrives.
     */
    private void startRtc() {
        // 初始化多人音视频通讯实例
        AVChatManager.getInstance().enableRtc(AVPrivatizationConfig.getServerAddresses(this));
        // 开启视频
        AVChatManager.getInstance().enableVideo();
        LogUtil.i(TAG, "start rtc done");

        mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
        AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);

        // 注册音视频会话状态通知
        if (stateObserver != null) {
            // Removes an observer left by an earlier call so two are never registered. On the
            // first call the field is null and this is skipped.
            AVChatManager.getInstance().observeAVChatState(stateObserver, false);
        }

        stateObserver = new SimpleAVChatStateObserver() {
            @Override
            public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
                // Only code 200 is taken as a successful join. Any other code shows the failure
                // toast.
                if (code == 200) {
                    ToastUtil.showSingletonToast("加入成功");
                } else {
                    ToastUtil.showSingletonToast("加入失败");
                }
            }

            @Override
            public void onUserJoined(String account) {
                // Shows the same text as this user's own successful join.
                ToastUtil.showSingletonToast("加入成功");
            }

            @Override
            public void onUserLeave(String account, int event) {
                ToastUtil.showSingletonToast("用户离开");
            }

            @Override
            public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
                LogUtil.i(TAG, "report speaker, mixedEnergy=" + mixedEnergy);
            }
        };
        AVChatManager.getInstance().observeAVChatState(stateObserver, true);
        LogUtil.i(TAG, "observe rtc state done");

        // Sets the user role to 0 and enables speaker reports, which feed onReportSpeaker. It also
        // fixes a crop ratio of 4. The two server-record flags come from AVChatConfigs built on
        // this activity.
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 4);
        AVChatConfigs configs = new AVChatConfigs(this);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_AUDIO_RECORD, configs.isServerRecordAudio());
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_VIDEO_RECORD, configs.isServerRecordVideo());
        // The join is asynchronous and its outcome is only logged here. The user sees the result
        // through the observer's onJoinedChannel toast.
        AVChatManager.getInstance().joinRoom2(roomId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                LogUtil.i(TAG, "join room success, roomId=" + roomId +", chatId=" + data.getChatId());
            }

            @Override
            public void onFailed(int code) {
                LogUtil.i(TAG, "join room failed, code=" + code + ", roomId=" + roomId);
            }

            @Override
            public void onException(Throwable e) {
                LogUtil.i(TAG, "join room failed, e=" + e.getMessage() + ", roomId=" + roomId);
            }
        });
        // Logged right after the request, before any callback has run.
        LogUtil.i(TAG, "start join room, roomId=" + roomId);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before leaving keeps callbacks caused by leaving from reaching this
        // activity's observer.
        if (stateObserver != null) {
            AVChatManager.getInstance().observeAVChatState(stateObserver, false);
        }
        AVChatManager.getInstance().leaveRoom2(roomId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.i(TAG, "leave room success, roomId=" + roomId);
            }

            @Override
            public void onFailed(int code) {
                LogUtil.i(TAG, "leave room failed, code=" + code + ", roomId=" + roomId);
            }

            @Override
            public void onException(Throwable e) {
                LogUtil.i(TAG, "leave room failed, e=" + e.getMessage() + ", roomId=" + roomId);
            }
        });
        // Video is disabled before RTC, the reverse of the order used in startRtc.
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().disableRtc();
        super.onDestroy();
    }

    private void initView() {

    }
}
