package com.belrario.esf.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.esf.entity.ReleaseInformation;
import com.belrario.basicui.fragment.BasicBottomFragment;
import com.belrario.basicui.widget.TitleDesView;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.EsfAlbumPic;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.esf.utils.VrUrlDaikanLintenet;
import com.belrario.esf.view.HouseSharePicView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.CustomScrollView;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.share.model.ShareCustom;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 二手房房屋详情页面
 */
@Route(path = "/esf/detail")
public class EsfDetailsActivity extends BasicFragmentActivity implements CustomScrollView.OnScrollChangedListener, View.OnClickListener, OwnDialog.BtClickBack {
    private TitleDesView huxingView;
    private TitleDesView jiaotongxinxi;

    //分享朋友圈的VrUrl
    String vrUrl;


    /*****latLng******/
    LatLng mLatLng;

    /**
     * POI搜索类
     */
    private PoiSearch mPoiSearch;

    /**
     * 判断搜索方式（公交和地铁）
     */
    private String mapTag;

    private String fhId;//房屋id

    private String cid;
    OwnDialog myDialog;
    private String shareType;
    HouseSharePicView shareView;

    private List<EsfAlbumPic> esfAlbumPics;
    private HouseDetailEntity esfHouseDetails;
    ShareCustom mShareCustom = new ShareCustom();

