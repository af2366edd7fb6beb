/*
 * Supplies fixed code-to-label option lists for bottom-sheet pickers, converts stored codes back
 * to their labels, and checks whether the seller (YzInform) and buyer (KhInform) disclosure forms
 * are complete. Each list builder pairs with a converter that maps the same codes to the same
 * labels, and most converters return an empty string for an unknown code. The completeness checks
 * read fields in a fixed order and stop at the first gap. They report the result through a two-key
 * map built by getmap, whose toastStr holds the prompt to show. isSellGZSPerfect picks the seller
 * check by city, and every member is static, with no shared state.
 */
package com.belrario.finance.e_contract_trade.data;

import android.text.TextUtils;

import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.e_contract_trade.entity.KhInform;
import com.belrario.finance.e_contract_trade.entity.YzInform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields and only static methods, so nothing is instantiated and calls can come in any
 * order.
 */
public class GaoZhiShuData {

    /**
     * 房屋产权状况
     */
    public static List<ComBottomSheetData> getFwcqzkList() {
        // A new list is built on every call, so a caller that sorts or edits the returned list
        // does not affect later callers.
        List<ComBottomSheetData> mtList = new ArrayList<>();
        mtList.add(new ComBottomSheetData("1", "红本在手且无抵押、查封"));
        mtList.add(new ComBottomSheetData("2", "查封"));
        mtList.add(new ComBottomSheetData("3", "抵押"));
        mtList.add(new ComBottomSheetData("4", "其他"));
        return mtList;
    }

    /**
     * The argument must be non-null, because equals is called on it directly. For example, "3"
     * returns "抵押", and a code outside "1" to "4" falls through to "".
     */
    public static String getFwcqzkStr(String conde ){
        if(conde.equals("1")){
            return "红本在手且无抵押、查封";
        }else if(conde.equals("2")){
            return "查封";
        }else if(conde.equals("3")){
            return "抵押";
        }else if(conde.equals("4")){
            return "其他";
        }
        return "";
    }

    public static List<ComBottomSheetData> getYuqiList() {
        List<ComBottomSheetData> mtList = new ArrayList<>();
        mtList.add(new ComBottomSheetData("1", "有逾期"));
        mtList.add(new ComBottomSheetData("2", "无逾期"));
        return mtList;
    }

    public static String getYuqiStr(String conde ){
        // Unlike most sibling converters, this one checks for null or empty first, so those inputs
        // return "" instead of throwing a NullPointerException.
        if(TextUtils.isEmpty(conde)){
            return "";
        }

        if(conde.equals("1")){
            return "有逾期";
        }else if(conde.equals("2")){
            return "无逾期";
        }

        return "";
    }

    /**
     * The codes here run the opposite way to getYuqiList: "1" is 无逾期 here but 有逾期 there. A stored
     * code must be decoded with the converter for the list it came from.
     */
    public static List<ComBottomSheetData> getmFwsfyqList() {
        List<ComBottomSheetData> mtList = new ArrayList<>();
        mtList.add(new ComBottomSheetData("1", "无逾期"));
        mtList.add(new ComBottomSheetData("2", "有逾期但已补足逾期未交的房贷月供"));
        mtList.add(new ComBottomSheetData("3", "有逾期尚未补足逾期未交的房贷月供"));
        return mtList;
    }

    /**
     * Requires a non-null code. "2" and "3" both describe an overdue case and differ only in
     * whether the missed payments were made up. Any other value returns "".
     */
    public static String getFwsfyqStr(String conde ){
        if(conde.equals("1")){
            return "无逾期";
        }else if(conde.equals("2")){
            return "有逾期但已补足逾期未交的房贷月供";
        }else if(conde.equals("3")){
            return "有逾期尚未补足逾期未交的房贷月供";
        }
        return "";
    }

    public static List<ComBottomSheetData> getmFwhxList() {
        List<ComBottomSheetData> mtList = new ArrayList<>();
        mtList.add(new ComBottomSheetData("1", "平层"));
        mtList.add(new ComBottomSheetData("2", "跃层"));
        mtList.add(new ComBottomSheetData("3", "错层"));
        mtList.add(new ComBottomSheetData("4", "复式"));
        mtList.add(new ComBottomSheetData("5", "其他"));
        return mtList;
    }

