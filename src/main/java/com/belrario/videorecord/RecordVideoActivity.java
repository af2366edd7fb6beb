/*
 * Runs a full-screen camera screen on a KSYStreamer that previews, takes a still from a screenshot
 * of the rendered frame, or records a video file, with every setting read from the
 * ConfigRecordManager singleton. onCreate creates the streamer, wires the CaptureLayout callbacks
 * in initView and applies settings in config, in that order. onResume starts the preview after a
 * permission check and onPause stops it. A tap saves a frame and opens an image editor loaded by
 * class name; a hold records, and the streamer's record-stopped event either opens the video
 * preview or, for a too-short clip, restarts the camera. onActivityResult returns the chosen path,
 * media type and callBack to the caller.
 */
package com.belrario.videorecord;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import android.widget.ImageView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.BitmapUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.videorecord.listener.CaptureListener;
import com.belrario.videorecord.listener.ClickListener;
import com.belrario.videorecord.listener.TypeListener;
import com.belrario.videorecord.util.FileUtil;
import com.belrario.oa.utils.LogUtil;
import com.jjsoa.libksy.view.CameraHintView;
import com.ksyun.media.streamer.capture.camera.CameraTouchHelper;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.io.File;
import java.util.Timer;

public class RecordVideoActivity extends BaseActivity implements View.OnClickListener {

    private TextureView mTextureView;
    private ImageView mFlash;
    private ImageView mSwitchCam;
    private CameraHintView mCameraHint;
    private CaptureLayout mCaptureLayout;
    /**
     * Set true by recordShort and false by recordStart, then read when the record-stopped event
     * (info 2) arrives to choose between opening the preview and restarting the camera.
     */
    private boolean isRecordShort;
    /**
     * Request codes that let onActivityResult tell a video preview result apart from an image
     * editor result.
     */
    private final int VIDEO_PRIVIEW=101;
    private final int PIC_EFFECT=102;
    /**
     * Set by handleEncodeError once an encoder mode has failed, so a later error falls back
     * further instead of returning to a mode that already failed.
     */
    protected boolean mSWEncoderUnsupported;
    protected boolean mHWEncoderUnsupported;
    public static final String TAG = "BaseCameraActivity";
    protected KSYStreamer mStreamer;
    protected String mSdcardPath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Set in startRecord and cleared only when the streamer reports the recording stopped; it
     * keeps a second startRecord from running while a file is open, and is volatile so writes are
     * visible across threads.
     */
    protected volatile boolean mRecording;
    protected boolean mIsFlashOpened;
    /**
     * Last display rotation in degrees (0, 90, 180 or 270); new readings are compared with it so
     * onRotationChanged runs only on a real change.
     */
    protected int mLastRotation;
    protected Timer mTimer;
    protected boolean mIsChronometerStarted = false;
    protected Handler mMainHandler;
    protected OrientationEventListener mOrientationEventListener;
    protected static final int PERMISSION_REQUEST_CAMERA_AUDIOREC = 0x01;
    /**
     * Also recomputed from the display rotation: 90 or 270 give true, 0 or 180 give false.
     */
    protected boolean mIsLandscape; // 是否是横屏拍摄
    private int iconSrc=0;
    private int iconLeft=0;
    private int iconRight=0;

    private int durationMax=0;
    private int durationMin=0;

    /**
     * Subclasses may override this to supply another layout, but it must still contain every id
     * that initView looks up.
     */
    protected int getLayoutId() {
        return R.layout.basic_activity_basic_record;
    }

