/*
 * Pairs a MessageContentEntity with a tips string so both travel as one object. The constructor
 * stores both references as given, and the setters may replace either one.
 */
package com.common.ui.library.widget;

public class MessageContentEntityEvent {

    private MessageContentEntity imMessage;
    private String tips;//提示信息

    public MessageContentEntityEvent(MessageContentEntity imMessage, String tips) {
        this.imMessage = imMessage;
        this.tips = tips;
    }

    public MessageContentEntity getImMessage() {
        return imMessage;
    }

    public void setImMessage(MessageContentEntity imMessage) {
        this.imMessage = imMessage;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
