/*
 * Receives the three choices made while defining a group: its level, its condition and its rule.
 * The rule callback passes date, number and tag-leaf logic beans together.
 */
package com.belrario.cus.listener;

import com.belrario.cus.bean.DateLogicBean;
import com.belrario.cus.bean.NumberLogicBean;
import com.belrario.cus.bean.TagInfoBean;
import com.belrario.cus.bean.TagLeafListBean;
import com.belrario.cus.bean.TagTypeBean;

public interface GroupConditionImpl {
    /** 分组等级 */
    void onTypeSelected(TagTypeBean tagType);

    /** 分组条件 */
    void onTiaoJianSelected(TagInfoBean tagInfo);

    /** 分组规则 */
    void onGuiZeSelected(DateLogicBean dateLogic, NumberLogicBean numberLogicBean, TagLeafListBean tagLeafList);

}
