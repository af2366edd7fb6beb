package com.belrario.oa.entity;

import java.io.Serializable;

/**
 * 首页模块：标题、图标、选中图标与模块标识
 */
public class HomeModelEntity implements Serializable {

    private String title;
    private int drawable;
    private int selectedDrawable;
    private int classTag;

    public HomeModelEntity(String title, int drawable, int selectedDrawable, int classTag) {
        this.title = title;
        this.drawable = drawable;
        this.selectedDrawable = selectedDrawable;
        this.classTag = classTag;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getSelectedDrawable() {
        return selectedDrawable;
    }

    public int getClassTag() {
        return classTag;
    }
}
