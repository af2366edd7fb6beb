/*
 * Lets the user pick a residential community from three lists: up to three nearby ones, a
 * recommended list for the area given by the launching intent, and keyword search results. The
 * keyword results take the place of the other two sections while the search box holds text.
 * onCreate reads the extras, builds the views and requests the recommended list; a location fix
 * requests the nearby list, and each typed change requests a keyword search. Every request goes to
 * the same endpoint and returns through one Handler, which picks the section by message code and
 * parses the body with parseData. The chosen community is then handed to BuildingListActivity,
 * returned as the activity result, or posted on EventBus, depending on whichClass and houseTab.
 */
package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.belrario.entity.SeachCommunity;
import com.belrario.esf.entity.LpShaiXuan;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.JJSOAAplication;
import com.belrario.oa.assignment.LookHouseTravelActivity;
import com.belrario.oa.dial_400.activity.ArrangeLookHouseAcitvity;
import com.belrario.oa.esf.adapter.SeachCommunityAdapter;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.CustomListView;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索小区
 */
public class SearchBuildingActivity extends BaseLocationFragmentActivity implements CustomListView.OnLoadMoreListener {

    /**
     * Message codes for the shared handler, passed in success/error pairs to
     * CommonHttpResponseHandler: 200/404 for nearby, 201/405 for recommended, 202/406 for keyword
     * search.
     */
    public static final int SEARCH_NEAR_SUCCESS = 200;
    public static final int SEARCH_KEYWORDS_SUCCESS = 202;
    /**
     * Not a message code: it is the request code for BuildingListActivity, and that activity's
     * return in onActivityResult closes this screen.
     */
    public static final int SEARCH_FINISH_CODE = 205;
    public static final int SEARCH_RECOMMEND_SUCCESS = 201;
    public static final int SEARCH_NEAR_ERROR = 404;
    public static final int SEARCH_RECOMMEND_ERROR = 405;
    public static final int SEARCH_KEYWORDS_ERROR = 406;

    /**
     * Area filters from the intent. Non-blank ones are sent as cityCode, areaCode (county) and
     * placeCode (town) with the recommended and keyword requests, but not with the nearby one.
     */
    private String cityCode;
    private String townCode;
    private String countyCode;

    /**
     * seachCommunityAdapter feeds the recommended list, seachCommunityAdapter1 shows the keyword
     * results over searchList, and nearCommunityAdapter is rebuilt on every nearby response.
     */
    private SeachCommunityAdapter seachCommunityAdapter;
    private SeachCommunityAdapter seachCommunityAdapter1;
    private SeachCommunityAdapter nearCommunityAdapter;
    /**
     * Last text seen in the search box. Because it starts as "", the first request carries no
     * context parameter; onTextChanged compares against it to skip unchanged text.
     */
    private String keyword = "";
    /**
     * nearList keeps every parsed nearby result, while only its first three go to nearList_3 for
     * display. Clicks index nearList directly, which lines up because the shown rows are its
     * leading items.
     */
    private List<SeachCommunity> nearList = new ArrayList<>();
    private List<SeachCommunity> recommendList = new ArrayList<>();
    private List<SeachCommunity> searchList = new ArrayList<>();
    private ListView nearListView = null;
    private ListView recommendListView = null;

    private EditText keywordView;
    private CustomListView customListView;

    private ScrollView layoutContainer;

    /**
     * True while a search started by typing awaits its response, so that response clears
     * searchList first and may show the no-results toast. pendingSearchCount counts the typed
     * searches still in flight.
     */
    private boolean isSearch = false;
    private int pendingSearchCount = 0;
    private TextView tvNearMsg;
    private TextView tvRecommedMsg;
    private List<SeachCommunity> nearList_3;
    /**
     * A value of 0 returns the chosen community as the activity result; any other value posts it
     * on EventBus with this tab. It defaults to 0 when the extra is absent.
     */
    private int houseTab;
    /**
     * Simple class name of the caller; two specific names route clicks to BuildingListActivity.
     */
    private String clz;

    /**
     * Passed through unchanged to BuildingListActivity.
     */
    private ArrayList<String> arrayList;
    private int houseType;

