/*
 * Lets the user choose an address on a Baidu map, keeping latitude, longitude, province, city,
 * district and a detail line that are later returned to the caller. These fields can be filled in
 * four ways. A one-shot location fix is requested on entry (type 0) or from the locate button. The
 * launch extras supply them (type 1). A search screen returns them, or the map centre is
 * reverse-geocoded after the map settles. The location callbacks, the reverse-geocode listener and
 * onActivityResult all write these shared fields, and the save and cancel handlers read them into
 * the result intent. isChanageRefresh decides whether the next map settle triggers a reverse
 * geocode. init relies on the type and coordinates read in initGetData.
 */
package com.belrario.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.approval.R;
import com.belrario.approval.config.ApprovalApplication;
import com.belrario.base.activity.AppBaseFragmentActivity;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.ToastUtil;

public class EditAddressActivity extends AppBaseFragmentActivity implements View.OnClickListener, OnGetGeoCoderResultListener {

    /**
     * Boxed coordinates that stay 0.0 until a location fix, launch extras, a search result or a
     * map drag sets them.
     */
    private Double latitude =0.0;                   //纬度
    private Double longitude = 0.0;                 //经度
    private String province;                   //省
    private String city;                        //市
    private String area;                        //区
    private String address;                     //详细地址
    private TextView txt_area;                  //选取地址区域

    private BaiduMap mBaiduMap;
    private GeoCoder mSearch = null;
    private Button btn_location;                //定位

    /**
     * When true, the next finished map movement reverse-geocodes the new centre and overwrites the
     * address fields. Each finished movement sets it back to true.
     */
    private boolean isChanageRefresh = false;    //界面是否刷新
    /**
     * Read from the launch extras; any value other than 0 or 1 leaves the screen unfilled in init.
     */
    private int type = 0;                       //0定位进入   1编辑进入

