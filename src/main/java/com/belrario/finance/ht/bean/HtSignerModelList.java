/*
 * One candidate signer, with a phone number, whether the signer is chosen, and the source of the
 * entry.
 */
package com.belrario.finance.ht.bean;

import java.io.Serializable;

public class HtSignerModelList implements Serializable {
    public String name;// 签名人
    public String tel;// 签名人手机号
    public int isCheck;// 是否勾选：0否；1.是
    public int dataType;// 数据来源：0自定义；1.排除置顾略顾；2.置业顾问名字和手机号来源接口；
}
