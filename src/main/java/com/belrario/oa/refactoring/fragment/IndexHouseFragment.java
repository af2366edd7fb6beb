/*
 * Builds the listings home screen with two fixed tabs, an EsfListFragment titled "房源" and a
 * MyHouseListFragment titled "我的房源", plus a shortcut-menu button and a city label. The lazy,
 * once-only tab build follows the same pattern: onViewCreated handles a fragment that is already
 * visible, setUserVisibleHint handles later visibility, and isAddPage guards both.
 * initLocationCity runs on each visibility change and on resume. It compares the stored
 * "citys_code" with the code seen last time and asks the list fragment to refresh when they
 * differ.
 */
package com.belrario.oa.refactoring.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.esf.fragment.EsfListFragment;
import com.belrario.esf.fragment.MyHouseListFragment;
import com.belrario.inspection.util.IntentUtil;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.SelectCityActivity;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexHouseFragment extends BaseTopTabFragment {

    private EsfListFragment esfListFragment;
    private MyHouseListFragment myHouseListFragment;
    private boolean isAddPage = false;
    /**
     * City code seen by the previous initLocationCity call; null before the first call, so that
     * call never triggers a refresh.
     */
    private String cityCode;

    public static IndexHouseFragment getInstance() {
        return new IndexHouseFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTopView();
        initListener();
        // A hint recorded before the view existed did nothing, so an already visible fragment
        // builds its tabs here.
        if (getUserVisibleHint() && !isAddPage) {
            isAddPage = true;
            initTabAndPage();
            initLocationCity();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // With no view yet, only the hint is passed to super.
        if (fragmentView != null) {
            if (isVisibleToUser) {
                fragmentView.setVisibility(View.VISIBLE);
                if (!isAddPage) {
                    isAddPage = true;
                    initTabAndPage();
                }
                initLocationCity();
            } else {
                fragmentView.setVisibility(View.GONE);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initTopView() {
        rightView.setImageResource(R.mipmap.more_icon);
        rightView.setVisibility(View.VISIBLE);
        cityView.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Logs an event carrying the worker id before the popup opens.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A80884224", map);
                CommPopWindow.newInstance(3).showPopupWindow(getActivity(), rightView,
                        ShortcutUtils.getEsfShortCut(true), new ShortcutListener() {
                            @Override
                            public void onShortcutCkick(int position, CommPopWindowBean commPopWindowBean) {
                                // Entry 5 logs a second event and routes to "/esf/main" in
                                // HOUSE_SHARE mode with a maxCount of 5. Any other entry opens the
                                // activity whose class name it holds.
                                if (position == 5) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                    DSAgent.onEvent("A86181376", map);
                                    ARouter.getInstance()
                                            .build("/esf/main").withSerializable("houseSelectType", HouseSelectType.HOUSE_SHARE)
                                            .withInt("maxCount", 5)
                                            .navigation((Activity)mContext);
                                } else {
                                    try {
                                        // If the class name cannot be resolved, the stack trace is
                                        // printed and nothing opens.
                                        Class<?> clazz = Class.forName(commPopWindowBean.getActivityURL());
                                        Intent intent = new Intent(getActivity(), clazz);
                                        // Extras are copied only when the entry carries a bundle.
                                        if (commPopWindowBean.getBundle() != null) {
                                            intent.putExtras(commPopWindowBean.getBundle());
                                        }
                                        startActivity(intent);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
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
        // Returning from SelectCityActivity updates the label and may refresh the list.
        initLocationCity();
    }

    private void initTabAndPage() {
        registeredFragments = new SparseArray<>();
        esfListFragment = EsfListFragment.newInstance(0);
        myHouseListFragment = MyHouseListFragment.newInstance(0);
        // Keys 0 and 1 match the order of the two titles below.
        registeredFragments.put(0, esfListFragment);
        registeredFragments.put(1, myHouseListFragment);
        List<String> tabTexts = new ArrayList<>();
        tabTexts.add("房源");
        tabTexts.add("我的房源");
        addTabItem(tabTexts);
    }

    public void initLocationCity() {
        if (cityView == null) {
            return;
        }
        cityView.setText(AppPrefs.get(getActivity())
                .getString("citys_name", "深圳").replace("市", ""));
        // "000002" is used when no code is stored.
        String curCityCode = AppPrefs.get(getActivity())
                .getString("citys_code", "000002");
        // Example: on the first call cityCode is null, so the code is only recorded. If the user
        // later picks another city, the stored code differs and the list refreshes. The same code
        // again does nothing.
        if (!TextUtils.isEmpty(cityCode)) {
            if (!curCityCode.equals(cityCode)) {
                // Before the tabs are built the list fragment is null, so the change is only
                // recorded.
                if (null != esfListFragment) {
                    esfListFragment.refshCityData();
                }
            }
        }
        // Recorded on every call, so each city change triggers at most one refresh.
        cityCode = curCityCode;
    }


}
