package com.belrario.finance.shop.rent.bean;

import com.belrario.widget.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * 省、市、区（三级联动），childs 为下一级
 */
public class HtProvinceBean implements Serializable, IPickerViewData {
    private static final long serialVersionUID = 1L;

    private String id; // id
    private String code; // 编码
    private String value; // 名称
    private String parentId; // 上级id
    private String parentCode; // 上级编码
    private String parentValue; // 上级名称
    private String level; // 层级
    private String type; // 类型
    private String fullName; // 全称
    private String shortName; // 简称
    private String pinyin; // 拼音
    private String zipCode; // 邮编
    private String sort; // 排序
    private String status; // 状态
    private List<HtProvinceBean> childs; // 下一级

    public HtProvinceBean() {
    }

    public HtProvinceBean(String id, String code, String value, String parentId, String parentCode, String parentValue, String level, String type, String fullName, String shortName, String pinyin, String zipCode, String sort, String status,
                          List<HtProvinceBean> childs) {
        this.id = id;
        this.code = code;
        this.value = value;
        this.parentId = parentId;
        this.parentCode = parentCode;
        this.parentValue = parentValue;
        this.level = level;
        this.type = type;
        this.fullName = fullName;
        this.shortName = shortName;
        this.pinyin = pinyin;
        this.zipCode = zipCode;
        this.sort = sort;
        this.status = status;
        this.childs = childs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getParentValue() {
        return parentValue;
    }

    public void setParentValue(String parentValue) {
        this.parentValue = parentValue;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<HtProvinceBean> getChilds() {
        return childs;
    }

    public void setChilds(List<HtProvinceBean> childs) {
        this.childs = childs;
    }

    @Override
    public String getPickerViewText() {
        return value;
    }
}
