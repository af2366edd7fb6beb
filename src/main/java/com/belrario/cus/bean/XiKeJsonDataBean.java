/*
 * Holds one sound-record item: an id, a playback path, display content and three status fields,
 * all behind plain getters and setters. The class is not Serializable, unlike most of the beans
 * beside it.
 */
package com.belrario.cus.bean;

/**
 * Description: 洗客
 */

public class XiKeJsonDataBean
{

    private String soundRecordId;
    /**
     * openStatus and soundRecordStatus are ints that read 0 when unset, while topStatus is a
     * String, so callers must compare topStatus as text rather than as a number.
     */
    private int openStatus;
    private int soundRecordStatus;
    //播放地址
    private String soundRecordPath;
    private String showContent;
    private String topStatus;

    public String getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(String topStatus) {
        this.topStatus = topStatus;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public String getSoundRecordPath() {
        return soundRecordPath;
    }

    public void setSoundRecordPath(String soundRecordPath) {
        this.soundRecordPath = soundRecordPath;
    }

    public String getSoundRecordId()
    {
        return soundRecordId;
    }

    public void setSoundRecordId(String soundRecordId)
    {
        this.soundRecordId = soundRecordId;
    }

    public String getShowContent()
    {
        return showContent;
    }

    public void setShowContent(String showContent)
    {
        this.showContent = showContent;
    }

    public int getSoundRecordStatus()
    {
        return soundRecordStatus;
    }

    public void setSoundRecordStatus(int soundRecordStatus)
    {
        this.soundRecordStatus = soundRecordStatus;
    }
}
