/*
 * Shows a map screen in one of two modes, chosen by the type extra. With no type the user picks a
 * point. The map centres on the passed coordinates, or on a fresh device location if both are 0.
 * Each finished pan bounces a fixed centre mark and records the coordinate under it, which Save
 * returns with result code 10002. With a type, the map only shows the passed coordinates with a
 * location icon, and Save is hidden. The map view is built in code, added to a container, and
 * receives the activity's pause, resume and destroy calls.
 */
package com.belrario.jjsshop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.belrario.base.activity.AppBaseActivity;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.config.MApplication;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;

/**
 * @描述 百度地图定位
 * <p>
 */
public class BaiDuLocationActivity extends AppBaseActivity {

  private TextView txt_content;
  private TextView txt_save;
  private ImageView img_back;
  private ImageView img_marka;//地图中心标记
  //-----------------------------------------------百度地图------------------------------------
  private MapView mMapView;
  private BaiduMap mBaiduMap;
  private BitmapDescriptor mCurrentMarker;
  private LinearLayout view_llayout;
  /**
   * Gates the status-change listener: while false, the next finished map move is not recorded. The
   * listener then sets it true for all later moves.
   */
  private boolean isChanageRefresh = false;
  //---------------------------------------------------------------------
  private double latitude;//纬度
  private double longitude;//经度
  private String area;//地址
  /**
   * Coordinate under the map centre from the last recorded move. While it is still null, Save sets
   * no result.
   */
  private LatLng mLatLng = null;
  /**
   * Empty or missing selects pick mode; any other value selects view-only mode.
   */
  private String type = "";//区分查看地图和定位

  @Override
  protected int getContentViewId() {
    return R.layout.activity_baidu_map_location;
  }

  @Override
  protected void findViews() {
    txt_content = (TextView) findViewById(R.id.title_txt_content);
    txt_save = (TextView) findViewById(R.id.title_txt_save);
    img_back = (ImageView) findViewById(R.id.title_img_back);
    img_marka = (ImageView) findViewById(R.id.baidu_img_marka);
    view_llayout = (LinearLayout) findViewById(R.id.baidu_view_llayout);
  }

  @Override
  protected void initGetData() {
    Bundle bundle = this.getIntent().getExtras();
    if (null != bundle) {
      type = bundle.getString(getString(R.string.key_type));
      // A missing coordinate key yields 0.0, which init treats as no coordinates passed.
      latitude = bundle.getDouble(getString(R.string.key_location_latitude));
      longitude = bundle.getDouble(getString(R.string.key_location_longitude));
    }
  }

  @Override
  protected void init() {
    if (TextUtils.isEmpty(type)) {
      txt_content.setText(getString(R.string.os_txt_title_location));
      img_marka.setVisibility(View.VISIBLE);
    } else {
      txt_save.setVisibility(View.GONE);
      txt_content.setText(getString(R.string.os_txt_title_ditu));
      img_marka.setVisibility(View.GONE);
    }
    // The map view is created in code and placed in the layout's container rather than inflated.
    mMapView = new MapView(this, new BaiduMapOptions());
    view_llayout.addView(mMapView);
    mMapView.showZoomControls(false); // 缩放按钮不可见

    mBaiduMap = mMapView.getMap();
    if (TextUtils.isEmpty(type)) {
      // Both 0 means no coordinates were passed, so the device is located first. The loading
      // dialog stays up until the callback reports success or failure.
      if (latitude == 0 && longitude == 0) {
        showLoadDialog(mContext, getString(R.string.be_being_location_load));
        //百度地图定位
        MApplication.getInstance().setLocationCallBack(new MApplication.LocationCallBack() {
          @Override
          public void onReceiveLocation(BDLocation bdLocation) {
            //取消loading
            closeLoadDialog();
            setBaiduMap(bdLocation);
          }

          @Override
          public void onReceiveFailure() {
            closeLoadDialog();
            ToastUtil.showSingletonToast(mContext, getString(R.string.error_location_failure));
          }
        });
        // Starts the shared location request, whose outcome arrives through the callback
        // registered above.
        MApplication.getInstance().onStaticLocation();
        //创建地址变化监听
        mBaiduMap.setOnMapStatusChangeListener(listener);
      } else {
        // Set true first so that the finished animation to the passed point records it, and Save
        // can return it even if the user never pans.
        isChanageRefresh = true;
        setBaiDuLocation(latitude, longitude, false);
        mBaiduMap.setOnMapStatusChangeListener(listener);
      }

    } else {
      // View mode attaches no status listener, so no point is ever recorded and the fixed mark
      // stays hidden.
      setBaiDuLocation(latitude, longitude, true);
    }
  }

