package com.taldaza.vedioinspect.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.esf.entity.EsfAlbumPic;
import com.belrario.esf.fragment.VideoPlayerOnlyFragment;

/**
 * Plays one video of the album full-window: the intent's "url" in a VideoPlayerOnlyFragment.
 * Back leaves landscape first, then closes the screen.
 */
public class VideoPlayerOnlyActivity extends BaseFragmentActivity {

    private VideoPlayerOnlyFragment mVideoPlayerOnlyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.primary);
        setContentView(content);

        EsfAlbumPic video = new EsfAlbumPic();
        video.setVideoSyPath(getIntent().getStringExtra("url"));
        mVideoPlayerOnlyFragment = VideoPlayerOnlyFragment.newInstance(video);
        mVideoPlayerOnlyFragment.setViewCallBack(new VideoPlayerOnlyFragment.ViewCallBack() {
            @Override
            public void onViewCallBack(boolean isPortrait) {
            }
        });
        getSupportFragmentManager().beginTransaction()
                .replace(content.getId(), mVideoPlayerOnlyFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (mVideoPlayerOnlyFragment != null && mVideoPlayerOnlyFragment.currentState == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }
}
