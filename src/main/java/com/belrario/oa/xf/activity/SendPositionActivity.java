/*
 * Lets the user pick a location on a Baidu map and hands it back to the caller as an activity
 * result. On start it shows a blocking progress dialog, locates the device and draws a marker
 * there. Each time a map pan ends, the map centre is reverse-geocoded into mLocationBean and into
 * a list of nearby POIs, and the first POI is preselected in selectMap. A city keyword search
 * swaps the map panel for a result list; picking a result moves the map to it and reverse-geocodes
 * that point. The confirm button puts mLocationBean, templateId and selectMap into the result
 * intent and finishes.
 */
package com.belrario.oa.xf.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.LocationBean;
import com.belrario.oa.utils.BaiduMapUtilByRacer;
import com.belrario.oa.utils.LogUtil;
import com.belrario.oa.xf.adapter.AroundPoiAdapter;
import com.belrario.oa.xf.adapter.SearchPoiAdapter;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 发送位置的类
 */
public class SendPositionActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView mLeftBtn;
    private TextView mTitle, tvCancel;
    private MapView mMapView;

    private BaiduMap mBaiduMap;
    /**
     * Last located or reverse-geocoded position, replaced by both locate() and reverseGeoCode();
     * the city search reads its city, and the confirm button returns it.
     */
    private LocationBean mLocationBean;
    private ProgressDialog progressDialog;
    private ProgressBar progressbar;
    private BdSDKReceiver mBaiduReceiver;

    /**
     * Marker for the device position from the latest locate(); the old one is removed before a new
     * one is drawn.
     */
    private Marker mMarker = null;

    private ListView lvAroundPoi, lvSearchPoi;
    private AroundPoiAdapter mAroundPoiAdapter;
    private SearchPoiAdapter mSearchPoiAdapter;
    /**
     * Nearby POIs from the latest reverse geocode. The around adapter holds this same list, so it
     * is changed in place and the adapter notified, never reassigned.
     */
    private List<PoiInfo> aroundPoiList = new ArrayList<>();
    /**
     * Static, so its contents are shared across instances; it is cleared whenever the map panel is
     * shown again.
     */
    private static List<LocationBean> searchPoiList = new ArrayList<>();

    private LinearLayout llMLMain, llSearch;
    private EditText etSearch;

    private LinearLayout llSearchPrompt;
    private TextView tvLocation;
    /**
     * When false, the next onMapStatusChangeFinish only sets it back to true instead of
     * reverse-geocoding. It is cleared before the map is moved to a POI the user chose.
     */
    private boolean isCanUpdateMap = true;
    private Intent intent;

    /**
     * Holds at most one entry, keyed by POI uid, because it is cleared before every put. It is
     * shared with the around adapter and returned in the result.
     */
    private Map<String, PoiInfo> selectMap = new HashMap<>();
    /**
     * Modes for showMapOrSearch; any value other than SHOW_SEARCH_RESULT shows the map panel.
     */
    public static final int SHOW_MAP = 0, SHOW_SEARCH_RESULT = 1;//切换布局

    /**
     * Taken from the starting intent and handed back unchanged in the result; 0 when the extra is
     * absent.
     */
    private int templateId;

    /**
     * Views must be looked up and listeners set before the location flow starts, since
     * showMapWithLocationClient immediately uses mMapView and builds the progress dialog that the
     * locate callback dismisses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_address);
        ActivityUtils.getInstance(this).addActivity1(SendPositionActivity.this);
        mContext = SendPositionActivity.this;

        findViewById();
        initView();
        initListener();
        getIntentData();

        initBaiduSDKReceiver();
        showMapWithLocationClient();
    }

    public void getIntentData() {
        if (getIntent() != null) {
            templateId = getIntent().getIntExtra("templateId", 0);
        }
    }

    /**
     * 初始化打开输入搜索内容，搜索获取聚焦
     */
    private void showInputSearch() {
        // Only the first tap does anything: afterwards the prompt is gone, so the branch is
        // skipped and the search row stays open.
        if (llSearchPrompt.getVisibility() == View.VISIBLE) {
            etSearch.setFocusableInTouchMode(true);
            etSearch.setFocusable(true);
            etSearch.requestFocus();
            SystemUtils.openKeybord(etSearch, mContext);
            llSearchPrompt.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 触摸界面时隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Android calls this only for touches that no child view consumed, so taps on the lists or
        // buttons do not hide the keyboard here.
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        return super.onTouchEvent(event);
    }

    /**
     * 根据状态切换布局
     *
     * @param type 0为显示图层，1为显示搜索结果
     */
    private void showMapOrSearch(int type) {
        if (type == SHOW_SEARCH_RESULT) {
            llMLMain.setVisibility(View.GONE);
            lvSearchPoi.setVisibility(View.VISIBLE);
        } else {
            lvSearchPoi.setVisibility(View.GONE);
            llMLMain.setVisibility(View.VISIBLE);
            // Returning to the map drops the previous search results.
            searchPoiList.clear();
        }
    }

    /**
     * 初始化View
     */
    private void findViewById() {
        // Each cast relies on the view type declared for that id in layout_select_address; a
        // mismatch throws ClassCastException at startup.
        mLeftBtn = ((ImageView) findViewById(R.id.left_btn));
        mTitle = ((TextView) findViewById(R.id.title));
        tvCancel = ((TextView) findViewById(R.id.right2_btn));
        mMapView = (MapView) findViewById(R.id.mv_price);
        lvAroundPoi = (ListView) findViewById(R.id.lv_around_poi);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);

        llMLMain = (LinearLayout) findViewById(R.id.ll_ml_main);
        lvSearchPoi = (ListView) findViewById(R.id.lv_ml_city_poi);

        llSearchPrompt = (LinearLayout) findViewById(R.id.ll_search_prompt);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        tvLocation = (TextView) findViewById(R.id.tv_location);
    }

    /**
     * 初始化显示界面
     */
    private void initView() {
        mLeftBtn.setImageResource(R.mipmap.return_grey_icon);
        // The right-hand title button is reused as the confirm button: its text becomes the
        // confirm string, and its click returns the result.
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setText(getString(R.string.str_confirm));
        mTitle.setText(getString(R.string.str_position));
    }

    /**
     * 按钮以及模糊搜索点击监听设置
     */
    private void initListener() {
        mLeftBtn.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        llSearchPrompt.setOnClickListener(this);
        lvAroundPoi.setOnItemClickListener(new MyAroundPoiOnItemClickListener());
        lvSearchPoi.setOnItemClickListener(new MySearchPoiOnItemClickListener());
        etSearch.setOnEditorActionListener(new MyOnEditorActionListener());
        tvLocation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 监控事件点击
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.left_btn:
                // A hidden map panel means the search list is showing, so back returns to the map
                // instead of closing.
                if (llMLMain.getVisibility() == View.GONE) {
                    showMapOrSearch(SHOW_MAP);
                } else {
                    finish();
                }
                break;
            case R.id.right2_btn://提交地址
                intent = new Intent(mContext, ReportNewCustomerActivity.class);
                // mLocationBean is still null if neither a location nor a geocode result has
                // arrived yet.
                intent.putExtra("mLocationBean", mLocationBean);
                intent.putExtra("templateId", templateId);
                // The cast selects the Serializable overload of putExtra; HashMap implements
                // Serializable.
                intent.putExtra("selectMap", (Serializable) selectMap);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_location://定位
                locate();
                break;
            case R.id.ll_search_prompt://初始化打开输入搜索内容，搜索获取聚焦
                showInputSearch();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the left button: from search results back returns to the map, otherwise it
        // closes; either way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (llMLMain.getVisibility() == View.GONE) {
                showMapOrSearch(SHOW_MAP);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 适配器点击监听（附近信息）
     */
    private class MyAroundPoiOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            try {
                // The flag is cleared before recentring, so the next pan finish does not
                // reverse-geocode and replace the list the user is choosing from.
                isCanUpdateMap = false;
                PoiInfo poiInfo = (PoiInfo) mAroundPoiAdapter.getItem(position);
                selectMap.clear();
                // The tapped POI becomes the only selection, replacing the one chosen
                // automatically after the last geocode.
                selectMap.put(poiInfo.uid, poiInfo);
                BaiduMapUtilByRacer.moveToTarget(poiInfo.location.latitude, poiInfo.location.longitude, mBaiduMap);
                // The adapter was built with this same selectMap, so notifying it lets its rows
                // read the new selection.
                mAroundPoiAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // Any failure, such as a POI with no location, is printed and the tap is ignored.
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化SDK相关的broadcast监听
     */
    private void initBaiduSDKReceiver() {
        // The receiver only logs messages; it is registered here and unregistered in onDestroy, so
        // the two calls must stay paired.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check ok");
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");

        mBaiduReceiver = new BdSDKReceiver();
        registerReceiver(mBaiduReceiver, iFilter);
    }

    /**
     * 百度SDK的广播监听实现
     */
    public class BdSDKReceiver extends BroadcastReceiver {
        private Context mContext;

        @Override
        public void onReceive(Context context, Intent intent) {
            this.mContext = context;
            String action = intent.getAction();
            String message = "";

            // The ok action and any other action leave message empty, so an empty string is
            // logged.
            if (action.equals("permission check error")) {
                message = mContext.getResources().getString(R.string.please_check);
            } else if (action.equals("permission check ok")) {

            } else if (action.equals("network error")) {
                message = mContext.getResources().getString(R.string.Network_error);
            }
            LogUtil.e(message);
        }
    }

    /**
     * 显示定位中的进度框，并初始化地图定位
     */
    private void showMapWithLocationClient() {
        String str = getResources().getString(R.string.Making_sure_your_location);
        progressDialog = new ProgressDialog(this);
        // Outside touches cannot dismiss the dialog. Cancelling it with back gives up on locating
        // and closes the whole activity.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(str);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.d("map", "cancel retrieve location");
                finish();
            }
        });
        progressDialog.show();
        // locate's success callback dismisses progressDialog, so the dialog must exist before
        // initLocation starts locating.
        initLocation();
    }

    /**
     * 初始化地图，定位点集合点
     */
    private void initLocation() {
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // Every finished pan reverse-geocodes the new centre, which is what fills the nearby list.
        mBaiduMap.setOnMapStatusChangeListener(new MyMapStatusChangeListener());//监听地图位置变化
        locate();
    }

    /**
     * 定位方法
     */
    public void locate() {
        BaiduMapUtilByRacer.locateByBaiduMap(mContext, 2000, new BaiduMapUtilByRacer.LocateListener() {
            @Override
            public void onLocating() {

            }

            @Override
            public void onLocateFiled() {
            }

            @Override
            public void onLocateSucceed(LocationBean locationBean) {
                // On success the dialog is dismissed, the position is stored, and the previous
                // marker is replaced. The first time, with no marker yet, the whole map overlay is
                // cleared instead.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                mLocationBean = locationBean;
                if (mMarker != null) {
                    mMarker.remove();
                } else if (mBaiduMap != null) {
                    mBaiduMap.clear();
                }

                // mBaiduMap is set to null in onDestroy, so a callback arriving after destruction
                // stops here.
                if (mBaiduMap == null) {
                    return;
                }
                mMarker = BaiduMapUtilByRacer.showMarkerByResource(locationBean.getLatitude(), locationBean.getLongitude(), R.mipmap.point, mBaiduMap, 4, true);
            }
        });
    }

    /**
     * 根据经纬度反地理编码，获取当前位置及周边POI
     *
     * @param latLng
     */
    public void reverseGeoCode(LatLng latLng) {
        // Results arrive in the callback: mLocationBean becomes the geocoded address and the
        // nearby list is refilled, with its first POI preselected.
        BaiduMapUtilByRacer.getPoisByGeoCode(latLng.latitude, latLng.longitude, new BaiduMapUtilByRacer.GeoCodePoiListener() {
            @Override
            public void onGetSucceed(LocationBean locationBean, List<PoiInfo> poiInfoList) {
                mLocationBean = locationBean;
                LogUtil.e("===>" + mLocationBean.getProvince() + "-" + mLocationBean.getCity() + "-"
                        + mLocationBean.getDistrict() + "-" + mLocationBean.getStreet() + "-" + mLocationBean.getStreetNum());

                // The list is cleared even when no POIs come back, so an empty result shows an
                // empty list rather than stale entries.
                aroundPoiList.clear();
                if (poiInfoList != null && poiInfoList.size() > 0) {
                    selectMap.clear();
                    selectMap.put(poiInfoList.get(0).uid, poiInfoList.get(0));
                    aroundPoiList.addAll(poiInfoList);
                } else {
                    ToastUtil.showSingletonToast("抱歉，未能找到结果");
                }
                // updatePoiListAdapter also hides the progress bar, ending the loading state that
                // began when the lookup started.
                updatePoiListAdapter();
            }

            @Override
            public void onGetFailed() {
                ToastUtil.showSingletonToast("抱歉，未能找到结果");
                // On failure the list is shown again with its previous contents.
                setRefreshAroundPoi(true);
            }
        });
    }

    /**
     * 地图监听
     */
    private class MyMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Example: after a nearby POI is tapped the flag is false, so the following pan finish
            // only resets it to true; the next user pan then reverse-geocodes as usual.
            if (isCanUpdateMap) {
                LatLng mCenterLatLng = new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
                reverseGeoCode(mCenterLatLng);
                // Shows the progress bar in place of the list until the geocode callback shows the
                // list again.
                setRefreshAroundPoi(false);
            } else {
                isCanUpdateMap = true;
            }
        }
    }

    /**
     * 城市poi搜索
     */
    public void getPoiByPoiSearch() {
        showLoadDialog(this, "正在搜索...");
        // The search is scoped to mLocationBean's city, so a location or geocode result must have
        // arrived first.
        BaiduMapUtilByRacer.getPoiByPoiSearch(mLocationBean.getCity(), etSearch.getText().toString().trim(), 0, new BaiduMapUtilByRacer.PoiSearchListener() {
            @Override
            public void onGetSucceed(List<LocationBean> responseList, PoiResult poiResult) {
                closeLoadDialog();
                // Results that arrive after the field was emptied are dropped, so clearing the
                // text wins over a pending search.
                if (etSearch.getText().toString().trim().length() > 0) {
                    searchPoiList.clear();
                    searchPoiList.addAll(responseList);
                    updateCityPoiListAdapter();
                }
            }

            @Override
            public void onGetFailed() {
                closeLoadDialog();
                ToastUtil.showSingletonToast(mContext, "抱歉，未能找到结果");
            }
        });
    }

    /**
     * 更新周边poi适配器
     */
    private void updatePoiListAdapter() {
        setRefreshAroundPoi(true);
        // The adapter is created once, bound to aroundPoiList and selectMap; later updates only
        // notify it, which is why those collections are changed in place.
        if (mAroundPoiAdapter == null) {
            mAroundPoiAdapter = new AroundPoiAdapter(mContext, mLocationBean, aroundPoiList, selectMap);
            lvAroundPoi.setAdapter(mAroundPoiAdapter);
        } else {
            mAroundPoiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新城市搜索适配器
     */
    private void updateCityPoiListAdapter() {
        if (mSearchPoiAdapter == null) {
            mSearchPoiAdapter = new SearchPoiAdapter(mContext, searchPoiList);
            lvSearchPoi.setAdapter(mSearchPoiAdapter);
        } else {
            mSearchPoiAdapter.notifyDataSetChanged();
        }
        // Every successful search switches to the result list, even when it is empty.
        showMapOrSearch(SHOW_SEARCH_RESULT);
    }

    /**
     * 刷新附近状态方法，false时显示加载进度，true时显示列表
     *
     * @param isNeedRefresh
     */
    private void setRefreshAroundPoi(boolean isNeedRefresh) {
        // false shows the progress bar and hides the list; true does the reverse.
        if (!isNeedRefresh) {
            progressbar.setVisibility(View.VISIBLE);
            lvAroundPoi.setVisibility(View.GONE);
        } else {
            progressbar.setVisibility(View.GONE);
            lvAroundPoi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 输入搜索监听
     */
    private class MyOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action is handled and consumed. A blank keyword returns
            // to the map instead of searching.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    SystemUtils.closeKeybord(etSearch, mContext);
                    if (etSearch.getText().toString().trim().length() > 0) {
                        getPoiByPoiSearch();
                    } else {
                        if (searchPoiList != null) searchPoiList.clear();
                        showMapOrSearch(SHOW_MAP);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * 模糊搜索之后列表点击监听
     */
    private class MySearchPoiOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            try {
                LocationBean searchPOIBean = (LocationBean) mSearchPoiAdapter.getItem(position);
                // isCanUpdateMap is cleared so the pan finish after the move is skipped, and the
                // point is reverse-geocoded here directly. Showing the map panel afterwards also
                // clears the search results.
                isCanUpdateMap = false;
                BaiduMapUtilByRacer.moveToTarget(searchPOIBean.getLatitude(), searchPOIBean.getLongitude(), mBaiduMap);
                LatLng mCenterLatLng = new LatLng(searchPOIBean.getLatitude(), searchPOIBean.getLongitude());
                reverseGeoCode(mCenterLatLng);
                setRefreshAroundPoi(false);
                showMapOrSearch(SHOW_MAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The Baidu MapView needs the activity's pause, resume and destroy events passed on to it.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBaiduMap != null) {
            // Disabling the location layer and nulling mBaiduMap lets a late locate callback
            // return early.
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap = null;
        }
        if (mMapView != null) {
            mMapView.destroyDrawingCache();
            mMapView.onDestroy();
            mMapView = null;
        }
        if (selectMap != null) {
            selectMap.clear();
        }
        mMarker = null;
        // Pairs with registerReceiver in initBaiduSDKReceiver; unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(mBaiduReceiver);
        ActivityUtils.getInstance(this).removeActivity1(SendPositionActivity.this);
        System.gc();
    }
}