    /**
     * Requires a non-null code. "5" maps to "其他", and isSZSellPerfect demands the qthxqk text
     * whenever fwhx is "5".
     */
    public static String getFwhx(String conde ){
        if(conde.equals("1")){
            return "平层";
        }else if(conde.equals("2")){
            return "跃层";
        }else if(conde.equals("3")){
            return "错层";
        }else if(conde.equals("4")){
            return "复式";
        }else if(conde.equals("5")){
            return "其他";
        }
        return "";
    }

    public static List<ComBottomSheetData> getmFwlcList() {
        List<ComBottomSheetData> mtList = new ArrayList<>();
        mtList.add(new ComBottomSheetData("1", "一楼"));
        mtList.add(new ComBottomSheetData("2", "顶楼"));
        mtList.add(new ComBottomSheetData("3", "其他"));
        return mtList;
    }

    /**
     * Requires a non-null code. "3" maps to "其他", the same code for which isSZSellPerfect requires
     * qtcsqk to be filled.
     */
    public static String getFwlc(String conde ){
        if(conde.equals("1")){
            return "一楼";
        }else if(conde.equals("2")){
            return "顶楼";
        }else if(conde.equals("3")){
            return "其他";
        }
        return "";
    }



    /**
     * 是否有住房贷款记录
     */
    public static List<ComBottomSheetData> getmSfydkjlList() {
        List<ComBottomSheetData> mtList = new ArrayList<>();
        mtList.add(new ComBottomSheetData("1", "有，但已结清"));
        mtList.add(new ComBottomSheetData("2", "有，未完全结清"));
        mtList.add(new ComBottomSheetData("3", "无"));
        return mtList;
    }

    /**
     * Requires a non-null code. isSZMaiPerfect asks for wjqdksl only when sfydkjl is "2", which
     * this list labels as not fully settled.
     */
    public static String getSfydkjlStr(String conde ){

        if(conde.equals("1")){
            return "有，但已结清";
        }else if(conde.equals("2")){
            return "有，未完全结清";
        }else if(conde.equals("3")){
            return "无";
        }
        return "";
    }

    /**
     * 深圳购房资质情况
     */
    public static List<ComBottomSheetData> getmSzgfzzqkList() {
        List<ComBottomSheetData> mtList = new ArrayList<>();
        mtList.add(new ComBottomSheetData("1", "深户居民家庭"));
        mtList.add(new ComBottomSheetData("2", "深户成年单身人士"));
        mtList.add(new ComBottomSheetData("3", "非深户"));
        mtList.add(new ComBottomSheetData("4", "境外人士"));
        return mtList;
    }

    /**
     * Requires a non-null code. The four codes match getmSzgfzzqkList in order, and anything else
     * gives "".
     */
    public static String getSSzgfzzqk(String conde ){
        if(conde.equals("1")){
            return "深户居民家庭";
        }else if(conde.equals("2")){
            return "深户成年单身人士";
        }else if(conde.equals("3")){
            return "非深户";
        }else if(conde.equals("4")){
            return "境外人士";
        }
        return "";
    }

    public static List<ComBottomSheetData> getYdgfzzqkList() {
        List<ComBottomSheetData> mtList = new ArrayList<>();
        mtList.add(new ComBottomSheetData("1", "广州户口"));
        mtList.add(new ComBottomSheetData("2", "非广州户口"));
        mtList.add(new ComBottomSheetData("3", "境外人士"));
        return mtList;
    }

    /**
     * Requires a non-null code. "3" gives "境外人士", the same label as code "4" in getSSzgfzzqk, so
     * the two lists cannot share codes.
     */
    public static String getYdgfzzqkStr(String conde ){
        if(conde.equals("1")){
            return "广州户口";
        }else if(conde.equals("2")){
            return "非广州户口";
        }else if(conde.equals("3")){
            return "境外人士";
        }
        return "";
    }


    /**
     * 卖方取得房产方式
     * 1:购买  2:继承  3:赠与   4：其他
     */
    public static List<ComBottomSheetData> getYzfcfsList() {
        List<ComBottomSheetData> mtList = new ArrayList<>();
        mtList.add(new ComBottomSheetData("1", "购买"));
        mtList.add(new ComBottomSheetData("2", "继承"));
        mtList.add(new ComBottomSheetData("3", "赠与"));
        mtList.add(new ComBottomSheetData("4", "其他"));
        return mtList;
    }

