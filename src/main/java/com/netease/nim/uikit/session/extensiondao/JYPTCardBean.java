/*
 * Serializable card payload with plain getters and setters: a card type, title, body, a list of
 * SendAttachJumpVo entries and visibility settings. The numbers are boxed Integer, so an absent
 * value reads as null rather than zero, and code that unboxes getCardType or getSeeType must
 * handle null first.
 */
package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;
import java.util.List;

public class JYPTCardBean implements Serializable {

    /**
     * 消息卡片的类型
     */
    private Integer cardType;
    /**
     * 消息体内的标题
     */
    private String title;
    /**
     * 消息卡片的内容
     */
    private String body;
    /**
     * 点击卡片后后续的操作
     */
    private List<SendAttachJumpVo> jumpList;

    /**
     * Boxed like cardType, so it stays null until set.
     */
    private Integer seeType;
    /**
     * 可见员工的YxAcid
     */
    private String seeAccids;


    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this bean.
     */
    public List<SendAttachJumpVo> getJumpList() {
        return jumpList;
    }

    public void setJumpList(List<SendAttachJumpVo> jumpList) {
        this.jumpList = jumpList;
    }

    public Integer getSeeType() {
        return seeType;
    }

    public void setSeeType(Integer seeType) {
        this.seeType = seeType;
    }

    public String getSeeAccids() {
        return seeAccids;
    }

    public void setSeeAccids(String seeAccids) {
        this.seeAccids = seeAccids;
    }
}
