/*
 * A bottom-anchored dialog that lists tags in a grid and reports a tapped position to a listener.
 * Settings are gathered in the nested Builder, copied into the fragment by its constructor, and
 * applied to the window and dialog in onCreateView and initView. Callers fill the shared tag list
 * with setListData before showing, because the grid's adapter reads that same list object. Showing
 * and dismissing both commit with state loss allowed, so they can run after the activity has saved
 * its state.
 */
package com.netease.nim.uikit.xiaole;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class XiaoLeBottomTagFragment<T> extends DialogFragment {

    private OnOptionsSelectListener optionsSelectListener;
    private GridView mMyGridView;

    /**
     * This list object is handed by reference to the adapter, so its contents at view creation are
     * what the grid shows.
     */
    private List<T> mList = new ArrayList<>();// 标签集合

    private String mTitleText;

    private View rootView;
    protected Context mContext;

    private boolean mIsCanceledOnTouchOutside = true;
    private boolean mIsCanceledonKeyBack = true;
    private int mGravity = Gravity.CENTER;
    private boolean mIsAdaptive = false;
    private boolean mIsBackSelect = true;
    private String selectText;
    private View.OnClickListener mBottomListener;

    /**
     * Copies the builder's flags into the fragment. If the system recreates the fragment, it uses
     * the no-argument constructor, and these fields then keep their declared defaults.
     */
    @SuppressLint("ValidFragment")
    public XiaoLeBottomTagFragment(Builder builder) {
        this();
        mIsCanceledOnTouchOutside = builder.mIsCanceledOnTouchOutside;
        mTitleText = builder.mTitleText;
        optionsSelectListener = builder.optionsSelectListener;
        mIsCanceledonKeyBack = builder.mIsCanceledonKeyBack;
        mIsAdaptive = builder.mIsAdaptive;
        mIsBackSelect = builder.mIsBackSelect;
    }

    public XiaoLeBottomTagFragment() {

    }

    /**
     * Collects the title, listener and cancel flags before create(); each setter returns the
     * builder so calls can be chained.
     */
    public static class Builder {
        private Context mContext;
        private String mTitleText;
        private OnOptionsSelectListener optionsSelectListener;

        private boolean mIsCanceledOnTouchOutside = true;
        private boolean mIsCanceledonKeyBack = true;
        private int mGravity = Gravity.CENTER;
        private boolean mIsAdaptive = false;
        private boolean mIsBackSelect = true;

        public Builder(Context context) {
            this.mContext = context;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;
            this.mGravity = Gravity.CENTER;
        }

        public Builder(Context context, OnOptionsSelectListener optionsSelectListener) {
            this.optionsSelectListener = optionsSelectListener;
            this.mContext = context;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;
        }

        public Builder setCanceledOnTouchOutside(Boolean val) {
            // A null argument counts as true, so only an explicit false turns off dismissal on
            // outside touch.
            mIsCanceledOnTouchOutside = val == null || val;
            return this;
        }

        public Builder setCanceledonKeyBack(Boolean Val) {
            mIsCanceledonKeyBack = Val == null || Val;
            return this;
        }

        public Builder setTitleText(String title) {
            mTitleText = title;
            return this;
        }

        public XiaoLeBottomTagFragment create() {
            return new XiaoLeBottomTagFragment(this);
        }

        public Builder setIsAdaptive(boolean isAdaptive) {
            this.mIsAdaptive = isAdaptive;
            return this;
        }

        public Builder setBackSelect(boolean isCanback) {
            this.mIsBackSelect = isCanback;
            return this;
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which
        // happens after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full width and content height, pinned to the bottom with a slide animation; the empty
        // ColorDrawable replaces the default framed window background.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        wl.windowAnimations = com.belrario.basicui.R.style.BottomDialogAnimation;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable());
        rootView = inflater.inflate(com.netease.nim.uikit.R.layout.view_xiaole_custom_words_alltags, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        TextView bottom_dialog_title = rootView.findViewById(com.netease.nim.uikit.R.id.bottom_dialog_title);
        ImageView previewVideoClose = rootView.findViewById(com.netease.nim.uikit.R.id.img_close);
        bottom_dialog_title.setText(mTitleText);
        TextViewUtils.setBoldText(bottom_dialog_title);

        mMyGridView = rootView.findViewById(com.netease.nim.uikit.R.id.grid);

        previewVideoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });

        LinearLayout main_layout = rootView.findViewById(com.netease.nim.uikit.R.id.main_layout);
        // 允许点击外部关闭时，点击外层布局也关闭弹窗
        if (mIsCanceledOnTouchOutside) {
            main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    dismiss();
                }
            });
        }
        // Back-key cancelling follows mIsCanceledonKeyBack, and the key listener below also
        // consumes BACK when that flag is false.
        getDialog().setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
        getDialog().setCancelable(mIsCanceledonKeyBack);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && !mIsCanceledonKeyBack) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // The adapter reads mList directly, so tags set after this point appear only when the grid
        // next redraws.
        MyAdapter adapter = new MyAdapter(mContext, mList);
        mMyGridView.setAdapter(adapter);
        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // With no listener set, a tap is only logged and the dialog stays open; with one,
                // the position is passed on and the dialog closes.
                if (XiaoLeBottomTagFragment.this.optionsSelectListener != null) {
                    optionsSelectListener.onOptionsSelect(position);
                    dismiss();
                }
            }
        });
    }

    /**
     * Replaces the contents of the list rather than the list itself, which keeps the adapter's
     * reference valid; a null argument throws.
     */
    public void setListData(List<T> list) {
        mList.clear();
        mList.addAll(list);
    }

    public void setSelectText(String text) {
        selectText = text;
    }

    /**
     * A dialog that is already showing is dismissed first. The fragment is then added under the
     * given tag only when no dialog exists or none is showing.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
        if (getDialog() == null || (!getDialog().isShowing())) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
            ft.show(this);
        }
    }

    /**
     * Every dismissal, including the close button, taps and item picks, goes through
     * dismissAllowingStateLoss, so it does not throw after onSaveInstanceState.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int position);
    }

    /**
     * A grid adapter over the shared list whose item ids equal positions.
     */
    public static class MyAdapter<T> extends BaseAdapter {
        private Context context;
        private List<T> mList = new ArrayList<>();// 标签集合


        public MyAdapter(Context context, List<T> list) {
            this.mList = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each call inflates a new row. Items that do not implement ITagFilterLabelViewData keep
         * the text from the layout.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = new ViewHolder();
            View view = null;
            view = View.inflate(context, com.netease.nim.uikit.R.layout.item_xiaole_tags, null);
            vh.mTag =  view.findViewById(com.netease.nim.uikit.R.id.tag);
            view.setTag(vh);

            // 设置数据
            Object item = mList.get(position);

            if (item instanceof ITagFilterLabelViewData) {
                vh.mTag.setText(((ITagFilterLabelViewData) item).getTagFilterLabelViewText());
            }
            return view;
        }

        class ViewHolder {
            private TextView mTag;
        }

    }
}
