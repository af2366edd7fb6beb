/*
 * Shows a count as a red badge with white text on a BGABadgeTextView, caps the text at "99+" and
 * hides the view for counts of zero or less. The two methods differ only in whether a 1 dp border
 * width is set.
 */
package com.belrario.buildingcircle.utils;

import android.graphics.Color;
import android.view.View;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

public class SetBadgeViewUtils {

    public static void setFrameBGABadgeTextView(BGABadgeTextView mBadgeTextView, int number) {
        // Example: 150 shows "99+" and 7 shows "7". INVISIBLE keeps the view's space in the
        // layout, and the badge text is still set below, for example "0" for zero.
        if (number > 0) {
            mBadgeTextView.setVisibility(View.VISIBLE);
        } else {
            mBadgeTextView.setVisibility(View.INVISIBLE);
        }
        /**
         * 设置消息数字内容，超过99显示“99+”
         */
        mBadgeTextView.showTextBadge(number > 99 ? "99+" : String.valueOf(number));
        /**
         * 通过获取 BGABadgeViewHelper 来设置控件样式
         */
        mBadgeTextView.getBadgeViewHelper().setBadgeTextSizeSp(10);
        // The style is reapplied on every call, so it overrides any style set on the helper
        // elsewhere.
        mBadgeTextView.getBadgeViewHelper().setBadgeTextColorInt(Color.WHITE);
        mBadgeTextView.getBadgeViewHelper().setBadgeBgColorInt(Color.RED);
        mBadgeTextView.getBadgeViewHelper().setBadgeBorderWidthDp(1);
        mBadgeTextView.getBadgeViewHelper().setBadgeBorderColorInt(Color.WHITE);
    }


    /**
     * Leaves the border width at whatever value the helper already holds, while still setting the
     * border colour to white.
     */
    public static void setNoFrameBGABadgeTextView(BGABadgeTextView mBadgeTextView, int number) {
        if (number > 0) {
            mBadgeTextView.setVisibility(View.VISIBLE);
        } else {
            mBadgeTextView.setVisibility(View.INVISIBLE);
        }
        /**
         * 设置消息数字内容，超过99显示“99+”
         */
        mBadgeTextView.showTextBadge(number > 99 ? "99+" : String.valueOf(number));
        /**
         * 通过获取 BGABadgeViewHelper 来设置控件样式
         */
        mBadgeTextView.getBadgeViewHelper().setBadgeTextSizeSp(10);
        mBadgeTextView.getBadgeViewHelper().setBadgeTextColorInt(Color.WHITE);
        mBadgeTextView.getBadgeViewHelper().setBadgeBgColorInt(Color.RED);
        mBadgeTextView.getBadgeViewHelper().setBadgeBorderColorInt(Color.WHITE);
    }
}
