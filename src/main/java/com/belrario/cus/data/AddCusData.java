/*
 * Supplies fixed option lists for bottom-sheet pickers and tag filters. Each static method builds
 * a fresh list on every call, so callers can change the result freely. Each entry is either a
 * label with a code or a bare label. Codes are shared across methods: purchase aims 1–10 and
 * rental aims 11–14 form one numbering, which getZhiYeMuDi merges and getXuqiuItem branches on to
 * choose which requirement fields to show. Two price methods read price dictionaries through
 * NewDictItemsUtils and add an unlimited entry at the front, while getpriceStartBean builds local
 * price brackets. The lookups at the end turn stored codes back into labels.
 */
package com.belrario.cus.data;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.cus.bean.CityConfigPriceList;
import com.belrario.cus.bean.CusPriceBean;
import com.belrario.cus.bean.SignFrom;
import com.belrario.entity.DictItems;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.oautils.NewDictItemsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; every method is static and builds its result from scratch, so calls can come in
 * any order.
 */
public class AddCusData {

    /**
     * Customer source options with int ids 1–9. The same labels and numbers appear as string codes
     * in the first nine entries of getKehuLaiyuanNewList, which extends the set to 19.
     */
    public static List<ComBottomSheetData> getKehuLaiyuanList(){
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData(1,"上门客"));
        list.add(new ComBottomSheetData(2,"网络客"));
        list.add(new ComBottomSheetData(3,"关系客"));
        list.add(new ComBottomSheetData(4,"资料客"));
        list.add(new ComBottomSheetData(5,"其他"));
        list.add(new ComBottomSheetData(6,"58"));
        list.add(new ComBottomSheetData(7,"安居客"));
        list.add(new ComBottomSheetData(8,"电话洗客"));
        list.add(new ComBottomSheetData(9,"老带新"));
        return list;
    }
    /**
     * Labels only, with no codes. They have the same text and order as getXuQiueLeiXingList, so
     * position p here corresponds to code p+1 there.
     */
    public static List<String> houseType() {
        List<String> list = new ArrayList<>();
        list.add("租房");
        list.add("买二手");
        list.add("买一手");
        list.add("买一二手");
        return list;
    }
    /**
     * Plain labels with no codes, so a caller can only identify the choice by its position or
     * text.
     */
    public static List<String> daikanhouseType() {
        List<String> list = new ArrayList<>();
        list.add("租房");
        list.add("二手售");
        list.add("一手售");
        return list;
    }
    public static List<String> daikanType() {
        List<String> list = new ArrayList<>();
        list.add("线下带看");
        list.add("直播带看");
        return list;
    }

    /**
     * Same four labels as ZufangMudi, whose codes 11–14 follow list order, so index i here maps to
     * code 11+i.
     */
    public static List<String> getZufangMudi(){
        List<String> list = new ArrayList<>();
        list.add("居住");
        list.add("租学位");
        list.add("租商铺");
        list.add("租写字楼");
        return list;
    }

    /**
     * Builds rent price labels from a dictionary found through HouseUtils.rentPrice. A null or
     * empty defaultCode falls back to "000002". Only names are returned, so a picker index i above
     * 0 refers to dictionary entry i-1.
     */
    public static List<String> getZFPrice(Context context, String defaultCode){
        List<String> list = new ArrayList<>();
        // The list returned by this lookup is modified by the insert below, so the lookup must
        // hand back a modifiable list.
        List<DictItems> zfPrice = NewDictItemsUtils.getInstance().getDictItems(context, HouseUtils.rentPrice(context,TextUtils.isEmpty(defaultCode)? "000002":defaultCode));
        DictItems dictItems = new DictItems();
        dictItems.setName("不限");
        dictItems.setValue(0L);
        // Puts the unlimited entry, with value 0, at position 0 so that index 0 always means no
        // price limit. For example, a dictionary of three ranges yields four labels.
        zfPrice.add(0,dictItems);
        for (DictItems item : zfPrice) {
            list.add(item.getName());
        }
        return list;
    }

    /**
     * Sale-price counterpart of getZFPrice. It uses HouseUtils.salePrice with the same fallback
     * code and the same leading unlimited entry.
     */
    public static List<String> getSFPrice(Context context, String defaultCode){
        List<String> list = new ArrayList<>();
        List<DictItems> price = NewDictItemsUtils.getInstance().getDictItems(context, HouseUtils.salePrice(context,TextUtils.isEmpty(defaultCode)?"000002":defaultCode));
        DictItems dictItems = new DictItems();
        dictItems.setName("不限");
        dictItems.setValue(0L);
        price.add(0,dictItems);
        for (DictItems item : price) {
            list.add(item.getName());
        }
        return list;
    }

    /**
     * Rental aims with codes 11–14, continuing after the purchase aims 1–10 so both sets fit one
     * numbering. getXuqiuItem branches on these exact values.
     */
    public static List<ComTagFilterData> ZufangMudi(){
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("居住","11"));
        list.add(new ComTagFilterData("租学位","12"));
        list.add(new ComTagFilterData("租商铺","13"));
        list.add(new ComTagFilterData("租写字楼","14"));
        return list;
    }

    /**
     * Purchase aims with string codes 1–10. These match the int ids of getGouFangMudiList and the
     * labels returned by getGoufangMudi.
     */
    public static List<ComTagFilterData> gouFangMudiTag(){
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("自住","1"));
        list.add(new ComTagFilterData("结婚","2"));
        list.add(new ComTagFilterData("换房","3"));
        list.add(new ComTagFilterData("养老","4"));
        list.add(new ComTagFilterData("度假休闲","5"));
        list.add(new ComTagFilterData("学区","6"));
        list.add(new ComTagFilterData("投资","7"));
        list.add(new ComTagFilterData("买商铺","8"));
        list.add(new ComTagFilterData("买写字楼","9"));
        list.add(new ComTagFilterData("其他","10"));
        return list;
    }
    /**
     * Returns the same labels and codes as gouFangMudiTag but builds them separately, so an edit
     * to one list does not carry over to the other.
     */
    public static List<ComTagFilterData> gouFangMUdi() {
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("自住", "1"));
        list.add(new ComTagFilterData("结婚", "2"));
        list.add(new ComTagFilterData("换房", "3"));
        list.add(new ComTagFilterData("养老", "4"));
        list.add(new ComTagFilterData("度假休闲", "5"));
        list.add(new ComTagFilterData("学区", "6"));
        list.add(new ComTagFilterData("投资", "7"));
        list.add(new ComTagFilterData("买商铺", "8"));
        list.add(new ComTagFilterData("买写字楼", "9"));
        list.add(new ComTagFilterData("其他", "10"));
        return list;
    }
    /**
     * Union of the purchase aims (1–10) and rental aims (11–14) in code order. These are the
     * needsSubId values that getXuqiuItem handles.
     */
    public static List<ComTagFilterData> getZhiYeMuDi(){
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("自住","1"));
        list.add(new ComTagFilterData("结婚","2"));
        list.add(new ComTagFilterData("换房","3"));
        list.add(new ComTagFilterData("养老","4"));
        list.add(new ComTagFilterData("度假休闲","5"));
        list.add(new ComTagFilterData("学区","6"));
        list.add(new ComTagFilterData("投资","7"));
        list.add(new ComTagFilterData("买商铺","8"));
        list.add(new ComTagFilterData("买写字楼","9"));
        list.add(new ComTagFilterData("其他","10"));
        list.add(new ComTagFilterData("居住","11"));
        list.add(new ComTagFilterData("租学位","12"));
        list.add(new ComTagFilterData("租商铺","13"));
        list.add(new ComTagFilterData("租写字楼","14"));
        return list;
    }

    /**
     * Extended customer source list with string codes 1–19. Codes 1–9 carry the same labels as
     * getKehuLaiyuanList.
     */
    public static List<SignFrom> getKehuLaiyuanNewList(){
        List<SignFrom> list = new ArrayList<>();
        list.add(new SignFrom("上门客","1"));
        list.add(new SignFrom("网络客","2"));
        list.add(new SignFrom("关系客","3"));
        list.add(new SignFrom("资料客","4"));
        list.add(new SignFrom("其他","5"));
        list.add(new SignFrom("58","6"));
        list.add(new SignFrom("安居客","7"));
        list.add(new SignFrom("电话洗客","8"));
        list.add(new SignFrom("老带新","9"));
        list.add(new SignFrom("房天下","10"));
        list.add(new SignFrom("赶集网","11"));
        list.add(new SignFrom("乐有家网","12"));
        list.add(new SignFrom("新浪网","13"));
        list.add(new SignFrom("U房网","14"));
        list.add(new SignFrom("幸福里","15"));
        list.add(new SignFrom("推推99","16"));
        list.add(new SignFrom("其他网络","17"));
        list.add(new SignFrom("街霸客","18"));
        list.add(new SignFrom("员工自购","19"));

        return list;
    }
    public static List<ComTagFilterData> getKehuFenzuList(){
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("乐有家网客户","1"));
        list.add(new ComTagFilterData("重点客户","2"));
        list.add(new ComTagFilterData("潜在客户","3"));
        list.add(new ComTagFilterData("定期跟进客户","4"));
        list.add(new ComTagFilterData("成交客户","5"));
        return list;
    }
    /**
     * Bottom-sheet form of the purchase aims. Ids 1–10 match the gouFangMudiTag codes, and
     * getGoufangMudi maps an id back to its label.
     */
    public static List<ComBottomSheetData> getGouFangMudiList(){
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData(1,"自住"));
        list.add(new ComBottomSheetData(2,"结婚"));
        list.add(new ComBottomSheetData(3,"换房"));
        list.add(new ComBottomSheetData(4,"养老"));
        list.add(new ComBottomSheetData(5,"度假休闲"));
        list.add(new ComBottomSheetData(6,"学区"));
        list.add(new ComBottomSheetData(7,"投资"));
        list.add(new ComBottomSheetData(8,"买商铺"));
        list.add(new ComBottomSheetData(9,"买写字楼"));
        list.add(new ComBottomSheetData(10,"其他"));
        return list;
    }

    /**
     * Sort options in display order, which differs from code order: code 8 sits second. The first
     * entry carries an empty code rather than a number, so callers must compare codes as strings.
     */
    public static List<ComBottomSheetData> getPaiXuList(){
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData("","默认排序"));
        list.add(new ComBottomSheetData("1","最新动态"));
        list.add(new ComBottomSheetData("8","浏览记录由近到远"));
        list.add(new ComBottomSheetData("2","跟进时间由近到远"));
        list.add(new ComBottomSheetData("3","跟进时间由远到近"));
        list.add(new ComBottomSheetData("4","带看时间由近到远"));
        list.add(new ComBottomSheetData("5","带看时间由远到近"));
        list.add(new ComBottomSheetData("6","录客时间由近到远"));
        return list;
    }
    /**
     * Layout options with codes 1–6 in ascending order; the last code covers five rooms and more.
     */
    public static List<ComTagFilterData> getYiXiangHuXingList(){
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("单间","1"));
        list.add(new ComTagFilterData("一室一厅","2"));
        list.add(new ComTagFilterData("两室","3"));
        list.add(new ComTagFilterData("三室","4"));
        list.add(new ComTagFilterData("四室","5"));
        list.add(new ComTagFilterData("五室及以上","6"));
        return list;
    }
    public static List<ComTagFilterData> getKanFangCishu(){
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("首看","1"));
        list.add(new ComTagFilterData("复看","2"));
        list.add(new ComTagFilterData("多看","3"));
        return list;
    }
    public static List<ComTagFilterData> getGenJinShijian(){
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("近一周","1"));
        list.add(new ComTagFilterData("近半个月","2"));
        list.add(new ComTagFilterData("近一个月","3"));
        return list;
    }
    /**
     * Same codes and labels as getGenJinShijian, built as a separate list.
     */
    public static List<ComTagFilterData> getDaikanShijian(){
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("近一周","1"));
        list.add(new ComTagFilterData("近半个月","2"));
        list.add(new ComTagFilterData("近一个月","3"));
        return list;
    }

    /**
     * Uses the same codes 1–3 as getGenJinShijian, but with shorter labels for the half-month and
     * month entries.
     */
    public static List<ComTagFilterData> getJiaFangShijian(){
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData( "近一周","1"));
        list.add(new ComTagFilterData( "近半月","2"));
        list.add(new ComTagFilterData( "近一月","3"));
        return list;
    }
    public static List<ComTagFilterData> getYiXiangZhuangXiuList(){
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("简装","1"));
        list.add(new ComTagFilterData("精装","2"));
        list.add(new ComTagFilterData("豪装","3"));
        list.add(new ComTagFilterData("毛坯","4"));
        return list;
    }
    /**
     * Minimum down-payment options: ids 1–5 are labelled three to seven tenths, so the share is
     * (id+2)/10. For example, id 3 is five tenths.
     */
    public static List<ComBottomSheetData> getZuiDiShouFuList(){
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData(1,"三成"));
        list.add(new ComBottomSheetData(2,"四成"));
        list.add(new ComBottomSheetData(3,"五成"));
        list.add(new ComBottomSheetData(4,"六成"));
        list.add(new ComBottomSheetData(5,"七成"));
        return list;
    }

    /**
     * Listed from highest code to lowest, so list position is not the code: index 0 carries code
     * 3.
     */
    public static List<ComTagFilterData> getXueWeiLeiXingList(){
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("初中","3"));
        list.add(new ComTagFilterData("小学","2"));
        list.add(new ComTagFilterData("幼儿园","1"));
        return list;
    }

    /**
     * Ids 1–5 match the switch in getYiXiangXueXiao, which turns a stored id back into one of
     * these labels.
     */
    public static List<ComBottomSheetData> getYiXiangXueXiaoList(){
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData(1,"不限"));
        list.add(new ComBottomSheetData(2,"名校"));
        list.add(new ComBottomSheetData(3,"优质学校"));
        list.add(new ComBottomSheetData(4,"中等学校"));
        list.add(new ComBottomSheetData(5,"指定学校"));
        return list;
    }
    public static List<ComBottomSheetData> getJiaSiJiaDianList(){
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData(1,"不限"));
        list.add(new ComBottomSheetData(2,"拎包入住"));
        list.add(new ComBottomSheetData(3,"空房"));
        return list;
    }
    public static List<ComBottomSheetData> getWuYeYongTuList(){
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData(1,"住宅"));
        list.add(new ComBottomSheetData(2,"商铺"));
        list.add(new ComBottomSheetData(3,"写字楼"));
        list.add(new ComBottomSheetData(4,"其他"));
        return list;
    }

    /**
     * Codes 1–11. Entry 10 is a single tag that covers several floor numbers under one code.
     */
    public static List<ComTagFilterData> getJianJueBuYaoList(){
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("暗房","1"));
        list.add(new ComTagFilterData("低矮楼层","2"));
        list.add(new ComTagFilterData("顶楼","3"));
        list.add(new ComTagFilterData("无电梯","4"));
        list.add(new ComTagFilterData("朝西","5"));
        list.add(new ComTagFilterData("朝北","6"));
        list.add(new ComTagFilterData("环境喧闹","7"));
        list.add(new ComTagFilterData("靠路边","8"));
        list.add(new ComTagFilterData("厌恶设施","9"));
        list.add(new ComTagFilterData("4/14/18楼","10"));
        list.add(new ComTagFilterData("楼龄20年以上","11"));
        return list;
    }
    /**
     * Tag form of houseType, with codes 1–4 in list order.
     */
    public static List<ComTagFilterData> getXuQiueLeiXingList(){
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("租房","1"));
        list.add(new ComTagFilterData("买二手","2"));
        list.add(new ComTagFilterData("买一手","3"));
        list.add(new ComTagFilterData("买一二手","4"));
        return list;
    }
    /**
     * Codes start at 4, not 1, so list position cannot be used as the code.
     */
    public static List<ComTagFilterData> getWeiTuoLeiXingList(){
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("出租","4"));
        list.add(new ComTagFilterData("出售","5"));
        return list;
    }

    /**
     * Codes skip 5, so the last entry is 6 and position and code no longer line up from index 4
     * on.
     */
    public static List<ComTagFilterData> getFenYongFangLeiXingList(){
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData( "沉默客户","1"));
        list.add(new ComTagFilterData( "无委买方","2"));
        list.add(new ComTagFilterData( "本人录客方","3"));
        list.add(new ComTagFilterData( "本人委买方","4"));
        list.add(new ComTagFilterData( "公客为录客方","6"));
        return list;
    }

    public static List<ComTagFilterData> getBiaoQianTag(){
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("星标客户","5"));
        list.add(new ComTagFilterData("租约到期","5"));
        list.add(new ComTagFilterData("已绑微信","5"));
        list.add(new ComTagFilterData("近7天交叉洗有意向","5"));
        return list;
    }

    /**
     * Plain labels without codes, like getKanFangPeiTongRenList below, so the selection is known
     * only by index or text.
     */
    public static List<String> getKanFangJingLiList(){
        List<String> list = new ArrayList<>();
        list.add("首次看房");
        list.add("和同事看过");
        list.add("和同行看过");
        return list;
    }
    public static List<String> getKanFangPeiTongRenList(){
        List<String> list = new ArrayList<>();
        list.add("自己看房");
        list.add("家人陪同");
        list.add("朋友陪同");
        list.add("其他");
        return list;
    }

    // needsSubId 为购房/租房目的的编号，见 getZhiYeMuDi()
    public static List<String> getXuqiuItem(int needsSubId,int needsTypeId,int isHasFirstPayPrice,boolean isHasFloor){
        // Builds the ordered field titles for one aim. The rental branches are tested before
        // needsSubId < 6, so codes 11–14 never reach that branch, while 0 and negative codes do
        // and get the purchase fields. Codes from 15 up match nothing and leave the list empty.
        // isHasFirstPayPrice adds the down-payment field only when it equals exactly 1, and the
        // rental branches never add it.
        List<String> list = new ArrayList<>();
        if (needsSubId == 11){//居住
            list.add("租金预算");
            list.add("租赁方式");
            list.add("意向户型");
            list.add("意向面积");
            list.add("意向装修");
            list.add("家私家电");
            list.add("起租日期");
            list.add("意向地段");
            list.add("意向小区");
        }else if (needsSubId == 12){//租学位
            list.add("租金预算");
            list.add("学位类型");
            list.add("使用学位时间");
            list.add("意向学校");
            list.add("起租日期");
            list.add("意向地段");
            list.add("意向小区");
        }else if (needsSubId == 13 || needsSubId == 14){//租商铺、租写字楼
            list.add("租金预算");
            list.add("意向面积");
            list.add("起租日期");
            list.add("意向地段");
            list.add("意向小区");
        }else if (needsSubId < 6){//自住、结婚、换房、养老、度假休闲
            list.add("总价预算");
            list.add("意向户型");
            list.add("意向面积");
            list.add("意向装修");
            list.add("意向地段");
            list.add("意向小区");
            list.add("购房资质");
            list.add("付款方式");
            if (isHasFirstPayPrice == 1) {
                list.add("最低首付");
            }
        }else if (needsSubId == 6){//学区
            list.add("总价预算");
            list.add("学位类型");
            list.add("使用学位时间");
            list.add("意向学校");
            list.add("意向户型");
            list.add("意向面积");
            list.add("意向装修");
            list.add("意向地段");
            list.add("意向小区");
            list.add("购房资质");
            list.add("付款方式");
            if (isHasFirstPayPrice == 1) {
                list.add("最低首付");
            }
        }else if (needsSubId == 7){//投资
            // Returns at once and skips the isHasFloor step below, so the floor field never
            // appears for investment. needsTypeId is used only here.
            return getTouziItem(needsTypeId, isHasFirstPayPrice);
        }else if (needsSubId == 8){//买商铺
            list.add("总价预算");
            list.add("意向面积");
            list.add("意向地段");
            list.add("意向小区");
            list.add("付款方式");
            if (isHasFirstPayPrice == 1) {
                list.add("最低首付");
            }
        }else if (needsSubId == 9){//买写字楼
            list.add("总价预算");
            list.add("意向面积");
            list.add("意向地段");
            list.add("意向小区");
            list.add("付款方式");
            if (isHasFirstPayPrice == 1) {
                list.add("最低首付");
            }
        }else if (needsSubId == 10){//其他
            list.add("总价预算");
            list.add("意向地段");
        }
        // Runs for every branch except investment, including an unmatched code, where the result
        // is then only the floor field.
        if (isHasFloor) {
            list.add("意向楼层");
        }
        return list;
    }

    /**
     * Investment field titles for types 1–4. Types 2 and 3 yield the same fields, type 4 leaves
     * out area and payment, and any other value returns an empty list.
     */
    private static List<String> getTouziItem(int touziType, int isHasFirstPayPrice){
        List<String> list = new ArrayList<>();
        if (touziType == 1){
            list.add("总价预算");
            list.add("投资目的");
            list.add("物业用途");
            list.add("意向户型");
            list.add("意向面积");
            list.add("意向装修");
            list.add("意向地段");
            list.add("意向小区");
            list.add("购房资质");
            list.add("付款方式");
            if (isHasFirstPayPrice == 1) {
                list.add("最低首付");
            }
        }else if (touziType == 2){
            list.add("总价预算");
            list.add("投资目的");
            list.add("物业用途");
            list.add("意向面积");
            list.add("意向地段");
            list.add("意向小区");
            list.add("付款方式");
            if (isHasFirstPayPrice == 1) {
                list.add("最低首付");
            }
        }else if (touziType == 3){
            list.add("总价预算");
            list.add("投资目的");
            list.add("物业用途");
            list.add("意向面积");
            list.add("意向地段");
            list.add("意向小区");
            list.add("付款方式");
            if (isHasFirstPayPrice == 1) {
                list.add("最低首付");
            }
        }else if (touziType ==4){
            list.add("总价预算");
            list.add("投资目的");
            list.add("物业用途");
            list.add("意向地段");
        }

        return list;
    }

    /**
     * Codes are neither in one range nor in list order (109 comes after 112), so callers must
     * match by code, not by position.
     */
    public  static List<ComTagFilterData> getDynamicType(){
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("普通跟进","101"));
        list.add(new ComTagFilterData("上级指导","104"));
        list.add(new ComTagFilterData("面访跟进","105"));
        list.add(new ComTagFilterData("带看","106"));
        list.add(new ComTagFilterData("在线咨询","201"));
        list.add(new ComTagFilterData("线上浏览","401"));
        list.add(new ComTagFilterData("图文跟进","110"));
        list.add(new ComTagFilterData("语音跟进","111"));
        list.add(new ComTagFilterData("提交意向房源","112"));
        list.add(new ComTagFilterData("分享匹配房源","109"));
        list.add(new ComTagFilterData("电话机器人洗客","108"));
        list.add(new ComTagFilterData("洗客跟进","200"));
        list.add(new ComTagFilterData("快速跟进","113"));
        return list;
    }

    /**
     * Builds survey reasons in two groups, each switched by a flag: a flag equal to 0 adds its
     * group and any other value leaves it out. Both 0 gives ids 1–7 in order, both nonzero gives
     * an empty list, and isYanhao 1 with isHuoke 0 gives only ids 4–7.
     */
    public static List<ComBottomSheetData> getDiaoYan(int isYanhao,int isHuoke){

        List<ComBottomSheetData> list = new ArrayList<>();

        if (isYanhao == 0){
            list.add(new ComBottomSheetData(1,"不愿支付佣金"));
            list.add(new ComBottomSheetData(2,"对中介行业很不认可/认同"));
            list.add(new ComBottomSheetData(3,"本身从事二手房产类似工作"));
        }

        if (isHuoke == 0){
            list.add(new ComBottomSheetData(4,"蹭吃蹭喝蹭玩非诚心找房"));
            list.add(new ComBottomSheetData(5,"挑地（对于带看的房源总挑地段毛病）"));
            list.add(new ComBottomSheetData(6,"带看过程中和业主私下交流过或交换号码"));
            list.add(new ComBottomSheetData(7,"看完房后私下找业主"));
        }


        return list;

    }

    /**
     * Builds a local default set of price brackets: rent in yuan, and sale in units of ten
     * thousand as the labels state. Neighbouring brackets share their boundary (1000 ends one and
     * starts the next), so the caller decides which side includes it.
     */
    public static CityConfigPriceList getpriceStartBean() {
        CityConfigPriceList bean = new CityConfigPriceList();
        List<CusPriceBean> zf = new ArrayList<>();
        zf.add(cusPriceBean("1000元以下", 0, 1000));
        zf.add(cusPriceBean("1000-2000元", 1000, 2000));
        zf.add(cusPriceBean("2000-3000元", 2000, 3000));
        zf.add(cusPriceBean("3000-5000元", 3000, 5000));
        zf.add(cusPriceBean("5000-8000元", 5000, 8000));
        zf.add(cusPriceBean("8000-10000元", 8000, 10000));
        // An end of 0 marks the open-ended top bracket, as its label says. The lowest bracket also
        // starts at 0, so 0 means no limit at either end.
        zf.add(cusPriceBean("10000元以上", 10000, 0));
        bean.setZfConfig(zf);
        List<CusPriceBean> sf = new ArrayList<>();
        sf.add(cusPriceBean("200万以下", 0, 200));
        sf.add(cusPriceBean("200-300万", 200, 300));
        sf.add(cusPriceBean("300-400万", 300, 400));
        sf.add(cusPriceBean("400-500万", 400, 500));
        sf.add(cusPriceBean("500-700万", 500, 700));
        sf.add(cusPriceBean("700-2000万", 700, 2000));
        // Same open-ended rule for sales: start 2000 with end 0 means 2000 and above.
        sf.add(cusPriceBean("2000万以上", 2000, 0));
        bean.setEsfConfig(sf);
        return bean;
    }

    /**
     * Fills one bracket; start and end are doubles, though every bracket built here uses whole
     * numbers.
     */
    private static CusPriceBean cusPriceBean(String name,double start,double end){
        CusPriceBean cusPriceBean = new CusPriceBean();
        cusPriceBean.setName(name);
        cusPriceBean.setValueStart(start);
        cusPriceBean.setValueEnd(end);
        return cusPriceBean;
    }

    /**
     * Reverse of the getGouFangMudiList ids. Any index outside 1–10 returns an empty string rather
     * than null, so the result can be shown without a null check.
     */
    public static String getGoufangMudi(int index) {
        if (index == 1) return "自住";
        if (index == 2) return "结婚";
        if (index == 3) return "换房";
        if (index == 4) return "养老";
        if (index == 5) return "度假休闲";
        if (index == 6) return "学区";
        if (index == 7) return "投资";
        if (index == 8) return "买商铺";
        if (index == 9) return "买写字楼";
        if (index == 10) return "其他";
        return "";
    }

    /**
     * Reverse of the getYiXiangXueXiaoList ids. Unmatched indexes fall through the switch and
     * return the initial empty string.
     */
    public static String getYiXiangXueXiao(int index) {
        String value = "";
        switch (index) {
            case 1:
                value = "不限";
                break;
            case 2:
                value = "名校";
                break;
            case 3:
                value = "优质学校";
                break;
            case 4:
                value = "中等学校";
                break;
            case 5:
                value = "指定学校";
                break;
        }
        return value;
    }
}
