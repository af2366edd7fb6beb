/*
 * Searches Baidu map POIs by keyword within the stored location city, loads further result pages
 * as the list is scrolled, and returns the picked place's coordinates and address to the caller.
 * The title bar's search callback resets paging and requests page 0. onGetPoiResult turns each
 * PoiInfo into an OSAddressSearchEntity with a distance from the stored position and appends it to
 * the adapter. A tapped row is kept in itemEntity: if it has coordinates they go straight to
 * reverse geocoding, otherwise a POI detail search supplies them first. onGetReverseGeoCodeResult
 * fills that entity, sets result 10002 with its fields as extras and finishes; onDestroy releases
 * the three search objects created in init.
 */
package com.belrario.jjsshop.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.common.ui.library.widget.TitleView;
import com.belrario.base.activity.AppBaseActivity;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.adapter.OsAddressSearchAdapter;
import com.belrario.jjsshop.entity.OSAddressSearchEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址查询Activity
 */
public class OsSearchActivity extends AppBaseActivity implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener, OnGetGeoCoderResultListener {

    private TitleView mTitleView;
    private ListView mListView;
    private OsAddressSearchAdapter mAddressSearchAdapter;

    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private boolean isBottom = false;
    /**
     * Keyword of the last non-empty search, reused when scrolling asks for the next page.
     */
    private String searchStr = "";
    /**
     * Read once from preferences; it is an empty string when no city was stored.
     */
    private String city;
    /**
     * Page number for city searches. It starts at 0, and each idle stop on the last row adds one
     * while the last result reported more pages.
     */
    private int loadIndex = 0;
    /**
     * Page count reported by the latest POI result. It is reset to 0 on a new search, so scroll
     * paging stays off until page 0 arrives.
     */
    private int totalPageNum = 0;

    /**
     * The tapped row, kept so the asynchronous reverse-geocode callback knows which entity to
     * fill. A second tap before that callback arrives replaces the target.
     */
    private OSAddressSearchEntity itemEntity = null;
    private View itemView = null;

