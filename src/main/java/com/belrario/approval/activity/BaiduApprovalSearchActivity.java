/*
 * Lets the user search places by keyword in the city saved in preferences. Results are listed with
 * their distance from the saved location, and the chosen place's coordinates and address are
 * returned to the caller with result code 10002. Each edit of the search field starts a city
 * search at page 0. onGetPoiResult turns the returned POIs into list entries and appends them.
 * Scrolling to the end asks for the next page, and the fields searchStr, loadIndex and
 * totalPageNum link these steps. A tap stores the row in itemEntity and starts a reverse geocode,
 * first fetching POI details when the row lacks coordinates. onGetReverseGeoCodeResult then fills
 * in province, city, area and address and closes the screen.
 */
package com.belrario.approval.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.approval.R;
import com.belrario.approval.adapter.BaiduApprovalSearchAdapter;
import com.belrario.approval.entity.BaiduApprovalAddressSearchEntity;
import com.belrario.base.activity.AppBaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BaiduApprovalSearchActivity extends AppBaseActivity implements OnGetPoiSearchResultListener,
        OnGetSuggestionResultListener, OnGetGeoCoderResultListener {
    /**
     * 控件
     **/
    private EditTextWithDelete mSeachEdit;
    private TextView mCancel, mTvNodata;
    private ListView mListView;
    private BaiduApprovalSearchAdapter mAddressSearchAdapter;
    /**
     * 搜索
     **/
    private String city;
    /**
     * Replaced by a fresh instance on every text edit, so page requests from the scroll listener
     * and detail lookups from taps use the searcher of the latest keyword.
     */
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private boolean isBottom = false;
    /**
     * Holds the last non-empty keyword, so page requests repeat the search that filled the list
     * even after the field is cleared.
     */
    private String searchStr = "";
    /**
     * Zero-based number of the page most recently requested for searchStr.
     */
    private int loadIndex = 0;
    /**
     * Taken from the latest result and reset to 0 for a new keyword. While it is 0, the scroll
     * listener's page test fails, so no next page is requested before the first result arrives.
     */
    private int totalPageNum = 0;
    /**
     * The tapped row's entity, kept across the asynchronous detail and geocode callbacks.
     * onGetReverseGeoCodeResult writes the looked-up location and address into this object before
     * returning it.
     */
    private BaiduApprovalAddressSearchEntity itemEntity = null;
    private View itemView = null;
    /**
     * One geocoder serves both routes to a reverse lookup: a direct tap on a row with coordinates,
     * and onGetPoiDetailResult.
     */
    private GeoCoder mSearch = null;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_baidu_approval_search;
    }

    @Override
    protected void findViews() {
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        mSeachEdit = (EditTextWithDelete) findViewById(R.id.seach_edit);
        mCancel = (TextView) findViewById(R.id.cancel);
        mTvNodata = (TextView) findViewById(R.id.tv_nodata);
        mListView = (ListView) findViewById(R.id.baidu_approval_search_listview);
    }

    @Override
    protected void initGetData() {
        // Read once, so every search on this screen uses the city that was saved when the screen
        // was set up.
        city = AppPrefs.get(mContext).getString(getString(R.string.key_location_city), "");
    }

    @Override
    protected void widgetListener() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                SystemUtils.hideSoftInputFromWindow(BaiduApprovalSearchActivity.this, v);
                finish();
            }
        });
        mSeachEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit drops the searcher that older keywords were sent through, so their
                // late pages never reach the list. A non-empty edit clears the list and restarts
                // at page 0; clearing the field only empties the list.
                mPoiSearch.destroy();
                mPoiSearch = PoiSearch.newInstance();
                mPoiSearch.setOnGetPoiSearchResultListener(BaiduApprovalSearchActivity.this);
                if (!TextUtils.isEmpty(s.toString())) {
                    searchStr = s.toString();
                    mAddressSearchAdapter.clear();
                    // a new keyword starts again from the first page
                    loadIndex = 0;
                    totalPageNum = 0;
                    mPoiSearch.searchInCity((new PoiCitySearchOption())
                            .city(city)
                            .keyword(s.toString())
                            .pageNum(loadIndex));
                } else {
                    mAddressSearchAdapter.clear();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A next page is requested only when scrolling stops with the last row visible
                // and the last result reported more pages.
                // loadIndex is raised first, so the requests run 0, 1, 2 and each page is appended
                // in onGetPoiResult.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // For example, with 10 rows, the last visible position at 9, loadIndex 0 and
                    // totalPageNum 3, the test 1 < 3 passes and page 1 is requested. Once
                    // loadIndex reaches 2, the test 3 < 3 fails and paging stops.
                    if (mListView.getCount() > 0 && mListView.getLastVisiblePosition() == (mListView.getCount() - 1)
                            && loadIndex + 1 < totalPageNum) {
                        // reached the end of the list: load the next page
                        loadIndex++;
                        mPoiSearch.searchInCity((new PoiCitySearchOption())
                                .city(city)
                                .keyword(searchStr)
                                .pageNum(loadIndex));
                    } else if (mListView.getFirstVisiblePosition() == 0) {
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem + visibleItemCount == totalItemCount && !isBottom) {
                    isBottom = !isBottom;
                } else {
                    isBottom = !isBottom;
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                itemView = view;
                // The tap position is used directly as an index into the adapter's list.
                itemEntity = mAddressSearchAdapter.getList().get(position);
                // A zero latitude or longitude is taken as "no location". The row's details are
                // then fetched by uid, and onGetPoiDetailResult starts the same reverse lookup
                // with the returned location.
                if (itemEntity.getLatitude() == 0 || itemEntity.getLongitude() == 0) {
                    mPoiSearch.searchPoiDetail((new PoiDetailSearchOption())
                            .poiUid(mAddressSearchAdapter.getList().get(position).getUid()));
                } else {
                    LatLng tempLoc = new LatLng(itemEntity.getLatitude(), itemEntity.getLongitude());
                    mSearch.reverseGeoCode((new ReverseGeoCodeOption())
                            .location(tempLoc)
                            .newVersion(1));
                }
            }
        });
    }

    @Override
    protected void init() {
        // Each of the three searchers reports back to this activity. mPoiSearch must exist before
        // the first text edit, because the watcher destroys it before making a new one.
        mAddressSearchAdapter = new BaiduApprovalSearchAdapter(this);
        mListView.setAdapter(mAddressSearchAdapter);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // On a null or not-found result the method returns early, so the list, the no-data label
        // and totalPageNum keep their previous values.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtil.showToast(BaiduApprovalSearchActivity.this, "未找到结果");
            return;
        }
        // Refreshed on every usable result; the scroll listener compares loadIndex against it.
        totalPageNum = poiResult.getTotalPageNum();
        if (poiResult.getAllPoi() != null) {
            List<PoiInfo> poiInfos = poiResult.getAllPoi();
            // Distances are measured from the location saved in preferences. A missing value is
            // read as "0", so the reference point falls back to 0,0.
            double lat = Double.parseDouble(AppPrefs.get(this).getString(getString(R.string.key_location_latitude), "0"));
            double lon = Double.parseDouble(AppPrefs.get(this).getString(getString(R.string.key_location_longitude), "0"));
            LatLng currentLat = new LatLng(lat, lon);
            List<BaiduApprovalAddressSearchEntity> mList = new ArrayList<>();
            for (int i = 0; i < poiInfos.size(); i++) {
                BaiduApprovalAddressSearchEntity item = new BaiduApprovalAddressSearchEntity();
                LatLng entityLat = poiInfos.get(i).location;
                String distance = "";
                // A POI without a location gets a fixed "unknown" distance and no coordinates.
                // That makes a later tap on it go through the detail lookup.
                if (entityLat == null) {
                    distance = "未知";
                } else {
                    double targetDistance = DistanceUtil.getDistance(currentLat, new LatLng(entityLat.latitude, entityLat.longitude));
                    DecimalFormat df = new DecimalFormat("0.0");
                    // Up to 1000 metres the distance is shown in metres, and above that in
                    // kilometres, with one decimal. For example, 850.26 becomes "850.3m" and 1534
                    // becomes "1.5km".
                    if (targetDistance <= 1000) {
                        distance = df.format(targetDistance) + "m";
                    } else {
                        distance = df.format(targetDistance / 1000) + "km";
                    }
                    item.setLatitude(entityLat.latitude);
                    item.setLongitude(entityLat.longitude);
                }
                item.setUid(poiInfos.get(i).uid);
                item.setAddress(poiInfos.get(i).address);
                item.setDistance(distance);
                item.setName(poiInfos.get(i).name);
                mList.add(item);
            }
            // Entries are appended, not set, so later pages add to earlier ones. The keyword set
            // on the adapter is the current field text. An empty page changes nothing on screen.
            if (mList.size() > 0) {
                mAddressSearchAdapter.setKeyWord(mSeachEdit.getText().toString());
                mAddressSearchAdapter.add(mList);
                mTvNodata.setVisibility(View.GONE);
            }
        } else {
            // A result with no POI list shows the no-data label and a toast.
            mTvNodata.setVisibility(View.VISIBLE);
            ToastUtil.showToast(BaiduApprovalSearchActivity.this, "未找到结果");
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // If no location is found, the toast is shown and itemEntity keeps the tapped row, so a
        // later tap replaces it.
        if (poiDetailResult == null || poiDetailResult.getLocation() == null) {
            ToastUtil.showSingletonToast(mContext, "抱歉，未能找到结果");
            return;
        }
        LatLng tempLoc = new LatLng(poiDetailResult.getLocation().latitude, poiDetailResult.getLocation().longitude);
        mSearch.reverseGeoCode((new ReverseGeoCodeOption())
                .location(tempLoc)
                .newVersion(1));
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * All three searchers are released when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        mSearch.destroy();
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A failed lookup only shows a toast; the screen stays open and the user can tap another
        // row.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showSingletonToast(mContext, "抱歉，未能找到结果");
            return;
        }
        if (itemEntity != null) {
            if (result != null) {
                // The geocoder's location replaces whatever coordinates the row had before.
                itemEntity.setLatitude(result.getLocation().latitude);
                itemEntity.setLongitude(result.getLocation().longitude);
            }
            ReverseGeoCodeResult.AddressComponent component = result.getAddressDetail();
            itemEntity.setProvince(component.province);
            itemEntity.setCity(component.city);
            itemEntity.setArea(component.district);
            if (itemEntity.getAddress().indexOf(";") != -1) {
                // The address is street, street number and place name joined without separators.
                // For example, "Main St", "12" and "City Hall" become "Main St12City Hall".
                itemEntity.setAddress(component.street + component.streetNumber + itemEntity.getName());
            } else {
                itemEntity.setAddress(component.street + component.streetNumber + itemEntity.getName());
            }
            // The extras use the same string-resource keys that this screen reads from
            // preferences, and the caller reads its result by those keys.
            Intent intent = new Intent();
            intent.putExtra(getString(R.string.key_location_latitude), itemEntity.getLatitude());
            intent.putExtra(getString(R.string.key_location_longitude), itemEntity.getLongitude());
            intent.putExtra(getString(R.string.key_location_province), itemEntity.getProvince());
            intent.putExtra(getString(R.string.key_location_city), itemEntity.getCity());
            intent.putExtra(getString(R.string.key_location_area), itemEntity.getArea());
            intent.putExtra(getString(R.string.key_location_address), itemEntity.getAddress());
            // The caller tells this result apart by code 10002.
            setResult(10002, intent);
            // The tapped row's view is passed to hide the keyboard before finishing.
            SystemUtils.hideSoftInputFromWindow(this, itemView);
            finish();
        }
    }
}
