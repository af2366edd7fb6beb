/*
 * Serializable share entry, used as an element of JzxsJsonData's share list, holding six strings
 * through getters and setters with no logic.
 */
package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

public class JzxsShareList implements Serializable {
    private String headPic;

    private String workerName;

    private String workerId;

    private String postIdIndex;

    private String idPathIndex;

    /**
     * Kept as text, so ordering entries by it follows string order, not a parsed date.
     */
    private String createTime;

    /**
     * Returns whatever string was set, or null if none was.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIdPathIndex() {
        return idPathIndex;
    }

    public void setIdPathIndex(String idPathIndex) {
        this.idPathIndex = idPathIndex;
    }

    public String getPostIdIndex() {
        return postIdIndex;
    }

    public void setPostIdIndex(String postIdIndex) {
        this.postIdIndex = postIdIndex;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
}
