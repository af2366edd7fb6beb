/*
 * Shows a map of shops around the user's location, with a draggable result list under it that can
 * be filtered by region, shop type and status. A location fix centres the map. Every finished map
 * move stores the visible bounds and runs queryData, which may first run a Baidu POI keyword
 * search in those bounds and then sends the bounds and filters to the backend shop query. Results
 * from both sources are merged into mDates, which feeds both the list adapter and the map markers,
 * so a list index and a marker index must refer to the same shop for selection to work. A separate
 * search screen can return one shop; the map pans to it and highlights it once the next query
 * returns.
 */
package com.belrario.oa.searchUserOrShop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.common.ui.library.widget.BoldTextView;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseApplication;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.dropdownmenu.BasicDropDownMenu;
import com.belrario.basicui.dropdownmenu.MenuOnItemClickListener;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.MyBottomSheetBehavior;
import com.belrario.basicui.widget.TopSmoothScroller;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.oa.R;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity;
import com.belrario.oa.searchUserOrShop.adapter.MenJiaGouAdapter;
import com.belrario.oa.searchUserOrShop.adapter.MenQuyuAdapter;
import com.belrario.oa.searchUserOrShop.adapter.SearchShopListAdapter;
import com.belrario.oa.searchUserOrShop.adapter.SearchUserListAdapter;
import com.belrario.oa.searchUserOrShop.bean.OrganInfo;
import com.belrario.oa.searchUserOrShop.bean.ShopEntity;
import com.belrario.oa.searchUserOrShop.mapUtil.PoiOverlay;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.LiuHaiUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers as the map status, sensor, geocoder and POI search listener; the map status start and
 * finish callbacks and onGetPoiResult drive the data flow, while the other callbacks are empty or
 * only log.
 */
public class SearchShopMapActivity extends BaseFragmentActivity implements BaiduMap.OnMapStatusChangeListener, SensorEventListener, OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {
    private ImageView titleBack;
    private EditTextWithDelete searchEdit;
    private TextView searchText;
    private MyBottomSheetBehavior bottomSheetBehavior;
    private ConstraintLayout layoutNodata, layoutMap, titleLayout, layoutBottomTopIndex;
    private LinearLayout layoutBottomData, llBottom;
    private BitmapDescriptor mCurrentMarker;
    private TextureMapView mapView;
    private BaiduMap mBaiduMap;
    private double mLat;
    private double mLon;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView searchList;
    private BasicDropDownMenu dropDownMenu;
    private TagFilterLabelView tagTypeMain, tagTypeSX, tagStatus;
    /**
     * Type filter options in display order; a tag's index in this list is what the tag views
     * report as selected, and its key is what goes to the backend.
     */
    List<ComTagFilterData> typeTags = new ArrayList<>();
    /**
     * Status filter options; queryShop maps the selected indices from tagStatus back to these
     * keys.
     */
    List<ComTagFilterData> statusTags = new ArrayList<>();
    private View contentView;
    /**
     * Set once the bottom sheet first changes state, so the large initial peek height is swapped
     * for the small one only a single time.
     */
    boolean hasSet = false;
    /**
     * Tab titles; their order fixes tab index 0 as the region picker and tab index 1 as the filter
     * panel in every setSelect call below.
     */
    private String[] headers = {"区域", "筛选"};
    private List<View> popupViews = new ArrayList<>();
    private ListView fListViewQY, sListViewQY, tListViewQY, fListViewJG, sListViewJG, tListViewJG;
    private MenQuyuAdapter mMenQuyuFAdapter, mMenQuyuSAdapter, mMenQuyuTAdapter;
    private MenJiaGouAdapter mMenJiaGouFAdapter, mMenJiaGouSAdapter, mMenJiaGouTAdapter;
    private City city, county, town;
    private List<City> cityList, countyList, townList;
    /**
     * Hold the selected City objects, not positions, for the three region columns; each list holds
     * at most one entry, and index 0 is read as the current choice.
     */
    private List<City> citySelectedPosition = new ArrayList<>(), countySelectedPosition = new ArrayList<>(), townSelectedCity = new ArrayList<>();
    /**
     * False until the first location fix, so the map status listener is registered once and no
     * bounds queries run before the map has been centred.
     */
    private boolean firstLocation = false;
    /**
     * POIs from the last bound keyword search, converted into ShopEntity rows by changeData.
     */
    private List<PoiInfo> mTongHangData = new ArrayList<>();
    /**
     * Combined result list shared by the list adapter and the marker overlay: backend type 1 shops
     * first, then type 2, then converted POIs.
     */
    private List<ShopEntity> mDates = new ArrayList<>();
    private ShopEntity currShop, lastShop;
    /**
     * Index of the currently highlighted marker in allOverlay, or -1 when none is highlighted;
     * reset by mark whenever markers are rebuilt.
     */
    private int lastShopPosition = -1;
    /**
     * Markers in the same order as the data passed to the overlay, looked up by list index in
     * setSelectMark.
     */
    private List<Overlay> allOverlay;
    private SearchShopListAdapter adapter;
    /**
     * Corners of the visible map area from the last finished map move; both queries use them as
     * the search rectangle.
     */
    LatLng northeast, southwest;
    private TextView dataCountTips;
    PoiSearch mPoiSearch;
    /**
     * Shop chosen on the search screen; cleared, together with searchShowId, when the search box
     * is emptied.
     */
    private ShopEntity shopSearch;
    private String searchShowId;
    private int searchShowType;
    /**
     * Incremented for each backend shop query so that a response from an older request is dropped
     * when a newer one is in flight.
     */
    private int queryShopSeq;

