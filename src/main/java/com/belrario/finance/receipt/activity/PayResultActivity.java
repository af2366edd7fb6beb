/*
 * Shows the outcome of a payment and leads on to issuing an electronic receipt, printing over
 * Bluetooth, taking another payment or going back to a list screen. onCreate reads the payment and
 * receipt type from the launching Intent. initView then picks the visible buttons by receipType,
 * and initData fills in the amount, trade number and payment icon. onResume hands mhandler to
 * hasConnect and, when a printer address is stored, starts connectPrinter on a worker thread.
 * mhandler turns connection-state messages into the isconnect and hasOnclick flags that onClick
 * and printRec read. Printing fetches the receipt from the server by payment order before sending
 * text to the printer.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract_trade.ui.activity.SignProgressActivity;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.AgainRec;
import com.belrario.finance.receipt.entity.PayResult;
import com.belrario.finance.receipt.entity.PrinterReceipt;
import com.belrario.finance.receipt.utils.PrintUtils;
import com.belrario.finance.receipt.utils.ReceiptActivityUtils;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.finance.receipt.widget.ReceiptDialog;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/** 支付结果页面
 *
 */
public class PayResultActivity extends BaseBluetoothActivity implements View.OnClickListener {

    /**
     * Payment mode from the Intent: 1 and 2 pick their own icons in initData, and any other value,
     * including the default 3, shows the card icon.
     */
    private int payMode;
    /**
     * Receipt type from the Intent, 0 when absent. Types 1, 2 and 3 send printBtn to
     * AddDianZiReceiptActivity, and any other value prints over Bluetooth. Type 3 also hides the
     * Bluetooth views and sends 完成 to SignProgressActivity.
     */
    private int receipType;
    private TextView price;
    private TextView genzongdanhao;
    private String fukuangrenStr;
    private String kuangxiangNameStr;
    private PayResult payResult;
    private String callback;
    /**
     * JSON handed on to the next receipt screen; setagainRec rewrites it when payResult is
     * present.
     */
    private String againRec;
    private TextView fukuangren;
    private TextView kuangxiangName;
    private Button printBtn;
    private Button glsjBtn;
    private RelativeLayout lanyaLayout;
    private TextView lanyaTips;
    private TextView printTips;
    private ImageView paymodeType;
    private TextView rightTextView;
    private TextView leftTextView;
    private ImageView leftBtn;
    /**
     * True when a printer address is stored in prefs; refreshed on every onResume.
     */
    private boolean isBound = false;
    /**
     * Set only by connection states 4 and 5. It lets a tap on lanyaLayout restart the connection,
     * so a tap while connecting or connected does nothing.
     */
    private boolean hasOnclick = false;
    /**
     * True only after state 3 or 6; printRec will not fetch and print until it is set.
     */
    private boolean isconnect = false;
    private Handler handler = new Handler();
    /**
     * Handles only messages with what == 1. An arg1 outside 2 to 6 leaves the flags and the status
     * text unchanged.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                switch (msg.arg1) {
                    // Connecting clears both flags, so taps on the status line are ignored until
                    // the attempt ends.
                    case 2:
                        isconnect = false;
                        hasOnclick = false;
                        lanyaTips.setText("蓝牙打印机连接中！");
                        break;
                    case 3:
                        isconnect = true;
                        hasOnclick = false;
                        lanyaTips.setText("蓝牙打印机已连接！");
                        break;
                    // Cases 4 and 5 both mark the printer as disconnected and enable
                    // tap-to-reconnect in onClick.
                    case 4:
                        isconnect = false;
                        hasOnclick = true;
                        lanyaTips.setText("蓝牙打印机未连接,请点击重新连接");
                        break;
                    case 5:
                        isconnect = false;
                        hasOnclick = true;
                        lanyaTips.setText("蓝牙打印机未连接,请点击重新连接");
                        break;
                    case 6:
                        isconnect = true;
                        hasOnclick = false;
                        lanyaTips.setText("蓝牙打印机已连接！");
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_pay_result);
        // Extras are read before initView because the layout branches on receipType.
        payMode = getIntent().getIntExtra("payMode", 3);
        callback = getIntent().getStringExtra("callback");
        // If a read in this block throws, the later fields stay unset, so receipType keeps 0 and
        // the generic layout is used.
        try {
            fukuangrenStr = getIntent().getStringExtra("fukuangren");
            kuangxiangNameStr = getIntent().getStringExtra("kuangxiangName");
            againRec = getIntent().getStringExtra("againRec");
            receipType = getIntent().getIntExtra("receipType", 0);
            payResult = (PayResult) getIntent().getSerializableExtra("payResult");
            // The trade number is copied only when both the payment and the prior receipt JSON
            // exist; an empty againRec is passed on unchanged.
            if (payResult != null && !TextUtils.isEmpty(againRec)) {
                setagainRec();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ReceiptActivityUtils.getInstance(this).addActivity(PayResultActivity.this);
        initView();
        initData();
    }

    /**
     * Parses againRec, overwrites its trade number with the one from payResult and serializes it
     * back, so screens opened from here get this payment's trade number.
     */
    private void setagainRec() {
        AgainRec payRecSupple = JSON.parseObject(againRec, AgainRec.class);
        payRecSupple.setTradeNumber(payResult.getTradeNumber());
        againRec = JSON.toJSONString(payRecSupple);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasConnect(mhandler, handler);
        // The stored printer address decides the status line. Without an address the line is
        // hidden. Otherwise a connection attempt starts, and the text stays on 正在连接 until mhandler
        // receives a state.
        if (TextUtils.isEmpty(AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE", ""))) {
            isBound = false;
            lanyaTips.setVisibility(View.GONE);
        } else {
            isBound = true;
            lanyaTips.setText("蓝牙打印机正在连接！");
            lanyaTips.setVisibility(View.VISIBLE);
            // connectPrinter runs on a new thread on each resume, keeping the work off the UI
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    connectPrinter();
                }
            }).start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The printer is disconnected whenever the screen leaves the foreground and
            // reconnected by onResume. Any exception here is only printed.
            btAdapt.getRemoteDevice(AppPrefs.get(this).getString
                    ("PREFS_BLUETOOTHDEVICE", ""));
            printerClass.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        findViewById(R.id.topline).setVisibility(View.GONE);
        paymodeType = (ImageView) findViewById(R.id.paymodeType);
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        leftBtn.setVisibility(View.GONE);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setText("完成");
        rightTextView.setOnClickListener(this);
        leftTextView = (TextView) findViewById(R.id.leftTextView);
        leftTextView.setText("再收一笔");
        leftTextView.setOnClickListener(this);
        glsjBtn = (Button) findViewById(R.id.glsjBtn);
        glsjBtn.setOnClickListener(this);
        price = (TextView) findViewById(R.id.price);
        genzongdanhao = (TextView) findViewById(R.id.genzongdanhao);
        fukuangren = (TextView) findViewById(R.id.fukuangren);
        kuangxiangName = (TextView) findViewById(R.id.kuangxiangName);
        printBtn = (Button) findViewById(R.id.printBtn);
        printBtn.setOnClickListener(this);
        lanyaLayout = (RelativeLayout) findViewById(R.id.lanya_layout);
        lanyaLayout.setOnClickListener(this);
        lanyaTips = (TextView) findViewById(R.id.lanyaTips);
        printTips = (TextView) findViewById(R.id.printTips);
        // Type 1 hides all Bluetooth views and offers only the electronic receipt button. Type 3
        // hides printing, Bluetooth and 再收一笔, leaving 完成. Any other type keeps the Bluetooth
        // layout and tips visible beside the same button. glsjBtn is hidden except for type 3,
        // where the layout decides.
        if (receipType == 1) {
            lanyaLayout.setVisibility(View.GONE);
            printBtn.setText("开电子收据");
            printBtn.setVisibility(View.VISIBLE);
            printTips.setVisibility(View.GONE);
            glsjBtn.setVisibility(View.GONE);
        } else if (receipType == 3) {//签约
            printTips.setVisibility(View.GONE);
            printBtn.setVisibility(View.GONE);
            lanyaTips.setVisibility(View.GONE);
            lanyaLayout.setVisibility(View.GONE);
            leftTextView.setVisibility(View.GONE);
        } else {
            printBtn.setText("开电子收据");
            printBtn.setVisibility(View.VISIBLE);
            glsjBtn.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Runs after initView, and payResult must be non-null here. An amount of 100.5 shows as ¥
        // 100.5. The trade number is concatenated with an empty string, so a null prints as null.
        price.setText("¥ " + payResult.getAmount());
        genzongdanhao.setText(payResult.getTradeNumber() + "");
        fukuangren.setText(fukuangrenStr);
        kuangxiangName.setText(kuangxiangNameStr);
        // 1: 微信, 2: 支付宝, 其他: 刷卡
        if (payMode == 1) {
            paymodeType.setImageResource(R.mipmap.weixin);
        } else if (payMode == 2) {
            paymodeType.setImageResource(R.mipmap.zhifubao);
        } else {
            paymodeType.setImageResource(R.mipmap.card);
        }
    }

