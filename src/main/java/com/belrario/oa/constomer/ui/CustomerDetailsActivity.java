/*
 * Shows one customer's detail page to the logged-in worker. Each time the screen comes to the
 * foreground, it fires eight independent HTTP requests: customer info, follow-ups, cooperations,
 * requirements, matched houses, browse stats, preferences, and deal or listing records. Each
 * callback fills its own section, sets a finish flag and calls queryFinish, which closes the
 * loading dialog once all eight flags are true. The customer-info callback stores the parsed
 * ClientChild in entity and then chains the look-house record request, because that request needs
 * entity's customer id. All clicks go through onClick, which logs analytics through DSAgent and
 * opens other screens by explicit intent, by reflection on a class name, or by ARouter path.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.listener.BasicOnItemViewClickListener;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.ClientChild;
import com.belrario.entity.DsaAgentEntity;
import com.belrario.entity.HttpRes;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.CooperationListAdapter;
import com.belrario.oa.constomer.adapter.FollowListDetailAdapter;
import com.belrario.oa.constomer.adapter.MatchingHouseAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.BrowseSumEntity;
import com.belrario.oa.constomer.entity.BrowseSumItemEntity;
import com.belrario.oa.constomer.entity.CJEntity;
import com.belrario.oa.constomer.entity.ChengJiaoEntity;
import com.belrario.oa.constomer.entity.CooperationItemEntity;
import com.belrario.oa.constomer.entity.CustomerDSAgentEntity;
import com.belrario.oa.constomer.entity.DetailMatchingHouse;
import com.belrario.oa.constomer.entity.FPEntity;
import com.belrario.oa.constomer.entity.FangPanEntity;
import com.belrario.oa.constomer.entity.FollowItemEntity;
import com.belrario.oa.constomer.entity.LookHouseRecordResponseBean;
import com.belrario.oa.constomer.entity.PHEntity;
import com.belrario.oa.constomer.entity.RequireEntity;
import com.belrario.oa.constomer.entity.TagHouses;
import com.belrario.oa.constomer.entity.UserPreferenceEntity;
import com.belrario.oa.constomer.ui.group.MobileGroupingActivity;
import com.belrario.oa.constomer.ui.washCustomer.LookHouseRecordOfCustomerActivity;
import com.belrario.oa.constomer.ui.washCustomer.adapter.LookhouseRecordOfCustomerAdapter;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.FlowLayout;
import com.belrario.widget.MyListView;
import com.belrario.widget.MyScrollView;
import com.belrario.oa.utils.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: CustomerDetailsActivity
 * @Description: 客户详情
 */
@Route(path = "/constomer/CustomerDetailsActivity")
public class CustomerDetailsActivity extends BaseActivity implements View.OnClickListener {

    //返回按钮
    private ImageView mLeftBtn;
    //标题
    private TextView mTopTitle;
    //更多按钮
    private ImageView mRightBtn;
    /**
     * Divider under the title bar. initView hides it so the title area blends with the page
     * background.
     */
    private View mTopline;

    //发起合作
    private TextView mBtnInitiateCooperation;
    //添加需求
    private TextView mBtnAddDemand;
    //写跟进
    private TextView mBtnWriteFollow;
    //带看
    private TextView mBtnSee;
    //电话呼出
    private ImageView mBtnCallPhone;
    private MyListView mLookHouseRecordListView;//我的带看信息
    private TextView mtvDkjl;//带看记录标题"带看记录 (6)"
    private TextView mtvLookHouseRecordAll;//带看全部
    private TextView mTvName;//姓名
    TextView tv_hmd, tv_tsk;//红名单和投诉客
    private ImageView mSex;//男女图标
    private TextView mReqType;//需求类型标签
    private RelativeLayout mWdqzyLayout;//未到期租约
    private TextView mDes1;//描述 该客户尚未到期租约
    private TextView mWdqzyTv;//租约列表
    private LinearLayout mLayoutNewReq;//最新需求
    private TextView mTvZxxq;//最新需求
    private TextView mTvAllReq;//需求全部展开
    private TextView mNewReqContent;//需求内容
    private LinearLayout mLayoutPify;//匹配房源
    private TextView mTvPpfy;//匹配房源
    private TextView mTvShare;//分享TA
    /**
     * Captured in initView before any request runs. queryAllRequire can then put the original
     * label back after an earlier load had replaced it with the no-requirement message.
     */
    private CharSequence mTvAllReqText;//需求全部展开 原文案
    /**
     * The four compound drawables (left, top, right, bottom) are saved alongside the text.
     * queryAllRequire clears them when there is no requirement and restores them index by index
     * when there is one.
     */
    private Drawable[] mTvAllReqDrawables;//需求全部展开 原图标
    /**
     * Saved so loadMatching can restore the share label after it was replaced by the no-match
     * message and the button was disabled.
     */
    private CharSequence mTvShareText;//分享TA 原文案
    private RecyclerView mPfyRecyclerView;//匹配房源
    private LinearLayout mLookHouseRecordLayout;//带看记录
    private LinearLayout mLayoutGenjin;//跟进信息
    private TextView mTvGjxx;//跟进信息
    private TextView mTvGenjinAll;//跟进信息全部展开
    private MyListView mGenjinListView;//跟进信息listView
    private TextView zanwugenjin;//暂无跟进
    private LinearLayout mLayoutHezuo;//合作信息
    private TextView mTvHzxx;//合作信息
    private MyListView mHezuoListView;//列表
    private TextView mNodisturbTips;//勿扰标识
    private TextView mTvLookTag;//看房标签
    private TextView mTvFwTag;//复访标签
    private TextView mTvMobileGrouping;//移动分组
    private TextView mTvGroupName;//所在分组
    private TextView mTvGroupinsertTime;//登记时间
    private RelativeLayout mLayoutLkf;//录客方
    private TextView mCustomerDetailTvLkf; //录客方
    private TextView mCustomerDetailTvYxsfy; //分佣状态
    private RelativeLayout mLayoutInvitationRegistration;//邀请注册
    private ConstraintLayout mLayoutLiulanjiluBuy;//浏览记录 购买
    private TextView mTvLabelLljls;//浏览记录s
    private TextView mTvDes;//描述 购买说明
    private View liulanjiluView;//浏览记录View
    private ConstraintLayout mLayoutBuy;//购买
    private TextView mTvZhekou;//折扣
    private ConstraintLayout mLayoutLiulanjiluData;//浏览记录 数据
    private TextView mTvLabelLljl;//浏览记录
    private TextView mTvUpdateTimeLljl;//更新日期
    private TextView mBtnSeeAllLljl;//更多
    private TextView mTvLpNameLljl;//楼盘名字
    private TextView mTvLpTagEsfLljl;//楼盘标签 二手房
    private TextView mTvLpTagZfLljl;
    private TextView mTvLpTagXfLljl;
    private TextView mTvLpAddressLljl;//楼盘地址
    private TextView mTvCountLl;//浏览
    private TextView mTvCountShareLl;//分享
    private TextView mTvCountZxLl;//咨询
    private TextView mTvCountWcdkLl;//完成带看
    private TextView mTvCountLiulantaoshuLl;//浏览套数
    private TextView mTvCountShoucangLl;//收藏
    private TextView mTvCountYykfLl;//预约看房
    private TextView mLable001;//隐藏按钮001
    private View pianhaoView;//用户偏好View
    private ConstraintLayout mLayoutPianhaoBuy;//用户偏好 购买
    private TextView mTvLabelYhph;//用户偏好
    private ConstraintLayout mLayoutBuyYhph;//购买
    private TextView mTvZhekouYhph;//折扣
    private TextView mTvDesYhph;//描述 购买说明
    private LinearLayout mLayoutPianhaoData;//用户偏好 数据
    private TextView mTvLabelYhphs;//用户偏好s
    private TextView mTvUpdateTimeYhph;//更新日期
    private TextView mBtnSeeAllYhph;//更多
    private TextView mTvLpAdressYhph;//用户偏好
    private View fangpanView;//交易放盘View
    private ConstraintLayout mLayoutFangpanBuy;//交易放盘 购买
    private TextView mTvLabelJyfp;//交易放盘
    private ConstraintLayout mLayoutBuyJyfp;//购买
    private TextView mTvZhekouJyfp;//折扣
    private TextView mTvDesJyfp;//描述 购买说明
    private ConstraintLayout mLayoutFangpanData;//交易放盘 数据
    private TextView mTvLabelJyfps;//交易放盘s
    private TextView mBtnSeeAllJyfp;//更多
    private TextView mBtnLooktimeJyfp;//成交时间
    private TextView mTvLpNameJyfp;//楼盘名字
    private TextView mTvLpPriceJyfp;//楼盘价格
    private TextView mTvLpDescribeJyfp;//楼盘描述
    private TextView mTvLpPriceJyfpZ;//楼盘价格租
    private LinearLayout mLinearLayout1;

    /**
     * Filled by loadselectCjOrFp whenever showType is 1, empty or any value other than 2. The
     * failure branch reads its level and discount.
     */
    CJEntity cjEntity;//成交实体类
    /**
     * Filled by loadselectCjOrFp only when showType parses to 2. Its first data item drives the
     * listing rows of the deal/listing section.
     */
    FPEntity fpEntity;

    private MyScrollView mScrollView;

    private RelativeLayout mTopTitleLayout;//标题contonior
    private TextView mTvState;//先行照顾
    private TextView mTvkfp;//开放盘
    private TextView mTvRqType;//需求类型
    private LinearLayout mLayoutPifyTitleLabel;
    private RelativeLayout mLayoutGenjinTitleLabel;
    private LinearLayout mBottomlayout;
    LinearLayout mLayout;//动态添加
    TextView mTextView3, mTextView4;//动态添加
    private TextView mTvHezuo;
    /**
     * Feeds the look-house list. queryLookhouseRecord hands it at most two records, even though it
     * asks the server for three.
     */
    private LookhouseRecordOfCustomerAdapter mRecordListAdapter;
    /**
     * Created with no data in initView and filled from housesList in loadMatching. Its click
     * positions are resolved against housesList, so both must come from the same list.
     */
    private MatchingHouseAdapter matchingHouseAdapter;
    private FlowLayout mFlowLayout;
    private ImageView mVipimg;
    private CooperationListAdapter mCooperationListAdapter;
    private FollowListDetailAdapter mFollowListAdapter;//跟进
    /**
     * Customer id taken from the "customerId" intent extra. It is sent as the "cid" parameter of
     * most requests and passed on to most screens launched from here.
     */
    public String cid;
    private TextView noDataLookhouseRecord;
    /**
     * Null until queryCustomerInfo parses a response, and set back to null when parsing fails.
     * Click branches that need it either check for null first or rely on views that are only shown
     * after it was loaded.
     */
    ClientChild entity = null;
    /**
     * Requirement list from queryAllRequire. Only its first element is used: for the
     * latest-requirement text and for the click on the latest-requirement row.
     */
    private List<RequireEntity> datas;
    /**
     * Phone-number dialog. It is rebuilt on every tap of the call button, with or without the
     * customer's number list.
     */
    private BaseDialog dialog;
    /**
     * How many preference fields are shown: the field count, capped at 5 in loadselectPreference.
     */
    int numbers;
    /**
     * Preference values split by comma. Member3 holds the matching labels at the same indexes, and
     * members 2 and 4 hold the first numbers entries of each for display.
     */
    String[] valueMember1;
    String[] valueMember2;
    String[] valueMember3;
    String[] valueMember4;
    TextView mTextView1, mTextView2;
    /**
     * Comma-joined builders for the preference values (1, 2) and labels (3, 4).
     * loadselectPreference replaces them with new instances on each successful load.
     */
    StringBuffer valueSb1 = new StringBuffer();
    StringBuffer valueSb3 = new StringBuffer();
    StringBuffer valueSb2 = new StringBuffer();
    StringBuffer valueSb4 = new StringBuffer();
    /**
     * Numbers offered in the call dialog, cut to the first six when the customer has more.
     */
    private List<String> showNumbers;
    /**
     * Number of browse entries returned by loadSelectBrowseSum. Five or more triggers a one-time
     * exposure event.
     */
    int mBrowseSum = 0;//浏览数量
    /**
     * lpid of the first browse entry, passed to BrowseDetailActivity. It stays null until a browse
     * load with data succeeds.
     */
    String mLpId;//浏览楼盘id

    private String from;//外部进入详情标记,非必填 来源页面
    /**
     * Request code for the edit-info screen opened from the popup menu. onActivityResult matches
     * it to decide between closing this screen and reloading customer info.
     */
    final int RQUEST_EDIT_USERINFO = 1;//修改完善资料

    /**
     * These flags are only ever set to true, so each exposure event fires at most once per
     * activity instance, even though initData reruns on every resume.
     */
    private boolean isloadBrowseSum = false;//是否统计过有记录
    private boolean isloadBrowseSumFive = false;//是否统计有五条以上记录
    private boolean isloadPreference = false;//是否统计过用户偏好有记录
    private boolean isloadPreferenceFive = false;//是否统计有五条以上记录
    private boolean isloadCj = false;//是否统计过成交有记录
    private boolean isloadFp = false;//是否统计过放盘有记录

    /**
     * Reset to false at the start of initData and set to true by the matching request's callbacks.
     * queryFinish waits for all of them together with the four load flags declared further down.
     */
    private boolean isQueryCustomerInfoFinish;//查询客户信息
    private boolean isQueryCsFwVoByWorkerIdAndCidFinish;//查询跟进信息
    private boolean isQueryCoopInfoByWorkerIdAndCidFinish;//查询合作信息
    private boolean isQueryAllRequireFinish;//查询需求信息

