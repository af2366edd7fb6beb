/*
 * Carries one person's contact profile between Android components as a Parcelable. The profile
 * holds 25 values: a boxed id, 17 strings and 7 ints. writeToParcel flattens them in field
 * declaration order. The Parcel constructor, reached through CREATOR, and the public
 * readFromParcel read them back in that same order, so all three sequences must stay identical.
 * toString builds a readable dump of the fields.
 */
package com.belrario.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 联系人信息
 */


public class ContactsInfoEntity implements Parcelable{
    /**
     * Boxed so it can be null; it travels with writeValue and readValue rather than writeLong.
     */
    private Long id;
    private String workerId; //用户id
    private String workerName; //用户真名
    private String headPic; //头像
    /**
     * Unset primitive ints such as this start at 0, so 0 cannot be told apart from a value that
     * was never provided.
     */
    private int deptId; //门店id
    private String deptName; //门店名字
    private int dutyId; //职位
    private String dutyName; //职位名字
    private String workerSpell; //用户获取首字母姓名的拼音
    private String workerNo; //工号
    private String phone; //电话号码
    private String phoneTel; //400号码
    private String tel; //电话号码
    private String firstLetter;	//联系人姓名首字母
    private String selfIntro; //签名
    private String memberType; //身份类型
    private int isFriend; //是否是好友
    private String cityName; //城市名字
    private int status;	//在职状态
    private int empStatus;	//删除状态
    private String region;	//区域归属
    private String leaderName; //团队名称
    private String comPhone;	//座机
    private int dutyTypeGroup ;//职务所在的分组id
    private int specialHomeShow;//好多房特权展示标志， 1： 展示 其他：不展示


    /**
     * Returns the raw int. Per the field comment, only 1 means show, so callers should compare
     * with 1 rather than test for non-zero.
     */
    public int getSpecialHomeShow() {
        return specialHomeShow;
    }

    public void setSpecialHomeShow(int specialHomeShow) {
        this.specialHomeShow = specialHomeShow;
    }

