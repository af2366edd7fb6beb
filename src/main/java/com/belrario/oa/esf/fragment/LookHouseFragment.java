/*
 * Shows the user's paged list of look-house reservation orders, in either a normal mode with
 * optional filters or a delay mode chosen by the "isDealy" argument. Every load goes through
 * unfinishedVaule, which sends the request through JJSOaApi; the result comes back on the RxBus
 * subscription made in binRxBus, which replaces or appends rows depending on pageNum. Reloads are
 * started by swipe-to-refresh, seachList, scrolling to the bottom, later resumes and the
 * "UPDATE_UI_LOOK" broadcast. Row taps open order detail or feedback screens, and call buttons
 * open a confirm dialog or bottom menu that finally dials through CommonUtil.call.
 */
package com.belrario.oa.esf.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.entity.TelMobileNum;
import com.belrario.basicui.fragment.TelMobileNumFragment;
import com.belrario.basicui.listener.BasicOnItemViewClickListener;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.LookHouseAdapter;
import com.belrario.oa.api.JJSOaApi;
import com.belrario.oa.assignment.CusFkActivity;
import com.belrario.oa.assignment.LookHouseDetailNewActivity;
import com.belrario.oa.assignment.fragment.KanFangTelFragment;
import com.belrario.oa.entity.ReserveDetail;
import com.belrario.oa.entity.ReserveOrderInfoList;
import com.belrario.oa.tab.fragment.TaskListBaseFragment;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.rx.RxBus;
import com.belrario.rx.retrofit.result.HttpResultDatas;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 未完成订单
 */
public class LookHouseFragment extends TaskListBaseFragment implements SwipeRefreshLayout.OnRefreshListener, FragmentLifecycle {

    /**
     * Backing list for the rows; the click and broadcast handlers index into it with adapter
     * positions, so it must be replaced on page 1 and appended on later pages in step with the
     * adapter.
     */
    private List<ReserveOrderInfoList> reserveOrderInfoLists = new ArrayList<>();
    private LookHouseAdapter adapter;
    /**
     * Set true when a request is sent and cleared by either RxBus callback; the scroll listener
     * checks it so a second page request is not sent while one is pending.
     */
    protected boolean isLoading = false;


    /**
     * One-based. Reset to 1 by onRefresh and seachList, raised only by the scroll listener before
     * the request is sent, and read by the subscriber to choose between replacing and appending.
     */
    private int pageNum = 1;                    //页码
    protected BasicOnItemViewClickListener mListItemClickListener;    //点击监听
    /**
     * Taken from each successful response; paging stops once pageNum reaches it.
     */
    private int totalPage;
    private boolean isDelay = false;                                 //是否是延迟请求
    private MyDialog myDialog;
    private KanFangTelFragment fangTelFragment;              //电话联系人底部菜单栏
    /**
     * Filter codes 0 to 3 all use 0 for no filter, in which case the matching request key is left
     * out.
     */
    private int lookTimeType = 0;       //看房时间
    private int genjinType = 0;         //跟进状态
    private int yixiangType = 0;        //意向等级
    private int qudaoType = 0;          //渠道
    private int totalRecord = 0;        //总数

    public static LookHouseFragment newInstance() {
        return new LookHouseFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and listeners must be in place before the first load below, because the
        // subscriber writes into the adapter.
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new LookHouseAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        backTop.setVisibility(View.VISIBLE);
        mListItemClickListener = new ListItemClickListener();
        adapter.setItemClickListener(mListItemClickListener);
        recyclerView.addOnScrollListener(new ListScrollListener(swipeRefreshLayout));
        Bundle arguments = getArguments();
        if(arguments!=null){
            isDelay = arguments.getBoolean("isDealy");
        }

        /**注册广播*/
        registerReceiver();
        // The initial load is posted onto the refresh layout's queue, so it runs after binRxBus
        // has subscribed and the response cannot arrive with no subscriber.
        pageNum = 1;
        onResumeFragment();
        binRxBus();
    }

