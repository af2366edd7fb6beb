/*
 * Holds a verification questionnaire's answers as public String fields and uses check() to decide
 * whether it is complete enough to submit. Most answers are short codes compared against literals
 * such as "1", "2", "3" or "5". Several of those codes make follow-up fields mandatory; for
 * example, houseType "5" requires houseTypeOther. check() reads the fields in a fixed order and
 * stops at the first null or empty one, so it reports only pass or fail, never which field failed.
 * Every field in the class is required by check(), either always or when its controlling code
 * matches.
 */
package com.belrario.finance.ht.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class HtYzInfoInform implements Serializable {
    public String yzHousePropertyAndIdCardProve;    //	验证是否出示以下证照验证
    public String isFaceYzExplainInfo;    //	是否当场验证并入库
    public String isFaceYzExplainRisk;    //	是否告知有关调查风险，备案风险
    public String isFaceYzExplainTaxation;    //	是否告知当前房产涉及的税点、费用公式细节
    public String isFaceYzExplainRelationInfo;    //	是否向客户层层递进解释需要注意关联人及沟通客户说明
    public String isFaceYzExplainOwnReasons;    //	是否明确与客户说明自身原因导致的验证延期情况（如补件、沟
    public String isFaceYzExplainForceMajeure;    //	是否不可抗力原因延期
    public String noticeKhTime;    //	客户是否通知约产权清晰时间
    public String yzIsDistinctTransactionRisk;    //	对当前购房者是否分别提及交易安全风险提示语
    public String yzIsHangEffectiveInfo;    //	是否当场将有效信息挂网（将客户信息录入网络平台）
    public String isFaceYzShowServiceCard;    //	是否面验展示业务证
    public String isFaceYzIntroduceHousingInfoCode;    //	对客户是否进行房源基本信息码介绍
    public String isFaceYzExplainEntrustedPartyPower;    //	是否化解与解释客户委托方权限
    public String yzUnderstandTransactionInfo;    //	是否了解客户交易阶段所需进行的业务
    public String yzUnderstandInfo;    //	是否了解客户涉税信息（收入情况、婚姻、民族等具体情况）
    public String housePropertyFiveYears;    //	涉及客户五年内房产信息
    public String yzWhetherLitigation;    //	当前房产是否有被诉等法律事实。
    public String housingLoanOverdue;    //	是否有用于购买住房的公积金贷 款、商业银行贷款、信托借款严 重逾期等情况；
    public String houseWhetherAbnormalDeath;    //	房屋是否存在凶杀、非正常死亡等嫌忌情事
    public String houseRegisterTime;    //	房屋登记时间
    public String houseType;    //	房屋类型
    public String houseTypeOther;    //	房屋类型 其他
    public String houseFloor;    //	房屋楼层类型
    public String houseFloorOther;    //	房屋楼层类型 其他
    public String houseDoubleRoom;    //	户型定义
    public String houseWhetherDismantle;    //	是否在拆迁范围
    public String houseWhetherAddBuild;    //	是否进行加改建
    public String houseWhetherHaveParking;    //	房产是否有车位
    public String parkingNum;    //	车位数量
    public String parkingRightsType;    //	车位权属
    public String handleTransferTime;    //	办理过户时间
    public String otherLoans;    //	买卖双方是否有银行或非银行金融机构逾期行为。
    public String otherLoansNum;    //	买卖双方是否有银行或非银行金融机构逾期行为数量
    public String otherLoansWhetherCoBorrower;    //	其他贷款是否有非买卖双方的共同借款人等关联性问题
    public String yzWhetherClearTax;    //	是否已同卖方明确约定由其主动清税，不得拖延至办证延期
    public String isOnlyHouseProperty;    //	是否是买卖双方共同的唯一住房
    public String familyExtraHousePropertyNum;    //	房产名下是否有多套房
    public String houseWhetherArrears;    //	房屋是否存在欠款
    public String arrearsMoney;    //	欠款金额
    public String CoOwnerOpinion;    //	共有人意见
    public String houseWhetherWaterLeakage;    //	房屋是否有渗漏等问题
    public String houseWhetherLivePower;    //	自住权益情况
    public String yzAndKhLivePowerDisposal;    //	约定解锁方式
    public String yzEntrust;    //	是否办理委托公证
    public String yzType;    //	委托办证的类型
    public String yzTypeOther;    //	委托办证的类型 其他

    /**
     * Walks the fields from top to bottom with TextUtils.isEmpty, which treats null and "" alike,
     * and returns false at the first gap. A caller that wants to highlight the missing answer must
     * repeat the checks itself.
     */
    public boolean check() {
        if (TextUtils.isEmpty(yzHousePropertyAndIdCardProve)) return false;
        // Must stay before the contains calls below, because a null yzType would otherwise throw
        // NullPointerException instead of returning false.
        if (TextUtils.isEmpty(yzType)) return false;
        // Unlike the equals checks further down, contains matches the code anywhere in the string,
        // so a multi-choice value such as "2,3" demands yzTypeOther, yzEntrust and CoOwnerOpinion
        // together.
        if (yzType.contains("3")){
            if (TextUtils.isEmpty(yzTypeOther)) return false;
            if (TextUtils.isEmpty(yzEntrust)) return false;
        }
        //共有人意见
        if (yzType.contains("2")){
            // The co-owner opinion becomes mandatory only when yzType includes "2"; otherwise it
            // may stay empty.
            if (TextUtils.isEmpty(CoOwnerOpinion)) return false;
        }
        if (TextUtils.isEmpty(isFaceYzExplainInfo)) return false;
        if (TextUtils.isEmpty(isFaceYzExplainRisk)) return false;
        if (TextUtils.isEmpty(isFaceYzExplainTaxation)) return false;
        if (TextUtils.isEmpty(isFaceYzExplainRelationInfo)) return false;
        if (TextUtils.isEmpty(isFaceYzExplainOwnReasons)) return false;
        if (TextUtils.isEmpty(isFaceYzExplainForceMajeure)) return false;
        // Only the exact answer "1" pulls in noticeKhTime; any other non-empty answer skips it.
        if ("1".equals(isFaceYzExplainForceMajeure)){
            if (TextUtils.isEmpty(noticeKhTime)) return false;
        }

        if (TextUtils.isEmpty(yzIsDistinctTransactionRisk)) return false;
        if (TextUtils.isEmpty(yzIsHangEffectiveInfo)) return false;
        if (TextUtils.isEmpty(isFaceYzShowServiceCard)) return false;
        if (TextUtils.isEmpty(isFaceYzIntroduceHousingInfoCode)) return false;
        if (TextUtils.isEmpty(isFaceYzExplainEntrustedPartyPower)) return false;
        if (TextUtils.isEmpty(yzUnderstandTransactionInfo)) return false;
        if (TextUtils.isEmpty(yzUnderstandInfo)) return false;

        if (TextUtils.isEmpty(housingLoanOverdue)) return false;
        if (TextUtils.isEmpty(housePropertyFiveYears)) return false;
        if (TextUtils.isEmpty(isOnlyHouseProperty)) return false;
        // Here the follow-up triggers on "2", not "1": familyExtraHousePropertyNum is needed only
        // when isOnlyHouseProperty equals "2".
        if ("2".equals(isOnlyHouseProperty)){
            if (TextUtils.isEmpty(familyExtraHousePropertyNum)) return false;
        }
        if (TextUtils.isEmpty(houseWhetherArrears)) return false;
        if ("1".equals(houseWhetherArrears)){
            if (TextUtils.isEmpty(arrearsMoney)) return false;
        }

        if (TextUtils.isEmpty(houseWhetherWaterLeakage)) return false;
        if (TextUtils.isEmpty(houseWhetherAbnormalDeath)) return false;
        if (TextUtils.isEmpty(houseRegisterTime)) return false;
        if (TextUtils.isEmpty(houseType)) return false;
        // houseType "5" and houseFloor "3" below select the free-text variant, so their Other
        // fields must then be filled.
        if ("5".equals(houseType)){
            if (TextUtils.isEmpty(houseTypeOther)) return false;
        }
        if (TextUtils.isEmpty(houseFloor)) return false;
        if ("3".equals(houseFloor)){
            if (TextUtils.isEmpty(houseFloorOther)) return false;
        }

        if (TextUtils.isEmpty(houseDoubleRoom)) return false;


        if (TextUtils.isEmpty(houseWhetherDismantle)) return false;
        if (TextUtils.isEmpty(houseWhetherAddBuild)) return false;
        if (TextUtils.isEmpty(houseWhetherHaveParking)) return false;
        // A "1" answer makes all three parking details mandatory, and any missing one fails the
        // whole check.
        if ("1".equals(houseWhetherHaveParking)){
            if (TextUtils.isEmpty(parkingNum)) return false;
            if (TextUtils.isEmpty(parkingRightsType)) return false;
            if (TextUtils.isEmpty(handleTransferTime)) return false;
        }

        if (TextUtils.isEmpty(otherLoans)) return false;
        // otherLoansNum is required only for "1", while otherLoansWhetherCoBorrower after it is
        // required regardless.
        if ("1".equals(otherLoans)){
            if (TextUtils.isEmpty(otherLoansNum)) return false;
        }
        if (TextUtils.isEmpty(otherLoansWhetherCoBorrower)) return false;
        if (TextUtils.isEmpty(yzWhetherLitigation)) return false;
        if (TextUtils.isEmpty(yzWhetherClearTax)) return false;

        if (TextUtils.isEmpty(houseWhetherLivePower)) return false;
        if ("1".equals(houseWhetherLivePower)){
            if (TextUtils.isEmpty(yzAndKhLivePowerDisposal)) return false;
        }

        // Reached only when every unconditional field is non-empty and each triggered follow-up is
        // filled.
        return true;
    }
}
