package com.belrario.cus.activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.ui.library.widget.BoldTextView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EPSoftKeyBoardListener;
import com.belrario.basicui.widget.NoScrollViewPager;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.RedTipSimplePagerTitleView;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.LiuLanBean;
import com.belrario.cus.fragment.NewCusDetailCJFragment;
import com.belrario.cus.fragment.NewCusDetailDaiKanFragment;
import com.belrario.cus.fragment.NewCusDetailFPFragment;
import com.belrario.cus.fragment.NewCusDetailGenJinFragment;
import com.belrario.cus.fragment.NewCusDetailHuaXiangFragment;
import com.belrario.cus.fragment.NewCusDetailLiuLanFragment;
import com.belrario.cus.listener.AppBarStateChangeListener;
import com.belrario.cus.widget.CusFxDialog;
import com.belrario.cus.widget.MyPopupWindow;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.ralravik.basicentity.cusbean.CusListEntity;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 分公司洗盘客户详情页面
 */
@Route(path = "/newcus/CustomerDetailBranchWashActivity")
public class CustomerDetailBranchWashActivity extends BaseActivity implements View.OnClickListener {

    private View root;
    private NoScrollViewPager viewPager;
    private LinearLayout layoutBottom;
    private CusFxDialog basicDialog;
    private boolean isLoadDynamicData;
    private CustomRefreshLayout customRefreshLayout;

    // 底部跟进控件
    private TextView tvAllDemand;
    private TextView tvDemandHouse;
    private TextView tvNoDataAddDemand;
    private TextView tvGenJin;
    private TextView tvWxT;
    private TextView telbtn;
    private TextView morebtn;
    private TextView tvAllDt;
    // 更多点击布局
    private LinearLayout moreLayout;
    private MagicIndicator magicIndicator;

    // 分割的viewPage条目
    SparseArray<Fragment> registeredFragments = new SparseArray<>(CHANNELS.length);
    private TextView mTvJsyj;
    private BoldTextView mTvLlqNum;
    private ConstraintLayout layout_kfCount;
    private TextView tv_kfts_instructions;

    private ConstraintLayout layout_glwx;
    private TextView tv_gjts_instructions;
    private TextView tv_llxq_enters;
    private NewCusDetailLiuLanFragment liuLanFragment;
    private NewCusDetailHuaXiangFragment huaXiangFragment;
    private NewCusDetailDaiKanFragment daiKanFragment;
    private NewCusDetailGenJinFragment genJinFragment;
    private NewCusDetailCJFragment cjFragment;
    private NewCusDetailFPFragment fpFragment;
    private boolean isClose = false;
    private AppBarLayout appBarLayout;
    private BoldTextView tvGenjinIndicator;
    private FlowLayout flowLayout;
    private LinearLayout mLayoutUploadTips;
    private TextView mTvGotoAccess;
    // 评分提示弹出框
    private MyPopupWindow mKyfPop;
    private CusListEntity cusBean;
    private TextView tv_wx_copy;
    private CheckBox xingbiao;
    private String cid;
    private CusDetailBean cusDetailBean;
    private String insertWorkerId;
    private ImageView ivMessage;

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Binds click handling for every clickable view to this activity's onClick, then wires the
     * keyboard, app bar, refresh, tag and star listeners. Every view field used here must already
     * be found, or the first setOnClickListener throws.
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
        // Opening the soft keyboard hides the "more" menu and its root overlay, so they never stay
        // open above the keyboard.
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

