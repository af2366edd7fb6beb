package com.belrario.basicui.widget.magicindicator;

/**
 * MagicIndicator 中承载标题和指示器的导航器
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 被 MagicIndicator 添加时调用
     */
    void onAttachToMagicIndicator();

    /**
     * 从 MagicIndicator 移除时调用
     */
    void onDetachFromMagicIndicator();
}
