/*
 * Plain holder pairing a device's name with its address, both public.
 */
package com.belrario.finance.receipt.tools;

public class Device {


    /**
     * 蓝牙设备名称
     */
    public String deviceName;

    /**
     * 蓝牙设备MAC地址
     */
    public String deviceAddress;

}
