package com.belrario.oa.entity;

import java.io.Serializable;
import java.util.List;

public class PushInfoDetailEntity implements Serializable {
    private List<PushInfoDetailsBean> pushInfoDetails;

    public List<PushInfoDetailsBean> getPushInfoDetails() {
        return pushInfoDetails;
    }

    public void setPushInfoDetails(List<PushInfoDetailsBean> pushInfoDetails) {
        this.pushInfoDetails = pushInfoDetails;
    }

    public static class PushInfoDetailsBean implements Serializable {
        private String content;
        private String img;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
