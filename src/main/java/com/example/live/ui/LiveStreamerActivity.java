/*
 * Runs the broadcaster's screen for one live room. It sets up the camera streamer from
 * StreamConfig, fetches the room record by liveId and shows either a preview panel or a live panel
 * depending on the room status. Once live, it pushes to the room's push URL, polls comments
 * through a cursor that chains requests, and refreshes room figures every 30 seconds. The panels
 * call back through LiveToolsImpl for camera, mute, beauty, sharing, moderation, house picking and
 * closing, and each action ends in a streamer call or an HTTP request. mLiveState and isLiverPause
 * are shared by all of these paths: they decide which panel gets data and whether lifecycle and
 * error callbacks touch the stream.
 */
package com.example.live.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.example.live.R;
import com.example.live.StreamConfig;
import com.example.live.bean.BanList;
import com.example.live.bean.ChangeAdminBean;
import com.example.live.bean.DanMuBean;
import com.example.live.bean.DynamicData;
import com.example.live.bean.LiveRoomInfo;
import com.example.live.bean.LiveStateEnum;
import com.example.live.fragment.BanListFragment;
import com.example.live.fragment.LiveShareFragment;
import com.example.live.fragment.ShelvesHouseFragment;
import com.example.live.interfaces.LiveToolsImpl;
import com.jjsoa.libksy.view.CameraHintView;
import com.example.live.ui.view.MediaLivePreviewView;
import com.example.live.ui.view.MediaLiveView;
import com.belrario.basicui.view.MediaLoading;
import com.example.live.ui.view.MediaTipsView;
import com.example.live.utils.BluetoothHeadsetUtils;
import com.example.live.utils.NetStateUtil;
import com.example.live.widget.LiveDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.entity.HouseShareEntity;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.rx.RxBus;
import com.belrario.utils.KeyboardChangeListener;
import com.belrario.utils.LogToFile;
import com.belrario.utils.ToastUtil;
import com.ksyun.media.streamer.capture.camera.CameraTouchHelper;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyProFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ralravik.share.model.ShareCustom;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * mStreamer, mStreaming, mTimer, mContext and the startStream, stopStream and reStreaming helpers
 * are not declared in this class, so they come from BaseCameraActivity's hierarchy. The
 * LiveToolsImpl callbacks below are the single entry point for the three panel views wired in
 * initUI.
 */
public class LiveStreamerActivity extends BaseCameraActivity implements LiveToolsImpl {

    private MediaLiveView mMediaLiveView;
    private ConstraintLayout mRoot;

