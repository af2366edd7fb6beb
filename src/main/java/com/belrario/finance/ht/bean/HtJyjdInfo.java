/*
 * Holds a set of string values, all public and mostly compared against codes such as "1", "2" or
 * "3", and decides in check whether every value that applies to a given house is filled in. The
 * HtHouseInfo argument supplies cityId plus its cqzk, slfs and houseMortgageStatus codes.
 * HtCityData supplies static per-city sets that switch each rule on. Most rules also branch on
 * this object's own codes: fkfs first, then ajfkfs, sqajfs, sqkzffs, zffkfs, sfjgzjlc and fwszqy.
 * check only reads fields and returns at the first missing value. The class implements
 * Serializable, so instances can go through Java serialization.
 */
package com.belrario.finance.ht.bean;

import android.text.TextUtils;

import com.ralravik.basicentity.data.HtCityData;

import java.io.Serializable;

/**
 * 交易阶段
 */

public class HtJyjdInfo implements Serializable {
    /**
     * Every field starts as null. check treats null and "" alike as missing through
     * TextUtils.isEmpty, while a string of spaces counts as present. No field is checked for
     * format, so any non-empty text passes.
     */
    public String fkfs;
    public String zffkfs;
    public String jgfkje;
    public String jgfkDate;
    public String sqkzffs;
    public String sqajqx;
    public String sqajfs;
    public String sqajDate;
    public String slgzqx;
    public String slgzDate;
    public String wcslqx;
    public String wcslDate;
    public String wczsqx;
    public String wczsDate;
    public String wcdbslqx;
    public String wcdbslDate;
    public String zxhqdkqx;
    public String zxsldydjqx;
    public String phsldkqx;
    public String dbsldjqx;
    public String sqkjgqx;
    public String sqkjgje;
    public String sqkjgDate;
    public String dbsbzsqx;
    public String sqgjjdkqx;
    public String gjjdksbxsqx;
    public String gjjdkqx;
    public String gjjdksqDate;
    public String gjjdktgqx;
    public String gjjdkfkqx;
    public String ghhzfkje;
    public String ghhzsqkje;
    public String sqkhzje;
    public String sqkhzsj;
    public String sqkhzsjqt;
    public String sqkschzje;
    public String sysqkje;
    public String sysqkzfsj;
    public String sysqkzfsjqt;
    public String hqghhzfkje;
    public String blghDate;
    public String blghqx;
    public String djghzfje;
    public String djghsqkje;
    public String lqxzzfsqkje;
    public String dkspzfsqk;
    public String lqxzzfje;
    public String blwqfkje;
    public String fwszqy;
    public String sqyhdkrq;
    public String sqyhdkqx;
    public String khyhdkje;
    public String dkbzfkqx;
    public String ajfkfs;
    public String wqDate;
    public String sfjgzjlc;
    /**
     * hkqcDay is the only value of this class that check demands for every city and every
     * combination of codes.
     */
    public String hkqcDay;
    /**
     * yzReturnPaidType is only demanded when insufficientLoansDisposal equals "2" and the city is
     * in jy_thklbCity.
     */
    public String yzReturnPaidType;
    public String insufficientLoansDisposal;
    public String forceMajeurEproveTime;