    /**
     * Requires a non-null code. In isFSzSellPerfect, a yzfcfs of "4" ("其他") is the one case that
     * also needs the free-text fcqtfs.
     */
    public static String getYzfcfsStr(String conde ){
        if(conde.equals("1")){
            return "购买";
        }else if(conde.equals("2")){
            return "继承";
        }else if(conde.equals("3")){
            return "赠与";
        }else if(conde.equals("4")){
            return "其他";
        }
        return "";
    }

    /**
     * 是否已有购房资质
     */
    public static List<ComBottomSheetData> getSfygfzzList() {
        List<ComBottomSheetData> mtList = new ArrayList<>();
        mtList.add(new ComBottomSheetData("1", "有"));
        mtList.add(new ComBottomSheetData("2", "无，但可提供有购房资质的购买人"));
        return mtList;
    }

    /**
     * Requires a non-null code. Both buyer checks branch on sfygfzz being "1" or "2" and ask for
     * different follow-up fields in each case.
     */
    public static String getSfygfzzStr(String conde ){
        if(conde.equals("1")){
            return "有";
        }else if(conde.equals("2")){
            return "无，但可提供有购房资质的购买人";
        }
        return "";
    }


//-----------------根据城市 完善卖方告知信息

    public static Map<String ,Object> isFSzSellPerfect(YzInform yzInform, String city){
        // A null form gives the generic prompt before any field is read, so the later field
        // accesses cannot hit null.
        if(yzInform  ==null){
            return getmap(false,"请先完善卖方告知信息");
        }
        if(TextUtils.isEmpty(yzInform.fczdz)){
            return getmap(false,"请先完善房产证地址");
        }
        // The detail amount qkdyje is only needed when fwsfydy is "1". Any other non-empty answer
        // passes straight on.
        if(TextUtils.isEmpty(yzInform.fwsfydy)){
            return getmap(false,"请先完善卖方告知信息");
        }else if("1".equals(yzInform.fwsfydy)&&TextUtils.isEmpty(yzInform.qkdyje) ){
            return getmap(false,"请先完善欠款抵押金额");
        }

        if(TextUtils.isEmpty(yzInform.fwsfcf)){
            return getmap(false,"请先完善卖方告知信息");
        }else if("1".equals(yzInform.fwsfcf)&&TextUtils.isEmpty(yzInform.jfDate) ){
            return getmap(false,"请先完善房屋解封时间");
        }

        if(TextUtils.isEmpty(yzInform.fwcqqk)){
            return getmap(false,"请先完善房屋产权状况");
        }
        // Skipped only when city equals the ZS value. Any other city, including null, must answer
        // fwglsfyq, and a "1" answer also needs sfbzwjlk.
        if(!EhtContractEnum.OpenCity.ZS.getValue().equals(city)) {
            if(TextUtils.isEmpty(yzInform.fwglsfyq)){
                return getmap(false,"请先完善卖方告知信息");
            }else if("1".equals(yzInform.fwglsfyq) &&TextUtils.isEmpty(yzInform.sfbzwjlk) ){
                return getmap(false,"请先完善卖方告知信息");
            }
        }

        // Only the JM city asks about yzsfyf. A "1" answer there also requires the count yzfcts.
        if(EhtContractEnum.OpenCity.JM.getValue().equals(city)) {
            if(TextUtils.isEmpty(yzInform.yzsfyf)){
                return getmap(false,"请先完善卖方告知信息");
            }else if("1".equals(yzInform.yzsfyf) &&TextUtils.isEmpty(yzInform.yzfcts) ){
                return getmap(false,"请先完善房屋套数");
            }
        }

        if(TextUtils.isEmpty(yzInform.sfwyqf)){
            return getmap(false,"请先完善卖方告知信息");
        }else if("1".equals(yzInform.sfwyqf) &&TextUtils.isEmpty(yzInform.qjje) ){
            return getmap(false,"请先完善欠缴金额");
        }

        if(TextUtils.isEmpty(yzInform.fwsfls)){
            return getmap(false,"请先完善卖方告知信息");
        }

        if(TextUtils.isEmpty(yzInform.fwsffssw)){
            return getmap(false,"请先完善卖方告知信息");
        }

        // The network-signing date fwwqhtDate is required only for the HZ city. It sits before the
        // HZ, GZ and DG certificate-date check, so an HZ form missing both is first prompted for
        // fwwqhtDate.
        if(EhtContractEnum.OpenCity.HZ.getValue().equals(city)) {
            if(TextUtils.isEmpty(yzInform.fwwqhtDate)){
                return getmap(false,"请先完善交易房屋网签合同日期");
            }
        }

        // HZ, GZ and DG all require the certificate issue date fwczDate. Other cities skip this
        // block.
        if(EhtContractEnum.OpenCity.HZ.getValue().equals(city)
                ||EhtContractEnum.OpenCity.GZ.getValue().equals(city)
                ||EhtContractEnum.OpenCity.DG.getValue().equals(city)) {
            if(TextUtils.isEmpty(yzInform.fwczDate)){
                return getmap(false,"请先完善交易房屋不动产证出证日期");
            }
        }

        // For the ZS city the acquisition method must be chosen, and code "4" from getYzfcfsList
        // also needs the fcqtfs text.
        if(EhtContractEnum.OpenCity.ZS.getValue().equals(city)) {
            if(TextUtils.isEmpty(yzInform.yzfcfs)){
                return getmap(false,"请先完善卖方取得房产方式");
            }else if("4".equals(yzInform.yzfcfs) &&TextUtils.isEmpty(yzInform.fcqtfs) ){
                return getmap(false,"请先完善卖方取得房产其他方式");
            }
        }
        if(TextUtils.isEmpty(yzInform.fwsfmwwy)){
            return getmap(false,"请先完善卖方告知信息");
        }
        // When sfyqtdk is "1", the count qtdksl must be filled. Any other non-empty value needs no
        // count.
        if(TextUtils.isEmpty(yzInform.sfyqtdk)){
            return getmap(false,"请先完善卖方告知信息");
        }else if("1".equals(yzInform.sfyqtdk) &&TextUtils.isEmpty(yzInform.qtdksl) ){
            return getmap(false,"请先完善其他贷款笔数");
        }


        // The ZS city asks whether a parking space is transferred, and a "1" answer needs the
        // count zrcwsl.
        if(EhtContractEnum.OpenCity.ZS.getValue().equals(city)) {
            if(TextUtils.isEmpty(yzInform.fwsffdcw)){
                return getmap(false,"请先完善卖方告知信息");
            }else if("1".equals(yzInform.fwsffdcw) &&TextUtils.isEmpty(yzInform.zrcwsl) ){
                return getmap(false,"请先完善转让车位数量");
            }
        }



        // For the ZS city this is the last requirement, so a ZS form passes only after sfjqfcs is
        // filled as well.
        if(EhtContractEnum.OpenCity.ZS.getValue().equals(city)){
            if(TextUtils.isEmpty(yzInform.sfjqfcs)){
                return getmap(false,"请先完善卖方告知信息");
            }
        }

        // Success carries an empty toastStr, so callers should test isPerfect rather than the
        // message.
        return getmap(true,"");
    }


