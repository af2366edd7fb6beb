/*
 * A base dialog fragment that records voice after checking microphone permission, streams live
 * loudness levels to a main-thread Handler, and plays short sounds through a SoundPool. startAsr
 * checks permission, then calls playVoiceTips and onStartAudioRecord; the recorder reports back
 * through the IAudioRecordCallback methods. Those methods update the started flag and pcmPath,
 * then forward to the overridable onMy* hooks. The handler is built in onViewCreated and also
 * given to Logger, so subclasses get every message by overriding handleMsg. Recording should begin
 * only after onViewCreated, because the level thread posts to that handler.
 */
package com.belrario.cus.fragment;

import android.Manifest;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.common.ui.library.widget.LoadingDialog;
import com.belrario.base.activity.BaseApplication;
import com.belrario.bdlibrary.asr.recognization.IStatus;
import com.belrario.bdlibrary.asr.util.Logger;
import com.belrario.bdlibrary.tts.MainHandlerConstant;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BasicVoiceDialogFragment extends DialogFragment implements IStatus, MainHandlerConstant,
        EasyPermissions.PermissionCallbacks, IAudioRecordCallback {
    private static final String TAG = "BdBaseActivity";

    // =========== 本地变量
    protected Handler handler;

    protected LoadingDialog loadingDialog;

    Vibrator mVibrator;

    // ========= 搜索状态/语音合成状态
    protected int status;
    protected boolean isLongInput = false;


    /**
     * Closes any earlier dialog first, so at most one is shown. Nothing is created while the host
     * activity is missing or finishing. Exceptions are printed and not rethrown.
     */
    protected void showLoadDialog(Context mContext, String content) {
        try {
            closeLoadDialog();
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            loadingDialog = new LoadingDialog(mContext, content);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog only if it is showing, but always drops the reference, so repeated
     * calls do no harm.
     */
    protected void closeLoadDialog() {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在该页面销毁时调用release 方法，防止资源冲突。
     */
    @Override
    public void onDestroyView() {
        // Stops any vibration and frees the sound pool before the view goes away.
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        Log.i(TAG, "释放资源成功");
        super.onDestroyView();
    }

    protected void cancelAsr() {

    }

    protected void startAsr() {
        // Without RECORD_AUDIO, the permission request uses code 1000. A grant comes back through
        // onPermissionsGranted, which calls startAsr again and then takes the recording branch.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
            playVoiceTips(true);
            onStartAudioRecord();
        } else {
            EasyPermissions.requestPermissions(this,
                    "需开启访问麦克风权限，方可使用语音功能", 1000, Manifest.permission.RECORD_AUDIO);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startAsr();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only code 1000, the microphone request made by startAsr, shows the guidance toast.
        if (requestCode == 1000) {
            ToastUtil.showSingletonToast(getActivity(), "为了乐办公功能正常安装使用，请前往权限管理页授予访问麦克风权限权限");
        }
    }

    /**
     * Hands the system result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 停止识别
     */
    protected void stopAsr() {
        playVoiceTips(false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化handler, 识别和合成的消息都将发到此处
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg); // 接收识别和合成返回的消息。
            }
        };

        Logger.setHandler(handler);

        status = 2;
    }

    /**
     * UI的处理,可以重写该方法，改变界面的按钮是否可点等。
     *
     * @param msg 识别和合成返回的消息
     */
    protected void handleMsg(Message msg) {

    }
    /**
     * The flag is true when called from startAsr and false from stopAsr. The activity must be
     * attached, because the AudioManager is reached through getActivity().
     */
    protected void playVoiceTips(boolean startAsr) {

        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.getRingerMode();
    }

    /**
     * At most one pool is live at a time; playSound releases the previous one before building
     * another.
     */
    SoundPool soundPool;

    /**
     * Each call builds a one-stream pool and loads resId asynchronously. On API 21 and above it
     * uses a builder with music-stream attributes; older versions use the constructor with the
     * system stream. The sound plays when loading finishes, not when this method returns.
     */
    public void playSound(int resId) {
        if (soundPool != null) {
            soundPool.release();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(1);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            /**
             * 第一个参数：int maxStreams：SoundPool对象的最大并发流数
             * 第二个参数：int streamType：AudioManager中描述的音频流类型
             *
             * 第三个参数：int srcQuality：采样率转换器的质量。 目前没有效果。 使用0作为默认值。
             */
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }

        //第一个参数：Context
        //第二个参数：音频资源id
        //第三个参数：优先级
        soundPool.load(BaseApplication.getInstance(), resId, 1);

        // Playback waits for this callback because a sample cannot play before it has finished
        // loading.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                //第一个参数soundID
                //第二个参数leftVolume为左侧音量值（范围= 0.0到1.0）
                //第三个参数rightVolume为右的音量值（范围= 0.0到1.0）
                //第四个参数priority 为流的优先级，值越大优先级高，影响当同时播放数量超出了最大支持数时SoundPool对该流的处理
                //第五个参数loop 为音频重复播放次数，0为值播放一次，-1为无限循环，其他值为播放loop+1次
                //第六个参数 rate为播放的速率，范围0.5-2.0(0.5为一半速率，1.0为正常速率，2.0为两倍速率)
                soundPool.play(1, 1, 1, 0, 0, 1);
            }
        });
    }

    /**
     * Created lazily by initAudioRecord and reused afterwards. This fragment is its callback.
     */
    protected AudioRecorder audioMessageHelper;

    protected void initAudioRecord() {
        if (audioMessageHelper == null) {
            // Records in AMR with 120 as the time limit, which is reported back through
            // onRecordReachedMaxTime.
            audioMessageHelper = new AudioRecorder(getActivity(), RecordType.AMR, 120, this);
        }
    }

    /**
     * 开始语音
     */
    protected void onStartAudioRecord() {
        initAudioRecord();
        // A recording still in progress is completed with cancel=true, which discards it before a
        // new one starts.
        if (audioMessageHelper != null && audioMessageHelper.isRecording()) {
            audioMessageHelper.completeRecord(true);
        }
        // Keeps the screen on while recording; onEndAudioRecord clears this flag again.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.startRecord();
        cancelled = false;
    }

    /**
     * Relies on the recorder created by an earlier onStartAudioRecord. setFlags(0, mask) clears
     * only the keep-screen-on bit. Passing cancel=true discards the recording.
     */
    protected void onEndAudioRecord(boolean cancel) {
        started = false;
        getActivity().getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.completeRecord(cancel);
    }

    @Override
    public void onRecordReady() {
    }

    /**
     * Set by onRecordStart and cleared by onEndAudioRecord. It gates cancelAudioRecord and the
     * failure toast.
     */
    protected boolean started = false;
    protected boolean cancelled = false;
    protected boolean touched = false;

    /**
     * Only stores the requested state. Calls made before recording starts, or with an unchanged
     * value, are ignored: with cancelled false, passing true sets it, and passing true again
     * returns early.
     */
    protected void cancelAudioRecord(boolean cancel) {
        if (!started) {
            return;
        }
        if (cancelled == cancel) {
            return;
        }
        cancelled = cancel;
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        // Set from the recorder callback rather than at startRecord, so a failure before recording
        // starts shows no toast.
        started = true;
        // Polls every 100 ms while recording and posts what=12 to the handler. Any exception
        // silently ends the loop.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (audioMessageHelper.isRecording()) {
                        Message msg = new Message();
                        msg.what = 12;

                        // Maps amplitudes 0..32767 onto levels 0..9 with integer division. For
                        // example, 16384*9/32767 = 147456/32767 = 4, and 32767 gives 9.
                        msg.arg1 = audioMessageHelper.getCurrentRecordMaxAmplitude() * 9 / 32767;
                        handler.sendMessage(msg);
                        SystemClock.sleep(100);
                    }
                } catch (Exception e) {
                }
            }
        }).start();
        if (!touched) {
            return;
        }
    }

    /**
     * Empty until the first successful recording.
     */
    protected String pcmPath = "";

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        // After this line, pcmPath always equals the recorded file's path.
        if (TextUtils.isEmpty(pcmPath) || !pcmPath.equals(audioFile.getPath())) {
            pcmPath = audioFile.getPath();
        }
        onMyRecordSuccess(audioFile, audioLength, recordType);
    }

    @Override
    public void onRecordFail() {
        if (started) {
            ToastUtil.showSingletonToast(getActivity(), getActivity().getString(R.string.recording_error));
        }
    }

    @Override
    public void onRecordCancel() {
        onMyRecordCancel();
    }

    @Override
    public void onRecordReachedMaxTime(int maxTime) {
        onMyRecordReachedMaxTime(maxTime);
    }

    /**
     * The three onMy* hooks do nothing by default. This one runs after pcmPath has been updated.
     */
    public void onMyRecordSuccess(File audioFile, long audioLength, RecordType recordType) {

    }

    public void onMyRecordCancel() {

    }

    public void onMyRecordReachedMaxTime(int maxTime) {

    }

}
