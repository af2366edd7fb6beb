/*
 * Serializable bean holding three string lists that describe the parameters of a 小乐 text.
 */
package com.netease.nim.uikit.xiaole;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：小乐文案参数列表
 */
public class XiaoLeParamsBean implements Serializable{

    public List<String> param;///参数名称

    public List<String> paramData;///参数名称对应的数据值

    public List<String> paramValue;//参数后面带的动词

}
