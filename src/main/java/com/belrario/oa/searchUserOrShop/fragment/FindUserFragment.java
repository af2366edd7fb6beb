/*
 * Shows the current user's colleagues as expandable department groups under a docked header.
 * onCreateView binds the views, starts the network request and registers the child-click and
 * docking-header listeners. The response callback turns the first company's groups into mapData, a
 * map from department name to members, and setData builds the adapter over that same map. Both
 * listeners index mapData.values() by group position, so group positions are taken to follow the
 * map's iteration order. Clicking a member opens the contact details screen for that member's
 * worker number.
 */
package com.belrario.oa.searchUserOrShop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.DockingExpandableListView.adapter.DockingExpandableListViewAdapter;
import com.belrario.basicui.widget.DockingExpandableListView.controller.IDockingHeaderUpdateListener;
import com.belrario.basicui.widget.DockingExpandableListView.view.DockingExpandableListView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.entity.RequestZrBs;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.oa.R;
import com.belrario.oa.searchUserOrShop.adapter.FindUserDockingAdapterDataSource;
import com.belrario.oa.searchUserOrShop.bean.FindUserDateBean;
import com.belrario.oa.searchUserOrShop.bean.FindUserDateRsq;
import com.belrario.oa.searchUserOrShop.bean.FindUserGroupBean;
import com.belrario.oa.searchUserOrShop.bean.SpawBean;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录--同事
 */

public class FindUserFragment extends BaseFragment {

    private DockingExpandableListView expandableList;
    private ConstraintLayout layoutNodata;
    BottomSheetBaseFragment mBaseDialogFragment;
    boolean getEmployeeInfo = false;
    /**
     * Replaced by each successful response's information list; if parsing yields null, the
     * previous list stays.
     */
    private List<FindUserDateBean> dataList = new ArrayList<>();
    /**
     * Receives each group's deptName, in response order, on every successful load.
     */
    private List<String> parent = new ArrayList<>();
    /**
     * Shared by the adapter data source and both listeners; the same instance is cleared and
     * refilled, so the listeners read the latest load.
     */
    private Map<String, List<SpawBean>> mapData = new HashMap<>();

