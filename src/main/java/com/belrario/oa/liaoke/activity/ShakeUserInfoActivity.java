/*
 * Shows a customer profile screen built from two network requests. onCreate reads the user id,
 * city code, tab type and phone-visibility flag from the launching Intent, wires the views, and
 * then fires userPortrait and userPreference together. userPortrait parses its response into the
 * userInfo field, and setUserInfo fans that object out to the base info, city, viewing-intent,
 * label, search-record and house-history sections. A WebView draws a radar chart and reads its
 * numbers back through jsNewData, exposed to the page's JavaScript under the name Jin. Scroll and
 * click handlers report view and exposure events to DSAgent, and each exposure event is guarded by
 * a flag so it is sent at most once per screen instance.
 */
package com.belrario.oa.liaoke.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.cus.bean.ShakeUserInfo;
import com.belrario.entity.HttpRes;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.liaoke.adapter.ShakeUserInfoHouseListAdapter;
import com.belrario.oa.liaoke.entity.ShakeUserInfoRadarBean;
import com.belrario.oa.liaoke.view.ShakeCityDataView;
import com.belrario.oa.widget.UserPreferencesView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyScrollView;
import com.belrario.widget.RoundProgressBar;
import com.belrario.widget.autoflowlayout.AutoFlowLayout;
import com.belrario.widget.autoflowlayout.FlowAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registered with ARouter under this path, so it can be opened by route as well as by an explicit
 * Intent; either way it expects the extras userId, cityCode, type and openPhoneStatusValue.
 */
