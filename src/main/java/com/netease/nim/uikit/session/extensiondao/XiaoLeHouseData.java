/*
 * Groups one response for a chat session: a hasHouse flag, a list of house listings, an AiAnswer,
 * an intent string, a server message id and a list of answers. Each setter stores its argument as
 * is, and each getter returns the stored reference.
 */
package com.netease.nim.uikit.session.extensiondao;

import com.netease.nim.uikit.model.AiAnswerListBean;
import com.netease.nim.uikit.xiaole.AiAnswer;

import java.io.Serializable;
import java.util.List;

public class XiaoLeHouseData implements Serializable {
    /**
     * Set independently of recommendHouseEntityList, so true does not guarantee a non-null or
     * non-empty list.
     */
    private boolean hasHouse;
    private List<XLRecommendHouseEntity> recommendHouseEntityList;
    private AiAnswer aiAnswer;
    private String intent;
    /**
     * Public and also behind accessors, so either path reads and writes the same value.
     */
    public String msgServerId;
    public List<AiAnswerListBean.Answer> answerList;

    public boolean isHasHouse() {
        return hasHouse;
    }

    public void setHasHouse(boolean hasHouse) {
        this.hasHouse = hasHouse;
    }

    public List<XLRecommendHouseEntity> getRecommendHouseEntityList() {
        return recommendHouseEntityList;
    }

    public void setRecommendHouseEntityList(List<XLRecommendHouseEntity> recommendHouseEntityList) {
        this.recommendHouseEntityList = recommendHouseEntityList;
    }

    public AiAnswer getAiAnswer() {
        return aiAnswer;
    }

    public void setAiAnswer(AiAnswer aiAnswer) {
        this.aiAnswer = aiAnswer;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getMsgServerId() {
        return msgServerId;
    }

    public void setMsgServerId(String msgServerId) {
        this.msgServerId = msgServerId;
    }

    public List<AiAnswerListBean.Answer> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<AiAnswerListBean.Answer> answerList) {
        this.answerList = answerList;
    }
}
