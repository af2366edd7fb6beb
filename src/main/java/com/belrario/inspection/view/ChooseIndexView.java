/*
 * Lists inspection indexes for a shop as an expandable list whose groups all start expanded, and
 * opens the entry screen for a chosen item. loadData requests the index tree for a department and
 * fills the adapter's group and child arrays from the response. When the adapter reports an
 * inspect or alter action, the view checks that the host activity has a start address, remembers
 * the item's three positions, caches an IndexDetailBean and starts InputInspectAcitity for a
 * result. onRefresh later writes the returned score into the remembered item. The context must be
 * a StartInspectActivity, since the callbacks cast it to one.
 */
package com.belrario.inspection.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.entity.IndexDetailBean;
import com.belrario.inspection.activity.InputInspectAcitity;
import com.belrario.inspection.activity.StartInspectActivity;
import com.belrario.inspection.adapter.WillExpandableListAdapter;
import com.belrario.inspection.constant.WidgetBackApi;
import com.belrario.inspection.entity.InspectIndexBean;
import com.belrario.inspection.util.InspectionDBUtils;
import com.belrario.inspection.util.IntentUtil;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择巡店指标 viewpage 子View
 */
public class ChooseIndexView extends LinearLayout {

    /**
     * Request code passed when starting the entry screen for a result.
     */
    private static final int SUCCESS = 10000;
    private static final int ERROR = 20000;
    private View view_parent;
    /**
     * Set by onResume and cleared by onPause; the response callbacks hide the host's loading
     * dialog only while it is true.
     */
    private boolean isShowDialog = true;
    private ExpandableListView mExpandableListView;
    private WillExpandableListAdapter mExpandableListAdapter;
    private Context mContext;
    /**
     * Group, child and index-detail positions of the item being edited; −1 means none, which makes
     * onRefresh do nothing.
     */
    private int groupPosition = -1;
    private int childPosition = -1;
    private int childIndexPosition = -1;
    /**
     * Set by loadData; toEnteringInspect uses it when the adapter passes no input number, so
     * loadData must run first.
     */
    private String deptNumber;
    private String shopNumber;

    public ChooseIndexView(Context context, String shopNumber) {
        super(context);
        mContext = context;
        this.shopNumber = shopNumber;
        view_parent = View.inflate(context, R.layout.view_will_index, null);
        addView(view_parent);
        findView();
        initView();
        // initView creates the adapter before eventWidget registers its callback on it, so this
        // order must be kept.
        eventWidget();
    }

    private void findView() {
        mExpandableListView = (ExpandableListView) view_parent.findViewById(R.id.will_list_elistview);
    }

