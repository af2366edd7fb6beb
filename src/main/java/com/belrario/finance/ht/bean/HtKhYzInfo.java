/*
 * Holds one contract side's shared answers, such as bank details and property and loan questions,
 * along with its list of people, and check() validates the side. First it runs
 * HtKhYxItemInfo.check on each person with the house's cityId. For buyers it then requires at
 * least one person with isUseCoupon set. Next it applies either the buyer or the seller questions,
 * each required only when that field's HtCityData city collection contains houseInfo.cityId. For
 * Foshan, the sfygfzz group of fields also depends on houseInfo.fcszqy.
 */
package com.belrario.finance.ht.bean;

import android.text.TextUtils;

import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.ralravik.basicentity.data.HtCityData;

import java.io.Serializable;
import java.util.List;

public class HtKhYzInfo implements Serializable {
    public String gfrName;//购房人
    public String gfrZj;//购房人证件
    public String cardNumber;//预留银行卡号
    public String accountAddrProvince;//预留银行开户行省
    public String accountAddrCity;//开户城市
    public String accountAddrArea;//预留银行开户行市(区)
    public String bankName;//预留银行
    public String accountName;//预留账号
    /**
     * For either side, required only when sfyf is "1" and the city is listed in that side's
     * collection.
     */
    public String fwsl;//父或子是否拥有国内外房屋所有权/份额     0是      1否
    public String sfyf;//您及您的父/子是否拥有结婚前和结婚后的多套房产     0是      1否
    public String sfydk;//是否有贷款    0是      1否
    public String wjqsl;//未结清数量
    public String sfyjq;//是否结清    0是      1否
    public String khfcsfyy;//客户名下房产是否用于购买本次交易房产
    public String sfygfzz;//客户名下房产是否用于购买本次交易房产
    public String sfzzqx;//客户名下限购区域/县范围内是否存在用于购买本次交易的房产
    public String gfzzqx;//客户名下限购区域/县范围内是否存在用于购买本次交易的房产
    public String dkqy;//贷款区域
    public String qtdksl;//其他贷款数量
    public String sfsqgjjdk;//是否申请公积金贷款
    public String sfswry;//是否为税务所分配税务经济区域（外围经济合作区）人员   0是      1否
    public String fswryqx;//区县
    /**
     * The people on this side; check() rejects a null or empty list before reading houseInfo.
     */
    public List<HtKhYxItemInfo> list;
    public String yzhjsfbs;//收房后是否比上手多出来的丈量面积
    public String sfyqtdk;//是否有其他贷款
    public String accountAddrProvinceName; //预留银行开户行省-名称
    public String accountAddrCityName; //预留银行开户行市-名称
    public String accountAddrAreaName; //预留银行开户行市-名称


