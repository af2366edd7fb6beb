/*
 * Holds five comment counters as ints with getter/setter pairs and no logic. Because it is
 * Serializable, all five values travel with it when it is serialized.
 */
package com.belrario.oa.hzdk.entity;

import java.io.Serializable;

/**
 * 维护的评论总数字实体类
 */
public class CommentsTotalEntity implements Serializable {
    private int workerCommentTotal;
    /**
     * An int, so a fractional score such as 4.5 cannot be held here.
     */
    private int workerCommentScore;
    private int cooperateCommentTotal;
    private int customerCommentTotal;

    /**
     * Set independently, since nothing sums the other totals into it. Like every counter here, it
     * reads 0 until set.
     */
    private int searchCommentsTotal;

    public int getWorkerCommentTotal() {
        return workerCommentTotal;
    }

    public void setWorkerCommentTotal(int workerCommentTotal) {
        this.workerCommentTotal = workerCommentTotal;
    }

    public int getSearchCommentsTotal() {
        return searchCommentsTotal;
    }

    public void setSearchCommentsTotal(int searchCommentsTotal) {
        this.searchCommentsTotal = searchCommentsTotal;
    }

    public int getWorkerCommentScore() {
        return workerCommentScore;
    }

    public void setWorkerCommentScore(int workerCommentScore) {
        this.workerCommentScore = workerCommentScore;
    }

    public int getCooperateCommentTotal() {
        return cooperateCommentTotal;
    }

    public void setCooperateCommentTotal(int cooperateCommentTotal) {
        this.cooperateCommentTotal = cooperateCommentTotal;
    }

    public int getCustomerCommentTotal() {
        return customerCommentTotal;
    }

    public void setCustomerCommentTotal(int customerCommentTotal) {
        this.customerCommentTotal = customerCommentTotal;
    }
}
