/*
 * Builds a shop list screen whose drop-down menu (nearby/area, sort, filter) and device location
 * together drive paged queries to the shop search endpoint. Startup builds the menus and list,
 * then asks the Baidu location client for a fix; the coordinates, the menu selections held in
 * fields, and the selected state of the sort labels are all read by loadData when it assembles
 * request parameters. reLoad only puts the refresh layout into its refreshing state, and actual
 * requests are issued from the pull-refresh and load-more callbacks, with pageNo shared between
 * them. Tapping a shop's worker action queries the cooperation endpoint and shows the returned
 * people in a bottom sheet.
 */
package com.belrario.oa.searchUserOrShop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.common.ui.library.widget.BoldTextView;
import com.belrario.base.activity.BaseApplication;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.dropdownmenu.BasicDropDownMenu;
import com.belrario.basicui.dropdownmenu.MenuOnItemClickListener;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.config.HostManage;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.oa.R;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity;
import com.belrario.oa.searchUserOrShop.activity.SearchShopActivity;
import com.belrario.oa.searchUserOrShop.activity.SearchShopMapActivity;
import com.belrario.oa.searchUserOrShop.adapter.MenJiaGouAdapter;
import com.belrario.oa.searchUserOrShop.adapter.MenQuyuAdapter;
import com.belrario.oa.searchUserOrShop.adapter.SearchShopListAdapter;
import com.belrario.oa.searchUserOrShop.adapter.SearchUserListAdapter;
import com.belrario.oa.searchUserOrShop.bean.OrganInfo;
import com.belrario.oa.searchUserOrShop.bean.ShopEntity;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchShopFragment extends BaseFragment {

    private ConstraintLayout layoutNodata;
    private BasicDropDownMenu dropDownMenu;

    private ConstraintLayout searchLayout;
    private TextView searchEdit,tvChangeMap;

    /**
     * 排序
     */
    TextView sortType1, sortType2, sortType3;

    /**
     * 筛选
     */
    private TagFilterLabelView tagType, tagStatus;
    /**
     * Filter tag data for shop type; loadData maps the selected tag indices back into this list to
     * read each tag's key, so its order must match the order the tags were created in.
     */
    List<ComTagFilterData> typeTags = new ArrayList<>();
    List<ComTagFilterData> statusTags = new ArrayList<>();

    /**
     * 商圈
     */
    private ListView fListViewQY, sListViewQY, tListViewQY;
    private MenQuyuAdapter mMenQuyuFAdapter, mMenQuyuSAdapter, mMenQuyuTAdapter; //一级二级三级菜单适配器

    /**
     * First-level column of the area picker: the cities from NewCityUtils with a synthetic "附近"
     * entry (code "fujin") inserted at index 0, so position 0 always means distance-based search.
     */
    private List<City> cityList;//一级城市
    /**
     * Currently chosen first-level entry; loadData sends its code as cityCode unless it is the
     * "fujin" entry, in which case distance parameters are used instead.
     */
    private City city;

    /**
     * Holds the single selected city in list form because the adapters' setSelectPosition takes a
     * list; each handler clears it before adding one entry.
     */
    private List<City> citySelectedPosition = new ArrayList<>(); //选中城市

    /**
     * Second-level column data: either the five nearby distance options when "fujin" is chosen, or
     * the chosen city's sub-areas with a "buxian" (不限) entry at index 0.
     */
    private List<City> countyList; //市或商圈
    /**
     * Currently chosen second-level entry; in nearby mode its name carries the distance text,
     * otherwise its code is sent as areaCode.
     */
    private City county;

    private List<City> countySelectedPosition = new ArrayList<>();//选中商圈

    /**
     * Third-level column data, filled only when a real (non-"buxian") sub-area is chosen, again
     * with a "buxian" entry at index 0.
     */
    private List<City> townList;//商圈街镇
    /**
     * Unlike the other two levels this can hold several towns at once; its non-"buxian" codes
     * become the placeCode parameter.
     */
    private List<City> townSelectedCity = new ArrayList<>(); //商圈选中片区

    /**
     * 架构
     */
    private ListView fListViewJG, sListViewJG, tListViewJG;
    private MenJiaGouAdapter mMenJiaGouFAdapter, mMenJiaGouSAdapter, mMenJiaGouTAdapter;
    /**
     * Employee chosen in the organisation picker; loadData sends selectedEmpNumber as empNumber
     * only when it is non-empty.
     */
    private String selectedEmpNumber, selectedEmpName;
    /**
     * Organisation tree loaded by getOrganInfo, either from the network or from the JSON cached in
     * AppPrefs.
     */
    List<OrganInfo> mOrganInfoList;

    /**
     * Tab titles ("附近" nearby, "排序" sort, "筛选" filter); their order matches the order popupViews
     * are added, so tab index 0 is area, 1 is sort and 2 is filter in the setSelect and
     * setSelectedTabTextPosition calls.
     */
    private String[] headers = {"附近", "排序", "筛选"};
    private List<View> popupViews = new ArrayList<>();

    private RecyclerViewFinal recyclerView;
    private CustomRefreshLayout customRefreshLayout;

    private LinearLayoutManager layoutManager;
    /**
     * Track the range of list positions already revealed by the downward scroll animation, so that
     * only rows appearing for the first time get faded in.
     */
    private int firstPosition, lastPosition;

    /**
     * One-based page number; loadData resets it to 1 on refresh and increments it before a
     * load-more request.
     */
    private int pageNo = 1;

    private SearchShopListAdapter adapter;

    /**
     * Zero in either coordinate is treated as "no location yet" by reLoad, the pull-refresh
     * listener and loadData.
     */
    private double mLat = 0, mLon = 0;

    public static SearchShopFragment newInstance() {
        return new SearchShopFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are built before location is requested because the location callback calls reLoad
        // and touches the adapter and refresh layout.
        View rootView = inflater.inflate(R.layout.fragment_search_shop_main, container, false);
        initView(rootView);
        startLocation();
        return rootView;
    }

    @Override
    public void onResume() {
        // Each return to this screen puts the list back into its refreshing state, but only once a
        // location fix exists, since reLoad returns early while either coordinate is 0.
        super.onResume();
        reLoad();
    }

    private void initView(View rootview) {

        // Finds the header views and wires the map switch and search box; setDropDownMenu must run
        // here because it creates cityList and the area adapters that clearDropDownMenu later
        // relies on.
        searchLayout = rootview.findViewById(R.id.search_layout);
        searchEdit = rootview.findViewById(R.id.search_edit);
        tvChangeMap = rootview.findViewById(R.id.tv_change_map);
        dropDownMenu = rootview.findViewById(R.id.dropDownMenu);

        tvChangeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(getActivity(), SearchShopMapActivity.class);
                startActivity(intent);
            }
        });

        setDropDownMenu();

        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Area and filter selections are reset before leaving for the search screen, so
                // when the user returns the menus show their defaults.
                clearDropDownMenu();
                Intent intent = new Intent(getActivity(), SearchShopActivity.class);
                // The current coordinates, possibly still 0 if no fix has arrived, are passed on
                // so the search screen can rank or measure results from the same point.
                intent.putExtra("mLat", mLat);
                intent.putExtra("mLon", mLon);
                intent.putExtra("fromType", 1);
                startActivity(intent);
            }
        });
    }

    private void startLocation() {
        // Registers a one-shot style listener: a successful fix stores the coordinates, triggers
        // reLoad, and gives the list adapter the new start point for distance display.
        getLocation(new BaseApplication.LocationListener() {
            @Override
            public void onReceiveSuccess(BDLocation location) {
                mLat = location.getLatitude();
                mLon = location.getLongitude();
                reLoad();
                // The adapter is created in initContentView during initView, so this guard only
                // matters if the callback somehow arrives before the view exists.
                if (adapter != null) {
                    adapter.setStartPoint(new LatLng(mLat, mLon));
                }
            }

            @Override
            public void onReceiveFailure() {
                // The location client is stopped on failure so it does not keep running in the
                // background; the toast asks the user to enable location permission.
                BaseApplication.getInstance().mLocationClient.stop();
                ToastUtil.showSingletonToasts("定位获取失败，请检查是否开启定位权限");
            }
        });
    }

    private void getLocation(BaseApplication.LocationListener locationListener) {
        /*
         * 百度定位SDK
         */
        BaseApplication.getInstance().mLocationClient.stop();
        BaseApplication.getInstance().mLocationClient.start();
        BaseApplication.getInstance().setLocationListener(locationListener);
    }

    private void clearDropDownMenu() {
        // Closes any open panel and returns the area and filter panels to their defaults; the sort
        // choice is left unchanged.
        dropDownMenu.closeMenu();

        clearCity();
        clearShaiXuan();
    }

    private void clearCity() {
        // Each selection list is cleared in place when it exists, so the adapters that were handed
        // these same list objects see the change.
        if (citySelectedPosition != null) {
            citySelectedPosition.clear();
        } else {
            citySelectedPosition = new ArrayList<>();
        }
        if (countySelectedPosition != null) {
            countySelectedPosition.clear();
        } else {
            countySelectedPosition = new ArrayList<>();
        }

        if (townSelectedCity != null) {
            townSelectedCity.clear();
        } else {
            townSelectedCity = new ArrayList<>();
        }

        // Requires cityList to be non-empty; index 0 is always the synthetic "附近" entry added in
        // initQuYuView.
        city = cityList.get(0);
        citySelectedPosition.add(city);

        //二级
        county = null;
        sListViewQY.setVisibility(View.VISIBLE);
        tListViewQY.setVisibility(View.GONE);
        if (countyList == null) {
            countyList = new ArrayList<>();
        } else {
            countyList.clear();
        }
        // Nearby mode shows the five distance options; the default county becomes index 0, the
        // "zhineng" (智能范围) option, which sends no distance parameter.
        countyList.addAll(getFujinData());
        mMenQuyuSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
        mMenQuyuSAdapter.setData(countyList);
        county = countyList.get(0);
        if (countySelectedPosition == null) {
            countySelectedPosition = new ArrayList<>();
        } else {
            countySelectedPosition.clear();
        }
        countySelectedPosition.add(county);
        mMenQuyuFAdapter.setSelectPosition(citySelectedPosition);
        mMenQuyuSAdapter.setSelectPosition(countySelectedPosition);
        mMenQuyuTAdapter.setSelectPosition(townSelectedCity);

        // Tab 0 is shown unselected and its title restored to "附近".
        dropDownMenu.setSelect(0, false);
        dropDownMenu.setSelectedTabTextPosition("附近", 0);
    }

    private void clearShaiXuan() {
        // Re-creates both tag groups with every index listed as selected, so after a reset all
        // shop types and statuses are included in the query.
        List<Integer> typetags = new ArrayList<>();
        typetags.add(0);
        typetags.add(1);
        tagType.onCreateTagByObject(typeTags, typetags, null, true);
        List<Integer> statustags = new ArrayList<>();
        statustags.add(0);
        statustags.add(1);
        statustags.add(2);
        statustags.add(3);
        statustags.add(4);
        tagStatus.onCreateTagByObject(statusTags, statustags, null, true);
        dropDownMenu.setSelect(2, false);
    }

    private void setDropDownMenu() {
        /**
         * 区域
         */
        View quyu = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_search_shop_quyu_item, null);
        initQuYuView(quyu);

        /**
         * 排序
         */
        View paixu = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_search_shop_paixu, null);
        initPaiXuView(paixu);

        /**
         * 筛选
         */
        View shaixuan = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_search_shop__shaixuan, null);
        initShaiXuanView(shaixuan);

        // Added in the same order as headers; the menu pairs each title with the view at the same
        // index.
        popupViews.add(quyu);
        popupViews.add(paixu);
        popupViews.add(shaixuan);

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_search_shop_list, null);
        initContentView(contentView);
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        // For item position 1 an empty organisation list only produces a "暂无数据" (no data) toast;
        // position 0 does nothing.
        dropDownMenu.setOnClick(new MenuOnItemClickListener() {
            @Override
            public void onItemClick(int tabPosition, int position) {
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        if (mOrganInfoList == null || mOrganInfoList.size() == 0) {
                            ToastUtil.showSingletonToasts("暂无数据");
                        }
                        break;
                }
            }
        });
    }

    private void initContentView(View contentView) {
        // Sets up the shop list, its fade-in scroll effect, paging and pull-to-refresh; this is
        // where the data requests are actually triggered.
        layoutNodata = contentView.findViewById(R.id.layout_nodata);
        recyclerView = contentView.findViewById(R.id.rv_shop);
        customRefreshLayout = contentView.findViewById(R.id.srf_shop);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SearchShopListAdapter(getActivity(), new ArrayList<ShopEntity>(), 1);
        recyclerView.setAdapter(adapter);

        // Only the "see work" action is handled; it looks up the shop at the tapped position in
        // the adapter's current list.
        adapter.setOnItemClick(new SearchShopListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onSeeWork(int position) {
                loadWork(adapter.getList().get(position));
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The fade-in runs only while scrolling down; upward scrolling leaves already
                // revealed rows alone.
                if (dy > 0) {
                    //手动维护第一个和最后一个可见的Item Position
                    int mFirstVisible = layoutManager.findFirstVisibleItemPosition();
                    int mLastVisiblePos = layoutManager.findLastVisibleItemPosition();
                    // The first downward scroll seeds the tracked range with the currently visible
                    // rows, so rows shown on first layout are not animated.
                    if (lastPosition == 0) {
                        firstPosition = mFirstVisible;
                        lastPosition = mLastVisiblePos;
                    }
                    // If the last visible row has not moved past the highest row already revealed,
                    // there is nothing new to animate.
                    if (lastPosition >= mLastVisiblePos) {
                        return;
                    }
                    for (int i = lastPosition + 1; i <= mLastVisiblePos; i++) {

                        View view = layoutManager.findViewByPosition(i);
                        if (view != null) {
                            view.setAlpha(0f);
                            view.clearAnimation();

                            // Faster scrolling gives a smaller multiplier so newly revealed rows
                            // appear with a shorter stagger; the bands are dy below 50, 50–99,
                            // 100–149, 150–199 and 200 or more.
                            float speedMeasure = 1.0f;
                            if (dy < 50) {
                                speedMeasure = 1.5f;
                            } else if (50 <= dy && dy < 100) {
                                speedMeasure = 1.0f;
                            } else if (100 <= dy && dy < 150) {
                                speedMeasure = 0.7f;
                            } else if (150 <= dy && dy < 200) {
                                speedMeasure = 0.5f;
                            } else {
                                speedMeasure = 0.3f;
                            }
                            // Each new row waits longer than the one above it. With lastPosition
                            // 5, rows 6 to 8 newly visible and dy 120 (factor 0.7), the delays are
                            // 0, 105 and 210, giving durations of 200, 305 and 410 ms.
                            int temp = (int) ((i - lastPosition - 1) * 150 * speedMeasure);
                            view.animate().setDuration(temp + 200).alpha(1.0f).setInterpolator(new LinearInterpolator());
                        }
                    }
                    // The range moves forward to the current visible rows so the same rows are not
                    // animated again on the next scroll event.
                    firstPosition = mFirstVisible;
                    lastPosition = mLastVisiblePos;
                }
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // A load-more request advances pageNo inside loadData and appends to the existing
                // items.
                loadData(false);
            }
        });
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a location fix the pull triggers a new location request instead of a
                // query; the success callback then calls reLoad.
                if (mLat == 0 || mLon == 0) {
                    startLocation();
                } else {
                    loadData(true);
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // Load-more starts enabled; loadData turns it off when a page comes back with fewer than
        // 10 items or on failure.
        recyclerView.setHasLoadMore(true);

    }

    /**
     *  初始化二级商圈
     */
    private void initQuYuView(View quyuView) {
        // Builds the three-column area picker: city (or nearby), then sub-area or distance, then
        // multi-select towns. Cancel resets it via clearCity and confirm updates tab 0's title and
        // calls reLoad.
        fListViewQY = quyuView.findViewById(R.id.f_listView);
        sListViewQY = quyuView.findViewById(R.id.s_listView);
        tListViewQY = quyuView.findViewById(R.id.t_listView);

        TextView btnBottomCancel = quyuView.findViewById(R.id.left_btn_bottom);
        TextView btnBottomSubmit = quyuView.findViewById(R.id.right_btn_bottom);

        cityList = NewCityUtils.getInstance().getCityList(getActivity());
        City fujin = new City();
        fujin.setName("附近");
        fujin.setCode("fujin");
        // The synthetic nearby entry is inserted at index 0 of the list returned by NewCityUtils,
        // so every city index in this list is shifted by one.
        cityList.add(0, fujin);

        // The second constructor argument gives each adapter its column level, 1 to 3.
        mMenQuyuFAdapter = new MenQuyuAdapter(getActivity(), 1);
        mMenQuyuSAdapter = new MenQuyuAdapter(getActivity(), 2);
        mMenQuyuTAdapter = new MenQuyuAdapter(getActivity(), 3);
        mMenQuyuFAdapter.setBgColor(Color.parseColor("#F0F0F0"), Color.parseColor("#F8F8F8"));
        mMenQuyuFAdapter.setData(cityList);

        fListViewQY.setAdapter(mMenQuyuFAdapter);
        sListViewQY.setAdapter(mMenQuyuSAdapter);
        tListViewQY.setAdapter(mMenQuyuTAdapter);

        sListViewQY.setVisibility(View.VISIBLE);
        tListViewQY.setVisibility(View.GONE);
        if (countyList == null) {
            countyList = new ArrayList<>();
        } else {
            countyList.clear();
        }
        // Initial state matches clearCity: nearby selected in the first column, distance options
        // in the second, and "zhineng" as the chosen distance.
        city = cityList.get(0);

        countyList.addAll(getFujinData());
        mMenQuyuSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
        mMenQuyuSAdapter.setData(countyList);
        citySelectedPosition.add(city);
        mMenQuyuFAdapter.setSelectPosition(citySelectedPosition);
        county = countyList.get(0);
        if (countySelectedPosition == null) {
            countySelectedPosition = new ArrayList<>();
        } else {
            countySelectedPosition.clear();
        }
        countySelectedPosition.add(county);
        mMenQuyuSAdapter.setSelectPosition(countySelectedPosition);

        fListViewQY.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Picking a first-level entry discards any second- and third-level choices, then
                // refills the second column for the new city.
                city = cityList.get(position);
                if (citySelectedPosition == null) {
                    citySelectedPosition = new ArrayList<>();
                } else {
                    citySelectedPosition.clear();
                }

                if (countySelectedPosition != null) {
                    countySelectedPosition.clear();
                    mMenQuyuSAdapter.setSelectPosition(countySelectedPosition);
                }

                if (townSelectedCity != null) {
                    townSelectedCity.clear();
                    mMenQuyuTAdapter.setSelectPosition(townSelectedCity);
                }

                // Position 0 is the nearby entry, so the second column shows distance options
                // instead of sub-areas.
                if (position == 0) {
                    sListViewQY.setVisibility(View.VISIBLE);
                    tListViewQY.setVisibility(View.GONE);
                    if (countyList == null) {
                        countyList = new ArrayList<>();
                    } else {
                        countyList.clear();
                    }
                    countyList.addAll(getFujinData());
                    sListViewQY.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    mMenQuyuSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                    mMenQuyuSAdapter.setData(countyList);
                } else {
                    sListViewQY.setVisibility(View.VISIBLE);
                    tListViewQY.setVisibility(View.GONE);
                    sListViewQY.setBackgroundColor(Color.parseColor("#FFFFFF"));

                    if (countyList == null) {
                        countyList = new ArrayList<>();
                    } else {
                        countyList.clear();
                    }

                    //通过City获取二级区域
                    countyList.addAll(NewCityUtils.getInstance().getSubCities(getActivity(), city.getCode()));
                    countyList.add(0, getCityBX());
                    mMenQuyuSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                    mMenQuyuSAdapter.setData(countyList);
                }
                citySelectedPosition.add(city);
                mMenQuyuFAdapter.setSelectPosition(citySelectedPosition);

                // The first entry of the refreshed second column becomes the default: "zhineng" in
                // nearby mode or "buxian" for a city.
                county = countyList.get(0);
                if (countySelectedPosition == null) {
                    countySelectedPosition = new ArrayList<>();
                } else {
                    countySelectedPosition.clear();
                }
                countySelectedPosition.add(county);
                mMenQuyuSAdapter.setSelectPosition(countySelectedPosition);
            }
        });
        sListViewQY.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Choosing a second-level entry always clears the town selection; the third column
                // is shown only for a real sub-area of a real city.
                county = countyList.get(position);
                if (countySelectedPosition == null) {
                    countySelectedPosition = new ArrayList<>();
                } else {
                    countySelectedPosition.clear();
                }

                if (townSelectedCity != null) {
                    townSelectedCity.clear();
                    mMenQuyuTAdapter.setSelectPosition(townSelectedCity);
                }

                // In nearby mode the second column holds distances, which have no towns under
                // them.
                if ("fujin".equals(city.getCode())) {
                    tListViewQY.setVisibility(View.GONE);
                    sListViewQY.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    mMenQuyuSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                } else {
                    // Position 0 is the "buxian" entry in city mode, meaning the whole city, so no
                    // third column is needed.
                    if (position == 0) {
                        tListViewQY.setVisibility(View.GONE);
                        mMenQuyuSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                    } else {
                        tListViewQY.setVisibility(View.VISIBLE);

                        // The second column is tinted #F8F8F8 while the third column is visible so
                        // the two columns can be told apart.
                        sListViewQY.setBackgroundColor(Color.parseColor("#F8F8F8"));
                        mMenQuyuSAdapter.setBgColor(Color.parseColor("#F8F8F8"), Color.parseColor("#FFFFFF"));

                        if (townList == null) {
                            townList = new ArrayList<>();
                        } else {
                            townList.clear();
                        }
                        // Towns are looked up by the chosen sub-area's code, with "buxian"
                        // prepended and preselected.
                        townList.addAll(NewCityUtils.getInstance().getSubCities(getActivity(), county.getCode()));
                        townList.add(0, getCityBX());
                        mMenQuyuTAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                        mMenQuyuTAdapter.setData(townList);
                        if (townSelectedCity == null) {
                            townSelectedCity = new ArrayList<>();
                        }
                        // This local variable shadows the county field only inside this block, so
                        // the add on the line after the block still adds the clicked sub-area, not
                        // the town.
                        City county = townList.get(0);

                        townSelectedCity.add(county);
                        mMenQuyuTAdapter.setSelectPosition(townSelectedCity);
                    }
                }

                countySelectedPosition.add(county);
                mMenQuyuSAdapter.setSelectPosition(countySelectedPosition);
            }
        });

        tListViewQY.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Town selection is a toggle with "buxian" as an exclusive option; the list never
                // ends up empty.
                mMenQuyuTAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                if (townSelectedCity == null) {
                    townSelectedCity = new ArrayList<>();
                }
                City currentCity = townList.get(position);
                // Choosing "buxian" replaces every other selected town.
                if (position == 0) {
                    townSelectedCity.clear();
                    townSelectedCity.add(currentCity);
                } else {
                    // Deselecting the last real town falls back to "buxian". For example, with
                    // only town A selected, tapping A again leaves just "buxian".
                    if (townSelectedCity.contains(currentCity)) {
                        townSelectedCity.remove(currentCity);
                        if (townSelectedCity.size() == 0) {
                            townSelectedCity.add(townList.get(0));
                        }
                    } else {
                        // Selecting a real town drops "buxian" first, so "buxian" and real towns
                        // are never selected together.
                        if (townSelectedCity.contains(townList.get(0))) {
                            townSelectedCity.remove(townList.get(0));
                        }
                        townSelectedCity.add(currentCity);
                    }
                }
                mMenQuyuTAdapter.setSelectPosition(townSelectedCity);
            }
        });

        btnBottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                clearCity();
            }
        });
        btnBottomSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Derives the tab 0 title from the three selection lists; an empty result restores
                // the default "附近" title.
                String content = "";

                if (citySelectedPosition != null && citySelectedPosition.size() > 0) {
                    City city = citySelectedPosition.get(0);

                    // Nearby mode shows the distance name, e.g. "1000米".
                    if ("fujin".equals(city.getCode())) {
                        if (countySelectedPosition != null && countySelectedPosition.size() > 0) {
                            content = countySelectedPosition.get(0).getName();
                        }
                    } else if (countySelectedPosition != null && countySelectedPosition.size() > 0
                            && "buxian".equals(countySelectedPosition.get(0).getCode())) {
                        // A city with "buxian" as sub-area is labelled with the city name.
                        content = city.getName();
                    } else if (townSelectedCity != null && townSelectedCity.size() > 0) {
                        // shangquanList is created here but not used in this branch.
                        List<City> shangquanList = new ArrayList<>();
                        if ("buxian".equals(townSelectedCity.get(0).getCode())) {
                            // Town "buxian" means the whole sub-area, so the sub-area name is
                            // shown.
                            content = countySelectedPosition.get(0).getName();
                        } else {
                            // Several towns are summarised as "多选" (multiple), one town by its own
                            // name.
                            if (townSelectedCity.size() > 1) {
                                content = "多选";
                            } else {
                                content = townSelectedCity.get(0).getName();
                            }
                        }
                    }
                }

                if (!TextUtils.isEmpty(content)) {
                    dropDownMenu.setSelect(0, true);
                    dropDownMenu.setSelectedTabTextPosition(content, 0);
                } else {
                    dropDownMenu.setSelect(0, false);
                    dropDownMenu.setSelectedTabTextPosition("附近", 0);
                }
                dropDownMenu.closeMenu();
                // Confirming closes the panel and puts the list into its refreshing state; the new
                // selections are read by loadData.
                reLoad();
            }
        });
    }

    /**
     * 初始化架构
     *
     * @param jiagouView
     */
    private void initJiaGouView(View jiagouView) {
        // Builds a three-level organisation picker over mOrganInfoList, tracking the chosen
        // employee in selectedEmpNumber and selectedEmpName; confirm writes that name into tab 1
        // and calls reLoad.
        fListViewJG = jiagouView.findViewById(R.id.f_listView);
        sListViewJG = jiagouView.findViewById(R.id.s_listView);
        tListViewJG = jiagouView.findViewById(R.id.t_listView);

        TextView btnBottomCancel = jiagouView.findViewById(R.id.left_btn_bottom);
        TextView btnBottomSubmit = jiagouView.findViewById(R.id.right_btn_bottom);

        mMenJiaGouFAdapter = new MenJiaGouAdapter(getActivity(), 1);
        mMenJiaGouSAdapter = new MenJiaGouAdapter(getActivity(), 2);
        mMenJiaGouTAdapter = new MenJiaGouAdapter(getActivity(), 3);
        mMenJiaGouFAdapter.setBgColor(Color.parseColor("#F0F0F0"), Color.parseColor("#F8F8F8"));
        mMenJiaGouSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));

        fListViewJG.setAdapter(mMenJiaGouFAdapter);
        sListViewJG.setAdapter(mMenJiaGouSAdapter);
        tListViewJG.setAdapter(mMenJiaGouTAdapter);

        fListViewJG.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                sListViewJG.setVisibility(View.VISIBLE);
                tListViewJG.setVisibility(View.GONE);
                sListViewJG.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mMenJiaGouSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                mMenJiaGouFAdapter.setSelectPosition(position);
                // Reads the subordinates of the tapped first-level node; this and the adapters
                // assume mOrganInfoList has already been loaded.
                List<OrganInfo> organInfoList = mOrganInfoList.get(position).getSubordinateList();
                if (organInfoList == null) {
                    organInfoList = new ArrayList<>();
                }
                // The "buxian" placeholder is inserted into the subordinate list itself, so the
                // check stops a second placeholder being added when the same node is tapped again.
                if (organInfoList.size() == 0 || !("buxian".equals(organInfoList.get(0).getEmpNumber()))) {
                    organInfoList.add(0, getOrganInfoBX());
                }
                mMenJiaGouSAdapter.setData(organInfoList);
                mMenJiaGouSAdapter.setSelectPosition(0);
                // Picking a first-level node selects that employee until a deeper level is chosen.
                selectedEmpNumber = mMenJiaGouFAdapter.getList().get(position).getEmpNumber();
                selectedEmpName = mMenJiaGouFAdapter.getList().get(position).getEmpName();
            }
        });
        sListViewJG.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Position 0 is the "buxian" placeholder, so the selection falls back to the
                // employee chosen in the first column.
                if (position == 0) {
                    tListViewJG.setVisibility(View.GONE);
                    selectedEmpNumber = mMenJiaGouFAdapter.getList().get(mMenJiaGouFAdapter.getSelectedPosition()).getEmpNumber();
                    selectedEmpName = mMenJiaGouFAdapter.getList().get(mMenJiaGouFAdapter.getSelectedPosition()).getEmpName();
                } else {
                    tListViewJG.setVisibility(View.VISIBLE);
                    sListViewJG.setBackgroundColor(Color.parseColor("#F8F8F8"));
                    mMenJiaGouSAdapter.setBgColor(Color.parseColor("#F8F8F8"), Color.parseColor("#FFFFFF"));
                    mMenJiaGouTAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));

                    // Same placeholder rule one level down: the third column gets the subordinates
                    // of the tapped second-level node with "buxian" first.
                    List<OrganInfo> organInfoList = mMenJiaGouSAdapter.getList().get(position).getSubordinateList();
                    if (organInfoList == null) {
                        organInfoList = new ArrayList<>();
                    }
                    if (organInfoList.size() == 0 || !("buxian".equals(organInfoList.get(0).getEmpNumber()))) {
                        organInfoList.add(0, getOrganInfoBX());
                    }
                    mMenJiaGouTAdapter.setData(organInfoList);
                    mMenJiaGouTAdapter.setSelectPosition(0);
                    selectedEmpNumber = mMenJiaGouSAdapter.getList().get(position).getEmpNumber();
                    selectedEmpName = mMenJiaGouSAdapter.getList().get(position).getEmpName();
                }

                mMenJiaGouSAdapter.setSelectPosition(position);
            }
        });

        tListViewJG.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                mMenJiaGouTAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                // "buxian" in the third column means the employee currently selected in the second
                // column.
                if (position == 0) {
                    selectedEmpNumber = mMenJiaGouSAdapter.getList().get(mMenJiaGouSAdapter.getSelectedPosition()).getEmpNumber();
                    selectedEmpName = mMenJiaGouSAdapter.getList().get(mMenJiaGouSAdapter.getSelectedPosition()).getEmpName();
                } else {
                    selectedEmpNumber = mMenJiaGouTAdapter.getList().get(position).getEmpNumber();
                    selectedEmpName = mMenJiaGouTAdapter.getList().get(position).getEmpName();
                }
                mMenJiaGouTAdapter.setSelectPosition(position);
            }
        });

        btnBottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                clearJiaGouView();
            }
        });
        btnBottomSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // An empty name means no employee is chosen, so the tab keeps its default "架构"
                // title.
                if (!TextUtils.isEmpty(selectedEmpName)) {
                    dropDownMenu.setSelect(1, true);
                    dropDownMenu.setSelectedTabTextPosition(selectedEmpName, 1);
                } else {
                    dropDownMenu.setSelect(1, false);
                    dropDownMenu.setSelectedTabTextPosition("架构", 1);
                }
                dropDownMenu.closeMenu();
                reLoad();
            }
        });

    }

    private void clearJiaGouView() {
        // Empty strings rather than null make loadData skip the empNumber parameter, and
        // setSelectPosition(-1) leaves no first-level row highlighted.
        selectedEmpNumber = "";
        selectedEmpName = "";
        sListViewJG.setVisibility(View.GONE);
        tListViewJG.setVisibility(View.GONE);
        sListViewJG.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mMenJiaGouSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
        mMenJiaGouFAdapter.setSelectPosition(-1);

        dropDownMenu.setSelect(1, false);
        dropDownMenu.setSelectedTabTextPosition("架构", 1);
    }

    private void initPaiXuView(View sortView) {
        // Builds three mutually exclusive sort options; the selected state of sortType1 to
        // sortType3 is the sort setting that loadData reads.
        ConstraintLayout layout_1 = sortView.findViewById(R.id.layout_1);
        sortType1 = sortView.findViewById(R.id.label_1);
        ImageView img_1 = sortView.findViewById(R.id.img_1);

        ConstraintLayout layout_2 = sortView.findViewById(R.id.layout_2);
        sortType2 = sortView.findViewById(R.id.label_2);
        ImageView img_2 = sortView.findViewById(R.id.img_2);

        ConstraintLayout layout_3 = sortView.findViewById(R.id.layout_3);
        sortType3 = sortView.findViewById(R.id.label_3);
        ImageView img_3 = sortView.findViewById(R.id.img_3);


        // Option 1 starts selected, so the first query sends sortType "1".
        sortType1.setSelected(true);
        TextViewUtils.setBoldText(sortType1);
        img_1.setVisibility(View.VISIBLE);
        // Each option's click selects its label, shows only its check image, bolds only its label,
        // closes the panel and calls reLoad.
        layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                sortType1.setSelected(true);
                sortType2.setSelected(false);
                sortType3.setSelected(false);

                img_1.setVisibility(View.VISIBLE);
                img_2.setVisibility(View.GONE);
                img_3.setVisibility(View.GONE);

                TextViewUtils.setBoldText(sortType1, true);
                TextViewUtils.setBoldText(sortType2, false);
                TextViewUtils.setBoldText(sortType3, false);
                dropDownMenu.closeMenu();
                reLoad();
            }
        });
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                sortType1.setSelected(false);
                sortType2.setSelected(true);
                sortType3.setSelected(false);

                img_1.setVisibility(View.GONE);
                img_2.setVisibility(View.VISIBLE);
                img_3.setVisibility(View.GONE);

                TextViewUtils.setBoldText(sortType1, false);
                TextViewUtils.setBoldText(sortType2, true);
                TextViewUtils.setBoldText(sortType3, false);
                dropDownMenu.closeMenu();
                reLoad();
            }
        });
        layout_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                sortType1.setSelected(false);
                sortType2.setSelected(false);
                sortType3.setSelected(true);

                img_1.setVisibility(View.GONE);
                img_2.setVisibility(View.GONE);
                img_3.setVisibility(View.VISIBLE);

                TextViewUtils.setBoldText(sortType1, false);
                TextViewUtils.setBoldText(sortType2, false);
                TextViewUtils.setBoldText(sortType3, true);
                dropDownMenu.closeMenu();
                reLoad();
            }
        });
    }

    private void initShaiXuanView(View shaixuanView) {
        // Builds the shop type and status tag groups; the second argument of each ComTagFilterData
        // is the key sent to the server.
        tagType = shaixuanView.findViewById(R.id.tagType);
        tagStatus = shaixuanView.findViewById(R.id.tagStatus);

        TextView btnBottomCancel = shaixuanView.findViewById(R.id.left_btn_bottom);
        TextView btnBottomSubmit = shaixuanView.findViewById(R.id.right_btn_bottom);

        // Shop type keys are "1" and "2"; both start selected.
        typeTags.add(new ComTagFilterData("公司网点", "1"));
        typeTags.add(new ComTagFilterData("计划拓展", "2"));
        List<Integer> typetags = new ArrayList<>();
        typetags.add(0);
        typetags.add(1);
        tagType.onCreateTagByObject(typeTags, typetags, null, true);

        // Status keys are "5", "4", "7" and "2", in display order; selected positions are mapped
        // back through statusTags in loadData.
        statusTags.add(new ComTagFilterData("营业中", "5"));
        statusTags.add(new ComTagFilterData("装修中", "4"));
        statusTags.add(new ComTagFilterData("暂停营业", "7"));
        statusTags.add(new ComTagFilterData("已签铺", "2"));
        List<Integer> statustags = new ArrayList<>();
        statustags.add(0);
        statustags.add(1);
        statustags.add(2);
        statustags.add(3);
        statustags.add(4);
        tagStatus.onCreateTagByObject(statusTags, statustags, null, true);

        btnBottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                clearShaiXuan();
            }
        });
        // Tag selections are read live from the tag views in loadData, so confirm only needs to
        // close the panel and call reLoad.
        btnBottomSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                dropDownMenu.closeMenu();
                reLoad();
            }
        });
    }

    /**
     * Placeholder entry with code "buxian" and name "不限" (any), put at the top of sub-area and
     * town lists.
     */
    private City getCityBX() {
        City city = new City();
        city.setCode("buxian");
        city.setName("不限");
        return city;
    }

    private List<City> getFujinData() {
        // Distance options for nearby mode; the name, minus "米", is what loadData sends as
        // distance.
        List<City> list = new ArrayList<>();
        City city1 = new City();
        city1.setCode("500m");
        city1.setName("500米");

        City city2 = new City();
        city2.setCode("1000m");
        city2.setName("1000米");

        City city3 = new City();
        city3.setCode("2000m");
        city3.setName("2000米");

        City city4 = new City();
        city4.setCode("5000m");
        city4.setName("5000米");

        City city5 = new City();
        city5.setCode("zhineng");
        city5.setName("智能范围");

        // "zhineng" (智能范围) is placed first so it becomes the default choice; loadData sends no
        // distance for it.
        list.add(city5);
        list.add(city1);
        list.add(city2);
        list.add(city3);
        list.add(city4);

        return list;
    }

    private OrganInfo getOrganInfoBX() {
        // Placeholder organisation node, identified by its empNumber "buxian".
        OrganInfo organInfo = new OrganInfo();
        organInfo.setEmpNumber("buxian");
        organInfo.setEmpName("不限");
        return organInfo;
    }

    private void getOrganInfo() {
        Map<String, Object> commParams = new HashMap<>();
        // Loads the organisation tree; a successful non-empty result is cached under the
        // "getOrganInfo" key in AppPrefs.
        String url = HostManage.getOABaseUrl(getActivity()) + "/kp-api/devshop/getOrganInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, commParams, new FastJsonCallback(getActivity(), url, commParams) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToasts(error);
                // On a network error, the cached JSON is used if present so the picker can still
                // be filled offline.
                if (!TextUtils.isEmpty(AppPrefs.get(getActivity()).getString("getOrganInfo", ""))) {
                    mOrganInfoList = JSON.parseArray(AppPrefs.get(getActivity()).getString("getOrganInfo", ""), OrganInfo.class);
                    if (mOrganInfoList != null && mOrganInfoList.size() > 0) {
                        if (mMenJiaGouFAdapter != null) {
                            mMenJiaGouFAdapter.setData(mOrganInfoList);
                        }
                    }
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    mOrganInfoList = JSON.parseArray(res.getData(), OrganInfo.class);
                    if (mOrganInfoList != null && mOrganInfoList.size() > 0) {
                        // The raw response text is cached only when it parsed into a non-empty
                        // list.
                        AppPrefs.get(getActivity()).putString("getOrganInfo", res.getData());
                        if (mMenJiaGouFAdapter != null) {
                            mMenJiaGouFAdapter.setData(mOrganInfoList);
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                    // A server-side failure falls back to the same cache as a network error.
                    if (!TextUtils.isEmpty(AppPrefs.get(getActivity()).getString("getOrganInfo", ""))) {
                        mOrganInfoList = JSON.parseArray(AppPrefs.get(getActivity()).getString("getOrganInfo", ""), OrganInfo.class);
                        if (mOrganInfoList != null && mOrganInfoList.size() > 0) {
                            if (mMenJiaGouFAdapter != null) {
                                mMenJiaGouFAdapter.setData(mOrganInfoList);
                            }
                        }
                    }
                }
            }
        });
    }

    private void reLoad() {
        // Does nothing until a location fix exists; itself issues no request, and the query is
        // sent from the refresh callback.
        if (mLat == 0 || mLon == 0) {
            return;
        }
        // Posting to the layout defers setRefreshing until the view can handle it, and the
        // isRefreshing check avoids restarting a refresh already in progress.
        if (customRefreshLayout != null && !customRefreshLayout.isRefreshing()) {
            customRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    customRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    /**
     * 加载数据
     *
     * @param isRefresh
     */
    private void loadData(final Boolean isRefresh) {

        // Assembles the query from the current selections, sends page pageNo of size 10, and
        // updates the list and its paging state from the response.
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, Object> commParams = new HashMap<>();

        commParams.put("keyWord", "");

        // City mode sends province and city codes; nearby mode sends none of these and relies on
        // lat, lng and distance below.
        if (city != null && !"fujin".equals(city.getCode())) {
            commParams.put("provinceCode", city.getParentCode());

            commParams.put("cityCode", city.getCode());
            // A "buxian" sub-area means the whole city, so no areaCode or placeCode is sent.
            if (county != null && !"buxian".equals(county.getCode())) {
                commParams.put("areaCode", county.getCode());
                // "buxian" towns are skipped, so only real town codes are joined into placeCode.
                if (townSelectedCity != null && townSelectedCity.size() > 0) {
                    List<String> shangquanList = new ArrayList<>();
                    for (City city : townSelectedCity) {
                        if (!"buxian".equals(city.getCode())) {
                            shangquanList.add(city.getCode());
                        }
                    }
                    commParams.put("placeCode", StringUtils.onListToString(shangquanList, ","));
                }
            }
        }

        // Exactly one sort label is selected at a time by the sort panel handlers, so at most one
        // sortType value is set.
        if (sortType1.isSelected()) {
            commParams.put("sortType", "1");
        } else if (sortType2.isSelected()) {
            commParams.put("sortType", "2");
        } else if (sortType3.isSelected()) {
            commParams.put("sortType", "3");
        }

        // Selected tag positions are mapped to tag keys. For example, positions [0, 1] give keys
        // "1" and "2"; with nothing selected an empty netTypeList is sent.
        List<Integer> selectTypePositions = tagType.getSelectTagsIndex();
        if (selectTypePositions == null || selectTypePositions.size() == 0) {
            commParams.put("netTypeList", "");
        } else {
            List<String> selectTypes = new ArrayList<>();
            for (int i : selectTypePositions) {
                selectTypes.add(typeTags.get(i).getKey());
            }
            commParams.put("netTypeList", StringUtils.onListToString(selectTypes, ","));
        }

        List<Integer> selectStatusPositions = tagStatus.getSelectTagsIndex();
        if (selectStatusPositions == null || selectStatusPositions.size() == 0) {
            commParams.put("netStatusStr", "");
        } else {
            List<String> selectStatus = new ArrayList<>();
            for (int i : selectStatusPositions) {
                selectStatus.add(statusTags.get(i).getKey());
            }
            commParams.put("netStatusStr", StringUtils.onListToString(selectStatus, ","));
        }

        // Only set when an employee was chosen in the organisation picker.
        if (!TextUtils.isEmpty(selectedEmpNumber)) {
            commParams.put("empNumber", selectedEmpNumber);
        }

        // Coordinates go out as strings and are omitted while either is still 0.
        if (mLat != 0 && mLon != 0) {
            commParams.put("lat", "" + mLat);
            commParams.put("lng", "" + mLon);
        }

        // In nearby mode a fixed distance is sent by stripping "米" from the option name, e.g.
        // "2000米" becomes "2000"; "zhineng" sends no distance.
        if (city != null && "fujin".equals(city.getCode())) {
            if (county != null && !"zhineng".equals(county.getCode())) {
                String fujin = county.getName();
                commParams.put("distince", "" + fujin.replace("米", ""));
            }
        }

        // The page size of 10 is also the threshold used below to decide whether more pages exist.
        commParams.put("pageSize", "10");
        commParams.put("pageNow", "" + pageNo);

        final String url = HostManage.getOABaseUrl(getActivity()) + "/kp-api/devshop/queryShop";
        // cancelTag is called with this same URL before sending, so a pending query for an earlier
        // selection is cancelled before the new one starts.
        NetworkTask.getInstance().cancelTag(url);
        NetworkTask.getInstance().OkHttpNoteApi(url, commParams, new FastJsonCallback(getActivity(), url, commParams) {

            @Override
            public void _onError(String error) {
                // A failed load-more rolls pageNo back, e.g. a failed request for page 3 returns
                // it to 2 so the next attempt asks for page 3 again.
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    if (!isRefresh) {
                        pageNo--;
                    }
                }
                // A failed refresh turns load-more off and hides its footer.
                if (isRefresh) {
                    recyclerView.setNoLoadMoreHideView(true);
                    recyclerView.setHasLoadMore(false);
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                // The refresh, load-more and empty-view states are reset first, then narrowed
                // according to the result.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                recyclerView.setHasLoadMore(true);
                layoutNodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (res.isSuccess()) {
                    JSONObject obj = JSONObject.parseObject(res.getData());
                    if (obj != null) {
                        List<ShopEntity> dataList = JSON.parseArray(obj.getString("dataList"), ShopEntity.class);
                        // Items are passed to addItems only when the page has data; isRefresh
                        // tells the adapter whether to replace or append.
                        if (dataList != null && dataList.size() > 0) {
                            adapter.addItems(dataList, isRefresh);
                            // After a refresh the list is scrolled back to the top, posted so it
                            // runs after the new items are laid out.
                            if (isRefresh) {
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerView.scrollToPosition(0);
                                    }
                                });
                            }
                        }
                        // An empty first page shows the no-data view; any empty page ends paging
                        // with "已经到底了" (reached the bottom).
                        if (dataList == null || dataList.size() <= 0) {
                            if (pageNo == 1) {
                                recyclerView.setNoLoadMoreHideView(true);
                                layoutNodata.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                            recyclerView.setNoMoreText("已经到底了");
                            recyclerView.setHasLoadMore(false);
                        } else if (dataList != null && dataList.size() < 10) {
                            // A short page, e.g. 7 items when the page size is 10, is treated as
                            // the last page, and the footer stays visible with the end text.
                            recyclerView.setNoMoreText("已经到底了");
                            recyclerView.setNoLoadMoreHideView(false);
                            recyclerView.setHasLoadMore(false);
                        } else {
                            // A full page of 10 keeps load-more on, so the next scroll to the
                            // bottom requests pageNo + 1.
                            recyclerView.setHasLoadMore(true);
                        }
                    }
                } else {
                    // A server-side failure on page 1 shows the no-data view; any failure turns
                    // load-more off and shows the server's message.
                    if (pageNo == 1) {
                        recyclerView.setNoLoadMoreHideView(true);
                        layoutNodata.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    recyclerView.setHasLoadMore(false);
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    private void loadWork(final ShopEntity item) {
        // Shows a loading dialog, then queries the people linked to the shop's department; the
        // dialog is closed in both the error and the response callback.
        showLoadDialog(getActivity(), "");

        Map<String, Object> commParams = new HashMap<String, Object>();
        commParams.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        commParams.put("branchId", item.getDeptNumber());
        // The current worker's id and the shop's department number identify the query; searchType
        // is a fixed "6".
        commParams.put("searchType", "6");

        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/cooperate/queryCooperateQueryVo";
        NetworkTask.getInstance().OkHttpNoteApi(url, commParams, new FastJsonCallback(getActivity(), url, commParams) {
            @Override
            public void _onError(String error) {
                SearchShopFragment.this.closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes res) {
                SearchShopFragment.this.closeLoadDialog();
                if (res.isSuccess()) {
                    List<SearchResultEntity> list = RequestUtil.dateArrayJson(res.getData(), SearchResultEntity.class);
                    // A non-empty result opens the bottom sheet; an empty one only shows
                    // "没有查询到相关信息" (no related information).
                    if (list != null && list.size() > 0) {
                        showWorker(list, item);
                    } else {
                        ToastUtil.showSingletonToasts("没有查询到相关信息");
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * Holds the last bottom sheet created by showWorker.
     */
    BottomSheetBaseFragment mBaseDialogFragment;

    private void showWorker(final List<SearchResultEntity> list, final ShopEntity shopEntity) {
        // Builds a bottom sheet listing the people in list, titled with the shop's department name
        // and the count.
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(getActivity())
                .setLayoutRes(R.layout.search_shop_worker_fragment_bottom_sheet_list, new CustomListener() {
                    @Override
                    public void customLayout(View v, final DialogFragment fragment) {
                        LinearLayout mainLayout = v.findViewById(R.id.main_layout);
                        ImageView ivCancel = v.findViewById(R.id.cancel_btn);
                        BoldTextView tvTitle = v.findViewById(R.id.tv_title);
                        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);

                        // The title is the department name followed by the number of people, e.g.
                        // five people gives "（5人）" after the name.
                        tvTitle.setText(shopEntity.getDeptName() + "（" + list.size() + "人）");

                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        final SearchUserListAdapter mSearchUserListAdapter = new SearchUserListAdapter(getActivity(), list);
                        mSearchUserListAdapter.setOnItemClick(new SearchUserListAdapter.OnItemClick() {
                            @Override
                            public void onItemClick(int position) {
                                // People with dutyType 2 open the contacts detail screen by
                                // workerNo; everyone else opens the cooperation detail screen with
                                // the entity passed as a Serializable extra.
                                if (mSearchUserListAdapter.getList().get(position).getDutyType() == 2) {
                                    Intent intent = new Intent(getActivity(), ContactsInfoActivity.class);
                                    intent.putExtra("workerNo", mSearchUserListAdapter.getList().get(position).getWorkerNo());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), NewCooperationPeopleDetailActivity.class);
                                    intent.putExtra("resultCall", (Serializable) mSearchUserListAdapter.getList().get(position));
                                    startActivity(intent);
                                }
                            }
                        });
                        recyclerView.setAdapter(mSearchUserListAdapter);

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });
                    }
                })
                .create();
        // The sheet is shown through the fragment manager, tagged with the simple name of
        // BottomSheetFragment.
        mBaseDialogFragment.show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }
}
