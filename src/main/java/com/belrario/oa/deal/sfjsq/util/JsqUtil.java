/*
 * Converts people between the deal-guide seller and buyer entries and the calculator's people-list
 * entries, and builds name/city entries. Sellers are tagged with person type "2" and buyers with
 * "1". clearDataForJSQ removes every entry of one type, so a caller can clear one side of a shared
 * calculator list before adding freshly converted entries.
 */
package com.belrario.oa.deal.sfjsq.util;

import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.deal.sfjsq.entity.SfMain;
import com.ralravik.basicentity.deal.LpNameEntity;

import java.util.ArrayList;
import java.util.List;

public class JsqUtil {

    /**
     * Builds one entry per city code, all with the same name; an empty code list gives an empty
     * result, and duplicate codes give duplicate entries.
     */
    public static List<LpNameEntity> getLpListforCity(String name, List<String> cityCode) {
        List<LpNameEntity> list = new ArrayList<LpNameEntity>();
        for (String code : cityCode){
            LpNameEntity lpNameEntity = new LpNameEntity();
            lpNameEntity.setName(name);
            lpNameEntity.setCityName(code);
            list.add(lpNameEntity);
        }
        return list;
    }


    /**
     * 将卖家数据转化成计算器能用的list
     * @param sellers
     */
    public static List<SfMain.SfPeopleListEntity> changeSellerDataForJSQ (List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> sellers) {
        List<SfMain.SfPeopleListEntity> peoples = new ArrayList<>();
        for (int i = 0; i < sellers.size(); i++) {
            SfMain.SfPeopleListEntity p = new SfMain.SfPeopleListEntity();
            p.setFcznx(sellers.get(i).getFcznx());
            // Type "2" marks a seller, which is what clearDataForJSQ matches to drop sellers.
            p.setRylx("2");
            p.setFe(sellers.get(i).getFe());
            // The seller's mfjtwyzz becomes the calculator's jtwyzz; rechangeSellerDataForJSQ maps
            // it back.
            p.setJtwyzz(sellers.get(i).getMfjtwyzz());
            p.setHj(sellers.get(i).getHj());
            p.setJtjz(sellers.get(i).getJtjz());
            peoples.add(p);
        }
        return peoples;
    }

    /**
     * 把计算器生成的list转化成成员实体
     * @param people
     */
    public static DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity rechangeSellerDataForJSQ (SfMain.SfPeopleListEntity people) {
        // Reverses changeSellerDataForJSQ for one person; the person type is not carried back.
        DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity sellerJsonsEntity = new DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity();
        sellerJsonsEntity.setFcznx(people.getFcznx());
        sellerJsonsEntity.setFe(people.getFe());
        sellerJsonsEntity.setMfjtwyzz(people.getJtwyzz());
        sellerJsonsEntity.setHj(people.getHj());
        sellerJsonsEntity.setJtjz(people.getJtjz());
        return sellerJsonsEntity;
    }

    /**
     * 将买家数据转化成计算器能用的list
     * @param buyers
     */
    public static List<SfMain.SfPeopleListEntity> changeBuyerDataForJSQ (List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> buyers) {
        List<SfMain.SfPeopleListEntity> peoples = new ArrayList<>();
        for (int i = 0; i < buyers.size(); i++) {
            SfMain.SfPeopleListEntity p = new SfMain.SfPeopleListEntity();
            // Unlike sellers, buyers get djrq explicitly set to null and no fcznx.
            p.setDjrq(null);
            // Type "1" marks a buyer.
            p.setRylx("1");
            p.setFe(buyers.get(i).getFe());
            p.setJtwyzz(buyers.get(i).getMfjtwyzz());
            p.setHj(buyers.get(i).getHj());
            p.setJtjz(buyers.get(i).getJtjz());
            peoples.add(p);
        }
        return peoples;
    }

    /**
     * 把计算器生成的list转化成成员实体
     * @param people
     */
    public static DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity rechangeBuyerDataForJSQ (SfMain.SfPeopleListEntity people) {
        DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity buyJsonsEntity = new DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity();
        // Only fe, jtwyzz, hj and jtjz are copied, matching what changeBuyerDataForJSQ filled in.
        buyJsonsEntity.setFe(people.getFe());
        buyJsonsEntity.setMfjtwyzz(people.getJtwyzz());
        buyJsonsEntity.setHj(people.getHj());
        buyJsonsEntity.setJtjz(people.getJtjz());
        return buyJsonsEntity;
    }


    /**
     * 清除之前的数据
     * @param people
     */
    public static void clearDataForJSQ(List<SfMain.SfPeopleListEntity> people, String ry) {
        List<SfMain.SfPeopleListEntity> temp = new ArrayList<>();
        temp.clear();
        // Matching ignores case, and every entry must have a non-null type or this call throws.
        for (int i = 0; i < people.size(); i++) {
            if (people.get(i).getRylx().equalsIgnoreCase(ry)) {
                temp.add(people.get(i));
            }
        }
        // Removal waits until the loop ends so the list is not changed while it is indexed; for
        // example, types [1,2,1] with ry "1" leave [2].
        people.removeAll(temp);
    }
}
