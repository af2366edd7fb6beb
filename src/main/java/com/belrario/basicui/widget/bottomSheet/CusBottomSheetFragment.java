/*
 * Shows a list of items in a dialog that is pinned to the bottom of the screen at full width, with
 * an optional title, a tips line and a cancel button. A Builder collects the options, and create()
 * copies them into a new sheet. setListData and setSelectText then supply the rows, and show adds
 * the sheet to a FragmentManager. When the view is built, onCreateView sizes and places the dialog
 * window, and initView binds the title, button, tips and a ListView adapter that reads the shared
 * list mList. Tapping a row passes its position and the sheet to the OnOptionsSelectListener, and
 * any dismissal runs the OnDismissListener first.
 */
package com.belrario.basicui.widget.bottomSheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.widget.model.IBottomSheetViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部列表弹出页
 */

public class CusBottomSheetFragment<T> extends DialogFragment {

    /**
     * 监听器
     */
    private View.OnClickListener mBottomListener;
    /**
     * Called from onDismiss whatever closed the sheet: the cancel button, an outside tap, the back
     * key or dismiss().
     */
    private OnDismissListener onDismissListener;
    /**
     * Each sheet keeps its own listener, given by its Builder.
     */
    private OnOptionsSelectListener optionsSelectListener;
    /**
     * Set in onAttach; the list adapter inflates its rows with it, so rows can only be built once
     * the sheet is attached.
     */
    protected Context mContext;

    /**
     * Text of the line below the list; initView hides that line when this is null or empty.
     */
    private String mTipsText;
    private int mTipsColor;

    /**
     * 条目数据
     */
    private List<T> mList = new ArrayList<>();

    /**
     * These defaults hold only with the no-argument constructor; the Builder constructor
     * overwrites every one of them, and mGravity, with the Builder's own defaults, which differ
     * for the item colors and the title weight.
     */
    private boolean mIsCanceledOnTouchOutside = true;
    private boolean mIsCanceledonKeyBack = true;
    private int mBottomColor = Color.parseColor("#007DFF");
    private int mItemColor = Color.parseColor("#007DFF");
    private int mItemSelectColor = Color.parseColor("#007DFF");
    private String mBottomText;
    private int    mItemTextSize = 15;
    private int mTitleTextColor = Color.parseColor("#9B9B9B");
    private int mTitleBgColor = Color.parseColor("#F3F3F5");
    private String mTitleText;
    private boolean mTitleTextBold;
    /**
     * Height in dp; 0 or less lets the window wrap its content, as onCreateView shows.
     */
    private int height = 0;
    /**
     * 条目Item对齐方式
     */
    private int mGravity = Gravity.CENTER;


    /**
     * Inflated in onCreateView; initView finds every child view through it.
     */
    private View rootView;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; a sheet
     * made this way keeps the field defaults and has no listeners and no title.
     */
    public CusBottomSheetFragment() {
        super();
    }

    /**
     * The lint suppression is needed because fragments are expected to have only a no-argument
     * constructor; this one copies every Builder option into the sheet.
     */
    @SuppressLint("ValidFragment")
    public CusBottomSheetFragment(Builder builder) {
        this();
        this.mIsCanceledOnTouchOutside = builder.mIsCanceledOnTouchOutside;
        this.mIsCanceledonKeyBack = builder.mIsCanceledonKeyBack;
        this.mBottomListener = builder.mBottomListener;
        this.onDismissListener = builder.onDismissListener;
        this.mBottomColor = builder.mBottomColor;
        this.mItemColor = builder.mItemColor;
        this.mItemSelectColor = builder.mItemSelectColor;
        this.mBottomText = builder.mBottomText;
        this.mGravity = builder.mGravity;
        this.mItemTextSize = builder.mItemTextSize;
        // Each sheet keeps the listener of its own Builder.
        this.optionsSelectListener = builder.optionsSelectListener;
        this.mTitleBgColor = builder.mTitleBgColor;
        this.mTitleText = builder.mTitleText;
        this.mTitleTextBold = builder.mTitleTextBold;
        this.mTitleTextColor = builder.mTitleTextColor;
        this.height = builder.height;
        this.mTipsColor = builder.mTipsColor;
        this.mTipsText = builder.mTipsText;
    }

