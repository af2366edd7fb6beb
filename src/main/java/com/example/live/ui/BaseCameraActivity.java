/*
 * Runs a camera live-streaming screen on top of KSYStreamer. onCreate builds the streamer,
 * config() pushes StreamConfig and the saved LIVE_QUALITY choice into it, and the beauty filter is
 * switched on before an optional auto-start. While paused, the lifecycle callbacks feed a
 * background image and silent audio in place of the camera and microphone, and they swap back on
 * resume. Streamer info and error callbacks go to overridable methods. An error may stop the
 * preview, or change the encoder and restart the stream after three seconds through the
 * main-thread handler. A debug timer thread shares the streamer with onDestroy under the
 * activity's lock.
 */
package com.example.live.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.example.live.R;
import com.example.live.StreamConfig;
import com.belrario.utils.AppManager;
import com.belrario.utils.LogToFile;
import com.belrario.utils.SPUtils;
import com.belrario.utils.ToastUtil;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 相机推流界面，包含美颜、水印、直播等功能
 */
public class BaseCameraActivity extends AppCompatActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback {
    protected static final String TAG = "CameraActivity";
    /**
     * Created in onCreate and released and set to null in onDestroy inside synchronized(this).
     * updateDebugInfo runs under the same lock and checks for null, so the debug thread never uses
     * a released streamer.
     */
    protected KSYStreamer mStreamer;
    /* 主线程消息，sdk回调事件需要在主线程更新ui */
    protected Handler mMainHandler;
    /* Camera Preview */
    protected GLSurfaceView mGlSurfaceView;
    /* 调试信息 */
    protected String mDebugInfo = "";
    /* 水印图片路径 */
    protected String mSdcardPath = Environment.getExternalStorageDirectory().getPath();
    protected String mLogoPath = "file://" + mSdcardPath + "/test.png";
    protected String mBgImagePath = "assets://bg.jpg";
    protected Timer mTimer;
    /**
     * Tracks the torch state, because toggleTorch is given the target state rather than flipping
     * it.
     */
    protected boolean mIsFlashOpened;
    protected boolean mIsLandscape;
    protected boolean mIsChronometerStarted;
    /**
     * Reflects only the last startStream or stopStream call. Server success is reported separately
     * through info code 0.
     */
    protected boolean mStreaming;
    protected boolean mHWEncoderUnsupported;
    /**
     * handleEncodeError sets these flags and keeps them for the activity's lifetime.
     * mSWEncoderUnsupported is read so that a later hardware failure skips the software mode once
     * it has failed.
     */
    protected boolean mSWEncoderUnsupported;
    protected Context mContext;
    protected static final int PERMISSION_REQUEST_CAMERA_AUDIOREC = 1;
    protected static final int REQUEST_CODE_SETTING = 300;
    protected static final int REQUEST_CODE_PERMISSION_OTHER = 666;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI looks up its views.
        setContentView(getLayoutId());
        // Registered with AppManager here and removed again through finishActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
        /* 常亮 */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        /* 初始化推流对象*/
        mContext= this;
        // Created on the main thread, so runnables posted by reStreaming run there and may touch
        // the streamer and UI.
        mMainHandler = new Handler();
        mStreamer = new KSYStreamer(this);
        // initUI must run before config, because config's setDisplayPreview needs mGlSurfaceView.
        initUI();
        config();

        /* 启用美颜 */
        enableBeautyFilter();

        // 隐藏时间水印
        mStreamer.hideWaterMarkTime();

