package com.belrario.finance.e_contract_trade.interfaceImpl;

import android.view.View;

/**
 * @Description: 买卖人信息录入，接口设定
 */
public interface BuyerOrSellerInfoImpl {

    /**
     * 证件类型点击
     *
     * @param view
     */
    void onNewIDTypeClick(View view, int position);

    /**
     * 国籍选择点击
     *
     * @param view
     */
    void onCountryNameClick(View view, int position);


    /**
     * 点击证件类型（身份证、护照等A、B、I类型）
     */
    void onIDTypeClick(View view, int position);

    /**
     * 身份证OCR识别
     *
     * @param view
     */
    void onIDCardOcrClick(View view, int position);

    /**
     * 营业执照OCR识别
     *
     * @param view
     */
    void onCompanyOcrClick(View view, int position);

    /**
     * 户口所在地点击
     *
     * @param view
     */
    void onCityClick(View view, int position);

    /**
     * 买方中自己点击
     */
    void onOneselfClick(View view);

    /**
     * 买卖人删除点击
     *
     * @param view
     */
    void onDeleteClick(View view, int position);

    /**
     * 选定权益人数据
     *
     * @param qyr
     */
    void setDefaultQyr(String qyr, int position);

    /**
     * 权益人变更，删除已选项
     *
     * @param position
     */
    void setDeleteQyr(int position);

}
