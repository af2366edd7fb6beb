/*
 * Shows a map screen in one of two modes chosen by the launching intent. With no latitude extra it
 * tracks the device through a Baidu LocationClient so the user can send the current position; with
 * coordinates it only displays a marker for a received location. In pick mode, fixes reach
 * MyLocationListenner, which stores them in the static lastLocation, redraws the marker and
 * enables the send button, and sendLocation then passes that fix to the static callback set by
 * start(). In view mode the title-bar menu offers forwarding or collecting the shown message. The
 * location client starts in onResume and stops in onPause and onDestroy, alongside the map view's
 * own lifecycle calls.
 */
package com.belrario.chat.location.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.LocationProvider;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图
 */
public class BaiduMapActivity extends BaseActivity{
    // 定位相关
    LocationClient mLocClient;
    private static final String TAG = "map";
    FrameLayout mMapViewContainer = null;
    private BaiduMap mBaiduMap;
    private MyLocationConfiguration.LocationMode mCurrentMode;

    RelativeLayout title;
    Button btnLocationSend;
    ImageView imgMore;
    MapView bmapView;

    /**
     * Registered in onCreate and unregistered in onDestroy, so the two must stay paired.
     */
    private BaiduSDKReceiver mBaiduReceiver;

    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class BaiduSDKReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            String st = getResources().getString(R.string.Network_error);
            if (s.equals(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR)) {
            } else if (s.equals(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_NETWORK_ERROR)) {
            }
        }
    }
    private CustomAlertDialog alertDialog;
    /**
     * In view mode these hold the shown location from the extras; in pick mode sendLocations
     * overwrites them from lastLocation before building the URL and calling back.
     */
    double latitude;
    double longtitude;
    String address;
    IMMessage mIMMessage;
    ProgressDialog progressDialog;
    /**
     * Most recent distinct fix, static and so shared across instances. It is cleared in onPause so
     * the first fix after resuming always redraws, and while it is null sending does nothing.
     */
    static BDLocation lastLocation;
    MapView mMapView;
    /**
     * Set only by start() and read when the user sends; nothing in this class clears it.
     */
    private static LocationProvider.Callback callback;
    /**
     * Read from extras only in view mode: sourceTypes 1 drops the collect menu item and type 3
     * hides the more icon.
     */
    int sourceTypes,type;
    public static BaiduMapActivity instance;
    int index = 0;

    /**
     * Launches without location extras, so onCreate reads latitude 0.0 and enters pick mode; the
     * callback travels in the static field rather than the intent.
     */
    public static void start(Context context,
                             LocationProvider.Callback callback){
        BaiduMapActivity.callback = callback;
        context.startActivity(new Intent(context, BaiduMapActivity.class));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The map SDK is initialized before setContentView because the layout inflates a MapView.
        SDKInitializer.initialize(this.getApplicationContext());
        setContentView(R.layout.activity_chat_baidumap_wy);
        setupView();

        Intent intent = getIntent();
        // A missing extra defaults to 0.0, which selects pick mode below.
        latitude = intent.getDoubleExtra(LocationExtras.LATITUDE, 0.0);

        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap = mMapView.getMap();
        // 定义地图状态
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.zoomTo(15);
        // Starting zoom of 15; each located or shown point later animates to zoom 17.
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        initMapView();
        if (latitude == 0.0) {
            // Pick mode turns on the my-location layer in NORMAL mode with direction enabled and
            // the default marker, then starts the spinner and location client.
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
            showMapWithLocationClient();
        } else {
            // Message and flags are read only in view mode, so in pick mode mIMMessage stays null
            // and the menu builds a new message instead.
            mIMMessage = (IMMessage)intent.getSerializableExtra("immessage");
            sourceTypes = getIntent().getIntExtra("sourceTypes", 0);
            type = getIntent().getIntExtra("type", 0);

            longtitude = intent.getDoubleExtra(LocationExtras.LONGITUDE, 0.0);
            address = intent.getStringExtra(LocationExtras.ADDRESS);
            // 定义地图状态
            LatLng cenpt = new LatLng(latitude, longtitude);
            // Centers the map on the point first; showMap then adds the marker and animates the
            // zoom.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new  MapStatus.Builder().target(cenpt).build()));
            showMap(latitude, longtitude, address);
        }

        // 注册 SDK 广播监听者
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
        iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_NETWORK_ERROR);
        mBaiduReceiver = new BaiduSDKReceiver();
        this.registerReceiver(mBaiduReceiver, iFilter);


        // The back area behaves like the system back key after logging the click.
        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onBackPressed();
            }
        });
    }

    /**
     * bmapView and mMapView point to the same view; the more icon stays hidden here until showMap
     * decides its visibility.
     */
    private void setupView() {
        title = (RelativeLayout) findViewById(R.id.title);
        btnLocationSend = (Button) findViewById(R.id.btn_location_send);
        imgMore = (ImageView) findViewById(R.id.title_more);
        bmapView = (MapView) findViewById(R.id.bmapView);
        btnLocationSend.setText(getString(R.string.button_send));

        imgMore.setVisibility(View.GONE);
        mMapView = (MapView) findViewById(R.id.bmapView);
        alertDialog = new CustomAlertDialog(this);
    }


    /**
     * Receives each fix from mLocClient and turns it into the single marker on the map.
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;

            Log.d(TAG, "On location change received:" + location);
            Log.d(TAG, "addr:" + location.getAddrStr());
            // Any non-null fix enables sending and dismisses the spinner, even when the position
            // is unchanged.
            btnLocationSend.setEnabled(true);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Fixes with exactly the same coordinates as the last one are skipped, so the
            // repeating 30 s requests do not clear and re-animate the map.
            if (lastLocation != null) {
                if (lastLocation.getLatitude() == location.getLatitude()
                        && lastLocation.getLongitude() == location.getLongitude()) {
                    Log.d(TAG, "same location, skip refresh");
                    return;
                }
            }

            lastLocation = location;
            // Clearing removes the previous marker, so only the latest fix is drawn.
            mBaiduMap.clear();

            LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

            MarkerOptions ooA = new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka)).zIndex(4).draggable(true);

            // 在地图上添加Marker，并显示
            mBaiduMap.addOverlay(ooA);

            // 描述地图状态将要发生的变化，通过当前经纬度来使地图显示到该位置
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 17);
            // 已知地图状态的更新信息，然后,调用该方法更新地图状态
            mBaiduMap.animateMapStatus(mMapStatusUpdate);
        }

        /**
         * POI results are ignored.
         */
        public void onReceivePoi(BDLocation poiLocation) {
            if (poiLocation == null) {
                return;
            }
        }

    }


    public class NotifyLister extends BDNotifyListener {
        public void onNotify(BDLocation mlocation, float distance) {
        }
    }


    /**
     * View-mode display: the send button is hidden and the more icon is shown only when type is
     * not 3 and a message was passed in.
     */
    private void showMap(double latitude, double longitude, String address) {
        btnLocationSend.setVisibility(View.GONE);
        if (type == 3) {
            imgMore.setVisibility(View.GONE);
        } else {
            imgMore.setVisibility(View.VISIBLE);
        }
        if (mIMMessage == null) {
            imgMore.setVisibility(View.GONE);
        }
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions ooA = new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka)).zIndex(4).draggable(true);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(ooA);
        // 描述地图状态将要发生的变化，通过当前经纬度来使地图显示到该位置
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 17);
        // 已知地图状态的更新信息，然后,调用该方法更新地图状态
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * The spinner blocks the screen until the first fix; cancelling it with back finishes the
     * activity. The client is configured here but not started, because onResume runs after
     * onCreate and starts it.
     */
    private void showMapWithLocationClient() {
        String st3 = getResources().getString(R.string.Making_sure_your_location);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(st3);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.d(TAG, "cancel retrieve location");
                finish();
            }
        });
        progressDialog.show();
        // 开启定位图层
        mLocClient = new LocationClient(this);
        // 注册监听函数
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll is Baidu's own latitude/longitude system, matching the map so markers line up.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests repeat every 30000 ms; identical results are filtered out by the listener.
        option.setScanSpan(30000); // 设置发起定位请求的间隔时间为30s
        option.setAddrType("all"); // 返回的定位结果包含地址信息
        mLocClient.setLocOption(option);
    }

    /**
     * Created with the instance, before onCreate, so it exists when showMapWithLocationClient
     * registers it.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    public NotifyLister mNotifyer = null;

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // Forces a full redraw on the next fix, and prevents sending a stale fix right after
        // resuming.
        lastLocation = null;
    }

    @Override
    protected void onResume() {
        // 在activity执行onResume时必须调用mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        // Null in view mode, so only pick mode starts location requests.
        if (mLocClient != null) {
            mLocClient.start();
        }

        super.onResume();

    }

    @Override
    protected void onDestroy() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // 在activity执行onDestroy时必须调用mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // Cleared only when it still points to this instance, so destroying an older screen does
        // not erase a newer one.
        if (instance == this) {
            instance = null;
        }

        // 取消监听 SDK 广播
        unregisterReceiver(mBaiduReceiver);
        super.onDestroy();
    }

    private void initMapView() {
        mMapView.setLongClickable(true);
    }


    /**
     * Click handler taking the view; it finishes the screen whether or not a fix existed.
     */
    public void sendLocation(View view) {
        sendLocations();
        finish();
    }

    /**
     * Copies the last fix into the fields and extras, then calls back; with no fix it returns
     * without calling back.
     */
    private void sendLocations() {
        if(lastLocation ==null){
            return;
        }
        latitude = lastLocation.getLatitude();
        longtitude = lastLocation.getLongitude();

        Intent intent = new Intent();
        intent.putExtra(LocationExtras.LATITUDE, latitude);
        intent.putExtra(LocationExtras.LONGITUDE, longtitude);

        address = lastLocation.getAddrStr();
        // An empty or null address string becomes the localized unknown-address text.
        address = TextUtils.isEmpty(address) ? getString(R.string.location_address_unkown) : address;
        intent.putExtra(LocationExtras.ADDRESS, address);

        // The map level is truncated to an int, so 17.6 becomes 17.
        int zoomLevel = (int) mMapView.getMapLevel();
        intent.putExtra(LocationExtras.ZOOM_LEVEL, zoomLevel);
        intent.putExtra(LocationExtras.IMG_URL, getStaticMapUrl());

        if (callback != null) {
            // The callback takes longitude first, then latitude.
            callback.onSuccess(longtitude, latitude, address);
        }

    }

    /**
     * Joins the fixed prefix, "latitude,longitude" and the fixed suffix; latitude 31.2 and
     * longitude 121.5 give prefix + "31.2,121.5" + suffix.
     */
    private String getStaticMapUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(LocationExtras.STATIC_MAP_URL_1);
        sb.append(latitude);
        sb.append(",");
        sb.append(longtitude);
        sb.append(LocationExtras.STATIC_MAP_URL_2);
        return sb.toString();
    }

    /**
     * Tapping the more icon toggles the menu: a second tap while it shows just closes it.
     */
    public void imgShowDialog(View v) {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
            return;
        }
        // Items are cleared before being re-added so repeated openings do not duplicate them.
        alertDialog.clearData();
        alertDialog.addItem("转发", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                // Forwards the received message itself when there is one; otherwise a new location
                // message is built from the shown fields.
                if (mIMMessage != null){
                    try {
                        // The forward screen is loaded by class name; if it cannot be found only
                        // the stack trace is printed and nothing opens.
                        Class clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                        List<IMMessage> messages = new ArrayList<>();
                        messages.add(mIMMessage);
                        Intent mIntent = new Intent(BaiduMapActivity.this, clazz);
                        mIntent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messages));
                        mIntent.putExtra("messageList", (Serializable) messages);
                        mIntent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messages));
                        startActivity(mIntent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }else {
                    // A P2P location message whose session id comes from getWorkerNo in
                    // UserPreferenceUtils, carrying the current latitude, longitude and address.
                    IMMessage message = MessageBuilder.createLocationMessage(UserPreferenceUtils.getInstance(
                            BaiduMapActivity.this).getWorkerNo(), SessionTypeEnum.P2P, latitude, longtitude, address);
                    try {
                        Class clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                        List<IMMessage> messages = new ArrayList<>();
                        messages.add(message);
                        Intent mIntent = new Intent(BaiduMapActivity.this, clazz);
                        mIntent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messages));
                        mIntent.putExtra("messageList", (Serializable) messages);
                        mIntent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messages));
                        startActivity(mIntent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The collect item is left out when sourceTypes is 1.
        if(sourceTypes!=1) {
            alertDialog.addItem("收藏", new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    DSAgent.onClickEvent("AA0004", "将消息收藏");
                    // Passes mIMMessage as is to the collect helper.
                    Common.collectMessage(BaiduMapActivity.this, mIMMessage);
                }
            });
        }
        // Cancel only closes the menu.
        alertDialog.addItem("取消", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();


    }
}
