package com.belrario.cus.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 新客户列表的筛选菜单，与全部客户页的菜单相同
 */
public class NewCusDropDownMenu extends AllCusListDropDownMenu {

    public NewCusDropDownMenu(Context context) {
        super(context);
    }

    public NewCusDropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewCusDropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
