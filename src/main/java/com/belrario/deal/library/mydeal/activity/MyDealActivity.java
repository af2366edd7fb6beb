/*
 * Shows the signed-in worker's deal records as a paged list with pull-to-refresh, load-more, a
 * sort panel and a filter dialog. onCreate runs initView, which builds the views, adapter and
 * panels, then initData, which sets the worker id and request defaults, then load. With isTast and
 * isList still false, load fetches drafts first and then chains into loadData for page 1. The
 * shared requestParams and pageNum drive every list request: the sort panel writes the sort field,
 * the filter dialog replaces the whole object, and refresh resets the page to 1. Tapping a row
 * opens a web or native detail screen chosen by the record's type and status, and the delete
 * action asks for confirmation, sends a delete request, then refreshes.
 */
package com.belrario.deal.library.mydeal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.MinAppConfig;
import com.belrario.constant.Config;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.activity.WebViewActivity;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.base.widget.DealListFilterDialog;
import com.belrario.deal.library.base.widget.MyDealDialog;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;
import com.belrario.deal.library.mydeal.adapter.BaseDictAdapter;
import com.belrario.deal.library.mydeal.adapter.NewDealListAdapter;
import com.belrario.deal.library.mydeal.api.DealApi;
import com.belrario.deal.library.mydeal.entity.BaseDictEntity;
import com.belrario.deal.library.mydeal.entity.DealData;
import com.belrario.deal.library.mydeal.entity.DealInfo;
import com.belrario.deal.library.mydeal.entity.DealLisRequest;
import com.belrario.deal.library.mydeal.entity.ResponseDealPage;
import com.belrario.deal.library.transactionReport.activity.AddTransactionReport;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.ViewAnimtionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的成交列表
 */
public class MyDealActivity extends BaseFragmentActivity implements BaseDictAdapter.ItemClickListener, View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {

    private LinearLayout content;
    /**
     * ListScrollListener asks for the next page only while this is false; initData sets it to true
     * once the worker id is known.
     */
    protected boolean isLoading = false;
    private LinearLayoutManager mLayoutManager;
    /**
     * Used by both the recycler view and the fade-in scroll listener to read the visible item
     * range.
     */
    private LinearLayoutManager layoutManager;
    private CustomRefreshLayout swipeRefreshWidget;
    private ImageView titleBack,titleMore;
    private ImageView closeView;
    private TextView title,titleRight;
    private ImageView titleSearch;
    private RecyclerViewFinal recyclerView;
    private LayoutInflater inflater;
    private ListView lvSort;
    private NewDealListAdapter adapter;

    /**
     * Upper page bound that ListScrollListener compares pageNum against before paging.
     */
    private int totalPage;
    /**
     * Together with lastPosition, holds the visible range from the last downward scroll;
     * lastPosition 0 means no range has been recorded yet.
     */
    private int firstPosition;
    private int lastPosition;
    private LinearLayout noDataLayout,layoutSearch;
    private PopupWindow popupWindow,searchWindow;
    private RelativeLayout noDataView;

    private RelativeLayout tipsLayout;

    /**
     * Read from user preferences in initData, put into requestParams, and appended to the web
     * detail URLs.
     */
    private String workerId;
    int contentViewx, sortClickPosition = -1;
    /**
     * Drafts from loadDraftList, each marked with type "1"; on every refresh loadData puts them at
     * the head of the first page.
     */
    private List<DealInfo> draftList;

    private RelativeLayout layoutDistrict;
    private ImageView imgDistrict;
    private TextView tvDistrict,tvPrice;
    private ViewFlipper viewFlipper;
    private View districtView,priceView;
    private ListView districtListView,priceListView;
    /**
     * Adapter for the filter list panel; it starts with an empty list.
     */
    BaseDictAdapter adapterPriceView;
    /**
     * True while the ViewFlipper panel is open. showSearch checks it so the dim layer is not faded
     * in again, and the fade-out end checks it so the dim colour is not cleared under a panel that
     * has just reopened.
     */
    boolean isSelectOpen = false;
    private ImageView priceArrow;

    /**
     * Query shared by every list request and sent as JSON by loadData. Sort items set sortType2 on
     * it, and the filter dialog callback replaces the object entirely.
     */
    private DealLisRequest requestParams = new DealLisRequest();
    private String sortIndex;
    private RelativeLayout layoutPrice;
    /**
     * Mark which header tab is active; setDictSearch uses them to decide which field a panel item
     * click updates.
     */
    private boolean isDistrictSelect,isPriceSelect;