    /**
     * Seller check used for the OpenCity.SZ value. It takes no city, because its rules are fixed.
     * It walks a longer list of fields than the general check, in a fixed order, and returns at
     * the first gap.
     */
    public static Map<String, Object> isSZSellPerfect(YzInform yzInform){

        if(yzInform  ==null){
            return getmap(false,"请先完善卖方告知信息");
        }

        if(TextUtils.isEmpty(yzInform.fczdz)){
            return getmap(false,"请先完善房产证地址");
        }

        if(TextUtils.isEmpty(yzInform.sfcsfczm)){
            return getmap(false,"请先完善卖方告知信息");
        }
        if(TextUtils.isEmpty(yzInform.yzType)){
            return getmap(false,"请先完善卖方类型");
        }

        // yzType "3" or "4" requires sfgyrty, and "2" or "4" requires sfyzwt. So "4" needs both,
        // and "1" needs neither.
        if((("3".equals(yzInform.yzType)|| ("4".equals(yzInform.yzType))))&&TextUtils.isEmpty(yzInform.sfgyrty)){
            return getmap(false,"请先完善卖方告知信息");
        }

        if( ("2".equals(yzInform.yzType)|| ("4".equals(yzInform.yzType)))&&TextUtils.isEmpty(yzInform.sfyzwt) ){
            return getmap(false,"请先完善卖方告知信息");
        }

        // Only one follow-up is checked, chosen by fwcqzk. "2" needs jfDate, "3" needs dyqkye, "4"
        // needs qtdzzrsx, and "1" or any other value needs none.
        if(TextUtils.isEmpty(yzInform.fwcqzk)){
            return getmap(false,"请先完善房屋产权状况");
        }else if("2".equals(yzInform.fwcqzk) &&TextUtils.isEmpty(yzInform.jfDate)){
            return getmap(false,"请先完善解封时间");
        } else if( "3".equals(yzInform.fwcqzk)&&TextUtils.isEmpty(yzInform.dyqkye) ){
            return getmap(false,"请先完善抵押欠款余额");
        }else if( "4".equals(yzInform.fwcqzk)&&TextUtils.isEmpty(yzInform.qtdzzrsx)  ){
            return getmap(false,"请先完善其他导致转让受限制情形");
        }

        if(TextUtils.isEmpty(yzInform.sfyzy)){
            return getmap(false,"请先完善卖方告知信息");
        }else if("1".equals(yzInform.sfyzy) &&TextUtils.isEmpty(yzInform.sfyfqyxgm) ){
            return getmap(false,"请先完善卖方告知信息");
        }

        if(TextUtils.isEmpty(yzInform.yzsfsmfwxx)){
            return getmap(false,"请先完善卖方告知信息");
        }

        if(TextUtils.isEmpty(yzInform.yzsfjsfx)){
            return getmap(false,"请先完善卖方告知信息");
        }

        if(TextUtils.isEmpty(yzInform.yzsfsmckj)){
            return getmap(false,"请先完善卖方告知信息");
        }

        if(TextUtils.isEmpty(yzInform.yzsfsmsfbz)){
            return getmap(false,"请先完善卖方告知信息");
        }

        if(TextUtils.isEmpty(yzInform.sfsmwfsl)){
            return getmap(false,"请先完善卖方告知信息");
        }

        // A "1" for yzsfsmbkkl also needs tzkhDay, the number of days for notifying the buyer.
        if(TextUtils.isEmpty(yzInform.yzsfsmbkkl)){
            return getmap(false,"请先完善卖方告知信息");
        }else if("1".equals(yzInform.yzsfsmbkkl) && TextUtils.isEmpty(yzInform.tzkhDay) ){
            return getmap(false,"请先完善通知买方时间");
        }

        if(TextUtils.isEmpty(yzInform.yzsfxgzs)){
            return getmap(false,"请先完善卖方告知信息");
        }

        if(TextUtils.isEmpty(yzInform.yzsfcsfwp)){
            return getmap(false,"请先完善卖方告知信息");
        }

        if(TextUtils.isEmpty(yzInform.yzsfjsfybm)){
            return getmap(false,"请先完善卖方告知信息");
        }

        if(TextUtils.isEmpty(yzInform.yzsftzydsf)){
            return getmap(false,"请先完善卖方告知信息");
        }

        if(TextUtils.isEmpty(yzInform.yzsfcnbrcg)){
            return getmap(false,"请先完善卖方告知信息");
        }

        if(TextUtils.isEmpty(yzInform.yzsfljxx)){
            return getmap(false,"请先完善卖方告知信息");
        }


        // This gap gets a specific prompt rather than the generic one, so the user is pointed
        // straight at the overdue field.
        if(TextUtils.isEmpty(yzInform.fwsfyq)){
            return getmap(false,"请先完善交易房屋房贷月供是否逾期");
        }


        // Here the follow-up is triggered by "2", not "1". A sfwyfc of "2" requires the count
        // yzfcts.
        if(TextUtils.isEmpty(yzInform.sfwyfc)){
            return getmap(false,"请先完善卖方告知信息");
        }else if("2".equals(yzInform.sfwyfc)&&TextUtils.isEmpty(yzInform.yzfcts) ){
            return getmap(false,"请先完善另有房产套数");
        }

        if(TextUtils.isEmpty(yzInform.sfmwn)){
            return getmap(false,"请先完善卖方告知信息");
        }

        if(TextUtils.isEmpty(yzInform.sfwyqf)){
            return getmap(false,"请先完善卖方告知信息");
        }else if("1".equals(yzInform.sfwyqf) &&TextUtils.isEmpty(yzInform.qjje))  {
            return getmap(false,"请先完善欠缴金额");
        }

        if(TextUtils.isEmpty(yzInform.fwsfls)){
            return getmap(false,"请先完善卖方告知信息");
        }

        if(TextUtils.isEmpty(yzInform.fwsffssw)){
            return getmap(false,"请先完善卖方告知信息");
        }

        if(TextUtils.isEmpty(yzInform.fwgmDate)){
            return getmap(false,"请先完善交易房屋不动产证上购买日期");
        }

        // The codes match getmFwhxList, where "5" is "其他" and needs the qthxqk description.
        if(TextUtils.isEmpty(yzInform.fwhx)){
            return getmap(false,"请先完善交易房屋户型");
        }else if("5".equals(yzInform.fwhx) &&TextUtils.isEmpty(yzInform.qthxqk)){
            return getmap(false,"请先完善其他户型情况");
        }

        // The codes match getmFwlcList, where "3" is "其他" and needs the qtcsqk description.
        if(TextUtils.isEmpty(yzInform.fwlc)){
            return getmap(false,"请先完善交易房屋楼层");
        }else if("3".equals(yzInform.fwlc) &&TextUtils.isEmpty(yzInform.qtcsqk)){
            return getmap(false,"请先完善其他层数情况");
        }



        if(TextUtils.isEmpty(yzInform.fwsfspf)){
            return getmap(false,"请先完善卖方告知信息");
        }

        if(TextUtils.isEmpty(yzInform.fwsfgz)){
            return getmap(false,"请先完善卖方告知信息");
        }


        if(TextUtils.isEmpty(yzInform.fwsfwj)){
            return getmap(false,"请先完善卖方告知信息");
        }


        // A "1" requires three fields, checked in this order: zrcwsl, zrcwlx, then wkzrDay. The
        // first empty one decides the prompt.
        if(TextUtils.isEmpty(yzInform.fwsffdcw)){
            return getmap(false,"请先完善卖方告知信息");
        }else if("1".equals(yzInform.fwsffdcw) ){
            if(TextUtils.isEmpty(yzInform.zrcwsl)){
                return getmap(false,"请先完善转让车位数量");
            }
            if(TextUtils.isEmpty(yzInform.zrcwlx)){
                return getmap(false,"请先完善转让车位权益类型");
            }
            if(TextUtils.isEmpty(yzInform.wkzrDay)){
                return getmap(false,"请先完善收到尾款后办理转让时间");
            }
        }


        if(TextUtils.isEmpty(yzInform.sfyqtdk)){
            return getmap(false,"请先完善卖方告知信息");
        }else if("1".equals(yzInform.sfyqtdk) &&TextUtils.isEmpty(yzInform.qtdksl)) {
            return getmap(false, "请先完善其他贷款笔数");
        }

        if(TextUtils.isEmpty(yzInform.sfjqfcs)){
            return getmap(false,"请先完善卖方告知信息");
        }

        // Reached only when every earlier check passed. toastStr is empty, as in the other success
        // returns.
        return getmap(true,"");
    }

