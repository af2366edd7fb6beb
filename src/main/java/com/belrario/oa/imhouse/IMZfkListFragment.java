/*
 * Shows house listings matched by up to three Zfk cards (esf, xf and zf) that arrive as serialized
 * fragment arguments, and lets the user tick listings to pass back to the hosting screen.
 * setArguments decides which card type starts active; setAdapter and loadData then show that
 * type's list and fetch it. When two or more cards are present, a tag selector lets the user
 * switch between them. Each load method posts the card's fields to its own endpoint, appends the
 * likeList results after the card's own list, and updates the count text and the empty hint. The
 * shared curZfkType field is read by every refresh, load-more, tab-click and OK handler, so it
 * decides which endpoint and which event string is used.
 */
package com.belrario.oa.imhouse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.widget.DrawerTagFilterLabelView;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.entity.EsfPostVaule;
import com.belrario.esf.entity.EsfTagData;
import com.belrario.esf.entity.LpShaiXuan;
import com.belrario.esf.utils.JSONUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.imhouse.adapter.IMEsfListAdapter;
import com.belrario.oa.imhouse.adapter.IMXfHouseListAdapter;
import com.belrario.oa.imhouse.house.BaseEsfFragment;
import com.belrario.oa.imhouse.house.SeachHouseCallback;
import com.belrario.oa.xf.entity.XfHouse;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.model.SendZfkEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selection changes from the adapters are forwarded to imHouseSelectedCallback. OK and Cancel are
 * reported as EventBus string events rather than handled here.
 */
public class IMZfkListFragment extends BaseEsfFragment implements IMEsfListAdapter.onMyClickListener, SeachHouseCallback {
    /**
     * esfAdapter and zfAdapter are the same adapter class holding EsfEntity items; xfAdapter holds
     * XfHouse items. All three are created once, in setAdapter.
     */
    private IMEsfListAdapter esfAdapter;
    private IMXfHouseListAdapter xfAdapter;
    private IMEsfListAdapter zfAdapter;
    private int curZfkType = 1; // 标记1、二手房，2、新房，3、租房
    /**
     * Each card is null when its key is absent from the arguments. The non-null ones decide both
     * the starting type and which tags loadData offers.
     */
    private SendZfkEntity esfZfkEntity;
    private SendZfkEntity xfZfkEntity;
    private SendZfkEntity zfZfkEntity;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        esfZfkEntity = (SendZfkEntity) args.getSerializable("esfZfk");
        xfZfkEntity = (SendZfkEntity) args.getSerializable("xfZfk");
        zfZfkEntity = (SendZfkEntity) args.getSerializable("zfZfk");
        // Priority is esf, then xf, then zf. With both an xf and a zf card, the xf list opens
        // first. With no card at all, curZfkType keeps its default of 1.
        if (esfZfkEntity != null) {
            curZfkType = 1;
        } else if (xfZfkEntity != null) {
            curZfkType = 2;
        } else if (zfZfkEntity != null) {
            curZfkType = 3;
        }
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (esfAdapter == null) {
            esfAdapter = new IMEsfListAdapter(getActivity(), null, this);
            esfAdapter.setMyRecyclerView(recyclerView);
        }
        if (xfAdapter == null) {
            xfAdapter = new IMXfHouseListAdapter(getActivity(), null);
            xfAdapter.setMyRecyclerView(recyclerView);
        }
        if (zfAdapter == null) {
            zfAdapter = new IMEsfListAdapter(getActivity(), null, this);
            zfAdapter.setMyRecyclerView(recyclerView2);
        }
        // Adding index 0 pre-selects the first tag in zfkTypeFilterView. When an esf card exists,
        // getZfkTypeTag puts the esf tag at index 0. Types 2 and 3 add no index.
        if (curZfkType == 1) {
            zfkTypeListIndex.add(0);
            return esfAdapter;
        }
        else if (curZfkType == 3) {
            return zfAdapter;
        } else {
            return xfAdapter;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (esfPostVaule == null) esfPostVaule = new EsfPostVaule();
        esfPostVaule.setPropertyTypeId("1");
        loadData();
    }

