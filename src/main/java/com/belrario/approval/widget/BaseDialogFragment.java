/*
 * Base for fragments shown as dialogs. Each one attaches its own view tree, a dimmed full-screen
 * background plus a panel, directly onto the activity's content view rather than returning a view
 * from onCreateView. show and dismiss add and remove the fragment through back-stack transactions,
 * and mDismissed guards both. onCreateView builds the tree, puts the subclass's createContentView
 * into the panel and animates it in. onDestroyView animates it out and removes it after a delay.
 * setHandler and setView copy arguments into protected fields for subclasses.
 */
package com.belrario.approval.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ViewAnimtionUtils;

import java.util.List;

public abstract class BaseDialogFragment extends Fragment implements View.OnClickListener {
    protected static final String TAG = "BaseDialogFragment";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "CANCLEABLE_OUTSIDE";
    private static final int ALPHA_DURATION = 300;
    public View mView;
    private ViewGroup mGroup;
    private View mBg;
    /**
     * The id given to the background view in createView, which onClick matches to detect a
     * background tap. onAttach sets it, so it is zero before attach.
     */
    protected int BG_VIEW_ID;
    private LinearLayout mPanel;
    /**
     * True while the dialog is not shown. It starts true so the first show goes ahead, and
     * onDestroyView sets it back so that removal by the back key also allows showing again.
     */
    private boolean mDismissed = true;
    protected LayoutInflater inflater = null;
    protected String title = "";
    protected String startData, endData;
    protected int type, msgWhat, rsType = 1, isNeedBuXian;
    protected Context context;
    protected TextView pwTitle = null;
    protected TextView tv, tvClear;
    TextView tvClear1;
    protected int layoutParamsType;
    protected String fhId;
    protected Handler handler;
    private boolean isCancelableOnTouchOutside = true;
    private int gravity = Gravity.BOTTOM;
    private boolean openTranslationAnimation = true;

    public static final String IS_NEED_BUXIAN = "isNeedBuXian";

    protected List<String> list;

    /**
     * Stores the handler and copies optional arguments into fields. Each read has its own try, so
     * a failure leaves only that field unchanged. With no arguments every read throws, and all
     * fields keep their defaults, with rsType staying 1. A missing int key reads as 0 and a
     * missing string as null.
     */
    @SuppressLint("NewApi")
    public void setHandler(Handler handler) {
        this.handler = handler;
        Bundle bundle = getArguments();
        try {
            type = bundle.getInt("type");
        } catch (Exception e) {

        }
        try {
            title = bundle.getString("title");
        } catch (Exception e) {

        }
        try {
            startData = bundle.getString("startData");
        } catch (Exception e) {

        }
        try {
            msgWhat = bundle.getInt("msgWhat");
        } catch (Exception e) {

        }
        try {
            endData = bundle.getString("endData");
        } catch (Exception e) {

        }
        try {
            rsType = bundle.getInt("rsType", 1);
        } catch (Exception e) {
        }

        try {
            fhId = bundle.getString("fhId");
        } catch (Exception e) {
        }

        try {
            list = bundle.getStringArrayList("list");
        } catch (Exception e) {
        }
    }

    /**
     * Unlike setHandler, the first three reads have no try, so arguments must be set before this
     * is called. isNeedBuXian reads as 0 when it is absent.
     */
    public void setView(TextView tv) {
        this.tv = tv;
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        title = bundle.getString("title");
        rsType = bundle.getInt("rsType", 1);
        try {
            isNeedBuXian = bundle.getInt(IS_NEED_BUXIAN);
        } catch (Exception e) {

        }


    }

    public void setView2(TextView tv, TextView clear) {
        tvClear = clear;
        setView(tv);
    }

    public void setView2(TextView tv, TextView clear, TextView clear1) {
        tvClear = clear;
        this.tvClear1 = clear1;
        setView(tv);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        inflater = LayoutInflater.from(context);
        // Assigned here, so the id exists before onCreateView builds the background view that uses
        // it.
        BG_VIEW_ID = 123462;
    }

