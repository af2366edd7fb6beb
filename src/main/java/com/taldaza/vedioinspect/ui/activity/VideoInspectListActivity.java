/*
 * Shows a paged list of shops and their cameras for video patrol, filtered by city or district, by
 * a chosen employee or by a chosen shop, and opens a camera in one of two player screens depending
 * on a saved mode. onCreate reads optional department and city extras, then initView builds the
 * city selection, wires the views and triggers the first loadData. Pull-to-refresh, load-more and
 * picker results all funnel into getSearchCamera, which shares pageNo, isSearch, searchType and
 * the city and county selection. Item taps either toggle a camera's follow flag through two remote
 * calls or go through loadData2, which checks the current patrol before starting the player with
 * the last known location.
 */
package com.taldaza.vedioinspect.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseLocationFragmentActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.taldaza.vedioinspect.Api;
import com.taldaza.vedioinspect.bean.CameraAttentionBean;
import com.taldaza.vedioinspect.bean.CurrShopInfoEntity;
import com.taldaza.vedioinspect.bean.DeviceBean;
import com.taldaza.vedioinspect.bean.EmpBean;
import com.belrario.oa.entity.SelectCity;
import com.taldaza.vedioinspect.bean.ShopBean;
import com.taldaza.vedioinspect.bean.ShopDataBean;
import com.taldaza.vedioinspect.ui.adapter.VideoListAdapter;
import com.taldaza.videoinspect.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routed screen that also receives location callbacks from its base class and item clicks from
 * VideoListAdapter; the "is_mode" preference it writes is read again here on every camera tap, so
 * the mode survives leaving the screen.
 */
@Route(path = "/vedioinspect/VideoInspectListActivity")
public class VideoInspectListActivity extends BaseLocationFragmentActivity implements View.OnClickListener, VideoListAdapter.OnItemClickListener {

    /**
     * Pull-to-refresh container; its refreshing flag is checked before each request so a running
     * refresh animation is not restarted.
     */
    private CustomRefreshLayout mCustomRefreshLayout;
    protected LinearLayoutManager layoutManager;
    /**
     * First visible item index recorded at the end of the last downward scroll that revealed new
     * rows; kept alongside lastPosition.
     */
    private int firstPosition;
    /**
     * Last visible item index already animated; zero means nothing is recorded yet, so the first
     * downward scroll only records the range instead of fading rows in.
     */
    private int lastPosition;
    /**
     * Employee picked in the search screen; reused by loadData when searchType is 2 so refresh and
     * paging keep that filter.
     */
    private EmpBean empBean;
    /**
     * Shop picked in the search screen; reused by loadData when searchType is 1, and may still be
     * null there, in which case getSearchCamera falls back to deptNumberStr.
     */
    private ShopBean shopBean;

    /**
     * Request codes for the city picker and the search screen; they must differ so
     * onActivityResult can tell which screen returned.
     */
    public final int REQUESTCODE = 0x3e9;
    public final int REQUESTCODEKEYWORD = 0x3ea;

    private RecyclerViewFinal mRecyclerView;

    private ImageView mLeftBtn;
    private TextView mTopTitle,mTvCity,mTvSearch,mTvNoData;
    private TextView mRightTextView;

    private VideoListAdapter adapter;

    /**
     * Page index sent as currPage; reset to 1 on a refresh, incremented for load-more, and rolled
     * back when a load-more request fails.
     */
    private int pageNo = 1;
    /**
     * Coordinates from the last successful location fix; they stay 0.0 until onReceiveSuccess runs
     * and are passed to the player as latitudeStr and longitudeStr.
     */
    private double latitude, longitude;
    /**
     * Address text of the last location fix, forwarded to VideoPlayerActivity; null if no fix has
     * arrived yet.
     */
    private String locationStr;
    /**
     * True once any filter (department extra, city pick or search pick) has been applied; while
     * false, loadData does an unfiltered search.
     */
    private boolean isSearch = false;
    private int searchType = 0;//1 按门店 2 按员工
    /**
     * Selects getNearbyCamera in loadData when no search filter is active; it starts false and
     * nothing in this class sets it.
     */
    private boolean isLocation = false;
    /**
     * Guards the one-time department search so the department extras turn into a shop filter only
     * on the first loadData.
     */
    private boolean isFirst = false;
    /**
     * City used for every search request and handed to the picker screens; filled from extras or
     * from NewCityUtils in initView, then replaced by the city picker result.
     */
    private SelectCity mSelectCity;
    /**
     * Department name and number from the launching intent; when both are set, the screen opens
     * filtered to that department and forces patrol mode.
     */
    private String deptNameStr;
    private String deptNumberStr;
    /**
     * City name and code from the launching intent; if either is empty, both are overwritten from
     * NewCityUtils in initView.
     */
    private String cityNameStr;
    private String cityCodeStr;

