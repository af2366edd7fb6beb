package com.belrario.oa.refactoring.bean;

import java.io.Serializable;

/**
 * 导航项：显示文字与编码（FY001 房源、KY001 客源、GZT001 工作台、LL001 乐聊、MY001 我的、DB001 待办、ZRZD001 找人找店、PHB001 排行榜）
 */
public class TabBeanChild implements Serializable {

    private String text;
    private String code;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
