/*
 * Bottom-anchored dialog fragment that lists fund items with checkboxes and returns the checked
 * ones through a listener. A Builder collects options and hands itself to the fragment
 * constructor, which copies them into fields. setListData loads the items and rebuilds the
 * selection. Each tap toggles an item, rebuilds selected from mList, then runs dataChange, which
 * enables or disables rows so the two special fund names can only be picked alone. The adapter
 * draws each row from the selected and enabled flags in mList, and the confirm button rejects an
 * empty selection before handing both lists to the listener.
 */
package com.belrario.finance.receipt.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.widget.FixItemListView;
import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.FundsItem;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FundItemMoreSelectBottomSheetFragment extends DialogFragment {
    private ListAdapter mAdapter;
    protected Context mContext;
    private View rootView;
    private String selectText;
    private OnOptionsSelectListener optionsSelectListener;
    /**
     * Checked items in mList order; rebuilt after every tap and in setListData, and passed to the
     * listener on confirm.
     */
    List<FundsItem> selected = new ArrayList<>();
    /**
     * Backing list for the adapter; setListData swaps this reference, which works because the
     * adapter reads the field on every call instead of keeping its own list.
     */
    private List<FundsItem> mList = new ArrayList<>();
    private boolean mIsCanceledOnTouchOutside = true;
    private boolean mIsCanceledonKeyBack = true;
    private String mTitleText;
    private int mItemColor = Color.parseColor("#333333");
    private int mItemSelectColor = Color.parseColor("#E03236");
    private String mBottomText;
    private View.OnClickListener mBottomListener;
    private int mTitleTextColor = Color.parseColor("#000000");
    private int mTitleBgColor = Color.parseColor("#FFFFFF");
    /**
     * Dialog height in dp; 0 or less means the window wraps its content.
     */
    private int height=0;
    /**
     * A fragment built with this constructor keeps the default field values, as if created from an
     * untouched Builder.
     */
    public FundItemMoreSelectBottomSheetFragment() {
    }

    /**
     * Copies the Builder's options into fields; any option not set on the Builder arrives with the
     * Builder's defaults, which match the defaults declared here.
     */
    @SuppressLint("ValidFragment")
    public FundItemMoreSelectBottomSheetFragment(Builder builder) {
        this();
        mIsCanceledOnTouchOutside = builder.mIsCanceledOnTouchOutside;
        mIsCanceledonKeyBack = builder.mIsCanceledonKeyBack;
        mBottomListener = builder.mBottomListener;
        mItemColor = builder.mItemColor;
        mItemSelectColor = builder.mItemSelectColor;
        mBottomText = builder.mBottomText;
        optionsSelectListener = builder.optionsSelectListener;
        mTitleBgColor = builder.mTitleBgColor;
        mTitleText = builder.mTitleText;
        mTitleTextColor = builder.mTitleTextColor;
        height = builder.height;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This context is what the adapter inflates rows with, so rows can only be built once the
        // fragment is attached.
        this.mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is configured before the content view is inflated, because the no-title
        // feature has to be requested before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置弹窗大小
        Window window = getDialog().getWindow();
        // Clearing the decor padding together with MATCH_PARENT width lets the sheet span the
        // whole screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Example: a height of 300 becomes DensityUtil.dip2px(300) pixels, while 0 or any negative
        // value falls back to wrap content.
        if (height>0){
            params.height = DensityUtil.dip2px(height);
        }else {
            params.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        }

        //设置位置和动画
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(params);
        // A ColorDrawable built with no color has color 0, so it replaces the default dialog
        // background with a transparent one.
        window.setBackgroundDrawable(new ColorDrawable());
        rootView = inflater.inflate(R.layout.fund_item_more_select_fragment_bottom_sheet_list, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        // A null or empty title hides the title row entirely, so no blank space is left above the
        // list.
        if (!TextUtils.isEmpty(mTitleText)) {
            tvTitle.setText(mTitleText);
            tvTitle.setTextColor(mTitleTextColor);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        ImageView cancelView = rootView.findViewById(R.id.cancel_btn);
        // A caller-supplied listener replaces the default close behaviour, so that listener has to
        // dismiss the dialog itself if closing is wanted.
        if (mBottomListener != null) {
            cancelView.setOnClickListener(mBottomListener);
        } else {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    dismiss();

                }
            });
        }
        mAdapter = new ListAdapter();
        FixItemListView listView = rootView.findViewById(R.id.listview);
        listView.setAdapter(mAdapter);
        ((FixItemListView) rootView.findViewById(R.id.listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                FundsItem item = mList.get(position);
                // Taps on disabled rows are ignored; this is how dataChange's exclusion rules
                // reach the user.
                if (!item.isEnabled())
                    return;
                if (item.isSelected()) {
                    mList.get(position).setSelected(false);

                } else {
                    mList.get(position).setSelected(true);
                }

                // Rebuilding selected from scratch, instead of adding or removing one entry, keeps
                // it in list order and free of duplicates.
                selected.clear();
                for (FundsItem i : mList) {
                    if (i.isSelected()) {
                        selected.add(i);
                    }
                }
                // dataChange runs after selected is rebuilt because its deselect branch checks
                // whether anything is still selected.
                dataChange(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        ConstraintLayout mainLayout = rootView.findViewById(R.id.main_layout);
        getDialog().setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
        getDialog().setCancelable(mIsCanceledonKeyBack);//设置点击返回键是否关闭窗口
        // For the back key, returning true consumes it so the dialog stays open when back
        // cancelling is off, and returning false lets the default cancel run; other keys are never
        // consumed.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mIsCanceledonKeyBack) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });
        rootView.findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // An empty selection only shows a toast and keeps the dialog open.
                if (selected==null||selected.size()==0){
                    ToastUtil.showSingletonToasts("请选择需要收的款项");
                    return;
                }
                // With no listener the button does nothing more after the empty check, and the
                // dialog stays open.
                if (optionsSelectListener != null) {
                    optionsSelectListener.onOptionsSelect(selected, mList, FundItemMoreSelectBottomSheetFragment.this);
                    FundItemMoreSelectBottomSheetFragment.this.dismiss();
                }
            }
        });


    }

    // 交房保证金、监管定金只能单独选择，与其他款项互斥
    private void dataChange(int position) {
        // Rules are chosen from the tapped item's new state. Example with rows [special, A, B]:
        // checking A disables the special row and keeps A and B enabled, while checking the
        // special row disables A and B.
        FundsItem fundsItem = mList.get(position);
        if (fundsItem.isSelected()) {
            // Checking either special name disables every other row, including the other special
            // name, and leaves only the tapped row enabled.
            if ("交房保证金".equals(fundsItem.getName()) || "监管定金".equals(fundsItem.getName())) {
                for (int i = 0; i < mList.size(); i++) {
                    if (i != position) {
                        mList.get(i).setEnabled(false);
                    } else {
                        mList.get(i).setEnabled(true);
                    }
                }

            } else {
                // Checking an ordinary item disables both special names and re-enables every
                // ordinary item.
                for (FundsItem i : mList) {
                    if ("交房保证金".equals(i.getName()) || "监管定金".equals(i.getName())) {
                        i.setEnabled(false);
                    } else {
                        i.setEnabled(true);
                    }
                }
            }

        } else {
            // Unchecking a special name re-enables every row, since nothing else can be checked
            // alongside it.
            if ("交房保证金".equals(fundsItem.getName()) || "监管定金".equals(fundsItem.getName())) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setEnabled(true);
                }
            } else {
                // Unchecking an ordinary item re-enables rows only once nothing is left checked;
                // while other ordinary items stay checked, the special names remain disabled.
                if (selected == null || selected.size() == 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setEnabled(true);
                    }
                }
            }

        }




    }

    /**
     * Reads the enclosing fragment's mList on each call, so a list swapped in by setListData
     * appears on the next notifyDataSetChanged.
     */
    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public FundsItem getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            FundsItem item = getItem(position);
            // Recycled rows reuse the ViewHolder stored in the tag; text, check state, color and
            // boldness are all set again below, so nothing carries over from the row's previous
            // item.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_bottom_sheet_more_select_list_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.textView = convertView.findViewById(R.id.tv_name);
                viewHolder.checkBox = convertView.findViewById(R.id.checkBox);
                viewHolder.textView.setTextColor(mItemColor);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String s = item.getName();
            viewHolder.textView.setText(s);
            viewHolder.checkBox.setChecked(item.isSelected());

            // Selection sets both color and boldness; the enabled check below then changes only
            // the color, so a disabled checked row is grey but still bold.
            if (item.isSelected()) {
                viewHolder.textView.setTextColor(mItemSelectColor);
                TextViewUtils.setBoldText(viewHolder.textView, true);
            } else {
                viewHolder.textView.setTextColor(mItemColor);
                TextViewUtils.setBoldText(viewHolder.textView, false);
            }
            if (item.isEnabled()) {
                viewHolder.textView.setTextColor(item.isSelected() ? mItemSelectColor : mItemColor);
            } else {
                viewHolder.textView.setTextColor(Color.parseColor("#999999"));
            }
            return convertView;
        }

        private class ViewHolder {
            TextView textView;
            CheckBox checkBox;
        }
    }



    /**
     * Replaces mList with the list returned by CommonUtils.depCopy, then runs dataChange for each
     * item already marked selected, so the enabled flags match the incoming selection. selected is
     * filled as the loop goes, so a later ordinary item sees the earlier ones. If this runs before
     * the view exists, the adapter is not notified, and initView later builds the adapter over the
     * new mList.
     */
    public void setListData(List<FundsItem> list) {
        mList.clear();
        mList = CommonUtils.depCopy(list);
        selected.clear();
        for (int i = 0; i < mList.size(); i++) {
            FundsItem item = mList.get(i);
            if (item.isSelected()) {
                selected.add(item);
                dataChange(i);
            }

        }
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }


    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // An open dialog is dismissed first, and the fragment is then added again with the given
        // tag.
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
        if (getDialog() == null || !getDialog().isShowing()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(this, tag);
            // commitAllowingStateLoss avoids the exception a normal commit throws once the host's
            // state has been saved.
            fragmentTransaction.commitAllowingStateLoss();
            fragmentTransaction.show(this);
        }
    }

    @Override
    public void dismiss() {
        // Every close in this class, including the default close button and confirm, comes through
        // here, so closing after the host's state is saved does not throw.
        super.dismissAllowingStateLoss();
    }




    /**
     * Receives the checked items, the full list with its flags, and the fragment; the fragment
     * dismisses itself as soon as this call returns.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(List<FundsItem> selected, List<FundsItem> mList, FundItemMoreSelectBottomSheetFragment fragment);
    }

    /**
     * Fluent setters each return this; create passes the builder to the fragment constructor,
     * which reads its fields once.
     */
    public static class Builder {
        private boolean mIsCanceledOnTouchOutside = true;
        private boolean mIsCanceledonKeyBack = true;
        private OnOptionsSelectListener optionsSelectListener;
        private String mTitleText;
        private View.OnClickListener mBottomListener;
        private String mBottomText;
        private Context mContext;
        private int mItemColor = Color.parseColor("#333333");
        private int mItemSelectColor = Color.parseColor("#E03236");
        private int mTitleTextColor = Color.parseColor("#000000");
        private int mTitleBgColor = Color.parseColor("#FFFFFF");
        private int mGravity = Gravity.CENTER;
        private int height=0;

        public Builder(Context context) {
            mContext = context;
            mIsCanceledOnTouchOutside = true;
            mIsCanceledonKeyBack = true;
            mGravity = Gravity.CENTER;

        }

        public Builder(Context context, OnOptionsSelectListener optionsSelectListener) {

            this.optionsSelectListener = optionsSelectListener;
            mContext = context;


            mIsCanceledOnTouchOutside = true;
            mIsCanceledonKeyBack = true;
        }

        public Builder setCanceledOnTouchOutside(Boolean isCanceledOnTouchOutside) {
            // A null argument counts as true, and only an explicit Boolean.FALSE turns the option
            // off.
            mIsCanceledOnTouchOutside = !Boolean.FALSE.equals(isCanceledOnTouchOutside);
            return this;
        }

        public Builder setCanceledonKeyBack(Boolean isCanceledonKeyBack) {
            // A null argument counts as true, the same as for the outside-touch option.
            mIsCanceledonKeyBack = !Boolean.FALSE.equals(isCanceledonKeyBack);
            return this;
        }

        public Builder setBottomClickListener(View.OnClickListener listener) {
            mBottomListener = listener;
            return this;
        }

        public Builder setTipGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder setBottomText(String bottomText) {
            mBottomText = bottomText;
            return this;
        }

        public Builder setItemTextColor(int textColor) {
            mItemColor = textColor;
            return this;
        }

        public Builder setViewHeight(int height) {
            this.height=height;
            return this;
        }

        public Builder setTitleTextColor(int titleTextColor) {
            mTitleTextColor = titleTextColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            mTitleBgColor = titleBgColor;
            return this;
        }

        public Builder setTitleText(String titleText) {
            mTitleText = titleText;
            return this;
        }

        public Builder setItemTextSelectedColor(int textSelectedColor) {
            mItemSelectColor = textSelectedColor;
            return this;
        }

        public FundItemMoreSelectBottomSheetFragment create() {
            return new FundItemMoreSelectBottomSheetFragment(this);
        }
    }
}
