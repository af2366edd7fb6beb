/*
 * Shows a paged list of second-hand house listings and turns the user's filter choices into list
 * queries. onActivityCreated picks the first query: it either applies a building filter carried by
 * MainActivity, or first fetches the worker's cooperation-side ids (cached in user preferences)
 * and then loads. loadData builds its request with params(), which reads the shared filter object
 * esfPostVaule, the price fields and flags from the base list fragment, and pageNo; it then posts
 * the request encrypted, and the callback fills the adapter and switches load-more on or off.
 * Pull-to-refresh, load-more, search and clear-search all end in loadData. choiceClick either
 * returns the tapped listing to the calling activity in add-house mode or opens a detail page, and
 * setShareSelected puts the adapter into a selection mode.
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
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.MainActivity;
import com.belrario.esf.R;
import com.belrario.esf.adapter.EsfListAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.entity.EsfPostVaule;
import com.belrario.esf.entity.LpShaiXuan;
import com.belrario.esf.utils.HouseUtils;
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

public class EsfListFragment extends BaseHouseListFragment
        implements EsfListAdapter.onMyClickListener {
    /**
     * 1 when the list was opened to pick a house for adding; choiceClick then returns the picked
     * item instead of opening its details.
     */
    private int im_add_house; //是否是添加房源
    /**
     * Comma-separated ids from queryComId with the brackets stripped; params() sends them as
     * comIds only on the first query outside share mode, and only when they are longer than one
     * character.
     */
    private String comIds = ""; //端信息
    private EsfListAdapter adapter;
    /**
     * Page being requested: set to 1 on refresh, incremented for load-more and rolled back on
     * error, so a failed load of page 3 leaves it at 2.
     */
    private int pageNo;

    /**
     * 添加房源
     *
     * @param im_add_house 1
     * @return EsfListFragment
     */
    public static EsfListFragment newInstance(int im_add_house) {
        // The flag is held in this field and also put into the arguments Bundle.
        EsfListFragment esfListFragment = new EsfListFragment();
        esfListFragment.im_add_house = im_add_house;
        // The flag also goes into the arguments because a fragment the system recreates keeps its
        // arguments but resets this field to 0; onActivityCreated reads it back.
        Bundle args = esfListFragment.getArguments() != null ? esfListFragment.getArguments() : new Bundle();
        args.putInt("im_add_house", im_add_house);
        esfListFragment.setArguments(args);
        return esfListFragment;
    }


    /**
     * Public entry point that only calls the base class's upDataCity.
     */
    public void refshCityData() {
        upDataCity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // The field value is the default when the key is absent.
            im_add_house = getArguments().getInt("im_add_house", im_add_house);
        }
        // Create the filter only if missing, so values already in it are kept.
        if (esfPostVaule == null) {
            esfPostVaule = new EsfPostVaule();
        }
        // Forced to 1 before every first query, so params() always sends propertyTypeId=1 unless
        // something changes it later.
        esfPostVaule.setPropertyTypeId("1");
        //是否为从楼盘页面的筛选过来的筛选条件并进行查询请求
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).lpShaiXuan != null) {
            LpShaiXuan lpShaiXuan = ((MainActivity) getActivity()).lpShaiXuan;
            // onEvent sets the building filter and loads, so the comIds lookup is skipped on this
            // path.
            onEvent(lpShaiXuan);
        } else {
            comIds = UserPreferenceUtils.getInstance(getActivity()).getComIds();
            // With no cached ids, loadComIds fetches and caches them, then loads page 1 whether or
            // not that request succeeds.
            if (TextUtils.isEmpty(comIds)) {
                loadComIds();
            } else {
                loadData();
            }
        }
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Created once and reused; initData calls adapter.setOnCheckBoxChanged, so it relies on
        // this having run first.
        if (adapter == null) {
            adapter = new EsfListAdapter(getActivity(), null, this);
            // Starts with an empty selection list and the share settings currently held in the
            // base class fields.
            adapter.setIsShare(isShare, new ArrayList(), true, maxSelect, isSelSingle);
        }
        return adapter;
    }

    @Override
    protected void initData() {
        customRefreshLayout.setEnabled(true);   // 设置 刷新可用
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts from page 1.
                loadData(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });  // 下拉刷新事件

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Reaching the end asks for pageNo + 1.
                loadData(false);
            }
        });  // 上滑加载事件

        seachLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                isLpFirst = false; //点击搜索筛选楼盘
                // Launches the building search for the current city with request code 1, county
                // and town left blank and the building tab selected.
                ARouter.getInstance().build("/main/app/SearchEsfBuilding")
                        .withString("cityCode",
                                NewCityUtils.getInstance().cityCode(getActivity()))
                        .withString("countyCode", "")
                        .withString("townCode", "")
                        .withInt("houseType", 2)
                        .withInt("houseTab", 1) //楼盘筛选
                        .withTransition(R.anim.activity_start_enter, R.anim.activity_start_exit)
                        .navigation(getActivity(), 1);
            }
        });  // 楼盘、商圈检索事件

        cleanSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Restores the placeholder label and hides the clear button, undoing what onEvent
                // shows.
                seachText.setVisibility(View.GONE);
                seachTextLable.setVisibility(View.VISIBLE);
                cleanSeach.setVisibility(View.GONE);
                esfPostVaule.setComId(""); //清空筛选条件
                esfPostVaule.setFhIds("");
                esfPostVaule.setDgId("");
                loadData(); //开始请求数据
            }
        });

        adapter.setOnCheckBoxChanged(new EsfListAdapter.OnCheckBoxChanged() {
            @Override
            public void checkBoxChanged(List<EsfEntity> itemList, ArrayList<String> checkedList, boolean isChecked) {
                if (mHouseShareSelectedCallback != null) {
                    // -1 means unchecked; when checked, houseType 1 maps to 2 and houseType 2 maps
                    // to 1, the same mapping setShareSelected uses for shareType. Any other
                    // houseType stays -1.
                    int myType = -1;
                    if (isChecked) {
                        if (houseType == 1) {
                            myType = 2;
                        } else if (houseType == 2) {
                            myType = 1;
                        }
                    }
                    mHouseShareSelectedCallback.onCallback(myType, itemList, null, checkedList, 1);
                }
            }
        });

    }


    @Override
    protected void loadData() {
        // Base-class hook; always a fresh page-1 load.
        loadData(true);
    }

    /**
     * 加载产品列表
     *
     * @param isRefresh 是否为第一次加载
     */
    public void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo = pageNo + 1;
        }
        // URL comes from the shared host config, unlike loadComIds, which uses EsfURL's host.
        String url = HostManage.getBaseUrl(getContext()) + "/jjrplus/index/queryHouseList";
        // params() reads pageNo, so pageNo must be updated above first; it also clears isLpFirst,
        // so comIds goes out with only one request.
        Map map = params();
        Log.i("zzzz", "请求参数01" + map.toString());
        // The parameter map is encrypted with JJSAesUtils before posting; the callback is given
        // the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "YOUR_AES_KEY"), new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void _onError(String message) {
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                }
                // Undo the increment for a failed load-more so the next scroll retries the same
                // page; a failed refresh keeps pageNo at 1.
                if (!isRefresh && customRefreshLayout != null) {
                    pageNo = pageNo - 1;
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {
                    // Zero total pages means no results, and setCanLoadMore then shows the empty
                    // hint.
                    int totalPage = res == null ? 0 : res.getTotalPage();
                    List<EsfEntity> list = JSONUtils.parseArray(res.getDatas(), EsfEntity.class);
                    // A null parse result leaves the adapter untouched, but the count and
                    // load-more state below are still updated.
                    if (list != null)
                        adapter.addItems(list, isRefresh);
                    //房源总套数
                    if (pageNo == 1) {
                        // The total count is set only for page 1, so appended pages leave it as it
                        // is.
                        houseCount.setText("共有" + res.getTotalRecord() + "套房源");
                    }
                    setCanLoadMore(totalPage);
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }

            }
        });

    }

    /**
     * Example: page 2 of 5 keeps load-more on and page 5 of 5 turns it off; totalPage 0 hides the
     * list and shows the empty hint.
     */
    private void setCanLoadMore(int totalPage) {
        flBuildingList.setVisibility(View.VISIBLE);
        buildingListNullHint.setVisibility(View.GONE);
        if (totalPage == 0) {
            recyclerView.setHasLoadMore(false);
            flBuildingList.setVisibility(View.GONE);
            buildingListNullHint.setVisibility(View.VISIBLE);
        }
        // When totalPage is 0 this also turns load-more off, since pageNo is at least 1.
        if (pageNo < totalPage) {
            recyclerView.setHasLoadMore(true);
        } else {
            recyclerView.setHasLoadMore(false);
        }
    }


    /**
     * Builds the string parameters for queryHouseList from pageNo, the worker id, the city and the
     * esfPostVaule filter; most keys are added only when their value is non-empty, and an open end
     * of a range is filled with a default.
     */
    private Map params() {
        Map<String, String> map = new HashMap();
        map.put("pageNo", pageNo + "");
        map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        if (!TextUtils.isEmpty(esfPostVaule.getComId()))
            map.put("comId", esfPostVaule.getComId() + "");  //合作端放进去
        // Only on the first query since isLpFirst was last set, never in share mode, and only when
        // there is more than one character of ids.
        if (isLpFirst && !isShare && !TextUtils.isEmpty(comIds) && comIds.length() > 1)
            map.put("comIds", comIds + "");  //合作端放进去
        // Cleared on every call, so later queries never include comIds until isLpFirst is set
        // again.
        isLpFirst = false;
        if (!TextUtils.isEmpty(esfPostVaule.getComId()))
            map.put("comId", esfPostVaule.getComId() + "");  //合作端放进去
        map.put("cityCode", cityCode + "");  //城市ID
        // The filter's placeCode is sent under the key areaCode, and its areaCode under placeCode.
        if (!TextUtils.isEmpty(esfPostVaule.getPlaceCode()))
            map.put("areaCode", esfPostVaule.getPlaceCode() + "");  //板块ID
        if (!TextUtils.isEmpty(esfPostVaule.getAreaCode()))
            map.put("placeCode", esfPostVaule.getAreaCode() + "");  //街道  areaCode=placeCode
        if (!TextUtils.isEmpty(esfPostVaule.getRailId()))
            map.put("railId", esfPostVaule.getRailId() + "");  //轨道  ID
        if (!TextUtils.isEmpty(esfPostVaule.getStationId()))
            map.put("stationId", esfPostVaule.getStationId() + "");  //站点  ID
        // A distance filter also sends the current longitude and latitude held in BaseApplication.
        if (!TextUtils.isEmpty(esfPostVaule.getNearTypeId())) {
            map.put("nearTypeId", esfPostVaule.getNearTypeId() + "");  //距离ID
            if (TextUtils.isEmpty(BaseApplication.lng + "") || TextUtils.isEmpty(BaseApplication.lat + "")) {
                ToastUtil.showSingletonToast("获取当前位置失败，请确认定位权限是否开启或稍后再试");
            }

            map.put("longitude", BaseApplication.lng + ""); //当前位置经度
            map.put("latitude", BaseApplication.lat + "");

        }
        // houseType 1 takes its ranges from base-class fields; an empty end gets a default, e.g.
        // start 200 with no end sends startPrice=200 and endPrice=9999999.
        if (houseType == 1) {
            if (!TextUtils.isEmpty(startZjPrice) || !TextUtils.isEmpty(endZjPrice)) {
                map.put("startPrice", TextUtils.isEmpty(startZjPrice) ? "0" : startZjPrice);  //总价开始
                map.put("endPrice", TextUtils.isEmpty(endZjPrice) ? "9999999" : endZjPrice);  //总价结束
                if (esfPostVaule.getIsXw() == 1) {
                    map.put("priceType", "1");  //价格类型  默认为0 总价,1代表单价
                }
            }
            if (!TextUtils.isEmpty(startCkjPrice) || !TextUtils.isEmpty(endCkjPrice)) {
                map.put("startZhidaoZongjia", TextUtils.isEmpty(startCkjPrice) ? "0" : startCkjPrice);//参考价
                map.put("endZhidaoZongjia", TextUtils.isEmpty(endCkjPrice) ? "9999999" : endCkjPrice);
            }
            // Ratio and commission ranges default to -9999 and 9999, so an open end still covers
            // negative values.
            if (!TextUtil.isEmptyContent(startGpPrice) || !TextUtil.isEmptyContent(endGpPrice)) {
                map.put("startZhidaoRatio", TextUtils.isEmpty(startGpPrice) ? "-9999" : startGpPrice);//高溢价-低溢价
                map.put("endZhidaoRatio", TextUtils.isEmpty(endGpPrice) ? "9999" : endGpPrice);
            }
            // Zero means not set and is left out.
            if (dyckzj != 0) {
                map.put("dyckzj", String.valueOf(dyckzj));
            }
            if (gyckzj != 0) {
                map.put("gyckzj", String.valueOf(gyckzj));
            }

            //佣金
            if (!TextUtil.isEmptyContent(startSfPrice) || !TextUtil.isEmptyContent(endSfPrice)) {
                map.put("startSfMoney", TextUtils.isEmpty(startSfPrice) ? "-9999" : startSfPrice);
                map.put("endSfMoney", TextUtils.isEmpty(endSfPrice) ? "9999" : endSfPrice);
            }

            //佣金百分比
            if (!TextUtils.isEmpty(sfRate)) {
                map.put("sfRate", sfRate);
            }

        } else {

            // Other house types take the total-price range from esfPostVaule.
            if (!TextUtils.isEmpty(esfPostVaule.getStartPrice()) || !TextUtils.isEmpty(esfPostVaule.getEndPrice())) {
                map.put("startPrice", TextUtils.isEmpty(startPrice) ? "0" : esfPostVaule.getStartPrice() + "");  //总价开始
                map.put("endPrice", TextUtils.isEmpty(endPrice) ? "9999999" : esfPostVaule.getEndPrice() + "");  //总价结束
                if (esfPostVaule.getIsXw() == 1) {
                    map.put("priceType", "1");  //价格类型  默认为0 总价,1代表单价
                }
            }
        }

        // priceType comes from the filter only when isXw is not 1; the branches above set it to
        // "1" only when isXw is 1, so the two never both run.
        if (esfPostVaule.getIsXw() != 1)
            map.put("priceType", esfPostVaule.getPriceType() + "");
        if (esfPostVaule.getIsXw() != 1) {
            // priceType 2 selects listed houses (rsType 3) and any other value selects original
            // houses (rsType 2); in share mode showOrHideStatus is added only when the selection
            // type matches: 2 for ESF with rsType 3, 1 for ZF with rsType 2.
            if ("2".equals(esfPostVaule.getPriceType())) {
                map.put("rsType", "3");  //房源总类型 2代表原始房源3代表挂牌房源
                if (isShare && mHouseSelectType == HouseSelectType.HOUSE_SELECT_ESF) {
                    map.put("showOrHideStatus", "2");
                }
            } else {
                map.put("rsType", "2");  //房源总类型 2代表原始房源3代表挂牌房源
                if (isShare && mHouseSelectType == HouseSelectType.HOUSE_SELECT_ZF) {
                    map.put("showOrHideStatus", "1");
                }
            }
        }
        if (!TextUtils.isEmpty(esfPostVaule.getRoomTypeId()))
            map.put("roomTypeId", esfPostVaule.getRoomTypeId() + "");  //室
        if (!TextUtils.isEmpty(esfPostVaule.getDgId()))
            map.put("dgId", esfPostVaule.getDgId() + "");  //栋高ID
        if (!TextUtils.isEmpty(esfPostVaule.getFhIds()))
            map.put("fhId", esfPostVaule.getFhIds() + "");  //房号ID
        if (!TextUtils.isEmpty(esfPostVaule.getSortTypeId()))
            map.put("sortTypeId", esfPostVaule.getSortTypeId() + "");  //排序ID
        if (!TextUtils.isEmpty(esfPostVaule.getOrientationTypeId()))
            map.put("orientationTypeId", esfPostVaule.getOrientationTypeId() + "");  //朝向类型
        // Area bounds are sent only together with an area type id; empty ends default to 0 and
        // 990000.0.
        if (!TextUtils.isEmpty(esfPostVaule.getAreaTypeId())) {
            map.put("areaTypeId", esfPostVaule.getAreaTypeId() + "");  //面积类型id
            if (!TextUtils.isEmpty(esfPostVaule.getStartArea()) || !TextUtils.isEmpty(esfPostVaule.getEndArea())) {

                String startArea = esfPostVaule.getStartArea();
                String endArea = esfPostVaule.getEndArea();
                map.put("startArea", TextUtils.isEmpty(startArea) ? "0" : startArea);  //面积类型开始
                map.put("endArea", TextUtils.isEmpty(endArea) ? "990000.0" : endArea);  //面积类型结束

            }
        }
        if (!TextUtils.isEmpty(esfPostVaule.getTagTypeId()))
            map.put("tagTypeId", esfPostVaule.getTagTypeId() + "");  //标签
        if (!TextUtils.isEmpty(esfPostVaule.getLayerTypeId()))
            map.put("layerTypeId", esfPostVaule.getLayerTypeId() + "");  //楼层ID
        if (!TextUtils.isEmpty(esfPostVaule.getHouseAgeTypeId()))
            map.put("houseAgeTypeId", esfPostVaule.getHouseAgeTypeId() + "");  //房龄类型ID
        if (!TextUtils.isEmpty(esfPostVaule.getPropertyTypeId()))
            map.put("propertyTypeId", esfPostVaule.getPropertyTypeId() + "");  //物业类型
        if (!TextUtils.isEmpty(esfPostVaule.getFitmentTypeId()))
            map.put("fitmentTypeId", esfPostVaule.getFitmentTypeId() + "");  //装修类型ID
        if (!TextUtils.isEmpty(esfPostVaule.getHslFurnitureTypeId())) {
            map.put("hslFurnitureTypeId", esfPostVaule.getHslFurnitureTypeId() + "");  //配置ID
        }
        if (!TextUtils.isEmpty(esfPostVaule.getHslBasicPackageTypeId())) {
            map.put("hslBasicPackageTypeId", esfPostVaule.getHslBasicPackageTypeId() + "");  //房源条件ID
        }

        if (!TextUtils.isEmpty(esfPostVaule.getHouseType())) {
            map.put("houseType", esfPostVaule.getHouseType() + "");
        }

        // isXw is sent on every request, as 1 or 0.
        if (esfPostVaule.getIsXw() == 1) {
            map.put("isXw", "1");  //学位房
        } else {
            map.put("isXw", "0");
        }

        if (!TextUtils.isEmpty(esfPostVaule.getDwsInfoId()))
            map.put("dwsInfoId", esfPostVaule.getDwsInfoId() + "");  //学区id

        if (!TextUtils.isEmpty(esfPostVaule.getResidentialType()))
            map.put("residentialType", esfPostVaule.getResidentialType() + "");  //居室房型id

        if (!TextUtils.isEmpty(esfPostVaule.getBathroomId()))
            map.put("bathroomId", esfPostVaule.getBathroomId() + ""); //卫生间房型id
        if (!TextUtils.isEmpty(esfPostVaule.getBalconyId()))
            map.put("balconyId", esfPostVaule.getBalconyId() + ""); //阳台房型id

        map.put("force", "true");
        return map;
    }

    //筛选
    public void onEvent(LpShaiXuan lpShaiXuan) {
        // Only the building tab (1) is handled; any other tab leaves the filter and the list
        // unchanged.
        if (lpShaiXuan.getHouseTab() == 1) { //楼盘
            // Sets the building, house and building-height ids that the clear button later blanks,
            // then shows the building name in place of the label.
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
     * Fetches the worker's cooperation-side ids, caches them in user preferences and in the field,
     * then loads page 1.
     */
    private void loadComIds() {
        String url = EsfURL.getHost(getActivity()) + "/jjrplus/detail/queryComId";
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void _onError(String message) {
                // On failure the list still loads, just without comIds.
                loadData(true);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    String comIds = res.getData();
                    if (!TextUtils.isEmpty(comIds)) {
                        // Strips square brackets so a response such as [12,34] becomes 12,34.
                        comIds = comIds.replace("[", "").replace("]", "");
                    }
                    // An empty result is stored as it is, so the next start fetches again.
                    UserPreferenceUtils.getInstance(getActivity()).setComIds(comIds);
                    // Qualified with the outer instance because the local variable shadows the
                    // field.
                    EsfListFragment.this.comIds = comIds;
                }
                loadData(true);
            }
        });
    }

    @Override
    public void choiceClick(View view, int index) {
        // Looks the item up by adapter position; null items or items without a house id are
        // ignored.
        EsfEntity esfEntity = adapter.getmList().get(index);
        if (esfEntity == null || TextUtils.isEmpty(esfEntity.getFhId())) {
            return;
        }
        // Degree houses cannot be picked in add-house mode and otherwise open their own detail
        // route with houseType 4; either way the general path below is skipped.
        if (esfEntity.getIsXw() == 1) { //学位房进入详情页
            if (im_add_house == 1) { //如果是从添加房源跳转过来的
                ToastUtil.showSingletonToast("学位房不能添加");
            } else {
                HouseUtils.houseDSAgent("A95557632", "房源列表,学位房", UserPreferenceUtils.getInstance(this.getActivity()).getWorkerId(), esfEntity.getFhId());
                ARouter.getInstance().build("/esf/degree/detail")
                        .withString("xwFhId", esfEntity.getFhId())
                        .withString("houseType", "4")
                        .navigation();
            }
            return;
        }

        //进入房源详情页
        if (im_add_house == 1) { //如果是从添加房源跳转过来的
            // Add-house mode returns the entity with result code 1 and closes the activity;
            // esfRsType is 2 for houseType 1 and 1 for houseType 2, and any other houseType sends
            // no esfRsType.
            Intent intent = new Intent();
            intent.putExtra("esfEntityData", esfEntity);
            intent.putExtra("esfType", 1);
            if (houseType == 1) {
                intent.putExtra("esfRsType", 2);
            } else if (houseType == 2) {
                intent.putExtra("esfRsType", 1);
            }
            getActivity().setResult(1, intent);
            getActivity().finish();
        } else {
            // Records an analytics event before opening the detail page with the current
            // houseType.
            HouseUtils.houseDSAgent("A95557632", "房源列表", UserPreferenceUtils.getInstance(this.getActivity()).getWorkerId(), esfEntity.getFhId());
            ARouter.getInstance().build("/esf/detail")
                    .withString("fhId", adapter.getmList().get(index).getFhId())
                    .withString("houseType", houseType + "")
                    .navigation();
        }
    }

    //点击分享校验

    // isHouseTypeChange isShare用于上次房源类型，如果类型不一样，再次弹窗要清空上次选中的。
    //isRight_hotel 本次操作酒店惟一
    //shareType 本次分享类型
    public void setShareSelected(boolean isShare, ArrayList<String> hotelList, int shareType,
                                 int maxSelect, boolean isHouseTypeChange, HouseSelectType houseSelectType, boolean isSelSingle) {
        // The settings are stored before the null check so that setAdapter can use them if it
        // creates the adapter later.
        this.isHouseTypeChange = isHouseTypeChange;
        this.mHouseSelectType = houseSelectType;
        this.isShare = isShare;
        this.maxSelect = maxSelect;
        this.isSelSingle = isSelSingle;
        if (adapter == null)
            return;
        // Defaults to 2 and becomes 1 only for houseType 2; isRight_hotel is true only when
        // shareType equals it, e.g. houseType 2 with shareType 1.
        int myType = 2;
        if (houseType == 1) {
            myType = 2;
        } else if (houseType == 2) {
            myType = 1;
        }
        boolean isRight_hotel = shareType == myType;

        adapter.setIsShare(isShare, hotelList, isRight_hotel, maxSelect,isSelSingle);

    }


}
