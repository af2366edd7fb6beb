package com.belrario.cus.widget;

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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.cus.fragment.TagInputDialog;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 可自定义新增标签的多选底部弹窗。标签为 setListData 的标签加上已新增的标签，
 * 提交时回调选中的标签文字和全部新增标签。
 */
public class CusBottomAddTagFragment extends DialogFragment {
    private View rootView;
    protected Context mContext;
    private OnOptionsSelectListener optionsSelectListener;
    private final List<String> mList = new ArrayList<>();
    private final List<String> mAddList = new ArrayList<>();
    private final List<String> mSelectText = new ArrayList<>();
    private boolean mIsCanceledOnTouchOutside = true;
    private boolean mIsCanceledonKeyBack = true;
    private String mTitleText;
    private int mMaxCount;
    private TagFilterLabelView<String> tagfilter;

    public CusBottomAddTagFragment() {
    }

    @SuppressLint("ValidFragment")
    public CusBottomAddTagFragment(Builder builder) {
        this();
        this.mIsCanceledOnTouchOutside = builder.mIsCanceledOnTouchOutside;
        this.mIsCanceledonKeyBack = builder.mIsCanceledonKeyBack;
        this.mTitleText = builder.mTitleText;
        this.mMaxCount = builder.mMaxCount;
        this.optionsSelectListener = builder.optionsSelectListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable());
        rootView = inflater.inflate(com.belrario.cus.R.layout.cus_fragment_bottom_add_tag, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        TextView title = (TextView) rootView.findViewById(com.belrario.cus.R.id.bottom_dialog_title);
        title.setText(mTitleText);
        TextViewUtils.setBoldText(title);
        tagfilter = (TagFilterLabelView<String>) rootView.findViewById(com.belrario.cus.R.id.tagfilter);
        tagfilter.setAdaptive(true);
        tagfilter.setMaxSelect(mMaxCount);
        tagfilter.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int index, String name, List<Integer> list, List<String> names) {
            }
        });
        rootView.findViewById(com.belrario.cus.R.id.img_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        if (mIsCanceledOnTouchOutside) {
            rootView.findViewById(com.belrario.cus.R.id.main_layout).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    dismiss();
                }
            });
        }
        rootView.findViewById(com.belrario.cus.R.id.tv_add_tag).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DSAgent.onClickView(v);
                new TagInputDialog(mContext, "", new TagInputDialog.TagInputListener() {
                    @Override
                    public void tagText(String tag) {
                        addTag(tag.trim());
                    }
                }).show();
            }
        });
        rootView.findViewById(com.belrario.cus.R.id.dialog_submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (optionsSelectListener != null) {
                    optionsSelectListener.onOptionsSelect(tagfilter.getSelectTagsName(), new ArrayList<>(mAddList));
                    dismiss();
                }
            }
        });
        getDialog().setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
        getDialog().setCancelable(mIsCanceledonKeyBack);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && !mIsCanceledonKeyBack;
            }
        });
        createTags(mSelectText);
    }

    /**
     * 新增的标签加到末尾并选中（已选满时只加不选）；空文字或已有的标签不加
     */
    private void addTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (mList.contains(tag) || mAddList.contains(tag)) {
            ToastUtil.showSingletonToast("该标签已存在");
            return;
        }
        mAddList.add(tag);
        List<String> selected = tagfilter.getSelectTagsName();
        if (mMaxCount <= 0 || selected.size() < mMaxCount) {
            selected.add(tag);
        }
        createTags(selected);
    }

    private void createTags(List<String> selected) {
        List<String> all = new ArrayList<>(mList);
        all.addAll(mAddList);
        List<Integer> indexs = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            if (selected.contains(all.get(i))) {
                indexs.add(i);
            }
        }
        tagfilter.onCreateTag(all, indexs, true);
    }

    public void setListData(List<String> list) {
        mList.clear();
        mList.addAll(list);
    }

    /**
     * 之前新增过的标签
     */
    public void setAddData(List<String> addList) {
        mAddList.clear();
        if (addList != null) {
            mAddList.addAll(addList);
        }
    }

    /**
     * 回显已选中的标签文字
     */
    public void setSelectText(List<String> selectText) {
        mSelectText.clear();
        if (selectText != null) {
            mSelectText.addAll(selectText);
        }
    }

    public void show(FragmentManager manager, String tag) {
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    public static class Builder {
        private boolean mIsCanceledOnTouchOutside = true;
        private boolean mIsCanceledonKeyBack = true;
        private String mTitleText;
        private int mMaxCount;
        private OnOptionsSelectListener optionsSelectListener;

        public Builder(Context context, OnOptionsSelectListener optionsSelectListener) {
            this.optionsSelectListener = optionsSelectListener;
        }

        public Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
            this.mIsCanceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }

        public Builder setCanceledonKeyBack(boolean isCanceledonKeyBack) {
            this.mIsCanceledonKeyBack = isCanceledonKeyBack;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.mTitleText = titleText;
            return this;
        }

        /**
         * 最多可选个数，小于等于 0 为不限
         */
        public Builder setMaxCount(int maxCount) {
            this.mMaxCount = maxCount;
            return this;
        }

        public CusBottomAddTagFragment create() {
            return new CusBottomAddTagFragment(this);
        }
    }

    public interface OnOptionsSelectListener {
        /**
         * @param select 选中的标签文字
         * @param addList 全部新增的标签
         */
        void onOptionsSelect(List<String> select, List<String> addList);
    }
}
