/*
 * Shows a paged list of dynamic entries for one customer, whose cid comes from the intent, and
 * filters it by a month picker and a type tag panel held in a two-tab DropDownMenu. Each filter
 * change, pull-to-refresh and successful pin change calls loadData(true), which resets pageNum to
 * 1 and stops playback. Reaching the list end calls loadData(false), which advances pageNum, and
 * the response callbacks compare their captured page with the current pageNum. Adapter callbacks
 * in MyDongTaiListener drive pinning through zhidingPost and audio through playVideo,
 * loadXiKeVoice and downVoice, all sharing one MediaPlayer that stopPlay releases. Analytics
 * events go through DSAgent with fields read from cusDetailBean.
 */
package com.belrario.cus.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.dropdownmenu.DropDownMenu;
import com.belrario.basicui.dropdownmenu.MenuOnItemClickListener;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.NewCusDongTaiAdapter;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.CusTuWenJsonData;
import com.belrario.cus.bean.DongTaiBean;
import com.belrario.cus.bean.FastGenJinBean;
import com.belrario.cus.bean.XiKeJsonDataBean;
import com.belrario.cus.data.AddCusData;
import com.belrario.cus.listener.DongTaiListener;
import com.belrario.cus.utils.DynamicFileUtils;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AppInfo;
import com.belrario.utils.DateUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.pickerview.listener.CustomListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述：全部客户动态
 */
