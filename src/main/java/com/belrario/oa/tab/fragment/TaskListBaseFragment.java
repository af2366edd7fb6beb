/*
 * Base fragment for task list screens. It builds a shared layout with a pull-to-refresh list, tab
 * headers, counters, an empty-state panel and a dismissible activation tip, and exposes these
 * views as protected fields. onCreateView inflates and looks up every view, gives the list a
 * one-column grid manager, and wires click handlers that open help screens, log analytics events
 * and scroll back to the top. A scroll listener ties pull-to-refresh and the back-to-top button to
 * the list position. setShowView and setDisView toggle the tip, and setShowView respects an
 * earlier dismissal.
 */
package com.belrario.oa.tab.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.esf.activity.ActivationActivity;
import com.belrario.oa.esf.activity.HowActivationActivity;

public abstract class TaskListBaseFragment extends BasicFragment {
	protected RecyclerViewFinal recyclerView;
	protected SwipeRefreshLayout swipeRefreshLayout;
	protected ImageView hitMsgImage;
	protected Button activationBtn;
	protected TextView hintMsg, title, isActivationTips, btn_refresh;
	protected ImageView backTop, close;
	protected View no_data;
	protected RelativeLayout mNoData, noDataView, isActivationTipsLayout;
	protected TextView coTips;
	protected RelativeLayout mycoo, youcoo;
	protected TextView tv_mycoo, tv_youcoo;
	protected View mycooline, youcooline, new_lien;
	protected ImageView youcoo_imgflags, mycoo_imgflags;
	protected LinearLayout top_layout, line_view, new_ll_tab_tag, line_view_new;
	protected LinearLayoutManager mLayoutManager;
	protected TextView tvNumInvite, tvNumCooEndApply, tvNumNoComments;
	private GridLayoutManager manager;
	/**
	 * Set to false once close is tapped and never set back to true in this class, so after a
	 * dismissal setShowView no longer shows the tip for this fragment instance.
	 */
	private boolean isShow=true;//记录是否被关闭

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent the root element's layout_ attributes are ignored, since there is no
		// parent to build LayoutParams from.
		View view = inflater.inflate(R.layout.fragment_look_house_list, null);
		noDataView = (RelativeLayout) view.findViewById(R.id.no_data_view);

		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
		swipeRefreshLayout.setColorSchemeResources(R.color.bule, R.color.red, R.color.fall);

		recyclerView = (RecyclerViewFinal) view.findViewById(R.id.rv_list);
		isActivationTips = (TextView) view.findViewById(R.id.isActivationTips);
		close = (ImageView) view.findViewById(R.id.close);
		isActivationTipsLayout = (RelativeLayout) view.findViewById(R.id.isActivationTipsLayout);
		mNoData = (RelativeLayout) view.findViewById(R.id.no_data);
		coTips = (TextView) view.findViewById(R.id.tv_cooperation_list_tips);
		mycoo = (RelativeLayout) view.findViewById(R.id.mycoo);
		youcoo = (RelativeLayout) view.findViewById(R.id.youcoo);
		tv_mycoo = (TextView) view.findViewById(R.id.tv_mycoo);
		tv_youcoo = (TextView) view.findViewById(R.id.tv_youcoo);
		mycooline = view.findViewById(R.id.mycooline);
		youcooline = view.findViewById(R.id.youcooline);
		backTop = (ImageView) view.findViewById(R.id.backTop);
		top_layout = (LinearLayout) view.findViewById(R.id.top_layout);
		line_view = (LinearLayout) view.findViewById(R.id.line_view);
		new_ll_tab_tag = (LinearLayout) view.findViewById(R.id.new_ll_tab_tag);
		new_lien = view.findViewById(R.id.new_lien);
		line_view_new = (LinearLayout) view.findViewById(R.id.line_view_new);
		tvNumInvite = (TextView) view.findViewById(R.id.tv_num_invite);
		tvNumCooEndApply = (TextView) view.findViewById(R.id.tv_num_coo_end_apply);
		tvNumNoComments = (TextView) view.findViewById(R.id.tv_num_no_comments);
		youcoo_imgflags = (ImageView) view.findViewById(R.id.youcoo_imgflags);
		mycoo_imgflags = (ImageView) view.findViewById(R.id.mycoo_imgflags);

