/*
 * Holds one deal row and turns raw values into display text as they are set or read. setCjj stores
 * the price as a yuan or ten-thousand-yuan label, not as the raw number. setCjrq also fills cjrqY
 * with the date as yyyy/MM/dd, and getCjlx maps the stored type code to its label. Most string
 * getters return an empty string in place of null, while getCjrq and getId return the field as
 * stored.
 */
package com.belrario.oa.deal.deal.entity;

import android.text.TextUtils;

import com.belrario.utils.DateUtil;

public class DealInfo {
    private String gzdh;//工作单号

    private String wymc;//物业名称

    /**
     * 成交类型(1.租赁;2.联动;3.现场销售;4.二手;5.小额贷;6.按揭;7.管理业绩;8.其它)
     */
    private String cjlx;

    /**
     * 业务经纪人
     */
    private String yzxm;

    /**
     * 客户姓名
     */
    private String khxm;

    /**
     * 成交价
     */
    private String cjj;

    /**
     * 当前业务节点
     */
    private String currYwjd;

    /**
     * 工作单维护时间
     */
    private Long cjrq;

    /**
     * Date text derived from cjrq by setCjrq; a later setCjrqY call overwrites it.
     */
    private String cjrqY;

    private String id;

    public String getGzdh() {
        return gzdh == null ? "" : gzdh;
    }

    public void setGzdh(String gzdh) {
        this.gzdh = gzdh;
    }

    public String getWymc() {
        return wymc == null ? "" : wymc;
    }

    public void setWymc(String wymc) {
        this.wymc = wymc;
    }

    public String getYzxm() {
        return yzxm == null ? "" : yzxm;
    }

    public void setYzxm(String yzxm) {
        this.yzxm = yzxm;
    }

    public String getKhxm() {
        return khxm == null ? "" : khxm;
    }

    public void setKhxm(String khxm) {
        this.khxm = khxm;
    }

    public String getCjj() {
        return cjj == null ? "" : cjj;
    }

    public void setCjj(String cjj) {
        // The stored value is already formatted, so getCjj returns the label, not the number that
        // was passed in.
        this.cjj = priceFormat(cjj);
    }

    public String getCurrYwjd() {
        return currYwjd == null ? "" : currYwjd;
    }

    public void setCurrYwjd(String currYwjd) {
        this.currYwjd = currYwjd;
    }

    public Long getCjrq() {
        return cjrq;
    }

    public void setCjrq(Long cjrq) {
        this.cjrq = cjrq;
        // Runs after the field is set, so cjrqY follows the last cjrq passed in.
        dataFormat(cjrq);
    }

    public String getCjrqY() {
        return cjrqY == null ? "" : cjrqY;
    }

    public void setCjrqY(String cjrqY) {
        this.cjrqY = cjrqY;
    }

    public String getCjlx() {
        // Returns the label rather than the code: codes outside 1 to 8 give null, and an unset
        // field gives an empty string.
        return typeSet(cjlx);
    }

    public void setCjlx(String cjlx) {
        this.cjlx = cjlx;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private void dataFormat(Long cjrq) {
        this.setCjrqY(DateUtil.transferLongToDate("yyyy/MM/dd",cjrq));
    }

    /**
     * 将成交价价格为万元格式
     */
    private String priceFormat(String scale) {
        // Null or empty input stores null, which getCjj then shows as an empty string.
        if (TextUtils.isEmpty(scale)) {
            return null;
        } else {
            double result = Double.parseDouble(scale);
            if (result < 10000) {
                // The cast truncates, so 9999.9 becomes 9999元.
                return String.format("%d元", (int) result);
            } else {
                // From 10000 up the value is shown in units of 10000 with two decimals: 125000
                // gives 12.50万元, and 1200000 gives 120.00, whose .00 is dropped to make 120万元.
                String value = String.format("%.2f", result / 10000);
                String[] stringValue = value.split("\\.");
                if (stringValue.length > 1) {
                    if (stringValue[1].equals("00")) {
                        return String.format("%s万元", stringValue[0]);
                    } else {
                        return String.format("%s万元", value);
                    }
                }
                // Reached only when the formatted text has no dot, as when the default locale
                // writes a comma, so the whole text is kept.
                return String.format("%s万元", stringValue[0]);
            }
        }
    }

    /**
     * 成交类型
     */
    private String typeSet(String cjlx) {
        if (cjlx == null) return "";
        // Codes are matched as exact strings, so "01" or " 1" fall to the default.
        switch (cjlx) {
            case "1":
                return "租赁";
            case "2":
                return "联动";
            case "3":
                return "现场销售";
            case "4":
                return "二手";
            case "5":
                return "小额贷";
            case "6":
                return "按揭";
            case "7":
                return "管理业绩";
            case "8":
                return "其它";
            default:
                return null;
        }
    }

}
