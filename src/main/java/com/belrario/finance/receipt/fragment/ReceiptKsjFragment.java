/*
 * Shows a paged list of receipts fetched from a remote service, opens a related screen for each
 * row action, and prints a receipt on a paired Bluetooth printer. Pull-to-refresh and load-more
 * both call getReceiptList, which builds the request from pageNo, mFragmentType and fixed filters,
 * then hands the rows to the adapter. After each list response, setlanyaTips checks whether a
 * printer address is stored and may start a background connection. BtService reports connection
 * state through mhandler, which sets isconnect and hasOnclick; printRec uses getStatus and
 * isconnect before fetching print content. onResume reloads page one, rebuilds the printer service
 * and clears isBound.
 */
package com.belrario.finance.receipt.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.deal.activity.RefundFlagActivity;
import com.belrario.finance.receipt.activity.AddDianZiReceiptActivity;
import com.belrario.finance.receipt.activity.BluetoothDeviceListActivity;
import com.belrario.finance.receipt.activity.EReceiptDetailActivity;
import com.belrario.finance.receipt.activity.EsfZhuanChengJiaoActivity;
import com.belrario.finance.receipt.activity.PrintReceiptActivity;
import com.belrario.finance.receipt.activity.ReceiptDetailActivity;
import com.belrario.finance.receipt.activity.ReceiptListActivity;
import com.belrario.finance.receipt.activity.SeachReceiptActivity;
import com.belrario.finance.receipt.activity.ZhuanChenJIaoActivity;
import com.belrario.finance.receipt.adapter.ReceiptMainAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.PrinterReceipt;
import com.belrario.finance.receipt.entity.ReceiptInfo;
import com.belrario.finance.receipt.tools.BtService;
import com.belrario.finance.receipt.utils.PrintUtils;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.finance.receipt.widget.ReceiptDialog;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快收据界面
 */
public class ReceiptKsjFragment extends BaseBluetoothFragment implements View.OnClickListener {
    private CustomRefreshLayout mElectronicReceiptCrlayout;
    private RecyclerViewFinal mElectronicReceiptRfinal;
    private ReceiptMainAdapter receiptListAdapter;
    /**
     * One-based page index: set to 1 on refresh, incremented before a load-more request and
     * decremented again if that request fails, so a retry asks for the same page.
     */
    private int pageNo;
    /**
     * Read from the arguments in onAttach and sent as the "type" field of every list request and
     * to the search screen.
     */
    private int mFragmentType;  // 查询类型

    // 记录是否绑定蓝牙
    private boolean isBound = false;
    // 记录蓝牙连接状态，是否已经点击连接
    private boolean hasOnclick = false;
    // 蓝牙连接状态
    private boolean isconnect = false;

    /**
     * Sent unchanged as the "open" and "dismantleTrue" filters in every list request; nothing in
     * this class changes them.
     */
    private int open = 1;
    private int dismantleTrue = 0;
    private LinearLayoutManager mLayoutManager;