    /**
     * Reads the launch extras before initView because initView uses them to build the city
     * selection, the mode label and the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.taldaza.videoinspect.R.layout.activity_video_inspect_list);

        deptNameStr = getIntent().getStringExtra("deptName");
        deptNumberStr = getIntent().getStringExtra("deptNumber");
        cityNameStr = getIntent().getStringExtra("cityName");
        cityCodeStr = getIntent().getStringExtra("cityCode");

        initView();
        // Sets a light status bar with dark text; runs after initView, so the first request has
        // already been sent.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).statusBarColor(R.color.white).fitsSystemWindows(true).init();

        // Shows the "locating" progress dialog; it is closed by whichever comes first of a
        // location callback or a search response, as each calls closeLoadDialog.
        showLoadDialog(this,"定位中");
    }


    /**
     * District chosen in the city picker; null until the picker returns, and a code of "-1" means
     * no district, so only the city name is used.
     */
    private City mSelectCounty;

    /**
     * Builds the city selection, binds views and listeners, sets up the list with its fade-in
     * scroll animation, and ends by requesting the first page.
     */
    private void initView() {
        // Both city extras must be non-empty to be used; otherwise the saved city from
        // NewCityUtils is used and copied back into the string fields so later checks see a city.
        if (!TextUtils.isEmpty(cityNameStr) && !TextUtils.isEmpty(cityCodeStr)) {
            mSelectCity = new SelectCity();
            mSelectCity.setName("" + cityNameStr);
            mSelectCity.setCode("" + cityCodeStr);
        } else {
            mSelectCity = new SelectCity();
            mSelectCity.setName(NewCityUtils.getInstance().getCityName(this));
            mSelectCity.setCode(NewCityUtils.getInstance().cityCode(this));
            cityNameStr = mSelectCity.getName();
            cityCodeStr = mSelectCity.getCode();
        }
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        // A department launch always writes mode 0, so the label reads patrol mode; otherwise the
        // label follows the saved value, where 1 shows video mode and anything else patrol mode.
        if (!TextUtils.isEmpty(deptNameStr) && !TextUtils.isEmpty(deptNumberStr)) {
            AppPrefs.get(this).putInt("is_mode", 0);
            mRightTextView.setText("巡店模式");
        } else {
            if (AppPrefs.get(this).getInt("is_mode", 0) == 1) {
                mRightTextView.setText("视频模式");
            } else {
                mRightTextView.setText("巡店模式");
            }
        }
        mRightTextView.setTextColor(Color.parseColor("#E03236"));
        mRightTextView.setOnClickListener(this);

        mTvCity = findViewById(R.id.tv_city);
        mTvSearch = findViewById(R.id.tv_search);
        mCustomRefreshLayout = findViewById(R.id.srf_list);
        mRecyclerView = findViewById(R.id.listview);
        mTvNoData = findViewById(R.id.tv_no_data);
        // Always true at this point, since the branch above fills both strings when the extras are
        // missing, unless NewCityUtils returns empty values.
        if (!TextUtils.isEmpty(cityNameStr) && !TextUtils.isEmpty(cityCodeStr)) {
            mTvCity.setText(cityNameStr);
        }
        mTopTitle.setText("视频巡店");

        mLeftBtn.setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);

        // setHasFixedSize is safe here only because the list size changes, not the RecyclerView's
        // own size, when pages load.
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // setAdapter creates the adapter on first use, so this call is where it is built.
        mRecyclerView.setAdapter(setAdapter());

