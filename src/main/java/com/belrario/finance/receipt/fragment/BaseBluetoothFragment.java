/*
 * Base fragment that manages the connection to a Bluetooth printer for subclasses. onAttach
 * fetches the default adapter. A subclass then calls hasConnect to create printerClass with its
 * two handlers, and only after that can connect or connectPrinter reach the device, because
 * connect calls printerClass directly. The target address is read from AppPrefs under
 * PREFS_BLUETOOTHDEVICE, and getStatus reports whether Bluetooth is usable before a connection is
 * tried.
 */
package com.belrario.finance.receipt.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.belrario.base.activity.BaseFragment;
import com.belrario.finance.receipt.tools.BtService;
import com.belrario.finance.receipt.tools.PrinterClass;
import com.belrario.prefs.AppPrefs;

public class BaseBluetoothFragment extends BaseFragment {

	/**
	 * Stores isJyOrTc and projectId in the arguments bundle so they survive when the system
	 * re-creates the fragment.
	 */
	public static BaseBluetoothFragment getInstance(boolean isJyOrTc,
			String projectId) {
		BaseBluetoothFragment mBaseBluetoothFragment = new BaseBluetoothFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isJyOrTc", isJyOrTc);
		bundle.putString("projectId", projectId);
		mBaseBluetoothFragment.setArguments(bundle);
		return mBaseBluetoothFragment;
	}

	BluetoothAdapter btAdapt;
	public final static int MESSAGE_WRITE = 3;
	public final static int MESSAGE_READ = 2;
	/**
	 * 蓝牙设备管理
	 */
	public PrinterClass printerClass = null;
	public final static int MESSAGE_STATE_CHANGE = 1;
	public final static int MESSAGE_DEVICE_NAME = 4;
	public final static int MESSAGE_TOAST = 5;
	public static final int REQUEST_CODE = 1;
	protected boolean isconnect = false;
	/** 蓝牙的状态 */
	protected boolean isSeach = false;

	public BaseBluetoothFragment() {
		super();
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// 获得蓝牙的实例
		btAdapt = BluetoothAdapter.getDefaultAdapter();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * The receiver is registered on mContext, so the subclass must unregister it on that same
	 * context once it stops listening.
	 */
	protected void registerReceiver(BroadcastReceiver mReceiver) {

		// Register for broadcasts when a device is discovered

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);

		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

		filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);

		filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);

		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

		mContext.registerReceiver(mReceiver, filter);

	}

	/**
	 * Each call builds a fresh BtService and replaces any previous printerClass reference.
	 */
	protected void hasConnect(Handler mHandler, Handler mHandler2) {
		printerClass = new BtService(mContext, mHandler, mHandler2);
	}

	protected void openBluetooth() {
		Intent enableBtIntent = new Intent(
				BluetoothAdapter.ACTION_REQUEST_ENABLE);
		startActivityForResult(enableBtIntent, 101);

	}

	protected void connect(String address) {
		if (btAdapt == null) {
			return;
		}
		// Discovery is cancelled first because an ongoing scan slows Bluetooth connections; if the
		// adapter is off, no attempt is made.
		if (btAdapt.isDiscovering()) {
			btAdapt.cancelDiscovery();
		}
		if (!btAdapt.isEnabled()) {
			return;
		}

		BluetoothDevice btDev = btAdapt.getRemoteDevice(address);// 链接蓝牙
		try {
			// The flag is cleared and the old link dropped before connecting, so a true value from
			// the previous connection does not carry over to the new device.
			isconnect = false;
			printerClass.disconnect();
			printerClass.connect(btDev.getAddress());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void connectPrinter() {
		String address = AppPrefs.get(mContext).getString("PREFS_BLUETOOTHDEVICE", "");
		connect(address);
	}

	@Override
	public void onActivityResult(int requestCode, final int resultCode,
			final Intent intent) {
		if (resultCode == 101) {
			String address = AppPrefs.get(mContext).getString("PREFS_BLUETOOTHDEVICE", "");
			if (!TextUtils.isEmpty(address)) {
				connect(address);
			} else {
				if (isSeach) {

				}
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * 获取蓝牙开启状态
	 */
	protected int getStatus() {
		btAdapt = BluetoothAdapter.getDefaultAdapter();
		if (btAdapt == null) {// 该设备不支持蓝牙
			return 1;
		}
		if (!btAdapt.isEnabled()) {// 蓝牙没用开
			return 2;
		}
		String address = AppPrefs.get(mContext).getString("PREFS_BLUETOOTHDEVICE", "");
		if (TextUtils.isEmpty(address)) {
			return 3;
		} else {
			return 0;
		}
	}

}