    private TextureView mTextureView;
    private CameraHintView mCameraHint;
    private String liveId;
    private LinearLayout mLayoutDebug;
    private TextView mDebugInfo;
    private MediaLoading mMediaLoading;
    private boolean isFair = false;
    /**
     * Starts as PREVIEW and is changed by getLiveInfo and dynamicData. It decides whether comments
     * and room data go to mMediaLivePreviewView or to mMediaLiveView, whether back and keyboard
     * events act, and whether resume restarts the push.
     */
    private LiveStateEnum.LiveState mLiveState = LiveStateEnum.LiveState.PREVIEW;
    private LiveRoomInfo mLiveRoomInfo;
    private String mManagerWorkerId;
    /**
     * Set to AGENT at construction. onManageClick and onForbiddenWords branch on it to pick the
     * settings sheet and to allow banning.
     */
    private LiveStateEnum.UserType userType = LiveStateEnum.UserType.AGENT;
    private MediaLivePreviewView mMediaLivePreviewView;
    /**
     * A single instance that each share action reuses. onLiveShare overwrites its title, content,
     * image and source before handing it to the chat-forward screen.
     */
    private ShareCustom mShareCustom = new ShareCustom();
    /**
     * Carries the 5-second delayed comment polls. onDestroy clears everything posted to it, which
     * stops a waiting poll from firing after the screen is gone.
     */
    private Handler handler = new Handler();
    private MediaTipsView mMediaTipsView;
    protected BluetoothHeadsetUtils mBluetoothHelper;
    /**
     * Registered in handleOnResume and unregistered in onDestroy, so network changes are only
     * watched while this screen has resumed at least once.
     */
    private NetStateUtil.NetChangeListener netChangeListener = new NetStateUtil.NetChangeListener() {
        @Override
        public void onNetStateChange(int netWorkState) {
            // Only one state code leads to action. The tip view is made visible before the push is
            // stopped, and its type is then set to NET_ERROR, so a reload from the tip goes
            // through onReLoadTip. Every other code is just logged.
            switch (netWorkState) {
                // network lost
                case 997:
                    mMediaTipsView.setVisibility(View.VISIBLE);
                    stopStream();
                    mMediaTipsView.setTipType(LiveStateEnum.TipViewType.NET_ERROR);
                    break;
                default:
                    break;
            }
            // Every state change is written both to logcat and to the log file, with a millisecond
            // timestamp, whether or not it led to any action.
            Log.d("netChangeListener", System.currentTimeMillis() + "===netWorkState=" + netWorkState);
            LogToFile.e("netChangeListener", System.currentTimeMillis() + "===netWorkState=" + netWorkState);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.live_streamer_layout;
    }

    @Override
    protected void initUI() {

        // The status bar is made transparent and keyboard handling is switched to resize mode.
        // This makes the layout shrink when the soft keyboard opens, which is what the keyboard
        // listener below relies on to move the live panel.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(com.belrario.common.R.color.transparent)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        //监听 权限管理员变更
        RxBus.getDefault().addSubscription(this, RxBus.getDefault().doSubscribe(ChangeAdminBean.class, new Action1<ChangeAdminBean>() {
            @Override
            public void call(ChangeAdminBean changeAdminBean) {
                // An admin change re-fetches the room without the start flag. This refreshes
                // mManagerWorkerId, which onSetManagerClick passes on, and updates the panel that
                // matches the room's current status.
                getLiveInfo(false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        }));

        // All views must be looked up before the listeners below and before getLiveInfo, because
        // the network callbacks write straight into these fields.
        mRoot = findViewById(R.id.root);
        mTextureView = findViewById(R.id.texture_view);
        mCameraHint = findViewById(R.id.camera_hint);

        mMediaLivePreviewView = findViewById(R.id.mediaLivePreviewView);
        mMediaLiveView = findViewById(R.id.mediaLiveView);
        mLayoutDebug = findViewById(R.id.layout_debug);
        mDebugInfo = findViewById(R.id.debug_info);

        mMediaLoading = findViewById(R.id.mediaLoading);

        mMediaTipsView = findViewById(R.id.mediaTipsView);

        // Keyboard show and hide events reach only the live panel, and only while mLiveState is
        // LIVE. In preview the preview panel handles its own input, so these events are ignored.
        KeyboardChangeListener.setListener(this, new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (mLiveState == LiveStateEnum.LiveState.LIVE) {
                    mMediaLiveView.setKeyBordShow(true);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (mLiveState == LiveStateEnum.LiveState.LIVE) {
                    mMediaLiveView.setKeyBordShow(false);
                }
            }
        });


        // All three panels report user actions back to this activity, which is why the
        // LiveToolsImpl methods below are the only path from UI taps to the streamer and the API.
        mMediaLivePreviewView.setLiveToolsImpl(this);
        mMediaLiveView.setLiveToolsImpl(this);
        mMediaTipsView.setLiveToolsImpl(this);

        mMediaLiveView.setUserType(userType);

        // The loading overlay must be handed to LiveDialog before the first getLiveInfo call,
        // because that call shows the dialog at once.
        LiveDialog.init(mMediaLoading);

        // liveId has to be read from the Intent before getLiveInfo builds its URL. Otherwise the
        // request path would contain the text null.
        initData();

        getLiveInfo(false);
    }

    @Override
    protected void setDisplayPreview() {
        // Only preview type 1 gives the streamer a display surface here. With any other type the
        // texture view stays in its layout state and getDisplayPreview returns null, so no touch
        // helper is attached either.
        if (StreamConfig.mPreviewViewType == 1) {
            mTextureView.setVisibility(View.VISIBLE);
            mStreamer.setDisplayPreview(mTextureView);
        }
    }

    /**
     * Returns the same surface chosen in setDisplayPreview, or null. config uses it to decide
     * whether a zoom and focus touch listener can be attached.
     */
    protected View getDisplayPreview() {
        return StreamConfig.mPreviewViewType == 1 ? mTextureView: null;
    }

    @Override
    protected void config() {
        // The base configuration runs first, and the StreamConfig values are then applied on top
        // of it, so these settings win over any defaults set there.
        super.config();
        mStreamer.setCameraCaptureResolution(StreamConfig.mCaptureResolution);
        mStreamer.setPreviewResolution(StreamConfig.mPreviewResolution);
        mStreamer.setVideoCodecId(StreamConfig.mVideoCodecId);
        mStreamer.setVideoEncodeScene(StreamConfig.mVideoEncodeScene);
        mStreamer.setVideoEncodeProfile(StreamConfig.mVideoEncodeProfile);
        mStreamer.setAudioEncodeProfile(StreamConfig.mAudioEncodeProfile);
        // For example, with mStereoStream true the encoder gets 2 channels, and with it false it
        // gets 1.
        mStreamer.setAudioChannels(StreamConfig.mStereoStream ? 2 : 1);
        // Background mode 2 is the one that keeps the pushed video going with the last frame. This
        // matches handleOnPause, where mode 2 stops the camera preview but does not stop the
        // stream.
        if(StreamConfig.mBgSwitchMode == 2) {
            mStreamer.setEnableRepeatLastFrame(true);
        } else {
            mStreamer.setEnableRepeatLastFrame(false);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏固定
        mStreamer.setRotateDegrees(0);// 水平固定


        // The touch helper drives zoom and focus on the capture camera. It is attached to the
        // preview only when one exists, but the hint view is shown and linked even when there is
        // no preview surface.
        if (StreamConfig.mZoomFocus) {
            CameraTouchHelper cameraTouchHelper = new CameraTouchHelper();
            cameraTouchHelper.setCameraCapture(mStreamer.getCameraCapture());
            if(getDisplayPreview() != null) {
                getDisplayPreview().setOnTouchListener(cameraTouchHelper);
            }
            mCameraHint.setVisibility(View.VISIBLE);
            cameraTouchHelper.setCameraHintView(mCameraHint);
        }
        // The headset helper is started here and stopped in onDestroy. If the flag is off, the
        // field stays null, and onDestroy checks for that.
        if (StreamConfig.mBluetoothMicFirst) {
            mBluetoothHelper = new BluetoothHeadsetUtils(this);
            mBluetoothHelper.start();
        }
    }

    @Override
    protected void onStreamerInfo(int what, int msg1, int msg2) {
        super.onStreamerInfo(what, msg1, msg2);

        // The base handler runs first. Code 1002 sets exposure compensation back to 0. Code 0
        // closes the loading dialog that startStream callers open, so the overlay stays up until
        // the streamer reports this code.
        switch (what) {
            case 1002:
                resetCameraExposure();
                resetExposureBar();
                break;
            case 0:
                LiveDialog.dismiss();
                break;
            case 1:
                Log.d("CameraActivity", "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            case 2:
                Log.d("CameraActivity", "KSY_STREAMER_FILE_RECORD_STOPPED");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStreamerError(int what, int msg1, int msg2) {
        // While the broadcaster has paused on purpose, errors are not acted on. This stops a
        // paused session from being restarted or torn down, though the error is still logged
        // below.
        if (!isLiverPause) {
            switch (what) {
                // camera errors
                case -2007:
                case -2006:
                case -2002:
                case -2001:
                    mStreamer.stopCameraPreview();
                    ToastUtil.showSingletonToast(mContext, "打开摄像头失败");
                    break;
                // audio recorder errors
                case -2005:
                case -2003:
                    ToastUtil.showSingletonToast(mContext, "录音失败");
                    break;
                // connection lost
                case -1007:
                case -1006:
                    mMediaTipsView.setVisibility(View.VISIBLE);
                    stopStream();
                    mMediaTipsView.setTipType(LiveStateEnum.TipViewType.NET_ERROR);
                    break;
                // encoder errors
                case -1004:
                case -1003:
                    // Encoder errors are passed to the base class's handleEncodeError rather than
                    // stopping the push here.
                    handleEncodeError();
                    break;
                default:
                    // Any code not listed above stops the push, sets the tip view to
                    // LIVE_ERROR_STREAM and passes the code to reStreaming. Unlike the connection
                    // branch, this branch does not make the tip view visible itself.
                    stopStream();
                    mMediaTipsView.setTipType(LiveStateEnum.TipViewType.LIVE_ERROR_STREAM);
                    reStreaming(what);
                    break;
            }
        }
        // Logging happens outside the pause check, so every error code is recorded even when it
        // was ignored.
        Log.d("onStreamerErrorxxxxxx", System.currentTimeMillis() + "===what=" + what);
        LogToFile.e("onStreamerErrorxxxxxx", System.currentTimeMillis() + "===what=" + what);
    }

    @Override
    protected void handleOnResume() {
        Log.e("CameraActivity", "handleOnResume");
        // Nothing happens while paused on purpose; onPlayPause brings the stream back instead.
        // Otherwise the tip view is hidden and network watching is registered each time the screen
        // resumes.
        if (!isLiverPause) {
            mMediaTipsView.setVisibility(View.GONE);
            NetStateUtil.registerNetState(this, netChangeListener);
            // Modes 1 and 2 resume and return early, so they never reach the restart block below.
            // Mode 3 and any other mode value continue into that block, which resumes the streamer
            // again and restarts the push when the room is LIVE.
            switch (StreamConfig.mBgSwitchMode) {
                case 1:
                    mStreamer.onResume();
                    startCameraPreviewWithPermCheck();
                    return;
                case 2:
                    mStreamer.onResume();
                    startCameraPreviewWithPermCheck();
                    mStreamer.setUseDummyAudioCapture(false);
                    return;
                case 3:
                    mStreamer.stopImageCapture();
                    startCameraPreviewWithPermCheck();
                    mStreamer.onResume();
                    mStreamer.setUseDummyAudioCapture(false);
                    break;
                default:
                    break;
            }
            // If mStreamer is null, the screen cannot work, so it closes rather than running the
            // preview calls.
            if (mStreamer != null) {
                mStreamer.onResume();
                startCameraPreviewWithPermCheck();
                if (mLiveState == LiveStateEnum.LiveState.LIVE) {
                    LiveDialog.show();
                    startStream();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    protected void handleOnPause() {
        // This mirrors handleOnResume. Modes 1 and 2 return after their own calls; mode 2 keeps
        // pushing with dummy audio and the camera stopped. Mode 3 and other values go on to stop
        // the preview and, when LIVE, the push itself.
        if (!isLiverPause) {
            switch (StreamConfig.mBgSwitchMode) {
                case 1:
                    mStreamer.onPause();
                    return;
                case 2:
                    mStreamer.onPause();
                    mStreamer.stopCameraPreview();
                    mStreamer.setUseDummyAudioCapture(true);
                    return;
                case 3:
                    mStreamer.onPause();
                    mStreamer.stopCameraPreview();
                    mStreamer.setUseDummyAudioCapture(true);
                    break;
                default:
                    break;
            }
            if (mStreamer != null) {
                mStreamer.stopCameraPreview();
                if (mLiveState == LiveStateEnum.LiveState.LIVE) {
                    stopStream();
                }
            } else {
                finish();
            }
        }
    }

    protected void resetCameraExposure() {
        // Reads the current camera parameters, sets exposure compensation to 0 and writes them
        // back. If the capture has no parameters, nothing happens.
        Camera.Parameters parameters = mStreamer.getCameraCapture().getCameraParameters();
        if(parameters!=null){
            parameters.setExposureCompensation(0);
            mStreamer.getCameraCapture().setCameraParameters(parameters);
        }

    }

    protected void resetExposureBar() {
        Camera.Parameters parameters = mStreamer.getCameraCapture().getCameraParameters();
        if(parameters != null){
            parameters.getMinExposureCompensation();
            parameters.getMaxExposureCompensation();
        }
    }

    /**
     * Converts the display's Surface rotation constant into degrees. For example, ROTATION_270
     * gives 270, and any value outside the four constants gives 0.
     */
    protected int getDisplayRotation() {
        int rotation = getWindowManager().getDefaultDisplay()
                .getRotation();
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


    @Override
    public void onBackPressed() {
        // While LIVE, back asks for confirmation through the same dialog as the close button,
        // because finishing the room calls the finish API. In other states it just leaves the
        // screen.
        if (mLiveState == LiveStateEnum.LiveState.LIVE) {
            showCloseDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the headset helper is stopped, all delayed comment polls are dropped,
        // the RxBus subscription keyed by this activity is removed and network watching is
        // unregistered.
        super.onDestroy();

        if (mBluetoothHelper != null) {
            mBluetoothHelper.stop();
        }
        handler.removeCallbacksAndMessages(null);
        RxBus.getDefault().unSubscribe(this);
        NetStateUtil.unregisterNetState(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * Set only by onPlayPause. While it is true, handleOnResume, handleOnPause and onStreamerError
     * do nothing, so the pause chosen by the user is not undone by lifecycle events.
     */
    boolean isLiverPause;
    @Override
    public void onPlayPause(boolean isPause) {
        isLiverPause = isPause;
        mMediaLiveView.setLivePause(isPause);
        // Pausing stops the camera preview and swaps in dummy audio without stopping the push.
        // Viewers therefore keep a connected stream while the broadcaster is paused.
        if(isPause == true) {
            mStreamer.onPause();
            mStreamer.stopCameraPreview();
            mStreamer.setUseDummyAudioCapture(true);

        } else {
            mMediaTipsView.setVisibility(View.GONE);

            mStreamer.onResume();
            startCameraPreviewWithPermCheck();
            mStreamer.setUseDummyAudioCapture(false);
            // On resume the push is always restarted. Any stream still running is stopped first so
            // that startStream begins from a clean state, and the loading dialog waits for info
            // code 0.
            if (mStreaming) {
                stopStream();
            }
            LiveDialog.show();
            startStream();
        }
    }

    @Override
    public void onVodPlayPause(boolean isPause) {

    }

    @Override
    public void onChangeCamera() {

        mStreamer.switchCamera();
    }

    /**
     * Tracks whether dummy audio capture is in use. The manage sheet reads it to choose the mute
     * label and flips it on each tap.
     */
    private boolean isMute;

    @Override
    public void onMuteClick(boolean isMute) {
        this.isMute = isMute;
        // Muting swaps the microphone for dummy audio capture instead of stopping the audio track,
        // so the push keeps its audio stream.
        mStreamer.setUseDummyAudioCapture(isMute);
    }

    @Override
    public void onSetManagerClick() {
        // Opens the admin setup screen with the room id and the manager id from the last
        // getLiveInfo response. That id is null until the first room fetch succeeds.
        Intent intent = new Intent(this, SetupAdministratorActivity.class);
        intent.putExtra("liveId", liveId);
        intent.putExtra("workerId", mManagerWorkerId);
        startActivity(intent);
    }

    @Override
    public void onFairClick() {
        // Each tap toggles the beauty filter. When turning it on, a new filter is created and
        // installed, and each ratio is applied only if the filter reports support for it. Turning
        // it off clears the filter slot by passing null.
        if (!isFair) {
            ImgFilterBase mBeautyFilter = new ImgBeautyProFilter(mStreamer.getGLRender(), this);
            mStreamer.getImgTexFilterMgt().setFilter(mBeautyFilter);
            if (mBeautyFilter.isGrindRatioSupported()) {
                mBeautyFilter.setGrindRatio(0.8f);// 磨皮
            }
            if (mBeautyFilter.isWhitenRatioSupported()) {
                mBeautyFilter.setWhitenRatio(0.8f);// 美白
            }
            if (mBeautyFilter.isRuddyRatioSupported()) {
                mBeautyFilter.setRuddyRatio(-0.3f);// 红润
            }
            isFair = true;
            ToastUtil.showSingletonToasts("美颜已打开");
        } else {
            mStreamer.getImgTexFilterMgt().setFilter((ImgFilterBase) null);
            isFair = false;
            ToastUtil.showSingletonToasts("美颜已关闭");
        }
    }

    @Override
    public void onBanListClick() {
        banList();
    }

    @Override
    public void onCloseClick() {
        showCloseDialog();
    }

    @Override
    public void onHouseClick() {
        // Opens the house-type picker. Each type leads to a picker started for a result, and the
        // result is handled in onActivityResult using the request code chosen here.
        ShelvesHouseFragment shelvesHouseFragment = ShelvesHouseFragment.getInstance();
        shelvesHouseFragment.setOnShelvesHouseListener(new ShelvesHouseFragment.OnShelvesHouseListener() {
            @Override
            public void onShelvesHouse(int type) {
                // Type 0 uses requestCodeESF and type 1 uses requestCodeZF, on the same route with
                // a different select type. Type 2 uses requestCodeXF on another route, and type 3
                // uses requestCodeXQ. Each picker is limited to a single choice.
                switch (type) {
                    case 0:
                        ARouter.getInstance().build("/esf/main")
                                .withSerializable("houseSelectType", HouseSelectType.HOUSE_SELECT_ESF)
                                .withInt("maxCount", 1)
                                .withInt("pageType", 0)
                                .withBoolean("isShowConfirm", true)
                                .withBoolean("isSelSingle", true)
                                .navigation(LiveStreamerActivity.this, requestCodeESF);
                        break;
                    case 1:
                        ARouter.getInstance().build("/esf/main")
                                .withSerializable("houseSelectType", HouseSelectType.HOUSE_SELECT_ZF)
                                .withInt("maxCount", 1)
                                .withInt("pageType", 0)
                                .withBoolean("isShowConfirm", true)
                                .withBoolean("isSelSingle", true)
                                .navigation(LiveStreamerActivity.this, requestCodeZF);
                        break;
                    case 2:
                        ARouter.getInstance().build("/main/app/xf/main")
                                .withInt("maxCount", 1)
                                .withBoolean("isYiJianShangJia", true)
                                .withBoolean("isShowConfirm", true)
                                .withBoolean("isSelSingle", true)
                                .navigation(LiveStreamerActivity.this, requestCodeXF);
                        break;
                    case 3:
                        try {
                            // The target screen is looked up by class name at runtime. If that
                            // class is not in the build, only a stack trace is printed and no
                            // picker opens.
                            Class c = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                            Intent intent = new Intent(mContext, c);
                            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            intent.putExtra("minAppKey", "4");
                            intent.putExtra("minAppIcon", "");
                            intent.putExtra("minAppName", "楼盘管理");
                            intent.putExtra("isFromLive", true);
                            startActivityForResult(intent, requestCodeXQ);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        shelvesHouseFragment.show(getSupportFragmentManager(), LiveStreamerActivity.class.getName());
    }

    @Override
    public void onCancelHouseClick() {

        dynamicData();
    }

    /**
     * These four codes tell the picker results apart in onActivityResult, where each one maps to
     * the houseType sent to set-recHouse.
     */
    private final static int requestCodeZF = 2001;
    private final static int requestCodeESF = 2002;
    private final static int requestCodeXF = 2003;
    private final static int requestCodeXQ = 2004;

    @Override
    public void onShareClick() {

        LiveShareFragment liveShareFragment = LiveShareFragment.getInstance();
        liveShareFragment.setOnLiveShareListener(new LiveShareFragment.OnLiveShareListener() {
            @Override
            public void onLiveShare(int type) {
                // Sharing needs the room record. Before getLiveInfo has succeeded, any share
                // choice does nothing.
                if (mLiveRoomInfo == null) return;
                mShareCustom.setTitle(mLiveRoomInfo.getRoomName());
                mShareCustom.setContent("");
                mShareCustom.setImage(JJSUtils.imageUrl(mLiveRoomInfo.getHeadPic()));
                mShareCustom.setSource("app-jjrj");

                // Type 0 builds a mini-program share, type 1 forwards mShareCustom into chat, and
                // type 2 opens the poster screen with only liveId.
                switch (type) {
                    case 0:
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setTitle(mLiveRoomInfo.getRoomName());
                        String  summary = "test";
                        if (!TextUtils.isEmpty(summary)) {
                            shareInfo.setSummary(summary);
                        }
                        shareInfo.setTargetUrl("www.realty.example");
                        shareInfo.setSite("www.realty.example");
                        shareInfo.setAppName(getResources().getString(com.belrario.esf.R.string.app_name));
                        // A fixed query suffix is added to the room image URL before it is used as
                        // the share thumbnail.
                        shareInfo.setImageUrl(mLiveRoomInfo.getRoomImage() + "?imageView2/1/w/500/h/400");
                        // The path segment follows the room state: LIVE links to play, REPLAY to
                        // playback and PREVIEW to advance. In any other state no mini path is set.
                        if (mLiveState == LiveStateEnum.LiveState.LIVE) {
                            shareInfo.setMiniPath("/pages/webviewShare/webviewShare?u=" + HostManage.getRalravikWap(LiveStreamerActivity.this) + "/live/play/" + liveId + "?source=lbg");
                        } else if(mLiveState == LiveStateEnum.LiveState.REPLAY){
                            shareInfo.setMiniPath("/pages/webviewShare/webviewShare?u=" + HostManage.getRalravikWap(LiveStreamerActivity.this) + "/live/playback/" + liveId + "?source=lbg");
                        } else if (mLiveState == LiveStateEnum.LiveState.PREVIEW) {
                            shareInfo.setMiniPath("/pages/webviewShare/webviewShare?u=" + HostManage.getRalravikWap(LiveStreamerActivity.this) + "/live/advance/" + liveId + "?source=lbg");
                        }
                        // An empty flavor or the sharetest flavor selects mini type 2, and any
                        // other flavor selects 0. The comparison ignores case, so SHARETEST also
                        // gives 2.
                        String flavor = AppUrlPrefs.get(LiveStreamerActivity.this).getString("flavor", "");
                        if (TextUtils.isEmpty(flavor) || flavor.equalsIgnoreCase("sharetest")) {
                            shareInfo.setMiniType(2);
                        } else {
                            shareInfo.setMiniType(0);
                        }
                        shareInfo.setContentType(5);
                        Share.getInstance().share(LiveStreamerActivity.this,  1, shareInfo, new OnShareListener() {
                            @Override
                            public void onComplete(int requestCode, @Nullable String message) {

                            }

                            @Override
                            public void onError(int requestCode, @Nullable String message) {

                            }

                            @Override
                            public void onCancel(int requestCode, @Nullable String message) {

                            }
                        });

                        break;
                    case 1:
                        try {
                            // Like the type 3 picker, the chat forward screen is found by class
                            // name. If it is missing, the share choice quietly does nothing apart
                            // from a stack trace.
                            Class c = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                            Intent intent = new Intent(LiveStreamerActivity.this, c);
                            intent.putExtra("msgContent", "分享");
                            intent.putExtra("mShareCustom", mShareCustom);
                            intent.putExtra("messageComeFrom", 7);
                            intent.putExtra("fcwType", 1);
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        Intent intent = new Intent(LiveStreamerActivity.this, LiveSharePostersActivity.class);
                        intent.putExtra("liveId", liveId);
                        startActivity(intent);
                        break;
                }
            }
        });
        liveShareFragment.show(getSupportFragmentManager(), LiveStreamerActivity.class.getName());
    }

    @Override
    public void onManageClick() {
        // AGENT gets the full sheet with admin, ban list, beauty and mute. MANAGER gets a sheet
        // with only the ban list. Any other user type gets no sheet.
        if (userType == LiveStateEnum.UserType.AGENT) {
            BottomSheetFragment bottomSheetFragment = new BottomSheetBaseFragment.Builder(this)
                    .setLayoutRes(R.layout.view_agent_setting_layout, new CustomListener() {
                        @Override
                        public void customLayout(View v, final DialogFragment fragment) {
                            TextView set_manager = v.findViewById(R.id.set_manager);
                            TextView set_ban = v.findViewById(R.id.banList);
                            TextView set_fair = v.findViewById(R.id.set_fair);
                            final TextView mSetMute = v.findViewById(R.id.set_mute);
                            // The mute label and icon are set from isMute when the sheet is built,
                            // so they match the current audio state each time the sheet opens.
                            if (isMute) {
                                mSetMute.setText("取消静音");
                                mSetMute.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.live_set_unmute), null, null);
                            } else {
                                mSetMute.setText("静音");
                                mSetMute.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.live_set_mute), null, null);
                            }
                            set_manager.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    onSetManagerClick();
                                    fragment.dismiss();
                                }
                            });
                            set_ban.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    onBanListClick();
                                    fragment.dismiss();
                                }
                            });
                            set_fair.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    onFairClick();
                                    fragment.dismiss();
                                }
                            });

                            mSetMute.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    // The flag is flipped here and then passed to onMuteClick,
                                    // which stores the same value again and switches dummy audio.
                                    // For example, tapping while unmuted sets isMute to true and
                                    // shows the unmute icon.
                                    isMute = !isMute;
                                    onMuteClick(isMute);
                                    if (isMute) {
                                        ToastUtil.showSingletonToasts("已关闭声音");
                                        mSetMute.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.live_set_unmute), null, null);
                                    } else {
                                        ToastUtil.showSingletonToasts("已开启声音");
                                        mSetMute.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.live_set_mute), null, null);
                                    }
                                    fragment.dismiss();
                                }
                            });
                        }
                    })
                    .setBgDimAmount(0.0f)
                    .create();
            bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        } else if (userType == LiveStateEnum.UserType.MANAGER) {
            BottomSheetFragment bottomSheetFragment = new BottomSheetBaseFragment.Builder(this)
                    .setLayoutRes(R.layout.view_manager_setting_layout, new CustomListener() {
                        @Override
                        public void customLayout(View v, final DialogFragment fragment) {
                            TextView set_ban_m = v.findViewById(R.id.banList_m);
                            set_ban_m.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    onBanListClick();
                                    fragment.dismiss();
                                }
                            });
                        }
                    })
                    .setBgDimAmount(0.0f)
                    .create();
            bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        }
    }

    @Override
    public void onReturnClick() {
        finish();
    }

    @Override
    public void onStartClick() {

        start();
    }

    @Override
    public void onForbiddenWords(DanMuBean danMuBean) {
        // Only the two moderator types can ban from a comment. Taps from any other user type are
        // ignored.
        if (userType == LiveStateEnum.UserType.AGENT || userType == LiveStateEnum.UserType.MANAGER) {
            showBanDialog(danMuBean);
        }
    }

    @Override
    public void onSentDanMuClick(String message) {
        sendBarrage(message);
    }

    @Override
    public void onReLoadTip(LiveStateEnum.TipViewType tipType) {
        // The tip view is hidden first. In PREVIEW there is no push to restart, so only the
        // loading dialog is closed. In other states the push is restarted, stopping any running
        // stream first.
        if (mMediaTipsView.getVisibility() == View.VISIBLE) {
            mMediaTipsView.setVisibility(View.GONE);
        }
        if (mLiveState == LiveStateEnum.LiveState.PREVIEW) {
            LiveDialog.dismiss();
        } else {
            if (mStreaming) {
                stopStream();
            }
            LiveDialog.show();
            startStream();
        }
    }

    /**
     * Room info goes to whichever panel matches mLiveState. Callers must therefore set the state
     * before calling this.
     */
    private void initRoomInfo(LiveRoomInfo roomInfo) {
        if (mLiveState == LiveStateEnum.LiveState.PREVIEW) {
            mMediaLivePreviewView.setRoomInfo(roomInfo);
        } else {
            mMediaLiveView.setRoomInfo(roomInfo);
        }
    }

    private HouseShareEntity houseShareEntity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and pickers that return no data are ignored. Only RESULT_OK with a
        // non-null Intent goes on.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case requestCodeESF:
                case requestCodeZF:
                case requestCodeXF:
                    // Only the first selected house is used, which matches the single-choice flag
                    // passed to the pickers. An empty or missing list leaves houseShareEntity
                    // unchanged.
                    List<HouseShareEntity> list = (List<HouseShareEntity>) data.getSerializableExtra("list");
                    if (list != null && list.size() > 0) {
                        houseShareEntity = list.get(0);
                        if (houseShareEntity == null) return;
                        // Maps each picker to the house type sent to the server. For example, a
                        // result for requestCodeESF (2002) sends type 2 with the house's fhId, and
                        // requestCodeZF (2001) sends type 1.
                        switch (requestCode) {
                            case requestCodeESF:
                                associated("2", houseShareEntity.getFhId());
                                break;
                            case requestCodeZF:
                                associated("1", houseShareEntity.getFhId());
                                break;
                            case requestCodeXF:
                                associated("3", houseShareEntity.getFhId());
                                break;
                        }
                    }
                    break;
                case requestCodeXQ:
                    // The type 3 picker returns a plain houseId extra instead of a list, and it is
                    // sent with type 4.
                    associated("4", data.getStringExtra("houseId"));

                    break;
            }
        }
    }

    /**
     * Only liveId is taken from the launching Intent. Every other value comes from the room
     * request.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            liveId = intent.getStringExtra("liveId");
        }
    }

    /**
     * Asks the server to start the room. On success, closeCreateLiveInfo is posted on EventBus and
     * getLiveInfo(true) then moves this screen into the live state.
     */
    private void start() {
        LiveDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        String url = HostManage.getRalravikApi(this) + "/fang-api/live/start";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(LiveStreamerActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                LiveDialog.dismiss();
                if (res.isSuccess()) {
                    EventBus.getDefault().post("closeCreateLiveInfo");
                    getLiveInfo(true);
                } else {
                    ToastUtil.showSingletonToast("开播失败：" + res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                LiveDialog.dismiss();
                ToastUtil.showSingletonToast(errorMsg);
            }
        });
    }

    /**
     * Posts a comment as the current worker. A successful post calls barrage at once so that the
     * new comment shows up without waiting for the next poll.
     */
    private void sendBarrage(final String message) {
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("workerType", "1");
        params.put("content", message);
        String url = HostManage.getRalravikApi(this) + "/fang-api/live/send-barrage";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(LiveStreamerActivity.this, url, params) {

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    barrage();
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }
        });
    }

    /**
     * This is the comment cursor. It starts at 0 and is set to the id of the newest comment
     * received, so each poll asks only for comments after it.
     */
    private String barrageId = "0";

    /**
     * Polls comments in a chain. A non-empty page updates the active panel, moves the cursor and
     * polls again straight away; an empty page or any failure waits 5 seconds before polling
     * again.
     */
    private void barrage() {
        String url = HostManage.getRalravikApi(this) + "/fang-api/live/barrage/" + liveId;
        // Work tagged with this URL is cancelled before the new request is issued. This keeps a
        // single poll in flight when barrage is called from several places.
        NetworkTask.getInstance().cancelTag(url);
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("barrageId", barrageId + "");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(LiveStreamerActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    List<DanMuBean> list = JSON.parseArray(res.getData(), DanMuBean.class);
                    if (list != null && list.size() != 0) {
                        if (list != null && list.size() > 0) {
                            // Comments go to the panel that matches mLiveState, together with the
                            // room owner's workerId. This reads mLiveRoomInfo, which is set before
                            // getLiveInfo starts polling.
                            if (mLiveState == LiveStateEnum.LiveState.PREVIEW) {
                                mMediaLivePreviewView.updateDanMu(list, mLiveRoomInfo.getWorkerId());
                            } else {
                                mMediaLiveView.updateDanMu(list, mLiveRoomInfo.getWorkerId());
                            }
                            // For example, if a page returns ids 41, 42 and 43 in that order, the
                            // cursor becomes 43 and the next request asks from there. This relies
                            // on the server listing the newest comment last.
                            DanMuBean danMuBean = list.get(list.size() - 1);
                            barrageId = danMuBean.getId();
                            barrage();
                        } else {
                            barrageDelayed();
                        }
                    } else {
                        barrageDelayed();
                    }
                } else {
                    barrageDelayed();
                }
            }

            @Override
            public void _onError(String errorMsg) {
                barrageDelayed();
            }
        });
    }

    /**
     * Schedules the next poll on the main-thread handler after 5000 ms, so it can be cancelled by
     * onDestroy's removeCallbacksAndMessages.
     */
    private void barrageDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                barrage();
            }
        }, 5000);
    }

    /**
     * Fetches the room record and decides the screen state from it. With isStart true, the room is
     * set up as live whatever status the server returns. This is used right after the start call
     * succeeds, when the record may not yet report status 1.
     */
    private void getLiveInfo(final boolean isStart) {
        LiveDialog.show();
        HashMap<String, String> params = new HashMap<>();
        String url = HostManage.getRalravikApi(this) + "/fang-api/live/" + liveId;
        NetworkTask.getInstance().getApi(this, url, new FastJsonCallback(LiveStreamerActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                LiveDialog.dismiss();
                if (res.isSuccess()) {
                    mLiveRoomInfo = JSON.parseObject(res.getData(), LiveRoomInfo.class);
                    if (mLiveRoomInfo == null) {
                        return;
                    }
                    // Comment polling starts on every successful fetch, before the state is
                    // decided. Its response reads mLiveState only later, so comments land in the
                    // panel chosen below.
                    barrage();
                    mManagerWorkerId = mLiveRoomInfo.getManagerId();
                    /**
                     * 直播信息状态 0：预告中；1：直播中；其他：结束；
                     */
                    if (isStart) {
                        // The push URL has to be set on the streamer before startStream. Any
                        // running push is stopped first, and the loading dialog is reopened until
                        // info code 0 closes it.
                        StreamConfig.mUrl = mLiveRoomInfo.getPushFlowUrl();
                        mStreamer.setUrl(StreamConfig.mUrl);
                        if (mStreaming) {
                            mStreamer.stopStream();
                            LiveDialog.show();
                        }
                        startStream();
                        mLiveState = LiveStateEnum.LiveState.LIVE;
                        mMediaLiveView.setVisibility(View.VISIBLE);
                        mMediaLivePreviewView.setVisibility(View.GONE);
                        // loadData starts the 30-second figures refresh. Each call adds another
                        // task to the shared Timer.
                        loadData();
                        mLiveState = LiveStateEnum.LiveState.LIVE;
                    } else if (mLiveRoomInfo.getLiveStatus() == 0) {
                        // Status 0 keeps the preview panel, and no push is started until the user
                        // taps start.
                        mLiveState = LiveStateEnum.LiveState.PREVIEW;
                    } else if (mLiveRoomInfo.getLiveStatus() == 1) {
                        // Status 1 follows the same setup as the start path, so a room that is
                        // already live is resumed when this screen opens.
                        mLiveState = LiveStateEnum.LiveState.LIVE;
                        StreamConfig.mUrl = mLiveRoomInfo.getPushFlowUrl();
                        mStreamer.setUrl(StreamConfig.mUrl);
                        if (mStreaming) {
                            mStreamer.stopStream();
                            LiveDialog.show();
                        }
                        startStream();
                        mLiveState = LiveStateEnum.LiveState.LIVE;
                        mMediaLiveView.setVisibility(View.VISIBLE);
                        mMediaLivePreviewView.setVisibility(View.GONE);
                        loadData();
                    } else {
                        // Any other status means the room is over, so the screen closes.
                        // initRoomInfo below still runs on the closing screen.
                        ToastUtil.showSingletonToasts("直播已结束");
                        finish();
                    }
                    // Runs after the state has been settled, so the panel made visible above is
                    // the one that receives the room info.
                    initRoomInfo(mLiveRoomInfo);
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                LiveDialog.dismiss();
                ToastUtil.showSingletonToast(errorMsg);
            }
        });
    }


    /**
     * The dialog shows the comment's user in red and can only be dismissed through its buttons or
     * the back key.
     */
    private void showBanDialog(final DanMuBean danMuBean) {

        final BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle("确认将其禁言？");
        dialog.setMsg(danMuBean.getUser());
        dialog.setMsgColor(Color.parseColor("#E03236"));
        dialog.setCancelText("取消");
        dialog.setOkText("确定");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog mDialog) {
                // Only a callback with which equal to 1 sends the ban request. Any other value
                // leaves the user unbanned.
                if (which == 1) {
                    setBan(danMuBean);
                }
            }
        });
        dialog.show();
    }

    /**
     * A ban is keyed by the comment's id and the current worker id, not by liveId. The result is
     * only reported by a toast.
     */
    private void setBan(final DanMuBean danMuBean) {
        String url = HostManage.getRalravikApi(this) + "/fang-api/live/set-ban";
        Map<String, String> params = new HashMap<>();
        params.put("barrageId", danMuBean.getId());
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(LiveStreamerActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToasts("禁言成功");
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
            }
        });
    }

    /**
     * Fetches the banned users for this room. An empty list gives a toast instead of an empty
     * fragment, and a non-empty one opens BanListFragment.
     */
    private void banList() {
        String url = HostManage.getRalravikApi(this) + "/fang-api/live/" + liveId + "/ban-list";
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        NetworkTask.getInstance().getApi(this, url, new FastJsonCallback(LiveStreamerActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    List<BanList> list = JSON.parseArray(res.getData(), BanList.class);
                    if (list != null && list.size() > 0) {
                       showBanListFragment(list);
                    } else {
                        ToastUtil.showSingletonToasts("无禁言用户");
                    }
                } else {
                    ToastUtil.showSingletonToasts("禁言列表获取失败：" + res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
            }
        });
    }

    /**
     * Refreshes the room figures and can change mLiveState. Status 1 feeds the live panel, status
     * 0 feeds the preview panel, and any other status closes the screen. A null parse result
     * changes nothing.
     */
    private void dynamicData() {
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        String url = HostManage.getRalravikApi(this) + "/fang-api/live/" + liveId + "/dynamic-data";
        NetworkTask.getInstance().getApi(this, url, new FastJsonCallback(LiveStreamerActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    if (res.isSuccess()) {
                        DynamicData dynamicData = JSON.parseObject(res.getData(), DynamicData.class);
                        if (dynamicData != null) {
                            if (dynamicData.getLiveStatus() == 1){
                                mLiveState = LiveStateEnum.LiveState.LIVE;
                                mMediaLiveView.upDateDynamicData(dynamicData);
                            } else if (dynamicData.getLiveStatus() == 0){
                                mLiveState = LiveStateEnum.LiveState.PREVIEW;
                                mMediaLivePreviewView.upDateDynamicData(dynamicData);
                            }else {
                                ToastUtil.showSingletonToasts("直播已结束");
                                finish();
                            }
                        }
                    } else {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
            }
        });
    }

    /**
     * The Timer is created once and reused. Each call schedules a task that fires immediately and
     * then every 30 * 1000 = 30000 ms, and a task skips the request while liveId is empty.
     */
    private void loadData() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // TimerTask runs on the Timer's own background thread, not the main thread, so dynamicData
        // is started from there.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(liveId)) {
                    dynamicData();
                }
            }
        }, 0, 30 * 1000);
    }

    /**
     * The fragment gets liveId along with the list, so it can identify the room when working with
     * the banned users it shows.
     */
    private void showBanListFragment(List<BanList> list) {
        BanListFragment banListFragment = BanListFragment.getInstance();
        banListFragment.setLiveId(liveId);
        banListFragment.setBanList(list);
        banListFragment.show(getSupportFragmentManager(), LiveStreamerActivity.class.getName());
    }

    /**
     * Links a picked house to the room. The request is skipped when liveId is empty. After
     * success, the room figures are refreshed so the panel shows the new house.
     */
    private void associated(String houseType, String ids) {
        if (TextUtil.isEmptyContent(liveId)) return;
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("houseType", houseType);
        params.put("houseId", ids);
        String url = HostManage.getRalravikApi(this) + "/fang-api/live/set-recHouse";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(LiveStreamerActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // A successful response with error code 304 or 404 is treated as a message for
                    // the user, and the figures are not refreshed.
                    if ("304".equals(res.getErrorCode()) || "404".equals(res.getErrorCode())) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    } else {
                        dynamicData();
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }
        });


    }

    /**
     * The confirmation has no message line and is shared by the close button and the back key
     * while live. Only a confirm leads to endingLive.
     */
    private void showCloseDialog() {
        //结束弹框
        final BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle("确认结束当前直播？");
        dialog.setMsgGone();
        dialog.setMsgColor(Color.parseColor("#E03236"));
        dialog.setCancelText("取消");
        dialog.setOkText("确定");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog mDialog) {
                if (which == 1) {
                    endingLive();
                }
            }
        });
        dialog.show();

    }

    /**
     * Finishes the room on the server. On success, it opens the ending screen with the room record
     * as JSON and then closes this screen; on failure it only shows a toast.
     */
    private void endingLive() {
        if (TextUtil.isEmptyContent(liveId)) return;
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        String url = HostManage.getRalravikApi(this) + "/fang-api/live/finish";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(LiveStreamerActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    Intent intent = new Intent(LiveStreamerActivity.this, LiveEndingActivity.class);
                    intent.putExtra("roomInfo", JSON.toJSONString(mLiveRoomInfo));
                    try {
                        // If the data has no timeLength or is not JSON, both that extra and liveId
                        // are skipped, because the second putExtra comes after the failing
                        // getString. The ending screen still opens with roomInfo alone.
                        JSONObject jsonObject = new JSONObject(res.getData());
                        intent.putExtra("timeLength",jsonObject.getString("timeLength"));
                        intent.putExtra("liveId",mLiveRoomInfo.getLiveNum());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }

            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }
        });

    }

    @Override
    public void onStoreClick(boolean isStore) {

    }

}
