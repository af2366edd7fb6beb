/*
 * Reuses the receipt screen of EsfReceiptActivity unchanged, under its own class name.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import com.belrario.finance.receipt.activity.EsfReceiptActivity;

public class EContractReceiptActivity extends EsfReceiptActivity {
}
