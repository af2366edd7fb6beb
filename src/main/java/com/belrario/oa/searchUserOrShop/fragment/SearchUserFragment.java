/*
 * Hosts a three-page people search: a ViewPager of child fragments under a MagicIndicator tab
 * strip, plus a search edit field paired with a clickable text view. Tapping the text view opens
 * SearchUserActivity with request code 10001. A returned SearchResultEntity switches the pager to
 * the first page and goes to the colleagues fragment along with the edit field. The edit field and
 * text view swap visibility depending on whether the edit text is empty, and emptying it also
 * passes null to the colleagues fragment. onCreateView must create the child fragments and fill
 * registeredFragments before addTabItem binds them to the pager adapter.
 */
package com.belrario.oa.searchUserOrShop.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.ui.util.DimensionUtil;
import com.common.ui.library.widget.tablayout.SlidingTabLayout;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.EditTextWithDelete;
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
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.refactoring.adapter.BaseTopTabViewPageAdapter;
import com.belrario.oa.searchUserOrShop.activity.SearchUserActivity;
import com.belrario.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通搜索找人
 */

public class SearchUserFragment extends BaseFragment {

    private EditTextWithDelete searchEdit;
    private TextView searchTv;
    private ViewPager viewPager;

    protected BaseTopTabViewPageAdapter adapter;
    /**
     * Maps pager position to child fragment; keys 0 to 2 follow the same order as the titles added
     * in addTabItem, so page i sits under title i.
     */
    protected SparseArray<Fragment> registeredFragments;

    private SlidingTabLayout slidingTabLayout;
    /**
     * Tab texts; their count drives the navigator's tab count, the indicator colour choice and the
     * offscreen page limit.
     */
    private List<String> title = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private SearchWorkersFragment mSearchWorkersFragment;//找同事
    private SearchGroupTeamFragment mSearchGroupTeamFragment;//找群组
    private FindUserFragment mFindUserFragment;//找对人
    private MagicIndicator magicIndicator;

    public SearchUserFragment() {
    }

    public static SearchUserFragment newInstance() {
        return new SearchUserFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_user_main, container, false);
        searchEdit = (EditTextWithDelete) view.findViewById(R.id.search_edit);
        searchTv = (TextView) view.findViewById(R.id.search_tv);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);

        fragments = new ArrayList<>();
        registeredFragments = new SparseArray<>();
        // Fresh child instances are made on every view creation, so these fields always point at
        // the fragments that the current pager shows, which the click handler and onActivityResult
        // rely on.
        mSearchWorkersFragment = SearchWorkersFragment.newInstance();
        mSearchGroupTeamFragment = SearchGroupTeamFragment.newInstance();
        mFindUserFragment = FindUserFragment.newInstance();

        registeredFragments.put(0, mSearchWorkersFragment);
        registeredFragments.put(1, mSearchGroupTeamFragment);
        registeredFragments.put(2, mFindUserFragment);

        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mSearchWorkersFragment != null) {
                    mSearchWorkersFragment.clearDrop();
                }
                // The request code 10001 must match the check in onActivityResult, or the returned
                // result is ignored.
                startActivityForResult(new Intent(getActivity(), SearchUserActivity.class), 10001);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text, for example with the delete control, hides the edit field,
                // brings back the text view and resets the colleagues page with a null result; any
                // non-empty text shows the edit field instead.
                if (TextUtils.isEmpty(s.toString())) {
                    searchEdit.setVisibility(View.GONE);
                    searchTv.setVisibility(View.VISIBLE);
                    if (mSearchWorkersFragment != null) {
                        mSearchWorkersFragment.setResultCall(null, searchEdit);
                    }
                } else {
                    searchEdit.setVisibility(View.VISIBLE);
                    searchTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs last because it reads viewPager, magicIndicator and registeredFragments, all set
        // above.
        addTabItem();
        return view;
    }


    /**
     * Builds the three tabs, the indicator and the pager. The title field is refilled on every
     * call, so the tab count is title.size().
     */
    @SuppressLint("WrongConstant")
    protected void addTabItem() {
        title.clear();
        title.add("找同事");
        title.add("找群组");
        title.add("找对人");
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return title.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                RedTipSimplePagerTitleView redTipPagerTitleView = new RedTipSimplePagerTitleView(context);
                redTipPagerTitleView.setType(1);
                redTipPagerTitleView.setRedSpotRadius(DimensionUtil.dpToPx(3));
                redTipPagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                redTipPagerTitleView.setSelectedColor(getResources().getColor(R.color.basic_red));
                redTipPagerTitleView.setSelectedBold(true);
                redTipPagerTitleView.setText(title.get(index));
                redTipPagerTitleView.setNormalSize(14);
                redTipPagerTitleView.setSelectedSize(14);
                redTipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Selecting a title only moves the pager; the page-change listener added
                        // below then moves the indicator through the helper.
                        viewPager.setCurrentItem(index);
                    }
                });
                return redTipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(context, 20));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                // With a single tab the line is drawn in a transparent colour, hiding it; the
                // three titles added here always take the first branch.
                if (title.size() > 1) {
                    indicator.setColors(getResources().getColor(R.color.color_E03236));
                } else {
                    indicator.setColors(getResources().getColor(R.color.trans));
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // With SHOW_DIVIDER_NONE the LinearLayout draws no dividers, so the 20dp width of the
        // drawable set next only matters if dividers are switched on.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(getActivity(), 20);
            }
        });
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        // A tension of 0 gives no overshoot past the target; each indicator move is animated over
        // 300 ms.
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0));
        fragmentContainerHelper.setDuration(300);


        // The adapter field outlives the view, so a rebuilt view reuses it with the new fragments
        // and attaches it to the new pager.
        if (adapter == null) {
            // BaseTopTabViewPageAdapter is built on the child fragment manager, so the pages are
            // nested fragments of this one.
            adapter = new BaseTopTabViewPageAdapter(getChildFragmentManager(), registeredFragments);
            viewPager.setAdapter(adapter);
        } else {
            adapter.setData(registeredFragments);
            viewPager.setAdapter(adapter);
        }

        // Each call registers the listener on the pager found in the current view, keeping the
        // indicator in step with swipes and with programmatic page changes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                fragmentContainerHelper.handlePageSelected(position);
            }
        });

        // A limit equal to the page count (3 here) keeps every page alive while another is shown,
        // so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(title.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Any other request code, a cancelled result or a missing intent leaves the pages
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001
                && data != null) {
            // A missing extra yields null, which the next check skips.
            SearchResultEntity resultCall = (SearchResultEntity) data.getSerializableExtra("resultCall");
            if (resultCall != null) {
                // Moves to the colleagues page before handing over the result, so that page is the
                // one on screen when it receives the entity and the edit field.
                viewPager.setCurrentItem(0);
                mSearchWorkersFragment.setResultCall(resultCall, searchEdit);
            }
        }
    }
}
