package com.belrario.finance.receipt.entity;

import java.io.Serializable;

/**
 * A Bluetooth device found by the scan.
 */
public class MyBluetoothdevice implements Serializable {

    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