    /**
     * The server must approve the check before the post page opens. On a refusal, the server's
     * message is shown instead.
     */
    private void canPostCircles(final String rsType, final String liveType){
        String url = EsfURL.getHost(this)+"/jjrplus/share/addCheck";

        final Map<String, String> params = new HashMap<>();
        params.put("fhId",fhId);
        params.put("rsType", rsType);


        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,url,params) {

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {

                    try {
                        // The post page is loaded by class name, so this module needs no
                        // compile-time reference to it. If the class is missing at run time, the
                        // tap only prints a stack trace and nothing opens.
                        Class clazz = Class.forName("com.belrario.buildingcircle.ui.activity.PostCircleActivity");
                        Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                        intent.putExtra("comeFrom", "1");
                        intent.putExtra("rsType", liveType);
                        intent.putExtra("pageType",1);
                        // The ReleaseInformation is built from rsType, while the "rsType" extra
                        // above carries liveType. The two arguments feed different fields and must
                        // not be swapped.
                        intent.putExtra("releaseInformations",getReleaseInformation(rsType));
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Adding "" turns a null message into the text "null" instead of passing null
                    // to the toast.
                    ToastUtil.showSingletonToasts(res.getErrorMsg() + "");
                }
            }

            @Override
            public void _onError(String s) {
                ToastUtil.showSingletonToasts(s + "");
            }
        });
    }

    /**
     * Requires esfHouseDetails to be loaded. An rsType of "1" maps to 1, and any other value, null
     * included, maps to 2. Area, layer and place fields are sent as empty strings, and comId takes
     * the lpId.
     */
    private ReleaseInformation getReleaseInformation(String rsType){
        ReleaseInformation releaseInformation = new ReleaseInformation();
        if("1".equals(rsType)){
            releaseInformation.setRsType(1);
        }else{
            releaseInformation.setRsType(2);
        }
        releaseInformation.setAreaCode("");
        releaseInformation.setAreaName("");
        releaseInformation.setCityCode(esfHouseDetails.getCityCode());
        releaseInformation.setCityName(esfHouseDetails.getCityName());
        releaseInformation.setComId(esfHouseDetails.getLpId());
        releaseInformation.setDgId(esfHouseDetails.getDgId());
        releaseInformation.setDgName(esfHouseDetails.getDgName());
        releaseInformation.setFhId(esfHouseDetails.getFhId());
        releaseInformation.setFhName(esfHouseDetails.getFhName());
        releaseInformation.setLayerName("");
        releaseInformation.setPlaceCode("");
        releaseInformation.setPlaceName("");
        return releaseInformation;
    }

    /**
     * Asks the server for the post data and opens the post page with it. The request's "rsType"
     * parameter is liveType, while the intent's "rsType" extra is rsType. If the data parses to
     * null, nothing opens and no message is shown.
     */
    private void loadHouseInfo(String fhId, final String liveType, final String rsType){
        String url = HostManage.getBaseUrl(this)+ "/jjrplus/community/selectFhDetailInfoById";

        final Map<String, String> params = new HashMap<>();
        params.put("fhId",fhId);
        params.put("rsType",liveType);


        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,url,params) {

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    ReleaseInformation releaseInformation = JSONObject.parseObject(res.getData(), ReleaseInformation.class);

                    if(releaseInformation != null){
                        try {
                            Class clazz = Class.forName("com.belrario.buildingcircle.ui.activity.PostCircleActivity");
                            Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                            intent.putExtra("comeFrom", "1");
                            intent.putExtra("rsType", rsType);
                            intent.putExtra("pageType",1);
                            intent.putExtra("releaseInformations",releaseInformation);
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }


                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg() + "");
                }
            }

            @Override
            public void _onError(String s) {
                ToastUtil.showSingletonToasts(s + "");
            }
        });
    }


    /**
     * type为2时分享售信息，为1时分享租信息
     *
     * @param type 分享类型
     */
    private void showShare(int type) {
        // The type passed in and the link's type are reversed. Type 2 shares the sale text with
        // "&type=1" in the link; any other type shares the rent text with "&type=2".
        HouseUtils.houseDSAgent("ZSFX005", "专属分享页按钮", UserPreferenceUtils.getInstance(this).getWorkerId(),esfHouseDetails.getFhId());
        String bkId = UserPreferenceUtils.getInstance(this).getWorkerId();
        setHaiBaoShare(type);
        createData();

        // A null album and an empty album both share with no image. Otherwise the first album
        // photo is used as the thumbnail.
        if (esfAlbumPics == null || esfAlbumPics.size() == 0) {
            if (type == 2) {
                HouseUtils.houseSharemin(true, type, fhId, this, TextUtils.isEmpty(esfHouseDetails.getLpName()) ? "二手房" : esfHouseDetails.getLpName(),
                        esfHouseDetails.getLpName() + " " + esfHouseDetails.getSalePrice() + "万 " + ((int) (Math.rint(esfHouseDetails.getAvgSalePrice()))) + "元/m² " + huxingView.getVaule() + " " + esfHouseDetails.getBuildArea() + "m²",
                        EsfURL.getWapAll(this) + bkId + "?ywId=" + fhId + "&type=1", null, getSupportFragmentManager(),mShareCustom, cid,shareView,vrUrl,new VrUrlDaikanLintenet(){

                            @Override
                            public void vrDaikanListener() {
                                createVrRoom();
                            }
                        });
                Log.i("ttt", EsfURL.getWapAll(this) + bkId + "?ywId=" + fhId + "&type=1");
            } else {
                HouseUtils.houseSharemin(true, type, fhId, this, TextUtils.isEmpty(esfHouseDetails.getLpName()) ? "二手房" : esfHouseDetails.getLpName(),
                        esfHouseDetails.getLpName() + " " + esfHouseDetails.getRentPrice() + "元/月 " + (esfHouseDetails.getPayMethod() == null ? "" : esfHouseDetails.getPayMethod().getName()) + " " + huxingView.getVaule() + " " + esfHouseDetails.getBuildArea() + "m²",
                        EsfURL.getWapAll(this) + bkId + "?ywId=" + fhId + "&type=2", null, getSupportFragmentManager(),mShareCustom, cid,shareView,vrUrl,new VrUrlDaikanLintenet(){

                            @Override
                            public void vrDaikanListener() {
                                createVrRoom();
                            }
                        });
                Log.i("ttt", EsfURL.getWapAll(this) + bkId + "?ywId=" + fhId + "&type=2");
            }
        } else {
            if (type == 2) {
                HouseUtils.houseSharemin(true, type, fhId, this, TextUtils.isEmpty(esfHouseDetails.getLpName()) ? "二手房" : esfHouseDetails.getLpName(),
                        esfHouseDetails.getLpName() + " " + esfHouseDetails.getSalePrice() + "万 " + ((int) (Math.rint(esfHouseDetails.getAvgSalePrice()))) + "元/m² " + huxingView.getVaule() + " " + esfHouseDetails.getBuildArea() + "m²",
                        EsfURL.getWapAll(this) + bkId + "?ywId=" + fhId + "&type=1", esfAlbumPics.get(0).getSyPhFull(), getSupportFragmentManager(),mShareCustom, cid,shareView,vrUrl,new VrUrlDaikanLintenet(){

                            @Override
                            public void vrDaikanListener() {
                                createVrRoom();
                            }
                        });
                Log.i("ttt", EsfURL.getWapAll(this) + bkId + "?ywId=" + fhId + "&type=1");
            } else {
                HouseUtils.houseSharemin(true, type, fhId, this, TextUtils.isEmpty(esfHouseDetails.getLpName()) ? "二手房" : esfHouseDetails.getLpName(),
                        esfHouseDetails.getLpName() + " " + esfHouseDetails.getRentPrice() + "元/月 " + (esfHouseDetails.getPayMethod() == null ? "" : esfHouseDetails.getPayMethod().getName()) + " " + huxingView.getVaule() + " " + esfHouseDetails.getBuildArea() + "m²",
                        EsfURL.getWapAll(this) + bkId + "?ywId=" + fhId + "&type=2",esfAlbumPics.get(0).getSyPhFull(), getSupportFragmentManager(),mShareCustom, cid,shareView,vrUrl,new VrUrlDaikanLintenet(){

                            @Override
                            public void vrDaikanListener() {
                                createVrRoom();
                            }
                        });
                Log.i("ttt", EsfURL.getWapAll(this) + bkId + "?ywId=" + fhId + "&type=2");
            }
        }
    }


    /**
     * 底部弹出框
     */
    private void showSelectView(final boolean ei) {
        esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus();//售源号对外状态
        esfHouseDetails.getHouseLibraryInfo().issExtranetStatus();//租源号对外状态


        // The click handler relies on this order. Position 0 is sale and every other position is
        // rent, so reordering or adding items means changing click() too.
        List<String> stringList = new ArrayList<>();
        stringList.add("分享售信息");
        stringList.add("分享租信息");

        BasicBottomFragment fragment = BasicBottomFragment.newInstance(stringList);
        fragment.setExclusive(ei);
        fragment.setListener(new BasicBottomFragment.OnClickListener() {
            @Override
            public void click(int position) {
                // The two paths number sale and rent differently. The image chooser gets 1 for
                // sale and 2 for rent, while the direct share uses 2 for sale and 1 for rent, with
                // shareType set to match.
                if (position == 0) {
                    if (ei) {
                        HouseUtils.houseDSAgent("ZSFX002", "分享售信息按钮", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                        goToImageChoiceView(1);
                    } else {
                        HouseUtils.houseDSAgent("ZSFX006", "分享售信息按钮", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                        shareType = "2";
                        showShare(2);
                    }
                } else {
                    if (ei) {
                        HouseUtils.houseDSAgent("ZSFX003", "分享租信息按钮", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                        goToImageChoiceView(2);
                    } else {
                        HouseUtils.houseDSAgent("ZSFX007", "分享租信息按钮", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                        shareType = "1";
                        showShare(1);
                    }
                }
            }
        });
        fragment.setCancelListener(new BasicBottomFragment.OnCancelListener() {
            @Override
            public void cancelClick() {
                if (ei) {
                    // Each ei state reports cancel under its own event code, the same way the
                    // click handlers do.
                    HouseUtils.houseDSAgent("ZSFX004", "取消按钮", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                } else {
                    HouseUtils.houseDSAgent("ZSFX008", "取消按钮", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                }
            }
        });
        fragment.show(getSupportFragmentManager(), EsfDetailsActivity.class.getSimpleName());
    }

    /**
     * 初始化POI搜索
     */
    private void initPoiSearch() {
        // Does nothing until the house details are loaded. The search object and its listener are
        // created once and reused on later calls. A search runs only when both coordinates are
        // positive, so a (0,0) position counts as having no location.
        if (esfHouseDetails != null) {
            if (mPoiSearch == null) {
                mPoiSearch = PoiSearch.newInstance();

                //创建POI检索监听者
                OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
                    //POI检索结果
                    @Override
                    public void onGetPoiResult(PoiResult poiResult) {
                        // mapTag holds the keyword of the last search started. Results that arrive
                        // while it is not "地铁" only hide the traffic row.
                        if (mapTag.equals("地铁")) {
                            if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                                List<PoiInfo> poiInfoList = new ArrayList<>();
                                LinkedList<String> nameList = new LinkedList<>();
                                if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                                    for (PoiInfo info : poiResult.getAllPoi()) {
                                        // Only subway stations are kept, and duplicates are
                                        // dropped by name. Because results are sorted nearest
                                        // first, the entry kept for each name is the closest one.
                                        if (info.type == PoiInfo.POITYPE.SUBWAY_STATION) {
                                            if (!nameList.contains(info.name)) {
                                                poiInfoList.add(info);
                                                nameList.add(info.name);
                                            }
                                        }
                                    }
                                    if (nameList.size() > 0) {
                                        nameList.remove();
                                    }
                                }
                                if (poiInfoList.size() > 0) {
                                    if (jiaotongxinxi != null) {
                                        jiaotongxinxi.setVisibility(View.VISIBLE);
                                    }
                                    setSite(poiInfoList, true);
                                } else {
                                    if (jiaotongxinxi != null) {
                                        jiaotongxinxi.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // This check runs after the success branch. A null result or "not
                            // found" hides the row.
                            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                                if (jiaotongxinxi != null) {
                                    jiaotongxinxi.setVisibility(View.GONE);
                                }
                            } else if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                                String result = "在";
                                for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                                    result += cityInfo.city;
                                    result += "，";
                                }
                                String string = result + "找到结果";
                            }
                        } else {
                            if (jiaotongxinxi != null) {
                                jiaotongxinxi.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {

                    }

                    @Override
                    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                    }
                };
                //设置检索回调
                mPoiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
            }
            double latitude = esfHouseDetails.getLpInfo().getLat();
            double longitude = esfHouseDetails.getLpInfo().getLng();
            if ((latitude > 0) && (longitude > 0)) {
                mLatLng = new LatLng(latitude, longitude);
                startSearchPoi("地铁");
            }
        }
    }

    /**
     * @param key 要搜索的名称
     */
    private void startSearchPoi(String key) {
        // Returns silently before initPoiSearch has created the searcher or when no location is
        // set. mapTag is set before the asynchronous search so the callback can tell which kind of
        // search it is answering.
        if (mPoiSearch == null) {
            return;
        }
        if (mLatLng != null) {
            mapTag = key;//用于更新数据
            if (mapTag.equals("公交")) {
                try {
                    // Searches within 1000 m and fetches only the first page of 10, nearest first.
                    // setSite later shows at most 3 of these.
                    mPoiSearch.searchNearby(new PoiNearbySearchOption()
                            .location(mLatLng)
                            .keyword(key)
                            .radius(1000)
                            .pageCapacity(10)
                            .pageNum(0)
                            .sortType(PoiSortType.distance_from_near_to_far));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    mPoiSearch.searchNearby(new PoiNearbySearchOption()
                            .location(mLatLng)
                            .keyword(key)
                            .radius(1000)
                            .pageCapacity(10)
                            .pageNum(0)
                            .sortType(PoiSortType.distance_from_near_to_far));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置附近地铁、公交数据，最多显示3条
     *
     * @param poiInfoList 检索到的站点
     * @param ei          是否在站名前加上地址
     */
    private void setSite(List<PoiInfo> poiInfoList, boolean ei) {
        //周边地址 之间的距离计算
        StringBuilder desBuilder = new StringBuilder();
        // A null list gives empty text. Only the first three stations are shown, separated by
        // <br/>. Distances are rounded half up to whole meters, so 523.5 m appears as a grey
        // "(距离524米)".
        int size = poiInfoList == null ? 0 : poiInfoList.size();
        if (size > 3) {
            size = 3;
        }
        for (int i = 0; i < size; i++) {
            // With no house location, nothing is appended, but the value is still set below, which
            // clears the row.
            if (mLatLng != null) {
                LatLng poi = poiInfoList.get(i).location;
                double distance = DistanceUtil.getDistance(mLatLng, poi);
                if (i != 0) {
                    desBuilder.append("<br/>");
                }
                // When ei is set, the station's address comes before its name, with "地铁" and both
                // ASCII and full-width semicolons removed.
                if (ei == true) {
                    desBuilder.append(poiInfoList.get(i).address.replace("地铁", "").replace(";", "").replace("；", ""));
                }
                // "站" is added only to names that lack it, so "XX站" is not shown as "XX站站".
                if (poiInfoList.get(i).name.contains("站")) {
                    desBuilder.append(poiInfoList.get(i).name);
                } else {
                    desBuilder.append(poiInfoList.get(i).name + "站");
                }
                desBuilder.append("<font color='#9B9B9B'> (距离" + new BigDecimal(distance).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
                desBuilder.append("米)</font>");
            }
        }
        jiaotongxinxi.setValue(Html.fromHtml(desBuilder.toString()));
        jiaotongxinxi.setLineSpacing();
    }



    //固定字体缩放比例为1
    private void fixFontScale() {
        // Forces fontScale to 1 and rebuilds scaledDensity from the display metrics. Text in this
        // activity's resources then ignores the system font size setting.
        Configuration config = getResources().getConfiguration();
        config.fontScale = 1.0f;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = config.fontScale * metrics.scaledDensity;
        getBaseContext().getResources().updateConfiguration(config, metrics);
    }


    /**
     * Shows a single "确定" button and can also be closed by touching outside. The button calls back
     * into sureCallBack.
     */
    private void showDialog(String message) {
        //新建dialog
        myDialog = new OwnDialog(this, 1);
        myDialog.setMsg(message);
        myDialog.setMsgOriention(1);
        myDialog.setSingleBtn(true, "确定", false);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.setBtClickBack(this);
        myDialog.show();
    }

    @Override
    public void sureCallBack(int i, View view) {
        if(myDialog!=null){

            myDialog.dismiss();

        }
    }
}
