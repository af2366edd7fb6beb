/*
 * Holds a help heading, a title, an optional timestamp and a list of DetailBean content lines, and
 * passes them through an Android Parcel. DetailBean is Parcelable on its own so that the list can
 * carry it. The outer writeToParcel writes the list with writeList, which records each item's
 * class name. The protected constructor reads the list back with readList, using DetailBean's
 * class loader, in the same order as written.
 */
package com.belrario.assistant.entity.ai;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AiHeadEntity implements Parcelable {
    /**
     * helpTitle :
     * title :
     * time :
     * detail : [{"content":""},{"content":""}]
     */

    private String helpTitle;
    private String title;
    /**
     * A boxed Long rather than a long, so a missing time stays null; that is why it is written
     * with writeValue and read with readValue instead of writeLong.
     */
    private Long time;
    private List<DetailBean> detail;

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getHelpTitle() {
        return helpTitle;
    }

    public void setHelpTitle(String helpTitle) {
        this.helpTitle = helpTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public static class DetailBean implements  Parcelable {
        /**
         * content :
         */

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
        }

        public DetailBean() {
        }

        protected DetailBean(Parcel in) {
            this.content = in.readString();
        }

        public static final Creator<AiHeadEntity.DetailBean> CREATOR = new Creator<AiHeadEntity.DetailBean>() {
            @Override
            public AiHeadEntity.DetailBean createFromParcel(Parcel source) {
                return new AiHeadEntity.DetailBean(source);
            }

            @Override
            public AiHeadEntity.DetailBean[] newArray(int size) {
                return new AiHeadEntity.DetailBean[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.helpTitle);
        dest.writeString(this.title);
        dest.writeValue(this.time);
        // writeList stores -1 for a null list, and readList then adds nothing. A null detail
        // therefore comes back as an empty ArrayList, not as null.
        dest.writeList(this.detail);
    }

    public AiHeadEntity() {
    }

    protected AiHeadEntity(Parcel in) {
        this.helpTitle = in.readString();
        this.title = in.readString();
        // readValue returns null when null was written, so the cast keeps an unset time null.
        this.time = (Long) in.readValue(Long.class.getClassLoader());
        // The list must exist before readList, which only appends into the list it is given.
        this.detail = new ArrayList<AiHeadEntity.DetailBean>();
        in.readList(this.detail, AiHeadEntity.DetailBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<AiHeadEntity> CREATOR = new Parcelable.Creator<AiHeadEntity>() {
        @Override
        public AiHeadEntity createFromParcel(Parcel source) {
            return new AiHeadEntity(source);
        }

        @Override
        public AiHeadEntity[] newArray(int size) {
            return new AiHeadEntity[size];
        }
    };
}
