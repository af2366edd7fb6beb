/*
 * Shows a RecyclerView of UserPreferenceHouse cards. Tapping a card selects it or clears it, and
 * the adapter keeps one selected index that drives each row's checkbox and background. Two extra
 * targets in each card forward taps to separate listeners, along with the position and the
 * adapter's whole list. getSelectedHouse lets the host read the current choice. Each bind loads a
 * cropped, corner-rounded image and sets a source label, a detail line and prices that depend on
 * rent or sale.
 */
package com.belrario.oa.liaoke.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.liaoke.entity.UserPreferenceHouse;
import com.belrario.utils.CornerTransform;
import com.belrario.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter
 */
public class ShakeIMHouseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<UserPreferenceHouse> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * -1 means nothing is selected; at most one row is selected at a time.
     */
    private int selectedPosition = -1;
    /**
     * Gets taps on the update target, which is shown only for source 3 rows.
     */
    private OnUpdateItemClickListener mUpadateOnItemClickListener = null;

    public ShakeIMHouseListAdapter(Context context, List<UserPreferenceHouse> houselists) {
        this.mContext = context;
        if (houselists != null)
            this.mList.addAll(houselists);
    }

    /**
     * selectedPosition is not reset, so it then points at the same index in the new list, or past
     * its end if the list is shorter.
     */
    public void updateData(List<UserPreferenceHouse> Houselists) {
        mList.clear();
        mList.addAll(Houselists);
        notifyDataSetChanged();
    }

    /**
     * 重写onCreateViewHolder，返回每个条目的视图
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shake_im_house, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Builds a request for a local drawable, center-cropped with 4 dp corners, used as the
     * thumbnail while the remote image loads.
     */
    private static RequestBuilder<Drawable> loadTransform(Context context, @DrawableRes int drawableId, float round) {
        return Glide.with(context)
                .load(drawableId)
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(new CornerTransform(context, DensityUtil.dip2px(4)))
                );
    }

    /**
     * 重写onBindViewHolder，绑定View的数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        if (h instanceof ViewHolder) {
            if (mList != null) {
                UserPreferenceHouse userPreferenceHouse = mList.get(position);

                // A new transform per bind, rounded by 4 dp, combined with center crop below.
                CornerTransform transformation = new CornerTransform(mContext, DensityUtil.dip2px(4));
//只是顶部圆角
                transformation.setExceptCorner(false, false, true, true);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.default_house_img)
                        .error(R.mipmap.default_house_img)
                        .centerCrop()
                        .transform(transformation);
                // A fixed query suffix is appended to the image URL, and the rounded placeholder
                // drawable is shown as a thumbnail until the real image arrives.
                RequestBuilder<Drawable> request = Glide.with(mContext)
                        .load(userPreferenceHouse.getImageUrl() + "?imageView2/2/w/400/h/300")
                        .apply(options)
                        .thumbnail(loadTransform(mContext, R.mipmap.default_house_img, DensityUtil.dip2px(4)))
                        .thumbnail(loadTransform(mContext, R.mipmap.default_house_img, DensityUtil.dip2px(4)));
                request.into(((ViewHolder) h).mImgHouse);

                // Sources 0, 2 and 3 get fixed labels; source 1 shows suitability as a truncated
                // percent, e.g. 0.876 gives 87%. Any other value keeps the label and background
                // from whatever the recycled row last showed.
                if (userPreferenceHouse.getSource() == 0) {
                    ((ViewHolder) h).mTvHouseType.setText("最近常浏览");
                    ((ViewHolder) h).mTvHouseType.setBackgroundResource(R.drawable.bg_shake_first_im_house_type_1);
                } else if (userPreferenceHouse.getSource() == 1) {
                    ((ViewHolder) h).mTvHouseType.setText("匹配度：" + (int) (userPreferenceHouse.getSuitability() * 100.0) + "%");
                    ((ViewHolder) h).mTvHouseType.setBackgroundResource(R.drawable.bg_shake_first_im_house_type_2);
                } else if (userPreferenceHouse.getSource() == 2) {
                    ((ViewHolder) h).mTvHouseType.setText("猜你喜欢");
                    ((ViewHolder) h).mTvHouseType.setBackgroundResource(R.drawable.bg_shake_first_im_house_type_1);
                } else if (userPreferenceHouse.getSource() == 3) {
                    ((ViewHolder) h).mTvHouseType.setText("星级推荐");
                    ((ViewHolder) h).mTvHouseType.setBackgroundResource(R.drawable.bg_shake_first_im_house_type_1);
                }
                ((ViewHolder) h).mTvHouseName.setText(userPreferenceHouse.getTitle() == null ? userPreferenceHouse.getComName() : userPreferenceHouse.getTitle());
                // The title falls back to comName only when it is null. Empty parts are left out
                // here, e.g. room 3, parlor 2, area "X", empty comName gives "3房2厅 | X".
                String s = userPreferenceHouse.getRoom() + "房" + userPreferenceHouse.getParlor() + "厅" +
                        (TextUtils.isEmpty(userPreferenceHouse.getAreaName()) ? "" : " | " + userPreferenceHouse.getAreaName()) +
                        (TextUtils.isEmpty(userPreferenceHouse.getComName()) ? "" : " | " + userPreferenceHouse.getComName());
                ((ViewHolder) h).mTvHouseInfo.setText(s);
                // Type 1 is a monthly rent with no unit price; anything else is a sale total in 万
                // plus a per-square-metre price.
                if (userPreferenceHouse.getType() == 1) {
                    ((ViewHolder) h).mTvMoney.setText(HouseUnitUtils.formatInfo(userPreferenceHouse.getPrice()) + "元/月");
                    ((ViewHolder) h).mTvDj.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) h).mTvMoney.setText(HouseUnitUtils.formatInfo(userPreferenceHouse.getPrice()) + "万");
                    ((ViewHolder) h).mTvDj.setText(HouseUnitUtils.formatInfo(userPreferenceHouse.getUnitPrice()) + "元/m²");
                    ((ViewHolder) h).mTvDj.setVisibility(View.VISIBLE);
                }
                // The update target is shown only for source 3, so only those rows can reach the
                // update listener.
                if (userPreferenceHouse.getSource() == 3) {
                    ((ViewHolder) h).mLayoutToDetailupdate.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) h).mLayoutToDetailupdate.setVisibility(View.GONE);
                }
                // Every bind redraws the selection state, which is why the click handler rebinds
                // all rows after a change.
                if (selectedPosition == position) {
                    ((ViewHolder) h).mCheckBox.setChecked(true);
                    ((ViewHolder) h).mLayoutMainView.setBackgroundResource(R.drawable.bg_shake_first_im_house_select);
                } else {
                    ((ViewHolder) h).mCheckBox.setChecked(false);
                    ((ViewHolder) h).mLayoutMainView.setBackgroundResource(R.drawable.bg_shake_first_im_house_unselect);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ConstraintLayout mLayoutMain;
        private ConstraintLayout mLayoutMainView;
        private ImageView mImgHouse;
        private TextView mTvHouseType;
        private CheckBox mCheckBox;
        private TextView mTvHouseName;
        private TextView mTvHouseInfo;
        private TextView mTvMoney;
        private TextView mTvDj;
        private LinearLayout mLayoutToDetail;
        private LinearLayout mLayoutToDetailupdate;

        public ViewHolder(View itemView) {
            super(itemView);
            mLayoutMain = itemView.findViewById(R.id.layout_main);
            mLayoutMainView = itemView.findViewById(R.id.layout_main_view);
            mImgHouse = itemView.findViewById(R.id.img_house);
            mTvHouseType = itemView.findViewById(R.id.tv_house_type);
            mCheckBox = itemView.findViewById(R.id.checkBox);
            mTvHouseName = itemView.findViewById(R.id.tv_house_name);
            mTvHouseInfo = itemView.findViewById(R.id.tv_house_info);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvDj = itemView.findViewById(R.id.tv_dj);
            mLayoutToDetail = itemView.findViewById(R.id.layout_to_detail);
            mLayoutToDetailupdate = itemView.findViewById(R.id.layout_to_detail_update);
            // The main card, the detail link and the update link share this one handler, which
            // tells them apart by view id.
            mLayoutMain.setOnClickListener(this);
            mLayoutToDetail.setOnClickListener(this);
            mLayoutToDetailupdate.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // 如果设置了监听器，则调用其onItemClick方法
            DSAgent.onClickView(v);
            // The link taps pass the live list reference, not a copy, together with the clicked
            // position.
            if (v.getId() == R.id.layout_to_detail) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, getAdapterPosition(), mList);
                }
            } else if (v.getId() == R.id.layout_to_detail_update) {
                if (mUpadateOnItemClickListener != null) {
                    mUpadateOnItemClickListener.onItemClick(v, getAdapterPosition(), mList);
                }
            } else {
                // Tapping the selected row clears it; tapping any other row moves the selection
                // there.
                if (selectedPosition == getAdapterPosition()) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = getAdapterPosition();
                }
                // A full rebind is needed because the row that lost the selection must also be
                // redrawn.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 自定义的接口，主要是用于给ItemView添加点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped position and the adapter's own list.
         */
        void onItemClick(View view, int position, List<UserPreferenceHouse> list);
    }

    /**
     * 自定义的接口，主要是用于给ItemView添加点击事件，去请求更新数据
     */
    public interface OnUpdateItemClickListener {
        /**
         * Same shape as OnItemClickListener, but fired only from the update target.
         */
        void onItemClick(View view, int position, List<UserPreferenceHouse> list);
    }


    /**
     * 为ItemView设置监听器的方法
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 为ItemView设置监听更新数据的方法
     */
    public void setUpdateOnItemClickListener(OnUpdateItemClickListener listener) {
        this.mUpadateOnItemClickListener = listener;
    }

    /**
     * Only stores the index, with no redraw; rows reflect it at their next bind, e.g. after
     * updateData or notifyDataSetChanged.
     */
    public void setSelectedHouse(int position) {
        this.selectedPosition = position;
    }

    /**
     * Returns null when nothing is selected; otherwise it reads the list at the stored index, so
     * that index must still be in range.
     */
    public UserPreferenceHouse getSelectedHouse() {
        if (selectedPosition != -1) {
            return mList.get(selectedPosition);
        }
        return null;
    }
}