    private List<DealInfo> mList = new ArrayList<DealInfo>();
    /**
     * Dim layer behind the dropdown panel; touches on it close the panel.
     */
    private View houseBg;
    public static final int TIME_START = 0x6e;
    public static final int TIME_END = 0x6f;
    private MyDealDialog mMyDialog;

    //判断是否为完美居列表
    private boolean isList = false;
    /**
     * Passed to load in onCreate; false sends the first load through loadDraftList.
     */
    private boolean isTast = false;

    /**
     * Created on the first tap of the filter tab and reused after that; onKeyDown also checks it
     * to close it on back.
     */
    private DealListFilterDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_deal_deallib);
        //透明状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        // The order matters: initView builds the adapter that the callbacks fill, and initData
        // must set workerId and the default sort before the first request is built.
        initView();
        initData();
        load(true, this.isTast);
    }

    private void initView() {
        content = (LinearLayout) findViewById(R.id.content);
        titleBack = (ImageView) findViewById(R.id.leftBtn);
        tipsLayout = (RelativeLayout) findViewById(R.id.tipsLayout);
        closeView = (ImageView) findViewById(R.id.closeView);
        closeView.setOnClickListener(this);

        title = (TextView) findViewById(R.id.topTitle);

        titleMore = (ImageView) findViewById(R.id.rightBtn);
        findViewById(R.id.topline).setVisibility(View.GONE);
        titleSearch = (ImageView)findViewById(R.id.toLeftrightBtn);
        titleRight= (TextView)findViewById(R.id.titleRight);
        layoutSearch=(LinearLayout)findViewById(R.id.layoutSearch);

        layoutDistrict=findViewById(R.id.layoutDistrict);
        tvDistrict=findViewById(R.id.tvDistrict);
        imgDistrict=findViewById(R.id.imgDistrict);
        layoutPrice=findViewById(R.id.layoutPrice);
        tvPrice=findViewById(R.id.tvPrice);
        priceArrow=findViewById(R.id.priceArrow);
        swipeRefreshWidget = (CustomRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        recyclerView = (RecyclerViewFinal) findViewById(R.id.recyclerView_mydeal);
        viewFlipper=(ViewFlipper)findViewById(R.id.viewFlipper);

        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        noDataView = (RelativeLayout) findViewById(R.id.noDataView);
        titleBack.setOnClickListener(this);
        titleMore.setOnClickListener(this);
        titleSearch.setOnClickListener(this);
        layoutDistrict.setOnClickListener(this);
        layoutPrice.setOnClickListener(this);
        titleSearch.setVisibility(View.GONE);
        titleMore.setVisibility(View.VISIBLE);
        //设置背景为默认的色值
        noDataView.setBackgroundColor(getResources().getColor(R.color.basic_page_bg));
        //设置为默认图标
        titleMore.setImageResource(R.mipmap.basic_more_icon);

        // This service name is the value of Context.LAYOUT_INFLATER_SERVICE; the inflater is
        // needed by initDistrictView and initPriceView below.
        inflater = (LayoutInflater) getSystemService("layout_inflater");

        title.setText("成交列表");
        tvDistrict.setText("排序");
        tvPrice.setText("筛选");
        // Needs recyclerView and swipeRefreshWidget, which are looked up above.
        setupView();
        houseBg = findViewById(R.id.house_bg);
        houseBg.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a panel is shown, a touch on the dim layer closes it and is consumed;
                // otherwise the touch passes through to the views below.
                if(viewFlipper!=null&&viewFlipper.isShown()){
                    clearnSearch();
                    return true;
                }
                return false;
            }
        });

        // Both panel views must be inflated before initViewFlay adds them: child 0 is the sort
        // list and child 1 is the filter list.
        initDistrictView();
        initPriceView();
        initViewFlay();
    }


    private void setupView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with no data; rows arrive through addItems from loadDraftList and
        // loadData.
        adapter = new NewDealListAdapter(this, null);
        adapter.setOnItemClickListener(new NewDealListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(DealInfo data, int flag) {
                // Flag 1 is a row tap, and the branches are tried in order. For example, a record
                // with cjlx "4" and jyzt 6 opens the redirect web page even if its type is "1".
                // Only after the two web cases come drafts (type "1"), then any other status-6
                // record, which goes to the native report screen with type "2". Everything else
                // opens the redirect page in WebViewActivity.
                if (flag == 1) {
                    if (data.getCjlx().equals("二手") && data.getJyzt() != null && data.getJyzt() == 6) {
                        String url = DealUrl.getDealHost(MyDealActivity.this) + "/jjscj/redirect/info?cjId=" + data.getId() + "&workerId=" + workerId;
                        Intent intent = new Intent(MyDealActivity.this, WebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }else if (data.getCjlx().equals("4") && data.getJyzt() != null && data.getJyzt() == 6) {
                        String url = DealUrl.getDealHost(MyDealActivity.this) + "/jjscj/redirect/info?cjId=" + data.getId() + "&workerId=" + workerId;
                        Intent intent = new Intent(MyDealActivity.this, WebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(data.getType()) && data.getType().equals("1")) {
                        Intent intent = new Intent(MyDealActivity.this, RentTransactionReportActivity.class);
                        // Id and cjj are passed as strings by concatenation, so a null value
                        // arrives as the text "null".
                        intent.putExtra("detailId", data.getId() + "");
                        intent.putExtra("cjj", data.getCjj() + "");
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    } else if (data.getJyzt() != null && data.getJyzt() == 6) {
                        Intent intent = new Intent(MyDealActivity.this, RentTransactionReportActivity.class);
                        intent.putExtra("detailId", data.getId() + "");
                        intent.putExtra("cjj", data.getCjj() + "");
                        intent.putExtra("type", "2");
                        startActivity(intent);
                    } else {
                        String url;
                        if (data.getJyzt() != null && data.getJyzt() == 6) {
                            url = DealUrl.getDealHost(MyDealActivity.this) + "/jjscj/app/esf/" + workerId + "/" + data.getId();
                        } else {
                            url = DealUrl.getDealHost(MyDealActivity.this) + "/jjscj/redirect/info?cjId=" + data.getId() + "&workerId=" + workerId;
                        }
                        Intent intent = new Intent(MyDealActivity.this, WebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                } else if (flag == 2) {//删除按钮点击,重新加载数据
                    mMyDialog = new MyDealDialog(MyDealActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            mMyDialog.dismiss();
                            showLoadDialog(MyDealActivity.this, "正在删除数据");
                            String url = DealUrl.getDealHost(MyDealActivity.this) + "/jjscj/app/deleteCjById?id=" + data.getId();
                            NetworkTask.getInstance().getApi(MyDealActivity.this, url, new FastJsonCallback(MyDealActivity.this, url, null) {
                                @Override
                                public void _onError(String e) {
                                    closeLoadDialog();
                                    ToastUtil.showToast(MyDealActivity.this, "删除失败！");

                                }

                                @Override
                                public void onResponse(HttpRes httpRes) {

                                    closeLoadDialog();
                                    // onRefresh resets the page and reloads through load, so
                                    // drafts are fetched again along with page 1.
                                    onRefresh();
                                }
                            });
                        }
                    }, R.style.MyDialogStyle, 202);
                    mMyDialog.show();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls trigger the fade-in; upward scrolls leave rows as they
                // are.
                if (dy > 0) {
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    //第一次进行的时候，保持静止
                    if (lastPosition == 0) {
                        firstPosition = firstVisiblePosition;
                        lastPosition = lastVisiblePosition;
                    }
                    //向下滚动了并且因为补数据 lastVisiblePosition已经增加了，但是lastPosition 还没有更改
                    if (lastPosition >= lastVisiblePosition) {
                        return;
                    }
                    // Each newly revealed position fades from 0 to full alpha, and rows further
                    // down get longer fades. Duration = (i - lastPosition - 1) * 150 * tempDy +
                    // 200 ms. With lastPosition 5, rows 6 to 8 and dy 60 (tempDy 1.0), that gives
                    // 200, 350 and 500 ms. With dy 250 (tempDy 0.3) it gives 200, 245 and 290 ms,
                    // so faster scrolls stagger less.
                    for (int i = lastPosition + 1; i <= lastVisiblePosition; i++) {
                        View view = layoutManager.findViewByPosition(i);//现有位置在上个控件下方
                        if (view != null) {
                            view.setAlpha(0.0f);
                            view.clearAnimation();
                            float tempDy = 0f;
                            if (dy < 50) {
                                tempDy = 1.5f;
                            } else if (50 <= dy && dy < 100) {
                                tempDy = 1.0f;
                            } else if (100 <= dy && dy < 150) {
                                tempDy = 0.7f;
                            } else if (150 <= dy && dy < 200) {
                                tempDy = 0.5f;
                            } else {
                                tempDy = 0.3f;
                            }
                            view.animate().setDuration(((int) ((i - lastPosition - 1) * 150 * tempDy)) + 200).alpha(1.0f).setInterpolator(new LinearInterpolator());
                        }

                    }
                    // Storing the new range means the next scroll only animates rows beyond it.
                    firstPosition = firstVisiblePosition;
                    lastPosition = lastVisiblePosition;
                }

            }
        });
        //加载更多(上拉)
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // loadData(false) advances pageNum before requesting the next page.
                loadData(false);
            }
        });
        //下拉刷新
        swipeRefreshWidget.setEnabled(true);
        swipeRefreshWidget.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses isList rather than isTast; with it false, a pull reloads drafts first, and
                // loadData(true) then resets the page to 1.
                load(true, isList);
            }

            @Override
            public void onPullDistance(int i) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });

        // Load-more starts on; loadData then turns it on or off from the size of each page.
        recyclerView.setHasLoadMore(true);
    }

    /**
     * 关闭筛选条件箭头
     */
    private void closeSelectArrow() {
        // Resets both tab arrows and text colours and clears both selection flags. It runs before
        // the sort panel opens and whenever clearnSearch closes a panel.
        priceArrow.setImageResource(R.mipmap.select_close);
        imgDistrict.setImageResource(R.mipmap.select_close);
        int color = getResources().getColor(R.color.tv_black);
        tvDistrict.setTextColor(color);
        tvPrice.setTextColor(color);
        isPriceSelect = false;
        isDistrictSelect=false;
    }

    /**
     * The dim layer is faded in only when no panel is open, so switching between panels does not
     * restart the fade. Alpha 136 of 255 gives a partly see-through black.
     */
    protected void showSearch() {
        if (!isSelectOpen) {
            houseBg.setBackgroundColor(Color.argb(136, 0, 0, 0));
            houseBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(0.0f, 1.0f, false));
        }
        viewFlipper.setVisibility(View.VISIBLE);

        isSelectOpen = true;

    }


    /**
     * Fades the dim layer out and clears its colour once the fade ends, unless a panel opened again.
     */
    private void fadeOutHouseBg() {
        Animation fadeOut = ViewAnimtionUtils.createAlphaAnimation(1.0f, 0.0f, false);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // isSelectOpen may have turned true again during the fade; clearing the colour
                // then would remove the dim behind the newly opened panel.
                if (!isSelectOpen) {
                    houseBg.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        houseBg.startAnimation(fadeOut);
    }

    /**
     * The flag is cleared right after the fade starts, so the fade-out end sees false and clears
     * the dim colour. closeSelectArrow then resets the tab appearance.
     */
    protected void clearnSearch() {
        viewFlipper.setVisibility(View.GONE);
        fadeOutHouseBg();
        isSelectOpen = false;
        closeSelectArrow();
    }

    /**
     * Child order follows the addView calls, and onClick depends on it when it shows child 0 for
     * sorting.
     */
    private void initViewFlay() {
        viewFlipper.addView(this.districtView);
        viewFlipper.addView(this.priceView);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                R.anim.ptr_slide_in_from_top));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                R.anim.ptr_slide_out_to_bottom));
    }


    /**
     * 排序
     */
    private void initDistrictView() {
        // The four sort options carry stateInt 1 to 4, which setDictSearch writes to sortType2 as
        // a string. initData's default "1" matches the first option, registration date descending.
        districtView = inflater.inflate(R.layout.view_deal_0_filtrate_deallib, null);
        districtListView = (ListView) districtView.findViewById(R.id.listview);

        List<BaseDictEntity> data = new ArrayList<>();
        BaseDictEntity et = new BaseDictEntity("按登记日期降序", 1, null, 1);
        data.add(et);

        et = new BaseDictEntity("按登记日期升序", 2, null, 1);
        data.add(et);

        et = new BaseDictEntity("按成交日期降序", 3, null, 1);
        data.add(et);

        et = new BaseDictEntity("按成交日期升序", 4, null, 1);
        data.add(et);

        BaseDictAdapter adapterDistrict = new BaseDictAdapter(this,data);
        adapterDistrict.setItemClickListener(this);
        districtListView.setAdapter(adapterDistrict);
    }

    /**
     * 筛选
     */
    private void initPriceView() {
        priceView = inflater.inflate(R.layout.view_deal_1_filtrate_deallib, null);
        priceListView = (ListView) priceView.findViewById(R.id.listview);
        List<BaseDictEntity> data = new ArrayList<>();

        adapterPriceView = new BaseDictAdapter(this,data);
        adapterPriceView.setItemClickListener(this);
        priceListView.setAdapter(adapterPriceView);

    }



    /**
     * Both panel adapters share this callback, so isDistrictSelect and isPriceSelect decide what
     * the picked entity means.
     */
    @Override
    public void onItemClick(BaseDictEntity entity, View view) {
        setDictSearch(entity);

    }

    /**
     * 设置字典对应的搜索
     * @param entity
     */
    private void setDictSearch(BaseDictEntity entity) {
        // Sort branch: stores the chosen order, shows the loading dialog and reloads from page 1.
        if(isDistrictSelect){
            tvDistrict.setText(entity.getName());
            requestParams.setSortType2(entity.getStateInt() + "");
            isDistrictSelect = false;
            imgDistrict.setImageResource(R.mipmap.select_close);
            showLoadDialog(MyDealActivity.this, getString(R.string.loading));
            loadData(true);
        }else if(isPriceSelect){
            tvPrice.setText(entity.getName());
            isPriceSelect = false;
            priceArrow.setImageResource(R.mipmap.select_close);
           // Key "-1" clears the task filter by setting it to null; any other key is used as the
           // filter. getKey must not return null because equalsIgnoreCase is called on it.
           if (entity.getKey().equalsIgnoreCase("-1")){
               this.requestParams.setTaskKey((String)null);
           }else {
                this.requestParams.setTaskKey(entity.getKey());
           }
            showLoadDialog(MyDealActivity.this, getString(R.string.loading));
        }
        // These closing steps run after either branch, and after neither if no tab flag is set.
        viewFlipper.setVisibility(View.GONE);
        fadeOutHouseBg();
        isSelectOpen = false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered with this activity by view id.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.closeView) {
            tipsLayout.setVisibility(View.GONE);
        } else if (id == R.id.rightBtn) {
            CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getMyDealListShortCut(), new MyShortcutListener());
        } else if (id == R.id.layoutDistrict) {//选择排序
            // The sort tab toggles. The first tap closes any open filter dialog, resets the tabs,
            // opens the panel on child 0 and highlights the tab; a second tap closes it through
            // clearnSearch.
            if(!isDistrictSelect){
                if(pDialog!=null){
                    pDialog.dismiss();
                }
                closeSelectArrow();
                showSearch();
                viewFlipper.setDisplayedChild(0);
                imgDistrict.setImageResource(R.mipmap.drop_down_selected_icon);
                tvDistrict.setTextColor(Color.parseColor("#E03236"));
                isDistrictSelect = true;
                isPriceSelect=false;
            }else{
                clearnSearch();
            }
        } else if (id == R.id.layoutPrice) {//选择筛选
            //筛选弹框
            if(pDialog==null){
                pDialog = new DealListFilterDialog();
            }


            // The filter dialog opens only when not already visible, and the sort panel is closed
            // first.
            if(!pDialog.isVisible()){
                clearnSearch();
                pDialog.setmOnFilterCallback(new DealListFilterDialog.OnFilterCallback() {
                    @Override
                    public void onCallback(DealLisRequest callbacRequset) {
                        // The dialog hands back a whole request that replaces requestParams. If it
                        // is null, a fresh request is built with the current page, a page size of
                        // 10 and the worker id, but with no sort field. loadData(true) then resets
                        // the page to 1.
                        requestParams = callbacRequset;

                        priceArrow.setImageResource(R.mipmap.drop_down_unselected_icon);
                        int unSelectColor = getResources().getColor(R.color.tv_black);
                        tvPrice.setTextColor(unSelectColor);
                        isDistrictSelect=isPriceSelect = false;
                        if(requestParams == null){
                            requestParams = new DealLisRequest();
                            requestParams.setCurrPage(pageNum);
                            requestParams.setPageSize(10);
                            requestParams.setWorkerId(workerId);
                        }
                        showLoadDialog(MyDealActivity.this, "加载中...");
                        loadData(true);
                    }
                });
                // The dialog is given the current query, so it starts from the filters and sort
                // already applied.
                pDialog.setRequestParams(requestParams);
                pDialog.show(getSupportFragmentManager(),"pDialog");

                priceArrow.setImageResource(R.mipmap.drop_down_selected_icon);
                tvPrice.setTextColor(Color.parseColor("#E03236"));
                isPriceSelect = true;
                isDistrictSelect=false;
            }
        } else if (id == R.id.toLeftrightBtn) {
            // The search icon closes searchWindow if it is showing; otherwise it opens the search
            // screen with a custom transition.
            if (searchWindow != null && searchWindow.isShowing()) {
                searchWindow.dismiss();
            } else {
                Intent intent = new Intent(MyDealActivity.this, SeachDealActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
            }
        } else if (id == R.id.add_cjbg_esf) {
            // The three add-report handlers each dismiss popupWindow first if it is showing, then
            // act.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            ToastUtil.showSingletonToast("正在维护中，15号恢复");
        } else if (id == R.id.add_cjbg_xf) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            Intent intent = new Intent(MyDealActivity.this, AddTransactionReport.class);
            startActivity(intent);
        } else if (id == R.id.add_cjbg_rent) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            Intent rent = new Intent(MyDealActivity.this, RentTransactionReportActivity.class);
            startActivity(rent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press acts: it closes the filter dialog through outputDialog if that
        // is visible, otherwise it finishes the screen. Back key events return true; other keys
        // go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if(pDialog!=null&&pDialog.isVisible()){
                pDialog.outputDialog();
            }else{
                finish();
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * flag true loads the deal list directly; false fetches drafts first, which then chains into
     * loadData. isRefresh is unboxed, so it must not be null.
     */
    private void load(Boolean isRefresh, boolean flag) {
        if (flag) {
            loadData(isRefresh);
        } else {
            loadDraftList();
        }
    }

    /**
     *草稿列表
     */
    private void loadDraftList() {
        String url = DealUrl.getDealHost(this) + "/jjscj/app/getDraftLists";
        Map<String, Object> params = new HashMap<String, Object>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new StringCallback(this,url, params) {
            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToast("草稿加载失败");
                //草稿加载失败继续加载成交列表
                loadData(true);
            }

            @Override
            public void onResponse(String response) {
                String result = new String(response);
                ResponseDealPage responseDealPage = DealApi.getResponsePage(MyDealActivity.this, result);
                if (responseDealPage.isSuccess()) {
                    // On a failed response, draftList keeps its earlier value, and loadData still
                    // prepends that value on refresh.
                    draftList = JSON.parseArray(responseDealPage.getData(), DealInfo.class);
                    if (draftList == null || draftList.size() == 0) {
                        loadData(true);
                        return;
                    }
                    //区分不同类型，草稿
                    for (DealInfo dealInfo : draftList) {
                        dealInfo.setType("1");
                    }
                    //直接添加进去，有先后，但是不排序，放在列表最前面
                    adapter.addItems(draftList, true);
                } else {
                    ToastUtil.showSingletonToast("草稿加载失败");
                }
                //加载成交列表
                loadData(true);
            }
        });

    }

    /**
     * 1-based page counter shared by loadData, the filter dialog callback and ListScrollListener.
     * It is reset to 1 on refresh and incremented before each load-more request.
     */
    private int pageNum = 1;

    //加载出成交列表
    private void loadData(Boolean isRefresh) {
        // Refresh goes back to page 1, while load-more moves pageNum forward before the request is
        // sent.
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        String url = DealUrl.getDealHost(this) + "/jjscj/app/queryCjMainInfos";
        Map<String, Object> params = new HashMap<String, Object>();

        requestParams.setCurrPage(pageNum);
        requestParams.setPageSize(10);
        // The whole query is serialised with fastjson into one "data" parameter.
        params.put("data", JSON.toJSONString(requestParams));
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new StringCallback(this,url, params) {
            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("加载失败");
                if (swipeRefreshWidget != null) {
                    swipeRefreshWidget.setRefreshing(false);
                    // After a failed request, load-more stays off until a later successful page
                    // turns it back on.
                    recyclerView.setHasLoadMore(false);
                }
                if (adapter.getItemCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response) {

                swipeRefreshWidget.setEnabled(true);
                swipeRefreshWidget.setRefreshing(false);
                String result = new String(response);
                ResponseDealPage responseDealPage = DealApi.getResponsePage(MyDealActivity.this, result);
                if (responseDealPage.isSuccess()) {
                    swipeRefreshWidget.setEnabled(true);
                    DealData dealData = JSON.parseObject(responseDealPage.getData(), DealData.class);
                    List<DealInfo> dealInfoList = dealData.getList();
                    // A full page of 10 means more may follow, so load-more is enabled; a page of
                    // 7, or none, marks the last page.
                    if (dealInfoList != null && dealInfoList.size() >= 10) {
                        recyclerView.setHasLoadMore(true);
                    } else {
                        recyclerView.setHasLoadMore(false);
                    }
                    //判断是否为刷新，是刷新列表，那么草稿列表也加进去，草稿放在最前面
                    if (isRefresh && draftList != null) {
                        if (dealInfoList == null) {
                            dealInfoList = new ArrayList<>();
                        }
                        dealInfoList.addAll(0, draftList);
                    }
                    // isRefresh tells the adapter whether this page starts a fresh list or follows
                    // the rows already shown.
                    adapter.addItems(dealInfoList, isRefresh);
                } else {
                    ToastUtil.showSingletonToast(responseDealPage.getErrorMsg());
                    recyclerView.setHasLoadMore(false);
                }
                //关闭进度条
                closeLoadDialog();
                // The empty-state layout depends only on the adapter's row count, whether the
                // request succeeded or not.
                if (adapter.getItemCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * If the worker id is empty, it shows a toast and returns early. requestParams then has no
     * worker id or default sort, and isLoading stays false; onCreate still calls load afterwards.
     */
    private void initData() {
        workerId = UserPreferenceUtils.getInstance(getApplicationContext()).getWorkerId();
        if (TextUtils.isEmpty(workerId)) {
            ToastUtil.showSingletonToast(this, "用户信息获取失败，请重新登录！");
            return;
        }
        requestParams.setCurrPage(pageNum);
        requestParams.setPageSize(10);
        requestParams.setWorkerId(workerId);
        requestParams.setSortType2("1");
        isLoading = true;
    }

    /**
     * Handles the shortcut popup opened from the title's more button. Index 2 opens the new-report
     * screen, 3 opens the mini app screen, and 4 opens deal search; any other index does nothing.
     */
    class MyShortcutListener implements ShortcutListener {
        @Override
        public void onShortcutCkick(int i, CommPopWindowBean commPopWindowBean) {
            if (i == 2) {
                startActivity(new Intent(MyDealActivity.this, AddTransactionReport.class));
            } else if (i == 3) {
                try {
                    // The target activity is looked up by name at runtime. If it is absent, the
                    // exception is printed and nothing opens.
                    Class localClass = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                    Intent intent = new Intent(MyDealActivity.this,localClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.putExtra("minAppKey",MinAppConfig.getMinAppIdSHXZPT(MyDealActivity.this));
                    intent.putExtra("minAppIcon","");
                    intent.putExtra("minAppName","售后协作平台");
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (i == 4) {
                Intent seachIntent = new Intent(MyDealActivity.this, SeachDealActivity.class);
                startActivity(seachIntent);
                overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
            }
        }
    }

    /**
     * Called from the refresh interface and after a successful delete. It resets the page and
     * reloads, using the drafts path while isList is false.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        load(true, isList);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Scroll listener built on a SwipeRefreshLayout, with extra paging logic.
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        public ListScrollListener(SwipeRefreshLayout refreshLayout) {
            super(refreshLayout);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //获取最后一个显示条目的position
            int visibleItemCount = mLayoutManager.getChildCount();
            int allItemCount = mLayoutManager.getItemCount();
            int firstCompletelyVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            if (!isLoading) {
                // Pages when the rows from the first visible one reach the end of the list and
                // pageNum is below totalPage. For example, first visible 7 with 3 visible rows and
                // 10 items gives 10 >= 10, which triggers a request.
                if (firstCompletelyVisibleItemPosition + visibleItemCount >= allItemCount && pageNum < totalPage) {
                    //加载更多
                    pageNum++;
                    requestParams.setCurrPage(pageNum);
                    loadData(true);
                }
            }
        }
    }

    /**
     * Only forwards list item clicks to DSAgent.onAdapterClickView.
     */
    class SortItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            DSAgent.onAdapterClickView(adapterView,view,position);
        }
    }

}
