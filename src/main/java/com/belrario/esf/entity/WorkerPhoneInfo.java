package com.belrario.esf.entity;

/**
 * Groups the phone details for one worker: the worker's own numbers, a short number, binding
 * fields and a defaultBindPhone. Every field is a String stored and returned unchanged, so no
 * format, length or digit check applies here.
 */
public class WorkerPhoneInfo {
    private String jjrPhone;
    private String jjrPhoneTel;
    private String jjrShortNo;
    /**
     * The bind fields are set independently; nothing ensures bindShortNumber, bindCallId and
     * bindCallNo are filled together, and any may be null.
     */
    private String bindShortNumber;
    private String bindCallId;
    private String bindCallNo;
    /**
     * defaultBindPhone is held apart from the other numbers and is not filled from them.
     */
    private String defaultBindPhone;

    public String getBindCallId() {
        return bindCallId;
    }

    public void setBindCallId(String bindCallId) {
        this.bindCallId = bindCallId;
    }

    public String getBindCallNo() {
        return bindCallNo;
    }

    public void setBindCallNo(String bindCallNo) {
        this.bindCallNo = bindCallNo;
    }

    public String getBindShortNumber() {
        return bindShortNumber;
    }

    public void setBindShortNumber(String bindShortNumber) {
        this.bindShortNumber = bindShortNumber;
    }

    public String getDefaultBindPhone() {
        return defaultBindPhone;
    }

    public void setDefaultBindPhone(String defaultBindPhone) {
        this.defaultBindPhone = defaultBindPhone;
    }

    public String getJjrPhoneTel() {
        return jjrPhoneTel;
    }

    public void setJjrPhoneTel(String jjrPhoneTel) {
        this.jjrPhoneTel = jjrPhoneTel;
    }

    public String getJjrShortNo() {
        return jjrShortNo;
    }

    public void setJjrShortNo(String jjrShortNo) {
        this.jjrShortNo = jjrShortNo;
    }

    public String getJjrPhone() {
        return jjrPhone;
    }

    public void setJjrPhone(String jjrPhone) {
        this.jjrPhone = jjrPhone;
    }
}
