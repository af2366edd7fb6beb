/*
 * List-item callbacks: delete, ID-card OCR, company OCR and text changes carry the item position,
 * while onChanged takes a reset flag.
 */
package com.belrario.finance.ht.interfaceImpl;

import android.view.View;

public interface YzKhInfoImpl {
    void onDeleteClick(View v, int position);

    void onIDCardOcrClick(View v, int position);

    void onCompanyOcrClick(View v, int position);

    void onTextChanged(String s, int position);

    void onChanged(boolean reset);
}
