/*
 * Shows the detail page of one new-home project. It reads a project id from the launching intent
 * and requests the project record. From that record it fills the picture pager, the fact rows, the
 * feature tags, the notice ticker, the agency rules, the commission table, the discount list and
 * three tabbed fragments. Two more requests load up to five related videos and five related
 * documents. The loaded entity, together with lpName, junjia, fxSetting, saleStateObj, imgCount
 * and shareView, is assigned only inside the detail response, so the share, report, favorite and
 * contact handlers return early or show a toast until that response has arrived. A scroll listener
 * fades a top bar in across a fixed band of scroll offsets.
 */
package com.belrario.oa.xf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ExpandableLinearLayout.UIUtils;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.entity.ScrollTableTitleData;
import com.belrario.esf.activity.RelatedMoreListActivity;
import com.belrario.esf.activity.TranslucentActivity;
import com.belrario.esf.adapter.HouseRelatedDocAdapter;
import com.belrario.esf.adapter.HouseRelatedVideoAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.HouseRelatedVideoAndDocEntity;
import com.belrario.esf.entity.HouseShareHaiBaoEntity;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.esf.view.HouseSharePicView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.datastatistics.utils.TabLayoutOnClickerUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.base.adapter.SmartTabPagerAdapter;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.utils.LogUtil;
import com.belrario.oa.widget.AutoVerticalScrollTextView;
import com.belrario.widget.MyListView;
import com.belrario.oa.widget.SelectBottomFragment;
import com.belrario.oa.xf.adapter.DiscountListAdpater;
import com.belrario.oa.xf.adapter.XfImageAdapter;
import com.belrario.oa.xf.entity.AgentStatus;
import com.belrario.oa.xf.entity.DiscountListBean;
import com.belrario.oa.xf.entity.FxSetting;
import com.belrario.oa.xf.entity.Notices;
import com.belrario.oa.xf.entity.ReportHintEntity;
import com.belrario.oa.xf.entity.XfHouseDetailEntity;
import com.belrario.oa.xf.entity.XmInfoBean;
import com.belrario.oa.xf.fragment.HouseDetailsFragment;
import com.belrario.oa.xf.fragment.SellPointFragment;
import com.belrario.oa.xf.fragment.UnitFragment;
import com.belrario.oa.xf.utils.XfHouseUtils;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.CustomScrollView;
import com.belrario.widget.CustomViewPager;
import com.belrario.widget.ScrollTableView;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routed by path as well as started by explicit intents, so getIntentData accepts the project id
 * either as an int extra or as a string extra. The activity also listens to its own scroll view
 * and acts as the click listener for the views it binds by hand.
 */
@Route(path = "/xfremote/selectProjectById")
public class XfHouseDetailsActivity extends BasicFragmentActivity implements CustomScrollView.OnScrollChangedListener, View.OnClickListener {
    /**
     * Alpha range used by the fading top bar: 0 is fully transparent and 255 is fully opaque. The
     * same pair is used for drawables, image views, the title text colour, and, after dividing by
     * 255, the status bar tint.
     */
    private static final int START_ALPHA = 0;
    private static final int END_ALPHA = 255;
    /**
     * Scroll offset in pixels where the top bar starts to appear. It is set in onCreate to 260 dp,
     * minus the status bar height when the status bar is translucent.
     */
    private int startHeight;
    /**
     * Tab titles in page order. Index 0, 1 and 2 must line up with the fragments put into
     * registeredFragments in initPage, because the pager adapter receives both lists side by side.
     */
    private String[] mDatas = {"在售户型", "楼盘卖点", "楼盘详情"};

