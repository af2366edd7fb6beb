/*
 * Carries one building circle post between screens as an Android Parcelable, with its publisher,
 * project, counts, images and interaction lists. writeToParcel and the protected Parcel
 * constructor must handle the fields in exactly the same order and with matching calls, because a
 * Parcel is read back by position. CREATOR is what the framework calls to rebuild instances and
 * arrays. getImgUrlList is derived: it rebuilds the thumbnail list from imgList on every call and
 * stores it, so that field mirrors imgList only after the getter has run.
 */
package com.belrario.buildingcircle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼圈主体
 */
public class BuildingCircleBean implements Parcelable {
    /**
     * The id, project id and both counts are boxed, so an unset value stays null, and they are
     * parceled with writeValue and readValue, which keep that null.
     */
    private Integer id;//微楼圈消息id
    private String publisherWorkerId;//发布人员工id
    private String publisherName;//发布人姓名
    private String publisherImg;//发布人头像
    private PeopleTypeBean publisherType;//发布人个人身份标签
    private ProxyStateBean proxyState;//发布人代理状态
    private String publisherDeptName;//发布人部门名称
    private String publisherAreaName;//发布人区域名称
    private String content;//微楼圈正文内容
    private Integer projectId;//项目id
    private String projectName;//项目名
    private String timeStr;//时间字符串
    private Integer thumbUpCount;//点赞总数
    private Integer commentCount;//评论总数
    private List<LqInfoImgBean> imgList;//圈子图组
    private List<String> imgUrlList;//缩略图连接list
    private List<LqInteractionBean> thumbUpList;//点赞用户简略容器
    private List<LqInteractionBean> commentList;//评论简略内容容器

    /**
     * Unlike the boxed fields this is a primitive, so it is false when never set, and it travels
     * through the parcel as one byte.
     */
    private boolean hasThumbUp;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPublisherWorkerId() {
        return publisherWorkerId;
    }

    public void setPublisherWorkerId(String publisherWorkerId) {
        this.publisherWorkerId = publisherWorkerId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublisherImg() {
        return publisherImg;
    }

    public void setPublisherImg(String publisherImg) {
        this.publisherImg = publisherImg;
    }

    public PeopleTypeBean getPublisherType() {
        return publisherType;
    }

    public void setPublisherType(PeopleTypeBean publisherType) {
        this.publisherType = publisherType;
    }

    public ProxyStateBean getProxyState() {
        return proxyState;
    }

    public void setProxyState(ProxyStateBean proxyState) {
        this.proxyState = proxyState;
    }

    public String getPublisherDeptName() {
        return publisherDeptName;
    }

    public void setPublisherDeptName(String publisherDeptName) {
        this.publisherDeptName = publisherDeptName;
    }

    public String getPublisherAreaName() {
        return publisherAreaName;
    }

    public void setPublisherAreaName(String publisherAreaName) {
        this.publisherAreaName = publisherAreaName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public Integer getThumbUpCount() {
        return thumbUpCount;
    }

    public void setThumbUpCount(Integer thumbUpCount) {
        this.thumbUpCount = thumbUpCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public List<LqInfoImgBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<LqInfoImgBean> imgList) {
        this.imgList = imgList;
    }

    /**
     * Rebuilds the list each time from imgList, taking each entry's thumbnail in order, and
     * overwrites the stored field. For example, two images give a two-element list of their
     * thumbnails, and a null imgList gives an empty list rather than null. A list passed to
     * setImgUrlList is therefore replaced on the next call here.
     */
    public List<String> getImgUrlList() {
        List<String> list = new ArrayList<>();
        if (getImgList() != null) {
            for (LqInfoImgBean bean : getImgList()) {
                list.add(bean.getImgThumb());
            }
        }
        setImgUrlList(list);
        return imgUrlList;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public List<LqInteractionBean> getThumbUpList() {
        return thumbUpList;
    }

    public void setThumbUpList(List<LqInteractionBean> thumbUpList) {
        this.thumbUpList = thumbUpList;
    }

    public List<LqInteractionBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<LqInteractionBean> commentList) {
        this.commentList = commentList;
    }

    public boolean isHasThumbUp() {
        return hasThumbUp;
    }

    public void setHasThumbUp(boolean hasThumbUp) {
        this.hasThumbUp = hasThumbUp;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write below has a matching read at the same position in the Parcel constructor;
        // adding, removing or reordering a field means changing both places together.
        dest.writeValue(this.id);
        dest.writeString(this.publisherWorkerId);
        dest.writeString(this.publisherName);
        dest.writeString(this.publisherImg);
        // writeParcelable records the nested bean's class name, and reading it back needs the
        // class loader of PeopleTypeBean or ProxyStateBean.
        dest.writeParcelable(this.publisherType, flags);
        dest.writeParcelable(this.proxyState, flags);
        dest.writeString(this.publisherDeptName);
        dest.writeString(this.publisherAreaName);
        dest.writeString(this.content);
        dest.writeValue(this.projectId);
        dest.writeString(this.projectName);
        dest.writeString(this.timeStr);
        dest.writeValue(this.thumbUpCount);
        dest.writeValue(this.commentCount);
        // writeTypedList records a null list as -1, which createTypedArrayList turns back into
        // null, so a missing list is not rebuilt as empty.
        dest.writeTypedList(this.imgList);
        // The stored field is written directly, not through getImgUrlList, so this is null unless
        // the getter or setter has assigned it.
        dest.writeStringList(this.imgUrlList);
        dest.writeTypedList(this.thumbUpList);
        dest.writeTypedList(this.commentList);
        // Encoded as 1 for true and 0 for false; the reader treats any nonzero byte as true.
        dest.writeByte(this.hasThumbUp ? (byte) 1 : (byte) 0);
    }

    public BuildingCircleBean() {
    }

    protected BuildingCircleBean(Parcel in) {
        // readValue returns Object, hence the cast; a null written by writeValue comes back as
        // null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.publisherWorkerId = in.readString();
        this.publisherName = in.readString();
        this.publisherImg = in.readString();
        this.publisherType = in.readParcelable(PeopleTypeBean.class.getClassLoader());
        this.proxyState = in.readParcelable(ProxyStateBean.class.getClassLoader());
        this.publisherDeptName = in.readString();
        this.publisherAreaName = in.readString();
        this.content = in.readString();
        this.projectId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.projectName = in.readString();
        this.timeStr = in.readString();
        this.thumbUpCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.commentCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.imgList = in.createTypedArrayList(LqInfoImgBean.CREATOR);
        this.imgUrlList = in.createStringArrayList();
        this.thumbUpList = in.createTypedArrayList(LqInteractionBean.CREATOR);
        this.commentList = in.createTypedArrayList(LqInteractionBean.CREATOR);
        // Last read, matching the last write; reading any field out of order would shift every
        // value after it.
        this.hasThumbUp = in.readByte() != 0;
    }

    public static final Parcelable.Creator<BuildingCircleBean> CREATOR = new Parcelable.Creator<BuildingCircleBean>() {
        @Override
        public BuildingCircleBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the fields in write order.
            return new BuildingCircleBean(source);
        }

        @Override
        public BuildingCircleBean[] newArray(int size) {
            return new BuildingCircleBean[size];
        }
    };
}