    private boolean isOpenMore = false;//展开更多
    /**
     * True only when queryAllRequire got a non-empty list. It guards both requirement clicks, so
     * datas.get(0) never runs on an empty or null list.
     */
    private boolean hasReq = false;//有无最新需求
    /**
     * True only when the follow-up query returned items. Without it, the "view all" click does
     * nothing.
     */
    private boolean hasGenjin = false;//有无跟进信息
    private boolean guideIsShow = false;//是否加载显示过标识
    /**
     * Set once the look-house section has been seen on screen. After that the scroll listener
     * stops checking that section.
     */
    private boolean hasBuriedPoint = false;//有无带看埋点
    /**
     * Set once the matching-house section has been seen on screen. After that, neither the scroll
     * listener nor the delayed check in loadMatching logs its exposure again.
     */
    private boolean matchingListingHousePoint = false;//有无匹配房源模块曝光
    /**
     * Houses from the last successful loadMatching. MatchingHouseListener reads fhId from it by
     * adapter position.
     */
    private List<TagHouses> housesList;//匹配房源集合

    private List<String> tags = new ArrayList<>();//跟进标签

    /**
     * Value of the "from" query parameter in the invitation URL. It keeps "3" unless initData
     * reads a value from the "toInvitationRegistrationFrom" extra.
     */
    private String toInvitationRegistrationFrom = "3";//邀请注册来源，默认3

