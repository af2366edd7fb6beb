/*
 * Abstract base for cooperation list screens: it inflates a shared layout, binds its views to
 * protected fields for subclasses, and sets up the list with its back-to-top behaviour. Subclasses
 * must let this onCreateView run to have those fields filled in. The list uses a one-column
 * GridLayoutManager, and a scroll listener on it enables pull-to-refresh only at the top and
 * toggles the back-to-top button.
 */
package com.belrario.oa.tab.fragment;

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

import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;

public abstract class CooperationBaseFragment extends BasicFragment {

	/**
	 * Bound to the same R.id.no_data view as no_data, once typed as RelativeLayout and once as a
	 * plain View.
	 */
	protected RelativeLayout mNoData;
	protected LinearLayout llCooPeople, llKyhdq;
	protected SwipeRefreshLayout swipeRefreshLayout;
	protected RecyclerViewFinal recyclerView;
	protected TextView coTips,tv_mycoo,tv_youcoo;
	protected View  mycooline, youcooline;
	protected RelativeLayout mycoo,youcoo;
	protected LinearLayout new_ll_tab_tag;
	protected ImageView backTop,youcoo_imgflags,mycoo_imgflags;
	protected View no_data;
	protected TextView hintMsg,btn_refresh;
	protected ImageView hitMsgImage;
	/**
	 * Linear manager that lays out 300 extra pixels beyond the visible area; it is built here but
	 * not installed on recyclerView, which uses manager.
	 */
	protected LinearLayoutManager mLayoutManager;
	protected LinearLayout top_layout;
	protected TextView tvNumInvite,tvNumCooEndApply,tvNumNoComments;
	private boolean isShow = true;
	/**
	 * The manager actually installed on recyclerView; the scroll listener reads its first visible
	 * position.
	 */
	private GridLayoutManager manager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base_cooperation_list, null);
		llCooPeople = (LinearLayout) view.findViewById(R.id.ll_cooperation_people);
		llKyhdq = (LinearLayout) view.findViewById(R.id.ll_kyhdq);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
		swipeRefreshLayout.setColorSchemeResources(R.color.bule, R.color.red, R.color.fall);
		recyclerView = (RecyclerViewFinal) view.findViewById(R.id.rv_list);
		mNoData = (RelativeLayout) view.findViewById(R.id.no_data);
		coTips = (TextView) view.findViewById(R.id.tv_cooperation_list_tips);
		mycoo = (RelativeLayout) view.findViewById(R.id.mycoo);
		youcoo = (RelativeLayout) view.findViewById(R.id.youcoo);
		tv_mycoo = (TextView) view.findViewById(R.id.tv_mycoo);
		tv_youcoo = (TextView) view.findViewById(R.id.tv_youcoo);
		mycooline = view.findViewById(R.id.mycooline);
		youcooline = view.findViewById(R.id.youcooline);
		backTop = (ImageView) view.findViewById(R.id.backTop);
		top_layout = (LinearLayout)view.findViewById(R.id.top_layout);
		new_ll_tab_tag = (LinearLayout) view.findViewById(R.id.new_ll_tab_tag);
		tvNumInvite = (TextView) view.findViewById(R.id.tv_num_invite);
		tvNumCooEndApply = (TextView) view.findViewById(R.id.tv_num_coo_end_apply);
		tvNumNoComments = (TextView) view.findViewById(R.id.tv_num_no_comments);
		youcoo_imgflags = (ImageView) view.findViewById(R.id.youcoo_imgflags);
		mycoo_imgflags = (ImageView) view.findViewById(R.id.mycoo_imgflags);

		mLayoutManager = new LinearLayoutManager(getActivity()){
			@Override
			protected int getExtraLayoutSpace(RecyclerView.State state) {
				return 300;
			}
		};
		// A single span gives a one-column list.
		manager = new GridLayoutManager(getActivity(),1);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int i) {
				// Every item takes the whole span.
				return 1;
			}
		});
		recyclerView.setLayoutManager(manager);
		// Tells RecyclerView that adapter changes do not change its own size, so it can skip a
		// full relayout.
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		no_data = view.findViewById(R.id.no_data);
		hintMsg = (TextView) view.findViewById(R.id.hintMsg);
		// The view is cast to Button but stored in a TextView field, which works because Button
		// extends TextView.
		btn_refresh = (Button) view.findViewById(R.id.btn_refresh);
		hitMsgImage = (ImageView) view.findViewById(R.id.image);

		backTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The click is passed to DSAgent before the list jumps to position 0.
				DSAgent.onClickView(view);
				recyclerView.scrollToPosition(0);//返回到顶部
			}
		});

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int firstVisible = manager.findFirstVisibleItemPosition();
				// Pull-to-refresh works only while item 0 is the first visible one; at a first
				// visible position of 5 it is disabled and the back-to-top button shows.
				swipeRefreshLayout.setEnabled(firstVisible == 0);
				// While the first visible position is 0 to 3 the back-to-top button is hidden, and
				// any later first visible position shows it.
				if (firstVisible<=3){//向上滑动超过一屏时显示回到顶部的按钮
					backTop.setVisibility(View.GONE);
				}else {
					backTop.setVisibility(View.VISIBLE);
				}
			}
		});

		return view;
	}


}
