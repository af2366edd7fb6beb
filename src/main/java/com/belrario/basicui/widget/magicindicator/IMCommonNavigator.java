package com.belrario.basicui.widget.magicindicator;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 自适应模式下只有 setWeight(true) 的标题分剩余宽度，其余标题按内容宽度排列
 */
public class IMCommonNavigator extends CommonNavigator {

    public IMCommonNavigator(Context context) {
        super(context);
    }

    @Override
    protected LinearLayout.LayoutParams createTitleLayoutParams(IPagerTitleView titleView) {
        if (isAdjustMode() && !(titleView instanceof SimplePagerTitleView && ((SimplePagerTitleView) titleView).isWeight())) {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return super.createTitleLayoutParams(titleView);
    }
}