    /**
     * onAttach reads "type" from the arguments, so instances must come from this factory; with no
     * arguments set, getArguments() returns null and onAttach throws.
     */
    public static ReceiptKsjFragment getInstance(int type) {
        ReceiptKsjFragment receiptFragment = new ReceiptKsjFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        receiptFragment.setArguments(bundle);
        return receiptFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // Read before super.onAttach, and kept in the field for the life of the fragment.
        mFragmentType = getArguments().getInt("type");
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passing a null parent means the root view's layout parameters from the XML are not
        // applied against a container.
        View view = inflater.inflate(R.layout.finance_fragment_ksj_receipt, null);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView(View view) {
        mElectronicReceiptRfinal = view.findViewById(R.id.electronic_receipt_rfinal);
        mElectronicReceiptCrlayout = view.findViewById(R.id.electronic_receipt_crlayout);
        lanyaTips = view.findViewById(R.id.lanyaTips);
        lanyaTips.setOnClickListener(this);
        // isBound is false on first creation, so the tip starts hidden; setlanyaTips shows it
        // later once a printer address is stored and the list has rows.
        if (!isBound) {
            // 如果没有绑定，不显示蓝牙连接状态提示框
            lanyaTips.setVisibility(View.GONE);
        }
        mLayoutManager = new LinearLayoutManager(mContext);
        receiptListAdapter = new ReceiptMainAdapter(mContext, true);
        // The adapter gets the binding state here, and setlanyaTips updates it after every list
        // response.
        receiptListAdapter.setisBound(isBound);
        // 布局管理
        mElectronicReceiptRfinal.setLayoutManager(mLayoutManager);
        // 设置item动画
        mElectronicReceiptRfinal.setItemAnimator(new DefaultItemAnimator());
        // 设置适配器
        mElectronicReceiptRfinal.setAdapter(receiptListAdapter);
        // 设置固定大小
        mElectronicReceiptRfinal.setHasFixedSize(true);
        // Row actions are dispatched on the button label text, so these strings must match what
        // the adapter passes exactly; an unmatched label does nothing.
        receiptListAdapter.setReceiptClickListener(new ReceiptMainAdapter.ReceiptClickListener() {
            @Override
            public void onReceiptClick(View v, String values, ReceiptInfo receiptInfo) {
                if (values.equals("开收据")) {
                    Intent printInken = new Intent(mContext, AddDianZiReceiptActivity.class);
                    printInken.putExtra("applyId", receiptInfo.getApplyId());
                    printInken.putExtra("receiptInfo", receiptInfo);

                    // receiveType 4 wins over project type: a row with projectType 1 and
                    // receiveType 4 sends receipType 3, not 1.
                    if (receiptInfo.getReceiveType() == 4) {
                        // 二手房订金支付状态 开收据
                        printInken.putExtra("receipType", 3);
                    } else if (receiptInfo.getProjectType() == 1 || receiptInfo.getProjectType() == 2) {
                        // 新房开收据
                        printInken.putExtra("receipType", 1);
                    } else {
                        // 二手房开收据
                        printInken.putExtra("receipType", 2);
                    }

                    startActivity(printInken);
                } else if (values.equals("转至成交单")) {
                    // 转至成交单
                    if (receiptInfo.getProjectType() == 3 || receiptInfo.getProjectType() == 4) {
                        // 二手房转成交单
                        Intent esf_exchange = new Intent(mContext, EsfZhuanChengJiaoActivity.class);
                        esf_exchange.putExtra("paymentOrder", receiptInfo.getPaymentOrder());
                        esf_exchange.putExtra("amount", receiptInfo.getAmount() + "");
                        esf_exchange.putExtra("tradeNumber", receiptInfo.getTradeNumber());
                        esf_exchange.putExtra("fundsName", receiptInfo.getFundsName());
                        esf_exchange.putExtra("fundId", receiptInfo.getFundId());
                        startActivity(esf_exchange);
                    } else {
                        Intent printInken = new Intent(mContext, ZhuanChenJIaoActivity.class);
                        printInken.putExtra("paymentOrder", receiptInfo.getPaymentOrder());
                        printInken.putExtra("turnMoney", receiptInfo.getAmount() + "");
                        startActivity(printInken);
                    }
                } else if (values.equals("查看电子收据")) {
                    Intent look_info = new Intent(mContext, EReceiptDetailActivity.class);
                    look_info.putExtra("paymentOrder", receiptInfo.getPaymentOrder());
                    startActivity(look_info);
                } else if (values.equals("打印收据")) {
                    // 打印收据
                    printRec(receiptInfo.getPaymentOrder());
                } else if (values.equals("关联已开收据")) {
                    // 关联已开收据
                    Intent associatedReceipt = new Intent(mContext, ReceiptListActivity.class);
                    associatedReceipt.putExtra("paymentOrder", receiptInfo.getPaymentOrder());
                    // The amount is unboxed to a double here, so getAmount() must be non-null for
                    // this action.
                    associatedReceipt.putExtra("payPrice", receiptInfo.getAmount().doubleValue());
                    startActivity(associatedReceipt);
                } else if (values.equals("原路退款")) {
                    // 原路退款
                    Intent refundIntent = new Intent(mContext, RefundFlagActivity.class);
                    refundIntent.putExtra("refundMoney", receiptInfo.getRefundMoney());
                    refundIntent.putExtra("fundsName", receiptInfo.getFundsName());
                    refundIntent.putExtra("fundId", receiptInfo.getFundId());
                    refundIntent.putExtra("tradeNumber", receiptInfo.getTradeNumber());
                    startActivity(refundIntent);
                }
            }

            @Override
            public void onItemClick(View v, int position, ReceiptInfo receiptInfo) {
                // Tapping the row body rather than a button opens the receipt detail, keyed by
                // fundId and receiptNo.
                Intent receipt_info = new Intent(mContext, ReceiptDetailActivity.class);
                receipt_info.putExtra("fundId", receiptInfo.getFundId());
                receipt_info.putExtra("receiptNo", receiptInfo.getReceiptNo());
                startActivity(receipt_info);
            }
        });

        mElectronicReceiptCrlayout.setEnabled(true);
        // 设置刷新监听
        mElectronicReceiptCrlayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
                                                                @Override
                                                                public void onRefresh() {
                                                                    // A pull always reloads from page one.
                                                                    getReceiptList(true);
                                                                }

                                                                @Override
                                                                public void onPullDistance(int distance) {

                                                                }

                                                                @Override
                                                                public void onPullEnable(boolean enable) {
                                                                }
                                                            }

        );
        // 设置加载更多回调
        mElectronicReceiptRfinal.setHasLoadMore(true);
        mElectronicReceiptRfinal.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Asks for the page after pageNo; paging stops once setHasLoadMore(false) is set
                // by a short, empty or failed response.
                getReceiptList(false);
            }
        });

        // onHide and onShow only start a thread that clears hasVis after 800 ms; the listener sets
        // hasVis to true on each toggle, so no further toggle can fire during that window.
        mElectronicReceiptRfinal.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                getResources().getDisplayMetrics();
                // 延迟800毫秒重置，防止反复触发
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(800);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        hasVis = false;
                    }
                }).start();

            }

            @Override
            public void onShow() {
                // 延迟800毫秒重置，防止反复触发
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(800);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        hasVis = false;
                    }
                }).start();
            }
        });
    }

    /**
     * Downward distance that must be exceeded before onHide fires; at its default of 0, any
     * positive accumulated scroll crosses it.
     */
    private int scrollHight;
    /**
     * Debounce flag shared between the scroll listener and the reset threads started in onHide and
     * onShow.
     */
    private boolean hasVis = false;

    /**
     * 打印收据
     */
    public void printRec(final String paymentOrder) {
        // getStatus codes: 0 ready, 1 no Bluetooth adapter, 2 Bluetooth off, 3 no stored printer
        // address. Each nonzero code gets its own toast or dialog below.
        int status = getStatus();
        switch (status) {
            case 0:
                // 蓝牙打印机未连接
                if (!isconnect) {
                    ReceiptDialog dialog = new ReceiptDialog(mContext, "", "蓝牙打印机未连接，请检查！", "", "确认");
                    dialog.setOnClickListener(new PrintDialog(status));
                    dialog.show();
                    return;
                }

                showLoadDialog(mContext, "正在获取要打印的收据...");

                Map<String, String> map = new HashMap<>();
                map.put("paymentOrder", paymentOrder);
                Map<String, String> param = new HashMap<>();
                // The service expects the JSON-encoded paymentOrder map as a string under
                // "msgBody".
                param.put("msgBody", JSON.toJSONString(map));
                String url = ReceiptUrl.getReceiptHost(mContext) + "/aicp/mainremote";
                NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode
                        .SK_V2.getValue(), "70018", "3", param, new JJSOAFastJsonCallback(mContext, url,
                        param) {
                    @Override
                    public void _onError(Throwable e) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(mContext, "获取收据失败");
                    }

                    @Override
                    public void onResponse(HttpRes res) {
                        closeLoadDialog();
                        if (res.isSuccess()) {
                            // The response data is parsed into a PrinterReceipt and turned into
                            // text by PrintUtils. That text is sent to the printer before
                            // PrintReceiptActivity opens for the same order.
                            PrinterReceipt printerReceipt = RequestUtil.dateJson(res.getData(),
                                    PrinterReceipt.class);
                            String print = PrintUtils.getPrintStr(printerReceipt);
                            printerClass.printText(print);

                            // 跳转打印
                            Intent printPage = new Intent(mContext, PrintReceiptActivity.class);
                            printPage.putExtra("paymentOrder", paymentOrder);
                            startActivity(printPage);
                        } else if (res.getErrorCode().equals(FastJsonCallback.CALLBACK_DEFAULT)) {

                        } else {
                            ToastUtil.showSingletonToast(mContext, res.getErrorMsg());
                        }
                    }
                });

                break;
            case 1:
                // 设备无蓝牙模块
                ToastUtil.showSingletonToast(mContext,
                        "你的设备无蓝牙模块，请更换手机后再试");
                break;
            case 2:
                // 蓝牙未开启
                ReceiptDialog dialog = new ReceiptDialog(mContext, "", "蓝牙未开启，请开启蓝牙",
                        "取消", "确认");
                dialog.setOnClickListener(new PrintDialog(status));
                dialog.show();
                break;
            case 3:
                // 未绑定蓝牙
                ReceiptDialog dialog2 = new ReceiptDialog(mContext, "", "未绑定蓝牙打印机，请先绑定蓝牙打印机", "取消",
                        "去绑定");
                dialog2.setOnClickListener(new PrintDialog(status));
                dialog2.show();
                break;
        }
    }

    /**
     * 获取收据列表 type: true false  刷新加载
     */
    private void getReceiptList(final boolean isRefresh) {
        // pageNo must be updated before getMsgBody, because the request body reads it.
        if (isRefresh)
            pageNo = 1;
        else pageNo++;
        Map<String, String> map = new HashMap<>();
        String msgBody = getMsgBody();
        map.put("msgBody", msgBody + "");
        final String url = ReceiptUrl.getApiUrl(mContext);

        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70053", "4", map, new JJSOAFastJsonCallback(mContext, url,
                map) {
            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                // UI state is only touched while the activity is alive. A failed load-more rolls
                // pageNo back, a failed refresh stops the spinner, and either one turns paging
                // off.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (!isRefresh) {
                        pageNo--;
                    } else {
                        mElectronicReceiptCrlayout.setRefreshing(false);
                    }
                    mElectronicReceiptRfinal.setHasLoadMore(false);
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                mElectronicReceiptRfinal.setEnabled(true);
                mElectronicReceiptCrlayout.setRefreshing(false);

                // Enabled first, then overridden by the row-count checks below.
                mElectronicReceiptRfinal.setHasLoadMore(true);

                if (res.isSuccess()) {
                    // isRefresh is passed on so the adapter can tell a first page from an appended
                    // one.
                    List<ReceiptInfo> datas = RequestUtil.strArrayJson(res.getData(), ReceiptInfo.class);
                    // 刷新数据
                    receiptListAdapter.addItem(datas, isRefresh);

                    if (datas == null || datas.size() <= 0) {
                        // 如果返回的数据为空
                        mElectronicReceiptRfinal.setHasLoadMore(false);
                    }
                    // 10 matches the pageSize sent in getMsgBody, so a short page means the last
                    // page. For example, 7 rows turn load-more off. Exactly 10 leave it on, and
                    // the next request may then return 0 rows, which turns it off. The empty-list
                    // check above is already covered by this one.
                    if (datas == null || datas.size() < 10) {
                        mElectronicReceiptRfinal.setHasLoadMore(false);
                    } else {
                        mElectronicReceiptRfinal.setHasLoadMore(true);
                    }

                } else {
                    // Any unsuccessful response ends paging. setlanyaTips runs after both
                    // outcomes, because the tip depends on the list having rows.
                    mElectronicReceiptRfinal.setHasLoadMore(false);
                }
                // 设置蓝牙连接状态
                setlanyaTips();
            }
        });
    }

    private String getMsgBody() {
        Map<String, String> bodymap = new HashMap<>();
        // Every request is scoped to the logged-in worker's id from the user preferences.
        bodymap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId() + "");
        bodymap.put("open", open + "");
        bodymap.put("dismantleTrue", dismantleTrue + "");
        bodymap.put("type", mFragmentType + "");
        // Must stay equal to the 10 used by the last-page check in getReceiptList.
        bodymap.put("pageSize", "10");
        bodymap.put("pageNo", pageNo + "");
        return JSON.toJSONString(bodymap);
    }

    // 蓝牙连接状态 标示
    private TextView lanyaTips;

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.seachLayout) {
            Intent search_intent = new Intent(mContext, SeachReceiptActivity.class);
            search_intent.putExtra("isFromKSJ", true);
            search_intent.putExtra("type", mFragmentType);
            startActivity(search_intent);
        } else if (id == R.id.lanyaTips) {
            // Unbound: the tip opens device selection. Bound with hasOnclick set (mhandler sets it
            // for states 4 and 5): reconnect. Bound otherwise: the click does nothing.
            if (!isBound) {
                // 当没有绑定的时候，显示点击跳转绑定蓝牙
                startActivity(new Intent(mContext, BluetoothDeviceListActivity.class));
            } else if (hasOnclick) {
                // 绑定了以后，当点击重新连接的时候，需要重新连接
                ToastUtil.showSingletonToast(mContext, "正在连接...");
                try {
                    // The returned device is not used. An invalid stored address makes this call
                    // throw, which the catch below absorbs, and the reconnect thread still starts.
                    btAdapt.getRemoteDevice(AppPrefs.get(mContext)
                            .getString("PREFS_BLUETOOTHDEVICE", ""));
                    printerClass.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The connection attempt runs on a separate thread rather than the UI thread, and
                // its progress comes back through mhandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        connectPrinter();
                    }
                }).start();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: the list request is started, a new BtService is built with both handlers,
        // then isBound is reset so setlanyaTips treats the printer as newly bound and connects
        // again.
        getReceiptList(true);

        hasConnect(mhandler, handler);
        isBound = false;
        // The list request above is asynchronous, so the adapter may still be empty here and the
        // tip hidden. The response calls setlanyaTips again with the loaded rows.
        setlanyaTips();
    }

    /**
     * 设置蓝牙状态
     */
    private void setlanyaTips() {
        String bluetoothDevice = AppPrefs.get(mContext).getString("PREFS_BLUETOOTHDEVICE", "");
        // 判断是否是否有绑定的设备，如果有则不显示绑定
        if (TextUtils.isEmpty(bluetoothDevice) || receiptListAdapter == null || receiptListAdapter.getItemCount() == 0) {
            isBound = false;
            lanyaTips.setVisibility(View.GONE);
        } else {
            // A connection starts only on a false-to-true change. onResume sets false, the first
            // non-empty response sets true and connects, and a later non-empty refresh leaves the
            // connection alone.
            boolean wasBound = isBound;
            isBound = true;
            lanyaTips.setVisibility(View.VISIBLE);

            if (!wasBound) {
                lanyaTips.setText("蓝牙打印机正在连接！");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        connectPrinter();
                    }
                }).start();
            }
        }
        // 设置是否绑定蓝牙标志
        if (receiptListAdapter != null) {
            receiptListAdapter.setisBound(isBound);
        }
    }

    /*---蓝牙连接相关操作---- start*/

    @Override
    protected void hasConnect(Handler handler, Handler handler_connect) {
        // Each call replaces printerClass with a new service bound to the given handlers.
        printerClass = new BtService(mContext, handler, handler_connect);
    }

    @Override
    protected void openBluetooth() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Request code 101 is matched in onActivityResult to reconnect after the user answers the
        // enable prompt.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void connect(String str_address) {
        // With no adapter or with Bluetooth off, the method returns silently, leaving isconnect
        // unchanged.
        if (btAdapt == null) {
            return;
        }

        // Android recommends stopping device discovery before connecting, since discovery slows
        // connections.
        if (btAdapt.isDiscovering()) {
            // 关闭设备搜索
            btAdapt.cancelDiscovery();
        }
        if (!btAdapt.isEnabled()) {
             /* 如果没开上则直接退出 */
            return;
        }

        BluetoothDevice device = btAdapt.getRemoteDevice(str_address);

        try {
            // isconnect is cleared before reconnecting, so printRec refuses to print until
            // mhandler reports a connected state.
            isconnect = false;
            printerClass.disconnect();
            printerClass.connect(device.getAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void connectPrinter() {
        // An empty string is passed when no printer address has been stored.
        connect(AppPrefs.get(mContext).getString("PREFS_BLUETOOTHDEVICE", ""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 跳转获取蓝牙返回
        if (requestCode == 101) {
            // After the enable-Bluetooth prompt returns, a reconnect is tried whenever an address
            // is stored, whatever resultCode is; connect itself returns if Bluetooth is still off.
            String device_address = AppPrefs.get(mContext).getString("PREFS_BLUETOOTHDEVICE", "");
            if (!TextUtils.isEmpty(device_address)) {
                connect(device_address);
            } else {
                if (isSeach) {
                } else {
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getStatus() {
        // btAdapt is refreshed on each call. The checks run in order and the first failure wins,
        // so a phone with Bluetooth off and no stored address returns 2, not 3.
        btAdapt = BluetoothAdapter.getDefaultAdapter();
        if (btAdapt == null) {
            // 设备无蓝牙模块
            return 1;
        }
        if (!btAdapt.isEnabled()) {
            // 蓝牙未开启
            return 2;
        }
        if (TextUtils.isEmpty(AppPrefs.get(mContext).getString("PREFS_BLUETOOTHDEVICE", ""))) {
            // 未绑定蓝牙打印机
            return 3;
        }
        return 0;
    }

    /*---蓝牙连接相关操作---- end*/

    // 打印dialog事件
    class PrintDialog implements ReceiptDialog.DialogOnItemClickListener {
        /**
         * The status code from printRec that opened the dialog; it decides what the right button
         * does.
         */
        private int  type;
        private PrintDialog(int type) {
            this.type = type;
        }
        @Override
        public void rightClick() {
            // Code 2 asks the system to enable Bluetooth, and code 3 opens device selection; other
            // codes do nothing here.
            if (type == 2) {
                // 蓝牙未开启，去打开
                openBluetooth();
            } else if (type == 3) {
                startActivity(new Intent(mContext, BluetoothDeviceListActivity.class));
            }
        }

        @Override
        public void lefrClick() {

        }
    }

    /**
     * Passed to BtService as its second handler; connection state messages arrive on mhandler.
     */
    private Handler handler = new Handler();
    // 用handler更新蓝牙连接状态
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what == 1 are handled. arg1 2 marks connecting, 4 and 5 mark not
            // connected and allow a tap to reconnect, 3 and 6 mark connected. Any other arg1 is
            // ignored.
            if (msg.what == 1) {
                switch (msg.arg1) {
                    case 2:
                        isconnect = false;
                        hasOnclick = false;
                        lanyaTips.setText("蓝牙打印机连接中！");
                        break;
                    case 4:
                    case 5:
                        isconnect = false;
                        hasOnclick = true;
                        lanyaTips.setText("蓝牙打印机未连接,请点击重新连接");
                        break;
                    case 3:
                    case 6:
                        isconnect = true;
                        hasOnclick = false;
                        lanyaTips.setText("蓝牙打印机已连接！");
                        break;
                }
            }
        }
    };

    /**
     * Accumulates vertical scroll only in the direction that would change visibility, and resets
     * the total whenever it toggles.
     */
    public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
        private static final int HIDE_THRESHOLD = 20;
        private int scrolledDistance = 0;
        private boolean controlsVisible = true;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // While the first item is fully visible the list is at the top, so nothing is counted
            // or toggled.
            int index = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (index == 0) { //滚动到顶部 不需要滚动监听
                return;
            }

            if (hasVis) { //防止抖动
                return;
            }
            // Checks run before this callback's dy is added, so a toggle fires on the callback
            // after the threshold is crossed. For example, visible with dy 15 sets the total to
            // 15, and the next callback hides. Hidden, scrolling up by -12 twice reaches -24,
            // below -20, so the next callback shows.
            if (scrolledDistance > scrollHight && controlsVisible) {
                onHide();
                controlsVisible = false;
                scrolledDistance = 0;
                hasVis = true;
            } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                onShow();
                hasVis = true;
                controlsVisible = true;
                scrolledDistance = 0;
            }

            // Only movement toward the opposite state counts: while visible, upward scrolls (dy <
            // 0) are not added.
            if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                scrolledDistance += dy;
            }
        }

        public abstract void onHide();

        public abstract void onShow();
    }
}
