/*
 * Shows a paged, pull-to-refresh list of new-house viewing records loaded from the remote
 * selectList endpoint, filtered by a keyword, a status and the four filter codes set through
 * seachList. loadList builds each request from shared fields (currentPage, status, the filters),
 * and its callback either replaces or appends adapter items depending on whether currentPage is 1.
 * Refreshes come from onActivityCreated, later onResume calls, a matching ListEvent and
 * onResumeFragment, while scrolling to the bottom advances currentPage to fetch the next page.
 * Tapping a row opens the detail activity; the row's operation click may show a dial dialog and
 * then asks the server whether to list the worker's phones or offer a direct call.
 */
package com.belrario.oa.xf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.entity.TelMobileNum;
import com.belrario.basicui.fragment.TelMobileNumFragment;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.assignment.fragment.KanFangTelFragment;
import com.belrario.oa.base.RefreshBaseListFragment;
import com.belrario.oa.esf.fragment.FragmentLifecycle;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ListChange;
import com.belrario.oa.utils.ListEvent;
import com.belrario.oa.utils.LogUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.oa.xf.activity.XfLookHouseViewActivity;
import com.belrario.oa.xf.adapter.XfLookHouseListAdapter;
import com.belrario.oa.xf.entity.XfLookHouseEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.OnListItemClickListener;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功  能 新房 ysf 带看列表
 */
public class XfLookHouseListFragment extends RefreshBaseListFragment implements FragmentLifecycle {
    /**
     * Created in onActivityCreated and handed to the adapter, so row clicks reach the inner
     * ListItemClickListener.
     */
    ListItemClickListener mListItemClickListener;
    private String keyWord = "";

    public static XfLookHouseListFragment newInstance() {
        return new XfLookHouseListFragment();
    }

    /**
     * The value -100 means no status filter: loadList sends "status" only when this differs from
     * -100.
     */
    public int status = -100;

    /**
     * The isRegistered check keeps a repeated call from registering twice with EventBus; the
     * closing onRefresh loads the first page, which is why onResume skips its first call.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.context = getActivity();
        mListItemClickListener = new ListItemClickListener();
        ((XfLookHouseListAdapter) adapter).setItemClickListener(mListItemClickListener);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated so no events arrive once the view is
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Called by EventBus for every posted ListEvent; only LIST_XF_LOOKCHANGE triggers a reload,
     * and all other kinds are ignored.
     */
    public void onEvent(ListEvent event) {
        if (ListChange.LIST_XF_LOOKCHANGE == event.listChange) {
            onRefresh();
        }

    }

    @Override
    public void addHeaderView() {
        super.addHeaderView();

    }

    @Override
    public void onResumeFragment() {
        // Skips the refresh while a request is still running or before the refresh layout exists.
        if (swipeRefreshLayout != null && !isLoading) {
            onRefresh();
        }
    }

