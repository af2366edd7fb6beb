package com.belrario.basicui.widget.magicindicator;

import android.content.Context;

/**
 * CommonNavigator 的数据源：标题个数、每个标题视图和指示器
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
