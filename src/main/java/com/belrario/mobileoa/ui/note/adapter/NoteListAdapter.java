/*
 * Binds NoteList entries to item_note_list rows. A row shows pictures in a grid, the like state
 * and counts, the author and times, a finish control for the user's own unfinished notes, linked
 * customers for memo type 13, the address and a public marker. The type given at construction
 * decides which parts show and whether avatars and rows respond to taps. Every tap target gets a
 * NoteItemClick carrying a countType code. Its changeData either updates dataList and refreshes,
 * opens the note details with the comment box, or posts a list-refresh event.
 */
package com.belrario.mobileoa.ui.note.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.AddNoteAssociatedCustomer;
import com.belrario.mobileoa.entity.NoteList;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.mobileoa.ui.note.activity.NoteDetailsActivity;
import com.belrario.mobileoa.ui.note.listener.NoteItemClickListener;
import com.belrario.mobileoa.ui.note.listener.UserNoteListener;
import com.belrario.mobileoa.ui.widget.MyGridView;
import com.belrario.mobileoa.ui.widget.RoundImageView;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NoteListAdapter extends BaseListAdapter<NoteList> {

	private Activity activity;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private DisplayImageOptions optionsUser;
	/**
	 * Stays 0 when the two-argument constructor is used, and fragmentManager then stays null.
	 */
	private int type;
	private FragmentManager fragmentManager;

	/**
	 * Leaves type at 0, so the avatar and name listeners, the operation bar and the whole-row
	 * click are all active.
	 */
	public NoteListAdapter(Activity activity, List<NoteList> list) {
		super(activity, list);
		this.activity = activity;
		imageLoader = ImageLoader.getInstance();
		options = ImageOptions.getInstance().options(R.mipmap.note_no_photo);
		optionsUser = ImageOptions.getInstance().options(
				R.mipmap.users_head_nor,8);
	}

	public NoteListAdapter(Activity activity, List<NoteList> list, int type,
			FragmentManager fragmentManager) {
		super(activity, list);
		this.activity = activity;
		this.fragmentManager = fragmentManager;
		imageLoader = ImageLoader.getInstance();
		options = ImageOptions.getInstance().options(R.mipmap.note_no_photo);
		optionsUser = ImageOptions.getInstance().options(
				R.mipmap.users_head_nor,8);
		this.type = type;
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_note_list, null);
		}
		RelativeLayout isPublicLayout = ViewHolder.get(view,
				R.id.layoutIsPublic);
		View viewLine = ViewHolder.get(view, R.id.viewLine);
		LinearLayout layoutOperation = ViewHolder.get(view,
				R.id.layoutOperation);
		View viewLine2 = ViewHolder.get(view, R.id.viewLine2);
		LinearLayout layoutZan = ViewHolder.get(view, R.id.layoutZan);
		LinearLayout layoutComment = ViewHolder
				.get(view, R.id.layoutComment);
		TextView zanCount = ViewHolder.get(view, R.id.tvZan);
		TextView commentCount = ViewHolder.get(view,
				R.id.tvComment);
		ImageView share = (ImageView) ViewHolder.get(view, R.id.imgShare);
		LinearLayout endFrstLin = ViewHolder.get(view,
				R.id.layoutEndNote);
		TextView endFrstTx = ViewHolder.get(view, R.id.endNote2);
		ImageView endSecondIm = (ImageView) ViewHolder.get(view,
				R.id.imgPublic2);
		ImageView imgZan = ViewHolder.get(view, R.id.imgZan);
		RoundImageView userHead = ViewHolder.get(view, R.id.userHead);
		TextView name = ViewHolder.get(view, R.id.name);
		TextView department = ViewHolder.get(view, R.id.department);
		TextView time = ViewHolder.get(view, R.id.time);
		TextView content = ViewHolder.get(view, R.id.content);
		LinearLayout associatedCustomerListLyt = ViewHolder
				.get(view, R.id.associated_customer_list);
		TextView endNoteTv = ViewHolder.get(view, R.id.endNote);
		TextView addressTv = ViewHolder.get(view, R.id.address);
		MyGridView gridView = ViewHolder.get(view, R.id.gridView);

		// Rows are recycled, so each visibility below is set in both branches to clear whatever
		// the previous note left.
		NoteList item = dataList.get(position);
		// 显示图片
		if (item.getPicUrls() != null && item.getPicUrls().length > 0) {
			// A new picture adapter is built on every bind, holding this note's URL array and the
			// note placeholder options.
			NoteListIamgeAdapter noteListIamgeAdapter = new NoteListIamgeAdapter(
					mContext, item.getPicUrls(), imageLoader, options);
			gridView.setAdapter(noteListIamgeAdapter);
			gridView.setVisibility(View.VISIBLE);
		} else {
			gridView.setVisibility(View.GONE);
		}

		// 点赞图标
		if (item.isDz()) {
			imgZan.setImageResource(R.mipmap.heart_press);
		} else {
			imgZan.setImageResource(R.mipmap.heart_nomal);
		}
		// 点赞数
		zanCount.setText(item.getDzCount() + "");
		// 评论数
		commentCount.setText(item.getPlCount() + "");

		imageLoader.displayImage(JJSUtils.imageUrl(item.getHeadPic()), userHead,
				optionsUser);

		name.setText(item.getWorkerName());
		department.setText(item.getDeptName());

		// When an end time is set, the row shows the start time, a dash, and only the HH:mm:ss
		// part of the end time, reformatted from yyyy-MM-dd HH:mm:ss. Both finish controls are
		// hidden in this case.
		if (!TextUtils.isEmpty(item.getFormatEndTime())) {
			time.setText(item.getFormatTime() + "-"
					+ (item.getFormatEndTime() == null ? "" : DateUtil
							.changeDateStyle(item.getFormatEndTime(), "yyyy-MM-dd HH:mm:ss",
									"HH:mm:ss")));
			endNoteTv.setVisibility(View.GONE);
			endFrstLin.setVisibility(View.GONE);
		} else {
			// Without an end time, only the current user's own notes get a finish control, chosen
			// by endTag. A value of 1 shows the endNote2 layout in blue; any other value shows the
			// plain endNote text in grey. Notes by other workers show neither control.
			if (item.getWorkerId().equals(
					UserPreferenceUtils.getInstance(mContext).getWorkerId())) {
				// 点击完成的判断
				if (item.getEndTag() == 1) {
					endFrstTx.setTextColor(Color.parseColor("#5D75EE"));
					endNoteTv.setVisibility(View.GONE);
					endFrstLin.setVisibility(View.VISIBLE);
				} else {
					endNoteTv.setTextColor(Color.parseColor("#8F9CBC"));
					endNoteTv.setVisibility(View.VISIBLE);
					endFrstLin.setVisibility(View.GONE);
				}
			} else {
				endNoteTv.setVisibility(View.GONE);
				endFrstLin.setVisibility(View.GONE);

			}

			time.setText(item.getFormatTime());
		}
		// Visibility follows whether the text is empty, and the text itself is set in both cases.
		if (TextUtils.isEmpty(item.getMemotext())) {
			content.setVisibility(View.GONE);

		} else {
			content.setVisibility(View.VISIBLE);

		}
		content.setText(item.getMemotext());

		// Memo type 13 carries its linked customers as a JSON array string in refCustomer.
		// fastjson parses it into one label row per customer.
		if (item.getMemoType() == 13) {

			associatedCustomerListLyt.setVisibility(View.VISIBLE);
			// Rows added on an earlier bind stay on a recycled view, so they are cleared before
			// the list is rebuilt.
			associatedCustomerListLyt.removeAllViews();// 删除所有子view
			if (item.getRefCustomer() != null) {
				List<AddNoteAssociatedCustomer> addNoteAssociatedCustomers = JSON
						.parseArray(item.getRefCustomer(),
								AddNoteAssociatedCustomer.class);
				if (addNoteAssociatedCustomers != null) {// 非空判断
					for (AddNoteAssociatedCustomer info : addNoteAssociatedCustomers) {
						LinearLayout tv = createTextViewLayout(info);
						associatedCustomerListLyt.addView(tv);
					}
				} else {
					// If parsing yields null, the whole customer section is hidden.
					associatedCustomerListLyt.setVisibility(View.GONE);
				}
			} else {
				associatedCustomerListLyt.setVisibility(View.GONE);
			}

		} else {
			associatedCustomerListLyt.setVisibility(View.GONE);
		}
		// 地址显示
		addressTv.setText(item.getPosition());

		// 头像监听事件
		if (type != 3 && type != 5) {
			userHead.setOnClickListener(new UserNoteListener(mContext, item
					.getWorkerId(), item.getWorkerName(), type));
			name.setOnClickListener(new UserNoteListener(mContext, item
					.getWorkerId(), item.getWorkerName(), type));
		}

		// type 为 3 时不显示底下一栏，且整条便签不可点击
		if (type != 3) {
			layoutOperation.setVisibility(View.VISIBLE);
			viewLine2.setVisibility(View.VISIBLE);
			endSecondIm.setVisibility(View.VISIBLE);
		} else {
			endSecondIm.setVisibility(View.GONE);
			layoutOperation.setVisibility(View.GONE);
			viewLine2.setVisibility(View.GONE);
		}

		if (item.getIsPublic() == 0) { // 0.私有 1.公开
			isPublicLayout.setVisibility(View.GONE);
			viewLine.setVisibility(View.GONE);
		} else {
			isPublicLayout.setVisibility(View.VISIBLE);
			viewLine.setVisibility(View.VISIBLE);
		}

		// 点击公开
		endSecondIm.setOnClickListener(new NoteItemClick(imgZan, item,
				position, 1, type, activity, fragmentManager));
		// 点击分享
		share.setOnClickListener(new NoteItemClick(imgZan, item, position, 2,
				type, activity, fragmentManager));
		// 点赞
		layoutZan.setOnClickListener(new NoteItemClick(imgZan, item, position,
				3, type, activity, fragmentManager));
		// 评论
		layoutComment.setOnClickListener(new NoteItemClick(imgZan, item,
				position, 4, type, activity, fragmentManager));
		// 整条便签点击
		if (type != 3) {
			// Code 10 goes to the listener, but changeData below has no case for it. Any effect of
			// a row tap comes from the base class.
			view.setOnClickListener(new NoteItemClick(imgZan, item, position,
					10, type, activity, fragmentManager));
		}
		// 完成
		endFrstLin.setOnClickListener(new NoteItemClick(imgZan, item, position,
				11, type, activity, fragmentManager));

		return view;
	}

	/**
	 * Builds one row for a linked customer: a fixed label in the note-list label colour, followed
	 * in black by the customer's name and phone separated by a space.
	 */
	private LinearLayout createTextViewLayout(AddNoteAssociatedCustomer customer) {

		// 创建水平线性布局，将关联客户信息添加到水平线性布局中
		LinearLayout horizontalLayout = new LinearLayout(mContext);

		ViewGroup.LayoutParams horizontalParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
		horizontalLayout.setLayoutParams(horizontalParams);

		// 创建水平线性布局中的第一个 TextView ：“关联客户:”
		TextView tv1 = new TextView(mContext);
		tv1.setText("关联客户:");
		tv1.setTextColor(mContext.getResources().getColor(R.color.text_note_lise_font_c3));
		horizontalLayout.addView(tv1);

		// 创建水平线性布局中的第二个 TextView 显示客户姓名、电话信息
		TextView tv2 = new TextView(mContext);
		tv2.setText(customer.getcName() + " " + customer.getcPhone());
		tv2.setTextColor(mContext.getResources().getColor(R.color.black));
		horizontalLayout.addView(tv2);

		return horizontalLayout;

	}

	/**
	 * Ties one tap target to a note. The base class receives the like icon, item, position,
	 * countType, page type, activity and FragmentManager.
	 */
	class NoteItemClick extends NoteItemClickListener {

		public NoteItemClick(View imgZansh, NoteList item, int position,
				int countType, int PageType, Activity activity,
				FragmentManager fragmentManager) {
			super(imgZansh, item, position, countType, PageType, activity,
					fragmentManager);
		}

		@Override
		public void createComment() {

		}

		// 改变点赞数的数据源
		@Override
		public void changeData(View imgZansh, int countType, int PageType,
				int position, NoteList item) {
			// Only codes 1, 3, 4 and 11 act here; any other code, such as 2 or 10, leaves the data
			// untouched in this method.
			switch (countType) {
			case 1:

				// For code 1, the passed item replaces the entry at position and the whole list is
				// redrawn.
				dataList.set(position, item);
				notifyDataSetChanged();
				break;
			case 3:
				// A like toggles the flag and the count together. A liked note with 5 likes
				// becomes unliked with 4, and tapping again makes it liked with 5.
				if (item.isDz()) {
					item.setDz(false);
					item.setDzCount(item.getDzCount() - 1);
				} else {
					item.setDz(true);
					item.setDzCount(item.getDzCount() + 1);
				}

				dataList.set(position, item);
				notifyDataSetChanged();
				break;
			case 4:
				
			    // The note details open with isComment set to true, and pageType comes from the
			    // listener rather than the adapter's type. Passing the item requires NoteList to
			    // be Serializable or Parcelable.
			    Intent intent = new Intent(mContext, NoteDetailsActivity.class);
				intent.putExtra("item", item);
				intent.putExtra("position", position);
				intent.putExtra("pageType", PageType);
				intent.putExtra("isComment", true);
				// 跳转到便签详情，并打开评论框
				mContext.startActivity(intent);
				break;

			case 11:// 完成
				// A finish tap changes nothing locally. It only posts this string on the default
				// EventBus, leaving any reload to whatever receives it.
				EventBus.getDefault().post("refsh_not_list");
				break;
			}

		}
	}

}
