package com.belrario.finance.deal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新增诚意金/退款提交的数据（msgBody）
 */
public class PostInfoEntity implements Serializable {

    private String workerId;//经办人工号id
    private String tradeNumber;//交易号
    private String payId;//付款类型id
    private String payName;//付款类型名称
    private String fundNameId;//款项id
    private String fundName;//款项名称
    private String payMoney;//付款金额
    private List<FkmxJsonBean> fkmxJson;//付款明细
    private String payDate;//付款日期
    private String remark;//付款说明
    private String inComeType;//收款方 1业主 2客户 3其他
    private String accountName;//账户名
    private String province;//开户行省份
    private String city;//开户行城市
    private String bankName;//开户行
    private String accountNo;//收款账号
    private int paymentMethod;//付款方式

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getFundNameId() {
        return fundNameId;
    }

    public void setFundNameId(String fundNameId) {
        this.fundNameId = fundNameId;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public List<FkmxJsonBean> getFkmxJson() {
        return fkmxJson;
    }

    public void setFkmxJson(List<FkmxJsonBean> fkmxJson) {
        this.fkmxJson = fkmxJson;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInComeType() {
        return inComeType;
    }

    public void setInComeType(String inComeType) {
        this.inComeType = inComeType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public static class FkmxJsonBean implements Serializable {
        private String fundId;//资金id
        private String fundItemName;//款项名称
        private String fundStatus;//资金状态
        private String money;//金额
        private String relationNumber;//关联单号
        private String payerType;//付款方类型

        public String getFundId() {
            return fundId;
        }

        public void setFundId(String fundId) {
            this.fundId = fundId;
        }

        public String getFundItemName() {
            return fundItemName;
        }

        public void setFundItemName(String fundItemName) {
            this.fundItemName = fundItemName;
        }

        public String getFundStatus() {
            return fundStatus;
        }

        public void setFundStatus(String fundStatus) {
            this.fundStatus = fundStatus;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRelationNumber() {
            return relationNumber;
        }

        public void setRelationNumber(String relationNumber) {
            this.relationNumber = relationNumber;
        }

        public String getPayerType() {
            return payerType;
        }

        public void setPayerType(String payerType) {
            this.payerType = payerType;
        }
    }
}
