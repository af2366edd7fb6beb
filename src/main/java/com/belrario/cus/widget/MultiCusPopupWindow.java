/*
 * Opens four kinds of picker over an Activity and reports the user's choices through the small
 * listener interfaces declared here. The customer popup lists selected customers that can be
 * deleted before continuing. The live-number popup offers one entry to pick. The pager sheet
 * switches between fragments when bus events arrive, and the type sheet offers a single choice.
 * The first two build a PopupWindow by hand, dim the host window through backgroundAlpha while
 * open, and clamp their list height between about 28% and 70% of the screen height, less the fixed
 * header and footer. The last two are built with BottomSheetBaseFragment, and their callbacks
 * reach the created sheet through static fields.
 */
package com.belrario.cus.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.config.ApprovalApplication;
import com.belrario.basicui.widget.ExpandableLinearLayout.UIUtils;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.cus.R;
import com.belrario.cus.adpater.MultiCusRecycleAdapter;
import com.belrario.cus.bean.AvailableLiveInfo;
import com.belrario.cus.bean.MultiFragmentEvent;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.rx.RxBus;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * All members are static; the class is used only through its helper methods and nested types.
 */
public class MultiCusPopupWindow {
    /**
     * Holds the sheet from the latest showMultiFragmentPopupWindow call; its layout, bus and
     * dismiss callbacks read this field when they fire, so a later call changes which sheet they
     * act on.
     */
    private static BottomSheetBaseFragment mMultiBaseDialogFragment;
    /**
     * Same role for showNewTypePopupWindow: the item, close and outside callbacks dismiss whatever
     * sheet this field holds at that moment.
     */
    private static BottomSheetBaseFragment mBaseDialogFragment;
    /**
     * Page index most recently applied by a CHANGE event; it is written only in the bus subscriber
     * below.
     */
    private static int currentPage;

    /**
     * Shows the selected customers with the popup's top at the trigger view's screen y, lets rows
     * be deleted, and calls onNext only while the caller's list still has entries. The listener
     * may be null; each call on it is guarded.
     */
    public static void showSelCusPopupWindow(final Activity mContext, View triggerView, final List<CusListEntity> selCusListEntityList, final OnMultiCusListener listener) {
        //获取弹出窗口里面的View
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.multi_cus_fragment, null);
        //根据子View计算出我们需要的宽高
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives each view its wrap-content size before the popup
        // exists, so header and footer sizes can be read below.
        contentView.measure(w, h);


        final TextView title = (TextView) contentView.findViewById(R.id.tv_multi_num);

        final TextView tv_multi_cus_num1 = (TextView) contentView.findViewById(R.id.tv_multi_cus_num1);
        final TextView tv_multi_cus_num2 = (TextView) contentView.findViewById(R.id.tv_multi_cus_num2);
        final TextView tv_multi_cus_num3 = (TextView) contentView.findViewById(R.id.tv_multi_cus_num3);
        final ImageView iv_multi_cus_num = (ImageView) contentView.findViewById(R.id.iv_multi_cus_num);
        final TextView tv_multi_cus_next = (TextView) contentView.findViewById(R.id.tv_multi_cus_next);
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        LinearLayout list_view_bg = (LinearLayout) contentView.findViewById(R.id.list_view_bg);

        final RecyclerView listView = (RecyclerView) contentView.findViewById(R.id.listView);
        final RelativeLayout rl_multi_next = (RelativeLayout) contentView.findViewById(R.id.rl_multi_next);
        final RelativeLayout top_rl = (RelativeLayout) contentView.findViewById(R.id.top_rl);
        listView.measure(w, h);
        rl_multi_next.measure(w, h);
        top_rl.measure(w,h);

        // The header states how many customers are selected and the count label repeats the
        // number; both are refreshed in onDelete.
        title.setText("已选中"+selCusListEntityList.size()+"个客户");
        tv_multi_cus_num2.setText(String.valueOf(selCusListEntityList.size()));

        int top = top_rl.getTop();
        int top_height = top_rl.getMeasuredHeight();
        int top_bottom =top_rl.getBottom();
        // The header's vertical space is taken as its top plus measured height plus bottom, and
        // the footer's the same way; both are subtracted from the height bounds.
        int real_top_height = top + top_height +top_bottom;

        int bottom = rl_multi_next.getTop();
        int bottom_height = rl_multi_next.getMeasuredHeight();
        int bottom_bottom =rl_multi_next.getBottom();
        int real_bottom_height = bottom + bottom_height +bottom_bottom;

