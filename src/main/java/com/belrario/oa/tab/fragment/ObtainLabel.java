/*
 * Shows the acquired labels as tags when a non-empty list was supplied; otherwise it hides the
 * scrolling tag area and shows an empty-state panel whose tip depends on the type. Callers must
 * set the type and data before the view is created, because onViewCreated reads both once and
 * nothing here redraws later.
 */
package com.belrario.oa.tab.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.oa.R;

import java.util.List;

public class ObtainLabel extends BaseFragment {
	private TagFilterLabelView mTagFilterLabelView;
	private ScrollView scrollview;
	List<String> acquiredList;
	private RelativeLayout relativeNodata;
	private TextView nodatatips;
	/**
	 * Only "1", "2" and "3" select a tip text; any other value, including null, leaves the tip as
	 * the layout defines it.
	 */
	String type;//1 小区   2 学区   3 片区

	public void setType(String type) {
		this.type = type;
	}

	public void setData(List<String> acquiredList) {
		this.acquiredList = acquiredList;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_obtain_label, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		scrollview = (ScrollView) view.findViewById(R.id.scrollview);
		mTagFilterLabelView = (TagFilterLabelView) view.findViewById(R.id.tagFilterLabel);
		relativeNodata = (RelativeLayout) view.findViewById(R.id.relative_nodata);
		nodatatips = (TextView) view.findViewById(R.id.nodatatips);
		// A null list and an empty list both take the empty-state branch.
		if (acquiredList != null && acquiredList.size() > 0) {
			mTagFilterLabelView.onCreateTag(acquiredList);
			scrollview.setVisibility(View.VISIBLE);
			relativeNodata.setVisibility(View.GONE);
		} else {
			relativeNodata.setVisibility(View.VISIBLE);
			if ("1".equals(type)) {
				nodatatips.setText("您上月没有排名第一的小区，请努力提升您意向小区的贡献分");
			} else if ("2".equals(type)) {
				nodatatips.setText("您上月没有排名第一的学区，请努力提升您意向学区的贡献分");
			} else if ("3".equals(type)) {
				nodatatips.setText("您上月没有排名第一的片区，请努力提升您意向片区的贡献分");
			}
			scrollview.setVisibility(View.GONE);
		}
	}
}
