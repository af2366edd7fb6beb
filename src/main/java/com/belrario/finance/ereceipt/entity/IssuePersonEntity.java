/*
 * Plain holder for the issuing person's name, phone and ID-card number.
 */
package com.belrario.finance.ereceipt.entity;

public class IssuePersonEntity {
    public String name;//开票人名字
    public String phone;//开票人电话
    public String idCard;//开票人身份证号
}
