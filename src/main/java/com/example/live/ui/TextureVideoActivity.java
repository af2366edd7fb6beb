/*
 * Plays either a live stream or its recorded replay in a KSYTextureView and runs the room around
 * it: barrage messages, room status, moderation, house links and sharing. onCreate calls initView
 * and then initData, which registers every player listener and configures buffering before
 * getLiveInfo asks the server for the room. The room status then picks the path: startPlay with
 * the pull URL for a live room, or back() to load the list of replay URLs. The shared field
 * mLiveState decides which overlay (MediaPlayView for live, MediaRePlayView for replay) receives
 * keyboard, barrage and dynamic-data updates, and userType decides which management menus open.
 * Barrage polling chains itself through `handler`. A Timer refreshes the dynamic data every 30
 * seconds while the activity is resumed, and live playback errors retry the pull URL after 5
 * seconds.
 */
package com.example.live.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.example.live.R;
import com.example.live.StreamConfig;
import com.example.live.bean.Backview;
import com.example.live.bean.BanList;
import com.example.live.bean.DanMuBean;
import com.example.live.bean.DynamicData;
import com.example.live.bean.LiveRoomInfo;
import com.example.live.bean.LiveStateEnum;
import com.example.live.fragment.BanListFragment;
import com.example.live.fragment.LiveShareFragment;
import com.example.live.fragment.ShelvesHouseFragment;
import com.example.live.interfaces.LiveToolsImpl;
import com.belrario.basicui.view.MediaLoading;
import com.example.live.ui.view.MediaPlayView;
import com.example.live.ui.view.MediaRePlayView;
import com.example.live.ui.view.MediaTipsView;
import com.example.live.utils.NetStateUtil;
import com.example.live.widget.LiveDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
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
import com.belrario.utils.KeyboardChangeListener;
import com.belrario.utils.ToastUtil;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.ralravik.share.model.ShareCustom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The overlay views call back into this activity through LiveToolsImpl. Several of those callbacks
 * (start, store, camera, set manager, fair, play/pause) have empty bodies here, so those taps do
 * nothing on this screen.
 */
@Route(path = "/live/TextureVideoActivity")
public class TextureVideoActivity extends BaseActivity implements LiveToolsImpl {

    /**
     * This is the message code for mHandler. Handling it calls setVideoProgress(0), which reads
     * the player position and posts the same code again 1000 ms later, so the seek bar keeps
     * refreshing about once a second.
     */
    public static final int UPDATE_SEEKBAR = 0;

    private static final String TAG = "TextureVideoActivity";

    /**
     * These message codes make mHandler show the shared loading dialog or a network toast on the
     * main thread.
     */
    private static final int MSG_RUN_UI_THREAD_SHOW_DIALOG = 11;
    private static final int MSG_RUN_UI_THREAD_SHOW_NET_DIALOG = 12;    //弹出网络提示

    /**
     * These are request codes for the house pickers. onActivityResult maps each one to the
     * houseType string sent to the server: ESF gives "2", ZF gives "1", XF gives "3" and XQ gives
     * "4".
     */
    private static final int requestCodeZF = 2001;
    private static final int requestCodeESF = 2002;
    private static final int requestCodeXF = 2003;
    private static final int requestCodeXQ = 2004;

    private KSYTextureView mTextureView;

    /**
     * This holds the last single URL handed to the player. reLoad reuses it for live playback, and
     * for replay when sourceList is empty.
     */
    private String mDataSource;
    private boolean mPause = false;

    private MediaPlayView mMediaPlayView;
    private MediaTipsView mMediaTipsView;
    private MediaLoading mMediaLoading;
    private MediaRePlayView mMediaRePlayView;

    private String liveId;
    /**
     * In initData these start as the view's size, which may still be 0 before layout. onPrepared
     * replaces them with the decoded video size, and the size-change listener reacts only after
     * both are positive.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    /**
     * Index into the replay URL list. -1 means no segment has played yet; playNextVideo increments
     * before reading, so its first call plays index 0.
     */
    private int reviewPosition = -1;
    /**
     * totalTime is only printed in a log. currentProgress keeps the last seek bar value the user
     * dragged to, and onStopTrackingTouch uses it as the seek position.
     */
    long totalTime = 0;
    int currentProgress = 0;

    /**
     * A pending replay seek position, with -1 meaning none. onPrepared applies it only in REPLAY
     * state and then resets it to -1, so each value is used at most once.
     */
    private long seekTimer = -1;
    private boolean isMute;

    /**
     * isFinish becomes true while the replay-finished dialog is up. onResume checks it so
     * returning to the screen does not restart a replay that has ended.
     */
    private boolean isPause = false;
    private boolean isLive = true;
    private boolean isFinish = false;

    /**
     * This handler drives the one-second progress loop. videoPlayEnd sets it to null, and
     * setVideoProgress then stops posting.
     */
    private Handler mHandler; //设置进度条
    /**
     * When true, replay plays the whole sourceList as one source: completion shows the finish
     * dialog instead of moving to the next segment, and the seek bar is both updated and allowed
     * to seek.
     */
    private boolean isMP4 = true;
    /**
     * Replay URLs added by back() and given to setDataSource together with an empty header map.
     * The replay dialog and reLoad reuse them without fetching again.
     */
    private List<String> sourceList = new ArrayList<>();
    /**
     * A main-thread handler for the 5-second live retries and the barrage polling delays.
     * onDestroy removes everything pending on it.
     */
    private Handler handler = new Handler();

    private LiveRoomInfo mLiveRoomInfo;

    /**
     * Starts as LIVE. It is set from the intent, then overwritten by the server status in
     * getLiveInfo and by every later dynamicData reply.
     */
    private LiveStateEnum.LiveState mLiveState = LiveStateEnum.LiveState.LIVE;

    private LiveStateEnum.UserType userType = LiveStateEnum.UserType.USER;

    /**
     * The layout must be set before initView looks up views, and initView must run before
     * initData, because initData configures mTextureView right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_texture_player);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Makes the status bar transparent and resizes the window for the soft keyboard, so the
        // barrage input stays above the keyboard.
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(com.belrario.common.R.color.transparent).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        initView();
        initData();
    }

    /**
     * Binds the player view and the three overlays, and registers this activity as the
     * LiveToolsImpl of each overlay. LiveDialog.init gets mMediaLoading, so the static
     * LiveDialog.show and dismiss calls made all over this class toggle that view.
     */
    public void initView() {
        mTextureView = (KSYTextureView) findViewById(R.id.texture_view);
        mMediaPlayView = (MediaPlayView) findViewById(R.id.mediaPlayView);
        mMediaTipsView = (MediaTipsView) findViewById(R.id.mediaTipsView);
        mMediaLoading = (MediaLoading) findViewById(R.id.mediaLoading);
        mMediaRePlayView = (MediaRePlayView) findViewById(R.id.mediaRePlayView);
        mMediaPlayView.setLiveToolsImpl(this);
        mMediaRePlayView.setLiveToolsImpl(this);
        mMediaTipsView.setLiveToolsImpl(this);
        mTextureView.setKeepScreenOn(true);
        mMediaRePlayView.setSeekBarChangeListener(mSeekBarListener);
        // Hardware volume keys adjust the music stream that the player uses.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        LiveDialog.init(mMediaLoading);
    }

