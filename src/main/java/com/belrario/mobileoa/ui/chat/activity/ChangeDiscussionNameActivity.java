package com.belrario.mobileoa.ui.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.config.Constant;
import com.belrario.mobileoa.entity.RequestModifyGroup;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Renames a discussion group. The caller passes "tid" and the current "groupName"; the new name is
 * sent to the group service and the screen closes once the server accepts it.
 */
public class ChangeDiscussionNameActivity extends BaseActivity {

    private EditText editName;
    private String tid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labelname);
        tid = getIntent().getStringExtra("tid");

        ImageView imgBack = (ImageView) findViewById(R.id.leftBtn);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView rightTextView = (TextView) findViewById(R.id.rightTextView);
        final ImageView searchDelete = (ImageView) findViewById(R.id.search_delete);
        editName = (EditText) findViewById(R.id.edit_name);

        topTitle.setText("讨论组名称");
        rightTextView.setText("保存");
        rightTextView.setVisibility(View.VISIBLE);
        String groupName = getIntent().getStringExtra("groupName");
        editName.setText(groupName);
        if (!TextUtils.isEmpty(groupName)) {
            editName.setSelection(groupName.length());
        }
        searchDelete.setVisibility(View.GONE);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        searchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                editName.setText("");
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                String name = editName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showSingletonToast(ChangeDiscussionNameActivity.this, "请输入讨论组名称");
                    return;
                }
                modifyName(name);
            }
        });
    }

    private void modifyName(String name) {
        RequestModifyGroup request = new RequestModifyGroup();
        request.setTid(tid);
        request.setTname(name);
        request.setImei(DeviceUtil.getImeiCode(getApplicationContext()));
        request.setOwner(UserPreferenceUtils.getInstance(this).getWorkerNo());
        request.setWorkerId(UserPreferenceUtils.getInstance(this).getWorkerId());
        Map<String, String> map = new HashMap<>();
        map.put("msgBody", JSON.toJSONString(request));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        showLoadingDialog();
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), Constant.MODIFY_Discussion,
                ASEComm.ASE_V, map, new OAAseFastJsonCallback(this, url, map) {
                    @Override
                    public void onResponse(HttpRes response) {
                        hideLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            ToastUtil.showSingletonToast(ChangeDiscussionNameActivity.this, "修改成功");
                            finish();
                        } else {
                            ToastUtil.showSingletonToast(ChangeDiscussionNameActivity.this,
                                    response == null || TextUtils.isEmpty(response.getErrorMsg())
                                            ? getString(R.string.server_error) : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        hideLoadingDialog();
                        ToastUtil.showSingletonToast(ChangeDiscussionNameActivity.this, getString(R.string.server_error));
                    }
                });
    }
}
