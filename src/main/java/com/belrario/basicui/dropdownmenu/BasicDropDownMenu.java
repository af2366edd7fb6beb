package com.belrario.basicui.dropdownmenu;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标签之间没有分隔线的下拉菜单，位置参数都是标签序号，标签初始都未选中
 */
public class BasicDropDownMenu extends DropDownMenu {

    public BasicDropDownMenu(Context context) {
        this(context, null);
    }

    public BasicDropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicDropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hasDivider = false;
        setOptionFirst(false);
    }

    /**
     * 设置标签文字并以选中颜色显示
     *
     * @param position 标签序号
     */
    public void setSelectedTabTextPosition(String text, int position) {
        setSelectedTabTextPostion(text, position);
    }
}