    /**
     * 当fragment滑动到前台时候
     */
    @Override
    public void onResumeFragment() {
        // Posting defers the spinner and the request until the view can handle them; with no
        // layout yet nothing is loaded.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }
    }

    /**
     * 拨打电话，选择请求的类型和orderId
     */
    private void callPhoneOption(String orderId, final String tel) {
        // Asks the server how the call for this order should be made; the loading dialog stays
        // open only when showWorkerPhone takes over, which closes it itself.
        showLoadingDialog();
        Map<String,String> params=new HashMap<>();
        params.put("orderId",orderId+"");       //订单编号
        params.put("orderType","1");            //看房单：1
        String url = HostManage.getBaseUrl(getActivity())+"/jjrplus/remote/callPhoneOption";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("抢单失败，请重试");
            }

            @Override public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    //返回true时显示经纪人电话，否则弹框二次确认后拨打
                    if(!TextUtils.isEmpty(result.getData()) && result.getData().equals("true")){
                        showWorkerPhone(orderId);
                    }else{
                        closeLoadDialog();
                        if(!TextUtils.isEmpty(tel)){
                            String aseTel = AES4JSUtils.aesDecrypt(tel);
                            // A value with exactly three dash-separated parts keeps the last two,
                            // so "x-y-z" becomes "y-z"; any other count is used whole.
                            String[] s = aseTel.split("-");
                            if(s.length==3){
                                aseTel=s[1]+"-"+s[2];
                            }
                            String callText="请及时联系客户";
                            // The reminder text is kept only when the decrypted number contains
                            // ",,".
                            if(!aseTel.contains(",,")){
                                callText="";
                            }
                            // Both buttons close whichever dialog is open; confirm then dials
                            // aseTel through MyDialogListener.
                            myDialog = new MyDialog(getActivity(), new MyDialogListener(aseTel), new MyDialogCancle(),R.style.MyDialogStyle, 100866,callText,aseTel);
                            myDialog.show();
                        }
                    }
                } else //参数不对，或者网络原因，导致抢单失败
                {
                    ToastUtil.showSingletonToast("呼叫失败,请稍后");
                    closeLoadDialog();
                }
            }
        });
    }

    /**
     * Builds the list of phone numbers returned for the current worker and lets the user choose
     * one in TelMobileNumFragment, passing the order id and "1" along.
     */
    private void showWorkerPhone(final String orderId) {
        Map<String,String> params=new HashMap<>();
        params.put("workerId",UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        String url = HostManage.getBaseUrl(getActivity())+"/jjrplus/remote/showWorkerPhone";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("获取电话失败，请稍后再试");
            }

            @Override public void onResponse(HttpRes result) {
                closeLoadDialog();
                if (result.isSuccess()) {
                    List<TelMobileNum> telList=new ArrayList<>();
                    JSONObject jsonObject = JSON.parseObject(result.getData());
                    // Keys "1", "2" and "3" each become one entry with a fixed type label, in that
                    // order; absent keys are skipped.
                    if(jsonObject.containsKey("1")){
                        TelMobileNum mobileNum=new TelMobileNum();
                        mobileNum.setMobileNum(jsonObject.getString("1"));
                        mobileNum.setType("私人手机");
                        telList.add(mobileNum);
                    }
                    if(jsonObject.containsKey("2")){
                        TelMobileNum mobileNum=new TelMobileNum();
                        mobileNum.setMobileNum(jsonObject.getString("2"));
                        mobileNum.setType("福利手机");
                        telList.add(mobileNum);
                    }
                    if(jsonObject.containsKey("3")){
                        TelMobileNum mobileNum=new TelMobileNum();
                        mobileNum.setMobileNum(jsonObject.getString("3"));
                        mobileNum.setType("其他手机");
                        telList.add(mobileNum);
                    }
                    // The picker is shown even when none of the three keys were present and the
                    // list is empty.
                    TelMobileNumFragment completedInfoActivity = TelMobileNumFragment.newInstance(telList,orderId,"1");
                    completedInfoActivity.show(getActivity().getFragmentManager(), "OwnerListActivity");
                } else
                {
                    ToastUtil.showSingletonToast(result.getErrorMsg());
                }
            }
        });
    }

    private UpdateUIReceiver updateUIReceiver;


    /**
     * 注册广播
     */
    private void registerReceiver() {
        // Registered on the host activity, so onDestroy must unregister the same instance.
        updateUIReceiver = new UpdateUIReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_UI_LOOK");
        filter.addAction("com.belrario.oa.assignment.look_house_list") ;
        getActivity().registerReceiver(updateUIReceiver, filter);
    }


    /**
     * 广播接收者
     */
    class UpdateUIReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // The first action reloads from page 1 without showing the spinner; the second only
            // patches one row in place.
            if (action.equals("UPDATE_UI_LOOK")) {
                swipeRefreshLayout.post(new Runnable() {
                    @Override public void run() {
                        onRefresh();
                    }
                });
            }else if(action.equals("com.belrario.oa.assignment.look_house_list")){
                //更新订单状态
                int p = intent.getIntExtra("position",-1);
                int status = intent.getIntExtra("status",-1);
                // Both extras default to -1, so a broadcast missing either one, or giving a
                // position past the loaded rows, changes nothing.
                if(status > -1 && p > -1 && reserveOrderInfoLists.size() > p){
                    ReserveOrderInfoList info = reserveOrderInfoLists.get(p);
                    info.setStatus(status);
                    reserveOrderInfoLists.set(p,info);
                    final int position = p;
                    // The status is written at once; only the adapter refresh is deferred to a
                    // later main-thread message.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyItemChanged(position);
                        }
                    });
                }
            }
        }
    }

    /**
     * @Title:seachList
     * @Description:查询列表
     */
    public void seachList(int lookTimeType,int genjinType,int yixiangType,int qudaoType) {
        // Stores the new filters, which later scroll pages reuse, and reloads from page 1; the
        // request is posted when the layout exists and sent at once otherwise.
        this.lookTimeType = lookTimeType;
        this.genjinType = genjinType;
        this.yixiangType = yixiangType;
        this.qudaoType = qudaoType;
        pageNum = 1;

        if (swipeRefreshLayout == null) {
            onRefresh();
        } else {
            swipeRefreshLayout.post(new Runnable() {
                @Override public void run() {
                    onRefresh();
                }
            });
        }
        /**请求数据*/
        showLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions here are printed and ignored so teardown goes on to remove the RxBus
        // subscription.
        try {
            if (updateUIReceiver != null) {
                getActivity().unregisterReceiver(updateUIReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the activity as key, the same key binRxBus subscribed with.
        RxBus.getDefault().unSubscribe(getActivity());
    }

    /**
     * 请求数据
     */
    private void unfinishedVaule() {
        // Sends the list request for the current pageNum; the result is not returned here but
        // arrives on the RxBus subscription.
        isLoading = true;
        Map<String, String> requestParameter = new HashMap<>();
        /**工号*/
        requestParameter.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        /**分页*/
        requestParameter.put("pageNum", String.valueOf(pageNum));
        /**准时还是延迟*/
        if(!isDelay) {
            /**看房时间*/
            if (lookTimeType != 0)
                requestParameter.put("dateQuery", String.valueOf(lookTimeType));
            /**跟进状态*/
            if (genjinType != 0) {
                requestParameter.put("statusQuery", String.valueOf(genjinType));
            }
            /**意向等级*/
            if (yixiangType != 0) {
                requestParameter.put("kfyxQuery", String.valueOf(yixiangType));
            }
            /**客户渠道*/
            if (qudaoType != 0) {
                requestParameter.put("khFrom", String.valueOf(qudaoType));
            }
        }
        // The third argument is true only in delay mode; the subscriber then accepts only results
        // tagged "queryDelayList".
        if(!isDelay){
            JJSOaApi.queryReserveOrderInfoList(getActivity(), requestParameter, false);
        }else{
            JJSOaApi.queryReserveOrderInfoList(getActivity(), requestParameter, true);
        }

    }

    /**
     * Swipe, broadcast, resume and seachList all end here, so every reload starts again from page
     * 1.
     */
    @Override public void onRefresh() {
        pageNum = 1;
        unfinishedVaule();
    }

    /**
     * 接收数据
     */
    private void binRxBus() {

        // Every HttpResultDatas posted on the bus reaches this callback, so the tag check below
        // keeps results meant for the other mode out of this list.
        RxBus.getDefault()
                .addSubscription(getActivity(), RxBus.getDefault().doSubscribe(HttpResultDatas.class, new Action1<HttpResultDatas>() {
                    @Override
                    public void call(HttpResultDatas datas) {
                        closeLoadDialog();
                        isLoading = false;
                        closeLoadDialog();
                        /**普通订单*/
                        if ((datas.TAG.contains("queryReserveOrderInfoList") && !isDelay )||(datas.TAG.contains("queryDelayList")&&isDelay)) {
                            /**成功*/
                            if (datas.isSuccess()) {
                                List<ReserveOrderInfoList> infoList = (List<ReserveOrderInfoList>) datas.getDatas();
                                // An empty later page leaves the loaded rows as they are; only an
                                // empty first page clears them.
                                if (infoList == null || infoList.size() == 0) {
                                    if (pageNum == 1) {
                                        mNoData.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                        // An empty or null first page clears the backing list
                                        // and hides the RecyclerView.
                                        reserveOrderInfoLists.clear();
                                    }

                                } else {
                                    mNoData.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // Page 1 replaces the adapter's rows and the backing list;
                                    // later pages append to both so positions stay aligned.
                                    if (pageNum == 1) {
                                        /**刷新数据*/
                                        adapter.addItems(infoList, true);
                                        reserveOrderInfoLists = infoList;
                                    } else {
                                        adapter.addItems(infoList, false);
                                        reserveOrderInfoLists.addAll(infoList);
                                    }
                                }
                                totalPage = datas.getTotalPage();
                                // With totalPage 3, the end flag is set after the response for
                                // page 3; a totalPage of 0 never matches and the flag stays unset.
                                if (pageNum == totalPage) {
                                    adapter.setIsEndPage(true);
                                }
                                // State 4 only shows the empty text when the backing list is
                                // empty; otherwise it just makes the list visible.
                                setNoDataView(4);
                            }else{
                                // Picks the network-error or server-error message depending on
                                // connectivity.
                                setNoDataView(getHintMsg());
                            }
                        }

                        // Errors from the refresh layout are swallowed here and in the error
                        // callback.
                        try {
                            swipeRefreshLayout.setRefreshing(false);
                        }catch (Exception e){
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // A failed stream clears the loading flag so scroll paging can try again.
                        isLoading = false;
                        try {
                            closeLoadDialog();
                            swipeRefreshLayout.setRefreshing(false);
                        }catch (Exception e){
                        }
                    }
                }));
    }

    /**
     * 是否显示暂无数据
     */
    private void isShowNoData() {
        // Not used in delay mode; otherwise toggles noDataView from whether any rows are loaded.
        if(isDelay){
            return;
        }
        if (reserveOrderInfoLists == null || reserveOrderInfoLists.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置无数据显示状态
     * 1,网络错误
     * 2，服务器错误
     * 4，暂无数据
     * @param state
     */
    private void setNoDataView(int state){
        // Error and empty views appear only when nothing is loaded; with rows present any state
        // just shows the list.
        if(reserveOrderInfoLists == null ||  reserveOrderInfoLists.size()==0){
            no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // State 1 is no network, 2 a server failure, 4 an empty result.
            if(1==state){
                //网络错误
                hintMsg.setText("亲,您的网络不太给力哦~");
                hitMsgImage.setImageResource(R.mipmap.no_network);
                btn_refresh.setVisibility(View.VISIBLE);
                btn_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Retry reloads the current pageNum without resetting it to 1.
                        unfinishedVaule();
                    }
                });
            }else if(2==state){
                //服务器错误
                hintMsg.setText("亲，攻城狮正在紧张修复中^_^");
                hitMsgImage.setImageResource(R.mipmap.no_data_icon);
                btn_refresh.setVisibility(View.GONE);
            }else if(4==state){
                hitMsgImage.setImageResource(R.mipmap.no_data_icon);
                if(isDelay) {
                    hintMsg.setText("暂无延迟看房的记录哟～");
                }else{
                    hintMsg.setText("亲，暂无数据哦~");
                }
                btn_refresh.setVisibility(View.GONE);
            }
        }else{
            no_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 1 when no network is available, otherwise 2, matching the states of setNoDataView.
     */
    private int getHintMsg() {
        /**判断是不是网络错误*/
        if (!NetworkUtil.isNetAvailable(getActivity().getApplicationContext())) {
            return 1;   //亲,您的网络不太给力哦~
        }else{
            return 2;    //亲，攻城狮正在紧张修复中^_^
        }

    }
    /**
     * 点击详情
     */
    class ListItemClickListener implements BasicOnItemViewClickListener<ReserveOrderInfoList> {
        @Override public void onItemClick(View v, int position) {
            // Ignores -1 and positions outside the loaded rows, which can happen if the list was
            // replaced after the tap.
            if (position == -1 || reserveOrderInfoLists == null || reserveOrderInfoLists.size() <= 0 || position >= reserveOrderInfoLists.size()) {
                return;
            }
            ReserveOrderInfoList info = reserveOrderInfoLists.get(position);
            // The feedback button loads the order detail first and opens CusFkActivity from
            // queryReserveDetail.
            if(v.getId()==R.id.tv_to_fk){
                /**查看反馈*/
                showLoadDialog(getActivity(),"加载数据...");
                Map<String,String> params = new HashMap<>();
                params.put("id",info.getId());
                params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                queryReserveDetail(getActivity(),params);
            }else if(v.getId()==v.getId()){
                // Multi-person viewings go through the ARouter path with the live id; all other
                // types open LookHouseDetailNewActivity, which also gets the row position used by
                // the status broadcast.
                if("2".equals(info.getOrderType())){    // orderType = 2 为多人带看
                    ARouter.getInstance().build("/app/MultiLookHouseDetailActivity").withString("orderId",info.getId()).withString("liveId",info.getLiveId()).navigation(getContext());
                }else{
                    Intent mIntent = new Intent(getActivity(), LookHouseDetailNewActivity.class);
                    mIntent.putExtra("orderId", info.getId());
                    mIntent.putExtra("position", position);
                    mIntent.putExtra("source", info.getSource());
                    mIntent.putExtra("type", info.getType());
                    startActivity(mIntent);
                }
                AnalyticsUtils.saveEvent(getActivity(),getClass().getName().toString(), v.getId()+"",
                        "列表");
                // Clears the row's seen flag locally and redraws that row after the current click
                // finishes.
                info.setSeeFlag(0);
                final int p = position;
                recyclerView.post(new Runnable() {
                    @Override public void run() {
                        adapter.notifyItemChanged(p);
                    }
                });

            }

        }

        /**
         * Call buttons: an extension number, when present, takes priority over the customer phone.
         */
        @Override public void onClick(View v, int viewType, int position, ReserveOrderInfoList info) {
            if (info == null) {
                return;
            }
            /**有分机号时弹出拨号菜单*/
            if (!TextUtils.isEmpty(info.getUserExtNum())) {
                // The bottom menu's title is the number it will dial, and both its buttons close
                // it through the shared listeners.
                String callTel = AES4JSUtils.aesDecrypt(info.getUserExtNum());
                fangTelFragment = new KanFangTelFragment(getActivity());
                fangTelFragment.setTitle(callTel);
                fangTelFragment.setOnClickListener(new MyDialogListener(callTel));
                fangTelFragment.setCancleOnClickListener(new MyDialogCancle());
                fangTelFragment.show();
            } else {
                // Same number handling as in callPhoneOption: a three-part value keeps its last
                // two parts and the reminder text is kept only when ",," is present.
                String userTel = info.getUserTel();
                if(!TextUtils.isEmpty(userTel)){
                    String aseTel = AES4JSUtils.aesDecrypt(userTel);
                    String[] s = aseTel.split("-");
                    if(s.length==3){
                        aseTel=s[1]+"-"+s[2];
                    }
                    String callText="请及时联系客户";
                    if(!aseTel.contains(",,")){
                        callText="";
                    }
                    myDialog = new MyDialog(getActivity(), new MyDialogListener(aseTel), new MyDialogCancle(), R.style.MyDialogStyle, 100866,callText,aseTel);
                    myDialog.show();
                }
            }
        }
    }


    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        public ListScrollListener(SwipeRefreshLayout swipeRefreshLayout) {
            super(swipeRefreshLayout);
        }

        @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        /**
         * Loads the next page when the last item is visible. With pageNum 1 and totalPage 3,
         * reaching the bottom sets pageNum to 2 and requests it; at pageNum 3 it stops.
         */
        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            /**底部刷新*/
            if ((mLayoutManager.findLastVisibleItemPosition() >= mLayoutManager.getItemCount() - 1)) {
                // pageNum is raised before the request, so this guard is what keeps the same page
                // from being requested twice.
                if (isLoading || pageNum >= totalPage) {
                    return;
                }
                pageNum++;
                unfinishedVaule();
            }
        }
    }

    /**
     * Shared by the confirm dialog and the bottom menu; it dismisses whichever of them exists.
     */
    class MyDialogCancle implements View.OnClickListener {
        @Override public void onClick(View view) {
            DSAgent.onClickView(view);
            if (myDialog != null) {
                myDialog.dismiss();
            }
            if(fangTelFragment!=null){
                fangTelFragment.dismiss();
            }
        }
    }

    /**
     * Dismisses both dialogs, then dials the number it was built with.
     */
    class MyDialogListener implements View.OnClickListener {
        private String callTel = "";

        public MyDialogListener(String callTel) {
            this.callTel = callTel;
        }

        @Override public void onClick(View view) {
            DSAgent.onClickView(view);
            if (myDialog != null) {
                myDialog.dismiss();
            }
            if(fangTelFragment!=null){
                fangTelFragment.dismiss();
            }
            // A number containing ",," gets a toast saying it will be dialled without further
            // steps.
            if(callTel.contains(",,")){
                ToastUtil.showSingletonToast("电话将自动拨通，无需其他操作");
            }
            if(callTel.contains(",,")){
                ToastUtil.showSingletonToast("电话将自动拨通，无需其他操作");
            }
            CommonUtil.call(getActivity(), callTel);
        }
    }

    /**
     * 根据订单id请求查看反馈数据
     */
    public void queryReserveDetail(final Context mContext, Map<String, String> params) {
        // Fetches one order's detail and, on success, opens the feedback screen with the parsed
        // ReserveDetail.
        String url = HostManage.getBaseUrl(mContext)+"/kyapi/reserveOrder/queryReserveDetail";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), msg);
            }

            @Override public void onResponse(HttpRes result) {
                try {
                    // Parsing runs before the success check; any exception is printed and no
                    // screen is opened.
                    ReserveDetail dataDetail = RequestUtil.dataJson(result.getData(), ReserveDetail.class);
                    if (result.isSuccess()) {
                        Intent mIntent=new Intent(getActivity(), CusFkActivity.class);
                        mIntent.putExtra("mReserveDetail",dataDetail);
                        startActivity(mIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the loading dialog closes on every response.
                closeLoadDialog();
            }
        });
    }

    /**
     * The first onResume follows onActivityCreated, which already started a load, so only later
     * resumes reload the list.
     */
    private boolean isFristStart=true;
    @Override
    public void onResume() {
        super.onResume();
        if(!isFristStart){
            onResumeFragment();
        }
        isFristStart=false;
    }
}
