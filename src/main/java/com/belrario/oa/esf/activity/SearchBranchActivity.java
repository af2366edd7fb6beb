/*
 * Searches branch departments by keyword and returns the chosen one to the caller. Every non-empty
 * edit posts the keyword through NetworkTask. The reply arrives as a Message on SearchUIHandle,
 * which refills list_Bean, the list shared with the adapter. Tapping a row sets a result with code
 * NewKeyActivity.BRANCHSEARCH, carrying the department name, manager name, department number and
 * manager id under resource-string keys, then finishes.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.esf.adapter.SearchBranchApdater;
import com.belrario.oa.esf.entity.BranchBean;
import com.belrario.oa.esf.entity.Response;
import com.belrario.oa.esf.tools.ResponseHandle;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.JsonUtils;
import com.belrario.okhttp.utils.NetworkTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchBranchActivity extends BasicFragmentActivity {

    @BindView(R.id.listview_search)
    public ListView listview_search;
    @BindView(R.id.txt_search_cancel)
    public TextView search_cancel;
    @BindView(R.id.edt_search_branch_search)
    public EditText search_branch_search;
    @BindView(R.id.txt_search_no_data)
    public TextView search_no_data;
    /**
     * The one list the adapter was built with; the handler clears and refills it in place so
     * notifyDataSetChanged shows the new rows. Assigning a new list would leave the adapter on the
     * old one.
     */
    private List<BranchBean> list_Bean;
    private SearchBranchApdater branchApdater;

    /**
     * Replaced by loadSearch for each request; SearchUIHandle compares itself against this field
     * to tell whether it is the latest.
     */
    private Handler handler = new SearchUIHandle(this);
    /**
     * Shared by every SearchUIHandle, since each constructor overwrites this activity field with
     * the same activity.
     */
    private WeakReference<SearchBranchActivity> activityWeakReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_branch);
        // Must run before init and widgetEvent, which use the bound views.
        ButterKnife.bind(this);

        init();
        widgetEvent();
    }

    private void init() {
        list_Bean = new ArrayList<>();
        branchApdater = new SearchBranchApdater(this, list_Bean);
        listview_search.setAdapter(branchApdater);
        // The list was just created empty, so the no-data text always shows at start.
        if (list_Bean == null || list_Bean.size() < 1) {
            search_no_data.setVisibility(View.VISIBLE);
        } else {
            search_no_data.setVisibility(View.GONE);
        }
    }

    private void widgetEvent() {
        search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                Intent intent = new Intent();
                // Extras are read from list_Bean at the clicked position, using string-resource
                // keys the calling screen must also use.
                intent.putExtra(getString(R.string.key_intent_branch_search_branchname), list_Bean.get(position).getDeptName());
                intent.putExtra(getString(R.string.key_intent_branch_search_name), list_Bean.get(position).getManagerName());
                intent.putExtra(getString(R.string.key_intent_new_key_branch_id), list_Bean.get(position).getDeptNumber());
                intent.putExtra(getString(R.string.key_intent_new_key_custodial_id), list_Bean.get(position).getManagerId());
                setResult(NewKeyActivity.BRANCHSEARCH, intent);
                finish();
            }
        });
        search_branch_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                // Clearing the box sends nothing, so the last results stay on screen.
                if (!TextUtils.isEmpty(key)) {
                    loadSearch(key);
                }
            }
        });


    }

    /**
     * 根据关键字搜索部门
     */
    private void loadSearch(String key) {
        Map<String, String> param = new HashMap<>();
        param.put("keyword", key);

        String url = HostManage.getBaseUrl(this) + "/jjrplus/search/queryDeptInfoByKeyword";

        // The -1 and 0 passed here match the what cases SearchUIHandle handles: -1 carries the
        // response in "result" and 0 shows the common error.
        // Each request gets its own handler so replies to earlier keywords can be told apart.
        handler = new SearchUIHandle(this);
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new CommonHttpResponseHandler(handler, -1, 0, this, url, param));
    }

    /**
     * Inner class that reads the enclosing activity's handler, list_Bean, branchApdater and
     * search_no_data directly.
     */
    public class SearchUIHandle extends Handler {
        public SearchUIHandle(SearchBranchActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity has been collected, or for an earlier
            // keyword than the latest request, are dropped.
            SearchBranchActivity activity = activityWeakReference.get();
            if (activity != null && handler == this) {
                switch (msg.what) {
                    case -1:
                        // Success is checked on the wrapper first. The same "result" string is
                        // then parsed again for its "data" array. A null or empty array leaves the
                        // list cleared and brings back the no-data text.
                        Response ret_bk = ResponseHandle.getResponse(activity, msg.getData().getString("result"));
                        if (ret_bk.isSuccess()) {
                            list_Bean.clear();
                            List<BranchBean> array = JsonUtils.getJsonList(msg.getData().getString("result"), BranchBean.class, "data");
                            if (array != null && array.size() > 0) {
                                list_Bean.addAll(array);
                            }
                            branchApdater.notifyDataSetChanged();
                            if (list_Bean == null || list_Bean.size() < 1) {
                                search_no_data.setVisibility(View.VISIBLE);
                            } else {
                                search_no_data.setVisibility(View.GONE);
                            }
                        } else {
                            CommonUtil.showResposeError(ret_bk.getErrorMsg());
                        }
                        break;
                    case 0:
                        // A failed request leaves the current list and no-data state unchanged.
                        CommonUtil.showResposeError(null);
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