    /**
     * Builds a new HashMap each call. isPerfect holds the boolean autoboxed to Boolean, and
     * toastStr holds the prompt, which is empty on success.
     */
    private static Map<String, Object> getmap(boolean b,String str) {
        Map<String, Object> map = new HashMap<>();
        map.put("isPerfect",b);
        map.put("toastStr",str);
        return map;
    }


    /**
     * Buyer check for the SZ flow. It runs the yes/no disclosure fields in order, then the
     * branch-dependent housing, loan and qualification fields, stopping at the first gap.
     */
    public static Map<String, Object> isSZMaiPerfect(KhInform khInform){

        if(khInform == null){
            return getmap(false,"请先完善买方告知信息");
        }

        if(TextUtils.isEmpty(khInform.sfsmxgyx)){
            return getmap(false,"请先完善买方告知信息");
        }

        if(TextUtils.isEmpty(khInform.sfljjbtj)){
            return getmap(false,"请先完善买方告知信息");
        }

        if(TextUtils.isEmpty(khInform.sfsmcdhg)){
            return getmap(false,"请先完善买方告知信息");
        }

        if(TextUtils.isEmpty(khInform.khsfsmfwxx)){
            return getmap(false,"请先完善买方告知信息");
        }

        if(TextUtils.isEmpty(khInform.khsfjsfx)){
            return getmap(false,"请先完善买方告知信息");
        }

        if(TextUtils.isEmpty(khInform.khsfsmckj)){
            return getmap(false,"请先完善买方告知信息");
        }

        if(TextUtils.isEmpty(khInform.khsfsmsfbz)){
            return getmap(false,"请先完善买方告知信息");
        }

       // A "1" for khsfsmbkkl requires tzyzDay, mirroring the seller's yzsfsmbkkl and tzkhDay
       // pair.
       if(TextUtils.isEmpty(khInform.khsfsmbkkl)){
            return getmap(false,"请先完善买方告知信息");
        }else if("1".equals(khInform.khsfsmbkkl)  &&TextUtils.isEmpty(khInform.tzyzDay))  {
           return getmap(false,"请先完善通知卖方时间");
       }


        if(TextUtils.isEmpty(khInform.khsfxgzs)){
            return getmap(false,"请先完善买方告知信息");
        }

        if(TextUtils.isEmpty(khInform.khsfcsfwp)){
            return getmap(false,"请先完善买方告知信息");
        }

        if(TextUtils.isEmpty(khInform.khsfjsfybm)){
            return getmap(false,"请先完善买方告知信息");
        }

        if(TextUtils.isEmpty(khInform.khsftzydsf)){
            return getmap(false,"请先完善买方告知信息");
        }

        if(TextUtils.isEmpty(khInform.khsfcnbrcg)){
            return getmap(false,"请先完善买方告知信息");
        }

        if(TextUtils.isEmpty(khInform.khsfljxx)){
            return getmap(false,"请先完善买方告知信息");
        }

        if(TextUtils.isEmpty(khInform.sfsdkf)){
            return getmap(false,"请先完善买方告知信息");
        }

        if(TextUtils.isEmpty(khInform.sffcwyy)){
            return getmap(false,"请先完善买方告知信息");

        }

        // "1" means the family holds property and requires khfcts. Other non-empty values need
        // nothing more.
        if(TextUtils.isEmpty(khInform.khfcqk)){
            return getmap(false,"请先完善买方家庭名下房产情况");
        }else if("1".equals(khInform.khfcqk)) {
            if(TextUtils.isEmpty(khInform.khfcts) ){
                return getmap(false,"请先完善房产套数");
            }
        }

        // Uses the getmSfydkjlList codes. Only "2" ("有，未完全结清") requires wjqdksl, while "1" and "3"
        // pass.
        if(TextUtils.isEmpty(khInform.sfydkjl)){
            return getmap(false,"请先完善买方及家庭成员是否有住房贷款记录");
        }
        else if("2".equals(khInform.sfydkjl)) {
            if(TextUtils.isEmpty(khInform.wjqdksl)){
                return getmap(false,"请先完善未结清贷款笔数");
            }
        }

        if(TextUtils.isEmpty(khInform.sfgjjdk)){
            return getmap(false,"请先完善买方告知信息");
        }

        // "1" requires szgfzzqk and "2" requires gmrzjh. Any other non-empty value passes without
        // a follow-up.
        if(TextUtils.isEmpty(khInform.sfygfzz)){
            return getmap(false,"请先完善买方告知信息");
        }else if("1".equals(khInform.sfygfzz)) {
            if(TextUtils.isEmpty(khInform.szgfzzqk)){
                return getmap(false,"请先完善买方购房资质情况");
            }
        }
        else if("2".equals(khInform.sfygfzz)) {
            if(TextUtils.isEmpty(khInform.gmrzjh)){
                return getmap(false,"请先完善有购房资质的购买人证件号");
            }
        }


        return getmap(true,"");
    }

