/*
 * Shows one pending application's basic details and lets the user approve it with chosen agents,
 * or reject it. The details come either from JSON passed in the intent or from a server request by
 * id, and initData copies them into the text views. Clicking the agent row opens
 * XikeAgentListFragment to pick agents, then XiKeStartAgentFragment to mark some of them. The
 * final list lands in the adapter, whose rows can be deleted after confirmation. applyOp posts
 * status 2 with the comma-joined agent ids from the adapter rows, or status 3 alone, and the
 * activity finishes after the success dialog.
 */
package com.belrario.cus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.XiKeSelectAgentAdapter;
import com.belrario.cus.bean.XiKeEmpModels;
import com.belrario.cus.bean.XiKeInfoBen;
import com.belrario.cus.fragment.XiKeStartAgentFragment;
import com.belrario.cus.fragment.XikeAgentListFragment;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clicks go through NoDoubleClickListener, which calls back into onNoDoubleClick; this class is
 * passed to it as the OnNoDoubleClick target.
 */
public class XiKeApplyActivity extends BaseActivity implements OnNoDoubleClick{
    private TextView faqifangView;
    private TextView addressView;
    private TextView agentView;
    private TextView xikeTipsView;

    private TextView applyNo;
    private TextView applyOK;
    private LinearLayout xikeAgentLayout;