    /**
     * Returns true only when the house is non-null, fkfs and hkqcDay are set, and every city rule
     * that matches has its target value set. The rules run top to bottom and the first unmet one
     * returns false, so the answer never says which value is missing. Within each if/else-if chain
     * only the first matching branch is tested. For a city listed in two tag sets of one chain,
     * the later branch is skipped even if its condition also holds.
     */
    public boolean check(HtHouseInfo htHouseInfo) {
        // A null house gives false before any field is read, because every later rule needs its
        // cityId and codes.
        if (htHouseInfo == null)
            return false;
        // fkfs is required for every city. Nearly every later rule splits on fkfs being "1" or
        // "2". A value other than these two skips all of those rules.
        if (TextUtils.isEmpty(this.fkfs))
            return false;
        // This rule checks the house's own slfs rather than a field of this class. So a house
        // record with cqzk "2" and no slfs fails here for cities in jy_slfsCity.
        if (HtCityData.jy_slfsCity.contains(htHouseInfo.cityId) && "2".equals(htHouseInfo.cqzk) && TextUtils.isEmpty(htHouseInfo.slfs)) {
            return false;
        }
        if (HtCityData.jy_fwszqyCity.contains(htHouseInfo.cityId) && TextUtils.isEmpty(this.fwszqy) && "2".equals(htHouseInfo.cqzk) && "2".equals(this.fkfs)) {
            return false;
        }
        if ("2".equals(this.fkfs) && HtCityData.jy_ajfkfsCity.contains(htHouseInfo.cityId)) {
            // For 江门 the lookup is compared by equals on the returned code. The returned code is
            // dereferenced directly, with no null check around it.
            String xqCode = HtCityData.getCityCode("江门");
            // For 江门, ajfkfs is only required when fwszqy is "1". Any other city in jy_ajfkfsCity
            // needs ajfkfs whenever fkfs is "2".
            if (xqCode.equals(htHouseInfo.cityId)) {
                if ("1".equals(this.fwszqy) && TextUtils.isEmpty(this.ajfkfs)) {
                    return false;
                }
            } else if (TextUtils.isEmpty(this.ajfkfs)) {
                return false;
            }
        }

        if ("2".equals(this.fkfs) && HtCityData.jy_sfjgzjlcCity.contains(htHouseInfo.cityId) && TextUtils.isEmpty(this.sfjgzjlc)) {
            return false;
        }
        // A city in tag1 always needs wqDate and is never tested against tag2 or tag3. A city only
        // in tag2 needs it just when cqzk is "1". A city only in tag3 needs it just when fkfs is
        // "1".
        if (HtCityData.jy_wqDateCity_tag1.contains(htHouseInfo.cityId)) {
            if (TextUtils.isEmpty(this.wqDate)) return false;
        } else if (HtCityData.jy_wqDateCity_tag2.contains(htHouseInfo.cityId) && "1".equals(htHouseInfo.cqzk)) {
            if (TextUtils.isEmpty(this.wqDate)) return false;
        } else if (HtCityData.jy_wqDateCity_tag3.contains(htHouseInfo.cityId) && "1".equals(this.fkfs) && TextUtils.isEmpty(this.wqDate)) {
            return false;
        }

        // A city in either of the two zffkfs sets needs zffkfs whenever fkfs is "1". The rule
        // below adds a narrower set that needs it only when cqzk is also "1".
        if ( "1".equals(this.fkfs) && ( HtCityData.jy_zffkfsCity.contains(htHouseInfo.cityId) ||  HtCityData.jy_zffkfsZzCity.contains(htHouseInfo.cityId))  && TextUtils.isEmpty(this.zffkfs)) {
            return false;
        }
        if ("1".equals(this.fkfs) && HtCityData.jy_zffkfsCity_tag1.contains(htHouseInfo.cityId) && "1".equals(htHouseInfo.cqzk) && TextUtils.isEmpty(this.zffkfs)) {
            return false;
        }

        // The first branch applies when fkfs is "1" and the city is in jy_jgfkjeCity, and it then
        // shadows tag1 to tag3. Example: a city in both jy_jgfkjeCity and tag3 with zffkfs "2"
        // still needs jgfkje. The tag3 branch would not have asked for it.
        if ("1".equals(this.fkfs) && HtCityData.jy_jgfkjeCity.contains(htHouseInfo.cityId)) {
            if (TextUtils.isEmpty(this.jgfkje)) return false;
        } else if ("1".equals(this.fkfs) && HtCityData.jy_jgfkjeCity_tag1.contains(htHouseInfo.cityId) && "1".equals(this.zffkfs)) {
            if (TextUtils.isEmpty(this.jgfkje)) return false;
        } else if ("1".equals(this.fkfs) && HtCityData.jy_jgfkjeCity_tag2.contains(htHouseInfo.cityId) && "2".equals(htHouseInfo.cqzk)) {
            if (TextUtils.isEmpty(this.jgfkje)) return false;
        } else if ("1".equals(this.fkfs) && HtCityData.jy_jgfkjeCity_tag3.contains(htHouseInfo.cityId) && "1".equals(htHouseInfo.cqzk) && "1".equals(this.zffkfs)) {
            if (TextUtils.isEmpty(this.jgfkje)) return false;
        }

        // Branch order is tag1, tag4, tag2, tag5, tag3. tag3 has no extra condition, so a tag3
        // city with fkfs "1" always needs jgfkDate unless an earlier branch already matched it.
        if ("1".equals(this.fkfs) && HtCityData.jy_jgfkDateCity_tag1.contains(htHouseInfo.cityId) && "1".equals(htHouseInfo.cqzk)) {
            if (TextUtils.isEmpty(this.jgfkDate)) return false;
        } else if ("1".equals(this.fkfs) && HtCityData.jy_jgfkDateCity_tag4.contains(htHouseInfo.cityId) && "2".equals(htHouseInfo.cqzk)) {
            if (TextUtils.isEmpty(this.jgfkDate)) return false;
        } else if ("1".equals(this.fkfs) && HtCityData.jy_jgfkDateCity_tag2.contains(htHouseInfo.cityId) && "1".equals(this.zffkfs)) {
            if (TextUtils.isEmpty(this.jgfkDate)) return false;
        } else if ("1".equals(this.fkfs) && HtCityData.jy_jgfkDateCity_tag5.contains(htHouseInfo.cityId) && "1".equals(htHouseInfo.cqzk) && "1".equals(this.zffkfs)) {
            if (TextUtils.isEmpty(this.jgfkDate)) return false;
        } else if ("1".equals(this.fkfs) && HtCityData.jy_jgfkDateCity_tag3.contains(htHouseInfo.cityId)) {
            if (TextUtils.isEmpty(this.jgfkDate)) return false;
        }
        // This rule applies only when fkfs is "1", cqzk is "1" and zffkfs is "2".
        if ("1".equals(this.fkfs) && HtCityData.jy_hqghhzfkjeCity.contains(htHouseInfo.cityId) && "1".equals(htHouseInfo.cqzk) && "2".equals(this.zffkfs)) {
            if (TextUtils.isEmpty(this.hqghhzfkje)) {
                return false;
            }
        }
        // This rule requires cqzk "2" on top of fkfs "1", the reverse cqzk case of the rule above.
        if ("1".equals(this.fkfs) && HtCityData.jy_slgzDateCity.contains(htHouseInfo.cityId) && "2".equals(htHouseInfo.cqzk)) {
            if (TextUtils.isEmpty(this.slgzDate))
                return false;
        }

        // tag3 keys on the house's houseMortgageStatus "3", while tag1 and tag2 key on slfs. None
        // of the three looks at fkfs.
        if (HtCityData.jy_slgzqxCity_tag1.contains(htHouseInfo.cityId) && "2".equals(htHouseInfo.cqzk) && "2".equals(htHouseInfo.slfs)) {
            if (TextUtils.isEmpty(this.slgzqx)) return false;
        } else if (HtCityData.jy_slgzqxCity_tag2.contains(htHouseInfo.cityId) && "3".equals(htHouseInfo.slfs)) {
            if (TextUtils.isEmpty(this.slgzqx)) return false;
        } else if (HtCityData.jy_slgzqxCity_tag3.contains(htHouseInfo.cityId) && "3".equals(htHouseInfo.houseMortgageStatus) && TextUtils.isEmpty(this.slgzqx)) {
            return false;
        }
        // wcslDate and wcslqx depend only on the city and cqzk "2", whatever fkfs is.
        if (HtCityData.jy_wcslDateCity.contains(htHouseInfo.cityId) && "2".equals(htHouseInfo.cqzk) && TextUtils.isEmpty(this.wcslDate)) {
            return false;
        }

        if (HtCityData.jy_wcslqxCity.contains(htHouseInfo.cityId) && "2".equals(htHouseInfo.cqzk) && TextUtils.isEmpty(this.wcslqx)) {
            return false;
        }

        // slfs "1" decides the zxhqdkqx and zxsldydjqx rules. slfs "2" decides the phsldkqx and
        // dbsldjqx rules below, so one house never triggers both pairs.
        if (HtCityData.jy_zxhqdkqxCity.contains(htHouseInfo.cityId) && "2".equals(htHouseInfo.cqzk) && "1".equals(htHouseInfo.slfs) && TextUtils.isEmpty(this.zxhqdkqx)) {
            return false;
        }

        if (HtCityData.jy_zxsldydjqxCity.contains(htHouseInfo.cityId) && "2".equals(htHouseInfo.cqzk) && "1".equals(htHouseInfo.slfs) && TextUtils.isEmpty(this.zxsldydjqx)) {
            return false;
        }

        if (HtCityData.jy_phsldkqxCity.contains(htHouseInfo.cityId) && "2".equals(htHouseInfo.cqzk) && "2".equals(htHouseInfo.slfs) && TextUtils.isEmpty(this.phsldkqx)) {
            return false;
        }

        if (HtCityData.jy_dbsldjqxCity.contains(htHouseInfo.cityId) && "2".equals(htHouseInfo.cqzk) && "2".equals(htHouseInfo.slfs) && TextUtils.isEmpty(this.dbsldjqx)) {
            return false;
        }

        // All six sqkzffs branches need fkfs "2". tag1 and tag5 add nothing else. tag2 needs
        // ajfkfs "1" or "2", tag3 needs sfjgzjlc "1" or "2", and tag4 needs ajfkfs "2".
        if (HtCityData.jy_sqkzffsCity_tag1.contains(htHouseInfo.cityId) && "2".equals(this.fkfs)) {
            if (TextUtils.isEmpty(this.sqkzffs)) return false;
        } else if (HtCityData.jy_sqkzffsCity_tag2.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && ("1".equals(this.ajfkfs) || "2".equals(this.ajfkfs))) {
            if (TextUtils.isEmpty(this.sqkzffs)) return false;
        } else if (HtCityData.jy_sqkzffsCity_tag3.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && ("1".equals(this.sfjgzjlc) || "2".equals(this.sfjgzjlc))) {
            if (TextUtils.isEmpty(this.sqkzffs)) return false;
        } else if (HtCityData.jy_sqkzffsCity_tag4.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "2".equals(this.ajfkfs)) {
            if (TextUtils.isEmpty(this.sqkzffs)) return false;
        } else if (HtCityData.jy_sqkzffsCity_tag5.contains(htHouseInfo.cityId) && "2".equals(this.fkfs)) {
            if (TextUtils.isEmpty(this.sqkzffs)) return false;
        } else if (HtCityData.jy_sqkzffsCity_tag6.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && TextUtils.isEmpty(this.sqkzffs)) {
            return false;
        }
        // sqajfs is required for jy_sqajfsCity whenever fkfs is "2". For tag1 it is required only
        // when cqzk is also "1".
        if ("2".equals(this.fkfs) && HtCityData.jy_sqajfsCity.contains(htHouseInfo.cityId)) {
            if (TextUtils.isEmpty(this.sqajfs))
                return false;
        } else if ("2".equals(this.fkfs) && HtCityData.jy_sqajfsCity_tag1.contains(htHouseInfo.cityId) && "1".equals(htHouseInfo.cqzk)) {
            if (TextUtils.isEmpty(this.sqajfs))
                return false;
        }

        // Only the tag2 branch ignores fkfs. A tag2 city with ajfkfs "1" needs sqajDate even if
        // fkfs is "1".
        if ("2".equals(this.fkfs) && HtCityData.jy_sqajDateCity_tag1.contains(htHouseInfo.cityId)) {
            if (TextUtils.isEmpty(this.sqajDate))
                return false;
        } else if (HtCityData.jy_sqajDateCity_tag2.contains(htHouseInfo.cityId) && "1".equals(this.ajfkfs)) {
            if (TextUtils.isEmpty(this.sqajDate)) return false;
        } else if (HtCityData.jy_sqajDateCity_tag3.contains(htHouseInfo.cityId) && "1".equals(htHouseInfo.cqzk) && "2".equals(this.fkfs)) {
            if (TextUtils.isEmpty(this.sqajDate)) return false;
        } else if (HtCityData.jy_sqajDateCity_tag4.contains(htHouseInfo.cityId) && "2".equals(this.fwszqy) && "2".equals(this.fkfs) ) {
            if (TextUtils.isEmpty(this.sqajDate)) return false;
        }
        // Membership in jy_sqajqxCity alone imposes nothing. Only 鞍山, 茂名 and 江门 have a condition
        // here, so any other city in the set never needs sqajqx. 江门 additionally needs ajfkfs "2".
        if (HtCityData.jy_sqajqxCity.contains(htHouseInfo.cityId)) {
            if(HtCityData.getCityCode("鞍山").equals(htHouseInfo.cityId)){
                if ("2".equals(htHouseInfo.cqzk) && "2".equals(this.fkfs) &&  TextUtils.isEmpty(this.sqajqx)) {
                    return false;
                }
            }  else if(HtCityData.getCityCode("茂名").equals(htHouseInfo.cityId)){
                if ("2".equals(this.fkfs) &&  TextUtils.isEmpty(this.sqajqx)) {
                    return false;
                }
            } else if(HtCityData.getCityCode("江门").equals(htHouseInfo.cityId)){
                if ("2".equals(htHouseInfo.cqzk) && "2".equals(this.fkfs) && "2".equals(this.ajfkfs) &&  TextUtils.isEmpty(this.sqajqx)) {
                    return false;
                }
            }
        }

        // These three rules, and the two that follow, rely on the sqajfs or ajfkfs code checked
        // earlier. Example: fkfs "2" with sqajfs "1" in jy_sqyhdkrqCity needs sqyhdkrq, while
        // sqajfs "2" does not.
        if ("2".equals(this.fkfs) && HtCityData.jy_sqyhdkrqCity.contains(htHouseInfo.cityId) && "1".equals(this.sqajfs)) {
            if (TextUtils.isEmpty(this.sqyhdkrq)) return false;
        } else if (HtCityData.jy_sqyhdkrqCity_tag1.contains(htHouseInfo.cityId) && "1".equals(htHouseInfo.cqzk) && "2".equals(this.fkfs) && "1".equals(this.sqajfs)) {
            if (TextUtils.isEmpty(this.sqyhdkrq)) return false;
        } else if (HtCityData.jy_sqyhdkrqCity_tag2.contains(htHouseInfo.cityId) && "2".equals(htHouseInfo.cqzk) && "2".equals(this.fkfs) && "1".equals(this.ajfkfs) && TextUtils.isEmpty(this.sqyhdkrq)) {
            return false;
        }

        // The set checked here is named jy_sqyhdkqsCity while the field is sqyhdkqx. Both names
        // are used as they stand.
        if ("2".equals(this.fkfs) && HtCityData.jy_sqyhdkqsCity.contains(htHouseInfo.cityId) && "1".equals(this.sqajfs) && TextUtils.isEmpty(this.sqyhdkqx)) {
            return false;
        }

        if ("2".equals(this.fkfs) && HtCityData.jy_khyhdkjeCity.contains(htHouseInfo.cityId) && "1".equals(this.sqajfs) && TextUtils.isEmpty(this.khyhdkje)) {
            return false;
        }
        // && binds tighter than ||, so the first condition reads: sfjgzjlc "1", or sfjgzjlc "2"
        // together with cqzk "2". For example, sfjgzjlc "1" with cqzk "1" matches, but sfjgzjlc
        // "2" with cqzk "1" falls through to the tag1 test.
        if (("1".equals(this.sfjgzjlc) || "2".equals(this.sfjgzjlc) && "2".equals(htHouseInfo.cqzk)) && HtCityData.jy_dkbzfkqxCity.contains(htHouseInfo.cityId)) {
            if (TextUtils.isEmpty(this.dkbzfkqx)) return false;
        } else if (HtCityData.jy_dkbzfkqxCity_tag1.contains(htHouseInfo.cityId) && "2".equals(this.fkfs)) {
            if (TextUtils.isEmpty(this.dkbzfkqx)) return false;
        }
        // Branch order matters when a city is in several tag sets. tag3 asks only for fkfs "2", so
        // a tag3 city that matches no earlier branch needs sqkjgDate whatever sqkzffs is.
        if (HtCityData.jy_sqkjgDateCity_tag1.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "1".equals(this.sqkzffs)) {
            if (TextUtils.isEmpty(this.sqkjgDate)) return false;
        } else if (HtCityData.jy_sqkjgDateCity_tag2.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && ("1".equals(this.ajfkfs) || "2".equals(this.ajfkfs)) && "1".equals(this.sqkzffs)) {
            if (TextUtils.isEmpty(this.sqkjgDate)) return false;
        } else if (HtCityData.jy_sqkjgDateCity_tag3.contains(htHouseInfo.cityId) && "2".equals(this.fkfs)) {
            if (TextUtils.isEmpty(this.sqkjgDate)) return false;
        } else if (HtCityData.jy_sqkjgDateCity_tag4.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "2".equals(htHouseInfo.cqzk) && "1".equals(this.sqkzffs)) {
            if (TextUtils.isEmpty(this.sqkjgDate)) return false;
        } else if (HtCityData.jy_sqkjgDateCity_tag5.contains(htHouseInfo.cityId) && ("1".equals(this.ajfkfs) || "2".equals(this.ajfkfs) && "1".equals(this.sqkzffs)) && TextUtils.isEmpty(this.sqkjgDate)) {
            return false;
        }


        // The sets used here are named jy_sqkjgqxeCity_tag1 and tag2. tag1 keys on sqkzffs "1"
        // with cqzk "1"; tag2 keys on sqkzffs "3".
        if (HtCityData.jy_sqkjgqxeCity_tag1.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "1".equals(htHouseInfo.cqzk) && "1".equals(this.sqkzffs)) {
            if (TextUtils.isEmpty(this.sqkjgqx)) return false;
        } else if (HtCityData.jy_sqkjgqxeCity_tag2.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "3".equals(this.sqkzffs) && TextUtils.isEmpty(this.sqkjgqx)) {
            return false;
        }


        // With sqkzffs "2" in a listed city, sqkhzsj must be set. A few code values also need
        // sqkhzsjqt: "3" for 海口, and "4" for 清远 or 肇庆. Other cities accept those codes without
        // sqkhzsjqt.
        if ("2".equals(this.fkfs) && HtCityData.jy_sqkhzsjCity.contains(htHouseInfo.cityId) && "2".equals(this.sqkzffs)) {
            if (TextUtils.isEmpty(this.sqkhzsj)) {
                return false;
            } else if ("3".equals(this.sqkhzsj) && HtCityData.getCityCode("海口").equals(htHouseInfo.cityId) && TextUtils.isEmpty(this.sqkhzsjqt)) {
                return false;
            } else if ("4".equals(this.sqkhzsj) && (HtCityData.getCityCode("清远").equals(htHouseInfo.cityId) || HtCityData.getCityCode("肇庆").equals(htHouseInfo.cityId)) && TextUtils.isEmpty(this.sqkhzsjqt)) {
                return false;
            }
        }
        // tag1 and tag3 share the same condition, sqajfs "2", while tag2 keys on ajfkfs "2". All
        // three need fkfs "2".
        if (HtCityData.jy_sqgjjdkqxCity_tag1.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "2".equals(this.sqajfs)) {
            if (TextUtils.isEmpty(this.sqgjjdkqx)) return false;
        } else if (HtCityData.jy_sqgjjdkqxCity_tag2.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "2".equals(this.ajfkfs)) {
            if (TextUtils.isEmpty(this.sqgjjdkqx)) return false;
        } else if (HtCityData.jy_sqgjjdkqxCity_tag3.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "2".equals(this.sqajfs)) {
            if (TextUtils.isEmpty(this.sqgjjdkqx)) return false;
        }

        // As with sqajqx, only the named cities 长沙, 河源 and 银川 carry a rule. 河源 also needs cqzk
        // "1". Other members of jy_gjjdkqxCity impose nothing.
        if ("2".equals(this.fkfs) && HtCityData.jy_gjjdkqxCity.contains(htHouseInfo.cityId)) {
            if(HtCityData.getCityCode("长沙").equals(htHouseInfo.cityId)){
                if ("2".equals(this.ajfkfs) && TextUtils.isEmpty(this.gjjdkqx)) {
                    return false;
                }
            }  else if(HtCityData.getCityCode("河源").equals(htHouseInfo.cityId)){
                if ("2".equals(this.ajfkfs) && "1".equals(htHouseInfo.cqzk) && TextUtils.isEmpty(this.gjjdkqx)) {
                    return false;
                }
            } else if(HtCityData.getCityCode("银川").equals(htHouseInfo.cityId)){
                if ("2".equals(this.ajfkfs) &&  TextUtils.isEmpty(this.gjjdkqx)) {
                    return false;
                }
            }
        }
        // The tag1 branch does not test fkfs and keys on ajfkfs "3". The tag2 branch needs fkfs
        // "2" and sqajfs "2". Both need cqzk "1".
        if ("1".equals(htHouseInfo.cqzk) && HtCityData.jy_gjjdksqDateCity_tag1.contains(htHouseInfo.cityId) && "3".equals(this.ajfkfs)) {
            if (TextUtils.isEmpty(this.gjjdksqDate)) return false;
        } else if ("1".equals(htHouseInfo.cqzk) && "2".equals(this.fkfs) && HtCityData.jy_gjjdksqDateCity_tag2.contains(htHouseInfo.cityId) && "2".equals(this.sqajfs)) {
            if (TextUtils.isEmpty(this.gjjdksqDate)) return false;
        }
        if ("2".equals(this.fkfs) && HtCityData.jy_gjjdkfkqxCity.contains(htHouseInfo.cityId) && "2".equals(this.ajfkfs) && TextUtils.isEmpty(this.gjjdkfkqx)) {
            return false;
        }
        // The three branches split on the house's cqzk. "1" with sqajfs "2" needs gjjdksbxsqx. "2"
        // first tries fwszqy "2", then ajfkfs "2".
        if (HtCityData.jy_gjjdksbxsqxCity.contains(htHouseInfo.cityId)) {
            String cqzk = htHouseInfo.cqzk;
            if ("1".equals(cqzk) && "2".equals(this.fkfs) && "2".equals(this.sqajfs)) {
                if (TextUtils.isEmpty(this.gjjdksbxsqx)) return false;
            } else if ("2".equals(cqzk) && "2".equals(this.fkfs) && "2".equals(this.fwszqy)) {
                if (TextUtils.isEmpty(this.gjjdksbxsqx)) return false;
            } else if ("2".equals(cqzk) && "2".equals(this.fkfs) && "2".equals(this.ajfkfs) && TextUtils.isEmpty(this.gjjdksbxsqx)) {
                return false;
            }
        }
        if ("2".equals(this.fkfs) && HtCityData.jy_gjjdktgqxCity.contains(htHouseInfo.cityId) && "2".equals(this.ajfkfs) && TextUtils.isEmpty(this.gjjdktgqx)) {
            return false;
        }
        // In tag4, && binds first: ajfkfs "1" or "2" with sqkzffs "1", or ajfkfs "3" alone. For
        // example, ajfkfs "3" with sqkzffs "2" still needs sqkjgje. tag4 to tag6 do not test fkfs.
        if (HtCityData.jy_sqkjgjeCity_tag1.contains(htHouseInfo.cityId) && "2".equals(this.fkfs)) {
            if (TextUtils.isEmpty(this.sqkjgje)) return false;
        } else if (HtCityData.jy_sqkjgjeCity_tag2.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "1".equals(this.sqkzffs)) {
            if (TextUtils.isEmpty(this.sqkjgje)) return false;
        } else if (HtCityData.jy_sqkjgjeCity_tag3.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "3".equals(this.sqkzffs)) {
            if (TextUtils.isEmpty(this.sqkjgje)) return false;
        } else if (HtCityData.jy_sqkjgjeCity_tag4.contains(htHouseInfo.cityId) && (("1".equals(this.ajfkfs) || "2".equals(this.ajfkfs)) && "1".equals(this.sqkzffs) || "3".equals(this.ajfkfs))) {
            if (TextUtils.isEmpty(this.sqkjgje)) return false;
        } else if (HtCityData.jy_sqkjgjeCity_tag5.contains(htHouseInfo.cityId) && "1".equals(this.sfjgzjlc) && "1".equals(this.sqkzffs)) {
            if (TextUtils.isEmpty(this.sqkjgje)) return false;
        } else if (HtCityData.jy_sqkjgjeCity_tag6.contains(htHouseInfo.cityId) && ("1".equals(this.ajfkfs) || "2".equals(this.ajfkfs) && "1".equals(this.sqkzffs)) && TextUtils.isEmpty(this.sqkjgje)) {
            return false;
        }
        if (HtCityData.jy_sysqkjeCity.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "3".equals(this.sqkzffs) && TextUtils.isEmpty(this.sysqkje)) {
            return false;
        }
        // sysqkzfsj must be set, and its value "2" also demands sysqkzfsjqt. Any other value needs
        // nothing more.
        if (HtCityData.jy_sysqkzfsjCity.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "3".equals(this.sqkzffs)) {
            if (TextUtils.isEmpty(this.sysqkzfsj)) return false;
            if ("2".equals(this.sysqkzfsj) && TextUtils.isEmpty(this.sysqkzfsjqt)) return false;
        }
        if (HtCityData.jy_ghhzsqkjeDateCity_tag1.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "2".equals(this.sfjgzjlc) && "1".equals(this.sqkzffs)) {
            if (TextUtils.isEmpty(this.ghhzsqkje)) return false;
        } else if (HtCityData.jy_ghhzsqkjeDateCity_tag2.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "1".equals(this.sqkzffs) && TextUtils.isEmpty(this.ghhzsqkje)) {
            return false;
        }

        if (HtCityData.jy_ghhzfkjeCity.contains(htHouseInfo.cityId) && "1".equals(this.fkfs) && "1".equals(this.zffkfs) && TextUtils.isEmpty(this.ghhzfkje)) {
            return false;
        }

        // Only tag1 and tag4 test fkfs. tag2 and tag3 apply on sqkzffs "2" plus ajfkfs or
        // sfjgzjlc, whatever fkfs is.
        if (HtCityData.jy_sqkhzjeCity_tag1.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "2".equals(this.sqkzffs)) {
            if (TextUtils.isEmpty(this.sqkhzje)) return false;
        } else if (HtCityData.jy_sqkhzjeCity_tag2.contains(htHouseInfo.cityId) && "2".equals(this.sqkzffs) && ("1".equals(this.ajfkfs) || "2".equals(this.ajfkfs))) {
            if (TextUtils.isEmpty(this.sqkhzje)) return false;
        } else if (HtCityData.jy_sqkhzjeCity_tag3.contains(htHouseInfo.cityId) && "1".equals(this.sfjgzjlc) && "2".equals(this.sqkzffs)) {
            if (TextUtils.isEmpty(this.sqkhzje)) return false;
        } else if (HtCityData.jy_sqkhzjeCity_tag4.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && TextUtils.isEmpty(this.sqkhzje)) {
            return false;
        }

        if ("2".equals(this.fkfs) && HtCityData.jy_sqkschzjeCity.contains(htHouseInfo.cityId) && "2".equals(this.sqkzffs) && TextUtils.isEmpty(this.sqkschzje)) {
            return false;
        }

        // The 长沙 branch is tested by city code, not by a set, and only runs when the first
        // condition fails. It needs cqzk "1", ajfkfs "2" and sqkzffs "2".
        if ("1".equals(this.fkfs) && HtCityData.jy_blghDateCity.contains(htHouseInfo.cityId) && "1".equals(htHouseInfo.cqzk) && "2".equals(this.zffkfs)) {
            if (TextUtils.isEmpty(this.blghDate)) {
                return false;
            }
        } else if (HtCityData.getCityCode("长沙").equals(htHouseInfo.cityId) && "1".equals(htHouseInfo.cqzk) && "2".equals(this.ajfkfs)
                && "2".equals(this.sqkzffs) && TextUtils.isEmpty(this.blghDate)) {
            return false;
        }

        if (HtCityData.jy_blghqxCity.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "1".equals(htHouseInfo.cqzk) && TextUtils.isEmpty(this.blghqx)) {
            return false;
        }

        // Branches narrow from tag1 (fkfs "1", zffkfs "2") to tag4 (fkfs "1" only). A tag4 city
        // with fkfs "1" always needs djghzfje.
        if (HtCityData.jy_djghzfjeCity_tag1.contains(htHouseInfo.cityId) && "1".equals(this.fkfs) && "2".equals(this.zffkfs)) {
            if (TextUtils.isEmpty(this.djghzfje)) return false;
        } else if (HtCityData.jy_djghzfjeCity_tag2.contains(htHouseInfo.cityId) && "1".equals(htHouseInfo.cqzk) && "1".equals(this.fkfs) && "2".equals(this.zffkfs)) {
            if (TextUtils.isEmpty(this.djghzfje)) return false;
        } else if (HtCityData.jy_djghzfjeCity_tag3.contains(htHouseInfo.cityId) && "1".equals(htHouseInfo.cqzk) && "1".equals(this.fkfs)) {
            if (TextUtils.isEmpty(this.djghzfje)) return false;
        } else if (HtCityData.jy_djghzfjeCity_tag4.contains(htHouseInfo.cityId) && "1".equals(this.fkfs) && TextUtils.isEmpty(this.djghzfje)) {
            return false;
        }

        if ("2".equals(this.fkfs) && HtCityData.jy_djghsqkjeCity.contains(htHouseInfo.cityId) && "2".equals(this.sqkzffs) && TextUtils.isEmpty(this.djghsqkje)) {
            return false;
        }

        // tag1 and tag2 test the same codes, so a city in either set needs lqxzzfje when fkfs is
        // "1" and zffkfs is "2". tag5 needs it whenever fkfs is "1".
        if (HtCityData.jy_lqxzzfjeCity_tag1.contains(htHouseInfo.cityId) && "1".equals(this.fkfs) && "2".equals(this.zffkfs)) {
            if (TextUtils.isEmpty(this.lqxzzfje)) return false;
        } else if (HtCityData.jy_lqxzzfjeCity_tag2.contains(htHouseInfo.cityId) && "1".equals(this.fkfs) && "2".equals(this.zffkfs)) {
            if (TextUtils.isEmpty(this.lqxzzfje)) return false;
        }  else if (HtCityData.jy_lqxzzfjeCity_tag4.contains(htHouseInfo.cityId) && "1".equals(htHouseInfo.cqzk) && "1".equals(this.fkfs)) {
            if (TextUtils.isEmpty(this.lqxzzfje)) return false;
        } else if (HtCityData.jy_lqxzzfjeCity_tag5.contains(htHouseInfo.cityId) && "1".equals(this.fkfs)) {
            if (TextUtils.isEmpty(this.lqxzzfje)) return false;
        } else if (HtCityData.jy_lqxzzfjeCity_tag6.contains(htHouseInfo.cityId) && "1".equals(htHouseInfo.cqzk) && "1".equals(this.fkfs) && "2".equals(this.zffkfs) && TextUtils.isEmpty(this.lqxzzfje)) {
            return false;
        }
        if (HtCityData.jy_dkspzfsqkCity.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "2".equals(this.sqkzffs) && TextUtils.isEmpty(this.dkspzfsqk)) {
            return false;
        }

        // tag1 skips the fkfs test and needs only sqkzffs "2". tag3 needs sfjgzjlc "2" as well.
        if (HtCityData.jy_lqxzzfsqkjeCity_tag1.contains(htHouseInfo.cityId) && "2".equals(this.sqkzffs)) {
            if (TextUtils.isEmpty(this.lqxzzfsqkje)) return false;
        } else if (HtCityData.jy_lqxzzfsqkjeCity_tag2.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && "2".equals(this.sqkzffs)) {
            if (TextUtils.isEmpty(this.lqxzzfsqkje)) return false;
        }else if (HtCityData.jy_lqxzzfsqkjeCity_tag3.contains(htHouseInfo.cityId)  && "2".equals(this.sfjgzjlc)&& "2".equals(this.sqkzffs) && TextUtils.isEmpty(this.lqxzzfsqkje)) {
            return false;
        }

        if (HtCityData.jy_blwqfkjeCity.contains(htHouseInfo.cityId) && "1".equals(this.fkfs) && "2".equals(this.zffkfs) && TextUtils.isEmpty(this.blwqfkje)) {
            return false;
        }

        // wczsqx follows slfs "1" and wcdbslqx follows slfs "2". Both need cqzk "2" and ignore
        // fkfs.
        if (HtCityData.jy_wczsqxCity.contains(htHouseInfo.cityId) && "2".equals(htHouseInfo.cqzk) && "1".equals(htHouseInfo.slfs) && TextUtils.isEmpty(this.wczsqx)) {
            return false;
        }
        if (HtCityData.jy_wcdbslqxCity.contains(htHouseInfo.cityId) && "2".equals(htHouseInfo.cqzk) && "2".equals(htHouseInfo.slfs) && TextUtils.isEmpty(this.wcdbslqx)) {
            return false;
        }

        // The outer set gates the two tag sets. tag1 adds fkfs "1"; tag2 does not. A city in
        // jy_wczsDateCity but in neither tag set never needs wczsDate.
        if (HtCityData.jy_wczsDateCity.contains(htHouseInfo.cityId)) {

            if (HtCityData.jy_wczsDateCity_tag1.contains(htHouseInfo.cityId)) {
                if ("2".equals(htHouseInfo.cqzk) && "1".equals(this.fkfs) && "1".equals(htHouseInfo.slfs)
                        && TextUtils.isEmpty(this.wczsDate)) {
                    return false;
                }
            } else if (HtCityData.jy_wczsDateCity_tag2.contains(htHouseInfo.cityId) && "2".equals(htHouseInfo.cqzk)
                    && "1".equals(htHouseInfo.slfs) && TextUtils.isEmpty(this.wczsDate)) {
                return false;
            }
        }

        // Same layout as the wczsDate rule, but keyed on slfs "2" for wcdbslDate.
        if (HtCityData.jy_wcdbslDateCity.contains(htHouseInfo.cityId)) {
            if (HtCityData.jy_wcdbslDateCity_tag1.contains(htHouseInfo.cityId)) {
                if ("2".equals(htHouseInfo.cqzk) && "1".equals(this.fkfs) && "2".equals(htHouseInfo.slfs)
                        && TextUtils.isEmpty(this.wcdbslDate)) {
                    return false;
                }
            } else if (HtCityData.jy_wcdbslDateCity_tag2.contains(htHouseInfo.cityId) && "2".equals(htHouseInfo.cqzk)
                    && "2".equals(htHouseInfo.slfs) && TextUtils.isEmpty(this.wcdbslDate)) {
                return false;
            }
        }

        if (HtCityData.jy_dbsbzsqxCity.contains(htHouseInfo.cityId) && "2".equals(htHouseInfo.cqzk)
                && "2".equals(htHouseInfo.slfs) && TextUtils.isEmpty(this.dbsbzsqx)) {
            return false;
        }

        // These two rules chain. With fkfs "2", cities in jy_dkbzfkfsCity need
        // insufficientLoansDisposal. Its value "2" then makes yzReturnPaidType required for cities
        // in jy_thklbCity, whatever fkfs is.
        if (HtCityData.jy_dkbzfkfsCity.contains(htHouseInfo.cityId) && "2".equals(this.fkfs) && TextUtils.isEmpty(this.insufficientLoansDisposal))
            return false;

        if (HtCityData.jy_thklbCity.contains(htHouseInfo.cityId) && "2".equals(this.insufficientLoansDisposal) && TextUtils.isEmpty(this.yzReturnPaidType))
            return false;

        // forceMajeurEproveTime depends only on the city, with no code condition.
        if (HtCityData.jy_bkkllxhtzmqxCity.contains(htHouseInfo.cityId) && TextUtils.isEmpty(this.forceMajeurEproveTime))
            return false;

        // hkqcDay is checked last, so a record missing both hkqcDay and some city-specific value
        // fails on the city rule first.
        if (TextUtils.isEmpty(this.hkqcDay))
            return false;

        // Reached only when no rule above returned false.
        return true;
    }
}
