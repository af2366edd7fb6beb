/*
 * Event object with a public type string and an HtInfoBean; the class defines two type constants,
 * each prefixed "HTEVENT_".
 */
package com.belrario.finance.ht.data;

import com.belrario.finance.ht.bean.HtInfoBean;

public class HtEvent {
    /**
     * 生成合同事件
     */
    public static final String CZRENTHT = "HTEVENT_CZRENTHT";
    /**
     * 长租公寓生成合同成功
     */
    public static final String CZRENTHTSUCCESS = "HTEVENT_CZRENTHTSUCCESS";

    public String type;
    public HtInfoBean mHtInfoBean;
}
