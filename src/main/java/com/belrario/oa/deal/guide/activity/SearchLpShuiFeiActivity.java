/*
 * Runs a search screen for picking an LpNameEntity. Text typed into the field, or submitted with
 * the keyboard search action, is stored in searchName and sent by queryDicInfo to the deal host's
 * queryDicInfoByContext endpoint as the "context" parameter. Parsed results replace the adapter's
 * data. Tapping a row hands that entity back to the caller under the "lpNameInfo" extra with
 * RESULT_OK and closes the screen. searchName is the state the text listeners share with the
 * network callback, which lets replies for older text be discarded.
 */
package com.belrario.oa.deal.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.deal.guide.adapter.LpSearchAdapter;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.deal.LpNameEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLpShuiFeiActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRlChatSearch;
    private TextView mBtnCancel;
    private ImageView mSearchIcon;
    private ImageView mSearchDelete;
    private EditText mEdtSearchinfoLp;
    private RecyclerView mListviewSearchLp;

    private LpSearchAdapter searchAdapter;
    /**
     * Holds the entity sent back to the caller. In this class only a row tap sets it, so the
     * cancel button returns whatever value it already holds, which is null if nothing assigned it.
     */
    protected LpNameEntity lpNameInfo;
    /**
     * Latest search text. Every non-empty edit and every search action overwrite it, and the
     * response callback reads it to spot stale replies.
     */
    private String searchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_lp_shui_fei);
        mRlChatSearch = (RelativeLayout) findViewById(R.id.rl_chat_search);
        mBtnCancel = (TextView) findViewById(R.id.btn_cancel);
        mSearchIcon = (ImageView) findViewById(R.id.search_icon);
        mSearchDelete = (ImageView) findViewById(R.id.search_delete);
        mEdtSearchinfoLp = (EditText) findViewById(R.id.edt_searchinfo_lp);
        mListviewSearchLp = (RecyclerView) findViewById(R.id.listview_search_lp);

        mBtnCancel.setOnClickListener(this);

        mListviewSearchLp.setLayoutManager(new LinearLayoutManager(this));
        mListviewSearchLp.setHasFixedSize(true);
        mListviewSearchLp.setItemAnimator(new DefaultItemAnimator());
        // Starts with an empty list, so rows appear only after the first successful query.
        searchAdapter = new LpSearchAdapter(this, new ArrayList<LpNameEntity>(), null);
        searchAdapter.setOnItemClickListener(new LpSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(LpNameEntity lpInfo) {
                lpNameInfo = lpInfo;
                CommonUtils.hideInput(SearchLpShuiFeiActivity.this);
                Intent intent = new Intent();
                intent.putExtra("lpNameInfo", lpNameInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mListviewSearchLp.setAdapter(searchAdapter);

        mEdtSearchinfoLp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty change, including each keystroke, starts a new request, so
                // several can be in flight at once. An empty field only hides the clear icon and
                // sends nothing.
                if (s.length() > 0) {
                    mSearchDelete.setVisibility(View.VISIBLE);
                    searchName = s.toString();
                    queryDicInfo();
                } else {
                    mSearchDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEdtSearchinfoLp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH. Only text that is non-empty after trimming is
                // searched, and returning false leaves the event to the default handling.
                if (3 == actionId) {
                    if (mEdtSearchinfoLp.getText().toString().trim().length() > 0) {
                        searchName = mEdtSearchinfoLp.getText().toString().trim();
                        queryDicInfo();
                    }
                }
                return false;
            }
        });

        mSearchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Setting empty text fires onTextChanged with length 0, which hides this clear
                // icon.
                mEdtSearchinfoLp.setText("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Cancel still reports RESULT_OK, so callers can tell it apart from a pick only by the
        // extra's value.
        if (v.getId() == R.id.btn_cancel) {
            CommonUtils.hideInput(SearchLpShuiFeiActivity.this);
            Intent intent = new Intent();
            intent.putExtra("lpNameInfo", lpNameInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void queryDicInfo() {
        // Captured in a final local so the callback can compare the text this request was made for
        // with searchName when the reply arrives. For example, typing "a" then "ab" sends two
        // requests; if the "a" reply lands after "ab" was typed, it is ignored.
        final String query = searchName;
        Map<String, String> params = new HashMap<>();
        params.put("context", query);
        String url = DealUrl.getDealHost(SearchLpShuiFeiActivity.this) + "/jjstax/app/queryDicInfoByContext";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(SearchLpShuiFeiActivity.this, url, params){

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // Results for a query that is no longer the current search text are dropped.
                    if (!TextUtils.equals(query, searchName)) {
                        return;
                    }
                    List<LpNameEntity> lpNameInfos = JSON.parseArray(res.getData(), LpNameEntity.class);
                    searchAdapter.updateData(lpNameInfos, query);
                } else {
                    // Falls back to a fixed message when the server reports failure without any
                    // error text.
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    } else {
                        ToastUtil.showSingletonToast("请求服务器失败，请稍后再试");
                    }
                }
            }
        });
    }
}
