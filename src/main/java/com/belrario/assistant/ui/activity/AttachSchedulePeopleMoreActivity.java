/*
 * Lets the user pick one person or team from a searchable list and returns the choice to the
 * caller. The intent's type picks the source: 1 runs a remote contact search, while 2 and 3 run
 * local team lookups through TeamMemberHelper. A team list passed in the intent fills the first
 * screen. Every search clears the shared searchList, rebuilds it as one header entity followed by
 * the matches, and hands it to the adapter. Tapping a row puts the item in a result intent, sets
 * RESULT_OK and finishes.
 */
package com.belrario.assistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.assistant.R;
import com.belrario.assistant.entity.AttachSchedulePeopleTitleEntity;
import com.belrario.assistant.ui.adapter.AttachSchedulePeopleAdapter;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.chat.main.fragment.TeamMemberHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachSchedulePeopleMoreActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftBtn;
    private EditTextWithDelete keywordView;
    private TextView tvCancel;
    private RecyclerView searchRecyclerView;
    private RelativeLayout rlSearchNoData;
    /**
     * Holds the rows on screen: one AttachSchedulePeopleTitleEntity header at index 0, then
     * LoginUserInfo or TeamMemberEntity items. It is filled from the intent and then cleared and
     * rebuilt by each search.
     */
    private List<Object> searchList = new ArrayList<>();
    private AttachSchedulePeopleAdapter adapter;
    private String searchName;
    /**
     * Chooses the search branch: 1 searches contacts remotely, 2 and 3 search locally, and any
     * other value only clears the list. It defaults to 1 when the intent has no "type" extra.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
        setContentView(R.layout.activity_attache_schedule_people_more);

        getIntentData();
        initView();

        // Only type 1 starts a search on open. setText in initView runs before the TextWatcher is
        // added, so the prefilled keyword does not trigger a search by itself. Types 2 and 3 show
        // the team list passed in instead.
        if (type == 1 && !StringUtils.isEmpty(searchName)) {
            search(searchName);
        }
    }

    private void getIntentData() {
        searchName = getIntent().getStringExtra("searchName");
        type = getIntent().getIntExtra("type", 1);
        // The header label is chosen by type: type 2 gets the first label and every other type,
        // including 1, gets the second. Nothing is added when the list is null or empty.
        if (getIntent().getSerializableExtra("teamList") != null) {
            List<TeamMemberEntity> list = (List<TeamMemberEntity>) getIntent().getSerializableExtra("teamList");
            if (list != null && list.size() > 0) {
                searchList.add(0, new AttachSchedulePeopleTitleEntity(
                        type == 2 ? "群组（100人内）" : "讨论组（100人内）", null, null));
                searchList.addAll(list);
            }
        }
    }

    private void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        keywordView = findViewById(R.id.keywordView);
        tvCancel = findViewById(R.id.tv_cancel);
        searchRecyclerView = findViewById(R.id.search_list);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets its own copy of the rows, so the later searchList.clear() in search
        // does not change what the adapter holds. New rows reach it only through addItems.
        adapter = new AttachSchedulePeopleAdapter(this, searchList != null && searchList.size() > 0 ? new ArrayList<>(searchList) : new ArrayList<>());
        adapter.setSearchName(searchName);
        searchRecyclerView.setAdapter(adapter);
        // This happens before initListener registers the watcher, so filling in the box here does
        // not call search.
        keywordView.setText(searchName);

        rlSearchNoData = findViewById(R.id.rl_search_no_data);
        // The first screen depends only on whether the intent supplied any teams. With none, the
        // empty view shows at once.
        if (searchList != null && searchList.size() > 0) {
            searchRecyclerView.setVisibility(View.VISIBLE);
            rlSearchNoData.setVisibility(View.GONE);
        } else {
            searchRecyclerView.setVisibility(View.GONE);
            rlSearchNoData.setVisibility(View.VISIBLE);
        }

        initListener();
    }

    private void initListener() {
        leftBtn.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit starts a new search, so for type 1 each keystroke sends a request.
                // Clearing the box hides both the list and the empty view rather than showing the
                // empty state.
                if (!TextUtils.isEmpty(editable.toString())) {
                    search(editable.toString());
                } else {
                    rlSearchNoData.setVisibility(View.GONE);
                    searchRecyclerView.setVisibility(View.GONE);
                }
            }
        });

        adapter.setOnAttachSchedulePeopleListener(new AttachSchedulePeopleAdapter.OnAttachSchedulePeopleListener() {
            @Override
            public void onClick(int position, Object item) {
                // A header row or any other object type still returns RESULT_OK, but with an
                // intent that carries neither "userInfo" nor "teamInfo". The caller has to check
                // for both extras.
                Intent intent = new Intent();
                if (item instanceof LoginUserInfo) {
                    intent.putExtra("userInfo", (LoginUserInfo) item);
                } else if (item instanceof TeamMemberEntity) {
                    intent.putExtra("teamInfo", (TeamMemberEntity) item);
                }
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onTaoMore(List<TeamMemberEntity> list) {

            }

            @Override
            public void onQunMore(List<TeamMemberEntity> list) {

            }

            @Override
            public void onPeopleMore(List<LoginUserInfo> list) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // The keyboard is hidden before finish so that it does not stay open over the calling
        // screen.
        if (v.getId() == R.id.tv_cancel || v.getId() == R.id.leftBtn) {
            SystemUtils.closeKeybord(keywordView, this);
            finish();
        }
    }

    private void search(String keyword) {
        // The list is cleared before branching. For type 1 it stays empty until the response
        // arrives, while the adapter keeps showing its previous rows.
        searchList.clear();
        if (type == 1) {
            searchPeople(keyword);
        } else if (type == 2) {
            searchQun(keyword);
        } else if (type == 3) {
            searchTao(keyword);
        }
    }

    /**
     * 搜索通讯录
     *
     * @param keyword 搜索关键字
     */
    private void searchPeople(String keyword) {
        showLoadingDialog();
        // The adapter's search name is updated before the request is sent, so it can differ from
        // the rows shown until the response comes back.
        adapter.setSearchName(keyword);

        Map<String, Object> param = new HashMap();
        param.put("name", keyword);
        param.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        param.put("imei", DeviceUtil.getImeiCode(this));

        Map<String, Object> body = new HashMap();
        // The parameters are sent as a single JSON string inside "msgBody", not as separate
        // fields.
        body.put("msgBody", JSON.toJSONString(param));
        // The cancel uses the same "50022" tag that the new request is sent with below, so an
        // earlier keyword search still pending under that tag is cancelled first.
        OkHttpUtils.getInstance().cancelTag("50022");
        String urlOaapi = HostManage.getOABaseUrl(this) + "/aicp/mainremote";

        NetworkTask.getInstance().OkHttpJJSOAApi(urlOaapi, ServiceCode.MOBILEMEMO.getValue(), "50022", ASEComm.ASE_V, body, new OAAseFastJsonCallback(this, urlOaapi, body) {
            @Override
            public void onResponse(HttpRes res) {
                if (res == null) {
                    ToastUtil.showSingletonToast(AttachSchedulePeopleMoreActivity.this, getResources().getString(R.string.server_error));
                } else if (res.isSuccess()) {
                    try {
                        // The payload is read as a JSON object whose "data" field holds the array
                        // of LoginUserInfo.
                        JSONObject jb = new JSONObject(res.getData());
                        //列表上返回给的空数据是:null,list的size是0 要判断为空
                        List<LoginUserInfo> listDateArrayJson = JSON.parseArray(jb.getString("data"), LoginUserInfo.class);
                        if (listDateArrayJson != null && listDateArrayJson.size() > 0) {
                            searchRecyclerView.setVisibility(View.VISIBLE);
                            rlSearchNoData.setVisibility(View.GONE);
                            // The list was cleared in search, so the header lands at index 0. For
                            // example, two matches give three rows: the header and then the two
                            // users.
                            searchList.add(
                                    0,
                                    new AttachSchedulePeopleTitleEntity("通讯录", null, null));
                            searchList.addAll(listDateArrayJson);
                            adapter.addItems(searchList, true);
                        } else {
                            // On no results the adapter is not updated. Its old rows stay in it
                            // but are hidden with the list.
                            searchRecyclerView.setVisibility(View.GONE);
                            rlSearchNoData.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        closeLoadDialog();
                    }
                } else {
                    // When the server sends an empty error message, the generic server-error text
                    // is shown instead.
                    if (TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(AttachSchedulePeopleMoreActivity.this, getString(R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(AttachSchedulePeopleMoreActivity.this, res.getErrorMsg());
                    }
                }
                // This runs on every response path, including null, failure and parse error, so
                // the loading dialog never stays open after a reply.
                closeLoadDialog();

            }

            @Override
            public void _onError(Throwable e) {
                // A transport error leaves the list and visibility as they were, apart from the
                // cleared searchList.
                ToastUtil.showSingletonToast(AttachSchedulePeopleMoreActivity.this, getResources().getString(R.string.server_error));
                closeLoadDialog();
            }
        });
    }

    /**
     * 搜索群组更多
     *
     * @param keyword 搜索关键字
     */
    private void searchQun(String keyword) {
        // The lookup is synchronous, so no loading dialog is used. The header is added only when
        // there are matches.
        List<TeamMemberEntity> list = TeamMemberHelper.getTeamMemberEntityListGroupMoreNoSuper(keyword);
        if (list != null && list.size() > 0) {
            searchList.add(
                    new AttachSchedulePeopleTitleEntity("群组（100人内）", null, null));
            searchList.addAll(list);
        }
        adapter.setSearchName(keyword);
        // Unlike the remote search, the adapter is updated even with an empty list, and visibility
        // is then set from whether any rows were found.
        adapter.addItems(searchList, true);
        if (searchList != null && searchList.size() > 0) {
            searchRecyclerView.setVisibility(View.VISIBLE);
            rlSearchNoData.setVisibility(View.GONE);
        } else {
            searchRecyclerView.setVisibility(View.GONE);
            rlSearchNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 搜索讨论组更多
     *
     * @param keyword 搜索关键字
     */
    private void searchTao(String keyword) {
        // Same flow as searchQun, but with a different local lookup and a different header label.
        List<TeamMemberEntity> list = TeamMemberHelper.getTeamMemberEntityListDiscussMore(keyword);
        if (list != null && list.size() > 0) {
            searchList.add(
                    new AttachSchedulePeopleTitleEntity("讨论组（100人内）", null, null));
            searchList.addAll(list);
        }
        adapter.setSearchName(keyword);
        adapter.addItems(searchList, true);
        if (searchList != null && searchList.size() > 0) {
            searchRecyclerView.setVisibility(View.VISIBLE);
            rlSearchNoData.setVisibility(View.GONE);
        } else {
            searchRecyclerView.setVisibility(View.GONE);
            rlSearchNoData.setVisibility(View.VISIBLE);
        }
    }

}
