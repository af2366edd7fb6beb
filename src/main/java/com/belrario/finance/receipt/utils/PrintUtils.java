package com.belrario.finance.receipt.utils;

import com.belrario.finance.receipt.entity.PrinterReceipt;

import java.util.Locale;

/**
 * The text a receipt printer prints for one receipt.
 */
public class PrintUtils {

    private static final String LINE = "--------------------------------\n";

    /**
     * Title, the receipt's fields one per line, a signature line, and blank lines to feed the paper
     * past the cutter. Missing fields print empty.
     */
    public static String getPrintStr(PrinterReceipt receipt) {
        StringBuilder sb = new StringBuilder();
        sb.append("            收    据\n");
        sb.append(LINE);
        if (receipt != null) {
            sb.append("单号：").append(text(receipt.getPaymentOrder())).append('\n');
            sb.append("日期：").append(text(receipt.getOpenDate())).append('\n');
            sb.append("付款人：").append(text(receipt.getCusName())).append('\n');
            sb.append("物业地址：").append(text(receipt.getPropertyAddress())).append('\n');
            sb.append("款项：").append(text(receipt.getFundsName())).append('\n');
            sb.append("金额：").append(String.format(Locale.CHINA, "%.2f", receipt.getAmount())).append("元\n");
        }
        sb.append(LINE);
        sb.append("收款人签字：\n");
        sb.append("\n\n\n\n");
        return sb.toString();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