    /**
     * 生命周期
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_details_main);
        // Views and listeners are set up once here. Loading data is left to onResume, so every
        // return to this screen refreshes the sections.
        initView();
    }

    @Override
    protected void onResume() {
        // Cleared before super.onResume; onPause sets it back, so it is true only while the screen
        // is paused.
        isOnPause = false;
        super.onResume();
        // Runs the whole load on every resume, including after returning from any screen opened
        // here, so edits made elsewhere show up without a manual refresh.
        initData();
        // Dark status-bar icons on the page background colour. fitsSystemWindows keeps the content
        // below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.basic_page_bg).init();
    }

    private void initView() {

        // Both ids come from the launching intent. cid is used unchanged by every later request,
        // so it must be supplied by the caller.
        cid = getIntent().getStringExtra("customerId");
        from = getIntent().getStringExtra("from");
        zanwugenjin = (TextView) findViewById(R.id.zanwugenjin);
        mScrollView = (MyScrollView) findViewById(R.id.scrollView);
        //--titleheader
        mTopTitleLayout = (RelativeLayout) findViewById(R.id.top_title_layout_main);
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightBtn = (ImageView) findViewById(R.id.rightBtn);
        mTopline = findViewById(R.id.topline);
        //--bottom;
        mBottomlayout = (LinearLayout) findViewById(R.id.bottomlayout);
        mBtnInitiateCooperation = (TextView) findViewById(R.id.btnInitiateCooperation);
        mBtnAddDemand = (TextView) findViewById(R.id.btnAddDemand);
        mBtnWriteFollow = (TextView) findViewById(R.id.btnWriteFollow);
        mBtnSee = (TextView) findViewById(R.id.btnSee);
        mBtnCallPhone = (ImageView) findViewById(R.id.btnCallPhone);
        //基本信息
        mTvName = (TextView) findViewById(R.id.tvName);
        TextViewUtils.setBoldText(mTvName);
        mSex = (ImageView) findViewById(R.id.sex);
        mReqType = (TextView) findViewById(R.id.req_type);
        mWdqzyLayout = (RelativeLayout) findViewById(R.id.wdqzy_layout);

        mDes1 = (TextView) findViewById(R.id.des1);
        mWdqzyTv = (TextView) findViewById(R.id.wdqzy_tv);
        //最新需求
        mLayoutNewReq = (LinearLayout) findViewById(R.id.layout_new_req);
        mTvZxxq = (TextView) findViewById(R.id.tv_zxxq);
        TextViewUtils.setBoldText(mTvZxxq);
        mTvAllReq = (TextView) findViewById(R.id.tv_all_req);
        // Text and drawables are read here, before any request can overwrite them, so they keep
        // the layout's original values.
        mTvAllReqText = mTvAllReq.getText();
        mTvAllReqDrawables = mTvAllReq.getCompoundDrawables();
        mNewReqContent = (TextView) findViewById(R.id.new_req_content);
        //匹配房源
        mLayoutPify = (LinearLayout) findViewById(R.id.layout_pify);
        mTvPpfy = (TextView) findViewById(R.id.tv_ppfy);
        TextViewUtils.setBoldText(mTvPpfy);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mTvShareText = mTvShare.getText();
        mPfyRecyclerView = (RecyclerView) findViewById(R.id.pfy_recyclerView);

        //我的带看
        mLookHouseRecordLayout = (LinearLayout) findViewById(R.id.layout_lookhouse_record);
        mtvDkjl = (TextView) findViewById(R.id.tv_dkjl);//带看
        TextViewUtils.setBoldText(mtvDkjl);
        mtvLookHouseRecordAll = (TextView) findViewById(R.id.tv_lookhouse_record_all);
        mLookHouseRecordListView = (MyListView) findViewById(R.id.lookhouse_record_listView);
        noDataLookhouseRecord = (TextView) findViewById(R.id.no_data_lookhouse_record);
        //跟进信息
        mLayoutGenjin = (LinearLayout) findViewById(R.id.layout_genjin);
        mTvGjxx = (TextView) findViewById(R.id.tv_gjxx);//跟进
        TextViewUtils.setBoldText(mTvGjxx);
        mTvGenjinAll = (TextView) findViewById(R.id.tv_genjin_all);
        mGenjinListView = (MyListView) findViewById(R.id.genjin_listView);
        //合作信息
        mLayoutHezuo = (LinearLayout) findViewById(R.id.layout_hezuo);

        mHezuoListView = (MyListView) findViewById(R.id.hezuo_listView);
        mNodisturbTips = (TextView) findViewById(R.id.nodisturb_tips);

        mTvHzxx = (TextView) findViewById(R.id.tv_hzxx);//合作信息
        TextViewUtils.setBoldText(mTvHzxx);
        mTvHezuo = (TextView) findViewById(R.id.tv_hezuo);

        mTvRqType = (TextView) findViewById(R.id.tvRqType);
        mTvkfp = (TextView) findViewById(R.id.tvkfp);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mLayoutPifyTitleLabel = (LinearLayout) findViewById(R.id.layout_pify_title_label);
        mLayoutGenjinTitleLabel = (RelativeLayout) findViewById(R.id.layout_genjin_title_label);
        mTvLookTag = (TextView) findViewById(R.id.tv_look_tag);
        mTvFwTag = (TextView) findViewById(R.id.tv_fw_tag);
        //移动分组
        mTvMobileGrouping = (TextView) findViewById(R.id.tv_mobile_grouping);
        mTvGroupName = (TextView) findViewById(R.id.customer_detail_tv_group);
        mTvGroupinsertTime = (TextView) findViewById(R.id.customer_detail_tv_registration);
        mLayoutLkf = (RelativeLayout) findViewById(R.id.layout_lkf);
        mCustomerDetailTvLkf = (TextView) findViewById(R.id.customer_detail_tv_lkf);
        mCustomerDetailTvYxsfy= (TextView) findViewById(R.id.customer_detail_tv_yxsfy);
        mLayoutInvitationRegistration = (RelativeLayout) findViewById(R.id.layout_invitationRegistration);
        mVipimg = (ImageView) findViewById(R.id.vipimg);
        //浏览记录
        mLayoutLiulanjiluBuy = (ConstraintLayout) findViewById(R.id.layout_liulanjilu_buy);
        mTvLabelLljls = (TextView) findViewById(R.id.lable_lljls);
        TextViewUtils.setBoldText(mTvLabelLljls);
        mTvDes = (TextView) findViewById(R.id.tv_des);
        liulanjiluView = findViewById(R.id.liulanjilu_view);

        mLayoutBuy = (ConstraintLayout) findViewById(R.id.layout_buy);
        mTvZhekou = (TextView) findViewById(R.id.tv_zhekou);
        mLayoutLiulanjiluData = (ConstraintLayout) findViewById(R.id.layout_liulanjilu_data);
        mTvLabelLljl = (TextView) findViewById(R.id.lable_lljl);
        TextViewUtils.setBoldText(mTvLabelLljl);
        mTvUpdateTimeLljl = (TextView) findViewById(R.id.tv_update_time_lljl);
        mBtnSeeAllLljl = (TextView) findViewById(R.id.btn_see_all_lljl);
        mTvLpNameLljl = (TextView) findViewById(R.id.tv_lp_name_lljl);
        TextViewUtils.setBoldText(mTvLpNameLljl);
        mTvLpTagEsfLljl = (TextView) findViewById(R.id.tv_lp_tag_esf_lljl);
        mTvLpTagZfLljl = (TextView) findViewById(R.id.tv_lp_tag_zf_lljl);
        mTvLpAddressLljl = (TextView) findViewById(R.id.tv_lp_address_lljl);
        mTvCountLl = (TextView) findViewById(R.id.tv_count_ll);
        mTvCountShareLl = (TextView) findViewById(R.id.tv_count_share_ll);
        mTvCountZxLl = (TextView) findViewById(R.id.tv_count_zx_ll);
        mTvCountWcdkLl = (TextView) findViewById(R.id.tv_count_wcdk_ll);
        mTvCountLiulantaoshuLl = (TextView) findViewById(R.id.tv_count_liulantaoshu_ll);
        mTvCountShoucangLl = (TextView) findViewById(R.id.tv_count_shoucang_ll);
        mTvCountYykfLl = (TextView) findViewById(R.id.tv_count_yykf_ll);
        mTvLpTagXfLljl = (TextView) findViewById(R.id.tv_lp_tag_xf_lljl);

        mLable001 = (TextView) findViewById(R.id.lable_001);
        // This hidden label shares its click branch with the browse-count view, so both open the
        // browse detail for mLpId.
        mLable001.setOnClickListener(this);

        //用户偏好
        pianhaoView = findViewById(R.id.pianhao_view);
        mLayoutPianhaoBuy = (ConstraintLayout) findViewById(R.id.layout_pianhao_buy);
        mTvLabelYhph = (TextView) findViewById(R.id.lable_yhph);
        TextViewUtils.setBoldText(mTvLabelYhph);
        mTvDesYhph = (TextView) findViewById(R.id.tv_des_yhph);
        mLayoutBuyYhph = (ConstraintLayout) findViewById(R.id.layout_buy_yhph);
        mTvZhekouYhph = (TextView) findViewById(R.id.tv_zhekou_yhph);
        mLayoutPianhaoData = (LinearLayout) findViewById(R.id.layout_pianhao_data);
        mTvLabelYhphs = (TextView) findViewById(R.id.lable_yhphs);
        TextViewUtils.setBoldText(mTvLabelYhphs);
        mTvUpdateTimeYhph = (TextView) findViewById(R.id.tv_update_time_yhph);
        mBtnSeeAllYhph = (TextView) findViewById(R.id.btn_see_all_yhph);
        mTvLpAdressYhph = (TextView) findViewById(R.id.tv_lp_address_yhph);
        mLinearLayout1 = (LinearLayout) findViewById(R.id.linear_pianhaos);
        //交易放盘
        fangpanView = findViewById(R.id.fangpan_view);
        mLayoutFangpanBuy = (ConstraintLayout) findViewById(R.id.layout_jiaoyifangpan_buy);
        mTvLabelJyfp = (TextView) findViewById(R.id.lable_jyfp);
        TextViewUtils.setBoldText(mTvLabelJyfp);
        mTvDesJyfp = (TextView) findViewById(R.id.tv_jyfp_des);
        mLayoutBuyJyfp = (ConstraintLayout) findViewById(R.id.layout_jyfp_buy);
        mTvZhekouJyfp = (TextView) findViewById(R.id.tv_jyfp_zhekou);
        mLayoutFangpanData = (ConstraintLayout) findViewById(R.id.layout_jiaoyifangpan_data);
        mTvLabelJyfps = (TextView) findViewById(R.id.lable_jyfps);
        TextViewUtils.setBoldText(mTvLabelJyfps);
        mBtnSeeAllJyfp = (TextView) findViewById(R.id.btn_see_all_jyfp);
        mBtnLooktimeJyfp = (TextView) findViewById(R.id.tv_looktime_jyfp);
        mTvLpNameJyfp = (TextView) findViewById(R.id.tv_name_jyfp);
        mTvLpPriceJyfp = (TextView) findViewById(R.id.tv_price_jyfp);
        mTvLpDescribeJyfp = (TextView) findViewById(R.id.tv_describe_jyfp);
        mTvLpPriceJyfpZ = (TextView) findViewById(R.id.tv_prices_jyfp);

        //带看
        mLookHouseRecordListView.setFocusable(false);
        mRecordListAdapter = new LookhouseRecordOfCustomerAdapter(mContext);
        mLookHouseRecordListView.setAdapter(mRecordListAdapter);

        //跟进适配器
        mGenjinListView.setFocusable(false);
        mFollowListAdapter = new FollowListDetailAdapter(mContext);
        mGenjinListView.setAdapter(mFollowListAdapter);
        //合作适配器
        mCooperationListAdapter = new CooperationListAdapter(mContext);
        mHezuoListView.setFocusable(false);
        mHezuoListView.setAdapter(mCooperationListAdapter);

        // Every scroll event re-checks each section until its exposure flag is set; after that the
        // check for that section is skipped.
        mScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (!hasBuriedPoint) {
                    isViewVisible(mLookHouseRecordLayout, 0);
                }

                if (!matchingListingHousePoint) {
                    //匹配房源埋点
                    isViewVisible(mLayoutPify, 1);
                }
            }
        });

        // Clicking a cooperation row logs an event with worker id and cid, then routes by the
        // row's state. States 1 and 2 pass through, and any other state is sent as 0, which
        // goToDetailActivity handles as an old record.
        mHezuoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid", cid);
                DSAgent.onEvent("A87752960", map);
                // The row is read from the adapter's own items at the clicked position, not from a
                // field of this class.
                CooperationItemEntity item = mCooperationListAdapter.getItems().get(position);
                switch (item.state) {
                    case 1:
                        goToDetailActivity(1, item);
                        break;
                    case 2:
                        goToDetailActivity(2, item);
                        break;
                    default:
                        goToDetailActivity(0, item);
                        break;
                }
            }
        });


        //匹配房源
        mPfyRecyclerView.setFocusable(false);
        // Horizontal linear layout, so matched houses scroll sideways inside the vertical page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPfyRecyclerView.setLayoutManager(layoutManager);
        mPfyRecyclerView.setHasFixedSize(true);
        mPfyRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts with no data. loadMatching fills it once the matching request succeeds with
        // houses.
        matchingHouseAdapter = new MatchingHouseAdapter(this, null);
        // The listener resolves positions against housesList, which loadMatching sets from the
        // same list it gives the adapter.
        matchingHouseAdapter.setOnItemViewClickListener(new MatchingHouseListener());
        mPfyRecyclerView.setAdapter(matchingHouseAdapter);

        // event listener
        mLeftBtn.setOnClickListener(this);
        mTopTitle.setText("客户详情");
        mTopTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        mRightBtn.setImageResource(R.mipmap.more_black_icon);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setOnClickListener(this);
        mTopline.setVisibility(View.GONE);
        // Matches the status-bar colour set in onResume, so title bar and status bar form one
        // band.
        mTopTitleLayout.setBackgroundColor(getResources().getColor(R.color.basic_page_bg));

        mTvName = (TextView) findViewById(R.id.tvName);
        // Tag row and the two risk labels. queryCustomerInfo shows or hides the labels from the
        // customer's extra parameters.
        linear_tag = (LinearLayout) findViewById(R.id.linear_tag);
        tv_hmd = (TextView) findViewById(R.id.tv_hmd);
        tv_tsk = (TextView) findViewById(R.id.tv_tsk);

        // Every button and link registered here is handled by the single onClick below, which
        // tells them apart by view id.
        mBtnInitiateCooperation.setOnClickListener(this);
        mBtnWriteFollow.setOnClickListener(this);
        mBtnAddDemand.setOnClickListener(this);
        mBtnSee.setOnClickListener(this);
        mBtnCallPhone.setOnClickListener(this);
        mtvLookHouseRecordAll.setOnClickListener(this);
        mTvGenjinAll.setOnClickListener(this);
        mTvAllReq.setOnClickListener(this);
        mLayoutNewReq.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mWdqzyTv.setOnClickListener(this);
        mTvMobileGrouping.setOnClickListener(this);
        mLayoutInvitationRegistration.setOnClickListener(this);
        mBtnSeeAllLljl.setOnClickListener(this);
        mTvCountLl.setOnClickListener(this);
        mLayoutBuy.setOnClickListener(this);
        mBtnSeeAllYhph.setOnClickListener(this);
        mLayoutBuyYhph.setOnClickListener(this);
        mBtnSeeAllJyfp.setOnClickListener(this);
        mLayoutBuyJyfp.setOnClickListener(this);
        tv_hmd.setOnClickListener(this);
        tv_tsk.setOnClickListener(this);

    }


    LinearLayout linear_tag;

    private void initData() {

        // Clearing these flags makes queryFinish wait for the new responses before it closes the
        // dialog that queryCustomerInfo opens.
        isQueryCustomerInfoFinish = false;
        isQueryCsFwVoByWorkerIdAndCidFinish = false;
        isQueryCoopInfoByWorkerIdAndCidFinish = false;
        isQueryAllRequireFinish = false;

        // Deep link into the invitation page. The extra is rewritten to false on the same intent,
        // so later resumes of this activity do not navigate there again.
        if (getIntent().getBooleanExtra("toInvitationRegistration", false)) {
            //跳转到邀请注册
            getIntent().putExtra("toInvitationRegistration", false);
            toInvitationRegistrationFrom = getIntent().getStringExtra("toInvitationRegistrationFrom");
            String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
            // URL is the host base plus the invite path, carrying the worker id and the fixed
            // userType and sourceType values. It ends with the from value just read from the
            // intent.
            String cusorderData = HostManage.getBaseUrl(this)
                    + "/wechat/invite/toInvite/?userName=" + workerId + "&userType=1&sourceType=7&from=" + toInvitationRegistrationFrom;
            ARouter.getInstance().build("/main/app/invitationregistration").withString("url", cusorderData)
                    .navigation();
        }

        // The four queries and the four loads below run concurrently. Their callbacks can arrive
        // in any order, which is why completion is tracked by flags instead of by call order.
        queryCustomerInfo();
        queryCsFwVoByWorkerIdAndCid();
        queryCoopInfoByWorkerIdAndCid();
        queryAllRequire();

        //匹配房源
        loadMatching();
        //浏览记录
        loadSelectBrowseSum();
        //用户偏好
        loadselectPreference();
        //交易放盘
        loadselectCjOrFp();
    }

    @Override
    public void onClick(View v) {
        // Every click is logged to DSAgent first, before the branch for the view id runs.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            this.finish();
        } else if (v.getId() == R.id.rightBtn) {
            // The popup's entries come from entity, so the menu is refused with a toast until
            // customer info has loaded.
            DSAgent.onClickEvent("A53720832","点击“+”");
            if (entity == null) {
                ToastUtil.showSingletonToast(this, "数据获取失败");
                return;
            }
            // ShortcutUtils builds the entry list from the customer. MypopWindowsListener acts on
            // entry positions 1 and 2.
            CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getCusDelListShortCut(entity), new MypopWindowsListener());
        } else if (v.getId() == R.id.btnInitiateCooperation) {
            Class mClass;
            // Both cooperation events are logged only when the customer id is known. The screen is
            // opened even if it is not.
            if (entity != null && !TextUtils.isEmpty(entity.getCustomerId())) {
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid", entity.getCustomerId());
                DSAgent.onEvent("A67245824", map);
                DSAgent.onEvent("A88231936", map);
            }
            try {
                // Opened by class name through reflection, so this module has no compile-time
                // reference to the target class.
                mClass = Class.forName("com.belrario.oa.client.activity.SendConnectActivity");
                Intent intent = new Intent(this, mClass);
                intent.putExtra("client", entity);
                intent.putExtra("source", "customer");
                startActivity(intent);
            } catch (Exception e) {
                // 组件不存在时忽略
            }
        } else if (v.getId() == R.id.btnWriteFollow) {
            //写跟进
            Class mClass;
            try {
                mClass = Class.forName("com.belrario.oa.esf.activity.AddSeeHouseActivity");
                Intent intent = new Intent(this, mClass);
                // Reads entity directly. If entity is still null, the NullPointerException is
                // caught by the generic branch below, which shows the data-failed toast instead of
                // opening the screen.
                intent.putExtra("name", entity.userName);
                intent.putExtra("sex", entity.sex);
                intent.putExtra("customerId", cid);
                intent.putExtra("status", entity.status);
                // The stored phone is AES-encrypted. It is decrypted here and passed on only when
                // the result is not blank.
                String csTel = AES4JSUtils.aesDecrypt(entity.csTel);
                if (!StringUtils.nullOrBlank(csTel)) {
                    intent.putExtra("csTel", csTel);
                }

                startActivity(intent);
            } catch (ClassNotFoundException e) {
                // 组件不存在时忽略
            } catch (Exception e) {
                ToastUtil.showSingletonToast(this, "数据获取失败");
            }
        } else if (v.getId() == R.id.btnAddDemand) {
            //添加需求
            Intent intent = new Intent(this, EditDemandActivity.class);
            // Only the customer id is passed. The requirement editor loads everything else itself.
            intent.putExtra("customerId", cid);
            startActivity(intent);
        } else if (v.getId() == R.id.btnSee) {
            //带看
            Class mClass;
            try {
                // whichPage 1 and the whole customer object are what the look-house travel screen
                // receives from here.
                mClass = Class.forName("com.belrario.oa.assignment.LookHouseTravelActivity");
                Intent intent = new Intent(this, mClass);
                intent.putExtra("whichPage", 1);
                intent.putExtra("client", entity);
                startActivity(intent);
            } catch (Exception e) {
                // 组件不存在时忽略
            }

        } else if (v.getId() == R.id.btnCallPhone) {
            // The dialog with numbers needs a non-empty showNumbers list in the extra parameters.
            // Any missing link in that chain falls through to the numberless dialog below.
            if (entity != null && entity.getExtraParameter() != null && entity.getExtraParameter().getShowNumbers() != null
                    && entity.getExtraParameter().getShowNumbers().size() > 0) {
                showNumbers = entity.getExtraParameter().getShowNumbers();
                if (entity != null && !TextUtils.isEmpty(entity.getCustomerId())) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    map.put("cid", entity.getCustomerId());
                    DSAgent.onEvent("A94616576", map);
                }
                // subList returns a view of the first six entries. For example, eight numbers
                // become six in the dialog.
                if (showNumbers.size() > 6) {
                    showNumbers = showNumbers.subList(0, 6);
                }
                // Dialog mode 403 receives the number list. Mode 404 in the else branch gets no
                // numbers.
                dialog = new BaseDialog(mContext, null, R.style.MyDialogStyle,
                        403, showNumbers);
                dialog.show();
            } else {
                dialog = new BaseDialog(mContext, null, R.style.MyDialogStyle,
                        404);
                dialog.show();
            }

        } else if (v.getId() == R.id.tv_genjin_all) {
            //跟进记录:查看全部
            if (!hasGenjin) {
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            map.put("cid", cid);
            DSAgent.onEvent("A12547328", map);

            Intent intent = new Intent(this, FollowListActivity.class);
            intent.putExtra("cid", cid);
            startActivity(intent);

        } else if (v.getId() == R.id.tv_all_req) {
            //查看全部需求
            if (!hasReq) {
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            map.put("cid", cid);
            DSAgent.onEvent("A99274496", map);

            Intent intent = new Intent(this, DemandListActivity.class);
            intent.putExtra("cid", cid);
            startActivity(intent);
        } else if (v.getId() == R.id.layout_new_req) {
            //点击最新需求
            if (!hasReq) {
                return;
            }
            DSAgent.onClickEvent("A04043008", "点击“点击需求记录”");
            // Safe to index 0 because hasReq is true only when datas is non-empty.
            RequireEntity mRequire = datas.get(0);
            Intent intent = new Intent();
            intent.putExtra("requireId", mRequire.getId());
            // isFkp 1 opens the guest-room match screen; any other value opens the ordinary
            // requirement detail. Both receive requireId and the requirement's own cid.
            if (mRequire.getIsFkp() == 1) {
                intent.setClass(this, GuestRoomMatchActivity.class);
            } else {
                intent.setClass(this, DemandDetailActivity.class);
            }
            intent.putExtra("customerId", mRequire.getCid());
            startActivity(intent);
        } else if (v.getId() == R.id.tv_share) {
            DSAgent.onEvent("A51046400","点击“分享给客户”");
            Intent intent = new Intent(mContext, CustomerShareHouseActivity.class);
            intent.putExtra("cid", cid);
            startActivity(intent);
        } else if (v.getId() == R.id.wdqzy_tv) {
            // The lease link is visible only when customer info returned a non-empty lease list,
            // so entity and its extra parameters are set when this runs.
            CustomerLeaseBottomFragment customerTenantFragment = new CustomerLeaseBottomFragment();
            customerTenantFragment.setListData(entity.getExtraParameter().getCustomerLease());
            customerTenantFragment.show(getSupportFragmentManager(), CustomerLeaseBottomFragment.class.getSimpleName());
        } else if (v.getId() == R.id.tv_lookhouse_record_all) {
            // Needs the loaded customer, because the record screen receives the id from entity
            // rather than from cid.
            if (entity == null || TextUtils.isEmpty(entity.getCustomerId())) {
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            map.put("cid", cid);
            DSAgent.onEvent("A42660352", map);
            Intent intent = new Intent(this, LookHouseRecordOfCustomerActivity.class);
            intent.putExtra("cid", entity.getCustomerId());
            startActivity(intent);
        } else if (v.getId() == R.id.tv_mobile_grouping) {
            if (entity == null || TextUtils.isEmpty(entity.getCustomerId())) {
                return;
            }
            // The grouping screen receives the current groupId, so it can start from the group the
            // customer is in now.
            DSAgent.onEvent("A80403712", "客源详情-页面底部移分组按钮");
            Intent intent = new Intent(this, MobileGroupingActivity.class);
            intent.putExtra("cid", entity.getCustomerId());
            intent.putExtra("groupId", entity.getGroupId());
            startActivity(intent);
        } else if (v.getId() == R.id.layout_invitationRegistration) {
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            DSAgent.onEvent("A21269760", map);
            String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
            // Builds the same invitation URL as the deep link in initData, with the same from
            // value.
            String cusorderData = HostManage.getBaseUrl(this)
                    + "/wechat/invite/toInvite/?userName=" + workerId + "&userType=1&sourceType=7&from=" + toInvitationRegistrationFrom;
            ARouter.getInstance().build("/main/app/invitationregistration").withString("url", cusorderData)
                    .navigation();
        } else if (v.getId() == R.id.btn_see_all_lljl) {
            //查看更多浏览轨迹
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            map.put("cid", cid);
            map.put("des", "近一个月浏览房源模块查看全部按钮");
            DSAgent.onEvent("A42877952", map);
            Intent intent = new Intent(this, BrowseTrajectActivity.class);
            intent.putExtra("customerId", cid);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_count_ll || v.getId() == R.id.lable_001) {
            //跳转浏览次数详情记录
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            map.put("cid", cid);
            map.put("des", "点击浏览次数");
            DSAgent.onEvent("A98515968", map);
            Intent intent = new Intent(this, BrowseDetailActivity.class);
            intent.putExtra("customerId",cid);
            intent.putExtra("lpId",mLpId);
            startActivity(intent);
        } else if (v.getId() == R.id.layout_buy) {
            //浏览轨迹立即去购买
            Intent intent = new Intent(this, OpenBroseHouseActivity.class);
            intent.putExtra("customerId", cid);
            intent.putExtra("module", 1);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_see_all_yhph) {
            // 用户偏好模块
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            map.put("cid", cid);
            map.put("des", "用户偏好模块查看全部按钮");
            DSAgent.onEvent("A01812736", map);
            Intent intent = new Intent(this, UserPreferenceActivity.class);
            intent.putExtra("customerId", cid);
            startActivity(intent);
        } else if (v.getId() == R.id.layout_buy_yhph) {
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            map.put("cid", cid);
            map.put("des", "用户偏好模块去购买按钮");
            DSAgent.onEvent("A88265472", map);
            Intent intent = new Intent(this, OpenBroseHouseActivity.class);
            intent.putExtra("customerId", cid);
            intent.putExtra("module", 3);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_see_all_jyfp) {
            //交易放盘查看全部按钮
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            map.put("cid", cid);
            map.put("des", "成交放盘模块的查看全部按钮");
            DSAgent.onEvent("A59011584", map);
            Intent intent = new Intent(this, ChengjiaoFangpanActivity.class);
            intent.putExtra("customerId", cid);
            startActivity(intent);
        } else if (v.getId() == R.id.layout_jyfp_buy) {
            //交易放盘去购买
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            map.put("cid", cid);
            map.put("des", "成交放盘模块的去购买按钮");
            DSAgent.onEvent("A68063488", map);
            Intent intent = new Intent(this, OpenBroseHouseActivity.class);
            intent.putExtra("customerId", cid);
            intent.putExtra("module", 2);
            startActivity(intent);
        }else if(v.getId()== R.id.tv_hmd){
            // tv_hmd is visible only when the extra parameters' redStatus is "1", so
            // getExtraParameter is non-null when it can be tapped. Remark and date are shown in
            // dialog mode 915.
            BaseDialog dialogTsk = new BaseDialog(mContext, "该客户曾因【"+entity.getExtraParameter().getRedRemark()+"】被标记为红名单客户（行为异常或信誉不佳的客户）",
                    "添加时间："+entity.getExtraParameter().getRedDate()+"，请在跟进过程中注意风险把控", null,
                    915);
            dialogTsk.show();
        }else if(v.getId()== R.id.tv_tsk){
            // Same pattern as the red-list label, using the complaint remark and date that come
            // with tsStatus "1".
            BaseDialog dialogTsk = new BaseDialog(mContext, "该客户曾因【"+entity.getExtraParameter().getTsRemark()+"】问题发生过投诉",
                    "投诉时间："+entity.getExtraParameter().getTsDate()+"，请警惕服务", null,
                    915);
            dialogTsk.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A true "close" extra from the edit screen finishes this one;
        // otherwise only the customer info is reloaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RQUEST_EDIT_USERINFO:
                    if (data != null && data.getBooleanExtra("close", false)) {
                        finish();
                    } else {
                        //刷新资料
                        queryCustomerInfo();
                    }
                    break;
            }
        }
    }


    /**
     * 请求客户个人信息
     */
    private void queryCustomerInfo() {
        // The loading dialog opened here is closed by queryFinish once all eight loads report in.
        // queryLookhouseRecord also opens and closes it.
        showLoadDialog(mContext, "加载数据");
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());

