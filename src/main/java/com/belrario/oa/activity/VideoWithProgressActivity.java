/*
 * Runs a full-screen camera screen that records one video to a file, showing elapsed time on a
 * chronometer and on a progress bar with a marker at the minimum length. onCreate builds the
 * KSYStreamer, parses a BaseStreamConfig from the launch extras, wires the views and then applies
 * the config to the streamer. Recording runs as a round trip: startRecord and stopRecord only ask
 * the streamer, and the streamer's info callbacks start and stop the chronometer, flip mRecording
 * and open a playback screen. When that screen confirms, the file path is returned to the caller.
 * Encode errors step the encoder down one mode at a time.
 */
package com.belrario.oa.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.activity.BasicCameraPlayActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ToastUtil;
import com.jjsoa.libksy.view.CameraHintView;
import com.ksyun.media.streamer.capture.camera.CameraTouchHelper;
import com.ksyun.media.streamer.kit.KSYStreamer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class VideoWithProgressActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request code shared by the permission request in startCameraPreviewWithPermCheck and the
     * matching case in onRequestPermissionsResult.
     */
    protected static final int PERMISSION_REQUEST_CAMERA_AUDIOREC = 1;
    protected Handler mMainHandler;
    private TextureView mTextureView;
    private ImageView mFlash;
    private ImageView mSwitchCam;
    private ImageView mImgRecord;
    protected boolean mIsChronometerStarted;
    protected boolean mIsLandscape;
    protected boolean mIsFlashOpened;
    /**
     * Set by startRecord and cleared only by the streamer's record-stopped info, so the record
     * button toggles on what the streamer reported rather than on the click.
     */
    protected volatile boolean mRecording;
    private Chronometer mChronometer;
    private ImageView back;
    private ProgressBar progressBar;

    private View cursor;
    private TextView tvCursor;
    private CameraHintView mCameraHint;

    protected OrientationEventListener mOrientationEventListener;
    protected int mLastRotation;
    protected KSYStreamer mStreamer;
    protected Timer mTimer;

    /**
     * These two flags stay set for the life of the activity, so handleEncodeError never steps back
     * to an encoder that has already failed.
     */
    protected boolean mSWEncoderUnsupported;
    protected boolean mHWEncoderUnsupported;
    protected BaseStreamConfig mConfig;

    // 获取Config
    protected BaseStreamConfig getConfig(Bundle bundle) {
        // Expects the launch intent's extras to hold a "config" JSON string written by
        // BaseStreamConfig.toJson; the fields come only from that JSON, so defaults apply to keys
        // it leaves out.
        return new BaseStreamConfig().fromJson(bundle.getString("config"));
    }

    protected String mSdcardPath = Environment.getExternalStorageDirectory().getPath();

    /**
     * Protected so a subclass can attach the preview to another view; config calls it after the
     * camera facing is set.
     */
    protected void setDisplayPreview() {
        mStreamer.setDisplayPreview(mTextureView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On API 19 and up, hides the status and navigation bars with sticky immersive mode so the
        // preview fills the screen.
        if (Build.VERSION.SDK_INT >= 19) { // 添加沉浸式全屏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        mMainHandler = new Handler();

        // 初始化推流对象
        mStreamer = new KSYStreamer(this);
        // mConfig must be set before config runs, and initView must run before it too, because
        // config reads mTextureView and mCameraHint.
        mConfig = getConfig(getIntent().getExtras());
        initView();
        config();
    }

    private void initView() {
        mTextureView = (TextureView) findViewById(R.id.texture_view);
        mFlash = (ImageView) findViewById(R.id.flash);
        mSwitchCam = (ImageView) findViewById(R.id.switch_cam);
        mImgRecord = (ImageView) findViewById(R.id.img_record);
        mChronometer = (Chronometer) findViewById(R.id.chronometer);
        mCameraHint = (CameraHintView) findViewById(R.id.camera_hint);
        back = (ImageView) findViewById(R.id.back);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        cursor = findViewById(R.id.cursor);
        tvCursor = (TextView) findViewById(R.id.cursor_text);
        back.setOnClickListener(this);

        mSwitchCam.setOnClickListener(this);

        mFlash.setOnClickListener(this);

        mImgRecord.setOnClickListener(this);

        // 计时器
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            @Override
            public void onChronometerTick(Chronometer ch) {
                // With mMaxtime of zero or less, the tick neither moves the bar nor stops
                // recording, so recording length is unbounded.
                if (mConfig.mMaxtime > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Progress is whole seconds since the chronometer base, matching the bar's
                        // max of mMaxtime seconds set in setCursor; e.g. 7400 ms elapsed gives
                        // progress 7.
                        progressBar.setProgress((int) ((SystemClock.elapsedRealtime() - ch.getBase()) / 1000), true);
                    } else {
                        progressBar.setProgress((int) ((SystemClock.elapsedRealtime() - ch.getBase()) / 1000));
                    }
                    // mMaxtime is in seconds, so with 15 the tick calls stopRecord once 15000 ms
                    // have passed; stopRecord can still refuse if mMintime is larger.
                    if ((SystemClock.elapsedRealtime() - ch.getBase()) >= mConfig.mMaxtime * 1000) {
                        stopRecord();
                    }
                }
            }
        });
        // Runs on every layout pass, so the minimum-time marker is placed once the progress bar
        // has a real width.
        progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setCursor();
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.flash) {
            // mIsFlashOpened mirrors the torch state so each tap turns it the other way and swaps
            // the icon to match.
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
            // Both branches only make a request; the icon and mRecording change at once on start,
            // but on stop they change only when the streamer reports the file as stopped.
            if (mRecording) {// 停止录制
                stopRecord();
            } else {// 开始录制
                startRecord();
            }
        }else if(v.getId() == R.id.back){
            finish();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the same immersive flags as onCreate whenever the window regains focus, so the
        // bars stay hidden after another window has held focus.
        if (hasFocus && Build.VERSION.SDK_INT >= 19) { // 添加沉浸式全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 配置推流参数
     */
    protected void config() {
        // Capture, preview and output all use one resolution value, so the recorded frame matches
        // the camera frame.
        mStreamer.setCameraCaptureResolution(mConfig.mCaptureResolution);
        mStreamer.setPreviewResolution(mConfig.mCaptureResolution);
        mStreamer.setTargetResolution(mConfig.mCaptureResolution);

        // 设置编码方式，硬编码时设置编码profile
        mStreamer.setEncodeMethod(mConfig.mEncodeMethod);
        // The log text in handleEncodeError names method 2 as hardware encoding; only that mode
        // gets an encode profile set here.
        if (mConfig.mEncodeMethod == 2) {
            mStreamer.setVideoEncodeProfile(1);
        }

        // 设置帧率信息
        if (mConfig.mFrameRate > 0) {
            mStreamer.setPreviewFps(mConfig.mFrameRate);
            mStreamer.setTargetFps(mConfig.mFrameRate);
        }

        // 如果没有设置视频码率，根据分辨率设置默认码率
        if (mConfig.mVideoKBitrate == 0) {
            // Fills a default only for the four resolution values listed; any other value keeps
            // the bitrate at 0, and the next check then leaves the streamer's own bitrate alone.
            if (mConfig.mCaptureResolution == 3) {
                mConfig.mVideoKBitrate = 9600;
            } else if (mConfig.mCaptureResolution == 2) {
                mConfig.mVideoKBitrate = 6500;
            }else if (mConfig.mCaptureResolution == 0) {
                mConfig.mVideoKBitrate = 2400;
            }else if (mConfig.mCaptureResolution == 4) {
                mConfig.mVideoKBitrate = 11700;
            }
        }
        // The same value is passed for the initial, maximum and minimum video bitrate, so the
        // streamer keeps a fixed rate.
        if (mConfig.mVideoKBitrate > 0) {
            mStreamer.setVideoKBitrate(
                    mConfig.mVideoKBitrate, mConfig.mVideoKBitrate, mConfig.mVideoKBitrate);
        }

        if (mConfig.mAudioKBitrate > 0) {
            mStreamer.setAudioKBitrate(mConfig.mAudioKBitrate);
        }

        // handle orientation
        if (mConfig.mOrientation == 0) { // landscape
            // Orientation 0 locks landscape and rotates the stream 90 degrees, 1 locks portrait
            // with no rotation; any other value leaves both unchanged.
            mIsLandscape = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mStreamer.setRotateDegrees(90);
        } else if (mConfig.mOrientation == 1) { // portrait
            mIsLandscape = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mStreamer.setRotateDegrees(0);
        }
        // Touch on the preview is passed to the camera helper for pinch zoom and tap focus, and
        // the hint view shows its feedback.
        if (mConfig.mZoomFocus) {// 支持缩放对焦
            CameraTouchHelper cameraTouchHelper = new CameraTouchHelper();
            cameraTouchHelper.setCameraCapture(mStreamer.getCameraCapture());
            if (mTextureView != null) {
                mTextureView.setOnTouchListener(cameraTouchHelper);
            }
            mCameraHint.setVisibility(View.VISIBLE);
            cameraTouchHelper.setCameraHintView(mCameraHint);
        }

        mStreamer.setCameraFacing(mConfig.mCameraFacing);

        // Listeners are attached only after all settings above, and every info or error event is
        // routed to onStreamerInfo or onStreamerError.
        setDisplayPreview();
        mStreamer.setOnInfoListener(mOnInfoListener);
        mStreamer.setOnErrorListener(mOnErrorListener);

        // 关闭重复渲染最后一帧
        mStreamer.setEnableRepeatLastFrame(false);
    }

    /**
     * The orientation block runs only when a listener has been assigned; it unlocks all four
     * orientations and syncs mIsLandscape and mLastRotation with the current display.
     */
    protected void handleOnResume() {
        if (mOrientationEventListener != null) {
            // allow all 4 kinds of orientations
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            if (mOrientationEventListener.canDetectOrientation()) {
                mOrientationEventListener.enable();
            }
            int rotation = getDisplayRotation();
            // Rotation 90 or 270 leaves a remainder of 90, so those count as landscape; 0 and 180
            // count as portrait.
            mIsLandscape = rotation % 180 != 0;
            onRotationChanged(rotation);
            mLastRotation = rotation;
        }

        // Resumes the streamer before opening the preview; the preview may wait for the permission
        // result instead of opening here.
        mStreamer.onResume();
        mStreamer.stopImageCapture();
        startCameraPreviewWithPermCheck();// 打开预览
        mStreamer.setUseDummyAudioCapture(false);

    }

    /**
     * Pauses in the opposite order to handleOnResume and switches audio to the dummy source while
     * the activity is paused.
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
        // Removes queued callbacks before the streamer is released, so none of them runs against a
        // released streamer.
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        mStreamer.release();
    }

    /**
     * 切换前后摄像头
     */
    protected void onSwitchCamera() {
        mStreamer.switchCamera();
    }

    /**
     * 开始录制
     */
    private void startRecord() {
        // A second start while recording is ignored.
        if (mRecording) return;
        // Fills the path once; the field keeps it, so later recordings in this activity reuse the
        // same path.
        if (TextUtils.isEmpty(mConfig.mRecordUrl)) {
            mConfig.mRecordUrl = getFilePath();
        }
        // getFilePath returns null when the folder can't be created, so a toast is shown and no
        // recording starts.
        if (TextUtils.isEmpty(mConfig.mRecordUrl)) {
            ToastUtil.showSingletonToast(getApplicationContext(), "无法创建视频文件");
            return;
        }
        mStreamer.startRecord(mConfig.mRecordUrl);
        mImgRecord.setImageResource(R.mipmap.basic_camera_record_stop);
        mRecording = true;
    }

    protected void stopRecord() {
        // Refuses to stop before mMintime seconds from the chronometer base; e.g. with 5 and 3200
        // ms elapsed it shows a toast and keeps recording.
        if (mConfig.mMintime > 0) {
            if (SystemClock.elapsedRealtime() - mChronometer.getBase() < mConfig.mMintime * 1000) {
                ToastUtil.showCustomViewToast(this, "视频时长至少" + mConfig.mMintime + "S", -1, false, true);
                return;
            }
        }
        // Only asks the streamer to stop; the UI reset and the playback screen follow from info
        // code 2 in onStreamerInfo.
        mStreamer.stopRecord();
    }

    /**
     * 开启计时器
     */
    protected void startChronometer() {
        // The base is reset to now, so the tick listener and stopRecord measure time from when the
        // file opened.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
        mIsChronometerStarted = true;
    }

    /**
     * 关闭计时器
     */
    protected void stopChronometer() {
        // Resetting the base here makes the chronometer display zero again after a recording ends.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.stop();
        mIsChronometerStarted = false;
    }

    /**
     * Converts Surface rotation constants to degrees; an unrecognized value falls through to 0,
     * read as portrait.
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
     * Shows a toast only when the held orientation differs from mConfig.mOrientation; the rotation
     * argument itself is not read.
     */
    protected void onRotationChanged(int rotation) {
        if(mIsLandscape){// 横向
            if(mConfig.mOrientation == 1)// 竖向
                ToastUtil.showSingletonToast("请竖向持手机拍摄");
        }else{// 竖向
            if(mConfig.mOrientation == 0)
                ToastUtil.showSingletonToast("请横向持手机拍摄");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newRotation = getDisplayRotation();
        // Acts only on a real change, so repeated configuration events for the same rotation don't
        // repeat the toast.
        if (newRotation != mLastRotation) {
            Log.d(TAG, "Rotation changed " + mLastRotation + "->" + newRotation);
            mIsLandscape = newRotation % 180 != 0;
            onRotationChanged(newRotation);
            mLastRotation = newRotation;
        }
    }

    private KSYStreamer.OnInfoListener mOnInfoListener = new KSYStreamer.OnInfoListener() {
        @Override
        public void onInfo(int what, int msg1, int msg2) {
            onStreamerInfo(what, msg1, msg2);
        }
    };

    private KSYStreamer.OnErrorListener mOnErrorListener = new KSYStreamer.OnErrorListener() {
        @Override
        public void onError(int what, int msg1, int msg2) {
            onStreamerError(what, msg1, msg2);
        }
    };

    /**
     * Each case code is named by the log text beside it; codes not listed are only logged.
     */
    protected void onStreamerInfo(int what, int msg1, int msg2) {
        Log.d(TAG, "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
        switch (what) {
            case 1000:
                Log.d(TAG, "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            case 1002:
                Log.d(TAG, "KSY_STREAMER_CAMERA_FACING_CHANGED");
                // After a camera switch the flash button is enabled only if the new camera
                // supports the torch.
                mFlash.setEnabled(mStreamer.getCameraCapture().isTorchSupported());
                break;
            case 1:
                Log.d(TAG, "KSY_STREAMER_OPEN_FILE_SUCCESS");
                // The chronometer starts only once the streamer reports the file open, not when
                // the record button is tapped.
                startChronometer();
                break;
            case 2:
                Log.d(TAG, "KSY_STREAMER_FILE_RECORD_STOPPED");
                mImgRecord.setImageResource(R.mipmap.basic_camera_record_start);
                mRecording = false;
                stopChronometer();
                // When the activity is finishing, state is reset but no playback screen is opened.
                if (isFinishing()) return;
                    Intent intent = new Intent(this, BasicCameraPlayActivity.class);
                    intent.putExtra("dataSource", mConfig.mRecordUrl);
                    // Request code 10001 is matched in onActivityResult to read the playback
                    // screen's answer.
                    startActivityForResult(intent, 10001);
                break;
            case 2000:
                Log.d(TAG, "The set preview view size changed to: "
                        + msg1 + "x" + msg2);
                break;
            default:
                break;
        }
    }

    protected void onStreamerError(int what, int msg1, int msg2) {
        Log.e(TAG, "streaming error: what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
        switch (what) {
            case -2007:
            case -2006:
            case -2002:
            case -2001:
                // These four error codes stop the camera preview; no restart is tried here.
                mStreamer.stopCameraPreview();
                break;
            //编码错误
            case -1004:
            case -1003:
                // Codes -1004 and -1003 are treated as encoder failures and trigger the fallback
                // in handleEncodeError.
                handleEncodeError();
                break;
            default:
                break;
        }
    }

    /**
     * 处理编码错误
     */
    protected void handleEncodeError() {
        final int encodeMethod = mStreamer.getVideoEncodeMethod();
        // Per the log text, 2 is hardware, 3 software and 1 software-compat; hardware drops to
        // software, or straight to compat if software has already failed.
        if (encodeMethod == 2) {
            mHWEncoderUnsupported = true;
            if (mSWEncoderUnsupported) {
                mStreamer.setEncodeMethod(1);
                Log.e(TAG, "Got HW encoder error, switch to SOFTWARE_COMPAT mode");
            } else {
                mStreamer.setEncodeMethod(3);
                Log.e(TAG, "Got HW encoder error, switch to SOFTWARE mode");
            }
        } else if (encodeMethod == 3) {
            // A software failure always ends in compat mode; compat failures are not handled
            // further.
            mSWEncoderUnsupported = true;
            mStreamer.setEncodeMethod(1);
            Log.e(TAG, "Got SW encoder error, switch to SOFTWARE_COMPAT mode");
        }
    }

    /**
     * 检查权限并且打开预览
     */
    protected void startCameraPreviewWithPermCheck() {
        // Preview opens only when both camera and audio permissions are held; otherwise permission
        // is requested (API 23 and up) or a toast is shown.
        int cameraPerm = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int audioPerm = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (cameraPerm != PackageManager.PERMISSION_GRANTED
                || audioPerm != PackageManager.PERMISSION_GRANTED) {
            // support for android 6.0 and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Five permissions are requested, but the result handler only checks the first
                // two, camera and audio.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE},
                        PERMISSION_REQUEST_CAMERA_AUDIOREC);
            } else {
                Log.e(TAG, "No CAMERA or AudioRecord permission, please check");
                ToastUtil.showSingletonToast(getApplicationContext(), "No CAMERA or AudioRecord permission, please check");
            }
        } else {
            mStreamer.startCameraPreview();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // grantResults.length > 1 guards against a cancelled request, which returns an empty
            // array.
            case PERMISSION_REQUEST_CAMERA_AUDIOREC:
                // Index 0 is CAMERA and index 1 is RECORD_AUDIO, the first entries of the request array.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted，open camera preview
                    mStreamer.startCameraPreview();
                } else {
                    // permission denied, ignored
                    Log.e(TAG, "No CAMERA or AudioRecord permission");
                    ToastUtil.showSingletonToast(getApplicationContext(), "No CAMERA or AudioRecord permission");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取视频文件路径
     */
    private String getFilePath() {
        // Returns null only when the folder is missing and mkdirs fails; an existing folder is
        // reused.
        File fileDir = new File(Environment.getExternalStorageDirectory(),"JJSCamera");
        if(!fileDir.exists()){
            if(!fileDir.mkdirs()){
                return  null;
            }
        }
        // The file name has second resolution, e.g. VID_ followed by date and time and ".mp4", so
        // two files made within the same second would share a name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String mediaFileName = "VID_"+ timeStamp;
        return fileDir + File.separator +mediaFileName+".mp4";
    }

    /**
     * Tracks display rotation the same way onConfigurationChanged does; the sensor angle passed in
     * is ignored and the display rotation is read instead.
     */
    private class StdOrientationEventListener extends OrientationEventListener {

        StdOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            int newRotation = getDisplayRotation();
            if (newRotation != mLastRotation) {
                Log.d(TAG, "Rotation changed " + mLastRotation + "->" + newRotation);
                mIsLandscape = newRotation % 180 != 0;
                onRotationChanged(newRotation);
                mLastRotation = newRotation;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result with a non-empty path forwards that path as this activity's
        // result and finishes; otherwise the user stays to record again.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            if(data != null){
                data.getBooleanExtra("isReturn", false);//点击返回按钮
                boolean isConfirm = data.getBooleanExtra("isConfirm", false);// 点击确认按钮
                String url = data.getStringExtra("dataSource");//返回的视频链接
                if(isConfirm && !TextUtils.isEmpty(url)){
                    Intent intent = new Intent();
                    intent.putExtra("dataSource",url);
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Backing out deletes the recorded file, then still returns RESULT_OK but with no
        // "dataSource" extra.
        if(!TextUtils.isEmpty(mConfig.mRecordUrl)){
            FileUtil.deleteFile(new File(mConfig.mRecordUrl));
        }
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Sets the bar's max to mMaxtime seconds and places the marker at the minimum-time point along
     * its width.
     */
    private void setCursor(){
        progressBar.setMax((int)mConfig.mMaxtime);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cursor.getLayoutParams();
        // Measuring with UNSPECIFIED specs refreshes the bar's measured size; the margin below
        // reads the laid-out width from getWidth.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        progressBar.measure(w,h);
        // 未设置最大时长时不计算游标位置
        if (mConfig.mMaxtime > 0) {
            // Margin is min / max of the bar width; e.g. min 5, max 15 and width 900 px give 5 *
            // 900 / 15 = 300 px.
            layoutParams.leftMargin = (int) (mConfig.mMintime * progressBar.getWidth() / mConfig.mMaxtime);
        }
        cursor.setLayoutParams(layoutParams);
        tvCursor.setText(mConfig.mMintime+"s");
    }

    protected int getLayoutId(){
        return R.layout.activity_video_with_progress;
    }

    /**
     * Public fields are read and written by fastjson in toJson and fromJson; mMaxtime and mMintime
     * are seconds, and zero disables each limit.
     */
    public static class BaseStreamConfig {
        public String mRecordUrl;
        public long mMaxtime;// 最大时长（单位秒）
        public long mMintime;// 最小时长（单位秒）

        public int mCameraFacing = 0;// 摄像头
        public float mFrameRate = 20;// 视频帧率
        public int mEncodeMethod = 3;// 编码方式
        public int mVideoKBitrate;// 视频码率（单位KB/s）
        public int mAudioKBitrate = 48; // 音频码率（单位KB/s）
        public int mCaptureResolution = 3;// 视频分辨率
        public int mOrientation = 1;// 屏幕方向，0：横屏，1：竖屏
        public boolean mZoomFocus = true;// 触屏缩放对焦

        public String toJson() {
            return JSON.toJSONString(this);
        }

        /**
         * Returns a new parsed object and leaves this one unchanged; getClass() makes a subclass
         * parse to its own type.
         */
        public BaseStreamConfig fromJson(String json) {
            return JSON.parseObject(json, getClass());
        }
    }
}
