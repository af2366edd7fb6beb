/*
 * Shows a pull-to-refresh, paged list of reservation orders fetched from the order-list API, and
 * routes taps on a row or its phone button to network calls, dialogs and detail screens. loadData
 * is shared by the first load, onRefresh, startQiangDan and the scroll listener. Those callers
 * coordinate through pageNum, totalPage and isLoading: the scroll listener only requests the next
 * page when no request is in flight and more pages exist. myDialog and fangTelFragment are kept in
 * fields so that the single MyDialogCancle handler can dismiss whichever dialog is open.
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
import com.belrario.basicui.entity.TelMobileNum;
import com.belrario.basicui.fragment.TelMobileNumFragment;
import com.belrario.config.HostManage;
import com.belrario.cus.activity.CluesDetailActivity;
import com.belrario.cus.activity.NewCustomerDetailActivity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.assignment.LookHouseDetailNewActivity;
import com.belrario.oa.assignment.adapter.QiangDanOnItemClickListener;
import com.belrario.oa.assignment.adapter.YuYueQiangDanAdapter;
import com.belrario.oa.assignment.entity.YuYueQiangDan;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own refresh listener and its own adapter click listener, so both
 * swipe-to-refresh and row taps land in the methods below.
 */
public class YuYueQiangFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener, QiangDanOnItemClickListener {

    /**
     * The adapter owns the rows on screen; the click handlers read positions from
     * adapter.yuYueQiangDanList(), not from the yuYueQiangDanList field.
     */
    private YuYueQiangDanAdapter adapter;
    /**
     * A value of 0 sends an empty qdStatus filter; any other value sends "3".
     */
    private int type;
    /**
     * Holds only the most recently parsed page, not every row shown; the failure paths test it to
     * choose between a full-screen error and a toast.
     */
    private List<YuYueQiangDan> yuYueQiangDanList;
    /**
     * One-based page of the last request. The scroll listener increments it before loading, and a
     * failed load rolls it back.
     */
    private int pageNum = 1;
    /**
     * Updated from each successful response. Starting at 1 means scroll paging stays off until a
     * response reports more than one page.
     */
    private int totalPage = 1;
    /**
     * Set before each list request and cleared in both callbacks, so fast scrolling cannot start
     * overlapping page loads.
     */
    private boolean isLoading;
    private MyDialog myDialog;
    private KanFangTelFragment fangTelFragment;

    /**
     * type is also kept in the arguments Bundle, so an instance the framework re-creates on its
     * own restores it.
     */
    public static YuYueQiangFragment newInstance(int type) {

        YuYueQiangFragment yuYueQiangFragment = new YuYueQiangFragment();

        yuYueQiangFragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        yuYueQiangFragment.setArguments(args);

        return yuYueQiangFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // The current field value is the default, so a Bundle without the key leaves the type
            // from newInstance unchanged.
            type = getArguments().getInt("type", type);
        }
        swipeRefreshLayout.setOnRefreshListener(this);

