/*
 * Plays one album video in an embedded player whose texture view and player come from the
 * FloatingPlayer singleton, with portrait and landscape control panels, touch gestures and
 * download of the video files. newInstance stores the album entry and its watermark path.
 * onCreateView binds the views, then either prepares new playback (startToPlay, then onPrepared
 * starts it) or re-attaches the existing texture view (resumeToPlay). A main-looper Handler drives
 * progress refresh: each setVideoProgress call updates the visible bar and times and posts another
 * UPDATE_SEEK_BAR_STATUS message a second later, until videoPlayEnd removes the messages and nulls
 * the handler. Orientation changes swap panels and resize the content area, and onPause saves the
 * position and playing state that a comeBackFromRestart prepare restores. Downloads ask for
 * confirmation, fetch the file with OkHttp into DCIM/Camera and ask the media scanner to index it.
 */
package com.belrario.esf.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.esf.R;
import com.belrario.esf.dialog.MyDialog;
import com.belrario.esf.entity.EsfAlbumPic;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.okhttp.request.RequestCall;
import com.belrario.utils.ToastUtil;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.taldaza.vedioinspect.model.FloatingPlayer;
import com.taldaza.vedioinspect.play.view.DisplayProgressBar;
import com.taldaza.vedioinspect.utils.DensityUtil;
import com.taldaza.vedioinspect.utils.Dialog;
import com.taldaza.vedioinspect.utils.Display;
import com.taldaza.vedioinspect.utils.NetStateUtil;
import com.taldaza.vedioinspect.utils.Strings;
import com.netease.nim.uikit.FileDownloadUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
  *    视频播放的fragment
  */

public class VideoPlayerOnlyFragment extends BaseFragment implements View.OnClickListener,Handler.Callback{
    /**
     * Portrait seek bar, in milliseconds: setVideoProgress sets its max to the duration and its
     * progress to the position, and releasing it seeks the player.
     */
    private SeekBar mPlayerSeekBar;
    private ImageView pause;
    private ImageView full_screen;
    private TextView currentTime;
    private TextView totalTime;
    private RelativeLayout panel;
    private RelativeLayout video;
    private String videoUrl;
    private ViewCallBack mViewCallBack;
    private String mDataSource;
    /**
     * True while playback counts as paused, either from the pause button or from completion; the
     * pause-button branch in onClick reads it and then flips it.
     */
    private Boolean isPause = false;

    private RelativeLayout content;//竖屏时候的全部区域
    private Context context;
    /**
     * Portrait size of content, measured once after its first layout; video_width is compared with
     * full_screen_width to decide whether edge swipes count as brightness or volume control.
     */
    private int video_height;
    private int video_width;

    private RelativeLayout portrait_content;
    private RelativeLayout landscape_content;
    private RelativeLayout landscape_top_panel;
    private RelativeLayout landscape_bottom_panel;

    private TextView video_name_landscape;
    private ImageView back_landscape;
    private SeekBar seekBar_landscape;
    private TextView clarity_landscape;
    private TextView total_time_landscape;
    private TextView current_time_landscape;

    private DisplayProgressBar displaySeekbar_volumn;
    private RelativeLayout displayDialog_volumn;
    private DisplayProgressBar displaySeekbar_brightness;
    private RelativeLayout displayDialog_brightness;
    private TextView volumn_text;
    private ImageView volumn_image,ivBack;
    private ProgressBar loadingProgress;

    /**
     * Landscape size of content, measured after the landscape layout and reset to 0 in portrait.
     * While the width is 0, leftPosition and rightPosition are 0 and isControling stays false, so
     * every drag pans the video instead.
     */
    private int full_screen_width = 0;
    private int full_screen_height = 0;
    public Boolean toFloatingWindow = false;
    /**
     * When true, the next onPrepared seeks to quit_time and restores the saved paused or playing
     * state, then clears this flag.
     */
    public Boolean comeBackFromRestart = false;
    /**
     * Set in onPause from whether the player was playing; after a restore, onPrepared pauses again
     * if it was false, then sets it back to true.
     */
    private Boolean isPalying = true;
    /**
     * 1 in portrait and 0 in landscape, set in onConfigurationChanged; completion and the pause
     * button use it to pick which panel to show or hide.
     */
    public int currentState = 1;
    private static final int UPDATE_SEEK_BAR_STATUS = 101;

    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    /**
     * Toggled on each tap by dealTouchEvent. Both flags flip on every tap, whichever orientation
     * is active.
     */
    private Boolean isPanelShowing_Portrait = true;
    private Boolean isPanelShowing_Landscape = true;

