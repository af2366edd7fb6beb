/*
 * Carries a list of answer entries together with the event and intent fields that arrived with
 * them, all as public fields.
 */
package com.netease.nim.uikit.model;

import java.io.Serializable;
import java.util.List;

public class AiAnswerListBean implements Serializable {
    /**
     * 回复列表
     */
    public List<Answer> answerList;

    public String event;

    public String intentCode;

    public String intentName;

    public String fhId;
    public int houseType;//房源类型1二手房，2租房，3新房

    /**
     * Answer is a non-static inner class, so each instance keeps a hidden reference to its
     * enclosing bean. Serializing an Answer on its own writes that outer bean as well.
     */
    public class Answer implements Serializable {
        public String answerMsg;
        public int showSendButton;//是否展示发送按钮：0-不展示 1-展示
        public String title;
    }

}
