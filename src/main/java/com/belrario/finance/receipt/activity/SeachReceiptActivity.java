/*
 * Searches receipt records by keyword and prints a selected receipt on a bound Bluetooth printer.
 * onCreate reads the intent extras and wires the list, then loads page one. Each refresh,
 * load-more or keystroke calls getReceiptList, which builds its request through getMsgBody from
 * the shared pageNo, keyword, type and isFromKSJ fields. requestSeq lets only the newest refresh,
 * and load-mores issued after it, touch the list. onResume builds a BtService that reports printer
 * state to mhandler. mhandler keeps isconnect and hasOnclick current, and these gate printRec and
 * the reconnect tap on the tip text.
 */
package com.belrario.finance.receipt.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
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

public class SeachReceiptActivity extends BaseBluetoothActivity implements View.OnClickListener {
    private RecyclerViewFinal mElectronicReceiptRfinal;
    private CustomRefreshLayout mElectronicReceiptCrlayout;
    private LinearLayoutManager mLayoutManager;
    private ReceiptMainAdapter receiptListAdapter;
    /**
     * Page number for the next list request: getReceiptList resets it to 1 on refresh, raises it
     * by one on load-more, and lowers it again when a load-more fails.
     */
    private int pageNo;
    /**
     * Taken from the "type" intent extra, defaulting to 1, and sent unchanged as "type" in every
     * list request.
     */
    private int type;
    private TextView lanyaTips;
    private EditText keywordView;
    private boolean isBound=false;//是否绑定了蓝牙
    /**
     * Set to true only by printer states 4 and 5, and only then does a tap on the tip text start a
     * reconnect.
     */
    private  boolean hasOnclick=false;
    /**
     * printRec fetches and prints only while this is true; mhandler sets it from printer states,
     * and connect clears it before each attempt.
     */
    private boolean isconnect = false;
    /**
     * Latest full text of the search box, sent as "key"; it starts as an empty string so the first
     * load sends no search text.
     */
    private String keyword="";
    /**
     * Refreshes increment it and load-mores reuse the current value, so a load-more started before
     * a newer refresh is discarded too.
     */
    private int requestSeq;//最新刷新请求序号
    /**
     * Passed to BtService as its second handler; this class posts nothing to it itself.
     */
    private Handler handler = new Handler();
    /**
     * Receives printer status from the BtService created in hasConnect; only messages with what ==
     * 1 change anything, and any other what value or arg1 outside 2 to 6 is ignored.
     */
    private Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1) {
                // arg1 为打印机连接状态
                switch (msg.arg1) {
                    // States 2, 4 and 5 leave isconnect false, while 3 and 6 set it true; each
                    // case also rewrites the tip text.
                    case 2:
                        isconnect = false;
                        hasOnclick=false;
                        lanyaTips.setText("蓝牙打印机连接中！");
                        break;
                    case 3:
                        isconnect = true;
                        hasOnclick=false;
                        lanyaTips.setText("蓝牙打印机已连接！");
                        break;
                    // States 4 and 5 are handled the same way and are the only ones that arm the
                    // reconnect tap.
                    case 4:
                        isconnect = false;
                        hasOnclick=true;
                        lanyaTips.setText("蓝牙打印机未连接,请点击重新连接");
                        break;
                    case 5:
                        isconnect = false;
                        hasOnclick=true;
                        lanyaTips.setText("蓝牙打印机未连接,请点击重新连接");
                        break;
                    case 6:
                        isconnect = true;
                        hasOnclick=false;
                        lanyaTips.setText("蓝牙打印机已连接！");
                        break;
                }

            }
        }
    };
    /**
     * Read from the "isFromKSJ" extra; it is passed to the adapter and sent as "open" with the
     * value "1" or "0".
     */
    private boolean isFromKSJ=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_seach_receit);
        // The extras must be read before initView, because the adapter is built with isFromKSJ and
        // the first request reads type.
        isFromKSJ=getIntent().getBooleanExtra("isFromKSJ", false);
        type=getIntent().getIntExtra("type", 1);
        initView();
        // Loads page one as a refresh, taking the first requestSeq value.
        getReceiptList(true);
    }
    private void initView() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        mElectronicReceiptRfinal = (RecyclerViewFinal) findViewById(R.id.electronic_receipt_rfinal);
        mElectronicReceiptCrlayout = (CustomRefreshLayout) findViewById(R.id.electronic_receipt_crlayout);
        lanyaTips=(TextView) findViewById(R.id.lanyaTips);
        keywordView=(EditText) findViewById(R.id.keywordView);
        keywordView.setHint("跟踪单号/付款人姓名");
        lanyaTips.setOnClickListener(this);
        mLayoutManager = new LinearLayoutManager(this);
        receiptListAdapter = new ReceiptMainAdapter(this,isFromKSJ);
        mElectronicReceiptRfinal.setLayoutManager(mLayoutManager);
        mElectronicReceiptRfinal.setItemAnimator(new DefaultItemAnimator());
        mElectronicReceiptRfinal.setAdapter(receiptListAdapter);
        mElectronicReceiptRfinal.setHasFixedSize(true);
        // Item buttons report their label text; the activity compares it against exact Chinese
        // strings, so a label that matches none of them does nothing.
        receiptListAdapter.setReceiptClickListener(new ReceiptMainAdapter.ReceiptClickListener(){

            @Override
            public void onReceiptClick(View view, String type, ReceiptInfo receiptInfo) {
                if(type.equals("开收据")){
                    Intent intent1=new Intent(SeachReceiptActivity.this,
                            AddDianZiReceiptActivity.class);
                    intent1.putExtra("applyId",receiptInfo.getApplyId());
                    startActivity(intent1);
                }else  if(type.equals("转至成交单")){
                    // Project types 3 and 4 open a different screen that receives five extras;
                    // every other type gets only the payment order and the amount.
                    if(receiptInfo.getProjectType()==3||receiptInfo.getProjectType()==4){
                        Intent intent=new Intent(SeachReceiptActivity.this
                                , EsfZhuanChengJiaoActivity.class);
                        intent.putExtra("paymentOrder",receiptInfo.getPaymentOrder());
                        // The amount is added to "" so it travels as a string; the
                        // related-receipts branch below sends it as a double instead.
                        intent.putExtra("amount",receiptInfo.getAmount()+"");
                        intent.putExtra("tradeNumber",receiptInfo.getTradeNumber());
                        intent.putExtra("fundsName",receiptInfo.getFundsName());
                        intent.putExtra("fundId",receiptInfo.getFundId());
                        startActivity(intent);
                    }else{
                        Intent intent=new Intent(SeachReceiptActivity.this
                                , ZhuanChenJIaoActivity.class);
                        intent.putExtra("paymentOrder",receiptInfo.getPaymentOrder());
                        intent.putExtra("turnMoney",receiptInfo.getAmount()+"");
                        startActivity(intent);
                    }

                }else  if(type.equals("查看电子收据")){
                    Intent intent=new Intent(SeachReceiptActivity.this
                            , EReceiptDetailActivity.class);
                    intent.putExtra("paymentOrder",receiptInfo.getPaymentOrder());
                    startActivity(intent);
                }else  if(type.equals("打印收据")){
                    printRec(receiptInfo.getPaymentOrder());
                }else  if(type.equals("关联已开收据")){
                    Intent intent=new Intent(SeachReceiptActivity.this
                            , ReceiptListActivity.class);
                    intent.putExtra("paymentOrder",receiptInfo.getPaymentOrder());
                    intent.putExtra("payPrice",receiptInfo.getAmount().doubleValue());
                    startActivity(intent);
                }

            }

            @Override
            public void onItemClick(View view, int position, ReceiptInfo receiptInfo) {
                // A tap on a row body, rather than on an action button, opens the detail screen
                // keyed by fund id and receipt number.
                Intent intent=new Intent(SeachReceiptActivity.this, ReceiptDetailActivity.class);
                intent.putExtra("fundId",receiptInfo.getFundId());
                intent.putExtra("receiptNo",receiptInfo.getReceiptNo());
                startActivity(intent);
            }
        });
        mElectronicReceiptCrlayout.setEnabled(true);
        // A pull-to-refresh restarts at page 1 with a new sequence number.
        mElectronicReceiptCrlayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                getReceiptList(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        mElectronicReceiptRfinal.setHasLoadMore(true);
        // 上拉加载
        mElectronicReceiptRfinal.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getReceiptList(false);
            }
        });
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change refreshes at once with no delay; when a user types quickly, the
                // requestSeq check drops every earlier response.
                keyword=s.toString();
                getReceiptList(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * getStatus decides the path. Status 0 also needs a live connection; it then fetches print
     * content by payment order, turns it into text with PrintUtils, sends it to printerClass, and
     * opens PrintReceiptActivity. Statuses 1 to 3 only show a toast or a dialog.
     */
    public void printRec(String paymentOrder) {
        int status = getStatus();
        switch (status) {
            case 0:// 设备已打开
                if (!isconnect) {
                    ReceiptDialog dialogError = new ReceiptDialog(this, "", "蓝牙打印机未连接，请检查！"
                            , "", "确认");
                    // For status 0, PrintDialog reacts to neither button, so this dialog only
                    // informs the user.
                    dialogError.setOnClickListener(new PrintDialog(status));
                    dialogError.show();
                    return;
                }
                // The load dialog is closed in both the error and the response callback.
                showLoadDialog(this, "正在获取要打印的收据...");
                Map<String, String> map = new HashMap<>();
                map.put("paymentOrder", paymentOrder);
                Map<String, String> request = new HashMap<>();
                // The payment order is wrapped as JSON and sent under "msgBody", the same envelope
                // getMsgBody uses for list requests.
                request.put("msgBody", JSON.toJSONString(map));
                String url = ReceiptUrl.getReceiptHost(this) + "/aicp/mainremote";
                NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.SK_V2.getValue(), "70018", "3", request, new JJSOAFastJsonCallback(
                        this,
                        url,
                        request) {
                    @Override
                    public void _onError(Throwable e) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(SeachReceiptActivity .this,"获取收据失败");
                    }

                    @Override
                    public void onResponse(HttpRes result) {
                        closeLoadDialog();
                        if (result.isSuccess()) {
                            PrinterReceipt printerReceipt = RequestUtil.dateJson(result.getData(), PrinterReceipt.class);
                            String printerContent =  PrintUtils.getPrintStr(printerReceipt);
                            // The text is handed to the printer before the print screen opens, on
                            // the UI thread inside the response callback.
                            printerClass.printText(printerContent);
                            Intent intent=new Intent(SeachReceiptActivity .this,PrintReceiptActivity.class);
                            intent.putExtra("paymentOrder",paymentOrder);
                            startActivity(intent);
                        } else {
                            // Responses carrying the callback's default error code end silently;
                            // every other failure shows the server's message.
                            if (result.getErrorCode().equals(FastJsonCallback.CALLBACK_DEFAULT)) {
                                return;
                            }else {
                                ToastUtil.showSingletonToast(SeachReceiptActivity .this,result.getErrorMsg());
                            }
                        }
                    }
                });

                break;
            case 1:// 设备不支持蓝牙
                ToastUtil.showSingletonToast(this, "你的设备无蓝牙模块，请更换手机后再试");
                break;
            case 2:// 设备未开启蓝牙
                // Only "确认" acts here: PrintDialog with status 2 asks the system to enable
                // Bluetooth.
                ReceiptDialog dialog_WLYKQ= new ReceiptDialog(this, "", "蓝牙未开启，请开启蓝牙"
                        , "取消", "确认");
                dialog_WLYKQ.setOnClickListener(new PrintDialog(status));
                dialog_WLYKQ.show();
                break;
            case 3:// 没有绑定设备
                // "去绑定" opens the device list so the user can choose a printer.
                ReceiptDialog dialogWBDSB = new ReceiptDialog(this, "", "未绑定蓝牙打印机，请先绑定蓝牙打印机"
                        , "取消", "去绑定");
                dialogWBDSB.setOnClickListener(new PrintDialog(status));
                dialogWBDSB.show();
                break;
        }
    }


    /**
     * Fetches one page of receipts into the adapter. isRefresh picks between page 1 with a new
     * sequence number and the next page under the current one, and decides whether a failure rolls
     * pageNo back or stops the refresh spinner.
     */
    private void getReceiptList(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // Example: a refresh raises requestSeq to 5, and a later load-more also carries 5. If the
        // user then types, requestSeq becomes 6, and both callbacks holding 5 return before
        // touching any view.
        final int seq = isRefresh ? ++requestSeq : requestSeq;
        Map<String, String> request=new HashMap<>();
        // getMsgBody reads pageNo, so it must run after pageNo is updated above.
        request.put("msgBody", ""+getMsgBody());
        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70053", "4", request, new JJSOAFastJsonCallback(
                this,
                url,
                request) {
            @Override
            public void _onError(Throwable e) {
                // Skip view updates once the activity is finishing or a newer search has started.
                if (isFinishing() || seq != requestSeq) {
                    return;
                }
                // Example: with pageNo at 3, a load-more sends page 4; if it fails pageNo goes
                // back to 3, and the next load-more asks for page 4 again.
                if(!isRefresh){
                    pageNo--;
                }else{
                    mElectronicReceiptCrlayout.setRefreshing(false);
                }
                // After any error, load-more stays off until a later successful response turns it
                // back on.
                mElectronicReceiptRfinal.setHasLoadMore(false);
            }

            // Unlike _onError, this path does not check isFinishing, only the sequence number.
            @Override
            public void onResponse(HttpRes result) {
                if (seq != requestSeq) {
                    return;
                }
                mElectronicReceiptRfinal.setEnabled(true);
                mElectronicReceiptCrlayout.setRefreshing(false);
                // Load-more is switched on here, and the page-size checks below then decide its
                // final state.
                mElectronicReceiptRfinal.setHasLoadMore(true);
                if (result.isSuccess()) {
                    List<ReceiptInfo> dataList = RequestUtil.strArrayJson(result.getData(), ReceiptInfo.class);
                    receiptListAdapter.addItem(dataList, isRefresh);
                    if (dataList == null|| dataList.size() <= 0) {
                        mElectronicReceiptRfinal.setHasLoadMore(false);
                    }
                    // Pages hold 10 rows, matching pageSize in getMsgBody, so a short page marks
                    // the end. Example: 7 rows switch load-more off, and 10 rows keep it on.
                    if(dataList==null||dataList.size()<10){
                        mElectronicReceiptRfinal.setHasLoadMore(false);
                    }else{
                        mElectronicReceiptRfinal.setHasLoadMore(true);
                    }
                }else{
                    // A failed response also ends paging but leaves pageNo unchanged, even after a
                    // load-more.
                    mElectronicReceiptRfinal.setHasLoadMore(false);

                }
                // A list response re-reads the bound address only while no printer is bound, so it
                // never starts another connect attempt beside the one onResume started.
                if(!isBound){
                    setlanyaTips();
                }
            }
        });
    }
    /**
     * Builds the JSON msgBody for list requests from the worker id, isFromKSJ, type, keyword and
     * the current pageNo. "dismantleTrue" is always "0" and pageSize is always "10".
     */
    private String getMsgBody() {
        Map<String, String> map = new HashMap<>();
        map.put("workerId", "" + UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("open", isFromKSJ?"1":"0");
        map.put("dismantleTrue", "0");
        map.put("type", "" + type);
        map.put("pageSize", "" + "10");
        map.put("pageNo", "" + pageNo);
        map.put("key", keyword);
        return JSON.toJSONString(map);
    }
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.lanyaTips) {
            // Unbound: opens the device list. Bound with reconnect armed: disconnects and
            // reconnects. Bound without it: the tap does nothing.
            if(!isBound){
                startActivity(new Intent(this, BluetoothDeviceListActivity.class));
                return;
            }
            if(hasOnclick){
                ToastUtil.showSingletonToast(this,"正在连接...");
                try {
                    // The returned device is discarded. An invalid saved address makes
                    // getRemoteDevice throw, which skips disconnect, but the reconnect thread
                    // below still starts.
                    btAdapt.getRemoteDevice(AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE", ""));
                    printerClass.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // connectPrinter runs on a new thread, not on the UI thread.
                new Thread(new Runnable() {
                    public void run() {
                        connectPrinter();
                    }
                }).start();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasConnect(mhandler, handler);
        setlanyaTips();
    }
    /**
     * Reads the saved printer address. With none, it clears isBound and hides the tip. With one,
     * it sets isBound, shows the tip and starts a connect attempt on a background thread.
     */
    private void setlanyaTips(){
        if(TextUtils.isEmpty(AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE", ""))){
            isBound=false;
            lanyaTips.setText("蓝牙打印机未绑定，去绑定蓝牙打印机！");
            lanyaTips.setVisibility(View.GONE);
        }else{
            isBound=true;
            lanyaTips.setText("蓝牙打印机正在连接！");
            lanyaTips.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                public void run() {
                    connectPrinter();
                }
            }).start();
        }
    }
    @Override
    protected void hasConnect(Handler handler, Handler handler1) {
        this.printerClass = new BtService(this, handler, handler1);
    }

    @Override
    protected void openBluetooth() {
        Intent enabler = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        startActivityForResult(enabler, 101);
    }

    @Override
    protected void connect(String mac) {
        if(btAdapt == null) {
            return;
        } else if(btAdapt.isDiscovering()) {
            btAdapt.cancelDiscovery();
        }
        if(!btAdapt.isEnabled()){
            return;
        }
        BluetoothDevice btDev = btAdapt.getRemoteDevice(mac);
        try {
            isconnect = false;
            printerClass.disconnect();
            printerClass.connect(btDev.getAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void connectPrinter() {
        connect(AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE", ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reconnect runs whatever the result code was; if Bluetooth is still off, connect
        // returns early.
        if(requestCode == 101) {
            String address = AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE", "");
            if(!TextUtils.isEmpty(address)){
                connect(address);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getStatus() {
        btAdapt = BluetoothAdapter.getDefaultAdapter();
        if (btAdapt == null) { // 设备不支持蓝牙
            return 1;
        } else if (!btAdapt.isEnabled()) { // 设备未开启蓝牙
            return 2;
        } else if (TextUtils.isEmpty(AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE", ""))) { // 没有绑定设备
            return 3;
        }
        return 0;
    }
    /**
     * Binds a dialog's right button to the status that opened it: 2 requests Bluetooth, 3 opens
     * the device list, and any other status does nothing. The left button never acts.
     */
    class PrintDialog implements ReceiptDialog.DialogOnItemClickListener {

        private int type;

        private PrintDialog(int type) {
            this.type = type;
        }

        @Override
        public void lefrClick() {
        }

        @Override
        public void rightClick() {
            if (this.type ==2) {// 设备未开启蓝牙
                openBluetooth();
            } else if (this.type == 3) {// 没有绑定设备
                Intent it = new Intent(SeachReceiptActivity.this
                        , BluetoothDeviceListActivity.class);
                startActivity(it);
            }
        }
    }
}
