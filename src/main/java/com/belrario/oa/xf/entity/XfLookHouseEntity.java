/*
 * Holds one house-viewing (带看) record for a customer and a property, and lets it pass between
 * Android components by flattening it into a Parcel. writeToParcel writes fields in a fixed
 * sequence, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence, so the two lists must stay in step. Most fields are public and also have
 * getter/setter pairs, so direct assignment and the setter have the same effect. The static nested
 * CustomerStateVoBean groups recommendation and red-card result strings under customerStateVo.
 */
package com.belrario.oa.xf.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 带看信息
 */
public class XfLookHouseEntity implements Parcelable {

    private int customerSex;//客户性别

    public int getCustomerSex() {
        return customerSex;
    }

    public void setCustomerSex(int customerSex) {
        this.customerSex = customerSex;
    }

    /**
     * CustomerStateVoBean is a static nested class, so it holds no link to the entity that owns
     * it; this field stays null until it is set.
     */
    private CustomerStateVoBean customerStateVo;

    public CustomerStateVoBean getCustomerStateVo() {
        return customerStateVo;
    }

    public void setCustomerStateVo(CustomerStateVoBean customerStateVo) {
        this.customerStateVo = customerStateVo;
    }

    /**
     * Public like the fields further down, so writing it directly and calling setUserExtNum do the
     * same thing.
     */
    public String userExtNum;           //未接听电话通话录音必要参数


    public String getUserExtNum() {
        return userExtNum;
    }

    public void setUserExtNum(String userExtNum) {
        this.userExtNum = userExtNum;
    }

    /**
     * 客源结果
     */
    public static class CustomerStateVoBean {
        /**
         * Every result value here is a plain String, so dates such as redDate and tsDate stay in
         * whatever text form they arrive in; nothing in this class parses them.
         */
        private String showTsRemark;
        private String redDate;//红牌日期

        public String getShowTsRemark() {
            return showTsRemark;
        }

        public void setShowTsRemark(String showTsRemark) {
            this.showTsRemark = showTsRemark;
        }

        public String getRedDate() {
            return redDate;
        }

        public void setRedDate(String redDate) {
            this.redDate = redDate;
        }

        public String getTsStatus() {
            return tsStatus;
        }

        public void setTsStatus(String tsStatus) {
            this.tsStatus = tsStatus;
        }

        public String getRedStatus() {
            return redStatus;
        }

        public void setRedStatus(String redStatus) {
            this.redStatus = redStatus;
        }

        public String getTsRemark() {
            return tsRemark;
        }

        public void setTsRemark(String tsRemark) {
            this.tsRemark = tsRemark;
        }

        public String getTsDate() {
            return tsDate;
        }

        public void setTsDate(String tsDate) {
            this.tsDate = tsDate;
        }

        public String getShowRedRemark() {
            return showRedRemark;
        }

        public void setShowRedRemark(String showRedRemark) {
            this.showRedRemark = showRedRemark;
        }

        public String getRedRemark() {
            return redRemark;
        }

        public void setRedRemark(String redRemark) {
            this.redRemark = redRemark;
        }

        private String tsStatus;//推送结果
        private String redStatus;//红牌状态
        private String tsRemark;//推荐备注
        private String tsDate;//推荐日期
        /**
         * showTsRemark and showRedRemark are separate strings from tsRemark and redRemark; setting
         * one of a pair never changes the other.
         */
        private String showRedRemark;
        private String redRemark;//红牌备注


    }

    /**
     * Stored as an int rather than a boolean and parceled with writeInt, so any value, not only 0
     * or 1, survives a round trip.
     */
    public int haveIntent;  //带看有无意向
    public String seeAddress; //附近请输入看房地址。
    public String channel;    //channel="160"|"220"车鱼直播传200|210  50|60小鱼直播
    public String projectImg;      //lp.projectImg 楼盘主图url
    /**
     * Paging values travel with the record and are parceled like any other field; nothing here
     * checks that they are positive.
     */
    public int pageNum; //页数
    public int pageSize;  //页size
    /**
     * createTime, modifyTime, seeTime and updateTime are longs written with writeLong, so the full
     * 64-bit value is kept; this class does not fix their unit.
     */
    public long createTime;     //创建时间
    public long modifyTime;
    public int version;
    public boolean update;
    public int id;
    public String yslKfId; // json中kfId=0
    public String customerId;//客户id
    public String customerName;//客户名称
    public String customerPhone;//客户电话
    public int lpId;//楼盘id
    public String lpName;//楼盘名称
    public String cityCode;//城市
    public int status;//状态： 0：带看中 1：成交 2：撤销
    public long seeTime;//看房时间10：00
    public String workerId;//员工Id
    public String workerName;//员工姓名
    /**
     * accompanyWorkerIds and accompanyWorkerNames are parallel comma-separated strings. This class
     * never splits them, so whoever sets them must keep their counts and order aligned.
     */
    public String accompanyWorkerIds;//协助员工Ids "123,456"
    public String accompanyWorkerNames;//协助员工姓名 "张三,李四"
    public int source; //来源 10=h5扫码接待 20=是app扫码接待 30=是新建
    public int cancleType;//撤销原因id
    public String cancleReason;//撤销原因
    public long updateTime;
    public String telQh;//固定电话带区号