    /**
     * Buyer check for cities other than the SZ flow. The GZ block and the non-GZ block exclude
     * each other, and the ZS city adds one final field. Every city first answers khfcqk, with
     * khfcts needed for "1".
     */
    public static Map<String, Object> isFSZMaiPerfect(KhInform khInform, String city){

        if(khInform == null){
            return getmap(false,"请先完善买方告知信息");
        }

        if(TextUtils.isEmpty(khInform.khfcqk)){
            return getmap(false,"请先完善买方告知信息");
        }else if("1".equals(khInform.khfcqk)) {
             if(TextUtils.isEmpty(khInform.khfcts) ){
                return getmap(false,"请先完善房屋套数");
            }
        }

        if (EhtContractEnum.OpenCity.GZ.getValue().equals(city)) {
            if(TextUtils.isEmpty(khInform.sfygfzz)){
                return getmap(false,"请先完善买方告知信息");
            }
            // A "2" answer requires the qualified purchaser's name gmrxm first, then the ID number
            // gmrzjh.
            if("2".equals(khInform.sfygfzz)) {
                if(TextUtils.isEmpty(khInform.gmrxm)) {
                    return getmap(false, "请先完善有购房资质的购买人姓名");
                }
                if(TextUtils.isEmpty(khInform.gmrzjh)) {
                    return getmap(false, "请先完善有购房资质的购买人证件号");
                }
            }

            // A "1" answer needs ydgfzzqk, whose codes are listed in getYdgfzzqkList.
            if("1".equals(khInform.sfygfzz) &&TextUtils.isEmpty(khInform.ydgfzzqk)){
                return getmap(false,"买方购房资质情况");
            }
        }

        // Runs for every city not equal to the GZ value, including a null city.
        if (!EhtContractEnum.OpenCity.GZ.getValue().equals(city)) {
            if(TextUtils.isEmpty(khInform.khsfydk)){
                return getmap(false,"请先完善买方告知信息");
            }
            if("1".equals(khInform.khsfydk) &&TextUtils.isEmpty(khInform.dksfjq)){
                return getmap(false,"请先完善贷款是否结清");
            }
            // A dksfjq of "2" requires the unsettled-loan count wjqdksl.
            if("2".equals(khInform.dksfjq) &&TextUtils.isEmpty(khInform.wjqdksl)){
                return getmap(false,"请先完善未结清贷款笔数");
            }
        }


        if (EhtContractEnum.OpenCity.ZS.getValue().equals(city)) {
            if(TextUtils.isEmpty(khInform.sffcwyy)){
                return getmap(false,"请先完善买方告知信息");
            }
        }

        return getmap(true,"");
    }



