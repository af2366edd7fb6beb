/*
 * Records a receipt against the payment passed in as "payResult" and prints it on a Bluetooth
 * printer. The user picks a funds type, which is fetched once from the server and shown in
 * FundsFragment, types a client name and property name, and can attach a tracking number chosen in
 * GzdhListActivity. The print button checks these fields and the printer state, sends the receipt
 * to the server, prints the returned receipt text and opens PrintReceiptActivity. The printer link
 * is rebuilt in onStart and dropped in onPause and onDestroy. mhandler keeps isconnect and
 * hasOnclick in step with the printer state messages.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.FundsItem;
import com.belrario.finance.receipt.entity.Gzdh;
import com.belrario.finance.receipt.entity.PayResult;
import com.belrario.finance.receipt.entity.PrinterReceipt;
import com.belrario.finance.receipt.fragment.FundsFragment;
import com.belrario.finance.receipt.msgbody.MethodCode700008;
import com.belrario.finance.receipt.utils.PrintUtils;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.finance.receipt.widget.ReceiptDialog;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收据录入
 */
public class AddReceiptActivity extends BaseBluetoothActivity implements View.OnClickListener{

    private ImageView leftImageBtn;
    private TextView toptitle;
    private FundsFragment fundsFragment;
    private PayResult payResult;
    private RelativeLayout gzdhLayout;
    private RelativeLayout receiptTypeLayout;
    private RelativeLayout lanyaLayout;
    private Gzdh gzdh;
    /**
     * Set together with fundsItemName by FundsListener. While it is empty, verification() blocks
     * submission.
     */
    private String fundsItemId;//款项类型id
    /**
     * Filled by the first getFundItem() call and reused by later taps, so the list request is sent
     * only once. FundsListener reads it by the index the fragment returns.
     */
    private List<FundsItem> fundsItemList;
    private String fundsItemName;//款项类型名称
    private TextView gzdhView;
    private TextView receiptType;
    private EditText clientName;
    private SwitchCompat choice;
    private EditText wyName;
    private TextView price;
    private Button printBtn;
    /**
     * Stays empty until a submit succeeds. After that the print button opens PrintReceiptActivity
     * for this order and does not send a new save request.
     */
    private String paymentOrder="";
    /**
     * Set in onStart from whether a printer address is saved. It decides whether a tap on the
     * Bluetooth row opens the device list or tries to reconnect.
     */
    private boolean isBound=false;
    /**
     * Written only by mhandler. verification() refuses to submit while it is false.
     */
    private boolean isconnect=false;
    /**
     * True only after a disconnected state (arg1 4 or 5). It lets a tap on the Bluetooth row start
     * a reconnect. Taps while connecting or connected do nothing.
     */
    private boolean hasOnclick=false;
    private TextView lanyaTips;
    RelativeLayout wyNameLayout;
    /**
     * Handed to BtService together with mhandler in hasConnect(). This class uses it nowhere else.
     */
    private Handler handler = new Handler();
    /**
     * Created on the main thread, so its messages are handled there and it may touch views. For
     * MESSAGE_STATE_CHANGE, arg1 3 and 6 mark the printer connected, 2 marks it connecting, and 4
     * and 5 mark it disconnected with tap-to-reconnect enabled. Other values change nothing.
     */
    private Handler mhandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    switch (msg.arg1) {
                        case 3:
                            isconnect=true;
                            hasOnclick=false;
                            lanyaTips.setText("蓝牙打印机已连接！");
                            break;
                        case 2:
                            isconnect = false;
                            hasOnclick=false;
                            lanyaTips.setText("蓝牙打印机连接中！");
                            break;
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
                            isconnect=true;
                            hasOnclick=false;
                            lanyaTips.setText("蓝牙打印机已连接！");
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_add);
        // initView() must finish before onStart, because onStart writes to lanyaTips.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new BtService is built on every start, because onPause disconnects the old one. An
        // empty saved address is treated as no printer bound.
        hasConnect(mhandler,handler);
        if (TextUtils.isEmpty(AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE",""))){
            isBound=false;
            lanyaTips.setText("蓝牙打印机未绑定，去绑定蓝牙打印机！");
        }else{
            isBound=true;
            lanyaTips.setText("蓝牙打印机正在连接！");
            // connectPrinter() runs off the main thread so the Bluetooth connect does not block
            // the UI. Its result comes back through mhandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    connectPrinter();
                }
            }).start();
        }
    }

    private void initView() {
        try {
            // If reading the extra throws, the screen is closed.
            payResult = (PayResult) getIntent().getSerializableExtra("payResult");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        leftImageBtn = (ImageView)findViewById(R.id.leftImageBtn);
        leftImageBtn.setOnClickListener(this);
        toptitle = (TextView)findViewById(R.id.toptitle);
        toptitle.setText("收据录入");
        receiptTypeLayout = (RelativeLayout)findViewById(R.id.receipt_type_layout);
        receiptTypeLayout.setOnClickListener(this);
        gzdhLayout = (RelativeLayout)findViewById(R.id.gzdh_layout);
        gzdhLayout.setOnClickListener(this);
        gzdhView = (TextView)findViewById(R.id.gzdh);
        receiptType = (TextView)findViewById(R.id.receiptType);
        clientName = (EditText)findViewById(R.id.clientName);
        clientName.setHorizontallyScrolling(true);
        choice = (SwitchCompat)findViewById(R.id.choice);
        wyNameLayout = (RelativeLayout)findViewById(R.id.wyNameLayout);
        wyName = (EditText)findViewById(R.id.wyName);
        wyName.setHorizontallyScrolling(true);
        price = (TextView)findViewById(R.id.price);
        printBtn = (Button) findViewById(R.id.printBtn);
        printBtn.setOnClickListener(this);
        // Turning the switch off clears gzdh and its label. getMsgBody() then sends an empty
        // tracking number, and verification() no longer asks for one.
        choice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    gzdhLayout.setVisibility(View.VISIBLE);
                }else{
                    gzdh=null;
                    gzdhView.setText("");
                    gzdhLayout.setVisibility(View.GONE);
                }

            }
        });
        lanyaLayout = (RelativeLayout) findViewById(R.id.lanya_layout);
        lanyaLayout.setOnClickListener(this);

        // The amount is shown from payResult only. getMsgBody() does not send it; it sends
        // payResult's payment order instead.
        price.setText(payResult.getAmount()+"");
        // onStart and mhandler write to this view. It is assigned here in onCreate, which runs
        // before onStart.
        lanyaTips = (TextView) findViewById(R.id.lanyaTips);
    }

    @Override
    public void onClick(View view) {
        // The click is reported to DSAgent before it is handled.
        DSAgent.onClickView(view);
        int i = view.getId();
        // The chosen item comes back in onActivityResult with request and result code 10000.
        if (i == R.id.gzdh_layout) {
            Intent intent = new Intent(this, GzdhListActivity.class);
            startActivityForResult(intent, 10000);
        }
        if (i == R.id.receipt_type_layout) {
            // A cached list opens the picker at once. Otherwise getFundItem() loads the list and
            // opens the picker when the response arrives.
            if (fundsItemList != null && fundsItemList.size() != 0) {
                fundsFragment = new FundsFragment();
                fundsFragment.setOkBtnListener(new FundsListener());
                Bundle args = new Bundle();
                args.putSerializable("fundsItemList", (Serializable) fundsItemList);
                fundsFragment.setArguments(args);
                fundsFragment.show(getFragmentManager(), "fundFragment");
            } else {
                getFundItem();
            }

        } else if (i == R.id.printBtn) {
            // The first press validates and submits. Once paymentOrder is set, later presses only
            // reopen the print screen for that order.
            if (TextUtils.isEmpty(paymentOrder)) {
                if (verification())
                    submit();
            }else{
                Intent intent=new Intent(this,PrintReceiptActivity.class);
                intent.putExtra("paymentOrder",paymentOrder);
                startActivity(intent);
            }

        } else if (i == R.id.leftImageBtn) {
            finish();
        } else if (i == R.id.lanya_layout) {
            // When no printer is bound, this opens the device list. When a printer is bound and
            // disconnected, it reconnects. In any other state the tap does nothing.
            if (!isBound) {
                startActivity(new Intent(this, BluetoothDeviceListActivity.class));
            } else if (hasOnclick) {
                ToastUtil.showSingletonToast(this, "正在连接...");
                try {
                    // The returned device is not used. getRemoteDevice throws on an invalid
                    // address, so with an empty saved address disconnect() is skipped and the
                    // exception is only printed.
                    btAdapt.getRemoteDevice(AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE", ""));
                    printerClass.disconnect();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        connectPrinter();
                    }
                }).start();
            }
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // The loading dialog is closed on both the error path and the response path.
        showLoadDialog(this,"正在保存收据...");
        Map<String, String> map = new HashMap<>();
        map.put("msgBody", getMsgBody());
        final String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70008",
               "3", map,new JJSOAFastJsonCallback(this, url, map) {
            @Override
            public void _onError(Throwable call) {
                ToastUtil.showSingletonToast(call.toString());
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast(AddReceiptActivity.this,"收据保存成功，正在打印收据");
                    // The returned receipt is formatted by PrintUtils and sent to the printer
                    // straight away, before the print screen opens. verification() has already
                    // required isconnect.
                    PrinterReceipt receipt = RequestUtil.dateJson(response.getData(), PrinterReceipt.class);
                    String printStr = PrintUtils.getPrintStr(receipt);
                    printerClass.printText(printStr);
                    Intent intent = new Intent(AddReceiptActivity.this,PrintReceiptActivity.class);
                    // Keeping the order number makes the next print-button press skip
                    // resubmission.
                    paymentOrder = receipt.getPaymentOrder();
                    intent.putExtra("paymentOrder",receipt.getPaymentOrder());
                    startActivity(intent);
                }else{
                    ToastUtil.showSingletonToast(AddReceiptActivity.this,response.getErrorMsg());
                }
                closeLoadDialog();
            }
        });
    }

    private String getMsgBody() {
        // The tracking number is sent as an empty string when none is chosen. For example, with
        // the switch off and type "诚意金", the body has gzdh "" and whatever property name was
        // typed.
        MethodCode700008 entity = new MethodCode700008(fundsItemName, fundsItemId, clientName.getText().toString(),
                gzdh == null ? "" : gzdh.getGzdh(), wyName.getText().toString(), payResult.getPaymentOrder());
        return JSON.toJSONString(entity);
    }

    /**
     * 验证
     */
    private boolean verification() {
        // The checks run in order, and the first failure shows its toast and returns false, so the
        // user sees one problem at a time.
        if (TextUtils.isEmpty(fundsItemId)) {
            ToastUtil.showSingletonToast(this, "请选择款项类型");
            return false;
        }

        if (TextUtils.isEmpty(clientName.getText().toString())) {
            ToastUtil.showSingletonToast(this, "请输入客户姓名");
            return false;
        }
        if (choice.isChecked()) {
            if (gzdh == null) {
                ToastUtil.showSingletonToast(this, "请选择跟踪单号");
                return false;
            }
        }
        // fundsItemName is non-null here because it is set alongside fundsItemId, which was
        // checked above. Only the type "诚意金" may be saved without a property name.
        if (!fundsItemName.equals("诚意金") && TextUtils.isEmpty(wyName.getText().toString())) {
            ToastUtil.showSingletonToast(this, "请输入物业名称");
            return false;
        }

        // getStatus() returns 1 for no adapter, 2 for Bluetooth off, 3 for no saved printer and 0
        // for ready. Each non-zero code shows its own message and stops submission.
        int status = getStatus();
        if (status != 0) {
            if (status == 1) {
                ToastUtil.showSingletonToast(this, "你的设备无蓝牙模块，请更换手机后再试");
            } else if (status == 2) {
                ReceiptDialog dg = new ReceiptDialog(this, "", "蓝牙未开启，请开启蓝牙", "取消", "确认");
                dg.setOnClickListener(new PrintDialog(2));
                dg.show();
            } else if (status == 3) {
                ReceiptDialog dg = new ReceiptDialog(this, "", "未绑定蓝牙打印机，请先绑定蓝牙打印机", "取消", "去绑定");
                dg.setOnClickListener(new PrintDialog(3));
                dg.show();
            }
            return false;
        } else {
            if (!isconnect) {
                // Status is 0 here. PrintDialog(0) does nothing on either button, so this dialog
                // is only a notice.
                ReceiptDialog dg = new ReceiptDialog(this, "", "蓝牙打印机未连接，请检查！", "", "确认");
                dg.setOnClickListener(new PrintDialog(status));
                dg.show();
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from GzdhListActivity with code 10000 and a non-null item is applied.
        // Other results pass to the base class, which handles code 101.
        if (10000 == requestCode && 10000 == resultCode && data != null) {
            Gzdh gzdh = (Gzdh) data.getSerializableExtra("item");
            if (gzdh != null) {
                this.gzdh = gzdh;
                gzdhView.setText(gzdh.getGzdh());
                // Choosing a tracking number overwrites whatever property name was typed.
                wyName.setText(gzdh.getWymc());
            }
        }
    }

    /**
     * 获取款项类型
     */
    private void getFundItem() {
        // Unlike submit(), this request also puts serviceCode and methodCode into the parameter
        // map.
        showLoadDialog(this,"正在加载款项类型");
        Map<String, String> map = new HashMap<>();
        map.put("serviceCode", "40012");
        map.put("methodCode", "70006");
        map.put("msgBody", "{}");
        final String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70006",
                "3", map,new JJSOAFastJsonCallback(this, url, map) {
            @Override
            public void _onError(Throwable call) {
                ToastUtil.showSingletonToast(call.toString());
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (!response.isSuccess()) {
                    ToastUtil.showSingletonToast(AddReceiptActivity.this,response.getErrorMsg());
                    return;
                }
                // The list is cached here, so later taps on the type row skip this request.
                fundsItemList = RequestUtil.strArrayJson(response.getData(), FundsItem.class);
                fundsFragment = new FundsFragment();
                fundsFragment.setOkBtnListener(new FundsListener());
                Bundle args = new Bundle();
                args.putSerializable("fundsItemList", (Serializable) fundsItemList);
                fundsFragment.setArguments(args);
                fundsFragment.show(getFragmentManager(), "fundFragment");
            }
        });

    }


    /**
     * Handles the picker's OK button by copying the selected FundsItem into fundsItemId and
     * fundsItemName and showing its name.
     */
    class FundsListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            int selectId = fundsFragment.getSelectId();
            // A negative index means nothing is selected. The picker stays open and the previous
            // selection is kept.
            if (selectId < 0) {
                ToastUtil.showSingletonToast(AddReceiptActivity.this, "你还没有选择任何款项类型");
            } else {
                fundsFragment.dismiss();
                FundsItem item = fundsItemList.get(selectId);
                fundsItemId = item.getId();
                fundsItemName = item.getName();
                receiptType.setText(fundsItemName);
            }
        }
    }

    /**
     * The type is the getStatus() code that opened the dialog. The right button turns Bluetooth on
     * for 2 and opens printer binding for 3. Other codes do nothing.
     */
    class PrintDialog implements ReceiptDialog.DialogOnItemClickListener{
        private int type;
        private PrintDialog(int type) {
            this.type = type;
        }

        @Override
        public void rightClick() {
            if (type == 2) {
               openBluetooth();
            } else if (type == 3) {
                startActivity(new Intent(AddReceiptActivity.this, BluetoothDeviceListActivity.class));
            }
        }

        @Override
        public void lefrClick() {

        }
    }
    /**
     * The printer is dropped whenever the screen leaves the foreground. onStart rebuilds the link
     * and reconnects on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            btAdapt.getRemoteDevice(AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE",""));
            printerClass.disconnect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The same teardown runs again here, in case the activity is destroyed without the pause
        // teardown having disconnected.
        super.onDestroy();
        try {
            btAdapt.getRemoteDevice(AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE",""));
            printerClass.disconnect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onEvent(String eventType) {
        // Closes this screen when the GLSUCCESS_FINISH event arrives.
        if (eventType.equals(ReceiptUrl.GLSUCCESS_FINISH))
            finish();
    }
}
