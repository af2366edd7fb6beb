/*
 * A dialog fragment that searches housing communities on a server and lets the user pick one. The
 * pick is sent to a Handler as a Message with what 9, and then the dialog closes. On creation it
 * inflates the view, configures and starts the application's shared location client, and runs the
 * first search. Each keyword change runs a new search. A blank keyword sends the location filters;
 * any other keyword is sent alone. Replies for a keyword that is no longer current are ignored, so
 * a slow earlier reply cannot replace newer results.
 */
package com.belrario.oa.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.JJSOAAplication;
import com.belrario.oa.adapter.SeachCommunityAdapter;
import com.belrario.oa.entity.SeachCommunity;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    private View mMenuView;
    private Handler handler;
    private Activity context;
    /**
     * Starts as an empty string, not null, so the equals calls in the watcher and in onResponse
     * are safe and the first search takes the location branch.
     */
    private String keyword = "";
    /**
     * Sent as-is with every request; it starts at 0.
     */
    private int pageNo;
    private ListView listView;
    private EditText keywordView;
    private String city;
    private String cityArea;
    private String snCode;
    private String lng;
    private String lat;
    private int pageSize = 20;
    /**
     * Holds the latest accepted page; onItemClick indexes it by row position, so it must be the
     * same list the adapter shows.
     */
    private List<SeachCommunity> list;

    public CommunityFragment() {
        setLayoutParamsType(1);
        setCancelableOnTouchOutside(true);
    }

    @Override
    public View createContentView() {
        // Cached so the response callbacks can build the adapter and show toasts.
        context = getActivity();
        inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.view_seach_community, null);
        initView(mMenuView);
        // Uses the application's shared location client; its options are set before start() is
        // called.
        mLocationClient = ((JJSOAAplication) context.getApplication()).mLocationClient;
        InitLocation();
        mLocationClient.start();
        seachCommunityList();
        return mMenuView;
    }

    private void initView(View mMenuView) {
        TextView title = (TextView) mMenuView.findViewById(R.id.title);
        title.setText("楼盘选择");
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        keywordView = (EditText) mMenuView.findViewById(R.id.keywordView);
        keywordView.addTextChangedListener(new KeyWordListener());
        mMenuView.findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
    }

    private void seachCommunityList() {
        Map<String, String> params = new HashMap<>();
        // Each location filter is added only when non-blank; e.g. with a blank keyword and only
        // city and lat set, the request carries city, lat, pageNo and pageSize.
        if (StringUtil.nullOrBlank(keyword)) {
            if (!StringUtil.nullOrBlank(city)) {
                params.put("city", "" + city);
            }
            if (!StringUtil.nullOrBlank(cityArea)) {
                params.put("cityArea", "" + cityArea);
            }
            if (!StringUtil.nullOrBlank(snCode)) {
                params.put("snCode", "" + snCode);
            }
            if (!StringUtil.nullOrBlank(lng)) {
                params.put("lng", "" + lng);
            }
            if (!StringUtil.nullOrBlank(lat)) {
                params.put("lat", "" + lat);
            }
        } else {
            params.put("keyword", keyword);
        }
        // The paging parameters are sent on both branches.
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + 20);
        String url = HostManage.getBaseUrl(getActivity()) + "/mobile/houseCommunitySearch/";
        // Snapshot of the keyword at request time, compared against the live field when the reply
        // arrives.
        final String requestKeyword = keyword;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                // E.g. typing "a" then "ab" sends two requests; if the "a" reply lands after
                // keyword became "ab", it is dropped. Only onResponse checks this; _onError still
                // toasts for stale requests.
                if (!requestKeyword.equals(keyword)) {
                    return;
                }
                if (res.isSuccess()) {
                    // Each successful reply replaces the list and the adapter wholesale, with no
                    // appending of pages.
                    list = JSON.parseArray(res.getData(), SeachCommunity.class);
                    SeachCommunityAdapter adapter = new SeachCommunityAdapter(context, list);
                    listView.setAdapter(adapter);
                } else {
                    ToastUtil.showSingletonToast(context, res.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        Message message = new Message();
        // The receiving handler gets the picked SeachCommunity object and must check for what 9.
        message.obj = list.get(position);
        message.what = 9;
        handler.sendMessage(message);
        dismiss();
    }

    private LocationClient mLocationClient;
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String tempcoor = "bd09ll";
    private LayoutInflater inflater = null;

    private void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);// 设置定位模式
        option.setCoorType(tempcoor);// 返回的定位结果是百度经纬度
        option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
        mLocationClient.setLocOption(option);
    }

    class KeyWordListener implements TextWatcher {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Comparing against the current text skips callbacks that leave the text unchanged;
            // every real change sends one request right away, with no delay or batching.
            if (!keyword.equals(keywordView.getText().toString())) {
                keyword = keywordView.getText().toString();
                seachCommunityList();
            }
        }

    }

}
