/*
 * Serializable holder for one custom reply answer; the list shows title and answerMsg, and id is
 * passed on for editing.
 */
package com.netease.nim.uikit.xiaole;

import java.io.Serializable;

/**
 * name: XiaoLeCustomWordsItem
 * description: 话术标签
 */
public class XiaoLeCustomWordsItem implements Serializable {

    public int id;
    public String answerMsg;
    public String title;
    public String oriAnswerMsg;
    public String previewAnswerMsg;
    public String intentCode;
}