    boolean useHwDecoder = false;
    private int bufferTime;
    private int bufferSize;
    private String chooseDecode;
    private Boolean isLooping;
    private String playingTitle = "";
    private int prepareTimeout;
    private int readTimeout;
    /**
     * -1 means no previous move sample; the first single-finger move then seeds the baseline so
     * its delta is 0.
     */
    private float lastMoveX = -1;
    private float lastMoveY = -1;
    private float totalRatio;
    private float deltaRatio;
    private float movedDeltaX;
    private float movedDeltaY;
    /**
     * Playback gain used for both channels, clamped to 0..2. startVol is the base for a swipe and
     * currentVol the live value during it.
     */
    private float currentVol;
    private float startVol;
    private float startY;
    private float centerPointX;
    private float centerPointY;
    /**
     * System brightness read when the view is created; it is written back when returning to
     * portrait, undoing brightness swipes.
     */
    private float currentBrighrness;
    /**
     * Left and right thirds of the landscape width; a swipe starting left of leftPosition changes
     * brightness and one starting right of rightPosition changes volume.
     */
    private int leftPosition;
    private int rightPosition;
    private float startX;
    private Boolean isControling;
    private double lastSpan;
    private int mVideoProgress = 0;
    private Boolean toEnd = false;
    private LinearLayout llDownloadPart;
    private ImageView iv_share,collection;
    /**
     * False at each finger-down and set once a second finger lands or a move passes the 5 px step;
     * if still false at finger-up, the gesture is treated as a tap.
     */
    private Boolean mTouching;
    private MyDialog commonDdialog;
    /**
     * The running download call, kept so the progress dialog's button can cancel it.
     */
    RequestCall requestCall;

    private Timer timer;
    private TimerTask timerTask;
    private Handler mHandler;
    private EsfAlbumPic mEsfAlbumPic;//当前视频
    private RelativeLayout rl_no_video;

    private FrameLayout downloadOriginFl;
    private FrameLayout downloadWaterMarkFl;
    /**
     * Playback position in milliseconds saved by onPause and used as the seek target when
     * comeBackFromRestart is set.
     */
    private long quit_time;
    private TextView tv_error_tips,tv_operate_type;
    private LinearLayout llVideoLoading;
    private MyDialog downloadEnsureDdialog;

    /**
     * Fields are set directly on the new instance. With a null entry, videoUrl stays null and
     * initView shows the no-video panel. The playback source is the watermark path,
     * getVideoSyPath, not the original video path.
     */
    public static VideoPlayerOnlyFragment newInstance(EsfAlbumPic esfAlbumPic) {
        VideoPlayerOnlyFragment videoPlayerOnlyFragment =  new VideoPlayerOnlyFragment();
        if(esfAlbumPic!=null) {
            videoPlayerOnlyFragment.videoUrl = esfAlbumPic.getVideoSyPath();
            videoPlayerOnlyFragment.mEsfAlbumPic = esfAlbumPic;
        }
        return videoPlayerOnlyFragment;
    }

    /**
     * Destroys the shared player if it has a texture view, then stops progress refresh. Nulling
     * mHandler also makes later setVideoProgress calls stop rescheduling, so the retry button has
     * to create a new handler before replaying.
     */
    public void videoPlayEnd() {
        if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
            FloatingPlayer.getInstance().destroy();
        }

