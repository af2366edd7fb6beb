/*
 * Shows a drop-down menu under a given anchor view with three entries: start a group, scan a code,
 * or open a one-to-one session. If the anchor already has a window token, the menu is shown at
 * once. Otherwise it waits for the anchor's attach callback. Each shown popup is passed to
 * StatisticsTools.initPopupWindow, and null is passed to it again on dismiss. Every entry reports
 * the click to DSAgent and dismisses the popup before it acts.
 */
package com.belrario.oa.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.ocr.ui.util.DimensionUtil;
import com.belrario.basicui.activity.BasicQRCodeActivity;
import com.belrario.chat.session.SessionHelper;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.chat.activity.GroupMembersSelectActivity;
import com.belrario.oa.R;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tool.StatisticsTools;

/**
 * Holds no state; all behaviour lives in the static method and the listeners it creates.
 */
public class ChatListPopupWindow {


    //弹出显示
    public static void showPopupWindow(
            final Context context, final View parent, final Integer isYxtlz, final SaomaListener saomaListener) {
        // The layout is inflated without a parent, so it is measured with UNSPECIFIED specs to get
        // its natural width before it is shown; that width drives the x offset below.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.chatlist_pop_window, null);
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int width = view.getMeasuredWidth();
        TextView group = (TextView) view.findViewById(R.id.pop_group);
        TextView qrcode = (TextView) view.findViewById(R.id.pop_qrcode);
        TextView computer = (TextView) view.findViewById(R.id.pop_computer);
        // 创建一个PopupWindow
        // 参数1：contentView 指定PopupWindow的内容
        // 参数2：width 指定PopupWindow的width
        // 参数3：height 指定PopupWindow的height
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true); // 设置PopupWindow可触摸
        popupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        // 设置允许在外点击消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Pairs with the initPopupWindow calls after showing, so whatever was passed there is
        // reset to null once the menu closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StatisticsTools.initPopupWindow(null);
            }
        });
        // With showAsDropDown the popup's left edge is the anchor's left edge plus this offset,
        // which puts the popup's right edge 32 px left of the anchor's right edge; e.g. a 300 px
        // menu on a 48 px anchor gives -(300 - 48 + 32) = -284. The 32 is raw pixels, not dp.
        final int xOffset = -(width - parent.getWidth() + 32);
        // A popup cannot be shown from an anchor that has no window token yet, so a detached
        // anchor defers showing until it is attached.
        if (parent.getWindowToken() != null) {
            // The immediate path drops the menu 5 dp below the anchor, while the deferred path
            // below uses a y offset of 0.
            popupWindow.showAsDropDown(parent, xOffset, DimensionUtil.dpToPx(5));
            StatisticsTools.initPopupWindow(popupWindow);
        } else {
            parent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The token is checked again; if it is still null the listener stays
                    // registered and tries on the next attach.
                    if (v.getWindowToken() != null) {
                        popupWindow.showAsDropDown(parent, xOffset, 0);
                        // The listener removes itself after the first successful show, so later
                        // re-attachments of the anchor do not pop the menu again.
                        v.removeOnAttachStateChangeListener(this);

                        StatisticsTools.initPopupWindow(popupWindow);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The menu is closed first so it is not left open behind the chooser dialog or the
                // new activity.
                popupWindow.dismiss();
                // When isYxtlz is 1, a full-screen chooser offers two ways to create the group.
                // Any other value, null too, goes straight to member selection.
                if (isYxtlz != null && isYxtlz == 1) {
                    // Zero decor padding plus MATCH_PARENT width and height make the dialog's
                    // layout fill the whole window.
                    final Dialog mChooseImgDialog = new Dialog(context, R.style.finance_FeedBackDialogStyle);
                    mChooseImgDialog.setContentView(R.layout.dialog_choose_tlz_type);
                    final Window window = mChooseImgDialog.getWindow();
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(lp);

                    mChooseImgDialog.setCanceledOnTouchOutside(true);

                    // Tapping other_view or dialog_cancel only cancels the dialog and starts
                    // nothing.
                    mChooseImgDialog.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            mChooseImgDialog.cancel();
                        }
                    });

                    mChooseImgDialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            mChooseImgDialog.cancel();
                        }
                    });

                    // This choice starts member selection with exactly the same extras as the path
                    // taken when isYxtlz is not 1.
                    mChooseImgDialog.findViewById(R.id.choose_by_pttlz).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            mChooseImgDialog.cancel();
                            Intent intent = new Intent(context, GroupMembersSelectActivity.class);
                            // NEW_TASK is required because context may not be an Activity, and
                            // starting an activity from a non-activity context without it throws.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("selectType",
                                    "TYPE_ADD_GROUP");
                            // The current user's worker number is passed as the only entry of
                            // groupOriginalUser.
                            intent.putExtra("groupOriginalUser",
                                    new String[]{UserPreferenceUtils.getInstance(context).getWorkerNo()});
                            context.startActivity(intent);
                        }
                    });

                    mChooseImgDialog.findViewById(R.id.choose_by_yxtlz).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            mChooseImgDialog.cancel();

                            Intent intent = new Intent(context, GroupMembersSelectActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("selectType",
                                    "TYPE_ADD_GROUP");
                            intent.putExtra("groupOriginalUser",
                                    new String[]{UserPreferenceUtils.getInstance(context).getWorkerNo()});
                            // This is the only difference from the choose_by_pttlz entry: the
                            // isYxtlz extra set to 1.
                            intent.putExtra("isYxtlz",1);
                            context.startActivity(intent);

                        }
                    });

                    mChooseImgDialog.show();
                } else {
                    Intent intent = new Intent(context, GroupMembersSelectActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("selectType",
                            "TYPE_ADD_GROUP");
                    intent.putExtra("groupOriginalUser",
                            new String[]{UserPreferenceUtils.getInstance(context).getWorkerNo()});
                    context.startActivity(intent);
                }

            }
        });

        qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                popupWindow.dismiss();
                // A caller-supplied listener replaces the default behaviour; with null,
                // BasicQRCodeActivity is opened instead.
                if (saomaListener != null) {
                    saomaListener.saomaListener();
                } else {
                    Intent intent = new Intent(context, BasicQRCodeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });

        computer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                popupWindow.dismiss();
                // The session target is the current user's own worker number.
                SessionHelper.startP2PSession(context, UserPreferenceUtils.getInstance(context).getWorkerNo());
            }
        });
    }


    /**
     * Lets the caller take over the qrcode entry instead of the built-in scanner activity.
     */
    public interface SaomaListener {
        void saomaListener();
    }

}
