/*
 * Shows house view records in a RecyclerView, one row per record. The adapter keeps its own copy
 * of the records, filled by the constructor and replaced wholesale by updateData, which forces a
 * full rebind. onBindViewHolder loads each record's image through Glide and fills the type label,
 * name, layout-area-price line, view count and collection marker. Each ViewHolder handles clicks
 * on its main layout, logs them through DSAgent and passes the adapter position to the
 * OnItemClickListener when one is set.
 */
package com.belrario.oa.liaoke.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.cus.bean.ShakeUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

import java.util.ArrayList;
import java.util.List;

public class ShakeUserInfoHouseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * A private list owned by the adapter; later changes to a caller's list show up only after
     * updateData copies them in.
     */
    private List<ShakeUserInfo.HouseViewRecordListBean> mList = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener = null;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ShakeUserInfoHouseListAdapter(Context context, List<ShakeUserInfo.HouseViewRecordListBean> list) {
        this.mContext = context;
        // A null list is allowed here and leaves the adapter empty.
        if (list != null) {
            this.mList.addAll(list);
        }
    }

    /**
     * Replaces every record and rebinds all rows; unlike the constructor, a null list is not
     * accepted, since addAll on null throws NullPointerException.
     */
    public void updateData(List<ShakeUserInfo.HouseViewRecordListBean> list) {
        this.mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shake_user_info_house, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder instanceof ViewHolder) {
            if (mList != null) {
                final ShakeUserInfo.HouseViewRecordListBean item = mList.get(position);
                // Disk caching is off, so each bind fetches the image again; the default house
                // image shows while loading and when loading fails.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.default_house_img)
                        .error(R.mipmap.default_house_img)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                RequestBuilder<Drawable> builder = Glide.with(mContext).load(item.getImageUrl()).apply(options);
                builder.into(((ViewHolder) viewholder).mImgHouse);
                ((ViewHolder) viewholder).mTvHouseType.setText(item.getType() == 1 ? "租" : "售");
                ((ViewHolder) viewholder).mTvHouseName.setText(item.getComName());
                // Builds the summary line; for example room 3, parlor 2, area name X, type 1 and
                // price 4500 give 3房2厅 X 4500元/月.
                String houseInfoStr = item.getRoom() + "房" + item.getParlor() + "厅 " + item.getAreaName() + " ";
                // Type 1, labelled 租 above, is priced per month in 元; any other type is labelled 售
                // and priced in 万.
                if (item.getType() == 1) {
                    houseInfoStr += item.getPrice() + "元/月";
                } else {
                    houseInfoStr += item.getPrice() + "万";
                }
                ((ViewHolder) viewholder).mTvHouseInfo.setText(houseInfoStr);
                ((ViewHolder) viewholder).mTvSeeCount.setText("浏览" + item.getViewCount() + "次");
                // INVISIBLE rather than GONE keeps the marker's space, so rows with and without it
                // keep the same layout.
                if (item.isCollect()) {
                    ((ViewHolder) viewholder).mTvCollection.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) viewholder).mTvCollection.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mList == null) {
            count = 0;
        } else {
            count = mList.size();
        }
        return count;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callers receive the clicked view and the adapter position of its row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 房源浏览记录列表项
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ConstraintLayout mLayoutMain;
        private ImageView mImgHouse;
        private TextView mTvHouseType;
        private TextView mTvHouseName;
        private TextView mTvHouseInfo;
        private View mVLine;
        private TextView mTvSeeCount;
        private TextView mTvCollection;

        /**
         * 构造函数
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mLayoutMain = itemView.findViewById(R.id.layout_main);
            mImgHouse = itemView.findViewById(R.id.img_house);
            mTvHouseType = itemView.findViewById(R.id.tv_house_type);
            mTvHouseName = itemView.findViewById(R.id.tv_house_name);
            mTvHouseInfo = itemView.findViewById(R.id.tv_house_info);
            mVLine = itemView.findViewById(R.id.v_line);
            mTvSeeCount = itemView.findViewById(R.id.tv_see_count);
            mTvCollection = itemView.findViewById(R.id.tv_collection);

            // Only the main layout is clickable through this holder, not the whole item view.
            mLayoutMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            if (mOnItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
                // bound position, for example during a pending data change, so listeners may
                // receive -1.
                mOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
