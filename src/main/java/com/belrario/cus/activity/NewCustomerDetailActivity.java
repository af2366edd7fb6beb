/*
 * Shows one customer's detail screen, or a reduced wash-follow version when the intent carries
 * washFollow 1; that version steps through a customer list passed in the intent. onCreate reads
 * the intent extras and binds the views, and onResume starts the loading. loadDetails fetches the
 * detail bean; on success it fills the header, tags and base info, then starts the count, discount
 * and tab-title requests, and the tab-title request builds the bottom tab pager once. The network
 * callbacks, the click handler and the EventBus string events all share the member state (cid,
 * cusDetailBean, cusBean, curPosition, the fragments), and the events re-run parts of the same
 * loading chain. Image-and-text follow-ups waiting in TwDBUtils are uploaded by a background
 * service that reports back through UploadHandler, while the star checkbox, time picker, dialogs
 * and shortcut menu each post their own requests and refresh the screen from the results.
 */
package com.belrario.cus.activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.ui.library.widget.BoldTextView;
import com.common.ui.library.widget.CircleImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.basicui.widget.NoScrollViewPager;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.cus.R;
import com.belrario.cus.adpater.AdapterCusDetailTask;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.CusDetailTitleRanks;
import com.belrario.cus.bean.CustomerDiscount;
import com.belrario.cus.bean.DetailDkAndLupan;
import com.belrario.cus.fragment.CusBaseInfoSheetFragment;
import com.belrario.cus.fragment.NewCusDetailCJFragment;
import com.belrario.cus.fragment.NewCusDetailDaiKanFragment;
import com.belrario.cus.fragment.NewCusDetailFPFragment;
import com.belrario.cus.fragment.NewCusDetailGenJinFragment;
import com.belrario.cus.fragment.NewCusDetailHuaXiangFragment;
import com.belrario.cus.fragment.NewCusDetailLiuLanFragment;
import com.belrario.cus.fragment.NewCusDetailRequireBwzfFragment;
import com.belrario.cus.widget.CusFxDialog;
import com.belrario.cus.widget.MyPopupWindow;
import com.belrario.entity.DataFormat;
import com.belrario.entity.TwCache;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.SystemUtils;
import com.belrario.widget.FlowLayout;
import com.belrario.widget.MidBlackTextView;
import com.belrario.widget.MyListView;
import com.ralravik.basicentity.cusbean.CusListEntity;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.widget.EPSoftKeyBoardListener;
import com.belrario.config.HostManage;
import com.belrario.cus.listener.AppBarStateChangeListener;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import java.util.HashMap;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.animation.OvershootInterpolator;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.RedTipSimplePagerTitleView;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.cus.bean.LiuLanBean;
import com.belrario.entity.HttpRes;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;
import java.util.Arrays;
import java.util.Map;
import android.graphics.drawable.Drawable;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.cus.bean.DynamicEntity;
import com.belrario.cus.widget.CusPhoneAccessDialogFragment;
import com.belrario.cus.widget.CusTagViewUtils;
import com.belrario.utils.FormatUtil;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Dialog;
import android.os.Messenger;
import android.support.v4.app.DialogFragment;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.MinAppConfig;
import com.belrario.cus.bean.CustomerWorkerBean;
import com.belrario.cus.utils.CusTWUploadIntentService;
import com.belrario.cus.utils.TwDBUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.StringUtils;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.app.Activity;
import android.view.Gravity;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.cus.fragment.AddGenJInDialogFragment;
import com.belrario.cus.widget.MyFollowupPlanTimeDialog;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.utils.DateUtil;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.cus.bean.GuestInfo;
import android.content.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import com.belrario.cus.adpater.CopyTelAdapter;
import com.belrario.dialog.CommonPromptDialog;
import com.ralravik.basicentity.cusbean.CusTask;
import android.content.ClipData;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import com.common.ui.library.widget.stickydot.DensityUtils;
import com.belrario.cus.method.CusTelMethod;
import com.belrario.cus.utils.CusDialogUtil;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.widget.BaseDialog;
import java.net.URLEncoder;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.shortcut.ShortcutListener;

/**
 * ARouter opens this screen through this path.
 *
 * Customer detail screen. When washFollow is 1 it loads another worker's view of the customer,
 * passing insertWorkerId as workerId, and skips the follow-up popup and the extra customer lookup.
 *
 * Detail screen for one customer, reached through this ARouter path. It also steps through cusList
 * during a washing session, using curPosition as the index.
 *
 * 客户动态首页
 */
@Route(path = "/newcus/NewCusDongTaiActivity")
public class NewCustomerDetailActivity extends BaseActivity implements View.OnClickListener {

    // Re-checks the upload state on the activity, holding it only weakly
    public static class UploadHandler extends Handler {
        /**
         * Held weakly, so a message still queued after the screen is gone does not keep the
         * activity reachable; handleMessage then gets null and does nothing.
         */
        private final WeakReference<NewCustomerDetailActivity> mActivity;

        public UploadHandler(NewCustomerDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            // Every message leads to the same re-check, whatever its what or payload. The upload
            // service reaches this handler through the Messenger built in startUpload, so each
            // report from the service lands here.
            NewCustomerDetailActivity activity = mActivity.get();
            if (activity != null) {
                // hasUpload re-reads the pending rows for the current cid and switches the banner
                // between the uploading and the stopped wording, so each message also refreshes
                // the count shown.
                activity.hasUpload();
            }
        }
    }

    //存放各标签页对应的Fragment
    SparseArray<Fragment> registeredFragments = new SparseArray<>();
    //列表查看所有流转任务
    AdapterCusDetailTask adapterCusDetailTask;

