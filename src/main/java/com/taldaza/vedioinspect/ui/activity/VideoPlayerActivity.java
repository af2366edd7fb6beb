/*
 * Runs a single camera's viewing screen. It decrypts the selected camera's stream URL and plays it
 * through the shared FloatingPlayer texture view. From there the user can switch cameras, flip
 * between portrait and landscape layouts, browse a day's recorded segments on a ruler, take
 * screenshots, record clips, and upload either file to object storage before registering it with
 * the server. Player callbacks, gestures and the control views (through MediaOperationImpl and
 * MediaRulerImpl) all meet in this activity and coordinate through shared flags such as
 * isRecorder, isPlayback, isPause and currentState. On each resume the activity opens an
 * inspection record and starts a per-second viewing counter seeded from the server; the count is
 * posted back on background, exit and destroy.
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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.callback.BosProgressCallback;
import com.baidubce.services.bos.model.PutObjectRequest;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AesUtil;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ForegroundCallbacks;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;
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
import com.taldaza.vedioinspect.bean.ThoseResponseEntity;
import com.taldaza.vedioinspect.bean.UploadResponse;
import com.taldaza.vedioinspect.impl.MediaOperationImpl;
import com.taldaza.vedioinspect.impl.MediaRulerImpl;
import com.taldaza.vedioinspect.model.FloatingPlayer;
import com.taldaza.vedioinspect.model.PlayStateEnum;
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
import com.taldaza.vedioinspect.ui.adapter.OtherPersonnelAdapter;
import com.taldaza.vedioinspect.ui.adapter.VideoItemDeviceListAdapter;
import com.taldaza.vedioinspect.ui.wigdet.BottomSheetUtil;
import com.taldaza.vedioinspect.ui.wigdet.OnNewTypeWithIconListener;
import com.taldaza.vedioinspect.utils.DeviceUtils;
import com.taldaza.vedioinspect.utils.Dialog;
import com.taldaza.vedioinspect.utils.Display;
import com.taldaza.vedioinspect.utils.NetStateUtil;
import com.taldaza.vedioinspect.utils.PlayUrlUtils;
import com.taldaza.vedioinspect.utils.ReviewUtil;
import com.taldaza.vedioinspect.utils.VideoToastUtil;
import com.taldaza.videoinspect.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener, MediaOperationImpl, MediaRulerImpl {
    /**
     * Key passed to AesUtil.aesDecrypt each time a live URL or segment host string is read from a
     * bean, so the bean fields themselves stay encrypted and are decrypted at every use.
     */
    private static final String AES_KEY = "YOUR_AES_KEY";
    /**
     * Message codes handled by MyHandler; TIME_UPDATE, declared further down, goes to MyHandler2
     * instead. The values only have to differ from one another within the handler that receives
     * them.
     */
    private static final int UPDATE_SEEK_BAR_STATUS = 101;
    private static final int MSG_HIDE_CONTROLLER = 10;
    public static final int REMOVE_TIPS = 104;
    public static final int CAP_FINISHED = 105;
    public static final int CAP_UPDATE = 106;
    /**
     * UPDATE_UPLOAD_PROGRESS carries a whole percentage in arg1, and UPDATE_UPLOAD_END carries the
     * object URL and the upload type in its data Bundle; both are sent from the upload thread in
     * postFileToBos.
     */
    public static final int UPDATE_UPLOAD_PROGRESS = 107;
    public static final int UPDATE_UPLOAD_END = 108;
    private MediaController mController;
    private RelativeLayout content;
    /**
     * When false, resetHideTimer returns at once, so no delayed hide message is queued and the
     * controls stay in whatever state they are in.
     */
    private boolean mAutoHideController = true;
    private RelativeLayout mVideoPlayLayout;
    /**
     * True from the moment a recording starts until screenCapStopUpdateView, a cancel dialog or
     * the recording timer clears it. While set, camera switching, play and pause, and the
     * more-settings panel are refused, and panels hidden for recording stay hidden.
     */
    private boolean isRecorder = false;
    /**
     * Set when the user discards a recording. The CAP_FINISHED branch then returns right after
     * resetting the views, so no upload prompt is shown for a file that has already been deleted.
     */
    private boolean isCancelRecorder = false;
    /**
     * Written by the recording timer when it stops: true when at least 10 seconds were counted.
     * When false, CAP_FINISHED deletes the clip instead of offering it for upload.
     */
    private boolean isRecorderTime10 = false;
    /**
     * Set by the recording timer when the count went past 600 seconds, which is the point where
     * the timer stops the recorder by itself.
     */
    private boolean isRecorderTime10Mins = false;
    /**
     * Set by the recording timer when DeviceUtils.getAvailableSize reports less than 50 (logged as
     * megabytes). That forces a stop, and CAP_FINISHED adds a low-storage toast.
     */
    private boolean isAvailableSize = false;
    /**
     * True while recorded segments are shown instead of the live stream. It is toggled by
     * onPlaybackClick and cleared by the date picker's cancel button. It also decides which ruler
     * moves, and whether completion advances to the next segment.
     */
    private boolean isPlayback = false;
    /**
     * Becomes true once the user taps continue on the mobile-data tip. After that, neither
     * onPrepared nor the network listener pauses the stream for that reason again.
     */
    private boolean isNotWifi = false;
    /**
     * Records whether showController or hideController ran last. Taps and the delayed
     * MSG_HIDE_CONTROLLER toggle on this flag rather than on view visibility, because hidden views
     * stay VISIBLE until their exit animation ends.
     */
    private boolean isShowController = false;
    private MediaOperationViewL mOperationView;
    private MediaOperationViewV mMediaOperationViewV;
    private MediaPlayBackControllerV mMediaPlayBackControllerV;
    private MediaPlayBackControllerL mMediaPlayBackControllerL;
    private MediaToolbar mVodMainToolbar;
    private MediaToolbarL mMediaToolbarL;
    private MoreSettingPanel mMorePanel;
    private MediaRecorderView mMediaRecorderView;
    private MediaScreenCapViewL mMediaScreenCapViewL;
    private MediaLoading mMediaLoading;
    private MediaTipsView mMediaTipsView;
    private MediaPlayBackView mMediaPlayBackView;
    private MediaResolutionOrSpeedViewV mMediaResolutionOrSpeedViewV;
    /**
     * Landscape and portrait upload bars. Progress messages show only the bar matching
     * currentState and hide the other one, so turning the screen during an upload moves the
     * progress to the right bar on the next update.
     */
    private MediaPlayUploadProgress mMediaPlayUploadProgressL, mMediaPlayUploadProgressV;
    private KSYMediaRecorder mMediaRecorder;
    /**
     * Seconds counted by the recording timer. The count only advances while isLoading is false, so
     * buffering stalls count toward neither the 10-second minimum nor the 600-second limit.
     */
    private int screenCapTime = 0;
    /**
     * Marked when the player re-prepares, in onPrepared or playNextVideo, while a recording is
     * running; saveVideo clears it at the start of each new recording.
     */
    private boolean isPlayReLoadWhenCap = false;
    /**
     * Set when a player error ends a recording; CAP_FINISHED then words the upload prompt as an
     * interrupted recording instead of the plain one.
     */
    private boolean isPlayErroWhenCap = false;
    private int pss;
    private Context context;
    /**
     * URL currently handed to the player: either a live stream variant built by PlayUrlUtils, or a
     * segment URL made of the decrypted host plus the segment path. changeClarity, onReLoadClick
     * and onContinueClick replay whatever is stored here, and videoPlayEnd empties it.
     */
    private String mDataSource;
    private KSYQosInfo info;
    private long bits;
    private String cpuUsage;
    /**
     * Mirrors the buffering state reported through onInfo. It drives the loading dialog and stops
     * the recording timer from counting seconds during a stall.
     */
    private boolean isLoading = false;
    /**
     * Player position when the recording began, taken from getVideoProgress; it is -1 when there
     * is no texture view.
     */
    private long startTime;
    private long startProgressTime;
    private float totalRatio;
    private float deltaRatio;
    /**
     * mHandler is a MyHandler for controller hiding, recording ticks, the time popup and upload
     * messages, and videoPlayEnd sets it to null. mHandler2 is a MyHandler2 that only refreshes
     * the viewing-time label.
     */
    private Handler mHandler;
    private Handler mHandler2;
    /**
     * Pending offset, in milliseconds, into the chosen segment; -1 means nothing is pending.
     * onBarMoveFinish sets it. It is applied at once when the segment is already loaded, or by
     * onPrepared after a new segment finishes preparing, and is reset to -1 after use so it is
     * applied only once.
     */
    private long seekTimer = -1;
    /**
     * Editor on the SETTINGS preferences, used to store the isPlaying flag as playback starts and
     * stops.
     */
    private SharedPreferences.Editor editor;
    private boolean isFirstConfigurationChanged = true;

    /**
     * Size of the content area measured after each switch to landscape, and reset to zero in
     * portrait. The touch listener splits this width into thirds and compares it with video_width
     * to decide whether swipes adjust brightness and volume.
     */
    private int full_screen_width = 0;
    private int full_screen_height = 0;
    /**
     * Set by onRestart so that the next onPrepared seeks to quit_time and restores the play or
     * pause state saved in onPause; onPrepared then clears it.
     */
    private Boolean comeBackFromRestart = false;
    private RelativeLayout video;
    /**
     * Whether the player was playing when onPause ran. After a restart, onPrepared pauses again
     * when this is false, then sets it back to true for the next cycle.
     */
    private Boolean isPalying = true;
    private Boolean isLooping;
    private String chooseDecode;
    private int bufferSize;
    private int prepareTimeout;
    private int readTimeout;
    /**
     * True after playPause or the mobile-data pause. onPlayTurn uses it to choose between
     * playReStart and playPause, and the network listener checks it so it does not pause twice.
     */
    private Boolean isPause = false;
    /**
     * 0: portrait, 1: landscape
     */
    private int currentState;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private int bufferTime;
    private Boolean IsControllerShow = true;
    boolean useHwDecoder = false;
    private long startTime2;
    private String playingTitle = "";
    /**
     * 触摸事件处理
     */
    private float centerPointY;
    private float centerPointX;
    private double lastSpan;
    /**
     * Previous pointer position for per-event deltas. A value of -1 means no move has been seen in
     * this gesture, so the first ACTION_MOVE seeds it and produces a zero delta. ACTION_UP and a
     * two-finger pointer-up reset it.
     */
    private float lastMoveY = -1;
    private float lastMoveX = -1;
    private float startX;
    private float startY;
    private float movedDeltaY;
    private float movedDeltaX;
    /**
     * Edges of the middle third of the full-screen width, recomputed on every ACTION_DOWN.
     * Example: a width of 1920 gives 640 and 1280.
     */
    private int leftPosition;
    private int rightPosition;
    /**
     * Volume at the start of a swipe. During the move currentVol is derived from it, and ACTION_UP
     * copies currentVol back here so the next swipe continues from the level the last one left.
     */
    private float startVol;
    private float currentVol;
    /**
     * System brightness read in onCreate. It is written back through Display.setLight on each
     * return to portrait, after landscape swipes may have changed the window brightness.
     */
    private float currentBrighrness;
    /**
     * True when the current touch began in a side third while in landscape full screen, which
     * enables brightness swipes on the left and volume swipes on the right.
     */
    private Boolean isControling;
    /**
     * Becomes true once a move exceeds 5 pixels or a second finger lands. ACTION_UP treats the
     * touch as a tap that toggles the controls only while it is still false.
     */
    private Boolean mTouching;
    private MediaDisplayVolumnBrightness mVolumnBrightness;
    private int mVideoProgress = 0;
    private long mStartTime = 0L;
    private long mPauseStartTime = 0L;
    private long mPausedTime = 0L;
    /**
     * Posted once per second by the viewing timer to MyHandler2, which redraws the elapsed
     * inspection time from useTime.
     */
    public static final int TIME_UPDATE = 50001;
    /**
     * Queued with a delay by resetHidePopTimer; on arrival it hides the time popup shown while
     * dragging the portrait ruler.
     */
    private static final int MSG_HIDE_TIME = 1001;
    private TextView mTvTime, tvHint, tvBranchName;
    private RecyclerView mDeviceRecyclerView;
    private TimePickerView pvTime;
    /**
     * Set by changeClarity so that the next onPrepared seeks to changing_clarity_time before
     * starting; onPrepared clears it afterwards.
     */
    private Boolean isChangingClarity = false;
    /**
     * Stop request for the recording timer. The timer only reads it on its next one-second tick,
     * so the recorder stops up to a second after the request. The user's stop, a player error,
     * onPause, a discard and low storage all set it.
     */
    private Boolean cap_stop = false;
    private Boolean toEnd = false;
    private LinearLayout mTimepop;
    private TextView mTvSelectedTime;

    /**
     * Segments for the chosen day. Each successful getCameraReview replaces the list and each
     * failure clears it; reviewPosition indexes into it and ReviewUtil searches it by ruler time.
     */
    List<CameraReviewBean> mCameraReview = new ArrayList<>();
    /**
     * Index of the segment being played, or -1 when no segment covers the ruler time. While it is
     * -1, playReStart refuses to resume in playback mode.
     */
    private int reviewPosition = -1;
    /**
     * Inspection seconds counted so far. loadHdTime seeds it from the server, timerTask2 adds one
     * every second, and loadTjTime posts it back, so the value sent is always the running total.
     */
    private int useTime = 0;

    /**
     * Portrait size of the content area, measured once after the first layout; showPortraitPanel
     * restores this height when leaving landscape.
     */
    private int video_height, video_width;

    /**
     * DCIM/video and DCIM/image folders on external storage, created by initFile, which hold
     * recorded clips and screenshots.
     */
    private File videoFile, imageFile;

    private int changing_clarity_time;
    /**
     * timer2 drives the viewing-time count and cap_timer drives the recording tick. Both are
     * created with new Timer(true), so they run as daemon threads and cannot keep the process
     * alive.
     */
    Timer timer2, cap_timer;
    String titles = null;
    VideoItemDeviceListAdapter adapter;

    /**
     * Camera currently shown. Tapping another list item replaces it. Its live URL, online flag,
     * shop number, camera id and focus value drive playback, server requests and the title and
     * focus icons.
     */
    DeviceBean deviceBean;
    /**
     * Cameras of the branch, shown in the horizontal list; follow and unfollow results update
     * matching entries in place before the adapter is refreshed.
     */
    List<DeviceBean> deviceList;
    /**
     * Branch staff returned by getShopEmp. The message and phone buttons read the manager entry
     * from it, and while it is null they only show an error toast.
     */
    ThoseResponseEntity thoseResponseEntity;

    private SharedPreferences mSettings;
    private LinearLayout linear_responsible, linear_other_personnel, linerarFillReport;
    private HeadImageView ivHead;
    private TextView tvName, tvLever;
    private TextView tvFillReport;
    private ImageView ivMessage, ivPhone;
    private MyListView otherPersonnelListview;
    TimerTask timerTask2;
    String branchName;
    /**
     * Distinct non-empty numbers of the branch manager, rebuilt on every phone click; the bottom
     * sheet reads it by position when a number is picked.
     */
    List<String> phoneList = new ArrayList<>();

    /**
     * Runs once the player has prepared a source, whether live, segment, restart or resolution
     * change, and decides where and whether playback starts.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            // Video dimensions are only known after preparation, so they are read here rather than
            // when the source is set.
            mVideoWidth = FloatingPlayer.getInstance().getKSYTextureView().getVideoWidth();
            mVideoHeight = FloatingPlayer.getInstance().getKSYTextureView().getVideoHeight();
            FloatingPlayer.getInstance().getKSYTextureView().setVideoScalingMode(0);
            Log.i("buffer", "视频加载结束");
            // Three start modes. After onRestart, seek to the position saved in onPause and keep
            // the user's earlier pause. After a resolution change, seek to changing_clarity_time.
            // Otherwise simply start, since shouldAutoPlay(false) left starting to this callback.
            if (comeBackFromRestart) {
                FloatingPlayer.getInstance().getKSYTextureView().seekTo(quit_time);
                FloatingPlayer.getInstance().getKSYTextureView().start();
                if (mController != null) {
                    mController.setPlayState(PlayStateEnum.PlayState.PLAY);
                }
                // isPalying false means the player was paused when the activity went to the
                // background, so playback is paused again straight after the seek.
                if (!isPalying) {
                    FloatingPlayer.getInstance().getKSYTextureView().pause();
                    if (mController != null) {
                        mController.setPlayState(PlayStateEnum.PlayState.PAUSE);
                    }
                }
                isPalying = true;
                comeBackFromRestart = false;
            } else {
                if (isChangingClarity) {
                    FloatingPlayer.getInstance().getKSYTextureView().seekTo(changing_clarity_time);
                    FloatingPlayer.getInstance().getKSYTextureView().start();
                    if (mController != null) {
                        mController.setPlayState(PlayStateEnum.PlayState.PLAY);
                    }
                    isChangingClarity = false;
                } else {
                    FloatingPlayer.getInstance().getKSYTextureView().start();
                    if (mController != null) {
                        mController.setPlayState(PlayStateEnum.PlayState.PLAY);
                    }
                }
            }
            // In playback mode the ruler for the current orientation resumes moving, and any
            // offset left by a ruler drag is applied now that the new segment can seek. It is then
            // reset to -1 so it is not applied twice.
            if (isPlayback) {
                if (currentState == 0) {
                    mMediaPlayBackControllerV.openMove();
                } else {
                    mMediaPlayBackControllerL.openMove();
                }
                if (FloatingPlayer.getInstance().getKSYTextureView() != null && seekTimer != -1) {
                    FloatingPlayer.getInstance().getKSYTextureView().seekTo(seekTimer, true);
                    seekTimer = -1;
                }
            }
            // Preparation succeeded, so the loading indicator and any error or offline tip are
            // removed.
            Dialog.dismiss();
            if (mMediaTipsView.getVisibility() == View.VISIBLE) {
                mMediaTipsView.setVisibility(View.GONE);
                mMediaTipsView.setViewDismiss();
            }
            // Marks that the stream was reloaded while a recording was running.
            if (isRecorder) {
                isPlayReLoadWhenCap = true;
            }
            // When NetworkUtil reports type 0, the user has not yet chosen to continue and the
            // camera is online, playback is paused right after it started and the mobile-data tip
            // is shown. onContinueClick resumes from there.
            if (NetworkUtil.getNetType(VideoPlayerActivity.this) == 0 && !isNotWifi && deviceBean.getIsOnline() == 1) {
                playPause();
                if (mMediaTipsView.getVisibility() == View.GONE) {
                    mMediaTipsView.setVisibility(View.VISIBLE);
                }
                mMediaTipsView.setShowView(PlayStateEnum.TipViewType.NET_TIP);
            }
        }
    };
    /**
     * When a segment finishes, the next one is loaded so a day plays straight through. Live
     * playback does nothing on completion.
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            if (isPlayback) {
                playNextVideo();
            }
        }
    };
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            // Replaces the loading indicator with the error tip, whose reload button calls
            // onReLoadClick. During a recording it also ends the recording and marks the
            // interruption, so the CAP_FINISHED that follows uses the interrupted wording.
            Dialog.dismiss();
            if (mMediaTipsView.getVisibility() == View.GONE) {
                mMediaTipsView.setVisibility(View.VISIBLE);
            }
            mMediaTipsView.setShowView(PlayStateEnum.TipViewType.LOADING_ERROR);
            if (isRecorder) {
                screenCapStopUpdateView();
                isPlayErroWhenCap = true;
            }
            return false;
        }
    };
    private IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            switch (i) {
                // buffering start
                case 701:
                    Log.i("buffer", "卡顿了");
                    // Setting isLoading also stops the recording timer from counting seconds until
                    // buffering ends.
                    isLoading = true;
                    Dialog.show();
                    break;
                // buffering end
                case 702:
                    isLoading = false;
                    Dialog.dismiss();
                    Log.i("buffer", "卡顿结束了");
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Refreshes the viewing-time label from useTime each time the timer posts TIME_UPDATE. Holding
     * the activity through a WeakReference keeps queued messages from keeping a finished activity
     * in memory.
     */
    private static class MyHandler2 extends Handler {
        private final WeakReference<VideoPlayerActivity> mAcitity;

        public MyHandler2(VideoPlayerActivity player) {
            mAcitity = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayerActivity acitity = mAcitity.get();
            if (msg.what == TIME_UPDATE) {
                // useTime is a count of seconds, and DateUtil.getTime turns it into the label
                // text.
                acitity.mTvTime.setText("本店查看时长：  " + DateUtil.getTime(acitity.useTime));
            }
        }
    }

    /**
     * Main-thread dispatcher for controller auto-hide, recording ticks and completion, the ruler
     * time popup, and upload progress and completion. Timer and upload threads post here instead
     * of touching views. If the weak reference has been cleared, the activity is gone and the
     * message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<VideoPlayerActivity> mPlayer;

        public MyHandler(VideoPlayerActivity player) {
            mPlayer = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayerActivity acitity = mPlayer.get();
            if (null == acitity) {
                return;
            }
            // The delayed message toggles rather than only hiding: it hides the controls when they
            // are marked shown and shows them otherwise.
            if (msg.what == MSG_HIDE_CONTROLLER) {
                if (acitity.isShowController) {
                    acitity.hideController();
                } else {
                    acitity.showController();
                }
            } else if (msg.what == UPDATE_SEEK_BAR_STATUS) {
                acitity.getVideoProgress();
            } else if (msg.what == CAP_FINISHED) {
                acitity.screenCapStopUpdateView();
                if (acitity.isCancelRecorder) {
                    return;
                }
                // Low storage only adds a toast here; the clip still goes through the length check
                // and can be uploaded.
                if (acitity.isAvailableSize) {
                    VideoToastUtil.showToast("存储空间低于50M，已取消录像");
                }
                if (!acitity.isRecorderTime10) {
                    VideoToastUtil.showToast("录像小于10s，不能上传云盘，已取消录像");
                    acitity.deleteFileByPath(acitity.videoPath);
                    return;
                }
                acitity.isRecorder = false;
                File file = new File(acitity.videoPath);
                Uri uri = Uri.fromFile(file);
                // The scanner broadcast makes the new clip visible to gallery apps before the user
                // answers the upload prompt.
                acitity.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                if (acitity.isPlayErroWhenCap) {
                    acitity.showDialog("录像中断，是否上传云盘", file.getAbsolutePath(), 2);
                } else {
                    acitity.showDialog("是否上传云盘", file.getAbsolutePath(), 2);
                }
            } else if (msg.what == CAP_UPDATE) {
                // Copies the timer's latest second count into the recording clock on the main
                // thread.
                acitity.mMediaRecorderView.setRecorderTime(acitity.screenCapTime);
            } else if (msg.what == MSG_HIDE_TIME) {
                if (acitity.mTimepop.getVisibility() == View.VISIBLE) {
                    acitity.mTimepop.setVisibility(View.GONE);
                }
            } else if (msg.what == UPDATE_UPLOAD_PROGRESS) {
                // In portrait (currentState 0) the landscape bar is hidden; the portrait bar is
                // shown while progress is under 100 and hidden at 100. Landscape mirrors this.
                // Example: arg1 45 in portrait shows the portrait bar at 45, and a later 100 hides
                // it.
                int progress = msg.arg1;
                Log.e("zgl", "progress:" + progress);
                if (acitity.currentState == 0) {
                    if (acitity.mMediaPlayUploadProgressL.getVisibility() == View.VISIBLE) {
                        acitity.mMediaPlayUploadProgressL.setVisibility(View.GONE);
                    }
                    if (progress < 100 && acitity.mMediaPlayUploadProgressV.getVisibility() == View.GONE) {
                        acitity.mMediaPlayUploadProgressV.setVisibility(View.VISIBLE);
                    } else if (progress == 100) {
                        if (acitity.mMediaPlayUploadProgressV.getVisibility() == View.VISIBLE) {
                            acitity.mMediaPlayUploadProgressV.setVisibility(View.GONE);
                        }
                    }
                    acitity.mMediaPlayUploadProgressV.setProgress(progress);
                } else {
                    if (acitity.mMediaPlayUploadProgressV.getVisibility() == View.VISIBLE) {
                        acitity.mMediaPlayUploadProgressV.setVisibility(View.GONE);
                    }
                    if (progress < 100 && acitity.mMediaPlayUploadProgressL.getVisibility() == View.GONE) {
                        acitity.mMediaPlayUploadProgressL.setVisibility(View.VISIBLE);
                    } else if (progress == 100) {
                        if (acitity.mMediaPlayUploadProgressL.getVisibility() == View.VISIBLE) {
                            acitity.mMediaPlayUploadProgressL.setVisibility(View.GONE);
                        }
                    }
                    acitity.mMediaPlayUploadProgressL.setProgress(progress);
                }
            } else if (msg.what == UPDATE_UPLOAD_END) {
                if (acitity.mMediaPlayUploadProgressL.getVisibility() == View.VISIBLE) {
                    acitity.mMediaPlayUploadProgressL.setVisibility(View.GONE);
                }
                if (acitity.mMediaPlayUploadProgressV.getVisibility() == View.VISIBLE) {
                    acitity.mMediaPlayUploadProgressV.setVisibility(View.GONE);
                }
                Bundle bundle = msg.getData();
                String url = bundle.getString("url");
                int type = bundle.getInt("type");
                acitity.addCameraFile(url, type);
            }

        }
    }

    /**
     * Absolute path of the clip being recorded. It is deleted on discard or when the clip is too
     * short; otherwise CAP_FINISHED offers it for upload.
     */
    private String videoPath;
    boolean isRefreshs = false;
    /**
     * Becomes true once loadHdTime has started the counter from the server value.
     * onBecameForeground restarts counting only when this is set and useTime is non-zero.
     */
    boolean isHasUserTime = false;
    /**
     * Start location passed by the caller. When locationStr is empty, onResume asks the location
     * client for a fresh fix instead.
     */
    private String locationStr;
    private double latitudeStr;
    private double longitudeStr;

    /**
     * Rebuilds window flags and panels for the new orientation. Landscape gets a transparent
     * immersive bar, fullscreen and no-limits flags, the landscape panels, and a measurement of
     * the full-screen size for gestures. Portrait restores the black status bar, clears those
     * flags, reapplies the saved brightness and zeroes the full-screen size, which turns the side
     * swipes off.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.transparent)
                    .init();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            showLandscapePanel();
            // The content size is only known after the next layout pass, so a one-shot global
            // layout listener reads it and removes itself. The API 16 check picks the removal
            // method that each platform level provides.
            content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < 16) {
                        content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    full_screen_height = content.getHeight();
                    full_screen_width = content.getWidth();
                }
            });
            currentState = 1;
            mController.setPageType(PlayStateEnum.PageType.EXPAND);
            isFirstConfigurationChanged = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ImmersionBar.with(this).statusBarDarkFont(false, Config.IMMERSIONBAR)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.black)
                    .init();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            showPortraitPanel();
            Display.setLight(this, currentBrighrness, getWindow().getAttributes());
            full_screen_height = 0;
            full_screen_width = 0;
            currentState = 0;
            mController.setPageType(PlayStateEnum.PageType.SHRINK);
        }
        // Both orientations restart the 5-second auto-hide countdown after the panels were shown.
        resetHideTimer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ImmersionBar.with(this).statusBarDarkFont(false, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .init();
        // Intent extras: an optional start location, the camera as the parcel "bean", the branch
        // camera list and the branch name.
        locationStr = getIntent().getStringExtra("locationStr");
        latitudeStr = getIntent().getDoubleExtra("latitudeStr", 0);
        longitudeStr = getIntent().getDoubleExtra("longitudeStr", 0);
        deviceBean = getIntent().getParcelableExtra("bean");
        // The live URL arrives encrypted in the bean, so it is decrypted before
        // PlayUrlUtils.getRtmpUrl derives the default stream. onResolutionChange derives the other
        // variants from the same decrypted URL.
        mDataSource = PlayUrlUtils.getRtmpUrl(AesUtil.aesDecrypt(deviceBean.getLiveUrl(), AES_KEY));
        deviceList = (List<DeviceBean>) getIntent().getSerializableExtra("branchList");
        branchName = getIntent().getStringExtra("branchName");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Saved so the portrait layout can restore it after landscape swipes changed the window
        // brightness.
        currentBrighrness = Display.getSystemBrightness(this);
        mHandler = new MyHandler(this);
        mHandler2 = new MyHandler2(this);
        context = getApplicationContext();
        mSettings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        editor = mSettings.edit();
        currentState = 0;
        // initView must come before starting playback, because startToPlay uses the tips view, the
        // controller and the video container found there. initFile must come before any screenshot
        // or recording writes to DCIM.
        initView();
        initFile();

        // FloatingPlayer is a shared singleton. A texture view left by an earlier screen is
        // destroyed first, so this activity always attaches a fresh one carrying its own
        // listeners.
        if (FloatingPlayer.getInstance().getKSYTextureView() == null) {
            startToPlay();
        } else {
            FloatingPlayer.getInstance().destroy();
            startToPlay();
        }
        isForeground();
    }

    ForegroundCallbacks.Listener listener;

    /**
     * Registers an application-wide foreground and background listener. Going to the background
     * posts the counted time through loadTjTime; coming back restarts the per-second counter from
     * the current useTime. onDestroy removes the listener again.
     */
    private void isForeground() {
        ForegroundCallbacks.init(getApplication());
        listener = new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                if (isHasUserTime && useTime != 0) {
                    // startTimer uses the given value as its base, so counting resumes from where
                    // it stopped instead of from zero.
                    startTimer(new Long(useTime));
                }
            }

            @Override
            public void onBecameBackground() {
                loadTjTime();
            }
        };
        ForegroundCallbacks.get().addListener(listener);
    }

    private void initView() {
        mTvTime = findViewById(R.id.tv_time);
        tvHint = findViewById(R.id.tv_hint);
        tvBranchName = findViewById(R.id.tv_branch_name);
        mDeviceRecyclerView = findViewById(R.id.device_RecyclerView);
        linear_responsible = findViewById(R.id.linear_responsible);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvLever = findViewById(R.id.tv_lever);
        ivMessage = findViewById(R.id.iv_message);
        ivPhone = findViewById(R.id.iv_phone);
        linear_other_personnel = findViewById(R.id.linear_other_personnel);
        otherPersonnelListview = findViewById(R.id.other_personnel_listview);
        linerarFillReport = findViewById(R.id.linerar_fill_report);
        tvFillReport = findViewById(R.id.tv_fill_report);
        mVodMainVideo = findViewById(R.id.vod_main_video);
        mVodMainToolbar = findViewById(R.id.vod_main_toolbar);
        mController = findViewById(R.id.controller);
        mMorePanel = findViewById(R.id.morePanel);
        mVolumnBrightness = findViewById(R.id.volumnBrightness);
        mOperationView = findViewById(R.id.operationView);
        mMediaRecorderView = findViewById(R.id.mediaRecorderController);
        mMediaOperationViewV = findViewById(R.id.mediaOperationViewV);
        mMediaResolutionOrSpeedViewV = findViewById(R.id.mediaResolutionOrSpeedViewV);
        mMediaPlayBackControllerV = findViewById(R.id.mediaPlayBackControllerV);
        mTimepop = findViewById(R.id.timepop);
        mTvSelectedTime = findViewById(R.id.tv_selected_time);
        mMediaPlayBackControllerL = findViewById(R.id.mediaPlayBackControllerL);
        mMediaPlayUploadProgressL = findViewById(R.id.mediaPlayUploadProgressL);
        mMediaPlayUploadProgressV = findViewById(R.id.mediaPlayUploadProgressV);
        mMediaScreenCapViewL = findViewById(R.id.mediaScreenCapViewL);
        mMediaLoading = findViewById(R.id.mediaLoading);
        mMediaTipsView = findViewById(R.id.mediaTipsView);
        mMediaPlayBackView = findViewById(R.id.mediaPlayBackView);
        mMediaToolbarL = findViewById(R.id.mediaToolbarL);
        // Html.fromHtml renders the font tag, so the second sentence of the hint appears in red.
        String str = "温馨提示：电脑监控更方便哦，查看路径：新系统>行政>视频巡店管理;<font color='#E03236'>为保证巡店真实，用户需手机查看视频及填写报告满15分钟且巡查5项以上哦～</font>";
        tvHint.setText(Html.fromHtml(str));
        // Every control view reports its clicks back through MediaOperationImpl, and the two
        // playback rulers also report drags through MediaRulerImpl, so all actions end up in the
        // methods of this activity.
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
        ivMessage.setOnClickListener(this);
        ivPhone.setOnClickListener(this);

        video = findViewById(R.id.vod_main_video);
        content = (RelativeLayout) findViewById(R.id.vod_content);

        // Concatenating with "" turns a null branch name into the text "null" instead of throwing.
        tvBranchName.setText("" + branchName);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDeviceRecyclerView.setLayoutManager(llm);
        //固定高度
        mDeviceRecyclerView.setHasFixedSize(true);
        //设置增加或删除条目的动画
        mDeviceRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new VideoItemDeviceListAdapter(this, deviceList);
        mDeviceRecyclerView.setAdapter(adapter);
        // Tapping another camera is refused while recording. Otherwise the tapped bean becomes
        // current and the titles and focus icons update. Then either the offline tip is shown with
        // a paused state, or the decrypted live URL is played.
        adapter.setOnItemClickListener(new VideoItemDeviceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isRecorder) {
                    ToastUtil.showSingletonToast("请结束录像再操作");
                    return;
                }
                deviceBean = deviceList.get(position);
                if (deviceBean != null) {
                    mMediaOperationViewV.setFocusedStatus(deviceBean.getDataValue() == 1);
                    mMediaToolbarL.setFocusedStatus(deviceBean.getDataValue() == 1);
                    mVodMainToolbar.udpateTitle(deviceBean.getShopName() + deviceBean.getCameraName());
                    mMediaToolbarL.udpateTitle(deviceBean.getShopName() + deviceBean.getCameraName());
                }
                if (deviceBean.getIsOnline() != 1) {
                    if (mMediaTipsView.getVisibility() == View.GONE) {
                        mMediaTipsView.setVisibility(View.VISIBLE);
                    }
                    if (mController != null) {
                        mController.setPlayState(PlayStateEnum.PlayState.PAUSE);
                    }
                    mMediaTipsView.setShowView(PlayStateEnum.TipViewType.OFFLINE_TIP);
                } else {
                    playVideo(AesUtil.aesDecrypt(deviceBean.getLiveUrl(), AES_KEY));
                }
            }
        });
        // Measures the portrait content size once, after the first layout; every later return to
        // portrait reuses video_height.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < 16) {
                    content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                video_height = content.getHeight();
                video_width = content.getWidth();
            }
        });

        if (deviceBean != null) {
            mMediaOperationViewV.setFocusedStatus(deviceBean.getDataValue() == 1);
            mMediaToolbarL.setFocusedStatus(deviceBean.getDataValue() == 1);
            mVodMainToolbar.udpateTitle(deviceBean.getShopName() + deviceBean.getCameraName());
            mMediaToolbarL.udpateTitle(deviceBean.getShopName() + deviceBean.getCameraName());
        }

        // The operation side panel belongs to landscape only, so it starts hidden in the portrait
        // layout.
        mOperationView.setVisibility(View.GONE);
        // Binds the loading view used by the static Dialog.show and Dialog.dismiss calls
        // throughout this activity.
        Dialog.init(mMediaLoading, this);
        resetHideTimer();
        // The fill-report button stops the viewing timer and opens the report activity for this
        // shop, which is resolved by class name at run time. It then posts the counted time, posts
        // the "finishVideoList" event on EventBus and closes this screen. Any exception, including
        // a class that cannot be found, ends in the generic error toast.
        tvFillReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getShopNumber())) {
                    try {
                        // The timer is stopped before loadTjTime so the duration posted is the
                        // final count and does not keep growing afterwards.
                        mHandler2.removeMessages(TIME_UPDATE);
                        if (timer2 != null) {
                            timer2.cancel();
                            timer2 = null;
                        }
                        if (timerTask2 != null) {
                            timerTask2.cancel();
                            timerTask2 = null;
                        }
                        Class Report = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                        Intent intent = new Intent(mContext, Report);
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        intent.putExtra("minAppKey", MinAppConfig.getMinAppIdZNXD(mContext));
                        intent.putExtra("minAppIcon", "");
                        intent.putExtra("minAppName", "巡店");
                        // The page query carries the shop number and recordType=2.
                        intent.putExtra("minAppPage", "saveXdReport.html?deptNumber=" + deviceBean.getShopNumber() + "&recordType=2");
                        mContext.startActivity(intent);
                        loadTjTime();
                        isRefreshs = true;
                        EventBus.getDefault().post("finishVideoList");
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showSingletonToast("系统异常");
                    }
                } else {
                    ToastUtil.showSingletonToast("查无此分行");
                }
            }
        });
        // Staff details are only requested when the camera carries a shop number.
        if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getShopNumber())) {
            loadData();
        }
    }

    /**
     * Restarts the shared location client and waits for a fix. An empty address or a failure shows
     * a toast and closes the screen. A usable fix stores the address and coordinates and opens the
     * inspection through loadXd. The client is stopped and started again after every callback.
     */
    public void locadingStartAddres() {
        BaseApplication.getInstance().mLocationClient.stop();
        BaseApplication.getInstance().mLocationClient.start();
        BaseApplication.getInstance().setLocationListener(new BaseApplication.LocationListener() {
            @Override
            public void onReceiveSuccess(BDLocation bdLocation) {
                // The callback may arrive while the activity is already finishing; it is ignored
                // then.
                if (isFinishing()) return;
                startAddres = bdLocation.getAddrStr();
                if (TextUtils.isEmpty(startAddres)) {
                    ToastUtil.showSingletonToast("开始巡店定位失败");
                    finish();
                } else {
                    latitudeStart = bdLocation.getLatitude();
                    longitudeStart = bdLocation.getLongitude();
                    if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getShopNumber())) {
                        loadXd();
                    } else {
                        ToastUtil.showSingletonToast("数据异常");
                        finish();
                    }
                }
                BaseApplication.getInstance().mLocationClient.stop();
                BaseApplication.getInstance().mLocationClient.start();
                Log.i("jxj", "================" + startAddres + "===" + bdLocation.getLatitude() + "==" + bdLocation.getLongitude());
            }

            @Override
            public void onReceiveFailure() {
                if (isFinishing()) return;
                ToastUtil.showSingletonToast("开始巡店定位失败");
                BaseApplication.getInstance().mLocationClient.stop();
                BaseApplication.getInstance().mLocationClient.start();
                finish();
            }
        });
    }

    public String startAddres = "";
    private double latitudeStart, longitudeStart;

    /**
     * Opens the inspection record with the shop number and the device IMEI, sent as both start and
     * end. It also sends the start address, latitude as startReportX, longitude as startReportY, a
     * zero duration and recordType 2. Any failure closes the screen; success goes on to
     * loadHdTime, which starts the counter.
     */
    private void loadXd() {
        String url = HostManage.getBaseUrl(this) + "/aiShop/record/startShopCheck";
        Map<String, String> params2 = new HashMap<>();
        params2.put("deptNumber", "" + deviceBean.getShopNumber());
        params2.put("startReportImei", "" + DeviceUtil.getImeiCode(this));
        params2.put("endReportImei", "" + DeviceUtil.getImeiCode(this));
        params2.put("startPosition", startAddres);
        params2.put("startReportX", "" + latitudeStart);
        params2.put("startReportY", "" + longitudeStart);
        params2.put("xdDuration", "0");
        params2.put("recordType", "2");
        params2.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params2, new FastJsonCallback(mContext, url, params2) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                finish();
            }

            @Override
            public void onResponse(HttpRes mResultRes) {
                if (mResultRes == null || !mResultRes.isSuccess()) {
                    ToastUtil.showSingletonToast(mResultRes == null ? "数据异常" : mResultRes.getErrorMsg());
                    finish();
                    return;
                }
                loadHdTime();
            }
        });
    }

    /**
     * Sets useTime to the given seconds, cancels any running timer and task, then schedules a new
     * daemon timer that adds one every 1000 ms with the first tick at once. Example: a start of
     * 120 shows 121 immediately and 125 four seconds later. Cancelling first keeps two timers from
     * both adding to useTime.
     */
    private void startTimer(Long time) {
        // useTime is an int, so the Long is narrowed here.
        useTime = new Long(time).intValue();
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        if (timerTask2 != null) {
            timerTask2.cancel();
            timerTask2 = null;
        }
        timer2 = new Timer(true);
        timerTask2 = new TimerTask() {
            @Override
            public void run() {
                useTime += 1;
                if (mHandler2 != null) {
                    mHandler2.sendEmptyMessage(TIME_UPDATE);
                }
            }
        };
        timer2.schedule(timerTask2, 0, 1000);
    }

    /**
     * Posts the current useTime as the shop's duration. Background, back, the report button and
     * onDestroy all call it, so the same running total can be sent more than once for one visit;
     * the value is cumulative, not the time since the last post.
     */
    private void loadTjTime() {
        if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getShopNumber())) {
            String url = HostManage.getBaseUrl(this) + "/aiShop/record/addShopCheckDuration";
            Map<String, String> params2 = new HashMap<>();
            params2.put("deptNumber", "" + deviceBean.getShopNumber());
            params2.put("duration", "" + useTime);
            params2.put("force", "true");
            NetworkTask.getInstance().OkHttpNoteApi(url, params2, new FastJsonCallback(mContext, url, params2) {
                @Override
                public void _onError(String error) {
                    // A response that arrives after finish only skips the toast.
                    if (isFinishing()) return;
                    ToastUtil.showSingletonToast(error);
                }

                @Override
                public void onResponse(HttpRes mResultRes) {
                    if (isFinishing()) return;
                    if (mResultRes == null || !mResultRes.isSuccess()) {
                        ToastUtil.showSingletonToast(mResultRes == null ? "数据异常" : mResultRes.getErrorMsg());
                    }
                }
            });
        } else {
            ToastUtil.showSingletonToast("数据异常");
        }
    }

    /**
     * Fetches the stored inspection duration (recordType 1) and starts the counter from it. The
     * data field must parse as a Long number of seconds: for example "300" starts the timer at
     * 300. A null response, an unsuccessful result or a value that does not parse shows an error
     * and closes the screen.
     */
    private void loadHdTime() {
        String url = HostManage.getBaseUrl(this) + "/aiShop/record/getShopCheckDuration";
        Map<String, String> params2 = new HashMap<>();
        params2.put("deptNumber", "" + deviceBean.getShopNumber());
        params2.put("recordType", "1");
        params2.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params2, new FastJsonCallback(mContext, url, params2) {
            @Override
            public void _onError(String error) {
                if (isFinishing()) return;
                ToastUtil.showSingletonToast(error);
                finish();
            }

            @Override
            public void onResponse(HttpRes mResultRes) {
                if (isFinishing()) return;
                if (mResultRes == null) {
                    ToastUtil.showSingletonToast(VideoPlayerActivity.this.mContext, "获取服务器时间失败，请重新尝试！");
                    finish();
                    return;
                }
                if (mResultRes.isSuccess()) {
                    try {
                        Long time = Long.valueOf(mResultRes.getData());
                        startTimer(time);
                        isHasUserTime = true;
                    } catch (Exception e) {
                        ToastUtil.showSingletonToast(VideoPlayerActivity.this.mContext, "获取服务器时间失败，请重新尝试！");
                        finish();
                    }
                } else {
                    ToastUtil.showSingletonToast(VideoPlayerActivity.this.mContext, "获取服务器时间失败，请重新尝试！");
                    finish();
                }
            }
        });
    }

    /**
     * Loads the branch manager and other staff for this shop. It fills the responsible-person row
     * with avatar, name and duty, using "--" for blank fields, and fills the staff list. Network
     * errors, unsuccessful results and an empty body hide both sections.
     */
    private void loadData() {
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/aiShop/main/getShopEmp";
        Map<String, String> params2 = new HashMap<>();
        params2.put("deptNumber", "" + deviceBean.getShopNumber());
        params2.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params2, new FastJsonCallback(mContext, url, params2) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
                linear_responsible.setVisibility(View.GONE);
                linear_other_personnel.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(HttpRes mResultRes) {
                closeLoadDialog();
                if (mResultRes.isSuccess()) {
                    thoseResponseEntity = JSON.parseObject(mResultRes.getData(), ThoseResponseEntity.class);
                    if (thoseResponseEntity != null) {
                        if (thoseResponseEntity.getManagerEmp() != null) {
                            linear_responsible.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(thoseResponseEntity.getManagerEmp().getHeadPic())) {
                                ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(thoseResponseEntity.getManagerEmp().getHeadPic()), ivHead);
                            } else {
                                ivHead.setImageResource(R.drawable.avatar_def);
                            }
                            if (!TextUtils.isEmpty(thoseResponseEntity.getManagerEmp().getEmpName())) {
                                tvName.setText(thoseResponseEntity.getManagerEmp().getEmpName());
                            } else {
                                tvName.setText("--");
                            }
                            if (!TextUtils.isEmpty(thoseResponseEntity.getManagerEmp().getDutyName())) {
                                tvLever.setText(thoseResponseEntity.getManagerEmp().getDutyName());
                            } else {
                                tvLever.setText("--");
                            }
                        } else {
                            linear_responsible.setVisibility(View.GONE);
                        }
                        if (thoseResponseEntity.getZyEmp() != null && thoseResponseEntity.getZyEmp().size() > 0) {
                            linear_other_personnel.setVisibility(View.VISIBLE);
                            otherPersonnelListview.setAdapter(new OtherPersonnelAdapter(VideoPlayerActivity.this, thoseResponseEntity.getZyEmp(), branchName));
                        } else {
                            linear_other_personnel.setVisibility(View.GONE);
                        }
                    } else {
                        linear_responsible.setVisibility(View.GONE);
                        linear_other_personnel.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showSingletonToast(mResultRes.getErrorMsg());
                    linear_responsible.setVisibility(View.GONE);
                    linear_other_personnel.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Initialises the shared player, adds its texture view to the video container, attaches this
     * activity's touch and player listeners, sets full volume and applies the stored settings. For
     * an online camera it then prepares mDataSource asynchronously. shouldAutoPlay(false) leaves
     * the actual start to onPrepared, which decides where to seek and whether to stay paused.
     */
    private void startToPlay() {
        if (mMediaTipsView.getVisibility() == View.VISIBLE) {
            mMediaTipsView.setVisibility(View.GONE);
            mMediaTipsView.setViewDismiss();
        }
        FloatingPlayer.getInstance().init(context);
        video.addView(FloatingPlayer.getInstance().getKSYTextureView());
        FloatingPlayer.getInstance().getKSYTextureView().setOnTouchListener(mTouchListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnPreparedListener(mOnPreparedListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnErrorListener(mOnErrorListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnInfoListener(mOnInfoListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnCompletionListener(mOnCompletionListener);
        FloatingPlayer.getInstance().getKSYTextureView().setVolume(1.0f, 1.0f);
        // The gesture volume baseline must match the player volume, so both start at 1.0 together.
        startVol = 1.0f;
        currentVol = 1.0f;
        changeSettings();

        try {
            if (deviceBean.getIsOnline() == 1) {
                Dialog.show();
                FloatingPlayer.getInstance().getKSYTextureView().setDataSource(mDataSource);
                FloatingPlayer.getInstance().getKSYTextureView().shouldAutoPlay(false);
                FloatingPlayer.getInstance().getKSYTextureView().prepareAsync();
                if (mController != null) {
                    mController.setPlayState(PlayStateEnum.PlayState.PLAY);
                }
            } else {
                if (mMediaTipsView.getVisibility() == View.GONE) {
                    mMediaTipsView.setVisibility(View.VISIBLE);
                }
                if (mController != null) {
                    mController.setPlayState(PlayStateEnum.PlayState.PAUSE);
                }
                mMediaTipsView.setShowView(PlayStateEnum.TipViewType.OFFLINE_TIP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // isPlaying is written as true even when the camera is offline and nothing was prepared.
        editor.putBoolean("isPlaying", true);
        editor.commit();
    }

    /**
     * Reattaches the existing shared player view with this activity's listeners and marks it as
     * coming back from sharing, without setting a source or preparing again.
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

    /**
     * Reads player options from the SETTINGS preferences, with defaults of buffer time 6, buffer
     * size 25, prepare timeout 10, read timeout 30, no looping and speed 1.0. Only positive buffer
     * and timeout values are applied. useHwDecoder is set from the decode choice and is also what
     * makes onScreenCapClick refuse to record.
     */
    private void changeSettings() {
        chooseDecode = mSettings.getString("choose_decode", "undefined");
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
        // Both timeouts go to the player as a pair, so both must be positive for either to be
        // applied.
        if (prepareTimeout > 0 && readTimeout > 0) {
            FloatingPlayer.getInstance().getKSYTextureView().setTimeout(prepareTimeout, readTimeout);
        }
        if (chooseDecode.equals("useharddecode")) {
            useHwDecoder = true;
        } else {
            useHwDecoder = false;
        }

        FloatingPlayer.getInstance().getKSYTextureView().setLooping(isLooping);

        // 12: white list check finished
        if (useHwDecoder && KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264() ||
                    KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                FloatingPlayer.getInstance().getKSYTextureView().setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO);
            }
        }
        float speed = mSettings.getFloat("times", (float) 1.0);
        FloatingPlayer.getInstance().getKSYTextureView().setSpeed(speed);
    }

    /**
     * Moves to the next segment when there is one. It builds the URL from the decrypted host plus
     * the segment path, resets the player and prepares it. Example: with 3 segments and
     * reviewPosition 1 it loads index 2; at index 2 the test 3 < 3 fails and playback stops at the
     * end of the day.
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
            reviewPosition += 1;
            // The player is reset first so the new source replaces the finished one.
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
                    mController.setPlayState(PlayStateEnum.PlayState.PLAY);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Dialog.show();
            changeSettings();
        }
    }

    /**
     * Switches the player to url. A null url is ignored. Without a player view it falls back to
     * startToPlay, which uses the mDataSource just stored and the current camera's online flag.
     * Otherwise the player is reset and prepared again, and the settings are applied after
     * prepareAsync has been requested.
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
            return;
        }
        FloatingPlayer.getInstance().getKSYTextureView().reset();
        try {
            FloatingPlayer.getInstance().getKSYTextureView().setDataSource(url);
            FloatingPlayer.getInstance().getKSYTextureView().shouldAutoPlay(false);
            FloatingPlayer.getInstance().getKSYTextureView().prepareAsync();
            if (mController != null) {
                mController.setPlayState(PlayStateEnum.PlayState.PLAY);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Dialog.show();
        changeSettings();
    }

    /**
     * Reopens mDataSource after a resolution switch using softReset instead of a full reset.
     * isChangingClarity makes onPrepared seek to changing_clarity_time before starting.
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
                    mController.setPlayState(PlayStateEnum.PlayState.PLAY);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Dialog.show();
        }
    }

    public boolean isAutoHideController() {
        return mAutoHideController;
    }

    public void setAutoHideController(boolean b) {
        mAutoHideController = b;
    }

    /**
     * Returns the player's current position, or -1 when no texture view exists. saveVideo stores
     * it as startTime, and UPDATE_SEEK_BAR_STATUS calls it for its log line.
     */
    public long getVideoProgress() {
        if (FloatingPlayer.getInstance().getKSYTextureView() == null) {
            return -1;
        }
        long pos = FloatingPlayer.getInstance().getKSYTextureView().getCurrentPosition();
        Log.i("zgl", "getVideoProgress:" + pos);
        return pos;
    }

    /**
     * mkdir creates only the last folder of each path, so DCIM itself has to exist already for
     * these folders to be made.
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
     * Shows the bottom controller and the toolbar for the current orientation with slide-in
     * animations. In landscape it also shows the status and navigation bars, the operation panel
     * unless recording, and the landscape ruler in playback unless recording. Views that are
     * already visible are left alone, so repeated calls only restart the hide timer.
     */
    private void showController() {
        resetHideTimer();
        if (currentState == 1) {
            showStatusBar();
            DeviceUtils.showNavigationBar(this, true);
        }
        if (mController.getVisibility() == View.GONE) {
            mController.setVisibility(View.VISIBLE);
            mController.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_bottom);
            mController.startAnimation(animation);
        }
        if (mVodMainToolbar.getVisibility() == View.GONE && currentState == 0) {
            mVodMainToolbar.setVisibility(View.VISIBLE);
            mVodMainToolbar.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_top);
            mVodMainToolbar.startAnimation(animation);
        }
        if (mMediaToolbarL.getVisibility() == View.GONE && currentState == 1) {
            mMediaToolbarL.setVisibility(View.VISIBLE);
            mMediaToolbarL.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_top);
            mMediaToolbarL.startAnimation(animation);
        }
        if (currentState == 1) {
            if (!isRecorder && mOperationView.getVisibility() == View.GONE) {
                mOperationView.setVisibility(View.VISIBLE);
                mOperationView.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_right);
                mOperationView.startAnimation(animation);
            }
            if (isPlayback && !isRecorder && mMediaPlayBackControllerL.getVisibility() == View.GONE) {
                mMediaPlayBackControllerL.setVisibility(View.VISIBLE);
                mMediaPlayBackControllerL.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_bottom);
                mMediaPlayBackControllerL.startAnimation(animation);
            }
        }
        isShowController = true;
    }

    /**
     * Mirror of showController. Each visible view slides out and is set GONE in its animation end
     * callback, so it stays VISIBLE until the animation finishes. In landscape the status and
     * navigation bars are hidden first.
     */
    private void hideController() {
        if (currentState == 1) {
            hideStatusBar();
            DeviceUtils.showNavigationBar(this, false);
        }
        if (mController.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_bottom);
            animation.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mController.setVisibility(View.GONE);
                }
            });
            mController.startAnimation(animation);
        }

        if (mVodMainToolbar.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_top);
            animation.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mVodMainToolbar.setVisibility(View.GONE);
                }
            });
            mVodMainToolbar.startAnimation(animation);
        }

        if (mMediaToolbarL.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_top);
            animation.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mMediaToolbarL.setVisibility(View.GONE);
                }
            });
            mMediaToolbarL.startAnimation(animation);
        }

        if (currentState == 1) {
            if (!isRecorder && mOperationView.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_right);
                animation.setAnimationListener(new AnimationImp() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        mOperationView.setVisibility(View.GONE);
                    }
                });
                mOperationView.startAnimation(animation);
            }

            if (isPlayback && !isRecorder && mMediaPlayBackControllerL.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_bottom);
                animation.setAnimationListener(new AnimationImp() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        mMediaPlayBackControllerL.setVisibility(View.GONE);
                    }
                });
                mMediaPlayBackControllerL.startAnimation(animation);
            }
        }

        isShowController = false;
    }

    /**
     * Toggles each part on its own visibility instead of isShowController. The hide timer is only
     * restarted when the controller appears, and the flag is not updated here.
     */
    private void showOrHideController() {
        if (mController.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_bottom);
            animation.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mController.setVisibility(View.GONE);
                }
            });
            mController.startAnimation(animation);
        } else {
            mController.setVisibility(View.VISIBLE);
            mController.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_bottom);
            mController.startAnimation(animation);
            resetHideTimer();
        }
        if (mVodMainToolbar.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_top);
            animation.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mVodMainToolbar.setVisibility(View.GONE);
                }
            });
            mVodMainToolbar.startAnimation(animation);
        } else {
            mVodMainToolbar.setVisibility(View.VISIBLE);
            mVodMainToolbar.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_top);
            mVodMainToolbar.startAnimation(animation);
        }

        if (currentState == 1) {
            if (!isRecorder) {
                if (mOperationView.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_right);
                    animation.setAnimationListener(new AnimationImp() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            super.onAnimationEnd(animation);
                            mOperationView.setVisibility(View.GONE);
                        }
                    });
                    mOperationView.startAnimation(animation);
                } else {
                    mOperationView.setVisibility(View.VISIBLE);
                    mOperationView.clearAnimation();
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_right);
                    mOperationView.startAnimation(animation);
                }
            }
            if (isPlayback && !isRecorder) {
                if (mMediaPlayBackControllerL.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_bottom);
                    animation.setAnimationListener(new AnimationImp() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            super.onAnimationEnd(animation);
                            mMediaPlayBackControllerL.setVisibility(View.GONE);
                        }
                    });
                    mMediaPlayBackControllerL.startAnimation(animation);
                } else {
                    mMediaPlayBackControllerL.setVisibility(View.VISIBLE);
                    mMediaPlayBackControllerL.clearAnimation();
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_bottom);
                    mMediaPlayBackControllerL.startAnimation(animation);
                }
            }
        }
    }

    /**
     * Handles touches on the video surface: a tap toggles the controls, and in landscape, vertical
     * swipes in the left or right third change brightness or volume. Returning true claims every
     * event of the gesture for this listener.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            FloatingPlayer.getInstance().getKSYTextureView();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mTouching = false;
                    startX = event.getX();
                    startY = event.getY();
                    leftPosition = full_screen_width / 3;
                    rightPosition = leftPosition * 2;
                    // Because of operator precedence, this reads as: start in the middle third, or
                    // full-screen width not above portrait width, gives false; anything else gives
                    // true. In portrait full_screen_width is 0, so swipes are off. Example with
                    // width 1920: x 300 is brightness, x 1500 is volume, x 900 is neither.
                    isControling = startX >= leftPosition && startX <= rightPosition || full_screen_width <= video_width ? false : true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1) {
                        float curMoveX = event.getX();
                        float curMoveY = event.getY();
                        if (lastMoveX == -1) {
                            lastMoveX = curMoveX;
                            lastMoveY = curMoveY;
                        }
                        movedDeltaX = curMoveX - lastMoveX;
                        movedDeltaY = curMoveY - lastMoveY;
                        // Steps where neither delta exceeds 5 pixels since the previous event
                        // change nothing and leave mTouching alone, so small jitter still ends as
                        // a tap.
                        if (Math.abs(movedDeltaX) > 5 || Math.abs(movedDeltaY) > 5) {
                            // Only mostly vertical moves, where the vertical delta is more than
                            // twice the horizontal one, change brightness or volume; the drag
                            // amount is measured from ACTION_DOWN, not from the last event.
                            if (isControling && Math.abs(movedDeltaY) > Math.abs(movedDeltaX) * 2) {
                                if (startX < leftPosition) {
                                    float changeLight = Display.changeLight(VideoPlayerActivity.this, full_screen_height, startY - event.getY(), getWindow().getAttributes());
                                    mVolumnBrightness.udpateBrightness(changeLight);
                                } else if (startX > rightPosition) {
                                    // One eighth of the full-screen height (integer division)
                                    // equals one volume unit, and the result is clamped to between
                                    // 0 and 2. Example: a height of 1080 gives 135 px per unit;
                                    // dragging up 135 px from startVol 1.0 gives 2.0, and dragging
                                    // down 270 px gives -1, which is clamped to 0 and shows the
                                    // mute text.
                                    currentVol = startVol + (startY - event.getY()) / (full_screen_height / 8);
                                    if (currentVol <= 0) {
                                        currentVol = 0;
                                        mVolumnBrightness.setVolumnText(true);
                                    } else {
                                        mVolumnBrightness.setVolumnText(false);
                                    }
                                    if (currentVol >= 2) {
                                        currentVol = 2;
                                    }
                                    mVolumnBrightness.udpateVolumn(currentVol);
                                }
                            }
                            mTouching = true;
                        }
                        lastMoveX = curMoveX;
                        lastMoveY = curMoveY;
                    }
                    break;
                // Lifting the finger clears the move baseline, hides the volume and brightness
                // overlay and saves the volume as the next swipe's start. The touch counts as a
                // tap only when no significant move or second finger happened.
                case MotionEvent.ACTION_UP:
                    lastMoveX = -1;
                    lastMoveY = -1;
                    Display.getCurrentLight();
                    mVolumnBrightness.hideView();
                    startVol = currentVol;
                    if (!mTouching) {
                        dealTouchEvent();
                    }
                    break;
                // A second finger rules out tap handling for this gesture and records the pinch
                // span and centre.
                case MotionEvent.ACTION_POINTER_DOWN:
                    mTouching = true;
                    if (event.getPointerCount() == 2) {
                        lastSpan = getCurrentSpan(event);
                        centerPointX = getFocusX(event);
                        centerPointY = getFocusY(event);
                    }
                    break;
                // When one of two fingers lifts, the move baseline is cleared so the remaining
                // finger does not produce a jump on its next move.
                case MotionEvent.ACTION_POINTER_UP:
                    if (event.getPointerCount() == 2) {
                        lastMoveX = -1;
                        lastMoveY = -1;
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Straight-line distance between the first two pointers; for example, pointers at (0,0) and
     * (3,4) give 5.
     */
    private double getCurrentSpan(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Midpoint of the first two pointers on each axis.
     */
    private float getFocusX(MotionEvent event) {
        return (event.getX(0) + event.getX(1)) / 2;
    }

    private float getFocusY(MotionEvent event) {
        return (event.getY(0) + event.getY(1)) / 2;
    }

    private void dealTouchEvent() {
        if (isShowController) {
            hideController();
        } else {
            showController();
        }
    }

    private RelativeLayout mVodMainVideo;

    /**
     * Lays out landscape: the content fills its parent, the controls show, and the landscape
     * toolbar and operation panel replace the portrait toolbar. In playback the portrait ruler
     * stops and hands its current time to the landscape ruler, which stays hidden while recording.
     * While recording, the capture panel is shown and the operation panel hidden.
     */
    private void showLandscapePanel() {
        showStatusBar();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        content.setLayoutParams(layoutParams);
        showController();
        boolean firstOrientation = isFirstConfigurationChanged;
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
            mMediaPlayBackControllerL.setCurrentTimeMillis(mMediaPlayBackControllerV.getCurrentTimeMillis());
            mMediaPlayBackView.showView(1, true);
        }
        if (isRecorder) {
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
     * Restores the measured portrait height and the portrait toolbar and hides the landscape-only
     * panels and the more-settings panel. In playback it passes the landscape ruler's time to the
     * portrait ruler, which stays hidden while recording.
     */
    private void showPortraitPanel() {
        showStatusBar();
        // video_height stays 0 until the layout listener in initView has run once.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, video_height);
        content.setLayoutParams(p);
        DeviceUtils.showNavigationBar(VideoPlayerActivity.this, true);
        showController();
        mOperationView.setVisibility(View.GONE);
        mMediaToolbarL.setVisibility(View.GONE);
        mVodMainToolbar.setVisibility(View.VISIBLE);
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
     * Clears fullscreen and no-limits so the status bar shows again; hideStatusBar below sets the
     * same two flags.
     */
    private void showStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void hideStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Saves the current frame as a JPEG in DCIM/image. The name is built from worker, department,
     * shop, camera and a yyyyMMddHHmmss stamp. It logs the action as type 7, offers upload as type
     * 1, inserts the image into the media store and notifies the scanner. The screenshot buttons
     * disabled by onScreenShotClick come back on a missing frame, an I/O error or an answer to the
     * dialog.
     */
    private void saveBitmap() {
        String filePath = "a_" + UserPreferenceUtils.getInstance(this).getWorkerName() + "(" + UserPreferenceUtils.getInstance(this).getDeptName() +
                ")_" + deviceBean.getShopName() + "_" + deviceBean.getCameraName() + "_" +
                DateUtils.getDateTime(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".jpg";
        File file = new File(imageFile, filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fout = null;
        Bitmap bitmap = FloatingPlayer.getInstance().getKSYTextureView().getScreenShot();
        // When the player returns no bitmap, the buttons are re-enabled and nothing is logged or
        // offered.
        if (bitmap == null) {
            setScreenshotClickAble(true);
            return;
        }
        try {
            if (deviceBean != null) {
                SimpleDateFormat simpleDateFormats = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dates = simpleDateFormats.format(System.currentTimeMillis());
                loadSaveCz("7", "对" + deviceBean.getShopName() + "的" + deviceBean.getCameraName() + "设备进行截图（时间为" + dates + "）");
            }
            fout = new FileOutputStream(file);
            // Quality 100 writes the JPEG at full quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();
            showDialog("是否上传云盘", file.getAbsolutePath(), 1);
            MediaStore.Images.Media.insertImage(this.context.getContentResolver(), file.getAbsolutePath(), filePath, null);
            Uri uri = Uri.fromFile(file);
            this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (FileNotFoundException e) {
            setScreenshotClickAble(true);
            e.printStackTrace();
        } catch (IOException e) {
            setScreenshotClickAble(true);
            e.printStackTrace();
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Player position saved in onPause; onPrepared seeks here after onRestart.
     */
    private long quit_time;

    /**
     * Starts recording from the current player. It resets every recording flag and the second
     * count, and names the .mp4 like screenshots. It configures 800000 bit/s video, 3-second key
     * frames and 64000 bit/s audio, attaches the recorder to the player's KSYMediaPlayer and
     * starts it. A daemon timer then ticks once per second.
     */
    private void saveVideo() {
        cap_stop = false;
        screenCapTime = 0;
        isPlayReLoadWhenCap = false;
        isRecorderTime10 = false;
        isRecorderTime10Mins = false;
        isPlayErroWhenCap = false;
        isAvailableSize = false;
        // Any earlier recording timer is cancelled so only one tick source writes the recording
        // flags.
        if (cap_timer != null) {
            cap_timer.cancel();
            cap_timer = null;
        }
        KSYMediaRecorderConfig config = new KSYMediaRecorderConfig();
        String filePath = "a_" + UserPreferenceUtils.getInstance(this).getWorkerName() + "(" + UserPreferenceUtils.getInstance(this).getDeptName() +
                ")_" + deviceBean.getShopName() + "_" + deviceBean.getCameraName() + "_" +
                DateUtils.getDateTime(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".mp4";
        File file = new File(videoFile, filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        videoPath = videoFile.getAbsolutePath() + "/" + filePath;
        config.setVideoBitrate(800000);
        config.setKeyFrameIntervalSecond(3);
        config.setAudioBitrate(64000);
        mMediaRecorder = new KSYMediaRecorder(config, videoPath);
        try {
            KSYMediaPlayer player = null;
            if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
                player = FloatingPlayer.getInstance().getKSYTextureView().getMediaPlayer();
            }
            if (player != null) {
                mMediaRecorder.init(player);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaRecorder.start();
        startTime = getVideoProgress();
        Log.i("zgl", "startTime:" + startTime);

        cap_timer = new Timer(true);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Each tick checks free storage first, and below 50 it requests a stop. A stop
                // request or more than 600 counted seconds stops the recorder, fills the limit and
                // minimum flags, posts CAP_FINISHED and cancels the timer. Otherwise one second is
                // counted unless buffering. Example: stopping at 9 deletes the clip, and reaching
                // 601 sets the limit flag.
                long availableSize = DeviceUtils.getAvailableSize(VideoPlayerActivity.this);
                Log.i("zgl", "getDataTotalSize:" + availableSize + "M");
                if (availableSize < 50) {
                    cap_stop = true;
                    isAvailableSize = true;
                } else {
                    isAvailableSize = false;
                }
                if (cap_stop || screenCapTime > 600) {
                    mMediaRecorder.stop();
                    if (screenCapTime > 600) {
                        isRecorderTime10Mins = true;
                    } else {
                        isRecorderTime10Mins = false;
                    }
                    if (screenCapTime >= 10) {
                        isRecorderTime10 = true;
                    } else {
                        isRecorderTime10 = false;
                    }
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(CAP_FINISHED);
                    }
                    cap_timer.cancel();
                    isRecorder = false;
                } else {
                    if (!isLoading) {
                        screenCapTime += 1;
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(CAP_UPDATE);
                        }
                    }
                }
            }
        };
        cap_timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Deletes only a regular file; a missing path or a directory is left as it is.
     */
    private void deleteFileByPath(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Handles the manager's chat and phone icons. Chat logs type 11 and opens a one-to-one session
     * by calling startP2PSession through reflection with the employee number; reflection errors
     * are only printed. Phone logs type 10, collects up to three distinct numbers, dials directly
     * when there is one and offers a bottom sheet when there are several.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.iv_message) {
            if (thoseResponseEntity != null) {
                if (thoseResponseEntity.getManagerEmp() != null) {
                    if (!TextUtils.isEmpty(thoseResponseEntity.getManagerEmp().getEmpName())) {
                        loadSaveCz("11", "巡查" + branchName + "时，触发了与" + thoseResponseEntity.getManagerEmp().getEmpName() + "的乐聊沟通");
                    }
                    if (!TextUtils.isEmpty(thoseResponseEntity.getManagerEmp().getEmpNo())) {
                        try {
                            Class ChatSession = Class.forName("com.belrario.chat.session.SessionHelper");
                            Method startP2PSession = ChatSession.getDeclaredMethod("startP2PSession", Context.class, String.class);
                            startP2PSession.invoke(ChatSession, mContext, thoseResponseEntity.getManagerEmp().getEmpNo());
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showSingletonToast("系统异常");
                    }
                } else {
                    ToastUtil.showSingletonToast("系统异常");
                }
            } else {
                ToastUtil.showSingletonToast("系统异常");
            }
        } else if (id == R.id.iv_phone) {
            if (thoseResponseEntity != null) {
                if (thoseResponseEntity.getManagerEmp() != null) {
                    if (!TextUtils.isEmpty(thoseResponseEntity.getManagerEmp().getEmpName())) {
                        loadSaveCz("10", "巡查" + branchName + "时，触发了与" + thoseResponseEntity.getManagerEmp().getEmpName() + "的电话沟通");
                    }
                    phoneList = new ArrayList<>();
                    titles = "";
                    if (!TextUtils.isEmpty(thoseResponseEntity.getManagerEmp().getEmpName())) {
                        titles = "拨打" + thoseResponseEntity.getManagerEmp().getEmpName();
                    } else {
                        titles = "选择联系方式";
                    }
                    if (!TextUtils.isEmpty(thoseResponseEntity.getManagerEmp().getComPhone())) {
                        phoneList.add(thoseResponseEntity.getManagerEmp().getComPhone());
                    }
                    if (!TextUtils.isEmpty(thoseResponseEntity.getManagerEmp().getPhone())) {
                        // contains keeps duplicates out; for example, if the company phone and the
                        // mobile number are equal, the list holds one entry and the number is
                        // dialled without a sheet.
                        if (!phoneList.contains(thoseResponseEntity.getManagerEmp().getPhone())) {
                            phoneList.add(thoseResponseEntity.getManagerEmp().getPhone());
                        }
                    }
                    if (!TextUtils.isEmpty(thoseResponseEntity.getManagerEmp().getTel())) {
                        if (!phoneList.contains(thoseResponseEntity.getManagerEmp().getTel())) {
                            phoneList.add(thoseResponseEntity.getManagerEmp().getTel());
                        }
                    }
                    if (phoneList.size() == 0) {
                        ToastUtil.showSingletonToast("暂无联系方式");
                    }
                    if (phoneList.size() > 1) {
                        BottomSheetUtil.getInstance().showNewTypeWithIcon(VideoPlayerActivity.this, getSupportFragmentManager(), titles, phoneList, -1, R.mipmap.icon_phone_video, new OnNewTypeWithIconListener() {
                            @Override
                            public void onIcon(int position) {
                                IntentUtils.callPhone(VideoPlayerActivity.this, phoneList.get(position));
                            }

                            @Override
                            public void ok(int position) {
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    } else if (phoneList.size() == 1) {
                        IntentUtils.callPhone(VideoPlayerActivity.this, phoneList.get(0));
                    }
                } else {
                    ToastUtil.showSingletonToast("系统异常");
                }
            } else {
                ToastUtil.showSingletonToast("系统异常");
            }
        }
    }

    /**
     * Posts an audit entry with a type code and readable text for the current worker, and ignores
     * the result. Callers use 5 for viewing segments, 6 for recording, 7 for screenshots, 10 for
     * phone and 11 for chat.
     */
    private void loadSaveCz(String type, String content) {
        String url = HostManage.getBaseUrl(this) + "/aisecurity/main/saveLog";
        Map<String, String> params2 = new HashMap<>();
        params2.put("type", "" + type);
        params2.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params2.put("content", "" + content);
        params2.put("sourceType", "2");
        params2.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params2, new FastJsonCallback(mContext, url, params2) {
            @Override
            public void _onError(String error) {
            }

            @Override
            public void onResponse(HttpRes mResultRes) {
            }
        });
    }

    /**
     * Replaces any pending MSG_HIDE_CONTROLLER with a new one 5000 ms away, so the controls hide 5
     * seconds after the last interaction. It does nothing when auto-hide is off or after
     * videoPlayEnd set mHandler to null.
     */
    private void resetHideTimer() {
        if (!isAutoHideController()) {
            return;
        }
        Handler handler = mHandler;
        if (handler != null) {
            handler.removeMessages(MSG_HIDE_CONTROLLER);
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 5000);
        }
    }

    /**
     * Cancels auto-hide and forces the controller to the requested visibility without animation.
     */
    private void stopHideTimer(boolean show) {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_HIDE_CONTROLLER);
        }
        mController.clearAnimation();
        mController.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Restarts the 5-second countdown that hides the ruler time popup; unlike the controller
     * timer, it does not depend on the auto-hide setting.
     */
    private void resetHidePopTimer() {
        Handler handler = mHandler;
        if (handler != null) {
            handler.removeMessages(MSG_HIDE_TIME);
            handler.sendEmptyMessageDelayed(MSG_HIDE_TIME, 5000);
        }
    }

    /**
     * In landscape, back only returns to portrait. In portrait, a running recording needs
     * confirmation first, where button 1 deletes the clip. Leaving releases the player, finishes
     * the activity and posts the counted time.
     */
    @Override
    public void onBackPressed() {
        if (currentState == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (isRecorder) {
                showDialog("正在录像中，是否放弃录像?", new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                        // 1: confirm button
                        if (which == 1) {
                            isCancelRecorder = true;
                            isRecorder = false;
                            cap_stop = true;
                            deleteFileByPath(videoPath);
                            videoPlayEnd();
                            finish();
                            loadTjTime();
                        }
                    }
                }, "取消", "确定");
            } else {
                videoPlayEnd();
                finish();
                loadTjTime();
            }
        }
    }

    /**
     * Coming back from the stopped state rebuilds the player, and comeBackFromRestart makes
     * onPrepared seek to quit_time and restore the earlier play or pause state.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        comeBackFromRestart = true;
        startToPlay();
    }

    /**
     * On every resume, registers the network listener and opens the inspection again. It either
     * resolves a new location or reuses the caller's, then calls loadXd, which ends in a counter
     * freshly seeded from the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NetStateUtil.registerNetState(this, netChangeListener);
        if (TextUtils.isEmpty(locationStr)) {
            locadingStartAddres();
        } else {
            startAddres = locationStr;
            latitudeStart = latitudeStr;
            longitudeStart = longitudeStr;
            if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getShopNumber())) {
                loadXd();
            } else {
                ToastUtil.showSingletonToast("数据异常");
                finish();
            }
        }
    }

    /**
     * Saves whether the player was playing and its position for onRestart, pauses it and stops the
     * moving ruler. It also asks any recording to stop at its next tick and halts the viewing
     * timer. The count itself is posted by the background listener, back handling and onDestroy.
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
                mController.setPlayState(PlayStateEnum.PlayState.PAUSE);
            }
            if (isPlayback) {
                if (currentState == 0) {
                    mMediaPlayBackControllerV.stopMove();
                } else {
                    mMediaPlayBackControllerL.stopMove();
                }
            }
        }
        // Leaving the screen ends a running recording; the timer's next tick stops the recorder
        // and posts CAP_FINISHED.
        cap_stop = true;
        mHandler2.removeMessages(TIME_UPDATE);
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        if (timerTask2 != null) {
            timerTask2.cancel();
            timerTask2 = null;
        }
    }

    /**
     * On loss of network, playback is paused behind the error tip with a toast. On mobile data, an
     * online camera that has not been paused is paused once and shows the data tip, unless the
     * user has already chosen to continue.
     */
    private NetStateUtil.NetChangeListener netChangeListener = new NetStateUtil.NetChangeListener() {
        @Override
        public void onNetStateChange(int netState) {
            switch (netState) {
                // no network
                case 997:
                    playPause();
                    if (mMediaTipsView.getVisibility() == View.GONE) {
                        mMediaTipsView.setVisibility(View.VISIBLE);
                    }
                    mMediaTipsView.setShowView(PlayStateEnum.TipViewType.LOADING_ERROR);
                    ToastUtil.showSingletonToast(VideoPlayerActivity.this, "没有监测到网络,请检查网络连接");
                    break;
                // mobile network
                case 999:
                    if (!isNotWifi && deviceBean.getIsOnline() == 1) {
                        if (mMediaTipsView.getVisibility() == View.GONE) {
                            mMediaTipsView.setVisibility(View.VISIBLE);
                        }
                        mMediaTipsView.setShowView(PlayStateEnum.TipViewType.NET_TIP);
                        // isPause keeps repeated notifications from pausing again and again.
                        if (!isPause) {
                            if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
                                FloatingPlayer.getInstance().getKSYTextureView().pause();
                                editor.putBoolean("isPlaying", false);
                                if (mController != null) {
                                    mController.setPlayState(PlayStateEnum.PlayState.PAUSE);
                                }
                                if (mMediaLoading.getVisibility() == View.VISIBLE) {
                                    Dialog.dismiss();
                                }
                                isPause = true;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a picker for year, month and day, starting at today. A date later than now, or before
     * now minus four days, is rejected with a toast. Otherwise segments for that day are requested
     * in yyyyMMdd form and the day label is updated. Cancel leaves playback mode, and submit
     * returns the date and closes the picker.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date == null) {
                    mMediaPlayBackControllerV.setTvDay("");
                } else {
                    Calendar today = Calendar.getInstance();
                    Calendar dategregorianCalendar = Calendar.getInstance();
                    // The lower bound is the current moment moved back four calendar days, so a
                    // pick five days back is rejected and one three days back is accepted.
                    dategregorianCalendar.add(Calendar.DATE, -4);
                    if (date.after(today.getTime())) {
                        VideoToastUtil.showToast("无法查看当前日期后的视频");
                    } else if (date.before(dategregorianCalendar.getTime())) {
                        VideoToastUtil.showToast("仅支持查看前三天视频");
                    } else {
                        String time = getTime(date);
                        getCameraReview(DateUtils.getTimeStr("yyyyMMdd", date));
                        mMediaPlayBackControllerV.setTvDay(time);
                    }
                }
            }
        }).setLayoutRes(R.layout.pickerview_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                btnCancel.setText("取消");
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        pvTime.dismiss();
                        mMediaPlayBackControllerV.setTvDayStatus(false);
                        // Cancel turns playback mode off and tells the controller and the portrait
                        // operation view about it.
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
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        pvTime.returnData();
                        pvTime.dismiss();
                        mMediaPlayBackControllerV.setTvDayStatus(false);
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(18)
                .setLineSpacingMultiplier(2f)
                .setDate(selectedDate)
                .setBackgroundId(0xb3000000) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    /**
     * Formats a date with a two-digit year, month and day, each followed by its Chinese unit
     * character, for the day label.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yy年MM月dd日");
        return format.format(date);
    }

    /**
     * Releases the player, the network listener, the viewing timer and the foreground listener,
     * then posts the final count.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayEnd();
        NetStateUtil.unregisterNetState(VideoPlayerActivity.this);
        mHandler2.removeMessages(TIME_UPDATE);
        if (timer2 != null) {
            timer2.cancel();
            mHandler2.removeMessages(TIME_UPDATE);
            timer2 = null;
        }
        if (timerTask2 != null) {
            timerTask2.cancel();
            timerTask2 = null;
        }
        ForegroundCallbacks.get().removeListener(listener);
        loadTjTime();
    }

    /**
     * Destroys the shared player and sets mHandler to null, so later sends and resetHideTimer do
     * nothing. It also empties mDataSource and records isPlaying as false.
     */
    private void videoPlayEnd() {
        if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
            FloatingPlayer.getInstance().destroy();
        }
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_SEEK_BAR_STATUS);
            mHandler = null;
        }
        mDataSource = "";
        editor.putBoolean("isPlaying", false);
        editor.commit();
    }

    /**
     * Listener with empty methods, so the hide animations only need to override onAnimationEnd.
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
     * Ends a recording on the UI side. It clears isRecorder, asks the recording timer to stop,
     * hides the recording views and updates the operation views and controller. It then brings
     * back the playback views that recording had hidden; the landscape ruler only returns when the
     * controls are shown. The timer's CAP_FINISHED then decides between deleting and uploading.
     */
    private void screenCapStopUpdateView() {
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
     * The play and pause button does nothing when the camera is offline or a tip covers the video,
     * is refused while recording, and otherwise toggles based on isPause.
     */
    @Override
    public void onPlayTurn() {
        if (deviceBean.getIsOnline() == 1 && mMediaTipsView.getVisibility() != View.VISIBLE) {
            if (isRecorder) {
                VideoToastUtil.showToast("录像中，请先终止录像后再操作");
            } else {
                resetHideTimer();
                if (isPause) {
                    playReStart();
                } else {
                    playPause();
                }
                editor.commit();
            }
        }
    }

    /**
     * The expand button forces landscape, which onConfigurationChanged then lays out, and hides
     * the fill-report bar that onBackClick shows again.
     */
    @Override
    public void onPageClick() {
        resetHideTimer();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        linerarFillReport.setVisibility(View.GONE);
    }

    /**
     * Opens the shared resolution and speed panel in resolution mode.
     */
    @Override
    public void onResolutionClick() {
        resetHideTimer();
        mMediaResolutionOrSpeedViewV.setVisibility(View.VISIBLE);
        mMediaResolutionOrSpeedViewV.showType(MediaResolutionOrSpeedViewV.ShowType.RESOLUTION);
    }

    /**
     * Cancels auto-hide and keeps the controller and the portrait toolbar visible.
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
     * Toggles the speed list inside the shared panel. If the panel shows speed it closes; if it
     * shows resolution it switches to speed; if it is hidden it opens in speed mode. The highlight
     * on the portrait ruler's speed label follows each case.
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
     * Marks the chosen speed in both menus and closes them. When a player exists, it applies the
     * speed and passes it to both rulers, and the portrait ruler's label shows speed_str.
     */
    @Override
    public void onRateChange(float speed, String speed_str) {
        if (mMorePanel != null) {
            mMorePanel.setSpeedSelected(speed);
        }
        if (mMediaResolutionOrSpeedViewV != null) {
            mMediaResolutionOrSpeedViewV.setSpeedSelected(speed);
        }
        if (mMorePanel.getVisibility() == View.VISIBLE) {
            mMorePanel.setVisibility(View.GONE);
        }
        if (mMediaResolutionOrSpeedViewV.getVisibility() == View.VISIBLE) {
            mMediaResolutionOrSpeedViewV.setVisibility(View.GONE);
        }
        if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
            FloatingPlayer.getInstance().getKSYTextureView().setSpeed(speed);
            if (mMediaPlayBackControllerV != null) {
                mMediaPlayBackControllerV.setSpeed(speed);
                mMediaPlayBackControllerV.setTvSpeedStatus(false);
                mMediaPlayBackControllerV.setTvSpeed(speed_str);
            }
            if (mMediaPlayBackControllerL != null) {
                mMediaPlayBackControllerL.setSpeed(speed);
            }
        }
    }

    /**
     * Type 1 picks the getRtmpLc variant of the decrypted live URL, type 2 the getRtmpBq variant,
     * and any other value the default getRtmpUrl. changeClarity then reopens the stream.
     */
    @Override
    public void onResolutionChange(int type, String resolution) {
        if (mMorePanel != null) {
            mMorePanel.setResolutionSelected(type);
        }
        if (mMediaResolutionOrSpeedViewV != null) {
            mMediaResolutionOrSpeedViewV.setResolutionSelected(type);
        }
        if (mMorePanel.getVisibility() == View.VISIBLE) {
            mMorePanel.setVisibility(View.GONE);
        }
        if (mMediaResolutionOrSpeedViewV.getVisibility() == View.VISIBLE) {
            mMediaResolutionOrSpeedViewV.setVisibility(View.GONE);
        }
        mController.updateResolutionTxt(resolution);
        if (type == 1) {
            mDataSource = PlayUrlUtils.getRtmpLc(AesUtil.aesDecrypt(deviceBean.getLiveUrl(), AES_KEY));
        } else if (type == 2) {
            mDataSource = PlayUrlUtils.getRtmpBq(AesUtil.aesDecrypt(deviceBean.getLiveUrl(), AES_KEY));
        } else {
            mDataSource = PlayUrlUtils.getRtmpUrl(AesUtil.aesDecrypt(deviceBean.getLiveUrl(), AES_KEY));
        }
        changeClarity();
    }

    /**
     * A touch on the video closes the more-settings and resolution/speed popups.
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
     * A fresh picker is built on every click, so it always opens at today.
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
     * The screenshot buttons are disabled before saving so a second tap cannot start another
     * capture; saveBitmap or its dialog turns them back on.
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
     * Toggles recording. Hardware decoding blocks it. Stopping is refused under 10 counted
     * seconds. Starting is refused at 50 or less available storage, while the running timer only
     * stops below 50, so exactly 50 can neither start nor stop it. A start logs type 6, shows
     * recording views for the orientation, calls saveVideo and hides the playback views.
     */
    @Override
    public void onScreenCapClick() {
        isCancelRecorder = false;
        if (isShowController) {
            resetHideTimer();
        }
        if (useHwDecoder) {
            ToastUtil.showSingletonToast(this, "录制视频请切换至软解", true);
        } else {
            if (isRecorder) {
                if (screenCapTime < 10) {
                    VideoToastUtil.showToast("录像必须大于10s，请稍后再操作");
                    return;
                }
                screenCapStopUpdateView();
            } else {
                if (DeviceUtils.getAvailableSize(this) <= 50) {
                    VideoToastUtil.showToast("存储空间低于50M，已取消录像");
                    return;
                }
                if (deviceBean != null) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String date = simpleDateFormat.format(System.currentTimeMillis());
                    loadSaveCz("6", "对" + deviceBean.getShopName() + "的" + deviceBean.getCameraName() + "设备进行录像（时间为" + date + ")");
                }
                isRecorder = true;
                mMediaRecorderView.setVisibility(View.VISIBLE);
                mMediaRecorderView.showTime(currentState);
                mOperationView.setRecorderStatus(isRecorder);
                mMediaOperationViewV.setRecorderStatus(isRecorder);
                saveVideo();
                if (currentState == 1) {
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
            }
        }
    }

    /**
     * Asks before discarding a running recording. The discard path deletes the clip and sets
     * isCancelRecorder, so the CAP_FINISHED that follows skips the upload prompt.
     */
    @Override
    public void onCancelScreenCapClick() {
        if (isShowController) {
            resetHideTimer();
        }
        if (isRecorder) {
            showDialog("正在录像中，是否放弃录像?", new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    // 0: cancel button, which here means giving up the recording
                    if (which == 0) {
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
     * Opens the album screen listing saved captures.
     */
    @Override
    public void onScreenVideoClick() {
        Intent intent = new Intent(this, AlbumActivity.class);
        startActivity(intent);
    }

    /**
     * Toggles playback mode. In portrait, entering opens the date picker and segments load once a
     * date is chosen; in landscape, today's segments load at once. Leaving, in either orientation,
     * stops both rulers, resets their speed to 1.0, hides playback views and returns to the live
     * stream or the offline tip.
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
                        mController.setPlayState(PlayStateEnum.PlayState.PAUSE);
                    }
                    mMediaTipsView.setShowView(PlayStateEnum.TipViewType.OFFLINE_TIP);
                } else {
                    playVideo(AesUtil.aesDecrypt(deviceBean.getLiveUrl(), AES_KEY));
                }
            }
        } else if (currentState == 1) {
            if (isPlayback) {
                getCameraReview(DateUtils.getTimeStr("yyyyMMdd", new Date()));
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
                        mController.setPlayState(PlayStateEnum.PlayState.PAUSE);
                    }
                    mMediaTipsView.setShowView(PlayStateEnum.TipViewType.OFFLINE_TIP);
                } else {
                    playVideo(AesUtil.aesDecrypt(deviceBean.getLiveUrl(), AES_KEY));
                }
            }
        }
        if (mController != null) {
            mController.setPlayType(isRecorder, isPlayback, currentState);
        }
    }

    @Override
    public void onProgressTurn(PlayStateEnum.ProgressState state, int progress) {
    }

    /**
     * Acts on the camera's stored dataValue rather than the isFocus argument: a value of 1 shows
     * as followed, so it unfollows, and any other value follows.
     */
    @Override
    public void onFocusClick(boolean isFocus) {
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
     * The more-settings panel is refused during recording and otherwise opens for the current
     * playback state.
     */
    @Override
    public void onMoreSettingClick() {
        if (isShowController) {
            resetHideTimer();
        }
        if (isRecorder) {
            VideoToastUtil.showToast("录像过程禁止操作");
        } else {
            mMorePanel.setVisibility(View.VISIBLE);
            mMorePanel.setPlayType(isPlayback, isRecorder);
        }
    }

    /**
     * The back key is consumed here and routed to onBackClick; every other key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same path as onBackPressed, except that leaving landscape also restores the fill-report bar
     * hidden by onPageClick.
     */
    @Override
    public void onBackClick() {
        if (isShowController) {
            resetHideTimer();
        }
        if (currentState == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            linerarFillReport.setVisibility(View.VISIBLE);
        } else {
            if (isRecorder) {
                showDialog("正在录像中，是否放弃录像?", new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                        // 1: confirm button
                        if (which == 1) {
                            isCancelRecorder = true;
                            isRecorder = false;
                            cap_stop = true;
                            deleteFileByPath(videoPath);
                            videoPlayEnd();
                            finish();
                            loadTjTime();
                        }
                    }
                }, "取消", "确定");
            } else {
                videoPlayEnd();
                finish();
                loadTjTime();
            }
        }
    }

    /**
     * The ruler supplies the day as yyyyMMdd; segments for it are requested and the portrait day
     * label is reformatted to the picker's style.
     */
    @Override
    public void onLastDayClick(String date) {
        if (isShowController) {
            resetHideTimer();
        }
        getCameraReview(date);
        if (mMediaPlayBackControllerV != null) {
            mMediaPlayBackControllerV.setTvDay(DateUtils.changeDateStyle(date, "yyyyMMdd", "yy年MM月dd日"));
        }
    }

    @Override
    public void onNextDayClick(String date) {
        if (isShowController) {
            resetHideTimer();
        }
        getCameraReview(date);
        if (mMediaPlayBackControllerV != null) {
            mMediaPlayBackControllerV.setTvDay(DateUtils.changeDateStyle(date, "yyyyMMdd", "yy年MM月dd日"));
        }
    }

    /**
     * Opens the feedback screen through an ARouter route.
     */
    @Override
    public void onFeedBackClick() {
        ARouter.getInstance().build("/feedback/AppFeedBackActivity").navigation();
    }

    /**
     * Retry from the error tip replays whatever mDataSource holds.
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
     * Accepting mobile data sets isNotWifi so later checks no longer pause for it. A paused player
     * resumes in place in playback mode, while live playback is reopened from mDataSource.
     */
    @Override
    public void onContinueClick() {
        isNotWifi = true;
        if (isPause && FloatingPlayer.getInstance().getKSYTextureView() != null) {
            if (isPlayback) {
                FloatingPlayer.getInstance().getKSYTextureView().start();
                if (mController != null) {
                    mController.setPlayState(PlayStateEnum.PlayState.PLAY);
                }
            } else {
                playVideo(mDataSource);
            }
            editor.putBoolean("isPlaying", true);
            mController.setPlayState(PlayStateEnum.PlayState.PLAY);
            isPause = false;
        }
        if (mMediaTipsView.getVisibility() == View.VISIBLE) {
            mMediaTipsView.setVisibility(View.GONE);
            mMediaTipsView.setViewDismiss();
        }
    }

    /**
     * While a tip covers the video, the menus of the three operation views are disabled, and they
     * are enabled again when the tip closes.
     */
    @Override
    public void onTipsViewShow(boolean isTipsShow) {
        if (isTipsShow) {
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
     * Dragging the portrait ruler shows the time popup and restarts its 5-second hide; landscape
     * drags only keep the controls visible.
     */
    @Override
    public void onDragBar(boolean isDragTouchDown, long time) {
        if (isShowController) {
            resetHideTimer();
        }
        if (currentState == 0) {
            if (mTimepop.getVisibility() == View.GONE) {
                mTimepop.setVisibility(View.VISIBLE);
            }
            if (mTvSelectedTime.getVisibility() == View.VISIBLE) {
                mTvSelectedTime.setText(DateUtils.getDateTime(time, "MM月dd日 HH:mm:ss"));
            }
            resetHidePopTimer();
        } else {
            resetHideTimer();
        }
    }

    /**
     * Updates the popup text while the ruler moves, when the time label is visible.
     */
    @Override
    public void onBarMoving(long time) {
        Log.i("zgl", "onBarMoving:" + time);
        if (mTvSelectedTime.getVisibility() == View.VISIBLE) {
            mTvSelectedTime.setText(DateUtils.getDateTime(time, "MM月dd日 HH:mm:ss"));
        }
    }

    /**
     * Maps the released ruler time to a segment. With no segment, the no-video tip shows and
     * playback pauses. Otherwise seekTimer becomes the offset into that segment, in milliseconds,
     * so a release 150 seconds after its start gives 150000. A different segment is loaded and
     * seeks in onPrepared; the same segment resumes and seeks at once.
     */
    @Override
    public void onBarMoveFinish(long time) {
        resetHidePopTimer();
        if (mTvSelectedTime.getVisibility() == View.VISIBLE) {
            mTvSelectedTime.setText(DateUtils.getDateTime(time, "MM月dd日 HH:mm:ss"));
        }
        int positon = ReviewUtil.getPositionByTime(time, mCameraReview);
        if (positon == -1) {
            if (mMediaTipsView.getVisibility() == View.GONE) {
                mMediaTipsView.setVisibility(View.VISIBLE);
            }
            mMediaTipsView.setShowView(PlayStateEnum.TipViewType.NO_VIDEO_TIP);
            playPause();
            return;
        } else {
            if (mMediaTipsView.getVisibility() == View.VISIBLE) {
                mMediaTipsView.setVisibility(View.GONE);
                mMediaTipsView.setViewDismiss();
            }
        }
        seekTimer = time - DateUtils.transferDateToLong("yyyyMMddHHmmss", mCameraReview.get(positon).getStartTime());
        Log.v("==============seekTimer", "" + seekTimer);
        if (positon != reviewPosition) {
            reviewPosition = positon;
            playVideo(AesUtil.aesDecrypt(mCameraReview.get(reviewPosition).getHttp(), AES_KEY)
                    + mCameraReview.get(reviewPosition).getReviewUrl());
        } else {
            if (isPause) {
                playReStart();
            }
            if (FloatingPlayer.getInstance().getKSYTextureView() != null && seekTimer != -1) {
                FloatingPlayer.getInstance().getKSYTextureView().seekTo(seekTimer, true);
                seekTimer = -1;
            }
        }
    }

    /**
     * Pauses the player, records isPlaying false, dismisses any loading indicator, sets isPause
     * and, in playback, stops the ruler for the current orientation.
     */
    private void playPause() {
        if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
            FloatingPlayer.getInstance().getKSYTextureView().pause();
            editor.putBoolean("isPlaying", false);
            if (mController != null) {
                mController.setPlayState(PlayStateEnum.PlayState.PAUSE);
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
     * Resumes playback. In playback mode it gives up when no segment is selected (reviewPosition
     * -1), otherwise it restarts the ruler for the current orientation. It then hides the tips,
     * starts the player and clears isPause.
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
                mController.setPlayState(PlayStateEnum.PlayState.PLAY);
            }
            isPause = false;
        }
    }

    /**
     * Applies a freshly loaded segment list. An empty list shows the no-video tip and pauses. Both
     * rulers receive the list, and reviewPosition comes from ruler time; the landscape ruler's
     * value wins because it runs last. Then the matching segment is logged as type 5 and played,
     * or the no-video tip shows. An expired segment (isFlag false) still plays after a toast.
     */
    private void setReviewData() {
        if (mCameraReview == null || mCameraReview.size() == 0) {
            if (mMediaTipsView.getVisibility() == View.GONE) {
                mMediaTipsView.setVisibility(View.VISIBLE);
            }
            mMediaTipsView.setShowView(PlayStateEnum.TipViewType.NO_VIDEO_TIP);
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
            if (!mCameraReview.get(reviewPosition).isFlag()) {
                VideoToastUtil.showToast("您查看的回看录像已过期");
            }
            if (deviceBean != null) {
                SimpleDateFormat simpleDateFormats = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dates = simpleDateFormats.format(DateUtils.transferDateToLong("yyyyMMddHHmmss", mCameraReview.get(reviewPosition).getStartTime()));
                loadSaveCz("5", "查看" + deviceBean.getShopName() + "的" + deviceBean.getCameraName() + "设备的回放（从" + dates + "开始)");
            }
            playVideo(AesUtil.aesDecrypt(mCameraReview.get(reviewPosition).getHttp(), AES_KEY)
                    + mCameraReview.get(reviewPosition).getReviewUrl());
        } else {
            if (mMediaTipsView.getVisibility() == View.GONE) {
                mMediaTipsView.setVisibility(View.VISIBLE);
            }
            mMediaTipsView.setShowView(PlayStateEnum.TipViewType.NO_VIDEO_TIP);
            playPause();
        }
    }

    /**
     * Requests the camera's segments for a day given as yyyyMMdd, sent as a JSON msgBody. Success
     * replaces mCameraReview and failure clears it; both paths end in setReviewData, so the rulers
     * and tips always reflect the result.
     */
    private void getCameraReview(String date) {
        showLoadDialog(this, "请求数据");
        Map<String, String> params = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        object.put("cameraId", deviceBean.getCameraId());
        object.put("reviewDate", date);
        params.put("msgBody", JSON.toJSONString(object));
        String url = Api.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50045", "1", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes mResultRes) {
                closeLoadDialog();
                if (mResultRes.isSuccess()) {
                    mCameraReview = JJSMobileOAApi.getNoteList(mResultRes.getData(), CameraReviewBean.class);
                    setReviewData();
                } else {
                    if (mMediaTipsView.getVisibility() == View.GONE) {
                        mMediaTipsView.setVisibility(View.VISIBLE);
                    }
                    mMediaTipsView.setShowView(PlayStateEnum.TipViewType.NO_VIDEO_TIP);
                    mCameraReview.clear();
                    setReviewData();
                    if (mResultRes.getErrorMsg() != null) {
                        VideoToastUtil.showToast(mResultRes.getErrorMsg());
                    } else if (mResultRes.getErrorCode() != null) {
                        VideoToastUtil.showToast(mResultRes.getErrorCode());
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                closeLoadDialog();
                VideoToastUtil.showToast("请求失败，请稍后再试");
                if (mMediaTipsView.getVisibility() == View.GONE) {
                    mMediaTipsView.setVisibility(View.VISIBLE);
                }
                mMediaTipsView.setShowView(PlayStateEnum.TipViewType.NO_VIDEO_TIP);
                mCameraReview.clear();
                setReviewData();
            }
        });
    }

    /**
     * Unfollows the camera. The server's status becomes the bean's dataValue and drives both focus
     * icons, and matching entries in deviceList are set to 2 before the list is redrawn.
     */
    private void cancelCameraAttention(String shopNumber, String cameraId) {
        showLoadDialog(this, "提交数据...");
        Map<String, String> params = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        object.put("shopNumber", shopNumber);
        object.put("cameraId", cameraId);
        params.put("msgBody", JSON.toJSONString(object));
        String url = Api.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50047", "1", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes mResultRes) {
                closeLoadDialog();
                if (mResultRes.isSuccess()) {
                    CameraAttentionBean bean = JJSMobileOAApi.getNoteItem(mResultRes.getData(), CameraAttentionBean.class);
                    if (bean != null) {
                        deviceBean.setDataValue(bean.getStatus());
                        mMediaToolbarL.setFocusedStatus(deviceBean.getDataValue() == 1 ? true : false);
                        mMediaOperationViewV.setFocusedStatus(deviceBean.getDataValue() == 1 ? true : false);
                        VideoToastUtil.showToast("已取消关注");
                        if (deviceList != null) {
                            for (int i = 0; i < deviceList.size(); i++) {
                                if (deviceBean.getCameraId().equals(deviceList.get(i).getCameraId())) {
                                    deviceList.get(i).setDataValue(2);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else {
                    if (mResultRes.getErrorMsg() != null) {
                        VideoToastUtil.showToast(mResultRes.getErrorMsg());
                    } else if (mResultRes.getErrorCode() != null) {
                        VideoToastUtil.showToast(mResultRes.getErrorCode());
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                closeLoadDialog();
                VideoToastUtil.showToast("请求失败，请稍后再试");
            }
        });
    }

    /**
     * Follows the camera. The server's status becomes the bean's dataValue and drives both focus
     * icons, and matching entries in deviceList are set to 1 before the list is redrawn.
     */
    private void addCameraAttention(String shopNumber, String cameraId) {
        showLoadDialog(this, "提交数据...");
        Map<String, String> params = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        object.put("shopNumber", shopNumber);
        object.put("cameraId", cameraId);
        params.put("msgBody", JSON.toJSONString(object));
        String url = Api.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50046", "1", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes mResultRes) {
                closeLoadDialog();
                if (mResultRes.isSuccess()) {
                    CameraAttentionBean bean = JJSMobileOAApi.getNoteItem(mResultRes.getData(), CameraAttentionBean.class);
                    if (bean != null) {
                        deviceBean.setDataValue(bean.getStatus());
                        mMediaOperationViewV.setFocusedStatus(deviceBean.getDataValue() == 1 ? true : false);
                        mMediaToolbarL.setFocusedStatus(deviceBean.getDataValue() == 1 ? true : false);
                        VideoToastUtil.showToast("关注成功");
                        if (deviceList != null) {
                            for (int i = 0; i < deviceList.size(); i++) {
                                if (deviceBean.getCameraId().equals(deviceList.get(i).getCameraId())) {
                                    deviceList.get(i).setDataValue(1);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else {
                    if (mResultRes.getErrorMsg() != null) {
                        VideoToastUtil.showToast(mResultRes.getErrorMsg());
                    } else if (mResultRes.getErrorCode() != null) {
                        VideoToastUtil.showToast(mResultRes.getErrorCode());
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                closeLoadDialog();
                VideoToastUtil.showToast("请求失败，请稍后再试");
            }
        });
    }

    /**
     * First step of an upload: fetches temporary credentials (access key id, secret key and
     * session token) for the worker. On success they go, with the file path and type, to
     * postFileToBos.
     */
    private void getSessionSTStoken(String filePath, int type) {
        showLoadDialog(this, "请求数据...");
        Map<String, String> params = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("msgBody", JSON.toJSONString(object));
        String url = Api.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50049", "1", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes mResultRes) {
                closeLoadDialog();
                if (mResultRes.isSuccess()) {
                    SessionSTStokenBean bean = JJSMobileOAApi.getNoteItem(mResultRes.getData(), SessionSTStokenBean.class);
                    if (bean != null) {
                        postFileToBos(bean, filePath, type);
                    } else {
                        VideoToastUtil.showToast("token获取失败");
                    }
                } else {
                    if (mResultRes.getErrorMsg() != null) {
                        VideoToastUtil.showToast("token获取失败：" + mResultRes.getErrorMsg());
                    } else if (mResultRes.getErrorCode() != null) {
                        VideoToastUtil.showToast("token获取失败：" + mResultRes.getErrorCode());
                    } else {
                        VideoToastUtil.showToast("token获取失败");
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                closeLoadDialog();
                VideoToastUtil.showToast("token获取失败，请稍后再试");
            }
        });
    }

    /**
     * Last step of an upload: registers the object URL for this shop and camera with its dataType,
     * where showDialog passes 1 for a screenshot and 2 for a clip.
     */
    private void addCameraFile(String url, int dataType) {
        showLoadDialog(this, "提交数据...");
        Map<String, String> params = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        object.put("shopNumber", deviceBean.getShopNumber());
        object.put("cameraId", deviceBean.getCameraId());
        object.put("dataType", dataType + "");
        object.put("dataValue", url);
        params.put("msgBody", JSON.toJSONString(object));
        String url2 = Api.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url2, "40004", "50048", "1", params, new JJSOAFastJsonCallback(this, url2, params) {
            @Override
            public void onResponse(HttpRes mResultRes) {
                closeLoadDialog();
                if (mResultRes.isSuccess()) {
                    UploadResponse res = JJSMobileOAApi.getNoteItem(mResultRes.getData(), UploadResponse.class);
                    if (res != null) {
                        VideoToastUtil.showToast("上传成功，请切换至<font color='#E03236'>截屏录像</font>看看");
                    }
                } else {
                    if (mResultRes.getErrorMsg() != null) {
                        VideoToastUtil.showToast(mResultRes.getErrorMsg());
                    } else if (mResultRes.getErrorCode() != null) {
                        VideoToastUtil.showToast(mResultRes.getErrorCode());
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                closeLoadDialog();
                VideoToastUtil.showToast("请求失败，请稍后再试");
            }
        });
    }

    /**
     * Uploads on a new background thread. It builds a BosClient from the session credentials,
     * picks the bucket by type (1 or 2; any other value returns without uploading) and puts the
     * file under its own name. Progress and the final URL reach the views only through mHandler; a
     * failure posts a runnable that hides both bars and shows a toast.
     */
    private void postFileToBos(SessionSTStokenBean mSessionSTStokenBean, String filePath, int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BosClientConfiguration config = new BosClientConfiguration();
                config.setCredentials(new DefaultBceSessionCredentials(mSessionSTStokenBean.getAccessKeyId(),
                        mSessionSTStokenBean.getSecretAccessKey(), mSessionSTStokenBean.getSessionToken()));
                config.setEndpoint("gz.bcebos.com");
                BosClient client = new BosClient(config);
                File file = new File(filePath);
                String bucketName = null;
                if (type == 1) {//图片
                    bucketName = "jjswlpic";
                } else if (type == 2) {//视频
                    bucketName = "jjsvideo";
                }
                if (bucketName == null) {
                    return;
                }
                final PutObjectRequest request = new PutObjectRequest(bucketName, file.getName(), file);
                request.setProgressCallback(new BosProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest mPutObjectRequest, long l1, long l2) {
                        // 当前进度值和总进度值的单位均为字节（Byte）
                        Log.e("zgl", l1 + "-----" + l2);
                        if (mHandler != null) {
                            Message message = new Message();
                            message.what = UPDATE_UPLOAD_PROGRESS;
                            // Progress as a whole percentage rounded to two significant digits.
                            // Example: 1234 of 5000 bytes gives 0.25, so 25; 999 of 1000 rounds to
                            // 1.0 and reports 100, which already hides the bar.
                            message.arg1 = (BigDecimal.valueOf(l1).divide(BigDecimal.valueOf(l2), new MathContext(2))).multiply(new BigDecimal("100")).intValue();
                            Log.e("" + l1, "" + (float) (l1 / l2));
                            mHandler.sendMessage(message);
                        }
                    }
                });
                try {
                    // putObject blocks this worker thread until the upload finishes or throws; it
                    // never runs on the main thread.
                    client.putObject(request).getETag();
                } catch (Exception e) {
                    e.printStackTrace();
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
                // The presigned URL is generated only to obtain the object's address, and its
                // query part is cut off before use.
                URL url = client.generatePresignedUrl(bucketName, file.getName(), -1);
                Uri objectUrIUri = Uri.parse(url.toString());
                // object URL without the signed query string
                String objectUrlString = objectUrIUri.toString().substring(0, objectUrIUri.toString().indexOf("?"));
                if (mHandler != null) {
                    Message message = new Message();
                    message.what = UPDATE_UPLOAD_END;
                    Bundle data = new Bundle();
                    data.putString("url", objectUrlString);
                    data.putInt("type", type);
                    message.setData(data);
                    mHandler.sendMessage(message);
                }
                Log.e("zgl", "" + objectUrlString);
            }
        }).start();
    }

    /**
     * Upload prompt that cannot be cancelled from outside. Cancel deletes the local file, and
     * upload starts the credential step; both turn the screenshot buttons back on.
     */
    private void showDialog(String btnTitle, String filePath, int type) {
        BasicMyDialog mBasicMyDialog = new BasicMyDialog(VideoPlayerActivity.this);
        mBasicMyDialog.setCancelable(false);
        mBasicMyDialog.setEanbleBackKey(true);
        mBasicMyDialog.setMsg(btnTitle);
        mBasicMyDialog.setCancelText("取消");
        mBasicMyDialog.setOkText("上传");
        mBasicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
        final String finalFilePath = filePath;
        final int finalType = type;
        mBasicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which == 0) {//取消
                    deleteFileByPath(finalFilePath);
                    setScreenshotClickAble(true);
                } else if (which == 1) {//上传
                    getSessionSTStoken(finalFilePath, finalType);
                    setScreenshotClickAble(true);
                }
            }
        });
        mBasicMyDialog.show();
    }

    /**
     * Two-button confirmation that cannot be cancelled from outside, with caller-supplied message,
     * button texts and listener; the back-key option is enabled on the dialog.
     */
    private void showDialog(String title, BasicMyDialog.OnDialogBtnListener listener, String
            batnText, String bnatText) {
        BasicMyDialog mBasicMyDialog = new BasicMyDialog(this);
        mBasicMyDialog.setCancelable(false);
        mBasicMyDialog.setEanbleBackKey(true);
        mBasicMyDialog.setMsg(title);
        mBasicMyDialog.setCancelText(batnText);
        mBasicMyDialog.setOkText(bnatText);
        mBasicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
        mBasicMyDialog.setOnDialogBtnListener(listener);
        mBasicMyDialog.show();
    }

    /**
     * Enables or disables the screenshot button on both the landscape and portrait operation views
     * together.
     */
    private void setScreenshotClickAble(boolean able) {
        if (mOperationView != null) {
            mOperationView.setScreenshotClickAble(able);
        }
        if (mMediaOperationViewV != null) {
            mMediaOperationViewV.setScreenshotClickAble(able);
        }
    }
}