    private void eventWidget() {
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Counts clicks per group in the adapter; returning false keeps the list's own
                // expand and collapse behaviour.
                mExpandableListAdapter.group_checked[groupPosition] = mExpandableListAdapter.group_checked[groupPosition] + 1;
                mExpandableListAdapter.notifyDataSetChanged();
                return false;
            }
        });
        mExpandableListAdapter.setmWidgetBack(new WidgetBackApi() {
            @Override
            public void onGoToInspect(int groupPosition, int childPosition, int childIndexPosition, int dimensionId, int
                    indexId, int indexDetailId, String shopName, String inputNumber) {
                // Without a start address the host is asked to locate one, the submit flag is
                // still set and the user is told the address is missing; nothing else happens.
                if (TextUtils.isEmpty(((StartInspectActivity) mContext).startAddres)) {
                    ((StartInspectActivity) mContext).locadingStartAddres();
                    ((StartInspectActivity) mContext).isSubimt = true;
                    ToastUtil.showToast(mContext, "巡店地址不能为空！");
                    return;
                }
                ((StartInspectActivity) mContext).isSubimt = true;
                // "0" opens the item for inspection, while onGoToAlter below passes "1" for
                // editing.
                toEnteringInspect(groupPosition, childPosition, childIndexPosition, dimensionId, indexId, indexDetailId, inputNumber, "0");
            }

            @Override
            public void onGoToAlter(int groupPosition, int childPosition, int childIndexPosition, int dimensionId, int
                    indexId, int indexDetailId, String shopName, String inputNumber) {
                if (TextUtils.isEmpty(((StartInspectActivity) mContext).startAddres)) {
                    ((StartInspectActivity) mContext).locadingStartAddres();
                    ((StartInspectActivity) mContext).isSubimt = true;
                    ToastUtil.showToast(mContext, "巡店地址不能为空！");
                    return;
                }
                ((StartInspectActivity) mContext).isSubimt = true;
                toEnteringInspect(groupPosition, childPosition, childIndexPosition, dimensionId, indexId, indexDetailId, inputNumber, "1");
            }
        });
    }

    /**
     * 项目详情
     *
     * @param inputNumber   指定的门店编号
     * @param indexDetailId 项目详情ID
     * @param indexId       指标详情ID
     * @param dimensionId   维度ID
     */
    private void toEnteringInspect(int groupPosition, int childPosition, int childIndexPosition, int dimensionId, int indexId, int indexDetailId, String inputNumber,
                                   String checkStatus) {
        // Remembered so onRefresh can find the same item when the entry screen returns its score.
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.childIndexPosition = childIndexPosition;
        Bundle bundle = new Bundle();
        // An empty input number falls back to the department number given to loadData.
        bundle.putString(mContext.getString(R.string.intent_key_shop_number), TextUtils.isEmpty(inputNumber) ? deptNumber : inputNumber);// 门店编号
        bundle.putString(mContext.getString(R.string.intent_key_shop_name), ((StartInspectActivity) mContext).shopName);// 门店名称
        bundle.putString(mContext.getString(R.string.intent_key_indexDetailId), indexDetailId + "");// 项目ID
        bundle.putString(mContext.getString(R.string.intent_key_indexId), indexId + "");// 指标ID
        bundle.putString(mContext.getString(R.string.intent_key_wdId), dimensionId + "");// 维度ID
        // The item name is read from the adapter's child array, so the positions must match the
        // data loaded by the latest loadData.
        String indexDetailName = ((InspectIndexBean.IrcEntity) mExpandableListAdapter.child_item_arry[groupPosition][childPosition])
                .getIndexDetail().get(childIndexPosition).getDetailName();
        bundle.putString(mContext.getString(R.string.intent_key_indexDetail_Name), indexDetailName);// 项目名称
        bundle.putString(mContext.getString(R.string.intent_key_View_Type), checkStatus);// 查看进入类型
        // 缓存项目详情
        IndexDetailBean mIndexDetailBean = new IndexDetailBean();
        // The cached bean always uses the department number, even when an input number was passed.
        mIndexDetailBean.setDeptNumber(deptNumber);
        mIndexDetailBean.setDeptName(((StartInspectActivity) mContext).shopName);
        mIndexDetailBean.setDimensionId(dimensionId);
        mIndexDetailBean.setIndexId(indexId);
        mIndexDetailBean.setIndexDetailId(indexDetailId);
        InspectionDBUtils.saveIndexDetailBean(mContext, mIndexDetailBean);
        // Starts the entry screen with request code SUCCESS, so the host's result handling can
        // call onRefresh.
        IntentUtil.gotoActivityForResult(mContext, InputInspectAcitity.class,
                bundle, SUCCESS);
    }

    private void initView() {
        mExpandableListAdapter = new WillExpandableListAdapter(mContext, shopNumber);
        // A null indicator removes the default expand arrow from every group.
        mExpandableListView.setGroupIndicator(null);
    }

    /**
     * 加载数据
     *
     * @param deptNumber 部门编号
     */
    public void loadData(String deptNumber) {
        this.deptNumber = deptNumber;
        Map<String, String> params = new HashMap<>();// 构造
        // The service and method codes select the remote operation; the request body is sent as a
        // JSON string under msgBody.
        params.put("serviceCode", "50001");
        params.put("methodCode", "50022");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "choose");
        jsonObject.put("empNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        jsonObject.put("deptNumber", deptNumber);
        // Report id and creation time are sent empty for this "choose" query.
        jsonObject.put("reportId", "");
        jsonObject.put("createTime", "");
        jsonObject.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        params.put("msgBody", JSON.toJSONString(jsonObject));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(), "50022", JJSMobileOAApi.XD_VERSION, params, new JJSOAFastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes mHttpRes) {
                // The loading dialog is hidden only while the view is resumed; a null response, a
                // failed result and _onError each show a toast instead of changing the list.
                if (isShowDialog)
                    ((StartInspectActivity) mContext).hideLoadingDialog();
                if (mHttpRes == null) {
                    ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
                } else if (mHttpRes.isSuccess()) {
                    List<InspectIndexBean> mList = JJSMobileOAApi.getNoteList(mHttpRes.getData(), InspectIndexBean.class);
                    // An empty list leaves the adapter and the list untouched.
                    if (mList != null && mList.size() > 0) {
                        mExpandableListAdapter.group_title_arry = new Object[mList.size()];
                        mExpandableListAdapter.child_item_arry = new Object[mList.size()][];
                        // The click-count array only grows; Arrays.copyOf keeps the existing
                        // counts and fills new slots with zero.
                        if (mExpandableListAdapter.group_checked.length < mList.size()) {
                            mExpandableListAdapter.group_checked = Arrays.copyOf(mExpandableListAdapter.group_checked, mList.size());
                        }
                        for (int i = 0; i < mList.size(); i++) {
                            mExpandableListAdapter.group_title_arry[i] = mList.get(i);
                            List<InspectIndexBean.IrcEntity> listChild_ent = mList.get(i).getIrc();
                            // Each group's children are copied into a plain array in the order the
                            // response gives them.
                            Object[] child_arrry = new Object[listChild_ent.size()];
                            for (int j = 0; j < listChild_ent.size(); j++) {
                                child_arrry[j] = listChild_ent.get(j);
                            }
                            mExpandableListAdapter.child_item_arry[i] = child_arrry;
                        }
                        // The adapter is attached only after both arrays are filled, then every
                        // group is expanded.
                        mExpandableListView.setAdapter(mExpandableListAdapter);
                        for (int i = 0; i < mExpandableListAdapter.getGroupCount(); i++) {
                            mExpandableListView.expandGroup(i);
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(mContext, mHttpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable error) {
                if (isShowDialog)
                    ((StartInspectActivity) mContext).hideLoadingDialog();
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
            }
        });
    }

    public void onResume() {
        // Lets later responses hide the loading dialog again.
        isShowDialog = true;
    }

    public void onPause() {
        isShowDialog = false;
    }

    /**
     * 刷新数据源
     *
     * @param score
     */
    public void onRefresh(String score) {
        // Acts only after toEnteringInspect has stored all three positions; e.g. a score returned
        // for group 1, child 2, detail 0 is written to that detail before the list refreshes.
        if (groupPosition >= 0 && childPosition >= 0 && childIndexPosition >= 0) {
            ((InspectIndexBean.IrcEntity) mExpandableListAdapter.child_item_arry[groupPosition][childPosition])
                    .getIndexDetail().get(childIndexPosition).setScore(score);
            mExpandableListAdapter.notifyDataSetChanged();
        }
        // Positions are cleared in every case, so a second call without a new selection does
        // nothing.
        groupPosition = -1;
        childPosition = -1;
        childIndexPosition = -1;
    }
}
