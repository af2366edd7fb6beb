/*
 * Lists received messages for the signed-in worker and sends a tap on one to the screen or request
 * its type calls for. onCreate binds the views, registers with EventBus, attaches the adapter over
 * the shared mList, builds the query map para and starts the first load; pull-to-refresh repeats
 * that load. Loading runs from onReflushData, which posts to the refresh layout, into
 * onRefresh(Map), whose callback replaces all of mList and notifies the adapter. Taps are
 * dispatched on the message's extras type code to other activities, to the draft lookup zulht, to
 * the paiche request, or to SystemMsgDetailActivity.
 */
package com.belrario.oa.msg;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.approval.activity.MyApplyDetailWebActivity;
import com.belrario.config.HostManage;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.mydeal.activity.RentTransactionReportActivity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.BIWebViewActivity;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.assignment.LookHouseDetailNewActivity;
import com.belrario.oa.assignment.SellHouseDetailActivity;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.ui.FkpWebViewActivity;
import com.belrario.oa.msg.adapter.SystemMsgAdapter;
import com.belrario.oa.msg.model.MessageExtrasEntity;
import com.belrario.oa.msg.model.SystemMsgEntity;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.xf.activity.PaicheSusseActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心.
 */
public class SystemMsgListActivity extends BasicFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView mRvList;
    ImageView titleBack;
    SystemMsgAdapter adapter;
    /**
     * Backing list shared by the adapter and the load callback; the code here only ever clears and
     * refills it whole and never appends to it.
     */
    private List<SystemMsgEntity> mList = new ArrayList<>();
    TextView mTvTitle;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * True while a receive-list request is in flight; both of that request's callbacks clear it.
     */
    boolean isLoading = false;
    int pageNum = 1;
    SystemMsgAdapter mAdapter;
    /**
     * Request parameters built once in onCreate and reused for every reload.
     */
    Map<String, String> para = new HashMap<>();
    LinearLayout no_data_parent;

    /**
     * 判断进程是否存活
     */
    public static boolean isProessRunning(Context mContext, String processName) {
        // Scans every running app process and returns true if any name equals processName exactly;
        // the loop keeps going after a match.
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : lists) {
            if (info.processName.equals(processName)) {
                isRunning = true;
            }
        }
        return isRunning;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg_list);
        initView();

        // The check avoids a second registration, and onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // setupView runs before the adapter below is created, so the adapter and layout manager
        // set later in onCreate take over the RecyclerView.
        setupView();
        adapter = new SystemMsgAdapter(this, mList);
        adapter.setItemClickListener(new SystemMsgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A negative position is ignored.
                if (position < 0) {
                    return;
                }
                SystemMsgEntity mdata = mList.get(position);
                MessageExtrasEntity systemMsgEntity = mdata == null ? null : mdata.messageExtras;
                // typeId stays empty when the message has no extras, so every type branch is
                // skipped and the tap falls through to the messageType test or the detail screen.
                String typeId = "";
                if (systemMsgEntity != null) {
                    typeId = mdata.messageExtras.getType();
                }
                // The checks run in order, so type codes 11 to 20 take precedence over the
                // messageType test below.
                if (systemMsgEntity != null && !StringUtil.isEmpty(typeId) && typeId.equals("12")) {
                    ARouter.getInstance().build("/constomer/KfpActivity").navigation();
                } else if (systemMsgEntity != null && !StringUtil.isEmpty(typeId) && typeId.equals("13")) {
                    SpannableStringBuilder params = new SpannableStringBuilder();
                    // Type 13: with extras id A1 and worker id W9 the query becomes
                    // ?require.id=A1&require.insertWorkerId=W9, appended to the house-list URL
                    // from RequestURL.
                    params.append("?require.id=" + systemMsgEntity.getId());
                    params.append("&require.insertWorkerId=" + UserPreferenceUtils.getInstance(SystemMsgListActivity.this).getWorkerId());
                    String url = RequestURL.getUrl(SystemMsgListActivity.this, "/cs/wapRequire/toHousList") + params.toString();
                    Intent intent = new Intent(SystemMsgListActivity.this, FkpWebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else if (systemMsgEntity != null && !StringUtil.isEmpty(typeId) && typeId.equals("14")) {
                    Intent intent = new Intent(SystemMsgListActivity.this, BIWebViewActivity.class);
                    // Types 14 and 15 open the same BI page with a host-relative path.
                    intent.putExtra("url", "/mobilebi/main/index/");
                    startActivity(intent);
                } else if (systemMsgEntity != null && !StringUtil.isEmpty(typeId) && typeId.equals("15")) {
                    Intent intent = new Intent(SystemMsgListActivity.this, BIWebViewActivity.class);
                    intent.putExtra("url", "/mobilebi/main/index/");
                    startActivity(intent);
                } else if (systemMsgEntity != null && !StringUtil.isEmpty(typeId) && typeId.equals("11")) {
                    // Type 11 does not navigate directly: paiche first posts the customer id and
                    // opens the success screen only if the server accepts it.
                    paiche(mdata.messageExtras.getCustomerId());

                } else if (systemMsgEntity != null && !StringUtil.isEmpty(typeId) && typeId.equals("18")) {
                    //审批结果查看详情
                    Bundle bundle = new Bundle();
                    // Type 18 builds the approval detail path from the extras id and the current
                    // worker id.
                    bundle.putString("url", "/kfang/order/spDetail?id=" + systemMsgEntity.getId() + "&workerId=" + UserPreferenceUtils.getInstance(SystemMsgListActivity.this).getWorkerId());
                    bundle.putInt("type", 1);//1通过消息中心跳转
                    IntentUtil.gotoActivity(SystemMsgListActivity.this, MyApplyDetailWebActivity.class, bundle);
                } else if (systemMsgEntity != null && !StringUtil.isEmpty(typeId) && typeId.equals("19")) {
                    Intent intent = new Intent(SystemMsgListActivity.this, LookHouseDetailNewActivity.class);
                    // Types 19 and 20 pass the extras id as orderId to two different detail
                    // screens.
                    intent.putExtra("orderId", systemMsgEntity.getId());
                    startActivity(intent);
                } else if (systemMsgEntity != null && !StringUtil.isEmpty(typeId) && typeId.equals("20")) {
                    Intent intent = new Intent(SystemMsgListActivity.this, SellHouseDetailActivity.class);
                    intent.putExtra("orderId", systemMsgEntity.getId());
                    startActivity(intent);
                } else if (mdata.messageType == 1) {
                    // For messageType 1 only type 21 acts, by checking for a saved draft; any
                    // other type code makes the tap do nothing.
                    if (systemMsgEntity != null && !StringUtil.isEmpty(typeId) && typeId.equals("21")) {
                        zulht(systemMsgEntity.getId());//暂存草稿
                    }
                } else {
                    // Otherwise opens the detail screen with the whole message and its content
                    // URL, sending an empty string when that URL is null.
                    Intent intent = new Intent(SystemMsgListActivity.this, SystemMsgDetailActivity.class);
                    intent.putExtra("detail", mdata);
                    intent.putExtra("url", mdata.messageContentUrl == null ? "" : mdata.messageContentUrl);
                    startActivity(intent);
                }
            }
        });
        mRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvList.setAdapter(adapter);
        mRvList.addOnScrollListener(new ListScrollListener(swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(this);

        // The query holds a fixed business code and range, plus receiverId only when the worker
        // number is non-empty, so a missing number sends the request without a receiver.
        para.put("businessCode", "JJSAPP001");
        String workerNo = UserPreferenceUtils.getInstance(SystemMsgListActivity.this).getWorkerNo();
        if (!TextUtils.isEmpty(workerNo))
            para.put("receiverId", workerNo);
        para.put("range", "14");
        onReflushData(para);
        // Opening the list zeroes the stored unread count. The key ends with the worker number, so
        // only this worker's count is reset; a null number gives the key the suffix "null".
        AppPrefs.get(this).putInt("unread_msg_count" + workerNo, 0);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets pageNum and reloads with the same para.
        pageNum = 1;
        onReflushData(para);
    }


    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.title);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        no_data_parent = (LinearLayout) findViewById(R.id.no_data_parent);
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                AnalyticsUtils.saveEvent(SystemMsgListActivity.this, SystemMsgListActivity.class.getName(),
                        "2131304805", "返回");
                finish();
            }
        });
    }

    //查询暂存草稿，存在时进入成交报告
    private void zulht(String id) {
        // The load dialog stays up until either callback closes it.
        showLoadDialog(this, "正常查询是否已新增");
        // Final copy so the anonymous callback can use the id when it opens the report.
        final String sId = id;
        Map<String, String> params = new HashMap<>();
        // The same id is sent under both id and cjId.
        params.put("id", id);
        params.put("cjId", id);
        String url = DealUrl.getDealHost(this) + "/jjscj/app/getDraftById";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // There are three outcomes. A failed response shows the server message, and
                // non-empty data means a draft exists, so the report screen opens with the id and
                // type "2". Empty data shows a toast saying the report was already added.
                if (!response.isSuccess()) {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                } else if (!TextUtils.isEmpty(response.getData())) {
                    Intent intent = new Intent(SystemMsgListActivity.this, RentTransactionReportActivity.class);
                    intent.putExtra("detailId", sId);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                } else {
                    ToastUtil.showSingletonToast(SystemMsgListActivity.this, "已成功新增成交报告，可在成交列表查看，不需要再重复新增");
                }
            }

            @Override
            public void _onError(String error) {
                // A network failure shows a retry prompt and closes the dialog.
                ToastUtil.showSingletonToast(SystemMsgListActivity.this, "状态获取失败请重试");
                closeLoadDialog();
            }
        });
    }

    private void paiche(String customerId) {
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        // Prefixing an empty string turns a null customer id into the text "null" rather than
        // throwing.
        params.put("customerId", "" + customerId);
        String url = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/confirmCarMsg";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                // The dialog closes on both outcomes, before the success screen opens or the
                // server's error is shown.
                if (response.isSuccess()) {
                    closeLoadDialog();
                    startActivity(new Intent(SystemMsgListActivity.this, PaicheSusseActivity.class));
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    public void onReflushData(final Map<String, String> para) {

        // Does nothing when the refresh layout is missing. Otherwise it posts to the layout's
        // message queue, so the spinner shows and the request starts after onCreate returns; any
        // exception in that step is only printed.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        swipeRefreshLayout.setRefreshing(true);
                        onRefresh(para);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
    }


    public void onRefresh(final Map<String, String> para) {
        isLoading = true;
        // Copies para into a new map, turning each value into a string by concatenation, so a null
        // value is sent as "null". The callback is still built with the original map.
        Map newsPara = new HashMap<String, String>();
        for (Map.Entry<String, String> info : para.entrySet()) {
            newsPara.put(info.getKey(), "" + info.getValue());
        }

        String url = HostManage.getBaseUrl(this) + "/msgapi/api/getReceiveList";
        NetworkTask.getInstance().OkHttpNoteApi(url, newsPara, new FastJsonCallback(this, url, para) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                isLoading = false;
                try {
                    swipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {

                }
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                isLoading = false;
                try {
                    if (response.isSuccess()) {
                        // Parses the data as a JSON array of messages. A missing or empty result
                        // clears the list and shows the empty view; otherwise the empty view is
                        // hidden and the list is replaced whole.
                        List<SystemMsgEntity> list = JSON.parseArray(response.getData(), SystemMsgEntity.class);
                        if (list == null || list.size() == 0) {
                            mList.clear();
                            adapter.notifyDataSetChanged();
                            no_data_parent.setVisibility(View.VISIBLE);
                        } else {
                            no_data_parent.setVisibility(View.GONE);
                            mList.clear();
                            mList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An unsuccessful response only shows its message and leaves the current
                        // list in place.
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }

                } catch (Exception e) {
                    // Any exception while parsing or updating views is reported as the generic
                    // network error.
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
                // Stopping the spinner is wrapped on its own, so a failure there cannot skip
                // closing the load dialog.
                try {
                    swipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {

                }
                closeLoadDialog();


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void setupView() {
        // Sets the title. The adapter and layout manager set here are replaced when onCreate
        // attaches its own adapter right after this call.
        mTvTitle.setText("系统消息");

        mAdapter = new SystemMsgAdapter(this, mList);
        mAdapter.setItemClickListener(new SystemMsgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SystemMsgListActivity.this, SystemMsgDetailActivity.class);
                intent.putExtra("detail", mList.get(position));
                startActivity(intent);
            }
        });
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(mAdapter);
    }

    /**
     * 列表的滚动监听.
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        /**
         * Both overrides only forward to the base listener, so all scroll behaviour comes from
         * SwipeRefreshLayoutToggleScrollListener.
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
        }
    }
}
