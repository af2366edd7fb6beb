/*
 * Shows a paged list of order entries fetched from the server, lets the worker claim an entry or
 * open a chat session for it, and for order type 5 opens a VR chat room once audio permissions are
 * granted. onActivityCreated wires the adapter, the refresh listener and the scroll listener, then
 * loadData fetches the page held in pageNum. A pull-to-refresh resets pageNum to 1, and the scroll
 * listener advances it. A click on an entry with status 0 goes to startQiangDan, which posts the
 * claim and then reloads from page 1. On success it either sends a custom chat message and opens a
 * session, or calls getPermissions. getPermissions reads the orderId and yuYueQiangDan fields that
 * startQiangDan stores, so it must run after them.
 */
package com.belrario.oa.assignment.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseListFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.assignment.VrQiangDanChatRoomActivity;
import com.belrario.oa.assignment.adapter.QiangDanOnItemClickListener;
import com.belrario.oa.assignment.adapter.YuYueQiangDanAdapter;
import com.belrario.oa.assignment.entity.YuYueQiangDan;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.dial_400.activity.OrderListActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;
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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class VrDaiaknQiangFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener, QiangDanOnItemClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Id of the order most recently passed to startQiangDan; getPermissions hands it to the chat
     * room activity.
     */
    String orderId;
    private YuYueQiangDanAdapter adapter;
    /**
     * Holds only the last page parsed by loadData, not the whole list; after a failure it decides
     * between a full no-data view and a toast.
     */
    private List<YuYueQiangDan> yuYueQiangDanList;
    /**
     * 0 requests every status (empty qdStatus); any other value requests status "3". Set by
     * newInstance and restored from the arguments.
     */
    private int type;
    /**
     * pageNum is the 1-based page requested next or last; totalPage comes from the last successful
     * response; isLoading keeps the scroll listener from starting a second request while one is
     * running.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    private boolean isLoading;
    /**
     * Entry captured when a claim succeeds; getPermissions reads it, including when
     * EasyPermissions calls it again after a grant.
     */
    YuYueQiangDan yuYueQiangDan;
    private static final int BASIC_PERMISSION_REQUEST_CODE = 8888;

    public VrDaiaknQiangFragment() {

    }

    /**
     * type goes both into the field and into the arguments, because a recreated fragment comes
     * back through the no-arg constructor and only the arguments survive.
     */
    public static VrDaiaknQiangFragment newInstance(int type) {
        VrDaiaknQiangFragment fragment = new VrDaiaknQiangFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Reads type back from the arguments, with the current field value as the default.
            type = getArguments().getInt("type", type);
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new YuYueQiangDanAdapter(getActivity(),3);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ListScrollListener(swipeRefreshLayout));
        // The first page is requested only after the adapter is attached, because the response
        // callback writes into it.
        loadData();
    }

    private void loadData() {
        // Set before the request and cleared in both callbacks, so a failed request does not block
        // paging for good.
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        String qdStatus;
        // For example, type 0 sends qdStatus "" and type 1 sends qdStatus "3".
        qdStatus= type == 0 ? "" : "3";
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("orderType", "5");
        params.put("qdStatus", "" + qdStatus);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "10");

        String url = JJSUrl.getBaseUrl("/kyapi/reserveOrder/queryQdInfoList");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String e) {
                isLoading = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Rolls back the increment the scroll listener made, so the next scroll retries
                // the same page: moving from page 2 to 3 fails, pageNum returns to 2, and the next
                // scroll asks for 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }
                // When nothing has loaded yet, the whole view shows the error. Otherwise earlier
                // rows stay visible and only a toast appears.
                if (yuYueQiangDanList == null || yuYueQiangDanList.size() == 0) {
                    showNoDataView("加载失败");
                } else {
                    dismissNoDataView();
                    ToastUtil.showSingletonToast("加载失败");
                }
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                isLoading = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Log.d("response", httpRes.toString());
                if (httpRes.isSuccess()) {
                    yuYueQiangDanList = JSON.parseArray(httpRes.getDatas(), YuYueQiangDan.class);

                    // With totalPage 3, the end marker is set when page 3 arrives.
                    totalPage = httpRes.getTotalPage();
                    if (pageNum == totalPage) {
                        adapter.setIsEndPage(true);
                    }

                    // The second argument is true only for page 1, so refreshes and post-claim
                    // reloads pass true while scrolled pages pass false.
                    adapter.addItems(yuYueQiangDanList, pageNum == 1 ? true : false);
                    // The empty view shows only when the first page is empty; an empty later page
                    // leaves the existing rows in place.
                    if (pageNum == 1 && (yuYueQiangDanList == null || yuYueQiangDanList.size() == 0)) {
                        showNoDataView("暂无数据");
                    } else {
                        dismissNoDataView();
                    }
                } else {
                    // A response the server marks as failed is handled the same way as a network
                    // error.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    if (yuYueQiangDanList == null || yuYueQiangDanList.size() == 0) {
                        showNoDataView("加载失败");
                    } else {
                        dismissNoDataView();
                        ToastUtil.showSingletonToast("加载失败");
                    }
                }
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        // Negative positions such as RecyclerView.NO_POSITION (-1) are ignored.
        if(position<0){
            return;
        }
        // This local type shadows the field and holds the entry's status: 0 starts a claim, 3
        // opens the order list or a chat, and any other status shows the ended toast.
        int type = adapter.yuYueQiangDanList().get(position).getQdStatus();
        String orderId = adapter.yuYueQiangDanList().get(position).getOrderId();
        int orderTypeKind = adapter.yuYueQiangDanList().get(position).getOrderType();
        if (type == 0) {
            startQiangDan(orderId, orderTypeKind,position);
        } else if (type == 3) {
            if (adapter.yuYueQiangDanList().get(position).getOrderType()==4){
                startActivity(new Intent(getActivity(), OrderListActivity.class));
                DSAgent.onEvent("A89389568", "400进线入口");//自定义事件 400进线入口
            }else {
                String userYxId = adapter.yuYueQiangDanList().get(position).getUserYxId();
                if (TextUtils.isEmpty(userYxId)) {
                    ToastUtil.showSingletonToast("没有客户信息");
                    return;
                }
                // Order type 5 also needs vrJson to contain a comma before the chat session opens;
                // the same check guards the VR path in getPermissions.
                if (orderTypeKind==5){
                    String vrJosn = adapter.yuYueQiangDanList().get(position).getVrJson();
                    if (TextUtils.isEmpty(vrJosn) || !vrJosn.contains(",")){
                        ToastUtil.showSingletonToast(getActivity(),"VR带看信息异常");
                        return;
                    }
                    if (TextUtils.isEmpty(userYxId)){
                        return;
                    }else {
                        SessionHelper.startCluesP2PSessions(getActivity(), userYxId, "", null, 1);
                    }
                }else {
                    SessionHelper.startCluesP2PSessions(getActivity(), userYxId, "", null, 1);
                }
            }

        }else {
            ToastUtil.showSingletonToast("抢单已结束");
        }
    }


    /**
     * Routes by order type alone, with none of the status checks onItemClick applies: type 5 needs
     * a vrJson with a comma and a user id, type 4 opens the order list, and other types need a
     * user id.
     */
    @Override
    public void onItemTelClick(View view, int position) {
        //电话
        if (adapter.yuYueQiangDanList().get(position).getOrderType()==5 ){
            String userYxId = adapter.yuYueQiangDanList().get(position).getUserYxId();
            String vrJosn = adapter.yuYueQiangDanList().get(position).getVrJson();
            if (TextUtils.isEmpty(vrJosn) || !vrJosn.contains(",")){
                ToastUtil.showSingletonToast(getActivity(),"VR带看信息异常");
                return;
            }
            if (TextUtils.isEmpty(userYxId)){
                return;
            }else {
                SessionHelper.startCluesP2PSessions(getActivity(), userYxId, "", null, 1);
            }
        } else if (adapter.yuYueQiangDanList().get(position).getOrderType()==4){
            startActivity(new Intent(getActivity(), OrderListActivity.class));
            DSAgent.onEvent("A89389568", "400进线入口");//自定义事件 400进线入口
        }else {
            String userYxId = adapter.yuYueQiangDanList().get(position).getUserYxId();
            if (TextUtils.isEmpty(userYxId)) {
                ToastUtil.showSingletonToast("没有客户信息");
                return;
            }
            SessionHelper.startCluesP2PSessions(getActivity(), userYxId, "", null, 1);
        }
    }

    /**
     * position indexes the adapter list at click time; the list is read again when the response
     * arrives, so it must not change in between.
     */
    private void startQiangDan(String id, int orderKind,final int position) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("orderId", "" + id);
        params.put("type", "" + orderKind);
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/remote/queryClientExtNumber";

        // Stored before the request so getPermissions can pass it to the chat room after the claim
        // succeeds.
        orderId = id;

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToast("抢单失败，请重试");
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    // A claim counts as successful only when isSuccess is true and the error code
                    // is empty; with a non-empty code, errorMsg is shown, but the list is still
                    // reloaded.
                    if (TextUtils.isEmpty(httpRes.getErrorCode())) {
                        ToastUtil.showSingletonToast("抢单成功");
                        ZixunQiangDan zixunEntity = new ZixunQiangDan();
                        UserPreferenceUtils userPreferenceUtils = UserPreferenceUtils.getInstance(getActivity());
                        zixunEntity.setWorkId(userPreferenceUtils.getWorkerId());
                        zixunEntity.setWorkNo(userPreferenceUtils.getWorkerNo());
                        zixunEntity.setBrokerName(userPreferenceUtils.getWorkerName());
                        zixunEntity.setBrokerPortrait(userPreferenceUtils.getHeadPic());
                        // Kept in a field rather than a local so that getPermissions can reach it
                        // when the permission grant arrives later.
                        yuYueQiangDan = adapter.yuYueQiangDanList().get(position);
                        String fhId = yuYueQiangDan.getFhId();
                        String lpId = yuYueQiangDan.getLpId();
                        zixunEntity.setFhId(fhId);
                        zixunEntity.setLpId(lpId);
                        String yxId = yuYueQiangDan.getUserYxId();
                        // Type 5 goes to the permission-gated VR room, and type 4 gets only the
                        // toast. Every other type sends a custom message carrying the worker's
                        // details and the entry's fhId and lpId, then opens the chat.
                        if (orderKind==5){
                            getPermissions();
                        } else if (orderKind!=4){
                            if (TextUtils.isEmpty(yxId)) {
                                ToastUtil.showSingletonToast("没有客户信息");
                                return;
                            }
                            IMMessage message = MessageBuilder.createCustomMessage(yxId, SessionTypeEnum.P2P, new ZiXunAttachment(zixunEntity));
                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                            SessionHelper.startCluesP2PSessions(getActivity(), yxId, "", null, 1);
                        }
                    } else {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                    // Reloads from page 1 after any response marked successful, so the claimed
                    // entry shows its new status.
                    pageNum = 1;
                    loadData();
                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }

            }
        });

    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1; the adapter is told to replace its rows because
        // pageNum is 1.
        pageNum = 1;
        loadData();
    }

    /**
     * Extends the refresh-toggling listener and adds load-more paging based on the last visible
     * row.
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        public ListScrollListener(SwipeRefreshLayout swipeRefreshLayout) {
            super(swipeRefreshLayout);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // When the last item is visible, more pages remain and no page is loading, the next
            // page is requested. pageNum is advanced before the request.
            if (mLayoutManager.findLastVisibleItemPosition() >= mLayoutManager.getItemCount() - 1) {
                // For example, with 10 rows and the last visible index at 9, page 2 is requested
                // if totalPage is at least 2 and no load is running.
                if (!isLoading && pageNum < totalPage) {
                    pageNum++;
                    loadData();
                }
            }
        }
    }


    /*======权限处理=====*/
    //获取麦克风和修改音频设置权限
    @AfterPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void getPermissions() {
        // Runs straight after a type-5 claim and again through the annotation once both
        // permissions are granted. It needs yuYueQiangDan and orderId to be set already.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO)) {
            String vrJosn = yuYueQiangDan.getVrJson();
            if (TextUtils.isEmpty(vrJosn) || !vrJosn.contains(",")){
                ToastUtil.showSingletonToast(getActivity(),"Vr带看信息异常");
                return;
            }
            // The first three comma-separated parts go to the chat room: "a,b,c" passes, while
            // "a,b" fails the length check below.
            String[] arrayVr = vrJosn.split(",");
            if (arrayVr.length < 3) {
                ToastUtil.showSingletonToast(getActivity(),"Vr带看信息异常");
                return;
            }
            // The room opens only when the floating video window service is not running, so two VR
            // or video sessions never overlap.
            if (!CommonUtils.isServiceWork(getActivity(), "com.belrario.chat.service.FloatVideoWindowService")) {
                VrQiangDanChatRoomActivity.startActivity(getActivity(),arrayVr[0],arrayVr[1],arrayVr[2]
                        ,yuYueQiangDan.getUserYxId(),orderId);
            } else {
                ToastUtil.showSingletonToasts("正在VR带看/视频商谈，请稍后再试");
            }
        } else {
            // Ask for the permissions
            EasyPermissions.requestPermissions(this,
                    "授权后才能为用户进行VR带看，也能用音视频发起在线摆台会议",
                    BASIC_PERMISSION_REQUEST_CODE,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.RECORD_AUDIO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Passes the result on to EasyPermissions, which calls the callbacks below and re-runs the
        // annotated getPermissions when everything is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Offer to open the app's settings page
        showDialog("","授权后才能为用户进行VR带看，也能用音视频发起在线摆台会议","","確定", new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int selectedBtnIndex, BasicMyDialog dialog) {
                if (selectedBtnIndex == 1) {//确定按钮
                    Intent intent = new Intent();
                    // Opens the system details page for this app's package in a new task, where
                    // the permissions can be granted by hand.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds a non-cancelable BasicMyDialog in single-button mode with the given title, message,
     * button texts and listener; the only caller passes empty title and cancel text.
     */
    private void showDialog(String stringTitle, String stringContent, String btn1Text, String btn2Text, BasicMyDialog.OnDialogBtnListener listener) {
        BasicMyDialog mDialog = new BasicMyDialog(getActivity());
        mDialog.setCancelable(false);
        mDialog.setEanbleBackKey(true);
        mDialog.setMytitle(stringTitle);
        mDialog.setMsg(stringContent);
        mDialog.setCancelText(btn1Text);
        mDialog.setSingleBtn(true);
        mDialog.setOkText(btn2Text);
        mDialog.setOkTextColor(Color.parseColor("#333333"));
        mDialog.setCancelTextColor(Color.parseColor("#E03236"));
        mDialog.setOnDialogBtnListener(listener);
        mDialog.show();
    }
}
