/*
 * Lets the user bind one receipt printer over Bluetooth and keeps that binding in app preferences
 * as an address under PREFS_BLUETOOTHDEVICE and a name under PREFS_BLUETOOTHDEVICE_NAME. At start,
 * the stored address decides which view is shown. The bound view shows the saved device and
 * connects on a worker thread. The unbound view lists already-paired devices whose names contain
 * "QS" and then starts discovery. The broadcast receiver adds newly found unpaired "QS" devices to
 * the same list. A row tap selects an entry and the bind button saves it. Printer connection
 * states arrive as messages on mhandler and update the status text.
 */
package com.belrario.finance.receipt.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.receipt.adapter.DeviceAdapter;
import com.belrario.finance.receipt.entity.MyBluetoothdevice;
import com.belrario.finance.receipt.tools.ClsUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.ScrollViewListView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/finance/receipt/bluetoothdevice")
public class BluetoothDeviceListActivity extends BaseBluetoothActivity implements View.OnClickListener {

    private Button btnBond;
    private ScrollViewListView listview;
    private DeviceAdapter deviceAdapter;
    /**
     * Shared by the adapter, seachDevice and the receiver; entries are deduplicated by address,
     * not by object identity.
     */
    private List<MyBluetoothdevice> mDeviceList = new ArrayList<>();

    private TextView name, address, status, toptitle, searching, bound, noPrint,tips;
    private ImageView leftImageBtn;
    private RelativeLayout bounView;