        String url = RequestURL.getUrl(this, "/jjrplus/csremote/queryCustomerInfoByWorkerIdAndCid");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                isQueryCustomerInfoFinish = true;
                queryFinish();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // A response that parses to null hides the matching and lease sections and
                    // still marks this query finished, so the dialog is not left waiting.
                    entity = RequestUtil.dataJson(response.getData(), ClientChild.class);
                    // When no entity can be parsed, the matching and lease sections are hidden.
                    // The finish flag is set before the method returns.
                    if (entity == null) {
                        mLayoutPify.setVisibility(View.GONE);
                        mWdqzyLayout.setVisibility(View.GONE);
                        isQueryCustomerInfoFinish = true;
                        queryFinish();
                        return;
                    }
                    mTvName.setText(entity.getUserName());
                    // Red-list and complaint labels each show only for the exact string "1". A
                    // missing extra object or status hides them.
                    if(entity.getExtraParameter()!=null&&!TextUtils.isEmpty(entity.getExtraParameter().getRedStatus())&&entity.getExtraParameter().getRedStatus().equals("1")){
                        tv_hmd.setVisibility(View.VISIBLE);
                    }else{
                        tv_hmd.setVisibility(View.GONE);
                    }
                    if(entity.getExtraParameter()!=null&&!TextUtils.isEmpty(entity.getExtraParameter().getTsStatus())&&entity.getExtraParameter().getTsStatus().equals("1")){
                        tv_tsk.setVisibility(View.VISIBLE);
                    }else{
                        tv_tsk.setVisibility(View.GONE);
                    }
                    //3勿扰
                    if (entity.getStatus() == 3) {
                        //勿扰，不可拨打
                        SpannableString mSpannableString = new SpannableString(entity.getUserName());
                        mNodisturbTips.setVisibility(View.VISIBLE);
                        //拨号按钮不可用
                        mBtnCallPhone.setImageResource(R.mipmap.no_iphone_call);
                        mBtnCallPhone.setEnabled(false);
                    } else {
                        mNodisturbTips.setVisibility(View.GONE);
                        mBtnCallPhone.setEnabled(true);
                        mBtnCallPhone.setImageResource(R.mipmap.iphone_call);
                    }

                    // Sex 2 picks the sex_w icon; every other value, including 0, picks sex_m.
                    if (entity.getSex() == 2) {
                        mSex.setImageResource(R.mipmap.sex_w);
                    } else {
                        mSex.setImageResource(R.mipmap.sex_m);
                    }
                    mTvGroupName.setText("所在分组：" + entity.getGroupName());
                    // An empty insert date is replaced by a placeholder instead of leaving the
                    // line as a bare label.
                    mTvGroupinsertTime.setText("登记时间：" + (TextUtils.isEmpty(entity.getInsertDate()) ? "暂无数据" : entity.getInsertDate()));


                    //需求标签 1租房　2购房　3购房/租房 ，
                    StringBuffer reqStr = new StringBuffer();
                    // Maps the requirement type to a label: 1 gives "租房", 2 "购房", 3 "购房/租房",
                    // anything else the no-requirement text.
                    final int reqType = entity.getCsRequireType();
                    if (reqType == 1) {
                        reqStr.append("租房");
                    } else if (reqType == 2) {
                        reqStr.append("购房");
                    } else if (reqType == 3) {
                        reqStr.append("购房/租房");
                    } else {
                        reqStr.append("暂无需求");
                    }

                    // zjStatus 1 adds a second label. Every branch above already appends text, so
                    // the join uses "/": type 1 with zjStatus 1 yields "租房/" plus that label.
                    if (entity.getExtraParameter() != null && entity.getExtraParameter().getZjStatus() == 1) {

                        if (reqStr.toString().length() > 0) {
                            reqStr.append("/好房智荐进线");
                        } else {
                            reqStr.append("好房智荐进线");
                        }
                    }

                    if (reqStr.toString().length() > 0) {
                        mReqType.setText(reqStr.toString());
                        mReqType.setVisibility(View.VISIBLE);
                    } else {
                        mReqType.setVisibility(View.GONE);
                    }

