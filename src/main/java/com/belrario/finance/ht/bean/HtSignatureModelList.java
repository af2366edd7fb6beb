/*
 * One signature slot on a contract, with its id, its display name and the signers who can fill it.
 */
package com.belrario.finance.ht.bean;

import java.io.Serializable;
import java.util.List;

public class HtSignatureModelList  implements  Serializable {
    public String signatureId; // ('签名id')
    public String signatureName;// 签名名称
    /**
     签约人：id 可为空(自定义签名)，name(同一签名用/分割)，伪代表，身份证号码,签署平台（签署平台=1 腾讯，否则杭州），
     伪代表：1需要伪代表，0不需要，0.去掉得不传该参数
     机构新增参数：法定代表人，法定代表人身份证，ppZjlx
     */
    public List<HtSignerModelList> signerModelList;
}
