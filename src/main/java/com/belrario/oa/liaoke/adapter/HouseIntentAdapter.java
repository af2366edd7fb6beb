/*
 * Shows house listings in an AdapterView. Each row has a photo loaded through Glide, a name, a
 * room, area and orientation line, sale or rent pricing, a percentage match score on a round
 * progress bar, and at most two tags. Rows are recycled through a ViewHolder stored in the view's
 * tag, so getView resets every visibility and clears the tag group on each call. The list starts
 * empty, so nothing shows until setData is called.
 */
package com.belrario.oa.liaoke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.TagGroup;
import com.belrario.oa.R;
import com.belrario.oa.liaoke.entity.ShakeAIBean;
import com.belrario.utils.DensityUtil;
import com.belrario.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

public class HouseIntentAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list so getCount returns 0 before setData. setData then replaces it with
     * the caller's own list object, and getCount, getItem and getView all read that same list.
     */
    private List<ShakeAIBean.HouseInfosBean> mList;

    public HouseIntentAdapter(Context mContext) {
        this.mContext = mContext;
        this.mList = new ArrayList<>();
    }

    /**
     * Swapping the reference and notifying makes the view ask again for getCount and getView. A
     * later change to the passed list only shows after another notifyDataSetChanged.
     */
    public void setData(List<ShakeAIBean.HouseInfosBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow the list order rather than the items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The first use of a row inflates the layout and caches its view lookups in a ViewHolder
        // on the tag. Recycled rows reuse that holder, which is why every field below is set on
        // each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_house_intent, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShakeAIBean.HouseInfosBean houseBean = mList.get(position);
        // The same placeholder is shown while loading and on failure. Images are not written to
        // Glide's disk cache, so an image that has left the memory cache is fetched again.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_house_img)//加载成功之前占位图
                .error(R.mipmap.default_house_img)//加载错误之后的错误图
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(houseBean.getImageUrl()).apply(options).into(viewHolder.mHouseImage);
        viewHolder.mTitle.setText(houseBean.getComName());
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(houseBean.getRoom())
                .append("房")
                .append(houseBean.getParlor())
                .append("厅")
                .append("　").append(houseBean.getBuildingArea()).append("m²")
                .append("　").append(houseBean.getOrientation());
        viewHolder.mDescribe.setText(stringBuffer.toString());

        //设置价格：type=2为售房，其他为租房
        if (houseBean.getType() == 2) {
            viewHolder.mPriceleft.setText(houseBean.getPrice() + "万");
            viewHolder.mPriceright.setText(houseBean.getUnitPrice() + "元/m²");
            viewHolder.mPriceright.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mPriceleft.setText(houseBean.getPrice() + "元/月");
            viewHolder.mPriceright.setVisibility(View.GONE);
        }
        //设置匹配度
        viewHolder.mProgressMatch.setProgress((int) (houseBean.getSuitability() * 100.0));
        viewHolder.mTvProgressContent.setText((int) (houseBean.getSuitability() * 100.0) + "%");
        //设置标签
        viewHolder.mTagGroup.removeAllViews();
        String tags = houseBean.getTags();
        if (TextUtils.isEmpty(tags)) {
            viewHolder.mTagGroup.setVisibility(View.GONE);
        } else {
            // Tags arrive joined by @. split drops trailing empty pieces, so a value of only @
            // gives a zero-length array and hides the group, while a@b gives two entries.
            String[] tagsArray = tags.split("@");
            if (tagsArray != null && tagsArray.length > 0) {
                viewHolder.mTagGroup.setVisibility(View.VISIBLE);
                setLargeListTag(mContext, tagsArray, viewHolder.mTagGroup);
            } else {
                viewHolder.mTagGroup.setVisibility(View.GONE);
            }
        }

        // The last row hides its divider with INVISIBLE, so the divider keeps its layout space and
        // the row keeps the same height as the others.
        if (position == mList.size() - 1) {
            viewHolder.mLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    class ViewHolder {
        ImageView mHouseImage;
        TextView mTitle;
        TextView mDescribe;
        RelativeLayout mLeftLayout;
        TextView mPriceleft;
        TextView mPriceleftLable;
        RelativeLayout mRightLayout;
        TextView mPriceright;
        TextView mPricerightlable;
        TagGroup mTagGroup;
        RelativeLayout mRlProgress;
        RoundProgressBar mProgressMatch;
        TextView mTvProgressContent;
        View mLine;

        public ViewHolder(View view) {
            // Kept as a plain View because only its visibility is changed.
            mLine=view.findViewById(R.id.line);
            mHouseImage = (ImageView) view.findViewById(R.id.houseImage);
            mTitle = (TextView) view.findViewById(R.id.title);
            mDescribe = (TextView) view.findViewById(R.id.tv_describe);
            mLeftLayout = (RelativeLayout) view.findViewById(R.id.leftLayout);
            mPriceleft = (TextView) view.findViewById(R.id.priceleft);
            mPriceleftLable = (TextView) view.findViewById(R.id.priceleftLable);
            mRightLayout = (RelativeLayout) view.findViewById(R.id.right_layout);
            mPriceright = (TextView) view.findViewById(R.id.priceright);
            mPricerightlable = (TextView) view.findViewById(R.id.pricerightlable);
            mTagGroup = (TagGroup) view.findViewById(R.id.ll_tag);
            mRlProgress = (RelativeLayout) view.findViewById(R.id.rl_progress);
            mProgressMatch = (RoundProgressBar) view.findViewById(R.id.progress_match);
            mTvProgressContent = (TextView) view.findViewById(R.id.tv_progress_content);

        }
    }


    /**
     * Builds one styled TextView per tag and adds it to the group, looking only at indices 0 and
     * 1. Blank or literal null entries there reduce how many are shown: [null, A, B] shows only A,
     * while [A, B, C] shows A and B.
     */
    public static void setLargeListTag(Context context, String[] tags, TagGroup tagGroup) {
        if (tags == null || context == null || tags.length <= 0) {
            return;
        }
        for (int i = 0; i < tags.length; i++) {
            if (TextUtils.isEmpty(tags[i]) || tags[i].equals("null")) {
                continue;
            }
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The right margin of 5 is in raw pixels, while the padding below is converted from
            // dp. The gap between tags therefore scales differently from the padding across screen
            // densities.
            layoutParams.setMargins(0, 0, 5, 0);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 2),
                    DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 2));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setText(tags[i]);
            textView.setBackgroundColor(Color.parseColor("#F1F3F7"));
            textView.setTextColor(Color.parseColor("#7A90B6"));
            // With a null group the views are built and then dropped, and the loop still stops
            // after index 1.
            if (tagGroup != null) {
                tagGroup.addView(textView);
            }
            // Checked only after an entry is added (skipped entries jump past it), so the loop
            // ends once index 1 has been handled.
            if (i >= 1) {
                break;
            }
        }
    }
}
