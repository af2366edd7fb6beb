/*
 * Groups a message text with two selection lists, members and documents, through plain accessors.
 */
package com.netease.nim.uikit.model;

import com.belrario.entity.ContactsInfoEntity;

import java.util.List;

public class RemindMsgList {

    private String msgContent;
    /**
     * Both lists are null until set, and getters return the stored reference itself rather than a
     * copy.
     */
    private List<ContactsInfoEntity> selMember;
    private List<AIDocumentEntity> selDoc;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public List<ContactsInfoEntity> getSelMember() {
        return selMember;
    }

    /**
     * Nothing checks for empty or duplicate entries, so callers get back exactly the list they
     * set.
     */
    public void setSelMember(List<ContactsInfoEntity> selMember) {
        this.selMember = selMember;
    }

    public List<AIDocumentEntity> getSelDoc() {
        return selDoc;
    }

    public void setSelDoc(List<AIDocumentEntity> selDoc) {
        this.selDoc = selDoc;
    }
}
