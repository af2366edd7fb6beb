/*
 * Searches the user's invitations by keyword and lists the matches beneath a search field. Each
 * content change in the field, and each resume of the screen, reads the trimmed keyword: an empty
 * one hides both the list and the no-data view, and any other value calls loadSearch. loadSearch
 * requests one page of results and unwraps a nested response, reading a data envelope and then its
 * "records" array, before filling the shared adapter. Pull-to-refresh is disabled and loadData
 * does nothing, so the keyword search is the only thing that fills the list.
 */
package com.belrario.oa.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.activity.BaicListActivity;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.adapter.InterviewSignAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.entity.RecordsEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterviewSignSearchActivity extends BaicListActivity implements View.OnClickListener{

    EditTextWithDelete keywordView;
    private InterviewSignAdapter adapter;
    String keywordStr;
    /**
     * Read from the "isFirst" intent extra, defaulting to false; when true, the first onResume
     * only clears it, and every later resume repeats the search.
     */
    private Boolean isFirst;

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Created once with no items, so repeated calls return the same adapter that loadSearch
        // later fills.
        if (adapter == null) {
            adapter = new InterviewSignAdapter(this,null);
        }
        return adapter;
    }

    @Override
    public View addTopView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_interview_sign_search, null);
        keywordView = (EditTextWithDelete) view.findViewById(R.id.keywordView);
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        return view;
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        topTitle.setText("应约求职者");
        TextViewUtils.setBoldText(topTitle);
        rightTextView.setVisibility(View.GONE);
        leftBtn.setOnClickListener(this);
        // Pull-to-refresh is turned off, leaving the keyword search as the only way to load rows.
        customRefreshLayout.setEnabled(false);
        keywordView.setContentCallback(new ContainsEmojiEditText.ContentCallback() {
            @Override
            public void onContentCallback() {
                keywordStr = keywordView.getText().toString().trim();
                // An empty keyword hides the no-data view as well as the list, leaving a blank
                // area instead of an empty-result message.
                if (TextUtil.isEmptyContent(keywordStr)){
                    noDataFLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    loadSearch(keywordStr);
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    private void loadSearch(String keywordStr) {
        String url = RequestURL.getUrl(this, "/talent-pool-api/invitation/getMyInvitations");
        Map<String, String> mParams = new HashMap<>();
        // Only page 1 with up to 50 records is requested, and nothing asks for later pages, so
        // matches past the fiftieth are never shown.
        mParams.put("pageNum", "1");
        mParams.put("pageSize", "50");
        mParams.put("keyword", keywordStr);
        NetworkTask.getInstance().OkHttpNoteApi(url, mParams, new FastJsonCallback(this,url,mParams) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    try {
                        // The response data is itself an envelope; its inner data is an object
                        // whose "records" field holds the array, e.g.
                        // {"data":{"records":[{...}]}}.
                        HttpRes httpRes = JSON.parseObject(response.getData(), HttpRes.class);
                        JSONObject jsonObject = JSON.parseObject(httpRes.getData());
                        String recordsStr = jsonObject.getString("records");
                        List<RecordsEntity> list = JSON.parseArray(recordsStr, RecordsEntity.class);
                        if (list != null && list.size() > 0) {
                            // The keyword is passed to the adapter before the items are added, so
                            // rows bound from this list see the current search term.
                            adapter.setSearchName(keywordStr);
                            adapter.addItems(list, true);
                            closeNoData();
                        } else {
                            showNoData("暂无数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showNoData("暂无数据");
                    }
                }else{
                    // A non-success response only shows a toast, so whatever the list showed
                    // before stays visible.
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String str) {
                ToastUtil.showSingletonToasts(str);
                // On a network error the toast is followed by the no-data view, unlike the
                // non-success branch above.
                showNoData("暂无数据");
            }
        });
    }

    @Override
    protected void closeNoData() {
        noDataFLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Skips the search once when isFirst is true; later resumes re-run it so the results are
        // refreshed after returning to this screen.
        if (isFirst) {
            isFirst = false;
        } else {
            keywordStr = keywordView.getText().toString().trim();
            if (TextUtil.isEmptyContent(keywordStr)){
                noDataFLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }else {
                loadSearch(keywordStr);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click is passed to DSAgent before it is handled.
        DSAgent.onClickView(v);
        switch (v.getId()){
            case R.id.leftBtn:
                finish();
                break;
        }
    }
}