    private GeoCoder mSearch = null;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_os_search;
    }

    @Override
    protected void findViews() {
        mTitleView = findViewById(R.id.os_search_titleview);
        mListView = findViewById(R.id.os_search_listview);
    }

    @Override
    protected void initGetData() {
        city = AppPrefs.get(mContext).getString(getString(R.string.key_location_city), "");
    }

    @Override
    protected void widgetListener() {
        mTitleView.setRightTxtClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                SystemUtils.hideSoftInputFromWindow(OsSearchActivity.this, v);
                OsSearchActivity.this.finish();
            }
        });
        mTitleView.setChanageEdit(new TitleView.SearchEditCallBack() {
            @Override
            public void onSearch(String s) {
                // Clearing the text only empties the list; no search is sent.
                if (!TextUtils.isEmpty(s)) {
                    searchStr = s;
                    // Paging state and old rows are reset before the new request, so pages from an
                    // earlier keyword never mix with the new results.
                    loadIndex = 0;
                    mAddressSearchAdapter.clear();
                    totalPageNum = 0;
                    mPoiSearch.searchInCity(new PoiCitySearchOption()
                            .city(city)
                            .keyword(s).pageNum(loadIndex));
                } else {
                    mAddressSearchAdapter.clear();
                }
            }
        });


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 20 rows and the last visible index at 19, loadIndex 0 and
                // totalPageNum 3 give 0+1<3, so page 1 is requested. Once loadIndex reaches 2, 3<3
                // fails and no further pages are requested.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (mListView.getCount() > 0 && mListView.getLastVisiblePosition() == (mListView.getCount() - 1)
                            && loadIndex + 1 < totalPageNum) {
                        // The index is raised before the request. The returned page is appended by
                        // onGetPoiResult, not swapped in.
                        loadIndex++;
                        mPoiSearch.searchInCity(new PoiCitySearchOption()
                                .city(city)
                                .keyword(searchStr).pageNum(loadIndex));
                    } else {
                        mListView.getFirstVisiblePosition();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && !isBottom) {
                    isBottom = !isBottom;
                } else {
                    isBottom = !isBottom;
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                itemView = view;
                // The position indexes the adapter's list directly.
                itemEntity = mAddressSearchAdapter.getList().get(position);
                // A zero coordinate is taken to mean the row has no position, so the POI uid
                // detail lookup is used to get one first.
                if (itemEntity.getLatitude() != 0 && itemEntity.getLongitude() != 0.0) {
                    LatLng ptCenter = new LatLng(itemEntity.getLatitude(), itemEntity.getLongitude());
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter).newVersion(1));

                } else {
                    // The detail result arrives in one of the onGetPoiDetailResult overloads, each
                    // of which then starts the same reverse geocode.
                    mPoiSearch.searchPoiDetail(new PoiDetailSearchOption()
                            .poiUid(mAddressSearchAdapter.getList().get(position).getUid()));
                }

            }
        });
    }

    @Override
    protected void init() {
        // The adapter is created here, before any search callback can call clear() or add() on it.
        mAddressSearchAdapter = new OsAddressSearchAdapter(this);
        mListView.setAdapter(mAddressSearchAdapter);

        // 创建PoiSearch搜索
        mPoiSearch = PoiSearch.newInstance();
        // 设置PoiSearch的监听者
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // 创建搜索联想
        mSuggestionSearch = SuggestionSearch.newInstance();
        // 设置搜索联想的监听者
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        // 创建GeoCoder搜索
        mSearch = GeoCoder.newInstance();
        // This activity is the listener for all three searches, so their results come back to the
        // override methods below.
        mSearch.setOnGetGeoCodeResultListener(this);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Only a null result or RESULT_NOT_FOUND goes to the "no result" toast; other error codes
        // still read the page count and POI list.
        if ((poiResult != null) && (poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND)) {
            totalPageNum = poiResult.getTotalPageNum();
            if (poiResult.getAllPoi() != null) {
                List<PoiInfo> allPoi = poiResult.getAllPoi();
                // The stored position defaults to "0" strings, giving 0,0 as the origin for
                // distances.
                double osLatitude = Double.parseDouble(AppPrefs.get(this).getString(getString(R.string.key_location_latitude), "0"));
                double osLongitude = Double.parseDouble(AppPrefs.get(this).getString(getString(R.string.key_location_longitude), "0"));
                List<OSAddressSearchEntity> list = new ArrayList<>();
                for (int j = 0; j < allPoi.size(); j++) {
                    OSAddressSearchEntity entity = new OSAddressSearchEntity();
                    LatLng location = allPoi.get(j).location;
                    String tempDistance;
                    // A POI without a location gets "未知" as its distance and no coordinates, which
                    // later sends a tap through the detail search.
                    if (location == null) {
                        tempDistance = "未知";
                    } else {
                        LatLng pt1 = new LatLng(osLatitude, osLongitude);
                        LatLng pt2 = new LatLng(location.latitude, location.longitude);
                        double distance = DistanceUtil.getDistance(pt1, pt2);
                        DecimalFormat df = new DecimalFormat("0.0");
                        // Example: 850.4 m becomes "850.4m", exactly 1000 m becomes "1000.0m", and
                        // 2345 m becomes "2.3km".
                        if (distance <= 1000) {
                            tempDistance = df.format(distance) + "m";
                        } else {
                            tempDistance = df.format(distance / 1000) + "km";
                        }
                        entity.setLatitude(location.latitude);
                        entity.setLongitude(location.longitude);
                    }
                    entity.setUid(allPoi.get(j).uid);
                    entity.setAddress(allPoi.get(j).address);
                    entity.setDistance(tempDistance);
                    entity.setName(allPoi.get(j).name);
                    list.add(entity);
                }

                // An empty page adds nothing to the adapter.
                if (list.size() > 0) {
                    mAddressSearchAdapter.add(list);
                }
            } else {
                ToastUtil.showToast(this, "未找到结果");
            }
        } else {
            ToastUtil.showToast(this, "未找到结果");
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // Older result type: a missing result or missing location ends with a toast and no reverse
        // geocode.
        if (poiDetailResult == null || poiDetailResult.getLocation() == null) {
            ToastUtil.showSingletonToast(mContext, "抱歉，未能找到结果");
            return;
        }
        LatLng ptCenter = new LatLng(poiDetailResult.getLocation().latitude, poiDetailResult.getLocation().longitude);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter).newVersion(1));
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        // Newer result type: only the first detail entry's location is used. An empty list ends
        // silently, with no toast.
        if (poiDetailSearchResult != null && poiDetailSearchResult.getPoiDetailInfoList() != null && poiDetailSearchResult.getPoiDetailInfoList().size() > 0) {
            LatLng ptCenter = new LatLng(poiDetailSearchResult.getPoiDetailInfoList().get(0).getLocation().latitude, poiDetailSearchResult.getPoiDetailInfoList().get(0).getLocation().longitude);
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter).newVersion(1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The three search objects are released here because they were created in init and keep
        // their listeners pointing at this activity.
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        mSearch.destroy();
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // Only the failure case is handled here; a successful result does nothing.
        if ((geoCodeResult == null) || (geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR)) {
            ToastUtil.showSingletonToast(mContext, "抱歉，未能找到结果");
            return;
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // On failure the screen stays open, so the user can tap another row.
        if ((reverseGeoCodeResult == null) || (reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR)) {
            ToastUtil.showSingletonToast(mContext, "抱歉，未能找到结果");
            return;
        }

        // Without a tapped row there is nothing to fill or return.
        if (itemEntity == null) {
            return;
        }

        if (reverseGeoCodeResult != null) {
            // The geocoder's coordinates replace whatever the row held, including coordinates
            // taken from its POI result.
            itemEntity.setLatitude(reverseGeoCodeResult.getLocation().latitude);
            itemEntity.setLongitude(reverseGeoCodeResult.getLocation().longitude);
        }
        ReverseGeoCodeResult.AddressComponent addressDetail = reverseGeoCodeResult.getAddressDetail();
        itemEntity.setProvince(addressDetail.province);
        itemEntity.setCity(addressDetail.city);
        itemEntity.setArea(addressDetail.district);

        // An address containing ";" is replaced by street, street number and name. Otherwise the
        // name is appended with no separator, e.g. "Main Rd 12" with "Tower" gives "Main Rd
        // 12Tower".
        if (itemEntity.getAddress().indexOf(";") != -1) {
            itemEntity.setAddress(addressDetail.street + addressDetail.streetNumber + itemEntity.getName());
        } else {
            String str = itemEntity.getAddress();
            itemEntity.setAddress(str + itemEntity.getName());
        }
        Intent intent = new Intent();
        // The extra keys are the same string resources used for the location preferences read
        // above.
        intent.putExtra(getString(R.string.key_location_latitude), itemEntity.getLatitude());
        intent.putExtra(getString(R.string.key_location_longitude), itemEntity.getLongitude());
        intent.putExtra(getString(R.string.key_location_province), itemEntity.getProvince());
        intent.putExtra(getString(R.string.key_location_city), itemEntity.getCity());
        intent.putExtra(getString(R.string.key_location_area), itemEntity.getArea());
        intent.putExtra(getString(R.string.key_location_address), itemEntity.getAddress());
        // The caller receives result code 10002 together with these extras.
        setResult(10002, intent);
        // The tapped row's view is passed when hiding the keyboard before the screen finishes.
        SystemUtils.hideSoftInputFromWindow(OsSearchActivity.this, itemView);
        OsSearchActivity.this.finish();
    }
}
