/*
 * Serializable set of fee text fields, plus check, which decides whether every field the current
 * city requires is filled. The city comes from an HtHouseInfo, and HtCityData sets decide which
 * fields that city needs; some fields are needed everywhere and some only when another field holds
 * a given code. The first missing field returns false without naming which one failed.
 */
package com.belrario.finance.ht.bean;

import android.text.TextUtils;

import com.ralravik.basicentity.data.HtCityData;

import java.io.Serializable;

public class HtFeiInfo implements Serializable{

    public String zrzj;
    public String jydjze;
    public String qdhtzfdj;
    public String djye;
    public String bdqx;
    public String djzffs;
    public String tgdj;
    public String fktj;
    public String hzje;
    public String sfcdfs;
    public String jfbzj;
    public String khyj;
    public String yzyj;
    public String khbzyj;
    public String khyhze;
    public String khndkje;
    public String yzcdfy;
    public String khcdfy;
    public String yzOtherCost;
    public String khdkfwf;
    public String khjyfwf;
    public String yzjyfwf;
    public String khdkfwfzb;

    public String houseBondDisposal;
    public String houseBondDisposalOther;
    public String khPayTaxation;
    public String yzPayTaxation;
    public String newTaxationDisposal;
    public String khBearRatio;
    public String yzBearRatio;
    public String khTransferServiceFee;
    public String yzTransferServiceFee;

