/*
 * Shows a bottom dialog with a three-choice radio group, and reports each choice to a listener as
 * 1, 2 or 3. Submitting closes the dialog and starts DiaoYanActivity with the Builder's two
 * integers and cid as extras. The Builder copies the title, dismissal flags, listener, those
 * integers and cid into the fragment. onCreateView sets up the window, inflates the layout and
 * calls initView to wire the listeners. initSuccessView later swaps which section is visible.
 */
package com.belrario.cus.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.cus.activity.DiaoYanActivity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

public class CusBottomDiaoYanFragment<T> extends DialogFragment {

    /**
     * Calls the no-arg constructor, then copies the Builder's values into plain fields. A fragment
     * the system re-creates through the no-arg constructor gets the defaults instead.
     */
    @SuppressLint("ValidFragment")
    public CusBottomDiaoYanFragment(Builder builder) {
        this();
        mIsCanceledOnTouchOutside = builder.mIsCanceledOnTouchOutside;
        mTitleText = builder.mTitleText;
        mIsCanceledonKeyBack = builder.mIsCanceledonKeyBack;
        optionsSelectListener = builder.optionsSelectListener;
        lukeTimeMoreThen=builder.lukeTimeMoreThen;
        lookTimeMoreThen=builder.lookTimeMoreThen;
        cid=builder.cid;
    }

    public CusBottomDiaoYanFragment() {
    }

