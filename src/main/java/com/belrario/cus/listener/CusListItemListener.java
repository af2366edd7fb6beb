/*
 * Callbacks for a customer list row: call, message, tap and long press, each given the customer
 * and an int type.
 */
package com.belrario.cus.listener;

import android.view.View;

import com.ralravik.basicentity.cusbean.CusListEntity;

public interface CusListItemListener {

    void onTelListener(CusListEntity cus, int type );
    void onMsgListener(CusListEntity cus, int type );
    void onItemListener(CusListEntity cus, int type);
    void onItemLongListener(CusListEntity cus,int type,View view);
}
