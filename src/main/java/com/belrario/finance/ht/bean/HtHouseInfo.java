/*
 * Serializable record of text fields tied to a cityId, with checkHouseInfo deciding whether every
 * field that city requires is filled. Membership of cityId in the HtCityData sets decides which
 * fields apply. Some fields are needed everywhere, and several are needed only when another field
 * holds a given code, such as wyxz "1", cqzk "2" or sffdcw "1". Checks run in a fixed order, and
 * the first missing field returns false, so callers learn only pass or fail. Emptiness follows
 * TextUtils.isEmpty: null and "" count as missing, and no value is parsed or range-checked.
 */
package com.belrario.finance.ht.bean;

import android.text.TextUtils;

import com.ralravik.basicentity.data.HtCityData;

import java.io.Serializable;

public class HtHouseInfo implements Serializable{

    public String fczdz;
    public String lpId;
    public String lpMc;
    public String areaId;
    public String areaName;
    public String pqId;
    public String pqName;
    public String dgId;
    public String dgMc;
    public String cityId;
    public String cityName;
    public String fdcyt;
    public String yfczh;
    public String fybh;
    public String jzmj;
    public String floorage;
    public String ktsl;
    public String wssl;
    public String ytsl;
    public String fjsl;
    public String cfsl;
    public String slfs;
    public String fhId;
    public String fhMc;
    public String dyje;
    public String qsfpje;
    public String gffpje;
    public String houseMortgageStatus;
    public String housingPropertyStatus;
    public String housingPropertyStatusOther;
    public String finishedTime;
    public String landRightEndTime;
    public String landRightStartTime;
    public String isOutTheHousePropertyCard;
    public String propertyManageCompany;
    public String propertyManageServiceFee;
    public String unsealingTime;
    public String wyxz;
    public String rentMoney;
    public String zyEndDate;
    public String isAbandonFirstPurchase;
    public String leaseContractNo;
    public String leaseStartTime;
    public String zlhtWay;
    public String cqInfo;
    public String cqzk;
    public String fwlx;
    public String cqdjcjDate;
    public String fczczDate;
    public String cqzsdjDate;
    public String qsfptfDate;
    public String fwqdfs;
    public String fwqdfsqt;
    public String cwcqzh;
    public String sffdcw;
    public String zrcwsl;
    public String zrcwqllx;
    public String cwbh;
    public String fwssqy;
    public String fcszqy;
    public String sfspzf;
    public String spfhtwqbaDate;
    public String sfeszf;
    public String sfyq;
    public String sfbzyq;
    public String sfwyqf;
    public String wyqfje;
    public String sfls;
    public String sffssw;
    public String sfmwwy;
    public String sffdjs;
    public String sfjqsf;
    public String fwyhtwqsj;
    public String fwfptfnx;
    public String qsfptfDateZz;
    public String wszmtfrqmw;
    public String fcztfDate;
    public String qsfptfmwn;
    public String realEstateResidencyStatus;
    public String khYzOpinion;


