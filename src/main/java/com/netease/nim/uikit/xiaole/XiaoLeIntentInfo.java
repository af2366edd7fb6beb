package com.netease.nim.uikit.xiaole;

import java.util.List;

/**
 * 意图相关信息
 * 小乐文案
 */

public class XiaoLeIntentInfo {
    public String intentCode;// 意图code
    public String intentName;// 意图名称
    public XiaoLeCustomWordsItem answerVo;// 小乐文案 内嵌参数
    /**
     * 各类标签列表
     */
    public List<CustomWordsTags> defaultParameVos;// 默认展示标签
    /**
     * Both lists hold CustomWordsTags, so either can feed the tag adapter.
     */
    public List<CustomWordsTags> parameVos;// 可以选择的标签
}
