/*
 * Shows the inspection indicators still to be done for one department as an expandable list loaded
 * from the server, and opens an input screen for a chosen indicator detail. The constructor
 * inflates the layout and builds the adapter in init before eventWidget, which registers on that
 * adapter. loadData posts a request and fills the adapter's group and child arrays from the reply.
 * The adapter's WidgetBackApi callbacks lead to toEnteringInspect, which remembers the clicked
 * positions, saves an IndexDetailBean and starts InputInspectAcitity for a result; onRefresh later
 * writes the returned score into the remembered detail and clears the positions. The context is
 * cast to StartInspectActivity throughout, and onResume/onPause decide whether replies hide that
 * activity's loading dialog.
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
 * <p/>
 *
 * <strong>待完成指标View</strong>
 */
public class WillIndexView extends LinearLayout {
    /**
     * The m context.
     */
    private Context mContext;
    private View view_parent;
    private ExpandableListView mExpandableListView;
    private WillExpandableListAdapter mExpandableListAdapter;
    /**
     * True while the host is resumed; replies hide the host's loading dialog only while it is
     * true.
     */
    private boolean isShowDialog = true;
    /**
     * Passed to the adapter when it is built in init.
     */
    private String shopNumber;
    /**
     * Set by each loadData; toEnteringInspect uses it when an item brings no department number of
     * its own and always uses it for the saved IndexDetailBean.
     */
    private String deptNumber;
    //请求得到的code
    private static final int SUCCESS = 10000;
    //请求到得到错误时的code
    private static final int ERROR = 20000;
    //点击的父item
    private int groupPosition = -1;
    //点击的子列item
    private int childPosition = -1;
    //点击的子列中的指标item
    private int childIndexPosition = -1;

    public WillIndexView(Context context, String shopNumber) {
        super(context);
        this.mContext = context;
        this.shopNumber = shopNumber;
        view_parent = inflate(context, R.layout.view_will_index, null);
        addView(view_parent);
        findView();
        // init must run before eventWidget, because eventWidget registers on
        // mExpandableListAdapter, which init creates; in the other order the adapter reference
        // would still be null.
        init();
        eventWidget();
    }
    /**
     * 功能描述：findViewById.
     *
     * @return void
     */
    private void findView() {
        mExpandableListView = (ExpandableListView) view_parent
                .findViewById(R.id.will_list_elistview);
    }

