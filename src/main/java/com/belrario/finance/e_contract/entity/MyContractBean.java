/*
 * Carries one contract and is the element type of MyContractListBean's list: its number, name,
 * status, dates, property and price details, signer strings and any child contracts. It is
 * Parcelable, and writeToParcel and the Parcel constructor must handle every field in the same
 * order with matching calls, because a Parcel keeps values by position only. ChildHt is a smaller
 * Parcelable for the child entries and is written inside the parent as a typed list.
 */
package com.belrario.finance.e_contract.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The boxed Integer fields (status, rsType, jsqd) can be null and travel through
 * writeValue/readValue, while the int xylx and the boolean isZnht cannot be null and start at 0
 * and false.
 */
public class MyContractBean implements Parcelable{
    private String htbh; // 合同编号
    private String wymc; //物业或栋楼
	private String zj; // 总价
    private String zyqx; // 最晚预计
    private String salePrice; //委托售价
    private String rentPrice; //委托租价
    private String floor; // 楼盘户型
    private String cx; // 朝向
    private String ktsl; // 空调数量
    private String jzmj; // 建筑面积
    private String zrzj; // 月租金
    private String wtEndDate; // 委托截止日期
    /**
     * Because status is a boxed Integer, comparing it with == against an int unboxes it and throws
     * NullPointerException when it is null; equals or a null check avoids that.
     */
    private Integer status; // 合同状态 1:待签约 2：已签约 3：已生效 4：未生效 6：履约中 7：已完结 8：已逾期 9：已过期


    /**
     * Null until set; writeTypedList and createTypedArrayList keep a null list null on the other
     * side.
     */
    private List<ChildHt> childHtList; // 二佣时的只读合同信息
    /**
     * A primitive int, so unlike status it always has a value, and it parcels with writeInt.
     */
    private int xylx;

    public String getZyqx() {
        return zyqx;
    }

    public void setZyqx(String zyqx) {
        this.zyqx = zyqx;
    }

    public String getZj() {
        return zj;
    }

    public void setZj(String zj) {
        this.zj = zj;
    }

    private String id;
    private String ywlx;
    private String insertTime;
    private String startTime;
    private String endTime;
    private Integer rsType;
    private String shortUrl;
    private String fhId;
    /**
     * A nullable Integer here, unlike the FurnitureInfo list named jsqd in JsqdJson; it parcels
     * with writeValue.
     */
    private Integer jsqd;
    private String fjsl;
    private String htlx;

    private String htmc;
    private String signerStr;
    private String expireDate;
    private String completeTime;//合同完结时间
    private String overdueDate;//合同逾期时间
    private String invalidTime;//合同无效时间
    private String yz;

    private String khSignerStr; //客户签约人
    private String yzSignerStr;

    /**
     * Named with an is prefix, so its accessors are isZnht() and setZnht(boolean); it goes into
     * the parcel as a single byte.
     */
    private boolean isZnht;

    public String getHtmc() {
        return htmc;
    }

    public void setHtmc(String htmc) {
        this.htmc = htmc;
    }

    public String getSignerStr() {
        return signerStr;
    }

