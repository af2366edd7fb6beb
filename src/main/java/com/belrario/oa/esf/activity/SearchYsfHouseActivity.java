/*
 * Lets the user pick a first-hand housing community, either from nearby and recommended lists or
 * by keyword search, and hands the choice back to the calling screen. onCreate reads the intent
 * and sends the recommended request, the parent's location callback sends the nearby request, and
 * each keystroke sends a keyword request. All three go to the same endpoint through NetworkTask.
 * CommonHttpResponseHandler posts each outcome to the handler with a success or error code, and
 * that code decides which list and view are updated. Paging state (pageNo, isSearch, searchList)
 * is shared by the text watcher, the handler and onLoadMore, and a click on any list ends in
 * itemClick, which sets the result and finishes.
 */
package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.belrario.base.activity.BaseLocationFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.JJSOAAplication;
import com.belrario.oa.adapter.SeachCommunityAdapter;
import com.belrario.oa.client.activity.SendConnectActivity;
import com.belrario.oa.entity.SeachCommunity;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.LogUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.CustomListView;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一手房小区查询
 */

public class SearchYsfHouseActivity extends BaseLocationFragmentActivity implements
        CustomListView.OnLoadMoreListener {
    private EditText keywordView;// 搜索小区关键字
    /**
     * Last text seen by the watcher; while it is blank, seachCommunityList1 sends region filters
     * instead of a keyword search.
     */
    private String keyword = "";// 搜索关键字
    /**
     * Page number of the next keyword request; it is reset to 1 for a new keyword and advanced by
     * setCanLoadMore after each full page.
     */
    private int pageNo = 1;
    /**
     * Sent with keyword searches and also used as the size a page must reach before another page
     * may be loaded.
     */
    private int pageSize = 20;
    private List<SeachCommunity> nearList = new ArrayList<SeachCommunity>();// 附近小区列表
    private List<SeachCommunity> recommendList = new ArrayList<SeachCommunity>();// 推荐小区列表
    /**
     * Backing list of the keyword-search adapter; clicks on customListView index into it.
     */
    private List<SeachCommunity> searchList = new ArrayList<SeachCommunity>();
    private ScrollView layoutContainer;
    private CustomListView customListView;
    private ListView nearListView = null;// 附近小区
    private ListView recommendListView = null;// 推荐小区
    private SeachCommunityAdapter seachCommunityAdapter;// 推荐adapter
    private SeachCommunityAdapter nearCommunityAdapter;// 附近的adapter
    private SeachCommunityAdapter seachCommunityAdapter1;// 点击搜索adapter
    /**
     * True while the next keyword response belongs to a freshly typed keyword, so the handler
     * drops earlier results; false for load-more responses, which are appended.
     */
    private boolean isSearch = false;
    private TextView tvNearMsg;
    private TextView tvRecommedMsg;
    /**
     * 获取附近小区成功
     */
    public static final int SEARCH_NEAR_SUCCESS = 200;
    /**
     * 获取推荐小区成功
     */
    public static final int SEARCH_RECOMMEND_SUCCESS = 201;
    /**
     * 搜索小区成功
     */
    public static final int SEARCH_KEYWORDS_SUCCESS = 202;

    /**
     * 获取附近小区失败
     */
    public static final int SEARCH_NEAR_ERROR = 404;
    /**
     * 获取推荐小区失败
     */
    public static final int SEARCH_RECOMMEND_ERROR = 405;
    /**
     * 搜索小区失败
     */
    public static final int SEARCH_KEYWORDS_ERROR = 406;
    private String cityCode;// 城市code
    private String countyCode;// 区域code
    private String townCode;// 板块code
    /**
     * Is -1 when the caller passes no houseType; -1 and 1 select the closing animation, and -1, 1
     * and 4 decide what itemClick returns.
     */
    private int houseType;// 房源类型
    private int saleType;
    /**
     * Simple name of the calling class; when it is SendConnectActivity, itemClick returns the
     * whole community object.
     */
    String clz;
    /**
     * Ids the caller already holds; itemClick refuses a community whose id is in this list.
     */
    private ArrayList<String> arrayList;

    /**
     * Created with the activity, so it runs on that thread; every message carries the raw JSON
     * under the bundle key result, and msg.what is the success or error code the sender gave
     * CommonHttpResponseHandler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String jsonString = data.getString("result");
            switch (msg.what) {
                case SEARCH_NEAR_SUCCESS:
                    nearList = parseData(jsonString);
                    // Nearby results get a fresh adapter on each response, because nearListView
                    // has no adapter until the first one arrives.
                    nearCommunityAdapter = new SeachCommunityAdapter(
                            SearchYsfHouseActivity.this, nearList);
                    nearListView.setAdapter(nearCommunityAdapter);
                    nearCommunityAdapter.notifyDataSetChanged();
                    setNearMsg();
                    break;

                case SEARCH_RECOMMEND_SUCCESS:
                    recommendList = parseData(jsonString);
                    // The recommend adapter was created empty in initView and is filled here with
                    // the parsed list.
                    seachCommunityAdapter.addData(recommendList, true);
                    seachCommunityAdapter.notifyDataSetChanged();
                    setRecommedMsg();
                    break;

                case SEARCH_KEYWORDS_SUCCESS:
                    List<SeachCommunity> seachCommunityList = parseData(jsonString);
                    // A new-keyword response discards earlier results and restarts paging: if
                    // pageNo reached 3 under an old keyword, it drops to 1 here and then becomes 2
                    // if this page is full.
                    if (isSearch) {
                        searchList.clear();
                        pageNo = 1;
                    }
                    // The empty-result toast appears only for a new keyword, not when a load-more
                    // page comes back empty.
                    if (CommonUtil.isEmpty(seachCommunityList)) {
                        if (isSearch) {
                            ToastUtil.showSingletonToast("没有搜索到相关房源");
                        }
                    } else {
                        searchList.addAll(seachCommunityList);
                    }
                    seachCommunityAdapter1.addData(seachCommunityList, isSearch);
                    seachCommunityAdapter1.notifyDataSetChanged();
                    // Ends the loading footer and uses the page size to decide whether another
                    // page can be requested.
                    setCanLoadMore(seachCommunityList);
                    // isSearch stays set until a load-more request is sent, so every first-page
                    // response for a newly typed keyword replaces the list.
                    break;

                case SEARCH_NEAR_ERROR:
                    // On failure the list is left as it was, so the message reflects whatever was
                    // loaded before (nothing at first).
                    setNearMsg();
                    break;

                case SEARCH_RECOMMEND_ERROR:
                    setRecommedMsg();
                    break;

                case SEARCH_KEYWORDS_ERROR:
                    // A failed keyword request only stops the loading indicator; pageNo and the
                    // results stay unchanged, so the next load-more asks for the same page again.
                    customListView.onLoadMoreComplete();
                    break;
                default:
                    break;
            }
        }
    };

    // 数据解析
    private synchronized List<SeachCommunity> parseData(String data) {
        // This local list shadows the searchList field, so parsing never touches the displayed
        // data; it stays empty and is returned as is when success is false or anything throws.
        List<SeachCommunity> searchList = new ArrayList<SeachCommunity>();

        try {
            JSONObject object = JSON.parseObject(data);
            // A missing success flag or unparseable input throws and lands in the catch, which
            // shows the generic network-error string instead of the server's errorMsg.
            if (object.getBoolean("success")) {
                String datas = object.getString("datas");
                searchList = JSON.parseArray(datas, SeachCommunity.class);
            } else {
                ToastUtil.showSingletonToast(SearchYsfHouseActivity.this,
                        object.getString("errorMsg"));
            }
        } catch (Exception e) {
            ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
        }
        return searchList;
    }

    /**
     * Runs after every nearby response and whenever the keyword is cleared; an empty list replaces
     * the list view with a message text.
     */
    private void setNearMsg() {
        if (CommonUtil.isEmpty(nearList)) {
            tvNearMsg.setVisibility(View.VISIBLE);
            tvNearMsg.setText("没有在附近找到小区");
            nearListView.setVisibility(View.GONE);
        } else {
            tvNearMsg.setVisibility(View.GONE);
            nearListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does the same swap as setNearMsg, for the recommended section.
     */
    private void setRecommedMsg() {
        if (CommonUtil.isEmpty(recommendList)) {
            tvRecommedMsg.setVisibility(View.VISIBLE);
            tvRecommedMsg.setText("本区域内没有推荐的小区");
            recommendListView.setVisibility(View.GONE);
        } else {
            tvRecommedMsg.setVisibility(View.GONE);
            recommendListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        getIntentData();
        initView();
        // keyword is still empty at this point, so this sends the region-filtered recommend
        // request rather than a search.
        seachCommunityList1(SEARCH_RECOMMEND_SUCCESS, SEARCH_RECOMMEND_ERROR);
    }

    /**
     * 定位成功后的回调，在父类
     */
    @Override
    public void onReceiveSuccess(BDLocation location) {
        // The nearby request waits for a location fix from the parent class and is skipped while
        // the stored coordinates are still zero.
        seachNearCommunityList1();
    }

    @Override
    public void onReceiveFailure() {
        ToastUtil.showSingletonToast(this, "定位失败");
    }

    private void getIntentData() {
        Intent intent = getIntent();
        clz = intent.getStringExtra("whichClass");
        try {
            cityCode = intent.getStringExtra("cityCode");
            if (TextUtils.isEmpty(cityCode)) {
                // The city falls back from the intent extra to the stored user preference and then
                // to a fixed code, so the recommend request always has a city.
                cityCode = UserPreferenceUtils.getInstance(this).getCityCode();
                if (TextUtils.isEmpty(cityCode))
                    cityCode = "000002";
            }
            countyCode = intent.getStringExtra("countyCode");
            townCode = intent.getStringExtra("townCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        houseType = intent.getIntExtra("houseType", -1);
        arrayList = intent.getStringArrayListExtra("arrayList");
        LogUtil.i("cityCode = " + cityCode + "; countyCode = " + countyCode + "; townCode = " + townCode + "; houseType = " + houseType);
    }

    @Override
    public void finish() {
        super.finish();
        // Only callers with no houseType or type 1 get the custom finish animation; all others use
        // the default transition.
        if (houseType == -1 || houseType == 1) {
            overridePendingTransition(R.anim.activity_finish_enter,
                    R.anim.activity_finish_exit);
        }
    }

    private void initView() {
        keywordView = (EditText) findViewById(R.id.keywordView);
        keywordView.setHint("请输入小区关键字进行搜索");
        keywordView.addTextChangedListener(new KeyWordListener());
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        nearListView = (ListView) findViewById(R.id.nearListView);
        nearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                DSAgent.onAdapterClickView(arg0, arg1, arg2);
                itemClick(arg2, nearList.get(arg2));
            }
        });

        recommendListView = (ListView) findViewById(R.id.listView);
        // Created with no data; the recommend response fills it later.
        seachCommunityAdapter = new SeachCommunityAdapter(this, null);
        recommendListView.setAdapter(seachCommunityAdapter);
        recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                DSAgent.onAdapterClickView(arg0, arg1, arg2);
                itemClick(arg2, recommendList.get(arg2));
            }
        });

        tvNearMsg = (TextView) findViewById(R.id.tvNearMsg);
        tvRecommedMsg = (TextView) findViewById(R.id.tvRecommedMsg);

        layoutContainer = (ScrollView) findViewById(R.id.layoutContainer);
        customListView = (CustomListView) findViewById(R.id.customListView);
        seachCommunityAdapter1 = new SeachCommunityAdapter(this, searchList);
        customListView.setAdapter(seachCommunityAdapter1);
        // Pull-to-refresh is off, and load-more stays off until setCanLoadMore sees a full first
        // page.
        customListView.setCanRefresh(false);
        customListView.setOnLoadListener(SearchYsfHouseActivity.this);
        customListView.setCanLoadMore(false);
        customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // The empty check covers a click when no results are loaded; otherwise the clicked
                // position is one higher than the matching index in searchList, hence the minus
                // one.
                if (searchList == null || searchList.size() == 0) {
                    return;
                } else {
                    itemClick(position, searchList.get(position - 1));
                }
            }
        });
    }

    private void getHouseType() {
        switch (houseType) {
            case 2:
                saleType = 2;
                break;
            case 3:
                saleType = 1;
                break;
        }
    }

    private void seachCommunityList1(final int onsuccess, final int onerror) {
        Map<String, String> param = new HashMap<String, String>();

        // A blank keyword means the recommend request: only the non-blank codes among city, county
        // and town are sent, with no paging; otherwise the keyword goes out with the current page.
        if (StringUtil.nullOrBlank(keyword)) { // 推荐小区
            if (!StringUtil.nullOrBlank(cityCode)) {
                param.put("city", cityCode); /* 城市编码 */
            }
            if (!StringUtil.nullOrBlank(countyCode)) {
                param.put("cityArea", countyCode); /* 区域 */
            }
            if (!StringUtil.nullOrBlank(townCode)) {
                param.put("snCode", townCode); /* 商圈 */
            }
        } else { // 搜索小区
            param.put("context", keyword);
            param.put("pageNo", pageNo + "");
            param.put("pageSize", pageSize + "");
        }
        // Recommended, keyword and nearby requests all use this endpoint, and only their
        // parameters differ.
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/queryYslByContext";
        NetworkTask.getInstance().OkHttpNoteApi(url, param,
                new CommonHttpResponseHandler(handler, onsuccess, onerror, this,
                        url, param));
    }

    public void itemClick(int position, SeachCommunity seachCommunity) {
        SystemUtils.hideInput(SearchYsfHouseActivity.this);
        Intent intent = new Intent();
        // A caller that passed no houseType, or SendConnectActivity, gets the whole community
        // object back; types 1 and 4 get its name, id, area and city as separate extras.
        if (houseType == -1 || SendConnectActivity.class.getSimpleName().equals(clz)) {
            intent.putExtra("seachCommunity", seachCommunity);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            switch (houseType) {
                case 1:
                case 4:
                    // Rejects a community whose id the caller already holds and keeps the screen
                    // open, so the user can pick another one.
                    if (arrayList != null && arrayList.contains(seachCommunity.getId())) {
                        ToastUtil.showSingletonToast("亲，你已经选择该房源，请选择其他房源！");
                        return;
                    }
                    intent.putExtra("name", seachCommunity.getCom_name());
                    intent.putExtra("fhId", seachCommunity.getId());
                    // Appending an empty string turns the area value into a String extra.
                    intent.putExtra("areaCode", seachCommunity.getCom_area() + "");
                    intent.putExtra("cityCode", seachCommunity.getCom_city());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * 获取附近小区
     */
    private void seachNearCommunityList1() {
        // Zero in either coordinate is treated as no fix yet, and then no request is sent.
        if (JJSOAAplication.lat == 0 || JJSOAAplication.lng == 0) {
            return;
        }

        Map<String, String> param = new HashMap<String, String>();
        param.put("lng", JJSOAAplication.lng + "");
        param.put("lat", JJSOAAplication.lat + "");
        // Only three nearby communities are requested, with no page number.
        param.put("pageSize", "3");

        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/queryYslByContext";
        NetworkTask.getInstance().OkHttpNoteApi(url, param,
                new CommonHttpResponseHandler(handler, SEARCH_NEAR_SUCCESS,
                        SEARCH_NEAR_ERROR, SearchYsfHouseActivity.this, url, param));
    }

    private void setCanLoadMore(List<SeachCommunity> list) {
        // The loading footer is ended first, whatever the result.
        customListView.onLoadMoreComplete();
        // A page counts as full when it has at least pageSize items: with pageSize 20, 20 results
        // enable load-more and move pageNo from 1 to 2, while 7 or 0 results disable it and leave
        // pageNo as it is.
        if (!CommonUtil.isEmpty(list) && (list == null || list.size() >= pageSize)) {
            customListView.setCanLoadMore(true);
            pageNo++;
        } else {
            customListView.setCanLoadMore(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more is ignored while the nearby and recommended container is showing.
        if (customListView.getVisibility() == View.VISIBLE) {
            // Clearing isSearch makes the handler append this page instead of replacing the list;
            // pageNo already points at the next page.
            isSearch = false;
            seachCommunityList1(SEARCH_KEYWORDS_SUCCESS, SEARCH_KEYWORDS_ERROR);
        }
    }

    class KeyWordListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Skipping unchanged text avoids sending a duplicate request when the watcher fires
            // without a real edit.
            if (keyword.equals(s.toString())) {
                return;
            }
            keyword = s.toString();
            // Clearing the field returns to the nearby and recommended lists and refreshes their
            // empty-state messages from the lists already loaded.
            if (StringUtil.nullOrBlank(keyword)) { // 显示附近小区和推荐小区
                setNearMsg();
                setRecommedMsg();
                layoutContainer.setVisibility(View.VISIBLE);
                customListView.setVisibility(View.GONE);
            } else {
                layoutContainer.setVisibility(View.GONE);
                customListView.setVisibility(View.VISIBLE);
                // Each non-blank change starts a new search from page 1, so typing sends one
                // request per change.
                pageNo = 1;
                isSearch = true;
                seachCommunityList1(SEARCH_KEYWORDS_SUCCESS, SEARCH_KEYWORDS_ERROR);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }
}