    /**
     * Always returns a fresh list. A response with success=false shows its errorMsg; malformed
     * JSON or an error while reading the fields shows the network-error toast.
     */
    private synchronized List<SeachCommunity> parseData(String result) {

        List<SeachCommunity> list = new ArrayList<>();
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            // getBoolean returns a boxed value, so a body without a success key fails on unboxing
            // and ends in the catch below with the network-error toast.
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                list = JSON.parseArray(jsonObject.getString("data"), SeachCommunity.class);
            } else {
                ToastUtil.showSingletonToast(SearchBuildingActivity.this, jsonObject.getString("errorMsg"));
            }
        } catch (Exception e) {
            ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
        }
        return list;
    }

    /**
     * Built on the main thread together with the activity, so every response is handled there; the
     * raw body arrives under the key "result" in the message bundle.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String result = data.getString("result");
            try {
                int i;
                switch (msg.what) {
                    case SEARCH_NEAR_SUCCESS: {
                        nearList = parseData(result);

                        // Caps the displayed nearby rows at three: 5 results show indices 0 to 2,
                        // 1 result shows just that one, and none shows an empty list.
                        nearList_3 = new ArrayList<SeachCommunity>();
                        // 附近小区最多显示3条
                        for (i = 0; i < 3 && i < nearList.size(); i++) {
                            nearList_3.add(nearList.get(i));
                        }

                        nearCommunityAdapter = new SeachCommunityAdapter(SearchBuildingActivity.this, nearList_3);
                        nearListView.setAdapter(nearCommunityAdapter);
                        nearCommunityAdapter.notifyDataSetChanged();

                        // Checks the full nearList, which is empty exactly when nearList_3 is.
                        setNearMsg();
                    }
                    break;
                    case SEARCH_NEAR_ERROR:
                        setNearMsg();
                        break;
                    case SEARCH_RECOMMEND_SUCCESS: {
                        recommendList = parseData(result);
                        // A failed parse yields an empty list here, so setRecommedMsg then
                        // switches the section to its empty message.
                        seachCommunityAdapter.addData(recommendList, true);
                        seachCommunityAdapter.notifyDataSetChanged();

                        setRecommedMsg();
                    }
                    break;
                    case SEARCH_RECOMMEND_ERROR:
                        setRecommedMsg();
                        break;
                    // Typing "a" then "ab" makes pendingSearchCount 2. The first response clears
                    // searchList and fills it, leaving the count at 1 and isSearch true. The
                    // second clears and refills it again, drops the count to 0 and sets isSearch
                    // false, so later load-more responses skip the clear.
                    case SEARCH_KEYWORDS_SUCCESS: {
                        List<SeachCommunity> data1 = parseData(result);
                        if (isSearch) {
                            searchList.clear();
                        }
                        // The no-results toast is only for a fresh search; an empty load-more page
                        // passes silently.
                        if(CommonUtil.isEmpty(data1)){
                            if(isSearch){
                                ToastUtil.showSingletonToast("没有搜索到相关房源");
                            }
                        }else {
                            searchList.addAll(data1);
                        }
                        seachCommunityAdapter1.addData(data1, isSearch);
                        seachCommunityAdapter1.notifyDataSetChanged();
                        // Stays set while other keyword searches are still in flight; otherwise
                        // reset so that later onLoadMore responses for the same keyword append
                        // rather than replace.
                        if (pendingSearchCount > 0) pendingSearchCount--;
                        isSearch = pendingSearchCount > 0;
                    }
                    break;
                    case SEARCH_KEYWORDS_ERROR:
                        // Ends the list's load-more state after a failed keyword request.
                        customListView.onLoadMoreComplete();
                        // The guard keeps the count at zero when the failed request came from
                        // onLoadMore, which never increments it.
                        if (pendingSearchCount > 0) pendingSearchCount--;
                        isSearch = pendingSearchCount > 0;
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Any failure while handling a response falls back to refreshing the
                // nearby-section message.
                setNearMsg();
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows the nearby empty message instead of the list when nearList is empty. Since nearList
     * starts empty, clearing the search box before any location fix shows that message.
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
     * Same toggle for the recommended section, driven by recommendList.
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

    /**
     * getIntentData must run before the first request, which reads the area codes. initView must
     * also run first, since the response handler writes to the views. keyword is still "" here, so
     * this request yields the recommended list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        ActivityUtils.getInstance(this).addActivity1(SearchBuildingActivity.this);

        getIntentData();
        initView();
        SystemUtils.hideInput(this);
        seachCommunityList(SEARCH_RECOMMEND_SUCCESS, SEARCH_RECOMMEND_ERROR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            ActivityUtils.getInstance(this).removeActivity1(SearchBuildingActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A location fix is the only trigger for the nearby query; onReceiveFailure does nothing,
     * which leaves that section empty.
     */
    @Override
    public void onReceiveSuccess(BDLocation bdLocation) {
        seachNearCommunityList();
    }

    @Override
    public void onReceiveFailure() {

    }

    /**
     * Only the city code has a fallback, from NewCityUtils. If that lookup throws, cityCode stays
     * null and is simply left out of requests.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        houseTab = intent.getIntExtra("houseTab", houseTab);
        clz = intent.getStringExtra("whichClass");
        try {
            cityCode = intent.getStringExtra("cityCode");
            if (TextUtils.isEmpty(cityCode)) {
                try {
                    cityCode = NewCityUtils.getInstance().cityCode(SearchBuildingActivity.this);
                } catch (Exception e) {
                }
            }
            countyCode = intent.getStringExtra("countyCode");
            townCode = intent.getStringExtra("townCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        houseType = getIntent().getIntExtra("houseType", -1);
        arrayList = intent.getStringArrayListExtra("arrayList");
    }

    /**
     * Applies the exit animation on every way out: cancel, selection, and return from
     * BuildingListActivity.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    private void initView() {
        keywordView = (EditText) findViewById(R.id.keywordView);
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);//插桩
                itemClick(position, nearList.get(position));
            }
        });

        // Starts with no data; the recommended response fills it through addData.
        recommendListView = (ListView) findViewById(R.id.listView);
        seachCommunityAdapter = new SeachCommunityAdapter(this, null);
        recommendListView.setAdapter(seachCommunityAdapter);
        recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);//插桩
                itemClick(position, recommendList.get(position));
            }
        });
        tvNearMsg = (TextView) findViewById(R.id.tvNearMsg);

        tvRecommedMsg = (TextView) findViewById(R.id.tvRecommedMsg);
        layoutContainer = (ScrollView) findViewById(R.id.layoutContainer);
        customListView = (CustomListView) findViewById(R.id.customListView);

        seachCommunityAdapter1 = new SeachCommunityAdapter(this, searchList);
        customListView.setAdapter(seachCommunityAdapter1);
        // Pull-to-refresh and load-more are both switched off at setup; onLoadMore also checks
        // that the list is visible.
        customListView.setCanRefresh(false);
        customListView.setOnLoadListener(this);
        customListView.setCanLoadMore(false);
        customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);//插桩
                int p = position - 1;//首项为列表头部
                // Position 1 maps to searchList item 0. The header at position 0 and any position
                // past the list are ignored. itemClick receives the raw position but does not use
                // it.
                if (searchList != null && p >= 0 && searchList.size() > p) {
                    itemClick(position, searchList.get(p));
                }
            }
        });
    }

    /**
     * 搜索列表
     */
    private void seachCommunityList(int SUCCSS_WHAT, int ERROR_WHAT) {
        // Builds the query from non-blank fields only; with keyword "ab" and just a city code, it
        // sends cityCode and context=ab. The success and error codes decide which handler branch
        // renders the response.
        Map<String, String> as = new HashMap<>();
        if (!StringUtil.nullOrBlank(cityCode)) as.put("cityCode", cityCode);
        if (!StringUtil.nullOrBlank(countyCode)) as.put("areaCode", countyCode);
        if (!StringUtil.nullOrBlank(townCode)) as.put("placeCode", townCode);
        if (!StringUtil.nullOrBlank(keyword)) as.put("context", keyword);

        String url = HostManage.getBaseUrl(this) + "/jjrplus/community/queryDicInfoByContext";
        NetworkTask.getInstance().OkHttpNoteApi( url, as, new CommonHttpResponseHandler(handler, SUCCSS_WHAT, ERROR_WHAT, this, url, as));
    }

    /**
     * Three routes for a chosen community. A whichClass naming LookHouseTravelActivity or
     * ArrangeLookHouseAcitvity opens BuildingListActivity, with from_400 true only for the latter.
     * Otherwise houseTab 0 returns the community as the result, and any other tab posts an
     * LpShaiXuan on EventBus; both close this screen. A null whichClass falls through to the
     * houseTab routes.
     */
    public void itemClick(int position, SeachCommunity data) {
        SystemUtils.hideInput(this);
        if (clz != null && (clz.equals(LookHouseTravelActivity.class.getSimpleName()) || clz.equals(ArrangeLookHouseAcitvity.class.getSimpleName()))) {
            Intent intent = new Intent(SearchBuildingActivity.this, BuildingListActivity.class);
            if (clz.equals(LookHouseTravelActivity.class.getSimpleName())) {
                intent.putExtra("from_400", false);
            } else {
                intent.putExtra("from_400", true);
            }
            intent.putExtra("seachCommunity", data);
            intent.putStringArrayListExtra("arrayList", arrayList);
            startActivityForResult(intent, SEARCH_FINISH_CODE);
        } else {
            if (houseTab == 0)  {
                Intent intent1 = new Intent();
                intent1.putExtra("seachCommunity", data);
                setResult(RESULT_OK, intent1);
                finish();
            } else {
                LpShaiXuan entity = new LpShaiXuan();
                entity.setLpId(data.getId());
                entity.setLpName(data.getName());
                entity.setHouseTab(houseTab);
                EventBus.getDefault().post(entity);

                finish();

            }
        }
    }

    /**
     * Reads the app-wide coordinates; a zero in either counts as no fix and skips the request.
     * pageSize 3 matches the three rows the nearby section shows, and no area codes are sent.
     */
    private void seachNearCommunityList() {
        if (JJSOAAplication.lat == 0 || JJSOAAplication.lng == 0) {
            Log.i(JJSOAAplication.TAG, "位置信息失败");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("lng", "" + JJSOAAplication.lng);
        params.put("lat", "" + JJSOAAplication.lat);
        params.put("pageSize", "3");//附近
        String url = HostManage.getBaseUrl(this) + "/jjrplus/community/queryDicInfoByContext";
        NetworkTask.getInstance().OkHttpNoteApi( url, params, new CommonHttpResponseHandler(handler, SEARCH_NEAR_SUCCESS, SEARCH_NEAR_ERROR, this, url, params));
    }

    /**
     * 分页加载
     */
    @Override
    public void onLoadMore() {

        // Runs only while keyword results are showing and repeats the current keyword query with
        // the same parameters. It leaves pendingSearchCount alone, so its response does not clear
        // searchList unless a typed search is still pending.
        if (customListView.getVisibility() == View.VISIBLE)
            seachCommunityList(SEARCH_KEYWORDS_SUCCESS, SEARCH_KEYWORDS_ERROR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen whatever resultCode BuildingListActivity returned.
        if (requestCode == SEARCH_FINISH_CODE) {
            finish();
        }
    }

    class KeyWordListener implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Skips callbacks whose text equals the stored keyword.
            if(!keyword.equals(s.toString())){
                keyword = s.toString();
            // Blank text brings back the nearby and recommended sections with their empty messages
            // refreshed, and hides the results list.
            if (StringUtil.nullOrBlank(keyword)) {
                setNearMsg();
                setRecommedMsg();
                layoutContainer.setVisibility(View.VISIBLE);
                customListView.setVisibility(View.GONE);
            } else {
                layoutContainer.setVisibility(View.GONE);
                customListView.setVisibility(View.VISIBLE);
                // Every non-blank change sends its own request, so typing "abc" fires three
                // requests and raises pendingSearchCount to 3.
                isSearch = true;
                pendingSearchCount++;
                seachCommunityList(SEARCH_KEYWORDS_SUCCESS, SEARCH_KEYWORDS_ERROR);

             }

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
