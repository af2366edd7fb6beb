package com.belrario.basicui.dropdownmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 房源列表的下拉菜单：标签初始都未选中，可取得标签栏控制显示
 */
public class IMHouseDropDownMenu extends DropDownMenu {

    public IMHouseDropDownMenu(Context context) {
        this(context, null);
    }

    public IMHouseDropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMHouseDropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOptionFirst(false);
    }

    /**
     * 标签栏
     */
    public LinearLayout getTabMenuView() {
        return getTabMenu();
    }
}
