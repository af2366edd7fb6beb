package com.belrario.cus.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belrario.basicui.widget.sidebar.SideBar;

/**
 * 城市列表的字母索引条，"☆" 为定位与热门城市
 */
public class CusSideBar extends SideBar {

    private static final String[] LETTERS = {"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public CusSideBar(Context context) {
        this(context, null);
    }

    public CusSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setData(LETTERS);
    }
}
