/*
 * Shows the signed-in worker's own house listings page by page and lets the user refine, search,
 * pick or share them. Filter state lives in `esfPostVaule` and in price fields inherited from the
 * base fragment. `params()` turns that state into a request. `loadData` posts the request and
 * feeds each page to the adapter, and `setCanLoadMore` decides from the total page count whether
 * paging continues. Item clicks either open a detail screen or, in picker mode, hand the chosen
 * house back to the host activity. In share mode, checkbox changes are reported through the
 * inherited share callback.
 */
package com.belrario.esf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.MyEsfListAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.EsfPostVaule;
import com.belrario.esf.entity.LpShaiXuan;
import com.belrario.esf.entity.MyEsfHouseList;
import com.belrario.esf.utils.JSONUtils;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的稿盘 esf
 */
public class MyHouseListFragment extends BaseZfHouseListFragment implements MyEsfListAdapter.onMyClickListener {

    /**
     * One-based index of the page last requested. `loadData` resets it to 1 on refresh and adds 1
     * for load-more, and `params()` reads it, so it must be set before the request is built.
     */
    private int pageNo;

    /**
     * Mode flag; 1 means picker mode, where a click returns the house to the caller instead of
     * opening its detail screen.
     */
    private int im_add_house;

    /**
     * Built once in `setAdapter()` and shared by loading, clicks and share selection;
     * `setShareSelected` leaves it alone while it is still null.
     */
    private MyEsfListAdapter adapter;

    /**
     * im_add_house is set on the instance and kept in the arguments. A value of 1 switches item clicks into
     * pick-and-return mode.
     */
    public static MyHouseListFragment newInstance(int imAddHouse) {
        MyHouseListFragment mHouseListFragment = new MyHouseListFragment();
        mHouseListFragment.im_add_house = imAddHouse;
        Bundle args = new Bundle();
        args.putInt("im_add_house", imAddHouse);
        mHouseListFragment.setArguments(args);
        return mHouseListFragment;
    }

    /**
     * Builds the fragment exactly as `newInstance` does, storing the flag both on the field and in
     * the arguments.
     */
    public static MyHouseListFragment getInstance(int imAddHouse) {
        MyHouseListFragment mHouseListFragment = new MyHouseListFragment();
        mHouseListFragment.im_add_house = imAddHouse;
        Bundle args = new Bundle();
        args.putInt("im_add_house", imAddHouse);
        mHouseListFragment.setArguments(args);
        return mHouseListFragment;
    }

