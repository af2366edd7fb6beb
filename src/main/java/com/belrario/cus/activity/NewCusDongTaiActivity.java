/*
 * Shows one customer's detail screen: a header with the name, tags, requirement cards and activity
 * counts, above a ViewPager whose first page lists follow-up dynamics and whose optional second
 * page is an IM chat. onResume calls loadDetails, and each successful response replaces
 * cusDetailBean and then runs initFragment, initBasicInfo, initTopPage, initXingbiao, initDongTai
 * and showZhiYin in that order. Clicks routed through onNoDoubleClick, other than back, are
 * refused until cusDetailBean exists. User actions post form maps to server endpoints through
 * NetworkTask and update the header on success. Image-text uploads run in a background service
 * that reports back through UploadHandler.
 */
package com.belrario.cus.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.EPSoftKeyBoardListener;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CusDetailPageAdapter;
import com.belrario.cus.adpater.CusDetailPagerAdapter;
import com.belrario.cus.bean.CuMoreInfoBean;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.CustomerWorkerBean;
import com.belrario.cus.bean.DetailDkAndLupan;
import com.belrario.cus.bean.DiaoYanTi;
import com.belrario.cus.bean.DiaoYanTiRes;
import com.belrario.cus.bean.HouseInfoListBean;
import com.belrario.cus.bean.MatchDynamicModelList;
import com.belrario.cus.bean.Orientation;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.cus.bean.XiuQiuFxbgHosueBean;
import com.belrario.cus.data.AddCusData;
import com.belrario.cus.fragment.CusBottomDiaoYanFragment;
import com.belrario.cus.fragment.DongTaiFragment;
import com.belrario.cus.fragment.DongTaiHouseFragment;
import com.belrario.cus.fragment.ZhiYinXuQiuDetailFragment;
import com.belrario.cus.listener.AppBarStateChangeListener;
import com.belrario.cus.method.CusTelMethod;
import com.belrario.cus.utils.CusDialogUtil;
import com.belrario.cus.utils.CusImCountUtils;
import com.belrario.cus.utils.CusTWUploadIntentService;
import com.belrario.utils.KeyboardChangeListener;
import com.belrario.cus.utils.TwDBUtils;
import com.belrario.cus.widget.CusFxDialog;
import com.belrario.cus.widget.CusPageView;
import com.belrario.cus.widget.CusPhoneAccessDialogFragment;
import com.belrario.cus.widget.CusScrollTextView;
import com.belrario.cus.widget.CusTagViewUtils;
import com.belrario.cus.widget.MyFollowupPlanTimeDialog;
import com.belrario.entity.DataFormat;
import com.belrario.entity.HttpRes;
import com.belrario.entity.TwCache;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.ralravik.basicentity.cusbean.CusListEntity;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import com.ralravik.share.ui.ShareViewFragment;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态页，装载Fragment的容器页面
 */

public class NewCusDongTaiActivity extends BaseActivity implements OnNoDoubleClick {
    private ViewPager viewPager; // 页面容器
    private JazzyViewPager topviewpage; // 需求头部滑动view
    /**
     * Shared click listener for nearly every view, built with this activity as its OnNoDoubleClick
     * target, so each button's behaviour lives in the single id switch of onNoDoubleClick.
     */
    private NoDoubleClickListener mNoDoubleClickListener;
    /**
     * Acts as a tap-to-dismiss layer for moreLayout: it is shown and hidden together with that
     * panel, and a tap on it hides both.
     */
    private View root; // 根视图
    private CusPageView cuspageTitleVis; // 顶部导航
    private RelativeLayout topview, liuLanDataLayout, daikanDataLayout, weituoDataLayout,
            genjinShowLayout, noRequireLayout, xuqiubtnbg, btnnobg,xuqiuLayout, dongtailayout, titleLayout; // 顶部布局和跟进浏览带看成交的布局
    private CustomRefreshLayout customRefreshLayout; //下拉刷新布局
    private CusScrollTextView notice; // 动态资讯
    private EditText inputContent; // 输入内容
    private LinearLayout viewPagerPostion, moreLayout, dtbottomLayout; // 页面跳转布局
    /**
     * One dot per requirement card, in list order. topViewPagePostion builds it and the carousel's
     * page listener toggles it, so its indexes must line up with the adapter's pages.
     */
    private List<ImageView> imageViewList; // 页面跳转的list
    /**
     * Kept so initTopPage can remove the listener it added on an earlier load before adding a new
     * one; without that, every reload would stack another listener on topviewpage.
     */
    private ViewPager.OnPageChangeListener topPageChangeListener; // 需求头部滑动监听
    private FlowLayout flowLayout; // 标签布局
    private TextView huxing, cityname, yusuan,xuqiutitle, liulanCount, daikanCount, nodaikan, noliulan,
            noweituo, top_tips, top_text, submitGenjin, xingbiao,yaoqingxiazai,
            maxlenghtCount,noxuqiudatatips,sharLable,sendbaogao; // 文字View集合 ，
    private ImageView mUploadIconTips, telbtn, morebtn, editicon, hasdongtai; // 图片View集合 ，
    private LinearLayout mLayoutUploadTips;
    private ProgressBar mLoadingProgress; // 刷新进度条
    private TextView mTvUploadTips, mTvAccessTipsContent, mTvGotoAccess; // 上传提示文本，授权提示文本，去验证
    private ConstraintLayout mLayoutTipsSq;

    private AppBarLayout appBarLayout; // AppBarLayout布局控件
    private CheckBox zhidingbtn; // 置顶
    // 查询结果集合
    private List<HouseInfoListBean> houseInfoListBeanList;
    /**
     * Null until the first successful loadDetails. Each later success replaces the whole object,
     * so any reference to its parts taken earlier goes stale after a refresh.
     */
    private CusDetailBean cusDetailBean; // 客户信息
    /**
     * Pages of viewPager. It is non-empty after the first initFragment, so later calls only
     * refresh the dynamics page; a size of 1 means no chat page was added.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Written only by the app bar state listener and read through isClose().
     */
    private boolean isClose = false; // 是否折叠， true 折叠 false 展开
    /**
     * Customer id from the launching intent. It keys every request, the upload cache lookups and
     * the survey preference key.
     */
    private String cid; // 基本id，
    /**
     * Comes from the intent extra or, when that is absent, from getCustomerDetailByCID, so it
     * stays null until that request returns. It is read for the VIP flag, phone numbers and
     * hand-offs to other screens.
     */
    private CusListEntity cusBean;
    private int position; // 列表位置
    /**
     * Chat customization created together with the chat page; onActivityResult forwards results it
     * does not handle itself to it.
     */
    private SessionCustomization customization; // 会话框
    private MessageFragment messageFragment; // 会话界面
    private DongTaiFragment dongTaiFragment; // 动态界面
    /**
     * Latest survey dialog; submintTiaoYan switches it to its success view after the answer is
     * saved.
     */
    private CusBottomDiaoYanFragment cusBottomTagFragment; //调研弹框
    private View mAppBarChildAt; //AppBarLayout子view
    private AppBarLayout.LayoutParams mAppBarParams; //AppBarLayout子view参数
    private CusFxDialog basicDialog; //客户风险的dialog
    /**
     * Showing, browsing and deal counts. getDetailDkAndLupan fills it, initCount renders it, and
     * the requirement-list hand-off sends zero when it is null.
     */
    private DetailDkAndLupan detailDkAndLupan; //其他客户详情的共用数据
    /**
     * Request code for the image-text follow-up screen; a RESULT_OK return shows the upload banner
     * and starts the upload service.
     */
    private static final int RESOULT_TW = 16; // 返回码
    /**
     * Request code for the interaction-circle publish screen; a RESULT_OK return offers to open
     * the circle.
     */
    private static final int RESOULT_KYHDQ = 17; // 返回码

    /**
     * Date column of the plan-follow-up picker. getTime reads it by the selected index to recover
     * year, month and day, and setStartTime searches it for the default date.
     */
    private List<DataFormat> options1Items;
    /**
     * Hour column. getTime and setStartTime both treat a position in this list as the hour itself.
     */
    private List<String> options2Items;
    /**
     * Minute column with exactly two entries, 00 and 30. getTime turns index 0 into 00 and any
     * other index into 30.
     */
    private List<String> options3Items = new ArrayList<>();
    private String startTimeShow;
    /**
     * timeInt holds year, month, day, hour, minute and second of the default plan time.
     * selectTimeInt holds the picker indexes for date, hour and minute derived from it.
     */
    private int[] timeInt,selectTimeInt;
    /**
     * Pending image-text follow-ups for this customer as returned by TwDBUtils; its size is shown
     * in the upload banner text.
     */
    private List<TwCache> twCacheList = new ArrayList<>();
    /**
     * Time chosen in the plan picker. It holds the dash form when a schedule is saved, or the 年月日
     * form when the remark screen is opened.
     */
    private String followupTime;//跟进返回的时间
    /**
     * Receives messages from the upload service. It is built at field initialization so
     * startUpload can hand it out at any time.
     */
    private UploadHandler uploadHandler = new UploadHandler(this);