    @Override
    public void onClick(View view) {
        // Each click is reported to DSAgent before being dispatched by view id.
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.glsjBtn) {
            Intent intent10 = new Intent(PayResultActivity.this, ReceiptListActivity.class);
            intent10.putExtra("paymentOrder", payResult.getPaymentOrder());
            intent10.putExtra("payPrice", payResult.getAmount().doubleValue());
            startActivity(intent10);
        } else if (id == R.id.rightTextView) {//完成
            // For type 3, CLEAR_TOP with SINGLE_TOP returns to an existing SignProgressActivity in
            // the task and removes the screens above it. Other types bring ReceiptMainListActivity
            // to the front. Either way this screen then finishes.
            if (receipType == 3) {
                Intent intent = new Intent(this, SignProgressActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ReceiptMainListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
            finish();
        } else if (id == R.id.printBtn) {
            // Types 1, 2 and 3 open AddDianZiReceiptActivity with the payment order, againRec and
            // type, and only type 1 asks for confirmation first. Every other type prints through
            // printRec.
            if (receipType == 2 || receipType == 3 || receipType == 1) {
                if (receipType == 1) {
                    final BasicMyDialog dialog = new BasicMyDialog(PayResultActivity.this);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    dialog.setMsg("请确认该项目是否需要开电子收据！不需要开收据的，请勿开收据！");
                    dialog.setCancelText("取消");
                    dialog.setOkText("确定开具");
                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int type, BasicMyDialog dialog) {
                            // Only type 1 from the dialog opens the receipt screen; other types do
                            // nothing here.
                            if (type == 1) {
                                Intent intent3 = new Intent(PayResultActivity.this, AddDianZiReceiptActivity.class);
                                intent3.putExtra("paymentOrder", payResult.getPaymentOrder());
                                intent3.putExtra("againRec", againRec);
                                intent3.putExtra("receipType", receipType);
                                PayResultActivity.this.startActivity(intent3);
                            }
                        }
                    });
                    dialog.show();
                } else {
                    Intent intent3 = new Intent(this, AddDianZiReceiptActivity.class);
                    intent3.putExtra("paymentOrder", payResult.getPaymentOrder());
                    intent3.putExtra("againRec", againRec);
                    intent3.putExtra("receipType", receipType);
                    startActivity(intent3);
                }
            } else {
                printRec(payResult.getPaymentOrder());
            }
        } else if (id == R.id.leftTextView) {
            // 再收一笔 opens EsfReceiptActivity for type 2 and YsfReceiptActivity for any other type,
            // passing againRec and callback. It then finishes this screen.
            if (receipType == 2) {
                Intent intent3 = new Intent(this, EsfReceiptActivity.class);
                intent3.putExtra("againRec", againRec);
                intent3.putExtra("callback", callback);
                startActivity(intent3);
            } else {
                Intent intent3 = new Intent(this, YsfReceiptActivity.class);
                intent3.putExtra("againRec", againRec);
                intent3.putExtra("callback", callback);
                startActivity(intent3);
            }
            finish();
        } else if (id == R.id.lanya_layout) {
            // With no stored printer, the tap opens device binding. When bound, it reconnects only
            // after state 4 or 5: the old connection is dropped first, then a new attempt runs on
            // a worker thread.
            if (!isBound) {
                startActivity(new Intent(PayResultActivity.this, BluetoothDeviceListActivity.class));
            } else if (hasOnclick) {
                try {
                    ToastUtil.showSingletonToast(PayResultActivity.this, "正在连接...");
                    btAdapt.getRemoteDevice(AppPrefs.get
                            (PayResultActivity.this).getString("PREFS_BLUETOOTHDEVICE", ""));
                    printerClass.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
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
     * 打印收据
     */
    public void printRec(final String paymentOrder) {
        // Only status values 0 to 3 are handled; any other value shows nothing.
        int statusFlags = getStatus();
        switch (statusFlags) {
            case 0:
                // Status 0 still needs isconnect from mhandler. Without it the user only sees a
                // notice, and PrintDialog does nothing for this status.
                if (!isconnect) {
                    final ReceiptDialog dialog1 = new ReceiptDialog(this, "", "蓝牙打印机未连接，请检查！", "", "确认");
                    dialog1.setOnClickListener(new PrintDialog(statusFlags));
                    dialog1.show();
                } else {
                    showLoadDialog(PayResultActivity.this, "正在获取要打印的收据...");
                    // The body is the JSON of a one-entry map sent as msgBody; paymentOrder P1
                    // gives msgBody {"paymentOrder":"P1"}.
                    Map<String, Object> bodParams = new HashMap<>();
                    bodParams.put("paymentOrder", paymentOrder);
                    Map<String, String> params = new HashMap<>();
                    params.put("msgBody", JSON.toJSONString(bodParams));
                    String url = ReceiptUrl.getReceiptHost(this) + "/aicp/mainremote";
                    NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.SK_V2.getValue(), "70018",
                            "3", params, new JJSOAFastJsonCallback(this, url, params) {
                                @Override
                                public void _onError(Throwable e) {
                                    // Whichever callback runs closes the loading dialog first,
                                    // before showing a result.
                                    closeLoadDialog();
                                    ToastUtil.showSingletonToast(PayResultActivity.this, "获取收据失败");
                                }

                                @Override
                                public void onResponse(HttpRes response) {
                                    closeLoadDialog();
                                    if (response.isSuccess()) {
                                        // On success the data is parsed into PrinterReceipt,
                                        // formatted by PrintUtils and sent to the printer. Only
                                        // then does PrintReceiptActivity open for the same payment
                                        // order. A failure shows the server's error message.
                                        PrinterReceipt printData = RequestUtil.dateJson(response.getData(), PrinterReceipt.class);
                                        String printStr = PrintUtils.getPrintStr(printData);
                                        printerClass.printText(printStr);
                                        Intent intent10 = new Intent(PayResultActivity.this, PrintReceiptActivity.class);
                                        intent10.putExtra("paymentOrder", paymentOrder);
                                        startActivity(intent10);
                                    } else {
                                        ToastUtil.showSingletonToast(PayResultActivity.this, response.getErrorMsg());
                                    }
                                }
                            });

                }
                break;
            case 1:
                ToastUtil.showSingletonToast(PayResultActivity.this, "你的设备无蓝牙模块，请更换手机后再试");
                break;
            case 2:
                // Statuses 2 and 3 offer a remedy through PrintDialog, whose right button acts on
                // the status it was built with.
                final ReceiptDialog dialog = new ReceiptDialog(this, "", "蓝牙未开启，请开启蓝牙", "取消", "确认");
                dialog.setOnClickListener(new PrintDialog(statusFlags));
                dialog.show();
                break;
            case 3:
                final ReceiptDialog dialog2 = new ReceiptDialog(this, "", "未绑定蓝牙打印机，请先绑定蓝牙打印机", "取消", "去绑定");
                dialog2.setOnClickListener(new PrintDialog(statusFlags));
                dialog2.show();
                break;

        }
    }

    /**
     * Acts on a dialog's right button by stored status: 2 calls openBluetooth, 3 opens
     * BluetoothDeviceListActivity and 0 does nothing. lefrClick never acts.
     */
    class PrintDialog implements ReceiptDialog.DialogOnItemClickListener {
        private int type;

        private PrintDialog(int type) {
            this.type = type;
        }

        @Override
        public void rightClick() {
            if (type == 2) {
                openBluetooth();
            } else if (type == 3) {
                startActivity(new Intent(PayResultActivity.this, BluetoothDeviceListActivity.class));
            }
        }

        @Override
        public void lefrClick() {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press is consumed and goes to ReceiptMainListActivity instead of the
        // previous screen, the same target 完成 uses for types other than 3. Repeats and other keys
        // return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent(this, ReceiptMainListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onEvent(String eventType) {
        // Finishes this screen on ReceiptUrl.GLSUCCESS_FINISH or the literal finishActivity event;
        // any other event is ignored.
        if (eventType.equals(ReceiptUrl.GLSUCCESS_FINISH) || eventType.equals("finishActivity")) {
            finish();
        }
    }
}
