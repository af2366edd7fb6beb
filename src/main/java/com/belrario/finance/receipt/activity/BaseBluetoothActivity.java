/*
 * Shared Bluetooth printer support for receipt screens. onCreate takes the default adapter. A
 * subclass calls hasConnect() to build a BtService that reports to its handlers, then
 * connectPrinter() to connect to the address saved under "PREFS_BLUETOOTHDEVICE". getStatus()
 * reports whether printing is possible. openBluetooth() asks the user to enable Bluetooth, and the
 * result reconnects to the saved printer.
 */
package com.belrario.finance.receipt.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.finance.receipt.tools.BtService;
import com.belrario.finance.receipt.tools.PrinterClass;
import com.belrario.prefs.AppPrefs;

public class BaseBluetoothActivity extends BaseFragmentActivity{
    /**
     * These are message "what" codes. Subclass handlers compare against MESSAGE_STATE_CHANGE for
     * printer state updates.
     */
    public static final int  MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public  final static int REQUEST_CODE = 1;
    /**
     * Stays null until hasConnect() runs. Any connect before that fails inside connect()'s try
     * block and is only printed.
     */
    public PrinterClass printerClass = null;
    protected boolean isconnect=false;
    protected boolean isSeach=false;
    /**
     * Null on devices without Bluetooth. getStatus() fetches it again on each call.
     */
    BluetoothAdapter btAdapt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btAdapt=BluetoothAdapter.getDefaultAdapter();
    }
    /*
    *
            注册广播：
            BluetoothDevice.ACTION_FOUND 有设备被找到
            BluetoothDevice.ACTION_BOND_STATE_CHANGED 蓝牙绑定状态发生了变化
            BluetoothDevice.ACTION_PAIRING_REQUEST 执行配对
            BluetoothAdapter.ACTION_SCAN_MODE_CHANGED 扫描模式变化
            BluetoothAdapter.ACTION_STATE_CHANGED 蓝牙状态发生变化
         */
    protected void registerReceiver(BroadcastReceiver receiver){
        // Listens for device discovery, bonding, pairing, scan-mode and adapter-state broadcasts.
        // The caller must unregister the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(receiver, filter);
    }

    protected void hasConnect(Handler x,Handler y){
        printerClass = new BtService(this,x,y);
    }
    protected void openBluetooth(){
        // The result arrives in onActivityResult with request code 101.
        Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        startActivityForResult( intent,  101);
    }

    protected void connect(String strAddr){
        if(btAdapt == null){
            return;
        }
        // Discovery is cancelled first, since an ongoing scan slows Bluetooth connections.
        if(btAdapt.isDiscovering()){
            btAdapt.cancelDiscovery();
        }
        if(!btAdapt.isEnabled()){
            return;
        }
        BluetoothDevice btDev = btAdapt.getRemoteDevice(strAddr);
        try {
            // The old link is closed before the new connect, so only one connection is open.
            isconnect=false;
            printerClass.disconnect();
            printerClass.connect(btDev.getAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected void connectPrinter(){
        connect(AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE",""));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked. If a printer address is saved, a connect is attempted
        // even when the user declined.
        if (requestCode == 101) {
            String address = AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE", "");

            if (!TextUtils.isEmpty(address)) {
                connect(address);
            }else{
                boolean b = isSeach;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected int getStatus(){
        // Checks run in priority order. For example, a device with an adapter that is off and no
        // saved printer returns 2, not 3.
        btAdapt=BluetoothAdapter.getDefaultAdapter();
        if (btAdapt==null){
            return 1;
        }
        if (!btAdapt.isEnabled()){
            return 2;
        }
        if (TextUtils.isEmpty(AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE",""))){
            return 3;
        }
        //蓝牙已开启且已绑定打印机
        return 0;
    }
}
