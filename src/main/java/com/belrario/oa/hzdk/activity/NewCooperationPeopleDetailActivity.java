/*
 * Shows one broker's cooperation profile and offers actions on it. The screen has a media pager of
 * video and photos, identity and level badges, labels, statistics, a self-introduction and four
 * tabbed review lists. The actions are cooperate, chat and call, plus kick and mute when the
 * screen is opened from a group. onCreate reads ids and mode from the intent, builds views and
 * tabs, and starts loadDetails and loadData. When the profile carries a worker number, loadDetails
 * chains loadFz, loadGj, loadXz and loadSj. The shared cooperationPeopleDetailEntity gates most
 * clicks until it arrives, and EventBus strings trigger reloads or change header scrolling.
 */
package com.belrario.oa.hzdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.NoScrollViewPager;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.magicindicator.BitmapPagerIndicator;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.RedTipSimplePagerTitleView;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.cus.listener.AppBarStateChangeListener;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.entity.MyMedalData;
import com.belrario.mobileoa.entity.MyMedalEntity;
import com.belrario.mobileoa.ui.contacts.activity.MyMedalActivity;
import com.belrario.mobileoa.ui.contacts.activity.SetLabelActivity;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.oa.R;
import com.belrario.oa.activity.BrokerLabelActivity;
import com.belrario.oa.activity.MemberWebViewActivity;
import com.belrario.oa.adapter.NewPicVideoAdapter;
import com.belrario.oa.client.activity.SendConnectActivity;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.hzdk.entity.CommentsTotalEntity;
import com.belrario.oa.hzdk.entity.CooperationPeopleDetailEntity;
import com.belrario.oa.hzdk.entity.PicOrVideoEntity;
import com.belrario.oa.hzdk.fragment.DaiKanHezuoPingjiaFragment;
import com.belrario.oa.hzdk.fragment.NewCustomerEvaluationFragment;
import com.belrario.oa.hzdk.fragment.NewEvaluationCooperationFragment;
import com.belrario.oa.hzdk.fragment.NewHistoryClinchDealFragment;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.GlideCircleTransform;
import com.belrario.oa.utils.MyIm;
import com.belrario.oa.widget.UnderlineCancleSpan;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.FlowLayout;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.LabelEntity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.greenrobot.event.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 找人合作详情--新
 */
