/*
 * Cooperation record between two agents over one customer requirement. Its public fields can be
 * passed through Android Parcels: writeToParcel writes each field in a fixed sequence, and the
 * Parcel constructor reads them back in that same sequence. CREATOR is the static entry point
 * Android uses to rebuild single instances and arrays. The empty constructor lets callers fill
 * fields directly.
 */
package com.belrario.oa.constomer.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 合作列表
 */
public class CooperationItemEntity implements Parcelable {
    public String id;//合作id
    public String customerId;// 合作的客户id
    public String customerName;//合作客户姓名
    public String customerRequireId;//合作客户需求id
    public String cooperateWorkerId;//合作经纪人ID
    public String cooperateWorkerName;//合作经纪人姓名
    public String initiatorWorkerId;//合作发起方经纪人
    public String initiatorWorkerName;//合作发起方经纪人姓名
    /**
     * This and the other int status flags store any value; the codes listed in the comments are
     * not enforced anywhere here.
     */
    public int isShare;//是否共享参考价：0否 1是
    public int state;//-1暂存过的,未提交 0待提交 1待审核 2未同意 3同意 4完成
    public String cooperateStartDate;//合作开始时间
    public String cooperateEndDate;// 合作自动结束时间
    /**
     * The only long field, so it is written and read with writeLong and readLong rather than the
     * int calls.
     */
    public long insertDate;//记录插入时间
    public int commissionMy;//发起方分佣
    public int commissionYou;//我方分佣
    public int isAssign;//是否指定合作生效：0否1是
    public String cooperateContent;//合作备注
    public int hasRead;//是否已读：0否 1是
    public int rqType;//需求类型;1-二手房，2-租房
    public String rqTypeStr;//求购类型：0-无需求 1-二手房 2-租房；
    public int houseType;        //;1-住宅,2-商铺,3-写字楼；
    public String houseTypeStr;
    /**
     * Kept alongside the rqPriceStr, rqPriceStart and rqPriceEnd strings; the int code and the
     * string forms are stored independently and never reconciled here.
     */
    public int rqPrice;       //;1-100以下，2-100~150万，3-150~200万,4-200~300万，5-300万以上',
    public String rqPriceStr;//需求总价
    public String rqPriceStart; //需求总价起始
    public String rqPriceEnd; //需求总价结束
    public int rqArea;//-房屋面积区间
    public String rqAreaStr;//'需求面积
    public String rqAreaStart;//'需求面积起始
    public String rqAreaEnd;//'需求面积结束
    /**
     * A single delimited String; nothing in this class splits or validates it.
     */
    public String rqCscqpqName;//'需求区域代码,如"510102-510105-510111"(逗号分隔',成都应该是锦江，青羊，金牛这样)',
    public String rqLpName;//'需求楼盘代码,逗号分隔,（eg） 100001,100002),
    public String rqHx;//'户型,如1,2,3,multiSelect,逗号分隔,1一居，2两居，3三居，4四居，5五居及以上',
    public String rqHxStr;
    public String rqHxBit;
    public String csTel;//'客户手机号',
    public String initiatorWorkerTel;//'发起方经纪人手机号',
    public String cooperateWorkerTel;//'合作方经纪人手机号',
    public String endContent;

    /**
     * Leaves every String null and every number 0. Parcel's writeString accepts null and
     * readString returns it, so those nulls survive a round trip.
     */
    public CooperationItemEntity() {

    }