    /**
     * Suffix of the preference key workerId + cid + this value, which stores when the survey
     * dialog was last shown. The key is therefore per worker and per customer.
     */
    private String DIAOYANSHOWTIME = "diaoyanshowtime";//调研更新时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_cus_dongtai);
        // The status bar uses the page background with dark icons, and the window is resized
        // rather than panned when the soft keyboard opens, which keeps the bottom input bar
        // reachable.
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.basic_page_bg)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        cid = getIntent().getStringExtra("cid");
        // Views are bound before the cid check because initListener and the upload checks below
        // dereference them.
        initView();
        // finish() only schedules the close; the rest of onCreate still runs with the empty id.
        if (TextUtils.isEmpty(cid)) {
            finish();
        }
        // A list screen can pass the customer entity directly; otherwise it is fetched by cid in
        // the background, and cusBean is null until that fetch returns.
        if (getIntent().getSerializableExtra("cusBean") != null) {
            cusBean = (CusListEntity) getIntent().getSerializableExtra("cusBean");
            position = getIntent().getIntExtra("position", 0);
        } else {
            getCustomerDetailByCID();
        }

        // Must follow initView, since every listener is attached to a field bound there.
        initListener();
        // Both checks read the local upload cache for this cid. The first shows the pending-upload
        // banner, and the second reports items whose upload failed because their pictures were
        // deleted.
        hasUpload();
        hasDeleteFile();

    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Created first because every setOnClickListener call below passes this same instance.
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        customRefreshLayout = findViewById(R.id.srf);
        mLayoutTipsSq = findViewById(R.id.layout_tips_sq);
        mTvGotoAccess = findViewById(R.id.tv_goto_access);
        mTvAccessTipsContent = findViewById(R.id.tv_access_tips_content);
        noRequireLayout = findViewById(R.id.noRequireLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        topviewpage = (JazzyViewPager) findViewById(R.id.topviewpage);
        titleLayout = findViewById(R.id.titleLayout);
        xuqiuLayout = findViewById(R.id.xuqiuLayout);
        xuqiubtnbg = findViewById(R.id.btnbg);
        btnnobg = findViewById(R.id.btnnobg);
        sharLable = findViewById(R.id.sharLable);
        cityname = (TextView) findViewById(R.id.cityname);
        huxing = (TextView) findViewById(R.id.huxing);
        yusuan = (TextView) findViewById(R.id.yusuan);
        xuqiutitle = (TextView) findViewById(R.id.title);
        editicon = (ImageView) findViewById(R.id.editicon);
        sendbaogao = findViewById(R.id.sendbaogao);
        noxuqiudatatips = (TextView) findViewById(R.id.noxuqiudatatips);
        // Keeps three requirement cards on each side of the current one attached, so swiping back
        // and forth through a short carousel does not rebuild its pages.
        topviewpage.setOffscreenPageLimit(3);
        viewPagerPostion = (LinearLayout) findViewById(R.id.viewPagerPostion);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout_content_tags);
        liuLanDataLayout = (RelativeLayout) findViewById(R.id.liuLanDataLayout);
        daikanDataLayout = (RelativeLayout) findViewById(R.id.daikanDataLayout);
        weituoDataLayout = (RelativeLayout) findViewById(R.id.weituoDataLayout);
        dtbottomLayout = findViewById(R.id.dtbottomLayout);
        dongtailayout = findViewById(R.id.dongtailayout);
        topview = findViewById(R.id.topview);
        moreLayout = findViewById(R.id.moreLayout);
        submitGenjin = findViewById(R.id.submitGenjin);
        morebtn = findViewById(R.id.morebtn);
        inputContent = findViewById(R.id.inputContent);
        telbtn = findViewById(R.id.telbtn);
        hasdongtai = findViewById(R.id.hasdongtai);
        notice = (CusScrollTextView) findViewById(R.id.notice);
        noliulan = findViewById(R.id.noliulan);
        yaoqingxiazai = findViewById(R.id.yaoqingxiazai);
        yaoqingxiazai.setOnClickListener(mNoDoubleClickListener);
        nodaikan = findViewById(R.id.nodaikan);
        nodaikan.setOnClickListener(mNoDoubleClickListener);
        noweituo = findViewById(R.id.noweituo);
        noweituo.setOnClickListener(mNoDoubleClickListener);
        liulanCount = (TextView) findViewById(R.id.liulanCount);
        daikanCount = (TextView) findViewById(R.id.daikanCount);
        xingbiao = (TextView) findViewById(R.id.xingbiao);
        top_text = findViewById(R.id.top_text);
        // 文字加粗
        TextViewUtils.setBoldText(top_text, true);
        top_tips = findViewById(R.id.top_tips);
        appBarLayout = findViewById(R.id.appBarLayout);
        cuspageTitleVis = (CusPageView) findViewById(R.id.cuspageTitleVis);
        genjinShowLayout = findViewById(R.id.genjinShowLayout);
        zhidingbtn = findViewById(R.id.zhidingbtn);
        maxlenghtCount = findViewById(R.id.maxlenghtCount);
        mLayoutUploadTips = findViewById(R.id.layout_upload_tips);
        mLoadingProgress = findViewById(R.id.loading_progress);
        mUploadIconTips = findViewById(R.id.upload_icon_tips);
        mTvUploadTips = findViewById(R.id.tv_upload_tips);

        root = findViewById(R.id.root);
        root.setOnClickListener(mNoDoubleClickListener);

        // Page 0, the dynamics list, is the first page shown, so the title starts with tab 1
        // selected. The pager listener and the title listener keep the two in step afterwards.
        cuspageTitleVis.initSelectView(1);
        cuspageTitleVis.setOnClickListener(new MyPageTitleOnClickListener());
        yusuan.setOnClickListener(mNoDoubleClickListener);
        sendbaogao.setOnClickListener(mNoDoubleClickListener);
        xuqiubtnbg.setOnClickListener(mNoDoubleClickListener);
        btnnobg.setOnClickListener(mNoDoubleClickListener);
        editicon.setOnClickListener(mNoDoubleClickListener);
        mTvGotoAccess.setOnClickListener(mNoDoubleClickListener);
        mLayoutUploadTips.setOnClickListener(mNoDoubleClickListener);
        customRefreshLayout.setOnClickListener(mNoDoubleClickListener);
        // The header starts pinned. Scrolling is switched on only when the chat page is chosen or
        // an event asks for it.
        jinZhiGundong();
    }


    /**
     * 禁止滚动
     */
    private void jinZhiGundong() {
        // Caches the app bar's first child and its layout params. XiongXuGundong reuses both
        // fields, so this method must run before it, which initView guarantees.
        mAppBarChildAt = appBarLayout.getChildAt(0);
        mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        // A flag value of 0 means the header no longer scrolls away with the nested content.
        mAppBarParams.setScrollFlags(0);
        // Setting the params back on the view is what applies the new flags.
        mAppBarChildAt.setLayoutParams(mAppBarParams);
    }

    /**
     * 滚动
     */
    private void XiongXuGundong() {
        // Scroll, enter-always and enter-always-collapsed let the header scroll off with the
        // content and return as soon as the user scrolls back. It relies on mAppBarChildAt and
        // mAppBarParams cached by jinZhiGundong.
        mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
        mAppBarChildAt.setLayoutParams(mAppBarParams);
    }

    /**
     * 设置监听
     */
    private void initListener() {
        // 足迹
        liuLanDataLayout.setOnClickListener(mNoDoubleClickListener);
        // 显示文字
        noRequireLayout.setOnClickListener(mNoDoubleClickListener);
        // The instance is created only for its side effect; the static setListener then registers
        // the callback for this activity.
        new EPSoftKeyBoardListener(this);
        EPSoftKeyBoardListener.setListener(NewCusDongTaiActivity.this,
                new EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener() {// 监听软键盘改变的状态

                    @Override
                    public void keyBoardShow(int softHeight) {
                        // Opening the keyboard closes the more-actions panel and its tap overlay,
                        // so they are never left showing under the keyboard.
                        moreLayout.setVisibility(View.GONE);
                        root.setVisibility(View.GONE);
                    }

                    @Override
                    public void keyBoardHide(int softHeight) {

                    }
                });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the dynamics list, which needs the bottom follow-up bar. Page 1 exists
                // only when initFragment added the chat page.
                if (position == 0) {
                    dtbottomLayout.setVisibility(View.VISIBLE);
                    cuspageTitleVis.initSelectView(1);
                } else if (position == 1) {
                    dtbottomLayout.setVisibility(View.GONE);
                    cuspageTitleVis.initSelectView(2);
                    selectImView();
                }
                // The header collapses after any page change, whichever page was chosen.
                appBarLayout.setExpanded(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 输入框
        inputContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rechecks the whole text after every edit. An empty box shows the more and phone
                // buttons; any text swaps them for the submit button and shows genjinShowLayout.
                String input = inputContent.getText().toString();
                int length = 0;
                if (!TextUtils.isEmpty(input)) {
                    length = input.length();
                }
                if (length == 0) {
                    submitGenjin.setVisibility(View.GONE);
                    morebtn.setVisibility(View.VISIBLE);
                    telbtn.setVisibility(View.VISIBLE);
                    genjinShowLayout.setVisibility(View.GONE);
                } else {
                    submitGenjin.setVisibility(View.VISIBLE);
                    morebtn.setVisibility(View.GONE);
                    telbtn.setVisibility(View.GONE);
                    genjinShowLayout.setVisibility(View.VISIBLE);
                }
                // More than 299 characters, that is 300 or more, shows the length warning: a
                // 300-character entry shows it and a 299-character one hides it. An analytics
                // event is sent on every edit while the text stays that long.
                if (length > 299) {
                    maxlenghtCount.setVisibility(View.VISIBLE);
                    if (cusDetailBean != null) {
                        // Analytics maps in this class carry the same six dimensions: worker id,
                        // customer id, star number, risk status, buyer-journey stage and online
                        // status, each turned into text.
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                        param.put("cid", cusDetailBean.getCustomerWorker().getCid());
                        param.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                        param.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                        param.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                        param.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                        DSAgent.onEvent("A23539712", param);
                    }
                } else {
                    maxlenghtCount.setVisibility(View.GONE);
                }


            }
        });

        // Tags are added only after loadDetails has set cusDetailBean, so the bean is present
        // whenever a tag can be tapped.
        flowLayout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
            @Override
            public void OnTagClickListener(View view) {
                // Only a tag whose text is exactly 风险 reacts. The cast assumes every tag view in
                // the row is a TextView.
                if (view != null && "风险".equals(((TextView) view).getText().toString())) {
                    // 点击风险标签
                    // 打点
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("workerId", UserPreferenceUtils.getInstance(NewCusDongTaiActivity.this).getWorkerId());
                    param.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    param.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    param.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    param.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    param.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A58056704", param);
                    // An empty string from getFengxianContent means the customer has no risk
                    // messages.
                    String context = getFengxianContent();
                    if (TextUtils.isEmpty(context)) {
                        ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, "暂无风险项");
                        return;
                    }
                    // A new dialog is created for every tap; basicDialog keeps only the latest
                    // one.
                    basicDialog = new CusFxDialog(NewCusDongTaiActivity.this, context);
                    basicDialog.show();
                }
            }
        });

        // These callbacks only send analytics. The hide event also reports isEmpty as 0 for an
        // empty input box and 1 otherwise.
        KeyboardChangeListener.setListener(this,
                new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int oldHeight) {
                        if (cusDetailBean != null) {
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                            param.put("cid", cusDetailBean.getCustomerWorker().getCid());
                            param.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                            param.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                            param.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                            param.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                            DSAgent.onEvent("A40441088", param);
                        }
                    }

                    @Override
                    public void keyBoardHide(int oldHeight) {
                        if (cusDetailBean != null) {
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                            param.put("cid", cusDetailBean.getCustomerWorker().getCid());
                            param.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                            param.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                            param.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                            param.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                            param.put("isEmpty", TextUtils.isEmpty(inputContent.getText().toString()) ? "0" : "1");
                            DSAgent.onEvent("A29275136", param);
                        }
                    }

                });
        // These views are not kept as fields. They are looked up once here and routed into
        // onNoDoubleClick like the others.
        findViewById(R.id.left_btn).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.img_edit_name).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.right_btn).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.tw_genjin).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.jihua_genjin).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.addjiafang).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.addDaikan).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.addXuqiu).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.addhezuo).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.xuqiuList).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.kyhdq).setOnClickListener(mNoDoubleClickListener);
        xingbiao.setOnClickListener(mNoDoubleClickListener);
        telbtn.setOnClickListener(mNoDoubleClickListener);
        morebtn.setOnClickListener(mNoDoubleClickListener);
        dongtailayout.setOnClickListener(mNoDoubleClickListener);
        daikanDataLayout.setOnClickListener(mNoDoubleClickListener);
        weituoDataLayout.setOnClickListener(mNoDoubleClickListener);
        // 解决多层滑动冲突
        topviewpage.setClipChildren(false);
        //跟进
        submitGenjin.setOnClickListener(mNoDoubleClickListener);
        // Pull-to-refresh is enabled only in the fully expanded state. The collapsed and
        // in-between states disable it, and only the collapsed state turns off nested scrolling in
        // the dynamics page and sets isClose.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    Log.d("============", "展开状态" + appBarLayout.getY());
                    topview.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    if (dongTaiFragment != null) {
                        dongTaiFragment.setNestedScrollingEnabled(true);
                    }
                    customRefreshLayout.setEnabled(true);
                    isClose = false;
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    topview.setBackgroundColor(Color.parseColor("#ffffff"));
                    if (dongTaiFragment != null) {
                        dongTaiFragment.setNestedScrollingEnabled(false);
                    }
                    Log.d("============", "折叠状态" + appBarLayout.getY());
                    customRefreshLayout.setEnabled(false);
                    isClose = true;

                } else {
                    //中间状态
                    topview.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    if (dongTaiFragment != null) {
                        dongTaiFragment.setNestedScrollingEnabled(true);
                    }
                    isClose = false;
                    customRefreshLayout.setEnabled(false);
                    Log.d("============", "中间状态" + appBarLayout.getY());
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout) {

            }
        });

        // Refresh starts enabled, before the app bar has reported any state.
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads without the loading dialog; loadDetails stops the spinner
                // on every outcome.
                loadDetails(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });


        // While a finger drags the requirement carousel, refresh is disabled so the drag cannot
        // start a pull refresh. Lifting or cancelling the touch enables it again.
        topviewpage.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        customRefreshLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        customRefreshLayout.setEnabled(true);
                        break;
                    default:
                        break;
                }

                // Returning false leaves the event to the pager, so paging still works.
                return false;
            }
        });
    }

    /**
     * Lets other components holding this activity read whether the header is collapsed, as last
     * reported by the app bar listener.
     */
    public boolean isClose() {
        return isClose;
    }

    /**
     * 初始化 fragment
     */
    private void initFragment() {
        // After the first build only the dynamics page is refreshed, so a later change in IM
        // authority does not add or remove the chat page.
        if (fragments != null && fragments.size() != 0) {
            if (dongTaiFragment != null) {
                dongTaiFragment.refshDataView();
            }
            return;
        }
        fragments = new ArrayList<>();
        // The chat page needs IM authority equal to 1 and a non-empty IM account id. Otherwise the
        // pager holds only the dynamics page and setImGoNo is called on the title.
        if (cusDetailBean.getHasImAuthority() == 1 && !TextUtils.isEmpty(cusDetailBean.getYxId())) {
            // Looks up the recent contact for the account before the chat page is created.
            getRecent(cusDetailBean.getYxId());
            dongTaiFragment = new DongTaiFragment();
            dongTaiFragment.setCid(cid);
            dongTaiFragment.setCusDetailBean(cusDetailBean);
            fragments.add(dongTaiFragment);
            messageFragment = fragment(cusDetailBean.getYxId());
            fragments.add(messageFragment);
        } else {
            dongTaiFragment = new DongTaiFragment();
            dongTaiFragment.setCid(cid);
            dongTaiFragment.setCusDetailBean(cusDetailBean);
            fragments.add(dongTaiFragment);
            cuspageTitleVis.setImGoNo();
        }
        // The adapter receives this list, so pages keep the order in which they were added:
        // dynamics at 0 and, when present, chat at 1.
        CusDetailPagerAdapter cusDetailPagerAdapter = new CusDetailPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(cusDetailPagerAdapter);
    }

    /**
     * 在线资讯页面
     */
    private void selectImView() {
        // Runs whenever the chat page is chosen: header scrolling is switched on and the header is
        // collapsed.
        XiongXuGundong();
        appBarLayout.setExpanded(false);
    }

    /**
     * 设置viewPager指针
     */
    private void topViewPagePostion(List<RequireListBean> resultQueryBeanList) {
        // Clears the dots from an earlier load so a refresh does not append a second set.
        viewPagerPostion.removeAllViews();
        imageViewList = new ArrayList<>();
        for (int i = 0; i < resultQueryBeanList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.view_xu_postion);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            // Each dot is 12 dp wide and wraps its height (-2 is WRAP_CONTENT). For three
            // requirements the row holds three dots, with only the first selected to match
            // carousel page 0.
            int w = DensityUtil.dip2px(12);
            LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(w, -2);
            l1.setMargins(0, 0, 0, 0);
            imageView.setLayoutParams(l1);
            if (i == 0) {
                imageView.setSelected(true);
            }
            imageView.setTag(i);
            imageViewList.add(imageView);
            viewPagerPostion.addView(imageViewList.get(i));
        }
    }

    /**
     * 初始化基本信息
     */
    private void initBasicInfo() {
        // Without a customerWorker record the header is left as it was.
        if (cusDetailBean.getCustomerWorker() != null) {
            String remarkName = cusDetailBean.getCustomerWorker().getRemarkName();
            // Falls back to the user name when no remark name is set.
            remarkName = TextUtils.isEmpty(remarkName) ? cusDetailBean.getCustomerWorker().getUserName() : remarkName;
            top_text.setText(remarkName);
            if (cusDetailBean.getCustomerWorker().getRiskStatus() == 1) {
                //风险提示
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.fengxiantips_iocm);
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size here; without bounds the icon would not be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                top_text.setCompoundDrawables(drawable, null, null, null);
                top_text.setCompoundDrawablePadding(4);
                // Only risk customers get a clickable name; its click shows the risk message
                // dialog through onNoDoubleClick.
                top_text.setOnClickListener(mNoDoubleClickListener);
                // 曝光打点
                Map<String, String> param = new HashMap<String, String>();
                param.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                param.put("cid", cusDetailBean.getCustomerWorker().getCid());
                param.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                param.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                param.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                param.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A48341504", param);
            }
            // Online status 1 reveals the online tip; any other value leaves its visibility as it
            // was.
            if (cusDetailBean.getCustomerWorker().getOnlineStatus() == 1)// 在线
            {
                top_tips.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 初始化需求信息
     */
    private void initTopPage() {
        // A null requirement list counts as zero requirements.
        int size = cusDetailBean.getRequireList() == null ? 0 : cusDetailBean.getRequireList().size();
// 没有需求
        if (size == 0) {
            // With no requirement the placeholder is shown, and the method returns before the
            // exposure event is logged.
            noRequireLayout.setVisibility(View.VISIBLE);
            xuqiuLayout.setVisibility(View.GONE);
            viewPagerPostion.setVisibility(View.GONE);
            return;
        }
// 有需求
        noRequireLayout.setVisibility(View.GONE);
        viewPagerPostion.setVisibility(View.VISIBLE);
        // 埋点
        Map<String, String> param = new HashMap<String, String>();
        param.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        param.put("cid", cusDetailBean.getCustomerWorker().getCid());
        param.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
        param.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
        param.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
        param.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
        DSAgent.onEvent("A77272576", param);
// 只有一条需求
        if (size == 1) {
            // A single requirement uses the static card instead of the carousel, and no dots are
            // built.
            xuqiuLayout.setVisibility(View.VISIBLE);
            RequireListBean resultQueryBean0 = cusDetailBean.getRequireList().get(0);
            // Requirement type 3 swaps in the btnnobg variant of the share button, whose click
            // only explains that this type cannot share listings from here.
            if (resultQueryBean0.getRequireType() == 3) {
                xuqiubtnbg.setVisibility(View.GONE);
                btnnobg.setVisibility(View.VISIBLE);
            } else {
                xuqiubtnbg.setVisibility(View.VISIBLE);
                btnnobg.setVisibility(View.GONE);
            }
            xuqiutitle.setText(resultQueryBean0.getObjectiveStr());
            cityname.setText(resultQueryBean0.getPurposeCityNameStr());
            // A missing house type shows -- instead of an empty field.
            if (TextUtils.isEmpty(resultQueryBean0.getHouseTypeStr())) {
                huxing.setText("--");
            } else
                huxing.setText(resultQueryBean0.getHouseTypeStr());
            yusuan.setText(resultQueryBean0.getPriceStr());
        } else {
            // Two or more requirements use the carousel with one dot per card, and the single card
            // is hidden.
            xuqiuLayout.setVisibility(View.GONE);
            // 添加多条需求
            CusDetailPageAdapter cusDetailPageAdapter = new CusDetailPageAdapter(this, cusDetailBean.getRequireList(),
                    cusDetailBean.getCustomerWorker().getUserName(), cusDetailBean.getCustomerWorker().getUserSex(),cusDetailBean);
            topviewpage.setAdapter(cusDetailPageAdapter);
            topViewPagePostion(cusDetailBean.getRequireList());
            // Drops the listener from the previous load so that exactly one listener updates the
            // dots.
            if (topPageChangeListener != null) {
                topviewpage.removeOnPageChangeListener(topPageChangeListener);
            }
            topPageChangeListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int currentPostion) {
                    // Reads the current dot list rather than the outer count, since
                    // topViewPagePostion rebuilds it on each load.
                    int size = imageViewList == null ? 0 : imageViewList.size();
                    // Exactly one dot ends selected: on page 2 of three, dots 0 and 1 are cleared
                    // and dot 2 is set.
                    for (int i = 0; i < size; i++) {
                        // 非选中得布局
                        if (i != currentPostion) {
                            imageViewList.get(i).setSelected(false);

                        } else
                            imageViewList.get(i).setSelected(true);
                    }
                }
            };
            topviewpage.addOnPageChangeListener(topPageChangeListener);
        }
    }

    /**
     * 初始化浏览信息和带看信息
     */
    private void initCount() {
        // Also depends on detailDkAndLupan having been parsed, which holds because it is called
        // only after getDetailDkAndLupan stores a result.
        if (cusDetailBean == null)
            return;
        // Each of the three counts chooses between its data layout and a placeholder. A count of 0
        // shows the placeholder, whose tap only shows a toast.
        int dkCount = detailDkAndLupan.getDkCount();
        if (dkCount > 0) {
            daikanDataLayout.setVisibility(View.VISIBLE);
            nodaikan.setVisibility(View.GONE);
        } else {
            nodaikan.setVisibility(View.VISIBLE);
            daikanDataLayout.setVisibility(View.GONE);
        }
        if (detailDkAndLupan.getViewHistoryCount() > 0) {
            liuLanDataLayout.setVisibility(View.VISIBLE);
            noliulan.setVisibility(View.GONE);
        } else {
            noliulan.setVisibility(View.VISIBLE);
            liuLanDataLayout.setVisibility(View.GONE);
        }
        if (detailDkAndLupan.getCjLuPanCount() > 0) {
            weituoDataLayout.setVisibility(View.VISIBLE);
            noweituo.setVisibility(View.GONE);
        } else {
            noweituo.setVisibility(View.VISIBLE);
            weituoDataLayout.setVisibility(View.GONE);
        }
        // With no requirements, the tip text depends on browse history. Any history suggests
        // completing the requirement from it, no history prompts adding one, and each case logs
        // its own event.
        int size = cusDetailBean.getRequireList() == null ? 0 : cusDetailBean.getRequireList().size();
// 没有需求
        if (size == 0) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            param.put("cid", cusDetailBean.getCustomerWorker().getCid());
            param.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            param.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            param.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            param.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            // 有足迹
            if (detailDkAndLupan.getViewHistoryCount() > 0) {
                noxuqiudatatips.setText("该客户暂无有效需求，但是近一个月有乐有家网的浏览记录，快去获取客户需求并完善至系统，点击完善>>");
                DSAgent.onEvent("A86987776", param);
            } else {
                noxuqiudatatips.setText("目前该客户无有效需求，不能进行客户分群、客房配等操作，点击新增客户需求>>");
                DSAgent.onEvent("A82130176", param);
            }
        }
    }

    /**
     * 设置星标
     */
    private void initXingbiao() {
        // Star number 1 means starred: the button offers to cancel and shows the selected icon,
        // and any other value offers to star. The icon is applied with intrinsic bounds, so no
        // setBounds call is needed here.
        if (cusDetailBean.getCustomerWorker() != null && cusDetailBean.getCustomerWorker().getSignStarNumber() == 1) {
            xingbiao.setText("取消星标");
            Drawable drawable = getResources().getDrawable(R.mipmap.xingbiao_select);
            xingbiao.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            xingbiao.setText("星标");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_star_cancel);
            xingbiao.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * 加载详情
     */
    private void loadDetails(boolean showLoading) {
        // onResume and the access-verification success pass true; pull refresh and event-driven
        // reloads pass false to avoid the dialog.
        if (showLoading) {
            showLoadingDialog();
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("cid", cid);
        // Posts only the cid; the response holds the customer record together with its
        // requirements.
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/getDetailIncludeRequire";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(HttpRes result) {
                // Stopped first on every response so the refresh spinner never keeps spinning.
                customRefreshLayout.setRefreshing(false);
                if (result.isSuccess()) {
                    closeLoadDialog();
                    cusDetailBean = JSON.parseObject(result.getData(), CusDetailBean.class);
                    // An empty data payload leaves the screen as it was; the loading dialog is
                    // already closed at this point.
                    if (cusDetailBean == null) {
                        return;
                    }
                    // The tag row is cleared before CusTagViewUtils adds the current tags.
                    flowLayout.removeAllViews();
                    CusTagViewUtils.getIns().addTageView(mContext, cusDetailBean, flowLayout);
                    // Order matters: initFragment needs the new bean, and showZhiYin runs last
                    // because it may open the guide or start the survey request.
                    initFragment();
                    initBasicInfo();
                    initTopPage();
                    initXingbiao();
                    initDongTai();
                    showZhiYin();

                    // A follow-up reminder flag of 1 is cleared on the server as soon as the
                    // detail has loaded.
                    if (cusDetailBean.getCustomerWorker().getAlertFollow() == 1) {
                        updateOffAlert(1);
                    }
                    // showNumber 1 means the number may be dialled. The icon changes to match, and
                    // the phone click checks the same flag.
                    if (cusDetailBean.getCustomerWorker().getShowNumber() != 1) {
                        telbtn.setImageResource((R.mipmap.cus_detail_default_phone));
                    } else {
                        telbtn.setImageResource((R.mipmap.cus_detail_tel_b));
                    }
                    // Customers with source 19 whose phone access is not yet verified get a banner
                    // naming the last four digits of their first number, formatted by FormatUtil.
                    // If that customer has no phone number, the banner is left as it was; in all
                    // other cases it is hidden.
                    if (cusDetailBean.getCustomerWorker().getCsFrom() == 19 && cusDetailBean.getCustomerWorker().getAccessPhoneStatus() != 1) {
                        if (cusDetailBean.getCustomerWorker().getPhoneNumbers() != null && cusDetailBean.getCustomerWorker().getPhoneNumbers().size() > 0) {
                            mLayoutTipsSq.setVisibility(View.VISIBLE);
                            String phone = cusDetailBean.getCustomerWorker().getPhoneNumbers().get(0);
                            mTvAccessTipsContent.setText("乐有家网用户（" + FormatUtil.formatPhoneLast4(phone) + "）未授权，验证号码后才可录带看、录报备、录成交");
                        }
                    } else {
                        mLayoutTipsSq.setVisibility(View.GONE);
                    }
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, result.getErrorInfo());
                }
            }

            @Override
            public void _onError(String s) {
                customRefreshLayout.setRefreshing(false);
                closeLoadDialog();
                ToastUtil.showToast(NewCusDongTaiActivity.this, s);
            }

        });
    }

    /**
     * 初始化动态资讯
     */
    private void initDongTai() {
        // Returns once the marquee already holds items, so reloads do not restart the scroll or
        // update the red dot and strip.
        if (notice.getData() != null && notice.getData().size() != 0) {
            return;
        }
        // alertMatch 1 shows the red dot; updateOffAlert(2) hides it after the user opens the
        // matches.
        if (cusDetailBean.getCustomerWorker().getAlertMatch() == 1) {
            hasdongtai.setVisibility(View.VISIBLE);
        } else {
            hasdongtai.setVisibility(View.GONE);
        }
        List<MatchDynamicModelList> matchDynamicModelList = cusDetailBean.getMatchDynamicModelList();
        List<String> strings = new ArrayList<>();
        // No matches hides the whole strip. Otherwise each match's project name becomes one
        // marquee line, in list order.
        if (matchDynamicModelList == null || matchDynamicModelList.size() == 0) {
            dongtailayout.setVisibility(View.GONE);
        } else {
            // 有资讯
            // 资讯曝光打点
            Map<String, String> param = new HashMap<String, String>();
            param.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            param.put("cid", cusDetailBean.getCustomerWorker().getCid());
            param.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            param.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            param.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            param.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            DSAgent.onEvent("A75945984", param);
            // 需求资讯
            for (MatchDynamicModelList matchDynamicModelBean : matchDynamicModelList) {
                strings.add(matchDynamicModelBean.getLpName());
            }
            notice.setData(strings);
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        // All view clicks routed through the shared listener arrive here and are dispatched by
        // view id.
        int id = v.getId();
        // Back is handled before the bean check, so the user can leave while details are still
        // loading or have failed.
        if (id == R.id.left_btn) {
            onBackPressed();
            return;
        }
        // All other actions are refused with a toast until a load succeeds, including those that
        // do not read the bean.
        if (cusDetailBean == null) {
            ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, "客户详情加载失败，请稍后再试");
            return;
        }
        if (id == R.id.xingbiao) {
            if (cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast(this, "客户详情加载失败，请稍后");
                return;
            }
            Map<String, String> paramStar = new HashMap<String, String>();
            paramStar.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            paramStar.put("cid", cusDetailBean.getCustomerWorker().getCid());
            paramStar.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            paramStar.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            paramStar.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            paramStar.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            // The event id is chosen from the star state before the toggle.
            DSAgent.onEvent(cusDetailBean.getCustomerWorker().getSignStarNumber() == 1 ? "A54311168" : "A34880768", paramStar);
            // 已星标则取消，否则星标
            if (cusDetailBean.getCustomerWorker().getSignStarNumber() == 1) {
                // Flag 2 asks the server to unstar and flag 1 to star. The local state and the
                // button change only after the server confirms.
                xingbiao(2);
            } else {
                xingbiao(1);
            }
        } else if (id == R.id.right_btn) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            param.put("cid", cusDetailBean.getCustomerWorker().getCid());
            param.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            param.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            param.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            param.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            DSAgent.onEvent("A44420864", param);
            int cusType;
            CommPopWindow pop;
            // Both time flags non-zero selects menu type 2, otherwise type 1; for example
            // lookTimeMoreThen 1 with lukeTimeMoreThen 0 gives type 1. The VIP flag comes from
            // cusBean and is false while it is null.
            if (cusDetailBean.getLookTimeMoreThen() != 0 && cusDetailBean.getLukeTimeMoreThen() != 0) {
                cusType = 2;
                if (cusBean == null) {
                    pop = CommPopWindow.newInstance();
                    pop.showPopupWindow(this, v, ShortcutUtils.getCusDetailListShortCut(cusType, false), new MyCusShortcutListener());
                } else {
                    pop = CommPopWindow.newInstance();
                    pop.showPopupWindow(this, v, ShortcutUtils.getCusDetailListShortCut(cusType, cusBean.getHaveVip() == 1), new MyCusShortcutListener());
                }
            } else {
                cusType = 1;
                if (cusBean == null) {
                    pop = CommPopWindow.newInstance();
                    pop.showPopupWindow(this, v, ShortcutUtils.getCusDetailListShortCut(cusType, false), new MyCusShortcutListener());
                } else {
                    pop = CommPopWindow.newInstance();
                    pop.showPopupWindow(this, v, ShortcutUtils.getCusDetailListShortCut(cusType, cusBean.getHaveVip() == 1), new MyCusShortcutListener());
                }
            }
        } else if (id == R.id.nodaikan) {
            ToastUtil.showSingletonToast(this, "该客户暂无带看记录");
        } else if (id == R.id.daikanDataLayout) {
            // 带看打点
            Map<String, String> param0 = new HashMap<String, String>();
            param0.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            param0.put("cid", cusDetailBean.getCustomerWorker().getCid());
            param0.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            param0.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            param0.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            param0.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            DSAgent.onEvent("A19664384", param0);
            // The target screen is looked up by class name at run time. If the class is not found,
            // the exception is printed and nothing opens.
            try {
                Class c = Class.forName("com.belrario.oa.constomer.ui.washCustomer.LookHouseRecordOfCustomerActivity");
                Intent intent = new Intent(this, c);
                intent.putExtra("cid", cid);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.morebtn) { // 展开更多
            if (cusDetailBean != null) {
                Map<String, String> param1 = new HashMap<String, String>();
                param1.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                param1.put("cid", cusDetailBean.getCustomerWorker().getCid());
                param1.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                param1.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                param1.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                param1.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A70464512", param1);
            }
            // Toggles the panel and its overlay together. Opening also hides the keyboard, the
            // counterpart of the keyboard listener that closes the panel.
            if (moreLayout.getVisibility() == View.VISIBLE) {
                moreLayout.setVisibility(View.GONE);
                root.setVisibility(View.GONE);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
                root.setVisibility(View.VISIBLE);
                SystemUtils.hideKeyBoard(this);
            }
        } else if (id == R.id.tw_genjin) { // 图文跟进
            if (cusDetailBean != null) {
                Map<String, String> param11 = new HashMap<String, String>();
                param11.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                param11.put("cid", cusDetailBean.getCustomerWorker().getCid());
                param11.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                param11.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                param11.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                param11.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                param11.put("isEmpty", TextUtils.isEmpty(inputContent.getText().toString()) ? "0" : "1");
                DSAgent.onEvent("A75030528", param11);
            }
            Intent intent = new Intent(this, TWActivity.class);
            intent.putExtra("cid", cid);
            // Waits for a result: RESULT_OK in onActivityResult shows the upload banner and starts
            // the upload service if it is not running.
            startActivityForResult(intent, RESOULT_TW);
        } else if (id == R.id.addjiafang) {

            if (cusDetailBean != null) {
                Map<String, String> param2 = new HashMap<String, String>();
                param2.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                param2.put("cid", cusDetailBean.getCustomerWorker().getCid());
                param2.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                param2.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                param2.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                param2.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A70340352", param2);
            }

            Intent intent2 = new Intent(this, AddJiaFangActivity.class);
            intent2.putExtra("cid", cid);
            startActivity(intent2);
        } else if (id == R.id.jihua_genjin) {
            if (cusDetailBean != null) {
                Map<String, String> param22 = new HashMap<String, String>();
                param22.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                param22.put("cid", cusDetailBean.getCustomerWorker().getCid());
                param22.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                param22.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                param22.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                param22.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                param22.put("isEmpty", TextUtils.isEmpty(inputContent.getText().toString()) ? "0" : "1");
                DSAgent.onEvent("A22494464", param22);
            }
            // Index 7 of this list is treated as today. It gets the 今天 label, and setSelectOption
            // below preselects selectTimeInt[0], which is 7 unless the default time is tomorrow.
            options1Items = DateUtil.dataFormatList(-7, 16);
            options1Items.get(7).setCurrentDay("今天");
            // Hours come from DateUtil, and minutes are limited to the half hours 00 and 30.
            options2Items = DateUtil.getHourDay();
            // options3Items is a field reused every time the picker opens, so it is cleared before
            // refilling; otherwise it would grow by two entries each time.
            options3Items.clear();
            options3Items.add("00");
            options3Items.add("30");
            // Must run after options1Items is set, because it searches that list for the default
            // date.
            setStartTime();
            MyFollowupPlanTimeDialog timePickerView = new MyFollowupPlanTimeDialog.Builder(this)
                    .setCancelOutside(true)
                    .setShowCancel(false)
                    .setShowConfirm(true)
                    .setShowTitle(true)
                    .setShowRemark(true)
                    .setTitleContent("计划跟进")
                    .setSize_Content(18)
                    .setTextColorCenter(getResources().getColor(R.color.C2_000000))
                    .setTextColorOut(getResources().getColor(R.color.color_808080))
                    .setLabel("", "", "")
                    .setLinkage(false)
                    .setCenterLabel(false)
                    .setCyclic(true, true, true)
                    .setSelectOption(selectTimeInt[0], selectTimeInt[1], selectTimeInt[2])
                    .setLineSpacingMultiplier(2.0f)
                    .setDividerColor(getResources().getColor(R.color.C6_line))
                    .setOnFollowupDialogListener(new MyFollowupPlanTimeDialog.OnFollowupDialogListener() {
                        //点击确定按钮调用
                        @Override
                        public void OnConfirm(int[] selectTime) {
                            // Turns the index triple into the dash form: a date entry with year Y,
                            // month 3 and day 5, hour index 9 and minute index 1 becomes Y-03-05
                            // 09:30, which saveSchedule then sends.
                            followupTime = getTime(selectTime[0], selectTime[1], selectTime[2], 1);

                            saveSchedule();
                        }

                        @Override
                        public void OnRemark(int[] selectTime) {
                            // The remark screen gets the same choice in the 年月日 form together with
                            // cusBean; nothing is saved from this activity on this path.
                            followupTime = getTime(selectTime[0], selectTime[1], selectTime[2], 2);
                            Intent intent = new Intent(NewCusDongTaiActivity.this, FollowupPlanRemarkActivity.class);
                            intent.putExtra("time", followupTime);
                            intent.putExtra("cusBean", cusBean);
                            startActivity(intent);
                        }

                        @Override
                        public void OnCancel() {

                        }


                    })
                    .build();


            // The three columns are attached after build, and the preselected indexes computed by
            // setStartTime refer to these lists.
            timePickerView.setNPicker(options1Items, options2Items, options3Items);
            timePickerView.show();
        } else if (id == R.id.addDaikan) {
            // 带看打点
            if (cusDetailBean != null) {
                Map<String, String> param24 = new HashMap<String, String>();
                param24.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                param24.put("cid", cusDetailBean.getCustomerWorker().getCid());
                param24.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                param24.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                param24.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                param24.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A00363776", param24);

                Intent intent5 = new Intent(this, AddDaikanActivity.class);
                // The showing screen gets a fresh entity built from the loaded bean, not cusBean.
                intent5.putExtra("cusBean", clientChild());
                startActivity(intent5);
            }
            else
            {
                ToastUtil.showSingletonToasts("客户详情获取失败");
            }
        } else if (id == R.id.addXuqiu) {
            // 打点
            if (cusDetailBean != null) {
                Map<String, String> param25 = new HashMap<String, String>();
                param25.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                param25.put("cid", cusDetailBean.getCustomerWorker().getCid());
                param25.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                param25.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                param25.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                param25.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A21998592", param25);
            }

            Intent addXuqiuIntent = new Intent(this, NewAddCustomerActivity.class);
            // pageType 1 opens the editor in add mode; the edit icon uses 2 together with a
            // requirement id.
            addXuqiuIntent.putExtra("pageType", 1);
            addXuqiuIntent.putExtra("cid", cid);
            startActivity(addXuqiuIntent);
        } else if (id == R.id.addhezuo) { // 合作共享
            // 埋点
            if (cusDetailBean != null) {
                Map<String, String> param2 = new HashMap<String, String>();
                param2.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                param2.put("cid", cusDetailBean.getCustomerWorker().getCid());
                param2.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                param2.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                param2.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                param2.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A56216320", param2);
                // Opens the share screen by class name; any failure, including a missing class, is
                // caught and produces no message.
                try {
                    Class c = Class.forName("com.belrario.oa.client.activity.SendConnectActivity");
                    Intent intent1 = new Intent(this, c);
                    intent1.putExtra("client", clientChild());
                    intent1.putExtra("pageType", 1);
                    intent1.putExtra("source", "customer");
                    startActivity(intent1);
                } catch (Exception e) {

                }
            }
            else {
                ToastUtil.showSingletonToasts("客户详情获取失败");
            }
        } else if (id == R.id.xuqiuList) {
            // 打点
            if (cusDetailBean != null) {
                Map<String, String> param0 = new HashMap<String, String>();
                param0.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                param0.put("cid", cusDetailBean.getCustomerWorker().getCid());
                param0.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                param0.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                param0.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                param0.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A82045440", param0);
            }
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            Intent intent3 = new Intent(this, DemandListActivity.class);
            intent3.putExtra("cid", cid);
            intent3.putExtra("cusSex", cusDetailBean.getCustomerWorker().getUserSex());
            intent3.putExtra("cusName", cusDetailBean.getCustomerWorker().getUserName());
            // Falls back to 0 when the counts have not been loaded.
            intent3.putExtra("viewHistoryCount", detailDkAndLupan != null ? detailDkAndLupan.getViewHistoryCount() : 0);
            startActivity(intent3);
        } else if (id == R.id.weituoDataLayout) { // 成交放盘
            Map<String, String> param14 = new HashMap<String, String>();
            param14.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            param14.put("cid", cusDetailBean.getCustomerWorker().getCid());
            param14.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            param14.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            param14.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            param14.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            DSAgent.onEvent("A32910592", param14);
            try {
                Class c = Class.forName("com.belrario.oa.constomer.ui.ChengjiaoFangpanActivity");
                Intent intent4 = new Intent(this, c);
                intent4.putExtra("customerId", cid);
                startActivity(intent4);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.noweituo) {
            ToastUtil.showSingletonToast(this, "该客户暂无成交放盘记录");
        } else if (id == R.id.dongtailayout) {
            // 相关动态数量布局
            Map<String, String> param16 = new HashMap<String, String>();
            param16.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            param16.put("cid", cusDetailBean.getCustomerWorker().getCid());
            param16.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            param16.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            param16.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            param16.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            DSAgent.onEvent("A76609280", param16);
            // Shows the matched houses, cached after the first fetch, and asks the server to clear
            // the match red dot.
            loadDongtaiHouse();
            updateOffAlert(2);
        } else if (id == R.id.telbtn) { // 电话
            // 埋点
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            if (cusDetailBean != null) {
                Map<String, String> param3 = new HashMap<String, String>();
                param3.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                param3.put("cid", cusDetailBean.getCustomerWorker().getCid());
                param3.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                param3.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                param3.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                param3.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A96293632", param3);
            }
            // When the number may not be shown, the server-provided message is displayed instead
            // of dialling.
            if (cusDetailBean.getCustomerWorker().getShowNumber() != 1) {
                CusDialogUtil.showTips(this, cusDetailBean.getCustomerWorker().getShowMsg(), "", cusDetailBean.getCustomerWorker().getCid());
                return;
            }
            List<String> showNumbers = cusDetailBean.getCustomerWorker().getShowNumbers();
            // Viewing is recorded on the server only when there is at least one number.
            if (showNumbers != null && showNumbers.size() != 0) {
                // 标记已经看了
                lookNumber();
            }
            CusTelMethod cusTelMethod = new CusTelMethod();
            // CusTelMethod receives showNumbers and takes over the choice and the dialling.
            cusTelMethod.userTel(this, showNumbers, 1, getSupportFragmentManager());
        } else if (id == R.id.liuLanDataLayout) { // 足迹
            Map<String, String> param15 = new HashMap<String, String>();
            param15.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            param15.put("cid", cusDetailBean.getCustomerWorker().getCid());
            param15.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            param15.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            param15.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            param15.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            DSAgent.onEvent("A10612480", param15);
            try {
                Class c = Class.forName("com.belrario.oa.constomer.ui.BrowseTrajectActivity");
                Intent intent6 = new Intent(this, c);
                intent6.putExtra("customerId", cid);
                startActivity(intent6);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.submitGenjin) { // 跟进
            if (cusDetailBean != null) {
                Map<String, String> param2 = new HashMap<String, String>();
                param2.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                param2.put("cid", cusDetailBean.getCustomerWorker().getCid());
                param2.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                param2.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                param2.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                param2.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A89321984", param2);
            }
            String inputStr = inputContent.getText().toString();
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtil.showSingletonToast(this, "未输入跟进内容");
                return;
            } else {
                // Only plain spaces and newlines are removed, and the stripped text is what gets
                // submitted: 看 房 followed by a newline becomes 看房, while input made only of spaces
                // and newlines is rejected.
                inputStr = inputStr.replace(" ", "");
                inputStr = inputStr.replace("\n", "");
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showSingletonToast(this, "未输入跟进内容");
                    return;
                } else {
                    wenbenGenjin(inputStr);
                }
            }
        } else if (id == R.id.noRequireLayout) {
            Intent intentAddCustomer = new Intent(NewCusDongTaiActivity.this, NewAddCustomerActivity.class);
            intentAddCustomer.putExtra("pageType", 1);
            intentAddCustomer.putExtra("cid", cid);
            startActivity(intentAddCustomer);
        } else if (id == R.id.top_text) {
            // 风险跳转
            Map<String, String> param6 = new HashMap<String, String>();
            param6.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            param6.put("cid", cusDetailBean.getCustomerWorker().getCid());
            param6.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            param6.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            param6.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            param6.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            DSAgent.onEvent("A57393408", param6);
            String context = getFengxianContent();
            if (TextUtils.isEmpty(context)) {
                ToastUtil.showSingletonToast(this, "暂无风险项");
                return;
            }
            basicDialog = new CusFxDialog(this, context);
            basicDialog.show();
        } else if (id == R.id.yaoqingxiazai) {
            yaoqingzhuce();
        } else if (id == R.id.editicon) {
            Map<String, String> param7 = new HashMap<String, String>();
            param7.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            param7.put("cid", cusDetailBean.getCustomerWorker().getCid());
            param7.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            param7.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            param7.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            param7.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            DSAgent.onEvent("A96039680", param7);
            Intent intent = new Intent(mContext, NewAddCustomerActivity.class);
            intent.putExtra("pageType", 2); // 修改需求
            // Reads the first requirement, so the list must be non-empty when the edit icon is
            // tapped.
            intent.putExtra("cid", cusDetailBean.getRequireList().get(0).getCid());
            intent.putExtra("requireId", cusDetailBean.getRequireList().get(0).getId());
            mContext.startActivity(intent);
        } else if (id == R.id.sendbaogao) {
            Map<String, String> param712 = new HashMap<String, String>();
            param712.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            param712.put("cid", cusDetailBean.getCustomerWorker().getCid());
            param712.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            param712.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            param712.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            param712.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            DSAgent.onEvent("A05091584", param712);

            // Type 3 opens the analysis report for the first requirement by its id; other types
            // open AddHouseXqfxbgActivity with the requirement bean passed as a serializable
            // extra.
            if (cusDetailBean.getRequireList().get(0).getRequireType() == 3) {
                // 需求分析报告
                Intent intent7 = new Intent(mContext, XuQiuFenXiBaoGaoActivity.class);
                intent7.putExtra("dynamicId",cusDetailBean.getRequireList().get(0).getId());
                intent7.putExtra("cid",cusDetailBean.getRequireList().get(0).getCid());
                intent7.putExtra("cusName", cusDetailBean.getCustomerWorker().getUserName());
                intent7.putExtra("cusSex", cusDetailBean.getCustomerWorker().getUserSex());
                mContext.startActivity(intent7);
            } else {
                Intent intent7 = new Intent(mContext, AddHouseXqfxbgActivity.class);
                intent7.putExtra("requireListBean", (Serializable) cusDetailBean.getRequireList().get(0));
                intent7.putExtra("cusName", cusDetailBean.getCustomerWorker().getUserName());
                intent7.putExtra("cusSex", cusDetailBean.getCustomerWorker().getUserSex());
                mContext.startActivity(intent7);
            }
        } else if (id == R.id.btnbg) {

            Map<String, String> param71222 = new HashMap<String, String>();
            param71222.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            param71222.put("cid", cusDetailBean.getCustomerWorker().getCid());
            param71222.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            param71222.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            param71222.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            param71222.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            DSAgent.onEvent("A09949184", param71222);

            // Same rule as the card's other share button: type 3 requirements cannot share
            // listings from here, so only other types reach the list screen.
            RequireListBean resultQueryBean0 = cusDetailBean.getRequireList().get(0);
            if (resultQueryBean0.getRequireType() == 3) {
                ToastUtil.showSingletonToast(this,"购新房需求暂不支持从客源分享房源给客户");
                return;
            }
            Intent shareHouseIntent = new Intent(mContext, ShareHouseListActivity.class);
            shareHouseIntent.putExtra("requireId", resultQueryBean0.getId());
            shareHouseIntent.putExtra("cid", resultQueryBean0.getCid());
            shareHouseIntent.putExtra("requireType", resultQueryBean0.getRequireType());
            shareHouseIntent.putExtra("require", resultQueryBean0);
            mContext.startActivity(shareHouseIntent);
        } else if (id == R.id.btnnobg) {
            ToastUtil.showSingletonToast(this,"购新房需求暂不支持从客源分享房源给客户");
        } else if (id == R.id.tv_goto_access) {
            showAccess();
        } else if (id == R.id.layout_upload_tips) {
            // A tap resumes a stopped upload; while the service is already running it does
            // nothing.
            if (!isUploading()) {
                startUpload();
            }
        } else if (id == R.id.root) {
            ToastUtil.showSingletonToast("");
            // Tapping the overlay hides the open panel together with the overlay itself.
            if (moreLayout.getVisibility() == View.VISIBLE) {
                moreLayout.setVisibility(View.GONE);
                root.setVisibility(View.GONE);
            }
        } else if (id == R.id.img_edit_name) {
            //修改备注名
            if (cusDetailBean.getCustomerWorker() != null) {
                String remarkName = cusDetailBean.getCustomerWorker().getRemarkName();
                showEditFragment(TextUtils.isEmpty(remarkName) ? "" : remarkName);
            }
            // The keyboard is requested 200 ms after the dialog is shown rather than at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SystemUtils.showInput(NewCusDongTaiActivity.this);
                }
            }, 200);
        } else if (id == R.id.kyhdq) {
            // 客源互动圈
            Map<String, String> param9 = new HashMap<String, String>(2);
            param9.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            DSAgent.onEvent("A74034176", param9);
            // Whether the publish screen opens depends on the server check in checkHDQStatus.
            checkHDQStatus();
        }
    }
    /**
     * Kept so editName can close the dialog once the server accepts the new name; a failed save
     * leaves it open for another try.
     */
    BaseDialogFragment mBaseDialogFragment;
    /**
     * Opens a dialog for editing the remark name. It cannot be closed by the back key or an
     * outside tap, only by the close icon or a successful save.
     */
    private void showEditFragment(final String cusNameStr) {
        mBaseDialogFragment = new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.cus_dialog_edit_name, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment fragment) {
                        ImageView imgClose = view.findViewById(R.id.img_close);
                        final ContainsEmojiEditText mTvContent = view.findViewById(R.id.tv_content);
                        mTvContent.setText(cusNameStr);
                        // The cursor goes to the end of the prefilled name.
                        mTvContent.setSelection(mTvContent.getText().toString().length());
                        // Input is filtered through StringUtils with a limit of 50.
                        StringUtils.filterStringsWhithEmpty(mTvContent, 50);
                        TextView btnYes = view.findViewById(R.id.btn_yes);
                        imgClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });
                        btnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // The name must contain something other than whitespace, though
                                // the untrimmed text is what gets saved.
                                if (!TextUtils.isEmpty(mTvContent.getText().toString()) && mTvContent.getText().toString().trim().length() > 0) {
                                    //违禁词
                                    List<String> onStringToList = StringUtils.onStringToList("猪,狗,病,逼,麻痹,傻逼,煞笔", ",");
                                    StringBuffer stringBuffer = new StringBuffer();
                                    for (String str : onStringToList) {
                                        if (mTvContent.getText().toString().contains(str)) {
                                            stringBuffer.append(str);
                                            stringBuffer.append("、");
                                        }
                                    }
                                    if (!TextUtils.isEmpty(stringBuffer.toString())) {
                                        // substring drops the trailing 、, so with two hits X and Y
                                        // the toast reads 备注名不能含有：X、Y，请修改.
                                        ToastUtil.showSingletonToast("备注名不能含有：" + stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1) + "，请修改", true);
                                        return;
                                    }
                                    editName(mTvContent.getText().toString());

                                } else {
                                    ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, "请输入备注名");
                                }
                            }
                        });
                    }
                })
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .create();
        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }
    /**
     * Saves the remark name. On success the header and the cached bean both take the new value, so
     * the next edit dialog starts from it.
     */
    private void editName(final String remrzkName) {
        showLoadingDialog();
        Map<String, String> param = new HashMap<String, String>();
        param.put("cid", cid);
        param.put("remarkName", remrzkName);
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/updateRemarkName";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(HttpRes result) {
                closeLoadDialog();
                if (result.isSuccess()) {
                    mBaseDialogFragment.dismiss();
                    ToastUtil.showSingletonToasts("修改备注名成功");
                    top_text.setText(remrzkName);
                    if (cusDetailBean != null && cusDetailBean.getCustomerWorker() != null) {
                        cusDetailBean.getCustomerWorker().setRemarkName(remrzkName);
                    }
                } else {
                    ToastUtil.showToast(NewCusDongTaiActivity.this, result.getErrorMsg());
                }
            }

            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showToast(NewCusDongTaiActivity.this, s);
            }

        });
    }

    /**
     * Opens the phone verification dialog for the customer. The first entry of the phone list is
     * read, so the list must not be empty.
     */
    private void showAccess() {
        CusPhoneAccessDialogFragment cusGroupSettingDialogFragment = new CusPhoneAccessDialogFragment.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .setCid(cid)
                .setSource("0")
                .setOnResoult(new CusPhoneAccessDialogFragment.OnCommit() {
                    @Override
                    public void onResult(HttpRes res) {
                        // The dialog reports the start of its request through onPost and the end
                        // through onResult or onError, and those callbacks drive the loading
                        // dialog.
                        closeLoadDialog();
                        boolean success = res.isSuccess();
                        if (success) {
                            ToastUtil.showSingletonToasts("验证成功");
                            // Local copies are marked verified and the banner hidden at once; then
                            // details reload with the loading dialog.
                            cusDetailBean.getCustomerWorker().setAccessPhoneStatus(1);
                            mLayoutTipsSq.setVisibility(View.GONE);
                            if (cusBean != null) {
                                cusBean.setAccessPhoneStatus(1);
                            }
                            loadDetails(true);
                        } else {
                            // Error code -1 means the entered number did not match: its dialog's
                            // button 1 reopens verification. Any other error is shown as a toast.
                            if ("-1".equals(res.getErrorCode())) {
                                BasicMyDialog basicMyDialog = new BasicMyDialog(NewCusDongTaiActivity.this);
                                basicMyDialog.setCancelable(false);
                                basicMyDialog.setEanbleBackKey(false);
                                basicMyDialog.setMytitle("验证失败");
                                String notive = "所输号码与客户真实号码不符，验证失败";
                                basicMyDialog.setMsg(notive);
                                basicMyDialog.setCancelText("取消");
                                basicMyDialog.setOkText("再试一次");
                                basicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
                                basicMyDialog.setCancelTextColor(Color.parseColor("#333333"));
                                basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                    @Override
                                    public void onClick(int whichBtn, BasicMyDialog myDialog) {
                                        // 1 为“再试一次”
                                        if (whichBtn == 1) {
                                            showAccess();
                                        }
                                    }
                                });
                                basicMyDialog.show();
                            } else {
                                ToastUtil.showToast(mContext, res.getErrorInfo());
                            }
                        }
                    }

                    @Override
                    public void onPost() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onError() {
                        closeLoadDialog();
                    }
                })
                .setPhone(cusDetailBean.getCustomerWorker().getPhoneNumbers().get(0))
                .create();
        cusGroupSettingDialogFragment.show(this.getSupportFragmentManager(), CusPhoneAccessDialogFragment.class.getSimpleName());
    }

    /**
     * 邀请注册
     */
    private void yaoqingzhuce() {
        // 主动注册打点
        String workId = UserPreferenceUtils.getInstance(this).getWorkerId();
        // The invitation URL carries the worker id as userName plus fixed type, source and from
        // values. The ARouter route opens it, then an event with the worker and customer ids is
        // logged.
        String url = HostManage.getBaseUrl(this) + "/wechat/invite/toInvite/?userName=" + workId + "&userType=1&sourceType=7&from=7";
        ARouter.getInstance().build("/main/app/invitationregistration").withString("url", url).navigation();
        HashMap<String, String> param = new HashMap<>();
        param.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        param.put("cid", cid);
        DSAgent.onEvent("A35585792", param);
    }

    /**
     * 获取风险项
     *
     * @return
     */
    private String getFengxianContent() {
        // Joins the risk messages with newlines and no trailing one: two messages A and B give A,
        // newline, B. A null or empty list yields an empty string, which callers read as no risk.
        StringBuffer sb = new StringBuffer();
        List<String> data = cusDetailBean.getCustomerWorker().getRiskMsgList();
        if (data == null || data.size() == 0) {
            return sb.toString();
        }
        for (int i = 0; i < data.size(); i++) {
            if (i + 1 == data.size()) {
                sb.append(data.get(i));
            } else {
                sb.append(data.get(i));
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * 构建客户公共参数
     */
    private CusListEntity clientChild() {
        // Builds a fresh CusListEntity from the loaded customerWorker for hand-off to other
        // screens; the cid comes from the activity rather than the record. It needs a loaded bean
        // with a customerWorker.
        CustomerWorkerBean customerWorker = cusDetailBean.getCustomerWorker();
        CusListEntity entity = new CusListEntity();
        entity.setUserName(customerWorker.getUserName()); //客户姓名
        entity.setUserSex(customerWorker.getUserSex());  //客户性别
        entity.setCsFrom(customerWorker.getCsFrom());
        entity.setCsStatus(customerWorker.getCsStatus());
        entity.setAccessPhoneStatus(customerWorker.getAccessPhoneStatus());
        entity.setSpeedPinStatus(customerWorker.getSpeedPinStatus());
        entity.setCid(cid);
        entity.setPhoneNumbers(customerWorker.getPhoneNumbers()); //电话列表
        entity.setAreaPhoneNumbers(customerWorker.getAreaPhoneNumbers());
        return entity;
    }

    /**
     * 根据手机号获取线上用户信息
     *
     * @param phone
     */
    private void getUserInfoFromNewPhone(final String phone) {
        // Looks up the online user for a phone number and opens the preference screen with its
        // user id, city code and type.
        showLoadingDialog();
        Map<String, String> param = new HashMap<String, String>();
        param.put("phone", phone);
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/get-user-info-phone";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showToast(NewCusDongTaiActivity.this, s);
            }

            @Override
            public void onResponse(HttpRes result) {
                closeLoadDialog();
                if (result.isSuccess()) {
                    // A null data payload means no online user was found.
                    if (result.getData() == null) {
                        ToastUtil.showSingletonToast("该客户暂无线上偏好数据");
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(result.getData());
                        String userId = "";
                        String cityCode = "";
                        int type = 0;
                        // userId and cityCode are required, and a missing one is reported as no
                        // online data. A blank city code is normalised to empty, and type is
                        // optional with a default of 0.
                        try {
                            userId = obj.getString("userId");
                            cityCode = obj.getString("cityCode");
                            if (TextUtil.isEmptyContent(cityCode)) {
                                cityCode = "";
                            }
                            try {
                                type = obj.getInt("type");
                            } catch (JSONException ex) {
                                type = 0;
                            }
                        } catch (JSONException ex) {
                            ToastUtil.showSingletonToast("该客户暂无线上偏好数据");
                            return;
                        }
                        ARouter.getInstance().build("/app/ShakeUserInfoActivity")
                                .withString("userId", userId)
                                .withString("cityCode", cityCode)
                                .withInt("type", type)
                                .navigation(NewCusDongTaiActivity.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, result.getErrorInfo());
                }
            }

        });
    }

    /**
     * 文字跟进
     *
     * @param inputStr
     */
    private void wenbenGenjin(final String inputStr) {
        showLoadingDialog();
        Map<String, String> param = new HashMap<String, String>();
        param.put("customerId", cid + "");
        param.put("fwContent", inputStr + "");
        param.put("fwWorkerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        param.put("fwWorkerName", UserPreferenceUtils.getInstance(this).getWorkerName());
        param.put("cname", cusDetailBean.getCustomerWorker().getUserName());
        // The pin checkbox sends isTop as 1 or 0; type is fixed to 1 for text follow-ups.
        param.put("isTop", zhidingbtn.isChecked() ? "1" : "0");
        param.put("type", "1");
        param.put("sex", cusDetailBean.getCustomerWorker().getUserSex() + "");
        String url = HostManage.getBaseUrl(this) + "/kyapi/followRecord/saveFollowRecord";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(HttpRes result) {
                closeLoadDialog();
                if (result.isSuccess()) {
                    // Clearing the box fires the text watcher, which brings back the more and
                    // phone buttons.
                    inputContent.setText("");
                    // A server message in data is shown instead of the default success text.
                    if (!TextUtils.isEmpty(result.getData())) {
                        ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, result.getData());
                    } else
                        ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, "录入跟进成功");
                    SystemUtils.hideKeyBoard(NewCusDongTaiActivity.this);
                    // Reloads the dynamics list so the new follow-up appears. dongTaiFragment
                    // exists because initFragment ran in the same load that set cusDetailBean.
                    dongTaiFragment.refshData();
                } else {
                    ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, result.getErrorInfo());
                }
            }

            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showToast(NewCusDongTaiActivity.this, s);
            }

        });
    }

    /**
     * 星标
     */
    private void xingbiao(final int flag) {
        // Flag 1 stars and 2 unstars. Success stores 1 or 0 as the star number and redraws the
        // button; a failure or network error leaves the state unchanged and shows a failure toast.
        Map<String, String> param = new HashMap<String, String>();
        param.put("signStar", flag + "");
        param.put("cid", cid + "");
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/signStar";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    if (flag == 1) {
                        ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, "星标成功");
                        cusDetailBean.getCustomerWorker().setSignStarNumber(1);
                    } else {
                        ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, "取消星标成功");
                        cusDetailBean.getCustomerWorker().setSignStarNumber(0);
                    }
                    initXingbiao();
                } else {
                    if (flag == 1) {
                        ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, "星标失败");
                    } else {
                        ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, "取消星标失败");
                    }
                }
            }

            @Override
            public void _onError(String s) {
                // A network error shows the error text and then the failure message.
                ToastUtil.showToast(NewCusDongTaiActivity.this, s);
                if (flag == 1) {
                    ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, "星标失败");
                } else
                    ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, "取消星标失败");
            }

        });
    }

    /**
     * 清除小红点
     */

    private void cancleRed() {
        // Sends an empty id and type to the same endpoint as updateOffAlert. The response is not
        // acted on, and only errors are shown.
        Map<String, String> param = new HashMap<String, String>();
        param.put("id", "");
        param.put("type", "");
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/updateOffAlert";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(HttpRes result) {
                result.isSuccess();
            }

            @Override
            public void _onError(String s) {
                ToastUtil.showToast(NewCusDongTaiActivity.this, s);
            }

        });
    }

    /**
     * 更新红点状态
     *
     * @param type 1 跟进提醒红点，2 匹配资讯小红点
     */
    private void updateOffAlert(final int type) {
        Map<String, String> param = new HashMap<String, String>();
        // Uses the customerWorker record's own id, not the cid.
        param.put("id", cusDetailBean.getCustomerWorker().getId() + "");
        param.put("type", type + "");
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/updateOffAlert";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(HttpRes result) {
                // Only success has effects: type 2 hides the match dot, and every type then
                // broadcasts cusmore_to_cuslist through the default EventBus.
                if (result.isSuccess()) {
                    if (type == 2) {
                        hasdongtai.setVisibility(View.GONE);
                    }
                    // 更新列表数据
                    EventBus.getDefault().post("cusmore_to_cuslist");
                }
            }

            @Override
            public void _onError(String s) {
                ToastUtil.showToast(NewCusDongTaiActivity.this, s);
            }

        });
    }

    /**
     * 加载动态需求房源
     */
    private void loadDongtaiHouse() {
        // A non-empty cached list is reused without a request. An empty or failed result is not
        // cached, so the next tap sends the request again.
        if (houseInfoListBeanList != null && houseInfoListBeanList.size() != 0) {
            showHouseFragment();
            return;
        }
        List<MatchDynamicModelList> matchDynamicModelList = cusDetailBean.getMatchDynamicModelList();
        Map<String, String> param = new HashMap<String, String>();
        // The match list is sent as one JSON string under jsonParams.
        param.put("jsonParams", JSON.toJSONString(matchDynamicModelList));
        String url = HostManage.getBaseUrl(this) + "/kyapi/clientRequire/getHouseInfoByIdAndTypeArray";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    closeLoadDialog();
                    houseInfoListBeanList = JSON.parseArray(result.getData(), HouseInfoListBean.class);
                    if (houseInfoListBeanList == null || houseInfoListBeanList.size() == 0) {
                        ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, "获取房源失败，请稍后重试");
                        return;
                    }
                    showHouseFragment();
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, result.getErrorInfo());
                }
            }

            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showToast(NewCusDongTaiActivity.this, s);
            }

        });
    }

    private void showHouseFragment() {
        // Each call creates a new fragment with the list as a serializable argument and wires its
        // item and share callbacks here.
        DongTaiHouseFragment dongTaiHouseFragment = new DongTaiHouseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("houseInfoListBeanList", (Serializable) houseInfoListBeanList);
        dongTaiHouseFragment.setArguments(bundle);
        dongTaiHouseFragment.setonItemListenerr(new DongTaiHouseFragment.OnItemListener() {
            @Override
            public void onItemListener(HouseInfoListBean item) {
                if (cusDetailBean != null) {
                    Map<String, String> param1 = new HashMap<String, String>();
                    param1.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    param1.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    param1.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    param1.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    param1.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    param1.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    param1.put("fhId", item.getHouseId() + "");
                    DSAgent.onEvent("A65033984", param1);
                }
                // Type 3 items open the project screen with an int project id parsed from the
                // house id; a non-numeric id lands in the catch and shows the empty-id toast.
                // Other types open the listing detail route with the customer id.
                if (item.getHouseType() == 3) {
                    try {
                        String projectIdStr = item.getHouseId() + "";
                        if (!TextUtils.isEmpty(projectIdStr)) {
                            int projectId = Integer.valueOf(projectIdStr).intValue();
                            ARouter.getInstance().build("/xfremote/selectProjectById").withInt("projectId", projectId).navigation();
                        } else {
                            ToastUtil.showSingletonToast(mContext, "项目ID为空");
                        }
                    } catch (Exception e) {
                        ToastUtil.showSingletonToast(mContext, "项目ID为空");
                    }
                } else {
                    ARouter.getInstance().build("/esf/detail").withString("fhId", item.getHouseId() + "").withString("houseType", "").withString("cid", cid).navigation();
                }
            }
        });
        dongTaiHouseFragment.setShareListener(new DongTaiHouseFragment.ShareListener() {
            @Override
            public void shareListener(HouseInfoListBean item) {
                if (cusDetailBean != null) {
                    Map<String, String> param0 = new HashMap<String, String>();
                    param0.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    param0.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    param0.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    param0.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    param0.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    param0.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    param0.put("fhId", item.getHouseId() + "");
                    DSAgent.onEvent("A90863104", param0);
                }
                StringBuffer descriptionBuffer = new StringBuffer();
                // Orientation may arrive as a JSON object string: any value containing { is parsed
                // as Orientation and replaced by its name.
                String orientation = item.getHouseInfo().getOrientation();
                if (!TextUtils.isEmpty(orientation) && orientation.contains("{")) {
                    Orientation orientationModel = JSON.parseObject(orientation, Orientation.class);
                    orientation = orientationModel.getName();
                }
                // Joins rooms, halls, area and price with slashes, using 元/月 for rent when the
                // type is 1 and 万 for the sale price otherwise. For example, 3 rooms, 2 halls and
                // a rental give 3室2厅/area/rent元/月/, then 朝 and the orientation when one is
                // present.
                descriptionBuffer.append(item.getHouseInfo().getRoom()).append("室").append(item.getHouseInfo().getParlor()).append("厅")
                        .append("/").append(HouseUnitUtils.areaStr(item.getHouseInfo().getBuildingArea())).append("/");
                if (item.getHouseType() == 1) {
                    descriptionBuffer.append(FormatUtil.formatInfo(item.getHouseInfo().getRentPrice())).append("元/月");
                } else {
                    descriptionBuffer.append(FormatUtil.formatInfo(item.getHouseInfo().getSalePrice())).append("万");
                }
                descriptionBuffer.append("/").append(TextUtils.isEmpty(orientation) ? "" : ("朝" + orientation));
                shareHouse(item, item.getHouseType(), item.getHouseId(), item.getHouseInfo().getComName(), descriptionBuffer.toString(), item.getHouseInfo().getHouseUrl(), item.getHouseInfo().getImageUrl());
            }
        });
        // Added by tag through the platform fragment manager without a container.
        // commitAllowingStateLoss avoids an exception if the activity state has already been
        // saved.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(dongTaiHouseFragment, "NewCus");
        transaction.commitAllowingStateLoss();
    }

    /**
     * 创建在线咨询会话界面
     *
     * @return
     */
    private MessageFragment fragment(String yxid) {
        // Kept in a field so onActivityResult can forward results to it.
        customization = SessionHelper.getP2pCustomization();
        Bundle arguments = new Bundle();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        arguments.putSerializable("account", yxid);
        arguments.putSerializable("customization", customization);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.closeDuoxuan();
        // The fragment is given titleLayout as its container id.
        fragment.setContainerId(R.id.titleLayout);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity's own two request codes are handled only with RESULT_OK. Any other
        // combination, including a cancelled return for those two codes, is forwarded to the chat
        // page and its customization.
        if (requestCode == RESOULT_TW && resultCode == RESULT_OK) {
            //本地图文上传
            mLayoutUploadTips.setVisibility(View.VISIBLE);
            // The banner appears right away, but the service is started only when it is not
            // already running.
            if (!isUploading()) {
                startUpload();
            }
        } else if (requestCode == RESOULT_KYHDQ && resultCode == RESULT_OK) {
            toKyhdq();
        }
        else {
            if (messageFragment != null) {
                messageFragment.onActivityResult(requestCode, resultCode, data);

            }
            if (customization != null) {
                customization.onActivityResult(this, requestCode, resultCode, data);
            }
        }
    }

    /**
     * 调用房源分享
     *
     * @param item
     * @param houseType
     * @param houseId
     * @param title
     * @param description
     * @param shareUrl
     * @param image
     */
    private void shareHouse(final HouseInfoListBean item, int houseType, String houseId, String title, String description, String shareUrl, String image) {

        // Builds the share payload, then HouseUtils shows the share sheet. When a share target is
        // picked, the house is logged as recommended to this customer.
        ShareCustom shareData = createData(item);
        HouseUtils.houseSharemin(true, houseType, houseId, this, title, description, shareUrl, image, getSupportFragmentManager(), shareData, new ShareViewFragment.OnItemShareClickListener() {
            @Override
            public void onItemClick(int _id) {
                recommendHouse(item);
            }
        }, cid);
    }

    /**
     * 推荐房源
     */
    private void recommendHouse(HouseInfoListBean item) {
        // Logs the shared house against this customer and worker. It sends the project name,
        // layout, floor, orientation, type, id and image, and several fields empty.
        Map<String, String> param = new HashMap<String, String>();
        param.put("viewTime", "");
        param.put("dynamicType", "");
        param.put("consumerId", cid + "");
        param.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId() + "");
        param.put("showContent", "");
        param.put("lpName", item.getHouseInfo().getComName() + "");
        param.put("rooms", item.getHouseInfo().getRoom() + "房" + item.getHouseInfo().getParlor() + "厅");
        param.put("floor", item.getHouseInfo().getFloorStr() + "");
        // Rent price for type 1, sale price for every other type.
        if (item.getHouseType() == 1) {
            param.put("price", item.getHouseInfo().getRentPrice() + "");
        } else {
            param.put("price", item.getHouseInfo().getSalePrice() + "");
        }
        param.put("orientation", item.getHouseInfo().getOrientation() + "");
        param.put("houseType", item.getHouseType() + "");
        param.put("fhId", item.getHouseId() + "");
        param.put("rtime", "");
        param.put("imgPath", item.getHouseInfo().getImageUrl() + "");
        String url = HostManage.getBaseUrl(this) + "/kyapi/log/recommendHouse";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(HttpRes result) {
                closeLoadDialog();
                if (!result.isSuccess()) {
                    ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, result.getErrorInfo());
                }
            }

            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showToast(NewCusDongTaiActivity.this, s);
            }

        });
    }

    /**
     * 创建房源分享实体
     *
     * @return
     */
    private ShareCustom createData(HouseInfoListBean item) {
        // Builds the share card: a title from the project name, a summary of layout, area and
        // orientation, one price line, and an outsideShare JSON with fixed keys.
        ShareCustom sc = new ShareCustom();
        ShareOtherBean shareOtherBean = new ShareOtherBean();
        XiuQiuFxbgHosueBean houseInfo = item.getHouseInfo();
        sc.setTitle(houseInfo.getComName());
        StringBuffer buffer = new StringBuffer();
        // Both branches append the room count, so a count of 0 reads 0室.
        if (houseInfo.getRoom() != 0) {
            buffer.append(houseInfo.getRoom()).append("室");
        } else {
            buffer.append(0).append("室");
        }
        buffer.append(houseInfo.getParlor()).append("厅");
        String content = buffer + "";
        // Unlike the share description, the orientation is used raw here, without JSON parsing.
        if (houseInfo.getOrientation() != null) {
            String orientation = houseInfo.getOrientation();
            orientation = "朝" + orientation;
            content += "   " + FormatUtil.formatInfo(houseInfo.getBuildingArea()) + "m\u00B2" + "   " + orientation;
        } else {
            content += "   " + FormatUtil.formatInfo(houseInfo.getBuildingArea()) + "m\u00B2";
        }
        if (!TextUtils.isEmpty(content)) {
            sc.setContent(content);
        }
        // Type 2 is a sale: the price is rounded to a whole number, so 350.6 becomes 售351万 and the
        // rent line is empty. Other types show the rounded monthly rent instead and an empty sale
        // line.
        if (item.getHouseType() == 2) {
            String content2 = "售" + Math.round(houseInfo.getSalePrice()) + "万";
            if (!TextUtils.isEmpty(content2)) {
                sc.setContentSell(content2);
                sc.setContentRent("");
            }
        } else {
            String content2 = "租" + Math.round(houseInfo.getRentPrice()) + "元/月";
            if (!TextUtils.isEmpty(content2)) {
                sc.setContentRent(content2);
                sc.setContentSell("");
            }
        }

        sc.setImage(houseInfo.getImageUrl());
        sc.setSource("app-jjrj");
        shareOtherBean.setHouseId(houseInfo.getHouseId() + "");
        // houseType is fixed to 2 in this bean, while rsType carries the real house type.
        shareOtherBean.setHouseType("2");
        shareOtherBean.setRsType(item.getHouseType() + "");
        Map<String, Object> mapOutside = new HashMap<>();
        mapOutside.put("houseType", item.getHouseType());
        mapOutside.put("houseId", item.getHouseId());
        mapOutside.put("title", houseInfo.getComName());
        mapOutside.put("houseImage", houseInfo.getImageUrl());
        // The outside-share price uses the same rounding, without units.
        if (item.getHouseType() == 2) {
            String content2 = "" + Math.round(houseInfo.getSalePrice());
            if (!TextUtils.isEmpty(content2)) {
                mapOutside.put("price", content2);
            }
        } else {
            String content2 = "" + Math.round(houseInfo.getRentPrice());
            if (!TextUtils.isEmpty(content2)) {
                mapOutside.put("price", content2);
            }
        }
        mapOutside.put("area", TextUtils.isEmpty("" + houseInfo.getBuildingArea()) ? "" : "" + houseInfo.getBuildingArea());
        mapOutside.put("forward", "");
        mapOutside.put("fitment", "");
        // A room count of 0 is sent as an empty string; hall takes getLayer, with a blank value
        // sent as empty.
        mapOutside.put("room", houseInfo.getRoom() == 0 ? "" : houseInfo.getRoom());
        mapOutside.put("hall", TextUtils.isEmpty(houseInfo.getLayer()) ? "" : houseInfo.getLayer());
        mapOutside.put("lpName", TextUtils.isEmpty(houseInfo.getComName()) ? "" : houseInfo.getComName());
        mapOutside.put("addr", "");
        mapOutside.put("maxArea", "");
        mapOutside.put("minArea", "");
        mapOutside.put("url", "");
        mapOutside.put("orientation", "");
        mapOutside.put("areaName", "");
        mapOutside.put("placeName", "");
        // The map is stored as a JSON string on the other-share bean.
        shareOtherBean.setOutsideShare(JSON.toJSONString(mapOutside));
        sc.setOther(shareOtherBean);
        return sc;
    }

    /**
     * 获取详情相关共用数据
     */
    private void getDetailDkAndLupan() {
        // Fetches the showing, browsing and deal counts for this cid and renders them through
        // initCount on success.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cid", "" + cid);
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/getDetailDkAndLupan";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(HttpRes result) {
                closeLoadDialog();
                if (result.isSuccess()) {
                    detailDkAndLupan = JSON.parseObject(result.getData(), DetailDkAndLupan.class);
                    initCount();
                } else {
                    ToastUtil.showToast(NewCusDongTaiActivity.this, result.getErrorInfo());
                }
            }

            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showToast(NewCusDongTaiActivity.this, s);
            }
        });
    }

    private void loadDiaoYan() {
        // 调研弹框时间
        long systemTime = AppPrefs.get(this).getLong(UserPreferenceUtils.getInstance(this).getWorkerId() + cid + DIAOYANSHOWTIME, 0);
        if (systemTime != 0) {
            // Limits the survey prompt to once per calendar day for each worker and customer.
            if (isToady(systemTime)) {
                return;
            }
        }
        // No survey request is made when both time flags equal 1.
        if (cusDetailBean.getLukeTimeMoreThen() == 1 && cusDetailBean.getLookTimeMoreThen() == 1) {
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("cid", cid + "");
        String url = HostManage.getBaseUrl(this) + "/kyapi/research/selectClientResearch";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(HttpRes result) {
                closeLoadDialog();
                if (result.isSuccess()) {
                    DiaoYanTiRes diaoYanTiRes = JSON.parseObject(result.getData(), DiaoYanTiRes.class);
                    initDiaoYanData(diaoYanTiRes);
                } else {
                    // A failed response is treated as no answered questions, so the first required
                    // question is asked.
                    initDiaoYanData(null);
                }
            }

            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showToast(NewCusDongTaiActivity.this, s);
            }
        });
    }

    /**
     * @param systemTime
     * @return 判断是否是今天时间
     */
    private boolean isToady(long systemTime) {
        // Compares the two times as yyyy/MM/dd strings, so 23:59 and 00:01 of the next day count
        // as different days although they are two minutes apart.
        String systemTimeShow = DateUtil.transferLongToDate("yyyy/MM/dd", systemTime);
        String nowStr = DateUtil.transferLongToDate("yyyy/MM/dd", System.currentTimeMillis());
        if (!TextUtils.isEmpty(systemTimeShow) && !TextUtils.isEmpty(nowStr)) {
            if (systemTimeShow.equalsIgnoreCase(nowStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 提交信息
     *
     * @param valType  选项类型 type
     * @param opType   选项信息
     * @param id       标志新增还是编辑
     * @param diaoYans list
     */
    private void submintTiaoYan(final int valType, int opType, int id, List<DiaoYanTi> diaoYans) {
        // The question type goes to setType and the chosen option to setValType, matching the
        // argument order used by diaoyanView.
        DiaoYanTi diaoYanTi = new DiaoYanTi();
        diaoYanTi.setValType(opType);
        diaoYanTi.setType(valType);
        // The new answer is appended to the answers already on record and the whole list is sent;
        // a null list starts a new one.
        if (diaoYans == null) {
            diaoYans = new ArrayList<>();
        }
        diaoYans.add(diaoYanTi);
        Map<String, String> param = new HashMap<String, String>();
        param.put("CId", cid + "");
        // An id of 0 is sent as empty; any other value is the existing survey record id.
        param.put("id", id == 0 ? "" : id + "");
        param.put("researchList", JSON.toJSONString(diaoYans));
        param.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId() + "");
        String url = HostManage.getBaseUrl(this) + "/kyapi/research/addResearch";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(HttpRes result) {
                closeLoadDialog();
                if (result.isSuccess()) {
                    // Success switches the open survey dialog to its completed view.
                    cusBottomTagFragment.initSuccessView();
                } else {
                    ToastUtil.showSingletonToast(NewCusDongTaiActivity.this, result.getErrorInfo());
                }
            }

            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showToast(NewCusDongTaiActivity.this, s);
            }
        });
    }

    /**
     * 初始化调研数据
     */
    private void initDiaoYanData(DiaoYanTiRes diaoYanTiRes) {
        List<DiaoYanTi> diaoYanTis = null;
        if (diaoYanTiRes != null) {
            // researchList arrives as a JSON string inside the response and is parsed a second
            // time.
            diaoYanTis = JSON.parseArray(diaoYanTiRes.getResearchList(), DiaoYanTi.class);
        }
        // 已完成调研
        int completeSize = diaoYanTis == null ? 0 : diaoYanTis.size();
        // 还需要调研的版块
        List<ComBottomSheetData> diaoYans = AddCusData.getDiaoYan(cusDetailBean.getLukeTimeMoreThen(), cusDetailBean.getLookTimeMoreThen());
        int diaoyanSize = diaoYans == null ? 0 : diaoYans.size();
        // Walks the required topics in order and asks only the first one whose index matches no
        // answered type, then returns. With topics [1, 2] and answered types [1], only topic 2 is
        // asked; if all are answered, nothing is shown.
        for (int i = 0; i < diaoyanSize; i++) {
            int type = diaoYans.get(i).getIndex();
            boolean isComplete = false;
            for (int k = 0; k < completeSize; k++) {
                if (type == diaoYanTis.get(k).getType()) {
                    isComplete = true;
                }
            }
            if (!isComplete) {
                diaoyanView("客户是否存在" + diaoYans.get(i).getLable() + "的行为？", diaoYans.get(i).getIndex(), diaoYanTiRes == null ? 0 : diaoYanTiRes.getId(), diaoYanTis);
                return;
            }
        }
    }

    /**
     * 展示调研弹框
     *
     * @param title    title
     * @param type     调研选项类型
     * @param id       大id
     * @param diaoYans list
     */
    private void diaoyanView(String title, final int type, final int id, final List<DiaoYanTi> diaoYans) {
        // The show time is stored before the dialog opens, so the daily limit in loadDiaoYan holds
        // even when the dialog is never answered.
        AppPrefs.get(this).putLong(UserPreferenceUtils.getInstance(this).getWorkerId() + cid + DIAOYANSHOWTIME, System.currentTimeMillis());
        // Choosing an option submits it together with the earlier answers and the record id.
        cusBottomTagFragment = new CusBottomDiaoYanFragment.Builder(this, new CusBottomDiaoYanFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int valtype) {
                submintTiaoYan(type, valtype, id, diaoYans);
            }
        })
                .setTitleText(title)
                .setlukeTimeMoreThen(cusDetailBean.getLukeTimeMoreThen())
                .setLookTimeMoreThen(cusDetailBean.getLookTimeMoreThen())
                .setCid(cid)
                .setCanceledonKeyBack(false).setCanceledOnTouchOutside(false)
                .create();
        cusBottomTagFragment.show(getSupportFragmentManager(), CusBottomDiaoYanFragment.class.getSimpleName());

    }


    /**
     * 标记已看
     */
    private void lookNumber() {
        // Tells the server that this customer's numbers were viewed; only errors are reported.
        Map<String, String> param1 = new HashMap<String, String>();
        param1.put("cid", cid + "");
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/lookNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, param1, new FastJsonCallback(this, url, param1) {
            @Override
            public void onResponse(HttpRes result) {
                closeLoadDialog();
                result.isSuccess();
            }

            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showToast(NewCusDongTaiActivity.this, s);
            }

        });
    }

    @Override
    public void onBackPressed() {
        // An empty input box leaves at once; otherwise a confirmation warns that the unsent text
        // will be lost.
        if (TextUtils.isEmpty(inputContent.getText().toString())) {
            finish();
        } else {
            BasicMyDialog basicMyDialog = new BasicMyDialog(this);
            basicMyDialog.setCancelable(false);
            basicMyDialog.setEanbleBackKey(true);
            basicMyDialog.setMsg("当前页面存在未提交跟进，离开后内容将被清空，请确认是否仍要继续操作！");
            // The cancel slot is labelled 确定 and the OK slot 取消, so button 0, the one labelled 确定,
            // is the one that finishes.
            basicMyDialog.setCancelText("确定");
            basicMyDialog.setOkText("取消");
            basicMyDialog.setOkTextColor(Color.parseColor("#333333"));
            basicMyDialog.setCancelTextColor(Color.parseColor("#333333"));
            basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int whichBtn, final BasicMyDialog myDialog) {
                    // 0 为“确定”离开
                    if (whichBtn == 0) {
                        finish();
                    }
                }
            });
            basicMyDialog.show();
        }
    }

    @Override
    public void onEvent(String msg) {
        if (msg.equals("cusmore_to_im")) {
            // 切换到在线咨询
            if (fragments == null || fragments.size() == 1) {
                ToastUtil.showSingletonToast(this, "请移至在线咨询列表与客户沟通");
                return;
            }
            cuspageTitleVis.initSelectView(2);
            viewPager.setCurrentItem(1);
            selectImView();
        } else if (msg.equals("cusmore_detail_shouqi")) {
            appBarLayout.setExpanded(false);
        } else if (msg.equals("cusmore_detail_gundong")) {
            XiongXuGundong();
        } else if (msg.equals("cusmore_detail_jinzhi_gundong")) {
            jinZhiGundong();
        } else if (msg.equals("cusmore_tw_upload_commit")) {
            //图文列表跟进成功了
            loadDetails(false);
            hasUpload();
            hasDeleteFile();
        } else if (msg.equals("uploadDetail")) {
            //消息动态跟进成功了
            loadDetails(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Details reload on every resume, so returning from any child screen shows fresh data.
        SystemUtils.hideKeyBoard(this);
        loadDetails(true);
        // The interaction-circle entry is rechecked on each resume too.
        showKYHDQ();
    }


    /**
     * 未读消息更新
     *
     * @param yxId
     */
    private void getRecent(final String yxId) {
        // Queries the recent IM contact for the account; the callback reads the unread count only
        // when a contact is returned.
        new CusImCountUtils().loadRecent(yxId, new CusImCountUtils.RecentCallback() {
            @Override
            public void recentCallback(RecentContact item) {
                if (item != null) {
                    item.getUnreadCount();
                }
            }
        });
    }

    /**
     * Handles the more-menu items by position: 1 opens more info, 2 the survey screen, 3 group
     * settings and 4 the online preference lookup.
     */
    class MyCusShortcutListener implements ShortcutListener {

        @Override
        public void onShortcutCkick(int position, CommPopWindowBean data) {
            if (1 == position) {
                if (cusDetailBean != null) {
                    Map<String, String> param9999 = new HashMap<String, String>();
                    param9999.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    param9999.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    param9999.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    param9999.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    param9999.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    param9999.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A74444288", param9999);
                }
                Intent intent = new Intent(NewCusDongTaiActivity.this, CusMoreInfoActivity.class);
                intent.putExtra("cid", cid);
                startActivity(intent);

            } else if (2 == position) {

                if (cusDetailBean != null) {
                    Map<String, String> param9999 = new HashMap<String, String>();
                    param9999.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    param9999.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    param9999.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    param9999.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    param9999.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    param9999.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A43543040", param9999);
                }
                //跳转调研
                Intent intent = new Intent(NewCusDongTaiActivity.this, DiaoYanActivity.class);
                // The survey screen receives both time flags along with the cid.
                intent.putExtra("lukeTimeMoreThen", cusDetailBean.getLukeTimeMoreThen());
                intent.putExtra("lookTimeMoreThen", cusDetailBean.getLookTimeMoreThen());
                intent.putExtra("cid", cid);
                startActivity(intent);
            } else if (3 == position) {
                if (cusDetailBean != null) {
                    Map<String, String> param21 = new HashMap<String, String>();
                    param21.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    param21.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    param21.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    param21.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    param21.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    param21.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A17713920", param21);
                }
                Intent intent = new Intent(NewCusDongTaiActivity.this, GroupSettingActivity.class);
                intent.putExtra("cid", cid);
                startActivity(intent);
            } else if (4 == position && cusDetailBean != null) {
                // 打点
                Map<String, String> param2 = new HashMap<String, String>();
                param2.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                param2.put("cid", cusDetailBean.getCustomerWorker().getCid());
                DSAgent.onEvent("A30454016", param2);

                // Uses the last phone number of cusBean, so with two numbers the second one is
                // looked up. No numbers gives the no-data toast.
                if (cusBean.getPhoneNumbers().size() > 0) {
                    getUserInfoFromNewPhone(cusBean.getPhoneNumbers().get(cusBean.getPhoneNumbers().size() - 1));
                } else {
                    ToastUtil.showSingletonToast("该客户暂无线上偏好数据");
                }

            }
        }
    }

    /**
     * Switches pages only when the tapped tab differs from the current page. The chat tab also
     * collapses the header and logs an event.
     */
    class MyPageTitleOnClickListener implements CusPageView.PageTitleListener {

        @Override
        public void typeListener(int type) {
            if (type == 1 && viewPager.getCurrentItem() == 1) {
                cuspageTitleVis.initSelectView(1);
                viewPager.setCurrentItem(0);
            } else if (type == 2 && viewPager.getCurrentItem() == 0) {
                cuspageTitleVis.initSelectView(2);
                viewPager.setCurrentItem(1);
                selectImView();
                // 动态页跳转在线咨询
                Map<String, String> param8 = new HashMap<String, String>(2);
                param8.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                param8.put("cid", cid);
                DSAgent.onEvent("A53492480", param8);
            }

        }
    }


    /**
     * 格式化 24 小时显示时间
     *
     * @param year
     * @param month
     * @param day
     * @param type
     * @return
     */
    private String getTime(int year, int month, int day, int type) {
        // The parameters are picker indexes, not calendar fields: year is the date index, month
        // the hour index and day the minute index.
        DataFormat dataFormat = options1Items.get(year);
        StringBuilder str = new StringBuilder();
        if (dataFormat != null) {
            int monthInt = dataFormat.getMonth();
            String monthStr = monthInt + "";
            // Month and day are padded to two digits, so 3 becomes 03.
            if (monthInt < 10) {
                monthStr = "0" + monthStr;
            }
            int dayInt = dataFormat.getDay();
            String dayStr = dayInt + "";
            if (dayInt < 10) {
                dayStr = "0" + dayInt;
            }
            // Type 1 gives the dash form used for saving; other types give the 年月日 form shown on
            // the remark screen.
            if (type == 1) {
                str.append(dataFormat.getYear()).append("-").append(monthStr).append("-").append(dayStr).toString();
            } else {
                str.append(dataFormat.getYear()).append("年").append(monthStr).append("月").append(dayStr).append("日").toString();
            }
        }

        String hourStr = "";
        // The hour index is the hour itself, padded to two digits.
        if (month < 10) {
            hourStr = "0" + month;
        } else {
            hourStr = month + "";
        }
        String minuStr = "";
        // Minute index 0 means 00 and any other index 30.
        if (day == 0) {
            minuStr = "00";
        } else
            minuStr = "30";
        str.append(" ").append(hourStr).append(":").append(minuStr);
        return str.toString();
    }


    /**
     * 保存日程
     */
    private void saveSchedule() {
        // Saves the planned follow-up as a schedule. Seconds are appended, so the begin time reads
        // yyyy-MM-dd HH:mm:00.
        String url = HostManage.getBaseUrl(NewCusDongTaiActivity.this) + "/kyapi/customerWorker/saveSchedule";
        Map<String, String> param = new HashMap<String, String>();
        param.put("cid", cid);
        param.put("beginTime", followupTime + ":00");
        param.put("scheduleType", "2");
        param.put("systemType", "1");

        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(NewCusDongTaiActivity.this, url, param) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);

            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    ToastUtil.showSingletonToast("设置计划成功，具体日程信息可在“日程管理”模块查看");
                } else {
                    ToastUtil.showSingletonToast(result.getErrorInfo());
                }
            }
        });
    }


    private void setStartTime() {
        // The default plan time is the current time rounded up to the next half hour.
        Date startDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // Formatting to a 14-digit string and slicing it yields the six fields.
        startTimeShow = format.format(startDate);
        timeInt = new int[6];
        timeInt[0] = Integer.valueOf(startTimeShow.substring(0, 4));// 年
        timeInt[1] = Integer.valueOf(startTimeShow.substring(4, 6));// 月
        timeInt[2] = Integer.valueOf(startTimeShow.substring(6, 8));// 日
        timeInt[3] = Integer.valueOf(startTimeShow.substring(8, 10));// 小时
        timeInt[4] = Integer.valueOf(startTimeShow.substring(10, 12));// 分钟
        timeInt[5] = Integer.valueOf(startTimeShow.substring(12, 14));// 秒数
        // 0到29分改为30分，30到59分改为下一小时整点
        if (timeInt[4] < 30) {
            // 14:00 and 14:10 both become 14:30.
            timeInt[4] = 30;
        } else {
            // 14:45 becomes 15:00.
            timeInt[4] = 0;
            timeInt[3] += 1;
            // 23点30分以后顺延到次日0点
            if (timeInt[3] > 23) {
                // Calendar advances the day, so month and year ends roll over correctly; 23:40
                // becomes 00:00 of the next day.
                timeInt[3] = 0;
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                timeInt[0] = calendar.get(Calendar.YEAR);
                timeInt[1] = calendar.get(Calendar.MONTH) + 1;
                timeInt[2] = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        selectTimeInt = new int[3];
        // Finds the date entry matching the default day; if none matches, index 0 stays selected.
        for (int i = 0; i < options1Items.size(); i++) {
            DataFormat dataFormat = options1Items.get(i);
            if (timeInt[0] == dataFormat.getYear() && timeInt[1] == dataFormat.getMonth() && timeInt[2] == dataFormat.getDay()) {
                selectTimeInt[0] = i;
            }
        }
        selectTimeInt[1] = timeInt[3];
        // Minute index 1 stands for 30 and 0 for 00.
        selectTimeInt[2] = timeInt[4] == 30 ? 1 : 0;

    }

    private void startUpload() {
        // Starts the upload service with a Messenger around uploadHandler, through which the
        // service sends messages back to this screen.
        CusTWUploadIntentService.startUploadFileQiNiuService(this, new Messenger(uploadHandler));
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a finished
     * activity alive. Any message, whatever its content, only refreshes the upload banner.
     */
    public static class UploadHandler extends Handler {
        private final WeakReference<NewCusDongTaiActivity> mActivity;

        public UploadHandler(NewCusDongTaiActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewCusDongTaiActivity activity = mActivity.get();
            if (activity != null) {
                activity.hasUpload();
            }
        }
    }

    /**
     * 判断是否有待上传数据
     */
    private boolean hasUpload() {
        // Reloads the pending list for this cid on every call.
        twCacheList = TwDBUtils.getCurruntAllRightData(this, cid);
        if (twCacheList != null && twCacheList.size() > 0) {
            mLayoutUploadTips.setVisibility(View.VISIBLE);
            // A running service shows the spinner and an uploading text with the count; a stopped
            // one shows the icon and a tap-to-resume text. The method returns whether anything is
            // pending.
            if (isUploading()) {
                mLoadingProgress.setVisibility(View.VISIBLE);
                mUploadIconTips.setVisibility(View.GONE);
                mTvUploadTips.setText("【图文跟进共" + twCacheList.size() + "条】正在上传，请勿关闭乐办公...");
            } else {
                mLoadingProgress.setVisibility(View.GONE);
                mUploadIconTips.setVisibility(View.VISIBLE);
                mTvUploadTips.setText("【图文跟进共" + twCacheList.size() + "条】上传停止，点击继续上传...");
            }
            return true;
        } else {
            mLayoutUploadTips.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * 判断是否有删除文件上传失败数据
     */
    private void hasDeleteFile() {
        // Lists cached items whose upload failed because their pictures were removed, and shows
        // one dialog with their count.
        List<TwCache> list = TwDBUtils.getAllFailedData(this, cid);
        if (list != null && list.size() > 0) {
            final BasicMyDialog dialog = new BasicMyDialog(this);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            dialog.setMsg(list.size() + "条图文跟进因图片从相册删除上传失败，请提交新的图文跟进内容");
            dialog.setSingleBtn(true);
            dialog.setOkText("确定");
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int whichBtn, BasicMyDialog myDialog) {
                    // Only button 1 deletes the failed records. Closing with the back key keeps
                    // them, so the dialog returns on the next check.
                    if (whichBtn == 1) {
                        TwDBUtils.deleteFailedData(NewCusDongTaiActivity.this, cid);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 后台 图片上传服务是否开启
     */
    private boolean isUploading() {
        // Checks by the service's fully qualified class name, so renaming or moving the service
        // requires changing this string too.
        if (CommonUtils.isServiceWork(getApplicationContext(), "com.belrario.cus.utils.CusTWUploadIntentService")) {
            return true;
        }
        return false;
    }

    /**
     * 展示需求详情指引
     */
    private void showZhiYin() {
        // The guide flag is stored before the guide is shown, so it appears only once for the
        // stored preferences even if it is interrupted. The survey starts only when the guide
        // finishes, or at once when the guide was already shown.
        if (AppPrefs.get(this).getInt("zhiyin_xuqiu_detail",0) == 1) {
            // 不需要展示
            loadDiaoYan();
            return;
        }
        AppPrefs.get(this).putInt("zhiyin_xuqiu_detail",1);
        ZhiYinXuQiuDetailFragment zhiYinXuQiuDetailFragment = new ZhiYinXuQiuDetailFragment();
        zhiYinXuQiuDetailFragment.setOnZhiYinFinish(new ZhiYinXuQiuDetailFragment.OnZhiYinFinish() {
            @Override
            public void onFinish() {
                loadDiaoYan();
            }
        });
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(zhiYinXuQiuDetailFragment, "MainFragment");
        transaction.commitAllowingStateLoss();
    }

    private void getCustomerDetailByCID() {
        // Fetches the customer entity when the intent did not carry one; the id goes in the URL
        // path and the parameter map is empty.
        Map<String, String> param = new HashMap<String, String>();
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/getMoreByCidV2/" + cid;
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void _onError(String s) {
                ToastUtil.showSingletonToast(s);
            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result.getData());
                        // The customer object sits in the customer field of data and is parsed
                        // into cusBean; a parse error is only logged.
                        cusBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("customer"), CusListEntity.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.showSingletonToast(result.getErrorMsg());
                }
            }
        });
    }

    private void perfectCustomer(String cid) {

        // Fetches the same customer record and opens the edit screen with its customer part; a
        // null result shows a failure toast.
        Map<String, String> param = new HashMap<String, String>();
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/getMoreByCidV2/" + cid;
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {

            @Override
            public void _onError(String s) {
                ToastUtil.showToast(NewCusDongTaiActivity.this, s);
            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    CuMoreInfoBean cuMoreInfoBean = JSON.parseObject(result.getData(), CuMoreInfoBean.class);
                    if (cuMoreInfoBean != null) {
                        Intent intent = new Intent(NewCusDongTaiActivity.this, EditCusInfoActivity.class);
                        intent.putExtra("cid", cid);
                        intent.putExtra("customer", cuMoreInfoBean.getCustomer());
                        startActivity(intent);
                    }else{
                        ToastUtil.showSingletonToast("数据获取失败");
                    }
                } else {
                    ToastUtil.showToast(NewCusDongTaiActivity.this, result.getErrorMsg());
                }
            }
        });

    }

    private void checkHDQStatus() {
        // Asks the server whether the interaction circle may be used for this customer. Only
        // success opens the publish screen, passing cusBean as JSON and waiting for RESOULT_KYHDQ.
        showLoadingDialog();
        Map<String, String> param = new HashMap<String, String>();
        param.put("cid", cid);
        String url = HostManage.getBaseUrl(this) + "/kyapi/socialCircle/checkSocialCircle";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    Intent intent = new Intent(mContext, CusCirclePublishActivity.class);
                    intent.putExtra("cusEntity", JSON.toJSONString(cusBean));
                    startActivityForResult(intent, RESOULT_KYHDQ);
                } else {
                    ToastUtil.showToast(NewCusDongTaiActivity.this, result.getErrorMsg());
                }
                // The loading dialog closes after either outcome.
                closeLoadDialog();
            }

            @Override
            public void _onError(String msg) {
                ToastUtil.showToast(NewCusDongTaiActivity.this, msg);
                closeLoadDialog();
            }
        });
    }

    private void toKyhdq() {
        // Shown after a successful publish and offers to open the interaction circle.
        BasicMyDialog basicMyDialog = new BasicMyDialog(this);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setTitle("发布成功");
        basicMyDialog.setMsg("是否前往客户互动圈查看？");
        basicMyDialog.setOkText("立即查看");
        basicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
        basicMyDialog.setCancelText("暂不查看");
        basicMyDialog.setCancelTextColor(Color.parseColor("#333333"));
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int whichBtn, BasicMyDialog myDialog) {
                // 1 为“立即查看”
                if (whichBtn == 1) {
                    try {
                        // Button 1 opens the mini-app host by class name with the circle's key
                        // from MinAppConfig, with FLAG_ACTIVITY_MULTIPLE_TASK added; a missing
                        // class is only logged.
                        Class c = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                        Intent intent = new Intent(mContext, c);
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        intent.putExtra("minAppKey", MinAppConfig.getMinAppIdKYHDQ(mContext));
                        intent.putExtra("minAppIcon", "");
                        intent.putExtra("minAppName", "客源互动圈");
                        mContext.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        basicMyDialog.show();
    }

    private void showKYHDQ() {
        // Makes the circle entry visible when TimeUtil.timeEndAftertimeStart returns false for the
        // current minute against the fixed timestamp. When it returns true, the entry keeps the
        // visibility it already has.
        if (!TimeUtil.timeEndAftertimeStart(TimeUtil.getNowDateTime("yyyy-MM-dd HH:mm"), "2020-12-1 00:00")) {
            TextView kyhdq = (TextView) findViewById(R.id.kyhdq);
            if (kyhdq != null) {
                kyhdq.setVisibility(View.VISIBLE);
            }
        }
    }
}
