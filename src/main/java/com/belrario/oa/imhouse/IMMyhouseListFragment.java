/*
 * Shows a paged list of house listings for the current worker in one of two modes chosen by type,
 * with pull-to-refresh, load-more, an estate search dialog and check-box selection. Both loaders
 * share pageNo, the filter state in esfPostVaule and filter fields from the base fragment, and
 * params() turns all of these into the request map for each page. Each successful response goes
 * into the one adapter, and setCanLoadMore then chooses between the list and the empty hint and
 * turns paging on or off. An estate picked through an LpShaiXuan event or cleared with the clear
 * button changes the comId filter and reloads from page one. Check-box changes go to
 * imHouseSelectedCallback, and the OK and cancel buttons post plain string events on the default
 * EventBus.
 */
package com.belrario.oa.imhouse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.entity.HttpRes;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.EsfPostVaule;
import com.belrario.esf.entity.LpShaiXuan;
import com.belrario.esf.entity.MyEsfHouseList;
import com.belrario.esf.utils.JSONUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.imhouse.adapter.IMMyEsfListAdapter;
import com.belrario.oa.imhouse.house.BaseMyHouseListFragment;
import com.belrario.oa.imhouse.house.SeachHouseCallback;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 我的房源
 */

public class IMMyhouseListFragment extends BaseMyHouseListFragment implements IMMyEsfListAdapter.onMyClickListener, SeachHouseCallback {
    /**
     * Chooses which loader the refresh, load-more and initial loads call, which header text is
     * shown, and whether the drop-down filter tabs are visible.
     */
    private int type = 1;//1 我的房源，其他为符合找房卡的房源

    /**
     * Changes the mode without reloading, so it takes effect on the next load; call it before
     * onActivityCreated to affect the first page.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads the mode from the "type" argument and falls back to 1 when the key is absent, so a
     * bundle without it gives the my-houses mode.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        type = args.getInt("type", 1);
    }

    /**
     * One-based page counter shared by both loaders; it is reset to 1 on refresh, raised before a
     * load-more request, and compared with the server's page total in setCanLoadMore.
     */
    private int pageNo;


