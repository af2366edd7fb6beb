/*
 * Static helpers with no shared state. Two of them build default buyer or seller lists whose fe
 * values split 100 as evenly as integers allow. Two reduce a price to two or three decimals, and a
 * string variant formats a price for display with the 万元 suffix. The last tests a string against a
 * history list without regard to case.
 */
package com.belrario.oa.deal.guide.util;

import android.text.TextUtils;

import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity.DealInfoBuysEntity;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity.DealInfoSellersEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GuideUtil {
    /**
     * 获取默认的收房人数据
     *
     * @param num 收房人数量
     * @return 收房人数据
     */
    public static List<DealInfoSellersEntity.SellerJsonsEntity> getPropertyOwnerData(int num) {
        List<DealInfoSellersEntity.SellerJsonsEntity> list = new ArrayList<>();
        // num must be at least 1: zero throws ArithmeticException here, and a negative value makes
        // the loop add nothing, so list.get(0) fails. For example, num 3 gives fe2 33 and fe1 1,
        // so the entries get 34, 33 and 33, which sum to 100.
        int fe1 = 100 % num;
        int fe2 = 100 / num;
        for (int i = 0; i < num; i++) {
            DealInfoSellersEntity.SellerJsonsEntity sellerJsonsEntity = new DealInfoSellersEntity.SellerJsonsEntity();
            sellerJsonsEntity.setFe(String.valueOf(fe2));
            // Every entry receives the same default "1" values; only fe differs, and only for the
            // first entry.
            sellerJsonsEntity.setMfjtwyzz("1");
            sellerJsonsEntity.setHyzk("1");
            sellerJsonsEntity.setHj(1);
            sellerJsonsEntity.setJtjz("1");
            sellerJsonsEntity.setFcznx("1");
            list.add(sellerJsonsEntity);
        }
        // The remainder goes to the first entry so that the shares always add up to exactly 100.
        list.get(0).setFe(String.valueOf(fe2 + fe1));
        return list;
    }

    /**
     * 获取默认的买受人数据
     *
     * @param num 买受人数量
     * @return 买受人数据
     */
    public static List<DealInfoBuysEntity.BuyJsonsEntity> getBuysData(int num) {
        List<DealInfoBuysEntity.BuyJsonsEntity> list = new ArrayList<>();
        // Same split as for sellers: num 6 gives 16 for each entry and 16 + 4 = 20 for the first.
        int fe1 = 100 % num;
        int fe2 = 100 / num;
        for (int i = 0; i < num; i++) {
            DealInfoBuysEntity.BuyJsonsEntity buyJsonsEntity = new DealInfoBuysEntity.BuyJsonsEntity();
            buyJsonsEntity.setFe(String.valueOf(fe2));
            buyJsonsEntity.setMfjtwyzz("1");
            buyJsonsEntity.setHyzk("1");
            buyJsonsEntity.setHj(1);
            buyJsonsEntity.setJtjz("1");
            list.add(buyJsonsEntity);
        }
        list.get(0).setFe(String.valueOf(fe2 + fe1));
        return list;
    }


    /**
     * 成交价格格式化函数（万元为单位，两位小数）
     */
    public static String priceFormat(String price) {
        // Null or empty input returns null rather than a string, and text that is not a number
        // throws NumberFormatException from parseDouble.
        if (TextUtils.isEmpty(price)) return null;
        // The value is rounded to two decimals before splitting, so "12.5" becomes "12.50" and
        // gives "12.50万元", while "12" becomes "12.00" and gives "12万元".
        String p = String.format("%.2f", Double.parseDouble(price));
        String[] strings = p.split("\\.");
        if (strings.length > 1) {
            if (strings[1].equals("00")) {
                return String.format("%s万元", strings[0]);
            } else {
                return String.format("%s万元", p);
            }
        } else {
            return String.format("%s万元", strings[0]);
        }
    }

    /**
     * 保留两位小数
     */
    public static double priceFormat(double price) {
        // This BigDecimal holds the double's shortest decimal form, so 1.005 rounds to 1.01.
        BigDecimal b = BigDecimal.valueOf(price);
        // HALF_UP rounds ties away from zero, so 2.345 becomes 2.35 and -2.345 becomes -2.35.
        price = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return price;
    }

    /**
     * 保留三位小数
     */
    public static double priceFormat3(double price) {
        // Unlike the two-decimal version, this uses the double's exact binary value, so a decimal
        // that is stored just below a halfway point rounds down instead of up.
        BigDecimal b = new BigDecimal(price);
        price = b.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        return price;
    }


    /**
     * The match ignores case, so "ABC" matches "abc". An empty list returns false, a null list
     * throws, and a null item in the list throws when it is reached.
     */
    public static boolean isSearchHistory(String content, List<String> list) {
        for (String item : list)
            if (item.equalsIgnoreCase(content)) return true;

        return false;
    }
}
