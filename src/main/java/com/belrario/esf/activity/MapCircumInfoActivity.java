/*
 * Shows a map centred on one property and lets the user overlay nearby places from seven
 * categories, with a share menu in the title bar. Coordinates come from the launching intent; when
 * either is 0.0, the city and address are geocoded and onGetGeoCodeResult resumes the same path
 * through startView. startView places the property marker, selects category 0 and starts a nearby
 * POI search, and each later category tap clears the map, re-adds the property marker and searches
 * again. Results reach onGetPoiResult, which caches them per category and draws them through
 * MyPoiOverlay, whose marker taps read the cached POI back. isPoiSearching, the loading view and a
 * 5-second timeout runnable are set when a search starts and cleared by its result callback or by
 * the timeout.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.esf.R;
import com.belrario.esf.tool.OverlayManager;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.ui.ShareViewFragment;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/esf/detail/ditu")
public class MapCircumInfoActivity extends BasicFragmentActivity implements View.OnClickListener,
        OnGetPoiSearchResultListener, OnGetSuggestionResultListener, BaiduMap.OnMapClickListener,
        OnGetGeoCoderResultListener {
    /**
     * Property coordinates from the intent or from geocoding; 0.0 in either one counts as no
     * position, which sends onInitData to the geocoder and makes startView skip the marker.
     */
    private double lat, lng;
    /**
     * Intent strings: titleStr and addressStr fill the property popup, addressStr is also the
     * share title, summary and location text, and cityStr with addressStr drives geocoding.
     */
    private String titleStr, addressStr, cityStr, idStr, picurl;
    private BaiduMap mBaiduMap;
    /**
     * Kept so setHouseMark can put the property marker back after each mBaiduMap.clear(); stays
     * null if startView never built it.
     */
    private OverlayOptions houseOverlayOptions;
    /**
     * Compared by identity in onMarkerClick to tell the property marker from POI markers.
     */
    private Marker houseMarker;

    /**
     * One inflated popup view reused by every info window; its text views are rewritten before
     * each showInfoWindow.
     */
    private View view;
    private ImageView popIcon;
    private TextView titleMap, address, lineNum;
    /**
     * Filled in onInitData in a fixed order; a button's position is its category index, which also
     * indexes txtSelectorColor, btnSelectors, btnNormal and iconIdS and keys poiResults, so those
     * arrays must keep the same order and seven entries.
     */
    private List<TextView> mCheckBoxList;
    TextView mMapCboxSchool, mMapCboxHospital, mMapCboxTraninl, mMapCboxBus, mMapCboxShop, mMapCboxBank, mMapCboxRestaurant;
    HorizontalScrollView mViewHors;
    LinearLayout mMapLoading;
    /**
     * Colour resource restored on a deselected button by setBtnFalse.
     */
    private int textNormalColor = R.color.C1;


    /**
     * Selected text colour, selected icon and normal icon per category index; setBtnState reads
     * the first two arrays, setBtnFalse the third.
     */
    private int[] txtSelectorColor = {R.color.color_0, R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4,
            R.color.color_5, R.color.color_6};
    private int[] btnSelectors = {R.mipmap.ic_map_school_sel, R.mipmap.ic_map_hospital_sel, R.mipmap.ic_map_trainl_sel, R.mipmap.ic_map_bus_sel
            , R.mipmap.ic_map_shop_sel, R.mipmap.ic_map_yinhang_sel, R.mipmap.ic_map_restaurant_sel};
    private int[] btnNormal = {R.mipmap.ic_map_school_defaut, R.mipmap.ic_map_hospital_default, R.mipmap.ic_map_train_default, R.mipmap.ic_map_bus_default
            , R.mipmap.ic_map_shop_default, R.mipmap.ic_map_yinhang_default, R.mipmap.ic_map_restaurant_default};
    /**
     * Search radius passed to every nearby POI search.
     */
    private int distance = 1000;
    /**
     * Created in onInitData and destroyed in onDestroy; startView replaces it with a new instance
     * if a search call throws.
     */
    private PoiSearch mPoiSearch = null;

    private SuggestionSearch mSuggestionSearch = null;
    /**
     * Set only in startView once both coordinates are non-zero; both search calls are skipped
     * while it is null.
     */
    private LatLng latLng = null;
    /**
     * Created only on the geocoding path, hence the null check in onDestroy.
     */
    private GeoCoder mSearch = null;
    /**
     * Selected category index, or -1 when none is selected.
     */
    private int currentIndex = -1;
    /**
     * Timestamps for the 1.5-second tap debounce in onClick; both start at construction time, so a
     * category tap within 1.5 s of the activity being created is also turned away.
     */
    private long lastClickTime = System.currentTimeMillis();
    private long currentClickTime = System.currentTimeMillis();
    private long clickTimeDuration;
    /**
     * True from issuing a nearby search until its result or timeout; onClick starts no other
     * search while it is set.
     */
    private boolean isPoiSearching = false;

    /**
     * Last successful result per category index; onMarkerClick reads a POI back by the marker's
     * zIndex.
     */
    private HashMap<Integer, PoiResult> poiResults = new HashMap<>();
    private HashMap<Integer, MyPoiOverlay> myPoiOverlays = new HashMap<>();

    /**
     * Order matters: intent data must be read before onInitData tests the coordinates, and the
     * views from initView and initPopView must exist before onInitData wires listeners and a
     * result can open a popup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onGetData();
        setContentView(R.layout.activity_map_circum_info);
        initView();
        initPopView();
        onInitData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.topTitle)).setText("周边配套");
        // The back button records the click and only finishes the activity.
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        mMapCboxSchool = (TextView) findViewById(R.id.map_cbox_school);
        mMapCboxHospital = (TextView) findViewById(R.id.map_cbox_hospital);
        mMapCboxTraninl = (TextView) findViewById(R.id.map_cbox_traninl);
        mMapCboxBus = (TextView) findViewById(R.id.map_cbox_bus);
        mMapCboxShop = (TextView) findViewById(R.id.map_cbox_shop);
        mMapCboxBank = (TextView) findViewById(R.id.map_cbox_bank);
        mMapCboxRestaurant = (TextView) findViewById(R.id.map_cbox_restaurant);
        mViewHors = (HorizontalScrollView) findViewById(R.id.view_hors);
        mMapLoading = (LinearLayout) findViewById(R.id.map_loading);
        // The right title button opens the share sheet.
        ImageView imgRight = (ImageView) findViewById(R.id.rightBtn);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.drawable.forward_icon);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                // The boolean array sets which of nine share items are shown; the click listener
                // handles item 1 and item 8, and any other index does nothing.
                new ShareViewFragment.Builder(MapCircumInfoActivity.this)
                        .setmAttachActivity(MapCircumInfoActivity.this)
                        .setIsShow(new boolean[]{true, true, false, false, false, false, false, false, false})
                        .setIsOnItemShareClickListener(false)
                        .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                            @Override
                            public void onItemClick(int i) {
                                switch (i) {
                                    case 1:
                                        DSAgent.onEvent("A98707968", "地图-【周边配套信息】页面-分享到微信");
                                        // Share payload: title and summary are the address, the
                                        // image is picurl, and the mini-program path carries the
                                        // raw lat and lng values.
                                        ShareInfo shareInfo = new ShareInfo();
                                        shareInfo.setAppName("示例应用");
                                        shareInfo.setTargetUrl("www.sample-estate.example");
                                        shareInfo.setSite("www.sample-estate.example");
                                        shareInfo.setTitle(addressStr);
                                        shareInfo.setSummary(addressStr);
                                        shareInfo.setImageUrl(picurl);
                                        shareInfo.setMiniPath("/pages/map/map?lat=" + lat + "&lng=" + lng + "&source=lbg");
                                        // The stored flavor picks the mini-program type: a
                                        // non-empty value other than sharetest (case ignored)
                                        // gives 0, while an empty value or sharetest gives 2.
                                        String url_env = AppUrlPrefs.get(MapCircumInfoActivity.this).getString("flavor", "");

                                        if (!TextUtils.isEmpty(url_env) && !url_env.equalsIgnoreCase("sharetest")) {
                                            //线上环境
                                            shareInfo.setMiniType(0);

                                        } else {
                                            //测试环境
                                            shareInfo.setMiniType(2);
                                        }

                                        shareInfo.setContentType(5);
                                        shareInfo.setResource(R.mipmap.ralravik_icon_big);
                                        // The result callbacks only show a toast for cancel,
                                        // success or failure.
                                        Share.getInstance().share(MapCircumInfoActivity.this, 1, shareInfo, new OnShareListener() {
                                            @Override
                                            public void onCancel(int i, @Nullable String s) {
                                                ToastUtil.showSingletonToast(MapCircumInfoActivity.this, "分享取消");
                                            }

                                            @Override
                                            public void onComplete(int i, @Nullable String s) {
                                                ToastUtil.showSingletonToast(MapCircumInfoActivity.this, "分享成功");
                                            }

                                            @Override
                                            public void onError(int i, @Nullable String s) {
                                                ToastUtil.showSingletonToast(MapCircumInfoActivity.this, "分享失败");
                                            }
                                        });
                                        break;
                                    case 8:
                                        DSAgent.onEvent("A51314944", "地图-【周边配套信息】页面-分享到乐聊");
                                        // Builds a one-to-one location message from the stored
                                        // worker number, carrying the property coordinates and
                                        // address.
                                        IMMessage message = MessageBuilder.createLocationMessage(
                                                UserPreferenceUtils.getInstance(MapCircumInfoActivity.this).getWorkerNo(),
                                                SessionTypeEnum.P2P, lat, lng, addressStr);
                                        try {
                                            // The forward screen is looked up by class name at run
                                            // time; if that class is absent, the exception is
                                            // printed and no screen opens.
                                            Class<?> clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                            List<IMMessage> msgList = new ArrayList<>();
                                            msgList.add(message);
                                            Intent intent = new Intent(MapCircumInfoActivity.this, clazz);
                                            // The forward screen gets the message list itself plus
                                            // the content and flag that ForwardMessageUtils
                                            // derives from it.
                                            intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(msgList));
                                            intent.putExtra("messageList", (Serializable) msgList);
                                            intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(msgList));
                                            startActivity(intent);
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }

                                        break;

                                }
                            }
                        })
                        .build()
                        .show(getSupportFragmentManager());

            }
        });
    }

    /**
     * Releases the search objects and removes any pending timeout so checkTimeOutRunnale does not
     * run after the activity is gone; mPoiSearch and mSuggestionSearch are created in every
     * onInitData run, while mSearch exists only when geocoding ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        if (mSearch != null) {
            mSearch.destroy();
        }
        mHandler.removeCallbacks(checkTimeOutRunnale);

    }

    private void initPopView() {
        // Inflated with no parent; it is shown only through InfoWindow in onMarkerClick.
        view = LayoutInflater.from(this).inflate(R.layout.map_pop, null);
        titleMap = (TextView) view.findViewById(R.id.titleMap);
        address = (TextView) view.findViewById(R.id.address);
        lineNum = (TextView) view.findViewById(R.id.number);
        popIcon = (ImageView) view.findViewById(R.id.pop_icon);
    }

    private void onGetData() {
        // Without extras every field keeps its default, coordinates 0.0 and strings null, which
        // later sends onInitData to its last branch.
        Bundle bunde = this.getIntent().getExtras();
        if (bunde != null) {
            lat = bunde.getDouble("latitude", 0.0);
            lng = bunde.getDouble("longitude", 0.0);
            titleStr = bunde.getString("title");
            addressStr = bunde.getString("address");
            cityStr = bunde.getString("city");
            idStr = bunde.getString("id");
            picurl = bunde.getString("picurl");
        }
    }

    private void onInitData() {
        mCheckBoxList = new ArrayList<TextView>();
        mCheckBoxList.add(mMapCboxSchool);
        mCheckBoxList.add(mMapCboxHospital);
        mCheckBoxList.add(mMapCboxTraninl);
        mCheckBoxList.add(mMapCboxBus);
        mCheckBoxList.add(mMapCboxShop);
        mCheckBoxList.add(mMapCboxBank);
        mCheckBoxList.add(mMapCboxRestaurant);
        // Each button routes to onClick, which maps the view id back to its list position.
        mMapCboxSchool.setOnClickListener(this);
        mMapCboxHospital.setOnClickListener(this);
        mMapCboxTraninl.setOnClickListener(this);
        mMapCboxBus.setOnClickListener(this);
        mMapCboxShop.setOnClickListener(this);
        mMapCboxBank.setOnClickListener(this);
        mMapCboxRestaurant.setOnClickListener(this);
        // POI初始化搜索模块，注册搜索事件监听
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // 初始化建议搜索模块，注册建议搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        // The map comes from the fragment declared in the layout, so setContentView must already
        // have run.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mBaiduMap = mapFragment
                .getBaiduMap();
        // Tapping the map hides any info window opened by onMarkerClick.
        mBaiduMap.setOnMapClickListener(this);
        mapFragment.getMapView().showZoomControls(false);

        // Three start paths: known coordinates go straight to startView; otherwise a non-empty
        // city and address are geocoded and onGetGeoCodeResult calls startView; with neither, the
        // loading view is hidden only when isNetWorkError() returns false.
        if (lat != 0.0 && lng != 0.0) {
            startView();
        } else {
            if (cityStr != null && !cityStr.equals("") && addressStr != null && !addressStr.equals("")) {
                mSearch = GeoCoder.newInstance();
                mSearch.setOnGetGeoCodeResultListener(this);
                mSearch.geocode(new GeoCodeOption().city(cityStr).address(addressStr));
            } else {
                if (!CommonUtils.isNetWorkError()) {
                    mMapLoading.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Centres on the property, adds its marker, selects category 0 and runs that category's
     * search; called from onInitData or from a successful geocode. An exception while building the
     * marker is caught and ignored, so latLng can be set while no marker exists.
     */
    private void startView() {
        if (lat != 0.0 && lng != 0.0) {
            try {
                latLng = new LatLng(lat, lng);
                // 定义地图状态
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
                mBaiduMap.animateMapStatus(mMapStatusUpdate);
                // Zoom 16 is applied at once while the centre change animates.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16.0F));
                // 构建Marker图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_location);
                // 构建MarkerOption，用于在地图上添加Marker
                houseOverlayOptions = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9)
                        .draggable(true);
                setHouseMark();
            } catch (Exception e) {

            }

        }
        // Category 0 is selected even without coordinates, so the first button is highlighted on
        // every startView call.
        setCheckBox(0);
        // The first search uses the button's trimmed text as keyword, 25 results per page, page 0,
        // and runs only when isNetWorkError() returns true.
        if (latLng != null && CommonUtils.isNetWorkError()) {
            try {
                mPoiSearch
                        .searchNearby(new PoiNearbySearchOption().location(latLng)
                                .keyword((mCheckBoxList.get(currentIndex).getText().toString().trim()))
                                .radius(distance).pageCapacity(25).pageNum(0));
                // The flag and 5-second timeout are set only after searchNearby returns; if it
                // throws, neither is set and the search object is rebuilt with its listener
                // re-registered so later taps can search.
                isPoiSearching = true;
                mHandler.postDelayed(checkTimeOutRunnale, 5000);
            } catch (Exception e) {
                mPoiSearch = PoiSearch.newInstance();
                mPoiSearch.setOnGetPoiSearchResultListener(this);
            }
        } else {
            // No search was started, so the loading view is hidden here rather than by a result.
            mMapLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Re-adds the property marker from the kept options; without this, each mBaiduMap.clear()
     * would also remove the property.
     */
    private void setHouseMark() {
        if (houseOverlayOptions != null) {
            houseMarker = (Marker) mBaiduMap.addOverlay(houseOverlayOptions);
        }
    }

    /**
     * Used only to post and cancel checkTimeOutRunnale on the thread that built the activity;
     * handleMessage adds nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * Highlights index, then restores the previous selection's normal style, then stores index.
     * When index equals currentIndex the restore undoes the highlight: tapping selected button 2
     * again leaves button 2 in normal style with currentIndex still 2, which onClick then sets to
     * -1.
     */
    private void setCheckBox(int index) {
        if (mCheckBoxList != null && mCheckBoxList.size() > 0) {
            setBtnState(index);
        }
        if (currentIndex != -1) {
            setBtnFalse();
        }
        currentIndex = index;

    }

    /**
     * Restores normal text colour and top icon of the button at currentIndex, so callers must
     * check currentIndex is not -1.
     */
    private void setBtnFalse() {
        mCheckBoxList.get(currentIndex).setTextColor(getResources().getColor(textNormalColor));
        Drawable drawable = getResources().getDrawable(btnNormal[currentIndex]);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
        // width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mCheckBoxList.get(currentIndex).setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Same steps as setBtnFalse for the given index, using that index's selected colour and icon.
     */
    private void setBtnState(int index) {
        mCheckBoxList.get(index).setTextColor(getResources().getColor(txtSelectorColor[index]));
        Drawable drawable = getResources().getDrawable(btnSelectors[index]);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mCheckBoxList.get(index).setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Maps the tapped view to a category index, updates the selection and starts a nearby search
     * when allowed; only the seven category buttons use this listener, so checkIndex ends between
     * 0 and 6.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int checkIndex = -1;
        int viewId = v.getId();
        if (viewId == R.id.map_cbox_school) {
            checkIndex = 0;
        } else if (viewId == R.id.map_cbox_hospital) {
            checkIndex = 1;
        } else if (viewId == R.id.map_cbox_traninl) {
            checkIndex = 2;
        } else if (viewId == R.id.map_cbox_bus) {
            checkIndex = 3;
        } else if (viewId == R.id.map_cbox_shop) {
            checkIndex = 4;
        } else if (viewId == R.id.map_cbox_bank) {
            checkIndex = 5;
        } else if (viewId == R.id.map_cbox_restaurant) {
            checkIndex = 6;
        }

        // Tapping the selected category again while isNetWorkError() returns true deselects it,
        // clears the POI markers while keeping the property marker, and returns without searching;
        // otherwise the tap falls through to the check below.
        if (currentIndex == checkIndex) {
            //选中状态再次点击时清除数据
            if (CommonUtils.isNetWorkError()) {
                setCheckBox(checkIndex);
                mBaiduMap.clear();
                setHouseMark();
                currentIndex = -1;
                return;
            }
        } else {
            setCheckBox(checkIndex);
        }


        // The loading view is shown first, then a tap within 1500 ms of the previous tap or during
        // a running search returns without searching. Example: taps at 10000 and 10800 ms give 800
        // < 1500, so the second is turned away; lastClickTime moves on every tap, so a steady run
        // of quick taps is turned away until a 1.5 s gap.
        if (CommonUtils.isNetWorkError()) {
            mMapLoading.setVisibility(View.VISIBLE);
            currentClickTime = System.currentTimeMillis();
            clickTimeDuration = currentClickTime - lastClickTime;
            lastClickTime = currentClickTime;
            if (clickTimeDuration < 1500) {
                return;
            }
            if (isPoiSearching) {
                return;
            }
            if (checkIndex != -1) {
                // Clearing drops earlier category markers; the property marker is added back
                // before the new search.
                mBaiduMap.clear();
                setHouseMark();
                if (latLng != null) {
                    isPoiSearching = true;
                    // Category taps ask for up to 50 results per page, against 25 for the first
                    // search in startView.
                    mPoiSearch
                            .searchNearby(new PoiNearbySearchOption().location(latLng)
                                    .keyword((mCheckBoxList.get(checkIndex).getText().toString().trim()))
                                    .radius(distance).pageCapacity(50).pageNum(0));
                    mHandler.postDelayed(checkTimeOutRunnale, 5000);
                }
            }
        } else {
            mMapLoading.setVisibility(View.GONE);
        }

    }

    @Override
    public void onMapClick(LatLng arg0) {
        if (mBaiduMap != null)
            mBaiduMap.hideInfoWindow();
    }

    @Override
    public void onMapPoiClick(MapPoi arg0) {
    }

    /**
     * A null result or any error ends the flow with a toast and hides the loading view; success
     * copies the location into lat and lng and continues as if the intent had supplied them.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showSingletonToast("抱歉，未能找到结果");
            mMapLoading.setVisibility(View.GONE);
            return;
        }
        lat = result.getLocation().latitude;
        lng = result.getLocation().longitude;
        startView();
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult arg0) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult arg0) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult arg0) {
    }

    /**
     * Handles every nearby-search response; the result is filed and drawn under currentIndex as it
     * is when the response arrives.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Null or not-found clears the searching flag, cancels the timeout and hides the loading
        // view.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtil.showSingletonToast("未找到结果");
            isPoiSearching = false;
            mHandler.removeCallbacks(checkTimeOutRunnale);
            mMapLoading.setVisibility(View.GONE);
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // The same result object is stored only once; a new result for a category replaces
            // that category's entry.
            if (!poiResults.containsValue(poiResult)) {
                poiResults.put(currentIndex, poiResult);
            }
            PoiInfo poiInfo = poiResult.getAllPoi().get(0);
            // A fresh overlay is built per result with icon type currentIndex and becomes the
            // map's marker click listener, replacing any earlier one; its onMarkerClick reads
            // poiResults, so it also serves markers of earlier results.
            MyPoiOverlay myPoiOverlay = new MyPoiOverlay(mBaiduMap);
            myPoiOverlay.setResult(poiResult);
            myPoiOverlay.setInconType(currentIndex);
            mBaiduMap.setOnMarkerClickListener(myPoiOverlay);
            myPoiOverlay.getOverlayOptions();
            myPoiOverlay.addToMap();
            myPoiOverlay.zoomToSpan();
            mHandler.removeCallbacks(checkTimeOutRunnale);
            isPoiSearching = false;
            mMapLoading.setVisibility(View.GONE);
            return;
        }
        // Example: suggested cities A and B yield the toast 在A,B,找到结果, with a comma after each
        // city. Any other error code matches none of these branches, so the flag and loading view
        // wait for the timeout to reset them.
        if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            isPoiSearching = false;
            mHandler.removeCallbacks(checkTimeOutRunnale);
            mMapLoading.setVisibility(View.GONE);
            for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            ToastUtil.showSingletonToast(strInfo);
        }

    }

    /**
     * Runs 5 s after a search starts unless a result cancels it: restores the selected button's
     * normal style, clears the flag and hides the loading view. currentIndex keeps its value, so
     * the next tap on that button takes the repeat-tap path in onClick.
     */
    private Runnable checkTimeOutRunnale = new Runnable() {

        @Override
        public void run() {
            if (currentIndex != -1) {
                setBtnFalse();
            }
            isPoiSearching = false;
            mMapLoading.setVisibility(View.GONE);
            ToastUtil.showSingletonToast("搜索超时");
        }
    };

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
    }

    /**
     * Turns one PoiResult into markers and answers marker taps with the shared popup; setResult
     * and setInconType must be called before the markers are built.
     */
    private class MyPoiOverlay extends OverlayManager {
        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        private PoiResult result;
        /**
         * Category index for the icon, stored in each marker's extra Bundle; -1 produces no
         * markers.
         */
        private int type;

        public void setResult(PoiResult result) {
            this.result = result;
        }

        public void setInconType(int type) {
            this.type = type;
        }

        @Override
        public List<OverlayOptions> getOverlayOptions() {
            List<OverlayOptions> overlayOptionses = new ArrayList<OverlayOptions>();
            List<PoiInfo> poiInfos = result.getAllPoi();
            if (type != -1) {
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(iconIdS[type]);
                Bundle bunde = new Bundle();
                bunde.putInt("type", type);
                for (int i = 0; i < poiInfos.size(); i++) {
                    MarkerOptions markerOptions = new MarkerOptions().position(poiInfos.get(i).location).icon(bitmap).extraInfo(bunde);
                    overlayOptionses.add(markerOptions);
                    markerOptions.animateType(MarkerOptions.MarkerAnimateType.drop);
                    markerOptions.zIndex(i);
                }
            }

            return overlayOptionses;
        }

        @Override
        public boolean onPolylineClick(Polyline polyline) {
            return false;
        }

        @Override
        public boolean onMarkerClick(final Marker marker) {
            try {

                Bundle bundle = marker.getExtraInfo();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(marker.getPosition().latitude,
                        marker.getPosition().longitude));
                mBaiduMap.animateMapStatus(mMapStatusUpdate);
                InfoWindow infoWindow;
                if (bundle == null) {
                    LatLng latLng = new LatLng(lat, lng);
                    // The property popup uses a vertical offset of -78, POI popups -45.
                    infoWindow = new InfoWindow(view, latLng, -78);
                    titleMap.setText(titleStr);
                    address.setVisibility(View.VISIBLE);
                    address.setText(addressStr);
                } else {
                    int type = bundle.getInt("type");
                    if (houseMarker == marker) {
                        infoWindow = new InfoWindow(view, marker.getPosition(), -78);
                        titleMap.setText(titleStr);
                        address.setVisibility(View.VISIBLE);
                        address.setText(addressStr);
                    } else {
                        infoWindow = new InfoWindow(view, marker.getPosition(), -45);
                        titleMap.setText(poiResults.get(type).getAllPoi().get(marker.getZIndex()).name);
                        String detail = poiResults.get(type).getAllPoi().get(marker.getZIndex()).address;
                        // 公交站显示经过的线路数
                        if (type == 3) {
                            lineNum.setVisibility(View.VISIBLE);
                            // For bus stops the address field is split on ';' and counted: a;b;c
                            // gives 3 and the text 3条线路.
                            String[] num = detail.split(";");
                            String len = num.length + "条线路";

                            lineNum.setText(len);
                        } else {
                            lineNum.setVisibility(View.GONE);
                        }
                        address.setVisibility(View.VISIBLE);

                        address.setText(detail);
                    }
                }
                mBaiduMap.showInfoWindow(infoWindow);
            } catch (Exception e) {
                ToastUtil.showSingletonToast("数据异常");
            }

            return false;
        }
    }

    private int[] popIconIdS = {R.mipmap.ic_map_school_sel, R.mipmap.ic_map_hospital_sel, R.mipmap.ic_map_trainl_sel, R.mipmap.ic_map_bus_sel
            , R.mipmap.ic_map_shop_sel, R.mipmap.ic_map_yinhang_sel, R.mipmap.ic_map_restaurant_sel};
    private int[] dialoigIconIdS = {R.mipmap.ic_dialog_map_school_sel, R.mipmap.ic_dialog_map_hospital_sel, R.mipmap.ic_dialog_map_trainl_sel, R.mipmap.ic_dialog_map_bus_sel
            , R.mipmap.ic_dialog_map_shop_sel, R.mipmap.ic_dialog_map_yinhang_sel, R.mipmap.ic_dialog_map_restaurant_sel};
    /**
     * Marker icon per category index, read by getOverlayOptions; order must match mCheckBoxList.
     */
    private int[] iconIdS = {R.mipmap.ic_shcool, R.mipmap.ic_hospital, R.mipmap.ic_train, R.mipmap.ic_bus, R.mipmap.ic_shopping, R.mipmap.ic_bank
            , R.mipmap.ic_restaurant};


}