    /**
     * Parcel data carries no field names, so each read must match the write at the same position
     * in writeToParcel. Swapping two reads of the same type silently swaps values, while a type
     * mismatch shifts every later field.
     */
    protected CooperationItemEntity(Parcel in) {
        this.id = in.readString();
        this.customerId = in.readString();
        this.customerName = in.readString();
        this.customerRequireId = in.readString();
        this.cooperateWorkerId = in.readString();
        this.cooperateWorkerName = in.readString();
        this.initiatorWorkerId = in.readString();
        this.initiatorWorkerName = in.readString();
        this.isShare = in.readInt();
        this.state = in.readInt();
        this.cooperateStartDate = in.readString();
        this.cooperateEndDate = in.readString();
        this.insertDate = in.readLong();
        this.commissionMy = in.readInt();
        this.commissionYou = in.readInt();
        this.isAssign = in.readInt();
        this.cooperateContent = in.readString();
        this.hasRead = in.readInt();
        this.rqType = in.readInt();
        this.rqTypeStr = in.readString();
        this.houseType = in.readInt();
        this.houseTypeStr = in.readString();
        this.rqPrice = in.readInt();
        this.rqPriceStr = in.readString();
        this.rqPriceStart = in.readString();
        this.rqPriceEnd = in.readString();
        this.rqArea = in.readInt();
        // rqAreaStart, rqAreaEnd and then rqAreaStr are read in the write order, not the
        // declaration order, where rqAreaStr comes first.
        this.rqAreaStart = in.readString();
        this.rqAreaEnd = in.readString();
        this.rqAreaStr = in.readString();
        this.rqCscqpqName = in.readString();
        this.rqLpName = in.readString();
        this.rqHx = in.readString();
        this.rqHxStr = in.readString();
        this.csTel = in.readString();
        this.initiatorWorkerTel = in.readString();
        this.cooperateWorkerTel = in.readString();
        // rqHxBit is read here, after the telephone fields rather than beside rqHxStr, because
        // that is where writeToParcel puts it.
        this.rqHxBit = in.readString();
        this.endContent = in.readString();
    }

    /**
     * Any new field must be appended here and read at the same position in the Parcel constructor
     * to keep both sides aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.customerId);
        dest.writeString(this.customerName);
        dest.writeString(this.customerRequireId);
        dest.writeString(this.cooperateWorkerId);
        dest.writeString(this.cooperateWorkerName);
        dest.writeString(this.initiatorWorkerId);
        dest.writeString(this.initiatorWorkerName);
        dest.writeInt(this.isShare);
        dest.writeInt(this.state);
        dest.writeString(this.cooperateStartDate);
        dest.writeString(this.cooperateEndDate);
        dest.writeLong(this.insertDate);
        dest.writeInt(this.commissionMy);
        dest.writeInt(this.commissionYou);
        dest.writeInt(this.isAssign);
        dest.writeString(this.cooperateContent);
        dest.writeInt(this.hasRead);
        dest.writeInt(this.rqType);
        dest.writeString(this.rqTypeStr);
        dest.writeInt(this.houseType);
        dest.writeString(this.houseTypeStr);
        dest.writeInt(this.rqPrice);
        dest.writeString(this.rqPriceStr);
        dest.writeString(this.rqPriceStart);
        dest.writeString(this.rqPriceEnd);
        dest.writeInt(this.rqArea);
        dest.writeString(this.rqAreaStart);
        dest.writeString(this.rqAreaEnd);
        dest.writeString(this.rqAreaStr);
        dest.writeString(this.rqCscqpqName);
        dest.writeString(this.rqLpName);
        dest.writeString(this.rqHx);
        dest.writeString(this.rqHxStr);
        dest.writeString(this.csTel);
        dest.writeString(this.initiatorWorkerTel);
        dest.writeString(this.cooperateWorkerTel);
        dest.writeString(this.rqHxBit);
        dest.writeString(this.endContent);
    }

    /**
     * Returns 0 because no field is a file descriptor needing special flagging.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this up by its exact name as a public static final field when unparcelling, so
     * renaming it breaks reconstruction.
     */
    public static final Creator<CooperationItemEntity> CREATOR = new Creator<CooperationItemEntity>() {
        @Override
        public CooperationItemEntity createFromParcel(Parcel source) {
            return new CooperationItemEntity(source);
        }

        @Override
        public CooperationItemEntity[] newArray(int size) {
            return new CooperationItemEntity[size];
        }
    };
}
