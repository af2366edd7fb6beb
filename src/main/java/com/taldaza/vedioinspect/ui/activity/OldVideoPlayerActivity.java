/*
 * Plays one camera's live stream, or the recorded review segments of a chosen day, inside a player
 * view shared through the FloatingPlayer singleton. It also lets the user take screenshots, record
 * clips and upload either file to object storage. onCreate decrypts the live address from the
 * DeviceBean in the intent, builds the views and calls startToPlay, which attaches the shared view
 * and its listeners; onPrepared then starts playback and applies any pending seek after a restart,
 * clarity change or timeline drag. Screen state lives in flags such as currentState (0 portrait, 1
 * landscape), isPlayback, isRecorder and isPause, which the show/hide methods read. The recording
 * timer thread and the upload thread reach the UI only through MyHandler messages, while server
 * calls complete in NetworkTask callbacks.
 */
package com.taldaza.vedioinspect.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.callback.BosProgressCallback;
import com.baidubce.services.bos.model.PutObjectRequest;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AesUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.pickerview.listener.CustomListener;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYMediaRecorder;
import com.ksyun.media.player.misc.KSYQosInfo;
import com.ksyun.media.player.recorder.KSYMediaRecorderConfig;
import com.taldaza.vedioinspect.Api;
import com.taldaza.vedioinspect.bean.CameraAttentionBean;
import com.taldaza.vedioinspect.bean.CameraReviewBean;
import com.taldaza.vedioinspect.bean.DeviceBean;
import com.taldaza.vedioinspect.bean.SessionSTStokenBean;
import com.taldaza.vedioinspect.bean.UploadResponse;
import com.taldaza.vedioinspect.impl.MediaOperationImpl;
import com.taldaza.vedioinspect.impl.MediaRulerImpl;
import com.taldaza.vedioinspect.model.FloatingPlayer;
import com.taldaza.vedioinspect.model.PlayStateEnum;
import com.taldaza.vedioinspect.model.PlayStateEnum.PlayState;
import com.taldaza.vedioinspect.model.PlayStateEnum.TipViewType;
import com.taldaza.vedioinspect.play.view.MediaController;
import com.taldaza.vedioinspect.play.view.MediaDisplayVolumnBrightness;
import com.taldaza.vedioinspect.play.view.MediaLoading;
import com.taldaza.vedioinspect.play.view.MediaOperationViewL;
import com.taldaza.vedioinspect.play.view.MediaOperationViewV;
import com.taldaza.vedioinspect.play.view.MediaPlayBackControllerL;
import com.taldaza.vedioinspect.play.view.MediaPlayBackControllerV;
import com.taldaza.vedioinspect.play.view.MediaPlayBackView;
import com.taldaza.vedioinspect.play.view.MediaPlayUploadProgress;
import com.taldaza.vedioinspect.play.view.MediaRecorderView;
import com.taldaza.vedioinspect.play.view.MediaResolutionOrSpeedViewV;
import com.taldaza.vedioinspect.play.view.MediaScreenCapViewL;
import com.taldaza.vedioinspect.play.view.MediaTipsView;
import com.taldaza.vedioinspect.play.view.MediaToolbar;
import com.taldaza.vedioinspect.play.view.MediaToolbarL;
import com.taldaza.vedioinspect.play.view.MoreSettingPanel;
import com.taldaza.vedioinspect.play.view.ruler.utils.DateUtils;
import com.taldaza.vedioinspect.utils.DeviceUtils;
import com.taldaza.vedioinspect.utils.Dialog;
import com.taldaza.vedioinspect.utils.Display;
import com.taldaza.vedioinspect.utils.NetStateUtil;
import com.taldaza.vedioinspect.utils.PlayUrlUtils;
import com.taldaza.vedioinspect.utils.ReviewUtil;
import com.taldaza.vedioinspect.utils.VideoToastUtil;
import com.taldaza.videoinspect.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Child views are handed this activity as their MediaOperationImpl, so every button, panel and tip
 * view calls back into the on...Click methods below. The two playback timelines also get it as
 * MediaRulerImpl, so drag events reach onDragBar, onBarMoving and onBarMoveFinish.
 */
public class OldVideoPlayerActivity extends BaseActivity implements View.OnClickListener, MediaOperationImpl, MediaRulerImpl {

    /**
     * Application context set in onCreate; FloatingPlayer.init and the media-scanner broadcasts
     * use it instead of the activity.
     */
    private Context context;

    //播放地址解密密钥
    private static final String AES_KEY = "YOUR_AES_KEY";

    /**
     * Message codes dispatched by MyHandler.handleMessage on msg.what, so every value must stay
     * distinct from the others, including MSG_HIDE_CONTROLLER. This one only makes the handler
     * read the player position, and videoPlayEnd removes any pending copy.
     */
    private static final int UPDATE_SEEK_BAR_STATUS = 0x0065;
    public static final int REMOVE_TIPS = 0x0068;
    /**
     * Sent by the recording timer thread once the recorder has been stopped; the handler resets
     * the recording views and then offers the clip for upload.
     */
    public static final int CAP_FINISHED = 0x0069;
    /**
     * Sent by the recording timer thread for each counted second, so the handler can show
     * screenCapTime on the recorder view from the UI thread.
     */
    public static final int CAP_UPDATE = 0x006A;
    /**
     * Sent from the upload thread on every progress callback, with the percentage in arg1.
     */
    public static final int UPDATE_UPLOAD_PROGRESS = 0x006B;
    /**
     * Sent from the upload thread after a successful put, with the stripped file URL and the file
     * type in the message bundle.
     */
    public static final int UPDATE_UPLOAD_END = 0x006C;
    public static final int DIALOG_TYPE_CAP = 0xC9;
    /**
     * Posted 5000 ms after resetHidePopTimer; the handler then hides the portrait time popup if it
     * is still visible.
     */
    private static final int MSG_HIDE_TIME = 0x03E9;
    /**
     * When false, resetHideTimer returns at once, so the controls stay as they are until the user
     * taps.
     */
    private boolean mAutoHideController = true;
    /**
     * Posted 5000 ms after resetHideTimer; the handler toggles the controls on isShowController,
     * so it hides them when shown and shows them when hidden.
     */
    private static final int MSG_HIDE_CONTROLLER = 10;
    /**
     * Editor for the "SETTINGS" preferences. startToPlay, resumeToPlay, videoPlayEnd and
     * onPlayTurn commit the "isPlaying" flag, while playPause, playReStart and the network
     * listener only put it and leave the commit to a later call.
     */
    private SharedPreferences.Editor editor;
    /**
     * Daemon timer that ticks once a second during a recording; saveVideo cancels any previous one
     * before creating a new one.
     */
    Timer cap_timer;
    /**
     * Same view as mVodMainVideo; startToPlay and resumeToPlay add the shared texture view to it.
     */
    private RelativeLayout video;
    /**
     * Container whose layout params change on rotation; one-shot layout listeners read its
     * measured size into video_width/height in portrait and full_screen_width/height in landscape.
     */
    private RelativeLayout content;
    /**
     * Portrait size of the player container, measured once after the first layout in initView.
     * showPortraitPanel restores the height from it, and the touch listener compares the landscape
     * width with it.
     */
    private int video_width;
    private int video_height;
    private File videoFile;
    private File imageFile;
    /**
     * Player position in milliseconds at the moment recording started, taken from
     * getVideoProgress.
     */
    private long startTime;
    /**
     * True from onScreenCapClick until screenCapStopUpdateView or the timer thread ends the
     * recording. While it is set, play toggling and the more-settings panel are refused and the
     * playback timelines stay hidden.
     */
    private boolean isRecorder = false;
    /**
     * Set when the user discards a recording; the CAP_FINISHED handler then only resets the views
     * and shows no upload prompt.
     */
    private boolean isCancelRecorder = false;
    /**
     * Set by the timer thread when it stops the recorder after at least 10 counted seconds;
     * otherwise CAP_FINISHED deletes the clip.
     */
    private boolean isRecorderTime10 = false;
    /**
     * Set by the timer thread when it stops because more than 600 seconds have been counted.
     */
    private boolean isRecorderTime10Mins = false;
    /**
     * Set by the timer thread when free storage reported by DeviceUtils falls below 50;
     * CAP_FINISHED then shows the low-storage toast.
     */
    private boolean isAvailableSize = false;
    /**
     * True while review mode is on; onPlaybackClick flips it, and the date picker's cancel button
     * sets it back to false.
     */
    private boolean isPlayback = false;
    /**
     * Becomes true once the user taps continue on the network tip, and stays true for the life of
     * the activity, so onPrepared and the network listener show that tip no more.
     */
    private boolean isNotWifi = false;
    /**
     * Tracks whether the controls are meant to be shown; tap handling and the hide-timer message
     * toggle on it rather than on view visibility.
     */
    private boolean isShowController = false;
    /**
     * Absolute path of the clip being recorded; cancelling, or stopping before 10 seconds, deletes
     * this file.
     */
    private String videoPath;
    /**
     * Incremented only on ticks where the player is not buffering, so stalls do not count toward
     * the 10-second minimum or the 600-second limit.
     */
    private int screenCapTime = 0;//录像计时
    /**
     * Set when the player prepares a new source while a recording is running; saveVideo clears it
     * at the start of each recording.
     */
    private boolean isPlayReLoadWhenCap = false;
    /**
     * Set by onError during a recording; CAP_FINISHED then uses the interrupted-recording wording
     * in the upload prompt.
     */
    private boolean isPlayErroWhenCap = false;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * True between info codes 701 and 702 (buffering start and end); the recording timer skips
     * counting while it is set.
     */
    private boolean isLoading = false;
    /**
     * Pending offset in milliseconds into the current review segment, or -1 when no seek is
     * waiting; onPrepared or onBarMoveFinish applies it and resets it to -1.
     */
    private long seekTimer = -1;
    /**
     * Starts true and is cleared after the first switch to landscape, so that first landscape
     * layout skips the navigation-bar padding in showLandscapePanel.
     */
    private boolean isFirstConfigurationChanged = true;
    /**
     * Pause state chosen by the user or forced by network tips; playPause sets it, playReStart
     * clears it, and onPlayTurn picks its action from it.
     */
    private Boolean isPause = false;
    /**
     * Preferences named "SETTINGS" holding player tuning values that changeSettings reads each
     * time a source is prepared.
     */
    private SharedPreferences mSettings;
    //设置当前选中的解码模式
    private String chooseDecode;
    private String chooseDebug;
    /**
     * Buffer and timeout values read from preferences by changeSettings; a value of zero or below
     * leaves the player's own default in place.
     */
    private int bufferTime;
    private int bufferSize;
    private int prepareTimeout;
    private int readTimeout;
    //解码模式
    boolean useHwDecoder = false;
    private Boolean isLooping;
    /**
     * Landscape size of the container, measured after the rotation layout and reset to 0 in
     * portrait. A zero width turns off the brightness and volume swipes, because the touch
     * listener then finds no edge thirds and no width larger than the portrait one.
     */
    private int full_screen_width = 0;
    private int full_screen_height = 0;
    /**
     * Set by onRestart so that the next onPrepared seeks back to quit_time instead of starting
     * fresh.
     */
    private Boolean comeBackFromRestart = false;
    /**
     * Whether the player was playing when onPause ran; after a restart onPrepared pauses again
     * when this is false, then resets it to true.
     */
    private Boolean isPalying = true;
    /**
     * Size of the decoded video, read in onPrepared.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private Boolean IsControllerShow = true;
    //记录退出时视频的位置
    private long quit_time;
    private long bits; //记录Bitrate
    private String cpuUsage;
    private int pss;
    private KSYQosInfo info;
    private int clarityId;
    /**
     * Recorder created by each saveVideo call and stopped from the timer thread.
     */
    private KSYMediaRecorder mMediaRecorder;
    private CameraReviewBean reviewBean;

    /**
     * Replaced by playVideo, onResolutionChange and playNextVideo, and cleared by videoPlayEnd;
     * onReLoadClick and onContinueClick replay whatever it holds at that time.
     */
    private String mDataSource; // 视频url

