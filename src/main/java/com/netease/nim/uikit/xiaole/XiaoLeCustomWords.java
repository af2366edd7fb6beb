/*
 * Serializable record of one custom reply intent: its id, name, type id and code, along with its
 * list of answer items.
 */
package com.netease.nim.uikit.xiaole;

import java.io.Serializable;
import java.util.List;

public class XiaoLeCustomWords implements Serializable {

    public int id;
    public String intentName;
    public String intentTypeId;
    public String intentCode;

    public List<XiaoLeCustomWordsItem> answerVoList;
}
