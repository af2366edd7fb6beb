/*
 * Lists RewardsBean records, showing the submitter, reward type, detail, time, creator and reason.
 * It uses two layouts chosen by the bean's image type: 0 is text only, and 1 adds a grid of
 * pictures. getView inflates a new layout on every call instead of reusing convertView. Tapping a
 * picture opens ImagePagerActivity with the tapped index and all picture URLs.
 */
package com.belrario.inspection.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.belrario.inspection.activity.ImagePagerActivity;
import com.belrario.inspection.base.RewardsBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;

import java.util.ArrayList;
import java.util.List;

public class RewardsApdater extends BaseAdapter {

	private Context mContext;
	private List<RewardsBean> mBeanList;

	public RewardsApdater(Context context, List<RewardsBean> beanList) {
		this.mContext = context;
		this.mBeanList = beanList;
	}

	@Override
	public int getCount() {
		return mBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// The list framework requires every getItemViewType result to lie between 0 and this count
		// minus 1, so getImageType may return only 0 or 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return mBeanList.get(position).getImageType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TextView txtSubmitPeople = null;
		TextView txtType = null;
		TextView txtDetail = null;
		TextView txtSubmitTime = null;
		TextView txtCreatePeople = null;
		TextView txtReasons = null;
		RewardsBean bean = mBeanList.get(position);
		// getImageType must return 0 or 1, because only those cases look up the text views that
		// the setText calls below use.
		int imgType = getItemViewType(position);
		switch (imgType) {
		case 0:
			view = View.inflate(mContext, R.layout.item_rewards_recode, null);
			txtSubmitPeople = (TextView) view.findViewById(R.id.rewards_txt_submit_people);
			txtType = (TextView) view.findViewById(R.id.rewards_txt_type);
			txtDetail = (TextView) view.findViewById(R.id.rewards_txt_detail);
			txtSubmitTime = (TextView) view.findViewById(R.id.rewards_txt_submit_time);
			txtCreatePeople = (TextView) view.findViewById(R.id.rewards_txt_create_people);
			txtReasons = (TextView) view.findViewById(R.id.rewards_txt_reasons);
			break;
		case 1:
			view = View.inflate(mContext, R.layout.item_rewards_recode_image, null);
			txtSubmitPeople = (TextView) view.findViewById(R.id.rewards_txt_submit_people);
			txtType = (TextView) view.findViewById(R.id.rewards_txt_type);
			txtDetail = (TextView) view.findViewById(R.id.rewards_txt_detail);
			txtSubmitTime = (TextView) view.findViewById(R.id.rewards_txt_submit_time);
			txtCreatePeople = (TextView) view.findViewById(R.id.rewards_txt_create_people);
			txtReasons = (TextView) view.findViewById(R.id.rewards_txt_reasons);
			GridView gridView = (GridView) view.findViewById(R.id.rewards_list_gridview);
			// A null or empty pics string leaves the grid without an adapter; "a.jpg,b.jpg" gives
			// two grid cells and a two-item URL list.
			if(!TextUtils.isEmpty(bean.getPics())){
				String[] str = bean.getPics().split(",");
				gridView.setAdapter(new GridPicAdapter(mContext, str));
				final ArrayList<String> strings = new ArrayList<String>();
				for (int i = 0; i < str.length; i++) {
					strings.add(str[i]);
				}
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
											final int position, long id) {
						DSAgent.onAdapterClickView(parent, view, position);
						Intent intent = new Intent(mContext,
								ImagePagerActivity.class);
						// As in the other image grids, the NEW_TASK flag lets the adapter's plain
						// Context start the pager.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("image_index",
								position);
						intent.putExtra(
								"image_urls", strings);
						mContext.startActivity(intent);
					}
				});
			}
			break;
		}
		txtSubmitPeople.setText(bean.getEmpName());
		// rewardsType is a decimal index into the array_rewards string array, so "1" selects its
		// second entry; a non-numeric or out-of-range value throws.
		txtType.setText(mContext.getResources().getStringArray(R.array.array_rewards)[Integer.parseInt(bean.getRewardsType())]);
		txtDetail.setText(bean.getRewardsDetail());
		txtSubmitTime.setText(bean.getCreateTime());
		txtCreatePeople.setText(bean.getCreaterName());
		txtReasons.setText(bean.getLeeyou());
		return view;
	}
}