        // Pull-to-refresh is enabled only when the app bar is fully expanded. When it is collapsed
        // or partly scrolled, a downward drag scrolls the header back instead of starting a
        // refresh.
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
                    // isClose is true only in the fully collapsed state. The in-between state
                    // counts as not closed.
                    isClose = true;
                } else {
                    isClose = false;
                    customRefreshLayout.setEnabled(false);
                    //中间状态
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout) {


                // Screen size minus the bottom follow-up bar's measured height. For example, a
                // 1920 px tall screen with a 150 px bar gives a 1770 px tall rect.
                // getLocalVisibleRect then fills in the part of layout_kfCount that is actually on
                // screen.
                Point point = new Point();
                CustomerDetailBranchWashActivity.this.getWindowManager().getDefaultDisplay().getSize(point);

                int width = point.x;
                int height = point.y - layoutBottom.getMeasuredHeight();//减去 跟进条距离

                Rect rect = new Rect(0, 0, width, height);

                boolean visibleRect = layout_kfCount.getLocalVisibleRect(rect);
                // Logs only once dynamic data has been loaded and the customer-count block is at
                // least partly visible.
                if (visibleRect && isLoadDynamicData) {
                    Log.e("zgl", rect.bottom + "--" + rect.top + "---" + layout_kfCount.getHeight());
                    int visibleHeight = rect.bottom;
                    int height1 = layout_kfCount.getHeight();
                }
            }
        });


        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull refresh reloads both the customer header and the data of the tab
                // fragments.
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

        flowLayout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
            @Override
            public void OnTagClickListener(View view) {
                // The instanceof check already rejects null. Only text tags are handled.
                if (view != null && view instanceof TextView) {
                    TextView textView = (TextView) view;
                    // The risk tag must match "风险" exactly, while the score tag only needs to
                    // contain "客源分", so score text with extra content still matches.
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


                        // If there are no risk items, a toast is shown instead of the dialog. Each
                        // click creates a new dialog and replaces basicDialog.
                        String fengxianContent = getFengxianContent();
                        if (TextUtils.isEmpty(fengxianContent)) {
                            ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "暂无风险项");
                            return;
                        }

                        basicDialog = new CusFxDialog(CustomerDetailBranchWashActivity.this, fengxianContent);
                        basicDialog.show();
                    } else if (textView.getText().toString().contains("客源分")) {
                        // Tapping the score tag dismisses the score hint popup if it is showing.
                        // It then stores a flag under "<workerId>_CUS_KYF", so the flag is kept
                        // per signed-in worker.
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
        // Kept in a field so it can be detached and reattached while the checkbox state is
        // reverted.
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                // Without loaded details the star toggle cannot be sent. The checkbox is flipped
                // back with its listener removed; otherwise setChecked would call this listener
                // again and loop.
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


                // Both the event id and the new value come from the star number held before the
                // change: 1 becomes 2, any other value becomes 1. The checkbox's own isChecked is
                // not consulted.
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
     * Tab titles come from CHANNELS. Their order must match the fragment indices 0 to 5 below and
     * the event ids chosen per index in the title click handler.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);

    private void initPage() {

        // Builds the six-tab bottom pager. initPageWashFollow builds a single-tab pager on the
        // same fields instead. Whichever runs last sets the adapter and the fragment list.
        liuLanFragment = new NewCusDetailLiuLanFragment();
        liuLanFragment.setCid(cid);
        liuLanFragment.setOnListener(new NewCusDetailLiuLanFragment.OnListener() {
            @Override
            public void onClickHide(LiuLanBean Bean) {
                // The contact page is opened only when the customer has no wxViewId.
                if (cusBean == null || TextUtil.isEmptyContent(cusBean.getWxViewId())) {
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
        // These SparseArray keys are the pager positions, so each key must match its title's index
        // in mDataList.
        registeredFragments.put(0, liuLanFragment);
        registeredFragments.put(1, huaXiangFragment);
        registeredFragments.put(2, daiKanFragment);
        registeredFragments.put(3, genJinFragment);
        registeredFragments.put(4, cjFragment);
        registeredFragments.put(5, fpFragment);
        viewPager.setAdapter(new CusBottomGroupAdapter(getSupportFragmentManager(), registeredFragments));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width instead of letting them scroll.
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

                        // Only the pager is switched here. The page change listener below then
                        // moves the indicator.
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
        // A zero duration with a zero-tension overshoot makes the indicator jump straight to the
        // new tab. This matches the pager's non-smooth switching.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        fragmentContainerHelper.setDuration(0);

        //禁止手势滑动切换
        viewPager.setNoScroll(true);
        //切换时不使用平滑滚动
        viewPager.setMySmoothScroll(false);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                fragmentContainerHelper.handlePageSelected(i, true);
            }
        });
        // The offscreen limit equals the fragment count (six), so every tab stays alive and
        // switching tabs never recreates a fragment or reloads its data.
        viewPager.setOffscreenPageLimit(registeredFragments.size());
    }


    // 分公司洗盘只展示跟进页
    private void initPageWashFollow() {
        // The tab strip is hidden and a single fixed "跟进" title is shown in its place.
        tvGenjinIndicator.setVisibility(View.VISIBLE);
        magicIndicator.setVisibility(View.GONE);
        String[] chanels = {"跟进"};
        // A new SparseArray and title list replace the six-tab ones, so the adapter and getCount
        // see exactly one entry.
        registeredFragments = new SparseArray<>(chanels.length);
        mDataList = Arrays.asList(chanels);
        // Only this follow-up fragment receives insertWorkerId. The one built in initPage does
        // not.
        genJinFragment = new NewCusDetailGenJinFragment();
        genJinFragment.setCid(cid);
        genJinFragment.setInsertWorkerId(insertWorkerId);
        registeredFragments.put(0, genJinFragment);
        viewPager.setAdapter(new CusBottomGroupAdapter(getSupportFragmentManager(), registeredFragments));
        // Swipe and smooth scrolling are turned off again because this method may run without
        // initPage.
        viewPager.setNoScroll(true);
        viewPager.setMySmoothScroll(false);
        // A limit of 1 keeps the single page alive.
        viewPager.setOffscreenPageLimit(registeredFragments.size());
    }


}
