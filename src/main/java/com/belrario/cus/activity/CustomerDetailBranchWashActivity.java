/*
 * Customer detail screen with two modes picked by the washFollow extra: normally six tab fragments
 * and the full action set; in mode 1 only the follow-up tab plus next, copy and follow-up buttons
 * that walk a passed-in customer list after a server check on whether that customer was washed
 * today. loadDetails fills cusDetailBean and from it the header, tags, demand strip, dynamics and
 * counts, while getCustomerDetailByCID separately fills cusBean, so handlers may run with either
 * one still missing. onResume repeats both loads and refreshes the fragments, and EventBus strings
 * trigger reloads, scroll-flag changes or closing. Uploads report back through UploadHandler, and
 * recordings share one MediaPlayer.
 */
package com.belrario.cus.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.cus.R;
import com.belrario.cus.adpater.NewCusDongTaiAdapter;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.CustomerDiscount;
import com.belrario.cus.bean.DetailDkAndLupan;
import com.belrario.cus.fragment.NewCusDetailCJFragment;
import com.belrario.cus.fragment.NewCusDetailDaiKanFragment;
import com.belrario.cus.fragment.NewCusDetailFPFragment;
import com.belrario.cus.fragment.NewCusDetailGenJinFragment;
import com.belrario.cus.fragment.NewCusDetailHuaXiangFragment;
import com.belrario.cus.fragment.NewCusDetailLiuLanFragment;
import com.belrario.cus.widget.CusFxDialog;
import com.belrario.cus.widget.MyPopupWindow;
import com.belrario.entity.DataFormat;
import com.belrario.entity.TwCache;
import com.belrario.utils.SystemUtils;
import com.belrario.widget.FlowLayout;
import com.ralravik.basicentity.cusbean.CusListEntity;

import de.greenrobot.event.EventBus;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.animation.OvershootInterpolator;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.widget.EPSoftKeyBoardListener;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.RedTipSimplePagerTitleView;
import com.belrario.config.HostManage;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.cus.bean.LiuLanBean;
import com.belrario.cus.listener.AppBarStateChangeListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import java.util.HashMap;
import android.graphics.drawable.Drawable;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.belrario.base.activity.BaseApplication;
import com.belrario.cus.widget.CusTagViewUtils;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.FormatUtil;
import java.util.Map;
import android.os.Messenger;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.MinAppConfig;
import com.belrario.cus.bean.CustomerWorkerBean;
import com.belrario.cus.bean.DynamicEntity;
import com.belrario.cus.utils.CusTWUploadIntentService;
import com.belrario.cus.utils.TwDBUtils;
import com.belrario.cus.widget.CusPhoneAccessDialogFragment;
import com.belrario.utils.CommonUtils;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.chat.session.SessionHelper;
import com.belrario.cus.bean.DongTaiBean;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.utils.StringUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.app.Activity;
import android.view.Gravity;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.cus.fragment.AddGenJInDialogFragment;
import com.belrario.cus.widget.MyFollowupPlanTimeDialog;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.utils.Base64;
import com.belrario.utils.DateUtil;
import android.content.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.cus.adpater.CopyTelAdapter;
import com.belrario.cus.bean.GuestInfo;
import com.belrario.dialog.CommonPromptDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import com.common.ui.library.widget.stickydot.DensityUtils;
import com.belrario.cus.method.CusTelMethod;
import com.belrario.cus.utils.CusDialogUtil;
import com.belrario.cus.utils.DynamicFileUtils;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.utils.AppInfo;
import com.belrario.utils.FileUtil;
import com.belrario.utils.NetworkUtil;
import java.io.File;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Response;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.cus.bean.CusTuWenJsonData;
import com.belrario.cus.bean.FastGenJinBean;
import com.belrario.cus.bean.XiKeJsonDataBean;
import com.belrario.cus.listener.DongTaiListener;

/**
 * 分公司洗盘客户详情页面
 *
 * Customer detail screen opened by route path. washFollow 1 switches it to the wash follow layout.
 *
 * Opened through ARouter by this path rather than by class reference.
 *
 * Customer detail screen reached through the router path below. Fields are filled once the detail
 * request has stored cusDetailBean, and most handlers below read that bean without a null check.
 *
 * ARouter path used by other modules to open this page.
 *
 * 类描述：  清洗的分支客户详情
 */
