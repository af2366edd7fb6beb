/*
 * Hosts the find-person and find-shop home tab as two top tabs, plus a "合作记录" text button that
 * opens CooperationHistoryActivity. The two child fragments are built once, when the fragment is
 * first found visible, by either onActivityCreated or setUserVisibleHint. The isAddPage flag stops
 * a second build.
 */
package com.belrario.oa.refactoring.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.hzdk.activity.CooperationHistoryActivity;
import com.belrario.oa.searchUserOrShop.fragment.SearchShopFragment;
import com.belrario.oa.searchUserOrShop.fragment.SearchUserFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：首页底部导航 找人 搜店
 */

public class IndexSearchUserOrShopFragment extends BaseTopTabFragment {

    private SearchUserFragment mSearchUserFragment;
    private SearchShopFragment mSearchShopFragment;

    /**
     * Makes sure initTabAndPage runs only once, whichever of onActivityCreated or
     * setUserVisibleHint first sees the fragment visible.
     */
    private boolean isAddPage = false;

    public static IndexSearchUserOrShopFragment getInstance() {
        return new IndexSearchUserOrShopFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTopView();
        initListener();
        if (getUserVisibleHint() && !isAddPage){
            isAddPage = true;
            initTabAndPage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before the view exists, the call only reaches the base class; onActivityCreated then
        // builds the tabs if the fragment is visible by then.
        if (fragmentView != null){
            if (isVisibleToUser){
                fragmentView.setVisibility(View.VISIBLE);
                if (!isAddPage){
                    isAddPage = true;
                    initTabAndPage();
                }

            }else {
                fragmentView.setVisibility(View.GONE);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initTabAndPage() {
        // Keys 0 and 1 must follow the same order as the titles added below.
        registeredFragments = new SparseArray<>();
        mSearchUserFragment = SearchUserFragment.newInstance();
        mSearchShopFragment = SearchShopFragment.newInstance();

        registeredFragments.put(0, mSearchUserFragment);
        registeredFragments.put(1, mSearchShopFragment);
        List<String> titles = new ArrayList<>();
        titles.add("找人");
        titles.add("搜店");
        addTabItem(titles);
    }

    private void initListener() {

        //合作记录
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(getActivity(), CooperationHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initTopView() {
        // 右上角合作记录
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("合作记录");
    }
}
