/*
 * Serializable row model for one deal in a list. It holds ids and display names, status codes
 * beside their text forms, two group chat ids with four membership flags, and a to-do count and
 * list. It contains no logic: each field is read and written through a plain getter and setter
 * pair, with is-prefixed getters for booleans.
 */
package com.netease.nim.uikit.jyptbean;

import java.io.Serializable;
import java.util.List;

public class CjListBean implements Serializable {
    private String picPath;
    private String cjId;
    /**
     * Here cjlx is an int code with cjlxStr as its text, while CjInfoSimpleBean keeps cjlx as a
     * String. Values therefore can't be copied between the two beans without conversion.
     */
    private int cjlx;
    private String cjlxStr;
    private String dgid;
    private String dgmc;
    private String djrq;
    /**
     * djrq and djrqStr are independent strings, and nothing here derives one from the other or
     * keeps them in step. The same holds for jyzt and jyztStr.
     */
    private String djrqStr;
    private String fhid;
    private String fhmc;
    private String gzdh;
    /**
     * id and cjId are separate fields, and nothing in this class ties them together.
     */
    private String id;
    /**
     * jdzt and jyzt are int codes that this class gives no meaning to. A stored 0 reads the same
     * as a field that was never set.
     */
    private int jdzt;
    private int jyzt;
    private String jyztStr;
    /**
     * khImGroupId and yzImGroupId are stored separately from the membership flags below, so a
     * present id says nothing about those flags.
     */
    private String khImGroupId;
    private String khxm;
    private String lpid;
    private String lpmc;
    /**
     * 待办数量
     */
    private int todoCount;
    private String wymc;
    private String yzImGroupId;
    private String yzxm;
    private List<JYTodoList> todoList;
    /**
     * 是否展示删除按钮
     */
    private boolean showDelBtn;

    /**
     * 是否业主协作群的管理员
     */
    private boolean inYzImGroup;
    /**
     * 是否业主协作群的成员
     */
    private boolean inYzImGroupSub;

    /**
     * 是否客户协作群的管理员
     */
    private boolean inKhImGroup;
    /**
     * 是否客户协作群的成员
     */
    private boolean inKhImGroupSub;

    /**
     * The four group flags are independent booleans that default to false. Nothing here makes
     * admin status imply membership or checks the flags against the group ids.
     */
    public boolean isInKhImGroup() {
        return inKhImGroup;
    }

    public void setInKhImGroup(boolean inKhImGroup) {
        this.inKhImGroup = inKhImGroup;
    }

    public boolean isInKhImGroupSub() {
        return inKhImGroupSub;
    }

    public void setInKhImGroupSub(boolean inKhImGroupSub) {
        this.inKhImGroupSub = inKhImGroupSub;
    }

    public boolean isInYzImGroup() {
        return inYzImGroup;
    }

    public void setInYzImGroup(boolean inYzImGroup) {
        this.inYzImGroup = inYzImGroup;
    }

    public boolean isInYzImGroupSub() {
        return inYzImGroupSub;
    }

    public void setInYzImGroupSub(boolean inYzImGroupSub) {
        this.inYzImGroupSub = inYzImGroupSub;
    }

    /**
     * cityId is declared among the accessors rather than with the other fields, but it is an
     * ordinary string field like the rest.
     */
    private String cityId;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * The stored list itself is returned, not a copy.
     */
    public List<JYTodoList> getTodoList() {
        return todoList;
    }

    public void setTodoList(List<JYTodoList> todoList) {
        this.todoList = todoList;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getCjId() {
        return cjId;
    }

    public void setCjId(String cjId) {
        this.cjId = cjId;
    }

    public int getCjlx() {
        return cjlx;
    }

    public void setCjlx(int cjlx) {
        this.cjlx = cjlx;
    }

    public String getCjlxStr() {
        return cjlxStr;
    }

    public void setCjlxStr(String cjlxStr) {
        this.cjlxStr = cjlxStr;
    }

    public String getDgid() {
        return dgid;
    }

    public void setDgid(String dgid) {
        this.dgid = dgid;
    }

    public String getDgmc() {
        return dgmc;
    }

    public void setDgmc(String dgmc) {
        this.dgmc = dgmc;
    }

    public String getDjrq() {
        return djrq;
    }

    public void setDjrq(String djrq) {
        this.djrq = djrq;
    }

    public String getDjrqStr() {
        return djrqStr;
    }

    public void setDjrqStr(String djrqStr) {
        this.djrqStr = djrqStr;
    }

    public String getFhid() {
        return fhid;
    }

    public void setFhid(String fhid) {
        this.fhid = fhid;
    }

    public String getFhmc() {
        return fhmc;
    }

    public void setFhmc(String fhmc) {
        this.fhmc = fhmc;
    }

    public String getGzdh() {
        return gzdh;
    }

    public void setGzdh(String gzdh) {
        this.gzdh = gzdh;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getJdzt() {
        return jdzt;
    }

    public void setJdzt(int jdzt) {
        this.jdzt = jdzt;
    }

    public int getJyzt() {
        return jyzt;
    }

    public void setJyzt(int jyzt) {
        this.jyzt = jyzt;
    }

    public String getJyztStr() {
        return jyztStr;
    }

    public void setJyztStr(String jyztStr) {
        this.jyztStr = jyztStr;
    }

    public String getKhImGroupId() {
        return khImGroupId;
    }

    public void setKhImGroupId(String khImGroupId) {
        this.khImGroupId = khImGroupId;
    }

    public String getKhxm() {
        return khxm;
    }

    public void setKhxm(String khxm) {
        this.khxm = khxm;
    }

    public String getLpid() {
        return lpid;
    }

    public void setLpid(String lpid) {
        this.lpid = lpid;
    }

    public String getLpmc() {
        return lpmc;
    }

    public void setLpmc(String lpmc) {
        this.lpmc = lpmc;
    }

    public boolean isShowDelBtn() {
        return showDelBtn;
    }

    public void setShowDelBtn(boolean showDelBtn) {
        this.showDelBtn = showDelBtn;
    }

    public int getTodoCount() {
        return todoCount;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }

    public String getWymc() {
        return wymc;
    }

    public void setWymc(String wymc) {
        this.wymc = wymc;
    }

    public String getYzImGroupId() {
        return yzImGroupId;
    }

    public void setYzImGroupId(String yzImGroupId) {
        this.yzImGroupId = yzImGroupId;
    }

    public String getYzxm() {
        return yzxm;
    }

    public void setYzxm(String yzxm) {
        this.yzxm = yzxm;
    }
}
