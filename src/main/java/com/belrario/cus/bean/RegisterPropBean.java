package com.belrario.cus.bean;

import java.util.List;

/**
 * 添加客户，注册属性字段
 */

public class RegisterPropBean {
    /**
     * 不能使用的文字
     */
    public String disabledWord;
    /**
     * 备注中不能输入文字
     */
    public String remakeDisabledWord;
    /**
     * 电话开头字段
     */
    public String phoneStart;
    /**
     * 不能选择的tag
     */
    public List<String> disTag;
    /**
     * 不能选择的渠道
     */
    public List<SignFrom> signFrom;

}
