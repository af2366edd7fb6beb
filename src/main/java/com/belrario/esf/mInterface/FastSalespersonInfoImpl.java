/*
 * Callbacks through which a row-based person-info view passes user actions to its host, mostly
 * with the view and row position. Edit also passes the row's EsfSXPersonInfo, and the ID card OCR
 * call adds a statistic type and an operation type.
 */
package com.belrario.esf.mInterface;

import android.view.View;

import com.belrario.esf.entity.EsfSXPersonInfo;

public interface FastSalespersonInfoImpl {

    void showViewImgSelect(View v, int position);//显示大图

    void onAddImg(View v, int position);//添加照片

    void onDeleteClick(View v, int position);//删除

    void onEditClick(View v, int position, EsfSXPersonInfo obj);//修改

    void onAddressChange(View address, String value); //保存地址

    void onSqChange(View v, boolean flag);//授权

    void onIDCardOcrClick(View v, int statisticType, int position, int operationType);//识别身份证

}
