package com.belrario.esf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * des:出售信息实体类
 */
public class EsfESXEntity implements Serializable {

    /**
     * 证件类型 1 普通合同  2权证租赁
     */
    public int wtsType;
    /**
     * fs_esf_sale  id
     */
    public String fhId;
    /**
     * 上传合同地址
     */
    public String signUrl;
    /**
     * 上传合同人Id
     */
    public String workerId;

    /**
     * 合同编号
     */
    public String htbh;
    /**
     * 估价单抵押金额
     */
    public String dyje;
    /**
     * 交易赎楼公司
     */
    public String ransom;
    /**
     * 第三方公司
     */
    public String comName;
    /**
     * 佣金
     */
    public String commission;
    /**
     * 上传税票描述
     */
    public String tax;
    /**
     * 第三方标识
     */
    public int rightType;
    /**
     * 合同图片
     */
    public String htImgs;
    /**
     * 合同终止有效期
     */
    public String endDate;
    //租赁
    /**
     * 租赁类型
     */
    public int zlType;

    /**
     * 租赁到期时间
     */
    public String rentEndDate;
    /**
     * 地址数据
     */
    public int propertyRights;

    /**
     * This is separate from propertyRights above. Nothing in this class copies one to the other,
     * so each must be set on its own.
     */
    public int propertyRight;

    /**
     * This is a primitive int, so an unset value reads as 0. That is neither of the 1 and 2 values
     * documented for rsType in EsfEntity.
     */
    public int rsType;

    /**
     * 权证面积
     */
    public String buildArea;

    /**
     * 是否唯一住房    1是唯一住房    2不是唯一住房
     */
    public int isOnly;

    /**
     * 产权人json
     */
    public String cqrInfos;

    /**
     * 产权图片 地产证
     */
    public String cqImgs;

    /**
     * 营业执照
     */
    public String yyzzImgs;

    /**
     * 授权委托书
     */
    public String sqwtsImgs;

    /**
     * 营业执照原图
     */
    public String fullYyzzImgs;

    /**
     * 授权委托原图
     */
    public String fullSqwtsImgs;


    /**
     * 对于采用新版本地址格式传进去地址的，填写1.0版本号,传单线版本的。
     */
    public int version=2;

    //主经纪人信息
    public EsfSQWTSEntity agentMain;

    /**
     * 房源状态
     */
    public int status;

    /**
     * 权证
     */
    public String purchaseYear;

    /**
     * 产权图片全
     */
    public String fullCqImgs;

    /**
     * 多个商圈
     */
    public String hzfDeptName;

    /**
     * Like every field here, this is public and serialized by default. The class declares no
     * serialVersionUID, so changing the field set changes the computed UID and breaks reading
     * older serialized data. agentMain and the person lists must also hold Serializable values at
     * runtime.
     */
    public String hzfWorkerId;

    /**
     * 跟进人
     */
    public String hzfWorkerName;

    /**
     * 跟进比例
     */
    public String hzfScale;

    /**
     * 小区名字
     */
    public String name;

    /**
     * 签约状态   0-6
     */
    public long certificateStatus;

    /**
     * 唯一住房
     */
    public Integer isSole;

    /**
     * 产权人是否在本地
     * 0=否,1=是
     */
    public String isCqr;

    /**
     * 权证租赁 委托书
     */
    public String frsfImgs;

    /**
     * 产权人信息
     */
    public List<EsfSXPersonInfo> cqrInfosList;

    /**
     * 赎楼公司名字
     */
    public String dlrInfos;

    /**
     * 赎楼公司集合
     */
    public List<EsfSXPersonInfo> dlrInfosList;

    /**
     * 产权图片全
     */
    public String fullFrsfImgs;

    /**
     * 物业地址
     */
    public String wydz;

    /**
     * 是否为产权人   0= 不是,1-是
     */
    public String isHzf;

    /**
     * 地产证
     */
    public String certificateNo;

    /**
     * 总价
     */
    public String regPrice;

    /**
     * 0新添   1修正 houseUrl
     */
    public int type;

}
