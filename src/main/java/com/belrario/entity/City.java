/*
 * Models a region node for a picker view, with getPickerViewText supplying the label the picker
 * shows. Regions nest into a tree through a code, a parent code and an optional list of
 * sub-cities. getSection derives an index key from the spelling field for grouping entries.
 * isChoice is a mutable flag that neither constructor sets, so it starts false. The fixed
 * serialVersionUID keeps serialized instances readable as long as the field layout stays
 * compatible.
 */
package com.belrario.entity;

import android.text.TextUtils;

import com.belrario.widget.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

public class City implements Serializable, IPickerViewData {

    /**
     * 版本
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键
     */
    private Long id;
    /**
     * 更新时间
     */
    private Long updateDate;
    /**
     * 区域代码
     */
    private String code;
    /**
     * 父亲结点代码
     */
    private String parentCode;
    /**
     * 结构深度
     */
    private Integer deeps;
    /**
     * 地区名字
     */
    private String name;
    /**
     * 地区拼音
     */
    private String nameSpell;
    /**
     * 是否可用
     */
    private Boolean status;
    /**
     * 排序
     */
    private Integer ordering;
    /**
     * 子城市
     */
    private List<City> subCities;

    //检测城市时的字段
    private boolean isChoice;


    /**
     * Leaves updateDate, deeps, status and ordering null. The primitive long id is autoboxed into
     * the Long field.
     */
    public City(long id, String nameSpell, String name, List<City> subCities,
                String code, String parentCode) {
        super();
        this.id = id;
        this.nameSpell = nameSpell;
        this.name = name;
        this.subCities = subCities;
        this.code = code;
        this.parentCode = parentCode;
    }

    /**
     * Leaves subCities null, so callers of getSubCities must handle a missing child list.
     */
    public City(Long id, Long updateDate, String code, String parentCode, Integer deeps, String name,
                String nameSpell, Boolean status, Integer ordering) {
        super();
        this.id = id;
        this.updateDate = updateDate;
        this.code = code;
        this.parentCode = parentCode;
        this.deeps = deeps;
        this.name = name;
        this.nameSpell = nameSpell;
        this.status = status;
        this.ordering = ordering;
    }

    public City() {
    }

    /**
     * Returns name unchanged, which is null when the no-argument constructor was used and no name
     * was set.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public Integer getDeeps() {
        return deeps;
    }

    public void setDeeps(Integer deeps) {
        this.deeps = deeps;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameSpell() {
        return nameSpell;
    }

    public void setNameSpell(String nameSpell) {
        this.nameSpell = nameSpell;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getOrdering() {
        return ordering;
    }

    public void setOrdering(Integer ordering) {
        this.ordering = ordering;
    }

    public List<City> getSubCities() {
        return subCities;
    }

    public void setSubCities(List<City> subCities) {
        this.subCities = subCities;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    /**
     * Maps the first character of nameSpell to a section key. For example, "beijing" gives "B",
     * and a spelling starting with 定 or 热, such as "热门", returns the whole spelling "热门" as its
     * own header. Any other first character, or a null or empty spelling, gives "#".
     */
    public String getSection() {
        if (TextUtils.isEmpty(getNameSpell())) {
            return "#";
        }

        // substring(0, 1) cannot throw here, because the empty check above guarantees at least one
        // character.
        String c = getNameSpell().substring(0, 1);
        //正则表达式，判断首字母是否是英文字母，或为 “定”“热”
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        // matches() requires the whole one-character string to be a single ASCII letter, so digits
        // and non-Latin characters fall through to the else branch.
        if (pattern.matcher(c).matches()) {
            return c.toUpperCase();
        } else {
            if (TextUtils.equals(c, "定") || TextUtils.equals(c, "热")) {
                return getNameSpell();
            } else {
                return "#";
            }
        }
    }

}
