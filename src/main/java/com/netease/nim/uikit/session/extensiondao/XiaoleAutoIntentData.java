package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;
import java.util.List;

/**
 * 小乐意向问答
 */
public class XiaoleAutoIntentData implements Serializable {
    private String text;
    private List<IntentListBean> intentList;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<IntentListBean> getIntentList() {
        return intentList;
    }

    public void setIntentList(List<IntentListBean> intentList) {
        this.intentList = intentList;
    }


    public static class IntentListBean implements Serializable {
        private String intentName;

        public String getIntentName() {
            return intentName;
        }

        public void setIntentName(String intentName) {
            this.intentName = intentName;
        }
    }
}
