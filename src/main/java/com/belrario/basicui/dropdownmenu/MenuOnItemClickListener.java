package com.belrario.basicui.dropdownmenu;

/**
 * 下拉菜单标签点击监听
 */
public interface MenuOnItemClickListener {
    /**
     * @param group    固定为 2
     * @param position 被点击标签的位置（DropDownMenu 中为含分隔线的子视图下标）
     */
    void onItemClick(int group, int position);
}