                    if (entity.getExtraParameter() != null) {
                        // The lease row shows the count of unexpired leases, for example three
                        // leases yield a text ending in "共3个". The list itself is opened by the
                        // lease link in onClick.
                        if (entity.getExtraParameter().getCustomerLease() != null && entity.getExtraParameter().getCustomerLease().size() > 0) {
                            mWdqzyLayout.setVisibility(View.VISIBLE);
                            mWdqzyTv.setText("该客户未到期租约共" + entity.getExtraParameter().getCustomerLease().size() + "个");
                        } else {
                            mWdqzyLayout.setVisibility(View.GONE);
                        }

                        //看房信息
                        if (!TextUtils.isEmpty(entity.getExtraParameter().getLookDateStr())) {
                            mTvLookTag.setVisibility(View.VISIBLE);
                            mTvLookTag.setText(entity.getExtraParameter().getLookDateStr());
                        } else {
                            mTvLookTag.setVisibility(View.GONE);
                        }
                        //复访信息
                        if (!TextUtils.isEmpty(entity.getExtraParameter().getFwDateStr())) {
                            mTvFwTag.setVisibility(View.VISIBLE);
                            mTvFwTag.setText(entity.getExtraParameter().getFwDateStr());
                        } else {
                            mTvFwTag.setVisibility(View.GONE);
                        }
                        //录客方 信息处理
                        if (entity.getExtraParameter().haveVIP == 1) {
                            mVipimg.setVisibility(View.VISIBLE);
                            mLayoutLkf.setVisibility(View.VISIBLE);
                            // An empty employ worker id gets a fixed text. Otherwise the row shows
                            // "录客方：" plus worker name and department joined by "-".
                            if (TextUtils.isEmpty(entity.getExtraParameter().getEmployWorkerId())) {
                                mCustomerDetailTvLkf.setText("暂无录客方，该客户已成为悦居会员");
                            } else {
                                mCustomerDetailTvLkf.setText("录客方：" + entity.getExtraParameter().getEmployWorkerName() + "-" + entity.getExtraParameter().getEmployDeptName());
                                // 录客方为自己时显示分佣状态
                                if (entity.getExtraParameter().getEmployWorkerId().equals(UserPreferenceUtils.getInstance(mContext).getWorkerId())) {
                                    mCustomerDetailTvYxsfy.setText(entity.getExtraParameter().getEmployUseStatus() == 2 ? "已享受分佣" : "未享受分佣");
                                }
                            }
                            mLayoutInvitationRegistration.setVisibility(View.GONE);
                        } else {
                            mVipimg.setVisibility(View.GONE);
                            mLayoutLkf.setVisibility(View.GONE);
                            mLayoutInvitationRegistration.setVisibility(View.VISIBLE);

                            HashMap<String, String> map = new HashMap<>();
                            map.put("workerId", UserPreferenceUtils.getInstance(CustomerDetailsActivity.this).getWorkerId());
                            DSAgent.onEvent("A31862784", map);
                        }
                    }
                    // The flag is set before queryLookhouseRecord is chained. That request uses
                    // entity's customer id, so it runs only on this successful path.
                    isQueryCustomerInfoFinish = true;
                    queryLookhouseRecord();
                    queryFinish();
                } else {
                    isQueryCustomerInfoFinish = true;
                    queryFinish();
                }
            }
        });
    }

    /**
     * 查询客户跟进记录
     */
    private void queryCsFwVoByWorkerIdAndCid() {

        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        // Fetches page 1 of at most 20 follow-ups; the full history is left to FollowListActivity.
        params.put("pageNo", "1");
        params.put("pageSize", "20");
        String url = RequestURL.getUrl(mContext, "/jjrplus/csremote/queryCustomerFwByParameter");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // Items are read from a second level inside the data payload. A null or empty
                    // result switches the section to the no-follow-up placeholder.
                    List<FollowItemEntity> followItemList = RequestUtil.secondlevelDateArrayJson(response.getData(), FollowItemEntity.class);
                    if (followItemList == null || followItemList.size() == 0) {
                        hasGenjin = false;
                        //无跟进记录
                        mGenjinListView.setVisibility(View.GONE);
                        mTvGenjinAll.setVisibility(View.GONE);
                        //显示暂无跟进
                        zanwugenjin.setVisibility(View.VISIBLE);
                    } else {
                        hasGenjin = true;
                        mGenjinListView.setVisibility(View.VISIBLE);
                        // The "view all" link appears only with at least four items: three items
                        // hide it, four show it.
                        if (followItemList.size() < 4) {
                            mTvGenjinAll.setVisibility(View.GONE);
                        } else {
                            mTvGenjinAll.setVisibility(View.VISIBLE);
                        }
                        zanwugenjin.setVisibility(View.GONE);
                        mFollowListAdapter.addItems(followItemList, true);

                    }
                } else {
                    // The error message is preferred for the toast; the error code is shown only
                    // when there is no message.
                    if (response.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    } else if (response.getErrorCode() != null) {
                        ToastUtil.showSingletonToast(response.getErrorCode());
                    }
                }
                // Set after both success and failure, so a failed follow-up query still lets
                // queryFinish close the dialog.
                isQueryCsFwVoByWorkerIdAndCidFinish = true;
                queryFinish();
            }

            @Override
            public void _onError(String message) {
                isQueryCsFwVoByWorkerIdAndCidFinish = true;
                queryFinish();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });

    }

    //合作信息
    private void queryCoopInfoByWorkerIdAndCid() {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());

        String url = RequestURL.getUrl(this, "/jjrplus/csremote/queryCoopInfoByWorkerIdAndCid");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                isQueryCoopInfoByWorkerIdAndCidFinish = true;
                queryFinish();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    List<CooperationItemEntity> items = RequestUtil.dateArrayJson(response.getData(), CooperationItemEntity.class);
                    // An empty or unparsed list shows the no-cooperation text in place of the
                    // list. A failed response changes neither view.
                    if (items == null || items.size() == 0) {
                        mTvHezuo.setVisibility(View.VISIBLE);
                        mHezuoListView.setVisibility(View.GONE);
                    } else {
                        mTvHezuo.setVisibility(View.GONE);
                        mHezuoListView.setVisibility(View.VISIBLE);
                        mCooperationListAdapter.addItems(items);
                    }
                }
                isQueryCoopInfoByWorkerIdAndCidFinish = true;
                queryFinish();
            }
        });
    }

    //最新需求
    private void queryAllRequire() {
        Map<String, String> map = new HashMap<>();
        // Worker id comes from RequestHeaderUtils here, while the other requests read it from
        // UserPreferenceUtils.
        map.put("workerId", RequestHeaderUtils.getWorkerId(mContext));
        map.put("cid", cid);
        map.put("pageNo", "1");
        map.put("pageSize", "20");
        String url = RequestURL.getUrl(mContext, "/jjrplus/csremote/queryAPPRequire");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
            @Override
            public void _onError(String message) {
                ToastUtil.showToast(mContext, message);
                isQueryAllRequireFinish = true;
                queryFinish();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    datas = RequestUtil.secondlevelDateArrayJson(response.getData(), RequireEntity.class);
                    // With no requirement, the "view all" link becomes a plain message without
                    // icons and the latest-requirement row is hidden. hasReq false then blocks
                    // both requirement clicks.
                    if (datas == null || datas.size() == 0) {
                        hasReq = false;
                        mTvAllReq.setText("该客户近6个月无新的需求～");
                        mTvAllReq.setCompoundDrawables(null, null, null, null);
                        mLayoutNewReq.setVisibility(View.GONE);
                    } else {
                        mLayoutNewReq.setVisibility(View.VISIBLE);
                        hasReq = true;
                        // Restores the label and drawables saved in initView, undoing the
                        // no-requirement state a previous resume may have set.
                        mTvAllReq.setText(mTvAllReqText);
                        mTvAllReq.setCompoundDrawables(mTvAllReqDrawables[0], mTvAllReqDrawables[1], mTvAllReqDrawables[2], mTvAllReqDrawables[3]);
                        RequireEntity mRequire = datas.get(0);
                        StringBuffer buffer = new StringBuffer();
                        // Builds one line from the first requirement, skipping empty parts. For
                        // example need "二手房", city "深圳", area "南山", layout "3室", size "90m²" and
                        // price "500万" give "二手房/深圳 南山 3室 90m² 500万".
                        if (!TextUtils.isEmpty(mRequire.getUserNeedStr())) {
                            buffer.append(mRequire.getUserNeedStr() + "/");
                        }
                        if (!TextUtils.isEmpty(mRequire.getRqCsName())) {
                            buffer.append(mRequire.getRqCsName());
                            buffer.append(" ");
                        }
                        if (!TextUtils.isEmpty(mRequire.getCqpqName())) {
                            buffer.append(mRequire.getCqpqName());
                        }
                        if (!TextUtils.isEmpty(mRequire.getRqHxStr())) {
                            buffer.append(" " + mRequire.getRqHxStr());
                        }
                        if (!TextUtils.isEmpty(mRequire.getRqAreaStr())) {
                            buffer.append(" " + mRequire.getRqAreaStr());
                        }
                        if (!TextUtils.isEmpty(mRequire.getRePriceStr())) {
                            buffer.append(" " + mRequire.getRePriceStr());
                        }
                        mNewReqContent.setText(buffer.toString());

                        // A null type string hides the type tag. An empty string is still set as
                        // text.
                        if (mRequire.getTypeStr() != null) {
                            mTvRqType.setText(mRequire.getTypeStr());
                        } else {
                            mTvRqType.setVisibility(View.GONE);
                        }

                        // isFkp 1 shows the open-listing tag, and zjStatus 2 additionally shows
                        // the state tag. Any other isFkp hides both.
                        if(mRequire.getIsFkp()==1) {
                            if(mRequire.getZjStatus()==2){
                                mTvState.setVisibility(View.VISIBLE);
                            }else{
                                mTvState.setVisibility(View.GONE);
                            }
                            mTvkfp.setVisibility(View.VISIBLE);
                        }else{
                            mTvState.setVisibility(View.GONE);
                            mTvkfp.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, response.getErrorMsg());
                }
                isQueryAllRequireFinish = true;
                queryFinish();
            }
        });
    }

    /**
     * 请求完成
     */
    private void queryFinish() {
        // The dialog closes only when the four queries reset in initData and the four section
        // loads have all set their flags. Any callback that returns early without setting its flag
        // keeps it open.
        if (isQueryCustomerInfoFinish &&
                isQueryAllRequireFinish &&
                isQueryCoopInfoByWorkerIdAndCidFinish &&
                isQueryCsFwVoByWorkerIdAndCidFinish &&
                isLoadMatchingFinish &&
                isLoadSelectBrowseSumFinish &&
                isLoadselectPreferenceFinish &&
                isLoadselectCjOrFpFinish) {
            closeLoadDialog();
        }
    }

    /**
     * Both callbacks open the second-hand house detail with the fhId of housesList at the clicked
     * position. Only the item click logs the recommendation event.
     */
    class MatchingHouseListener implements BasicOnItemViewClickListener {

        @Override
        public void onItemClick(View itemView, int position) {
            DSAgent.onEvent("A26639872","点击【推荐房源】");
            ARouter.getInstance().build("/esf/detail")
                    .withString("fhId", housesList.get(position).getFhId())
                    .navigation();
        }

        @Override
        public void onClick(View view, int position, int extraType, Object extra) {
            ARouter.getInstance().build("/esf/detail")
                    .withString("fhId", housesList.get(position).getFhId())
                    .navigation();
        }
    }

    /**
     * Acts on popup entries by position only. Position 1 opens the edit-info screen for a result,
     * 2 opens a reminder schedule, and any other position does nothing.
     */
    class MypopWindowsListener implements ShortcutListener {

        @Override
        public void onShortcutCkick(int position, CommPopWindowBean bean) {
            if (1 == position) {
                DSAgent.onClickEvent("A79381760","点击“完善客户信息”");
                Intent intent = new Intent(CustomerDetailsActivity.this, CustomerPerfectInfomationActivity.class);
                intent.putExtra("bean", entity);
                // Started for a result with RQUEST_EDIT_USERINFO, so onActivityResult can close
                // this screen or reload the customer info.
                startActivityForResult(intent, RQUEST_EDIT_USERINFO);
            } else if (2 == position) {
                // The event value is a JSON string of a CustomerDSAgentEntity holding worker id
                // and cid. The reminder screen gets a message made from "跟进客户" and the customer
                // name, with intoType 3.
                DSAgent.onEvent("jjr_ky0032",
                        JSON.toJSONString(new CustomerDSAgentEntity(
                                "jjr_ky0032",
                                "点击跟进提醒",
                                new CustomerDSAgentEntity.EventValue(UserPreferenceUtils.getInstance(CustomerDetailsActivity.this).getWorkerId(),
                                        cid,
                                        ""))));
                ARouter.getInstance().build("/assistant/AddScheduleActivity")
                        .withString("messageContent", "跟进客户" + entity.getUserName())
                        .withInt("intoType", 3).navigation();
            }
        }
    }

    /**
     * 跳转到详情页面
     *
     * @param state    参与状态
     * @param itemBean 详情实体
     */
    private void goToDetailActivity(int state, CooperationItemEntity itemBean) {
        // For state 1, a worker whose id equals the initiator's goes to the cooperation detail and
        // anyone else to the participant page. State 2 always goes to the cooperation detail.
        // Every other state, including the 0 sent for unknown states, opens the cooperation detail
        // with isOld true.
        switch (state) {
            case 1:
                int workerType = RequestHeaderUtils.getWorkerId(mContext).equals(itemBean.initiatorWorkerId) ? 1 : 2;
                if (workerType == 1) {
                    goToAgreedCooperationActivity(itemBean, false);//发起人
                } else {
                    goToHzdkInfoActivity(itemBean);  //参与人
                }
                break;
            case 2:
                goToAgreedCooperationActivity(itemBean, false);

                break;
            default:
                goToAgreedCooperationActivity(itemBean, true);
                break;
        }
    }

    private void goToHzdkInfoActivity(CooperationItemEntity itemBean) {
        try {
            Class cls = Class.
                    forName("com.belrario.oa.hzdk.activity.HzdkInfoActivity");

            Intent intent = new Intent(mContext, cls);
            // type is "1" when the current worker started the cooperation and "2" otherwise. It is
            // computed the same way in goToAgreedCooperationActivity.
            intent.putExtra("type", RequestHeaderUtils.getWorkerId(mContext).equals(itemBean.initiatorWorkerId) ? "1" : "2"); //1:发起者,2:参与者

            intent.putExtra("cooperationId", itemBean.id);

            startActivity(intent);
        } catch (Exception e) {
            // Any failure, including a missing class, is only printed, so the tap opens nothing.
            e.printStackTrace();
        }
    }

    private void goToAgreedCooperationActivity(CooperationItemEntity itemBean, boolean isOld) {

        try {
            Class cls = Class.
                    forName("com.belrario.oa.hzdk.activity.CooperationWithPeopleDetailActivity");

            Intent intent = new Intent(mContext, cls);
            intent.putExtra("type", RequestHeaderUtils.getWorkerId(mContext).equals(itemBean.initiatorWorkerId) ? "1" : "2"); //1:发起者,2:参与者

            intent.putExtra("cooperationId", itemBean.id);
            intent.putExtra("isOld", isOld);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 用于标记是否不在前台
    boolean isOnPause = false;

    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
    }

    private void loadMatching() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("cid", cid);

        String url = RequestURL.getUrl(this, "/jjrplus/csremote/queryHouses");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(CustomerDetailsActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    try {
                        // If parsing yields null, the isShowModel call throws inside the try and
                        // is only printed. The section keeps its previous visibility and the
                        // finish flag is still set below.
                        DetailMatchingHouse house = RequestUtil.dataJson(res.getData(),
                                DetailMatchingHouse.class);
                        if (house.isShowModel()) {
                            housesList = house.getHouseList();
                            mLayoutPify.setVisibility(View.VISIBLE);

                            // Checked half a second later, so the section that was just made
                            // visible has been laid out before its on-screen rectangle is
                            // measured.
                            mScrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //匹配房源埋点
                                    if (!matchingListingHousePoint) {
                                        isViewVisible(mLayoutPify, 1);
                                    }
                                }
                            }, 500);

                            // An empty house list hides the row and turns the share link into a
                            // disabled no-match message. A non-empty list reverses both, using the
                            // saved label.
                            if (housesList == null || housesList.size() == 0) {
                                mPfyRecyclerView.setVisibility(View.GONE);
                                mTvShare.setText("暂无相匹配的房源");
                                mTvShare.setEnabled(false);
                            } else {
                                mPfyRecyclerView.setVisibility(View.VISIBLE);
                                matchingHouseAdapter.addItems(housesList, true);
                                mTvShare.setText(mTvShareText);
                                mTvShare.setEnabled(true);
                            }

                        } else {
                            mLayoutPify.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                isLoadMatchingFinish = true;
                queryFinish();
            }

            @Override
            public void _onError(String message) {
                isLoadMatchingFinish = true;
                queryFinish();
            }
        });
    }

    private boolean isLoadMatchingFinish;//匹配房源是否完成加载

    private void queryLookhouseRecord() {
        // This request manages the loading dialog on its own, closing it in both callbacks,
        // independently of the finish flags.
        showLoadDialog(this, "加载数据");

        Map<String, String> params = new HashMap<>();
        params.put("workerId", RequestHeaderUtils.getWorkerId(this));
        // Uses entity's customer id and asks for page 1 of three records, with an empty queryType.
        params.put("cid", entity.getCustomerId());
        params.put("lbOrXq", "1");
        params.put("pageNo", "1");
        params.put("pageSize", "3");
        params.put("queryType", "");
        String url = RequestURL.getUrl(mContext, "/jjrplus/csremote/queryFollowDk");

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showToast(CustomerDetailsActivity.this, msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    LookHouseRecordResponseBean bean = JSON.parseObject(res.getData(), LookHouseRecordResponseBean.class);
                    List resultBeanList = new ArrayList<>();

                    if (bean != null) {
                        resultBeanList = bean.getData();
                        if (resultBeanList != null && resultBeanList.size() > 0) {
                            mLookHouseRecordListView.setVisibility(View.VISIBLE);
                            noDataLookhouseRecord.setVisibility(View.GONE);
                            mtvLookHouseRecordAll.setVisibility(View.VISIBLE);
                            // Only the first two records are shown: three returned records become
                            // two via subList, and the "view all" link stays visible.
                            if (resultBeanList.size() > 2) {
                                resultBeanList = resultBeanList.subList(0, 2);
                                mtvLookHouseRecordAll.setVisibility(View.VISIBLE);
                            }
                            mRecordListAdapter.addItems(resultBeanList, true);
                        }
                    }
                    // The placeholder shows when the bean is null or its list is empty. A failed
                    // response also hides the "view all" link and shows the server's message.
                    if (resultBeanList == null || resultBeanList.size() == 0) {
                        noDataLookhouseRecord.setVisibility(View.VISIBLE);
                    }
                } else {
                    mtvLookHouseRecordAll.setVisibility(View.GONE);
                    noDataLookhouseRecord.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(CustomerDetailsActivity.this, res.getErrorMsg());
                }
            }
        });

    }

    //UI View布局可见监听
    private void isViewVisible(View view, int type) {
        //获取屏幕的宽高
        Point outSize = new Point();
        // The screen size is used as the starting rectangle. getLocalVisibleRect overwrites it and
        // returns true when any part of the view is currently on screen.
        getWindowManager().getDefaultDisplay().getSize(outSize);
        int width = outSize.x;
        int height = outSize.y;
        Rect rect = new Rect(0, 0, width, height);
        //查看View是否在屏幕可见区域
        if (view.getLocalVisibleRect(rect)) {
            // Type 0 marks and logs the look-house section; type 1 marks and logs the
            // matching-house section with a JSON payload carrying only the worker id.
            if (type == 0) {
                //带看记录
                hasBuriedPoint = true;
                DSAgent.onEvent("A02741248", "带看记录曝光埋点");
            } else if (type == 1) {
                matchingListingHousePoint = true;
                //匹配房源埋点
                DsaAgentEntity mRecord = new DsaAgentEntity("", "客源详情 匹配房源模块曝光",
                        new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", ""));
                String valueData = JSON.toJSONString(mRecord);
                DSAgent.onEvent("A78538240", valueData);
            }
        }
    }

    private void loadSelectBrowseSum() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("cid", cid);

        String url = RequestURL.getUrl(this, "/jjrplus/csremote/selectBrowseSum");
        // The request body is the map returned by JJSAesUtils.getMap for the params and the key
        // string given here. The callback still receives the plain params.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(CustomerDetailsActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes res) {

                // On API 17 and later, a response that arrives after the activity is destroyed is
                // dropped before touching views. That path also skips setting the finish flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (CustomerDetailsActivity.this.isDestroyed()) {
                        return;
                    }
                }

                try {
                    // Parsed before checking success, because the failure branch also reads level
                    // and discount from the same data.
                    BrowseSumEntity browse = RequestUtil.dataJson(res.getData(), BrowseSumEntity.class);
                    if (res.isSuccess()) {
                        mLayoutLiulanjiluBuy.setVisibility(View.GONE);
                        mLayoutLiulanjiluData.setVisibility(View.VISIBLE);
                        liulanjiluView.setVisibility(View.VISIBLE);
                        // A success with entries shows the data card; a success without entries
                        // hides the whole section, including its divider.
                        if (browse != null && browse.getData() != null && browse.getData().size() > 0) {
                            if (!isloadBrowseSum) {
                                DSAgent.onEvent("A29631744", "近一个月浏览房源模块曝光");
                                isloadBrowseSum = true;
                            }
                            mBrowseSum = browse.getData().size();
                            // Five or more entries log the second exposure event once. For
                            // example, six entries set mBrowseSum to 6 and fire it.
                            if (mBrowseSum >= 5 && !isloadBrowseSumFive) {
                                DSAgent.onEvent("A51620864", "近一个月浏览房源有5套房源及以上的数据的曝光");
                                isloadBrowseSumFive = true;
                            }

                            // The update line reads the date plus "有更新". Without a date it becomes
                            // INVISIBLE rather than GONE, so its space stays.
                            if (!TextUtils.isEmpty(browse.getLatelyDate())) {
                                mTvUpdateTimeLljl.setText(browse.getLatelyDate() + "有更新");
                            } else {
                                mTvUpdateTimeLljl.setVisibility(View.INVISIBLE);
                            }
                            BrowseSumItemEntity itemEntity = browse.getData().get(0);
                            mLpId = itemEntity.getLpid();
                            // Names longer than 10 characters are cut to their first 10 plus
                            // "...". A 12-character name shows 10 characters and the dots.
                            if (!TextUtils.isEmpty(itemEntity.getLpmc()) && itemEntity.getLpmc().length() > 10) {
                                mTvLpNameLljl.setText(itemEntity.getLpmc().substring(0, 10) + "...");
                            } else {
                                mTvLpNameLljl.setText("" + itemEntity.getLpmc());
                            }
                            // Address is city, a space, then area and place joined without a
                            // separator.
                            mTvLpAddressLljl.setText(itemEntity.getCityName() + " " + itemEntity.getAreaName() + itemEntity.getPlaceName());
                            // Each tag shows only when its flag equals 1. The seven counters below
                            // are printed as plain numbers.
                            mTvLpTagEsfLljl.setVisibility(itemEntity.getTagEsf() == 1 ? View.VISIBLE : View.GONE);
                            mTvLpTagZfLljl.setVisibility(itemEntity.getTagZf() == 1 ? View.VISIBLE : View.GONE);
                            mTvLpTagXfLljl.setVisibility(itemEntity.getTagXf() == 1 ? View.VISIBLE : View.GONE);
                            mTvCountLl.setText("" + itemEntity.getBrowseSum());
                            mTvCountShareLl.setText("" + itemEntity.getShareSum());
                            mTvCountZxLl.setText("" + itemEntity.getConsultSum());
                            mTvCountWcdkLl.setText("" + itemEntity.getFinishLookSum());
                            mTvCountLiulantaoshuLl.setText("" + itemEntity.getBrowseHouseSum());
                            mTvCountShoucangLl.setText("" + itemEntity.getCollectSum());
                            mTvCountYykfLl.setText("" + itemEntity.getPredetermineSum());

                        } else {
                            mLayoutLiulanjiluBuy.setVisibility(View.GONE);
                            mLayoutLiulanjiluData.setVisibility(View.GONE);
                            liulanjiluView.setVisibility(View.GONE);
                        }
                    } else {
                        // A failed response shows the purchase card. Server level 1, 2 or 3
                        // becomes the tier name in its text; any other level leaves it empty.
                        mLayoutLiulanjiluBuy.setVisibility(View.VISIBLE);
                        mLayoutLiulanjiluData.setVisibility(View.GONE);
                        liulanjiluView.setVisibility(View.VISIBLE);
                        String levelBroke = "";
                        if (browse != null && browse.getLevel() > 0) {
                            switch (browse.getLevel()) {
                                case 1:
                                    levelBroke = "普通";
                                    break;
                                case 2:
                                    levelBroke = "白银";
                                    break;
                                case 3:
                                    levelBroke = "黄金";
                                    break;
                            }
                        }
                        // Error code 001 hides the buy button and says the tier cannot buy yet.
                        // 002 shows the button without a discount. 003 shows it and, when a
                        // discount is sent, a line such as "白银经纪人享8折优惠" for level 2 and discount
                        // "8".
                        if ("001".equals(res.getErrorCode())) {
                            mLayoutBuy.setVisibility(View.GONE);
                            mTvZhekou.setVisibility(View.GONE);
                            mTvDes.setText("本功能展示了用户在悦居网近一个月的浏览房源\n以及系统分析。您是" + levelBroke + "经纪人，暂时无法购买\n本功能哦！请努力完善自己，提高等级吧~");
                        } else if ("002".equals(res.getErrorCode())) {
                            mLayoutBuy.setVisibility(View.VISIBLE);
                            mTvZhekou.setVisibility(View.GONE);
                            mTvDes.setText("本功能展示了用户在悦居网近一个月的浏览房源\n以及系统分析。点击“立即购买”按钮快去开通吧~");
                        } else if ("003".equals(res.getErrorCode())) {
                            mLayoutBuy.setVisibility(View.VISIBLE);
                            mTvDes.setText("本功能展示了用户在悦居网近一个月的浏览房源\n以及系统分析");
                            if (browse != null && !TextUtils.isEmpty(browse.getDiscount())) {
                                mTvZhekou.setVisibility(View.VISIBLE);
                                mTvZhekou.setText(levelBroke + "经纪人享" + browse.getDiscount() + "折优惠");
                            }

                        } else {
                            // Any other error code just shows the server's message as a toast.
                            ToastUtil.showSingletonToast(res.getErrorMsg());
                        }
                    }
                } catch (Exception e) {
                    // A parsing or display error hides the whole section rather than leaving a
                    // half-filled card.
                    e.printStackTrace();
                    mLayoutLiulanjiluBuy.setVisibility(View.GONE);
                    mLayoutLiulanjiluData.setVisibility(View.GONE);
                    liulanjiluView.setVisibility(View.GONE);
                }
                isLoadSelectBrowseSumFinish = true;
                queryFinish();
            }

            @Override
            public void _onError(String message) {
                // A network error also hides the section and still reports this load as finished.
                mLayoutLiulanjiluBuy.setVisibility(View.GONE);
                mLayoutLiulanjiluData.setVisibility(View.GONE);
                liulanjiluView.setVisibility(View.GONE);
                isLoadSelectBrowseSumFinish = true;
                queryFinish();
            }
        });
    }

    private boolean isLoadSelectBrowseSumFinish;//浏览记录是否完成加载


    /**
     * Asks the server for a purchase link for module 1 with type 1. A non-empty URL in data opens
     * in CustomerWebActivity without a title bar; an empty or failed result shows a retry toast.
     */
    private void buyModule() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("cid", cid);
        params.put("type", "1");
        params.put("module", "1");

        String url = RequestURL.getUrl(this, "/jjrplus/csremote/buyModule");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(CustomerDetailsActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // The dialog is closed before the destroyed check, so it is dismissed even when
                // the rest of the response is ignored.
                closeLoadDialog();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (CustomerDetailsActivity.this.isDestroyed()) {
                        return;
                    }
                }

                try {
                    if (res.isSuccess()) {
                        String data = res.getData();
                        if (!TextUtils.isEmpty(data)) {
                            Intent intent = new Intent(CustomerDetailsActivity.this, CustomerWebActivity.class);
                            intent.putExtra("url", data);
                            intent.putExtra("showTitle", false);
                            startActivity(intent);
                        } else {
                            ToastUtil.showSingletonToast("购买链接有误，请重试");
                        }
                    } else {
                        ToastUtil.showSingletonToast("购买链接有误，请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
            }
        });
    }


    /**
     * Receives an Integer event; the value 299 closes this screen and other values are ignored.
     */
    public void onEvent(Integer integer) {
        if (integer.intValue() == 299) {
            finish();
        }
    }

    private void loadselectPreference() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("cid", cid);
        params.put("phone", "");

        String url = RequestURL.getUrl(this, "/jjrplus/csremote/selectPreference");
        // Sent with the same encrypted parameter map as the browse load, plus an empty phone. The
        // success, purchase and error branches mirror loadSelectBrowseSum.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(CustomerDetailsActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (CustomerDetailsActivity.this.isDestroyed()) {
                        return;
                    }
                }
                try {
                    PHEntity browse = RequestUtil.dataJson(res.getData(), PHEntity.class);
                    if (res.isSuccess()) {
                        mLayoutPianhaoBuy.setVisibility(View.GONE);
                        mLayoutPianhaoData.setVisibility(View.VISIBLE);
                        pianhaoView.setVisibility(View.VISIBLE);

                        if (browse != null && browse.getData() != null && browse.getData().size() > 0) {
                            if (!isloadPreference) {
                                DSAgent.onEvent("A07548160", "用户偏好模块曝光");
                                isloadPreference = true;
                            }
                            if (!TextUtils.isEmpty(browse.getLatelyDate())) {
                                mTvUpdateTimeYhph.setText(browse.getLatelyDate() + "有更新");
                            } else {
                                mTvUpdateTimeYhph.setVisibility(View.INVISIBLE);
                            }
                            UserPreferenceEntity itemEntity = browse.getData().get(0);
                            // Type "sell" titles the card as a second-hand purchase preference and
                            // "rent" as a rental preference, each followed by the city. Other
                            // types leave the title unchanged.
                            if (itemEntity.getType().equals("sell")) {
                                mTvLpAdressYhph.setText("购二手房偏好-" + itemEntity.getCityName());
                            } else if (itemEntity.getType().equals("rent")) {
                                mTvLpAdressYhph.setText("租房偏好-" + itemEntity.getCityName());
                            }

                            // The builders and arrays are fields that survive across resumes, so
                            // they are reset here. Otherwise values from the previous load would
                            // be appended again.
                            valueSb1 = new StringBuffer();
                            valueSb2 = new StringBuffer();
                            valueSb3 = new StringBuffer();
                            valueSb4 = new StringBuffer();
                            valueMember1 = null;
                            valueMember2 = null;
                            valueMember3 = null;
                            valueMember4 = null;
                            // Every non-empty field appends its value to valueSb1 and its label to
                            // valueSb3 in the same order, so index i of both split arrays refers
                            // to the same field.
                            if (!TextUtils.isEmpty(itemEntity.getAreaName())) {
                                valueSb1.append(itemEntity.getAreaName() + ",");
                                valueSb3.append("区域:" + ",");
                            }
                            if (!TextUtils.isEmpty(itemEntity.getPlaceName())) {
                                valueSb1.append(itemEntity.getPlaceName() + ",");
                                valueSb3.append("片区:" + ",");
                            }
                            if (!TextUtils.isEmpty(itemEntity.getHouseType())) {
                                valueSb1.append(itemEntity.getHouseType() + ",");
                                valueSb3.append("户型:" + ",");
                            }
                            if (!TextUtils.isEmpty(itemEntity.getHouseArea())) {
                                valueSb1.append(itemEntity.getHouseArea() + ",");
                                valueSb3.append("面积:" + ",");
                            }
                            if (!TextUtils.isEmpty(itemEntity.getHouseOrientation())) {
                                valueSb1.append(itemEntity.getHouseOrientation() + ",");
                                valueSb3.append("朝向:" + ",");
                            }
                            // Only one price is used: the sale price for "sell", the rent price
                            // for "rent".
                            if (itemEntity.getType().equals("sell")) {
                                if (!TextUtils.isEmpty(itemEntity.getHouseSalePrice())) {
                                    valueSb1.append(itemEntity.getHouseSalePrice() + ",");
                                    valueSb3.append("价格:" + ",");
                                }
                            } else if (itemEntity.getType().equals("rent")) {
                                if (!TextUtils.isEmpty(itemEntity.getHouseRentPrice())) {
                                    valueSb1.append(itemEntity.getHouseRentPrice() + ",");
                                    valueSb3.append("价格:" + ",");
                                }
                            }
                            if (!TextUtils.isEmpty(itemEntity.getHouseLayer())) {
                                valueSb1.append(itemEntity.getHouseLayer() + ",");
                                valueSb3.append("楼层:" + ",");
                            }
                            if (!TextUtils.isEmpty(itemEntity.getHouseDecoration())) {
                                valueSb1.append(itemEntity.getHouseDecoration() + ",");
                                valueSb3.append("装修:" + ",");
                            }
                            if (!TextUtils.isEmpty(itemEntity.getHouseFeature())) {
                                valueSb1.append(itemEntity.getHouseFeature() + ",");
                                valueSb3.append("偏好特色:" + ",");
                            }
                            if (!TextUtils.isEmpty(itemEntity.getHouseCurrent())) {
                                valueSb1.append(itemEntity.getHouseCurrent() + ",");
                                valueSb3.append("偏好房屋现状:" + ",");
                            }
                            if (!TextUtils.isEmpty(itemEntity.getAttach())) {
                                valueSb1.append(itemEntity.getAttach() + ",");
                                valueSb3.append("重视标签:" + ",");
                            }
                            //----租房----
                            if (!TextUtils.isEmpty(itemEntity.getHouseRentMethod())) {
                                valueSb1.append(itemEntity.getHouseRentMethod() + ",");
                                valueSb3.append("偏好出租方式:" + ",");
                            }
                            if (!TextUtils.isEmpty(itemEntity.getTenancyType())) {
                                valueSb1.append(itemEntity.getTenancyType() + ",");
                                valueSb3.append("偏好最短租期:" + ",");
                            }

                            // The trailing comma is removed before splitting. For example "南山,3室,"
                            // becomes "南山,3室" and then two values.
                            if (valueSb1.length() > 0) {
                                valueSb1.deleteCharAt(valueSb1.length() - 1);
                                valueMember1 = valueSb1.toString().split(",");
                            }
                            if (valueSb3.length() > 0) {
                                valueSb3.deleteCharAt(valueSb3.length() - 1);
                                valueMember3 = valueSb3.toString().split(",");
                            }
                            // At most five fields are shown. Seven fields give numbers 5 and log
                            // the five-field event once; three fields give numbers 3.
                            if (valueMember1 != null) {
                                if (valueMember1.length >= 5) {
                                    if (!isloadPreferenceFive) {
                                        DSAgent.onEvent("A62987776", "存在至少一条字段数为5个及以上的记录的曝光");
                                        isloadPreferenceFive = true;
                                    }
                                    numbers = 5;
                                } else {
                                    numbers = valueMember1.length;
                                }
                                // Copies the first numbers values and labels into the second pair
                                // of builders, which are split again for display.
                                for (int i = 0; i < numbers; i++) {
                                    valueSb2.append(new String(valueMember1[i]) + ",");
                                    valueSb4.append(new String(valueMember3[i]) + ",");
                                }
                            }
                            if (valueSb2.length() > 0) {
                                valueSb2.deleteCharAt(valueSb2.length() - 1);
                                valueMember2 = valueSb2.toString().split(",");
                            }
                            if (valueSb4.length() > 0) {
                                valueSb4.deleteCharAt(valueSb4.length() - 1);
                                valueMember4 = valueSb4.toString().split(",");
                            }
                            // Rows from a previous load are removed before the new rows are added,
                            // so reloads do not stack duplicates.
                            mLinearLayout1.removeAllViews();
                            if (valueMember2 != null) {
                                for (int i = 0; i < valueMember2.length; i++) {
                                    // Each row is a horizontal pair of a grey label and a dark
                                    // value, for example "区域:" followed by "南山", padded with 14dp
                                    // converted to pixels.
                                    mLayout = new LinearLayout(mContext);
                                    mLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    mLayout.setBackgroundResource(com.belrario.mobileoa.R.color.text_font_c5);

                                    mTextView3 = new TextView(mContext);
                                    mTextView3.setTextSize(16);
                                    mTextView3.setTextColor(Color.parseColor("#81868C"));
                                    mTextView3.setGravity(Gravity.CENTER_VERTICAL);
                                    mTextView3.setPadding(ScreenUtil.dip2px(14), 0, ScreenUtil.dip2px(14), ScreenUtil.dip2px(14));
                                    mTextView3.setText("" + new String(valueMember4[i]));

                                    mTextView4 = new TextView(mContext);
                                    mTextView4.setTextSize(16);
                                    mTextView4.setTextColor(Color.parseColor("#2F343A"));
                                    mTextView4.setGravity(Gravity.CENTER_VERTICAL);
                                    mTextView4.setPadding(0, 0, ScreenUtil.dip2px(14), ScreenUtil.dip2px(14));
                                    mTextView4.setText("" + new String(valueMember2[i]));
                                    mLayout.addView(mTextView3);
                                    mLayout.addView(mTextView4);
                                    mLinearLayout1.addView(mLayout);
                                }

                            }
                        } else {
                            mLayoutPianhaoBuy.setVisibility(View.GONE);
                            mLayoutPianhaoData.setVisibility(View.GONE);
                            pianhaoView.setVisibility(View.GONE);
                        }
                    } else {
                        // A failed response shows the purchase card, with the same level mapping
                        // and 001/002/003 handling as the browse section.
                        mLayoutPianhaoBuy.setVisibility(View.VISIBLE);
                        mLayoutPianhaoData.setVisibility(View.GONE);
                        pianhaoView.setVisibility(View.VISIBLE);
                        String levelBroke = "";
                        if (browse != null && browse.getLevel() > 0) {
                            switch (browse.getLevel()) {
                                case 1:
                                    levelBroke = "普通";
                                    break;
                                case 2:
                                    levelBroke = "白银";
                                    break;
                                case 3:
                                    levelBroke = "黄金";
                                    break;
                            }
                        }

                        if ("001".equals(res.getErrorCode())) {
                            mLayoutBuyYhph.setVisibility(View.GONE);
                            mTvZhekouYhph.setVisibility(View.GONE);
                            mTvDesYhph.setText("本功能展示了用户在悦居网体现出来的需求。\n您是" + levelBroke + "经纪人，暂时无法购买本功能哦！\n请努力完善自己，提高等级吧~");
                        } else if ("002".equals(res.getErrorCode())) {
                            mLayoutBuyYhph.setVisibility(View.VISIBLE);
                            mTvZhekouYhph.setVisibility(View.GONE);
                            mTvDesYhph.setText("本功能展示了用户在悦居网体现出来的需求。\n点击“立即购买”按钮快去开通吧~");
                        } else if ("003".equals(res.getErrorCode())) {
                            mLayoutBuyYhph.setVisibility(View.VISIBLE);
                            mTvDesYhph.setText("本功能展示了用户在悦居网体现出来的需求。");
                            if (browse != null && !TextUtils.isEmpty(browse.getDiscount())) {
                                mTvZhekouYhph.setVisibility(View.VISIBLE);
                                mTvZhekouYhph.setText(levelBroke + "经纪人享" + browse.getDiscount() + "折优惠");
                            }

                        } else {
                            ToastUtil.showSingletonToast(res.getErrorMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mLayoutPianhaoBuy.setVisibility(View.GONE);
                    mLayoutPianhaoData.setVisibility(View.GONE);
                    pianhaoView.setVisibility(View.GONE);
                }
                isLoadselectPreferenceFinish = true;
                queryFinish();
            }

            @Override
            public void _onError(String message) {
                mLayoutPianhaoBuy.setVisibility(View.GONE);
                mLayoutPianhaoData.setVisibility(View.GONE);
                pianhaoView.setVisibility(View.GONE);
                isLoadselectPreferenceFinish = true;
                queryFinish();
            }
        });
    }

    private boolean isLoadselectPreferenceFinish;//用户偏好是否完成加载

    private void loadselectCjOrFp() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("cid", "" + cid);
        params.put("phone", "");
        params.put("type", "1");

        String url = RequestURL.getUrl(this, "/jjrplus/csremote/selectCjOrFp");
        // Unlike the browse and preference loads, these parameters are sent unencrypted, with type
        // "1" and an empty phone.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(CustomerDetailsActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (CustomerDetailsActivity.this.isDestroyed()) {
                        return;
                    }
                }

                try {
                    int parseInt;
                    // showType picks the payload shape. Empty means 1, and a non-numeric value
                    // throws NumberFormatException, which the catch below turns into a hidden
                    // section.
                    String showType = JSON.parseObject(res.getData()).getString("showType");
                    if (TextUtils.isEmpty(showType)) {
                        parseInt = 1;
                    } else {
                        parseInt = Integer.parseInt(JSON.parseObject(res.getData()).getString("showType"));
                    }
                    // 1 parses a deal record and 2 a listing record. Any other number also parses
                    // as a deal record.
                    if (parseInt == 1) {
                        cjEntity = RequestUtil.dataJson(res.getData(), CJEntity.class);
                    } else if (parseInt == 2) {
                        fpEntity = RequestUtil.dataJson(res.getData(), FPEntity.class);
                    } else {
                        //没读到 就按照成交去读获得showType
                        cjEntity = RequestUtil.dataJson(res.getData(), CJEntity.class);
                    }
                    if (res.isSuccess()) {
                        mLayoutFangpanBuy.setVisibility(View.GONE);
                        mLayoutFangpanData.setVisibility(View.VISIBLE);
                        fangpanView.setVisibility(View.VISIBLE);

                        if (parseInt == 1) {
                            // The card shows the first deal. A success without deals hides the
                            // whole section.
                            if (cjEntity != null && cjEntity.getData() != null && cjEntity.getData().size() > 0) {
                                if (!isloadCj) {
                                    DSAgent.onEvent("A49959680", "成交放盘模块曝光");
                                    isloadCj = true;
                                }
                                ChengJiaoEntity itemEntity = cjEntity.getData().get(0);
                                String createtime = "";
                                // A non-zero showTime is formatted as yyyy/MM/dd. Zero leaves the
                                // date part empty.
                                if (itemEntity.getShowTime() != 0) {
                                    createtime = DateUtil.transferLongToDate("yyyy/MM/dd", itemEntity.getShowTime());
                                }
                                // userType 1 (owner) maps rsType 1 to "租" and 2 to "售". userType 2
                                // (customer) also names the house kind. For example, userType 2,
                                // rsType 2 and saleType 2 read as the date plus "  作为客户,购二手房成交".
                                if (itemEntity.getUserType() == 1) {
                                    String stype = "";
                                    if (itemEntity.getRsType() == 1) {
                                        stype = "租";
                                    } else if (itemEntity.getRsType() == 2) {
                                        stype = "售";
                                    }
                                    mBtnLooktimeJyfp.setText(createtime + "  作为业主,出" + stype + "成交");
                                } else if (itemEntity.getUserType() == 2) {
                                    String stype = "";
                                    if (itemEntity.getRsType() == 1) {
                                        stype = "租";
                                    } else if (itemEntity.getRsType() == 2) {
                                        stype = "购";
                                    }
                                    String sleixing = "";
                                    if (itemEntity.getSaleType() == 1) {
                                        sleixing = "新房";
                                    } else if (itemEntity.getSaleType() == 2) {
                                        sleixing = "二手房";
                                    }
                                    mBtnLooktimeJyfp.setText(createtime + "  作为客户," + stype + sleixing + "成交");
                                } else {
                                    mBtnLooktimeJyfp.setText(createtime);
                                }
                                mTvLpNameJyfp.setText(TextUtils.isEmpty(itemEntity.getLpmc()) ? "" : itemEntity.getLpmc());
                                // A null price shows the no-price text. rsType 1 floors the rent
                                // to whole yuan per month, so 3500.8 becomes "3500元/月". rsType 2
                                // formats the sale price with HouseUnitUtils and adds "万".
                                if (itemEntity.getHousePrice() == null) {
                                    mTvLpPriceJyfp.setText("暂无价格");
                                    mTvLpPriceJyfpZ.setVisibility(View.GONE);
                                } else {
                                    if (itemEntity.getRsType() == 1) {
                                        mTvLpPriceJyfp.setText((int) Math.floor(itemEntity.getHousePrice().doubleValue()) + "元/月");
                                        mTvLpPriceJyfpZ.setVisibility(View.GONE);
                                    } else if (itemEntity.getRsType() == 2) {
                                        mTvLpPriceJyfp.setText(HouseUnitUtils.formatInfo(itemEntity.getHousePrice().doubleValue()) + "万");
                                        mTvLpPriceJyfpZ.setVisibility(View.GONE);
                                    }
                                }
                                // Description is room/hall text, area formatted with "m²",
                                // orientation, city, then area and place, with empty parts
                                // replaced by nothing.
                                mTvLpDescribeJyfp.setText(getRroomAndHallCJ(itemEntity) + " "
                                        + HouseUnitUtils.formatInfo(itemEntity.getBuildArea().doubleValue()) + "m² "
                                        + (TextUtils.isEmpty(itemEntity.getOrientation()) ? "" : itemEntity.getOrientation()) + " "
                                        + (TextUtils.isEmpty(itemEntity.getCityName()) ? "" : itemEntity.getCityName()) + " "
                                        + (TextUtils.isEmpty(itemEntity.getAreaName()) ? "" : itemEntity.getAreaName())
                                        + (TextUtils.isEmpty(itemEntity.getPlaceName()) ? "" : itemEntity.getPlaceName())
                                );
                            } else {
                                mLayoutFangpanBuy.setVisibility(View.GONE);
                                mLayoutFangpanData.setVisibility(View.GONE);
                                fangpanView.setVisibility(View.GONE);
                            }
                        } else if (parseInt == 2) {
                            if (fpEntity != null && fpEntity.getData() != null && fpEntity.getData().size() > 0) {
                                if (!isloadFp) {
                                    DSAgent.onEvent("A49959680", "成交放盘模块曝光");
                                    isloadFp = true;
                                }
                                // The listing date prefers the sale creation date and falls back
                                // to the rent date when the sale date is 0.
                                FangPanEntity itemEntity = fpEntity.getData().get(0);
                                String createtime = "";
                                if (itemEntity.getSaleCreateDate() != 0) {
                                    createtime = DateUtil.transferLongToDate("yyyy/MM/dd", itemEntity.getSaleCreateDate());
                                } else if (itemEntity.getRentCreateDate() != 0) {
                                    createtime = DateUtil.transferLongToDate("yyyy/MM/dd", itemEntity.getRentCreateDate());
                                }
                                String stype = "";
                                // rsType 1 is a rental listing, 2 a sale and 3 both; other values
                                // leave the type word empty.
                                if (itemEntity.getRsType() == 1) {
                                    stype = "租";
                                } else if (itemEntity.getRsType() == 2) {
                                    stype = "售";
                                } else if (itemEntity.getRsType() == 3) {
                                    stype = "租售";
                                }
                                mBtnLooktimeJyfp.setText(createtime + "  作为业主,放" + stype + "盘");

                                mTvLpNameJyfp.setText(TextUtils.isEmpty(itemEntity.getComName()) ? "" : itemEntity.getComName());
                                // The rent price goes to the second price view and the sale price
                                // to the first. rsType 3 shows both, each falling back to the
                                // no-price text when null.
                                if (itemEntity.getRsType() == 1) {
                                    if (itemEntity.getRentPrice() == null) {
                                        mTvLpPriceJyfpZ.setText("暂无价格");
                                        mTvLpPriceJyfpZ.setVisibility(View.VISIBLE);
                                        mTvLpPriceJyfp.setVisibility(View.GONE);
                                    } else {
                                        mTvLpPriceJyfpZ.setText((int) Math.floor(itemEntity.getRentPrice().doubleValue()) + "元/月");
                                        mTvLpPriceJyfpZ.setVisibility(View.VISIBLE);
                                        mTvLpPriceJyfp.setVisibility(View.GONE);
                                    }
                                } else if (itemEntity.getRsType() == 2) {
                                    if (itemEntity.getSalePrice() == null) {
                                        mTvLpPriceJyfp.setText("暂无价格");
                                        mTvLpPriceJyfp.setVisibility(View.VISIBLE);
                                        mTvLpPriceJyfpZ.setVisibility(View.GONE);
                                    } else {
                                        mTvLpPriceJyfp.setText(HouseUnitUtils.formatInfo(itemEntity.getSalePrice().doubleValue()) + "万");
                                        mTvLpPriceJyfp.setVisibility(View.VISIBLE);
                                        mTvLpPriceJyfpZ.setVisibility(View.GONE);
                                    }
                                } else if (itemEntity.getRsType() == 3) {
                                    if (itemEntity.getRentPrice() == null) {
                                        mTvLpPriceJyfpZ.setText("暂无价格");
                                        mTvLpPriceJyfpZ.setVisibility(View.VISIBLE);
                                    } else {
                                        mTvLpPriceJyfpZ.setText((int) Math.floor(itemEntity.getRentPrice().doubleValue()) + "元/月");
                                        mTvLpPriceJyfpZ.setVisibility(View.VISIBLE);
                                    }

                                    if (itemEntity.getSalePrice() == null) {
                                        mTvLpPriceJyfp.setText("暂无价格");
                                        mTvLpPriceJyfp.setVisibility(View.VISIBLE);
                                    } else {
                                        mTvLpPriceJyfp.setText(HouseUnitUtils.formatInfo(itemEntity.getSalePrice().doubleValue()) + "万");
                                        mTvLpPriceJyfp.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Orientation is a nested object here; its name is used when
                                // present, and an empty string otherwise.
                                String orientation = itemEntity.getOrientation() == null || TextUtils.isEmpty(itemEntity.getOrientation().getName()) ? "" : itemEntity.getOrientation().getName();
                                mTvLpDescribeJyfp.setText(getRroomAndHallFP(itemEntity) + " "
                                        + HouseUnitUtils.formatInfo(itemEntity.getBuildArea().doubleValue()) + "m² "
                                        + orientation + " "
                                        + (TextUtils.isEmpty(itemEntity.getCityName()) ? "" : itemEntity.getCityName()) + " "
                                        + (TextUtils.isEmpty(itemEntity.getAreaName()) ? "" : itemEntity.getAreaName())
                                        + (TextUtils.isEmpty(itemEntity.getPlaceName()) ? "" : itemEntity.getPlaceName())
                                );
                            } else {
                                mLayoutFangpanBuy.setVisibility(View.GONE);
                                mLayoutFangpanData.setVisibility(View.GONE);
                                fangpanView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A failed response shows the purchase card and re-parses the data for the
                        // detected showType, to read the level for the tier name.
                        mLayoutFangpanBuy.setVisibility(View.VISIBLE);
                        mLayoutFangpanData.setVisibility(View.GONE);
                        fangpanView.setVisibility(View.VISIBLE);

                        if (parseInt == 1) {
                            cjEntity = RequestUtil.dataJson(res.getData(), CJEntity.class);
                            String levelBroke = "";
                            if (cjEntity != null && cjEntity.getLevel() > 0) {
                                switch (cjEntity.getLevel()) {
                                    case 1:
                                        levelBroke = "普通";
                                        break;
                                    case 2:
                                        levelBroke = "白银";
                                        break;
                                    case 3:
                                        levelBroke = "黄金";
                                        break;
                                }
                            }
                            // 001, 002 and 003 behave as in the other paid sections: no purchase
                            // allowed, buy button only, buy button with an optional discount line.
                            if ("001".equals(res.getErrorCode())) {
                                mLayoutBuyJyfp.setVisibility(View.GONE);
                                mTvZhekouJyfp.setVisibility(View.GONE);
                                mTvDesJyfp.setText("本功能展示用户最近一年的成交信息与当前有效委托\n的放盘信息。您是" + levelBroke + "经纪人，暂时无法\n购买本功能哦！请努力完善自己，提高等级吧~");
                            } else if ("002".equals(res.getErrorCode())) {
                                mLayoutBuyJyfp.setVisibility(View.VISIBLE);
                                mTvZhekouJyfp.setVisibility(View.GONE);
                                mTvDesJyfp.setText("本功能展示用户最近一年的成交信息与当前有效委托\n的放盘信息。点击“立即购买”按钮快去开通吧~");
                            } else if ("003".equals(res.getErrorCode())) {
                                mLayoutBuyJyfp.setVisibility(View.VISIBLE);
                                mTvDesJyfp.setText("本功能展示用户最近一年的成交信息与当前有效委托\n的放盘信息。");
                                if (cjEntity != null && !TextUtils.isEmpty(cjEntity.getDiscount())) {
                                    mTvZhekouJyfp.setVisibility(View.VISIBLE);
                                    mTvZhekouJyfp.setText(levelBroke + "经纪人享" + cjEntity.getDiscount() + "折优惠");
                                }

                            } else {
                                ToastUtil.showSingletonToast(res.getErrorMsg());
                            }
                        } else if (parseInt == 2) {
                            fpEntity = RequestUtil.dataJson(res.getData(), FPEntity.class);
                            String levelBroke = "";
                            if (fpEntity != null && fpEntity.getLevel() > 0) {
                                switch (fpEntity.getLevel()) {
                                    case 1:
                                        levelBroke = "普通";
                                        break;
                                    case 2:
                                        levelBroke = "白银";
                                        break;
                                    case 3:
                                        levelBroke = "黄金";
                                        break;
                                }
                            }
                            if ("001".equals(res.getErrorCode())) {
                                mLayoutBuyJyfp.setVisibility(View.GONE);
                                mTvZhekouJyfp.setVisibility(View.GONE);
                                mTvDesJyfp.setText("本功能展示用户最近一年的成交信息与当前有效委托\n的放盘信息。您是" + levelBroke + "经纪人，暂时无法购买本功能哦！请努力完善自己，提高等级吧~");
                            } else if ("002".equals(res.getErrorCode())) {
                                mLayoutBuyJyfp.setVisibility(View.VISIBLE);
                                mTvZhekouJyfp.setVisibility(View.GONE);
                                mTvDesJyfp.setText("本功能展示用户最近一年的成交信息与当前有效委托\n的放盘信息。点击“立即购买”按钮快去开通吧~");
                            } else if ("003".equals(res.getErrorCode())) {
                                mLayoutBuyJyfp.setVisibility(View.VISIBLE);
                                mTvDesJyfp.setText("本功能展示用户最近一年的成交信息与当前有效委托\n的放盘信息。");
                                if (cjEntity != null && !TextUtils.isEmpty(cjEntity.getDiscount())) {
                                    mTvZhekouJyfp.setVisibility(View.VISIBLE);
                                    mTvZhekouJyfp.setText(levelBroke + "经纪人享" + cjEntity.getDiscount() + "折优惠");
                                }
                            } else {
                                ToastUtil.showSingletonToast(res.getErrorMsg());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a bad showType, hides all three section views. The
                    // finish flag is still set.
                    e.printStackTrace();
                    mLayoutFangpanBuy.setVisibility(View.GONE);
                    mLayoutFangpanData.setVisibility(View.GONE);
                    fangpanView.setVisibility(View.GONE);
                }
                isLoadselectCjOrFpFinish = true;
                queryFinish();
            }

            @Override
            public void _onError(String message) {
                // A network error hides the section and reports this load as finished, like the
                // other two paid sections.
                mLayoutFangpanBuy.setVisibility(View.GONE);
                mLayoutFangpanData.setVisibility(View.GONE);
                fangpanView.setVisibility(View.GONE);
                isLoadselectCjOrFpFinish = true;
                queryFinish();
            }
        });
    }

    private boolean isLoadselectCjOrFpFinish;//成交放盘是否完成加载

    /**
     * Joins room and hall counts with their units, so room 3 and hall 2 give "3室2厅".
     */
    private String getRroomAndHallCJ(ChengJiaoEntity itemEntity) {
        String rroom = String.valueOf(itemEntity.getRoom());
        String flloor = String.valueOf(itemEntity.getHall());
        StringBuilder stringBuilder = new StringBuilder();
        if (!StringUtil.isEmpty(rroom)) {
            stringBuilder.append(rroom);
            stringBuilder.append("室");
        }
        if (!StringUtil.isEmpty(flloor)) {
            stringBuilder.append(flloor);
            stringBuilder.append("厅");
        }
        return stringBuilder.toString();
    }

    /**
     * Same formatting as getRroomAndHallCJ, applied to a listing record.
     */
    private String getRroomAndHallFP(FangPanEntity itemEntity) {
        String rroom = String.valueOf(itemEntity.getRoom());
        String flloor = String.valueOf(itemEntity.getHall());
        StringBuilder stringBuilder = new StringBuilder();
        if (!StringUtil.isEmpty(rroom)) {
            stringBuilder.append(rroom);
            stringBuilder.append("室");
        }
        if (!StringUtil.isEmpty(flloor)) {
            stringBuilder.append(flloor);
            stringBuilder.append("厅");
        }
        return stringBuilder.toString();
    }
}
