/*
 * Shows a paged, filterable list of houses loaded from the queryHouseList endpoint, with check-box
 * selection passed back to a host. The type field picks the mode: type 1 shows the drop-down
 * filter menu and loads through loadData(boolean), and any other value hides the menu and loads
 * through loadZfkData(boolean). Both modes send the same request and differ only in the count
 * label. Shared state is pageNo, the adapter and the base class's esfPostVaule filter object.
 * params() turns esfPostVaule into the request map, each response fills the adapter, and
 * setCanLoadMore updates the empty hint and the load-more flag.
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
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.entity.EsfPostVaule;
import com.belrario.esf.entity.LpShaiXuan;
import com.belrario.esf.utils.JSONUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.imhouse.adapter.IMEsfListAdapter;
import com.belrario.oa.imhouse.house.BaseEsfFragment;
import com.belrario.oa.imhouse.house.SeachHouseCallback;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the adapter's click listener and as the search dialog's SeachHouseCallback, so
 * results from the search dialog come back to this instance.
 */
public class IMZfListFragment extends BaseEsfFragment implements IMEsfListAdapter.onMyClickListener, SeachHouseCallback {
    private String comIds = "";
    private IMEsfListAdapter adapter;
    /**
     * One-based page number of the last request. A refresh sets it to 1, and a load-more
     * increments it before the request is built, so params() sends the new page.
     */
    private int pageNo;
    private ArrayList<String> shareSelectedFhId = new ArrayList<>();
    /**
     * A value of 1 selects the filtered list mode, and any other value selects the loadZfkData
     * mode. It defaults to 1 and can be replaced through setArguments or setType.
     */
    private int type = 1;

