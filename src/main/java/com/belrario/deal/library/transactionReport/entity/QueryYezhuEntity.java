/*
 * Holds one person record together with its list of contact entries. It also exposes the record
 * through pp-prefixed getters that share their property names with QuickAddTrPeopleInfo. The plain
 * getters and setters only store and return fields. The pp getters and getPid instead build their
 * result on each call from raw fields: linkManType, surname and name, titles, credentialsTypec,
 * credentialsNumber, id and the first element of ownerContact. Several of them also write that
 * result back into their own pp field, so a value given to the matching setter can be replaced by
 * the next get.
 */
package com.belrario.deal.library.transactionReport.entity;

import android.text.TextUtils;

import java.util.List;

public class QueryYezhuEntity {

    private String deptName;

    /**
     * Raw long timestamps kept next to the formatted date strings further down; nothing in this
     * class converts between the two forms.
     */
    private long createDate;
    private String createDeptName;
    private String createId;
    private String createName;
    private String credentialsNumber;
    /**
     * Raw document-type code, turned into the pp numbering by getPpZjlx; only the codes 167, 168
     * and 169 produce a value there.
     */
    private String credentialsTypec;
    private int fhId;
    /**
     * getPid returns this as text, so an id that was never set gives "0".
     */
    private int id;

    private String isUpdate;
    /**
     * Raw person-type code, translated by getPpLx: 170, 171 and 172 give 1, 2 and 3, and every
     * other value, null included, gives 1.
     */
    private String linkManType;
    private String name;
    private boolean ownerEntrust;
    private String ownerStatus;
    private String reason;
    private int status;
    /**
     * getPpName joins this with name, without any separator.
     */
    private String surname;
    /**
     * Also returned unchanged by getPpSex.
     */
    private String titles;
    private long updateDate;
    private String updateId;
    private String updateName;
    private String workerName;
    private String deleteLast;
    private String chcekLogId;
    /**
     * Flags stored exactly as given; none of them feeds the pp getters.
     */
    private boolean commonPropertyRight;
    private boolean certificateOfOfficers;
    private boolean owner;
    private boolean idCard;
    private boolean passport;
    /**
     * Preformatted date strings stored as given; nothing here derives them from createDate or
     * updateDate.
     */
    private String createDateShortStr;
    private String createDateLongStr;
    private String updateDateShortStr;
    private String updateDateLongStr;
    /**
     * Only the first element is read, by getPpDhlx and getPpDhhm; a null or empty list makes those
     * getters fall back to their stored fields.
     */
    private List<OwnerContactEntity> ownerContact;
    private String sfzid;

    /**
     * ppLx and ppZjlx are recomputed by their getters on every call. ppDhlx and ppDhhm are
     * recomputed only when ownerContact has a first element. ppName, ppSex, ppZj and pid are kept
     * by their setters, but their getters derive values from other fields. csbh, linkid and ppJh
     * are plain stored values.
     */
    private String ppLx;
    private String ppName;
    private String ppSex;
    private String ppZjlx;
    private String ppZj;
    private String ppDhlx;
    private String ppDhhm;
    private String pid;
    private String csbh;
    private String linkid;
    private String ppJh;

    /**
     * TextUtils.isEmpty is true for both null and "", so both fall back to 1, as does any unlisted
     * code; for example linkManType "172" stores and returns "3".
     */
    public String getPpLx() {
        if (TextUtils.isEmpty(linkManType)){
            ppLx = "1";
        }else{
            // Exact string comparison, so a value with surrounding spaces such as " 171" matches
            // none of the branches and ends up as 1.
            if (linkManType.equals("170")){
                //法人
                ppLx = "1";
            }else if (linkManType.equals("171")){
                //共有人
                ppLx = "2";
            }else if (linkManType.equals("172")){
                //委托人
                ppLx = "3";
            }else{
                ppLx = "1";
            }
        }
        return ppLx;
    }

    /**
     * The stored value lasts only until the next getPpLx call, which always overwrites it from
     * linkManType.
     */
    public void setPpLx(String ppLx) {
        this.ppLx = ppLx;
    }

