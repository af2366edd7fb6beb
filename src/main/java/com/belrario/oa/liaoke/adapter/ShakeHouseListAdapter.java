/*
 * Shows a RecyclerView of viewed-house records from ShakeUserInfo. Each row gets an image, a rent
 * or sale marker, a description line, up to three tag chips, a view count and a collected badge.
 * onBindViewHolder builds the chips through the static setLargeListTag, which other callers can
 * also use on any TagGroup. A click on a row is sent to DSAgent and then to the one
 * OnItemClickListener with the row's adapter position.
 */
package com.belrario.oa.liaoke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.TagGroup;
import com.belrario.cus.bean.ShakeUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter
 */
public class ShakeHouseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Owned by the adapter; the constructor and updateData copy items into it rather than keeping
     * the caller's list.
     */
    private List<ShakeUserInfo.HouseViewRecordListBean> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * A null list leaves the adapter empty.
     */
    public ShakeHouseListAdapter(Context context, List<ShakeUserInfo.HouseViewRecordListBean> houselists) {
        this.mContext = context;
        if (houselists != null)
            this.mList.addAll(houselists);
    }

    /**
     * Replaces every item and rebinds every row; the argument's elements are copied, so later
     * edits to it are not shown.
     */
    public void updateData(List<ShakeUserInfo.HouseViewRecordListBean> Houselists) {
        mList.clear();
        mList.addAll(Houselists);
        notifyDataSetChanged();
    }

    /**
     * 重写onCreateViewHolder，返回每个条目的视图
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shake_history_house, parent, false);
        return new ViewHolder(v);
    }

    /**
     * 重写onBindViewHolder，绑定View的数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        // Only this adapter's own ViewHolder type is bound; any other holder is left untouched.
        if (h instanceof ViewHolder) {
            if (mList != null) {
                ShakeUserInfo.HouseViewRecordListBean houseViewRecordListBean = mList.get(position);

                // No disk cache; the default house image covers both loading and failure.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.default_house_img)
                        .error(R.mipmap.default_house_img)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                RequestBuilder<Drawable> request = Glide.with(mContext)
                        .load(houseViewRecordListBean.getImageUrl())
                        .apply(options);
                request.into(((ViewHolder) h).mHouseImage);

                ((ViewHolder) h).mTvHouseType.setText(houseViewRecordListBean.getType() == 1 ? "租" : "售");

                ((ViewHolder) h).mTitle.setText(houseViewRecordListBean.getComName());

                // Example: room 2, parlor 1, area 89, orientation S gives "2房1厅 89 S".
                String str = houseViewRecordListBean.getRoom()
                        + "房" + houseViewRecordListBean.getParlor() + "厅"
                        + " " + houseViewRecordListBean.getBuildingArea()
                        + " " + houseViewRecordListBean.getOrientation();
                String describe;
                // Type 1 is a rental priced per month, e.g. 3500 appends "3500元/月"; every other
                // type is a sale priced in units of ten thousand (万).
                if (houseViewRecordListBean.getType() == 1) {
                    describe = str + " " + houseViewRecordListBean.getPrice() + "元/月";
                } else {
                    describe = str + " " + houseViewRecordListBean.getPrice() + "万";
                }
                ((ViewHolder) h).mTvDescribe.setText(describe);

                ((ViewHolder) h).mLlTag.removeAllViews();
                // Tags come as one '@'-separated string; the removeAllViews call above clears
                // chips left by a recycled row.
                String tag = houseViewRecordListBean.getTags();
                if (TextUtils.isEmpty(tag)) {
                    ((ViewHolder) h).mLlTag.setVisibility(View.GONE);
                } else {
                    // A string made only of separators, such as "@", splits to an empty array and
                    // takes the hidden branch.
                    String[] strTag = tag.split("@");
                    if (strTag != null && strTag.length > 0) {
                        ((ViewHolder) h).mLlTag.setVisibility(View.VISIBLE);
                        setLargeListTag(mContext, strTag, ((ViewHolder) h).mLlTag);
                    } else {
                        ((ViewHolder) h).mLlTag.setVisibility(View.GONE);
                    }
                }

                ((ViewHolder) h).mTvSeeCount.setText("浏览" + houseViewRecordListBean.getViewCount() + "次");

                // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
                // between collected and uncollected rows.
                if (houseViewRecordListBean.isCollect()) {
                    ((ViewHolder) h).mTvCollection.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) h).mTvCollection.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    /**
     * Adds one styled TextView per usable entry of tagList to mLlTag, stopping early; a null
     * context or array adds nothing, and a null mLlTag still builds the views but attaches none.
     */
    public static void setLargeListTag(Context mContext, String[] tagList, TagGroup mLlTag) {

        if(mContext == null || tagList==null)
            return;

        // The limit is checked after adding, so chips come from indices 0 and 1 and the first
        // usable index from 2 on, at most three; e.g. ["a", "", "b", "c"] gives a and b and stops
        // at index 2.
        int MaxCount = 2;

        int len = tagList.length;

        if(len <= 0)
            return;

        for (int i = 0; i < tagList.length; i++) {
            // Null, empty and the literal text "null" are skipped, and skipping also skips the
            // limit check for that index.
            if (tagList[i] == null || TextUtils.isEmpty(tagList[i]) || tagList[i].equals("null")) {
                continue;
            }
            TextView textView = new TextView(mContext);
            // The right margin of 5 is set in raw pixels, while the padding below is in dp.
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ((LinearLayout.LayoutParams)textView.getLayoutParams()).setMargins(0, 0, 5, 0);
            textView.setPadding(DensityUtil.dip2px(mContext, 4), DensityUtil.dip2px(mContext, 2), DensityUtil.dip2px(mContext, 4), DensityUtil.dip2px(mContext, 2));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setText(tagList[i]);

            textView.setBackgroundColor(Color.parseColor("#F1F3F7"));
            textView.setTextColor(Color.parseColor("#7A90B6"));
            if (mLlTag != null)
                mLlTag.addView(textView);
            // Placed after addView so the entry at the limit index is still shown.
            if(i >= MaxCount){
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the row's child views once per inflated row and makes the whole row clickable.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mHouseImage;
        private TextView mTvHouseType;
        private RelativeLayout mRlHouseInfo;
        private TextView mTitle;
         private  TextView mTvDescribe;
        private  TagGroup mLlTag;
        private  TextView mTvSeeCount;
         private TextView mTvCollection;
        private  View mLine;
        public ViewHolder(View itemView) {
            super(itemView);
            mHouseImage = itemView.findViewById(R.id.houseImage);
            mTvHouseType = itemView.findViewById(R.id.tv_house_type);
            mRlHouseInfo = itemView.findViewById(R.id.rl_house_info);
            mTitle = itemView.findViewById(R.id.title);
             mTvDescribe = itemView.findViewById(R.id.tv_describe);
            mLlTag = itemView.findViewById(R.id.ll_tag);
             mTvSeeCount = itemView.findViewById(R.id.tv_see_count);
             mTvCollection = itemView.findViewById(R.id.tv_collection);
             mLine = itemView.findViewById(R.id.line);
            // 为ItemView设置监听器
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // 如果设置了监听器，则调用其onItemClick方法
            DSAgent.onClickView(v);
            // The position is read at click time, so it follows inserts and moves made since the
            // row was bound.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * 自定义的接口，主要是用于给ItemView添加点击事件
     */
    public  interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 为ItemView设置监听器的方法
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Only one listener is held; each call replaces the last, and null stops forwarding.
        this.mOnItemClickListener = listener;
    }
}
