/*
 * Describes two parties plus a currentIdentity string: a BussinessBean and a CustomerBean, each
 * holding identity, role, nickname, accid and head image strings. Every part is a plain field with
 * a getter and a setter and no checks, so getBussiness and getCustomer return null until set, and
 * callers must check them before reading the nested values.
 */
package com.belrario.oa.assignment.entity;

public class VRUserInfo {

    /**
     * A free string; nothing here compares it with the identity fields inside the two beans.
     */
    private String currentIdentity;
    private BussinessBean bussiness;
    private CustomerBean customer;

    public CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    public String getCurrentIdentity() {
        return currentIdentity;
    }

    public void setCurrentIdentity(String currentIdentity) {
        this.currentIdentity = currentIdentity;
    }

    public BussinessBean getBussiness() {
        return bussiness;
    }

    public void setBussiness(BussinessBean bussiness) {
        this.bussiness = bussiness;
    }

    /**
     * Static, so it can be created without an enclosing VRUserInfo; its five strings stay null
     * until their setters run.
     */
    public static class BussinessBean {

        private String bussinessIdentity;
        private String bussinessRole;
        private String bussinessNickname;
        private String bussinessAccid;
        private String bussinessHeadImage;

        public String getBussinessNickname() {
            return bussinessNickname;
        }

        public void setBussinessNickname(String bussinessNickname) {
            this.bussinessNickname = bussinessNickname;
        }

        public String getBussinessHeadImage() {
            return bussinessHeadImage;
        }

        public void setBussinessHeadImage(String bussinessHeadImage) {
            this.bussinessHeadImage = bussinessHeadImage;
        }

        public String getBussinessIdentity() {
            return bussinessIdentity;
        }

        public void setBussinessIdentity(String bussinessIdentity) {
            this.bussinessIdentity = bussinessIdentity;
        }

        public String getBussinessRole() {
            return bussinessRole;
        }

        public void setBussinessRole(String bussinessRole) {
            this.bussinessRole = bussinessRole;
        }

        public String getBussinessAccid() {
            return bussinessAccid;
        }

        public void setBussinessAccid(String bussinessAccid) {
            this.bussinessAccid = bussinessAccid;
        }
    }

    /**
     * Matches BussinessBean field for field under customer-prefixed names; also static, with every
     * string null until set.
     */
    public static class CustomerBean {

        private String customerIdentity;
        private String customerAccid;
        private String customerRole;
        private String customerHeadImage;
        private String customerNickname;

        public String getCustomerHeadImage() {
            return customerHeadImage;
        }

        public void setCustomerHeadImage(String customerHeadImage) {
            this.customerHeadImage = customerHeadImage;
        }

        public String getCustomerIdentity() {
            return customerIdentity;
        }

        public void setCustomerIdentity(String customerIdentity) {
            this.customerIdentity = customerIdentity;
        }

        public String getCustomerNickname() {
            return customerNickname;
        }

        public void setCustomerNickname(String customerNickname) {
            this.customerNickname = customerNickname;
        }

        public String getCustomerRole() {
            return customerRole;
        }

        public void setCustomerRole(String customerRole) {
            this.customerRole = customerRole;
        }

        public String getCustomerAccid() {
            return customerAccid;
        }

        public void setCustomerAccid(String customerAccid) {
            this.customerAccid = customerAccid;
        }
    }
}