    private BasicDialog basicDialog;
    /**
     * Stays null until loadXikeInfo fills it, and initData and the agent-row click both return
     * early while it is null.
     */
    private XiKeInfoBen xiKeInfoBen; //申请基础信息
    private NoDoubleClickListener mNoDoubleClickListener;
    private MyListView listView;
    private XiKeSelectAgentAdapter adapter;
    /**
     * Holds whichever list the last fragment handed back; it is null when the adapter is first
     * built, so rows appear only after setData.
     */
    private List<XiKeEmpModels> selectEmpModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xike_apply);

        initView();
        loadXikeInfo();
    }

    private void initView(){

        mNoDoubleClickListener = new NoDoubleClickListener(this);
        faqifangView = findViewById(R.id.faqifangView);
        addressView = findViewById(R.id.addressView);
        agentView = findViewById(R.id.agentView);
        xikeTipsView = findViewById(R.id.xikeTipsView);

        TextView topTitle = findViewById(R.id.topTitle);
        topTitle.setText("洗客申请");
        listView = findViewById(R.id.listView);

        applyNo = findViewById(R.id.applyNo);
        applyOK = findViewById(R.id.applyOK);
        xikeAgentLayout = findViewById(R.id.xikeAgentLayout);
        applyOK.setOnClickListener(mNoDoubleClickListener);
        applyNo.setOnClickListener(mNoDoubleClickListener);

        findViewById(R.id.leftBtn).setOnClickListener(mNoDoubleClickListener);
        xikeAgentLayout.setOnClickListener(mNoDoubleClickListener);

        adapter = new XiKeSelectAgentAdapter(this, selectEmpModels);
        adapter.setDelListener(new XiKeSelectAgentAdapter.DelListener() {
            @Override
            public void delOnClick(final int position) {
                // position is the tapped adapter row. Only after the user confirms are both flags
                // on that model cleared and the row removed. The model objects are shared with the
                // lists the fragments receive, so the flags must be reset here.
                dialog = new BasicDialog(XiKeApplyActivity.this, 1, 1, "",
                        "是否确认删除？", "删除", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        dialog.dismiss();
                        adapter.getList().get(position).isSelect = false;
                        adapter.getList().get(position).isStart = false;
                        adapter.remove(position);
                    }
                }, null);
                dialog.show();
            }
        });
        listView.setAdapter(adapter);
    }
    private String applyId;
    private void loadXikeInfo(){
        // applyId is kept in a field because applyOp sends it as the record id.
        applyId = getIntent().getStringExtra("id");
        String data = getIntent().getStringExtra("data"); //列表传递过来信息
        // An empty id, or any non-empty data, means the intent JSON is parsed and no request is
        // made. For example, id "5" with data present is parsed locally, while id "5" without data
        // is fetched.
        if (TextUtils.isEmpty(applyId) || !TextUtils.isEmpty(data)){
            xiKeInfoBen = JSON.parseObject(data, XiKeInfoBen.class);
            initData();
            return;
        }

        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWash/selectProjectShowsByModel";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("id", applyId);

        // On failure only a toast is shown and xiKeInfoBen stays null, so later agent-row clicks
        // do nothing.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if(response.isSuccess()) {
                    xiKeInfoBen = JSON.parseObject(response.getData(), XiKeInfoBen.class);
                    initData();
                }else{
                    ToastUtil.showToast(XiKeApplyActivity.this, response.getErrorMsg());
                }
            }
            @Override
            public void _onError(String message) {
                ToastUtil.showToast(XiKeApplyActivity.this, message);
            }
        });
    }
    private void initData(){
        // Both the local path and the network path call this, and the network response may not
        // have parsed into an object.
        if (this.xiKeInfoBen == null){
            return;
        }

        faqifangView.setText(xiKeInfoBen.startName);
        addressView.setText(xiKeInfoBen.washDate);
        agentView.setText(xiKeInfoBen.washWorkerName);
        xikeTipsView.setText(xiKeInfoBen.remark);
    }

    @Override
    public void onNoDoubleClick(View v) {
        int id = v.getId();
        if (id == R.id.applyOK){
            // Status 2 goes through the agent check in applyOp; status 3 skips it.
            applyOp(2);
        }else if (id == R.id.applyNo){
            applyOp(3);
        }else if (id == R.id.xikeAgentLayout){
            if (xiKeInfoBen == null)return;
            // If the adapter has no rows, every flag in empModels is reset so the picker opens
            // with nothing checked. If rows remain, the flags are kept and the picker shows the
            // current choice.
            List<XiKeEmpModels> mlist = (adapter == null) ? null : adapter.getList();
            if (mlist == null || mlist.size() == 0)
               refshList();
            showAgentList(xiKeInfoBen.empModels);
        }else if (id == R.id.leftBtn){
            finish();
        }
    }

    /**
     * Changes the models of xiKeInfoBen.empModels in place, so it relies on the caller's null
     * check of xiKeInfoBen.
     */
    private List<XiKeEmpModels> refshList(){
        List<XiKeEmpModels> list = xiKeInfoBen.empModels;
        for (XiKeEmpModels model : list){
            model.isStart = false;
            model.isSelect = false;
        }
        return list;
    }

    private com.belrario.cus.fragment.XikeAgentListFragment xikeAgentListFragment;

    /**
     * The fragment is also stored in a field so its confirm callback can dismiss it. Confirm saves
     * the returned list and moves on to showStartView; cancel does nothing.
     */
    private void showAgentList(List<XiKeEmpModels> list) {
        com.belrario.cus.fragment.XikeAgentListFragment fragment = xikeAgentListFragment =
                com.belrario.cus.fragment.XikeAgentListFragment.newInstance(list);
        fragment.setListener(new XikeAgentListFragment.QudinOnClickListener() {
            @Override
            public void click(List<XiKeEmpModels> list) {
                selectEmpModels = list;
                xikeAgentListFragment.dismiss();
                showStartView(); //显示选中经纪人
            }
        });
        fragment.setCancelListener(new XikeAgentListFragment.OnCancelListener() {
            @Override
            public void cancelClick() {

            }
        });
        fragment.show(getSupportFragmentManager(), XiKeApplyActivity.class.getSimpleName());
    }

    /**
     * Collects the models that have isSelect set and records the position, inside that filtered
     * list, of each one that also has isStart. For example, [A selected, B not, C selected and
     * started] gives selectList [A, C] and starList [1]. If nothing is selected, the adapter is
     * cleared and no second fragment opens.
     */
    public void showStartView() {
        List<XiKeEmpModels> selectList = new ArrayList<>();
        List<Integer> starList = new ArrayList<>();

        for (XiKeEmpModels model : selectEmpModels){
            if (model.isSelect){
                selectList.add(model);
                if (model.isStart)
                    starList.add(selectList.size()-1);
            }
        }
        if (selectList.size() == 0){
            adapter.clear();
            return;
        }
        XiKeStartAgentFragment fragment = XiKeStartAgentFragment.newInstance(selectList, starList);
        fragment.setListener(new XiKeStartAgentFragment.QudinOnClickListener() {
            @Override
            public void click(List<XiKeEmpModels> list) {
                // Confirm shows the list returned by the second step. Cancel falls back to the
                // plain selected subset of the first pick.
                selectEmpModels = list;
                adapter.setData(selectEmpModels);
            }
        });
        fragment.setCancelListener(new XiKeStartAgentFragment.OnCancelListener() {
            @Override
            public void cancelClick() {
                List<XiKeEmpModels> list = getSelectEmpModels();
                adapter.setData(list);
            }
        });
        fragment.show(getSupportFragmentManager(), XiKeApplyActivity.class.getSimpleName());
    }
    /**
     * Returns a new list, so the adapter does not share the list object with selectEmpModels.
     */
    private List<XiKeEmpModels> getSelectEmpModels(){
        List<XiKeEmpModels> list = new ArrayList<>();
        for (XiKeEmpModels model : selectEmpModels){
            if (model.isSelect)
                list.add(model);
        }
        return list;
    }
    private void applyOp(int status){
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWash/handlePendCustomerBranchWash";
        Map<String, String> params = new HashMap<>();

        // Approval needs at least one adapter row; with none, a toast is shown and no request is
        // sent.
        if (status == 2){ //通过必须选择经纪人
            List<XiKeEmpModels> mlist = (adapter == null) ? null : adapter.getList();
            if (mlist == null || mlist.size() == 0){
                ToastUtil.showToast(this, "请选择洗客经纪人");
                return;
            }else{
                // Fills the three agent fields, which are read straight away on the next lines.
                getPostVaule(mlist);
            }
            params.put("starWorkerId", starWorkerId);
            params.put("workerId", workerId);
            params.put("workerName", workerName);
        }
        params.put("status", status+"");
        params.put("id", applyId);

        // Both callbacks close this loading dialog before doing anything else.
        showLoadingDialog();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if(response.isSuccess()) {
                    // On success the server's data text is shown in a one-button dialog, and that
                    // button dismisses it and finishes the activity.
                    basicDialog = new BasicDialog(mContext, 1, 0, "", response.getData(), "", "我知道了", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DSAgent.onClickView(view);
                            basicDialog.dismiss();
                            finish();
                        }
                    });
                    basicDialog.show();
                }else{
                    ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showToast(XiKeApplyActivity.this, message);
            }
        });
    }
    private String starWorkerId;
    private String workerId;
    private String workerName;
    /**
     * Resets all three fields to "" first, so a second submit does not append to the first.
     * Selected rows are comma-joined in list order. For example, rows (7, "a", selected, started)
     * and (9, "b", selected) give workerId "7,9", workerName "a,b" and starWorkerId "7".
     */
    private void getPostVaule(List<XiKeEmpModels> list) {
        starWorkerId = workerId = workerName = "";
        for (XiKeEmpModels model : list){
            if ( model.isSelect){
                if (TextUtils.isEmpty(workerId)){
                    workerId = model.workerId;
                    workerName = model.workerName;
                }else{
                    workerId += ","+model.workerId;
                    workerName += ","+model.workerName;
                }

                if ( model.isStart){
                    if (TextUtils.isEmpty(starWorkerId))
                        starWorkerId = model.workerId;
                    else
                        starWorkerId += ","+model.workerId;
                }
            }
        }
    }

    /**
     * A field rather than a local, so the confirm listener created inside delOnClick can dismiss
     * the dialog it belongs to.
     */
    private BasicDialog dialog;
}
