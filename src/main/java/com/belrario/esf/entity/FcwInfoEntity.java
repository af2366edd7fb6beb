/*
 * Serializable root object holding an optional CustomerBean and an optional UserPrefeBean, which
 * in turn holds a result code and a list of ResultDataBean rows. All three nested classes are
 * static, so each can be built without an outer instance. They expose plain getters and setters,
 * and every field starts as null, or 0 for the int sex. Callers usually go root, then
 * getUserPrefe, then getResultData, then one row's getters, checking for null at each step,
 * because nothing here fills any level in.
 */
package com.belrario.esf.entity;

import java.io.Serializable;
import java.util.List;

public class FcwInfoEntity implements Serializable {
    /**
     * Both references stay null until their setters are called. A reader must check them before
     * going deeper.
     */
    private CustomerBean customer;
    private UserPrefeBean userPrefe;

    public UserPrefeBean getUserPrefe() {
        return userPrefe;
    }

    public void setUserPrefe(UserPrefeBean userPrefe) {
        this.userPrefe = userPrefe;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    /**
     * Static, so it can be built on its own as new FcwInfoEntity.CustomerBean().
     */
    public static class CustomerBean {
        private String csSurName;
        /**
         * A primitive int, so an unset sex reads 0, and 0 can't be told apart from an explicit 0.
         */
        private int sex;

        public String getCsSurName() {
            return csSurName;
        }

        public void setCsSurName(String csSurName) {
            this.csSurName = csSurName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }

    /**
     * Pairs a String result code with a list of rows. Nothing here checks the code before the list
     * is used, and either may be null independently.
     */
    public static class UserPrefeBean {

        private String resultCode;

        /**
         * Stored and returned by reference, so a caller that edits the returned list changes this
         * object's state.
         */
        private List<ResultDataBean> resultData;

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public List<ResultDataBean> getResultData() {
            return resultData;
        }

        public void setResultData(List<ResultDataBean> resultData) {
            this.resultData = resultData;
        }

        /**
         * Every row field is a String, including ids and phone. Field names keep snake_case, and
         * the accessors copy them literally, so loupan_place is reached through getLoupan_place.
         */
        public static class ResultDataBean {
            private String city;
            private String house_rooms;
            private String phone;
            private String ld_lk;
            /**
             * Same snake_case names as the preference classes in FcwInfoBean, but this is a
             * separate type with no conversion between the two here.
             */
            private String loupan_near_subway;
            private String ld_gj;
            private String house_orientation;
            private String loupan_area;
            private String ld_zx;
            /**
             * A free-form String; no code here restricts its values or uses it to pick which other
             * fields are filled.
             */
            private String type;
            /**
             * A String id here, while the id fields in EsfVedioEntity are ints. Comparing the two
             * needs an explicit conversion.
             */
            private String fh_id;
            private String house_build_area;
            private String ld_call;
            private String loupan_place;
            private String house_decoration;

            public String getLoupan_place() {
                return loupan_place;
            }

            public void setLoupan_place(String loupan_place) {
                this.loupan_place = loupan_place;
            }

            public String getHouse_decoration() {
                return house_decoration;
            }

            public void setHouse_decoration(String house_decoration) {
                this.house_decoration = house_decoration;
            }

            public String getHouse_build_area() {
                return house_build_area;
            }

            public void setHouse_build_area(String house_build_area) {
                this.house_build_area = house_build_area;
            }

            public String getLd_call() {
                return ld_call;
            }

            public void setLd_call(String ld_call) {
                this.ld_call = ld_call;
            }

            public String getLd_zx() {
                return ld_zx;
            }

            public void setLd_zx(String ld_zx) {
                this.ld_zx = ld_zx;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getHouse_rooms() {
                return house_rooms;
            }

            public void setHouse_rooms(String house_rooms) {
                this.house_rooms = house_rooms;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getLd_lk() {
                return ld_lk;
            }

            public void setLd_lk(String ld_lk) {
                this.ld_lk = ld_lk;
            }

            public String getLoupan_near_subway() {
                return loupan_near_subway;
            }

            public void setLoupan_near_subway(String loupan_near_subway) {
                this.loupan_near_subway = loupan_near_subway;
            }

            public String getLd_gj() {
                return ld_gj;
            }

            public void setLd_gj(String ld_gj) {
                this.ld_gj = ld_gj;
            }

            public String getHouse_orientation() {
                return house_orientation;
            }

            public void setHouse_orientation(String house_orientation) {
                this.house_orientation = house_orientation;
            }

            public String getLoupan_area() {
                return loupan_area;
            }

            public void setLoupan_area(String loupan_area) {
                this.loupan_area = loupan_area;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getFh_id() {
                return fh_id;
            }

            public void setFh_id(String fh_id) {
                this.fh_id = fh_id;
            }
        }
    }


}