    /**
     * 功能描述：事件监听.
     *
     * @return void
     */
    private void eventWidget() {
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Counts clicks per group in the adapter's group_checked array, indexed by group
                // position; loadData grows that array so it covers every group it loads.
                mExpandableListAdapter.group_checked[groupPosition] = mExpandableListAdapter.group_checked[groupPosition] + 1;
                mExpandableListAdapter.notifyDataSetChanged();
                // Returning false leaves the click unconsumed, so the list still expands or
                // collapses the group as usual.
                return false;
            }
        });
        mExpandableListAdapter.setmWidgetBack(new WidgetBackApi() {
            @Override
            public void onGoToInspect(int groupPosition, int childPosition, int childIndexPosition, int dimensionId, int indexId, int indexDetailId, String indexDetailName, String deptNum) {
                // Both callbacks need a start address on the host. When it is empty they ask the
                // host to locate again, set isSubimt, show a toast and return without opening the
                // input screen.
                if (TextUtils.isEmpty(((StartInspectActivity) mContext).startAddres)) {
                    ((StartInspectActivity) mContext).locadingStartAddres();
                    ((StartInspectActivity) mContext).isSubimt = true;//防止定位中不能提交报告
                    ToastUtil.showToast(mContext, "巡店地址不能为空！");
                    return;
                }
                ((StartInspectActivity) mContext).isSubimt = true;//防止定位中不能提交报告
                // viewType "0" is passed here and "1" in onGoToAlter; it reaches the input screen
                // under intent_key_View_Type.
                toEnteringInspect(groupPosition, childPosition, childIndexPosition, dimensionId, indexId, indexDetailId, deptNum, "0");
            }

            @Override
            public void onGoToAlter(int groupPosition, int childPosition, int childIndexPosition, int dimensionId, int indexId, int indexDetailId, String indexDetailName, String deptNum) {
                if (TextUtils.isEmpty(((StartInspectActivity) mContext).startAddres)) {
                    ((StartInspectActivity) mContext).locadingStartAddres();
                    ((StartInspectActivity) mContext).isSubimt = true;//防止定位中不能提交报告
                    ToastUtil.showToast(mContext, "巡店地址不能为空！");
                    return;
                }
                ((StartInspectActivity) mContext).isSubimt = true;//防止定位中不能提交报告
                toEnteringInspect(groupPosition, childPosition, childIndexPosition, dimensionId, indexId, indexDetailId, deptNum, "1");
            }
        });
    }

    /**
     * 功能描述：去录入指标.
     *
     * @param groupPosition      the group position
     * @param childPosition      the child position
     * @param childIndexPosition
     * @param indexDetailId      the index detail id
     * @return void
     */
    private void toEnteringInspect(int groupPosition, int childPosition, int childIndexPosition, int dimensionId, int indexId, int indexDetailId, String deptNum, String viewType) {
        // Kept so onRefresh can find the same detail once the input screen returns.
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.childIndexPosition = childIndexPosition;
        Bundle mBundle = new Bundle();
        // The item's own department number is used when it has one; an empty or null one falls
        // back to deptNumber from the last loadData.
        mBundle.putString(mContext.getString(R.string.intent_key_shop_number),
                TextUtils.isEmpty(deptNum) ? deptNumber : deptNum);
        mBundle.putString(mContext.getString(R.string.intent_key_shop_name),
                ((StartInspectActivity) mContext).shopName);
        mBundle.putString(mContext.getString(R.string.intent_key_indexDetailId),
                indexDetailId + "");
        mBundle.putString(mContext.getString(R.string.intent_key_indexId),
                indexId + "");
        mBundle.putString(mContext.getString(R.string.intent_key_wdId),
                dimensionId + "");
        // The name is read from the adapter's data, not from the callback's indexDetailName
        // argument, so the three positions must lie within the arrays loadData built.
        String indexDetailName = ((InspectIndexBean.IrcEntity) mExpandableListAdapter.child_item_arry[groupPosition][childPosition]).getIndexDetail().get(childIndexPosition).getDetailName();
        mBundle.putString(mContext.getString(R.string.intent_key_indexDetail_Name),
                indexDetailName);
        mBundle.putString(mContext.getString(R.string.intent_key_View_Type),
                viewType);
        // This record takes its department from deptNumber, even when the bundle above carries the
        // item's own deptNum.
        IndexDetailBean mIndexDetailBean = new IndexDetailBean();
        mIndexDetailBean.setDeptNumber(deptNumber);
        mIndexDetailBean.setDeptName(((StartInspectActivity) mContext).shopName);
        mIndexDetailBean.setDimensionId(dimensionId);
        mIndexDetailBean.setIndexId(indexId);
        mIndexDetailBean.setIndexDetailId(indexDetailId);
        InspectionDBUtils.saveIndexDetailBean(mContext, mIndexDetailBean);
        // SUCCESS (10000) is passed as the request-code argument.
        IntentUtil.gotoActivityForResult(mContext,
                InputInspectAcitity.class, mBundle, SUCCESS);
    }

    /**
     * 功能描述：初始化View.
     *
     * @return void
     */
    private void init() {
        //实例并设置adapter
        mExpandableListAdapter = new WillExpandableListAdapter(mContext, shopNumber);
        // A null indicator hides the group arrows; the adapter is attached to the list only after
        // data arrives in loadData.
        mExpandableListView.setGroupIndicator(null); // 不显示分组箭头
    }

    /**
     * 功能描述：加载数据.
     *
     * @return void
     */
    public void loadData(String deptNum) {
        // Stored before the request so that toEnteringInspect can fall back to it.
        deptNumber = deptNum;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("serviceCode", "50001");
        paramsMap.put("methodCode", "50022");
        JSONObject msgBody = new JSONObject();
        // The request asks for the "haveTo" list with the current inspector's work id as both
        // empNumber and checkEmpNumber and empty reportId and createTime; msgBody is sent as a
        // single JSON string parameter.
        msgBody.put("type", "haveTo");
        msgBody.put("empNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        msgBody.put("deptNumber", deptNum);
        msgBody.put("reportId", "");
        msgBody.put("createTime", "");
        msgBody.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        paramsMap.put("msgBody", JSON.toJSONString(msgBody));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(),
                "50022", "2", paramsMap,
                new JJSOAFastJsonCallback(mContext, url, paramsMap) {
                    @Override
                    public void onResponse(HttpRes res) {
                        // The dialog is left alone while the host is paused, after onPause has
                        // cleared the flag.
                        if (isShowDialog) {
                            ((StartInspectActivity) mContext).hideLoadingDialog();
                        }
                        // A null reply and a reply that is not successful both end in a toast and
                        // leave the list as it was.
                        if (res == null) {
                            ToastUtil.showSingletonToast(mContext,
                                    getResources().getString(R.string.server_error));
                        } else if (res.isSuccess()) {
                            List<InspectIndexBean> mInspectIndexBeans = JJSMobileOAApi.getNoteList(res.getData(), InspectIndexBean.class);
                            // An empty or null list changes nothing, so whatever the list showed
                            // before stays.
                            if (mInspectIndexBeans != null && mInspectIndexBeans.size() > 0) {
                                // The group and child arrays are rebuilt at the new size on each
                                // load, but group_checked only grows: 3 groups then 5 copies the 3
                                // counts and pads two zeros, while a later load of 2 groups keeps
                                // length 5 with the old counts.
                                mExpandableListAdapter.group_title_arry = new Object[mInspectIndexBeans.size()];
                                mExpandableListAdapter.child_item_arry = new Object[mInspectIndexBeans.size()][];
                                if (mExpandableListAdapter.group_checked.length < mInspectIndexBeans.size()) {
                                    mExpandableListAdapter.group_checked = Arrays.copyOf(mExpandableListAdapter.group_checked, mInspectIndexBeans.size());
                                }
                                for (int i = 0; i < mInspectIndexBeans.size(); i++) {
                                    mExpandableListAdapter.group_title_arry[i] = mInspectIndexBeans.get(i);
                                    List<InspectIndexBean.IrcEntity> mIrcEntities = mInspectIndexBeans.get(i).getIrc();
                                    // Each group's Irc list is copied into an Object[] row, so
                                    // child_item_arry[i][j] is the j-th IrcEntity of group i;
                                    // toEnteringInspect and onRefresh cast these entries back to
                                    // IrcEntity.
                                    Object[] mIrcEntitiesArry = new Object[mIrcEntities.size()];
                                    for (int j = 0; j < mIrcEntities.size(); j++) {
                                        mIrcEntitiesArry[j] = mIrcEntities.get(j);
                                    }
                                    mExpandableListAdapter.child_item_arry[i] = mIrcEntitiesArry;
                                }
                                //给listview设置数据
                                mExpandableListView.setAdapter(mExpandableListAdapter);
                                //这个循环用来展开所有的child
                                for (int i = 0; i < mExpandableListAdapter.getGroupCount(); i++) {
                                    // The adapter is set again on every successful load, and then
                                    // every group is expanded so its children show without a
                                    // click.
                                    mExpandableListView.expandGroup(i);
                                }
                            }
                        } else {
                            ToastUtil.showSingletonToast(mContext, res.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        // A network failure is handled like a null reply: the dialog is hidden if
                        // resumed and the server-error toast is shown.
                        if (isShowDialog) {
                            ((StartInspectActivity) mContext).hideLoadingDialog();
                        }
                        ToastUtil.showSingletonToast(mContext,
                                getResources().getString(R.string.server_error));
                    }
                });
    }

    /**
     * Called by the host in step with its own lifecycle so replies know whether to touch the
     * loading dialog.
     */
    public void onResume() {
        isShowDialog = true;
    }

    public void onPause() {
        isShowDialog = false;
    }

    /**
     * 功能描述：返回刷新得分.
     *
     * @return void
     */
    public void onRefresh(String score) {
        // Acts only if a detail was opened since the last refresh. For example, after opening
        // group 1, child 0, detail 2, onRefresh("8") sets that detail's score to "8" and redraws
        // the list.
        if (groupPosition >= 0 && childPosition >= 0 && childIndexPosition >= 0) {
            ((InspectIndexBean.IrcEntity) mExpandableListAdapter.child_item_arry[groupPosition][childPosition]).getIndexDetail().get(childIndexPosition).setScore(score);
            mExpandableListAdapter.notifyDataSetChanged();
        }
        // The positions are reset even when nothing was updated, so a second call without a new
        // click changes nothing.
        groupPosition = -1;
        childPosition = -1;
        childIndexPosition = -1;
    }
}
