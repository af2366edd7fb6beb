/*
 * Shows a dialog fragment whose content is a caller-supplied layout inside a shared container,
 * configured through the nested Builder. create copies the Builder settings into the fragment's
 * fields, then onCreateView inflates the frame and hands the inflated custom layout plus this
 * fragment to the CustomListener. onActivityCreated later sizes the window. Outside taps and the
 * back key cancel only when their flags allow it, and every dismissal goes through the
 * state-loss-tolerant path.
 */
package com.belrario.basicui.widget;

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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.belrario.basicui.R;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.mobile.datastatistics.DSAgent;

public class BaseDialogFragment extends DialogFragment {
    protected CustomListener customListener; //自定义布局点击事件
    protected int layoutRes;
    protected View rootView;
    protected ViewGroup contentContainer;//自定义控件布局容器
    protected Context mContext;
    protected boolean mIsCanceledOnTouchOutside = true; //是否点击外部消失
    protected boolean mIsCanceledonKeyBack = true; //是否点击返回消失
    /**
     * -1 means keep the window's default dim; any other value is applied in onActivityCreated.
     */
    private float mAmount = -1; //dialog背景透明度
    /**
     * Fragments recreated by the framework come through this constructor, which leaves every field
     * at its declared default.
     */
    public BaseDialogFragment() {
        super();

    }
    @SuppressLint("ValidFragment")
    public BaseDialogFragment(Builder builder) {
        this();
        this.mIsCanceledOnTouchOutside = builder.mIsCanceledOnTouchOutside;
        this.mIsCanceledonKeyBack = builder.mIsCanceledonKeyBack;
        this.customListener = builder.customListener;
        this.layoutRes = builder.layoutRes;
        this.mAmount = builder.mAmount;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for inflating the custom layout in initView, which runs later from onCreateView.
        mContext = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //必须设置此背景。请自行修改
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // An empty ColorDrawable is transparent, so only the inflated layout draws a background.
        window.setBackgroundDrawable(new ColorDrawable());
        if(mAmount!=-1){
            window.setDimAmount(mAmount);
        }

        //获取屏幕的宽
        DisplayMetrics metrics = new DisplayMetrics();
        // The final width is 85% of the screen and overrides the MATCH_PARENT width set above; for
        // a 1080-pixel-wide screen that is 918 pixels, with height still wrapping the content.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //设置当前布局的宽和高
        getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before initView, which looks up its children.
        rootView = inflater.inflate(R.layout.fragment_bottom_sheet_base, container, false);
        initView();
        return rootView;
    }

    protected final FrameLayout.LayoutParams params =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    /**
     * With a listener, layoutRes is inflated straight into the container and passed with this
     * fragment so the caller can bind views and dismiss. Without one, a zero layoutRes dismisses
     * the dialog and any other value leaves the container empty.
     */
    protected void initView() {
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);

        contentContainer.setLayoutParams(params);

        if (customListener == null) {
            //判断传入的layoutId是否有效。如果无效则不显示
            if (layoutRes == 0) {
                dismiss();
            }
        } else {
            customListener.customLayout(LayoutInflater.from(mContext).inflate(layoutRes, contentContainer), this);
        }

        // A tap on the outer frame counts as an outside tap; the handler is installed only when
        // outside cancelling is on.
        FrameLayout mainLayout = (FrameLayout) rootView.findViewById(R.id.main_layout);
        if (mIsCanceledOnTouchOutside) {
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    dismiss();
                }
            });
        }

        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(mIsCanceledOnTouchOutside); //是否点击外部取消
            getDialog().setCancelable(mIsCanceledonKeyBack); //是否点击返回取消

            // Returning true consumes the back key, so when back-cancel is off the key is
            // swallowed; when it is on, false lets the dialog's normal cancel run.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {//设置返回键是否可以取消
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return !mIsCanceledonKeyBack;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }

        if (getDialog() != null && getDialog().isShowing())
            return;

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this,tag);
        ft.commitAllowingStateLoss();
        ft.show(this);
    }

    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * 对外的链式调用
     */
    public static class Builder {

        private boolean mIsCanceledOnTouchOutside = true; //是否点击外部消失
        private boolean mIsCanceledonKeyBack = true; //是否点击返回消失
        private CustomListener customListener; //自定义布局
        private int layoutRes;
        private Context mContext;
        private float mAmount = -1; //dialog背景透明度


        public Builder(Context context) {
            this.mContext = context;
            mIsCanceledOnTouchOutside = true;
            mIsCanceledonKeyBack = true;
        }

        /**
         * 设置点击外部是否取消
         */
        public Builder setCanceledOnTouchOutside(Boolean cancan) {
            // The Boolean is unboxed into a primitive field, so null must not be passed.
            this.mIsCanceledOnTouchOutside = cancan;
            return this;
        }

        /**
         * 设置返回键是否可以取消
         */
        public Builder setCanceledonKeyBack(Boolean cancan) {
            // Unboxed like the setter above, so null must not be passed.
            this.mIsCanceledonKeyBack = cancan;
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

        /**
         * 设置dialog背景透明度
         */
        public Builder setBgDimAmount(float amount) {
            this.mAmount = amount;
            return this;
        }

        /**
         * Each call builds a new fragment holding the current settings; the listener object itself
         * is shared.
         */
        public BaseDialogFragment create() {
            return new BaseDialogFragment(this);
        }
    }
}