    public boolean checkHouseInfo(){
        // Among the identifying fields, only lpId, dgId and fhId are required. This method never
        // checks lpMc, dgMc, fhMc, areaId, areaName, pqId, pqName, cityName, ktsl, wssl, ytsl,
        // fjsl or cfsl.
        if(TextUtils.isEmpty(lpId)||TextUtils.isEmpty(dgId)||TextUtils.isEmpty(fhId)){
            return false;
        }
        // These six fields, and wyxz below, are required whatever cityId holds.
        if(TextUtils.isEmpty(isOutTheHousePropertyCard)){
            return false;
        }
        if(TextUtils.isEmpty(fczdz)){
            return false;
        }
        if(TextUtils.isEmpty(fdcyt)){
            return false;
        }
        if(TextUtils.isEmpty(yfczh)){
            return false;
        }
        if(TextUtils.isEmpty(fybh)){
            return false;
        }
        if(TextUtils.isEmpty(jzmj)){
            return false;
        }
        // Most rules from here pair a field with an HtCityData set: the field is needed only when
        // that set contains cityId. A city that is in none of the sets skips all of these paired
        // rules.
        if(HtCityData.tnmjCity.contains(cityId)&&TextUtils.isEmpty(floorage)){
            return false;
        }
        if(HtCityData.tdqkssyrqCity.contains(cityId)&&TextUtils.isEmpty(landRightStartTime)){
            return false;
        }

        if(HtCityData.tdqjssyrqCity.contains(cityId)&&TextUtils.isEmpty(landRightEndTime)){
            return false;
        }
        if(HtCityData.jgrqCity.contains(cityId)&&TextUtils.isEmpty(finishedTime)){
            return false;
        }
        if(HtCityData.wyglgsCity.contains(cityId)&&TextUtils.isEmpty(propertyManageCompany)){
            return false;
        }
        if(HtCityData.wyglfwfyCity.contains(cityId)&&TextUtils.isEmpty(propertyManageServiceFee)){
            return false;
        }

        if(TextUtils.isEmpty(wyxz)){
            return false;
        }

        // wyxz "1" opens a group: zyEndDate, rentMoney and zlhtWay become required in any city,
        // and three more fields depend on city sets. Any other wyxz value skips the whole group.
        if("1".equals(wyxz)){
            if(TextUtils.isEmpty(zyEndDate)){
                return false;
            }
            if(TextUtils.isEmpty(rentMoney)){
                return false;
            }
            if(TextUtils.isEmpty(zlhtWay)){
                return false;
            }
            if(HtCityData.fqyxgmqsmCity.contains(cityId)&&TextUtils.isEmpty(isAbandonFirstPurchase)){
                return false;
            }

            if(HtCityData.zlhtbhCity.contains(cityId)&&TextUtils.isEmpty(leaseContractNo)){
                return false;
            }

            if(HtCityData.rentStartDateCity.contains(cityId)&& TextUtils.isEmpty(leaseStartTime)){
                return false;
            }

        }

        // Inside this block, housingPropertyStatus is known to be non-empty before contains is
        // called on it.
        if(HtCityData.fwcqzkCity.contains(cityId)){
            if(TextUtils.isEmpty(housingPropertyStatus)){
                return false;
            }
            // The match is by substring, so any value containing 4, such as "4" or "2,4", requires
            // housingPropertyStatusOther.
            if(housingPropertyStatus.contains("4")&&TextUtils.isEmpty(housingPropertyStatusOther)){
                return false;
            }
        }

        if (HtCityData.fwdyztCity.contains(cityId)
                && TextUtils.isEmpty(houseMortgageStatus)) {
            return false;
        }

        // In sfdyCity cities cqzk is required. The value "2" then adds dyje and slfs, each only
        // where its own set lists the city.
        if (HtCityData.sfdyCity.contains(cityId)
                && TextUtils.isEmpty(cqzk)) {
            return false;
        }
        if (HtCityData.sfdyCity.contains(cityId)
                && "2".equals(cqzk)) {
            if (HtCityData.dyjeCity.contains(cityId)
                    && TextUtils.isEmpty(dyje)) {
                return false;
            }

            if (HtCityData.slfsCity.contains(cityId)
                    && TextUtils.isEmpty(slfs)) {
                return false;
            }
        }

        // This rule and the next sit outside the fwcqzkCity block, so they check
        // housingPropertyStatus for emptiness themselves before calling contains. They use the
        // same substring match: "2" requires dyje and "3" requires unsealingTime.
        if (HtCityData.dyjeCity2.contains(cityId)
                && !TextUtils.isEmpty(housingPropertyStatus)
                && housingPropertyStatus.contains("2")
                && TextUtils.isEmpty(dyje)) {
            return false;
        }

        if (HtCityData.jfrqCity.contains(cityId)
                && !TextUtils.isEmpty(housingPropertyStatus)
                && housingPropertyStatus.contains("3")
                && TextUtils.isEmpty(unsealingTime)) {
            return false;
        }


        if(TextUtils.isEmpty(cqInfo) && HtCityData.cqInfoCity.contains(cityId)){
            return false;
        }

        if(TextUtils.isEmpty(fwlx) && HtCityData.fwlxCity.contains(cityId)){
            return false;
        }

        // cqdjcjDate is needed only when fwlx is "2".
        if(HtCityData.cqdjcjDateCity.contains(cityId) && "2".equals(fwlx) && TextUtils.isEmpty(cqdjcjDate)){
            return false;
        }

        if(TextUtils.isEmpty(fczczDate) && HtCityData.fczczDateCity.contains(cityId) ){
            return false;
        }

        if(TextUtils.isEmpty(cqzsdjDate) && HtCityData.cqzsdjDateCity.contains(cityId) ){
            return false;
        }

        if(TextUtils.isEmpty(qsfptfDate) && HtCityData.qsfptfDateCity.contains(cityId) ){
            return false;
        }

        if(TextUtils.isEmpty(gffpje) && HtCityData.gffpjeCity.contains(cityId) ){
            return false;
        }

        if(TextUtils.isEmpty(qsfpje) && HtCityData.qsfpjeCity.contains(cityId) ){
            return false;
        }

        if(TextUtils.isEmpty(fwqdfs) && HtCityData.fwqdfsCity.contains(cityId) ){
            return false;
        }

        // fwqdfsqt is needed only when fwqdfs is "4".
        if("4".equals(fwqdfs) && TextUtils.isEmpty(fwqdfsqt) && HtCityData.fwqdfsqtCity.contains(cityId)) {
            return false;
        }

        if(TextUtils.isEmpty(sffdcw) && HtCityData.sffdcwCity.contains(cityId)){
            return false;
        }

        // sffdcw "1" opens this group. With any other value, including an empty one in cities
        // outside sffdcwCity, none of these rules run.
        if("1".equals(sffdcw)){
            if(TextUtils.isEmpty(zrcwsl)&&HtCityData.zrcwslCity.contains(cityId)){
                return false;
            }

            if(TextUtils.isEmpty(zrcwqllx)&&HtCityData.zrcwqllxCity.contains(cityId)){
                return false;
            }

            // cwbh depends on zrcwqllx being "1", while cwcqzh below may depend on zrcwqllx being
            // "2".
            if(TextUtils.isEmpty(cwbh)&&HtCityData.cwbhCity.contains(cityId)&&"1".equals(zrcwqllx)){
                return false;
            }

            // cwcqzhCity_tag2 is tested first, so a city in both sets always needs cwcqzh. A city
            // only in cwcqzhCity_tag1 needs it just when zrcwqllx is "2".
            if (HtCityData.cwcqzhCity_tag2.contains(cityId)) {
                if (TextUtils.isEmpty(cwcqzh)) {
                    return false;
                }
            } else if (HtCityData.cwcqzhCity_tag1.contains(cityId)) {
                if ("2".equals(zrcwqllx)) {
                    if (TextUtils.isEmpty(cwcqzh)) {
                        return false;
                    }
                }
            }
        }

        if(TextUtils.isEmpty(fwssqy) && HtCityData.fwssqyCity.contains(cityId)){
            return false;
        }

        if(TextUtils.isEmpty(fcszqy) && HtCityData.fcszqyCity.contains(cityId)){
            return false;
        }

        if (TextUtils.isEmpty(sfspzf) && HtCityData.sfspzfCity.contains(cityId)) {
            return false;
        }

        if (TextUtils.isEmpty(spfhtwqbaDate) && HtCityData.spfhtwqbaDateCity.contains(cityId)) {
            return false;
        }

        if (TextUtils.isEmpty(sfeszf) && HtCityData.sfeszfCity.contains(cityId)) {
            return false;
        }

        if (TextUtils.isEmpty(sfyq) && HtCityData.sfyqCity.contains(cityId)) {
            return false;
        }

        // sfbzyq follows sfyq "1", and wyqfje below follows sfwyqf "1", each only in its listed
        // cities.
        if ("1".equals(sfyq) && TextUtils.isEmpty(sfbzyq) && HtCityData.sfbzyqCity.contains(cityId)) {
            return false;
        }

        if (TextUtils.isEmpty(sfwyqf) && HtCityData.sfwyqfCity.contains(cityId)) {
            return false;
        }

        if ("1".equals(sfwyqf) && TextUtils.isEmpty(wyqfje) && HtCityData.wyqfjeCity.contains(cityId)) {
            return false;
        }

        if (TextUtils.isEmpty(sfls) && HtCityData.sflsCity.contains(cityId)) {
            return false;
        }

        if (TextUtils.isEmpty(sffssw) && HtCityData.sffsswCity.contains(cityId)) {
            return false;
        }

        if (TextUtils.isEmpty(sfmwwy) && HtCityData.sfmwwyCity.contains(cityId)) {
            return false;
        }

        // This rule inverts the usual pattern and uses no city set: sffdjs is required in every
        // city except the one whose code getCityCode returns for 深圳.
        if (TextUtils.isEmpty(sffdjs) && !HtCityData.getCityCode("深圳").equals(cityId)) {
            return false;
        }

        if (TextUtils.isEmpty(sfjqsf) && HtCityData.sfjqsfCity.contains(cityId)) {
            return false;
        }

        // For the 重庆 city code, fwyhtwqsj is needed only when fwlx is "1" and the city is in
        // fwyhtwqsjCity. Every other listed city needs it regardless of fwlx. For example, cityId
        // equal to the 重庆 code with fwlx "2" passes this rule even when fwyhtwqsj is empty.
        if (TextUtils.isEmpty(fwyhtwqsj)) {
            if (HtCityData.getCityCode("重庆").equals(cityId)) {
                if ("1".equals(fwlx) && HtCityData.fwyhtwqsjCity.contains(cityId)) {
                    return false;
                }
            } else {
                if (HtCityData.fwyhtwqsjCity.contains(cityId)) {
                    return false;
                }
            }
        }

        if (TextUtils.isEmpty(fwfptfnx) && HtCityData.fwfptfnxCity.contains(cityId)) {
            return false;
        }

        if (TextUtils.isEmpty(qsfptfDateZz) && HtCityData.qsfptfDateZzCity.contains(cityId)) {
            return false;
        }

        if (HtCityData.wszmtfrqmwZzCity.contains(cityId) && TextUtils.isEmpty(wszmtfrqmw)) {
            return false;
        }

        if (HtCityData.fcztfDateCity.contains(cityId) && TextUtils.isEmpty(fcztfDate)) {
            return false;
        }

        if (HtCityData.qsfptfmwnCity.contains(cityId) && TextUtils.isEmpty(qsfptfmwn)) {
            return false;
        }

        if (HtCityData.fczjqzkCity.contains(cityId) && TextUtils.isEmpty(realEstateResidencyStatus)) {
            return false;
        }

        // khYzOpinion is needed only when realEstateResidencyStatus is "2", a field that
        // fczjqzkCity cities must already have filled.
        if (HtCityData.jzqclfsCity.contains(cityId) && "2".equals(realEstateResidencyStatus) && TextUtils.isEmpty(khYzOpinion)) {
            return false;
        }

        // Reaching this point means every rule passed, which includes any city listed in no
        // HtCityData set.
        return true;
    }

}
