package com.belrario.basicui.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部选择照片来源的弹窗：拍照（0）、从相册选择（1）、取消
 */
public class BasicBottomPhotoFragment extends DialogFragment {

    private PhotoSelectOnClickListener mListener;

    public static BasicBottomPhotoFragment newInstance() {
        return new BasicBottomPhotoFragment();
    }

    public void setListener(PhotoSelectOnClickListener listener) {
        mListener = listener;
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F3F3F5"));
        root.addView(createItem(context, "拍照", 0), itemParams(context, 0));
        root.addView(createItem(context, "从相册选择", 1), itemParams(context, 1));
        TextView cancel = createItem(context, "取消", -1);
        cancel.setTextColor(Color.parseColor("#999999"));
        root.addView(cancel, itemParams(context, 8));
        return root;
    }

    private LinearLayout.LayoutParams itemParams(Context context, int topMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMarginDp, context.getResources().getDisplayMetrics());
        return params;
    }

    /**
     * @param type 点击回调的类型，-1 表示取消
     */
    private TextView createItem(Context context, String text, final int type) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.parseColor("#333333"));
        item.setBackgroundColor(Color.WHITE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        item.setPadding(0, padding, 0, padding);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (type >= 0 && mListener != null) {
                    mListener.click(type);
                }
            }
        });
        return item;
    }

    /**
     * 照片来源选择监听
     */
    public interface PhotoSelectOnClickListener {
        /**
         * @param type 0 拍照，1 从相册选择
         */
        void click(int type);
    }
}
