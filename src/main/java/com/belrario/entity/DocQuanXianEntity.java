/*
 * Carries five string values (idMsgid, type, account, key and docId) between Android components as
 * a Parcelable. writeToParcel writes the strings in a fixed order. CREATOR rebuilds the object
 * through the Parcel constructor, which reads them in that same order. Any string can be null,
 * because writeString and readString carry null through.
 */
package com.belrario.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DocQuanXianEntity implements Parcelable{

    private String idMsgid;
    private String type;
    private String account;
    private String key;
    private String docId;

    public String getIdMsgid() {
        return idMsgid;
    }

    public void setIdMsgid(String idMsgid) {
        this.idMsgid = idMsgid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Reads idMsgid, type, account, key and docId in the same order writeToParcel writes them.
     */
    protected DocQuanXianEntity(Parcel in) {
        idMsgid = in.readString();
        type = in.readString();
        account = in.readString();
        key = in.readString();
        docId = in.readString();
    }

    /**
     * Arguments follow the parcel order, with docId last.
     */
    public DocQuanXianEntity(String idMsgid, String type, String account, String key,String docId) {
        this.idMsgid = idMsgid;
        this.type = type;
        this.account = account;
        this.key = key;
        this.docId = docId;
    }

    /**
     * Leaves all five strings null.
     */
    public DocQuanXianEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * docId is written last, matching the read order; a new field should be added at the same
     * position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idMsgid);
        dest.writeString(type);
        dest.writeString(account);
        dest.writeString(key);
        dest.writeString(docId);
    }

    /**
     * The platform finds this field by the name CREATOR; newArray returns a null-filled array of
     * the given size.
     */
    public static final Parcelable.Creator<DocQuanXianEntity> CREATOR = new Parcelable.Creator<DocQuanXianEntity>() {
        @Override
        public DocQuanXianEntity createFromParcel(Parcel in) {
            return new DocQuanXianEntity(in);
        }

        @Override
        public DocQuanXianEntity[] newArray(int size) {
            return new DocQuanXianEntity[size];
        }
    };

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }
}
