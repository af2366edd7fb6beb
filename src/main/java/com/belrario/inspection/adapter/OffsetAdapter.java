/*
 * Renders one row per UserOffset record showing the agent's avatar, name, department, formatted
 * time, address, a reason text split into type, time and detail, and an optional grid of linked
 * images. Rows are recycled, and ViewHolder.getHolder caches the child views in each row's tag.
 * Tapping a grid image opens ImagePagerActivity with the tapped index and the full list of image
 * URLs.
 */
package com.belrario.inspection.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.inspection.activity.ImagePagerActivity;
import com.belrario.inspection.entity.UserOffset;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 留优详情查看界面
 * 
 */
public class OffsetAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<UserOffset> userOffsets;
	/**
	 * Formats createTime, which is taken as a millisecond count; one instance serves every row of
	 * this adapter.
	 */
	private SimpleDateFormat sq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public OffsetAdapter(Context context, ArrayList<UserOffset> userOffsets) {
		this.context = context;
		this.userOffsets = userOffsets;
	}

	@Override
	public int getCount() {
		return userOffsets.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = View.inflate(context, R.layout.detail_offset, null);
		}
		holder = ViewHolder.getHolder(view);
		UserOffset userOffset = userOffsets.get(i);
		String leeyou = userOffset.getLeeyou();
		// The comma count picks the layout: "A,B" shows A as type, B as time and hides the detail;
		// "A,B,C,D" shows A and B and makes the rest the detail; text with no comma clears type
		// and time and shows the whole string as detail.
		String[] asd = leeyou.split(",");
		if(asd.length==2){
			holder.tv_detail.setVisibility(View.GONE);
			holder.tv_type.setText(asd[0]);
			holder.tv_type_time.setText(asd[1]);
		}else if(asd.length>=3){
			holder.tv_detail.setVisibility(View.VISIBLE);
			// j and a are the first and second comma indexes; for "A,B,C,D", j is 1 and a is 3, so
			// the detail starts at index 4.
			int j = leeyou.indexOf(",");
			int a = leeyou.indexOf(",", j+1);
			holder.tv_type.setText(asd[0]);
			holder.tv_type_time.setText(asd[1]);
			// everything after the second comma is the detail text
			holder.tv_detail.setText(leeyou.substring(a+1, leeyou.length()));
		}else{
			// Each branch sets type, time and the detail's visibility, so a recycled row does not
			// keep the previous record's values on screen.
			holder.tv_type.setText("");
			holder.tv_type_time.setText("");
			holder.tv_detail.setVisibility(View.VISIBLE);
			holder.tv_detail.setText(leeyou);
		}
		holder.tv_agent_name.setText(userOffset.getEmpName());//经纪人姓名
		holder.tv_dept.setText(userOffset.getDeptName());//部门名称
		// createTime must be a decimal millisecond string; Long.valueOf throws
		// NumberFormatException for anything else.
		String dateTime = sq.format(Long.valueOf(userOffset.getCreateTime()));
		holder.tv_time.setText(dateTime);//操作时间
		holder.tv_location.setText(userOffset.getAddr());//操作地址
		// The avatar is loaded asynchronously from the URL that JJSUtils.imageUrl2 builds from the
		// record's pic value.
		ImageLoader.getInstance().displayImage(JJSUtils.imageUrl2(userOffset.getPic()), holder.iv_person, ImageOptions.getInstance().options(R.mipmap.users_head_nor,0));
		//图片显示
		if(userOffset.getLinks().length>0){
			holder.ll_imageLayout.setVisibility(View.VISIBLE);
			holder.gridView.setAdapter(new GridPicAdapter(context, userOffset.getLinks()));
			// The click handler puts this ArrayList copy of the links into the intent, along with
			// the tapped index.
			final ArrayList<String> strings = new ArrayList<String>();
			for (int m = 0; m < userOffset.getLinks().length; m++) {
				strings.add(userOffset.getLinks()[m]);
			}
			holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					DSAgent.onAdapterClickView(parent, view, position);
					Intent intent = new Intent(context,
							ImagePagerActivity.class);
					// Starting an activity from a Context that is not an Activity requires
					// FLAG_ACTIVITY_NEW_TASK, and the adapter holds only a plain Context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("image_index",
							position);
					intent.putExtra(
							"image_urls", strings);
					context.startActivity(intent);
				}
			});
		}else {
			holder.ll_imageLayout.setVisibility(View.GONE);
		}
		return view;
	}

	static class ViewHolder {
		public ViewHolder(View view) {
			iv_person = (ImageView) view.findViewById(R.id.iv_person);
			tv_agent_name = (TextView) view.findViewById(R.id.tv_agent_name);
			tv_dept = (TextView) view.findViewById(R.id.tv_dept);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_type = (TextView) view.findViewById(R.id.tv_type);
			tv_detail = (TextView) view.findViewById(R.id.tv_detail);
			tv_location = (TextView) view.findViewById(R.id.tv_location);
			tv_type_time = (TextView) view.findViewById(R.id.tv_type_time);
			gridView = (GridView) view.findViewById(R.id.gl_imageLayout);
			ll_imageLayout = (LinearLayout) view.findViewById(R.id.ll_imageLayout);
		}

		LinearLayout ll_imageLayout;
		GridView gridView;
		ImageView iv_person;
		TextView tv_agent_name;
		TextView tv_dept;
		TextView tv_time;
		TextView tv_type;
		TextView tv_detail;
		TextView tv_location;
		TextView tv_type_time;

		/**
		 * Returns the holder cached in the view's tag, creating and storing it the first time, so
		 * each inflated view is looked up only once.
		 */
		public static ViewHolder getHolder(View view) {
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder == null) {
				holder = new ViewHolder(view);
				view.setTag(holder);
			}
			return holder;
		}
	}
}
