package com.belrario.cus.bean;

import java.io.Serializable;

/**
 * 通讯录联系人
 */
public class ContactImportEntity implements Serializable {

    private String id;// 排序用的首字母，"@"排最前，"#"排最后
    private String name;
    private String phones;// 号码列表的 JSON 数组
    private String status;// "1" 已导入

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhones() {
        return phones;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
