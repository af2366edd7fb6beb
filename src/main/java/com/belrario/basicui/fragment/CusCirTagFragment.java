/*
 * Bottom-anchored dialog that shows a caller-supplied layout, configured through its Builder. The
 * Builder carries the layout id, a CustomListener that receives the inflated content,
 * cancel-on-touch and cancel-on-back flags, a dim amount and a dismiss callback. onActivityCreated
 * sizes the dialog window to full width at the bottom and then calls initView to inflate and wire
 * the content. Lifecycle and visibility events are forwarded to an ImmersionProxy, and the status
 * bar is styled in onViewCreated. show and dismiss use state-loss-tolerant transactions, and
 * onDismiss notifies the OnOutsideListener.
 */
package com.belrario.basicui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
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
import android.widget.FrameLayout;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.ImmersionOwner;
import com.gyf.barlibrary.ImmersionProxy;
import com.belrario.basicui.R;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * 自定义View 弹出
 */
public class CusCirTagFragment extends DialogFragment implements ImmersionOwner {
    /**
     * The proxy receives each lifecycle and visibility callback this fragment overrides, so the
     * ImmersionOwner hooks below get driven from it.
     */
    private ImmersionProxy mImmersionProxy = new ImmersionProxy(this);
    protected ViewGroup contentContainer;

    protected CustomListener customListener;
    protected Context mContext;
    protected boolean mIsCanceledOnTouchOutside = true;
    protected boolean mIsCanceledonKeyBack = true;
    protected int layoutRes;
    protected View rootView;
    protected OnOutsideListener onOutsideListener;
    /**
     * -1 marks "not set", and in that case the window's default dim amount is kept.
     */
    private float mAmount = -1;

    public CusCirTagFragment() {
        super();
    }

    /**
     * When the system recreates the fragment it uses the no-argument constructor, so these Builder
     * values fall back to the field defaults.
     */
    @SuppressLint("ValidFragment")
    public CusCirTagFragment(Builder builder) {
        this();
        mIsCanceledOnTouchOutside = builder.mIsCanceledOnTouchOutside;
        mIsCanceledonKeyBack = builder.mIsCanceledonKeyBack;
        customListener = builder.customListener;
        onOutsideListener = builder.onOutsideListener;
        layoutRes = builder.layoutRes;
        mAmount = builder.mAmount;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for inflating the custom layout in initView.
        mContext = activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionProxy.onCreate(savedInstanceState);
    }

