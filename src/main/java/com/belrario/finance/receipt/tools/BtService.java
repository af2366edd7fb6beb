package com.belrario.finance.receipt.tools;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Bluetooth (SPP) receipt printer. Each state change goes to the state handler as what 1
 * (MESSAGE_STATE_CHANGE) with the state in arg1; each write goes to the data handler as what 3
 * (MESSAGE_WRITE) with the bytes in obj.
 */
public class BtService implements PrinterClass {

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_WRITE = 3;

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_CONNECT_FAILED = 4;
    public static final int STATE_CONNECT_LOST = 5;

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final String CHARSET = "GBK";

    private final Handler stateHandler;
    private final Handler dataHandler;
    private BluetoothSocket socket;
    private OutputStream out;
    private int state = STATE_NONE;
    private int connectAttempt;

    public BtService(Context context, Handler stateHandler, Handler dataHandler) {
        this.stateHandler = stateHandler;
        this.dataHandler = dataHandler;
    }

    @Override
    public void connect(final String address) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            setState(STATE_CONNECT_FAILED);
            return;
        }
        setState(STATE_CONNECTING);
        final int attempt;
        synchronized (this) {
            attempt = ++connectAttempt;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket s = null;
                try {
                    adapter.cancelDiscovery();
                    BluetoothDevice device = adapter.getRemoteDevice(address);
                    s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    s.connect();
                    synchronized (BtService.this) {
                        if (attempt != connectAttempt) {
                            close(s);
                            return;
                        }
                        close(socket);
                        socket = s;
                        out = s.getOutputStream();
                        setState(STATE_CONNECTED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    close(s);
                    setState(STATE_CONNECT_FAILED);
                }
            }
        }).start();
    }

    @Override
    public synchronized void disconnect() {
        connectAttempt++;
        close(socket);
        socket = null;
        out = null;
        if (state != STATE_NONE) {
            setState(STATE_NONE);
        }
    }

    @Override
    public boolean printText(String text) {
        OutputStream stream;
        synchronized (this) {
            stream = out;
        }
        if (stream == null || text == null) {
            return false;
        }
        try {
            byte[] bytes = text.getBytes(CHARSET);
            stream.write(bytes);
            stream.flush();
            if (dataHandler != null) {
                dataHandler.obtainMessage(MESSAGE_WRITE, bytes.length, -1, bytes).sendToTarget();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            synchronized (this) {
                close(socket);
                socket = null;
                out = null;
            }
            setState(STATE_CONNECT_LOST);
            return false;
        }
    }

    private void setState(int newState) {
        state = newState;
        if (stateHandler != null) {
            stateHandler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
        }
    }

    private static void close(BluetoothSocket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
