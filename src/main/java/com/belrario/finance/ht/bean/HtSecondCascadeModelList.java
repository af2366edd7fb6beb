/*
 * Describes one configurable form field, with its options, flags and entered value, and checks
 * that a required field has been filled.
 */
package com.belrario.finance.ht.bean;

import android.text.TextUtils;

import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

public class HtSecondCascadeModelList  implements Serializable{
    public String fieldName;// 字段名称("3")
    public String unit;// 单位场景：1.业务字段：面积；2.合同字段：首期款 可为空
    public String fieldValue;// 填写的字段值(id)
    public String fieldValueContent;// 填写的字段值(content)
    public List<HtOptionModelList> optionModelList;
    public int isRequired;// 0不必填，1必填
    public int isOcr;// 0不是，1是
    public int isUpdate;// 0否，1是
    public String itemConfigId;
    public String remind;
    public int itemType;  // ('类型 1输入 2单选 3多选')，(0:默认，1:房源的f_wcjfsBcjf字段 ,2:房源的f_hx字段 ,3:房源的f_louCeng字段）

    /**
     * When isRequired is 1 and fieldValue is null or empty, it shows a toast naming fieldName and
     * returns false. fieldValueContent is not checked, so text without a value still fails.
     */
    public boolean check() {
        if (isRequired == 1 && TextUtils.isEmpty(fieldValue)) {
            ToastUtil.showSingletonToasts("请先完善" + fieldName);
            return false;
        }
        return true;
    }
}
