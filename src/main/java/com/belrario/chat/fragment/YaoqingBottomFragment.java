/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a close button and three
 * choices; picking a choice sends 1, 2 or 3 to the listener and closes the dialog. The nested
 * Builder collects the two cancel flags and the listener, and create passes them in through the
 * Builder constructor. The cancel flags are written in onSaveInstanceState and read back in
 * onCreate, so a copy the system recreates keeps its cancel behavior. If the saved copy had a
 * listener, the recreated copy dismisses itself. onCreateView styles the window and inflates the
 * layout, then initView wires the views and applies the flags to the dialog.
 */
package com.belrario.chat.fragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class YaoqingBottomFragment<T> extends DialogFragment{
    protected Context mContext;
    private List<T> mList = new ArrayList<>();
    private boolean mIsCanceledOnTouchOutside = true;//点击外部取消弹框
    private boolean mIsCanceledonKeyBack = true;//返回键是否消失
    private static final String KEY_OUTSIDE = "yaoqing_cancel_outside";
    private static final String KEY_BACK = "yaoqing_cancel_back";
    /**
     * Only whether a listener existed is saved, because the listener object itself is not written
     * to the Bundle.
     */
    private static final String KEY_HAS_LISTENER = "yaoqing_has_listener";

    public YaoqingBottomFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The default of true matches the field defaults, so a missing key behaves like a
            // fresh instance.
            mIsCanceledOnTouchOutside = savedInstanceState.getBoolean(KEY_OUTSIDE, true);
            mIsCanceledonKeyBack = savedInstanceState.getBoolean(KEY_BACK, true);
            // A recreated copy cannot get its listener back, so it closes instead of staying dead.
            if (avChatOnClickListener == null && savedInstanceState.getBoolean(KEY_HAS_LISTENER, false)) {
                dismiss();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_OUTSIDE, mIsCanceledOnTouchOutside);
        outState.putBoolean(KEY_BACK, mIsCanceledonKeyBack);
        outState.putBoolean(KEY_HAS_LISTENER, avChatOnClickListener != null);
    }

    /**
     * Copies the Builder settings. A copy recreated by the system goes through the empty
     * constructor; the cancel flags come back from the saved state, the listener does not.
     */
    @SuppressLint("ValidFragment")
    public YaoqingBottomFragment(Builder builder) {
        this();
        mIsCanceledOnTouchOutside = builder.mIsCanceledOnTouchOutside;
        mIsCanceledonKeyBack = builder.mIsCanceledonKeyBack;
        // The Builder's context is not copied; mContext is set later from the attached activity in
        // onAttach.
        avChatOnClickListener = builder.avChatOnClickListener;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, so it is called here
        // before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置宽度
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        wlp.windowAnimations = R.style.BottomDialogAnimation; // 添加动画
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable());//设置背景为透明

        // attachToRoot is false because the DialogFragment places the returned view into its
        // dialog itself.
        rootView = inflater.inflate(com.netease.nim.demo.R.layout.avchat_fragment_bottom_yaoqin, container, false);
        initView();
        return rootView;
    }
    private View rootView;
    // 控件初始化及监听
    private void initView() {
        TextViewUtils.setBoldText((TextView) rootView.findViewById(com.netease.nim.demo.R.id.title));
        rootView.findViewById(com.netease.nim.demo.R.id.close_fragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        LinearLayout main_layout = (LinearLayout) rootView.findViewById(com.netease.nim.demo.R.id.main_layout);
        // When outside-tap cancel is off, main_layout gets no click listener, so tapping it does
        // not close the dialog.
        if(mIsCanceledOnTouchOutside){
            main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    dismiss();
                }
            });
        }
        rootView.findViewById(com.netease.nim.demo.R.id.yaoqinTs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // With no listener, all three option buttons do nothing and the dialog stays open.
                if(avChatOnClickListener !=null){
                    // Codes map as yaoqinTs to 1, yaoqinYz to 2 and yaoqinKh to 3.
                    avChatOnClickListener.onItemListener(1);
                    dismiss();
                }

            }
        });
        rootView.findViewById(com.netease.nim.demo.R.id.yaoqinYz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(avChatOnClickListener !=null){
                    avChatOnClickListener.onItemListener(2);
                    dismiss();
                }

            }
        });
        rootView.findViewById(com.netease.nim.demo.R.id.yaoqinKh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(avChatOnClickListener !=null){
                    avChatOnClickListener.onItemListener(3);
                    dismiss();
                }

            }
        });

        getDialog().setCanceledOnTouchOutside(mIsCanceledOnTouchOutside); //外部点击取消
        getDialog().setCancelable(mIsCanceledonKeyBack);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() { //监听返回键
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key when back-cancel is off, so the dialog's
                // default back handling never sees it; any other key, or back with the flag on,
                // returns false and takes the normal path.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && !mIsCanceledonKeyBack) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
    }

    public void show(FragmentManager fragmentManager, String tag) {
        // A dialog that is already showing is dismissed first, so the next check sees it as not
        // showing and commits a new add transaction under tag.
        if (getDialog() != null && getDialog().isShowing()) {
            this.dismiss();
        }

        if (getDialog() == null || !getDialog().isShowing()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this,tag);
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, but that add is not kept if the activity is then recreated.
            transaction.commitAllowingStateLoss();
            transaction.show(this);
        }
    }

    /**
     * Every close path in this class, including the one in onCreate, goes through this override
     * and so uses dismissAllowingStateLoss.
     */
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }
    private AvChatOnClickListener avChatOnClickListener;

    /**
     * Receives the code of the chosen option: 1, 2 or 3.
     */
    public interface AvChatOnClickListener {
        void onItemListener(int i);
    }


    /**
     * Both cancel flags default to true, so a Builder with nothing set gives a dialog that closes
     * on outside taps and on back.
     */
    public static class Builder {
        private Context mContext;
        private boolean mIsCanceledOnTouchOutside = true;//点击外部取消弹框
        private boolean mIsCanceledonKeyBack = true;//返回键是否消失
        private AvChatOnClickListener avChatOnClickListener;
        public Builder(Context context) {
            this.mContext = context;
            mIsCanceledOnTouchOutside = true;
            mIsCanceledonKeyBack = true;
        }

        public Builder setAvChatOnClickListener(AvChatOnClickListener avChatOnClickListener) {
            this.avChatOnClickListener = avChatOnClickListener;
            return this;
        }
        public Builder setCanceledOnTouchOutside(Boolean isCanceledOnTouchOutside) {
            // A null value counts as true. For example, null gives true and Boolean.FALSE gives
            // false.
            mIsCanceledOnTouchOutside = isCanceledOnTouchOutside == null || isCanceledOnTouchOutside;
            return this;
        }

        public Builder setCanceledonKeyBack(Boolean isCanceledonKeyBack) {
            mIsCanceledonKeyBack = isCanceledonKeyBack == null || isCanceledonKeyBack;
            return this;
        }


        /**
         * The listener reaches the fragment only through this call. A copy rebuilt by the system
         * has no listener and dismisses itself.
         */
        public YaoqingBottomFragment create() {
            return new YaoqingBottomFragment(this);
        }


    }
}
