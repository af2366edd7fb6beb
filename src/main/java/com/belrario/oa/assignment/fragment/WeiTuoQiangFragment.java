/*
 * Shows a paged, pull-to-refresh list of reservation orders (orderType "2") for the signed-in
 * worker and acts on taps. onActivityCreated wires the adapter and scroll listener and loads page
 * 1. onRefresh resets to page 1, and the scroll listener raises pageNum when the last row is
 * visible. pageNum, totalPage and isLoading are shared by these paths; a failed load rolls pageNum
 * back. A row tap grabs the order or opens its detail page. A phone tap either dials a decrypted
 * extension or goes through callPhoneOption, which can chain to showWorkerPhone.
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
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.assignment.SellHouseDetailActivity;
import com.belrario.oa.assignment.adapter.QiangDanOnItemClickListener;
import com.belrario.oa.assignment.adapter.YuYueQiangDanAdapter;
import com.belrario.oa.assignment.entity.YuYueQiangDan;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeiTuoQiangFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener, QiangDanOnItemClickListener {
    /**
     * 1-based page of the latest request, raised by the scroll listener and reset to 1 by refresh
     * or a successful grab.
     */
    private int pageNum = 1;
    private YuYueQiangDanAdapter adapter;
    /**
     * Holds only the most recently parsed page, not the accumulated rows the adapter shows, so the
     * empty checks below look at the last page alone.
     */
    private List<YuYueQiangDan> yuYueQiangDanList;
    /**
     * Taken from the latest successful response; paging stops once pageNum reaches it.
     */
    private int totalPage = 1;
    private int type;
    /**
     * Set from the start of loadData until either callback returns; the scroll listener checks it
     * so only one page request runs at a time.
     */
    private boolean isLoading;
    /**
     * Both dialogs are kept in fields so the shared MyDialogCancle handler can dismiss whichever
     * one is open.
     */
    private MyDialog myDialog;
    KanFangTelFragment fangTelFragment;

    /**
     * The type is stored on the field and in the arguments Bundle. Type 0 lists every
     * status; any other value asks for status "3" only.
     */
    public static WeiTuoQiangFragment newInstance(int num) {
        WeiTuoQiangFragment weiTuoQiangFragment = new WeiTuoQiangFragment();
        weiTuoQiangFragment.type = num;
        Bundle args = new Bundle();
        args.putInt("type", num);
        weiTuoQiangFragment.setArguments(args);
        return weiTuoQiangFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Read back from the arguments because a fragment recreated by the system keeps its
            // Bundle but not field values; the current field is the fallback.
            type = getArguments().getInt("type", type);
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new YuYueQiangDanAdapter(getActivity(), 2);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ListScrollListener(swipeRefreshLayout));
        loadData();
    }

    private void loadData() {
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        String status = type == 0 ? "" : "3";
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("orderType", "2");
        params.put("qdStatus", status + "");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");
        String URL = JJSUrl.getBaseUrl("/kyapi/reserveOrder/queryQdInfoList");

        // Both callbacks clear isLoading and stop the refresh spinner before handling the result.
        NetworkTask.getInstance().OkHttpNoteApi(URL, params, new FastJsonCallback(getActivity(), URL, params) {

            @Override
            public void _onError(String errorMsg) {
                isLoading = false;
                // Rolls back the page the scroll listener just raised so the next scroll asks for
                // it again. For example, 2 is raised to 3, the load fails, pageNum returns to 2,
                // and the next scroll asks for 3 again. Page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (WeiTuoQiangFragment.this.swipeRefreshLayout.isRefreshing()) {
                    WeiTuoQiangFragment.this.swipeRefreshLayout.setRefreshing(false);
                }
                // When the last parsed page is null or empty, such as a failed first load, the
                // whole list area shows the failure text. Otherwise the listed rows stay and only
                // a toast appears.
                if(WeiTuoQiangFragment.this.yuYueQiangDanList == null || WeiTuoQiangFragment.this.yuYueQiangDanList.size()==0){
                    showNoDataView("加载失败");
                }else{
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
                    // This may yield null, and the null checks below cover that.
                    yuYueQiangDanList = JSON.parseArray(response.getDatas(), YuYueQiangDan.class);
                    totalPage = response.getTotalPage();
                    // Equality marks the last page. With totalPage 3, the third page sets the
                    // flag. With totalPage 0, page 1 never equals it, so the flag is not set.
                    if (pageNum == totalPage) {
                        adapter.setIsEndPage(true);
                    }
                    // The flag is true only for page 1, so the adapter can tell a first page from
                    // one that follows.
                    adapter.addItems(yuYueQiangDanList, pageNum == 1);
                    // Shows the empty view only when page 1 returned null or an empty array; an
                    // empty later page keeps the rows already listed.
                    if(pageNum==1 && (yuYueQiangDanList == null || yuYueQiangDanList.size()==0)){
                        showNoDataView("暂无数据");
                    }else{
                        dismissNoDataView();
                    }
                } else {
                    // Same rollback as in _onError, for a reply the server marks as unsuccessful.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    if(yuYueQiangDanList == null || yuYueQiangDanList.size()==0){
                        showNoDataView("加载失败");
                    }else{
                        dismissNoDataView();
                        ToastUtil.showSingletonToast("加载失败");
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // A negative position, such as RecyclerView's -1 for a row no longer bound, is ignored.
        if (position < 0) {
            return;
        }
        int qdStatus = adapter.yuYueQiangDanList().get(position).getQdStatus();
        String orderId = adapter.yuYueQiangDanList().get(position).getOrderId();
        // Status 0 starts a grab. Status 3 opens the detail page directly, without a server call.
        // Any other status only shows a toast saying the grab has ended.
        if (qdStatus == 0) {
            startQiangDan(orderId);
        } else if (qdStatus == 3) {
            Intent intent = new Intent(getActivity(), SellHouseDetailActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        }else {
            ToastUtil.showSingletonToast("抢单已结束");
        }
    }

    @Override
    public void onItemTelClick(View view, int position) {
        YuYueQiangDan dan = adapter.yuYueQiangDanList().get(position);
        String tel = dan.getUserTel();
        String extNum = dan.getUserExtNum();
        // An encrypted extension number, when present, is decrypted and shown in a confirm dialog
        // that dials it. Without one, the server decides through callPhoneOption how the plain tel
        // is reached.
        if (!TextUtils.isEmpty(extNum)) {
            // Declared final so the click listener below can capture the decrypted number.
            final String finalUserExtNum = AES4JSUtils.aesDecrypt(extNum);
            fangTelFragment =
                    new KanFangTelFragment(getActivity());
            fangTelFragment.setTitle(finalUserExtNum);
            fangTelFragment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    fangTelFragment.dismiss();
                    CommonUtil.call(getActivity(), finalUserExtNum);
                }
            });
            fangTelFragment.setCancleOnClickListener(new MyDialogCancle());
            fangTelFragment.show();
        } else {
            callPhoneOption(adapter.yuYueQiangDanList().get(position).getOrderId(),tel);
        }

    }

    private void callPhoneOption(final String orderId, final String tel) {

        // The loading dialog stays open when the reply is "true", because showWorkerPhone closes
        // it after its own request. Every other path closes it here.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId + "");
        params.put("orderType", "2");
        String URL = HostManage.getBaseUrl(getActivity()) + "/jjrplus/remote/callPhoneOption";

        NetworkTask.getInstance().OkHttpNoteApi(URL, params, new FastJsonCallback(getActivity(), URL, params) {

            @Override
            public void _onError(String errorMsg) {
               closeLoadDialog();
                ToastUtil.showSingletonToast("抢单失败，请重试");
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // Only the exact string "true" chains to the worker-phone request. Any other
                    // data offers to dial tel, and only when tel is not empty.
                    if (!TextUtils.isEmpty(response.getData()) && response.getData().equals("true")) {
                        showWorkerPhone(orderId);
                    } else {
                        closeLoadDialog();
                        if (!TextUtils.isEmpty(tel)) {
                            // A tel containing ",," gets a tip in the dialog, and on confirm a
                            // toast saying the call dials itself.
                            String tips = tel.contains(",,") ? "请及时联系业主" : "";
                            myDialog = new MyDialog(WeiTuoQiangFragment.this.getContext(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    if (tel.contains(",,")) {
                                        ToastUtil.showSingletonToast("电话将自动拨通，无需其他操作");
                                    }
                                    CommonUtil.call(WeiTuoQiangFragment.this.getContext(), tel);
                                }
                            }, new MyDialogCancle(), R.style.MyDialogStyle, 100866, tips, tel);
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
     * Builds one entry for each of the keys "1", "2" and "3" found in the reply data, in that
     * order, each with its label. Absent keys are skipped, so the list holds zero to three
     * numbers.
     */
    private void showWorkerPhone(final String orderId) {

        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        String URL = HostManage.getBaseUrl(getActivity()) + "/jjrplus/remote/showWorkerPhone";

        NetworkTask.getInstance().OkHttpNoteApi(URL, params, new FastJsonCallback(getActivity(), URL, params) {

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("获取电话失败，请稍后再试");
            }

            @Override
            public void onResponse(HttpRes response) {
                // Closes the loading dialog that callPhoneOption opened and left open for this
                // request.
                closeLoadDialog();
                if (response.isSuccess()) {
                    List<TelMobileNum> list = new ArrayList<>();
                    JSONObject obj = JSON.parseObject(response.getData());
                    if (obj.containsKey("1")) {
                        TelMobileNum num = new TelMobileNum();
                        num.setMobileNum(obj.getString("1"));
                        num.setType("私人手机");
                        list.add(num);
                    }
                    if (obj.containsKey("2")) {
                        TelMobileNum num = new TelMobileNum();
                        num.setMobileNum(obj.getString("2"));
                        num.setType("福利手机");
                        list.add(num);
                    }
                    if (obj.containsKey("3")) {
                        TelMobileNum num = new TelMobileNum();
                        num.setMobileNum(obj.getString("3"));
                        num.setType("其他手机");
                        list.add(num);
                    }
                    TelMobileNumFragment fragment =
                            TelMobileNumFragment.newInstance(list, orderId, "2");
                    fragment.show(WeiTuoQiangFragment.this.getActivity().getFragmentManager(), "OwnerListActivity");

                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });

    }


    /**
     * Shows the loading dialog and closes it in both callbacks before handling the result.
     */
    private void startQiangDan(final String orderId) {

        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("orderId", orderId + "");
        params.put("type", "2");
        String URL = HostManage.getBaseUrl(getActivity()) + "/jjrplus/remote/queryClientExtNumber";

        NetworkTask.getInstance().OkHttpNoteApi(URL, params, new FastJsonCallback(getActivity(), URL, params) {

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast("抢单失败，请重试");
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // A successful reply with an empty errorCode counts as a won grab: its data is
                    // passed on as telNo. A non-empty errorCode shows the server message instead.
                    if (TextUtils.isEmpty(response.getErrorCode())) {
                        ToastUtil.showSingletonToast("抢单成功");

                        Intent intent = new Intent(WeiTuoQiangFragment.this.getActivity(), SellHouseDetailActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("telNo", response.getData());
                        WeiTuoQiangFragment.this.startActivity(intent);
                    } else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                    // After any successful reply, won or not, the list reloads from page 1 so the
                    // rows show the new statuses. A failed reply leaves the list as it is.
                    pageNum = 1;
                    loadData();
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });

    }


    @Override
    public void onRefresh() {
        // Restarts paging. The first-page flag passed to addItems then lets the adapter treat the
        // result as a fresh first page.
        pageNum = 1;
        loadData();

    }

    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {
        public ListScrollListener(SwipeRefreshLayout swipeRefreshLayout) {
            super(swipeRefreshLayout);
        }

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Fires whenever the last item is visible. pageNum is raised before the request, so a
            // later scroll, once no request is pending, asks for the next page while pageNum stays
            // below totalPage.
            if (mLayoutManager.findLastVisibleItemPosition() >= mLayoutManager.getItemCount() - 1) {
                if (!isLoading && pageNum < totalPage) {
                    pageNum++;
                    loadData();
                }
            }
        }
    }

    /**
     * One cancel handler serves both MyDialog and KanFangTelFragment; it dismisses each held
     * dialog that has been set.
     */
    class MyDialogCancle implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (myDialog != null) {
                myDialog.dismiss();
            }
            if (fangTelFragment != null) {
                fangTelFragment.dismiss();
            }
        }

    }


}