    /**
     * Lets the host ask for a city refresh, delegating to the base class's `upDataCity()`.
     */
    public void refshCityData() {
        upDataCity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // The value from the arguments wins over the field, so picker mode is restored when
            // the system re-creates the fragment without the factory; the current field value is
            // the fallback.
            im_add_house = getArguments().getInt("im_add_house", im_add_house);
        }
        if (esfPostVaule == null) {
            esfPostVaule = new EsfPostVaule();
        }
        // Property type "1" is forced on every activity creation, overwriting any earlier choice
        // before the first page is loaded.
        esfPostVaule.setPropertyTypeId("1");
        loadData();
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Created only once, so later calls return the same instance and its items and share state
        // are kept; it starts with no checked ids.
        if (adapter == null) {
            adapter = new MyEsfListAdapter(getActivity(), null, this);
            adapter.setIsShare(isShare, new ArrayList<>(), true, maxSelect);
        }
        return adapter;
    }

    @Override
    protected void initData() {
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1.
                loadData(true);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Scrolling to the end asks for the next page; a failed request rolls `pageNo`
                // back in `_onError`.
                loadData(false);
            }
        });
        /**
         * 搜索框的点击事件
         */
        seachLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Opens the building search screen with request code 1 and tab 2; a chosen
                // building comes back through `onEvent`, which only reacts to tab 2.
                ARouter.getInstance().build("/main/app/SearchEsfBuilding")
                        .withString("cityCode", NewCityUtils.getInstance().cityCode(getActivity()))
                        .withString("countyCode", "")
                        .withString("townCode", "")
                        .withInt("houseType", 1)
                        .withInt("houseTab", 2)
                        .withTransition(R.anim.activity_start_enter, R.anim.activity_start_exit)
                        .navigation(getActivity(), 1);
            }
        });

        /**
         * 去掉搜索框文字的点击事件
         */
        cleanSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Restores the empty search box and clears `comId`, so `params()` drops the
                // building filter before the first page is reloaded.
                seachText.setVisibility(View.GONE);
                seachTextLable.setVisibility(View.VISIBLE);
                cleanSeach.setVisibility(View.GONE);
                esfPostVaule.setComId("");
                loadData();
            }
        });
        // Maps the list type to a share type only when an item became checked: `houseType` 1 gives
        // 2 and 2 gives 1, while unchecking or any other type gives -1. Example: `houseType` 2
        // with a box ticked calls back with share type 1 and the current checked ids.
        adapter.setOnCheckBoxChanged(new MyEsfListAdapter.OnCheckBoxChanged() {
            @Override
            public void checkBoxChanged(List<MyEsfHouseList> mHouseList, ArrayList<String> checkedFhids, boolean isChecked) {
                if (mHouseShareSelectedCallback != null) {
                    int shareType = -1;
                    if (isChecked) {
                        if (houseType == 1) {
                            shareType = 2;
                        } else if (houseType == 2) {
                            shareType = 1;
                        }
                    }
                    mHouseShareSelectedCallback.onCallback(shareType, null, mHouseList, checkedFhids, 2);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The no-argument load always means a refresh from page 1.
        loadData(true);
    }

    /**
     * A refresh sets `pageNo` to 1 and otherwise increments it, so after page 1 a load-more builds
     * its request with `pageNo` 2.
     */
    public void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo += 1;
        }
        String url = EsfURL.getHost(getActivity()) + "/jjrplus/myhouse/v2/queryMyHouseList";
        // One parameter map is both encrypted into the request body and given to the callback.
        final Map map = params();
        Log.i("zzzz", "请求参数02" + map.toString());

        NetworkTask.getInstance().OkHttpNoteApi(url,
                JJSAesUtils.getMap(map, "YOUR_AES_KEY"),
                new FastJsonCallback(getActivity(), url, map) {
                    @Override
                    public void onResponse(HttpRes response) {
                        // The refresh spinner is stopped whether or not the server reports
                        // success.
                        customRefreshLayout.setEnabled(true);
                        customRefreshLayout.setRefreshing(false);
                        if (response.isSuccess()) {
                            int totalPage = 0;
                            if (response != null) {
                                totalPage = response.getTotalPage();
                            }
                            List<MyEsfHouseList> parseArray = JSONUtils.parseArray(response.getDatas(), MyEsfHouseList.class);
                            if (parseArray != null) {
                                // `isRefresh` is passed on with the parsed items; a null parse
                                // result leaves the list untouched.
                                adapter.addItems(parseArray, isRefresh);
                            }
                            // The total-record label is written only for the first page, since
                            // later pages carry the same total.
                            if (pageNo == 1) {
                                houseCount.setText("共有" + response.getTotalRecord() + "套房源");
                            }
                            setCanLoadMore(totalPage);
                        } else {
                            ToastUtil.showSingletonToast(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        // The null check skips work once the view is gone. A failed load-more
                        // undoes the increment so the same page is asked for again; a failed
                        // refresh keeps `pageNo` at 1.
                        if (customRefreshLayout != null) {
                            customRefreshLayout.setRefreshing(false);
                            if (!isRefresh) {
                                pageNo--;
                            }
                        }
                    }
                });
    }

    /**
     * Shows the list and hides the empty hint first, then reverses that when `totalPage` is 0.
     * Load-more stays on only while `pageNo` < `totalPage`: with 3 pages it is on after page 2 and
     * off after page 3. With 0 pages it is off, because `pageNo` is at least 1.
     */
    private void setCanLoadMore(int totalPage) {
        flBuildingList.setVisibility(View.VISIBLE);
        buildingListNullHint.setVisibility(View.GONE);
        if (totalPage == 0) {
            recyclerView.setHasLoadMore(false);
            flBuildingList.setVisibility(View.GONE);
            buildingListNullHint.setVisibility(View.VISIBLE);
        }
        if (pageNo < totalPage) {
            recyclerView.setHasLoadMore(true);
        } else {
            recyclerView.setHasLoadMore(false);
        }
    }

    /**
     * Builds the query from the current filters. Most optional filters are added only when
     * non-empty, and all values go out as strings.
     */
    private Map params() {
        Map map = new HashMap<>();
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
        // The nearby filter also sends the position stored in `BaseApplication`.
        if (!TextUtils.isEmpty(esfPostVaule.getNearTypeId())) {
            map.put("nearTypeId", "" + esfPostVaule.getNearTypeId());
            map.put("longitude", "" + BaseApplication.lng);
            map.put("latitude", "" + BaseApplication.lat);
        }
        // `houseType` 1 uses the inherited range strings, and an open end is filled with a
        // default. Example: start "200" with an empty end sends `startPrice` "200" and `endPrice`
        // "9999999".
        if (houseType == 1) {
            if (!TextUtils.isEmpty(startZjPrice) || !TextUtils.isEmpty(endZjPrice)) {
                map.put("startPrice", TextUtils.isEmpty(startZjPrice) ? "0" : startZjPrice);
                map.put("endPrice", TextUtils.isEmpty(endZjPrice) ? "9999999" : endZjPrice);
                // When `isXw` is 1, `priceType` is always sent as "1"; otherwise it is sent as the
                // value stored in the filter.
                if (esfPostVaule.getIsXw() != 1) {
                    map.put("priceType", "" + esfPostVaule.getPriceType());
                } else if (esfPostVaule.getIsXw() == 1) {
                    map.put("priceType", "1");
                }
            }
            if (!TextUtils.isEmpty(startCkjPrice) || !TextUtils.isEmpty(endCkjPrice)) {
                map.put("startZhidaoZongjia", TextUtils.isEmpty(startCkjPrice) ? "0" : startCkjPrice);
                map.put("endZhidaoZongjia", TextUtils.isEmpty(endCkjPrice) ? "9999999" : endCkjPrice);
            }
            // Ratio bounds default to "-9999" and "9999" when one side is left empty.
            if (!TextUtil.isEmptyContent(startGpPrice) || !TextUtil.isEmptyContent(endGpPrice)) {
                map.put("startZhidaoRatio", TextUtils.isEmpty(startGpPrice) ? "-9999" : startGpPrice);
                map.put("endZhidaoRatio", TextUtils.isEmpty(endGpPrice) ? "9999" : endGpPrice);
            }
            // `dyckzj` and `gyckzj` are sent only when they are nonzero.
            if (dyckzj != 0) {
                map.put("dyckzj", String.valueOf(dyckzj));
            }
            if (gyckzj != 0) {
                map.put("gyckzj", String.valueOf(gyckzj));
            }
            if (!TextUtil.isEmptyContent(startSfPrice) || !TextUtil.isEmptyContent(endSfPrice)) {
                map.put("startSfMoney", TextUtils.isEmpty(startSfPrice) ? "-9999" : startSfPrice);
                map.put("endSfMoney", TextUtils.isEmpty(endSfPrice) ? "9999" : endSfPrice);

            }
            if (!TextUtils.isEmpty(sfRate)) {
                map.put("sfRate", sfRate);
            }

        } else {
            // Other list types take the price range from `esfPostVaule` instead of the inherited
            // fields.
            if (!TextUtils.isEmpty(esfPostVaule.getStartPrice()) || !TextUtils.isEmpty(esfPostVaule.getEndPrice())) {
                map.put("startPrice", TextUtils.isEmpty(startPrice) ? "0" : "" + esfPostVaule.getStartPrice());
                map.put("endPrice", TextUtils.isEmpty(endPrice) ? "9999999" : "" + esfPostVaule.getEndPrice());

                if (esfPostVaule.getIsXw() != 1) {
                    map.put("priceType", "" + esfPostVaule.getPriceType());
                } else if (esfPostVaule.getIsXw() == 1) {
                    map.put("priceType", "1");
                }
            }
        }
        // isXw 1有 0 没有
        if (esfPostVaule.getIsXw() != 1) {
            // `priceType` "2" gives `rsType` "3" and any other value gives "2". In share mode
            // `showOrHideStatus` is added only when the selection type matches: ESF gives "2" and
            // ZF gives "1". The whole block is skipped when `isXw` is 1.
            if ("2".equals(esfPostVaule.getPriceType())) {
                map.put("rsType", "3");
                if (isShare && mHouseSelectType == HouseSelectType.HOUSE_SELECT_ESF) {
                    map.put("showOrHideStatus", "2");
                }
            } else {
                map.put("rsType", "2");
                if (isShare && mHouseSelectType == HouseSelectType.HOUSE_SELECT_ZF) {
                    map.put("showOrHideStatus", "1");
                }
            }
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
        // 朝向
        if (!TextUtils.isEmpty(esfPostVaule.getOrientationTypeId())) {
            map.put("orientationTypeId", esfPostVaule.getOrientationTypeId());
        }
        // 面积
        if (!TextUtils.isEmpty(esfPostVaule.getAreaTypeId())) {
            map.put("areaTypeId", esfPostVaule.getAreaTypeId());
            // 选填面积区间
            if (!TextUtils.isEmpty(esfPostVaule.getStartArea()) || !TextUtils.isEmpty(esfPostVaule.getEndArea())) {
                String startArea = esfPostVaule.getStartArea();
                String endArea = esfPostVaule.getEndArea();
                map.put("startArea", TextUtils.isEmpty(startArea) ? "0" : startArea);
                map.put("endArea", TextUtils.isEmpty(endArea) ? "990000.0" : endArea);
            }
        }
        // 楼层
        if (!TextUtils.isEmpty(esfPostVaule.getLayerTypeId())) {
            map.put("layerTypeId", esfPostVaule.getLayerTypeId());
        }
        // 房龄
        if (!TextUtils.isEmpty(esfPostVaule.getHouseAgeTypeId())) {
            map.put("houseAgeTypeId", esfPostVaule.getHouseAgeTypeId());
        }
        // 物业类型
        if (!TextUtils.isEmpty(esfPostVaule.getPropertyTypeId())) {
            map.put("propertyTypeId", esfPostVaule.getPropertyTypeId());
        }
        // 装修情况
        if (!TextUtils.isEmpty(esfPostVaule.getFitmentTypeId())) {
            map.put("fitmentTypeId", esfPostVaule.getFitmentTypeId());
        }
        // 家具家电和基础套餐
        if (!TextUtils.isEmpty(esfPostVaule.getHslFurnitureTypeId())) {
            map.put("hslFurnitureTypeId", esfPostVaule.getHslFurnitureTypeId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getHslBasicPackageTypeId())) {
            map.put("hslBasicPackageTypeId", esfPostVaule.getHslBasicPackageTypeId());

        }

        // 房源标签
        if (!TextUtils.isEmpty(esfPostVaule.getRsTypeId())) {
            // The filter's `rsTypeId` goes out under the key `tagTypeId`, separate from the
            // `rsType` derived from the price type.
            map.put("tagTypeId", esfPostVaule.getRsTypeId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getBlTypeId())) {
            map.put("blTypeId", esfPostVaule.getBlTypeId());

        }
        // 房屋类型
        if (!TextUtils.isEmpty(esfPostVaule.getHouseType())) {
            map.put("houseType", esfPostVaule.getHouseType());
        }
        //是否学位房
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
        //卫生间
        if (!TextUtils.isEmpty(esfPostVaule.getBathroomId())) {
            map.put("bathroomId", esfPostVaule.getBathroomId());
        }
        //阳台
        if (!TextUtils.isEmpty(esfPostVaule.getBalconyId())) {
            map.put("balconyId", esfPostVaule.getBalconyId());
        }
        return map;
    }

    /**
     * Receives the building chosen on the search screen. Only tab 2 events are handled: the
     * building id becomes `comId`, the name is shown with the clear button, and the first page is
     * reloaded.
     */
    public void onEvent(LpShaiXuan shaiXuan) {
        if (shaiXuan.getHouseTab() == 2) {
            esfPostVaule.setComId(shaiXuan.getLpId());
            seachText.setText(shaiXuan.getLpName());
            seachTextLable.setVisibility(View.GONE);
            cleanSeach.setVisibility(View.VISIBLE);
            seachText.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    @Override
    public void choiceClick(View view, int position) {
        // Reads the clicked item by its adapter position; an item that is null or has no `fhId` is
        // ignored.
        MyEsfHouseList house = adapter.getmList().get(position);
        if (house == null || TextUtils.isEmpty(house.getFhId())) {
            return;
        }

        // Items with `isXw` 1 are returned in picker mode with `esfType` 2 and no `esfRsType`;
        // otherwise the degree detail screen opens with `houseType` "4".
        if (house.getIsXw() == 1) {
            if (im_add_house == 1) {
                Intent intent = new Intent();
                intent.putExtra("esfEntityData", house);
                intent.putExtra("esfType", 2);
                getActivity().setResult(1, intent);
                getActivity().finish();
            } else {
                ARouter.getInstance().build("/esf/degree/detail")
                        .withString("xwFhId", house.getFhId())
                        .withString("houseType", "4").navigation();
            }

        } else {
            // In picker mode the house is returned with result code 1 and `esfType` 2. `esfRsType`
            // is 2 for `houseType` 1 and 1 for `houseType` 2, and it is omitted for any other
            // type.
            if (im_add_house == 1) {
                Intent intent = new Intent();
                intent.putExtra("esfEntityData", house);
                intent.putExtra("esfType", 2);
                if (houseType == 1) {
                    intent.putExtra("esfRsType", 2);
                } else if (houseType == 2) {
                    intent.putExtra("esfRsType", 1);
                }
                getActivity().setResult(1, intent);
                getActivity().finish();
            } else {
                ARouter.getInstance().build("/esf/detail")
                        .withString("fhId", house.getFhId())
                        .withString("houseType", String.valueOf(houseType)).navigation();
            }
        }
    }


    /**
     * Stores the share settings in inherited fields that `params()` and `setAdapter()` read. If
     * the adapter exists, it is updated at once; the flag is true when `shareType` equals the
     * value `houseType` maps to. Example: `houseType` 1 with `shareType` 2 passes true. Before the
     * adapter exists, the checked ids are not kept.
     */
    public void setShareSelected(boolean isShareV, ArrayList<String> checkedFhIds, int shareType, int maxSelect, boolean isHouseTypeChangeV, HouseSelectType houseSelectType) {
        isHouseTypeChange = isHouseTypeChangeV;
        mHouseSelectType = houseSelectType;
        isShare = isShareV;
        this.maxSelect = maxSelect;
        if (adapter != null) {
            int shareTypeCopy = houseType == 2 ? 1 : 2;
            adapter.setIsShare(isShareV, checkedFhIds, shareType == shareTypeCopy, maxSelect);
        }
    }


}
