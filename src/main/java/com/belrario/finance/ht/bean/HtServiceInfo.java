/*
 * Holds the service-side details for the broker, shop manager and company, and checks them against
 * rules that depend on the city.
 */
package com.belrario.finance.ht.bean;

import android.text.TextUtils;

import com.ralravik.basicentity.data.HtCityData;

import java.io.Serializable;

public class HtServiceInfo implements Serializable {

    public String jjrZyzhm;//经纪人执业证号码
    public String jjrWorkerName;//经纪人工号名
    public String jjrWorkerId;//经纪人工号id
    public String companyName;//公司名称
    public String txdz;//通讯地址
    public String cardNumber;//预留银行卡号
    public String bankName;//预留银行
    public String accountName;//预留账号
    public String brokerConnectPhone;//带看经纪人电话
    public String dzZyzhm;//店长执业证号码
    public String dzWorkerName;//店长工号名
    public String dzWorkerId;//店长工号id
    public String companyCode;//公司代码

    /**
     * Shenzhen, matched through HtCityData.getCityCode, needs only the licence number jjrZyzhm.
     * Every other city needs company code and name, address, card number, bank and account name
     * instead. Both paths then require the broker's worker id and name. The shop-manager fields
     * and brokerConnectPhone are never checked.
     */
    public boolean checkHtServiceInfo(String cityCode) {

        if (HtCityData.getCityCode("深圳").equals(cityCode)) {
            if (TextUtils.isEmpty(jjrZyzhm)) {
                return false;
            }
        } else {
            if (TextUtils.isEmpty(companyCode) || TextUtils.isEmpty(companyName))
                return false;
            if (TextUtils.isEmpty(txdz)) return false;
            if (TextUtils.isEmpty(cardNumber)) return false;
            if (TextUtils.isEmpty(bankName)) return false;
            if (TextUtils.isEmpty(accountName)) return false;
        }

        if (TextUtils.isEmpty(jjrWorkerId)) return false;
        if (TextUtils.isEmpty(jjrWorkerName)) return false;
        return true;
    }
}
