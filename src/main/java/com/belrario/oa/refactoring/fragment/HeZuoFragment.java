/*
 * Builds a two-tab screen: a MagicIndicator tab strip above a JazzyViewPager that pages between
 * two child fragments. onCreateView inflates the layout, then initView looks up the two widgets,
 * then addPage wires everything, so initView has to run first. addPage keeps the tab labels, the
 * fragments and the title views in step by position index. A title click moves the pager, and the
 * pager's page-change listener moves the indicator through a FragmentContainerHelper, so both
 * swipes and clicks go through one path.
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
import android.widget.LinearLayout;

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

public class HeZuoFragment extends BaseFragment{
    private MagicIndicator magicIndicator;
    private List<String> tabItemList;
    private JazzyViewPager viewPager;
    /**
     * Maps page position to its fragment, keyed 0 and 1 to match the order of tabItemList, and
     * handed to the pager adapter.
     */
    private SparseArray<Fragment> registeredFragments;
    //我发起的合作界面
    private FaQiHeZuoFragment faQiHeZuoFragment;
    //我收到的合作界面
    private ShouDaoHeZuoFragment shouDaoHeZuoFragment;
    /**
     * Every title view the navigator adapter builds is appended here, one per getTitleView call.
     */
    private List<RedTipSimplePagerTitleView> redTipSimplePagerTitleViews=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_index_hezuo,null);
        // addPage dereferences magicIndicator and viewPager, so these two calls cannot be swapped.
        initView(view);
        addPage();
        return view;
    }

    private void initView(View view) {
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.pager);
    }
    @SuppressLint("WrongConstant")
    private void addPage() {
        tabItemList = new ArrayList<>();
        tabItemList.add("我收到的合作");
        tabItemList.add("我发起的合作");
        // Key i must hold the page for label i, because a click on title i calls
        // setCurrentItem(i).
        registeredFragments = new SparseArray<>();
        shouDaoHeZuoFragment=new ShouDaoHeZuoFragment();
        faQiHeZuoFragment=new FaQiHeZuoFragment();
        registeredFragments.put(0,shouDaoHeZuoFragment);
        registeredFragments.put(1,faQiHeZuoFragment);
        CommonNavigator commonNavigator=new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Two labels are added above, so the strip has two titles.
                return tabItemList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                RedTipSimplePagerTitleView titleView=new RedTipSimplePagerTitleView(context);
                titleView.setType(1);
                titleView.setRedSpotRadius(DimensionUtil.dpToPx(3));
                titleView.setNormalColor(getResources().getColor(R.color.base_tab_no_select_text));
                titleView.setSelectedColor(getResources().getColor(R.color.base_tab_select_text));
                titleView.setSelectedBold(true);
                titleView.setText(tabItemList.get(index));
                // Unselected titles use size 14 and selected ones size 20 and bold, so the active
                // tab stands out.
                titleView.setNormalSize(14);
                titleView.setSelectedSize(20);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        // Only the pager is moved here, and the indicator follows through
                        // onPageSelected below.
                        viewPager.setCurrentItem(index);
                    }
                });
                redTipSimplePagerTitleViews.add(titleView);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(context, 24));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                // With more than one tab the line uses color_E03236, and a single tab would get
                // R.color.trans instead.
                if (tabItemList.size()>1){
                    indicator.setColors(getResources().getColor(R.color.color_E03236));
                }else {
                    indicator.setColors(getResources().getColor(R.color.trans));
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        // The divider width is computed on each getIntrinsicWidth call as 20dp converted to pixels
        // for the current activity.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(getActivity(),20);
            }
        });

        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        // With tension 0 the interpolation is (t-1)^3+1, which eases into 1 without passing it,
        // and the 300 ms duration sets how long the indicator takes to slide.
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        fragmentContainerHelper.setDuration(300);

        BaseTopTabViewPageAdapter pageAdapter=new BaseTopTabViewPageAdapter(getChildFragmentManager(),registeredFragments);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // This keeps the indicator in step whether the page changed by a swipe or by a
                // title click.
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
        // The limit equals the page count, 2, so the pager keeps both pages alive when one is off
        // screen.
        viewPager.setOffscreenPageLimit(tabItemList.size());
    }
}
