/*
 * Callbacks that the deposit rows and their container send to the hosting screen.
 */
package com.belrario.finance.receipt.view;

import android.view.View;

public interface CheckInItemImpl {
    void onAddViewClick();
    void onPicClick(View view,int tag);
    void onBankClick(View view,int tag);
    void onDeleteClick(View view,int tag);

}