    /**
     * Used only by CREATOR. Reads the 25 values in the exact order writeToParcel writes them: the
     * id first, then strings and ints interleaved as the fields are declared, with specialHomeShow
     * last.
     */
    protected ContactsInfoEntity(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        workerId = in.readString();
        workerName = in.readString();
        headPic = in.readString();
        deptId = in.readInt();
        deptName = in.readString();
        dutyId = in.readInt();
        dutyName = in.readString();
        workerSpell = in.readString();
        workerNo = in.readString();
        phone = in.readString();
        phoneTel = in.readString();
        tel = in.readString();
        firstLetter = in.readString();
        selfIntro = in.readString();
        memberType = in.readString();
        isFriend = in.readInt();
        cityName = in.readString();
        status = in.readInt();
        empStatus = in.readInt();
        region = in.readString();
        leaderName = in.readString();
        comPhone = in.readString();
        dutyTypeGroup = in.readInt();
        specialHomeShow = in.readInt();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getDutyId() {
        return dutyId;
    }

    public void setDutyId(int dutyId) {
        this.dutyId = dutyId;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public String getWorkerSpell() {
        return workerSpell;
    }

    public void setWorkerSpell(String workerSpell) {
        this.workerSpell = workerSpell;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneTel() {
        return phoneTel;
    }

    public void setPhoneTel(String phoneTel) {
        this.phoneTel = phoneTel;
    }


    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getSelfIntro() {
        return selfIntro;
    }

    public void setSelfIntro(String selfIntro) {
        this.selfIntro = selfIntro;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getEmpStatus() {
        return empStatus;
    }

    public void setEmpStatus(int empStatus) {
        this.empStatus = empStatus;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }


    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getComPhone() {
        return comPhone;
    }

    public void setComPhone(String comPhone) {
        this.comPhone = comPhone;
    }

    public int getDutyTypeGroup() {
        return dutyTypeGroup;
    }

    public void setDutyTypeGroup(int dutyTypeGroup) {
        this.dutyTypeGroup = dutyTypeGroup;
    }

    /**
     * Returns zero because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract shared with the Parcel constructor and readFromParcel. A new
     * field needs its matching read at the same position in both of them; otherwise every value
     * after it shifts, for example a string landing in an int slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(workerId);
        dest.writeString(workerName);
        dest.writeString(headPic);
        dest.writeInt(deptId);
        dest.writeString(deptName);
        dest.writeInt(dutyId);
        dest.writeString(dutyName);
        dest.writeString(workerSpell);
        dest.writeString(workerNo);
        dest.writeString(phone);
        dest.writeString(phoneTel);
        dest.writeString(tel);
        dest.writeString(firstLetter);
        dest.writeString(selfIntro);
        dest.writeString(memberType);
        dest.writeInt(isFriend);
        dest.writeString(cityName);
        dest.writeInt(status);
        dest.writeInt(empStatus);
        dest.writeString(region);
        dest.writeString(leaderName);
        dest.writeString(comPhone);
        dest.writeInt(dutyTypeGroup);
        dest.writeInt(specialHomeShow);
    }

    /**
     * Overwrites all 25 fields of an existing instance instead of building a new one. The parcel's
     * read position must sit at the start of data produced by writeToParcel. The body repeats the
     * Parcel constructor step for step, so the two must change together.
     */
    public void readFromParcel(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        workerId = in.readString();
        workerName = in.readString();
        headPic = in.readString();
        deptId = in.readInt();
        deptName = in.readString();
        dutyId = in.readInt();
        dutyName = in.readString();
        workerSpell = in.readString();
        workerNo = in.readString();
        phone = in.readString();
        phoneTel = in.readString();
        tel = in.readString();
        firstLetter = in.readString();
        selfIntro = in.readString();
        memberType = in.readString();
        isFriend = in.readInt();
        cityName = in.readString();
        status = in.readInt();
        empStatus = in.readInt();
        region = in.readString();
        leaderName = in.readString();
        comPhone = in.readString();
        dutyTypeGroup = in.readInt();
        specialHomeShow = in.readInt();
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * The platform finds this field by the name CREATOR; createFromParcel delegates to the Parcel
     * constructor, and newArray returns a null-filled array of the given size.
     */
    public static final Creator<ContactsInfoEntity> CREATOR = new Creator<ContactsInfoEntity>() {
        @Override
        public ContactsInfoEntity createFromParcel(Parcel in) {
            return new ContactsInfoEntity(in);
        }

        @Override
        public ContactsInfoEntity[] newArray(int size) {
            return new ContactsInfoEntity[size];
        }
    };

    /**
     * Leaves the id and all strings null and all ints 0.
     */
    public ContactsInfoEntity() {
    }

    /**
     * Parameters follow field declaration order, so tel sits between phoneTel and firstLetter.
     * Because 17 of the arguments are strings, passing two of them in swapped order still compiles
     * and silently stores each value in the wrong field.
     */
    public ContactsInfoEntity(Long id, String workerId, String workerName, String headPic, int deptId, String deptName, int dutyId, String dutyName, String workerSpell, String workerNo, String phone, String phoneTel, String tel, String firstLetter, String selfIntro, String memberType, int isFriend, String cityName, int status, int empStatus, String region, String leaderName, String comPhone, int dutyTypeGroup, int specialHomeShow) {
        this.id = id;
        this.workerId = workerId;
        this.workerName = workerName;
        this.headPic = headPic;
        this.deptId = deptId;
        this.deptName = deptName;
        this.dutyId = dutyId;
        this.dutyName = dutyName;
        this.workerSpell = workerSpell;
        this.workerNo = workerNo;
        this.phone = phone;
        this.phoneTel = phoneTel;
        this.tel = tel;
        this.firstLetter = firstLetter;
        this.selfIntro = selfIntro;
        this.memberType = memberType;
        this.isFriend = isFriend;
        this.cityName = cityName;
        this.status = status;
        this.empStatus = empStatus;
        this.region = region;
        this.leaderName = leaderName;
        this.comPhone = comPhone;
        this.dutyTypeGroup = dutyTypeGroup;
        this.specialHomeShow = specialHomeShow;
    }

    /**
     * Concatenates the fields into one line. String values appear in single quotes, and a null one
     * prints as the text null.
     */
    @Override
    public String toString() {
        return "ContactsInfoEntity{" +
                "id=" + id +
                ", workerId='" + workerId + '\'' +
                ", workerName='" + workerName + '\'' +
                ", headPic='" + headPic + '\'' +
                ", deptId=" + deptId +
                ", deptName='" + deptName + '\'' +
                ", dutyId=" + dutyId +
                ", dutyName='" + dutyName + '\'' +
                ", workerSpell='" + workerSpell + '\'' +
                ", workerNo='" + workerNo + '\'' +
                ", phone='" + phone + '\'' +
                ", phoneTel='" + phoneTel + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                ", selfIntro='" + selfIntro + '\'' +
                ", memberType='" + memberType + '\'' +
                ", isFriend=" + isFriend +
                ", cityName='" + cityName + '\'' +
                ", status=" + status +
                ", empStatus=" + empStatus +
                ", region='" + region + '\'' +
                ", leaderName='" + leaderName + '\'' +
                ", comPhone='" + comPhone + '\'' +
                ", dutyTypeGroup=" + dutyTypeGroup +
                "', specialHomeShow=" + specialHomeShow + "}";
    }
}
