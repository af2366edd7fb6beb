/*
 * Lets the user search communities by keyword within a chosen city and returns the tapped one to
 * the calling screen. Each non-empty edit of the keyword field sends a request through
 * NetworkTask. The reply goes to a per-request Handler, which passes it on to the shared handler
 * only if no newer request or clear has happened since. The shared handler parses the JSON and
 * fills the list. Picking a city through SelectCityActivity replaces cityCode and empties the
 * keyword. Tapping a row packs an AgentMainXqs into the result and finishes.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.adapter.CommonRecyclerViewAdapter;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.SeachCommunity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.AgentMainXqs;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 官网小区搜索
 */
public class OfficialWebsiteCommunitySearchActivity extends BaseActivity {

    /**
     * These codes are given to CommonHttpResponseHandler as the success and failure message codes,
     * and the shared handler switches on them.
     */
    private static final int SEARCH_KEYWORDS_SUCCESS = 202;// 小区搜索成功
    private static final int SEARCH_KEYWORDS_ERROR = 406;// 小区搜索失败

    private TextView cancel;
    private RelativeLayout rlSearch;
    private TextView tvCity;
    private RelativeLayout llSearch;
    private ImageView icon;
    private EditText keywordView;
    private RecyclerView rlvList;
    private CommonRecyclerViewAdapter<SeachCommunity> viewAdapter;

