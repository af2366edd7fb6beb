package com.netease.nim.uikit.model;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;
import com.belrario.entity.AccountInformatEntity;
import com.belrario.entity.ContactsInfoEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 分组标签
 */
public class LabelEntity implements Serializable, ITagFilterLabelViewData {
    private int status;
    private int id;
    private String remark;
    private String uuid;
    private String name;
    private String value;
    private String empNo;
    private int type;
    private List<MyTeam> teamList;
    private boolean selected;
    private boolean isblackList;
    private List<ContactsInfoEntity> blackList;
    private boolean serviceSubscript;
    private List<AccountInformatEntity> serviceData;


    public LabelEntity() {
    }

    public LabelEntity(int status, int id, String remark, String uuid, String name, String value, String empNo, int type, List<MyTeam> teamList) {
        this.status = status;
        this.id = id;
        this.remark = remark;
        this.uuid = uuid;
        this.name = name;
        this.value = value;
        this.empNo = empNo;
        this.type = type;
        this.teamList = teamList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MyTeam> getTeamList() {
        return teamList;
    }

    public void setTeamList(List<MyTeam> teamList) {
        this.teamList = teamList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isIsblackList() {
        return isblackList;
    }

    public void setIsblackList(boolean isblackList) {
        this.isblackList = isblackList;
    }

    public List<ContactsInfoEntity> getBlackList() {
        return blackList;
    }

    public void setBlackList(List<ContactsInfoEntity> blackList) {
        this.blackList = blackList;
    }

    public boolean isServiceSubscript() {
        return serviceSubscript;
    }

    public void setServiceSubscript(boolean serviceSubscript) {
        this.serviceSubscript = serviceSubscript;
    }

    public List<AccountInformatEntity> getServiceData() {
        return serviceData;
    }

    public void setServiceData(List<AccountInformatEntity> serviceData) {
        this.serviceData = serviceData;
    }

    @Override
    public String getTagFilterLabelViewText() {
        return name;
    }

    @Override
    public String getTagFilterLabelViewValue() {
        return id + "";
    }
}