    /**
     * Emptiness follows TextUtils.isEmpty: null and "" count as missing, while spaces count as
     * filled. Values are never parsed, so non-numeric amounts pass.
     */
    public boolean check(HtHouseInfo htHouseInfo, HtJyjdInfo htJyjdInfo){
        // The cityId, cqzk and fkfs lookups below need both arguments, so a null argument fails
        // the check instead of throwing.
        if(htHouseInfo==null||htJyjdInfo==null){
            return false;
        }
        if(TextUtils.isEmpty(zrzj)){
            return false;
        }
        if(TextUtils.isEmpty(jydjze)){
            return false;
        }
        if(TextUtils.isEmpty(qdhtzfdj)){
            return false;
        }
        if(TextUtils.isEmpty(djye)){
            return false;
        }
        if(TextUtils.isEmpty(bdqx)){
            return false;
        }
        // djzffs is required only in fei_djzffsCity cities. Elsewhere it may be empty, and then
        // none of the branches below runs.
        if(TextUtils.isEmpty(djzffs)&&HtCityData.fei_djzffsCity.contains(htHouseInfo.cityId)){
            return false;
        }
        // The djzffs code picks the dependent fields: "1" needs tgdj and fktj, "2" needs hzje, and
        // "3" needs all three, each only where its set lists the city. For example, djzffs "3" in
        // a fei_hzjeCity city with hzje null returns false.
        if("1".equals(djzffs)){
            if(HtCityData.fei_djtgCity.contains(htHouseInfo.cityId)&&TextUtils.isEmpty(tgdj)){
                return false;
            }
            if((HtCityData.fei_fktjCity.contains(htHouseInfo.cityId)||HtCityData.fei_fktjCity2.contains(htHouseInfo.cityId))&&TextUtils.isEmpty(fktj)){
                return false;
            }
        }else if("2".equals(djzffs)){
            if(HtCityData.fei_hzjeCity.contains(htHouseInfo.cityId)&&TextUtils.isEmpty(hzje)){
                return false;
            }
        }else if("3".equals(djzffs)){
            if(HtCityData.fei_djtgCity.contains(htHouseInfo.cityId)&&TextUtils.isEmpty(tgdj)){
                return false;
            }
            if((HtCityData.fei_fktjCity.contains(htHouseInfo.cityId)||HtCityData.fei_fktjCity2.contains(htHouseInfo.cityId))&&TextUtils.isEmpty(fktj)){
                return false;
            }
            if(HtCityData.fei_hzjeCity.contains(htHouseInfo.cityId)&&TextUtils.isEmpty(hzje)){
                return false;
            }
        }

        if(HtCityData.fei_sfcdfsCity.contains(htHouseInfo.cityId)&&TextUtils.isEmpty(sfcdfs)){
            return false;
        }

        if(HtCityData.fei_jfbzjCity.contains(htHouseInfo.cityId)&&TextUtils.isEmpty(jfbzj)){
            return false;
        }

        if(TextUtils.isEmpty(khyj)){
            return false;
        }
        if(TextUtils.isEmpty(yzyj)){
            return false;
        }

        if(TextUtils.isEmpty(khbzyj)){
            return false;
        }
        if(TextUtils.isEmpty(khyhze)){
            return false;
        }
        // khndkje is needed only when htJyjdInfo.fkfs is "2" and the city is listed.
        if("2".equals(htJyjdInfo.fkfs)&&HtCityData.fei_khndkjeCity.contains(htHouseInfo.cityId)&&TextUtils.isEmpty(khndkje)){
            return false;
        }

        if(HtCityData.fei_khjyfwfCity.contains(htHouseInfo.cityId)&&TextUtils.isEmpty(khjyfwf)){
            return false;
        }

        if(HtCityData.fei_yzjyfwfCity.contains(htHouseInfo.cityId)&&TextUtils.isEmpty(yzjyfwf)){
            return false;
        }

        if(HtCityData.fei_khdkfwfzbCity.contains(htHouseInfo.cityId)&&TextUtils.isEmpty(khdkfwfzb)){
            return false;
        }

        if(HtCityData.fei_khdkfwfCity.contains(htHouseInfo.cityId)&&TextUtils.isEmpty(khdkfwf)){
            return false;
        }

        // This fails only when both khcdfy and yzcdfy are empty, so one side is enough; the rule
        // applies only when htHouseInfo.cqzk is "2".
        if(HtCityData.fei_khyzcdfyCity.contains(htHouseInfo.cityId)&&"2".equals(htHouseInfo.cqzk)&&TextUtils.isEmpty(khcdfy)&&TextUtils.isEmpty(yzcdfy)){
            return false;
        }

        if(HtCityData.fei_jfbzjclfsCity.contains(htHouseInfo.cityId) && TextUtils.isEmpty(houseBondDisposal)){
            return false;
        }
        // houseBondDisposalOther is checked only while houseBondDisposal is "2".
        if(HtCityData.fei_jfbzjclfsqtCity.contains(htHouseInfo.cityId) && "2".equals(houseBondDisposal) && TextUtils.isEmpty(houseBondDisposalOther)){
            return false;
        }

        // As above, one filled value out of khPayTaxation and yzPayTaxation satisfies this rule.
        if(HtCityData.fei_khyzzfsfCity.contains(htHouseInfo.cityId) && TextUtils.isEmpty(khPayTaxation) && TextUtils.isEmpty(yzPayTaxation)){
            return false;
        }

        if(HtCityData.fei_zxsfclfsCity.contains(htHouseInfo.cityId) && TextUtils.isEmpty(newTaxationDisposal)){
            return false;
        }
        // Here both ratios must be present, and only when newTaxationDisposal is "4".
        if(HtCityData.fei_khyzcdblCity.contains(htHouseInfo.cityId)&& "4".equals(newTaxationDisposal) && (TextUtils.isEmpty(khBearRatio) || TextUtils.isEmpty(yzBearRatio))){
            return false;
        }
        if(HtCityData.fei_jffcsjqfyCity.contains(htHouseInfo.cityId) && TextUtils.isEmpty(yzOtherCost)){
            return false;
        }
        if(HtCityData.fei_yzTransferServiceFeeCity.contains(htHouseInfo.cityId) && TextUtils.isEmpty(yzTransferServiceFee)){
            return false;
        }
        if(HtCityData.fei_khTransferServiceFeeCity.contains(htHouseInfo.cityId) && TextUtils.isEmpty(khTransferServiceFee)){
            return false;
        }

        return true;
    }

}