    public static FindUserFragment newInstance() {
        return new FindUserFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_group_team, container, false);
        expandableList = view.findViewById(R.id.expandableList);
        layoutNodata = view.findViewById(R.id.layout_nodata);
        initData();
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Before a load fills the map, returning false leaves the click to the list's
                // default handling.
                if (mapData == null || mapData.size() == 0) {
                    return false;
                }
                // HashMap keeps no insertion order, so groupPosition selects by iteration order;
                // for example, position 1 is the second value that values() yields, not
                // necessarily the second group in the response.
                List<SpawBean> child = (List<SpawBean>) mapData.values().toArray()[groupPosition];
                Intent intent = new Intent(mContext, ContactsInfoActivity.class);
                intent.putExtra("workerNo", child.get(childPosition).getWorkerNo());
                mContext.startActivity(intent);
                // Returning true marks the click as handled.
                return true;
            }
        });
        // Inflated once against the list without attaching it; the docking header reuses this one
        // view, and onUpdate refills it for the group position it is given.
        View groupHead = getLayoutInflater().inflate(R.layout.item_team_group_label, expandableList, false);
        expandableList.setDockingHeader(groupHead, new IDockingHeaderUpdateListener() {

            @Override
            public void onUpdate(View groupHeader, int groupPosition, boolean isExpanded) {
                // Guards against updates that arrive before data loads, when there is no group to
                // index.
                if (mapData == null || mapData.size() == 0) {
                    return;
                }
                ImageView ivArrow = groupHeader.findViewById(R.id.iv_my_group_parent_arrow);
                TextView tvTitle = groupHeader.findViewById(R.id.tv_my_group_parent_title);
                TextView tvCount = groupHeader.findViewById(R.id.tv_my_group_parent_count);
                ImageView edit = groupHeader.findViewById(R.id.edit);
                if (isExpanded) {
                    ivArrow.setImageResource(R.mipmap.arrow_open_team_list);
                } else {
                    ivArrow.setImageResource(R.mipmap.arrow_close_team_list);
                }
                List<SpawBean> child = (List<SpawBean>) mapData.values().toArray()[groupPosition];
                if (child == null || child.isEmpty()) {
                    tvCount.setText("0");
                    tvTitle.setText("");
                    return;
                }
                // The count is the member total as text; for example, a group of 3 members shows
                // "3".
                tvCount.setText(child.size() + "");
                // The title comes from the first member's centreName, not from the group's
                // deptName key; a group without members shows count 0 and a blank title, as its
                // row does.
                tvTitle.setText(child.get(0).getCentreName());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called only from onCreateView, so data loads each time the view is created, not on resume.
     */
    private void initData() {
        getData();
    }

    private void getData() {
        String workId = UserPreferenceUtils.getInstance(getActivity()).getWorkerId();
        // The request body carries the device IMEI, two empty fields and the stored worker id,
        // serialized to JSON under the msgBody parameter.
        RequestZrBs bean = new RequestZrBs(DeviceUtil.getImeiCode(getActivity()), "", "", workId);
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", JSON.toJSONString(bean));
        String url = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
        // Posted to the OA remote endpoint with the group service code; the callback below handles
        // both the parsed result and the reported errors.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50005",
                ASEComm.ASE_V, params, new OAAseFastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response == null) {
                    // The activity check skips the toast when the fragment is no longer attached.
                    if (getActivity() != null) {
                        ToastUtil.showSingletonToast(getActivity(), getActivity().getString(R.string.server_error));
                    }
                    return;
                } else if (response.isSuccess()) {
                    FindUserDateRsq findUserDateRsq = JJSMobileOAApi.getNoteItem(response.getData(), FindUserDateRsq.class);
                    if (findUserDateRsq != null) {
                        dataList = findUserDateRsq.getInformation();
                    }
                    // When the list is null or empty, no visibility changes, so the list or the
                    // no-data layout stays as it was.
                    if (dataList != null && dataList.size() > 0) {
                        // Only the first company's groups are displayed; further entries are
                        // ignored.
                        List<FindUserGroupBean> infoList = dataList.get(0).getGroupList();
                        if (infoList != null && infoList.size() > 0) {
                            layoutNodata.setVisibility(View.GONE);
                            expandableList.setVisibility(View.VISIBLE);
                            Map<String, List<SpawBean>> map = new HashMap<>();
                            // A duplicate deptName keeps the later group's members in the map,
                            // while parent still records both names; a null deptName is a valid
                            // HashMap key.
                            for (FindUserGroupBean group : infoList) {
                                parent.add(group.getDeptName());
                                map.put(group.getDeptName(), group.getSpawVoList());
                            }
                            // Clearing and refilling keeps the same map instance that the
                            // listeners read, rather than assigning a new one.
                            mapData.clear();
                            mapData.putAll(map);
                            setData();
                        } else {
                            layoutNodata.setVisibility(View.VISIBLE);
                            expandableList.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Prefers the server's message and falls back to a fixed failure text when
                    // that message is null or empty.
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(getActivity(), response.getErrorMsg());
                    } else {
                        ToastUtil.showSingletonToast(getActivity(), "信息获取失败！");
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                // Errors reported by the callback show the same fixed text as an empty server
                // message.
                ToastUtil.showSingletonToast(getActivity(), "信息获取失败！");
            }
        });
    }

    private void setData() {
        if (mapData != null && mapData.size() > 0) {
            layoutNodata.setVisibility(View.GONE);
            expandableList.setVisibility(View.VISIBLE);
            // A new data source and adapter are built over the shared map on each load.
            FindUserDockingAdapterDataSource adapterDataSource = new FindUserDockingAdapterDataSource(getActivity(), mapData);
            expandableList.setAdapter(new DockingExpandableListViewAdapter(getActivity(), expandableList, adapterDataSource));
            // A null indicator removes the list's built-in group indicator drawable.
            expandableList.setGroupIndicator(null);
        } else {
            layoutNodata.setVisibility(View.VISIBLE);
            expandableList.setVisibility(View.GONE);
        }
    }

}
