/*
 * Binds search-result clients into customer_list_child rows and colours the first match of the
 * current query inside each name. setData stores the query and swaps the list, and getView reads
 * that query on each redraw, so the query must be set before the refresh for the highlight to line
 * up. Each row shows the latest follow-up text and switches between two icons by status. The
 * distribution icon opens a BaseDialog whose form depends on whether the client has show numbers.
 * The from value given at construction hides the distribution area for two named callers.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.entity.ClientChild;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.FlowLayout;

import java.util.List;

public class ClientSeachAdapter extends BaseAdapter<ClientChild> {


	/**
	 * Written only by setData and null until then, so rows drawn before the first setData call get
	 * no highlight.
	 */
	private String queryText;
	private int type;
	protected LayoutInflater mInflater;
	int rentColor;
	int propertyColor;
	int authColor;
	/**
	 * Stays null when the three-argument constructor is used, so the check at the end of getView
	 * then never hides the distribution area.
	 */
	private String from;

	public ClientSeachAdapter(Context context, List<ClientChild> list, int type, String from) {
		this.type = type;
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mList = list;
		this.from = from;
		rentColor = context.getResources().getColor(R.color.color_FF3D7AEF);
		propertyColor = context.getResources().getColor(R.color.color_FF7ED321);
		authColor = context.getResources().getColor(R.color.color_FF417505);
	}

	/**
	 * Same setup as the four-argument constructor except from, which is left null.
	 */
	public ClientSeachAdapter(Context context, List<ClientChild> list, int type) {
		this.type = type;
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mList = list;
		rentColor = context.getResources().getColor(R.color.color_FF3D7AEF);
		propertyColor = context.getResources().getColor(R.color.color_FF7ED321);
		authColor = context.getResources().getColor(R.color.color_FF417505);
	}

	/**
	 * The query is stored even when the list is null, but then no redraw is requested, so it only
	 * takes effect on the next refresh.
	 */
	public void setData(List<ClientChild> list,String text) {
		this.queryText=text;
		if (list == null)
			return;
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled convertView still carries another row's state, which is why the visibility of
		// each view below is set again on every bind.
		if (convertView==null) {
			convertView=LayoutInflater.from(mContext).inflate(R.layout.customer_list_child, null);
		}

		FlowLayout flowLayout = ViewHolder.get(convertView,R.id.flowLayout_content_tags);
		TextView linearLayout_tags = ViewHolder.get(convertView,R.id.linearLayout_tags);
		linearLayout_tags.setVisibility(View.GONE);
		flowLayout.setVisibility(View.GONE);
		TextView tvName = ViewHolder.get(convertView,R.id.name);
		TextView tv_new = ViewHolder.get(convertView,R.id.tvFollow);
		tv_new.setVisibility(View.VISIBLE);
		ImageView promptImg = ViewHolder.get(convertView,R.id.imgTel);
		ImageView imageView_dist = ViewHolder.get(convertView,R.id.imgDist);
		LinearLayout linear_distribution = ViewHolder.get(convertView,R.id.linearShow);

		ImageView sexImg = (ImageView) convertView.findViewById(R.id.imgSex);
		sexImg.setVisibility(View.GONE);
		final ClientChild mData = mList.get(position);
		flowLayout.setMarginLeft(7);
		flowLayout.setVerticalPadding(5);
		flowLayout.removeAllViews();

		String contact_name = mData.getUserName();
		int start = -1;
		if (!TextUtils.isEmpty(queryText)) {
			// The match is case-sensitive and covers only the first occurrence; for name "Anna
			// Lee" and query "Lee", start is 5 and end is 8, so characters 5 to 7 are coloured.
			start = contact_name.indexOf(queryText);
		}

		if (start != -1) {

			int end = start + queryText.length();
			SpannableStringBuilder style = new SpannableStringBuilder(contact_name);
			// With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end of the span takes the colour
			// and text inserted at its start does not.
			style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.C1_red)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tvName.setText(style);
		} else {
			tvName.setText(mData.getUserName());
		}
		if (!TextUtils.isEmpty(mData.getFwDateStr())) {
			tv_new.setText("最近跟进：" + mData.getFwDateStr());
		} else {
			tv_new.setText("最近跟进：无");
		}
		DensityUtil.dip2px(mContext, 4.0F);
		DensityUtil.dip2px(mContext, 1.0F);
		mData.getCsRequireType();
		// A sex value of 2 selects the woman icon; any other value, including 0, selects the man
		// icon.
		if (mData.getSex() == 2) {
			sexImg.setImageResource(R.mipmap.woman_icon);
		} else {
			sexImg.setImageResource(R.mipmap.man_icon);
		}
		// Status 3 shows the prompt icon and hides the distribution icon; every other status does
		// the reverse.
		if (mData.getStatus() == 3) {
			imageView_dist.setVisibility(View.GONE);
			promptImg.setVisibility(View.VISIBLE);
		} else {
			imageView_dist.setVisibility(View.VISIBLE);
			promptImg.setVisibility(View.GONE);
		}

		promptImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DSAgent.onClickView(arg0);
			}
		});

		// A new listener is set on each bind and captures this row's final mData, so a recycled
		// view always opens the dialog for the client it currently shows.
		imageView_dist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DSAgent.onClickView(view);
				// A non-empty show-number list builds the dialog with code 403 and that list; a
				// null or empty list builds it with code 404 and no list.
				if (null!=mData&&null!=mData.getShowNumbers()&&mData.getShowNumbers().size()>0) {
					dialog = new BaseDialog(mContext, null, R.style.MyDialogStyle, 403,mData.getShowNumbers());
					dialog.show();
				}else{
					dialog = new BaseDialog(mContext, null, R.style.MyDialogStyle,404);
					dialog.show();

				}
			}
		});
		if (!TextUtils.isEmpty(from) && (from.equalsIgnoreCase("QuickAddCj") || from.equalsIgnoreCase("QuickAddTransactionReportActivity")))
			linear_distribution.setVisibility(View.GONE);

		return convertView;

	}

	/**
	 * Shared by all rows; each distribution click replaces it with the newly shown dialog.
	 */
	BaseDialog dialog;
	String phoneNum;

	/**
	 * Reacts only to the view with id submint, and ignores clicks from any other view it is
	 * attached to.
	 */
	class DialogListener implements View.OnClickListener {
		private String phoneNum;

		public DialogListener(String num) {
			this.phoneNum = num;
		}

		@Override
		public void onClick(View v) {
			DSAgent.onClickView(v);
			if (v.getId() == R.id.submint) {
				// A blank number shows a toast and leaves the dialog open; a usable number starts
				// the call and then closes the dialog.
				if (!StringUtils.nullOrBlank(phoneNum)) {
					CommonUtils.call(mContext, phoneNum);
					// Reads the shared dialog field, so a distribution click must have created a
					// dialog before this runs.
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} else {
					ToastUtil.showToast(mContext, "手机号码不正确");
				}
			}
		}
	}


}