@Route(path = "/newcus/CustomerDetailBranchWashActivity")
public class CustomerDetailBranchWashActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static nested class holding only a weak reference, so a queued message never keeps a
     * finished activity alive.
     *
     * This is a static class holding only a weak reference, so queued messages do not keep a
     * finished activity alive. Every message, whatever its content, calls hasUpload while the
     * activity is still reachable.
     */
    public static class UploadHandler extends Handler {

        private final WeakReference<CustomerDetailBranchWashActivity> mActivity;

        /**
         * Built once per activity at field initialization as uploadHandler. The no-argument
         * Handler constructor binds it to the looper of the constructing thread, which is the main
         * thread for an activity, so startUpload can wrap it in a Messenger and the upload
         * service's messages are handled on the UI thread.
         */
        public UploadHandler(CustomerDetailBranchWashActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomerDetailBranchWashActivity activity = mActivity.get();
            if (activity != null) {
                activity.hasUpload();
            }
        }
    }

    /**
     * Request code for CusCirclePublishActivity, started from checkHDQStatus. onActivityResult
     * shows the publish-success dialog through toKyhdq only when this code comes back with
     * RESULT_OK; any other result code is ignored.
     */
    private static final int RESOULT_KYHDQ = 17;
    /**
     * Request code for TWActivity, started by the tw_genjin click. A RESULT_OK return makes the
     * upload tip visible and starts the upload service unless it is already running.
     */
    private static final int RESOULT_TW = 16;
    /**
     * Tab titles for normal mode, in the same order as the fragments that initPage stores at
     * positions 0 to 5. Its length also sizes registeredFragments. Wash mode swaps mDataList for a
     * one-title list and never shows these six.
     */
    private static final String[] CHANNELS = new String[]{"浏览", "画像", "带看", "跟进", "成交", "放盘"};

    //动态列表适配器
    private NewCusDongTaiAdapter adapter;
    private AppBarLayout appBarLayout;
    //风险内容
    private CusFxDialog basicDialog;
    private BoldTextView btnWashfollowCopy;
    private BoldTextView btnWashfollowGenjin;
    private BoldTextView btnWashfollowNext;
    //客户编号
    private String cid;
    private NewCusDetailCJFragment cjFragment;
    /**
     * Index into cusList of the customer shown in wash mode. It changes only in the delayed switch
     * after a type 1 washed-today check succeeds, and onClick compares it with cusList.size() - 1
     * to detect the last customer.
     */
    private int curPosition;
    /**
     * List-level customer record, taken from the cusBean extra or fetched by
     * getCustomerDetailByCID. Schedule saving, WeChat linking, the phone follow-up dialog, the
     * circle publish screen and the add-buyer screen read it; some of those paths check it for
     * null first and some do not.
     */
    private CusListEntity cusBean;
    //客户详情
    //客户详情实体
    private CusDetailBean cusDetailBean;
    private RelativeLayout cusdetailtipslayout;
    private CustomRefreshLayout customRefreshLayout;
    private CustomerDiscount customerDiscount;
    private NewCusDetailDaiKanFragment daiKanFragment;
    private DetailDkAndLupan detailDkAndLupan;
    //标签内容
    private FlowLayout flowLayout;
    /*日程*/
    private String followupTime;
    private NewCusDetailFPFragment fpFragment;
    private NewCusDetailGenJinFragment genJinFragment;
    private RelativeLayout genjinShowLayout;
    private NewCusDetailHuaXiangFragment huaXiangFragment;
    private CircleImageView imHead;
    //洗客提供人id
    private String insertWorkerId;
    /**
     * Becomes true once the first count request in loadDynamicData has answered, whether the
     * answer was a success or a failure. A network error leaves it unchanged. The app bar offset
     * listener checks it before reading the guest-count row's visible rectangle.
     */
    private boolean isLoadDynamicData;
    private ImageView ivMessage;
    private TextView kehutipscontent;
    private LinearLayout layoutBottom;
    private ConstraintLayout layoutBottomWashFollow;
    private ConstraintLayout layoutRealName;
    // 查看关联微信
    private ConstraintLayout layout_glwx;
    private ConstraintLayout layout_kfCount;
    private NewCusDetailLiuLanFragment liuLanFragment;
    //需求信息条
    private RelativeLayout llDemand;
    //没有需求信息条
    private LinearLayout llDemandNoData;
    private View mAppBarChildAt;
    private AppBarLayout.LayoutParams mAppBarParams;
    /**
     * Remark-name dialog. It is kept in a field so editName can dismiss it after the server
     * accepts the new name; on a failed save it stays open for another attempt.
     */
    BaseDialogFragment mBaseDialogFragment;
    /**
     * Popup under the guest-count row. showKfPop creates it on first use and reuses it afterwards,
     * calling update() instead of showing it a second time while it is visible.
     */
    private MyPopupWindow mKfPop;
    // 评分提示弹出框
    private MyPopupWindow mKyfPop;
    /**
     * Balance expiry popup below the balance number. A new instance is built on each showZkqPop
     * call, and this field lets the tap handler dismiss the current one.
     */
    private MyPopupWindow mLLQPop;
    private ConstraintLayout mLayoutTipsSq;
    private LinearLayout mLayoutUploadTips;
    private ConstraintLayout mLayoutZkq;
    private ProgressBar mLoadingProgress;
    /**
     * Single player shared by every recording and video played from the dynamics list. playVideo
     * creates it when it is null; stopPlay, the completion listener and onDestroy release it.
     * stopPlay and the completion listener also null the field, so the next play builds a new
     * instance.
     */
    MediaPlayer mMediaPlayer;
    private TextView mTvAccessTipsContent;
    private TextView mTvGf;
    private TextView mTvGotoAccess;
    private TextView mTvJsyj;
    private BoldTextView mTvLlqNum;
    private TextView mTvUploadTips;
    private TextView mTvZf;
    private ImageView mUploadIconTips;
    private MagicIndicator magicIndicator;
    private TextView maxlenghtCount;
    // 更多点击布局
    //其他操作视图
    private LinearLayout moreLayout;
    private TextView morebtn;
    private RelativeLayout noDataView;
    /**
     * Star checkbox listener held in a field so any code that sets the box programmatically can
     * detach it first and reattach it afterwards. Without the detach, a programmatic change would
     * call onCheckedChanged and send another signStar request.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    //日期列表
    private List<DataFormat> options1Items;
    /**
     * Hour column for the plan-time picker, filled from DateUtil.getHourDay each time the plan
     * dialog opens.
     */
    private List<String> options2Items;
    private TextView realName;
    //灰色遮罩视图
    private View root;
    private RecyclerView rvDt;
    /**
     * Preselected picker positions computed by setStartTime: [0] is the index of today's or
     * tomorrow's row in options1Items, [1] the hour, [2] 0 for :00 or 1 for :30. The builder in
     * onClick reads all three.
     */
    private int[] selectTimeInt;
    private String startTimeShow;
    //打电话
    private TextView telbtn;
    /**
     * Current time split by setStartTime into year, month, day, hour, minute and second, then
     * rounded up to the next half hour. Only the first five entries feed the selection.
     */
    private int[] timeInt;
    BasicDialog tipsbasicDialog;
    private TextView top_text;
    // 底部跟进控件
    private TextView tvAllDemand;
    private TextView tvAllDt;
    //需求
    private TextView tvDemand;
    //匹配房源
    private TextView tvDemandHouse;
    private TextView tvGenJin;
    private BoldTextView tvGenjinIndicator;
    private TextView tvKhgs;
    private TextView tvNoDataAddDemand;
    private TextView tvWxName;
    private TextView tvWxT;
    private TextView tv_gjts;
    private TextView tv_gjts_instructions;
    private TextView tv_kfCount;
    private TextView tv_kfts;
    private TextView tv_kfts_instructions;
    private TextView tv_llxq;
    private TextView tv_llxq_enters;
    private TextView tv_tsdk;
    private TextView tv_wx_copy;
    private TextView tv_zaixian;
    /**
     * WeChat view id from the launching intent. optionWx sends it only when cusBean is null.
     * Inside onClick a local variable with the same name holds the clicked view's id, so the field
     * is not visible there.
     */
    private String viewId;
    private NoScrollViewPager viewPager;
    /**
     * End of the wash window in epoch milliseconds, read from the intent only in wash mode. Each
     * check first tests washEndTime != 0, so a value of 0 places no time limit on next, copy or
     * follow-up.
     */
    private Long washEndTime;
    //洗客状态：1 为洗客跟进状态
    private int washFollow;
    private ImageView weixinIcon;
    private CheckBox xingbiao;
    private CheckBox zhidingbtn;
    /**
     * Initial capacity equals the number of tabs. Fragments are keyed by tab position.
     */
    // 分割的viewPage条目
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>(CHANNELS.length);
    /**
     * Customers to walk through in wash mode, replaced by the cusList extra when washFollow is 1
     * and otherwise left as this empty list. checkCustomerWashedToday and the next button index it
     * by position.
     */
    List<CusListEntity> cusList = new ArrayList<>();
    /**
     * True only while the app bar is fully collapsed; the state listener in initListener sets it
     * for each of the three app bar states.
     */
    private boolean isClose = false;
    private UploadHandler uploadHandler = new UploadHandler(this);
    /**
     * Pending upload rows for cid, replaced from the local database on every hasUpload call. Its
     * size is the count shown in the upload tip.
     */
    private List<TwCache> twCacheList = new ArrayList<>();
    /**
     * Minute column for the plan picker. It is cleared and refilled with the two half-hour entries
     * each time the plan dialog opens, matching getTime, which maps index 0 to :00 and anything
     * else to :30.
     */
    private List<String> options3Items = new ArrayList<>();
    /**
     * Titles the tab navigator draws; getCount returns its size. initPageWashFollow replaces it
     * with a one-title list before any navigator is built.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);

    /**
     * Order matters here: the extras are read before initView because initView chooses the tab
     * layout from washFollow and the fragments need cid, and initWashFollowView runs last so it
     * can hide the normal-mode views once everything is bound. EventBus registration is guarded
     * because EventBus throws when the same subscriber is registered twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_wash_customer_detail);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        // cid identifies the customer in almost every request made here. A missing extra leaves it
        // null; getCustomerDetailByCID then returns without a request, while other requests send
        // it as is.
        cid = getIntent().getStringExtra("cid");
        viewId = getIntent().getStringExtra("viewId");
        // washFollow defaults to 0, normal mode, when the extra is absent; only the value 1
        // switches to wash mode anywhere in this class.
        washFollow = getIntent().getIntExtra("washFollow", 0);
        // Wash-mode extras are read only when washFollow is 1. insertWorkerId is later sent as
        // workerId by loadDetails, loadDynamicData and checkCustomerWashedToday and handed to the
        // follow-up fragment.
        if(washFollow==1){
            washEndTime = getIntent().getLongExtra("washEndTime", 0L);
            cusList = (List<CusListEntity>) getIntent().getSerializableExtra("cusList");
            curPosition = getIntent().getIntExtra("position", 0);
            insertWorkerId = getIntent().getStringExtra("insertWorkerId");
        }

        initView();
        // A passed cusBean is used as is and curPosition is read again. Without one, the lookup
        // starts here; in normal mode onResume starts it once more and may replace whatever was
        // set.
        if(getIntent().getSerializableExtra("cusBean")!=null){
            cusBean = (CusListEntity) getIntent().getSerializableExtra("cusBean");
            curPosition = getIntent().getIntExtra("position", 0);
        }else{
            getCustomerDetailByCID();
        }
        //检测已上传tips
        hasUpload();
        //检测已删除tips
        hasDeleteFile();
        // Runs after initView and the upload checks so that all bound views exist before wash mode
        // hides them and the three wash buttons get their listener.
        initWashFollowView();
    }

    /**
     * Runs after onCreate and on every return to the screen, so the detail, the cusBean lookup and
     * the refreshable fragments reload each time without the blocking dialog. Edits made in
     * screens opened from here therefore show up when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SystemUtils.hideKeyBoard(this);
        loadDetails(false);
        //获取根据cid返回的信息
        getCustomerDetailByCID();
        refreshFragmentData();
    }

    /**
     * EventBus is unregistered before the player is freed. stop() is called only on a player that
     * is still playing; release() runs in both branches, so no native player is left behind.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } else {
                mMediaPlayer.release();
            }
        }
        super.onDestroy();
    }

    /**
     * Binds every view by id, then wires listeners, builds the tab layout chosen by washFollow
     * (which onCreate has already read) and finally clears the app bar scroll flags so the header
     * stays put until an EventBus event restores scrolling.
     */
    private void initView() {
        kehutipscontent = (TextView) findViewById(R.id.kehutipscontent);
        cusdetailtipslayout = (RelativeLayout) findViewById(R.id.cusdetailtipslayout);
        customRefreshLayout = (CustomRefreshLayout) findViewById(R.id.srf);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpage);
        moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
        morebtn = (TextView) findViewById(R.id.morebtn);
        telbtn = (TextView) findViewById(R.id.telbtn);
        tvWxT = (TextView) findViewById(R.id.tv_wxT);
        root = findViewById(R.id.root);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        weixinIcon = (ImageView) findViewById(R.id.weixinIcon);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout_content_tags);
        // Tags wrap to at most two rows. The tag click listener in initListener finds the risk and
        // score tags by their text, not by position.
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
        tvWxName = (TextView) findViewById(R.id.tv_wx_name);
        tv_wx_copy = (TextView) findViewById(R.id.tv_wx_copy);
        ivMessage = (ImageView) findViewById(R.id.right_im);
        tv_zaixian = (TextView) findViewById(R.id.tv_zaixian);
        tvAllDemand = (TextView) findViewById(R.id.tv_all_demand);
        llDemand = (RelativeLayout) findViewById(R.id.layout_demand);
        tvDemand = (TextView) findViewById(R.id.tv_demand);
        tvDemandHouse = (TextView) findViewById(R.id.tv_demand_house);
        llDemandNoData = (LinearLayout) findViewById(R.id.layout_demand_nodata);
        tvNoDataAddDemand = (TextView) findViewById(R.id.tv_nodata_add_demand);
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
        noDataView = (RelativeLayout) findViewById(R.id.noDataView);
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
        mTvLlqNum = (BoldTextView) findViewById(R.id.tv_llq_num);
        mTvJsyj = (TextView) findViewById(R.id.tv_jsyj);
        mTvGf = (TextView) findViewById(R.id.tv_gf);
        mTvZf = (TextView) findViewById(R.id.tv_zf);
        rvDt = (RecyclerView) findViewById(R.id.rv_dt);
        rvDt.setHasFixedSize(true);
        rvDt.setNestedScrollingEnabled(false);
        // 动态列表不自行滚动，随外层页面一起滚动
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvDt.setLayoutManager(layoutManager);
        // The adapter starts with an empty list; initDt later hands it the dynamics from each
        // detail load. MyDongTaiListener receives the rows' play, stop and IM taps.
        adapter = new NewCusDongTaiAdapter(this, new ArrayList<>(), rvDt, 1);
        adapter.setDongTaiListener(new MyDongTaiListener());
        rvDt.setAdapter(adapter);
        tvAllDt = (TextView) findViewById(R.id.tv_all_dt);
        // Listeners are attached after every view is bound and before the page setup, since both
        // steps read the fields assigned above.
        initListener();
        if (washFollow == 1) {
            initPageWashFollow();
        } else {
            initPage();
        }
        jinZhiGundong();
    }

    /**
     * Hides normal-mode controls when washFollow is 1 and always wires the three wash buttons,
     * whose container stays hidden in normal mode. It runs from onCreate and again after every
     * successful wash-mode detail load, because loadDetails and initBasicInfo set the visibility
     * of some of these views (message icon, online mark, copy action, link row) and this call
     * hides them again.
     */
    private void initWashFollowView() {
        if(washFollow == 1){
            layoutRealName.setVisibility(View.VISIBLE);
            layoutBottomWashFollow.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_edit).setVisibility(View.GONE);
            xingbiao.setVisibility(View.GONE);
            ivMessage.setVisibility(View.GONE);
            tvWxName.setVisibility(View.INVISIBLE);
            tv_wx_copy.setVisibility(View.INVISIBLE);
            layout_glwx.setVisibility(View.GONE);
            findViewById(R.id.layout_cus_xuqiu).setVisibility(View.GONE);
            layoutBottom.setVisibility(View.GONE);
            findViewById(R.id.right_btn).setVisibility(View.INVISIBLE);
            tvAllDt.setVisibility(View.INVISIBLE);
            tv_zaixian.setVisibility(View.GONE);
            mLayoutZkq.setVisibility(View.GONE);
        }
        btnWashfollowNext.setOnClickListener(this);
        btnWashfollowCopy.setOnClickListener(this);
        btnWashfollowGenjin.setOnClickListener(this);
    }

    /**
     * Nearly every view registered here funnels into onClick, which branches on the view id; the
     * remaining listeners handle the keyboard, the app bar state, pull-to-refresh, tag taps and
     * the star checkbox.
     */
    private void initListener() {

        morebtn.setOnClickListener(this);
        tvWxT.setOnClickListener(this);
        telbtn.setOnClickListener(this);
        root.setOnClickListener(this);
        mTvGotoAccess.setOnClickListener(this);
        mLayoutUploadTips.setOnClickListener(this);
        tv_wx_copy.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        tvAllDemand.setOnClickListener(this);
        tvDemandHouse.setOnClickListener(this);
        tvNoDataAddDemand.setOnClickListener(this);
        layout_glwx.setOnClickListener(this);
        tvAllDt.setOnClickListener(this);
        tvGenJin.setOnClickListener(this);
        // 顶部返回按钮
        findViewById(R.id.left_btn).setOnClickListener(this);
        // 编辑按钮
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.right_btn).setOnClickListener(this);
        // 跟进按钮
        findViewById(R.id.tw_genjin).setOnClickListener(this);
        findViewById(R.id.addjiafang).setOnClickListener(this);
        findViewById(R.id.add_daikan).setOnClickListener(this);
        findViewById(R.id.btn_call).setOnClickListener(this);
        findViewById(R.id.addXuqiu).setOnClickListener(this);
        findViewById(R.id.addhezuo).setOnClickListener(this);
        findViewById(R.id.xuqiuList).setOnClickListener(this);
        findViewById(R.id.add_wmf).setOnClickListener(this);

        // 关闭客户提示
        findViewById(R.id.kehu_close_tip).setOnClickListener(this);
        // 折扣说明
        findViewById(R.id.zhekoushuominView).setOnClickListener(this);
        tv_llxq_enters.setOnClickListener(this);
        tv_gjts_instructions.setOnClickListener(this);
        tv_kfts_instructions.setOnClickListener(this);
        layout_kfCount.setOnClickListener(this);
        mTvLlqNum.setOnClickListener(this);
        mTvJsyj.setOnClickListener(this);

        //软键盘 显示隐藏 监听
        EPSoftKeyBoardListener softKeyBoardListener = new EPSoftKeyBoardListener(this);
        // When the soft keyboard opens, the more-menu and its grey mask are hidden together so
        // neither stays over the input; keyboard hiding needs no action.
        softKeyBoardListener.setListener(this, new EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                moreLayout.setVisibility(View.GONE);
                root.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });

        // Pull-to-refresh is enabled in the expanded state and disabled in the collapsed and
        // intermediate states, so a drag while the header is not fully open scrolls it rather than
        // triggering a reload.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                if (state == State.EXPANDED) {
                    //展开状态
                    customRefreshLayout.setEnabled(true);
                    isClose = false;
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    customRefreshLayout.setEnabled(false);
                    isClose = true;
                } else {
                    isClose = false;
                    customRefreshLayout.setEnabled(false);
                    //中间状态
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout) {


                Point point = new Point();
                CustomerDetailBranchWashActivity.this.getWindowManager().getDefaultDisplay().getSize(point);

                int width = point.x;
                int height = point.y - layoutBottom.getMeasuredHeight();//减去 跟进条距离

                Rect rect = new Rect(0, 0, width, height);

                boolean visibleRect = layout_kfCount.getLocalVisibleRect(rect);
                if (visibleRect && isLoadDynamicData) {
                    Log.e("zgl", rect.bottom + "--" + rect.top + "---" + layout_kfCount.getHeight());
                    int visibleHeight = rect.bottom;
                    int height1 = layout_kfCount.getHeight();
                }
            }
        });


        // A pull refresh repeats loadDetails and the fragment refresh but not the cusBean lookup
        // that onResume also performs.
        customRefreshLayout.setEnabled(true);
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

        // Tags are told apart by their text: an exact match on the risk label opens the risk
        // dialog, and any text containing the score label opens the score web page. Tags are only
        // added after loadDetails has parsed cusDetailBean, so the risk branch can read it.
        flowLayout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
            @Override
            public void OnTagClickListener(View view) {
                if (view != null && view instanceof TextView) {
                    TextView textView = (TextView) view;
                    if ("风险".equals(textView.getText().toString())) {

                        HashMap<String, String> map = new HashMap<>();
                        String workerId = UserPreferenceUtils.getInstance(CustomerDetailBranchWashActivity.this).getWorkerId();
                        map.put("workerId", workerId);
                        map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                        map.put("starCustomer", "" + cusDetailBean.getCustomerWorker().getSignStarNumber());
                        map.put("riskCustomer", "" + cusDetailBean.getCustomerWorker().getRiskStatus());
                        map.put("saleStage", "" + cusDetailBean.getCustomerWorker().getBuyerJourney());
                        map.put("onlineState", "" + cusDetailBean.getCustomerWorker().getOnlineStatus());

                        DSAgent.onEvent("A58056704", map);


                        // An empty or missing risk list yields an empty string, so the user gets a
                        // short toast instead of an empty dialog.
                        String fengxianContent = getFengxianContent();
                        if (TextUtils.isEmpty(fengxianContent)) {
                            ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "暂无风险项");
                            return;
                        }

                        basicDialog = new CusFxDialog(CustomerDetailBranchWashActivity.this, fengxianContent);
                        basicDialog.show();
                    } else if (textView.getText().toString().contains("客源分")) {
                        // Any score popup still showing is closed, the server is told the reminder
                        // was seen, and this worker's preference flag is set, so initBasicInfo
                        // only shows the popup again when the server flags a new update.
                        if (mKyfPop != null && mKyfPop.isShowing()) {
                            mKyfPop.dismiss();
                        }
                        updateScoreRemind();
                        AppPrefs.get(mContext).putBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_CUS_KYF", true);

                        ARouter.getInstance().build("/app/CommonWebActivity")
                                .withString("url", HostManage.getRalravikApi(mContext) + "/kyapi/customerWorker/toScore?cid=" + cid)
                                .navigation();
                    }
                }
            }
        });
        // The request is chosen from the stored star state, not from isChecked: a customer with
        // signStarNumber 1 sends type 2 (unstar), any other value sends type 1 (star). Until the
        // detail has loaded, the tap is undone and only a toast is shown.
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                    ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "客户详情加载失败，请稍后");
                    // 恢复勾选状态，恢复时先移除监听避免重复触发
                    xingbiao.setOnCheckedChangeListener(null);
                    xingbiao.setChecked(!xingbiao.isChecked());
                    xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                String workerId = UserPreferenceUtils.getInstance(CustomerDetailBranchWashActivity.this).getWorkerId();
                map.put("workerId", workerId);
                map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                map.put("starCustomer", "" + cusDetailBean.getCustomerWorker().getSignStarNumber());
                map.put("riskCustomer", "" + cusDetailBean.getCustomerWorker().getRiskStatus());
                map.put("saleStage", "" + cusDetailBean.getCustomerWorker().getBuyerJourney());
                map.put("onlineState", "" + cusDetailBean.getCustomerWorker().getOnlineStatus());


                // The analytics event code depends on the star state before the toggle, so
                // starring and unstarring are logged separately.
                DSAgent.onEvent(cusDetailBean.getCustomerWorker().getSignStarNumber() == 1 ? "A54311168" : "A34880768", map);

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
     * Builds the six normal-mode tabs in CHANNELS order and wires the navigator titles to the
     * pager. Four fragments get cid here; the browse tab also gets the whole bean and the portrait
     * tab the last phone number later, from loadDetails.
     */
    private void initPage() {

        liuLanFragment = new NewCusDetailLiuLanFragment();
        liuLanFragment.setCid(cid);
        // A hide tap on a browse entry opens the WeChat linking screen only when cusBean is loaded
        // and has no WeChat view id; in every other case the tap does nothing.
        liuLanFragment.setOnListener(new NewCusDetailLiuLanFragment.OnListener() {
            @Override
            public void onClickHide(LiuLanBean Bean) {
                if (cusBean != null && TextUtil.isEmptyContent(cusBean.getWxViewId())) {
                    HashMap<String, String> map = new HashMap<>();
                    String workerId = UserPreferenceUtils.getInstance(CustomerDetailBranchWashActivity.this).getWorkerId();
                    map.put("workerId", workerId);
                    map.put("cid", cid);
                    DSAgent.onEvent("A10361344", map);
                    Intent intent = new Intent(CustomerDetailBranchWashActivity.this, ContactWxActivity.class);
                    intent.putExtra("kcwId", cusBean.getId());
                    intent.putExtra("glPageType", 1);
                    intent.putExtra("cId", cusBean.getCid());
                    intent.putExtra("isShowGl", true);
                    startActivity(intent);
                }
            }
        });
        huaXiangFragment = new NewCusDetailHuaXiangFragment();
        daiKanFragment = new NewCusDetailDaiKanFragment();
        daiKanFragment.setCid(cid);
        genJinFragment = new NewCusDetailGenJinFragment();
        genJinFragment.setCid(cid);
        cjFragment = new NewCusDetailCJFragment();
        cjFragment.setCid(cid);
        fpFragment = new NewCusDetailFPFragment();
        fpFragment.setCid(cid);
        // Keys are tab positions and must follow CHANNELS, because the title at index i moves the
        // pager to item i and the adapter reads fragments by position.
        registeredFragments.put(0, liuLanFragment);
        registeredFragments.put(1, huaXiangFragment);
        registeredFragments.put(2, daiKanFragment);
        registeredFragments.put(3, genJinFragment);
        registeredFragments.put(4, cjFragment);
        registeredFragments.put(5, fpFragment);
        viewPager.setAdapter(new CusBottomGroupAdapter(getSupportFragmentManager(), registeredFragments));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                RedTipSimplePagerTitleView simplePagerTitleView = new RedTipSimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.initPadding(CustomerDetailBranchWashActivity.this, 12);
                if (index == 1) {
                    simplePagerTitleView.setTipVisibility(3);
                }
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedBold(true);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setText(mDataList.get(index));
                // Title clicks log a per-tab event and then switch the pager directly. Swipe
                // switching is turned off further down, so the titles drive tab changes.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        HashMap<String, String> map = new HashMap<>();
                        String workerId = UserPreferenceUtils.getInstance(CustomerDetailBranchWashActivity.this).getWorkerId();
                        map.put("workerId", workerId);
                        if (index == 0) {
                            DSAgent.onEvent("A78762240", map);
                        } else if (index == 1) {
                            DSAgent.onEvent("A76253952", map);
                        } else if (index == 2) {
                            DSAgent.onEvent("A53632256", map);
                        } else if (index == 3) {
                            DSAgent.onEvent("A91545600", map);
                        } else if (index == 4) {
                            DSAgent.onEvent("A13793792", map);
                        } else if (index == 5) {
                            DSAgent.onEvent("A85379840", map);
                        }

                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(context, 18));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 4));
                indicator.setColors(getResources().getColor(R.color.color_E03236));
                return indicator;
            }
        });
        commonNavigator.setSmoothScroll(true);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(CustomerDetailBranchWashActivity.this, 15);
            }
        });
        // The helper moves the indicator when the pager selects a page; a zero duration and an
        // overshoot tension of 0 make the move instant with no bounce.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        fragmentContainerHelper.setDuration(0);

        //禁止手势滑动切换
        viewPager.setNoScroll(true);
        //切换时不使用平滑滚动
        viewPager.setMySmoothScroll(false);

        // Keeps the indicator in step with the pager, including changes made by setCurrentItem
        // from a title click.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                fragmentContainerHelper.handlePageSelected(i, true);
            }
        });
        // A limit equal to the tab count (6) keeps every tab's page alive on both sides of the
        // current one, so switching tabs never rebuilds a fragment's view.
        viewPager.setOffscreenPageLimit(registeredFragments.size());
    }


    // 分公司洗盘只展示跟进页
    private void initPageWashFollow() {
        // Wash mode shows one follow-up tab: the navigator is hidden, a static title takes its
        // place and registeredFragments is rebuilt with a single entry. Only genJinFragment is
        // created, so the other tab fields stay null and the shown callers check them before use;
        // insertWorkerId is handed to the fragment as well.
        tvGenjinIndicator.setVisibility(View.VISIBLE);
        magicIndicator.setVisibility(View.GONE);
        String[] chanels = {"跟进"};
        registeredFragments = new SparseArray<>(chanels.length);
        mDataList = Arrays.asList(chanels);
        genJinFragment = new NewCusDetailGenJinFragment();
        genJinFragment.setCid(cid);
        genJinFragment.setInsertWorkerId(insertWorkerId);
        registeredFragments.put(0, genJinFragment);
        viewPager.setAdapter(new CusBottomGroupAdapter(getSupportFragmentManager(), registeredFragments));
        viewPager.setNoScroll(true);
        viewPager.setMySmoothScroll(false);
        viewPager.setOffscreenPageLimit(registeredFragments.size());
    }

    // 禁止Fragment自己滚动
    private void jinZhiGundong() {
        // Scroll flags 0 pin the app bar's first child so the header neither scrolls nor
        // collapses. The params must be set again for AppBarLayout to apply new flags.
        // XiongXuGundong reuses the params cached here, so this must have run once first.
        mAppBarChildAt = appBarLayout.getChildAt(0);
        mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        mAppBarParams.setScrollFlags(0);
        mAppBarChildAt.setLayoutParams(mAppBarParams);
    }

    // 恢复Fragment的滚动
    private void XiongXuGundong() {
        // Restores scroll, enter-always and enter-always-collapsed so the header scrolls away with
        // the content; the 'cusmore_detail_gundong' event triggers it and
        // 'cusmore_detail_jinzhi_gundong' pins it again.
        mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
        mAppBarChildAt.setLayoutParams(mAppBarParams);
    }

    /**
     * Sends the star change; type 1 stars and any other value (2 from the callers) unstars. On
     * success the bean is set to 1 or 0 and initXingbiao re-syncs the checkbox; on a failed
     * response or a network error the box goes back to its state before the tap. Example: tapping
     * an unstarred box checks it and sends type 1, and a failure sets it unchecked again, since
     * type != 1 is false.
     */
    private void xingbiao(final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("signStar", type + "");
        // String concatenation turns a null cid into the text "null" rather than throwing.
        params.put("cid", cid + "");

        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/signStar";
        NetworkTask
                .getInstance()
                .OkHttpNoteApi(url,
                        params,
                        new FastJsonCallback(this, url, params) {
                            @Override
                            public void onResponse(HttpRes res) {
                                if (res.isSuccess()) {
                                    if (type == 1) {
                                        ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "星标成功");
                                        cusDetailBean.getCustomerWorker().setSignStarNumber(1);
                                    } else {
                                        ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "取消星标成功");
                                        cusDetailBean.getCustomerWorker().setSignStarNumber(0);
                                    }

                                    initXingbiao();

                                } else {
                                    // The box is reset to its state before the request (the
                                    // menu's 星标 does not flip it). The listener is detached
                                    // meanwhile so the reset does not fire another signStar request.
                                    xingbiao.setOnCheckedChangeListener(null);
                                    xingbiao.setChecked(type != 1);
                                    xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);

                                    if (type == 1) {
                                        ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "星标失败");
                                    } else {
                                        ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "取消星标失败");
                                    }
                                }
                            }

                            @Override
                            public void _onError(String error) {
                                xingbiao.setOnCheckedChangeListener(null);
                                xingbiao.setChecked(type != 1);
                                xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);
                                if (type == 1) {
                                    ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "星标失败");
                                } else {
                                    ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "取消星标失败");
                                }
                            }
                        });
    }

    /**
     * Joins the risk messages with newlines and no trailing newline. Example: three messages A, B,
     * C give "A\nB\nC"; a null or empty list gives "", which both callers treat as no risk.
     * cusDetailBean and its customer worker must be non-null.
     */
    private String getFengxianContent() {
        StringBuffer s = new StringBuffer();
        List<String> riskMsgList = cusDetailBean.getCustomerWorker().getRiskMsgList();
        if (riskMsgList != null && riskMsgList.size() != 0) {
            for (int i = 0; i < riskMsgList.size(); i++) {
                if (i + 1 == riskMsgList.size()) {
                    s.append(riskMsgList.get(i));
                } else {
                    s.append(riskMsgList.get(i)).append("\n");

                }
            }
        }
        return s.toString();
    }

    /**
     * Mirrors the stored star state onto the checkbox with the listener detached, so syncing does
     * not send a signStar request; a missing customer worker shows the box unchecked.
     * cusDetailBean itself must be non-null.
     */
    private void initXingbiao() {
        if (cusDetailBean.getCustomerWorker() != null) {
            if (cusDetailBean.getCustomerWorker().getSignStarNumber() == 1) {
                xingbiao.setOnCheckedChangeListener(null);
                xingbiao.setChecked(true);
                xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);
            } else {
                xingbiao.setOnCheckedChangeListener(null);
                xingbiao.setChecked(false);
                xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        } else {
            xingbiao.setOnCheckedChangeListener(null);
            xingbiao.setChecked(false);
            xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);
        }

    }

    /**
     * true 显示loading
     */
    private void loadDetails(boolean isShowLoadDialog) {
        // Main detail load. On success it replaces cusDetailBean and fans out to the message and
        // online icons, tags, WeChat icon, discount lookup, header, demand strip, dynamics,
        // fragment inputs, star box, access tip, wash-mode labels, counts, balances and the
        // balance popup. A failed response or network error only ends the spinner and toasts,
        // leaving the previous bean and views as they were. true shows the blocking loading
        // dialog; refresh and resume pass false.
        if (isShowLoadDialog) {
            showLoadingDialog();
        }
        // Playback is stopped first, which also resets the adapter's playing row before initDt
        // hands it the new dynamics.
        stopPlay();
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        // In wash mode insertWorkerId is sent as workerId; when it is empty the server receives
        // only cid.
        if (!TextUtils.isEmpty(insertWorkerId)) {
            params.put("workerId", insertWorkerId);
        }
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/getDetailWx";
        NetworkTask
                .getInstance()
                .OkHttpNoteApi(url,
                        params,
                        new FastJsonCallback(this, url, params) {
                            @Override
                            public void onResponse(HttpRes res) {
                                // The refresh spinner is cleared on every response, so a pull
                                // refresh ends whether or not the request succeeded.
                                customRefreshLayout.setRefreshing(false);
                                if (res.isSuccess()) {
                                    closeLoadDialog();
                                    cusDetailBean = JSON.parseObject(res.getData(), CusDetailBean.class);
                                    // A null parse result returns here with the loading dialog
                                    // already closed and all views unchanged.
                                    if (cusDetailBean == null) return;
                                    // The message icon needs IM permission 1, a non-empty IM id
                                    // and a customer worker; the online mark is shown only when
                                    // onlineStatus is 1 and is left untouched when the icon is
                                    // hidden.
                                    if (cusDetailBean.getHasImAuthority() == 1 && !TextUtils.isEmpty(cusDetailBean.getYxId())) {
                                        if (cusDetailBean.getCustomerWorker() != null) {
                                            ivMessage.setVisibility(View.VISIBLE);
                                            if (cusDetailBean.getCustomerWorker().getOnlineStatus() == 1) {
                                                tv_zaixian.setVisibility(View.VISIBLE);
                                            } else {
                                                tv_zaixian.setVisibility(View.GONE);
                                            }
                                        } else {
                                            ivMessage.setVisibility(View.GONE);
                                        }
                                    } else {
                                        ivMessage.setVisibility(View.GONE);
                                    }
                                    // Tags are cleared before being rebuilt so repeated loads do
                                    // not stack copies; the last argument is false in wash mode.
                                    flowLayout.removeAllViews();
                                    CusTagViewUtils.getIns().newDetailCusDetailAddTagView(mContext, cusDetailBean, flowLayout, washFollow != 1);

                                    // The steps below read the customer worker directly, so the
                                    // response is expected to carry one.
                                    if (!TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getWxViewId())) {
                                        weixinIcon.setVisibility(View.VISIBLE);
                                    } else {
                                        weixinIcon.setVisibility(View.GONE);
                                    }

                                    // The discount is requested on every successful load;
                                    // getCustomerDiscount returns early when the customer worker
                                    // or its id is missing.
                                    if (customerDiscount == null && washFollow != 1) {
                                        getCustomerDiscount();
                                    } else {
                                        getCustomerDiscount();
                                    }

                                    // Header, demand strip and dynamics are redrawn from the new
                                    // bean in this order, then the two tab fragments receive their
                                    // inputs.
                                    initBasicInfo();
                                    initDemand();
                                    initDt(cusDetailBean.getDynamicModels());
                                    if (liuLanFragment != null) {
                                        liuLanFragment.setCusDetailBean(cusDetailBean);
                                    }
                                    if (huaXiangFragment != null) {
                                        // The portrait tab receives the last phone number in the
                                        // list, or an empty string when the list is missing or
                                        // empty. Example: numbers a, b, c pass c.
                                        List<String> phoneList = cusDetailBean.getCustomerWorker() == null ? null : cusDetailBean.getCustomerWorker().getPhoneNumbers();
                                        if (phoneList != null && phoneList.size() > 0) {
                                            huaXiangFragment.setLastPhone(phoneList.get(phoneList.size() - 1));
                                        } else {
                                            huaXiangFragment.setLastPhone("");
                                        }
                                    }

                                    initXingbiao();

                                    cusDetailBean.getCustomerWorker().getAlertFollow();

                                    // The access tip is hidden unless csFrom is 19 and
                                    // accessPhoneStatus is not 1. When both hold and a phone
                                    // exists, the tip shows text built from the first number
                                    // through FormatUtil.formatPhoneLast4; with no phone it keeps
                                    // whatever visibility it had.
                                    if (cusDetailBean.getCustomerWorker().getCsFrom() != 19 || cusDetailBean.getCustomerWorker().getAccessPhoneStatus() == 1) {
                                        mLayoutTipsSq.setVisibility(View.GONE);
                                    } else {
                                        if (cusDetailBean.getCustomerWorker().getPhoneNumbers() != null && cusDetailBean.getCustomerWorker().getPhoneNumbers().size() > 0) {
                                            mLayoutTipsSq.setVisibility(View.VISIBLE);
                                            String phone = cusDetailBean.getCustomerWorker().getPhoneNumbers().get(0);
                                            mTvAccessTipsContent.setText("乐有家网用户（" + FormatUtil.formatPhoneLast4(phone) + "）未授权，验证号码后才可录带看、录报备、录成交");
                                        }
                                    }
                                    // Wash mode fills the real-name row and, when a worker name
                                    // exists, shows it as "name (department)"; initWashFollowView
                                    // then hides the controls this load may have shown.
                                    if (washFollow == 1) {
                                        if (cusDetailBean.getCustomerWorker() != null) {
                                            realName.setText(cusDetailBean.getCustomerWorker().getUserName() == null ? "" : cusDetailBean.getCustomerWorker().getUserName());
                                            if (!TextUtils.isEmpty(cusDetailBean.getCustomerWorker().getWorkerName())) {
                                                tvKhgs.setText(cusDetailBean.getCustomerWorker().getWorkerName()
                                                        + "（" + cusDetailBean.getCustomerWorker().getDeptName() + "）");
                                            }
                                        }
                                        initWashFollowView();
                                    }

                                    //刷新动态
                                    loadDynamicData();

                                    // Empty balances show as "0". Example: an empty zfMoney shows
                                    // 0元, "12.5" shows 12.5元.
                                    mTvZf.setText((TextUtils.isEmpty(cusDetailBean.getZfMoney()) ? "0" : cusDetailBean.getZfMoney()) + "元");
                                    mTvGf.setText((TextUtils.isEmpty(cusDetailBean.getEsfMoney()) ? "0" : cusDetailBean.getEsfMoney()) + "元");

                                    // The balance popup appears only while this worker's
                                    // '_CUS_LELEQUAN' flag is unset and either the purchase or the
                                    // rental balance has an expiring amount; dismissing or tapping
                                    // the popup sets the flag.
                                    if (!AppPrefs.get(mContext).getBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_CUS_LELEQUAN", false)) {
                                        if (!TextUtils.isEmpty(cusDetailBean.getEsfWillExpireMoney()) ||
                                                !TextUtils.isEmpty(cusDetailBean.getZfWillExpireMoney())) {
                                            showZkqPop();
                                        }
                                    }

                                } else {
                                    closeLoadDialog();
                                    ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, res.getErrorInfo());
                                }
                            }

                            @Override
                            public void _onError(String error) {
                                customRefreshLayout.setRefreshing(false);
                                closeLoadDialog();
                                ToastUtil.showToast(CustomerDetailBranchWashActivity.this, error);
                            }
                        });
    }

    /**
     * Fills the header from the customer worker: avatar or the default icon, remark name falling
     * back to the user name, WeChat name or the link prompt, a risk icon that makes the name
     * tappable, and the score popup. Nothing changes when the customer worker is null.
     */
    private void initBasicInfo() {

        if (cusDetailBean.getCustomerWorker() != null) {
            if (!TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getAvatarUrl())) {
                // Glide is bound to the application context here, so the image request follows the
                // application's lifecycle rather than this activity's.
                Glide.with(BaseApplication.getInstance()).load(cusDetailBean.getCustomerWorker().getAvatarUrl()).into(imHead);
            } else {
                Glide.with(BaseApplication.getInstance()).load(R.mipmap.icon_wx_head_default).into(imHead);
            }

            String remark = cusDetailBean.getCustomerWorker().getRemarkName();
            String name = TextUtils.isEmpty(remark) ? cusDetailBean.getCustomerWorker().getUserName() : remark;

            top_text.setText(name);

            // An empty WeChat view id means not linked: the copy action is hidden and the link row
            // shown. Otherwise the nickname is shown (empty when missing), the copy action appears
            // and the link row is hidden.
            if (TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getWxViewId())) {
                tvWxName.setText("微信名：暂未关联微信");
                tvWxName.setTextColor(Color.parseColor("#999999"));
                tv_wx_copy.setVisibility(View.GONE);
                layout_glwx.setVisibility(View.VISIBLE);
            } else {
                tvWxName.setText("微信名：" + (TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getNickName()) ? "" : cusDetailBean.getCustomerWorker().getNickName()));
                tvWxName.setTextColor(Color.parseColor("#666666"));
                tv_wx_copy.setVisibility(View.VISIBLE);
                layout_glwx.setVisibility(View.GONE);
            }


            // Risk status 1 puts the risk icon to the left of the name with 4 px padding and
            // routes name taps to onClick, which opens the risk dialog; the view event is logged
            // each time this runs.
            if (cusDetailBean.getCustomerWorker().getRiskStatus() == 1) {

                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.fengxiantips_iocm);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                top_text.setCompoundDrawables(drawable, null, null, null);
                top_text.setCompoundDrawablePadding(4);
                top_text.setOnClickListener(this);

                Map<String, String> eventinfo = new HashMap<>();
                eventinfo.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                eventinfo.put("cid", cusDetailBean.getCustomerWorker().getCid());
                eventinfo.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                eventinfo.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                eventinfo.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                eventinfo.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");

                DSAgent.onEvent(
                        "A48341504", eventinfo);
            }

            // The score popup is shown on each load where the server flags an update (1) or this
            // worker has not yet opened the score page; in wash mode it is never shown.
            if (cusDetailBean.getCustomerWorker().getUpdateRemind() == 1 || !AppPrefs.get(mContext).getBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_CUS_KYF", false)) {
                if (washFollow != 1) {
                    showKyfPop();
                }
            }

        }
    }

    /**
     * Fetches the count figures for the stats row and writes each as text. In wash mode the
     * request adds workerId = insertWorkerId. A failed response or network error only toasts and
     * leaves the old figures in place.
     */
    private void loadDynamicData() {
        Map<String, String> adv = new HashMap<>();
        adv.put("cid", cid);
        if (washFollow == 1) {
            adv.put("workerId", insertWorkerId);
        }
        final String url = HostManage.getBaseUrl(this) + "/kyapi/customer/getDetailCount";
        NetworkTask.getInstance().OkHttpNoteApi(url, adv, new FastJsonCallback(this, url, adv) {
            @Override
            public void onResponse(HttpRes res) {
                isLoadDynamicData = true;
                if (res.isSuccess()) {
                    DynamicEntity result = JSON.parseObject(res.getData(), DynamicEntity.class);
                    if (result == null) {
                        return;
                    }
                    // Each count is a boxed Integer, so the null check must come first to avoid
                    // unboxing null in the comparison. Example: followCount null or 0 shows "0", 7
                    // shows "7".
                    if (result.getFollowCount() == null || result.getFollowCount() == 0) {
                        tv_gjts.setText("0");
                    } else {
                        tv_gjts.setText(result.getFollowCount() + "");
                    }
                    if (result.getLookCount() == null || result.getLookCount() == 0) {
                        tv_tsdk.setText("0");
                    } else {
                        tv_tsdk.setText(result.getLookCount() + "");
                    }
                    if (result.getHouseCount() == null || result.getHouseCount() == 0) {
                        tv_kfts.setText("0");
                    } else {
                        tv_kfts.setText(result.getHouseCount() + "");
                    }
                    if (result.getLineNum() == null || result.getLineNum() == 0) {
                        tv_llxq.setText("0");
                    } else {
                        tv_llxq.setText(result.getLineNum() + "");
                    }
                    if (result.getGuestNum() == null || result.getGuestNum() == 0) {
                        tv_kfCount.setText("0");
                    } else {
                        tv_kfCount.setText(result.getGuestNum() + "");
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String erroinfo) {
                ToastUtil.showSingletonToast(erroinfo);
            }
        });
    }

    /**
     * Loads the list-level record into cusBean from the "customer" field of the response. It does
     * nothing in wash mode or without cid, so wash mode keeps the cusBean passed in the intent.
     * cid goes in the URL path, so the parameter map stays empty; a JSON error is printed and
     * leaves cusBean unchanged.
     */
    private void getCustomerDetailByCID() {
        if (washFollow == 1) {
            return;
        }

        if (TextUtils.isEmpty(cid)) {
            return;
        }
        Map<String, String> adv = new HashMap<>();
        final String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/getMoreByCidV2/" + cid;
        NetworkTask.getInstance().OkHttpNoteApi(url, adv, new FastJsonCallback(this, url, adv) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(res.getData());
                        cusBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("customer"), CusListEntity.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String erroinfo) {
                ToastUtil.showSingletonToast(erroinfo);
            }
        });
    }

    /**
     * Fetches discount info by the customer worker id and shows or hides the tip bar. The bar is
     * hidden on empty data, a null parse, a failed response or a network error; a non-null
     * CustomerDiscount goes to initZheKouView, which still hides the bar when the title is empty.
     */
    private void getCustomerDiscount() {
        if (cusDetailBean.getCustomerWorker() == null || TextUtils.isEmpty(cusDetailBean.getCustomerWorker().getId())) {
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("id", "" + cusDetailBean.getCustomerWorker().getId());
        final String url = HostManage.getBaseUrl(this) + "/kyapi/customer/queryCustomerDiscount";
        NetworkTask.getInstance().OkHttpNoteApi(url, maps, new FastJsonCallback(this, url, maps) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    if (!res.isSuccess() || TextUtils.isEmpty(res.getData())) {
                        cusdetailtipslayout.setVisibility(View.GONE);
                        return;
                    }
                    // The stored discount also backs the explanation dialog opened by the
                    // zhekoushuominView click.
                    customerDiscount = JSON.parseObject(res.getData(), CustomerDiscount.class);
                    if (customerDiscount != null) {
                        initZheKouView();
                    } else {
                        cusdetailtipslayout.setVisibility(View.GONE);
                    }
                } else {
                    cusdetailtipslayout.setVisibility(View.GONE);
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String erroinfo) {
                cusdetailtipslayout.setVisibility(View.GONE);
                ToastUtil.showSingletonToast(erroinfo);
            }
        });
    }

    private void initZheKouView() {
        if (customerDiscount == null || TextUtils.isEmpty(customerDiscount.getTitle())) {
            cusdetailtipslayout.setVisibility(View.GONE);
        } else {
            kehutipscontent.setText(customerDiscount.getTitle());
            cusdetailtipslayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the phone verification dialog for the first phone number; it cannot be cancelled by an
     * outside touch or the back key. onPost shows the loading dialog and onResult or onError close
     * it. Success marks access granted on both customer objects, hides the tip and reloads with
     * the dialog; error code "-1" offers a retry that reopens this dialog, other errors toast. The
     * tip leading here appears only when a phone exists.
     */
    private void showAccess() {
        new CusPhoneAccessDialogFragment.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .setCid(cid)
                .setSource("0")
                .setOnResoult(new CusPhoneAccessDialogFragment.OnCommit() {
                    @Override
                    public void onResult(HttpRes result) {
                        closeLoadDialog();
                        if (result.isSuccess()) {
                            ToastUtil.showSingletonToasts("验证成功");
                            cusDetailBean.getCustomerWorker().setAccessPhoneStatus(1);
                            mLayoutTipsSq.setVisibility(View.GONE);
                            if (cusBean != null) {
                                cusBean.setAccessPhoneStatus(1);
                            }
                            loadDetails(true);
                        } else {
                            if ("-1".equals(result.getErrorCode())) {
                                //验证失败
                                BasicMyDialog dialog = new BasicMyDialog(CustomerDetailBranchWashActivity.this);
                                dialog.setCancelable(false);
                                dialog.setEanbleBackKey(false);
                                dialog.setMytitle("验证失败");
                                dialog.setMsg("所输号码与客户真实号码不符，验证失败");
                                dialog.setCancelText("取消");
                                dialog.setOkText("再试一次");
                                dialog.setOkTextColor(Color.parseColor("#E03236"));
                                dialog.setCancelTextColor(Color.parseColor("#333333"));
                                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                    @Override
                                    public void onClick(int tag, BasicMyDialog dialog) {
                                        switch (tag) {
                                            case 0:
                                                break;
                                            case 1:
                                                showAccess();
                                                break;
                                        }
                                    }
                                });
                                dialog.show();
                            } else {
                                ToastUtil.showToast(mContext, result.getErrorInfo());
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
                .create().show(getSupportFragmentManager(), CusPhoneAccessDialogFragment.class.getSimpleName());

    }

    /**
     * Back closes the screen through finish() instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Looks up the online preference profile for a phone and opens ShakeUserInfoActivity with
     * userId, cityCode and type. Null data or a missing userId or cityCode gives the no-data
     * toast; a missing type falls back to 0 and an empty cityCode is sent as "". Uses the
     * getRalravikApi host rather than getBaseUrl.
     */
    private void getUserInfoFromNewPhone(String phone) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        final String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/get-user-info-phone";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String erroinfo) {
                closeLoadDialog();
                ToastUtil.showToast(CustomerDetailBranchWashActivity.this, erroinfo);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // A null body goes straight to the no-data toast; a body that is not valid
                    // JSON is only printed.
                    if (res.getData() == null) {
                        ToastUtil.showSingletonToast("该客户暂无线上偏好数据");
                        return;
                    }
                    try {
                        String userId;
                        JSONObject jsonObject = new JSONObject(res.getData());
                        try {
                            userId = jsonObject.getString("userId");
                            String cityCode = jsonObject.getString("cityCode");
                            int type = 0;
                            try {
                                type = jsonObject.getInt("type");
                            } catch (JSONException e) {
                            }
                            if (TextUtil.isEmptyContent(cityCode)) {
                                cityCode = "";
                            }

                            ARouter.getInstance()
                                    .build("/app/ShakeUserInfoActivity")
                                    .withString("userId", userId)
                                    .withString("cityCode", cityCode)
                                    .withInt("type", type)
                                    .navigation(CustomerDetailBranchWashActivity.this);
                        } catch (JSONException e) {
                            ToastUtil.showSingletonToast("该客户暂无线上偏好数据");
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, res.getErrorInfo());
                }
            }

        });
    }

    /**
     * 查询是否能发布到客源互动圈
     */
    private void checkHDQStatus() {
        // Asks the server whether this customer may be posted to the interaction circle. On
        // success it opens the publish screen with cusBean serialized to JSON under RESOULT_KYHDQ,
        // so a successful publish returns through onActivityResult to toKyhdq. The loading dialog
        // closes on every outcome.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        //查询客户是否可以发布
        final String url = HostManage.getBaseUrl(this) + "/kyapi/socialCircle/checkSocialCircle";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    Intent intent = new Intent(mContext, CusCirclePublishActivity.class);
                    intent.putExtra("cusEntity", JSON.toJSONString(cusBean));
                    startActivityForResult(intent, RESOULT_KYHDQ);
                } else {
                    ToastUtil.showToast(CustomerDetailBranchWashActivity.this, res.getErrorMsg());
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String erroinfo) {
                ToastUtil.showToast(CustomerDetailBranchWashActivity.this, erroinfo);
                closeLoadDialog();
            }
        });
    }

    /**
     * Reports whether the upload service is running by looking it up through
     * CommonUtils.isServiceWork with its fully qualified class name; moving or renaming the
     * service class makes this return false.
     */
    private boolean isUploading() {
        boolean isService = CommonUtils.isServiceWork(getApplicationContext(),
                "com.belrario.cus.utils.CusTWUploadIntentService");
        if (!isService) {
            return false;
        }
        return true;
    }

    /**
     * Starts the upload service with a Messenger around uploadHandler; each message the service
     * sends makes hasUpload recount and redraw the tip on the main thread.
     */
    private void startUpload() {
        CusTWUploadIntentService.startUploadFileQiNiuService(CustomerDetailBranchWashActivity.this, new Messenger(uploadHandler));
    }

    /**
     * Reloads the pending uploads for cid and shows the tip with their count: a spinner and the
     * uploading text while the service runs, otherwise an icon and the stopped text, where a tap
     * calls startUpload. Returns whether any rows exist; a null or empty list hides the tip.
     * Example: 3 rows and no service show "【图文跟进共3条】上传停止，点击继续上传...".
     */
    private boolean hasUpload() {
        twCacheList = TwDBUtils.getCurruntAllRightData(CustomerDetailBranchWashActivity.this, cid);
        if (twCacheList != null && twCacheList.size() > 0) {
            mLayoutUploadTips.setVisibility(View.VISIBLE);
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
        }
        mLayoutUploadTips.setVisibility(View.GONE);
        return false;
    }

    /**
     * 发布成功后询问是否前往客源互动圈小程序查看
     */
    private void toKyhdq() {
        // Offers to open the interaction circle mini app after a publish; tag 1 is the confirm
        // button. The mini app activity is loaded by class name, and a missing class is only
        // printed, so nothing opens in that case.
        final BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setTitle("发布成功");
        dialog.setMsg("是否前往客户互动圈查看？");
        dialog.setOkText("立即查看");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelText("暂不查看");
        dialog.setCancelTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int tag, BasicMyDialog dialog) {
                switch (tag) {
                    case 0:
                        break;
                    case 1:
                        try {
                            Class clazz1 = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                            String minAppKyhdqKey = MinAppConfig.getMinAppIdKYHDQ(mContext);
                            Intent intent = new Intent(mContext, clazz1);
                            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            intent.putExtra("minAppKey", minAppKyhdqKey);
                            intent.putExtra("minAppIcon", "");
                            intent.putExtra("minAppName", "客源互动圈");
                            mContext.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds a minimal CusListEntity for screens that expect a list entity (viewing, sharing,
     * demand form). It copies name, sex, source, status, access and speed-pin states and both
     * phone lists from the customer worker, plus this screen's cid; every other field keeps its
     * default. cusDetailBean and its customer worker must be loaded.
     */
    private CusListEntity clientChild() {
        CusListEntity cusListEntity = new CusListEntity();
        CustomerWorkerBean customerWorker = cusDetailBean.getCustomerWorker();
        cusListEntity.setUserName(customerWorker.getUserName());
        cusListEntity.setUserSex(customerWorker.getUserSex());
        cusListEntity.setCsFrom(customerWorker.getCsFrom());
        cusListEntity.setCsStatus(customerWorker.getCsStatus());
        cusListEntity.setAccessPhoneStatus(customerWorker.getAccessPhoneStatus());
        cusListEntity.setSpeedPinStatus(customerWorker.getSpeedPinStatus());
        cusListEntity.setCid(cid);
        cusListEntity.setPhoneNumbers(customerWorker.getPhoneNumbers());
        cusListEntity.setAreaPhoneNumbers(customerWorker.getAreaPhoneNumbers());
        return cusListEntity;
    }

    /**
     * @param options1 第一组选择结果，日期的位置
     * @param options2 第二组选择结果，小时
     * @param options3 第三组选择结果，0 为整点，其余为半点
     * @param format   时间的格式：1-YYYY-MM-DD HH:mm ；其余-YYYY年MM月DD日 HH:mm
     */
    private String getTime(int options1, int options2, int options3, int format) {
        // Formats the picker choice: options1 indexes options1Items for the date, options2 is the
        // hour and options3 picks the minutes. Example with format 1: month 3, day 5, hour 9 and
        // options3 1 give "year-03-05 09:30"; format 2 gives "year年03月05日 09:30".
        DataFormat dataFormat = options1Items.get(options1);
        StringBuilder time = new StringBuilder();
        String month;
        // A null date row leaves the date part empty, so the result starts with a space, for
        // example " 09:30".
        if (dataFormat == null) {
            month = "";
        } else {
            int mon = dataFormat.getMonth();
            month = mon + "";
            if (mon < 10) {
                month = "0" + month;
            }

            int day = dataFormat.getDay();
            String days = day + "";
            if (day < 10) {
                days = "0" + days;
            }

            if (format == 1) {
                time.append(dataFormat.getYear()).append("-").append(month).append("-").append(days).toString();
            } else {
                time.append(dataFormat.getYear()).append("年").append(month).append("月").append(days).append("日").toString();
            }
        }

        String dh = options2 + "";
        if (options2 < 10) {
            dh = "0" + dh;
        }
        // Any options3 other than 0 means half past, so only the first two picker entries are
        // meaningful.
        String dm = options3 == 0 ? "00" : "30";
        return time.append(" ").append(dh).append(":").append(dm).toString();
    }

    /**
     * 保存日程
     */
    private void saveSchedule() {
        // Saves the plan with seconds appended, so followupTime must come from getTime format 1.
        // Example: "year-03-05 09:30" is sent as "year-03-05 09:30:00". Reads cusBean.getCid(), so
        // cusBean must be loaded.
        String apiUrl = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/saveSchedule";
        Map<String, String> map = new HashMap<>();
        map.put("cid", cusBean.getCid());
        map.put("beginTime", followupTime + ":00");
        map.put("scheduleType", "2");
        map.put("systemType", "1");

        NetworkTask.getInstance().OkHttpNoteApi(apiUrl, map, new FastJsonCallback(CustomerDetailBranchWashActivity.this, apiUrl, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast("设置计划成功，具体日程信息可在“日程管理”模块查看");
                } else {
                    ToastUtil.showSingletonToast(res.getErrorInfo());
                }
            }

            @Override
            public void _onError(String erroinfo) {
                ToastUtil.showSingletonToast(erroinfo);
            }

        });
    }

    /**
     * Rounds now up to the next half hour and finds the matching picker row; options1Items must
     * already be filled. Minutes below 30 become :30 of the same hour; 30 or more become :00 of
     * the next hour. Examples: 14:10 gives hour 14 and index 1, 14:45 gives 15 and index 0, 23:50
     * gives 0 and 0 with tomorrow's date.
     */
    private void setStartTime() {
        Date date = new Date();
        startTimeShow = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
        timeInt = new int[6];
        timeInt[0] = Integer.valueOf(startTimeShow.substring(0, 4));//year
        timeInt[1] = Integer.valueOf(startTimeShow.substring(4, 6));//month
        timeInt[2] = Integer.valueOf(startTimeShow.substring(6, 8));//day
        timeInt[3] = Integer.valueOf(startTimeShow.substring(8, 10));//小时
        timeInt[4] = Integer.valueOf(startTimeShow.substring(10, 12));//分钟
        timeInt[5] = Integer.valueOf(startTimeShow.substring(12, 14));//秒
        if (timeInt[4] < 30) {
            timeInt[4] = 30;
        } else {
            timeInt[4] = 0;
            timeInt[3] += 1;
            if (timeInt[3] > 23) {
                timeInt[3] = 0;
                // At the hour wrap the date is taken from now plus 24 hours, which moves year,
                // month and day together across month and year ends.
                String nextDay = new SimpleDateFormat("yyyyMMdd").format(new Date(date.getTime() + 24L * 60 * 60 * 1000));
                timeInt[0] = Integer.valueOf(nextDay.substring(0, 4));
                timeInt[1] = Integer.valueOf(nextDay.substring(4, 6));
                timeInt[2] = Integer.valueOf(nextDay.substring(6, 8));
            }
        }
        selectTimeInt = new int[3];//日期下标、小时、半点
        // Every row whose year, month and day match overwrites the index, so the last match wins;
        // with no match the date index stays 0.
        for (int i = 0; i < options1Items.size(); i++) {
            DataFormat timeFormat = options1Items.get(i);
            if (timeInt[0] == timeFormat.getYear() && timeInt[1] == timeFormat.getMonth() && timeInt[2] == timeFormat.getDay()) {
                selectTimeInt[0] = i;
            }
        }
        selectTimeInt[1] = timeInt[3];//小时
        selectTimeInt[2] = timeInt[4] == 30 ? 1 : 0;//分钟
    }

    /**
     * Shows the remark-name editor prefilled with cusNameStr and the cursor at the end; outside
     * touch and back do not close it. Confirm rejects blank input and any name containing a
     * blocked word, naming every word found separated by "、" with the last separator cut by
     * substring; valid input goes to editName.
     */
    private void showEditFragment(final String cusNameStr) {
        mBaseDialogFragment = new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.cus_dialog_edit_name, new CustomListener() {
                    @Override
                    public void customLayout(View ll, final DialogFragment fragment) {
                        ImageView mIvClose = (ImageView) ll.findViewById(R.id.img_close);
                        ContainsEmojiEditText mTvContent = (ContainsEmojiEditText) ll.findViewById(R.id.tv_content);
                        mTvContent.setText(cusNameStr);
                        mTvContent.setSelection(mTvContent.getText().toString().length());

                        StringUtils.filterStringsWhithEmpty(mTvContent,50);


                        TextView mTvYes = (TextView) ll.findViewById(R.id.btn_yes);
                        //点击监听
                        mIvClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });
                        mTvYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                if (!TextUtils.isEmpty(mTvContent.getText().toString()) && mTvContent.getText().toString().trim().length() > 0) {
                                    List<String> mImportantList= StringUtils.onStringToList("猪,狗,病,逼,麻痹,傻逼,煞笔",",");
                                    StringBuffer sb = new StringBuffer();
                                    for (String str : mImportantList) {
                                        if (mTvContent.getText().toString().contains(str)) {
                                            sb.append(str);
                                            sb.append("、");
                                        }
                                    }
                                    if (!TextUtils.isEmpty(sb.toString())) {
                                        ToastUtil.showSingletonToast("备注名不能含有："+sb.toString().substring(0, sb.toString().length() - 1) +"，请修改",true);
                                        return;
                                    }
                                    editName(mTvContent.getText().toString());
                                } else {
                                    ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this,"请输入备注名");
                                }
                            }
                        });
                    }
                })//设置dialog布局文件
                .setCanceledOnTouchOutside(false)//点击外部是否可取消
                .setCanceledonKeyBack(false)//返回键是否可取消

                .create();
        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 修改客户备注名
     *
     * @param string 新的备注名
     */
    private void editName(final String string) {
        // Saves the remark name. On success it closes the editor, shows the name in the header and
        // writes it into the bean, so later header redraws keep it until the next load replaces
        // the bean. A failed response keeps the editor open for another try.
        showLoadingDialog();
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("cid", cid);
        requestParams.put("remarkName", string);
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/updateRemarkName";
        NetworkTask.getInstance().OkHttpNoteApi(url, requestParams, new FastJsonCallback(this, url, requestParams) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    mBaseDialogFragment.dismiss();
                    ToastUtil.showSingletonToasts("修改备注名成功");
                    top_text.setText(string);
                    if (null != cusDetailBean && null != cusDetailBean.getCustomerWorker()) {
                        cusDetailBean.getCustomerWorker().setRemarkName(string);
                    }
                } else {
                    ToastUtil.showToast(CustomerDetailBranchWashActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String e) {
                closeLoadDialog();
                ToastUtil.showToast(CustomerDetailBranchWashActivity.this, e);
            }
        });
    }

    /**
     * Tells the server the phone numbers were viewed; showTel calls it just before opening the
     * number list when the customer has numbers to show.
     */
    private void lookNumber() {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("cid", "" + cid);

        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/lookNumber";
        // Fire-and-forget call. A success result is not acted on, and each error shows a toast.
        NetworkTask.getInstance().OkHttpNoteApi(url, requestParams, new FastJsonCallback(this, url, requestParams) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                res.isSuccess();
            }

            @Override
            public void _onError(String e) {
                closeLoadDialog();
                ToastUtil.showToast(CustomerDetailBranchWashActivity.this, e);
            }
        });
    }

    /**
     * Shows the first requirement as "purpose | price | areas | type" with its matched-house
     * count, or the empty state when the bean or list is missing or empty. Type 3 hides the
     * matched-house link, in line with the onClick check that refuses sharing for type 3. Example:
     * 4 houses show 匹配4套 with the 4 in red.
     */
    private void initDemand() {
        if (cusDetailBean == null || cusDetailBean.getRequireList() == null || cusDetailBean.getRequireList().size() <= 0) {
            llDemandNoData.setVisibility(View.VISIBLE);
            llDemand.setVisibility(View.GONE);
            tvAllDemand.setVisibility(View.GONE);
            return;
        }
        llDemandNoData.setVisibility(View.GONE);
        llDemand.setVisibility(View.VISIBLE);

        if (cusDetailBean.getRequireList().size() > 0) {
            tvAllDemand.setVisibility(View.VISIBLE);
        } else {
            tvAllDemand.setVisibility(View.GONE);
        }
        RequireListBean mRequireListBean = cusDetailBean.getRequireList().get(0);
        if (mRequireListBean == null) {
            return;
        }
        if (mRequireListBean.getRequireType() == 3) {
            tvDemandHouse.setVisibility(View.GONE);
        } else {
            tvDemandHouse.setVisibility(View.VISIBLE);
        }
        tvDemand.setText(mRequireListBean.getObjectiveStr() + " | " + mRequireListBean.getPriceStr() + " | " + mRequireListBean.getCsCqPqNameStr() + " | " + mRequireListBean.getHouseTypeStr());
        int houseNum = 0;
        if (mRequireListBean.getHouseInfoList() != null) {
            houseNum = mRequireListBean.getHouseInfoList().size();
        }
        tvDemandHouse.setText(Html.fromHtml("匹配" + "<font color='#E03236'>" + houseNum + "</font>" + "套"));
    }

    /**
     * Opens an IM session with the customer's IM id; the header icon that leads here is shown only
     * when that id is non-empty.
     */
    private void sendMessage() {
        SessionHelper.startCluesP2PSessions(CustomerDetailBranchWashActivity.this, cusDetailBean.getYxId(), "", null, 1);
    }

    /**
     * A null or empty list shows the empty view and leaves the adapter's earlier rows in place
     * behind it; otherwise the list is handed to the adapter.
     */
    private void initDt(List<DongTaiBean> dongTaiList) {
        if (dongTaiList == null || dongTaiList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            rvDt.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            rvDt.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.addItems(dongTaiList, true);
            }
        }
    }

    /**
     * 提交录入跟进的内容
     */
    private void wenbenGenjin(final Dialog bl, String mContent) {
        // Saves a text follow-up, with isTop 1 when the pin box is checked and 0 otherwise. On
        // success the passed dialog closes, the keyboard hides and the detail and fragments reload
        // so the new entry appears; a failed response keeps the dialog and its text.
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("customerId", "" + cid);
        map.put("fwContent", "" + mContent);
        map.put("fwWorkerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("fwWorkerName", UserPreferenceUtils.getInstance(this).getWorkerName());
        map.put("cname", cusDetailBean.getCustomerWorker().getUserName());
        map.put("isTop", zhidingbtn.isChecked() ? "1" : "0");//1；置顶；0；不置顶
        map.put("type", "1");
        map.put("sex", cusDetailBean.getCustomerWorker().getUserSex() + "");
        String url = HostManage.getBaseUrl(CustomerDetailBranchWashActivity.this) + "/kyapi/followRecord/saveFollowRecord";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes results) {
                closeLoadDialog();
                if (results.isSuccess()) {
                    if (zhidingbtn.isChecked()) {
                        ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "录入跟进并设置置顶成功");
                    } else {
                        ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "录入跟进成功");
                    }
                    bl.dismiss();
                    SystemUtils.hideKeyBoard(CustomerDetailBranchWashActivity.this);
                    loadDetails(false);
                    refreshFragmentData();//刷新fragment的数据
                } else {
                    ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, results.getErrorInfo());
                }
            }

            @Override
            public void _onError(String e) {
                closeLoadDialog();
                ToastUtil.showToast(CustomerDetailBranchWashActivity.this, e);
            }
        });
    }


    /**
     * Single click handler for every view registered in this class, branching on the view id. Most
     * branches log an analytics event with the customer's star, risk, stage and online state
     * first, and only when the bean is loaded, then open another screen or start a request.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int viewId = v.getId();
        //返回
        if (viewId == R.id.left_btn) {
            onBackPressed();
        //点击右上角小按钮，弹出操作列表
        } else if (viewId == R.id.morebtn) {

            // The event is logged only with a loaded bean; the menu toggles regardless.
            if (cusDetailBean != null) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A70464512", params);
            }

            // The more-menu and its mask are shown and hidden together; opening also hides the
            // keyboard, and tapping the mask or opening the keyboard closes both.
            if (moreLayout.getVisibility() == View.VISIBLE) {
                moreLayout.setVisibility(View.GONE);
                root.setVisibility(View.GONE);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
                root.setVisibility(View.VISIBLE);
                SystemUtils.hideKeyBoard(this);
            }

        //遮罩
        } else if (viewId == R.id.root) {
            ToastUtil.showSingletonToast("");
            if (moreLayout.getVisibility() == View.VISIBLE) {
                moreLayout.setVisibility(View.GONE);
                root.setVisibility(View.GONE);
            }

        //前往权限设置
        } else if (viewId == R.id.tv_goto_access) {
            showAccess();

        //弹出快捷操作列表
        } else if (viewId == R.id.right_btn) {

            // The shortcut menu needs a loaded customer worker. Its contents come from three
            // choices: 2 when both time fields are non-zero else 1, star type 2 when starred else
            // 1, and 2 when cusBean has a WeChat view id else 1; the VIP flag is true only when
            // cusBean exists and getHaveVip() is 1.
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            } else if (cusDetailBean != null) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A44420864", params);
            }

            int type = 1;
            if (cusDetailBean != null && cusDetailBean.getCustomerWorker() != null && cusDetailBean.getCustomerWorker().getSignStarNumber() == 1) {
                type = 2;
            }
            int isshowWulue = 1;

            if (cusBean == null || TextUtil.isEmptyContent(cusBean.getWxViewId())) {
                isshowWulue = 1;
            } else {
                isshowWulue = 2;
            }

            if (cusDetailBean.getLookTimeMoreThen() != 0 && cusDetailBean.getLukeTimeMoreThen() != 0) {
                if (cusBean == null) {
                    CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getNewCusDetailListShortCut(2, type, isshowWulue, false), new MyCusShortcutListener());
                } else {
                    CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getNewCusDetailListShortCut(2, type, isshowWulue, cusBean.getHaveVip() == 1 ? true : false), new MyCusShortcutListener());

                }

            } else {

                if (cusBean == null) {
                    CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getNewCusDetailListShortCut(1, type, isshowWulue, false), new MyCusShortcutListener());
                } else {
                    CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getNewCusDetailListShortCut(1, type, isshowWulue, cusBean.getHaveVip() == 1 ? true : false), new MyCusShortcutListener());
                }

            }

        //跟进
        } else if (viewId == R.id.tw_genjin) {

            if (cusDetailBean != null) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A75030528", params);
            }

            // The result returns to onActivityResult under RESOULT_TW, which starts the upload
            // service for the new entry.
            Intent intent_genjin = new Intent(this, TWActivity.class);
            intent_genjin.putExtra("cid", cid);
            startActivityForResult(intent_genjin, RESOULT_TW);
        //添加贾方
        } else if (viewId == R.id.addjiafang) {

            if (cusDetailBean != null) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A70340352", params);
            }

            Intent intent_jiafang = new Intent(this, AddJiaFangActivity.class);
            intent_jiafang.putExtra("cid", cid);
            startActivity(intent_jiafang);
        //计划跟进
        } else if (viewId == R.id.jihua_genjin) {
            if (cusDetailBean != null) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A22494464", params);
            }
            // Index 7 of this list is treated as today and gets the "今天" label here; the
            // preselected first-column option comes from setStartTime.
            options1Items = DateUtil.dataFormatList(-7, 16);
            options1Items.get(7).setCurrentDay("今天");
            // Hours come from DateUtil and the minutes are two half-hour entries, matching
            // getTime, where index 0 is :00 and any other index :30.
            options2Items = DateUtil.getHourDay();
            options3Items.clear();
            options3Items.add("00");
            options3Items.add("30");
            // setStartTime fills selectTimeInt, and setSelectOption below reads it, so this call
            // must come before the builder.
            setStartTime();
            // Confirm saves the plan at once with format 1; the remark path formats with format 2
            // and passes the time and cusBean to FollowupPlanRemarkActivity instead of saving
            // here.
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
                    .setLineSpacingMultiplier(2f)
                    .setDividerColor(getResources().getColor(R.color.C6_line))
                    .setOnFollowupDialogListener(new MyFollowupPlanTimeDialog.OnFollowupDialogListener() {
                        @Override
                        public void OnConfirm(int[] optionList) {
                            followupTime = getTime(optionList[0], optionList[1], optionList[2], 1);
                            saveSchedule();
                        }

                        @Override
                        public void OnCancel() {
                        }

                        @Override
                        public void OnRemark(int[] optionList) {
                            followupTime = getTime(optionList[0], optionList[1], optionList[2], 2);
                            Intent intent = new Intent(CustomerDetailBranchWashActivity.this, FollowupPlanRemarkActivity.class);
                            intent.putExtra("time", followupTime);
                            intent.putExtra("cusBean", cusBean);
                            startActivity(intent);
                        }
                    })
                    .build();

            timePickerView.setNPicker(options1Items, options2Items, options3Items);
            timePickerView.show();
        //添加带看
        } else if (viewId == R.id.add_daikan) {
            // Recording a viewing first asks for the requirement count: "0" offers to open the
            // requirement form (event 1 is the confirm button), any other answer opens
            // AddDaikanActivity with the entity from clientChild. Without a loaded bean only a
            // toast appears.
            if (cusDetailBean != null) {

                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");

                DSAgent.onEvent("A00363776", params);

                Map<String, String> params2 = new HashMap<>();
                params2.put("cid", cusDetailBean.getCustomerWorker().getCid());
                String url = HostManage.getBaseUrl(this) + "/kyapi/clientRequire/getRequireCount";

                NetworkTask.getInstance().OkHttpNoteApi(url, params2, new FastJsonCallback(this, url, params2) {

                    @Override
                    public void onResponse(HttpRes response) {

                        if (response.isSuccess()) {
                            if ("0".equals(response.getData())) {
                                BasicMyDialog basicDialog = new BasicMyDialog(CustomerDetailBranchWashActivity.this);
                                basicDialog.setCancelable(false);
                                basicDialog.setEanbleBackKey(true);
                                basicDialog.setMsg("该客户无需求，无法录带看，请先完善客户需求");//内容
                                basicDialog.setCancelText("取消");
                                basicDialog.setCancelTextColor(Color.parseColor("#333333"));
                                basicDialog.setOkText("立即完善");
                                basicDialog.setOkTextColor(Color.parseColor("#E03236"));
                                basicDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                    @Override
                                    public void onClick(int event, BasicMyDialog dialog) {

                                        if (event == 1) {
                                            Intent intent = new Intent(CustomerDetailBranchWashActivity.this, NewAddCustomerActivity.class);
                                            intent.putExtra("pageType", 1);
                                            intent.putExtra("cid", cusDetailBean.getCustomerWorker().getCid());
                                            String userName = cusDetailBean.getCustomerWorker().getUserName();
                                            intent.putExtra("nameStr", TextUtils.isEmpty(userName) ? cusDetailBean.getCustomerWorker().getRemarkName() : userName);
                                            intent.putExtra("cusBean", clientChild());
                                            intent.putExtra("source", "2");
                                            startActivity(intent);
                                        }
                                    }
                                });
                                basicDialog.show();

                            } else {
                                Intent intent = new Intent(CustomerDetailBranchWashActivity.this, AddDaikanActivity.class);
                                intent.putExtra("cusBean", clientChild());
                                intent.putExtra("hasBeiWanPage", 1);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtil.showToast(CustomerDetailBranchWashActivity.this, response.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        ToastUtil.showToast(CustomerDetailBranchWashActivity.this, errorMsg);
                    }
                });

            } else {
                ToastUtil.showSingletonToasts("客户详情获取失败");
            }

        //拨打电话
        } else if (viewId == R.id.btn_call) {
            // The clicked id is passed on so showTel can log the matching event after the
            // once-a-day notice.
            showTipsDialog(v.getId());
        //添加需求
        } else if (viewId == R.id.addXuqiu || viewId == R.id.tv_nodata_add_demand) {
            if (cusDetailBean != null) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");

                DSAgent.onEvent("A21998592", params);
            }

            // The requirement form opens with or without a loaded bean; pageType 1 and cid are its
            // only extras here.
            Intent intent_newrequest = new Intent(this, NewAddCustomerActivity.class);
            intent_newrequest.putExtra("pageType", 1);
            intent_newrequest.putExtra("cid", cid);
            startActivity(intent_newrequest);

        //分享合作
        } else if (viewId == R.id.addhezuo) {

            if (cusDetailBean != null) {

                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");

                DSAgent.onEvent("A56216320", params);
                //页面位于其他模块，按类名加载
                try {
                    Class<?> aClass = Class.forName("com.belrario.oa.client.activity.SendConnectActivity");
                    Intent intent_wxfx = new Intent(this, aClass);
                    intent_wxfx.putExtra("client", clientChild());
                    intent_wxfx.putExtra("pageType", 1);
                    intent_wxfx.putExtra("source", "customer");
                    startActivity(intent_wxfx);
                } catch (Exception e) {
                    // Any failure to load or start the sharing screen is swallowed and nothing is
                    // shown to the user.
                    return;
                }

            } else {
                ToastUtil.showSingletonToasts("客户详情获取失败");
            }
        //需求列表
        } else if (viewId == R.id.xuqiuList || viewId == R.id.tv_all_demand) {
            // The list button and the "all" link log different events, then both need a loaded
            // customer worker before opening the demand list.
            if (cusDetailBean != null && v.getId() == R.id.xuqiuList) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");

                DSAgent.onEvent("A82045440", params);
            }

            if (v.getId() == R.id.tv_all_demand) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(CustomerDetailBranchWashActivity.this).getWorkerId());
                DSAgent.onEvent("A76133632", params);
            }
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            Intent intent_demand = new Intent(this, DemandListActivity.class);
            intent_demand.putExtra("cid", cid);
            intent_demand.putExtra("cusSex", cusDetailBean.getCustomerWorker().getUserSex());
            intent_demand.putExtra("cusName", cusDetailBean.getCustomerWorker().getUserName());
            intent_demand.putExtra("viewHistoryCount", detailDkAndLupan != null ? detailDkAndLupan.getViewHistoryCount() : 0);
            startActivity(intent_demand);
        } else if (viewId == R.id.add_wmf) {
            // Opens the add-buyer screen only when both customer objects are loaded; otherwise the
            // tap does nothing.
            if (cusBean != null && cusDetailBean != null) {
                Intent intent_wmf = new Intent(this, AddWmfActivity.class);
                intent_wmf.putExtra("cid", cid);
                intent_wmf.putExtra("csSfz", cusBean.getCsSfz());
                intent_wmf.putExtra("cusName", cusDetailBean.getCustomerWorker().getUserName());
                startActivity(intent_wmf);
            }
        } else if (viewId == R.id.layout_upload_tips) {
            // Tapping the upload tip restarts uploading only while the service is not running, so
            // repeated taps do not start a second run.
            if (!isUploading()) {
                startUpload();
            }

        //如果有风险显示风险详情
        } else if (viewId == R.id.tv_name) {
            // The name is tappable only after initBasicInfo found risk status 1, which needs a
            // loaded bean, so the bean is read directly here.
            Map<String, String> params2 = new HashMap<>();
            params2.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            params2.put("cid", cusDetailBean.getCustomerWorker().getCid());
            params2.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            params2.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            params2.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            params2.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            DSAgent.onEvent("A57393408", params2);

            String str = getFengxianContent();
            if (TextUtils.isEmpty(str)) {
                ToastUtil.showSingletonToast(this, "暂无风险项");
                return;
            }

            basicDialog = new CusFxDialog(this, str);
            basicDialog.show();

        //编辑
        } else if (viewId == R.id.tv_edit) {

            // The delayed keyboard hide is posted only on the path that opened the edit screen,
            // 200 ms later on a new Handler.
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            } else if (cusDetailBean != null && cusDetailBean.getCustomerWorker() != null) {
                Intent intent = new Intent(this, EditCusInfoActivity.class);
                intent.putExtra("cid", cid);
                intent.putExtra("isLoadFromCid", true);
                startActivity(intent);

            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SystemUtils.hideKeyBoard(CustomerDetailBranchWashActivity.this);
                }
            }, 200);

        //下面的拨打电话
        } else if (viewId == R.id.telbtn) {
            // Opens the follow-up dialog with pageType 2 for cusBean and reloads the detail when
            // the dialog reports its dismissal, so a new follow-up shows up.
            if (cusBean == null) {
                ToastUtil.showSingletonToast(this, "客户信息加载中，请稍后...");
                return;
            }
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
            addGenJInDialogFragment.show(getSupportFragmentManager(), "CustomerDetailBranchWashActivity");

        } else if (viewId == R.id.tv_wx_copy) {
            // Without a WeChat link this opens the linking screen from cusBean; with a link it
            // copies the nickname and then calls CommonUtils.getWechatApi.
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            if (TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getWxViewId())) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                DSAgent.onEvent("A83430144", params);

                Intent future = new Intent(this, ContactWxActivity.class);
                future.putExtra("kcwId", cusBean.getId());
                future.putExtra("glPageType", 1);
                future.putExtra("cId", cusBean.getCid());
                future.putExtra("isShowGl", true);
                startActivity(future);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                DSAgent.onEvent("A37282304", params);
                CommonUtils.copy(this, cusDetailBean.getCustomerWorker().getNickName());

                CommonUtils.getWechatApi(this);
            }
        } else if (viewId == R.id.layout_glwx) {
            Map<String, String> params = new HashMap<>();
            params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            DSAgent.onEvent("A83430144", params);

            Intent future = new Intent(this, ContactWxActivity.class);
            future.putExtra("kcwId", cusBean.getId());
            future.putExtra("glPageType", 1);
            future.putExtra("cId", cusBean.getCid());
            future.putExtra("isShowGl", true);
            startActivity(future);
        } else if (viewId == R.id.right_im) {
            // Taps are ignored while the icon is hidden, so IM opens only after loadDetails found
            // IM permission and an IM id.
            if (ivMessage.getVisibility() == View.VISIBLE) {
                if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                    ToastUtil.showSingletonToast("客户信息获取失败");
                    return;
                }
                Map<String, String> params4 = new HashMap<>();
                params4.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                DSAgent.onEvent("A72443904", params4);
                sendMessage();
            }

        } else if (viewId == R.id.tv_demand_house) {
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            Map<String, String> params1 = new HashMap<>();
            params1.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            params1.put("cid", cid);
            DSAgent.onEvent("A34553600", params1);
            // Only the first requirement is used: type 3 is refused with a toast, other types open
            // sharing with its id, cid and type; with no requirement only the event is logged.
            if (cusDetailBean.getRequireList() != null && cusDetailBean.getRequireList().size() > 0) {
                RequireListBean requireListBean1 = cusDetailBean.getRequireList().get(0);
                if (requireListBean1.getRequireType() == 3) { //新房需求不能从客源分享房源
                    ToastUtil.showSingletonToast(mContext, "购新房需求暂不支持从客源分享房源给客户");
                    return;
                }
                Intent shareIntent = new Intent(this, ShareHouseListActivity.class);
                shareIntent.putExtra("requireId", requireListBean1.getId());
                shareIntent.putExtra("cid", requireListBean1.getCid());
                shareIntent.putExtra("wxName", cusDetailBean.getCustomerWorker().getNickName());
                shareIntent.putExtra("requireType", requireListBean1.getRequireType());
                shareIntent.putExtra("require", requireListBean1);
                startActivity(shareIntent);
            }

        } else if (viewId == R.id.tv_all_dt) {

            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            Map<String, String> params2 = new HashMap<>();
            params2.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            DSAgent.onEvent("A75767296", params2);
            String userName1 = cusDetailBean.getCustomerWorker().getRemarkName();
            String name = TextUtils.isEmpty(userName1) ? cusDetailBean.getCustomerWorker().getUserName() : userName1;
            Intent intent_dt = new Intent(CustomerDetailBranchWashActivity.this, AllCusDongTaiActivity.class);
            intent_dt.putExtra("cid", cid);
            intent_dt.putExtra("cName", name);
            intent_dt.putExtra("cusDetailBean", cusDetailBean); //用到基本信息.
            startActivity(intent_dt);

        } else if (viewId == R.id.tv_genjin) { //跟进
            // This id leads to the interaction circle publish check, not to a follow-up entry.
            checkHDQStatus();

        } else if (viewId == R.id.tv_wxT) { //微信昵称

            // Copies the nickname when present, then opens house selection for sharing:
            // requirement type 3 goes to the new-house page without parameters, other types pass
            // the first requirement's id and type, and no requirement passes only cid. maxCount 5
            // goes to the selector.
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }

            if (!TextUtils.isEmpty(cusDetailBean.getCustomerWorker().getNickName())) {
                CommonUtils.copy(this, cusDetailBean.getCustomerWorker().getNickName());
                ToastUtil.showSingletonToast(this, "微信昵称已复制");
            }

            if (cusDetailBean.getRequireList() != null && cusDetailBean.getRequireList().size() > 0) {
                RequireListBean requireListBean = cusDetailBean.getRequireList().get(0);
                if (requireListBean == null) {
                    ToastUtil.showSingletonToast("客户信息获取失败");
                    return;
                }
                if (requireListBean.getRequireType() == 3) {
                    ARouter.getInstance().build("/main/app/xf/main")
                            .navigation(mContext);
                    return;
                }
                ARouter.getInstance().build("/esf/main")
                        .withSerializable("houseSelectType", HouseSelectType.HOUSE_SHARE)
                        .withInt("maxCount", 5)
                        .withInt("pageType", 1)
                        .withInt("im_add_house", 1)
                        .withInt("requireType", requireListBean.getRequireType())
                        .withString("requireId", requireListBean.getId())
                        .withString("cid", requireListBean.getCid())
                        .navigation((Activity) mContext);
            } else {

                ARouter.getInstance().build("/esf/main")
                        .withSerializable("houseSelectType", HouseSelectType.HOUSE_SHARE)
                        .withInt("maxCount", 5)
                        .withInt("pageType", 1)
                        .withInt("im_add_house", 1)
                        .withString("cid", cusDetailBean.getCustomerWorker().getCid())
                        .navigation((Activity) mContext);


            }

        //跟进同事说明
        } else if (viewId == R.id.tv_gjts_instructions) {

            BasicMyDialog dialog1 = new BasicMyDialog(this);
            dialog1.setCancelable(false);
            dialog1.setEanbleBackKey(true);
            dialog1.setMytitle("跟进同事说明");
            dialog1.setMsg("展示客户当前已被xx个同事录入系统。");
            dialog1.setSingleBtn(true);
            dialog1.setOkText("我知道了");
            dialog1.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int event, BasicMyDialog dialog) {
                }
            });
            dialog1.show();
        } else if (viewId == R.id.tv_kfts_instructions) {
            BasicMyDialog dialog2 = new BasicMyDialog(this);
            dialog2.setCancelable(false);
            dialog2.setEanbleBackKey(true);
            dialog2.setMytitle("看房套数说明");
            dialog2.setMsg("展示客户当前在本平台被带看的房源总数，包括被同事带看及本人带看。");
            dialog2.setSingleBtn(true);
            dialog2.setOkText("我知道了");
            dialog2.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int event, BasicMyDialog dialog) {
                }
            });
            dialog2.show();

        } else if (viewId == R.id.tv_llxq_enters) {
            // Calls the no-argument showTipsDialog, which only explains the figure, unlike the
            // overload that takes a view id and guards the call flow.
            showTipsDialog();
        } else if (viewId == R.id.kehu_close_tip) {
            cusdetailtipslayout.setVisibility(View.GONE);
        } else if (viewId == R.id.zhekoushuominView) {
            // The upper and lower hints are joined by two HTML line breaks, and String.replace
            // colors every occurrence of the red text, not only the first. customerDiscount is
            // read directly here.
            BasicMyDialog dialog = new BasicMyDialog(this);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            StringBuffer sb = new StringBuffer();
            sb.append(customerDiscount.getHintUp()).append("<br>").append("<br>").append(customerDiscount.getHintDown());
            String uploadRedContent = customerDiscount.getRedContent();
            String content = sb.toString();
            if (!TextUtils.isEmpty(uploadRedContent) && content.contains(uploadRedContent)) {
                content = content.replace(uploadRedContent, "<font color='#E03236'>" + uploadRedContent + "</font>");
            }
            dialog.setHtmlMsg(content);
            dialog.setTextGravity(Gravity.LEFT);
            dialog.setMytitle("折扣说明");
            dialog.setSingleBtn(true);
            dialog.setOkText("我知道了");
            dialog.show();

        //下一个客户
        } else if (viewId == R.id.btn_washfollow_next) {
            // Next is refused at the last index or after washEndTime; otherwise the next position
            // is checked on the server before switching. Example: 5 customers and curPosition 4
            // give the last-customer toast, curPosition 2 checks position 3.
            if (curPosition >= cusList.size() - 1) {
                ToastUtil.showSingletonToasts("当前已是最后一个客户");
                return;
            } else {
                if (washEndTime != 0 && System.currentTimeMillis() > washEndTime) {
                    ToastUtil.showSingletonToasts("洗客时间已结束");
                } else {
                    checkCustomerWashedToday(1, curPosition + 1);
                }
            }
        //复制
        } else if (viewId == R.id.btn_washfollow_copy) {
            // Copy (type 3) and follow-up (type 2) act on the current customer and are refused
            // once washEndTime has passed.
            if (washEndTime != 0 && System.currentTimeMillis() > washEndTime) {
                ToastUtil.showSingletonToasts("洗客时间已结束");
            } else {
                checkCustomerWashedToday(3, curPosition);
            }
        } else if (viewId == R.id.btn_washfollow_genjin) {
            if (washEndTime != 0 && System.currentTimeMillis() > washEndTime) {
                ToastUtil.showSingletonToasts("洗客时间已结束");
            } else {
                checkCustomerWashedToday(2, curPosition);
            }
        } else if (viewId == R.id.tv_llq_num) {
            ARouter.getInstance()
                    .build("/app/CommonWebActivity")
                    .withString("url", HostManage.getBaseUrl(this) + "/kyapi/customerWorker/toLeleQuan?cid=" + cid)
                    .navigation();
        } else if (viewId == R.id.tv_jsyj) {
            // Opens the collaboration mini app with the display name (falling back to the user
            // name) and the last area phone as JSON, Base64-encoded into the page query. A missing
            // mini app class is printed and nothing opens.
            try {
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("khxm", TextUtils.isEmpty(cusBean.getShowName()) ? cusBean.getUserName() : cusBean.getShowName());
                if (cusBean.getAreaPhoneNumbers() != null && cusBean.getAreaPhoneNumbers().size() != 0) {
                    paramsMap.put("sjhm", cusBean.getAreaPhoneNumbers().get(cusBean.getAreaPhoneNumbers().size() - 1));
                }
                Class<?> aClass = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                Intent intent1 = new Intent(this, aClass);
                intent1.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent1.putExtra("minAppKey", MinAppConfig.getMinAppIdSHXZPT(this));
                intent1.putExtra("minAppIcon", "");
                intent1.putExtra("minAppPage", "/countForm.html?params=" + Base64.encode(JSON.toJSONString(paramsMap).getBytes()));
                intent1.putExtra("minAppName", "交易协作平台");
                startActivity(intent1);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (viewId == R.id.layout_kfCount) {//看房套数
            // The guest-info sheet is not offered in wash mode.
            if (washFollow == 1) {
                return;
            }
            selectGuestInfo();
        }
    }


    /**
     * Fetches the guest info for cid (entrust, invite and register parts) and shows it through
     * showKfInfo; a failed response or network error only toasts.
     */
    private void selectGuestInfo() {
        showLoadingDialog();
        final String url = HostManage.getBaseUrl(this) + "/kyapi/worker/selectGuestInfo";
        final Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,
                url, params) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    GuestInfo mGuestInfo = JSON.parseObject(res.getData(), GuestInfo.class);
                    showKfInfo(mGuestInfo);
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }
            }
        });

    }

    /**
     * Bottom sheet with three rows from GuestInfo; a missing part or empty showName shows "暂无",
     * and for the entrust and invite rows reveals the add or invite button. Call and IM icons
     * appear only when the entrust belongs to another worker, the revoke link for any entrust, and
     * one fixed worker id hides all three. A null GuestInfo keeps the layout defaults.
     */
    private void showKfInfo(GuestInfo mGuestInfo) {
        new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.view_cus_guest_info_dialog, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment mFragment) {
                        ImageView cancelBtn = view.findViewById(R.id.cancel_btn);
                        TextView tvGuize = view.findViewById(R.id.tv_guize);
                        TextView tvLkf = view.findViewById(R.id.tv_lkf);
                        TextView tvApp = view.findViewById(R.id.tv_app);

                        TextView btnYqxz = view.findViewById(R.id.btn_yqxz);
                        TextView tvWmf = view.findViewById(R.id.tv_wmf);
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

                        tvGuize.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                new BaseDialogFragment.Builder(CustomerDetailBranchWashActivity.this)
                                        .setLayoutRes(R.layout.cus_dialog_guize_wmf, new CustomListener() {
                                            @Override
                                            public void customLayout(View v, final DialogFragment fragment) {
                                                TextView tvYes = v.findViewById(R.id.btn_yes);
                                                tvYes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        DSAgent.onClickView(v);
                                                        fragment.dismiss();
                                                    }
                                                });
                                            }
                                        }).setCanceledOnTouchOutside(false)
                                        .setCanceledonKeyBack(false)
                                        .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                            }
                        });

                        btnYqxz.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                String useWorkid = UserPreferenceUtils.getInstance(CustomerDetailBranchWashActivity.this).getWorkerId();
                                String url = HostManage.getBaseUrl(CustomerDetailBranchWashActivity.this) + "/wechat/invite/toInvite/?userName=" + useWorkid + "&userType=1&sourceType=7";
                                ARouter.getInstance().build("/main/app/invitationregistration").withString("url", url).navigation();
                            }
                        });

                        tvChexiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // entrustStatus 2 blocks a second revoke request with a toast; any
                                // other status closes the sheet and opens the revoke screen with
                                // name, worker and entrust id.
                                if (mGuestInfo.entrustInfo.entrustStatus == 2) {
                                    ToastUtil.showSingletonToasts("该委买方正在撤销中，无需重复申请");
                                } else {
                                    mFragment.dismiss();
                                    Intent intent = new Intent(CustomerDetailBranchWashActivity.this, CancelEntrustWorkerActivity.class);
                                    intent.putExtra("cusName", mGuestInfo.entrustInfo.customerName);
                                    intent.putExtra("workerName", mGuestInfo.entrustInfo.showName);
                                    intent.putExtra("id", mGuestInfo.entrustInfo.entrustId);
                                    startActivity(intent);
                                }
                            }
                        });

                        btnAddWmf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mFragment.dismiss();
                                Intent intent = new Intent(CustomerDetailBranchWashActivity.this, AddWmfActivity.class);
                                intent.putExtra("cid", cid);
                                intent.putExtra("csSfz", cusBean.getCsSfz());
                                intent.putExtra("cusName", cusDetailBean.getCustomerWorker().getUserName());
                                startActivity(intent);
                            }
                        });

                        imgCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                if (!TextUtils.isEmpty(mGuestInfo.entrustInfo.phones)) {
                                    CommonUtils.call(CustomerDetailBranchWashActivity.this, mGuestInfo.entrustInfo.phones);
                                } else {
                                    ToastUtil.showSingletonToasts("电话为空");
                                }
                            }
                        });

                        imgIm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mFragment.dismiss();
                                SessionHelper.startP2PSession(CustomerDetailBranchWashActivity.this, mGuestInfo.entrustInfo.workerNo);
                            }
                        });

                        if (mGuestInfo != null) {
                            if (mGuestInfo.entrustInfo == null || TextUtils.isEmpty(mGuestInfo.entrustInfo.showName)) {
                                tvWmf.setText("暂无");
                                btnAddWmf.setVisibility(View.VISIBLE);
                            } else {
                                tvWmf.setText(mGuestInfo.entrustInfo.showName);
                                if (!UserPreferenceUtils.getInstance(CustomerDetailBranchWashActivity.this).getWorkerId().equals(mGuestInfo.entrustInfo.workerId)) {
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
                            if (mGuestInfo.inviteInfo == null || TextUtils.isEmpty(mGuestInfo.inviteInfo.showName)) {
                                tvApp.setText("暂无");
                                btnYqxz.setVisibility(View.VISIBLE);
                            } else {
                                tvApp.setText(mGuestInfo.inviteInfo.showName);
                            }
                            if (mGuestInfo.registerInfo == null || TextUtils.isEmpty(mGuestInfo.registerInfo.showName)) {
                                tvLkf.setText("暂无");
                            } else {
                                tvLkf.setText(mGuestInfo.registerInfo.showName);
                            }

                        }

                    }
                }).setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * type：1 切换到该位置的客户，2 打开跟进弹窗，3 复制客户号码
     */
    private void checkCustomerWashedToday(final int type, final int position) {
        // Asks the server whether the customer at position was washed today, then acts by type: 1
        // switches to it, 2 opens the follow-up dialog, 3 copies its number. washFlag is "false"
        // for type 1 and "true" otherwise; types 2 and 3 also send logType 54 or 53, the name
        // (showName, else userName) and csbh. A network error only closes the loading dialog.
        showLoadingDialog();
        final CusListEntity bean = cusList.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("workerId", insertWorkerId);
        params.put("cid", bean.getCid());
        params.put("washFlag", (type != 1) + "");
        if (type == 2) {
            params.put("logType", "54");
        } else if (type == 3) {
            params.put("logType", "53");
        }
        if (type != 1) {
            params.put("cname", TextUtils.isEmpty(bean.getShowName()) ? bean.getUserName() : bean.getShowName());
            params.put("csbh", bean.getCsbh());
        }


        final String url = HostManage.getBaseUrl(this) + "/kyapi/customerWash/checkCustomerWashedToday";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,
                url, params) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    if ("true".equals(res.getData())) {
                        //今天已被洗过
                        if (type == 1) {
                            // Skipping moves on recursively, one request per washed customer, and
                            // stops at the list end or after washEndTime. Example: list size 5,
                            // positions 3 and 4 washed, start at 3: 3 is washed, 4 is checked, 4
                            // is washed and 4 + 1 >= 5, so the last-customer toast shows.
                            if (position + 1 >= cusList.size()) {
                                ToastUtil.showSingletonToasts("当前已是最后一个客户");
                                return;
                            }
                            if (washEndTime != 0) {
                                long curTime = System.currentTimeMillis();
                                if (curTime > washEndTime) {
                                    ToastUtil.showSingletonToasts("洗客时间已结束");
                                    return;
                                }
                            }
                            checkCustomerWashedToday(1, position + 1);
                        } else {
                            ToastUtil.showSingletonToasts("该客户今天已被他人洗过，不支持查看");
                        }
                    } else {
                        if (type == 3) {
                            // No numbers give a toast, several open the picker sheet, and exactly
                            // one is copied at once.
                            if (bean.getAreaPhoneNumbers() == null || bean.getAreaPhoneNumbers().size() == 0) {
                                ToastUtil.showSingletonToasts("客户没有留号码");
                            } else if (bean.getAreaPhoneNumbers().size() > 1) {
                                showCopyDialog(bean);
                            } else {
                                //复制电话到剪贴板
                                try {
                                    // Any exception while copying is turned into the failure toast
                                    // instead of propagating.
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    cmb.setText(bean.getAreaPhoneNumbers().get(0)); //将内容放入剪贴板
                                    ToastUtil.showSingletonToasts("号码复制成功");
                                } catch (Exception e) {
                                    ToastUtil.showSingletonToasts("号码复制失败");
                                }
                            }
                        } else if (type == 2) {
                            // The dialog receives the list bean, position, washFollow 1,
                            // insertWorkerId and whether a next customer exists (false at the last
                            // index). Its next callback repeats the end and time checks, then asks
                            // the server about that position with type 1.
                            AddGenJInDialogFragment df = new AddGenJInDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("pageType", 1);
                            bundle.putSerializable("cusListBean", bean);
                            bundle.putSerializable("position", position);
                            bundle.putInt("washFollow", 1);
                            bundle.putString("insertWorkerId", insertWorkerId);
                            if (position >= cusList.size() - 1) {
                                bundle.putBoolean("hasNext", false);
                            } else {
                                bundle.putBoolean("hasNext", true);
                            }
                            df.setArguments(bundle);
                            df.setNextCallback(new AddGenJInDialogFragment.NextCallback() {
                                @Override
                                public void nextPostion(int nextPostion) {
                                    if (nextPostion >= cusList.size()) {
                                        ToastUtil.showSingletonToasts("当前已是最后一个客户");
                                        return;
                                    }
                                    if (washEndTime != 0) {
                                        long curTime = System.currentTimeMillis();
                                        if (curTime > washEndTime) {
                                            ToastUtil.showSingletonToasts("洗客时间已结束");
                                            return;
                                        }
                                    }
                                    checkCustomerWashedToday(1, nextPostion);
                                }
                            });
                            df.show(getSupportFragmentManager(), "CustomerDetailBranchWashActivity");
                        } else if (type == 1) {
                            // The switch runs 500 ms later on a new Handler. cid and curPosition
                            // are updated first because loadDetails, the fragment and
                            // getCustomerDetailByCID all read cid; the last returns at once in
                            // wash mode, so cusBean is not replaced.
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
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 多电话复制到剪贴板
     */
    private void showCopyDialog(final CusListEntity bean) {
        // Lists every area phone number of bean; each row can copy its number to the clipboard or
        // start a call, and the cancel button closes the sheet.
        new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.fragment_copy_tel_dialog, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment fragment) {
                        ImageView cancelBtn = view.findViewById(R.id.cancel_btn);
                        TextView tvTitle = view.findViewById(R.id.tv_title);
                        ListView listView = view.findViewById(R.id.listview);
                        final CopyTelAdapter copyTelAdapter = new CopyTelAdapter(CustomerDetailBranchWashActivity.this, bean.getAreaPhoneNumbers());
                        listView.setAdapter(copyTelAdapter);
                        copyTelAdapter.setItemClickListener(new CopyTelAdapter.ItemClickListener() {
                            @Override
                            public void onCopyClick(int position, String phoneNumber) {
                                //复制电话到剪贴板
                                try {
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    cmb.setText(phoneNumber); //将内容放入剪贴板
                                    ToastUtil.showSingletonToasts("号码复制成功");
                                } catch (Exception e) {
                                    ToastUtil.showSingletonToasts("号码复制失败");
                                }
                            }

                            @Override
                            public void onCallClick(int position, String phoneNumber) {
                                CommonUtils.call(CustomerDetailBranchWashActivity.this, phoneNumber);
                            }
                        });
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });
                    }
                })
                .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Single-button explanation of the consultation figure, opened from tv_llxq_enters; no click
     * listener is attached.
     */
    private void showTipsDialog() {
        BasicMyDialog bmd = new BasicMyDialog(this);
        bmd.setCancelable(false);
        bmd.setEanbleBackKey(true);
        bmd.setMsg("展示客户近3个月在线上进线或咨询了xx个同事，数据实时更新。");
        bmd.setMytitle("进线咨询说明");
        bmd.setSingleBtn(true);
        bmd.setOkText("我知道了");
        bmd.show();

    }


    /**
     * Text follow-up dialog. The input turns bold once it holds non-blank text, cancel hides the
     * keyboard and closes, and confirm rejects blank text and otherwise submits through
     * wenbenGenjin, which closes the dialog only on success.
     */
    private void showGenJin() {
        new CommonPromptDialog.Builder(this)
                .setCancelOutside(false).setCancelKey(true)
                .setContentLRPadding(DensityUtil.dip2px(25))
                .setLayout(R.layout.dialog_genjin, new CommonPromptDialog.OnCommonPromptDialogListener() {
                    @Override
                    public void customLayout(View v, final Dialog dialog) {
                        final ContainsEmojiEditText editText = v.findViewById(R.id.edit);
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                editText.getPaint().setFakeBoldText(!TextUtil.isEmptyContent(s.toString()));
                            }
                        });
                        TextView tvLeft = v.findViewById(R.id.tv_left);
                        TextView tvRight = v.findViewById(R.id.tv_right);

                        tvLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                InputMethodManager imM = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                                if (imM != null) {
                                    imM.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                }
                                dialog.dismiss();
                            }
                        });
                        tvRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                String content = editText.getText().toString();
                                if (TextUtil.isEmptyContent(content)) {
                                    ToastUtil.showSingletonToast("跟进内容不能为空");
                                } else {
                                    InputMethodManager imM = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                                    if (imM != null) {
                                        imM.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                    }
                                    wenbenGenjin(dialog, content);
                                }

                            }
                        });
                    }
                })
                .builder()
                .show();
    }

    /**
     * The tip becomes visible at once, before the service recounts, and the service starts only
     * when it is not already running, so a second return does not start another run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESOULT_TW && resultCode == RESULT_OK) {
            mLayoutUploadTips.setVisibility(View.VISIBLE);
            if (!isUploading()) {
                startUpload();
            }
        } else if (requestCode == RESOULT_KYHDQ && resultCode == RESULT_OK) {
            toKyhdq();
        }
    }

    // 解除微信
    private void optionWx() {
        // Unlinks the WeChat view with status 2 and source 0, using cusBean's view id or, when
        // cusBean is null, the intent viewId; with neither it does nothing. On success it posts
        // 'cusmore_gl_wx', reloads both customer records and the browse tab and hides the WeChat
        // icon at once. cusDetailBean must be loaded.
        if (cusBean == null && TextUtils.isEmpty(viewId)) {
            return;
        }
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/kyapi/wxView/bindWxView";
        Map params = new HashMap<>();
        params.put("source", "0");
        params.put("status", "2");
        if (cusBean == null) {
            params.put("viewId", viewId);
        } else {
            params.put("viewId", cusBean.getWxViewId());
        }
        params.put("kcwId", cusDetailBean.getCustomerWorker().getId());
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("解除成功");
                    EventBus.getDefault().post("cusmore_gl_wx");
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
     * 获取事件
     */
    @Override
    public void onEvent(String event) {
        // Reacts to EventBus string events: reloads after a list change, collapses the app bar,
        // turns header scrolling on or off, recounts uploads after a commit, opens IM, or closes
        // the screen. Strings without a branch are ignored, including 'cusmore_gl_wx' posted by
        // optionWx.
        if (event.equals("cusmore_to_cuslist")) {
            loadDetails(false);
            getCustomerDetailByCID();
        } else if (event.equals("cusmore_detail_shouqi")) {
            appBarLayout.setExpanded(false);
        } else if (event.equals("cusmore_detail_gundong")) {
            XiongXuGundong();
        } else if (event.equals("cusmore_detail_jinzhi_gundong")) {
            jinZhiGundong();
        } else if (event.equals("cusmore_tw_upload_commit")) {
            loadDetails(false);
            hasUpload();
            hasDeleteFile();
        } else if (event.equals("cusmore_to_im")) {
            if (!TextUtil.isEmptyContent(cusDetailBean.getYxId())) {
                SessionHelper.startP2PSession(this, cusDetailBean.getYxId());
            }
        } else if (event.equals("cusmore_wx_list")) {
            finish();
        }
    }

    /**
     * 判断图文跟进失败的数据中是否还有图片删除失败的数据
     */
    private void hasDeleteFile() {
        // Counts failed uploads for cid whose images were removed from the gallery and, when any
        // exist, shows a notice with that count. Pressing the button (which 1) deletes those rows,
        // so the notice does not come back for them.
        List list = TwDBUtils.getAllFailedData(this, cid);
        if (list != null && list.size() > 0) {
            BasicMyDialog basicMyDialog = new BasicMyDialog(this);
            basicMyDialog.setCancelable(false);
            basicMyDialog.setEanbleBackKey(true);
            basicMyDialog.setMsg(list.size() + "条图文跟进因图片从相册删除上传失败，请提交新的图文跟进内容");
            basicMyDialog.setSingleBtn(true);
            basicMyDialog.setOkText("确定");
            basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog basicMyDialog) {
                    if (which == 1) {
                        TwDBUtils.deleteFailedData(CustomerDetailBranchWashActivity.this, cid);
                    }
                }
            });
            basicMyDialog.show();
        }
    }

    /**
     * 播放视频
     */
    private void playVideo(String videoPath, final int postion, final int type, final String dynamicId) {
        // Plays a path or URL with the shared player after a network check, which applies to every
        // path. prepareAsync returns at once; onPrepared starts playback and tells the adapter the
        // row and duration in milliseconds, and completion resets, releases and nulls the player
        // and clears the row. IOException from setDataSource is only printed.
        try {
            if (!NetworkUtil.isNetAvailable(this)) {
                ToastUtil.showSingletonToasts("网络异常，请检查网络");
                return;
            }
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }

            //设置视频源
            mMediaPlayer.setDataSource(videoPath);
            //准备播放
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    mMediaPlayer.start();
                    long l = mMediaPlayer.getDuration();
                    adapter.setPlaying(postion, l, type, dynamicId);
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mMediaPlayer.reset();//重置为初始状态
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    adapter.setStopPlaying();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 浏览动态使用须知弹框，每天只弹一次
     */
    private void showTipsDialog(final int clickId) {
        // Shows the privacy notice at most once per calendar day: today's date is stored under
        // telDialogTime as yyyy-MM-dd before the notice appears, and later taps that day go
        // straight to showTel. Example: the first tap shows the notice and showTel runs after the
        // button; a second tap the same day calls showTel directly.
        String lastDate = AppPrefs.get(this).getString("telDialogTime", "");
        if (!TextUtils.isEmpty(lastDate) && lastDate.equals(DateUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis()))) {
            //今天已弹过，不再弹出
            showTel(clickId);
            return;
        }
        AppPrefs.get(this).putString("telDialogTime", DateUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis()));
        String msg = "客户浏览动态旨在帮助您更好地了解客户，更快速地为客户需求匹配合适的房源，为客户提供更有针对性的服务。" +
                "为保护客户隐私，提升客户体验，<font color=\"#E03236\">严禁与客户共享或泄露本产品功能及其呈现数据，" +
                "坚决杜绝将本产品功能页面截图推送给客户、向客户口头表述等不合规行为。" +
                "</font>\n建议您利用本产品功能，从客户需求出发，从匹配房源着手，进一步挖掘客户需求，与客户建立良好的服务关系。\n" +
                "特别建议：因操作不当引起客户不良体验或投诉，将禁止您再次使用本功能，并予以通报惩戒等措施，若泄露客户隐私且有权进一步追究您的法律责任。让我们共同保证本产品的合理使用。";
        tipsbasicDialog = new BasicDialog(1, this, 1, 0, "注意！", msg, "", "我知道了", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                tipsbasicDialog.dismiss();
                showTel(clickId);
            }
        });
        tipsbasicDialog.show();
    }

    /**
     * Needs a loaded customer worker. Logs the event for the clicked id, then either shows the
     * server message when showNumber is not 1, or reports the view through lookNumber (only when
     * numbers exist) and opens the number chooser through CusTelMethod, even with an empty list.
     */
    private void showTel(int clickId) {
        if (null == cusDetailBean || cusDetailBean.getCustomerWorker() == null) {
            ToastUtil.showSingletonToast("客户信息获取失败");
            return;
        }
        if (null != cusDetailBean) {
            if (clickId == R.id.telbtn) {
                Map map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                map.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                map.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                map.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                map.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A96293632", map);
            }
        }
        if (clickId == R.id.btn_call) {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            DSAgent.onEvent("A97547264", eventMap);
        }
        if (cusDetailBean.getCustomerWorker().getShowNumber() != 1) {
            CusDialogUtil.showTips(this, cusDetailBean.getCustomerWorker().getShowMsg(), "", cusDetailBean.getCustomerWorker().getCid());
        } else {
            List<String> numbers = cusDetailBean.getCustomerWorker().getShowNumbers();
            if (numbers != null && numbers.size() != 0) {
                lookNumber();
            }
            new CusTelMethod().userTel(this, numbers, 1, getSupportFragmentManager());
        }
    }

    /**
     * 获取通话录音地址，并下载录音。
     */
    private void loadXiKeVoice(final String soundRecordId, final int postion, final int type, final String dynamicId) {
        // Resolves a recording id to its download URL. An empty URL means the recording is still
        // being made, so only a toast shows; otherwise the loading dialog stays up through
        // downVoice until the file arrives or the download fails.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("msgId", soundRecordId + "");
        String urlString = HostManage.getBaseUrl(this) + "/kyapi/followRecord/getCallRecordUrl";
        NetworkTask.getInstance().OkHttpNoteApi(urlString, params, new FastJsonCallback(mContext, urlString, params) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    String url = response.getData();
                    if (TextUtils.isEmpty(url)) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "录音正在生成中");
                    } else {
                        downVoice(url, soundRecordId, postion, type, dynamicId);
                    }
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, response.getErrorInfo());
                }
            }

            @Override
            public void _onError(String errMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, errMsg);
            }
        });
    }

    /**
     * 下载录音文件
     */
    private void downVoice(final String urlString, String soundRecordId, final int postion, final int type, final String dynamicId) {
        // Downloads into the folder from DynamicFileUtils.getVoiceUrl with the record id as file
        // name; the play listener checks getVoiceUrl with the same id before downloading again.
        String voiceUrl = DynamicFileUtils.getVoiceUrl(this);
        OkHttpUtils.get().url(urlString).build().execute(new FileCallBack(voiceUrl, soundRecordId) {
            @Override
            public void inProgress(float progress) {
                Log.d("---", "");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("音频文件加载失败");
            }

            @Override
            public void onResponse(File response) {
                String appName = AppInfo.getInstance(CustomerDetailBranchWashActivity.this).getAppName();
                StringBuffer mySign = new StringBuffer();
                mySign.append(FileUtil.getFileRootLocation(CustomerDetailBranchWashActivity.this)).append("/").append(appName)
                        .append("/").append("file");
                File mFile = new File(mySign.toString());
                if (!mFile.exists()) {
                    mFile.mkdirs();
                }
                closeLoadDialog();
                playVideo(response.getPath(), postion, type, dynamicId);
            }
        });
    }

    // 停止播放
    private void stopPlay() {
        // Resets and releases the shared player, nulls it and clears the adapter's playing row.
        // Called from loadDetails, onPause and before every play; any exception is printed and
        // ignored.
        try {
            if (mMediaPlayer == null) {
                return;
            }
            mMediaPlayer.reset();//重置为初始状态
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            adapter.setStopPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Playback stops whenever the screen leaves the foreground, so no recording keeps playing
     * behind another screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPlay();
    }

    /**
     * 刷新fragment数据
     */
    private void refreshFragmentData() {
        // Reloads the follow-up, browse and viewing tabs, whichever exist; in wash mode only the
        // follow-up tab exists. Nothing is done while the activity is finishing.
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

    //启动客源分评分弹窗
    private void showKyfPop() {
        // Score popup under the tag row, shifted 4 dp left and rebuilt on every call. Its text
        // depends on this worker's score flag, the same key that initBasicInfo and the tag
        // listener use. If the tag row has no window yet, showing waits for the attach callback,
        // which removes itself after use.
        View popview = LayoutInflater.from(this).inflate(R.layout.cus_kyf_pop, null);
        TextView tvDes = (TextView) popview.findViewById(R.id.tv_pop_des);
        final int x = -(int) DensityUtils.dip2Dimension(4, mContext);
        //获取popuview的宽高,这里需要measure一下，因为默认是0
        popview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        boolean isupdate = AppPrefs.get(mContext).getBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_" + "CUS_KYF", false);
        if (isupdate) {
            tvDes.setText("TA的客源分更新了，立即查看");
        } else {
            tvDes.setText("查看客源分解读");
        }
        mKyfPop = new MyPopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mKyfPop.setFocusable(true);
        mKyfPop.setTouchable(true);
        mKyfPop.setOutsideTouchable(true);
        mKyfPop.setBackgroundDrawable(new ColorDrawable());
        mKyfPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        if (flowLayout.getWindowToken() != null) {
            mKyfPop.showAsDropDown(flowLayout, x, 0);
        } else {
            flowLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        mKyfPop.showAsDropDown(flowLayout, x, 0);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        // Tapping the text closes the popup, tells the server the reminder was seen, sets the
        // local flag and opens the score page.
        tvDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                mKyfPop.dismiss();
                updateScoreRemind();
                AppPrefs.get(mContext).putBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_" + "CUS_KYF",
                        true);
                ARouter.getInstance().build("/app/CommonWebActivity")
                        .withString("url", HostManage.getRalravikApi(mContext) + "/kyapi/customerWorker/toScore?cid=" + cid)
                        .navigation();
            }
        });
    }

    /**
     * Receives taps from the dynamics list; only play, stop and IM do anything. Play stops current
     * playback first and picks the source by dynamic type: '108' entries play a cached file or
     * download it, '111', '113' and '200' entries play their path directly, and other types only
     * stop playback.
     */
    class MyDongTaiListener implements DongTaiListener {

        @Override
        public void onDynamicTimeListener(View view) {

        }

        @Override
        public void onDynamicZhiDingListener(View view, int type, DongTaiBean dongTaiBean, int position) {

        }

        @Override
        public void onDynamicTypeListener(View view) {

        }

        @Override
        public void onDynamicPalyVoiceListener(View view, DongTaiBean dongTaiBean, int type, int position) {
            stopPlay();// 停止播放
            if ("108".equals(dongTaiBean.getDynamicType())) {
                // 吸客录音
                HashMap<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(CustomerDetailBranchWashActivity.this).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                //客户星级
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                //风险客户类型
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                //销售阶段
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                //线上状态
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");

                params.put("trackId", dongTaiBean.getDynamicId() + "");
                DSAgent.onEvent("A01365760", params);

                // A recording entry with no JSON data, an unparsable bean or soundRecordStatus 0
                // is not played; the event is still logged.
                if (null == dongTaiBean.getJsonData()) {
                    return;
                }
                XiKeJsonDataBean xikeBean = JSON.parseObject(dongTaiBean.getJsonData().toString(), XiKeJsonDataBean.class);

                if (null == xikeBean) {
                    return;
                }
                if (xikeBean.getSoundRecordStatus() == 0) {
                    return;
                }

                // A file already downloaded for this record id plays at once; otherwise the URL is
                // fetched and the file downloaded first.
                String voicePath = DynamicFileUtils.getVoiceUrl(CustomerDetailBranchWashActivity.this, xikeBean.getSoundRecordId());
                if (DynamicFileUtils.isFileExist(voicePath)) {
                    playVideo(voicePath, type, position, dongTaiBean.getDynamicId());
                } else {
                    loadXiKeVoice(xikeBean.getSoundRecordId(), type, position, dongTaiBean.getDynamicId());
                }
            } else if ("111".equals(dongTaiBean.getDynamicType())) {
                // 图文
                CusTuWenJsonData cusTuWenJsonData = JSON.parseObject(dongTaiBean.getJsonData().toString(), CusTuWenJsonData.class);
                // Only a non-empty path is played; an empty one leaves playback stopped.
                if (TextUtils.isEmpty(cusTuWenJsonData.getPath())) {
                    return;
                }
                playVideo(cusTuWenJsonData.getPath(), type, position, dongTaiBean.getDynamicId());
            } else if ("113".equals(dongTaiBean.getDynamicType()) || "200".equals(dongTaiBean.getDynamicType())) {
                // 快捷跟进
                FastGenJinBean fastGenJinBean = JSON.parseObject(dongTaiBean.getJsonData().toString(), FastGenJinBean.class);
                if (TextUtils.isEmpty(fastGenJinBean.getPath())) {
                    return;
                }
                playVideo(fastGenJinBean.getPath(), type, position, dongTaiBean.getDynamicId());
            }
        }

        @Override
        public void onDynamicStopVoiceListener(View view, DongTaiBean dongTaiBean, int type, int position) {
            stopPlay();// 停止播放
            HashMap<String, String> params = new HashMap<>();
            params.put("workerId", UserPreferenceUtils.getInstance(CustomerDetailBranchWashActivity.this).getWorkerId());
            params.put("cid", cusDetailBean.getCustomerWorker().getCid());
            //客户星级
            params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            //风险客户类型
            params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            //销售阶段
            params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            //线上状态
            params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");

            params.put("trackId", dongTaiBean.getDynamicId() + "");
            DSAgent.onEvent("A27194880", params);
        }

        @Override
        public void onDynamicIMListener(View view, DongTaiBean dongTaiBean) {
            // 发起IM聊天
            if (!TextUtil.isEmptyContent(cusDetailBean.getYxId())) {
                SessionHelper.startP2PSession(CustomerDetailBranchWashActivity.this, cusDetailBean.getYxId());
            }
        }

    }

    /**
     * Balance expiry popup below the balance number; the purchase amount is shown in preference to
     * the rental one. Any dismissal or a tap on the text sets this worker's '_CUS_LELEQUAN' flag,
     * so loadDetails does not show it again. If the row has no window yet, showing waits for the
     * attach callback.
     */
    private void showZkqPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.cus_kyf_pop, null);
        TextView description = (TextView) view.findViewById(R.id.tv_pop_des);
        // 测量popWindow大小
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        if (!TextUtils.isEmpty(cusDetailBean.getEsfWillExpireMoney())) {
            description.setText("购房余额即将过期" + cusDetailBean.getEsfWillExpireMoney() + "元");
        } else if (!TextUtils.isEmpty(cusDetailBean.getZfWillExpireMoney())) {
            description.setText("租房余额即将过期" + cusDetailBean.getZfWillExpireMoney() + "元");
        }

        mLLQPop = new MyPopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mLLQPop.setFocusable(true);
        mLLQPop.setTouchable(true);
        mLLQPop.setOutsideTouchable(true);
        mLLQPop.setBackgroundDrawable(new ColorDrawable());

        mLLQPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppPrefs.get(mContext)
                        .putBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_CUS_LELEQUAN", true);
            }
        });
        final int x = (int) -DensityUtils.dip2Dimension(4, mContext);
        if (mLayoutZkq.getWindowToken() != null) {
            mLLQPop.showAsDropDown(mTvLlqNum, x, 0);
        } else {
            mLayoutZkq.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        mLLQPop.showAsDropDown(mTvLlqNum, x, 0);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                mLLQPop.dismiss();
                AppPrefs.get(mContext).putBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_CUS_LELEQUAN", true);
            }
        });
    }

    /**
     * Popup below the guest-count row, created once and reused. While showing it is only updated;
     * with the row attached it is right-aligned by offsetting its measured width; otherwise it
     * waits for attach and shifts 24 dp further left. Example: a 200 px popup and a 300 px row
     * give an x offset of 100.
     */
    private void showKfPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.cus_kf_pop, null);
        // 测量popWindow大小
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        if (mKfPop == null) {
            mKfPop = new MyPopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            mKfPop.setFocusable(true);
            mKfPop.setTouchable(true);
            mKfPop.setOutsideTouchable(true);
            mKfPop.setBackgroundDrawable(new ColorDrawable());
            mKfPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

        }
        final int x = (int) -DensityUtils.dip2Dimension(24, mContext);

        mKfPop.getContentView().measure(0, 0);
        final int measuredWidth = mKfPop.getContentView().getMeasuredWidth();
        if (mKfPop.isShowing()) {
            mKfPop.update();
        } else if (layout_kfCount.getWindowToken() != null) {
            mKfPop.showAsDropDown(
                    layout_kfCount,
                    -measuredWidth + layout_kfCount.getWidth(),
                    0
            );
        } else {
            layout_kfCount.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        mKfPop.showAsDropDown(layout_kfCount, x - measuredWidth, 0);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    /**
     * Handles the shortcut menu built in onClick. The info, research and group-setting entries log
     * an event only with a loaded bean and then open their screens; online preferences needs the
     * bean and cusBean's phones, the star entry toggles through xingbiao, and the last entry links
     * or unlinks WeChat.
     */
    class MyCusShortcutListener implements ShortcutListener {

        @Override
        public void onShortcutCkick(int id, CommPopWindowBean bean) {
            if (1 == id) {
                // 更多信息
                if (cusDetailBean != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    //客户星级
                    params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    //风险客户类型
                    params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    //销售阶段
                    params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    //线上状态
                    params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A74444288", params);
                }

                startActivity(new Intent(CustomerDetailBranchWashActivity.this, CusMoreInfoActivity.class).putExtra("cid", cid));
            } else if (2 == id) {
                // 调研
                if (cusDetailBean != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    //客户星级
                    params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    //风险客户类型
                    params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    //销售阶段
                    params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    //线上状态
                    params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A43543040", params);
                }
                startActivity(new Intent(CustomerDetailBranchWashActivity.this, DiaoYanActivity.class).putExtra("lukeTimeMoreThen", cusDetailBean.getLukeTimeMoreThen()).putExtra("lookTimeMoreThen", cusDetailBean.getLookTimeMoreThen()).putExtra("cid", cid));
            } else if (3 == id) {
                // 分组设置
                if (cusDetailBean != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    //客户星级
                    params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    //风险客户类型
                    params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    //销售阶段
                    params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    //线上状态
                    params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A17713920", params);
                }
                startActivity(new Intent(CustomerDetailBranchWashActivity.this, GroupSettingActivity.class).putExtra("cid", cid));
            } else if (4 == id) {
                // 线上偏好
                if (cusDetailBean != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    DSAgent.onEvent("A30454016", params);
                    // The last phone number of cusBean is used for the lookup. Example: numbers a
                    // and b send b.
                    if (cusBean != null && cusBean.getPhoneNumbers().size() > 0) {
                        getUserInfoFromNewPhone(cusBean.getPhoneNumbers().get(cusBean.getPhoneNumbers().size() - 1));
                    } else {
                        ToastUtil.showSingletonToast("该客户暂无线上偏好数据");
                    }
                }
            } else if (5 == id) {
                // 星标
                if (cusDetailBean == null ||
                        cusDetailBean.getCustomerWorker() == null || cusDetailBean.getCustomerWorker().getSignStarNumber() != 1) {
                    // An unloaded bean or an unstarred customer sends type 1 and a starred one
                    // type 2; unlike the checkbox path, nothing is undone before the request.
                    xingbiao(1);
                } else {
                    xingbiao(2);
                }
            } else if (6 == id) {
                //通讯录相关
                if (null == cusBean || TextUtil.isEmptyContent(cusBean.getWxViewId())) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("workerId", UserPreferenceUtils.getInstance(CustomerDetailBranchWashActivity.this).getWorkerId());
                    params.put("cid", cid);
                    DSAgent.onEvent("A10361344", params);

                    startActivity(new Intent(CustomerDetailBranchWashActivity.this, ContactWxActivity.class)
                            .putExtra("kcwId", cusBean.getId())
                            .putExtra("glPageType", 1)
                            .putExtra("cId", cusBean.getCid())
                            .putExtra("isShowGl", true)
                    );
                } else {
                    optionWx();
                }
            }
        }

    }

    /**
     * Tells the server the score reminder was seen. Both the response and any error are ignored;
     * the callers record the local state through their own preference write.
     */
    private void updateScoreRemind() {
        HashMap<String, String> extraParam = new HashMap<>();
        extraParam.put("cid", cid);

        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/updateScoreRemind";
        NetworkTask.getInstance().OkHttpNoteApi(url, extraParam, new FastJsonCallback(this, url, extraParam) {

            @Override
            public void onResponse(HttpRes response) {

            }

            @Override
            public void _onError(String error) {

            }
        });
    }
}
