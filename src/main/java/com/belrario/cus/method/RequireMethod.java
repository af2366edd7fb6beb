/*
 * Tests a require bean's type and purpose area code together; the area code check is a substring
 * match.
 */
package com.belrario.cus.method;

import com.belrario.cus.bean.RequireListBean;

public class RequireMethod {

    public static boolean isSendXqfxbg(RequireListBean bb){
        return bb.getRequireType() != 1 && bb.getPurposeAreaCode().contains("000002");
    }
}
