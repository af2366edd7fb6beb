/*
 * Callbacks for contract-info changes and for ID-card or bank-card OCR taps; each tap passes the
 * trigger view and a cancel view.
 */
package com.belrario.finance.ht.interfaceImpl;

import android.view.View;

public interface CommonHtImpl {
    /**
     * 当合同信息有变化
     */

    void onChange();

    /**
     * 身份证ocr 解析
     */
    void onIDCardOcrClick(View view, View cancel);

    /**
     * 银行卡ocr解析
     */

    void onBankOcrClick(View view, View cancel);
}
