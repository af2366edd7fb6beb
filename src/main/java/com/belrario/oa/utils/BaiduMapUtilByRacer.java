package com.belrario.oa.utils;

import android.content.Context;

import com.baidu.location.Address;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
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
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.belrario.oa.entity.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Location, geocoding, POI search and marker helpers on the Baidu map SDK.
 */
public class BaiduMapUtilByRacer {

    public interface LocateListener {
        void onLocating();

        void onLocateSucceed(LocationBean locationBean);

        void onLocateFiled();
    }

    public interface GeoCodePoiListener {
        void onGetSucceed(LocationBean locationBean, List<PoiInfo> poiInfoList);

        void onGetFailed();
    }

    public interface PoiSearchListener {
        void onGetSucceed(List<LocationBean> responseList, PoiResult poiResult);

        void onGetFailed();
    }

    /**
     * One location fix in bd09ll coordinates with the address filled in. The client stops after
     * the first answer, whatever its outcome.
     */
    public static void locateByBaiduMap(Context context, int scanSpan, final LocateListener listener) {
        final LocationClient client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(scanSpan);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.unRegisterLocationListener(this);
                client.stop();
                if (listener == null) {
                    return;
                }
                if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                        && location.getLocType() != BDLocation.TypeNetWorkLocation)) {
                    listener.onLocateFiled();
                    return;
                }
                LocationBean bean = new LocationBean();
                bean.setLatitude(location.getLatitude());
                bean.setLongitude(location.getLongitude());
                bean.setAddStr(location.getAddrStr());
                bean.setProvince(location.getProvince());
                bean.setCity(location.getCity());
                bean.setDistrict(location.getDistrict());
                Address address = location.getAddress();
                if (address != null) {
                    bean.setStreet(address.street);
                    bean.setStreetNum(address.streetNumber);
                }
                bean.setLocName(location.getAddrStr());
                listener.onLocateSucceed(bean);
            }
        });
        if (listener != null) {
            listener.onLocating();
        }
        client.start();
    }

    public static Marker showMarkerByResource(double lat, double lng, int iconRes, BaiduMap baiduMap, int zIndex, boolean isMoveTo) {
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromResource(iconRes))
                .zIndex(zIndex);
        Marker marker = (Marker) baiduMap.addOverlay(options);
        if (isMoveTo) {
            moveToTarget(lat, lng, baiduMap);
        }
        return marker;
    }

    public static void moveToTarget(double lat, double lng, BaiduMap baiduMap) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng)));
    }

    /**
     * Reverse geocodes the point and hands back its address and the POIs around it.
     */
    public static void getPoisByGeoCode(final double lat, final double lng, final GeoCodePoiListener listener) {
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                geoCoder.destroy();
                if (listener == null) {
                    return;
                }
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    listener.onGetFailed();
                    return;
                }
                LocationBean bean = new LocationBean();
                bean.setLatitude(lat);
                bean.setLongitude(lng);
                bean.setAddStr(result.getAddress());
                bean.setLocName(result.getAddress());
                ReverseGeoCodeResult.AddressComponent detail = result.getAddressDetail();
                if (detail != null) {
                    bean.setProvince(detail.province);
                    bean.setCity(detail.city);
                    bean.setDistrict(detail.district);
                    bean.setStreet(detail.street);
                    bean.setStreetNum(detail.streetNumber);
                }
                listener.onGetSucceed(bean, result.getPoiList());
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lng)));
    }

    /**
     * Keyword search for POIs in a city; each found POI comes back as a LocationBean.
     */
    public static void getPoiByPoiSearch(String cityName, String keyName, int pageNum, final PoiSearchListener listener) {
        final PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                poiSearch.destroy();
                if (listener == null) {
                    return;
                }
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getAllPoi() == null) {
                    listener.onGetFailed();
                    return;
                }
                List<LocationBean> list = new ArrayList<>();
                for (PoiInfo info : result.getAllPoi()) {
                    if (info.location == null) {
                        continue;
                    }
                    LocationBean bean = new LocationBean();
                    bean.setLocName(info.name);
                    bean.setAddStr(info.address);
                    bean.setCity(info.city);
                    bean.setLatitude(info.location.latitude);
                    bean.setLongitude(info.location.longitude);
                    list.add(bean);
                }
                listener.onGetSucceed(list, result);
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult result) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {
            }
        });
        poiSearch.searchInCity(new PoiCitySearchOption().city(cityName).keyword(keyName).pageNum(pageNum));
    }
}
