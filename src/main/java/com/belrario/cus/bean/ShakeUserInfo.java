/*
 * Holds one user profile response as a tree of plain data holders: the outer object links a user
 * record, three numbered attention scores, four ranked preference lists, a preference summary,
 * text notes and a list of viewed houses. Every type except the empty attribute holder exposes
 * each field through a getter and setter that store and return the reference as given, with no
 * copying, checks or defaults beyond Java's own (null, 0, 0.0, false). All types implement
 * Serializable, so the whole tree can be written out as one object. The nested types are static
 * except PreferenceVo, which is tied to an enclosing instance.
 */
package com.belrario.cus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. The getters hand back the same list and bean instances that were set, so a
 * caller that edits a returned list changes this object's state.
 */
public class ShakeUserInfo implements Serializable{

    /**
     * User record with contact fields and the per-city and per-area lists; null until set.
     */
    private UserInfoBean userInfo;
    /**
     * Three numbered attention items plus city, price and house-type scores.
     */
    private FactorAttentionResultBean factorAttentionResult;
    /**
     * Four ranked name/value lists, one per preference dimension.
     */
    private LikeDetailedResultBean likeDetailedResult;
    /**
     * update and tips are free text held as given; nothing here parses or formats them.
     */
    private String update;
    private String tips;
    /**
     * Because PreferenceVo is an inner class, a value for this field has to be created from a
     * ShakeUserInfo instance.
     */
    private PreferenceVo preferenceVo;
    /**
     * Plain string lists; order and duplicates are kept exactly as supplied.
     */
    private List<String> recordResult;
    private List<String> userPopupFactorLabel;
    /**
     * Viewed-house entries, each with its own scalar fields and an AttributesBean.
     */
    private List<HouseViewRecordListBean> houseViewRecordList;

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public PreferenceVo getPreferenceVo() {
        return preferenceVo;
    }

    public void setPreferenceVo(PreferenceVo preferenceVo) {
        this.preferenceVo = preferenceVo;
    }

    /**
     * Returns the stored list itself, or null if none was set; no empty list is substituted.
     */
    public List<String> getUserPopupFactorLabel() {
        return userPopupFactorLabel;
    }