    public void setLayoutParamsType(int layoutParamsType) {
        this.layoutParamsType = layoutParamsType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tree is added to the activity's content frame, not to container, so it covers all of
        // the activity's content.
        mGroup = (ViewGroup) (getActivity().getWindow().getDecorView()
                .findViewById(android.R.id.content));
        mView = createView();
        mPanel.addView(createContentView());
        mGroup.addView(mView);
        mBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(0, 1, false));
        if (openTranslationAnimation) {
            mPanel.startAnimation(ViewAnimtionUtils.createTranslationAnimation(1, 0, true));
        }
        hideInput();
        // Returning super's result leaves the fragment without a view of its own. The visible tree
        // lives in mGroup, which is why onDestroyView removes it by hand.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //收起输入框
    private void hideInput() {
        // Hides the soft keyboard only when an input method is active and some view in the
        // activity has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View view = getActivity().getCurrentFocus();
            if (null != view) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Ignored while the dialog is already shown. The transaction is placed on the back stack, so
     * both dismiss and the back key can pop it.
     */
    public void show(FragmentManager manager, String tag) {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * 移除
     */
    public void dismiss() {
        // Does nothing if the dialog is already dismissed. Otherwise it pops the back-stack entry
        // added by show and then removes the fragment in a separate transaction.
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        getFragmentManager().popBackStack();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commit();
    }

    @Override
    public void onDestroyView() {
        // Also covers removal by the back key, where dismiss is not called.
        mDismissed = true;
        if (openTranslationAnimation) {
            mPanel.startAnimation(ViewAnimtionUtils.createTranslationAnimation(0, 1, false));
        }
        mBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(1, 0, true));
        // The tree is removed ALPHA_DURATION (300 ms) later, giving the exit animations time to
        // play before the tree disappears.
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGroup.removeView(mView);
            }
        }, ALPHA_DURATION);
        super.onDestroyView();
    }

    /**
     * 设置对齐方式
     *
     * @param gravity
     */
    public void setParentGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * 是否使用过渡动画(默认使用)
     *
     * @param open
     */
    public void isUseTranslationAnimation(boolean open) {
        this.openTranslationAnimation = open;
    }

    //创建父View
    private View createView() {
        // The background is added before the panel, so the panel draws above it.
        FrameLayout rel = new FrameLayout(getActivity());
        ViewGroup.LayoutParams rl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rel.setLayoutParams(rl);
        mBg = new View(getActivity());
        ViewGroup.LayoutParams f2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mBg.setLayoutParams(f2);
        // Alpha 136 out of 255 gives black at roughly 53% opacity.
        mBg.setBackgroundColor(Color.argb(136, 0, 0, 0));
        mBg.setId(BG_VIEW_ID);
        mBg.setOnClickListener(this);

        mPanel = new LinearLayout(getActivity());
        FrameLayout.LayoutParams params;
        // Type 1 makes the panel fill the screen. Any other value, including the default 0, makes
        // the panel as tall as its content, placed by gravity, which defaults to the bottom.
        if (layoutParamsType != 1) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.gravity = gravity;
        mPanel.setLayoutParams(params);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        rel.addView(mBg);
        rel.addView(mPanel);
        return rel;
    }

    /**
     * 创建View
     */
    public abstract View createContentView();

    /**
     * 点击外部是否可被取消
     *
     * @param isCancelableOnTouchOutside true为可被取消,反之不可取消
     */
    public void setCancelableOnTouchOutside(boolean isCancelableOnTouchOutside) {
        this.isCancelableOnTouchOutside = isCancelableOnTouchOutside;
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // A background tap closes the dialog only when it is cancelable on outside touch, and the
        // dismiss listener is told first with true. Clicks on other views do nothing here.
        if (v.getId() == BG_VIEW_ID && isCancelableOnTouchOutside) {
            if (dismissLisitener != null) {
                dismissLisitener.onItem(true);
            }
            dismiss();
        }
    }

    /**
     * Notified only from onClick on a background tap, not from dismiss or the back key.
     */
    OnDismissListener dismissLisitener;

    public interface OnDismissListener {
        void onItem(boolean isDismissed);
    }

    public void setOnDismissListener(OnDismissListener dismissLisitener) {
        this.dismissLisitener = dismissLisitener;
    }
}
