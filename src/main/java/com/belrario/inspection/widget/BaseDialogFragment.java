package com.belrario.inspection.widget;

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

/**
 * Dialog-style fragment drawn into the activity's content view: a dimmed background and a panel at
 * the bottom holding createContentView(). Arguments (msgWhat, type, title, strs, roleId, parentId)
 * are read in setHandler, so setArguments must come first.
 */
public abstract class BaseDialogFragment extends Fragment implements View.OnClickListener {

    private static final int BG_VIEW_ID = 0x464;
    private static final int ALPHA_DURATION = 300;

    private ViewGroup mGroup;
    private View mView;
    private View mBg;
    private LinearLayout mPanel;
    private boolean mDismissed = true;
    private boolean isCancelableOnTouchOutside = true;
    private int layoutParamsType;

    protected LayoutInflater inflater;
    protected Context context;
    protected Handler handler;
    protected int msgWhat;
    protected int type;
    protected String title = "";
    protected String[] strs;
    protected String roleId;
    protected String parentId;
    protected TextView pwTitle;

    public void setHandler(Handler handler) {
        this.handler = handler;
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        msgWhat = args.getInt("msgWhat");
        type = args.getInt("type");
        title = args.getString("title", title);
        strs = args.getStringArray("strs");
        roleId = args.getString("roleId");
        parentId = args.getString("parentId");
    }

    /**
     * 1 fills the screen height; any other value wraps the content.
     */
    public void setLayoutParamsType(int layoutParamsType) {
        this.layoutParamsType = layoutParamsType;
    }

    public void setCancelableOnTouchOutside(boolean cancelable) {
        isCancelableOnTouchOutside = cancelable;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        inflater = LayoutInflater.from(context);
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
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        if (imm != null && imm.isActive() && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private View createView() {
        FrameLayout parent = new FrameLayout(getActivity());
        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mBg = new View(getActivity());
        mBg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mBg.setBackgroundColor(Color.argb(136, 0, 0, 0));
        mBg.setId(BG_VIEW_ID);
        mBg.setOnClickListener(this);
        mPanel = new LinearLayout(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                layoutParamsType == 1 ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        mPanel.setLayoutParams(params);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        parent.addView(mBg);
        parent.addView(mPanel);
        return parent;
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
        ft.commit();
    }

    @Override
    public void onDestroyView() {
        mDismissed = true;
        mPanel.startAnimation(ViewAnimtionUtils.createTranslationAnimation(0, 1, false));
        mBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(1, 0, true));
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGroup.removeView(mView);
            }
        }, ALPHA_DURATION);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == BG_VIEW_ID && isCancelableOnTouchOutside) {
            dismiss();
        }
    }
}
