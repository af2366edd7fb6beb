/*
 * Records a local video with KSYStreamer from a full-screen camera preview, then opens a playback
 * screen and hands the file path back to the caller once it is confirmed. onCreate parses a JSON
 * config from the "config" extra, binds the views and applies the config to the streamer, and
 * onResume and onPause start and stop the preview through a permission check. Recording is started
 * and stopped through the streamer, whose info callbacks drive the UI: file-open success starts
 * the chronometer, and record-stopped resets it and opens BasicCameraPlayActivity. The chronometer
 * tick enforces the maximum duration and stopRecord enforces the minimum, while encoder errors
 * step the encode method down and rotation handlers warn when the device is held against the
 * configured orientation.
 */
package com.belrario.basicui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ToastUtil;
import com.jjsoa.libksy.view.CameraHintView;
import com.ksyun.media.streamer.capture.camera.CameraTouchHelper;
import com.ksyun.media.streamer.kit.KSYStreamer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * 自定义视频录制
 */
public class BasicCameraActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by every Log call in this activity.
     */
    public static final String TAG = "BaseCameraActivity";
    /**
     * Root path of external storage, read once when the activity instance is created.
     */
    protected String mSdcardPath = Environment.getExternalStorageDirectory().getPath();
    /** 配置参数 */
    protected BaseStreamConfig mConfig;
    /** KSYStreamer实例，用于预览和录像 */
    protected KSYStreamer mStreamer;
    /** App动态申请权限用到的requestCode */
    protected static final int PERMISSION_REQUEST_CAMERA_AUDIOREC = 1;
    /**
     * Created in onCreate on the main thread; onDestroy clears its pending callbacks and sets it
     * to null.
     */
    protected Handler mMainHandler;
    /** 用户已拒绝权限时不再重复申请 */
    private boolean mPermissionDenied;

    /** 硬编、软编出错时的不支持标记 */
    protected boolean mHWEncoderUnsupported;
    /**
     * Set only by handleEncodeError; once software encoding has failed, a later hardware failure
     * goes straight to the compatible mode.
     */
    protected boolean mSWEncoderUnsupported;
    /** 横竖屏控制 */
    protected int mLastRotation;
    /**
     * True when the display rotation is 90 or 270 degrees; the rotation handlers recompute it
     * before onRotationChanged reads it.
     */
    protected boolean mIsLandscape;
    /**
     * Consulted only when non-null: handleOnResume then enables it and allows full-sensor
     * orientation, and handleOnPause disables it.
     */
    protected OrientationEventListener mOrientationEventListener;

    /**
     * Torch state as last toggled in onClick, which also picks the flash icon from it.
     */
    protected boolean mIsFlashOpened;
    /**
     * Set true in startRecord and false only when the streamer reports info code 2, so onClick can
     * choose between start and stop and a second start is ignored.
     */
    protected volatile boolean mRecording;
    /**
     * Tracks whether startChronometer or stopChronometer ran last.
     */
    protected boolean mIsChronometerStarted;

    private ImageView mFlash;
    private ImageView mSwitchCam;
    private ImageView mImgRecord;
    private Chronometer mChronometer;
    private CameraHintView mCameraHint;
    /**
     * Cancelled in onDestroy when non-null.
     */
    protected Timer mTimer;
    private TextureView mTextureView;

    /**
     * Holds the settings that config() applies; fastjson fills and writes its public fields.
     */
    public static class BaseStreamConfig {
        /** 预览方向 */
        public int mOrientation;
        /** 采集分辨率 */
        public int mCaptureResolution;
        /** 推流帧率 */
        public float mFrameRate;
        /** 推流目标视频码率 */
        public int mVideoKBitrate;
        /** 推流目标音频码率 */
        public int mAudioKBitrate;
        /** 编码方式 */
        public int mEncodeMethod;
        /** 打开摄像头方向 */
        public int mCameraFacing;
        /** 摄像头聚焦 */
        public boolean mZoomFocus;

        //本地录像路径，为空时自动生成
        public String mRecordUrl;
        //最大时长
        public long mMaxtime;
        //最小时长
        public long mMintime;

        /**
         * Defaults are the back camera, 20 fps, 48 kbps audio, portrait and tap focus/zoom on,
         * with resolution and encode method codes of 3; mVideoKBitrate stays 0 so config() picks a
         * rate from the resolution.
         */
        public BaseStreamConfig() {
            mCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            mFrameRate = 20f;
            mAudioKBitrate = 48;
            mCaptureResolution = 3;
            mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            mEncodeMethod = 3;
            mZoomFocus = true;
        }

        /**
         * Returns a new parsed instance and leaves this one as it was; getClass() makes a subclass
         * parse into its own type.
         */
        public BaseStreamConfig fromJson(String data) {
            return JSON.parseObject(data, this.getClass());
        }

        /**
         * Serialises the public fields, so the result can be passed back through fromJson.
         */
        public String toJson() {
            return JSON.toJSONString(this);
        }
    }

    /**
     * Reads the JSON string under key "config" from the launch extras; the blank instance only
     * supplies the target class, so fields missing from the JSON keep the constructor defaults.
     */
    protected BaseStreamConfig getConfig(Bundle args) {
        String cfg = args.getString("config");
        BaseStreamConfig bsc = new BaseStreamConfig();
        return bsc.fromJson(cfg);
    }

    /**
     * Subclasses may supply another layout, but it must still contain every view id that initView
     * looks up.
     */
    protected int getLayoutId() {
        return R.layout.basic_activity_basic_camera;
    }

    /**
     * Called from config(), so it needs mTextureView, which initView has already found.
     */
    protected void setDisplayPreview() {
        mStreamer.setDisplayPreview(mTextureView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());

        //set full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //set keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //pad设备不需要隐藏虚拟按键
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides the status and navigation bars; the sticky immersive flag lets a swipe show
            // them briefly before they hide again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        // Bound to the main thread's looper because onCreate runs there.
        mMainHandler = new Handler();
        //1, 创建KSYStreamer实例
        mStreamer = new KSYStreamer(this);
        //获取配置
        mConfig = getConfig(getIntent().getExtras());

        // Must run before config(), which uses mTextureView and mCameraHint.
        initView();
        //2, 配置KSYStreamer
        config();
    }

    private void initView() {
        mTextureView = (TextureView) findViewById(R.id.texture_view);
        mFlash = (ImageView) findViewById(R.id.flash);
        mSwitchCam = (ImageView) findViewById(R.id.switch_cam);
        mImgRecord = (ImageView) findViewById(R.id.img_record);
        mChronometer = (Chronometer) findViewById(R.id.chronometer);
        mCameraHint = (CameraHintView) findViewById(R.id.camera_hint);
        mSwitchCam.setOnClickListener(this);
        mFlash.setOnClickListener(this);
        mImgRecord.setOnClickListener(this);
        // Compares the time since the chronometer base with mMaxtime in seconds: with mMaxtime 15,
        // the first tick at or after 15000 ms calls stopRecord. A value of zero or less turns the
        // limit off.
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                //大于最大时长
                if (mConfig.mMaxtime > 0 && SystemClock.elapsedRealtime() - chronometer.getBase() >= mConfig.mMaxtime * 1000) {
                    // stopRecord still applies its minimum-duration check, so this only stops when
                    // the minimum is shorter than the maximum.
                    stopRecord();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reports every click to DSAgent before it is handled.
        DSAgent.onClickView(v);
        // Flips the torch and keeps the icon and mIsFlashOpened in step with it.
        if (v.getId() == R.id.flash) {
            if (mIsFlashOpened) {
                mStreamer.toggleTorch(false);
                mFlash.setImageResource(R.mipmap.camera_flash_close);
                mIsFlashOpened = false;
            } else {
                mStreamer.toggleTorch(true);
                mFlash.setImageResource(R.mipmap.camera_flash_open);
                mIsFlashOpened = true;
            }
        } else if (v.getId() == R.id.switch_cam) {
            onSwitchCamera();
        } else if (v.getId() == R.id.img_record) {
            // The same button starts or stops, chosen by mRecording.
            if (mRecording) {
                stopRecord();
            } else {
                startRecord();
            }
        }
    }

    //pad设备不需要隐藏虚拟按键
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplies the same immersive flags as onCreate each time the window regains focus.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Applies mConfig to the streamer once, from onCreate; preview and target resolution follow
     * the capture resolution.
     */
    protected void config() {
        //设置采集分辨率
        mStreamer.setCameraCaptureResolution(mConfig.mCaptureResolution);
        //设置预览分辨率，分辨率跟随采集分辨率
        mStreamer.setPreviewResolution(mConfig.mCaptureResolution);
        //设置推流分辨率，分辨率跟随采集分辨率
        mStreamer.setTargetResolution(mConfig.mCaptureResolution);

        //设置编码方式
        mStreamer.setEncodeMethod(mConfig.mEncodeMethod);
        // Per the encoder fallback logs, method 2 is hardware encoding, and only then is a video
        // encode profile set.
        if (mConfig.mEncodeMethod == 2)
            mStreamer.setVideoEncodeProfile(1);

        //设置预览和推流的帧率
        if (mConfig.mFrameRate > 0) {
            // Applied only when positive; otherwise the streamer keeps its own frame rate.
            mStreamer.setPreviewFps(mConfig.mFrameRate);
            mStreamer.setTargetFps(mConfig.mFrameRate);
        }

        //设置视频编码的码率，未设置时按采集分辨率取默认值
        if (mConfig.mVideoKBitrate == 0) {
            // Fills in a default rate only for codes 3, 2, 0 and 4 and writes it back to mConfig,
            // e.g. code 3 with no rate gives 9600. Any other code leaves it at 0, so no video rate
            // is set below.
            if (mConfig.mCaptureResolution == 3) {
                mConfig.mVideoKBitrate = 9600;
            } else if (mConfig.mCaptureResolution == 2) {
                mConfig.mVideoKBitrate = 6500;
            } else if (mConfig.mCaptureResolution == 0) {
                mConfig.mVideoKBitrate = 2400;
            } else if (mConfig.mCaptureResolution == 4) {
                mConfig.mVideoKBitrate = 11700;
            }
        }
        int mVideoKBitrate = mConfig.mVideoKBitrate;
        if (mVideoKBitrate > 0) {
            // The same rate is passed for all three bitrate arguments.
            mStreamer.setVideoKBitrate(mVideoKBitrate, mVideoKBitrate, mVideoKBitrate);
        }
        //设置音频编码的码率
        if (mConfig.mAudioKBitrate > 0)
            mStreamer.setAudioKBitrate(mConfig.mAudioKBitrate);

        //横竖屏控制
        if (mConfig.mOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Landscape locks the activity and sets 90 degrees on the streamer, and portrait sets
            // 0; any other orientation value changes neither.
            mIsLandscape = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mStreamer.setRotateDegrees(90);
        } else if (mConfig.mOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mIsLandscape = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mStreamer.setRotateDegrees(0);
        }

        //设置相机聚焦和缩放（点击相机预览）
        if (mConfig.mZoomFocus) {
            // Touches on the preview go to the helper, which acts on the streamer's camera capture
            // and shows feedback in mCameraHint.
            CameraTouchHelper cameraTouchHelper = new CameraTouchHelper();
            cameraTouchHelper.setCameraCapture(mStreamer.getCameraCapture());
            if (mTextureView != null) {
                mTextureView.setOnTouchListener(cameraTouchHelper);
            }
            mCameraHint.setVisibility(View.VISIBLE);
            cameraTouchHelper.setCameraHintView(mCameraHint);
        }

        //设置前后摄像头
        mStreamer.setCameraFacing(mConfig.mCameraFacing);
        //设置预览View
        setDisplayPreview();
        //设置直播事件回调
        mStreamer.setOnInfoListener(mOnInfoListener);
        //设置直播错误回调
        mStreamer.setOnErrorListener(mOnErrorListener);

        mStreamer.setEnableRepeatLastFrame(false);
    }

    /**
     * Runs orientation setup, then streamer resume, then preview through the permission check, and
     * last undoes handleOnPause's dummy-audio setting.
     */
    protected void handleOnResume() {
        if (mOrientationEventListener != null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            if (mOrientationEventListener.canDetectOrientation()) {
                mOrientationEventListener.enable();
            }
            // Computes the current state so the user is warned right away, and stores the rotation
            // so later handlers react only to a change.
            int currRotation = getDisplayRotation();
            mIsLandscape = (currRotation % 180 != 0);
            onRotationChanged(currRotation);
            mLastRotation = currRotation;
        }

        // Pairs with mStreamer.onPause in handleOnPause.
        mStreamer.onResume();
        mStreamer.stopImageCapture();

        startCameraPreviewWithPermCheck();
        mStreamer.setUseDummyAudioCapture(false);
    }

    /**
     * Reverses handleOnResume: the listener is disabled, the streamer paused, the preview stopped
     * and dummy audio turned on.
     */
    protected void handleOnPause() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        mStreamer.onPause();
        mStreamer.stopCameraPreview();
        mStreamer.setUseDummyAudioCapture(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handleOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending main-thread callbacks before the streamer is released.
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        //释放KSYStreamer
        mStreamer.release();
    }

    protected void onSwitchCamera() {
        mStreamer.switchCamera();
    }

    /**
     * Uses mConfig.mRecordUrl if it is set, else a generated path; once set, later recordings
     * reuse that same path. A null path from getFilePath shows a toast and aborts. mRecording is
     * set at once, but the chronometer waits for info code 1.
     */
    private void startRecord() {
        if (mRecording) return;
        if (TextUtils.isEmpty(mConfig.mRecordUrl)) {
            mConfig.mRecordUrl = getFilePath();
        }
        if (TextUtils.isEmpty(mConfig.mRecordUrl)) {
            ToastUtil.showSingletonToast(getApplicationContext(), "无法创建视频文件");
            return;
        }
        mStreamer.startRecord(mConfig.mRecordUrl);
        mImgRecord.setImageResource(R.mipmap.basic_camera_record_stop);

        mRecording = true;
    }

    protected void stopRecord() {
        // Refuses while the time since the chronometer base is under mMintime seconds: with
        // mMintime 3, a stop at 2500 ms shows the toast and recording goes on. The UI and
        // mRecording are reset later, when info code 2 arrives.
        if (mConfig.mMintime > 0 && SystemClock.elapsedRealtime() - mChronometer.getBase() < mConfig.mMintime * 1000) {
            ToastUtil.showSingletonToast("视频最短需要" + mConfig.mMintime + "秒");
            return;
        }
        mStreamer.stopRecord();
    }

    protected void startChronometer() {
        // Resetting the base to now makes both duration checks count from the moment the file
        // opened.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
        mIsChronometerStarted = true;
    }

    protected void stopChronometer() {
        // Resetting the base also sets the displayed time back to zero.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.stop();
        mIsChronometerStarted = false;
    }

    /**
     * Maps the Surface rotation constants to degrees, e.g. ROTATION_270 gives 270; any other value
     * gives 0.
     */
    protected int getDisplayRotation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }

    /**
     * Only shows a warning and never changes the streamer's rotation; it reads mIsLandscape, so
     * callers must set that first.
     */
    protected void onRotationChanged(int rotation) {
        if (mIsLandscape) {
            if (mConfig.mOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                ToastUtil.showSingletonToast("请竖向持手机拍摄");
            }
        } else {
            if (mConfig.mOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ToastUtil.showSingletonToast("请横向持手机拍摄");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reacts once per actual change: going from 0 to 90 gives 90 % 180 = 90, so landscape, and
        // a portrait config triggers the warning.
        int currRotation = getDisplayRotation();
        if (currRotation != mLastRotation) {
            Log.d(TAG, "Rotation changed " + mLastRotation + "->" + currRotation);
            mIsLandscape = (currRotation % 180 != 0);
            onRotationChanged(currRotation);
            mLastRotation = currRotation;
        }
    }

    /**
     * Forwards to onStreamerInfo so subclasses can override the handling.
     */
    private KSYStreamer.OnInfoListener mOnInfoListener = new KSYStreamer.OnInfoListener() {
        @Override
        public void onInfo(int what, int msg1, int msg2) {
            onStreamerInfo(what, msg1, msg2);
        }
    };

    /**
     * The codes are named by their log text; codes not listed here are only logged.
     */
    protected void onStreamerInfo(int what, int msg1, int msg2) {
        Log.d(TAG, "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
        switch (what) {
            case 1000:
                Log.d(TAG, "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            case 1002:
                Log.d(TAG, "KSY_STREAMER_CAMERA_FACING_CHANGED");
                // After a camera switch, the flash button is enabled only if the new camera
                // supports the torch.
                mFlash.setEnabled(mStreamer.getCameraCapture().isTorchSupported());
                break;
            case 1:
                Log.d(TAG, "KSY_STREAMER_OPEN_FILE_SUCCESS");
                startChronometer();
                break;
            case 2:
                Log.d(TAG, "KSY_STREAMER_FILE_RECORD_STOPPED");
                mImgRecord.setImageResource(R.mipmap.basic_camera_record_start);
                mRecording = false;
                stopChronometer();
                // Request code 10001 is matched in onActivityResult, and the path sent is the one
                // just recorded.
                Intent intent = new Intent(BasicCameraActivity.this, BasicCameraPlayActivity.class);
                intent.putExtra("dataSource", mConfig.mRecordUrl);
                startActivityForResult(intent, 10001);
                break;
            case 2000:
                Log.d(TAG, "The set preview view size changed to: " + msg1 + "x" + msg2);
                break;
        }
    }

    private KSYStreamer.OnErrorListener mOnErrorListener = new KSYStreamer.OnErrorListener() {
        @Override
        public void onError(int what, int msg1, int msg2) {
            onStreamerError(what, msg1, msg2);
        }
    };

    /**
     * Codes -1004 and -1003 go to the encoder fallback, and the -200x group stops the preview; any
     * other code is only logged.
     */
    protected void onStreamerError(int what, int msg1, int msg2) {
        Log.e(TAG, "streaming error: what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
        switch (what) {
            case -1004:
            case -1003:
                handleEncodeError();
                break;
            case -2007:
            case -2006:
            case -2002:
            case -2001:
                mStreamer.stopCameraPreview();
                break;
        }
    }

    //编码出错时，依次降级为软编、软编兼容模式
    protected void handleEncodeError() {
        // Per its logs, 2 is hardware, 3 is software and 1 is software-compatible. A hardware
        // failure drops to software, or to compatible if software has already failed, and a
        // software failure drops to compatible; an error in any other mode changes nothing.
        int encodeMethod = mStreamer.getVideoEncodeMethod();
        if (encodeMethod == 2) {
            mHWEncoderUnsupported = true;
            if (mSWEncoderUnsupported) {
                mStreamer.setEncodeMethod(1);
                Log.e(TAG, "Got HW encoder error," +
                        " switch to SOFTWARE_COMPAT mode");
            } else {
                mStreamer.setEncodeMethod(3);
                Log.e(TAG, "Got HW encoder error," +
                        " switch to SOFTWARE mode");
            }
        } else if (encodeMethod == 3) {
            mSWEncoderUnsupported = true;
            mStreamer.setEncodeMethod(1);
            Log.e(TAG, "Got SW encoder error," +
                    " switch to SOFTWARE_COMPAT mode");
        }
    }

    /**
     * Preview starts only when both camera and audio permissions are granted; otherwise it asks
     * once on Android M and later, or else shows a toast.
     */
    protected void startCameraPreviewWithPermCheck() {
        int cameraPerm = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int audioPerm =
                ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (cameraPerm != PackageManager.PERMISSION_GRANTED
                || audioPerm != PackageManager.PERMISSION_GRANTED) {
            // Before Android M, permissions are granted at install and cannot be requested at
            // runtime, and after a denial they are not requested again, so only a toast is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mPermissionDenied) {
                // Asks for five permissions, and the answer arrives in onRequestPermissionsResult
                // with the same request code.
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE
                        },
                        PERMISSION_REQUEST_CAMERA_AUDIOREC);
            } else {
                Log
                        .e(TAG, "No CAMERA or AudioRecord permission, please check");
                ToastUtil.showSingletonToast(getApplicationContext(),
                        "No CAMERA or AudioRecord permission, please check");
            }
        } else {
            mStreamer.startCameraPreview();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA_AUDIOREC: {
                // grantResults[0] and [1], the CAMERA and RECORD_AUDIO entries, decide whether
                // preview starts. The other three requested permissions are not checked here.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mStreamer.startCameraPreview();
                } else {
                    // Makes later resumes show a toast instead of asking again.
                    mPermissionDenied = true;
                    Log.e(TAG,
                            "No CAMERA or AudioRecord permission");
                    ToastUtil.showSingletonToast(getApplicationContext(),
                            "No CAMERA or AudioRecord permission");
                }
            }
            default:
                break;
        }
    }


    /**
     * Creates the JJSCamera folder under external storage if needed and names the file VID_ plus
     * the local time in yyyyMMdd_HHmmss plus .mp4. Returns null when the folder can neither be
     * found nor created.
     */
    private String getFilePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "JJSCamera");
        if (dir.exists() || dir.mkdirs()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String time = sdf.format(new Date());
            String name = "VID_" + time;
            //视频文件保存的绝对路径
            return dir + File.separator + name + ".mp4";
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result with a non-empty path finishes, passing that path back;
        // otherwise the activity stays open for another take.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            if (data == null) return;
            boolean isReturn = data.getBooleanExtra("isReturn", false);
            boolean isConfirm = data.getBooleanExtra("isConfirm", false);
            String url = data.getStringExtra("dataSource");
            if (isConfirm && !TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.putExtra("dataSource", url);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Deletes the file that mRecordUrl points to, then returns RESULT_OK with an intent that
        // carries no dataSource.
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(mConfig.mRecordUrl)) {
            FileUtil.deleteFile(new File(mConfig.mRecordUrl));
        }
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /* module to listen rotation */
    private class StdOrientationEventListener extends OrientationEventListener {

        /**
         * The rate is passed unchanged to OrientationEventListener as the sensor delay.
         */
        StdOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        /**
         * Ignores the raw sensor angle and rereads the display rotation, so a warning appears only
         * after the display itself has turned.
         */
        @Override
        public void onOrientationChanged(int orientation) {
            int currRotation = getDisplayRotation();
            if (currRotation != mLastRotation) {
                Log.d(TAG, "Rotation changed " + mLastRotation + "->" + currRotation);
                mIsLandscape = (currRotation % 180 != 0);
                onRotationChanged(currRotation);
                mLastRotation = currRotation;
            }
        }
    }
}
