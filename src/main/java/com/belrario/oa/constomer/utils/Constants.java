/*
 * Fixed option lists for the customer filters. Arrays with matching names are read by the same
 * index, so each pair must keep equal lengths.
 */
package com.belrario.oa.constomer.utils;

public class Constants {
    /**
     * CITYS_CODE and CITYS_NAME both hold 10 entries and are parallel: index 1 pairs "000002" with
     * "深圳市", and index 0 pairs "" with "不限".
     */
    public static String[] CITYS_CODE = new String[]{"", "000002", "000119", "000120", "000121", "000122", "000123", "001187", "000600", "002533"};
    public static String[] CITYS_NAME = new String[]{"不限", "深圳市", "东莞市", "惠州市", "中山市", "珠海市", "江门市", "广州市", "佛山市", "河源市",};

    public static String[] MORE_TYPE_ARRAY = new String[]{"时间排序", "客户性质"};
    public static String[] DATE_SORT_ARRAY = new String[]{"默认排序", "登记时间由远到近", "登记时间由近到远", "最近跟进时间由远到近", "最近跟进时间由近到远"};
    public static String[] CUSTOMER_PROPERTY_ARRAY = new String[]{"不限", "公客", "私客"};
    public static String[] SALE_RENT_TYPE_ARRAY = new String[]{"不限", "求购", "求租"};
    public static String[] APPARTMENT_ARRAY = new String[]{"不限", "1室", "2室", "3室", "4室", "5室及以上"};
    /**
     * The start and end arrays are parallel, and each end equals the next start. For example,
     * price index 1 gives 100 to 150 and area index 2 gives 70 to 90.
     */
    public static String[] PRICE_START_ARRAY = new String[]{"0", "100", "150", "200", "300", "500", "1000"};
    public static String[] PRICE_END_ARRAY = new String[]{"100", "150", "200", "300", "500", "1000", "0"};
    public static String[] AREA_START_ARRAY = new String[]{"0", "50", "70", "90", "110", "130", "150", "200", "300"};
    public static String[] AREA_END_ARRAY = new String[]{"50", "70", "90", "110", "130", "150", "200", "300", "0"};

}
