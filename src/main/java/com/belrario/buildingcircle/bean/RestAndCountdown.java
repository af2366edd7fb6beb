package com.belrario.buildingcircle.bean;

/**
 * 返回 剩余人数 和 倒计时
 */

public class RestAndCountdown {

    /**
     * Public fields with defaults. isFz is false; restNum, countDown and totalNum are 0 until
     * assigned.
     */
    public boolean isFz = false;
    public int restNum;
    public long countDown;
    public int totalNum;



}
