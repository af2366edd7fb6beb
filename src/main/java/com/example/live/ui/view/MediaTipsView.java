package com.example.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.live.R;
import com.example.live.bean.LiveStateEnum;
import com.example.live.interfaces.LiveToolsImpl;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * Cover shown over the player when the stream fails, the network drops, the room goes offline or
 * there is no replay; its reload button goes back to LiveToolsImpl.onReLoadTip with the shown type.
 */
public class MediaTipsView extends FrameLayout implements View.OnClickListener {

    private TextView mTvTip;
    private TextView mTvReload;
    private LiveStateEnum.TipViewType mTipType;
    private LiveToolsImpl mLiveToolsImpl;

    public MediaTipsView(Context context) {
        super(context);
        initView(context);
    }

    public MediaTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MediaTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_live_tips, this);
        mTvTip = findViewById(R.id.tv_tip);
        mTvReload = findViewById(R.id.tv_reload);
        mTvReload.setOnClickListener(this);
    }

    public void setLiveToolsImpl(LiveToolsImpl liveToolsImpl) {
        mLiveToolsImpl = liveToolsImpl;
    }

    public void setTipType(LiveStateEnum.TipViewType tipType) {
        mTipType = tipType;
        if (tipType == null) {
            return;
        }
        switch (tipType) {
            case NET_ERROR:
                mTvTip.setText("网络连接失败，请检查网络");
                mTvReload.setText("重新加载");
                mTvReload.setVisibility(VISIBLE);
                break;
            case LIVE_ERROR_STREAM:
                mTvTip.setText("直播推流异常");
                mTvReload.setText("重新推流");
                mTvReload.setVisibility(VISIBLE);
                break;
            case LIVE_OFFLINE:
                mTvTip.setText("主播暂时离开，请稍后");
                mTvReload.setText("刷新");
                mTvReload.setVisibility(VISIBLE);
                break;
            case VOD_ERROR:
                mTvTip.setText("视频加载失败");
                mTvReload.setText("重新加载");
                mTvReload.setVisibility(VISIBLE);
                break;
            case NO_VOD_ERROR:
                mTvTip.setText("暂无回放视频");
                mTvReload.setVisibility(GONE);
                break;
        }
    }

    public LiveStateEnum.TipViewType getTipType() {
        return mTipType;
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.tv_reload && mLiveToolsImpl != null) {
            mLiveToolsImpl.onReLoadTip(mTipType);
        }
    }
}