        if(mHandler!=null) {
            mHandler.removeMessages(UPDATE_SEEK_BAR_STATUS);
            mHandler = null;
        }

    }

    /**
     * Runs when the activity passes a configuration change to this fragment. mViewCallBack must
     * already be set, because both orientation branches call it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getActivity().getWindow().getAttributes();
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            mViewCallBack.onViewCallBack(false);
            if(mHandler!=null) {
                // Hides the landscape controls and the status bar 5 s after rotating, but only if
                // they are still visible, and flips the flag so the next tap shows them again.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (landscape_content.getVisibility() == View.VISIBLE) {
                            landscape_content.setVisibility(View.GONE);
                            hideStatusBar();
                            isPanelShowing_Landscape = !isPanelShowing_Landscape;
                        }
                    }
                }, 5000);
            }
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            getActivity().getWindow().getDecorView().invalidate();

            // Content is stretched to the full screen size in pixels, and then the landscape panel
            // replaces the portrait one.
            float width = DensityUtil.getWidthInPx(getContext());
            float height = DensityUtil.getHeightInPx(getContext());
            content.getLayoutParams().height = (int)height;
            content.getLayoutParams().width = (int)width;
            showLandscapePanel();

            // Measures the real landscape size once, removing itself on the first callback. The
            // API-16 split picks the older method name on early SDKs. These sizes set the thirds
            // used by the gesture code.
            ViewTreeObserver vto = content.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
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
            currentState = 0;
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            mViewCallBack.onViewCallBack(true);
            // Undoes fullscreen the same way showStatusBar does, clearing both the attribute flag
            // and the no-limits flag that hideStatusBar adds.
            WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attr);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            showPortraitPanel();
            float width = DensityUtil.getWidthInPx(getContext());
            // Portrait height is a fixed 200 dp converted to pixels, not the 16:9 height initView
            // sets.
            float height = DensityUtil.dip2px(getContext(),200);
            content.getLayoutParams().height = (int)height;
            content.getLayoutParams().width= (int)width;
            Display.setLight(getActivity(),currentBrighrness,getActivity().getWindow().getAttributes());

            // Zeroing the landscape size turns off edge-swipe control in portrait (see
            // full_screen_width).
            full_screen_height = 0;
            full_screen_width = 0;
            currentState = 1;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: the handler must exist before playback starts the refresh loop.
        // initData must set mDataSource, and initView must bind video and the loading layout,
        // before startToPlay uses them.
        View mRootView =  inflater.inflate(R.layout.esf_view_video_player, container, false);
        currentBrighrness = Display.getSystemBrightness(getActivity());
        mHandler = new Handler(Looper.getMainLooper(),this);
        initData();
        initView(mRootView);
        // No texture view on the shared player means nothing is loaded yet, so a new prepare
        // starts; otherwise the existing player's view is moved into this fragment and any failure
        // there is only logged.
        if (FloatingPlayer.getInstance().getKSYTextureView() == null) {
            startToPlay();
        }
        else {
            try {
                resumeToPlay();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the activity window's screen on for as long as the flag stays set; nothing in this
        // class clears it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The application context is stored for player init and the media-scanner broadcast, so
        // those calls work without the activity.
        context = getActivity().getApplicationContext();


    }

    private void initData(){
        // Copies the URL given to newInstance into the data source that startToPlay passes to the
        // player.
        mDataSource = videoUrl;
    }

    private void initView(View mRootView){

        portrait_content = (RelativeLayout) mRootView.findViewById(R.id.portrait_controller);//竖屏界面的蒙板
        mPlayerSeekBar = (SeekBar) mRootView.findViewById(R.id.vod_display_seekbar);
        pause = (ImageView) mRootView.findViewById(R.id.vod_display_pause);
        pause.setOnClickListener(this);
        full_screen = (ImageView) mRootView.findViewById(R.id.vod_display_full_screen);
        full_screen.setOnClickListener(this);
        currentTime = (TextView) mRootView.findViewById(R.id.vod_display_current_time);
        totalTime = (TextView) mRootView.findViewById(R.id.vod_display_total_time);
        panel = (RelativeLayout) mRootView.findViewById(R.id.vod_controller_bar);
        panel.setOnClickListener(this);
        video = (RelativeLayout) mRootView.findViewById(R.id.vod_main_video);

        // One listener serves both the portrait and the landscape seek bar; it decides which bar
        // to read by checking which panel is visible.
        mPlayerSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mPlayerSeekBar.setEnabled(true);

        content = (RelativeLayout) mRootView.findViewById(R.id.vod_content);//竖屏界面的全部区域

        downloadOriginFl = (FrameLayout) mRootView.findViewById(R.id.download_origin);
        downloadWaterMarkFl = (FrameLayout) mRootView.findViewById(R.id.download_watermark);
        llDownloadPart = (LinearLayout) mRootView.findViewById(R.id.ll_download_part);

        tv_error_tips = (TextView) mRootView.findViewById(R.id.tv_error_tips);
        tv_operate_type = (TextView) mRootView.findViewById(R.id.tv_operate_type);
        downloadOriginFl.setOnClickListener(this);
        downloadWaterMarkFl.setOnClickListener(this);

        // Records the portrait content size once after its first layout, removing the listener on
        // its first call.
        ViewTreeObserver vto = content.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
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
         // 横屏蒙板内的各控件对应的布局

        landscape_content = (RelativeLayout) mRootView.findViewById(R.id.landscape_controller);//横屏界面的蒙板
        landscape_top_panel = (RelativeLayout) mRootView.findViewById(R.id.landscape_top_panel);
        landscape_top_panel.setOnClickListener(this);
        landscape_bottom_panel = (RelativeLayout) mRootView.findViewById(R.id.landscape_bottom_panel);
        landscape_bottom_panel.setOnClickListener(this);
        back_landscape = (ImageView) mRootView.findViewById(R.id.vod_display_back_landscape);
        back_landscape.setOnClickListener(this);
        seekBar_landscape = (SeekBar) mRootView.findViewById(R.id.seekbar_landscape);
        seekBar_landscape.setOnSeekBarChangeListener(mSeekBarChangeListener);
        total_time_landscape = (TextView) mRootView.findViewById(R.id.total_time_landscape);
        current_time_landscape = (TextView) mRootView.findViewById(R.id.current_time_landscape);
        video_name_landscape = (TextView) mRootView.findViewById(R.id.video_name_landscape);//左上角的名字
        video_name_landscape.setText(playingTitle);
        clarity_landscape = (TextView) mRootView.findViewById(R.id.clarity_landscape);
        clarity_landscape.setOnClickListener(this);
        displaySeekbar_brightness = (DisplayProgressBar) mRootView.findViewById(R.id.diaplay_progress_brightness);
        displayDialog_brightness = (RelativeLayout) mRootView.findViewById(R.id.display_dialog_brightness_v);
        displaySeekbar_volumn = (DisplayProgressBar) mRootView.findViewById(R.id.diaplay_progress_volumn);
        displayDialog_volumn = (RelativeLayout) mRootView.findViewById(R.id.display_dialog_volumn_o);
        volumn_text = (TextView) mRootView.findViewById(R.id.volumn_text);
        volumn_image = (ImageView) mRootView.findViewById(R.id.volumn_image);
        loadingProgress = (ProgressBar) mRootView.findViewById(R.id.iv_loading);
        llVideoLoading = (LinearLayout) mRootView.findViewById(R.id.ll_video_loading);
        rl_no_video = (RelativeLayout) mRootView.findViewById(R.id.rl_no_video);
        // Without an album entry, the no-video panel shows with no retry button. The download row
        // is made INVISIBLE rather than GONE, so it still takes up its space.
        if (mEsfAlbumPic==null) {
            tv_operate_type.setVisibility(View.GONE);
            tv_error_tips.setText("暂无视频");
            rl_no_video.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            llDownloadPart.setVisibility(View.INVISIBLE);
        } else {
            rl_no_video.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            llDownloadPart.setVisibility(View.VISIBLE);
        }
        tv_operate_type.setOnClickListener(this);

        //对屏幕尺寸进行调整
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The height is 16:9 of the screen width, with integer division first: a width of 1080
        // gives 1080/16 = 67, then 67*9 = 603 px rather than 607.
        layoutParams.height = dm.widthPixels/16*9;
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rl_no_video.getLayoutParams();
        layoutParams2.height = dm.widthPixels/16*9;
        // Dialog.init gets the loading layout here, before startToPlay makes the first Dialog.show
        // call in this class.
        Dialog.init(llVideoLoading);
    }

    /**
     * Shows the loading layout, inits the shared player and puts its texture view into the video
     * container. It then wires this fragment's listeners, resets volume, applies settings and
     * prepares asynchronously; playback begins in onPrepared. An IOException from setDataSource is
     * only printed.
     */
    public void startToPlay() {

        Dialog.show();
        FloatingPlayer.getInstance().init(context);

        if (video!=null)
            video.removeAllViews();
        video.addView(FloatingPlayer.getInstance().getKSYTextureView());

        FloatingPlayer.getInstance().getKSYTextureView().setOnTouchListener(mTouchListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnPreparedListener(mOnPreparedListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnErrorListener(mOnErrorListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnInfoListener(mOnInfoListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnCompletionListener(mOnCompletionListener);
        // Volume starts at gain 1.0, and the swipe fields are set to match so the first volume
        // swipe starts from the actual level.
        FloatingPlayer.getInstance().getKSYTextureView().setVolume(1.0f, 1.0f);
        startVol = 1.0f;
        currentVol = 1.0f;
        changeSettings();
        try {
            FloatingPlayer.getInstance().getKSYTextureView().setDataSource(mDataSource);
            // Autoplay is off so onPrepared decides when to start, which lets it seek to quit_time
            // first on a restore.
            FloatingPlayer.getInstance().getKSYTextureView().shouldAutoPlay(false);
            FloatingPlayer.getInstance().getKSYTextureView().prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Re-attaches a player that already exists: the view is moved here and the listeners point
     * back at this fragment. It skips the loading layout and the prepare step, and
     * setVideoProgress(0) restarts the refresh loop from the current position.
     */
    private void resumeToPlay () {
        changeSettings();
        video.removeAllViews();
        video.addView(FloatingPlayer.getInstance().getKSYTextureView());
        FloatingPlayer.getInstance().getKSYTextureView().setOnTouchListener(mTouchListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnPreparedListener(mOnPreparedListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnErrorListener(mOnErrorListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnInfoListener(mOnInfoListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnCompletionListener(mOnCompletionListener);
        FloatingPlayer.getInstance().getKSYTextureView().setVisibility(View.VISIBLE);
        FloatingPlayer.getInstance().getKSYTextureView().setComeBackFromShare(true);
        setVideoProgress(0);
    }

    /**
     * Records the video size, starts the progress loop and briefly shows the pause button. It then
     * starts playback, either plainly or, on a restore, after seeking to quit_time and re-pausing
     * if the player was paused before.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        public void onPrepared(IMediaPlayer mp) {
            mVideoWidth = FloatingPlayer.getInstance().getKSYTextureView().getVideoWidth();
            mVideoHeight = FloatingPlayer.getInstance().getKSYTextureView().getVideoHeight();
            FloatingPlayer.getInstance().getKSYTextureView().setVideoScalingMode(0);
            Log.i("buffer","视频加载结束");
            setVideoProgress(0);

            pause.setVisibility(View.VISIBLE);
            // Hides the portrait controls 3 s after preparing and marks them hidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    panel.setVisibility(View.GONE);
                    pause.setVisibility(View.GONE);
                    isPanelShowing_Portrait = false;
                }
            }, 3000);
           // Restore path: seek to the saved position and start, then pause again if onPause saw
           // it paused. Both flags are reset so later prepares start normally.
           if (comeBackFromRestart) {
                FloatingPlayer.getInstance().getKSYTextureView().seekTo(quit_time);
                FloatingPlayer.getInstance().getKSYTextureView().start();
                if (!isPalying)
                    FloatingPlayer.getInstance().getKSYTextureView().pause();
               isPalying = true;
                comeBackFromRestart = false;

            }
            else
            FloatingPlayer.getInstance().getKSYTextureView().start();
            Dialog.dismiss();
        }
    };

    /**
     * Shows the error panel with its retry button: -10002 gets the network-refresh texts, and any
     * other code gets a toast with the code and a generic retry text. videoPlayEnd then destroys
     * the player and stops the loop, so a retry goes through startToPlay again.
     */
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            llVideoLoading.setVisibility(View.GONE);
            rl_no_video.setVisibility(View.VISIBLE);
            tv_operate_type.setVisibility(View.VISIBLE);
            switch (what) {
                case -10002:  //网络不稳定 重新加载试试
                    tv_operate_type.setText("刷新");
                    tv_error_tips.setText("网络未连接，请检查网络设置");
                    break;
                default:
                    ToastUtil.showSingletonToast(getContext(), "播放器遇到错误，播放已退出，错误码:" + what);
                    tv_operate_type.setText("再试一次");
                    tv_error_tips.setText("加载失败，请重试...");
                    break;
            }
            videoPlayEnd();
            return false;
        }
    };

    private IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // 701 shows the loading layout and 702 hides it, matching the stall start and end
            // messages logged here; other codes are ignored.
            switch (what) {
                case 701:
                    Log.i("buffer","卡顿了");
                    Dialog.show();
                    break;
                case 702:
                    Dialog.dismiss();
                    Log.i("buffer","卡顿结束了");

                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Marks playback paused and ended, then shows the pause button and the panel for the current
     * orientation, so the next tap on the button calls start() again.
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        public void onCompletion(IMediaPlayer mp) {

            toEnd = true;
            isPause = true;
            pause.setImageResource(R.mipmap.broadcast_pause);
            pause.setVisibility(View.VISIBLE);
            if (currentState == 1) {
                panel.setVisibility(View.VISIBLE);
            }
            else
                landscape_content.setVisibility(View.VISIBLE);
        }
    };

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The bar read is the one in the visible panel: the portrait bar while
            // portrait_content is visible, otherwise the landscape bar. Its value is a millisecond
            // position because setVideoProgress sets the max to the duration.
            if(portrait_content.getVisibility()==View.VISIBLE)
                mVideoProgress = seekBar.getProgress();
            else
                mVideoProgress = seekBar_landscape.getProgress();

            if(FloatingPlayer.getInstance().getKSYTextureView()!=null)
                FloatingPlayer.getInstance().getKSYTextureView().seekTo(mVideoProgress);
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                         boolean fromUser) {
        }
    };

    /**
     * Straight-line distance between the first two pointers, for example dx 30 and dy 40 give 50.
     * The event must carry at least two pointers.
     */
    private double getCurrentSpan(MotionEvent event) {
        float distanceX = Math.abs(event.getX(0) - event.getX(1));
        float distanceY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(distanceX * distanceX + distanceY * distanceY);
    }

    /**
     * Midpoint between the first two pointers, along one axis.
     */
    private float getFocusX(MotionEvent event) {
        return (event.getX(0) + event.getX(1))/2;
    }

    private float getFocusY(MotionEvent event) {
        return (event.getY(0) + event.getY(1))/2;
    }

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Handles every touch on the texture view and always returns true, so the view
            // receives the whole gesture through to finger-up.
            KSYTextureView ksyTextureView = FloatingPlayer.getInstance().getKSYTextureView();
            switch (event.getActionMasked()) {
                // Example: a landscape width of 1920 gives thirds at 640 and 1280. A touch at x =
                // 100 is a control gesture only if 1920 is wider than the measured portrait width.
                case MotionEvent.ACTION_DOWN:
                    mTouching = false;
                    startX = event.getX();
                    startY = event.getY();
                    leftPosition = full_screen_width/3;
                    rightPosition = leftPosition*2;
                    isControling = (startX<leftPosition || startX>rightPosition) && (full_screen_width > video_width);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger means the gesture is not a tap, and the starting span and
                    // midpoint are recorded.
                    mTouching = true;
                    if (event.getPointerCount() == 2 ) {
                        lastSpan = getCurrentSpan(event);
                        centerPointX = getFocusX(event);
                        centerPointY = getFocusY(event);
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // When one of two fingers lifts, the move baseline is cleared so the remaining
                    // finger's next move starts a new baseline instead of jumping.
                    if (event.getPointerCount() == 2) {

                        lastMoveX = -1;
                        lastMoveY = -1;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only single-finger moves are acted on; moves with two fingers down do
                    // nothing.
                    if (event.getPointerCount() == 1 ) {
                        float x = event.getX();
                        float y = event.getY();

                        if (lastMoveX == -1 && lastMoveX == -1) {
                            lastMoveX = x;
                            lastMoveY = y;
                        }

                        movedDeltaX = x - lastMoveX;
                        movedDeltaY = y - lastMoveY;

                        // Deltas are measured against the previous sample, and the baseline
                        // advances on every sample, so a drag whose individual steps all stay at
                        // or below 5 px is never acted on.
                        if (Math.abs(movedDeltaX) > 5 || Math.abs(movedDeltaY)>5) {
                            // A move counts as vertical when |dy| > 2|dx|. For example dy 30 with
                            // dx 10 qualifies, but dx 20 does not, and that move pans the video
                            // instead.
                            if (isControling && (Math.abs(movedDeltaY)> (2*Math.abs(movedDeltaX)))) {

                                if (startX < leftPosition) {
                                    //亮度
                                    float changeLight = Display.changeLight(getActivity(), full_screen_height,(startY-y), getActivity().getWindow().getAttributes());
                                    // The indicator has 16 steps and its progress is 16 times the
                                    // value Display.changeLight returns, so a return of 0.5 shows
                                    // 8 of 16. The upward distance startY - y is positive when the
                                    // finger moves up.
                                    displaySeekbar_brightness.setMax(16);
                                    displaySeekbar_brightness.setProgress((int)(16*changeLight));
                                    displayDialog_brightness.setVisibility(View.VISIBLE);

                                }
                                else if (startX > rightPosition) {
                                    //音量
                                    currentVol = (startVol + (startY-y)/(full_screen_height/8));

                                    if (currentVol <= 0) {
                                        currentVol = 0;
                                        volumn_text.setText("静音");
                                        volumn_image.setImageResource(R.mipmap.novolumn);
                                    }
                                    else {
                                        volumn_text.setText("音量");
                                        volumn_image.setImageResource(R.mipmap.volumn1);
                                    }

                                    if (currentVol >= 2) {
                                        currentVol = 2;
                                    }

                                    // Progress is 8 times the gain on a max of 16, so gain 2.0
                                    // fills the bar and the default 1.0 shows it half full.
                                    displaySeekbar_volumn.setMax(16);
                                    displaySeekbar_volumn.setProgress((int)(8*currentVol));
                                    displayDialog_volumn.setVisibility(View.VISIBLE);
                                    ksyTextureView.setVolume(currentVol,currentVol);

                                }
                            } else {
                                // Non-control drags, including horizontal ones and any drag in
                                // portrait, pan the video by the step delta.
                                if (ksyTextureView != null) {
                                    ksyTextureView.moveVideo(movedDeltaX, movedDeltaY);

                                }
                            }
                            mTouching = true;
                        }
                        lastMoveX = x;
                        lastMoveY = y;
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // Finger-up clears the move baseline and hides any open indicator; if nothing
                    // marked the gesture as a drag, it toggles the control panels as a tap.
                    lastMoveX = -1;
                    lastMoveY = -1;
                    Display.getCurrentLight();
                    if (displayDialog_brightness.getVisibility() == View.VISIBLE) {
                        displayDialog_brightness.setVisibility(View.GONE);
                    }
                    if (displayDialog_volumn.getVisibility() == View.VISIBLE){
                        displayDialog_volumn.setVisibility(View.GONE);
                        // After a volume swipe, copies currentVol into startVol, so the next volume
                        // swipe continues from the value currentVol was last left at.
                        startVol = currentVol;
                    }
                    if (!mTouching) {
                        dealTouchEvent();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE_SEEK_BAR_STATUS:
                setVideoProgress(0);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Applies fixed buffer, timeout, looping and speed settings to the shared player's view, so
     * that view must already exist. Because chooseDecode is assigned "undefined" here,
     * useHwDecoder ends up false and the decode-mode block does not run.
     */
    private void changeSettings() {
        chooseDecode = "undefined";
        bufferTime = 2;
        bufferSize = 15;
        prepareTimeout = 5;
        readTimeout = 30;
        isLooping = false;

        if (bufferTime > 0)
            FloatingPlayer.getInstance().getKSYTextureView().setBufferTimeMax(bufferTime);

        if (bufferSize > 0)
            FloatingPlayer.getInstance().getKSYTextureView().setBufferSize(bufferSize);

        if (prepareTimeout > 0 && readTimeout > 0)
            FloatingPlayer.getInstance().getKSYTextureView().setTimeout(prepareTimeout, readTimeout);

        if (chooseDecode.equals("useharddecode"))
            useHwDecoder = true;
        else
            useHwDecoder = false;

        FloatingPlayer.getInstance().getKSYTextureView().setLooping(isLooping);


        if (useHwDecoder &&
                KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()
                    ||KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                FloatingPlayer.getInstance().getKSYTextureView().setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO);
            }

        }
        FloatingPlayer.getInstance().getKSYTextureView().setSpeed(1.0f);
    }

    /**
     * A tap toggles the controls. In portrait it hides them or shows them with a 3 s auto-hide. In
     * landscape it first shows the landscape panel and status bar, then hides them or shows them
     * with an auto-hide, and both state flags are flipped at the end.
     */
    private void dealTouchEvent() {
        if (portrait_content.getVisibility() == View.VISIBLE) {
            if (isPanelShowing_Portrait) {
                panel.setVisibility(View.GONE);
                pause.setVisibility(View.GONE);
            }
            else {
                panel.setVisibility(View.VISIBLE);
                pause.setVisibility(View.VISIBLE);

                // Auto-hides the controls 3 s after showing them and marks them hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        panel.setVisibility(View.GONE);
                        pause.setVisibility(View.GONE);
                        isPanelShowing_Portrait = false;
                    }
                }, 3000);
            }
        } else {
            hideShade();
            showLandscapePanel();
            if (isPanelShowing_Landscape) {
                landscape_content.setVisibility(View.GONE);
                pause.setVisibility(View.GONE);
                hideStatusBar();
            }
            else {
                landscape_content.setVisibility(View.VISIBLE);
                pause.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        landscape_content.setVisibility(View.GONE);
                        pause.setVisibility(View.GONE);
                        isPanelShowing_Landscape = false;
                    }
                }, 3000);

                showStatusBar();
            }
        }
        isPanelShowing_Portrait = !isPanelShowing_Portrait;
        isPanelShowing_Landscape = !isPanelShowing_Landscape;
    }

    // 设置界面的播放进度条
    public int setVideoProgress(int currentTimeMills) {
        // Returns -1 with no player. A positive argument is used as the position, while 0 or a
        // negative value reads the player's current position. Only the visible orientation's bar
        // and time labels are updated, with milliseconds narrowed to int.
        if (FloatingPlayer.getInstance().getKSYTextureView() == null)
            return -1;

        long position = 0;
        if (currentTimeMills > 0)
            position = currentTimeMills;
        else
            position = FloatingPlayer.getInstance().getKSYTextureView().getCurrentPosition();
        long duration = FloatingPlayer.getInstance().getKSYTextureView().getDuration();

        if (portrait_content.getVisibility() == View.VISIBLE) {
            mPlayerSeekBar.setMax((int) duration);
            mPlayerSeekBar.setProgress((int) position);
        } else {
            seekBar_landscape.setMax((int) duration);
            seekBar_landscape.setProgress((int) position);
        }
        // Example: position 65000 and duration 180000 set the bar to 65000 of 180000, and the
        // labels are formatted from those millisecond values.
        if (position >= 0) {
            if (portrait_content.getVisibility() == View.VISIBLE) {
                currentTime.setText(Strings.millisToString(position));
                totalTime.setText(Strings.millisToString(duration));
            } else {
                current_time_landscape.setText(Strings.millisToString(position));
                total_time_landscape.setText(Strings.millisToString(duration));
            }
        }
        // A new Message is needed for each post. Once videoPlayEnd has nulled mHandler, nothing is
        // posted and the refresh chain ends.
        Message msg = new Message();
        msg.what = UPDATE_SEEK_BAR_STATUS;
        if(mHandler!=null) {
            mHandler.sendMessageDelayed(msg, 1000);
        }
        return (int) position;
    }

    /**
     * Shows the status bar and swaps to the landscape controls; the pause button is hidden again 3
     * s later.
     */
    private void showLandscapePanel(){
        showStatusBar();
        portrait_content.setVisibility(View.GONE);
        landscape_content.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pause.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Hides the landscape controls and the status bar, and records that they are hidden so the
     * next tap shows them again.
     */
    private void hideLandscapePanel(){
        hideStatusBar();
        landscape_content.setVisibility(View.GONE);
        isPanelShowing_Landscape = false;
    }

    private void showPortraitPanel(){
        landscape_content.setVisibility(View.GONE);
        portrait_content.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves fullscreen by clearing the fullscreen attribute flag and the no-limits window flag,
     * the reverse of hideStatusBar.
     */
    private void showStatusBar() {
        WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attr);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void hideStatusBar(){
        WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(attr);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onClick(View v) {
        // Each click is first passed to DSAgent.onClickView. The back and full-screen buttons only
        // request an orientation; the layout changes happen in onConfigurationChanged.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.vod_display_back_landscape) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (id == R.id.vod_display_pause) {
            // Resume branch: restarts the player and hides the controls for the current
            // orientation after 3 s.
            if (isPause) {
                pause.setImageResource(R.mipmap.broadcast_play);
                if(FloatingPlayer.getInstance().getKSYTextureView()!=null) {
                    FloatingPlayer.getInstance().getKSYTextureView().start();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (currentState == 1) {
                            panel.setVisibility(View.GONE);
                        }
                        else {
                            landscape_content.setVisibility(View.GONE);

                        }
                        pause.setVisibility(View.GONE);
                    }

                }, 3000);

            } else {
                pause.setImageResource(R.mipmap.broadcast_pause);
                if(FloatingPlayer.getInstance().getKSYTextureView()!=null)
                FloatingPlayer.getInstance().getKSYTextureView().pause();
                // If the loading layout is showing at the moment of pausing, it is dismissed and
                // the pause button is shown for 3 s.
                if (llVideoLoading.getVisibility()==View.VISIBLE) {
                    Dialog.dismiss();//暂停时候也移除加载进度条
                    pause.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pause.setVisibility(View.GONE);
                        }

                    }, 3000);
                }
            }
            isPause = !isPause;
        } else if (id == R.id.vod_display_full_screen) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (id == R.id.clarity_landscape) {
            hideLandscapePanel();
        } else if (id == R.id.vod_controller_bar || id == R.id.landscape_bottom_panel || id == R.id.landscape_top_panel) {
            return;
        } else if (id == R.id.download_origin) {
            // Each download button needs a non-empty path and an available network before the
            // confirmation appears. Type 1 selects the original path and type 2 the watermark
            // path.
            if (TextUtils.isEmpty(mEsfAlbumPic.getVideoPath())) {
                ToastUtil.showSingletonToast("暂无原视频");
                return;
            }
            if (isNetworkConnected(getContext())) {
                showEnsureDialog(1,"是否要下载原视频");
            } else {
                ToastUtil.showSingletonToast("没有监测到网络,请检查网络连接");
            }
        } else if (id == R.id.download_watermark) {
            if (TextUtils.isEmpty(mEsfAlbumPic.getVideoSyPath())) {
                ToastUtil.showSingletonToast("暂无水印视频");
                return;
            }
            if (isNetworkConnected(getContext())) {
                showEnsureDialog(2,"是否要下载水印视频");
            } else {
                ToastUtil.showSingletonToast("没有监测到网络,请检查网络连接");
            }
        } else if (id == R.id.tv_operate_type) {
            // Retry: swaps the error panel for the loading layout. It recreates the refresh
            // handler if videoPlayEnd cleared it, then rebuilds playback from scratch.
            rl_no_video.setVisibility(View.GONE);
            llVideoLoading.setVisibility(View.VISIBLE);
            if (mHandler==null)
            mHandler = new Handler(Looper.getMainLooper(),this);
            startToPlay();
        }
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * whether the active network is available.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    //是否下载的确认窗口
    private void showEnsureDialog(final int type,String info){
        // The confirmation callback picks the URL by type, with 1 for the original video and
        // anything else for the watermark video, and then starts the download.
        downloadEnsureDdialog=new MyDialog(getContext(),new MyDialog.BottomBtnListener() {
            @Override
            public void onCallback(boolean isOk) {
                String downloadUrl = "";
                if (type == 1) {
                    downloadUrl = mEsfAlbumPic.getVideoPath();
                } else {
                    downloadUrl = mEsfAlbumPic.getVideoSyPath();
                }
                downloadFile(downloadUrl);
            }

        }, R.style.MyDialogStyle,112,info);
        downloadEnsureDdialog.show();
    }

    /**
     * Must be set before any orientation change, because onConfigurationChanged calls the callback
     * without a null check.
     */
    public void setViewCallBack(ViewCallBack callBack){
        mViewCallBack = callBack;
    }

    public interface ViewCallBack{
        /**
         * Receives true when the screen turns to portrait and false when it turns to landscape.
         */
        public void onViewCallBack(boolean isPortrait);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for network-state changes on each resume; onDestroy unregisters.
        NetStateUtil.registerNetState(getContext(), netChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (FloatingPlayer.getInstance().getKSYTextureView() != null && FloatingPlayer.getInstance().getKSYTextureView().isPlaying())
        {
            this.isPalying = true;
        }
        else
            this.isPalying = false;
        if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
            this.quit_time = FloatingPlayer.getInstance().getKSYTextureView().getCurrentPosition();
            FloatingPlayer.getInstance().getKSYTextureView().pause();
        }

    }


    /**
     * Progress dialog for a download; its button cancels requestCall, which downloadFile assigns
     * right after this dialog is shown.
     */
    private void showProgressDialog(){
        commonDdialog=new MyDialog(getContext(),new MyDialog.BottomBtnListener() {
            @Override
            public void onCallback(boolean isOk) {
                requestCall.cancel();
                commonDdialog.dismiss();
            }
        }, R.style.MyDialogStyle,111);
        commonDdialog.show();
    }

    //文件下载的方法
    private void downloadFile(String url){
        // Saves into DCIM/Camera on external storage, under a name built from the current time in
        // milliseconds plus ".mp4". Progress is scaled by 100 and truncated, so 0.375 shows 37.
        showProgressDialog();
        final String  fileName= FileDownloadUtil.getFileName(System.currentTimeMillis() + "","esfvideo") + ".mp4";
        requestCall= OkHttpUtils.get()
                .url(url)
                .build();
        final String parentFilePath = Environment.getExternalStorageDirectory()+"/DCIM/Camera";
        requestCall.execute(new FileCallBack(parentFilePath,fileName) {
            @Override
            public void inProgress(float progress) {
                int i=(int)(progress*100);
                commonDdialog.updateProgress(i);
            }

            @Override
            public void onError(Call call, Response response,Exception e) {
                commonDdialog.dismiss();
                // Only a host-lookup failure, recognised by its message text, switches to the
                // no-network panel. Other errors close the progress dialog and show a failure toast.
                if (e.getCause()!=null&&!TextUtils.isEmpty(e.getCause().getMessage())&&e.getCause().getMessage().contains("No address associated with hostname")) {

                    ToastUtil.showSingletonToast("没有监测到网络,请检查网络连接");
                    llVideoLoading.setVisibility(View.GONE);
                    tv_operate_type.setVisibility(View.VISIBLE);
                    tv_error_tips.setText("网络未连接，请检查网络设置");
                    tv_operate_type.setText("刷新");
                    rl_no_video.setVisibility(View.VISIBLE);

                } else {
                    ToastUtil.showSingletonToast("下载失败");
                }
            }

            @Override
            public void onResponse(File response) {
                commonDdialog.dismiss();
                ToastUtil.showSingletonToast(getContext(),"下载成功");
                // A media-scanner broadcast for the saved file's URI lets gallery apps see the new
                // video; it is sent with the stored application context.
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(parentFilePath+"/"+fileName)));
                context.sendBroadcast(scannerIntent);
            }
        });

    }
    private NetStateUtil.NetChangeListener netChangeListener = new NetStateUtil.NetChangeListener() {
        @Override
        public void onNetStateChange(int status) {
            // Only status 997 changes the UI: it shows the network error panel with its refresh
            // button and a toast. Other statuses are ignored, so the panel stays until a retry.
            switch (status){
                case 997://没有网络连接
                    llVideoLoading.setVisibility(View.GONE);
                    tv_operate_type.setVisibility(View.VISIBLE);
                    tv_error_tips.setText("网络未连接，请检查网络设置");
                    tv_operate_type.setText("刷新");
                    rl_no_video.setVisibility(View.VISIBLE);
                    ToastUtil.showSingletonToast(getContext(),"没有监测到网络,请检查网络连接");
                    break;
            }
        }
    };
    @Override
    public void onDestroy() {
        // Unregistering is wrapped so an exception is only printed and videoPlayEnd still runs,
        // destroying the shared player and stopping the refresh loop.
        super.onDestroy();
        try {
            NetStateUtil.unregisterNetState(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoPlayEnd();
    }
    private void hideShade(){

    }
}
