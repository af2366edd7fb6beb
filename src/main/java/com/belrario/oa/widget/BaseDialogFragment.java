package com.belrario.oa.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.entity.City;
import com.belrario.entity.CountryItems;
import com.belrario.entity.PhotographerEntity;
import com.belrario.entity.VrEquipmentEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ViewAnimtionUtils;

import java.util.List;

/**
 * Fragment that draws a dialog-style overlay straight into the activity's content view instead of
 * its own window. The panel slides up from the bottom over a dimmed background.
 */
public abstract class BaseDialogFragment extends Fragment implements OnClickListener {
    
    /**
     * onClick uses this id to tell background taps apart from any other view that routes clicks
     * here.
     */
    protected static final int BG_VIEW_ID = 0x464;
    /**
     * Milliseconds to wait after starting the exit animations before the overlay is removed from
     * the activity.
     */
    private static final int ALPHA_DURATION = 300;
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "CANCLEABLE_OUTSIDE";

    private ViewGroup         mGroup;
    private View              mBg;
    private LinearLayout      mPanel;
    /**
     * Starts true so the first show() goes through. It blocks a second show() until dismiss()
     * runs or Back removes the panel, and a second dismiss() until show() runs again.
     */
    private boolean           mDismissed                     = true;
    private boolean           isCancelableOnTouchOutside     = true;
    protected LayoutInflater  inflater                       = null;
    protected Context         context;
    protected static final String TAG = BaseDialogFragment.class.getSimpleName();
    public View              mView;
    protected Handler         handler;//点击事件接口的handler
    protected int             msgWhat;//点击事件接口的what
    protected int             type;//区分接口标识码
    protected int             layoutParamsType;
    protected String          startData;//开始时间
    protected String          endData;//结束时间
    protected String          residentialType;//结构类型
    protected int rsType = 1;
    protected String fhId;
    protected String userId;
    protected String shootingType="2";
    protected List<String> list;
    protected List<City> citysList;
    protected List<CountryItems> countryList;
    protected List<PhotographerEntity> photographerlist;
    protected List<VrEquipmentEntity> skUserHtPriceListEntity;
    protected TextView pwTitle = null;
    protected TextView tv;
    protected TextView tvClear;
    protected TextView tvClear1;
    protected int isNeedBuXian;//是否需要"不限"选项，1 需要
    protected String title = "";

    OnDismissListener dismissLisitener;

    @SuppressLint("NewApi")
    public void setHandler(Handler handler) {
        this.handler = handler;
        Bundle args = getArguments();
        try {
            type = args.getInt("type");
        } catch (Exception e) {}
        try {
            title = args.getString("title", title);
        } catch (Exception e) {
        }
        try {
            startData = args.getString("startData");
        } catch (Exception e) {}
        try {
            msgWhat = args.getInt("msgWhat");
        } catch (Exception e) {
        }
        try {
            endData = args.getString("endData");
        } catch (Exception e) {}
        try {
            rsType = args.getInt("rsType", 1);
        } catch (Exception e) {}
        try {
            fhId = args.getString("fhId");
        } catch (Exception e) {}
        try {
            userId = args.getString("userId");
        } catch (Exception e) {}
        try {
        	list = args.getStringArrayList("list");
        } catch (Exception e) {}
        try {
            isNeedBuXian = args.getInt("isNeedBuXian");
        } catch (Exception e) {}
        try {
            citysList = (List<City>) args.getSerializable("citysList");
        } catch (Exception e) {}
        try {
            countryList = (List<CountryItems>) args.getSerializable("countryList");
        } catch (Exception e) {}
        try {
            residentialType = args.getString("residentialType");
        } catch (Exception e) {}
        try {
            shootingType = args.getString("shootingType", shootingType);
        } catch (Exception e) {}
        try {
        	photographerlist = (List<PhotographerEntity>) args.getSerializable("photographerlist");
        } catch (Exception e) {}
        try {
            skUserHtPriceListEntity = (List<VrEquipmentEntity>) args.getSerializable("skUserHtPriceListEntity");
        } catch (Exception e) {}
    }
    
    public void setView2(TextView tv,TextView tvClear){
    	this.tvClear = tvClear;
    	setView(tv);
    }
    