    /**
     * Request code for the image-and-text follow-up screen started from tw_genjin; when it returns
     * RESULT_OK, onActivityResult shows the banner and starts an upload if none is running.
     */
    private static final int RESOULT_TW = 0x10;
    /**
     * Request code for CusCirclePublishActivity, started by checkHDQStatus; a RESULT_OK return
     * opens the prompt built in toKyhdq.
     */
    private static final int RESOULT_KYHDQ = 0x11;
    private ImageView ivMessage, weixinIcon;
    //优惠列表内容
    private TextView top_text, tv_zaixian, tvGenJin, kehutipscontent, tv_gjts, tv_gjts_instructions;
    private TextView tv_llxq, tv_llxq_enters;
    private TextView tv_tsdk, tv_kfts, tv_kfts_instructions, tv_wx_copy;
    private TextView maxlenghtCount, tv_kfCount, realName, tvKhgs;
    /******* 基础信息 *******/
    //跟进时效
    // 管理维信
    // 洗粉跟进
    //洗粉跟进管理者提醒
    private ConstraintLayout layout_kfCount, layout_glwx, layoutRealName;
    private TextView morebtn, telbtn, mTvLlqNum, mTvJsyj, mTvGf, mTvZf;
    /**
     * Shared by the risk tag tap and the name tap. Each tap builds a new CusFxDialog from
     * getFengxianContent and keeps the latest one here.
     */
    private CusFxDialog basicDialog;
    /***** 客源分 start *****/
    //底部条
    private LinearLayout moreLayout, layoutBottom;
    private View root;
    private AppBarLayout appBarLayout;
    private BoldTextView btnWashfollowNext, btnWashfollowCopy, btnWashfollowGenjin, tvGenjinIndicator;
    //折扣区
    //洗粉跟进底部条
    private ConstraintLayout layoutBottomWashFollow, mLayoutZkq;
    //网络上传文件提示
    private LinearLayout mLayoutUploadTips;
    //去查看
    private TextView mTvGotoAccess, mTvAccessTipsContent, mTvUploadTips, mTvWssjBaseInfo;
    private ProgressBar mLoadingProgress;
    private ImageView mUploadIconTips;
    private CircleImageView imHead;
    //viewPager 底部
    private NoScrollViewPager viewPager;
    //固定底部流程的MagicIndicator的container
    private MagicIndicator magicIndicator;
    /**
     * Read from the intent and used only by optionWx, which sends it as the unbind view id when
     * cusBean has not been loaded yet.
     */
    private String viewId;
    private CheckBox zhidingbtn, xingbiao;
    private TextView tvWxT;
    //优惠列表提示条
    private RelativeLayout genjinShowLayout, cusdetailtipslayout, lhdtipslayout;
    private TextView tvWxName;
    private ConstraintLayout mLayoutTipsSq, mLayoutCusTask, mLayoutBaseInfo,mLayoutBaseInfoHide;
    private TextView mTvTaskCountTips, mTvBaseInfoEdit, mTvBaseInfoOtherInput, mTvCityYxBaseInfo;
    private TextView mTvCityHjBaseInfo, mTvHyzkBaseInfo, mTvHouseCountBaseInfo, mTvTszyBaseInfo, mTvIsjrBaseInfo;
    private TextView mTvSblxjnysBaseInfo, mTvOperateTaskInfo, mTvOperateBaseInfo, mTvHjcslhysBaseInfo,mTvGslxjnysBaseInfo;
    private TextView mTvDkqkBaseInfo,mTvIsgjrcBaseInfo,mTvIstxBaseInfo;
    private MidBlackTextView mTvCountWsd;
    private MyListView mTaskList;
    /**
     * Whether the task list is expanded. Each tap on tv_operate_task_info flips it, swaps the
     * label and arrow, and passes the new value to the adapter.
     */
    private boolean openTask=false;
    //客户id
    private String cid;
    /**
     * The tab fragments are created in initPage, or in wash mode only genJinFragment in
     * initPageWashFollow. They stay null until selectTitleRanks succeeds, which is why
     * refreshFragmentData checks each one.
     */
    private NewCusDetailCJFragment cjFragment;
    /**
     * Index of the shown customer in cusList. It comes from the position extra and moves only
     * after checkCustomerWashedToday finds a later customer not yet washed today.
     */
    private int curPosition;
    /**
     * List-row form of the customer. It comes from the cusBean extra when the list passes one,
     * otherwise from the customer object returned by getMoreByCidV2. The phone, WeChat link,
     * visit-service and several shortcut actions wait until it is set.
     */
    private CusListEntity cusBean;
    //客户详情
    // 客户详情返回的bean
    private CusDetailBean cusDetailBean;
    /**
     * Pull-to-refresh wrapper. The app bar listener enables it only while the bar is fully
     * expanded, and a pull reloads the detail and the refreshable fragments.
     */
    private CustomRefreshLayout customRefreshLayout;
    //客户优惠
    private CustomerDiscount customerDiscount;
    private NewCusDetailDaiKanFragment daiKanFragment;
    //带看和陆盘数据
    private DetailDkAndLupan detailDkAndLupan;
    //标签
    private FlowLayout flowLayout;
    /**
     * Plan time built by getTime in the picker callbacks. saveSchedule appends ':00', so the type
     * 1 form yyyy-MM-dd HH:mm is sent as yyyy-MM-dd HH:mm:00.
     */
    private String followupTime;
    private NewCusDetailFPFragment fpFragment;
    private NewCusDetailGenJinFragment genJinFragment;
    private NewCusDetailHuaXiangFragment huaXiangFragment;
    /**
     * Worker whose records are loaded in wash mode. loadDetails, loadDynamicData and
     * checkCustomerWashedToday send it as workerId, and it is handed on to the follow-up fragment
     * and the follow-up dialog.
     */
    private String insertWorkerId;
    /**
     * Gates the visibility check in the app bar offset listener.
     */
    //是否加载过动态数据
    /**
     * Set on any response, including a failed one, but not on a network error.
     */
    //是否已经加载过动态数据
    private boolean isLoadDynamicData;
    /**
     * Set after the first successful selectTitleRanks response, so the tab pager is built only
     * once per activity; later detail loads skip the request. A failed response leaves it false,
     * and the next detail load tries again.
     */
    private boolean isSelectTitleRanksLoad;
    private NewCusDetailLiuLanFragment liuLanFragment;
    /**
     * Filled by jinZhiGundong during initView. XiongXuGundong reuses these two fields, so it may
     * only run after initView has stored them.
     */
    private View mAppBarChildAt;
    private AppBarLayout.LayoutParams mAppBarParams;
    /**
     * The remark-name dialog. editName dismisses it through this field once the server accepts the
     * new name, and leaves it open on failure.
     */
    BaseDialogFragment mBaseDialogFragment;
    /**
     * Kept after the first open, so each later successful detail load can push fresh base info
     * into it through setData and initBaseData.
     */
    CusBaseInfoSheetFragment mBottomSheetFragment;
    private MyPopupWindow mKfPop;
    // 客源分勾选提醒
    //客源分提示弹窗
    private MyPopupWindow mKyfPop;
    private MyPopupWindow mLLQPop;
    /**
     * Stored so that code which sets the star checkbox itself can detach the listener first and
     * reattach it afterwards. Without that, every programmatic setChecked would post another star
     * request.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Day column of the plan-time picker, rebuilt on each open from DateUtil.dataFormatList(-7,
     * 16). getTime and setStartTime both index into it, so it must be filled before either runs.
     */
    private List<DataFormat> options1Items;
    private List<String> options2Items;
    /**
     * Initial picker indexes computed by setStartTime: the day index into options1Items, the hour
     * from 0 to 23, and the minute index, 0 for :00 or 1 for :30.
     */
    private int[] selectTimeInt;
    /**
     * Current time as a 14-digit yyyyMMddHHmmss string; setStartTime cuts it at fixed offsets into
     * timeInt.
     */
    private String startTimeShow;
    /**
     * Year, month, day, hour, minute and second parsed from startTimeShow. The hour and minute are
     * then rounded up to the next half hour, moving to the next day when needed.
     */
    private int[] timeInt;
    /**
     * Notice shown at most once a day before the phone actions. Its button dismisses it and goes
     * on to showTel with the id of the view that was tapped.
     */
    BasicDialog tipsbasicDialog;
    /**
     * End of the wash session in epoch milliseconds, from the washEndTime extra. Each wash action
     * compares it with System.currentTimeMillis and treats 0 as no limit.
     */
    private Long washEndTime;
    /**
     * 0 is the default normal mode; 1 switches the screen to wash follow.
     */
    //是否是洗过跟进记录
    private int washFollow;
    //客户面板Fragment start-----------------------------------------------------
    private NewCusDetailRequireBwzfFragment xqFragment;
    /**
     * Replaced by the cusList extra in wash mode. checkCustomerWashedToday reads customers from it
     * by position, and the next checks compare positions with its size.
     */
    List<CusListEntity> cusList = new ArrayList<>();
    //存放 标题 如 流览 - 列表
    List<CusDetailTitleRanks> ranksList = new ArrayList<>();
    /**
     * Mirrors the app bar state: true only while it is fully collapsed.
     */
    // 是否完成关闭
    private boolean isClose = false;
    /**
     * One handler for the activity's whole life; startUpload wraps it in a new Messenger each time
     * an upload starts.
     */
    private UploadHandler uploadHandler = new UploadHandler(this);
    //    图文跟进
    private List<TwCache> twCacheList = new ArrayList<>();
    /**
     * Minute column of the picker, refilled before each open with exactly two entries, 00 and 30.
     */
    private List<String> options3Items = new ArrayList<>();
    //标签页的标题
    private List<String> mDataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_customer_detail);
        // The registration is guarded so the activity is never registered twice, since EventBus
        // rejects a subscriber that is already registered. onDestroy removes it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // White status bar with dark icons, content kept clear of the system bars, and resize mode
        // for the soft keyboard so the layout shrinks above it instead of being covered.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        cid = getIntent().getStringExtra("cid");
        viewId = getIntent().getStringExtra("viewId");
        washFollow = getIntent().getIntExtra("washFollow", 0);
        // The wash-session extras are read only in wash mode. In normal mode cusList stays the
        // empty list, washEndTime stays null and insertWorkerId stays null.
        if (washFollow == 1) {
            washEndTime = getIntent().getLongExtra("washEndTime", 0);
            cusList = (List<CusListEntity>) getIntent().getSerializableExtra("cusList");
            curPosition = getIntent().getIntExtra("position", 0);
            insertWorkerId = getIntent().getStringExtra("insertWorkerId");
        }
        // initView must run before the calls below, because hasUpload, hasDeleteFile's dialog
        // context and initWashFollowView all work on views it binds.
        initView();
        // A customer passed in by the list is used as it is; without one, getCustomerDetailByCID
        // fetches it. position is read again from the same extra, so both reads give curPosition
        // the same value.
        if (getIntent().getSerializableExtra("cusBean") != null) {//列表传入显示数据
            cusBean = (CusListEntity) getIntent().getSerializableExtra("cusBean");
            curPosition = getIntent().getIntExtra("position", 0);
        } else {
            getCustomerDetailByCID();
        }
        //检查上传图片数据
        hasUpload();
        // Shows a dialog only when uploads for this cid failed because their pictures were
        // deleted; with no such rows it does nothing.
        hasDeleteFile();
        // Applies the wash-mode hiding once at start. loadDetails applies it again after each load
        // in that mode, because its own visibility changes would otherwise show hidden parts
        // again.
        initWashFollowView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化详情布局
        SystemUtils.hideKeyBoard(this);

        // Every resume reloads the detail, the list entity, the three refreshable fragments and
        // the task list, including the first resume right after onCreate, so changes made on
        // screens opened from here show on return. loadDetails runs without its own dialog, while
        // selectDispatchTasks shows one.
        loadDetails(false);
        //加载网络详情
        getCustomerDetailByCID();
        //fragment刷新
        refreshFragmentData();
        //分配任务获取可分配人员
        selectDispatchTasks();
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate, so the string events stop reaching this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        kehutipscontent = (TextView) findViewById(R.id.kehutipscontent);
        cusdetailtipslayout = (RelativeLayout) findViewById(R.id.cusdetailtipslayout);
        lhdtipslayout = (RelativeLayout) findViewById(R.id.lhdtipslayout);
        customRefreshLayout = (CustomRefreshLayout) findViewById(R.id.srf);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpage);
        moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
        morebtn = (TextView) findViewById(R.id.morebtn);
        telbtn = (TextView) findViewById(R.id.telbtn);
        tvWxT = findViewById(R.id.tv_wxT);

        root = findViewById(R.id.root);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        weixinIcon = (ImageView) findViewById(R.id.weixinIcon);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout_content_tags);
        flowLayout.setMaxLines(2);
        xingbiao = (CheckBox) findViewById(R.id.cb_start);
        mLayoutTipsSq = (ConstraintLayout) findViewById(R.id.layout_tips_sq);
        mTvGotoAccess = (TextView) findViewById(R.id.tv_goto_access);
        mTvAccessTipsContent = (TextView) findViewById(R.id.tv_access_tips_content);
        mLayoutUploadTips = (LinearLayout) findViewById(R.id.layout_upload_tips);
        mLoadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        mUploadIconTips = (ImageView) findViewById(R.id.upload_icon_tips);
        mTvUploadTips = (TextView) findViewById(R.id.tv_upload_tips);
        imHead = (CircleImageView) findViewById(R.id.img_pic);
        top_text = (TextView) findViewById(R.id.tv_name);
        tvWxName = findViewById(R.id.tv_wx_name);
        tv_wx_copy = findViewById(R.id.tv_wx_copy);
        ivMessage = (ImageView) findViewById(R.id.right_im);
        tv_zaixian = (TextView) findViewById(R.id.tv_zaixian);
        tvGenJin = (TextView) findViewById(R.id.tv_genjin);
        genjinShowLayout = (RelativeLayout) findViewById(R.id.genjinShowLayout);
        zhidingbtn = (CheckBox) findViewById(R.id.zhidingbtn);
        maxlenghtCount = (TextView) findViewById(R.id.maxlenghtCount);
        tv_llxq = (TextView) findViewById(R.id.tv_llxq);
        tv_llxq_enters = (TextView) findViewById(R.id.tv_llxq_enters);
        tv_gjts = (TextView) findViewById(R.id.tv_gjts);
        tv_gjts_instructions = (TextView) findViewById(R.id.tv_gjts_instructions);
        tv_tsdk = (TextView) findViewById(R.id.tv_tsdk);
        tv_kfts = (TextView) findViewById(R.id.tv_kfts);
        tv_kfts_instructions = (TextView) findViewById(R.id.tv_kfts_instructions);
        tv_kfCount = (TextView) findViewById(R.id.tv_kfCount);
        layout_kfCount = (ConstraintLayout) findViewById(R.id.layout_kfCount);
        layout_glwx = (ConstraintLayout) findViewById(R.id.layout_glwx);
        layoutRealName = (ConstraintLayout) findViewById(R.id.layout_realName);
        realName = (TextView) findViewById(R.id.real_name);
        tvKhgs = (TextView) findViewById(R.id.tv_khgs);
        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        layoutBottomWashFollow = (ConstraintLayout) findViewById(R.id.layout_bottom_washFollow);
        btnWashfollowNext = (BoldTextView) findViewById(R.id.btn_washfollow_next);
        btnWashfollowCopy = (BoldTextView) findViewById(R.id.btn_washfollow_copy);
        btnWashfollowGenjin = (BoldTextView) findViewById(R.id.btn_washfollow_genjin);
        tvGenjinIndicator = (BoldTextView) findViewById(R.id.tv_genjin_indicator);
        mLayoutZkq = (ConstraintLayout) findViewById(R.id.layout_zkq);
        mTvLlqNum=(TextView)findViewById(R.id.tv_llq_num);
        mTvJsyj=(TextView)findViewById(R.id.tv_jsyj);
        mTvGf=(TextView)findViewById(R.id.tv_gf);
        mTvZf=(TextView)findViewById(R.id.tv_zf);

        // The order matters: initListener wires views bound above and the base-info and task
        // views, and jinZhiGundong must run before any cusmore_detail_gundong event uses the app
        // bar params it stores.
        initBaseInfoView();
        initTaskView();
        initListener();
        jinZhiGundong();
    }
    private void initTaskView(){
        mLayoutCusTask=findViewById(R.id.layout_cus_task);
        mTvTaskCountTips=(TextView)findViewById(R.id.tv_task_count_tips);
        mTaskList=(MyListView)findViewById(R.id.task_list);
        mTvOperateTaskInfo=(TextView)findViewById(R.id.tv_operate_task_info);
        // The adapter starts with an empty list; selectDispatchTasks fills it through setData when
        // the task request returns.
        adapterCusDetailTask=new AdapterCusDetailTask(this,new ArrayList<>());
        mTaskList.setAdapter(adapterCusDetailTask);
        mTvOperateTaskInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Each tap flips between expanded and collapsed, swapping the label text and the
                // arrow drawable, then tells the adapter which mode to render.
                if (openTask){
                    openTask=false;
                    mTvOperateTaskInfo.setText("展开全部任务");
                    mTvOperateTaskInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.cus_list_task_down), null);

                }else {
                    openTask=true;
                    mTvOperateTaskInfo.setText("收起部分任务");
                    mTvOperateTaskInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.cus_list_task_up), null);

                }
                adapterCusDetailTask.setOpen(openTask);

            }
        });
    }
    /**
     * Whether the extra part of base info is shown. Each tap on tv_operate_base_info flips it and
     * updates mLayoutBaseInfoHide, the label and the arrow together.
     */
    private boolean openBaseInfo;
    private void initBaseInfoView() {
        mLayoutBaseInfo=(ConstraintLayout)findViewById(R.id.layout_base_info);
        mTvBaseInfoEdit=(TextView)findViewById(R.id.tv_base_info_edit);
        mTvBaseInfoOtherInput=(TextView)findViewById(R.id.tv_base_info_other_input);
        mTvCityYxBaseInfo=(TextView)findViewById(R.id.tv_city_yx_base_info);
        mTvCityHjBaseInfo=(TextView)findViewById(R.id.tv_city_hj_base_info);
        mTvHyzkBaseInfo=(TextView)findViewById(R.id.tv_hyzk_base_info);
        mTvCountWsd=findViewById(R.id.tv_count_wsd);
        mLayoutBaseInfoHide=(ConstraintLayout)findViewById(R.id.layout_base_info_hide);
        mTvHouseCountBaseInfo =(TextView)findViewById(R.id.tv_house_count_base_info);
        mTvDkqkBaseInfo=(TextView)findViewById(R.id.tv_dkqk_base_info);
        mTvTszyBaseInfo=(TextView)findViewById(R.id.tv_tszy_base_info);
        mTvIstxBaseInfo=(TextView)findViewById(R.id.tv_istx_base_info);
        mTvSblxjnysBaseInfo=(TextView)findViewById(R.id.tv_sblxjnys_base_info);
        mTvHjcslhysBaseInfo=(TextView)findViewById(R.id.tv_hjcslhys_base_info);
        mTvIsgjrcBaseInfo=(TextView)findViewById(R.id.tv_isgjrc_base_info);

        mTvIsjrBaseInfo=(TextView)findViewById(R.id.tv_isjr_base_info);
        mTvGslxjnysBaseInfo=(TextView)findViewById(R.id.tv_gslxjnys_base_info);
        mTvWssjBaseInfo=(TextView)findViewById(R.id.tv_wssj_base_info);
        mTvOperateBaseInfo =(TextView)findViewById(R.id.tv_operate_base_info);
        mTvBaseInfoEdit.setOnClickListener(this);
        mTvBaseInfoOtherInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Does nothing until a detail load has set cusDetailBean, because the sheet is
                // filled from its base info.
                if (cusDetailBean==null){
                    return;
                }
                // The new sheet is kept in mBottomSheetFragment, so later detail loads can push
                // fresh base info into it while it exists.
                mBottomSheetFragment = new CusBaseInfoSheetFragment.Builder(NewCustomerDetailActivity.this).create();
                mBottomSheetFragment.setData( cid,cusDetailBean.getCustomerBaseInfo());
                mBottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
            }
        });
        mTvOperateBaseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (openBaseInfo){
                    openBaseInfo=false;
                    mLayoutBaseInfoHide.setVisibility(View.GONE);
                    mTvOperateBaseInfo.setText("展开");
                    mTvOperateBaseInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.cus_list_task_down), null);

                }else {
                    openBaseInfo=true;
                    mLayoutBaseInfoHide.setVisibility(View.VISIBLE);
                    mTvOperateBaseInfo.setText("收起");
                    mTvOperateBaseInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.cus_list_task_up), null);

                }
                
            }
        });
    }

    /**
     * 初始化基础信息的数据
     */
    private void initBaseInfoData() {
        // Runs at the end of each successful detail load. Without a base-info part the method
        // returns early and the fields keep whatever they showed before.
        if (cusDetailBean == null || cusDetailBean.getCustomerBaseInfo() == null) {
            return;
        }

        //基础信息
        mTvCityYxBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getBuyAddress());
        mTvCityHjBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getRegisterCity());
        mTvHyzkBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getMarryStatusStr());
        mTvCountWsd.setText(cusDetailBean.getCustomerBaseInfo().getPerfectionDegreeStr());
        mTvHouseCountBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getHouseNumStr());
        mTvDkqkBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getHouseLoanStr());
        mTvTszyBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getSpecialPostStr());
        mTvIstxBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getRetireStr());
        // Empty month counts become an empty string and other values are shown as they are, so a
        // missing value leaves the field blank instead of showing null.
        mTvSblxjnysBaseInfo.setText(TextUtils.isEmpty(cusDetailBean.getCustomerBaseInfo().getSocialMoth()) ? "" : "" + cusDetailBean.getCustomerBaseInfo().getSocialMoth());
        mTvHjcslhysBaseInfo.setText(TextUtils.isEmpty(cusDetailBean.getCustomerBaseInfo().getRegisterMoth()) ? "" : "" + cusDetailBean.getCustomerBaseInfo().getRegisterMoth());
        mTvIsgjrcBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getHighManStr());
        mTvIsjrBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getSoldierStr());
        mTvGslxjnysBaseInfo.setText(TextUtils.isEmpty(cusDetailBean.getCustomerBaseInfo().getTaxMoth()) ? "" : "" + cusDetailBean.getCustomerBaseInfo().getTaxMoth());
        mTvWssjBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getUpdateTimeStr());
    }

    /**
     * In wash mode only the name, the worker line and the wash bottom bar stay useful: editing,
     * the star, chat, the WeChat row, the normal bottom bar, the menu button, the online label,
     * the discount area and base info are hidden.
     */
    private void initWashFollowView() {
        if (washFollow == 1) {
            layoutRealName.setVisibility(View.VISIBLE);
            layoutBottomWashFollow.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_edit).setVisibility(View.GONE);
            xingbiao.setVisibility(View.GONE);
            ivMessage.setVisibility(View.GONE);
            tvWxName.setVisibility(View.INVISIBLE);
            tv_wx_copy.setVisibility(View.INVISIBLE);
            layout_glwx.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.GONE);
            findViewById(R.id.right_btn).setVisibility(View.INVISIBLE);
            tv_zaixian.setVisibility(View.GONE);
            mLayoutZkq.setVisibility(View.GONE);
            mLayoutBaseInfo.setVisibility(View.GONE);
        }
        // The wash buttons get their listeners in both modes; only the visibility of their bar
        // depends on washFollow. Calling this again just replaces the same listeners.
        btnWashfollowNext.setOnClickListener(this);
        btnWashfollowCopy.setOnClickListener(this);
        btnWashfollowGenjin.setOnClickListener(this);
    }

    private void initListener() {
        morebtn.setOnClickListener(this);
        tvWxT.setOnClickListener(this);
        telbtn.setOnClickListener(this);
        root.setOnClickListener(this);
        mTvGotoAccess.setOnClickListener(this);
        mLayoutUploadTips.setOnClickListener(this);
        tv_wx_copy.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        layout_glwx.setOnClickListener(this);
        tvGenJin.setOnClickListener(this);
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.right_btn).setOnClickListener(this);
        findViewById(R.id.tw_genjin).setOnClickListener(this);//跟进菜单
        findViewById(R.id.addjiafang).setOnClickListener(this);//添加家访
        findViewById(R.id.add_daikan).setOnClickListener(this);//添加代看
        //电话通知
        findViewById(R.id.btn_call).setOnClickListener(this);
        findViewById(R.id.addXuqiu).setOnClickListener(this);
        findViewById(R.id.addhezuo).setOnClickListener(this);//新增合作用户
        findViewById(R.id.xuqiuList).setOnClickListener(this);//需求列表
        findViewById(R.id.add_wmf).setOnClickListener(this);//添加上门服务
        findViewById(R.id.zfk).setOnClickListener(this);//转发客
        findViewById(R.id.kehu_close_tip).setOnClickListener(this);
        findViewById(R.id.lhd_close_tip).setOnClickListener(this);//铃火动关闭
        findViewById(R.id.zhekoushuominView).setOnClickListener(this); // 折扣说明
        tv_llxq_enters.setOnClickListener(this);
        tv_gjts_instructions.setOnClickListener(this); // 跟进提示
        tv_kfts_instructions.setOnClickListener(this); // 客分提示
        layout_kfCount.setOnClickListener(this); // 跟进时效
        mTvLlqNum.setOnClickListener(this); // 流量详情
        mTvJsyj.setOnClickListener(this); // 经执业绩
        new EPSoftKeyBoardListener(this);
        // While the soft keyboard is shown, the more menu and its overlay are closed, so they do
        // not stay open behind or over the input.
        EPSoftKeyBoardListener.setListener(this, new EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                moreLayout.setVisibility(View.GONE);
                root.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });

        //滚动监听事件
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Pull-to-refresh is allowed only when the bar is fully expanded, so a downward
                // pull refreshes only at the top. isClose is true only in the collapsed state and
                // false both when expanded and in between.
                if (state == State.EXPANDED) {
                    customRefreshLayout.setEnabled(true);
                    isClose = false;
                } else if (state == State.COLLAPSED) {
                    customRefreshLayout.setEnabled(false);
                    isClose = true;
                } else {
                    isClose = false;
                    customRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout) {
                // The check window is the screen width by the screen height minus the normal
                // bottom bar; on a 1920 px tall screen with a 150 px bar the window is 1920 - 150
                // = 1770 px tall.
                Point point = new Point();
                getWindowManager().getDefaultDisplay().getSize(point);
                int screenWidth = point.x;//宽度
                int screenHeight = point.y - layoutBottom.getMeasuredHeight();//高度
                Rect rect2 = new Rect(0, 0, screenWidth, screenHeight);
                boolean b1 = layout_kfCount.getLocalVisibleRect(rect2);
                if (b1 && isLoadDynamicData) {
                    Log.e("zgl", rect2.bottom + "--" + rect2.top + "---" + layout_kfCount.getHeight());
                    if (rect2.bottom >= layout_kfCount.getHeight()) {
                    }
                }

            }
        });

        customRefreshLayout.setEnabled(true);
        // A pull reloads the detail and the refreshable fragments only; the task list and the list
        // entity are reloaded on resume or by events.
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetails(false);
                refreshFragmentData();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });

        // Tags are recognised by their text: exactly 风险 opens the risk list, and any text
        // containing 客源分 opens the score page. The tags are built in loadDetails from
        // cusDetailBean, so a tapped tag means the bean has been loaded once.
        flowLayout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
            @Override
            public void OnTagClickListener(View view) {
                if (view != null && view instanceof TextView) {
                    TextView tv = (TextView) view;
                    if ("风险".equals(tv.getText().toString())) {
                        HashMap extraMap = new HashMap<>();
                        extraMap.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
                        extraMap.put("cid", cusDetailBean.getCustomerWorker().getCid());
                        extraMap.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                        extraMap.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                        extraMap.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                        extraMap.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                        DSAgent.onEvent("A58056704", extraMap);
                        // An empty risk list ends in a toast rather than an empty dialog.
                        String endTips = getFengxianContent();
                        if (TextUtils.isEmpty(endTips)) {
                            ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "暂无风险项");
                            return;
                        }
                        basicDialog = new CusFxDialog(NewCustomerDetailActivity.this, endTips);
                        basicDialog.show();
                    } else if (tv.getText().toString().contains("客源分")) {
                        if (mKyfPop != null && mKyfPop.isShowing()) {
                            mKyfPop.dismiss();
                        }
                        updateScoreRemind();
                        // Marks the score introduction as seen for this worker. initBasicInfo and
                        // showKyfPop read the same key, built as the worker id followed by
                        // _CUS_KYF.
                        AppPrefs.get(mContext).putBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_CUS_KYF", true);
                        ARouter.getInstance().build("/app/CommonWebActivity")
                                .withString("url", HostManage.getRalravikApi(mContext) + "/kyapi/customerWorker/toScore" + "?cid=" + cid)
                                .navigation();
                    }
                }
            }
        });

        // The new checked value itself is not used. The request is chosen from the loaded star
        // number: 1 sends 2 to remove the star, anything else sends 1. xingbiao then sets the box
        // from the server's answer.
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                    ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "客户详情加载失败，请稍后");
                    // 详情未加载时撤销本次勾选，且不再触发监听
                    xingbiao.setOnCheckedChangeListener(null);
                    xingbiao.setChecked(!xingbiao.isChecked());
                    xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);
                    return;
                }
                HashMap extraMap = new HashMap<>();
                extraMap.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
                extraMap.put("cid", cusDetailBean.getCustomerWorker().getCid());
                extraMap.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                extraMap.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                extraMap.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                extraMap.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                // The event id is picked from the star state before the change, so starring and
                // unstarring are logged under different ids.
                DSAgent.onEvent(cusDetailBean.getCustomerWorker().getSignStarNumber() == 1 ? "A54311168" : "A34880768", extraMap);
                if (cusDetailBean.getCustomerWorker().getSignStarNumber() == 1) {
                    xingbiao(2);
                } else {
                    xingbiao(1);
                }
            }
        };
        xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * 初始化客户动态
     */
    private void initPage() {
        liuLanFragment = new NewCusDetailLiuLanFragment();
        liuLanFragment.setCid(cid);
        liuLanFragment.setCusDetailBean(cusDetailBean);
        // A tap on a hidden entry in the browse list opens the WeChat contact page only when
        // cusBean is loaded and has no view id; otherwise nothing happens.
        liuLanFragment.setOnListener(new NewCusDetailLiuLanFragment.OnListener() {
            @Override
            public void onClickHide(LiuLanBean hoserv) {
                if (cusBean!=null&&TextUtil.isEmptyContent(cusBean.getWxViewId())){
                    HashMap<String , String> paramsMap=new HashMap<>();
                    paramsMap.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
                    paramsMap.put("cid",cid);
                    DSAgent.onEvent("A10361344", paramsMap);
                    Intent intent=new Intent(NewCustomerDetailActivity.this, ContactWxActivity.class);
                    intent.putExtra("kcwId",cusBean.getId());
                    intent.putExtra("glPageType",1);
                    intent.putExtra("cId",cusBean.getCid());
                    intent.putExtra("isShowGl", true);
                    startActivity(intent);
                }
            }
        });
        huaXiangFragment = new NewCusDetailHuaXiangFragment();
        if (huaXiangFragment!=null){
            // The last phone number is passed on: with three numbers a, b and c the fragment gets
            // c, and with none it gets an empty string.
            List<String> list=cusDetailBean.getCustomerWorker()==null?null:cusDetailBean.getCustomerWorker().getPhoneNumbers();
            if (list != null &&list.size()>0){
                huaXiangFragment.setLastPhone(list.get(list.size()-1));
            }else {
                huaXiangFragment.setLastPhone("");
            }
        }
        daiKanFragment = new NewCusDetailDaiKanFragment();
        daiKanFragment.setCid(cid);
        genJinFragment = new NewCusDetailGenJinFragment();
        genJinFragment.setCid(cid);
        cjFragment = new NewCusDetailCJFragment();
        cjFragment.setCid(cid);
        fpFragment = new NewCusDetailFPFragment();
        fpFragment.setCid(cid);
        xqFragment = new NewCusDetailRequireBwzfFragment();
        // The need fragment is given the user's sex and name, so initPage expects a detail load
        // that included customerWorker.
        xqFragment.setCid(cid,cusDetailBean.getCustomerWorker().getUserSex(),cusDetailBean.getCustomerWorker().getUserName());
        //重新初始化
        mDataList.clear();
        for (int i = 0; i < ranksList.size(); i++) {
            CusDetailTitleRanks item = ranksList.get(i);
            mDataList.add(item.getTitle());
            switch (item.getTitleNumber()) {
                //浏览
                case "browse":
                    registeredFragments.put(i, liuLanFragment);
                    break;
                //带看
                case "look":
                    registeredFragments.put(i, daiKanFragment);
                    break;
                //需求
                case "require":
                    registeredFragments.put(i, xqFragment);
                    break;
                //跟进
                case "follow":
                    registeredFragments.put(i, genJinFragment);
                    break;
                //画像
                case "portray":
                    registeredFragments.put(i, huaXiangFragment);
                    break;
                //成交
                case "deal":
                    registeredFragments.put(i, cjFragment);
                    break;
                case "release":
                    registeredFragments.put(i, fpFragment);
                    break;
                default:
                    break;
            }
        }
        // The adapter gets the SparseArray keyed by tab index exactly as the loop above filled it.
        viewPager.setAdapter(new CusBottomGroupAdapter(getSupportFragmentManager(), registeredFragments));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                RedTipSimplePagerTitleView pagerNoticeTitleView = new RedTipSimplePagerTitleView(context);
                pagerNoticeTitleView.setNormalColor(Color.parseColor("#999999"));
                pagerNoticeTitleView.initPadding(NewCustomerDetailActivity.this, 10);
                pagerNoticeTitleView.setSelectedColor(Color.parseColor("#000000"));
                pagerNoticeTitleView.setSelectedBold(true);
                pagerNoticeTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                pagerNoticeTitleView.setText(mDataList.get(index));
                pagerNoticeTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        viewPager.setCurrentItem(index);
                    }
                });
                return pagerNoticeTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // An 18 dp line with a 4 dp corner radius in color_E03236 marks the selected
                // title.
                indicator.setLineWidth(DensityUtil.dip2px(context, 18));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 4));
                indicator.setColors(getResources().getColor(R.color.color_E03236));
                return indicator;
            }
        });
        commonNavigator.setSmoothScroll(true);
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();

        titleContainer.setShowDividers(0);
        ColorDrawable drawable = new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(NewCustomerDetailActivity.this, 15);
            }
        };
        titleContainer.setDividerDrawable(drawable);

        // The helper moves the indicator when the pager reports a selected page, and duration 0
        // makes the move immediate. Title taps go through setCurrentItem, so they reach the
        // indicator the same way.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0.0f));
        fragmentContainerHelper.setDuration(0);
        //viewPager
        viewPager.setNoScroll(true);
        viewPager.setMySmoothScroll(false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position, true);
            }
        });
        // The limit equals the number of tabs, so every fragment stays alive and
        // refreshFragmentData can refresh each of them even when it is not on screen.
        viewPager.setOffscreenPageLimit(registeredFragments.size());
    }

    /**
     * 初始化客户动态中的跟进
     */
    private void initPageWashFollow(){
        // Wash mode has one follow-up tab, so a plain label replaces the tab indicator.
        tvGenjinIndicator.setVisibility(View.VISIBLE);
        magicIndicator.setVisibility(View.GONE);

        String[] indicator = {"跟进"};
        registeredFragments = new SparseArray<Fragment>(indicator.length);
        // Arrays.asList returns a fixed-size list, so mDataList can no longer be cleared after
        // this. isSelectTitleRanksLoad stops initPage and this method from running again once one
        // has succeeded, so that clear is never reached.
        mDataList = Arrays.asList(indicator);

        genJinFragment = new NewCusDetailGenJinFragment();
        genJinFragment.setCid(cid);
        // The fragment gets the wash worker id as well as the cid; checkCustomerWashedToday later
        // changes only its cid.
        genJinFragment.setInsertWorkerId(insertWorkerId);
        registeredFragments.put(0, genJinFragment);

        viewPager.setAdapter(new CusBottomGroupAdapter(getSupportFragmentManager(), registeredFragments));
        //viewPager
        viewPager.setNoScroll(true);
        viewPager.setMySmoothScroll(false);
        viewPager.setOffscreenPageLimit(registeredFragments.size());
    }

    /**
     * 禁止滚动
     */
    private void jinZhiGundong() {
        // Child 0 of the app bar is the header. With no scroll flags it does not scroll away with
        // the content.
        mAppBarChildAt = appBarLayout.getChildAt(0);
        mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        //0 表示不滚动
        mAppBarParams.setScrollFlags(0);
        // The flags only take effect once the changed params are set back on the view.
        mAppBarChildAt.setLayoutParams(mAppBarParams);
    }

    /**
     * 恢复滚动 SCROLL | ENTER_ALWAYS | ENTER_ALWAYS_COLLAPSED，即 13
     */
    private void XiongXuGundong() {
        // Turns collapsing back on with the params saved by jinZhiGundong. The
        // cusmore_detail_gundong event calls this, and cusmore_detail_jinzhi_gundong switches it
        // off again.
        mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED |
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        mAppBarChildAt.setLayoutParams(mAppBarParams);
    }

    /**
     * 星标
     * @param type 1 星标，其他 取消星标
     */
    private void xingbiao(final int type) {
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/signStar";
        Map<String, String> map = new HashMap<>();
        map.put("signStar", "" + type);
        map.put("cid","" + cid);
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(NewCustomerDetailActivity.this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // On success the bean's star number is updated locally to 1 or 0, and
                    // initXingbiao copies it to the box without reloading the detail.
                    if (type == 1) {
                        ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "星标成功");
                        cusDetailBean.getCustomerWorker().setSignStarNumber(1);
                    } else {
                        ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "取消星标成功");
                        cusDetailBean.getCustomerWorker().setSignStarNumber(0);
                    }
                    initXingbiao();
                }else {
                    //恢復
                    xingbiao.setOnCheckedChangeListener(null);
                    // The listener is detached while the check is reset to the state before the
                    // request, so restoring it does not send another request.
                    xingbiao.setChecked(type != 1);
                    xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);

                    if (type == 1) {
                        ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "星标失败");
                    } else {
                        ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "取消星标失败");
                    }
                }
            }
            @Override
            public void _onError(String msg) {
                //恢復
                xingbiao.setOnCheckedChangeListener(null);
                // A network error restores the box the same way as a rejected request: after type
                // 1 it goes back to unchecked, after type 2 back to checked. From the shortcut
                // menu the box was never moved, and this still leaves it in its state before the
                // request.
                xingbiao.setChecked(type != 1);
                xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);

                if (type == 1) {
                    ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "星标失败");
                } else {
                    ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "取消星标失败");
                }
            }
        });
    }

    /**
     * 获取风险防控的文案
     */
    private String getFengxianContent() {
        // Joins the risk messages with newlines and no trailing break: A, B, C gives A\nB\nC, and
        // one item gives just A. A null or empty list gives an empty string, which both callers
        // turn into the 暂无风险项 toast. customerWorker must be present.
        StringBuffer str=new StringBuffer();
        List<String> riskMsgList=cusDetailBean.getCustomerWorker().getRiskMsgList();
        if (riskMsgList==null||riskMsgList.size()==0){
            return str.toString();
        }
        for (int i = 0; i < riskMsgList.size(); i++) {
            if ((i+1)==riskMsgList.size()){
                //最后一条不添加换行符
                str.append(riskMsgList.get(i));
            }else {
                str.append(riskMsgList.get(i));
                str.append("\n");
            }
        }
        return str.toString();
    }

    /**
     * 刷新星标
     */
    private void initXingbiao() {
        // The box is checked only for star number 1; a missing customerWorker counts as not
        // starred. In both branches the listener is detached around setChecked, so syncing never
        // posts a star request.
        if (cusDetailBean.getCustomerWorker() != null && cusDetailBean.getCustomerWorker().getSignStarNumber() == 1) {
            xingbiao.setOnCheckedChangeListener(null);
            xingbiao.setChecked(true);
            xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);
        } else {
            xingbiao.setOnCheckedChangeListener(null);
            xingbiao.setChecked(false);
            xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    /**
     * Fetches getDetailWx for the cid and, on success, rebuilds most of the header from it before
     * chaining the count, base-info and tab requests. Only the phone-verification path passes true
     * to show a loading dialog; resume, refresh, events and wash moves pass false.
     */
    private void loadDetails(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingDialog();
        }
        Map<String, String> loadMyallMap = new HashMap<>();
        loadMyallMap.put("cid", cid);//客户id
        // insertWorkerId is sent only when it is non-empty, so in normal mode the server receives
        // the cid alone.
        if (!TextUtils.isEmpty(insertWorkerId)) {
            loadMyallMap.put("workerId", insertWorkerId);//workerId

        }
        String url = HostManage.getBaseUrl(this)+"/kyapi/customerWorker/getDetailWx";
        NetworkTask.getInstance().OkHttpNoteApi(url,loadMyallMap, new FastJsonCallback(this,url,loadMyallMap) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // The refresh spinner is stopped first, so both the success and the failure branch
                // end the pull animation.
                customRefreshLayout.setRefreshing(false);
                if (httpRes.isSuccess()) {
                    closeLoadDialog();

                    cusDetailBean = JSON.parseObject(httpRes.getData(), CusDetailBean.class);
                    // A payload that parses to null leaves cusDetailBean null and stops here, so
                    // the actions that check the bean show their load-failed toasts until a later
                    // load succeeds.
                    if (cusDetailBean == null) return;
                    // The chat icon needs IM permission 1, a non-empty yxId and a customerWorker.
                    // The online label follows online status 1, but only inside that case.
                    if (cusDetailBean.getHasImAuthority()==1&&!TextUtils.isEmpty(cusDetailBean.getYxId())){
                        if (cusDetailBean.getCustomerWorker() != null) {
                            ivMessage.setVisibility(View.VISIBLE);
                            if (cusDetailBean.getCustomerWorker().getOnlineStatus() == 1){
                                tv_zaixian.setVisibility(View.VISIBLE);
                            } else {
                                tv_zaixian.setVisibility(View.GONE);
                            }
                        } else {
                            ivMessage.setVisibility(View.GONE);
                        }
                    }else{
                        ivMessage.setVisibility(View.GONE);
                    }
                    // Old tags are removed first, because this runs on every resume and refresh.
                    // The last argument is false in wash mode.
                    flowLayout.removeAllViews();

                    CusTagViewUtils.getIns().newDetailCusDetailAddTagView(mContext,cusDetailBean,flowLayout,washFollow!=1);


                    //微信icon//
                    if (cusDetailBean.getCustomerWorker() != null && !TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getWxViewId())) {
                        weixinIcon.setVisibility(View.VISIBLE);
                    } else {
                        weixinIcon.setVisibility(View.GONE);
                    }
                    if (customerDiscount == null && washFollow!=1) {
                        // 查询优惠数量
                        getCustomerDiscount();
                    } else {
                        // 查询优惠数量
                        getCustomerDiscount();
                    }

                    // initBasicInfo and initXingbiao read the bean that was just parsed, so they
                    // must come after the assignment above.
                    initBasicInfo();
                    initXingbiao();

                    if (cusDetailBean.getCustomerWorker() != null) {
                        cusDetailBean.getCustomerWorker().getAlertFollow();
                    }
                    // The verify-phone banner appears only for source 19 with an access status
                    // other than 1 and at least one phone. showAccess later uses phone 0, which
                    // this guarantees. With no phones, the banner keeps its previous visibility.
                    if (cusDetailBean.getCustomerWorker() != null && cusDetailBean.getCustomerWorker().getCsFrom() == 19 && cusDetailBean.getCustomerWorker().getAccessPhoneStatus() != 1) {//乐有家网用户未授权
                        if (cusDetailBean.getCustomerWorker().getPhoneNumbers() != null && cusDetailBean.getCustomerWorker().getPhoneNumbers().size() > 0) {
                            mLayoutTipsSq.setVisibility(View.VISIBLE);
                            String phone = cusDetailBean.getCustomerWorker().getPhoneNumbers().get(0);
                            mTvAccessTipsContent.setText("乐有家网用户（" + FormatUtil.formatPhoneLast4(phone) + "）未授权，验证号码后才可录带看、录报备、录成交");
                        }
                    } else {
                        mLayoutTipsSq.setVisibility(View.GONE);
                    }

                    // The owner flag alone decides lhdtipslayout. Its close button hides the bar
                    // only until the next load sets it again.
                    if (cusDetailBean.isHslOwnerFlag()) {
                        lhdtipslayout.setVisibility(View.VISIBLE);
                    } else {
                        lhdtipslayout.setVisibility(View.GONE);
                    }

                    // Wash mode shows the real name and, when a worker name exists, worker（dept）.
                    // initWashFollowView then hides the chat icon and online label again, since
                    // the code above may have made them visible.
                    if(washFollow==1){
                        if (cusDetailBean.getCustomerWorker()!=null){
                            realName.setText(cusDetailBean.getCustomerWorker().getUserName()==null?"":cusDetailBean.getCustomerWorker().getUserName());
                            if (!TextUtils.isEmpty(cusDetailBean.getCustomerWorker().getWorkerName())){
                                tvKhgs.setText(cusDetailBean.getCustomerWorker().getWorkerName()+"（"+cusDetailBean.getCustomerWorker().getDeptName()+"）");
                            }
                        }
                        initWashFollowView();
                    }
                    // These three requests run only after a good detail load. selectTitleRanks
                    // goes last because initPage reads cusDetailBean, so the bean must already be
                    // set.
                    loadDynamicData();
                    initBaseInfoData();
                    selectTitleRanks();

                    // Missing amounts show as 0, for example 0元(租); a value of 3000 shows as
                    // 3000元(租), and the purchase line works the same way.
                    mTvZf.setText((TextUtils.isEmpty(cusDetailBean.getZfMoney()) ? "0" : cusDetailBean.getZfMoney()) + "元(租)");
                    mTvGf.setText((TextUtils.isEmpty(cusDetailBean.getEsfMoney()) ? "0" : cusDetailBean.getEsfMoney()) + "元(购)");

                    // A base-info sheet opened earlier is refreshed with the new base info as
                    // well.
                    if (mBottomSheetFragment!=null){
                        mBottomSheetFragment.setData(cid,cusDetailBean.getCustomerBaseInfo());
                        mBottomSheetFragment.initBaseData();
                    }

                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(NewCustomerDetailActivity.this,httpRes.getErrorInfo());
                }
            } @Override
            public void _onError(String e) {
                // A network error also stops the spinner and the loading dialog, and cusDetailBean
                // keeps its previous value.
                customRefreshLayout.setRefreshing(false);
                closeLoadDialog();
                ToastUtil.showToast(NewCustomerDetailActivity.this,e);
            }
        });

    }

