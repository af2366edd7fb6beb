/*
 * Builds a screen with a top tab strip (a MagicIndicator with a CommonNavigator) linked to a
 * JazzyViewPager of child fragments. onCreateView inflates the layout, and initView looks up the
 * pager, the indicator and the header views, and gives the status-bar spacer the status-bar
 * height. A subclass must fill registeredFragments and then call addTabItem with the tab titles,
 * and it must do so after onCreateView, because the pager and indicator fields are null before
 * that. addTabItem wires the title views, the underline indicator, the adapter and a page-change
 * listener, so a tapped tab moves the pager and then calls the changeViewPage hook.
 */
package com.belrario.oa.refactoring.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.ui.util.DimensionUtil;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.RedTipSimplePagerTitleView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.adapter.BaseTopTabViewPageAdapter;
import com.belrario.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseTopTabFragment extends BaseFragment {
    protected View fragmentView;
    protected MagicIndicator magicIndicator;//多功能指示器
    protected JazzyViewPager viewPager;

    protected ImageView rightView;
    protected ImageView rightLeftView;
    protected ImageView rightLeftLeftView;
    protected TextView cityView;
    protected TextView rightText;

    /**
     * Handed to the adapter by addTabItem, so it should hold one fragment per tab title before
     * that call.
     */
    protected SparseArray<Fragment> registeredFragments;
    protected BaseTopTabViewPageAdapter adapter;
    //小红点
    protected List<RedTipSimplePagerTitleView> redTipSimplePagerTitleViews = new ArrayList<>();
    //记录当前的tab index
    protected int curIndex = 0;
    /**
     * Kept so that a repeated addTabItem call can detach the listener it added before.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params declared on the layout's root
        // element are not applied.
        fragmentView = inflater.inflate(R.layout.fragment_base_top_tab, null);
        initView(fragmentView);
        return fragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before the view exists, only the superclass is told. After that, a hidden fragment has
        // its whole view set to GONE.
        if (fragmentView != null) {
            if (isVisibleToUser) {
                fragmentView.setVisibility(View.VISIBLE);
            } else {
                fragmentView.setVisibility(View.GONE);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 初始化viewpager主界面
     */
    private void initView(View view) {
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.pager);

        rightView = view.findViewById(R.id.rightView);
        rightLeftView = view.findViewById(R.id.rightLeftView);
        rightLeftLeftView = view.findViewById(R.id.rightLeftLeftView);
        cityView = view.findViewById(R.id.cityView);
        rightText = view.findViewById(R.id.rightText);

        View statusBarView = view.findViewById(R.id.statusBarView);
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // The params object is changed in place, so the spacer's height becomes the status-bar
        // height reported by DensityUtil.
        params.height = DensityUtil.getStatusBarHeight(getActivity());

    }

    /**
     * The suppression covers the raw int constants passed below, such as setShowDividers(0) and
     * setMode(2).
     */
    @SuppressLint("WrongConstant")
    protected void addTabItem(final List<String> tabItemList) {
        // With no activity, or one that is finishing, nothing is built: no navigator, adapter or
        // listener.
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }
        CommonNavigator indicatorNavigator = new CommonNavigator(getActivity());
        indicatorNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabItemList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                RedTipSimplePagerTitleView redTipSimplePagerTitleView = new RedTipSimplePagerTitleView(context);
                redTipSimplePagerTitleView.setType(1);
                // The 7 dp radius is converted to pixels before use.
                redTipSimplePagerTitleView.setRedSpotRadius(DimensionUtil.dpToPx(7));
                redTipSimplePagerTitleView.setNormalColor(getResources().getColor(R.color.base_tab_no_select_text));
                redTipSimplePagerTitleView.setSelectedColor(getResources().getColor(R.color.base_tab_select_text));
                redTipSimplePagerTitleView.setSelectedBold(true);
                redTipSimplePagerTitleView.setText(tabItemList.get(index));
                redTipSimplePagerTitleView.setNormalSize(15);
                redTipSimplePagerTitleView.setSelectedSize(20);
                redTipSimplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        // curIndex is updated only on a title click. A swipe only reaches
                        // fragmentContainerHelper, so it leaves curIndex at the last tapped tab.
                        curIndex = index;
                        viewPager.setCurrentItem(index);
                        changeViewPage(index);
                    }
                });
                // Nothing in this class clears this list, so each time the navigator asks for
                // title views, more entries are appended.
                redTipSimplePagerTitleViews.add(redTipSimplePagerTitleView);
                return redTipSimplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(context, 20));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                // With one tab or none, the underline is drawn transparent, so no selection bar
                // shows.
                if (tabItemList.size() > 1) {
                    indicator.setColors(getResources().getColor(R.color.color_E03236));
                } else {
                    indicator.setColors(getResources().getColor(R.color.trans));
                }
                return indicator;
            }
        });

        magicIndicator.setNavigator(indicatorNavigator);

        final LinearLayout titleContainer = indicatorNavigator.getTitleContainer();
        // 0 is LinearLayout.SHOW_DIVIDER_NONE, so the 20 dp divider below is not drawn while this
        // mode stays in place.
        titleContainer.setShowDividers(0);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(getActivity(), 20);
            }
        });
        // The helper animates the indicator to a page that the pager selected, using the
        // interpolator and the 300 ms duration set here.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        // A tension of 0 gives the overshoot interpolator no overshoot past the target.
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        fragmentContainerHelper.setDuration(300);
        // The adapter is created once, on the child fragment manager. Later calls only pass it the
        // current registeredFragments.
        if (adapter == null) {
            adapter = new BaseTopTabViewPageAdapter(getChildFragmentManager(), registeredFragments);
            viewPager.setAdapter(adapter);
        } else {
            adapter.setData(registeredFragments);
        }
        // Without this removal, each repeated call would add another listener, and
        // handlePageSelected would run several times per page change.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                fragmentContainerHelper.handlePageSelected(i);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The limit equals the tab count, so with 4 tabs up to 4 pages on each side stay alive,
        // which keeps every page's fragment loaded.
        viewPager.setOffscreenPageLimit(tabItemList.size());

    }

    /**
     * tab切换viewpager方法
     */
    protected void changeViewPage(int index) {

    }
}
