/*
 * Shows a list of plain strings, one checkbox per row, and reports the chosen row positions.
 * getInstance hands out one shared fragment. Callers set the strings, title, preselected positions
 * and listener through the setters before the content view is built, because createContentView
 * reads them once. Checking a row adds its position to selList and unchecking removes it, and
 * confirm passes that same list to onOk.
 */
package com.belrario.cus.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.belrario.adapter.BaseAdapter;
import com.belrario.base.activity.AppBaseDialogFragment;
import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class XikeSelectAgentFragment extends AppBaseDialogFragment {

	/**
	 * Static holder behind getInstance, so every caller gets the same fragment along with whatever
	 * earlier setters stored.
	 */
	private static XikeSelectAgentFragment mApplyFragment;
    private View view_parent;
    private ListView view_list;
    private ImageView txt_cancel;
    private List<String> mList = new ArrayList<>();
    private onExpandListaner mListance = null;
	private XikeSelectAgentAdapter mXikeSelectAgentAdapter;
	private String titleStr;
	private TextView title;
	private List<Integer> selList;
	private TextView quedingView;

	public static XikeSelectAgentFragment getInstance() {
		if (null == mApplyFragment) {
			mApplyFragment = new XikeSelectAgentFragment();
		}
		return mApplyFragment;
	}

	public XikeSelectAgentFragment() {
        setLayoutParamsType(WindowManager.LayoutParams.TYPE_APPLICATION);
        setCancelableOnTouchOutside(true);
    }

	@Override
	public View createContentView() {
		view_parent = inflater.inflate(R.layout.frament_xike_agentlist, null);
		findViews();
		init();
		widgetListener();
		return view_parent;
	}

	@Override
	public void dismiss() {
		// Every dismiss, including the one made by confirm, also reports onCancel to the listener.
		super.dismiss();
        if (mListance != null) {
            mListance.onCancel();
        }
	}

	private void findViews() {
		view_list = (ListView) view_parent.findViewById(R.id.apply_expand_view_list);
		txt_cancel = (ImageView) view_parent.findViewById(R.id.close);
		quedingView = (TextView) view_parent.findViewById(R.id.quedingView);
		title = (TextView) view_parent.findViewById(R.id.title);
	}

	private void init() {
		mXikeSelectAgentAdapter = new XikeSelectAgentAdapter();
		view_list.setAdapter(mXikeSelectAgentAdapter);
		// Rows are given to the adapter only when the list is non-empty.
		if(mList != null){
			if(mList.size() > 0){
				mXikeSelectAgentAdapter.setData(mList);
			}
		}

		if (!TextUtils.isEmpty(titleStr))
			title.setText(titleStr);
	}

	private void widgetListener() {
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				// Without a listener set, the close icon does nothing.
				if (mListance != null) {
					dismiss();
				}
			}
		});
		quedingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				if (mListance != null) {
					// dismiss runs first, so the listener receives onCancel and then onOk with the
					// selected positions.
					dismiss();
					mListance.onOk(selList);
				}
			}
		});
	}

	public void setList(List<String> list){
		this.mList = list;
	}

	public void setListance(onExpandListaner listance) {
		this.mListance = listance;
	}

	public interface onExpandListaner {
		void onCancel();

		void onOk(List<Integer> selectList);
	}

	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;

	}

	/**
	 * A null argument becomes an empty list, so the row listeners have a list to add positions to
	 * and remove them from.
	 */
	public void setSelList(List<Integer> selList){
		this.selList = selList;
		if (this.selList == null)
			this.selList = new ArrayList<>();
	}


	/**
	 * Rows read the outer mList for their text and read and write the outer selList for their
	 * checked state.
	 */
	public class XikeSelectAgentAdapter extends BaseAdapter<String>{

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_xike_agent, null);
			final TextView muen = (TextView) view.findViewById(R.id.title);
			final CheckBox chebox = (CheckBox) view.findViewById(R.id.chebox);
			// The listener is attached before setChecked below, so restoring a row's checked state
			// also runs it; the contains checks keep each position at most once.
			chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if (isChecked) {
						muen.setTextColor(Color.parseColor("#E03236"));
						TextViewUtils.setBoldText(muen);
						if (!selList.contains(position))
							selList.add(position);

					} else {
						muen.setTextColor(Color.parseColor("#333333"));
						TextViewUtils.setBoldText(muen, false);
						if (selList.contains(position))
							selList.remove(Integer.valueOf(position));
					}
				}
			});

			muen.setText(mList.get(position));

			if (selList != null) {
				if (selList.contains(position))
					chebox.setChecked(true);
				else
					chebox.setChecked(false);
			}else {
				chebox.setChecked(false);
			}

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DSAgent.onClickView(v);
					chebox.setChecked(!chebox.isChecked());
				}
			});
			return view;
		}
	}

}
