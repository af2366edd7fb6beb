/*
 * Callback for a click on a list position, plus a separate price action.
 */
package com.belrario.finance.receipt.tools;

public interface OnItemClickListener {

    void onItemClick(int position);

    void onItemPrice();

}
