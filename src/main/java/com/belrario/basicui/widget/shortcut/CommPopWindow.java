/*
 * Shows a dropdown shortcut menu under an anchor view, listing built-in entries followed by
 * caller-supplied ones. A shared instance holds the mode value set by newInstance. Each
 * showPopupWindow call rebuilds the built-in entries for that mode in getList, hands them to the
 * inner adapter, and shows the popup once the anchor has a window token. A row click dismisses the
 * popup and, depending on the mode and the row position, hands the index activity class to
 * ActivityUtils.closeExt, starts the activity named by the row, or passes the row to the
 * ShortcutListener. The popup is registered with StatisticsTools while shown and cleared on
 * dismiss.
 */
package com.belrario.basicui.widget.shortcut;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.basicui.R;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.tool.StatisticsTools;
import com.belrario.utils.ActivityUtils;
import com.belrario.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class CommPopWindow {

    /**
     * Shared instance: newInstance creates it once and afterwards only changes type.
     */
    private static CommPopWindow commPopWindow;
    /**
     * Replaced on every showPopupWindow call and read by the adapter's click handler to dismiss
     * the current popup.
     */
    private PopupWindow popupWindow;
    /**
     * Built-in entries placed before the caller's entries; getList rebuilds it on every show.
     */
    private List<CommPopWindowBean> basicList;
    /**
     * Mode that selects both the built-in entries and the click handling: 1 gives only the index
     * entry, 2 only the chat entry, 3 none, and any other value gives both.
     */
    int type;
    public CommPopWindow() {
        initData();
    }
    public CommPopWindow(int type) {
        initData(type);
    }

    /**
     * Each branch creates a new list, so entries from an earlier mode never carry over; each
     * entry's bundle holds "type" 0 for the index entry and 1 for the chat entry.
     */
    private void initData(int type) {

        if (1 == type) {
            basicList = new ArrayList<>();
            CommPopWindowBean cmw = new CommPopWindowBean();
            cmw.setTitle("首页");
            cmw.setActivityURL("com.belrario.oa.refactoring.activity.IndexActivity");
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            cmw.setBundle(bundle);
            basicList.add(cmw);
        } else if(2 == type){
            basicList = new ArrayList<>();
            CommPopWindowBean cmw2 = new CommPopWindowBean();
            cmw2.setTitle("乐聊");
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            cmw2.setBundle(bundle);
            cmw2.setActivityURL("com.belrario.oa.activity.ChatActivity");
            basicList.add(cmw2);
        }else if(3 == type){
            // No built-in entries in mode 3, so every row comes from the caller's list.
            basicList = new ArrayList<>();
        }else{
            basicList = new ArrayList<>();
            CommPopWindowBean cmw = new CommPopWindowBean();
            cmw.setTitle("首页");
            cmw.setActivityURL("com.belrario.oa.refactoring.activity.IndexActivity");
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            cmw.setBundle(bundle);
            basicList.add(cmw);
            CommPopWindowBean cmw2 = new CommPopWindowBean();
            cmw2.setTitle("乐聊");
            Bundle bundle2 = new Bundle();
            bundle2.putInt("type", 1);
            cmw2.setBundle(bundle2);
            cmw2.setActivityURL("com.belrario.oa.activity.ChatActivity");
            basicList.add(cmw2);
        }


    }
    private void initData() {
        basicList = new ArrayList<>();
        CommPopWindowBean cmw = new CommPopWindowBean();
        cmw.setTitle("首页");
        cmw.setActivityURL("com.belrario.oa.refactoring.activity.IndexActivity");
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        cmw.setBundle(bundle);
        basicList.add(cmw);
        CommPopWindowBean cmw2 = new CommPopWindowBean();
        cmw2.setTitle("乐聊");
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 1);
        cmw2.setBundle(bundle2);
        cmw2.setActivityURL("com.belrario.oa.activity.ChatActivity");
        basicList.add(cmw2);
    }


    /**
     * Resets type to 0 even when the instance already exists, so a mode from an earlier call does
     * not stay in effect.
     */
    public static CommPopWindow newInstance() {
        if (null == commPopWindow) {
            commPopWindow = new CommPopWindow();
        }
        commPopWindow.type = 0;
        return commPopWindow;
    }

    /**
     * On an existing instance the type passed here never reaches the constructor, but the
     * assignment below still applies and getList rebuilds the entries from it.
     */
    public static CommPopWindow newInstance(int type) {
        if (null == commPopWindow) {
            commPopWindow = new CommPopWindow(type);
        }
        commPopWindow.type = type;
        return commPopWindow;
    }

    public void showPopupWindow(final Context mContext, final View view, List<CommPopWindowBean> list, ShortcutListener shortcutListener) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.basic_comm_pop_window, null);
        // Measuring with UNSPECIFIED specs gives the content's natural width before it is shown,
        // which the x offset needs.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int with = contentView.getMeasuredWidth();
        MyListView listView = contentView.findViewById(R.id.listview);
        CommPopWindowAdapter ad = new CommPopWindowAdapter(mContext);
        ad.setshortcutListener(shortcutListener);
        listView.setAdapter(ad);
        // getList reads type, so newInstance must have set the mode before this call.
        ad.add(getList(list));
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that touches outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置好参数之后再show
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the popup handed to StatisticsTools when it was shown.
                StatisticsTools.initPopupWindow(null);
            }
        });
        // Moves the popup left so its right edge lines up with the anchor's right edge; for
        // example, content 300px wide under a 100px anchor gives an offset of -200.
        int xOffset = -(with - view.getWidth());
        // On a finishing activity the popup is built but never shown.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        // Showing needs the anchor's window token, so without one the show is deferred until the
        // anchor is attached.
        if (view.getWindowToken() != null) {
            popupWindow.showAsDropDown(view, xOffset, 0);
            StatisticsTools.initPopupWindow(popupWindow);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        popupWindow.showAsDropDown(view, xOffset, 0);
                        // Removes itself after the first show, so a later reattach does not show
                        // the popup again.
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
     * Built-in entries come first so their fixed positions hold; in the default mode, three caller
     * entries give five rows, with the caller entries at positions 2 to 4.
     */
    private List<CommPopWindowBean> getList(List<CommPopWindowBean> list) {
        List<CommPopWindowBean> pubBeen = new ArrayList<>();
        initData(type) ;
        pubBeen.addAll(basicList);
        if (list != null && list.size() != 0) {
            pubBeen.addAll(list);
        }
        return pubBeen;
    }

    class CommPopWindowAdapter extends BaseAdapter<CommPopWindowBean> {

        private ShortcutListener shortcutListener;

        public CommPopWindowAdapter(Context context) {
            this.mContext = context;
        }

        public void setshortcutListener(ShortcutListener shortcutListener) {
            this.shortcutListener = shortcutListener;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A fresh row is inflated on every call; the recycled view is not reused.
            View popView = LayoutInflater.from(mContext).inflate(R.layout.basic_item_comm_pop_window, null);
            ((TextView) popView.findViewById(R.id.title)).setText(mList.get(position).getTitle());
            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    // Dismissing here also runs the onDismiss listener that clears the
                    // StatisticsTools registration.
                    popupWindow.dismiss();
                    final CommPopWindowBean cp = mList.get(position);
                    if (type == 1) {
                        // Mode 1 has one built-in row at position 0, so later rows go to the
                        // listener; with no listener, those rows do nothing after the dismiss.
                        if (shortcutListener != null && position > 0) {
                            shortcutListener.onShortcutCkick(cp.getType(), cp);
                        } else {
                            if (position != 0) return;
                            try {
                                Class cls = Class.forName("com.belrario.oa.refactoring.activity.IndexActivity");
                                ActivityUtils.getInstance(mContext).closeExt(cls);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (type == 2) {
                        // Mode 2 has one built-in row at position 0; with no listener, later rows
                        // do nothing after the dismiss.
                        if (shortcutListener != null && position > 0) {
                            shortcutListener.onShortcutCkick(cp.getType(), cp);
                        } else {
                            if (position != 0) return;
                            try {
                                String url = cp.getActivityURL();
                                if (TextUtils.isEmpty(url)) {
                                    return;
                                }
                                // An unknown class name throws ClassNotFoundException, which is
                                // caught and printed, so nothing is started.
                                Class cls = Class.forName(url);
                                Intent intent = new Intent(mContext, cls);
                                if (cp.getBundle() != null) {
                                    intent.putExtras(cp.getBundle());
                                }
                                mContext.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (type == 3) {
                        // Mode 3 has no built-in rows, so every row, including position 0, goes to
                        // the listener; with no listener, a click only dismisses.
                        if (shortcutListener != null) {
                            shortcutListener.onShortcutCkick(cp.getType(), cp);
                        }
                    } else {
                        // The default mode has built-in rows at 0 and 1, so the caller's rows
                        // start at 2.
                        if (shortcutListener != null && position > 1) {
                            shortcutListener.onShortcutCkick(cp.getType(), cp);
                        } else if (position == 0) {
                            try {
                                Class cls = Class.forName("com.belrario.oa.refactoring.activity.IndexActivity");
                                ActivityUtils.getInstance(mContext).closeExt(cls);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Reached for row 1 (the chat entry), and also for any caller row when
                            // no listener is set; it starts the activity named by that row's URL,
                            // adding its bundle if it has one.
                            try {
                                String url = cp.getActivityURL();
                                if (TextUtils.isEmpty(url)) {
                                    return;
                                }
                                Class cls = Class.forName(url);
                                Intent intent = new Intent(mContext, cls);
                                if (cp.getBundle() != null) {
                                    intent.putExtras(cp.getBundle());
                                }
                                mContext.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            });
            return popView;
        }


    }

}
