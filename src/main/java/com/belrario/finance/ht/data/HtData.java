/*
 * Builds the option lists for the pickers of a property-contract form, and turns a stored tag
 * string back into its Chinese label. Most fields come as a pair of methods. A get...List method
 * creates a fresh ArrayList of ComBottomSheetData or ComMoreSelectBottomSheetData entries, each
 * holding a tag plus a label. A get...Str method rebuilds that list, or repeats its labels in an
 * if-chain, to find the label for a tag. Some lists depend on a city id, compared with
 * HtCityData.getCityCode for a named city, or on another form value, so the Str call must receive
 * the same arguments that built the list the user picked from. Multi-select fields keep several
 * tags in one string, and their Str methods join the matched labels; the class holds only
 * constants, so calls share no mutable state.
 */
package com.belrario.finance.ht.data;

import android.text.TextUtils;

import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.bottomSheet.model.ComMoreSelectBottomSheetData;
import com.belrario.finance.ht.bean.HtHouseInfo;
import com.ralravik.basicentity.data.HtCityData;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, and each list method allocates a new ArrayList per call, so a caller
 * that sorts or edits a returned list does not change what the next call returns.
 */
public class HtData {

    /**
     * MIX_MONEY holds "0", which lies outside the picker tag series; that series starts at TYPE_1
     * for the first entry of every list.
     */
    public static final String MIX_MONEY = "0";
    /**
     * TYPE_NULL is the tag of the "无" entry that heads getKhcdfyList and getKhyzzfsfList.
     * getDjzffsStr, getKhcdfyStr and getKhyzzfsfStr treat a stored value exactly equal to it like
     * an empty value.
     */
    public static final String TYPE_NULL = "-1";
    /**
     * Tags are compared as strings with equals, contains or containsTag and are never parsed as
     * numbers. "10" to "23" contain the digits "1" and "2", which is why getKhyzzfsfStr, whose
     * list runs to TYPE_23, matches through containsTag and not plain contains.
     */
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";
    public static final String TYPE_4 = "4";
    public static final String TYPE_5 = "5";
    public static final String TYPE_6 = "6";
    public static final String TYPE_7 = "7";
    public static final String TYPE_8 = "8";
    public static final String TYPE_9 = "9";
    public static final String TYPE_10 = "10";
    public static final String TYPE_11 = "11";
    public static final String TYPE_12 = "12";
    public static final String TYPE_13 = "13";
    public static final String TYPE_14 = "14";
    public static final String TYPE_15 = "15";
    public static final String TYPE_16 = "16";
    public static final String TYPE_17 = "17";
    public static final String TYPE_18 = "18";
    public static final String TYPE_19 = "19";
    public static final String TYPE_20 = "20";
    public static final String TYPE_21 = "21";
    public static final String TYPE_22 = "22";
    public static final String TYPE_23 = "23";

    /**
     * ZJLX_1 and ZJLX_2 hold the same strings as TYPE_1 and TYPE_2. getZjlxList and getZjlxStr use
     * the TYPE_* names for those two, so either constant matches the same stored value.
     */
    public static final String ZJLX_1 = "1";
    public static final String ZJLX_2 = "2";
    /**
     * "B" and "C" are the only letter tags in the class, and they appear only in the
     * identity-document list and its lookup.
     */
    public static final String ZJLX_B = "B";
    public static final String ZJLX_C = "C";

    /**
     * CQZK_NO is "1" and CQZK_YSE is "2", the same strings as TYPE_1 and TYPE_2, so a comparison
     * against either name gives the same result.
     */
    public static final String CQZK_NO = "1";
    public static final String CQZK_YSE = "2";

    /**
     * CHECK_YES and CHECK_NO use the same "1"/"2" encoding; a value equal to neither, null
     * included, matches neither constant.
     */
    public static final String CHECK_YES = "1";
    public static final String CHECK_NO = "2";

    /**
     * The STATUS constants are ints, unlike the String tags above, so they are compared with ==
     * and cannot stand in for a String tag.
     */
    public static final int STATUS3 = 3;
    public static final int STATUS4 = 4;
    public static final int STATUS7 = 7;
    public static final int STATUS8 = 8;
    public static final int STATUS9 = 9;


    public static final int MAX_COUNT_KH_YZ = 5;