public class AllCusDongTaiActivity extends BaseActivity {
    /**
     * Made visible when the first page comes back empty or fails, with nodatatips carrying the
     * message; it is hidden again once a non-empty first page arrives.
     */
    private RelativeLayout noDataView;
    private TextView nodatatips;
    private RecyclerViewFinal recyclerView;
    private NewCusDongTaiAdapter adapter;
    private ImageView leftBtn, rightBtn;
    private TextView tvTitle;
    private CustomRefreshLayout customRefreshLayout;
    private DropDownMenu dropDownMenu;
    /**
     * Order matters: index 0 is the month picker container and index 1 the type panel, matching
     * the order of headers passed to setDropDownMenu.
     */
    private List<View> popupViews = new ArrayList<>();
    private FrameLayout fragmen_fragment;
    private TimePickerView pvTime;
    /**
     * Tab titles in tab order; the cancel paths restore these same literals when a filter is
     * cleared.
     */
    private String[] headers = {"筛选日期", "筛选状态"};
    private String cid;
    private String cName;
    /**
     * Set to 0 only when the type filter is cleared while no month is chosen, and to 1 by every
     * other filter action; loadData reads it solely to decide whether the first-page analytics
     * event is sent.
     */
    private int listtype;
    /**
     * Position of the confirmed type tag, or -1 when no type filter is applied; written only by
     * initSelectType.
     */
    private int dynamicTypePostion = -1;
    /**
     * Month filter formatted as yyyy-MM; an empty string means no month filter and is still sent
     * as a request parameter.
     */
    private String dynamicMonth = "";
    /**
     * Key of the confirmed type from AddCusData.getDynamicType(); an empty string means no type
     * filter.
     */
    private String dynamicType = "";
    /**
     * One TextView per entry of list, added in the same order, so tagList.get(i) is the tag for
     * list.get(i).
     */
    private List<TextView> tagList = new ArrayList<>();
    /**
     * Tag currently highlighted in the type panel; it can differ from the applied filter until
     * confirm or cancel passes it to initSelectType.
     */
    private int curTypePosition = -1;
    /**
     * Type options read once when the activity is constructed; initDynamicType builds one tag for
     * each.
     */
    private List<ComTagFilterData> list = AddCusData.getDynamicType();
    /**
     * 1-based page of the last request; loadData moves it up or back to 1, and the failure
     * callbacks roll it back by one for later pages.
     */
    private int pageNum = 1;
    /**
     * Stays null unless the intent carries a cusDetailBean extra; the first-page analytics block
     * checks for null, and the other analytics maps read it directly.
     */
    private CusDetailBean cusDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ImmersionBar and initView look up views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_cus_dongtai);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        // cid is sent with every list request; cName only sets the title.
        cid = getIntent().getStringExtra("cid");
        cName = getIntent().getStringExtra("cName");
        // initView runs before loadData because loadData and its callbacks use adapter,
        // recyclerView and customRefreshLayout.
        initView();
        // Read before the first request so the first-page analytics in loadData can already see
        // the bean.
        if (getIntent().getSerializableExtra("cusDetailBean") != null) {
            cusDetailBean = (CusDetailBean) getIntent().getSerializableExtra("cusDetailBean");
        }
        // Initial load with no filters: empty month and type, page 1.
        loadData(true);

        // Analytics event for opening the screen, tagged with the current worker id.
        HashMap<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        DSAgent.onEvent("A01139712", map);

    }

    /**
     * Builds the two popup views and the list content view and hands all three to dropDownMenu;
     * the picker and tag panel are created here once for the activity's lifetime.
     */
    private void initView() {
        leftBtn = findViewById(R.id.left_btn);
        tvTitle = findViewById(R.id.tv_title);
        rightBtn = findViewById(R.id.right_btn);
        // The right button stays invisible; its click handler only records the click.
        rightBtn.setVisibility(View.INVISIBLE);
        dropDownMenu = findViewById(R.id.dropDownMenu);
        // Container for the month picker; the mask in this layout is hidden so the picker shows on
        // its own.
        View view = LayoutInflater.from(this).inflate(R.layout.cus_time_windows, null);
        fragmen_fragment = view.findViewById(R.id.fragmen_fragment);
        View mask = view.findViewById(R.id.mask);
        mask.setVisibility(View.GONE);
        // Must run after fragmen_fragment is assigned, since the picker uses it as its decor view
        // and is shown inside it.
        initDynamicTime();
        View typeView = LayoutInflater.from(this).inflate(R.layout.all_cus_dongtai_type, null);
        initDynamicType(typeView);
        // Added in the order the tabs are declared: month panel first, type panel second.
        popupViews.add(view);
        popupViews.add(typeView);
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_all_cus_dt, null);
        recyclerView = contentView.findViewById(R.id.listview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter starts empty; loadData later fills it through refreshData and addItems.
        adapter = new NewCusDongTaiAdapter(this, new ArrayList<>(), recyclerView, 2);
        recyclerView.setAdapter(adapter);
        noDataView = contentView.findViewById(R.id.noDataView);
        nodatatips = contentView.findViewById(R.id.nodatatips);
        customRefreshLayout = contentView.findViewById(R.id.srf_list);
        // The content view becomes the body beneath the two tabs, and each popup view opens under
        // its tab.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        dropDownMenu.setTabTextPostion(headers[0], 0);
        // Listeners are bound only after recyclerView, adapter and customRefreshLayout exist.
        initListener();
        // Falls back to the fixed title when no customer name was passed.
        tvTitle.setText(TextUtil.isEmptyContent(cName) ? "客户动态" : cName);
    }


    private void initListener() {
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
            }
        });

        // Tab clicks need no handling here; filtering happens in the picker and tag panel
        // callbacks.
        dropDownMenu.setOnClick(new MenuOnItemClickListener() {
            @Override
            public void onItemClick(int postion, int position) {

            }
        });

        // Reaching the list end asks for the next page; loadData(false) increments pageNum before
        // sending.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });

        customRefreshLayout.setEnabled(true);
        // Pull-to-refresh reloads from page 1 with the current filters and also stops any playing
        // audio.
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // Pin, play, stop and chat actions from list items are routed to MyDongTaiListener.
        adapter.setDongTaiListener(new MyDongTaiListener());
    }

    /**
     * Creates a year-and-month picker embedded in fragmen_fragment instead of a floating dialog;
     * it is shown once here and stays inside the first tab's popup.
     */
    private void initDynamicTime() {
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Closes the popup, stores the month as yyyy-MM, shows it as the tab text, marks
                // tab 0 as active, then reloads from page 1.
                dropDownMenu.closeMenu();
                dynamicMonth = DateUtil.formatDate(date, "yyyy-MM");
                dropDownMenu.setSelectedTabTextPostion(dynamicMonth, 0);
                dropDownMenu.setSelect(0, true);
                listtype = 1;
                loadData(true);
            }
        })
                .setLayoutRes(R.layout.cus_selet_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView confirm = v.findViewById(R.id.btn_date_confirm);
                        TextView cancel = v.findViewById(R.id.btn_date_cancel);
                        LinearLayout bg = v.findViewById(R.id.layout_bg);

                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                // returnData delivers the current wheel value to onTimeSelect
                                // above, which applies the filter.
                                pvTime.returnData();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                // Clearing the month resets the tab text and active state and
                                // reloads; listtype is set to 1 here whether or not a type filter
                                // is still active.
                                dropDownMenu.closeMenu();
                                dynamicMonth = "";
                                dropDownMenu.setTabTextPostion("筛选日期", 0);
                                dropDownMenu.setSelect(0, false);
                                listtype = 1;
                                loadData(true);
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(17)
                .setLineSpacingMultiplier(3f)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setDecorView(fragmen_fragment)
                .setOutSideCancelable(true)
                .build();
        // The back key does not dismiss the embedded picker.
        pvTime.setKeyBackCancelable(false);
        // The second argument is passed as false when showing the picker inside fragmen_fragment.
        pvTime.show(fragmen_fragment, false);
    }

    /**
     * Fills the type panel with one tag per entry of list and wires its confirm and cancel
     * buttons; tapping a tag only changes the highlight and curTypePosition, and no request is
     * sent until confirm or cancel.
     */
    private void initDynamicType(View view) {
        FlowLayout flowLayout = view.findViewById(R.id.fl_tag);
        TextView confirm = view.findViewById(R.id.btn_date_confirm);
        TextView cancel = view.findViewById(R.id.btn_date_cancel);
        for (ComTagFilterData data : list) {
            View view1 = LayoutInflater.from(this).inflate(R.layout.item_all_cus_dongtai_type, null);
            TextView tag = view1.findViewById(R.id.tv_tag);
            // Each tag is given a minimum width of 76dp converted to pixels so that tags line up
            // in the flow layout.
            tag.setMinWidth(DimensionUtil.dpToPx(76));
            tag.setText(data.getName());
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // The tag's index is taken from list at click time; tapping the highlighted
                    // tag again clears it, back to -1.
                    int position = list.indexOf(data);
                    if (curTypePosition == position) {
                        tag.setTextColor(Color.parseColor("#000000"));
                        tag.setBackgroundResource(R.drawable.seletc_tag_no);
                        curTypePosition = -1;
                    } else {
                        // A new selection first clears every tag's highlight, so at most one tag
                        // is highlighted.
                        resetType();
                        tag.setTextColor(Color.parseColor("#E03026"));
                        tag.setBackgroundResource(R.drawable.item_publish_cus_tag_bg);
                        curTypePosition = list.indexOf(data);
                    }

                }
            });
            flowLayout.addView(view1);
            tagList.add(tag);
        }
        // Restores the highlight of a pending selection; during onCreate curTypePosition is still
        // -1, so this is skipped.
        if (curTypePosition != -1) {
            tagList.get(curTypePosition).setTextColor(Color.parseColor("#E03026"));
            tagList.get(curTypePosition).setBackgroundResource(R.drawable.item_publish_cus_tag_bg);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // resetType sets curTypePosition to -1 first, so the call below always clears the
                // type filter.
                resetType();
                dropDownMenu.closeMenu();
                initSelectType(curTypePosition, curTypePosition == -1 ? "" : list.get(curTypePosition).getName());
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dropDownMenu.closeMenu();
                // Applies the highlighted tag, or clears the filter when none is highlighted.
                initSelectType(curTypePosition, curTypePosition == -1 ? "" : list.get(curTypePosition).getName());
            }
        });
    }

    /**
     * Clears the pending selection and returns every tag to the unselected text colour and
     * background.
     */
    private void resetType() {
        curTypePosition = -1;
        for (TextView tag : tagList) {
            tag.setBackgroundResource(R.drawable.seletc_tag_no);
            tag.setTextColor(Color.parseColor("#000000"));
        }
    }


    /**
     * Applies or clears the type filter and reloads from page 1; an empty name clears it, any
     * other name applies the type at postion.
     */
    private void initSelectType(int postion, String name) {
        if (TextUtils.isEmpty(name)) {
            dynamicTypePostion = -1;
            dropDownMenu.setTabTextPostion("筛选状态", 2);
            dropDownMenu.setSelect(1, false);
            dynamicType = "";
            // With the type cleared, listtype becomes 0 only if no month filter remains either,
            // which re-enables the first-page analytics event.
            if (TextUtils.isEmpty(dynamicMonth)) {
                listtype = 0;
            } else {
                listtype = 1;
            }
            loadData(true);
        } else {
            dynamicTypePostion = postion;
            dropDownMenu.setSelectedTabTextPostion(name, 2);
            dropDownMenu.setSelect(1, true);
            // The key is read from a fresh AddCusData.getDynamicType() result, so its order must
            // match that of list, whose indexes produced postion.
            dynamicType = AddCusData.getDynamicType().get(postion).getKey();
            listtype = 1;
            loadData(true);
        }

    }


    /**
     * Requests one page of 20 entries with the current filters; isRefresh selects page 1 and a
     * full replace, otherwise the next page is appended.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            // Stops audio so that no item keeps a playing state once the list is replaced.
            stopPlay();
        } else {
            // pageNum is advanced before the request; the failure paths below move it back so that
            // the next load-more retries the same page.
            pageNum++;
        }
        Map<String, String> params = new HashMap<>();
        // Both filters are always sent; an empty string stands for no filter.
        params.put("dynamicMonth", dynamicMonth);
        params.put("dynamicType", dynamicType);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("cid", cid);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "20");
        params.put("searchType", "3");

        String url = HostManage.getBaseUrl(this) + "/kyapi/clientDynamic/selectClientDynamicModelList";
        // Captured so the callbacks can detect a stale answer, e.g. a load-more for page 2 is in
        // flight, the user refreshes and pageNum becomes 1; the page-2 answer then has page 2 > 1.
        final int page = pageNum;

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // A load-more answer that arrives after a refresh reset the page is dropped.
                if (page > pageNum) {
                    return;
                }
                closeLoadDialog();
                // The refresh spinner is stopped for every non-stale answer, success or not.
                customRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {
                    List<DongTaiBean> listData = JSON.parseArray(res.getData(), DongTaiBean.class);
                    // Counts the items with topStatus "1" in the page just received; this count
                    // replaces the adapter's pinned total on the first page and is added to it on
                    // later pages, and the pin limit in MyDongTaiListener reads that total.
                    int top = 0;
                    if (listData != null){
                        for(DongTaiBean bean : listData){
                            if ("1".equals(bean.getTopStatus())){
                                top++;
                            }
                        }
                    }
                    // Worked example: a first page with 3 items whose topStatus is "1" sets the
                    // total to 3, and a second page with 1 more raises it to 4.
                    adapter.setTopListSize(pageNum == 1 ? top : adapter.getTopListSize() + top);
                    if (pageNum == 1) {
                        int tsize = 0;
                        if (listData != null) {
                            tsize = listData.size();
                        }
                        // An empty first page clears the adapter, shows the no-data view and hides
                        // the load-more footer.
                        if (tsize == 0) {
                            noDataView.setVisibility(View.VISIBLE);
                            nodatatips.setText("暂无数据");
                            adapter.refreshData();
                            adapter.addItems(new ArrayList<>(), true);
                            setCanLoadMore(0);
                        } else {
                            noDataView.setVisibility(View.GONE);
                            if (pageNum == 1) {
                                if (listData.size() == 0) {
                                    setCanLoadMore(0);
                                }
                                // The first-page analytics event is sent only when no filter is
                                // active and the bean was passed in; postNumber is the pinned
                                // count of this page.
                                if (listtype == 0 && cusDetailBean != null) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("workerId", UserPreferenceUtils.getInstance(AllCusDongTaiActivity.this).getWorkerId());
                                    map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                                    map.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                                    map.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                                    map.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                                    map.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                                    map.put("postNumber", top + "");
                                    DSAgent.onEvent("A32910592", map);
                                }
                                // refreshData followed by addItems with true replaces the old list
                                // with page 1.
                                adapter.refreshData();
                                adapter.addItems(listData, true);
                            } else {
                                adapter.addItems(listData, false);
                            }
                            // After a first page is replaced, the list returns to its top.
                            recyclerView.scrollToPosition(0);
                        }
                    } else {
                        // Pages after the first are appended below the items already shown.
                        adapter.addItems(listData, false);
                    }
                    // Runs for every successful page, so this decision based on the total page
                    // count follows the setCanLoadMore(0) call made for an empty first page.
                    setCanLoadMore(res.getTotalPage());
                } else {
                    closeLoadDialog();
                    // Only a failed first page replaces the list area with the error; later pages
                    // just show a toast.
                    if (pageNum == 1) {
                        noDataView.setVisibility(View.VISIBLE);
                        nodatatips.setText(res.getErrorInfo());
                    }
                    ToastUtil.showSingletonToast(AllCusDongTaiActivity.this, res.getErrorInfo());
                    // Worked example: a failed request for page 3 moves pageNum back to 2, so the
                    // next loadMore asks for page 3 again.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            }

            @Override
            public void _onError(String errorInfo) {
                // Same stale-page check as onResponse, for transport errors.
                if (page > pageNum) {
                    return;
                }
                // UI is touched only while the activity is not finishing, but the pageNum rollback
                // below always runs.
                if (!isFinishing()) {
                    closeLoadDialog();
                    customRefreshLayout.setRefreshing(false);
                    if (pageNum == 1) {
                        noDataView.setVisibility(View.VISIBLE);
                        nodatatips.setText("-" + errorInfo + "-");
                    }
                    ToastUtil.showSingletonToast(AllCusDongTaiActivity.this, errorInfo);
                }
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * Shows or hides the load-more footer from the total page count i; 0 hides the footer
     * entirely.
     */
    private void setCanLoadMore(int i) {
        if (i == 0) {
            recyclerView.setHasLoadMore(false);
            recyclerView.setNoLoadMoreHideView(true);
        } else {
            recyclerView.setNoLoadMoreHideView(false);
            // Worked example: with i = 5, pageNum 2 allows another load, while pageNum 5 ends
            // paging.
            if (pageNum < i) {
                recyclerView.setHasLoadMore(true);
            } else {
                recyclerView.setHasLoadMore(false);
            }
        }
    }


    /**
     * Handles item actions reported by the adapter; the time and type callbacks are left empty.
     */
    class MyDongTaiListener implements DongTaiListener {

        @Override
        public void onDynamicTimeListener(View view) {

        }

        @Override
        public void onDynamicTypeListener(View view) {

        }

        @Override
        public void onDynamicZhiDingListener(View view, int type, DongTaiBean dt, int postion) {
            //1:置顶，0：取消置顶
            if (type == 1 && adapter.getTopListSize() > 9) {
                ToastUtil.showSingletonToast(AllCusDongTaiActivity.this, "最多置顶10条动态");
                return;
            }
            // Unpinning goes through a confirmation dialog first, while pinning posts at once.
            if (type == 0) {
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(AllCusDongTaiActivity.this).getWorkerId());
                map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                map.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                map.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                map.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                map.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                map.put("trackId", dt.getDynamicId() + "");
                DSAgent.onEvent("A06866944", map);
                // cid and workerId are filled in when missing, because the whole bean is
                // serialized into jsonParams for the request.
                if (TextUtils.isEmpty(dt.getCid())) {
                    dt.setCid(cusDetailBean.getCustomerWorker().getCid());
                }
                if (TextUtils.isEmpty(dt.getWorkerId())) {
                    dt.setWorkerId(UserPreferenceUtils.getInstance(AllCusDongTaiActivity.this).getWorkerId());
                }
                quxiaoZhiding(type, dt, postion);
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(AllCusDongTaiActivity.this).getWorkerId());
                map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                map.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                map.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                map.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                map.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                map.put("trackId", dt.getDynamicId() + "");
                DSAgent.onEvent("A80160000", map);
                if (TextUtils.isEmpty(dt.getCid())) {
                    dt.setCid(cusDetailBean.getCustomerWorker().getCid());
                }
                if (TextUtils.isEmpty(dt.getWorkerId())) {
                    dt.setWorkerId(UserPreferenceUtils.getInstance(AllCusDongTaiActivity.this).getWorkerId());
                }
                // Pinning sends the serialized bean directly, with status 1.
                zhidingPost(type, JSON.toJSONString(dt), postion);
            }

        }

        @Override
        public void onDynamicPalyVoiceListener(View view, DongTaiBean dtb, int adapterPosition, int type) {
            stopPlay();
            // Type "108" entries carry a sound record: an analytics event is sent, then the method
            // returns without playing when jsonData is absent, does not parse, or has
            // soundRecordStatus 0.
            if ("108".equals(dtb.getDynamicType())) {
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(AllCusDongTaiActivity.this).getWorkerId());
                map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                map.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                map.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                map.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                map.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                map.put("trackId", dtb.getDynamicId() + "");
                DSAgent.onEvent("A01365760", map);
                if (dtb.getJsonData() == null) {
                    return;
                }
                XiKeJsonDataBean dataBean = JSON.parseObject(dtb.getJsonData().toString(), XiKeJsonDataBean.class);
                if (dataBean == null) {
                    return;
                }
                if (dataBean.getSoundRecordStatus() == 0) {
                    return;
                }
                String voiceUrl = DynamicFileUtils.getVoiceUrl(AllCusDongTaiActivity.this, dataBean.getSoundRecordId());
                // A local copy is played directly; otherwise the record's URL is requested and the
                // file is downloaded before playing.
                if (DynamicFileUtils.isFileExist(voiceUrl)) {
                    playVideo(voiceUrl, adapterPosition, type, dtb.getDynamicId());
                } else {
                    loadXiKeVoice(dataBean.getSoundRecordId(), adapterPosition, type, dtb.getDynamicId());
                }
            } else if ("111".equals(dtb.getDynamicType())) {
                // Types "111" and "113" store a playable path in jsonData and are played from that
                // path when it is non-empty.
                CusTuWenJsonData cusTuWenJsonData = JSON.parseObject(dtb.getJsonData().toString(), CusTuWenJsonData.class);
                if (TextUtils.isEmpty(cusTuWenJsonData.getPath())) {
                    return;
                }
                playVideo(cusTuWenJsonData.getPath(), adapterPosition, type, dtb.getDynamicId());
            } else if ("113".equals(dtb.getDynamicType())) {
                FastGenJinBean cusTuWenJsonData = JSON.parseObject(dtb.getJsonData().toString(), FastGenJinBean.class);
                if (TextUtils.isEmpty(cusTuWenJsonData.getPath())) {
                    return;
                }
                playVideo(cusTuWenJsonData.getPath(), adapterPosition, type, dtb.getDynamicId());
            }
        }

        @Override
        public void onDynamicStopVoiceListener(View view, DongTaiBean dtb, int adapterPosition, int type) {
            stopPlay();
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(AllCusDongTaiActivity.this).getWorkerId());
            map.put("cid", cusDetailBean.getCustomerWorker().getCid());
            map.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            map.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            map.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            map.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            map.put("trackId", dtb.getDynamicId() + "");
            DSAgent.onEvent("A27194880", map);
        }

        @Override
        public void onDynamicIMListener(View view, DongTaiBean dtb) {
            // A chat session is opened only when the customer has a non-empty yxId.
            if (!TextUtil.isEmptyContent(cusDetailBean.getYxId())){
                SessionHelper.startCluesP2PSessions(mContext, cusDetailBean.getYxId(), "", null, 1);
            }
        }
    }

    /**
     * 取消置顶
     *
     * @param type
     * @param dt
     * @param postion
     */
    private void quxiaoZhiding(int type, DongTaiBean dt, int postion) {
        // Asks for confirmation before unpinning; button position 0 sends the request with type 0,
        // and any other position only records an analytics event.
        BasicMyDialog myDialog = new BasicMyDialog(AllCusDongTaiActivity.this);
        // Touching outside does not close the dialog, but the back key does.
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg("是否确定取消该置顶动态？");
        myDialog.setCancelText("确定");
        myDialog.setOkText("取消");

        myDialog.setOkTextColor(Color.parseColor("#333333"));
        myDialog.setCancelTextColor(Color.parseColor("#333333"));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {
                if (position == 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(AllCusDongTaiActivity.this).getWorkerId());
                    map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    map.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    map.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    map.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    map.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    map.put("trackId", dt.getDynamicId() + "");
                    DSAgent.onEvent("A41084672", map);
                    zhidingPost(type, JSON.toJSONString(dt), postion);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(AllCusDongTaiActivity.this).getWorkerId());
                    map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    map.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    map.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    map.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    map.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    map.put("trackId", dt.getDynamicId() + "");
                    DSAgent.onEvent("A66913792", map);
                }
            }
        });
        myDialog.show();
    }

    /**
     * 置顶网络请求
     *
     * @param type
     * @param jsonParams
     */
    private void zhidingPost(int type, String jsonParams, int postion) {
        // Sends the pin state change: status is 1 to pin and 0 to unpin, and jsonParams is the
        // serialized item.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("status", type + "");
        params.put("jsonParams", jsonParams + "");
        String url = HostManage.getBaseUrl(AllCusDongTaiActivity.this) + "/kyapi/clientDynamic/addClientDynamic";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    if (type == 1) {
                        ToastUtil.showSingletonToast(AllCusDongTaiActivity.this, "置顶成功");
                    } else {
                        ToastUtil.showSingletonToast(AllCusDongTaiActivity.this, "取消置顶成功");
                    }
                    // On success the whole list is reloaded from page 1, which also recomputes the
                    // pinned total used by the 10-item limit.
                    loadData(true);
                } else {
                    ToastUtil.showSingletonToast(AllCusDongTaiActivity.this, res.getErrorInfo());
                }
            }

            @Override
            public void _onError(String errorInfo) {
                // On a transport error the list is left unchanged and only a toast is shown.
                closeLoadDialog();
                if (type == 1) {
                    ToastUtil.showSingletonToast(AllCusDongTaiActivity.this, "置顶失败，请稍后重试");
                } else {
                    ToastUtil.showSingletonToast(AllCusDongTaiActivity.this, "取消置顶失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Shared player; it is null whenever nothing plays, is created lazily by playVideo, and is
     * released and set back to null by stopPlay or on completion.
     */
    MediaPlayer mMediaPlayer;

    /**
     * Plays url and reports progress to the adapter; callers run stopPlay first, so a fresh player
     * is normally created here.
     */
    private void playVideo(String url, int adapterPosition, int type, String dynamicId) {
        try {
            // Network availability is checked first, also for a local file produced by downVoice.
            if (!NetworkUtil.isNetAvailable(this)) {
                ToastUtil.showSingletonToasts("网络异常，请检查网络");
                return;
            }
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            mMediaPlayer.setDataSource(url);
            // Preparation is asynchronous; playback begins in onPrepared, not here.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {// 当完成准备
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                    // getDuration is in milliseconds; the adapter receives it with the item
                    // position so it can drive that item's progress bar.
                    long maxProgress = mMediaPlayer.getDuration();// 最大的进度
                    //开始更新进度条
                    adapter.setPlaying(adapterPosition, maxProgress, type, dynamicId);
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the player is released and cleared so the next play builds a
                    // new one, and the adapter drops its playing state.
                    mMediaPlayer.reset();
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    adapter.setStopPlaying();
                }
            });
        } catch (IOException e) {
            // An IOException from setDataSource is only printed; no playback starts and the
            // adapter is not told.
            e.printStackTrace();
        }
    }

    /**
     * Resolves the download URL for a sound record; the loading dialog shown here stays up through
     * downVoice and is closed on every exit path.
     */
    private void loadXiKeVoice(String soundRecordId, int adapterPosition, int type, String dynamicId) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("msgId", soundRecordId + "");
        String url = HostManage.getBaseUrl(AllCusDongTaiActivity.this) + "/kyapi/followRecord/getCallRecordUrl";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    String voicePath = res.getData();
                    // A successful answer with empty data means the recording is not ready, so a
                    // toast is shown instead of a download.
                    if (TextUtils.isEmpty(voicePath)) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(AllCusDongTaiActivity.this, "录音正在生成中");
                    } else {
                        downVoice(voicePath, soundRecordId, adapterPosition, type, dynamicId);
                    }
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(AllCusDongTaiActivity.this, res.getErrorInfo());
                }
            }

            @Override
            public void _onError(String errorInfo) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(AllCusDongTaiActivity.this, errorInfo);
            }
        });
    }

    /**
     * Downloads the recording into the directory given by DynamicFileUtils.getVoiceUrl, passing
     * soundRecordId to FileCallBack, then plays the downloaded file.
     */
    private void downVoice(String voicePath, String soundRecordId, int adapterPosition, int type, String dynamicId) {
        String voiceUrl = DynamicFileUtils.getVoiceUrl(AllCusDongTaiActivity.this);
        OkHttpUtils.get().url(voicePath).build()
                .execute(new FileCallBack(voiceUrl, soundRecordId) {
                    @Override
                    public void inProgress(float progress) {
                        Log.d("---", "");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        closeLoadDialog();
                        // A failed download closes the dialog and shows a toast; nothing is
                        // played.
                        ToastUtil.showSingletonToast("音频文件加载失败");
                    }

                    @Override
                    public void onResponse(File response) {
                        String appName = AppInfo.getInstance(AllCusDongTaiActivity.this).getAppName();
                        // Ensures the app's file directory under the file root exists; the file
                        // that is played is the one FileCallBack returned.
                        StringBuffer stringBuffer = new StringBuffer()
                                .append(FileUtil.getFileRootLocation(AllCusDongTaiActivity.this)).append("/")
                                .append(appName).append("/")
                                .append("file");
                        File path = new File(stringBuffer.toString());
                        if (!path.exists()) {
                            path.mkdirs();
                        }
                        closeLoadDialog();
                        playVideo(response.getPath(), adapterPosition, type, dynamicId);
                    }

                });


    }


    //停止播放
    private void stopPlay() {
        // Releases the player and clears the adapter's playing state; it is called on refresh,
        // before each play, on stop and in onPause, and does nothing when no player exists.
        try {
            if (mMediaPlayer == null) {
                return;
            }
            mMediaPlayer.reset();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            adapter.setStopPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen stops and releases audio, so playback does not continue in the
        // background.
        super.onPause();
        // 停止音乐播放
        stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onPause the player is normally already null; this releases one that still exists,
        // stopping it first if it is playing.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } else {
                mMediaPlayer.release();
            }
        }
    }
}