    public void setView2(TextView tv,TextView tvClear,TextView tvClear1){
    	this.tvClear = tvClear;
    	this.tvClear1 = tvClear1;
    	setView(tv);
    }
    
    /**
     * Unlike setHandler, there is no catch here, so getArguments() must be non-null before this is
     * called.
     */
    public void setView(TextView tv){
    	this.tv = tv;
    	Bundle args = getArguments();
        type = args.getInt("type");
        title = args.getString("title");
        rsType = args.getInt("rsType", 1);
        isNeedBuXian = args.getInt("isNeedBuXian");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        inflater = LayoutInflater.from(context);
    }
   
    public abstract View createContentView();
    
    public void setLayoutParamsType(int layoutParamsType) {
    	this.layoutParamsType = layoutParamsType;
	}

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Adds the overlay to the activity's content root rather than the fragment container, so
        // it covers the whole layout.
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        // createView must run first because it creates mPanel and mBg, which are used below.
        mView = createView();
        mPanel.addView(createContentView());
        mGroup.addView(mView);
        mBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(0, 1, false));
        mPanel.startAnimation(ViewAnimtionUtils.createTranslationAnimation(1, 0, true));
        hideInput();
        // The fragment itself returns the base Fragment result, which is null, so the fragment has
        // no view of its own.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            View view = getActivity().getCurrentFocus();
            if(view != null){
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
    
    /**
     * addToBackStack lets Back pop this fragment. commitAllowingStateLoss lets show() run even
     * after the activity saved its state.
     */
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

        // Set before the manager check, so a detached fragment still counts as dismissed and can
        // be shown again.
        mDismissed = true;
        FragmentManager fm = getFragmentManager();
        if(null == fm) {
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
        // The views stay on screen for ALPHA_DURATION so the exit animations can play. The removal
        // is posted on mView because the fragment has no view of its own.
        mPanel.startAnimation(ViewAnimtionUtils.createTranslationAnimation(0, 1, false));
        mBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(1, 0, true));

        final View view = mView;
        final ViewGroup group = mGroup;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                group.removeView(view);
            }
        }, ALPHA_DURATION);
        super.onDestroyView();
    }

    private View createView() {
        FrameLayout contentView = new FrameLayout(getActivity());
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mBg = new View(getActivity());
        mBg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Black at alpha 136 of 255, about 53% opacity.
        mBg.setBackgroundColor(Color.argb(136, 0, 0, 0));
        mBg.setId(BG_VIEW_ID);
        mBg.setOnClickListener(this);
        Log.i(TAG, "---------------------createView--------------");
        mPanel = new LinearLayout(getActivity());
        FrameLayout.LayoutParams params;
        // Set layoutParamsType before the view is created. A value of 1 makes the panel fill the
        // height, and any other value wraps its content. Both are pinned to the bottom.
        if(layoutParamsType != 1){
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
        }
        params.gravity = Gravity.BOTTOM;
        mPanel.setLayoutParams(params);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(mBg);
        contentView.addView(mPanel);
        return contentView;
    }

    public void setCancelableOnTouchOutside(boolean cancelable){
        isCancelableOnTouchOutside = cancelable;
    }

    @Override
    public void onClick(View v) {
        // Every click is reported here, including clicks that do not dismiss.
        DSAgent.onClickView(v);
        Log.i(TAG, "v.getId= "+v.getId()+"; BG_VIEW_ID = "+BG_VIEW_ID+"; isCancelableOnTouchOutside = "+isCancelableOnTouchOutside);
        // Only background taps dismiss, and only while touch-outside cancel is enabled. The
        // listener is told before dismiss() runs.
        if(v.getId() == BG_VIEW_ID && isCancelableOnTouchOutside){
            if(null != dismissLisitener){
                dismissLisitener.onItem(true);
            }
            dismiss();
        }
    }
    
    public void setOnDismissListener(OnDismissListener dismissListener){
        dismissLisitener = dismissListener;
    }

    /**
     * The code shown only ever passes true, from a background tap.
     */
    public interface OnDismissListener{
        void onItem(boolean isClickBg);
    }
}
