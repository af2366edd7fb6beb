/*
 * Holds a lazily created single instance that starts the Baidu map SDK and a location client, then
 * passes location results to one registered callback. onCreate must run first with the Android
 * Application, because it builds the static client that onStaticLocation uses; before that,
 * onStaticLocation would dereference a null client. The inner listener checks each fix it
 * receives: error types go to the callback's failure method, and every other result is passed on
 * as a location.
 */
package com.belrario.jjsshop.config;

import android.app.Application;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;

public class MApplication {

    public static String imgPath;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static MApplication mMApplication;
    public Application mApplication;
    private static MyLocationListener myLocationListener;
    private static LocationClient mLocationClient;
    /**
     * Holds only one callback, so setLocationCallBack replaces any earlier one; while it is null,
     * results and failures are both dropped.
     */
    private LocationCallBack mLocationCallBack;

    public static MApplication getInstance() {
        if (mMApplication == null)
            mMApplication = new MApplication();
        return mMApplication;
    }

    public void onCreate(Application application) {
        // The SDK is started before instance() builds the client, and both use the same
        // Application.
        SDKInitializer.initialize(application);
        this.mApplication = application;
        instance();
    }

    private void instance() {
        mLocationClient = new LocationClient(mApplication);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 返回的定位结果是百度经纬度
        option.setCoorType("bd09ll");
        // 设置扫描间隔，单位是毫秒
        option.setScanSpan(1000);
        // 设置是否使用gps
        option.setOpenGps(true);
        // 需要地址信息
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
    }

    public interface LocationCallBack {
        void onReceiveLocation(BDLocation bdLocation);

        void onReceiveFailure();
    }

    public void setLocationCallBack(LocationCallBack locationCallBack) {
        this.mLocationCallBack = locationCallBack;
    }

    /**
     * 开始定位
     */
    public void onStaticLocation() {
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
            mLocationClient.registerLocationListener(myLocationListener);
        } else {
            mLocationClient.registerLocationListener(myLocationListener);
        }
        // start begins updates at the one-second scan span set in instance(), and requestLocation
        // asks for a fix straight away.
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    /**
     * 停止定位
     */
    public void onStopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            // The client stops before the listener is removed; if onCreate never ran, the client
            // is null and nothing happens.
            mLocationClient.unRegisterLocationListener(myLocationListener);
        }
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * The null check and each error type, including raw type code 68, call onReceiveFailure
         * and return, so only other types reach onReceiveLocation.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                if (mLocationCallBack != null)
                    mLocationCallBack.onReceiveFailure();
                return;
            }
            // 服务端网络定位失败
            if (location.getLocType() == BDLocation.TypeServerError) {
                if (mLocationCallBack != null)
                    mLocationCallBack.onReceiveFailure();
                return;
            }
            // 网络不通导致定位失败，请检查网络是否通畅
            if (location.getLocType() == BDLocation.TypeNetWorkException) {
                if (mLocationCallBack != null)
                    mLocationCallBack.onReceiveFailure();
                return;
            }
            // 无法获取有效定位依据
            if (location.getLocType() == BDLocation.TypeCriteriaException) {
                if (mLocationCallBack != null)
                    mLocationCallBack.onReceiveFailure();
                return;
            }
            // 离线定位失败
            if (location.getLocType() == BDLocation.TypeOffLineLocationFail) {
                if (mLocationCallBack != null)
                    mLocationCallBack.onReceiveFailure();
                return;
            }
            if (location.getLocType() == 68) {
                if (mLocationCallBack != null)
                    mLocationCallBack.onReceiveFailure();
                return;
            }

            if (mLocationCallBack != null)
                mLocationCallBack.onReceiveLocation(location);
        }

    }

}
