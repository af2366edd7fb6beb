/*
 * Shows a tappable menu above or below a long-pressed view in a PopupWindow, using ChatPopTagView
 * for the entries. showPopupWindow inflates the content, fills the menu and measures it
 * unconstrained. It centers the menu and arrow horizontally on the pressed view, keeping the menu
 * 10dp from both screen edges, and picks an up or down arrow by the space above the view. A tap
 * runs the entry's callback and dismisses the window. newInstance hands out one shared instance,
 * which keeps the last created window in popupWindow.
 */
package com.netease.nim.uikit.common.ui.popupmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belrario.tool.StatisticsTools;
import com.belrario.utils.DensityUtil;
import com.netease.nim.uikit.R;

import java.util.List;

/**
 * 消息长按弹出菜单
 */
public class LongClickPopupMenu {

    /**
     * Created lazily by newInstance and never reset in this class.
     */
    private static LongClickPopupMenu commPopWindow = null;

    private Context context;

    /**
     * Replaced on every showPopupWindow call; the click and attach callbacks read this field when
     * they fire, so they act on the window created most recently.
     */
    private android.widget.PopupWindow popupWindow;

    private int defaultColor = R.color.color_grey_252525;

    public static LongClickPopupMenu newInstance() {
        if (commPopWindow == null) {
            commPopWindow = new LongClickPopupMenu();
        }

        return commPopWindow;
    }

    // 普通消息 长按弹窗
    public void showPopupWindow(final Context context, final View view, List<ChatLongClickPopBean> list) {
        // 普通消息弹窗
        View popView = LayoutInflater.from(context).inflate(
                R.layout.chat_long_click_pop_window, null);

        // UNSPECIFIED specs let the content and the arrow report their natural size before the
        // window is shown.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        ChatPopTagView menu = (ChatPopTagView) popView.findViewById(R.id.menu);
        View pop_sanjiao_down = (ImageView) popView.findViewById(R.id.pop_sanjiao_down);
        ImageView pop_sanjiao_up = (ImageView) popView.findViewById(R.id.pop_sanjiao_up);
        LinearLayout menu_layout = (LinearLayout) popView.findViewById(R.id.menu_layout);

        // Entries are added before measuring so the menu's cells count toward the popup size.
        menu.onCreateTagByObject(list);
        menu.setSingleSelectClickListener(new ChatPopTagView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int index) {
                // The entry callback runs before the window is dismissed; index is the list
                // position, since cells are created in list order.
                list.get(index).listener.onClick();
                popupWindow.dismiss();
            }
        });


        // The last argument makes the window focusable.
        popupWindow = new PopupWindow(popView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty ColorDrawable is transparent; with outside touches enabled, a tap outside the
        // menu dismisses the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // StatisticsTools is given the window when it is shown and null once it closes.
                StatisticsTools.initPopupWindow(null);
            }
        });

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // 1、测量弹出弹窗宽度
        popView.measure(width, height);
        int popupMeasuredWidth = popView.getMeasuredWidth();
        int popupMeasuredHeight = popView.getMeasuredHeight();
        // 2、测量点击点的View宽度 和 高度
        int touchViewMeasuredWidth = view.getMeasuredWidth();
        int touchViewMeasuredHeight = view.getMeasuredHeight();
        // 测量箭头宽度和高度
        pop_sanjiao_down.measure(width, height);
        int arrowWidth = pop_sanjiao_down.getMeasuredWidth();
        int arrowHeight = pop_sanjiao_down.getMeasuredHeight();
        // 3、点击点的View的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // 把箭头放到View 的中间
        int arrowParamsX = location[0] + touchViewMeasuredWidth / 2 - arrowWidth / 2;

        // 把弹窗放到View 的中间
        int popParamsX = location[0] + touchViewMeasuredWidth / 2 - popupMeasuredWidth / 2;


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // 如果弹窗的位置 添加边距后小于0
        // 也就是如果距离左边的位置为负数，表示弹窗显示不全，则使弹窗x方向位置为 距离左边的最小距离
        // 否则为正常的x方向位置
        int lefMargin;
        // Example: screen 1080px at density 3 (so 10dp is 30px), menu 600px wide, view at x 900
        // and 200px wide: popParamsX is 900 + 100 - 300 = 700, and 700 + 600 + 30 exceeds 1080, so
        // the margin becomes 1080 - 30 - 600 = 450.
        if (popParamsX < dp2px(10, context))
            lefMargin = (int) dp2px(10, context);
        else if (popParamsX + popupMeasuredWidth + ((int) dp2px(10, context)) > screenWidth) {
            // 右边剩余距离不够时
            lefMargin = screenWidth - (int) dp2px(10, context) - popupMeasuredWidth;
        } else {
            lefMargin = popParamsX;
        }
        // The window is shown at x 0, so these left margins act as screen x positions; the arrow's
        // margin is not clamped and stays centered on the view.
        layoutParams.setMargins(lefMargin, 0, 0, 0);
        menu_layout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        arrowParams.setMargins(arrowParamsX, 0, 0, 0);

        // No window is shown over an Activity that is finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;

        int showY;

        // The menu goes below the view when its height, with the arrow and the gap it takes above
        // the view, exceeds the space between the status bar and the view top. The 10 offsets are
        // raw pixels, not dp.
        if (popupMeasuredHeight + arrowHeight + 10 > (location[1]) - DensityUtil.getStatusBarHeight(context)) {
            // 此时会把弹窗放到点击View的下面显示
            // 此时箭头放在点击View的正下方 显示向上的箭头
            // 并且y轴加上此时 view的高度
            pop_sanjiao_up.setLayoutParams(arrowParams);
            pop_sanjiao_up.setVisibility(View.VISIBLE);
            // The menu starts 10px below the view's bottom edge.
            showY = location[1] + touchViewMeasuredHeight + 10;

        } else {
            // 此时会把弹窗放到点击View的上面显示
            // 此时箭头放在点击View的正上方 显示向下的箭头
            // 并且y轴减去弹窗和箭头的高度
            pop_sanjiao_down.setLayoutParams(arrowParams);
            pop_sanjiao_down.setVisibility(View.VISIBLE);
            // The menu and arrow end 10px above the view's top edge.
            showY = location[1] - popupMeasuredHeight - arrowHeight - 10;

        }

        // showAtLocation needs the view's window token; without one, showing waits until the view
        // is attached, and the listener removes itself after showing once.
        if (view.getWindowToken() != null) {
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, showY);
            StatisticsTools.initPopupWindow(popupWindow);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, showY);
                        v.removeOnAttachStateChangeListener(this);
                        StatisticsTools.initPopupWindow(popupWindow);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }



    }

    /**
     * 单独TextView的点击回调
     */
    public interface onSeparateItemClickListener {
        void onClick();
    }

    /**
     * dp与px值的转换
     *
     * @param dp
     * @return
     */
    public static float dp2px(float dp, Context context) {
        // Returns an unrounded float; callers here cast it to int, truncating toward zero.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

}
