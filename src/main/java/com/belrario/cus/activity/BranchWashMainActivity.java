/*
 * Runs a timed customer-wash session for one branch: the intent supplies a BranchWashBean, a
 * horizontal row lists workers taken from it, and picking one loads that worker's customers from
 * the server in pages of 20 and fetches the crowd groups that fill the drop-down filters. The four
 * drop-down tabs set two shared fields: crowdId, one crowd filter shared by three tabs, and sort.
 * Every filter change, pull-refresh or load-more goes through selectClosestCustomerBranchWash with
 * pageNum, and replies are matched to requestSeq. Tapping a customer row, its follow-up button or
 * its copy button first runs checkCustomerWashedToday, and only a reply other than "true" opens
 * the detail screen, the follow-up dialog or the phone copy. Once the current time passes the
 * bean's washEndTime, loads and row actions are refused and the empty state shows the session as
 * ended.
 */
package com.belrario.cus.activity;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.dropdownmenu.DropDownMenu;
import com.belrario.basicui.dropdownmenu.MenuOnItemClickListener;
import com.belrario.basicui.widget.TopSmoothScroller;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.AllCusSortAdapter;
import com.belrario.cus.adpater.BranchWashCusAdapter;
import com.belrario.cus.adpater.BranchWashWorkerAdapter;
import com.belrario.cus.adpater.CopyTelAdapter;
import com.belrario.cus.adpater.CusBranchSortAdapter;
import com.belrario.cus.bean.BranchTagItem;
import com.belrario.cus.bean.BranchTags;
import com.belrario.cus.bean.BranchWashBean;
import com.belrario.cus.fragment.AddGenJInDialogFragment;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launching intent must carry a BranchWashBean under the key mBranchWashBean; it is read
 * without a null check and every time check below dereferences it.
 */
public class BranchWashMainActivity extends BaseActivity {

