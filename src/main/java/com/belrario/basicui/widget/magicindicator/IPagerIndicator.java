package com.belrario.basicui.widget.magicindicator;

import java.util.List;

/**
 * 标题下方的指示器
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 标题位置变化时由导航器提供
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
