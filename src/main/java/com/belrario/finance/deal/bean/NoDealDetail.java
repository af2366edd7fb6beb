/*
 * Describes one trade in detail: customer and department, money amounts, refund state and the list
 * of fund items paid in. The nested FundArrBean holds one such item with its own refund status and
 * flag. No field has a default or any validation, so strings and the fund list stay null, and
 * numbers and flags stay zero or false until set.
 */
package com.belrario.finance.deal.bean;

import java.util.List;

public class NoDealDetail {

    /**
     * 交易号
     */

    private String tradeNumber;
    /**
     * 部门
     */

    private String deptName;
    /**
     * 客户姓名
     */

    private String cusName;
    /**
     * 客户工作单位
     */

    private String companyName;
    /**
     * 交易时间
     */

    private String insertDate;
    /**
     * 备注
     */

    private String remark;
    /**
     * 可退余额
     */

    private double balance;
    /**
     * 入款
     */

    private double inMoney;
    /**
     * 款项类型
     */

    private int fyType;
    /**
     * 款项类型
     */

    private String fyTypeStr;
    /**
     * 项目名
     */

    private String wymc;
    /**
     * 需付款金额
     */

    private double payMoney;
    /**
     * 退款状态
     */

    private String backStatus;
    /**
     * 财务姓名
     */

    private String cwWorkerName;
    /**
     * 计划开发人
     */

    private String workerName;

    /**
     * Holds one entry per fund item of this trade; it is null, not empty, when nothing has set it.
     */
    private List<FundArrBean> fundArr;

    /**
     * A text amount, so it is not converted to or checked against the double balance above.
     */
    private String refundMoney;

    private String projectName;


    private String filePath;


    private String fundId;


    /**
     * The getter for this flag follows the JavaBeans is-prefix rule for booleans, so its property
     * name stays showPayBtn.
     */
    private boolean showPayBtn; // 是否显示去退款按钮
    private String statusStr;//退款状态
    /**
     * Boolean getters use the is prefix, so a bean-based mapper sees the property name without the
     * prefix.
     */
    public boolean isShowPayBtn() {
        return showPayBtn;
    }

    public void setShowPayBtn(boolean showPayBtn) {
        this.showPayBtn = showPayBtn;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getInMoney() {
        return inMoney;
    }

    public void setInMoney(double inMoney) {
        this.inMoney = inMoney;
    }

    public int getFyType() {
        return fyType;
    }

    public void setFyType(int fyType) {
        this.fyType = fyType;
    }

    public String getFyTypeStr() {
        return fyTypeStr;
    }

    public void setFyTypeStr(String fyTypeStr) {
        this.fyTypeStr = fyTypeStr;
    }

    public String getWymc() {
        return wymc;
    }

    public void setWymc(String wymc) {
        this.wymc = wymc;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getBackStatus() {
        return backStatus;
    }

    public void setBackStatus(String backStatus) {
        this.backStatus = backStatus;
    }

    public String getCwWorkerName() {
        return cwWorkerName;
    }

    public void setCwWorkerName(String cwWorkerName) {
        this.cwWorkerName = cwWorkerName;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }


    public List<FundArrBean> getFundArr() {
        return fundArr;
    }

    public void setFundArr(List<FundArrBean> fundArr) {
        this.fundArr = fundArr;
    }

    public String getFundId() {
        return fundId;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    /**
     * money : 款项金额
     * status : 退款状态
     * fundName : 款项类型
     * insertDate : 入款时间
     * payerType : 缴费方式
     * fundNumber : 单据号
     */

    public static class FundArrBean {
        /**
         * The item amount is kept as text, unlike the double amounts of the outer class.
         */
        private String money;
        private String status;//款项退款状态
        private String fundName;
        private String insertDate;
        private String payerType;
        private String fundNumber;
        /**
         * A per-item flag that is separate from the status text; it is false until set, and
         * nothing ties it to the value of status.
         */
        private boolean refundFlag;

        public boolean isRefundFlag() {
            return refundFlag;
        }

        public void setRefundFlag(boolean refundFlag) {
            this.refundFlag = refundFlag;
        }

        public String getFundNumber() {
            return fundNumber;
        }

        public void setFundNumber(String fundNumber) {
            this.fundNumber = fundNumber;
        }

        public String getPayerType() {
            return payerType;
        }

        public void setPayerType(String payerType) {
            this.payerType = payerType;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getInsertDate() {
            return insertDate;
        }

        public void setInsertDate(String insertDate) {
            this.insertDate = insertDate;
        }

        public String getFundName() {
            return fundName;
        }

        public void setFundName(String fundName) {
            this.fundName = fundName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
