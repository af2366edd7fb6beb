package com.belrario.entity;

import java.util.List;

public class AccountInformatEntity {

    private Long sqlId;
    private int id;
    private String introduce;
    private String aNumber;
    private String updateName;
    private String searchStr;
    private int status;
    private String creatorNumber;
    private String createName;
    private long updateTime;
    private long createTime;
    private String name;
    private String releaseRange;
    private String updateNumber;
    private int dayMaxNum;
    private int rangeOption;
    private String deptName;
    private int type;
    private String deptNumber;
    private String headPic;
    private List<AdminsBean> admins;

    public AccountInformatEntity() {
    }

    public AccountInformatEntity(Long sqlId, int id, String introduce, String aNumber, String updateName, String searchStr, int status, String creatorNumber, String createName, long updateTime, long createTime, String name, String releaseRange, String updateNumber, int dayMaxNum, int rangeOption, String deptName, int type, String deptNumber, String headPic) {
        this.sqlId = sqlId;
        this.id = id;
        this.introduce = introduce;
        this.aNumber = aNumber;
        this.updateName = updateName;
        this.searchStr = searchStr;
        this.status = status;
        this.creatorNumber = creatorNumber;
        this.createName = createName;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.name = name;
        this.releaseRange = releaseRange;
        this.updateNumber = updateNumber;
        this.dayMaxNum = dayMaxNum;
        this.rangeOption = rangeOption;
        this.deptName = deptName;
        this.type = type;
        this.deptNumber = deptNumber;
        this.headPic = headPic;
    }

    public Long getSqlId() {
        return sqlId;
    }

    public void setSqlId(Long sqlId) {
        this.sqlId = sqlId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getANumber() {
        return aNumber;
    }

    public void setANumber(String aNumber) {
        this.aNumber = aNumber;
    }

    public String getUpdateName() {
        return updateName;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreatorNumber() {
        return creatorNumber;
    }

    public void setCreatorNumber(String creatorNumber) {
        this.creatorNumber = creatorNumber;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReleaseRange() {
        return releaseRange;
    }

    public void setReleaseRange(String releaseRange) {
        this.releaseRange = releaseRange;
    }

    public String getUpdateNumber() {
        return updateNumber;
    }

    public void setUpdateNumber(String updateNumber) {
        this.updateNumber = updateNumber;
    }

    public int getDayMaxNum() {
        return dayMaxNum;
    }

    public void setDayMaxNum(int dayMaxNum) {
        this.dayMaxNum = dayMaxNum;
    }

    public int getRangeOption() {
        return rangeOption;
    }

    public void setRangeOption(int rangeOption) {
        this.rangeOption = rangeOption;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public List<AdminsBean> getAdmins() {
        return admins;
    }

    public void setAdmins(List<AdminsBean> admins) {
        this.admins = admins;
    }
}