    /**
     * 拨号操作
     */
    private void callPhoneOption(final String id, final String callTel) {
        // Posts the order id with orderType "1". A data value of exactly "true" leads on to
        // showWorkerPhone with the loading dialog still open, because that method closes it. Any
        // other successful data closes the dialog and offers to call callTel directly.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", "" + id);
        params.put("orderType", "1");
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/remote/callPhoneOption";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errorMes) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("呼叫失败，请重试");
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    if (!TextUtils.isEmpty(response.getData()) && response.getData().equals("true")) {
                        showWorkerPhone(id);
                    } else {
                        closeLoadDialog();
                        // Confirming dials callTel through MyDialogListener; cancelling only
                        // dismisses the dialogs.
                        myDialog = new MyDialog(getActivity(), new MyDialogListener(callTel), new MyDialogCancle(), R.style.MyDialogStyle, 100866, "", callTel);
                        myDialog.show();
                    }
                } else {
                    ToastUtil.showSingletonToast("呼叫失败,请稍后");
                    closeLoadDialog();
                }
            }
        });
    }

    /**
     * 拨号操作
     */
    private void showWorkerPhone(final String id) {
        // Asks for the current worker's numbers. The data is parsed as a JSON object whose keys
        // "1", "2" and "3" each become one labelled TelMobileNum, added in that order. Missing
        // keys are skipped, so {"1":a,"3":b} yields two entries and an object with none of the
        // keys yields an empty list that is still shown.
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/remote/showWorkerPhone";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errorMes) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("获取电话失败，请稍后再试");
            }

            @Override
            public void onResponse(HttpRes response) {
                // Closes the loading dialog that callPhoneOption left open, on both the success
                // and the failure branch.
                closeLoadDialog();
                if (response.isSuccess()) {
                    List<TelMobileNum> telList = new ArrayList<>();
                    JSONObject phiList = JSON.parseObject(response.getData());
                    if (phiList.containsKey("1")) {
                        TelMobileNum telMobileNum = new TelMobileNum();
                        telMobileNum.setMobileNum(phiList.getString("1"));
                        telMobileNum.setType("私人手机");
                        telList.add(telMobileNum);
                    }
                    if (phiList.containsKey("2")) {
                        TelMobileNum telMobileNum = new TelMobileNum();
                        telMobileNum.setMobileNum(phiList.getString("2"));
                        telMobileNum.setType("福利手机");
                        telList.add(telMobileNum);
                    }
                    if (phiList.containsKey("3")) {
                        TelMobileNum telMobileNum = new TelMobileNum();
                        telMobileNum.setMobileNum(phiList.getString("3"));
                        telMobileNum.setType("其他手机");
                        telList.add(telMobileNum);
                    }
                    TelMobileNumFragment.newInstance(telList, id, "1").show(getActivity().getFragmentManager(), "OwnerListActivity");

                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    @Override
    protected void freshListData() {
        // A pull-to-refresh always starts again from page 1, so loadList's callback replaces the
        // list instead of appending.
        currentPage = 1;
        loadList();
    }

    @Override
    protected void oMyScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    protected void onMyScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The next page loads only when no request is in flight, the list is at its bottom, and
        // totalRecord exceeds the item count minus one. For example, with totalRecord 25 and 21
        // items, 25 > 20 requests another page; with 26 items, 25 > 25 is false and loading stops.
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        int totalItemCount = mLayoutManager.getItemCount();
        // 判断是否滚动到底部
        if (!isLoading && isSlideToBottom(recyclerView) && totalRecord > totalItemCount - 1) {
            // 加载更多功能的代码
            isLoading = true;
            currentPage++;
            loadList();
        }
    }

    /**
     * Returns true once the visible extent plus the scroll offset reaches the total range, and
     * false for a null view. For example, extent 1000 plus offset 2000 against range 3000 counts
     * as the bottom.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * A code of 0 leaves that filter out of the request. New filters always restart at page 1 and
     * show the loading dialog before the reload.
     */
    public void seachList(int ysflookTimeType, int ysfgenjinType, int ysfyixiangType, int ysfqudaoType) {
        this.ysflookTimeType = ysflookTimeType;
        this.ysfgenjinType = ysfgenjinType;
        this.ysfyixiangType = ysfyixiangType;
        this.ysfqudaoType = ysfqudaoType;
        currentPage = 1;
        showLoadingDialog();
        loadList();
    }

    /**
     * 日期查询
     */
    private int ysflookTimeType;
    /**
     * 跟进状态
     */
    private int ysfgenjinType;
    /**
     * 看房意向
     */
    private int ysfyixiangType;
    /**
     * 客户渠道
     */
    private int ysfqudaoType;

    /**
     * Sets isLoading at the start so onMyScrolled and onResumeFragment won't start an overlapping
     * request; both callbacks clear it again.
     */
    private void loadList() {
        isLoading = true;
        Map<String, String> paMap = new HashMap<>();
        // The keyword is sent only when non-empty, and pageNum is always sent.
        if (!StringUtil.isEmpty(keyWord)) {
            paMap.put("keyWord", keyWord);
        }
        if (status != -100) {
            paMap.put("status", "" + status);
        }
        paMap.put("pageNum", "" + currentPage);
        if (ysflookTimeType != 0) {
            paMap.put("dateQuery", String.valueOf(ysflookTimeType));
        }
        if (ysfgenjinType != 0) {
            paMap.put("statusQuery", String.valueOf(ysfgenjinType));
        }
        if (ysfyixiangType != 0) {
            paMap.put("kfyxQuery", String.valueOf(ysfyixiangType));
        }
        if (ysfqudaoType != 0) {
            paMap.put("khFrom", String.valueOf(ysfqudaoType));
        }
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/xfremote/selectList";
        NetworkTask.getInstance().OkHttpNoteApi(url, paMap, new FastJsonCallback(getActivity(), url, paMap) {
            @Override
            public void _onError(String errorMes) {
                // The flags and the dialog are reset before the isAdded check, so a detached
                // fragment does not stay in the loading state. Toast and refresh calls are wrapped
                // because the views may already be gone.
                isLoading = false;
                closeLoadDialog();
                if (!isAdded()) {
                    return;
                }
                try {
                    ToastUtil.showSingletonToast(errorMes);
                    swipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                }
                setIsVisible(2);
            }

            @Override
            public void onResponse(HttpRes response) {
                isLoading = false;
                closeLoadDialog();
                try {
                    if (response.isSuccess()) {
                        // totalRecord is kept in the shared field that onMyScrolled compares
                        // against.
                        totalRecord = response.getTotalRecord();
                        List<XfLookHouseEntity> ownersList = JSON.parseArray(response.getDatas(), XfLookHouseEntity.class);
                        // hasAll stays true when the page is null or empty. On page 1 it compares
                        // totalRecord with the page size. On later pages it uses the item count
                        // minus one plus the new rows: with totalRecord 25, an item count of 21
                        // and 5 new rows, 21-1+5=25 marks the list complete.
                        boolean hasAll = true;
                        if (!CommonUtil.isEmpty(ownersList)) {
                            if (currentPage == 1)
                                hasAll = totalRecord == ownersList.size();
                            else
                                hasAll = totalRecord == adapter.getItemCount() - 1 + ownersList.size();
                        }
                        ((XfLookHouseListAdapter) adapter).addItems(ownersList, currentPage == 1, hasAll);
                        setIsVisible(4);
                    } else {
                        setIsVisible(2);
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }

                } catch (Exception e) {
                    // Parse or adapter failures end up here and are shown as the generic network
                    // error, with the same visibility state as a failed response.
                    LogUtil.i("---------e-------------" + e.getMessage() + "； e" + e.toString());
                    e.printStackTrace();
                    setIsVisible(2);
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
                try {
                    // Stops the refresh indicator whatever the outcome; it is guarded because the
                    // layout may be unavailable.
                    swipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Stored in the shared adapter field, which every cast to XfLookHouseListAdapter in this
        // class relies on.
        adapter = new XfLookHouseListAdapter(getActivity());
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because onActivityCreated has already refreshed; each later
        // resume reloads the list.
        if (!isFirst)
            onRefresh();
        isFirst = false;

    }

    /**
     * 绑定电话框
     */
    private MyDialog myDialog;
    /**
     * The dial fragment built in ListItemClickListener.onClick; both dialog listeners dismiss it
     * along with myDialog.
     */
    private KanFangTelFragment kanFangTelFragment;

    /**
     * Dismisses whichever of the two dialogs exists, without dialling.
     */
    class MyDialogCancle implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (myDialog != null)
                myDialog.dismiss();
            if (kanFangTelFragment != null)
                kanFangTelFragment.dismiss();
        }

    }

    /**
     * Holds the number to dial, dismisses both dialogs, then calls it.
     */
    class MyDialogListener implements View.OnClickListener {
        private String callTel;

        public MyDialogListener(String callTel) {
            this.callTel = callTel;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (myDialog != null)
                myDialog.dismiss();
            if (kanFangTelFragment != null)
                kanFangTelFragment.dismiss();

            CommonUtil.call(getActivity(), callTel);
        }

    }

    boolean isFirst = true;

    /**
     * 列表点击监听
     */
    class ListItemClickListener implements OnListItemClickListener {

        @Override
        public void onItemClick(View v, int postion) {
            // Passes the record's yslKfId and status to the detail activity.
            XfLookHouseEntity entity = ((XfLookHouseListAdapter) adapter).getItem(postion);
            Intent intent = new Intent(getActivity(), XfLookHouseViewActivity.class);
            intent.putExtra("yslKfId", entity.yslKfId);
            intent.putExtra("status", entity.status);
            startActivity(intent);
        }

        @Override
        public void onClick(View v, int postion, int positionOper) {
            // When the row has an extension number, it is decrypted and shown in a
            // KanFangTelFragment. callPhoneOption runs whether or not that number exists.
            XfLookHouseEntity entity = ((XfLookHouseListAdapter) adapter).getItem(postion);
            // 拨打电话
            String call = entity.getUserExtNum();
            if (!TextUtils.isEmpty(call)) {
                String callTel = AES4JSUtils.aesDecrypt(call);
                kanFangTelFragment = new KanFangTelFragment(getActivity());
                kanFangTelFragment.setTitle(callTel);
                kanFangTelFragment.setOnClickListener(new MyDialogListener(callTel));
                kanFangTelFragment.setCancleOnClickListener(new MyDialogCancle());
                kanFangTelFragment.show();
            }
            // The number sent is the area code, or "+86" when that is empty, then a hyphen and
            // customerPhone: an empty telQh gives "+86-" followed by the phone.
            callPhoneOption("" + entity.id, (TextUtils.isEmpty(entity.getTelQh())?"+86":entity.getTelQh()) +"-"+ entity.customerPhone);
        }

    }
}