    public String getPpName() {
        // Each part that is null or empty becomes "", so the result is never null. Surname "Li"
        // with a null name gives "Li", both missing gives "", and "Li" plus "Na" gives "LiNa",
        // since no separator is added.
        return (TextUtils.isEmpty(surname)?"":surname) + (TextUtils.isEmpty(name)?"":name);
    }

    /**
     * getPpName does not read this field; its result always comes from surname and name.
     */
    public void setPpName(String ppName) {
        this.ppName = ppName;
    }

    public String getPpSex() {
        // Returns titles rather than the ppSex field, so setPpSex has no effect on this result.
        return titles;
    }

    public void setPpSex(String ppSex) {
        this.ppSex = ppSex;
    }

    public String getPpZjlx() {
        // Null, empty and any code other than the three listed all yield null, and that null is
        // stored, clearing whatever setPpZjlx put there.
        if (TextUtils.isEmpty(credentialsTypec)){
            ppZjlx = null;
        }else{
            //credentialsTypec  167 身份证，168 护照，169 港澳回乡
            if (credentialsTypec.equalsIgnoreCase("167")){
                // The numeric order is not kept: 167 gives "1", 168 gives "3" and 169 gives "2".
                ppZjlx = "1";
            }else if (credentialsTypec.equalsIgnoreCase("168")){
                ppZjlx = "3";
            }else if (credentialsTypec.equalsIgnoreCase("169")){
                ppZjlx = "2";
            }else{
                ppZjlx = null;
            }
        }
        return ppZjlx;
    }

    /**
     * Overwritten by the next getPpZjlx call, which always recomputes from credentialsTypec.
     */
    public void setPpZjlx(String ppZjlx) {
        this.ppZjlx = ppZjlx;
    }

    public String getPpZj() {
        // Returns credentialsNumber unchanged; a value passed to setPpZj is not read here.
        return credentialsNumber;
    }

    public void setPpZj(String ppZj) {
        this.ppZj = ppZj;
    }

    public String getPpDhlx() {
        // The checks run left to right, so get(0) is reached only on a non-null, non-empty list,
        // and getType().getValue() only when the type is present.
        if (ownerContact!=null && !ownerContact.isEmpty() && ownerContact.get(0).getType()!=null){
            // Only the first contact counts: a type value of 162 gives "1" and any other value
            // gives "2", so 163 gives "2".
            ppDhlx = String.valueOf(ownerContact.get(0).getType().getValue() == 162 ? 1 : 2);
        }
        // When the list is null or empty or the first contact has no type, nothing is recomputed
        // and the last stored value is returned. That value is null until setPpDhlx or an earlier
        // successful call fills it.
        return ppDhlx;
    }

    /**
     * A value set here is returned only while ownerContact yields no first contact with a type.
     */
    public void setPpDhlx(String ppDhlx) {
        this.ppDhlx = ppDhlx;
    }

    public String getPpDhhm() {
        if (ownerContact!=null && !ownerContact.isEmpty()){
            // Copies the first contact's number, which may itself be null. With no contacts, the
            // stored ppDhhm from setPpDhhm or an earlier call is returned instead.
            ppDhhm = ownerContact.get(0).getContact();
        }
        return ppDhhm;
    }

    public void setPpDhhm(String ppDhhm) {
        this.ppDhhm = ppDhhm;
    }

