/*
 * Hosts a three-tab screen: a swipeable pager of registration fragments with a matching row of tab
 * buttons, plus a shortcut menu that opens a search popup. onCreate looks up the views, then
 * builds the fragments, pager adapter and search popup, and then attaches click listeners. Tab
 * clicks and page swipes both end up in tabsChang, which restyles the tab row, posts integer
 * events on the default EventBus and moves the pager. currentTabIndex holds the selected position
 * that these paths share. A search result picked in the popup is sent on as a SearchEvent.
 */
package com.belrario.onlineseatselection.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.adapter.DataCenterFragmentViewPagerAdapter;
import com.belrario.onlineseatselection.bean.MyRegistrationBean;
import com.belrario.onlineseatselection.bean.OnlineRegistrationBean;
import com.belrario.onlineseatselection.event.SearchEvent;
import com.belrario.onlineseatselection.fragment.ClassPermitFragment;
import com.belrario.onlineseatselection.fragment.MyRegistrationFragment;
import com.belrario.onlineseatselection.fragment.OnlineRegistrationFragment;
import com.belrario.onlineseatselection.popupwindow.BmSearchPopupWindow;
import com.belrario.utils.SystemUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class OnlineRegistrationActivity extends BaseFragmentActivity implements View.OnClickListener {
    private final String TAG = getClass().getName();
    /**
     * Set to null in onDestroy.
     */
    private static OnlineRegistrationActivity onlineRegistrationActivity = null;
    private DataCenterFragmentViewPagerAdapter fragmentViewPagerAdapter;

    private ImageView img_back,img_more;
    private RelativeLayout layout_tab1, layout_tab2, layout_tab3;
    private TextView tv_tab1_prompt, tv_tab2_prompt, tv_tab3_prompt;

    private Fragment mOnlineRegistrationFragment;
    private Fragment mMyRegistrationFragment;
    private Fragment mClassPermitFragment;
    private JazzyViewPager viewPager;
    private LinearLayout viewTitle;
    private BmSearchPopupWindow bmSearchPopupWindow;
    private int currentTabIndex = 0;// 当前Tab页面索引
    /**
     * Maps pager position (0 to 2) to its fragment; passed to the pager adapter in initFragment.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();
    /**
     * One map holds the lookup in both directions: positions 0–2 map to tab layout ids, and those
     * layout ids map back to positions, as filled in by initTabIdIndex.
     */
    private HashMap<Integer, Integer> tabsIdIndex = new HashMap<>();

    /**
     * Passed to the search popup's constructor in initSearchPopupWindow.
     */
    private int type;
    private String accumulationTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_onlineregistration);
        // Views must be looked up first, because initView builds the pager adapter on viewPager
        // and initListener attaches to the tab and icon views.
        findViewById();
        initView();
        initListener();
    }

    private void findViewById() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_more= (ImageView) findViewById(R.id.img_more);

        viewPager = (JazzyViewPager) findViewById(R.id.vp_onlineregistration);

        layout_tab1 = (RelativeLayout) findViewById(R.id.layout_tab1);
        layout_tab2 = (RelativeLayout) findViewById(R.id.layout_tab2);
        layout_tab3 = (RelativeLayout) findViewById(R.id.layout_tab3);

        tv_tab1_prompt = (TextView) findViewById(R.id.tv_tab1_prompt);
        tv_tab2_prompt = (TextView) findViewById(R.id.tv_tab2_prompt);
        tv_tab3_prompt = (TextView) findViewById(R.id.tv_tab3_prompt);
        viewTitle = (LinearLayout) findViewById(R.id.vew_title);
    }

    private void initView() {
        // Each fragment comes from its getInstance factory and is kept so that initFragment can
        // place it at a fixed pager position.
        mOnlineRegistrationFragment = OnlineRegistrationFragment.getInstance();
        mMyRegistrationFragment = MyRegistrationFragment.getInstance();
        mClassPermitFragment=ClassPermitFragment.getInstance();
        initTabIdIndex();
        initFragment();//初始化Fragment
        initSearchPopupWindow();
    }

    private void initListener() {
        img_back.setOnClickListener(this);
        img_more.setOnClickListener(this);
        layout_tab1.setOnClickListener(this);
        layout_tab2.setOnClickListener(this);
        layout_tab3.setOnClickListener(this);
    }

    private void initTabIdIndex() {
        tabsIdIndex.put(0, R.id.layout_tab1);
        tabsIdIndex.put(1, R.id.layout_tab2);
        tabsIdIndex.put(2, R.id.layout_tab3);

        tabsIdIndex.put(R.id.layout_tab1, 0);
        tabsIdIndex.put(R.id.layout_tab2, 1);
        tabsIdIndex.put(R.id.layout_tab3, 2);
    }

    /**
     * 初始化Fragment
     */
    public void initFragment() {
        fragments.put(0, mOnlineRegistrationFragment);
        fragments.put(1, mMyRegistrationFragment);
        fragments.put(2,mClassPermitFragment);
        // The adapter is created only on the first call; later calls refresh the existing adapter
        // over the same fragments map.
        if (fragmentViewPagerAdapter == null) {

            fragmentViewPagerAdapter = new DataCenterFragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(fragmentViewPagerAdapter);

            viewPager.setOnPageChangeListener(new MyPageChangeListener());
            // The limit equals the page count, so with three fragments every page stays loaded
            // while another is on screen.
            viewPager.setOffscreenPageLimit(fragmentViewPagerAdapter.getCount());// 设置预加载数量
            // Opens on currentTabIndex, which is 0 in a freshly created activity.
            viewPager.setCurrentItem(currentTabIndex);
            viewPager.getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            fragmentViewPagerAdapter.notifyDataSetChanged();
        }
        viewPager.setOffscreenPageLimit(3);

    }


    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before it is dispatched.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.img_back) { //返回键
            OnlineRegistrationActivity.this.finish();
        }else if (v.getId()==R.id.img_more){
            // The more icon opens a shortcut menu built from ShortcutUtils; only the entry with
            // index 1 does anything, and it toggles the search popup.
            CommPopWindow.newInstance().showPopupWindow(OnlineRegistrationActivity.this, v, ShortcutUtils.getXunDianSeach(), new ShortcutListener() {
                @Override
                public void onShortcutCkick(int i, CommPopWindowBean bean) {
                    if (i == 1) {
                        if (!bmSearchPopupWindow.isShowing()) {
                            if (viewTitle.getWindowToken() != null) {
                                // A negative y offset equal to the title's height lifts the
                                // drop-down over the title bar instead of below it; for a title 48
                                // px tall the offset is -48.
                                bmSearchPopupWindow.showAsDropDown(viewTitle, 0, -viewTitle.getHeight());
                            } else {
                                // Show the popup once the title is attached and has a window token
                                viewTitle.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                    @Override
                                    public void onViewAttachedToWindow(View v) {
                                        if (null != v.getWindowToken()) {
                                            bmSearchPopupWindow.showAsDropDown(viewTitle, 0, -viewTitle.getHeight());
                                            // The listener removes itself after it shows the popup
                                            // once, so later re-attachments do not reopen it.
                                            v.removeOnAttachStateChangeListener(this);
                                        }
                                    }

                                    @Override
                                    public void onViewDetachedFromWindow(View v) {
                                    }
                                });
                            }
                            // The soft keyboard is requested at once, even when showing the popup
                            // waits for the attach.
                            SystemUtils.showInput(OnlineRegistrationActivity.this);
                        } else {
                            // Otherwise the same shortcut closes an open popup; this is skipped
                            // once the activity is finishing.
                            if (!isFinishing() && bmSearchPopupWindow != null && bmSearchPopupWindow.isShowing()) {
                                bmSearchPopupWindow.dismiss();
                            }
                        }
                    }
                }
            });
        }else{
            // Any other clicked view is one of the three tab layouts, the only other views given
            // this listener, so the lookup finds a position; for example, layout_tab2 gives 1,
            // which tabsChang then shows.
            currentTabIndex = tabsIdIndex.get(v.getId());
            tabsChang(v.getId());
        }
    }
    /**
     * 初始化SearchPopupWindow
     */
    public void initSearchPopupWindow() {
        BmSearchPopupWindow.SearchCallBack searchCallBack = new BmSearchPopupWindow.SearchCallBack() {
            @Override
            public void callBack(int type, Object object) {
                // Callback type 100 means the picked object is an OnlineRegistrationBean; any
                // other type is cast to MyRegistrationBean. Only the train name is broadcast, in a
                // SearchEvent together with the type.
                final String trainName = type == 100 ? ((OnlineRegistrationBean) object).getTrainName()
                        : ((MyRegistrationBean) object).getTrainName();

                EventBus.getDefault().post(new SearchEvent(trainName, type));
                if (!isFinishing() && bmSearchPopupWindow != null&& bmSearchPopupWindow.isShowing()) {
                    bmSearchPopupWindow.dismiss();
                }
            }
        };

        // Built once in initView, before any click can show it; the callback refers to this same
        // field so it can dismiss the popup after a pick.
        bmSearchPopupWindow = new BmSearchPopupWindow(OnlineRegistrationActivity.this, searchCallBack, type);

    }
    private void tabsChang(int id) {
        // All three tabs are first reset to the unselected look (white rounded ends, transparent
        // middle, red text), so that only the chosen tab ends up highlighted.
        layout_tab1.setBackgroundResource(R.drawable.left_white_radius);
        layout_tab2.setBackgroundColor(Color.TRANSPARENT);
        layout_tab3.setBackgroundResource(R.drawable.right_white_radius);
        tv_tab1_prompt.setTextColor(getResources().getColor(R.color.C1_red));
        tv_tab2_prompt.setTextColor(getResources().getColor(R.color.C1_red));
        tv_tab3_prompt.setTextColor(getResources().getColor(R.color.C1_red));
        if (id == R.id.layout_tab1) {
            // Tab selection is announced as plain integers on the default EventBus: 99 for the
            // first tab, 98 for the second, and both for the third.
            EventBus.getDefault().post(99);
            tv_tab1_prompt.setTextColor(getResources().getColor(R.color.text_onlineregistration_font_c5));
            layout_tab1.setBackgroundResource(R.drawable.left_blue_radius);
        } else if (id == R.id.layout_tab2) {
            EventBus.getDefault().post(98);
            tv_tab2_prompt.setTextColor(getResources().getColor(R.color.text_onlineregistration_font_c5));
            layout_tab2.setBackgroundColor(getResources().getColor(R.color.C1_red));
        } else if (id == R.id.layout_tab3) {
            EventBus.getDefault().post(99);
            EventBus.getDefault().post(98);
            tv_tab3_prompt.setTextColor(getResources().getColor(R.color.text_onlineregistration_font_c5));
            layout_tab3.setBackgroundResource(R.drawable.right_blue_radius);
        }
        // Depends on the caller setting currentTabIndex first, as both onClick and onPageSelected
        // do. When the page actually changes, the pager calls onPageSelected, which comes back
        // here with the same tab and applies the same styling again.
        viewPager.setCurrentItem(currentTabIndex);
    }

    /**
     * 页卡切换监听
     */
    class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentTabIndex = position;
            // The reverse lookup from pager position to tab layout id lets swipes take the same
            // path as tab clicks.
            int checkedTabId = tabsIdIndex.get(position);
            tabsChang(checkedTabId);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the search popup from the default EventBus when the activity is destroyed.
        EventBus.getDefault().unregister(bmSearchPopupWindow);
        if (onlineRegistrationActivity != null) {
            onlineRegistrationActivity = null;
        }
    }
}
