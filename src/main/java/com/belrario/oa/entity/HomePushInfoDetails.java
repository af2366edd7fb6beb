package com.belrario.oa.entity;

import java.io.Serializable;

public class HomePushInfoDetails implements Serializable {
    private String content;
    private String img;
    private HasNext hasNext;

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

    public HasNext getHasNext() {
        return hasNext;
    }

    public void setHasNext(HasNext hasNext) {
        this.hasNext = hasNext;
    }

    public static class HasNext implements Serializable {
        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
