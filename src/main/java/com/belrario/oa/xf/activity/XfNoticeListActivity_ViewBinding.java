/*
 * Connects XfNoticeListActivity's annotated view fields and its back-button handler to the views
 * in its layout. The constructor looks up each id in a root view, casts the view to the field's
 * type and stores it in the activity. It also attaches a click listener that calls goBack. unbind
 * reverses this exactly once, clearing the fields and detaching the listener.
 */
package com.belrario.oa.xf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class XfNoticeListActivity_ViewBinding implements Unbinder {
	private XfNoticeListActivity target;

	/**
	 * Kept so that unbind can remove the click listener it attaches.
	 */
	private View titleBackView;

	@UiThread
	public XfNoticeListActivity_ViewBinding(XfNoticeListActivity target) {
		// The activity's decor view is used as the root, so every id is searched in the whole
		// window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public XfNoticeListActivity_ViewBinding(final XfNoticeListActivity target, View source) {
		this.target = target;
		View view;
		// This fails with an exception if the id is absent, and the description string names the
		// field and method in that message.
		view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'goBack'");
		target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
		titleBackView = view;
		// ButterKnife's debouncing listener ignores rapid repeated clicks, so a double tap calls
		// goBack only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.goBack();

			}
		});
		// Each lookup both requires the view and checks its class, naming the field in the error
		// if either check fails.
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
		target.mTitleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'mTitleMore'", ImageView.class);
		target.mTitleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'mTitleSearch'", ImageView.class);
		target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.titleRight, "field 'mTitleRight'", TextView.class);
		target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
		target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
		target.mHintMsg = Utils.findRequiredViewAsType(source, R.id.hintMsg, "field 'mHintMsg'", TextView.class);
		target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'mImageLayout'", LinearLayout.class);
		target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", Button.class);
		target.mNoDataParent = Utils.findRequiredViewAsType(source, R.id.no_data_parent, "field 'mNoDataParent'", LinearLayout.class);
		target.mSwipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshWidget'", SwipeRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		XfNoticeListActivity target = this.target;
		// A second unbind throws, because target is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitleBack = null;
		target.mTitle = null;
		target.mTitleMore = null;
		target.mTitleSearch = null;
		target.mTitleRight = null;
		target.mRvList = null;
		target.mImage = null;
		target.mHintMsg = null;
		target.mImageLayout = null;
		target.mBtnRefresh = null;
		target.mNoDataParent = null;
		target.mSwipeRefreshWidget = null;

		// The listener is detached so the view no longer holds a reference back to the activity.
		titleBackView.setOnClickListener(null);
		titleBackView = null;


	}
}
