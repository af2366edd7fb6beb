/*
 * Hub screen of the inspection module, reachable through its ARouter path. initView binds the
 * header and menu views and registers the activity as their click listener. onClick discards rapid
 * repeat taps and then dispatches on the view id. The back button finishes the screen, and the
 * more button opens the shared popup. Two entries start local activities directly, and the rest
 * navigate through ARouter path strings that must match routes registered elsewhere in the app.
 */
package com.taldaza.vedioinspect.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.mobile.datastatistics.DSAgent;
import com.taldaza.vedioinspect.utils.VideoCommonUtils;
import com.taldaza.videoinspect.R;

/**
 * ARouter looks this screen up by this path string, so callers must use exactly the same value.
 */
@Route(path = "/vedioinspect/MainActivity")
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private RelativeLayout mTitleLayout;
    private ImageView rightBtn;
    private LinearLayout mLayoutTopMenu;
    private TextView mTvMyFocus;
    private TextView mTvMyPic;
    private TextView mTvSdxd;
    private TextView mTvSpxd;
    private TextView mTvXdbg;
    private TextView mTvCd;
    private TextView mTvXdqk;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspect_activity_main);
        initView();
    }

    private void initView() {
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);

        mTvMyFocus = findViewById(R.id.tv_my_focused);
        mTvMyPic = findViewById(R.id.tv_my_pic);

        mTvSdxd = findViewById(R.id.tv_sdxd);
        mTvSpxd = findViewById(R.id.tv_spxd);
        mTvXdbg = findViewById(R.id.tv_xdbg);
        mTvCd = findViewById(R.id.tv_cd);
        mTvXdqk = findViewById(R.id.tv_xdqk);
        rightBtn = findViewById(R.id.rightBtn);
        // The right-hand more button is made visible here before its listener is set.
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);

        mLeftBtn.setOnClickListener(this);
        mTvMyFocus.setOnClickListener(this);
        mTvMyPic.setOnClickListener(this);

        mTvSdxd.setOnClickListener(this);
        mTvSpxd.setOnClickListener(this);
        mTvXdbg.setOnClickListener(this);
        mTvCd.setOnClickListener(this);
        mTvXdqk.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Statistics are logged first, and then repeated rapid taps are dropped before any
        // navigation.
        if (VideoCommonUtils.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.rightBtn) {//更多
            // The popup is anchored to the tapped view, and both extra arguments are null.
            CommPopWindow.newInstance().showPopupWindow(this, v, null, null);
        } else if (id == R.id.tv_my_focused) {
            startActivity(new Intent(this, MyAttentionDeviceActivity.class));
        } else if (id == R.id.tv_my_pic) {
            // The two local entries use explicit intents. The entries below go through ARouter,
            // whose targets are resolved at runtime from the path strings alone.
            startActivity(new Intent(this, AlbumActivity.class));
        } else if (id == R.id.tv_sdxd) { //走店
            ARouter.getInstance().build("/oainspect/VisitingStoresActivity").navigation();
        } else if (id == R.id.tv_spxd) {//视频巡店
            ARouter.getInstance().build("/vedioinspect/VideoInspectListActivity").navigation();
        } else if (id == R.id.tv_xdbg) {
            //巡店报告
            ARouter.getInstance().build("/oainspect/InspectReportActivity").navigation();
        } else if (id == R.id.tv_cd) {
            //冲单
            ARouter.getInstance().build("/oainspect/OffsetActivity").navigation();
        } else if (id == R.id.tv_xdqk) {
            //巡店情况
            ARouter.getInstance().build("/oainspect/InspectConditionActivity").navigation();
        }
    }
}
