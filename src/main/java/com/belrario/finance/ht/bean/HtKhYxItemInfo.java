/*
 * Describes one person on a contract side, with an optional agent (Dlr), and checks that the entry
 * is complete. check() always requires the identity fields. It then adds requirements that depend
 * on the city: it tests whether cityId is in HtCityData collections, which come in a seller (yz_)
 * and a buyer (kh_) set. When sfbrqs is "2", the nested Dlr must exist and pass its own check.
 * HtKhYzInfo.check calls this for each person in its list.
 */
package com.belrario.finance.ht.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.ralravik.basicentity.data.HtCityData;

import java.io.Serializable;
import java.util.List;

//0:自己，1：亲属，2：其他
public class HtKhYxItemInfo implements Serializable {
    public String ppName;
    public String ppZjlx;//证件类型
    public String ppZj;//证件号码
    public String ppDhhm;//电话号码
    public String sfbrqs;//是否并入签署  0是，1否
    public String addr;//现住址
    public Dlr dlr;
    public String customerId;//客户id
    public String customerBh;//客户编号
    public List<String> phoneNumbers;//电话号码列表(存在多个电话情况)
    /**
     * check() reads "1" to require the certificate type, and "2" to apply the legal-representative
     * rules.
     */
    public String sfType;//人员类型，委托人：0自己，1亲属，2其他     机构：0法人，1法人代表，2委托人
    public String legalPerson;//法定代表人
    public String legalPersonZj;//法定代表人身份证
    public String nationality;//国籍（0:中国，1：其他）
    public String idGatTxz;//港澳台通行证
    public String yzAcceptHousingShare;//业主是否接受所有权房屋份额分割  0是，1否
    public String khAcceptHousingShare;//客户是否接受所有权房屋份额分割  0是，1否
    /**
     * Under fastjson this field maps to the JSON key isUseCoupon. HtKhYzInfo.check needs at least
     * one buyer person with it true.
     */
    @JSONField(name = "isUseCoupon")
    public boolean isUseCoupon; //是否使用优惠券


    /**
     * type decides whether the seller or the buyer city collections apply. Certificate type is
     * required only when sfType is "1". ppZj, ppName, ppDhhm and addr are required for every
     * sfType.
     */
    public boolean check(String cityId, EhtContractEnum.PeopleInfoType type, int position) {
        if (TextUtils.isEmpty(sfType)) {
            return false;
        }
        if ("1".equals(sfType) && TextUtils.isEmpty(ppZjlx)) {
            return false;
        }
        // Certificate types "B" and "C" also need the travel-permit number in idGatTxz.
        if ("1".equals(sfType) && ("B".equals(ppZjlx) || "C".equals(ppZjlx)) && TextUtils.isEmpty(idGatTxz)) {
            return false;
        }
        if (TextUtils.isEmpty(ppZj)) {
            return false;
        }
        if (TextUtils.isEmpty(ppName)) {
            return false;
        }
        if (TextUtils.isEmpty(ppDhhm)) {
            return false;
        }
        if (TextUtils.isEmpty(addr)) {
            return false;
        }
        // Every branch returns, so the else-if chain acts like four separate tests. For sfType
        // "2", the side's city collections decide whether legalPerson, legalPersonZj or both must
        // be filled.
        if ("2".equals(sfType)) {
            if (type == EhtContractEnum.PeopleInfoType.SELLER && HtCityData.yz_fddbrCity.contains(cityId) && TextUtils.isEmpty(legalPerson)) {
                return false;
            } else if (type == EhtContractEnum.PeopleInfoType.BUYER && HtCityData.kh_fddbrCity.contains(cityId) && TextUtils.isEmpty(legalPerson)) {
                return false;
            } else if (type == EhtContractEnum.PeopleInfoType.SELLER && HtCityData.yz_fddbridCity.contains(cityId) && TextUtils.isEmpty(legalPersonZj)) {
                return false;
            } else if (type == EhtContractEnum.PeopleInfoType.BUYER && HtCityData.kh_fddbridCity.contains(cityId) && TextUtils.isEmpty(legalPersonZj)) {
                return false;
            }
        }
        // Nationality is required only for sfType "1", and only where that side's city collection
        // contains cityId.
        if (HtCityData.yz_guojiCity.contains(cityId) && TextUtils.isEmpty(nationality) && type == EhtContractEnum.PeopleInfoType.SELLER
                && "1".equals(sfType)) {
            return false;
        }
        if (HtCityData.kh_guojiCity.contains(cityId) && TextUtils.isEmpty(nationality) && type == EhtContractEnum.PeopleInfoType.BUYER
                && "1".equals(sfType)) {
            return false;
        }

        // Share-division consent uses yz_zrfeCity with yzAcceptHousingShare for sellers, and
        // kh_srfeCity with khAcceptHousingShare for buyers.
        if (HtCityData.yz_zrfeCity.contains(cityId) && TextUtils.isEmpty(yzAcceptHousingShare) && type == EhtContractEnum.PeopleInfoType.SELLER) {
            return false;
        }
        if (HtCityData.kh_srfeCity.contains(cityId) && TextUtils.isEmpty(khAcceptHousingShare) && type == EhtContractEnum.PeopleInfoType.BUYER) {
            return false;
        }
        if (TextUtils.isEmpty(sfbrqs)) {
            return false;
        }
        // Only the value "2" makes the agent required. The agent must then be non-null and pass
        // Dlr.check.
        if ("2".equals(sfbrqs)) {
            if (dlr == null) {
                return false;
            } else if (!dlr.check()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Agent who acts for the person. Its check repeats the identity tests of the outer check
     * without the sfType gate, so the certificate type is always required here.
     */
    public static class Dlr implements Serializable {
        public String ppName;
        public String ppZjlx;//证件类型
        public String ppZj;//证件号码
        public String ppDhhm;//电话号码
        public String addr;
        public String customerId;//客户id
        public String customerBh;//客户编号
        public List<String> phoneNumbers;
        public String idGatTxz;//港澳台通行证

        public boolean check() {
            if (TextUtils.isEmpty(ppZjlx)) {
                return false;
            }
            if (("B".equals(ppZjlx) || "C".equals(ppZjlx)) && TextUtils.isEmpty(idGatTxz)) {
                return false;
            }
            if (TextUtils.isEmpty(ppZj)) {
                return false;
            }
            if (TextUtils.isEmpty(ppName)) {
                return false;
            }
            if (TextUtils.isEmpty(ppDhhm)) {
                return false;
            }
            if (TextUtils.isEmpty(addr)) {
                return false;
            }
            return true;
        }
    }

}