@Route(path = "/hzdk/NewCooperationPeopleDetailActivity")
public class NewCooperationPeopleDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Items for the media pager, rebuilt on each successful loadDetails. The video comes first
     * (type "2") when present, then one entry per comma-separated picture (type "1"). The page
     * listener, the video/picture switch and the counter all read this list by pager position.
     */
    ArrayList<PicOrVideoEntity> picOrVideoEntityArrayList = new ArrayList<>();
    /**
     * Pull-to-refresh wrapper. It is disabled in initListener and again on every app bar state
     * change. Its refresh callback reloads the profile through loadDetails(false), which shows no
     * loading dialog.
     */
    private CustomRefreshLayout customRefreshLayout;
    /**
     * First child of the app bar and its layout params, cached by jinZhiGundong. XiongXuGundong
     * writes new scroll flags into these same params, so it only works after jinZhiGundong has
     * filled them.
     */
    private View mAppBarChildAt;
    private AppBarLayout.LayoutParams mAppBarParams;
    FrameLayout framelayout;
    /**
     * Title bar overlay. onCreate pads it down by the status bar height, and the app bar offset
     * listener switches it between a transparent and a white background.
     */
    View topView;
    /**
     * Spacer whose height onCreate sets to the status bar height plus 45dp. The app bar state
     * listener hides it in every state.
     */
    View magicLayout;
    private AppBarLayout appBarLayout;
    private TextView tvTitle;
    private ImageView imgBack;
    private ImageView btnRight;
    private ImageView imgRight;
    private TextView tvDeclarationCooperation;
    private RelativeLayout relativeEdit;
    private ImageView imgHead;
    private TextView tvName;
    private TextView tvFhName;
    private TextView tvDept;
    private TextView tvJb;
    private TextView tvAge;
    private TextView tvCreditPoints;
    private TextView tvScore;
    private TextView tvLevel;
    private FlowLayout flowLayoutContentTags;
    private TextView tvTransactionHistory;
    private TextView tvDealedJune;
    private TextView tvFastSales;
    private TextView tvCooperationVolume;
    private TextView tvBelongJurisdiction;
    private LinearLayout linearResultsScope;
    private TextView tvResultsScope;
    private LinearLayout linearOperateRange;
    private TextView tvOperateRange;
    private LinearLayout linearFzbq;
    private TextView tvFzbqContent;
    private View viewRyxz;
    private LinearLayout linearRyxz;
    private NoScrollViewPager scrollViewPager;
    private ImageView imgXzy;
    private ImageView imgXze;
    private TextView tvCount;
    private MagicIndicator magicIndicator;
    private TextView addHezuo;
    private TextView addChat;
    private TextView addCall;
    LinearLayout linear_nlbq;
    private LinearLayout linearFastSales, linearCooperationVolume;
    View view_nlbq;

    /**
     * The four tab fragments, created in initPage with the same worker id. refreshFragmentData
     * calls refreshData on three of them, and loadData passes the review score to the daikan
     * fragment.
     */
    private NewHistoryClinchDealFragment historyClinchDealFragment;
    private NewCustomerEvaluationFragment customerEvaluationFragment;
    private NewEvaluationCooperationFragment evaluationCooperationFragment;
    private DaiKanHezuoPingjiaFragment daiKanHezuoPingjiaFragment;
    /**
     * Profile parsed from the last successful queryCooperateWorker response, and null until then.
     * The click handlers, onResume, onEvent and the loaders check it, or its worker number, before
     * reading names, phones or the worker number.
     */
    CooperationPeopleDetailEntity cooperationPeopleDetailEntity;
    /**
     * Tab titles in pager order. Title index i matches registeredFragments key i. loadData
     * rewrites titles 1 to 3 with counts appended, so a reorder must be matched in initPage and in
     * loadData.
     */
    private String[] CHANNELS = new String[]{"历史成交", "带看合作", "转介合作", "客户评价"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * Fragments keyed by tab position, handed to the pager adapter. Its size also sets the
     * offscreen page limit, so every tab stays alive.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<>(CHANNELS.length);
    private View viewFzbq;
    /**
     * Media pager for the profile's video and photos. initView sizes it, and loadDetails sets its
     * adapter, background and page listener.
     */
    private JazzyViewPager mViewPager;
    private RelativeLayout mViewPagerLayout;
    private TextView mTvImageindex;
    private TextView mTvImageCount;
    private LinearLayout pic_count_layout;
    private ImageView ivVideoLogo;
    /**
     * Mode read from the int extra "type". A value of 1 relabels the cooperate button and makes it
     * return the chosen broker to the caller. Any other value, including the default 0, opens the
     * connect screen instead.
     */
    private int type; // type = 0 直接点击详情进入 type = 1 指派经纪人跳转
    /**
     * Id of the broker shown. It starts as the "workerId" extra, is replaced by a non-empty id
     * from resultCall, and is sent with every profile, count and intro request. Comparing it with
     * the logged-in worker id decides the own-profile variants.
     */
    private String workerId = "";//经纪人ID
    private ArrayList<String> picList = new ArrayList<String>();
    /**
     * Size of the media list when loadDetails finishes. A value of 0 hides the counter; otherwise
     * it supplies the "/n" total shown next to the current index.
     */
    int imgCount;
    String pictureUrlStr = "";
    /**
     * Edit-screen copy of the media list, passed to PictureVideoActivity. Each item pairs a
     * display path with its original URL as newPath. Items are added only when both the display
     * and the original URL exist.
     */
    ArrayList<PicOrVideoEntity> picOrVideoOldEntityArrayList = new ArrayList<>();
    RelativeLayout relative_bg;
    private ImageView imgTag;
    FrameLayout frame_bg;
    LinearLayout linear_dialog_bg;
    TextView tv_cs;

    /**
     * Tab title views, appended in the order the navigator requests them, so index 0 is the first
     * tab. loadData writes counts into indices 1 to 3 only when at least three views exist.
     */
    private List<RedTipSimplePagerTitleView> redTipSimplePagerTitleViews = new ArrayList<>();
    private BaseDialog muteDialog;
    /**
     * Whether the viewed member is muted in group tid. It is set to true by queryMutedTeamMembers
     * at start and updated by the mute callbacks. It chooses the popup's mute label and the value
     * the mute toggle sends.
     */
    private boolean isMuted;
    /**
     * Outcome flag for muteTeamMember. It is reset to false before each request and set by the SDK
     * callbacks when they run.
     */
    boolean muteResult;
    /**
     * Label groups of the logged-in user, as loaded by loadFz. Each entry's value holds
     * comma-separated worker numbers.
     */
    private List<LabelEntity> searchList = new ArrayList<>();
    /**
     * Names of those label groups whose member list contains the viewed worker number. loadFz
     * clears and refills it on every successful response.
     */
    private List<String> searchListKeys = new ArrayList<>();
    TextView tv_sj;
    /**
     * Optional search result passed as the serializable extra "resultCall". When it has a
     * non-empty worker id, that id replaces the "workerId" extra.
     */
    private SearchResultEntity resultCall;
    /**
     * Contact record of the viewed worker, filled by loadSj and saved to ContactsDao. The kick
     * item refuses to open its dialog until this is set. showTiRenDialog uses its name and
     * removeMember uses its worker number.
     */
    ContactsInfoEntity contact;
    private TextView tv_cjnl;
    TextView tvZwhd;
    /**
     * Read from the same "type" extra as the int field type, but as a string. A Bundle returns the
     * default when the stored value has another type, so an int extra leaves this null and a
     * string extra leaves type at 0. "0" or "2" selects group wording and server-side removal, and
     * "2" also selects the super team APIs.
     */
    private String teamType;
    /**
     * Worker number from the intent. It is compared with the logged-in number to decide on the
     * group menu, and it is the account used for mute lookups, mute requests and server-side
     * removal.
     */
    private String workerNo;
    /**
     * Group id from the intent. When present it shows the group menu to other users and triggers
     * the mute lookup. It is also the team id for kick and mute calls.
     */
    private String tid;
    /**
     * Media adapter, recreated on each successful loadDetails. Mode 1 is passed for the logged-in
     * user's own profile and mode 2 for anyone else.
     */
    NewPicVideoAdapter newPicVideoAdapter;

    /**
     * Video/picture switch buttons. Their clicks jump to pager items 0 and 1, and the page
     * listener highlights the button matching the current item's type.
     */
    TextView tv_video, tv_pic;
    LinearLayout linear_video_pic;

    /**
     * Result extra keys written by makeIntent after a member is removed through the IM SDK.
     */
    public static final String EXTRA_ISADMIN = "EXTRA_ISADMIN";
    public static final String EXTRA_ISREMOVE = "EXTRA_ISREMOVE";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_people_detail_new);
        // The registration is guarded because EventBus throws when one subscriber registers twice.
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        topView = findViewById(R.id.topView);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnRight = (ImageView) findViewById(R.id.btn_right);
        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        magicLayout = findViewById(R.id.magicLayout);
        linearFastSales = (LinearLayout) findViewById(R.id.linear_fast_sales);
        linearCooperationVolume = (LinearLayout) findViewById(R.id.linear_cooperation_volume);
        // The status bar becomes transparent with dark icons, and the window no longer fits system
        // windows. The next lines therefore pad the title bar and the content by the status bar
        // height themselves.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .init();
        int statusBarHeight = DensityUtil.getStatusBarHeight(this);
        topView.setPadding(0, statusBarHeight, 0, 0);
        // Example: a 72 px status bar at density 3 gives 72 + 135 = 207 px. That value is used as
        // the content frame's top padding and as the spacer's height, so both start below the 45dp
        // title bar.
        int topMagicLayoutHeight = statusBarHeight + DensityUtil.dip2px(45);
        framelayout.setPadding(0, topMagicLayoutHeight, 0, 0);
        magicLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topMagicLayoutHeight));
        workerId = getIntent().getStringExtra("workerId");

        // getExtras() is dereferenced without a null check, so the activity must be started with
        // at least one extra.
        if (getIntent().getExtras().getSerializable("resultCall") != null) {
            resultCall = (SearchResultEntity) getIntent().getExtras().getSerializable("resultCall");
        }

        tid = getIntent().getStringExtra("tid");
        workerNo = getIntent().getStringExtra("workerNo");
        // A search result with a worker id takes priority over the plain "workerId" extra. All
        // later requests use the result's id.
        if (resultCall != null && !TextUtils.isEmpty(resultCall.getWorkerId())) {
            workerId = resultCall.getWorkerId();
        }
        // type must be read before initView, which relabels the cooperate button when it is 1.
        type = getIntent().getIntExtra("type", 0);
        teamType = getIntent().getStringExtra("type");
        // Order matters here. initView binds the views that initListener attaches to, and initPage
        // needs workerId for its fragments. jinZhiGundong caches the app bar params before
        // XiongXuGundong re-enables scrolling with them. The two requests are then started and may
        // answer in either order.
        initView();
        initListener();
        initPage();
        jinZhiGundong();
        XiongXuGundong();
        loadDetails(true);
        loadData();
        // The mute state is only looked up when a group id was passed, because every mute API call
        // needs tid.
        if (!TextUtils.isEmpty(tid))
            queryMutedTeamMembers();
    }

    private void initView() {
        tv_sj = (TextView) findViewById(R.id.tv_sj);
        tv_cs = (TextView) findViewById(R.id.tv_cs);
        linear_video_pic = (LinearLayout) findViewById(R.id.linear_video_pic);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_pic = (TextView) findViewById(R.id.tv_pic);
        frame_bg = (FrameLayout) findViewById(R.id.frame_bg);
        relative_bg = (RelativeLayout) findViewById(R.id.relative_bg);
        linear_dialog_bg = (LinearLayout) findViewById(R.id.linear_dialog_bg);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        customRefreshLayout = (CustomRefreshLayout) findViewById(R.id.srf);
        mViewPagerLayout = (RelativeLayout) findViewById(R.id.viewPager_layout);
        mViewPager = (JazzyViewPager) findViewById(R.id.viewPager);
        relativeEdit = (RelativeLayout) findViewById(R.id.relative_edit);
        ivVideoLogo = (ImageView) findViewById(R.id.iv_video_logo);
        pic_count_layout = (LinearLayout) findViewById(R.id.pic_count_layout);
        mTvImageindex = (TextView) findViewById(R.id.tvImageindex);
        mTvImageCount = (TextView) findViewById(R.id.tvImageCount);
        imgHead = (ImageView) findViewById(R.id.img_head);
        imgTag = (ImageView) findViewById(R.id.img_tag);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvJb = (TextView) findViewById(R.id.tv_jb);
        tvFhName = (TextView) findViewById(R.id.tv_fh_name);
        tvDept = (TextView) findViewById(R.id.tv_dept);
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvLevel = (TextView) findViewById(R.id.tv_level);
        tvCreditPoints = (TextView) findViewById(R.id.tv_credit_points);
        flowLayoutContentTags = (FlowLayout) findViewById(R.id.flowLayout_content_tags);
        imgRight = (ImageView) findViewById(R.id.img_right);
        view_nlbq = findViewById(R.id.view_nlbq);
        linear_nlbq = (LinearLayout) findViewById(R.id.linear_nlbq);
        tvZwhd = (TextView) findViewById(R.id.tv_zwhd);
        tv_cjnl = (TextView) findViewById(R.id.tv_cjnl);
        tvTransactionHistory = (TextView) findViewById(R.id.tv_transaction_history);
        tvDealedJune = (TextView) findViewById(R.id.tv_dealed_june);
        tvFastSales = (TextView) findViewById(R.id.tv_fast_sales);
        tvCooperationVolume = (TextView) findViewById(R.id.tv_cooperation_volume);
        tvBelongJurisdiction = (TextView) findViewById(R.id.tv_belong_jurisdiction);
        linearResultsScope = (LinearLayout) findViewById(R.id.linear_results_scope);
        tvResultsScope = (TextView) findViewById(R.id.tv_results_scope);
        linearOperateRange = (LinearLayout) findViewById(R.id.linear_operate_range);
        tvOperateRange = (TextView) findViewById(R.id.tv_operate_range);
        tvDeclarationCooperation = (TextView) findViewById(R.id.tv_declaration_cooperation);
        viewFzbq = findViewById(R.id.view_fzbq);
        linearFzbq = (LinearLayout) findViewById(R.id.linear_fzbq);
        tvFzbqContent = (TextView) findViewById(R.id.tv_fzbq_content);
        viewRyxz = findViewById(R.id.view_ryxz);
        linearRyxz = (LinearLayout) findViewById(R.id.linear_ryxz);
        imgXzy = (ImageView) findViewById(R.id.img_xzy);
        imgXze = (ImageView) findViewById(R.id.img_xze);
        tvCount = (TextView) findViewById(R.id.tv_count);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        scrollViewPager = (NoScrollViewPager) findViewById(R.id.scroll_viewPager);
        addHezuo = (TextView) findViewById(R.id.addHezuo);
        addChat = (TextView) findViewById(R.id.addChat);
        addCall = (TextView) findViewById(R.id.addCall);
        // In mode 1 the cooperate button becomes a selection button; onClick returns the broker to
        // the caller instead of opening the connect screen.
        if (type == 1) {
            addHezuo.setText("选择TA");
        }
        TextViewUtils.setBoldText(tvJb);
        TextViewUtils.setBoldText(tv_cjnl);
        try {
            // The pager keeps a 351:220 aspect ratio inside 12dp side margins. Example: a 1080 px
            // screen at density 3 gives width 1080 - 72 = 1008 and height 1008 * 220 / 351 = 631
            // with integer division.
            int width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(12) * 2;
            int height = (width * 220) / 351;
            ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mViewPager.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

            // The group menu button appears only when the viewed number differs from the logged-in
            // user's number and a group id is present. Viewing yourself always hides it.
            if (!UserPreferenceUtils.getInstance(mContext).getWorkerNo().equals(workerNo)) {
                if(!TextUtils.isEmpty(tid))
                    btnRight.setVisibility(View.VISIBLE);
                else
                    btnRight.setVisibility(View.GONE);
            }else {
                btnRight.setVisibility(View.GONE);
            }
        }


    /**
     * 类点击事件
     */
    private void initListener() {
        // Every view registered here goes to onClick, which dispatches on the view id.
        relativeEdit.setOnClickListener(this);
        tvCreditPoints.setOnClickListener(this);
        tvDeclarationCooperation.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        linear_nlbq.setOnClickListener(this);
        addHezuo.setOnClickListener(this);
        addChat.setOnClickListener(this);
        addCall.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        linearFzbq.setOnClickListener(this);
        linearRyxz.setOnClickListener(this);
        linearFastSales.setOnClickListener(this);
        linearCooperationVolume.setOnClickListener(this);
        // All three branches disable pull-to-refresh and hide the spacer, so this listener keeps
        // them in that state whatever the bar does.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    customRefreshLayout.setEnabled(false);
                    magicLayout.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    customRefreshLayout.setEnabled(false);
                    magicLayout.setVisibility(View.GONE);
                } else {
                    customRefreshLayout.setEnabled(false);
                    magicLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout) {

            }
        });

        // More than 10 px of collapse gives a white bar with dark title, back and menu icons. Less
        // than 10 px restores the transparent bar with white icons. At exactly 10 neither branch
        // runs, and the previous look stays.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) > 10) {
                    topView.setBackgroundColor(Color.parseColor("#ffffff"));
                    imgBack.setImageResource(R.mipmap.top_back_icon);
                    imgBack.setScaleType(ImageView.ScaleType.CENTER);
                    tvTitle.setTextColor(Color.parseColor("#000000"));
                    btnRight.setImageResource(R.mipmap.basic_more_icon);
                } else if (Math.abs(verticalOffset) < 10) {
                    topView.setBackgroundColor(Color.parseColor("#00000000"));
                    imgBack.setImageResource(R.mipmap.write_back_icon);
                    imgBack.setScaleType(ImageView.ScaleType.CENTER);
                    tvTitle.setTextColor(Color.parseColor("#ffffff"));
                    btnRight.setImageResource(R.mipmap.basic_more_write_icon);
                }
            }
        });
        // Refresh starts disabled. onRefresh passes false so that no loading dialog appears on top
        // of the refresh indicator.
        customRefreshLayout.setEnabled(false);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetails(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
    }

    /**
     * 底部分页与指示器
     */
    private void initPage() {
        // Each fragment receives the same worker id. The put keys 0 to 3 must follow the CHANNELS
        // order: history, daikan, referral and customer reviews.
        historyClinchDealFragment = NewHistoryClinchDealFragment.newInstance(workerId);
        customerEvaluationFragment = NewCustomerEvaluationFragment.newInstance(workerId);
        evaluationCooperationFragment = NewEvaluationCooperationFragment.newInstance(workerId);
        daiKanHezuoPingjiaFragment = DaiKanHezuoPingjiaFragment.newInstance(workerId);
        registeredFragments.put(0, historyClinchDealFragment);
        registeredFragments.put(1, daiKanHezuoPingjiaFragment);
        registeredFragments.put(2, evaluationCooperationFragment);
        registeredFragments.put(3, customerEvaluationFragment);
        // The adapter reads fragments by position from the shared SparseArray.
        scrollViewPager.setAdapter(new CusBottomGroupAdapter(getSupportFragmentManager(), registeredFragments));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is grey at 15 when unselected and black, bold and at 16 when
                // selected. It carries a 3dp red-spot radius.
                RedTipSimplePagerTitleView simplePagerTitleView = new RedTipSimplePagerTitleView(context);
                simplePagerTitleView.setRedSpotRadius(DimensionUtil.dpToPx(3));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedBold(true);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalSize(15);
                simplePagerTitleView.setSelectedSize(16);
                simplePagerTitleView.setType(1);
                // Swiping is disabled below, so clicking a title is how pages change. The click is
                // reported to DSAgent first.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        scrollViewPager.setCurrentItem(index);
                    }
                });
                // loadData later finds a title by its tab index in this list.
                redTipSimplePagerTitleViews.add(simplePagerTitleView);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                BitmapPagerIndicator strPagerIndicator = new BitmapPagerIndicator(context);
                strPagerIndicator.setMode(2);
                strPagerIndicator.setLineBitmap(R.mipmap.xian_bg_icon);
                return strPagerIndicator;
            }
        });
        commonNavigator.setSmoothScroll(true);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(NewCooperationPeopleDetailActivity.this, 15);
            }
        });
        // The helper moves the indicator when a page is selected. A zero duration and a
        // zero-tension overshoot make the indicator jump with no visible animation.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        fragmentContainerHelper.setDuration(0);
        // With swiping off and smooth scroll off, pages change only through title clicks and
        // switch instantly. The listener below forwards each selection to the helper.
        scrollViewPager.setNoScroll(true);
        scrollViewPager.setMySmoothScroll(false);
        scrollViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position, true);
            }
        });
        // An offscreen limit equal to the tab count keeps all four fragments attached, so
        // switching tabs does not rebuild them.
        scrollViewPager.setOffscreenPageLimit(registeredFragments.size());
    }

    /**
     * 禁止上下滑动
     */
    private void jinZhiGundong() {
        // Caches the first app bar child and its params for XiongXuGundong. Scroll flags of 0 keep
        // the header fixed while the content scrolls. setLayoutParams applies the changed flags.
        mAppBarChildAt = appBarLayout.getChildAt(0);
        mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        mAppBarParams.setScrollFlags(0);
        mAppBarChildAt.setLayoutParams(mAppBarParams);
    }

    /**
     * 充许上下滑动
     */
    private void XiongXuGundong() {
        // SCROLL lets the header scroll away. ENTER_ALWAYS brings it back on any downward scroll,
        // and ENTER_ALWAYS_COLLAPSED first brings it back only to its minimum height. This reuses
        // the params cached by jinZhiGundong and applies them by setting them again.
        mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
        mAppBarChildAt.setLayoutParams(mAppBarParams);
    }

    /**
     * Fetches review totals to label the tabs and pass the daikan score to its fragment. A total
     * of zero keeps the plain title. Example: a customer total of 12 turns the last tab into
     * "客户评价(12)". Errors are ignored, so the plain titles remain.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("workerId", workerId);
        String url = HostManage.getBaseUrl(this) + "/kyapi/cooperate/searchCommentsTotal";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        CommentsTotalEntity commentsTotalEntity = JSON.parseObject(res.getData(), CommentsTotalEntity.class);
                        // Titles are updated only once at least three title views exist. The first
                        // tab never gets a count.
                        if (commentsTotalEntity != null && redTipSimplePagerTitleViews != null && redTipSimplePagerTitleViews.size() >= 3) {
                            if (commentsTotalEntity.getCustomerCommentTotal() > 0)
                                redTipSimplePagerTitleViews.get(3).setText("客户评价" + "(" + commentsTotalEntity.getCustomerCommentTotal() + ")");
                            if (commentsTotalEntity.getCooperateCommentTotal() > 0)
                                redTipSimplePagerTitleViews.get(2).setText("转介合作" + "(" + commentsTotalEntity.getCooperateCommentTotal() + ")");
                            if (commentsTotalEntity.getWorkerCommentTotal() > 0)
                                redTipSimplePagerTitleViews.get(1).setText("带看合作" + "(" + commentsTotalEntity.getWorkerCommentTotal() + ")");
                        }
                        // The score and total reach the daikan fragment even when the title views
                        // were not ready.
                        if (commentsTotalEntity != null) {
                            daiKanHezuoPingjiaFragment.initWorkerCommentScore(commentsTotalEntity.getWorkerCommentScore(), commentsTotalEntity.getWorkerCommentTotal());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String e) {
            }
        });
    }

    /**
     * Fetches the profile and redraws every section from it. isLoad true shows a blocking loading
     * dialog; this is used on first load and on the refresh event. Pull-to-refresh passes false.
     * Both callbacks return at once while the activity is finishing; otherwise they stop the
     * refresh spinner and close the dialog before anything else.
     */
    private void loadDetails(boolean isLoad) {
        if (isLoad)
            showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("workerId", workerId);
        String url = HostManage.getBaseUrl(this) + "/kyapi/cooperate/queryCooperateWorker";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String e) {
                if (NewCooperationPeopleDetailActivity.this.isFinishing())
                    return;
                customRefreshLayout.setRefreshing(false);
                closeLoadDialog();
                ToastUtil.showSingletonToast(e);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (NewCooperationPeopleDetailActivity.this.isFinishing())
                    return;
                try {
                    customRefreshLayout.setRefreshing(false);
                    closeLoadDialog();
                    if (res != null) {
                        Log.i("zzzz", "找人合作详情：" + res.getData());
                        if (res.isSuccess()) {
                            // The parsed profile is kept in the field, so later clicks, onResume
                            // and the chained loaders read this response.
                            cooperationPeopleDetailEntity = JSON.parseObject(res.getData(), CooperationPeopleDetailEntity.class);
                            if (cooperationPeopleDetailEntity != null) {
                                // A positive deal count (getCjCount) selects the black-and-yellow
                                // background set for the header, card and dialog. The label styles
                                // below, the group label colour in loadFz and the level badge in
                                // loadGj use the same test.
                                if (cooperationPeopleDetailEntity.getCjCount() > 0){
                                    frame_bg.setBackgroundResource(R.drawable.cooperation_people_bg_black);
                                    relative_bg.setBackgroundResource(R.mipmap.cooperation_black_icon);
                                    linear_dialog_bg.setBackgroundResource(R.drawable.cooperation_people_dialog_bg_yellow);
                                }   else {
                                    frame_bg.setBackgroundResource(R.drawable.cooperation_people_bg);
                                    relative_bg.setBackgroundResource(R.mipmap.cooperation_red_icon);
                                    linear_dialog_bg.setBackgroundResource(R.drawable.cooperation_people_dialog_bg);
                                }
                                tvTitle.setText(TextUtils.isEmpty(cooperationPeopleDetailEntity.getWorkerName()) ? "--" : cooperationPeopleDetailEntity.getWorkerName());
                                tv_cs.setText(TextUtils.isEmpty(cooperationPeopleDetailEntity.getCityName()) ? "城市：--" : "城市：" + cooperationPeopleDetailEntity.getCityName());
                                // Own profile means workerId equals the logged-in worker id. It
                                // shows the media edit entry and its own empty-pager background.
                                // Other profiles, and an empty workerId, hide the edit entry and
                                // use the other background.
                                if (!TextUtils.isEmpty(workerId)) {
                                    if (UserPreferenceUtils.getInstance(NewCooperationPeopleDetailActivity.this).getWorkerId().equals(workerId)) {
                                        relativeEdit.setVisibility(View.VISIBLE);
                                        mViewPager.setBackgroundResource(R.mipmap.oneself_see_icon);
                                    } else {
                                        relativeEdit.setVisibility(View.GONE);
                                        mViewPager.setBackgroundResource(R.mipmap.others_see_icon);
                                    }
                                } else {
                                    relativeEdit.setVisibility(View.GONE);
                                    mViewPager.setBackgroundResource(R.mipmap.others_see_icon);
                                }
                                // Both lists are replaced on every successful load, so a refresh
                                // starts from empty instead of appending to the previous items.
                                picOrVideoEntityArrayList = new ArrayList<>();
                                picOrVideoOldEntityArrayList = new ArrayList<>();
                                if (!TextUtils.isEmpty(cooperationPeopleDetailEntity.getVideoUrl())) {
                                    PicOrVideoEntity picVideoEntity = new PicOrVideoEntity();
                                    picVideoEntity.setPath(cooperationPeopleDetailEntity.getVideoUrl());
                                    picVideoEntity.setType("2");
                                    picOrVideoEntityArrayList.add(picVideoEntity);
                                }
                                // The edit list gets the video only when an original video URL
                                // also exists. The entry keeps the display URL as path and the
                                // original URL as newPath.
                                if (!TextUtils.isEmpty(cooperationPeopleDetailEntity.getVideoUrl()) && !TextUtils.isEmpty(cooperationPeopleDetailEntity.getOriginVideoUrl())) {
                                    PicOrVideoEntity picVideoEntity = new PicOrVideoEntity();
                                    picVideoEntity.setPath(cooperationPeopleDetailEntity.getVideoUrl());
                                    picVideoEntity.setType("2");
                                    picVideoEntity.setNewPath(cooperationPeopleDetailEntity.getOriginVideoUrl());
                                    picOrVideoOldEntityArrayList.add(picVideoEntity);
                                }
                                if (!TextUtils.isEmpty(cooperationPeopleDetailEntity.getPictureUrl())) {
                                    String pictureUrlA = cooperationPeopleDetailEntity.getPictureUrl();
                                    // Example: "a.jpg,b.jpg" adds two picture items after any
                                    // video. A single URL without a comma adds one item and is
                                    // also stored in pictureUrlStr.
                                    if (pictureUrlA.contains(",")) {
                                        String[] strUrl = pictureUrlA.split(",");
                                        for (int i = 0; i < strUrl.length; i++) {
                                            PicOrVideoEntity picEntity = new PicOrVideoEntity();
                                            picEntity.setPath(strUrl[i]);
                                            picEntity.setType("1");
                                            picOrVideoEntityArrayList.add(picEntity);
                                        }
                                    } else {
                                        pictureUrlStr = cooperationPeopleDetailEntity.getPictureUrl();
                                        PicOrVideoEntity picEntity = new PicOrVideoEntity();
                                        picEntity.setPath(pictureUrlA);
                                        picEntity.setType("1");
                                        picOrVideoEntityArrayList.add(picEntity);
                                    }
                                }
                                if (!TextUtils.isEmpty(cooperationPeopleDetailEntity.getPictureUrl()) && !TextUtils.isEmpty(cooperationPeopleDetailEntity.getOriginPictureUrl())) {
                                    String pictureUrlB = cooperationPeopleDetailEntity.getPictureUrl();
                                    String pictureUrlOrigin = cooperationPeopleDetailEntity.getOriginPictureUrl();
                                    // Pairs are built by index when both strings contain commas.
                                    // Example: pictures "a,b,c" with originals "A,B" give newPaths
                                    // A, B and c, because a missing original falls back to the
                                    // display path.
                                    if (pictureUrlB.contains(",") && pictureUrlOrigin.contains(",")) {
                                        String[] strUrlB = pictureUrlB.split(",");
                                        String[] strUrlOrigin = pictureUrlOrigin.split(",");
                                        for (int i = 0; i < strUrlB.length; i++) {
                                            PicOrVideoEntity picEntity = new PicOrVideoEntity();
                                            picEntity.setPath(strUrlB[i]);
                                            picEntity.setType("1");
                                            picEntity.setNewPath(i < strUrlOrigin.length ? strUrlOrigin[i] : strUrlB[i]);
                                            picOrVideoOldEntityArrayList.add(picEntity);
                                        }
                                    } else {
                                        // When either string lacks a comma, the whole display
                                        // string and the whole original string become one pair,
                                        // even if one of them lists several URLs.
                                        pictureUrlStr = cooperationPeopleDetailEntity.getOriginPictureUrl();
                                        PicOrVideoEntity picEntity = new PicOrVideoEntity();
                                        picEntity.setPath(pictureUrlB);
                                        picEntity.setType("1");
                                        picEntity.setNewPath(pictureUrlOrigin);
                                        picOrVideoOldEntityArrayList.add(picEntity);
                                    }
                                }
                                // The total counts the video as well as the pictures. Example: one
                                // video and two pictures give 3.
                                imgCount = picOrVideoEntityArrayList.size();
                                String videoUrl = null;
                                if (!TextUtils.isEmpty(cooperationPeopleDetailEntity.getVideoUrl()))
                                    videoUrl = cooperationPeopleDetailEntity.getVideoUrl();
                                String pictureUrl = null;
                                if (!TextUtils.isEmpty(cooperationPeopleDetailEntity.getPictureUrl()))
                                    pictureUrl = cooperationPeopleDetailEntity.getPictureUrl();
                                // The switch appears only when both a video and pictures exist.
                                // Its buttons jump to item 0, the video, and item 1, the first
                                // picture, which exist only in that case.
                                if (TextUtils.isEmpty(cooperationPeopleDetailEntity.getVideoUrl()) || TextUtils.isEmpty(cooperationPeopleDetailEntity.getPictureUrl()))
                                    linear_video_pic.setVisibility(View.GONE);
                                else
                                    linear_video_pic.setVisibility(View.VISIBLE);
                                // The adapter gets the display list plus the raw video and picture
                                // strings. Mode 1 is used for the logged-in user's own profile and
                                // mode 2 otherwise, matching the own-profile test above.
                                if (!TextUtils.isEmpty(workerId)) {
                                    if (UserPreferenceUtils.getInstance(mContext).getWorkerId().equals(workerId)) {
                                        newPicVideoAdapter = new NewPicVideoAdapter(NewCooperationPeopleDetailActivity.this, picOrVideoEntityArrayList, videoUrl, pictureUrl, 1);
                                    } else {
                                        newPicVideoAdapter = new NewPicVideoAdapter(NewCooperationPeopleDetailActivity.this, picOrVideoEntityArrayList, videoUrl, pictureUrl, 2);
                                    }
                                } else {
                                    newPicVideoAdapter = new NewPicVideoAdapter(NewCooperationPeopleDetailActivity.this, picOrVideoEntityArrayList, videoUrl, pictureUrl, 2);
                                }
                                newPicVideoAdapter.setOnVideoItemListener(new NewPicVideoAdapter.OnVideoItemListener() {
                                    @Override
                                    public void onVideoItem(boolean playVideo) {

                                    }
                                });
                                mViewPager.setAdapter(newPicVideoAdapter);
                                // The highlight and video badge are set for item 0 right after the
                                // adapter is set, because the page listener fires only on later
                                // page changes.
                                if (!CommonUtil.isEmpty(picOrVideoEntityArrayList)) {
                                    if (picOrVideoEntityArrayList.get(0).getType().equals("2")) {
                                        ivVideoLogo.setVisibility(View.VISIBLE);
                                        tv_video.setTextColor(Color.parseColor("#ffffff"));
                                        tv_pic.setTextColor(Color.parseColor("#000000"));
                                        tv_video.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_pic_red_bg));
                                        tv_pic.setBackgroundDrawable(null);
                                    } else {
                                        ivVideoLogo.setVisibility(View.GONE);
                                        tv_video.setTextColor(Color.parseColor("#000000"));
                                        tv_pic.setTextColor(Color.parseColor("#ffffff"));
                                        tv_pic.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_pic_red_bg));
                                        tv_video.setBackgroundDrawable(null);
                                    }
                                } else {
                                    ivVideoLogo.setVisibility(View.GONE);
                                }
                                // The counter starts at "1" and "/n". It is hidden when there is
                                // nothing to show.
                                if (imgCount == 0) {
                                    pic_count_layout.setVisibility(View.GONE);
                                } else {
                                    pic_count_layout.setVisibility(View.VISIBLE);
                                    if (!CommonUtil.isEmpty
                                            (picOrVideoEntityArrayList)) {
                                        mTvImageCount.setText("/" + imgCount);
                                        mTvImageindex.setText("1");
                                    }
                                    // This listener is added on each successful load where
                                    // imgCount is above zero. It shows the one-based index, so
                                    // position 1 of 3 items shows "2" and "/3". It also moves the
                                    // highlight and badge to match the selected item's type.
                                    mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                        @Override
                                        public void onPageSelected(int position) {
                                            super.onPageSelected(position);
                                            if (!CommonUtil.isEmpty
                                                    (picOrVideoEntityArrayList)) {
                                                mTvImageCount.setText("/" + imgCount);
                                                mTvImageindex.setText(position + 1 + "");
                                            }
                                            if (!CommonUtil.isEmpty(picOrVideoEntityArrayList)) {
                                                if (picOrVideoEntityArrayList.get(position).getType().equals("2")) {
                                                    ivVideoLogo.setVisibility(View.VISIBLE);
                                                    tv_video.setTextColor(Color.parseColor("#ffffff"));
                                                    tv_pic.setTextColor(Color.parseColor("#000000"));
                                                    tv_video.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_pic_red_bg));
                                                    tv_pic.setBackgroundDrawable(null);
                                                } else {
                                                    ivVideoLogo.setVisibility(View.GONE);
                                                    tv_video.setTextColor(Color.parseColor("#000000"));
                                                    tv_pic.setTextColor(Color.parseColor("#ffffff"));
                                                    tv_pic.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_pic_red_bg));
                                                    tv_video.setBackgroundDrawable(null);
                                                }
                                            } else {
                                                ivVideoLogo.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    // Index 0 is the video and index 1 the first picture. This
                                    // holds whenever the switch is visible, since that requires
                                    // both to exist.
                                    tv_video.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            mViewPager.setCurrentItem(0);
                                        }
                                    });
                                    tv_pic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            mViewPager.setCurrentItem(1);
                                        }
                                    });
                                }
                                // A null head picture becomes "" before JJSUtils.imageUrl builds
                                // the URL. Glide shows the default portrait while loading or on
                                // error, and crops the image into a circle.
                                String headPic = (cooperationPeopleDetailEntity.getHeadPic() == null) ? "" : cooperationPeopleDetailEntity.getHeadPic();
                                String url = JJSUtils.imageUrl(headPic);

                                // 圆角、圆形
                                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_head_portrait).
                                        error(R.mipmap.ic_head_portrait)
                                        .transform(new GlideCircleTransform(NewCooperationPeopleDetailActivity.this));
                                Glide.with(NewCooperationPeopleDetailActivity.this).load(url)
                                        .apply(options)
                                        .into(imgHead);

                                // Empty name, department or duty shows "--". The department line
                                // keeps its "部门：" prefix.
                                tvName.setText(TextUtils.isEmpty(cooperationPeopleDetailEntity.getWorkerName()) ? "--" : cooperationPeopleDetailEntity.getWorkerName());
                                tvFhName.setText(TextUtils.isEmpty(cooperationPeopleDetailEntity.getDeptName()) ? "部门：--" : "部门：" + cooperationPeopleDetailEntity.getDeptName());
                                tvDept.setText(TextUtils.isEmpty(cooperationPeopleDetailEntity.getDutyName()) ? "--" : cooperationPeopleDetailEntity.getDutyName());
                                // The group label row is shown only when the profile has a worker
                                // number, because loadFz finds the groups by that number.
                                if (!TextUtils.isEmpty(cooperationPeopleDetailEntity.getWorkerNo())) {
                                    viewFzbq.setVisibility(View.VISIBLE);
                                    linearFzbq.setVisibility(View.VISIBLE);
                                } else {
                                    viewFzbq.setVisibility(View.GONE);
                                    linearFzbq.setVisibility(View.GONE);
                                }
                                // Examples of the years text: 0.3 shows "低于0.5年" and 0.5 shows
                                // "0.5年". 3.0 splits on the dot into "3" and "0" and shows "3年",
                                // while 2.5 keeps its fraction and shows "2.5年".
                                if (Double.valueOf(cooperationPeopleDetailEntity.getWorkerYear()) < 0.5) {
                                    tvAge.setText("低于0.5年");
                                } else if (Double.valueOf(cooperationPeopleDetailEntity.getWorkerYear()) == 0.5) {
                                    tvAge.setText("0.5年");
                                } else if (!TextUtils.isEmpty(String.valueOf(cooperationPeopleDetailEntity.getWorkerYear()))) {
                                    String[] strWorkerYear = String.valueOf(cooperationPeopleDetailEntity.getWorkerYear()).split("\\.");
                                    if (strWorkerYear.length < 2) {
                                        tvAge.setText(cooperationPeopleDetailEntity.getWorkerYear() + "年");
                                    } else {
                                        if (strWorkerYear[1].equals("0")) {
                                            tvAge.setText((int) Math.floor(cooperationPeopleDetailEntity.getWorkerYear()) + "年");
                                        } else {
                                            tvAge.setText(cooperationPeopleDetailEntity.getWorkerYear() + "年");
                                        }
                                    }
                                } else {
                                    tvAge.setText("低于0.5年");
                                }
                                // The same dot split drops a zero fraction from the credit score.
                                // Example: 85.0 shows "85" and 85.5 shows "85.5".
                                if (!TextUtils.isEmpty(String.valueOf(cooperationPeopleDetailEntity.getCreditScore()))) {
                                    String[] strCreditScore = String.valueOf(cooperationPeopleDetailEntity.getCreditScore()).split("\\.");
                                    if (strCreditScore.length < 2) {
                                        tvScore.setText(cooperationPeopleDetailEntity.getCreditScore() + "");
                                    } else {
                                        if (strCreditScore[1].equals("0")) {
                                            tvScore.setText((int) Math.floor(cooperationPeopleDetailEntity.getCreditScore()) + "");
                                        } else {
                                            tvScore.setText(cooperationPeopleDetailEntity.getCreditScore() + "");
                                        }
                                    }
                                } else {
                                    tvScore.setText("/");
                                }
                                tvLevel.setText(TextUtils.isEmpty(cooperationPeopleDetailEntity.getLevel()) ? "--" : cooperationPeopleDetailEntity.getLevel());
                                // Labels come from a map with an "avatar" list and a "nonAvatar"
                                // list. The flow layout is rebuilt only when at least one of the
                                // two lists is non-empty; otherwise the empty-state branch below
                                // runs.
                                if (cooperationPeopleDetailEntity.getPersonLabelsWithAvatar() != null) {
                                    if ((cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().containsKey("avatar") && cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().get("avatar") != null && cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().get("avatar").size() > 0) || (cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().containsKey("nonAvatar") && cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().get("nonAvatar") != null && cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().get("nonAvatar").size() > 0)) {
                                        flowLayoutContentTags.removeAllViews();

                                        // Avatar labels are bold. With deals they use the
                                        // blue-severe layout, without deals the yellow layout.
                                        // Empty strings are skipped, and the section becomes
                                        // visible as soon as one label is added.
                                        if (cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().containsKey("avatar") && cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().get("avatar") != null && cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().get("avatar").size() > 0) {
                                            for (int i = 0; i < cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().get("avatar").size(); i++) {
                                                if (!TextUtils.isEmpty(cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().get("avatar").get(i))) {
                                                    if (cooperationPeopleDetailEntity.getCjCount() > 0) {
                                                        TextView tagName = (TextView) LayoutInflater.from(NewCooperationPeopleDetailActivity.this).inflate(R.layout.item_tags_text_blue_severe, flowLayoutContentTags, false);
                                                        tagName.setText(cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().get("avatar").get(i));
                                                        TextViewUtils.setBoldText(tagName);
                                                        flowLayoutContentTags.addView(tagName);
                                                            view_nlbq.setVisibility(View.VISIBLE);
                                                            linear_nlbq.setVisibility(View.VISIBLE);
                                                            flowLayoutContentTags.setVisibility(View.VISIBLE);
                                                            tvZwhd.setVisibility(View.GONE);
                                                    } else {
                                                        TextView tagName = (TextView) LayoutInflater.from(NewCooperationPeopleDetailActivity.this).inflate(R.layout.item_tags_text_yellow, flowLayoutContentTags, false);
                                                        tagName.setText(cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().get("avatar").get(i));
                                                        TextViewUtils.setBoldText(tagName);
                                                        flowLayoutContentTags.addView(tagName);
                                                            view_nlbq.setVisibility(View.VISIBLE);
                                                            linear_nlbq.setVisibility(View.VISIBLE);
                                                            flowLayoutContentTags.setVisibility(View.VISIBLE);
                                                            tvZwhd.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        }
                                        // Non-avatar labels are not bolded. With deals they use
                                        // the yellow-severe layout, without deals the blue layout.
                                        // Empty strings are skipped as above.
                                        if (cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().containsKey("nonAvatar") && cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().get("nonAvatar") != null && cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().get("nonAvatar").size() > 0) {
                                            for (int i = 0; i < cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().get("nonAvatar").size(); i++) {
                                                if (!TextUtils.isEmpty(cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().get("nonAvatar").get(i))) {
                                                    if (cooperationPeopleDetailEntity.getCjCount() > 0) {
                                                        TextView tagName = (TextView) LayoutInflater.from(NewCooperationPeopleDetailActivity.this).inflate(R.layout.item_tags_text_yellow_severe, flowLayoutContentTags, false);
                                                        tagName.setText(cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().get("nonAvatar").get(i));
                                                        flowLayoutContentTags.addView(tagName);
                                                            view_nlbq.setVisibility(View.VISIBLE);
                                                            linear_nlbq.setVisibility(View.VISIBLE);
                                                            flowLayoutContentTags.setVisibility(View.VISIBLE);
                                                            tvZwhd.setVisibility(View.GONE);

                                                    } else {
                                                        TextView tagName = (TextView) LayoutInflater.from(NewCooperationPeopleDetailActivity.this).inflate(R.layout.item_tags_text_blue, flowLayoutContentTags, false);
                                                        tagName.setText(cooperationPeopleDetailEntity.getPersonLabelsWithAvatar().get("nonAvatar").get(i));
                                                        flowLayoutContentTags.addView(tagName);
                                                            view_nlbq.setVisibility(View.VISIBLE);
                                                            linear_nlbq.setVisibility(View.VISIBLE);
                                                            flowLayoutContentTags.setVisibility(View.VISIBLE);
                                                            tvZwhd.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        }
                                        // The edit arrow beside the labels appears only on the
                                        // user's own profile and only while the label flow is
                                        // visible.
                                        if (flowLayoutContentTags.getVisibility() == View.VISIBLE) {
                                            if (!TextUtils.isEmpty(workerId) && UserPreferenceUtils.getInstance(mContext).getWorkerId().equals(workerId)) {
                                                imgRight.setVisibility(View.VISIBLE);
                                            } else {
                                                imgRight.setVisibility(View.GONE);
                                            }
                                        } else {
                                            imgRight.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // With no labels, the user's own profile shows the section
                                        // with the empty hint tvZwhd so labels can be added
                                        // through linear_nlbq. Other profiles hide the section
                                        // entirely.
                                        if (!TextUtils.isEmpty(workerId)) {
                                            if (UserPreferenceUtils.getInstance(mContext).getWorkerId().equals(workerId)) {
                                                view_nlbq.setVisibility(View.VISIBLE);
                                                linear_nlbq.setVisibility(View.VISIBLE);
                                                tvZwhd.setVisibility(View.VISIBLE);
                                                flowLayoutContentTags.setVisibility(View.GONE);
                                            } else {
                                                view_nlbq.setVisibility(View.GONE);
                                                linear_nlbq.setVisibility(View.GONE);
                                            }
                                        } else {
                                            view_nlbq.setVisibility(View.GONE);
                                            linear_nlbq.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // Same empty-state rule when the profile has no label map at
                                    // all.
                                    if (!TextUtils.isEmpty(workerId)) {
                                        if (UserPreferenceUtils.getInstance(mContext).getWorkerId().equals(workerId)) {
                                            view_nlbq.setVisibility(View.VISIBLE);
                                            linear_nlbq.setVisibility(View.VISIBLE);
                                            tvZwhd.setVisibility(View.VISIBLE);
                                            flowLayoutContentTags.setVisibility(View.GONE);
                                        } else {
                                            view_nlbq.setVisibility(View.GONE);
                                            linear_nlbq.setVisibility(View.GONE);
                                        }
                                    } else {
                                        view_nlbq.setVisibility(View.GONE);
                                        linear_nlbq.setVisibility(View.GONE);
                                    }
                                }
                                // Deal, six-month deal, quick-sale and cooperation counts are
                                // shown as plain numbers.
                                tvTransactionHistory.setText(String.valueOf(cooperationPeopleDetailEntity.getCjCount()) == null ? "/" : cooperationPeopleDetailEntity.getCjCount() + "");
                                tvDealedJune.setText(String.valueOf(cooperationPeopleDetailEntity.getSixCjCount()) == null ? "/" : cooperationPeopleDetailEntity.getSixCjCount() + "");
                                tvFastSales.setText(String.valueOf(cooperationPeopleDetailEntity.getQuickSalesNum()) == null ? "/" : cooperationPeopleDetailEntity.getQuickSalesNum() + "");
                                tvCooperationVolume.setText(String.valueOf(cooperationPeopleDetailEntity.getCooperateCount()) == null ? "/" : cooperationPeopleDetailEntity.getCooperateCount() + "");
                                // An empty jurisdiction shows "所属管辖：--". An empty grade area hides
                                // its row.
                                tvBelongJurisdiction.setText(TextUtils.isEmpty(cooperationPeopleDetailEntity.getJurisdicition()) ? "所属管辖：--" : "所属管辖：" + cooperationPeopleDetailEntity.getJurisdicition());
                                if (!TextUtils.isEmpty(cooperationPeopleDetailEntity.getGradeArea())) {
                                    linearResultsScope.setVisibility(View.VISIBLE);
                                    tvResultsScope.setText(cooperationPeopleDetailEntity.getGradeArea() + "");
                                } else {
                                    linearResultsScope.setVisibility(View.GONE);
                                }
                                // At most the first five scope entries are joined with "、", and
                                // empty ones are skipped. Example: ["A", "", "B"] gives "A、B".
                                StringBuffer jobScopeBuffer = new StringBuffer();
                                final List<String> jobScope = cooperationPeopleDetailEntity.getJobScope();
                                if (jobScope != null && jobScope.size() > 0) {
                                    int jsMaxCount = 5;
                                    if (jobScope.size() <= 5)
                                        jsMaxCount = jobScope.size();
                                    for (int i = 0; i < jsMaxCount; i++) {
                                        if (!TextUtils.isEmpty(jobScope.get(i))) {
                                            if (jobScopeBuffer.length() > 0)
                                                jobScopeBuffer.append("、");
                                            jobScopeBuffer.append(jobScope.get(i));
                                        }
                                    }
                                    // The "  更多>" span is coloured, has its underline removed, and
                                    // is clickable. Its click opens CooperationWorkRangeActivity
                                    // with the full scope list. The cast assumes the parsed list
                                    // is an ArrayList.
                                    SpannableString jsSpanButton = new SpannableString("  更多>");
                                    jsSpanButton.setSpan(new ForegroundColorSpan(Color.parseColor("#7A90B6")), 0, jsSpanButton.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    jsSpanButton.setSpan(new UnderlineCancleSpan(), 0, jsSpanButton.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    ClickableSpan jsClickSpan = new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            Intent jsIntent = new Intent(NewCooperationPeopleDetailActivity.this, CooperationWorkRangeActivity.class);
                                            jsIntent.putStringArrayListExtra("jobScope", (ArrayList<String>) jobScope);
                                            startActivity(jsIntent);
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            ds.setUnderlineText(false);
                                        }
                                    };
                                    jsSpanButton.setSpan(jsClickSpan, 0, jsSpanButton.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tvOperateRange.setText(jobScopeBuffer.toString() + "");

                                    // The link is appended only when there are more than five
                                    // entries. LinkMovementMethod is what lets the ClickableSpan
                                    // receive taps.
                                    if (jobScope.size() > 5) {
                                        tvOperateRange.append(jsSpanButton);
                                        tvOperateRange.setMovementMethod(LinkMovementMethod.getInstance());
                                    }
                                    linearOperateRange.setVisibility(View.VISIBLE);
                                } else {
                                    linearOperateRange.setVisibility(View.GONE);
                                }
                                // On the user's own profile the introduction, or "暂无", gets a
                                // trailing edit icon and opens the edit dialog when clicked. Other
                                // profiles get plain text with a chat suggestion when empty. Grey
                                // text marks the empty case and black the filled one.
                                if (!TextUtils.isEmpty(workerId)) {
                                    if (UserPreferenceUtils.getInstance(NewCooperationPeopleDetailActivity.this).getWorkerId().equals(workerId)) {
                                        String strSpan = "暂无 ";
                                        if (!TextUtils.isEmpty(cooperationPeopleDetailEntity.getSelfIntroduce())) {
                                            strSpan = cooperationPeopleDetailEntity.getSelfIntroduce() + " ";
                                        }
                                        // Example: strSpan "暂无 " has length 3, so the text is "暂无
                                        // " of length 4, and the icon replaces index 2, the first
                                        // of the two trailing spaces.
                                        SpannableString ss = new SpannableString(strSpan + " ");
                                        MyIm myIm = new MyIm(NewCooperationPeopleDetailActivity.this, R.mipmap.editor_icon);
                                        ss.setSpan(myIm, strSpan.length() - 1, strSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        tvDeclarationCooperation.setText(ss);
                                        if (TextUtils.isEmpty(cooperationPeopleDetailEntity.getSelfIntroduce())) {
                                            tvDeclarationCooperation.setTextColor(Color.parseColor("#999999"));
                                        } else {
                                            tvDeclarationCooperation.setTextColor(Color.parseColor("#000000"));
                                        }
                                    } else {
                                        tvDeclarationCooperation.setText(TextUtils.isEmpty(cooperationPeopleDetailEntity.getSelfIntroduce()) ? "暂无，建议乐聊TA，聊一聊了解更多信息" : cooperationPeopleDetailEntity.getSelfIntroduce());
                                        if (TextUtils.isEmpty(cooperationPeopleDetailEntity.getSelfIntroduce())) {
                                            tvDeclarationCooperation.setTextColor(Color.parseColor("#999999"));
                                        } else {
                                            tvDeclarationCooperation.setTextColor(Color.parseColor("#000000"));
                                        }
                                    }
                                } else {
                                    tvDeclarationCooperation.setText(TextUtils.isEmpty(cooperationPeopleDetailEntity.getSelfIntroduce()) ? "暂无，建议乐聊TA，聊一聊了解更多信息" : cooperationPeopleDetailEntity.getSelfIntroduce());
                                    if (TextUtils.isEmpty(cooperationPeopleDetailEntity.getSelfIntroduce())) {
                                        tvDeclarationCooperation.setTextColor(Color.parseColor("#999999"));
                                    } else {
                                        tvDeclarationCooperation.setTextColor(Color.parseColor("#000000"));
                                    }
                                }
                                // The four follow-up loads need the worker number: group labels,
                                // the level badge from the IM cache, medals and the superior. They
                                // run only when the profile has one.
                                if (!TextUtils.isEmpty(cooperationPeopleDetailEntity.getWorkerNo())) {
                                    loadFz();
                                    loadGj();
                                    loadXz();
                                    loadSj();
                                }
                            }
                        } else {
                            // A failed response shows the server's message and leaves the previous
                            // content on screen.
                            ToastUtil.showSingletonToast(res.getErrorMsg());
                        }
                    }
                } catch (Exception e) {
                    // An exception while filling views is printed. Sections not yet reached keep
                    // their previous content.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // On return to the screen only the level badge is refreshed from the IM user cache.
            // Nothing happens until a profile with a worker number has loaded.
            if (cooperationPeopleDetailEntity != null && !TextUtils.isEmpty(cooperationPeopleDetailEntity.getWorkerNo())) {
                loadGj();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新子页面布局参数数据
     */
    private void refreshFragmentData() {
        // Skipped while finishing. This asks the history, customer-review and referral-review
        // fragments to reload. The null checks guard calls made before initPage.
        if (NewCooperationPeopleDetailActivity.this.isFinishing())
            return;
        if (historyClinchDealFragment != null)
            historyClinchDealFragment.refreshData();
        if (customerEvaluationFragment != null)
            customerEvaluationFragment.refreshData();
        if (evaluationCooperationFragment != null)
            evaluationCooperationFragment.refreshData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the guarded registration in onCreate, so the subscriber is removed before the
        // activity is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before the dispatch on view id.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.img_back) {
            onBackPressed();
        } else if (id == R.id.tv_credit_points) {
            // The logged-in user's own profile opens the agent level web page. Anyone else's shows
            // a one-button explanation of the credit score that the back key can close.
            if (!TextUtils.isEmpty(workerId) && UserPreferenceUtils.getInstance(NewCooperationPeopleDetailActivity.this).getWorkerId().equals(workerId))
                MemberWebViewActivity.startActivity(this, HostManage.getRalravikApi(this) + "/fang-api/agent-level/index?from_source=android", false);
            else {
                BasicMyDialog basicMyDialog = new BasicMyDialog(this);
                basicMyDialog.setCancelable(false);
                basicMyDialog.setEanbleBackKey(true);
                basicMyDialog.setMytitle("信用分");
                basicMyDialog.setMsg("信用分是反馈经纪人在乐有家网整体服务水平的排名，由能力分、服务分、基础分三个组成部分计算得出。");
                basicMyDialog.setSingleBtn(true);
                basicMyDialog.setOkText("我知道了");
                basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int index, BasicMyDialog menuDialog) {

                    }
                });
                basicMyDialog.show();
            }
        } else if (id == R.id.tv_declaration_cooperation) {
            // Only the logged-in user's own introduction is editable. For other profiles this
            // click does nothing.
            if (!TextUtils.isEmpty(workerId)) {
                if (UserPreferenceUtils.getInstance(NewCooperationPeopleDetailActivity.this).getWorkerId().equals(workerId)) {
                    new BaseDialogFragment.Builder(this)
                            .setLayoutRes(R.layout.dialog_add_hzxy, new CustomListener() {
                                @Override
                                public void customLayout(View rootView, final DialogFragment fragment) {
                                    final ContainsEmojiEditText mEdit = (ContainsEmojiEditText) rootView.findViewById(R.id.edit);
                                    final TextView tv_num = (TextView) rootView.findViewById(R.id.tv_num);
                                    TextView cancelView = (TextView) rootView.findViewById(R.id.dialog_tv_cancel);
                                    final TextView tvOk = (TextView) rootView.findViewById(R.id.dialog_tv_ok);
                                    // The edit box is set to filter empty input. The prefill rules
                                    // below decide whether the OK button starts enabled.
                                    mEdit.setFilterEmpty(true);
                                    // Prefills from the visible text unless it equals the "暂无  "
                                    // placeholder built in loadDetails. The visible text carries
                                    // the two trailing spaces of that layout, so the prefill is
                                    // trimmed of them.
                                    if (!TextUtils.isEmpty(tvDeclarationCooperation.getText().toString()) && !"暂无  ".equals(tvDeclarationCooperation.getText().toString())) {
                                        mEdit.setText(tvDeclarationCooperation.getText().toString().trim());
                                        mEdit.setSelection(mEdit.getText().length());
                                        tv_num.setText(mEdit.getText().toString().length() + "/100");
                                        tvOk.setEnabled(true);
                                        tvOk.setTextColor(Color.parseColor("#E03236"));
                                    } else {
                                        // This fallback covers text that is empty on screen while
                                        // the profile still holds an introduction. The screen's
                                        // placeholder still blocks it.
                                        if (!TextUtils.isEmpty(cooperationPeopleDetailEntity.getSelfIntroduce()) && !"暂无  ".equals(tvDeclarationCooperation.getText().toString())) {
                                            mEdit.setText(cooperationPeopleDetailEntity.getSelfIntroduce());
                                            mEdit.setSelection(mEdit.getText().length());
                                            tv_num.setText(mEdit.getText().toString().length() + "/100");
                                            tvOk.setEnabled(true);
                                            tvOk.setTextColor(Color.parseColor("#E03236"));
                                        } else {
                                            tv_num.setText("0/100");
                                            tvOk.setEnabled(false);
                                            tvOk.setTextColor(Color.parseColor("#9B9B9B"));
                                        }
                                    }
                                    // Each change recounts the trimmed text into the "n/100"
                                    // counter. Blank or whitespace-only text disables OK and greys
                                    // it out.
                                    mEdit.setContentCallback(new ContainsEmojiEditText.ContentCallback() {
                                        @Override
                                        public void onContentCallback() {
                                            if (TextUtils.isEmpty(mEdit.getText().toString().trim())) {
                                                tv_num.setText("0/100");
                                                tvOk.setEnabled(false);
                                                tvOk.setTextColor(Color.parseColor("#9B9B9B"));
                                            } else {
                                                tv_num.setText(mEdit.getText().toString().trim().length() + "/100");
                                                tvOk.setEnabled(true);
                                                tvOk.setTextColor(Color.parseColor("#E03236"));
                                            }
                                        }
                                    });

                                    cancelView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //移除fragment
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                        }
                                    });
                                    tvOk.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            // The empty check uses trimmed text, while the minimum
                                            // of 5 characters counts the untrimmed text.
                                            if (TextUtils.isEmpty(mEdit.getText().toString().trim())) {
                                                ToastUtil.showSingletonToast("请输入合作宣言");
                                                return;
                                            } else if (!TextUtils.isEmpty(mEdit.getText().toString().trim()) && mEdit.getText().toString().length() < 5) {
                                                ToastUtil.showSingletonToast("请输入5-100字");
                                                return;
                                            }
                                            Map<String, Object> paramsComment = new HashMap<>();
                                            // The untrimmed text is sent together with the
                                            // broker's workerId to savePersonIntroduce.
                                            paramsComment.put("introduce", mEdit.getText().toString());
                                            paramsComment.put("workerId", workerId);
                                            String urlComment = HostManage.getBaseUrl(NewCooperationPeopleDetailActivity.this) + "/kyapi/cooperate/savePersonIntroduce";
                                            NetworkTask.getInstance().OkHttpNoteApi(urlComment, paramsComment, new FastJsonCallback(NewCooperationPeopleDetailActivity.this, urlComment, paramsComment) {
                                                @Override
                                                public void onResponse(HttpRes res) {
                                                    if (res.isSuccess()) {
                                                        // On success a "refresh_cooperate_list" string is
                                                        // posted on EventBus for other subscribers. The
                                                        // on-screen span is then rebuilt exactly as
                                                        // loadDetails does, trailing edit icon included. The
                                                        // dialog closes on success, failure and error alike.
                                                        EventBus.getDefault().post("refresh_cooperate_list");
                                                        ToastUtil.showSingletonToasts("提交成功");
                                                        String strSpan = mEdit.getText().toString() + " ";
                                                        SpannableString ss = new SpannableString(strSpan + " ");
                                                        MyIm myIm = new MyIm(NewCooperationPeopleDetailActivity.this, R.mipmap.editor_icon);
                                                        ss.setSpan(myIm, strSpan.length() - 1, strSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                        tvDeclarationCooperation.setText(ss);
                                                        tvDeclarationCooperation.setTextColor(Color.parseColor("#000000"));
                                                    } else {
                                                        ToastUtil.showSingletonToasts(res.getErrorMsg());
                                                    }
                                                    fragment.dismiss();
                                                }

                                                @Override
                                                public void _onError(String e) {
                                                    ToastUtil.showSingletonToasts(e);
                                                    fragment.dismiss();
                                                }
                                            });
                                        }
                                    });
                                }
                            })
                            .setCanceledOnTouchOutside(false)
                            .setCanceledonKeyBack(false)
                            .create()
                            .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                }
            }
        } else if (id == R.id.addHezuo) {
            // The cooperate action needs a loaded profile with both an id and a name. Until then
            // it shows a please-wait toast.
            if (cooperationPeopleDetailEntity != null) {
                if (cooperationPeopleDetailEntity != null && !TextUtils.isEmpty(cooperationPeopleDetailEntity.getWorkerId()) && !TextUtils.isEmpty(cooperationPeopleDetailEntity.getWorkerName())) {
                    // Mode 1 returns the id, name and department to the caller with RESULT_OK and
                    // closes. Other modes open the connect screen with source "cooperation" and
                    // the same three values.
                    if (type == 1) {
                        Intent data = new Intent();
                        data.putExtra("cooperationId", cooperationPeopleDetailEntity.getWorkerId());
                        data.putExtra("cooperationName", cooperationPeopleDetailEntity.getWorkerName());
                        data.putExtra("deptName", cooperationPeopleDetailEntity.getDeptName());
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        Intent intent = new Intent(NewCooperationPeopleDetailActivity.this, SendConnectActivity.class);
                        intent.putExtra("source", "cooperation");
                        intent.putExtra("cooperationId", cooperationPeopleDetailEntity.getWorkerId());
                        intent.putExtra("cooperationName", cooperationPeopleDetailEntity.getWorkerName());
                        intent.putExtra("deptName", cooperationPeopleDetailEntity.getDeptName());
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showSingletonToast("正在获取经纪人的有效信息，请稍后再试");
                }
            } else {
                ToastUtil.showSingletonToast("正在获取经纪人的有效信息，请稍后再试");
            }
        } else if (id == R.id.addChat) {
            // The chat click is logged as an analytics event with the workerId before the profile
            // check.
            HashMap<String, String> mapChat = new HashMap<>();
            mapChat.put("workerId", workerId);
            DSAgent.onEvent("A36664576", mapChat);
            if (cooperationPeopleDetailEntity != null && !TextUtils.isEmpty(cooperationPeopleDetailEntity.getWorkerNo())) {
                try {
                    // SessionHelper is loaded by name and its static startP2PSession(Context,
                    // String) is invoked with the worker number. Because the method is static, the
                    // first invoke argument is ignored. Any reflection failure is only printed, so
                    // the click then does nothing.
                    Class clazz = Class.forName("com.belrario.chat.session.SessionHelper");
                    Method m = clazz.getDeclaredMethod("startP2PSession", Context.class, String.class);
                    m.invoke(clazz, this, cooperationPeopleDetailEntity.getWorkerNo());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showSingletonToast("正在获取经纪人的有效信息，请稍后再试");
            }
        } else if (id == R.id.addCall) {
            HashMap<String, String> mapCall = new HashMap<>();
            mapCall.put("workerId", workerId);
            DSAgent.onEvent("A77619456", mapCall);
            // No profile or no phone numbers shows "经纪人号码不存在". Several numbers open a chooser
            // dialog, shown only while the activity is not finishing. A single number is called
            // directly.
            if (cooperationPeopleDetailEntity == null || cooperationPeopleDetailEntity.getPhoneList() == null || cooperationPeopleDetailEntity.getPhoneList().size() == 0) {
                ToastUtil.showSingletonToast("经纪人号码不存在");
            } else if (cooperationPeopleDetailEntity.getPhoneList() != null) {
                if (cooperationPeopleDetailEntity.getPhoneList().size() > 1) {
                    BaseDialog dialog = new BaseDialog(mContext, null, R.style.MyDialogStyle, 403, cooperationPeopleDetailEntity.getPhoneList());
                    if (!isFinishing())
                        dialog.show();
                } else {
                    CommonUtils.call(NewCooperationPeopleDetailActivity.this, cooperationPeopleDetailEntity.getPhoneList().get(0));
                }
            } else {
                ToastUtil.showSingletonToast("经纪人号码不存在");
            }
        } else if (id == R.id.relative_edit) {
            // Opens the media editor with the workerId. The paired edit list is attached only
            // after a profile has loaded.
            Intent intent = new Intent(NewCooperationPeopleDetailActivity.this, PictureVideoActivity.class);
            intent.putExtra("workerId", workerId);
            if (cooperationPeopleDetailEntity != null)
                intent.putExtra("picOrVideoOldEntityArrayList", picOrVideoOldEntityArrayList);
            startActivity(intent);
        } else if (id == R.id.linear_nlbq) {
            // The label editor opens only for the logged-in user's own profile.
            if (!TextUtils.isEmpty(workerId)) {
                if (UserPreferenceUtils.getInstance(mContext).getWorkerId().equals(workerId)) {
                    Intent intentNlbq = new Intent(NewCooperationPeopleDetailActivity.this, BrokerLabelActivity.class);
                    startActivity(intentNlbq);
                }
            }
        } else if (id == R.id.linear_fzbq) {
            // The group label editor gets the worker number. After changes, a "notifi_cpbq" event
            // makes onEvent reload the labels through loadFz.
            if (cooperationPeopleDetailEntity != null && !TextUtils.isEmpty(cooperationPeopleDetailEntity.getWorkerNo())) {
                Intent intentFzbq = new Intent(NewCooperationPeopleDetailActivity.this, SetLabelActivity.class);
                intentFzbq.putExtra("workerNumber", cooperationPeopleDetailEntity.getWorkerNo());
                startActivity(intentFzbq);
            }
        } else if (id == R.id.linear_ryxz) {
            // The medal page needs a loaded profile for its picture, name and number.
            if (cooperationPeopleDetailEntity != null) {
                Intent intentRyxz = new Intent(NewCooperationPeopleDetailActivity.this, MyMedalActivity.class);
                intentRyxz.putExtra("headPic", cooperationPeopleDetailEntity.getHeadPic());
                intentRyxz.putExtra("workerName", cooperationPeopleDetailEntity.getWorkerName());
                intentRyxz.putExtra("workerNo", cooperationPeopleDetailEntity.getWorkerNo());
                startActivity(intentRyxz);
            }
        } else if (id == R.id.btn_right) {
            showPopupWindow(this, btnRight);
        } else if (id == R.id.linear_fast_sales) {
            // Explains the six-month quick-sale count in a one-button dialog that the back key can
            // close.
            BasicMyDialog basicFastDialog = new BasicMyDialog(this);
            basicFastDialog.setCancelable(false);
            basicFastDialog.setEanbleBackKey(true);
            basicFastDialog.setMytitle("近6月速销");
            basicFastDialog.setMsg("显示该人员近6个月内，持有速销的总次数，同一套房，多次持有仅计算为1次。");
            basicFastDialog.setSingleBtn(true);
            basicFastDialog.setOkText("我知道了");
            basicFastDialog.setOkTextColor("#333333");
            basicFastDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int index, BasicMyDialog menuDialog) {

                }
            });
            basicFastDialog.show();
        } else if (id == R.id.linear_cooperation_volume) {
            // Explains the cooperation referral count in a one-button dialog that the back key can
            // close.
            BasicMyDialog basicCooperationVolumeDialog = new BasicMyDialog(this);
            basicCooperationVolumeDialog.setCancelable(false);
            basicCooperationVolumeDialog.setEanbleBackKey(true);
            basicCooperationVolumeDialog.setMytitle("合作转介量");
            basicCooperationVolumeDialog.setMsg("显示该人员的合作转介客户历史总数量，包括接收合作客户量及发起合作客户量。");
            basicCooperationVolumeDialog.setSingleBtn(true);
            basicCooperationVolumeDialog.setOkText("我知道了");
            basicCooperationVolumeDialog.setOkTextColor("#333333");
            basicCooperationVolumeDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int index, BasicMyDialog menuDialog) {

                }
            });
            basicCooperationVolumeDialog.show();
        }

    }

    /**
     * @param context 上下文环境
     * @param parent  popupWindow依附的根节点
     */
    public void showPopupWindow(final Context context, View parent) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(R.layout.contactinfo_pop_window, null);
        // Both menu items are always shown. Their texts depend on teamType and on the current mute
        // state.
        ConstraintLayout tiLayout = contentView.findViewById(R.id.layout_pop_ti);
        final TextView tiTextView = contentView.findViewById(R.id.pop_ti);

        ConstraintLayout jinyanLayout = contentView.findViewById(R.id.layout_pop_jinyan);

        final TextView jinyanTextView = contentView.findViewById(R.id.pop_jinyan);
        tiLayout.setVisibility(View.VISIBLE);
        jinyanLayout.setVisibility(View.VISIBLE);
        // "0" or "2" shows the group kick wording; any other value shows the discussion-group
        // wording.
        if (teamType.equalsIgnoreCase("0") || "2".equals(teamType))
            tiTextView.setText("踢出群聊");
        else
            tiTextView.setText("踢出讨论组");
        if (isMuted) {
            jinyanTextView.setText("取消禁言");
        } else {
            jinyanTextView.setText("设置禁言");
        }

        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;

        //参数为1.contentView 2.宽度 3.高度
        final PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        // 设置好参数之后再show
        popupWindow.setTouchable(true);
        // Outside taps dismiss the popup. The empty ColorDrawable background is what lets
        // PopupWindow react to outside touches on older platform versions.
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // The popup drops below the menu button, shifted 100dp left so it stays on screen from the
        // right edge.
        popupWindow.showAsDropDown(parent, -DensityUtil.dip2px(100), 0);
        // The popup closes first; its dismissal is skipped only while the activity is finishing.
        // The kick dialog needs the contact from loadSj, and without it a retry toast appears.
        tiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!isFinishing()) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                if (contact != null) {
                    showTiRenDialog();
                } else {
                    ToastUtil.showSingletonToasts("信息获取失败，请稍后");
                }
            }
        });
        // Sends the opposite of isMuted for this member. isMuted is flipped here when
        // muteTeamMember returns true, and the SDK callbacks also set it from the answer.
        jinyanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!isFinishing()) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                if (muteTeamMember(tid, workerNo, !isMuted)) {
                    isMuted = !isMuted;
                }
            }
        });
    }

    /**
     * 踢出弹框
     */
    private void showTiRenDialog() {
        // Confirmation naming the contact. The dialog is not cancelable by touch, but the back key
        // closes it.
        BasicMyDialog dialog = new BasicMyDialog(NewCooperationPeopleDetailActivity.this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(new StringBuffer().append("把").append(" “").append(
                contact.getWorkerName()).append("”").append(" 踢出本群").toString());
        dialog.setCancelText("取消");
        dialog.setOkText("确定");
        dialog.setOkTextColor(Color.parseColor("#000000"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog menuDialog) {
                // Index 1 is handled as confirm. "0" and "2" groups are removed through the
                // server, any other team through the IM SDK.
                if (index == 1) {
                    if ("0".equals(teamType) || "2".equals(teamType)) {
                        removeGroup();
                    } else {
                        removeMember();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * 删除群聊中的一位群成员
     */
    private void removeGroup() {
        // The server request carries type 2, the group id and the kicked worker number as a JSON
        // msgBody, sent with the fixed service code shown.
        Map<String, Object> params = new HashMap<>();
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("type", 2);
        json.put("tid", tid);//群id
        json.put("workerNo", workerNo);//被踢成员工号
        params.put("msgBody", com.alibaba.fastjson.JSON.toJSONString(json));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50023", ASEComm.ASE_V, params,
                new OAAseFastJsonCallback(this, url, params) {
                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.showSingletonToast(NewCooperationPeopleDetailActivity.this, getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(HttpRes res) {
                        if (NewCooperationPeopleDetailActivity.this.isFinishing()) {
                            return;
                        }
                        if (res == null) {
                            ToastUtil.showSingletonToast(NewCooperationPeopleDetailActivity.this, NewCooperationPeopleDetailActivity.this.getResources().getString(R.string.server_error));
                        } else {
                            // On success the screen finishes, then the success toast is shown. A
                            // failure shows the server message, or the generic server error when
                            // the message is empty.
                            if (res.isSuccess()) {
                                finish();
                                ToastUtil.showSingletonToast(NewCooperationPeopleDetailActivity.this, getString(R.string.update_success));
                            } else {
                                if (TextUtils.isEmpty(res.getErrorMsg())) {
                                    ToastUtil.showSingletonToast(mContext, NewCooperationPeopleDetailActivity.this.getResources().getString(R.string.server_error));
                                } else {
                                    ToastUtil.showSingletonToast(mContext, res.getErrorMsg());
                                }
                            }
                        }
                    }
                });
    }

    private void removeMember() {
        // A progress dialog stays up until a callback dismisses it. The member is removed by the
        // contact's worker number through the IM SDK's TeamService.
        DialogMaker.showProgressDialog(this, getString(R.string.empty));
        NIMClient.getService(TeamService.class).removeMember(tid, contact.getWorkerNo()).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                // The result is set before finish so the caller receives the removed account.
                makeIntent(contact.getWorkerNo(), false, true);
                finish();
                ToastUtil.showSingletonToast(NewCooperationPeopleDetailActivity.this, getString(R.string.update_success));
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                // The failure message formats the SDK's error code into the update_failed string.
                ToastUtil.showSingletonToast(NewCooperationPeopleDetailActivity.this, String.format(getString(R.string.update_failed), code));
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * The removed account goes under the key "android.nfc.extra.ID", with the admin and removal
     * flags. The result is RESULT_OK, so the caller reads it when this screen finishes.
     */
    private void makeIntent(String account, boolean isAdmin, boolean isRemove) {
        Intent intent = new Intent();
        intent.putExtra("android.nfc.extra.ID", account);
        intent.putExtra(EXTRA_ISADMIN, isAdmin);
        intent.putExtra(EXTRA_ISREMOVE, isRemove);
        setResult(RESULT_OK, intent);
    }


    /**
     * EventBus
     */
    @Override
    public void onEvent(String from) {
        //充许滑动
        if (from.equals("cusmore_detail_gundong")) {
            // "cusmore_detail_gundong" re-enables header scrolling and
            // "cusmore_detail_jinzhi_gundong" pins the header. Both reuse the params cached at
            // start.
            XiongXuGundong();
        } else if (from.equals("cusmore_detail_jinzhi_gundong")) {//禁止滑动
            jinZhiGundong();
        } else if (from.equals("refresh_cooperate_detail")) {//刷新详情
            // A detail refresh reloads the profile with the loading dialog and asks three tab
            // fragments to reload.
            loadDetails(true);
            refreshFragmentData();
        } else if (from.equals("notifi_cpbq")) {//刷新分组标签
            // Group labels reload only once a profile with a worker number is known, because
            // loadFz matches on it.
            if (cooperationPeopleDetailEntity != null && !TextUtils.isEmpty(cooperationPeopleDetailEntity.getWorkerNo())) {
                loadFz();
            }
        }
    }


    /**
     * Looks up the viewed worker's contact record to show the superior and to enable the kick
     * action. The request sends the logged-in worker number, a one-element array holding the
     * target number, and the device IMEI.
     */
    private void loadSj() {
        if (cooperationPeopleDetailEntity == null || TextUtils.isEmpty(cooperationPeopleDetailEntity.getWorkerNo())) {
            return;
        }
        String[] workerNos = {cooperationPeopleDetailEntity.getWorkerNo()};
        RequestContactsInfo requestContactsInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(this).getWorkerNo(), workerNos, DeviceUtil.getImeiCode(this));
        Map<String, Object> params = new HashMap<>();
        params.put("msgBody", JSON.toJSONString(requestContactsInfo));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this.mContext, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (NewCooperationPeopleDetailActivity.this.isFinishing()) {
                        return;
                    }
                    if (res.isSuccess()) {
                        // Only the first record is used. An empty result leaves any contact loaded
                        // earlier in place.
                        List<ContactsInfoEntity> contactsInfoEntities = RequestUtil.strArrayJson(res.getData(), "", ContactsInfoEntity.class);
                        if (contactsInfoEntities != null && contactsInfoEntities.size() != 0) {
                            contact = contactsInfoEntities.get(0);
                        }
                        if (contact != null) {
                            // 保存联系人信息到本地
                            ContactsDao.getInstance(NewCooperationPeopleDetailActivity.this.mContext).saveContacts(contact);
                            tv_sj.setText(TextUtils.isEmpty(contact.getLeaderName()) ? "上级：--" : "上级：" + contact.getLeaderName());
                        } else {
                            tv_sj.setText( "上级：--");
                        }
                    } else {
                        tv_sj.setText( "上级：--");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_sj.setText( "上级：--");
                }
            }

            @Override
            public void _onError(Throwable e) {
                // Errors and exceptions fall back to "上级：--". The contact field keeps its previous
                // value.
                tv_sj.setText( "上级：--");
            }
        });
    }

    /**
     * Loads the logged-in user's label groups (type 3 in the msgBody) and shows the names of those
     * containing the viewed worker.
     */
    private void loadFz() {
        Map<String, Object> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("workerNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        jsonObject.put("type", 3);
        params.put("msgBody", JSON.toJSONString(jsonObject));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50018", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (NewCooperationPeopleDetailActivity.this.isFinishing())
                        return;
                    if (res.isSuccess()) {
                        searchList = JJSMobileOAApi.getNoteList(res.getData(), LabelEntity.class);
                        searchListKeys.clear();
                        if (searchList != null && searchList.size() >= 0) {
                            for (int i = 0; i < searchList.size(); i++) {
                                // Member lists are split on commas with surrounding whitespace
                                // removed. Example: the value "a01, b02" gives ["a01", "b02"], so
                                // the viewed number "b02" adds that group's name.
                                if (Arrays.asList(searchList.get(i).getValue().split("\\s*,\\s*")).contains(cooperationPeopleDetailEntity.getWorkerNo())) {
                                    searchListKeys.add(searchList.get(i).getName() + "");
                                }
                            }
                            if(searchListKeys != null && searchListKeys.size() > 0){
                                // Matching names are joined with ",". Black text is used when the
                                // broker has deals and blue otherwise. No match, a failed response
                                // or an error clears the text.
                                tvFzbqContent.setText(StringUtils.onListToString(searchListKeys, ","));
                                if(cooperationPeopleDetailEntity != null){
                                    if(cooperationPeopleDetailEntity.getCjCount() > 0){
                                        tvFzbqContent.setTextColor(Color.parseColor("#000000"));
                                    }   else {
                                        tvFzbqContent.setTextColor(Color.parseColor("#3D5688"));
                                    }
                                }else {
                                    tvFzbqContent.setTextColor(Color.parseColor("#3D5688"));
                                }
                            }else {
                                tvFzbqContent.setText("");
                            }
                        }
                    } else {
                        tvFzbqContent.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tvFzbqContent.setText("");
                }
            }

            @Override
            public void _onError(Throwable e) {
                tvFzbqContent.setText("");
            }
        });
    }

    /**
     * Shows the level name and medal icon from the IM user profile's extension JSON. Both badges
     * are hidden when there is no profile or worker number, when the number starts with "fcwhx",
     * or when the SDK has no cached user.
     */
    private void loadGj() {
        if (cooperationPeopleDetailEntity == null || TextUtils.isEmpty(cooperationPeopleDetailEntity.getWorkerNo())) {
            imgTag.setVisibility(View.GONE);
            tvJb.setVisibility(View.GONE);
            return;

        }
        // 获取指定账户
        if (!cooperationPeopleDetailEntity.getWorkerNo().startsWith("fcwhx")) {
            // getUserInfo reads the IM SDK's local user cache without a network request. A user
            // not yet cached returns null and hides both badges.
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(cooperationPeopleDetailEntity.getWorkerNo());
            if (userInfo != null) {
                // Keys missing from the extension stay null, and the TextUtils checks below then
                // hide the matching badge.
                JSONObject extensionObject = JSON.parseObject(userInfo.getExtension());
                String sumValue = null;
                String levelName = null;
                String levelUrl = null;
                String medalUrl = null;
                String medalCount = null;
                if (extensionObject != null) {
                    if (extensionObject.getString("sumHonourValue") != null)
                        sumValue = extensionObject.getString("sumHonourValue");
                    if (extensionObject.getString("levelName") != null)
                        levelName = extensionObject.getString("levelName");
                    if (extensionObject.getString("levelUrl") != null)
                        levelUrl = extensionObject.getString("levelUrl");
                    if (extensionObject.getString("medalUrl") != null)
                        medalUrl = extensionObject.getString("medalUrl");
                    if (extensionObject.getString("medalCount") != null)
                        medalCount = extensionObject.getString("medalCount");
                }
                // A non-empty medalUrl is loaded into the tag icon with Glide.
                if (!TextUtils.isEmpty(medalUrl)) {
                    Glide.with(this).load(medalUrl).into(imgTag);
                    imgTag.setVisibility(View.VISIBLE);
                } else {
                    imgTag.setVisibility(View.GONE);
                }
                // The level badge uses light text on the black background when the broker has
                // deals, and red on the red-outline background otherwise. An empty levelName hides
                // it.
                if (!TextUtils.isEmpty(levelName)) {
                    if (cooperationPeopleDetailEntity != null) {
                        if(cooperationPeopleDetailEntity.getCjCount() > 0){
                            tvJb.setTextColor(Color.parseColor("#FFF4D2"));
                            tvJb.setBackgroundResource(R.drawable.set_tag_text_selected_black);
                        }   else {
                            tvJb.setTextColor(Color.parseColor("#ffe03236"));
                            tvJb.setBackgroundResource(R.drawable.set_lever_text_selected);
                        }
                    }else {
                        tvJb.setTextColor(Color.parseColor("#ffe03236"));
                        tvJb.setBackgroundResource(R.drawable.set_lever_text_selected);
                    }
                    tvJb.setText(levelName + "");
                    tvJb.setVisibility(View.VISIBLE);
                } else {
                    tvJb.setVisibility(View.GONE);
                }
            } else {
                imgTag.setVisibility(View.GONE);
                tvJb.setVisibility(View.GONE);
            }
        } else {
            imgTag.setVisibility(View.GONE);
            tvJb.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the broker's honour medals from the IM host with the fixed service code shown. The
     * accid is the worker number.
     */
    private void loadXz() {
        Map<String, Object> params = new HashMap<>();
        JSONObject json = new JSONObject();
        json.put("accid", cooperationPeopleDetailEntity.getWorkerNo() + "");
        json.put("adapterType", "1");
        params.put("msgBody", JSON.toJSONString(json));
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "query_honour_data", ASEComm.ASE_V, params,
                new OAAseFastJsonCallback(this, url, params) {
                    @Override
                    public void onResponse(HttpRes res) {
                        try {
                            if (res.isSuccess()) {
                                MyMedalEntity mMyMedalEntity = JSON.parseObject(res.getData(), MyMedalEntity.class);
                                if (mMyMedalEntity != null && mMyMedalEntity.getData() != null && mMyMedalEntity.getData().size() > 0) {
                                    Iterator<MyMedalData> it = mMyMedalEntity.getData().iterator();
                                    while (it.hasNext()) {
                                        MyMedalData s = it.next();
                                        // Only entries with dataStatus 1 are kept. The iterator's
                                        // remove lets the list be filtered while it is walked.
                                        if (s.getDataStatus() != 1) {
                                            it.remove();
                                        }
                                    }
                                    // The count shows how many entries remain. Up to two medal
                                    // pictures are shown: the second needs at least two entries
                                    // and a non-empty URL, and an empty first URL hides both.
                                    tvCount.setText(mMyMedalEntity.getData().size() + "");
                                    String url1 = mMyMedalEntity.getData().get(0).getMedalPicUrl();
                                    if (!TextUtils.isEmpty(url1)) {
                                        Glide.with(NewCooperationPeopleDetailActivity.this).load(url1).into(imgXzy);
                                        imgXzy.setVisibility(View.VISIBLE);
                                        if (mMyMedalEntity.getData().size() > 1) {
                                            String url2 = mMyMedalEntity.getData().get(1).getMedalPicUrl();
                                            if (!TextUtils.isEmpty(url2)) {
                                                Glide.with(NewCooperationPeopleDetailActivity.this).load(url2).into(imgXze);
                                                imgXze.setVisibility(View.VISIBLE);
                                            } else {
                                                imgXze.setVisibility(View.GONE);
                                            }
                                        } else {
                                            imgXze.setVisibility(View.GONE);
                                        }
                                    } else {
                                        imgXzy.setVisibility(View.GONE);
                                        imgXze.setVisibility(View.GONE);
                                    }
                                    linearRyxz.setVisibility(View.VISIBLE);
                                    viewRyxz.setVisibility(View.VISIBLE);
                                } else {
                                    // No data, a failed response, an exception or a network error
                                    // hides the medal row and its divider.
                                    linearRyxz.setVisibility(View.GONE);
                                    viewRyxz.setVisibility(View.GONE);
                                }
                            } else {
                                linearRyxz.setVisibility(View.GONE);
                                viewRyxz.setVisibility(View.GONE);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            linearRyxz.setVisibility(View.GONE);
                            viewRyxz.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void _onError(Throwable e) {
                        linearRyxz.setVisibility(View.GONE);
                        viewRyxz.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Reads the muted members of group tid from the IM SDK, using the super team service when
     * teamType is "2" and the normal team service otherwise.
     */
    private void queryMutedTeamMembers() {
        if ("2".equals(teamType)) {
            List<SuperTeamMember> members = NIMClient.getService(SuperTeamService.class).queryMutedTeamMembers(tid);
            if (members != null && members.size() > 0) {
                for (SuperTeamMember member : members) {
                    if (member.getAccount().equals(workerNo)) {
                        // This only ever sets true. When workerNo is not in the list, the previous
                        // value stays.
                        isMuted = true;
                    }
                }
            }
        } else {
            List<TeamMember> members = NIMClient.getService(TeamService.class).queryMutedTeamMembers(tid);
            if (members != null && members.size() > 0) {
                for (TeamMember member : members) {
                    if (member.getAccount().equals(workerNo)) {
                        isMuted = true;
                    }
                }
            }
        }
    }

    /**
     * 禁言/取消禁言群成员
     *
     * @param teamId
     * @param account
     * @param mute
     */
    public boolean muteTeamMember(String teamId, final String account, final boolean mute) {
        // Reset before the request. The callbacks below set it, and isMuted, when the SDK answers.
        muteResult = false;
        if ("2".equals(teamType)) {
            // The super team API mutes a list of accounts, so the single account is wrapped in a
            // one-element list.
            List<String> accounts = new ArrayList<>();
            accounts.add(account);
            NIMClient.getService(SuperTeamService.class).muteTeamMembers(teamId, accounts, mute).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    muteResult = true;
                    // Success records the new state and shows a dialog with the member's display
                    // name from NimUserInfoCache. The dialog is skipped while the activity is
                    // finishing.
                    if (mute) {
                        isMuted = true;
                        muteDialog = new BaseDialog(NewCooperationPeopleDetailActivity.this,
                                "开启成功", "您已将" + NimUserInfoCache.getInstance().getUserDisplayNameExss(account) + "禁言！",
                                null, R.style.MyDialogStyle, 801);
                        if (!isFinishing()) {
                            muteDialog.show();
                        }
                    } else {
                        isMuted = false;
                        muteDialog = new BaseDialog(NewCooperationPeopleDetailActivity.this,
                                "关闭成功", "您已将" + NimUserInfoCache.getInstance().getUserDisplayNameExss(account) + "解除禁言！",
                                null, R.style.MyDialogStyle, 801);
                        if (!isFinishing()) {
                            muteDialog.show();
                        }
                    }

                }

                @Override
                public void onFailed(int code) {
                    muteResult = false;
                    // Failure shows the SDK status code in a toast. An exception only clears the
                    // flag.
                    ToastUtil.showSingletonToast(NewCooperationPeopleDetailActivity.this, "通信状态码:" + code);
                }

                @Override
                public void onException(Throwable exception) {
                    muteResult = false;
                }
            });
        } else {
            // Normal teams mute one account directly. The callbacks behave the same as in the
            // super team branch.
            NIMClient.getService(TeamService.class).muteTeamMember(teamId, account, mute).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    muteResult = true;
                    if (mute) {
                        isMuted = true;
                        muteDialog = new BaseDialog(NewCooperationPeopleDetailActivity.this,
                                "开启成功", "您已将" + NimUserInfoCache.getInstance().getUserDisplayNameExss(account) + "禁言！",
                                null, R.style.MyDialogStyle, 801);
                        if (!isFinishing()) {
                            muteDialog.show();
                        }
                    } else {
                        isMuted = false;
                        muteDialog = new BaseDialog(NewCooperationPeopleDetailActivity.this,
                                "关闭成功", "您已将" + NimUserInfoCache.getInstance().getUserDisplayNameExss(account) + "解除禁言！",
                                null, R.style.MyDialogStyle, 801);
                        if (!isFinishing()) {
                            muteDialog.show();
                        }
                    }

                }

                @Override
                public void onFailed(int code) {
                    muteResult = false;
                    ToastUtil.showSingletonToast(NewCooperationPeopleDetailActivity.this, "通信状态码:" + code);
                }

                @Override
                public void onException(Throwable exception) {
                    muteResult = false;
                }
            });
        }
        // Returns the current value of the flag; the caller flips isMuted only when it is true.
        return muteResult;
    }
}
