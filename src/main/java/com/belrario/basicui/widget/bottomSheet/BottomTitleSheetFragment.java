/*
 * Shows a list of options in a dialog pinned to the bottom of the screen, with an optional title,
 * an optional tips line and a cancel image button. A Builder collects colors, texts, flags and
 * listeners, and create() copies them into a new fragment. onCreateView sizes the window and
 * inflates the layout, then initView binds the title, the cancel button, the list and the tips.
 * Items passed to setListData go into a list that the inner adapter reads; it shows each item as
 * text, highlights the one equal to the select text, and passes the tapped row's position to the
 * options listener.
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
 * 列表
 */
@SuppressLint("ValidFragment")
public class BottomTitleSheetFragment<T> extends DialogFragment {
    /**
     * Filled by setListData and read directly by the adapter. It starts empty, so a sheet shown
     * before any data is set has no rows.
     */
    private List<T> mList = new ArrayList<>();
    /**
     * Set in onAttach and used by the adapter to inflate rows, so rows can only be built while the
     * fragment is attached.
     */
    protected Context mContext;
    private View rootView;
    /**
     * Item callback of this sheet, copied from the Builder that created it.
     */
    private OnOptionsSelectListener optionsSelectListener;
    private OnDismissListener onDismissListener;
    private boolean mIsCanceledOnTouchOutside = true;
    private boolean mIsCanceledonKeyBack = true;
    private String mBottomText,mTitleText,selectText;
    /**
     * These defaults apply only when the no-argument constructor is used. The Builder constructor
     * overwrites them with the Builder's own defaults, for example an item color of #333333
     * instead of #007DFF.
     */
    private int mBottomColor = Color.parseColor("#007DFF"),mItemColor= Color.parseColor("#007DFF"),mItemSelectColor= Color.parseColor("#007DFF"),mItemTextSize = 15,mTitleTextColor = Color.parseColor("#9B9B9B"),mTitleBgColor = Color.parseColor("#F3F3F5");
    /**
     * height is in dp, and 0 or less means the window wraps its content. mGravity is applied to
     * each row's text.
     */
    private int height = 0,mGravity=Gravity.CENTER;
    /**
     * Null until onCreateView runs, so setListData can be called earlier and the rows appear when
     * the view is built.
     */
    private BottomTitleSheetFragment<T>.ListAdapter mAdapter;
    /**
     * When set, this replaces the default cancel action, so the sheet no longer closes by itself
     * when the cancel button is tapped.
     */
    private View.OnClickListener mBottomListener;
    private boolean mTitleTextBold;
    private String mTipsText;
    private int mTipsColor;