        adapter = new YuYueQiangDanAdapter(getActivity(),1);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new ListScrollListener(swipeRefreshLayout));

        // The first load uses the initial pageNum of 1.
        loadData();
    }

    private void loadData() {

        Map<String, String> hashMap = new HashMap<>();

        String qdStatus = "";
        // For example, type 0 sends qdStatus "" and type 2 sends qdStatus "3".
        if (0 != this.type) {
            qdStatus = "3";
        }

        hashMap.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        hashMap.put("orderType", "1");
        hashMap.put("qdStatus", qdStatus + "");
        hashMap.put("pageNum", pageNum + "");
        hashMap.put("pageSize", "10");

        String url = JJSUrl.getBaseUrl("/kyapi/reserveOrder/queryQdInfoList");
        // Set before dispatch so that a scroll event arriving during the request sees the load in
        // progress.
        isLoading = true;

        NetworkTask.getInstance().OkHttpNoteApi(url, hashMap, new FastJsonCallback(getActivity(), url, hashMap) {

            @Override
            public void _onError(String error) {
                isLoading = false;
                // For example, if scrolling raised pageNum to 3 and the request fails, it goes
                // back to 2, so the next scroll retries page 3. It never drops below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // If the last parsed page was empty or none has been parsed, a failure replaces
                // the screen with an error view. Otherwise the rows already shown stay and only a
                // toast appears.
                if (yuYueQiangDanList == null || yuYueQiangDanList.size() == 0) {
                    showNoDataView("加载失败");
                } else {
                    dismissNoDataView();
                    ToastUtil.showSingletonToast("加载失败");
                }
            }

            @Override
            public void onResponse(HttpRes response) {

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                Log.d("response", response.toString());
                isLoading = false;

                if (response.isSuccess()) {

                    // Overwrites the field with this page alone; accumulation across pages happens
                    // in the adapter.
                    yuYueQiangDanList = JSON.parseArray(response.getDatas(), YuYueQiangDan.class);
                    totalPage = response.getTotalPage();
                    if (pageNum == totalPage) adapter.setIsEndPage(true);

                    // The flag is true only for page 1, which is how a refresh is told apart from
                    // an appended page.
                    adapter.addItems(yuYueQiangDanList, pageNum == 1);

                    // The empty view appears only when the first page is empty; an empty later
                    // page leaves earlier rows visible.
                    if (pageNum == 1 && (yuYueQiangDanList == null || yuYueQiangDanList.size() == 0)) {
                        showNoDataView("暂无数据");
                    } else {
                        dismissNoDataView();
                    }
                } else {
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
        // A negative position, such as a row no longer bound to the adapter, is ignored.
        if (position < 0) return;
        int qdStatus = adapter.yuYueQiangDanList().get(position).getQdStatus();
        String orderId = adapter.yuYueQiangDanList().get(position).getOrderId();
        // Status 0 starts a grab request, status 3 looks up the customer, and any other status
        // only shows a toast.
        if (qdStatus == 0) {
            startQiangDan(orderId);
        } else if (qdStatus == 3) {
            YuYueQiangDan yuYueQiangDan=adapter.yuYueQiangDanList().get(position);
            loadCusInfo(yuYueQiangDan.getPhone(),yuYueQiangDan.getTelQh(),orderId);
        } else {
            ToastUtil.showSingletonToast("抢单已结束");
        }
    }
    /**
     * Looks up the customer by phone and area code. A latentId opens the clue detail, a cid opens
     * the customer detail, and every other outcome opens the order detail for orderId: no match, a
     * failed response, a parse exception or a network error.
     */
    private void loadCusInfo(final String phone,final String phoneCode, final String orderId) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone + "");
        map.put("phoneCode", phoneCode + "");
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/latent/checkCustomerByPhone";
        // The request body goes through JJSAesUtils.getMap, while the callback is built with the
        // plain map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map,"YOUR_KYAPI_AES_KEY"), new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void onResponse(HttpRes response) {
                // The loading dialog is closed first, so it is dismissed on every branch below.
                closeLoadDialog();
                //找到了
                if (response.isSuccess()) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(response.getData());
                        // latentId is checked before cid, so a result carrying both opens the clue
                        // screen.
                        if (jsonObject.getString("latentId") != null && !TextUtils.isEmpty(jsonObject.getString("latentId"))) {

                            String latentId = jsonObject.getString("latentId");
                            Intent intent = new Intent(getActivity(), CluesDetailActivity.class);
                            intent.putExtra("sessionId", "");
                            intent.putExtra("cluesId", latentId);
                            startActivity(intent);
                            return;
                        } else if (jsonObject.getString("cid") != null && !TextUtils.isEmpty(jsonObject.getString("cid"))) {
                            String cid = jsonObject.getString("cid");
                            Intent intent = new Intent(getActivity(), NewCustomerDetailActivity.class);
                            intent.putExtra("cid", cid + "");
                            startActivity(intent);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(getActivity(), LookHouseDetailNewActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LookHouseDetailNewActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }

            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                Intent intent = new Intent(getActivity(), LookHouseDetailNewActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onItemTelClick(View view, int position) {
        // Unlike onItemClick, this handler has no check for a negative position.
        final YuYueQiangDan yuYueQiangDan = adapter.yuYueQiangDanList().get(position);
        String tel = yuYueQiangDan.getUserTel();
        String extNum = yuYueQiangDan.getUserExtNum();
        // When the row has an extension number, it is decrypted and shown as the dialog title, and
        // confirming dials it without any server call. Without one, the server decides how to
        // call.
        if (!TextUtils.isEmpty(extNum)) {
            final String finalUserExtNum = AES4JSUtils.aesDecrypt(extNum);
            fangTelFragment = new KanFangTelFragment(getActivity());
            fangTelFragment.setTitle(finalUserExtNum);
            fangTelFragment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    fangTelFragment.dismiss();
                    CommonUtil.call(getActivity(), finalUserExtNum);
                }
            });
            // The cancel handler dismisses both dialogs, so sharing MyDialogCancle here is
            // harmless to the other one.
            fangTelFragment.setCancleOnClickListener(new MyDialogCancle());
            fangTelFragment.show();
        } else {
            callPhoneOption(adapter.yuYueQiangDanList().get(position).getOrderId(), tel);
        }
    }

    /**
     * Asks the server how to call for this order. A data value of exactly "true" leads to the
     * worker-phone chooser; any other successful data leads to a confirm dialog that dials tel
     * directly.
     */
    private void callPhoneOption(final String orderId, final String tel) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId + "");
        params.put("orderType", "1");
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/remote/callPhoneOption";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("呼叫失败,请稍后");
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    if (!TextUtils.isEmpty(response.getData()) && response.getData().equals("true")) {
                        // The loading dialog is left open on purpose; showWorkerPhone closes it in
                        // both of its callbacks.
                        showWorkerPhone(orderId);
                    } else {
                        closeLoadDialog();
                        // With an empty tel nothing is shown; the loading dialog has already been
                        // closed.
                        if (!TextUtils.isEmpty(tel)) {
                            String tip = "";
                            // Only a number containing ",," gets the reminder tip, and the same
                            // check shows the "connects automatically" toast on confirm.
                            if (tel.contains(",,")) {
                                tip = "请及时联系业主";
                            }
                            myDialog = new MyDialog(getContext(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    if (tel.contains(",,")) {
                                        ToastUtil.showSingletonToast("电话将自动拨通，无需其他操作");
                                    }
                                    CommonUtil.call(getContext(), tel);
                                }
                            }, new MyDialogCancle(), R.style.MyDialogStyle, 100866, tip, tel);
                            myDialog.show();
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast("呼叫失败,请稍后");
                    closeLoadDialog();
                }
            }
        });
    }
    /**
     * 获取经纪人电话列表并弹出选择
     *
     * @param orderId
     */
    private void showWorkerPhone(final String orderId) {
        // The data is an object whose keys "1", "2" and "3" map to private, welfare and other
        // mobile numbers. Present keys are added in that fixed order and absent ones are skipped.
        // The chooser opens even if no key is present, and it receives orderId and type "1".
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/remote/showWorkerPhone";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("获取电话失败，请稍后再试");
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    List<TelMobileNum> mList = new ArrayList<>();
                    JSONObject jsonObject = JSON.parseObject(response.getData());
                    if (jsonObject.containsKey("1")) {
                        TelMobileNum telMobileNum = new TelMobileNum();
                        telMobileNum.setMobileNum(jsonObject.getString("1"));
                        telMobileNum.setType("私人手机");
                        mList.add(telMobileNum);
                    }
                    if (jsonObject.containsKey("2")) {
                        TelMobileNum telMobileNum = new TelMobileNum();
                        telMobileNum.setMobileNum(jsonObject.getString("2"));
                        telMobileNum.setType("福利手机");
                        mList.add(telMobileNum);
                    }
                    if (jsonObject.containsKey("3")) {
                        TelMobileNum telMobileNum = new TelMobileNum();
                        telMobileNum.setMobileNum(jsonObject.getString("3"));
                        telMobileNum.setType("其他手机");
                        mList.add(telMobileNum);
                    }
                    TelMobileNumFragment fragment = TelMobileNumFragment.newInstance(mList, orderId, "1");
                    // This uses the activity's framework FragmentManager rather than the support
                    // one, which matches the dialog type TelMobileNumFragment.show expects.
                    fragment.show(getActivity().getFragmentManager(), "OwnerListActivity");
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always restarts from page 1; totalPage is replaced when the response
        // arrives.
        pageNum = 1;
        loadData();
    }

    // 开始抢单
    private void startQiangDan(final String orderId) {
        // A successful response with an empty errorCode counts as a won grab: it opens the order
        // detail with telNo set from the data. A successful response with an errorCode only shows
        // the message. Both cases reload page 1 so row statuses refresh, while a failed response
        // only shows a toast.
        showLoadingDialog();
        Map<String, String> hashMap = new HashMap<>();

        hashMap.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        hashMap.put("orderId", orderId + "");
        hashMap.put("type", "1");
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/remote/queryClientExtNumber";

        NetworkTask.getInstance().OkHttpNoteApi(url, hashMap, new FastJsonCallback(getActivity(), url, hashMap) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast("抢单失败，请重试");
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    if (TextUtils.isEmpty(response.getErrorCode())) {
                        ToastUtil.showSingletonToast("抢单成功");
                        Intent intent = new Intent(getActivity(), LookHouseDetailNewActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("telNo", response.getData());
                        startActivity(intent);
                    }else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                    pageNum = 1;
                    loadData();
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }


    /**
     * mLayoutManager comes from SwipeRefreshLayoutToggleScrollListener; this subclass only adds
     * the load-more check.
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        /**
         * 滚动监听事件
         *
         * @param swipeRefreshLayout 刷新控件
         */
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

            // The check fires once the last row is visible. For example, with 10 items it fires
            // when position 9 shows, and with 0 items it fires immediately. isLoading and
            // totalPage then decide whether a request is sent.
            if (mLayoutManager.findLastVisibleItemPosition() >= mLayoutManager.getItemCount() - 1) {
                if (!isLoading && pageNum < totalPage) {
                    pageNum++;
                    loadData();
                }
            }

        }
    }

    /**
     * Either dialog field may still be null if that dialog was never created, hence the separate
     * null checks before each dismiss.
     */
    class MyDialogCancle implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            if (null != myDialog) {
                myDialog.dismiss();
            }
            if (null != fangTelFragment) {
                fangTelFragment.dismiss();
            }
        }
    }

}
