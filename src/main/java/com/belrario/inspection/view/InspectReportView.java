/*
 * Shows a store inspection report as an expandable list of index groups with their detail rows,
 * switchable between two header tabs. A caller first runs bigLoadData, which checks the network
 * and posts a delayed message; the handler then fetches the "haveTo" list through loadData, and
 * tapping a header tab fetches again with "haveTo" or "choose". Each successful response rebuilds
 * the WillExpandableListAdapter's arrays, reattaches the adapter and expands every group. Choosing
 * a detail row fires the adapter's WidgetBackApi callback, which opens InspectDetailActivity. The
 * context must be an InsportInfoActivity, since the handler, both request callbacks and the detail
 * route cast it to that type.
 */
package com.belrario.inspection.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.activity.InspectDetailActivity;
import com.belrario.inspection.activity.InsportInfoActivity;
import com.belrario.inspection.adapter.WillExpandableListAdapter;
import com.belrario.inspection.constant.WidgetBackApi;
import com.belrario.inspection.entity.InspectIndexBean;
import com.belrario.inspection.util.IntentUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectReportView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private View view_parent;
    private ExpandableListView elistview;
    private TextView txt_will_tag, txt_choose_tag;     // 顶端的两个文本 是 表头
    private WillExpandableListAdapter mExpandableListAdapter;
    private static final int SUCCESS = 10000;
    private static final int ERROR = SUCCESS*2;
    /**
     * 门店编号
     */
    private String deptNumber;

    /**
     * 门店经理编号
     */
    private String empNumber;
    /**
     * Inspection start time, set only by the five-argument constructor; loadData sends just its
     * text before the first space as createTime.
     */
    private String inpectstartime;
    /**
     * reportId
     */
    private String reportId;

    /**
     * Sets only the store number, so reportId, empNumber and inpectstartime stay null; loadData
     * splits inpectstartime, so a view built this way must not reach loadData.
     */
    public InspectReportView(Context context, String deptNumber) {
        super(context);
        this.mContext = context;
        this.deptNumber = deptNumber;
        initView(this.mContext);
    }
    public InspectReportView(Context context, String reportId,String inpectstartime, String deptNumber,String empNumber) {
        super(context);
        this.mContext = context;
        this.reportId = reportId;
        this.inpectstartime = inpectstartime;
        this.deptNumber = deptNumber;
        this.empNumber=empNumber;
        initView(this.mContext);
    }
    private void initView(Context context) {
        view_parent = View.inflate(context, R.layout.view_inspect_report, null);
        addView(view_parent);
        elistview = (ExpandableListView) view_parent.findViewById(R.id.inspect_report_elistview);
        //表头的切换
        txt_will_tag = (TextView) view_parent.findViewById(R.id.ir_heand_txt_will_tag);
        txt_choose_tag = (TextView) view_parent.findViewById(R.id.ir_heand_txt_choose_tag);
        // The will tab starts selected, matching the "haveTo" list that the first delayed load
        // fetches.
        txt_will_tag.setBackgroundResource(R.drawable.bg_choose_selector);
        txt_will_tag.setTextColor(getResources().getColor(R.color.bg_app_white_c5));
        // initData must run before eventWidget, because eventWidget registers a callback on the
        // adapter that initData creates.
        initData();
        eventWidget();
    }

    private void initData() {
        // Created once and reused for the view's life; loadData only swaps its arrays, so the
        // callback set in eventWidget stays attached across reloads.
        mExpandableListAdapter = new WillExpandableListAdapter(mContext, 1, deptNumber);
        elistview.setGroupIndicator(null); // 去除默认指示器
    }
    /**
     * 大量耗时操作加载数据
     */
    public void bigLoadData() {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.net_closed));
            return;
        }
        // Message code 0 is the only one the handler loads for; it arrives about 300 ms later on
        // the thread whose Looper the handler was built on.
        handler.sendMessageDelayed(handler.obtainMessage(0), 300);
    }
    private void eventWidget() {
        txt_will_tag.setOnClickListener(this);
        txt_choose_tag.setOnClickListener(this);

        // 点击分组时累加该分组的点击次数
        elistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
                // group_checked is indexed by group position and is rebuilt in loadData with at
                // least 24 slots and one per group. Returning false keeps the
                // list's default expand and collapse.
                mExpandableListAdapter.group_checked[groupPosition] = mExpandableListAdapter.group_checked[groupPosition] + 1;
                mExpandableListAdapter.notifyDataSetChanged();
                return false;
            }
        });
        // Only indexId and indexDetailId are forwarded, as decimal strings; reportId is read from
        // the host activity's field, not from this view's own reportId.
        mExpandableListAdapter.setmWidgetBack(new WidgetBackApi() {
            @Override
            public void onGoToDetails(int RESULT,int CHOOSE,int NO_RESULT,int NO_RESULT_NO_CHOOSE,int indexId,
                                      int indexDetailId,String BZTJ,String BZTJid) {
                Bundle bundle = new Bundle();
                bundle.putString(mContext.getString(R.string.intent_key_reportId), ((InsportInfoActivity)mContext).reportId);
                bundle.putString(mContext.getString(R.string.intent_key_indexDetailId), indexDetailId + "");
                bundle.putString(mContext.getString(R.string.intent_key_indexId), indexId + "");
                IntentUtil.gotoActivity(mContext, InspectDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Each tab click restyles both headers before the network check, so the selected tab changes
     * even when the check then stops the fetch.
     */
    @Override
    public void onClick(View v){
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.ir_heand_txt_will_tag:     //切换
                txt_will_tag.setBackgroundResource(R.drawable.bg_choose_selector);
                txt_choose_tag.setBackgroundResource(R.drawable.bg_choose_normal);
                // 字体颜色
                txt_will_tag.setTextColor(getResources().getColor(R.color.bg_app_white_c5));
                txt_choose_tag.setTextColor(getResources().getColor(R.color.text_input_inspect_font_c8));
                if (!NetworkUtil.isNetAvailable(mContext)) {
                    ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.net_closed));
                    return;
                }
                // The type value tells the service which list to return; "haveTo" is also what the
                // first delayed load uses.
                loadData("haveTo");
                break;
            case R.id.ir_heand_txt_choose_tag:
                txt_will_tag.setBackgroundResource(R.drawable.bg_choose_normal);
                // 背景选择器
                txt_choose_tag.setBackgroundResource(R.drawable.bg_choose_selector);
                // 字体颜色
                txt_will_tag.setTextColor(getResources().getColor(R.color.text_input_inspect_font_c8));
                txt_choose_tag.setTextColor(getResources().getColor(R.color.bg_app_white_c5));
                if (!NetworkUtil.isNetAvailable(mContext)) {
                    ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.net_closed));
                    return;
                }
                loadData("choose");
                break;
            default:
                break;
        }
    }

    public void showDelDialog(){
        IOSAlertDialog dialog = new IOSAlertDialog(mContext);
        dialog.setShowMsg(false);
        dialog.builder().setTitle("\n确定让其重考？\n操作不可撤销\n").setMsg("")
                .setPositiveButton(mContext.getString(R.string.str_determine), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        ToastUtil.showSingletonToast(mContext,"啊呵呵");
                    }
                }).setNegativeButton(mContext.getString(R.string.str_cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
            }
        }).show();
    }

    /**
     * 延迟加载数据
     *
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ((InsportInfoActivity)mContext).hideLoadingDialog();
            // Messages posted by bigLoadData carry no data, so getData returns an empty Bundle and
            // str_result is null; any exception from requestBasic is dropped so the switch below
            // still runs.
            Bundle bundle = msg.getData();
            String str_result = bundle.getString("result");
            try {
                JJSMobileOAApi.requestBasic(str_result);
            } catch (Exception e) {
            }
            switch (msg.what) {
                case 0:
                    //加载数据
                    loadData("haveTo");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取巡店报告index+detail 列表
     */
    private void loadData(String type) {
        Map<String, String> map = new HashMap<>();
        // The same method code 50022 is passed again, next to ServiceCode.XD, in the
        // OkHttpJJSOAApi call below.
        map.put("serviceCode", "50001");
        map.put("methodCode", "50022");
        JSONObject json = new JSONObject();
        json.put("type",type);
        json.put("empNumber",empNumber);
        json.put("reportId",reportId);
        // createTime keeps only the part before the first space; a value with no space is sent
        // whole, and a null value throws here.
        json.put("createTime",inpectstartime.split(" ")[0]);
        json.put("deptNumber",deptNumber);
        // checkEmpNumber identifies the current inspector, taken from the app's stored work id
        // rather than from this view's fields.
        json.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        map.put("msgBody", JSON.toJSONString(json));
        String GETURL = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(GETURL, ServiceCode.XD.getValue(), "50022", "2", map, new JJSOAFastJsonCallback(mContext, GETURL, map) {
            @Override
            public void _onError(Throwable error) {
                ((InsportInfoActivity)mContext).hideLoadingDialog();
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
            }
            @Override
            public void onResponse(HttpRes response) {
                ((InsportInfoActivity)mContext).hideLoadingDialog();
                // Every outcome (error, null, failure or success) hides the loading dialog first,
                // so it never stays open after a reply.
                if(response==null){
                    ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
                    return;
                }
                if(response.isSuccess()){
                    // The response data is parsed into beans, one per index group; each bean's
                    // getIrc list supplies that group's child rows.
                    List<InspectIndexBean> InspectIndexBeans = JJSMobileOAApi.getNoteList(response.getData(),InspectIndexBean.class);
                    if(InspectIndexBeans!=null&&InspectIndexBeans.size()>0){
                        // Every response replaces the adapter's arrays, sized to the new list.
                        // group_checked is reset to zeros, at least 24 and one per group.
                        mExpandableListAdapter.group_title_arry = new Object[InspectIndexBeans.size()];
                        mExpandableListAdapter.child_item_arry = new Object[InspectIndexBeans.size()][];
                        mExpandableListAdapter.group_checked = new int[Math.max(24, InspectIndexBeans.size())];
                        for(int i=0;i<InspectIndexBeans.size();i++){
                            mExpandableListAdapter.group_title_arry[i] = InspectIndexBeans.get(i);
                            // getIrc must return a non-null list; its items are copied in order
                            // into a fresh array, so group i's children sit at child_item_arry[i].
                            List<InspectIndexBean.IrcEntity> InspectIndexdetailBeans = InspectIndexBeans.get(i).getIrc();
                            Object[] child = new Object[InspectIndexdetailBeans.size()];
                            for(int j=0;j<InspectIndexdetailBeans.size();j++){
                                child[j]=InspectIndexdetailBeans.get(j);
                            }
                            mExpandableListAdapter.child_item_arry[i]= child;
                        }
                        // setAdapter runs again on the same adapter object so the list re-reads
                        // the new group count; then every group is expanded, e.g. 3 groups gives
                        // expandGroup(0), (1), (2).
                        elistview.setAdapter(mExpandableListAdapter);
                        for(int i=0;i<mExpandableListAdapter.getGroupCount();i++){
                            elistview.expandGroup(i);
                        }
                    } else {
                        // An empty or null list nulls both data arrays and reattaches the adapter;
                        // group_checked keeps whatever size it had from the previous load.
                        mExpandableListAdapter.group_title_arry = null;
                        mExpandableListAdapter.child_item_arry = null;
                        elistview.setAdapter(mExpandableListAdapter);
                    }
                }else{
                    // A non-success reply shows the server's own error text instead of the generic
                    // server error string.
                    ToastUtil.showSingletonToast(mContext,response.getErrorMsg());
                }
            }
        });
    }
}