    /**
     * Called from config, so mTextureView must already be found; onCreate runs initView before
     * config for this reason.
     */
    protected void setDisplayPreview() {
        mStreamer.setDisplayPreview(mTextureView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake during long previews and recordings, which have no touch input
        // to reset the timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Immersive sticky mode exists from API 19; onWindowFocusChanged applies the same flags
        // again.
        if (Build.VERSION.SDK_INT>=19){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // The streamer is built before initView because the capture callbacks use it, and config
        // runs last because it needs the views that initView finds.
        mMainHandler = new Handler();
        mStreamer = new KSYStreamer(this);
        initView();
        config();
    }

    private void initView(){
        mTextureView = (TextureView) findViewById(R.id.texture_view);
        mFlash = (ImageView) findViewById(R.id.flash);
        mSwitchCam = (ImageView) findViewById(R.id.switch_cam);
        mCameraHint = (CameraHintView) findViewById(R.id.camera_hint);
        mCaptureLayout = (CaptureLayout) findViewById(R.id.capture_layout);
        // The maximum and minimum clip lengths come from the shared config, so CaptureLayout
        // enforces the same limits that are later passed to VideoRecord.
        mCaptureLayout.setDuration(ConfigRecordManager.getInstance().getMaxCutDuration());
        mCaptureLayout.setMinDuration(ConfigRecordManager.getInstance().getMinCutDuration());
        mCaptureLayout.setIconSrc(iconLeft, iconRight);

        mSwitchCam.setOnClickListener(this);
        mFlash.setOnClickListener(this);

        mCaptureLayout.setCaptureLisenter(new CaptureListener() {
            @Override
            public void takePictures() {
                // Switch and flash buttons are hidden while capturing; onActivityResult shows them
                // again whatever the result.
                mSwitchCam.setVisibility(View.INVISIBLE);
                mFlash.setVisibility(View.INVISIBLE);
                // The still is a screenshot of the rendered preview frame, not a separate camera
                // photo, so it has the preview resolution.
                mStreamer.requestScreenShot(new GLRender.ScreenShotListener() {
                    @Override
                    public void onBitmapAvailable(Bitmap bitmap) {
                        mCaptureLayout.resetCaptureLayout();
                        Log.i("JCameraView", "bitmap = " + bitmap.getWidth());
                        // The bitmap is written through FileUtil under "small_video", and the
                        // returned path is sent to the editor as "imagePath".
                        String path = FileUtil.saveBitmap("small_video", bitmap);
                        try {
                            // image editor is loaded by name, it lives in another module
                            Class   mClass=Class.forName("com.netease.nim.uikit.session.activity.IMGEditActivity");
                            Intent intent = new Intent(RecordVideoActivity.this,mClass);
                            intent.putExtra("imagePath",""+path);
                            intent.putExtra("types","nor");
                            // The edited image comes back through onActivityResult under
                            // PIC_EFFECT.
                            startActivityForResult(intent,PIC_EFFECT);
                        } catch (ClassNotFoundException e) {
                            // When the editor class cannot be loaded, the stack trace is printed
                            // and no editor starts.
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void recordStart() {
                // Clears the short flag so the stop event of this recording is treated as a normal
                // end.
                isRecordShort=false;
                mSwitchCam.setVisibility(View.INVISIBLE);
                mFlash.setVisibility(View.INVISIBLE);
                startRecord();
            }

            @Override
            public void recordShort(long time,long shortTime) {
                // The flag must be set before stopRecord, because onStreamerInfo reads it when the
                // stop event arrives; the toast shows shortTime in whole seconds, e.g. 3000 ms
                // gives 3.
                isRecordShort=true;
                ToastUtil.showSingletonToasts("摄像时长最少"+shortTime/1000+"S");
                mSwitchCam.setVisibility(View.VISIBLE);
                mFlash.setVisibility(View.VISIBLE);
                stopRecord();
                // The partial clip at the configured path is deleted, but the path stays set, so
                // the next startRecord writes to the same file name.
                if (!TextUtils.isEmpty(ConfigRecordManager.getInstance().getmVideoPath())) {
                    com.belrario.utils.FileUtil.deleteFile(new File(ConfigRecordManager.getInstance().getmVideoPath()));
                }

            }

            @Override
            public void recordEnd(long time) {
                // Only stops the streamer; the hand-off to the preview happens later, when the
                // streamer reports the stop as info 2.
                stopRecord();
            }

            @Override
            public void recordZoom(float zoom) {
                LogUtil.i("recordZoom");
            }

            @Override
            public void recordError() {

            }
        });
        mCaptureLayout.setTypeLisenter(new TypeListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {

            }
        });
        mCaptureLayout.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // Leaves without calling setResult, so the caller gets the default cancelled
                // result.
                finish();
            }
        });

        // The button state decides which gestures CaptureLayout accepts, and setTips shows hint
        // text that matches it.
        mCaptureLayout.setButtonFeatures(ConfigRecordManager.getInstance().getButtonState());
        setTips();
    }

    private void setTips(){
        // 259 gets the tap-for-photo, hold-for-video hint, 257 the tap-only hint and 258 the
        // hold-only hint; any other value leaves the tip unchanged.
        if (ConfigRecordManager.getInstance().getButtonState()==259){
            mCaptureLayout.setTip("轻触拍照，长按摄像");
        }else if (ConfigRecordManager.getInstance().getButtonState()==257){
            mCaptureLayout.setTip("轻触拍照");
        }else if (ConfigRecordManager.getInstance().getButtonState()==258){
            mCaptureLayout.setTip("长按摄像");
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int i = v.getId();
        if (i == R.id.flash) {
            // Torch state is tracked only in mIsFlashOpened, so the icon, the flag and the
            // streamer call are changed together in each branch.
            if (mIsFlashOpened) {
                mStreamer.toggleTorch(false);
                mFlash.setImageResource(R.mipmap.camera_flash_close);
                mIsFlashOpened = false;
            } else {
                mStreamer.toggleTorch(true);
                mFlash.setImageResource(R.mipmap.camera_flash_open);
                mIsFlashOpened = true;
            }

        } else if (i == R.id.switch_cam) {
            onSwitchCamera();

        }
    }

    // Immersive full screen on api>=19
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus loss, for example to a dialog, can clear the immersive flags, so they are applied
        // again when focus returns.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Copies the shared settings into the streamer. It runs in onCreate and again whenever
     * handleOnResume or startRecord has to rebuild a null streamer.
     */
    protected void config() {
        // The same resolution value is used for capture, preview and target.
        mStreamer.setCameraCaptureResolution(ConfigRecordManager.getInstance().getmCaptureResolution());
        mStreamer.setPreviewResolution(ConfigRecordManager.getInstance().getmCaptureResolution());
        mStreamer.setTargetResolution(ConfigRecordManager.getInstance().getmCaptureResolution());
        mStreamer.setEncodeMethod(ConfigRecordManager.getInstance().getmEncodeMethod());
        // Encode method 2, which handleEncodeError logs as the hardware encoder, is the only
        // method that gets encode profile 1.
        if (ConfigRecordManager.getInstance().getmEncodeMethod() == 2) {
            // 设置编码profile
            mStreamer.setVideoEncodeProfile(1);
        }

        // A frame rate of zero or less leaves the streamer's own preview and target fps unchanged.
        if (ConfigRecordManager.getInstance().getmFrameRate() > 0) {
            mStreamer.setPreviewFps(ConfigRecordManager.getInstance().getmFrameRate());
            mStreamer.setTargetFps(ConfigRecordManager.getInstance().getmFrameRate());
        }
        // A bitrate of 0 means "derive from resolution": 3 gives 9600, 2 gives 6500, 0 gives 2400
        // and 4 gives 11700 kbps. The value is saved back into the manager, and any other
        // resolution stays 0, so the call below is skipped.
        if (ConfigRecordManager.getInstance().getmVideoKBitrate() == 0) {
            if (ConfigRecordManager.getInstance().getmCaptureResolution() == 3) {
                ConfigRecordManager.getInstance().setmVideoKBitrate(9600);
            } else if (ConfigRecordManager.getInstance().getmCaptureResolution() == 2) {
                ConfigRecordManager.getInstance().setmVideoKBitrate(6500);
            } else if (ConfigRecordManager.getInstance().getmCaptureResolution() == 0) {
                ConfigRecordManager.getInstance().setmVideoKBitrate(2400);
            } else if (ConfigRecordManager.getInstance().getmCaptureResolution() == 4) {
                ConfigRecordManager.getInstance().setmVideoKBitrate(11700);
            }
        }
        int videoBitrate = ConfigRecordManager.getInstance().getmVideoKBitrate();
        if (videoBitrate > 0) {
            // The same value is passed for all three bitrate arguments.
            mStreamer.setVideoKBitrate(videoBitrate, videoBitrate, videoBitrate);
        }
        if (ConfigRecordManager.getInstance().getmAudioKBitrate() > 0) {
            mStreamer.setAudioKBitrate(ConfigRecordManager.getInstance().getmAudioKBitrate());
        }
        // Orientation 0 locks landscape with a 90 degree rotate and 1 locks portrait with none;
        // any other value changes neither the requested orientation nor the rotation.
        if (ConfigRecordManager.getInstance().getmOrientation()==0){
            mIsLandscape = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mStreamer.setRotateDegrees(90);
        }else if (ConfigRecordManager.getInstance().getmOrientation()==1){
            mIsLandscape = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mStreamer.setRotateDegrees(0);
        }

        // When enabled, touches on the preview go to a CameraTouchHelper bound to the streamer's
        // camera capture, and the hint view is made visible for its feedback.
        if (ConfigRecordManager.getInstance().ismZoomFocus()) {
            CameraTouchHelper cameraTouchHelper = new CameraTouchHelper();
            cameraTouchHelper.setCameraCapture(mStreamer.getCameraCapture());
            if (mTextureView != null) {
                mTextureView.setOnTouchListener(cameraTouchHelper);
            }
            mCameraHint.setVisibility(View.VISIBLE);
            cameraTouchHelper.setCameraHintView(mCameraHint);
        }
        mStreamer.setCameraFacing(ConfigRecordManager.getInstance().getmCameraFacing());
        setDisplayPreview();
        // The listeners forward every info and error event to onStreamerInfo and onStreamerError,
        // which subclasses can override.
        mStreamer.setOnInfoListener(mOnInfoListener);
        mStreamer.setOnErrorListener(mOnErrorListener);
        mStreamer.setEnableRepeatLastFrame(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        handleOnResume();
    }

    /**
     * Also called from onStreamerInfo after a too-short clip to restart the camera.
     */
    protected void handleOnResume() {
        if (mOrientationEventListener != null) {
            // With an orientation listener present, the lock set in config is replaced by
            // full-sensor rotation, and the current rotation is read at once so mIsLandscape is
            // right before any sensor event; e.g. 270 % 180 = 90 gives landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            if (mOrientationEventListener.canDetectOrientation()) {
                mOrientationEventListener.enable();
            }
            mLastRotation = getDisplayRotation();
            mIsLandscape = mLastRotation % 180 == 0 ? false : true;
            onRotationChanged(mLastRotation);
        }
        // In this class mStreamer becomes null only in onDestroy, so this rebuilds and
        // reconfigures a released streamer.
        if (null == mStreamer) {
            mStreamer = new KSYStreamer(this);
            config();
        }
        mStreamer.onResume();
        mStreamer.stopImageCapture();
        // The preview starts here only if camera and audio permissions are already granted;
        // otherwise it starts from onRequestPermissionsResult.
        startCameraPreviewWithPermCheck();

        // Reverses the dummy audio capture that handleOnPause turns on.
        mStreamer.setUseDummyAudioCapture(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handleOnPause();
    }

    /**
     * Besides onPause, onStreamerInfo calls this when a recording stops, to stop the camera before
     * the preview opens or before handleOnResume restarts it.
     */
    protected void handleOnPause() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        if (mStreamer != null) {
            mStreamer.onPause();
            mStreamer.stopCameraPreview();
            mStreamer.setUseDummyAudioCapture(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending handler callbacks are removed and the timer cancelled, and the streamer is
        // released and nulled so later null checks in handleOnPause and stopRecord skip it.
        super.onDestroy();
        if (mMainHandler!=null) {
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler=null;
        }
        if (mTimer!=null) {
            mTimer.cancel();
        }
        if (mStreamer != null) {
            mStreamer.release();
            mStreamer = null;
        }
    }

    protected void onSwitchCamera() {
        // The streamer reports the new facing as info 1002, where the flash button is re-enabled
        // or disabled.
        mStreamer.switchCamera();
    }

    private void startRecord(){
        // Guards against a second start while a file is open; mRecording is cleared only by the
        // stop event.
        if (mRecording) {
            return ;
        }
        // A path already set in the config is reused; otherwise a new cache file path is created
        // and stored, so the stop handler and the short-clip delete both see it.
        if (TextUtils.isEmpty(ConfigRecordManager.getInstance().getmVideoPath())) {
            ConfigRecordManager.getInstance().setmVideoPath(getFilePath());
        }
        if (null == mStreamer) {
            mStreamer = new KSYStreamer(this);
            config();
        }
        mStreamer.startRecord(ConfigRecordManager.getInstance().getmVideoPath());
        // Set right after the call rather than on the open-file event (info 1), so a quick second
        // hold is already blocked.
        mRecording = true;
    }

    /**
     * Does not clear mRecording; that happens when the streamer confirms the stop through info 2.
     */
    protected void stopRecord() {
        if (mStreamer != null) {
            mStreamer.stopRecord();
        }
    }

    protected int getDisplayRotation() {
        // Converts Surface rotation constants into degrees; an unknown value is treated as 0.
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

            default:
                return 0;
        }
    }

    protected void onRotationChanged(int rotation) {
        // Only shows a toast when the way the phone is held differs from the configured
        // orientation (1 = portrait, 0 = landscape); the recording itself is not changed.
        if (mIsLandscape) {
            if (ConfigRecordManager.getInstance().getmOrientation() == 1) {
                ToastUtil.showSingletonToast("请竖向持手机拍摄");
            }
        } else {
            if (ConfigRecordManager.getInstance().getmOrientation() == 0) {
                ToastUtil.showSingletonToast("请横向持手机拍摄");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the same compare-and-update as the orientation listener, so whichever sees a new
        // rotation first updates the state and the other finds no change.
        int rotation = getDisplayRotation();
        if (rotation != mLastRotation) {
            Log.d(TAG, "Rotation changed " + mLastRotation + "->" + rotation);
            mLastRotation = rotation;
            mIsLandscape = mLastRotation % 180 == 0 ? false : true;
            onRotationChanged(mLastRotation);
        }
    }

    /**
     * Ignores the raw sensor angle and reacts only when the display rotation differs from
     * mLastRotation.
     */
    private class StdOrientationEventListener extends OrientationEventListener {

        StdOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            int rotation = getDisplayRotation();
            if (rotation != mLastRotation) {
                Log.d(TAG, "Rotation changed " + mLastRotation + "->" + rotation);
                mLastRotation = rotation;
                mIsLandscape = mLastRotation % 180 == 0 ? false : true;
                onRotationChanged(mLastRotation);
            }
        }
    }

    protected void onStreamerInfo(int what, int arg1, int arg2) {
        Log.d(TAG, "OnInfo: " + what + " msg1: " + arg1 + " msg2: " + arg2);
        // Event 2 is the main hand-off: it ends the recording state, resets the capture button,
        // pauses the camera, then either opens the preview or restarts the camera for a short
        // clip.
        switch (what) {
            case 1:
                Log.d(TAG, "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            case 2:
                Log.d(TAG, "KSY_STREAMER_FILE_RECORD_STOPPED");
                mRecording = false;
                mCaptureLayout.resetCaptureLayout();
                if (!isRecordShort){
                    handleOnPause();
                    // Passes the config limits, compression flag and recorded path to VideoRecord
                    // with deletion of the original turned on; the result returns under
                    // VIDEO_PRIVIEW.
                    VideoRecord.getInstance().setMaxCountRange(
                            ConfigRecordManager.getInstance().getMaxCountRange())
                            .setMinCutDuration(ConfigRecordManager.getInstance().getMinCutDuration())
                            .setMaxCutDuration(ConfigRecordManager.getInstance().getMaxCutDuration())
                            .setNeedCompress(ConfigRecordManager.getInstance().isNeedCompress())
                            .setDeleteOriginalVideo(true)
                            .setVideoPath(ConfigRecordManager.getInstance().getmVideoPath())
                            .startRecordPreview(RecordVideoActivity.this,VIDEO_PRIVIEW);
                }else {
                    // A short clip keeps the user on this screen, so the camera is paused and
                    // resumed to start a fresh preview.
                    handleOnPause();
                    handleOnResume();
                }
                break;
            case 1000:
                Log.d(TAG, "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            case 1002:
                Log.d(TAG, "KSY_STREAMER_CAMERA_FACING_CHANGED");
                // After a camera switch the flash button is enabled only if the new camera
                // supports a torch.
                mFlash.setEnabled(mStreamer.getCameraCapture().isTorchSupported());
                break;
            case 2000:
                Log.d(TAG, "The set preview view size changed to: " + arg1 + "x" + arg2);
                break;
        }
    }

    protected void onStreamerError(int what, int msg1, int msg2) {
        Log.e(TAG, "streaming error: what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
        // Codes -1003 and -1004 trigger the encoder fallback; -2001, -2002, -2006 and -2007 stop
        // the camera preview; any other code is only logged.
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

    protected void handleEncodeError() {
        // Falls back in one direction only, as the logs name it: hardware (2) to software (3), or
        // straight to software-compat (1) if software already failed, and software (3) to compat
        // (1). Example: a first hardware error gives 3, and a later software error marks it failed
        // and gives 1. Method 1 has no fallback.
        int encodeMethod = mStreamer.getVideoEncodeMethod();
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
            mSWEncoderUnsupported = true;
            mStreamer.setEncodeMethod(1);
            Log.e(TAG, "Got SW encoder error, switch to SOFTWARE_COMPAT mode");
        }
    }


    protected void startCameraPreviewWithPermCheck() {
        int cameraPerm = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int audioPerm = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);
        if (cameraPerm != PackageManager.PERMISSION_GRANTED
                || audioPerm != PackageManager.PERMISSION_GRANTED) {
            // Before Android M, permissions cannot be requested at runtime, so only a log line and
            // a toast are shown and the preview does not start.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Log.e(TAG, "No CAMERA or AudioRecord permission, please check");
                ToastUtil.showSingletonToast(getApplicationContext(), "No CAMERA or AudioRecord permission, please check");
            } else {
                // The request also asks for storage and phone-state access; the answer arrives in
                // onRequestPermissionsResult with PERMISSION_REQUEST_CAMERA_AUDIOREC.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE},
                        PERMISSION_REQUEST_CAMERA_AUDIOREC);
            }
        } else {
            mStreamer.startCameraPreview();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA_AUDIOREC: {
                // Only grantResults[0], the CAMERA entry, decides whether the preview starts.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mStreamer.startCameraPreview();
                } else {
                    Log.e(TAG, "No CAMERA or AudioRecord permission");
                    ToastUtil.showSingletonToast(getApplicationContext(), "No CAMERA or AudioRecord permission");
                }
                return;
            }
        }
    }

    /**
     *  获取录制保存视频文件的路径
     */
    private String getFilePath() {
            // Names the file video_ plus the current epoch milliseconds with an .mp4 extension, in
            // the external cache directory when storage is mounted, otherwise in the internal
            // cache.
            String filename = "video_" + System.currentTimeMillis() + ".mp4";
            String saveVideoPath = "";
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                saveVideoPath = getExternalCacheDir() + File.separator + filename;
            } else {
                saveVideoPath = getCacheDir() + File.separator + filename;
            }
            Log.d("RecordVideo", "saveVideoPath:" + saveVideoPath);
            return saveVideoPath;
    }

    private KSYStreamer.OnInfoListener mOnInfoListener = new KSYStreamer.OnInfoListener() {
        @Override
        public void onInfo(int what, int arg1, int arg2) {
            onStreamerInfo(what, arg1, arg2);
        }
    };

    private KSYStreamer.OnErrorListener mOnErrorListener = new KSYStreamer.OnErrorListener() {
        @Override
        public void onError(int what, int msg1, int msg2) {
            onStreamerError(what, msg1, msg2);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSwitchCam.setVisibility(View.VISIBLE);
        mFlash.setVisibility(View.VISIBLE);
        if (resultCode==RESULT_OK){
            // An accepted preview returns the final path with type "video" and the config
            // callBack, and clears the stored video path so the next recording gets a new file.
            if (requestCode==VIDEO_PRIVIEW){
                if (data!=null) {
                    String videoPath = data.getStringExtra("outputPath");
                    Log.d("RecordVideo", "VIDEO_PRIVIEW--outputPath:" + videoPath);
                    if (!TextUtils.isEmpty(videoPath)) {
                        Intent intent = new Intent();
                        intent.putExtra("outputPath", videoPath);
                        intent.putExtra("type", "video");
                        intent.putExtra("callBack", ConfigRecordManager.getInstance().getCallBack());
                        ConfigRecordManager.getInstance().setmVideoPath("");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }else if (requestCode==PIC_EFFECT){
                if (data!=null){
                    String outputPath=data.getStringExtra("outputPath");
                    if (!TextUtils.isEmpty(outputPath)){
                        // The edited photo is compressed only when compression is enabled and a
                        // positive maximum size is set.
                        if (ConfigRecordManager.getInstance().isNeedCompress()&&ConfigRecordManager.getInstance().getMaxPhotoSize()>0) {
                        BitmapUtils.compressPic(mContext, outputPath, ConfigRecordManager.getInstance().getMaxPhotoSize());
                        }
                        Intent intent=new Intent();
                        intent.putExtra("outputPath",outputPath);
                        intent.putExtra("type","image");
                        // The editor's "oldPath" extra is passed on with the edited image so the
                        // caller gets both paths.
                        intent.putExtra("oldPath",data.getStringExtra("oldPath"));
                        intent.putExtra("callBack",ConfigRecordManager.getInstance().getCallBack());
                        setResult(RESULT_OK,intent);
                        finish();

                    }
                }
            }
        }
    }
}
