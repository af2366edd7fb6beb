/*
 * Builds the home workbench screen: a top bar with search, QR-scan and city controls, and a tab
 * strip whose first tab is always a GZTFragment, followed by one RankingMainFragment for each
 * TabBeanChild coded "PHB001". The tabs are built once, lazily, on the first visible moment. That
 * is either onViewCreated, when the hint is already true, or setUserVisibleHint, with isAddPage
 * preventing a second build. addFragment can supply the tab list later and rebuild the indicator
 * if it exists. The city label is reloaded from AppPrefs on each visibility change and on resume.
 */
package com.belrario.oa.refactoring.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.activity.BasicQRCodeActivity;
import com.belrario.inspection.util.IntentUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.SelectCityActivity;
import com.belrario.oa.ranking.fragment.RankingMainFragment;
import com.belrario.oa.refactoring.bean.TabBeanChild;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @类名： IndexGZTFragment
 * @包名： com.belrario.oa.refactoring.fragment
 * @描述： 首页工作台
 */
public class IndexGZTFragment extends BaseTopTabFragment  {

    /**
     * Always registered at key 0 and recreated each time the tab set is built, so getGztFragment
     * returns the newest instance.
     */
    private GZTFragment gztFragment;
    /**
     * Set once a "PHB001" entry is found; after that addFragment returns early and keeps the
     * current tabs.
     */
    private RankingMainFragment rankingMainFragment;
    /**
     * True once tabs have been built, so the lazy build in onViewCreated or setUserVisibleHint
     * runs only once per instance.
     */
    private boolean isAddPage = false;
    /**
     * initTabAndPage reads this list, so ranking tabs only appear from that path if addFragment
     * ran before the first visible build.
     */
    private List<TabBeanChild> topTab;

    public static IndexGZTFragment getInstance() {
        IndexGZTFragment indexGZTFragment = new IndexGZTFragment();

        return indexGZTFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTopView();
        initListener();
        // A hint set before the view existed was only passed to super, so the build for an already
        // visible fragment has to happen here.
        if (getUserVisibleHint() && !isAddPage) {
            isAddPage = true;
            initTabAndPage();
            // Stored city name with "市" removed, e.g. "深圳市" becomes "深圳"; "深圳" is used when
            // nothing is stored.
            cityView.setText(AppPrefs.get(getActivity()).getString("citys_name", "深圳").replace("市", ""));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Without a view only the hint is recorded; onViewCreated later does the build.
        if (fragmentView != null) {
            if (isVisibleToUser) {
                fragmentView.setVisibility(View.VISIBLE);
                if (!isAddPage) {
                    isAddPage = true;
                    initTabAndPage();
                }
                cityView.setText(AppPrefs.get(getActivity()).getString("citys_name", "深圳").replace("市", ""));
            } else {
                fragmentView.setVisibility(View.GONE);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * @描述:初始化标签和页面。
     */
    private void initTabAndPage() {
        //首先添加整个默认页面
        registeredFragments = new SparseArray<Fragment>();
        gztFragment = GZTFragment.getInstance();
        registeredFragments.put(0, gztFragment);
        List<String> tabTexts = new ArrayList<>();
        tabTexts.add("工作台");

        //初始化TabPage页面元素之外的其它页面元素
        if (topTab != null && topTab.size() != 0) {
            for (int i = 0; i < topTab.size(); i++) {
                if ("PHB001".equals(topTab.get(i).getCode())) {
                    rankingMainFragment = new RankingMainFragment();
                    // Using tabTexts.size() as the key keeps each fragment at the same index as
                    // its title: the first match goes to key 1 next to "工作台". Two matches would
                    // fill keys 1 and 2, and the field keeps the last one.
                    registeredFragments.put(tabTexts.size(), rankingMainFragment);
                    tabTexts.add(topTab.get(i).getText());
                }
            }
        }

        addTabItem(tabTexts);

    }

    private void initListener() {
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Request code 1 lets the host activity receive the search result; county and town
                // codes are sent empty.
                ARouter.getInstance()
                        .build("/main/app/CommonSearch")
                        .withString("cityCode", NewCityUtils.getInstance().cityCode(getActivity()))
                        .withString("countyCode", "")
                        .withString("townCode", "")
                        .withTransition(R.anim.activity_start_enter, R.anim.activity_start_exit)
                        .navigation(getActivity(), 1);
            }
        });

        rightLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Without camera permission this click only asks for it (request code 999); the
                // user has to tap again to open the scanner.
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                    EasyPermissions.requestPermissions(
                            getActivity(), "需开启访问相机权限，方可使用拍照功能", 999, Manifest.permission.CAMERA);
                } else {
                    Intent intent = new Intent(getActivity(), BasicQRCodeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                }
            }
        });

        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                IntentUtil.gotoActivity(getActivity(), SelectCityActivity.class);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the label after returning from SelectCityActivity.
        initLocationCity();
    }

    private void initTopView() {
        rightView.setImageResource(R.mipmap.index_top_seach_icon);
        rightView.setVisibility(View.VISIBLE);
        rightLeftView.setImageResource(R.mipmap.index_top_erweima_icon);
        rightLeftView.setVisibility(View.VISIBLE);
        cityView.setVisibility(View.VISIBLE);

    }

    public void addFragment(List<TabBeanChild> tab){
        this.topTab = tab;
        // A null or empty list is still stored in topTab, but no tabs are rebuilt.
        if(topTab == null || topTab.size() == 0 ){
            return;
        }

        if(rankingMainFragment != null){
            return;
        }

        // Same construction as initTabAndPage, but reading the list passed in.
        registeredFragments = new SparseArray<Fragment>();
        gztFragment = GZTFragment.getInstance();
        registeredFragments.put(0, gztFragment);
        List<String> tabTexts = new ArrayList<>();
        tabTexts.add("工作台");

        //初始化TabPage页面元素之外的其它页面元素
        for (int i = 0; i < tab.size(); i++) {
            if ("PHB001".equals(tab.get(i).getCode())) {
                rankingMainFragment = new RankingMainFragment();
                registeredFragments.put(tabTexts.size(), rankingMainFragment);
                tabTexts.add(tab.get(i).getText());
            }
        }


        // Before the indicator exists, the fragments are registered but no titles are added.
        if(magicIndicator == null){
            return;
        }

        // Clears the old tab views first so titles are not added twice.
        magicIndicator.removeAllViews();


        addTabItem(tabTexts);

    }


    public void initLocationCity() {
        // Lets onResume or outside callers run this safely before the view exists.
        if (cityView == null) {
            return;
        }
        cityView.setText(AppPrefs.get(getActivity())
                .getString("citys_name", "深圳").replace("市", ""));
    }

    /**
     * Null until tabs have been built.
     */
    public GZTFragment getGztFragment() {
        return gztFragment;
    }

}
