/*
 * Holds one flat record of sixteen fields, nine strings and seven ints, behind plain getters and
 * setters, and can be written with Java serialization. No method reads or changes more than its
 * own field, and calls can come in any order.
 */
package com.netease.nim.uikit.jyptbean;

import java.io.Serializable;

public class YzGjModel implements Serializable {

    /**
     * Each String field is null until its setter runs. Callers that read before the record is
     * filled must allow for null.
     */
    private String bz;
    private String cjId;
    /**
     * Each int field reads 0 until its setter runs. A stored 0 therefore can't be told apart from
     * a field that was never set.
     */
    private int cqqk;
    private String hyqk;
    private int hyzk;
    private String id;
    private int jkr;
    private int jtbswy;
    private int jtszwy;
    private int slfs;
    private String slfsBz;
    private int tggszl;
    private String tggszlBz;
    private String tsqk;
    private String yzqtqk;
    private String yzxm;

    public String getBz() {
        return bz;
    }

    /**
     * Setters store the value exactly as given. Nothing here trims, checks for null or checks the
     * range, so any validation has to happen before the call.
     */
    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getCjId() {
        return cjId;
    }

    public void setCjId(String cjId) {
        this.cjId = cjId;
    }

    public int getCqqk() {
        return cqqk;
    }

    public void setCqqk(int cqqk) {
        this.cqqk = cqqk;
    }

    public String getHyqk() {
        return hyqk;
    }

    public void setHyqk(String hyqk) {
        this.hyqk = hyqk;
    }

    public int getHyzk() {
        return hyzk;
    }

    public void setHyzk(int hyzk) {
        this.hyzk = hyzk;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getJkr() {
        return jkr;
    }

    public void setJkr(int jkr) {
        this.jkr = jkr;
    }

    public int getJtbswy() {
        return jtbswy;
    }

    public void setJtbswy(int jtbswy) {
        this.jtbswy = jtbswy;
    }

    public int getJtszwy() {
        return jtszwy;
    }

    public void setJtszwy(int jtszwy) {
        this.jtszwy = jtszwy;
    }

    public int getSlfs() {
        return slfs;
    }

    /**
     * slfs and tggszl each sit beside a String field whose name adds Bz. The two halves of each
     * pair are set independently, and nothing keeps them in step.
     */
    public void setSlfs(int slfs) {
        this.slfs = slfs;
    }

    public String getSlfsBz() {
        return slfsBz;
    }

    public void setSlfsBz(String slfsBz) {
        this.slfsBz = slfsBz;
    }

    public int getTggszl() {
        return tggszl;
    }

    public void setTggszl(int tggszl) {
        this.tggszl = tggszl;
    }

    public String getTggszlBz() {
        return tggszlBz;
    }

    public void setTggszlBz(String tggszlBz) {
        this.tggszlBz = tggszlBz;
    }

    public String getTsqk() {
        return tsqk;
    }

    public void setTsqk(String tsqk) {
        this.tsqk = tsqk;
    }

    public String getYzqtqk() {
        return yzqtqk;
    }

    public void setYzqtqk(String yzqtqk) {
        this.yzqtqk = yzqtqk;
    }

    public String getYzxm() {
        return yzxm;
    }

    public void setYzxm(String yzxm) {
        this.yzxm = yzxm;
    }
}
