/*
 * Shop search screen. Each edit of the search box posts the keyword, the caller's coordinates and
 * fixed filters to the shop query service, first cancelling any request still pending on that URL,
 * and lists the results. With fromType 2 it also runs a Baidu POI city search for the same
 * keyword. The places are appended as ShopEntity rows with dataType -2 and a distance, and the
 * tapped row is returned to the caller. POI searches run one at a time: mPoiKeyWord marks the
 * running one, and mNextPoiKeyWord keeps only the latest keyword asked for meanwhile. A row's
 * see-work action loads that shop's members into a bottom sheet.
 */
package com.belrario.oa.searchUserOrShop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.common.ui.library.widget.BoldTextView;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.oa.R;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity;
import com.belrario.oa.searchUserOrShop.adapter.SearchShopListAdapter;
import com.belrario.oa.searchUserOrShop.adapter.SearchUserListAdapter;
import com.belrario.oa.searchUserOrShop.bean.ShopEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Description：搜索门店
 */
public class SearchShopActivity extends BaseActivity implements OnGetPoiSearchResultListener {

    private ConstraintLayout titleLayout;
    private EditTextWithDelete searchEdit;
    private TextView cancel;
    private RecyclerView recyclerView;
    private TextView noSearchData;
    private SearchShopListAdapter adapter;
    /**
     * Caller's position from the extras, 0 when absent. It is sent with every shop query and is
     * the origin for POI distances.
     */
    private double mLat, mLon;
    private City city;
    /**
     * Shop rows from the latest accepted query. In fromType 2 the POI rows are appended to this
     * same list before it is shown.
     */
    List<ShopEntity> mDates;
    private int fromType;//为 2 时同时搜索百度地图地点，并返回选中结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shop);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        initView();
        mLat = getIntent().getDoubleExtra("mLat", 0d);
        mLon = getIntent().getDoubleExtra("mLon", 0d);
        fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == 2) {
            // Read only for fromType 2. When absent, the POI search uses a fixed default city
            // name.
            city = (City) getIntent().getSerializableExtra("city");
        }
        // Results come back to onGetPoiResult on this activity; the search object is released in
        // onDestroy.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    private PoiSearch mPoiSearch;//百度搜索
    // Keyword of the POI search still running, null when none is running.
    private String mPoiKeyWord;
    // Keyword asked for while a POI search was running; it is searched when that one returns.
    private String mNextPoiKeyWord;

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so no POI result is delivered to a destroyed activity.
        mPoiSearch.destroy();
        super.onDestroy();
    }

    private void initView() {
        titleLayout = (ConstraintLayout) findViewById(R.id.title_layout);
        searchEdit = (EditTextWithDelete) findViewById(R.id.search_edit);
        cancel = (TextView) findViewById(R.id.cancel);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noSearchData = (TextView) findViewById(R.id.no_search_data);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new SearchShopListAdapter(this, new ArrayList<>(), 1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClick(new SearchShopListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Only fromType 2 answers row taps. It returns the typed keyword and the tapped
                // ShopEntity, which may be a shop row or a POI row, then closes.
                if (fromType == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("keyWord", searchEdit.getText().toString());
                    intent.putExtra("bean", (Serializable) adapter.getList().get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onSeeWork(int position) {
                // Loads that shop's members and shows them in a bottom sheet.
                loadWork(adapter.getList().get(position));
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text shows the no-data hint and hides the list without any request. Any
                // other text, on every keystroke, starts a new query.
                if (TextUtils.isEmpty(s.toString())) {
                    noSearchData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    queryShop(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
    }


    /**
     * Runs at most one POI search at a time. While one runs, a new keyword only overwrites
     * mNextPoiKeyWord, so only the last of several is searched next. For example, typing a, ab and
     * abc during one search leaves abc queued and drops ab.
     */
    private void pioSearch(String keyWork) {
        if (mPoiKeyWord != null) {
            mNextPoiKeyWord = keyWork;
            return;
        }
        mPoiKeyWord = keyWork;
        // A search that does not start never answers, so the next one must not wait for it.
        if (!mPoiSearch.searchInCity((new PoiCitySearchOption())
                .city(city == null ? "深圳" : city.getName())
                .keyword(keyWork)
                .cityLimit(false)
                .pageNum(0))) {
            mPoiKeyWord = null;
        }
    }

    /**
     * The network type and status filters are fixed lists. The coordinates are sent as decimal
     * text, "0.0" when none were passed.
     */
    private void queryShop(final String keyWord) {
        Map<String, String> params = new HashMap<>();
        params.put("keyWord", keyWord);
        params.put("netTypeList", "1,2");
        params.put("netStatusStr", "2,4,5,7,8");
        params.put("lat", "" + mLat);
        params.put("lng", "" + mLon);

        // The URL also serves as the request tag, so cancelling by it drops any earlier query
        // still pending.
        final String url = HostManage.getOABaseUrl(this) + "/kp-api/devshop/queryShop";
        //取消上次未完成的网络请求
        NetworkTask.getInstance().cancelTag(url);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                // A response for a keyword the box no longer holds is dropped, because a newer
                // query or the empty state now owns the screen.
                if (!keyWord.equals(searchEdit.getText().toString())) {
                    return;
                }
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSONObject.parseObject(response.getData());
                    // A null data object leaves the screen unchanged.
                    if (jsonObject != null) {
                        // mDates is replaced here. In fromType 2 it is shown only once the POI
                        // search answers and has appended its rows.
                        mDates = JSON.parseArray(jsonObject.getString("dataList"), ShopEntity.class);
                        if (fromType == 2) {
                            // For fromType 2 the POI callback, not this one, updates the list.
                            pioSearch(keyWord);
                        } else {
                            if (mDates != null && mDates.size() > 0) {
                                noSearchData.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                adapter.setKeyWork(keyWord);
                                adapter.addItems(mDates, true);
                            } else {
                                adapter.addItems(new ArrayList<>(), true);
                                noSearchData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // A failed response shows the server's message and the empty state.
                    ToastUtil.showSingletonToasts(response.getErrorInfo());
                    noSearchData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void _onError(String errorMessage) {
                // Transport errors only show a toast; the list stays as it was.
                ToastUtil.showSingletonToasts(errorMessage);
            }
        });

    }


    /**
     * 查看门店成员
     */
    private void loadWork(final ShopEntity shopEntity) {
        // The loading dialog is closed on both the error path and the response path.
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("branchId", shopEntity.getDeptNumber());
        params.put("searchType", "6");
        String url = HostManage.getBaseUrl(this) + "/kyapi/cooperate/queryCooperateQueryVo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMessage) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMessage);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    // A non-empty member list opens the sheet; an empty or unparsed one shows a
                    // toast instead.
                    List<SearchResultEntity> list = RequestUtil.dateArrayJson(httpRes.getData(), SearchResultEntity.class);
                    if (list != null && list.size() > 0) {
                        showWorker(list, shopEntity);//展示查询结果
                    } else {
                        ToastUtil.showSingletonToasts("没有查询到相关信息");
                    }
                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            }
        });
    }

    BottomSheetBaseFragment mBaseDialogFragment;

    /**
     * Builds a bottom sheet titled with the shop name and member count. For example, a shop with 3
     * members shows its name followed by （3人）.
     */
    private void showWorker(final List<SearchResultEntity> list, final ShopEntity shopEntity) {
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.search_shop_worker_fragment_bottom_sheet_list, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment fragment) {
                        LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
                        ImageView cancelBtn = (ImageView) view.findViewById(R.id.cancel_btn);
                        BoldTextView titleText = (BoldTextView) view.findViewById(R.id.tv_title);
                        RecyclerView listView = (RecyclerView) view.findViewById(R.id.recyclerView);
                        titleText.setText(shopEntity.getDeptName() + "（" + list.size() + "人）");
                        listView.setLayoutManager(new LinearLayoutManager(SearchShopActivity.this));
                        listView.setHasFixedSize(true);
                        listView.setItemAnimator(new DefaultItemAnimator());
                        final SearchUserListAdapter mSearchUserListAdapter = new SearchUserListAdapter(SearchShopActivity.this, list);
                        mSearchUserListAdapter.setOnItemClick(new SearchUserListAdapter.OnItemClick() {
                            @Override
                            public void onItemClick(int position) {
                                // dutyType 2 opens the contact detail by worker number; any other
                                // value opens the cooperation detail with the whole entity.
                                if (mSearchUserListAdapter.getList().get(position).getDutyType() == 2) {
                                    //内网
                                    Intent intent = new Intent(SearchShopActivity.this, ContactsInfoActivity.class);
                                    intent.putExtra("workerNo", mSearchUserListAdapter.getList().get(position).getWorkerNo());
                                    startActivity(intent);
                                } else {
                                    //外联
                                    Intent intent = new Intent(SearchShopActivity.this, NewCooperationPeopleDetailActivity.class);
                                    intent.putExtra("resultCall", (Serializable) mSearchUserListAdapter.getList().get(position));
                                    startActivity(intent);
                                }
                            }

                        });
                        listView.setAdapter(mSearchUserListAdapter);
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });
                    }
                }).create();
        // Shown under the simple name of BottomSheetFragment as its fragment tag.
        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        String keyWord = mPoiKeyWord;
        mPoiKeyWord = null;
        if (mNextPoiKeyWord != null) {
            String next = mNextPoiKeyWord;
            mNextPoiKeyWord = null;
            pioSearch(next);
            return;
        }
        if (!searchEdit.getText().toString().equals(keyWord)) {
            return;
        }
        // On a failed POI search mMapData keeps its old value and nothing is appended, so only the
        // shop rows in mDates are shown.
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            mMapData = poiResult.getAllPoi();
            changeData();
        }
        // Shows the shop rows followed by any POI rows, or the empty state when both are empty.
        if (mDates != null && mDates.size() > 0) {
            noSearchData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setKeyWork(searchEdit.getText().toString());
            adapter.addItems(mDates, true);
        } else {
            adapter.addItems(new ArrayList<>(), true);
            noSearchData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Turns POI hits that have a location into ShopEntity rows marked dataType -2 and appends them
     * after the shop rows. Hits without a location are skipped, and a null mDates becomes a new
     * list so POI rows still show when the shop query returned none.
     */
    private void changeData() {
        if (mMapData == null || mMapData.size() <= 0) {
            return;
        }
        List<ShopEntity> list = new ArrayList<>();
        for (PoiInfo poiInfo : mMapData) {
            if (poiInfo.location != null) {
                ShopEntity mShopEntity = new ShopEntity();
                mShopEntity.setDeptName(poiInfo.name);
                mShopEntity.setAddress(poiInfo.address);
                mShopEntity.setLat(poiInfo.location.latitude);
                mShopEntity.setLng(poiInfo.location.longitude);
                mShopEntity.setId(poiInfo.uid);
                mShopEntity.setDataType(-2);
                // Measured from mLat/mLon, which are 0 when the caller passed no position.
                mShopEntity.setDistance(getDistance(new LatLng(mLat, mLon), poiInfo.location));
                list.add(mShopEntity);
            }
        }
        if (mDates == null) {
            mDates = new ArrayList<>();
        }
        mDates.addAll(list);
    }

    /**
     * Below 1000 the metres are truncated, so 999.7 gives 999m. Otherwise kilometres are rounded
     * to two decimals and parsed back to a double, which drops trailing zeros: 1500 gives 1.5km,
     * 2000 gives 2.0km and 2345.6 gives 2.35km.
     */
    public String getDistance(LatLng mLatLng1, LatLng mLatLng2) {
        double distance = DistanceUtil.getDistance(mLatLng1, mLatLng2);
        if (distance < 1000) {
            return ((int) distance) + "m";
        } else {
            return Double.valueOf(String.format(Locale.US, "%.2f", distance / 1000)) + "km";
        }
    }

    /**
     * Latest POI hits; replaced only by a POI result without error.
     */
    private List<PoiInfo> mMapData = new ArrayList<>();

    /**
     * Required by the listener interface. This activity only starts city searches, and this
     * callback is left empty.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    /**
     * Left empty like the other detail callback; city search results arrive in onGetPoiResult.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    /**
     * Indoor results are not used by this screen, so this callback is empty.
     */
    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
}
