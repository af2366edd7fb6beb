/*
 * Builds fixed option lists for bottom-sheet pickers, each entry pairing a code string with its
 * label as ComBottomSheetData. Every call builds a new ArrayList, so a caller can change its list
 * without affecting later calls.
 */
package com.belrario.oa.jypt.comm;

import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;

import java.util.ArrayList;
import java.util.List;

public class ShaiXuanData {
    /**
     * userType 1 gives the customer-side relative role with code "31"; any other value, including
     * 0, gives the owner-side one with "38". Code "32" is always appended after it, so the list
     * always holds two entries.
     */
    public static List<ComBottomSheetData> getUserJueSe(int userType) {
        List<ComBottomSheetData> data = new ArrayList<>();
        if (userType == 1) {
            data.add(new ComBottomSheetData("31", "客户亲友"));
        } else {
            data.add(new ComBottomSheetData("38", "业主亲友"));
        }
        data.add(new ComBottomSheetData("32", "赎楼公司职员"));
        return data;
    }

    public static List<ComBottomSheetData> getJinDuData() {
        List<ComBottomSheetData> data_jd = new ArrayList<>();
        // The empty code marks the leading "all" entry, a pattern the status and order-type lists
        // repeat.
        data_jd.add(new ComBottomSheetData("", "全部进度"));
        data_jd.add(new ComBottomSheetData("djg", "待监管"));
        data_jd.add(new ComBottomSheetData("dsp", "待审批"));
        data_jd.add(new ComBottomSheetData("dgh", "待过户"));
        data_jd.add(new ComBottomSheetData("dfk", "待放款"));
        return data_jd;
    }

    public static List<ComBottomSheetData> getZhuanTaiData() {
        List<ComBottomSheetData> data = new ArrayList<>();
        data.add(new ComBottomSheetData("", "全部状态"));
        // List order is display order, not code order: the codes run 7, 6, 1, 5, 2, 4, 3, 0, so a
        // position in the list is not a status code.
        data.add(new ComBottomSheetData("7", "待签约"));
        data.add(new ComBottomSheetData("6", "已签约"));
        data.add(new ComBottomSheetData("1", "进行中"));
        data.add(new ComBottomSheetData("5", "撤单中"));
        data.add(new ComBottomSheetData("2", "暂停中"));
        data.add(new ComBottomSheetData("4", "已结束"));
        data.add(new ComBottomSheetData("3", "已撤单"));
        data.add(new ComBottomSheetData("0", "已作废"));
        return data;
    }

    public static List<ComBottomSheetData> getDanLeiData() {
        List<ComBottomSheetData> data = new ArrayList<>();
        data.add(new ComBottomSheetData("", "全部单"));
        // Code "4" is the second-hand sale entry and comes before "1", the rental entry.
        data.add(new ComBottomSheetData("4", "二手售单"));
        data.add(new ComBottomSheetData("1", "租单"));
        return data;
    }
}