    public String getPid() {
        // Built from the int id on each call; the pid field is not consulted.
        return String.valueOf(id);
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCsbh() {
        return csbh;
    }

    public void setCsbh(String csbh) {
        this.csbh = csbh;
    }

    public String getLinkid() {
        return linkid;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    public String getPpJh() {
        return ppJh;
    }

    public void setPpJh(String ppJh) {
        this.ppJh = ppJh;
    }

    public String getSfzid() {
        return sfzid;
    }

    public void setSfzid(String sfzid) {
        this.sfzid = sfzid;
    }

    /**
     * AttributesEntity declares no members, so this holds nothing beyond whether an object is
     * present.
     */
    private AttributesEntity attributes;

    public AttributesEntity getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributesEntity attributes) {
        this.attributes = attributes;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateName() {
        return updateName;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateDeptName() {
        return createDeptName;
    }

    public void setCreateDeptName(String createDeptName) {
        this.createDeptName = createDeptName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFhId() {
        return fhId;
    }

    public void setFhId(int fhId) {
        this.fhId = fhId;
    }

    public String getLinkManType() {
        return linkManType;
    }

    public void setLinkManType(String linkManType) {
        this.linkManType = linkManType;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCredentialsTypec() {
        return credentialsTypec;
    }

    public void setCredentialsTypec(String credentialsTypec) {
        this.credentialsTypec = credentialsTypec;
    }

    public String getCredentialsNumber() {
        return credentialsNumber;
    }

    public void setCredentialsNumber(String credentialsNumber) {
        this.credentialsNumber = credentialsNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getDeleteLast() {
        return deleteLast;
    }

    public void setDeleteLast(String deleteLast) {
        this.deleteLast = deleteLast;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getChcekLogId() {
        return chcekLogId;
    }

    public void setChcekLogId(String chcekLogId) {
        this.chcekLogId = chcekLogId;
    }

    public String getOwnerStatus() {
        return ownerStatus;
    }

    public void setOwnerStatus(String ownerStatus) {
        this.ownerStatus = ownerStatus;
    }

    public boolean isOwnerEntrust() {
        return ownerEntrust;
    }

    public void setOwnerEntrust(boolean ownerEntrust) {
        this.ownerEntrust = ownerEntrust;
    }

    public boolean isCommonPropertyRight() {
        return commonPropertyRight;
    }

    public void setCommonPropertyRight(boolean commonPropertyRight) {
        this.commonPropertyRight = commonPropertyRight;
    }

    public boolean isCertificateOfOfficers() {
        return certificateOfOfficers;
    }

    public void setCertificateOfOfficers(boolean certificateOfOfficers) {
        this.certificateOfOfficers = certificateOfOfficers;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public boolean isIdCard() {
        return idCard;
    }

    public void setIdCard(boolean idCard) {
        this.idCard = idCard;
    }

    public boolean isPassport() {
        return passport;
    }

    public void setPassport(boolean passport) {
        this.passport = passport;
    }

    public String getCreateDateShortStr() {
        return createDateShortStr;
    }

    public void setCreateDateShortStr(String createDateShortStr) {
        this.createDateShortStr = createDateShortStr;
    }

    public String getCreateDateLongStr() {
        return createDateLongStr;
    }

    public void setCreateDateLongStr(String createDateLongStr) {
        this.createDateLongStr = createDateLongStr;
    }

    public String getUpdateDateShortStr() {
        return updateDateShortStr;
    }

    public void setUpdateDateShortStr(String updateDateShortStr) {
        this.updateDateShortStr = updateDateShortStr;
    }

    public String getUpdateDateLongStr() {
        return updateDateLongStr;
    }

    public void setUpdateDateLongStr(String updateDateLongStr) {
        this.updateDateLongStr = updateDateLongStr;
    }

    public List<OwnerContactEntity> getOwnerContact() {
        return ownerContact;
    }

    public void setOwnerContact(List<OwnerContactEntity> ownerContact) {
        this.ownerContact = ownerContact;
    }

    /**
     * Declares no fields or methods.
     */
    public static class AttributesEntity {

    }

    /**
     * One contact entry of the person. Of its fields, the enclosing class reads only type and
     * contact, and only from the first entry of ownerContact.
     */
    public static class OwnerContactEntity {
        private AttributesEntityX attributes;

        private String createId;
        private long createDate;
        private String updateId;
        private long updateDate;
        private String updateName;
        private String createName;
        private String createDeptName;
        private int id;
        private int fhId;
        private int ownerId;
        /**
         * Read by getPpDhlx; when null, the phone-type mapping is skipped and the stored ppDhlx is
         * kept.
         */
        private TypeEntity type;
        /**
         * Copied into ppDhhm by getPpDhhm when this is the first entry of the list.
         */
        private String contact;
        private int status;
        private String intlPhoneCode;
        private String areaCode;
        private String extensionNumber;
        private String numberStatus;
        private String doNotDisturb;
        private String surname;
        private String titles;
        private String isPhone;
        private String ownerName;
        private String mainNum;
        private String extNum;
        /**
         * Stored as given; the enclosing class does not read these flags.
         */
        private boolean tell;
        private boolean webChat;
        private String createDateShortStr;
        private String createDateLongStr;
        private String updateDateShortStr;
        private String updateDateLongStr;

        public AttributesEntityX getAttributes() {
            return attributes;
        }

        public void setAttributes(AttributesEntityX attributes) {
            this.attributes = attributes;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getUpdateId() {
            return updateId;
        }

        public void setUpdateId(String updateId) {
            this.updateId = updateId;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public String getUpdateName() {
            return updateName;
        }

        public void setUpdateName(String updateName) {
            this.updateName = updateName;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public String getCreateDeptName() {
            return createDeptName;
        }

        public void setCreateDeptName(String createDeptName) {
            this.createDeptName = createDeptName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getFhId() {
            return fhId;
        }

        public void setFhId(int fhId) {
            this.fhId = fhId;
        }

        public int getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(int ownerId) {
            this.ownerId = ownerId;
        }

        public TypeEntity getType() {
            return type;
        }

        public void setType(TypeEntity type) {
            this.type = type;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getIntlPhoneCode() {
            return intlPhoneCode;
        }

        public void setIntlPhoneCode(String intlPhoneCode) {
            this.intlPhoneCode = intlPhoneCode;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getExtensionNumber() {
            return extensionNumber;
        }

        public void setExtensionNumber(String extensionNumber) {
            this.extensionNumber = extensionNumber;
        }

        public String getNumberStatus() {
            return numberStatus;
        }

        public void setNumberStatus(String numberStatus) {
            this.numberStatus = numberStatus;
        }

        public String getDoNotDisturb() {
            return doNotDisturb;
        }

        public void setDoNotDisturb(String doNotDisturb) {
            this.doNotDisturb = doNotDisturb;
        }

        public String getSurname() {
            return surname;
        }

        public void setSurname(String surname) {
            this.surname = surname;
        }

        public String getTitles() {
            return titles;
        }

        public void setTitles(String titles) {
            this.titles = titles;
        }

        public String getIsPhone() {
            return isPhone;
        }

        public void setIsPhone(String isPhone) {
            this.isPhone = isPhone;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getMainNum() {
            return mainNum;
        }

        public void setMainNum(String mainNum) {
            this.mainNum = mainNum;
        }

        public String getExtNum() {
            return extNum;
        }

        public void setExtNum(String extNum) {
            this.extNum = extNum;
        }

        public boolean isTell() {
            return tell;
        }

        public void setTell(boolean tell) {
            this.tell = tell;
        }

        public boolean isWebChat() {
            return webChat;
        }

        public void setWebChat(boolean webChat) {
            this.webChat = webChat;
        }

        public String getCreateDateShortStr() {
            return createDateShortStr;
        }

        public void setCreateDateShortStr(String createDateShortStr) {
            this.createDateShortStr = createDateShortStr;
        }

        public String getCreateDateLongStr() {
            return createDateLongStr;
        }

        public void setCreateDateLongStr(String createDateLongStr) {
            this.createDateLongStr = createDateLongStr;
        }

        public String getUpdateDateShortStr() {
            return updateDateShortStr;
        }

        public void setUpdateDateShortStr(String updateDateShortStr) {
            this.updateDateShortStr = updateDateShortStr;
        }

        public String getUpdateDateLongStr() {
            return updateDateLongStr;
        }

        public void setUpdateDateLongStr(String updateDateLongStr) {
            this.updateDateLongStr = updateDateLongStr;
        }
        /**
         * Declares no fields or methods.
         */
        public static class AttributesEntityX {

        }
        /**
         * Code and label pair; getPpDhlx reads only value and compares it with 162.
         */
        public static class TypeEntity {

            /**
             * Defaults to 0 when never set, which getPpDhlx maps to "2".
             */
            private int value;
            private String name;

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

    }
}
