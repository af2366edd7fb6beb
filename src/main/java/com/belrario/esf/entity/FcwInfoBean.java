/*
 * Public-field data shape grouping a LikeTagDataBean result and a Customer. The result holds
 * ResultData, which carries contact and timing strings and two preference objects with the same
 * field names.
 */
package com.belrario.esf.entity;

public class FcwInfoBean {
    public LikeTagDataBean likeTagData;
    public Customer customer;

    /**
     * Not static, unlike the other nested classes. An instance can only be created through an
     * existing FcwInfoBean, as outer.new LikeTagDataBean().
     */
    public class LikeTagDataBean {
        public String resultCode;
        public ResultData resultData;
        public String resultMsg;
    }

    public static class ResultData {
        public String houseViewNumber;
        public String phone;
        public String cityName;
        public String recordVisitorTime;
        public String incomingLineTime400;
        public String followUpTime;
        public String imConsultationTime;

        /**
         * Sell and rent preferences sit side by side, and either can be null independently.
         */
        public EsfSellPreferenceVo esfSellPreferenceVo;
        public EsfRentPreferenceVo esfRentPreferenceVo;
    }

    public static class EsfSellPreferenceVo {
        public String loupan_place;
        public String house_build_area;
        public String house_orientation;
        public String house_decoration;
        public String loupan_area;
        public String house_rooms;
        public String loupan_near_subway;
        public String price_range;

    }
    /**
     * Has the same eight field names as EsfSellPreferenceVo but is a separate type, so the two
     * can't be assigned to each other.
     */
    public static class EsfRentPreferenceVo {
        public String loupan_place;
        public String house_build_area;
        public String house_orientation;
        public String house_decoration;
        public String loupan_area;
        public String house_rooms;
        public String loupan_near_subway;
        public String price_range;
    }

    /**
     * Keeps two surname strings and both an int and a String form of sex. No code here derives one
     * from the other.
     */
    public static class Customer
    {
        public String surname;
        public int sex;
        public String csSurName;
        public String sexStr;
    }
}
