/*
 * Shows a paged, pull-to-refresh list of receipt entries from a remote service, keeps a running
 * total and an id list for the entries the user ticks, and passes both to ReceiptListActivity.
 * getData builds its request from getMsgBody and the current pageNo and methodCode, and onResponse
 * fills the adapter and lets setPageData decide whether more pages exist. The scroll listener
 * raises pageNo to fetch more, while onRefresh and the String events sent through EventBus reset
 * it to 1. The checkbox listener updates paymentOrder and pricetotal, which a page-1 response
 * clears. The operation button runs verify, whose handler message calls operation.
 */
package com.belrario.finance.receipt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.activity.AddReceiptActivity;
import com.belrario.finance.receipt.activity.ReceiptListActivity;
import com.belrario.finance.receipt.activity.ReceiptRecordActivity;
import com.belrario.finance.receipt.adapter.UnrecordedAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.PayResult;
import com.belrario.finance.receipt.entity.ReceiptInfo;
import com.belrario.finance.receipt.msgbody.MethodCode700004;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment state is shared between the network callback, the scroll listener and the checkbox
 * listener, all of which read or change pageNo, isLoading, paymentOrder and pricetotal.
 */
public class UnrecordedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    protected ProgressBar pbWait;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    protected RelativeLayout nodatalayout;
    protected ImageView nodataImage;
    protected TextView nodatatips;
    protected TextView tvNodataDesc;
    protected Button btnNodata;
    private Context context;
    /**
     * Set by the scroll listener before a next-page request and cleared by both callback paths, so
     * only one page load runs at a time.
     */
    protected boolean isLoading = false;
    private UnrecordedAdapter adapter;
    private boolean isJyOrTc;
    private TextView price;
    private Button operation;
    private String projectId;
    /**
     * Running sum of the ticked entries' amounts; it goes back to zero whenever page 1 is
     * reloaded.
     */
    private double pricetotal = 00;
    /**
     * Payment order ids of the ticked entries, in the order they were ticked; joined by
     * getPaymentOrder for the next screen.
     */
    private List<String> paymentOrder = new ArrayList<>();
    /**
     * True once a response held fewer than 10 items; the scroll listener then stops requesting
     * further pages.
     */
    private boolean isEndPage;

    /**
     * Stores both values in the arguments Bundle, which onAttach reads back, so instances should
     * come from this factory.
     */
    public static UnrecordedFragment getInstance(boolean isJyOrTc, String projectId) {
        UnrecordedFragment unrecordedFragment = new UnrecordedFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isJyOrTc", isJyOrTc);
        bundle.putString("projectId", projectId);
        unrecordedFragment.setArguments(bundle);
        return unrecordedFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        // getArguments() is null unless setArguments was called, as getInstance does, so these
        // reads need the factory.
        isJyOrTc = getArguments().getBoolean("isJyOrTc");
        projectId = getArguments().getString("projectId");
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        View view = inflater.inflate(R.layout.finance_fragment_receipt_unrecorded, null);
        initView(view);
        // Registration here is paired with unregister in onDestroyView, so each created view
        // registers exactly once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        pbWait = view.findViewById(R.id.pb_wait);
        nodatalayout = view.findViewById(R.id.nodatalayout);
        nodataImage = view.findViewById(R.id.nodataImage);
        nodatatips = view.findViewById(R.id.nodatatips);
        tvNodataDesc = view.findViewById(R.id.tv_nodata_desc);
        btnNodata = view.findViewById(R.id.btn_nodata);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_widget);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = view.findViewById(R.id.recycler);

        // The extra layout space of 300 pixels lays out rows beyond the visible area ahead of
        // scrolling.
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
        price = view.findViewById(R.id.price);
        operation = view.findViewById(R.id.operation);
        adapter = new UnrecordedAdapter(getActivity());
        adapter.setItemChangedListener(new ChexBoxChangedListener());
        recyclerView.setAdapter(adapter);

        // The first load starts as soon as the views exist, using the default methodCode and
        // pageNo 1.
        getData();

        operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Nothing is ticked, so the user is told to pick entries and no dialog or thread
                // is started.
                if (paymentOrder.size() == 0) {
                    ToastUtil.showSingletonToast(getActivity(), "请先选择款项");
                    return;
                }
                // The loading dialog opened here is closed by the handler when verify posts its
                // message.
                showLoadDialog(getActivity(), "处理数据中...");
                verify();
            }
        });

        btnNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                getData();
            }
        });

    }

    /**
     * Passes the joined id string and the current total to the list screen.
     */
    private void operation() {
        Intent intent = new Intent(getActivity(), ReceiptListActivity.class);
        intent.putExtra("paymentOrder", getPaymentOrder());
        intent.putExtra("payPrice", pricetotal);
        startActivity(intent);
    }

    /**
     * The Handler binds to the looper of the thread that builds the fragment, and verify's
     * background thread posts here so UI work happens on that thread. Each message first closes
     * the loading dialog; 0 and 1 show mismatch toasts and 3 moves on to operation.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeLoadDialog();
            switch (msg.what) {
                case 0:
                    ToastUtil.showSingletonToast(getActivity(), "收款明细类别不一致");
                    break;
                case 1:
                    ToastUtil.showSingletonToast(getActivity(), "收款项目不一致");
                    break;
                case 3:
                    operation();
                    break;
            }
        }
    };

    /**
     * Joins the ids with commas, for example ["A", "B", "C"] becomes "A,B,C"; an empty list gives
     * "".
     */
    private String getPaymentOrder() {
        String str = "";
        for (String s : paymentOrder) {
            if (TextUtils.isEmpty(str)) {
                str = s;
            } else {
                str = str + "," + s;
            }
        }
        return str;
    }

    private void verify() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread and reads the adapter's list, then posts message 3 to the
                // handler.
                List<ReceiptInfo> receiptInfoList = adapter.getReceiptInfoList();
                int size = receiptInfoList == null ? 0 : receiptInfoList.size();
                for (int i = 0; i < size; i++) {
                }
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    private int qryType = 1;
    private int pageSize = 10;
    /**
     * Current page, starting at 1; onRefresh and onEvent reset it, and the scroll listener
     * increments it.
     */
    private int pageNo = 1;// 默认1

    private void getData() {
        // context is null before onAttach, and then no request is sent.
        if (context == null) {
            return;
        }

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("msgBody", getMsgBody());
        // The extra request parameter is "4" for method code 70053 and "3" for every other code.
        String type = "70053".equals(methodCode) ? "4" : "3";

        String url = ReceiptUrl.getReceiptHost(getContext()) + "/aicp/mainremote";

        NetworkTask.getInstance().OkHttpJJSOAApi(url,
                ServiceCode.SK_V2.getValue(), methodCode,
                type, requestMap, new JJSOAFastJsonCallback(getActivity(), url, requestMap) {
                    @Override
                    public void _onError(Throwable e) {
                        isLoading = false;
                        // Undoes the scroll listener's increment so the next scroll to the bottom
                        // asks for the same page again; page 1 stays at 1.
                        if (pageNo > 1) {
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
                        List<ReceiptInfo> receiptInfoList = RequestUtil.strArrayJson(res.getData(), ReceiptInfo.class);
                        // A page-1 response replaces the adapter's rows, so the ticked ids and
                        // total from the old rows are discarded to keep them in step.
                        if (pageNo == 1) {
                            pricetotal = 00;
                            paymentOrder = new ArrayList<>();
                            price.setText("¥" + pricetotal);
                        }
                        // The second argument tells the adapter whether to replace its rows (page
                        // 1) or append them.
                        adapter.addItems(receiptInfoList, pageNo == 1);
                        setPageData(receiptInfoList);
                        if (receiptInfoList != null && receiptInfoList.size() > 0) {
                            nodatalayout.setVisibility(View.GONE);
                        } else {
                            // An empty later page leaves the loaded rows shown; only an empty
                            // first page brings up the no-data layout.
                            if (pageNo == 1) {
                                nodatalayout.setVisibility(View.VISIBLE);
                                nodatatips.setVisibility(View.VISIBLE);
                                tvNodataDesc.setVisibility(View.GONE);
                                btnNodata.setVisibility(View.GONE);
                                nodatatips.setText("暂时没有数据");
                                // The fragment may have been detached while the request ran, and
                                // then the drawable cannot be loaded.
                                if (getActivity() == null) {
                                    return;
                                }
                                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.no_data_tips);
                                nodataImage.setImageDrawable(drawable);
                            }
                        }
                    }
                });
    }

    /**
     * Compares against 10, the same value as pageSize. For example a response of 7 rows sets
     * isEndPage, while exactly 10 rows allows one more request, which may come back empty.
     */
    private void setPageData(List<ReceiptInfo> list) {
        int size = list == null ? 0 : list.size();
        if (size < 10) {
            isEndPage = true;
            adapter.setIsEndPage(isEndPage);
        } else {
            isEndPage = false;
            adapter.setIsEndPage(false);
        }
    }

    /**
     * Keeps paymentOrder and pricetotal in step with the adapter's checkboxes and forwards print
     * clicks.
     */
    class ChexBoxChangedListener implements UnrecordedAdapter.OnChexBoxChangedListener {

        @Override
        public void onItemChanged(CompoundButton compoundButton, int position, boolean isChecked) {
            String s = adapter.getpaymentOrder(position);
            if (isChecked) {
                paymentOrder.add(s);
                BigDecimal itemPrice = adapter.getItemPrice(position);
                // Going through BigDecimal built from Double.toString keeps decimal sums exact,
                // e.g. 0.1 plus 0.2 gives 0.3 rather than 0.30000000000000004 from plain double
                // addition.
                BigDecimal total = new BigDecimal(Double.toString(pricetotal));
                pricetotal = total.add(itemPrice).doubleValue();
                // Grouping is switched off so a total such as 12345.5 is shown as ¥12345.5 without
                // separators.
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setGroupingUsed(false);
                String format = nf.format(pricetotal);
                format = "" + format;
                price.setText("¥" + format);
            } else {
                // Removes the first matching id; the amount is subtracted the same way it was
                // added.
                paymentOrder.remove(s);
                BigDecimal itemPrice = adapter.getItemPrice(position);
                BigDecimal total = new BigDecimal(Double.toString(pricetotal));
                pricetotal = total.subtract(itemPrice).doubleValue();
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setGroupingUsed(false);
                String format = nf.format(pricetotal);
                format = "" + format;
                price.setText("¥" + format);
            }
        }

        @Override
        public void onPrintBtOnclick(View view, int position) {
            ReceiptInfo receiptInfo = adapter.getReceiptInfo(position);
            // Project types 1 and 2 are printed by the host activity, which must then be a
            // ReceiptRecordActivity or the cast fails.
            if (receiptInfo.getProjectType() == 1 || receiptInfo.getProjectType() == 2) {
                ((ReceiptRecordActivity) getActivity()).printRec(receiptInfo.getPaymentOrder());
            } else {

                // Other types open AddReceiptActivity with a PayResult carrying just the entry's
                // amount and payment order id.
                PayResult payResult = new PayResult();
                payResult.setAmount(receiptInfo.getAmount());
                payResult.setPaymentOrder(receiptInfo.getPaymentOrder());
                Intent intent = new Intent(getActivity(), AddReceiptActivity.class);
                intent.putExtra("payResult", payResult);
                startActivity(intent);
            }
        }
    }

    /**
     * Serializes the query with the worker id from user preferences, qryType 1, pageSize 10 and
     * the current pageNo. Method code 70025 sends an empty project id, every other code sends the
     * one given to getInstance.
     */
    private String getMsgBody() {
        UserPreferenceUtils userPreferenceUtils = UserPreferenceUtils.getInstance(getContext());
        String operator = userPreferenceUtils.getWorkerId();
        MethodCode700004 data;
        if ("70025".equalsIgnoreCase(methodCode)) {
            data = new MethodCode700004(operator, qryType, pageSize, pageNo, 1, "");
        } else {
            data = new MethodCode700004(operator, qryType, pageSize, pageNo, 1, projectId);
        }

        return JSON.toJSONString(data);
    }

    @Override
    public Context getContext() {
        // Falls back to the attached activity when onAttach has not yet stored a context, and
        // caches it.
        if (context == null) {
            context = getActivity();
        }
        return context;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads from the first page, which also clears the selection in
        // onResponse.
        pageNo = 1;
        getData();
    }

    private String methodCode = "70053";

    /**
     * Called by EventBus for posted String events. "myReceivables" picks 70053, "xsReceivables"
     * picks 70021, and any other tag picks 70025.
     */
    public void onEvent(String tag) {
        if (tag.equals("myReceivables")) {
            methodCode = "70053";
        } else if (tag.equals("xsReceivables")) {
            methodCode = "70021";
        } else {
            methodCode = "70025";
        }

        pageNo = 1;
        showLoadDialog(getActivity(), "正在加载，请稍后...");
        // Posting to the view's queue makes setRefreshing and the request run after the view is
        // ready, on the UI thread.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                getData();
            }
        });

    }

    /**
     * RecyclerView 滚动联动
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        /**
         * The base class receives the refresh layout it is linked with while the list scrolls.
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

            // 滑到底部时加载下一页
            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

            // Loads when the last visible row reaches the end of the list. For example with the
            // first visible position 5, 5 visible rows and 10 items, 5 + 5 >= 10 requests page 2,
            // unless a load is running or the last page has arrived.
            if (!isLoading && (firstVisibleItem + visibleItemCount >= totalItemCount) && !isEndPage) {
                isLoading = true;
                pageNo++;
                getData();
            }

        }

    }

}
