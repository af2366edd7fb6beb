/*
 * Lets the user search people by name and returns one chosen person to the caller as an activity
 * result. Each change to keywordView's text resets currentPage and calls seachUserValues, whose
 * callback fills userList, the list shown by the adapter. When fromClass is "AddNote", saved
 * search history is shown first. In that mode onItemClick moves each chosen person to the front of
 * the history, and the delete icon clears it after confirmation. isLoading is set in onLoadMore
 * and cleared in both network callbacks; while it is set, item clicks are ignored.
 */
package com.belrario.mobileoa.ui.note.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.ui.note.adapter.UserListAdapter;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.mobileoa.util.PreferenceUtilsOALib;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.OwnDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:
 * 搜索人员
 */

public class UserSeachActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CustomListView.OnLoadMoreListener,CustomListView.HideViewListener {

    /**
     * initView may point this at the stored history list; from then on clicks and search results
     * use that list.
     */
    private List<LoginUserInfo> userList = new ArrayList<>();
    /**
     * 列表
     */
    private CustomListView listView;
    /**
     * 适配器
     */
    private UserListAdapter adapter;
    /**
     * 关键字
     */
    private String keyword;
    /**
     * 布局控件
     */
    private EditText keywordView;
    private ImageView titleBackImg;
    private TextView topRightText;
    /**
     * 当前页
     */
    private int currentPage;
    /**
     * 是否正在加载中
     */
    private boolean isLoading;
    private TextView mSearchTitle;
    //搜索历史
    private RelativeLayout mLayoutSearchHistory;
    private ImageView mDeleteImg;
    /**
     * Compared case-insensitively: "AddNote" enables search history, and "AddDaikanActivity"
     * enables the self and duplicate checks by workerId in onItemClick.
     */
    private String fromClass;
    //已经选择的人员的id
    private ArrayList<String> workerIdList = new ArrayList<>();
    //dialog
    OwnDialog myDialog;
    /**
     * When non-empty, echoed back in the result together with a JSON summary of the chosen person.
     */
    private String callback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_activity_user_seach);
        ActivityUtils.getInstance(this).addActivity(this);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard so it does not stay open after this screen is destroyed.
        SystemUtils.hideInput(this);
        ActivityUtils.getInstance(this).removeActivity(this);
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    /**
     * 是否可以加载更多
     */
    private void setCanLoadMore(int dataSize) {
        // Ignores dataSize and turns load more off after every successful response.
        listView.setCanLoadMore(false);
    }



    /**
     * 初始化控件
     */
    private void initView() {
        // Replaces the field's initial empty list with the extra, which is null when the caller
        // passed none.
        workerIdList = getIntent().getStringArrayListExtra("workerIdList");
        String title = getIntent().getStringExtra("title");
        fromClass = getIntent().getStringExtra("fromClass");
        callback = getIntent().getStringExtra("callback");
        TextView titleView = findViewById(R.id.title);
        // "选择提醒的人" is used when the caller passes no title.
        titleView.setText(title==null?"选择提醒的人":title);
        titleBackImg = findViewById(R.id.title_back);
        titleBackImg.setOnClickListener(this);
        mSearchTitle = (TextView) findViewById(R.id.search_title);
        mLayoutSearchHistory = (RelativeLayout) findViewById(R.id.layout_searchHistory);
        mDeleteImg = (ImageView) findViewById(R.id.delete_img);
        keywordView = findViewById(R.id.keywordView);
        keywordView.addTextChangedListener(new KeyWordListener());
        listView = findViewById(R.id.listview);
        adapter = new UserListAdapter(this,userList);
        listView.setAdapter(adapter);
        // Pull-to-refresh is disabled; new searches come only from typing.
        listView.setCanRefresh(false);
        listView.setOnLoadListener(this);
        listView.setCanLoadMore(false);
        listView.setOnItemClickListener(this);
        listView.setOnHideViewListener(this);
        mDeleteImg.setOnClickListener(this);
        if (fromClass != null && fromClass.equalsIgnoreCase("AddNote")) {
            mLayoutSearchHistory.setVisibility(View.VISIBLE);
            List<LoginUserInfo> history = PreferenceUtilsOALib.getInstance(this).getSearchHistoryList(UserPreferenceUtils.getInstance(this).getWorkerId());
            // With no saved history only the title changes; the list stays empty.
            if (history == null || history.size() == 0) {
                mSearchTitle.setText("无近期搜索记录");
            } else {
                userList = history;
                mSearchTitle.setText("历史搜索");
                adapter.setDataList(userList);
            }
        } else {
            mLayoutSearchHistory.setVisibility(View.GONE);
        }
        // Opens the soft keyboard on keywordView 500 ms after setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtils.openKeybord(keywordView,UserSeachActivity.this);
            }
        },500);
    }

    /**
     * 搜索人员的请求
     */
    private void seachUserValues() {
        Map<String, String> params = new HashMap<>();
        // The request carries the keyword, the encoded signed-in worker id and the IMEI but no
        // page number; currentPage only decides whether results replace or extend userList.
        params.put("name",keyword);
        params.put("workerId",CommonUtils.enCode(UserPreferenceUtils.getInstance(this).getWorkerId()));
        params.put("imei", DeviceUtil.getImeiCode(this));
        Map<String, String> param = new HashMap<>();
        param.put("msgBody", JSON.toJSONString(params));
        // Every keystroke reaches this method, so requests already sent under the same "50022" tag
        // are cancelled before a new one is posted.
        OkHttpUtils.getInstance().cancelTag("50022");
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(), "50022", "4", param, new JJSOAFastJsonCallback(mContext, url, param) {
            @Override
            public void onResponse(HttpRes response) {
                // Cleared on every outcome so item clicks are accepted again.
                isLoading = false;
                if (response == null) {
                    ToastUtil.showSingletonToast(UserSeachActivity.this, getResources().getString(R.string.server_error));
                } else if (response.isSuccess()) {
                    List<LoginUserInfo> data = JJSMobileOAApi.getNoteList(response.getData(), LoginUserInfo.class);
                    if (CommonUtils.isEmpty(data)) {
                        // An empty first page clears the list and reports no match; an empty later
                        // page only reports that there are no more results.
                        if (currentPage == 0) {
                            userList.clear();
                            adapter.setDataList(null);
                            adapter.notifyDataSetChanged();
                            ToastUtil.showSingletonToast(UserSeachActivity.this, getResources().getString(R.string.user_not_search));
                        } else {
                            ToastUtil.showSingletonToast(UserSeachActivity.this, getResources().getString(R.string.user_not_more_result));
                        }
                    } else {

                        // A first page replaces the previous results; later pages are appended.
                        if (currentPage == 0) {
                            userList.clear();
                        }
                        userList.addAll(data);
                        adapter.setDataList(userList);
                        adapter.notifyDataSetChanged();
                    }
                    setCanLoadMore(data != null ? data.size() : 0);
                } else {
                    if (TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(UserSeachActivity.this, UserSeachActivity.this.getString(R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(UserSeachActivity.this, response.getErrorMsg());
                    }
                    // A failed search also empties the list, so stale results from an earlier
                    // keyword are not left selectable.
                    userList.clear();
                    adapter.setDataList(userList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void _onError(Throwable thr) {
                isLoading = false;
                ToastUtil.showSingletonToast(UserSeachActivity.this, getResources().getString(R.string.server_error));
            }
        });
    }
    @Override
    public void finish() {
        super.finish();
        // Sets the exit animation and hides the keyboard on every way this screen closes.
        overridePendingTransition(0, R.anim.dialog_exit);
        SystemUtils.hideInput(this);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.title_back) {
            SystemUtils.hideInput(this);
            finish();
        } else if (id == R.id.delete_img) {
            SystemUtils.hideInput(UserSeachActivity.this);
            myDialog = new OwnDialog(UserSeachActivity.this, 1);
            myDialog.setMsg("确认删除全部历史记录？");
            myDialog.setMsgOriention(1);
            myDialog.setCancelText("取消");
            myDialog.setOkText("确认");
            myDialog.setCanceledOnTouchOutside(true);

            myDialog.setBtClickBack(new OwnDialog.BtClickBack() {
                @Override
                public void sureCallBack(int type, View v) {
                    // The dialog is dismissed and released on either button; only the OK button of
                    // a type-1 dialog clears the stored history.
                    if (myDialog != null) {
                        myDialog.dismiss();
                        myDialog = null;
                    }
                    if (type == 1 && v.getId() == R.id.dialog_tv_ok) {
                        PreferenceUtilsOALib.getInstance(mContext).clearSearchHistory(UserPreferenceUtils.getInstance(mContext).getWorkerId());
                        // The adapter is given a new empty list so the cleared history disappears
                        // from view.
                        adapter.setDataList(new ArrayList<LoginUserInfo>());
                    }
                }
            });

            myDialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are read with position - 1, so the row at position 1 maps to userList index 0.
        if (!CommonUtils.isEmpty(userList) && !isLoading) {
            if (fromClass != null && fromClass.equalsIgnoreCase("AddDaikanActivity")) {
                // Here identity is checked by workerId: the signed-in user and anyone already in
                // workerIdList are rejected.
                if (userList.get(position - 1).getWorkerId().equals(UserPreferenceUtils.getInstance(this).getWorkerId())) {
                    ToastUtil.showSingletonToast(this, "不能选择自己");
                    return;
                } else if (!CommonUtils.isEmpty(workerIdList) && workerIdList.contains(userList.get(position - 1).getWorkerId())) {
                    ToastUtil.showSingletonToast(this,"该用户已经选择了，不要重复选择");
                    return;
                }
            } else {
                // For other callers the duplicate check compares workerNo, not workerId, against
                // workerIdList.
                if (!CommonUtils.isEmpty(workerIdList) && workerIdList.contains(userList.get(position - 1).getWorkerNo())) {
                    ToastUtil.showSingletonToast(this, getResources().getString(R.string.user_exist));
                    return;
                }

                if (fromClass != null && fromClass.equalsIgnoreCase("AddNote")) {
                    List<LoginUserInfo> data = PreferenceUtilsOALib.getInstance(mContext).getSearchHistoryList(UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            // Removes an earlier entry for the same workerId so the person appears
                            // only once after being moved to the front.
                            if (data.get(i).getWorkerId().equalsIgnoreCase(adapter.getDataList().get(position - 1).getWorkerId())) {
                                data.remove(i);
                                break;
                            }
                        }
                        // Keeps at most 10 entries: with 10 saved and the person new, index 9 is
                        // dropped and the insert gives 10 again; if the person was already saved,
                        // the removal above leaves 9 and nothing more is dropped.
                        if (data.size() >= 10) {
                            data.remove(9);
                        }
                        data.add(0, adapter.getDataList().get(position - 1));
                    } else {
                        data = new ArrayList<>();
                        data.add(0, adapter.getDataList().get(position - 1));
                    }
                    // History is stored per signed-in worker id, so each account keeps its own
                    // list.
                    PreferenceUtilsOALib.getInstance(this).setSearchHistory(UserPreferenceUtils.getInstance(this).getWorkerId(), data);
                }
            }
            Intent intent = new Intent();
            // putExtra accepts LoginUserInfo here, so the type is Serializable or Parcelable.
            intent.putExtra("userInfo", userList.get(position - 1));
            if(!TextUtils.isEmpty(callback)){
                intent.putExtra("callback",callback);
                JSONObject jsonObject = new JSONObject();
                try {
                    // Each value is joined to an empty string, so a null field is sent as the text
                    // "null"; deptId comes from getDeptNumber.
                    jsonObject.put("deptName",  ""+  userList.get(position - 1).getDeptName());
                    jsonObject.put("workerName",  ""+  userList.get(position - 1).getWorkerName());
                    jsonObject.put("workerId",  ""+  userList.get(position - 1).getWorkerId());
                    jsonObject.put("deptId",  ""+  userList.get(position - 1).getDeptNumber());
                    jsonObject.put("dutyName",  ""+  userList.get(position - 1).getDutyName());
                    jsonObject.put("dutyNumber",  ""+  userList.get(position - 1).getDutyNumber());
                    jsonObject.put("workerNo",  ""+  userList.get(position - 1).getWorkerNo());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("data",jsonObject.toString());
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onLoadMore() {
        // isLoading stays true until a callback clears it, and item clicks are ignored meanwhile.
        currentPage++;
        isLoading = true;
        seachUserValues();
    }

    @Override
    public void hideView() {
        // Called by the list to hide the soft keyboard.
        SystemUtils.hideInput(this);
    }
    class KeyWordListener implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Clearing the field empties the results without sending a request; any other text
            // starts a fresh search from page 0.
            if (TextUtils.isEmpty(s)) {
                if (!CommonUtils.isEmpty(userList)) {
                    userList.clear();
                    adapter.setDataList(userList);
                    adapter.notifyDataSetChanged();
                }
                listView.setCanLoadMore(false);
            } else {
                keyword = s.toString();
                currentPage = 0;
                seachUserValues();
            }
        }
    }
}
