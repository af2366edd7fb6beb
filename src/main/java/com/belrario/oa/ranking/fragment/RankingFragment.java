/*
 * Shows a set of feature entries in a fragment, and each entry sends a tap to an activity, web
 * page or mini-app, usually after logging an analytics event. onViewCreated finds the views and
 * makes this fragment their one click listener, so the switch on view id in onClick is the single
 * dispatch point for every entry. Once the host activity exists, getRankingMenu asks the server
 * whether the ranking entry may be shown and toggles it. Each time the fragment becomes visible,
 * through onResume or onHiddenChanged, the status bar is restyled and showKYHDQ may reveal a
 * time-limited section.
 */
package com.belrario.oa.ranking.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.assistant.entity.AssistantDsEntity;
import com.belrario.base.activity.BaseFragment;
import com.belrario.base.activity.BaseWebViewActivity;
import com.belrario.basicui.activity.CommWebViewActivity;
import com.belrario.buildingcircle.ui.BuildingCircleActivity;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.BIWebViewActivity;
import com.belrario.oa.activity.RenShiDzhtActivity;
import com.belrario.oa.entity.RankingMenuBean;
import com.belrario.oa.hzdk.activity.CooperationWithPeopleActivity;
import com.belrario.oa.minapp.activity.MinAppListActivity;
import com.belrario.oa.minapp.utils.MinAppInitiate;
import com.belrario.oa.ranking.activity.RankingActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.HashMap;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 排行榜
 */