    public void setSignerStr(String signerStr) {
        this.signerStr = signerStr;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public List<ChildHt> getChildHtList() {
        return childHtList;
    }

    public void setChildHtList(List<ChildHt> childHtList) {
        this.childHtList = childHtList;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getOverdueDate() {
        return overdueDate;
    }

    public void setOverdueDate(String overdueDate) {
        this.overdueDate = overdueDate;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public String getCx() {
        return cx;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public String getFjsl() {
        return fjsl;
    }

    public void setFjsl(String fjsl) {
        this.fjsl = fjsl;
    }

    public String getHtlx() {
        return htlx;
    }

    public void setHtlx(String htlx) {
        this.htlx = htlx;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getKtsl() {
        return ktsl;
    }

    public void setKtsl(String ktsl) {
        this.ktsl = ktsl;
    }

    public String getZrzj() {
        return zrzj;
    }

    public void setZrzj(String zrzj) {
        this.zrzj = zrzj;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public Integer getJsqd() {
        return jsqd;
    }

    public void setJsqd(Integer jsqd) {
        this.jsqd = jsqd;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYwlx() {
        return ywlx;
    }

    public void setYwlx(String ywlx) {
        this.ywlx = ywlx;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getWymc() {
        return wymc;
    }

    public void setWymc(String wymc) {
        this.wymc = wymc;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getYz() {
        return yz;
    }

    public void setYz(String yz) {
        this.yz = yz;
    }
 
    public Integer getRsType() {
        return rsType;
    }

    public void setRsType(Integer rsType) {
        this.rsType = rsType;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public int getXylx() {
        return xylx;
    }

    public void setXylx(int xylx) {
        this.xylx = xylx;
    }

    public String getWtEndDate() {
        return wtEndDate;
    }

    public void setWtEndDate(String wtEndDate) {
        this.wtEndDate = wtEndDate;
    }

    public String getKhSignerStr() {
        return khSignerStr;
    }

    public void setKhSignerStr(String khSignerStr) {
        this.khSignerStr = khSignerStr;
    }

    public String getYzSignerStr() {
        return yzSignerStr;
    }

    public void setYzSignerStr(String yzSignerStr) {
        this.yzSignerStr = yzSignerStr;
    }

    public boolean isZnht() {
        return isZnht;
    }

    public void setZnht(boolean znht) {
        isZnht = znht;
    }

    /**
     * 0 means the parcel holds no file descriptors, which fits because only strings, numbers, a
     * byte and a typed list are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor mirrors one for one; a new
     * field needs a write here and a read there at the same position, or each value after it lands
     * in the wrong field. writeString accepts null, and the three Integers use writeValue, which
     * writes a type tag first so that null survives.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.ywlx);
        dest.writeString(this.insertTime);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.wymc);
        // Example: with status null, writeValue stores only a null tag and readValue returns null;
        // with status 3 it stores the Integer tag and then 3.
        dest.writeValue(this.status);
        dest.writeString(this.yz);
        dest.writeValue(this.rsType);
        dest.writeString(this.salePrice);
        dest.writeString(this.rentPrice);
        dest.writeString(this.shortUrl);
        dest.writeString(this.fhId);
        dest.writeString(this.htbh);
        dest.writeValue(this.jsqd);
        dest.writeString(this.cx);
        dest.writeString(this.fjsl);
        dest.writeString(this.htlx);
        dest.writeString(this.jzmj);
        dest.writeString(this.ktsl);
        dest.writeString(this.zrzj);
        dest.writeString(this.floor);
        dest.writeInt(this.xylx);
        dest.writeString(this.wtEndDate);
        dest.writeString(this.htmc);
        dest.writeString(this.signerStr);
        dest.writeString(this.expireDate);
        // The list length goes first, then each ChildHt's own writeToParcel output; a null list is
        // written as length -1.
        dest.writeTypedList(this.childHtList);
        dest.writeString(this.completeTime);
        dest.writeString(this.overdueDate);
        dest.writeString(this.invalidTime);
        dest.writeString(this.khSignerStr);
        dest.writeString(this.yzSignerStr);
        // Example: isZnht true is written as byte 1 and read back as true, because the reader
        // treats any non-zero byte as true.
        dest.writeByte(this.isZnht ? (byte) 1 : (byte) 0);
        // zj and zyqx sit at the end here and in the reader; putting new fields at the end of both
        // leaves the earlier positions unchanged.
        dest.writeString(this.zj);
        dest.writeString(this.zyqx);
    }

    public MyContractBean() {
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them; a Parcel written with a
     * different field order would put values into the wrong fields.
     */
    protected MyContractBean(Parcel in) {
        this.id = in.readString();
        this.ywlx = in.readString();
        this.insertTime = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.wymc = in.readString();
        // readValue returns Object, hence the cast; it yields null when null was written, so
        // status may come back null.
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.yz = in.readString();
        this.rsType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.salePrice = in.readString();
        this.rentPrice = in.readString();
        this.shortUrl = in.readString();
        this.fhId = in.readString();
        this.htbh = in.readString();
        this.jsqd = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cx = in.readString();
        this.fjsl = in.readString();
        this.htlx = in.readString();
        this.jzmj = in.readString();
        this.ktsl = in.readString();
        this.zrzj = in.readString();
        this.floor = in.readString();
        // Must stay readInt to match the writeInt used for the primitive xylx.
        this.xylx = in.readInt();
        this.wtEndDate = in.readString();
        this.htmc = in.readString();
        this.signerStr = in.readString();
        this.expireDate = in.readString();
        // Rebuilds each child with ChildHt.CREATOR; a length of -1 gives null rather than an empty
        // list.
        this.childHtList = in.createTypedArrayList(ChildHt.CREATOR);
        this.completeTime = in.readString();
        this.overdueDate = in.readString();
        this.invalidTime = in.readString();
        this.khSignerStr = in.readString();
        this.yzSignerStr = in.readString();
        this.isZnht = in.readByte() != 0;
        this.zj = in.readString();
        this.zyqx = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild the bean and to
     * make typed arrays of it.
     */
    public static final Parcelable.Creator<MyContractBean> CREATOR = new Parcelable.Creator<MyContractBean>() {
        @Override
        public MyContractBean createFromParcel(Parcel source) {
            return new MyContractBean(source);
        }

        @Override
        public MyContractBean[] newArray(int size) {
            return new MyContractBean[size];
        }
    };

    /**
     * Element of childHtList; its status is an int, so unlike the outer status it cannot be null,
     * and it parcels with writeInt.
     */
    public static class ChildHt implements Parcelable{
        private String htmc;
        private int status;

        public String getHtmc() {
            return htmc;
        }

        public void setHtmc(String htmc) {
            this.htmc = htmc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes htmc and then status; ChildHt(Parcel) reads them in the same order, and the outer
         * bean relies on this when it writes the list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.htmc);
            dest.writeInt(this.status);
        }

        public ChildHt() {
        }

        protected ChildHt(Parcel in) {
            this.htmc = in.readString();
            this.status = in.readInt();
        }

        /**
         * The outer constructor passes this to createTypedArrayList, so its name and type must
         * stay as they are.
         */
        public static final Parcelable.Creator<ChildHt> CREATOR = new Parcelable.Creator<ChildHt>() {
            @Override
            public ChildHt createFromParcel(Parcel source) {
                return new ChildHt(source);
            }

            @Override
            public ChildHt[] newArray(int size) {
                return new ChildHt[size];
            }
        };
    }
}
