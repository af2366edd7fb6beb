/*
 * Collects a written follow-up for the ReserveDetail passed in the intent and sends it to the
 * remote saveOrderGjInfo endpoint. onCreate reads that extra and closes the screen at once if it
 * is missing; otherwise initData fills the list with the detail's houses through
 * AddFollowUpHouseAdapter. Pressing submitFolloe runs verification, shows a loading window, takes
 * the selected house ids from the adapter and posts them with the text and the worker and
 * department fields from user preferences. On success the screen returns result code 1 and closes;
 * on failure it shows a toast and stays open.
 */
package com.belrario.oa.assignment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.library.widget.LoadingDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.adapter.AddFollowUpHouseAdapter;
import com.belrario.oa.entity.ReserveDetail;
import com.belrario.oa.utils.StringUtil;
import com.belrario.widget.MyListView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyWindow;

import java.util.HashMap;
import java.util.Map;

public class AddFollowUpActivity extends BasicFragmentActivity implements View.OnClickListener {
    /**
     * Stays null until the first valid submit creates it through MyWindow.showLoadWindow, which is
     * why both callbacks check it before dismissing.
     */
    private LoadingDialog dialog;
    private MyListView listview;
    private EditText content;
    private Button submitFolloe;
    private ReserveDetail reserveDetail;
    /**
     * Read from the adapter just before each request; it is sent as "" + value, so a null becomes
     * the text "null".
     */
    private String lookHouseIds;
    private AddFollowUpHouseAdapter adapter;
    private Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_follow_up);
        initView();
        // Without the extra the screen finishes and initData is skipped, so adapter stays null.
        if (getIntent().getSerializableExtra("reserveDetail") != null) {
            reserveDetail = (ReserveDetail) getIntent().getSerializableExtra("reserveDetail");
            initData();
        } else {
            finish();
        }
    }

    private void initView() {
        findViewById(R.id.left_btn).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("写跟进");
        listview = (MyListView) findViewById(R.id.listview);
        content = (EditText) findViewById(R.id.content);
        submitFolloe = (Button) findViewById(R.id.submitFolloe);
        submitFolloe.setOnClickListener(this);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    private void initData() {
        if (reserveDetail != null) {
            // The adapter owns the house rows and later supplies getLookHouseIds for the request.
            adapter = new AddFollowUpHouseAdapter(this, reserveDetail.getRealLookHouse());
            listview.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            // Both close buttons leave without setting a result.
            case R.id.left_btn:
                finish();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.submitFolloe:
                if (verification()) {
                    // The loading window is shown before the request and is dismissed only in the
                    // callbacks.
                    dialog = MyWindow.showLoadWindow(AddFollowUpActivity.this, dialog);
                    lookHouseIds = adapter.getLookHouseIds();
                    addFollowUpValue();
                }
                break;
        }
    }

    private void addFollowUpValue() {
        Map<String, String> params = new HashMap<String, String>();
        // The "" + prefix turns the id into a String for the params map.
        params.put("orderId", "" + reserveDetail.getId());
        params.put("content", content.getText().toString());
        // The type is fixed at "1" for every follow-up sent from this screen.
        params.put("type", "1");
        // The worker and department fields are read from the user preferences on each submit.
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("workerName", UserPreferenceUtils.getInstance(this).getWorkerName());
        params.put("deptId", UserPreferenceUtils.getInstance(this).getDeptNumber());
        params.put("deptName", UserPreferenceUtils.getInstance(this).getDeptName());
        params.put("lookHouseIds", "" + lookHouseIds);
        String mifangurl = HostManage.getBaseUrl(this);
        String url = mifangurl + "/jjrplus/remote/saveOrderGjInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(AddFollowUpActivity.this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes result) {
                try {
                    if (result.isSuccess()) {
                        // Result code 1 with an empty Intent tells the calling screen that the
                        // follow-up was saved.
                        setResult(1, new Intent());
                        finish();
                    } else {
                        ToastUtil.showSingletonToast(result.getErrorMsg());
                    }
                } catch (Exception e) {
                    // Any exception while reading the result shows the generic network error text
                    // instead of crashing.
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
                // This dismissal follows the try/catch, so the dialog closes on success, on a
                // server error and on an exception alike.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private boolean verification() {
        // The empty check runs first so an empty field gets its own message.
        if (StringUtil.isEmpty(content.getText().toString())) {
            ToastUtil.showSingletonToast(AddFollowUpActivity.this, "请输入跟进内容");
            return false;
        }
        // Length counts every char, spaces included: 6 characters are rejected and 7 pass.
        if (content.getText().toString().length() < 7) {
            ToastUtil.showSingletonToast(AddFollowUpActivity.this, "跟进内容不能少于7个字");
            return false;
        }
        return true;
    }
}
