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

@Route(path = "/newcus/NewCusDongTaiActivity")
public class NewCustomerDetailActivity extends BaseActivity implements View.OnClickListener {

    // Re-checks the upload state on the activity, holding it only weakly
    public static class UploadHandler extends Handler {
        private final WeakReference<NewCustomerDetailActivity> mActivity;

        public UploadHandler(NewCustomerDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * Every message, whatever its what or arg, triggers a fresh upload-state check.
         */
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            NewCustomerDetailActivity activity = mActivity.get();
            if (activity != null) {
                activity.hasUpload();
            }
        }
    }

    SparseArray<Fragment> registeredFragments = new SparseArray<>();
    AdapterCusDetailTask adapterCusDetailTask;

    private static final int RESOULT_TW = 0x10;
    private static final int RESOULT_KYHDQ = 0x11;
    private ImageView ivMessage, weixinIcon;
    private TextView top_text, tv_zaixian, tvGenJin, kehutipscontent, tv_gjts, tv_gjts_instructions;
    private TextView tv_llxq, tv_llxq_enters;
    private TextView tv_tsdk, tv_kfts, tv_kfts_instructions, tv_wx_copy;
    private TextView maxlenghtCount, tv_kfCount, realName, tvKhgs;
    private ConstraintLayout layout_kfCount, layout_glwx, layoutRealName;
    private TextView morebtn, telbtn, mTvLlqNum, mTvJsyj, mTvGf, mTvZf;
    private CusFxDialog basicDialog;
    private LinearLayout moreLayout, layoutBottom;
    private View root;
    private AppBarLayout appBarLayout;
    private BoldTextView btnWashfollowNext, btnWashfollowCopy, btnWashfollowGenjin, tvGenjinIndicator;
    private ConstraintLayout layoutBottomWashFollow, mLayoutZkq;
    private LinearLayout mLayoutUploadTips;
    private TextView mTvGotoAccess, mTvAccessTipsContent, mTvUploadTips, mTvWssjBaseInfo;
    private ProgressBar mLoadingProgress;
    private ImageView mUploadIconTips;
    private CircleImageView imHead;
    private NoScrollViewPager viewPager;
    private MagicIndicator magicIndicator;
    private String viewId;
    private CheckBox zhidingbtn, xingbiao;
    private TextView tvWxT;
    private RelativeLayout genjinShowLayout, cusdetailtipslayout, lhdtipslayout;
    private TextView tvWxName;
    private ConstraintLayout mLayoutTipsSq, mLayoutCusTask, mLayoutBaseInfo,mLayoutBaseInfoHide;
    private TextView mTvTaskCountTips, mTvBaseInfoEdit, mTvBaseInfoOtherInput, mTvCityYxBaseInfo;
    private TextView mTvCityHjBaseInfo, mTvHyzkBaseInfo, mTvHouseCountBaseInfo, mTvTszyBaseInfo, mTvIsjrBaseInfo;
    private TextView mTvSblxjnysBaseInfo, mTvOperateTaskInfo, mTvOperateBaseInfo, mTvHjcslhysBaseInfo,mTvGslxjnysBaseInfo;
    private TextView mTvDkqkBaseInfo,mTvIsgjrcBaseInfo,mTvIstxBaseInfo;
    private MidBlackTextView mTvCountWsd;
    private MyListView mTaskList;
    private boolean openTask=false;
    private String cid;
    private NewCusDetailCJFragment cjFragment;
    private int curPosition;
    private CusListEntity cusBean;
    private CusDetailBean cusDetailBean;
    private CustomRefreshLayout customRefreshLayout;
    private CustomerDiscount customerDiscount;
    private NewCusDetailDaiKanFragment daiKanFragment;
    private DetailDkAndLupan detailDkAndLupan;
    private FlowLayout flowLayout;
    private String followupTime;
    private NewCusDetailFPFragment fpFragment;
    private NewCusDetailGenJinFragment genJinFragment;
    private NewCusDetailHuaXiangFragment huaXiangFragment;
    private String insertWorkerId;
    private boolean isLoadDynamicData;
    private boolean isSelectTitleRanksLoad;
    private NewCusDetailLiuLanFragment liuLanFragment;
    private View mAppBarChildAt;
    private AppBarLayout.LayoutParams mAppBarParams;
    BaseDialogFragment mBaseDialogFragment;
    CusBaseInfoSheetFragment mBottomSheetFragment;
    private MyPopupWindow mKfPop;
    private MyPopupWindow mKyfPop;
    private MyPopupWindow mLLQPop;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private List<DataFormat> options1Items;
    private List<String> options2Items;
    private int[] selectTimeInt;
    private String startTimeShow;
    private int[] timeInt;
    BasicDialog tipsbasicDialog;
    private Long washEndTime;
    private int washFollow;
    private NewCusDetailRequireBwzfFragment xqFragment;
    List<CusListEntity> cusList = new ArrayList<>();
    List<CusDetailTitleRanks> ranksList = new ArrayList<>();
    private boolean isClose = false;
    /**
     * Created at field initialisation, so it is bound to this instance before onCreate runs.
     */
    private UploadHandler uploadHandler = new UploadHandler(this);
    private List<TwCache> twCacheList = new ArrayList<>();
    private List<String> options3Items = new ArrayList<>();
    private List<String> mDataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_customer_detail);
        // EventBus rejects a second registration of the same subscriber, so register only when not
        // already registered. onDestroy unregisters unconditionally.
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
        // cid and viewId may be absent, in which case they stay null.
        cid = getIntent().getStringExtra("cid");
        viewId = getIntent().getStringExtra("viewId");
        washFollow = getIntent().getIntExtra("washFollow", 0);
        // The wash-follow extras are read only when washFollow is exactly 1. Otherwise washEndTime
        // stays null, cusList keeps its empty list and curPosition stays 0.
        if (washFollow == 1) {
            washEndTime = getIntent().getLongExtra("washEndTime", 0);
            // In wash-follow mode this replaces the default empty list with whatever list the
            // intent carries.
            cusList = (List<CusListEntity>) getIntent().getSerializableExtra("cusList");
            curPosition = getIntent().getIntExtra("position", 0);
            insertWorkerId = getIntent().getStringExtra("insertWorkerId");
        }
        // Views must be bound before anything below reads or fills them.
        initView();
        // A bean passed in from the list is shown directly, and its position overrides any
        // position set above. Without one, the detail is fetched by cid here, and onResume, which
        // always follows, fetches it again.
        if (getIntent().getSerializableExtra("cusBean") != null) {//列表传入显示数据
            cusBean = (CusListEntity) getIntent().getSerializableExtra("cusBean");
            curPosition = getIntent().getIntExtra("position", 0);
        } else {
            getCustomerDetailByCID();
        }
        //检查上传图片数据
        hasUpload();
        // Runs after the upload check on every create, regardless of which branch supplied the
        // data.
        hasDeleteFile();
        initWashFollowView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化详情布局
        SystemUtils.hideKeyBoard(this);

        // Order matters here: the detail layout is first drawn from data already held, then the
        // network detail is requested, then the child fragments refresh, and last the assignable
        // staff for dispatch tasks are loaded. All of this repeats each time the screen returns to
        // the foreground.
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
        // Unregister before super.onDestroy so no event is delivered to a destroyed activity.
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
        // Tags are capped at two rows.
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

        // The base-info and task views are bound before the listeners are attached, so
        // initListener can reach every view found above.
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
        // The adapter starts with an empty list, so the task list shows nothing until data is
        // supplied.
        adapterCusDetailTask=new AdapterCusDetailTask(this,new ArrayList<>());
        mTaskList.setAdapter(adapterCusDetailTask);
        mTvOperateTaskInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to the statistics agent before the state changes.
                DSAgent.onClickView(v);
                // openTask starts false, so the first tap expands. The label always names the
                // action the next tap will perform, and the arrow points the matching way.
                if (openTask){
                    openTask=false;
                    mTvOperateTaskInfo.setText("展开全部任务");
                    mTvOperateTaskInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.cus_list_task_down), null);

                }else {
                    openTask=true;
                    mTvOperateTaskInfo.setText("收起部分任务");
                    mTvOperateTaskInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.cus_list_task_up), null);

                }
                // The adapter decides how many tasks to show from this flag, so it must be told
                // after every toggle.
                adapterCusDetailTask.setOpen(openTask);

            }
        });
    }
    /**
     * The extra base-info block starts collapsed. This flag tracks whether mLayoutBaseInfoHide is
     * shown.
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
        // The edit entry is handled by this activity's onClick, not by its own listener.
        mTvBaseInfoEdit.setOnClickListener(this);
        mTvBaseInfoOtherInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded even when the sheet cannot open yet.
                DSAgent.onClickView(v);
                // Nothing to show until the detail has loaded. Taps before that are ignored.
                if (cusDetailBean==null){
                    return;
                }
                // A new sheet is built on every tap, with the current cid and base info. It is
                // tagged with BottomSheetFragment's simple name.
                mBottomSheetFragment = new CusBaseInfoSheetFragment.Builder(NewCustomerDetailActivity.this).create();
                mBottomSheetFragment.setData( cid,cusDetailBean.getCustomerBaseInfo());
                mBottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
            }
        });
        mTvOperateBaseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The toggle only changes visibility and the label. The hidden fields keep
                // whatever values they already hold.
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

}