    private boolean isBound = false;// 标识是否绑定过 默认没有绑定
    /**
     * Row chosen by the last list tap. It is not cleared on unbind, so pressing bind again after
     * unbinding saves that same entry without a new tap.
     */
    private MyBluetoothdevice device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_bluetlist);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // Views must exist before initData, because bonded() and noBonded() set their text and
        // visibility.
        initView();
        // Any non-empty stored address counts as bound, whether or not the printer can be reached.
        if (TextUtils.isEmpty(AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE", ""))){
            isBound = false;
        }else {
            isBound = true;
        }
        hasConnect(mhandler, handler);
        // Registered before initData, because the unbound path starts discovery and found devices
        // reach the list only through searchDevices.
        registerReceiver(searchDevices);
        initData();

    }

    private void initView() {

        bounView = findViewById(R.id.boun_view);
        btnBond = findViewById(R.id.btnBond);
        btnBond.setOnClickListener(this);
        listview = findViewById(R.id.listview);
        searching = findViewById(R.id.searching);
        noPrint = findViewById(R.id.noPrint);
        bound = findViewById(R.id.bound);
        tips = findViewById(R.id.tips);

        deviceAdapter = new DeviceAdapter(mDeviceList, this);
        listview.setAdapter(deviceAdapter);
        // A tap only marks a row as selected; nothing is saved until the bind button is pressed.
        listview.setOnItemClickListener(bindDeviceClick);

        name = findViewById(R.id.name);
        address = findViewById(R.id.address);
        status = findViewById(R.id.status);


        leftImageBtn = findViewById(R.id.leftImageBtn);
        leftImageBtn.setOnClickListener(this);
        toptitle = findViewById(R.id.toptitle);
        toptitle.setText("设备连接");

        ImageView rightImageBtn = findViewById(R.id.rightImageBtn);
        rightImageBtn.setImageResource(R.mipmap.basic_more_icon);
        rightImageBtn.setVisibility(View.VISIBLE);
        rightImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                CommPopWindow.newInstance().showPopupWindow(BluetoothDeviceListActivity.this, v, null, null);
            }
        });
    }


    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.btnBond) {
            // The button toggles: when bound it unbinds, otherwise it binds the selected row.
            if (isBound) {
                // 清除前先取出已绑定的地址，用于断开连接
                String boundAddress = AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE", "");
                // Both keys are blanked, so a later launch sees an empty address and starts in the
                // unbound view.
                AppPrefs.get(this).putString("PREFS_BLUETOOTHDEVICE", "");
                AppPrefs.get(this).putString("PREFS_BLUETOOTHDEVICE_NAME", "");
                try {
                    btAdapt.getRemoteDevice(boundAddress);
                    printerClass.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Switches back to the list view and rescans for devices.
                noBonded();
            } else {
                if (device != null) {
                    // Prefs are written before bonded() because bonded() reads the name and
                    // address back from them to fill the bound view.
                    AppPrefs.get(this).putString("PREFS_BLUETOOTHDEVICE", device.getAddress());
                    AppPrefs.get(this).putString("PREFS_BLUETOOTHDEVICE_NAME", device.getName());
                    bonded();
                } else {
                    ToastUtil.showSingletonToast(this, "请选择要绑定的蓝牙设备");
                }
            }
        } else if (view.getId() == R.id.leftImageBtn) {
            finish();
        }
    }

    /**
     * Replaces the list with the saved device and turns the button into unbind. It then runs
     * connectPrinter on a new thread so the main thread is not held while it runs; each call
     * starts its own thread.
     */
    private void bonded() {
        isBound = true;
        bound.setText("蓝牙已绑定");
        bound.setVisibility(View.VISIBLE);
        searching.setVisibility(View.GONE);
        tips.setVisibility(View.GONE);
        bounView.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
        btnBond.setTextColor(getResources().getColor(R.color.blue));
        btnBond.setBackgroundResource(R.drawable.finance_btn_blue_line_bg);
        btnBond.setText("解除绑定");
        name.setText(AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE_NAME", ""));
        address.setText(AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE", ""));
        Thread connectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                connectPrinter();
            }
        });
        connectThread.start();
    }

    /**
     * Shows the device list and the bind button, then rescans. This path runs both at start when
     * nothing is bound and after an unbind.
     */
    private void noBonded() {
        isBound = false;
        bound.setText("蓝牙未绑定");
        searching.setVisibility(View.VISIBLE);
        tips.setVisibility(View.VISIBLE);
        bound.setVisibility(View.GONE);
        bounView.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
        btnBond.setBackgroundResource(R.drawable.finance_btn_blue_bg);
        btnBond.setText("绑定");
        btnBond.setTextColor(getResources().getColor(R.color.white));
        seachDevice();
    }

    private void initData() {
        if (isBound) {
            bonded();
        } else {
            noBonded();
        }
    }

    /**
     * Rebuilds the list from already-paired devices, then starts discovery for new ones. If the
     * adapter is off, it instead asks the user to enable Bluetooth with request code 101 and
     * returns; onActivityResult reruns initData once the user agrees.
     */
    private void seachDevice() {
        if (btAdapt.getState() == BluetoothAdapter.STATE_OFF) {
            isSeach = true;
            ToastUtil.showSingletonToast(this, "请先打开蓝牙");
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 101);
        } else {
            // 判断如果已经处于扫描状态 就停止扫描
            if (btAdapt.isDiscovering()) {
                // Any running scan is stopped before the list is rebuilt and a fresh scan is
                // started.
                btAdapt.cancelDiscovery();
            }

            mDeviceList.clear();

            Object[] list = btAdapt.getBondedDevices().toArray();
            for (int i = 0; i < list.length; i++) {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) list[i];
                // 不为空且最新搜索的不包含重复的地址
                String deviceName = bluetoothDevice.getName();
                String deviceAddress = bluetoothDevice.getAddress();
                // A nameless device gets the unknown-device label, which contains no "QS", so the
                // next check drops it. For example, a paired device whose name is null never
                // appears in the list.
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = "未知设备";
                }
                if (deviceName != null && deviceName.contains("QS")) {
                    // Deduplication checks whether the address appears anywhere in the list's
                    // string form. For example, a device named "QS-1" whose address is already
                    // listed is skipped.
                    if (mDeviceList != null && !mDeviceList.toString().contains(deviceAddress)) {
                        MyBluetoothdevice myBluetoothdevice = new MyBluetoothdevice();
                        myBluetoothdevice.setAddress(deviceAddress);
                        myBluetoothdevice.setName(deviceName);
                        mDeviceList.add(myBluetoothdevice);
                        deviceAdapter.notifyDataSetChanged();
                    }
                }
            }

            // 开始扫描
            btAdapt.startDiscovery();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                // Only request 101, the enable-Bluetooth prompt, is acted on; any other result
                // redoes nothing.
                if (resultCode == RESULT_OK) {
                    initData();// 开启蓝牙之后 再初始化数据
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 监听设备
    private BroadcastReceiver searchDevices = new BroadcastReceiver() {

        // Handles two actions. ACTION_FOUND adds unpaired devices whose names contain "QS" to the
        // list. ACTION_BOND_STATE_CHANGED only logs the pairing progress.
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            String action = intent.getAction();
            Bundle b = intent.getExtras();
            Object[] lstName = b.keySet().toArray();

            // 显示所有收到的消息及其细节
            for (int i = 0; i < lstName.length; i++) {
                // Every extra in the broadcast is logged, using its key as the log tag.
                String keyName = lstName[i].toString();
                Log.e(keyName, String.valueOf(b.get(keyName)));
            }
            BluetoothDevice device = null;
            // 搜索发现设备时，取得设备的信息；注意，这里有可能重复搜索同一设备
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only devices with no bond are handled here, since paired ones were already
                // listed by seachDevice.
                if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    String deviceName = device.getName();
                    String deviceAddress = device.getAddress();
                    String str = deviceName + "|" + deviceAddress;
                    if (deviceName != null && deviceName.contains("QS")) {
                        // Discovery can report the same device more than once, so an address
                        // already in the list is not added again; the adapter is refreshed either
                        // way.
                        if (mDeviceList != null && !mDeviceList.toString().contains(deviceAddress)) {
                            if (TextUtils.isEmpty(deviceName)) {
                                deviceName = "未知设备";
                            }
                            MyBluetoothdevice myBluetoothdevice = new MyBluetoothdevice();
                            myBluetoothdevice.setAddress(deviceAddress);
                            myBluetoothdevice.setName(deviceName);
                            mDeviceList.add(myBluetoothdevice);
                        }
                        deviceAdapter.notifyDataSetChanged();
                    }
                    // Each pairing call has its own try block, so a failure in setPin still lets
                    // cancelPairingUserInput run.
                    try {
                        ClsUtils.setPin(device.getClass(), device, "0000"); // 手机和蓝牙采集器配对
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        ClsUtils.cancelPairingUserInput(device.getClass(), device);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // BOND_NONE falls through to default; all three states only log.
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        Log.e("BlueToothTestActivity", "正在配对......");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.e("BlueToothTestActivity", "完成配对");
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.e("BlueToothTestActivity", "取消配对");
                    default:
                        break;
                }
            }
        }
    };

    // 根据打印机连接状态更新显示
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled. An arg1 of 2 shows connecting, 3 and 6 show connected, and 4
            // and 5 show not connected; any other arg1 leaves the status text unchanged.
            switch (msg.what) {
                case 1:
                    switch (msg.arg1) {
                        case 2:
                            status.setText("连接中");
                            break;
                        case 4:
                            status.setText("未连接");
                            break;
                        case 3:
                        case 6:
                            status.setText("已连接");
                            break;
                        case 5:
                            status.setText("未连接");
                            break;
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Plain Handler passed to hasConnect together with mhandler.
     */
    private Handler handler = new Handler();
    private AdapterView.OnItemClickListener bindDeviceClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            DSAgent.onAdapterClickView(adapterView,view,i);
            // Keeps the tapped entry for the bind button and highlights it through setSelect.
            device = mDeviceList.get(i);
            deviceAdapter.setSelect(i);

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown unregisters the receiver and disconnects the printer, with errors only printed.
        // It then cancels any running discovery so scanning does not outlive the screen.
        unregisterReceiver(searchDevices);
        try {
            btAdapt.getRemoteDevice(AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE", ""));
            printerClass.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (btAdapt.isDiscovering()) {
            btAdapt.cancelDiscovery();
        }
    }

}