    private ImageView mImageBack;
    private TextView mEditAddressTxtSearch;
    private TextView mEditAddressTxtCancel;
    private MapView mEditViewBaidumap;
    private LinearLayout mEditChooseLlyouatArea;
    private EditText mEditDetailsAddress;
    private TextView mEditTxtSave;
    private ImageView img_marka;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void findViews() {
        // Status bar with a white background and dark font, with content fitted below it.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        mImageBack = (ImageView) findViewById(R.id.approval_img_back);
        mEditAddressTxtSearch = (TextView) findViewById(R.id.approval_edit_address_txt_search);
        mEditAddressTxtCancel = (TextView) findViewById(R.id.approval_edit_address_txt_cancel);
        mEditViewBaidumap = (MapView) findViewById(R.id.approval_edit_view_baidumap);
        mEditChooseLlyouatArea = (LinearLayout) findViewById(R.id.approval_edit_choose_llyouat_area);
        mEditDetailsAddress = (EditText) findViewById(R.id.approval_edit_details_address);
        mEditTxtSave = (TextView) findViewById(R.id.approval_edit_txt_save);
        txt_area = (TextView) findViewById(R.id.approval_edit_choose_txt_area);
        img_marka = (ImageView) findViewById(R.id.baidu_img_marka);
        btn_location = (Button) findViewById(R.id.btn_location);
        btn_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                showLoadDialog(mContext, "正在定位...");
                // Repeats init's type-0 handling. Each press replaces the application-wide
                // location callback with this one.
                ApprovalApplication.getInstance().setLocationCallBack(new ApprovalApplication.LocationCallBack() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        province = location.getProvince();
                        city = location.getCity();
                        area = location.getDistrict();
                        // Fills the area label and the detail line from the fix. Through the text
                        // watcher, this also re-evaluates whether Save is enabled.
                        txt_area.setText(province + " " + city + " " + area);
                        mEditDetailsAddress.setText(location.getAddress().street + location.getAddress().streetNumber);
                        // The coordinates are stored in preferences as strings, for example "31.2"
                        // for a latitude of 31.2, alongside the city name.
                        AppPrefs.get(EditAddressActivity.this).putString(getString(R.string.key_location_latitude), "" + location.getLatitude());
                        AppPrefs.get(EditAddressActivity.this).putString(getString(R.string.key_location_longitude), "" + location.getLongitude());
                        AppPrefs.get(EditAddressActivity.this).putString(getString(R.string.key_location_city), location.getCity());
                        closeLoadDialog();
                        // Location is stopped after the first fix, so each request yields at most
                        // one update.
                        ApprovalApplication.getInstance().onStopLocation();
                        // Set before the map moves, so the settle that follows reverse-geocodes
                        // the fixed point and refines the fields.
                        isChanageRefresh = true;
                        setBaiDuLocation(latitude, longitude);
                    }

                    @Override
                    public void onReceiveFailure() {
                        closeLoadDialog();
                    }
                });
                // Starts the location request only after the callback is registered, so the result
                // reaches this screen's handler.
                ApprovalApplication.getInstance().onStaticLocation();
            }
        });
    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getDouble yields 0.0 when a key is absent, so missing coordinates centre the
            // map at 0,0.
            latitude = bundle.getDouble(getString(R.string.key_location_latitude));
            longitude = bundle.getDouble(getString(R.string.key_location_longitude));
            province = bundle.getString(getString(R.string.key_location_province));
            city = bundle.getString(getString(R.string.key_location_city));
            area = bundle.getString(getString(R.string.key_location_area));
            address = bundle.getString(getString(R.string.key_location_address));
            type = bundle.getInt(getString(R.string.key_type), 0);
        }
    }

    @Override
    protected void init() {
        mEditViewBaidumap.showScaleControl(false);
        mEditViewBaidumap.showZoomControls(false);
        mBaiduMap = mEditViewBaidumap.getMap();
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        if (type == 0) {
            showLoadDialog(mContext, "正在定位...");
            // Same handler as the locate button: fill the fields, persist them, stop location,
            // then move the map with geocoding armed.
            ApprovalApplication.getInstance().setLocationCallBack(new ApprovalApplication.LocationCallBack() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    province = location.getProvince();
                    city = location.getCity();
                    area = location.getDistrict();
                    txt_area.setText(province + " " + city + " " + area);
                    mEditDetailsAddress.setText(location.getAddress().street + location.getAddress().streetNumber);
                    AppPrefs.get(EditAddressActivity.this).putString(getString(R.string.key_location_latitude), "" + location.getLatitude());
                    AppPrefs.get(EditAddressActivity.this).putString(getString(R.string.key_location_longitude), "" + location.getLongitude());
                    AppPrefs.get(EditAddressActivity.this).putString(getString(R.string.key_location_city), location.getCity());

                    closeLoadDialog();
                    ApprovalApplication.getInstance().onStopLocation();
                    isChanageRefresh = true;
                    setBaiDuLocation(latitude, longitude);
                }

                @Override
                public void onReceiveFailure() {
                    closeLoadDialog();
                }
            });
            ApprovalApplication.getInstance().onStaticLocation();
        } else if (type == 1) {
            // Disarms geocoding so the map settle caused by the setBaiDuLocation call below keeps
            // the passed-in address instead of replacing it.
            isChanageRefresh = false;
            // True when at least one of province, city or district is non-empty; for example, only
            // a province given still counts as having an area.
            boolean hasArea = !(TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(area));
            if (hasArea) {
                txt_area.setText(province + " " + city + " " + area);
            }
            mEditDetailsAddress.setText(address);
            CharSequence charSequence = mEditDetailsAddress.getText();
            // Moves the cursor to the end of the prefilled text; an EditText's text is normally an
            // Editable, which is Spannable.
            if (charSequence instanceof Spannable) {
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());
            }
            // Applies the same rule as the text watcher: both a detail address and an area are
            // required before Save is enabled.
            if (!TextUtils.isEmpty(address) && hasArea) {
                mEditTxtSave.setEnabled(true);
            }
            setBaiDuLocation(latitude, longitude);
        }

    }

    @Override
    protected void widgetListener() {
        // The map listener drives reverse geocoding whenever the user drags or zooms the map.
        mBaiduMap.setOnMapStatusChangeListener(listener);
        mImageBack.setOnClickListener(this);
        mEditAddressTxtSearch.setOnClickListener(this);
        mEditAddressTxtCancel.setOnClickListener(this);
        mEditChooseLlyouatArea.setOnClickListener(this);
        // The cancel and save listeners registered here are replaced further down, because a View
        // keeps only one click listener. Clicks on those two views therefore never reach this
        // class's onClick.
        mEditTxtSave.setOnClickListener(this);
        mEditDetailsAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including programmatic setText calls. Trimming makes
                // whitespace-only input count as empty.
                String address = s.toString().trim();
                String area = txt_area.getText().toString().trim();
                if (TextUtils.isEmpty(area) || TextUtils.isEmpty(address)) {
                    mEditTxtSave.setEnabled(false);
                } else {
                    mEditTxtSave.setEnabled(true);
                }
            }
        });
        // Cancel returns the same data as save but with RESULT_CANCELED, which the caller ignores.
        mEditAddressTxtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent();
                intent.putExtra(getString(R.string.key_location_province), province);
                intent.putExtra(getString(R.string.key_location_city), city);
                intent.putExtra(getString(R.string.key_location_area), area);
                intent.putExtra(getString(R.string.key_location_address), mEditDetailsAddress.getText().toString());
                // Coordinates are sent as String extras (for example "31.2"), so a receiver must
                // read them with getStringExtra rather than getDoubleExtra.
                intent.putExtra(getString(R.string.key_location_latitude), latitude + "");
                intent.putExtra(getString(R.string.key_location_longitude), longitude + "");
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        mEditTxtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent();
                intent.putExtra(getString(R.string.key_location_province), province);
                intent.putExtra(getString(R.string.key_location_city), city);
                intent.putExtra(getString(R.string.key_location_area), area);
                intent.putExtra(getString(R.string.key_location_address), mEditDetailsAddress.getText().toString());
                intent.putExtra(getString(R.string.key_location_latitude), latitude + "");
                intent.putExtra(getString(R.string.key_location_longitude), longitude + "");
                // 10003 is a custom result code the caller must test for instead of RESULT_OK.
                setResult(10003, intent);
                finish();
            }
        });
    }

    /**
     * Only the finish callback acts. The start and in-progress callbacks are required by the
     * interface but are left empty.
     */
    public BaiduMap.OnMapStatusChangeListener listener = new BaiduMap.OnMapStatusChangeListener() {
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
            // Skipped once after a programmatic move that disarmed the flag, so a search result or
            // passed-in address survives its own map animation.
            if (isChanageRefresh) {
                // The marker hops 30 pixels up over 300 ms. With no fill-after, it snaps back,
                // signalling a new pick.
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -30);
                animation.setDuration(300);
                img_marka.startAnimation(animation);
                latitude = mapStatus.target.latitude;
                longitude = mapStatus.target.longitude;
                // Asynchronous: the address fields only change later, in
                // onGetReverseGeoCodeResult, while the coordinates change immediately.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target).newVersion(1));
            }
            isChanageRefresh = true;
        }
    };


    @Override
    protected void onDestroy() {
        // Tears down the map view and the geocoder and stops location. It also clears the
        // application's callback, which as an anonymous inner class holds a reference to this
        // activity.
        mEditViewBaidumap.onDestroy();
        mSearch.destroy();
        ApprovalApplication.getInstance().onStopLocation();
        ApprovalApplication.getInstance().setLocationCallBack(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // The search screen's reply arrives in onActivityResult under request code 10002.
        if (v.getId() == R.id.approval_edit_address_txt_search) {
            //热点地址搜索
            IntentUtil.gotoActivityForResult(mContext, BaiduApprovalSearchActivity.class, 10002);
        } else if (v.getId() == R.id.approval_img_back) {
            finish();
        } else if (v.getId() == R.id.approval_edit_address_txt_cancel) {
            //取消
        } else if (v.getId() == R.id.approval_edit_choose_llyouat_area) {
            //选择区
        } else if (v.getId() == R.id.approval_edit_txt_save) {
            //保存
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Only failure is reported; a successful forward geocode leaves the screen unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showSingletonToast(mContext, "抱歉，未能找到结果");
            return;
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On failure the previous address fields stay in place, while latitude and longitude
        // already hold the new map centre.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showSingletonToast(mContext, "抱歉，未能找到结果");
            return;
        }
        ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
        province = addressComponent.province;
        city = addressComponent.city;
        area = addressComponent.district;
        txt_area.setText(province + " " + city + " " + area);
        // Strips the city, province and district names out of the formatted address to leave the
        // street part. For example, "ProvCityDistMain St 5" with those three names becomes "Main
        // St 5". String.replace removes every occurrence, not just a leading one.
        mEditDetailsAddress.setText(result.getAddress().replace(city, "").replace(province, "").replace(area, ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves everything unchanged.
        if (requestCode == 0 || resultCode == RESULT_CANCELED) return;
        switch (requestCode) {
            case 10002:
                // A search result without data is ignored rather than clearing the fields.
                if (data == null) return;
                // getDoubleExtra falls back to 0 when the search screen sends no coordinate or
                // sends it in another type.
                longitude = data.getDoubleExtra(getString(R.string.key_location_longitude), 0);
                latitude = data.getDoubleExtra(getString(R.string.key_location_latitude), 0);
                address = data.getStringExtra(getString(R.string.key_location_address));
                province = data.getStringExtra(getString(R.string.key_location_province));
                city = data.getStringExtra(getString(R.string.key_location_city));
                area = data.getStringExtra(getString(R.string.key_location_area));
                setBaiDuLocation(latitude, longitude);
                txt_area.setText(province + " " + city + " " + area);
                mEditDetailsAddress.setText(address);
                // Disarms geocoding so the settle after setBaiDuLocation does not overwrite the
                // address chosen in search. It is set after the call, since the map animation
                // completes later.
                isChanageRefresh = false;
                break;
        }
    }

    /**
     * 在地图设置当前位置
     */
    private void setBaiDuLocation(double _lat, double _lot) {
        // Places the my-location marker with a fixed heading of 0, then animates the camera to the
        // point at zoom 18. The animation's finish reaches the map listener, where
        // isChanageRefresh decides whether it geocodes.
        MyLocationData locData = new MyLocationData.Builder().direction(0).latitude(_lat).longitude(_lot).build();
        mBaiduMap.setMyLocationData(locData);
        LatLng ll = new LatLng(_lat, _lot);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }
}
