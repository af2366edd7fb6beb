/*
 * Shows a paged list of grab-order entries of order type 3 for the current worker, with
 * pull-to-refresh and loading of further pages on scroll. loadData builds each request from
 * pageNum and type, and its callbacks update totalPage, isLoading and the empty or error view.
 * onRefresh resets pageNum to 1, and the scroll listener increments it. Tapping an unclaimed entry
 * runs startQiangDan, which claims the order, sends the worker's profile as a custom IM message to
 * the customer's team or P2P session, opens that chat and reloads page 1.
 */
package com.belrario.oa.assignment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseListFragment;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.assignment.adapter.QiangDanOnItemClickListener;
import com.belrario.oa.assignment.adapter.YuYueQiangDanAdapter;
import com.belrario.oa.assignment.entity.YuYueQiangDan;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.dial_400.activity.OrderListActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.session.extension.ZiXunAttachment;
import com.netease.nim.uikit.session.extensiondao.ZixunQiangDan;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZixunQiangFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener, QiangDanOnItemClickListener{

    /**
     * Page being requested, starting at 1. It is incremented before a next-page load and
     * decremented when that load fails, so the next scroll retries the same page.
     */
    private int pageNum = 1;
    /**
     * Set from each successful response. Starting at 1 means scroll paging stays off until the
     * first response reports more pages.
     */
    private int totalPage = 1;
    private YuYueQiangDanAdapter adapter;
    /**
     * Holds only the most recently fetched page, not every loaded item, and the empty checks in
     * loadData test this page alone.
     */
    private List<YuYueQiangDan> yuYueQiangDanList;
    /**
     * 0 requests entries of every grab status; any other value restricts the query to status "3".
     */
    private int type;
    /**
     * Set at the start of loadData and cleared in both callbacks, so the scroll listener never
     * starts a second request while one is in flight.
     */
    private boolean isLoading;

    /**
     * type goes both into the field and into the arguments Bundle, because a recreated fragment
     * gets only its arguments back.
     */
    public static ZixunQiangFragment  newInstance(int type) {
        ZixunQiangFragment fragment = new ZixunQiangFragment();
        fragment.type=type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads type back from the arguments, falling back to the field value when the key is
        // absent.
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new YuYueQiangDanAdapter(getActivity(), 3);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ListScrollListener(swipeRefreshLayout));

        // First load uses pageNum 1.
        loadData();
    }

    private void loadData() {
        isLoading = true;
        Map<String, String> map = new HashMap<>();

        String qdStatus = "3";
        // Type 0 sends an empty qdStatus instead of "3".
        if (type == 0) {
            qdStatus = "";
        }

        map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        map.put("orderType", "3");
        map.put("qdStatus",qdStatus+"");
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "10");

        String url = JJSUrl.getBaseUrl("/kyapi/reserveOrder/queryQdInfoList");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void _onError(String error) {
                isLoading = false;
                // Roll back the increment made by the scroll listener so the failed page is
                // requested again; page 1 is never decremented.
                if (pageNum > 1) {
                    pageNum--;
                }

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // With nothing fetched yet, a full-screen failure view is shown; otherwise the
                // existing list stays and only a toast appears.
                if (yuYueQiangDanList == null || yuYueQiangDanList.size() == 0) {
                    showNoDataView("加载失败");
                }else {
                    dismissNoDataView();
                    ToastUtil.showSingletonToast("加载失败");
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                isLoading = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                Log.d("response", response.toString());
                if (response.isSuccess()) {
                    // Replaces the field with this page's items only.
                    yuYueQiangDanList = JSON.parseArray(response.getDatas(), YuYueQiangDan.class);
                    totalPage = response.getTotalPage();
                    // With totalPage 3 the end flag is set once page 3 arrives; with totalPage 1
                    // it is set on the first response.
                    if (pageNum == totalPage) {
                        adapter.setIsEndPage(true);
                    }
                    // The second argument is true only for page 1, which lets the adapter tell a
                    // fresh first page from an appended one.
                    adapter.addItems(yuYueQiangDanList, pageNum == 1);
                    // The no-data view appears only when the first page itself is empty; an empty
                    // later page keeps the loaded list visible.
                    if (pageNum == 1 && (yuYueQiangDanList == null || yuYueQiangDanList.size() == 0)) {
                        showNoDataView("暂无数据");
                    }else {
                        dismissNoDataView();
                    }

                } else {
                    // A response that is not a success is handled like a network error: the page
                    // is rolled back and the same empty-or-toast choice is made.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    if (yuYueQiangDanList == null || yuYueQiangDanList.size() == 0) {
                        showNoDataView("加载失败");
                    }else {
                        dismissNoDataView();
                        ToastUtil.showSingletonToast("加载失败");
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Negative positions are ignored, for example -1 when the clicked view no longer has an
        // adapter position.
        if(position < 0){
            return;
        }

        int qdStatus = adapter.yuYueQiangDanList().get(position).getQdStatus();
        String orderId = adapter.yuYueQiangDanList().get(position).getOrderId();
        int orderType = adapter.yuYueQiangDanList().get(position).getOrderType();


        // Status 0 starts a claim, status 3 opens the customer contact, and any other status only
        // shows a toast.
        if(qdStatus == 0){//还未抢单
            startQiangDan(orderId,orderType,position);
        }else if (qdStatus == 3){
            //400记录

                if (adapter.yuYueQiangDanList().get(position).getOrderType() == 4) {
                    startActivity(new Intent(getActivity(), OrderListActivity.class));
                    DSAgent.onEvent("A89389568", "400进线入口");
                    return;
                }

                // A group number takes precedence over the single user id. When both are empty
                // there is nobody to contact.
                String userYxId = adapter.yuYueQiangDanList().get(position).getUserYxId();
                String groupNumber = adapter.yuYueQiangDanList().get(position).getGroupNumber();

                if(TextUtils.isEmpty(userYxId) && TextUtils.isEmpty(groupNumber)){
                    ToastUtil.showSingletonToast("没有客户信息");
                    return;
                }

                if(!TextUtils.isEmpty(groupNumber)){
                    // An empty id from TeamUtils is treated as a dissolved group, and the chat is
                    // not opened.
                    String fcwId = TeamUtils.getFcwId(groupNumber);
                    if(TextUtils.isEmpty(fcwId)){
                        ToastUtil.showSingletonToast("该群已解散");
                        return;
                    }
                    SessionHelper.startCluesTeamSessions(getActivity(), groupNumber,null,null);
                }else {
                    SessionHelper.startCluesP2PSessions(getActivity(), userYxId, "", null,1);
                }
        }else{
            ToastUtil.showSingletonToast("抢单已结束");
        }
    }

    /**
     * Follows the same routing as the status-3 branch of onItemClick but ignores qdStatus and has
     * no negative-position check.
     */
    @Override
    public void onItemTelClick(View view, int position) {

            if (adapter.yuYueQiangDanList().get(position).getOrderType() == 4) {
                startActivity(new Intent(getActivity(), OrderListActivity.class));
                DSAgent.onEvent("A89389568", "400进线入口");
                return;
            }

            String userYxId = adapter.yuYueQiangDanList().get(position).getUserYxId();
            String groupNumber = adapter.yuYueQiangDanList().get(position).getGroupNumber();

            if (TextUtils.isEmpty(userYxId) && TextUtils.isEmpty(groupNumber)) {
                ToastUtil.showSingletonToast("没有客户信息");
                return;
            }

            if (!TextUtils.isEmpty(groupNumber)) {
                String fcwId = TeamUtils.getFcwId(groupNumber);
                if (TextUtils.isEmpty(fcwId)) {
                    ToastUtil.showSingletonToast("该群已解散");
                    return;
                }
                SessionHelper.startCluesTeamSessions(getActivity(), groupNumber, null, null);
            } else {
                SessionHelper.startCluesP2PSessions(getActivity(), userYxId, "", null, 1);
            }

    }

    /**
     * Claims the order on the server. On success it messages the customer, opens the chat and
     * reloads the list so the claimed entry shows its new status.
     */
    private void startQiangDan(String orderId, final int orderType, final int position) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        map.put("orderId", orderId+"");
        map.put("type", orderType+"");

        // Uses the HostManage base URL, unlike the list query, which is built through JJSUrl.
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/remote/queryClientExtNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url,map){
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast("抢单失败，请重试");
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // Stays empty unless the response data is a JSON object carrying a non-null
                // teamId, and in that case the P2P path below is taken.
                String teamId = "";
                if (response.isSuccess()) {
                    // A successful response that still carries an error code shows that error's
                    // message instead of claiming the order, but the list is still reloaded below.
                    if (TextUtils.isEmpty(response.getErrorCode())) {
                        String data = response.getData();
                        if(!TextUtils.isEmpty(data)){
                            JSONObject jsonObject = JSON.parseObject(data);
                            if(jsonObject != null && jsonObject.get("teamId")!=null){
                                teamId = jsonObject.getString("teamId");
                            }
                        }
                        ToastUtil.showSingletonToast("抢单成功");

                        // Worker profile read from preferences, sent to the customer inside the
                        // custom attachment.
                        ZixunQiangDan zixunQiangDan = new ZixunQiangDan();
                        UserPreferenceUtils preferenceUtils = UserPreferenceUtils.getInstance(getActivity());
                        String workId = preferenceUtils.getWorkerId();
                        String workNo = preferenceUtils.getWorkerNo();
                        String name = preferenceUtils.getWorkerName();
                        String portrait = preferenceUtils.getHeadPic();
                        zixunQiangDan.setWorkId(workId);
                        zixunQiangDan.setWorkNo(workNo);
                        zixunQiangDan.setBrokerName(name);
                        zixunQiangDan.setBrokerPortrait(portrait);


                        // The entry is looked up again by position after the network round trip,
                        // so this relies on the adapter list not having changed meanwhile.
                        YuYueQiangDan yuYueQiangDan = adapter.yuYueQiangDanList().get(position);
                        String fhId = yuYueQiangDan.getFhId();
                        String lpId = yuYueQiangDan.getLpId();
                        zixunQiangDan.setFhId(fhId);
                        zixunQiangDan.setLpId(lpId);
                        zixunQiangDan.setTeamId(teamId);


                        String userYxId = yuYueQiangDan.getUserYxId();

                        // Order type 4 skips messaging and chat; only the toast and the reload
                        // below happen.
                        if (orderType != 4) {//咨询
                                if (TextUtils.isEmpty(userYxId) && TextUtils.isEmpty(teamId)) {
                                    ToastUtil.showSingletonToast("没有客户信息");
                                    return;
                                }
                                if (!TextUtils.isEmpty(teamId)) {
                                    // The message is sent before the dissolved-group check, so it
                                    // is sent even when the chat then does not open.
                                    IMMessage webImMessage = MessageBuilder.createCustomMessage(teamId, SessionTypeEnum.Team, new ZiXunAttachment(zixunQiangDan));
                                    NIMClient.getService(MsgService.class).sendMessage(webImMessage, false);
                                    String fcwId = TeamUtils.getFcwId(teamId);
                                    if (TextUtils.isEmpty(fcwId)) {
                                        ToastUtil.showSingletonToast("该群已解散");
                                        return;
                                    }
                                    SessionHelper.startCluesTeamSessions(getActivity(), teamId, null, null);
                                } else {
                                    IMMessage webImMessage = MessageBuilder.createCustomMessage(userYxId, SessionTypeEnum.P2P, new ZiXunAttachment(zixunQiangDan));
                                    NIMClient.getService(MsgService.class).sendMessage(webImMessage, false);
                                    SessionHelper.startCluesP2PSessions(getActivity(), userYxId, "", null,1);
                                }
                        }
                    } else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }

                    // Reached after the claim and after an error code. The early returns above
                    // skip this reload.
                    pageNum = 1;
                    loadData();

                } else {
                    // When the request itself is not a success, only the message is shown and the
                    // list is not reloaded.
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so that loadData's callback passes true to addItems.
        pageNum = 1;
        loadData();
    }

    /**
     * Inner class so that it can read and change the fragment's paging fields; mLayoutManager
     * comes from the superclass.
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        public ListScrollListener(SwipeRefreshLayout swipeRefreshLayout) {
            super(swipeRefreshLayout);
        }


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only defers to the superclass; no paging decision is made on state changes.
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Pages load when the last item is visible, more remain and no page is loading. With
            // totalPage 3, reaching the bottom loads page 2, then page 3, and then stops.
            if (!isLoading && mLayoutManager.findLastVisibleItemPosition() >= mLayoutManager.getItemCount() - 1 && pageNum < totalPage) {
                pageNum++;

                loadData();

            }
        }
    }

}
