package com.belrario.finance.deal.bean;

import com.belrario.widget.model.IBottomSheetViewData;

import java.util.List;

/**
 * 付款类型及其下的款项名称
 */
public class FundPayType implements IBottomSheetViewData {

    private String payId;//付款类型id
    private String payName;//付款类型名称
    private List<FundNameArrBean> fundNameArr;//款项名称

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

    public List<FundNameArrBean> getFundNameArr() {
        return fundNameArr;
    }

    public void setFundNameArr(List<FundNameArrBean> fundNameArr) {
        this.fundNameArr = fundNameArr;
    }

    @Override
    public String getBottomSheetViewText() {
        return payName;
    }

    public static class FundNameArrBean implements IBottomSheetViewData {
        private String fundId;//款项id
        private String fundName;//款项名称

        public String getFundId() {
            return fundId;
        }

        public void setFundId(String fundId) {
            this.fundId = fundId;
        }

        public String getFundName() {
            return fundName;
        }

        public void setFundName(String fundName) {
            this.fundName = fundName;
        }

        @Override
        public String getBottomSheetViewText() {
            return fundName;
        }
    }
}
