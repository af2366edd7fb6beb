/*
 * Binds a RecyclerView list of browsing-history houses from LookHistoryBean rows. Each row shows
 * the title, description, price, image, video and VR badges, up to three tags, city, house type
 * label, last view time and view count. Each row's holder handles its own taps. A house whose
 * status is not 1 only shows a toast, types 1 and 2 open the ESF detail route by fhId, and type 3
 * opens a new-house project by numeric id.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.esf.R;
import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.entity.LookHistoryBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LookHistoryAdapter extends BaseRecycleViewAdapter<LookHistoryBean> {

	private boolean isSelSingle;
	protected boolean isShare;

	private List<EsfEntity> shareSelected = new ArrayList<EsfEntity>();// 分享选中的房源
	private ArrayList<String> shareSelectedFhId = new ArrayList<String>();

	private boolean isShareTypeRight = true;

	protected DisplayImageOptions options;

	private int maxSelect = 5;
	protected OnMyClickListener onMyClickListener;


	/**
	 * Builds the default image options and keeps the given click listener. The row list itself is
	 * held by BaseRecycleViewAdapter as mList.
	 */
	public LookHistoryAdapter(Context context, List<LookHistoryBean> list, OnMyClickListener onMyClickListener) {
		super(context, list);
		options = ImageOptions.getImageOptions();
		this.onMyClickListener = onMyClickListener;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_fcw_history_house, parent, false);
		return new HouseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		HouseViewHolder houseViewHolder = (HouseViewHolder) holder;
		LookHistoryBean historyHouseBean = mList.get(position);

		houseViewHolder.title.setText(historyHouseBean.houseInfo.title);
		houseViewHolder.desview.setText(historyHouseBean.houseInfo.desc);
		ImageLoader.getInstance().displayImage(historyHouseBean.houseInfo.imageUrl, houseViewHolder.houseImage, ImageOptions.getCollateImageOptions());
		// Both badges are set to VISIBLE or GONE on every bind, so a recycled row never keeps a
		// badge from another house.
		if(historyHouseBean.houseInfo.videoHouse){
			houseViewHolder.videoLogo.setVisibility(View.VISIBLE);
		}else{
			houseViewHolder.videoLogo.setVisibility(View.GONE);
		}
		if(historyHouseBean.houseInfo.vrHouse){
			houseViewHolder.vrLogo.setVisibility(View.VISIBLE);
		}else{
			houseViewHolder.vrLogo.setVisibility(View.GONE);
		}

		houseViewHolder.priceview.setText(historyHouseBean.houseInfo.price);
		// Tag views are added on each bind, so the container is cleared first. Without this, a
		// recycled row would pile up tags from earlier positions.
		houseViewHolder.biaoqian.removeAllViews();
		setTag(historyHouseBean.houseInfo.tags, houseViewHolder.biaoqian);
		houseViewHolder.cityName.setText(historyHouseBean.cityName);
		String houseName = "";
		// Any houseType other than 1 or 2, including 3 and unknown values, gets the label 新房.
		if (historyHouseBean.houseType == 1) {
			houseName = "租房";
		} else {
			if (historyHouseBean.houseType == 2) {
				houseName = "二手房";
			} else {
				houseName = "新房";
			}
		}
		houseViewHolder.houseTypeView.setText(houseName);
		// lastViewTime is parsed and re-formatted with one pattern, so the text shown is
		// normalised to year through minute.
		String lastLookTimeText = DateUtil.dateToString(DateUtil.stringToDate(historyHouseBean.lastViewTime, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
		houseViewHolder.lastlookTime.setText(lastLookTimeText);
		houseViewHolder.lookCount.setText(historyHouseBean.sumViewCount+"");

		// Bold styling is reapplied on every bind for the city, type, time and count labels.
		TextViewUtils.setBoldText(houseViewHolder.cityName,true);
		TextViewUtils.setBoldText(houseViewHolder.houseTypeView,true);
		TextViewUtils.setBoldText(houseViewHolder.lastlookTime,true);
		TextViewUtils.setBoldText(houseViewHolder.lookCount,true);
	}

	private void setTag(List<String> tagList, LinearLayout tag) {
		// A null list adds nothing. Otherwise at most the first three tags are shown, so five tags
		// give a count of 3.
		if (tagList == null)
			return;
		int count = tagList.size() > 3 ? 3 : tagList.size();
		for (int i = 0; i < count; i++) {
			// Inflated with no parent, so the wrap-content params set below decide its size, with
			// a 9 px right margin between tags.
			TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 9, 0);
			textView.setLayoutParams(params);
			textView.setText(tagList.get(i));
			tag.addView(textView);
		}

	}


	public static interface OnLongClickListener {
		public void onLongClick(View view, int position, String imageUrl);
	}

	public static interface OnCheckBoxChanged {
		public void checkBoxChanged(List<EsfEntity> entities, ArrayList<String> arrayList,
									boolean isTypeRight);
	}

	public static interface OnMyClickListener {
		public void choiceClick(View view, int position);
	}

	/**
	 * 房源viewHolder
	 */
	class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		private TextView title;
		private TextView desview;
		private TextView priceview;
		private ImageView houseImage;
		private LinearLayout biaoqian;
		private TextView cityName;
		private TextView houseTypeView;
		private TextView lastlookTime;
		private TextView lookCount;
		private ImageView videoLogo;
		private ImageView vrLogo;

		public HouseViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.title);
			desview = (TextView) itemView.findViewById(R.id.desview);
			priceview = (TextView) itemView.findViewById(R.id.priceview);
			houseImage = (ImageView) itemView.findViewById(R.id.houseImage);
			videoLogo = (ImageView) itemView.findViewById(R.id.iv_video_logo);
			biaoqian = (LinearLayout) itemView.findViewById(R.id.biaoqian);
			vrLogo = (ImageView) itemView.findViewById(R.id.iv_vr_logo);
			cityName = (TextView) itemView.findViewById(R.id.cityName);
			houseTypeView = (TextView) itemView.findViewById(R.id.houseTypeView);
			lastlookTime = (TextView) itemView.findViewById(R.id.lastlookTime);
			lookCount = (TextView) itemView.findViewById(R.id.lookCount);
			// Only the click listener is registered on the row view.
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			DSAgent.onClickView(v);
			int itemposition = getAdapterPosition(); // 获取点击的item的位置
			// getAdapterPosition returns a negative value (NO_POSITION) while the row is being
			// removed or its data is waiting for layout, and then the tap is ignored.
			if (itemposition < 0) {
				return;
			}
			// Status 1 is the only state that navigates. Any other status shows the toast and
			// stops there.
			if (mList.get(itemposition).status != 1) {
				ToastUtil.showSingletonToast(mContext, "该房源已暂缓");
			} else {
				int houseType = mList.get(itemposition).houseType;
				if (houseType == 1 || houseType == 2) {
					// Appending "" passes fhId to the route as a string, whatever its field type.
					ARouter.getInstance().build("/esf/detail").withString("fhId", mList.get(itemposition).fhId + "").navigation();
				}else if(houseType == 3){
					// projectId is parsed from fhId with Integer.valueOf, which throws
					// NumberFormatException if fhId is not numeric. House types other than 1, 2
					// and 3 do nothing on tap.
					ARouter.getInstance().build("/xfremote/selectProjectById").withInt("projectId", Integer.valueOf(mList.get(itemposition).fhId)).navigation();
				}
			}
		}

		@Override
		public boolean onLongClick(View v) {
			// Both paths return false, so a long press is never consumed.
			int itemposition = getAdapterPosition(); // 获取点击的item的位置
			if (itemposition < 0) {
				return false;
			}
			return false;
		}
	}


}