    /**
     * Ends playback for good: destroys the shared player view, drops the handler and stores
     * "isPlaying" false. It runs on back navigation and again in onDestroy, and the null checks
     * keep the second run harmless.
     */
    private void videoPlayEnd() {
        if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
            FloatingPlayer.getInstance().destroy();
        }
        // Once mHandler is null, the hide timer, recording ticks and upload messages can no longer
        // reach the UI, because every sender checks for null first.
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_SEEK_BAR_STATUS);
            mHandler = null;
        }
        mDataSource = "";
        editor.putBoolean("isPlaying", false);
        editor.commit();
    }


    /**
     * Lays out the screen for the new orientation by hand. Landscape sets fullscreen flags, shows
     * the landscape panels and measures the full-screen size once; portrait clears the flags,
     * shows the portrait panels and restores the brightness read at startup.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //全屏
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            //显示横屏控制器
            showLandscapePanel();
            // The listener removes itself on its first callback, so the size is read once per
            // rotation; devices older than Jelly Bean only have the older removal method name.
            ViewTreeObserver vto = content.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        content.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    } else {
                        content.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                    full_screen_height = content.getHeight();
                    full_screen_width = content.getWidth();
                }
            });
            // showLandscapePanel above has already run, so the showController call inside it still
            // saw currentState 0 and took the portrait branches.
            currentState = 1;
            mController.setPageType(PlayStateEnum.PageType.EXPAND);

            isFirstConfigurationChanged = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //取消全屏
            attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            //显示竖屏控制器
            showPortraitPanel();
            // Resets the window brightness to the system value read in onCreate, undoing changes
            // made by the landscape brightness swipe.
            Display.setLight(this, currentBrighrness, getWindow().getAttributes());
            // Zero sizes keep the brightness and volume swipe gestures switched off while in
            // portrait.
            full_screen_height = 0;
            full_screen_width = 0;
            currentState = 0;
            mController.setPageType(PlayStateEnum.PageType.SHRINK);
        }
        // Rotation counts as activity, so the auto-hide countdown restarts from 5 seconds.
        resetHideTimer();
    }

    /**
     * System brightness read once in onCreate and written back to the window whenever the screen
     * returns to portrait.
     */
    private float currentBrighrness;
    private MediaController mController;
    private MediaDisplayVolumnBrightness mVolumnBrightness;
    private MediaOperationViewV mMediaOperationViewV;
    private MediaResolutionOrSpeedViewV mMediaResolutionOrSpeedViewV;
    private MediaPlayBackControllerV mMediaPlayBackControllerV;
    private MediaPlayBackControllerL mMediaPlayBackControllerL;
    private MediaPlayUploadProgress mMediaPlayUploadProgressL;
    private MediaPlayUploadProgress mMediaPlayUploadProgressV;
    private MediaPlayBackView mMediaPlayBackView;
    private MediaLoading mMediaLoading;
    private MediaRecorderView mMediaRecorderView;
    private MediaTipsView mMediaTipsView;
    private MediaOperationViewL mOperationView;
    private MediaScreenCapViewL mMediaScreenCapViewL;
    private MediaToolbarL mMediaToolbarL;
    private MoreSettingPanel mMorePanel;

    /**
     * MyHandler instance created in onCreate and set to null by videoPlayEnd; all callers check it
     * for null before posting.
     */
    private Handler mHandler;
    private RelativeLayout mVideoPlayLayout;

    //toolbar
    private MediaToolbar mVodMainToolbar;
    private RelativeLayout mVodMainVideo;

    DeviceBean deviceBean;
    private String playingTitle = "";

    private float startX;       //每次滑动手指时保存的X坐标
    private float startY;       //每次滑动手指时保存的Y坐标
    private float startVol;     //开始手势时所在的音量值

    /**
     * Volume currently applied by the swipe gesture, kept between 0 and 2.0; startVol takes this
     * value when the finger lifts.
     */
    private float currentVol;   //当前音量
    private Boolean isControling;
    /**
     * With a full-screen width of 1920, leftPosition is 640 and rightPosition is 1280, so only
     * touches starting at x<640 or x>1280 can change brightness or volume.
     */
    private int leftPosition;   //获得当前屏幕宽度的1/3
    private int rightPosition;
    /**
     * Last pointer position seen during a move; -1 means there is none yet, so the first move
     * event measures from itself.
     */
    private float lastMoveX = -1;
    private float lastMoveY = -1;
    private float movedDeltaX;
    private float movedDeltaY;
    /**
     * Distance and midpoint between the first two pointers, recorded when the second finger goes
     * down.
     */
    private double lastSpan;
    private float centerPointX;
    private float centerPointY;
    private float deltaRatio;
    private float totalRatio;
    /**
     * Set once a move goes past 5 px or a second finger lands; ACTION_UP toggles the controls only
     * when it is still false, so swipes and pinches do not count as taps.
     */
    private Boolean mTouching;
    private int mVideoProgress = 0;
    private long mStartTime = 0;
    private long mPauseStartTime = 0;
    private long mPausedTime = 0;
    /**
     * Set by changeClarity so that the next onPrepared seeks to changing_clarity_time and then
     * clears it.
     */
    private Boolean isChangingClarity = false;
    private int changing_clarity_time;
    /**
     * Portrait popup that shows the time under the dragged timeline; MSG_HIDE_TIME hides it.
     */
    private LinearLayout mTimepop;
    private TextView mTvSelectedTime;
    /**
     * Date picker rebuilt by each initTimePicker call; its submit button triggers onTimeSelect
     * through returnData.
     */
    private TimePickerView pvTime;
    private long startProgressTime;
    /**
     * 0 in portrait and 1 in landscape, set by onConfigurationChanged; nearly every layout branch
     * below chooses its views by this value.
     */
    private int currentState;
    /**
     * Read by the recording timer thread on every tick; once true, the next tick stops the
     * recorder. onPause, the cancel dialogs and screenCapStopUpdateView set it.
     */
    private Boolean cap_stop = false;
    private Boolean toEnd = false;

    /**
     * Empty animation listener so that the anonymous subclasses below only override
     * onAnimationEnd, where they set the view to GONE after its exit animation finishes.
     */
    private class AnimationImp implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Order matters here: the handler must exist before initView calls resetHideTimer, the
     * preferences before startToPlay runs changeSettings, and initData before initView reads
     * deviceBean.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_old_video_player);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//无操作后保持屏幕常亮
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //获取当前系统亮度
        currentBrighrness = Display.getSystemBrightness(this);
        // MyHandler holds only a weak reference, so pending messages do not keep a finished
        // activity alive.
        mHandler = new MyHandler(this);
        context = getApplicationContext();
        mSettings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        editor = mSettings.edit();
        currentState = 0;
        initData();
        initView();
        initFile();
        // Any player view left in the singleton is destroyed first, so startToPlay always
        // initialises a new one and attaches it to this activity's layout.
        if (FloatingPlayer.getInstance().getKSYTextureView() == null) {
            startToPlay();
        } else {
            //释放现有的player资源
            FloatingPlayer.getInstance().destroy();
            startToPlay();

        }


    }

    /**
     * Expects a DeviceBean under the "bean" intent extra. Its live URL is decrypted with AES_KEY,
     * and PlayUrlUtils.getRtmpUrl derives the default-clarity address; onResolutionChange derives
     * the other clarities the same way.
     */
    private void initData() {
        deviceBean = getIntent().getParcelableExtra("bean");
        mDataSource = PlayUrlUtils.getRtmpUrl(AesUtil.aesDecrypt(deviceBean.getLiveUrl(), AES_KEY));
    }

    /**
     * Finds every child view and registers this activity as its callback target. It also adds
     * insets: right padding of the navigation-bar height on landscape views and a top margin of
     * the status-bar height on both toolbars, because onCreate makes the status bar translucent.
     */
    private void initView() {
        mVodMainVideo = (RelativeLayout) findViewById(R.id.vod_main_video);
        mVodMainToolbar = (MediaToolbar) findViewById(R.id.vod_main_toolbar);
        mController = (MediaController) findViewById(R.id.controller);
        mMorePanel = (MoreSettingPanel) findViewById(R.id.morePanel);
        mVolumnBrightness = (MediaDisplayVolumnBrightness) findViewById(R.id.volumnBrightness);
        mOperationView = (MediaOperationViewL) findViewById(R.id.operationView);
        // Right padding as wide as the navigation bar keeps the landscape controls clear of a
        // navigation bar drawn on the side.
        mOperationView.setPadding(0, 0, DeviceUtils.getNavigationBarHeight(this), 0);
        //录制
        mMediaRecorderView = (MediaRecorderView) findViewById(R.id.mediaRecorderController);
        //竖屏点播操作
        mMediaOperationViewV = (MediaOperationViewV) findViewById(R.id.mediaOperationViewV);
        //竖屏画质
        mMediaResolutionOrSpeedViewV = (MediaResolutionOrSpeedViewV) findViewById(R.id.mediaResolutionOrSpeedViewV);
        //竖屏点播控制层
        mMediaPlayBackControllerV = (MediaPlayBackControllerV) findViewById(R.id.mediaPlayBackControllerV);
        //点播时间
        mTimepop = (LinearLayout) findViewById(R.id.timepop);
        mTvSelectedTime = (TextView) findViewById(R.id.tv_selected_time);
        //横屏点播控制层
        mMediaPlayBackControllerL = (MediaPlayBackControllerL) findViewById(R.id.mediaPlayBackControllerL);
        //上传录像进度
        mMediaPlayUploadProgressL = (MediaPlayUploadProgress) findViewById(R.id.mediaPlayUploadProgressL);
        mMediaPlayUploadProgressV = (MediaPlayUploadProgress) findViewById(R.id.mediaPlayUploadProgressV);
        //截屏或录屏的view
        mMediaScreenCapViewL = (MediaScreenCapViewL) findViewById(R.id.mediaScreenCapViewL);
        mMediaScreenCapViewL.setPadding(0, 0, DeviceUtils.getNavigationBarHeight(this), 0);
        //loading
        mMediaLoading = (MediaLoading) findViewById(R.id.mediaLoading);
        //tips
        mMediaTipsView = (MediaTipsView) findViewById(R.id.mediaTipsView);
        //提示标记
        mMediaPlayBackView = (MediaPlayBackView) findViewById(R.id.mediaPlayBackView);
        //横屏toolbar
        mMediaToolbarL = (MediaToolbarL) findViewById(R.id.mediaToolbarL);
        mMediaToolbarL.setPadding(0, 0, DeviceUtils.getNavigationBarHeight(this), 0);
        // With a translucent status bar the layout starts under it, so both toolbars are pushed
        // down by its height.
        RelativeLayout.LayoutParams toolbarParms = (RelativeLayout.LayoutParams) mVodMainToolbar.getLayoutParams();
        toolbarParms.setMargins(0, DeviceUtils.getStatusBarHeight(this), 0, 0);
        mVodMainToolbar.setLayoutParams(toolbarParms);
        RelativeLayout.LayoutParams toolbarLParms = (RelativeLayout.LayoutParams) mMediaToolbarL.getLayoutParams();
        toolbarLParms.setMargins(0, DeviceUtils.getStatusBarHeight(this), 0, 0);
        mMediaToolbarL.setLayoutParams(toolbarLParms);
        mMediaToolbarL.setMediaControl(this);
        mMediaTipsView.setMediaControl(this);
        mMediaScreenCapViewL.setMediaControl(this);
        mOperationView.setMediaControl(this);
        mVodMainToolbar.setMediaControl(this);
        mController.setMediaControl(this);
        mMorePanel.setMediaControl(this);
        mMediaOperationViewV.setMediaControl(this);
        mMediaResolutionOrSpeedViewV.setMediaControl(this);
        mMediaPlayBackControllerV.setMediaControl(this);
        mMediaPlayBackControllerV.setMediaRulerImpl(this);
        mMediaPlayBackControllerL.setMediaControl(this);
        mMediaPlayBackControllerL.setMediaRulerImpl(this);

        //可旋转部分
        video = (RelativeLayout) findViewById(R.id.vod_main_video);
        content = (RelativeLayout) findViewById(R.id.vod_content);
        // One-shot listener that records the portrait container size after the first layout;
        // showPortraitPanel and the touch listener depend on these values.
        ViewTreeObserver vto = content.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                video_height = content.getHeight();
                video_width = content.getWidth();
            }
        });

        // A dataValue of 1 marks the camera as followed; the follow requests below update this
        // value from the server's reply.
        if (deviceBean != null) {
            mMediaOperationViewV.setFocusedStatus(deviceBean.getDataValue() == 1 ? true : false);
            mMediaToolbarL.setFocusedStatus(deviceBean.getDataValue() == 1 ? true : false);
            mVodMainToolbar.udpateTitle(deviceBean.getShopName() + deviceBean.getCameraName());
            mMediaToolbarL.udpateTitle(deviceBean.getShopName() + deviceBean.getCameraName());
        }


        mOperationView.setVisibility(View.GONE);
        // Binds the loading view to Dialog, so the Dialog.show and Dialog.dismiss calls below
        // toggle it.
        Dialog.init(mMediaLoading, this);
        // Starts the first 5-second auto-hide countdown for the controls.
        resetHideTimer();
    }


    /**
     * Attaches the shared player view to this layout and wires its touch and player listeners. An
     * online device has the current mDataSource prepared asynchronously; an offline device gets
     * the offline tip instead. Autoplay is off, so playback begins in onPrepared, which chooses
     * the start position.
     */
    private void startToPlay() {

        if (mMediaTipsView.getVisibility() == View.VISIBLE) {
            mMediaTipsView.setVisibility(View.GONE);
            mMediaTipsView.setViewDismiss();
        }
        // The singleton is initialised with the application context rather than the activity.
        FloatingPlayer.getInstance().init(context);
        video.addView(FloatingPlayer.getInstance().getKSYTextureView());
        FloatingPlayer.getInstance().getKSYTextureView().setOnTouchListener(mTouchListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnPreparedListener(mOnPreparedListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnErrorListener(mOnErrorListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnInfoListener(mOnInfoListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnCompletionListener(mOnCompletionListener);
        // Volume and both gesture baselines are reset to 1.0, so a later volume swipe starts from
        // full volume.
        FloatingPlayer.getInstance().getKSYTextureView().setVolume(1.0f, 1.0f);
        startVol = 1.0f;
        currentVol = 1.0f;
        // Tuning is applied after the listeners and before the data source is set, so it is in
        // place when prepareAsync runs.
        changeSettings();
        try {

            // 1 marks the device as online; any other value shows the offline tip and leaves the
            // player unprepared.
            if (deviceBean.getIsOnline() == 1) {
                Dialog.show();
                FloatingPlayer.getInstance().getKSYTextureView().setDataSource(mDataSource);
                FloatingPlayer.getInstance().getKSYTextureView().shouldAutoPlay(false);
                FloatingPlayer.getInstance().getKSYTextureView().prepareAsync();
                if (mController != null) {
                    mController.setPlayState(PlayState.PLAY);
                }
            } else {
                if (mMediaTipsView.getVisibility() == View.GONE) {
                    mMediaTipsView.setVisibility(View.VISIBLE);
                }
                if (mController != null) {
                    mController.setPlayState(PlayState.PAUSE);
                }
                mMediaTipsView.setShowView(TipViewType.OFFLINE_TIP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stored as playing even when the device is offline and nothing was prepared.
        editor.putBoolean("isPlaying", true);
        editor.commit();
    }

    /**
     * Re-attaches the existing player view and its listeners without calling init or setting a new
     * source, and marks it with setComeBackFromShare(true).
     */
    private void resumeToPlay() {
        if (mMediaTipsView.getVisibility() == View.VISIBLE) {
            mMediaTipsView.setVisibility(View.GONE);
            mMediaTipsView.setViewDismiss();
        }
        mSettings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        editor = mSettings.edit();
        changeSettings();
        video.addView(FloatingPlayer.getInstance().getKSYTextureView());
        FloatingPlayer.getInstance().getKSYTextureView().setOnTouchListener(mTouchListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnPreparedListener(mOnPreparedListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnErrorListener(mOnErrorListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnInfoListener(mOnInfoListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnCompletionListener(mOnCompletionListener);
        FloatingPlayer.getInstance().getKSYTextureView().setVisibility(View.VISIBLE);
        FloatingPlayer.getInstance().getKSYTextureView().setComeBackFromShare(true);
        editor.putBoolean("isPlaying", true);
        editor.commit();
    }

    //ksy播放的一些设置
    private void changeSettings() {
        //read
        chooseDecode = mSettings.getString("choose_decode", "undefined");
        // Defaults when a key is missing: buffer time 6, buffer size 25, prepare timeout 10 and
        // read timeout 30. The timeouts are applied only when both are positive.
        bufferTime = mSettings.getInt("buffertime", 6);
        bufferSize = mSettings.getInt("buffersize", 25);
        prepareTimeout = mSettings.getInt("preparetimeout", 10);
        readTimeout = mSettings.getInt("readtimeout", 30);
        isLooping = mSettings.getBoolean("isLooping", false);
        if (bufferTime > 0) {
            FloatingPlayer.getInstance().getKSYTextureView().setBufferTimeMax(bufferTime);
        }

        if (bufferSize > 0) {
            FloatingPlayer.getInstance().getKSYTextureView().setBufferSize(bufferSize);
        }
        if (prepareTimeout > 0 && readTimeout > 0) {
            FloatingPlayer.getInstance().getKSYTextureView().setTimeout(prepareTimeout, readTimeout);
        }

        // set hardware decode settings
        if (chooseDecode.equals("useharddecode")) {
            // Hardware decoding is chosen only when the stored choice is exactly "useharddecode";
            // the "undefined" default and any other value mean software decoding.
            useHwDecoder = true;
        } else {
            useHwDecoder = false;
        }

        FloatingPlayer.getInstance().getKSYTextureView().setLooping(isLooping);


        // The auto decode mode is set only when the whitelist status equals 12 and the device
        // supports H.264 or H.265 hardware decoding; otherwise the player keeps its default mode.
        if (useHwDecoder && KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264() ||
                    KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                FloatingPlayer.getInstance().getKSYTextureView().setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO);
            }
        }
        //设置倍速
        FloatingPlayer.getInstance().getKSYTextureView().setSpeed(mSettings.getFloat("times", 1.0f));
    }

    /**
     * ---------------------media player setup--------------------
     */


    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        // Picks the start position. After onRestart it seeks to quit_time and pauses again if the
        // app was paused when it left; after a clarity change it seeks to changing_clarity_time;
        // otherwise it simply starts. In review mode it then restarts the timeline and applies any
        // pending seekTimer.
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            mVideoWidth = FloatingPlayer.getInstance().getKSYTextureView().getVideoWidth();
            mVideoHeight = FloatingPlayer.getInstance().getKSYTextureView().getVideoHeight();
            FloatingPlayer.getInstance().getKSYTextureView().setVideoScalingMode(0);
            Log.i("buffer", "视频加载结束");
            // comeBackFromRestart takes priority, so a clarity change still pending at that moment
            // is not applied by this call.
            if (comeBackFromRestart) {
                FloatingPlayer.getInstance().getKSYTextureView().seekTo(quit_time);
                FloatingPlayer.getInstance().getKSYTextureView().start();
                if (mController != null) {
                    mController.setPlayState(PlayState.PLAY);
                }
                if (!isPalying) {
                    FloatingPlayer.getInstance().getKSYTextureView().pause();
                    if (mController != null) {
                        mController.setPlayState(PlayState.PAUSE);
                    }
                }
                isPalying = true;
                comeBackFromRestart = false;
            } else if (isChangingClarity) {
                FloatingPlayer.getInstance().getKSYTextureView().seekTo(changing_clarity_time);
                FloatingPlayer.getInstance().getKSYTextureView().start();
                if (mController != null) {
                    mController.setPlayState(PlayState.PLAY);
                }
                isChangingClarity = false;
            } else {
                FloatingPlayer.getInstance().getKSYTextureView().start();
                if (mController != null) {
                    mController.setPlayState(PlayState.PLAY);
                }
            }
            // For example, a drop 90 s into a segment sets seekTimer to 90000 before playVideo;
            // this block seeks there once the new segment is prepared and resets it to -1 so a
            // later prepare does not repeat the seek.
            if (isPlayback) {
                if (currentState == 0) {
                    mMediaPlayBackControllerV.openMove();
                } else {
                    mMediaPlayBackControllerL.openMove();
                }
                if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
                    if (seekTimer != -1) {
                        FloatingPlayer.getInstance().getKSYTextureView().seekTo(seekTimer, true);
                        seekTimer = -1;
                    }
                }
            }
            // Preparation is done, so the loading view and any tip shown while loading are
            // removed.
            Dialog.dismiss();
            if (mMediaTipsView.getVisibility() == View.VISIBLE) {
                mMediaTipsView.setVisibility(View.GONE);
                mMediaTipsView.setViewDismiss();
            }
            // Marks that the source was reloaded while a recording was running.
            if (isRecorder) {
                isPlayReLoadWhenCap = true;
            }
            //网络类型为0、未选择继续播放且设备在线时，暂停并显示网络提示
            if (NetworkUtil.getNetType(OldVideoPlayerActivity.this) == 0 && !isNotWifi && deviceBean.getIsOnline() == 1) {
                playPause();
                if (mMediaTipsView.getVisibility() == View.GONE) {
                    mMediaTipsView.setVisibility(View.VISIBLE);
                }
                mMediaTipsView.setShowView(TipViewType.NET_TIP);
            }

        }
    };

    /**
     * Hides the loader and shows the load-error tip. During a recording it also ends the recording
     * views and sets isPlayErroWhenCap; screenCapStopUpdateView sets cap_stop, so the timer stops
     * the recorder on its next tick and CAP_FINISHED then uses the interrupted-recording prompt.
     */
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            Dialog.dismiss();
            if (mMediaTipsView.getVisibility() == View.GONE) {
                mMediaTipsView.setVisibility(View.VISIBLE);
            }
            mMediaTipsView.setShowView(TipViewType.LOADING_ERROR);
            if (isRecorder) {
                screenCapStopUpdateView();
                isPlayErroWhenCap = true;
            }
            return false;
        }
    };

    /**
     * Only buffering start (701) and end (702) are handled; both toggle the loader and isLoading,
     * which pauses the recording second counter.
     */
    private IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            switch (i) {
                case 701:    //已经卡住，正在缓冲中…
                    Log.i("buffer", "卡顿了");
                    isLoading = true;
                    Dialog.show();

                    break;
                case 702:    //缓冲结束
                    isLoading = false;
                    Dialog.dismiss();
                    Log.i("buffer", "卡顿结束了");
                    break;
            }
            return false;
        }
    };


    /**
     * Only review mode chains to the next segment when a file ends; completion of a live stream is
     * ignored.
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            //播放完毕
            if (isPlayback) {
                playNextVideo();
            }
        }
    };

    /**
     * ---------------------监听--------------------
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        // A tap with no movement toggles the controls. In landscape, a mostly vertical swipe that
        // starts in the left third changes brightness and one that starts in the right third
        // changes volume. Every event is consumed.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:    //手指按下屏幕
                    mTouching = false;
                    startX = event.getX();
                    startY = event.getY();
                    // full_screen_width is 0 in portrait, which makes both edge positions 0 and
                    // turns gesture control off.
                    leftPosition = full_screen_width / 3;   //获得当前屏幕宽度的1/3
                    rightPosition = leftPosition * 2;
                    // Gesture control needs a start point outside the middle third and a
                    // full-screen width wider than the measured portrait width.
                    isControling = (startX < leftPosition || startX > rightPosition) && (full_screen_width > video_width) ? true : false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1) {
                        //滑动时获取手指的位移
                        float x = event.getX();
                        float y = event.getY();
                        if (lastMoveX == -1 && lastMoveX == -1) {
                            lastMoveX = x;
                            lastMoveY = y;
                        }
                        movedDeltaX = x - lastMoveX;
                        movedDeltaY = y - lastMoveY;
                        // The 5 px threshold absorbs finger jitter, so a small wobble still counts
                        // as a tap on release.
                        if (Math.abs(movedDeltaX) > 5 || Math.abs(movedDeltaY) > 5) {
                            if (isControling) {
                                // A swipe counts as vertical only when its vertical step is more
                                // than twice its horizontal step; diagonal moves change nothing.
                                if (Math.abs(movedDeltaY) > Math.abs(movedDeltaX) * 2) {    //上下滑动
                                    if (startX < leftPosition) {
                                        // Pixels moved upward since the finger went down;
                                        // Display.changeLight scales this against the screen
                                        // height and returns the value for the brightness
                                        // indicator.
                                        float percent = startY - y;
                                        float add = Display.changeLight(OldVideoPlayerActivity.this, full_screen_height, percent, getWindow().getAttributes());
                                        mVolumnBrightness.udpateBrightness(add);
                                    } else if (startX > rightPosition) {
                                        // One unit of volume per eighth of the screen height,
                                        // measured from the finger-down point. With a height of
                                        // 1080 that is 135 px, so a 135 px swipe up from 1.0
                                        // reaches 2.0 and is clamped there, and swiping down to 0
                                        // or below shows the mute label.
                                        currentVol = startVol + ((startY - y) / (full_screen_height / 8));
                                        if (currentVol <= 0) {
                                            currentVol = 0;
                                            mVolumnBrightness.setVolumnText(true);
                                        } else mVolumnBrightness.setVolumnText(false);
                                        if (currentVol >= 2.0f) {
                                            currentVol = 2.0f;
                                        }
                                        mVolumnBrightness.udpateVolumn(currentVol);
                                    }
                                }
                            }
                            mTouching = true;
                        }
                        lastMoveX = x;
                        lastMoveY = y;
                    }

                    break;

                case MotionEvent.ACTION_UP:   //手指放开屏幕
                    // Clearing the last point makes the next gesture measure from its own first
                    // move.
                    lastMoveX = -1;
                    lastMoveY = -1;
                    Display.getCurrentLight();
                    mVolumnBrightness.hideView();
                    // The next swipe continues from the volume this one ended at instead of
                    // jumping back.
                    startVol = currentVol;
                    if (!mTouching) {
                        dealTouchEvent();
                    }
                    break;

                // A second finger marks the gesture as non-tap and records the pinch span and
                // midpoint.
                case MotionEvent.ACTION_POINTER_DOWN:
                    mTouching = true;
                    if (event.getPointerCount() == 2) {
                        lastSpan = getCurrentSpan(event);
                        centerPointX = getFocusX(event);
                        centerPointY = getFocusY(event);
                    }
                    break;
                // 第2个点放开触发
                case MotionEvent.ACTION_POINTER_UP:
                    // When one of two fingers lifts, the stored last point is cleared so the
                    // remaining finger does not produce a jump.
                    if (event.getPointerCount() == 2) {
                        lastMoveX = -1;
                        lastMoveY = -1;
                    }
                    break;
            }
            return true;
        }
    };

    public boolean isAutoHideController() {
        return mAutoHideController;
    }

    /**
     * 获取当前进度
     */
    public long getVideoProgress() {
        // Returns -1 when no player view exists, otherwise the player's current position in
        // milliseconds.
        if (FloatingPlayer.getInstance().getKSYTextureView() == null) {
            return -1;
        }
        long mCurPos = FloatingPlayer.getInstance().getKSYTextureView().getCurrentPosition();
        Log.i("zgl", "getVideoProgress:" + mCurPos);
        return mCurPos;
    }

    public void setAutoHideController(boolean autoHideController) {
        mAutoHideController = autoHideController;
    }

    /**
     * Creates DCIM/video and DCIM/image under external storage if missing. mkdir creates only the
     * last folder and its result is ignored, so saving fails later if a folder could not be made.
     */
    private void initFile() {
        videoFile = new File(Environment.getExternalStorageDirectory(), "DCIM/video");
        imageFile = new File(Environment.getExternalStorageDirectory(), "DCIM/image");
        if (!videoFile.exists()) {
            videoFile.mkdir();
        }
        if (!imageFile.exists()) {
            imageFile.mkdir();
        }
    }

    /**
     * ------------------handle controller-------------------------
     */
    private void showController() {

        // Each show restarts the 5-second countdown, so the controls hide again 5 seconds after
        // the last interaction.
        resetHideTimer();
        // In landscape the status and navigation bars appear and disappear together with the
        // controls.
        if (currentState == 1) {
            showStatusBar();
            //显示虚拟键
            DeviceUtils.showNavigationBar(this, true);
        }
        // Entry animations run only for views that are GONE, so calling this while they are shown
        // does not replay them.
        if (mController.getVisibility() == View.GONE) {
            if (currentState == 1) {
                mController.setPadding(0, 0, DeviceUtils.getNavigationBarHeight(this), 0);
            } else {
                mController.setPadding(0, 0, 0, 0);
            }
            mController.setVisibility(View.VISIBLE);
            mController.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_bottom);
            mController.startAnimation(anim);
        }
        if (mVodMainToolbar.getVisibility() == View.GONE && currentState == 0) {
            mVodMainToolbar.setVisibility(View.VISIBLE);
            mVodMainToolbar.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_top);
            mVodMainToolbar.startAnimation(anim);

        }
        if (mMediaToolbarL.getVisibility() == View.GONE && currentState == 1) {
            mMediaToolbarL.setPadding(0, 0, DeviceUtils.getNavigationBarHeight(this), 0);
            mMediaToolbarL.setVisibility(View.VISIBLE);
            mMediaToolbarL.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_top);
            mMediaToolbarL.startAnimation(anim);

        }
        // While recording, the landscape screen-capture view takes the place of the side operation
        // panel and the playback timeline, so neither is shown here.
        if (currentState == 1) {
            if (!isRecorder) {
                if (mOperationView.getVisibility() == View.GONE) {
                    mOperationView.setPadding(0, 0, DeviceUtils.getNavigationBarHeight(this), 0);
                    mOperationView.setVisibility(View.VISIBLE);
                    mOperationView.clearAnimation();
                    Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_right);
                    mOperationView.startAnimation(anim);
                }
            }
            if (isPlayback && !isRecorder) {
                if (mMediaPlayBackControllerL.getVisibility() == View.GONE) {
                    mMediaPlayBackControllerL.setVisibility(View.VISIBLE);
                    mMediaPlayBackControllerL.clearAnimation();
                    Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_bottom);
                    mMediaPlayBackControllerL.startAnimation(anim);
                }
            }
        }

        // Set even if every view was already visible, keeping the tap toggle consistent.
        isShowController = true;
    }

    /**
     * Views are set GONE only in onAnimationEnd, so they still report VISIBLE while their exit
     * animation runs.
     */
    private void hideController() {
        if (currentState == 1) {
            hideStatusBar();
            //隐藏虚拟键
            DeviceUtils.showNavigationBar(this, false);
            if (mMediaScreenCapViewL.getVisibility() == View.VISIBLE) {
                mMediaScreenCapViewL.setPadding(0, 0, DeviceUtils.getNavigationBarHeight(this), 0);
            }
        }
        if (mController.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_bottom);
            anim.setAnimationListener(new AnimationImp() {
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mController.setVisibility(View.GONE);
                }
            });
            mController.startAnimation(anim);
        }
        if (mVodMainToolbar.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_top);
            anim.setAnimationListener(new AnimationImp() {
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mVodMainToolbar.setVisibility(View.GONE);
                }
            });
            mVodMainToolbar.startAnimation(anim);
        }
        if (mMediaToolbarL.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_top);
            anim.setAnimationListener(new AnimationImp() {
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mMediaToolbarL.setVisibility(View.GONE);
                }
            });
            mMediaToolbarL.startAnimation(anim);
        }
        if (currentState == 1) {
            if (!isRecorder) {
                if (mOperationView.getVisibility() == View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_right);
                    anim.setAnimationListener(new AnimationImp() {
                        public void onAnimationEnd(Animation animation) {
                            super.onAnimationEnd(animation);
                            mOperationView.setVisibility(View.GONE);
                        }
                    });
                    mOperationView.startAnimation(anim);

                }
            }

            if (isPlayback && !isRecorder) {
                if (mMediaPlayBackControllerL.getVisibility() == View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_bottom);
                    anim.setAnimationListener(new AnimationImp() {
                        public void onAnimationEnd(Animation animation) {
                            super.onAnimationEnd(animation);
                            mMediaPlayBackControllerL.setVisibility(View.GONE);
                        }
                    });
                    mMediaPlayBackControllerL.startAnimation(anim);
                }
            }
        }
        isShowController = false;
    }

    /**
     * Toggles each view on its own visibility rather than on isShowController, and does not change
     * that flag.
     */
    private void showOrHideController() {
        if (mController.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_bottom);
            anim.setAnimationListener(new AnimationImp() {
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mController.setVisibility(View.GONE);
                }
            });
            mController.startAnimation(anim);
        } else {
            mController.setVisibility(View.VISIBLE);
            mController.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_bottom);
            mController.startAnimation(anim);
            resetHideTimer();
        }
        if (mVodMainToolbar.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_top);
            anim.setAnimationListener(new AnimationImp() {
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mVodMainToolbar.setVisibility(View.GONE);
                }
            });
            mVodMainToolbar.startAnimation(anim);
        } else {
            mVodMainToolbar.setVisibility(View.VISIBLE);
            mVodMainToolbar.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_top);
            mVodMainToolbar.startAnimation(anim);
        }
        if (currentState == 1) {
            if (!isRecorder) {
                if (mOperationView.getVisibility() == View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_right);
                    anim.setAnimationListener(new AnimationImp() {
                        public void onAnimationEnd(Animation animation) {
                            super.onAnimationEnd(animation);
                            mOperationView.setVisibility(View.GONE);
                        }
                    });
                    mOperationView.startAnimation(anim);

                } else {
                    mOperationView.setVisibility(View.VISIBLE);
                    mOperationView.clearAnimation();
                    Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_right);
                    mOperationView.startAnimation(anim);

                }
            }
            if (isPlayback && !isRecorder) {
                if (mMediaPlayBackControllerL.getVisibility() == View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_bottom);
                    anim.setAnimationListener(new AnimationImp() {
                        public void onAnimationEnd(Animation animation) {
                            super.onAnimationEnd(animation);
                            mMediaPlayBackControllerL.setVisibility(View.GONE);
                        }
                    });
                    mMediaPlayBackControllerL.startAnimation(anim);
                } else {
                    mMediaPlayBackControllerL.setVisibility(View.VISIBLE);
                    mMediaPlayBackControllerL.clearAnimation();
                    Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_bottom);
                    mMediaPlayBackControllerL.startAnimation(anim);

                }
            }
        }
    }

    /**
     * Euclidean distance between pointer 0 and pointer 1; for points (0,0) and (3,4) it returns 5.
     * The event must carry two pointers.
     */
    private double getCurrentSpan(MotionEvent event) {
        float sumX = Math.abs(event.getX(0) - event.getX(1));
        float sumY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(sumX * sumX + sumY * sumY);
    }

    /**
     * Midpoint of the first two pointers on one axis.
     */
    private float getFocusX(MotionEvent e) {
        return (e.getX(0) + e.getX(1)) / 2;
    }

    private float getFocusY(MotionEvent e) {
        return (e.getY(0) + e.getY(1)) / 2;
    }

    /**
     * Toggles the controls for a tap, using the flag rather than view visibility, so a tap during
     * an exit animation shows them again.
     */
    private void dealTouchEvent() {
        if (isShowController) {
            hideController();
        } else {
            showController();
        }
    }

    /**
     * Expands the container to fill the screen and switches to the landscape toolbar and side
     * panels. In review mode it hands the portrait timeline's time to the landscape timeline;
     * during a recording it shows the screen-capture view instead of the operation panel.
     */
    private void showLandscapePanel() {
        showStatusBar();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        content.setLayoutParams(lp);
        showController();
        // Skipped on the first landscape switch, when isFirstConfigurationChanged is still true.
        if (!isFirstConfigurationChanged) {
            mOperationView.setPadding(0, 0, DeviceUtils.getNavigationBarHeight(this), 0);
            mMediaToolbarL.setPadding(0, 0, DeviceUtils.getNavigationBarHeight(this), 0);
            mController.setPadding(0, 0, DeviceUtils.getNavigationBarHeight(this), 0);
        }

        mOperationView.setVisibility(View.VISIBLE);
        mMediaToolbarL.setVisibility(View.VISIBLE);
        mVodMainToolbar.setVisibility(View.GONE);
        if (isPlayback) {
            mMediaPlayBackControllerV.setVisibility(View.GONE);
            mMediaPlayBackControllerV.stopMove();
            if (!isRecorder) {
                mMediaPlayBackControllerL.setVisibility(View.VISIBLE);
            } else {
                mMediaPlayBackControllerL.setVisibility(View.GONE);
            }
            // Copying the timeline time keeps the ruler at the same moment after rotation.
            mMediaPlayBackControllerL.setCurrentTimeMillis(mMediaPlayBackControllerV.getCurrentTimeMillis());
            mMediaPlayBackView.showView(1, true);
        }
        if (isRecorder) {
            mMediaScreenCapViewL.setPadding(0, 0, DeviceUtils.getNavigationBarHeight(this), 0);
            mMediaScreenCapViewL.setVisibility(View.VISIBLE);
            mMediaRecorderView.showTime(1);
            if (mOperationView.getVisibility() == View.VISIBLE) {
                mOperationView.setVisibility(View.GONE);
            }
        } else {
            mMediaScreenCapViewL.setVisibility(View.GONE);
        }
        resetHideTimer();

    }

    /**
     * Returns the container to the portrait height measured in initView and switches to the
     * portrait toolbar and timeline, copying the landscape timeline's time back and closing the
     * more-settings panel.
     */
    private void showPortraitPanel() {
        showStatusBar();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                video_height);
        content.setLayoutParams(lp);
        DeviceUtils.showNavigationBar(this, true);
        showController();

        mOperationView.setVisibility(View.GONE);
        mMediaToolbarL.setVisibility(View.GONE);
        mVodMainToolbar.setVisibility(View.VISIBLE);
        mController.setPadding(0, 0, 0, 0);
        mMorePanel.setVisibility(View.GONE);
        if (isRecorder) {
            mMediaRecorderView.showTime(0);
            mMediaScreenCapViewL.setVisibility(View.GONE);
        }
        if (isPlayback) {
            mMediaPlayBackControllerL.setVisibility(View.GONE);
            mMediaPlayBackControllerL.stopMove();
            if (!isRecorder) {
                mMediaPlayBackControllerV.setVisibility(View.VISIBLE);
            } else {
                mMediaPlayBackControllerV.setVisibility(View.GONE);
            }
            mMediaPlayBackControllerV.setCurrentTimeMillis(mMediaPlayBackControllerL.getCurrentTimeMillis());
            mMediaPlayBackView.showView(0, true);

        }
        resetHideTimer();
    }

    /**
     * Clears fullscreen and no-limits; hideStatusBar sets them again, and show/hideController use
     * the pair in landscape.
     */
    private void showStatusBar() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    //隐藏状态栏
    private void hideStatusBar() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        //全屏
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attr);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * -----------------------------------点播事件------------------------------
     */

    private void saveBitmap() {
        // The name joins worker name, department, shop, camera and a timestamp to the second, so
        // two shots taken in the same second share one file name.
        String fileName = "a_" + UserPreferenceUtils.getInstance(OldVideoPlayerActivity.this).getWorkerName() + "("
                + UserPreferenceUtils.getInstance(OldVideoPlayerActivity.this).getDeptName() + ")_" + deviceBean.getShopName() + "_" + deviceBean.getCameraName() + "_"
                + DateUtils.getDateTime(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".jpg";
        File f = new File(imageFile, fileName);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        // With no frame available the screenshot button is re-enabled and nothing is saved or
        // offered for upload.
        Bitmap bitmap = FloatingPlayer.getInstance().getKSYTextureView().getScreenShot();
        if (bitmap == null) {
            setScreenshotClickAble(true);
            return;
        }
        try {
            // Logs operation type "7" to the server before the image is written.
            if (deviceBean != null) {
                String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
                loadSaveCz("7", "对" + deviceBean.getShopName() + "的" + deviceBean.getCameraName() + "设备进行截图（时间为" + timeStr + "）");
            }
            fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Offers upload as file type 1 (image); the dialog does not block, so the gallery
            // insert and scan below run right away, and declining deletes the saved file.
            showDialog("是否上传云盘", f.getAbsolutePath(), 1);
            //保存图片后发送广播通知更新数据库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), f.getAbsolutePath(), fileName, null);
            Uri uri = Uri.fromFile(f);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (FileNotFoundException e) {
            setScreenshotClickAble(true);
            e.printStackTrace();
        } catch (IOException e) {
            setScreenshotClickAble(true);
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }


    }

    /**
     * Starts one recording: resets the per-recording flags, replaces the timer, creates a recorder
     * tied to the current player and starts it. A timer task then runs once a second from time 0
     * to watch storage, count seconds and stop the recorder.
     */
    private void saveVideo() {
        cap_stop = false;
        screenCapTime = 0;
        isPlayReLoadWhenCap = false;
        isRecorderTime10 = false;
        isRecorderTime10Mins = false;
        isPlayErroWhenCap = false;
        isAvailableSize = false;
        if (cap_timer != null) {
            cap_timer.cancel();
            cap_timer = null;
        }
        // Recorder settings: 800000 bps video, a key frame every 3 seconds and 64000 bps audio.
        KSYMediaRecorderConfig recorderConfig = new KSYMediaRecorderConfig();

        String fileName = "a_" + UserPreferenceUtils.getInstance(OldVideoPlayerActivity.this).getWorkerName() + "("
                + UserPreferenceUtils.getInstance(OldVideoPlayerActivity.this).getDeptName() + ")_" + deviceBean.getShopName() + "_" + deviceBean.getCameraName() + "_"
                + DateUtils.getDateTime(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".mp4";
        File f = new File(videoFile, fileName);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Stored so that CAP_FINISHED and the cancel paths can scan or delete the same file.
        videoPath = videoFile.getAbsolutePath() + "/" + fileName;

        recorderConfig.setVideoBitrate(800000);
        recorderConfig.setKeyFrameIntervalSecond(3);
        recorderConfig.setAudioBitrate(64 * 1000);
        mMediaRecorder = new KSYMediaRecorder(recorderConfig, videoPath);
        try {
            // The recorder is tied to the player only when a player view exists; start is called
            // in either case.
            KSYMediaPlayer mMediaPlayer = null;
            if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
                mMediaPlayer = FloatingPlayer.getInstance().getKSYTextureView().getMediaPlayer();
            }
            if (mMediaPlayer != null) {
                mMediaRecorder.init(mMediaPlayer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaRecorder.start();
        startTime = getVideoProgress();
        Log.i("zgl", "startTime:" + startTime);
        // The true argument makes the timer thread a daemon thread.
        cap_timer = new Timer(true);
        TimerTask task = new TimerTask() {
            // Runs on the timer thread. Each tick checks free space first, then either stops or
            // counts a second. Counting reaches 601 before the >600 check fires, so the longest
            // recording is about 601 counted seconds; in that case both isRecorderTime10Mins and
            // isRecorderTime10 end up true.
            public void run() {

                long dataTotalSize = DeviceUtils.getAvailableSize(OldVideoPlayerActivity.this);
                Log.i("zgl", "getDataTotalSize:" + dataTotalSize + "M");
                // Below 50 the recording is stopped on this same tick and the low-storage toast
                // follows in CAP_FINISHED.
                if (dataTotalSize < 50) {
                    cap_stop = true;
                    isAvailableSize = true;
                } else {
                    isAvailableSize = false;
                }
                if (cap_stop || screenCapTime > 600) {
                    mMediaRecorder.stop();//停止录像
                    if (screenCapTime > 600) {
                        isRecorderTime10Mins = true;
                    } else {
                        isRecorderTime10Mins = false;
                    }

                    // Clips stopped before 10 counted seconds are deleted by the CAP_FINISHED
                    // handler instead of being offered for upload.
                    if (screenCapTime >= 10) {
                        isRecorderTime10 = true;
                    } else {
                        isRecorderTime10 = false;
                    }

                    // This thread must not touch views, so all UI work for the stop goes through
                    // the handler message.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(CAP_FINISHED);
                    }
                    cap_timer.cancel();
                    isRecorder = false;
                } else {
                    //缓冲卡顿时不计时
                    if (!isLoading) {
                        screenCapTime++;
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(CAP_UPDATE);
                        }
                    }
                }
            }
        };
        // First tick right away, then one every 1000 ms.
        cap_timer.schedule(task, 0, 1000);
    }

    /**
     * Deletes only an existing regular file; a missing path or a directory is left alone.
     */
    private void deleteFileByPath(String videoPath) {
        File file = new File(videoPath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Only reports the click to DSAgent; no view id has its own branch here.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Posts an operation log entry with the given type code and description for the current
     * worker; the response and any error are ignored.
     */
    private void loadSaveCz(String type, String content) {
        String url = HostManage.getBaseUrl(this) + "/aisecurity/main/saveLog";
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("workerId", UserPreferenceUtils.getInstance(OldVideoPlayerActivity.this).getWorkerId());
        params.put("content", "" + content);
        params.put("sourceType", "2");
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes res) {

            }

            @Override
            public void _onError(String errorCode) {

            }

        });
    }

    /**
     * ----------------------handler----------------------
     */

    private static class MyHandler extends Handler {

        /**
         * Weak reference lets the activity be collected while messages are still queued;
         * handleMessage returns when it is gone.
         */
        private final WeakReference<OldVideoPlayerActivity> mPlayer;

        public MyHandler(OldVideoPlayerActivity player) {
            mPlayer = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            OldVideoPlayerActivity player = mPlayer.get();
            if (player == null) {
                return;
            }
            // This toggles rather than only hides, so a hidden controller reappears when the
            // countdown fires.
            if (msg.what == MSG_HIDE_CONTROLLER) {
                if (player.isShowController) {
                    player.hideController();
                } else {
                    player.showController();
                }
            } else if (msg.what == UPDATE_SEEK_BAR_STATUS) {
                player.getVideoProgress();
            } else if (msg.what == REMOVE_TIPS) {
                //不做处理
            } else if (msg.what == CAP_FINISHED) {
                // Resets the recording views first, then stops for a cancelled clip, warns on low
                // storage, deletes clips under 10 seconds, and otherwise scans the file into the
                // gallery and offers upload as type 2 (video).
                player.screenCapStopUpdateView();
                if (player.isCancelRecorder) {
                    return;
                }
                // This toast can be followed by the under-10-seconds toast in the same call when
                // storage ran out early.
                if (player.isAvailableSize) {
                    VideoToastUtil.showToast("存储空间低于50M，已取消录像");
                }
                if (!player.isRecorderTime10) {
                    VideoToastUtil.showToast("录像小于10s，不能上传云盘，已取消录像");
                    player.deleteFileByPath(player.videoPath);
                    return;
                }
                player.isRecorder = false;
                File file = new File(player.videoPath);
                Uri uri = Uri.fromFile(file);
                player.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                if (player.isPlayErroWhenCap) {
                    player.showDialog("录像中断，是否上传云盘", file.getAbsolutePath(), 2);
                } else {
                    player.showDialog("是否上传云盘", file.getAbsolutePath(), 2);
                }
            } else if (msg.what == CAP_UPDATE) {
                player.mMediaRecorderView.setRecorderTime(player.screenCapTime);
            } else if (msg.what == MSG_HIDE_TIME) {
                if (player.mTimepop.getVisibility() == View.VISIBLE) {
                    player.mTimepop.setVisibility(View.GONE);
                }
            } else if (msg.what == UPDATE_UPLOAD_PROGRESS) {


                // Only the progress bar for the current orientation is used: it is shown while
                // progress is below 100, hidden at exactly 100, and the other orientation's bar is
                // hidden.
                int progress = msg.arg1;
                Log.e("zgl", "progress:" + progress);
                if (player.currentState == 0) {
                    if (player.mMediaPlayUploadProgressL.getVisibility() == View.VISIBLE) {
                        player.mMediaPlayUploadProgressL.setVisibility(View.GONE);
                    }
                    if (progress < 100) {
                        if (player.mMediaPlayUploadProgressV.getVisibility() == View.GONE) {
                            player.mMediaPlayUploadProgressV.setVisibility(View.VISIBLE);
                        }
                    } else if (progress == 100 && player.mMediaPlayUploadProgressV.getVisibility() == View.VISIBLE) {
                        player.mMediaPlayUploadProgressV.setVisibility(View.GONE);
                    }
                    player.mMediaPlayUploadProgressV.setProgress(progress);
                } else {
                    if (player.mMediaPlayUploadProgressV.getVisibility() == View.VISIBLE) {
                        player.mMediaPlayUploadProgressV.setVisibility(View.GONE);
                    }
                    if (progress < 100) {
                        if (player.mMediaPlayUploadProgressL.getVisibility() == View.GONE) {
                            player.mMediaPlayUploadProgressL.setVisibility(View.VISIBLE);
                        }
                    } else if (progress == 100 && player.mMediaPlayUploadProgressL.getVisibility() == View.VISIBLE) {
                        player.mMediaPlayUploadProgressL.setVisibility(View.GONE);
                    }
                    player.mMediaPlayUploadProgressL.setProgress(progress);
                }
            } else if (msg.what == UPDATE_UPLOAD_END) {
                if (player.mMediaPlayUploadProgressL.getVisibility() == View.VISIBLE) {
                    player.mMediaPlayUploadProgressL.setVisibility(View.GONE);
                }
                if (player.mMediaPlayUploadProgressV.getVisibility() == View.VISIBLE) {
                    player.mMediaPlayUploadProgressV.setVisibility(View.GONE);
                }
                Bundle bundle = msg.getData();
                String url = bundle.getString("url");
                int type = bundle.getInt("type");
                player.addCameraFile(url, type);
            }
        }
    }

    /**
     * Removing before sending leaves at most one countdown pending; taps at 0 s and 3 s hide the
     * controls at 8 s, not at 5 s.
     */
    private void resetHideTimer() {
        if (!isAutoHideController()) {
            return;
        }
        if (mHandler != null) {
            mHandler.removeMessages(MSG_HIDE_CONTROLLER);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 5000);
        }

    }

    /**
     * Cancels the auto-hide countdown and sets the controller's visibility at once, without
     * animation.
     */
    private void stopHideTimer(boolean visible) {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_HIDE_CONTROLLER);
        }

        mController.clearAnimation();
        mController.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Same single-pending pattern as resetHideTimer, for the time popup's MSG_HIDE_TIME.
     */
    private void resetHidePopTimer() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_HIDE_TIME);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_TIME, 5000);
        }
    }

    /**
     * Landscape returns to portrait instead of leaving. In portrait an active recording first asks
     * for confirmation, and only button index 1 discards the clip and finishes; without a
     * recording the player is torn down and the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (currentState == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (isRecorder) {
                showDialog("正在录像中，是否放弃录像?", new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int what, BasicMyDialog dialog) {
                        if (what == 1) {
                            isCancelRecorder = true;
                            isRecorder = false;
                            cap_stop = true;
                            deleteFileByPath(videoPath);
                            videoPlayEnd();
                            finish();

                        }
                    }
                }, "取消", "确定");
            } else {
                videoPlayEnd();
                finish();
            }

        }
    }

    /**
     * The player is prepared again from mDataSource; onPrepared then seeks to the quit_time saved
     * in onPause.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        comeBackFromRestart = true;
        startToPlay();

    }

    /**
     * The network listener registered here is removed in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NetStateUtil.registerNetState(this, netChangeListener);

    }

    /**
     * Saves whether playback was running and where, then pauses. Setting cap_stop makes the
     * recording timer stop the recorder on its next tick, so leaving the screen ends any
     * recording.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (FloatingPlayer.getInstance().getKSYTextureView() != null && FloatingPlayer.getInstance().getKSYTextureView().isPlaying()) {
            isPalying = true;
        } else {
            isPalying = false;
        }
        if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
            quit_time = FloatingPlayer.getInstance().getKSYTextureView().getCurrentPosition();
            FloatingPlayer.getInstance().getKSYTextureView().pause();
            if (mController != null) {
                mController.setPlayState(PlayState.PAUSE);
            }
            if (isPlayback) {
                if (currentState == 0) {
                    mMediaPlayBackControllerV.stopMove();
                } else {
                    mMediaPlayBackControllerL.stopMove();
                }
            }
        }
        cap_stop = true;
    }

    /**
     * Builds a year/month/day picker starting at today. A chosen date after the current instant,
     * or before the instant four days earlier, is rejected with a toast; an accepted date is
     * formatted for the label and its segment list is requested.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String timeStr;
                if (date == null) {
                    mMediaPlayBackControllerV.setTvDay("");
                } else {
                    Calendar selectedDate = Calendar.getInstance();
                    Calendar trueStartTime = Calendar.getInstance();
                    // The lower bound is the current instant minus four days, so the time part of
                    // the picked date affects whether the earliest day passes.
                    trueStartTime.add(Calendar.DATE, -4);
                    if (date.after(selectedDate.getTime())) {//选中时间在当前时间之后
                        timeStr = "";
                        VideoToastUtil.showToast("无法查看当前日期后的视频");
                    } else if (date.before(trueStartTime.getTime())) {
                        timeStr = "";
                        VideoToastUtil.showToast("仅支持查看前三天视频");
                    } else {
                        // Only accepted dates are requested, using the yyyyMMdd form, and shown on
                        // the timeline label.
                        timeStr = getTime(date);
                        String reviewDate = DateUtils.getTimeStr("yyyyMMdd", date);
                        getCameraReview(reviewDate);
                        mMediaPlayBackControllerV.setTvDay(timeStr);
                    }

                }

            }
        })
                .setLayoutRes(R.layout.pickerview_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // Custom buttons: cancel leaves review mode, while submit calls
                        // returnData, which invokes onTimeSelect with the picked date.
                        final Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                        Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        btnCancel.setText("取消");
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);//取消
                                pvTime.dismiss();
                                mMediaPlayBackControllerV.setTvDayStatus(false);
                                // Cancelling only clears the flag and updates the controller and
                                // operation view; playback continues with whatever source is
                                // loaded.
                                isPlayback = false;
                                if (mController != null) {
                                    mController.setPlayType(isRecorder, isPlayback, currentState);
                                }
                                if (mMediaOperationViewV != null) {
                                    mMediaOperationViewV.setPlayBackStatus(isPlayback);
                                }
                            }
                        });
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);//确定
                                pvTime.returnData();
                                pvTime.dismiss();
                                mMediaPlayBackControllerV.setTvDayStatus(false);
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setDate(selectedDate)
                .setBackgroundId(0xB3000000) //设置外部遮罩颜色
                .setDecorView(null)
                .build();

    }

    /**
     * Two-digit year followed by the Chinese year, month and day characters; onLastDayClick and
     * onNextDayClick build the same label format.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yy" + "年" + "MM" + "月" + "dd" + "日");
        return format.format(date);
    }

    /**
     * videoPlayEnd runs here even when back navigation already ran it; its null checks make the
     * second call harmless.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayEnd();
        NetStateUtil.unregisterNetState(this);
    }
    /**
     * Index into mCameraReview of the segment now loaded, or -1 when none; playReStart does
     * nothing in review mode while it is -1.
     */
    private int reviewPosition = -1;

    /**
     * State 997 pauses, shows the load-error tip and a no-network toast. State 999 shows the
     * network tip and pauses running playback, but only for an online device and only until the
     * user has chosen to continue.
     */
    private NetStateUtil.NetChangeListener netChangeListener = new NetStateUtil.NetChangeListener() {
        @Override
        public void onNetStateChange(int state) {
            switch (state) {
                case 997:
                    playPause();
                    if (mMediaTipsView.getVisibility() == View.GONE) {
                        mMediaTipsView.setVisibility(View.VISIBLE);
                    }
                    mMediaTipsView.setShowView(TipViewType.LOADING_ERROR);
                    ToastUtil.showSingletonToast(OldVideoPlayerActivity.this,"没有监测到网络,请检查网络连接");
                    break;

                case 999:
                    if (!isNotWifi && deviceBean.getIsOnline() == 1) {
                        if (mMediaTipsView.getVisibility() == View.GONE) {
                            mMediaTipsView.setVisibility(View.VISIBLE);
                        }
                        mMediaTipsView.setShowView(TipViewType.NET_TIP);
                        //播放时
                        if (!isPause && FloatingPlayer.getInstance().getKSYTextureView() != null) {
                            FloatingPlayer.getInstance().getKSYTextureView().pause();
                            editor.putBoolean("isPlaying", false);
                            if (mController != null) {
                                mController.setPlayState(PlayState.PAUSE);
                            }
                            if (mMediaLoading.getVisibility() == View.VISIBLE) {
                                Dialog.dismiss();
                            }
                            isPause = true;
                        }
                    }

                    break;
            }
        }
    };

    /**
     * 截屏录像停止后的页面更新
     */
    private void screenCapStopUpdateView() {
        // Ends the recording state in the UI and sets cap_stop; the recorder itself is stopped by
        // the timer thread on its next tick, which then sends CAP_FINISHED.
        isRecorder = false;
        cap_stop = true;
        if (mMediaScreenCapViewL.getVisibility() == View.VISIBLE) {
            mMediaScreenCapViewL.setVisibility(View.GONE);
        }
        if (mMediaRecorderView.getVisibility() == View.VISIBLE) {
            mMediaRecorderView.setVisibility(View.GONE);
        }
        mOperationView.setRecorderStatus(isRecorder);
        mMediaOperationViewV.setRecorderStatus(isRecorder);
        if (mController != null) {
            mController.setPlayType(isRecorder, isPlayback, currentState);
        }
        if (isPlayback && mMediaPlayBackView.getVisibility() == View.GONE && !isRecorder) {
            mMediaPlayBackView.setVisibility(View.VISIBLE);
        }
        if (mMediaPlayBackControllerV.getVisibility() == View.GONE && isPlayback && currentState == 0) {
            mMediaPlayBackControllerV.setVisibility(View.VISIBLE);
        }
        if (mMediaPlayBackControllerL.getVisibility() == View.GONE && isPlayback && currentState == 1 && isShowController) {
            mMediaPlayBackControllerL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignored for an offline device or while a tip is showing, and refused during a recording. The
     * commit at the end saves the "isPlaying" value that playPause or playReStart put.
     */
    @Override
    public void onPlayTurn() {

        if (deviceBean.getIsOnline() == 1 && mMediaTipsView.getVisibility() != View.VISIBLE) {
            if (isRecorder) {
                VideoToastUtil.showToast("录像中，请先终止录像后再操作");
                return;
            }

            // Any play toggle restarts the auto-hide countdown.
            resetHideTimer();
            if (isPause) {
                playReStart();
            } else {
                playPause();
            }
            editor.commit();
        }
    }

    @Override
    public void onProgressTurn(PlayStateEnum.ProgressState progressState, int progress) {

    }

    /**
     * Only requests landscape; the layout change itself happens in onConfigurationChanged.
     */
    @Override
    public void onPageClick() {
        resetHideTimer();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Opens the shared resolution/speed panel in resolution mode.
     */
    @Override
    public void onResolutionClick() {
        resetHideTimer();
        mMediaResolutionOrSpeedViewV.setVisibility(View.VISIBLE);
        mMediaResolutionOrSpeedViewV.showType(MediaResolutionOrSpeedViewV.ShowType.RESOLUTION);
    }

    /**
     * Cancels the auto-hide countdown and forces the controller and portrait toolbar visible,
     * without changing isShowController.
     */
    @Override
    public void alwaysShowController() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_HIDE_CONTROLLER);
        }
        mController.setVisibility(View.VISIBLE);
        mVodMainToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Three cases: the speed panel is open, so close it; the resolution panel is open, so switch
     * it to speed; nothing is open, so open it in speed mode. The timeline's speed label highlight
     * follows.
     */
    @Override
    public void onSpeedClick() {
        if (mMediaResolutionOrSpeedViewV.getVisibility() == View.VISIBLE) {
            if (mMediaResolutionOrSpeedViewV.getShowType() == MediaResolutionOrSpeedViewV.ShowType.SPEED) {
                mMediaResolutionOrSpeedViewV.setVisibility(View.GONE);
                mMediaPlayBackControllerV.setTvSpeedStatus(false);
            } else {
                mMediaResolutionOrSpeedViewV.showType(MediaResolutionOrSpeedViewV.ShowType.SPEED);
                mMediaPlayBackControllerV.setTvSpeedStatus(true);
            }

        } else {
            mMediaPlayBackControllerV.setTvSpeedStatus(true);
            mMediaResolutionOrSpeedViewV.setVisibility(View.VISIBLE);
            mMediaResolutionOrSpeedViewV.showType(MediaResolutionOrSpeedViewV.ShowType.SPEED);
        }
    }

    /**
     * Updates the selection in both speed panels, closes them and applies the rate to the player
     * and both timelines, so the ruler moves at the playback rate. The rate is not saved to the
     * "times" preference, and changeSettings resets speed from that preference whenever a new
     * source is prepared.
     */
    @Override
    public void onRateChange(float rate, String rateText) {
        if (mMorePanel != null) {
            mMorePanel.setSpeedSelected(rate);
        }
        if (mMediaResolutionOrSpeedViewV != null) {
            mMediaResolutionOrSpeedViewV.setSpeedSelected(rate);
        }
        if (mMorePanel.getVisibility() == View.VISIBLE) {
            mMorePanel.setVisibility(View.GONE);
        }
        if (mMediaResolutionOrSpeedViewV.getVisibility() == View.VISIBLE) {
            mMediaResolutionOrSpeedViewV.setVisibility(View.GONE);
        }
        if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
            FloatingPlayer.getInstance().getKSYTextureView().setSpeed(rate);
            if (mMediaPlayBackControllerV != null) {
                mMediaPlayBackControllerV.setSpeed(rate);
                mMediaPlayBackControllerV.setTvSpeedStatus(false);
                mMediaPlayBackControllerV.setTvSpeed(rateText);
            }
            if (mMediaPlayBackControllerL != null) {
                mMediaPlayBackControllerL.setSpeed(rate);
            }
        }
    }

    /**
     * Resolutions 1 and 2 select alternate addresses built from the same decrypted live URL; any
     * other value selects the default address. changeClarity then reloads the stream.
     */
    @Override
    public void onResolutionChange(int resolution, String mRatioName) {
        if (mMorePanel != null) {
            mMorePanel.setResolutionSelected(resolution);
        }
        if (mMediaResolutionOrSpeedViewV != null) {
            mMediaResolutionOrSpeedViewV.setResolutionSelected(resolution);
        }
        if (mMorePanel.getVisibility() == View.VISIBLE) {
            mMorePanel.setVisibility(View.GONE);
        }
        if (mMediaResolutionOrSpeedViewV.getVisibility() == View.VISIBLE) {
            mMediaResolutionOrSpeedViewV.setVisibility(View.GONE);
        }
        mController.updateResolutionTxt(mRatioName);
        if (resolution == 1) {
            mDataSource = PlayUrlUtils.getRtmpLc(AesUtil.aesDecrypt(deviceBean.getLiveUrl(), AES_KEY));
        } else if (resolution == 2) {
            mDataSource = PlayUrlUtils.getRtmpBq(AesUtil.aesDecrypt(deviceBean.getLiveUrl(), AES_KEY));
        } else {
            mDataSource = PlayUrlUtils.getRtmpUrl(AesUtil.aesDecrypt(deviceBean.getLiveUrl(), AES_KEY));
        }
        changeClarity();

    }

    /**
     * A touch on the player area closes the more-settings and resolution/speed panels.
     */
    @Override
    public void onViewTouch() {
        if (mMorePanel.getVisibility() == View.VISIBLE) {
            mMorePanel.setVisibility(View.GONE);
        }
        if (mMediaResolutionOrSpeedViewV.getVisibility() == View.VISIBLE) {
            mMediaResolutionOrSpeedViewV.setVisibility(View.GONE);
        }
    }

    /**
     * The picker is rebuilt on every call, so it always starts at today's date.
     */
    @Override
    public void onDayClick() {
        resetHideTimer();
        mMediaPlayBackControllerV.setTvDayStatus(true);
        initTimePicker();
        if (pvTime != null) {
            pvTime.show();
        }

    }


    /**
     * The screenshot button stays disabled until saveBitmap fails or the upload dialog is
     * answered, which stops repeated taps while a shot is in progress.
     */
    @Override
    public void onScreenShotClick() {
        setScreenshotClickAble(false);
        if (isShowController) {
            resetHideTimer();
        }
        saveBitmap();
    }

    /**
     * Starts or stops recording. Starting requires software decoding and more than 50 of free
     * storage, then shows the recorder views and hides the playback timelines. Stopping is allowed
     * only after 10 counted seconds.
     */
    @Override
    public void onScreenCapClick() {
        isCancelRecorder = false;
        if (isShowController) {
            resetHideTimer();
        }
        if (useHwDecoder) {
            ToastUtil.showSingletonToast(this,"录制视频请切换至软解", true);
            return;
        }
        if (!isRecorder) {
            if (DeviceUtils.getAvailableSize(this) > 50) {
                if (deviceBean != null) {
                    String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
                    loadSaveCz("6", "对" + deviceBean.getShopName() + "的" + deviceBean.getCameraName() + "设备进行录像（时间为" + timeStr + ")");
                }
                // isRecorder is set before saveVideo, so the views updated in between already show
                // the recording state.
                isRecorder = true;
                mMediaRecorderView.setVisibility(View.VISIBLE);
                mMediaRecorderView.showTime(currentState);
                mOperationView.setRecorderStatus(isRecorder);
                mMediaOperationViewV.setRecorderStatus(isRecorder);
                saveVideo();
                if (currentState == 1) {
                    mMediaScreenCapViewL.setPadding(0, 0, DeviceUtils.getNavigationBarHeight(this), 0);
                    mMediaScreenCapViewL.setVisibility(View.VISIBLE);
                    mOperationView.setVisibility(View.GONE);
                }
                if (mController != null) {
                    mController.setPlayType(isRecorder, isPlayback, currentState);
                }
                if (isPlayback && mMediaPlayBackView.getVisibility() == View.VISIBLE && isRecorder) {
                    mMediaPlayBackView.setVisibility(View.GONE);
                }
                if (mMediaPlayBackControllerV.getVisibility() == View.VISIBLE && isPlayback && currentState == 0) {
                    mMediaPlayBackControllerV.setVisibility(View.GONE);
                }
                if (mMediaPlayBackControllerL.getVisibility() == View.VISIBLE && isPlayback && currentState == 1) {
                    mMediaPlayBackControllerL.setVisibility(View.GONE);
                }
            } else {
                VideoToastUtil.showToast("存储空间低于50M，已取消录像");
            }
        } else {
            if (isRecorder) {
                // screenCapStopUpdateView sets cap_stop, so the timer thread stops the recorder on
                // its next tick and CAP_FINISHED offers the clip.
                if (screenCapTime >= 10) {
                    screenCapStopUpdateView();
                } else {
                    VideoToastUtil.showToast("录像必须大于10s，请稍后再操作");
                    return;
                }
            }
        }

    }

    /**
     * Asks before discarding a running recording. Here button index 0 discards, while the
     * back-navigation dialogs discard on index 1.
     */
    @Override
    public void onCancelScreenCapClick() {
        if (isShowController) {
            resetHideTimer();
        }
        if (isRecorder) {
            showDialog("正在录像中，是否放弃录像?", new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int what, BasicMyDialog dialog) {
                    if (what == 0) {
                        isCancelRecorder = true;
                        isRecorder = false;
                        cap_stop = true;
                        deleteFileByPath(videoPath);
                        screenCapStopUpdateView();
                    }
                }
            }, "取消", "继续");
        }
    }

    /**
     * Opens the local album screen.
     */
    @Override
    public void onScreenVideoClick() {
        Intent intent = new Intent(this, AlbumActivity.class);
        startActivity(intent);
    }

    /**
     * Flips review mode. In portrait, entering opens the date picker and the fetch waits for a
     * date; in landscape it fetches today's segments at once. Leaving resets both timeline speeds
     * to 1.0, hides the timelines and returns to the live stream, or to the offline tip for an
     * offline device.
     */
    @Override
    public void onPlaybackClick() {
        if (isShowController) {
            resetHideTimer();
        }
        isPlayback = !isPlayback;
        if (currentState == 0) {
            if (isPlayback) {
                initTimePicker();
                if (pvTime != null) {
                    pvTime.show();
                }
                mMediaOperationViewV.setPlayBackStatus(true);
                mOperationView.setPlayBackStatus(true);
            } else {
                mMediaOperationViewV.setPlayBackStatus(false);
                mOperationView.setPlayBackStatus(false);
                mMediaPlayBackControllerV.setVisibility(View.GONE);
                mMediaPlayBackControllerV.stopMove();
                mMediaPlayBackControllerV.setSpeed(1.0f);
                mMediaPlayBackControllerL.setSpeed(1.0f);
                mMediaPlayBackControllerL.setVisibility(View.GONE);
                mMediaPlayBackControllerL.stopMove();
                if (mMediaPlayBackView.getVisibility() == View.VISIBLE) {
                    mMediaPlayBackView.setVisibility(View.GONE);
                }
                if (deviceBean.getIsOnline() != 1) {
                    if (mMediaTipsView.getVisibility() == View.GONE) {
                        mMediaTipsView.setVisibility(View.VISIBLE);
                    }
                    if (mController != null) {
                        mController.setPlayState(PlayState.PAUSE);
                    }

                    mMediaTipsView.setShowView(TipViewType.OFFLINE_TIP);
                } else {
                    // The live address is replayed from the decrypted URL as it is, without the
                    // PlayUrlUtils step that initData applies.
                    playVideo(AesUtil.aesDecrypt(deviceBean.getLiveUrl(), AES_KEY));
                }
            }
        } else if (currentState == 1) {
            if (isPlayback) {
                String reviewDate = DateUtils.getTimeStr("yyyyMMdd", new Date());
                getCameraReview(reviewDate);
            } else {
                mOperationView.setPlayBackStatus(false);
                mMediaOperationViewV.setPlayBackStatus(false);
                mMediaPlayBackControllerV.setSpeed(1.0f);
                mMediaPlayBackControllerL.setSpeed(1.0f);
                mMediaPlayBackControllerV.setVisibility(View.GONE);
                mMediaPlayBackControllerV.stopMove();
                mMediaPlayBackControllerL.setVisibility(View.GONE);
                mMediaPlayBackControllerL.stopMove();
                if (mMediaPlayBackView.getVisibility() == View.VISIBLE) {
                    mMediaPlayBackView.setVisibility(View.GONE);
                }
                if (deviceBean.getIsOnline() != 1) {
                    if (mMediaTipsView.getVisibility() == View.GONE) {
                        mMediaTipsView.setVisibility(View.VISIBLE);
                    }
                    if (mController != null) {
                        mController.setPlayState(PlayState.PAUSE);
                    }

                    mMediaTipsView.setShowView(TipViewType.OFFLINE_TIP);
                } else {
                    playVideo(AesUtil.aesDecrypt(deviceBean.getLiveUrl(), AES_KEY));
                }
            }
        }
        if (mController != null) {
            mController.setPlayType(isRecorder, isPlayback, currentState);
        }


    }

    /**
     * Chooses by the device's stored dataValue: 1 sends the unfollow request and any other value
     * sends the follow request; the reply then updates dataValue and both follow icons.
     */
    @Override
    public void onFocusClick(boolean isAttention) {
        resetHideTimer();
        if (deviceBean != null) {
            if (deviceBean.getDataValue() == 1) {
                cancelCameraAttention(deviceBean.getShopNumber(), deviceBean.getCameraId());
            } else {
                addCameraAttention(deviceBean.getShopNumber(), deviceBean.getCameraId());
            }
        }

    }

    /**
     * Refused during a recording; otherwise shows the more-settings panel configured for the
     * current mode.
     */
    @Override
    public void onMoreSettingClick() {
        if (isShowController) {
            resetHideTimer();
        }
        if (isRecorder) {
            VideoToastUtil.showToast("录像过程禁止操作");
            return;
        }
        mMorePanel.setVisibility(View.VISIBLE);
        mMorePanel.setPlayType(isPlayback, isRecorder);
    }

    /**
     * The back key is routed to onBackClick and consumed; other keys keep the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Same flow as onBackPressed, with an auto-hide reset first.
     */
    @Override
    public void onBackClick() {
        if (isShowController) {
            resetHideTimer();
        }
        if (currentState == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (isRecorder) {
                showDialog("正在录像中，是否放弃录像?", new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int what, BasicMyDialog dialog) {
                        if (what == 1) {
                            isCancelRecorder = true;
                            isRecorder = false;
                            cap_stop = true;
                            deleteFileByPath(videoPath);
                            videoPlayEnd();
                            finish();

                        }
                    }
                }, "取消", "确定");
            } else {
                videoPlayEnd();
                finish();
            }
        }
    }

    /**
     * reviewDate comes from the timeline in yyyyMMdd form; the segments are fetched and the
     * portrait label is reformatted to the two-digit-year style used by getTime.
     */
    @Override
    public void onLastDayClick(String reviewDate) {
        if (isShowController) {
            resetHideTimer();
        }
        getCameraReview(reviewDate);
        if (mMediaPlayBackControllerV != null) {
            String timeStr = DateUtils.changeDateStyle(reviewDate, "yyyyMMdd", "yy" + "年" + "MM" + "月" + "dd" + "日");
            mMediaPlayBackControllerV.setTvDay(timeStr);
        }
    }

    @Override
    public void onNextDayClick(String reviewDate) {
        if (isShowController) {
            resetHideTimer();
        }
        getCameraReview(reviewDate);
        if (mMediaPlayBackControllerV != null) {
            String timeStr = DateUtils.changeDateStyle(reviewDate, "yyyyMMdd", "yy" + "年" + "MM" + "月" + "dd" + "日");
            mMediaPlayBackControllerV.setTvDay(timeStr);
        }
    }

    /**
     * Opens the feedback screen by its router path.
     */
    @Override
    public void onFeedBackClick() {
        ARouter.getInstance()
                .build("/feedback/AppFeedBackActivity")
                .navigation();

    }

    /**
     * Replays mDataSource as it stands, which may be the live address or the last review segment.
     */
    @Override
    public void onReLoadClick() {
        if (mMediaTipsView.getVisibility() == View.VISIBLE) {
            mMediaTipsView.setVisibility(View.GONE);
            mMediaTipsView.setViewDismiss();
        }
        playVideo(mDataSource);
    }

    /**
     * Marks the network tip as acknowledged for the rest of the activity. A paused review segment
     * simply resumes, while a paused live stream is prepared again from mDataSource.
     */
    @Override
    public void onContinueClick() {
        isNotWifi = true;
        if (isPause && FloatingPlayer.getInstance().getKSYTextureView() != null) {
            if (isPlayback) {
                FloatingPlayer.getInstance().getKSYTextureView().start();
                if (mController != null) {
                    mController.setPlayState(PlayState.PLAY);
                }
            } else {
                playVideo(mDataSource);
            }
            editor.putBoolean("isPlaying", true);
            mController.setPlayState(PlayState.PLAY);
            isPause = false;
        }
        if (mMediaTipsView.getVisibility() == View.VISIBLE) {
            mMediaTipsView.setVisibility(View.GONE);
            mMediaTipsView.setViewDismiss();
        }
    }

    /**
     * Menus on all three operation views are disabled while a tip covers the player and enabled
     * again when it goes.
     */
    @Override
    public void onTipsViewShow(boolean isShow) {
        if (isShow) {
            if (mOperationView != null) {
                mOperationView.setMenuStatus(false);
            }
            if (mMediaOperationViewV != null) {
                mMediaOperationViewV.setMenuStatus(false);
            }
            if (mMediaScreenCapViewL != null) {
                mMediaScreenCapViewL.setMenuStatus(false);
            }
        } else {
            if (mOperationView != null) {
                mOperationView.setMenuStatus(true);
            }
            if (mMediaOperationViewV != null) {
                mMediaOperationViewV.setMenuStatus(true);
            }
            if (mMediaScreenCapViewL != null) {
                mMediaScreenCapViewL.setMenuStatus(true);
            }
        }
    }

    /**
     * In portrait the time popup is shown and given its own 5-second countdown; in landscape only
     * the controls' countdown restarts.
     */
    @Override
    public void onDragBar(boolean isDrag, long timeMillis) {
        if (isShowController) {
            resetHideTimer();
        }
        if (currentState == 0) {
            if (mTimepop.getVisibility() == View.GONE) {
                mTimepop.setVisibility(View.VISIBLE);

            }
            if (mTvSelectedTime.getVisibility() == View.VISIBLE) {
                mTvSelectedTime.setText(DateUtils.getDateTime(timeMillis, "MM月dd日 HH:mm:ss"));
            }

            resetHidePopTimer();
        } else {
            resetHideTimer();

        }

    }

    /**
     * Updates the popup time text while the ruler is still moving.
     */
    @Override
    public void onBarMoving(long timeMillis) {
        Log.i("zgl", "onBarMoving:" + timeMillis);
        if (mTvSelectedTime.getVisibility() == View.VISIBLE) {
            mTvSelectedTime.setText(DateUtils.getDateTime(timeMillis, "MM月dd日 HH:mm:ss"));
        }
    }


    /**
     * Finds the segment that contains the dropped time. With none, the no-video tip is shown and
     * playback pauses. A different segment is loaded and seekTimer is applied once it is prepared;
     * within the loaded segment playback resumes if paused and seeks at once.
     */
    @Override
    public void onBarMoveFinish(long timeMillis) {
        resetHidePopTimer();
        if (mTvSelectedTime.getVisibility() == View.VISIBLE) {
            mTvSelectedTime.setText(DateUtils.getDateTime(timeMillis, "MM月dd日 HH:mm:ss"));
        }
        int pos = ReviewUtil.getPositionByTime(timeMillis, mCameraReview);
        if (pos == -1) {
            if (mMediaTipsView.getVisibility() == View.GONE) {
                mMediaTipsView.setVisibility(View.VISIBLE);
            }
            mMediaTipsView.setShowView(TipViewType.NO_VIDEO_TIP);
            playPause();
        } else {
            if (mMediaTipsView.getVisibility() == View.VISIBLE) {
                mMediaTipsView.setVisibility(View.GONE);
                mMediaTipsView.setViewDismiss();
            }
            // Offset inside the segment; a segment starting at 10:00:00 with a drop at 10:01:30
            // gives 90000 ms.
            seekTimer = timeMillis - DateUtils.transferDateToLong("yyyyMMddHHmmss", mCameraReview.get(pos).getStartTime());
            Log.v("==============seekTimer", seekTimer + "");
            if (pos != reviewPosition) {
                reviewPosition = pos;
                playVideo(AesUtil.aesDecrypt(mCameraReview.get(reviewPosition).getHttp(), AES_KEY) + mCameraReview.get(reviewPosition).getReviewUrl());
            } else {
                if (isPause) {
                    playReStart();
                }
                if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
                    if (seekTimer != -1) {
                        FloatingPlayer.getInstance().getKSYTextureView().seekTo(seekTimer, true);
                        seekTimer = -1;
                    }
                }
            }
        }

    }

    /**
     * Does nothing without a player view. Otherwise it pauses, marks the user-level pause, hides
     * the loader and stops the active timeline; "isPlaying" is put but not committed here.
     */
    private void playPause() {
        if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
            FloatingPlayer.getInstance().getKSYTextureView().pause();
            editor.putBoolean("isPlaying", false);
            if (mController != null) {
                mController.setPlayState(PlayState.PAUSE);
            }
            if (mMediaLoading.getVisibility() == View.VISIBLE) {
                Dialog.dismiss();
            }
            isPause = true;
            if (isPlayback) {
                if (currentState == 0) {
                    mMediaPlayBackControllerV.stopMove();
                } else {
                    mMediaPlayBackControllerL.stopMove();
                }
            }
        }
    }

    /**
     * In review mode it does nothing while no segment is selected; otherwise it restarts the
     * timeline, clears tips and resumes the player.
     */
    private void playReStart() {
        if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
            if (isPlayback) {
                if (reviewPosition == -1) {
                    return;
                }

                if (currentState == 0) {
                    mMediaPlayBackControllerV.openMove();
                } else {
                    mMediaPlayBackControllerL.openMove();
                }
            }

            if (mMediaTipsView.getVisibility() == View.VISIBLE) {
                mMediaTipsView.setVisibility(View.GONE);
                mMediaTipsView.setViewDismiss();
            }
            FloatingPlayer.getInstance().getKSYTextureView().start();
            editor.putBoolean("isPlaying", true);
            if (mController != null) {
                mController.setPlayState(PlayState.PLAY);
            }
            isPause = false;
        }

    }

    /**
     * Replaced by a new list on a successful fetch and cleared on failure; reviewPosition indexes
     * into it.
     */
    List<CameraReviewBean> mCameraReview = new ArrayList<>();

    /**
     * Gives the segment list to both timelines and picks the segment at the timeline's current
     * time. The landscape timeline's result is computed last, so it is the one kept. It then shows
     * the review views and plays the segment, or shows the no-video tip when none matches.
     */
    private void setReviewData() {
        // An empty list pauses and shows the tip here, and the method goes on with the same list,
        // so the later position check ends on the tip as well.
        if (mCameraReview == null || mCameraReview.size() == 0) {
            if (mMediaTipsView.getVisibility() == View.GONE) {
                mMediaTipsView.setVisibility(View.VISIBLE);
            }
            mMediaTipsView.setShowView(TipViewType.NO_VIDEO_TIP);
            playPause();
        }
        if (mMediaPlayBackControllerV != null) {
            mMediaPlayBackControllerV.setCameraReviewList(mCameraReview);
            reviewPosition = ReviewUtil.getPositionByTime(mMediaPlayBackControllerV.getCurrentTimeMillis(), mCameraReview);
        }
        if (mMediaPlayBackControllerL != null) {
            mMediaPlayBackControllerL.setCameraReviewList(mCameraReview);
            reviewPosition = ReviewUtil.getPositionByTime(mMediaPlayBackControllerL.getCurrentTimeMillis(), mCameraReview);
        }

        if (mMediaPlayBackView.getVisibility() == View.GONE && !isRecorder) {
            mMediaPlayBackView.setVisibility(View.VISIBLE);
        }
        mMediaPlayBackView.showView(currentState, isPlayback);
        if (currentState == 1) {
            mMediaPlayBackControllerL.setVisibility(View.VISIBLE);
            mMediaPlayBackControllerL.openMove();
            mMediaOperationViewV.setPlayBackStatus(true);
            mOperationView.setPlayBackStatus(true);
        } else if (currentState == 0 && mMediaPlayBackControllerV.getVisibility() == View.GONE) {
            mMediaPlayBackControllerV.setVisibility(View.VISIBLE);
        }
        if (reviewPosition != -1) {

            // A segment whose flag is false is still played, after an expiry toast.
            if (!mCameraReview.get(reviewPosition).isFlag()) {
                VideoToastUtil.showToast("您查看的回看录像已过期");
            }

            if (deviceBean != null) {
                String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(DateUtils.transferDateToLong("yyyyMMddHHmmss", mCameraReview.get(reviewPosition).getStartTime()));
                loadSaveCz("5", "查看" + deviceBean.getShopName() + "的" + deviceBean.getCameraName() + "设备的回放（从" + timeStr + "开始)");
            }
            // The playable address is the decrypted host part of the segment followed by its
            // review path.
            playVideo(AesUtil.aesDecrypt(mCameraReview.get(reviewPosition).getHttp(), AES_KEY) + mCameraReview.get(reviewPosition).getReviewUrl());
        } else {
            if (mMediaTipsView.getVisibility() == View.GONE) {
                mMediaTipsView.setVisibility(View.VISIBLE);
            }
            mMediaTipsView.setShowView(TipViewType.NO_VIDEO_TIP);
            playPause();
        }

    }

    /**
     * Moves to the next segment in the list when the current one ends; after the last segment
     * nothing happens and the player stays where it stopped.
     */
    private void playNextVideo() {
        if (FloatingPlayer.getInstance().getKSYTextureView() == null) {
            return;
        }
        if (mMediaTipsView.getVisibility() == View.VISIBLE) {
            mMediaTipsView.setVisibility(View.GONE);
            mMediaTipsView.setViewDismiss();
        }
        if (reviewPosition + 1 < mCameraReview.size()) {
            mDataSource = AesUtil.aesDecrypt(mCameraReview.get(reviewPosition + 1).getHttp(), AES_KEY) + mCameraReview.get(reviewPosition + 1).getReviewUrl();
            reviewPosition++;
            // reset clears the finished source before the next address is set, and autoplay is off
            // so onPrepared starts it.
            FloatingPlayer.getInstance().getKSYTextureView().reset();
            try {
                FloatingPlayer.getInstance().getKSYTextureView().setDataSource(mDataSource);
                Log.v("=============playNextVideo", mDataSource);
                FloatingPlayer.getInstance().getKSYTextureView().shouldAutoPlay(false);
                FloatingPlayer.getInstance().getKSYTextureView().prepareAsync();
                if (isRecorder) {
                    isPlayReLoadWhenCap = true;
                }
                if (mController != null) {
                    mController.setPlayState(PlayState.PLAY);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Dialog.show();
            changeSettings();

        }
    }

    /**
     * A null address is ignored. Without a player view the whole startToPlay setup runs, which
     * also checks the device's online state; otherwise the player is reset, given the new address
     * and prepared, with onPrepared starting it.
     */
    private void playVideo(String url) {
        if (url == null) {
            return;
        }
        if (mMediaTipsView.getVisibility() == View.VISIBLE) {
            mMediaTipsView.setVisibility(View.GONE);
            mMediaTipsView.setViewDismiss();
        }
        mDataSource = url;
        Log.v("================", url);
        if (FloatingPlayer.getInstance().getKSYTextureView() == null) {
            startToPlay();
        } else {
            FloatingPlayer.getInstance().getKSYTextureView().reset();
            try {
                FloatingPlayer.getInstance().getKSYTextureView().setDataSource(mDataSource);
                FloatingPlayer.getInstance().getKSYTextureView().shouldAutoPlay(false);
                FloatingPlayer.getInstance().getKSYTextureView().prepareAsync();
                if (mController != null) {
                    mController.setPlayState(PlayState.PLAY);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Dialog.show();
            changeSettings();
        }
    }


    /**
     * Sets isChangingClarity so onPrepared seeks back to changing_clarity_time. It uses softReset
     * instead of reset and applies settings before the data source, unlike playVideo.
     */
    private void changeClarity() {
        isChangingClarity = true;
        if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
            FloatingPlayer.getInstance().getKSYTextureView().softReset();
            changeSettings();
            try {
                FloatingPlayer.getInstance().getKSYTextureView().setDataSource(mDataSource);
                FloatingPlayer.getInstance().getKSYTextureView().shouldAutoPlay(false);
                FloatingPlayer.getInstance().getKSYTextureView().prepareAsync();
                if (mController != null) {
                    mController.setPlayState(PlayState.PLAY);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Dialog.show();
        }


    }

    /**
     * Requests the review segments for one camera and day as a JSON msgBody, using the fixed codes
     * passed to OkHttpJJSOAApi. Both callbacks close the loading dialog; any failure clears the
     * list and lets setReviewData show the no-video tip.
     */
    private void getCameraReview(String reviewDate) {
        showLoadDialog(this, "请求数据");
        Map<String, String> params = new HashMap<>();
        JSONObject body = new JSONObject();
        body.put("workerId", UserPreferenceUtils.getInstance(OldVideoPlayerActivity.this).getWorkerId());
        body.put("cameraId", deviceBean.getCameraId());
        body.put("reviewDate", reviewDate);
        params.put("msgBody", JSON.toJSONString(body));
        String url = Api.getHost(OldVideoPlayerActivity.this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50045", "1", params, new JJSOAFastJsonCallback(OldVideoPlayerActivity.this, url, params) {

            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                VideoToastUtil.showToast("请求失败，请稍后再试");
                if (mMediaTipsView.getVisibility() == View.GONE) {
                    mMediaTipsView.setVisibility(View.VISIBLE);
                }
                mMediaTipsView.setShowView(TipViewType.NO_VIDEO_TIP);
                mCameraReview.clear();
                setReviewData();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();

                // On success the list is replaced with the parsed items, and setReviewData chooses
                // and plays a segment.
                if (res.isSuccess()) {

                    mCameraReview = JJSMobileOAApi.getNoteList(res.getData(), CameraReviewBean.class);

                    setReviewData();
                } else {
                    if (mMediaTipsView.getVisibility() == View.GONE) {
                        mMediaTipsView.setVisibility(View.VISIBLE);
                    }
                    mMediaTipsView.setShowView(TipViewType.NO_VIDEO_TIP);
                    mCameraReview.clear();
                    setReviewData();
                    if (res.getErrorMsg() != null) {
                        VideoToastUtil.showToast(res.getErrorMsg());
                    } else if (res.getErrorCode() != null) {
                        VideoToastUtil.showToast(res.getErrorCode());
                    }

                }
            }

        });

    }

    /**
     * Unfollow request for the camera; the status in the reply becomes the device's dataValue, and
     * both follow icons and the toast update only when an item was parsed.
     */
    private void cancelCameraAttention(String shopNumber, String cameraID) {
        showLoadDialog(this, "提交数据...");
        Map<String, String> params = new HashMap<>();
        JSONObject body = new JSONObject();
        body.put("workerId", UserPreferenceUtils.getInstance(OldVideoPlayerActivity.this).getWorkerId());
        body.put("shopNumber", shopNumber);
        body.put("cameraId", cameraID);
        params.put("msgBody", JSON.toJSONString(body));
        String url = Api.getHost(OldVideoPlayerActivity.this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50047", "1", params, new JJSOAFastJsonCallback(OldVideoPlayerActivity.this, url, params) {

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    CameraAttentionBean cameraAttentionBean = JJSMobileOAApi.getNoteItem(res.getData(), CameraAttentionBean.class);
                    if (cameraAttentionBean != null) {
                        deviceBean.setDataValue(cameraAttentionBean.getStatus());
                        mMediaToolbarL.setFocusedStatus(deviceBean.getDataValue() == 1 ? true : false);
                        mMediaOperationViewV.setFocusedStatus(deviceBean.getDataValue() == 1 ? true : false);
                        VideoToastUtil.showToast("已取消关注");
                    }

                } else {
                    if (res.getErrorMsg() != null) {
                        VideoToastUtil.showToast(res.getErrorMsg());
                    } else if (res.getErrorCode() != null) {
                        VideoToastUtil.showToast(res.getErrorCode());
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                VideoToastUtil.showToast("请求失败，请稍后再试");
            }
        });

    }

    /**
     * Follow request, built the same way as the unfollow request but with a different operation
     * code; the reply's status becomes dataValue and refreshes both follow icons.
     */
    private void addCameraAttention(String shopNumber, String cameraID) {
        showLoadDialog(this, "提交数据...");
        JSONObject object = new JSONObject();
        Map<String, String> params = new HashMap<>();
        object.put("workerId", UserPreferenceUtils.getInstance(OldVideoPlayerActivity.this).getWorkerId());
        object.put("shopNumber", shopNumber);
        object.put("cameraId", cameraID);
        params.put("msgBody", JSON.toJSONString(object));//转化为json格式
        String url = Api.getHost(OldVideoPlayerActivity.this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50046", "1", params, new JJSOAFastJsonCallback(OldVideoPlayerActivity.this, url, params) {

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    CameraAttentionBean cameraAttentionBean = JJSMobileOAApi.getNoteItem(res.getData(), CameraAttentionBean.class);
                    //业务处理
                    if (cameraAttentionBean != null) {
                        deviceBean.setDataValue(cameraAttentionBean.getStatus());
                        mMediaOperationViewV.setFocusedStatus(deviceBean.getDataValue() == 1 ? true : false);
                        mMediaToolbarL.setFocusedStatus(deviceBean.getDataValue() == 1 ? true : false);
                        VideoToastUtil.showToast("关注成功");
                    }

                } else {
                    if (res.getErrorMsg() != null) {
                        VideoToastUtil.showToast(res.getErrorMsg());
                    } else if (res.getErrorCode() != null) {
                        VideoToastUtil.showToast(res.getErrorCode());
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                VideoToastUtil.showToast("请求失败，请稍后再试");
            }
        });


    }

    /**
     * Fetches temporary storage credentials for the worker and passes them, the file path and its
     * type (1 image, 2 video) to postFileToBos; every failure ends with a token toast and no
     * upload.
     */
    private void getSessionSTStoken(final String filePath, final int type) {
        showLoadDialog(this, "请求数据...");
        Map<String, String> params = new HashMap<>();
        JSONObject body = new JSONObject();
        body.put("workerId", UserPreferenceUtils.getInstance(OldVideoPlayerActivity.this).getWorkerId());
        params.put("msgBody", JSON.toJSONString(body));
        String url = Api.getHost(OldVideoPlayerActivity.this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50049", "1", params, new JJSOAFastJsonCallback(OldVideoPlayerActivity.this, url, params) {

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    SessionSTStokenBean stokenBean = JJSMobileOAApi.getNoteItem(res.getData(), SessionSTStokenBean.class);
                    if (stokenBean != null) {
                        postFileToBos(stokenBean, filePath, type);
                    } else {
                        VideoToastUtil.showToast("token获取失败");
                    }
                } else {
                    if (res.getErrorMsg() != null) {
                        VideoToastUtil.showToast("token获取失败：" + res.getErrorMsg());
                    } else if (res.getErrorCode() != null) {
                        VideoToastUtil.showToast("token获取失败：" + res.getErrorCode());
                    } else {
                        VideoToastUtil.showToast("token获取失败");
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                VideoToastUtil.showToast("token获取失败，请稍后再试");
            }
        });

    }

    /**
     * Registers an uploaded file's address with the shop and camera, sending the type as a string;
     * a parsed reply gives the success toast that points the user to the capture album.
     */
    private void addCameraFile(String dataValue, final int dataType) {
        showLoadDialog(this, "提交数据...");
        Map<String, String> params = new HashMap<>();
        JSONObject body = new JSONObject();
        body.put("workerId", UserPreferenceUtils.getInstance(OldVideoPlayerActivity.this).getWorkerId());
        body.put("shopNumber", deviceBean.getShopNumber());
        body.put("cameraId", deviceBean.getCameraId());
        body.put("dataType", dataType + "");
        body.put("dataValue", dataValue);
        params.put("msgBody", JSON.toJSONString(body));
        String url = Api.getHost(OldVideoPlayerActivity.this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50048", "1", params, new JJSOAFastJsonCallback(OldVideoPlayerActivity.this, url, params) {

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    UploadResponse mUploadResponse = JJSMobileOAApi.getNoteItem(res.getData(), UploadResponse.class);
                    if (mUploadResponse != null) {
                        VideoToastUtil.showToast("上传成功，请切换至<font color='#E03236'>截屏录像</font>看看");
                    }

                } else {
                    if (res.getErrorMsg() != null) {
                        VideoToastUtil.showToast(res.getErrorMsg());
                    } else if (res.getErrorCode() != null) {
                        VideoToastUtil.showToast(res.getErrorCode());
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                VideoToastUtil.showToast("请求失败，请稍后再试");
            }
        });


    }

    /**
     * Non-cancelable upload prompt. Index 0 deletes the local file, so declined captures are not
     * kept; index 1 starts the upload. Both re-enable the screenshot button.
     */
    private void showDialog(String title, final String filePath, final int fileType) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(title);
        dialog.setCancelText("取消");
        dialog.setOkText("上传");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int what, BasicMyDialog dialog) {
                if (what == 0) {
                    //取消
                    deleteFileByPath(filePath);
                    setScreenshotClickAble(true);
                } else if (what == 1) {
                    //上传
                    getSessionSTStoken(filePath, fileType);
                    setScreenshotClickAble(true);
                }
            }
        });
        dialog.show();
    }

    /**
     * Generic non-cancelable two-button dialog; the caller's listener receives the button index.
     */
    private void showDialog(String title, BasicMyDialog.OnDialogBtnListener onDialogBtnListener, String cancelText, String okText) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(title);
        dialog.setCancelText(cancelText);
        dialog.setOkText(okText);
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setOnDialogBtnListener(onDialogBtnListener);
        dialog.show();
    }

    /**
     * Uploads on a new background thread with the session credentials. The bucket is chosen by
     * type, with 1 for images and 2 for videos, and any other type returns without uploading. The
     * object key is the file name, progress goes to the handler, and a failure is posted to the UI
     * thread. Success sends the plain file address as UPDATE_UPLOAD_END.
     */
    private void postFileToBos(final SessionSTStokenBean stokenBean, final String filePath, final int type) {
        new Thread(new Runnable() {
            public void run() {


                BosClientConfiguration config = new BosClientConfiguration();
                //设置临时密钥
                config.setCredentials(new DefaultBceSessionCredentials(stokenBean.getAccessKeyId(), stokenBean.getSecretAccessKey(), stokenBean.getSessionToken()));

                config.setEndpoint("gz.bcebos.com");
                BosClient mBcsClient = new BosClient(config);

                // 按文件类型选择bucket：1图片，2视频
                File f = new File(filePath);
                String bucketName = null;
                if (type == 1) {
                    bucketName = "jjswlpic";
                } else if (type == 2) {
                    bucketName = "jjsvideo";
                }
                if (bucketName == null) {
                    return;
                }
                PutObjectRequest request = new PutObjectRequest(bucketName, f.getName(), f);
                request.setProgressCallback(new BosProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest putObjectRequest, long l, long l1) {
                        Log.e("zgl", l + "-----" + l1);
                        if (mHandler != null) {
                            Message message = new Message();
                            message.what = UPDATE_UPLOAD_PROGRESS;
                            BigDecimal a = new BigDecimal(l);
                            BigDecimal b = new BigDecimal(l1);
                            // Progress as a percentage: the ratio keeps two significant digits
                            // before being multiplied by 100. 512 of 1024 gives 0.50 and so 50; 2
                            // of 3 rounds to 0.67 and so 67.
                            message.arg1 = a.divide(b, new MathContext(2)).multiply(new BigDecimal("100")).intValue();

                            Log.e(l + "", (float) (l / l1) + "");
                            mHandler.sendMessage(message);
                        }
                    }
                });
                try {
                    String etag = mBcsClient.putObject(request).getETag();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The handler is copied to a local first, since the UI thread can set mHandler
                    // to null at any time.
                    Handler handler = mHandler;
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mMediaPlayUploadProgressL.setVisibility(View.GONE);
                                mMediaPlayUploadProgressV.setVisibility(View.GONE);
                                VideoToastUtil.showToast("上传失败，请稍后再试");
                            }
                        });
                    }
                    return;
                }
                // 生成预签名URL，截取不带参数的文件地址
                URL url = mBcsClient.generatePresignedUrl(bucketName, f.getName(), -1);
                Uri uri = Uri.parse(url.toString());
                String path = uri.toString().substring(0, uri.toString().indexOf("?"));
                if (mHandler != null) {
                    android.os.Message msg = new android.os.Message();
                    msg.what = UPDATE_UPLOAD_END;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", path);
                    bundle.putInt("type", type);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
                Log.e("zgl", path + "");

            }
        }).start();
    }

    /**
     * Sets the screenshot button state on both the landscape and the portrait operation views.
     */
    private void setScreenshotClickAble(boolean clickAble) {
        if (mOperationView != null) {
            mOperationView.setScreenshotClickAble(clickAble);
        }
        if (mMediaOperationViewV != null) {
            mMediaOperationViewV.setScreenshotClickAble(clickAble);
        }
    }

}
