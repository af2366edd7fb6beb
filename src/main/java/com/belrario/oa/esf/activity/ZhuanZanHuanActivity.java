/*
 * Lets the user put a rental or sale listing on hold. The user picks a reason from a server
 * dictionary, fills in any extra field that reason needs, and submits it. Everything runs through
 * the one MyHandler: a tap on the reason row asks ResponseHandle for the SUSPEND_TYPE items
 * (message 31), which opens a TypeSelectFragment. The pick comes back as message 131 and is stored
 * in dictItems, and it shows or hides the peer-company and detail fields. The save button checks
 * the input, posts it to doSuspend, and reads the reply as message -1 (response) or 0 (failure).
 */
package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.entity.DictItems;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.esf.tools.ResponseHandle;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.TypeSelectFragment;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转暂缓
 */
public class ZhuanZanHuanActivity extends BasicFragmentActivity implements View.OnClickListener {
    ImageView title_more;
    private String fhId;
    TextView title;
    TextView titleRight;
    private int rsType;//1租赁，2销售
    RelativeLayout layoutZanHuan;
    TextView tvZanHuan;
    RelativeLayout layoutOtherCompany;
    TextView tvOtherMsg;
    TextView etOtherCompany;
    View line;
    EditText etDes;
    private String poolID;
    private String peerCompaniesName, detailReason;
    /**
     * Set only when a reason is picked (message 131); the save handler reads it after first
     * checking that the reason text is non-empty.
     */
    DictItems dictItems;

