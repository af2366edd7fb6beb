/*
 * Builds two anchored drop-down popups that fill the screen beneath an anchor view: one lists tags
 * for picking a dynamic type, the other embeds a year-and-month wheel picker. Both inflate their
 * content, size a MyPopupWindow from the anchor's position on screen, and show it either at once
 * or as soon as the anchor is attached to a window. Choices reach the caller through
 * DynamicTypeListener or SelectTimeListener. Each method returns the popup so the caller can
 * dismiss it. One shared instance comes from getInstance, and its pvTime field holds the picker of
 * the most recent time popup.
 */
package com.belrario.cus.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.cus.R;
import com.belrario.cus.data.AddCusData;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.pickerview.listener.CustomListener;

import java.util.Date;

public class CusTimePopupWindow {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static CusTimePopupWindow cusTimePopupWindow;

    public static CusTimePopupWindow getInstance(){
        if(cusTimePopupWindow == null){
            cusTimePopupWindow = new CusTimePopupWindow();
        }
        return cusTimePopupWindow;
    }


    /**
     * Fills the tag view from AddCusData.getDynamicType(), passing type through, and then shows
     * the popup below view. A tag click dismisses the popup before calling the listener, which may
     * be null.
     */
    public MyPopupWindow showCusTypePopupWindow(Activity activity, View view, View paretView,
                                              DynamicTypeListener dynamicTypeListener, int type){
        View contentView = LayoutInflater.from(activity).inflate(R.layout.cus_type_time, null);
        CusTagFilterLabelView rvCusTag = (CusTagFilterLabelView) contentView.findViewById(R.id.tagfilter);
        rvCusTag.onCreateTagByObject(AddCusData.getDynamicType(),type,null,"",null,null);

        // Measured with no size limits, so popupWidth is the content's natural width. It is used
        // only to compute the horizontal offset.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = contentView.getMeasuredWidth();

        // the popup fills the screen below the anchor view
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The height is the screen height minus the anchor's bottom edge on screen. For example,
        // with heightPixels 1920, an anchor top at 300 and an anchor height of 120, the popup gets
        // 1500 pixels.
        final MyPopupWindow popupWindow = new MyPopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels - location[1] - view.getHeight());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // 需要设置一个背景才能获取焦点
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

        // Shifts the popup left by the amount the natural content width exceeds the anchor width.
        // For example, widths of 400 and 100 give an x offset of -300; content narrower than the
        // anchor gives a positive shift.
        final int xPos = -(popupWidth - view.getWidth());
        // showAsDropDown needs the anchor's window token, so for an anchor that is not yet
        // attached, showing waits until it joins a window.
        if(view.getWindowToken()!=null){
            // Your view is already there
            popupWindow.showAsDropDown(view,xPos,0);
        }else{
            // The listener removes itself after the first successful show, so a later reattach
            // does not open the popup again.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The view is ready!
                    if(v.getWindowToken()!=null){
                        popupWindow.showAsDropDown(view,xPos,0);
                        view.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }

            });
        }

        rvCusTag.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int id, String content) {
                popupWindow.dismiss();
                // Because the popup is dismissed first, the listener runs with the popup already
                // closed.
                if (dynamicTypeListener!=null){
                    dynamicTypeListener.dynamicType(id,content);
                }
            }
        });
        return popupWindow;
    }


    /**
     * Read by the confirm handler at click time and replaced on each showCusTimePopupWindow call,
     * so a confirm tap acts on whichever picker was built last.
     */
    TimePickerView pvTime;
    /**
     * Unlike the type popup, confirm here only asks pvTime to return its data and leaves the popup
     * open. Cancel only calls onCancel, so closing is up to the caller through the returned popup.
     */
    public MyPopupWindow showCusTimePopupWindow(final Activity activity, View view, View paretView,
                                                SelectTimeListener dynamicTypeListener, int type){
        View contentView = LayoutInflater.from(activity).inflate(R.layout.cus_time_windows, null);
        FrameLayout tagLayout = (FrameLayout) contentView.findViewById(R.id.fragmen_fragment);

        // The time listener is called for both selection and cancel without a null check, so it
        // must be non-null here.
        pvTime = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date,View view) {//选中事件回调
                dynamicTypeListener.selectData(date);
            }
        }).setLayoutRes(R.layout.cus_selet_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView btnSubmit = (TextView) v.findViewById(R.id.btn_date_confirm);
                final TextView btnCancel = (TextView) v.findViewById(R.id.btn_date_cancel);
                LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout_bg);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        pvTime.returnData();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dynamicTypeListener.onCancel();
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(activity.getResources().getColor(R.color.C6_line))
                .setContentSize(17)
                .setLineSpacingMultiplier(3)
                .setDividerColor(activity.getResources().getColor(R.color.C6_line))
                .setDecorView(tagLayout)
                .setOutSideCancelable(true)
                .build();
        // The back key does not cancel the picker. It is shown inside tagLayout, the decor view
        // given to the builder, before the content is measured and the popup opens.
        pvTime.setKeyBackCancelable(false);
        pvTime.show(tagLayout,false);

        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = contentView.getMeasuredWidth();

        // the popup fills the screen below the anchor view
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Uses the same sizing, offset and deferred-show steps as the type popup.
        final MyPopupWindow popupWindow = new MyPopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels - location[1] - view.getHeight());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // 需要设置一个背景才能获取焦点
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

        final int xPos = -(popupWidth - view.getWidth());
        if(view.getWindowToken()!=null){
            // Your view is already there
            popupWindow.showAsDropDown(view,xPos,0);
        }else{
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The view is ready!
                    if(v.getWindowToken()!=null){
                        popupWindow.showAsDropDown(view,xPos,0);
                        view.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }

            });
        }
        return popupWindow;
    }

    /**
     * Receives the id and text of the tapped tag.
     */
    public interface DynamicTypeListener{
        void dynamicType(int id, String content);
    }

    /**
     * selectData receives the picked date; onCancel is called only from the cancel button.
     */
    public interface SelectTimeListener{
        void selectData(Date date);
        void onCancel();
    }

}
