/*
 * Shows a full-screen drop-down popup holding a single-choice list for one of three filters: to-do
 * status (screen 0), applied status (screen 1) or flow type (screen 2). setShow loads the list,
 * records which screen is active and shows the popup under an anchor view. Item clicks flip the
 * isChecked flags on the beans and remember the picked position for each screen, in fields the
 * adapter also reads when it draws rows. The confirm text passes all three remembered positions to
 * the listener and closes the popup, and every close ends in the listener's onDismiss with the
 * current screen.
 */
package com.belrario.approval.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.R;
import com.belrario.approval.entity.GetFlowTypeBean;
import com.belrario.approval.entity.GetStatusBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.JLog;
import com.belrario.widget.MaxListView;

import java.util.List;

public class TypePopupWindow {

    private PopupWindow mPopupWindow;
    /**
     * Root of the inflated layout; since the popup fills its parent, a tap that reaches this root
     * instead of the list or confirm text acts as a backdrop tap.
     */
    private View view_penart;
    private MaxListView view_listview;
    private TextView txt_ok;
    private Context mContext;
    private TypePopupWindowAdapter mTypePopupWindowAdapter;

    private OnConfirmClickListener mOnConfirmClickListener;

    /**
     * Picked positions, one per screen, kept across setShow calls; -1 means nothing picked. Both
     * the click handler and the adapter read them.
     */
    private int type_index = -1;
    private int status_todo_index = -1;
    private int status_apply_index = -1;

    //0待办1申请2类型
    private int screenType = -1;