    /**
     * Orders shops by ascending data type by returning -1 when the first type is lower and 1
     * otherwise.
     */
    private Comparator<ShopEntity> comp = new Comparator<ShopEntity>() {

        @Override
        public int compare(ShopEntity p1, ShopEntity p2) {
            if (p1.getDataType() < p2.getDataType()) {
                return -1;
            } else {
                return 1;
            }
        }

    };
    /**
     * Asset name of the custom map style, copied into internal storage by getCustomStyleFilePath
     * before being applied.
     */
    private static final String CUSTOM_FILE_NAME_CX = "baidu_map.sty";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shop_map);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        // initData must run before initView, because the tag views built during initView read
        // typeTags and statusTags and the POI searcher must exist before any query.
        initData();
        initView();
        // The loading dialog stays up until startLocation's callback closes it on success or
        // finishes the activity on failure.
        showLoadDialog(this, "定位中...");
        startLocation();
    }

    private void initData() {
        typeTags.add(new ComTagFilterData("公司网点", "1"));
        typeTags.add(new ComTagFilterData("计划拓展", "2"));
        typeTags.add(new ComTagFilterData("同行店铺", "3"));
        statusTags.add(new ComTagFilterData("营业中", "5"));
        statusTags.add(new ComTagFilterData("装修中", "4"));
        statusTags.add(new ComTagFilterData("暂停营业", "7"));
        statusTags.add(new ComTagFilterData("已签铺", "2"));
        // The POI searcher is created once here and released in onDestroy; its results arrive
        // asynchronously in onGetPoiResult.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    private void initView() {
        titleLayout = findViewById(R.id.title_layout);
        titleBack = findViewById(R.id.title_back);
        searchEdit = findViewById(R.id.search_edit);
        searchText = findViewById(R.id.search_text);
        dropDownMenu = findViewById(R.id.dropDownMenu);
        titleBack.setOnClickListener(this::onClick);
        searchText.setOnClickListener(this::onClick);
        // Swaps the editable search box and the tappable placeholder text depending on whether
        // there is text.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box also drops the search target, so later queries stop sending
                // searchShowId and mark stops appending shopSearch.
                if (TextUtils.isEmpty(s.toString())) {
                    searchEdit.setVisibility(View.GONE);
                    searchText.setVisibility(View.VISIBLE);
                    searchShowId = "";
                    shopSearch = null;
                } else {
                    searchEdit.setVisibility(View.VISIBLE);
                    searchText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Builds both drop-down panels and the main content view; the map view is created inside
        // that content view.
        setDropDownMenu();
    }

    /**
     * 初始化下拉View
     */
    private void setDropDownMenu() {
        //区域
        View quyuView = LayoutInflater.from(this).inflate(R.layout.view_drop_down_search_shop_quyu_item, null);
        // Region panel: three cascading columns of city, county and town, with reset and confirm
        // buttons.
        initQuYuView(quyuView);

        //筛选
        View shaixuanView = LayoutInflater.from(this).inflate(R.layout.view_drop_down_search_shop__shaixuan, null);
        // Filter panel: type and status tags, with reset and confirm buttons.
        initShaiXuanView(shaixuanView);

        //init popupViews
        popupViews.add(quyuView);
        popupViews.add(shaixuanView);

        //init context view
        contentView = LayoutInflater.from(this).inflate(R.layout.view_search_shop_map, null);
        initContentView();

        //init dropdownview
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);

        // A click on the second tab warns when there is no organisation data but an organisation
        // adapter exists; nothing else happens on tab clicks.
        dropDownMenu.setOnClick(new MenuOnItemClickListener() {
            @Override
            public void onItemClick(int group, int position) {
                if (position == 1) {
                    if (mMenJiaGouFAdapter != null && (mOrganInfoList == null || mOrganInfoList.size() == 0)) {
                        ToastUtil.showSingletonToasts("暂无数据");
                    }
                }
            }
        });
    }

    /**
     * Organisation tree from getOrganInfo or its cached copy; the first organisation column
     * indexes into it directly.
     */
    List<OrganInfo> mOrganInfoList;

    /**
     * 区域
     *
     * @param quyuView
     */
    private void initQuYuView(View quyuView) {
        // The f, s and t list views are the first, second and third cascade columns of the region
        // panel.
        fListViewQY = (ListView) quyuView.findViewById(R.id.f_listView);
        sListViewQY = (ListView) quyuView.findViewById(R.id.s_listView);
        tListViewQY = (ListView) quyuView.findViewById(R.id.t_listView);

        TextView left_btn_bottom = (TextView) quyuView.findViewById(R.id.left_btn_bottom);
        TextView right_btn_bottom = (TextView) quyuView.findViewById(R.id.right_btn_bottom);

        // Top-level city list; its entries are the rows of the first column, and a city's code
        // selects its sub-cities.
        cityList = NewCityUtils.getInstance().getCityList(this);

        // The second constructor argument is passed through to each column adapter; the second and
        // third columns share the value 2.
        mMenQuyuFAdapter = new MenQuyuAdapter(this, 1);
        mMenQuyuSAdapter = new MenQuyuAdapter(this, 2);
        mMenQuyuTAdapter = new MenQuyuAdapter(this, 2);
        mMenQuyuFAdapter.setBgColor(Color.parseColor("#F0F0F0"), Color.parseColor("#F8F8F8"));

        mMenQuyuFAdapter.setData(cityList);
        fListViewQY.setAdapter(mMenQuyuFAdapter);
        sListViewQY.setAdapter(mMenQuyuSAdapter);
        tListViewQY.setAdapter(mMenQuyuTAdapter);
        sListViewQY.setVisibility(View.VISIBLE);
        tListViewQY.setVisibility(View.GONE);

        // The second column starts empty until a city is picked.
        if (countyList == null){
            countyList = new ArrayList<>();
        }else {
            countyList.clear();
        }

        fListViewQY.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Picking a city resets the county and town selections, shows the second column,
                // and fills it with that city's sub-cities preceded by a synthetic unrestricted
                // entry.
                city = cityList.get(position);
                if (citySelectedPosition == null) {
                    citySelectedPosition = new ArrayList<>();
                }else {
                    citySelectedPosition.clear();
                }
                // Selections are cleared in the adapters as well as in the lists, so the old
                // highlight disappears before new data is shown.
                if (countySelectedPosition != null){
                    countySelectedPosition.clear();
                    mMenQuyuSAdapter.setSelectPosition(countySelectedPosition);
                }
                if (townSelectedCity != null){
                    townSelectedCity.clear();
                    mMenQuyuTAdapter.setSelectPosition(townSelectedCity);
                }
                sListViewQY.setVisibility(View.VISIBLE);
                tListViewQY.setVisibility(View.GONE);
                sListViewQY.setBackgroundColor(Color.parseColor("#FFFFFF"));
                if (countyList == null){
                    countyList = new ArrayList<>();
                }else {
                    countyList.clear();
                }
                countyList.addAll(NewCityUtils.getInstance().getSubCities(SearchShopMapActivity.this,city.getCode()));
                // Index 0 of the second column is always the unrestricted entry built by
                // getCityBX, so a fresh city pick preselects "whole city".
                countyList.add(0,getCityBX());
                mMenQuyuSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));

                mMenQuyuSAdapter.setData(countyList);
                citySelectedPosition.add(city);
                mMenQuyuFAdapter.setSelectPosition(citySelectedPosition);
                // Preselects the unrestricted county, so pressing confirm right after choosing a
                // city centres the map on the whole city.
                county = countyList.get(0);
                if (countySelectedPosition == null) {
                    countySelectedPosition = new ArrayList<>();
                }else {
                    countySelectedPosition.clear();
                }
                countySelectedPosition.add(county);
                mMenQuyuSAdapter.setSelectPosition(countySelectedPosition);
            }
        });

        // Picking a county always clears the town selection; row 0 (unrestricted) hides the third
        // column, while any other row loads that county's towns.
        sListViewQY.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                county = countyList.get(position);
                if(countySelectedPosition == null){
                    countySelectedPosition = new ArrayList<>();
                }else {
                    countySelectedPosition.clear();
                }
                if (townSelectedCity != null){
                    townSelectedCity.clear();
                    mMenQuyuTAdapter.setSelectPosition(townSelectedCity);
                }
                //判断是否需要弹出t列表 区
                if (position == 0){
                    // The unrestricted row needs no third column, so the county itself becomes the
                    // effective choice.
                    tListViewQY.setVisibility(View.GONE);
                    mMenQuyuSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                }else {
                    tListViewQY.setVisibility(View.VISIBLE);
                    sListViewQY.setBackgroundColor(Color.parseColor("#F8F8F8"));
                    mMenQuyuSAdapter.setBgColor(Color.parseColor("#F8F8F8"), Color.parseColor("#FFFFFF"));
                    // Towns are reloaded for each county click, with an unrestricted entry at
                    // index 0 that is preselected.
                    if (townList == null){
                        townList = new ArrayList<>();
                    }else {
                        townList.clear();
                    }
                    townList.addAll(NewCityUtils.getInstance().getSubCities(SearchShopMapActivity.this,county.getCode()));
                    townList.add(0,getCityBX());
                    mMenQuyuTAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                    mMenQuyuTAdapter.setData(townList);
                    if (townSelectedCity == null){
                        townSelectedCity = new ArrayList<>();
                    }
                    // Relies on townSelectedCity having been cleared just above, so this entry
                    // becomes its only element.
                    City firstTown = townList.get(0);
                    townSelectedCity.add(firstTown);
                    mMenQuyuTAdapter.setSelectPosition(townSelectedCity);
                }
                countySelectedPosition.add(county);
                mMenQuyuSAdapter.setSelectPosition(countySelectedPosition);
            }
        });
        // The third column behaves like a toggle: row 0 selects "whole county", another row
        // replaces the selection, and tapping the selected town again leaves the selection empty.
        tListViewQY.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                mMenQuyuTAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                if(townSelectedCity == null){
                    townSelectedCity = new ArrayList<>();
                }
                if (position == 0){
                    townSelectedCity.clear();
                    townSelectedCity.add(townList.get(position));
                }else {
                    // contains depends on City equality; with the default identity equality this
                    // matches the same object taken from townList.
                    if(townSelectedCity.contains(townList.get(position))){
                        townSelectedCity.remove(townList.get(position));
                    }else {
                        townSelectedCity.clear();
                        town = townList.get(position);
                        townSelectedCity.add(town);
                    }
                }
                mMenQuyuTAdapter.setSelectPosition(townSelectedCity);
            }
        });

        // Reset clears the region choice and re-centres the map on the last known fix.
        left_btn_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                clearCity();
            }
        });
        // Confirm works out the tab label and the place to pan to from the three selections, then
        // closes the menu; the pan itself triggers the next query.
        right_btn_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                String name = "";
                // Example: city X, county "unrestricted" → label X and a pan to X's code; city X,
                // county Y, town "unrestricted" → label Y and a pan to Y; city X, county Y, town Z
                // → label Z and a pan to Z; if the town was toggled off, the label stays empty and
                // the tab shows its default title.
                if (citySelectedPosition != null && citySelectedPosition.size()>0) {
                    City cityF = citySelectedPosition.get(0);
                    // For a city whose code is "fujin", only the label changes to the chosen
                    // county's name; no position lookup is made, so the map stays where it is.
                    if ("fujin".equals(cityF.getCode())) {//附近
                        if(countySelectedPosition != null && countySelectedPosition.size()>0){
                            name = countySelectedPosition.get(0).getName();
                        }
                    } else if (countySelectedPosition != null && countySelectedPosition.size() > 0
                            && "buxian".equals(countySelectedPosition.get(0).getCode())) {//所有的区
                        // Checked before the town branch, so an unrestricted county wins even if
                        // stale town data exists.
                        name = cityF.getName();
                        getPositionByCode(cityF.getCode());
                    } else if (townSelectedCity != null && townSelectedCity.size()>0) {//具体的某个区
                        // Only reached when a specific county was chosen; the town's code decides
                        // between panning to the county and panning to the town.
                        town = townSelectedCity.get(0);
                        if ("buxian".equals(town.getCode())) {
                            name = countySelectedPosition.get(0).getName();
                            getPositionByCode(countySelectedPosition.get(0).getCode());
                        }else {
                            name = town.getName();
                            getPositionByCode(town.getCode());
                        }
                    }
                }
                // An empty name means nothing usable was chosen, so the tab is unhighlighted and
                // given back its default title.
                if (!TextUtils.isEmpty(name)) {
                    dropDownMenu.setSelect(0, true);
                    dropDownMenu.setSelectedTabTextPosition(name, 0);
                } else {
                    dropDownMenu.setSelect(0, false);
                    dropDownMenu.setSelectedTabTextPosition("区域", 0);
                }
                dropDownMenu.closeMenu();
            }
        });
    }

    /**
     * Resets the region selections in both the lists and the adapters, collapses the second and
     * third columns, and resets the region tab title.
     */
    private void clearCity() {
        if (citySelectedPosition != null){
            citySelectedPosition.clear();
        }else {
            citySelectedPosition = new ArrayList<>();
        }
        if (countySelectedPosition != null){
            countySelectedPosition.clear();
        }else {
            countySelectedPosition = new ArrayList<>();
        }
        if (townSelectedCity != null){
            townSelectedCity.clear();
        }else {
            townSelectedCity = new ArrayList<>();
        }
        // city is kept, so it can still be passed to the search screen after a reset.
        if (county != null){
            county = null;
        }
        if (town != null){
            town = null;
        }
        // Re-centring on the stored coordinates triggers a map status change and therefore a fresh
        // query for the new bounds.
        setBaiDuLocation(mLat, mLon);
        mMenQuyuFAdapter.setSelectPosition(citySelectedPosition);
        mMenQuyuSAdapter.setSelectPosition(countySelectedPosition);
        mMenQuyuTAdapter.setSelectPosition(townSelectedCity);
        tListViewQY.setVisibility(View.GONE);
        sListViewQY.setVisibility(View.GONE);
        dropDownMenu.setSelect(0, false);
        dropDownMenu.setSelectedTabTextPosition("区域", 0);
    }

    /**
     * 架构
     *
     * @param jiagouView
     */
    private void initJiaGouView(View jiagouView) {
        // Builds a three-column organisation picker whose choice is stored in selectedEmpNumber
        // and selectedEmpName and sent as empNumber by queryShop.
        fListViewJG = (ListView) jiagouView.findViewById(R.id.f_listView);
        sListViewJG = (ListView) jiagouView.findViewById(R.id.s_listView);
        tListViewJG = (ListView) jiagouView.findViewById(R.id.t_listView);
        TextView left_btn_bottom = (TextView) jiagouView.findViewById(R.id.left_btn_bottom);
        TextView right_btn_bottom = (TextView) jiagouView.findViewById(R.id.right_btn_bottom);

        // Each column gets its own level value; the first column is filled later from
        // mOrganInfoList.
        mMenJiaGouFAdapter = new MenJiaGouAdapter(this, 1);
        mMenJiaGouSAdapter = new MenJiaGouAdapter(this, 2);
        mMenJiaGouTAdapter = new MenJiaGouAdapter(this, 3);
        mMenJiaGouFAdapter.setBgColor(Color.parseColor("#F0F0F0"), Color.parseColor("#F8F8F8"));
        mMenJiaGouSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));

        fListViewJG.setAdapter(mMenJiaGouFAdapter);
        sListViewJG.setAdapter(mMenJiaGouSAdapter);
        tListViewJG.setAdapter(mMenJiaGouTAdapter);

        // Picking a top-level organisation shows its subordinates in the second column with an
        // unrestricted entry first, and makes that organisation the current choice.
        fListViewJG.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                //如果二级列表没有选择
                sListViewJG.setVisibility(View.VISIBLE);
                tListViewJG.setVisibility(View.GONE);
                sListViewJG.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mMenJiaGouSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                mMenJiaGouFAdapter.setSelectPosition(position);
                // Indexes mOrganInfoList directly, so the first column's adapter must hold that
                // same list.
                List<OrganInfo> tList = mOrganInfoList.get(position).getSubordinateList();
                if (tList == null) {
                    tList = new ArrayList<>();
                }
                // The unrestricted entry is inserted into the subordinate list itself; checking
                // index 0 for the "buxian" number stops repeated clicks from adding it again.
                if (tList.size() == 0 || (!"buxian".equals(tList.get(0).getEmpNumber()))) {
                    tList.add(0, getOrganInfoBX());
                }

                mMenJiaGouSAdapter.setData(tList);
                mMenJiaGouSAdapter.setSelectPosition(0);
                // The top-level organisation becomes the current choice until a deeper row is
                // picked.
                selectedEmpNumber = mMenJiaGouFAdapter.getList().get(position).getEmpNumber();
                selectedEmpName = mMenJiaGouFAdapter.getList().get(position).getEmpName();
            }
        });

        // In the second column, row 0 (unrestricted) falls back to the organisation selected in
        // the first column; any other row opens its own subordinates in the third column.
        sListViewJG.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                //如果三级列表没有选择
                if (position == 0) {
                    // Reads the first column's stored selected position, so that column must have
                    // a selection before this row is tapped.
                    tListViewJG.setVisibility(View.GONE);
                    selectedEmpNumber = mMenJiaGouFAdapter.getList().get(mMenJiaGouFAdapter.getSelectedPosition()).getEmpNumber();
                    selectedEmpName = mMenJiaGouFAdapter.getList().get(mMenJiaGouFAdapter.getSelectedPosition()).getEmpName();
                } else {
                    tListViewJG.setVisibility(View.VISIBLE);
                    sListViewJG.setBackgroundColor(Color.parseColor("#F8F8F8"));
                    mMenJiaGouSAdapter.setBgColor(Color.parseColor("#F8F8F8"), Color.parseColor("#FFFFFF"));
                    mMenJiaGouTAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                    // Same sentinel handling as the first column, applied to the chosen
                    // second-level entry's subordinates.
                    List<OrganInfo> tList = mMenJiaGouSAdapter.getList().get(position).getSubordinateList();
                    if (tList == null) {
                        tList = new ArrayList<>();
                    }
                    // Only adds the unrestricted entry when it is not already at index 0.
                    if (tList.size() == 0 || (!"buxian".equals(tList.get(0).getEmpNumber()))) {
                        tList.add(0, getOrganInfoBX());
                    }

                    mMenJiaGouTAdapter.setData(tList);
                    mMenJiaGouTAdapter.setSelectPosition(0);
                    selectedEmpNumber = mMenJiaGouSAdapter.getList().get(position).getEmpNumber();
                    selectedEmpName = mMenJiaGouSAdapter.getList().get(position).getEmpName();
                }
                mMenJiaGouSAdapter.setSelectPosition(position);
            }
        });
        // In the third column, row 0 keeps the second column's entry as the choice, and any other
        // row picks that individual.
        tListViewJG.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                mMenJiaGouTAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                // The second column's stored selection decides which entry "unrestricted" refers
                // to.
                if (position == 0) {
                    //三级是不限
                    selectedEmpNumber = mMenJiaGouSAdapter.getList().get(mMenJiaGouSAdapter.getSelectedPosition()).getEmpNumber();
                    selectedEmpName = mMenJiaGouSAdapter.getList().get(mMenJiaGouSAdapter.getSelectedPosition()).getEmpName();
                } else {
                    //三级是个人
                    selectedEmpNumber = mMenJiaGouTAdapter.getList().get(position).getEmpNumber();
                    selectedEmpName = mMenJiaGouTAdapter.getList().get(position).getEmpName();
                }
                mMenJiaGouTAdapter.setSelectPosition(position);
            }
        });
        left_btn_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
            }
        });
        // Confirm labels the second tab with the chosen name, or with its default title when there
        // is none, then re-runs the query with the new empNumber.
        right_btn_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // An empty name means no organisation was picked.
                if (!TextUtils.isEmpty(selectedEmpName)) {
                    dropDownMenu.setSelect(1, true);
                    dropDownMenu.setSelectedTabTextPosition(selectedEmpName, 1);
                } else {
                    dropDownMenu.setSelect(1, false);
                    dropDownMenu.setSelectedTabTextPosition("架构", 1);
                }
                dropDownMenu.closeMenu();
                queryData();
            }
        });
    }

    /**
     * Empties the organisation choice so queryShop stops sending empNumber, and returns the column
     * views and tab to their initial state.
     */
    private void clearJiaGouView() {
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

    /**
     * Organisation filter sent by queryShop when not empty.
     */
    private String selectedEmpNumber;
    private String selectedEmpName;

    /**
     * 筛选
     *
     * @param shaixuanView
     */
    private void initShaiXuanView(View shaixuanView) {
        // The filter panel's type tags are kept in step with tagTypeMain; the status tags exist
        // only here and are read directly by queryShop.
        tagTypeSX = shaixuanView.findViewById(R.id.tagType);
        tagStatus = shaixuanView.findViewById(R.id.tagStatus);
        TextView left_btn_bottom = (TextView) shaixuanView.findViewById(R.id.left_btn_bottom);
        TextView right_btn_bottom = (TextView) shaixuanView.findViewById(R.id.right_btn_bottom);

        // 默认全选
        List<Integer> selTypeTags = new ArrayList<Integer>();
        // Preselects type indices 0 to 2, which are every entry in typeTags.
        selTypeTags.add(0);
        selTypeTags.add(1);
        selTypeTags.add(2);
        // The last argument is passed as true for every tag view in this class, together with the
        // preselected indices.
        tagTypeSX.onCreateTagByObject(typeTags, selTypeTags, null, true);
        List<Integer> selstatusTags = new ArrayList<Integer>();
        selstatusTags.add(0);
        selstatusTags.add(1);
        selstatusTags.add(2);
        selstatusTags.add(3);
        selstatusTags.add(4);
        tagStatus.onCreateTagByObject(statusTags, selstatusTags, null, true);

        // Type clicks inside the panel take effect only when confirm is pressed.
        tagTypeSX.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int tag, String value, List<Integer> pos, List<String> menus) {
            }
        });
        left_btn_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                clearShaiXuan();
            }
        });
        // Confirm copies the panel's type choice to the main tag bar before querying, because
        // queryData and queryShop read the type selection from tagTypeMain.
        right_btn_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // getSelectTagsIndex returns the selected indices into typeTags, in the form
                // onCreateTagByObject takes back.
                List<Integer> selTypeTags = tagTypeSX.getSelectTagsIndex();
                tagStatus.getSelectTagsIndex();
                dropDownMenu.closeMenu();
                // Rebuilding the main tag bar with the panel's indices keeps the two type
                // selectors showing the same choice.
                tagTypeMain.onCreateTagByObject(typeTags, selTypeTags, null, true);
                queryData();
            }
        });
    }

    /**
     * Restores the panel's default type and status selections and unhighlights the filter tab; it
     * does not query or update tagTypeMain.
     */
    private void clearShaiXuan() {
        List<Integer> selTypeTags = new ArrayList<Integer>();
        selTypeTags.add(0);
        selTypeTags.add(1);
        selTypeTags.add(2);
        tagTypeSX.onCreateTagByObject(typeTags, selTypeTags, null, true);
        List<Integer> selstatusTags = new ArrayList<Integer>();
        selstatusTags.add(0);
        selstatusTags.add(1);
        selstatusTags.add(2);
        selstatusTags.add(3);
        selstatusTags.add(4);
        tagStatus.onCreateTagByObject(statusTags, selstatusTags, null, true);
        dropDownMenu.setSelect(1, false);
    }

    /**
     * Synthetic "unrestricted" region row; its code "buxian" is what the confirm button checks
     * for.
     */
    private City getCityBX() {
        City city = new City();
        city.setCode("buxian");
        city.setName("不限");
        return city;
    }

    /**
     * Wires the map, the result list and the main type tags inside the drop-down's content view;
     * mBaiduMap is taken from the map view here, before any location callback uses it.
     */
    private void initContentView() {
        //内容
        layoutNodata = (ConstraintLayout) contentView.findViewById(R.id.layout_nodata);
        layoutMap = (ConstraintLayout) contentView.findViewById(R.id.layout_map);
        tagTypeMain = contentView.findViewById(R.id.tagType_main);
        mapView = contentView.findViewById(R.id.mapView);
        llBottom = contentView.findViewById(R.id.llBottom);
        layoutBottomData = contentView.findViewById(R.id.layout_bottom_data);
        layoutBottomTopIndex = contentView.findViewById(R.id.layout_bottom_top_index);
        searchList = contentView.findViewById(R.id.search_list);
        ConstraintLayout reLocation = contentView.findViewById(R.id.reLocation);
        dataCountTips = contentView.findViewById(R.id.data_count_tips);

        // The layout manager is kept in a field because scrollItemToTop starts its smooth scroll
        // through it.
        linearLayoutManager = new LinearLayoutManager(this);
        searchList.setLayoutManager(linearLayoutManager);
        searchList.setHasFixedSize(true);
        searchList.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built over mDates; each query later replaces its items through addItems.
        adapter = new SearchShopListAdapter(this, mDates, 2);
        searchList.setAdapter(adapter);
        // Tapping a row highlights it and its marker; the "see work" action loads the staff of
        // that shop.
        adapter.setOnItemClick(new SearchShopListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                adapter.setSelect(position);
                setSelectMark(position);
            }

            @Override
            public void onSeeWork(int position) {
                // Looks the entity up in the adapter's own list, so the position must be an index
                // into that list.
                loadWork(adapter.getList().get(position));
            }
        });

        // 默认全选
        List<Integer> selTypeTags = new ArrayList<>();
        // The main tag bar starts with every type selected, matching the filter panel's default.
        selTypeTags.add(0);
        selTypeTags.add(1);
        selTypeTags.add(2);
        tagTypeMain.onCreateTagByObject(typeTags, selTypeTags, null, true);

        // mBaiduMap is used by every marker, location and camera call below.
        mBaiduMap = mapView.getMap();
        mapView.showZoomControls(false); // 去除百度地图的放大缩小按钮
        mapView.showScaleControl(false);// 去除百度地图的比例尺

        // A type change on the main bar is mirrored into the filter panel and then queried at
        // once.
        tagTypeMain.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int tag, String value, List<Integer> pos, List<String> menus) {
                if (tagTypeSX != null) {
                    tagTypeSX.onCreateTagByObject(typeTags, pos, null, true);
                }
                queryData();
            }
        });

        // Sizing depends on laid-out view positions, so initBehav defers its work with post.
        initBehav();

        reLocation.setOnClickListener(this::onClick);

        //自定义地图样式
        String customStyleFilePath = getCustomStyleFilePath(this, CUSTOM_FILE_NAME_CX);
        // The style file must already be in internal storage, so getCustomStyleFilePath copies the
        // asset first and returns its path.
        mapView.setMapCustomStylePath(customStyleFilePath);
        mapView.setMapCustomStyleEnable(true);
    }

    /**
     * Sizes the list area and the map container from measured screen positions, then sets up the
     * bottom sheet's peek heights and slide handling.
     */
    private void initBehav() {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // Example with a 2000 px screen, map top at y 400 and tag bar top at y 300: the
                // offset is 100 and the base height is 1600.
                final int screenHeight = DensityUtil.getScreenHeight(SearchShopMapActivity.this);
                int[] location = new int[2];
                mapView.getLocationOnScreen(location);
                int[] location1 = new int[2];
                tagTypeMain.getLocationOnScreen(location1);
                // Vertical gap between the tag bar and the map; it is added back when the map
                // container height is set.
                int mapTopOffset = location[1] - location1[1];
                final int layoutTopHeight = DensityUtil.dip2px(30);
                // With the example numbers, 2000 − 400 = 1600 px from the map's top to the screen
                // bottom.
                int layoutMapBaseHeight = screenHeight - location[1];//地图顶部到屏幕底部的高度
                // The list area is the base height minus a 30 dp top strip; at 3 px per dp that is
                // 1600 − 90 = 1510 px.
                final int LayoutBottomDataHeight = layoutMapBaseHeight - layoutTopHeight;//列表区view高度
                ViewGroup.LayoutParams params2 = layoutBottomData.getLayoutParams();
                params2.height = LayoutBottomDataHeight;
                params2.width = DensityUtil.getScreenWidth();
                layoutBottomData.setLayoutParams(params2);
                // The collapsed peek height of 50 dp is applied only after the first state change;
                // the sheet starts at half height.
                final int peekHeight = DensityUtil.dip2px(50);
                // Integer half of the base height: 1600 / 2 = 800 px in the example.
                final int defHeight = layoutMapBaseHeight / 2;//二分之一高度
                Log.d("==========", "defHeight:" + defHeight);
                // Slide offsets within 5 px of this value (1600 − 150 = 1450 at 3 px per dp) count
                // as fully expanded and show the result count.
                final int maxHeight = layoutMapBaseHeight - peekHeight;

                // The base height is reused as the map container height above a half-open sheet:
                // 2000 − 800 − 400 = 800, plus the 100 px offset gives 900 px.
                layoutMapBaseHeight = screenHeight - defHeight - location[1];
                bottomSheetBehavior = MyBottomSheetBehavior.from(llBottom);
                // On notched screens the status bar height is added so the half-open sheet still
                // reaches the same position.
                if (LiuHaiUtils.hasNotchScreen(SearchShopMapActivity.this)) {
                    bottomSheetBehavior.setPeekHeight(DensityUtil.getStatusBarHeight(SearchShopMapActivity.this) + defHeight);
                } else {
                    bottomSheetBehavior.setPeekHeight(defHeight);
                }
                ViewGroup.LayoutParams params = layoutMap.getLayoutParams();
                params.height = layoutMapBaseHeight + mapTopOffset;
                params.width = DensityUtil.getScreenWidth();
                layoutMap.setLayoutParams(params);
                // Minimum peek height handed to the custom behaviour alongside the initial
                // half-height peek.
                bottomSheetBehavior.setPeekHeightMin(peekHeight);
                bottomSheetBehavior.setBottomSheetCallback(new MyBottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState, int oldState) {
                        // The first state change lowers the peek height to 50 dp; after that
                        // hasSet stops it being applied again.
                        if (!hasSet) {
                            bottomSheetBehavior.setPeekHeight(peekHeight);
                            hasSet = true;
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        Log.d("==========", "slideOffset:" + slideOffset);
                        // The custom behaviour reports slideOffset in pixels, so it is used
                        // directly as the map height; below half of defHeight (400 in the example)
                        // map gestures are turned off.
                        if (slideOffset >= defHeight / 2) {
                            ViewGroup.LayoutParams params = layoutMap.getLayoutParams();
                            params.height = (int) slideOffset;
                            params.width = DensityUtil.getScreenWidth();
                            layoutMap.setLayoutParams(params);
                            mBaiduMap.getUiSettings().setZoomGesturesEnabled(true);
                            mBaiduMap.getUiSettings().setAllGesturesEnabled(true);
                        } else {
                            mBaiduMap.getUiSettings().setZoomGesturesEnabled(false);
                            mBaiduMap.getUiSettings().setAllGesturesEnabled(false);
                        }
                        // Near full expansion a banner shows how many results the adapter holds,
                        // counting 0 when its list is null.
                        if (slideOffset >= maxHeight - 5) {
                            dataCountTips.setVisibility(View.VISIBLE);
                            List<ShopEntity> list = adapter.getList();
                            int count = 0;
                            if (list != null) {
                                count = list.size();
                            }
                            dataCountTips.setText("已展示" + count + "个结果");
                        } else {
                            dataCountTips.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Closes any open panel and resets the region and filter choices before leaving for the search
     * screen.
     */
    private void clearDropDownMenu() {
        dropDownMenu.closeMenu();
        clearCity();
        clearShaiXuan();
    }

    /**
     * Shared click handler for the back button, the re-locate button and the search placeholder.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.reLocation) {
            // Re-locate resets the region choice, then requests a new fix that re-centres the map
            // and restarts the query flow.
            clearCity();
            startLocation();
        } else if (v.getId() == R.id.search_text) {
            // The search screen gets the current coordinates, the chosen city and fromType 2; its
            // result comes back in onActivityResult under request code 10001.
            clearDropDownMenu();
            Intent intent = new Intent(this, SearchShopActivity.class);
            intent.putExtra("mLat", mLat);
            intent.putExtra("mLon", mLon);
            intent.putExtra("fromType", 2);
            intent.putExtra("city", city);
            startActivityForResult(intent, 10001);
        }
    }

    /**
     * 设置定位的信息
     *
     * @param mLat
     * @param mLon
     */
    private void setBaiDuLocation(double mLat, double mLon) {
        // Turns on the my-location layer with the given coordinates, a fixed direction of 0 and a
        // custom icon, then animates the camera there at zoom 17.
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder()
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0)
                .latitude(mLat)
                .longitude(mLon)
                .build();
        mBaiduMap.setMyLocationData(locData);
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.search_shop_map_gps_locked);
        // NORMAL mode draws the location icon without making the camera follow later location
        // updates.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
        LatLng centreLatLng = new LatLng(mLat, mLon);
        MapStatus.Builder builder = new MapStatus.Builder();
        // Once the status listener is registered, this animation ends in onMapStatusChangeFinish,
        // which runs the query for the new bounds.
        builder.target(centreLatLng).zoom(17.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
        Log.d("map", "onMapStatusChangeStart1:");

    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
        Log.d("map", "onMapStatusChangeStart2:");
        // Any map move whose reason code is not 3 clears the search box, and through the text
        // watcher drops searchShowId and shopSearch; a move with reason 3 keeps the search target.
        if (reason != 3)
            searchEdit.setText("");
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
        Log.d("map", "onMapStatusChange:");

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        Log.d("map", "onMapStatusChangeFinish:");
        // Only the bounds are used; target is read but not passed on.
        LatLng target = status.target;
        LatLngBounds bound = status.bound;
        northeast = bound.northeast;
        southwest = bound.southwest;
        // Each finished pan or zoom stores the new visible rectangle and re-queries it with the
        // current filters.
        queryData();
    }

    /**
     * Requests a fix from the shared application location client and, on success, centres the map
     * and records the coordinates used for distances and query parameters.
     */
    private void startLocation() {
        getLocation(new BaseApplication.LocationListener() {
            @Override
            public void onReceiveSuccess(BDLocation location) {
                closeLoadDialog();
                // The status listener is attached before centring, so the first centring already
                // produces a map status finish and therefore the first query.
                if (!firstLocation) {
                    mBaiduMap.setOnMapStatusChangeListener(SearchShopMapActivity.this);
                }
                mLat = location.getLatitude();
                mLon = location.getLongitude();
                // Coordinates are stored before centring because queryShop and changeData read
                // mLat and mLon when the triggered query runs.
                setBaiDuLocation(mLat, mLon);
                firstLocation = true;
                if (adapter != null){
                    adapter.setStartPoint(new LatLng(mLat,mLon));
                }
            }

            @Override
            public void onReceiveFailure() {
                // Without a fix the screen cannot work, so the client is stopped and the activity
                // closes after a toast.
                BaseApplication.getInstance().mLocationClient.stop();
                ToastUtil.showSingletonToasts("定位获取失败，请检查是否开启定位权限");
                finish();
            }
        });
    }


    /**
     * Restarts the application-wide location client and points its listener at this screen; the
     * listener is replaced, not added.
     */
    private void getLocation(BaseApplication.LocationListener locationListener) {
        // Stopping before starting forces a new request even when the client is already running.
        BaseApplication.getInstance().mLocationClient.stop();
        BaseApplication.getInstance().mLocationClient.start();
        BaseApplication.getInstance().setLocationListener(locationListener);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
    }


    /**
     * Searches for fixed estate-agency keywords inside the rectangle, first page only; the answer
     * arrives in onGetPoiResult.
     */
    private void searchInBound(LatLng ne, LatLng sw) {
        Log.d("map", "searchInBound:" + ne.toString() + "------" + sw.toString());
        // The builder takes both corners, so the resulting bounds span exactly the visible area
        // passed in.
        LatLngBounds searchbound = new LatLngBounds.Builder()
                .include(sw)       //西南脚点
                .include(ne)       //东北脚点
                .build();
        // 经纬度组成的矩形内搜索
        mPoiSearch.searchInBound(new PoiBoundSearchOption()
                .bound(searchbound)
                .keyword("地产中介,房产中介")
                .pageNum(0));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view has to follow the activity lifecycle, so pause, resume and destroy are
        // forwarded to it.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map and the POI searcher, then stops the shared location client and removes
        // this listener so no callback reaches a destroyed screen.
        mapView.onDestroy();
        mPoiSearch.destroy();
        BaseApplication.getInstance().mLocationClient.stop();
        BaseApplication.getInstance().setLocationListener(null);
    }


    /**
     * Receives the bound keyword search started by queryData when the peer-shop type is selected,
     * then chains into the backend shop query.
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        if (mDates == null) {
            mDates = new ArrayList<>();
        }
        // The list is rebuilt from scratch for each query, and the selection is cleared because
        // old positions no longer match.
        mDates.clear();
        adapter.setSelect(-1);
        // On a failed search no POIs are added, but the backend query below still runs.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            mTongHangData = result.getAllPoi();
            changeData();

        }

        // Backend shops are fetched after the POIs are in mDates; queryShop inserts them at the
        // front, so POIs end up last.
        queryShop(northeast, southwest);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        Log.d("map", "onGetPoiDetailResult:" + poiDetailSearchResult.toString());
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        Log.d("map", "onGetPoiIndoorResult:" + poiIndoorResult.toString());
    }

    /**
     * Renders the peer-shop marker layout with the given text into a bitmap: it measures
     * unconstrained, lays out at the measured size, then creates a bitmap from the drawing cache.
     */
    private Bitmap getTonghangMark(String name) {
        View markView = LayoutInflater.from(this).inflate(R.layout.view_shop_mark_other, null);
        ImageView imgBg = markView.findViewById(R.id.img_bg);
        BoldTextView shopNum = markView.findViewById(R.id.name);
        shopNum.setText(name);
        // The drawing cache must be enabled and built after measure and layout, or getDrawingCache
        // has no bitmap to copy.
        markView.setDrawingCacheEnabled(true);
        markView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markView.layout(0, 0, markView.getMeasuredWidth(),
                markView.getMeasuredHeight());
        markView.buildDrawingCache();
        return Bitmap.createBitmap(markView.getDrawingCache());
    }

    /**
     * Own-shop marker: type 1 and type 2 each get their own background and one-character label,
     * and any other type keeps the layout's defaults.
     */
    private Bitmap getShopMark(int type) {
        View markView = LayoutInflater.from(this).inflate(R.layout.view_shop_mark, null);
        ImageView imgBg = markView.findViewById(R.id.img_bg);
        BoldTextView shopNum = markView.findViewById(R.id.name);
        if (type == 1) {
            imgBg.setImageResource(R.mipmap.shop_map_mark);
            shopNum.setText("乐");
        } else if (type == 2) {
            imgBg.setImageResource(R.mipmap.shop_map_mark_tuozhan);
            shopNum.setText("拓");
        }
        markView.setDrawingCacheEnabled(true);
        markView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markView.layout(0, 0, markView.getMeasuredWidth(),
                markView.getMeasuredHeight());
        markView.buildDrawingCache();
        return Bitmap.createBitmap(markView.getDrawingCache());
    }

    /**
     * Highlighted marker used by setSelectMark, labelled with the first letter of a peer shop's
     * name or the fixed label for types 1 and 2.
     */
    private Bitmap getSelectMark(String content) {
        View markView = LayoutInflater.from(this).inflate(R.layout.view_shop_mark_select, null);
        ImageView imgBg = markView.findViewById(R.id.img_bg);
        BoldTextView shopNum = markView.findViewById(R.id.name);
        shopNum.setText(content);
        markView.setDrawingCacheEnabled(true);
        markView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markView.layout(0, 0, markView.getMeasuredWidth(),
                markView.getMeasuredHeight());
        markView.buildDrawingCache();
        return Bitmap.createBitmap(markView.getDrawingCache());
    }

    /**
     * Looks up the coordinates for a region code on the backend and animates the map there at zoom
     * 17, which in turn triggers a query of the new bounds.
     */
    private void getPositionByCode(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        String url = HostManage.getOABaseUrl(this) + "/kp-api/devshop/getPositionByCode";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // A failed response shows the server's error text; a success with missing lat or
                // lng leaves the map unmoved.
                if (res.isSuccess()) {
                    JSONObject json = JSONObject.parseObject(res.getData());
                    if (json != null) {
                        Double lat = json.getDouble("lat");//纬度
                        Double lng = json.getDouble("lng");//经度
                        //给出需要移动到的位置信息
                        if (lat != null && lng != null) {
                            // The backend returns latitude under "lat" and longitude under "lng".
                            LatLng latLng = new LatLng(lat, lng);
                            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(latLng, 17.0f);
                            mBaiduMap.animateMapStatus(status);
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(SearchShopMapActivity.this, res.getErrorInfo());
                }
            }

            @Override
            public void _onError(String errorInfo) {
                ToastUtil.showToast(SearchShopMapActivity.this, errorInfo);
            }
        });
    }

    /**
     * Entry point for every refresh: with no type selected it clears the list and markers;
     * otherwise it runs the POI search when type "3" is selected, or goes straight to the backend
     * query.
     */
    private void queryData() {
        List<String> mStatus = new ArrayList<>();
        List<Integer> selTypeTags = tagTypeMain.getSelectTagsIndex();
        // With no type selected there is nothing to ask for, so the screen shows the no-data view
        // and empty markers without any network call.
        if (selTypeTags == null || selTypeTags.size() == 0) {
            if (mDates == null) {
                mDates = new ArrayList<>();
            }
            mDates.clear();
            adapter.setSelect(-1);
            mark();
            layoutNodata.setVisibility(View.VISIBLE);
            searchList.setVisibility(View.GONE);
            adapter.addItems(new ArrayList<>(), true);
            return;
        }

        // Converts selected tag indices to their keys, for example indices [0, 2] → keys ["1",
        // "3"].
        for (int position : selTypeTags) {
            mStatus.add(typeTags.get(position).getKey());
        }

        // Type "3" means peer shops, which come from the map POI search rather than the backend;
        // onGetPoiResult then calls queryShop itself.
        if (mStatus.contains("3")) {
            searchInBound(northeast, southwest);
        } else {
            // The POI path clears mDates in onGetPoiResult, so only this direct path clears it
            // here.
            if (mDates == null) {
                mDates = new ArrayList<>();
            }
            mDates.clear();
            adapter.setSelect(-1);

            queryShop(northeast, southwest);
        }
    }

    /**
     * Sends the filters and the visible rectangle to the backend, then merges the returned shops
     * in front of any POIs already in mDates and refreshes the list and markers.
     */
    private void queryShop(LatLng ne, LatLng sw) {
        Map<String, String> params = new HashMap<>();
        params.put("keyWord", "");
        List<Integer> selTypeTags = tagTypeMain.getSelectTagsIndex();
        // Type "3" is left out because peer shops are not a backend type; keys ["1", "3"] are sent
        // as netTypeList "1".
        if (selTypeTags != null && selTypeTags.size() != 0) {//类型
            List<String> netTypeList = new ArrayList<>();
            for (int position : selTypeTags) {
                if (!"3".equals(typeTags.get(position).getKey())) {
                    netTypeList.add(typeTags.get(position).getKey());
                }
            }
            // The keys are joined with a comma separator by StringUtils.onListToString.
            params.put("netTypeList", StringUtils.onListToString(netTypeList, ","));
        } else {
            params.put("netTypeList", "");
        }
        // Status is read from the filter panel, since the main bar has only type tags.
        List<Integer> selStatusTags = tagStatus.getSelectTagsIndex();
        if (selStatusTags != null && selStatusTags.size() != 0) {//状态
            List<String> netStatusList = new ArrayList<>();
            for (int position : selStatusTags) {
                netStatusList.add(statusTags.get(position).getKey());
            }
            params.put("netStatusStr", StringUtils.onListToString(netStatusList, ","));
        } else {
            params.put("netStatusStr", "");
        }
        // The user's own fix is sent alongside the rectangle, separate from the search corners.
        params.put("lat", mLat + "");//用户定位纬度
        params.put("lng", mLon + "");//用户定位经度
        // The south-west corner supplies the lower-left pair and the north-east corner the
        // upper-right pair.
        params.put("lLat", sw.latitude + "");//左下角纬度
        params.put("lLng", sw.longitude + "");//左下角经度
        params.put("rLat", ne.latitude + "");//右上角纬度
        params.put("rLng", ne.longitude + "");//右上角经度
        // A chosen search target is sent so the backend can include that shop.
        if (!TextUtils.isEmpty(searchShowId)) {
            params.put("searchShowId", searchShowId);
            params.put("searchShowType", searchShowType + "");
        }
        // The organisation filter is added only when a choice has been made.
        if (!TextUtils.isEmpty(selectedEmpNumber)){
            params.put("empNumber", selectedEmpNumber);
        }

        String url = HostManage.getOABaseUrl(this) + "/kp-api/devshop/queryShop";
        // Each request captures its own number; after a newer request has started, this one's
        // callbacks return without touching the list.
        final int seq = ++queryShopSeq;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // Dropping stale responses keeps an older request from appending its shops to the
                // list of the newer one.
                if (seq != queryShopSeq) {
                    return;
                }
                // Each fresh result is shown from the top of the list.
                searchList.scrollToPosition(0);
                if (res.isSuccess()) {
                    JSONObject json = JSONObject.parseObject(res.getData());
                    if (json != null) {
                        List<ShopEntity> shopEntityList = JSON.parseArray(json.getString("dataList"), ShopEntity.class);
                        if (shopEntityList != null && shopEntityList.size() > 0) {
                            // Only data types 1 and 2 are kept from the response; other types are
                            // ignored.
                            List<ShopEntity> mLeyouDates = splitData(shopEntityList, 1);
                            List<ShopEntity> mTuozhanDates = splitData(shopEntityList, 2);
                            // Type 2 is inserted at index 0 first and type 1 then in front of it,
                            // giving the order type 1, type 2, POIs.
                            if (mTuozhanDates != null && mTuozhanDates.size() > 0) {
                                mDates.addAll(0, mTuozhanDates);
                            }
                            if (mLeyouDates != null && mLeyouDates.size() > 0) {
                                mDates.addAll(0, mLeyouDates);
                            }
                        }
                    }
                } else {
                    // On a server error the no-data view is shown, but if POIs are already in
                    // mDates the code below still lists them.
                    ToastUtil.showSingletonToasts(res.getErrorInfo());
                    layoutNodata.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.GONE);
                }
                // An empty merged list still calls mark, so markers from the previous query are
                // removed.
                if (mDates == null || mDates.size() == 0) {
                    mark();
                    layoutNodata.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.GONE);
                    adapter.addItems(new ArrayList<>(), true);
                    return;
                }
                // mark runs after the adapter update so marker indices follow the order of the
                // list just shown.
                adapter.addItems(mDates, true);
                layoutNodata.setVisibility(View.GONE);
                searchList.setVisibility(View.VISIBLE);
                mark();

                // When the search target is among the results it is selected and scrolled to; a
                // target of type -2 is drawn by mark instead.
                if (!TextUtils.isEmpty(searchShowId) && mDates != null && mDates.size() > 0 && searchShowType != -2) {
                    for (int i = 0; i < mDates.size(); i++) {
                        if (searchShowId.equals(mDates.get(i).getId()) && searchShowType == mDates.get(i).getDataType()) {
                            adapter.setSelect(i);
                            setSelectMark(i);
                            int finalI = i;
                            // The scroll is posted so it runs after the list has laid out the new
                            // items.
                            searchList.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollItemToTop(finalI);
                                }
                            });
                            break;
                        }
                    }
                }
            }

            // A network error leaves whatever is already in mDates in place, and shows the no-data
            // view only when mDates is empty.
            @Override
            public void _onError(String errorInfo) {
                // The same stale-request check as in onResponse.
                if (seq != queryShopSeq) {
                    return;
                }
                ToastUtil.showSingletonToasts(errorInfo);
                if (mDates == null || mDates.size() == 0) {
                    layoutNodata.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.GONE);
                    adapter.addItems(mDates, true);
                }
            }
        });
    }

    /**
     * Returns a new list with the entities of one data type, keeping their original order; empty
     * when none match.
     */
    private List<ShopEntity> splitData(List<ShopEntity> data, int type) {
        List<ShopEntity> list = new ArrayList<>();
        for (ShopEntity entity : data) {
            if (entity.getDataType() == type) {
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Turns POIs into list entries of data type -1, with distance from the user's fix, and appends
     * them to mDates.
     */
    private void changeData() {
        if (mTongHangData != null && mTongHangData.size() >0){
            LatLng locLatLng = new LatLng(mLat, mLon);
            List<ShopEntity> temp = new ArrayList<>();
            for (PoiInfo info : mTongHangData) {
                // POIs whose name contains this fixed text are left out of the peer-shop results.
                if (info.name.contains("乐有家")){
                    continue;
                }
                // POIs without coordinates cannot be placed on the map, so they are skipped.
                if (info.location == null){
                    continue;
                }
                ShopEntity shopSearchEntity = new ShopEntity();
                shopSearchEntity.setDeptName(info.name);
                shopSearchEntity.setAddress(info.address);
                shopSearchEntity.setLat(info.location.latitude);
                shopSearchEntity.setLng(info.location.longitude);
                shopSearchEntity.setId(info.uid);
                // Type -1 marks a POI-based peer shop; setSelectMark and its marker rendering
                // branch on it.
                shopSearchEntity.setDataType(-1);
                // Distance is measured from the last fix stored in mLat and mLon.
                shopSearchEntity.setDistance(getDistance(locLatLng,info.location));
                temp.add(shopSearchEntity);
            }
            if (mDates == null){
                mDates = new ArrayList<>();
            }
            mDates.addAll(temp);
        }
    }

    /**
     * Formats a straight-line distance as whole metres below 1000 m and as kilometres with up to
     * two decimals above that.
     */
    public String getDistance(LatLng start, LatLng end) {
        double distance = DistanceUtil.getDistance(start, end);
        // Example: 850.7 m is cut to "850m", not rounded.
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            // Example: 1234.5 m → "1.23" → 1.23 → "1.23km"; 2000 m → "2.00" → 2.0 → "2.0km",
            // because the trailing zero is lost in the conversion back through Double.
            return Double.valueOf(String.format(Locale.US, "%.2f", (distance / 1000))) + "km";
        }
    }

    /**
     * Redraws every marker from mDates and resets the highlight state, because the old marker
     * objects are gone once the map is cleared.
     */
    private void mark() {
        // The previous highlight points at removed markers, so it is forgotten.
        lastShop = null;
        lastShopPosition = -1;
        // Clearing the map also removes the my-location layer's state only if the SDK does so; the
        // markers of earlier queries are removed here.
        mBaiduMap.clear();
        MyPoiOverlay poiOverlay = new MyPoiOverlay(mBaiduMap);
        allOverlay = poiOverlay.getAllOverlay();
        // The overlay handles marker clicks, turning them into selections through onPoiClick.
        mBaiduMap.setOnMarkerClickListener(poiOverlay);
        // A search target of type -2 is not returned by the backend query, so it is appended to
        // mDates to give it a marker.
        if (!TextUtils.isEmpty(searchShowId) && searchShowType == -2 && shopSearch != null){
            mDates.add(shopSearch);
        }
        // Markers are created in mDates order, which is what lets a list position address its
        // marker in allOverlay.
        poiOverlay.setData(mDates);
        poiOverlay.addToMap();
    }

    /**
     * Smoothly scrolls the list so the given row ends up at the top.
     */
    void scrollItemToTop(int pos) {
        TopSmoothScroller scroller = new TopSmoothScroller(this);
        scroller.setTargetPosition(pos);
        linearLayoutManager.startSmoothScroll(scroller);
    }

    /**
     * Overlay whose marker clicks select the shop stored under the marker's "index" extra.
     */
    private class MyPoiOverlay extends PoiOverlay {
        MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap, SearchShopMapActivity.this);
        }

        /**
         * Returning true marks the click as handled.
         */
        @Override
        public boolean onPoiClick(Marker marker) {
            try {
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    // The index is the shop's position in the data passed to setData, which
                    // setSelectMark uses as a list position.
                    int index = bundle.getInt("index");
                    setSelectMark(index);
                }
            } catch (Exception e) {
                ToastUtil.showSingletonToast("数据异常");
            }
            return true;
        }
    }

    /**
     * Highlights one shop: restores the previous marker's normal icon and layer, gives the new one
     * the selected icon and a higher layer, and selects and scrolls the list row.
     */
    private void setSelectMark(final int pos) {
        // Positions beyond the adapter's list are ignored.
        if (pos > adapter.getList().size() -1){
            return;
        }
        currShop = adapter.getList().get(pos);
        // A type -2 search target has no selected-icon branch, so it is left unchanged.
        if (currShop.getDataType() == -2){
            return;
        }
        // The same shop needs both id and data type to match, because a backend shop and a POI
        // could share an id.
        if (lastShop != null && lastShop.getId().equals(currShop.getId()) && lastShop.getDataType() == currShop.getDataType()) {//同一个店铺就不走后面的了
            lastShop = currShop;
            return;
        }
        // The previous marker gets its normal icon back: a letter marker for POIs, the type marker
        // otherwise.
        if (lastShopPosition != -1 && lastShop != null) {
            Marker marker = (Marker) allOverlay.get(lastShopPosition);
            // substring(0, 1) needs a non-empty name.
            marker.setIcon(lastShop.getDataType() == -1 ? BitmapDescriptorFactory.fromBitmap(getTonghangMark(lastShop.getDeptName().substring(0, 1).toUpperCase())) : BitmapDescriptorFactory.fromBitmap(getShopMark(lastShop.getDataType())));
            // Z-index 9 for normal markers and 10 for the selected one keeps the highlight drawn
            // above its neighbours.
            marker.setZIndex(9);
        }
        // The marker is looked up by list position, so allOverlay must follow the adapter's order.
        Marker marker = (Marker) allOverlay.get(pos);
        BitmapDescriptor bitmap = null;
        // Types other than -1, 1 and 2 leave the bitmap null.
        if (currShop.getDataType() == -1) {
            bitmap = BitmapDescriptorFactory.fromBitmap(getSelectMark(currShop.getDeptName().substring(0, 1).toUpperCase()));
        } else if (currShop.getDataType() == 1) {
            bitmap = BitmapDescriptorFactory.fromBitmap(getSelectMark("乐"));
        } else if (currShop.getDataType() == 2) {
            bitmap = BitmapDescriptorFactory.fromBitmap(getSelectMark("拓"));
        }
        marker.setIcon(bitmap);
        marker.setZIndex(10);
        adapter.setSelect(pos);
        // Posted so the scroll happens after the selection change has been laid out.
        searchList.post(new Runnable() {
            @Override
            public void run() {
                scrollItemToTop(pos);
            }
        });
        // Remembered so the next call can restore this marker and detect repeated taps.
        lastShop = currShop;
        lastShopPosition = pos;
    }

    /**
     * Handles the shop picked on the search screen: it stores it as the search target, shows its
     * name, and pans the map to it, which triggers a query that highlights it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                // The search screen returns the chosen ShopEntity under the "bean" extra.
                shopSearch = (ShopEntity) data.getSerializableExtra("bean");
                if (shopSearch != null) {
                    searchShowId = shopSearch.getId();
                    searchShowType = shopSearch.getDataType();
                    // Setting the text keeps the search target alive through the text watcher's
                    // non-empty branch.
                    searchEdit.setText(shopSearch.getDeptName());
                    if (shopSearch.getLat() != null && shopSearch.getLng() != null) {
                        // The pan keeps the current zoom; the resulting map status finish runs
                        // queryShop with searchShowId set.
                        LatLng latLng = new LatLng(shopSearch.getLat(), shopSearch.getLng());
                        //给出需要移动到的位置信息
                        MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(latLng);
                        //通过百度地图对象的animateMapStatus 传入 表示变化后的位置信息 的MapStatusUpdate参数 来实现移动
                        mBaiduMap.animateMapStatus(status);
                    } else {
                        // Without coordinates the map cannot move, so the target stays stored but
                        // no query is triggered here.
                        ToastUtil.showSingletonToasts("数据有误，没有经纬度数据");
                    }
                }
            }
        }
    }

    /**
     * Synthetic unrestricted row for the organisation columns; the "buxian" number stops it being
     * inserted twice.
     */
    private OrganInfo getOrganInfoBX() {
        OrganInfo city = new OrganInfo();
        city.setEmpNumber("buxian");
        city.setEmpName("不限");
        return city;
    }

    /**
     * Fetches the organisation tree for the organisation picker and keeps the raw JSON in
     * preferences, so a failed call or response can fall back to the last good copy.
     */
    private void getOrganInfo() {
        Map<String, String> params = new HashMap<>();
        String url = HostManage.getOABaseUrl(this) + "/kp-api/devshop/getOrganInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // The response data is parsed as a JSON array of OrganInfo.
                    mOrganInfoList = JSON.parseArray(res.getData(), OrganInfo.class);
                    if (mOrganInfoList != null && mOrganInfoList.size() > 0) {
                        // Only a non-empty result replaces the cached copy.
                        AppPrefs.get(SearchShopMapActivity.this).putString("getOrganInfo", res.getData());
                        if (mMenJiaGouFAdapter != null) {
                            mMenJiaGouFAdapter.setData(mOrganInfoList);
                        }
                    }
                } else {
                    // A server-side failure falls back to the cached tree when one was stored.
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                    if (!TextUtils.isEmpty(AppPrefs.get(SearchShopMapActivity.this).getString("getOrganInfo", ""))) {
                        mOrganInfoList = JSON.parseArray(AppPrefs.get(SearchShopMapActivity.this).getString("getOrganInfo", ""), OrganInfo.class);
                        if (mOrganInfoList != null && mOrganInfoList.size() > 0) {
                            if (mMenJiaGouFAdapter != null) {
                                mMenJiaGouFAdapter.setData(mOrganInfoList);
                            }
                        }
                    }

                }
            }

            @Override
            public void _onError(String errorInfo) {
                // A network error uses the same cache fallback as a failed response.
                ToastUtil.showSingletonToasts(errorInfo);
                if (!TextUtils.isEmpty(AppPrefs.get(SearchShopMapActivity.this).getString("getOrganInfo", ""))) {
                    mOrganInfoList = JSON.parseArray(AppPrefs.get(SearchShopMapActivity.this).getString("getOrganInfo", ""), OrganInfo.class);
                    if (mOrganInfoList != null && mOrganInfoList.size() > 0) {
                        if (mMenJiaGouFAdapter != null) {
                            mMenJiaGouFAdapter.setData(mOrganInfoList);
                        }
                    }
                }
            }
        });
    }

    /**
     * Bottom sheet listing the staff of a shop, built by showWorker.
     */
    BottomSheetBaseFragment mBaseDialogFragment;

    /**
     * Shows a bottom sheet titled with the shop name and head count, listing the given people; a
     * tapped person opens one of two detail screens depending on duty type.
     */
    private void showWorker(List<SearchResultEntity> list, ShopEntity entity) {
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.search_shop_worker_fragment_bottom_sheet_list, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment dialog) {
                        final LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
                        ImageView cancel_btn = view.findViewById(R.id.cancel_btn);
                        BoldTextView tv_title = view.findViewById(R.id.tv_title);
                        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                        // Example title: a shop with 3 people reads "Name（3人）".
                        tv_title.setText(entity.getDeptName() + "（" + list.size() + "人）");
                        recyclerView.setLayoutManager(new LinearLayoutManager(SearchShopMapActivity.this));
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());

                        SearchUserListAdapter mSearchUserListAdapter = new SearchUserListAdapter(SearchShopMapActivity.this, list);
                        mSearchUserListAdapter.setOnItemClick(new SearchUserListAdapter.OnItemClick() {
                            @Override
                            public void onItemClick(int pos) {
                                // Duty type 2 opens the contact details by worker number; any
                                // other type opens the cooperation detail with the whole entry
                                // passed as Serializable.
                                if (mSearchUserListAdapter.getList().get(pos).getDutyType() == 2) {
                                    Intent SearchUserInfo = new Intent(SearchShopMapActivity.this, ContactsInfoActivity.class);
                                    SearchUserInfo.putExtra("workerNo", mSearchUserListAdapter.getList().get(pos).getWorkerNo());
                                    startActivity(SearchUserInfo);
                                } else {
                                    // The entry is cast to Serializable for the intent extra.
                                    Intent SearchUserInfo = new Intent(SearchShopMapActivity.this, NewCooperationPeopleDetailActivity.class);
                                    SearchUserInfo.putExtra("resultCall", (Serializable) mSearchUserListAdapter.getList().get(pos));
                                    startActivity(SearchUserInfo);
                                }
                            }
                        });
                        recyclerView.setAdapter(mSearchUserListAdapter);
                        cancel_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .create();
        // The sheet is tagged with BottomSheetFragment's simple name in the fragment manager.
        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Fetches the people linked to a shop for the current worker and shows them in a bottom sheet,
     * or a toast when nothing is found.
     */
    private void loadWork(ShopEntity entity) {
        showLoadDialog(this, "");
        Map<String, String> map = new HashMap<>();
        // The current worker id comes from the user preferences; the shop is identified by its
        // department number.
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("branchId", entity.getDeptNumber());//门店Id
        // The search type is sent as the fixed value "6".
        map.put("searchType", "6");
        String url = HostManage.getBaseUrl(this) + "/kyapi/cooperate/queryCooperateQueryVo";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String errorInfo) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorInfo);
            }

            @Override
            public void onResponse(HttpRes res) {
                // The loading dialog is closed on every response path as well as on error.
                closeLoadDialog();
                if (res.isSuccess()) {
                    // The data is parsed into SearchResultEntity items; an empty or null result
                    // gives a toast instead of a sheet.
                    List<SearchResultEntity> dates = RequestUtil.dateArrayJson(res.getData(), SearchResultEntity.class);
                    if (dates != null && dates.size() > 0) {
                        showWorker(dates, entity);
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
     * Copies a map style asset into the app's files directory and returns its path; the file is
     * recreated on each call.
     */
    private String getCustomStyleFilePath(Context context, String customStyleFileName) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        String parentPath = null;
        try {
            // The whole asset is read into one buffer sized by available().
            inputStream = context.getAssets().open(customStyleFileName);
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            parentPath = context.getFilesDir().getAbsolutePath();
            // The copy is placed directly under the internal files directory, using the asset's
            // own name.
            File file = new File(parentPath + "/" + customStyleFileName);
            // An existing copy is deleted first so the new bytes fully replace it.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(b);
        } catch (IOException e) {
            // A failed copy is logged, and the path built from whatever parentPath holds is still
            // returned.
            Log.e("CustomMapDemo", "Copy custom style file failed", e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e("CustomMapDemo", "Close stream failed", e);
                // A failure while closing the streams returns null instead of a path.
                return null;
            }
        }

        // The returned path is what setMapCustomStylePath receives.
        return parentPath + "/" + customStyleFileName;
    }
}