@Route(path = "/app/ShakeUserInfoActivity")
public class ShakeUserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Selected intent tab sent as the request type: 2 when the buy layout is chosen (the default)
     * and 1 when the rent layout is chosen, as set in onClick.
     */
    private int zsType = 2;
    private String userId;
    /**
     * City sent with each request. It starts as the Intent extra and is overwritten with the first
     * probable city from the response or with the tapped city tab.
     */
    private String cityCode;
    /**
     * 0 masks the middle digits of the phone number in setUserBaseInfo; any other value shows the
     * number in full.
     */
    private int openPhoneStatusValue;
    /**
     * True while the search-record flow layout is expanded to all lines. The search-more exposure
     * event is only counted while it is true.
     */
    private boolean isOpen = false;

    /**
     * Five label views filled longest-label-first by setUserPreferences; the array order comes
     * from initView, not from the view ids.
     */
    private UserPreferencesView[] pView = new UserPreferencesView[5];

    /**
     * Container of the pView labels, hidden when the response has no labels.
     */
    private LinearLayout pianhao;
    private RoundProgressBar mProgressView;
    private ImageView mTitleBack;
    private TextView mTitle;
    private ImageView mImgUserHead;
    private TextView mTvUserName;
    private TextView mTvUserTel;
    private TextView mTvIntentEsf;//购房意向tv
    private TextView mTvIntentZf;//租房意向tv
    private TextView mTvLeftIntentDes;//房源类型描述
    private TextView mTvRightIntentDes;//房源类型描述
    private TextView mTvLeftCount;//分数-左
    private TextView mTvRightCount;//分数-右
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTvIntentLable;//购住意向tv

    //购房
    private RelativeLayout mBuyEsfIntentLayout;//购房意向layout
    private ImageView mImgEsf;//购房汉字
    //租房
    private RelativeLayout mZfIntentLayout;//租房意向layout
    private ImageView mImgZf;//租房汉字

    private ImageView mImgSex;
    private TextView mTvProgressContent;
    private TextView mTvNoData;

    //偏好区域
    private ConstraintLayout mLayoutIntentCity;//偏好区域
    private ImageView mImgCity1;
    private ImageView mImgCity2;
    private TextView mTvCity1;
    private TextView mTvCity2;
    private TextView mTvNoPianhaoData;
    private ShakeCityDataView mShakeCityDataView;

    //看房意向
    private ConstraintLayout mLayoutIntentLookHouse;//看房意向
    private TextView mTvNoLookHouseData;
    private RelativeLayout mTubiaoview;
    private LinearLayout mLayoutLookHouseIntent;
    private LinearLayout mHxLayout1;
    private LinearLayout mHxLayout2;
    private LinearLayout mHxLayout3;
    private TextView mTvHxName01;
    private TextView mTvHxCount01;
    private TextView mTvHxName02;
    private TextView mTvHxCount02;
    private TextView mTvHxName03;
    private TextView mTvHxCount03;

    private LinearLayout mPriceLayout1;
    private LinearLayout mPriceLayout2;
    private LinearLayout mPriceLayout3;
    private TextView mTvPriceName01;
    private TextView mTvPriceCount01;
    private TextView mTvPriceName02;
    private TextView mTvPriceCount02;
    private TextView mTvPriceName03;
    private TextView mTvPriceCount03;

    private LinearLayout mDdLayout1;
    private LinearLayout mDdLayout2;
    private LinearLayout mDdLayout3;
    private TextView mTvDdName01;
    private TextView mTvDdCount01;
    private TextView mTvDdName02;
    private TextView mTvDdCount02;
    private TextView mTvDdName03;
    private TextView mTvDdCount03;

    private LinearLayout mQtLayout1;
    private LinearLayout mQtLayout2;
    private LinearLayout mQtLayout3;
    private TextView mTvQtName01;
    private TextView mTvQtCount01;
    private TextView mTvQtName02;
    private TextView mTvQtCount02;
    private TextView mTvQtName03;
    private TextView mTvQtCount03;

    private LinearLayout mHxphLayout;//户型偏好
    private TextView mHxNoData;
    private LinearLayout mPricephLayout;//价格偏好
    private TextView mPriceNoData;
    private LinearLayout mDdphLayout;//地段偏好
    private TextView mDdphNoData;
    private LinearLayout mQtphLayout;//其他偏好
    private TextView mQtphNoData;


    //搜索记录
    private ConstraintLayout mLayoutSearchHistory;
    private AutoFlowLayout mAutoFlowLayout;
    private ImageView mImgMore;
    private TextView mTvNoSearchData;
    /**
     * Rebuilt on every setSearchLog call, so its items always come from the latest response.
     */
    private FlowAdapter flowAdapter;
    /**
     * Latches true once the flow layout reports hidden records, which keeps the more button
     * visible even after expanding shows every record.
     */
    private boolean isMoreSearch = false;

    //最近看房
    private ConstraintLayout mLayoutHouseHistory;
    private TextView mTvNoHouseHistoryData;
    private RecyclerView mRecyclerViewHouse;
    private TextView mTvOtherMore;

    private WebView mViewEChat;


    private TextView mTvOther1;
    private TextView mTvOther2;
    private TextView mTvOther3;
    private TextView mTvOther4;

    /**
     * Last parsed profile response. It is null until the first successful userPortrait response
     * and is read by the click handlers and by jsNewData.
     */
    private ShakeUserInfo userInfo;

    private MyScrollView mScrollView;
    private boolean hasSearchMore = false;//搜索记录更多按钮是否曝光
    private boolean hasHouseMore = false;//最近看房更多按钮是否曝光

    /**
     * Index of the selected city tab, 0 or 1. setCityData uses it to pick which city's areas to
     * draw.
     */
    private int cruPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.activity_shake_user_info);

        // Makes the status bar transparent with dark icons and lets the content draw under it.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.trans)
                .init();

        userId = getIntent().getStringExtra("userId");
        cityCode = getIntent().getStringExtra("cityCode");
        // Falls back to 2, the buy tab, when the caller passes no type.
        zsType = getIntent().getIntExtra("type", 2);
        openPhoneStatusValue = getIntent().getIntExtra("openPhoneStatusValue", 0);
        // Views and listeners must exist before the requests start, because the callbacks write
        // straight into these fields.
        initView();
        initListener();
        // First load: isEditTab false, so the response can redirect the city and the base info
        // gets filled. userPreference runs at the same time, and whichever response arrives last
        // sets the two score texts.
        userPortrait(zsType, cityCode, false, true);
        userPreference();
    }


    /**
     * Binds every view field, applies the default selection and bold text, sets up the house list
     * and radar WebView, and installs the scroll listener that checks exposure.
     */
    private void initView() {
        mTitleBack = findViewById(R.id.title_back);
        mTitle = findViewById(R.id.title);
        mImgUserHead = findViewById(R.id.img_user_head);
        mTvUserName = findViewById(R.id.tv_user_name);
        mImgSex = findViewById(R.id.img_sex);
        mTvUserTel = findViewById(R.id.tv_user_tel);
        mTvProgressContent = findViewById(R.id.tv_progress_content);

        mBuyEsfIntentLayout = findViewById(R.id.buy_esf_intent_layout);
        mTvIntentEsf = findViewById(R.id.tv_intent_esf);
        mTvLeftIntentDes = findViewById(R.id.tv_left_intent_des);
        mTvLeftCount = findViewById(R.id.tv_left_count);
        mTv1 = findViewById(R.id.tv_1);
        mImgEsf = findViewById(R.id.img_esf);

        mZfIntentLayout = findViewById(R.id.zf_intent_layout);
        mTvIntentZf = findViewById(R.id.tv_intent_zf);
        mTvRightIntentDes = findViewById(R.id.tv_right_intent_des);
        mTvRightCount = findViewById(R.id.tv_right_count);
        mTv2 = findViewById(R.id.tv_2);
        mImgZf = findViewById(R.id.img_zf);

        mTvNoData = findViewById(R.id.tv_no_data);

        mLayoutIntentCity = findViewById(R.id.layout_intent_city);
        mTvOther1 = findViewById(R.id.tv_other_1);
        mTvCity1 = findViewById(R.id.tv_city1);
        mImgCity1 = findViewById(R.id.img_city1);
        mTvCity2 = findViewById(R.id.tv_city2);
        mImgCity2 = findViewById(R.id.img_city2);
        mTvNoPianhaoData = findViewById(R.id.tv_no_pianhao_data);

        mLayoutIntentLookHouse = findViewById(R.id.layout_intent_look_house);

        mTvOther2 = findViewById(R.id.tv_other_2);
        mTvNoLookHouseData = findViewById(R.id.tv_no_look_house_data);
        mTubiaoview = findViewById(R.id.tubiaoview);
        mLayoutSearchHistory = findViewById(R.id.layout_search_history);
        mTvOther3 = findViewById(R.id.tv_other_3);
        mTvNoSearchData = findViewById(R.id.tv_no_search_data);
        mAutoFlowLayout = findViewById(R.id.autoFlowLayout);
        mImgMore = findViewById(R.id.img_more);
        mLayoutHouseHistory = findViewById(R.id.layout_house_history);
        mTvOther4 = findViewById(R.id.tv_other_4);
        mTvOtherMore = findViewById(R.id.tv_other_more);
        mTvNoHouseHistoryData = findViewById(R.id.tv_no_house_history_data);
        mRecyclerViewHouse = findViewById(R.id.recyclerView_house);
        mTvIntentLable = findViewById(R.id.tv_intent_lable);

        mHxphLayout = findViewById(R.id.hxph_layout);
        mHxLayout1 = findViewById(R.id.hx_layout1);
        mTvHxName01 = findViewById(R.id.tv_hx_name_01);
        mTvHxCount01 = findViewById(R.id.tv_hx_count_01);
        mHxLayout2 = findViewById(R.id.hx_layout2);
        mTvHxName02 = findViewById(R.id.tv_hx_name_02);
        mTvHxCount02 = findViewById(R.id.tv_hx_count_02);
        mHxLayout3 = findViewById(R.id.hx_layout3);
        mTvHxName03 = findViewById(R.id.tv_hx_name_03);
        mTvHxCount03 = findViewById(R.id.tv_hx_count_03);

        mPricephLayout = findViewById(R.id.priceph_layout);
        mPriceLayout1 = findViewById(R.id.price_layout1);
        mTvPriceName01 = findViewById(R.id.tv_price_name_01);
        mTvPriceCount01 = findViewById(R.id.tv_price_count_01);
        mPriceLayout2 = findViewById(R.id.price_layout2);
        mTvPriceName02 = findViewById(R.id.tv_price_name_02);
        mTvPriceCount02 = findViewById(R.id.tv_price_count_02);
        mPriceLayout3 = findViewById(R.id.price_layout3);
        mTvPriceName03 = findViewById(R.id.tv_price_name_03);
        mTvPriceCount03 = findViewById(R.id.tv_price_count_03);

        mDdphLayout = findViewById(R.id.ddph_layout);
        mDdLayout1 = findViewById(R.id.dd_layout1);
        mTvDdName01 = findViewById(R.id.tv_dd_name_01);
        mTvDdCount01 = findViewById(R.id.tv_dd_count_01);
        mDdLayout2 = findViewById(R.id.dd_layout2);
        mTvDdName02 = findViewById(R.id.tv_dd_name_02);
        mTvDdCount02 = findViewById(R.id.tv_dd_count_02);
        mDdLayout3 = findViewById(R.id.dd_layout3);
        mTvDdName03 = findViewById(R.id.tv_dd_name_03);
        mTvDdCount03 = findViewById(R.id.tv_dd_count_03);

        mQtphLayout = findViewById(R.id.qtph_layout);
        mQtLayout1 = findViewById(R.id.qt_layout1);
        mTvQtName01 = findViewById(R.id.tv_qt_name_01);
        mTvQtCount01 = findViewById(R.id.tv_qt_count_01);
        mQtLayout2 = findViewById(R.id.qt_layout2);
        mTvQtName02 = findViewById(R.id.tv_qt_name_02);
        mTvQtCount02 = findViewById(R.id.tv_qt_count_02);
        mQtLayout3 = findViewById(R.id.qt_layout3);
        mTvQtName03 = findViewById(R.id.tv_qt_name_03);
        mTvQtCount03 = findViewById(R.id.tv_qt_count_03);

        mLayoutLookHouseIntent = findViewById(R.id.layout_look_house_intent);

        mHxNoData = findViewById(R.id.hx_no_data);
        mPriceNoData = findViewById(R.id.price_no_data);
        mDdphNoData = findViewById(R.id.ddph_no_data);
        mQtphNoData = findViewById(R.id.qtph_no_data);

        mShakeCityDataView = findViewById(R.id.shakeCityDataView);
        mProgressView = findViewById(R.id.progress_view);
        // The array order does not follow the id numbers: pView2 is slot 0 and receives the
        // longest label, and pView1 is slot 3.
        pView[0] = findViewById(R.id.pView2);
        pView[1] = findViewById(R.id.pView3);
        pView[2] = findViewById(R.id.pView4);
        pView[3] = findViewById(R.id.pView1);
        pView[4] = findViewById(R.id.pView5);

        pianhao = findViewById(R.id.pianhao);

        // Starts with the buy side highlighted. When the Intent asks for type 1, setUserBaseInfo
        // switches the highlight once the first response arrives.
        mTvIntentEsf.setSelected(true);
        mTvLeftIntentDes.setSelected(true);
        mTvLeftCount.setSelected(true);
        mTv1.setSelected(true);
        mTitle.setText("用户画像");

        // The house history scrolls sideways, and setHasFixedSize tells the RecyclerView that
        // adapter changes do not resize it.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewHouse.setLayoutManager(manager);
        mRecyclerViewHouse.setHasFixedSize(true);
        mRecyclerViewHouse.setItemAnimator(new DefaultItemAnimator());//添加动画
        initRadarView();

        TextViewUtils.setBoldText(mTitle);
        TextViewUtils.setBoldText(mTvIntentEsf);
        TextViewUtils.setBoldText(mTvIntentZf);
        TextViewUtils.setBoldText(mTvLeftCount);
        TextViewUtils.setBoldText(mTvRightCount);
        TextViewUtils.setBoldText(mTvIntentLable);
        TextViewUtils.setBoldText(mTvUserName);

        TextViewUtils.setBoldText(mTvOther1);
        TextViewUtils.setBoldText(mTvOther2);
        TextViewUtils.setBoldText(mTvOther3);
        TextViewUtils.setBoldText(mTvOther4);

        mScrollView = findViewById(R.id.scrollView);

        // On every scroll step, checks each more button that has not yet been counted. Once a flag
        // is set, that button is skipped for the rest of the screen's life.
        mScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                //曝光
                if (!hasSearchMore) {
                    isViewVisible(mImgMore, 0);
                }
                if (!hasHouseMore) {
                    isViewVisible(mTvOtherMore, 1);
                }
            }
        });

    }

    //检测更多按钮是否曝光
    private void isViewVisible(View view, int index) {
        // Reads the display size each call, so the starting rect matches the current orientation.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x;// 获取屏幕宽度
        int screenHeight = point.y;// 获取屏幕高度

        // 获得view的在屏幕中的可视范围
        Rect viewRect = new Rect(0, 0, screenWidth, screenHeight);
        if (view.getLocalVisibleRect(viewRect)) {
            // index 0 is the search-more arrow, counted only while visible and expanded. index 1
            // is the house-more text, counted whenever it is visible. Setting the flag here is
            // what stops repeat events.
            if (index == 0 && mImgMore.getVisibility() == View.VISIBLE && isOpen) {
                //曝光事件
                hasSearchMore = true;
                // The event carries the worker id and the saved city code, with a fixed fallback
                // when no city is stored, plus a description string.
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                map.put("cityCode", AppPrefs.get(this).getString("citys_code", "000002"));
                map.put("des", "记录搜索记录展开按钮曝光次数");
                DSAgent.onEvent("A18516224", map);
            } else if (index == 1 && mTvOtherMore.getVisibility() == View.VISIBLE) {
                //曝光事件
                hasHouseMore = true;
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                map.put("cityCode", AppPrefs.get(this).getString("citys_code", "000002"));
                map.put("des", "记录底部房源浏览记录查看更多按钮曝光次数");
                DSAgent.onEvent("A75246592", map);
            }
        }
    }

    /**
     * The activity itself handles every click and tells the views apart by id in onClick.
     */
    private void initListener() {
        mTitleBack.setOnClickListener(this);
        mBuyEsfIntentLayout.setOnClickListener(this);
        mZfIntentLayout.setOnClickListener(this);
        mTvCity1.setOnClickListener(this);
        mTvCity2.setOnClickListener(this);
        mImgMore.setOnClickListener(this);
        mTvOtherMore.setOnClickListener(this);
    }


    @SuppressLint("JavascriptInterface")
    private void initRadarView() {
        // The WebView is built in code, filled to its parent, and later added to mTubiaoview.
        mViewEChat = new WebView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mViewEChat.clearHistory();
        mViewEChat.clearFormData();
        mViewEChat.setLayoutParams(params);
        mViewEChat.clearCache(true);
        // Loads the bundled chart page. Loading runs asynchronously, so the settings applied below
        // still reach this instance before the page script runs.
        mViewEChat.loadUrl("file:///android_asset/shakeUserInfoRadar.html");

        WebSettings settings = mViewEChat.getSettings();
        // JavaScript must be on for the page to call the Jin bridge. LOAD_NO_CACHE stops a stale
        // copy from being reused when setLookHouseIntent reloads the page.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);

        // Exposes only the @JavascriptInterface methods of this activity, here jsNewData, to page
        // scripts as window.Jin.
        mViewEChat.addJavascriptInterface(this, "Jin");

        // The WebView is attached only when the chart container exists in the layout.
        if (mTubiaoview != null) {
            mTubiaoview.addView(mViewEChat);
        }
    }


    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent first, before the branch for the view runs.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.buy_esf_intent_layout) {
            // Tapping the buy layout mirrors setUserBaseInfo: it shows the buy marker, swaps the
            // backgrounds and marks the four buy texts selected and the rent texts unselected.
            mImgEsf.setVisibility(View.VISIBLE);
            mImgZf.setVisibility(View.GONE);
            mBuyEsfIntentLayout.setBackgroundResource(R.drawable.bg_shake_user_info_intent_type_selected);
            mZfIntentLayout.setBackgroundResource(R.drawable.bg_shake_user_info_intent_type_nor);
            mTvIntentEsf.setSelected(true);
            mTvLeftIntentDes.setSelected(true);
            mTvLeftCount.setSelected(true);
            mTv1.setSelected(true);

            mTvIntentZf.setSelected(false);
            mTvRightIntentDes.setSelected(false);
            mTvRightCount.setSelected(false);
            mTv2.setSelected(false);
            // Reloads the profile for the buy type in the current city. isEditTab false lets the
            // response redirect the city and refresh the base info.
            zsType = 2;
            userPortrait(zsType, cityCode, false, true);
        } else if (v.getId() == R.id.zf_intent_layout) {
            mImgEsf.setVisibility(View.GONE);
            mImgZf.setVisibility(View.VISIBLE);
            mBuyEsfIntentLayout.setBackgroundResource(R.drawable.bg_shake_user_info_intent_type_nor);
            mZfIntentLayout.setBackgroundResource(R.drawable.bg_shake_user_info_intent_type_selected);
            mTvIntentEsf.setSelected(false);
            mTvLeftIntentDes.setSelected(false);
            mTvLeftCount.setSelected(false);
            mTv1.setSelected(false);

            mTvIntentZf.setSelected(true);
            mTvRightIntentDes.setSelected(true);
            mTvRightCount.setSelected(true);
            mTv2.setSelected(true);
            // Same as the buy branch but selects the rent side, with type 1.
            zsType = 1;
            userPortrait(zsType, cityCode, false, true);
        } else if (v.getId() == R.id.tv_city1) {
            mImgCity1.setVisibility(View.VISIBLE);
            mImgCity2.setVisibility(View.GONE);
            mTvCity1.setTextColor(Color.parseColor("#000000"));
            mTvCity2.setTextColor(Color.parseColor("#7E7E7E"));
            // Takes the first probable city from the last response when there is one; otherwise
            // cityCode keeps its current value.
            if (userInfo.getUserInfo() != null && userInfo.getUserInfo().getUserProbCities() != null && userInfo.getUserInfo().getUserProbCities().size() > 0) {
                cityCode = userInfo.getUserInfo().getUserProbCities().get(0).getCityCode();
            }
            cruPosition = 0;
            // isEditTab true skips the base info and leaves the tab visibility as set here, so
            // only the city-dependent sections change.
            userPortrait(zsType, cityCode, true, true);
        } else if (v.getId() == R.id.tv_city2) {
            mImgCity1.setVisibility(View.GONE);
            mImgCity2.setVisibility(View.VISIBLE);
            mTvCity2.setTextColor(Color.parseColor("#000000"));
            mTvCity1.setTextColor(Color.parseColor("#7E7E7E"));
            // Needs at least two probable cities; with fewer, the request reuses the current
            // cityCode while cruPosition still becomes 1.
            if (userInfo.getUserInfo() != null && userInfo.getUserInfo().getUserProbCities() != null && userInfo.getUserInfo().getUserProbCities().size() > 1) {
                cityCode = userInfo.getUserInfo().getUserProbCities().get(1).getCityCode();
            }
            cruPosition = 1;
            userPortrait(zsType, cityCode, true, true);
        } else if (v.getId() == R.id.img_more) {
            //点击了更多
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            map.put("cityCode", AppPrefs.get(mContext).getString("citys_code", "000002"));
            map.put("des", "记录搜索记录展开按钮点击次数");
            DSAgent.onEvent("A23373824", map);
            // Toggles between showing every line and the two-line limit that setSearchLog sets.
            // The click event is sent before either direction.
            if (!isOpen) {
                mAutoFlowLayout.setMaxLines(Integer.MAX_VALUE);
                mImgMore.setImageResource(R.mipmap.arrow_down_gary);
                isOpen = true;

                // Waits 500 ms so the expanded layout can settle before checking whether the arrow
                // is now on screen for the exposure event.
                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!hasSearchMore) {
                            isViewVisible(mImgMore, 0);
                        }
                    }
                }, 500);

            } else {
                mAutoFlowLayout.setMaxLines(2);
                isOpen = false;
                mImgMore.setImageResource(R.mipmap.arrow_up_gary);
            }
        } else if (v.getId() == R.id.tv_other_more) {
            // Nothing to show until a response with a house record list has been stored.
            if (userInfo == null || userInfo.getHouseViewRecordList() == null) {
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            map.put("cityCode", AppPrefs.get(mContext).getString("citys_code", "000002"));
            map.put("des", "记录底部房源浏览记录查看更多按钮点击次数");
            DSAgent.onEvent("A96881408", map);
            Intent intent = new Intent(this, ShakeUserHouseHistoryActivity.class);
            // Passes the whole profile to the history screen; putExtra with an object compiles
            // only because ShakeUserInfo is Serializable or Parcelable.
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
        }
    }

    /**
     * 初始化雷达图表数据
     */
    @JavascriptInterface
    public String jsNewData() {
        // Called by page JavaScript through the Jin bridge. WebView runs such calls on its own
        // thread rather than the UI thread. Returns "[]" when no profile or factor result is
        // stored yet.
        List<ShakeUserInfoRadarBean> list = new ArrayList<>();
        if (userInfo != null && userInfo.getFactorAttentionResult() != null) {
            // Each share is scaled to a score out of 10 with one decimal, formatted in Locale.US
            // so the decimal point stays a dot for the parseDouble calls below.
            String jinE = String.format(Locale.US, "%.1f", userInfo.getFactorAttentionResult().getPricePro() * 10);
            String huXing = String.format(Locale.US, "%.1f", userInfo.getFactorAttentionResult().getHouseTypePro() * 10);
            String diDuan = String.format(Locale.US, "%.1f", userInfo.getFactorAttentionResult().getCityPro() * 10);
            // The other factor gets what remains of 10. For example, shares 0.35, 0.2 and 0.3 give
            // 3.5, 2.0 and 3.0, so the remainder is 10 - 3.5 - 2.0 - 3.0 = 1.5.
            String qita = String.format(Locale.US, "%.1f", (10 - Double.parseDouble(jinE) - Double.parseDouble(huXing) - Double.parseDouble(diDuan)));

            // Order of the four entries: price, other, house type, location. A negative location
            // score is passed as 0.
            list.add(new ShakeUserInfoRadarBean("价格因素", HouseUnitUtils.formatInfo(Double.valueOf(jinE))));
            list.add(new ShakeUserInfoRadarBean("其他因素", HouseUnitUtils.formatInfo(Double.valueOf(qita))));
            list.add(new ShakeUserInfoRadarBean("户型因素", HouseUnitUtils.formatInfo(Double.valueOf(huXing))));
            list.add(new ShakeUserInfoRadarBean("地段因素", HouseUnitUtils.formatInfo(Double.valueOf(diDuan) <= 0 ? 0 : Double.valueOf(diDuan))));
        }
        // fastjson serializes the list to a JSON array string for the page.
        return JSON.toJSONString(list);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears and destroys the WebView, then detaches it from the chart container.
        if (mViewEChat != null) {
            mViewEChat.clearHistory();
            mViewEChat.removeAllViews();
            mViewEChat.destroy();
            ((ViewGroup) mViewEChat.getParent()).removeView(mViewEChat);
        }
    }


    /**
     * 设置用户信息
     */
    private void setUserInfo(ShakeUserInfo userInfo, boolean isEditTab) {
        // The portrait response carries its own buy and rent scores, which overwrite whatever
        // userPreference wrote earlier.
        mTvLeftCount.setText("" + userInfo.getUserInfo().getEsfPreferenceValue());
        mTvRightCount.setText("" + userInfo.getUserInfo().getZfPreferenceValue());

        // City tab switches keep the name, phone, sex, progress, tab highlight and avatar from the
        // first load.
        if (!isEditTab) {
            //用户基本信息
            setUserBaseInfo(userInfo);
        }

        //偏好区域
        setCityData(userInfo, isEditTab);

        //看房意向
        setLookHouseIntent(userInfo);
        //用户偏好
        setUserPreferences(userInfo);
        //搜索记录
        setSearchLog(userInfo);
        //最近看房
        setHouse(userInfo);

    }


    //用户基本信息
    private void setUserBaseInfo(ShakeUserInfo userInfo) {
        ShakeUserInfo.UserInfoBean userInfoBean = userInfo.getUserInfo();
        if (userInfoBean != null) {
            //姓名
            mTvUserName.setText(TextUtils.isEmpty(userInfoBean.getName()) ? "示例网用户" : userInfoBean.getName());
            //电话
            if (!TextUtils.isEmpty(userInfoBean.getPhone())) {
                // The mask replaces the first run of 11 digits: 3 kept, 5 starred, 3 kept. For
                // example 12345678901 becomes 123*****901, and a number with no such run is shown
                // unchanged.
                if (openPhoneStatusValue == 0) {
                    mTvUserTel.setText(userInfoBean.getPhone().replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1*****$2"));
                } else {
                    mTvUserTel.setText(userInfoBean.getPhone());
                }
            } else {
                mTvUserTel.setText("");
            }

            // getSex returns a boxed value. Null hides the icon but keeps its space, 1 and 0 pick
            // the two icons, and any other value leaves the icon as it was.
            if (userInfoBean.getSex() == null) {
                mImgSex.setVisibility(View.INVISIBLE);
            } else if (userInfoBean.getSex() == 1) {
                mImgSex.setVisibility(View.VISIBLE);
                mImgSex.setImageResource(R.mipmap.sex_m);
            } else if (userInfoBean.getSex() == 0) {
                mImgSex.setVisibility(View.VISIBLE);
                mImgSex.setImageResource(R.mipmap.sex_w);
            }

            //成交率
            mProgressView.setProgress(userInfoBean.getProb());
            // The same probability drives the round progress bar and its label text.
            mTvProgressContent.setText("" + userInfoBean.getProb());

            // Re-applies the tab highlight for zsType, since the Intent may open on the rent tab
            // while initView defaults to buy.
            if (zsType == 1) {
                mImgEsf.setVisibility(View.GONE);
                mImgZf.setVisibility(View.VISIBLE);
                mBuyEsfIntentLayout.setBackgroundResource(R.drawable.bg_shake_user_info_intent_type_nor);
                mZfIntentLayout.setBackgroundResource(R.drawable.bg_shake_user_info_intent_type_selected);
                mTvIntentEsf.setSelected(false);
                mTvLeftIntentDes.setSelected(false);
                mTvLeftCount.setSelected(false);
                mTv1.setSelected(false);

                mTvIntentZf.setSelected(true);
                mTvRightIntentDes.setSelected(true);
                mTvRightCount.setSelected(true);
                mTv2.setSelected(true);
            } else {
                mImgEsf.setVisibility(View.VISIBLE);
                mImgZf.setVisibility(View.GONE);
                mBuyEsfIntentLayout.setBackgroundResource(R.drawable.bg_shake_user_info_intent_type_selected);
                mZfIntentLayout.setBackgroundResource(R.drawable.bg_shake_user_info_intent_type_nor);
                mTvIntentEsf.setSelected(true);
                mTvLeftIntentDes.setSelected(true);
                mTvLeftCount.setSelected(true);
                mTv1.setSelected(true);

                mTvIntentZf.setSelected(false);
                mTvRightIntentDes.setSelected(false);
                mTvRightCount.setSelected(false);
                mTv2.setSelected(false);
            }

            // Circle-cropped avatar with the default head as placeholder and on error. Disk
            // caching is off, so each load fetches the image again.
            RequestOptions options = new RequestOptions();
            options = RequestOptions.circleCropTransform()
                    .placeholder(R.mipmap.icon_default_head) //图片加载出来前，显示的图片
                    .error(R.mipmap.icon_default_head)   //加载失败时显示的图片
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mContext).load(userInfoBean.getImageUrl()).apply(options).into(mImgUserHead);
        }
    }

    //设置偏好区域
    private void setCityData(ShakeUserInfo userInfo, boolean isEditTab) {
        // One probable city shows a single tab with all areas; two or more use only the first two
        // cities and split the areas between them; none shows the no-data text.
        List<ShakeUserInfo.UserInfoBean.UserProbCitiesBean> userProbCities = userInfo.getUserInfo().getUserProbCities();
        if (userProbCities != null && userProbCities.size() > 0) {
            if (userProbCities.size() == 1) {
                mTvNoPianhaoData.setVisibility(View.GONE);
                mShakeCityDataView.setVisibility(View.VISIBLE);
                // On a tab switch the tab and marker visibility was already set by onClick, so it
                // is only reset on a full load.
                if (!isEditTab) {
                    mTvCity2.setVisibility(View.GONE);
                    mImgCity2.setVisibility(View.GONE);
                    mTvCity1.setVisibility(View.VISIBLE);
                    mImgCity1.setVisibility(View.VISIBLE);
                }
                // Tab text is the city name followed directly by its probability and a percent
                // sign.
                mTvCity1.setText("" + userInfo.getUserInfo().getUserProbCities().get(0).getCityName() + userInfo.getUserInfo().getUserProbCities().get(0).getProb() + "%");
                mShakeCityDataView.setData(userInfo.getUserInfo().getUserProbAreas());
            } else {
                mTvNoPianhaoData.setVisibility(View.GONE);
                mShakeCityDataView.setVisibility(View.VISIBLE);
                // A full load with two cities always resets the selection to the first city tab.
                if (!isEditTab) {
                    mTvCity2.setVisibility(View.VISIBLE);
                    mImgCity2.setVisibility(View.GONE);
                    mTvCity1.setVisibility(View.VISIBLE);
                    mImgCity1.setVisibility(View.VISIBLE);
                    mTvCity1.setTextColor(Color.parseColor("#000000"));
                    mTvCity2.setTextColor(Color.parseColor("#7E7E7E"));
                    cruPosition = 0;
                }
                List<ShakeUserInfo.UserInfoBean.UserProbCitiesBean> cityBeans = userInfo.getUserInfo().getUserProbCities();
                mTvCity1.setText("" + cityBeans.get(0).getCityName() + userProbCities.get(0).getProb() + "%");
                mTvCity2.setText("" + cityBeans.get(1).getCityName() + userProbCities.get(1).getProb() + "%");

                // Areas are split by city code into the first and second city's lists; areas that
                // match neither city are dropped.
                List<ShakeUserInfo.UserInfoBean.UserProbAreasBean> list1 = new ArrayList<>();
                List<ShakeUserInfo.UserInfoBean.UserProbAreasBean> list2 = new ArrayList<>();
                for (ShakeUserInfo.UserInfoBean.UserProbAreasBean areasBean : userInfo.getUserInfo().getUserProbAreas()) {
                    if (areasBean.getCityCode().equals(cityBeans.get(0).getCityCode())) {
                        list1.add(areasBean);
                    } else if (areasBean.getCityCode().equals(cityBeans.get(1).getCityCode())) {
                        list2.add(areasBean);
                    }
                }

                // cruPosition is 0 after a full load or the first tab, and 1 after tapping the
                // second tab.
                if (cruPosition == 0) {
                    mShakeCityDataView.setData(list1);
                } else {
                    mShakeCityDataView.setData(list2);
                }
            }
        } else {
            // No probable cities: hide both tabs and markers and show only the no-data text.
            mTvCity1.setVisibility(View.GONE);
            mTvCity2.setVisibility(View.GONE);
            mImgCity1.setVisibility(View.GONE);
            mImgCity2.setVisibility(View.GONE);
            mTvNoPianhaoData.setVisibility(View.VISIBLE);
            mShakeCityDataView.setVisibility(View.GONE);
        }
    }

    //设置看房意向
    private void setLookHouseIntent(ShakeUserInfo userInfo) {
        // Built from the three attention entries below and written back into the response as the
        // other-preference list.
        List<ShakeUserInfo.LikeDetailedResultBean.PreferenceMapBean> preferenceOtherMap = new ArrayList<>();

        // Without a factor result the whole viewing-intent block is replaced by its no-data text,
        // and the radar page is not reloaded.
        if (userInfo.getFactorAttentionResult() == null) {
            mTvNoLookHouseData.setVisibility(View.VISIBLE);
            mLayoutLookHouseIntent.setVisibility(View.GONE);
            return;
        }

        if (userInfo.getFactorAttentionResult() == null) {
            mTubiaoview.setVisibility(View.GONE);
        } else {
            // Reloads the radar page after userInfo has been replaced, so any jsNewData call the
            // page makes reads the new values.
            mViewEChat.reload();
            // Only attentions with a positive share become rows in the other-preference list.
            if (userInfo.getFactorAttentionResult().getAttention_1_pro() > 0) {
                preferenceOtherMap.add(new ShakeUserInfo.LikeDetailedResultBean.PreferenceMapBean(userInfo.getFactorAttentionResult().getAttention_1_text(), userInfo.getFactorAttentionResult().getAttention_1_pro()));
            }
            if (userInfo.getFactorAttentionResult().getAttention_2_pro() > 0) {
                preferenceOtherMap.add(new ShakeUserInfo.LikeDetailedResultBean.PreferenceMapBean(userInfo.getFactorAttentionResult().getAttention_2_text(), userInfo.getFactorAttentionResult().getAttention_2_pro()));
            }
            if (userInfo.getFactorAttentionResult().getAttention_3_pro() > 0) {
                preferenceOtherMap.add(new ShakeUserInfo.LikeDetailedResultBean.PreferenceMapBean(userInfo.getFactorAttentionResult().getAttention_3_text(), userInfo.getFactorAttentionResult().getAttention_3_pro()));
            }
        }

        mTvNoLookHouseData.setVisibility(View.GONE);
        mLayoutLookHouseIntent.setVisibility(View.VISIBLE);
        // Assumes getLikeDetailedResult is non-null whenever a factor result is present; the four
        // preference blocks below all read from it.
        userInfo.getLikeDetailedResult().setPreferenceOtherMap(preferenceOtherMap);

        // The four blocks share one pattern: at least one entry shows the block with rows reset to
        // INVISIBLE so unused rows keep their space, and no entries shows the no-data text with
        // the rows GONE.
        if (userInfo.getLikeDetailedResult().getPreferenceHouseTypeMap() != null && userInfo.getLikeDetailedResult().getPreferenceHouseTypeMap().size() > 0) {
            mHxphLayout.setVisibility(View.VISIBLE);
            mHxNoData.setVisibility(View.GONE);
            mHxLayout1.setVisibility(View.INVISIBLE);
            mHxLayout2.setVisibility(View.INVISIBLE);
            mHxLayout3.setVisibility(View.INVISIBLE);
            // The switch fills only indexes 0 to 2, so at most three rows appear however long the
            // list is.
            for (int i = 0; i < userInfo.getLikeDetailedResult().getPreferenceHouseTypeMap().size(); i++) {
                if (i > 3) {
                    break;
                }
                switch (i) {
                    case 0:
                        mHxLayout1.setVisibility(View.VISIBLE);
                        // Shares are fractions shown as whole percents: 0.456 becomes
                        // Math.round(45.6) = 46, shown as "46%".
                        mTvHxCount01.setText((int) Math.round(userInfo.getLikeDetailedResult().getPreferenceHouseTypeMap().get(i).getValue() * 100) + "%");
                        mTvHxName01.setText(userInfo.getLikeDetailedResult().getPreferenceHouseTypeMap().get(i).getName());
                        break;
                    case 1:
                        mHxLayout2.setVisibility(View.VISIBLE);
                        mTvHxCount02.setText((int) Math.round(userInfo.getLikeDetailedResult().getPreferenceHouseTypeMap().get(i).getValue() * 100) + "%");
                        mTvHxName02.setText(userInfo.getLikeDetailedResult().getPreferenceHouseTypeMap().get(i).getName());
                        break;
                    case 2:
                        mHxLayout3.setVisibility(View.VISIBLE);
                        mTvHxCount03.setText((int) Math.round(userInfo.getLikeDetailedResult().getPreferenceHouseTypeMap().get(i).getValue() * 100) + "%");
                        mTvHxName03.setText(userInfo.getLikeDetailedResult().getPreferenceHouseTypeMap().get(i).getName());
                        break;
                }
            }
        } else {
            // The block stays visible so its no-data text can show.
            mHxphLayout.setVisibility(View.VISIBLE);
            mHxNoData.setVisibility(View.VISIBLE);
            mHxLayout1.setVisibility(View.GONE);
            mHxLayout2.setVisibility(View.GONE);
            mHxLayout3.setVisibility(View.GONE);
        }

        // Price block, same layout rules as the house-type block above.
        if (userInfo.getLikeDetailedResult().getPreferencePriceMap() != null && userInfo.getLikeDetailedResult().getPreferencePriceMap().size() > 0) {
            mPricephLayout.setVisibility(View.VISIBLE);
            mPriceNoData.setVisibility(View.GONE);
            mPriceLayout1.setVisibility(View.INVISIBLE);
            mPriceLayout2.setVisibility(View.INVISIBLE);
            mPriceLayout3.setVisibility(View.INVISIBLE);
            for (int i = 0; i < userInfo.getLikeDetailedResult().getPreferencePriceMap().size(); i++) {
                if (i > 3) {
                    break;
                }
                switch (i) {
                    case 0:
                        mPriceLayout1.setVisibility(View.VISIBLE);
                        mTvPriceCount01.setText((int) Math.round(userInfo.getLikeDetailedResult().getPreferencePriceMap().get(i).getValue() * 100) + "%");
                        mTvPriceName01.setText(userInfo.getLikeDetailedResult().getPreferencePriceMap().get(i).getName());
                        break;
                    case 1:
                        mPriceLayout2.setVisibility(View.VISIBLE);
                        mTvPriceCount02.setText((int) Math.round(userInfo.getLikeDetailedResult().getPreferencePriceMap().get(i).getValue() * 100) + "%");
                        mTvPriceName02.setText(userInfo.getLikeDetailedResult().getPreferencePriceMap().get(i).getName());
                        break;
                    case 2:
                        mPriceLayout3.setVisibility(View.VISIBLE);
                        mTvPriceCount03.setText((int) Math.round(userInfo.getLikeDetailedResult().getPreferencePriceMap().get(i).getValue() * 100) + "%");
                        mTvPriceName03.setText(userInfo.getLikeDetailedResult().getPreferencePriceMap().get(i).getName());
                        break;
                }
            }
        } else {
            mPricephLayout.setVisibility(View.VISIBLE);
            mPriceNoData.setVisibility(View.VISIBLE);
            mPriceLayout1.setVisibility(View.GONE);
            mPriceLayout2.setVisibility(View.GONE);
            mPriceLayout3.setVisibility(View.GONE);
        }

        // Location block, same layout rules as the house-type block above.
        if (userInfo.getLikeDetailedResult().getPreferenceAreaMap() != null && userInfo.getLikeDetailedResult().getPreferenceAreaMap().size() > 0) {
            mDdphLayout.setVisibility(View.VISIBLE);
            mDdphNoData.setVisibility(View.GONE);
            mDdLayout1.setVisibility(View.INVISIBLE);
            mDdLayout2.setVisibility(View.INVISIBLE);
            mDdLayout3.setVisibility(View.INVISIBLE);
            for (int i = 0; i < userInfo.getLikeDetailedResult().getPreferenceAreaMap().size(); i++) {
                if (i > 3) {
                    break;
                }
                switch (i) {
                    case 0:
                        mDdLayout1.setVisibility(View.VISIBLE);
                        mTvDdCount01.setText((int) Math.round(userInfo.getLikeDetailedResult().getPreferenceAreaMap().get(i).getValue() * 100) + "%");
                        mTvDdName01.setText(userInfo.getLikeDetailedResult().getPreferenceAreaMap().get(i).getName());
                        break;
                    case 1:
                        mDdLayout2.setVisibility(View.VISIBLE);
                        mTvDdCount02.setText((int) Math.round(userInfo.getLikeDetailedResult().getPreferenceAreaMap().get(i).getValue() * 100) + "%");
                        mTvDdName02.setText(userInfo.getLikeDetailedResult().getPreferenceAreaMap().get(i).getName());
                        break;
                    case 2:
                        mDdLayout3.setVisibility(View.VISIBLE);
                        mTvDdCount03.setText((int) Math.round(userInfo.getLikeDetailedResult().getPreferenceAreaMap().get(i).getValue() * 100) + "%");
                        mTvDdName03.setText(userInfo.getLikeDetailedResult().getPreferenceAreaMap().get(i).getName());
                        break;
                }
            }
        } else {
            mDdphLayout.setVisibility(View.VISIBLE);
            mDdphNoData.setVisibility(View.VISIBLE);
            mDdLayout1.setVisibility(View.GONE);
            mDdLayout2.setVisibility(View.GONE);
            mDdLayout3.setVisibility(View.GONE);
        }
        // Other block, filled from the list built from the attention entries, so it is empty when
        // every attention share is 0.
        if (userInfo.getLikeDetailedResult().getPreferenceOtherMap() != null && userInfo.getLikeDetailedResult().getPreferenceOtherMap().size() > 0) {
            mQtphLayout.setVisibility(View.VISIBLE);
            mQtphNoData.setVisibility(View.GONE);
            mQtLayout1.setVisibility(View.INVISIBLE);
            mQtLayout2.setVisibility(View.INVISIBLE);
            mQtLayout3.setVisibility(View.INVISIBLE);
            for (int i = 0; i < userInfo.getLikeDetailedResult().getPreferenceOtherMap().size(); i++) {
                if (i > 3) {
                    break;
                }
                switch (i) {
                    case 0:
                        mQtLayout1.setVisibility(View.VISIBLE);
                        mTvQtCount01.setText((int) Math.round(userInfo.getLikeDetailedResult().getPreferenceOtherMap().get(i).getValue() * 100) + "%");
                        mTvQtName01.setText(userInfo.getLikeDetailedResult().getPreferenceOtherMap().get(i).getName());
                        break;
                    case 1:
                        mQtLayout2.setVisibility(View.VISIBLE);
                        mTvQtCount02.setText((int) Math.round(userInfo.getLikeDetailedResult().getPreferenceOtherMap().get(i).getValue() * 100) + "%");
                        mTvQtName02.setText(userInfo.getLikeDetailedResult().getPreferenceOtherMap().get(i).getName());
                        break;
                    case 2:
                        mQtLayout3.setVisibility(View.VISIBLE);
                        mTvQtCount03.setText((int) Math.round(userInfo.getLikeDetailedResult().getPreferenceOtherMap().get(i).getValue() * 100) + "%");
                        mTvQtName03.setText(userInfo.getLikeDetailedResult().getPreferenceOtherMap().get(i).getName());
                        break;
                }
            }
        } else {
            mQtphLayout.setVisibility(View.VISIBLE);
            mQtphNoData.setVisibility(View.VISIBLE);
            mQtLayout1.setVisibility(View.GONE);
            mQtLayout2.setVisibility(View.GONE);
            mQtLayout3.setVisibility(View.GONE);
        }
    }

    //用户偏好
    private void setUserPreferences(ShakeUserInfo userInfo) {
        // Null or empty label lists hide the whole label area.
        if (userInfo.getUserPopupFactorLabel() != null) {
            if (userInfo.getUserPopupFactorLabel().size() != 0) {
                List<String> list = new ArrayList<>();
                // Copies at most five labels, indexes 0 to 4, one for each pView slot.
                for (int i = 0; i < userInfo.getUserPopupFactorLabel().size(); i++) {
                    list.add(userInfo.getUserPopupFactorLabel().get(i));
                    if (i == 4) {
                        break;
                    }
                }
                // Sorting before filling sends the longest label to slot 0.
                sortListLength(list);
                pianhao.setVisibility(View.VISIBLE);
                // Slots with no label are cleared, so labels from a previous response do not stay.
                for (int i = 0; i < pView.length; i++) {
                    if (i < list.size()) {
                        pView[i].setText(list.get(i));
                    } else {
                        pView[i].setText("");
                    }
                }
            } else {
                pianhao.setVisibility(View.GONE);
            }
        } else {
            pianhao.setVisibility(View.GONE);
        }
    }

    //根据标签字数进行排序
    private void sortListLength(List<String> list) {
        // Bubble sort by descending length, done in place. It swaps only when the left label is
        // strictly shorter, so equal lengths keep their order: ["ab","abcd","a"] becomes
        // ["abcd","ab","a"].
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 0; j < list.size() - 1 - i; j++) {
                // The swap is a remove followed by an insert one place to the right, which works
                // on any mutable List.
                if (list.get(j).length() < list.get(j + 1).length()) {
                    String temp = list.get(j);
                    list.remove(j);
                    list.add(j + 1, temp);
                }
            }
        }
    }

    //搜索记录
    private void setSearchLog(final ShakeUserInfo userInfo) {
        // An empty or missing record list shows the no-data text and hides both the flow layout
        // and the more arrow.
        if (userInfo.getRecordResult() != null && userInfo.getRecordResult().size() != 0) {
            mTvNoSearchData.setVisibility(View.GONE);
            mAutoFlowLayout.setVisibility(View.VISIBLE);
            mImgMore.setVisibility(View.VISIBLE);
            // Old tag views are cleared before a new adapter is set, since the tags are rebuilt
            // for each response.
            mAutoFlowLayout.clearViews();
            // Each tag inflates the item layout and shows the record string at its position.
            flowAdapter = new FlowAdapter(userInfo.getRecordResult()) {
                @Override
                public View getView(int position) {
                    View view = LayoutInflater.from(ShakeUserInfoActivity.this).inflate(R.layout.item_shake_user_info_tag, null);
                    TextView itemName = view.findViewById(R.id.tv_tags_name);
                    itemName.setText(userInfo.getRecordResult().get(position));
                    return view;
                }
            };
            mAutoFlowLayout.setAdapter(flowAdapter);
            // Starts collapsed to two lines on every refresh, whatever isOpen held before.
            mAutoFlowLayout.setMaxLines(2);
            // The flow layout reports the last index it could show. When that is before the last
            // record, some are hidden, so the arrow shows and the collapsed state is recorded.
            mAutoFlowLayout.setDataNotityListerner(new AutoFlowLayout.DataNotityListerner() {
                @Override
                public void callBack(int lastVisiblePosition) {
                    //回调  用来显示和隐藏y展开全文
                    if (lastVisiblePosition < userInfo.getRecordResult().size() - 1) {
                        isMoreSearch = true;
                        mImgMore.setVisibility(View.VISIBLE);
                        isOpen = false;
                    } else {
                        // Once hidden records have been seen, the arrow stays even when everything
                        // fits after expanding.
                        if (!isMoreSearch) {
                            mImgMore.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            mTvNoSearchData.setVisibility(View.VISIBLE);
            mAutoFlowLayout.setVisibility(View.GONE);
            mImgMore.setVisibility(View.GONE);
        }
    }

    //房子
    private void setHouse(final ShakeUserInfo userInfo) {
        // The more link is shown together with the list; the empty case hides both and shows the
        // no-data text.
        if (userInfo.getHouseViewRecordList() != null && userInfo.getHouseViewRecordList().size() != 0) {
            mTvNoHouseHistoryData.setVisibility(View.GONE);
            mRecyclerViewHouse.setVisibility(View.VISIBLE);
            mTvOtherMore.setVisibility(View.VISIBLE);
            // A new adapter per response, bound to this response's house list.
            ShakeUserInfoHouseListAdapter housesAdapter = new ShakeUserInfoHouseListAdapter(mContext, userInfo.getHouseViewRecordList());
            mRecyclerViewHouse.setAdapter(housesAdapter);
            housesAdapter.setOnItemClickListener(new ShakeUserInfoHouseListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens the house detail route, passing the house id as the string extra fhId.
                    ARouter.getInstance()
                            .build("/esf/detail")
                            .withString("fhId", "" + userInfo.getHouseViewRecordList().get(position).getHouseId())
                            .navigation();
                }
            });
        } else {
            mTvNoHouseHistoryData.setVisibility(View.VISIBLE);
            mRecyclerViewHouse.setVisibility(View.GONE);
            mTvOtherMore.setVisibility(View.GONE);
        }
    }

    //用户画像接口
    private void userPortrait(final int type, String requestCityCode, final boolean isEditTab, boolean isShowLoading) {
        // The chained second request passes false, so one dialog stays open across both requests
        // and is closed by the second response.
        if (isShowLoading) {
            showLoadDialog(this, "");
        }
        // Base host from HostManage plus the fixed portrait path.
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/user-portrait";
        Map<String, String> headMap = new HashMap<>();
        headMap.put("userId", userId);
        // The map handed to OkHttpNoteApi carries the user id, the city and the type as a string.
        headMap.put("cityCode", requestCityCode);
        headMap.put("type", "" + type);
        NetworkTask.getInstance().OkHttpNoteApi(url, headMap, new FastJsonCallback(this, url, headMap) {
            @Override
            public void _onError(String str) {
                // Network failures close the dialog and toast the message, leaving userInfo as it
                // was.
                closeLoadDialog();
                ToastUtil.showSingletonToast(str);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    try {
                        // userInfo is replaced before the city check, so a redirect briefly leaves
                        // the first response stored until the second one arrives.
                        userInfo = JSON.parseObject(res.getData(), ShakeUserInfo.class);
                        if (userInfo != null) {
                            if (!isEditTab) {
                                if (userInfo.getUserInfo().getUserProbCities() != null && userInfo.getUserInfo().getUserProbCities().size() > 0) {//意向城市有数据
                                    String cityCodeBean = userInfo.getUserInfo().getUserProbCities().get(0).getCityCode();
                                    // On a full load, when the first probable city differs from
                                    // the requested one, the profile is requested again for that
                                    // city without redrawing. The second response matches, so it
                                    // draws.
                                    if (!TextUtils.equals(cityCode, cityCodeBean)) {//跟首次接口返回的不一样，就要改变cityCode
                                        cityCode = cityCodeBean;
                                        userPortrait(zsType, cityCode, false, false);
                                    } else {//跟首次接口返回的一样,直接赋值
                                        closeLoadDialog();
                                        setUserInfo(userInfo, isEditTab);
                                    }
                                } else {//意向城市没有数据,没有偏好城市就赋值
                                    closeLoadDialog();
                                    setUserInfo(userInfo, isEditTab);
                                }
                            } else {//切换城市
                                // Tab switches draw straight away; the city was chosen by the
                                // user.
                                closeLoadDialog();
                                setUserInfo(userInfo, isEditTab);
                            }
                        }
                    } catch (Exception e) {
                        // A parse or drawing exception closes the dialog and shows a fixed failure
                        // toast.
                        closeLoadDialog();
                        e.printStackTrace();
                        ToastUtil.showSingletonToast("用户画像接口获取失败");
                    }
                } else {
                    // A server-side failure shows its message, or the fixed text when the message
                    // is empty.
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(TextUtils.isEmpty(res.getErrorMsg()) ? "用户画像接口获取失败" : res.getErrorMsg());
                }
            }
        });
    }

    //购房/租房偏好值接口
    private void userPreference() {
        // Uses cityCode as it stands at call time, which is the Intent extra when called from
        // onCreate.
        showLoadDialog(this, "");
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/user-preference";
        Map<String, String> headMap = new HashMap<>();
        headMap.put("userId", userId);
        headMap.put("cityCode", cityCode);
        NetworkTask.getInstance().OkHttpNoteApi(url, headMap, new FastJsonCallback(this, url, headMap) {
            @Override
            public void _onError(String str) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(str);
            }

            @Override
            public void onResponse(HttpRes res) {
                // The dialog is closed on any response, even while the portrait request is still
                // pending.
                closeLoadDialog();
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(res.getData());
                        // getIntValue yields 0 for a missing key, so absent scores show as "0".
                        int zfPreferenceValue = jsonObject.getIntValue("zfPreferenceValue");
                        int esfPreferenceValue = jsonObject.getIntValue("esfPreferenceValue");
                        mTvLeftCount.setText("" + esfPreferenceValue);
                        mTvRightCount.setText("" + zfPreferenceValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Unlike userPortrait, this shows the server message as it is, with no
                    // fallback text.
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }
}
