/*
 * Groups idCard, name, tel and an int tag as public fields, with no accessors.
 */
package com.ralravik.basicentity.deal;

/**
 * 批量加锁验证
 */
public class BatchValidate {

    public String idCard;
    public String name;
    public String tel;
    public int tag;
}
