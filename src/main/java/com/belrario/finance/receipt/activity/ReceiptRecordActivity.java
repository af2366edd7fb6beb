/*
 * Hosts a two-page pager of unrecorded and recorded receipt lists for one project, and manages a
 * Bluetooth receipt printer for them. onResume checks for a saved printer address in preferences
 * and, if one exists, starts connectPrinter on a background thread. mhandler turns incoming status
 * messages into banner text and into the isconnect and hasOnclick flags, which onClick and
 * printRec read. printRec checks getStatus and isconnect, fetches the receipt for a payment order
 * from the server, prints its text and opens the print result screen. The segment control and the
 * back actions talk to other components only through EventBus string events, and onPause
 * disconnects the printer.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.PrinterReceipt;
import com.belrario.finance.receipt.fragment.RecordedFragment;
import com.belrario.finance.receipt.fragment.UnrecordedFragment;
import com.belrario.finance.receipt.utils.PrintUtils;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.finance.receipt.widget.ReceiptDialog;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.tool.StatisticsTools;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 确认收款-登记款项Activity
 *
 */
@Route(path = "/finance/receipt/recor")
public class ReceiptRecordActivity extends BaseBluetoothActivity implements View.OnClickListener {


    /**
     * Payloads posted on EventBus when headTab changes: position 0 posts MY_RECEIVABLES, position
     * 1 posts XS_RECEIVABLES, and any other position posts ZC_RECEIVABLES.
     */
    public static final String XS_RECEIVABLES = "xsReceivables";     // 销售应收款项
    public static final String MY_RECEIVABLES = "myReceivables";     // 我方应收款项
    public static final String ZC_RECEIVABLES = "zcReceivables";     // 政策应收款项
    private ImageView leftImageBtn;   // 左侧图标
    private TabLayout tabs;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private TextView lanyaTips;
    private RelativeLayout lanyaLayout;
    /**
     * Recomputed on every onResume from whether PREFS_BLUETOOTHDEVICE is empty; onClick uses it to
     * choose between opening the device list and reconnecting.
     */
    private boolean isBound = false;    //是否绑定打印机
    /**
     * Becomes true only when mhandler gets arg1 4 or 5, and false for 2, 3 and 6, so taps on the
     * banner start a reconnect only after a not-connected report, not while an attempt is running
     * or connected.
     */
    private boolean hasOnclick = false;
    private String projectId;
    private SegmentControlView headTab;
    /**
     * Set true by mhandler for arg1 3 or 6 and false for 2, 4 or 5; while false, printRec shows a
     * warning dialog instead of fetching and printing.
     */
    private boolean isconnect = false;
    //掌房参数
    public boolean isJyOrTc = false;
    private ImageView mIvMore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_record);
        // Must run before initView, because initView calls initPage, which passes projectId to
        // both fragments.
        getIntentData();
        initView();
        initListener();

    }

    /**
     * If the extra is missing, projectId stays null and is passed on as null to the fragments and
     * to checkStatus.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            projectId = getIntent().getStringExtra("projectId");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bound check below runs on every resume, so binding a printer in
        // BluetoothDeviceListActivity and coming back updates the banner and starts a connection.
        hasConnect(mhandler, handler);
        //判断是否绑定打印机
        if (TextUtils.isEmpty(AppPrefs.get(ReceiptRecordActivity.this).getString("PREFS_BLUETOOTHDEVICE", ""))) {
            //未绑定
            isBound = false;
            lanyaTips.setText("蓝牙打印机未绑定，去绑定蓝牙打印机！");
        } else {
            //已绑定
            isBound = true;
            lanyaTips.setText("蓝牙打印机正在连接！");
            // A new thread is started on each resume while an address is saved, so connectPrinter
            // runs off the UI thread; onPause disconnects again, so the link is kept only while
            // this screen is visible.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    connectPrinter();
                }
            }).start();
        }

    }

    private void initView() {
        lanyaLayout = findViewById(R.id.lanya_layout);
        lanyaLayout.setOnClickListener(this);
        leftImageBtn = (ImageView) findViewById(R.id.iv_return);
        mIvMore = (ImageView) findViewById(R.id.img_more);
        mIvMore.setVisibility(View.VISIBLE);
        mIvMore.setImageResource(R.mipmap.add_operate);

        mIvMore.setOnClickListener(this);
        leftImageBtn.setVisibility(View.VISIBLE);
        leftImageBtn.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_return)).setVisibility(View.GONE);

        tabs = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        lanyaTips = (TextView) findViewById(R.id.lanyaTips);
        headTab = findViewById(R.id.head_tab);

        // Runs last, because it needs viewPager, tabs and lanyaLayout already bound.
        initPage(false);
    }

    private void initListener() {
        headTab.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int position) {
                // 根据Tag来区分
                if (position == 0) {
                    // 我方应收款项
                    EventBus.getDefault().post(MY_RECEIVABLES);
                } else if (position == 1) {
                    // 销售应收款项
                    EventBus.getDefault().post(XS_RECEIVABLES);
                } else {
                    // 政策应收款项
                    EventBus.getDefault().post(ZC_RECEIVABLES);
                }

            }
        });

    }

    /**
     * Fragments and titles are added in the same order, unrecorded at index 0 and recorded at
     * index 1, so adapter positions line up. A second call would append duplicates to both lists.
     */
    private void initPage(boolean isJyOrTc) {
        UnrecordedFragment unrecordedFragment = UnrecordedFragment.getInstance(isJyOrTc, projectId);
        RecordedFragment recordedFragment = RecordedFragment.getInstance(isJyOrTc, projectId);
        fragments.add(unrecordedFragment);
        fragments.add(recordedFragment);
        titles.add("未登记款项");
        titles.add("已登记款项");
        RecordPagerAdapter pagerAdapter = new RecordPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the fragment count (2), so both pages stay attached and keep their
        // state when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The printer banner is shown only while page 0, the unrecorded list, is selected.
                if (position == 0) {
                    lanyaLayout.setVisibility(View.VISIBLE);
                } else {
                    lanyaLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabs.setupWithViewPager(viewPager);
        tabs.setTabsFromPagerAdapter(pagerAdapter);
        StatisticsTools.initTabListener(tabs);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.iv_return) {

            // Posts "close_receipt" before leaving, the same as the back key path in onKeyDown.
            EventBus.getDefault().post("close_receipt");
            onBackPressed();
        } else if (id == R.id.lanya_layout) {
            if (!isBound) {
                Intent intent2 = new Intent(ReceiptRecordActivity.this, BluetoothDeviceListActivity.class);
                startActivity(intent2);
            } else {
                // A reconnect runs only after mhandler has reported a not-connected state. The old
                // link is dropped first, then a fresh connectPrinter thread is started.
                if (hasOnclick) {
                    ToastUtil.showSingletonToast(ReceiptRecordActivity.this, "正在连接...");
                    try {
                        // The returned device is discarded. If the saved address is rejected, the
                        // exception skips disconnect, but the reconnect thread below still starts.
                        btAdapt.getRemoteDevice(AppPrefs.get(ReceiptRecordActivity.this).getString("PREFS_BLUETOOTHDEVICE", "")); //获取蓝牙设备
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
        } else if (id == R.id.img_more) {
            Intent intent = new Intent(ReceiptRecordActivity.this, CollectionActivity.class);
            // Passes this activity's ysfReceipt and esfReceipt extras (default false) on to
            // CollectionActivity unchanged.
            boolean ysfReceipt = getIntent().getBooleanExtra("ysfReceipt", false);
            boolean esfReceipt = getIntent().getBooleanExtra("esfReceipt", false);
            intent.putExtra("ysfReceipt", ysfReceipt);
            intent.putExtra("esfReceipt", esfReceipt);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            btAdapt.getRemoteDevice(AppPrefs.get(ReceiptRecordActivity.this).getString("PREFS_BLUETOOTHDEVICE", "")); //获取蓝牙设备
            printerClass.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler mhandler = new Handler() {
        // A no-argument Handler binds to the Looper of the thread that created the activity, the
        // main thread, which is why the banner can be updated here.
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Only messages with what == 1 are handled. An arg1 outside 2–6 leaves the flags and
            // the banner text as they were.
            if (msg.what == 1) {
                switch (msg.arg1) {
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
    private Handler handler = new Handler();

    /**
     * Branches on getStatus. Status 0 prints, 1 shows a toast, and 2 and 3 show a dialog whose
     * confirm button is handled by a PrintDialog created with the same status.
     */
    public void printRec(String paymentOrder) {
        int type = getStatus();
        switch (type) {
            case 0:
                //已绑定
                if (!isconnect) {
                    ReceiptDialog dialog = new ReceiptDialog(ReceiptRecordActivity.this, "", "蓝牙打印机未连接，请检查！", "", "确认");
                    dialog.setOnClickListener(new PrintDialog(type));
                    dialog.show();
                    return;
                }
                showLoadDialog(ReceiptRecordActivity.this, "正在获取要打印的收据...");
                Map<String, String> params = new HashMap<>();
                params.put("paymentOrder", paymentOrder);
                HashMap<String, String> postParams = new HashMap<>();
                // The order is wrapped as JSON inside msgBody; for example, order "P1" is sent as
                // msgBody={"paymentOrder":"P1"}.
                postParams.put("msgBody", JSON.toJSONString(params));
                String postUrlApi = ReceiptUrl.getReceiptHost(ReceiptRecordActivity.this) + "/aicp/mainremote";
                NetworkTask.getInstance().OkHttpJJSOAApi(postUrlApi, ServiceCode.SK_V2.getValue(), "70018",
                        "3", postParams, new JJSOAFastJsonCallback(ReceiptRecordActivity.this, postUrlApi, postParams) {
                            @Override
                            public void _onError(Throwable e) {
                                closeLoadDialog();
                                ToastUtil.showSingletonToast(ReceiptRecordActivity.this, "获取收据失败");

                            }

                            @Override
                            public void onResponse(HttpRes res) {
                                closeLoadDialog();
                                // On success the data is parsed into a PrinterReceipt and
                                // formatted as text. That text goes to the printer before
                                // PrintReceiptActivity opens with the same payment order.
                                if (res.isSuccess()) {
                                    PrinterReceipt receipt = RequestUtil.dateJson(res.getData(), PrinterReceipt.class);
                                    String textToPrint = PrintUtils.getPrintStr(receipt);
                                    printerClass.printText(textToPrint);
                                    Intent intent = new Intent(ReceiptRecordActivity.this, PrintReceiptActivity.class);
                                    intent.putExtra("paymentOrder", paymentOrder);
                                    startActivity(intent);
                                } else {
                                    // An error code of CALLBACK_DEFAULT ends here without a toast;
                                    // any other failure shows the server's error message.
                                    if (res.getErrorCode().equals(FastJsonCallback.CALLBACK_DEFAULT)) {
                                        return;
                                    }
                                    ToastUtil.showSingletonToast(ReceiptRecordActivity.this, res.getErrorMsg());
                                }
                            }
                        });

                break;
            case 1:
                ToastUtil.showSingletonToast(ReceiptRecordActivity.this, "你的设备无蓝牙模块，请更换手机后再试");
                break;
            case 2:
                ReceiptDialog dialog = new ReceiptDialog(ReceiptRecordActivity.this, "", "蓝牙未开启，请开启蓝牙", "取消", "确认");
                dialog.setOnClickListener(new PrintDialog(type));
                dialog.show();
                break;
            case 3:
                ReceiptDialog dialog1 = new ReceiptDialog(ReceiptRecordActivity.this, "", "未绑定蓝牙打印机，请先绑定蓝牙打印机", "取消", "去绑定");
                dialog1.setOnClickListener(new PrintDialog(type));
                dialog1.show();
                break;
        }


    }

    //掌房参数
    private void checkStatus() {
        // Posts projectId and stores the server's boolean answer in isJyOrTc. An empty data string
        // keeps the previous value.
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("projectId", projectId);

        String postUrlApi = ReceiptUrl.getReceiptHost(this) + "/zhuchang/v1/reportContact/isTcrOrFzr";
        NetworkTask.getInstance().OkHttpNoteApi(postUrlApi, postParams, new FastJsonCallback(this, postUrlApi, postParams) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(ReceiptRecordActivity.this, msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        if (!StringUtils.isEmpty(res.getData())) {
                            isJyOrTc = Boolean.parseBoolean(res.getData());
                        }
                    } else {
                        // A CALLBACK_DEFAULT error is silent. Other errors show the server
                        // message, or str_loadDataFail when that message is empty; any exception
                        // while handling the reply is only printed.
                        if (res.getErrorCode().equals(FastJsonCallback.CALLBACK_DEFAULT)) {
                            return;
                        }
                        ToastUtil.showSingletonToast(ReceiptRecordActivity.this,
                                TextUtils.isEmpty(res.getErrorMsg()) ? getString(R.string.str_loadDataFail) : res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Remembers the getStatus value that opened the dialog, so one listener class can serve every
     * status-specific dialog in printRec.
     */
    class PrintDialog implements ReceiptDialog.DialogOnItemClickListener {
        private int type;

        private PrintDialog(int type) {
            this.type = type;
        }

        @Override
        public void rightClick() {
            // Status 2 calls openBluetooth, status 3 opens BluetoothDeviceListActivity, and
            // statuses 0 and 1 do nothing.
            switch (type) {
                case 1:     // 本地没有蓝牙
                    break;
                case 2:     // 蓝牙未开启
                    openBluetooth();    // 开启蓝牙
                    break;
                case 3:     // 蓝牙未绑定
                    startActivity(new Intent(ReceiptRecordActivity.this, BluetoothDeviceListActivity.class));
                    break;
            }
        }

        @Override
        public void lefrClick() {

        }
    }

    /**
     * 返回键处理
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled: it posts "close_receipt" and goes
        // back. Repeated events fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            EventBus.getDefault().post("close_receipt");
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * TabLayout适配器
     */
    class RecordPagerAdapter extends FragmentPagerAdapter {

        public RecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Reads the activity's fragments and titles lists directly, so both lists must stay the
         * same length and in the same order.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    // 事件接收
    @Override
    public void onEvent(String event) {
        // Finishes the screen only for ReceiptUrl.GLSUCCESS_FINISH; any other string is ignored
        // here.
        if (event.equals(ReceiptUrl.GLSUCCESS_FINISH)) {
            finish();
        }

    }
}
