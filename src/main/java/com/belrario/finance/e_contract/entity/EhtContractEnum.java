/*
 * Groups constants for the contract flow. These are int status codes in a 10001 to 10006 run plus
 * one negative error code, and enums for which party's details are entered and how a contract is
 * signed. A further enum of cities carries a code string for each.
 */
package com.belrario.finance.e_contract.entity;

/**
 * E合同枚举状态
 */

public class EhtContractEnum {
    /**
     * 错误
     */
    public static final int ERROR = -10000;

    /**
     * 电子签名初始化
     */
    public static final int EDIT = 10001;

    /**
     * 电子签名重新发起
     */
    public static final int REINITIATING = 10002;

    /**
     * 电子签名初始保存
     */
    public static final int DRAFT = 10003;

    /**
     * 电子签名保存
     */
    public static final int SAVE = 10004;

    /**
     * 电子签名过期
     */
    public static final int OUTTIME = 10005;

    /**
     * 清单单独保存
     */
    public static final int JSQD_SAVE = 10006;

    /**
     * 录入合同相关人员s
     */
    public enum PeopleInfoType {
        /**
         * 客户
         */
        BUYER,
        /**
         * 业主
         */
        SELLER
    }

    /**
     * 签名类型
     */
    public enum SignType {
        E_SIGNATURE, // 电子签名
        PRINT_SIGNATURE // 离线打印签约
    }

    /**
     * Each constant keeps the code string passed to its constructor and returns it unchanged from
     * getValue. For example, GZ.getValue() gives "001187".
     */
    public enum OpenCity {
        SZ("000002"), // 深圳
        DG("000119"), // 东莞
        GZ("001187"), // 广州
        JM("000123"), // 江门
        HZ("000120"), // 惠州
        ZS("000121"); // 中山

        OpenCity(String value) {
            this.value = value;
        }

        String value;

        public String getValue() {
            return value;
        }
    }
}
