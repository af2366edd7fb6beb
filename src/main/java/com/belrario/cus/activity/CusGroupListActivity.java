/*
 * Shows two tab pages, the customer list fragment and the clue list fragment, in a pager whose
 * swiping is turned off, so pages change only when a tab title is tapped. onCreate builds the
 * views, wires the pager to the tab indicator, asks the customer fragment to load, and opens the
 * second tab when the launching intent sets isShowCluesFragment. Each onResume asks the server for
 * a count that is shown as a red badge on the second tab title. The top-right button opens a
 * shortcut popup; MyNewShortcutListener maps its choices to goToActivity, which logs an analytics
 * event and starts another screen.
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.NoScrollViewPager;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.RedTipSimplePagerTitleView;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.cus.fragment.MyCluesFragment;
import com.belrario.cus.fragment.MyCusFragment;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 客群 + 线索列表
 */
@Route(path = "/jjsconstomer/CusGroupListActivity")
public class CusGroupListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab titles; their order must match fragment keys 0 and 1 in registeredFragments, because a
     * tapped title's index goes straight to viewPager.setCurrentItem.
     */
    private static final String[] CHANNELS = new String[]{"我的客户", "潜在客户"};
    private List<String> mDataList = Arrays.asList(CHANNELS);

    // 顶部TabBar
    private MagicIndicator magicIndicator;
    private NoScrollViewPager viewPager;
    /**
     * Position-to-fragment map given to CusBottomGroupAdapter; its size also sets the offscreen
     * page limit, so both pages are kept alive.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>(2);
    private MyCusFragment myCusFragment;
    private MyCluesFragment myCluesFragment;
    /**
     * Filled by getTitleView in index order, so element 1 is the second tab's title, whose badge
     * queryLatentRedCount updates.
     */
    private List<RedTipSimplePagerTitleView> redTipSimplePagerTitleViews = new ArrayList<>();

    private boolean isShowCluesFragment = false;// 是否显示线索列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_group_list_with_clues);

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // Defaults to false when the extra is absent, which leaves the first tab showing.
        isShowCluesFragment = getIntent().getBooleanExtra("isShowCluesFragment", false);
        initView();
        initPage();
        // Must run after initPage: loadData only reaches myCusFragment, and before initPage that
        // field is null and the call is skipped.
        loadData(true);

        // Runs after initPage, so the pager already has its adapter and a second page to move to.
        if (isShowCluesFragment) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the badge is fetched again each time the
        // user returns from another screen.
        queryLatentRedCount();
    }

    private void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        // Turns off swiping, so pages change only through the tab click handler.
        viewPager.setNoScroll(true);

        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.right_btn).setOnClickListener(this);
    }

    private void initPage() {
        myCusFragment = new MyCusFragment();
        myCluesFragment = new MyCluesFragment();

        registeredFragments.put(0, myCusFragment);
        registeredFragments.put(1, myCluesFragment);
        // Both fragments are created and registered here, before any navigator or pager listener
        // is set.
        viewPager.setAdapter(new CusBottomGroupAdapter(getSupportFragmentManager(), registeredFragments));

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                RedTipSimplePagerTitleView simplePagerTitleView = new RedTipSimplePagerTitleView(context);
                // Badge dot radius is 3 dp, converted to pixels.
                simplePagerTitleView.setRedSpotRadius(DimensionUtil.dpToPx(3));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.tab_unselect_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.tab_select_color));
                simplePagerTitleView.setSelectedBold(true);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalSize(16);
                simplePagerTitleView.setSelectedSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        // The title index doubles as the page position, e.g. tapping the second
                        // title shows myCluesFragment.
                        viewPager.setCurrentItem(index);

                        // Only the second tab logs this event, with the worker id as its one
                        // parameter.
                        if (index == 1) {    // 点击潜在客户埋点
                            HashMap<String, String> param = new HashMap<>();
                            param.put("workerId", UserPreferenceUtils.getInstance(CusGroupListActivity.this).getWorkerId());
                            DSAgent.onEvent("A11425792", param);
                        }
                    }
                });
                // The list depends on titles being created in index order; the badge code
                // addresses the second title as element 1.
                redTipSimplePagerTitleViews.add(simplePagerTitleView);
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
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(CusGroupListActivity.this, 15);
            }
        });

        // The indicator is not bound to the pager directly; this helper moves it whenever the
        // pager reports a selected page.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0));
        // With duration 0 and smooth scroll off, both the indicator and the page jump straight to
        // the new position.
        fragmentContainerHelper.setDuration(0);
        viewPager.setNoScroll(true);
        viewPager.setMySmoothScroll(false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
        // Limit equals the fragment count (2), so neither page is destroyed while the other shows.
        viewPager.setOffscreenPageLimit(registeredFragments.size());
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.right_btn) {
            // Opens the shortcut popup anchored to the tapped button; its choices come back
            // through MyNewShortcutListener.
            CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getNewCusListShortCut(), new MyNewShortcutListener());
        }
    }

    /**
     * Positions 0 to 3 each log their own analytics event with the worker id, then start a screen;
     * any other position does nothing.
     */
    private void goToActivity(int position) {
        switch (position) {
            case 0:
                HashMap<String, String> param = new HashMap<>();
                param.put("workerId", UserPreferenceUtils.getInstance(CusGroupListActivity.this).getWorkerId());
                DSAgent.onEvent("A73851648", param);
                startActivity(new Intent(CusGroupListActivity.this, NewAddCustomerActivity.class));
                break;
            case 1:
                HashMap<String, String> param1 = new HashMap<>();
                param1.put("workerId", UserPreferenceUtils.getInstance(CusGroupListActivity.this).getWorkerId());
                DSAgent.onEvent("A08069376", param1);
                // Starts AddDaikanActivity with two extras, isOptionDraft set to true and
                // hasBeiWanPage set to 1.
                Intent intent = new Intent(CusGroupListActivity.this, AddDaikanActivity.class);
                intent.putExtra("isOptionDraft", true);
                intent.putExtra("hasBeiWanPage", 1);
                startActivity(intent);
                break;
            case 2:
                HashMap<String, String> param2 = new HashMap<>();
                param2.put("workerId", UserPreferenceUtils.getInstance(CusGroupListActivity.this).getWorkerId());
                DSAgent.onEvent("A46481408", param2);
                startActivity(new Intent(CusGroupListActivity.this, ReqCollectionListActivity.class));
                break;
            case 3:
                HashMap<String, String> param3 = new HashMap<>();
                param3.put("workerId", UserPreferenceUtils.getInstance(CusGroupListActivity.this).getWorkerId());
                DSAgent.onEvent("A80699136", param3);
                startActivity(new Intent(CusGroupListActivity.this, CusGroupManageActivity.class));
                break;
        }
    }

    /**
     * 刷新数据
     *
     * @param isRefresh 是否全部刷新
     */
    public void loadData(boolean isRefresh) {
        // Guards against a call before initPage has created the fragment; only the customer
        // fragment is refreshed here.
        if (myCusFragment != null) {
            myCusFragment.loadData(isRefresh);
        }
    }

    // 查询潜在客线索小红点数量
    private void queryLatentRedCount() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The request sends an empty parameter map; the count comes back as the response data
        // string.
        String url = HostManage.getBaseUrl(this) + "/kyapi/latent/queryLatentRedCount";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // Needs at least two titles in the list; a response that arrives before the
                // navigator has built them is dropped.
                if (res.isSuccess()
                        && redTipSimplePagerTitleViews != null && redTipSimplePagerTitleViews.size() >= 2) {
                    try {
                        // A data string that is not an integer throws here and is caught below,
                        // leaving the badge as it was. For example, 150 shows "99+", 42 shows
                        // "42", and 0 or a negative value takes the else branch.
                        int count = Integer.parseInt(res.getData());
                        if (count > 0) {
                            redTipSimplePagerTitleViews.get(1).setRedSpotText(count > 99 ? "99+" : count + "");
                            redTipSimplePagerTitleViews.get(1).setTipVisibility(2);
                        } else {
                            redTipSimplePagerTitleViews.get(1).setTipVisibility(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void _onError(String err) {

            }
        });
    }

    /**
     * Translates the popup's choice index into a goToActivity position.
     */
    class MyNewShortcutListener implements ShortcutListener {

        @Override
        public void onShortcutCkick(int index, CommPopWindowBean bean) {
            // Popup indices 1 to 4 map to positions 0 to 3; any other index does nothing.
            if (1 == index) {
                goToActivity(0);
            } else if (2 == index) {
                goToActivity(1);
            } else if (3 == index) {
                goToActivity(2);
            } else if (4 == index) {
                goToActivity(3);
            }
        }
    }
}
