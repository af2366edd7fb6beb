/*
 * Shows customer groups in three tabs (buyer categories, renter categories and custom categories),
 * each a list fragment filled from one server request. onCreate builds the pager and tab
 * indicator, then loadData fetches every group list in one call and parses it into
 * newClientCrowdList. initPageData then gives each fragment its list, or, when nothing was parsed,
 * the error message. The header buttons close the screen, open group search or open the add-group
 * screen.
 */
package com.belrario.cus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.magicindicator.ColorTransitionPagerTitleView;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.SimplePagerTitleView;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.cus.bean.NewClientCrowdList;
import com.belrario.cus.fragment.CusGroupOtherListFragment;
import com.belrario.cus.fragment.CusGroupRentListFragment;
import com.belrario.cus.fragment.CusGroupSaleListFragment;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：客群管理
 */
public class CusGroupManageActivity  extends BaseActivity implements View.OnClickListener {
    /**
     * Tab titles; their order must match fragment keys 0 to 2, because a tapped title's index goes
     * straight to viewPager.setCurrentItem.
     */
    private static final String[] CHANNELS = new String[]{"买客分类", "租客分类", "自定义分类"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private MagicIndicator magicIndicator;
    private CusGroupSaleListFragment saleListFragment;
    private CusGroupRentListFragment rentListFragment;
    private CusGroupOtherListFragment otherListFragment;
    /**
     * Position-to-fragment map for CusBottomGroupAdapter; its size (3) also sets the offscreen
     * page limit.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>(3);

    private ViewPager viewPager;
    private TextView addGroup;

    /**
     * Stays null until a successful response is parsed; initPageData uses this to choose between
     * showing data and showing an error.
     */
    private NewClientCrowdList newClientCrowdList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_group_manage);

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true).statusBarColor(R.color.white).init();
        initView();
        // initPage must come before loadData, because the response handler calls into the
        // fragments created there.
        initPage();
        loadData();
    }

    private void initView(){
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        addGroup = (TextView)findViewById(R.id.tv_add_group);
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
        addGroup.setOnClickListener(this);
    }

    private void initPage(){
        saleListFragment = new CusGroupSaleListFragment();
        // All three fragments get the same setFrom value before they are registered.
        saleListFragment.setFrom(2);
        rentListFragment = new CusGroupRentListFragment();
        rentListFragment.setFrom(2);
        otherListFragment = new CusGroupOtherListFragment();
        otherListFragment.setFrom(2);

        registeredFragments.put(0, saleListFragment);
        registeredFragments.put(1, rentListFragment);
        registeredFragments.put(2, otherListFragment);
        // The adapter gets the fragments by position from registeredFragments.
        viewPager.setAdapter(new CusBottomGroupAdapter(getSupportFragmentManager(),registeredFragments));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Unlike the first screen's titles, these use a color-transition title with no
                // badge and no bold or size settings.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.tab_unselect_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.tab_select_color));
                simplePagerTitleView.setText(mDataList.get(index));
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
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(context, 29));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                indicator.setColors(getResources().getColor(R.color.color_E03236));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Draws dividers between titles, so the 15 dp intrinsic width below becomes the gap
        // between tabs.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(CusGroupManageActivity.this, 15);
            }
        });

        // The indicator is not bound to the pager directly; this helper moves it on each page
        // selection, animating over 300 ms.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0));
        fragmentContainerHelper.setDuration(300);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });

        // Limit equals the fragment count (3), so all pages stay alive and keep the data handed to
        // them once by initPageData.
        viewPager.setOffscreenPageLimit(registeredFragments.size());
    }

    public void loadData(){
        // The loading dialog is closed in both the response and the error callback.
        showLoadDialog(this,"加载中...");
        HashMap<String, String> params = new HashMap<String, String>();
        String url = HostManage.getBaseUrl(this) + "/kyapi/clientCrowd/getClientCrowdListV2";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // Parses the data string into the three group lists read by initPageData.
                    newClientCrowdList = JSON.parseObject(res.getData(), NewClientCrowdList.class);
                }else{
                    ToastUtil.showSingletonToast(CusGroupManageActivity.this,res.getErrorMsg());
                }
                // Called on success as well; the error message is used only when
                // newClientCrowdList is still null.
                initPageData(res.getErrorMsg());
            }

            @Override
            public void _onError(String err) {
                closeLoadDialog();
                // On a network failure the fragments receive the error text instead of lists.
                initPageData(err);
            }
        });
    }

    private void initPageData(String errMsg){
        if (newClientCrowdList != null) {
            // Sale and rent lists go through the four-argument overload with an empty string, 0
            // and false.
            saleListFragment.initListData(newClientCrowdList.saleCrowdList,"",0,false);
            rentListFragment.initListData(newClientCrowdList.rentCrowdList,"",0,false);
            // The custom-group fragment takes only the list.
            otherListFragment.initListData(newClientCrowdList.crowdList);
        } else {
            // Each fragment gets the same error message when no data was parsed.
            saleListFragment.initListData(errMsg);
            rentListFragment.initListData(errMsg);
            otherListFragment.initListData(errMsg);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.ll_search) {
            // Search and add-group open their own screens; the list here is not reloaded when the
            // user returns.
            startActivity(new Intent(CusGroupManageActivity.this, SearchGroupActivity.class));
        } else if (id == R.id.tv_add_group) {
            startActivity(new Intent(CusGroupManageActivity.this, AddGroupActivity.class));
        }
    }
}
