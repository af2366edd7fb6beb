/*
 * Plain mutable holder pairing a string shop number with an integer camera id and an integer
 * status; it has no parceling or serialization of its own, and unset ints read as 0.
 */
package com.taldaza.vedioinspect.bean;

/**
 * 摄像头关注
 */

public class CameraAttentionBean {

    private String shopNumber;
    private int cameraId;
    private int status;

    public String getShopNumber() {
        return shopNumber;
    }

    public void setShopNumber(String shopNumber) {
        this.shopNumber = shopNumber;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
