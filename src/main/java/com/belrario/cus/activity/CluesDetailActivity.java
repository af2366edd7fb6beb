/*
 * Shows and edits one potential-customer (clue) record, identified by the "cluesId" Intent extra,
 * on a four-tab screen. onCreate reads the launch extras and binds views. It then builds the tab
 * pager and fetches the record from /kyapi/latent/{cluesId}; initDetail fills the header from the
 * parsed CluesBean, which is kept in detailBean. Handlers for calling, chatting, follow-up notes,
 * intention marking, renaming, reporting, abandoning and reassigning each send one request through
 * NetworkTask, then update views or finish with a result. detailBean stays null until the first
 * successful load, so most handlers check it. String events on EventBus let other screens refresh,
 * collapse or close this one.
 */
package com.belrario.cus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.entity.EmpModelsBean;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.NoScrollViewPager;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.RedTipSimplePagerTitleView;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.cus.bean.CluesBean;
import com.belrario.cus.fragment.CluesGenJinFragment;
import com.belrario.cus.fragment.CluesHistoryFragment;
import com.belrario.cus.fragment.ModitReNameDialog;
import com.belrario.cus.fragment.NewCusDetailHuaXiangFragment;
import com.belrario.cus.fragment.NewCusDetailRequireBwzfFragment;
import com.belrario.cus.listener.AppBarStateChangeListener;
import com.belrario.cus.widget.CusTagViewUtils;
import com.belrario.cus.widget.view.QianKeFenDialog;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.IMJuBao;
import com.netease.nim.uikit.session.activity.ModifyRemarkActivity;
import com.netease.nim.uikit.session.activity.ReportActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description
 * 潜客详情页面
 */
