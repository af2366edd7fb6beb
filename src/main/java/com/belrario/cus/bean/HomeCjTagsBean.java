package com.belrario.cus.bean;

public class HomeCjTagsBean {
    //        "name"	"身份证"  名称
    //        "value"	"IDENTITY_CARD"  值
    //        "code"	"id"  代码
    public String name;
    public String value;
    public String code;
    /**
     * num and isSelect are not among the keys above; they start at 0 and false.
     */
    public int num;
    public boolean isSelect;
}
