/*
 * Holds one discount entry: a numeric id, two strings and a SettleTypeBean, reached only through
 * getters and setters.
 */
package com.belrario.oa.xf.entity;

import java.io.Serializable;

public class DiscountListBean implements Serializable{

        /**
         * CommissionListBean keeps its id as a String, but this id is an int and reads 0 until it
         * is set.
         */
        private int id;
        private String contentStr;
        private String proType;
        /**
         * Uses the same SettleTypeBean type as the commission entries, so serializing this bean
         * also needs that type to be serializable.
         */
        private SettleTypeBean type;

        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }

        public String getContentStr() {
            return contentStr;
        }
        public void setContentStr(String contentStr) {
            this.contentStr = contentStr;
        }

        public String getProType() {
            return proType;
        }
        public void setProType(String proType) {
            this.proType = proType;
        }

        public SettleTypeBean getType() {
            return type;
        }
        public void setType(SettleTypeBean type) {
            this.type = type;
        }
}
