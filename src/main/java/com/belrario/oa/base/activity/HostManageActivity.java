/*
 * Screen for editing the four server base URLs kept by HostManage. initData fills each field from
 * its saved value. The save button strips spaces from every entry, rejects the two listed
 * addresses in any field, then saves all four together and closes. The back button closes without
 * saving.
 */
package com.belrario.oa.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.ToastUtil;

public class HostManageActivity extends AppCompatActivity {
    /**
     * Field order matches the HostManage getters in initData and the argument order of saveUrl.
     */
    private EditTextWithDelete basicurl;
    private EditTextWithDelete oabasicurl;
    private EditTextWithDelete lyjwapurl;
    private EditTextWithDelete lyjappurl;
    private TextView savebtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_manage);
        initView();
        initData();
    }

    private void initData() {
        // Each field shows the value HostManage currently returns, so unchanged fields are saved
        // back as they were.
        basicurl.setText(HostManage.getBaseUrl(HostManageActivity.this));
        oabasicurl.setText(HostManage.getOABaseUrl(HostManageActivity.this));
        lyjwapurl.setText(HostManage.getRalravikWap(HostManageActivity.this));
        lyjappurl.setText(HostManage.getRalravikApi(HostManageActivity.this));
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.topTitle);
        title.setText("服务器地址");
        basicurl = (EditTextWithDelete) findViewById(R.id.basicurl);
        oabasicurl = (EditTextWithDelete) findViewById(R.id.oabasicurl);
        lyjwapurl = (EditTextWithDelete) findViewById(R.id.lyjwapurl);
        lyjappurl = (EditTextWithDelete) findViewById(R.id.lyjappurl);
        savebtn = (TextView) findViewById(R.id.savebtn);
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                HostManageActivity.this.finish();
            }
        });
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                String oripur = TextUtils.isEmpty(basicurl.getText().toString()) ? "" : basicurl.getText().toString().replace(" ", "");
                String oaoripur = TextUtils.isEmpty(oabasicurl.getText().toString()) ? "" : oabasicurl.getText().toString().replace(" ", "");
                String lyjwapoupur = TextUtils.isEmpty(lyjwapurl.getText().toString()) ? "" : lyjwapurl.getText().toString().replace(" ", "");
                String lyjapipur = TextUtils.isEmpty(lyjappurl.getText().toString()) ? "" : lyjappurl.getText().toString().replace(" ", "");
                // Each field is checked in turn by exact string match after space removal; the
                // first match shows a toast and returns before anything is saved.
                if (!TextUtils.isEmpty(oripur) && ("http://i.host.example".equals(oripur) || "http://coa.host.example".equals(oripur))) {
                    ToastUtil.showSingletonToast(HostManageActivity.this, "禁止输入线上地址");
                    return;
                }
                if (!TextUtils.isEmpty(oaoripur) && ("http://i.host.example".equals(oaoripur) || "http://coa.host.example".equals(oaoripur))) {
                    ToastUtil.showSingletonToast(HostManageActivity.this, "禁止输入线上地址");
                    return;
                }
                if (!TextUtils.isEmpty(lyjwapoupur) && ("http://i.host.example".equals(lyjwapoupur) || "http://coa.host.example".equals(lyjwapoupur))) {
                    ToastUtil.showSingletonToast(HostManageActivity.this, "禁止输入线上地址");
                    return;
                }
                if (!TextUtils.isEmpty(lyjapipur) && ("http://i.host.example".equals(lyjapipur) || "http://coa.host.example".equals(lyjapipur))) {
                    ToastUtil.showSingletonToast(HostManageActivity.this, "禁止输入线上地址");
                    return;
                }
                // All four values are saved in one call, empty strings included, and the screen
                // then closes.
                HostManage.saveUrl(HostManageActivity.this, oripur, oaoripur, lyjwapoupur, lyjapipur);
                HostManageActivity.this.finish();
            }
        });
    }
}
