/*
 * Builds the customer-source home tab as three top tabs (customers, leads, cooperation) and a
 * toolbar with search, add and more buttons. The child pages are created once, the first time the
 * fragment is seen visible, by either onViewCreated or setUserVisibleHint, with isAddPage stopping
 * a second build. Each later switch to visible fetches two badge counts and asks the children to
 * reload. The toolbar routes search by the current tab, opens an add dropdown, and shows a
 * shortcut popup whose items lead to goToActivity. Badge counts are written into the title views
 * at positions 1 and 2, so the tab order in initTabAndPage must match those indices.
 */
package com.belrario.oa.refactoring.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.HostManage;
import com.belrario.cus.activity.AddDaikanActivity;
import com.belrario.cus.activity.ContactImportActivity;
import com.belrario.cus.activity.CusGroupManageActivity;
import com.belrario.cus.activity.NewAddCustomerActivity;
import com.belrario.cus.activity.ReqCollectionListActivity;
import com.belrario.cus.activity.SeachCusActivity;
import com.belrario.cus.activity.SearchCluesActivity;
import com.belrario.cus.fragment.MyCluesFragment;
import com.belrario.cus.fragment.MyCusFragment;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.hzdk.fragment.CooperationFragment;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tool.StatisticsTools;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：home页面-客源-主导航
 */

public class IndexKeyuanFragment extends BaseTopTabFragment {
    /**
     * Created anew each time the add menu opens in initPopupWindow; the add button reads it to
     * close an open menu instead of building another one.
     */
    private PopupWindow addPopupWindow; // 新增
    private MyCusFragment myCusFragment; //客户
    private MyCluesFragment myCluesFragment;//获客
    private CooperationFragment heZuoFragment;//合作

    /**
     * Set once initTabAndPage has run, so the tabs and child fragments are built only once,
     * whichever of onViewCreated or setUserVisibleHint first finds the fragment visible.
     */
    private boolean isAddPage = false;

    public static IndexKeyuanFragment getInstance() {
        return new IndexKeyuanFragment();
    }

    /**
     * viewPage页面变更刷新逻辑
     */
    @Override
    protected void changeViewPage(int index) {
        super.changeViewPage(index);
        // Index 2 is the cooperation tab registered in initTabAndPage. The search listener only
        // handles tabs 0 and 1, so the button is hidden on tab 2 and shown again on the others.
        if (index == 2) {
            rightLeftLeftView.setVisibility(View.GONE);
        } else {
            rightLeftLeftView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // fragmentView is null before the view exists, so nothing is set up here in that case;
        // onViewCreated then does the first setup if the fragment is visible by then.
        if (fragmentView != null) {
            if (isVisibleToUser) {
                fragmentView.setVisibility(View.VISIBLE);
                if (!isAddPage) {
                    isAddPage = true;
                    initTabAndPage();
                    isAddPage = true;
                }
                // Runs on every switch to visible, not just the first, so the badges and child
                // lists refresh each time the tab is shown.
                queryLatentRedCount();//获客接口是否有消息
                checkRedDotVisible();//查询合作红点数量
                loadData(true);
            } else {
                fragmentView.setVisibility(View.GONE);
            }

        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is wired here, before the guarded page setup, so the buttons work whichever
        // path builds the tabs.
        initTopView();
        // 可见且尚未添加页面时初始化
        if (getUserVisibleHint() && !isAddPage) {
            isAddPage = true;
            initTabAndPage();
            queryLatentRedCount();//获客接口是否有消息
            checkRedDotVisible();//查询合作红点数量
            loadData(true);
        }
    }

    /**
     * Keys 0–2 in registeredFragments must follow the same order as the title list, because
     * changeViewPage, the search button and both badge callbacks address tabs by these indices.
     */
    private void initTabAndPage() {
        myCusFragment = new MyCusFragment();
        Bundle cusArgs = new Bundle();
        cusArgs.putBoolean("showTitleBar", false);
        myCusFragment.setArguments(cusArgs);
        myCusFragment.initLoadDialog(false);

        myCluesFragment = new MyCluesFragment();
        Bundle cluesArgs = new Bundle();
        cluesArgs.putBoolean("showTitleBar", false);
        myCluesFragment.setArguments(cluesArgs);

        heZuoFragment = new CooperationFragment();

        // A new SparseArray replaces any earlier one; with the isAddPage guard this runs once per
        // fragment instance.
        registeredFragments = new SparseArray<>();
        registeredFragments.put(0, myCusFragment);
        registeredFragments.put(1, myCluesFragment);
        registeredFragments.put(2, heZuoFragment);

        List<String> titles = new ArrayList<>();
        titles.add("客户");
        titles.add("获客");
        titles.add("合作");
        addTabItem(titles);
    }


    private void initTopView() {
        //搜索按钮
        rightLeftLeftView.setImageResource(R.mipmap.index_top_seach_icon);
        rightLeftLeftView.setVisibility(View.VISIBLE);
        rightLeftLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // curIndex comes from the base class. Tab 2 does nothing here, which matches
                // changeViewPage hiding this button on that tab.
                if (curIndex == 0) {
                    // 进入查找客户
                    Intent intent = new Intent(getActivity(), SeachCusActivity.class);
                    startActivity(intent);
                } else if (curIndex == 1) {
                    Intent intent = new Intent(getActivity(), SearchCluesActivity.class);
                    startActivity(intent);
                }

            }
        });