    /**
     * Builds the adapter once and returns the same instance afterwards, so the loaders and the
     * check-box listener all work on one adapter; it starts with null data until the first
     * response arrives.
     */
    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (adapter == null) {
            adapter = new IMMyEsfListAdapter(getActivity(), null, this);
            adapter.setMyRecyclerView(recyclerView);
        }
        return adapter;
    }

    private IMMyEsfListAdapter adapter;

    /**
     * Makes sure a filter object exists and fixes the property type to "1" before the first
     * request, so params() always sends propertyTypeId for this list.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (esfPostVaule == null) {
            esfPostVaule = new EsfPostVaule();
        }
        esfPostVaule.setPropertyTypeId("1");
        loadData();
    }

    /**
     * Event handler for estate filters; only events whose house tab is 3 are applied, and others
     * are ignored. The estate id and fhIds go into the filter, the estate name replaces the search
     * label, and the list reloads in the current mode.
     */
    public void onEvent(LpShaiXuan lpShaiXuan) {
        if (lpShaiXuan.getHouseTab() == 3) {
            esfPostVaule.setComId(lpShaiXuan.getLpId());
            esfPostVaule.setFhIds(lpShaiXuan.getFhId());
            esfPostVaule.setDgId(lpShaiXuan.getDgId());
            seachText.setText(lpShaiXuan.getLpName());
            seachTextLable.setVisibility(View.GONE);
            cleanSeach.setVisibility(View.VISIBLE);
            seachText.setVisibility(View.VISIBLE);
            loadData();
        }
    }


    /**
     * Wires every user action to the loaders, so it needs the views from the base fragment and the
     * adapter from setAdapter() to exist already.
     */
    @Override
    protected void initData() {
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always reloads from page one, in whichever mode type selects at that
                // moment.
                if (type == 1) {
                    loadData(true);
                } else {
                    loadZfkData(true);
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });

        // Load-more asks for the next page in the same mode; the loader raises pageNo before it
        // builds the request.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (type == 1) {
                    loadData(false);
                } else {
                    loadZfkData(false);
                }
            }
        });
        // Opens the search dialog as pageType 3 and passes this fragment as its
        // SeachHouseCallback, so the selection comes back through that interface.
        seachLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                EsfSeachFragment messageHouseFragment = new EsfSeachFragment();
                messageHouseFragment.setSeachHouseCallback(IMMyhouseListFragment.this);
                Bundle bundle = new Bundle();
                bundle.putInt("pageType", 3);
                messageHouseFragment.setArguments(bundle);
                messageHouseFragment.show(getFragmentManager(), "MessageHouseFragment");
            }
        });
        // Clears the estate filter by setting comId to an empty string, which drops the comId key
        // from params(). Other filter fields such as fhIds keep their values for the reload.
        cleanSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                seachText.setVisibility(View.GONE);
                seachTextLable.setVisibility(View.VISIBLE);
                cleanSeach.setVisibility(View.GONE);
                esfPostVaule.setComId("");
                loadData();
            }
        });
        // Forwards the adapter's current selection to the host callback with the fixed tag 2; if
        // no callback is set, the change is not passed on.
        adapter.setOnCheckBoxChanged(new IMMyEsfListAdapter.OnCheckBoxChanged() {
            @Override
            public void checkBoxChanged(List<MyEsfHouseList> selectList) {
                if (imHouseSelectedCallback != null) {
                    imHouseSelectedCallback.onCallbackMy(selectList, 2);
                }
            }
        });
        // OK posts the "refresh_my" string on the default EventBus, and listeners compare on that
        // exact text.
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                EventBus.getDefault().post("refresh_my");
            }
        });
        // Cancel posts "close_parent" the same way.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                EventBus.getDefault().post("close_parent");

            }
        });
    }

    /**
     * Entry point for a full reload: mode 1 shows the filter tab menu and refreshes the my-houses
     * list, and any other mode hides the menu and refreshes the other list.
     */
    @Override
    protected void loadData() {
        if (type == 1) {
            dropDownMenu.getTabMenuView().setVisibility(View.VISIBLE);
            loadData(true);
        } else {
            dropDownMenu.getTabMenuView().setVisibility(View.GONE);

            loadZfkData(true);
        }
    }

    /**
     * Fetches one page for mode 1: a refresh resets pageNo to 1, and load-more raises it first, so
     * params() sends the page being asked for. For example, after page 2 has loaded, load-more
     * sends pageNo 3.
     */
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        String url = EsfURL.getHost(getActivity()) + "/jjrplus/myhouse/v2/queryMyHouseList";
        Map map = params();
        Log.i("zzzz", "请求参数02" + map.toString());
        // The plain parameter map is passed through JJSAesUtils.getMap with the key before it is
        // sent. The unencrypted map goes to the callback along with the URL.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "YOUR_API_KEY"),

                new FastJsonCallback(getActivity(), url, map) {
                    // On failure the spinner stops, and a failed load-more lowers pageNo again so
                    // the next attempt asks for the same page. Nothing changes if the refresh view
                    // is already gone.
                    @Override
                    public void _onError(String s) {
                        if (customRefreshLayout != null) {
                            customRefreshLayout.setRefreshing(false);
                            if (!isRefresh) {
                                pageNo--;
                            }
                        }
                    }

                    // Refresh is re-enabled and the spinner stopped whatever the result; a failed
                    // result only shows the server's error message and leaves the list and paging
                    // as they were.
                    @Override
                    public void onResponse(HttpRes res) {
                        customRefreshLayout.setEnabled(true);
                        int totalPage = 0;
                        customRefreshLayout.setRefreshing(false);
                        if (res.isSuccess()) {
                            if (res != null) {
                                // totalPage stays 0 unless the server reports a total, and 0 makes
                                // setCanLoadMore show the empty hint.
                                totalPage = res.getTotalPage();
                            }

                            List<MyEsfHouseList> House = JSONUtils.parseArray(res.getDatas(), MyEsfHouseList.class);
                            if (House != null) {
                                // isRefresh is passed on so the adapter can tell a first page from
                                // an appended one; a null parse result adds nothing.
                                adapter.addItems(House, isRefresh);
                            }
                            // The header count is written only for the first page, so load-more
                            // pages leave it unchanged.
                            if (pageNo == 1) {
                                houseCount.setText("共有" + res.getTotalRecord() + "套房源");
                            }
                            //这里判断下数据是不是空的，如果是就显示空的提示页面，不显示list页面
                            setCanLoadMore(totalPage);
                        } else {
                            ToastUtil.showSingletonToast(res.getErrorMsg());
                        }

                    }

                });

    }

    /**
     * Request, paging, error handling and result handling are the same as loadData(boolean), with
     * the same URL and params(). The only difference is the header text written for the first
     * page.
     */
    public void loadZfkData(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        String url = EsfURL.getHost(getActivity()) + "/jjrplus/myhouse/v2/queryMyHouseList";
        Map map = params();
        Log.i("zzzz", "请求参数02" + map.toString());


        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "YOUR_API_KEY"),
                new FastJsonCallback(getActivity(), url, map) {
                    @Override
                    public void _onError(String s) {
                        if (customRefreshLayout != null) {
                            customRefreshLayout.setRefreshing(false);
                            if (!isRefresh) {
                                pageNo--;
                            }
                        }
                    }

                    @Override
                    public void onResponse(HttpRes res) {
                        customRefreshLayout.setEnabled(true);
                        int totalPage = 0;
                        customRefreshLayout.setRefreshing(false);
                        if (res.isSuccess()) {
                            if (res != null) {
                                totalPage = res.getTotalPage();
                            }

                            List<MyEsfHouseList> House = JSONUtils.parseArray(res.getDatas(), MyEsfHouseList.class);
                            if (House != null) {
                                adapter.addItems(House, isRefresh);
                            }
                            if (pageNo == 1) {
                                houseCount.setText("符合找房卡的房源共有" + res.getTotalRecord() + "套房源");
                            }
                            //这里判断下数据是不是空的，如果是就显示空的提示页面，不显示list页面
                            setCanLoadMore(totalPage);
                        } else {
                            ToastUtil.showSingletonToast(res.getErrorMsg());
                        }

                    }

                });

    }

    /**
     * Shows the list and hides the empty hint first, then swaps them back when the server reports
     * zero pages.
     */
    private void setCanLoadMore(int totalPage) {
        flBuildingList.setVisibility(View.VISIBLE);
        buildingListNullHint.setVisibility(View.GONE);
        if (totalPage == 0) {
            recyclerView.setHasLoadMore(false);
            flBuildingList.setVisibility(View.GONE);
            buildingListNullHint.setVisibility(View.VISIBLE);
        }
        // Load-more stays on only while pages remain. For example, with totalPage 3, pageNo 2
        // allows it and pageNo 3 stops it; with totalPage 0, pageNo is at least 1, so it is always
        // off.
        if (pageNo < totalPage) {
            recyclerView.setHasLoadMore(true);
        } else {
            recyclerView.setHasLoadMore(false);
        }
    }

    /**
     * Builds the request map from pageNo, the worker id, cityCode, the esfPostVaule filters and
     * the price fields of the base fragment. Most optional filters are added only when they are
     * non-empty, so an empty value means no filter rather than an empty one.
     */
    private Map params() {
        Map map = new HashMap();
        map.put("pageNo", "" + pageNo);
        map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        if (!TextUtils.isEmpty(esfPostVaule.getComId())) {
            map.put("comId", "" + esfPostVaule.getComId());
        }
        map.put("cityCode", "" + cityCode);
        if (!TextUtils.isEmpty(esfPostVaule.getPlaceCode())) {
            map.put("areaCode", "" + esfPostVaule.getPlaceCode());

        }
        if (!TextUtils.isEmpty(esfPostVaule.getAreaCode())) {
            map.put("placeCode", "" + esfPostVaule.getAreaCode());

        }
        if (!TextUtils.isEmpty(esfPostVaule.getRailId())) {
            map.put("railId", "" + esfPostVaule.getRailId());

        }
        if (!TextUtils.isEmpty(esfPostVaule.getStationId())) {
            map.put("stationId", "" + esfPostVaule.getStationId());

        }
        // A nearby search sends the user's current coordinates from BaseApplication along with the
        // nearby type.
        if (!TextUtils.isEmpty(esfPostVaule.getNearTypeId())) {
            map.put("nearTypeId", "" + esfPostVaule.getNearTypeId());
            //经度和纬度默认用户当前位置
            map.put("longitude", "" + BaseApplication.lng);
            map.put("latitude", "" + BaseApplication.lat);
        }


        // houseType 1 sends total price, guided total, guided ratio, down payment and ratio
        // ranges; other house types send only the esfPostVaule price range.
        if (houseType == 1) {
            if (!TextUtils.isEmpty(startZjPrice) || !TextUtils.isEmpty(endZjPrice)) {
                // When only one end of a range is filled, the other end gets a wide default. For
                // example, start "100" with an empty end sends startPrice "100" and endPrice
                // "9999999".
                String startTitle = TextUtils.isEmpty(startZjPrice) ? "0" : startZjPrice;
                String endTitle = TextUtils.isEmpty(endZjPrice) ? "9999999" : endZjPrice;
                map.put("startPrice", startTitle);
                map.put("endPrice", endTitle);
                // priceType is forced to "1" when isXw is 1; otherwise it comes from the filter
                // object.
                if (esfPostVaule.getIsXw() != 1) {
                    map.put("priceType", "" + esfPostVaule.getPriceType());
                } else if (esfPostVaule.getIsXw() == 1) {
                    map.put("priceType", "1");
                }
            }
            //新房新增参数--指导总价
            if (!TextUtils.isEmpty(startCkjPrice) || !TextUtils.isEmpty(endCkjPrice)) {
                String startTitle = TextUtils.isEmpty(startCkjPrice) ? "0" : startCkjPrice;
                String endTitle = TextUtils.isEmpty(endCkjPrice) ? "9999999" : endCkjPrice;
                map.put("startZhidaoZongjia", startTitle);
                map.put("endZhidaoZongjia", endTitle);
            }
            //新房新增参数--指导总价浮动
            if (!TextUtil.isEmptyContent(startGpPrice) || !TextUtil.isEmptyContent(endGpPrice)) {
                // The ratio range defaults to -9999 and 9999 when one end is empty, so a lower
                // bound can be negative.
                String startTitle = TextUtils.isEmpty(startGpPrice) ? "-9999" : startGpPrice;
                String endTitle = TextUtils.isEmpty(endGpPrice) ? "9999" : endGpPrice;
                map.put("startZhidaoRatio", startTitle);
                map.put("endZhidaoRatio", endTitle);
            }
            // These two values are sent only when they are non-zero, so 0 means the filter is not
            // set.
            if (dyckzj != 0) {
                map.put("dyckzj", String.valueOf(dyckzj));

            }
            if (gyckzj != 0) {
                map.put("gyckzj", String.valueOf(gyckzj));

            }

            //新增参考首付参数
            if (!TextUtil.isEmptyContent(startSfPrice) || !TextUtil.isEmptyContent(endSfPrice)) {
                // The down payment range uses the same -9999 and 9999 defaults as the guided
                // ratio.
                String startTitle = TextUtils.isEmpty(startSfPrice) ? "-9999" : startSfPrice;
                String endTitle = TextUtils.isEmpty(endSfPrice) ? "9999" : endSfPrice;
                map.put("startSfMoney", startTitle);
                map.put("endSfMoney", endTitle);
            }
            //新增参考首付比例
            if (!TextUtils.isEmpty(sfRate)) {
                map.put("sfRate", sfRate);
            }
        } else {
            // The range is sent when either esfPostVaule bound is set, and it follows the same
            // priceType rule as the houseType 1 branch.
            if (!TextUtils.isEmpty(esfPostVaule.getStartPrice()) || !TextUtils.isEmpty(esfPostVaule.getEndPrice())) {
                String startTitle = TextUtils.isEmpty(startPrice) ? "0" : "" + esfPostVaule.getStartPrice();
                String endTitle = TextUtils.isEmpty(endPrice) ? "9999999" : "" + esfPostVaule.getEndPrice();
                map.put("startPrice", startTitle);
                map.put("endPrice", endTitle);
                if (esfPostVaule.getIsXw() != 1) {
                    map.put("priceType", "" + esfPostVaule.getPriceType());
                } else if (esfPostVaule.getIsXw() == 1) {
                    map.put("priceType", "1");
                }
            }
        }


        // The type-dependent pair rsType and showOrHideStatus is always sent: "3" and "2" for
        // houseType 1, and "2" and "1" otherwise.
        if (houseType == 1) {
            map.put("rsType", "3");
            map.put("showOrHideStatus", "2");
        } else {
            map.put("rsType", "2");
            map.put("showOrHideStatus", "1");
        }
        if (!TextUtils.isEmpty(esfPostVaule.getRoomTypeId())) {
            map.put("roomTypeId", esfPostVaule.getRoomTypeId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getFhIds())) {
            map.put("fhIds", esfPostVaule.getFhIds());
        }


        if (!TextUtils.isEmpty(esfPostVaule.getSortTypeId())) {
            map.put("sortTypeId", esfPostVaule.getSortTypeId());
        }

        if (!TextUtils.isEmpty(esfPostVaule.getOrientationTypeId())) {
            map.put("orientationTypeId", esfPostVaule.getOrientationTypeId());
        }

        // Area bounds are sent only when an area type is chosen; a missing bound defaults to "0"
        // or "990000.0".
        if (!TextUtils.isEmpty(esfPostVaule.getAreaTypeId())) {

            map.put("areaTypeId", esfPostVaule.getAreaTypeId());
            if (!TextUtils.isEmpty(esfPostVaule.getStartArea()) || !TextUtils.isEmpty(esfPostVaule.getEndArea())) {
                String startTitle = esfPostVaule.getStartArea();
                String endTitle = esfPostVaule.getEndArea();
                map.put("startArea", TextUtils.isEmpty(startTitle) ? "0" : startTitle);
                map.put("endArea", TextUtils.isEmpty(endTitle) ? "990000.0" : endTitle);
            }
        }
        if (!TextUtils.isEmpty(esfPostVaule.getLayerTypeId())) {
            map.put("layerTypeId", esfPostVaule.getLayerTypeId());

        }
        if (!TextUtils.isEmpty(esfPostVaule.getHouseAgeTypeId())) {
            map.put("houseAgeTypeId", esfPostVaule.getHouseAgeTypeId());

        }
        //物业类型id
        if (!TextUtils.isEmpty(esfPostVaule.getPropertyTypeId())) {
            map.put("propertyTypeId", esfPostVaule.getPropertyTypeId());

        }

        if (!TextUtils.isEmpty(esfPostVaule.getFitmentTypeId())) {
            map.put("fitmentTypeId", esfPostVaule.getFitmentTypeId());

        }

        if (!TextUtils.isEmpty(esfPostVaule.getHslFurnitureTypeId())) {
            map.put("hslFurnitureTypeId", esfPostVaule.getHslFurnitureTypeId());

        }

        if (!TextUtils.isEmpty(esfPostVaule.getHslBasicPackageTypeId())) {
            map.put("hslBasicPackageTypeId", esfPostVaule.getHslBasicPackageTypeId());

        }
        // The value from getRsTypeId() goes out under the key tagTypeId.
        if (!TextUtils.isEmpty(esfPostVaule.getRsTypeId())) {
            map.put("tagTypeId", esfPostVaule.getRsTypeId());

        }
        if (!TextUtils.isEmpty(esfPostVaule.getBlTypeId())) {
            map.put("blTypeId", esfPostVaule.getBlTypeId());

        }

        if (!TextUtils.isEmpty(esfPostVaule.getHouseType())) {
            map.put("houseType", esfPostVaule.getHouseType());

        }
        // isXw is always present in the request, as "1" or "0".
        if (esfPostVaule.getIsXw() == 1) {
            map.put("isXw", "1");
        } else {
            map.put("isXw", "0");
        }

        if (!TextUtils.isEmpty(esfPostVaule.getDwsInfoId())) {
            map.put("dwsInfoId", esfPostVaule.getDwsInfoId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getResidentialType())) {
            map.put("residentialType", esfPostVaule.getResidentialType());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getBathroomId())) {
            map.put("bathroomId", esfPostVaule.getBathroomId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getBalconyId())) {
            map.put("balconyId", esfPostVaule.getBalconyId());
        }
        return map;
    }

    /**
     * Item clicks from the adapter are received here and are not acted on.
     */
    @Override
    public void choiceClick(View view, int position) {


    }

    /**
     * Clears the adapter's selection; it does not reload the list.
     */
    public void refshView() {
        adapter.clearSelectData();
    }

    /**
     * Required by SeachHouseCallback and has no effect here.
     */
    @Override
    public void test() {

    }
}
