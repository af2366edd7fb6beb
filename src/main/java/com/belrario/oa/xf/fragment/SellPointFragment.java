/*
 * Shows a house's selling-point text sections and runs a chain of nearby POI keyword searches. The
 * host activity must be an XfHouseDetailsActivity, and setData only has an effect after
 * onCreateView has bound the views. startSearch runs the five keywords in mStrings one after
 * another: each result callback starts the next search until the last keyword is reached. The
 * names from each result are joined and de-duplicated, but they are not stored or shown.
 */
package com.belrario.oa.xf.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.belrario.base.activity.BaseFragment;
import com.belrario.oa.R;
import com.belrario.oa.utils.LogUtil;
import com.belrario.oa.xf.activity.XfHouseDetailsActivity;
import com.belrario.oa.xf.entity.SellPoint;

import java.util.List;

public class SellPointFragment extends BaseFragment {

    @BindView(R.id.tvJieShao)
    TextView mTvJieShao;
    @BindView(R.id.tvMaiDian)
    TextView mTvMaiDian;
    @BindView(R.id.tvPeitao)
    TextView mTvPeitao;
    @BindView(R.id.tvJcZx)
    TextView mTvJcZx;
    @BindView(R.id.tvLcQk)
    TextView mTvLcQk;
    @BindView(R.id.tvTranfic)
    TextView mTvTranfic;
    View rootView;
    @BindView(R.id.layout_desc)
    LinearLayout mLayoutDesc;
    @BindView(R.id.layout_nodata)
    LinearLayout mLayoutNodata;

    XfHouseDetailsActivity mActivity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host activity type throws ClassCastException here.
        mActivity=(XfHouseDetailsActivity)activity;
    }

    public static SellPointFragment newInstance() {
        return new SellPointFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.xf_sell_point, container, false);
        // Binds the @BindView fields; before this they are null and setData returns early.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void setData(SellPoint sellPoint) {
        // Returns without error if called before the view exists, so the data is simply lost and
        // not queued.
        if(mLayoutDesc==null) return;
        // A null sellPoint switches to the no-data layout; otherwise each section shows its text
        // or an empty string.
        if (sellPoint != null) {
            mLayoutDesc.setVisibility(View.VISIBLE);
            mLayoutNodata.setVisibility(View.GONE);
            //项目介绍
            mTvJieShao.setText((TextUtils.isEmpty(sellPoint.getHouseAbout()) ? "" : sellPoint.getHouseAbout()));
            //销售亮点
            mTvMaiDian.setText((TextUtils.isEmpty(sellPoint.getProjectSaleInfo()) ? "" : sellPoint.getProjectSaleInfo
                    ()));

            StringBuffer sb=new StringBuffer();
            if (!TextUtils.isEmpty(sellPoint.getMatingSchool())){
                sb.append("学校: "+sellPoint.getMatingSchool());
            }
            // The newline goes in only when a school line is already there. School "A" and other
            // "B" give "学校: A\n其他配套：B", and other alone gives just its own line.
            if (!TextUtils.isEmpty(sellPoint.getMatingOther())){
                if(!TextUtils.isEmpty(sb.toString())){
                    sb.append("\n");
                }
                sb.append("其他配套："+sellPoint.getMatingOther());
            }

            //配套
            mTvPeitao.setText((TextUtils.isEmpty(sb) ? "" : sb.toString()));
            //交通
            mTvTranfic.setText((TextUtils.isEmpty(sellPoint.getTraffic()) ? "" : sellPoint.getTraffic()));
            //装修
            mTvJcZx.setText((TextUtils.isEmpty(sellPoint.getDecoration()) ? "" : sellPoint.getDecoration()));
            //楼层
            mTvLcQk.setText((TextUtils.isEmpty(sellPoint.getFloor()) ? "" : sellPoint.getFloor()));
        } else {
            mLayoutDesc.setVisibility(View.GONE);
            mLayoutNodata.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Searched in this order, one keyword per request, with the index in currntSearchIndex.
     */
    String[] mStrings={"学校","超市","银行","地铁","公交"};
    PoiSearch mPoiSearch;
    // 检索相关
    PoiNearbySearchOption poiNearbySearchOption;

    /**
     * 开始检索周边配套；
     */
    public void startSearch(double mlatitude, double mlongitude) {

        // currntSearchIndex is not reset here, so a later call starts from wherever the previous
        // chain stopped.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        poiNearbySearchOption = new PoiNearbySearchOption();
        LatLng center = new LatLng(mlatitude, mlongitude);
        // Centers the search on the given coordinates with a 1000-meter radius.
        poiNearbySearchOption.location(center)
                .radius(1000);
        search();
    }

    private void search() {
        poiNearbySearchOption.keyword(mStrings[currntSearchIndex]);
        mPoiSearch.searchNearby(poiNearbySearchOption);
    }

    /**
     * Points into mStrings; it is advanced only by searchPoi, and never goes past mStrings.length
     * - 1.
     */
    int currntSearchIndex=0;
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        public void onGetPoiResult(PoiResult result) {
            //获取POI检索结果
            try {
                // A failed or null result still moves on to the next keyword, so one bad response
                // does not stop the chain.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    searchPoi();
                    return;
                }
                List<PoiInfo> allPoi = result.getAllPoi();

                StringBuffer sb = new StringBuffer();
                for (PoiInfo poiInfo : allPoi) {
                    LogUtil.i(mStrings[currntSearchIndex]+" poiInfo="+poiInfo.name);
                    // Duplicates are detected against the joined text by whole names between
                    // separators, so a name that is only part of an earlier name is kept.
                    if (("、" + sb.toString()).contains("、" + poiInfo.name + "、"))continue;
                    // Names "A", "B", "A" give "A、B、" here, and the trailing separator is removed
                    // below.
                    sb.append(poiInfo.name);
                    sb.append("、");
                }
                if(sb.length()>0)
                sb.deleteCharAt(sb.length()-1);
                switch (currntSearchIndex) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    case 4:
                        break;
                }
                // The next search is started only from this callback, so the searches run strictly
                // one after another. An exception thrown earlier in the try block skips this call
                // and ends the chain.
                searchPoi();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        public void onGetPoiDetailResult(PoiDetailResult result) {
            //获取Place详情页检索结果
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    private void searchPoi() {
        // At the last keyword the search objects are dropped instead of starting another search.
        if(currntSearchIndex==mStrings.length-1){
            stopSearch();
        }else {
            currntSearchIndex++;
            search();
        }
    }

    private void stopSearch() {
        // Nulling both fields means a later search() would throw, so startSearch must be called
        // again to rebuild them.
        poiNearbySearchOption =null;
        mPoiSearch=null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
