package com.netease.nim.uikit.xiaole;

/**
 * 快捷文案分组
 */

public class XiaoLeWordsTitle {

    public String typeGrade;        //分组类型
    public int id;            //分组ID
    /**
     * parentId is a String while id is an int, so matching them needs a conversion.
     */
    public String parentId;            //父分组ID
    public String typeName;          //分组名称
    public String workerId;          //工号
    public String workerName;          //姓名
}