        /* 自动开始推流 */
        if (StreamConfig.mAutoStart) {
            // Starts only after config, so the URL, resolution and bitrates are already applied.
            startStream();
        }
    }


    /**
     * Subclasses may return another layout, but initUI expects it to contain gl_surface_view and
     * debug_info.
     */
    protected int getLayoutId() {
        return R.layout.base_live_activity_camera;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    protected void initUI() {
        mGlSurfaceView = (GLSurfaceView) findViewById(R.id.gl_surface_view);
        mTvDebugInfo = (TextView) findViewById(R.id.debug_info);
    }

    protected void setDisplayPreview() {
        mStreamer.setDisplayPreview(mGlSurfaceView);
    }

    protected void config() {
        // An empty or null URL leaves the streamer's URL unset.
        if(!TextUtils.isEmpty(StreamConfig.mUrl)){
            mStreamer.setUrl(StreamConfig.mUrl);
        }
        /* 根据直播质量设置分辨率和码率 */
        if ((Integer)SPUtils.get(this,"LIVE_QUALITY",1) ==0) { //最好,高清
            //采集分辨率
            StreamConfig.mCaptureResolution = 4;
            // LIVE_QUALITY defaults to 1 when nothing is saved. Any value other than 0, 1 or 2
            // leaves the StreamConfig fields as they were. Each branch puts the capture, target
            // and preview resolution on one level and sets the video bitrate in kbps.
            StreamConfig.mTargetResolution=4;
            StreamConfig.mPreviewResolution=4;
            StreamConfig.mVideoKBitrate = 2000;

        } else if ((Integer)SPUtils.get(this,"LIVE_QUALITY",1) ==1) { //流畅
            StreamConfig.mCaptureResolution =3;
            StreamConfig.mTargetResolution=3;
            StreamConfig.mPreviewResolution=3;
            StreamConfig.mVideoKBitrate = 1000;

        } else if ((Integer)SPUtils.get(this,"LIVE_QUALITY",1) ==2) { //一般
            StreamConfig.mCaptureResolution =1;
            StreamConfig.mTargetResolution=1;
            StreamConfig.mPreviewResolution=1;
            StreamConfig.mVideoKBitrate = 600;
        }
        /* 推流分辨率 */
        mStreamer.setPreviewResolution(StreamConfig.mTargetResolution);
        mStreamer.setTargetResolution(StreamConfig.mTargetResolution);
        mStreamer.setEncodeMethod(StreamConfig.mEncodeMethod);
        // The profile is set only for encode method 2, which the encoder-error logs call hardware
        // mode.
        if (StreamConfig.mEncodeMethod == 2) {
            mStreamer.setVideoEncodeProfile(1);
        }
        /* 帧率 */
        if (StreamConfig.mFrameRate > 0) {
            // A frame rate of zero or less leaves the streamer's own fps settings untouched.
            mStreamer.setPreviewFps(StreamConfig.mFrameRate);
            mStreamer.setTargetFps(StreamConfig.mFrameRate);
        }

        /* 码率控制 */
        int vb = StreamConfig.mVideoKBitrate;
        // The three arguments are vb*3/4, vb and vb/4, using integer division. For 2000 this gives
        // 1500, 2000 and 500; for 600 it gives 450, 600 and 150.
        if (vb > 0) {
            //最小码率为1/4，初始码率3/4
            mStreamer.setVideoKBitrate(vb * 3 / 4, vb, vb / 4);
        }
        // The audio bitrate is applied only when positive.
        if (StreamConfig.mAudioKBitrate > 0) mStreamer.setAudioKBitrate(StreamConfig.mAudioKBitrate);

        /* 前后摄像头 */
        mStreamer.setCameraFacing(StreamConfig.mCameraFacing);

        /*设置预览view*/
        setDisplayPreview();

        /* 其他一些设置 */

        /*  设置信息回调 */
        mStreamer.setOnInfoListener(mOnInfoListener);

        /* 设置Audio Processor */
        mStreamer.setEnableAudioNS(true);
        mStreamer.setAudioNSLevel(2);


        /*  设置错误回调 */
        mStreamer.setOnErrorListener(mOnErrorListener);

        mStreamer.setEnableRepeatLastFrame(false);
        mStreamer.setBwEstStrategy(0);
    }


    /* 统一处理推流器的错误事件 */
    private KSYStreamer.OnErrorListener mOnErrorListener = new KSYStreamer.OnErrorListener() {
        @Override
        public void onError(int what, int msg1, int msg2) {
            // Delegates so subclasses can override onStreamerError rather than replacing the
            // listener.
            onStreamerError(what, msg1, msg2);
        }
    };


    /* 推流过程中的信息通过onInfo事件传出 */
    private KSYStreamer.OnInfoListener mOnInfoListener = new KSYStreamer.OnInfoListener() {
        @Override
        public void onInfo(int what, int msg1, int msg2) {
            onStreamerInfo(what, msg1, msg2);
        }
    };

    //当收到APP切换到前台的事件时，重新开启摄像头预览
    protected void handleOnResume() {
        // The order matters. The background image stops before the camera preview restarts, and
        // real audio comes back last. This undoes handleOnPause step by step.
        mStreamer.onResume();
        //停止推送背景图片
        mStreamer.stopImageCapture();
        startCameraPreviewWithPermCheck();
        //恢复音频推流
        mStreamer.setUseDummyAudioCapture(false);
    }

    //当收到APP切换到后台的事件时，停止摄像头预览，改为推送背景图片
    protected void handleOnPause() {
        // The camera is released while in the background, but the stream keeps its sources, fed
        // from the asset image and silent audio.
        mStreamer.onPause();
        //关闭摄像头预览
        mStreamer.stopCameraPreview();
        //开始推送背景图片
        mStreamer.startImageCapture(mBgImagePath);
        //改为推送静音音频
        mStreamer.setUseDummyAudioCapture(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleOnResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handleOnPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMainHandler != null) {
            // Drops any restart still queued by reStreaming, so startStream is never called after
            // the streamer is released.
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        if(mTimerDebug!=null){
            mTimerDebug.cancel();
        }
        // This is the same lock as updateDebugInfo, so a timer tick can never run between release
        // and the null assignment.
        synchronized (this) {
            mStreamer.release();
            mStreamer = null;
        }
        AppManager.getAppManager().finishActivity(this);
    }

    // 推流开始
    protected void startStream() {
        // The flag is set right after the call, without waiting for the info callback.
        mStreamer.startStream();
        mStreaming = true;
    }

    // 推流停止
    protected void stopStream() {
        mStreamer.stopStream();
        mStreaming = false;
    }

    /*
      显示水印（logo和时间）
     */
    protected void showWaterMark() {
        // The arguments are x, y, width, height and alpha, as fractions. Portrait passes 0.2 as
        // width and 0 as height; landscape swaps them and moves both marks.
        if (!mIsLandscape) {
            //参数分别为 x起点,y起点,logo显示宽度,高度,alpha值
            //alpha值为0则为完全透明，为1则为完全不透明
            mStreamer.showWaterMarkLogo(mLogoPath, 0.08f, 0.04f, 0.2f, 0f, 0.8f);
            mStreamer.showWaterMarkTime(0.03f, 0.01f, 0.35f, Color.WHITE, 1f);
        } else {
            mStreamer.showWaterMarkLogo(mLogoPath, 0.05f, 0.09f, 0f, 0.2f, 0.8f);
            mStreamer.showWaterMarkTime(0.01f, 0.03f, 0.22f, Color.WHITE, 1f);
        }
    }

    protected void hideWaterMark() {
        mStreamer.hideWaterMarkLogo();
        mStreamer.hideWaterMarkTime();
    }

    /*
       美颜, 当前机型不支持时提示并取消滤镜
     */
    protected void enableBeautyFilter() {
        // The error listener is installed before the filter is set, so a failure here is caught.
        // It shows a toast and sets filter 0 on the same GL render.
        mStreamer.getImgTexFilterMgt().setOnErrorListener(new ImgFilterBase.OnErrorListener() {
            @Override
            public void onError(ImgTexFilterBase filter, int error) {
                Toast.makeText(getApplicationContext(),
                        "当前机型不支持该滤镜", Toast.LENGTH_SHORT).show();

                mStreamer.getImgTexFilterMgt().setFilter(
                        mStreamer.getGLRender(), 0);
            }
        });
        mStreamer.getImgTexFilterMgt().setFilter(mStreamer.getGLRender(),
                26);
    }

    /*
      闪光灯, 注意不是所有手机都有
     */
    protected void onFlashClick() {
        // Each click inverts mIsFlashOpened and sends the new state to the torch.
        if (mIsFlashOpened) {
            mStreamer.toggleTorch(false);
            mIsFlashOpened = false;
        } else {
            mStreamer.toggleTorch(true);
            mIsFlashOpened = true;
        }
    }


    /* 处理推流器的信息回调 */
    protected void onStreamerInfo(int what, int msg1, int msg2) {
        Log.d(TAG, "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);

        // For 3002 and 3003, msg1 is divided by 1000 in the log, so 800000 shows as 800.
        switch (what) {
            case 1000:
                Log.d(TAG, "初始化完毕");
                break;
            case 1002:
                Log.d(TAG, "KSY_STREAMER_CAMERA_FACING_CHANGED");
                break;
            case 3001:
                Log.d(TAG, "网络状态不佳，数据发送可能有延迟 " + msg1 + "ms");
                Toast.makeText(getApplicationContext(), "网络状态不佳", Toast.LENGTH_SHORT).show();
                break;
            case 3002:
                Log.d(TAG, "码率上调了：BW raise to " + msg1 / 1000 + "kbps");
                break;
            case 3003:
                Log.d(TAG, "码率下调了：BW drop to " + msg1 / 1000 + "kpbs");
                break;
            case 0:
                Log.d(TAG, "推流成功");
                // A singleton toast is used, so repeated successes after restarts do not stack
                // messages.
                ToastUtil.showSingletonToasts("连接服务器成功");

                break;
            case 2000:
                Log.d(TAG, "The set preview view size changed to: " + msg1 + "x" + msg2);
                break;
            default:
                break;
        }
    }

    protected void onStreamerError(int what, int msg1, int msg2) {
        Log.e(TAG, "streaming error: what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
        // -2007, -2006 and -2002 fall through to -2001, and all four only stop the camera preview
        // without restarting the stream. -2005 and -2003 are ignored.
        switch (what) {
            case -2007:
            case -2006:
            case -2002:
                // 摄像头出错，停止预览
            case -2001:
                mStreamer.stopCameraPreview();
                break;
            case -2005:
            case -2003:
                break;
            case -1004:
            case -1003:
                // 编码出错时先切换编码方式，再重新推流
                handleEncodeError();
            // The encoder cases have no break, so after handleEncodeError they fall into this
            // default and restart with the new encode method. Every unlisted code restarts too.
            default:
                reStreaming(what);
                break;
        }
        // Every error is logged both to logcat and to LogToFile with a millisecond timestamp,
        // whichever branch ran.
        Log.d("onStreamerError", System.currentTimeMillis() + "===what=" + what);
        LogToFile.e("onStreamerError", System.currentTimeMillis() + "===what=" + what);

    }


    //停止推流，3秒后重新推流
    protected void reStreaming(int what) {
        // Each call queues its own delayed start. Two errors within three seconds therefore cause
        // two startStream calls.
        stopStream();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startStream();
            }
        }, 3000);
    }


    // 处理编码错误，切换编码方式
    protected void handleEncodeError() {
        /* 硬编初始化失败 或 硬编数据出错 切换到软编 */
        int vCodecId = mStreamer.getVideoEncodeMethod();
        // The methods run 2, then 3, then 1. A first hardware error switches to 3 (software). A
        // later software error sets mSWEncoderUnsupported and switches to 1. Once 3 has failed, a
        // hardware error goes straight to 1. Any other method stays as it is, so the restart
        // retries it.
        if (vCodecId == 2) {
            mHWEncoderUnsupported = true;
            if (mSWEncoderUnsupported) {
                mStreamer.setEncodeMethod(1);
                Log.e(TAG, "Got HW encoder error, switch to SOFTWARE_COMPAT mode");
            } else {
                mStreamer.setEncodeMethod(3);
                Log.e(TAG, "Got HW encoder error, switch to SOFTWARE mode");
            }
        } else if (vCodecId == 3) {
            mSWEncoderUnsupported = true;
            mStreamer.setEncodeMethod(1);
            Log.e(TAG, "Got SW encoder error, switch to SOFTWARE_COMPAT mode");
        }
    }

    /**
     * 打开摄像头，开始预览，但是并未开始推流
     * 在刚进入录制页面和从后台切换到前台时开启
     */
    protected void startCameraPreviewWithPermCheck() {
        // Preview starts only when both camera and audio are granted; missing either one takes the
        // branch below.
        int cameraPerm = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        int audioPerm = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO);
        if (cameraPerm != PackageManager.PERMISSION_GRANTED ||
                audioPerm != PackageManager.PERMISSION_GRANTED) {
            // 没有权限。
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Log.e(TAG, "No CAMERA or AudioRecord permission, please check");
                Toast.makeText(getApplicationContext(), "No CAMERA or AudioRecord permission, please check",
                        Toast.LENGTH_LONG).show();
            } else {
                // Five permissions are asked for in one dialog. The preview then starts from
                // onRequestPermissionsResult, not from here.
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO
                                , android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , android.Manifest.permission.READ_PHONE_STATE},
                        PERMISSION_REQUEST_CAMERA_AUDIOREC);
            }
        } else {
            mStreamer.startCameraPreview();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CAMERA_AUDIOREC)
            return;
        // Only the first result, for CAMERA, the first permission requested, decides whether the
        // preview starts.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mStreamer.startCameraPreview();
        } else {
            Log.e(TAG, "No CAMERA or AudioRecord permission");
            Toast.makeText(getApplicationContext(), "No CAMERA or AudioRecord permission",
                    Toast.LENGTH_LONG).show();
        }
    }


    //debug 相关

    private TextView mTvDebugInfo;

    protected Timer mTimerDebug;

    protected void startDebugInfoTimer() {
        // The null check keeps repeated calls from creating more than one timer.
        if (mTimerDebug == null) {
            mTimerDebug = new Timer();
            // The first tick comes after 1000 ms and then repeats every 1000 ms on the Timer's own
            // thread.
            mTimerDebug.schedule(new TimerTask() {
                @Override
                public void run() {
                    updateDebugInfo();

                    // updateDebugInfo builds the text off the UI thread. Only setText is posted to
                    // the main thread, because views must be changed there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvDebugInfo.setText(mDebugInfo);
                        }
                    });
                }
            }, 1000, 1000);
        }
    }

    /**
     * 获取SDK状态信息
     */
    private synchronized void updateDebugInfo() {
        // After onDestroy the streamer is null, and the last text is kept.
        if (mStreamer == null)  return;
        String codecMethod;
        // Code 3 shows as 软编 and 2 as 硬编. Every other value, including 1, shows as 软编1.
        switch (mStreamer.getVideoEncodeMethod()) {
            case 3:
                codecMethod = "软编";
                break;
            case 2:
                codecMethod = "硬编";
                break;
            default:
                codecMethod = "软编1";
                break;
        }
        // Builds the text with the default locale from the streamer's live counters: fps, URL,
        // dropped frames, connect and DNS times, uploaded KB, encoded frames, upload rate, target
        // size as width*height, and SDK version.
        mDebugInfo = String.format(Locale.getDefault(),
                " 编码方式=%s \n推流帧率=%.2f \n 推流地址=%s \n当前丢帧数=%d \n" +
                        " 当前推流的连接时间=%dms \n当前推流dns的解析时间=%dms \n" +
                        " 当前上传数据=%dKB \n当前编码帧数=%d \n" +
                        " 当前上传速率=%d \n推流分辨率=%s \nSDK版本号=%s",
                codecMethod,
                mStreamer.getTargetFps(),
                mStreamer.getUrl(),
                mStreamer.getDroppedFrameCount(),
                mStreamer.getConnectTime(),
                mStreamer.getDnsParseTime(),
                mStreamer.getUploadedKBytes(),
                mStreamer.getEncodedFrames(),
                mStreamer.getCurrentUploadKBitrate(),
                mStreamer.getTargetWidth()+"*"+mStreamer.getTargetHeight(),
                KSYStreamer.getVersion()
        );
    }

}
