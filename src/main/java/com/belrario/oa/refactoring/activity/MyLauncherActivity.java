/*
 * Lets the user choose their frequently used workbench apps. A background task loads the category
 * list and the user's current apps; then the UI thread builds three things: a draggable grid of
 * the chosen apps, one launcher section per category stacked in a scroll view, and a tab strip
 * with one title per category. The chosen apps' codes live in selectAppList, which the grid, every
 * section and the title count share, and each add or remove updates all of them through
 * refshAppData. Scrolling moves the selected tab, and tapping a tab scrolls to its section.
 * Confirming saves the grid's list and posts an update event; cancelling just closes.
 */
package com.belrario.oa.refactoring.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.baidu.ocr.ui.util.DimensionUtil;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.dragGridView.DragGridView;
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
import com.belrario.oa.refactoring.adapter.GZTMyModelGrideAdapter;
import com.belrario.oa.refactoring.bean.GztAappInfo;
import com.belrario.oa.refactoring.bean.WorkbenchBean;
import com.belrario.oa.refactoring.common.GongzuoTaiAppUtil;
import com.belrario.oa.refactoring.listener.GZTLauncherOperListener;
import com.belrario.oa.refactoring.view.GZTLauncherView;
import com.belrario.oa.refactoring.view.GztScrollView;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.TextViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyLauncherActivity extends BaseFragmentActivity {
    private TextView leftTextView;
    private TextView topTitle;
    private TextView rightTextView;
    private GZTMyModelGrideAdapter gztMyModelGrideAdapter;
    private DragGridView dragGridView;
    private LinearLayout contentLayout;
    /**
     * Apps already chosen, taken from the bean that getMyWorkbenchBean returns; this becomes the
     * grid adapter's list.
     */
    private List<GztAappInfo> myModelEntities;
    /**
     * Kept in a field so the listener can remove itself, and so refshAppData can register it
     * again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private MagicIndicator magicIndicator;
    /**
     * Category list; index i matches the i-th tab and the i-th entry of anchorList.
     */
    private List<WorkbenchBean> dataList;
    /**
     * Sections in the same order as dataList, used to look up each category's top offset.
     */
    private List<com.belrario.oa.refactoring.view.GZTLauncherView> anchorList = new ArrayList<>();
    private GztScrollView scrollView;
    /**
     * False while a tab-triggered smooth scroll runs, so its scroll events don't move the tab
     * indicator; the next touch sets it back to true.
     */
    private boolean isScroll = true;
    private LinearLayout scrTopView;
    private FragmentContainerHelper fragmentContainerHelper;
    /**
     * Index of the last selected tab, so setScrollPos only animates when the section at the top
     * changes.
     */
    private int lastPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_launcher);
        initView();
        initListener();
        // Views and listeners are set up first; the data-dependent views are built only when the
        // task finishes.
        new LoadAppInfoDataTask().execute();
    }

    private void initView() {
        // The default back button is hidden; the left text acts as cancel instead.
        findViewById(R.id.leftBtn).setVisibility(View.GONE);
        leftTextView = findViewById(R.id.leftTextView);
        topTitle = findViewById(R.id.topTitle);
        rightTextView = findViewById(R.id.rightTextView);
        leftTextView.setText("取消");
        leftTextView.setTextColor(Color.parseColor("#000000"));
        leftTextView.setTextSize(14);
        rightTextView.setText("确定");
        rightTextView.setTextColor(Color.parseColor("#000000"));
        rightTextView.setTextSize(14);
        topTitle.setTextSize(16);
        leftTextView.setTextColor(Color.parseColor("#000000"));
        TextViewUtils.setBoldText(topTitle);
        dragGridView = findViewById(R.id.my_menu_gridView);
        contentLayout = findViewById(R.id.contentLayout);
        magicIndicator = findViewById(R.id.magic_indicator);
        scrollView = findViewById(R.id.gztScrollView);
        scrTopView = findViewById(R.id.scrTopView);
    }

    private void saveMyMode() {
        // The list comes from the adapter rather than selectAppList, so the apps are saved as the
        // grid holds them.
        List<GztAappInfo> dataList = gztMyModelGrideAdapter.getData();
        GongzuoTaiAppUtil.getInstance().saveMyAppList(MyLauncherActivity.this, dataList);
        // String subscribers can match this key to reload their app list; the activity closes
        // right after posting.
        EventBus.getDefault().post("updata_my_app_list");
        finish();
    }

    private void initListener() {
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                saveMyMode();
            }
        });
        // Returning false leaves the touch to the scroll view, so scrolling still works; the
        // listener only turns tab syncing back on.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {//此事件比onScroll事件先触发
                isScroll = true;
                return false;
            }
        });
        scrollView.setCallbacks(new GztScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {//滑动 监听高度控件进行滑动 获取底部滚动view滚动高度
                // Searches from the last section down to the first, so the deepest section whose
                // top the scroll offset has passed (with 10 px slack) wins. Example: section tops
                // 0, 400 and 900 with top 395: 395 > 890 fails, 395 > 390 holds, so tab 1 is
                // selected.
                if (isScroll) {
                    for (int i = dataList.size() - 1; i >= 0; i--) {
                        if (top > anchorList.get(i).getTop() - 10) {
                            setScrollPos(i);
                            return;
                        }
                    }
                }
            }
        });
        // Runs on every layout pass until sections exist; before the load task finishes,
        // anchorList is empty and the listener stays registered.
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @RequiresApi(api = 17)
            public void onGlobalLayout() {
                int screenH = DensityUtil.getScreenHeight(MyLauncherActivity.this);
                int statusBarH = 0;
                int scrTopH = scrTopView.getHeight();
                if (anchorList != null && anchorList.size() > 0) {
                    // With statusBarH at 0, the target is the screen height minus the height of
                    // the top view; for example, a 2000 px screen and a 300 px top view give 1700
                    // px.
                    int mContentHeight = screenH + statusBarH;
                    int height = mContentHeight - scrTopH;
                    // Giving the last section at least that height leaves enough content below its
                    // top for a tab tap to scroll it to the top.
                    GZTLauncherView viewbToEмenulayout = anchorList.get(anchorList.size() - 1);
                    // A minimum height, unlike a fixed one, still lets the section grow when apps
                    // are added.
                    viewbToEмenulayout.setMinimumHeight(height);
                    // Removed once the sections exist; refshAppData registers it again after the
                    // sections change height.
                    contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                }
            }
        };
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * 我的工作台模块
     */
    private void initMyModeData() {
        // Lets grid items be dragged.
        dragGridView.setIsOpenMove(true);
        // Codes are collected only when apps exist; with none, selectAppList stays null and the
        // title shows 0.
        if (myModelEntities != null && myModelEntities.size() > 0) {
            addSelectAppData(myModelEntities);
        }
        // The adapter is given an empty list rather than null.
        if (myModelEntities == null) {
            myModelEntities = new ArrayList<>();
        }
        int stListSize = selectAppList == null ? 0 : selectAppList.size();
        topTitle.setText("添加常用(" + stListSize + "/16)");
        gztMyModelGrideAdapter = new GZTMyModelGrideAdapter(MyLauncherActivity.this, myModelEntities);
        gztMyModelGrideAdapter.setOperationClickListener(new GZTMyModelGrideAdapter.OnOperationClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The code is read before removeData, because after the removal pos would refer to
                // the next item; List.remove(Object) drops the first matching code.
                selectAppList.remove(gztMyModelGrideAdapter.getData().get(pos).getAppCode());
                gztMyModelGrideAdapter.removeData(pos);
                refshAppData();
            }
        });
        dragGridView.setAdapter(gztMyModelGrideAdapter);
    }

    /**
     * Codes of the chosen apps, shared by the grid and every section; the sections use it to mark
     * which apps are chosen.
     */
    private List<String> selectAppList;

    private void refshAppData() {//刷新列表
        // The title shows how many codes are chosen, out of 16.
        int stListSize = selectAppList == null ? 0 : selectAppList.size();
        topTitle.setText("添加常用(" + stListSize + "/16)");
        for (GZTLauncherView anchor : anchorList) {//刷新子数据 添加+也变-
            anchor.initSelectData(selectAppList);
        }
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);//由于刷新之后子item的高度可能会增高 重新重置最后一个item的高度
    }

    /**
     * Appends without clearing, so a second call would duplicate codes; it is called only from
     * initMyModeData.
     */
    private void addSelectAppData(List<GztAappInfo> myModelEntities) {
        if (selectAppList == null) {
            selectAppList = new ArrayList<>();
        }
        for (GztAappInfo appInfo : myModelEntities) {
            selectAppList.add(appInfo.getAppCode());
        }
    }

    private void initData() {
        // Queries the categories again on the UI thread, replacing the list the load task stored,
        // with the same fallback when that list is empty.
        dataList = GongzuoTaiAppUtil.getInstance().getAllAppInfo(MyLauncherActivity.this);
        if (dataList == null || dataList.size() == 0) {
            dataList = GongzuoTaiAppUtil.getInstance().getNoMyWorkbenchBeanList(MyLauncherActivity.this);
        }
        for (int i = 0; i < dataList.size(); i++) {
            com.belrario.oa.refactoring.view.GZTLauncherView launcherView = new com.belrario.oa.refactoring.view.GZTLauncherView(MyLauncherActivity.this);
            launcherView.setGZTLauncherOperListener(new MyGZTLauncherOperListener());
            // Each section gets the shared selection list and edit mode before its data, and
            // reports adds and removes back through the listener.
            launcherView.initSelectData(selectAppList);
            launcherView.initEdit(true);
            launcherView.initData(MyLauncherActivity.this, dataList.get(i));
            contentLayout.addView(launcherView);
            // anchorList follows dataList order, which the tab and scroll code index into.
            anchorList.add(launcherView);
        }
    }

    private void setScrollPos(int pos) {
        Log.d("=======", "lastPos" + lastPos + "==newPos=" + pos);
        // Scroll callbacks fire many times per gesture; calling handlePageSelected only on a
        // change avoids restarting the indicator animation.
        if (lastPos != pos) {
            fragmentContainerHelper.handlePageSelected(pos);//滑动显示标签
        }
        lastPos = pos;
    }

    class MyGZTLauncherOperListener implements GZTLauncherOperListener {
        @Override
        public void delAppInfo(GztAappInfo entity) {
            // Same update order as a grid-item removal: the selection codes, then the grid, then
            // the sections and the title.
            selectAppList.remove(entity.getAppCode());
            gztMyModelGrideAdapter.removeData(entity);
            refshAppData();
        }

        @Override
        public void addAppInfo(GztAappInfo entity) {
            // The list is null when the user had no apps at load time.
            if (selectAppList == null) selectAppList = new ArrayList<>();
            selectAppList.add(entity.getAppCode());
            gztMyModelGrideAdapter.addData(entity);
            refshAppData();
        }
    }

    @SuppressLint("WrongConstant")
    protected void addTabItem() {
        CommonNavigator commonNavigator = new CommonNavigator(this);//标题 有盒子 里面添加了一个linearlayout
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One tab per category.
                return dataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {//标题内 主体内容 这里是个文字
                RedTipSimplePagerTitleView simplePagerTitleView = new RedTipSimplePagerTitleView(context);
                simplePagerTitleView.setType(1);
                simplePagerTitleView.setRedSpotRadius(DimensionUtil.dpToPx(3));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.base_tab_no_select_text));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.base_tab_select_text));
                simplePagerTitleView.setSelectedBold(true);
                simplePagerTitleView.setText(dataList.get(index).getCategoryName());
                simplePagerTitleView.setNormalSize(15);
                simplePagerTitleView.setSelectedSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        fragmentContainerHelper.handlePageSelected(index);//转换标签
                        // Recording the index here means setScrollPos won't select the same tab
                        // again.
                        lastPos = index;

                        // Turns off scroll-driven selection so the smooth scroll below, which
                        // passes other sections, doesn't move the indicator back and forth.
                        isScroll = false;

                        // The section's top relative to its parent is used as the scroll target.
                        int top = anchorList.get(index).getTop();
                        scrollView.smoothScrollTo(0, top);
                    }
                });
                return simplePagerTitleView;//标题内容
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {//标题指示器
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(context, 16));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));//线弧度
                if (dataList.size() > 1){
                    indicator.setColors(getResources().getColor(R.color.color_E03236));//标签出现
                }else{
                    indicator.setColors(getResources().getColor(R.color.trans));//单个不显示
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);//指示器
        LinearLayout titleContainer = commonNavigator.getTitleContainer();//容器
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);//此时item之间无间隙
        // The 20 dp width applies only if dividers are shown; with SHOW_DIVIDER_NONE the titles
        // sit without gaps.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(MyLauncherActivity.this, 20);
            }
        });

        // Null until addTabItem runs; setScrollPos and the tab clicks both drive the indicator
        // through it.
        fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        // A tension of 0 makes the curve decelerate to the target without passing it; each switch
        // animates over 300 ms.
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        fragmentContainerHelper.setDuration(300);
    }

    public class LoadAppInfoDataTask extends AsyncTask<Void, String, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            // Runs off the UI thread; when getAllAppInfo gives null or an empty list,
            // getNoMyWorkbenchBeanList is used instead.
            dataList = GongzuoTaiAppUtil.getInstance().getAllAppInfo(MyLauncherActivity.this);
            if (dataList == null || dataList.size() == 0) {
                dataList = GongzuoTaiAppUtil.getInstance().getNoMyWorkbenchBeanList(MyLauncherActivity.this);
            }
            WorkbenchBean mWorkbenchBean = GongzuoTaiAppUtil.getInstance().getMyWorkbenchBean(MyLauncherActivity.this, dataList);
            myModelEntities = mWorkbenchBean.getAppInfo();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Order matters: initMyModeData builds selectAppList and the grid adapter before
            // initData hands them to the sections, and addTabItem reads the dataList and
            // anchorList that initData builds.
            initMyModeData();
            initData();
            addTabItem();
        }
    }
}
