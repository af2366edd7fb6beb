/*
 * Carries a customer record (names, phone and ID fields, origin and referral details, and several
 * k-prefixed and pp-prefixed strings) through Android Parcels between screens. Besides plain
 * strings, it holds four nullable Integer fields, one nested CustomerRequireEntity and a list of
 * CustomerTelEntity phone entries, each parceled with a Parcel call that matches its type.
 * writeToParcel and the protected Parcel constructor are a mirrored pair: fields are written and
 * read strictly by position, so the two must list them in the same order. Accessors only store and
 * return references, with no copying or checks.
 */
package com.belrario.deal.library.transactionReport.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CustomerEntity implements Parcelable {
    private String id;
    private String name;
    private String phoneNumber;
    /**
     * Boxed Integer fields (sex, telCountry, from, type) can be null to mean "not set".
     * writeValue/readValue carry that null across a parcel, which a primitive int could not do.
     */
    private Integer sex;
    private String sfz;
    private String sfzId;
    private String surName;
    private String zjNumber;
    private Integer telCountry;

    private Integer from;

    private String insertWorkerId;
    private String insertWorkerUuid;
    private String csbh;
    private String customerId;

    private String customerSource;

    private String csAccountCity;
    private String csAccountProvince;
    private String csFromNet;
    private String csLanguage;
    private String csMaritalStatus;
    private String csRefWorkerId;

    private String hz;
    private String jgz;
    private String telNo;

    private String khsf;
    private String khzjlx;
    private String khxm;
    private String khdhlx;
    private String khdhhm;
    private String khzjhm;

    private String ppSfC;
    private String ppCsC;
    private String ppJh;
    public String getPpJh() {
        return ppJh;
    }

    public void setPpJh(String ppJh) {
        this.ppJh = ppJh;
    }


    public String getCustomerSource() {
        return customerSource;
    }

    public void setCustomerSource(String customerSource) {
        this.customerSource = customerSource;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getCsAccountCity() {
        return csAccountCity;
    }

    public void setCsAccountCity(String csAccountCity) {
        this.csAccountCity = csAccountCity;
    }

    public String getCsAccountProvince() {
        return csAccountProvince;
    }

    public void setCsAccountProvince(String csAccountProvince) {
        this.csAccountProvince = csAccountProvince;
    }

    public String getCsLanguage() {
        return csLanguage;
    }

    public void setCsLanguage(String csLanguage) {
        this.csLanguage = csLanguage;
    }

    public String getCsMaritalStatus() {
        return csMaritalStatus;
    }

    public void setCsMaritalStatus(String csMaritalStatus) {
        this.csMaritalStatus = csMaritalStatus;
    }

    public String getCsRefWorkerId() {
        return csRefWorkerId;
    }

    public void setCsRefWorkerId(String csRefWorkerId) {
        this.csRefWorkerId = csRefWorkerId;
    }

    public String getCsbh() {
        return csbh;
    }

    public void setCsbh(String csbh) {
        this.csbh = csbh;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getFrom() {
        return from;
    }

    public void setFrom(Integer from) {
        this.from = from;
    }

    public String getHz() {
        return hz;
    }

    public void setHz(String hz) {
        this.hz = hz;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInsertWorkerId() {
        return insertWorkerId;
    }

    public void setInsertWorkerId(String insertWorkerId) {
        this.insertWorkerId = insertWorkerId;
    }

    public String getInsertWorkerUuid() {
        return insertWorkerUuid;
    }

    public void setInsertWorkerUuid(String insertWorkerUuid) {
        this.insertWorkerUuid = insertWorkerUuid;
    }

    public String getJgz() {
        return jgz;
    }

    public void setJgz(String jgz) {
        this.jgz = jgz;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getSfz() {
        return sfz;
    }

    public void setSfz(String sfz) {
        this.sfz = sfz;
    }

    public String getSfzId() {
        return sfzId;
    }

    public void setSfzId(String sfzId) {
        this.sfzId = sfzId;
    }

    public String getSurName() {
        return surName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public String getZjNumber() {
        return zjNumber;
    }

    public void setZjNumber(String zjNumber) {
        this.zjNumber = zjNumber;
    }

    public String getKhsf() {
        return khsf;
    }

    public void setKhsf(String khsf) {
        this.khsf = khsf;
    }

    public String getKhzjlx() {
        return khzjlx;
    }

    public void setKhzjlx(String khzjlx) {
        this.khzjlx = khzjlx;
    }

    public String getKhxm() {
        return khxm;
    }

    public void setKhxm(String khxm) {
        this.khxm = khxm;
    }

    public String getKhdhlx() {
        return khdhlx;
    }

    public void setKhdhlx(String khdhlx) {
        this.khdhlx = khdhlx;
    }

    public String getKhdhhm() {
        return khdhhm;
    }

    public void setKhdhhm(String khdhhm) {
        this.khdhhm = khdhhm;
    }

    public String getKhzjhm() {
        return khzjhm;
    }

    public void setKhzjhm(String khzjhm) {
        this.khzjhm = khzjhm;
    }

    public String getPpSfC() {
        return ppSfC;
    }

    public void setPpSfC(String ppSfC) {
        this.ppSfC = ppSfC;
    }

    public String getPpCsC() {
        return ppCsC;
    }

    public void setPpCsC(String ppCsC) {
        this.ppCsC = ppCsC;
    }

    /**
     * Returns the stored CustomerRequireEntity reference itself, so changes made through it are
     * visible in this entity; it is null until set.
     */
    public CustomerRequireEntity getKhxqInfo() {
        return khxqInfo;
    }

    public void setKhxqInfo(CustomerRequireEntity khxqInfo) {
        this.khxqInfo = khxqInfo;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Returns the list object held by this entity, not a copy, so adding or removing entries
     * through it changes this record; it may be null when never set or when a null list was
     * parceled.
     */
    public List<CustomerTelEntity> getSelectTels() {
        return selectTels;
    }

    public void setSelectTels(List<CustomerTelEntity> selectTels) {
        this.selectTels = selectTels;
    }

    public String getCsFromNet() {
        return csFromNet;
    }

    public void setCsFromNet(String csFromNet) {
        this.csFromNet = csFromNet;
    }

    public Integer getTelCountry() {
        return telCountry;
    }

    public void setTelCountry(Integer telCountry) {
        this.telCountry = telCountry;
    }

    /**
     * Declared after the accessors, but it belongs to the same parceled state. writeToParcel nests
     * it with writeParcelable, so its own class handles its contents.
     */
    private CustomerRequireEntity khxqInfo;

    private Integer type;
    /**
     * Each element is parceled by CustomerTelEntity's own writeToParcel and rebuilt through
     * CustomerTelEntity.CREATOR.
     */
    private List<CustomerTelEntity> selectTels;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.csAccountCity);
        dest.writeString(this.csAccountProvince);
        dest.writeString(this.csLanguage);
        dest.writeString(this.csMaritalStatus);
        dest.writeString(this.csRefWorkerId);
        dest.writeString(this.csbh);
        dest.writeString(this.customerId);
        // writeValue stores a type tag before the value and a distinct tag for null, so a missing
        // Integer round-trips as null instead of 0.
        dest.writeValue(this.from);
        dest.writeString(this.hz);
        dest.writeString(this.id);
        dest.writeString(this.insertWorkerId);
        dest.writeString(this.insertWorkerUuid);
        dest.writeString(this.jgz);
        dest.writeString(this.name);
        dest.writeString(this.phoneNumber);
        dest.writeValue(this.sex);
        dest.writeString(this.sfz);
        dest.writeString(this.sfzId);
        dest.writeString(this.surName);
        dest.writeString(this.zjNumber);
        dest.writeString(this.khsf);
        dest.writeString(this.khzjlx);
        dest.writeString(this.khxm);
        dest.writeString(this.khdhlx);
        dest.writeString(this.khdhhm);
        dest.writeString(this.khzjhm);
        dest.writeString(this.ppSfC);
        dest.writeString(this.ppCsC);
        // writeParcelable records the object's class name and then its own contents (or a null
        // marker); the flags received here are passed on to the nested write.
        dest.writeParcelable(this.khxqInfo, flags);
        dest.writeValue(this.type);
        // writeTypedList writes the element count and then each element without class names; a
        // null list is written as count -1. The reader must therefore supply the element CREATOR
        // explicitly.
        dest.writeTypedList(this.selectTels);
        dest.writeString(this.telNo);
        dest.writeString(this.csFromNet);
        dest.writeString(this.ppJh);
        dest.writeValue(this.telCountry);

    }

    public CustomerEntity() {
    }

    /**
     * Mirrors writeToParcel slot for slot; for example, the eighth read is the boxed from value,
     * because the eighth write was writeValue(from).
     */
    protected CustomerEntity(Parcel in) {
        this.csAccountCity = in.readString();
        this.csAccountProvince = in.readString();
        this.csLanguage = in.readString();
        this.csMaritalStatus = in.readString();
        this.csRefWorkerId = in.readString();
        this.csbh = in.readString();
        this.customerId = in.readString();
        // The cast holds because only an Integer or null was written in this slot; a null written
        // by writeValue comes back as null here.
        this.from = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hz = in.readString();
        this.id = in.readString();
        this.insertWorkerId = in.readString();
        this.insertWorkerUuid = in.readString();
        this.jgz = in.readString();
        this.name = in.readString();
        this.phoneNumber = in.readString();
        this.sex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sfz = in.readString();
        this.sfzId = in.readString();
        this.surName = in.readString();
        this.zjNumber = in.readString();
        this.khsf = in.readString();
        this.khzjlx = in.readString();
        this.khxm = in.readString();
        this.khdhlx = in.readString();
        this.khdhhm = in.readString();
        this.khzjhm = in.readString();
        this.ppSfC = in.readString();
        this.ppCsC = in.readString();
        // The class loader lets Parcel find the class whose name writeParcelable recorded, so the
        // nested CustomerRequireEntity can be rebuilt through its own CREATOR; a null marker
        // yields null.
        this.khxqInfo = in.readParcelable(CustomerRequireEntity.class.getClassLoader());
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        // Builds a new ArrayList by calling CustomerTelEntity.CREATOR for each written element; a
        // count of -1 (a null list at write time) returns null, and a count of 0 returns an empty
        // list.
        this.selectTels = in.createTypedArrayList(CustomerTelEntity.CREATOR);
        this.telNo = in.readString();
        this.csFromNet = in.readString();
        this.ppJh = in.readString();
        this.telCountry = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Framework entry point required by Parcelable; createFromParcel delegates to the positional
     * constructor and newArray only allocates an empty array of the given size.
     */
    public static final Creator<CustomerEntity> CREATOR = new Creator<CustomerEntity>() {
        @Override
        public CustomerEntity createFromParcel(Parcel source) {
            return new CustomerEntity(source);
        }

        @Override
        public CustomerEntity[] newArray(int size) {
            return new CustomerEntity[size];
        }
    };
}
