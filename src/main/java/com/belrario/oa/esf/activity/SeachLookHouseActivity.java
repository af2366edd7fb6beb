/*
 * Runs a keyword search over appointment records, where the integer "type" extra picks the mode: 0
 * queries reserve orders, and any other value queries the new-house viewing list with a different
 * adapter and detail screen. Every edit of the search box starts a fresh request. Each response is
 * dropped unless its keyword still equals the box text. Keywords are saved to AppPrefs as an
 * "&"-joined string under "keywordTag" plus type, but only when a result row is tapped.
 * inittagGroup turns that string back into deduplicated tags, and tapping a tag refills the box,
 * which starts a search again.
 */
package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.assignment.LookHouseDetailNewActivity;
import com.belrario.oa.assignment.adapter.SeachLookHouseAdapter;
import com.belrario.oa.assignment.adapter.SeachYSFLookHouseAdapter;
import com.belrario.oa.entity.ReserveOrderInfoList;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.xf.activity.XfLookHouseViewActivity;
import com.belrario.oa.xf.entity.XfLookHouseEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeachLookHouseActivity extends BaseActivity implements View.OnClickListener {

    private TagGroup tagGroup;
    private  TagGroup refshtagGroup;
    private EditText keywordView;
    private ImageView del;
    private TextView cancel;
    private LinearLayout taglayout;
    /**
     * Prefix of the history key; with type appended it gives keys such as "keywordTag0" and
     * "keywordTag1", so the two modes keep separate histories.
     */
    private final String KEYWORDTAG = "keywordTag";

    /**
     * Rows of the last accepted type-0 response; item clicks index into it by position, so it must
     * stay the same list the adapter shows.
     */
    private List<ReserveOrderInfoList> list;

    private SeachLookHouseAdapter adapter;
    private ListView listview;
    /**
     * Read once from the intent, defaulting to 0, and used for both the history key and the choice
     * of endpoint and adapter.
     */
    private int type;
    private SeachYSFLookHouseAdapter yifAdapter ;
    List<XfLookHouseEntity> xfLookHouseEntityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_look_house);
        tagGroup = findViewById(R.id.tagGroup);
        refshtagGroup=findViewById(R.id.refshtagGroup);
        keywordView = findViewById(R.id.keywordView);
        listview = findViewById(R.id.listview);
        // Must be read before inittagGroup runs, because the history key depends on it.
        type = getIntent().getIntExtra("type", 0);
        del = findViewById(R.id.del);
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        taglayout = findViewById(R.id.taglayout);

        inittagGroup();
        keywordView.addTextChangedListener(new MyTextWatcher());
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);

                // Only a keyword that led to a tapped result is saved. Example: stored "a&b" and
                // box "c" become "a&b&c". Repeats are appended as they are and only removed when
                // tagLis builds the tags.
                if(!TextUtils.isEmpty(keywordView.getText().toString())){
                    String tag= AppPrefs.get(SeachLookHouseActivity.this).getString(KEYWORDTAG + type, "");
                    if (TextUtils.isEmpty(tag)) {
                        tag = keywordView.getText().toString();
                    } else {
                        tag = tag + "&" + keywordView.getText().toString();
                    }
                    AppPrefs.get(SeachLookHouseActivity.this).putString(KEYWORDTAG + type, tag);
                }

                // list is only set by a successful seachLookHouse response; until then the adapter
                // holds no rows, so no position can be clicked.
                if (type==0){
                    Intent intent = new Intent(SeachLookHouseActivity.this, LookHouseDetailNewActivity.class);
                    intent.putExtra("orderId", list.get(position).getId());
                    intent.putExtra("position", position);
                    startActivity(intent);
                }else {
                    // Guards against a click before any type-other-than-0 response has filled the
                    // list.
                    if(xfLookHouseEntityList==null){
                        return;
                    }
                    XfLookHouseEntity xfLookHouseEntity=xfLookHouseEntityList.get(position);
                    Intent i = new Intent(SeachLookHouseActivity.this, XfLookHouseViewActivity.class);
                    i.putExtra("yslKfId", xfLookHouseEntity.yslKfId);
                    i.putExtra("status",xfLookHouseEntity.status);
                    startActivity(i);
                }

            }
        });


        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Writing an empty string makes inittagGroup take its empty branch and clear the
                // tags.
                AppPrefs.get(SeachLookHouseActivity.this).putString(KEYWORDTAG + type, "");
                inittagGroup();
            }
        });
    }

    /**
     * Reads the stored history for the current type. A string without "&" becomes a single tag,
     * otherwise tagLis splits it, and an empty string clears the group. The click listener is set
     * again on each call, so calling it after the history changes is enough to refresh the tags.
     */
    private void inittagGroup() {
        String tag = AppPrefs.get(this).getString(KEYWORDTAG + type, "");
        List<String> tets = new ArrayList<>();

        if ((!TextUtils.isEmpty(tag))) {
            if (tag.contains("&")) {
                tets = tagLis(tag);
            } else {
                tets.add(tag);
            }
            tagGroup.setBackgroundColor(R.drawable.kf_seach_tag_bg, 0);
            tagGroup.setTagClickEnable(true);
            tagGroup.setTags(tets);
            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(TextView tagTv) {
                    // setText fires MyTextWatcher.afterTextChanged, so tapping a tag immediately
                    // searches for it; the selection puts the cursor after the text.
                    keywordView.setText(tagTv.getText().toString());
                    keywordView.setSelection(tagTv.getText().toString().length());
                }
            });
        } else {
            tagGroup.setTags();
        }
    }

    /**
     * Splits on "&", skips empty pieces and "|", and moves a repeated keyword to the end so each
     * appears once at its latest position. Example: "a&b&a" gives [b, a].
     */
    private List<String> tagLis(String string) {
        String[] strings = string.split("&");
        List<String> lists = new ArrayList<>();
        for (String str : strings) {
            //去重
            if (!TextUtils.isEmpty(str) && !str.equals("|")) {
                if (lists.contains(str)) {
                    lists.remove(str);
                }
                lists.add(str);
            }
        }
        return lists;
    }

    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // On each non-empty edit, a new adapter with no data replaces the old one before the
            // request goes out, so earlier rows vanish until the matching response arrives. An
            // empty box hides the list and shows the history instead.
            String keyword = keywordView.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                taglayout.setVisibility(View.GONE);
                 if (type==0){
                     adapter = new SeachLookHouseAdapter(SeachLookHouseActivity.this);
                     adapter.setData(null);
                     listview.setAdapter(adapter);
                     seachLookHouse(keyword);
                 }else{
                     yifAdapter =new SeachYSFLookHouseAdapter(SeachLookHouseActivity.this);
                     yifAdapter.setData(null);
                     listview.setAdapter(yifAdapter);
                     loadList(keyword);
                 }
                listview.setVisibility(View.VISIBLE);
            } else {
                listview.setVisibility(View.GONE);
                taglayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.cancel) {
            finish();
        }
    }

    /**
     * Sends workerId and textQuery after passing them through JJSAesUtils.getMap; the unencrypted
     * map is handed to the callback alongside the url.
     */
    private void seachLookHouse(final String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("textQuery", keyword);

        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/queryReserveOrderInfoList";
        Map<String, String> param =JJSAesUtils.getMap(params, "YOUR_AES_KEY");

        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, params) {
                    @Override
                    public void _onError(String _errorMsg) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(_errorMsg);
                    }

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        // Discards replies for superseded keywords: a request for "ab" that
                        // returns after the box reads "abc" is ignored, so a slow reply cannot
                        // overwrite newer results.
                        if (!keyword.equals(keywordView.getText().toString())) {
                            return;
                        }
                        try {
                            if (httpRes.isSuccess()) {
                                // A parse failure here lands in the catch below and shows the
                                // common network error instead of crashing.
                                list = JSON.parseArray(httpRes.getDatas(), ReserveOrderInfoList.class);
                                adapter.setData(list);
                            } else {
                                ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                        }
                    }
                }


        );
    }

    /**
     * Posts to the new-house list endpoint without the getMap step; keyWord is omitted when empty,
     * although the text watcher only calls this with non-empty text.
     */
    private void  loadList(final String keyword){
        Map<String, String> params = new HashMap<>();
        if (!StringUtil.isEmpty(keyword)) {
            params.put("keyWord", keyword);
        }

        String url = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/selectList";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String _errorMsg) {
                ToastUtil.showSingletonToast(_errorMsg);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // Same stale-reply check as seachLookHouse, so only the response for the current
                // box text reaches yifAdapter.
                if (!keyword.equals(keywordView.getText().toString())) {
                    return;
                }
                try {
                    if (httpRes.isSuccess()) {
                        xfLookHouseEntityList = JSON.parseArray(httpRes.getDatas(), XfLookHouseEntity.class);
                        // xfLookHouseEntityList is what the item-click handler reads, so it is
                        // assigned before the adapter shows the rows.
                        yifAdapter.setData(xfLookHouseEntityList);
                    } else {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
            }
        });
    }
}
