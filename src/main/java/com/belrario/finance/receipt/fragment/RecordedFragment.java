/*
 * Shows a paged, pull-to-refresh list of receipt records fetched from the receipt host, and lets
 * the query kind be switched by string events from EventBus. getInstance puts isJyOrTc and
 * projectId into the arguments, and onAttach reads them back. Every time the view is created,
 * initView starts the first load. getData builds msgBody from the worker id, qryType, pageSize,
 * pageNo and projectId, then posts it under the current methodCode. The response either replaces
 * the adapter's list (page 1) or appends to it. The fields pageNo, isLoading and isEndPage are
 * shared by the request callbacks, by the scroll listener that asks for the next page near the
 * bottom, and by onRefresh and onEvent, which both go back to page 1.
 */
package com.belrario.finance.receipt.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.adapter.RecordedAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.ReceiptInfo;
import com.belrario.finance.receipt.msgbody.MethodCode700004;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private RecordedAdapter adapter;
    private TextView price;
    private Button operation;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 加载等待
     */
    protected ProgressBar pbWait;

    /**
     * 无数据布局
     */
    protected RelativeLayout nodatalayout;

    /**
     * 无数据图标
     */

    protected ImageView nodataImage;

    /**
     * 无数据提示文案一
     */
    protected TextView nodatatips;

    /**
     * 无数据提示文案二
     */
    protected TextView tvNodataDesc;

    /**
     * 按钮
     */
    protected Button btnNodata;

    /**
     * Set true when a request starts and false in either callback. The scroll listener checks it,
     * so no second page is requested while one is still pending.
     */
    protected boolean isLoading = false;
    /**
     * Set once a page comes back with fewer than pageSize records, which stops scroll paging.
     * onRefresh and onEvent clear it.
     */
    private boolean isEndPage;
    private int qryType = 2;
    private int pageSize = 10;
    /**
     * Page numbers start at 1. Page 1 replaces the adapter's list, and later pages append to it.
     */
    private int pageNo = 1;
    private boolean isJyOrTc = true;

    // 默认查询我的项目下收款
    private String methodCode = "70053";
    /**
     * Taken from the arguments and sent in msgBody for every methodCode except "70025", which
     * sends an empty string instead.
     */
    private String projectId;

    /**
     * The values go into the arguments Bundle, which Android keeps when it recreates the fragment,
     * so onAttach can always read them back there.
     */
    public static RecordedFragment getInstance(boolean isJyOrTc, String projectId) {
        RecordedFragment recordedFragment = new RecordedFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isJyOrTc", isJyOrTc);
        bundle.putString("projectId", projectId);
        recordedFragment.setArguments(bundle);
        return recordedFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        // These are read before super.onAttach and assume the fragment was built by getInstance,
        // so the arguments are present.
        isJyOrTc = getArguments().getBoolean("isJyOrTc");
        projectId = getArguments().getString("projectId");
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finance_activity_receipt_recorded, null);
        initView(view);
        // Paired with the unregister in onDestroyView, so each created view registers once and
        // onEvent is only delivered while a view exists.
        EventBus.getDefault().register(this);//收到事件传送门
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }

    private void initView(View view) {
        pbWait = (ProgressBar) view.findViewById(R.id.pb_wait);
        nodatalayout = (RelativeLayout) view.findViewById(R.id.nodatalayout);
        nodataImage = (ImageView) view.findViewById(R.id.nodataImage);
        nodatatips = (TextView) view.findViewById(R.id.nodatatips);
        tvNodataDesc = (TextView) view.findViewById(R.id.tv_nodata_desc);
        btnNodata = (Button) view.findViewById(R.id.btn_nodata);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        // Asks for 300 px of extra layout space, so rows just past the screen edge are laid out
        // before the user scrolls to them.
        mLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new ListScrollListener(swipeRefreshLayout));
        price = (TextView) view.findViewById(R.id.price);
        operation = (Button) view.findViewById(R.id.operation);
        adapter = new RecordedAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The first fetch happens here, so recreating the view fetches the current pageNo again.
        getData();
        btnNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Retries with whatever pageNo and methodCode are current.
                getData();
            }
        });
    }

    private void getData() {
        // With no context yet, the call does nothing and leaves isLoading untouched.
        if (context == null) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("msgBody", getMsgBody());

        String url = ReceiptUrl.getReceiptHost(getContext()) + "/aicp/mainremote";
        // The API identifier is "4" only for methodCode "70053" and "3" for every other code that
        // onEvent can set.
        String apiIdentifier = "70053".equals(methodCode) ? "4" : "3";
        isLoading = true;
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.SK_V2.getValue(), methodCode, apiIdentifier,
                params, new JJSOAFastJsonCallback(getActivity(), url, params) {
                    @Override
                    public void _onError(Throwable e) {
                        isLoading = false;
                        if (pageNo > 1) {
                            // Undoes the increment the scroll listener made before requesting, so
                            // the next scroll asks for the same page again. Page 1 stays at 1.
                            pageNo--;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        closeLoadDialog();
                    }

                    @Override
                    public void onResponse(HttpRes res) {
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        closeLoadDialog();
                        List<ReceiptInfo> records = RequestUtil.strArrayJson(res.getData(), ReceiptInfo.class);
                        // A true second argument tells the adapter to replace its items, which
                        // happens on refresh, after an event, or on the first load.
                        adapter.addItems(records, pageNo == 1);
                        setPageData(records);

                        // The empty state is shown only on page 1. An empty later page keeps the
                        // list and just ends paging through setPageData. The isAdded check guards
                        // the getActivity call used to load the drawable.
                        if (records != null && records.size() > 0) {
                            nodatalayout.setVisibility(View.GONE);
                        } else if (pageNo == 1 && isAdded()) {
                            nodatalayout.setVisibility(View.VISIBLE);
                            nodatatips.setVisibility(View.VISIBLE);
                            tvNodataDesc.setVisibility(View.GONE);
                            btnNodata.setVisibility(View.GONE);
                            nodatatips.setText("暂时没有数据");
                            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.no_data_tips);
                            nodataImage.setImageDrawable(drawable);
                        }
                    }
                });
    }

    private void setPageData(List<ReceiptInfo> records) {
        int size = records == null ? 0 : records.size();
        // With pageSize 10, a page of 7 ends paging. A full page of 10 leaves it open, so the next
        // page may come back with 0 records and end paging then. A null list counts as 0.
        if (size < pageSize) {
            isEndPage = true;
            adapter.setIsEndPage(isEndPage);
        }
    }

    private String getMsgBody() {
        Context context = getContext();
        String workerNo = UserPreferenceUtils.getInstance(context).getWorkerId();
        String msgBody;
        // The "70025" query sends an empty project id, and every other code sends projectId.
        if ("70025".equalsIgnoreCase(methodCode)) {
            msgBody = JSON.toJSONString(new MethodCode700004(workerNo, qryType, pageSize, pageNo,1, ""));
        } else {
            msgBody = JSON.toJSONString(new MethodCode700004(workerNo, qryType, pageSize, pageNo,1, projectId));
        }
        return msgBody;
    }


    /**
     * Falls back to the host activity and caches it, so getData works even if onAttach has not set
     * context.
     */
    public Context getContext() {
        if (context == null) {
            context = getActivity();
        }
        return context;
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the response replace the list, and clearing isEndPage lets
        // scroll paging start again.
        pageNo = 1;
        isEndPage = false;
        adapter.setIsEndPage(isEndPage);
        getData();
    }

    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {


        public ListScrollListener(SwipeRefreshLayout layout) {
            super(layout);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // For example, with the first visible row at 5 and 6 child views laid out out of 11
            // items, 5 + 6 >= 11 triggers the next page.
            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

            if (!isLoading) {
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    if (!isEndPage) {
                        // The page number goes up before the request is sent, and _onError rolls
                        // it back if the request fails.
                        pageNo++;
                        getData();
                    }
                }
            }
        }
    }

    /**
     * 事件接收
     */
    public void onEvent(String event) {
        // A "close_receipt" event is ignored, and any other string that is not recognized selects
        // "70025".
        if (event.equals("close_receipt")) {
            return;
        } else {
            if (event.equals("myReceivables")) {
                // 我的项目下收款
                methodCode = "70053";
            } else if (event.equals("xsReceivables")) {
                methodCode = "70021";
            } else {
                methodCode = "70025";
            }

            // Resets paging the same way onRefresh does, so the new query's first page replaces
            // the old records.
            pageNo = 1;
            isEndPage = false;
            adapter.setIsEndPage(isEndPage);
            // The loading dialog is closed by closeLoadDialog in either callback. Posting to
            // swipeRefreshLayout delays the spinner and the fetch until the view's message queue
            // runs the task.
            showLoadDialog(getActivity(), "正在加载，请稍后...");
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    getData();
                }
            });
        }
    }
}