    private String keyword = "";
    private List<SeachCommunity> searchList = new ArrayList();
    private String cityCode, countyCode, townCode;
    private String cityName;
    /**
     * Set true just before a request and reset when its reply is handled. While true, a success
     * reply clears searchList and an empty result shows a toast.
     */
    private boolean isSearch = false;
    /**
     * Request counter shared by seachCommunityList and the text watcher. Only a reply whose
     * captured number still equals this value is handled.
     */
    private int searchSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_website_community_search);
        initView();
    }

    private void initView() {
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        tvCity = (TextView) findViewById(R.id.tv_city);
        llSearch = (RelativeLayout) findViewById(R.id.ll_search);
        icon = (ImageView) findViewById(R.id.icon);
        keywordView = (EditText) findViewById(R.id.keywordView);
        cancel = (TextView) findViewById(R.id.cancel);
        rlvList = (RecyclerView) findViewById(R.id.rlv_list);

        // Starts from the city NewCityUtils returns for this context, and is replaced only by a
        // valid result from the city picker.
        cityCode = NewCityUtils.getInstance().cityCode(this);
        cityName = NewCityUtils.getInstance().getCityName(this);

        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent();
                intent.setClass(OfficialWebsiteCommunitySearchActivity.this, SelectCityActivity.class);
                intent.putExtra("whichFrom", "LookHouse");
                // Request code 22 is the one onActivityResult checks before reading the selected
                // city.
                startActivityForResult(intent, 22);
            }
        });

        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });

        //小区名字textChange
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A request goes out on every non-empty edit. For example, typing "a" then "ab"
                // sends requests 1 and 2, and a late reply to request 1 is dropped because
                // searchSeq is already 2.
                if (!TextUtils.isEmpty(s.toString())) {
                    keyword = s.toString();
                    isSearch = true;
                    seachCommunityList(SEARCH_KEYWORDS_SUCCESS, SEARCH_KEYWORDS_ERROR);
                } else {
                    // Clearing the field makes any reply still in flight stale, so it cannot
                    // refill the list after the user has emptied it.
                    searchSeq++;
                    if (viewAdapter != null) {
                        viewAdapter.addList(true, null);
                    }
                }
            }
        });

        // Built once here, but attached to rlvList only in the success branch of the handler.
        viewAdapter = new CommonRecyclerViewAdapter<>(OfficialWebsiteCommunitySearchActivity.this, new CommonRecyclerViewAdapter.CommonCommonRecyclerViewCallBackListener<SeachCommunity>() {
            @Override
            public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final SeachCommunity model, int position) {
                CommonRecyclerViewAdapter.ViewHolder viewHolder = (CommonRecyclerViewAdapter.ViewHolder) holder;
                TextView nameView = (TextView) viewHolder.itemView.findViewById(R.id.name);
                TextView addressView = (TextView) viewHolder.itemView.findViewById(R.id.address);
                nameView.setText(model.getName());
                // City, area and place names are joined with no separator. The same string is
                // returned as communityAddress on tap.
                addressView.setText(model.getCityName() + model.getAreaName() + model.getPlaceName());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        AgentMainXqs agentMainXqs = new AgentMainXqs();
                        agentMainXqs.setMainXqName(model.getName());
                        agentMainXqs.setMainXqArea(model.getArea());
                        agentMainXqs.setMainXqCity(model.getCityName());
                        // The city code in the result comes from getCity(), while the display name
                        // comes from getCityName().
                        agentMainXqs.setMainXqCityCode(model.getCity());
                        agentMainXqs.setMainXqId(model.getId());
                        Intent intent = new Intent();
                        intent.putExtra("agentMainXqs", agentMainXqs);
                        intent.putExtra("communityAddress", model.getCityName() + model.getAreaName() + model.getPlaceName());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });



            }
        }, R.layout.item_search_community);
    }

    /**
     * 小区模糊搜搜
     */
    private void seachCommunityList(int successWhat, int failWhat) {
        Map<String, String> params = new HashMap<>();
        // Only non-blank values become parameters, so an unset code simply leaves its key out of
        // the request. The keyword is sent under the key "context".
        if (!StringUtil.nullOrBlank(cityCode))
            params.put("cityCode", cityCode);
        if (!StringUtil.nullOrBlank(countyCode))
            params.put("areaCode", countyCode);
        if (!StringUtil.nullOrBlank(townCode))
            params.put("placeCode", townCode);
        if (!StringUtil.nullOrBlank(keyword))
            params.put("context", keyword);
        String url = HostManage.getBaseUrl(this) + "/jjrplus/community/queryDicInfoByContext";
        // The pre-increment makes this request the newest one. The final copy is what the Handler
        // below compares against later changes to searchSeq.
        final int seq = ++searchSeq;
        // A new Handler for each request, so each carries its own sequence number. Stale replies
        // are dropped silently and leave isSearch unchanged.
        Handler requestHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (seq == searchSeq) {
                    handler.handleMessage(msg);
                }
            }
        };
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new CommonHttpResponseHandler(requestHandler, successWhat, failWhat, this, url, params));
    }

    /**
     * 解析小区数据
     */
    private synchronized List<SeachCommunity> parseData(String jsonString) {
        List<SeachCommunity> dataList = new ArrayList<>();
        // A parse failure here is outside the try. It propagates to the shared handler, whose
        // catch only prints the stack trace.
        JSONObject json = JSON.parseObject(jsonString);
        try {
            // If the success field is missing, unboxing null throws. The catch then shows the
            // generic network error and an empty list is returned.
            if (json.getBoolean("success")) {
                dataList = JSON.parseArray(json.getString("data"), SeachCommunity.class);
            } else {
                // A reply that reports failure shows its errorMsg, and an empty list is returned.
                ToastUtil.showSingletonToast(this, json.getString("errorMsg"));
            }
        } catch (Exception e) {
            ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
        }
        return dataList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed pick from the request-22 picker is handled. Any other result leaves the
        // current city and list as they were.
        if (resultCode == RESULT_OK && requestCode == 22) {
            if (viewAdapter != null) {
                viewAdapter.addList(true, null);
            }
            String selectedCityCode = data.getStringExtra("cityCode");
            String selectedCityName = data.getStringExtra("cityName");
            // Both extras must be non-empty before the city changes. Setting the field to ""
            // triggers the text watcher's empty branch, which bumps searchSeq so replies for the
            // old city are ignored.
            if (!TextUtils.isEmpty(selectedCityCode) && !TextUtils.isEmpty(selectedCityName)) {
                cityCode = selectedCityCode;
                cityName = selectedCityName;
                tvCity.setText(cityName);
                keywordView.setText("");

            }

        }

    }


    /**
     * Field initialization runs during activity construction, so the no-argument Handler is bound
     * to that thread's looper.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String result = bundle.getString("result");
            try {
                switch (msg.what) {

                    case SEARCH_KEYWORDS_SUCCESS://小区搜索成功
                        List<SeachCommunity> list = parseData(result);
                        // The buffer is reset only for the reply that follows a fresh keyword
                        // search.
                        if (isSearch) {
                            searchList.clear();
                        }
                        if (CommonUtil.isEmpty(list)) {
                            if (isSearch) {
                                ToastUtil.showSingletonToast("没有搜索到相关房源");
                            }
                        } else {
                            searchList.addAll(list);

                        }
                        // The layout manager and adapter are set again on every successful reply.
                        rlvList.setLayoutManager(new LinearLayoutManager(OfficialWebsiteCommunitySearchActivity.this));
                        rlvList.setHasFixedSize(true);
                        rlvList.setNestedScrollingEnabled(false);//禁用嵌套滑动
                        rlvList.setAdapter(viewAdapter);
                        // The adapter gets the parsed list directly, even when it is empty.
                        // searchList is kept separately.
                        viewAdapter.addList(true, list);
                        isSearch = false;

                        break;

                    case SEARCH_KEYWORDS_ERROR://小区搜索失败
                        // A failed request only resets the flag, so the rows from the previous
                        // search stay on screen.
                        isSearch = false;
                        break;



                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

}
