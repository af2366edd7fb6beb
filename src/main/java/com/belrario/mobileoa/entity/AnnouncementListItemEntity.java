/*
 * Holds one announcement list item, with creator details, status strings and a nested AcJsonBean
 * that carries a title, text, image path and version. It travels between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order, and the same rule holds inside AcJsonBean. CREATOR is what the platform calls to rebuild
 * an instance or to allocate an array of them.
 */
package com.belrario.mobileoa.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AnnouncementListItemEntity implements Parcelable {

    private AcJsonBean acJson;
    private String createNo;
    private String createNumber;
    private String createTime;
    private String createName;
    private String createDeptName;
    private int id;
    private String remark;
    private String status;
    private String tid;

    /**
     * Reads fields back in exactly the order writeToParcel wrote them: acJson, five strings, the
     * int id, then three strings. Moving or adding a field on only one side shifts every later
     * read onto the wrong value.
     */
    protected AnnouncementListItemEntity(Parcel in) {
        // Uses AcJsonBean's class loader so the nested CREATOR can be found. A null acJson written
        // by writeParcelable comes back as null.
        acJson = in.readParcelable(AcJsonBean.class.getClassLoader());
        createNo = in.readString();
        createNumber = in.readString();
        createTime = in.readString();
        createName = in.readString();
        createDeptName = in.readString();
        id = in.readInt();
        remark = in.readString();
        status = in.readString();
        tid = in.readString();
    }

    /**
     * Leaves every string and acJson null and id at 0 until setters fill them.
     */
    public AnnouncementListItemEntity() {

    }

    public AcJsonBean getAcJson() {
        return acJson;
    }

    public void setAcJson(AcJsonBean acJson) {
        this.acJson = acJson;
    }

    public String getCreateNo() {
        return createNo;
    }

    public void setCreateNo(String createNo) {
        this.createNo = createNo;
    }

    public String getCreateNumber() {
        return createNumber;
    }

    public void setCreateNumber(String createNumber) {
        this.createNumber = createNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested bean is written first so its bytes sit where the reading constructor expects
        // them.
        dest.writeParcelable(acJson, flags);
        dest.writeString(createNo);
        dest.writeString(createNumber);
        dest.writeString(createTime);
        dest.writeString(createName);
        dest.writeString(createDeptName);
        // id is written as an int between createDeptName and remark. readInt at the same position
        // keeps the stream aligned.
        dest.writeInt(id);
        dest.writeString(remark);
        dest.writeString(status);
        dest.writeString(tid);
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<AnnouncementListItemEntity> CREATOR = new Creator<AnnouncementListItemEntity>() {
        @Override
        public AnnouncementListItemEntity createFromParcel(Parcel in) {
            return new AnnouncementListItemEntity(in);
        }

        @Override
        public AnnouncementListItemEntity[] newArray(int size) {
            return new AnnouncementListItemEntity[size];
        }
    };


    /**
     * Static so it can be created and unparcelled without an enclosing list item.
     */
    public static  class AcJsonBean implements Parcelable {

        private String title;
        private String announcement;
        private String imgPath;
        private long version;

        /**
         * Reads title, announcement and imgPath, then version as a long, matching the order in
         * writeToParcel below.
         */
        protected AcJsonBean(Parcel in) {
            title = in.readString();
            announcement = in.readString();
            imgPath = in.readString();
            version = in.readLong();
        }

        public AcJsonBean() {

        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAnnouncement() {
            return announcement;
        }

        public void setAnnouncement(String announcement) {
            this.announcement = announcement;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(announcement);
            dest.writeString(imgPath);
            // version must stay a writeLong/readLong pair. Writing an int here would leave
            // readLong consuming the wrong bytes.
            dest.writeLong(version);
        }

        /**
         * Rebuilds the nested bean when readParcelable runs in the outer constructor.
         */
        public static final Creator<AcJsonBean> CREATOR = new Creator<AcJsonBean>() {
            @Override
            public AcJsonBean createFromParcel(Parcel in) {
                return new AcJsonBean(in);
            }

            @Override
            public AcJsonBean[] newArray(int size) {
                return new AcJsonBean[size];
            }
        };
    }
}