    //实例化dialog
    public BottomTitleSheetFragment(Builder builder) {
        this();
        mIsCanceledOnTouchOutside=builder.mIsCanceledOnTouchOutside;
        mIsCanceledonKeyBack=builder.mIsCanceledonKeyBack;
        mBottomListener=builder.mBottomListener;
        onDismissListener=builder.onDismissListener;
        mBottomColor=builder.mBottomColor;
        mItemColor=builder.mItemColor;
        mItemSelectColor=builder.mItemSelectColor;
        mBottomText=builder.mBottomText;
        mGravity=builder.mGravity;
        mItemTextSize=builder.mItemTextSize;
        // Read from this builder. A Builder made with only a Context passes on no listener.
        optionsSelectListener=builder.optionsSelectListener;
        mTitleBgColor=builder.mTitleBgColor;
        mTitleText=builder.mTitleText;
        mTitleTextBold=builder.mTitleTextBold;
        mTitleTextColor=builder.mTitleTextColor;
        height=builder.height;
        mTipsColor=builder.mTipsColor;
        mTipsText=builder.mTipsText;
    }
    public BottomTitleSheetFragment() {
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The adapter inflates its rows from this context.
        mContext = activity;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Asked for before the layout is inflated, because a window feature must be requested
        // before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Example: a height of 300 becomes DensityUtil.dip2px(300) pixels, while 0 keeps
        // WRAP_CONTENT.
        if (height>0) {
            lp.height = DensityUtil.dip2px(height);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Combined with MATCH_PARENT width, the sheet spans the full screen width at the bottom
        // edge and uses the BottomDialogAnimation style when shown and hidden.
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        dialogWindow.setAttributes(lp);
        // A no-argument ColorDrawable replaces the default dialog frame, so only the inflated
        // layout is visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable());
        rootView = inflater.inflate(R.layout.fragment_bottom_title_sheet_list, container, false);
        initView();
        return rootView;
    }

    /**
     * 初始化视图内容
     */
    private void initView() {
        final TextView titleTextView = (TextView) rootView.findViewById(R.id.tv_title);
        // An empty or null title hides the whole title view instead of leaving a blank strip.
        if (!TextUtils.isEmpty(mTitleText)) {
            titleTextView.setText(mTitleText);
            titleTextView.setVisibility(View.VISIBLE);
            TextViewUtils.setBoldText(titleTextView,mTitleTextBold);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        ImageView mTvCancel = (ImageView) rootView.findViewById(R.id.cancel_btn);

        // The default action passes the view to DSAgent.onClickView and then dismisses. A custom
        // listener must dismiss the sheet itself if it should close.
        if (mBottomListener != null) {
            mTvCancel.setOnClickListener(mBottomListener);
        } else {
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    dismiss();
                }
            });
        }
        mAdapter = new ListAdapter();
        final ListView listView = (ListView) rootView.findViewById(R.id.listview);
        listView.setAdapter(mAdapter);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.main_layout);
        // Both flags are applied on each view creation, so changes made on the Builder after
        // create() have no effect on this sheet.
        getDialog().setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
        getDialog().setCancelable(mIsCanceledonKeyBack);
        // setCancelable already blocks back-key cancel. Consuming KEYCODE_BACK here as well stops
        // the event from reaching any other handling while cancel is off. When cancel is allowed,
        // returning false leaves the default behavior in place.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!mIsCanceledonKeyBack) {
                        return true;
                    }
                }
                return false;
            }
        });

        final TextView tipsTextView = (TextView) rootView.findViewById(R.id.tv_tips);
        if (!TextUtils.isEmpty(mTipsText)) {
            tipsTextView.setText(mTipsText);
            tipsTextView.setVisibility(View.VISIBLE);
            // 0 means no tips color was set
            if(mTipsColor!=0)
            tipsTextView.setTextColor(mTipsColor);
        } else {
            tipsTextView.setVisibility(View.GONE);
        }

    }
    //取消
    @Override
    public void onDismiss(DialogInterface dialog) {
        if(onDismissListener!=null){
            onDismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }
    /**
     * 设置内容数据源
     * @param list
     */

    public void setListData(List<T> list) {
        // Copies the elements, so later changes to the caller's list do not show until this is
        // called again. Passing a null list makes ArrayList.addAll throw.
        this.mList.clear();
        this.mList.addAll(list);
        // Refreshes rows already on screen. Before onCreateView there is no adapter and the copied
        // data is simply waited on.
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置匹配项目
     */
    public void setSelectText(String selectText) {
        // Triggers no refresh, so the highlight only changes on rows bound after this call, for
        // example after the next setListData.
        this.selectText = selectText;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Calling show while already visible first closes the current dialog.
        if (getDialog() != null && getDialog().isShowing()) {//重复调用
            dismiss();
        }
        // The fragment is added with commitAllowingStateLoss, so showing it after the activity has
        // saved its state does not throw.
        if ((getDialog() == null || !getDialog().isShowing())) {//未弹出
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
            ft.show(this);
        }
    }
    @Override
    public void dismiss() {
        // Each dismiss, including the default cancel button and external callers, goes through the
        // state-loss-tolerant path, so it does not throw after onSaveInstanceState.
        super.dismissAllowingStateLoss();
    }
    /**
     * 选项选中回调
     */
    public interface OnOptionsSelectListener {
        /**
         * options is the adapter position of the tapped row. The sheet is passed in so the
         * listener can dismiss it, because a tap does not close it on its own.
         */
        public void onOptionsSelect(int options, BottomTitleSheetFragment v);
    }
    /**
     * 选择消失
     */
    public interface OnDismissListener {
        public void onDismiss();
    }
    /**
     * Each setter returns the same Builder so calls can be chained, and create() reads all fields
     * once into a new fragment.
     */
    public static class Builder {
        private OnOptionsSelectListener optionsSelectListener;
        private boolean mIsCanceledOnTouchOutside = true;
        private boolean mIsCanceledonKeyBack = true;
        private int mBottomColor = Color.parseColor("#7E7E7E");
        private int mItemColor = Color.parseColor("#333333");
        private int mItemTextSize = 15;
        private int mItemSelectColor = Color.parseColor("#E03236");
        private String mBottomText,mTitleText,mTipsText;
        private int mTitleTextColor = Color.parseColor("#9B9B9B"),mTipsColor;
        private int mTitleBgColor = Color.parseColor("#F3F3F5");
        private boolean mTitleTextBold=true;
        private int height=0,mGravity=Gravity.CENTER;
        private View.OnClickListener mBottomListener;
        private Context mContext;
        private BottomTitleSheetFragment.OnDismissListener onDismissListener;

        /**
         * The values assigned here equal the field initializers. No option listener is stored, so
         * rows of a sheet built this way react to taps only by reporting the click to DSAgent.
         */
        public Builder( Context context) {
            this.mContext = context;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;
            this.mBottomColor = Color.parseColor("#7E7E7E");
            this.mItemColor = Color.parseColor("#333333");
            this.mItemSelectColor = Color.parseColor("#E03236");

            this.mGravity = Gravity.CENTER;
        }
        public Builder( Context context,BottomTitleSheetFragment.OnOptionsSelectListener optionsSelectListener) {
            // Stored on this builder only; create() passes it to the new sheet.
            this.optionsSelectListener=optionsSelectListener;
            this.mContext = context;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;
        }
        public Builder setOnDismissListener(BottomTitleSheetFragment.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }
        public Builder setCanceledOnTouchOutside(Boolean flag) {
            // A null flag counts as true. For example, setCanceledOnTouchOutside(null) keeps
            // outside-tap cancel on, and only Boolean.FALSE turns it off.
            this.mIsCanceledOnTouchOutside = flag == null || flag;
            return this;
        }
        public Builder setCanceledonKeyBack(Boolean flag) {
            this.mIsCanceledonKeyBack = flag == null || flag;
            return this;
        }
        public Builder setBottomClickListener(View.OnClickListener listener) {
            this.mBottomListener = listener;
            return this;
        }
        public Builder setTipGravity(int gravity) {
            this.mGravity = gravity;
            return this;
        }
        public Builder setBottomText(String text) {
            this.mBottomText = text;
            return this;
        }
        public Builder setTipsText(String text) {
            this.mTipsText = text;
            return this;
        }
        /*
    设置提示文字颜色
     */
        public Builder setTipsColor(int color) {
            this.mTipsColor = color;
            return this;
        }
        public Builder setItemTextColor(int color) {
            this.mItemColor = color;
            return this;
        }
        /**
         * A value in dp. Values of 0 or less keep the default wrap-content height.
         */
        public Builder setViewHeight(int height) {
            this.height = height;
            return this;
        }
        public Builder setItemTextSize(int itemTextSize) {
            this.mItemTextSize = itemTextSize;
            return this;
        }

        /*
        标题颜色
         */
        public Builder setTitleTextColor(int color) {
            this.mTitleTextColor = color;
            return this;
        }
        /**设置标题字体是否加粗*/

        public Builder setmTitleTextBold(boolean mTitleTextBold) {
            this.mTitleTextBold = mTitleTextBold;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            this.mTitleBgColor = color;
            return this;
        }
        public Builder setTitleText(String title) {
            this.mTitleText = title;
            return this;
        }
        public Builder setItemTextSelectedColor(int color) {
            this.mItemSelectColor = color;
            return this;
        }
        public Builder setBottomTextColor(int color) {
            this.mBottomColor = color;
            return this;
        }
        /**
         * 初始化dialog
         *
         */
        public BottomTitleSheetFragment create() {
            // Each call returns a new fragment with its own empty item list, so data must be set
            // on the returned instance.
            return new BottomTitleSheetFragment(this);
        }


    }
    private static class ViewHolder {
        private TextView textView;
    }
    private class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the shared list at each layout pass, so changes made through setListData show
            // once notifyDataSetChanged runs.
            return mList == null ? 0 : mList.size();
        }
        @Override
        public T getItem(int position) {
            return mList.get(position);
        }
        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row identity cannot come from ids.
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            T t = getItem(position);
            final BottomTitleSheetFragment.ViewHolder holder;
            // Gravity, color and text size are set only when a row is first inflated. A recycled
            // row keeps them because they are the same for all rows of this sheet; the color is
            // reset again below.
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_bottom_sheet_list_item, parent,false);
                holder = new BottomTitleSheetFragment.ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.textView.setGravity(mGravity);
                holder.textView.setTextColor(mItemColor);
                holder.textView.setTextSize(mItemTextSize);
                convertView.setTag(holder);
            } else{
                holder= (BottomTitleSheetFragment.ViewHolder) convertView.getTag();
            }
            String content;
            // Items that implement IBottomSheetViewData supply their own label. Any other item
            // falls back to toString(), and that label is also the text compared against
            // selectText.
            if (t instanceof IBottomSheetViewData) {
                content = ((IBottomSheetViewData) t).getBottomSheetViewText();
                holder.textView.setText(content);
            } else {
                content = t.toString();
                holder.textView.setText(content);
            }
            // Highlight and bold are set on every bind, both ways, so a recycled row never keeps
            // another row's selected look. The selected or item color is applied on each bind.
            // The match is an exact comparison of the displayed text.
            if (!TextUtils.isEmpty(selectText) && content.equals(selectText)) {
                holder.textView.setTextColor(mItemSelectColor);
                TextViewUtils.setBoldText(holder.textView,true);
            }else {
                holder.textView.setTextColor(mItemColor);
                TextViewUtils.setBoldText(holder.textView,false);
            }
            // A new listener is attached on each bind, so that a recycled row reports its current
            // position rather than the one it was first created for.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if(optionsSelectListener!=null){
                        optionsSelectListener.onOptionsSelect(position,BottomTitleSheetFragment.this);
                    }
                }
            });

            return convertView;
        }
    }
}
