/*
 * Loads the operation log for the business type and id given in the Intent and shows it in a
 * ListView. A loading window covers the request, and both callbacks dismiss it before they show
 * anything. A successful response is parsed from getDatas() into OperationLog objects and handed
 * to OperationRecordAdapter together with businessType. A failure shows the server's message, and
 * a parsing exception shows a generic network-error toast.
 */
package com.belrario.oa.assignment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.LoadingDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.adapter.OperationRecordAdapter;
import com.belrario.oa.entity.OperationLog;
import com.belrario.oa.utils.LogUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：操作日志
 */
public class OperationRecordActivity extends BasicFragmentActivity {
    /**
     * Defaults to 0 when the extra is absent. It is sent in the request and also passed to the
     * adapter.
     */
    private int businessType;// 业务类型
    /**
     * May be null if the extra is absent. The + "" concatenation then sends the four-character
     * text "null".
     */
    private String businessId;// 业务id
    private ListView listview;
    private LoadingDialog dialog;//数据加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_record);
        businessType = getIntent().getIntExtra("businessType", 0);
        businessId = getIntent().getStringExtra("businessId");
        listview = (ListView) findViewById(R.id.listview);
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                OperationRecordActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("操作日志");
        operationRecordValue();
    }
    /**
     * 操作日志
     */
    private void operationRecordValue() {
        // The current dialog reference is passed in and the returned one is stored, so both
        // callbacks dismiss the same window.
        dialog = MyWindow.showLoadWindow(this, dialog);
        Map map = new HashMap();
        map.put("businessType", businessType + "");
        map.put("businessId", businessId + "");
        LogUtil.i("businessType=" + businessType + ";businessId=" + businessId);
        // The URL expression is built twice, once for the request and once for the callback's own
        // copy, so the two arguments must stay identical.
        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/remote/queryOperationLogList", map, new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/remote/queryOperationLogList", map) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onResponse(HttpRes res) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    if (res.isSuccess()) {
                        // The list is read from getDatas(), not getData(). Any exception while
                        // parsing or building the adapter falls to the catch below, after the
                        // window is already dismissed.
                        List<OperationLog> listAll = JSON.parseArray(res.getDatas(), OperationLog.class);
                        listview.setAdapter(new OperationRecordAdapter(OperationRecordActivity.this, listAll, businessType));
                    } else {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
            }
        });
    }
}
