/*
 * Builds the chat home screen: a row of five titled tabs above a paging view whose pages are a
 * chat list and four user pages. onActivityCreated first finds the tab strip and pager.
 * initTabAndPage then fills the index-to-fragment map and the title list, and addTabItem wires the
 * titles, indicator, adapter and page listener together. Tapping a title moves the pager, and
 * every page change is passed to a FragmentContainerHelper that moves the indicator line. The
 * adapter field outlives the view, so a rebuilt view reuses it.
 */
package com.belrario.oa.tab.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.belrario.oa.refactoring.fragment.IndexUserFragment;
import com.belrario.utils.DensityUtil;
import com.netease.nim.uikit.common.fragment.TFragment;

import java.util.ArrayList;
import java.util.List;

public class IMMainFragment extends TFragment {

    /**
     * The tab strip and the pager are looked up again on every onActivityCreated, so they always
     * refer to the current view.
     */
    private MagicIndicator magicIndicator;
    private JazzyViewPager viewPager;

    private BaseTopTabViewPageAdapter adapter;
    /**
     * Maps page index to fragment. Its keys must run from 0 to 4 in the same order as the titles
     * built in initTabAndPage.
     */
    private SparseArray<Fragment> registeredFragments;

    public static IMMainFragment newInstance() {
        return new IMMainFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the framework adds the view to the container itself.
        return inflater.inflate(R.layout.im_main_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findViews has to run first, because addTabItem uses magicIndicator and viewPager.
        findViews();
        initTabAndPage();
    }

    private void findViews() {
        magicIndicator = (MagicIndicator) findView(R.id.tablayout);
        viewPager = (JazzyViewPager) findView(R.id.view_pager);
    }

    private void initTabAndPage() {
        // A new map is made on each call, so the adapter receives the fragments built here instead
        // of the previous ones.
        registeredFragments = new SparseArray<>();

        Fragment mNewChatListFragment = NewChatListFragment.newInstance();

        Fragment userFragment01 =IndexUserFragment.getInstance();
        Fragment  userFragment02 =IndexUserFragment.getInstance();
        Fragment  userFragment03 =IndexUserFragment.getInstance();
        Fragment   userFragment04 =IndexUserFragment.getInstance();
        // Key order matches tab order. Key 0 holds the chat list under the first title, and keys 1
        // to 4 hold the user pages under the other four titles.
        registeredFragments.put(0, mNewChatListFragment);
        registeredFragments.put(1, userFragment01);
        registeredFragments.put(2, userFragment02);
        registeredFragments.put(3, userFragment03);
        registeredFragments.put(4, userFragment04);


        final List<String> tabItemList = new ArrayList<>();
        tabItemList.add("全部");
        tabItemList.add("客户");
        tabItemList.add("@我");
        tabItemList.add("稍后处理");

        tabItemList.add("乐文档");




        // The tab count comes from this list, so it has to stay equal to the number of fragments
        // put in the map above.
        addTabItem(tabItemList);
    }

    protected void addTabItem(final List<String> tabItemList) {
        // When the fragment is detached or its activity is closing, this returns without touching
        // the views, and the pager is left without an adapter.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One title per list entry.
                return tabItemList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                RedTipSimplePagerTitleView simplePagerTitleView = new RedTipSimplePagerTitleView(context);

                simplePagerTitleView.setType(1);
                simplePagerTitleView.setRedSpotRadius(DimensionUtil.dpToPx(7));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.base_tab_no_select_text));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.base_tab_select_text));
                simplePagerTitleView.setSelectedBold(true);
                // index is final so the click listener can capture it. Tapping a title selects the
                // page with the same index.
                simplePagerTitleView.setText(tabItemList.get(index));
                simplePagerTitleView.setNormalSize(14);
                simplePagerTitleView.setSelectedSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // tracking data
                        DSAgent.onClickView(v);

                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(context, 20.0f));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));

                // With only one tab the line is drawn transparent, so no underline shows.
                if (tabItemList.size() > 1) {
                    indicator.setColors(getResources().getColor(R.color.color_E03236));

                } else {
                    indicator.setColors(getResources().getColor(R.color.trans));
                }

                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        // Dividers are turned off. The drawable below only supplies a 20 dp width, because a plain
        // ColorDrawable reports no intrinsic width.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(getActivity(), 20);
            }
        });


        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);

        // Zero tension makes the overshoot curve settle without passing its target; the indicator
        // moves over 300 ms.
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        fragmentContainerHelper.setDuration(300);
        // When onActivityCreated runs again, the existing adapter is reused, receives the rebuilt
        // fragments and is set on the newly inflated pager.
        if (adapter == null) {
            adapter = new BaseTopTabViewPageAdapter(getChildFragmentManager(), registeredFragments);
        } else {
            adapter.setData(registeredFragments);
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // This keeps the indicator in step when the page changes by swipe as well as by
                // tapping a title.
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
        // A limit equal to the tab count keeps all five pages alive once created, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(tabItemList.size());
    }






}
