/*
 * Holds a customer's answers to the disclosure questions, all stored as strings, and check()
 * reports whether the form is complete. check() tests fields in a fixed order and returns false at
 * the first required field that is null or empty. It returns true only when every test passes.
 * Most fields are always required. Four groups are required only when another field has a given
 * answer, and check() tests the controlling field before its dependants.
 */
package com.belrario.finance.ht.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class HtKhInfoInform implements Serializable {
    /**
     * Where a field's comment lists codes, 1 means yes and 2 means no. check() compares these
     * codes as the strings "1" and "2", never as numbers.
     */
    public String isFaceKhExplainInfluence;//是否向客户解释此发展商房源有瑕疵（包证，包税除外），可能对客户造成的影响   1是，2否
    public String khWhetherPurchaseQualified;//客户是否为全额付款客户/是否有购房资格
    public String isFaceKhExplainOwnReasons;//是否向客户解释“如由于旧房未购入、原因导致无法与业主达成合作，由责任方承担违约责任，合同负责人无免责”   1是，2否
    public String isFaceKhExplainInfo;//是否解释“发展商要求，需本人到场签过户表，信息指纹录入”、“预约过户时间，需进一步确认的信息”和“12项基础必须填写的过户所需资料及费用说明”
    public String isFaceKhExplainRisk;//是否解释“交易风险及禁卖情况”  1是，2否
    public String isFaceKhExplainTaxation;//是否解释“相关房产税费及若就学顾问查档查出的原有逾期，客户自行承担税费”   1是，2否
    public String isFaceKhExplainRelationInfo;//是否解释“同楼栋户数楼层相关信息、六要素打印、工商查档、法律风险告知书”   1是，2否
    /**
     * Required by check() only when isFaceKhExplainForceMajeure is "1"; for any other answer it
     * may stay empty.
     */
    public String noticeYzTime;//如客户办理贷款，则通知相关业主贷款批下到放款大约需要一个月至一个半月
    public String isFaceKhExplainForceMajeure;//是否解释同北京，由于不可抗力的原因，不能按时签约的，三方协商解除合同，属不需承担违约责任
    public String isFaceKhExplainEntrustedPartyPower;//是否向客户解释，合同负责人为就学顾问，受委托方就学在委托权限下有权利解释合同
    public String isFaceKhShowServiceCard;//是否向客户展示服务卡
    public String isFaceKhIntroduceHousingInfoCode;//是否向客户介绍房源登记码及佣金情况
    public String khUnderstandTransactionInfo;//客户已了解交易流程
    public String khUnderstandInfo;//客户已了解过户所需资料，并承诺于XXXX-XX-XX前，陆续找齐向负责就学顾问提供
    public String khWhetherShowings;//客户是否带看落址
    public String khWhetherObjection;//客户是否提出异议，如有提出，是什么异议
    public String khWhetherHouseProperty;//客户或者其配偶，父母名下是否有房产   1 是，2否
    /**
     * Required only when khWhetherHouseProperty is "1".
     */
    public String housePropertyNum;//房产数量
    public String khWhetherLoanRecord;//客户有无贷款记录   1、结清，2、未结清，3、无
    /**
     * Required only when khWhetherLoanRecord is "2" (not settled); the answers "1" and "3" skip
     * it.
     */
    public String unclearedHousingLoanNum;//未结清住房贷款笔数
    public String khWhetherAccumulationFundLoan;//若做住房公积金贷款，该房屋的租金或售价是否低于公司面积单价/总价   1是，2否
    public String khHousePurchaseSeniority;//客户购房顺位  1-首次购房,2-第二次购房
    public String khPurchaseQualifiedSituation;//客户购房资格情况，别墅，豪宅，车位，商铺、公寓等只需写情况，如“别墅，无限制”
    public String buyerName;//买方姓名
    public String buyerIdCard;//买方证件号码
    public String khIsDistinctTransactionRisk;//是否告知交易风险
    public String khIsHangEffectiveInfo;//是否挂起有效

    /**
     * Gives only pass or fail, so a caller cannot tell which field is missing. TextUtils.isEmpty
     * treats null and "" alike, but a string of spaces counts as filled. Example:
     * khWhetherLoanRecord "2" with unclearedHousingLoanNum null fails, while "3" with the same
     * null passes that step.
     */
    public boolean check() {
        if (TextUtils.isEmpty(isFaceKhExplainInfluence)) {
            return false;
        }
        if (TextUtils.isEmpty(khWhetherPurchaseQualified)) {
            return false;
        }
        if (TextUtils.isEmpty(isFaceKhExplainOwnReasons)) {
            return false;
        }
        if (TextUtils.isEmpty(isFaceKhExplainInfo)) {
            return false;
        }
        if (TextUtils.isEmpty(isFaceKhExplainRisk)) {
            return false;
        }
        if (TextUtils.isEmpty(isFaceKhExplainTaxation)) {
            return false;
        }
        if (TextUtils.isEmpty(isFaceKhExplainRelationInfo)) {
            return false;
        }
        if (TextUtils.isEmpty(isFaceKhExplainForceMajeure)) {
            return false;
        }
        if ("1".equals(isFaceKhExplainForceMajeure) && TextUtils.isEmpty(noticeYzTime)) {
            return false;
        }
        if (TextUtils.isEmpty(khIsDistinctTransactionRisk)) {
            return false;
        }
        if (TextUtils.isEmpty(khIsHangEffectiveInfo)) {
            return false;
        }
        if (TextUtils.isEmpty(isFaceKhShowServiceCard)) {
            return false;
        }
        if (TextUtils.isEmpty(isFaceKhIntroduceHousingInfoCode)) {
            return false;
        }
        if (TextUtils.isEmpty(isFaceKhExplainEntrustedPartyPower)) {
            return false;
        }
        if (TextUtils.isEmpty(khUnderstandTransactionInfo)) {
            return false;
        }
        if (TextUtils.isEmpty(khUnderstandInfo)) {
            return false;
        }
        if (TextUtils.isEmpty(khWhetherShowings)) {
            return false;
        }
        if (TextUtils.isEmpty(khWhetherObjection)) {
            return false;
        }
        if (TextUtils.isEmpty(khWhetherHouseProperty)) {
            return false;
        }
        if ("1".equals(khWhetherHouseProperty) && TextUtils.isEmpty(housePropertyNum)) {
            return false;
        }
        if (TextUtils.isEmpty(khWhetherLoanRecord)) {
            return false;
        }
        if ("2".equals(khWhetherLoanRecord) && TextUtils.isEmpty(unclearedHousingLoanNum)) {
            return false;
        }
        if (TextUtils.isEmpty(khWhetherAccumulationFundLoan)) {
            return false;
        }
        if (TextUtils.isEmpty(khHousePurchaseSeniority)) {
            return false;
        }
        // The purchase order picks the follow-up fields. "1" needs khPurchaseQualifiedSituation,
        // and "2" needs both buyerName and buyerIdCard. Any other non-empty value needs neither
        // and reaches return true.
        if ("1".equals(khHousePurchaseSeniority)) {
            if (TextUtils.isEmpty(khPurchaseQualifiedSituation)) {
                return false;
            }
        } else if ("2".equals(khHousePurchaseSeniority)) {
            if (TextUtils.isEmpty(buyerName)) {
                return false;
            }
            if (TextUtils.isEmpty(buyerIdCard)) {
                return false;
            }
        }
        return true;
    }
}
