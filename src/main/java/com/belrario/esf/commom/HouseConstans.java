/*
 * Holds shared string keys and integer codes for the housing module, plus static factories that
 * build option lists for bottom-sheet pickers. Most string keys use their own name as their value.
 * The class note says this is where list secondary-filter ids are set. Each getter builds and
 * returns a new ArrayList of ComBottomSheetData pairs, each an int id and a label, so a caller's
 * changes to one list do not reach later calls. The class keeps no state and needs no call order.
 */
package com.belrario.esf.commom;

import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表二级筛选在此设置唯一id
 */
public class HouseConstans {
    /**
     * If a new key reuses an existing value, code that matches on the value cannot tell the two
     * keys apart.
     */
    public static final String SORT_TYPE_MYHOUSE = "SORT_TYPE_MYHOUSE";
    public static final String TAG_TYPE_MYHOUSE = "TAG_TYPE_MYHOUSE";
    public static final String UPLOAD_IMG_SUCCESS = "UPLOAD_IMG_SUCCESS";
    public static final String UPLOAD_VIDEO_SUCCESS = "UPLOAD_VIDEO_SUCCESS";
    public static final String UPLOAD_IMG_ERROR = "UPLOAD_IMG_ERROR";
    public static final String UPLOAD_VIDEO_ERROR = "UPLOAD_VIDEO_ERROR";
    public static final String HOUSE_IMAGES_CHANGE = "HOUSE_IMAGES_CHANGE";
    /**
     * Listing-type codes are ints, unlike the string keys around them: rent is 1 and sell is 2.
     */
    public static final int RETYPE_RENT = 1;
    public static final int RETYPE_SELL = 2;
    public static final String FITMENT="FITMENT";//装修
    public static final String ROOM_TYPE="ROOM_TYPE";//户型
    public static final String HOUSE_AGE_TYPE="HOUSE_AGE_TYPE";//房龄
    public static final String TAG_TYPE="TAG_TYPE";
    public static final String PROPERTY_TYPE="PROPERTY_TYPE";//房屋类别
    public static final String RESIDENTIAL_TYPE= "RESIDENTIAL_TYPE";//住宅类别
    public static final String AREA_TYPE = "AREA_TYPE";//面积
    public static final String NEAR_TYPE = "NEAR_TYPE";//周边
    public static final String LAYER_TYPE = "LAYER_TYPE";//楼层
    public static final String ORIENTATION = "ORIENTATION";//朝向
    public static final String APARTMENT_LAYOUT_TYPE = "APARTMENT_LAYOUT_TYPE";//公寓户型
    public static final String SORT_TYPE = "SORT_TYPE";
    public static final String SF_SORT_TYPE = "SF_SORT_TYPE";//二手房排序筛选
    public static final String ZF_SORT_TYPE = "ZF_SORT_TYPE";//租房排序筛选
    public static final String HOUSE_DETAILS_CHANGE = "HOUSE_DETAILS_CHANGE";

    public static final String HSL_BALCONY_NUM = "HSL_BALCONY_NUM";//阳台数量
    public static final String HSL_BASIC_PACKAGE = "HSL_BASIC_PACKAGE";//基本配置
    public static final String HSL_BATHROOM_NUM = "HSL_BATHROOM_NUM";//卫生间数量
    /**
     * Its value is HLS_BL_TYPE, not the constant's name, so any lookup by raw string must use that
     * exact value.
     */
    public static final String HSL_BL_TYPE = "HLS_BL_TYPE";
    public static final String HSL_FURNITURE = "HSL_FURNITURE";//家具家电
    public static final String HSL_NEED_IMPROVED = "HSL_NEED_IMPROVED";//急需改善型



    /**
     * Its value is its own name, like the filter keys above.
     */
    public static final String LOAD_CITY_DATA_FINISH = "LOAD_CITY_DATA_FINISH";



    /**
     * 产权类型
     */
    public static List<ComBottomSheetData> getPropertyRightList() {
        // Ids run from 1 upward in insertion order, so in each of these lists an item's index is
        // its id minus one: id 2, shared property rights, sits at index 1.
        List<ComBottomSheetData> comBottomSheetDatas = new ArrayList<>();
        comBottomSheetDatas.add(new ComBottomSheetData(1, "个人产权"));
        comBottomSheetDatas.add(new ComBottomSheetData(2, "共有产权"));
        comBottomSheetDatas.add(new ComBottomSheetData(3,"公司产权"));
        return comBottomSheetDatas;
    }


    /**
     * 售楼处证件类型
     */
    public static List<ComBottomSheetData> getSXCardTypeList (){
        // Five entries with ids 1 to 5, from mainland ID card to passport; passport is id 5 at
        // index 4.
        List<ComBottomSheetData> comBottomSheetDatas = new ArrayList<>();
        comBottomSheetDatas.add(new ComBottomSheetData(1,"大陆身份证"));
        comBottomSheetDatas.add(new ComBottomSheetData(2,"香港通行证"));
        comBottomSheetDatas.add(new ComBottomSheetData(3,"澳门通行证"));
        comBottomSheetDatas.add(new ComBottomSheetData(4,"台湾通行证"));
        comBottomSheetDatas.add(new ComBottomSheetData(5, "护照"));
        return comBottomSheetDatas;
    }

    /**
     * 承接级别
     */
    public static List<ComBottomSheetData> getCsjpdList() {
        // Three levels, from urgent at id 1 to "list it first and see" at id 3.
        List<ComBottomSheetData> comBottomSheetDatas = new ArrayList<>();
        comBottomSheetDatas.add(new ComBottomSheetData(1, "紧急"));
        comBottomSheetDatas.add(new ComBottomSheetData(2, "一般"));
        comBottomSheetDatas.add(new ComBottomSheetData(3,"先放盘看看"));
        return comBottomSheetDatas;
    }


    /**
     * 租房佣金
     */
    public static List<ComBottomSheetData> getZfyjList() {
        // Rental commission choice: pay is 1, do not pay is 2, undecided is 3.
        List<ComBottomSheetData> comBottomSheetDatas = new ArrayList<>();
        comBottomSheetDatas.add(new ComBottomSheetData(1, "支付"));
        comBottomSheetDatas.add(new ComBottomSheetData(2, "不支付"));
        comBottomSheetDatas.add(new ComBottomSheetData(3,"不确定"));
        return comBottomSheetDatas;
    }

    /**
     * 特殊类型
     */
    public static List<ComBottomSheetData> getTslxList() {
        // Id 3 stands for "none", after the two special types at ids 1 and 2.
        List<ComBottomSheetData> comBottomSheetDatas = new ArrayList<>();
        comBottomSheetDatas.add(new ComBottomSheetData(1, "房屋银行"));
        comBottomSheetDatas.add(new ComBottomSheetData(2, "长租公寓"));
        comBottomSheetDatas.add(new ComBottomSheetData(3,"无"));
        return comBottomSheetDatas;
    }

}