    /**
     * Keeps the host activity as the context the adapter uses to inflate rows.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog gets its content, which DialogFragment sets after
        // onCreateView returns; it removes the title bar so only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        View decorView = dialogWindow.getDecorView();
        // Clearing the decor padding, together with the MATCH_PARENT width, lets the sheet reach
        // both screen edges.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Example: setViewHeight(300) makes the window 300dp tall, converted to pixels by
        // DensityUtil.dip2px, while the default 0 falls through to WRAP_CONTENT.
        if (height > 0) {
            wl.height =  DensityUtil.dip2px(height);
        } else {
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        wl.gravity = Gravity.BOTTOM;
        wl.windowAnimations = R.style.BottomDialogAnimation;
        dialogWindow.setAttributes(wl);
        // An empty ColorDrawable is transparent, so it replaces the dialog's default framed
        // background and only the layout's own background shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable());
        // Passing false leaves attaching to the dialog; initView must come next because it reads
        // every view from rootView.
        rootView = inflater.inflate(R.layout.cus_fragment_bottom_sheet_list, container, false);
        initView();
        return rootView;
    }





    /**
     * 初始化气泡视图
     */
    private void initView() {
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(mTitleText)) {
            tvTitle.setText(mTitleText);
            tvTitle.setVisibility(View.VISIBLE);
            TextViewUtils.setBoldText(tvTitle, mTitleTextBold);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // A custom bottom listener replaces the default one entirely, so it must dismiss the sheet
        // itself if the sheet should close.
        ImageView cancle_btn = rootView.findViewById(R.id.cancel_btn);
        if (mBottomListener != null) {
            cancle_btn.setOnClickListener(mBottomListener);
        } else {
            cancle_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    dismiss();
                }
            });

        }
        // Built here, so calling setListData before this point only fills mList, and the adapter
        // reads that list when the rows are first drawn.
        mAdapter = new ListAdapter();
        ListView listv = rootView.findViewById(R.id.listview);
        listv.setAdapter(mAdapter);
        LinearLayout mainLayout = rootView.findViewById(R.id.main_layout);
        // Both flags come from the Builder; setCancelable(false) also stops the back key from
        // canceling the dialog.
        getDialog().setCanceledOnTouchOutside(mIsCanceledOnTouchOutside); //点击外部取消
        getDialog().setCancelable(mIsCanceledonKeyBack);
        // Returning true consumes the back key when back-cancel is off; any other key, or back
        // when cancel is allowed, goes on to the dialog's normal handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && !(mIsCanceledonKeyBack)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        TextView tvTips = rootView.findViewById(R.id.tv_tips);
        if (!TextUtils.isEmpty(mTipsText)) {
            tvTips.setText(mTipsText);
            tvTips.setVisibility(View.VISIBLE);
            // 0 表示未设置颜色；不透明颜色值为负数
            if (mTipsColor != 0) tvTips.setTextColor(mTipsColor);
        } else {
            tvTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    /**
     * Null until onCreateView runs, which is why setListData checks it before notifying.
     */
    private ListAdapter mAdapter;


    /**
     * Binds mList to the rows, one TextView per item, and highlights the row whose text equals
     * selectText.
     */
    private class ListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public T getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0; the click handler works from the position, not the id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            T item = getItem(position);
            ViewHolder holder = null;
            // Gravity and text size are set only when a row view is first inflated, since they are
            // the same for every row; recycled views keep them and are found again through the
            // ViewHolder tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_bottom_sheet_list_item, parent, false);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.textView.setGravity(mGravity);
                holder.textView.setTextColor(mItemColor);
                holder.textView.setTextSize(mItemTextSize);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String content = "";
            // Items that implement IBottomSheetViewData supply their own label, and any other item
            // uses toString(), so a null item throws here.
            if (item instanceof IBottomSheetViewData) {
                //实现业务接口[可展示复合]
                content = ((IBottomSheetViewData) item).getBottomSheetViewText();
                holder.textView.setText(content);
            } else {
                //实现toString
                content = item.toString();
                holder.textView.setText(content);
            }

            // Example: with selectText "B" and rows "A" and "B", row B gets the selected color and
            // bold text while A gets the normal color; both branches set color and weight because
            // a recycled row may still carry the other state.
            if (!TextUtils.isEmpty(selectText) && content.equals(selectText)) {
                holder.textView.setTextColor(mItemSelectColor);
                TextViewUtils.setBoldText(holder.textView, true);
            } else {
                holder.textView.setTextColor(mItemColor);
                TextViewUtils.setBoldText(holder.textView, false);
            }
            // A new listener is set on each bind so the captured position matches the row now
            // shown; the sheet stays open unless the listener dismisses it.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (null != optionsSelectListener) {
                        optionsSelectListener.onOptionsSelect(position, CusBottomSheetFragment.this);
                    }
                }
            });
            return convertView;
        }


    }

    private static class ViewHolder {
        TextView textView;
    }

    /**
     * Label of the row to highlight, compared by exact string equality with each row's text.
     */
    private String selectText;

    /**
     * 设置条目数据
     *
     * @param list 数据集合列表
     */
    public void setListData(List<T> list) {
        // Copies the elements, so later changes to the caller's list do not show; a null list
        // throws from addAll.
        mList.clear();
        mList.addAll(list);
        // No adapter exists before onCreateView, and the copied data is picked up when the adapter
        // is created.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置选中的值
     *
     * @param text
     */
    public void setSelectText(String text) {
        // Does not refresh the adapter, so it applies only to rows bound afterwards; set it before
        // showing, or before setListData on a visible sheet.
        selectText = text;
    }

    /**
     * 底部气泡数据源
     * Builder对象
     */
    public static class Builder {

        private Context mContext;
        private boolean mIsCanceledOnTouchOutside = true;
        private boolean mIsCanceledonKeyBack = true;
        /**
         * 监听器
         */
        private View.OnClickListener mBottomListener;
        private OnDismissListener onDismissListener;
        /**
         * Only the two-argument constructor sets this field; no setter exists for it.
         */
        private OnOptionsSelectListener optionsSelectListener;
        private String mTipsText;
        private int mTipsColor;

        /**
         * create() copies these defaults over the sheet's own field defaults.
         */
        private int mBottomColor = Color.parseColor("#7E7E7E");
        private int mItemColor = Color.parseColor("#333333");
        private String mBottomText;
        private int    mItemTextSize = 15;
        private int mItemSelectColor = Color.parseColor("#E03236");
        private int mTitleTextColor = Color.parseColor("#9B9B9B");
        private int mTitleBgColor = Color.parseColor("#F3F3F5");
        private String mTitleText;
        private boolean mTitleTextBold = true;
        private int height = 0;
        private int mGravity = Gravity.CENTER;

        /**
         * Keeps the listener for the sheet that create() builds.
         */
        public Builder(Context context, OnOptionsSelectListener optionsSelectListener) {
            this.optionsSelectListener = optionsSelectListener;
            this.mContext = context;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;
        }

        /**
         * Leaves the option listener null, so tapping a row does nothing; every value set here
         * already matches its field initializer.
         */
        public Builder(Context context) {
            this.mContext = context;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;
            this.mBottomColor = Color.parseColor("#7E7E7E");
            this.mItemColor = Color.parseColor("#333333");
            this.mItemSelectColor = Color.parseColor("#E03236");
            this.mGravity = Gravity.CENTER;
        }


        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(Boolean cancelable) {
            // A null argument counts as true; for example, setCanceledOnTouchOutside(null) keeps
            // outside taps closing the sheet, and setCanceledonKeyBack treats null the same way.
            this.mIsCanceledOnTouchOutside = cancelable == null || cancelable;
            return this;
        }


        /**
         * 设置点击返回键是否可取消,默认true
         *
         * @return
         */
        public Builder setCanceledonKeyBack(Boolean cancelable) {
            this.mIsCanceledonKeyBack = cancelable == null || cancelable;
            return this;
        }

        /**
         * 设置底部按钮点击监听事件
         *
         * @param listener
         * @return
         */
        public Builder setBottomClickListener(View.OnClickListener listener) {
            this.mBottomListener = listener;
            return this;
        }

        /***
         * 设置条目显示Gravity
         *
         * @param color
         * @return
         */
        public Builder setTipGravity(int color) {
            // The value becomes the Gravity of every row's text and is applied when each row view
            // is first inflated.
            mGravity = color;
            return this;
        }

        /**
         * 底部文字
         *
         * @param text
         * @return
         */
        public Builder setBottomText(String text) {
            this.mBottomText = text;
            return this;
        }

        /**
         * item颜色
         *
         * @param color
         * @return
         */
        public Builder setItemTextColor(int color) {
            this.mItemColor = color;
            return this;
        }
        /**
         * Height in dp; 0 or below leaves the window wrapping its content.
         */
        public Builder setViewHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * item文字高度
         *
         * @param value
         * @return
         */
        public Builder setItemTextSize(int value) {
            // Applied through TextView.setTextSize(float), which reads scaled pixels, so 15 means
            // 15sp.
            this.mItemTextSize = value;
            return this;
        }

        public Builder setTitleTextColor(int value) {
            this.mTitleTextColor = value;
            return this;
        }

        /**
         * Defaults to true here, while a sheet built with the no-argument constructor has it
         * false.
         */
        public Builder setmTitleTextBold(boolean value) {
            this.mTitleTextBold = value;
            return this;
        }

        public Builder setTitleBgColor(int value) {
            this.mTitleBgColor = value;
            return this;
        }

        public Builder setTitleText(String value) {
            this.mTitleText = value;
            return this;
        }

        /**
         * item文字颜色
         *
         * @param color
         * @return
         */
        public Builder setItemTextSelectedColor(int color) {
            this.mItemSelectColor = color;
            return this;
        }

        /**
         * 底部文字
         *
         * @param color
         * @return
         */
        public Builder setBottomTextColor(int color) {
            this.mBottomColor = color;
            return this;
        }

        public Builder setTipsText(String text) {
            this.mTipsText = text;
            return this;
        }

        /**
         * 0 keeps the tips view's layout color, because initView skips setTextColor for 0.
         */
        public Builder setTipsColor(int color) {
            this.mTipsColor = color;
            return this;
        }

        public CusBottomSheetFragment create() {
            // Returns a raw-typed sheet; assign it to CusBottomSheetFragment<T> to give
            // setListData its item type.
            return new CusBottomSheetFragment(this);
        }

    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * 选择监听接口
     */
    public interface OnOptionsSelectListener {
        /**
         * mPos is the row's index in the list last passed to setListData.
         */
        void onOptionsSelect(int mPos, CusBottomSheetFragment sheetFragment);
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // A dialog that is already showing is dismissed first; the transaction below then adds the
        // fragment under the given tag.
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
        if (getDialog() == null || !getDialog().isShowing()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // Allowing state loss lets show be called after the host has saved its state without
            // throwing.
            ft.commitAllowingStateLoss();
            ft.show(this);
        }
    }

    @Override
    public void dismiss() {
        // Every dismissal, including the default cancel button, goes through here and so avoids
        // the exception a plain dismiss() throws after state is saved.
        super.dismissAllowingStateLoss();
    }
}
