/*
 * Loads the reminder items detected for the signed-in worker and shows them in a list under a
 * count line, or a no-data layout when there are none. onCreate binds the views, attaches an
 * adapter to an empty list, then sends one request keyed by workerId. The response sets the count
 * text and gives the parsed items to the adapter through setData. The close icon logs a tracking
 * event and finishes with a custom exit animation.
 */
package com.belrario.assistant.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.assistant.R;
import com.belrario.assistant.config.AssistantURL;
import com.belrario.assistant.entity.AssistantDsEntity;
import com.belrario.assistant.entity.AutoAiRemindEntity;
import com.belrario.assistant.ui.adapter.DaiBanShiXiangAdapter;
import com.belrario.base.activity.BaseActivity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaiBanShiXiangActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This is only the initial empty list the adapter is created with; fetched items reach the
     * adapter through setData rather than through this list.
     */
    private List<AutoAiRemindEntity> mList = new ArrayList<>();
    private TextView tvPrompt;
    private ImageView ivCancel;
    private RecyclerView mRecyclerView;
    private LinearLayout llNoData;
    private DaiBanShiXiangAdapter daiBanShiXiangAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daibanshixiang);
        initView();
        initData();
    }

    private void initView() {
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        ivCancel.setOnClickListener(this);
    }

    private void initData() {
        setAdapter();
        getAutoAiRemindList();
    }

    /**
     * The first call creates the adapter and attaches it. Any later call would only refresh it,
     * and initData calls this just once.
     */
    private void setAdapter() {
        if (daiBanShiXiangAdapter == null) {
            daiBanShiXiangAdapter = new DaiBanShiXiangAdapter(mContext, mList);
            mRecyclerView.setAdapter(daiBanShiXiangAdapter);
        } else {
            daiBanShiXiangAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取系统自动检测到的待办事项列表
     */
    private void getAutoAiRemindList() {
        // Without a network connection it shows a toast and returns before the loading dialog
        // opens. The list and the count text stay at their initial state.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            return;
        }
        showLoadDialog(mContext, getString(R.string.str_load_prompt));
        String url = AssistantURL.getHost(mContext) + "/jjsznzl/api/remind/selectAiRemindListByWorkerId";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // The dialog is closed before res is read, so it closes on both success and
                // failure.
                closeLoadDialog();
                if (res.isSuccess()) {
                    List<AutoAiRemindEntity> list = RequestUtil.dateArrayJson(res.getData(), AutoAiRemindEntity.class);
                    // A null parse result counts as zero. For example, three items produce "事项清单 -
                    // 共3条", and zero shows the no-data layout.
                    int size = list == null ? 0 : list.size();
                    tvPrompt.setText("事项清单 - 共" + size + "条");
                    if (size > 0) {
                        llNoData.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        daiBanShiXiangAdapter.setData(list);
                    } else { //无数据
                        llNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // On failure only the server's message is shown. The count text and the views
                    // are left untouched.
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                // Transport errors only close the dialog, with no message, so the screen stays in
                // its initial empty state.
                closeLoadDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);

        // The tracking event carries the current workerId and is logged before the activity
        // closes.
        if (v.getId() == R.id.iv_cancel) {
            //关闭系统自动检测到的待办事项
            DSAgent.onEvent("ZNZL018", JSON.toJSONString(new AssistantDsEntity("ZNZL018", "关闭系统自动检测待办事项",
                    "0112-补充", new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", ""))));
            finish();
        }
    }

    @Override
    public void finish() {
        // Any finish, not only the close icon, plays these exit animations.
        super.finish();
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

}
