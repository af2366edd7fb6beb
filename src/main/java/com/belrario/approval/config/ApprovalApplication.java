/*
 * Holds app-wide approval state in a single lazily created instance. It initializes the map SDK
 * and a location client from the host Application, passes each location fix or failure to one
 * registered callback, and keeps a back-node list and a working list of pending approvals.
 * onCreate must run before onStaticLocation, because that is where the location client is built.
 * setLocationCallBack chooses who receives results, and onStopLocation halts updates and
 * unregisters the listener.
 */
package com.belrario.approval.config;

import android.app.Application;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.belrario.approval.entity.ApproveBackDotBean;
import com.belrario.approval.entity.MyApplyBean;

import java.util.ArrayList;
import java.util.List;

public class ApprovalApplication {
    /**
     * The single instance. It is created on the first getInstance call and shared by every later
     * caller.
     */
    private static ApprovalApplication mMApplication;
    public Application mApplication;
    private List<ApproveBackDotBean> approveBackDotBeans;
    public static String imgPath;//相册
    /**
     * Starts empty, so getNextTodoBean and deleteTodobeanById never see null. setTodoDatas
     * replaces its contents and deleteTodobeanById shrinks it.
     */
    private List<MyApplyBean> mTodobeans = new ArrayList<>();
    private LocationCallBack mLocationCallBack;
    /**
     * Stays null until instance() runs from onCreate, and onStaticLocation dereferences it without
     * a check.
     */
    private static LocationClient mLocationClient;
    private static MyLocationListener myLocationListener;

    /**
     * Creates the object on the first call and returns that same object on every call after.
     */
    public static ApprovalApplication getInstance() {
        if (mMApplication == null) {
            mMApplication = new ApprovalApplication();
        }
        return mMApplication;
    }

    /**
     * mApplication must be assigned before instance() runs, because the location client is
     * constructed with it.
     */
    public void onCreate(Application application) {
        SDKInitializer.initialize(application);
        this.mApplication = application;
        instance();
    }

    private void instance() {
        mLocationClient = new LocationClient(mApplication);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        // A span of 1000 ms makes the client keep delivering fixes about once a second after
        // start, rather than locating only once.
        option.setScanSpan(1000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setOpenGps(true);//可选，设置是否使用gps，默认false
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要

        mLocationClient.setLocOption(option);
        myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);    //注册监听函数

    }

    /**
     * Routes each result to the callback. A null location, or any of the five listed error types,
     * calls onReceiveFailure. Every other type calls onReceiveLocation. When no callback is set,
     * the result is dropped.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null == location) {
                if (null != mLocationCallBack) mLocationCallBack.onReceiveFailure();
                return;
            }
            if (location.getLocType() == BDLocation.TypeServerError) {
                if (null != mLocationCallBack) mLocationCallBack.onReceiveFailure();
            } else if (location.getLocType() == BDLocation.TypeOffLineLocationFail) {
                if (null != mLocationCallBack) mLocationCallBack.onReceiveFailure();
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                if (null != mLocationCallBack) mLocationCallBack.onReceiveFailure();
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                if (null != mLocationCallBack) mLocationCallBack.onReceiveFailure();
            } else if (location.getLocType() == BDLocation.TypeOffLineLocationNetworkFail) {
                if (null != mLocationCallBack) mLocationCallBack.onReceiveFailure();
            }else {
                if (null != mLocationCallBack) mLocationCallBack.onReceiveLocation(location);
            }
        }

    }

    /**
     * The receiver of location outcomes. Each delivered result reaches exactly one of the two
     * methods.
     */
    public interface LocationCallBack {
        void onReceiveLocation(BDLocation location);
        void onReceiveFailure();
    }

    /**
     * Only one callback is held, so setting a new one replaces the previous one, and passing null
     * silences every result.
     */
    public void setLocationCallBack(LocationCallBack locationCallBack) {
        mLocationCallBack = locationCallBack;//设置定位回调
    }

    /**
     * Both branches register the listener, and the first one creates it if it is missing. Only
     * then does the method start the client and ask for a fix. It needs onCreate to have run,
     * because mLocationClient is used without a null check.
     */
    public void onStaticLocation() {
        if (null == myLocationListener) {
            myLocationListener = new MyLocationListener();
            mLocationClient.registerLocationListener(myLocationListener);    //注册监听函数
        } else {
            mLocationClient.registerLocationListener(myLocationListener);
        }
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    /**
     * The guard lets this run even when onCreate never ran. The listener is unregistered here, so
     * the next onStaticLocation has to register it again, which it does.
     */
    public void onStopLocation() {
        if (null != mLocationClient) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myLocationListener);
        }
    }

    public void setDotBackList(List<ApproveBackDotBean> approveBackDotBeans) {
        this.approveBackDotBeans = approveBackDotBeans;
    }

    public List<ApproveBackDotBean> getDotBackList() {
        return approveBackDotBeans;
    }

    /**
     * 待审批数据
     */
    public void setTodoDatas(List<MyApplyBean> newBeans) {
        // The list is cleared and then copied, so the caller's list is never held and later
        // changes to it have no effect here. A null argument throws NullPointerException after the
        // list has already been cleared.
        mTodobeans.clear();
        mTodobeans.addAll(newBeans);
    }

    /**
     * 随机获取一条待审批数据
     */
    public MyApplyBean getNextTodoBean() {
        if (mTodobeans.size() == 0) {
            return null;
        } else {
            // Math.random is in [0,1), and the cast truncates, so the index stays below size. With
            // 3 items and a random value of 0.72, 3 × 0.72 = 2.16 gives index 2. The item is
            // returned but not removed.
            return mTodobeans.get((int) (mTodobeans.size()*Math.random()));
        }

    }

    /**
     * 删除已完成的待审批
     *
     * @param applyId
     */
    public void deleteTodobeanById(int applyId) {
        // Only the first entry with a matching applyId is removed. The break stops the loop once
        // removal has shifted the later indexes. If nothing matches, the list is unchanged.
        for (int i = 0; i < mTodobeans.size(); i++) {
            if (applyId == mTodobeans.get(i).getApplyId()) {
                mTodobeans.remove(i);
                break;
            }
        }
    }

}
