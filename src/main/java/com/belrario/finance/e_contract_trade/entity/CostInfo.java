/*
 * Serializable bag of contract cost and payment terms, with every amount, day count and date held
 * as a String rather than a number, so any parsing or validation happens in the code that reads
 * it.
 */
package com.belrario.finance.e_contract_trade.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 合同费用信息
 */
public class CostInfo implements Serializable {
    public String jydjze; //交易定金总额
    public String fktj; //付款条件
    public String sqkzffs; //首期款支付方式
    public String zrzj; //转让总价
    public String sqkjgje;
    public String sqkjgDay;
    public String sqkjgDate;
    public String fcjfDate; //房产交付日期
    public String jgfkje;
    public String jgfkDate;
    public String sqkhzfs;
    public String dkfs; //贷款方式
    public String dkje; //贷款金额
    public String dksqDay; //贷款申请天数
    public String dksqDate; //贷款申请日期
    public String hzje;
    public String fkfs; //付款方式
    public String fkje; //付款金额
    public String dkbzWay;
    public String dkjebzDay;
    public String tgdj;
    public String lqbdczPayMoney;
    public String djye; //定金余额
    public String djzffs;
    public String bzjWay; //保证金
    public String tgbkklzmDay;
    public String jsqdWay;
    public String djghPayMoney;
    public String zfdjje; //支付定金金额
    public String khyj;
    public String jfbzj; //交付保证金
    public String bzjWayOther; //其他保证金支付方式
    public String sfWay;
    public String qdhtzfdj; //签定合同支付定金
    /**
     * sfKh and sfYz are string lists paired with the single strings sfblKh and sfblYz; nothing
     * here keeps a list and its single value in step.
     */
    public List<String> sfKh;
    public String sfblKh;
    public List<String> sfYz;
    public String sfblYz;
    public String ycxfkWay;
    public String ycxfkDay;
    public String clfmmhtDate;
    public String bdqx;
    public String yzyj;
    public String jqfylx;
    public String wqhtDate;

    /**
     * Plain flag with no logic here; it defaults to false.
     */
    public boolean isPerfect;
}
