/*
 * Shows one community's explanation entries and lets the user submit them once enough are filled
 * in, with the community id and name read from the launching intent. Each time the screen resumes,
 * setDefaultList rebuilds one empty placeholder per type. loadData then fetches the saved entries
 * and swaps each one into the placeholder with the same type before handing the whole list to the
 * adapter. The confirm button counts entries with a positive id and calls confirm only when there
 * are at least three. A successful submit returns RESULT_OK to the caller and closes the screen.
 */
package com.belrario.oa.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.CommunityExplainListAdapter;
import com.belrario.oa.entity.CommunityExplainListEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小区详解列表
 */
public class CommunityExplainListActivity extends BaseActivity {

    private ImageView leftBtn;
    private TextView topTitle;
    private RecyclerViewFinal recyclerView;
    private TextView tvConfirm;//确认提交
    private TextView title;
    private CommunityExplainListAdapter adapter;

    /**
     * One entry per type slot, in type order. onResume rebuilds it, loadData merges server results
     * into it, and the submit check reads it.
     */
    private List<CommunityExplainListEntity> list = new ArrayList<>();


    /**
     * Null when the extra is absent. It is sent in both requests and stamped on every placeholder
     * entry.
     */
    private String comId;//小区id
    private String comName;//小区名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_explain_list);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // Must run before initView, because the adapter constructor and the header title both take
        // comName.
        getIntentData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clear-and-refill has to come before loading. Each resume then starts from fresh
        // placeholders, and the server response overwrites them instead of adding to entries left
        // from an earlier resume.
        setDefaultList();
        loadData();
    }

    private void getIntentData() {
        comId = getIntent().getStringExtra("comId");
        comName = getIntent().getStringExtra("comName");
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("发布小区详解");
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        topTitle.getPaint().setFakeBoldText(true);

        recyclerView = (RecyclerViewFinal) findViewById(R.id.recycle);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Load-more is off because the whole list arrives in one request.
        recyclerView.setHasLoadMore(false);
        // The adapter starts empty and is filled only by loadData's callbacks.
        adapter = new CommunityExplainListAdapter(comName, this, new ArrayList<CommunityExplainListEntity>());
        recyclerView.setAdapter(adapter);

        //顶部
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_community_explain_header, null);
        title = (TextView) headerView.findViewById(R.id.tv_com_name);
        title.setText(comName);
        recyclerView.addHeaderView(headerView);

        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        initListener();
    }

    private void initListener() {
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                //最少得填写三个，否则不能提交
                int count = 0;
                if (list != null && list.size() > 0) {
                    for (CommunityExplainListEntity entity : list) {
                        if (entity.getId() > 0) {
                            count++;
                        }
                    }
                }
                if (count < 3) {
                    showTipDialog("至少上传3项内容才可提交申请");
                    return;
                }

                confirm();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void loadData() {
        // Sends workerId, comId and force=true. The error callback still hands the placeholder
        // list to the adapter so the empty slots appear.
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("comId", comId);
        params.put("force", "true");
        String url = HostManage.getBaseUrl(this) + "/fang-api/xq-comment/list";
        NetworkTask.getInstance().OkHttpNoteApi(url, params,
                new FastJsonCallback(this, url, params) {
                    @Override
                    public void _onError(String message) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(message);
                        adapter.addItems(list, true);
                    }

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        if (httpRes.isSuccess()) {
                            String resStr = httpRes.getData();
                            List<CommunityExplainListEntity> tempList = JSON.parseArray(resStr, CommunityExplainListEntity.class);
                            if (tempList != null && tempList.size() > 0) {
                                // Each fetched entity replaces the first slot of equal type. A
                                // fetched type with no slot is dropped, and a second fetched
                                // entity of the same type overwrites the first. Since slot i holds
                                // type i+1, a fetched type 3 lands at index 2.
                                for (CommunityExplainListEntity entity : tempList) {
                                    for (int i = 0; i < list.size(); i++) {
                                        CommunityExplainListEntity tempEntity = list.get(i);
                                        if (entity.getType() == tempEntity.getType()) {
                                            list.set(i, entity);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Runs whether or not the server reported success, so the placeholders
                        // show even when nothing was merged.
                        adapter.addItems(list, true);
                        closeLoadDialog();
                    }
                });
    }


    /**
     * 提交申请
     */
    private void confirm() {
        // Sends only comId and force=true. On success it returns the launching intent with
        // RESULT_OK and finishes; on failure it shows the server's error message and stays.
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        params.put("comId", comId);
        params.put("force", "true");
        String url = HostManage.getBaseUrl(this) + "/fang-api/xq-comment/submit";
        NetworkTask.getInstance().OkHttpNoteApi(url, params,
                new FastJsonCallback(this, url, params) {
                    @Override
                    public void _onError(String message) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(message);
                    }

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        if (httpRes.isSuccess()) {
                            ToastUtil.showSingletonToast("提交成功");
                            setResult(RESULT_OK, getIntent());
                            finish();
                        } else {
                            ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                        }
                        closeLoadDialog();
                    }
                });
    }


    /**
     * 设置默认类型
     */
    private void setDefaultList() {
        list.clear();
        // Creates one slot per element of the adapter's type array, with 1-based type numbers:
        // index 0 becomes type 1, index 4 becomes type 5.
        for (int i = 0; i < CommunityExplainListAdapter.type.length; i++) {
            CommunityExplainListEntity entity = new CommunityExplainListEntity();
            entity.setType(i + 1);
            entity.setWorkerId(UserPreferenceUtils.getInstance(CommunityExplainListActivity.this).getWorkerId());
            entity.setComId(comId);
            list.add(entity);
        }
    }


    /**
     * 提示信息
     *
     * @param msg 提示内容
     */
    private void showTipDialog(String msg) {
        // Builds a single-button dialog that cannot be cancelled by touch but allows the back key.
        // Its button listener body is empty.
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setSingleBtn(true);
        dialog.setMsgGravity(Gravity.LEFT);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setCancelTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
            }
        });
        dialog.show();
    }

}
