/*
 * Searches people by name and adds a chosen one to the group whose id comes in the launching
 * intent's "groupId" extra. Each edit of the search field sends a query, and its results replace
 * the adapter's list. Tapping a result opens a confirmation dialog, whose callback sends an add
 * request with role 2. On success it posts a refresh event on the default EventBus and closes the
 * screen.
 */
package com.belrario.oa.jypt.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.jypt.adapter.YaoQingUserAdapter;
import com.belrario.oa.jypt.fragment.YaoQingTongshiDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.config.IMApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JYPTYaoQingUserActivity extends BaseActivity {
    private EditTextWithDelete editSeach;
    private RecyclerViewFinal recyclerViewFinal;
    private YaoQingUserAdapter adapter;
    private TextView nodataView;
    /**
     * Read once in onCreate and sent as the group parameter of every add request.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_jypt_seach);
        groupId = getIntent().getStringExtra("groupId");
        initView();
    }

    private void initView() {
        editSeach = (EditTextWithDelete) findViewById(R.id.edit_seach);
        nodataView = (TextView) findViewById(R.id.nodataView);
        editSeach.setHint("请输入需要添加的成员");
        recyclerViewFinal = (RecyclerViewFinal) findViewById(R.id.listview);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        recyclerViewFinal.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewFinal.setHasFixedSize(true);
        recyclerViewFinal.setItemAnimator(new DefaultItemAnimator());
        adapter = new YaoQingUserAdapter(this, new ArrayList<ContactsInfoEntity>());
        recyclerViewFinal.setAdapter(adapter);
        // The dialog hands back a string that addGroupNumber sends as workerId; the null argument
        // is passed through to the dialog unchanged.
        adapter.initListener(new YaoQingUserAdapter.YaoQingItemOnClikeLitenser() {
            @Override
            public void onItemListener(final ContactsInfoEntity entity) {
                new YaoQingTongshiDialog(JYPTYaoQingUserActivity.this, entity, null, new YaoQingTongshiDialog.YaoQingListener() {
                    @Override
                    public void yaoQingListener(final String twoPyager) {
                        // Role 2 takes the branch of addGroupNumber that sends workerId instead of
                        // the two phone fields.
                        addGroupNumber(2, twoPyager);
                    }
                }).show();
            }
        });
        editSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                final String key = editSeach.getText().toString();
                // An empty field clears the list and hides the no-data label without sending a
                // request; any reply for an older key is then dropped by the key check in
                // loadData.
                if (TextUtils.isEmpty(key)) {
                    adapter.addItems(new ArrayList<ContactsInfoEntity>(), true);
                    nodataView.setVisibility(View.GONE);
                } else {
                    // Every edit sends a new request. Only a response whose key is still the
                    // field's text replaces the whole list, since addItems is called with true.
                    loadData(key);
                }
            }
        });
    }

    /**
     * Builds one JSON object with the name filter, the stored worker id, the device IMEI and
     * paging, then sends it serialized as the single form field msgBody. Only the first page of 50
     * rows is requested, so later pages are never fetched.
     */
    private void loadData(final String key) {
        Map<String, String> params = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("name", key);
        object.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        object.put("imei", DeviceUtil.getImeiCode(this));
        object.put("page", 1);
        object.put("rows", 50);
        params.put("msgBody", JSON.toJSONString(object));
        final String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50014", "3", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                // Example: typing "wa" then "wan" sends two requests; if the "wa" reply arrives
                // last, the field reads "wan", so that reply is discarded.
                if (!key.equals(editSeach.getText().toString())) return;
                if (response == null) {
                    ToastUtil.showSingletonToast(JYPTYaoQingUserActivity.this, getResources().getString(R.string.server_error));
                } else if (response.isSuccess()) {
                    // The response data is itself a JSON object, and its "data" field holds the
                    // array parsed into entities.
                    JSONObject object1 = JSON.parseObject(response.getData());
                    List<ContactsInfoEntity> listData = JSON.parseArray(object1.getString("data"), ContactsInfoEntity.class);
                    if (listData == null || listData.size() == 0) {
                        nodataView.setVisibility(View.VISIBLE);
                        adapter.addItems(new ArrayList<ContactsInfoEntity>(), true);
                    } else {
                        nodataView.setVisibility(View.GONE);
                        // The current key is given to the adapter before the new items replace the
                        // list.
                        adapter.initKeyWords(key);
                        adapter.addItems(listData, true);
                    }
                } else {
                    // A reply that is not a success is shown the same way as an empty result.
                    adapter.addItems(new ArrayList<ContactsInfoEntity>(), true);
                    nodataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void _onError(Throwable throwable) {
                // A failed request leaves the current list and label as they are, and this path
                // does not compare the key with the field.
                ToastUtil.showSingletonToast(JYPTYaoQingUserActivity.this, "数据获取失败，稍后刷新一下试试^_^");
            }

        });
    }

    /**
     * Shows a loading dialog that both callbacks close. Role 1 would send empty phone fields; the
     * only caller here passes 2.
     */
    private void addGroupNumber(final int role, final String twoPyager) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId + "");
        params.put("role", role + "");
        if (role == 1) {
            params.put("oldPhone", "");
            params.put("phone", "");
        } else {
            params.put("workerId", twoPyager);
        }
        // This request goes to the base host from HostManage, not the IM host that the search
        // uses.
        final String url = HostManage.getBaseUrl(JYPTYaoQingUserActivity.this) + "/after-sales-api/cjMainGroup/addGroupNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if(response.isSuccess()) {
                    ToastUtil.showSingletonToast(JYPTYaoQingUserActivity.this, "成员添加成功");
                    // Subscribers that listen for this exact string can reload their member lists
                    // before this screen finishes.
                    EventBus.getDefault().post("refsh_teamMember");
                    finish();
                }else
                {
                    // On failure the screen stays open, so the user can pick someone else.
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }

            }
        });

    }
}
