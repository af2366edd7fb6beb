package com.belrario.base.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ViewAnimtionUtils;

/**
 * Dialog-like fragment drawn over the activity's content view: a dimmed backdrop and a bottom
 * panel holding createContentView. Unlike a DialogFragment it has no window of its own; the
 * overlay is also the fragment's view, so onViewCreated and child fragments work.
 */
public abstract class AppBaseDialogFragment extends Fragment implements View.OnClickListener {

    private static final int ALPHA_DURATION = 300;
    private static final int BG_VIEW_ID = 0x465;
    protected LayoutInflater inflater;
    protected Context context;
    private ViewGroup mGroup;
    private View mView;
    private View mBg;
    private LinearLayout mPanel;
    private boolean mDismissed = true;
    private boolean isCancelableOnTouchOutside = true;
    private int layoutParamsType;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * 1 makes the panel fill the screen; any other value wraps its content at the bottom.
     */
    public void setLayoutParamsType(int layoutParamsType) {
        this.layoutParamsType = layoutParamsType;
    }

    public void setCancelableOnTouchOutside(boolean cancelable) {
        this.isCancelableOnTouchOutside = cancelable;
    }

    public abstract View createContentView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mView = createView();
        mPanel.addView(createContentView());
        mGroup.addView(mView);
        mBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(0, 1, false));
        mPanel.startAnimation(ViewAnimtionUtils.createTranslationAnimation(1, 0, true));
        hideInput();
        return mView;
    }

    public void show(FragmentManager manager, String tag) {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        fm.popBackStack();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        mPanel.startAnimation(ViewAnimtionUtils.createTranslationAnimation(0, 1, false));
        mBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(1, 0, true));
        final View overlay = mView;
        final ViewGroup group = mGroup;
        overlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                group.removeView(overlay);
            }
        }, ALPHA_DURATION);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mDismissed = true;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == BG_VIEW_ID && isCancelableOnTouchOutside) {
            dismiss();
        }
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private View createView() {
        FrameLayout root = new FrameLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBg = new View(getActivity());
        mBg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBg.setBackgroundColor(Color.argb(136, 0, 0, 0));
        mBg.setId(BG_VIEW_ID);
        mBg.setOnClickListener(this);
        mPanel = new LinearLayout(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                layoutParamsType == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        mPanel.setLayoutParams(params);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        root.addView(mBg);
        root.addView(mPanel);
        return root;
    }
}
