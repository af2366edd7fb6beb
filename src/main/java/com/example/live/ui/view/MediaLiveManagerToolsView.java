/*
 * Holds the operations panel for agents and managers, inflated from its own layout: set_manager,
 * the ban list, set_fair and a mute toggle. Taps go through a shared NoDoubleClickListener into
 * onNoDoubleClick, which calls the matching LiveToolsImpl method only when one has been set.
 * setUserType shows the agent panel for AGENT and the manager panel, which has its own ban-list
 * button, for MANAGER. The mute flag lives only in this view and is flipped on each mute tap,
 * together with its icon and a toast.
 */
package com.example.live.ui.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.live.R;
import com.example.live.bean.LiveStateEnum;
import com.example.live.interfaces.LiveToolsImpl;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.utils.ToastUtil;

/**
 * 描述：经纪人/管理员操作：设置管理员、禁言列表、静音等
 */
public class MediaLiveManagerToolsView extends FrameLayout implements OnNoDoubleClick {
    /**
     * Shared by all five buttons; it was built with this view, so every tap reaches
     * onNoDoubleClick.
     */
    private NoDoubleClickListener mNoDoubleClickListener;

    private ConstraintLayout mLayoutAgentSetting;
    private TextView mSetManager;
    private TextView mBanList;
    private TextView mSetFair;
    private TextView mSetMute;
    private ConstraintLayout mLayoutManagerSetting;
    private TextView mBanListM;
    private Context context;
    private LiveToolsImpl mLiveToolsImpl;
    /**
     * Local mute state, false at start; only the set_mute tap flips it, and no method sets it from
     * outside.
     */
    private boolean mute;

    @Override
    public void onNoDoubleClick(View v) {
        if (v.getId() == R.id.set_manager) {
            if (mLiveToolsImpl != null) {
                mLiveToolsImpl.onSetManagerClick();
            }
        } else if (v.getId() == R.id.banList || v.getId() == R.id.banList_m) {
            if (mLiveToolsImpl != null) {
                mLiveToolsImpl.onBanListClick();
            }
        } else if (v.getId() == R.id.set_fair) {
            if (mLiveToolsImpl != null) {
                mLiveToolsImpl.onFairClick();
            }
        } else if (v.getId() == R.id.set_mute) {
            if (mLiveToolsImpl != null) {
                // The assignment runs inside the call: mute is toggled first and the new value is
                // passed, e.g. false gives onMuteClick(true). Without a listener the flag stays
                // unchanged and no toast shows.
                mLiveToolsImpl.onMuteClick(mute=!mute);
                if (mute){
                    ToastUtil.showSingletonToasts("已关闭声音");
                    // When muted the top drawable becomes live_set_unmute; when sound is back it
                    // becomes live_set_mute.
                    mSetMute.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.mipmap.live_set_unmute), null, null);
                }else {
                    ToastUtil.showSingletonToasts("已开启声音");
                    mSetMute.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.mipmap.live_set_mute), null, null);
                }
            }
        }
    }
    public void setLiveToolsImpl(LiveToolsImpl liveToolsImpl) {
        mLiveToolsImpl = liveToolsImpl;
    }

    public MediaLiveManagerToolsView(Context context) {
        super(context);
        initView(context);
    }

    public MediaLiveManagerToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MediaLiveManagerToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_live_manager_tools, this);
        this.context = context;
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mLayoutAgentSetting =  findViewById(R.id.layout_agent_setting);
        mSetManager = findViewById(R.id.set_manager);
        mBanList = findViewById(R.id.banList);
        mSetFair = findViewById(R.id.set_fair);
        mSetMute = findViewById(R.id.set_mute);
        mLayoutManagerSetting = findViewById(R.id.layout_manager_setting);
        mBanListM = findViewById(R.id.banList_m);
        mSetManager.setOnClickListener(mNoDoubleClickListener);
        mBanList.setOnClickListener(mNoDoubleClickListener);
        mSetFair.setOnClickListener(mNoDoubleClickListener);
        mSetMute.setOnClickListener(mNoDoubleClickListener);
        mBanListM.setOnClickListener(mNoDoubleClickListener);
    }

    /**
     * Roles other than AGENT and MANAGER leave both panels as the layout or an earlier call set
     * them.
     */
    public void setUserType(LiveStateEnum.UserType userType){
        if (userType==LiveStateEnum.UserType.AGENT){
            mLayoutAgentSetting.setVisibility(VISIBLE);
            mLayoutManagerSetting.setVisibility(GONE);
        }else if (userType==LiveStateEnum.UserType.MANAGER){
            mLayoutAgentSetting.setVisibility(GONE);
            mLayoutManagerSetting.setVisibility(VISIBLE);
        }
    }
}
