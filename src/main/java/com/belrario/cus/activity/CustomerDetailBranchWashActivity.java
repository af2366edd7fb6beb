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

@Route(path = "/newcus/CustomerDetailBranchWashActivity")
public class CustomerDetailBranchWashActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static nested class holding only a weak reference, so a queued message never keeps a
     * finished activity alive.
     */
    public static class UploadHandler extends Handler {

        private final WeakReference<CustomerDetailBranchWashActivity> mActivity;

        public UploadHandler(CustomerDetailBranchWashActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity may already have been collected when the message arrives; in that case
            // the message is dropped without touching any view.
            CustomerDetailBranchWashActivity activity = mActivity.get();
            if (activity != null) {
                activity.hasUpload();
            }
        }
    }

    private static final int RESOULT_KYHDQ = 17;
    private static final int RESOULT_TW = 16;
    /**
     * Tab titles. Their order is the tab order, and their count (6) sizes registeredFragments.
     */
    private static final String[] CHANNELS = new String[]{"浏览", "画像", "带看", "跟进", "成交", "放盘"};

    //动态列表适配器
    private NewCusDongTaiAdapter adapter;
    private AppBarLayout appBarLayout;
    private CusFxDialog basicDialog;
    private BoldTextView btnWashfollowCopy;
    private BoldTextView btnWashfollowGenjin;
    private BoldTextView btnWashfollowNext;
    //客户编号
    private String cid;
    private NewCusDetailCJFragment cjFragment;
    private int curPosition;
    private CusListEntity cusBean;
    //客户详情
    private CusDetailBean cusDetailBean;
    private RelativeLayout cusdetailtipslayout;
    private CustomRefreshLayout customRefreshLayout;
    private CustomerDiscount customerDiscount;
    private NewCusDetailDaiKanFragment daiKanFragment;
    private DetailDkAndLupan detailDkAndLupan;
    //标签内容
    private FlowLayout flowLayout;
    private String followupTime;
    private NewCusDetailFPFragment fpFragment;
    private NewCusDetailGenJinFragment genJinFragment;
    private RelativeLayout genjinShowLayout;
    private NewCusDetailHuaXiangFragment huaXiangFragment;
    private CircleImageView imHead;
    //洗客提供人id
    private String insertWorkerId;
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
    private RelativeLayout llDemand;
    private LinearLayout llDemandNoData;
    private View mAppBarChildAt;
    private AppBarLayout.LayoutParams mAppBarParams;
    BaseDialogFragment mBaseDialogFragment;
    private MyPopupWindow mKfPop;
    private MyPopupWindow mKyfPop;
    private MyPopupWindow mLLQPop;
    private ConstraintLayout mLayoutTipsSq;
    private LinearLayout mLayoutUploadTips;
    private ConstraintLayout mLayoutZkq;
    private ProgressBar mLoadingProgress;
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
    private LinearLayout moreLayout;
    private TextView morebtn;
    private RelativeLayout noDataView;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private List<DataFormat> options1Items;
    private List<String> options2Items;
    private TextView realName;
    private View root;
    private RecyclerView rvDt;
    private int[] selectTimeInt;
    private String startTimeShow;
    private TextView telbtn;
    private int[] timeInt;
    BasicDialog tipsbasicDialog;
    private TextView top_text;
    private TextView tvAllDemand;
    private TextView tvAllDt;
    private TextView tvDemand;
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
    private String viewId;
    private NoScrollViewPager viewPager;
    private Long washEndTime;
    //洗客状态：1 为洗客跟进状态
    private int washFollow;
    private ImageView weixinIcon;
    private CheckBox xingbiao;
    private CheckBox zhidingbtn;
    /**
     * Initial capacity equals the number of tabs. Fragments are keyed by tab position.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>(CHANNELS.length);
    List<CusListEntity> cusList = new ArrayList<>();
    private boolean isClose = false;
    /**
     * Created during field initialisation, so the handler binds to the looper of the thread
     * constructing the activity, which is the main thread.
     */
    private UploadHandler uploadHandler = new UploadHandler(this);
    private List<TwCache> twCacheList = new ArrayList<>();
    private List<String> options3Items = new ArrayList<>();
    /**
     * Arrays.asList gives a fixed-size view of CHANNELS, so add or remove on this list throws
     * UnsupportedOperationException.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_wash_customer_detail);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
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
        cid = getIntent().getStringExtra("cid");
        viewId = getIntent().getStringExtra("viewId");
        // 0 is the default, so a missing extra opens the normal detail page.
        washFollow = getIntent().getIntExtra("washFollow", 0);
        // Wash-follow extras are read only in wash-follow mode. Otherwise washEndTime and
        // insertWorkerId stay null and cusList keeps its empty list.
        if(washFollow==1){
            washEndTime = getIntent().getLongExtra("washEndTime", 0L);
            cusList = (List<CusListEntity>) getIntent().getSerializableExtra("cusList");
            curPosition = getIntent().getIntExtra("position", 0);
            insertWorkerId = getIntent().getStringExtra("insertWorkerId");
        }

        // initView must run after washFollow is read, because it chooses between
        // initPageWashFollow and initPage from that flag. Moving the intent parsing below this
        // call would always build the normal page.
        initView();
        // When the caller passes a cusBean, the detail request is not started here. onResume still
        // fetches by cid afterwards.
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
        // Runs after initView because it changes the visibility of views that initView looked up.
        // It also attaches the wash-follow button listeners in both modes.
        initWashFollowView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SystemUtils.hideKeyBoard(this);
        // onResume also runs right after onCreate. On first launch without a cusBean,
        // getCustomerDetailByCID is therefore called twice, once here and once in onCreate.
        loadDetails(false);
        //获取根据cid返回的信息
        getCustomerDetailByCID();
        refreshFragmentData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The player is released whether or not it is playing. It is stopped first only while
        // playing, and the reference is not cleared.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } else {
                mMediaPlayer.release();
            }
        }
        // Called last so the subscriber and player are released while the activity is still
        // intact.
        super.onDestroy();
    }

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
        // Tags are limited to two rows, and any overflow is not shown.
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
        // The list never scrolls on its own: nested scrolling is off and the layout manager
        // refuses vertical scroll. The outer page therefore handles all scrolling.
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
        // The adapter starts with an empty list, and dynamic items are supplied later.
        adapter = new NewCusDongTaiAdapter(this, new ArrayList<>(), rvDt, 1);
        adapter.setDongTaiListener(new MyDongTaiListener());
        rvDt.setAdapter(adapter);
        tvAllDt = (TextView) findViewById(R.id.tv_all_dt);
        // Listeners are attached before the page is built, so views set up by initPage or
        // initPageWashFollow already have their handlers.
        initListener();
        if (washFollow == 1) {
            initPageWashFollow();
        } else {
            initPage();
        }
        jinZhiGundong();
    }

    private void initWashFollowView() {
        // Wash-follow mode shows the real-name block and the wash-follow bottom bar, and hides
        // editing, star, message, WeChat, demand and the normal bottom bar. Outside this mode
        // nothing is changed, so the layout's own visibility applies.
        if(washFollow == 1){
            layoutRealName.setVisibility(View.VISIBLE);
            layoutBottomWashFollow.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_edit).setVisibility(View.GONE);
            xingbiao.setVisibility(View.GONE);
            ivMessage.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the space of the WeChat name and copy views so the
            // header layout does not shift.
            tvWxName.setVisibility(View.INVISIBLE);
            tv_wx_copy.setVisibility(View.INVISIBLE);
            layout_glwx.setVisibility(View.GONE);
            findViewById(R.id.layout_cus_xuqiu).setVisibility(View.GONE);
            layoutBottom.setVisibility(View.GONE);
            // Kept INVISIBLE so the title bar keeps its spacing.
            findViewById(R.id.right_btn).setVisibility(View.INVISIBLE);
            tvAllDt.setVisibility(View.INVISIBLE);
            tv_zaixian.setVisibility(View.GONE);
            mLayoutZkq.setVisibility(View.GONE);
        }
        // All three buttons route to this activity's onClick.
        btnWashfollowNext.setOnClickListener(this);
        btnWashfollowCopy.setOnClickListener(this);
        btnWashfollowGenjin.setOnClickListener(this);
    }
}