    /**
     * Changes only the mode flag and does not reload. The new mode takes effect on the next
     * loadData(), refresh or load-more.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setArguments(Bundle args) {
        // Reads "type" with a default of 1. args must be non-null here, or getInt throws a
        // NullPointerException.
        super.setArguments(args);
        type = args.getInt("type", 1);
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Creates the adapter once with no initial data and this fragment as its click listener.
        // Later calls return the same instance, so selection and items survive repeated calls.
        if (adapter == null) {
            adapter = new IMEsfListAdapter(getActivity(), null, this);
            adapter.setMyRecyclerView(recyclerView);
        }
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creates the filter holder if the base class has not already done so, because params()
        // and the event handlers use it directly.
        if (esfPostVaule == null) {
            esfPostVaule = new EsfPostVaule();
        }
        // Sets propertyTypeId to "1" before the first load, so the first request always includes
        // propertyTypeId=1.
        esfPostVaule.setPropertyTypeId("1");
        comIds = UserPreferenceUtils.getInstance(getActivity()).getComIds();
        loadData();
    }

    /**
     * 筛选楼盘跳转
     */
    public void onEvent(LpShaiXuan lpShaiXuan) {
        // Applies only estate-filter events whose houseTab is 2. It copies the estate id, fhId and
        // dgId into the filters, shows the estate name in the search bar, shows the clear button,
        // and reloads from page 1.
        if (lpShaiXuan.getHouseTab() == 2) {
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

    @Override
    protected void initData() {
        // initData dereferences adapter further down, so setAdapter() must already have run when
        // this is called.
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts the active mode at page 1.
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

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {

                // Load-more requests the next page in the same mode that loaded the current list.
                if (type == 1) {
                    loadData(false);
                } else {
                    loadZfkData(false);
                }
            }
        });
        seachLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Opens the search dialog with pageType 2. The dialog reports its result back
                // through this fragment's SeachHouseCallback.
                EsfSeachFragment bmFragment = new EsfSeachFragment();
                bmFragment.setSeachHouseCallback(IMZfListFragment.this);
                Bundle bundle = new Bundle();
                bundle.putInt("pageType", 2);
                bmFragment.setArguments(bundle);
                bmFragment.show(getFragmentManager(), "MessageHouseFragment");
            }
        });

        cleanSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                seachText.setVisibility(View.GONE);
                seachTextLable.setVisibility(View.VISIBLE);
                cleanSeach.setVisibility(View.GONE);
                // Setting these three filters to empty strings makes params() leave out comId,
                // dgId and fhId, because it skips empty values.
                esfPostVaule.setComId("");
                esfPostVaule.setFhIds("");
                esfPostVaule.setDgId("");
                loadData();
            }
        });
        // Each check-box change forwards the adapter's current list with tag 1, but only when a
        // selection callback has been set.
        adapter.setOnCheckBoxChanged(new IMEsfListAdapter.OnCheckBoxChanged() {
            @Override
            public void checkBoxChanged(List<EsfEntity> list) {
                if (imHouseSelectedCallback != null) {
                    imHouseSelectedCallback.onCallback(list, 1);
                }
            }
        });
        // Confirm and cancel communicate only through EventBus string events, "refresh_zf" and
        // "close_parent", so the receivers must match these exact strings.
        mTvOk.setOnClickListener(v -> {
            DSAgent.onClickView(v);
            EventBus.getDefault().post("refresh_zf");
        });
        mTvCancel.setOnClickListener(v -> {
            DSAgent.onClickView(v);
            EventBus.getDefault().post("close_parent");
        });
    }

    @Override
    protected void loadData() {
        // Resets to page 1 in the current mode. The tab menu holding the filters is shown only in
        // mode 1.
        if (type == 1) {
            dropDownMenu.getTabMenuView().setVisibility(View.VISIBLE);
            loadData(true);
        } else {
            dropDownMenu.getTabMenuView().setVisibility(View.GONE);
            loadZfkData(true);
        }
    }

    @Override
    public void test() {

    }

    @Override
    public void choiceClick(View view, int position) {

    }

    /**
     * Moves pageNo before building params so the request carries the target page. For example, if
     * pageNo is 3, a load-more sends pageNo=4, and on error _onError sets it back to 3 so a retry
     * asks for page 4 again.
     */
    public void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        String url = HostManage.getBaseUrl(getContext()) + "/jjrplus/index/queryHouseList";
        Map params = params();
        Log.i("zzzz", "请求参数01" + params.toString());
        // The plain params map goes through JJSAesUtils.getMap with a fixed key string, and the
        // result is posted. The callback still receives the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_API_AES_KEY"),
                new FastJsonCallback(getActivity(), url, params) {
                    @Override
                    public void _onError(String errorMsg) {
                        // The refresh indicator is reset and the page rolled back only while the
                        // refresh layout still exists.
                        if (customRefreshLayout != null) {
                            customRefreshLayout.setRefreshing(false);
                            if (!isRefresh) {
                                pageNo--;
                            }
                        }
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        customRefreshLayout.setEnabled(true);
                        customRefreshLayout.setRefreshing(false);
                        if (response.isSuccess()) {
                            int totalPage = response != null ? response.getTotalPage() : 0;
                            List<EsfEntity> lists = JSONUtils.parseArray(response.getDatas(), EsfEntity.class);
                            if (lists != null) {
                                // isRefresh goes to the adapter so it can tell a first page from a
                                // further page.
                                adapter.addItems(lists, isRefresh);
                            }
                            // The total count covers the whole result, so the label is written
                            // only for the first page.
                            if (pageNo == 1) {
                                houseCount.setText("共有" + response.getTotalRecord() + "套房源");
                            }

                            setCanLoadMore(totalPage);
                        } else {
                            // A failed response shows the server's error message and leaves
                            // pageNo, the list and load-more unchanged.
                            ToastUtil.showSingletonToast(response.getErrorMsg());
                        }
                    }
                });

    }

    /**
     * Uses the same endpoint, parameters and paging rules as loadData(boolean). It differs only in
     * the wording of the count label.
     */
    public void loadZfkData(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        String url = HostManage.getBaseUrl(getContext()) + "/jjrplus/index/queryHouseList";
        Map params = params();
        Log.i("zzzz", "请求参数01" + params.toString());
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_API_AES_KEY"),
                new FastJsonCallback(getActivity(), url, params) {
                    @Override
                    public void _onError(String errorMsg) {
                        if (customRefreshLayout != null) {
                            customRefreshLayout.setRefreshing(false);
                            if (!isRefresh) {
                                pageNo--;
                            }
                        }
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        customRefreshLayout.setEnabled(true);
                        customRefreshLayout.setRefreshing(false);
                        if (response.isSuccess()) {
                            int totalPage = response != null ? response.getTotalPage() : 0;
                            List<EsfEntity> lists = JSONUtils.parseArray(response.getDatas(), EsfEntity.class);
                            if (lists != null) {
                                adapter.addItems(lists, isRefresh);
                            }
                            if (pageNo == 1) {
                                // Sets the count label wording for this mode. It is written only
                                // for page 1, because the total record count covers all pages.
                                houseCount.setText("符合找房卡的房源共有" + response.getTotalRecord() + "套房源");
                            }

                            setCanLoadMore(totalPage);
                        } else {
                            ToastUtil.showSingletonToast(response.getErrorMsg());
                        }
                    }
                });

    }

    private void setCanLoadMore(int totalPage) {
        // Visibility is reset first so that an earlier empty state is cleared when results come
        // back. With totalPage 0, the list is hidden, the empty hint is shown and load-more is
        // turned off. With totalPage 5, load-more stays on for pages 1 to 4 and turns off at page
        // 5.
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

    private Map params() {
        // Builds a string-valued request map. pageNo, workerId, cityCode, rsType "2",
        // showOrHideStatus "1" and isXw are always present. Most filter fields are added only when
        // they are non-empty.
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        if (!TextUtils.isEmpty(esfPostVaule.getComId())) {
            params.put("comId", esfPostVaule.getComId() + "");
        }
        params.put("cityCode", "" + cityCode);
        if (!TextUtils.isEmpty(esfPostVaule.getPlaceCode())) {
            params.put("areaCode", esfPostVaule.getPlaceCode() + "");
        }
        if (!TextUtils.isEmpty(esfPostVaule.getAreaCode())) {
            params.put("placeCode", esfPostVaule.getAreaCode() + "");
        }
        if (!TextUtils.isEmpty(esfPostVaule.getRailId())) {
            params.put("railId", esfPostVaule.getRailId() + "");
        }
        if (!TextUtils.isEmpty(esfPostVaule.getStationId())) {
            params.put("stationId", esfPostVaule.getStationId() + "");
        }
        // A nearby search also sends the current coordinates stored on BaseApplication.
        if (!TextUtils.isEmpty(esfPostVaule.getNearTypeId())) {
            params.put("nearTypeId", esfPostVaule.getNearTypeId() + "");
            if (TextUtils.isEmpty(BaseApplication.lng + "") || TextUtils.isEmpty(BaseApplication.lat + "")) {
                ToastUtil.showSingletonToast("获取当前位置失败，请确认定位权限是否开启或稍后再试");
            }
            params.put("longitude", BaseApplication.lng + "");
            params.put("latitude", BaseApplication.lat + "");
        }
        if (!TextUtils.isEmpty(esfPostVaule.getStartPrice()) || !TextUtils.isEmpty(esfPostVaule.getEndPrice())) {
            String earningsSortType = TextUtils.isEmpty(startPrice) ? "0" : esfPostVaule.getStartPrice() + "";
            String earningsSortType1 = TextUtils.isEmpty(endPrice) ? "9999999" : esfPostVaule.getEndPrice() + "";
            params.put("startPrice", earningsSortType);
            params.put("endPrice", earningsSortType1);
            // Taken together with the check that follows, priceType "1" is sent in two cases:
            // whenever isXw is not 1, and when isXw is 1 with a price bound set.
            if (esfPostVaule.getIsXw() == 1) {
                params.put("priceType", "1");
            }
        }
        if (esfPostVaule.getIsXw() != 1) {
            params.put("priceType", "1");
        }
        params.put("rsType", "2");
        params.put("showOrHideStatus", "1");
        if (!TextUtils.isEmpty(esfPostVaule.getRoomTypeId())) {
            params.put("roomTypeId", esfPostVaule.getRoomTypeId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getDgId())) {
            params.put("dgId", esfPostVaule.getDgId() + "");
        }
        if (!TextUtils.isEmpty(esfPostVaule.getFhIds())) {
            params.put("fhId", esfPostVaule.getFhIds() + "");
        }
        if (!TextUtils.isEmpty(esfPostVaule.getSortTypeId())) {
            params.put("sortTypeId", esfPostVaule.getSortTypeId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getOrientationTypeId())) {
            params.put("orientationTypeId", esfPostVaule.getOrientationTypeId());
        }
        // Area bounds are considered only when areaTypeId is set. A missing end defaults to "0" or
        // "990000.0", so a start of "50" with an empty end sends startArea=50 and
        // endArea=990000.0.
        if (!TextUtils.isEmpty(esfPostVaule.getAreaTypeId())) {
            params.put("areaTypeId", esfPostVaule.getAreaTypeId());
            if (!TextUtils.isEmpty(esfPostVaule.getStartArea()) || !TextUtils.isEmpty(esfPostVaule.getEndArea())) {
                String startArea = esfPostVaule.getStartArea();
                String endArea = esfPostVaule.getEndArea();
                String mStartArea = TextUtils.isEmpty(startArea) ? "0" : startArea;
                String mEndArea = TextUtils.isEmpty(endArea) ? "990000.0" : endArea;
                params.put("startArea", mStartArea);
                params.put("endArea", mEndArea);
            }
        }
        if (!TextUtils.isEmpty(esfPostVaule.getTagTypeId())) {
            params.put("tagTypeId", esfPostVaule.getTagTypeId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getLayerTypeId())) {
            params.put("layerTypeId", esfPostVaule.getLayerTypeId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getHouseAgeTypeId())) {
            params.put("houseAgeTypeId", esfPostVaule.getHouseAgeTypeId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getPropertyTypeId())) {
            params.put("propertyTypeId", esfPostVaule.getPropertyTypeId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getFitmentTypeId())) {
            params.put("fitmentTypeId", esfPostVaule.getFitmentTypeId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getHslFurnitureTypeId())) {
            params.put("hslFurnitureTypeId", esfPostVaule.getHslFurnitureTypeId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getHslBasicPackageTypeId())) {
            params.put("hslBasicPackageTypeId", esfPostVaule.getHslBasicPackageTypeId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getHouseType())) {
            params.put("houseType", esfPostVaule.getHouseType());
        }
        // Unlike most other filters, isXw is always sent: "1" only when the flag equals 1, and "0"
        // for any other value.
        if (esfPostVaule.getIsXw() == 1) {
            params.put("isXw", "1");
        } else {
            params.put("isXw", "0");
        }
        if (!TextUtils.isEmpty(esfPostVaule.getDwsInfoId())) {
            params.put("dwsInfoId", esfPostVaule.getDwsInfoId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getResidentialType())) {
            params.put("residentialType", esfPostVaule.getResidentialType());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getBathroomId())) {
            params.put("bathroomId", esfPostVaule.getBathroomId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getBalconyId())) {
            params.put("balconyId", esfPostVaule.getBalconyId());
        }
        return params;
    }

    public void refshView() {
        // Clears the adapter's selected items without reloading the list.
        adapter.clearSelectData();
    }
}
