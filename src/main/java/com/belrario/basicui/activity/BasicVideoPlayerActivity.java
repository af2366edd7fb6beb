/*
 * Plays one video from a URL passed in the launching intent, using a KSYTextureView from the
 * layout. onCreate reads the URL and the looping flag, then initPlayer registers the player
 * callbacks and prepares the stream asynchronously while a loading overlay is shown. When
 * preparation finishes, onPrepared starts playback, or leaves the start to onResume if the
 * activity is paused. The play/pause button is shared state: playback changes, completion and
 * single taps show or hide it, and a Handler message hides it again three seconds after a tap. The
 * player is released in onDestroy, and the callbacks and click handlers check for a null player
 * before using it.
 */
package com.belrario.basicui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.R;
import com.belrario.basicui.view.MediaLoading;
import com.belrario.basicui.widget.VideoDialog;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class BasicVideoPlayerActivity extends BaseActivity implements View.OnClickListener {
    private String dataSource;
    private ImageView mLeftBtn, mBtnStart;
    private RelativeLayout mRlVideo;
    private TextView mTopTitle;
    private boolean isLooping;
    /**
     * Set on the first playback error and cleared once preparation succeeds, so only one automatic
     * reload is tried between successful prepares.
     */
    private boolean mRetried;
    private boolean mPaused;
    /**
     * Set when preparation finishes while the activity is paused; onResume uses it to start
     * playback once.
     */
    private boolean mStartOnResume;
    /**
     * Becomes true once a second finger goes down in the current gesture, which stops that
     * gesture's release from showing the controls.
     */
    private Boolean mTouching;
    private static final int MSG_HIDE_CONTROLLER = 10;
    private MyHandler mHandler;
    /**
     * Both sizes stay zero until the first onPrepared, and the size-change callback ignores events
     * while either one is still zero.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private MediaLoading mMediaLoading;
    private KSYTextureView mTexturePlayer;

    /**
     * Launch helper; the extra keys must match the ones onCreate reads, and an empty URL leaves
     * the player unprepared.
     */
    public static void start(Context context,String dataSource,boolean isLooping) {
        Intent intent = new Intent(context, BasicVideoPlayerActivity.class);
        //要播放的URL
        intent.putExtra("dataSource", dataSource);
        intent.putExtra("isLooping", isLooping);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_video_play);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this).statusBarDarkFont(true,Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        dataSource = getIntent().getStringExtra("dataSource");
        isLooping = getIntent().getBooleanExtra("isLooping",false);
        initView();
        // Without a URL the player is never configured, so no callbacks are registered and the
        // loading overlay is not shown.
        if (!TextUtils.isEmpty(dataSource)){
            initPlayer();
        }
    }
    private void initView(){
        mHandler = new MyHandler(BasicVideoPlayerActivity.this);
        mRlVideo = (RelativeLayout)findViewById(R.id.layout_surface_view);
        mTexturePlayer = (KSYTextureView) findViewById(com.belrario.common.R.id.texture_player);
        mBtnStart = (ImageView) findViewById(R.id.btn_start);
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mTopTitle.setText("视频播放");
        mLeftBtn.setOnClickListener(this);
        mBtnStart.setOnClickListener(this);
        mMediaLoading = (MediaLoading)findViewById(R.id.mediaLoading);
        // Binds the loading overlay to VideoDialog; this must run before initPlayer, which calls
        // VideoDialog.show.
        VideoDialog.init(mMediaLoading);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mPaused is set first so that a prepare finishing during the pause defers its start.
        // videoPause only acts while playing, and onResume does not restart a video paused here;
        // the user taps the button instead.
        mPaused = true;
        videoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        // Only the start deferred by onPrepared is run here, and the flag is cleared first so it
        // fires once.
        if (mStartOnResume) {
            mStartOnResume = false;
            videoStart();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field makes later callbacks and clicks, which check for null, skip the
        // released player.
        if (mTexturePlayer != null) {
            mTexturePlayer.release();
            mTexturePlayer = null;
        }
    }

    private void videoStart() {
        if (mTexturePlayer != null) {
            mTexturePlayer.start();
            // The button is hidden while playing, but its icon is still set so that it is correct
            // when a tap shows it again.
            mBtnStart.setVisibility(View.GONE);//控制播放开关
            mBtnStart.setImageResource(R.mipmap.video_playing);
        }
    }

    private void videoPause() {
        if (mTexturePlayer != null) {
            if (mTexturePlayer.isPlaying()) {
                mTexturePlayer.pause();
                mBtnStart.setVisibility(View.VISIBLE);//控制播放开关
                mBtnStart.setImageResource(R.mipmap.video_pause);
            }
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.btn_start) {
            if (mTexturePlayer != null) {
                if (mTexturePlayer.isPlaying()){
                    videoPause();
                } else {
                    videoStart();
                    mBtnStart.setVisibility(View.GONE);//控制播放开关
                }
            }
        }
    }
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (mTexturePlayer == null) {
                return;
            }
            // Recording the size makes both values non-zero, which turns on the size-change
            // handling below.
            mVideoWidth = mTexturePlayer.getVideoWidth();
            mVideoHeight = mTexturePlayer.getVideoHeight();
            // Example: if the stream finishes preparing while another activity is in front,
            // mPaused is true, so the start waits for onResume.
            if (mPaused) {
                mStartOnResume = true;
            } else {
                mTexturePlayer.start();
            }
            // A successful prepare re-arms the single automatic retry in the error listener.
            mRetried = false;
            VideoDialog.dismiss();
        }
    };
    //视频尺寸变化回调
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            // Example: after preparing at 1280x720, a change to 640x360 updates both fields from
            // the player and applies scaling mode 1 again; events before the first prepare, or
            // with an unchanged size, do nothing.
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                if (width != mVideoWidth || height != mVideoHeight) {
                    mVideoWidth = mp.getVideoWidth();
                    mVideoHeight = mp.getVideoHeight();
                    if (mTexturePlayer != null){
                        mTexturePlayer.setVideoScalingMode(1);
                    }
                }
            }
        }
    };

    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // A second error with no successful prepare in between stops retrying, hides the
            // overlay and returns false.
            if (mRetried) {
                VideoDialog.dismiss();
                return false;
            }
            mRetried = true;
            ToastUtil.showSingletonToast(BasicVideoPlayerActivity.this,
                    "播放器遇到错误，播放重新开始，错误码:" + what);
            // On the first error the player is reset and the same URL is prepared again, and
            // onPrepared clears mRetried so a later error can retry once more. videoPause then
            // shows the button only if the player still reports that it is playing.
            mTexturePlayer.reset();
            try {
                mTexturePlayer.setDataSource(dataSource);
                mTexturePlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
            videoPause();
            return false;
        }
    };

    private IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                // A buffering stall shows the loading overlay, and the end of buffering hides it.
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Log.i("buffer", "卡顿了");
                    VideoDialog.show();
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    VideoDialog.dismiss();
                    Log.i("buffer", "卡顿结束了");
                    break;
            }
            return false;
        }
    };

    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompletedListener = new IMediaPlayer.OnSeekCompleteListener() {
        public void onSeekComplete(IMediaPlayer mp) {
            Log.e(TAG, "onSeekComplete...............");
        }
    };

    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // With looping off, the button is shown with the paused icon so the user can play
            // again; with looping on, nothing changes.
            if (!isLooping) {
                mBtnStart.setVisibility(View.VISIBLE);
                mBtnStart.setImageResource(R.mipmap.video_pause);
            }
        }
    };
    private IMediaPlayer.OnErrorListener mOnPlayerErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            Log.e(TAG, "OnErrorListener, Error:" + what + ",extra:" + extra);
            return false;
        }
    };

    public IMediaPlayer.OnInfoListener mOnPlayerInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Log.d(TAG, "Buffering Start.");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    Log.d(TAG, "Buffering End.");
                    break;
                case 50001:
                    Log.d(TAG, "Succeed to reload video.");
                    return false;
            }

            return false;
        }
    };
    // 设置message回调函数，用于接收player内部产生的消息，包括格式、分辨率、buffer等信息
    private IMediaPlayer.OnMessageListener mOnMessageListener = new IMediaPlayer.OnMessageListener() {
        @Override
        public void onMessage(IMediaPlayer mp, Bundle obj) {
            Log.e(TAG, "name:" + obj.toString());
        }
    };

    private void initPlayer(){
        if (mTexturePlayer == null) {
            return;
        }
        // The overlay is shown before preparing and is dismissed by onPrepared, by the IOException
        // branch below, or by a second error.
        VideoDialog.show();
        // reset clears the player's state before listeners and options are set.
        mTexturePlayer.reset();
        // 设置播放器事件监听器
        mTexturePlayer.setOnCompletionListener(mOnCompletionListener);
        mTexturePlayer.setOnPreparedListener(mOnPreparedListener);
        mTexturePlayer.setOnInfoListener(mOnPlayerInfoListener);
        mTexturePlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangeListener);
        mTexturePlayer.setOnErrorListener(mOnPlayerErrorListener);
        mTexturePlayer.setOnSeekCompleteListener(mOnSeekCompletedListener);
        mTexturePlayer.setOnMessageListener(mOnMessageListener);
        // 设置播放时打开屏幕常亮
        mTexturePlayer.setScreenOnWhilePlaying(true);
        // These error and info setters run after the ones above, so if the player keeps one
        // listener per event, the retrying error listener and the overlay-driving info listener
        // are the ones in effect.
        mTexturePlayer.setOnErrorListener(mOnErrorListener);
        mTexturePlayer.setOnInfoListener(mOnInfoListener);
        mTexturePlayer.setOnTouchListener(mTouchListener);
        mTexturePlayer.setTimeout(10, 30);
        mTexturePlayer.setVideoScalingMode(1);
        mTexturePlayer.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO);
        // Looping comes from the intent; when it is true, the completion listener leaves the
        // button alone.
        mTexturePlayer.setLooping(isLooping);
        try {
            mTexturePlayer.setDataSource(dataSource);
            // Preparation is asynchronous, so playback starts in mOnPreparedListener and not here.
            mTexturePlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            VideoDialog.dismiss();
        }
    }
    private void videoPlayEnd(){
        if (mTexturePlayer != null) {
            mTexturePlayer.release();
            mTexturePlayer = null;
        }
    }

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_DOWN starts a gesture as single-touch, and a second pointer marks it
            // multi-touch so that its release is ignored. Returning true consumes every event, so
            // the view keeps receiving the rest of the gesture.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mTouching = false;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    mTouching = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // A single tap restarts the hide timer, shows the button and picks its icon
                    // from the player's live state: the playing icon while playing, otherwise the
                    // paused icon.
                    if (!mTouching) {
                        dealTouchEvent();
                        mBtnStart.setVisibility(View.VISIBLE);//控制播放开关
                        if (mTexturePlayer != null && mTexturePlayer.isPlaying()) {
                            mBtnStart.setImageResource(R.mipmap.video_playing);
                        } else {
                            mBtnStart.setImageResource(R.mipmap.video_pause);
                        }
                    }
                    break;

                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Restarts the three-second hide countdown and shows the button if it is gone.
     */
    private void dealTouchEvent(){
        resetHideTimer();
        if (mBtnStart.getVisibility() == View.GONE) {
            mBtnStart.setVisibility(View.VISIBLE);
        }
    }

    private void resetHideTimer(){
        if (mHandler != null){
            // The pending message is removed first, so repeated taps restart the 3000 ms countdown
            // instead of stacking hides; example: taps at 0 s and 2 s hide the button at 5 s.
            mHandler.removeMessages(MSG_HIDE_CONTROLLER);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 3000);
        }
    }
    public class MyHandler extends Handler {
        private final WeakReference<BasicVideoPlayerActivity> activityWeakReference;

        public MyHandler(BasicVideoPlayerActivity activity) {
            activityWeakReference = new WeakReference<BasicVideoPlayerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity is read through the weak reference, and the message is dropped if that
            // reference has been cleared.
            BasicVideoPlayerActivity activity = activityWeakReference.get();
            msg.getData();
            if (activity != null){
                switch (msg.what) {
                    case MSG_HIDE_CONTROLLER:
                        activity.mBtnStart.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
