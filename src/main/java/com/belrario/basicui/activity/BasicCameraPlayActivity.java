/*
 * Plays back one recorded video file full screen in a loop and lets the user keep it or discard
 * it, returning the choice to the caller. onCreate applies full-screen and immersive window flags,
 * binds the views and reads the "dataSource" extra. Only when that path is non-empty does
 * initPlayer attach the listener fields to the texture player and start asynchronous preparation;
 * onPrepared then starts playback. The return button and the back key delete the file and report
 * isReturn, while confirm asks the media scanner to index it and reports isConfirm, both passing
 * the path back. videoPlayEnd releases the player and sets the field to null, and the callbacks
 * check that field before using it.
 */
package com.belrario.basicui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.FileUtil;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.File;
import java.io.IOException;

public class BasicCameraPlayActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBtnReturn, mBtnConfirm;
    private KSYTextureView mTexturePlayer;

    /**
     * Width and height stay zero until onPrepared records the decoded size; the size-change
     * listener ignores events while either is still zero.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Path of the video taken from the "dataSource" extra. When the extra is absent or empty no
     * player is set up, but both buttons still return a result carrying this value.
     */
    private String dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_basic_camera_play);
        //界面全屏显示 没有状态栏，没有导航栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The immersive flags below exist from API 19; older devices only get the FLAG_FULLSCREEN
        // window flag set above.
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOption =   View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOption);
        }
        initView();

        dataSource = getIntent().getStringExtra("dataSource");
        if(!TextUtils.isEmpty(dataSource)){
            initPlayer();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bar-hiding flags set in onCreate can be cleared while the window has no focus, so
        // the same set is applied again each time focus returns.
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOption =   View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOption);
        }
    }

    private void initView() {
        mTexturePlayer = findViewById(R.id.texture_player);
        mBtnReturn = findViewById(R.id.btn_return);
        mBtnConfirm = findViewById(R.id.btn_confirm);

        mTexturePlayer.setKeepScreenOn(true);

        mBtnReturn.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        // After a button press videoPlayEnd has already run and cleared the field, so this call
        // does nothing in that case and only releases the player when the screen closes another
        // way.
        videoPlayEnd();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
       DSAgent.onClickView(v);
        Intent intent = new Intent();
        // Return discards the recording: the file is deleted and the same path is still reported
        // with isReturn. finish() does not stop the activity at once, so the player is released
        // right after it.
        if (v.getId() == R.id.btn_return) {
            if (dataSource != null) {
                FileUtil.deleteFile(new File(dataSource));
            }
            intent.putExtra("isReturn", true);
            intent.putExtra("dataSource", dataSource);
            setResult(RESULT_OK, intent);
            finish();
            videoPlayEnd();
        } else if (v.getId() == R.id.btn_confirm) {
            // Confirm keeps the file and broadcasts a media scan for it so it appears in the
            // gallery before the result is returned.
            refreshGallery(dataSource);
            intent.putExtra("isConfirm", true);
            intent.putExtra("dataSource", dataSource);
            setResult(RESULT_OK, intent);
            finish();
            videoPlayEnd();
        }

    }



    /**
     * Runs once prepareAsync finishes. The null check covers a player that was released before
     * preparation completed. The size is stored first so later size-change events have a value to
     * compare against.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            if (mTexturePlayer == null) {
                return;
            }
            mVideoWidth = mTexturePlayer.getVideoWidth();
            mVideoHeight = mTexturePlayer.getVideoHeight();
            mTexturePlayer.start();
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {

            // Reacts only after a size was recorded and only when the reported size differs. For
            // example, if 1280x720 was stored and 720x1280 arrives, the new size is read back from
            // the player and scaling mode 1, the same mode initPlayer sets, is applied again.
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                if (i != mVideoWidth || i1 != mVideoHeight) {
                    mVideoWidth = iMediaPlayer.getVideoWidth();
                    mVideoHeight = iMediaPlayer.getVideoHeight();
                    if (mTexturePlayer != null) {
                        mTexturePlayer.setVideoScalingMode(1);
                    }
                }
            }
        }
    };

    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompletedListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            Log.e(TAG, "onSeekComplete...............");
        }
    };

    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {

        }
    };

    /**
     * Errors are only logged here; nothing stops or retries playback.
     */
    private IMediaPlayer.OnErrorListener mOnPlayerErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            Log.e(TAG, "OnErrorListener, Error:" + i + ",extra:" + i1);
            return false;
        }
    };

    /**
     * Buffering start, buffering end and reload are logged; every code, listed or not, returns
     * false.
     */
    public IMediaPlayer.OnInfoListener mOnPlayerInfoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Log.d(TAG, "Buffering Start.");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    Log.d(TAG, "Buffering End.");
                    break;
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    break;
                case IMediaPlayer.MEDIA_INFO_RELOADED:
                    Log.d(TAG, "Succeed to reload video.");
                    return false;
            }
            return false;
        }
    };

    private IMediaPlayer.OnMessageListener mOnMessageListener = new IMediaPlayer.OnMessageListener() {
        @Override
        public void onMessage(IMediaPlayer iMediaPlayer, Bundle bundle) {
            Log.e(TAG, "name:"+ bundle.toString());

        }
    };



    /**
     * reset clears any earlier player state before the listeners are attached. All listeners are
     * registered before prepareAsync so that onPrepared cannot fire without a handler. Looping
     * makes the clip repeat until the user chooses return or confirm.
     */
    private void initPlayer() {
        if (mTexturePlayer == null) {
            return;
        }
        mTexturePlayer.reset();
        mTexturePlayer.setOnCompletionListener(mOnCompletionListener);
        mTexturePlayer.setOnPreparedListener(mOnPreparedListener);
        mTexturePlayer.setOnInfoListener(mOnPlayerInfoListener);
        mTexturePlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangeListener);
        mTexturePlayer.setOnErrorListener(mOnPlayerErrorListener);
        mTexturePlayer.setOnSeekCompleteListener(mOnSeekCompletedListener);
        mTexturePlayer.setOnMessageListener(mOnMessageListener);

        mTexturePlayer.setScreenOnWhilePlaying(true);
        mTexturePlayer.setTimeout(10, 30);
        mTexturePlayer.setVideoScalingMode(1);
        mTexturePlayer.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO);
        mTexturePlayer.setLooping(true);
        try {
            mTexturePlayer.setDataSource(dataSource);
        } catch (IOException e) {
            // A failed setDataSource is logged and preparation is skipped.
            e.printStackTrace();
            return;
        }
        // prepareAsync returns at once; playback begins later in mOnPreparedListener.
        mTexturePlayer.prepareAsync();
    }

    /**
     * Releases the player and clears the field, so a second call, such as the one from onDestroy
     * after a button press, does nothing. Listeners that see the null field return early.
     */
    private void videoPlayEnd() {
        if (mTexturePlayer != null) {
            mTexturePlayer.release();
            mTexturePlayer = null;
        }
    }

    /**
     * 刷新图库。
     */
    private void refreshGallery(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.parse("file://" + path);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the return button: deletes the file and reports isReturn. super.onBackPressed
        // then finishes the activity, and onDestroy releases the player.
        Intent intent = new Intent();
        if (dataSource != null) {
            FileUtil.deleteFile(new File(dataSource));
        }
        intent.putExtra("isReturn", true);
        intent.putExtra("dataSource", dataSource);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
