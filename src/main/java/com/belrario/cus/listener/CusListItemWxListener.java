/*
 * Callbacks for a customer row: call, contact, tap, long press with its view, and onGj, each given
 * the customer and a type.
 */
package com.belrario.cus.listener;

import android.view.View;

import com.ralravik.basicentity.cusbean.CusListEntity;

public interface CusListItemWxListener {

    void onTel(CusListEntity cus, int type );
    void onContact(CusListEntity cus, int type );
    void onItemListener(CusListEntity cus,int type);
    void onItemLongListener(CusListEntity cus,int type,View view);
    void onGj(CusListEntity cus,int type);
}