        //滑动加载item动画
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (positive dy) animate rows; scrolling back up leaves the
                // recorded range as it is.
                if (dy > 0) {
                    int visibleLastPosition = layoutManager.findFirstVisibleItemPosition();
                    int visibleChildPosition = layoutManager.findLastVisibleItemPosition();
                    // On the first downward scroll the current visible range is only recorded, so
                    // rows already on screen are not faded in.
                    if (lastPosition == 0) {
                        firstPosition = visibleLastPosition;
                        lastPosition = visibleChildPosition;
                    }
                    //有新增数据
                    if (lastPosition < visibleChildPosition) {
                        // Number of rows newly revealed below the last animated one, e.g. last 5
                        // and now visible to 8 gives 3.
                        int newChild = visibleChildPosition - lastPosition;
                        //总数量
                        int allChild = setAdapter().getItemCount();
                        int oldChild = allChild - newChild;
                        // Walks only the newly revealed positions; findViewByPosition can return
                        // null for a row not laid out yet, which is skipped.
                        for (int i = lastPosition + 1; i <= visibleChildPosition; i++) {
                            View viewByPosition = layoutManager.findViewByPosition(i);
                            if (viewByPosition != null) {
                                //alpha:完成动画时的透明度，值为0~1，代表从完全透明到完全不透明
                                //Interpolator控制动画的变化速率
                                // LinearInterpolator表示动画匀速进行

                                viewByPosition.setAlpha(0f);
                                // Clearing any running animation before starting a new one keeps a
                                // fast scroll from leaving a row stuck half faded.
                                viewByPosition.clearAnimation();

                                // Faster scrolls get a smaller factor so staggered fades finish
                                // sooner: dy 30 gives 1.5, dy 120 gives 0.7, dy 250 or more gives
                                // 0.3.
                                float mSpeedFactor = 1f;
                                if (0 <= dy && dy < 50) {
                                    mSpeedFactor = 1.5f;
                                } else if (50 <= dy && dy < 100) {
                                    mSpeedFactor = 1.0f;
                                } else if (100 <= dy && dy < 150) {
                                    mSpeedFactor = 0.7f;
                                } else if (150 <= dy && dy < 200) {
                                    mSpeedFactor = 0.5f;
                                } else {
                                    mSpeedFactor = 0.3f;
                                }
                                // Duration grows with the row's offset past lastPosition. Example:
                                // lastPosition 5, visible to 8, dy 30 (factor 1.5): row 6 gets
                                // 0*150*1.5+200 = 200 ms, row 7 gets 425 ms, row 8 gets 650 ms.
                                viewByPosition.animate()
                                        .setDuration((int) (((i - lastPosition - 1) * 150)
                                                * mSpeedFactor) + 200)
                                        .alpha(1f)
                                        .setInterpolator(new LinearInterpolator());
                            }

                        }
                        // Records the new range so the same rows are not animated again on the
                        // next scroll event.
                        firstPosition = visibleLastPosition;
                        lastPosition = visibleChildPosition;
                    }
                }
            }
        });

        // A pull restarts from page 1 with whatever filter loadData selects.
        mCustomRefreshLayout.setEnabled(true);
        mCustomRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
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

        // Load-more asks for the next page through the same filter logic; getSearchCamera
        // increments pageNo for it.
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });
        // First request; at this point isSearch is false, so loadData either applies the
        // department filter or does an unfiltered search.
        loadData(true);
    }

    /**
     * Picks the request for the current filter state; isRefresh true restarts from page 1, false
     * fetches the next page.
     */
    private void loadData(boolean isRefresh) {
        // With a search active, searchType chooses which picked object goes into the request; any
        // other value, e.g. after only a city pick, sends neither.
        if (isSearch) {
            if (searchType == 2) {
                getSearchCamera(empBean, null, isRefresh);
            } else if (searchType == 1) {
                getSearchCamera(null, shopBean, isRefresh);
            } else {
                getSearchCamera(null, null, isRefresh);
            }
        } else if (isLocation) {
            getNearbyCamera();
        }
        // Before the first department search, department extras turn into a shop filter; isFirst
        // then stays true so this block never runs again.
        if (!isFirst) {
            // The department number is sent as shopNumber and the name as keyword by
            // getSearchCamera because no shop is passed; searchType 1 makes later reloads take the
            // shop branch above.
            if (!TextUtils.isEmpty(deptNameStr) && !TextUtils.isEmpty(deptNumberStr)) {
                searchType = 1;
                mTvSearch.setText("" + deptNameStr);
                getSearchCamera(null, null, true);
                isSearch = true;
                isFirst = true;
            } else {
                // Unfiltered search when no filter has been applied yet; a refresh here with
                // isSearch already true was handled by the first block.
                if (!isSearch) {
                    getSearchCamera(null, null, isRefresh);
                }
            }
        } else {
            // Same unfiltered fallback after the first load; skipped while a filter is active so
            // the filtered request above is the only one.
            if (!isSearch) {
                getSearchCamera(null, null, isRefresh);
            }
        }
    }

    /**
     * Returns the single list adapter, creating it on first call; the scroll listener calls this
     * on each animated scroll, so the null check keeps it from being rebuilt.
     */
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (null == adapter) {
            adapter = new VideoListAdapter(this);
        }
        // The click listener is set on every call, which is harmless because it is always this
        // activity.
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    /**
     * Location failure closes the progress dialog and shows a toast; the list still loads, but the
     * player gets no coordinates.
     */
    @Override
    public void onReceiveFailure() {
        closeLoadDialog();
        ToastUtil.showSingletonToast("定位失败");
    }

    /**
     * Stores the fix for later player launches; it does not reload the list.
     */
    @Override
    public void onReceiveSuccess(BDLocation bdLocation) {
        super.onReceiveSuccess(bdLocation);
        closeLoadDialog();
        locationStr = bdLocation.getAddrStr();
        latitude = bdLocation.getLatitude();
        longitude = bdLocation.getLongitude();
    }

    /**
     * Handles the title-bar buttons, the city label and the search label; DSAgent records the
     * click first for every case.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.rightTextView) {

            //show dialog
            BaseDialogFragment vDialog = new BaseDialogFragment.Builder(this)
                    .setLayoutRes(R.layout.dialog_switch_mode, (view, dialogFragment) -> {
                        // The dialog offers two mode choices and a cancel; each choice saves
                        // "is_mode" and updates the label before dismissing.
                        TextView tv_title = view.findViewById(R.id.tv_title);
                        TextView tv_content = view.findViewById(R.id.tv_content);
                        TextView tv_cruise_shop_mode = view.findViewById(R.id.tv_cruise_shop_mode);
                        TextView tv_video_mode = view.findViewById(R.id.tv_video_mode);
                        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                        TextViewUtils.setBoldText(tv_title);
                        // The content explains that patrol mode is for patrols that need a report
                        // and that switching shops restarts the timer, with that part shown in
                        // red.
                        tv_content.setText(Html.fromHtml("【巡店模式】适用于您在巡店，并要填写巡店报告的场景，<font color='#E03236'>切换门店将重新计时；</font>"));
                        tv_cruise_shop_mode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                // Mode 0 is patrol mode: a camera tap then goes through loadData2
                                // and VideoPlayerActivity.
                                AppPrefs.get(VideoInspectListActivity.this).putInt("is_mode", 0);
                                mRightTextView.setText("巡店模式");
                                dialogFragment.dismiss();
                            }
                        });
                        tv_video_mode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                // Mode 1 is video mode: a camera tap opens OldVideoPlayerActivity
                                // directly without checking the current patrol.
                                AppPrefs.get(VideoInspectListActivity.this).putInt("is_mode", 1);
                                mRightTextView.setText("视频模式");
                                dialogFragment.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                dialogFragment.dismiss();
                            }
                        });
                    })
                    .setCanceledOnTouchOutside(true)
                    .setCanceledonKeyBack(true)
                    .create();
            // The dialog can be closed by a tap outside or the back key as well as the cancel
            // button.
            vDialog.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.tv_city) {
            // Passes the current city and district so the picker starts from them; the result
            // comes back under REQUESTCODE.
            Intent i1 = new Intent(VideoInspectListActivity.this, VideoInspectCitySelectActivity.class);
            i1.putExtra("selectCity", mSelectCity);
            i1.putExtra("selectCounty", mSelectCounty);
            startActivityForResult(i1, REQUESTCODE);
            overridePendingTransition(R.anim.shade_exit, R.anim.shade_enter);
        } else if (id == R.id.tv_search) {
            // The search screen receives the same city and district, and returns either an
            // employee or a shop under REQUESTCODEKEYWORD.
            Intent i2 = new Intent(VideoInspectListActivity.this, VideoSearchActivity.class);
            i2.putExtra("selectCity", mSelectCity);
            i2.putExtra("selectCounty", mSelectCounty);
            startActivityForResult(i2, REQUESTCODEKEYWORD);
            overridePendingTransition(R.anim.shade_exit, R.anim.shade_enter);
        }
    }

    /**
     * Applies a city or search selection and reloads page 1 right away; a cancelled picker (any
     * result other than RESULT_OK) changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE) {
                //城区
                mSelectCity = data.getParcelableExtra("selectCity");
                // The district comes back as a Serializable City while the city is a Parcelable;
                // either may be absent, and a null county means no district filter.
                mSelectCounty = (City) data.getSerializableExtra("selectCounty");
                // A district code of "-1" means the whole city was chosen, so the city name is
                // shown instead of the district name.
                if (mSelectCounty != null && !mSelectCounty.getCode().equalsIgnoreCase("-1")) {
                    mTvCity.setText(mSelectCounty.getName());
                } else {
                    mTvCity.setText(mSelectCity.getName());
                }
                // The city pick keeps the current searchType, so an earlier employee or shop
                // filter still applies on later reloads, while this request sends neither.
                getSearchCamera(null, null, true);
                isSearch = true;
            }
            if (requestCode == REQUESTCODEKEYWORD) {
                if (data != null) {
                    // type 2 means an employee was picked and type 1 a shop; any other value
                    // leaves the filter unchanged.
                    if (data.getIntExtra("type", 0) == 2) {
                        searchType = 2;
                        empBean = data.getParcelableExtra("emp");
                        mTvSearch.setText("" + empBean.getEmpName());
                        getSearchCamera(empBean, null, true);
                        isSearch = true;
                    } else if (data.getIntExtra("type", 0) == 1) {
                        searchType = 1;
                        shopBean = data.getParcelableExtra("shopBean");
                        mTvSearch.setText("" + shopBean.getDeptName());
                        getSearchCamera(null, shopBean, true);
                        isSearch = true;
                    }
                }
            }
        }
    }

    /**
     * groupPosition indexes the shop in the adapter list and position the camera within that
     * shop's device list.
     */
    @Override
    public void onItemClick(View v, int groupPosition, int position) {
        Intent intent;
        // "More" opens the full device list for the tapped shop by number and name.
        if (v.getId() == R.id.tv_more) {
            intent = new Intent(VideoInspectListActivity.this, ShopDeviceListActivity.class);
            intent.putExtra("shopNumber", adapter.getList().get(groupPosition).getShopNumber());
            intent.putExtra("shopName", adapter.getList().get(groupPosition).getShopName());
            startActivity(intent);
        } else if (v.getId() == R.id.img_focus) {
            DeviceBean bean = adapter.getList().get(groupPosition).getDevice().get(position);
            // A data value of 1 marks a followed camera, so tapping sends the cancel request; any
            // other value sends the follow request.
            if (bean.getDataValue() == 1) {
                cancelCameraAttention(bean.getShopNumber(), bean.getCameraId(), groupPosition, position);
            } else {
                addCameraAttention(bean.getShopNumber(), bean.getCameraId(), groupPosition, position);
            }
        } else if (v.getId() == R.id.layout_main) {
            // Video mode opens the older player straight away; patrol mode first checks the
            // current patrol in loadData2.
            if (AppPrefs.get(this).getInt("is_mode", 0) == 1) {
                intent = new Intent(VideoInspectListActivity.this, OldVideoPlayerActivity.class);
                intent.putExtra("bean", (Parcelable) adapter.getList().get(groupPosition).getDevice().get(position));
                startActivity(intent);
            } else {
                loadData2(groupPosition, position, adapter.getList().get(groupPosition).getShopNumber());
            }
        }
    }

    /**
     * Fetches the user's current patrol and decides whether to warn before opening
     * VideoPlayerActivity for the tapped camera; every launch path passes the camera, the shop
     * name, the shop's full device list and the last location.
     */
    private void loadData2(int groupPosition, int position, String shopNumber) {
        String mLoginUrl = HostManage.getBaseUrl(this) + "/aiShop/main/getCurrShopInfo";
        // The request body is empty; the server identifies the current patrol without parameters
        // from here.
        HashMap params = new HashMap();
        NetworkTask.getInstance().OkHttpNoteApi(mLoginUrl, params, new FastJsonCallback(this, mLoginUrl, params) {

            @Override
            public void onResponse(HttpRes response) {
                try {
                    // A failed response only shows the error; empty data or a response without a
                    // department number opens the player with no prompt.
                    if (response.isSuccess()) {
                        if (!TextUtil.isEmptyContent(response.getData())) {
                            CurrShopInfoEntity entity = JSON.parseObject(response.getData(), CurrShopInfoEntity.class);
                            if (entity != null && !TextUtils.isEmpty(entity.getDeptNumber())) {
                                // A current patrol in a different shop asks for confirmation,
                                // since starting here would void that patrol's report.
                                if (!entity.getDeptNumber().equals(shopNumber)) {
                                    BasicMyDialog dialog = new BasicMyDialog(VideoInspectListActivity.this);
                                    dialog.setCancelable(false);
                                    dialog.setEanbleBackKey(true);
                                    dialog.setMsg("是否开启新的巡店，原正在巡的巡店报告将作废?");
                                    dialog.setCancelText("取消");
                                    dialog.setOkText("确定");
                                    dialog.setOkTextColor(Color.parseColor("#E03236"));
                                    dialog.setCancelTextColor(Color.parseColor("#000000"));
                                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                        @Override
                                        public void onClick(int which, BasicMyDialog dialog) {
                                            // Only which equal to 1 starts the player; any other
                                            // value does nothing further here.
                                            if (which == 1) {
                                                Intent intent = new Intent(VideoInspectListActivity.this, VideoPlayerActivity.class);
                                                intent.putExtra("bean",
                                                        (Parcelable) adapter.getList().get(groupPosition).getDevice().get(position));
                                                intent.putExtra("branchName",
                                                        adapter.getList().get(groupPosition).getShopName());
                                                intent.putExtra("branchList",
                                                        (Serializable) adapter.getList().get(groupPosition).getDevice());
                                                intent.putExtra("locationStr", locationStr);
                                                intent.putExtra("latitudeStr", latitude);
                                                intent.putExtra("longitudeStr", longitude);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    // Same shop: a record type other than 2 still asks for
                                    // confirmation, while type 2 opens the player directly in the
                                    // branch below.
                                    if (entity.getDeptNumber().equals(shopNumber) && 2 != entity.getRecordType()) {
                                        BasicMyDialog dialog = new BasicMyDialog(VideoInspectListActivity.this);
                                        dialog.setCancelable(false);
                                        dialog.setEanbleBackKey(true);
                                        dialog.setMsg("是否开启新的巡店，原正在巡的巡店报告将作废?");
                                        dialog.setCancelText("取消");
                                        dialog.setOkText("确定");
                                        dialog.setOkTextColor(Color.parseColor("#E03236"));
                                        dialog.setCancelTextColor(Color.parseColor("#000000"));
                                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                            @Override
                                            public void onClick(int which, BasicMyDialog dialog) {
                                                if (which == 1) {
                                                    try {
                                                        Intent intent = new Intent(VideoInspectListActivity.this, VideoPlayerActivity.class);
                                                        intent.putExtra("bean",
                                                                (Parcelable) adapter.getList().get(groupPosition).getDevice().get(position));
                                                        intent.putExtra("branchName",
                                                                adapter.getList().get(groupPosition).getShopName());
                                                        intent.putExtra("branchList",
                                                                (Serializable) adapter.getList().get(groupPosition).getDevice());
                                                        intent.putExtra("locationStr", locationStr);
                                                        intent.putExtra("latitudeStr", latitude);
                                                        intent.putExtra("longitudeStr", longitude);
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                            }
                                        });
                                        dialog.show();
                                    } else {
                                        // Same shop with record type 2 continues without a prompt.
                                        Intent intent = new Intent(VideoInspectListActivity.this, VideoPlayerActivity.class);
                                        intent.putExtra("bean",
                                                (Parcelable) adapter.getList().get(groupPosition).getDevice().get(position));
                                        intent.putExtra("branchName",
                                                adapter.getList().get(groupPosition).getShopName());
                                        intent.putExtra("branchList",
                                                (Serializable) adapter.getList().get(groupPosition).getDevice());
                                        intent.putExtra("locationStr", locationStr);
                                        intent.putExtra("latitudeStr", latitude);
                                        intent.putExtra("longitudeStr", longitude);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                // No current patrol department in the data: opens the player
                                // directly.
                                Intent intent = new Intent(VideoInspectListActivity.this, VideoPlayerActivity.class);
                                intent.putExtra("bean",
                                        (Parcelable) adapter.getList().get(groupPosition).getDevice().get(position));
                                intent.putExtra("branchName",
                                        adapter.getList().get(groupPosition).getShopName());
                                intent.putExtra("branchList",
                                        (Serializable) adapter.getList().get(groupPosition).getDevice());
                                intent.putExtra("locationStr", locationStr);
                                intent.putExtra("latitudeStr", latitude);
                                intent.putExtra("longitudeStr", longitude);
                                startActivity(intent);
                            }
                        } else {
                            // Empty response data: opens the player directly.
                            Intent intent = new Intent(VideoInspectListActivity.this, VideoPlayerActivity.class);
                            intent.putExtra("bean",
                                    (Parcelable) adapter.getList().get(groupPosition).getDevice().get(position));
                            intent.putExtra("branchName",
                                    adapter.getList().get(groupPosition).getShopName());
                            intent.putExtra("branchList",
                                    (Serializable) adapter.getList().get(groupPosition).getDevice());
                            intent.putExtra("locationStr", locationStr);
                            intent.putExtra("latitudeStr", latitude);
                            intent.putExtra("longitudeStr", longitude);
                            startActivity(intent);
                        }
                    } else {
                        // Server reported failure; its message is shown and no screen opens.
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                } catch (Exception e) {
                    // Any exception while parsing or building the intent is printed and the tap is
                    // ignored.
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
            }
        });
    }

    /**
     * Requests cameras near the last fix; the result has no paging, so load-more is turned off
     * whatever the outcome.
     */
    private void getNearbyCamera() {
        // Starts the refresh spinner only if a pull has not already started it.
        if (!mCustomRefreshLayout.isRefreshing()) {
            mCustomRefreshLayout.setRefreshing(true);
        }
        // The request body is a JSON string under msgBody with the worker id and coordinates; 0.0
        // is sent if no fix has arrived.
        Map params = new HashMap<>();
        JSONObject obj = new JSONObject();
        obj.put("empNumber", UserPreferenceUtils.getInstance(this).getWorkerId());
        obj.put("lat", latitude);
        obj.put("lng", longitude);
        params.put("msgBody", JSON.toJSONString(obj));
        String url = Api.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50052", "1", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                mCustomRefreshLayout.setEnabled(true);
                mCustomRefreshLayout.setRefreshing(false);
                // Load-more is disabled before reading the result because this call returns a
                // single page.
                mRecyclerView.setHasLoadMore(false);
                mRecyclerView.setNoLoadMoreHideView(false);
                if (response.isSuccess()) {

                    List<ShopDataBean> notes = JJSMobileOAApi.getNoteList(response.getData(), ShopDataBean.class);

                    // The adapter gets the list with the refresh flag set, like a page-1 search;
                    // an empty result then shows the no-data label.
                    adapter.update(notes, true);
                    if (CommonUtils.isEmpty(notes)) {
                        mRecyclerView.setNoLoadMoreHideView(true);
                        mRecyclerView.setHasLoadMore(false);
                        mTvNoData.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoData.setVisibility(View.GONE);
                    }


                } else {
                    mRecyclerView.setNoLoadMoreHideView(true);
                    mRecyclerView.setHasLoadMore(false);
                    mTvNoData.setVisibility(View.VISIBLE);
                    if (response.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    } else if (response.getErrorCode() != null) {
                        ToastUtil.showSingletonToast(response.getErrorCode());
                    }
                }

                // Repeated after both branches so load-more stays off on success and on failure.
                mRecyclerView.setHasLoadMore(false);
            }

            // Network failure shows the no-data label and a retry toast; the null check guards
            // against the layout not being bound.
            @Override
            public void _onError(Throwable e) {
                mTvNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setNoLoadMoreHideView(true);
                mRecyclerView.setHasLoadMore(false);
                if (mCustomRefreshLayout != null) {
                    mCustomRefreshLayout.setRefreshing(false);
                }
                closeLoadDialog();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });
    }

    /**
     * Sends the filtered camera search for one page of 10 and updates the list; isDown true means
     * a refresh from page 1, false the next page.
     */
    private void getSearchCamera(EmpBean emp, ShopBean shop, boolean isDown) {
        // The spinner is only started for a refresh, so loading a next page does not show the pull
        // animation.
        if (!mCustomRefreshLayout.isRefreshing()) {
            if (isDown) {
                mCustomRefreshLayout.setRefreshing(true);
            }
        }
        // Page number update: e.g. pageNo 3 with isDown false becomes 4; a refresh sets it back to
        // 1.
        if (isDown) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map params = new HashMap<>();
        JSONObject obj = new JSONObject();
        obj.put("empNumber", UserPreferenceUtils.getInstance(this).getWorkerId());
        if (emp != null) {
            obj.put("queryEmpNumber", emp.getEmpNumber());
        }
        // Every "市" character is removed from the city name before sending, e.g. a name ending in
        // "市" is sent without it.
        obj.put("cityName", mSelectCity.getName().replace("市", ""));
        // The district name is sent only for a real district; a null county or code "-1" sends an
        // empty cityAreaName.
        if (mSelectCounty != null && !mSelectCounty.getCode().equalsIgnoreCase("-1")) {
            obj.put("cityAreaName", mSelectCounty.getName());
        } else {
            obj.put("cityAreaName", "");
        }
        if (shop != null) {
            obj.put("shopNumber", shop.getDeptNumber());
        }

        // Page size 10 must match the check in onResponse, where fewer than 10 rows means no
        // further page.
        obj.put("pageSize", "10");
        obj.put("currPage", pageNo + "");

        // The department name from the launch intent is always added as a keyword, even after
        // another filter is chosen.
        if (!TextUtils.isEmpty(deptNameStr)) {
            obj.put("keyword", deptNameStr);
        }
        // Without a picked shop the department number, if any, fills shopNumber, so a department
        // launch stays filtered to it.
        if (shop == null) {
            if (!TextUtils.isEmpty(deptNumberStr)) {
                obj.put("shopNumber", deptNumberStr);
            }
        }

        params.put("msgBody", JSON.toJSONString(obj));
        String url = Api.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50053", "1", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                mCustomRefreshLayout.setEnabled(true);
                mCustomRefreshLayout.setRefreshing(false);
                // Load-more is switched on first and then turned off below when the page is short
                // or empty.
                mRecyclerView.setHasLoadMore(true);
                mRecyclerView.setNoLoadMoreHideView(false);
                if (response.isSuccess()) {
                    List<ShopDataBean> notes = JJSMobileOAApi.getNoteList(response.getData(), ShopDataBean.class);


                    // isDown tells the adapter whether this page starts a new list or extends the
                    // current one.
                    adapter.update(notes, isDown);
                    if (notes == null || notes.size() <= 0) {
                        mRecyclerView.setHasLoadMore(false);
                    }
                    // Example: 10 rows keeps load-more on for page pageNo+1; 7 rows or none turns
                    // it off.
                    if (notes == null || notes.size() < 10) {
                        mRecyclerView.setHasLoadMore(false);
                    } else {
                        mRecyclerView.setHasLoadMore(true);
                    }
                    // An empty next page keeps the rows already shown; only an empty first page
                    // shows the no-data label.
                    if (CommonUtils.isEmpty(notes) && isDown) {
                        mRecyclerView.setNoLoadMoreHideView(true);
                        mRecyclerView.setHasLoadMore(false);
                        mTvNoData.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoData.setVisibility(View.GONE);
                    }


                } else {

                    // On server failure the adapter still gets an update with no data; only a
                    // failed refresh shows the no-data label.
                    adapter.update(null, isDown);
                    if (isDown) {
                        mRecyclerView.setNoLoadMoreHideView(true);
                        mRecyclerView.setHasLoadMore(false);
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                    mRecyclerView.setHasLoadMore(false);
                    if (response.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    } else if (response.getErrorCode() != null) {
                        ToastUtil.showSingletonToast(response.getErrorCode());
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                if (mCustomRefreshLayout != null) {
                    mCustomRefreshLayout.setRefreshing(false);
                    // A failed next page undoes the increment so the next load-more asks for the
                    // same page again, e.g. 4 goes back to 3.
                    if (!isDown) {
                        pageNo--;
                    } else {
                        mRecyclerView.setNoLoadMoreHideView(true);
                        mRecyclerView.setHasLoadMore(false);
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                }
                closeLoadDialog();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });
    }

    /**
     * Sends an unfollow request for one camera and, on success with status 2, marks it unfollowed
     * locally and redraws its shop row.
     */
    private void cancelCameraAttention(String shopNumber, String cameraId, int groupPosition, int childPosition) {
        showLoadDialog(this, "提交数据...");
        Map params = new HashMap<>();
        JSONObject obj = new JSONObject();
        obj.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        obj.put("shopNumber", shopNumber);
        obj.put("cameraId", cameraId);
        params.put("msgBody", JSON.toJSONString(obj));
        String url = Api.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50047", "1", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    CameraAttentionBean cameraAttentionBean = JJSMobileOAApi.getNoteItem(response.getData(), CameraAttentionBean.class);
                    // The local flag changes only when the server returns status 2; other statuses
                    // leave the icon as it is.
                    if (cameraAttentionBean != null && cameraAttentionBean.getStatus() == 2) {
                        adapter.getList().get(groupPosition).getDevice().get(childPosition).setDataValue(2);
                        adapter.updateItem(groupPosition);
                    }

                } else {
                    if (response.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    } else if (response.getErrorCode() != null) {
                        ToastUtil.showSingletonToast(response.getErrorCode());
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });
    }

    /**
     * Sends a follow request for one camera and, on success with status 1, marks it followed
     * locally and redraws its shop row.
     */
    private void addCameraAttention(String shopNumber, String cameraId, int groupPosition, int childPosition) {
        showLoadDialog(this, "提交数据...");
        Map params = new HashMap<>();
        JSONObject obj = new JSONObject();
        obj.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        obj.put("shopNumber", shopNumber);
        obj.put("cameraId", cameraId);
        params.put("msgBody", JSON.toJSONString(obj));
        String url = Api.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50046", "1", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    CameraAttentionBean cameraAttentionBean = JJSMobileOAApi.getNoteItem(response.getData(), CameraAttentionBean.class);
                    // Status 1 sets data value 1, the value onItemClick treats as followed on the
                    // next tap.
                    if (cameraAttentionBean != null && cameraAttentionBean.getStatus() == 1) {
                        adapter.getList().get(groupPosition).getDevice().get(childPosition).setDataValue(1);
                        adapter.updateItem(groupPosition);
                    }

                } else {
                    if (response.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    } else if (response.getErrorCode() != null) {
                        ToastUtil.showSingletonToast(response.getErrorCode());
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });
    }

    /**
     * Closes this screen when the event "finishVideoList" is received; other events are ignored.
     */
    @Override
    public void onEvent(String evenType) {
        if (evenType.equals("finishVideoList")) {
            finish();
        }
    }

}
