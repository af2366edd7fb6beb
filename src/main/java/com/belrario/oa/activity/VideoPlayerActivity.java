package com.belrario.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.ToastUtil;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;

/**
 * Plays one video: "videoUrl", or "videoSYUrl" (the watermarked copy) when there is no plain
 * one. "videoTitle" is shown as the title and "isMute" plays it without sound. The video loops;
 * a tap on the picture pauses or resumes it.
 */
public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {
    private KSYTextureView mTexturePlayer;
    private ImageView mBtnStart;
    private String dataSource;
    private boolean isMute;
    private boolean mPaused;
    private boolean mStartOnResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_video_play);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        String videoUrl = getIntent().getStringExtra("videoUrl");
        String videoSYUrl = getIntent().getStringExtra("videoSYUrl");
        String videoTitle = getIntent().getStringExtra("videoTitle");
        isMute = getIntent().getBooleanExtra("isMute", false);
        dataSource = TextUtils.isEmpty(videoUrl) ? videoSYUrl : videoUrl;

        ImageView leftBtn = (ImageView) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText(TextUtils.isEmpty(videoTitle) ? "视频播放" : videoTitle);
        mBtnStart = (ImageView) findViewById(R.id.btn_start);
        mBtnStart.setOnClickListener(this);
        mTexturePlayer = (KSYTextureView) findViewById(R.id.texture_player);
        mTexturePlayer.setOnClickListener(this);

        if (TextUtils.isEmpty(dataSource)) {
            ToastUtil.showSingletonToast(this, "视频地址为空");
            return;
        }
        initPlayer();
    }

    private void initPlayer() {
        mTexturePlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (mTexturePlayer == null) {
                    return;
                }
                if (isMute) {
                    mTexturePlayer.setVolume(0f, 0f);
                }
                if (mPaused) {
                    mStartOnResume = true;
                    return;
                }
                mTexturePlayer.start();
                mBtnStart.setVisibility(View.GONE);
            }
        });
        mTexturePlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                ToastUtil.showSingletonToast(VideoPlayerActivity.this, "视频播放失败，错误码:" + what);
                mBtnStart.setVisibility(View.VISIBLE);
                return false;
            }
        });
        mTexturePlayer.setLooping(true);
        mTexturePlayer.setScreenOnWhilePlaying(true);
        try {
            mTexturePlayer.setDataSource(dataSource);
            mTexturePlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showSingletonToast(this, "视频无法播放");
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (mTexturePlayer != null) {
            if (mTexturePlayer.isPlaying()) {
                mTexturePlayer.pause();
                mBtnStart.setVisibility(View.VISIBLE);
            } else {
                mTexturePlayer.start();
                mBtnStart.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        if (mStartOnResume && mTexturePlayer != null) {
            mStartOnResume = false;
            mTexturePlayer.start();
            mBtnStart.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
        if (mTexturePlayer != null && mTexturePlayer.isPlaying()) {
            mTexturePlayer.pause();
            mBtnStart.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTexturePlayer != null) {
            mTexturePlayer.release();
            mTexturePlayer = null;
        }
    }
}
