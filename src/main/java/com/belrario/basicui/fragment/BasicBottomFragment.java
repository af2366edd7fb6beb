package com.belrario.basicui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选项弹窗：一列选项加取消按钮，点击选项回调其位置
 */
public class BasicBottomFragment extends DialogFragment {

    private static final String KEY_LIST = "list";

    private OnClickListener mListener;
    private OnCancelListener mCancelListener;
    /**
     * 第一个选项以醒目颜色显示
     */
    private boolean mExclusive;

    public static BasicBottomFragment newInstance(List<String> list) {
        BasicBottomFragment fragment = new BasicBottomFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(KEY_LIST, list == null ? new ArrayList<String>() : new ArrayList<>(list));
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

    public void setExclusive(boolean exclusive) {
        mExclusive = exclusive;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Context context = inflater.getContext();
        List<String> list = getArguments() == null ? null : getArguments().getStringArrayList(KEY_LIST);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F3F3F5"));
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final int position = i;
                TextView item = createItem(context, list.get(i));
                if (mExclusive && i == 0) {
                    item.setTextColor(Color.parseColor("#E03236"));
                }
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                        if (mListener != null) {
                            mListener.click(position);
                        }
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = 1;
                root.addView(item, params);
            }
        }
        TextView cancel = createItem(context, "取消");
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mCancelListener != null) {
                    mCancelListener.cancelClick();
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp2px(context, 8);
        root.addView(cancel, params);
        return root;
    }

    private TextView createItem(Context context, String text) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.parseColor("#333333"));
        item.setBackgroundColor(Color.WHITE);
        item.setPadding(0, dp2px(context, 14), 0, dp2px(context, 14));
        return item;
    }

    private static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * 选项点击
     */
    public interface OnClickListener {
        void click(int position);
    }

    /**
     * 取消点击
     */
    public interface OnCancelListener {
        void cancelClick();
    }
}