    public void initData() {
        // The no-argument Handler constructor binds to the looper of the calling thread. initData
        // runs on the main thread, so the progress updates touch views on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case UPDATE_SEEKBAR: {
                        setVideoProgress(0);
                        break;
                    }
                    case MSG_RUN_UI_THREAD_SHOW_DIALOG: {
                        LiveDialog.show();
                        break;
                    }
                    case MSG_RUN_UI_THREAD_SHOW_NET_DIALOG: {
                        ToastUtil.showSingletonToasts(getString(R.string.the_current_network));
                        break;
                    }
                }
            }
        };

        // A missing isLive extra defaults to true, so the screen starts as live. getLiveInfo
        // replaces the state once the server answers.
        liveId = getIntent().getStringExtra("liveId");
        isLive = getIntent().getBooleanExtra("isLive", true);
        if (isLive) {
            mLiveState = LiveStateEnum.LiveState.LIVE;
        } else {
            mLiveState = LiveStateEnum.LiveState.REPLAY;
        }
        // These reads happen during onCreate, so they can be 0 when layout has not happened yet.
        mVideoHeight = mTextureView.getHeight();
        mVideoWidth = mTextureView.getWidth();

        // All listeners are attached before getLiveInfo can call prepareAsync, so the first
        // prepare and any early error reach the handlers below.
        mTextureView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        //设置播放结束监听
        mTextureView.setOnCompletionListener(mOnCompletionListener);
        //设置播放准备就绪监听
        mTextureView.setOnPreparedListener(mOnPreparedListener);
        //设置消息监听器
        mTextureView.setOnInfoListener(mOnInfoListener);
        //设置视频尺寸监听器
        mTextureView.setOnVideoSizeChangedListener(mOnVideoSizeChangeListener);
        //设置播放错误监听器
        mTextureView.setOnErrorListener(mOnErrorListener);
        //设置Seek完成监听器
        mTextureView.setOnSeekCompleteListener(mOnSeekCompletedListener);

        mTextureView.setOnMessageListener(mOnMessageListener);

        //配置播放器
        //设置视频view显示在屏幕上时是否保持屏幕常亮
        mTextureView.setScreenOnWhilePlaying(true);
        //设置请求的链接和读取的超时时间
        mTextureView.setTimeout(60, 60);

        // 设置最大的缓存时长
        mTextureView.setBufferTimeMax(StreamConfig.bufferTime);
        // 设置缓存空间大小
        if (!TextUtils.isEmpty(StreamConfig.bufferSize)) {
            mTextureView.setBufferSize(Integer.parseInt(StreamConfig.bufferSize));
        }

        // Auto decode mode is set only when hardware decoding is enabled in StreamConfig.
        // Otherwise the player keeps its default decode mode.
        if (StreamConfig.useHwCodec) {
            mTextureView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO);
        }

        // Tells the overlay matching the current state whether the keyboard is visible. In PREVIEW
        // state neither overlay is told.
        KeyboardChangeListener.setListener(this, new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (mLiveState == LiveStateEnum.LiveState.LIVE) {
                    mMediaPlayView.setKeyBordShow(true);
                } else if (mLiveState == LiveStateEnum.LiveState.REPLAY) {
                    mMediaRePlayView.setKeyBordShow(true);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (mLiveState == LiveStateEnum.LiveState.LIVE) {
                    mMediaPlayView.setKeyBordShow(false);
                } else if (mLiveState == LiveStateEnum.LiveState.REPLAY) {
                    mMediaRePlayView.setKeyBordShow(false);
                }
            }
        });

        // Runs last so that every listener and buffer setting is in place before the server reply
        // can start playback.
        getLiveInfo();
    }

    /**
     * Restarts the player on a single URL: reset, set the source, enable auto-play and prepare
     * asynchronously. An IOException from setDataSource is only printed, and prepareAsync is still
     * called. The dialog is dismissed first so a retry never leaves it stuck. getLiveInfo passes
     * isLoad true to show the loading dialog; retries pass false.
     */
    private void startPlay(String path, boolean isLoad) {
        LiveDialog.dismiss();
        Log.i(TAG, path);
        mDataSource = path;
        try {
            mTextureView.reset();
            mTextureView.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mTextureView.shouldAutoPlay(true);
        mTextureView.prepareAsync();
        if (isLoad) {
            LiveDialog.show();
        }
    }

    /**
     * Once prepared, playback starts, the pause flag is cleared, the progress loop begins and the
     * scaling mode is chosen from the real video size. In replay, a pending seekTimer is applied
     * and cleared so it is used only once.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            Log.i(TAG, "视频加载结束");
            LiveDialog.dismiss();
            mVideoWidth = mTextureView.getVideoWidth();
            mVideoHeight = mTextureView.getVideoHeight();
            //video 启动播放
            mTextureView.start();
            isPause = false;
            // Passing 0 makes setVideoProgress read the player's own position and starts the
            // one-second refresh chain.
            setVideoProgress(0);
            setVideoScalingMode(mVideoWidth, mVideoHeight);
            if (mLiveState == LiveStateEnum.LiveState.REPLAY) {
                if (mTextureView != null && seekTimer != -1) {
                    mTextureView.seekTo(seekTimer, true);
                    seekTimer = -1;
                }
            }
        }
    };

    /**
     * Moves to the next URL in mBackview's review list. An empty or missing list shows the
     * NO_VOD_ERROR tip. Past the end, it shows the finish dialog instead. For example, with 3 URLs
     * and reviewPosition 2, the check 3 < 3 fails and the dialog appears. Otherwise the player is
     * reset, the URL is prepared with auto-play and the replay view shows the PLAY state.
     */
    private void playNextVideo() {
        Log.i(TAG, "播放下一个");
        LiveDialog.dismiss();
        if (mBackview == null || mBackview.getReviewUrlList() == null || mBackview.getReviewUrlList().size() == 0) {
            mMediaTipsView.setTipType(LiveStateEnum.TipViewType.NO_VOD_ERROR);
            mMediaTipsView.setVisibility(android.view.View.VISIBLE);
            return;
        }

        if (null == mTextureView) {
            return;
        }

        if (reviewPosition + 1 < mBackview.getReviewUrlList().size()) {
            reviewPosition = reviewPosition + 1;
            mDataSource = mBackview.getReviewUrlList().get(reviewPosition);
        } else {
            showReviewFinishDialog();
            return;
        }

        Log.i(TAG, mDataSource);
        // Hides any error tip before the new segment loads, so it does not cover the video.
        if (mMediaTipsView.getVisibility() == android.view.View.VISIBLE) {
            mMediaTipsView.setVisibility(android.view.View.GONE);
        }
        mTextureView.reset();
        try {
            mTextureView.setDataSource(mDataSource);
            mTextureView.shouldAutoPlay(true);
            mTextureView.prepareAsync();
            if (mMediaRePlayView != null) {
                mMediaRePlayView.setPlayState(LiveStateEnum.PlayState.PLAY);
            }
            LiveDialog.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks scaling mode 0 when the video is taller than wide and mode 1 otherwise; square video
     * also gets mode 1. For example, 720x1280 gives 0 and 1280x720 gives 1.
     */
    private void setVideoScalingMode(int videoWidth, int videoHeight) {
        if (videoHeight > videoWidth) {
            //竖屏 w < h
            Log.e(TAG, "竖屏 w < h");
            mTextureView.setVideoScalingMode(0);
        } else {
            //竖屏 w > h
            Log.e(TAG, "竖屏 w > h");
            if (null == mTextureView) {
                return;
            }
            mTextureView.setVideoScalingMode(1);
        }
    }

    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
            if (mTextureView != null) {
                // Converts the buffered percentage into a position and only logs it. With a
                // duration of 200000 and i = 50, it logs 100000. The long duration keeps the
                // multiplication from overflowing an int.
                long bufferProgress = mTextureView.getDuration() * i / 100;
                Log.i("bufferProgress:", bufferProgress + "");
            }
        }
    };

    /**
     * i and i1 are the new width and height. The listener acts only after onPrepared has stored
     * positive dimensions and only when the size really changed. It then reads the size from the
     * player again and picks the scaling mode.
     */
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                if (i != mVideoWidth || i1 != mVideoHeight) {
                    mVideoWidth = iMediaPlayer.getVideoWidth();
                    mVideoHeight = iMediaPlayer.getVideoHeight();
                    setVideoScalingMode(mVideoWidth, mVideoHeight);
                }
            }
        }
    };

    /**
     * Clears the loading dialog that BUFFERING_START shows in replay while a seek is fetching
     * data.
     */
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompletedListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            Log.e(TAG, "onSeekComplete...............");
            LiveDialog.dismiss();
        }
    };

    /**
     * In replay, isMP4 shows the finish dialog, otherwise the next segment plays. In live, the end
     * of the stream restarts the pull URL at once without a dialog, shows the offline tip, and
     * refreshes the dynamic data, which can switch the screen to replay if the server now reports
     * status 2.
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            Log.e(TAG, "播放结束");
            LiveDialog.dismiss();
            if (mLiveState == LiveStateEnum.LiveState.REPLAY) {
                if (!isMP4) {
                    playNextVideo();
                } else {
                    showReviewFinishDialog();
                }
            } else {
                if(mTextureView != null && mLiveRoomInfo != null){
                    startPlay(mLiveRoomInfo.getPullFlowUrl(),false);
                }
                mMediaTipsView.setVisibility(android.view.View.VISIBLE);
                mMediaTipsView.setTipType(LiveStateEnum.TipViewType.LIVE_OFFLINE);
                dynamicData();
            }
        }
    };

    /**
     * In live mode, codes -10002 and -10004 schedule a silent retry of the pull URL after 5 s. The
     * pairs -1004/0, -10008/404 and every other error also show the offline tip and refresh
     * dynamic data before the same retry. The retries go through `handler`, so onDestroy removes
     * any still pending, and each Runnable reads mLiveRoomInfo when it runs. Every path returns
     * false.
     */
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            Log.e(TAG, "onError:" + what + "---extra:" + extra);
            LiveDialog.dismiss();
            if (mLiveState == LiveStateEnum.LiveState.LIVE) {

                if (what == -10002 || what == -10004) {

                    if (mTextureView != null && mLiveRoomInfo != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPlay(mLiveRoomInfo.getPullFlowUrl(), false);
                            }
                        }, 5000);
                    }

                    return false;
                }

                if (what == -1004 && extra == 0) {

                    mMediaTipsView.setTipType(LiveStateEnum.TipViewType.LIVE_OFFLINE);
                    mMediaTipsView.setVisibility(android.view.View.VISIBLE);
                    dynamicData();
                    if (mTextureView != null && mLiveRoomInfo != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPlay(mLiveRoomInfo.getPullFlowUrl(), false);
                            }
                        }, 5000);
                    }

                    return false;
                }

                if (what == -10008 && extra == 404) {

                    mMediaTipsView.setTipType(LiveStateEnum.TipViewType.LIVE_OFFLINE);
                    mMediaTipsView.setVisibility(android.view.View.VISIBLE);
                    dynamicData();
                    if (mTextureView != null && mLiveRoomInfo != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPlay(mLiveRoomInfo.getPullFlowUrl(), false);
                            }
                        }, 5000);
                    }
                    return false;
                }

                mMediaTipsView.setTipType(LiveStateEnum.TipViewType.LIVE_OFFLINE);
                mMediaTipsView.setVisibility(android.view.View.VISIBLE);
                dynamicData();
                if (mTextureView != null && mLiveRoomInfo != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPlay(mLiveRoomInfo.getPullFlowUrl(), false);
                        }
                    }, 5000);
                }

            } else {
                // Outside live mode, -10002 and -10004 only set the NET_ERROR tip type and return
                // without moving to another segment. The pair -1004/0 also gives NET_ERROR, and
                // any other error gives VOD_ERROR. The cases after that go on to the next segment.
                if (what == -10002 || what == -10004) {
                    mMediaTipsView.setTipType(LiveStateEnum.TipViewType.NET_ERROR);
                    return false;
                }
                if (what == -1004 && extra == 0) {
                    mMediaTipsView.setTipType(LiveStateEnum.TipViewType.NET_ERROR);
                } else {
                    //重播处理
                    mMediaTipsView.setTipType(LiveStateEnum.TipViewType.VOD_ERROR);
                }

                // The outer else also covers PREVIEW, so this check keeps playNextVideo to replay
                // only.
                if (mLiveState == LiveStateEnum.LiveState.REPLAY) {
                    playNextVideo();
                }
            }
            return false;
        }
    };

    /**
     * Any info event first hides a visible error tip and refreshes dynamic data, because an info
     * event means the player is producing events again. At buffering start, replay shows the
     * loading dialog. Live instead raises the maximum buffer time by 1 s with a floor of 10, and
     * drops it to 0 once it would pass StreamConfig.bufferTimeMax. For example, 4 becomes 5 and is
     * lifted to 10; with a limit of 15, the value 15 becomes 16 and is set to 0.
     */
    public IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {

            if (mMediaTipsView.getVisibility() == android.view.View.VISIBLE) {
                mMediaTipsView.setVisibility(android.view.View.GONE);
                dynamicData();
            }

            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START: {
                    Log.d(TAG, "卡顿了");
                    if (mLiveState == LiveStateEnum.LiveState.REPLAY) {
                        LiveDialog.show();
                    } else {
                        float bufferTime = mTextureView.getBufferTimeMax();
                        bufferTime = bufferTime + 1.0f;
                        if (bufferTime < 10) {
                            bufferTime = 10;
                        }
                        if (bufferTime <= StreamConfig.bufferTimeMax) {
                            mTextureView.setBufferTimeMax(bufferTime);
                            Log.e(TAG, "bufferTime:" + mTextureView.getBufferTimeMax());
                        } else {
                            mTextureView.setBufferTimeMax(0);
                            Log.e(TAG, "bufferTime:" + mTextureView.getBufferTimeMax());
                        }
                    }
                    break;
                }
                // Only replay showed a dialog at buffering start, so only replay dismisses it
                // here.
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END: {
                    Log.d(TAG, "卡顿结束了");
                    if (mLiveState == LiveStateEnum.LiveState.REPLAY) {
                        LiveDialog.dismiss();
                    }
                    break;
                }
                // audio rendering start
                case 10002: {
                    Log.d(TAG, "Audio Rendering Start");
                    LiveDialog.dismiss();
                    break;
                }
                // video rendering start
                case 3: {
                    Log.d(TAG, "Video Rendering Start");
                    LiveDialog.dismiss();
                    break;
                }
                // player reloaded
                case 50001: {
                    Log.d(TAG, "Succeed to mPlayerReload video.");
                    isPause = false;
                    LiveDialog.dismiss();
                    break;
                }
                default:
                    break;
            }

            return false;
        }
    };

    /**
     * Logs each player message bundle and clears the loading dialog.
     */
    private IMediaPlayer.OnMessageListener mOnMessageListener = new IMediaPlayer.OnMessageListener() {

        @Override
        public void onMessage(IMediaPlayer iMediaPlayer, Bundle bundle) {
            Log.e(TAG, "name:" + bundle.toString());
            LiveDialog.dismiss();
        }
    };

    /**
     * A positive progress, passed from the seek bar, is used as the position; 0 or less means the
     * player's current position is read. The position and duration go to the replay view, and the
     * UPDATE_SEEKBAR message is posted again after 1000 ms. Nothing happens when the player is
     * gone or when isMP4 is false, which ends the loop.
     */
    public void setVideoProgress(int progress) {

        Log.e("setVideoProgress", "currentProgress:" + progress + "----totalTime: " + totalTime);
        long currentPosition = 0;
        if (null == mTextureView) {
            return;
        }
        if (isMP4) {
            if (progress > 0) {
                currentPosition = progress;
            } else {
                currentPosition = mTextureView.getCurrentPosition();
            }
            long newTotalTime = mTextureView.getDuration();

            if (currentPosition >= 0) {
                mMediaRePlayView.setVideoProgress(currentPosition,newTotalTime);

                Message msg = new Message();
                msg.what = UPDATE_SEEKBAR;
                // mHandler is null after videoPlayEnd, so the loop stops posting at this point.
                if (null != mHandler) {
                    mHandler.sendMessageDelayed(msg, 1000);
                }
            }
        }

    }

    /**
     * Releases the player and clears both the player and the progress handler, so the null checks
     * above make later calls return early.
     */
    private void videoPlayEnd() {
        if (mTextureView != null) {
            mTextureView.release();
            mTextureView = null;
        }
        mHandler = null;
    }

    /**
     * Releases the player, stops the 30-second refresh Timer, and removes every pending retry and
     * barrage poll from `handler`. After that, none of them can call back into this finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        if (mTextureView != null) {
            mTextureView.release();
        }
        mTextureView = null;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        NetStateUtil.unregisterNetState(this);
    }

    /**
     * Switches the player to background mode and, in replay, shows the PAUSE state. The Timer is
     * cancelled and set to null, so dynamic-data refreshes stop while the screen is hidden and
     * onResume creates a new Timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");

        if (mTextureView != null) {
            mTextureView.runInBackground(true);
            if (mLiveState == LiveStateEnum.LiveState.REPLAY) {
                mMediaRePlayView.setPlayState(LiveStateEnum.PlayState.PAUSE);
            }
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * The Timer is created here, not in onCreate. That happens on the first resume and again after
     * every onPause. The player returns to the foreground and starts unless the replay has
     * finished (isFinish), in which case the finish dialog stays in charge. The network listener
     * is registered on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mTimer == null) {
            loadData();
        }

        if (mTextureView != null && !isFinish) {
            mTextureView.runInForeground();
            isPause = false;
            mTextureView.start();
            if (mLiveState == LiveStateEnum.LiveState.REPLAY) {
                mMediaRePlayView.setPlayState(LiveStateEnum.PlayState.PLAY);
            }
        }

        NetStateUtil.registerNetState(this, netChangeListener);
    }

    @Override
    public void onPlayPause(boolean isPause) {

    }

    /**
     * Only drags by the user update currentProgress. Progress set by setVideoProgress arrives with
     * fromUser false and is ignored.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                currentProgress = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (null == mTextureView) {
                return;
            }
            if (isMP4) {
                mTextureView.seekTo(currentProgress);
            }
            // Passing the dragged value makes the displayed position jump at once. A drag to 0
            // falls back to reading the player position.
            setVideoProgress(currentProgress);
        }
    };

    /**
     * Acts only in replay. It updates the overlay state, stores the flag and pauses or starts the
     * player to match.
     */
    @Override
    public void onVodPlayPause(boolean isPause) {
        if (mLiveState == LiveStateEnum.LiveState.REPLAY) {
            mMediaRePlayView.setPlayState(isPause ? LiveStateEnum.PlayState.PAUSE : LiveStateEnum.PlayState.PLAY);
            this.isPause = isPause;
            if (isPause) {
                mTextureView.pause();
            } else {
                mTextureView.start();
            }
        }
    }

    @Override
    public void onStartClick() {

    }

    @Override
    public void onStoreClick(boolean isSave) {

    }

    @Override
    public void onChangeCamera() {

    }

    /**
     * The first house chosen in the last ESF, ZF or XF picker result.
     */
    private HouseShareEntity houseShareEntity;

    /**
     * Opens a sheet with four house sources. Types 0 and 1 open the /esf/main route with the ESF
     * or ZF select type; type 2 opens the XF route; type 3 opens an activity loaded by class name.
     * Each picker is limited to a single selection. The result comes back through onActivityResult
     * under the matching request code.
     */
    @Override
    public void onHouseClick() {
        ShelvesHouseFragment shelvesHouseFragment = ShelvesHouseFragment.getInstance();
        shelvesHouseFragment.setOnShelvesHouseListener(new ShelvesHouseFragment.OnShelvesHouseListener() {
            @Override
            public void onShelvesHouse(int type) {
                switch (type) {
                    case 0: {
                        ARouter.getInstance().build("/esf/main")
                                .withSerializable("houseSelectType", HouseSelectType.HOUSE_SELECT_ESF)
                                .withInt("maxCount", 1)
                                .withInt("pageType", 0)
                                .withBoolean("isShowConfirm", true)
                                .withBoolean("isSelSingle", true)
                                .navigation(TextureVideoActivity.this, requestCodeESF);
                        break;
                    }
                    case 1: {
                        ARouter.getInstance().build("/esf/main")
                                .withSerializable("houseSelectType", HouseSelectType.HOUSE_SELECT_ZF)
                                .withInt("maxCount", 1)
                                .withInt("pageType", 0)
                                .withBoolean("isShowConfirm", true)
                                .withBoolean("isSelSingle", true)
                                .navigation(TextureVideoActivity.this, requestCodeZF);
                        break;
                    }
                    case 2: {
                        ARouter.getInstance().build("/main/app/xf/main")
                                .withInt("maxCount", 1)
                                .withBoolean("isYiJianShangJia", true)
                                .withBoolean("isShowConfirm", true)
                                .withBoolean("isSelSingle", true).navigation(TextureVideoActivity.this, requestCodeXF);
                        break;
                    }
                    case 3: {
                        try {
                            // The class is looked up by name at run time. If it is not in the app,
                            // the exception is only printed and nothing opens.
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
            }
        });
        shelvesHouseFragment.show(getSupportFragmentManager(), LiveStreamerActivity.class.getName());
    }

    /**
     * Only RESULT_OK with data is handled. ESF, ZF and XF results take the first entry of the
     * "list" extra, which must be a serializable List of HouseShareEntity; an empty list ends the
     * method. XQ sends the "houseId" string extra directly. For example, an ESF pick calls
     * associated("2", fhId).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == requestCodeESF || requestCode == requestCodeZF || requestCode == requestCodeXF) {
                List<HouseShareEntity> list = (List<HouseShareEntity>) data.getSerializableExtra("list");
                if (list != null && list.size() > 0) {
                    houseShareEntity = list.get(0);
                } else {
                    return;
                }
                if (null == houseShareEntity) {
                    return;
                }
                switch (requestCode) {
                    case requestCodeESF: {
                        associated("2", houseShareEntity.getFhId());
                        break;
                    }
                    case requestCodeZF: {
                        associated("1", houseShareEntity.getFhId());
                        break;
                    }
                    case requestCodeXF: {
                        associated("3", houseShareEntity.getFhId());
                        break;
                    }
                }
            } else if (requestCode == requestCodeXQ) {
                associated("4", data.getStringExtra("houseId"));
            }
        }
    }

    @Override
    public void onSetManagerClick() {

    }

    /**
     * Refreshes dynamic data so the overlay shows the house list after a house is removed.
     */
    @Override
    public void onCancelHouseClick() {
        dynamicData();
    }

    /**
     * One instance is reused for every share. onLiveShare fills it from the room info before each
     * action, and the chat forward intent carries it.
     */
    private ShareCustom mShareCustom = new ShareCustom();

    /**
     * Type 0 builds an external share with a mini-program path; type 1 forwards into chat through
     * an activity loaded by class name; type 2 opens the poster screen with liveId. Nothing
     * happens before getLiveInfo has filled mLiveRoomInfo.
     */
    @Override
    public void onShareClick() {
        LiveShareFragment shareFragment = LiveShareFragment.getInstance();
        shareFragment.setOnLiveShareListener(new LiveShareFragment.OnLiveShareListener() {
            @Override
            public void onLiveShare(int type) {
                if (mLiveRoomInfo == null) {
                    return;
                }
                mShareCustom.setTitle(mLiveRoomInfo.getRoomName());
                mShareCustom.setContent("");
                mShareCustom.setImage(JJSUtils.imageUrl(mLiveRoomInfo.getHeadPic()));
                mShareCustom.setSource("app-jjrj");
                switch (type) {
                    case 0:
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setTitle(mLiveRoomInfo.getRoomName());//分享标题
                        if (!TextUtils.isEmpty("test"))//分享内容
                            shareInfo.setSummary("test");
                        shareInfo.setTargetUrl("www.livehouse.example");// 调整的链接
                        shareInfo.setSite("www.livehouse.example");
                        shareInfo.setAppName(TextureVideoActivity.this.getResources().getString(com.belrario.esf.R.string.app_name));
                        // Appends a fixed query string to the room image URL and uses the result
                        // as the share image.
                        shareInfo.setImageUrl(mLiveRoomInfo.getRoomImage() + "?imageView2/1/w/500/h/400");

                        //设置微信小程序跳转路径
                        if (mLiveState == LiveStateEnum.LiveState.LIVE) {
                            shareInfo.setMiniPath("/pages/webviewShare/webviewShare?u=" + HostManage.getRalravikWap(TextureVideoActivity.this) + "/live/play/" + liveId + "?source=lbg");
                        } else if(mLiveState == LiveStateEnum.LiveState.REPLAY){
                            shareInfo.setMiniPath("/pages/webviewShare/webviewShare?u=" + HostManage.getRalravikWap(TextureVideoActivity.this) + "/live/playback/" + liveId + "?source=lbg");

                        } else if(mLiveState == LiveStateEnum.LiveState.PREVIEW){
                            shareInfo.setMiniPath("/pages/webviewShare/webviewShare?u=" + HostManage.getRalravikWap(TextureVideoActivity.this) + "/live/advance/" + liveId + "?source=lbg");
                        }

                        //设置后可以根据代码环境自动选择跳转小程序版本
                        String flavor = AppUrlPrefs.get(TextureVideoActivity.this).getString("flavor", "");
                        if (TextUtils.isEmpty(flavor) || flavor.equalsIgnoreCase("sharetest")) {
                            //测试版
                            shareInfo.setMiniType(2);
                        } else {
                            //正式版
                            shareInfo.setMiniType(0);
                        }
                        //设置分享小程序类型
                        shareInfo.setContentType(5);
                        // The three share callbacks are empty, so the result of the share is not
                        // used.
                        Share.getInstance().share(TextureVideoActivity.this, 1, shareInfo, new OnShareListener() {
                            @Override
                            public void onComplete(int i, @Nullable String s) {

                            }

                            @Override
                            public void onError(int i, @Nullable String s) {

                            }

                            @Override
                            public void onCancel(int i, @Nullable String s) {

                            }
                        });
                        break;
                    case 1:
                        try {
                            Class c = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                            Intent intent = new Intent(TextureVideoActivity.this, c);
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
                        Intent i = new Intent(TextureVideoActivity.this,LiveSharePostersActivity.class);
                        i.putExtra("liveId",liveId);
                        startActivity(i);
                        break;
                }
            }
        });
        shareFragment.show(getSupportFragmentManager(), LiveStreamerActivity.class.getName());
    }

    /**
     * An AGENT gets a sheet with four actions; a MANAGER gets only the ban list; any other user
     * gets nothing. Each action records the click with DSAgent, runs, and then dismisses the
     * sheet.
     */
    @Override
    public void onManageClick() {
        if (userType == LiveStateEnum.UserType.AGENT) {
            new BottomSheetBaseFragment.Builder(TextureVideoActivity.this)
                    .setLayoutRes(R.layout.view_agent_setting_layout, new CustomListener() {
                        @Override
                        public void customLayout(View v, DialogFragment dialogFragment) {
                            TextView mSetManagerText = (TextView) v.findViewById(R.id.set_manager);
                            TextView mBanListText = (TextView) v.findViewById(R.id.banList);
                            TextView mSetFair = (TextView) v.findViewById(R.id.set_fair);
                            TextView mSetMute = (TextView) v.findViewById(R.id.set_mute);
                            mSetManagerText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    onSetManagerClick();
                                    dialogFragment.dismiss();
                                }
                            });
                            mBanListText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    onBanListClick();
                                    dialogFragment.dismiss();
                                }
                            });
                            mSetFair.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    onFairClick();
                                    dialogFragment.dismiss();
                                }
                            });
                            mSetMute.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    // Flips the flag and hands it to onMuteClick, which stores the
                                    // same value. While muted, the icon changes to the unmute
                                    // drawable, so it shows the action the next tap will take.
                                    isMute = !isMute;
                                    onMuteClick(isMute);
                                    if (isMute) {
                                        ToastUtil.showSingletonToasts("已关闭声音");
                                        mSetMute.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.live_set_unmute), null, null);
                                    } else {
                                        ToastUtil.showSingletonToasts("已开启声音");
                                        mSetMute.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.live_set_mute), null, null);
                                    }
                                    dialogFragment.dismiss();
                                }
                            });
                        }
                    })
                    .setCanceledonKeyBack(true)
                    .setCanceledOnTouchOutside(true)
                    .setBgDimAmount(0.f)
                    .create()
                    .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        } else if (userType == LiveStateEnum.UserType.MANAGER) {
            new BottomSheetBaseFragment.Builder(TextureVideoActivity.this)
                    .setLayoutRes(R.layout.view_manager_setting_layout, new CustomListener() {
                        @Override
                        public void customLayout(View v, DialogFragment dialogFragment) {
                            TextView mBanListText = (TextView) v.findViewById(R.id.banList_m);
                            mBanListText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    onBanListClick();
                                    dialogFragment.dismiss();
                                }
                            });
                        }
                    })
                    .setCanceledonKeyBack(true)
                    .setCanceledOnTouchOutside(true)
                    .setBgDimAmount(0.f)
                    .create()
                    .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        }
    }

    /**
     * Leaves the screen directly. The player and the Timer are released in onDestroy.
     */
    @Override
    public void onReturnClick() {
        finish();
    }

    @Override
    public void onFairClick() {

    }

    /**
     * Only agents and managers can ban users from chat. The confirmation dialog cannot be
     * cancelled by tapping outside, only by the back key. Button index 1 (OK) sends the ban for
     * that message's id.
     */
    @Override
    public void onForbiddenWords(DanMuBean bean) {
        if (userType == LiveStateEnum.UserType.AGENT || userType == LiveStateEnum.UserType.MANAGER) {
            BasicMyDialog dialog = new BasicMyDialog(TextureVideoActivity.this);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            dialog.setMytitle("确认将其禁言？");
            dialog.setMsg(bean.getUser());
            dialog.setMsgColor(Color.parseColor("#E03236"));
            dialog.setCancelText("取消");
            dialog.setOkText("确定");
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int index, BasicMyDialog dialog) {
                    if (index == 1) {
                        setBan(bean);
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onSentDanMuClick(String words) {
        sendBarrage(words);
    }

    /**
     * Hides the error tip and rebuilds the player source through reLoad, whatever tip type was
     * shown.
     */
    @Override
    public void onReLoadTip(LiveStateEnum.TipViewType tipViewType) {
        if (mMediaTipsView.getVisibility() == android.view.View.VISIBLE) {
            mMediaTipsView.setVisibility(android.view.View.GONE);
        }
        reLoad();
    }

    @Override
    public void onMuteClick(boolean mute) {
        isMute = mute;
    }

    @Override
    public void onBanListClick() {
        banList();
    }

    @Override
    public void onCloseClick() {
        finish();
    }

    /**
     * Calls finish() directly instead of super.onBackPressed, so back behaves the same as the
     * close and return buttons.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Setting isFinish stops onResume from restarting playback while the dialog is up. Replay
     * (index 1) clears the flag, resets the player and prepares the whole sourceList again,
     * refilling it from mBackview only when it is empty. Without replay info or a player it falls
     * back to loadData. Exit finishes the activity.
     */
    public void showReviewFinishDialog() {
        isFinish = true;
        BasicMyDialog dialog = new BasicMyDialog(TextureVideoActivity.this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("直播回放已结束，\n您可以选择重播或退出");
        dialog.setCancelText("退出");
        dialog.setOkText("重播");
        dialog.setCancelTextColor(Color.parseColor("#E03236"));
        dialog.setOkTextColor(Color.parseColor("#0076FF"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog dialog) {
                if (index == 1) {
                    //重播
                    isFinish = false;
                    if (mBackview != null && mTextureView != null) {
                        mTextureView.reset();
                        if (isMP4) {
                            if (sourceList == null || sourceList.size() == 0) {
                                sourceList.addAll(mBackview.getReviewUrlList());
                            }
                            mTextureView.setTimeout(60, 60);
                            Map<String, String> headers = new HashMap<>();
                            try {
                                mTextureView.setDataSource(sourceList, headers);
                                mTextureView.prepareAsync();
                            } catch (IOException | IllegalArgumentException e) {
                            }
                        }
                    } else {
                        loadData();
                    }
                } else {
                    //关闭
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * The loading dialog shows before the null check, so it also appears when no player exists.
     * Live reuses mDataSource. Replay prefers the full sourceList and uses mDataSource only when
     * the list is empty. Then the player prepares and start is called.
     */
    private void reLoad() {
        LiveDialog.show();
        if (null == mTextureView) {
            return;
        }
        try {
            mTextureView.reset();
            if (mLiveState == LiveStateEnum.LiveState.LIVE) {
                mTextureView.setDataSource(mDataSource);
            } else {
                if (sourceList != null && sourceList.size() > 0) {
                    mTextureView.setTimeout(60, 60);
                    Map<String, String> headers = new HashMap<>();
                    try {
                        mTextureView.setDataSource(sourceList, headers);
                    } catch (IOException | IllegalArgumentException e) {
                    }
                } else {
                    mTextureView.setDataSource(mDataSource);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mTextureView.prepareAsync();
        mTextureView.start();
    }

    /**
     * Polling cursor. It starts at "0", moves to the id of the last received barrage message, and
     * is sent as barrageId on every poll.
     */
    private String barrageId = "0";

    /**
     * Fetches the room by liveId. On success it starts barrage polling and sets userType, checking
     * the manager id before the worker id, so a user who matches both becomes MANAGER. Status 1
     * starts live playback with the loading dialog; status 2 turns off looping, fetches the replay
     * list and swaps overlays; status 0 shows a toast and closes. Any other status leaves the
     * screen unchanged.
     */
    private void getLiveInfo() {
        Map<String, String> params = new HashMap<>();
        String flag = HostManage.getRalravikApi(this) + "/fang-api/live/" + liveId;
        NetworkTask.getInstance().getApi(this, flag, new FastJsonCallback(this, flag, params) {
            @Override
            public void _onError(String errorMsg) {
                LiveDialog.dismiss();
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                LiveDialog.dismiss();
                if (response.isSuccess()) {
                    mLiveRoomInfo = JSON.parseObject(response.getData(), LiveRoomInfo.class);
                    if (mLiveRoomInfo != null) {
                        barrage();
                        if (UserPreferenceUtils.getInstance(TextureVideoActivity.this).getWorkerId().equals(mLiveRoomInfo.getManagerId())) {
                            userType = LiveStateEnum.UserType.MANAGER;
                        } else if (UserPreferenceUtils.getInstance(TextureVideoActivity.this).getWorkerId().equals(mLiveRoomInfo.getWorkerId())) {
                            userType = LiveStateEnum.UserType.AGENT;
                        } else {
                            userType = LiveStateEnum.UserType.USER;
                        }
                        if (mLiveRoomInfo.getLiveStatus() == 1) {
                            mLiveState = LiveStateEnum.LiveState.LIVE;
                            startPlay(mLiveRoomInfo.getPullFlowUrl(), true);
                            // The second argument is true only when no error tip is showing.
                            mMediaPlayView.setRoomInfo(mLiveRoomInfo, mMediaTipsView.getVisibility() == android.view.View.VISIBLE ? false : true);
                            mMediaPlayView.setVisibility(LinearLayout.VISIBLE);
                            mMediaRePlayView.setVisibility(LinearLayout.GONE);
                        } else if (mLiveRoomInfo.getLiveStatus() == 2) {
                            mLiveState = LiveStateEnum.LiveState.REPLAY;
                            mTextureView.setLooping(false);
                            back();
                            mMediaPlayView.setVisibility(LinearLayout.GONE);
                            mMediaRePlayView.setVisibility(LinearLayout.VISIBLE);
                        } else if (mLiveRoomInfo.getLiveStatus() == 0) {
                            mLiveState = LiveStateEnum.LiveState.PREVIEW;
                            ToastUtil.showSingletonToasts("直播还未开始");
                            finish();
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Posts the text as workerType "2" with the current worker id. Success triggers an immediate
     * barrage() poll so the new message appears without waiting. Error code "304" is not shown as
     * a toast.
     */
    private void sendBarrage(final String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("workerType", "2");
        params.put("content", msg);
        String flag = HostManage.getRalravikApi(this) + "/fang-api/live/send-barrage";
        NetworkTask.getInstance().OkHttpNoteApi(flag, params, new FastJsonCallback(this, flag, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    barrage();
                } else {
                    if (!"304".equals(response.getErrorCode())) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * The in-flight request with the same tag is cancelled first, so only one poll runs at a time.
     * A non-empty batch updates the overlay for the current state, moves barrageId to the last
     * item's id and polls again at once. An empty batch, a failed response or a network error
     * waits 5 s through barrageDelayed. For example, receiving ids 10, 11 and 12 sets the cursor
     * to "12" and polls immediately.
     */
    private void barrage() {
        String flag = HostManage.getRalravikApi(this) + "/fang-api/live/barrage/" + liveId;
        NetworkTask.getInstance().cancelTag(flag);
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("barrageId", barrageId + "");
        NetworkTask.getInstance().OkHttpNoteApi(flag, params, new FastJsonCallback(this, flag, params) {
            @Override
            public void _onError(String errorMsg) {
                //虚刷
                barrageDelayed();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    List<DanMuBean> danMuBeans = JSON.parseArray(response.getData(), DanMuBean.class);
                    if (danMuBeans != null && danMuBeans.size() != 0) {
                        if (danMuBeans != null && danMuBeans.size() > 0) {
                            if (mLiveState == LiveStateEnum.LiveState.LIVE) {
                                // mLiveRoomInfo is non-null here in the getLiveInfo path, because
                                // that path starts polling only after the room info has parsed.
                                mMediaPlayView.updateDanMu(danMuBeans,mLiveRoomInfo.getWorkerId());
                            } else if (mLiveState == LiveStateEnum.LiveState.REPLAY) {
                                mMediaRePlayView.updateDanMu(danMuBeans,mLiveRoomInfo.getWorkerId());
                            }
                            barrageId = danMuBeans.get(danMuBeans.size() - 1).getId();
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
        });
    }

    /**
     * Posted on `handler`, so onDestroy removes a pending poll together with the retries.
     */
    private void barrageDelayed() {
        //5秒后重新刷新
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                barrage();
            }
        }, 5000);
    }

    /**
     * Reports the chosen barrage message id together with the id of the worker doing the ban. The
     * toast shows whether it worked.
     */
    private void setBan(final DanMuBean bean) {
        String flag = HostManage.getRalravikApi(this) + "/fang-api/live/set-ban";
        Map<String, String> params = new HashMap<>();
        params.put("barrageId", bean.getId());
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(flag, params, new FastJsonCallback(this, flag, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToasts("禁言成功");
                } else {
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Fetches the banned users for this room. A non-empty list opens the management fragment; an
     * empty list only shows a toast.
     */
    private void banList() {
        String flag = HostManage.getRalravikApi(this) + "/fang-api/live/" + liveId + "/ban-list";
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        NetworkTask.getInstance().getApi(this, flag, new FastJsonCallback(TextureVideoActivity.this, flag, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    List<BanList> list = JSON.parseArray(response.getData(), BanList.class);
                    if (list != null && list.size() > 0) {
                        showBanListFragment(list);
                    } else {
                        ToastUtil.showSingletonToasts("无禁言用户");
                    }
                } else {
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Passes liveId and the list to the fragment so it can work on this room's bans.
     */
    private void showBanListFragment(List<BanList> banLists) {
        BanListFragment banListFragment = BanListFragment.getInstance();
        banListFragment.setLiveId(liveId);
        banListFragment.setBanList(banLists);
        banListFragment.show(getSupportFragmentManager(), LiveStreamerActivity.class.getName());
    }

    /**
     * Cancels any earlier request with the same tag, so only the latest reply is used. Unlike
     * getLiveInfo, the manager role comes from the server's isManager flag, with the worker-id
     * match deciding AGENT. Status 1 sets LIVE; status 2 sets REPLAY; any other status closes the
     * screen. The overlay for the resulting state then gets the user type and the data. It runs
     * from the Timer every 30 s and after several user actions.
     */
    private void dynamicData() {
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        String flag = HostManage.getRalravikApi(this) + "/fang-api/live/" + liveId + "/dynamic-data";
        NetworkTask.getInstance().cancelTag(flag);
        NetworkTask.getInstance().getApi(this, flag, new FastJsonCallback(TextureVideoActivity.this, flag, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    DynamicData data = JSON.parseObject(response.getData(), DynamicData.class);
                    if (data != null) {
                        if (data.isManager()) {
                            userType = LiveStateEnum.UserType.MANAGER;
                        } else if (mLiveRoomInfo != null && UserPreferenceUtils.getInstance(TextureVideoActivity.this).getWorkerId().equals(mLiveRoomInfo.getWorkerId())) {
                            userType = LiveStateEnum.UserType.AGENT;
                        } else {
                            userType = LiveStateEnum.UserType.USER;
                        }
                        if (data.getLiveStatus() == 1) {
                            mLiveState = LiveStateEnum.LiveState.LIVE;
                        } else if (data.getLiveStatus() == 2) {
                            // The replay list is fetched and the overlays swapped only on a change
                            // from LIVE to REPLAY. Repeated polls during replay therefore do not
                            // call back() again, which would append the URLs to sourceList once
                            // more.
                            if (mLiveState == LiveStateEnum.LiveState.LIVE) {
                                back();
                                mMediaPlayView.setVisibility(LinearLayout.GONE);
                                mMediaRePlayView.setVisibility(LinearLayout.VISIBLE);
                            }
                            mLiveState = LiveStateEnum.LiveState.REPLAY;
                        } else {
                            finish();
                        }
                        if (mLiveState == LiveStateEnum.LiveState.LIVE) {
                            mMediaPlayView.setUserType(userType);
                            mMediaPlayView.upDateDynamicData(data, mMediaTipsView.getVisibility() == android.view.View.VISIBLE ? false : true);
                        } else if (mLiveState == LiveStateEnum.LiveState.REPLAY) {
                            mMediaRePlayView.setUserType(userType);
                            mMediaRePlayView.upDateDynamicData(data);
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }


    /**
     * Created by loadData, then cancelled and set to null in onPause and onDestroy. The null check
     * in onResume depends on that reset.
     */
    protected Timer mTimer;

    /**
     * Schedules dynamicData at once and then every 30000 ms on the Timer's own thread. Each run is
     * skipped while liveId is empty.
     */
    private void loadData() {
        if (mTimer == null) {
            mTimer = new Timer();
        }

        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(liveId)) {
                    dynamicData();
                }
            }
        }, 0, 30000);
    }

    /**
     * Nothing is sent without a liveId. The house type string and id are posted. A successful
     * response carrying error code "304" or "404" only shows its message; any other success
     * refreshes dynamic data so the overlay shows the linked house.
     */
    private void associated(String type, String houseId) {
        if (TextUtil.isEmptyContent(liveId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("houseType", type);
        params.put("houseId", houseId);
        String flag = HostManage.getRalravikApi(this) + "/fang-api/live/set-recHouse";
        NetworkTask.getInstance().OkHttpNoteApi(flag, params, new FastJsonCallback(this, flag, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    if ("304".equals(response.getErrorCode()) || "404".equals(response.getErrorCode())) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    } else {
                        dynamicData();
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }


    /**
     * A confirmation dialog for ending the live session. Only the OK button (index 1) goes on to
     * endingLive.
     */
    private void showCloseDialog() {
        BasicMyDialog dialog = new BasicMyDialog(TextureVideoActivity.this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle("确认结束当前直播？");
        dialog.setMsgGone();
        dialog.setMsgColor(Color.parseColor("#E03236"));
        dialog.setCancelText("取消");
        dialog.setOkText("确定");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog dialog) {
                if (index == 1) {
                    endingLive();
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts the finish request for liveId. On success it opens the ending screen with the room
     * info serialized as JSON, then closes this activity.
     */
    private void endingLive() {
        if (TextUtil.isEmptyContent(liveId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        String flag = HostManage.getRalravikApi(this) + "/fang-api/live/finish";
        NetworkTask.getInstance().OkHttpNoteApi(flag, params, new FastJsonCallback(this, flag, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    Intent intent = new Intent(TextureVideoActivity.this, LiveEndingActivity.class);
                    intent.putExtra("roomInfo", JSON.toJSONString(mLiveRoomInfo));
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Replay info from back(). It stays null until that request succeeds; playNextVideo and the
     * finish dialog check for null before using it.
     */
    private Backview mBackview;

    /**
     * Fetches the replay info. When it has no URLs, the NO_VOD_ERROR tip shows and playback stays
     * stopped. Otherwise the state becomes REPLAY, the overlay gets the info, and all URLs are set
     * as one list source with an empty header map and prepared. Playback then begins in
     * onPrepared, which calls start().
     */
    private void back() {
        if (TextUtil.isEmptyContent(liveId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        String flag = HostManage.getRalravikApi(this) + "/fang-api/live/back/" + liveId;
        NetworkTask.getInstance().getApi(this, flag, new FastJsonCallback(this, flag, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    mBackview = JSON.parseObject(response.getData(), Backview.class);
                    if (mBackview != null) {

                        if (mBackview.getReviewUrlList() == null || mBackview.getReviewUrlList().size() == 0) {
                            if (mMediaTipsView.getVisibility() == android.view.View.GONE) {
                                mMediaTipsView.setVisibility(android.view.View.VISIBLE);
                            }

                            mMediaTipsView.setTipType(LiveStateEnum.TipViewType.NO_VOD_ERROR);

                            return;
                        }

                        mLiveState = LiveStateEnum.LiveState.REPLAY;
                        mMediaRePlayView.setRoomInfo(mBackview);
                        // addAll appends and sourceList is never cleared here, which is why
                        // dynamicData calls back() only on the change from live to replay.
                        sourceList.addAll(mBackview.getReviewUrlList());
                        mTextureView.setTimeout(60, 60);
                        Map<String, String> headers = new HashMap<>();
                        try {
                            mTextureView.setDataSource(sourceList, headers);
                            mTextureView.prepareAsync();
                        } catch (IOException | IllegalArgumentException e) {
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Only network type 997 is handled; it shows the NET_ERROR tip. Every other type is ignored,
     * and the tip is hidden later by the next player info event or a manual reload.
     */
    private NetStateUtil.NetChangeListener netChangeListener = new NetStateUtil.NetChangeListener() {
        @Override
        public void onNetStateChange(int netType) {
            switch (netType) {
                // no network
                case 997:
                    mMediaTipsView.setVisibility(android.view.View.VISIBLE);
                    mMediaTipsView.setTipType(LiveStateEnum.TipViewType.NET_ERROR);
                    break;
                default:
                    break;
            }
        }
    };

}
