/*
 * Base for bottom panels drawn as a view overlay instead of a dialog window. onCreateView builds a
 * dimmed full-screen backdrop and a bottom-aligned panel, places the subclass's createContentView
 * inside the panel, and adds the whole tree to the activity's content frame. show and dismiss add
 * and remove the fragment through a back-stack transaction, and mDismissed makes repeated calls do
 * nothing. onDestroyView plays the exit animations and detaches the overlay after ALPHA_DURATION.
 * Subclasses get type, title and list arguments from the fragment's Bundle through setHandler,
 * setView or setView2. setLayoutParamsType only takes effect if it is called before the view is
 * created.
 */
package com.belrario.deal.library.base.widget;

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

import com.belrario.deal.library.R;
import com.belrario.deal.library.transactionReport.entity.TiChengFangEntity;
import com.belrario.entity.City;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ViewAnimtionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialogFragment extends Fragment implements
		View.OnClickListener {
	protected static final String TAG = BaseDialogFragment.class
			.getSimpleName();
	private static final int ALPHA_DURATION = 300;
	/**
	 * True while not shown. show sets it to false, and dismiss or onDestroyView set it back to
	 * true.
	 */
	private boolean mDismissed = true;

	private LinearLayout mPanel;
	private View mBg;
	private ViewGroup mGroup;
	public View mView;
	private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "CANCLEABLE_OUTSIDE";
	/**
	 * Read from a resource in onAttach and given to the backdrop, so onClick can tell a backdrop
	 * tap from other views that use this listener.
	 */
	protected int BG_VIEW_ID;
	protected Context context;
	protected LayoutInflater inflater = null;

	protected int msgWhat;
	protected Handler handler;


	TextView tvClear1;

	protected String title = "";

	protected TextView pwTitle = null;

	protected TextView tv;

	protected int type;
	protected int rsType = 1;
	protected int isNeedBuXian;
	public static final String IS_NEED_BUXIAN = "isNeedBuXian";

	public List<TiChengFangEntity> tiChengFangList;

	public List<City> citysList;
	protected List<String> list;

	protected String startData;
	protected String endData;
	protected String fhId;

	/**
	 * Each read sits in its own try. If getArguments() is null, the exception is swallowed and the
	 * fields keep their current values. A missing key yields 0 or null instead.
	 */
	@SuppressLint("NewApi")
	public void setHandler(Handler handler){
		this.handler = handler;
		Bundle bd = getArguments();
		try{
			type = bd.getInt("type");
		}catch(Exception e){

		}

		// 对话框的标题
		try{
			title = bd.getString("title");
		}catch(Exception e){

		}
		try {
			// The unchecked cast does not look at the elements, so a list of the wrong type only
			// fails when an element is used.
			citysList = (List<City>) bd.getSerializable("citysList");
		} catch (Exception e) {
		}
		try {
			tiChengFangList = (List<TiChengFangEntity>) bd.getSerializable("tiChengFangList");
		} catch (Exception e) {
		}
	}

	/**
	 * Unlike setHandler, type and title are read with no guard, so arguments must be set before
	 * this call. rsType becomes 1 when absent.
	 */
	public void setView(TextView tv){
		this.tv = tv;
		Bundle bd = getArguments();
		type = bd.getInt("type");
		// 对话框的标题
		title = bd.getString("title");
		rsType = bd.getInt("rsType", 1);
		try{
		isNeedBuXian = bd.getInt(IS_NEED_BUXIAN);
		}catch (Exception e){}


		try {
			tiChengFangList = (List<TiChengFangEntity>) bd.getSerializable("tiChengFangList");
		} catch (Exception e) {
		}

	}




	/**
	 * Records the clear view for subclasses, then applies setView. tvClear1 is set only by the
	 * three-argument overload.
	 */
	public void setView2(TextView tv,TextView tvClear){
		this.tvClear = tvClear;
		setView(tv);
	}

	protected TextView tvClear;


	public void setView2(TextView tv,TextView tvClear,TextView tvClear1){
		this.tvClear = tvClear;
		this.tvClear1 = tvClear1;
		setView(tv);
	}


	protected ArrayList<String> proTypeVaule;
	protected ArrayList<String> proTypeKey;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The context and BG_VIEW_ID are set here, before onCreateView builds the backdrop that
		// uses them.
		context = activity;
		inflater = LayoutInflater.from(context);
		BG_VIEW_ID = getResources().getInteger(R.integer.bg_view_id);
	}

	protected int layoutParamsType;

	/**
	 * @param layoutParamsType 1是全屏，其他是适应
	 */
	public void setLayoutParamsType(int layoutParamsType) {
		this.layoutParamsType = layoutParamsType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// show adds the fragment without a container, so the overlay is attached to the activity's
		// content frame and covers the whole screen.
		mGroup = (ViewGroup) getActivity().getWindow().getDecorView()
				.findViewById(android.R.id.content);
		// createView must run first because it creates mPanel and mBg, which the next lines use.
		mView = createView();
		mPanel.addView(createContentView());
		mGroup.addView(mView);
		mBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(0f, 1f, false));
		mPanel.startAnimation(ViewAnimtionUtils.createTranslationAnimation(1, 0, true));
		hideInput();
		// The base Fragment returns null here, so the fragment has no view of its own and exists
		// on screen only through the overlay.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideInput() {
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		// With no focused view, the keyboard is left as it is.
		if (inputManager.isActive()) {
			View v = getActivity().getCurrentFocus();
			if (v != null) {
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Ignored while already showing. addToBackStack lets the Back key pop this transaction, which
	 * destroys the view.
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
	 * listener 事件
	 */
	public void setOnDismissListener(OnDismissListener listener) {
		dismissLisitener = listener;
	}

	OnDismissListener dismissLisitener;

	public interface OnDismissListener {
		void onItem(boolean isCache);
	}

	public void dismiss() {
		if (mDismissed) {
			return;
		}
		mDismissed = true;
		// Pops the back-stack entry that show recorded, then also commits a remove of this
		// fragment.
		getFragmentManager().popBackStack();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.remove(this);
		ft.commit();
	}

	@Override
	public void onDestroyView() {
		// Resetting here covers closing with the Back key, which never passes through dismiss.
		mDismissed = true;
		mPanel.startAnimation(ViewAnimtionUtils.createTranslationAnimation(0, 1, false));
		mBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(1f, 0f, true));
		final View view = mView;
		final ViewGroup group = mGroup;
		// The overlay is removed only after ALPHA_DURATION (300 ms) so the exit animations can
		// play. view and group are copied to final locals for the Runnable.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				group.removeView(view);
			}
		}, ALPHA_DURATION);
		super.onDestroyView();
	}

	public abstract View createContentView();

	private View createView() {
		FrameLayout parent = new FrameLayout(getActivity());
		parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mBg = new View(getActivity());
		mBg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// An alpha of 0x88 (136 of 255) gives roughly 53 percent black.
		mBg.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
		mBg.setId(BG_VIEW_ID);
		mBg.setOnClickListener(this);

		mPanel = new LinearLayout(getActivity());
		FrameLayout.LayoutParams param;
		// With the default 0, the panel is full width but only as tall as its content. Gravity
		// keeps it at the bottom in either case.
		if (layoutParamsType != 1) {
			param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		} else {
			param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		}
		param.gravity = Gravity.BOTTOM;
		mPanel.setLayoutParams(param);
		mPanel.setOrientation(LinearLayout.VERTICAL);

		parent.addView(mBg);
		parent.addView(mPanel);
		return parent;
	}

	private boolean isCancelableOnTouchOutside = true;

	public void setCancelableOnTouchOutside(boolean cancelable) {
		isCancelableOnTouchOutside = cancelable;
	}

	/**
	 * Only a backdrop tap closes the panel, and only while cancelable. The listener gets
	 * onItem(true) before dismiss runs, and this is the only value the class ever passes.
	 */
	@Override
	public void onClick(View v) {
		DSAgent.onClickView(v);
		if (v.getId() == BG_VIEW_ID && isCancelableOnTouchOutside) {
			if(dismissLisitener!=null){
				dismissLisitener.onItem(true);
			}
			dismiss();
		}
	}






}