  @Override
  protected void widgetListener() {
    //返回
    img_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DSAgent.onClickView(v);
        BaiDuLocationActivity.this.finish();
      }
    });
    //保存
    txt_save.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DSAgent.onClickView(v);
        // With no recorded point, the activity just finishes without setting a result.
        if (null != mLatLng) {
          Intent intent = new Intent();
          intent.putExtra(getString(R.string.key_location_latitude), mLatLng.latitude);
          intent.putExtra(getString(R.string.key_location_longitude), mLatLng.longitude);
          setResult(10002, intent);
        }
        finish();
      }
    });
  }

  //---------------------------------------------------------------------------------
  public BaiduMap.OnMapStatusChangeListener listener = new BaiduMap.OnMapStatusChangeListener() {
    /**
     * 地图状态发生变化完成后触发
     */
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
      if (isChanageRefresh) {
        //图片动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, -30f);
        translateAnimation.setDuration(300);
        img_marka.startAnimation(translateAnimation);
        Context mContext = BaiDuLocationActivity.this.mContext;
        // The map view's centre, where the centre mark sits, is converted to a coordinate.
        Point textPoint = new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        //获取屏幕上指定像素点所对应的地理坐标
        Projection projection = mBaiduMap.getProjection();
        // When the projection is null, mLatLng keeps its previous value.
        if (null != projection) {
          mLatLng = projection.fromScreenLocation(textPoint);
        }
      }
      // Set after the check, so only the first finished move after a false flag is skipped.
      isChanageRefresh = true;
    }

    /**
     * 地图状态改变开始
     */
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    /**
     * 地图状态改变开始（带原因）
     */
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
    }

    /**
     * 地图状态变化中
     */
    public void onMapStatusChange(MapStatus mapStatus) {

    }
  };

  //---------------------------------------------------------------------------------
  @Override
  public void onPause() {
    super.onPause();
    // The map SDK expects its view to follow the activity lifecycle, so pause and resume are
    // forwarded here.
    mMapView.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    mMapView.onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the shared application location request and clears this screen's callback before the
    // map view is destroyed.
    MApplication.getInstance().onStopLocation();
    MApplication.getInstance().setLocationCallBack(null);
    mMapView.onDestroy();
  }

  /**
   * Handles a location result. Null shows the failure toast. Otherwise the map animates to the
   * point without the location icon, and the request is stopped because one fix is enough.
   */
  private void setBaiduMap(BDLocation bdLocation) {
    if (null == bdLocation) {
      ToastUtil.showSingletonToast(mContext, getString(R.string.error_location_failure));
      return;
    }
    setBaiDuLocation(bdLocation.getLatitude(), bdLocation.getLongitude(), false);
    //位置获取成功后将定位关闭
    MApplication.getInstance().onStopLocation();
  }

  /**
   * @方法描述 百度定位
   */
  private void setBaiDuLocation(double latitude, double longitude, boolean b) {
    // When true, enables the my-location layer: the ic_weizhi icon at the point, heading 0, in
    // NORMAL mode.
    if (b) {
      mBaiduMap.setMyLocationEnabled(true);
      MyLocationData locData = new MyLocationData.Builder()
              .direction(0) // 方向固定为0
              .latitude(latitude).longitude(longitude)
              .build();

      mBaiduMap.setMyLocationData(locData);
      mCurrentMarker = BitmapDescriptorFactory
              .fromResource(R.mipmap.ic_weizhi);
      mBaiduMap
              .setMyLocationConfigeration(new MyLocationConfiguration(
                      MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
    }
    //设置地图中心点
    LatLng ll = new LatLng(latitude, longitude);
    //定义地图状态
    MapStatus.Builder builder = new MapStatus.Builder();
    // Centre and zoom 18 go in one animated update. In pick mode its completion fires
    // onMapStatusChangeFinish, which may record the point.
    builder.target(ll).zoom(18f);
    //改变地图状态
    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
  }
}