		// Lays out an extra 300 pixels beyond the visible area so that items are prepared ahead of
		// scrolling; the list below is given the grid manager, not this one.
		mLayoutManager = new LinearLayoutManager(getActivity()) {
			@Override
			protected int getExtraLayoutSpace(RecyclerView.State state) {
				return 300;
			}
		};

		// A one-column grid, laid out like a vertical list.
		manager = new GridLayoutManager(getActivity(), 1);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Called with positions during layout. The span is always 1.
				return 1;
			}
		});

		recyclerView.setLayoutManager(manager);
		// Tells the list that its own size does not change with adapter contents, so item updates
		// can skip a full relayout.
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		title = (TextView) view.findViewById(R.id.title);

		activationBtn = (Button) view.findViewById(R.id.activation_btn);
		activationBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DSAgent.onClickView(view);
				Intent intent = new Intent(getActivity(), HowActivationActivity.class);
				// The help screen receives a title and a file URL into the app's bundled assets
				// through these extras.
				intent.putExtra("title", "如何获得更多接单机会？");
				intent.putExtra("urls", "file:///android_asset/jiedan.html");
				startActivity(intent);
				// Each handler logs an event keyed by this fragment's runtime class name, so
				// subclasses are recorded under their own names, together with the clicked view's
				// id as a string and a label.
				AnalyticsUtils.saveEvent(getActivity(), getClass().getName().toString(), view.getId() + "", "如何获得客户");
			}
		});

		no_data = view.findViewById(R.id.no_data);
		hintMsg = (TextView) view.findViewById(R.id.hintMsg);
		// The view is cast to Button but stored in a TextView field, which works because Button
		// extends TextView.
		btn_refresh = (Button) view.findViewById(R.id.btn_refresh);
		hitMsgImage = (ImageView) view.findViewById(R.id.image);

		isActivationTipsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DSAgent.onClickView(view);
				Intent intent = new Intent(getActivity(), ActivationActivity.class);
				startActivity(intent);
				AnalyticsUtils.saveEvent(getActivity(), getClass().getName().toString(), view.getId() + "", "你暂时收不到网上预约哦，点击了解");
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DSAgent.onClickView(view);
				// Hides the tip and records the dismissal, so later setShowView calls keep it
				// hidden.
				isActivationTipsLayout.setVisibility(View.GONE);
				isShow=false;
				AnalyticsUtils.saveEvent(getActivity(), getClass().getName().toString(), view.getId() + "", "点击关闭");
			}
		});

		backTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DSAgent.onClickView(view);
				// Jumps to position 0 without smooth scrolling; the next onScrolled call then sees
				// firstVisible 0 and hides backTop.
				recyclerView.scrollToPosition(0);
			}
		});

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int firstVisible = manager.findFirstVisibleItemPosition();
				// Pull-to-refresh is enabled only while item 0 is the first visible item, so a
				// downward drag in mid-list scrolls the list instead of starting a refresh. For
				// example, firstVisible 5 disables refresh and shows backTop.
				swipeRefreshLayout.setEnabled(firstVisible == 0);
				// backTop is hidden while the first visible item is 0 to 3 and shown from 4 on.
				if (firstVisible <= (3)) {//隐藏置顶
					backTop.setVisibility(View.GONE);
				} else {//显示置顶
					backTop.setVisibility(View.VISIBLE);
				}
			}
		});
		return view;
	}

	/**
	 * Hides the tip without touching isShow, so a later setShowView can show it again unless close
	 * was tapped; the null check makes a call before onCreateView do nothing.
	 */
	protected void setDisView() {
		if (isActivationTipsLayout != null) {
			isActivationTipsLayout.setVisibility(View.GONE);
		}
	}

	protected void setShowView() {
		// Both conditions must hold: the tip was not closed, and the views already exist.
		if(isShow){
			if (isActivationTipsLayout != null) {
				isActivationTipsLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
