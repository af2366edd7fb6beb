/*
 * Serializable label payload with a header message, a footer message, acquired labels as plain
 * names and not-yet-acquired labels as NotAcquiredListBean items. Each item carries a name, an int
 * rank and an employee name. Both lists start null, so readers must check for null before
 * iterating.
 */
package com.belrario.oa.entity;

import java.io.Serializable;
import java.util.List;

public class ExpertsLabelEntity implements Serializable {
    private String headerMsg;
    private String footerMsg;
    private List<NotAcquiredListBean> notAcquiredList;//还没被当前用户获取的标签
    private List<String> acquiredList; //已经获取的标签列表

    public String getFooterMsg() {
        return footerMsg;
    }

    public void setFooterMsg(String footerMsg) {
        this.footerMsg = footerMsg;
    }

    public String getHeaderMsg() {
        return headerMsg;
    }

    public void setHeaderMsg(String headerMsg) {
        this.headerMsg = headerMsg;
    }

    public List<NotAcquiredListBean> getNotAcquiredList() {
        return notAcquiredList;
    }

    public void setNotAcquiredList(List<NotAcquiredListBean> notAcquiredList) {
        this.notAcquiredList = notAcquiredList;
    }

    public List<String> getAcquiredList() {
        return acquiredList;
    }

    public void setAcquiredList(List<String> acquiredList) {
        this.acquiredList = acquiredList;
    }

    /**
     * Declared static, so it holds no hidden reference to an outer instance. It must stay
     * Serializable, because a non-serializable element in notAcquiredList makes serializing the
     * outer object throw NotSerializableException.
     */
    public static class NotAcquiredListBean implements Serializable {
        private String name;//标签名
        /**
         * An int that starts at 0 when not set; nothing here bounds it or ties it to the order of
         * the list.
         */
        private int myRank;
        private String currEmpName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getMyRank() {
            return myRank;
        }

        public void setMyRank(int myRank) {
            this.myRank = myRank;
        }

        public String getCurrEmpName() {
            return currEmpName;
        }

        public void setCurrEmpName(String currEmpName) {
            this.currEmpName = currEmpName;
        }
    }
}