    /**
     * The OpenCity.SZ value routes to isSZSellPerfect, where the city is not passed on. Any other
     * value, including null, goes to isFSzSellPerfect, because equals on the enum value returns
     * false for null.
     */
    public static Map<String, Object> isSellGZSPerfect(YzInform yzInform, String city){ //判断卖方告知信息是否完善
        if(EhtContractEnum.OpenCity.SZ.getValue().equals(city)){
            return isSZSellPerfect(yzInform);
        }else {
            return isFSzSellPerfect(yzInform,city);
        }
    }


    /**
     * 证件类型
     * 0大陆身份证 B港澳证件 C台湾证件 1护照
     */
    public static List<ComBottomSheetData> getZjlxList() {
        List<ComBottomSheetData> mtList = new ArrayList<>();
        mtList.add(new ComBottomSheetData("0", "大陆身份证"));
        mtList.add(new ComBottomSheetData("B", "港澳证件"));
        mtList.add(new ComBottomSheetData("C", "台湾证件"));
        mtList.add(new ComBottomSheetData("1", "护照"));
        return mtList;
    }

    /**
     * Accepts null, because the constant is compared against the argument. An unrecognised or null
     * code returns "身份证" rather than the empty string the other converters use.
     */
    public static String getZjlxList(String conde ){
        if("0".equals(conde)){
            return "大陆身份证";
        }else if("B".equals(conde)){
            return "港澳证件";
        }else if("C".equals(conde)){
            return "台湾证件";
        }else if("1".equals(conde)){
            return "护照";
        }
        return "身份证";
    }