    /**
     * Android's Parcel code looks up this public static CREATOR field to rebuild instances.
     * createFromParcel hands the Parcel to the protected constructor, and newArray returns an
     * array of the requested size that holds only nulls.
     */
    public static final Creator<XfLookHouseEntity> CREATOR = new Creator<XfLookHouseEntity>() {
        @Override
        public XfLookHouseEntity createFromParcel(Parcel in) {
            return new XfLookHouseEntity(in);
        }

        @Override
        public XfLookHouseEntity[] newArray(int size) {
            return new XfLookHouseEntity[size];
        }
    };

    public String getTelQh() {
        return telQh;
    }

    public void setTelQh(String telQh) {
        this.telQh = telQh;
    }

    /**
     * Leaves every field at its Java default (0, false or null) until callers fill it through
     * setters or direct field writes.
     */
    public XfLookHouseEntity() {

    }

    public int getHaveIntent() {
        return haveIntent;
    }

    public void setHaveIntent(int haveIntent) {
        this.haveIntent = haveIntent;
    }

    public String getSeeAddress() {
        return seeAddress;
    }

    public void setSeeAddress(String seeAddress) {
        this.seeAddress = seeAddress;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getProjectImg() {
        return projectImg;
    }

    public void setProjectImg(String projectImg) {
        this.projectImg = projectImg;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getYslKfId() {
        return yslKfId;
    }

    public void setYslKfId(String yslKfId) {
        this.yslKfId = yslKfId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public int getLpId() {
        return lpId;
    }

    public void setLpId(int lpId) {
        this.lpId = lpId;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSeeTime() {
        return seeTime;
    }

    public void setSeeTime(long seeTime) {
        this.seeTime = seeTime;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getAccompanyWorkerIds() {
        return accompanyWorkerIds;
    }

    public void setAccompanyWorkerIds(String accompanyWorkerIds) {
        this.accompanyWorkerIds = accompanyWorkerIds;
    }

    public String getAccompanyWorkerNames() {
        return accompanyWorkerNames;
    }

    public void setAccompanyWorkerNames(String accompanyWorkerNames) {
        this.accompanyWorkerNames = accompanyWorkerNames;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getCancleType() {
        return cancleType;
    }

    public void setCancleType(int cancleType) {
        this.cancleType = cancleType;
    }

    public String getCancleReason() {
        return cancleReason;
    }

    public void setCancleReason(String cancleReason) {
        this.cancleReason = cancleReason;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns 0 because no field here is a file descriptor, which is the only kind of special
     * content this flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 29 values in a fixed order with no names or tags, so the Parcel constructor must read
     * the same types in the same order. Inserting a field in only one of the two methods shifts
     * every later read onto the wrong bytes. customerSex, customerStateVo and userExtNum are not
     * written, so after a round trip they come back as 0, null and null. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.haveIntent);
        dest.writeString(this.seeAddress);
        dest.writeString(this.channel);
        dest.writeString(this.projectImg);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.pageSize);
        dest.writeLong(this.createTime);
        dest.writeLong(this.modifyTime);
        dest.writeInt(this.version);
        // The boolean is stored as a single byte, 1 for true and 0 for false; the Parcel
        // constructor turns any nonzero byte back into true.
        dest.writeByte(this.update ? (byte) 1 : (byte) 0);
        dest.writeInt(this.id);
        dest.writeString(this.yslKfId);
        dest.writeString(this.customerId);
        dest.writeString(this.customerName);
        dest.writeString(this.customerPhone);
        dest.writeInt(this.lpId);
        dest.writeString(this.lpName);
        dest.writeString(this.cityCode);
        dest.writeInt(this.status);
        dest.writeLong(this.seeTime);
        dest.writeString(this.workerId);
        dest.writeString(this.workerName);
        dest.writeString(this.accompanyWorkerIds);
        dest.writeString(this.accompanyWorkerNames);
        dest.writeInt(this.source);
        dest.writeInt(this.cancleType);
        dest.writeString(this.cancleReason);
        dest.writeLong(this.updateTime);
        dest.writeString(this.telQh);
    }

    /**
     * Mirrors writeToParcel line for line, because each read consumes the next value in written
     * order. For example, the third read must be channel because channel was the third value
     * written. Strings written as null come back as null.
     */
    protected XfLookHouseEntity(Parcel in) {
        this.haveIntent = in.readInt();
        this.seeAddress = in.readString();
        this.channel = in.readString();
        this.projectImg = in.readString();
        this.pageNum = in.readInt();
        this.pageSize = in.readInt();
        this.createTime = in.readLong();
        this.modifyTime = in.readLong();
        this.version = in.readInt();
        this.update = in.readByte() != 0;
        this.id = in.readInt();
        this.yslKfId = in.readString();
        this.customerId = in.readString();
        this.customerName = in.readString();
        this.customerPhone = in.readString();
        this.lpId = in.readInt();
        this.lpName = in.readString();
        this.cityCode = in.readString();
        this.status = in.readInt();
        this.seeTime = in.readLong();
        this.workerId = in.readString();
        this.workerName = in.readString();
        this.accompanyWorkerIds = in.readString();
        this.accompanyWorkerNames = in.readString();
        this.source = in.readInt();
        this.cancleType = in.readInt();
        this.cancleReason = in.readString();
        this.updateTime = in.readLong();
        this.telQh = in.readString();
    }
}