    /**
     * Shared by the network callback and the selection fragment, so every async result comes back
     * to this screen as a message.
     */
    MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getIntentData, because getIntentData writes into title,
        // titleRight and title_more, which initView looks up.
        setContentView(R.layout.activity_zhuan_zan_huan);
        initView();
        getIntentData();
        initClick();
    }


    private void initView() {
        title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.titleRight);
        title_more = (ImageView) findViewById(R.id.title_more);
        layoutZanHuan = (RelativeLayout) findViewById(R.id.layoutZanHuan);
        tvZanHuan = (TextView) findViewById(R.id.tvZanHuan);
        layoutOtherCompany = (RelativeLayout) findViewById(R.id.layoutOtherCompany);
        etOtherCompany = (TextView) findViewById(R.id.etOtherCompany);
        line = findViewById(R.id.line);
        tvOtherMsg = (TextView) findViewById(R.id.tvOtherMsg);
        etDes = (EditText) findViewById(R.id.etDes);

        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent. onClickView(v);
                finish();
            }
        });

        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent. onClickView(v);
                Map<String, String> params = new HashMap<>();
                params.put("fhId", fhId + "");
                params.put("rsType", rsType + "");
                // poolID is optional and is sent only when the launching intent carried a
                // non-empty value.
                if (!StringUtil.isEmpty(poolID)) {
                    params.put("poolID", poolID + "");
                }

                String zanhuanStr = tvZanHuan.getText().toString();
                // With no reason picked, the screen shows a toast and sends nothing.
                if (TextUtils.isEmpty(zanhuanStr)) {
                    tvZanHuan.requestFocus();
                    ToastUtil.showSingletonToast("转暂缓原因不能为空");
                    return;
                }

                // Both the display name and the dictionary value of the chosen reason go to the
                // server.
                params.put("suspendReason.name", dictItems.getName() + "");
                params.put("suspendReason.value", dictItems.getValue() + "");
                // The displayed name must match exactly here, while the visibility switch in case
                // 131 uses contains.
                if (zanhuanStr.equals("已被同行成交")) {
                    peerCompaniesName = etOtherCompany.getText().toString().trim();
                    if (StringUtil.isEmpty(peerCompaniesName)) {
                        ToastUtil.showSingletonToast("请输入同行名称");
                        return;
                    }
                    params.put("peerCompaniesName", peerCompaniesName + "");
                }else if (zanhuanStr.equals("其他")) {
                    detailReason = etDes.getText().toString().trim();
                    if (StringUtil.isEmpty(detailReason)) {
                        ToastUtil.showSingletonToast("请输入详细原因");
                        return;
                    }
                    // Length is counted after trimming and both ends are allowed: 9 characters is
                    // rejected, 10 and 50 pass, 51 is rejected.
                    if (detailReason.length() < 10 || detailReason.length() > 50) {
                        ToastUtil.showSingletonToast("详细原因字数在10~50字之间，请重新输入");
                        return;
                    }
                }

        // When the reason is 其他, detailReason was just set and checked above, so it is non-empty
        // here.
        if (zanhuanStr.equals("其他")) {
            params.put("detailReason", detailReason + "");
        }
        // Map.put replaces the entry added earlier under the same key, so the request carries at
        // most one poolID.
        if (!StringUtil.isEmpty(poolID)) {
            params.put("poolID", poolID + "");
        }

        // The dialog is closed in MyHandler under both codes, -1 and 0, that are handed to
        // CommonHttpResponseHandler below.
        showLoadDialog(ZhuanZanHuanActivity.this, "数据提交中");
        String url = HostManage.getBaseUrl(ZhuanZanHuanActivity.this) + "/jjrplus/houseLibrary/doSuspend";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new CommonHttpResponseHandler(handler, -1, 0, ZhuanZanHuanActivity.this, url, params));

    }
});
    }

    /**
     * Only the reason row is sent to this activity's onClick; the back and save buttons have their
     * own listeners.
     */
    private void initClick() {
        layoutZanHuan.setOnClickListener(this);
    }

    public void getIntentData() {
        title_more.setVisibility(View.GONE);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("保存");
        titleRight.setTextColor(getResources().getColor(R.color.color_FF0084ED));
        Intent intent = getIntent();
        fhId = intent.getStringExtra("fhId");
        // A missing rsType reads as -1, and any value other than 1 gets the sale title: -1 shows
        // 售转暂缓.
        rsType = intent.getIntExtra("rsType", -1);
        poolID = intent.getStringExtra("poolID");
        title.setText(rsType == 1 ? "租转暂缓" : "售转暂缓");
    }

    @Override
    public void onClick(View view) {
        DSAgent. onClickView(view);
        switch (view.getId()) {
            case R.id.layoutZanHuan:
                // The dictionary result comes back to the handler as message 31, which opens the
                // picker.
                ResponseHandle.getDictItems(this, "SUSPEND_TYPE", handler, 31, "转暂缓类型获取中");
                break;
        }
    }

    /**
     * The fragment gets the handler and a message code; case 131 expects the chosen DictItems back
     * as the message object.
     */
    private void showWindow(String title, List<DictItems> datas, int type) {
        TypeSelectFragment fragment = new TypeSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("msgWhat", type);
        // The cast fails at runtime unless the list passed in implements Serializable.
        bundle.putSerializable("dictItemsList", (Serializable) datas);
        //把参数传递给Fragment
        fragment.setArguments(bundle);
        fragment.setHandler(handler);
        fragment.show(getSupportFragmentManager(), "selectFragment");
    }

    public class MyHandler extends Handler {
        private final WeakReference<ZhuanZanHuanActivity> activityWeakReference;

        public MyHandler(ZhuanZanHuanActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is dropped without any
            // effect.
            final ZhuanZanHuanActivity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.closeLoadDialog();
                        CommonUtil.showResposeError("提交失败~~");
                        break;
                    case -1:
                        // Any exception while parsing is printed and ignored, for example a null
                        // result or a missing success field. The dialog is closed before parsing,
                        // so it never stays open.
                        try {
                            activity.closeLoadDialog();
                            JSONObject dataJson = JSON.parseObject(msg.getData().getString("result"));
                            if (dataJson.getBoolean("success")) {
                                ToastUtil.showSingletonToast("转暂缓成功，若非责任方及其上级需审批后生效");
                                // Closes the activities tracked by ActivityUtils and then this
                                // screen, so the user does not return to the record that was just
                                // changed.
                                ActivityUtils.getInstance(activity).closeActs();
                                finish();
                            } else {
                                CommonUtil.showResposeError(dataJson.getString("errorMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 31:
                        // Unchecked cast: ResponseHandle is expected to put a List<DictItems> in
                        // obj for this code.
                        List<DictItems> data = (List<DictItems>) msg.obj;
                        showWindow("转暂缓", data, 131);
                        break;
                    case 131:
                        dictItems = (DictItems) msg.obj;
                        tvZanHuan.setText(dictItems.getName());
                        String zanhuan = dictItems.getName();

                        // 其他 shows the description box and hides the peer-company row. 已被同行成交
                        // shows the peer-company row and hides the description. Any other reason
                        // hides both, along with the divider line.
                        if (zanhuan.contains("其他")) {
                            etDes.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                            tvOtherMsg.setVisibility(View.VISIBLE);
                            layoutOtherCompany.setVisibility(View.GONE);
                        } else {
                            etDes.setVisibility(View.GONE);
                            tvOtherMsg.setVisibility(View.GONE);
                            if (zanhuan.contains("已被同行成交")) {
                                line.setVisibility(View.VISIBLE);
                                layoutOtherCompany.setVisibility(View.VISIBLE);
                            } else {
                                layoutOtherCompany.setVisibility(View.GONE);
                                line.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }
        }
    }

}