    public void setUserPopupFactorLabel(List<String> userPopupFactorLabel) {
        this.userPopupFactorLabel = userPopupFactorLabel;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public FactorAttentionResultBean getFactorAttentionResult() {
        return factorAttentionResult;
    }

    public void setFactorAttentionResult(FactorAttentionResultBean factorAttentionResult) {
        this.factorAttentionResult = factorAttentionResult;
    }

    public LikeDetailedResultBean getLikeDetailedResult() {
        return likeDetailedResult;
    }

    public void setLikeDetailedResult(LikeDetailedResultBean likeDetailedResult) {
        this.likeDetailedResult = likeDetailedResult;
    }


    public List<HouseViewRecordListBean> getHouseViewRecordList() {
        return houseViewRecordList;
    }

    public void setHouseViewRecordList(List<HouseViewRecordListBean> houseViewRecordList) {
        this.houseViewRecordList = houseViewRecordList;
    }

    public List<String> getRecordResult() {
        return recordResult;
    }

    public void setRecordResult(List<String> recordResult) {
        this.recordResult = recordResult;
    }

    /**
     * User profile record. Most numeric fields are primitives that read 0 when absent, but sex is
     * an Integer, so a missing value stays null; assigning getSex() to an int in that case throws
     * NullPointerException.
     */
    public static class UserInfoBean implements Serializable {

        private int zfPreferenceValue;
        /**
         * prob is a whole number here, while area entries keep a float prob and city entries an
         * int, so comparisons across the three levels mix types.
         */
        private int prob;
        private String name;
        private String phone;
        private String imageUrl;
        private Integer sex;
        /**
         * The zf and esf preference values are separate ints, both 0 until set.
         */
        private int esfPreferenceValue;
        /**
         * Area and city entries live in separate lists; the only link from an area to its city is
         * the cityCode string that both carry.
         */
        private List<UserProbAreasBean> userProbAreas;
        private List<UserProbCitiesBean> userProbCities;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Returns null, not 0, when sex was never set.
         */
        public Integer getSex() {
            return sex;
        }

        public void setSex(Integer sex) {
            this.sex = sex;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getProb() {
            return prob;
        }

        public void setProb(int prob) {
            this.prob = prob;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getZfPreferenceValue() {
            return zfPreferenceValue;
        }

        public void setZfPreferenceValue(int zfPreferenceValue) {
            this.zfPreferenceValue = zfPreferenceValue;
        }

        public int getEsfPreferenceValue() {
            return esfPreferenceValue;
        }

        public void setEsfPreferenceValue(int esfPreferenceValue) {
            this.esfPreferenceValue = esfPreferenceValue;
        }

        public List<UserProbCitiesBean> getUserProbCities() {
            return userProbCities;
        }

        public void setUserProbCities(List<UserProbCitiesBean> userProbCities) {
            this.userProbCities = userProbCities;
        }

        public List<UserProbAreasBean> getUserProbAreas() {
            return userProbAreas;
        }

        public void setUserProbAreas(List<UserProbAreasBean> userProbAreas) {
            this.userProbAreas = userProbAreas;
        }

        /**
         * One area entry keyed by areaCode and tied to a city through cityCode. prob is a float,
         * so a fractional value such as 0.35 is kept.
         */
        public static class UserProbAreasBean implements Serializable{

            private float prob;
            private String areaCode;
            private String areaName;
            private String cityCode;
            private String mobile;
            /**
             * id and type read 0 when never set, which cannot be told apart from an explicit 0.
             */
            private int id;
            private int type;

            public float getProb() {
                return prob;
            }

            public void setProb(float prob) {
                this.prob = prob;
            }

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * One city entry. prob is an int here, so a fractional value such as 0.35 cannot be
         * stored; assigning a float to it needs an explicit cast, which truncates 0.35 to 0.
         */
        public static class UserProbCitiesBean implements Serializable{

            private String cityName;
            private String cityCode;
            private String mobile;
            private int id;
            private int prob;

            public int getProb() {
                return prob;
            }

            public void setProb(int prob) {
                this.prob = prob;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }

    /**
     * Three numbered attention slots, each a text label paired with a double score
     * (attention_1_text with attention_1_pro, and so on), plus separate scores for city, price and
     * house type. Scores default to 0.0 and texts to null. Nothing here checks a range or requires
     * the scores to sum to any total.
     */
    public static class FactorAttentionResultBean implements Serializable {

        /**
         * The underscore names carry into the accessors (getAttention_1_pro), so mapping by
         * property name sees attention_1_pro rather than a camel-case form.
         */
        private String attention_1_text;
        private double attention_2_pro;
        private double attention_1_pro;
        private String attention_3_text;
        private String attention_2_text;
        /**
         * cityPro, pricePro and houseTypePro sit beside the numbered slots and are set
         * independently of them.
         */
        private double cityPro;
        private double attention_3_pro;
        private double pricePro;
        private double houseTypePro;

        public double getAttention_3_pro() {
            return attention_3_pro;
        }

        public void setAttention_3_pro(double attention_3_pro) {
            this.attention_3_pro = attention_3_pro;
        }

        public String getAttention_3_text() {
            return attention_3_text;
        }

        public void setAttention_3_text(String attention_3_text) {
            this.attention_3_text = attention_3_text;
        }

        public double getPricePro() {
            return pricePro;
        }

        public void setPricePro(double pricePro) {
            this.pricePro = pricePro;
        }


        public double getAttention_2_pro() {
            return attention_2_pro;
        }

        public void setAttention_2_pro(double attention_2_pro) {
            this.attention_2_pro = attention_2_pro;
        }


        public double getCityPro() {
            return cityPro;
        }

        public void setCityPro(double cityPro) {
            this.cityPro = cityPro;
        }


        public String getAttention_2_text() {
            return attention_2_text;
        }

        public void setAttention_2_text(String attention_2_text) {
            this.attention_2_text = attention_2_text;
        }


        public double getHouseTypePro() {
            return houseTypePro;
        }

        public void setHouseTypePro(double houseTypePro) {
            this.houseTypePro = houseTypePro;
        }


        public double getAttention_1_pro() {
            return attention_1_pro;
        }

        public void setAttention_1_pro(double attention_1_pro) {
            this.attention_1_pro = attention_1_pro;
        }

        public String getAttention_1_text() {
            return attention_1_text;
        }

        public void setAttention_1_text(String attention_1_text) {
            this.attention_1_text = attention_1_text;
        }

    }

    /**
     * Despite the Map suffix, each field is a List of PreferenceMapBean. Order is therefore kept,
     * a name may appear more than once, and finding an entry by name means a linear scan.
     */
    public static class LikeDetailedResultBean implements Serializable {
        private List<PreferenceMapBean> preferenceOtherMap;
        private List<PreferenceMapBean> preferenceHouseTypeMap;
        private List<PreferenceMapBean> preferencePriceMap;
        private List<PreferenceMapBean> preferenceAreaMap;

        public List<PreferenceMapBean> getPreferenceOtherMap() {
            return preferenceOtherMap;
        }

        public void setPreferenceOtherMap(List<PreferenceMapBean> preferenceOtherMap) {
            this.preferenceOtherMap = preferenceOtherMap;
        }

        public List<PreferenceMapBean> getPreferenceHouseTypeMap() {
            return preferenceHouseTypeMap;
        }

        public void setPreferenceHouseTypeMap(List<PreferenceMapBean> preferenceHouseTypeMap) {
            this.preferenceHouseTypeMap = preferenceHouseTypeMap;
        }

        public List<PreferenceMapBean> getPreferencePriceMap() {
            return preferencePriceMap;
        }

        public void setPreferencePriceMap(List<PreferenceMapBean> preferencePriceMap) {
            this.preferencePriceMap = preferencePriceMap;
        }

        public List<PreferenceMapBean> getPreferenceAreaMap() {
            return preferenceAreaMap;
        }

        public void setPreferenceAreaMap(List<PreferenceMapBean> preferenceAreaMap) {
            this.preferenceAreaMap = preferenceAreaMap;
        }

        /**
         * A single name paired with a double value.
         */
        public static class PreferenceMapBean implements Serializable {

            private String name;
            private double value;

            /**
             * Leaves name null and value 0.0; fill them with the setters or use the two-argument
             * constructor.
             */
            public PreferenceMapBean() {
                this.name = name;
                this.value = value;
            }

            /**
             * Sets both fields in one step: a value passed as 0.6 comes back from getValue() as
             * 0.6.
             */
            public PreferenceMapBean(String name, double value) {
                this.name = name;
                this.value = value;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }
        }
    }

    /**
     * One viewed-house entry. houseId and comId are ints here, unlike the String ids of
     * XiuQiuFxbgHosueBean, and tags is one String rather than a list, so moving data between the
     * two types needs conversion.
     */
    public static class HouseViewRecordListBean implements Serializable{

        private int viewCount;
        private int parlor;
        /**
         * videoHouse, vrHouse and collect are primitives, so an absent flag reads false.
         */
        private boolean videoHouse;
        private String tags;
        /**
         * unitPrice is an int while price is a double, so a unit price with a fractional part
         * cannot be held here.
         */
        private int unitPrice;
        private String areaName;
        private boolean vrHouse;
        private String title;
        private String comName;
        private String imageUrl;
        private int room;
        private double price;
        private int houseId;
        /**
         * Holds an AttributesBean, whose class declares no fields.
         */
        private AttributesBean attributes;
        private int comId;
        private double indoorArea;
        private double buildingArea;
        private String orientation;
        private int type;
        private boolean collect;

        /**
         * The boolean accessors use the is prefix (isCollect, isVideoHouse, isVrHouse), so the
         * bean property names are collect, videoHouse and vrHouse.
         */
        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(int unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getOrientation() {
            return orientation;
        }

        public void setOrientation(String orientation) {
            this.orientation = orientation;
        }


        public int getHouseId() {
            return houseId;
        }

        public void setHouseId(int houseId) {
            this.houseId = houseId;
        }

        public int getParlor() {
            return parlor;
        }

        public void setParlor(int parlor) {
            this.parlor = parlor;
        }


        public double getBuildingArea() {
            return buildingArea;
        }

        public void setBuildingArea(double buildingArea) {
            this.buildingArea = buildingArea;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }


        public int getRoom() {
            return room;
        }

        public void setRoom(int room) {
            this.room = room;
        }

        public boolean isVideoHouse() {
            return videoHouse;
        }

        public void setVideoHouse(boolean videoHouse) {
            this.videoHouse = videoHouse;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public boolean isVrHouse() {
            return vrHouse;
        }

        public void setVrHouse(boolean vrHouse) {
            this.vrHouse = vrHouse;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }


        public AttributesBean getAttributes() {
            return attributes;
        }

        public void setAttributes(AttributesBean attributes) {
            this.attributes = attributes;
        }

        public int getComId() {
            return comId;
        }

        public void setComId(int comId) {
            this.comId = comId;
        }

        public String getComName() {
            return comName;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        public double getIndoorArea() {
            return indoorArea;
        }

        public void setIndoorArea(double indoorArea) {
            this.indoorArea = indoorArea;
        }

        /**
         * Declares no fields or methods, so an instance carries no data of its own.
         */
        public static class AttributesBean implements Serializable{
        }
    }

    /**
     * Unlike the other nested types, this class is not static. Each instance keeps a hidden
     * reference to the ShakeUserInfo it was created from, can only be made through one (outer.new
     * PreferenceVo()), and is written out together with that outer object when serialized. All
     * three fields are free-text Strings.
     */
    public class PreferenceVo implements Serializable{
        private String house_rooms;
        private String house_orientation;
        private String house_decoration;

        public String getHouse_rooms() {
            return house_rooms;
        }

        public void setHouse_rooms(String house_rooms) {
            this.house_rooms = house_rooms;
        }

        public String getHouse_orientation() {
            return house_orientation;
        }

        public void setHouse_orientation(String house_orientation) {
            this.house_orientation = house_orientation;
        }

        public String getHouse_decoration() {
            return house_decoration;
        }

        public void setHouse_decoration(String house_decoration) {
            this.house_decoration = house_decoration;
        }
    }

}
