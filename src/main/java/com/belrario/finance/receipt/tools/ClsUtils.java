package com.belrario.finance.receipt.tools;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Pairing calls of BluetoothDevice that the public API hides, made through reflection.
 */
public class ClsUtils {

    /**
     * Answers a pairing request with this PIN.
     */
    public static boolean setPin(Class<? extends BluetoothDevice> btClass, BluetoothDevice btDevice, String str) throws Exception {
        Method setPin = btClass.getMethod("setPin", byte[].class);
        return (Boolean) setPin.invoke(btDevice, new Object[]{str.getBytes()});
    }

    /**
     * Dismisses the system's pairing dialog once the PIN is set.
     */
    public static boolean cancelPairingUserInput(Class<? extends BluetoothDevice> btClass, BluetoothDevice device) throws Exception {
        Method cancel = btClass.getMethod("cancelPairingUserInput");
        return (Boolean) cancel.invoke(device);
    }
}