//初始化用户基本信息头像，昵称，微信
    private void initBasicInfo() {

        // When customerWorker is missing, nothing in the header changes.
        if (cusDetailBean.getCustomerWorker() != null) {
            if (!TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getAvatarUrl())) {
                // Glide is given the application instance, so the image load is tied to the
                // application's lifecycle rather than this activity's. An empty avatar URL shows
                // the default head image.
                Glide.with(BaseApplication.getInstance()).load(cusDetailBean.getCustomerWorker().getAvatarUrl()).into(imHead);
            } else {
                Glide.with(BaseApplication.getInstance()).load(R.mipmap.icon_wx_head_default).into(imHead);
            }
            String remarkName = cusDetailBean.getCustomerWorker().getRemarkName();
            // A non-empty remark name takes priority over the user name.
            String userName = (TextUtils.isEmpty(remarkName)) ? cusDetailBean.getCustomerWorker().getUserName() : remarkName;
            top_text.setText(userName);

            // Without a WeChat view id, the name line and copy button are hidden and the link row
            // is shown instead. With one, the nickname follows 微信名：, or nothing when the nickname
            // is empty.
            if (TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getWxViewId())) {
                tvWxName.setVisibility(View.GONE);
                tvWxName.setText("微信名：暂未关联微信");
                tvWxName.setTextColor(Color.parseColor("#999999"));
                tv_wx_copy.setVisibility(View.GONE);
                layout_glwx.setVisibility(View.VISIBLE);

            } else {
                tvWxName.setText("微信名：" + (TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getNickName()) ? "" : cusDetailBean.getCustomerWorker().getNickName()));
                tvWxName.setTextColor(Color.parseColor("#666666"));
                tvWxName.setVisibility(View.VISIBLE);
                tv_wx_copy.setVisibility(View.VISIBLE);
                layout_glwx.setVisibility(View.GONE);
            }

            if (cusDetailBean.getCustomerWorker().getRiskStatus() == 1) {//风险客户
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.fengxiantips_iocm);
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size first; otherwise the icon would not be drawn at a usable size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                top_text.setCompoundDrawables(drawable, null, null, null);
                top_text.setCompoundDrawablePadding(4);

                // The name becomes clickable only for risk customers; the tv_name branch in
                // onClick then shows the risk list.
                top_text.setOnClickListener(this);

                Map map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                map.put("starCustomer", "" + cusDetailBean.getCustomerWorker().getSignStarNumber());
                map.put("riskCustomer", "" + cusDetailBean.getCustomerWorker().getRiskStatus());
                map.put("saleStage", "" + cusDetailBean.getCustomerWorker().getBuyerJourney());
                map.put("onlineState", "" + cusDetailBean.getCustomerWorker().getOnlineStatus());
                DSAgent.onEvent("A48341504", map);
            }
            //显示跟进提醒 如果有跟进提醒 则每次进入都显示  没有则第一次显示
            if (cusDetailBean.getCustomerWorker().getUpdateRemind()== 1||!AppPrefs.get(mContext).getBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId()+"_CUS_KYF",false)){
                // Wash mode never shows the score popup, whatever the remind flag says.
                if (washFollow!=1) {
                    showKyfPop();
                }
            }
        }
    }

    //加载动态信息
    private void loadDynamicData() {
        Map<String, String> loadMyallMap = new HashMap<>();
        loadMyallMap.put("cid", cid);//客户id
        // Unlike loadDetails, workerId is added whenever wash mode is on, even if insertWorkerId
        // is null or empty.
        if (washFollow == 1) {
            loadMyallMap.put("workerId", insertWorkerId);//workerId

        }
        String url = HostManage.getBaseUrl(this)
                +"/kyapi/customer/getDetailCount";
        NetworkTask.getInstance().OkHttpNoteApi(url,loadMyallMap, new FastJsonCallback(this,url,loadMyallMap) {
            @Override
            public void onResponse(HttpRes httpRes) {
                isLoadDynamicData = true;
                if (httpRes.isSuccess()) {
                    DynamicEntity dynamicEntity = JSON.parseObject(httpRes.getData(), DynamicEntity.class);
                    if (dynamicEntity == null)
                        return;
                    // Each count shows 0 when it is null or zero and its number otherwise; a
                    // follow count of 5 shows 5.
                    if (dynamicEntity.getFollowCount() == null || dynamicEntity.getFollowCount() == 0) {
                        tv_gjts.setText("0" );
                    } else {
                        tv_gjts.setText(dynamicEntity.getFollowCount() + "" );
                    }
                    if (dynamicEntity.getLookCount() == null || dynamicEntity.getLookCount() == 0) {
                        tv_tsdk.setText("0" );
                    } else {
                        tv_tsdk.setText(dynamicEntity.getLookCount() + "");
                    }
                    if (dynamicEntity.getHouseCount() == null || dynamicEntity.getHouseCount() == 0) {
                        tv_kfts.setText("0");
                    } else {
                        tv_kfts.setText(dynamicEntity.getHouseCount() + "");
                    }
                    if (dynamicEntity.getLineNum() == null || dynamicEntity.getLineNum() == 0) {
                        tv_llxq.setText("0");
                    } else {
                        tv_llxq.setText(dynamicEntity.getLineNum() + "");
                    }

                    if (dynamicEntity.getGuestNum() == null || dynamicEntity.getGuestNum() == 0) {
                        tv_kfCount.setText("0");
                    } else {
                        tv_kfCount.setText(dynamicEntity.getGuestNum() + "");
                    }
                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            } @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToast(e);
            }
        });
    }

    /**
     * 请求客户更多信息接口，解析出客户信息
     */
    private void getCustomerDetailByCID(){
        // Wash mode never fetches the list entity and relies on what the intent passed; an empty
        // cid also skips the request.
        if (washFollow == 1){
            return;
        }
        if (TextUtils.isEmpty(cid)) return;
        Map<String,String> param = new HashMap<>();
        // The cid is part of the path, so the parameter map stays empty.
        String url = HostManage.getBaseUrl(this)+"/kyapi/customerWorker/getMoreByCidV2/" + cid;
        NetworkTask.getInstance().OkHttpNoteApi(url,param, new FastJsonCallback(this,url,param) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()){
                    try {
                        // org.json is used only to pull out customer, which fastjson then maps to
                        // CusListEntity. A missing customer key throws JSONException, which is
                        // logged and leaves cusBean as it was.
                        JSONObject jsonObject = new JSONObject(httpRes.getData());
                        cusBean = com.alibaba.fastjson.JSONObject.parseObject( jsonObject.getString("customer"), CusListEntity.class);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            } @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToast(e);
            }
        });
    }

    /**
     * 获取优惠
     */
    private void getCustomerDiscount() {
        // 查询优惠
        if (cusDetailBean.getCustomerWorker() == null || cusDetailBean.getCustomerWorker().getId() == null || TextUtils.isEmpty(cusDetailBean.getCustomerWorker().getId()))
            return;

        // The discount is looked up by the relation id of customerWorker, not by the cid. The
        // check above skips the request when that id is null or empty.
        Map<String, String> arr = new HashMap<>();
        // 客户ID
        arr.put("id", cusDetailBean.getCustomerWorker().getId() + "");
        String url = HostManage.getBaseUrl(this)+"/kyapi/customer/queryCustomerDiscount";
        NetworkTask.getInstance().OkHttpNoteApi(url,arr, new FastJsonCallback(this,url,arr) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // An empty payload, a null parse, a failed request and a network error all
                    // hide the discount bar.
                    if (httpRes.isSuccess() && !TextUtils.isEmpty(httpRes.getData())) {
                        customerDiscount = JSON.parseObject(httpRes.getData(), CustomerDiscount.class);
                        if (customerDiscount == null) {
                            cusdetailtipslayout.setVisibility(View.GONE);
                        } else {
                            initZheKouView();
                        }
                    } else {
                        cusdetailtipslayout.setVisibility(View.GONE);
                    }
                } else {
                    cusdetailtipslayout.setVisibility(View.GONE);
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            } @Override
            public void _onError(String e) {
                cusdetailtipslayout.setVisibility(View.GONE);
                ToastUtil.showSingletonToast(e);
            }
        });



    }

    /**
     * The bar is shown only when the discount has a non-empty title, which becomes its text;
     * otherwise it is hidden.
     */
    private void initZheKouView() {
        if (customerDiscount != null && !TextUtils.isEmpty(customerDiscount.getTitle())) {
            kehutipscontent.setText(customerDiscount.getTitle());
            cusdetailtipslayout.setVisibility(View.VISIBLE);
        } else {//没有优惠
            cusdetailtipslayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the phone-verification dialog, with outside-touch and back-key cancelling set to
     * false. It uses the first phone number, so it must only be reached when phones exist; the
     * banner that leads here is shown only in that case.
     */
    private void showAccess() {
        new CusPhoneAccessDialogFragment.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .setCid(cid)
                .setSource("0")
                .setOnResoult(new CusPhoneAccessDialogFragment.OnCommit() {
                    @Override
                    public void onResult(HttpRes res) {
                        closeLoadDialog();
                        // After success, both beans record access status 1, the banner is hidden
                        // at once, and the detail reloads with a loading dialog.
                        if (res.isSuccess()) {
                            ToastUtil.showSingletonToasts("验证成功");
                            cusDetailBean.getCustomerWorker().setAccessPhoneStatus(1);
                            mLayoutTipsSq.setVisibility(View.GONE);
                            if (cusBean != null) {
                                cusBean.setAccessPhoneStatus(1);
                            }
                            loadDetails(true);
                        } else {
                            // Error code -1 opens the mismatch dialog, whose retry button is
                            // reported as type 1 and reopens this dialog; any other code shows the
                            // server's message.
                            if ("-1".equals(res.getErrorCode())) {
                                BasicMyDialog dialogs = new BasicMyDialog(NewCustomerDetailActivity.this);
                                dialogs.setCancelable(false);
                                dialogs.setEanbleBackKey(false);
                                dialogs.setMytitle("验证失败");
                                dialogs.setMsg("所输号码与客户真实号码不符，验证失败");
                                dialogs.setCancelText("取消");
                                dialogs.setOkText("再试一次");
                                dialogs.setOkTextColor(Color.parseColor("#E03236"));
                                dialogs.setCancelTextColor(Color.parseColor("#333333"));
                                dialogs.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                    @Override
                                    public void onClick(int type, BasicMyDialog dialog) {
                                        // 1：点击“再试一次”
                                        if (type == 1) {
                                            showAccess();
                                        }
                                    }
                                });
                                dialogs.show();
                            } else {
                                ToastUtil.showToast(mContext, res.getErrorInfo());
                            }
                        }
                    }

                    @Override
                    public void onPost() {

                        // onPost opens the loading dialog that onResult and onError close.
                        showLoadingDialog();
                    }

                    @Override
                    public void onError() {
                        closeLoadDialog();

                    }
                })
                .setPhone(cusDetailBean.getCustomerWorker().getPhoneNumbers().get(0)).create()
                .show(getSupportFragmentManager(), CusPhoneAccessDialogFragment.class.getSimpleName());
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this screen directly and does not pass the press on to the
        // superclass.
        finish();
    }

    /**
     * Looks up online preference data for one phone number and opens ShakeUserInfoActivity with
     * the userId, cityCode and type it finds.
     */
    private void getUserInfoFromNewPhone(String phone) {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/get-user-info-phone";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(NewCustomerDetailActivity.this, errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // A null payload gives the no-data toast. A payload without userId or cityCode
                    // gives the same toast, while a missing type just stays 0.
                    if (response.getData() == null) {
                        ToastUtil.showSingletonToast("该客户暂无线上偏好数据");
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        String userId = "";
                        String cityCode = "";
                        int type = 0;
                        try {
                            userId = jsonObject.getString("userId");
                            cityCode = jsonObject.getString("cityCode");
                            try {
                                type = jsonObject.getInt("type");
                            } catch (JSONException e) {
                            }
                            // An empty-like city code is sent on as an empty string.
                            if (TextUtil.isEmptyContent(cityCode)) {
                                cityCode = "";
                            }
                        } catch (JSONException exception) {
                            ToastUtil.showSingletonToast("该客户暂无线上偏好数据");
                            return;
                        }

                        ARouter.getInstance().build("/app/ShakeUserInfoActivity")
                                .withString("userId", userId)
                                .withString("cityCode", cityCode)
                                .withInt("type", type)
                                .navigation(NewCustomerDetailActivity.this);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, response.getErrorInfo());
                }
            }
        });
    }

    private void checkHDQStatus() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        String url = HostManage.getBaseUrl(this) + "/kyapi/socialCircle/checkSocialCircle";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                // Only a successful check opens the publish screen, with cusBean passed as JSON;
                // its RESULT_OK return leads to toKyhdq. The loading dialog is closed in both
                // branches.
                if (response.isSuccess()) {
                    Intent intent = new Intent(mContext, CusCirclePublishActivity.class);
                    intent.putExtra("cusEntity", JSON.toJSONString(cusBean));
                    startActivityForResult(intent, RESOULT_KYHDQ);
                } else {
                    ToastUtil.showToast(NewCustomerDetailActivity.this, response.getErrorMsg());
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showToast(NewCustomerDetailActivity.this, errorMsg);
                closeLoadDialog();
            }
        });

    }

    /**
     * The service is found by its class name as a string, so renaming or moving
     * CusTWUploadIntentService means changing this string too.
     */
    private boolean isUploading() {
        boolean isUploadInt = CommonUtils.isServiceWork(getApplicationContext(), "com.belrario.cus.utils.CusTWUploadIntentService");
        if (isUploadInt) {

            return true;
        } else {

            return false;
        }
    }

    private void startUpload() {
        // The Messenger lets the service send messages back; each one reaches UploadHandler and
        // refreshes the banner through hasUpload.
        CusTWUploadIntentService.startUploadFileQiNiuService(this, new Messenger(uploadHandler));
    }

    private boolean hasUpload() {
        // Pending rows are read for the current cid, so in wash mode the banner follows whichever
        // customer is shown.
        twCacheList = TwDBUtils.getCurruntAllRightData(this, cid);
        if (twCacheList != null && twCacheList.size() > 0) {
            mLayoutUploadTips.setVisibility(View.VISIBLE);
            // With 3 pending rows the text begins 【图文跟进共3条】, followed by the uploading or the
            // stopped wording. Tapping the banner in the stopped state starts the upload again.
            if (isUploading()) {
                mLoadingProgress.setVisibility(View.VISIBLE);
                mUploadIconTips.setVisibility(View.GONE);
                mTvUploadTips.setText("【图文跟进共" + twCacheList.size() + "条】正在上传，请勿关闭乐办公...");


            } else {
                mLoadingProgress.setVisibility(View.GONE);
                mUploadIconTips.setVisibility(View.VISIBLE);
                mTvUploadTips.setText("【图文跟进共" + twCacheList.size() + "条】上传停止，点击继续上传...");
            }
            // Returns whether anything is pending; with nothing pending the banner is hidden.
            return true;
        } else {
            mLayoutUploadTips.setVisibility(View.GONE);
            return false;
        }
    }


    /**
     * btnType 1 is the 立即查看 button, which opens MinAppMainActivity by class name with the
     * interaction-circle key; any other button just closes the prompt.
     */
    private void toKyhdq() {
        final BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setTitle("发布成功");
        myDialog.setMsg("是否前往客户互动圈查看？");
        myDialog.setOkText("立即查看");
        myDialog.setOkTextColor(Color.parseColor("#E03236"));
        myDialog.setCancelText("暂不查看");
        myDialog.setCancelTextColor(Color.parseColor("#333333"));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btnType, BasicMyDialog dialog) {
                if (btnType == 1) {
                    try {
                        // The class is loaded by name; if it cannot be found the exception is only
                        // logged and nothing opens.
                        Class main = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                        Intent intent = new Intent(mContext, main);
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
        myDialog.show();
    }


    /**
     * Builds a list-row entity from the loaded detail for the viewing, need and cooperation
     * screens. It copies name, sex, source, status, access, the phone lists and the current cid.
     * customerWorker is read without a check, so callers need a detail that includes it.
     */
    private CusListEntity clientChild() {
        CusListEntity childClient = new CusListEntity();
        CustomerWorkerBean bean = cusDetailBean.getCustomerWorker();
        childClient.setUserName(bean.getUserName());

        childClient.setUserSex(bean.getUserSex());
        childClient.setCsFrom(bean.getCsFrom());
        childClient.setCsStatus(bean.getCsStatus());
        childClient.setAccessPhoneStatus(bean.getAccessPhoneStatus());
        childClient.setSpeedPinStatus(bean.getSpeedPinStatus());
        childClient.setCid(cid);
        childClient.setPhoneNumbers(bean.getPhoneNumbers());
        childClient.setAreaPhoneNumbers(bean.getAreaPhoneNumbers());
        return childClient;
    }


    /**
     * day indexes options1Items, h is the hour 0 to 23, and min is the minute column index. Month,
     * day and hour are zero-padded: month 3, day 7, hour 9 and min 1 give 03, 07 and 09:30. type 1
     * joins the date with dashes; any other type uses the 年月日 form.
     */
    private String getTime(int day, int h, int min, int type) {
        DataFormat d = options1Items.get(day);
        StringBuilder date = new StringBuilder();
        if (d != null) {
            int month = d.getMonth();
            String mon = month + "";
            if (month < 10) {
                mon = "0" + month;
            }
            int dd = d.getDay();
            String ddd = dd + "";
            if (dd < 10) {
                ddd = "0" + dd;
            }

            if (type == 1) {
                date.append(d.getYear()).
                        append("-").
                        append(mon).
                        append("-").
                        append(ddd);
                date.toString();
            } else {
                date.append(d.getYear()).
                        append("年").
                        append(mon).
                        append("月").
                        append(ddd).
                        append("日");
                date.toString();
            }

        }
        String hour = "";
        if (h < 10) {
            hour = "0" + h;
        } else {
            hour = h + "";
        }
        String minute = "00";
        // Only index 0 maps to 00; every other index maps to 30, matching the two-entry minute
        // column.
        if (min == 0) {
            minute = "00";
        } else {
            minute = "30";
        }


        // A null day entry leaves the date part empty, giving for example ' 09:30'.
        return date + " " + hour + ":" + minute;
    }


    //保存计划
    private void saveSchedule() {
        // Posts the plan for cusBean's cid with scheduleType 2 and systemType 1, so cusBean must
        // be loaded. followupTime must be in the type 1 form for beginTime to read yyyy-MM-dd
        // HH:mm:00.
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/saveSchedule";
        Map<String, String> map = new HashMap<>();
        map.put("cid", cusBean.getCid());
        map.put("beginTime", followupTime + ":00");
        map.put("scheduleType", "2");
        map.put("systemType", "1");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("设置计划成功，具体日程信息可在“日程管理”模块查看");
                } else {
                    ToastUtil.showSingletonToast(response.getErrorInfo());

                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }
        });
    }


    /**
     * Works out where the picker opens: the current time rounded up to the next half hour, stored
     * in timeInt, and the matching column indexes in selectTimeInt.
     */
    private void setStartTime() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The 14-digit string is cut at fixed offsets: 0 to 4 year, 4 to 6 month, 6 to 8 day, 8 to
        // 10 hour, 10 to 12 minute, 12 to 14 second.
        String dateString = simpleDateFormat.format(date);
        startTimeShow = dateString;
        timeInt = new int[6];
        timeInt[0] = Integer.valueOf(startTimeShow.substring(0, 4));
        timeInt[1] = Integer.valueOf(startTimeShow.substring(4, 6));
        timeInt[2] = Integer.valueOf(startTimeShow.substring(6, 8));
        timeInt[3] = Integer.valueOf(startTimeShow.substring(8, 10));
        timeInt[4] = Integer.valueOf(startTimeShow.substring(10, 12));
        timeInt[5] = Integer.valueOf(startTimeShow.substring(12, 14));
        // From 23:30 on, the time moves to 0:00 of the next day.
        if (timeInt[4] < 30) {
            // The start rounds up to the next half hour: 14:10 becomes 14:30, while 14:30 and
            // 14:45 both become 15:00.
            timeInt[4] = 30;
        } else {
            timeInt[4] = 0;
            timeInt[3] = timeInt[3] + 1;
            if (timeInt[3] > 23) {
                timeInt[3] = 0;
                // The next day is taken from Calendar, so month and year ends roll over correctly
                // instead of producing day 32 or month 13.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                timeInt[0] = calendar.get(Calendar.YEAR);
                timeInt[1] = calendar.get(Calendar.MONTH) + 1;
                timeInt[2] = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        selectTimeInt = new int[3];
        // The day index is the options1Items entry with the same date. If none matches it stays 0,
        // the first entry of the list.
        for (int i = 0; i < options1Items.size(); i++) {
            DataFormat d = options1Items.get(i);
            if (timeInt[0] == d.getYear() && timeInt[1] == d.getMonth() && timeInt[2] == d.getDay()) {
                selectTimeInt[0] = i;
            }
        }
        selectTimeInt[1] = timeInt[3];
        // Minute index 1 stands for :30 and 0 for :00, matching the order of options3Items.
        selectTimeInt[2] = timeInt[4] == 30 ? 1 : 0;
    }

    /**
     * Builds the remark-name dialog with outside-touch and back-key cancelling set to false, so it
     * closes only through its close icon or a successful save.
     */
    private void showEditFragment(String cusNameStr) {
        mBaseDialogFragment = new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.cus_dialog_edit_name, new CustomListener() {
                    @Override
                    public void customLayout(View v, final DialogFragment f) {

                        ImageView closeView = (ImageView) v.findViewById(R.id.img_close);
                        final ContainsEmojiEditText tvContent1 = (ContainsEmojiEditText) v.findViewById(R.id.tv_content);

                        // The dialog opens with the current remark name and the cursor after its
                        // last character.
                        tvContent1.setText(cusNameStr);
                        tvContent1.setSelection(tvContent1.getText().toString().length());
                        StringUtils.filterStringsWhithEmpty(tvContent1, 50);
                        TextView okView = (TextView) v.findViewById(R.id.btn_yes);


                        closeView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                f.dismiss();
                            }
                        });

                        okView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Input that is empty or only whitespace is refused with a prompt.
                                if (!TextUtils.isEmpty(tvContent1.getText().toString()) && tvContent1.getText().toString().trim().length() > 0) {
                                    // Each listed word found in the input is collected with 、
                                    // after it, and the final 、 is cut before the toast, so two
                                    // hits read w1、w2. Any hit blocks the save.
                                    List<String> sensitiveWordList = StringUtils.onStringToList("猪,狗,病,逼,麻痹,傻逼,煞笔", ",");
                                    StringBuffer stringBuffer = new StringBuffer();
                                    for (String s : sensitiveWordList) {
                                        if (tvContent1.getText().toString().contains(s)) {
                                            stringBuffer.append(s + "、");
                                        }
                                    }
                                    if (!TextUtils.isEmpty(stringBuffer.toString())) {
                                        ToastUtil.showSingletonToast("备注名不能含有：" + stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1) + "，请修改", true);
                                        return;
                                    }
                                    // editName posts the untrimmed text; the dialog stays open
                                    // until the server accepts the name.
                                    editName(tvContent1.getText().toString());
                                } else {
                                    ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "请输入备注名");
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

    private void editName(final String remarkName) {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("remarkName", remarkName);
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/updateRemarkName";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // On success the dialog closes and the header and bean take the new name at once,
                // without reloading the detail.
                if (response.isSuccess()) {
                    mBaseDialogFragment.dismiss();
                    ToastUtil.showSingletonToasts("修改备注名成功");
                    top_text.setText(remarkName);
                    if (cusDetailBean != null && cusDetailBean.getCustomerWorker() != null) {
                        cusDetailBean.getCustomerWorker().setRemarkName(remarkName);
                    }
                } else {
                    ToastUtil.showToast(NewCustomerDetailActivity.this, response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(NewCustomerDetailActivity.this, errorMsg);
            }
        });
    }

    /**
     * Called from showTel when there are numbers to show; it sends the cid and ignores the
     * response.
     */
    private void lookNumber() {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid + "");
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/lookNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(NewCustomerDetailActivity.this, errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                response.isSuccess();
            }
        });
    }

    /**
     * 发送消息
     */
    private void sendMessage() {
        // Opens a chat session with the customer's yxId. The chat icon that leads here is visible
        // only when that id is non-empty.
        SessionHelper.startCluesP2PSessions(this, cusDetailBean.getYxId(), "", null, 1);
    }


    /**
     * Saves a text follow-up of type 1 under the current worker, with isTop 1 when zhidingbtn is
     * checked. On success it closes the given dialog and the keyboard, then reloads the detail and
     * fragments so the new entry shows.
     */
    private void wenbenGenjin(final Dialog dialog, String content) {
        showLoadingDialog();
        final Map<String, String> map = new HashMap<>();
        map.put("customerId", "" + cid);
        map.put("fwContent", "" + content);
        map.put("fwWorkerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("fwWorkerName", UserPreferenceUtils.getInstance(this).getWorkerName());
        map.put("cname", cusDetailBean.getCustomerWorker().getUserName());
        map.put("isTop", zhidingbtn.isChecked() ? "1" : "0"); //是否置顶
        map.put("type", "1");
        map.put("sex", "" + cusDetailBean.getCustomerWorker().getUserSex());
        String url = HostManage.getBaseUrl(this) + "/kyapi/followRecord/saveFollowRecord";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(NewCustomerDetailActivity.this, errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    if (zhidingbtn.isChecked()) {
                        ToastUtil.showSingletonToast(NewCustomerDetailActivity.this,"录入跟进并设置置顶成功");
                    } else {
                        ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "录入跟进成功");
                    }
                    dialog.dismiss();
                    SystemUtils.hideKeyBoard(NewCustomerDetailActivity.this);
                    loadDetails(false);
                    refreshFragmentData();
                } else {
                    ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, response.getErrorInfo());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to DSAgent first, then handled by view id.
        DSAgent.onClickView(view);
        int i = view.getId();
        if (i == R.id.left_btn) {
            onBackPressed();
        } else if (i == R.id.morebtn) {
            if (cusDetailBean != null) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A70464512", maps);
            }
            // The more menu and the root overlay open and close together. Opening hides the
            // keyboard, and the keyboard listener in turn closes them when the keyboard appears.
            if (moreLayout.getVisibility() == View.VISIBLE) {
                moreLayout.setVisibility(View.GONE);
                root.setVisibility(View.GONE);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
                root.setVisibility(View.VISIBLE);
                SystemUtils.hideKeyBoard(this);
            }
        } else if (i == R.id.root) {
            ToastUtil.showSingletonToast("");
            if (moreLayout.getVisibility() == View.VISIBLE) {
                moreLayout.setVisibility(View.GONE);
                root.setVisibility(View.GONE);
            }
        } else if (i == R.id.tv_goto_access) {
            showAccess();
        } else if (i == R.id.right_btn) {
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            if (cusDetailBean != null) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A44420864", maps);
            }
            // hzType is 2 for a starred customer and 1 otherwise; wxType is 2 when cusBean has a
            // WeChat view id. Together with the first argument they choose the shortcut list.
            int hzType = cusDetailBean != null && cusDetailBean.getCustomerWorker() != null &&
                    cusDetailBean.getCustomerWorker().getSignStarNumber() == 1 ? 2 : 1;
            int wxType = cusBean != null && !TextUtil.isEmptyContent(cusBean.getWxViewId()) ? 2 : 1;
            // The first argument is 1 when either time flag is 0 and 2 only when both are
            // non-zero. The VIP flag is false until cusBean has loaded.
            if (cusDetailBean.getLookTimeMoreThen() == 0 || cusDetailBean.getLukeTimeMoreThen() == 0) {
                if (cusBean == null) {
                    CommPopWindow.newInstance().showPopupWindow(NewCustomerDetailActivity.this, view, ShortcutUtils.getNewCusDetailListShortCut(1, hzType, wxType, false),
                            new MyCusShortcutListener());
                } else {
                    CommPopWindow.newInstance().showPopupWindow(NewCustomerDetailActivity.this, view, ShortcutUtils.getNewCusDetailListShortCut(1, hzType, wxType, cusBean.getHaveVip() == 1),
                            new MyCusShortcutListener());
                }

            } else {
                if (cusBean == null) {
                    CommPopWindow.newInstance().showPopupWindow(NewCustomerDetailActivity.this, view, ShortcutUtils.getNewCusDetailListShortCut(2, hzType, wxType, false),
                            new MyCusShortcutListener());
                } else {
                    CommPopWindow.newInstance().showPopupWindow(NewCustomerDetailActivity.this, view, ShortcutUtils.getNewCusDetailListShortCut(2, hzType, wxType, cusBean.getHaveVip() == 1),
                            new MyCusShortcutListener());
                }
            }
        } else if (i == R.id.tw_genjin) {
            if (cusDetailBean != null) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A75030528", maps);
            }
            Intent intent = new Intent(this, TWActivity.class);
            intent.putExtra("cid", cid);
            // Started for a result, so a RESULT_OK return can start uploading what was just saved.
            startActivityForResult(intent, RESOULT_TW);
        } else if (i == R.id.addjiafang) {
            if (cusDetailBean != null) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A70340352", maps);
            }
            Intent intent = new Intent(this, AddJiaFangActivity.class);
            intent.putExtra("cid", cid);
            startActivity(intent);
        } else if (i == R.id.jihua_genjin) {
            if (cusDetailBean != null) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A22494464", maps);
            }
            // The first picker column is built with a start offset of -7, so index 7 is the entry
            // labelled today, and setSelectOption below preselects selectTimeInt[0], which is 7
            // unless the default time is tomorrow. The list must hold at least 8 entries, or
            // get(7) throws.
            options1Items = DateUtil.dataFormatList(-7, 16);
            options1Items.get(7).setCurrentDay("今天");
            options2Items = DateUtil.getHourDay();
            // The minute column holds only 00 and 30, matching the half-hour rounding in
            // setStartTime.
            options3Items.clear();
            options3Items.add("00");
            options3Items.add("30");
            setStartTime();
            MyFollowupPlanTimeDialog.Builder builder = new MyFollowupPlanTimeDialog.Builder(this)
                    .setCancelOutside(true)//设置点击空白处是否可以隐藏控件
                    .setShowCancel(false)//设置是否显示取消按钮
                    .setShowConfirm(true)//设置是否显示完成按钮
                    .setShowTitle(true)//设置是否显示标题
                    .setShowRemark(true)//设置是否显示描述按钮
                    .setTitleContent("计划跟进")//设置标题
                    .setSize_Content(18)//设置时间文字大小
                    .setTextColorCenter(getResources().getColor(R.color.C2_000000))//设置选中文字颜色
                    .setTextColorOut(getResources().getColor(R.color.color_808080))//设置未选中文字颜色
                    .setLabel("", "", "")//设置单位
                    .setLinkage(false)//设置联动
                    .setCenterLabel(false)
                    .setCyclic(true, true, true);
            MyFollowupPlanTimeDialog time1 = builder.setSelectOption(selectTimeInt[0], selectTimeInt[1], selectTimeInt[2])
                    .setLineSpacingMultiplier(2.0f)
                    .setDividerColor(getResources().getColor(R.color.C6_line))
                    .setOnFollowupDialogListener(new MyFollowupPlanTimeDialog.OnFollowupDialogListener() {

                        @Override
                        public void OnConfirm(int[] time) {
                            // Confirm formats the time with dashes and saves the schedule at once.
                            // The remark action formats it with 年月日 and hands it, with cusBean, to
                            // FollowupPlanRemarkActivity instead.
                            followupTime = getTime(time[0], time[1], time[2], 1);
                            saveSchedule();
                        }

                        @Override
                        public void OnRemark(int[] time) {
                            followupTime = getTime(time[0], time[1], time[2], 2);
                            Intent intent1 = new Intent(NewCustomerDetailActivity.this, FollowupPlanRemarkActivity.class);
                            intent1.putExtra("time", followupTime);
                            intent1.putExtra("cusBean", cusBean);
                            startActivity(intent1);
                        }

                        @Override
                        public void OnCancel() {
                        }
                    })
                    .build();
            time1.setNPicker(options1Items, options2Items, options3Items);
            time1.show();
        } else if (i == R.id.add_daikan) {
            if (cusDetailBean != null) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A00363776", maps);
                //新增带看逻辑
                Map<String, String> requestMap = new HashMap<>();
                // A viewing needs at least one requirement. A count of 0 opens a prompt whose 立即完善
                // button leads to the add-need screen; any other count opens the viewing form.
                requestMap.put("cid", cusDetailBean.getCustomerWorker().getCid());
                String getRequireCountUrl = HostManage.getBaseUrl(this) + "/kyapi/clientRequire/getRequireCount";
                NetworkTask.getInstance().OkHttpNoteApi(getRequireCountUrl, requestMap, new FastJsonCallback(this, getRequireCountUrl, requestMap) {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (res.isSuccess()) {
                            if ("0".equals(res.getData())) {
                                //有需求情况下才允许带看
                                BasicMyDialog basicDialog = new BasicMyDialog(NewCustomerDetailActivity.this);
                                basicDialog.setCancelable(false);
                                basicDialog.setEanbleBackKey(true);
                                basicDialog.setMsg("该客户无需求，无法录带看，请先完善客户需求");
                                basicDialog.setCancelText("取消");
                                basicDialog.setCancelTextColor(Color.parseColor("#333333"));
                                basicDialog.setOkText("立即完善");
                                basicDialog.setOkTextColor(Color.parseColor("#E03236"));
                                basicDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                    @Override
                                    public void onClick(int btnType, BasicMyDialog dialog) {
                                        if (btnType == 1) {
                                            Intent addNeed = new Intent(NewCustomerDetailActivity.this, NewAddCustomerActivity.class);
                                            addNeed.putExtra("pageType", 1);
                                            addNeed.putExtra("cid", cusDetailBean.getCustomerWorker().getCid());
                                            String cusNameStr = cusDetailBean.getCustomerWorker().getUserName();
                                            // The name sent is the user name, or the remark name
                                            // when the user name is empty.
                                            addNeed.putExtra("nameStr", TextUtils.isEmpty(cusNameStr) ? cusDetailBean.getCustomerWorker().getRemarkName() : cusNameStr);
                                            addNeed.putExtra("cusBean", clientChild());
                                            addNeed.putExtra("source", "2");
                                            startActivity(addNeed);
                                        }

                                    }
                                });
                                basicDialog.show();
                            } else {
                                Intent daikan = new Intent(NewCustomerDetailActivity.this, AddDaikanActivity.class);
                                daikan.putExtra("cusBean", clientChild());
                                daikan.putExtra("hasBeiWanPage", 1);
                                startActivity(daikan);
                            }
                        } else {
                            ToastUtil.showToast(NewCustomerDetailActivity.this, res.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(String result) {
                        ToastUtil.showToast(NewCustomerDetailActivity.this, result);
                    }
                });
            } else {
                ToastUtil.showSingletonToasts("客户详情获取失败");
            }
        } else if (i == R.id.btn_call) {
            // The call button goes through the daily notice first, and showTel runs after it.
            showTipsDialog(view.getId());
        } else if (i == R.id.addXuqiu) {
            if (cusDetailBean != null) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A21998592", maps);
            }
            Intent addNeed = new Intent(this, NewAddCustomerActivity.class);
            addNeed.putExtra("pageType", 1);
            addNeed.putExtra("cid", cid);
            startActivity(addNeed);
        } else if (i == R.id.addhezuo) {
            if (cusDetailBean != null) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A56216320", maps);
                try {
                    // The cooperation screen is loaded by class name. Any failure there is
                    // swallowed and nothing opens.
                    Class<?> mClass = Class.forName("com.belrario.oa.client.activity.SendConnectActivity");
                    Intent intent = new Intent(NewCustomerDetailActivity.this, mClass);
                    intent.putExtra("client", clientChild());
                    intent.putExtra("pageType", 1);
                    intent.putExtra("source", "customer");
                    startActivity(intent);
                } catch (Exception e) {
                }
            } else {
                ToastUtil.showSingletonToasts("客户详情获取失败");
            }
        } else if (i == R.id.xuqiuList) {
            if (cusDetailBean != null) {
                if (i == R.id.xuqiuList) {
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A82045440", maps);
                }
            }
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            Intent intent = new Intent(this, DemandListActivity.class);
            intent.putExtra("cid", cid);
            intent.putExtra("cusSex", cusDetailBean.getCustomerWorker().getUserSex());
            intent.putExtra("cusName", cusDetailBean.getCustomerWorker().getUserName());
            //陆盘数
            intent.putExtra("viewHistoryCount", detailDkAndLupan != null ? detailDkAndLupan.getViewHistoryCount() : 0);
            startActivity(intent);
        } else if (i == R.id.add_wmf) {
            // The visit form needs the list entity for csSfz and the detail for the name, so it
            // does nothing until both are loaded.
            if (cusBean == null || cusDetailBean == null) {
                return;
            }
            Intent wmfIntent = new Intent(this, AddWmfActivity.class);
            wmfIntent.putExtra("cid", cid);
            wmfIntent.putExtra("csSfz", cusBean.getCsSfz());
            wmfIntent.putExtra("cusName", cusDetailBean.getCustomerWorker().getUserName());
            startActivity(wmfIntent);
        } else if (i == R.id.layout_upload_tips) {
            // Starts the upload only when the service is not already running; the banner text
            // changes when the service reports back.
            if (!isUploading()) {
                startUpload();
            }
        } else if (i == R.id.tv_name) {
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
            // Only reachable for risk customers, whose name got this listener in initBasicInfo, so
            // cusDetailBean has been loaded by then.
            maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
            maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            DSAgent.onEvent("A57393408", maps);
            String fx = getFengxianContent();
            if (TextUtils.isEmpty(fx)) {
                ToastUtil.showSingletonToast(this, "暂无风险项");
                return;
            }
            basicDialog = new CusFxDialog(this, fx);
            basicDialog.show();
        } else if (i == R.id.tv_base_info_edit) {
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            if (cusDetailBean != null && cusDetailBean.getCustomerWorker() != null) {
                Intent intent = new Intent(this, EditCusInfoActivity.class);
                intent.putExtra("cid", cid);
                intent.putExtra("isLoadFromCid", true);
                startActivity(intent);
            }
            // The keyboard is hidden 200 ms after the edit screen is started.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SystemUtils.hideKeyBoard(NewCustomerDetailActivity.this);
                }
            }, 200);
        } else if (i == R.id.tv_edit) {//编辑客户备注
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            showEditFragment(cusDetailBean.getCustomerWorker().getRemarkName());
        } else if (i == R.id.telbtn) {//电话
            if (cusBean == null) {
                ToastUtil.showSingletonToast(this, "客户信息加载中，请稍后...");
            } else {
                // The phone action opens the follow-up dialog in page type 2 with the list entity,
                // and closing it reloads the detail.
                AddGenJInDialogFragment addGenJInDialogFragment = new AddGenJInDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("pageType", 2);
                bundle.putSerializable("cusListBean", cusBean);
                addGenJInDialogFragment.setArguments(bundle);
                addGenJInDialogFragment.setOnDismiss(new AddGenJInDialogFragment.OnDismiss() {
                    @Override
                    public void OnDismiss() {
                        loadDetails(false);
                    }
                });
                addGenJInDialogFragment.show(getSupportFragmentManager(), "NewCustomerDetailActivity");
            }
        } else if (i == R.id.tv_wx_copy) {//复制微信
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            // Without a view id this opens the WeChat contact page; with one it copies the
            // nickname and opens WeChat.
            if (TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getWxViewId())) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
                DSAgent.onEvent("A83430144", maps);
                Intent intent = new Intent(this, ContactWxActivity.class);
                intent.putExtra("kcwId", cusBean.getId());
                intent.putExtra("glPageType", 1);   //pageType为1表示来源客详
                intent.putExtra("cId", cusBean.getCid());
                intent.putExtra("isShowGl", true);
                startActivity(intent);
            } else {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
                DSAgent.onEvent("A37282304", maps);
                CommonUtils.copy(NewCustomerDetailActivity.this, cusDetailBean.getCustomerWorker().getNickName());
                CommonUtils.getWechatApi(NewCustomerDetailActivity.this);
            }
        } else if (i == R.id.layout_glwx) {//关联微信
            if (cusBean == null) {
                ToastUtil.showSingletonToast(this, "客户信息加载中，请稍后...");
                return;
            }
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
            DSAgent.onEvent("A83430144", maps);
            Intent intent = new Intent(NewCustomerDetailActivity.this, ContactWxActivity.class);
            intent.putExtra("kcwId", cusBean.getId());
            intent.putExtra("glPageType", 1);   //pageType为1表示来源客详
            intent.putExtra("cId", cusBean.getCid());
            intent.putExtra("isShowGl", true);
            startActivity(intent);
        } else if (i == R.id.right_im) {
            if (ivMessage.getVisibility() == View.VISIBLE) {
                if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                    ToastUtil.showSingletonToast("客户信息获取失败");
                    return;
                }
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
                DSAgent.onEvent("A72443904", maps);
                sendMessage();
            }
        } else if (i == R.id.tv_genjin) {
            checkHDQStatus();
        } else if (i == R.id.tv_wxT) {
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            // The nickname is copied only when present; the house search below opens either way.
            if (!TextUtils.isEmpty(cusDetailBean.getCustomerWorker().getNickName())) {
                CommonUtils.copy(NewCustomerDetailActivity.this, cusDetailBean.getCustomerWorker().getNickName());
                ToastUtil.showSingletonToast(this, "微信昵称已复制");
            }
            if (cusDetailBean.getRequireList() != null && cusDetailBean.getRequireList().size() > 0) {
                // Only the first requirement decides the target. Type 3 opens the new-home page;
                // any other type opens the second-hand search tied to that requirement with
                // maxCount 5. With no requirement the search opens with the cid alone.
                RequireListBean requireListBean = cusDetailBean.getRequireList().get(0);
                if (requireListBean == null) {
                    ToastUtil.showSingletonToast("客户信息获取失败");
                    return;
                }
                //需求类型 3：新房
                if (requireListBean.getRequireType() == 3) {
                    //推荐新房
                    ARouter.getInstance().build("/main/app/xf/main").navigation(mContext);
                } else {
                    //二手房
                    ARouter.getInstance().build("/esf/main")
                            .withSerializable("houseSelectType", HouseSelectType.HOUSE_SHARE)
                            .withInt("maxCount", 5)
                            .withInt("pageType", 1)
                            .withInt("im_add_house", 1)
                            .withInt("requireType", requireListBean.getRequireType())
                            .withString("requireId", requireListBean.getId())
                            .withString("cid", requireListBean.getCid())
                            .navigation((Activity) mContext);
                }
            } else {
                //二手房
                ARouter.getInstance().build("/esf/main")
                        .withSerializable("houseSelectType", HouseSelectType.HOUSE_SHARE)
                        .withInt("maxCount", 5)
                        .withInt("pageType", 1)
                        .withInt("im_add_house", 1)
                        .withString("cid", cusDetailBean.getCustomerWorker().getCid())
                        .navigation((Activity) mContext);
            }
        } else if (i == R.id.tv_gjts_instructions) {
            BasicMyDialog basicDialog = new BasicMyDialog(this);
            basicDialog.setCancelable(false);
            basicDialog.setEanbleBackKey(true);
            basicDialog.setMytitle("跟进同事说明");
            basicDialog.setMsg("展示客户当前已被xx个同事录入系统。");
            basicDialog.setSingleBtn(true);
            basicDialog.setOkText("我知道了");
            basicDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int btnType, BasicMyDialog dialog) {
                }
            });
            basicDialog.show();
        } else if (i == R.id.tv_kfts_instructions) {
            BasicMyDialog basicDialog = new BasicMyDialog(this);
            basicDialog.setCancelable(false);
            basicDialog.setEanbleBackKey(true);
            basicDialog.setMytitle("看房套数说明");
            basicDialog.setMsg("展示客户当前在乐有家被带看的房源总数，包括被同事带看及本人带看。");
            basicDialog.setSingleBtn(true);
            basicDialog.setOkText("我知道了");
            basicDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int btnType, BasicMyDialog dialog) {
                }
            });
            basicDialog.show();
        } else if (i == R.id.tv_llxq_enters) {
            showTipsDialog();
        } else if (i == R.id.kehu_close_tip) {
            cusdetailtipslayout.setVisibility(View.GONE);
        } else if (i == R.id.lhd_close_tip) {
            lhdtipslayout.setVisibility(View.GONE);
        } else if (i == R.id.zhekoushuominView) {
            BasicMyDialog basicDialog = new BasicMyDialog(this);
            basicDialog.setCancelable(false);
            basicDialog.setEanbleBackKey(true);
            // The explanation is hintUp, two line breaks, then hintDown. Every occurrence of
            // redContent is wrapped in a red font tag, so a redContent of 9.5 that appears twice
            // is coloured in both places.
            StringBuffer sb = new StringBuffer().append(customerDiscount.getHintUp()).append("<br><br>")
                    .append(customerDiscount.getHintDown());
            String redStr = customerDiscount.getRedContent();
            String htmlStr = sb.toString();
            if (!TextUtils.isEmpty(redStr) && htmlStr.contains(redStr)) {
                htmlStr = htmlStr.replace(redStr, "<font color='#E03236'>" + redStr + "</font>");
            }
            basicDialog.setHtmlMsg(htmlStr);
            basicDialog.setTextGravity(Gravity.LEFT);
            basicDialog.setMytitle("折扣说明");
            basicDialog.setSingleBtn(true);
            basicDialog.setOkText("我知道了");
            basicDialog.show();
        } else if (i == R.id.btn_washfollow_next) {
            //洗下一个
            if (curPosition >= cusList.size() - 1) {
                //当前是最后一个客户
                ToastUtil.showSingletonToasts("当前已是最后一个客户");
                return;
            }
            // The check above stops on the last customer: with 5 entries and curPosition 4, 4 >= 4
            // ends there. Next, an expired session stops; otherwise position curPosition + 1 is
            // checked as type 1.
            if (washEndTime != 0 && System.currentTimeMillis() > washEndTime) {
                ToastUtil.showSingletonToasts("洗客时间已结束");
                return;
            }
            checkCustomerWashedToday(1, curPosition + 1);
        } else if (i == R.id.btn_washfollow_copy) {
            if (washEndTime != 0 && System.currentTimeMillis() > washEndTime) {
                ToastUtil.showSingletonToasts("洗客时间已结束");
                return;
            }
            // Copy and follow-up act on the current customer, as types 3 and 2, after the same
            // deadline check.
            checkCustomerWashedToday(3, curPosition);
        } else if (i == R.id.btn_washfollow_genjin) {
            if (washEndTime != 0 && System.currentTimeMillis() > washEndTime) {
                ToastUtil.showSingletonToasts("洗客时间已结束");
                return;
            }
            checkCustomerWashedToday(2, curPosition);
        } else if (i == R.id.tv_llq_num) {//乐友圈
            // tv_llq_num and tv_jsyj open the same page for this cid.
            ARouter.getInstance().build("/app/CommonWebActivity")
                    .withString("url", HostManage.getBaseUrl(this) + "/kyapi/customerWorker/toLeleQuan?cid=" + cid)
                    .navigation();
        } else if (i == R.id.tv_jsyj) {
            ARouter.getInstance().build("/app/CommonWebActivity")
                    .withString("url", HostManage.getBaseUrl(this) + "/kyapi/customerWorker/toLeleQuan?cid=" + cid)
                    .navigation();
        } else if (i == R.id.layout_kfCount) {
            // The guest-info sheet is not offered in wash mode.
            if (washFollow != 1) {
                selectGuestInfo();
            }
        } else if (i == R.id.zfk) {
            // zfk opens the invite dialog for the find-home card.
            showInviteToWriteBwzfDialog();
        }
    }

    //查询客户信息
    private void selectGuestInfo() {
        // Loads the register, entrust and invite info for the cid and hands the parsed object,
        // which may be null, to showKfInfo.
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/kyapi/worker/selectGuestInfo";
        Map<String, String> parmas = new HashMap<>();
        parmas.put("cid", cid);
        NetworkTask.getInstance().OkHttpNoteApi(url, parmas, new FastJsonCallback(this, url, parmas) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    GuestInfo info = JSON.parseObject(response.getData(), GuestInfo.class);
                    showKfInfo(info);
                } else {
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }
        });
    }

    private void showKfInfo(final GuestInfo mGuestInfo) {
        new BottomSheetBaseFragment.Builder(NewCustomerDetailActivity.this)
                .setLayoutRes(R.layout.view_cus_guest_info_dialog, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment mFragment) {
                        // Each button is wired first, and the text and visibility rules at the end
                        // are applied after. All handlers read mGuestInfo as it was when the sheet
                        // opened.
                        ImageView cancelBtn = view.findViewById(R.id.cancel_btn);
                        TextView tvGuize = view.findViewById(R.id.tv_guize);
                        TextView tvLkf = view.findViewById(R.id.tv_lkf);
                        TextView tvZhuanyi = view.findViewById(R.id.tv_zhuanyi);
                        TextView tvLkJihuo = view.findViewById(R.id.tv_lK_jihuo);
                        TextView tvWmZhuanyi = view.findViewById(R.id.tv_wm_zhuanyi);
                        TextView tvApp = view.findViewById(R.id.tv_app);
                        TextView tvAppJihuo = view.findViewById(R.id.tv_app_jihuo);
                        TextView tvAppMingxi = view.findViewById(R.id.tv_app_mingxi);
                        TextView tvWmf = view.findViewById(R.id.tv_wmf);
                        TextView tvSeeWmht = view.findViewById(R.id.tv_see_wmht);
                        TextView btnAddWmf = view.findViewById(R.id.btn_add_wmf);
                        TextView tvChexiao = view.findViewById(R.id.tv_chexiao);
                        ImageView imgCall = view.findViewById(R.id.img_call);
                        ImageView imgIm = view.findViewById(R.id.img_im);
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mFragment.dismiss();
                            }
                        });

                        tvZhuanyi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // A transfer of the registering side passes its display, worker
                                // and department names and worker id, each falling back to an
                                // empty string when missing.
                                Intent intent = new Intent(NewCustomerDetailActivity.this, TransferFyfActivity.class);
                                intent.putExtra("zydxStr", "录客方");
                                intent.putExtra("cid", cid);
                                intent.putExtra("customerName", cusDetailBean != null && cusDetailBean.getCustomerWorker() != null && !TextUtils.isEmpty(cusDetailBean.getCustomerWorker().getUserName()) ? cusDetailBean.getCustomerWorker().getUserName() : "");
                                intent.putExtra("ygsrStr", mGuestInfo != null && mGuestInfo.registerInfo != null && !TextUtils.isEmpty(mGuestInfo.registerInfo.showName) ? mGuestInfo.registerInfo.showName : "");
                                intent.putExtra("originOwnerName", mGuestInfo != null && mGuestInfo.registerInfo != null && !TextUtils.isEmpty(mGuestInfo.registerInfo.workerName) ? mGuestInfo.registerInfo.workerName : "");
                                intent.putExtra("originOwnerDeptName", mGuestInfo != null && mGuestInfo.registerInfo != null && !TextUtils.isEmpty(mGuestInfo.registerInfo.deptName) ? mGuestInfo.registerInfo.deptName : "");
                                intent.putExtra("originOwnerId", mGuestInfo != null && mGuestInfo.registerInfo != null && !TextUtils.isEmpty(mGuestInfo.registerInfo.workerId) ? mGuestInfo.registerInfo.workerId : "");
                                startActivity(intent);
                                mFragment.dismiss();
                            }
                        });

                        tvLkJihuo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                // Activation opens the viewing form for this customer, but only
                                // once the detail is loaded.
                                if (cusDetailBean != null) {
                                    Intent intent = new Intent(NewCustomerDetailActivity.this, AddDaikanActivity.class);
                                    intent.putExtra("cusBean", clientChild());
                                    intent.putExtra("hasBeiWanPage", 1);
                                    startActivity(intent);
                                }
                            }
                        });
                        tvAppJihuo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                String workerId = UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId();
                                // The invite link carries the worker id as userName, with userType
                                // 1 and sourceType 7.
                                String url = HostManage.getRalravikWap(NewCustomerDetailActivity.this) + "/wechat/invite/toInvite/?userName=" + workerId + "&userType=1&sourceType=" + 7;
                                ARouter.getInstance().build("/main/app/invitationregistration").withString("url", url).withString("title", "我的邀请").navigation();
                            }
                        });
                        tvAppMingxi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                String workerId = UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId();
                                String url = HostManage.getRalravikWap(NewCustomerDetailActivity.this) + "/wechat/invite/agentInviteList?workerId=" + workerId;
                                ARouter.getInstance().build("/main/app/invitationregistration").withString("url", url).navigation();
                            }
                        });
                        tvWmZhuanyi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                Intent intent = new Intent(NewCustomerDetailActivity.this, TransferFyfActivity.class);
                                // Same as the register transfer, but filled from entrustInfo and
                                // labelled 委买方.
                                intent.putExtra("zydxStr", "委买方");
                                intent.putExtra("cid", cid);
                                intent.putExtra("customerName", cusDetailBean != null && cusDetailBean.getCustomerWorker() != null && !TextUtils.isEmpty(cusDetailBean.getCustomerWorker().getUserName()) ? cusDetailBean.getCustomerWorker().getUserName() : "");
                                intent.putExtra("ygsrStr", mGuestInfo != null && mGuestInfo.entrustInfo != null && !TextUtils.isEmpty(mGuestInfo.entrustInfo.showName) ? mGuestInfo.entrustInfo.showName : "");
                                intent.putExtra("originOwnerName", mGuestInfo != null && mGuestInfo.entrustInfo != null && !TextUtils.isEmpty(mGuestInfo.entrustInfo.workerName) ? mGuestInfo.entrustInfo.workerName : "");
                                intent.putExtra("originOwnerDeptName", mGuestInfo != null && mGuestInfo.entrustInfo != null && !TextUtils.isEmpty(mGuestInfo.entrustInfo.deptName) ? mGuestInfo.entrustInfo.deptName : "");
                                intent.putExtra("originOwnerId", mGuestInfo != null && mGuestInfo.entrustInfo != null && !TextUtils.isEmpty(mGuestInfo.entrustInfo.workerId) ? mGuestInfo.entrustInfo.workerId : "");
                                startActivity(intent);
                                mFragment.dismiss();
                            }
                        });
                        tvGuize.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                BaseDialogFragment mDialog = new BaseDialogFragment.Builder(NewCustomerDetailActivity.this)
                                        .setLayoutRes(R.layout.cus_dialog_guize_wmf, new CustomListener() {
                                            @Override
                                            public void customLayout(View dialogView, final DialogFragment fragment) {
                                                TextView btnYes = dialogView.findViewById(R.id.btn_yes);
                                                btnYes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        DSAgent.onClickView(v);
                                                        fragment.dismiss();
                                                    }
                                                });
                                            }
                                        })
                                        .setCanceledOnTouchOutside(false).setCanceledonKeyBack(false).create();
                                mDialog.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                            }
                        });
                        tvChexiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // An entrust status of 2 shows that a cancellation is already in
                                // progress, so a second request is refused before the sheet
                                // closes.
                                if (mGuestInfo.entrustInfo.entrustStatus == 2) {
                                    ToastUtil.showSingletonToasts("该委买方正在撤销中，无需重复申请");
                                    return;
                                }
                                mFragment.dismiss();
                                Intent intent = new Intent(NewCustomerDetailActivity.this, CancelEntrustWorkerActivity.class);
                                intent.putExtra("cusName", mGuestInfo.entrustInfo.customerName);
                                intent.putExtra("workerName", mGuestInfo.entrustInfo.showName);
                                intent.putExtra("id", mGuestInfo.entrustInfo.entrustId);
                                startActivity(intent);
                            }
                        });
                        btnAddWmf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mFragment.dismiss();
                                Intent intent = new Intent(NewCustomerDetailActivity.this, AddWmfActivity.class);
                                intent.putExtra("cid", cid);
                                intent.putExtra("csSfz", cusBean.getCsSfz());
                                intent.putExtra("cusName", cusDetailBean.getCustomerWorker().getUserName());
                                startActivity(intent);
                            }
                        });
                        //拨号
                        imgCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // phones is passed as one string to CommonUtils.call; an empty one
                                // gives a toast instead.
                                if (!TextUtils.isEmpty(mGuestInfo.entrustInfo.phones)) {
                                    CommonUtils.call(NewCustomerDetailActivity.this, mGuestInfo.entrustInfo.phones);
                                } else {
                                    ToastUtil.showSingletonToasts("电话为空");
                                }
                            }
                        });
                        //跳转IM页面
                        imgIm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mFragment.dismiss();
                                SessionHelper.startP2PSession(NewCustomerDetailActivity.this, mGuestInfo.entrustInfo.workerNo);
                            }
                        });

                        //显示委买委托书
                        tvSeeWmht.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                if (mGuestInfo != null && mGuestInfo.entrustInfo != null && !TextUtils.isEmpty(mGuestInfo.entrustInfo.entrustPicture)) {
                                    // Picture addresses are split on semicolons, so a;b opens a
                                    // two-picture viewer at the first picture.
                                    String[] split = mGuestInfo.entrustInfo.entrustPicture.split(";");
                                    List<String> pics = StringUtils.onStringsToList(split);
                                    ARouter.getInstance().build("/basic/pic/viewpage")
                                            .withStringArrayList("picList", (ArrayList<String>) pics)
                                            .withInt("position", 0)
                                            .navigation();
                                }
                            }
                        });
                        // The text and visibility rules run only when the info loaded; otherwise
                        // the sheet keeps its layout defaults.
                        if (mGuestInfo != null) {
                            //委买方信息
                            if (mGuestInfo.entrustInfo == null || TextUtils.isEmpty(mGuestInfo.entrustInfo.showName)) {//无委买方
                                tvWmf.setText("暂无");
                                btnAddWmf.setVisibility(View.VISIBLE);
                            } else {//有委买方
                                tvWmf.setText(mGuestInfo.entrustInfo.showName);
                                // Call and chat appear only when the entrust worker is someone
                                // other than the current worker. The cancel action appears for any
                                // entrust, and one fixed worker id hides all three again.
                                if (!UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId().equals(mGuestInfo.entrustInfo.workerId)) {
                                    imgCall.setVisibility(View.VISIBLE);
                                    imgIm.setVisibility(View.VISIBLE);
                                }
                                tvChexiao.setVisibility(View.VISIBLE);
                                if ("77792909".equals(mGuestInfo.entrustInfo.workerId)) {
                                    imgCall.setVisibility(View.GONE);
                                    imgIm.setVisibility(View.GONE);
                                    tvChexiao.setVisibility(View.GONE);
                                }
                            }
                            //委买方转移按钮
                            if (mGuestInfo.entrustInfo == null) {
                                // The entrust transfer button follows transferFlag, and stays
                                // hidden when there is no entrust info.
                                tvWmZhuanyi.setVisibility(View.GONE);
                            } else if (mGuestInfo.entrustInfo.transferFlag) {
                                tvWmZhuanyi.setVisibility(View.VISIBLE);
                            } else {
                                tvWmZhuanyi.setVisibility(View.GONE);
                            }
                            if (mGuestInfo.entrustInfo != null && !TextUtils.isEmpty(mGuestInfo.entrustInfo.entrustPicture)) {
                                tvSeeWmht.setVisibility(View.VISIBLE);
                            } else {
                                tvSeeWmht.setVisibility(View.GONE);
                            }
                            //是APP邀请用户
                            if (mGuestInfo.inviteInfo != null && !TextUtils.isEmpty(mGuestInfo.inviteInfo.showName)) {
                                // An invited user shows the inviter's name and hides the invite
                                // button; otherwise the public-customer text and the invite button
                                // appear.
                                tvApp.setText(mGuestInfo.inviteInfo.showName);
                                tvAppJihuo.setVisibility(View.GONE);
                            } else {
                                tvApp.setText("公客（客户登录APP后才能邀请成功）");
                                tvAppJihuo.setVisibility(View.VISIBLE);
                            }
                            //邀请明细
                            if (mGuestInfo.inviteInfo != null && UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId().equals(mGuestInfo.inviteInfo.workerId)) {
                                // The invite detail link is shown only to the worker who made the
                                // invite.
                                tvAppMingxi.setVisibility(View.VISIBLE);
                            } else {
                                tvAppMingxi.setVisibility(View.GONE);
                            }

                            //录客方
                            tvZhuanyi.setVisibility(View.GONE);
                            // Both register buttons start hidden. transferFlag is tested before
                            // publicFlag: it shows the name and the transfer button, while a
                            // public customer shows activation only when silenceFlag is set.
                            tvLkJihuo.setVisibility(View.GONE);
                            if (mGuestInfo.registerInfo == null) {
                                tvLkf.setText("暂无");
                            } else if (mGuestInfo.registerInfo.transferFlag) {
                                tvLkf.setText(mGuestInfo.registerInfo.showName);
                                tvZhuanyi.setVisibility(View.VISIBLE);
                            } else if (mGuestInfo.registerInfo.publicFlag) {
                                //公客，沉默客户
                                if (mGuestInfo.registerInfo.silenceFlag) {
                                    tvLkJihuo.setVisibility(View.VISIBLE);
                                }
                                tvLkf.setText("公客（激活沉默客户或认领客户后，可成为录客方）");
                            } else {
                                tvLkf.setText(mGuestInfo.registerInfo.showName);
                            }
                        }
                    }
                })
                .setCanceledOnTouchOutside(false).setCanceledonKeyBack(false).create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    //洗客检查 1-下一个  2-跟进  3-复制
    private void checkCustomerWashedToday(final int type, final int position) {
        // type 1 moves to another customer, 2 opens a follow-up and 3 copies a number. position is
        // the cusList index being checked, and every caller keeps it inside the list before
        // calling.
        showLoadingDialog();
        final CusListEntity bean = cusList.get(position);
        String washIsOkPostUrl = HostManage.getBaseUrl(this) + "/kyapi/customerWash/checkCustomerWashedToday";
        Map<String, String> washisOkParams = new HashMap<>();
        washisOkParams.put("workerId", this.insertWorkerId);
        washisOkParams.put("cid", bean.getCid());
        // washFlag is the string false for a move and true for the two actions. The actions also
        // send a logType of their own, plus cname and csbh.
        washisOkParams.put("washFlag", (type != 1) + "");
        if (type == 2) {
            //跟进提交
            washisOkParams.put("logType", "54");
        } else if (type == 3) {
            //复制电话
            washisOkParams.put("logType", "53");
        }
        if (type != 1) {//不是点击下一个
            // The shown name takes priority over the user name when it is present.
            String cname = TextUtils.isEmpty(bean.getShowName()) ? bean.getUserName() : bean.getShowName();
            washisOkParams.put("cname", cname);
            washisOkParams.put("csbh", bean.getCsbh());
        }

        NetworkTask.getInstance().OkHttpNoteApi(washIsOkPostUrl, washisOkParams, new FastJsonCallback(this, washIsOkPostUrl, washisOkParams) {

            @Override
            public void _onError(String error) {
                // A network error only closes the loading dialog; no message is shown.
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // A data string of exactly true means the customer has already been washed
                    // today.
                    boolean washedFlag = "true".equals(response.getData());
                    if (washedFlag) {//今天是否已被洗过
                        if (type == 1) {
                            // A move skips washed customers by checking the following index in
                            // turn, stopping at the end of the list or at the deadline. From
                            // position 2 with 3 and 4 washed, the chain checks 3, then 4, then
                            // moves to 5 if it is free.
                            if (position + 1 >= cusList.size()) {
                                ToastUtil.showSingletonToasts("当前已是最后一个客户");
                                return;
                            }
                            if (washEndTime != 0 && System.currentTimeMillis() > washEndTime) {
                                ToastUtil.showSingletonToasts("洗客时间已结束");
                                return;
                            }
                            checkCustomerWashedToday(1, position + 1);
                        } else {
                            // Copying or following up a customer washed today is refused.
                            ToastUtil.showSingletonToasts("该客户今天已被他人洗过，不支持查看");
                        }
                    } else {
                        if (type == 3) {//复制
                            // Copying uses the area phone list: none gives a toast, several open
                            // the picker dialog, and a single number goes straight to the
                            // clipboard.
                            if (bean.getAreaPhoneNumbers() == null || bean.getAreaPhoneNumbers().size() == 0) {
                                ToastUtil.showSingletonToasts("客户没有留号码");
                            } else {
                                if (bean.getAreaPhoneNumbers().size() > 1) {
                                    showCopyDialog(bean);
                                } else {
                                    try {
                                        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                        cm.setText(bean.getAreaPhoneNumbers().get(0));
                                        ToastUtil.showSingletonToasts("号码复制成功");
                                    } catch (Exception e) {
                                        ToastUtil.showSingletonToasts("号码复制失败");
                                    }
                                }
                            }
                        } else if (type == 2) {//跟进
                            AddGenJInDialogFragment addGenJInDialogFragment = new AddGenJInDialogFragment();
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("pageType", 1);
                            mBundle.putSerializable("cusListBean", bean);
                            // hasNext is false on the last entry. The dialog's next callback is
                            // checked again against the list end and the deadline before it
                            // becomes a type 1 move.
                            mBundle.putSerializable("position", position);
                            mBundle.putInt("washFollow", 1);
                            mBundle.putString("insertWorkerId", NewCustomerDetailActivity.this.insertWorkerId);
                            if (position >= cusList.size() - 1) {
                                mBundle.putBoolean("hasNext", false);
                            } else {
                                mBundle.putBoolean("hasNext", true);
                            }
                            addGenJInDialogFragment.setArguments(mBundle);
                            addGenJInDialogFragment.setNextCallback(new AddGenJInDialogFragment.NextCallback() {
                                @Override
                                public void nextPostion(int nextPostion) {
                                    if (nextPostion >= cusList.size()) {
                                        ToastUtil.showSingletonToasts("当前已是最后一个客户");
                                        return;
                                    }
                                    if (washEndTime != 0 && System.currentTimeMillis() > washEndTime) {
                                        ToastUtil.showSingletonToasts("洗客时间已结束");
                                        return;
                                    }
                                    checkCustomerWashedToday(1, nextPostion);
                                }
                            });
                            addGenJInDialogFragment.show(getSupportFragmentManager(), "NewCustomerDetailActivity");
                        } else if (type == 1) {
                            // The switch happens 500 ms after the check: cid and curPosition move
                            // to the new customer and the detail reloads with a loading dialog.
                            // genJinFragment, created by initPageWashFollow, gets the new cid
                            // before the refresh, and getCustomerDetailByCID returns at once in
                            // this mode.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    cid = cusList.get(position).getCid();
                                    curPosition = position;
                                    washFollow = 1;
                                    loadDetails(true);
                                    genJinFragment.setCid(cid);
                                    refreshFragmentData();
                                    getCustomerDetailByCID();
                                }
                            }, 500);
                        }
                    }
                    return;
                }
                // A failed check shows the server message and changes nothing.
                ToastUtil.showSingletonToasts(response.getErrorMsg());
            }
        });
    }

    /**
     * Lists the customer's area numbers, one row each with copy and call. The sheet stays open
     * after a copy, so several numbers can be copied in turn.
     */
    private void showCopyDialog(final CusListEntity bean) {
        final BottomSheetBaseFragment fragment = new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.fragment_copy_tel_dialog, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment fragment) {
                        ImageView mCancelBtn = view.findViewById(R.id.cancel_btn);
                        TextView mTvTitle = view.findViewById(R.id.tv_title);
                        ListView mListView = view.findViewById(R.id.listview);

                        // Rows come straight from the area phone list of the entity passed in, not
                        // from cusDetailBean.
                        final CopyTelAdapter cAdapter = new CopyTelAdapter(NewCustomerDetailActivity.this, bean.getAreaPhoneNumbers());
                        mListView.setAdapter(cAdapter);
                        cAdapter.setItemClickListener(new CopyTelAdapter.ItemClickListener() {
                            @Override
                            public void onCopyClick(int position, String tel) {
                                try {
                                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    cm.setText(tel);
                                    ToastUtil.showSingletonToasts("号码复制成功");
                                } catch (Exception e) {
                                    ToastUtil.showSingletonToasts("号码复制失败");
                                }
                            }

                            @Override
                            public void onCallClick(int position, String tel) {
                                CommonUtils.call(NewCustomerDetailActivity.this, tel);
                            }
                        });

                        mCancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });
                    }
                })
                .create();

        fragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Single-button explanation of the inbound-consult count; it changes no state.
     */
    private void showTipsDialog() {
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg("展示客户近3个月在线上进线或咨询了xx个同事，数据实时更新。");
        myDialog.setMytitle("进线咨询说明");
        myDialog.setSingleBtn(true);
        myDialog.setOkText("我知道了");
        myDialog.show();
    }

    /**
     * Text follow-up dialog: input is checked, the keyboard is hidden, and wenbenGenjin saves it,
     * closing the dialog only on success.
     */
    private void showGenJin() {
        new CommonPromptDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelKey(true)
                .setContentLRPadding(DensityUtil.dip2px(25))
                .setLayout(R.layout.dialog_genjin, new CommonPromptDialog.OnCommonPromptDialogListener() {
                    @Override
                    public void customLayout(View customView, final Dialog dialog) {
                        final ContainsEmojiEditText editText = customView.findViewById(R.id.edit);
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                boolean empty = TextUtil.isEmptyContent(editable.toString());
                                // The input turns bold once it has content and back to normal when
                                // it is cleared.
                                editText.getPaint().setFakeBoldText(!empty);
                            }
                        });
                        TextView tvLeft = customView.findViewById(R.id.tv_left);
                        TextView tvRight = customView.findViewById(R.id.tv_right);
                        tvLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                }
                                dialog.dismiss();
                            }
                        });
                        tvRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Empty-like content is refused with a toast before anything is
                                // sent.
                                String content = editText.getText().toString();
                                if (TextUtil.isEmptyContent(content)) {
                                    ToastUtil.showSingletonToast("跟进内容不能为空");
                                    return;
                                }
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                }
                                wenbenGenjin(dialog, content);
                            }
                        });
                    }
                })
                .builder()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns act: the follow-up screen leads to an upload unless one is
        // running, and the publish screen leads to the prompt.
        if (requestCode == RESOULT_TW) {//图文跟进
            if (resultCode == RESULT_OK) {
                // The banner is shown at once, before hasUpload has counted the new rows.
                mLayoutUploadTips.setVisibility(View.VISIBLE);
                if (!isUploading()) {
                    startUpload();
                }
            }
        } else if (requestCode == RESOULT_KYHDQ) {
            if (resultCode == RESULT_OK) {
                toKyhdq();
            }
        }
    }

    /**
     * 解绑
     */
    private void optionWx() {
        // Needs either cusBean or the viewId extra, and the view id from cusBean is preferred.
        // Status 2 with source 0 is sent along with the relation id and the current worker;
        // cusDetailBean must hold customerWorker.
        if (cusBean == null && TextUtils.isEmpty(viewId)) {
            return;
        }
        showLoadingDialog();
        final String unbindUrl = HostManage.getBaseUrl(this) + "/kyapi/wxView/bindWxView";
        Map<String, String> unbindParams = new HashMap<>();
        unbindParams.put("source", "0");
        unbindParams.put("status", "2");
        if (cusBean == null) {
            unbindParams.put("viewId", viewId);
        } else {
            unbindParams.put("viewId", cusBean.getWxViewId());
        }
        unbindParams.put("kcwId", cusDetailBean.getCustomerWorker().getId());
        unbindParams.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(unbindUrl, unbindParams, new FastJsonCallback(NewCustomerDetailActivity.this, unbindUrl, unbindParams) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("解除成功");
                    // On success the cusmore_gl_wx event tells other screens to refresh their link
                    // state, while this screen reloads the detail and list entity, hides the
                    // WeChat icon and refreshes the browse fragment.
                    EventBus.getDefault().post("cusmore_gl_wx");//解绑成功,刷新关联页面
                    loadDetails(false);
                    getCustomerDetailByCID();
                    weixinIcon.setVisibility(View.GONE);
                    if (liuLanFragment != null) {
                        liuLanFragment.refreshData();
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorInfo());
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * 查询待办任务
     */
    private void selectDispatchTasks() {
        showLoadingDialog();
        String TASK_URL = HostManage.getBaseUrl(this) + "/kyapi/dispatch-task/selectDispatchTasks";
        Map<String, String> taskParams = new HashMap<>();
        taskParams.put("cid", cid);
        taskParams.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(TASK_URL, taskParams, new FastJsonCallback(NewCustomerDetailActivity.this, TASK_URL, taskParams) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                mLayoutCusTask.setVisibility(View.GONE);
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // Tasks are listed with their count in red: 3 tasks read 您有3个待完成任务 with the 3
                    // coloured. The expand toggle appears only with more than one task, and an
                    // empty list, a failure or a network error hides the whole section.
                    List<CusTask> list = JSON.parseArray(response.getData(), CusTask.class);
                    if (list != null && list.size() > 0) {
                        mLayoutCusTask.setVisibility(View.VISIBLE);
                        mTvTaskCountTips.setText(Html.fromHtml("您有<font color='#E03236'>" + list.size() + "</font>个待完成任务"));
                        adapterCusDetailTask.setData(list);

                        if (list.size() > 1) {//流转任务超过一个显示
                            mTvOperateTaskInfo.setVisibility(View.VISIBLE);
                        } else {
                            mTvOperateTaskInfo.setVisibility(View.GONE);
                        }
                    } else {
                        mLayoutCusTask.setVisibility(View.GONE);
                    }
                } else {
                    mLayoutCusTask.setVisibility(View.GONE);
                    ToastUtil.showSingletonToast(response.getErrorInfo());
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * 获取所有操作类型（需求、跟进等）
     */
    private void selectTitleRanks() {
        // Loads the tab order for this worker once; see isSelectTitleRanksLoad for when it runs
        // again.
        if (isSelectTitleRanksLoad)
            return;
        showLoadingDialog();
        String URL = HostManage.getBaseUrl(this) + "/kyapi/customer/selectTitleRanks";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(URL, params, new FastJsonCallback(NewCustomerDetailActivity.this, URL, params) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    ranksList = JSON.parseArray(response.getData(), CusDetailTitleRanks.class);
                    if (ranksList == null)
                        ranksList = new ArrayList<>();
                    // A null or empty list falls back to seven default tabs in this fixed order,
                    // browse first and release last.
                    if (ranksList.size() == 0) {
                        ranksList.add(new CusDetailTitleRanks("浏览", "browse"));
                        ranksList.add(new CusDetailTitleRanks("带看", "look"));
                        ranksList.add(new CusDetailTitleRanks("需求", "require"));
                        ranksList.add(new CusDetailTitleRanks("跟进", "follow"));
                        ranksList.add(new CusDetailTitleRanks("画像", "portray"));
                        ranksList.add(new CusDetailTitleRanks("成交", "deal"));
                        ranksList.add(new CusDetailTitleRanks("放盘", "release"));
                    }
                    // Wash mode builds the single follow-up tab; otherwise the full set is built
                    // from ranksList.
                    if (washFollow == 1) {
                        initPageWashFollow();
                    } else {
                        initPage();
                    }
                    // Set only on success, so a failed request is retried on the next detail load.
                    isSelectTitleRanksLoad = true;
                } else {
                    ToastUtil.showSingletonToast(response.getErrorInfo());
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * String events from other screens: detail and list-entity reload, collapsing the app bar,
     * turning its scrolling on or off, refreshing the upload status, opening a chat, closing this
     * screen, a detail-only reload, and a fragment and task reload. Any other string is ignored.
     */
    @Override
    public void onEvent(String msg) {
        if (msg.equals("cusmore_to_cuslist")) {
            loadDetails(false);
            getCustomerDetailByCID();
        } else if (msg.equals("cusmore_detail_shouqi")) {
            appBarLayout.setExpanded(false);
        } else if (msg.equals("cusmore_detail_gundong")) {
            XiongXuGundong();
        } else if (msg.equals("cusmore_detail_jinzhi_gundong")) {
            jinZhiGundong();
        } else if (msg.equals("cusmore_tw_upload_commit")) {
            loadDetails(false);
            hasUpload();
            hasDeleteFile();
        } else if (msg.equals("cusmore_to_im")) {
            // The chat opens only with a non-empty yxId; this reads cusDetailBean, so an earlier
            // detail load must have set it.
            if (!TextUtil.isEmptyContent(cusDetailBean.getYxId())) {
                SessionHelper.startP2PSession(this, cusDetailBean.getYxId());
            }
        } else if (msg.equals("cusmore_wx_list")) {
            finish();
        } else if (msg.equals("refsh_cusmore")) {
            loadDetails(false);
        } else if (msg.equals("diaoDuTaskRefsh")) {
            refreshFragmentData();
            selectDispatchTasks();//刷新待办任务
        }
    }




    /**
     * 提示因相册图片被删除而上传失败的图文跟进
     */
    private void hasDeleteFile() {
        // Counts follow-ups for this cid whose upload failed; with 2 of them the message begins
        // with 2条. Button 1 deletes those rows so the dialog does not return; any other close
        // keeps them, and the next check shows the dialog again.
        final List list = TwDBUtils.getAllFailedData(this, cid);
        if (list != null && list.size() > 0) {
            BasicMyDialog confirmDialog = new BasicMyDialog(this);
            confirmDialog.setCancelable(false);
            confirmDialog.setEanbleBackKey(true);
            confirmDialog.setMsg(list.size() + "条图文跟进因图片从相册删除上传失败，请提交新的图文跟进内容");
            confirmDialog.setSingleBtn(true);
            confirmDialog.setOkText("确定");
            confirmDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    if (which == 1) {
                        TwDBUtils.deleteFailedData(NewCustomerDetailActivity.this, cid);
                    }
                }
            });
            confirmDialog.show();
        }
    }

    /**
     * The notice appears once per calendar day: telDialogTime stores today's yyyy-MM-dd, and a
     * later tap on the same day goes straight to showTel. The date is saved when the notice is
     * shown, not when it is confirmed.
     */
    private void showTipsDialog(final int VID) {
        String oldTime = AppPrefs.get(this).getString("telDialogTime", "");
        if (!TextUtils.isEmpty(oldTime) && oldTime.equals(DateUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis()))) {
            showTel(VID);
        } else {
            AppPrefs.get(this).putString("telDialogTime", DateUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis()));
            String tipsInfo = "客户浏览动态旨在帮助您更好地了解客户，更快速地为客户需求匹配合适的房源，为客户提供更有针对性的服务。为保护客户隐私，提升客户体验，" +
                    "<font color=\"#E03236\">" +
                    "严禁与客户共享或泄露本产品功能及其呈现数据，坚决杜绝将本产品功能页面截图推送给客户、向客户口头表述等不合规行为。" +
                    "</font>\n" +
                    "建议您利用本产品功能，从客户需求出发，从匹配房源着手，进一步挖掘客户需求，与客户建立良好的服务关系。\n" +
                    "特别建议：因操作不当引起客户不良体验或投诉，将禁止您再次使用本功能，并予以通报惩戒等措施，若泄露客户隐私且有权进一步追究您的法律责任。让我们共同保证本产品的合理使用。";
            tipsbasicDialog = new BasicDialog(1, this, 1, 0, "注意！",
                    tipsInfo, "", "我知道了", null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            tipsbasicDialog.dismiss();
                            showTel(VID);
                        }
                    }
            );
            tipsbasicDialog.show();
        }
    }

    private void showTel(int rid) {
        if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
            ToastUtil.showSingletonToast("客户信息获取失败");
            return;
        }
        //电话按钮埋点
        if (cusDetailBean != null && rid == R.id.telbtn) {
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            map.put("cid", cusDetailBean.getCustomerWorker().getCid());
            map.put("starCustomer", "" + cusDetailBean.getCustomerWorker().getSignStarNumber());
            map.put("riskCustomer", "" + cusDetailBean.getCustomerWorker().getRiskStatus());
            map.put("saleStage", "" + cusDetailBean.getCustomerWorker().getBuyerJourney());
            map.put("onlineState", "" + cusDetailBean.getCustomerWorker().getOnlineStatus());
            DSAgent.onEvent("A96293632", map);
        }
        //拨打按钮埋点
        if (rid == R.id.btn_call) {
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            DSAgent.onEvent("A97547264", map);
        }
        // When showNumber is not 1, the server's message is shown instead of dialling, and nothing
        // is reported.
        if (cusDetailBean.getCustomerWorker().getShowNumber() != 1) {
            CusDialogUtil.showTips(this, cusDetailBean.getCustomerWorker().getShowMsg(), "",cusDetailBean.getCustomerWorker().getCid());
            return;
        }
        List<String> phones = cusDetailBean.getCustomerWorker().getShowNumbers();
        // lookNumber is sent only when there are numbers to show; the dialling helper runs either
        // way, even with a null or empty list.
        if (phones != null && phones.size() != 0) {
            lookNumber();
        }
        new CusTelMethod().userTel(this, phones, 1, getSupportFragmentManager());

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only the follow-up, browse and viewing fragments are refreshed, each only once it exists;
     * nothing runs while the activity is finishing.
     */
    private void refreshFragmentData() {
        if (isFinishing()) {
            return;
        }
        if (genJinFragment != null) {
            genJinFragment.refreshData();
        }
        if (liuLanFragment != null) {
            liuLanFragment.refreshData();
        }
        if (daiKanFragment != null) {
            daiKanFragment.refreshData();
        }
    }




    private void showKyfPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.cus_kyf_pop, null);
        final TextView desText = contentView.findViewById(R.id.tv_pop_des);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // The text depends on whether this worker has opened the score page before.
        if (AppPrefs.get(mContext).getBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_CUS_KYF", false)) {
            desText.setText("TA的客源分更新了，立即查看");
        } else {
            desText.setText("查看客源分解读");
        }
        // An open popup is closed before the field is replaced, so only one is ever shown.
        if (mKyfPop != null && mKyfPop.isShowing()) {
            mKyfPop.dismiss();
        }
        mKyfPop = new MyPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mKyfPop.setFocusable(true);
        mKyfPop.setTouchable(true);
        mKyfPop.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        mKyfPop.setBackgroundDrawable(new ColorDrawable());
        mKyfPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // The popup is shifted 4 dp to the left under the tag layout.
        final int x = (int) -DensityUtils.dip2Dimension(4, mContext);
        final int y = 0;
        // A popup needs the anchor's window token. Before the tag layout is attached, the popup
        // waits for the attach callback, which removes itself after showing it so it fires only
        // once.
        if (flowLayout.getWindowToken() != null) {
            mKyfPop.showAsDropDown(flowLayout, x, y);
        } else {
            flowLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        mKyfPop.showAsDropDown(flowLayout, x, y);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        desText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Tapping the text dismisses the popup, posts updateScoreRemind, marks the intro
                // as seen in prefs, then opens the score page.
                mKyfPop.dismiss();
                updateScoreRemind();
                AppPrefs.get(mContext).putBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_CUS_KYF", true);
                ARouter.getInstance().build("/app/CommonWebActivity")
                        .withString("url", HostManage.getRalravikApi(mContext) + "/kyapi/customerWorker/toScore" + "?cid=" + cid).navigation();
            }
        });
    }

    // 客源分
    private void updateScoreRemind() {
        // Posts the cid to updateScoreRemind. Both callbacks are empty, so the result and any
        // error are ignored.
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/updateScoreRemind";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {

            @Override
            public void _onError(String message) {
            }

            @Override
            public void onResponse(HttpRes response) {

            }
        });
    }


    // 复制到剪贴板
    private void copy(String content) {
        // Writes plain text with the label text through setPrimaryClip; failures are only logged.
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", content);
            cmb.setPrimaryClip(mClipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInviteToWriteBwzfDialog() {
        BaseDialog baseDialog = new BaseDialog(this, R.style.MyDialogStyle, 1103, new BaseDialog.OnInviteToWriteBwzfGZTListener() {
            @Override
            public void onSend(String content) {
                // Send copies the invite text, then shares a card whose mini path carries the
                // customer's last phone and the worker's id and name.
                copy(content);
                ToastUtil.showSingletonToast("邀请话术已复制，即将跳转至微信");
                ShareInfo wx = new ShareInfo();
                wx.setTitle("诚邀您填写找房要求，我将根据您的需求，为您精准匹配房源");
                wx.setSummary("诚邀您填写找房要求，我将根据您的需求，为您精准匹配房源");
                wx.setTargetUrl("www.ralravik.com");
                wx.setSite("www.ralravik.com");
                wx.setResource(R.mipmap.icon_zfk_send_zfk);
                String phone = "";
                // The last phone number is used, or an empty string when cusBean or its phone list
                // is missing.
                if (cusBean != null && cusBean.getPhoneNumbers() != null && cusBean.getPhoneNumbers().size() > 0) {
                    phone = cusBean.getPhoneNumbers().get(cusBean.getPhoneNumbers().size() - 1);
                }
                wx.setMiniPath("/pages/findCenter/index?phone=" + phone + "&workerId=" + UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId() + "&workerName=" + UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerName());
                wx.setAppName(getResources().getString(R.string.app_name));
                if (!TextUtils.isEmpty(wx.getMiniPath())) {
                    String flavor = AppUrlPrefs.get(NewCustomerDetailActivity.this).getString("flavor", "");
                    // An empty flavor or sharetest gives mini type 2, and any other flavor gives
                    // 0.
                    if (TextUtils.isEmpty(flavor) || flavor.equalsIgnoreCase("sharetest"))
                        wx.setMiniType(2);
                    else wx.setMiniType(0);
                    wx.setContentType(5);
                }
                onShare(wx);
            }

            @Override
            public void onConfirm(String content) {
                //跳转H5找房卡
                try {
                    // The worker name is URL-encoded as UTF-8 for the find-home card page; an
                    // encoding failure is swallowed and nothing opens.
                    ARouter.getInstance().build("/app/CommonWebActivity")
                            .withString("url", HostManage.getRalravikWap(NewCustomerDetailActivity.this) + "/front-wap/findHome?entryType=4&workerId=" + UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId() + "&workerName=" + URLEncoder.encode(UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerName(), "UTF-8")).withString("title", "找房卡").withBoolean("showTitle", false).navigation();
                } catch (Exception e) {
                }
            }
        });
        baseDialog.show();
    }


    private void onShare(ShareInfo shareInfo) {
        // Shares through channel 1 with empty callbacks, so the share result is not acted on.
        Share.getInstance().share(NewCustomerDetailActivity.this, 1, shareInfo, new OnShareListener() {
            @Override
            public void onComplete(int channel, @Nullable String msg) {

            }

            @Override
            public void onError(int channel, @Nullable String msg) {
            }

            @Override
            public void onCancel(int channel, @Nullable String msg) {

            }
        });
    }

    /**
     * Handles the shortcut menu opened from right_btn. Positions 1 to 6 open CusMoreInfoActivity,
     * DiaoYanActivity, GroupSettingActivity, the online-preference lookup by phone, the star
     * toggle, and the WeChat unbind or link page. Items 1 to 4 log an event first when the detail
     * is loaded.
     */
    class MyCusShortcutListener implements ShortcutListener {
        @Override
        public void onShortcutCkick( int pos, CommPopWindowBean cusShortcut) {
            if (1 == pos) {

                if (cusDetailBean != null) {
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    eventMap.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    eventMap.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    eventMap.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    eventMap.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    eventMap.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A74444288", eventMap);
                }

                Intent intent = new Intent(NewCustomerDetailActivity.this, CusMoreInfoActivity.class);
                intent.putExtra("cid", cid);
                startActivity(intent);
            } else if ( 2 == pos) {
                if (cusDetailBean != null) {
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    eventMap.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    eventMap.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    eventMap.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    eventMap.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    eventMap.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A43543040", eventMap);
                }
                Intent intent = new Intent(NewCustomerDetailActivity.this, DiaoYanActivity.class);
                // DiaoYanActivity gets both time flags that chose the menu list in onClick. This
                // reads cusDetailBean, which right_btn checked before opening the menu.
                intent.putExtra("lukeTimeMoreThen", cusDetailBean.getLukeTimeMoreThen());
                intent.putExtra("lookTimeMoreThen", cusDetailBean.getLookTimeMoreThen());
                intent.putExtra("cid", cid);
                startActivity(intent);
            } else if (3 == pos) {
                if (cusDetailBean != null) {
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    eventMap.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    eventMap.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    eventMap.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    eventMap.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    eventMap.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A17713920", eventMap);
                }
                Intent intent = new Intent(NewCustomerDetailActivity.this, GroupSettingActivity.class);
                intent.putExtra("cid", cid);
                startActivity(intent);
            } else if (4 == pos) {
                if (cusDetailBean != null) {
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    eventMap.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    DSAgent.onEvent("A30454016", eventMap);
                    // Uses the last phone of cusBean; with no phones it shows the no-data toast.
                    if (cusBean.getPhoneNumbers().size() > 0) {
                        getUserInfoFromNewPhone(cusBean.getPhoneNumbers().get(cusBean.getPhoneNumbers().size() - 1));
                    } else {
                        ToastUtil.showSingletonToast("该客户暂无线上偏好数据");
                    }
                }
            } else if (5 == pos) {
                // Same rule as the checkbox: a starred customer is unstarred and any other
                // customer is starred, and the box is resynced from the result.
                if (cusDetailBean != null && cusDetailBean.getCustomerWorker() != null
                        && cusDetailBean.getCustomerWorker().getSignStarNumber() == 1) {
                    xingbiao(2);
                } else {
                    xingbiao(1);
                }
            } else if (6 == pos) {
                // With a WeChat view id present, optionWx handles it. Otherwise, once the list
                // entity has loaded, the contact page opens, with glPageType 1 and its own ids.
                if (cusBean!=null && ! TextUtil.isEmptyContent(cusBean.getWxViewId())) {
                    optionWx();
                } else {
                    if (cusBean == null) {
                        ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "客户信息加载中，请稍后...");
                        return;
                    }
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
                    eventMap.put("cid", cid);
                    DSAgent.onEvent("A10361344", eventMap);
                    Intent intent = new Intent(NewCustomerDetailActivity.this, ContactWxActivity.class);
                    intent.putExtra("kcwId", cusBean.getId());
                    intent.putExtra("glPageType", 1);
                    intent.putExtra("cId", cusBean.getCid());
                    intent.putExtra("isShowGl", true);
                    startActivity(intent);
                }
            }
        }
    }

}