    /**
     * 卖家证件类型
     * 1大陆身份证 B港澳证件 C台湾证件 2护照
     */
    public static List<ComBottomSheetData> getSelljlxList() {
        List<ComBottomSheetData> mtList = new ArrayList<>();
        mtList.add(new ComBottomSheetData("1", "大陆身份证"));
        mtList.add(new ComBottomSheetData("B", "港澳证件"));
        mtList.add(new ComBottomSheetData("C", "台湾证件"));
        mtList.add(new ComBottomSheetData("2", "护照"));
        return mtList;
    }

    /**
     * Accepts null, since the comparison starts from the constant. Anything outside "1", "B", "C"
     * and "2" returns "".
     */
    public static String getSelljlxListStr(String conde ){
        if("1".equals(conde)){
            return "大陆身份证";
        }else if("B".equals(conde)){
            return "港澳证件";
        }else if("C".equals(conde)){
            return "台湾证件";
        }else if("2".equals(conde)){
            return "护照";
        }
        return "";
    }

    /**
     * Takes an int rather than a String code. Type 4 combines labels 3 and 2 as "共有权人/其他", and
     * values outside 1 to 4 return "".
     */
    public static String getYzType(int type){ //   1.产权人，2 其他 3、共有权人 4 共有权人、其他
        if(type == 1){
            return "产权人";
        }else if(type == 2){
            return "其他";
        }else if(type == 3){
            return "共有权人";
        }else if(type == 4){
            return "共有权人/其他";
        }
        return "";
    }

}