    /**
     * houseInfo is dereferenced for each person, so it must be non-null once the list has entries.
     * The first person that fails ends the check, and its index i is passed on.
     */
    public boolean check(HtHouseInfo houseInfo, EhtContractEnum.PeopleInfoType type) {
        if (list == null || list.size() == 0) return false;
        // Accumulates over all people, so one buyer with isUseCoupon true is enough. Seller sides
        // skip this requirement.
        boolean isUseCoupon = false;
        for (int i = 0; i < list.size(); i++) {
            HtKhYxItemInfo htKhYxItemInfo = list.get(i);
            if (!htKhYxItemInfo.check(houseInfo.cityId, type, i)) {
                return false;
            }
            if (htKhYxItemInfo.isUseCoupon) {
                isUseCoupon = true;
            }
        }
        if (!isUseCoupon && type == EhtContractEnum.PeopleInfoType.BUYER) {
            return false;
        }
        if (type == EhtContractEnum.PeopleInfoType.BUYER) {
            if (TextUtils.isEmpty(sfyf) && HtCityData.kh_sfyfCity.contains(houseInfo.cityId)) {
                return false;
            }
            if ("1".equals(sfyf) && TextUtils.isEmpty(fwsl) && HtCityData.kh_fwslCity.contains(houseInfo.cityId)) {
                return false;

            }
            if (TextUtils.isEmpty(sfydk) && HtCityData.kh_sfydkCity.contains(houseInfo.cityId)) {
                return false;
            }
            // Example: in a city listed in kh_wjqslCity, sfydk "1" and sfyjq "2" with wjqsl empty
            // fails the check. With sfyjq "1", wjqsl is not needed.
            if ("1".equals(sfydk) && TextUtils.isEmpty(sfyjq) && HtCityData.kh_sfyjqCity.contains(houseInfo.cityId)) {
                return false;
            }
            if ("1".equals(sfydk) && "2".equals(sfyjq) && TextUtils.isEmpty(wjqsl) && HtCityData.kh_wjqslCity.contains(houseInfo.cityId)) {
                return false;
            }
            if (HtCityData.kh_khfcsfyyCity.contains(houseInfo.cityId) && TextUtils.isEmpty(khfcsfyy)) {
                return false;
            }
            if (HtCityData.kh_sfygfzzCity.contains(houseInfo.cityId)) {
                // For Foshan, sfygfzz is required only when houseInfo.fcszqy is "1". For other
                // listed cities it is always required.
                if (HtCityData.getCityCode("佛山").equals(houseInfo.cityId)) {
                    if ("1".equals(houseInfo.fcszqy) && TextUtils.isEmpty(sfygfzz)) {
                        return false;
                    }
                } else {
                    if (TextUtils.isEmpty(sfygfzz)) {
                        return false;
                    }
                }
            }
            // gfzzqx follows the answer "1" to sfygfzz, while gfrName and gfrZj below follow "2".
            // Each of them has the same Foshan gate on fcszqy.
            if (HtCityData.kh_gfzzqxCity.contains(houseInfo.cityId) && "1".equals(sfygfzz)) {
                if (HtCityData.getCityCode("佛山").equals(houseInfo.cityId)) {
                    if ("1".equals(houseInfo.fcszqy) && TextUtils.isEmpty(gfzzqx)) {
                        return false;
                    }
                } else {
                    if (TextUtils.isEmpty(gfzzqx)) {
                        return false;
                    }
                }
            }
            if (HtCityData.kh_gfrNameCity.contains(houseInfo.cityId) && "2".equals(sfygfzz)) {
                if (HtCityData.getCityCode("佛山").equals(houseInfo.cityId)) {
                    if ("1".equals(houseInfo.fcszqy) && TextUtils.isEmpty(gfrName)) {
                        return false;
                    }
                } else {
                    if (TextUtils.isEmpty(gfrName)) {
                        return false;
                    }
                }
            }
            if (HtCityData.kh_gfrZjCity.contains(houseInfo.cityId) && "2".equals(sfygfzz)) {
                if (HtCityData.getCityCode("佛山").equals(houseInfo.cityId)) {
                    if ("1".equals(houseInfo.fcszqy) && TextUtils.isEmpty(gfrZj)) {
                        return false;
                    }
                } else {
                    if (TextUtils.isEmpty(gfrZj)) {
                        return false;
                    }
                }
            }
            // dkqy is needed only when sfydk is "1".
            if (HtCityData.kh_dkqyCity.contains(houseInfo.cityId) && TextUtils.isEmpty(dkqy) && "1".equals(sfydk)) {
                return false;
            }
            if (HtCityData.kh_sfsqgjjdkCity.contains(houseInfo.cityId) && TextUtils.isEmpty(sfsqgjjdk)) {
                return false;
            }
            if (HtCityData.kh_sfswryCity.contains(houseInfo.cityId) && TextUtils.isEmpty(sfswry)) {
                return false;

            }
            // fswryqx is needed only when sfswry is "2".
            if (HtCityData.kh_fswryqxCity.contains(houseInfo.cityId) && TextUtils.isEmpty(fswryqx) && "2".equals(sfswry)) {
                return false;
            }
        } else {
            // Any type other than BUYER reaches this branch and takes the seller rules. Here
            // qtdksl follows the answer "1" to sfyqtdk.
            if (HtCityData.yz_sfyqtdkCity.contains(houseInfo.cityId) && TextUtils.isEmpty(sfyqtdk)) {
                return false;
            }
            if (HtCityData.yz_qtdkslCity.contains(houseInfo.cityId) && "1".equals(sfyqtdk) && TextUtils.isEmpty(qtdksl)) {
                return false;
            }
            if (HtCityData.yz_sfyfCity.contains(houseInfo.cityId) && TextUtils.isEmpty(sfyf)) {
                return false;
            }
            if ("1".equals(sfyf) && TextUtils.isEmpty(fwsl) && HtCityData.yz_fwslCity.contains(houseInfo.cityId)) {
                return false;
            }
            if (HtCityData.yz_yzhjsfbsCity.contains(houseInfo.cityId) && TextUtils.isEmpty(yzhjsfbs)) {
                return false;
            }


            if (HtCityData.yz_sfzzqxCity.contains(houseInfo.cityId) && TextUtils.isEmpty(sfzzqx)) {
                return false;
            }
        }
        return true;
    }

}