        // 新增按钮
        rightLeftView.setImageResource(R.mipmap.record_guest_icon_ky);
        rightLeftView.setVisibility(View.VISIBLE);
        rightLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Works as a toggle: a second tap closes the open menu, and the finishing check
                // skips the dismiss while the host activity is going away.
                if( addPopupWindow!= null && addPopupWindow.isShowing()){
                    if (getActivity() != null && !getActivity().isFinishing()){
                        addPopupWindow.dismiss();
                    }
                }else {
                    initPopupWindow();
                }
            }
        });

        //右边图标
        rightView.setImageResource(R.mipmap.more_icon);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The shortcut items come from ShortcutUtils.getIndexCusListShortCut, and taps go
                // to MyNewShortcutListener.
                CommPopWindow.newInstance(3).showPopupWindow(getActivity(), rightView, ShortcutUtils.getIndexCusListShortCut(), new MyNewShortcutListener());
            }
        });
    }

    /**
     * Maps popup item indices 1–4 onto goToActivity cases 0–3. For example, a tap on item 3 calls
     * goToActivity(2), which opens ReqCollectionListActivity. Any other index is ignored.
     */
    class MyNewShortcutListener implements ShortcutListener {

        /**
         * 用户点击快捷功能
         */
        @Override
        public void onShortcutCkick(int clickIndex, CommPopWindowBean shortcutBean) {
            // 快捷项序号1~4对应goToActivity的0~3
            if (1 == clickIndex) {
                // 新增客户
                goToActivity(0);
            } else if (2 == clickIndex) {
                goToActivity(1);
            } else if (3 == clickIndex) {
                goToActivity(2);
            } else if (4 == clickIndex) {
                goToActivity(3);
            }
        }
    }

    /**
     * Each child is null-checked because the children exist only after initTabAndPage, so an
     * earlier call does nothing. The refresh flag is passed only to the customer list.
     */
    public void loadData(boolean refresh) {
        if (myCusFragment != null) {
            myCusFragment.loadData(refresh);
        }
        if (myCluesFragment != null) {
            myCluesFragment.loadData();
        }
        if (heZuoFragment != null) {
            heZuoFragment.onResumeFragment();
        }
    }


    /**
     * 查询新增的获客接口是否有数据
     */
    private void queryLatentRedCount() {
        Map<String, String> params = new HashMap<>();
        // The request sends an empty parameter map, so only the URL selects the query.
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/latent/queryLatentRedCount";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // Title view 1 is the leads tab. The size check skips the update if fewer than
                    // two title views are present when the response arrives.
                    if (redTipSimplePagerTitleViews != null && redTipSimplePagerTitleViews.size() >= 2) {
                        try {
                            // Expects the data field to be a plain integer string. Non-numeric or
                            // null data throws, is caught, and leaves the badge unchanged.
                            int count = Integer.parseInt(httpRes.getData());
                            if (count > 0) {
                                // 有消息，显示消息数量和颜色
                                redTipSimplePagerTitleViews.get(1).setRedSpotText(count > 99 ? "99+" : String.valueOf(count));
                                redTipSimplePagerTitleViews.get(1).setTipVisibility(2);
                            } else {
                                redTipSimplePagerTitleViews.get(1).setTipVisibility(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void _onError(String error) {

            }
        });
    }


    /**
     * 查询合作红点数量
     */
    private void checkRedDotVisible() {
        Map<String, String> params = new HashMap<>();
        // The query is scoped to the worker id stored in user preferences and sends type "3".
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("type", "3");
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/cooperate/selectCooperateRedCount";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // Writes to title view 2, the cooperation tab, so at least three title views
                    // are needed; the count is capped at "99+" as in the leads query.
                    if (redTipSimplePagerTitleViews != null && redTipSimplePagerTitleViews.size() >= 3) {
                        try {
                            int count = Integer.parseInt(httpRes.getData());
                            if (count > 0) {
                                // 有消息，显示消息数量和颜色
                                redTipSimplePagerTitleViews.get(2).setRedSpotText(count > 99 ? "99+" : String.valueOf(count));
                                redTipSimplePagerTitleViews.get(2).setTipVisibility(2);
                            } else {
                                redTipSimplePagerTitleViews.get(2).setTipVisibility(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A non-success response shows the server message. Transport errors go through
                    // _onError above, so both failure paths show a toast.
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }

            }
        });
    }



    // 根据位置跳转
    private void goToActivity(int clickIndex) {
        // Each case records a DSAgent event carrying the worker id before starting its screen.
        // Values outside 0–3 do nothing.
        switch (clickIndex) {
            case 0:
                // 进入新增客户
                HashMap<String, String> data = new HashMap<>();
                data.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A73851648", data);
                startActivity(new Intent(getActivity(), NewAddCustomerActivity.class));
                break;
            case 1:
                // 进入新增带看
                HashMap<String, String> data1 = new HashMap<>();
                data1.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A08069376", data1);

                Intent addDaiKan = new Intent(getActivity(), AddDaikanActivity.class);
                addDaiKan.putExtra("isOptionDraft", true);
                addDaiKan.putExtra("hasBeiWanPage", 1);
                startActivity(addDaiKan);
                break;
            case 2:
                HashMap<String, String> data2 = new HashMap<>();
                data2.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A46481408", data2);
                startActivity(new Intent(getActivity(), ReqCollectionListActivity.class));
                break;
            case 3:
                HashMap<String, String> data3 = new HashMap<>();
                data3.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A80699136", data3);
                startActivity(new Intent(getActivity(), CusGroupManageActivity.class));
                break;
        }
    }

    /**
     * 初始化下拉框
     */
    private void initPopupWindow() {
        // Measured with UNSPECIFIED specs so the natural width is known before the window is
        // shown, which the horizontal offset below needs.
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.popwindow_add_cus, null, false);
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = popupView.getMeasuredWidth();
        TextView tvLk = (TextView) popupView.findViewById(R.id.tv_lk);
        TextView tvDr = (TextView) popupView.findViewById(R.id.tv_dr);
        addPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        addPopupWindow.setTouchable(true);
        addPopupWindow.setOutsideTouchable(true);
        // A background drawable together with outside touch lets a tap outside the popup close it.
        addPopupWindow.setBackgroundDrawable(new ColorDrawable());
        addPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Pairs with the StatisticsTools.initPopupWindow(addPopupWindow) call made when
                // the menu is shown, passing null once it closes.
                StatisticsTools.initPopupWindow(null);
            }
        });
        // Puts the popup's right edge 10 px to the right of the anchor's right edge. Example: a
        // popup 300 wide and an anchor 60 wide give an offset of -(300-60)+10 = -230.
        int offset = -(popupWidth - rightLeftView.getWidth()) + 10;
        // Showing needs the anchor attached to a window. Otherwise the show waits for the attach
        // callback, which removes itself after the first show.
        if (rightLeftView.getWindowToken() != null) {
            addPopupWindow.showAsDropDown(rightLeftView, offset, 0);
            StatisticsTools.initPopupWindow(addPopupWindow);
        } else {
            rightLeftView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        addPopupWindow.showAsDropDown(rightLeftView, offset, 0);
                        v.removeOnAttachStateChangeListener(this);
                        StatisticsTools.initPopupWindow(addPopupWindow);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
        // Each menu item starts its screen first and then closes the menu, if the menu is still
        // showing and the activity is not finishing.
        tvLk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(getActivity(), NewAddCustomerActivity.class);
                startActivity(intent);
                if (addPopupWindow != null && addPopupWindow.isShowing()) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        addPopupWindow.dismiss();
                    }
                }
            }
        });
        tvDr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(getActivity(), ContactImportActivity.class);
                startActivity(intent);

                if (addPopupWindow != null && addPopupWindow.isShowing()) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        addPopupWindow.dismiss();
                    }
                }

            }
        });
    }
}
