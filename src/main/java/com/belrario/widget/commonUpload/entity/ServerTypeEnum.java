package com.belrario.widget.commonUpload.entity;

/**
 * 上传服务器切换类
 */
public enum ServerTypeEnum {

    /**
     * Declaration order fixes ordinal(), so reordering constants changes any stored or compared
     * ordinals.
     */
    SEVEN_NIU_CLOUD,//七牛云
    COMPANY_SERVER//公司服务器
}
