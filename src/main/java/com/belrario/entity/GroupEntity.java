/*
 * Holds one group's ids, name, owner, admins and members so it can be passed between Android
 * components as a Parcelable. Admins and members exist in two forms: comma-joined strings
 * (manager, memberArray), which the nine-argument constructor fills, and arrays. The getters split
 * the arrays from those strings on first use, and the setters keep the strings in step with the
 * arrays. The parcel carries the arrays rather than the joined strings, so writeToParcel calls the
 * getters to force the split first.
 */
package com.belrario.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrario.utils.CommonUtils;

public class GroupEntity implements Parcelable {
    private int groupId;
    private String imGroupId;
    private String name;
    private String owner;
    private String manager;
    private String memberArray;
    private String[] adminMembers; //群管理员
    private String[] members; //群成员
    private String remark;
    private int type;
    private int groupNumber;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Splits manager on commas only while adminMembers is null, then caches the result, so a later
     * setManager does not change what this returns. For example, manager "a,b," gives ["a","b"]
     * because split drops trailing empty strings, while an empty manager gives [""].
     */
    public String[] getAdminMembers() {
        if(adminMembers == null && manager != null){
            adminMembers = manager.split(",");
        }
        return adminMembers;
    }

    /**
     * Also rewrites manager through CommonUtils.arrayToString so both forms agree. A null array
     * skips that step and leaves manager unchanged, so the next getter call re-splits the old
     * manager.
     */
    public void setAdminMembers(String[] adminMembers) {
        this.adminMembers = adminMembers;
        if(adminMembers != null){
            setManager(CommonUtils.arrayToString(adminMembers));
        }
    }

    /**
     * Same lazy split and caching as getAdminMembers, applied to memberArray.
     */
    public String[] getMembers() {
        if(members == null && memberArray != null){
            members = memberArray.split(",");
        }
        return members;
    }

    public void setMembers(String[] members) {
        this.members = members;
        if(members != null){
            setMemberArray(CommonUtils.arrayToString(members));
        }
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public GroupEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.groupId);
        dest.writeString(this.imGroupId);
        dest.writeString(this.name);
        dest.writeString(this.owner);
        // Calls the getters instead of reading the fields, so a group built from joined strings
        // still carries its admins and members.
        dest.writeStringArray(getAdminMembers());
        dest.writeStringArray(getMembers());
        dest.writeString(this.remark);
        dest.writeInt(this.type);
        dest.writeInt(this.groupNumber);
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getMemberArray() {
        return memberArray;
    }

    public void setMemberArray(String memberArray) {
        this.memberArray = memberArray;
    }

    /**
     * Reads in the exact order writeToParcel wrote. manager and memberArray stay null here, so the
     * joined forms are only rebuilt if the setters are called.
     */
    protected GroupEntity(Parcel in) {
        this.groupId = in.readInt();
        this.imGroupId = in.readString();
        this.name = in.readString();
        this.owner = in.readString();
        this.adminMembers = in.createStringArray();
        this.members = in.createStringArray();
        this.remark = in.readString();
        this.type = in.readInt();
        this.groupNumber = in.readInt();
    }

    public static final Creator<GroupEntity> CREATOR = new Creator<GroupEntity>() {
        @Override
        public GroupEntity createFromParcel(Parcel source) {
            return new GroupEntity(source);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };

    public GroupEntity(int groupId, String imGroupId, String name, String owner, String manager, String memberArray, String remark, int type, int groupNumber) {
        this.groupId = groupId;
        this.imGroupId = imGroupId;
        this.name = name;
        this.owner = owner;
        this.manager = manager;
        this.memberArray = memberArray;
        this.remark = remark;
        this.type = type;
        this.groupNumber = groupNumber;
    }
}
