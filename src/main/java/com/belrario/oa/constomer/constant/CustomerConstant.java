/*
 * Supplies the fixed choice lists for editing a customer's housing intention, as display labels
 * paired with the id strings sent to the server. Simple choices are public static arrays, where
 * the label at index i matches the id entry at the same index or, for the price tables, one index
 * later. Tag-style filters come from factory methods that build a fresh list of ComTagFilterData
 * label and id pairs. Ids are numeric strings that start at "1" in the order shown.
 */
package com.belrario.oa.constomer.constant;

import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members, so all callers share the same arrays.
 */
public class CustomerConstant {


    /**
     * Parallel with intentionTypeIds, so for example index 1 "购新房" maps to the pair {"2","1"}, and
     * index 2 "租二手房" maps to {"1","2"}.
     */
    public static String[] intentionType = {"购二手房","购新房","租二手房","租新房"};
    public static String[][] intentionTypeIds = {{"2","2"},{"2","1"},{"1","2"},{"1","1"}};
    /**
     * Parallel with purposeStrIds, so "学区" at index 2 sends "4"; no label here maps to "3".
     */
    public static String[] purposeStr = {"刚需","改善","学区"};
    public static String[] purposeStrIds = {"1","2","4"};
    /**
     * Parallel with intentionHouseTypeIds; the last label covers five or more rooms and sends "5".
     */
    public static String[] intentionHouseType = {"一室","两室","三室","四室","五室及以上"};
    public static String[] intentionHouseTypeIds = {"1","2","3","4","5"};
    /**
     * Labels are in units of 10,000 yuan and match the numbers in intentionSalePriceIds.
     */
    public static String[] intentionSalePrice = {"100万以下","100-150万","150-200万","200-300万","300-500万","500-1000万","1000万以上"};
    /**
     * Holds eight pairs against seven labels: pair 0 is {"0","0"}, and label i lines up with pair
     * i+1. For example, "100-150万" at label index 1 maps to {"100","150"} at pair index 2, and the
     * top bound "9999999" closes the open-ended last range.
     */
    public static String[][] intentionSalePriceIds = {{"0","0"},{"1","100"},{"100","150"},{"150","200"},{"200","300"},{"300","500"},{"500","1000"},{"1000","9999999"}};
    /**
     * Rent labels use plain yuan, matching intentionRentPriceIds.
     */
    public static String[] intentionRentPrice = {"500以下","500-1000","1000-2000","2000-3000","3000-5000","5000-8000","8000以上"};
    /**
     * Uses the same one-index offset as the sale table: label 0 "500以下" maps to {"1","500"}, and
     * pair 0 {"0","0"} has no label.
     */
    public static String[][] intentionRentPriceIds = {{"0","0"},{"1","500"},{"500","1000"},{"1000","2000"},{"2000","3000"},{"3000","5000"},{"5000","8000"},{"8000","9999999"}};
    /**
     * These three label arrays have no id arrays in this class.
     */
    public static String[] intentionArea = {"50m²以下","50-70m²","70-90m²","90-110m²","110-130m²","130-150m²","150-200m²","200-300m²","300m²以上"};
    public static String[] intentionOriented = {"朝东","朝南","朝西","朝北","东南","东北","西南","西北","东西","南北通透"};
    public static String[] intentionQtxqStr = {"安静","车位充足","有电梯"};


    /**
     * Each call builds a new ArrayList, so a caller can change or reorder its list without
     * affecting other screens.
     */
    public static List<ComTagFilterData> intentionFl() {
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("新房", "1"));
        list.add(new ComTagFilterData("次新房", "2"));
        list.add(new ComTagFilterData("5-10年", "3"));
        list.add(new ComTagFilterData("10-15年", "4"));
        list.add(new ComTagFilterData("15年以上", "5"));
        return list;
    }
    public static List<ComTagFilterData> intentionLc() {
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("低层", "1"));
        list.add(new ComTagFilterData("多层", "2"));
        list.add(new ComTagFilterData("中高层", "3"));
        list.add(new ComTagFilterData("高层", "4"));
        list.add(new ComTagFilterData("超高层", "5"));
        return list;
    }
    public static List<ComTagFilterData> intentionZx() {
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("毛坯", "1"));
        list.add(new ComTagFilterData("普装", "2"));
        list.add(new ComTagFilterData("精装", "3"));
        list.add(new ComTagFilterData("豪装", "4"));
        return list;
    }
    public static List<ComTagFilterData> intentionJtbl() {
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("地铁", "1"));
        list.add(new ComTagFilterData("公交便利", "2"));
        list.add(new ComTagFilterData("单车+地铁", "3"));
        return list;
    }
    public static List<ComTagFilterData> intentionShpt() {
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("自带商超", "1"));
        list.add(new ComTagFilterData("近商超", "2"));
        list.add(new ComTagFilterData("近菜场", "3"));
        return list;
    }
    public static List<ComTagFilterData> intentionWygs() {
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("优质物业", "1"));
        list.add(new ComTagFilterData("实力物业", "2"));
        list.add(new ComTagFilterData("大型物业", "3"));
        list.add(new ComTagFilterData("一般物业", "4"));
        return list;
    }
    public static List<ComTagFilterData> intentionXxkj() {
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("近公园", "1"));
        list.add(new ComTagFilterData("地面花园", "2"));
        list.add(new ComTagFilterData("空中花园", "3"));
        list.add(new ComTagFilterData("架空层花园", "4"));
        return list;
    }

    /**
     * The ten entries use ids "1" to "10" in display order; the ids are strings, not numbers.
     */
    public static List<ComTagFilterData> intentionHxgj() {
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("客厅出阳台", "1"));
        list.add(new ComTagFilterData("卧室出阳台", "2"));
        list.add(new ComTagFilterData("楼带花园", "3"));
        list.add(new ComTagFilterData("顶层带平台", "4"));
        list.add(new ComTagFilterData("户型方正", "5"));
        list.add(new ComTagFilterData("主卧面积大", "6"));
        list.add(new ComTagFilterData("大开间客厅", "7"));
        list.add(new ComTagFilterData("有飘窗", "8"));
        list.add(new ComTagFilterData("落地窗", "9"));
        list.add(new ComTagFilterData("有暗房", "10"));
        return list;
    }
    public static List<ComTagFilterData> intentionJgts() {
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("海景房", "1"));
        list.add(new ComTagFilterData("山景房", "2"));
        list.add(new ComTagFilterData("湖景房", "3"));
        list.add(new ComTagFilterData("园景房", "4"));
        list.add(new ComTagFilterData("城市景观", "5"));
        list.add(new ComTagFilterData("高尔夫景观", "6"));
        return list;
    }
    /**
     * Shares ids "1", "3" and "4" and their labels with intentionZxxq; only entry "2" differs
     * between the two lists.
     */
    public static List<ComTagFilterData> intentionXxxq() {
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("名校", "1"));
        list.add(new ComTagFilterData("优质小学", "2"));
        list.add(new ComTagFilterData("中等", "3"));
        list.add(new ComTagFilterData("其他", "4"));
        return list;
    }
    /**
     * Builds its own list rather than reusing intentionXxxq, so changing one list leaves the other
     * untouched.
     */
    public static List<ComTagFilterData> intentionZxxq() {
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("名校", "1"));
        list.add(new ComTagFilterData("优质中学", "2"));
        list.add(new ComTagFilterData("中等", "3"));
        list.add(new ComTagFilterData("其他", "4"));
        return list;
    }




}
