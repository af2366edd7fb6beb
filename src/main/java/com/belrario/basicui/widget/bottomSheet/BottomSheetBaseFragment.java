package com.belrario.basicui.widget.bottomSheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.belrario.mobile.datastatistics.DSAgent;

/**
 * 底部弹出的自定义布局：布局由 setLayoutRes 指定，CustomListener 拿到布局后自行绑定。
 * 点击布局以外的区域回调 OnOutsideListener，允许时关闭弹窗。
 */
public class BottomSheetBaseFragment extends BottomSheetFragment {

    private boolean mIsCanceledOnTouchOutside = true;
    private CustomListener customListener;
    private int layoutRes;
    private OnOutsideListener onOutsideListener;
    /**
     * -1 表示使用窗口默认的背景暗度
     */
    private float mAmount = -1;

    public BottomSheetBaseFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public BottomSheetBaseFragment(Builder builder) {
        this();
        this.mIsCanceledOnTouchOutside = builder.mIsCanceledOnTouchOutside;
        setCancelable(builder.mIsCanceledonKeyBack);
        this.customListener = builder.customListener;
        this.layoutRes = builder.layoutRes;
        this.onOutsideListener = builder.onOutsideListener;
        this.mAmount = builder.mAmount;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            if (mAmount != -1) {
                window.setDimAmount(mAmount);
            }
        }
        // 外部区域由根布局的点击处理
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected View createContentView(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.TRANSPARENT);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onOutsideListener != null) {
                    onOutsideListener.onDismiss();
                }
                if (mIsCanceledOnTouchOutside) {
                    dismiss();
                }
            }
        });
        FrameLayout contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true);
        root.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (layoutRes != 0) {
            View content = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
            contentContainer.addView(content);
            if (customListener != null) {
                customListener.customLayout(content, this);
            }
        }
        return root;
    }

    public static class Builder {

        private Context mContext;
        private boolean mIsCanceledOnTouchOutside = true;
        private boolean mIsCanceledonKeyBack = true;
        private CustomListener customListener;
        private int layoutRes;
        private OnOutsideListener onOutsideListener;
        private float mAmount = -1;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * 设置点击外部是否取消，默认 true
         */
        public Builder setCanceledOnTouchOutside(Boolean cancelable) {
            this.mIsCanceledOnTouchOutside = cancelable == null || cancelable;
            return this;
        }

        /**
         * 设置点击返回键是否可取消，默认 true
         */
        public Builder setCanceledonKeyBack(Boolean cancelable) {
            this.mIsCanceledonKeyBack = cancelable == null || cancelable;
            return this;
        }

        /**
         * 设置自定义的布局
         */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setOnOutsideListener(OnOutsideListener onOutsideListener) {
            this.onOutsideListener = onOutsideListener;
            return this;
        }

        /**
         * 设置弹窗背景暗度 0~1
         */
        public Builder setBgDimAmount(float amount) {
            this.mAmount = amount;
            return this;
        }

        public BottomSheetBaseFragment create() {
            return new BottomSheetBaseFragment(this);
        }
    }

    /**
     * 点击布局以外区域的监听
     */
    public interface OnOutsideListener {
        void onDismiss();
    }
}
