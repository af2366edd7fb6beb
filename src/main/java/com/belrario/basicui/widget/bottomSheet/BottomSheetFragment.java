package com.belrario.basicui.widget.bottomSheet;

import android.annotation.SuppressLint;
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.model.IBottomSheetViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部列表弹出页：可选标题、条目列表和底部取消按钮
 */
public class BottomSheetFragment<T> extends DialogFragment {

    private View.OnClickListener mBottomListener;
    private OnOptionsSelectListener optionsSelectListener;
    private CanceledOnTouchOutsideListener canceledOnTouchOutsideListener;
    protected Context mContext;

    /**
     * 条目数据
     */
    private final List<T> mList = new ArrayList<>();
    private String selectText;

    private int mBottomColor = Color.parseColor("#7E7E7E");
    private int mItemColor = Color.parseColor("#FF3429");
    private int mItemSelectColor = Color.parseColor("#FF3429");
    private String mBottomText = "取消";
    private int mItemTextSize = 15;
    private int mTitleTextColor = Color.parseColor("#9B9B9B");
    private int mTitleBgColor = Color.parseColor("#F3F3F5");
    private String mTitleText;
    /**
     * 列表高度，单位 dp；0 表示包裹内容
     */
    private int height = 0;
    /**
     * 条目对齐方式
     */
    private int mGravity = Gravity.CENTER;

    private ListAdapter mAdapter;

    public BottomSheetFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public BottomSheetFragment(Builder builder) {
        this();
        this.mBottomListener = builder.mBottomListener;
        this.optionsSelectListener = builder.optionsSelectListener;
        this.canceledOnTouchOutsideListener = builder.canceledOnTouchOutsideListener;
        this.mBottomColor = builder.mBottomColor;
        this.mItemColor = builder.mItemColor;
        this.mItemSelectColor = builder.mItemSelectColor;
        this.mBottomText = builder.mBottomText;
        this.mItemTextSize = builder.mItemTextSize;
        this.mTitleTextColor = builder.mTitleTextColor;
        this.mTitleBgColor = builder.mTitleBgColor;
        this.mTitleText = builder.mTitleText;
        this.height = builder.height;
        this.mGravity = builder.mGravity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialogAnimation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return createContentView(inflater.getContext());
    }

    /**
     * 弹窗内容，子类可替换
     */
    protected View createContentView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F3F3F5"));

        if (!TextUtils.isEmpty(mTitleText)) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(mTitleText);
            tvTitle.setTextColor(mTitleTextColor);
            tvTitle.setBackgroundColor(mTitleBgColor);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(dp2px(15), dp2px(12), dp2px(15), dp2px(12));
            root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setDivider(new ColorDrawable(Color.parseColor("#EEEEEE")));
        listView.setDividerHeight(1);
        mAdapter = new ListAdapter();
        listView.setAdapter(mAdapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? dp2px(height) : ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvBottom = new TextView(context);
        tvBottom.setText(mBottomText);
        tvBottom.setTextColor(mBottomColor);
        tvBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSize);
        tvBottom.setGravity(Gravity.CENTER);
        tvBottom.setBackgroundColor(Color.WHITE);
        tvBottom.setPadding(0, dp2px(14), 0, dp2px(14));
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.topMargin = dp2px(8);
        root.addView(tvBottom, bottomParams);
        if (mBottomListener != null) {
            tvBottom.setOnClickListener(mBottomListener);
        } else {
            tvBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    dismiss();
                }
            });
        }
        return root;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (canceledOnTouchOutsideListener != null) {
            canceledOnTouchOutsideListener.canceledOnTouchOutside();
        }
    }

    protected int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * 设置条目数据
     */
    public void setListData(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置选中的值，文字相同的条目用选中颜色显示
     */
    public void setSelectText(String text) {
        selectText = text;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private String getItemText(T item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IBottomSheetViewData) {
            return ((IBottomSheetViewData) item).getBottomSheetViewText();
        }
        return item.toString();
    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public T getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                textView = new TextView(parent.getContext());
                textView.setGravity(mGravity | Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSize);
                textView.setPadding(dp2px(15), dp2px(14), dp2px(15), dp2px(14));
                convertView = textView;
            } else {
                textView = (TextView) convertView;
            }
            String content = getItemText(getItem(position));
            textView.setText(content);
            if (!TextUtils.isEmpty(selectText) && selectText.equals(content)) {
                textView.setTextColor(mItemSelectColor);
            } else {
                textView.setTextColor(mItemColor);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (optionsSelectListener != null) {
                        optionsSelectListener.onOptionsSelect(position, BottomSheetFragment.this);
                    }
                }
            });
            return convertView;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded() || (getDialog() != null && getDialog().isShowing())) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    public static class Builder {

        private Context mContext;
        private View.OnClickListener mBottomListener;
        private OnOptionsSelectListener optionsSelectListener;
        private CanceledOnTouchOutsideListener canceledOnTouchOutsideListener;
        private int mBottomColor = Color.parseColor("#7E7E7E");
        private int mItemColor = Color.parseColor("#FF3429");
        private int mItemSelectColor = Color.parseColor("#FF3429");
        private String mBottomText = "取消";
        private int mItemTextSize = 15;
        private int mTitleTextColor = Color.parseColor("#9B9B9B");
        private int mTitleBgColor = Color.parseColor("#F3F3F5");
        private String mTitleText;
        private int height = 0;
        private int mGravity = Gravity.CENTER;

        public Builder(Context context, OnOptionsSelectListener optionsSelectListener) {
            this.mContext = context;
            this.optionsSelectListener = optionsSelectListener;
        }

        /**
         * 设置底部按钮点击监听事件，不设置时点击关闭弹窗
         */
        public Builder setBottomClickListener(View.OnClickListener listener) {
            this.mBottomListener = listener;
            return this;
        }

        /**
         * 点击外部或返回键取消弹窗时回调
         */
        public Builder setCanceledOnTouchOutsideListener(CanceledOnTouchOutsideListener listener) {
            this.canceledOnTouchOutsideListener = listener;
            return this;
        }

        /**
         * 条目文字对齐方式（Gravity）
         */
        public Builder setTipGravity(int gravity) {
            this.mGravity = gravity;
            return this;
        }

        public Builder setItemTextColor(int color) {
            this.mItemColor = color;
            return this;
        }

        public Builder setItemTextSelectedColor(int color) {
            this.mItemSelectColor = color;
            return this;
        }

        /**
         * 条目文字大小，单位 sp
         */
        public Builder setItemTextSize(int value) {
            this.mItemTextSize = value;
            return this;
        }

        public Builder setBottomTextColor(int color) {
            this.mBottomColor = color;
            return this;
        }

        public Builder setTitleText(String value) {
            this.mTitleText = value;
            return this;
        }

        public Builder setTitleTextColor(int value) {
            this.mTitleTextColor = value;
            return this;
        }

        public Builder setTitleBgColor(int value) {
            this.mTitleBgColor = value;
            return this;
        }

        /**
         * 列表高度，单位 dp；0 表示包裹内容
         */
        public Builder setViewHeight(int height) {
            this.height = height;
            return this;
        }

        public BottomSheetFragment create() {
            return new BottomSheetFragment(this);
        }
    }

    /**
     * 选择监听接口
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int position, BottomSheetFragment fragment);
    }

    /**
     * 点击外部取消监听
     */
    public interface CanceledOnTouchOutsideListener {
        void canceledOnTouchOutside();
    }
}
