/*
 * Shows the sign-up entries for one training session, whose id arrives as the "trainId" intent
 * extra. On creation it requests the whole list from the remote service, with both the department
 * and the worker filter empty, and binds the result to the list view. Tapping the search bar opens
 * SearchRegistrationActivity with the same id. The id must be read from the intent before the
 * request is built, which is why getIntentData runs before initData in onCreate.
 */
package com.belrario.onlineseatselection.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.common.ui.library.widget.TitleView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.adapter.RegistrationDetailsAdapter;
import com.belrario.onlineseatselection.bean.RegDetailsBean;
import com.belrario.onlineseatselection.constant.Constant;
import com.belrario.onlineseatselection.http.NetworkTaskMap;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:报名详情
 */
public class RegistrationDetailsActivity extends BaseActivity {

    private TitleView   layout_head;
    private ListView    listView;
    private BaseAdapter adapter;
    /**
     * Backing list shared with the adapter: responses clear and refill this same instance rather
     * than replacing it, so the adapter created in setAdapter sees new rows after
     * notifyDataSetChanged.
     */
    private List<RegDetailsBean> mList = new ArrayList<>();
    private RelativeLayout       seachLayout;
    private Context              mContext;
    private Intent intent;
    /**
     * Stays "" when the intent has no extras; if extras exist without this key, getStringExtra
     * returns null and trainId becomes null.
     */
    private String trainId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_details);
        mContext = RegistrationDetailsActivity.this;
        findViewById();
        initView();
        // Must come before initData, since getRegistrationDetails puts trainId into the request.
        getIntentData();
        initData();
    }

    private void findViewById() {
        layout_head = (TitleView) findViewById(R.id.layout_head);
        listView = (ListView) findViewById(R.id.listview);
        seachLayout = (RelativeLayout) findViewById(R.id.seachLayout);
    }

    private void initView() {
        layout_head.setTitleContent("报名详情");

        layout_head.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });

        seachLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // trainId is read when the bar is tapped, not when the listener is set up, so it
                // carries the value set by getIntentData even though initView runs first.
                intent = new Intent(mContext, SearchRegistrationActivity.class);
                intent.putExtra("trainId", trainId);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
            }
        });

    }

    public void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            trainId = getIntent().getStringExtra("trainId");
        }
    }

    private void initData() {
        getRegistrationDetails("","");
    }

    /**
     * The first call creates the adapter over mList and attaches it; later calls only refresh it,
     * because the adapter already holds the same list.
     */
    public void setAdapter() {
        if (adapter == null) {
            adapter = new RegistrationDetailsAdapter(mContext, mList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取报名详情接口
     */
    private void getRegistrationDetails(String deptName, String workerName) {
        // Returns before the loading dialog is shown, so there is no dialog left to close on this
        // path.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            return;
        }

        // Both callbacks below close this dialog, on success, on server error and on transport
        // failure.
        showLoadDialog(mContext, getString(R.string.str_load_prompt));
        // initData passes "" for both deptName and workerName, which requests the list without a
        // name filter.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("tiId", trainId);
        paramMap.put("deptName", deptName);
        paramMap.put("workerName", workerName);
        String url = Constant.getHostV2(mContext) + "/aicp/mainremote";
        Map map = NetworkTaskMap.getMap("50070", paramMap);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.SSK.getValue(), "50070", "4", map, new JJSOAFastJsonCallback(mContext, url, map) {
            @Override
            public void onResponse(HttpRes resultJson) {
                closeLoadDialog();
                if (resultJson.isSuccess()) {
                    // Clearing first makes each response replace the rows instead of appending to
                    // the previous result.
                    mList.clear();
                    mList.addAll(RequestUtil.secondlevelDateArrayJson(resultJson.getData(), RegDetailsBean.class));
                    setAdapter();
                } else {
                    // On a failed response mList is left unchanged, so earlier rows stay on
                    // screen.
                    ToastUtil.showSingletonToast(mContext, resultJson.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable exception) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.str_loadDataFail));
            }
        });
    }
}
