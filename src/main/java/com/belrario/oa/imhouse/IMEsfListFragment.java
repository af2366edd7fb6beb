/*
 * A fragment that shows a paged list of houses for an IM house-sharing screen, in one of two modes
 * chosen by type: the mobile house list (type 1) or the find-card house list (any other value).
 * Both modes call the same queryHouseList endpoint with a parameter map from params(), which
 * combines the esfPostVaule filter object with price and location fields held by BaseEsfFragment.
 * The pageNo field is shared by both loaders and by setCanLoadMore: a refresh resets it to 1,
 * load-more advances it, and a failed load-more steps it back. The search dialog reports its
 * choice through an LpShaiXuan event handled by onEvent, which stores building, room and unit
 * filters and reloads; the clear button wipes them. Checkbox changes are forwarded to
 * imHouseSelectedCallback, and the confirm and cancel buttons post string events on EventBus.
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
import com.belrario.mobileoa.util.TextUtil;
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

public class IMEsfListFragment extends BaseEsfFragment implements IMEsfListAdapter.onMyClickListener, SeachHouseCallback {
    private int pageNo;
    private IMEsfListAdapter adapter;
    private String comIds = "";
    private ArrayList<String> shareSelectedFhId = new ArrayList<>();

    private int type = 1;//1 移动房源 2 房源找房卡

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The mode is read from the "type" argument, defaulting to 1; setType can change it
        // afterwards, and the new value decides which loader the next refresh or load-more uses.
        type = args.getInt("type", 1);
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // The adapter is built once and reused, so repeated calls return the same instance with
        // the same selection state; it starts with a null list and is given the RecyclerView it
        // renders into.
        if (adapter == null) {
            adapter = new IMEsfListAdapter(getActivity(), null, this);
            adapter.setMyRecyclerView(recyclerView);
        }
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The base class may not have created the filter object yet, so one is made here before
        // anything reads it in params().
        if (esfPostVaule == null) {
            esfPostVaule = new EsfPostVaule();
        }
        // Property type "1" is forced before the first request, so it is always sent as
        // propertyTypeId unless something changes it later.
        esfPostVaule.setPropertyTypeId("1");
        comIds = UserPreferenceUtils.getInstance(getActivity()).getComIds();
        // The no-argument loadData picks the mode and loads page 1.
        loadData();
    }

    @Override
    protected void initData() {
        // The adapter field is dereferenced further down in this method, so setAdapter must have
        // run before initData.
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 in whichever mode is active, so a mode switched
                // by setType applies here.
                if (type == 1) {
                    loadData(true);
                } else {//房源找房卡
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
                // Load-more requests the next page in the active mode; the RecyclerView only
                // offers it while setCanLoadMore has enabled it.
                if (type == 1) {
                    loadData(false);
                } else {//房源找房卡
                    loadZfkData(false);
                }
            }
        });
        seachLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                EsfSeachFragment dialog = new EsfSeachFragment();
                dialog.setSeachHouseCallback(IMEsfListFragment.this);
                Bundle args = new Bundle();
                // pageType 1 is passed to the search dialog, and this fragment receives its choice
                // as the SeachHouseCallback.
                args.putInt("pageType", 1);
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), "MessageHouseFragment");
            }
        });
        cleanSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Hides the chosen search text, shows the placeholder label again, and clears the
                // three filters that onEvent sets, so the reload that follows starts from page 1
                // without a building, unit or room filter.
                seachText.setVisibility(View.GONE);
                seachTextLable.setVisibility(View.VISIBLE);
                cleanSeach.setVisibility(View.GONE);
                esfPostVaule.setComId("");
                esfPostVaule.setFhIds("");
                esfPostVaule.setDgId("");
                loadData();
            }
        });
        //选择了那些房源回调
        adapter.setOnCheckBoxChanged(new IMEsfListAdapter.OnCheckBoxChanged() {
            @Override
            public void checkBoxChanged(List<EsfEntity> list) {
                if (imHouseSelectedCallback != null) {
                    // Sends the adapter's full current selection each time a checkbox changes,
                    // with 0 as the second argument; nothing happens when no callback is set.
                    imHouseSelectedCallback.onCallback(list, 0);
                }
            }
        });

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Confirm and cancel only post plain String events on the default EventBus; what
                // they do is up to whichever String subscribers are registered.
                EventBus.getDefault().post("refresh_esf");
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                EventBus.getDefault().post("close_parent");
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void loadData() {
        // Type 1 shows the drop-down filter tabs; the find-card mode hides them, so its filters
        // can only change through search or the fields already set.
        if (type == 1) {
            dropDownMenu.getTabMenuView().setVisibility(View.VISIBLE);
            loadData(true);
        } else {
            dropDownMenu.getTabMenuView().setVisibility(View.GONE);
            loadZfkData(true);
        }
    }

    @Override
    public void choiceClick(View view, int position) {
    }
    /**
     *  移动房源列表
     */
    public void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo += 1;
        }
        String uriApi = HostManage.getBaseUrl(getContext()) + "/jjrplus/index/queryHouseList";
        Map<String, String> params = params();
        Log.i("zzzz", "请求参数01" + params.toString());
        // The plain parameter map goes through JJSAesUtils.getMap before sending, while the
        // callback also gets the unwrapped map.
        NetworkTask.getInstance().OkHttpNoteApi(uriApi, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(getActivity(), uriApi, params) {
            @Override
            public void _onError(String error) {
                // A failed load-more rolls pageNo back so the next attempt asks for the same page:
                // for example 3 becomes 4, fails, and returns to 3. A failed refresh leaves it at
                // 1. Both skip this when the refresh layout is already gone.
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
                    List<EsfEntity> items = JSONUtils.parseArray(response.getDatas(), EsfEntity.class);
                    if (items != null) {
                        // Parsed items go to the adapter together with isRefresh; a null parse
                        // result leaves the list as it was.
                        adapter.addItems(items, isRefresh);
                    }
                    // The total count label is only written for the first page, so later pages do
                    // not overwrite it.
                    if (pageNo == 1) {
                        houseCount.setText("共有" + response.getTotalRecord() + "套房源");
                    }
                    // Runs only on a successful response; errors show the server message and leave
                    // the load-more state unchanged.
                    setCanLoadMore(totalPage);
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }
    /**
     *  房源找房卡列表
     */
    public void loadZfkData(final boolean isRefresh) {

        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo += 1;
        }
        String uriApi = HostManage.getBaseUrl(getContext()) + "/jjrplus/index/queryHouseList";
        Map<String, String> params = params();
        Log.i("zzzz", "请求参数01" + params.toString());
        NetworkTask.getInstance().OkHttpNoteApi(uriApi, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(getActivity(), uriApi, params) {
            @Override
            public void _onError(String error) {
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
                    List<EsfEntity> items = JSONUtils.parseArray(response.getDatas(), EsfEntity.class);
                    if (items != null) {
                        adapter.addItems(items, isRefresh);
                    }
                    if (pageNo == 1) {
                        // Apart from this label wording, the request and response handling are the
                        // same as in the mobile list loader, including the pageNo rollback on a
                        // failed load-more.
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
        // The list is shown by default; a totalPage of 0 swaps it for the empty hint. Load-more
        // then stays on only while pageNo is below totalPage: pageNo 2 with totalPage 3 allows
        // more, and pageNo 3 does not.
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
     * Called by EventBus for posted LpShaiXuan events while this fragment is registered. Events
     * whose house tab is not 1 are ignored.
     */
    public void onEvent(LpShaiXuan data) {
        if (data.getHouseTab() == 1) {
            // The building, room and unit filters are replaced together, the search text shows the
            // building name, and the list reloads from page 1 in the current mode.
            esfPostVaule.setComId(data.getLpId());
            esfPostVaule.setFhIds(data.getFhId());
            esfPostVaule.setDgId(data.getDgId());
            seachText.setText(data.getLpName());
            seachTextLable.setVisibility(View.GONE);
            cleanSeach.setVisibility(View.VISIBLE);
            seachText.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    /**
     * Builds the query from current state. pageNo, workerId, cityCode, rsType "3",
     * showOrHideStatus "2" and isXw "0" are always sent; every other key is added only when its
     * source value is non-empty or non-zero, and is otherwise left out of the request.
     */
    private Map params() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + pageNo);
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        if (!TextUtils.isEmpty(esfPostVaule.getComId())) {
            params.put("comId", "" + esfPostVaule.getComId());
        }
        params.put("cityCode", "" + this.cityCode);
        if (!TextUtils.isEmpty(esfPostVaule.getPlaceCode())) {
            params.put("areaCode", "" + esfPostVaule.getPlaceCode());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getAreaCode())) {
            params.put("placeCode", "" + esfPostVaule.getAreaCode());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getRailId())) {
            params.put("railId", "" + esfPostVaule.getRailId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getStationId())) {
            params.put("stationId", "" + esfPostVaule.getStationId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getNearTypeId())) {
            // When a nearby filter is set, the current coordinates from BaseApplication are added.
            // A toast about location permission is shown when either coordinate is empty, but the
            // request is still sent.
            params.put("nearTypeId", "" + esfPostVaule.getNearTypeId());
            if (TextUtils.isEmpty("" + BaseApplication.lng) || TextUtils.isEmpty("" + BaseApplication.lat)) {
                ToastUtil.showSingletonToast("获取当前位置失败，请确认定位权限是否开启或稍后再试");
            }
            params.put("longitude", "" + BaseApplication.lng);
            params.put("latitude", "" + BaseApplication.lat);
        }
        // When houseType is 1, each price range is sent only if at least one end is given, and the
        // missing end gets a wide default. For example, a start total price of "100" with no end
        // sends startPrice "100" and endPrice "9999999".
        if (houseType == 1) {
            if (!TextUtils.isEmpty(startZjPrice) || !TextUtils.isEmpty(endZjPrice)) {
                params.put("startPrice", TextUtils.isEmpty(startZjPrice) ? "0" : startZjPrice);
                params.put("endPrice", TextUtils.isEmpty(endZjPrice) ? "9999999" : endZjPrice);
                // For a total-price range with isXw equal to 1, priceType "1" is added; with no
                // range given, no priceType is sent in that case.
                if (esfPostVaule.getIsXw() == 1) params.put("priceType", "1");
            }
            if (!TextUtils.isEmpty(startCkjPrice) || !TextUtils.isEmpty(endCkjPrice)) {
                params.put("startZhidaoZongjia", TextUtils.isEmpty(startCkjPrice) ? "0" : startCkjPrice);
                params.put("endZhidaoZongjia", TextUtils.isEmpty(endCkjPrice) ? "9999999" : endCkjPrice);
            }
            if (!TextUtil.isEmptyContent(startGpPrice) || !TextUtil.isEmptyContent(endGpPrice)) {
                // Ratio and down-payment ranges use -9999 and 9999 as open ends, and the non-empty
                // test here uses TextUtil.isEmptyContent rather than TextUtils.isEmpty.
                params.put("startZhidaoRatio", TextUtils.isEmpty(startGpPrice) ? "-9999" : startGpPrice);
                params.put("endZhidaoRatio", TextUtils.isEmpty(endGpPrice) ? "9999" : endGpPrice);
            }
            if (dyckzj != 0) {
                params.put("dyckzj", String.valueOf(dyckzj));
            }
            if (gyckzj != 0) {
                params.put("gyckzj", String.valueOf(gyckzj));
            }
            if (!TextUtil.isEmptyContent(startSfPrice) || !TextUtil.isEmptyContent(endSfPrice)) {
                params.put("startSfMoney", TextUtils.isEmpty(startSfPrice) ? "-9999" : startSfPrice);
                params.put("endSfMoney", TextUtils.isEmpty(endSfPrice) ? "9999" : endSfPrice);
            }

            if (!TextUtils.isEmpty(sfRate)) {
                params.put("sfRate", sfRate);
            }
        } else {
            // The range is sent when esfPostVaule has either price. The startPrice and endPrice
            // fields decide what goes out: an empty field sends the default 0 or 9999999, and a
            // non-empty one sends the esfPostVaule price.
            if ((!TextUtils.isEmpty(esfPostVaule.getStartPrice()) || !TextUtils.isEmpty(esfPostVaule.getEndPrice()))) {
                params.put("startPrice", TextUtils.isEmpty(startPrice) ? "0" : "" + esfPostVaule.getStartPrice());
                params.put("endPrice", TextUtils.isEmpty(endPrice) ? "9999999" : "" + esfPostVaule.getEndPrice());
                if (esfPostVaule.getIsXw() == 1) {
                    params.put("priceType", "1");
                }
            }
        }
        // Any isXw other than 1 sets priceType "2", overwriting nothing because "1" is only
        // written when isXw is 1.
        if (esfPostVaule.getIsXw() != 1) {//价格类型筛选
            params.put("priceType", "2");
        }
        params.put("rsType", "3");
        params.put("showOrHideStatus", "2");

        if (!TextUtils.isEmpty(esfPostVaule.getRoomTypeId())) {
            params.put("roomTypeId", esfPostVaule.getRoomTypeId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getDgId())) {
            params.put("dgId", "" + esfPostVaule.getDgId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getFhIds())) {
            params.put("fhId", "" + esfPostVaule.getFhIds());
        }

        if (!TextUtils.isEmpty(esfPostVaule.getSortTypeId())) {
            params.put("sortTypeId", esfPostVaule.getSortTypeId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getOrientationTypeId())) {
            params.put("orientationTypeId", esfPostVaule.getOrientationTypeId());
        }
        if (!TextUtils.isEmpty(esfPostVaule.getAreaTypeId())) {
            // Start and end area are only sent alongside an area type id, with "0" and "990000.0"
            // filling a missing end.
            params.put("areaTypeId", esfPostVaule.getAreaTypeId());
            if (!TextUtils.isEmpty(esfPostVaule.getStartArea()) || !TextUtils.isEmpty(esfPostVaule.getEndArea())) {
                String startarea = esfPostVaule.getStartArea();
                String endarea = esfPostVaule.getEndArea();
                params.put("startArea", TextUtils.isEmpty(startarea) ? "0" : startarea);
                params.put("endArea", TextUtils.isEmpty(endarea) ? "990000.0" : endarea);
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
        if (!TextUtils.isEmpty(esfPostVaule.getFitmentTypeId())) {//装修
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
        params.put("isXw", "0");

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

    @Override
    public void test() {

    }

    /**
     * Clears the adapter's selected houses without reloading the list.
     */
    public void refshView() {
        adapter.clearSelectData();
    }
}
