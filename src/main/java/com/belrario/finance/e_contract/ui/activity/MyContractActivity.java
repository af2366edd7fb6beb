/*
 * Shows a contract list screen with five tabs. Each tab is a list fragment given its own status
 * filter string, shown through a pager linked to a tab layout. The back, add, search and help
 * controls all send clicks through one no-double-click listener into onNoDoubleClick. The add
 * button builds a full-screen dialog of contract-type choices that launch other screens. A city
 * code is requested while the screen is created and stored in cityId. The dialog reads it when it
 * is built, so one option appears only if that response has already arrived.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseWebViewActivity;
import com.belrario.config.MinAppConfig;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.adapter.MyContractListTabPagerAdapter;
import com.belrario.finance.e_contract.entity.MyContractTabBean;
import com.belrario.finance.e_contract.ui.fragment.MyContractListFragment;
import com.belrario.finance.e_contract_trade.ui.activity.AddSalesContractActivity;
import com.belrario.finance.shop.rent.ui.ShopRentContractsMainActivity;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 当前类名 MyContractActivity
 * 功能描述 我的合同
 */
@Route(path = "/finance/e_contract/MyContractActivity")
public class MyContractActivity extends BaseActivity implements OnNoDoubleClick {

    /**
     * Tab titles in display order; an item's index matches its key in registeredFragments and its
     * pager position.
     */
    private List<MyContractTabBean> mTabDatas = new ArrayList<MyContractTabBean>();
    private JazzyViewPager mJazzyViewPager;
    private TabLayout mTabLayout;
    /**
     * Keyed by tab index 0 to 4, filled once in initFragment and passed to the pager adapter.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();
    private ImageView iv_left;
    private TextView mBtnAdd, mBtnHelp;
    /**
     * Replaced by a new dialog on every add tap; the option listeners cancel whichever dialog this
     * field holds at that moment.
     */
    private Dialog mChooseImgDialog;
    private ImageView mImgSearch;
    /**
     * Null until queryHslCityCode succeeds; read only when the add dialog is built.
     */
    private String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contract);
        mContext = this;
        // Views must be looked up first, because initTabData and initListener both use
        // mJazzyViewPager, mTabLayout and the buttons.
        findViewById();
        initTabData();
        initListener();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.basic_page_bg)
                .init();
        queryHslCityCode();
    }

    private void findViewById() {
        iv_left = findViewById(R.id.iv_left);
        mTabLayout = findViewById(R.id.toolbar_tab);
        mJazzyViewPager = findViewById(R.id.jazzyViewPager);
        mImgSearch = findViewById(R.id.img_search);
        mBtnHelp = findViewById(R.id.btn_help);
        mBtnAdd = findViewById(R.id.btn_add);
        // The runnable runs after onCreate returns, by which time setupWithViewPager in
        // initFragment has already added the tab views that setIndicator adjusts.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 10, 10);
            }
        });
    }

    /**
     * 设置tabLayout指示器宽度
     *
     * @param tabLayout
     * @param leftDip
     * @param rightDip
     */
    private void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // Reads a private field by name, so the field must be declared on the runtime class of
            // tabLayout itself; getDeclaredField does not search superclasses. Design 28 names the
            // strip slidingTabIndicator (mTabStrip before 28).
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics, and the cast truncates; for
        // example 10 dip at density 2.75 gives 27.5, stored as 27.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Gives each tab zero padding, width 0 and weight 1, so all tabs share the strip width
        // equally; the left and right margins then narrow each tab, and the indicator drawn under
        // it, by the same amount.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // These new params replace the tab's existing layout params entirely rather than
            // editing them.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private void initTabData() {
        mTabDatas.clear();
        // Five tabs are added; the second constructor argument is an empty string for every one.
        mTabDatas.add(new MyContractTabBean("全部", ""));
        mTabDatas.add(new MyContractTabBean("待签署", ""));
        mTabDatas.add(new MyContractTabBean("已签署", ""));
        mTabDatas.add(new MyContractTabBean("已过期", ""));
        mTabDatas.add(new MyContractTabBean("已作废", ""));
        initFragment();
    }

    private void initFragment() {
        // Maps tab index to a filter string for the fragment: 1 gets "4,7", 2 gets "8", 3 gets "9"
        // and 4 gets "3". Index 0 falls to the else branch, whose "3,4,7,8,9" is the union of the
        // other four.
        for (int i = 0; i < mTabDatas.size(); i++) {
            if (i == 1) {
                registeredFragments.put(i, MyContractListFragment.newInstance("4,7"));
            } else if (i == 2) {
                registeredFragments.put(i, MyContractListFragment.newInstance("8"));
            } else if (i == 3) {
                registeredFragments.put(i, MyContractListFragment.newInstance("9"));
            } else if (i == 4) {
                registeredFragments.put(i, MyContractListFragment.newInstance("3"));
            } else {
                registeredFragments.put(i, MyContractListFragment.newInstance("3,4,7,8,9"));
            }
        }
        MyContractListTabPagerAdapter pagerAdapter = new MyContractListTabPagerAdapter(getSupportFragmentManager(), registeredFragments, mTabDatas);
        // A limit equal to the page count (5) keeps every page within range of any other, so each
        // fragment stays attached once created instead of being rebuilt on swipe.
        mJazzyViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mJazzyViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mJazzyViewPager);
        // The screen opens on tab index 1, not index 0, and the jump runs without a page
        // animation.
        mJazzyViewPager.setCurrentItem(1, false);
    }

    private NoDoubleClickListener mNoDoubleClickListener;

    private void initListener() {
        // One listener instance serves all four controls; their clicks arrive at onNoDoubleClick,
        // which tells them apart by view id.
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        iv_left.setOnClickListener(mNoDoubleClickListener);
        mBtnAdd.setOnClickListener(mNoDoubleClickListener);
        mImgSearch.setOnClickListener(mNoDoubleClickListener);
        mBtnHelp.setOnClickListener(mNoDoubleClickListener);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the chosen tab with no scroll animation.
                mJazzyViewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void onNoDoubleClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.btn_add) {
            // A fresh dialog is inflated on every tap, so the listeners and the option visibility
            // below are set again each time.
            mChooseImgDialog = new Dialog(this, R.style.finance_FeedBackDialogStyle);
            mChooseImgDialog.setContentView(R.layout.finance_dialog_choose_contract_type);

            Window window = mChooseImgDialog.getWindow();
            // Removing the decor padding and setting width and height to MATCH_PARENT makes the
            // dialog layout fill the whole window.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);

            mChooseImgDialog.setCanceledOnTouchOutside(true);
            // Tapping other_view or dialog_cancel only cancels the dialog; each click is first
            // reported to DSAgent, as in every option handler here.
            mChooseImgDialog.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    mChooseImgDialog.cancel();
                }
            });
            mChooseImgDialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    mChooseImgDialog.cancel();
                }
            });
            // The choose_by_esf option is visible only when cityId equals this exact code. If the
            // city query has not returned yet, or has failed, cityId is null and the option stays
            // hidden for this dialog.
            if (!TextUtils.isEmpty(cityId) && "000002".equals(cityId)) {
                mChooseImgDialog.findViewById(R.id.choose_by_esf).setVisibility(View.VISIBLE);
            } else {
                mChooseImgDialog.findViewById(R.id.choose_by_esf).setVisibility(View.GONE);
            }
            mChooseImgDialog.findViewById(R.id.choose_by_esf).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // Every option cancels the dialog before starting its target screen.
                    mChooseImgDialog.cancel();
                    Intent intent = new Intent(MyContractActivity.this, AddSalesContractActivity.class);
                    startActivity(intent);
                }
            });
            mChooseImgDialog.findViewById(R.id.choose_by_new_esf).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    mChooseImgDialog.cancel();
                    Class minAppRoute = null;
                    try {
                        // The target activity is resolved by name at runtime. If no such class is
                        // present, the catch prints the trace and nothing is started, though the
                        // dialog is already cancelled.
                        minAppRoute = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                        Intent intent = new Intent(MyContractActivity.this, minAppRoute);
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        // The key comes from MinAppConfig for this context, while the icon extra
                        // is empty and the page and name are fixed.
                        intent.putExtra("minAppKey", MinAppConfig.getMinAppIdSHXZPT(MyContractActivity.this));
                        intent.putExtra("minAppIcon", "");
                        intent.putExtra("minAppPage", "/bill.html");
                        intent.putExtra("minAppName", "售后协作平台");
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Sends exactly the same class and extras as choose_by_new_esf, so both options open
            // the same page.
            mChooseImgDialog.findViewById(R.id.choose_by_zl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    mChooseImgDialog.cancel();
                    Class minAppRoute = null;
                    try {
                        minAppRoute = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                        Intent intent = new Intent(MyContractActivity.this, minAppRoute);
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        intent.putExtra("minAppKey", MinAppConfig.getMinAppIdSHXZPT(MyContractActivity.this));
                        intent.putExtra("minAppIcon", "");
                        intent.putExtra("minAppPage", "/bill.html");
                        intent.putExtra("minAppName", "售后协作平台");
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            mChooseImgDialog.findViewById(R.id.choose_by_shop_zl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    mChooseImgDialog.cancel();
                    Intent intent = new Intent(MyContractActivity.this, ShopRentContractsMainActivity.class);
                    startActivity(intent);
                }
            });
            mChooseImgDialog.findViewById(R.id.choose_by_dr).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    mChooseImgDialog.cancel();
                    Intent intent = new Intent(MyContractActivity.this, ImportHtMainActivity.class);
                    startActivity(intent);
                }
            });
            mChooseImgDialog.show();
        } else if (id == R.id.img_search) {
            // Calling overridePendingTransition right after startActivity sets the enter and exit
            // animations for this transition.
            startActivity(new Intent(this, SearchMyContractActivity.class));
            overridePendingTransition(R.anim.shade_exit, R.anim.shade_enter);
        } else if (id == R.id.btn_help) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            // The help page URL is the finance host plus a fixed path; BaseWebViewActivity reads
            // it from the "url" extra and its heading from "title".
            intent.putExtra("url", EContractApi.getfinanceHost(this) + "/jjsht/app/eleContract");
            intent.putExtra("title", "获取帮助");
            startActivity(intent);
        }
    }

    /**
     * 查询城市编码
     */
    private void queryHslCityCode() {
        // A loading dialog is shown, and both the error and the response callbacks close it, so it
        // is dismissed whichever way the request ends.
        showLoadDialog(this, "");
        // The request sends an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/queryHslCityCode";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes resData) {
                closeLoadDialog();
                if (resData.isSuccess()) {
                    // On success the response data string becomes cityId, and only dialogs built
                    // after this point use it.
                    cityId = resData.getData();
                } else {
                    // On failure a toast appears only when the error message is not empty, and
                    // cityId keeps its previous value.
                    if (!TextUtils.isEmpty(resData.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(resData.getErrorMsg());
                    }
                }
            }
        });
    }
}