    @BindView(R.id.lp_name)
    TextView mLpName;
    @BindView(R.id.lp_nike_name)
    TextView mLpNikeName;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.collection_alones)
    ImageView mCollectionAlone;
    @BindView(R.id.tvAgent_status)
    TextView mTvAgentStatus;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.noScrollViewPager)
    CustomViewPager mNoScrollViewPager;
    @BindView(R.id.scrollView)
    CustomScrollView scrollView;
    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.share_images)
    ImageView mShareImage;
    @BindView(R.id.btnLookHouse)
    Button mBtnLookhouse;
    @BindView(R.id.btnShare)
    Button mBtnShare;
    @BindView(R.id.layoutTop)
    LinearLayout mLayoutTop;
    @BindView(R.id.tvSaleStatus)
    TextView tvSaleStatus;
    @BindView(R.id.tvSJLevel)
    TextView tvSJLevel;
    @BindView(R.id.tvPricePerRang)
    TextView tvPricePerRang;
    @BindView(R.id.tvHouseType)
    TextView tvHouseType;
    @BindView(R.id.tvBuilding)
    TextView tvBuilding;
    @BindView(R.id.tvAreaRang)
    TextView tvAreaRang;
    @BindView(R.id.tvAttribution)
    TextView tvAttribution;
    @BindView(R.id.tvPropertyType)
    TextView tvPropertyType;
    @BindView(R.id.time)
    TextView mTvTime;
    @BindView(R.id.viewPager)
    JazzyViewPager mViewPager;
    @BindView(R.id.tvPricePer)
    TextView mTvPricePer;
    @BindView(R.id.address_layout)
    RelativeLayout mAddressLayout;
    @BindView(R.id.pic_count_layout)
    LinearLayout pic_count_layout;
    @BindView(R.id.tvImageCount)
    TextView mTvImageCount;
    @BindView(R.id.tvImageindex)
    TextView mTvImageindex;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.notice)
    AutoVerticalScrollTextView notices;
    @BindView(R.id.features)
    FlowLayout featuresContainer;
    /**
     * Page index to fragment map handed to SmartTabPagerAdapter. The keys 0..2 decide which
     * fragment appears under which mDatas title.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();

    UnitFragment unitFragment;
    HouseDetailsFragment detailsHouseFragment;
    SellPointFragment sellPointFragment;
    /**
     * Average-price text. It is "0" when the response has no average price, and it is reused in
     * the price label, the share text and the share data built by createData.
     */
    String junjia = "";

    /**
     * Project display name taken from the detail response. It stays empty until then, and the
     * share texts fall back to a generic title while it is empty.
     */
    String lpName = "";

    /**
     * Cache of pager heights in pixels, keyed by page index, filled by resetViewPagerHeight the
     * first time each page is measured.
     */
    Map<Integer, Integer> heightMap = new HashMap<>();
    /**
     * Page index passed to the previous resetViewPagerHeight call. It starts at -1 so the first
     * call never matches it.
     */
    int lastPosition = -1;

    /**
     * Detail record of the current project. It is assigned only in the queryXfHouseDetail response
     * and stays null before that or after a failed or empty response, which is why most handlers
     * check it first.
     */
    public XfHouseDetailEntity mXfHouseDetailEntity;

    /**
     * Number of project pictures from the last detail response, or 0 without a list. The
     * picture-share path needs at least 5.
     */
    int imgCount;

    /**
     * Project id from the intent. It is -1 when neither an int nor a parsable string extra was
     * given; the detail request is only made for positive values.
     */
    public int projectId;

    /**
     * Distribution rules of the project, copied from the detail response and used for the rule
     * rows and for the report-time extra in loadInfomation.
     */
    FxSetting fxSetting;

    //关于代理情况
    @BindView(R.id.layoutCommission)
    LinearLayout mLayoutCommission;
    @BindView(R.id.discount_num)
    TextView mDiscountNum;
    @BindView(R.id.discountListView)
    MyListView mDiscountListView;
    /**
     * Looked up by hand rather than bound. Its column titles are set in onCreate before any rows
     * are added in the detail response.
     */
    private ScrollTableView scrollTableView;
    @BindView(R.id.count_commission)
    TextView mCountCommission;
    @BindView(R.id.notice_layout)
    RelativeLayout mNoticeLayout;
    @BindView(R.id.tv_noRewards)
    TextView mTvNoRewards;
    @BindView(R.id.tv_noSite)
    TextView mTvNoSite;
    @BindView(R.id.back_layout)
    LinearLayout mBackLayout;
    @BindView(R.id.share_layout)
    LinearLayout mShareLayout;
    @BindView(R.id.store_layout)
    LinearLayout storeLayout;
    @BindView(R.id.imageStore)
    ImageView imageStore;
    @BindView(R.id.btn_serve)
    Button mBtnServe;// 联系驻场
    @BindView(R.id.viewPager_layout)
    LinearLayout mViewPagerLayout;
    @BindView(R.id.layoutDiscount)
    RelativeLayout mLayoutDiscount;
    @BindView(R.id.line_discount)
    View mLineDiscount;
    @BindView(R.id.line_Rewards)
    View mLineRewards;
    @BindView(R.id.tvAttributionLayout)
    LinearLayout tvAttributionLayout;
    @BindView(R.id.icon_right_notice)
    ImageView icon_right_notice;

    @BindView(R.id.bottomlayout)
    LinearLayout mLayoutBottom;
    @BindView(R.id.ll_cooperation_duration)
    LinearLayout llCooperationDuration;

    SystemBarTintManager tintManager;
    /**
     * Scroll offset where the top bar becomes fully opaque, always 40 dp below startHeight.
     */
    private int endHeight;
    /**
     * Background of the top bar. Its alpha is changed in place by onScrollChanged, so the same
     * instance must stay set as the layout background.
     */
    private Drawable drawable;
    /**
     * Feature string of the project, with values separated by semicolons, assigned from the detail
     * response and split into tag views.
     */
    String features;
    @BindView(R.id.day0)
    TextView day0;
    @BindView(R.id.day00)
    TextView day00;
    @BindView(R.id.day1)
    TextView day1;
    @BindView(R.id.day2)
    TextView day2;
    @BindView(R.id.day3)
    TextView day3;
    @BindView(R.id.day4)
    TextView day4;
    /**
     * Sale state object of the project. A value of 3 triggers the risk warning after loading and
     * the extra confirmation before sharing.
     */
    private AgentStatus saleStateObj;

    private ImageView mShareImageScroll;

    private LinearLayout house_related_video_layout;
    private TextView no_data_related_video;
    private TextView tv_see_all_video;
    private RecyclerView recyclerViewVideo;
    private HouseRelatedVideoAdapter relatedVideoAdapter;//视频适配器
    private LinearLayout house_related_doc_layout;
    private TextView no_data_related_doc;
    private TextView tv_see_all_doc;
    private RecyclerView recyclerViewDoc;
    private HouseRelatedDocAdapter relateddocAdapter;
    private LinearLayout yongjinLayout;
    private LinearLayout share_layout_again;

    /**
     * Order matters here. Views must be bound before they are configured, the status bar height
     * must be known before startHeight and endHeight are derived, and getIntentData must set
     * projectId before the detail, video and document requests read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xf_details);
        DSAgent.onEvent("A80528384", "");
        // Binds every @BindView field and the @OnClick handler to the xf_details layout. None of
        // those fields can be used before this call.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .init();
        share_layout_again=(LinearLayout) findViewById(R.id.share_layout_again);
        share_layout_again.setOnClickListener(this);

        mShareImageScroll = (ImageView) findViewById(R.id.share_image_scrolls);
        //相关视频
        house_related_video_layout=(LinearLayout) findViewById(R.id.house_related_video_layout);
        no_data_related_video=(TextView) findViewById(R.id.no_data_related_video);
        tv_see_all_video= (TextView) findViewById(R.id.tv_see_all_video);
        tv_see_all_video.setOnClickListener(this);
        recyclerViewVideo=(RecyclerView) findViewById(R.id.recyclerViewVideo);
        // Videos scroll sideways inside their own list. Nested scrolling is switched off so
        // vertical drags go to the outer scroll view.
        recyclerViewVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewVideo.setNestedScrollingEnabled(false);
        recyclerViewVideo.setHasFixedSize(true);
        recyclerViewVideo.setFocusable(false);
        relatedVideoAdapter = new HouseRelatedVideoAdapter(this, new ArrayList<HouseRelatedVideoAndDocEntity>(),"3");
        recyclerViewVideo.setAdapter(relatedVideoAdapter);

        //相关文档
        house_related_doc_layout=(LinearLayout) findViewById(R.id.house_related_doc_layout);
        no_data_related_doc=(TextView) findViewById(R.id.no_data_related_doc);
        tv_see_all_doc= (TextView) findViewById(R.id.tv_see_all_doc);
        tv_see_all_doc.setOnClickListener(this);
        recyclerViewDoc=(RecyclerView) findViewById(R.id.recyclerViewDoc);
        // A layout manager that refuses vertical scrolling lets the document list lay out all its
        // rows, and the outer scroll view does the scrolling.
        recyclerViewDoc.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {//禁止recyclerview内部滚动
                return false;
            }
        });
        recyclerViewDoc.setNestedScrollingEnabled(false);
        recyclerViewDoc.setHasFixedSize(true);

        recyclerViewDoc.setFocusable(false);
        relateddocAdapter = new HouseRelatedDocAdapter(this, new ArrayList<HouseRelatedVideoAndDocEntity>(),"3");
        recyclerViewDoc.setAdapter(relateddocAdapter);


        yongjinLayout = (LinearLayout) findViewById(R.id.yongjinLayout);
        scrollTableView = (ScrollTableView) findViewById(R.id.scroll_table_view);
        // Sets 2 fixed and 5 scrolling column titles. Each row added later through addTableContent
        // supplies 7 values in that same order.
        scrollTableView.initTitleView(getCommissionFixTitle(), getCommissionScrollTitle());
        mShareImageScroll.setOnClickListener(this);
        // On KITKAT and later the status bar is made translucent and tinted at alpha 0. The back,
        // share, store and top bar layouts are then padded down by the status bar height so their
        // content clears the bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 透明
            tintManager.setStatusBarAlpha(0.0f);
            int statusHeight = ScreenUtil.getStatusBarHeight(getBaseContext());

            mBackLayout.setPadding(0, statusHeight, 0, 0);
            mShareLayout.setPadding(0, statusHeight, 0, 0);
            storeLayout.setPadding(0, statusHeight, 0, 0);
            share_layout_again.setPadding(0,statusHeight,0,0);
            ViewGroup.LayoutParams layoutParams = mViewPagerLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The picture area is made taller by the status bar height, because with a translucent
            // bar the pictures also fill the space under it.
            layoutParams.height += statusHeight;
            mViewPagerLayout.setLayoutParams(layoutParams);
            // With a translucent bar the top bar covers the status bar area as well, so it must
            // start appearing statusHeight pixels earlier.
            startHeight = DensityUtil.dip2px(this, 260) - statusHeight;
            mLayoutTop.setPadding(0, statusHeight, 0, 0);
        } else {
            startHeight = DensityUtil.dip2px(this, 260);
        }

        // Fade band of 40 dp. For example, if dip2px gives 780 for 260 dp and 120 for 40 dp, and
        // the status bar is 72 px, then startHeight is 708 and endHeight is 828.
        endHeight = DensityUtil.dip2px(this, 40) + startHeight;

        // Starts with every top-bar element invisible, matching what onScrollChanged sets for
        // offsets below startHeight, before the first scroll event arrives.
        mTitle.setTextColor(getResources().getColor(R.color.transparent));
        mTitleBack.setAlpha(START_ALPHA);
        mShareImage.setAlpha(START_ALPHA);
        mShareImageScroll.setAlpha(START_ALPHA);
        mCollectionAlone.setAlpha(START_ALPHA);
        scrollView.setOnScrollChangedListener(this);
        drawable = getResources().getDrawable(R.drawable.xf_detaol_title_drawable);
        drawable.setAlpha(START_ALPHA);
        mLayoutTop.setBackgroundDrawable(drawable);
        ActivityUtils.getInstance(this).addActivity1(this);
        // Part-time agents never see the commission block, the notice ticker or the cooperation
        // period. The detail response keeps the cooperation period hidden for them as well.
        isPartTimeAgent = UserPreferenceUtils.getInstance(this).getPartTime();
        if (isPartTimeAgent) {
            hintPart();
        }
        getIntentData();
        initPage();
        // A missing or unparsable id leaves projectId at -1, so no detail request is sent and the
        // page keeps its empty state.
        if (projectId > 0) {
            queryXfHouseDetail();
        }
        //获取视频或文档
        getVideoDocument("2");
        // Document request, type "1"; the video request above it uses type "2". Both run even when
        // projectId is not positive, and then send that value as fangId.
        getVideoDocument("1");
    }

    /**
     * Opens the share tip screen on the first resume while the stored is_share_xfhxs flag reads
     * true, which defaults to true when it is missing. The flag is cleared before the screen
     * starts, so the tip is shown once. Any preference or start failure is only printed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CommonUtil.hideInput(this);

        try {
            if (AppPrefs.get(XfHouseDetailsActivity.this).getBoolean("is_share_xfhxs", true)) {
                AppPrefs.get(XfHouseDetailsActivity.this).putBoolean("is_share_xfhxs", false);
                shareFirstTips();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read once in onCreate from the user preferences. It controls hintPart and the
     * cooperation-period visibility in the detail response.
     */
    private boolean isPartTimeAgent = false;

    /**
     * Hides the commission, notice and cooperation-period sections.
     */
    private void hintPart() {
        mLayoutCommission.setVisibility(View.GONE);
        mNoticeLayout.setVisibility(View.GONE);
        llCooperationDuration.setVisibility(View.GONE);
    }

    /**
     * Decides from stored counters whether to show the TranslucentActivity guide. Each display
     * stores today's date under the key today + "Xf". The first display ever also stores
     * firstTimeXf and sets numXf to 1. On later days, when the dateCompare check against
     * firstTimeXf is false and numXf is already 3 or more, isTimeUpXf is cleared and no further
     * guides are shown. Otherwise numXf goes up by one and the guide opens again.
     */
    private void showFirstTips() throws Exception {
        String now = DateUtil.dateToString(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
        if (AppPrefs.get(XfHouseDetailsActivity.this).getBoolean("isTimeUpXf", true)) {
            String timeDay = AppPrefs.get(XfHouseDetailsActivity.this).getString(now + "Xf", null);
            if (timeDay != null) {
                // A date key for today exists only after a guide was shown today. In that case
                // only the dateCompare result can switch the guide off; nothing is shown.
                if (!DateUtil.dateCompare(timeDay, now)) {
                    AppPrefs.get(XfHouseDetailsActivity.this).putBoolean("isTimeUpXf", false);
                }
            } else {
                if (AppPrefs.get(XfHouseDetailsActivity.this).getBoolean("isFirstXf", true)) {
                    AppPrefs.get(XfHouseDetailsActivity.this).putBoolean("isFirstXf", false);
                    AppPrefs.get(XfHouseDetailsActivity.this).putString("firstTimeXf", now);
                    AppPrefs.get(XfHouseDetailsActivity.this).putString(now + "Xf", now);
                    AppPrefs.get(XfHouseDetailsActivity.this).putInt("numXf", 1);
                    showFragmentHouse();
                } else {
                    if (!DateUtil.dateCompare(AppPrefs.get(XfHouseDetailsActivity.this).getString("firstTimeXf", null), now)) {
                        int timeNum = AppPrefs.get(XfHouseDetailsActivity.this).getInt("numXf", 0);
                        // With numXf at 3 the guide is turned off for good; below 3 it is shown
                        // and the counter goes up. For example, 2 becomes 3 and the guide opens.
                        if (timeNum >= 3) {
                            AppPrefs.get(XfHouseDetailsActivity.this).putBoolean("isTimeUpXf", false);
                        } else {
                            AppPrefs.get(XfHouseDetailsActivity.this).putInt("numXf", timeNum + 1);
                            AppPrefs.get(XfHouseDetailsActivity.this).putString(now + "Xf", now);
                            showFragmentHouse();
                        }
                    } else {
                        int timeNum = AppPrefs.get(XfHouseDetailsActivity.this).getInt("numXf", 0) + 1;
                        AppPrefs.get(XfHouseDetailsActivity.this).putInt("numXf", timeNum);
                        AppPrefs.get(XfHouseDetailsActivity.this).putString(now + "Xf", now);
                        showFragmentHouse();
                    }
                }
            }
        }
    }

    /**
     * Opens the translucent share tip screen. The caller in onResume catches anything it throws.
     */
    private void shareFirstTips() throws Exception {
        Intent intent = new Intent(XfHouseDetailsActivity.this, TranslucentShareXfhxActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the translucent guide screen.
     */
    public void showFragmentHouse() {
        Intent intent = new Intent(XfHouseDetailsActivity.this, TranslucentActivity.class);
        startActivity(intent);
    }

    /**
     * Removes the activity from the ActivityUtils list it joined in onCreate, keeping the add and
     * remove calls paired.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityUtils.getInstance(XfHouseDetailsActivity.this).removeActivity1(XfHouseDetailsActivity.this);
    }

    /**
     * Sizes the tab pager to the page at the given index. The first visit measures the child
     * without constraints and stores the measured height plus 50 px, except page 1, which is fixed
     * at 800 px. Later visits reuse the cached height, but only when the index differs from the
     * previous call. For example, a page measured at 600 px is cached and applied as 650 px.
     */
    public void resetViewPagerHeight(int position) {
        if (heightMap.get(position) == null) {
            // Uses the pager child at this index. If that child does not exist yet, nothing is
            // cached, so the next call measures again.
            View child = mNoScrollViewPager.getChildAt(position);
            if (child != null) {
                child.measure(0, 0);
                int height = child.getMeasuredHeight();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNoScrollViewPager.getLayoutParams();
                params.height = height + 50;
                if (position == 1) {
                    params.height = 800;
                }
                mNoScrollViewPager.setLayoutParams(params);
                LogUtil.i("null position=" + position + "; params.height" + params.height);
                heightMap.put(position, params.height);
            }
        } else {
            if (lastPosition != position) {
                // Replaces the layout params with new MATCH_PARENT-wide params holding the cached
                // height.
                mNoScrollViewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightMap.get(position)));
                LogUtil.i("position=" + position + "; params.height" + String.valueOf(heightMap.get(position)));
            }
        }
        lastPosition = position;
    }

    /**
     * Handles the views bound in the annotation. Most branches need the detail record and show a
     * failure toast or return while it is still null.
     */
    @OnClick({R.id.address_layout, R.id.btnLookHouse, R.id.btnShare, R.id.store_layout, R.id.collection_alones, R.id.title_back, R.id.back_layout, R.id.icon_right_notice, R.id.notice, R.id.share_images, R.id.share_layout, R.id.btn_serve})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.notice:
                DSAgent.onEvent("A55097600", "");
                if (mXfHouseDetailEntity != null) {
                    // The ticker index is used directly as an index into the notice list. This
                    // works because the ticker texts are built from that list in the same order in
                    // the detail response.
                    if (mXfHouseDetailEntity.getXmInfo().getNotice() == null || mXfHouseDetailEntity.getXmInfo().getNotice().size() == 0) {
                        return;
                    } else {
                        int currentPosition = notices.getCurrent();
                        Intent intent = new Intent(XfHouseDetailsActivity.this, XfNoticeDetailActivity.class);
                        intent.putExtra("notice", (Serializable) mXfHouseDetailEntity.getXmInfo().getNotice().get(currentPosition));
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showSingletonToast("数据获取失败");
                }

                break;
            case R.id.address_layout:
                DSAgent.onEvent("A94498816", "");
                if (null != mXfHouseDetailEntity) {
                    Intent intent = new Intent(XfHouseDetailsActivity.this, XfBaiduMapActivity.class);
                    intent.putExtra("latitude", mXfHouseDetailEntity.getDictInfo().getLat());
                    intent.putExtra("longitude", mXfHouseDetailEntity.getDictInfo().getLng());
                    intent.putExtra("address", mXfHouseDetailEntity.getDictInfo().getAddr());
                    intent.putExtra("type", 100);
                    intent.putExtra("name", mXfHouseDetailEntity.getDictInfo().getName());
                    startActivity(intent);
                } else {
                    ToastUtil.showSingletonToast("数据获取失败");
                }
                break;
            case R.id.btnLookHouse:
                loadRiskAlert();
                break;
            case R.id.btnShare:
                HouseUtils.houseDSAgent("ZSFX105", "专属分享页按钮", UserPreferenceUtils.getInstance(this).getWorkerId(), projectId + "");
                // Sharing to clients requires the listing's isShow value to be 1. It also requires
                // a state value of 20 or 10; any other state, or a missing state, shows a toast. A
                // sale state of 3 then needs an extra confirmation before shareXf runs.
                if (mXfHouseDetailEntity != null && mXfHouseDetailEntity.getXmInfo() != null && mXfHouseDetailEntity.getXmInfo().getIsShow() != null && mXfHouseDetailEntity.getXmInfo().getIsShow().getValue() == 1) {
                    if (mXfHouseDetailEntity == null) {
                        return;
                    } else if (mXfHouseDetailEntity.getXmInfo() == null || mXfHouseDetailEntity.getXmInfo().getState() == null
                            || (mXfHouseDetailEntity.getXmInfo().getState().getValue().intValue() != 20 & mXfHouseDetailEntity.getXmInfo().getState().getValue().intValue() != 10)) {
                        ToastUtil.showSingletonToast("非安宜居代理房源");
                        return;
                    } else if (saleStateObj != null && saleStateObj.getValue().intValue() == 3) {//重大风险
                        new BaseDialogFragment.Builder(XfHouseDetailsActivity.this)
                                .setLayoutRes(R.layout.dialog_hint_report_xf, new CustomListener() {
                                    @Override
                                    public void customLayout(View view, final DialogFragment dialogFragment) {
                                        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                                        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
                                        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                                        // The HTML font tag colours the warning phrase red inside
                                        // the dialog text, and the text view scrolls when the text
                                        // is longer than the dialog.
                                        tvContent.setText(Html.fromHtml("此项目处于“<font color=\'#E03236\'>不可推广</font>”状态，一旦对外发布相关项目信息，按违规推广处理，是否确定分享给客户？"));
                                        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                                        tv_sure.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                DSAgent.onClickView(view);
                                                dialogFragment.dismiss();
                                                shareXf();
                                            }
                                        });
                                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                DSAgent.onClickView(view);
                                                dialogFragment.dismiss();
                                            }
                                        });
                                    }
                                })
                                // 点击空白是否消失
                                .setCanceledOnTouchOutside(true)
                                .setCanceledonKeyBack(true)
                                .create()
                                .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                    } else {
                        shareXf();
                    }
                } else {
                    ToastUtil.showSingletonToast("请先上架才可分享给客户！");
                }
                break;

            case R.id.share_layout:
            case R.id.share_images:
                DSAgent.onEvent("A42597120", "");
                CommPopWindow.newInstance().showPopupWindow(XfHouseDetailsActivity.this, view, null, null);
                break;
            // Logs a click event whose parameter is a JSON string holding the worker id, project
            // id, city code and a description. The contact sheet then opens when the project has
            // contacts.
            case R.id.btn_serve:
                if (mXfHouseDetailEntity != null) {
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                    resultJson.put("projectId", projectId + "");
                    resultJson.put("cityCode", NewCityUtils.getInstance().cityCode(XfHouseDetailsActivity.this));
                    resultJson.put("des", "点击<联系驻场>");
                    DSAgent.onEvent("A64082176", JSON.toJSONString(resultJson));

                    // Opens the bottom sheet in mode 102 with the contact list only when xmInfo
                    // exists and its contacts are not empty; otherwise a toast says no service
                    // person is available.
                    if (mXfHouseDetailEntity.getXmInfo() != null && !(mXfHouseDetailEntity.getXmInfo() != null && CommonUtil.isEmpty(mXfHouseDetailEntity.getXmInfo().getContacts()))
                            ) {
                        SelectBottomFragment f = new SelectBottomFragment<>();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 102);
                        f.setArguments(bundle);
                        f.setView2(null, null);
                        f.setListData(mXfHouseDetailEntity.getXmInfo().getContacts());
                        f.show(getSupportFragmentManager(), "fragment");
                    } else {
                        ToastUtil.showSingletonToast("暂无服务专员");
                    }

                } else {
                    ToastUtil.showSingletonToast("数据获取失败");
                }
                break;
            // Toggles the favorite: isFavorite 0 means not saved, so it adds; any other value
            // removes. The stored flag only changes after the server reports success.
            case R.id.collection_alones:
            case R.id.store_layout:
                DSAgent.onEvent("A47565312", "");
                if (mXfHouseDetailEntity == null || mXfHouseDetailEntity.getXmInfo() == null) {
                    return;
                } else {
                    if (mXfHouseDetailEntity.getXmInfo().getIsFavorite() == 0) {
                        addFavorite();
                    } else {
                        removeFavorite();
                    }
                }
                break;
            case R.id.back_layout:
            case R.id.title_back:
                finish();
                break;
            // Opens the full notice list for this project, passing the id as a string extra.
            case R.id.icon_right_notice:
                DSAgent.onEvent("A55097600", "");
                Intent toNoticeList=new Intent(XfHouseDetailsActivity.this,XfNoticeListActivity.class);
                toNoticeList.putExtra("projectId",String.valueOf(projectId));
                startActivity(toNoticeList);
                break;
        }
    }

    /**
     * Builds the share payload and hands it to XfHouseUtils. createData runs first so mShareCustom
     * holds the current title, price and image before it is passed along. The link is the wap base
     * plus the worker id plus "?ywId=" + projectId + "&type=3". The cover is the first picture, or
     * null when there are no pictures.
     */
    private void shareXf() {
        createData();
        final String wid = UserPreferenceUtils.getInstance(this).getWorkerId();
        final String workerName = UserPreferenceUtils.getInstance(this).getWorkerName();
        if (mXfHouseDetailEntity.getImageList() == null || mXfHouseDetailEntity.getImageList().size() == 0) {
            // An empty lpName uses the generic new-home title as the share text. Otherwise the
            // text names the worker and the project.
            XfHouseUtils.getInstance(this).houseShareminXF(mXfHouseDetailEntity, projectId, this, TextUtils.isEmpty(lpName) ? "新房" : "我是安宜居经纪人" + workerName + "，为您推荐" + lpName + "，点击联系我咨询购房优惠吧↓↓↓",
                    lpName,
                    lpName + " 均价：" + junjia + "元/平方米",
                    EsfURL.getWapAll(this) + wid + "?ywId=" + projectId + "&type=3",
                    null, getSupportFragmentManager(), mShareCustom, shareView);
            Log.i("ttt", EsfURL.getWapAll(this) + wid + "?ywId=" + projectId + "&type=3");
        } else {
            XfHouseUtils.getInstance(this).houseShareminXF(mXfHouseDetailEntity, projectId, this, TextUtils.isEmpty(lpName) ? "新房" : "我是安宜居经纪人" + workerName + "，为您推荐" + lpName + "，点击联系我咨询购房优惠吧↓↓↓",
                    lpName,
                    lpName + " 均价：" + junjia + "元/平方米",
                    EsfURL.getWapAll(this) + wid + "?ywId=" + projectId + "&type=3",
                    ImageUtils.getImageUrl(mXfHouseDetailEntity.getImageList().get(0).getSyPath()), getSupportFragmentManager(), mShareCustom, shareView);
            Log.i("ttt", EsfURL.getWapAll(this) + wid + "?ywId=" + projectId + "&type=3");
        }
    }

    /**
     * 房源分享开始
     */
    ShareCustom mShareCustom = new ShareCustom();
    ShareOtherBean mShareOtherBean = new ShareOtherBean();


    /**
     * Reads projectId from the launching intent, trying an int extra first and then a string
     * extra. For example, a string extra "123" gives 123, while "abc" leaves -1, because the parse
     * exception is swallowed. After that it fills the rule rows and feature tags from whatever
     * fxSetting and features hold at the time of the call.
     */
    public void getIntentData() {
        Intent intent = getIntent();
        Log.e("getIntentData", getIntent().getExtras().toString());
        projectId = intent.getIntExtra("projectId", -1);
        // -1 is the default of getIntExtra, so it also means the id may have arrived as a string,
        // as happens with routed starts.
        if (projectId == -1) {
            String id = intent.getStringExtra("projectId");
            if (!TextUtils.isEmpty(id)) {
                try {
                    projectId = Integer.valueOf(id);
                } catch (Exception e) {

                }
            }
        }
        // Writes the protection periods and the advance-report interval from fxSetting. The same
        // block is repeated in the detail response, which is where fxSetting gets assigned.
        if (fxSetting != null) {
            day2.setText(TextUtils.isEmpty(String.valueOf(fxSetting.getSeeProtectTime())) ? "客户保护期：未设置" : "客户保护期：" + fxSetting.getSeeProtectTime() + "天");
            day4.setText(TextUtils.isEmpty(String.valueOf(fxSetting.getCjProtectTime())) ? "成交保护期：未设置" : "成交保护期：" + fxSetting.getCjProtectTime() + "天");
            day3.setText(TextUtils.isEmpty(String.valueOf(fxSetting.getCustomerProtectType())) ? "提 前 报 备：未设置" : "提 前 报 备：" + fxSetting.getIntervalTime() + "分钟");
            FxSetting.Type customerProtectType = fxSetting.getCustomerProtectType();
            String money = "天";
            if (customerProtectType != null) {
                // Unit of the report protection time: value 1 gives hours, 2 gives days, and any
                // other value gives months. Without a type object the unit stays days.
                money = customerProtectType.getValue() == 1 ? "小时" : customerProtectType.getValue() == 2 ? "天" : "月";
            }
            day1.setText(TextUtils.isEmpty(String.valueOf(fxSetting.getCustomerProtectTime())) ? "报备保护期：未设置" : "报备保护期：" + fxSetting.getCustomerProtectTime() + money);
        }
        /**项目特色开始*/
        if(!TextUtils.isEmpty(features)) {
            featuresContainer.setVisibility(View.VISIBLE);
            featuresContainer.removeAllViews();
            // Builds one coloured tag per semicolon-separated value. For example, "a;b;" gives two
            // tags, because split drops trailing empty strings.
            String[] fts = features.split(";");
            int i = 0;
            for (String ft : fts) {
                TextView running = new TextView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                running.setTextSize(11);
                running.setText(ft);
                // Rotates through four tag styles. Only the first style has no left margin, so the
                // tag at index 0 lines up with the container edge.
                switch (i % 4) {
                    case 3:
                        params.setMargins(5, 0, 5, 0);
                        running.setBackgroundResource(R.drawable.xf_common_corner_bg4);
                        running.setTextColor(getResources().getColor(R.color.rent_color));
                        break;
                    case 2:
                        params.setMargins(5, 0, 5, 0);
                        running.setBackgroundResource(R.drawable.xf_common_corner_bg3);
                        running.setTextColor(getResources().getColor(R.color.condition_no));
                        break;
                    case 1:
                        params.setMargins(5, 0, 5, 0);
                        running.setBackgroundResource(R.drawable.xf_common_corner_bg2);
                        running.setTextColor(getResources().getColor(R.color.color_FF66A9F6));
                        break;
                    default:
                        params.setMargins(0, 0, 5, 0);
                        running.setBackgroundResource(R.drawable.xf_common_corner_bg1);
                        running.setTextColor(getResources().getColor(R.color.sell_color));
                        break;
                }
                running.setPadding(DensityUtil.dip2px(4), 2, DensityUtil.dip2px(4), 2);
                running.setLayoutParams(params);
                featuresContainer.addView(running);
                i++;
            }
        }else{
            featuresContainer.setVisibility(View.GONE);
        }
        /**项目特色结束*/
    }

    /**
     * Builds the three tab fragments, wires the tab pager and its adapter, and links the tab strip
     * to it. The fragments created here are the ones the detail response later feeds with data, so
     * this must run before queryXfHouseDetail returns.
     */
    private void initPage() {
        mTitleBack.setVisibility(View.VISIBLE);
        mTitle.setText(lpName);

        unitFragment = UnitFragment.newInstance();
        registeredFragments.put(0, unitFragment);

        sellPointFragment = SellPointFragment.newInstance();
        registeredFragments.put(1, sellPointFragment);
        detailsHouseFragment = HouseDetailsFragment.newInstance();
        registeredFragments.put(2, detailsHouseFragment);


        // The adapter receives the fragment map and the title array together, so index i of each
        // must describe the same page.
        SmartTabPagerAdapter smartTabPagerAdapter = new SmartTabPagerAdapter(getSupportFragmentManager(), registeredFragments, mDatas);

        // On every tab change the pager takes the height of the new page, an analytics event is
        // sent for pages 1 and 2, and the outer view scrolls to its bottom.
        mNoScrollViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mNoScrollViewPager.resetHeight(position);
                if (position == 1) {
                    DSAgent.onEvent("A61475072", "");
                } else if (position == 2) {
                    DSAgent.onEvent("A30814976", "");
                }
                // Scrolls to the bottom twice: once right away and once after the pending layout
                // pass. The first call runs before the resized pager has been laid out, so it can
                // stop short.
                scrollView.fullScroll(View.FOCUS_DOWN);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        });
        // Sizes the pager for page 0 before the adapter is set, since no page change event fires
        // for the page shown first.
        mNoScrollViewPager.resetHeight(0);
        // A limit of 3 is more than the 2 pages on either side of any page, so all three fragments
        // stay created while the user switches tabs.
        mNoScrollViewPager.setOffscreenPageLimit(3);
        mNoScrollViewPager.setAdapter(smartTabPagerAdapter);

        // Creates one tab per adapter page and titles it from mDatas; fixed mode spreads the three
        // tabs evenly.
        mTabLayout.setupWithViewPager(mNoScrollViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabLayoutOnClickerUtils.initTabListener(mTabLayout);
    }

    /**
     * 查询详情
     */
    public void queryXfHouseDetail() {
        // Posts the project id to the detail endpoint behind a loading dialog. The callback closes
        // the dialog on both paths. On success it keeps the entity and fills every section of the
        // page from it; on failure it only shows the error message.
        showLoadDialog(XfHouseDetailsActivity.this, "数据加载中");
        Map<String, String> params = new HashMap<String, String>();
        params.put("projectId", projectId + "");
        String url = HostManage.getBaseUrl(XfHouseDetailsActivity.this) + "/jjrplus/xfremote/selectProjectById";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(XfHouseDetailsActivity.this, url, params) {

            @Override
            public void _onError(String errorStr) {
                XfHouseDetailsActivity.this.closeLoadDialog();
                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), errorStr);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                XfHouseDetailsActivity.this.closeLoadDialog();
                // The data is parsed before the success flag is checked, but the parsed value is
                // only used on the success path.
                final XfHouseDetailEntity xfHouseDetailEntity = RequestUtil.dataJson(httpRes.getData(), XfHouseDetailEntity.class);
                if (httpRes.isSuccess()) {
                    // Nudges the scroll view 20 px down when the data arrives.
                    scrollView.smoothScrollTo(0, 20);
                    mXfHouseDetailEntity = xfHouseDetailEntity;
                    // A successful response with no data leaves the entity null and returns before
                    // any view is filled, so the handlers keep treating the page as unloaded.
                    if (mXfHouseDetailEntity == null) {
                        return;
                    }
                    // isFavorite 0 shows the unsaved icons in both the floating button and the top
                    // bar. Any other value shows the saved icon.
                    if (mXfHouseDetailEntity.getXmInfo().getIsFavorite() == 0) {
                        imageStore.setImageResource(com.belrario.oa.R.mipmap.collect_nor);
                        mCollectionAlone.setImageResource(R.mipmap.details_icon_mark_nor);
                    } else {
                        imageStore.setImageResource(com.belrario.oa.R.mipmap.collection_selected);
                        mCollectionAlone.setImageResource(com.belrario.oa.R.mipmap.collection_selected);
                    }
                    mAddress.setText(mXfHouseDetailEntity.getDictInfo().getAddr());
                    // A null average price becomes "0", so the price label reads "0元/㎡" rather
                    // than "null".
                    junjia = mXfHouseDetailEntity.getXmInfo().getAvgPrice() == null ? "0" : mXfHouseDetailEntity.getXmInfo().getAvgPrice() + "";
                    lpName = mXfHouseDetailEntity.getXmInfo().getName();
                    mTitle.setText(lpName);
                    mLpName.setText(lpName);
                    if (!TextUtils.isEmpty(mXfHouseDetailEntity.getDictInfo().getAlias())) {
                        mLpNikeName.setText("别名：" + mXfHouseDetailEntity.getDictInfo().getAlias());
                    } else {
                        // Without an alias the alias line is hidden rather than left blank.
                        mLpNikeName.setVisibility(View.GONE);
                    }
                    mTvPricePer.setText(junjia + "元/㎡");

                    if (TextUtil.isEmptyContent(mXfHouseDetailEntity.getXmInfo().getSaleState())) {
                        tvStatus.setText("—");
                        tvStatus.setTextColor(Color.parseColor("#FF313131"));
                        tvStatus.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    } else {
                        tvStatus.setText(mXfHouseDetailEntity.getXmInfo().getSaleState());
                        tvStatus.setTextColor(Color.parseColor("#F5A623"));
                        tvStatus.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    }

                    if (TextUtil.isEmptyContent(mXfHouseDetailEntity.getXmInfo().getProjectSaleState())) {
                        tvSaleStatus.setText("—");
                    } else {
                        tvSaleStatus.setText(mXfHouseDetailEntity.getXmInfo().getProjectSaleState());
                    }

                    if (mXfHouseDetailEntity.getXmInfo().getIsShow() != null && !TextUtil.isEmptyContent(mXfHouseDetailEntity.getXmInfo().getIsShow().getDesc())) {
                        tvSJLevel.setText(mXfHouseDetailEntity.getXmInfo().getIsShow().getDesc());
                    } else {
                        tvSJLevel.setText("—");
                    }

                    int minPrice = mXfHouseDetailEntity.getXmInfo().getMinAllPrice();
                    int maxPrice = mXfHouseDetailEntity.getXmInfo().getMaxAllPrice();
                    // The range is shown only when at least one bound is non-zero. For example, 0
                    // and 0 give a dash, while 150 and 300 give "150万元～300万元".
                    if (minPrice == 0 && maxPrice == 0) {
                        tvPricePerRang.setText("—");
                    } else {
                        tvPricePerRang.setText(minPrice + "万元～" + maxPrice + "万元");
                    }

                    // getFenji values 1 to 5 map to one to five star labels; any other value shows
                    // a dash.
                    switch (mXfHouseDetailEntity.getXmInfo().getFenji()) {
                        case 1:
                            tvHouseType.setText("一星");
                            break;
                        case 2:
                            tvHouseType.setText("二星");
                            break;
                        case 3:
                            tvHouseType.setText("三星");
                            break;
                        case 4:
                            tvHouseType.setText("四星");
                            break;
                        case 5:
                            tvHouseType.setText("五星");
                            break;
                        default:
                            tvHouseType.setText("—");
                            break;
                    }

                    if (mXfHouseDetailEntity.getXmInfo().getDiskCapacity() == 0) {
                        tvBuilding.setText("—");
                    } else {
                        tvBuilding.setText(mXfHouseDetailEntity.getXmInfo().getDiskCapacity() + "套");
                    }

                    int minArea = mXfHouseDetailEntity.getXmInfo().getAreaBuildMin();
                    int maxArea = mXfHouseDetailEntity.getXmInfo().getAreaBuildMax();
                    if (minArea == 0 && maxArea == 0) {
                        tvAreaRang.setText("—");
                    } else {
                        tvAreaRang.setText(minArea + "～" + maxArea + "m²");
                    }


                    if (TextUtil.isEmptyContent(mXfHouseDetailEntity.getXmInfo().getProprietorship())) {
                        tvAttribution.setText("—");
                    } else {
                        tvAttribution.setText(mXfHouseDetailEntity.getXmInfo().getProprietorship());
                    }

                    if (TextUtil.isEmptyContent(mXfHouseDetailEntity.getXmInfo().getProType())) {
                        tvPropertyType.setText("—");
                    } else {
                        tvPropertyType.setText(mXfHouseDetailEntity.getXmInfo().getProType());
                    }
                    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                    String startTime = "";
                    String endTime = "";
                    // Start and end times are epoch milliseconds formatted as yyyy.MM.dd. A zero
                    // value leaves that side empty, so only one date may appear on either side of
                    // the hyphen.
                    if (mXfHouseDetailEntity.getXmInfo().getKssj() != 0) {
                        startTime = format.format(new Date(mXfHouseDetailEntity.getXmInfo().getKssj()));
                    }

                    if (mXfHouseDetailEntity.getXmInfo().getJzsj() != 0) {
                        endTime = format.format(new Date(mXfHouseDetailEntity.getXmInfo().getJzsj()));
                    }
                    // The cooperation row is hidden when both dates are missing, and it also stays
                    // hidden for part-time agents even when dates exist.
                    if (TextUtil.isEmptyContent(startTime) && TextUtil.isEmptyContent(endTime)) {
                        llCooperationDuration.setVisibility(View.GONE);
                    } else {
                        llCooperationDuration.setVisibility(isPartTimeAgent ? View.GONE : View.VISIBLE);
                        mTvTime.setText("合作时间: " + startTime + "-" + endTime);
                    }
                    /**项目特色开始*/
                    features = mXfHouseDetailEntity.getXmInfo().getFeatures();
                    if (!TextUtils.isEmpty(features)) {
                        featuresContainer.setVisibility(View.VISIBLE);
                        featuresContainer.removeAllViews();
                        String[] fts = features.split(";");
                        int i = 0;
                        for (String ft : fts) {
                            TextView running = new TextView(XfHouseDetailsActivity.this);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            running.setTextSize(11);
                            running.setText(ft);
                            switch (i % 5) {
                                case 4:
                                    params.setMargins(0, 0, 8, 10);
                                    running.setBackgroundResource(R.drawable.xf_common_corner_bg5);
                                    running.setTextColor(getResources().getColor(R.color.color_xf_tag_5));
                                    break;
                                case 3:
                                    params.setMargins(0, 0, 8, 10);
                                    running.setBackgroundResource(R.drawable.xf_common_corner_bg4);
                                    running.setTextColor(getResources().getColor(R.color.color_xf_tag_4));
                                    break;
                                case 2:
                                    params.setMargins(0, 0, 8, 10);
                                    running.setBackgroundResource(R.drawable.xf_common_corner_bg3);
                                    running.setTextColor(getResources().getColor(R.color.color_xf_tag_3));
                                    break;
                                case 1:
                                    params.setMargins(0, 0, 8, 10);
                                    running.setBackgroundResource(R.drawable.xf_common_corner_bg2);
                                    running.setTextColor(getResources().getColor(R.color.color_xf_tag_2));
                                    break;
                                default:
                                    params.setMargins(0, 0, 8, 10);
                                    running.setBackgroundResource(R.drawable.xf_common_corner_bg1);
                                    running.setTextColor(getResources().getColor(R.color.color_xf_tag_1));
                                    break;
                            }
                            running.setPadding(DensityUtil.dip2px(4), 2, DensityUtil.dip2px(4), 2);
                            running.setLayoutParams(params);
                            featuresContainer.addView(running);
                            i++;
                        }
                    } else {
                        // With no feature text a single plain placeholder tag is shown, and the
                        // container stays visible.
                        featuresContainer.setVisibility(View.VISIBLE);
                        TextView running = new TextView(XfHouseDetailsActivity.this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(5, 5, 5, 5);
                        running.setPadding(5, 5, 5, 5);
                        running.setLayoutParams(params);
                        running.setText("暂未编辑项目特色");
                        running.setTextColor(XfHouseDetailsActivity.this.getResources().getColor(R.color.black1));
                        featuresContainer.addView(running);
                    }
                    /**项目特色结束*/

                    List<Notices> data = mXfHouseDetailEntity.getXmInfo().getNotice();
                    final ArrayList<String> noticeList = new ArrayList<>();

                    // Each ticker line is the notice type name in corner brackets, or the default
                    // notice label when the name is empty, followed by a space and the title. The
                    // list order matches the notice list, which the notice click handler relies
                    // on.
                    if (data != null && data.size() > 0) {
                        for (Notices noticesEntity :
                                data) {
                            StringBuffer noticeBuffer = new StringBuffer();

                            if (!TextUtils.isEmpty(noticesEntity.getType().getName())) {
                                noticeBuffer.append("【");
                                noticeBuffer.append(noticesEntity.getType().getName());
                                noticeBuffer.append("】");
                                noticeBuffer.append(" ");
                            } else {
                                noticeBuffer.append("【");
                                noticeBuffer.append("公告");
                                noticeBuffer.append("】");
                                noticeBuffer.append(" ");
                            }
                            if (!TextUtils.isEmpty(noticesEntity.getTitle())) {
                                noticeBuffer.append(noticesEntity.getTitle());
                            }

                            noticeList.add(noticeBuffer.toString());
                        }
                        notices.setData(noticeList);
                    } else {
                        // Without notices the whole ticker block is hidden, which also stops the
                        // notice click from having anything to open.
                        mNoticeLayout.setVisibility(View.GONE);
                    }

                    // The status is shown only when the state has a name. Its description picks
                    // the colour and decides which buttons are shown.
                    if (mXfHouseDetailEntity.getXmInfo().getState() != null && mXfHouseDetailEntity.getXmInfo().getState().getName() != null) {
                        String agentStatus = mXfHouseDetailEntity.getXmInfo().getState().getDesc();
                        mTvAgentStatus.setText(mXfHouseDetailEntity.getXmInfo().getState().getDesc());
                        // Any of these five status descriptions paints the status in the light red
                        // colour and hides the look-house button. State value 10 also hides the
                        // service button, the daike view and the attribution row; other values
                        // show the daike view.
                        if (agentStatus.equals("我方中止") || agentStatus.equals("对方中止") || agentStatus.equals("已完结") || agentStatus.equals("未代理") || agentStatus.equals("代理期结束")) {
                            mTvAgentStatus.setTextColor(getResources().getColor(R.color.red_shallow));
                            mBtnLookhouse.setVisibility(View.GONE);
                            if (mXfHouseDetailEntity.getXmInfo().getState().getValue().intValue() == 10) {
                                mBtnServe.setVisibility(View.GONE);
                                findViewById(R.id.daike).setVisibility(View.GONE);
                                tvAttributionLayout.setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.daike).setVisibility(View.VISIBLE);
                            }
                        } else {
                            mTvAgentStatus.setTextColor(getResources().getColor(R.color.blue_shallow));
                            mBtnLookhouse.setVisibility(View.VISIBLE);
                            mBtnServe.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTvAgentStatus.setVisibility(View.GONE);
                    }

                    // Fills the six rule rows. The distribution mode shows one label when cjww is
                    // 1 and another for any other value; missing objects show the unset text.
                    fxSetting = mXfHouseDetailEntity.getXmInfo().getFxSetting();
                    if (fxSetting != null) {
                        if (fxSetting.getCjww() != null) {
                            if (fxSetting.getCjww().getValue() == 1) {
                                day0.setText("分销方式：成交为王");
                            } else {
                                day0.setText("分销方式：有保护期");
                            }
                        } else {
                            day0.setText("分销方式：未设置");
                        }
                        if (fxSetting.getReportType() != null) {
                            day00.setText(TextUtils.isEmpty(String.valueOf(fxSetting.getReportType().getName())) ? "报备方式：未设置" : "报备方式：" + fxSetting.getReportType().getName());
                        } else {
                            day00.setText("报备方式：未设置");
                        }
                        day2.setText(TextUtils.isEmpty(String.valueOf(fxSetting.getSeeProtectTime())) ? "客户保护期：未设置" : "客户保护期：" + fxSetting.getSeeProtectTime() + "天");
                        day4.setText(TextUtils.isEmpty(String.valueOf(fxSetting.getCjProtectTime())) ? "成交保护期：未设置" : "成交保护期：" + fxSetting.getCjProtectTime() + "天");
                        day3.setText(TextUtils.isEmpty(String.valueOf(fxSetting.getCustomerProtectType())) ? "提 前 报 备：未设置" : "提 前 报 备：" + fxSetting.getIntervalTime() + "分钟");
                        FxSetting.Type customerProtectType = fxSetting.getCustomerProtectType();
                        String money = "天";
                        if (customerProtectType != null) {
                            money = customerProtectType.getValue() == 1 ? "小时" : customerProtectType.getValue() == 2 ? "天" : "月";
                        }
                        day1.setText(TextUtils.isEmpty(String.valueOf(fxSetting.getCustomerProtectTime())) ? "报备保护期：未设置" : "报备保护期：" + fxSetting.getCustomerProtectTime() + money);
                    }
                    // The adapter gets the list as it is, possibly null. The counter only reads
                    // the size, and the indicator is hidden when there are no pictures.
                    mViewPager.setAdapter(new XfImageAdapter(XfHouseDetailsActivity.this, mXfHouseDetailEntity.getImageList()));
                    imgCount = mXfHouseDetailEntity.getImageList() == null ? 0 : mXfHouseDetailEntity.getImageList().size();
                    if (imgCount == 0) {//无图片
                        pic_count_layout.setVisibility(View.GONE);
                    } else {
                        if (!CommonUtil.isEmpty(mXfHouseDetailEntity.getImageList())) {
                            mTvImageCount.setText("/" + imgCount);
                            mTvImageindex.setText("1");
                        }
                        // Keeps the picture indicator 1-based. For example, page 2 shows "3" in
                        // front of the total count.
                        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                super.onPageSelected(position);
                                if (!CommonUtil.isEmpty(mXfHouseDetailEntity.getImageList())) {
                                    mTvImageCount.setText("/" + imgCount);
                                    mTvImageindex.setText(position + 1 + "");
                                }
                            }
                        });
                    }
                    // Without commission periods the table and its divider are hidden and the
                    // count reads as none. Otherwise each period adds one row of seven values, in
                    // the column order set in onCreate.
                    if (mXfHouseDetailEntity.getXmInfo() == null || CommonUtil.isEmpty(mXfHouseDetailEntity.getXmInfo().getPeriodYj())) {
                        mTvNoRewards.setVisibility(View.GONE);
                        scrollTableView.setVisibility(View.GONE);
                        mLineRewards.setVisibility(View.GONE);
                        mCountCommission.setText("(暂无)");
                    } else {
                        mTvNoRewards.setVisibility(View.GONE);
                        scrollTableView.setVisibility(View.VISIBLE);
                        List<XmInfoBean.PeriodYj> list = mXfHouseDetailEntity.getXmInfo().getPeriodYj();
                        if (list != null && list.size() > 0) {
                            for (XmInfoBean.PeriodYj dataBean : list) {
                                scrollTableView.addTableContent(dataBean.getWylx(), dataBean.getFwf(),
                                        dataBean.getLx(), dataBean.getLb(), dataBean.getJsfs(),
                                        dataBean.getJsje(), dataBean.getBz());
                            }
                        }
                        mCountCommission.setText("(" + mXfHouseDetailEntity.getXmInfo().getPeriodYj().size() + ")");
                    }

                    // The response can arrive after the activity started finishing. Returning here
                    // skips the discount adapter, the fragment updates and the risk dialog.
                    if (isFinishing()) {
                        return;
                    }
                    // The discount count in parentheses equals the list size, and the list and its
                    // divider are hidden when the list is empty.
                    if (CommonUtil.isEmpty(mXfHouseDetailEntity.getDiscountList())) {
                        mTvNoSite.setVisibility(View.GONE);
                        mDiscountListView.setVisibility(View.GONE);
                        mDiscountNum.setText("(暂无)");
                        mLineDiscount.setVisibility(View.GONE);
                    } else {
                        mDiscountListView.setAdapter(new DiscountListAdpater(XfHouseDetailsActivity.this, mXfHouseDetailEntity.getDiscountList()));
                        mTvNoSite.setVisibility(View.GONE);
                        mDiscountListView.setVisibility(View.VISIBLE);
                        mDiscountNum.setText("(" + mXfHouseDetailEntity.getDiscountList().size() + ")");
                    }
                    // Passes data to the three tab fragments created in initPage. The unit tab
                    // also gets mShareCustom so it can share with the same payload.
                    unitFragment.setAdatper(mXfHouseDetailEntity.getLayoutList(), projectId, mXfHouseDetailEntity, mShareCustom);
                    sellPointFragment.setData(mXfHouseDetailEntity.getSellPoint());
                    detailsHouseFragment.setContent(mXfHouseDetailEntity);
                    // Builds the poster view that shareXf passes along, so sharing only has a
                    // poster once a detail response has reached this point.
                    setHaiBaoShare();
                    // Sale state 3 marks a project that must not be promoted. The warning dialog
                    // opens at once, and the share button asks again later.
                    saleStateObj = mXfHouseDetailEntity.getXmInfo().getSaleStateObj();
                    if (saleStateObj != null && saleStateObj.getValue().intValue() == 3) {//重大风险
                        showFenXianDialog("【重大风险】此项目当前处于“<font color=\'#E03236\'>不可推广</font>”状态，一旦对外推广项目信息，将严格按违规推广处理。");
                    }
                } else {
                    ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                }


            }
        });
    }

    /**
     * Fades the top bar across the scroll band. Below startHeight it is hidden and fully
     * transparent, above endHeight it is fully opaque, and in between the alpha grows in a
     * straight line. The status bar tint follows the same alpha on KITKAT and later, the only case
     * where tintManager is created.
     */
    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y >= startHeight) {
            mLayoutTop.setVisibility(View.VISIBLE);
            if (y > endHeight) {
                mTitle.setTextColor(getResources().getColor(R.color.color_title_text));
                mTitleBack.setAlpha(END_ALPHA);
                mShareImage.setAlpha(END_ALPHA);
                mShareImageScroll.setAlpha(END_ALPHA);
                mCollectionAlone.setAlpha(END_ALPHA);
                drawable.setAlpha(END_ALPHA);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    tintManager.setStatusBarAlpha(1.0f);
                }
            } else {
                int dValue = y - startHeight;
                // Integer scaling of the offset into the band. With startHeight 708 and endHeight
                // 828, y = 768 gives dValue 60 and alpha 60 * 255 / 120 = 127, and the status bar
                // tint becomes 127 / 255, about 0.5.
                int dAlpha = dValue * END_ALPHA / (endHeight - startHeight);
                int alpha = START_ALPHA + dAlpha;
                drawable.setAlpha(alpha);
                // Inside the band the title fades in as white, while above endHeight it switches
                // to the title colour resource.
                mTitle.setTextColor(Color.argb(alpha, 255, 255, 255));
                mTitleBack.setAlpha(alpha);
                mShareImage.setAlpha(alpha);
                mShareImageScroll.setAlpha(alpha);
                mCollectionAlone.setAlpha(alpha);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    tintManager.setStatusBarAlpha((float) alpha / 255);
                }
            }
        } else if (y < startHeight) {
            mLayoutTop.setVisibility(View.GONE);
            drawable.setAlpha(START_ALPHA);
            mTitleBack.setAlpha(START_ALPHA);
            mShareImage.setAlpha(START_ALPHA);
            mShareImageScroll.setAlpha(START_ALPHA);
            mCollectionAlone.setAlpha(START_ALPHA);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                tintManager.setStatusBarAlpha(0.0f);
            }
        }

    }


    /**
     * 添加收藏
     */
    private void addFavorite() {
        // A project id of 0 sends nothing. On success the cached flag becomes 1, so the next tap
        // removes the favorite; on a failed response the unsaved icons are shown again.
        if (projectId == 0) {
            return;
        }
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("projectId", projectId + "");
        params.put("type", "1");
        String url = JJSUrl.getBaseUrl("/jjrplus/favorite/addFavorite");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(XfHouseDetailsActivity.this, url, params) {
            @Override
            public void _onError(String s) {
                ToastUtil.showSingletonToast("收藏失败");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    mXfHouseDetailEntity.getXmInfo().setIsFavorite(1);
                    ToastUtil.showSingletonToast("收藏成功");
                    imageStore.setImageResource(com.belrario.oa.R.mipmap.collection_selected);
                    mCollectionAlone.setImageResource(R.mipmap.collection_selected);
                } else {
                    imageStore.setImageResource(com.belrario.oa.R.mipmap.collect_nor);
                    mCollectionAlone.setImageResource(R.mipmap.details_icon_mark_nor);
                    ToastUtil.showSingletonToast("收藏失败");
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void removeFavorite() {
        // Mirror of addFavorite: success stores 0 and shows the unsaved icons, and a failed
        // response shows the saved icons again.
        if (projectId == 0) {
            return;
        }
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("projectId", projectId + "");
        params.put("type", "1");
        String url = JJSUrl.getBaseUrl("/jjrplus/favorite/removeFavorite");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(XfHouseDetailsActivity.this, url, params) {
            @Override
            public void _onError(String s) {
                ToastUtil.showSingletonToast("取消收藏失败");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    mXfHouseDetailEntity.getXmInfo().setIsFavorite(0);
                    ToastUtil.showSingletonToast("取消收藏成功");
                    imageStore.setImageResource(com.belrario.oa.R.mipmap.collect_nor);

                    mCollectionAlone.setImageResource(R.mipmap.details_icon_mark_nor);
                } else {
                    imageStore.setImageResource(com.belrario.oa.R.mipmap.collection_selected);
                    mCollectionAlone.setImageResource(com.belrario.oa.R.mipmap.collection_selected);
                    ToastUtil.showSingletonToast("取消收藏失败");
                }
            }
        });
    }

    /**
     * Fetches the risk hints before the report flow. If there are hints, their non-empty contents
     * are joined one per line into a dialog, and only its confirm button continues to
     * loadInfomation. A network error, a failed response, an empty list or a parse exception all
     * go straight to loadInfomation; closing the dialog any other way ends the flow.
     */
    private void loadRiskAlert() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("projectId", "" + projectId);
        String url = HostManage.getBaseUrl(XfHouseDetailsActivity.this) + "/jjrplus/xfremote/selectFxts";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(XfHouseDetailsActivity.this, url, params) {
            @Override
            public void _onError(String errorStr) {
                loadInfomation();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                try {
                    if (httpRes.isSuccess()) {
                        List<ReportHintEntity> data = JSON.parseArray(httpRes.getData(), ReportHintEntity.class);
                        if (data != null && data.size() > 0) {
                            final StringBuffer showMessage = new StringBuffer();
                            for (int i = 0; i < data.size(); i++) {
                                // Blank hint contents are skipped, so a list of only blank hints
                                // still opens the dialog, with empty text.
                                if (!TextUtils.isEmpty(data.get(i).getContent())) {
                                    showMessage.append(data.get(i).getContent());
                                    showMessage.append("\n");
                                }
                            }
                            new BaseDialogFragment.Builder(XfHouseDetailsActivity.this)
                                    .setLayoutRes(R.layout.dialog_hint_report, new CustomListener() {
                                        @Override
                                        public void customLayout(View view, final DialogFragment dialogFragment) {
                                            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                                            TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
                                            tvContent.setText(showMessage.toString() + "");
                                            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                                            tvSure.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    DSAgent.onClickView(view);
                                                    dialogFragment.dismiss();
                                                    loadInfomation();
                                                }
                                            });
                                        }
                                    })
                                    // 点击空白是否消失
                                    .setCanceledOnTouchOutside(true)
                                    .setCanceledonKeyBack(true)
                                    .create()
                                    .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());

                        } else {
                            loadInfomation();
                        }
                    } else {
                        loadInfomation();
                    }
                } catch (Exception e) {
                    loadInfomation();
                }
            }
        });
    }

    /**
     * Starts the client-report flow. It needs the detail record and a report type whose value is
     * non-zero. Projects with a template count above 0 go to the report-type picker, and the
     * others go straight to the report list. Each gets the id, name, interval, report type,
     * dictionary name and any message as extras.
     */
    private void loadInfomation() {
        if (mXfHouseDetailEntity != null) {
            JSONObject resultJson = new JSONObject();
            resultJson.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            resultJson.put("projectId", projectId + "");
            resultJson.put("cityCode", NewCityUtils.getInstance().cityCode(XfHouseDetailsActivity.this));
            resultJson.put("des", "点击<报备客户>");
            DSAgent.onEvent("A44909056", JSON.toJSONString(resultJson));
            // Any missing link from xmInfo down to the report type, or a report type value of 0,
            // means the project has no reporting set up, and a toast tells the user to contact the
            // project side.
            if (!(mXfHouseDetailEntity.getXmInfo() == null || mXfHouseDetailEntity.getXmInfo().getFxSetting() == null || mXfHouseDetailEntity.getXmInfo().getFxSetting().getReportType() == null || mXfHouseDetailEntity.getXmInfo().getFxSetting().getReportType().getValue() == 0)) {
                Intent intent;
                if (mXfHouseDetailEntity.getTemplateCount() > 0) {
                    intent = new Intent(XfHouseDetailsActivity.this, ReportTypeActivity.class);
                } else {
                    intent = new Intent(XfHouseDetailsActivity.this, BaobeiListActivity.class);
                }
                intent.putExtra("projectId", projectId);
                intent.putExtra("projectName", lpName);
                // The interval is sent in minutes as text, for example 30 becomes "30分钟". It is
                // left out when fxSetting was never loaded.
                if (fxSetting != null) {
                    intent.putExtra("showTime", fxSetting.getIntervalTime() + "分钟");
                }
                try {
                    intent.putExtra("reportType", mXfHouseDetailEntity.getXmInfo().getFxSetting().getReportType().getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("name", mXfHouseDetailEntity.getDictInfo().getName());
                if (!TextUtils.isEmpty(mXfHouseDetailEntity.getMessage())) {
                    intent.putExtra("message", mXfHouseDetailEntity.getMessage());
                }
                startActivity(intent);
            } else {
                ToastUtil.showSingletonToast("项目未设置报备参数，不可报备，可对接项目方");
            }

        } else {
            ToastUtil.showSingletonToast("数据获取失败");
        }
    }

    /**
     * Shows a one-button message dialog that can be cancelled but ignores the back key.
     */
    private void showDialog(String msg) {

        BasicMyDialog dialog = new BasicMyDialog(XfHouseDetailsActivity.this);

        dialog.setCancelable(true);

        dialog.setEanbleBackKey(false);

        dialog.setMsg(msg);

        dialog.setSingleBtn(true);

        dialog.show();

    }

    /**
     * Handles the views given a listener by hand in onCreate. Each click is logged through DSAgent
     * before the switch.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.share_image_scrolls:
            case R.id.share_layout_again:
                HouseUtils.houseDSAgent("ZSFX101", "专属分享页按钮", UserPreferenceUtils.getInstance(this).getWorkerId(), projectId + "");
                if (mXfHouseDetailEntity == null) {
                    return;
                }
                // A missing state object or state value is treated as a non-agency listing.
                if (mXfHouseDetailEntity.getXmInfo().getState() == null || mXfHouseDetailEntity.getXmInfo().getState().getValue() == null) {
                    showDialog("非安宜居代理房源");
                    return;
                }
                // Picture sharing is only allowed for state value 20, and it also needs at least 5
                // pictures. For example, imgCount 4 shows the too-few-pictures dialog, and 5 opens
                // the picture picker.
                if (mXfHouseDetailEntity.getXmInfo().getState().getValue().intValue() == 20) {

                    if (imgCount < 5) {
                        showDialog("房源图片不足5张，请拍摄房源图片后再分享哦~");
                        return;
                    }

                    Intent intent = new Intent(XfHouseDetailsActivity.this, ImageChoiceActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole detail record goes to the picker as a Serializable extra, with
                    // homeType 0.
                    bundle.putSerializable("houseDetailEntity", mXfHouseDetailEntity);
                    bundle.putInt("homeType", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    showDialog("非安宜居代理房源");
                }
                break;

            // Both "see all" links open the same list screen. fromType 1 gives videos and 2 gives
            // documents, and fangType 3 is the same value the related-content request sends for a
            // project.
            case R.id.tv_see_all_video:
                Intent intent = new Intent(XfHouseDetailsActivity.this, RelatedMoreListActivity.class);
                intent.putExtra("titleStr", "房源相关视频");
                intent.putExtra("fromType", "1");
                intent.putExtra("fangType", "3");
                intent.putExtra("fangId", projectId);
                startActivity(intent);
                break;
            case R.id.tv_see_all_doc:
                Intent intent2 = new Intent(XfHouseDetailsActivity.this, RelatedMoreListActivity.class);
                intent2.putExtra("titleStr", "房源相关文档");
                intent2.putExtra("fromType", "2");
                intent2.putExtra("fangType", "3");
                intent2.putExtra("fangId", projectId);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Fills mShareCustom and mShareOtherBean from the detail record just before a share. It sets
     * the title, falling back to the generic new-home title, the address when present, the average
     * price and the first picture, or an empty image. It also assembles a property map with the
     * project's share fields, where the area text is empty when both bounds are 0. The detail
     * record must be loaded, since the address and picture are read without a null check.
     */
    private void createData() {
        mShareCustom.setTitle(TextUtils.isEmpty(lpName) ? "新房" : lpName);

        String address = mXfHouseDetailEntity.getDictInfo().getAddr();
        if (!TextUtils.isEmpty(address))
            mShareCustom.setContent(address);

        // The price text always has a prefix, so it is never empty even when junjia is "0".
        String sellPrice = "均价：" + junjia + "元/m²";

        if (!TextUtils.isEmpty(sellPrice))
            mShareCustom.setContentSell(sellPrice);

        if (mXfHouseDetailEntity.getImageList() != null && mXfHouseDetailEntity.getImageList().size() != 0) {
            mShareCustom.setImage(ImageUtils.getImageUrl(mXfHouseDetailEntity.getImageList().get(0).getSyPath()));
        } else {
            mShareCustom.setImage("");
        }

        mShareCustom.setSource("app-jjrj");
        mShareOtherBean.setHouseId(String.valueOf(projectId));
        mShareOtherBean.setHouseType("1");

        Map<String, Object> propertyMap = new HashMap<>();
        propertyMap.put("houseType", "1");
        propertyMap.put("houseId", mXfHouseDetailEntity.getXmInfo().getId());
        propertyMap.put("title", TextUtils.isEmpty(lpName) ? "新房" : lpName);

        if (mXfHouseDetailEntity.getImageList() != null && mXfHouseDetailEntity.getImageList().size() != 0) {
            propertyMap.put("houseImage", ImageUtils.getImageUrl(mXfHouseDetailEntity.getImageList().get(0).getSyPath()));
            mShareCustom.setImage(ImageUtils.getImageUrl(mXfHouseDetailEntity.getImageList().get(0).getSyPath()));
        } else {
            propertyMap.put("houseImage", "");
        }
        propertyMap.put("price", junjia + "");
        int minArea = mXfHouseDetailEntity.getXmInfo().getAreaBuildMin();
        int maxArea = mXfHouseDetailEntity.getXmInfo().getAreaBuildMax();
        String minMaxArea = "";
        // An area is written only when at least one bound is non-zero. For example, 90 and 140
        // give "90～140m²".
        if(minArea!=0 || maxArea!=0){
            minMaxArea = minArea+"～"+maxArea+"m²";
        }
        propertyMap.put("area", minMaxArea);
        propertyMap.put("forward", "");

        if (mXfHouseDetailEntity.getDictInfo() != null && !TextUtils.isEmpty(mXfHouseDetailEntity.getDictInfo().getFitment())) {
            propertyMap.put("fitment", mXfHouseDetailEntity.getDictInfo().getFitment());
        } else {
            propertyMap.put("fitment", "");
        }

        propertyMap.put("room", "");
        propertyMap.put("hall", "");

        propertyMap.put("lpName", TextUtils.isEmpty(lpName) ? "" : lpName);

        if (mXfHouseDetailEntity.getDictInfo() != null && !TextUtils.isEmpty(mXfHouseDetailEntity.getDictInfo().getAddr())) {
            propertyMap.put("addr", mXfHouseDetailEntity.getDictInfo().getAddr());
        } else {
            propertyMap.put("addr", "");
        }

        propertyMap.put("maxArea", maxArea);
        propertyMap.put("minArea", minArea);

        propertyMap.put("url", EsfURL.getWapAll(this) + UserPreferenceUtils.getInstance(this).getWorkerId() + "?ywId=" + projectId + "&type=3");
        propertyMap.put("orientation", "");
        propertyMap.put("areaName", "");
        propertyMap.put("placeName", "");
        // The source, house id, house type and rsType set here travel with mShareCustom through
        // setOther.
        mShareOtherBean.setRsType("4");
        mShareCustom.setOther(mShareOtherBean);
    }

    /**
     * Poster view built by setHaiBaoShare after each successful detail load. It is null until
     * then.
     */
    HouseSharePicView shareView;

    //设置分享海报的信息
    private void setHaiBaoShare() {
        // Builds the poster data from the detail record: the name, a city, area and place address,
        // the first picture, room and area ranges shown as a dash when both ends are 0, the
        // discounts, and the average price, which is "0" when missing. It leaves the QR code
        // empty.
        HouseShareHaiBaoEntity entity = new HouseShareHaiBaoEntity();
        entity.setHouseName(lpName);
        entity.setAddress(mXfHouseDetailEntity.getDictInfo().getCityName() + " " +
                mXfHouseDetailEntity.getDictInfo().getAreaName() + " " +
                mXfHouseDetailEntity.getDictInfo().getPlaceName());
        entity.setHouseImg(mXfHouseDetailEntity.getImageList() == null || mXfHouseDetailEntity.getImageList().size() == 0 ? "" : ImageUtils.getImageUrl(mXfHouseDetailEntity.getImageList().get(0).getSyPath()));
        entity.setHouseId(projectId + "");
        int minRoom = mXfHouseDetailEntity.getMinRoom();
        int maxRoom = mXfHouseDetailEntity.getMaxRoom();
        if (minRoom == 0 && maxRoom == 0) {
            entity.setHx("—");
        } else {
            entity.setHx(minRoom + "-" + maxRoom);
        }
        if (mXfHouseDetailEntity.getDiscountList() != null && mXfHouseDetailEntity.getDiscountList().size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (DiscountListBean bean : mXfHouseDetailEntity.getDiscountList()) {
                sb.append(bean.getProType() + " " + bean.getContentStr());
                sb.append(";");
            }
            // Each discount adds "type content;", and the final semicolon is cut off. For example,
            // two discounts give "A x;B y". With no discounts the poster gets no discount text at
            // all.
            entity.setYh(sb.toString().substring(0, sb.toString().length() - 1));
        }
        int minArea = mXfHouseDetailEntity.getXmInfo().getAreaBuildMin();
        int maxArea = mXfHouseDetailEntity.getXmInfo().getAreaBuildMax();
        if (minArea == 0 && maxArea == 0) {
            entity.setMj("—");
        } else {
            entity.setMj(minArea + "-" + maxArea);
        }
        // Type 3 is the same value the share URL passes as type for a project.
        entity.setReType(3);
        entity.setPrice(mXfHouseDetailEntity.getXmInfo().getAvgPrice() == null ? "0" : mXfHouseDetailEntity.getXmInfo().getAvgPrice() + "");
        entity.setQrCode("");
        shareView = new HouseSharePicView(this);
        shareView.setData(entity);
    }

    /**
     * Fixed columns stay in place while the rest scroll, and each is 58 dp wide. These two titles
     * match the first two values given to addTableContent.
     */
    private List<ScrollTableTitleData> getCommissionFixTitle() {
        List<ScrollTableTitleData> fixHeaderTitles = new ArrayList<>();
        fixHeaderTitles.add(new ScrollTableTitleData(UIUtils.dip2Px(XfHouseDetailsActivity.this, 58), "物业类型"));
        fixHeaderTitles.add(new ScrollTableTitleData(UIUtils.dip2Px(XfHouseDetailsActivity.this, 58), "服务费"));
        return fixHeaderTitles;
    }

    /**
     * Scrolling column widths are 58, 68, 58, 95 and 140 dp. They match the last five values of
     * each addTableContent row in order.
     */
    private List<ScrollTableTitleData> getCommissionScrollTitle() {
        List<ScrollTableTitleData> scrollHeaderTitles = new ArrayList<>();
        scrollHeaderTitles.add(new ScrollTableTitleData(UIUtils.dip2Px(this, 58), "类型"));
        scrollHeaderTitles.add(new ScrollTableTitleData(UIUtils.dip2Px(this, 68), "类别"));
        scrollHeaderTitles.add(new ScrollTableTitleData(UIUtils.dip2Px(this, 58), "结算方式"));
        scrollHeaderTitles.add(new ScrollTableTitleData(UIUtils.dip2Px(this, 95), "结算金额"));
        scrollHeaderTitles.add(new ScrollTableTitleData(UIUtils.dip2Px(this, 140), "备注"));
        return scrollHeaderTitles;
    }

    /**
     * Shows a one-button notice whose message is rendered as HTML, so the font tag in the risk
     * text appears in colour. Any way of closing it only dismisses it.
     */
    private void showFenXianDialog(final String msg) {
        new BaseDialogFragment.Builder(XfHouseDetailsActivity.this)
                .setLayoutRes(R.layout.dialog_hint_report, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment dialogFragment) {
                        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                        tv_title.setTextColor(Color.parseColor("#333333"));
                        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
                        tvContent.setText(Html.fromHtml(msg));
                        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                dialogFragment.dismiss();
                            }
                        });
                    }
                })
                // 点击空白是否消失
                .setCanceledOnTouchOutside(true)
                .setCanceledonKeyBack(true)
                .create()
                .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }
    /**
     * 获取相关文档或视频
     *
     * @param type 2 相关视频 1相关文档
     */
    private void getVideoDocument(final String type){
        // Requests the first page of up to five related items for the project, with fangType 3 for
        // a project. The type value picks which section the result fills.
        Map<String, String> params = new HashMap<String, String>();
        params.put("fangType","3");//	楼盘传3
        params.put("pageNo","1");
        params.put("pageSize", "5");
        params.put("type", type);//1相关文档 2相关视频
        params.put("fangId", projectId+"");//楼盘传项目id
        String url = HostManage.getBaseUrl(this) + "/jjrplus/videoDocument/getVideoDocument";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                try {
                    // The document section is switched to its empty state before parsing. A
                    // failed, empty or broken response therefore leaves the no-data text showing,
                    // and only real data switches to the list.
                    if("1".equals(type)){
                        no_data_related_doc.setVisibility(View.VISIBLE);
                        recyclerViewDoc.setVisibility(View.GONE);
                    }

                    if (httpRes.isSuccess()) {
                        // This reads getDatas, not getData as the detail and risk responses do.
                        List<HouseRelatedVideoAndDocEntity> data = JSON.parseArray(httpRes.getDatas(), HouseRelatedVideoAndDocEntity.class);
                        if ("2".equals(type)) { //相关视频
                            // The video section becomes visible only when videos arrive. Nothing
                            // in this callback hides it again.
                            if (data != null && data.size() > 0) {
                                house_related_video_layout.setVisibility(View.VISIBLE);
                                relatedVideoAdapter.addItems(data, true);
                            }

                        } else if ("1".equals(type)) {//相关文档

                            if (data != null && data.size() > 0) {
                                no_data_related_doc.setVisibility(View.GONE);
                                recyclerViewDoc.setVisibility(View.VISIBLE);
                                relateddocAdapter.addItems(data, true);
                            }

                        }
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void _onError(String errorStr) {
                // Network errors reset only the document section. The video section keeps whatever
                // visibility it already has.
                if("1".equals(type)){
                    no_data_related_doc.setVisibility(View.VISIBLE);
                    recyclerViewDoc.setVisibility(View.GONE);
                }
            }
        });

    }

}
