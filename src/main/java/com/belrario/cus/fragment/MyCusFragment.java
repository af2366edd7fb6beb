/*
 * Hosts five customer list pages in a ViewPager under a tab strip, with title bar actions for the
 * full list, search, an add menu and a sort sheet. On each resume it chains two server requests:
 * first the crowd lists, then the group counts. Their combined result is pushed into the buy, rent
 * and custom pages. App bar state switches pull to refresh on every page, and EventBus posts can
 * collapse the bar, refresh the first page or trigger a reload. setArguments and initLoadDialog
 * only take effect if called before the view is created, because initView and initPage read the
 * fields they set.
 */
package com.belrario.cus.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.listener.AppBarStateChangeListener;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.magicindicator.ColorTransitionPagerTitleView;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.SimplePagerTitleView;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.activity.ContactImportActivity;
import com.belrario.cus.activity.NewAddCustomerActivity;
import com.belrario.cus.activity.NewCusListActivity;
import com.belrario.cus.activity.SeachCusActivity;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.cus.bean.CusCrowdList;
import com.belrario.cus.data.AddCusData;
import com.belrario.cus.data.CrowdHomeCountEvent;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.tool.StatisticsTools;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名: MyCusFragment
 * @说明: 新规则的客户管理
 */
public class MyCusFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tab titles. Their order must match the keys 0 to 4 in registeredFragments and the position
     * checks in onPageSelected, initSortData and getSortStr. The list size is also the tab count.
     */
    private static final String[] CHANNELS = new String[]{"全部", "买客","租客", "成交","自定义"};
    private ImageView right_btn;
    /**
     * A new popup is built on each plus tap while none is showing, and the field then points at it
     * so a second tap can dismiss it.
     */
    private PopupWindow addPopupWindow;
    private NewAllCusFragment allCusFragment;  //全部
    private NewGroupCusListFragment saleListFragment;  //买客
    private NewGroupCusListFragment rentListFragment;  //租客
    private NewOtherGroupCusListFragment otherListFragment; //其他
    private RelativeLayout allCusbtn;
    private CusBottomSheetFragment mBottomSheetFragment;
    private MagicIndicator magicIndicator;
    private ChengJiaoCusFragment chengJiaoCusFragment;//成交
    private RelativeLayout titleBar;
    /**
     * Read in initView, so a false value only hides the title bar if it arrives through
     * setArguments before onCreateView.
     */
    private boolean showTitleBar = true;
    private ViewPager viewPager;
    /**
     * Stays null until the first successful crowd response. Later failed responses leave it
     * unchanged, so after one success initPageData keeps showing the previous lists instead of the
     * error.
     */
    private CusCrowdList newClientCrowdList;
    private RelativeLayout imgSort;
    /**
     * Pager position to page map given to the adapter; keys are filled in initPage.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>(5);
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * Counts parsed in getClientCrowdCount. They stay 0 until the first successful parse and feed
     * the summary text in initPageData.
     */
    private int notNum,rentNum,saleNum,sum;
    AppBarLayout appbar;
    /**
     * Only handed to the all customers page inside initPage, so changing it afterwards has no
     * effect on that page.
     */
    private boolean isShowDialog = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_cus_group_list, container, false);
        initView(view);
        // The guard stops a second registration when the view is recreated without the earlier one
        // being removed, since greenrobot EventBus throws on a duplicate register.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Missing key falls back to true, so the title bar shows unless the caller asks otherwise.
        showTitleBar = args.getBoolean("showTitleBar", true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPage();
    }

    public void initLoadDialog(boolean isShowProgress){
        this.isShowDialog = isShowProgress;
    }

    private void initView(View view) {
        titleBar = (RelativeLayout) view.findViewById(R.id.titleBar);
        if (!showTitleBar) {
            titleBar.setVisibility(View.GONE);
        }
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        allCusbtn = (RelativeLayout) view.findViewById(R.id.allCusbtn);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        right_btn = (ImageView) view.findViewById(R.id.right_btn);
        allCusbtn.setOnClickListener(this);
        view.findViewById(R.id.ll_search).setOnClickListener(this);
        right_btn.setOnClickListener(this);
        imgSort = (RelativeLayout) view.findViewById(R.id.img_sort);
        imgSort.setOnClickListener(this);

        appbar = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        // Added in initView, before initPage creates the pages, so each page is null checked. Only
        // the fully expanded state enables refresh; collapsed and every in-between state disable
        // it on all existing pages.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    if (allCusFragment != null) {
                        allCusFragment.setRefreshEnabled(true);
                    }
                    if (saleListFragment != null) {
                        saleListFragment.setRefreshEnabled(true);
                    }
                    if (rentListFragment != null) {
                        rentListFragment.setRefreshEnabled(true);
                    }
                    if (otherListFragment != null) {
                        otherListFragment.setRefreshEnabled(true);
                    }

                    if (chengJiaoCusFragment != null) {
                        chengJiaoCusFragment.setRefreshEnabled(true);
                    }
                } else if (state == State.COLLAPSED) {
                    if (allCusFragment != null) {
                        allCusFragment.setRefreshEnabled(false);
                    }
                    if (saleListFragment != null) {
                        saleListFragment.setRefreshEnabled(false);
                    }
                    if (rentListFragment != null) {
                        rentListFragment.setRefreshEnabled(false);
                    }
                    if (otherListFragment != null) {
                        otherListFragment.setRefreshEnabled(false);
                    }

                    if (chengJiaoCusFragment != null) {
                        chengJiaoCusFragment.setRefreshEnabled(false);
                    }
                } else {
                    if (allCusFragment != null) {
                        allCusFragment.setRefreshEnabled(false);
                    }
                    if (saleListFragment != null) {
                        saleListFragment.setRefreshEnabled(false);
                    }
                    if (rentListFragment != null) {
                        rentListFragment.setRefreshEnabled(false);
                    }
                    if (otherListFragment != null) {
                        otherListFragment.setRefreshEnabled(false);
                    }

                    if (chengJiaoCusFragment != null) {
                        chengJiaoCusFragment.setRefreshEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * 初始化页面
     */
    private void initPage() {
        // Pages are created anew each time the view is created, replacing any earlier instances in
        // the fields.
        allCusFragment = new NewAllCusFragment();
        // The first page gets the sort button here because the page change listener below only
        // reacts to later selections, not to the initial page.
        allCusFragment.initSortView(imgSort);
        allCusFragment.initLoadDialog(isShowDialog);
        saleListFragment = new NewGroupCusListFragment();
        rentListFragment = new NewGroupCusListFragment();
        chengJiaoCusFragment=new ChengJiaoCusFragment();
        otherListFragment = new NewOtherGroupCusListFragment();

        // Keys 0 to 4 follow the CHANNELS order: all, buy, rent, deal, custom.
        registeredFragments.put(0, allCusFragment);
        registeredFragments.put(1, saleListFragment);
        registeredFragments.put(2, rentListFragment);
        registeredFragments.put(3, chengJiaoCusFragment);
        registeredFragments.put(4, otherListFragment);
        viewPager.setAdapter(new CusBottomGroupAdapter(getChildFragmentManager(), registeredFragments));

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.tab_unselect_color));
                simplePagerTitleView.initPadding(getActivity(), 0);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.tab_select_color));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                indicator.setLineWidth(DensityUtil.dip2px(context, 29));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                indicator.setColors(getResources().getColor(R.color.color_E03236));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(getActivity(),15);
            }
        });


        // Page selections reach the tab strip only through this helper; an overshoot tension of 0
        // makes the 300 ms move stop without overshooting.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0.0f));
        fragmentContainerHelper.setDuration(300);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // 切换页面时，把排序按钮交给当前页面
            @Override
            public void onPageSelected(int position) {
                // The helper is updated first, then the sort button goes to the page at that
                // position; positions outside 0 to 4 change nothing.
                fragmentContainerHelper.handlePageSelected(position);
                if(position==0){
                    allCusFragment.initSortView(imgSort);
                }else if(position==1){
                    saleListFragment.initSortView(imgSort);
                }else if(position==2){
                    rentListFragment.initSortView(imgSort);
                }else if(position==3){
                    chengJiaoCusFragment.initSortView(imgSort);
                }else if(position==4){
                    otherListFragment.initSortView(imgSort);
                }
            }
        });
        // With five pages, a limit of 4 keeps every page retained from any position, so the page
        // fields keep their state when swiping.
        viewPager.setOffscreenPageLimit(4);
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.allCusbtn) {   //进入全部客户
            Intent listIntent = new Intent(getActivity(), NewCusListActivity.class);
            startActivity(listIntent);
        } else if (id == R.id.ll_search) {  //搜索
            startActivity(new Intent(getActivity(), SeachCusActivity.class));
        } else if (id == R.id.right_btn) {  //加号
            // The plus button toggles: a second tap closes the showing popup (only while the
            // activity is alive) and returns without building another.
            if (addPopupWindow != null && addPopupWindow.isShowing()) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    addPopupWindow.dismiss();
                }
                return;
            } else {
                initPopupWindow();

            }
        } else if (id == R.id.img_sort) {
            // A fresh sheet is built on every tap. The callback reads the tag and label at the
            // chosen position from the same AddCusData list shown below, turns the tag into a
            // string by concatenation, and routes both to the current page.
            mBottomSheetFragment = new CusBottomSheetFragment.Builder(getActivity(), new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment itemPosition) {
                    itemPosition.dismiss();
                    //得到当前的选择
                    String sortTag=""+AddCusData.getPaiXuList().get(position).getTag();
                    String sortLable=AddCusData.getPaiXuList().get(position).getLable();
                    initSortData(sortTag,sortLable);
                }
            })
                    .setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("选择排序方式").create();

            List<ComBottomSheetData> listData = AddCusData.getPaiXuList();
            // Preselects the current page's sort value, or "" when that page is missing.
            mBottomSheetFragment.setSelectText(getSortStr());
            mBottomSheetFragment.setListData(listData); //传入数据
            mBottomSheetFragment.show(getChildFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        }
    }

    /**
     * 对当前的fragment 添加排序字段
     */
    private void initSortData(String sortTag,String sortLable) {
        // The target page is chosen by the current pager position. For example, on the rent tab
        // (position 2) the values go to rentListFragment. A null page, or a position outside 0 to
        // 4, drops the selection.
        int positionCurrent = viewPager.getCurrentItem();
        if (positionCurrent == 0) {
            if (allCusFragment != null) {
                allCusFragment.initSortData(sortTag,sortLable);
                return;
            } else {
                return;
            }
        }

        if (positionCurrent == 1) {
            if (saleListFragment != null) {
                saleListFragment.initSortData(sortTag,sortLable);
                return;
            } else {
                return;
            }
        }

        if (positionCurrent == 2) {
            if (rentListFragment != null) {
                rentListFragment.initSortData(sortTag,sortLable);
                return;
            } else {
                return;
            }
        }

        if (positionCurrent == 3) {
            if (chengJiaoCusFragment != null) {
                chengJiaoCusFragment.initSortData(sortTag,sortLable);
                return;
            } else {
                return;
            }
        }

        if (positionCurrent == 4) {
            if (otherListFragment != null) {
                otherListFragment.initSortData(sortTag,sortLable);
            }
        }
    }


    private String getSortStr() {
        // Uses the same position to page mapping as initSortData. An existing page's value is
        // returned as is, and only a missing page or an unmatched position yields "".
        int positionCurrent = viewPager.getCurrentItem();
        if (positionCurrent == 0) {
            if (allCusFragment != null) {
                return  allCusFragment.getSortData();
            }
        }

        if (positionCurrent == 1) {
            if (saleListFragment != null) {
                return  saleListFragment.getSortData();
            }
        }

        if (positionCurrent == 2) {
            if (rentListFragment != null) {
                return  rentListFragment.getSortData();
            }
        }

        if (positionCurrent == 3) {
            if (chengJiaoCusFragment != null) {
                return chengJiaoCusFragment.getSortData();
            }
        }

        if (positionCurrent == 4) {
            if (otherListFragment != null) {
                return otherListFragment.getSortData();
            }
        }

        return "";
    }

    private void initPopupWindow() {
        final View popView = getActivity().getLayoutInflater().inflate(R.layout.popwindow_add_cus, null, false);
        // Measuring with unspecified specs gives the popup's natural width before it is shown,
        // which the offset below needs.
        popView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = popView.getMeasuredWidth();
        TextView lkTextView = (TextView) popView.findViewById(R.id.tv_lk);
        TextView drTextView = (TextView) popView.findViewById(R.id.tv_dr);

        // The popup is focusable. An empty background combined with outside touch lets a tap
        // outside the popup close it.
        addPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addPopupWindow.setTouchable(true);
        addPopupWindow.setOutsideTouchable(true);
        addPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // Passes null to undo the registration made with StatisticsTools after showing.
        addPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StatisticsTools.initPopupWindow(null);
            }
        });
        // This lines the popup's right edge up with the button's right edge, shifted 10 px further
        // right. For example, with w = 300 and a 60 px button, xOffset = -230 and the popup ends
        // 70 px past the button's left edge. The vertical offset is 10 dp, not px.
        final int xOffset = -(w - right_btn.getWidth()) + 10;
        // Showing needs an attached anchor. Without a window token, the popup waits for
        // attachment, shows once, and removes the listener so later attaches do not show it again.
        if (right_btn.getWindowToken() != null) {
            addPopupWindow.showAsDropDown(right_btn, xOffset, DensityUtil.dip2px(getActivity(), 10));
            StatisticsTools.initPopupWindow(addPopupWindow);
        } else {
            right_btn.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        addPopupWindow.showAsDropDown(right_btn, xOffset, DensityUtil.dip2px(getActivity(), 10));
                        right_btn.removeOnAttachStateChangeListener(this);
                        StatisticsTools.initPopupWindow(addPopupWindow);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        // Each option opens its screen first, then closes the popup only if it is still showing
        // and the activity is alive.
        lkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(getActivity(),NewAddCustomerActivity.class);
                MyCusFragment.this.startActivity(intent);
                if (addPopupWindow != null && addPopupWindow.isShowing()
                        && getActivity() != null && !getActivity().isFinishing()) {
                    addPopupWindow.dismiss();
                }
            }
        });
        drTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(getActivity(), ContactImportActivity.class);
                MyCusFragment.this.startActivity(intent);
                if (addPopupWindow != null && addPopupWindow.isShowing()
                        && getActivity() != null && !getActivity().isFinishing()) {
                    addPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * First step of the load chain. Any server response, success or not, continues to
     * getClientCrowdCount with the same tip flag. A network error skips the count request and goes
     * straight to initPageData with the error text.
     */
    public  void loadData(final boolean isShowTip){
        if(getActivity()==null||getActivity().isFinishing()){
            return;
        }
        final Map<String, String> params = new HashMap<>();
        // Sends includeCount=1 with the crowd request.
        params.put("includeCount", "1");
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/clientCrowd/getCrowdHomeCount";
        NetworkTask.getInstance().OkHttpNoteApi(url, params,new FastJsonCallback(getActivity(),url,params) {
            @Override
            public void onResponse(HttpRes response) {
                // Responses can arrive after the activity is gone, so every callback repeats the
                // activity check before touching the UI.
                if(getActivity()==null||getActivity().isFinishing()){
                    return;
                }
                if(response.isSuccess()){
                    // On failure the toast shows, but newClientCrowdList keeps its earlier value.
                    newClientCrowdList= JSON.parseObject(response.getData(),CusCrowdList.class);
                }else{
                    ToastUtil.showSingletonToast(getActivity(),response.getErrorMsg());
                }
                getClientCrowdCount(isShowTip);
            }

            @Override
            public void _onError(String errMsg) {
                if(getActivity()==null||getActivity().isFinishing()){
                    return;
                }
                closeLoadDialog();
                initPageData(errMsg,isShowTip);
            }
        });
    }

    /**
     * 获取客户分组数量
     */
    public  void getClientCrowdCount(final boolean isShow){
        if(getActivity()==null||getActivity().isFinishing()){
            return;
        }
        Map<String,String> params=new HashMap<>();
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/clientCrowd/getClientCrowdCount";
        NetworkTask.getInstance().OkHttpNoteApi(url, params,new FastJsonCallback(getActivity(),url,params) {
            @Override
            public void onResponse(HttpRes response) {
                if(getActivity()==null||getActivity().isFinishing()){
                    return;
                }
                if(response.isSuccess()){
                    try {
                        // Fields are read in order, so a missing key stops partway. If saleNum
                        // were missing, notNum and rentNum would update while saleNum and sum kept
                        // their old values.
                        JSONObject jsonObject=new JSONObject(response.getData());
                        notNum=jsonObject.getInt("notNum");
                        rentNum=jsonObject.getInt("rentNum");
                        saleNum=jsonObject.getInt("saleNum");
                        sum=jsonObject.getInt("sum");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtil.showSingletonToast(getActivity(),response.getErrorMsg());
                }
                // The server error text is passed even on success; initPageData only uses it when
                // no crowd list exists.
                initPageData(response.getErrorMsg(),isShow);
            }

            @Override
            public void _onError(String errMsg) {
                if(getActivity()==null||getActivity().isFinishing()){
                    return;
                }
                closeLoadDialog();
                initPageData(errMsg,isShow);
            }
        });
    }


    /**
     * 加载数据
     */
    private void initPageData(String errorMsg,boolean isShowTip) {
        // Only the buy, rent and custom pages are filled here. For example, sum 10, saleNum 4,
        // rentNum 3 and notNum 3 give a summary with all four numbers, the ungrouped count wrapped
        // in a red font tag; notNum is also passed on separately. With no crowd list ever loaded,
        // the three pages receive only the error text.
        if(newClientCrowdList!=null){
            saleListFragment.initListData(newClientCrowdList.saleCrowd, "客户总数" + sum
                    + "人，买客已分组" + saleNum + "人，租客已分组" + rentNum + "人，<font color='#E03236'>待分组" + notNum+ "人</font>。",notNum,isShowTip);
            rentListFragment.initListData(newClientCrowdList.rentCrowd, "客户总数" + sum
                    + "人，买客已分组" + saleNum + "人，租客已分组" + rentNum + "人，<font color='#E03236'>待分组" + notNum+ "人</font>。",notNum,isShowTip);
            otherListFragment.initListData(newClientCrowdList.customCrowd);
        }else{
            saleListFragment.initListData(errorMsg);
            rentListFragment.initListData(errorMsg);
            otherListFragment.initListData(errorMsg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads both requests with the tip flag on.
        loadData(true);
    }

    /**
     * String posts act as commands: one collapses the app bar, another refreshes the all customers
     * page; other strings are ignored.
     */
    public void onEvent(String string) {
        if (string.equals("cuslist_close_appbar")) {
            appbar.setExpanded(false);
        }else if(string.equals("diaoDuTaskRefsh")){
            //调度任务回来，刷新全部客户列表
            if(allCusFragment!=null){
                allCusFragment.onRefresh();
            }
        }
    }

    /**
     * 分组数量变化时重新加载
     */
    public void onEvent(CrowdHomeCountEvent event){
        // Reloads with the event's own tip flag, so a posted change can refresh the counts
        // quietly.
        if(event!=null){
            loadData(event.isShowTip());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so event delivery spans only the view's
        // lifetime.
        EventBus.getDefault().unregister(this);
    }
}
