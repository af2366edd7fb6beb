package com.netease.nim.uikit.model;

import java.io.Serializable;

/**
 * 短视频话题
 */
public class SskShortVideoHtInfoEntity implements Serializable {
    private String topicId;
    private String topicTitle;
    private String topicDesc;
    private String background;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