    /**
     * Left empty; the status bar and navigation bar are set up in onViewCreated.
     */
    @Override
    public void initImmersionBar() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mImmersionProxy.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so rootView exists when initView is called at
        // the end of this method.
        Window dialogWindow = getDialog().getWindow();
        // The window resizes when the soft keyboard opens, so bottom-anchored content moves above
        // it.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //去除边距
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Full width, height fitted to content and bottom gravity; without the zero decor padding
        // above, the full width would still be inset.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        dialogWindow.setAttributes(lp);
        //设置默认背景色是透明的
        dialogWindow.setBackgroundDrawable(new ColorDrawable());
        // A dim amount is applied only when the Builder set one.
        if (mAmount != -1) {
            dialogWindow.setDimAmount(mAmount);
        }
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mImmersionProxy.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mImmersionProxy.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mImmersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mImmersionProxy.onHiddenChanged(hidden);
    }

    /**
     * 描述：是否使用 ImmersionBar 默认为使用
     *
     * @return true 为使用 ImmersionBar ,  false 否
     */
    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * 描述：页面可见，懒加载之前调用该方法
     */
    @Override
    public void onVisible() {

    }

    /**
     * 描述：页面不可见时调用该方法
     */
    @Override
    public void onInvisible() {

    }

    /**
     * 描述：比{@link #onCreate(Bundle)} 稍晚，比 getUserVisibleHint 稍早，视图创建完毕后调用该方法
     * 懒加载第一步
     */
    @Override
    public void onLazyBeforeView() {

    }

    /**
     * 描述：比{@link #onCreate(Bundle)} 稍晚，getUserVisibleHint 稍晚，视图创建完毕后调用该方法
     * 懒加载第二步
     */
    @Override
    public void onLazyAfterView() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status bar gets dark text on white, and the navigation bar is hidden while the
        // dialog is shown.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the shared frame layout is inflated here; the caller's layout is added later in
        // initView.
        rootView = inflater.inflate(R.layout.fragment_bottom_sheet_base, container, false);
        return rootView;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return super.onGetLayoutInflater(savedInstanceState);
    }


    /**
     * Applied to the content container so the caller's content spans the width, wraps its height
     * and sits at the bottom.
     */
    protected final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    protected void initView() {
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        contentContainer.setLayoutParams(params);
        // With neither a listener nor a layout id there is nothing to show, so the dialog closes
        // itself; a layout id without a listener is not inflated.
        if (customListener == null) {
            if (layoutRes == 0) {
                dismiss();
            }
        } else {
            // inflate with a non-null root attaches the layout and returns the root, so the
            // listener receives contentContainer with the layout inside, plus this fragment for
            // dismissing.
            customListener.customLayout(LayoutInflater.from(mContext).inflate(layoutRes, contentContainer), this);
        }
        FrameLayout mainLayout = (FrameLayout) rootView.findViewById(R.id.main_layout);
        // When outside-cancel is on, a click on main_layout is reported to DSAgent and then closes
        // the dialog.
        if (mIsCanceledOnTouchOutside) {
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    dismiss();
                }
            });
        }
        // Back-key cancelling follows mIsCanceledonKeyBack in two places: setCancelable, and the
        // key listener, which returns true to consume BACK when cancelling by back is off.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
            getDialog().setCancelable(mIsCanceledonKeyBack);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return (keyCode == KeyEvent.KEYCODE_BACK && !mIsCanceledonKeyBack);
                }
            });
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A dialog that is already showing is dismissed before the fragment is added again under
        // the tag.
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
        if (getDialog() == null || !getDialog().isShowing()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // commitAllowingStateLoss does not throw when called after the host has saved its
            // state.
            transaction.commitAllowingStateLoss();
            transaction.show(this);
        }
    }

    @Override
    public void dismiss() {
        // Each dismiss call in this class, including the outside click and the empty-layout case,
        // goes through here and tolerates state loss.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback runs before the superclass finishes dismissal, for every dismiss path.
        if (onOutsideListener != null) {
            onOutsideListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    /**
     * 对话框消失监听
     */
    public interface OnOutsideListener {
        void onDismiss();
    }

    /**
     * 开放一个外部初始化的接口
     */
    public static class Builder {
        private boolean mIsCanceledOnTouchOutside = true;
        private boolean mIsCanceledonKeyBack = true;
        private CustomListener customListener;
        private OnOutsideListener onOutsideListener;
        private int layoutRes;
        private Context mContext;
        private float mAmount = -1;

        /**
         * Both cancel flags start true, so the dialog can be cancelled by outside touch and by
         * back unless a setter turns this off.
         */
        public Builder(Context context) {
            mContext = context;
            mIsCanceledOnTouchOutside = true;
            mIsCanceledonKeyBack = true;
        }

        public Builder setOnOutsideListener(OnOutsideListener listener) {
            onOutsideListener = listener;
            return this;
        }

        /**
         * The Boolean argument is unboxed on assignment, so passing null throws
         * NullPointerException.
         */
        public Builder setCanceledOnTouchOutside(Boolean show) {
            this.mIsCanceledOnTouchOutside = show;
            return this;
        }

        public Builder setCanceledonKeyBack(Boolean show) {
            this.mIsCanceledonKeyBack = show;
            return this;
        }

        /**
         * Passing exactly -1 leaves the window's default dim unchanged.
         */
        public Builder setBgDimAmount(float amount) {
            mAmount = amount;
            return this;
        }

        /**
         * The layout id and listener are set together because initView inflates the layout only
         * when a listener is present.
         */
        public Builder setLayoutRes(@LayoutRes int layoutRes, CustomListener customViewlistener) {
            this.layoutRes = layoutRes;
            this.customListener = customViewlistener;
            return this;
        }

        /**
         * Each call returns a new fragment with the current Builder values.
         */
        public CusCirTagFragment create() {
            return new CusCirTagFragment(this);
        }
    }
}