        // With heightPixels 2000, the upper bound starts at 1400 and the lower at 560 before
        // header and footer are removed; multiplying before dividing leaves integer truncation to
        // the last step.
        final int AllHeight1 = getMetrics(mContext).heightPixels;
        final int AllHeight2 = AllHeight1*7/10;//70%
        final int AllHeight3 = AllHeight1*28/100;
        // listHegiht is the largest list height allowed and listHegiight the smallest; the layout
        // listeners clamp the list's content height into this range.
        final int listHegiht = AllHeight2-real_top_height-real_bottom_height;
        final int listHegiight = AllHeight3-real_top_height-real_bottom_height;

        //创建PopWindow
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ;
        //设置触摸外面时消失
        popupWindow.setTouchable(true);
        // The constructor's true makes the popup focusable; together with the background drawable
        // set next, touches outside the content dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Every way of closing, by button or outside touch, restores the host window's opacity
        // before notifying the caller.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(mContext, 1f);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        // Dims the host window while the popup shows; onDismiss above undoes it.
        backgroundAlpha(mContext, 0.3f);


        // The adapter gets the caller's list object, which the emptiness checks in onDelete and on
        // the next button also read.
        final MultiCusRecycleAdapter rAdapter = new MultiCusRecycleAdapter(mContext, selCusListEntityList);
        rAdapter.setOnMultiCusListener(new MultiCusRecycleAdapter.OnMultiCusListener() {
            @Override
            public void onDelete(int num, CusListEntity cusListEntity) {
                // onDelete receives the new count; the caller hears which entity was removed, then
                // the list height is recomputed on the next layout pass.
                if (listener != null) {
                    listener.onDelete(cusListEntity);
                    title.setText("已选中"+num+"个客户");
                    tv_multi_cus_num2.setText(String.valueOf(num));
                }
                // A fresh layout listener is registered on each delete so the height follows the
                // changed rows once they are laid out.
                listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists from API 16; on older systems the
                        // listener stays registered and runs on each later layout.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // The vertical scroll range serves as the full content height of the rows.
                        int totalHeight = listView.computeVerticalScrollRange();

                        int top = top_rl.getMeasuredHeight();
                        int bottom = rl_multi_next.getMeasuredHeight();
                        // Clamp example with bounds 400 and 1100: content 250 becomes 400, 800
                        // stays 800, and 1500 becomes 1100, so a short list never shrinks the
                        // popup below the lower bound.
                        if (totalHeight < listHegiight) {
                            totalHeight = listHegiight;
                        }else {
                            totalHeight =  Math.min(totalHeight, listHegiht);
                        }

                        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度
                        layoutParams.height = totalHeight;//设置高度
                        listView.setLayoutParams(layoutParams);
                    }
                });
                // Closes the popup once the caller's list has no customer left, which also fires
                // onDismiss.
                if (selCusListEntityList.size() == 0) {
                    popupWindow.dismiss();
                }
            }
        });

        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(rAdapter);

        // The trigger's screen position is captured now and reused if showing must wait for
        // attachment.
        int[] location = new int[2];
        triggerView.getLocationOnScreen(location);
        final int y = location[1];
        // showAtLocation needs the anchor's window token; if the trigger is not attached yet,
        // showing is deferred to the attach callback, which unregisters itself after it succeeds.
        if (triggerView.getWindowToken() != null) {
            popupWindow.showAtLocation(triggerView, Gravity.TOP, 0, y);
        } else {
            triggerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        popupWindow.showAtLocation(triggerView, Gravity.TOP, 0, y);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }

        // Sets the initial list height after the first layout, using the same clamp as after a
        // delete.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int totalHeight = listView.computeVerticalScrollRange();

                int top = top_rl.getMeasuredHeight();
                int bottom = rl_multi_next.getMeasuredHeight();
                if (totalHeight < listHegiight) {
                    totalHeight = listHegiight;
                }else {
                    totalHeight =  Math.min(totalHeight, listHegiht);
                }

                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度
                layoutParams.height = totalHeight;//设置高度
                listView.setLayoutParams(layoutParams);
            }
        });


        // The close icon, the three count labels and the count icon only dismiss the popup.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                popupWindow.dismiss();
            }
        });

        tv_multi_cus_num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                popupWindow.dismiss();
            }
        });
        tv_multi_cus_num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                popupWindow.dismiss();
            }
        });

        tv_multi_cus_num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                popupWindow.dismiss();
            }
        });
        iv_multi_cus_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                popupWindow.dismiss();
            }
        });
        // Next closes the popup before calling onNext; with an empty list it shows a toast asking
        // the user to choose customers and stays open.
        tv_multi_cus_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (selCusListEntityList.size() > 0) {
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.onNext();
                    }
                } else {
                    ToastUtil.showSingletonToast(mContext, "请选择客户");
                }
            }
        });
    }

    /**
     * Shows the live numbers in a popup at the bottom of root; tapping a row reports that entry
     * and closes the popup. Unlike the customer popup, the list height is set once, before
     * showing.
     */
    public static void showLiveIdPopupWindow(final Activity mContext, View root, final List<AvailableLiveInfo> list, final OnMultiLiveIdListener listener){
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.multi_liveid_popup_window, null);
        //根据子View计算出我们需要的宽高
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        contentView.measure(w, h);
        final ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        final ListView listView = (ListView) contentView.findViewById(R.id.listView);
        final RelativeLayout top_rl = (RelativeLayout) contentView.findViewById(R.id.top1);
        final TextView top_title = (TextView) contentView.findViewById(R.id.top2);
        top_rl.measure(w,h);
        top_title.measure(w,h);
        // MyListAdapter copies the entries into its own list, while the item click reads the
        // caller's list by position, so the two match only while the caller leaves its list
        // unchanged.
        MyListAdapter adapter = new MyListAdapter(mContext,list);
        listView.setAdapter(adapter);
        final int top_rl_height = top_rl.getMeasuredHeight();
        final int top_title_height = top_title.getMeasuredHeight();
        final int AllHeight1 = getMetrics(mContext).heightPixels;
        final int AllHeight2 = AllHeight1*7/10;//70%
        final int AllHeight3 = AllHeight1*28/100;
        // Same screen-height bounds as the customer popup, with the header, the title and a
        // further 45dp removed from each.
        final int listHegiht = AllHeight2-top_rl_height-top_title_height-UIUtils.dip2Px(mContext,45);
        final int listHegiight = AllHeight3-top_rl_height-top_title_height-UIUtils.dip2Px(mContext,45);

        listView.setAdapter(adapter);

        // getTotalHeightofListView inflates and measures every row here, so the cost grows with
        // the number of entries.
        int totalHeight = getTotalHeightofListView(listView);

        // With bounds 300 and 1000, three rows of 120 (360) stay 360, while two rows (240) are
        // raised to 300.
        if (totalHeight < listHegiight) {
            totalHeight = listHegiight;
        }else {
            totalHeight =  Math.min(totalHeight, listHegiht);
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度
        layoutParams.height = totalHeight;//设置高度
        listView.setLayoutParams(layoutParams);

        //创建PopWindow
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ;
        //设置触摸外面时消失
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(mContext, 1f);
                if(listener != null){
                    listener.onDismiss();
                }
            }
        });


        backgroundAlpha(mContext, 0.3f);


        // arg2 is the tapped position, used to pick the entry from the caller's list; the popup
        // closes after the listener has the choice.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                DSAgent.onAdapterClickView(arg0, arg1, arg2);
                listener.onClick(list.get(arg2));
                popupWindow.dismiss();
            }
        });

        // Anchored to the bottom of root with no offset; as in the customer popup, showing waits
        // for attachment when root has no window token yet.
        if (root.getWindowToken() != null) {
            popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        } else {
            root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }

        // Close only dismisses; the dismiss listener restores opacity and informs the caller.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                popupWindow.dismiss();
            }
        });

    }


    /**
     * Opens a bottom sheet whose pager shows fragmentList and reacts to MultiFragmentEvent posts
     * on RxBus: CHANGE moves to a page and CLOSE dismisses the sheet. triggerView is not read.
     */
    public static void showMultiFragmentPopupWindow(final Activity context, View triggerView, FragmentManager mFragmentManager, final SparseArray<Fragment> fragmentList, final OnMultiFragmentListener listener) {
        mMultiBaseDialogFragment = new BottomSheetBaseFragment.Builder(context)
                .setLayoutRes(R.layout.multi_fragment_pop_win, new CustomListener() {
                    @Override
                    public void customLayout(View v, DialogFragment dialog) {
                        final JazzyViewPager pager = (JazzyViewPager) v.findViewById(R.id.fragment_container);
                        pager.setPagingEnabled(true);
                        // Pages are added through the sheet's child fragment manager, and the
                        // pager always starts on page 0.
                        pager.setAdapter(new MyFragmentPagerAdapter(mMultiBaseDialogFragment.getChildFragmentManager(), fragmentList));
                        pager.setCurrentItem(0);

                        // The subscription is stored with the sheet as its key, the same key
                        // unSubscribe uses in the outside-dismiss callback.
                        RxBus.getDefault().addSubscription(mMultiBaseDialogFragment, RxBus.getDefault().doSubscribe(MultiFragmentEvent.class, new Action1<MultiFragmentEvent>() {
                            @Override
                            public void call(MultiFragmentEvent multiFragmentEvent) {
                                if (multiFragmentEvent.eventType == MultiFragmentEvent.CHANGE) {
                                    // Page numbers at or past the fragment count are ignored.
                                    // After switching, the same event object is turned into INIT
                                    // and posted again so other subscribers learn the page; this
                                    // subscriber skips INIT, since it acts only on CHANGE and
                                    // CLOSE.
                                    if (multiFragmentEvent.changePage < fragmentList.size()) {
                                        pager.setCurrentItem(multiFragmentEvent.changePage);
                                        currentPage = multiFragmentEvent.changePage;
                                        multiFragmentEvent.eventType = MultiFragmentEvent.INIT;
                                        RxBus.getDefault().post(multiFragmentEvent);
                                    }
                                } else if (multiFragmentEvent.eventType == MultiFragmentEvent.CLOSE) {
                                    mMultiBaseDialogFragment.dismiss();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }));
                    }
                })
                .setOnOutsideListener(new BottomSheetBaseFragment.OnOutsideListener() {
                    @Override
                    public void onDismiss() {
                        // Drops the bus subscription made in customLayout, tells the caller, then
                        // hides the soft keyboard if a view in the activity has focus.
                        RxBus.getDefault().unSubscribe(mMultiBaseDialogFragment);
                        if (listener != null) {
                            listener.onDismiss();
                        }
                        if( context != null && context.getCurrentFocus() != null) {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        }
                    }
                }).create();
        // The tag is the BottomSheetFragment class name, shared with the type sheet.
        mMultiBaseDialogFragment.show(mFragmentManager, BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Opens a bottom sheet with a single-choice list of mList under an optional title; selIndex
     * marks the current choice and -1 marks none.
     */
    public static void showNewTypePopupWindow(final Activity activity, FragmentManager mFragmentManager, final String title, final List<String> mList, final int selIndex, final OnNewTypeListener listener) {
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(activity)
                .setLayoutRes(R.layout.frament_new_type, new CustomListener() {
                    @Override
                    public void customLayout(View v, DialogFragment dialog) {
                        ListView lv = (ListView) v.findViewById(R.id.apply_expand_view_list);
                        ImageView close = (ImageView) v.findViewById(R.id.close);
                        TextView ftitle = (TextView) v.findViewById(R.id.title);
                        /**
                         * 列表
                         */
                        final TypeFragmentApapter mApapter = new TypeFragmentApapter(selIndex);
                        lv.setAdapter(mApapter);
                        // A null or empty list leaves the adapter without data, so the sheet shows
                        // no rows.
                        if (mList != null && mList.size() > 0) {
                            mApapter.setData(mList);
                        }

                        // The layout's own title stays when title is null or empty.
                        if (!TextUtils.isEmpty(title)) {
                            ftitle.setText(title);
                        }
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                                DSAgent.onAdapterClickView(adapterView, view, index);
                                // The sheet is dismissed after Ok reports the tapped index.
                                if (listener != null) {
                                    listener.Ok(index);
                                }
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        // Close dismisses before calling cancel, the reverse of the item tap's
                        // order of dismiss and report.
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mBaseDialogFragment.dismiss();
                                if (listener != null) {
                                    listener.cancel();
                                }
                            }
                        });
                    }
                })
                .setOnOutsideListener(new BottomSheetBaseFragment.OnOutsideListener() {
                    @Override
                    public void onDismiss() {
                        // With no listener, this callback does nothing further.
                        if (listener != null) {
                            mBaseDialogFragment.dismiss();
                            listener.cancel();
                        }
                    }
                }).create();
        mBaseDialogFragment.show(mFragmentManager, BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Pager adapter over a SparseArray read by key: getCount is the entry count and getItem looks
     * the position up as a key, so keys must run from 0 to size-1. With keys 0, 1 and 3, getCount
     * is 3 and getItem(2) returns null.
     */
    static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

        public MyFragmentPagerAdapter(FragmentManager fm, SparseArray<Fragment> list) {
            super(fm);
            // Keeps the caller's array object, so changes the caller makes to it are seen here.
            registeredFragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            return registeredFragments.get(position);
        }

        @Override
        public int getCount() {
            return registeredFragments.size();
        }
    }

    /**
     * Callbacks of the customer popup.
     */
    public interface OnMultiCusListener {
        void onNext();

        /**
         * Receives the entity the adapter reports as deleted.
         */
        void onDelete(CusListEntity list);

        void onDismiss();
    }

    /**
     * Callbacks of the live-number popup; onClick receives the tapped entry.
     */
    public interface OnMultiLiveIdListener {
        void onClick(AvailableLiveInfo order);

        void onDismiss();
    }

    public interface OnMultiFragmentListener {
        void onDismiss();
    }

    /**
     * Ok gets the tapped row's position; cancel follows a close tap or an outside dismissal.
     */
    public interface OnNewTypeListener {
        void Ok(int p);

        void cancel();
    }

    /**
     * Sets the whole activity window's alpha, where 1 is opaque and 0.3 is used while a popup
     * shows, and adds FLAG_DIM_BEHIND on every call; the flag stays set when alpha returns to 1.
     */
    public static void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Sums the measured heights of all adapter rows, inflating each row fresh without recycling.
     * It writes the sum plus the divider heights into the list's layout params but returns the sum
     * alone: with 3 rows of 100 and a divider of 2, params.height becomes 304 and 300 is returned.
     * With no adapter it returns 0 and leaves the params untouched.
     */
    public static int getTotalHeightofListView(final ListView listView) {
        //获取listview的adapter
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return 0;
        }
        //存储listview的总高度
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            //listAdapter.getCount()返回数据项的数目
            View listItem = mAdapter.getView(i, null, listView);
            //计算子项View 的宽高
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            //统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight() ;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        //listView.getDividerHeight()获取子项间分隔符占用的高度
/**
 * params.height最后得到整个ListView完整显示需要的高度
 */
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        return totalHeight;
    }

    /**
     * Reads the default display's metrics; heightPixels is the value both popups size against.
     */
    public static DisplayMetrics getMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Row adapter for the type sheet; rows come from BaseAdapter's mList, filled through setData.
     */
    public static class TypeFragmentApapter extends BaseAdapter<String> {
        /**
         * Index of the highlighted row; -1 means no row is highlighted.
         */
        int selIndex = -1;

        public TypeFragmentApapter(int selIndex) {
            this.selIndex = selIndex;
        }

        /**
         * 获取每列的控件
         *
         * @param position
         * @param convertView
         * @param parent
         * @return
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call, ignoring convertView, using the application-level
            // context.
            View view = View.inflate(ApprovalApplication.getInstance().mApplication, com.belrario.approval.R.layout.item_view_new_type, null);
            TextView tv_content = (TextView) view.findViewById(com.belrario.approval.R.id.apply_expand_txt_expand);
            tv_content.setText(mList.get(position));
            // With selIndex 2, row 2 gets the highlight colour and bold text, and every other row
            // gets the default colour with bold turned off; with -1 each row gets the default
            // colour and keeps its inflated weight.
            if (selIndex != -1) {
                if (selIndex == position) {
                    tv_content.setTextColor(Color.parseColor("#E03236"));
                    TextViewUtils.setBoldText(tv_content);
                } else {
                    tv_content.setTextColor(Color.parseColor("#333333"));
                    TextViewUtils.setBoldText(tv_content, false);
                }
            } else {
                tv_content.setTextColor(Color.parseColor("#333333"));
            }
            return view;
        }
    }

    /**
     * Row adapter for live numbers, holding its own copy of the entries taken at construction.
     */
    private static class MyListAdapter extends android.widget.BaseAdapter{
        private Context context;
        private List<AvailableLiveInfo>  list = new ArrayList<>();
        public MyListAdapter(Context context, List<AvailableLiveInfo>  list) {
            this.context = context;
            this.list.clear();
            this.list.addAll(list);
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public AvailableLiveInfo getItem(int i) {
            return list.get(i);
        }

        /**
         * Every row reports id 0.
         */
        @Override
        public long getItemId(int i) {
            return 0;
        }


        /**
         * Reuses convertView through a ViewHolder stored as its tag. The live number gets a space
         * after each full group of three characters except a group that ends the string: "1234567"
         * shows as "123 456 7" and "123456" as "123 456".
         */
        @Override
        public View getView(int i, View converView, ViewGroup parent) {
            ViewHolder viewHolder;
            if(converView == null){
                viewHolder =  new ViewHolder();
                converView = LayoutInflater.from(context).inflate(R.layout.multi_live_id_pop_item,null);
                viewHolder.title = (TextView) converView.findViewById(R.id.text);
                converView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)converView.getTag();
            }
            // 每三位插入一个空格
            viewHolder.title.setText(list.get(i).getLiveNum().replaceAll(".{3}(?!$)", "$0 "));
            return converView;

        }
        /**
         * Caches the row's text view so recycled rows skip findViewById.
         */
        class ViewHolder{
            public TextView title ;
        }
    }

}
