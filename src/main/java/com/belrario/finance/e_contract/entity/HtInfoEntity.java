/*
 * Carries the terms of one rental contract as a Parcelable, so it can travel inside CzRentHt or on
 * its own between Android components. Text values such as money amounts and day counts are kept as
 * strings, and six codes are boxed Integers so they can stay null. The three nested types hold
 * per-order amounts and two string lists. writeToParcel puts every field into the parcel in one
 * fixed sequence, and the protected Parcel constructor reads them back in that same sequence, so
 * the two must always change together. The plain accessors do no checking or conversion.
 */
package com.belrario.finance.e_contract.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HtInfoEntity implements Parcelable {
    /**
     * Values such as rentMoney and rentStartTime are held as text exactly as received. Nothing in
     * this class parses or compares them, so a value like "3000.00" passes through setters and
     * parceling unchanged.
     */
    private String rentMoney;
    private String yjMoney;
    private String rentStartTime;
    private String rentEndTime;
    private String fcjfDate;
    /**
     * This is a boxed Integer rather than an int so an unset code can stay null. writeValue and
     * readValue carry that null across a parcel, which a primitive field could not hold.
     */
    private Integer payWay;
    private String payDay;
    private Integer payType;
    private String name;
    private String account;
    private String bank;
    private String wChatAccount;
    private String zfbAccount;
    private Integer skglf;
    private String khyj;
    private String yzyj;
    private Integer isCyjZyj;
    private String khcyjGlJe;
    private String yzcyjGlJe;
    private String yuqiDay;
    private String zjqfDay;
    private String zjqfMoney;
    private String note;
    private Integer payWayOtherMonth;
    /**
     * These lists hold nested beans, each an order number paired with an amount in text. They are
     * parceled with writeTypedList and rebuilt through the bean's CREATOR, so a null list comes
     * back null and an empty list comes back empty.
     */
    private List<KhCyjGlBean> khCyjGl;
    private List<YzCyjGlBean> yzCyjGl;
    /**
     * This single nested bean is written with writeParcelable, which records its class name. It is
     * read back using ZlqjMoneyBean's class loader, and null round-trips as null.
     */
    private ZlqjMoneyBean zlqjMoney;
    private String djbaDay;
    private String fhwyAndBzjDay;
    private String thssMoney;
    private String khbzyj;
    private String khyhze;


    private Integer ifLesseeWaivePreemption;//拟租客户是否自愿放弃跟业主续租的优先权协议

    public Integer getIfLesseeWaivePreemption() {
        return ifLesseeWaivePreemption;
    }

    public void setIfLesseeWaivePreemption(Integer ifLesseeWaivePreemption) {
        this.ifLesseeWaivePreemption = ifLesseeWaivePreemption;
    }

    public String getKhbzyj() {
        return khbzyj;
    }

    public void setKhbzyj(String khbzyj) {
        this.khbzyj = khbzyj;
    }

    public String getKhyhze() {
        return khyhze;
    }

    public void setKhyhze(String khyhze) {
        this.khyhze = khyhze;
    }

    /**
     * The sczffs field behind these accessors is declared just below them. Java resolves fields
     * regardless of where they are declared, so the placement has no effect.
     */
    public String getSczffs() {
        return sczffs;
    }

    public void setSczffs(String sczffs) {
        this.sczffs = sczffs;
    }

    private String sczffs;

    public List<String> getYzFy() {
        return yzFy;
    }

    public void setYzFy(List<String> yzFy) {
        this.yzFy = yzFy;
    }

    public List<String> getKhFy() {
        return khFy;
    }

    public void setKhFy(List<String> khFy) {
        this.khFy = khFy;
    }

    public String getYzqtFy() {
        return yzqtFy;
    }

    public void setYzqtFy(String yzqtFy) {
        this.yzqtFy = yzqtFy;
    }

    public String getKhqtFy() {
        return khqtFy;
    }

    public void setKhqtFy(String khqtFy) {
        this.khqtFy = khqtFy;
    }

    /**
     * The fee codes are held as strings; for example, ["1","3"] selects the first and third
     * entries of the list given here. No code in this class limits entries to those values.
     */
    private List<String> yzFy;//业主应交费用1租金；2物业费；3中介服务费；4维修费用；5其他费用

    private List<String> khFy;//客户应交费用1租金；2物业费；3水电燃气费；4取暖费；5中介服务费；7其他费用

    private String yzqtFy;//业主其他费用

    private String khqtFy;//客户其他费用

    /**
     * These two fields are written and read last in the parcel. Any new field must be appended at
     * one matching position in both writeToParcel and the Parcel constructor.
     */
    private String yqjffcDay;
    private String bablr;

    public String getYqjffcDay() {
        return yqjffcDay;
    }

    public void setYqjffcDay(String yqjffcDay) {
        this.yqjffcDay = yqjffcDay;
    }

    public String getBablr() {
        return bablr;
    }

    public void setBablr(String bablr) {
        this.bablr = bablr;
    }

    public String getRentMoney() {
        return rentMoney;
    }

    public void setRentMoney(String rentMoney) {
        this.rentMoney = rentMoney;
    }

    public String getYjMoney() {
        return yjMoney;
    }

    public void setYjMoney(String yjMoney) {
        this.yjMoney = yjMoney;
    }

    public String getRentStartTime() {
        return rentStartTime;
    }

    public void setRentStartTime(String rentStartTime) {
        this.rentStartTime = rentStartTime;
    }

    public String getRentEndTime() {
        return rentEndTime;
    }

    public void setRentEndTime(String rentEndTime) {
        this.rentEndTime = rentEndTime;
    }

    public Integer getPayWay() {
        return payWay;
    }

    public void setPayWay(Integer payWay) {
        this.payWay = payWay;
    }

    public String getPayDay() {
        return payDay;
    }

    public void setPayDay(String payDay) {
        this.payDay = payDay;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    /**
     * This getter and setWChatAccount use the same wChatAccount field as getwChatAccount and
     * setwChatAccount further down, so either pair sees the other's writes.
     */
    public String getWChatAccount() {
        return wChatAccount;
    }

    public void setWChatAccount(String wChatAccount) {
        this.wChatAccount = wChatAccount;
    }

    public String getZfbAccount() {
        return zfbAccount;
    }

    public void setZfbAccount(String zfbAccount) {
        this.zfbAccount = zfbAccount;
    }

    public Integer getSkglf() {
        return skglf;
    }

    public void setSkglf(Integer skglf) {
        this.skglf = skglf;
    }

    public String getKhyj() {
        return khyj;
    }

    public void setKhyj(String khyj) {
        this.khyj = khyj;
    }

    public String getYzyj() {
        return yzyj;
    }

    public void setYzyj(String yzyj) {
        this.yzyj = yzyj;
    }

    public Integer getIsCyjZyj() {
        return isCyjZyj;
    }

    public void setIsCyjZyj(Integer isCyjZyj) {
        this.isCyjZyj = isCyjZyj;
    }

    public String getKhcyjGlJe() {
        return khcyjGlJe;
    }

    public void setKhcyjGlJe(String khcyjGlJe) {
        this.khcyjGlJe = khcyjGlJe;
    }

    public String getYzcyjGlJe() {
        return yzcyjGlJe;
    }

    public void setYzcyjGlJe(String yzcyjGlJe) {
        this.yzcyjGlJe = yzcyjGlJe;
    }

    public String getYuqiDay() {
        return yuqiDay;
    }

    public void setYuqiDay(String yuqiDay) {
        this.yuqiDay = yuqiDay;
    }

    public String getZjqfDay() {
        return zjqfDay;
    }

    public void setZjqfDay(String zjqfDay) {
        this.zjqfDay = zjqfDay;
    }

    public String getZjqfMoney() {
        return zjqfMoney;
    }

    public void setZjqfMoney(String zjqfMoney) {
        this.zjqfMoney = zjqfMoney;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getPayWayOtherMonth() {
        return payWayOtherMonth;
    }

    public void setPayWayOtherMonth(Integer payWayOtherMonth) {
        this.payWayOtherMonth = payWayOtherMonth;
    }

    public List<KhCyjGlBean> getKhCyjGl() {
        return khCyjGl;
    }

    public void setKhCyjGl(List<KhCyjGlBean> khCyjGl) {
        this.khCyjGl = khCyjGl;
    }

    public List<YzCyjGlBean> getYzCyjGl() {
        return yzCyjGl;
    }

    public void setYzCyjGl(List<YzCyjGlBean> yzCyjGl) {
        this.yzCyjGl = yzCyjGl;
    }

    /**
     * This is the lower-case-w twin of getWChatAccount and is backed by the same field.
     */
    public String getwChatAccount() {
        return wChatAccount;
    }

    public void setwChatAccount(String wChatAccount) {
        this.wChatAccount = wChatAccount;
    }

    public ZlqjMoneyBean getZlqjMoney() {
        return zlqjMoney;
    }

    public void setZlqjMoney(ZlqjMoneyBean zlqjMoney) {
        this.zlqjMoney = zlqjMoney;
    }

    public String getDjbaDay() {
        return djbaDay;
    }

    public void setDjbaDay(String djbaDay) {
        this.djbaDay = djbaDay;
    }

    public String getFhwyAndBzjDay() {
        return fhwyAndBzjDay;
    }

    public void setFhwyAndBzjDay(String fhwyAndBzjDay) {
        this.fhwyAndBzjDay = fhwyAndBzjDay;
    }

    public String getThssMoney() {
        return thssMoney;
    }

    public void setThssMoney(String thssMoney) {
        this.thssMoney = thssMoney;
    }

    public String getFcjfDate() {
        return fcjfDate;
    }

    public void setFcjfDate(String fcjfDate) {
        this.fcjfDate = fcjfDate;
    }

    /**
     * Every field starts null, so Integer getters such as getPayWay return null until set.
     * Unboxing that result into an int at that point throws a NullPointerException.
     */
    public HtInfoEntity() {
    }


    /**
     * This bean is a parcelable pair of order number and amount, both strings, parceled in the
     * fixed order orderNum then money.
     */
    public static class KhCyjGlBean implements Parcelable {
        /**
         * 合同编号
         */
        private String orderNum;
        /**
         * 金额
         */
        private String money;

        /**
         * The two strings are read in the same order writeToParcel writes them. Swapping either
         * side would put the amount into orderNum.
         */
        protected KhCyjGlBean(Parcel in) {
            orderNum = in.readString();
            money = in.readString();
        }

        /**
         * The outer Parcel constructor uses this creator through createTypedArrayList to rebuild
         * each list entry. newArray only sizes an array whose slots start null.
         */
        public static final Creator<KhCyjGlBean> CREATOR = new Creator<KhCyjGlBean>() {
            @Override
            public KhCyjGlBean createFromParcel(Parcel in) {
                return new KhCyjGlBean(in);
            }

            @Override
            public KhCyjGlBean[] newArray(int size) {
                return new KhCyjGlBean[size];
            }
        };

        public String getOrderNum() {
            return orderNum;
        }

        /**
         * This public no-arg constructor lets callers build entries by hand before adding them to
         * khCyjGl. Both fields start null.
         */
        public KhCyjGlBean() {
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderNum);
            dest.writeString(money);
        }
    }

    /**
     * This bean has the same fields and parcel order as KhCyjGlBean but is a separate type, so the
     * yzCyjGl list is rebuilt with YzCyjGlBean.CREATOR.
     */
    public static class YzCyjGlBean implements Parcelable {
        /**
         * 合同编号
         */
        private String orderNum;
        /**
         * 金额
         */
        private String money;

        /**
         * The read order must mirror writeToParcel at the bottom of this class: orderNum first,
         * then money.
         */
        protected YzCyjGlBean(Parcel in) {
            orderNum = in.readString();
            money = in.readString();
        }

        public static final Creator<YzCyjGlBean> CREATOR = new Creator<YzCyjGlBean>() {
            @Override
            public YzCyjGlBean createFromParcel(Parcel in) {
                return new YzCyjGlBean(in);
            }

            @Override
            public YzCyjGlBean[] newArray(int size) {
                return new YzCyjGlBean[size];
            }
        };

        public String getOrderNum() {
            return orderNum;
        }

        public YzCyjGlBean() {
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderNum);
            dest.writeString(money);
        }
    }

    /**
     * This bean holds two string lists, kh then yz. They are parceled with writeStringList and
     * rebuilt with createStringArrayList, which keeps a null list null and otherwise returns a
     * fresh ArrayList.
     */
    public static class ZlqjMoneyBean implements Parcelable {
        private List<String> kh;
        private List<String> yz;

        /**
         * The reads follow the write order in writeToParcel below; reading yz first would swap the
         * two lists.
         */
        protected ZlqjMoneyBean(Parcel in) {
            kh = in.createStringArrayList();
            yz = in.createStringArrayList();
        }

        public static final Creator<ZlqjMoneyBean> CREATOR = new Creator<ZlqjMoneyBean>() {
            @Override
            public ZlqjMoneyBean createFromParcel(Parcel in) {
                return new ZlqjMoneyBean(in);
            }

            @Override
            public ZlqjMoneyBean[] newArray(int size) {
                return new ZlqjMoneyBean[size];
            }
        };

        public List<String> getKh() {
            return kh;
        }

        public ZlqjMoneyBean() {
        }

        public void setKh(List<String> kh) {
            this.kh = kh;
        }

        public List<String> getYz() {
            return yz;
        }

        public void setYz(List<String> yz) {
            this.yz = yz;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(kh);
            dest.writeStringList(yz);
        }
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors, for this class
     * and for all three nested beans.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All forty fields are written in one fixed sequence, and the Parcel constructor must read
     * them in exactly that sequence with matching calls. A parcel stores no field names, so a
     * single shift, such as reading payWay with readString, misaligns every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rentMoney);
        dest.writeString(this.yjMoney);
        dest.writeString(this.rentStartTime);
        dest.writeString(this.rentEndTime);
        dest.writeString(this.fcjfDate);
        // writeValue tags the boxed value with its type, so a null is written as a null marker and
        // read back as null. The same call is used for all six Integer fields.
        dest.writeValue(this.payWay);
        dest.writeString(this.payDay);
        dest.writeValue(this.payType);
        dest.writeString(this.name);
        dest.writeString(this.account);
        dest.writeString(this.bank);
        dest.writeString(this.wChatAccount);
        dest.writeString(this.zfbAccount);
        dest.writeValue(this.skglf);
        dest.writeString(this.khyj);
        dest.writeString(this.yzyj);
        dest.writeValue(this.isCyjZyj);
        dest.writeString(this.khcyjGlJe);
        dest.writeString(this.yzcyjGlJe);
        dest.writeString(this.yuqiDay);
        dest.writeString(this.zjqfDay);
        dest.writeString(this.zjqfMoney);
        dest.writeString(this.note);
        dest.writeValue(this.payWayOtherMonth);
        dest.writeTypedList(this.khCyjGl);
        dest.writeTypedList(this.yzCyjGl);
        // flags is passed on to the nested bean, whose own writeToParcel ignores it.
        dest.writeParcelable(this.zlqjMoney, flags);
        dest.writeString(this.djbaDay);
        dest.writeString(this.fhwyAndBzjDay);
        dest.writeString(this.thssMoney);
        dest.writeString(this.khbzyj);
        dest.writeString(this.khyhze);
        dest.writeValue(this.ifLesseeWaivePreemption);
        dest.writeString(this.sczffs);
        // The two fee-code lists are written as plain string lists, so a null list is restored as
        // null rather than as an empty list.
        dest.writeStringList(this.yzFy);
        dest.writeStringList(this.khFy);
        dest.writeString(this.yzqtFy);
        dest.writeString(this.khqtFy);
        dest.writeString(this.yqjffcDay);
        dest.writeString(this.bablr);
    }

    /**
     * Each read here matches the write at the same position in writeToParcel. For example, the
     * sixth value is payWay, read with readValue after five readString calls for the text fields
     * before it.
     */
    protected HtInfoEntity(Parcel in) {
        this.rentMoney = in.readString();
        this.yjMoney = in.readString();
        this.rentStartTime = in.readString();
        this.rentEndTime = in.readString();
        this.fcjfDate = in.readString();
        // readValue returns an Object. The cast succeeds for the Integer or null that writeValue
        // stored, but it throws a ClassCastException if a shifted write order puts a different
        // type at this position.
        this.payWay = (Integer) in.readValue(Integer.class.getClassLoader());
        this.payDay = in.readString();
        this.payType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.account = in.readString();
        this.bank = in.readString();
        this.wChatAccount = in.readString();
        this.zfbAccount = in.readString();
        this.skglf = (Integer) in.readValue(Integer.class.getClassLoader());
        this.khyj = in.readString();
        this.yzyj = in.readString();
        this.isCyjZyj = (Integer) in.readValue(Integer.class.getClassLoader());
        this.khcyjGlJe = in.readString();
        this.yzcyjGlJe = in.readString();
        this.yuqiDay = in.readString();
        this.zjqfDay = in.readString();
        this.zjqfMoney = in.readString();
        this.note = in.readString();
        this.payWayOtherMonth = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each list is rebuilt with its own bean's CREATOR, and a list written as null stays null.
        this.khCyjGl = in.createTypedArrayList(KhCyjGlBean.CREATOR);
        this.yzCyjGl = in.createTypedArrayList(YzCyjGlBean.CREATOR);
        // The class loader lets readParcelable resolve the class name that writeParcelable stored
        // for the nested bean.
        this.zlqjMoney = in.readParcelable(ZlqjMoneyBean.class.getClassLoader());
        this.djbaDay = in.readString();
        this.fhwyAndBzjDay = in.readString();
        this.thssMoney = in.readString();
        this.khbzyj = in.readString();
        this.khyhze = in.readString();
        this.ifLesseeWaivePreemption = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sczffs = in.readString();
        this.yzFy = in.createStringArrayList();
        this.khFy = in.createStringArrayList();
        this.yzqtFy = in.readString();
        this.khqtFy = in.readString();
        this.yqjffcDay = in.readString();
        this.bablr = in.readString();
    }

    /**
     * Android calls this to rebuild an HtInfoEntity, as CzRentHt does when it reads its htInfo.
     * createFromParcel hands the whole parcel to the protected constructor, and newArray returns
     * an array whose slots start null.
     */
    public static final Creator<HtInfoEntity> CREATOR = new Creator<HtInfoEntity>() {
        @Override
        public HtInfoEntity createFromParcel(Parcel source) {
            return new HtInfoEntity(source);
        }

        @Override
        public HtInfoEntity[] newArray(int size) {
            return new HtInfoEntity[size];
        }
    };
}
