/*
 * Binds matched houses, one TagHouses per RecyclerView row: community name, a one-line description
 * built from whichever of room, hall, area and floor are present, the price followed by 万, a cover
 * image, and a label telling whether the match came from a tagged preference or from the stated
 * requirement. Row clicks go to the listener set by setOnItemViewClickListener.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.basicui.listener.BasicOnItemViewClickListener;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.TagHouses;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MatchingHouseAdapter extends BaseRecycleViewAdapter<TagHouses>{

    /**
     * One set of image display options shared by every row of this adapter.
     */
    protected DisplayImageOptions options = ImageOptions.getCollateImageOptions();
    private BasicOnItemViewClickListener onItemViewClickListener;

    public MatchingHouseAdapter(Context context, List<TagHouses> TagHousesList) {
        super(context, TagHousesList);
    }

    public void setOnItemViewClickListener(BasicOnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_matching_house,parent,false);
        return new MatchingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagHouses TagHouses = mList.get(position);
        MatchingViewHolder matchingViewHolder = (MatchingViewHolder) holder;
        matchingViewHolder.lpaName.setText(TagHouses.getComName());
        // Empty parts are skipped along with their unit; room "3", hall "2", area "89" and floor
        // "中层" give "3室2厅  89m²  中层", while a missing hall gives "3室89m²  中层" with no space after
        // the room.
        StringBuffer sb = new StringBuffer();
        if(!TextUtils.isEmpty(TagHouses.getRoom())){
            sb.append(TagHouses.getRoom());
            sb.append("室");
        }
        if(!TextUtils.isEmpty(TagHouses.getHall())){
            sb.append(TagHouses.getHall());
            sb.append("厅");
            sb.append("  ");
        }

        if(!TextUtils.isEmpty(TagHouses.getArea())){
            sb.append(TagHouses.getArea());
            sb.append("m"+"²");
            sb.append("  ");
        }
        if(!TextUtils.isEmpty(TagHouses.getFloorDesc())){
            sb.append(TagHouses.getFloorDesc());
        }
        matchingViewHolder.des.setText(sb.toString());
        matchingViewHolder.price.setText(HouseUnitUtils.formatInfo(TagHouses.getPrice())+"万");
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(TagHouses.getImg()),matchingViewHolder.houseImage,options);
        // The preference label is chosen only when extraMap exists and its isTag value is
        // non-empty; otherwise the requirement label is shown.
        if(TagHouses.getExtraMap() == null || TextUtils.isEmpty(TagHouses.getExtraMap().getIsTag())){
            matchingViewHolder.tj.setText("根据需求匹配");
        }else{
            matchingViewHolder.tj.setText("根据偏好匹配");
        }
    }

    class MatchingViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {

        private TextView lpaName, des, price,tj;
        private ImageView houseImage;

        public MatchingViewHolder(View itemView) {
            super(itemView);
            lpaName = (TextView) itemView.findViewById(R.id.lpaName);
            des = (TextView) itemView.findViewById(R.id.des);
            price = (TextView) itemView.findViewById(R.id.price);
            houseImage = (ImageView) itemView.findViewById(R.id.houseImage);
            tj = (TextView) itemView.findViewById(R.id.tv_tj);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition returns -1 when the row is not bound to a position, for example
            // during a pending data change, so such clicks never reach the listener.
            int position = getAdapterPosition();
            if(onItemViewClickListener != null && position != -1){
                onItemViewClickListener.onItemClick(v,position)
                ;        }
        }
    }
}
