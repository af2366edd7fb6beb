/*
 * Bottom control bar for the player. It inflates its layout, wires the play/pause, expand and
 * resolution views, and forwards their clicks and seek bar drags to the MediaOperationImpl set
 * through setMediaControl. The host drives what is shown through setPlayState, setPageType,
 * setPlayType, setIsRePlay and updateResolutionTxt, which only toggle visibility, icons or text.
 * setMediaControl must be called before any click or seek event arrives, because every callback
 * dereferences mMediaControl.
 */
package com.taldaza.vedioinspect.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.taldaza.vedioinspect.impl.MediaOperationImpl;
import com.taldaza.vedioinspect.model.PlayStateEnum;
import com.taldaza.videoinspect.R;

import java.util.ArrayList;

public class MediaController extends FrameLayout implements SeekBar.OnSeekBarChangeListener, OnClickListener {

    private ImageView mPlayImg;
    private ImageView mExpandImg;

    private TextView mResolutionTxt;
    private ArrayList<String> mTitleStrList;
    private MediaOperationImpl mMediaControl;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are forwarded, as DOING with the new position. Programmatic progress
        // changes are not passed on to the listener.
        if (fromUser) {
            mMediaControl.onProgressTurn(PlayStateEnum.ProgressState.DOING, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // START and STOP carry no position (0), so the listener learns positions only from DOING
        // events.
        mMediaControl.onProgressTurn(PlayStateEnum.ProgressState.START, 0);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mMediaControl.onProgressTurn(PlayStateEnum.ProgressState.STOP, 0);
    }

    @Override
    public void onClick(View view) {
        // Every click is first reported to DSAgent and then dispatched by view id.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.pause) {
            mMediaControl.onPlayTurn();
        } else if (view.getId() == R.id.expand) {
            mMediaControl.onPageClick();
        } else if (view.getId() == R.id.resolutionTxt) {
            mMediaControl.onResolutionClick();
        }
    }

    public void forceLandscapeMode() {
        // Uses INVISIBLE rather than GONE, so the bar's layout keeps its spacing.
        mExpandImg.setVisibility(View.INVISIBLE);
        mResolutionTxt.setVisibility(View.INVISIBLE);
    }

    public void setPlayState(PlayStateEnum.PlayState playState) {
        // PLAY shows the pause icon and PAUSE shows the play icon, so the button shows the action
        // a tap will take.
        mPlayImg.setImageResource(playState.equals(PlayStateEnum.PlayState.PLAY) ? R.mipmap
                .ic_vod_pause_normal : R.mipmap.ic_vod_play_normal);
    }

    public void setPageType(PlayStateEnum.PageType page) {
        // EXPAND hides both the expand button and the resolution text, and SHRINK shows both.
        mExpandImg.setVisibility(page.equals(PlayStateEnum.PageType.EXPAND) ? View.INVISIBLE : View.VISIBLE);
        mResolutionTxt.setVisibility(page.equals(PlayStateEnum.PageType.SHRINK) ? View.VISIBLE : View.INVISIBLE);
    }

    public MediaController(Context context) {
        super(context);
        initView(context);
    }

    public MediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.biz_video_media_controller, this);
        mPlayImg = (ImageView) findViewById(R.id.pause);
        mExpandImg = (ImageView) findViewById(R.id.expand);
        mResolutionTxt = (TextView) findViewById(R.id.resolutionTxt);
        initData();
    }

    public void setMediaControl(MediaOperationImpl mediaControl) {
        mMediaControl = mediaControl;
    }

    /**
     * @param noNetOrOffline
     * @param isPicSpread
     * @param isShowScreenshot
     */
    public void setPlayType(boolean noNetOrOffline, boolean isPicSpread, int isShowScreenshot) {
        if (noNetOrOffline) {
            mResolutionTxt.setVisibility(View.INVISIBLE);
            mPlayImg.setVisibility(View.INVISIBLE);
        } else {
            // The resolution text shows only when online, isPicSpread is false and
            // isShowScreenshot is 0. For example, (false, false, 1) hides it but keeps the play
            // button visible.
            if (!isPicSpread && isShowScreenshot == 0) {
                mResolutionTxt.setVisibility(View.VISIBLE);
            } else {
                mResolutionTxt.setVisibility(View.INVISIBLE);
            }
            mPlayImg.setVisibility(View.VISIBLE);
        }
    }

    public void setIsRePlay(boolean showReplay) {
        if (showReplay) {
            mResolutionTxt.setVisibility(View.INVISIBLE);
        } else {
            mResolutionTxt.setVisibility(View.VISIBLE);
        }

    }

    private void initData() {
        mTitleStrList = new ArrayList<>();
        mTitleStrList.add("流畅");
        mTitleStrList.add("标清");
        mTitleStrList.add("高清");

        mPlayImg.setOnClickListener(this);
        mResolutionTxt.setOnClickListener(this);
        mExpandImg.setOnClickListener(this);

        // Starting state is a shrunk page with expand and resolution shown, the pause icon, and
        // the text from index 2 of the three-entry list.
        setPageType(PlayStateEnum.PageType.SHRINK);
        setPlayState(PlayStateEnum.PlayState.PLAY);

        mResolutionTxt.setText(mTitleStrList.get(2));
    }

    public void updateResolutionTxt(String txt) {
        mResolutionTxt.setText(txt);
    }
}