    protected Context mContext;
    private List<T> mList = new ArrayList<>();
    private boolean mIsCanceledOnTouchOutside = true;
    private boolean mIsCanceledonKeyBack = true;
    private OnOptionsSelectListener optionsSelectListener;
    private String mTitleText;
    private int mGravity = Gravity.CENTER;
    private int lukeTimeMoreThen;
    private int lookTimeMoreThen;
    private View rootView;
    LinearLayout diaoyanLayout;
    RelativeLayout submintLayout;
    private List<String> selectText;
    private String cid;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested before the dialog's content view is set, as the platform requires for window
        // features.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the sheet spans the full width, sits at
        // the bottom and is only as tall as its content.
        lp.height = -2;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable());

        // The layout and ids come from the cus module's R, while the animation style above comes
        // from the imported basicui R.
        rootView = inflater.inflate(com.belrario.cus.R.layout.cus_fragment_diaoyan, container, false);
        initView();
        return rootView;
    }


    private void initView() {
        TextView mTitle = rootView.findViewById(com.belrario.cus.R.id.title);
        ImageView closeIMG = rootView.findViewById(com.belrario.cus.R.id.img_close);
        mTitle.setText(mTitleText);
        submintLayout = rootView.findViewById(com.belrario.cus.R.id.submintLayout);
        diaoyanLayout = rootView.findViewById(com.belrario.cus.R.id.diaoyanLayout);


        RadioGroup group = (RadioGroup) rootView.findViewById(com.belrario.cus.R.id.radioGroup);

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Without a listener, radio changes are ignored. The only way to supply a listener
                // is the Builder's two-argument constructor.
                if (optionsSelectListener == null) {
                    return;
                }
                // Maps the three radio ids to 1, 2 and 3. Any other id, such as -1 after the group
                // is cleared, is not reported.
                if (checkedId == com.belrario.cus.R.id.hasview) {
                    optionsSelectListener.onOptionsSelect(1);
                } else if (checkedId == com.belrario.cus.R.id.nohasview) {
                    optionsSelectListener.onOptionsSelect(2);
                } else if (checkedId == com.belrario.cus.R.id.buzhidao) {
                    optionsSelectListener.onOptionsSelect(3);
                }
            }
        });

        //提交数据
        TextView submitView = rootView.findViewById(com.belrario.cus.R.id.dialog_submit);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
                // The activity receives the two integers under the keys lukeTimeMoreThen and
                // lookTimeMoreThen, and the id under cid. The selected radio option is not part of
                // the Intent.
                Intent intent = new Intent(mContext, DiaoYanActivity.class);
                intent.putExtra("lukeTimeMoreThen", lukeTimeMoreThen);
                intent.putExtra("lookTimeMoreThen", lookTimeMoreThen);
                intent.putExtra("cid", cid);
                mContext.startActivity(intent);
                dismiss();
            }
        });

        closeIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });

        LinearLayout contentContainer = rootView.findViewById(com.belrario.cus.R.id.main_layout);
        // When outside cancelling is on, a tap on the main_layout container also dismisses. This
        // is in addition to the dialog's own outside-touch cancel set below.
        if (mIsCanceledOnTouchOutside) {
            contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    dismiss();
                }
            });
        }

        getDialog().setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
        // setCancelable(false) already blocks back from cancelling. The key listener also consumes
        // KEYCODE_BACK in that case, on both down and up events.
        getDialog().setCancelable(mIsCanceledonKeyBack);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {//监听返回键
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && !mIsCanceledonKeyBack) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Before initView runs, both layouts are null and this does nothing. Otherwise it shows the
     * submit section, and INVISIBLE keeps the question section's space in the layout.
     */
    public void initSuccessView() {
        if (null!=submintLayout&&null!=diaoyanLayout) {
            submintLayout.setVisibility(View.VISIBLE);
            diaoyanLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The list is only stored here.
     */
    public void setSelectText(List<String> selectText) {
        this.selectText = selectText;
    }

    /**
     * Dismisses a dialog that is already showing, then adds the fragment in a transaction
     * committed with commitAllowingStateLoss, so showing it after the host has saved its state
     * does not throw.
     */
    public void show(FragmentManager manager, String tag) {
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
        if (getDialog() == null || !getDialog().isShowing()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
            transaction.show(this);
        }
    }

    @Override
    public void dismiss() {
        // Always allows state loss, so dismissing after onSaveInstanceState does not throw.
        super.dismissAllowingStateLoss();

    }


    /**
     * options1 is 1, 2 or 3, depending on which radio button is checked.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1);
    }

    public static class Builder {
        private Context mContext;
        private OnOptionsSelectListener optionsSelectListener;
        private boolean mIsCanceledOnTouchOutside = true;
        private boolean mIsCanceledonKeyBack = true;
        private int mGravity = Gravity.CENTER;
        private String mTitleText;
        private int lukeTimeMoreThen;
        private int lookTimeMoreThen;
        private String cid;

        public Builder(Context context) {
            mContext = context;
            mIsCanceledOnTouchOutside = true;
            mIsCanceledonKeyBack = true;
            mGravity = Gravity.CENTER;

        }

        /**
         * Same defaults as the one-argument constructor, but also sets the selection listener.
         */
        public Builder(Context context, OnOptionsSelectListener listener) {
            optionsSelectListener = listener;
            mContext = context;
            mIsCanceledOnTouchOutside = true;
            mIsCanceledonKeyBack = true;
        }


        public Builder setCanceledOnTouchOutside(Boolean val) {
            this.mIsCanceledOnTouchOutside = val;
            return this;
        }

        public Builder setTitleText(String val) {
            this.mTitleText = val;
            return this;
        }

        public Builder setlukeTimeMoreThen(int val) {
            this.lukeTimeMoreThen = val;
            return this;
        }

        public Builder setLookTimeMoreThen(int lookTimeMoreThen) {
            this.lookTimeMoreThen = lookTimeMoreThen;
            return this;
        }

        public Builder setCid(String cid) {
            this.cid = cid;
            return this;
        }


        public Builder setCanceledonKeyBack(Boolean val) {
            this.mIsCanceledonKeyBack = val;
            return this;
        }


        /**
         * Each call returns a new fragment built from the Builder's current values.
         */
        public CusBottomDiaoYanFragment create() {
            return new CusBottomDiaoYanFragment(this);
        }
    }


}
