/*
 * Hosts a four-tab search screen in which one shared search box drives whichever tab's fragment is
 * on screen. initPage fills a SparseArray with the four fragments, keyed by page index, and hands
 * it to the pager adapter. It also wires the tab titles to the ViewPager, whose page-change
 * listener swaps the hint, records the visible fragment in curFragment and reruns its search. The
 * text watcher set up by initListener sends every edit to curFragment, so both paths depend on
 * curFragment tracking the selected page. onCreate also schedules a delayed runnable that focuses
 * the box and opens the keyboard, and onDestroy cancels it.
 */
package com.belrario.oa.commonSearch.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.SimplePagerTitleView;
import com.belrario.constant.Config;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.commonSearch.fragment.CommonSearchApplicationFragment;
import com.belrario.oa.commonSearch.fragment.CommonSearchBaseFragment;
import com.belrario.oa.commonSearch.fragment.CommonSearchEsfFragment;
import com.belrario.oa.commonSearch.fragment.CommonSearchKyFragment;
import com.belrario.oa.commonSearch.fragment.CommonSearchXfFragment;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.SystemUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 公共搜索页
 */
@Route(path = "/main/app/CommonSearch")
public class CommonSearchActivity extends BaseActivity {
    private MagicIndicator magicIndicator;
    private TextView tvCancel;
    public EditTextWithDelete editText;
    private ViewPager viewPager;
    /**
     * Page currently shown; it starts as the page-0 fragment and is replaced in onPageSelected,
     * and only fragments extending CommonSearchBaseFragment receive searches.
     */
    private Fragment curFragment;
    /**
     * Tab titles in page order; title i must match the fragment stored at key i in
     * registeredFragments and the hint chosen for position i in onPageSelected.
     */
    private static final String[] CHANNELS = new String[]{"二手房", "新房", "客源", "应用"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * Fragments keyed by page index 0 to 3, filled once in initPage and read on every page change;
     * the capacity is sized to the tab count.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>(CHANNELS.length);
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs once, 500 ms after onCreate, on the main looper, so it touches the search box and input
     * service on the UI thread.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 2);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        initView();
        initPage();

        handler.postDelayed(runnable, 500);

    }

    @Override
    protected void onDestroy() {
        // Dropping the pending runnable stops it from touching the view after the screen closes
        // within the first 500 ms.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        editText = (EditTextWithDelete) findViewById(R.id.edt_search_house);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpage);

        initListener();
    }

    /**
     * 初始化布局按钮监听器
     */
    private void initListener() {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Forwards the whole current text, not just the change, on every edit, including
                // an empty string after a delete; instanceof is false for null, so no search runs
                // without a recorded page.
                if (curFragment != null && curFragment instanceof CommonSearchBaseFragment) {
                    ((CommonSearchBaseFragment) curFragment).search(s.toString());
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Hides the keyboard before leaving so it does not stay open over the previous
                // screen.
                SystemUtils.closeKeybord(editText, CommonSearchActivity.this);
                onBackPressed();
            }
        });
    }

    /**
     * 设置滑动切换
     */
    private void initPage() {
        CommonSearchEsfFragment commonSearchEsfFragment = new CommonSearchEsfFragment();
        // Only the page-0 fragment receives the launching Intent; the other pages are built with
        // no extras.
        commonSearchEsfFragment.setIntent(getIntent());
        registeredFragments.put(0, commonSearchEsfFragment);
        registeredFragments.put(1, new CommonSearchXfFragment());
        registeredFragments.put(2, new CommonSearchKyFragment());
        registeredFragments.put(3, new CommonSearchApplicationFragment());
        // Matches the pager's default first page, so edits reach a fragment before any page-change
        // event.
        curFragment = commonSearchEsfFragment;
        CusBottomGroupAdapter pagerAdapter = new CusBottomGroupAdapter(getSupportFragmentManager(), registeredFragments);
        viewPager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Four titles, one per page, so a tab index equals its pager position.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#252525"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E03236"));
                simplePagerTitleView.getPaint().setFakeBoldText(true); //字体加粗
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Only moves the pager; the indicator, hint and current fragment follow
                        // through onPageSelected.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(context, 16));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 4));
                indicator.setColors(getResources().getColor(R.color.color_E03236));

                return indicator;
            }
        });

        commonNavigator.setSmoothScroll(true);
        magicIndicator.setNavigator(commonNavigator);
        final LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);

        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(CommonSearchActivity.this, 15);
            }
        });

        // Moves the indicator in step with pager selections; with duration 0 it jumps without
        // animating.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        fragmentContainerHelper.setDuration(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: selecting position 2 sets the customer phone-or-name hint, while
                // position 0 and any value outside 1 to 3 fall to the estate name-or-address hint.
                switch (position) {
                    case 1:
                        editText.setHint("请输入项目名称");
                        break;
                    case 2:
                        editText.setHint("请输入客户手机号或姓名");
                        break;
                    case 3:
                        editText.setHint("请输入应用名称");
                        break;
                    default:
                        editText.setHint("请输入楼盘名称或地址");
                        break;
                }
                // Must run before the search below so the typed keyword goes to the newly shown
                // page rather than the previous one.
                curFragment = registeredFragments.get(position);
                fragmentContainerHelper.handlePageSelected(position, true);
                // Re-runs the search with the existing text so a tab switch shows results for what
                // is already typed.
                if (curFragment instanceof CommonSearchBaseFragment) {
                    ((CommonSearchBaseFragment) curFragment).search(editText.getText().toString());
                }
            }
        });

        // A limit of 4 covers every other page from any position, so the pager tears none of the
        // four tabs down when switching.
        viewPager.setOffscreenPageLimit(registeredFragments.size());

        // Posted so it runs after the pager is attached; moving from page 0 to 3 fires
        // onPageSelected, making the application tab the opening tab, with its hint and a search.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(3);
            }
        });
    }
}