    public TypePopupWindow(Context mContext) {
        this.mContext = mContext;
        view_penart = View.inflate(mContext, R.layout.view_type_popupwindow, null);

        this.view_listview = (MaxListView) view_penart.findViewById(R.id.type_pwin_view_listview);
        this.txt_ok = (TextView) view_penart.findViewById(R.id.type_pwin_txt_ok);

        // Caps the list at 200dp, converted to pixels for the device density.
        view_listview.setListViewHeight(DensityUtil.dip2px(mContext, 200));

        mTypePopupWindowAdapter = new TypePopupWindowAdapter();
        view_listview.setAdapter(mTypePopupWindowAdapter);

        view_penart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Skips dismissing while the host Activity is already finishing.
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });


        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The positions go out before dismiss, so on confirm onItemSelected runs ahead of
                // the onDismiss that this dismiss triggers.
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onItemSelected(status_todo_index, status_apply_index, type_index);
                }
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        view_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view,position);
                //如果当前点击的是代办的item
                if (screenType == 0) {
                    // With status_todo_index at 2, a tap on position 5 unchecks bean 2, checks
                    // bean 5 and stores 5; a tap on the position already picked changes nothing.
                    // The list must hold GetStatusBean items here, or the cast fails.
                    if (status_todo_index == -1 || status_todo_index != position) {
                        if (status_todo_index != -1) {
                            ((GetStatusBean) mTypePopupWindowAdapter.getList().get
                                    (status_todo_index)).setIsChecked(false);
                        }
                        ((GetStatusBean) mTypePopupWindowAdapter.getList().get(position)).setIsChecked(true);
                        status_todo_index = position;
                    }
                    //如果当前点击的是申请的item
                } else if (screenType == 1) {
                    // Same single-choice swap for the applied list, kept apart from the to-do
                    // pick.
                    if (status_apply_index == -1 || status_apply_index != position) {
                        if (status_apply_index != -1) {
                            ((GetStatusBean) mTypePopupWindowAdapter.getList().get(status_apply_index)).setIsChecked(false);
                        }
                        ((GetStatusBean) mTypePopupWindowAdapter.getList().get(position)).setIsChecked(true);
                        status_apply_index = position;
                    }
                } else if (screenType == 2) {
                    // The type screen expects GetFlowTypeBean items in the list.
                    if (type_index == -1 || type_index != position) {
                        if (type_index != -1) {
                            ((GetFlowTypeBean) mTypePopupWindowAdapter.getList().get(type_index)).setIsChecked(false);
                        }
                        ((GetFlowTypeBean) mTypePopupWindowAdapter.getList().get(position)).setIsChecked(true);
                        type_index = position;
                    }
                }
                // 修改完状态通知更换状态
                mTypePopupWindowAdapter.notifyDataSetChanged();
            }
        });


        //初始化弹出框
        mPopupWindow = new PopupWindow(view_penart, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        //设置弹出框背景颜色为透明色
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);//设置点击到外面消失
        // Focusable lets the popup take input focus, so the back key can close it.
        mPopupWindow.setFocusable(true);

        // Fires on every dismiss, whether from the backdrop, an outside touch, the back key or
        // confirm.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                JLog.d("关闭了");
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onDismiss(screenType);
                }
            }
        });

    }

    /**********************************************************************
     * 设置确认及关闭回调
     **********************************************************************/
    public void setOnConfirmClickListener(OnConfirmClickListener pOnConfirmClickListener) {
        mOnConfirmClickListener = pOnConfirmClickListener;
    }


    /**********************************************************************
     * Listview设定显示
     **********************************************************************/
    public void setShow(final View view, int screen, List data) {
        // The first time the to-do screen opens with nothing picked, position 0 becomes the pick
        // and its bean is checked when the adapter draws that row; screens 1 and 2 stay at -1
        // until a tap.
        if (screen == 0 && status_todo_index == -1) {
            status_todo_index = 0;
        }
        screenType = screen;
        // The items must match the screen: GetStatusBean for 0 and 1, GetFlowTypeBean for 2.
        mTypePopupWindowAdapter.setData(data);
        if (null != mPopupWindow) {
            // 目标view尚未依附到窗口时，等待依附后再显示
            if(view.getWindowToken() != null){
                mPopupWindow.showAsDropDown(view);
            }else{
                // The anchor has no window yet, so the popup waits for it to attach, shows once,
                // then removes this listener so later re-attaches don't show it again.
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if(v.getWindowToken() != null){
                            mPopupWindow.showAsDropDown(view);
                            v.removeOnAttachStateChangeListener(this);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });
            }
        }
    }


    /**********************************************************************
     * 弹出框listview的Adapter
     **********************************************************************/
    public class TypePopupWindowAdapter extends BaseAdapter {

        /**
         * Inflates a new row on every call, without reusing convertView. The row's kind comes from
         * the item's class, not from screenType: GetStatusBean rows show getStatusDesc, any other
         * item is cast to GetFlowTypeBean. A row at the stored pick is forced checked before
         * drawing; checked rows show the tick in colour c8, the others hide it and use c1.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View view = View.inflate(mContext, R.layout.item_type_pwind_list, null);
            TextView txt_name = (TextView) view.findViewById(R.id.item_type_txt_name);
            ImageView img_choose = (ImageView) view.findViewById(R.id.item_type_img_checked);

            Object object = mList.get(position);
            if (object instanceof GetStatusBean) {
                GetStatusBean statusBean = (GetStatusBean) mList.get(position);
                txt_name.setText((statusBean).getStatusDesc());

                //如果当前点击的是代办的item
                if (screenType == 0) {
                    // Status rows match the to-do pick on screen 0 and the applied pick on any
                    // other screen.
                    if (status_todo_index != -1 && status_todo_index == position) {
                        status_todo_index = position;
                        statusBean.setIsChecked(true);
                    }
                    //否则按申请的item处理
                } else if (status_apply_index != -1 && status_apply_index == position) {
                    status_apply_index = position;
                    statusBean.setIsChecked(true);
                }
                if (statusBean.isChecked()) {
                    img_choose.setVisibility(View.VISIBLE);
                    txt_name.setTextColor(mContext.getResources().getColor(R
                            .color.os_text_my_apply_font_c8));
                } else {
                    img_choose.setVisibility(View.INVISIBLE);
                    txt_name.setTextColor(mContext.getResources().getColor(R
                            .color.os_text_my_apply_font_c1));
                }
            } else {
                GetFlowTypeBean flowTypeBean = (GetFlowTypeBean) mList.get(position);
                txt_name.setText(flowTypeBean.getFlowName());
                // Flow rows match the type pick whatever the screen.
                if (type_index != -1 && type_index == position) {
                    type_index = position;
                    flowTypeBean.setIsChecked(true);
                }
                if (flowTypeBean.isChecked()) {
                    img_choose.setVisibility(View.VISIBLE);
                    txt_name.setTextColor(mContext.getResources().getColor(R
                            .color.os_text_my_apply_font_c8));
                } else {
                    img_choose.setVisibility(View.INVISIBLE);
                    txt_name.setTextColor(mContext.getResources().getColor(R
                            .color.os_text_my_apply_font_c1));
                }

            }

            return view;
        }

    }


    /**********************************************************************
     * 确认及关闭回调接口
     **********************************************************************/
    public interface OnConfirmClickListener {
        /**
         * Receives the screenType active when the popup closed.
         */
        void onDismiss(int screen);

        /**
         * Receives all three picked positions, with -1 for any screen where nothing was picked.
         */
        void onItemSelected(int todo_index, int apply_index, int type_index);
    }
}
