/*
 * Shows a bottom-anchored dialog that lists tags in a TagFilterLabelView and reports which tags
 * were picked. A Builder collects the title, cancel behaviour, listener and two tag-view flags,
 * and create() copies them into the fragment. The tag list and preselected text are then set on
 * the fragment through setListData and setSelectText. initView reads both once, when it builds the
 * tags during onCreateView. Submitting passes getSelectTagsIndex() to the listener and closes the
 * dialog, and show and dismiss both use state-loss-tolerant variants.
 */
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CusBottomTagFragment<T> extends DialogFragment {
    private View rootView;
    protected Context mContext;
    private  OnOptionsSelectListener optionsSelectListener;
    /**
     * Owned copy of the tags: setListData replaces its contents, so later changes to the caller's
     * list do not reach it, and changes made after the view is built are not shown.
     */
    private List<T> mList = new ArrayList<>();
    /**
     * Controls both the dialog's own outside-touch cancel and whether tapping main_layout
     * dismisses; defaults to true.
     */
    private boolean mIsCanceledOnTouchOutside = true;
    private View.OnClickListener mBottomListener;
    private String mTitleText;
    /**
     * When false, the dialog is non-cancelable and the key listener in initView also swallows
     * BACK.
     */
    private boolean mIsCanceledonKeyBack = true;
    private int mGravity = Gravity.CENTER;
    private boolean mIsAdaptive=false;
    private boolean mIsBackSelect=true;
    private String selectText;
    private TagFilterLabelView tagfilter;

    /**
     * An instance made through this constructor keeps every field at its default and has no
     * listener.
     */
    public CusBottomTagFragment() {
    }


    /**
     * Values go into fields, not into the arguments Bundle, so a fragment the framework re-creates
     * through the no-arg constructor starts again from the field defaults.
     */
    @SuppressLint("ValidFragment")
    public CusBottomTagFragment(Builder builder) {
        this();
        this.mIsCanceledOnTouchOutside = builder.mIsCanceledOnTouchOutside;
        this.mTitleText = builder.mTitleText;
        this.optionsSelectListener=builder.optionsSelectListener;
        this.mIsCanceledonKeyBack = builder.mIsCanceledonKeyBack;
        this.mIsAdaptive=builder.mIsAdaptive;
        this.mIsBackSelect=builder.mIsBackSelect;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog receives its content view, which DialogFragment sets after
        // this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        final Window window = getDialog().getWindow();
        // Zero decor padding together with MATCH_PARENT width lets the sheet reach both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(layoutParams);
        // A ColorDrawable with no colour is transparent, so it replaces the theme's dialog
        // background and only the inflated layout is visible.
        window.setBackgroundDrawable(new ColorDrawable());
        rootView = inflater.inflate(com.belrario.cus.R.layout.cus_fragment_bottom_tag, container, false);
        // initView needs rootView assigned, so it runs after inflation and before the view is
        // returned.
        initView();
        return rootView;
    }

    private void initView() {
        TextView bottom_dialog_title = (TextView) rootView
               .findViewById(com.belrario.cus.R.id.bottom_dialog_title);
        ImageView img_close = (ImageView) rootView.findViewById(com.belrario.cus.R.id.img_close);

        bottom_dialog_title.setText(mTitleText);
        TextViewUtils.setBoldText(bottom_dialog_title);

        tagfilter= (TagFilterLabelView)rootView. findViewById(com.belrario.cus.R.id.tagfilter) ;
        // The close icon dismisses regardless of the two cancel flags.
        img_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });

        LinearLayout ll_main= (LinearLayout) rootView.findViewById(com.belrario.cus.R.id.main_layout);

        // main_layout gets a dismiss click only when outside-touch cancel is on; with it off, taps
        // there do nothing.
        if ( mIsCanceledOnTouchOutside ) {
            ll_main.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    dismiss();
                }
            });
        }

        rootView.findViewById(com.belrario.cus.R.id.dialog_submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Without a listener, submit only records the click; it neither reports nor
                // dismisses, so the dialog stays open.
                if(optionsSelectListener != null){
                    optionsSelectListener.onOptionsSelect(tagfilter.getSelectTagsIndex());
                    dismiss();
                }
            }
        });
        getDialog().setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
        // setCancelable(false) already stops BACK from cancelling; the key listener below also
        // returns true, so the BACK event is consumed.
        getDialog().setCancelable(mIsCanceledonKeyBack);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog1, int keyCode,
                                 KeyEvent event) {
                // Returning true marks BACK as handled; every other key, and BACK when it is
                // allowed, returns false and gets default handling.
                if(keyCode == KeyEvent.KEYCODE_BACK && !mIsCanceledonKeyBack){
                    return true;
                }
                return false;
            }
        });
        tagfilter.setAdaptive(mIsAdaptive);
        tagfilter.setBackSelect(mIsBackSelect);
        // Reads mList and selectText here, so both must be set before the view is created.
        tagfilter.onCreateTagByObject(mList,selectText,false);
    }

    /**
     * A null list makes ArrayList.addAll throw NullPointerException.
     */
    public void setListData(List<T> list){
        mList.clear();
        mList.addAll(list);
    }
    public void setSelectText(String strSelectText){
        selectText=strSelectText;
    }

    /**
     * An open dialog is dismissed first, then the fragment is added again under the given tag.
     */
    public void show(FragmentManager manager, String tag) {
        if (getDialog() != null && getDialog().isShowing())
            dismiss();

        if (getDialog()==null || !getDialog().isShowing() ){
            // commitAllowingStateLoss lets this succeed after the host has saved its state, where
            // commit would throw IllegalStateException.
            FragmentTransaction ft = manager.beginTransaction();
            //添加管理fragment实例
            ft.add(this,tag);
            //提交
            ft.commitAllowingStateLoss();
            ft.show(this);
        }
    }
    /**
     * Every close path in this class, including close, main_layout and submit, goes through this
     * override, so none throws after the host's state is saved.
     */
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * Collects options for create(): the cancel flags default to true, and the listener and title
     * default to null.
     */
    public static class Builder {
        private boolean mIsCanceledOnTouchOutside = true;
        private String mTitleText;
        private boolean mIsCanceledonKeyBack = true;
        private int mGravity = Gravity.CENTER;
        private Context mContext;
        private OnOptionsSelectListener optionsSelectListener;
        private boolean mIsAdaptive=false;
        private boolean mIsBackSelect=true;

        public Builder(Context context) {
            this.mContext = context;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;
            this.mGravity = Gravity.CENTER;
        }

        public Builder(Context context,OnOptionsSelectListener optionsSelectListener) {
            this.optionsSelectListener = optionsSelectListener;
            this.mContext = context;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;
        }

        public Builder setCanceledOnTouchOutside(Boolean isCanceledOnTouchOutside) {
            // null keeps the default (true)
            this.mIsCanceledOnTouchOutside = !Boolean.FALSE.equals(isCanceledOnTouchOutside);
            return this;
        }
        public Builder setCanceledonKeyBack(Boolean isCanceledonKeyBack) {

            // null keeps the default (true)
            this.mIsCanceledonKeyBack = !Boolean.FALSE.equals(isCanceledonKeyBack);
            return this;
        }


        public Builder setTitleText(String titleText) {
            this.mTitleText = titleText;
            return this;
        }

        public Builder setIsAdaptive(boolean mIsAdaptive) {
            this.mIsAdaptive = mIsAdaptive;
            return this;
        }

        public Builder setBackSelect(boolean isBackSelect) {
            this.mIsBackSelect = isBackSelect;
            return this;
        }

        public CusBottomTagFragment create() {
            return new CusBottomTagFragment(this);
        }
    }

    /**
     * Receives the indices from the tag view's getSelectTagsIndex at submit time.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(List<Integer> options1);
    }
}