public class RankingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Feature rows found in onViewCreated; every one of them gets this fragment as its click
     * listener, and rl_ranking alone also has its visibility set by getRankingMenu.
     */
    private RelativeLayout rl_ranking;
    private RelativeLayout rl_lpq;
    private RelativeLayout rl_task;
    private RelativeLayout rl_rsdzht;
    private RelativeLayout rl_xchengx;
    private RelativeLayout rl_ydbi;
    private RelativeLayout rl_ydbw;
    private RelativeLayout rl_ticket;
    private RelativeLayout mRlEsfhdq;
    private RelativeLayout mRlXundian;
    private RelativeLayout rlKyQ;
    private RelativeLayout rlCooperation;
    /**
     * Section that only showKYHDQ makes visible; nothing in this class hides it again.
     */
    private LinearLayout kyhdqLayout;
    private TextView mTvEsfhdq;
    /**
     * Red badges on two entries; onClick hides each one when its entry is tapped, and nothing here
     * shows them again.
     */
    private BGABadgeTextView mImgEsfhdqRed;
    /**
     * Intent used only by the BI and ticket cases; the other cases use a local variable instead.
     */
    private Intent mIntent;
    private TextView topTitle;
    private ImageView leftBtn;
    private BGABadgeTextView mImgZnxdRed;

    /**
     * Factory with no arguments bundle, so nothing beyond the layout is needed to build the
     * fragment.
     */
    public static RankingFragment newInstance() {

        return new RankingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ranking, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These lookups must finish before onActivityCreated, because the getRankingMenu callback
        // writes to rl_ranking and onClick reads the badge views.
        rl_lpq = (RelativeLayout) view.findViewById(R.id.rl_lpq);
        rl_rsdzht = (RelativeLayout) view.findViewById(R.id.rl_rsdzht);
        rl_task = (RelativeLayout) view.findViewById(R.id.rl_task);
        rl_ydbw = (RelativeLayout) view.findViewById(R.id.rl_ydbw);
        rl_ranking = (RelativeLayout) view.findViewById(R.id.rl_ranking);
        leftBtn = view.findViewById(R.id.leftBtn);
        topTitle = view.findViewById(R.id.topTitle);
        rl_xchengx = view.findViewById(R.id.rl_xchengx);
        rl_ydbi = view.findViewById(R.id.rl_ydbi);
        rl_ticket = view.findViewById(R.id.rl_ticket);
        mRlEsfhdq = view.findViewById(R.id.rl_esfhdq);
        mTvEsfhdq = view.findViewById(R.id.tv_esfhdq);
        mImgEsfhdqRed = view.findViewById(R.id.img_esfhdq_red);
        mRlXundian = view.findViewById(R.id.rl_xundian);
        mImgZnxdRed = view.findViewById(R.id.img_znxd_red);
        rlKyQ = view.findViewById(R.id.rl_kyq);
        rlCooperation = view.findViewById(R.id.rl_cooperation);
        kyhdqLayout = view.findViewById(R.id.kyhdq_layout);
        // The help row is not kept in a field, since it only needs a listener.
        view.findViewById(R.id.fx_help_layout).setOnClickListener(this);
        topTitle.setText("发现");
        leftBtn.setVisibility(View.GONE);
        rl_lpq.setOnClickListener(this);
        rl_rsdzht.setOnClickListener(this);
        rl_task.setOnClickListener(this);
        rl_ydbw.setOnClickListener(this);
        rl_ranking.setOnClickListener(this);
        rl_xchengx.setOnClickListener(this);
        rl_ydbi.setOnClickListener(this);
        rl_ticket.setOnClickListener(this);
        mRlEsfhdq.setOnClickListener(this);
        mRlXundian.setOnClickListener(this);
        rlKyQ.setOnClickListener(this);
        rlCooperation.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once each time the activity is created, after onViewCreated has set rl_ranking,
        // which the response callback writes to.
        getRankingMenu();
    }

    @Override
    public void onClick(View view) {
        // Every tap, including one that falls to the default branch, is reported to DSAgent before
        // the switch runs.
        DSAgent.onClickView(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_lpq://楼盘圈
                // The payload is the JSON form of an AssistantDsEntity that holds the event id,
                // two labels and the current worker id, plus two empty extra values; the ranking
                // and mini-app list cases build the same shape.
                DSAgent.onEvent("A83847168",
                        JSON.toJSONString(new AssistantDsEntity("A83847168", "楼盘圈", "楼盘资讯",
                                new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", ""))));
                intent = new Intent(mContext, BuildingCircleActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_ranking://排行榜
                DSAgent.onEvent("A98764544",
                        JSON.toJSONString(new AssistantDsEntity("A98764544", "排版榜", "荣誉战报",
                                new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", ""))));
                intent = new Intent(mContext, RankingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_rsdzht://人事电子合同
                //增加拍照权限
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                    intent = new Intent(mContext, RenShiDzhtActivity.class);
                    intent.putExtra("url", HostManage.getBaseUrl(mContext) + "/nhr_yw/important/toMain?empNumber=" + UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    intent.putExtra("showTitle", true);
                    intent.putExtra("title", "人事手续");
                    mContext.startActivity(intent);
                } else {
                    // Without the permission this only asks for it, with request code 999, and
                    // opens nothing; the cast needs mContext to be an Activity, or it throws
                    // ClassCastException.
                    EasyPermissions.requestPermissions((Activity) mContext, "需开启访问相机权限", 999, Manifest.permission.CAMERA);
                }
                break;
            case R.id.rl_task:
                // Starts a mini-app whose id comes from MinAppConfig; this entry and rl_ydbw log
                // nothing beyond onClickView.
                MinAppInitiate.getInstance().startMinApp(mContext, null, MinAppConfig.getMinAppIdYCYA(mContext), "", "YCYA任务管理");
                break;
            case R.id.rl_xchengx: //小程序入口
                DSAgent.onEvent("A82435328",
                        JSON.toJSONString(new AssistantDsEntity("A82435328", "小程序入口", "小程序",
                                new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", ""))));
                intent = new Intent(mContext, MinAppListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_ydbw://售后协作平台
                MinAppInitiate.getInstance().startMinApp(mContext, null, MinAppConfig.getMinAppIdSHXZPT(mContext), "", "售后协作平台");
                break;
            case R.id.rl_ydbi: //移动BI
                mIntent = new Intent(mContext, BIWebViewActivity.class);
                // Only a path is passed here, while the rl_ticket case adds the base URL itself.
                mIntent.putExtra("url", "/mobilebi/main/index/");
                startActivity(mIntent);
                break;
            case R.id.rl_ticket: //开票信息查询
                mIntent = new Intent(mContext, BaseWebViewActivity.class);
                mIntent.putExtra("title", "开票信息查询");
                mIntent.putExtra("url", HostManage.getBaseUrl(getActivity()) + "/jjscj/app/fpbilling");
                startActivity(mIntent);
                break;
            case R.id.rl_esfhdq: //二手房互动圈
                HashMap<String, String> params = new HashMap<>();
                // City code and name come from stored preferences, with built-in defaults when
                // they are unset, and go with the worker id into a map-based event.
                params.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
                params.put("cityName", AppPrefs.get(getActivity()).getString("citys_name", "深圳"));
                params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A26139648", params);

                // Unlike the other mini-app entries, this one and the store-visit one use fixed
                // ids rather than MinAppConfig.
                MinAppInitiate.getInstance().startMinApp(mContext, null, "14", "", "房客互动圈");
                // The badge is hidden as soon as the mini-app is asked to start; this changes only
                // the view and is not saved here.
                mImgEsfhdqRed.setVisibility(View.GONE);
                break;
            case R.id.rl_xundian: //巡店
                // Reuses the params variable declared in the case above, because all switch cases
                // share one scope.
                params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                DSAgent.onEvent("M00582144", params);
                // Store visit does not open directly: getInShop first asks the server for access
                // and opens the mini-app only when the reply is exactly "true".
                getInShop();
                mImgZnxdRed.setVisibility(View.GONE);
                break;
            case R.id.rl_kyq:
                params = new HashMap<>(2);
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                DSAgent.onEvent("A99118080", params);
                MinAppInitiate.getInstance()
                        .startMinApp(mContext, null, MinAppConfig.getMinAppIdKYHDQ(mContext), "", "客源互动圈");
                break;
            case R.id.rl_cooperation:
                params = new HashMap<>(2);
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                DSAgent.onEvent("A38780928", params);
                startActivity(new Intent(mContext, CooperationWithPeopleActivity.class));
                break;
            case R.id.fx_help_layout://去房协帮助
                intent = new Intent(mContext, CommWebViewActivity.class);
                intent.putExtra("isShowTitle", true);
                intent.putExtra("url", "https://help.example/help/index.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 查询排行榜菜单权限，决定是否显示排行榜入口
     */
    private void getRankingMenu() {
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/ranking/myPower";
        HashMap<String, String> paramsMap = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, paramsMap, new FastJsonCallback(mContext, url, paramsMap) {
            @Override
            public void onResponse(HttpRes response) {
                // On a failed response, or through the empty _onError, the row keeps the
                // visibility it already had, which starts as the layout's default.
                if (response.isSuccess()) {
                    // RequestUtil.dataJson maps the data to RankingMenuBean; a null or empty
                    // roleMenus list hides the entry, and any non-empty one shows it.
                    RankingMenuBean rankingMenuBean = RequestUtil.dataJson(response.getData(), RankingMenuBean.class);
                    if (rankingMenuBean.getRoleMenus() != null && rankingMenuBean.getRoleMenus().size() != 0) {
                        rl_ranking.setVisibility(View.VISIBLE);
                    } else {
                        rl_ranking.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void _onError(String errorMsg) {

            }
        });
    }

    private void getInShop() {
        // The loading dialog opens before the request, and every callback path closes it first, so
        // success, a server-side failure and a transport error all dismiss it.
        showLoadingDialog();
        String url = HostManage.getBaseUrl(getActivity()) + "/aiShop/main/getInShop";
        HashMap<String, String> paramsMap = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, paramsMap, new FastJsonCallback(mContext, url, paramsMap) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // Data must equal the string "true"; any other value, null included, counts as
                    // no access and shows a toast.
                    if ("true".equals(response.getData())) {
                        MinAppInitiate.getInstance()
                                .startMinApp(mContext, null, "17", "", "巡店");
                    } else {
                        ToastUtil.showSingletonToast("您没有权限使用巡店（新）模块");
                    }
                } else {
                    // A failure reported by the server and a transport error show the same prefix,
                    // each followed by its own message.
                    ToastUtil.showSingletonToast("巡店权限接口报错：" + response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("巡店权限接口报错：" + errorMsg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lifecycle hooks check isHidden, so a fragment held hidden by a show/hide container
        // neither restyles the bar nor runs showKYHDQ; onHiddenChanged covers reveals that do not
        // trigger onResume.
        if (!isHidden()) {
            // Sets dark status bar text on a white bar and keeps content clear of the system
            // windows.
            ImmersionBar.with(getActivity()).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
            showKYHDQ();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            ImmersionBar.with(getActivity()).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
            showKYHDQ();
        }
    }

    private void showKYHDQ() {
        // Formats the current time to the minute and compares it with a fixed cutoff through
        // TimeUtil.timeEndAftertimeStart; the section is shown only while that call returns false,
        // and because nothing hides it, a section shown once stays shown until the view is
        // rebuilt.
        if (!TimeUtil.timeEndAftertimeStart(TimeUtil.getNowDateTime("yyyy-MM-dd HH:mm"), "2020-12-1 00:00")) {
            if (kyhdqLayout != null) {
                kyhdqLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
