/*
 * Plain holder for commission submission figures (amount, voucher amount, counts, project rule
 * text) and two flags. It is not Parcelable and has no logic, so it can only be passed around as
 * an in-memory object.
 */
package com.belrario.deal.library.transactionReport.entity;

public class CommissionDataBean {
    private String tjyj;           //提交佣金
    private String tjxjj;          //提交现金券
    private String yjds;           //佣金单数
    /**
     * Primitive boolean fields such as this one and fulled default to false until a setter is
     * called, so an unset flag cannot be told apart from an explicit false.
     */
    private boolean sfjzfy;        //是否设置两方佣
    private String xmPeriod;       //项目规则
    private String xjjds;          //现金券张数
    private boolean fulled;          //秒佣是否填写完整

    public String getTjyj() {
        return tjyj;
    }

    public void setTjyj(String tjyj) {
        this.tjyj = tjyj;
    }

    public String getTjxjj() {
        return tjxjj;
    }

    public void setTjxjj(String tjxjj) {
        this.tjxjj = tjxjj;
    }

    public String getYjds() {
        return yjds;
    }

    public void setYjds(String yjds) {
        this.yjds = yjds;
    }

    public boolean isSfjzfy() {
        return sfjzfy;
    }

    public void setSfjzfy(boolean sfjzfy) {
        this.sfjzfy = sfjzfy;
    }

    public String getXmPeriod() {
        return xmPeriod;
    }

    public void setXmPeriod(String xmPeriod) {
        this.xmPeriod = xmPeriod;
    }

    public String getXjjds() {
        return xjjds;
    }

    public void setXjjds(String xjjds) {
        this.xjjds = xjjds;
    }

    public boolean isFulled() {
        return fulled;
    }

    public void setFulled(boolean fulled) {
        this.fulled = fulled;
    }
}
