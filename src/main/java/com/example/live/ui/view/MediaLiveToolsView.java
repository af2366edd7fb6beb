/*
 * A bar of five image buttons (play/pause, camera, house, share, manage) inflated from
 * view_live_tools. setStatus shows or hides each button for a given user type and live state.
 * Every button shares one NoDoubleClickListener built with this view as its OnNoDoubleClick
 * target, and onNoDoubleClick forwards each click by view id to the LiveToolsImpl passed to
 * setLiveToolsImpl. Clicks that arrive before a handler is set are ignored. The play/pause button
 * keeps its own pause flag, which it flips and reports on each click and which sets its icon.
 */
package com.example.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.live.R;
import com.example.live.bean.LiveStateEnum;
import com.example.live.interfaces.LiveToolsImpl;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;

/**
 * (编辑区域)操作功能区域
 */
public class MediaLiveToolsView extends FrameLayout implements OnNoDoubleClick {
    private Context context;
    private NoDoubleClickListener mNoDoubleClickListener;
    private ImageView mImPlayPause;
    private ImageView mImCamera;
    private ImageView mImHouse;
    private ImageView mImShare;
    private ImageView mImManage;
    /**
     * Starts false and changes only when play/pause is clicked while a handler is set, so the
     * first such click reports true.
     */
    private boolean pause;
    /**
     * Null until setLiveToolsImpl is called, and every click branch checks it before calling.
     */
    private LiveToolsImpl mLiveToolsImpl;

    public MediaLiveToolsView(Context context) {
        super(context);
        initView(context);
    }

    public MediaLiveToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MediaLiveToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        // The layout must be inflated before the findViewById lookups below, because all five
        // ImageViews come from it.
        inflate(context, R.layout.view_live_tools, this);
        this.context = context;
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mImPlayPause = findViewById(R.id.im_play_pause);
        mImCamera = findViewById(R.id.im_camera);
        mImHouse = findViewById(R.id.im_house);
        mImShare = findViewById(R.id.im_share);
        mImManage = findViewById(R.id.im_manage);

        // One listener serves all five buttons, so onNoDoubleClick has to tell them apart by view
        // id.
        mImPlayPause.setOnClickListener(mNoDoubleClickListener);
        mImCamera.setOnClickListener(mNoDoubleClickListener);
        mImHouse.setOnClickListener(mNoDoubleClickListener);
        mImShare.setOnClickListener(mNoDoubleClickListener);
        mImManage.setOnClickListener(mNoDoubleClickListener);
    }

    /**
     * 根据用户类型和直播间状态更新按钮显示状态
     * @param liveState 直播间状态
     * @param userType  用户类型
     */
    public void setStatus(LiveStateEnum.LiveState liveState, LiveStateEnum.UserType userType){
        // A pair not listed here, such as MANAGER with PREVIEW or any other user type, leaves
        // every button as the previous call set it. For example, AGENT with REPLAY leaves only
        // share and manage visible.
        if (userType == LiveStateEnum.UserType.AGENT) {
            if (liveState == LiveStateEnum.LiveState.PREVIEW) {
                mImPlayPause.setVisibility(GONE);
                mImCamera.setVisibility(VISIBLE);
                mImHouse.setVisibility(VISIBLE);
                mImShare.setVisibility(VISIBLE);
                mImManage.setVisibility(VISIBLE);
            } else if (liveState == LiveStateEnum.LiveState.LIVE) {
                mImPlayPause.setVisibility(VISIBLE);
                mImCamera.setVisibility(VISIBLE);
                mImHouse.setVisibility(VISIBLE);
                mImShare.setVisibility(VISIBLE);
                mImManage.setVisibility(VISIBLE);
            } else if (liveState == LiveStateEnum.LiveState.REPLAY) {
                mImPlayPause.setVisibility(GONE);
                mImCamera.setVisibility(GONE);
                mImHouse.setVisibility(GONE);
                mImShare.setVisibility(VISIBLE);
                mImManage.setVisibility(VISIBLE);
            }
        }else if (userType == LiveStateEnum.UserType.MANAGER) {
            // MANAGER never gets the play/pause or camera button in either handled state.
            if (liveState == LiveStateEnum.LiveState.LIVE) {
                mImPlayPause.setVisibility(GONE);
                mImCamera.setVisibility(GONE);
                mImHouse.setVisibility(VISIBLE);
                mImShare.setVisibility(VISIBLE);
                mImManage.setVisibility(VISIBLE);
            }else if (liveState == LiveStateEnum.LiveState.REPLAY) {
                mImPlayPause.setVisibility(GONE);
                mImCamera.setVisibility(GONE);
                mImHouse.setVisibility(GONE);
                mImShare.setVisibility(VISIBLE);
                mImManage.setVisibility(VISIBLE);
            }
        }
    }

    public void setLiveToolsImpl(LiveToolsImpl liveToolsImpl) {
        mLiveToolsImpl = liveToolsImpl;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if(v.getId() ==  R.id.im_play_pause){
            // With no handler the flag is not flipped, so the flag and the icon stay matched to
            // the last state that was reported.
            if (mLiveToolsImpl != null) {
                // The flag is flipped before the callback so the handler gets the new state. From
                // false, one click sends onPlayPause(true) and shows live_play_icon, and a second
                // click sends false and shows live_pause_icon.
                pause = !pause;
                mLiveToolsImpl.onPlayPause(pause);
                if (pause) {
                    mImPlayPause.setImageResource(R.mipmap.live_play_icon);
                }else {
                    mImPlayPause.setImageResource(R.mipmap.live_pause_icon);
                }
            }
        }else if(v.getId() ==  R.id.im_house){
            if (mLiveToolsImpl != null) {
                mLiveToolsImpl.onHouseClick();
            }
        }else if(v.getId() ==  R.id.im_share){
            if (mLiveToolsImpl != null) {
                mLiveToolsImpl.onShareClick();
            }
        }else if(v.getId() ==  R.id.im_manage){
            if (mLiveToolsImpl != null) {
                mLiveToolsImpl.onManageClick();
            }
        }else if(v.getId() ==  R.id.im_camera){
            if (mLiveToolsImpl != null) {
                mLiveToolsImpl.onChangeCamera();
            }
        }
    }
}
