package com.belrario.oa.liaoke.entity;

import java.util.List;

/**
 * 智能推荐：意向房源与专题；房源 type 2 为售，tags 以 @ 分隔
 */
public class ShakeAIBean {
    private List<HouseInfosBean> houseInfos;
    private List<TopicsBean> topics;

    public List<HouseInfosBean> getHouseInfos() {
        return houseInfos;
    }

    public void setHouseInfos(List<HouseInfosBean> houseInfos) {
        this.houseInfos = houseInfos;
    }

    public List<TopicsBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicsBean> topics) {
        this.topics = topics;
    }

    public static class HouseInfosBean {
        private long houseId;
        private int type;
        private String imageUrl;
        private String comName;
        private int room;
        private int parlor;
        private String buildingArea;
        private String orientation;
        private String price;
        private String unitPrice;
        private double suitability;
        private String tags;

        public long getHouseId() {
            return houseId;
        }

        public void setHouseId(long houseId) {
            this.houseId = houseId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getComName() {
            return comName;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        public int getRoom() {
            return room;
        }

        public void setRoom(int room) {
            this.room = room;
        }

        public int getParlor() {
            return parlor;
        }

        public void setParlor(int parlor) {
            this.parlor = parlor;
        }

        public String getBuildingArea() {
            return buildingArea;
        }

        public void setBuildingArea(String buildingArea) {
            this.buildingArea = buildingArea;
        }

        public String getOrientation() {
            return orientation;
        }

        public void setOrientation(String orientation) {
            this.orientation = orientation;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public double getSuitability() {
            return suitability;
        }

        public void setSuitability(double suitability) {
            this.suitability = suitability;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }
    }

    public static class TopicsBean {
        private String title;
        private String subTitle;
        private String imageUrl;
        private String type;
        private AttributesBean attributes;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public AttributesBean getAttributes() {
            return attributes;
        }

        public void setAttributes(AttributesBean attributes) {
            this.attributes = attributes;
        }

        public static class AttributesBean {
            private String topicUrl;

            public String getTopicUrl() {
                return topicUrl;
            }

            public void setTopicUrl(String topicUrl) {
                this.topicUrl = topicUrl;
            }
        }
    }
}