    private ImageView leftBtn;
    private TextView topTitle;
    private RecyclerView recyclerNames;
    /**
     * Shows the worker names; its selection index is -1 when no worker is picked, and position p
     * in it matches workerIdList.get(p).
     */
    BranchWashWorkerAdapter workerAdapter;
    LinearLayoutManager linearLayoutManagerSignerView;
    BranchWashBean mBranchWashBean;
    private TextView tvTips;
    private RecyclerViewFinal recyclerViewData;
    private DropDownMenu dropDownMenu;
    BranchWashCusAdapter mBranchWashCusAdapter;
    private CustomRefreshLayout customRefreshLayout;
    /**
     * Customers from every page loaded so far for the current worker and filters; page 1 starts a
     * new list and later pages append to it, and it is what the detail screen receives and what
     * next-customer bounds are checked against.
     */
    List<CusListEntity> list = new ArrayList<>();
    private ConstraintLayout nodataLayout;
    private ImageView noDataImg;
    private TextView tvNoData;
    /**
     * Parallel to workerIdList: both are split from comma-separated strings of the bean, so index
     * p names the worker whose id is workerIdList.get(p).
     */
    private List<String> workerList = new ArrayList<>();
    private List<String> workerIdList = new ArrayList<>();
    private ListView buyerListView;
    private CusBranchSortAdapter buyerAdapter;
    private ListView tenantListView;
    private CusBranchSortAdapter tenantAdapter;
    private ListView customGroupListView;
    private CusBranchSortAdapter customGroupAdapter;
    /**
     * Crowd groups of the picked worker as parsed by getClientCrowdGroup; null before the first
     * successful reply and set back to null when a crowd tab is tapped with no worker picked, and
     * then the get*Tag helpers return empty lists.
     */
    BranchTags tags;
    private AllCusSortAdapter sortAdapter;
    private ListView sortListView;
    /**
     * 1-based page sent to the server: set back to 1 for every new worker, filter or refresh,
     * raised before a load-more request and lowered again if that request fails with a network
     * error.
     */
    private int pageNum = 1;
    /**
     * Counts customer list requests so that only the latest one updates the list.
     */
    private int requestSeq;
    /**
     * Id of the picked worker, sent with every request; empty or null means no worker is picked,
     * and then refresh and load-more do nothing and crowd tab taps only reset and toast.
     */
    private String workerId;
    /**
     * Single crowd filter written by whichever of the buyer, renter and custom lists was used
     * last; an empty value leaves crowdId out of the request.
     */
    private String crowdId;
    /**
     * Tag of the chosen option from getSortTag, sent as the sort parameter; empty after
     * clearDropDownMenu, which leaves it out of the request, while "0" is still sent.
     */
    private String sort;
    /**
     * Visible item range recorded at the last downward scroll that revealed new rows; lastPosition
     * 0 means nothing is recorded yet, so the first downward scroll only records the range and
     * fades nothing.
     */
    private int firstPosition;
    private int lastPosition;
    /**
     * Popup views in the same order as headers: buyer, renter, custom, sort, matching the tab
     * index 0 to 3 that setSelect takes.
     */
    private List<View> popupViews = new ArrayList<>();
    /**
     * Tab labels; the label text for tab t is set at text position 2*t (0, 2, 4, 6) while
     * setSelect takes t itself, and menu clicks below item position 6 belong to the first three
     * tabs in pairs (0-1, 2-3, 4-5).
     */
    private String[] headers = {"买客", "租客", "自定义", "排序"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity_branch_wash_main);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        mBranchWashBean = (BranchWashBean) getIntent().getSerializableExtra("mBranchWashBean");
        // Order matters: initView creates dropDownMenu, initDropDownMenu fills it and inflates the
        // content view holding tvTips, recyclerViewData and the empty-state views, and initData
        // writes into those views.
        initView();
        initDropDownMenu();
        initData();
    }

    /**
     * Chooses whose workers to list. Both sides are wrapped in commas so only a whole id matches:
     * with branch ids "3,15" and own id "5", ",3,15," does not contain ",5,", so the other-branch
     * path runs; with own id "15" it matches and the receiving branch's workers and name are shown
     * instead.
     */
    private void initData() {
        //1.如果是我的网点，获取接收人列表
        if (("," + mBranchWashBean.getBranchWorkerId() + ",").contains("," + UserPreferenceUtils.getInstance(this).getWorkerId() + ",")) {
            workerList = StringUtils.onStringToList(mBranchWashBean.getReceiveBranchWorkerName(), ",");
            workerIdList = StringUtils.onStringToList(mBranchWashBean.getReceiveBranchWorkerId(), ",");
            topTitle.setText(mBranchWashBean.getReceiveBranchName());
        } else {
            //2.如果是他人网点则获取分配人列表
            workerList = StringUtils.onStringToList(mBranchWashBean.getBranchWorkerName(), ",");
            workerIdList = StringUtils.onStringToList(mBranchWashBean.getBranchWorkerId(), ",");
            topTitle.setText(mBranchWashBean.getBranchName());
        }
        // Names and ids come from separate strings, so their order must agree for a tap to send
        // the right id.
        workerAdapter.setList(workerList);
        tvTips.setText("洗客将于" + mBranchWashBean.getWashEndTimeStr() + "结束。");
        // An already-ended session hides the list at once; any later fetch is also refused by
        // selectClosestCustomerBranchWash.
        if (System.currentTimeMillis() > mBranchWashBean.getWashEndTime()) {
            recyclerViewData.setVisibility(View.GONE);
            nodataLayout.setVisibility(View.VISIBLE);
            tvNoData.setText("洗客已结束");
        }
    }

    /**
     * Builds the title bar and the horizontal worker row; the row's click handler drives all
     * per-worker loading.
     */
    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        recyclerNames = (RecyclerView) findViewById(R.id.recycler_names);
        TextViewUtils.setBoldText(topTitle);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        linearLayoutManagerSignerView = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerNames.setLayoutManager(linearLayoutManagerSignerView);
        recyclerNames.setHasFixedSize(true);
        recyclerNames.setItemAnimator(new DefaultItemAnimator());
        workerAdapter = new BranchWashWorkerAdapter(this, workerList);
        recyclerNames.setAdapter(workerAdapter);
        workerAdapter.setOnItemClick(new BranchWashWorkerAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position, String name) {
                // Filters reset on every tap, so a newly picked or deselected worker starts with
                // no crowd and no sort.
                clearDropDownMenu();
                //如果点击的就是上次选中的则取消，
                if (workerAdapter.getSelect() == position) {
                    workerId = "";
                    workerAdapter.setSelect(-1);
                    // Deselecting hides the list and asks for a name; with workerId empty, refresh
                    // and load-more stay idle until another worker is picked.
                    recyclerViewData.setVisibility(View.GONE);
                    nodataLayout.setVisibility(View.VISIBLE);
                    tvNoData.setText("请选择经纪人姓名，\n查看TA的客户进行洗客");
                } else {
                    workerId = workerIdList.get(position);
                    workerAdapter.setSelect(position);
                    // Page 1 is loaded with the loading dialog only while the session is open; the
                    // crowd groups are fetched either way so the menu can list them.
                    if (System.currentTimeMillis() > mBranchWashBean.getWashEndTime()) {
                        recyclerViewData.setVisibility(View.GONE);
                        nodataLayout.setVisibility(View.VISIBLE);
                        tvNoData.setText("洗客已结束");
                    } else {
                        pageNum = 1;
                        selectClosestCustomerBranchWash(true);
                    }
                    getClientCrowdGroup();
                    // post defers the scroll until this handler has returned, after the
                    // notifyDataSetChanged call below.
                    recyclerNames.post(new Runnable() {
                        @Override
                        public void run() {
                            //将点击的条目滚动到最顶部
                            scrollItemToTop(position);
                        }
                    });
                }
                // Redraws every name so both the old and the new selection marks update.
                workerAdapter.notifyDataSetChanged();
            }
        });
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        dropDownMenu.setOptionFirst(false);
    }

    /**
     * Builds the four popup lists from the same layout. The three crowd lists share crowdId:
     * picking a non-empty crowd in one marks that tab, shows the crowd name as its label and
     * resets the other two tabs' labels, marks and current tags, while picking an empty crowd only
     * resets its own tab. Every pick closes the menu and reloads page 1 without the loading
     * dialog.
     */
    private void initDropDownMenu() {
        popupViews = new ArrayList<>();
        View view1 = LayoutInflater.from(this).inflate(R.layout.view_all_cus_sort, null);
        buyerListView = (ListView) view1.findViewById(R.id.listview);
        buyerAdapter = new CusBranchSortAdapter(this);
        buyerListView.setAdapter(buyerAdapter);
        buyerAdapter.setOptionsSelectListener(new CusBranchSortAdapter.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(BranchTagItem tag) {
                buyerAdapter.setCurTag(tag.getCrowdId());
                buyerAdapter.notifyDataSetChanged();
                crowdId = tag.getCrowdId();
                if (!TextUtil.isEmptyContent(crowdId)) {
                    dropDownMenu.setSelect(0, true);
                    dropDownMenu.setSelectedTabTextPostion(tag.getCrowdName(), 0);
                    dropDownMenu.setSelect(1, false);
                    dropDownMenu.setTabTextPostion("租客", 2);
                    dropDownMenu.setSelect(2, false);
                    dropDownMenu.setTabTextPostion("自定义", 4);
                    customGroupAdapter.setCurTag("");
                    tenantAdapter.setCurTag("");
                } else {
                    dropDownMenu.setSelect(0, false);
                    dropDownMenu.setTabTextPostion("买客", 0);
                }
                dropDownMenu.closeMenu();
                pageNum = 1;
                selectClosestCustomerBranchWash(false);
            }
        });
        popupViews.add(view1);

        View view2 = LayoutInflater.from(this).inflate(R.layout.view_all_cus_sort, null);
        tenantListView = (ListView) view2.findViewById(R.id.listview);
        tenantAdapter = new CusBranchSortAdapter(this);
        tenantListView.setAdapter(tenantAdapter);
        tenantAdapter.setOptionsSelectListener(new CusBranchSortAdapter.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(BranchTagItem tag) {
                // Same steps as the buyer list, using tab 1 and label position 2.
                tenantAdapter.setCurTag(tag.getCrowdId());
                crowdId = tag.getCrowdId();
                tenantAdapter.notifyDataSetChanged();
                if (!TextUtil.isEmptyContent(crowdId)) {
                    dropDownMenu.setSelect(1, true);
                    dropDownMenu.setSelectedTabTextPostion(tag.getCrowdName(), 2);
                    dropDownMenu.setSelect(0, false);
                    dropDownMenu.setTabTextPostion("买客", 0);
                    dropDownMenu.setSelect(2, false);
                    dropDownMenu.setTabTextPostion("自定义", 4);
                    customGroupAdapter.setCurTag("");
                    buyerAdapter.setCurTag("");
                } else {
                    dropDownMenu.setSelect(1, false);
                    dropDownMenu.setTabTextPostion("租客", 2);
                }
                dropDownMenu.closeMenu();
                pageNum = 1;
                selectClosestCustomerBranchWash(false);
            }
        });
        popupViews.add(view2);


        View view3 = LayoutInflater.from(this).inflate(R.layout.view_all_cus_sort, null);
        customGroupListView = (ListView) view3.findViewById(R.id.listview);
        customGroupAdapter = new CusBranchSortAdapter(this);
        customGroupListView.setAdapter(customGroupAdapter);
        customGroupAdapter.setOptionsSelectListener(new CusBranchSortAdapter.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(BranchTagItem tag) {
                // Same steps again, using tab 2 and label position 4.
                customGroupAdapter.setCurTag(tag.getCrowdId());
                customGroupAdapter.notifyDataSetChanged();
                crowdId = tag.getCrowdId();
                if (!TextUtil.isEmptyContent(crowdId)) {
                    dropDownMenu.setSelect(2, true);
                    dropDownMenu.setSelectedTabTextPostion(tag.getCrowdName(), 4);
                    dropDownMenu.setSelect(0, false);
                    dropDownMenu.setTabTextPostion("买客", 0);
                    dropDownMenu.setSelect(1, false);
                    dropDownMenu.setTabTextPostion("租客", 2);
                    buyerAdapter.setCurTag("");
                    tenantAdapter.setCurTag("");
                } else {
                    dropDownMenu.setSelect(2, false);
                    dropDownMenu.setTabTextPostion("自定义", 4);
                }
                dropDownMenu.closeMenu();
                pageNum = 1;
                selectClosestCustomerBranchWash(false);
            }
        });
        popupViews.add(view3);

        View view4 = LayoutInflater.from(this).inflate(R.layout.view_all_cus_sort, null);
        sortListView = (ListView) view4.findViewById(R.id.listview);
        sortAdapter = new AllCusSortAdapter(BranchWashMainActivity.this);
        sortListView.setAdapter(sortAdapter);
        // The sort list is fixed and filled now; the crowd lists are filled only by
        // getClientCrowdGroup or by the no-worker branch of the tab click handler.
        sortAdapter.setList(getSortTag());
        sortAdapter.setOptionsSelectListener(new AllCusSortAdapter.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(ComBottomSheetData item) {
                sortAdapter.setCurTag(item.getTag());
                sortAdapter.notifyDataSetChanged();
                sort = item.getTag();
                // "0" is the default option, so choosing it unmarks the tab and restores its plain
                // label instead of showing the option text; sort still becomes "0" and is sent.
                if (!"0".equals(sort)) {
                    dropDownMenu.setSelect(3, true);
                    dropDownMenu.setSelectedTabTextPostion(item.getLable(), 6);
                } else {
                    dropDownMenu.setSelect(3, false);
                    dropDownMenu.setTabTextPostion("排序", 6);
                }
                dropDownMenu.closeMenu();
                pageNum = 1;
                selectClosestCustomerBranchWash(false);
            }
        });
        popupViews.add(view4);
        // initContentView hands the list area and these popups to dropDownMenu, so popupViews must
        // be complete before it runs.
        initContentView();
    }

    /**
     * Empties both filters and every list's current tag and restores the four tab labels and
     * marks; it sends no request, so the caller reloads itself.
     */
    private void clearDropDownMenu() {
        sort = "";
        crowdId = "";
        customGroupAdapter.setCurTag("");
        tenantAdapter.setCurTag("");
        buyerAdapter.setCurTag("");
        sortAdapter.setCurTag("");
        dropDownMenu.setSelect(0, false);
        dropDownMenu.setTabTextPostion("买客", 0);
        dropDownMenu.setSelect(1, false);
        dropDownMenu.setTabTextPostion("租客", 2);
        dropDownMenu.setSelect(2, false);
        dropDownMenu.setTabTextPostion("自定义", 4);
        dropDownMenu.setSelect(3, false);
        dropDownMenu.setTabTextPostion("排序", 6);
    }

    /**
     * Inflates the list area that dropDownMenu shows below its tabs and wires row actions,
     * pull-refresh, load-more, the fade-in on scroll and the checks on tab clicks.
     */
    private void initContentView() {
        View movieContentView = LayoutInflater.from(this).inflate(R.layout.customer_activity_branch_wash_main_content, null);
        tvTips = (TextView) movieContentView.findViewById(R.id.tv_tips);
        recyclerViewData = (RecyclerViewFinal) movieContentView.findViewById(R.id.recyclerView_data);
        nodataLayout = (ConstraintLayout) movieContentView.findViewById(R.id.nodata_layout);
        noDataImg = (ImageView) movieContentView.findViewById(R.id.no_data_img);
        tvNoData = (TextView) movieContentView.findViewById(R.id.tv_no_data);
        customRefreshLayout = (CustomRefreshLayout) movieContentView.findViewById(R.id.customRefreshLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewData.setLayoutManager(linearLayoutManager);
        recyclerViewData.setHasFixedSize(true);
        recyclerViewData.setItemAnimator(new DefaultItemAnimator());
        mBranchWashCusAdapter = new BranchWashCusAdapter(this);
        recyclerViewData.setAdapter(mBranchWashCusAdapter);

        mBranchWashCusAdapter.setItemClickListener(new BranchWashCusAdapter.ItemListener() {
            @Override
            public void onItemListener(CusListEntity item, int position) {
                // Each row action is refused after the session ends; otherwise type 1 means
                // detail, 2 follow-up and 3 phone copy, and the server check decides whether it
                // goes ahead.
                if (System.currentTimeMillis() > mBranchWashBean.getWashEndTime()) {
                    ToastUtil.showSingletonToasts("洗客时间已结束");
                    return;
                }
                //判断客户是否被其他人洗过
                checkCustomerWashedToday(1, position, false);
            }

            @Override
            public void onGj(CusListEntity item, int position) {
                if (System.currentTimeMillis() > mBranchWashBean.getWashEndTime()) {
                    ToastUtil.showSingletonToasts("洗客时间已结束");
                    return;
                }
                //判断客户是否被其他人洗过
                checkCustomerWashedToday(2, position, false);
            }

            @Override
            public void onCopy(CusListEntity item, int position) {
                if (System.currentTimeMillis() > mBranchWashBean.getWashEndTime()) {
                    ToastUtil.showSingletonToasts("洗客时间已结束");
                    return;
                }
                //判断客户是否被其他人洗过
                checkCustomerWashedToday(3, position, false);
            }
        });
        //设置刷新
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // With no worker picked there is nothing to load, so the refresh spinner is just
                // stopped.
                if (TextUtils.isEmpty(workerId)) {
                    customRefreshLayout.setRefreshing(false);
                    return;
                }
                pageNum = 1;
                selectClosestCustomerBranchWash(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        //设置加载更多
        recyclerViewData.setHasLoadMore(true);
        recyclerViewData.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is raised before the request and stepped back by its error
                // handler if the network call fails.
                if (TextUtils.isEmpty(workerId)) {
                    return;
                }
                pageNum++;
                selectClosestCustomerBranchWash(false);
            }
        });
        //滑动时新出现的条目淡入显示
        recyclerViewData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fades in only rows that appear past the last recorded range while scrolling
                // down; upward scrolls and rows already seen are left as they are.
                if (dy > 0) {
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (lastPosition == 0) {
                        firstPosition = firstVisibleItemPosition;
                        lastPosition = lastVisibleItemPosition;
                    }
                    // Faster scrolls give a shorter stagger. Example: lastPosition 5, new last
                    // visible 8, dy 120 gives factor 0.7, so rows 6, 7 and 8 fade over 200, 305
                    // and 410 ms (150 times 0, 1 and 2, times 0.7, plus 200).
                    if (lastPosition < lastVisibleItemPosition) {
                        for (int i = lastPosition + 1; i <= lastVisibleItemPosition; i++) {
                            View viewByPosition = linearLayoutManager.findViewByPosition(i);
                            if (viewByPosition != null) {
                                // Alpha is set to 0 and any running animation cleared first, so
                                // the fade starts from fully transparent.
                                viewByPosition.setAlpha(0.0f);
                                viewByPosition.clearAnimation();
                                float factor;
                                if (dy >= 0 && dy < 50) {
                                    factor = 1.5f;
                                } else if (50 <= dy && dy < 100) {
                                    factor = 1.0f;
                                } else if (100 <= dy && dy < 150) {
                                    factor = 0.7f;
                                } else if (150 <= dy && dy < 200) {
                                    factor = 0.5f;
                                } else {
                                    factor = 0.3f;
                                }
                                viewByPosition.animate().setDuration((int) (150 * (i - lastPosition - 1) * factor) + 200).alpha(1.0f).setInterpolator(new LinearInterpolator());
                            }
                        }
                        // The range moves only when new rows appeared, so a small scroll that
                        // reveals nothing keeps the old range.
                        firstPosition = firstVisibleItemPosition;
                        lastPosition = lastVisibleItemPosition;
                    }
                }
            }
        });

        //init popupViews
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, movieContentView);
        // The content view was handed to the menu just above; tab 0 starts with its plain label
        // and unmarked.
        dropDownMenu.setTabTextPostion(headers[0], 0);
        dropDownMenu.setSelect(0, false);
        dropDownMenu.setOnClick(new MenuOnItemClickListener() {
            @Override
            public void onItemClick(int tabPosition, int itemPosition) {
                // Crowd tab clicks (item positions below 6) with no worker clear tags, empty the
                // three crowd lists and toast; clicks at 6 or more pass this check.
                if (TextUtils.isEmpty(workerId) && itemPosition < 6) {
                    tags = null;
                    buyerAdapter.setList(getBuyerTag());
                    tenantAdapter.setList(getRentTag());
                    customGroupAdapter.setList(getCrowdListTag());
                    ToastUtil.showSingletonToasts("请选择经纪人姓名");
                    return;
                }
                // Each crowd tab whose list is empty toasts; the tag helpers return an empty list,
                // never null, when there is nothing.
                if ((itemPosition == 0 || itemPosition == 1) && (getBuyerTag() == null || getBuyerTag().size() == 0)) {
                    ToastUtil.showSingletonToasts("暂无数据");
                    return;
                }
                if ((itemPosition == 2 || itemPosition == 3) && (getRentTag() == null || getRentTag().size() == 0)) {
                    ToastUtil.showSingletonToasts("暂无数据");
                    return;
                }
                if ((itemPosition == 4 || itemPosition == 5) && (getCrowdListTag() == null || getCrowdListTag().size() == 0)) {
                    ToastUtil.showSingletonToasts("暂无数据");
                }
            }
        });
    }

    /**
     * Flattens the sale crowd groups into one list of items in group order, skipping groups whose
     * list is null or empty; returns an empty list when tags or its group list is null or empty.
     */
    private List<BranchTagItem> getBuyerTag() {
        List<BranchTagItem> saleTags = new ArrayList<>();
        if (tags != null && tags.getSaleCrowdList() != null && tags.getSaleCrowdList().size() > 0) {
            for (BranchTags.SaleCrowdListBean bean : tags.getSaleCrowdList()) {
                if (bean.getList() != null && bean.getList().size() > 0) {
                    for (BranchTagItem item : bean.getList()) {
                        saleTags.add(item);
                    }
                }
            }
        }
        return saleTags;
    }

    /**
     * Copies the custom crowd list as it is; empty when tags or the list is missing.
     */
    private List<BranchTagItem> getCrowdListTag() {
        List<BranchTagItem> crowdList = new ArrayList<>();
        if (tags != null && tags.getCrowdList() != null && tags.getCrowdList().size() > 0) {
            for (BranchTagItem bean : tags.getCrowdList()) {
                crowdList.add(bean);
            }
        }
        return crowdList;
    }

    /**
     * Same flattening as getBuyerTag, over the rent crowd groups.
     */
    private List<BranchTagItem> getRentTag() {
        List<BranchTagItem> rentTags = new ArrayList<>();
        if (tags != null && tags.getRentCrowdList() != null && tags.getRentCrowdList().size() > 0) {
            for (BranchTags.RentCrowdListBean bean : tags.getRentCrowdList()) {
                if (bean.getList() != null && bean.getList().size() > 0) {
                    for (BranchTagItem item : bean.getList()) {
                        rentTags.add(item);
                    }
                }
            }
        }
        return rentTags;
    }

    /**
     * Fixed sort options as (tag, label) pairs; the tag is what goes out as sort, so the display
     * order differs from the numeric order, with "8" shown third.
     */
    private List<ComBottomSheetData> getSortTag() {
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData("0", "默认排序"));
        list.add(new ComBottomSheetData("1", "最新动态"));
        list.add(new ComBottomSheetData("8", "浏览记录由近到远"));
        list.add(new ComBottomSheetData("2", "跟进时间由近到远"));
        list.add(new ComBottomSheetData("3", "跟进时间由远到近"));
        list.add(new ComBottomSheetData("4", "带看时间由近到远"));
        list.add(new ComBottomSheetData("5", "带看时间由远到近"));
        list.add(new ComBottomSheetData("6", "录客时间由近到远"));
        list.add(new ComBottomSheetData("7", "录客时间由远到近"));
        return list;
    }

    /**
     * Smooth-scrolls the worker name row toward item i, using a TopSmoothScroller on the row's
     * layout manager.
     */
    void scrollItemToTop(int i) {
        TopSmoothScroller scroller = new TopSmoothScroller(this);
        scroller.setTargetPosition(i);
        linearLayoutManagerSignerView.startSmoothScroll(scroller);
    }

    /**
     * 筛选网点洗最近的客户
     */
    private void selectClosestCustomerBranchWash(boolean needLoading) {
        // Checked before the sequence number is taken, so an ended session sends nothing and
        // leaves a request already in flight still current.
        if (System.currentTimeMillis() > mBranchWashBean.getWashEndTime()) {
            ToastUtil.showSingletonToasts("洗客时间已结束");
            recyclerViewData.setNoLoadMoreHideView(true);
            nodataLayout.setVisibility(View.VISIBLE);
            tvNoData.setText("洗客已结束");
            recyclerViewData.setVisibility(View.GONE);
            return;
        }

        // Taken before the loading dialog opens; both callbacks close the dialog before comparing,
        // so a stale reply still dismisses it.
        final int seq = ++requestSeq;
        if (needLoading) {
            showLoadingDialog();
        }
        // Page 1 starts a new accumulator; later pages append to the existing one.
        if (pageNum == 1) {
            list = new ArrayList<>();
        }
        // Parameters: workerId and the session id always, crowdId and sort only when non-empty,
        // then the page and a fixed page size of 20, which the reply handler compares against.
        Map<String, String> map = new HashMap<>();
        map.put("workerId", workerId);
        map.put("id", mBranchWashBean.getId());
        if (!TextUtils.isEmpty(crowdId)) {
            map.put("crowdId", crowdId);
        }
        if (!TextUtils.isEmpty(sort)) {
            map.put("sort", "" + sort);
        }
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "20");
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWash/selectCustomerNeedWash";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(BranchWashMainActivity.this, url, map) {
            @Override
            public void _onError(String errorStr) {
                // A network error on the first page shows the empty state. On a later page the
                // loaded pages stay and the page number steps back.
                closeLoadDialog();
                if (seq != requestSeq) {
                    return;
                }
                customRefreshLayout.setRefreshing(false);
                recyclerViewData.onLoadMoreComplete();
                if (pageNum > 1) {
                    pageNum--;
                    return;
                }
                nodataLayout.setVisibility(View.VISIBLE);
                tvNoData.setText("暂无数据");
                recyclerViewData.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (seq != requestSeq) {
                    return;
                }
                // Reset before the result is looked at: refresh stops, load-more is re-armed and
                // the list is shown, and the branches below hide it again when page 1 is empty or
                // fails.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                recyclerViewData.setHasLoadMore(true);
                nodataLayout.setVisibility(View.GONE);
                recyclerViewData.setVisibility(View.VISIBLE);
                if (res.isSuccess()) {
                    recyclerViewData.onLoadMoreComplete();
                    List<CusListEntity> listData = JSON.parseArray(res.getData(), CusListEntity.class);
                    // Rows go both to list and to the adapter; the adapter's boolean is true only
                    // for page 1.
                    if (listData != null && listData.size() > 0) {
                        list.addAll(listData);
                        mBranchWashCusAdapter.addItems(listData, pageNum == 1);
                    }
                    // An empty page ends load-more; on page 1 it also shows the empty state.
                    if (listData == null || listData.size() <= 0) {
                        if (pageNum == 1) {
                            recyclerViewData.setNoLoadMoreHideView(true);
                            nodataLayout.setVisibility(View.VISIBLE);
                            tvNoData.setText("暂无数据");
                            recyclerViewData.setVisibility(View.GONE);
                        }
                        recyclerViewData.setNoMoreText("已经到底了");
                        recyclerViewData.setHasLoadMore(false);
                    } else {
                        // A full page of 20 means more may follow; a shorter one is the last.
                        // Example: 20 rows keep load-more on, 13 rows turn it off and show the end
                        // text.
                        if (listData == null || listData.size() >= 20) {
                            recyclerViewData.setHasLoadMore(true);
                        } else {
                            recyclerViewData.setNoMoreText("已经到底了");
                            recyclerViewData.setNoLoadMoreHideView(true);
                            recyclerViewData.setHasLoadMore(false);
                        }
                    }
                } else {
                    // On a server-side failure the message is toasted, page 1 falls back to the
                    // empty state and load-more stops.
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                    if (pageNum == 1) {
                        recyclerViewData.setNoLoadMoreHideView(true);
                        nodataLayout.setVisibility(View.VISIBLE);
                        tvNoData.setText("暂无数据");
                        recyclerViewData.setVisibility(View.GONE);
                    }
                    recyclerViewData.setHasLoadMore(false);
                }
            }
        });
    }

    /**
     * Asks the server whether another person washed the customer at position today, then acts by
     * type: 1 opens the detail screen, 2 the follow-up dialog, 3 copies the phone. washFlag is
     * "false" only for detail; follow-up and copy also send a logType (54 and 53), the display
     * name (showName, or userName when that is empty) and csbh. With isNext true a washed customer
     * is skipped: the next position is checked after 500 ms, repeating until one is free or the
     * list ends.
     */
    private void checkCustomerWashedToday(int type, int position, boolean isNext) {
        showLoadingDialog();
        CusListEntity bean = mBranchWashCusAdapter.getList().get(position);
        Map<String, String> map = new HashMap<>();
        map.put("workerId", workerId);
        map.put("cid", bean.getCid());
        map.put("washFlag", type == 1 ? "false" : "true");
        if (type == 2) {
            map.put("logType", "54");
        } else if (type == 3) {
            map.put("logType", "53");
        }
        if (type != 1) {
            map.put("cname", TextUtils.isEmpty(bean.getShowName()) ? bean.getUserName() : bean.getShowName());
            map.put("csbh", bean.getCsbh());
        }
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWash/checkCustomerWashedToday";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(BranchWashMainActivity.this, url, map) {
            @Override
            public void _onError(String errorStr) {
                // A network error only closes the dialog; no action runs.
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // The data field is the string "true" when someone else already washed the
                    // customer today; any other value lets the action go ahead.
                    if ("true".equals(res.getData())) {
                        if (isNext) {
                            // Example: with 10 loaded customers and position 9, position + 1 is
                            // 10, not below 10, so the chain stops with a toast.
                            if (position + 1 >= list.size()) {
                                ToastUtil.showSingletonToasts("当前已是最后一个客户");
                                return;
                            }
                            // The next check is delayed by 500 ms and always runs as a follow-up
                            // (type 2) with isNext, so a chain keeps skipping washed customers.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkCustomerWashedToday(2, position + 1, true);
                                }
                            }, 500);
                        } else {
                            ToastUtil.showSingletonToasts("该客户今天已被他人洗过，不支持查看");
                        }
                    } else {
                        if (type == 3) {//复制
                            // No number: nothing happens and no toast is shown. Several numbers:
                            // the chooser dialog. Exactly one: copied straight away.
                            if (bean.getAreaPhoneNumbers() == null || bean.getAreaPhoneNumbers().size() == 0) {
                                return;
                            }
                            if (bean.getAreaPhoneNumbers().size() > 1) {
                                showCopyDialog(bean);
                            } else {
                                try {
                                    // Any exception from the clipboard service is caught and
                                    // reported as a failed copy.
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    cmb.setText(bean.getAreaPhoneNumbers().get(0));
                                    ToastUtil.showSingletonToasts("号码复制成功");
                                } catch (Exception ex) {
                                    ToastUtil.showSingletonToasts("号码复制失败");
                                }
                            }
                        } else if (type == 2) {//跟进
                            AddGenJInDialogFragment addGenJInDialogFragment = new AddGenJInDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("pageType", 1);
                            bundle.putSerializable("cusListBean", bean);
                            bundle.putSerializable("position", position);
                            bundle.putInt("washFollow", 1);
                            bundle.putString("insertWorkerId", workerId);
                            // hasNext is false only at the last loaded index: with 10 customers,
                            // position 9 gives false and position 8 gives true.
                            if (position >= list.size() - 1) {
                                bundle.putBoolean("hasNext", false);
                            } else {
                                bundle.putBoolean("hasNext", true);
                            }
                            addGenJInDialogFragment.setArguments(bundle);
                            addGenJInDialogFragment.setNextCallback(new AddGenJInDialogFragment.NextCallback() {
                                @Override
                                public void nextPostion(int position) {
                                    // The position comes from the dialog; it is bounds-checked and
                                    // the session end rechecked before the delayed skip-ahead
                                    // check runs for it.
                                    if (position >= list.size()) {
                                        ToastUtil.showSingletonToasts("当前已是最后一个客户");
                                        return;
                                    }
                                    if (System.currentTimeMillis() > mBranchWashBean.getWashEndTime()) {
                                        ToastUtil.showSingletonToasts("洗客时间已结束");
                                        return;
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkCustomerWashedToday(2, position, true);
                                        }
                                    }, 500);
                                }
                            });
                            addGenJInDialogFragment.show(getSupportFragmentManager(), "NewCustomerDetailActivity");
                        } else if (type == 1) {//详情
                            // The detail route receives the worker as insertWorkerId, the session
                            // end time, the tapped position and every loaded customer.
                            ARouter.getInstance()
                                    .build("/newcus/CustomerDetailBranchWashActivity")
                                    .withString("cid", bean.getCid())
                                    .withString("insertWorkerId", workerId)
                                    .withInt("position", position)
                                    .withLong("washEndTime", mBranchWashBean.getWashEndTime())
                                    .withInt("washFollow", 1)
                                    .withSerializable("cusList", (Serializable) list)
                                    .navigation(BranchWashMainActivity.this);
                        }
                    }
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * Fetches the crowd groups for the picked worker and refills the three crowd lists from tags;
     * on any failure tags and the lists keep what they had, which may be the previous worker's
     * groups.
     */
    private void getClientCrowdGroup() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("workerId", workerId);
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWash/getClientCrowdGroup";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(BranchWashMainActivity.this, url, map) {
            @Override
            public void _onError(String errorStr) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    tags = JSON.parseObject(res.getData(), BranchTags.class);
                    buyerAdapter.setList(getBuyerTag());
                    tenantAdapter.setList(getRentTag());
                    customGroupAdapter.setList(getCrowdListTag());
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * Shows a bottom sheet listing every number of the customer; each row can copy or dial its
     * number, copying leaves the sheet open, and only the cancel button dismisses it.
     */
    private void showCopyDialog(final CusListEntity bean) {
        new BottomSheetBaseFragment.Builder(BranchWashMainActivity.this)
                .setLayoutRes(R.layout.fragment_copy_tel_dialog, new CustomListener() {
                    @Override
                    public void customLayout(View v, final DialogFragment dialogFragment) {
                        ImageView cancelDialog = (ImageView) (v.findViewById(R.id.cancel_btn));
                        TextView tvTitle = (TextView) (v.findViewById(R.id.tv_title));
                        ListView mListView = (ListView) (v.findViewById(R.id.listview));
                        final CopyTelAdapter adapter = new CopyTelAdapter(BranchWashMainActivity.this, bean.getAreaPhoneNumbers());
                        mListView.setAdapter(adapter);
                        adapter.setItemClickListener(new CopyTelAdapter.ItemClickListener() {
                            @Override
                            public void onCopyClick(int position, String phone) {
                                try {
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    cmb.setText(phone);
                                    ToastUtil.showSingletonToasts("号码复制成功");
                                } catch (Exception e) {
                                    ToastUtil.showSingletonToasts("号码复制失败");
                                }
                            }

                            @Override
                            public void onCallClick(int position, String phone) {
                                CommonUtils.call(BranchWashMainActivity.this, phone);
                            }
                        });
                        cancelDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                dialogFragment.dismiss();
                            }
                        });
                    }
                })
                .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }
}