public class CluesDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Its collapse state drives whether pull-to-refresh is allowed; see the offset listener in
     * initListener.
     */
    private AppBarLayout appBarLayout;
    /**
     * Pull-to-refresh calls loadDetails(false); loadDetails stops the spinner in both its success
     * and error callbacks.
     */
    private CustomRefreshLayout customRefreshLayout;
    private MagicIndicator magicIndicator;
    /**
     * Swiping is turned off in initPage, so the page changes only through the tab titles or
     * setCurrentItem calls.
     */
    private NoScrollViewPager viewPager;
    private CluesHistoryFragment historyFragment;//浏览
    private NewCusDetailHuaXiangFragment huaXiangFragment;//画像
    private NewCusDetailRequireBwzfFragment requireBwzfFragment;//需求
    private CluesGenJinFragment genJinFragment;//跟进
    /**
     * Maps page index 0..3 to its fragment, in the same order as CHANNELS. CHANNELS is a static
     * field declared lower down, but static fields are set before instance initializers run, so
     * CHANNELS.length (4) is already available here.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>(CHANNELS.length);
    /**
     * Tab titles as a fixed-size list view over CHANNELS; the navigator adapter reads its size and
     * entries.
     */
    private List<String> mDataList;
    /**
     * The follow-up input bar; the page listener shows it only while page 3 is selected.
     */
    private LinearLayout llGenJin;
    private ContainsEmojiEditText editText;
    private TextView tvConfirm;
    private ImageView imClues;
    private TextView tvName;
    /**
     * Null until the first successful loadDetails response, and replaced by every later successful
     * load; click handlers check it before reading fields.
     */
    private CluesBean detailBean;
    private RelativeLayout yjlkLayout;
    private RelativeLayout qiankefenTipsLayout;
    private ImageView cloaseTips;
    private RelativeLayout rlTip;
    private TextView tipscontent;
    private View tagtopline;
    private View tagbottomline;
    private TextView tvTagTitle;
    private TextView tvTag;
    private TextView tvZXTime;
    private TextView tvOnlineTime;
    private TextView beizhuView;
    private RelativeLayout biaoyixiangLayout;
    private RelativeLayout telLayout;
    private TextView telbtnView;
    private LinearLayout llTag;
    private ImageView imCloseTip;
    private ModitReNameDialog moditReNameDialog;
    private String sessionId;//网易云信ID
    private String sessionTeamId;//云信群组id
    /**
     * Sent as the path segment of the detail URL and as the "id" parameter of the follow-up,
     * rename, intention and delete requests.
     */
    private String cluesId;
    /**
     * When true, onCreate hides the abandon button, the remark entry, btn_layout and the tag row
     * through initDianZhangLookView.
     */
    private boolean isDianZhanLook;
    private TextView xiansuoHqTime;
    private TextView zuijinZiXunLp;
    private RelativeLayout weixtipaLayout;//微信提示布局
    private TextView chakanxiangqView;
    /**
     * The value "1" opens the screen on page 2 (the requirement tab).
     */
    private String source;
    /**
     * Holds the abandon-reason sheet created by showFangQi.
     */
    BottomSheetBaseFragment bottomSheetBaseFragment;
    private ConstraintLayout mBottomLayout;
    private TextView mLeftBtnBottom;
    private TextView mRightBtnBottom;
    /**
     * When true, the bottom reassign bar is shown and userId, workerId and empModels are read from
     * the Intent. When false, those three stay null.
     */
    private boolean isLeave;
    /**
     * The single refer id sent by assignLeaveWorkerRefer; set only when isLeave is true.
     */
    private String userId;
    /**
     * Sent as sourceWorkerId by assignLeaveWorkerRefer; set only when isLeave is true.
     */
    private String workerId;
    private ImageView iv_close_tips;
    private TextView wxkhTips;
    private TextView jinxianTsCount;
    private RelativeLayout liuzilayout;

    /**
     * jinZhiGundong caches the app bar's first child and its params here, and XiongXuGundong
     * reuses them. jinZhiGundong must therefore run before XiongXuGundong; onCreate calls it
     * during startup.
     */
    private View mAppBarChildAt;
    private AppBarLayout.LayoutParams mAppBarParams;

    /**
     * The order below matters. Views are bound before the pager and listeners use them, the
     * intention list is filled before any sheet can open, and the first load shows a blocking
     * loading dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clues_detail);
        // The check keeps this activity registered only once; onDestroy removes the registration.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Resize mode with keyboardEnable lets the window shrink when the keyboard opens, which
        // keeps the follow-up input bar visible above it.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        // A missing string extra gives null here. A missing boolean extra gives false for
        // isDianZhanLook and isLeave.
        sessionId = getIntent().getStringExtra("sessionId");
        sessionTeamId = getIntent().getStringExtra("sessionTeamId");
        cluesId = getIntent().getStringExtra("cluesId");
        source = getIntent().getStringExtra("source");
        isDianZhanLook = getIntent().getBooleanExtra("isDianZhanLook",false);
        isLeave = getIntent().getBooleanExtra("isLeave",false);

        // Arrays.asList wraps CHANNELS without copying, so titles and page indices stay aligned.
        mDataList = Arrays.asList(CHANNELS);
        // initView must come first, because initPage, initListener and jinZhiGundong all use the
        // fields it fills.
        initView();
        initPage();
        initListener();
        jinZhiGundong();
        // Fills intentionList once; the lookups in showIntention and markIntention depend on these
        // three entries.
        initIntentionData();
        // Passing true shows a loading dialog for the first fetch; refreshes pass false.
        loadDetails(true);
        // Analytics event that pairs the current worker id with the clue id.
        HashMap<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("cid", cluesId);
        DSAgent.onEvent("A71359232",map);
        // Selecting item 2 fires onPageSelected, which logs the requirement-tab event and hides
        // the follow-up bar.
        if(!TextUtil.isEmptyContent(source)&&"1".equals(source)){
            viewPager.setCurrentItem(2);
        }

        // Runs after initView. It hides the tag row and its divider lines when sessionId is empty,
        // and never shows them again.
        noHasYunXin();
        //隐藏掉潜客菜单
        if(isDianZhanLook){
            initDianZhangLookView();
        }
        // For a reassign launch, the bottom bar is shown and the source worker, refer id and
        // candidate list are taken from the Intent. The cast assumes the extra is an ArrayList of
        // EmpModelsBean; a missing extra leaves empModels null.
        if(isLeave){
            userId = getIntent().getStringExtra("userId");
            mBottomLayout.setVisibility(View.VISIBLE);
            empModels = (ArrayList<EmpModelsBean>) getIntent().getSerializableExtra("empModels");
            workerId = getIntent().getStringExtra("workerId");
        } else {
            mBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏掉潜客菜单
     */
    private void initDianZhangLookView(){
        // Only hides views. noHasYunXin may already have hidden llTag, and hiding it again has no
        // further effect.
        findViewById(R.id.right_btn).setVisibility(View.GONE);
        beizhuView.setVisibility(View.GONE);
        findViewById(R.id.btn_layout).setVisibility(View.GONE);
        llTag.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering string events to
        // this finishing activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Binds every view field used later. flowLayout is declared further down but is assigned here
     * as well.
     */
    private void initView() {
        liuzilayout = findViewById(R.id.liuzilayout);
        appBarLayout = findViewById(R.id.appBarLayout);
        rlTip = findViewById(R.id.rl_tip);
        tipscontent = findViewById(R.id.tipscontent);
        imCloseTip = findViewById(R.id.im_close_tip);
        customRefreshLayout = findViewById(R.id.srf);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewpage);
        llGenJin = findViewById(R.id.ll_genjin);
        editText = findViewById(R.id.inputContent);
        tvConfirm = findViewById(R.id.tv_confirm);
        imClues = findViewById(R.id.im_clues);
        tvName = findViewById(R.id.tv_name);
        yjlkLayout = findViewById(R.id.yjlkLayout);
        flowLayout = findViewById(R.id.flowLayout_content_tags);
        qiankefenTipsLayout = findViewById(R.id.qiankefenTipsLayout);
        cloaseTips = findViewById(R.id.cloaseTips);
        llTag = findViewById(R.id.ll_tag);
        tagtopline = findViewById(R.id.tagtopline);
        tagbottomline = findViewById(R.id.tagbottomline);
        tvTagTitle = findViewById(R.id.tv_tag_title);
        tvTag = findViewById(R.id.tv_tag);
        tvZXTime = findViewById(R.id.tv_zx_time);
        tvOnlineTime = findViewById(R.id.tv_online_time);
        beizhuView = findViewById(R.id.beizhuView);
        biaoyixiangLayout = findViewById(R.id.biaoyixiangLayout);
        telLayout = findViewById(R.id.telLayout);
        telbtnView = findViewById(R.id.telbtnView);

        xiansuoHqTime = findViewById(R.id.xiansuoHqTime);
        zuijinZiXunLp = findViewById(R.id.zuijinZiXunLp);
        chakanxiangqView = findViewById(R.id.chakanxiangqView);
        wxkhTips = findViewById(R.id.wxkhTips);
        iv_close_tips = findViewById(R.id.iv_close_tips);
        weixtipaLayout = findViewById(R.id.weixtipaLayout);
        jinxianTsCount = findViewById(R.id.jinxianTsCount);
        mBottomLayout = findViewById(R.id.bottom_layout);
        mLeftBtnBottom = findViewById(R.id.left_btn_bottom);
        mRightBtnBottom = findViewById(R.id.right_btn_bottom);
    }
    /*
   没有云信时隐藏标签栏
   */
    private  void noHasYunXin(){
        // Acts only when sessionId is empty; otherwise the tag row keeps the visibility set by the
        // layout.
        if(TextUtils.isEmpty(sessionId)){
            llTag.setVisibility(View.GONE);
            tagtopline.setVisibility(View.GONE);
            tagbottomline.setVisibility(View.GONE);
        }
    }

    /**
     * Most views share this activity's onClick dispatcher. The confirm button and the tag row get
     * their own anonymous listeners.
     */
    private void initListener() {
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.right_btn).setOnClickListener(this);
        yjlkLayout.setOnClickListener(this);
        cloaseTips.setOnClickListener(this);
        imCloseTip.setOnClickListener(this);
        biaoyixiangLayout.setOnClickListener(this);
        beizhuView.setOnClickListener(this);
        telLayout.setOnClickListener(this);
        zuijinZiXunLp.setOnClickListener(this);
        chakanxiangqView.setOnClickListener(this);
        mLeftBtnBottom.setOnClickListener(this);
        mRightBtnBottom.setOnClickListener(this);

        // Refresh is enabled only while the bar is fully expanded. In the collapsed and middle
        // states a downward drag moves the bar and does not start a reload.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    customRefreshLayout.setEnabled(true);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    customRefreshLayout.setEnabled(false);
                } else {
                    //中间状态
                    customRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout) {
            }
        });
        // Starts enabled, matching the expanded bar shown at launch.
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                //数据刷新
                loadDetails(false);
            }

            @Override
            public void onPullDistance(int i) {
            }

            @Override
            public void onPullEnable(boolean b) {
            }
        });

        // Only afterTextChanged does work. It enables confirm when TextUtil.isEmptyContent says
        // the text is not empty, so an empty box cannot submit a note.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvConfirm.setEnabled(!TextUtil.isEmptyContent(editable.toString()));
            }
        });
        // Logs analytics, adding clue and IM ids only when the detail is loaded, then sends the
        // typed text to genjin. genjin clears the box and disables this button on success.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(CluesDetailActivity.this).getWorkerId());
                if(detailBean!=null) {
                    map.put("cid", detailBean.getId());
                    map.put("imId", detailBean.getYxId());
                }
                DSAgent.onEvent("A07322624",map);
                genjin(editText.getText().toString());
            }
        });
        // Customers who came in through a team (sessionTeamId set) are refused with a toast.
        // Otherwise ModifyRemarkActivity opens with request code 1, and onActivityResult reloads
        // the detail when it returns.
        llTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(!TextUtils.isEmpty(sessionTeamId)){
                    ToastUtil.showSingletonToast(CluesDetailActivity.this, "讨论组进线客户不支持操作");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(CluesDetailActivity.this).getWorkerId());
                if(detailBean!=null) {
                    map.put("cid", detailBean.getId());
                    map.put("imId", detailBean.getYxId());
                }
                DSAgent.onEvent("A38243072",map);
                Intent intent = new Intent(CluesDetailActivity.this, ModifyRemarkActivity.class);
                intent.putExtra("fcwName", sessionId);
                intent.putExtra("titleName", tvName.getText().toString());
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Each fragment gets only the ids it needs. History gets the session and clue ids, requirement
     * gets the session id, and follow-up gets the clue id. The registered indices match the
     * CHANNELS order.
     */
    private void initPage() {
        historyFragment = new CluesHistoryFragment();
        historyFragment.setHxId(sessionId);
        historyFragment.setClueId(cluesId);
        registeredFragments.put(0,historyFragment);//浏览
        huaXiangFragment = new NewCusDetailHuaXiangFragment();
        registeredFragments.put(1,huaXiangFragment);//画像
        requireBwzfFragment = new NewCusDetailRequireBwzfFragment();
        requireBwzfFragment.setYxId(sessionId);
        registeredFragments.put(2,requireBwzfFragment);
        genJinFragment = new CluesGenJinFragment();
        genJinFragment.setId(cluesId);
        registeredFragments.put(3,genJinFragment);//跟进
        // The adapter reads the fragments straight from registeredFragments, so the page index
        // equals the SparseArray key.
        viewPager.setAdapter(new CusBottomGroupAdapter(getSupportFragmentManager(),registeredFragments));
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles across the indicator's full width.
        navigator.setAdjustMode(true);
        // 滑动后的底部下划线简单封装
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                RedTipSimplePagerTitleView simplePagerTitleView = new RedTipSimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.initPadding(CluesDetailActivity.this, 15);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedBold(true);
                //判断位置是否处于画像 显示红点
                if(index==1){
                    simplePagerTitleView.setTipVisibility(3);
                }
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setText(mDataList.get(index));
                // Clicking a title sets the pager item, which triggers onPageSelected and moves
                // the indicator.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a 24dp line with 4dp round corners in the theme red under the selected
                // title.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(context, 24));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 4));
                indicator.setColors(getResources().getColor(R.color.color_E03236));
                return indicator;
            }
        });
        navigator.setSmoothScroll(true);
        magicIndicator.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer(); // must after setNavigator
        // Dividers are turned off, so the 15dp divider drawable set next is not drawn unless
        // dividers are turned on again.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(CluesDetailActivity.this, 15);
            }
        });
        // Moves the indicator when the page changes. Zero duration and an OvershootInterpolator
        // with tension 0 make the switch instant.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0));
        fragmentContainerHelper.setDuration(0);
        // Together with setMySmoothScroll(false), page changes come only from code and happen
        // without animation.
        viewPager.setNoScroll(true);
        viewPager.setMySmoothScroll(false);
        // Runs on every page change. It moves the indicator, logs events for pages 1 and 2, and
        // shows the follow-up bar only on page 3.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position, true);
                // 点击统计
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(CluesDetailActivity.this).getWorkerId());
                if(detailBean!=null) {
                    map.put("cid", detailBean.getId());
                    map.put("imId", detailBean.getYxId());
                }
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        //画像
                        DSAgent.onEvent("A81699328",map);
                        break;
                    case 2:
                        //需求
                        DSAgent.onEvent("A37415936",map);
                        break;
                    case 3:
                        //跟进
                        break;
                }
                // For example, choosing page 3 (follow-up) shows llGenJin, and choosing any of
                // pages 0 to 2 hides it.
                if(position==3){
                    llGenJin.setVisibility(View.VISIBLE);
                }else {
                    llGenJin.setVisibility(View.GONE);
                }
            }
        });
        // A limit equal to the fragment count (4) keeps every page alive, so switching tabs does
        // not recreate fragments or reload their data.
        viewPager.setOffscreenPageLimit(registeredFragments.size());
    }

    /**
     * Clearing all scroll flags pins the header in place. The child view and its params are cached
     * for XiongXuGundong.
     */
    private void jinZhiGundong() {
        //禁止AppBarLayout滚动
        mAppBarChildAt = appBarLayout.getChildAt(0);
        mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        mAppBarParams.setScrollFlags(0);
        mAppBarChildAt.setLayoutParams(mAppBarParams);
    }

    /**
     * Turns header scrolling back on with scroll, enter-always and enter-always-collapsed flags.
     * It uses the fields cached by jinZhiGundong, which therefore must have run first.
     */
    private void XiongXuGundong() {
        mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
        mAppBarChildAt.setLayoutParams(mAppBarParams);
    }

    /**
     * Receives every String posted on the default EventBus, including the "666", "555" and
     * "refreshBranchLine" strings this class posts itself, which match no branch here. Both
     * "clues_add_cus_finish" and "closeShowAddCusDialog" close the screen.
     */
    @Override
    public void onEvent(String event) {
        if(event.equals("cusmore_to_cuslist")){
            //刷新详情
            loadDetails(false);
        }else if(event.equals("cusmore_detail_shouqi")){
            appBarLayout.setExpanded(false);
        }else if(event.equals("cusmore_detail_gundong")){
            XiongXuGundong();
        }else if(event.equals("cusmore_detail_jinzhi_gundong")){
            jinZhiGundong();
        }else if(event.equals("clues_add_cus_finish")){
            finish();
        }else if(event.equals("closeShowAddCusDialog")){
            finish();
        }
    }

    /**
     * 详情
     */
    private void loadDetails(boolean isShowDialog) {
        // The request takes an empty parameter map, because the clue id travels in the URL path.
        // closeLoadDialog also runs on refreshes that opened no dialog.
        if(isShowDialog){
            showLoadingDialog();
        }
        HashMap<String, String> params = new HashMap<>();
        String url = HostManage.getBaseUrl(this) + "/kyapi/latent/" + cluesId;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // Stopping the refresh spinner first means it ends on success and on
                // server-reported failure alike.
                customRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {
                    // A null parse result leaves the views unchanged, but detailBean is still
                    // overwritten with null.
                    detailBean = JSON.parseObject(res.getData(), CluesBean.class);
                    if(detailBean!=null){
                        initDetail(detailBean);
                    }
                } else {
                    ToastUtil.showSingletonToast(CluesDetailActivity.this, res.getErrorInfo());
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String message) {
                customRefreshLayout.setRefreshing(false);
                closeLoadDialog();
                ToastUtil.showToast(CluesDetailActivity.this, message);
            }
        });
    }

    /**
     * The array order defines the page indices used throughout: 0 browse, 1 portrait, 2
     * requirement, 3 follow-up.
     */
    private static final String[] CHANNELS = new String[]{
            "浏览","画像","需求","跟进"
    };

    private FlowLayout flowLayout;


    /**
     * Re-run on every successful load, and it sets only the views it touches. For example, with
     * havePhone "0", an empty userExtNum and yxId "abc", the phone row turns into a chat button
     * and liuzilayout is hidden. With no yxId either, the row becomes INVISIBLE, so it still keeps
     * its space.
     */
    private void initDetail(CluesBean detailBean) {
        if (detailBean.getHavePhone().equals("1")||!TextUtils.isEmpty(detailBean.getUserExtNum())) {
            telLayout.setVisibility(View.VISIBLE);
            liuzilayout.setVisibility(View.VISIBLE);
        } else {
            if(!TextUtils.isEmpty(detailBean.getYxId())){
                telLayout.setVisibility(View.VISIBLE);
                Drawable Drawable = getResources().getDrawable(R.mipmap.icon_new_cus_detail_tab_message);
                Drawable.setBounds(0, 0, Drawable.getMinimumWidth(),
                        Drawable.getMinimumHeight());
                telbtnView.setCompoundDrawables(Drawable, null, null, null);
                telbtnView.setText("发聊天");
            }else{
                telLayout.setVisibility(View.INVISIBLE);
            }
            liuzilayout.setVisibility(View.GONE);
        }
        // The portrait fragment gets the phone number, or an empty string when it is missing,
        // never null.
        if(huaXiangFragment!=null){
            if(!TextUtil.isEmptyContent(detailBean.getUserPhone())){
                huaXiangFragment.setLastPhone(detailBean.getUserPhone());
            }else{
                huaXiangFragment.setLastPhone("");
            }
        }
        // The privacy-number tip text applies only when there is no real phone but an extension
        // number exists.
        if (!detailBean.getHavePhone().equals("1") && !TextUtils.isEmpty(detailBean.getUserExtNum()) ) {
            tipscontent.setText("高意向客户24小时内拨通客户隐私号可获取真实号码");
        }

        // The tip row is shown on each load; the open-id branch below hides it again.
        rlTip.setVisibility(View.VISIBLE);
        // A head picture takes priority over everything else. Otherwise the intention letter,
        // compared case-insensitively, picks the avatar drawable and sets curIntention to the
        // matching intentionList label so the sheet preselects it. For example, "b" gives clues_b
        // and "B（中意向）". With a head picture, curIntention is left as it was.
        if (!TextUtil.isEmptyContent(detailBean.getHeadPic())) {
            Glide.with(BaseApplication.getInstance())
                    .load(detailBean.getHeadPic())
                    .into(imClues);
        } else {
            //{a高意向，b中意向，c低意向}
            if(!TextUtil.isEmptyContent(detailBean.getIntentionLevel())){
                if ("A".equals(detailBean.getIntentionLevel().toUpperCase())) {
                    Glide.with(BaseApplication.getInstance())
                            .load(R.drawable.clues_a)
                            .into(imClues);
                    curIntention = "A（高意向）";
                } else if ("B".equals(detailBean.getIntentionLevel().toUpperCase())) {
                    Glide.with(BaseApplication.getInstance())
                            .load(R.drawable.clues_b)
                            .into(imClues);
                    curIntention = "B（中意向）";
                } else if ("C".equals(detailBean.getIntentionLevel().toUpperCase())) {
                    Glide.with(BaseApplication.getInstance())
                            .load(R.drawable.clues_c)
                            .into(imClues);
                    curIntention = "C（低意向）";
                }else{
                    Glide.with(BaseApplication.getInstance())
                            .load(R.drawable.clues_default)
                            .into(imClues);
                }
            }else{
                Glide.with(BaseApplication.getInstance())
                        .load(R.drawable.clues_default)
                        .into(imClues);
            }

        }
        // An empty remark name leaves tvName showing whatever text it had before.
        if (!TextUtil.isEmptyContent(detailBean.getRemarkName())) {
            tvName.setText(detailBean.getRemarkName());
        }
        // Builds the tag chips into flowLayout. The click listener passed in opens
        // QianKeFenDialog.
        CusTagViewUtils.getIns().cluesAddTagVew(mContext,detailBean,flowLayout,1, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                QianKeFenDialog qianKeFenDialog = new QianKeFenDialog();
                qianKeFenDialog.show(getSupportFragmentManager(), CluesDetailActivity.this.getPackageName());
            }
        });
        // The score tip shows only when the score is positive and the "isFirstClues" preference is
        // still true. Closing it with cloaseTips stores false, so later loads keep it hidden.
        if (detailBean.getScore()>0) {
            if (AppPrefs.get(this).getBoolean("isFirstClues",true)==true) {
                qiankefenTipsLayout.setVisibility(View.VISIBLE);
            }
        }

        //标签
        String customTag = detailBean.getCustomTag();
        // With a custom tag, the title reads "标签" and shows the tag. Without one, the title
        // changes and the value is cleared.
        if(!TextUtil.isEmptyContent(customTag)){
            tvTagTitle.setText("标签");
            tvTag.setText(customTag);
        }else{
            tvTagTitle.setText("自定义标签");
            tvTag.setText("");
        }

        // The value is turned into text and parsed as a long before formatting as MM/dd HH:mm. Any
        // exception during parsing or formatting shows "--".
        if(!TextUtil.isEmptyContent(String.valueOf(detailBean.getReferTime()))){
            try{
                tvZXTime.setText(TimeUtil.getDateTimeString(Long.parseLong(String.valueOf(detailBean.getReferTime())),"MM/dd HH:mm"));
            }catch (Exception e){
                e.printStackTrace();
                tvZXTime.setText("--");
            }
        }else{
            tvZXTime.setText("--");
        }
        // visitTime is already a string. Non-numeric text makes Long.parseLong throw, and the
        // catch shows "--".
        if(!TextUtil.isEmptyContent(detailBean.getVisitTime())){
            try{
                tvOnlineTime.setText(TimeUtil.getDateTimeString(Long.parseLong(detailBean.getVisitTime()),"MM/dd HH:mm"));
            }catch (Exception e){
                e.printStackTrace();
                tvOnlineTime.setText("--");
            }
        }else{
            tvOnlineTime.setText("--");
        }

        xiansuoHqTime.setText(TextUtils.isEmpty(detailBean.getInsertTimeStr())?"--":detailBean.getInsertTimeStr());
        // When the last consultation is later than the capture time, the plain project name is
        // shown in dark grey and the click handler ignores taps. Otherwise the intent project is
        // shown in blue and can be tapped. For example, insertTime 100 and referTime 200 shows
        // getLpName.
        if(detailBean.getInsertTime()<detailBean.getReferTime()){
            zuijinZiXunLp.setText(TextUtils.isEmpty( detailBean.getLpName())?"--":detailBean.getLpName());
            zuijinZiXunLp.setTextColor(Color.parseColor("#333333"));
        }else{
            zuijinZiXunLp.setText(TextUtils.isEmpty(detailBean.getIntentLpName())?"--":detailBean.getIntentLpName());
            zuijinZiXunLp.setTextColor(Color.parseColor("#3D5688"));
        }
        // A non-empty open id swaps the generic tip row for the open-id tip showing the visitor's
        // nickname.
        if(!TextUtils.isEmpty(detailBean.getOpenId())){
            weixtipaLayout.setVisibility(View.VISIBLE);
            rlTip.setVisibility(View.GONE);
            wxkhTips.setText("该潜在客户为您的微信访客，昵称:" + detailBean.getNickName());
        }
        // getLineNum is joined into the text as is, so a null becomes the text "null".
        jinxianTsCount.setText("（近3个月进线及咨询" + detailBean.getLineNum() + "个人)");
    }

    /**
     * Measures the content with no size limit to learn its natural width, then shifts the popup
     * left so its right edge lines up with the anchor's right edge. For example, content 300px
     * wide and anchor 100px wide gives xoff -200.
     */
    private void showPopupWindow(Context context,View view) {
        // 一个自定义的布局，作为显示的内容
        final View contentView = LayoutInflater.from(context).inflate(R.layout.basic_comm_pop_window, null);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int xoff = -(width-view.getWidth());

        int yoff = 0;
        // Showing a popup over a finishing activity is skipped.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        // A view without a window token cannot anchor a popup. In that case showing waits until
        // the view is attached, and the listener removes itself after the first successful show.
        if (view.getWindowToken() != null) {
            popupWindow.showAsDropDown(view, xoff, yoff);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        popupWindow.showAsDropDown(view, xoff, 0);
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
     * Every click first goes to DSAgent.onClickView, then is routed by view id.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int i = v.getId();
        if (i == R.id.left_btn) {
            onBackPressed();

        } else if (i == R.id.right_btn) {
            abandon();

        }else if (i == R.id.cloaseTips) {
            // Persisting false here stops initDetail from showing the score tip on later loads.
            qiankefenTipsLayout.setVisibility(View.GONE);
            AppPrefs.get(this).putBoolean("isFirstClues",false);

        }else if (i == R.id.yjlkLayout) {
            // Logs analytics, then opens AddCusDialogActivity with the loaded phone and name, or
            // empty strings if the detail has not arrived yet.
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            if(detailBean!=null) {
                map.put("cid", detailBean.getId());
                map.put("imId", detailBean.getYxId());
            }
            DSAgent.onEvent("A54958336",map);

            Intent intent = new Intent(CluesDetailActivity.this, AddCusDialogActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("phone", detailBean==null?"":detailBean.getUserTel());
            intent.putExtra("type", 1);
            intent.putExtra("name", detailBean==null?"":detailBean.getRemarkName());
            intent.putExtra("selectTags", "乐有家网");
            startActivity(intent);

        }else if (i == R.id.im_close_tip) {
            rlTip.setVisibility(View.GONE);

        } else if (i == R.id.biaoyixiangLayout) {//标意向
            // Same team-session guard as the tag row; otherwise the intention sheet opens.
            if(!TextUtils.isEmpty(sessionTeamId)){
                ToastUtil.showSingletonToast(this, "讨论组进线客户不支持操作");
                return;
            }
            showIntention();
        } else if (i == R.id.telLayout) {
            //点击拔打电话后，视为已电话跟进
            if (detailBean == null) {
                ToastUtil.showSingletonToast(this, "详情加载中，请稍后...");
                return;
            }
            // Number choice: the real phone only when havePhone is "1", otherwise the extension
            // number. For example, havePhone "0" with extension "123" dials "123". When a number
            // exists, a follow-up note is recorded first, then the dialer opens.
            String tel = "";
            if (detailBean.getHavePhone().equals("1")) {
                tel = detailBean.getUserTel();
            }
            if (TextUtils.isEmpty(tel)) {
                tel = detailBean.getUserExtNum();
            }
            if (!TextUtils.isEmpty(tel)) {
                genjin("已电话跟进");
                IntentUtils.callPhone(this, tel);
            } else {
                // With no number, a non-empty yxId opens chat: a team session when sessionTeamId
                // is set, otherwise a one-to-one session for the clue.
                if (!TextUtils.isEmpty(detailBean.getYxId())) {
                    //跳转聊天
                    if(!TextUtils.isEmpty(sessionTeamId)){//跳转群聊
                        SessionHelper.startCluesTeamSessions(CluesDetailActivity.this,sessionTeamId,null,null);
                    }else{
                        SessionHelper.startCluesP2PSessions(CluesDetailActivity.this, detailBean.getYxId(), detailBean.getId(), null,1);

                    }
                }
            }

        }else if (i == R.id.beizhuView) {
            // With a sessionId, renaming goes through ModifyRemarkActivity. Without one, a local
            // dialog seeded with the current remark name calls moditName. That dialog needs
            // detailBean, so the handler returns until it is loaded.
            if(!TextUtils.isEmpty(sessionId)){
                moditReName();
            }else{
                if(detailBean==null){
                    return;
                }
                moditReNameDialog = new ModitReNameDialog(detailBean.getRemarkName(),CluesDetailActivity.this, new ModitReNameDialog.ModitNameListner() {
                    @Override
                    public void moditContent(final String nameString) {
                        moditName(nameString);
                    }
                });
                moditReNameDialog.show();
            }

        } else if (i == R.id.zuijinZiXunLp) {
            // This mirrors the test in initDetail: when the plain project name is displayed, the
            // tap is ignored.
            if(detailBean!=null&&detailBean.getInsertTime()<detailBean.getReferTime()){
                return;
            }
            // The intent project id is parsed as an int for the ARouter route; a non-numeric id
            // makes Integer.parseInt throw.
            if(detailBean!=null&&!TextUtils.isEmpty(detailBean.getIntentLpId())){
                ARouter.getInstance().build("/xfremote/selectProjectById")
                        .withInt("projectId", Integer.parseInt(detailBean.getIntentLpId()))
                        .navigation();
            }

        } else if (i == R.id.chakanxiangqView) {
            // Opens WxCusDetailActivity with the record's open id.
            Intent intent = new Intent(CluesDetailActivity.this,WxCusDetailActivity.class);
            intent.putExtra("openId",detailBean.getOpenId());
            startActivity(intent);
        }else if (i == R.id.left_btn_bottom) {
            // Passing null as the fragment makes assignLeaveWorkerRefer take the chat path: it
            // opens a session for the current worker and finishes.
            assignLeaveWorkerRefer(UserPreferenceUtils.getInstance(this).getWorkerId(),null);
        }else if (i == R.id.right_btn_bottom) {
            // Removes from empModels, in place, every entry that has left or has no worker id,
            // using the iterator to avoid ConcurrentModificationException. For example, [left,
            // active "7", active ""] keeps only the "7" entry, and the removal lasts for later
            // opens too.
            if(empModels!=null&&empModels.size()>0){
                Iterator<EmpModelsBean> it = empModels.iterator();
                while (it.hasNext()){
                    EmpModelsBean x = it.next();
                    if (!x.isLeave() && !TextUtils.isEmpty(x.getWorkerId())) {
                        continue;
                    } else {
                        it.remove();
                    }
                }
            }
            new BottomSheetBaseFragment
                    .Builder(CluesDetailActivity.this)
                    .setLayoutRes(com.netease.nim.demo.R.layout.cus_zhi_pai_worker_layout, new CustomListener() {
                        @Override
                        public void customLayout(View view, final DialogFragment mFragment) {
                            ImageView close = view.findViewById(com.netease.nim.demo.R.id.close);
                            TagFilterLabelView tagfilter = view.findViewById(com.netease.nim.demo.R.id.tagfilter);
                            TextView btn_ok = view.findViewById(com.netease.nim.demo.R.id.btn_ok);
                            TextView tips = view.findViewById(com.netease.nim.demo.R.id.tips);
                            tips.setText(Html.fromHtml("客户仅支持<font color='#E03236'>1</font>次指派，确认后，客户将出现在被指派同事的咨询列表"));

                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    mFragment.dismiss();
                                }
                            });
                            // Enables OK, with the red background, only while a tag is selected.
                            tagfilter.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
                                @Override
                                public void onClicked(int position, String selectTagName) {
                                    if (TextUtils.isEmpty(selectTagName)) {
                                        btn_ok.setEnabled(false);
                                        btn_ok.setBackgroundResource(com.netease.nim.demo.R.drawable.basic_bg_99_4radius);
                                    } else {
                                        btn_ok.setEnabled(true);
                                        btn_ok.setBackgroundResource(com.netease.nim.demo.R.drawable.red_button_radius4);
                                    }
                                }
                            });
                            btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    // Returns silently when nothing is selected.
                                    if(tagfilter.getSelectTagsName()==null||tagfilter.getSelectTagsName().size()==0){
                                        return;
                                    }
                                    // The first selected index points into the filtered empModels.
                                    // The indices match because the chips were built from that
                                    // same list in onCreateTagByObject.
                                    List<Integer> list = tagfilter.getSelectTagsIndex();
                                    assignLeaveWorkerRefer(empModels.get(list.get(0)).getWorkerId(),mFragment);
                                }
                            });

                            tagfilter.onCreateTagByObject(empModels);
                        }
                    })
                    .create()
                    .show(getSupportFragmentManager(), "mBtnCommit");
        }
    }

    /*
    修改备注名
     */
    private void moditName(final String nameString) {
        // Sends the clue id and new remark name. On success the dialog is dismissed and the name
        // is written into detailBean and the title; this path is reached only after the beizhu
        // handler has checked that detailBean is not null.
        String url = HostManage.getBaseUrl(this) + "/kyapi/latent/updateRemarkName";
        Map<String, String> params = new HashMap<>();
        params.put("id", cluesId);
        params.put("remarkName", nameString);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast(CluesDetailActivity.this, "修改成功");
                    moditReNameDialog.dismiss();
                    detailBean.setRemarkName(nameString);
                    tvName.setText(nameString);
                } else {
                    // This failure path shows getErrorMsg, while the other requests here show
                    // getErrorInfo.
                    ToastUtil.showSingletonToast(CluesDetailActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(CluesDetailActivity.this, "修改失败");
            }
        });
    }

    /**
     * Same flow as the tag row listener, without its team-session guard. The result comes back to
     * onActivityResult with request code 1.
     */
    private void moditReName(){
        //修改备注名
        HashMap<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(CluesDetailActivity.this).getWorkerId());
        if(detailBean!=null) {
            map.put("cid", detailBean.getId());
            map.put("imId", detailBean.getYxId());
        }
        DSAgent.onEvent("A38243072",map);

        Intent intent = new Intent(this, ModifyRemarkActivity.class);
        intent.putExtra("fcwName", sessionId);
        intent.putExtra("titleName", tvName.getText().toString());
        startActivityForResult(intent, 1);
    }

    /**
     * Asks the IM host about the account before reporting. State 0 shows a "frozen, no need to
     * report" toast. Any other state, or a missing result, opens ReportActivity with request code
     * 2.
     */
    private void juBao() {
        Map<String, String> params = new HashMap<>();
        params.put("serviceCode", "40002");
        params.put("methodCode", "50020");
        params.put("msgBody", getMsgBodys());
        String url = IMApi.getHost(this) + "/aicp/mainremote";

        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50020", ASEComm.ASE_V, params,
                new OAAseFastJsonCallback(this, url, params) {
                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.showSingletonToast(CluesDetailActivity.this, getResources().getString(com.netease.nim.uikit.R.string.server_error));
                    }

                    @Override
                    public void onResponse(HttpRes res) {
                        if (null == res) {
                            ToastUtil.showSingletonToast(CluesDetailActivity.this, "服务器开小差了，稍后再试~~~");
                        } else {
                            if (res.isSuccess()) {
                                String data = res.getData();
                                JSONObject jsonObject = JSON.parseObject(data);
                                // The payload is nested: the response data holds a JSON object
                                // whose "data" field is parsed into IMJuBao. A null object passes
                                // null text, and a null result falls to the else branch below.
                                IMJuBao juBao = JSON.parseObject(jsonObject == null ? null : jsonObject.getString("data"), IMJuBao.class);
                                if (juBao != null) {
                                    if (juBao.getState() == 0) {//用户账号已被冻结，无需重复举报
                                        ToastUtil.showToast(CluesDetailActivity.this, "该用户账号已被冻结，无需重复举报");
                                    } else {
                                        Intent intent = new Intent(CluesDetailActivity.this, ReportActivity.class);
                                        intent.putExtra("sessionId", sessionId);
                                        intent.putExtra("cluesId", cluesId);
                                        startActivityForResult(intent, 2);
                                    }
                                } else {
                                    Intent intent = new Intent(CluesDetailActivity.this, ReportActivity.class);
                                    intent.putExtra("sessionId", sessionId);
                                    intent.putExtra("cluesId", cluesId);
                                    startActivityForResult(intent, 2);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds the JSON msgBody with accid, an empty type and the device IMEI. The "" +
     * concatenation turns a null sessionId into the text "null".
     */
    private String getMsgBodys() {
        Map<String, String> map = new HashMap<>();
        map.put("accid", "" + sessionId);
        map.put("type", "");
        map.put("imei", "" + DeviceUtil.getImeiCode(this));
        return JSON.toJSONString(map);
    }

    /**
     * 跟进
     */
    private void genjin(String content) {
        // Used both for typed notes and for the automatic phone-call note. On success the keyboard
        // is hidden, the box is cleared, confirm is disabled and the follow-up tab reloads.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id", cluesId);
        // The "" + concatenation makes a null content go out as "null".
        params.put("content", "" + content);
        String url = HostManage.getBaseUrl(CluesDetailActivity.this) + "/kyapi/latent/addFollow";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast(CluesDetailActivity.this, "录入跟进成功");
                    SystemUtils.hideKeyBoard(CluesDetailActivity.this);
                    editText.setText("");
                    tvConfirm.setEnabled(false);
                    if (genJinFragment != null) {
                        genJinFragment.refreshData();
                    }
                } else {
                    ToastUtil.showSingletonToast(CluesDetailActivity.this, res.getErrorInfo());
                }
            }

            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showToast(CluesDetailActivity.this, message);
            }
        });
    }

    /**
     * 丢弃
     */
    private void abandonClues() {
        // Posts the clue id to deleteCustomer. On success the activity finishes with RESULT_OK and
        // "from" set to "abandon" so the caller can react.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id", cluesId);
        String url = HostManage.getBaseUrl(CluesDetailActivity.this) + "/kyapi/latent/deleteCustomer";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast(CluesDetailActivity.this, "客户已丢弃");
                    Intent intent = new Intent();
                    intent.putExtra("from", "abandon");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showSingletonToast(CluesDetailActivity.this, res.getErrorInfo());
                }
            }

            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showToast(CluesDetailActivity.this, message);
            }
        });
    }

    /**
     * Always exactly A, B and C after initIntentionData. The labels are the same strings
     * initDetail stores in curIntention, which lets the sheet find the current item by text.
     */
    private List<ComBottomSheetData> intentionList = new ArrayList<>();
    /**
     * Label of the current level, for example "A（高意向）". It stays empty until a level is known, and
     * then no sheet item is preselected.
     */
    private String curIntention = "";
    /**
     * Reassign candidates from the Intent; the right bottom button filters this list in place.
     */
    List<EmpModelsBean> empModels;

    /**
     * The selected position indexes intentionList directly, so the sheet lists the same three
     * entries in the same order.
     */
    private void showIntention() {
        CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment dialogFragment) {
                // curIntention is updated in markIntention only after the request succeeds.
                String intention = intentionList.get(position).getTag();
                markIntention(dialogFragment, intention);
            }
        }).setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setItemTextSize(14)
                .setTitleText("意向程度")
                .setmTitleTextBold(false)
                .setTipGravity(Gravity.LEFT)
                .create();
        fragment.setListData(intentionList);
        // Preselection works by matching text, so curIntention must equal one of the labels for an
        // item to be highlighted.
        fragment.setSelectText(curIntention);
        fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Appends without clearing, so calling it twice would list each level twice. onCreate calls it
     * once.
     */
    private void initIntentionData() {
        intentionList.add(new ComBottomSheetData("A", "A（高意向）"));
        intentionList.add(new ComBottomSheetData("B", "B（中意向）"));
        intentionList.add(new ComBottomSheetData("C", "C（低意向）"));
    }

    /**
     * 打标意向
     *
     * @param intentionLevel 意向等级
     */
    private void markIntention(CusBottomSheetFragment mFragment, String intentionLevel) {
        // On success the sheet is dismissed, curIntention takes the label whose tag matches, and
        // the avatar switches to the level image. The switch happens even when initDetail had
        // loaded a head picture.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id", cluesId);
        params.put("intentionLevel", intentionLevel);
        String url = HostManage.getBaseUrl(CluesDetailActivity.this) + "/kyapi/latent/markIntention";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast(CluesDetailActivity.this, "修改成功");
                    mFragment.dismiss();
                    // The loop scans all three entries. For example, tag "C" sets curIntention to
                    // "C（低意向）".
                    for (ComBottomSheetData item : intentionList) {
                        if (item.getTag().equals(intentionLevel)) {
                            curIntention = item.getLable();
                        }
                    }
                    //{a高意向，b中意向，c低意向}
                    if ("A".equals(intentionLevel)) {
                        Glide.with(BaseApplication.getInstance())
                                .load(R.drawable.clues_a)
                                .into(imClues);
                    } else if ("B".equals(intentionLevel)) {
                        Glide.with(BaseApplication.getInstance())
                                .load(R.drawable.clues_b)
                                .into(imClues);
                    } else if ("C".equals(intentionLevel)) {
                        Glide.with(BaseApplication.getInstance())
                                .load(R.drawable.clues_c)
                                .into(imClues);
                    } else {
                        Glide.with(BaseApplication.getInstance())
                                .load(R.drawable.clues_default)
                                .into(imClues);
                    }

                    // Broadcast as a plain string; this activity's own onEvent ignores it.
                    EventBus.getDefault().post("666");
                } else {
                    ToastUtil.showSingletonToast(CluesDetailActivity.this, res.getErrorInfo());
                }
            }

            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showToast(CluesDetailActivity.this, message);
            }
        });
    }

    /**
     * 接收请求码
     * 修改备注刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Data must be non-null for a RESULT_OK result to be handled. RESULT_OK is -1 and a result
        // code of 1 is a separate path, so request 1 refreshes on either code.
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            if(data==null){
                return;
            }
            if(requestCode==1){
                //修改备注刷新
                loadDetails(false);
                // After reloading, "555" is posted on EventBus; onEvent here has no branch for it.
                EventBus.getDefault().post("555");
            }else if(requestCode==2){
                // After a successful report, asks whether to also drop the customer. The dialog
                // cannot be cancelled by tapping outside, but the back key closes it.
                BasicMyDialog dialog = new BasicMyDialog(CluesDetailActivity.this);
                dialog.setCancelable(false);
                dialog.setEanbleBackKey(true);
                dialog.setMsg("举报成功，是否放弃该客户？\n（放弃后，该客户将不显示在您的潜在客户列表）");
                dialog.setCancelText("暂不放弃");
                dialog.setOkText("确定放弃");
                dialog.setOkTextColor(Color.parseColor("#E03236"));
                dialog.setCancelTextColor(Color.parseColor("#333333"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int position, BasicMyDialog dialog) {
                        // Position 0 leaves the customer in place; any other position opens the
                        // abandon-reason sheet.
                        if(position==0){

                        }else{
                            showFangQi();
                        }
                    }
                });
                dialog.show();
            }
        }else if(resultCode==1){
            if(requestCode==1){
                //修改备注刷新
                loadDetails(false);
                EventBus.getDefault().post("555");
            }
        }
    }

    /**
     * 放弃潜客
     */
    private void showFangQi() {
        // The sheet requires one reason before continuing and passes the first selected label to
        // deleteCustomer together with the sheet so it can be dismissed on success.
        bottomSheetBaseFragment = new BottomSheetBaseFragment
                .Builder(CluesDetailActivity.this)
                .setLayoutRes(com.netease.nim.demo.R.layout.jjschat_fangqi_qianke_layout, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment mFragment) {
                        ImageView close = view.findViewById(com.netease.nim.demo.R.id.close);
                        TagFilterLabelView tagfilter = view.findViewById(com.netease.nim.demo.R.id.tagfilter);
                        TextView btn_ok = view.findViewById(com.netease.nim.demo.R.id.btn_ok);
                        TextView tips = view.findViewById(com.netease.nim.demo.R.id.tips);
                        tips.setText(Html.fromHtml("请选择放弃原因，确认放弃后，<font color='#E03236'>客户与您的聊天记录将会被删除</font>，该客户将不再显示在您的客户咨询列表及潜在客户列表"));

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mFragment.dismiss();
                            }
                        });
                        tagfilter.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
                            @Override
                            public void onClicked(int position, String selectTagName) {
                            }
                        });
                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // An empty selection shows a toast and keeps the sheet open.
                                if(tagfilter.getSelectTagsName()==null||tagfilter.getSelectTagsName().size()==0){
                                    ToastUtil.showSingletonToasts("请选择放弃原因");
                                    return;
                                }
                                String reason =(String) tagfilter.getSelectTagsName().get(0);
                                deleteCustomer(reason,mFragment);
                            }
                        });
                        // Fixed reason list; the chosen label text is sent as the "tag" parameter.
                        List<String> labels = new ArrayList<>();
                        labels.add("同行");
                        labels.add("同事");
                        labels.add("微商");
                        labels.add("恶意骚扰");
                        labels.add("空号/假号码");
                        labels.add("其它");

                        tagfilter.onCreateTag(labels);
                    }
                }).create();
        bottomSheetBaseFragment.show(getSupportFragmentManager(), "abandon");
    }

    /**
     * Team customers send type "2" with the team id. One-to-one customers send the session id, or
     * the clue id when there is no session.
     */
    private void deleteCustomer(String reason, DialogFragment mFragment) {
        Map<String, String> params = new HashMap<>();
        params.put("tag",reason);

        if (!TextUtils.isEmpty(sessionTeamId)) {
            params.put("type", "2");
            params.put("yxId", sessionTeamId);
        } else {
            params.put("yxId", TextUtils.isEmpty(sessionId)?cluesId:sessionId);
        }

        String url = HostManage.getBaseUrl(CluesDetailActivity.this) + "/kyapi/latent/leaveLatentCustomer";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
            }

            @Override
            public void onResponse(HttpRes res) {
                if(res.isSuccess()){
                    // On success the sheet closes, the one-to-one recent contact is removed from
                    // the IM message service when a session exists, and the screen finishes with
                    // "from"="abandon".
                    mFragment.dismiss();
                    ToastUtil.showSingletonToast( "删除客户成功");
                    if(!TextUtils.isEmpty(sessionId)){
                        NIMClient.getService(MsgService.class).deleteRecentContact2(sessionId,SessionTypeEnum.P2P);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("from","abandon");
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    // Error text falls back from the message to the error code to an empty string.
                    ToastUtil.showSingletonToast(res.getErrorMsg()==null? (res.getErrorCode()==null?"":res.getErrorCode()):res.getErrorMsg());
                }
            }
        });
    }

    /**
     * Logs analytics, then opens the reason sheet. It is used by right_btn and by shortcut index
     * 11.
     */
    private void abandon() {
        HashMap<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(CluesDetailActivity.this).getWorkerId());
        if(detailBean!=null) {
            map.put("cid", detailBean.getId());
            map.put("imId", detailBean.getYxId());
        }
        DSAgent.onEvent("A22509568",map);

        showFangQi();
    }
    // 快捷菜单点击处理
    class MyCusShortcutListener implements ShortcutListener {
        /**
         * Index 10 opens NewAddCustomerActivity with the remark name when loaded, 11 abandons, 8
         * reports and 9 opens the intention sheet. Any other index is ignored.
         */
        @Override
        public void onShortcutCkick(int index, CommPopWindowBean bean) {
            if (10 == index) {
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(CluesDetailActivity.this).getWorkerId());
                if(detailBean!=null) {
                    map.put("cid", detailBean.getId());
                    map.put("imId", detailBean.getYxId());
                }
                DSAgent.onEvent("A06230272",map);

                Intent intent = new Intent(CluesDetailActivity.this, NewAddCustomerActivity.class);
                if(detailBean!=null&&!TextUtil.isEmptyContent(detailBean.getRemarkName())){
                    intent.putExtra("remarkName",detailBean.getRemarkName());//客户名
                }
                intent.putExtra("isFromLYJ",true);
                intent.putExtra("isYJLK",true);
                startActivity(intent);
            } else if (11 == index) {
                abandon();
            } else if (8 == index) {
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(CluesDetailActivity.this).getWorkerId());
                if(detailBean!=null) {
                    map.put("cid", detailBean.getId());
                    map.put("imId", detailBean.getYxId());
                }
                DSAgent.onEvent("A61662976",map);
                juBao();
            }else if (9 == index) {
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(CluesDetailActivity.this).getWorkerId());
                if(detailBean!=null) {
                    map.put("cid", detailBean.getId());
                    map.put("imId", detailBean.getYxId());
                }
                DSAgent.onEvent("A17481728",map);
                showIntention();
            }
        }
    }

    /**
     * 同事直接指派同事员工指派回原名下
     */
    public void assignLeaveWorkerRefer(String targetWorkerId, DialogFragment mFragment) {
        // Sends one refer, for example userId "u1" as the JSON ["u1"]. The "" + concatenation
        // turns a null workerId or target into "null".
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("sourceWorkerId", workerId + "");
        params.put("targetWorkerId", targetWorkerId + "");
        List<String> referIdList = new ArrayList<>();
        referIdList.add(userId);
        params.put("referIdListStr", JSON.toJSONString(referIdList));
        String url = HostManage.getBaseUrl(this) + "/kyapi/branchRefer/assignLeaveWorkerRefer";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                try {
                    if (httpRes.isSuccess()) {
                        // Posted on success so list screens can reload; this activity's own
                        // onEvent ignores it.
                        EventBus.getDefault().post("refreshBranchLine");
                        // With a sheet (reassigning to a colleague), the server's data text is
                        // shown in a one-button dialog, and confirming it dismisses the sheet and
                        // finishes. Without a sheet, a chat opens and the screen finishes.
                        if(mFragment!=null){//指派同事
                            BasicMyDialog dialog = new BasicMyDialog(CluesDetailActivity.this);
                            dialog.setCancelable(false);
                            dialog.setEanbleBackKey(true);
                            dialog.setMsg(httpRes.getData());
                            dialog.setSingleBtn(true);//设置单按钮
                            dialog.setOkText("我知道了");
                            dialog.setOkTextColor(Color.parseColor("#E03236"));
                            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                @Override
                                public void onClick(int position, BasicMyDialog dialog) {
                                    mFragment.dismiss();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                            dialog.show();
                        }else{
                            //发聊天处理
                            if(!TextUtils.isEmpty(sessionTeamId)){//跳转群聊
                                SessionHelper.startCluesTeamSessions(CluesDetailActivity.this,sessionTeamId,null,null);
                            }else{
                                // Falls back to sessionId when the detail has not loaded, and
                                // passes an empty clue id.
                                SessionHelper.startCluesP2PSessions(CluesDetailActivity.this, detailBean != null ? detailBean.getYxId() : sessionId, "", null,1);
                            }
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(s);
            }
        });
    }
}
