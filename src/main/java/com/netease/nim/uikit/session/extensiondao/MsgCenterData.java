package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;
import java.util.List;

/**
 * 消息中心，rank 2 重要 3 紧急，laterRemind 2 支持推迟提醒
 */
public class MsgCenterData implements Serializable {
    private String title;
    private List<ContentBean> content;
    private int rank;
    private int laterRemind;
    private String headPic;
    private String belongDeptName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getLaterRemind() {
        return laterRemind;
    }

    public void setLaterRemind(int laterRemind) {
        this.laterRemind = laterRemind;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getBelongDeptName() {
        return belongDeptName;
    }

    public void setBelongDeptName(String belongDeptName) {
        this.belongDeptName = belongDeptName;
    }
}