    @Override
    protected void initData() {
        // Load-more is switched off on all three lists. The load-more listeners below are still
        // registered and would re-run the same full query.
        recyclerView.setHasLoadMore(false);
        recyclerView1.setHasLoadMore(false);
        recyclerView2.setHasLoadMore(false);
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onRefresh() {
                if (curZfkType == 1) {
                    loadEsfZfkData();
                } else if (curZfkType == 3) {
                    loadZfZfkData();
                } else {
                    loadXfZfkData();
                }
            }
        });
        customRefreshLayout1.setEnabled(true);
        customRefreshLayout1.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onRefresh() {
                if (curZfkType == 1) {
                    loadEsfZfkData();
                } else if (curZfkType == 3) {
                    loadZfZfkData();
                } else {
                    loadXfZfkData();
                }
            }
        });
        customRefreshLayout2.setEnabled(true);
        customRefreshLayout2.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onRefresh() {
                if (curZfkType == 1) {
                    loadEsfZfkData();
                } else if (curZfkType == 3) {
                    loadZfZfkData();
                } else {
                    loadXfZfkData();
                }
            }
        });
        // Each load-more handler calls the same loaders as refresh; no page number is tracked, so
        // a load-more fetches the same query again.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (curZfkType == 1) {
                    loadEsfZfkData();
                } else if (curZfkType == 3) {
                    loadZfZfkData();
                } else {
                    loadXfZfkData();
                }
            }
        });
        recyclerView1.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (curZfkType == 1) {
                    loadEsfZfkData();
                } else if (curZfkType == 3) {
                    loadZfZfkData();
                } else {
                    loadXfZfkData();
                }
            }
        });
        recyclerView2.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (curZfkType == 1) {
                    loadEsfZfkData();
                } else if (curZfkType == 3) {
                    loadZfZfkData();
                } else {
                    loadXfZfkData();
                }
            }
        });
        // Opens the search dialog with pageType 1 and this fragment as its callback. The chosen
        // building comes back through onEvent(LpShaiXuan).
        seachLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                EsfSeachFragment alertDialogFragment = new EsfSeachFragment();
                alertDialogFragment.setSeachHouseCallback(IMZfkListFragment.this);
                Bundle bundle = new Bundle();
                bundle.putInt("pageType",1);
                alertDialogFragment.setArguments(bundle);
                alertDialogFragment.show(getFragmentManager(), "MessageHouseFragment");
            }
        });
        // Undoes a search: it restores the placeholder label, hides the clear button and empties
        // the three search ids on esfPostVaule before reloading.
        cleanSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                seachText.setVisibility(View.GONE);
                seachTextLable.setVisibility(View.VISIBLE);
                cleanSeach.setVisibility(View.GONE);
                esfPostVaule.setComId("");
                esfPostVaule.setFhIds("");
                esfPostVaule.setDgId("");
                loadData();
            }
        });
        // Both esfAdapter and zfAdapter report EsfEntity lists, so the second argument tells them
        // apart: 0 for esf here, 1 for zf below.
        esfAdapter.setOnCheckBoxChanged(new IMEsfListAdapter.OnCheckBoxChanged() {
            @Override
            public void checkBoxChanged(List<EsfEntity> selectData) {
                if (imHouseSelectedCallback != null) {
                    imHouseSelectedCallback.onCallback(selectData, 0);
                }
            }
        });
        zfAdapter.setOnCheckBoxChanged(new IMEsfListAdapter.OnCheckBoxChanged() {
            @Override
            public void checkBoxChanged(List<EsfEntity> selectData) {
                if (imHouseSelectedCallback != null) {
                    imHouseSelectedCallback.onCallback(selectData, 1);
                }
            }
        });
        // New-house selections use the separate onCallbackXf channel with 0.
        xfAdapter.setOnCheckBoxChanged(new IMXfHouseListAdapter.OnCheckBoxChanged() {
            @Override
            public void checkBoxChanged(List<XfHouse> selectData) {
                if (imHouseSelectedCallback != null) {
                    imHouseSelectedCallback.onCallbackXf(selectData, 0);
                }
            }
        });
        // Confirming posts one string per active type: "refresh_esf" for type 1, "refresh_zf" for
        // type 3, and "refresh_ysf" for any other value, which is type 2.
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (curZfkType == 1) {
                    EventBus.getDefault().post("refresh_esf");
                } else if (curZfkType == 3) {
                    EventBus.getDefault().post("refresh_zf");
                } else {
                    EventBus.getDefault().post("refresh_ysf");
                }
            }
        });
        // Cancel posts "close_parent" on EventBus; closing is left to whichever subscriber
        // receives it.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                EventBus.getDefault().post("close_parent");
            }
        });
    }

    @Override
    protected void loadData() {
        dropDownMenu.getTabMenuView().setVisibility(View.GONE);
        searchRoot.setVisibility(View.GONE);
        tvSort.setVisibility(View.GONE);
        // Counts the non-null cards. For example, esf plus zf gives 2, which shows a selector with
        // two tags.
        int tabCount = 0;
        if (esfZfkEntity != null) tabCount++;
        if (xfZfkEntity != null) tabCount++;
        if (zfZfkEntity != null) tabCount++;
        if (tabCount >= 2) {
            zfkTypeFilterView.setVisibility(View.VISIBLE);
            // The tags come from getZfkTypeTag, with zfkTypeListIndex as the preselected indexes.
            // The click listener is registered again on every loadData call, including reloads
            // after a search or after clearing one.
            zfkTypeFilterView.onCreateTagByObject(getZfkTypeTag(), zfkTypeListIndex, null, true);
            zfkTypeFilterView.setHasBorder(true);
            zfkTypeFilterView.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
                @Override
                public void onClicked(int position, String data) {
                    // Matches on the tag's label text, which must equal the strings built in
                    // getZfkTypeTag. The curZfkType guard ignores a click on the tab that is
                    // already active.
                    if ("二手房找房卡".equals(data) && curZfkType != 1) {
                        curZfkType = 1;
                        customRefreshLayout.setVisibility(View.VISIBLE);
                        customRefreshLayout1.setVisibility(View.GONE);
                        customRefreshLayout2.setVisibility(View.GONE);
                        // Each switch gives the list a fresh LinearLayoutManager and sets the
                        // adapter before loading, so the new results render in the now-visible
                        // layout.
                        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLinearLayoutManager);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(esfAdapter);
                        loadEsfZfkData();
                    } else if ("新房找房卡".equals(data) && curZfkType != 2) {
                        curZfkType = 2;
                        customRefreshLayout.setVisibility(View.GONE);
                        customRefreshLayout1.setVisibility(View.VISIBLE);
                        customRefreshLayout2.setVisibility(View.GONE);
                        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView1.setLayoutManager(mLinearLayoutManager);
                        recyclerView1.setHasFixedSize(true);
                        recyclerView1.setItemAnimator(new DefaultItemAnimator());
                        recyclerView1.setAdapter(xfAdapter);
                        // Rebinds xfAdapter from recyclerView, where setAdapter put it, to
                        // recyclerView1, which is the list shown for type 2.
                        xfAdapter.setMyRecyclerView(recyclerView1);
                        loadXfZfkData();
                    } else if ("租房找房卡".equals(data) && curZfkType != 3) {
                        curZfkType = 3;
                        customRefreshLayout.setVisibility(View.GONE);
                        customRefreshLayout1.setVisibility(View.GONE);
                        customRefreshLayout2.setVisibility(View.VISIBLE);
                        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView2.setLayoutManager(mLinearLayoutManager);
                        recyclerView2.setHasFixedSize(true);
                        recyclerView2.setItemAnimator(new DefaultItemAnimator());
                        recyclerView2.setAdapter(zfAdapter);
                        zfAdapter.setMyRecyclerView(recyclerView2);
                        loadZfZfkData();
                    }
                }
            });
        }
        // Runs on every loadData call, whether or not the selector was built, so one-card screens
        // still fetch.
        if (curZfkType == 1) loadEsfZfkData();
        else if (curZfkType == 3) loadZfZfkData();
        else loadXfZfkData();
    }

    /**
     * 获取二手房列表数据
     */
    public void loadEsfZfkData() {
        // Uses the base URL for the current context plus the esf card endpoint. The request body
        // comes from params(), which is empty when there is no esf card.
        final String url = HostManage.getBaseUrl(getContext()) + "/fang-api/houseCard/queryEsfByHouseCard";
        final Map params = params();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errorMsg) {
                // The null check covers error callbacks that arrive after the views are gone. Only
                // the first two layouts are reset here.
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    customRefreshLayout1.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                // Re-enables and stops the spinner on both layouts before the result is examined,
                // so the spinner stops even on a server-side failure.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                customRefreshLayout1.setEnabled(true);
                customRefreshLayout1.setRefreshing(false);
                if (response.isSuccess()) {
                    try {
                        // The response data must be a JSON object; any parse error lands in the
                        // JSONException branch and shows the empty state.
                        JSONObject object = new JSONObject(response.getData());
                        List<EsfEntity> esfEntityList = new ArrayList<>();
                        // Card matches go first and likeList entries are appended after them. A
                        // missing key or a list parsed as null adds nothing.
                        if (object.has("esfList")) {
                            List<EsfEntity> esfList = JSONUtils.parseArray(object.getString("esfList"), EsfEntity.class);
                            if (esfList != null) {
                                esfEntityList.addAll(esfList);
                            }
                        }
                        if (object.has("likeList")) {
                            List<EsfEntity> esfList = JSONUtils.parseArray(object.getString("likeList"), EsfEntity.class);
                            if (esfList != null) {
                                esfEntityList.addAll(esfList);
                            }
                        }
                        // For example, 3 esfList entries plus 2 likeList entries give 5 items and
                        // the text 共有5套房源. On an empty result the adapter is left as it was, and
                        // only the list container is hidden.
                        if (esfEntityList.size() > 0) {
                            esfAdapter.addItems(esfEntityList, true);
                            houseCount.setText("共有" + esfEntityList.size() + "套房源");
                            setCanLoadMore(true);
                        } else {
                            setCanLoadMore(false);
                            houseCount.setText("共有0套房源");
                        }
                    } catch (JSONException e) {
                        setCanLoadMore(false);
                        houseCount.setText("共有0套房源");
                    }
                    // Scrolls back to the top after a successful response, whether parsing worked
                    // or not. A failed response only shows the server's error message.
                    recyclerView.scrollToPosition(0);
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 获取新房列表数据
     */
    public void loadXfZfkData() {
        // Same flow as the esf load, but with getMap() parameters and fastjson's JSON.parseArray
        // reading xfList and likeList into XfHouse.
        final Map<String, String> params = getMap();
        final String url = HostManage.getBaseUrl(getActivity()) + "/fang-api/houseCard/queryXfByHouseCard";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errorMsg) {
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    customRefreshLayout1.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                customRefreshLayout1.setEnabled(true);
                customRefreshLayout1.setRefreshing(false);
                if (response.isSuccess()) {
                    try {
                        JSONObject object = new JSONObject(response.getData());
                        List<XfHouse> xfHouseList = new ArrayList<>();
                        if (object.has("xfList")) {
                            List<XfHouse> xfList = JSON.parseArray(object.getString("xfList"), XfHouse.class);
                            if (xfList != null) {
                                xfHouseList.addAll(xfList);
                            }
                        }
                        if (object.has("likeList")) {
                            List<XfHouse> xfList = JSON.parseArray(object.getString("likeList"), XfHouse.class);
                            if (xfList != null) {
                                xfHouseList.addAll(xfList);
                            }
                        }
                        if (xfHouseList.size() > 0) {
                            xfAdapter.addItems(xfHouseList, true);
                            houseCount.setText("共有" + xfHouseList.size() + "套房源");
                            setCanLoadMore(true);
                        } else {
                            setCanLoadMore(false);
                            houseCount.setText("共有0套房源");
                        }
                    } catch (JSONException e) {
                        setCanLoadMore(false);
                        houseCount.setText("共有0套房源");
                    }
                    // Both lists are scrolled because xfAdapter may be attached to recyclerView,
                    // from setAdapter, or to recyclerView1, after a tab switch.
                    recyclerView.scrollToPosition(0);
                    recyclerView1.scrollToPosition(0);
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 获取租房列表数据
     */
    public void loadZfZfkData() {
        // Same flow for the zf card, with getZfMap() parameters and the zfList key. This variant
        // resets all three refresh layouts.
        final String url = HostManage.getBaseUrl(getContext()) + "/fang-api/houseCard/queryZfByHouseCard";
        final Map params = getZfMap();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errorMsg) {
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    customRefreshLayout1.setRefreshing(false);
                    customRefreshLayout2.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                customRefreshLayout1.setEnabled(true);
                customRefreshLayout1.setRefreshing(false);
                customRefreshLayout2.setEnabled(true);
                customRefreshLayout2.setRefreshing(false);
                if (response.isSuccess()) {
                    try {
                        JSONObject object = new JSONObject(response.getData());
                        List<EsfEntity> esfEntityList = new ArrayList<>();
                        if (object.has("zfList")) {
                            List<EsfEntity> esfList = JSONUtils.parseArray(object.getString("zfList"), EsfEntity.class);
                            if (esfList != null) {
                                esfEntityList.addAll(esfList);
                            }
                        }
                        if (object.has("likeList")) {
                            List<EsfEntity> esfList = JSONUtils.parseArray(object.getString("likeList"), EsfEntity.class);
                            if (esfList != null) {
                                esfEntityList.addAll(esfList);
                            }
                        }
                        if (esfEntityList.size() > 0) {
                            zfAdapter.addItems(esfEntityList, true);
                            houseCount.setText("共有" + esfEntityList.size() + "套房源");
                            setCanLoadMore(true);
                        } else {
                            setCanLoadMore(false);
                            houseCount.setText("共有0套房源");
                        }
                    } catch (JSONException e) {
                        setCanLoadMore(false);
                        houseCount.setText("共有0套房源");
                    }
                    recyclerView2.scrollToPosition(0);
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    private void setCanLoadMore(boolean can) {
        // Only toggles visibility. false shows buildingListNullHint and hides flBuildingList, and
        // true does the reverse. The lists' load-more flags are not touched.
        if (!can) {
            flBuildingList.setVisibility(View.GONE);
            buildingListNullHint.setVisibility(View.VISIBLE);
        }else{
            flBuildingList.setVisibility(View.VISIBLE);
            buildingListNullHint.setVisibility(View.GONE);
        }
    }

    /**
     * EventBus subscriber method for the search dialog's result. Only houseTab 1 is handled; other
     * tabs are ignored.
     */
    public void onEvent(LpShaiXuan mXuan) {
        if (mXuan.getHouseTab() == 1) {
            // Stores the chosen building, house and dg ids on esfPostVaule, shows the building
            // name with a clear button, and reloads.
            esfPostVaule.setComId(mXuan.getLpId());
            esfPostVaule.setFhIds(mXuan.getFhId());
            esfPostVaule.setDgId(mXuan.getDgId());
            seachText.setText(mXuan.getLpName());
            seachTextLable.setVisibility(View.GONE);
            cleanSeach.setVisibility(View.VISIBLE);
            seachText.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    /**
     * Builds the esf request body from esfZfkEntity; it returns an empty raw map when there is no
     * esf card. firstPayRate, cityCode, type, ssid and userId are put unconditionally, while the
     * list-like fields are only added when TextUtil.isEmptyContent reports them as having content.
     */
    private Map params() {
        Map params = new HashMap();
        if (esfZfkEntity != null) {
            params.put("firstPayRate", esfZfkEntity.firstPayRate); //首付比例
            params.put("cityCode", esfZfkEntity.cityCode);//城市code
            if (!TextUtil.isEmptyContent(esfZfkEntity.subStationIds)) {//地铁站点
                params.put("subwayStationIds", esfZfkEntity.subStationIds);
            }
            params.put("type", "1");//1二手房，2新房
            params.put("ssid", esfZfkEntity.ssid);//id
            // ysType 1 sends exceptType "2" with the exceptFirstPayLow/High pair. Any other
            // ysType, for example 0, sends exceptType "1" with exceptPriceLow/High instead. Both
            // pairs use minPrice and maxPrice.
            if (esfZfkEntity.ysType == 1) {
                params.put("exceptType", "2");//价格（2首付，1总价）
                params.put("exceptFirstPayLow", String.valueOf(esfZfkEntity.minPrice));//低
                params.put("exceptFirstPayHigh", String.valueOf(esfZfkEntity.maxPrice));//高
            } else {
                params.put("exceptType", "1");
                params.put("exceptPriceHigh", String.valueOf(esfZfkEntity.maxPrice));//总价 高
                params.put("exceptPriceLow", String.valueOf(esfZfkEntity.minPrice));//总价 低
            }

            if (!TextUtil.isEmptyContent(esfZfkEntity.mianJiIds)) {//面积
                params.put("exceptAreaCode", esfZfkEntity.mianJiIds);
            }
            if (!TextUtil.isEmptyContent(esfZfkEntity.juShiIds)) {//居室
                params.put("roomNum", esfZfkEntity.juShiIds);
            }
            if (!TextUtil.isEmptyContent(esfZfkEntity.areaCode)) {//商圈行政区
                params.put("areasCode", esfZfkEntity.areaCode);
            }
            if (!TextUtil.isEmptyContent(esfZfkEntity.placeCodes)) {//商圈与地段
                params.put("placeCode", esfZfkEntity.placeCodes);
            }
            if (!TextUtil.isEmptyContent(esfZfkEntity.pianHaoIds)) {// 偏好
                params.put("preference", esfZfkEntity.pianHaoIds);
            }
            params.put("userId", esfZfkEntity.userId);//用户
            if (!TextUtil.isEmptyContent(esfZfkEntity.subwayId)) {//地铁线路
                params.put("subwayLineId", esfZfkEntity.subwayId);
            }
            if (!TextUtil.isEmptyContent(esfZfkEntity.aroundCityCode)) {//周边城市Code
                params.put("aroundCityCode", esfZfkEntity.aroundCityCode);
            }
        }
        return params;
    }

    public void refshView() {
        // Clears the ticked items in the esf and xf adapters; zfAdapter's selection is left as it
        // is.
        esfAdapter.clearSelectData();
        xfAdapter.clearSelectData();
    }

    @Override
    public void choiceClick(View view, int choiceState) {

    }

    @Override
    public void test() {
    }

    /**
     * Tags follow a fixed esf, xf, zf order, and their values "1", "2" and "3" match curZfkType's
     * codes. For example, with only xf and zf cards, index 0 is the xf tag.
     */
    protected List<EsfTagData> getZfkTypeTag() {
        List<EsfTagData> rxTypeList = new ArrayList<>();
        if (esfZfkEntity != null) {
            rxTypeList.add(new EsfTagData("二手房找房卡", "1", "", ""));
        }
        if (xfZfkEntity != null) {
            rxTypeList.add(new EsfTagData("新房找房卡", "2", "", ""));
        }
        if (zfZfkEntity != null) {
            rxTypeList.add(new EsfTagData("租房找房卡", "3", "", ""));
        }
        return rxTypeList;
    }

    /**
     * New-house request body from xfZfkEntity, or empty without it. It uses the same ysType price
     * rule and the same optional-field checks as params(), with type fixed to "2".
     */
    private Map<String, String> getMap() {
        Map<String, String> params = new HashMap<>();
        if (xfZfkEntity != null) {
            params.put("ssid", xfZfkEntity.ssid);//id
            params.put("type", "2");//1二手房，2新房
            params.put("userId", xfZfkEntity.userId);
            if (xfZfkEntity.ysType == 1) {
                params.put("exceptType", "2");//价格（2首付，1总价）
                params.put("exceptFirstPayLow", String.valueOf(xfZfkEntity.minPrice));//低
                params.put("exceptFirstPayHigh", String.valueOf(xfZfkEntity.maxPrice));//高
            } else {
                params.put("exceptType", "1");
                params.put("exceptPriceHigh", String.valueOf(xfZfkEntity.maxPrice));//总价 高
                params.put("exceptPriceLow", String.valueOf(xfZfkEntity.minPrice));//总价 低
            }
            params.put("cityCode", xfZfkEntity.cityCode);//城市
            if (!TextUtil.isEmptyContent(xfZfkEntity.aroundCityCode)) {//周边城市Code
                params.put("aroundCityCode", xfZfkEntity.aroundCityCode);
            }
            if (!TextUtil.isEmptyContent(xfZfkEntity.areaCode)) {//商圈行政区
                params.put("areasCode", xfZfkEntity.areaCode);
            }
            if (!TextUtil.isEmptyContent(xfZfkEntity.placeCodes)) {//商圈与地段
                params.put("placeCode", xfZfkEntity.placeCodes);
            }
            if (!TextUtil.isEmptyContent(xfZfkEntity.juShiIds)) {//居室
                params.put("roomNum", xfZfkEntity.juShiIds);
            }
            if (!TextUtil.isEmptyContent(xfZfkEntity.mianJiIds)) {//面积
                params.put("exceptAreaCode", xfZfkEntity.mianJiIds);
            }
            if (!TextUtil.isEmptyContent(xfZfkEntity.pianHaoIds)) {//偏好
                params.put("preference", xfZfkEntity.pianHaoIds);
            }
            if (!TextUtil.isEmptyContent(xfZfkEntity.subwayId)) {//地铁线路
                params.put("subwayLineId", xfZfkEntity.subwayId);
            }
            if (!TextUtil.isEmptyContent(xfZfkEntity.subStationIds)) {//地铁站点
                params.put("subwayStationIds", xfZfkEntity.subStationIds);
            }
            params.put("firstPayRate", xfZfkEntity.firstPayRate);//首付比例
        }
        return params;
    }
    /**
     * Rental request body from zfZfkEntity, or empty without it. Rent is always sent as the
     * exceptPriceHigh/Low pair built by string concatenation, with no exceptType. Optional fields
     * are checked with TextUtils.isEmpty.
     */
    private Map<String, String> getZfMap() {
        Map<String, String> params = new HashMap<>();
        if (zfZfkEntity != null) {
            params.put("exceptPriceHigh", zfZfkEntity.maxPrice + "");//租金 高
            params.put("exceptPriceLow", zfZfkEntity.minPrice + "");//租金 低

            params.put("cityCode", zfZfkEntity.cityCode);//城市
            if (!TextUtils.isEmpty(zfZfkEntity.aroundCityCode)) {//周边城市Code
                params.put("aroundCityCode", zfZfkEntity.aroundCityCode);
            }
            if (!TextUtils.isEmpty(zfZfkEntity.areaCode)) {//商圈行政区
                params.put("areasCode", zfZfkEntity.areaCode);
            }
            if (!TextUtils.isEmpty(zfZfkEntity.placeCodes)) {//商圈与地段
                params.put("placeCode", zfZfkEntity.placeCodes);
            }
            if (!TextUtils.isEmpty(zfZfkEntity.subwayId)) {//地铁线路
                params.put("subwayLineId", zfZfkEntity.subwayId);
            }
            if (!TextUtils.isEmpty(zfZfkEntity.subStationIds)) {//地铁站点
                params.put("subwayStationIds", zfZfkEntity.subStationIds);
            }
            if (!TextUtils.isEmpty(zfZfkEntity.mianJiIds)) {//面积
                params.put("exceptAreaCode", zfZfkEntity.mianJiIds);
            }
            if (!TextUtils.isEmpty(zfZfkEntity.pianHaoIds)||!TextUtils.isEmpty(zfZfkEntity.demandIds)
                    ||!TextUtils.isEmpty(zfZfkEntity.juShiIds)) { // 居室、偏好、需求用@拼接为偏好参数
                // For example, juShiShowStr "A、B", pianHaoIds "p" and demandIds "d" give
                // "A@B@p@d". A part is joined with "@" only when the builder already holds text.
                StringBuilder prefence = new StringBuilder();
                // The room part comes from juShiShowStr, not juShiIds, and roomNum is only sent in
                // this branch. If juShiIds is set but juShiShowStr is empty and the other two are
                // empty, preference is sent as an empty string and roomNum is omitted.
                if (!TextUtils.isEmpty(zfZfkEntity.juShiShowStr)) {// 居室
                    prefence.append(zfZfkEntity.juShiShowStr.replaceAll("、","@"));
                    params.put("roomNum", zfZfkEntity.juShiIds);
                }
                if (!TextUtils.isEmpty(zfZfkEntity.pianHaoIds)) {// 偏好
                    if (!TextUtils.isEmpty(prefence)) {
                        prefence.append("@").append(zfZfkEntity.pianHaoIds);
                    } else {
                        prefence.append(zfZfkEntity.pianHaoIds);
                    }
                }
                if (!TextUtils.isEmpty(zfZfkEntity.demandIds)) {// 需求
                    if (!TextUtils.isEmpty(prefence)) {
                        prefence.append("@").append(zfZfkEntity.demandIds);
                    } else {
                        prefence.append(zfZfkEntity.demandIds);
                    }
                }
                // The preference key is only added when at least one of pianHaoIds, demandIds or
                // juShiIds is non-empty.
                params.put("preference", prefence.toString());
            }
        }
        return params;
    }
}