    /**
     * Shenzhen's two options are the same ideas in the reverse order. Tag "1" here is the seller
     * helping the buyer re-sign the lease, while for other cities tag "1" ends the lease before
     * handover. A stored tag therefore has meaning only together with the city id it was chosen
     * under.
     */
    public static List<ComBottomSheetData> getZlhtWayList(String cityId) {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        // The city code is fetched from HtCityData on every call and compared for exact equality;
        // any id other than Shenzhen's takes the else branch.
        if (HtCityData.getCityCode("深圳").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "卖方协助买方与承租人重签租赁合同"));
            resultList.add(new ComBottomSheetData(TYPE_2, "交付买方前解除租赁合同"));
        } else {
            resultList.add(new ComBottomSheetData(TYPE_1, "交付买方前解除租赁合同"));
            resultList.add(new ComBottomSheetData(TYPE_2, "卖方交房时租方与买方重签租赁合同"));
        }
        return resultList;
    }

    /**
     * Rebuilds the list for cityId and returns the label of the first entry whose tag equals tag.
     * For example, tag "2" gives the re-sign-at-handover label for a non-Shenzhen id, but the
     * end-before-handover label for the Shenzhen id.
     */
    public static String getZlhtWayStr(String cityId, String tag) {
        List<ComBottomSheetData> zlhtWayList = getZlhtWayList(cityId);
        // Here the built list always has two entries, so the loop runs, and a tag outside "1"/"2"
        // falls through to the empty string below.
        if (zlhtWayList != null && zlhtWayList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : zlhtWayList) {
                // equals is called on the entry's own constant tag, so a null tag argument fails
                // every comparison instead of throwing.
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        // Unknown or null tags give an empty label rather than null. The same pattern ends every
        // scanning lookup in this class.
        return "";
    }

    /**
     * For 东莞, the option count depends on chf: "2" gives three options, adding tag "3" for the
     * buyer redeeming for the seller. "1", or any other value, gives the same two options. Other
     * cities always get two, with tag "1" worded slightly differently.
     */
    public static List<ComBottomSheetData> getShuLouWayList(String cityId, String chf) {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        if (HtCityData.getCityCode("东莞").equals(cityId)) {
            if (TYPE_1.equals(chf)) {
                resultList.add(new ComBottomSheetData(TYPE_1, "卖方自行筹集自己赎楼"));
                resultList.add(new ComBottomSheetData(TYPE_2, "卖方委托赎楼公司赎楼"));
            } else if (TYPE_2.equals(chf)) {
                resultList.add(new ComBottomSheetData(TYPE_1, "卖方自行筹集自己赎楼"));
                resultList.add(new ComBottomSheetData(TYPE_2, "卖方委托赎楼公司赎楼"));
                resultList.add(new ComBottomSheetData(TYPE_3, "买方帮卖方赎楼"));
            } else {
                resultList.add(new ComBottomSheetData(TYPE_1, "卖方自行筹集自己赎楼"));
                resultList.add(new ComBottomSheetData(TYPE_2, "卖方委托赎楼公司赎楼"));
            }
        } else {
            resultList.add(new ComBottomSheetData(TYPE_1, "卖方自行筹集资金赎楼"));
            resultList.add(new ComBottomSheetData(TYPE_2, "卖方委托赎楼公司赎楼"));
        }
        return resultList;
    }

    /**
     * chf must be the value that shaped the list. With the 东莞 id, tag "3" gives the buyer-redeems
     * label for chf "2", but "" for chf "1".
     */
    public static String getShuLouWayStr(String cityId, String tag, String chf) {
        List<ComBottomSheetData> shuLouWayList = getShuLouWayList(cityId, chf);
        if (shuLouWayList != null && shuLouWayList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : shuLouWayList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }


    /**
     * A fixed two-entry list that does not depend on the city.
     */
    public static List<ComBottomSheetData> getDkbzfkfsList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "银行出具贷款承诺函之日起三日内补足应交款"));
        resultList.add(new ComBottomSheetData(TYPE_2, "解除合同"));

        return resultList;
    }

    /**
     * Scans the two fixed entries; any value other than "1" or "2" returns "".
     */
    public static String getDkbzfkfsStr(String dkbzfkfs) {
        List<ComBottomSheetData> dkbzfkfsList = getDkbzfkfsList();
        if (dkbzfkfsList != null && dkbzfkfsList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : dkbzfkfsList) {
                if (comBottomSheetData.getTag().equals(dkbzfkfs)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }


    /**
     * getCqInfoStr does not read this list, so a label changed here must also be changed there.
     */
    public static List<ComBottomSheetData> getCqInfoList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "个人产权"));
        resultList.add(new ComBottomSheetData(TYPE_2, "共有产权"));
        return resultList;
    }

    /**
     * Returns labels from its own if-chain, duplicating getCqInfoList. Renaming one side without
     * the other makes the picker text and the displayed text differ. TYPE_1.equals(tag) accepts
     * null and falls through to "".
     */
    public static String getCqInfoStr(String tag) {
        if (TYPE_1.equals(tag)) {
            return "个人产权";
        } else if (TYPE_2.equals(tag)) {
            return "共有产权";
        } else {
            return "";
        }
    }

    /**
     * The 22 entries carry tags TYPE_1 to TYPE_22 in order; TYPE_23 is not used in this list.
     */
    public static List<ComBottomSheetData> getFdcytList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "住宅"));
        resultList.add(new ComBottomSheetData(TYPE_2, "普通住宅"));
        resultList.add(new ComBottomSheetData(TYPE_3, "公寓"));
        resultList.add(new ComBottomSheetData(TYPE_4, "单身公寓"));
        resultList.add(new ComBottomSheetData(TYPE_5, "宿舍"));
        resultList.add(new ComBottomSheetData(TYPE_6, "单身宿舍"));
        resultList.add(new ComBottomSheetData(TYPE_7, "商务公寓"));
        resultList.add(new ComBottomSheetData(TYPE_8, "酒店式公寓"));
        resultList.add(new ComBottomSheetData(TYPE_9, "洋房"));
        resultList.add(new ComBottomSheetData(TYPE_10, "别墅"));
        resultList.add(new ComBottomSheetData(TYPE_11, "叠拼别墅"));
        resultList.add(new ComBottomSheetData(TYPE_12, "双拼别墅"));
        resultList.add(new ComBottomSheetData(TYPE_13, "独栋别墅"));
        resultList.add(new ComBottomSheetData(TYPE_14, "联排别墅"));
        resultList.add(new ComBottomSheetData(TYPE_15, "商铺"));
        resultList.add(new ComBottomSheetData(TYPE_16, "办公楼"));
        resultList.add(new ComBottomSheetData(TYPE_17, "写字楼"));
        resultList.add(new ComBottomSheetData(TYPE_18, "工业"));
        resultList.add(new ComBottomSheetData(TYPE_19, "厂房"));
        resultList.add(new ComBottomSheetData(TYPE_20, "教育"));
        resultList.add(new ComBottomSheetData(TYPE_21, "医疗"));
        resultList.add(new ComBottomSheetData(TYPE_22, "车位"));
        return resultList;
    }

    public static String getFdcytStr(String fdcyt) {
        // The empty check runs before the list is built, so null or "" returns at once. That is
        // also what makes the later fdcyt.equals call safe.
        if (TextUtils.isEmpty(fdcyt)) {
            return "";
        }
        List<ComBottomSheetData> fdcytList = getFdcytList();
        for (ComBottomSheetData comBottomSheetData : fdcytList) {
            // Needs an exact whole-string match, so a stored "1" never matches the "12" entry.
            if (fdcyt.equals(comBottomSheetData.getTag())) {
                return comBottomSheetData.getLable();
            }
        }
        return "";
    }

    /**
     * getFkFsStr repeats these two labels in its own if-chain, so an edit must be made in both
     * places.
     */
    public static List<ComBottomSheetData> getFkFsList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "买方一次性付款"));
        resultList.add(new ComBottomSheetData(TYPE_2, "买方按揭付款"));
        return resultList;
    }

    /**
     * Independent of getFkFsList: a null or unknown value gives "" from the final else.
     */
    public static String getFkFsStr(String fkfs) {
        if (TYPE_1.equals(fkfs)) {
            return "买方一次性付款";
        } else if (TYPE_2.equals(fkfs)) {
            return "买方按揭付款";
        } else {
            return "";
        }

    }

    /**
     * Tag "1" means paying against the transfer receipt for 郑州, but supervised payment for every
     * other city. The lookup must therefore receive the same cityId.
     */
    public static List<ComBottomSheetData> getZffkfsList(String cityId) {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        if (HtCityData.getCityCode("郑州").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "凭过户回执支付房款"));
            resultList.add(new ComBottomSheetData(TYPE_2, "买方领取新证当天支付房款"));
        } else {
            resultList.add(new ComBottomSheetData(TYPE_1, "监管房款"));
            resultList.add(new ComBottomSheetData(TYPE_2, "不监管房款"));
        }

        return resultList;
    }

    /**
     * Rebuilds the city-specific list and returns the first label whose tag equals zffkfs, or "".
     */
    public static String getZffkfsStr(String cityId, String zffkfs) {
        List<ComBottomSheetData> zffkfsList = getZffkfsList(cityId);
        if (zffkfsList != null && zffkfsList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : zffkfsList) {
                if (comBottomSheetData.getTag().equals(zffkfs)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * 郑州 gets the receipt-based options only when sfys is "2". With any other sfys, a 郑州 id fails
     * the 惠州 and 广州 tests and falls to the default pair. 广州 adds tag "3" for provident-fund
     * supervised down payment.
     */
    public static List<ComBottomSheetData> getSqkzffsList(String cityId, String sfys) {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        // Worked case: a 郑州 id with sfys "1" yields "首期款监管" at tag "1", while the same id with
        // sfys "2" yields "凭过户回执支付首期款" at tag "1".
        if (HtCityData.getCityCode("郑州").equals(cityId) && TYPE_2.equals(sfys)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "凭过户回执支付首期款"));
            resultList.add(new ComBottomSheetData(TYPE_2, "买方领取新证当天支付首期款"));
        } else if (HtCityData.getCityCode("惠州").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "凭过户回执支付首期款"));
            resultList.add(new ComBottomSheetData(TYPE_2, "买方领取新证当天支付首期款"));
        } else if (HtCityData.getCityCode("广州").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "首期款监管"));
            resultList.add(new ComBottomSheetData(TYPE_2, "首期款互转"));
            resultList.add(new ComBottomSheetData(TYPE_3, "公积金/公积金组合贷款监管首期款"));
        } else {
            resultList.add(new ComBottomSheetData(TYPE_1, "首期款监管"));
            resultList.add(new ComBottomSheetData(TYPE_2, "首期款互转"));
        }
        return resultList;
    }

    /**
     * sfys must match the value used when the list was shown; otherwise tag "1" or "2" for 郑州
     * resolves to the other branch's label.
     */
    public static String getSqkzffsStr(String cityId, String sfys, String sqkzffs) {
        List<ComBottomSheetData> sqkzffsList = getSqkzffsList(cityId, sfys);
        if (sqkzffsList != null && sqkzffsList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : sqkzffsList) {
                if (comBottomSheetData.getTag().equals(sqkzffs)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * htbhInfo is dereferenced for cityId and houseMortgageStatus, so it must not be null. When
     * the city is in HtCityData.fei_fktjCity2 and houseMortgageStatus is exactly "1", there are
     * three conditions. Otherwise there are four, with the redemption-notarisation step inserted
     * at tag "2".
     */
    public static List<ComBottomSheetData> getFktjList(HtHouseInfo htbhInfo) {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        if (HtCityData.fei_fktjCity2.contains(htbhInfo.cityId) && "1".equals(htbhInfo.houseMortgageStatus)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "房地产证或不动产权证书原件交由居间方托管"));
            resultList.add(new ComBottomSheetData(TYPE_2, "买方书面同意查档确认产权清晰、无抵押无查封状态"));
            resultList.add(new ComBottomSheetData(TYPE_3, "将递件过户回执交予居间方"));
        } else {
            resultList.add(new ComBottomSheetData(TYPE_1, "房地产证或不动产权证书原件交由居间方托管"));
            resultList.add(new ComBottomSheetData(TYPE_2, "卖方办理完赎楼委托公证给居间方推荐的赎楼公司"));
            resultList.add(new ComBottomSheetData(TYPE_3, "买方书面同意查档确认产权清晰、有抵押无查封状态"));
            resultList.add(new ComBottomSheetData(TYPE_4, "将递件过户回执交予居间方"));
        }
        return resultList;
    }

    /**
     * info must carry the same cityId and houseMortgageStatus as when the conditions were picked,
     * because both decide which tag numbering applies to sqfk.
     */
    public static String getFktjStr(HtHouseInfo info, String sqfk) {
        List<ComBottomSheetData> fktjList = getFktjList(info);
        if (fktjList != null && fktjList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : fktjList) {
                if (comBottomSheetData.getTag().equals(sqfk)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * A fixed four-entry cost-sharing list that does not depend on the city.
     */
    public static List<ComBottomSheetData> getZxsfclfsList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "由法律规定的缴纳方缴纳"));
        resultList.add(new ComBottomSheetData(TYPE_2, "买方全部缴纳"));
        resultList.add(new ComBottomSheetData(TYPE_3, "卖方全部缴纳"));
        resultList.add(new ComBottomSheetData(TYPE_4, "双方协商承担"));
        return resultList;
    }

    /**
     * Scans the four fixed entries for zxfy; no match, or null, gives "".
     */
    public static String getZxsfclfsStr(String zxfy) {
        List<ComBottomSheetData> zxsfclfsList = getZxsfclfsList();
        if (zxsfclfsList != null && zxsfclfsList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : zxsfclfsList) {
                if (comBottomSheetData.getTag().equals(zxfy)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * A fixed two-entry list; tag "2" is the catch-all "其他".
     */
    public static List<ComBottomSheetData> getJfbzjclfsList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "中介方托管"));
        resultList.add(new ComBottomSheetData(TYPE_2, "其他"));
        return resultList;
    }

    /**
     * Scans for jfbzj; no match gives "".
     */
    public static String getJfbzjclfsStr(String jfbzj) {
        List<ComBottomSheetData> jfbzjclfsList = getJfbzjclfsList();
        if (jfbzjclfsList != null && jfbzjclfsList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : jfbzjclfsList) {
                if (comBottomSheetData.getTag().equals(jfbzj)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * getSfcdfsStr repeats these three labels, so a wording change has to be applied to both.
     */
    public static List<ComBottomSheetData> getSfcdfsList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "买方承担"));
        resultList.add(new ComBottomSheetData(TYPE_2, "卖方承担"));
        resultList.add(new ComBottomSheetData(TYPE_3, "依相关法律法规规定缴纳方各自承担"));
        return resultList;
    }

    /**
     * An if-chain copy of getSfcdfsList's labels; null or any other value returns "".
     */
    public static String getSfcdfsStr(String sfcdfs) {
        if (TYPE_1.equals(sfcdfs)) {
            return "买方承担";
        } else if (TYPE_2.equals(sfcdfs)) {
            return "卖方承担";
        } else if (TYPE_3.equals(sfcdfs)) {
            return "依相关法律法规规定缴纳方各自承担";
        } else {
            return "";
        }
    }

    /**
     * A multi-select list with no "无" entry, unlike the two cost lists below. getDjzffsStr tests
     * the raw string and does not read this list.
     */
    public static List<ComMoreSelectBottomSheetData> getDjzffs() {
        List<ComMoreSelectBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_1, "定金托管"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_2, "定金互转"));
        return resultList;
    }

    /**
     * Tests the stored text with contains for each tag. A value such as "1,2" appends both labels
     * back to back, with no separator, and any value containing "3" appends the combined text.
     */
    public static String getDjzffsStr(String djFs) {
        StringBuilder sb = new StringBuilder();
        // TextUtils.isEmpty covers both null and "", while the TYPE_NULL test is exact equality.
        if (!TextUtils.isEmpty(djFs) && !TYPE_NULL.equals(djFs)) {
            if (djFs.contains(TYPE_1)) {
                sb.append("定金托管");
            }
            if (djFs.contains(TYPE_2)) {
                sb.append("定金互转");
            }
            if (djFs.contains(TYPE_3)) {
                sb.append("定金托管、定金互转");
            }
            return sb.toString();
        } else {
            return "";
        }

    }


    /**
     * The leading "无" entry has tag TYPE_NULL and an extra true constructor argument; the three
     * cost entries follow with tags "1" to "3".
     */
    public static List<ComMoreSelectBottomSheetData> getKhcdfyList() {
        List<ComMoreSelectBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_NULL, "无",true));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_1, "赎楼担保费及服务费"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_2, "提前还款罚息"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_3, "短期借款利息"));
        return resultList;
    }

    /**
     * Each tag found by contains appends its label plus "、", and the separator after the last
     * match is then cut off. Example: "1,3" builds "赎楼担保费及服务费、短期借款利息、" and returns it without the
     * final "、". Empty, null or "-1" gives "无".
     */
    public static String getKhcdfyStr(String khcdzffy) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(khcdzffy) && !TYPE_NULL.equals(khcdzffy)) {
            if (khcdzffy.contains(TYPE_1)) {
                sb.append("赎楼担保费及服务费");
                sb.append("、");
            }
            if (khcdzffy.contains(TYPE_2)) {
                sb.append("提前还款罚息");
                sb.append("、");
            }
            if (khcdzffy.contains(TYPE_3)) {
                sb.append("短期借款利息");
                sb.append("、");
            }
            // Drops exactly one character, the trailing "、" added after the last matched label.
            return sb.toString().substring(0, sb.toString().length() - 1);
        } else {
            return "无";
        }

    }

    /**
     * After the "无" entry come 23 cost entries tagged TYPE_1 to TYPE_23 in list order. Because
     * tags reach two digits, the matching Str method needs containsTag.
     */
    public static List<ComMoreSelectBottomSheetData> getKhyzzfsfList() {
        List<ComMoreSelectBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_NULL, "无",true));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_1, "增值税"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_2, "城市维护建设税"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_3, "教育费附加"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_4, "地方教育附加"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_5, "印花税（卖方需付）"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_6, "个人所得税"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_7, "土地增值税"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_8, "增值收益金/费"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_9, "提前还款短期贷款利息"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_10, "提前还款罚息"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_11, "赎楼担保费"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_12, "房产税"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_13, "印花税（买方需付）"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_14, "契税"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_15, "《不动产权证书》贴花"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_16, "抵押登记费"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_17, "借款（抵押）合同公证费"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_18, "评估费"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_19, "委托公证费"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_20, "房地产买卖合同公证费"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_21, "监护人公证费"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_22, "赠与/继承公证费"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_23, "房屋登记费"));
        return resultList;
    }

    /**
     * Joins labels like getKhcdfyStr, but walks the list and matches with containsTag, so labels
     * come out in list order, not input order. Example: "14,1" yields "增值税、契税". Tag "4" is
     * rejected because its only occurrence follows the digit "1".
     */
    public static String getKhyzzfsfStr(String khyzzfsf) {
        StringBuilder sb = new StringBuilder();
        // A null, empty or exactly "-1" value returns "无" before the list is built.
        if (TextUtils.isEmpty(khyzzfsf) || TYPE_NULL.equals(khyzzfsf))
            return "无";
        List<ComMoreSelectBottomSheetData> khyzzfsfList = getKhyzzfsfList();
        if (khyzzfsfList != null && khyzzfsfList.size() > 0) {
            for (ComMoreSelectBottomSheetData comBottomSheetData : khyzzfsfList) {
                // The test runs once per list entry, so a tag repeated in the stored value still
                // adds its label only once.
                if (containsTag(khyzzfsf, comBottomSheetData.getTag())) {
                    sb.append(comBottomSheetData.getLable());
                    sb.append("、");
                }
            }
        }
        // Cuts the "、" appended after the last matched label.
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * True when tag occurs in value with no digit directly before or after it, so "1" is not found
     * inside "12" or "21".
     */
    private static boolean containsTag(String value, String tag) {
        // Starts at the first occurrence and retries until indexOf returns -1. With "14,1" and tag
        // "1", index 0 is rejected because "4" follows, and index 3 is accepted with "," before it
        // and the string ending after it.
        int index = value.indexOf(tag);
        while (index >= 0) {
            int end = index + tag.length();
            // The index > 0 and end < length checks keep charAt inside the string when the tag
            // sits at either edge.
            boolean digitBefore = index > 0 && Character.isDigit(value.charAt(index - 1));
            boolean digitAfter = end < value.length() && Character.isDigit(value.charAt(end));
            if (!digitBefore && !digitAfter) {
                return true;
            }
            // Advancing by one rather than by tag.length also checks occurrences that begin inside
            // a rejected one. For "11" and tag "1", both positions are tried, and both fail.
            index = value.indexOf(tag, index + 1);
        }
        return false;
    }

    /**
     * List order is "1", "B", "C", "2", so the passport tag "2" is shown last even though it sorts
     * before the letter tags.
     */
    public static List<ComBottomSheetData> getZjlxList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "大陆身份证"));
        resultList.add(new ComBottomSheetData(ZJLX_B, "港澳居民来往内地通行证"));
        resultList.add(new ComBottomSheetData(ZJLX_C, "台湾居民来往大陆通行证"));
        resultList.add(new ComBottomSheetData(TYPE_2, "护照"));
        return resultList;
    }

    /**
     * An if-chain that repeats getZjlxList's labels; null or any other value gives "".
     */
    public static String getZjlxStr(String zjlx) {
        if (TYPE_1.equals(zjlx)) {
            return "大陆身份证";
        } else if (TYPE_2.equals(zjlx)) {
            return "护照";
        } else if (ZJLX_B.equals(zjlx)) {
            return "港澳居民来往内地通行证";
        } else if (ZJLX_C.equals(zjlx)) {
            return "台湾居民来往大陆通行证";
        } else {
            return "";
        }
    }

    /**
     * A fixed five-entry region list, with "其他" at tag "5".
     */
    public static List<ComBottomSheetData> getGuoJiList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "中国大陆"));
        resultList.add(new ComBottomSheetData(TYPE_2, "中国香港"));
        resultList.add(new ComBottomSheetData(TYPE_3, "中国澳门"));
        resultList.add(new ComBottomSheetData(TYPE_4, "中国台湾"));
        resultList.add(new ComBottomSheetData(TYPE_5, "其他"));
        return resultList;
    }

    /**
     * Scans for guoji; no match gives "".
     */
    public static String getGuoJiStr(String guoji) {
        List<ComBottomSheetData> guoJiList = getGuoJiList();
        if (guoJiList != null && guoJiList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : guoJiList) {
                if (comBottomSheetData.getTag().equals(guoji)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * A fixed two-entry signer list.
     */
    public static List<ComBottomSheetData> getSfbrqsList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "本人签署"));
        resultList.add(new ComBottomSheetData(TYPE_2, "代理人签署"));
        return resultList;
    }

    /**
     * An if-chain copy of getSfbrqsList's labels; anything else gives "".
     */
    public static String getSfbrqsStr(String sfbrqs) {
        if (TYPE_1.equals(sfbrqs)) {
            return "本人签署";
        } else if (TYPE_2.equals(sfbrqs)) {
            return "代理人签署";
        } else {
            return "";
        }
    }

    /**
     * Only 14 cities have entries, between 2 and 12 each; any other id gets an empty list, and
     * getGfzzqxStr then returns "".
     */
    public static List<ComBottomSheetData> getGfzzqxList(String cityId) {

        List<ComBottomSheetData> resultList = new ArrayList<>();
        if (HtCityData.getCityCode("珠海").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "珠海户籍居民家庭"));
            resultList.add(new ComBottomSheetData(TYPE_2, "非珠海户籍大陆居民家庭"));
            resultList.add(new ComBottomSheetData(TYPE_3, "港澳人士"));

        } else if (HtCityData.getCityCode("佛山").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "佛山户籍居民限购区限购2套"));
            resultList.add(new ComBottomSheetData(TYPE_2, "非佛山户籍可提供2年内累计1年以上社保或个税，限购1套"));
            resultList.add(new ComBottomSheetData(TYPE_3, "限购区持有优粤佛山卡A、B、C、T卡的非本市户籍限购2套"));
            resultList.add(new ComBottomSheetData(TYPE_4, "限购区在佛山市工作具有本科及以上学历或中级工以上执业资格的非本市户籍限购1套"));
        } else if (HtCityData.getCityCode("海口").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "海南省户籍家庭"));
            resultList.add(new ComBottomSheetData(TYPE_2, "非海南省户籍居民"));
        } else if (HtCityData.getCityCode("南京").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "南京市户籍的已婚家庭"));
            resultList.add(new ComBottomSheetData(TYPE_2, "南京市户籍的单身人士"));
            resultList.add(new ComBottomSheetData(TYPE_3, "非南京户籍"));
        } else if (HtCityData.getCityCode("长沙").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "长沙市户籍居民家庭限购两套（成年单身一套）"));
            resultList.add(new ComBottomSheetData(TYPE_2, "非长沙户籍家庭提供24个月纳税证明或社保（养老、医疗中任一项）证明限购一套"));
            resultList.add(new ComBottomSheetData(TYPE_3, "属于省、市、区引进人才和公务工作调动的非本市户口限购一套"));
            resultList.add(new ComBottomSheetData(TYPE_4, "落户长沙：人才新政策限购一套"));
            resultList.add(new ComBottomSheetData(TYPE_5, "落户长沙不满一年提供24个月纳税证明或社保（养老、医疗中任一项）证明限购一套"));
            resultList.add(new ComBottomSheetData(TYPE_6, "落户长沙满1年不满2年提供12个月纳税证明或社保（养老、医疗中任一项）证明限购一套"));
        } else if (HtCityData.getCityCode("郑州").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "郑州户籍居民家庭限购2套"));
            resultList.add(new ComBottomSheetData(TYPE_2, "郑州户籍成年单身人士（含离异）限购1套"));
            resultList.add(new ComBottomSheetData(TYPE_3, "非郑州户籍提供3年内连续24个月以上个税或社保（养老、医疗、工伤任意两项）证明"));
            resultList.add(new ComBottomSheetData(TYPE_4, "在郑州工作的全日制本科及以上学历毕业生、在郑州工作并拥有副高级职称（高级技师）及以上的人才：提供在郑州一年以上的劳动就业合同和就业证，限购一套住房"));
            resultList.add(new ComBottomSheetData(TYPE_5, "境外及港澳台人士：提供在郑州一年以上的劳动就业合同和就业证，以家庭为单位限购一套住宅，且不允许购买商业类用房"));
        } else if (HtCityData.getCityCode("武汉").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "武汉市户籍居民家庭限购两套"));
            resultList.add(new ComBottomSheetData(TYPE_2, "非武汉市户籍2年以上个税或社保（养老、医疗、工伤中任意两项）证明，限购一套"));
        } else if (HtCityData.getCityCode("成都").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "成都市高新南区户籍居民且入籍≥2年"));
            resultList.add(new ComBottomSheetData(TYPE_2, "天府新区成都直管区户籍居民且入籍≥2年"));
            resultList.add(new ComBottomSheetData(TYPE_3, "成都市主城区户籍居民且入籍≥2年"));
            resultList.add(new ComBottomSheetData(TYPE_4, "成都市二圈层（近郊区）户籍居民且入籍≥2年"));
            resultList.add(new ComBottomSheetData(TYPE_5, "成都市三圈层（远郊区）户籍居民"));
            // This label refers to regions ①②③④, which are the entries tagged "1" to "4" in this
            // branch, so reordering those entries would make the text point at the wrong options.
            resultList.add(new ComBottomSheetData(TYPE_6, "成都市（非三圈层）户籍居民入籍＜2年，但在以上①②③④区域有连续不间断≥12个月以上的社会保险缴纳证明和稳定就业证明"));
            resultList.add(new ComBottomSheetData(TYPE_7, "非成都市户籍居民，有成都市高新南区连续不间断≥24个月社会保险缴纳证明和稳定就业证明"));
            resultList.add(new ComBottomSheetData(TYPE_8, "非成都市户籍居民，在天府新区成都直管区连续不间断≥24个月社会保险缴纳证明和稳定就业证明"));
            resultList.add(new ComBottomSheetData(TYPE_9, "非成都市户籍居民，在成都市主城区连续2年以上社会保险缴纳证明和稳定就业证明"));
            resultList.add(new ComBottomSheetData(TYPE_10, "非成都市户籍居民，在成都市二圈层（近郊区）连续2年以上社会保险缴纳证明和稳定就业证明"));
            resultList.add(new ComBottomSheetData(TYPE_11, "非成都市户籍居民，在成都市三圈层（远郊区）连续1年以上社会保险缴纳证明和稳定就业证明"));
            resultList.add(new ComBottomSheetData(TYPE_12, "购买商业产权性质房屋（如公寓、商铺、写字楼、车位等）"));
        } else if (HtCityData.getCityCode("三亚").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "海南省户籍：不限购"));
            resultList.add(new ComBottomSheetData(TYPE_2, "非海南省户籍：限购一套住房（须提供从购房申请之日起在海南连续缴纳2年及以上社会保险缴纳证明，如提供个人所得税纳税证明的须同时提供社会保险缴纳证明）"));
        } else if (HtCityData.getCityCode("儋州").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "儋州户口居民家庭"));
            resultList.add(new ComBottomSheetData(TYPE_2, "儋州户口成年单身人士（含离异）"));
            resultList.add(new ComBottomSheetData(TYPE_3, "非儋州户口：提供在海南连续12个月的纳税证明或社会保险缴纳证明(养老保险、医疗保险、工伤保险中的任意两项)且限购一套住房"));
        } else if (HtCityData.getCityCode("福州").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "福户居民家庭，限购两套"));
            resultList.add(new ComBottomSheetData(TYPE_2, "福州成年单身人士（含离异），限购两套"));
            resultList.add(new ComBottomSheetData(TYPE_3, "非福户提供在福连续2年内有一年以上纳税证明或社会保险缴纳证明(养老保险、医疗保险、工伤保险中的任意两项)且限购一套住房；港澳台人士限购一套住房，且不允许购买商业类用房"));
            resultList.add(new ComBottomSheetData(TYPE_4, "境外人士提供在福州一年以上劳动就业合同和就业证，以家庭为单位限购一套住宅，且不允许购买商业类用房"));
        } else if (HtCityData.getCityCode("天津").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "天津市户籍居民家庭"));
            resultList.add(new ComBottomSheetData(TYPE_2, "非天津市户籍家庭"));
            resultList.add(new ComBottomSheetData(TYPE_3, "天津市户籍与非天津市户籍单身人士"));
        } else if (HtCityData.getCityCode("青岛").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "青岛市户籍家庭"));
            resultList.add(new ComBottomSheetData(TYPE_2, "非青岛户籍家庭"));
        } else if (HtCityData.getCityCode("广州").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "广州户口，单身含离异一套、已婚家庭两套，增城、从化不限制"));
            resultList.add(new ComBottomSheetData(TYPE_2, "非广州户口，具体限制见合同内容"));
            resultList.add(new ComBottomSheetData(TYPE_3, "境外人士（含港澳台），具体限制见合同内容"));
        }
        // Reached with an empty list whenever cityId matched none of the branches.
        return resultList;
    }

    /**
     * The same tag reads differently per city. Tag "3" gives the 港澳人士 label for 珠海 and the 优粤卡
     * label for 佛山, but "" for 海口, which has only two entries.
     */
    public static String getGfzzqxStr(String cityId, String gfzzqx) {
        List<ComBottomSheetData> gfzzqxList = getGfzzqxList(cityId);
        if (gfzzqxList != null && gfzzqxList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : gfzzqxList) {
                if (comBottomSheetData.getTag().equals(gfzzqx)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * A fixed four-entry acquisition list, with "其它" at tag "4".
     */
    public static List<ComBottomSheetData> getFwqdfsList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "购买"));
        resultList.add(new ComBottomSheetData(TYPE_2, "继承"));
        resultList.add(new ComBottomSheetData(TYPE_3, "赠与"));
        resultList.add(new ComBottomSheetData(TYPE_4, "其它"));
        return resultList;
    }

    /**
     * The sfzzqx argument is the tag compared against this list; no match gives "".
     */
    public static String getFwqdfsStr(String sfzzqx) {
        List<ComBottomSheetData> fwqdfsList = getFwqdfsList();
        if (fwqdfsList != null && fwqdfsList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : fwqdfsList) {
                if (comBottomSheetData.getTag().equals(sfzzqx)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * getParkingRightsTypeList builds the same two labels as a separate list, so editing one does
     * not change the other.
     */
    public static List<ComBottomSheetData> getZrcwqllxList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "使用权"));
        resultList.add(new ComBottomSheetData(TYPE_2, "所有权"));
        return resultList;
    }

    /**
     * Scans the two right types; no match gives "".
     */
    public static String getZrcwqllxStr(String tag) {
        List<ComBottomSheetData> zrcwqllxList = getZrcwqllxList();
        if (zrcwqllxList != null && zrcwqllxList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : zrcwqllxList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * A fixed two-entry list: restricted area at tag "1", unrestricted area at tag "2".
     */
    public static List<ComBottomSheetData> getFcszqyList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "限购区"));
        resultList.add(new ComBottomSheetData(TYPE_2, "非限购区"));
        return resultList;
    }

    /**
     * Scans the two area entries; no match gives "".
     */
    public static String getFcszqyStr(String tag) {
        List<ComBottomSheetData> fcszqyList = getFcszqyList();
        if (fcszqyList != null && fcszqyList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : fcszqyList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * Only 海口, 清远 or 肇庆 (which share one branch), and 三亚 get options. "其他" sits at tag "3", "4" or
     * "5" depending on the city.
     */
    public static List<ComBottomSheetData> getSqkhzsjList(String cityId) {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        if (HtCityData.getCityCode("海口").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "卖方注销抵押当天"));
            resultList.add(new ComBottomSheetData(TYPE_2, "办理递件过户手续当天"));
            resultList.add(new ComBottomSheetData(TYPE_3, "其他"));
        } else if (HtCityData.getCityCode("清远").equals(cityId) || HtCityData.getCityCode("肇庆").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "申税当天"));
            resultList.add(new ComBottomSheetData(TYPE_2, "完税当天"));
            resultList.add(new ComBottomSheetData(TYPE_3, "办理产权过户递件手续当天"));
            resultList.add(new ComBottomSheetData(TYPE_4, "其他"));
        } else if (HtCityData.getCityCode("三亚").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "卖方注销抵押当天"));
            resultList.add(new ComBottomSheetData(TYPE_2, "办理递件过户手续当天"));
            resultList.add(new ComBottomSheetData(TYPE_3, "完税当天"));
            resultList.add(new ComBottomSheetData(TYPE_4, "领取新证当天"));
            resultList.add(new ComBottomSheetData(TYPE_5, "其他"));
        }
        // Any other city id ends here with an empty list, so its lookups return "".
        return resultList;
    }

    public static String getSqkhzsjStr(String cityId, String tag) {
        List<ComBottomSheetData> sqkhzsjList = getSqkhzsjList(cityId);
        if (sqkhzsjList != null && sqkhzsjList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : sqkhzsjList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * 江门 splits loans into commercial versus provident fund or combined. Other cities split them
     * by lender, so the same tag reads differently per city.
     */
    public static List<ComBottomSheetData> getSqajfsList(String cityId) {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        if (HtCityData.getCityCode("江门").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "商业贷款"));
            resultList.add(new ComBottomSheetData(TYPE_2, "公积金/组合贷款"));
        } else {
            resultList.add(new ComBottomSheetData(TYPE_1, "向银行申请贷款"));
            resultList.add(new ComBottomSheetData(TYPE_2, "向公积金中心申请贷款"));
        }

        return resultList;
    }

    /**
     * Rebuilds the city-specific list and scans for tag; no match gives "".
     */
    public static String getSqajfsStr(String cityId, String tag) {
        List<ComBottomSheetData> sqajfsList = getSqajfsList(cityId);
        if (sqajfsList != null && sqajfsList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : sqajfsList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * A fixed two-entry list of holding periods.
     */
    public static List<ComBottomSheetData> getFwfptfnxList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "满2年不满5年"));
        resultList.add(new ComBottomSheetData(TYPE_2, "满5年"));
        return resultList;
    }

    /**
     * Scans the two holding-period entries; no match gives "".
     */
    public static String getFwfptfnxStr(String tag) {
        List<ComBottomSheetData> fwfptfnxList = getFwfptfnxList();
        if (fwfptfnxList != null && fwfptfnxList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : fwfptfnxList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * A fixed two-entry list: new build at tag "1", resale at tag "2".
     */
    public static List<ComBottomSheetData> getFwlxList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "新建商品房"));
        resultList.add(new ComBottomSheetData(TYPE_2, "二手房"));
        return resultList;
    }

    /**
     * Scans the two entries; no match gives "".
     */
    public static String getFwlxStr(String tag) {
        List<ComBottomSheetData> fwlxList = getFwlxList();
        if (fwlxList != null && fwlxList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : fwlxList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * The multi-select tags are single digits "1" to "4", so the plain contains used by
     * getFwcqzkStr matches them without confusing one for another.
     */
    public static List<ComMoreSelectBottomSheetData> getFwcqzkList() {
        List<ComMoreSelectBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_1, "红本在手且无抵押、无查封"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_2, "有抵押"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_3, "查封"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_4, "其他导致转让受限制的情形"));
        return resultList;
    }

    /**
     * Joins the labels of all contained tags with "、" in list order. "3,1" yields
     * "红本在手且无抵押、无查封、查封"; null or "" gives "".
     */
    public static String getFwcqzkStr(String fwcqzk) {
        StringBuilder sb = new StringBuilder();

        List<ComMoreSelectBottomSheetData> fwcqzkList = getFwcqzkList();
        if (fwcqzkList != null && fwcqzkList.size() > 0) {
            if (!TextUtils.isEmpty(fwcqzk)) {
                for (ComMoreSelectBottomSheetData comBottomSheetData : fwcqzkList) {
                    if (fwcqzk.contains(comBottomSheetData.getTag())) {
                        sb.append(comBottomSheetData.getLable());
                        sb.append("、");
                    }
                }
                // Removes the "、" left after the last matched label.
                return sb.toString().substring(0, sb.toString().length() - 1);

            }
        }
        return "";
    }


    /**
     * A fixed two-entry list: no residence right set at tag "1", one set at tag "2".
     */
    public static List<ComBottomSheetData> getfczjqzkList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "未设立居住权"));
        resultList.add(new ComBottomSheetData(TYPE_2, "已设立居住权"));
        return resultList;
    }

    /**
     * Scans the residence-right entries; no match gives "".
     */
    public static String getfczjqzkStr(String tag) {
        List<ComBottomSheetData> fwcqzkList = getfczjqzkList();
        if (fwcqzkList != null && fwcqzkList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : fwcqzkList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }


    /**
     * Holds the same two labels as getYzAndKhLivePowerDisposalList but is a separate list, so
     * wording changes must be made in both.
     */
    public static List<ComBottomSheetData> getjzqclfsList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "卖方于过户前办理完毕居住权注销登记"));
        resultList.add(new ComBottomSheetData(TYPE_2, "买方保留居住权至该权利消灭"));
        return resultList;
    }

    /**
     * Scans the two disposal entries for tag; no match gives "".
     */
    public static String getjzqclfsStr(String tag) {
        List<ComBottomSheetData> fwcqzkList = getjzqclfsList();
        if (fwcqzkList != null && fwcqzkList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : fwcqzkList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * A fixed three-entry mortgage-status list.
     */
    public static List<ComBottomSheetData> getFwdyztList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "无抵押，享有完全处分权"));
        resultList.add(new ComBottomSheetData(TYPE_2, "有抵押，卖方自赎"));
        resultList.add(new ComBottomSheetData(TYPE_3, "有抵押，委托担保公司赎楼"));
        return resultList;
    }

    /**
     * Scans for sfydz; no match gives "".
     */
    public static String getFwdyztStr(String sfydz) {
        List<ComBottomSheetData> fwdyztList = getFwdyztList();
        if (fwdyztList != null && fwdyztList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : fwdyztList) {
                if (comBottomSheetData.getTag().equals(sfydz)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * Literal "1" and "2" are the same strings as TYPE_1 and TYPE_2, so tags match either
     * spelling.
     */
    public static List<ComBottomSheetData> getQsfptfDateZzList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData("1", "2015年01月01日前"));
        resultList.add(new ComBottomSheetData("2", "2015年01月01日后"));
        return resultList;
    }

    /**
     * Scans the two date-bound entries; no match gives "".
     */
    public static String getQsfptfDateZzStr(String tag) {
        List<ComBottomSheetData> qsfptfDateZzList = getQsfptfDateZzList();
        if (qsfptfDateZzList != null && qsfptfDateZzList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : qsfptfDateZzList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * 长沙 gets three options, splitting provident fund into city and provincial. 河源, 银川 and 江门 get
     * two. Every other city gets an empty list.
     */
    public static List<ComBottomSheetData> getAjfkfsList(String cityId) {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        if (HtCityData.getCityCode("长沙").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "买方商业贷款"));
            resultList.add(new ComBottomSheetData(TYPE_2, "买方市公积金（市公积金组合）付款"));
            resultList.add(new ComBottomSheetData(TYPE_3, "买方省公积金（省公积金组合）付款"));
        } else if (HtCityData.getCityCode("河源").equals(cityId) || HtCityData.getCityCode("银川").equals(cityId) || HtCityData.getCityCode("江门").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "买方商业贷款"));
            resultList.add(new ComBottomSheetData(TYPE_2, "买方公积金付款"));
        }

        return resultList;
    }

    /**
     * With an unlisted city the list is empty and the loop is skipped, so the result is "".
     */
    public static String getAjfkfsStr(String cityId, String tag) {
        List<ComBottomSheetData> ajfkfsList = getAjfkfsList(cityId);
        if (ajfkfsList != null && ajfkfsList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : ajfkfsList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * Only 三亚 has entries; each label is two string literals joined with +, and every other city
     * id gets an empty list.
     */
    public static List<ComBottomSheetData> getSfzzqxList(String cityId) {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        if (HtCityData.getCityCode("三亚").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "海南省户籍居民家庭：" +
                    "2017年4月14日后购买的第一套住房，取得不动产权证满2年"));
            resultList.add(new ComBottomSheetData(TYPE_2, "海南省户籍居民家庭：" +
                    "2017年4月14日后购买的第二套及以上住房，取得不动产权证满2年"));
            resultList.add(new ComBottomSheetData(TYPE_3, "海南省户籍居民家庭：" +
                    "2017年4月14日-2017年9月20号间购买的第一套，取得不动产权证满2年"));
            resultList.add(new ComBottomSheetData(TYPE_4, "海南省户籍居民家庭：" +
                    "2017年9月20号后购买的第一套及以上，取得不动产权证满5年"));
            resultList.add(new ComBottomSheetData(TYPE_5, "非海南省户籍居民家庭：" +
                    "2017年9月20日后购买的住房，取得不动产权证满（契税票）5年"));
        }
        return resultList;
    }

    /**
     * Rebuilds the 三亚-only list and scans for tag; other cities always give "".
     */
    public static String getSfzzqxStr(String cityId, String tag) {
        List<ComBottomSheetData> sfzzqxList = getSfzzqxList(cityId);
        if (sfzzqxList != null && sfzzqxList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : sfzzqxList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * Only 重庆 has entries, three buyer-eligibility options; any other id gets an empty list.
     */
    public static List<ComBottomSheetData> getFswryqxList(String cityId) {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        if (HtCityData.getCityCode("重庆").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "买方户籍为重庆市户籍"));
            resultList.add(new ComBottomSheetData(TYPE_2, "买方依法在重庆投资、设立企业已满1年"));
            resultList.add(new ComBottomSheetData(TYPE_3, "买方须提供近1年内在重庆市连续缴费6个月以上的社会保险缴纳证明"));
        }

        return resultList;
    }

    /**
     * Scans the city list for tag; a non-重庆 id or no match gives "".
     */
    public static String getFswryqxStr(String cityId, String tag) {
        List<ComBottomSheetData> fswryqxList = getFswryqxList(cityId);
        if (fswryqxList != null && fswryqxList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : fswryqxList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * Only 江门 has entries, two district groupings; other ids get an empty list.
     */
    public static List<ComBottomSheetData> getFwszqyList(String cityId) {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        if (HtCityData.getCityCode("江门").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "蓬江、江海"));
            resultList.add(new ComBottomSheetData(TYPE_2, "新会、鹤山市"));
        }

        return resultList;
    }

    /**
     * Scans the city list for tag; no match gives "".
     */
    public static String getFwszqyStr(String cityId, String tag) {
        List<ComBottomSheetData> fwszqyList = getFwszqyList(cityId);
        if (fwszqyList != null && fwszqyList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : fwszqyList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * Only 广州 has entries; other ids get an empty list.
     */
    public static List<ComBottomSheetData> getSysqkzfsjList(String cityId) {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        if (HtCityData.getCityCode("广州").equals(cityId)) {
            resultList.add(new ComBottomSheetData(TYPE_1, "递件过户当天"));
            resultList.add(new ComBottomSheetData(TYPE_2, "其他"));
        }
        return resultList;
    }

    /**
     * Scans the 广州 list for tag; any other city gives "".
     */
    public static String getSysqkzfsjStr(String cityId, String tag) {
        List<ComBottomSheetData> sysqkzfsjList = getSysqkzfsjList(cityId);
        if (sysqkzfsjList != null && sysqkzfsjList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : sysqkzfsjList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * Multi-select owner types with single-digit tags "1" to "3".
     */
    public static List<ComMoreSelectBottomSheetData> getYzTypeList() {
        List<ComMoreSelectBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_1, "产权人（单独所有）"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_2, "共有产权人（含婚后共有产权人）"));
        resultList.add(new ComMoreSelectBottomSheetData(TYPE_3, "其他"));
        return resultList;
    }

    /**
     * Joins the labels of all contained tags with "、" in list order. "3,1" yields "产权人（单独所有）、其他";
     * null or "" gives "".
     */
    public static String getYzTypeStr(String yzType) {
        StringBuilder sb = new StringBuilder();
        List<ComMoreSelectBottomSheetData> yzTypeList = getYzTypeList();
        if (yzTypeList != null && yzTypeList.size() > 0) {
            if (!TextUtils.isEmpty(yzType)) {
                for (ComMoreSelectBottomSheetData comMoreSelectBottomSheetData : yzTypeList) {
                    if (yzType.contains(comMoreSelectBottomSheetData.getTag())) {
                        sb.append(comMoreSelectBottomSheetData.getLable());
                        sb.append("、");
                    }

                }
                // Drops the "、" appended after the last matched label.
                return sb.toString().substring(0, sb.toString().length() - 1);
            }
        }
        return "";
    }

    /**
     * A fixed three-entry overdue-payment list.
     */
    public static List<ComBottomSheetData> getFwsfyqList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "无逾期"));
        resultList.add(new ComBottomSheetData(TYPE_2, "有逾期但已补足逾期未交的房贷月供"));
        resultList.add(new ComBottomSheetData(TYPE_3, "有逾期尚未补足逾期未交的房贷月供"));
        return resultList;
    }

    /**
     * Scans the overdue entries for tag; no match gives "".
     */
    public static String getFwsfyqStr(String tag) {
        List<ComBottomSheetData> fwsfyqList = getFwsfyqList();
        if (fwsfyqList != null && fwsfyqList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : fwsfyqList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * A fixed five-entry layout list, with "其他" at tag "5".
     */
    public static List<ComBottomSheetData> getHouseTypeList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "平层"));
        resultList.add(new ComBottomSheetData(TYPE_2, "跃层"));
        resultList.add(new ComBottomSheetData(TYPE_3, "错层"));
        resultList.add(new ComBottomSheetData(TYPE_4, "复式"));
        resultList.add(new ComBottomSheetData(TYPE_5, "其他"));
        return resultList;
    }

    /**
     * Scans the layout entries; no match gives "".
     */
    public static String getHouseTypeStr(String tag) {
        List<ComBottomSheetData> houseTypeList = getHouseTypeList();
        if (houseTypeList != null && houseTypeList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : houseTypeList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }


    /**
     * A fixed three-entry floor list, with "其他" at tag "3".
     */
    public static List<ComBottomSheetData> getHouseFloorList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "一楼"));
        resultList.add(new ComBottomSheetData(TYPE_2, "顶楼"));
        resultList.add(new ComBottomSheetData(TYPE_3, "其他"));
        return resultList;
    }

    /**
     * Scans the floor entries; no match gives "".
     */
    public static String getHouseFloorStr(String tag) {
        List<ComBottomSheetData> houseFloorList = getHouseFloorList();
        if (houseFloorList != null && houseFloorList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : houseFloorList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * A fixed two-entry list: not a combined unit at tag "1", combined unit at tag "2".
     */
    public static List<ComBottomSheetData> getHouseDoubleRoomList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "非双拼房"));
        resultList.add(new ComBottomSheetData(TYPE_2, "双拼房"));
        return resultList;
    }

    /**
     * Scans the two entries; no match gives "".
     */
    public static String getHouseDoubleRoomStr(String tag) {
        List<ComBottomSheetData> houseDoubleRoomList = getHouseDoubleRoomList();
        if (houseDoubleRoomList != null && houseDoubleRoomList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : houseDoubleRoomList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * Same labels as getZrcwqllxList, but built separately.
     */
    public static List<ComBottomSheetData> getParkingRightsTypeList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "使用权"));
        resultList.add(new ComBottomSheetData(TYPE_2, "所有权"));
        return resultList;
    }

    /**
     * Scans the parking-right entries; no match gives "".
     */
    public static String getParkingRightsTypeStr(String tag) {
        List<ComBottomSheetData> parkingRightsTypeList = getParkingRightsTypeList();
        if (parkingRightsTypeList != null && parkingRightsTypeList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : parkingRightsTypeList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * Duplicates getjzqclfsList's entries in a separate list.
     */
    public static List<ComBottomSheetData> getYzAndKhLivePowerDisposalList() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "卖方于过户前办理完毕居住权注销登记"));
        resultList.add(new ComBottomSheetData(TYPE_2, "买方保留居住权至该权利消灭"));
        return resultList;
    }

    /**
     * Scans the disposal entries; no match gives "".
     */
    public static String getYzAndKhLivePowerDisposalStr(String tag) {
        List<ComBottomSheetData> resultList = getYzAndKhLivePowerDisposalList();
        if (resultList != null && resultList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : resultList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * Here "无" is an ordinary entry with tag "3", not the TYPE_NULL "无" entry of the multi-select
     * cost lists.
     */
    public static List<ComBottomSheetData> getKhWhetherLoanRecord() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "有，但已结清"));
        resultList.add(new ComBottomSheetData(TYPE_2, "有，未完全结清"));
        resultList.add(new ComBottomSheetData(TYPE_3, "无"));
        return resultList;
    }

    /**
     * Scans the loan-record entries; no match gives "".
     */
    public static String getKhWhetherLoanRecordStr(String tag) {
        List<ComBottomSheetData> resultList = getKhWhetherLoanRecord();
        if (resultList != null && resultList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : resultList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }

    /**
     * The circled numerals ① to ⑪ in the labels match tags "1" to "11". Entry ⑥ refers back to ⑤
     * by its numeral, so changing the order changes what that text points at.
     */
    public static List<ComBottomSheetData> getKhPurchaseQualifiedSituation() {
        List<ComBottomSheetData> resultList = new ArrayList<>();
        resultList.add(new ComBottomSheetData(TYPE_1, "①深户居民家庭落户满3年，提供在深连续缴纳36个月及以上个人所得税或社会保险证明（养老、医疗、工伤保险任两项）：限购2套"));
        resultList.add(new ComBottomSheetData(TYPE_2, "②深户居民家庭落户满3年，购房之日前3年内出现个税或社保断缴但断缴≤3个月，如在购房之日前3年半内累计在深缴纳个税或社保(标准同上)满36个月且符合其他购房条件：限购2套"));
        resultList.add(new ComBottomSheetData(TYPE_3, "③深户成年单身人士（含离异）落户满3年，在深连续缴纳36个月及以上个税或社保(标准同上)：限购1套"));
        resultList.add(new ComBottomSheetData(TYPE_4, "④深户成年单身人士（含离异）落户满3年，购房之日前3年内出现个税或社保断缴但断缴≤3个月，如在购房之日前3年半内累计在深缴纳个税或社保(标准同上)满36个月且符合其他购房条件：限购1套"));
        resultList.add(new ComBottomSheetData(TYPE_5, "⑤深户居民家庭、成年单身人士（含离异）落户不足3年/非深户居民家庭、成年单身人士（含离异），在深连续缴纳5年以上个税或社保(标准同上)：限购1套"));
        resultList.add(new ComBottomSheetData(TYPE_6, "⑥身份同⑤，购房之日前5年内出现社保或个税断缴但断缴≤3个月，如在购房之日前5年半内累计在深缴纳个税或社保(标准同上)满60个月且符合其他购房条件：限购1套"));
        resultList.add(new ComBottomSheetData(TYPE_7, "⑦港澳台人士"));
        resultList.add(new ComBottomSheetData(TYPE_8, "⑧境外人士"));
        resultList.add(new ComBottomSheetData(TYPE_9, "⑨高层次人才"));
        resultList.add(new ComBottomSheetData(TYPE_10, "⑩军人"));
        resultList.add(new ComBottomSheetData(TYPE_11, "⑪退休人士"));
        return resultList;
    }

    /**
     * Scans the eleven qualification entries and returns the full label, numeral included; no
     * match gives "".
     */
    public static String getKhPurchaseQualifiedSituationStr(String tag) {
        List<ComBottomSheetData> resultList = getKhPurchaseQualifiedSituation();
        if (resultList != null && resultList.size() > 0) {
            for (ComBottomSheetData comBottomSheetData : resultList) {
                if (comBottomSheetData.getTag().equals(tag)) {
                    return comBottomSheetData.getLable();
                }
            }
        }
        return "";
    }
}
