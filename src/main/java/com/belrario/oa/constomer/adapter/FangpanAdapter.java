/*
 * Shows the listings a customer has put up as owner, one row per FangPanEntity from the base
 * adapter's mList. Each row shows a creation date with the rent/sale kind, the community name, a
 * rent price, a sale price or both depending on rsType, and a line with rooms, area, orientation
 * and location. The connector views are switched on and off by whether the row is first or last. A
 * click only passes the view to DSAgent.onClickView.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.FangPanEntity;
import com.belrario.utils.DateUtil;
import com.belrario.oa.utils.StringUtil;

import java.util.List;

public class FangpanAdapter extends BaseRecycleViewAdapter<FangPanEntity> {

    public FangpanAdapter(Context context, List<FangPanEntity> datas) {
        super(context, datas);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fangpans, parent, false);
        return new FangpanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FangPanEntity entity = mList.get(position);
        // viewIndex is hidden on the first row only; with a single item, both this rule and the
        // last-row rule apply.
        if (position == 0) {
            ((FangpanViewHolder) holder).viewIndex.setVisibility(View.GONE);
        } else {

            ((FangpanViewHolder) holder).viewIndex.setVisibility(View.VISIBLE);
        }
        // The last row swaps viewIndex1 for viewIndex3; every other row shows viewIndex1 and hides
        // viewIndex3.
        if(position == mList.size() - 1){
            ((FangpanViewHolder) holder).viewIndex1.setVisibility(View.GONE);
            ((FangpanViewHolder) holder).viewIndex3.setVisibility(View.VISIBLE);
        }else{
            ((FangpanViewHolder) holder).viewIndex1.setVisibility(View.VISIBLE);
            ((FangpanViewHolder) holder).viewIndex3.setVisibility(View.GONE);
        }
        /**
         * 时间的获取
         */
        String rStypeTime="";
        String rsType="";
        // The sale date wins over the rent date, and 0 means unset; if both are 0, the line starts
        // with two spaces and no date.
        if(entity.getSaleCreateDate() != 0){
            rStypeTime = DateUtil.transferLongToDate("yyyy/MM/dd",entity.getSaleCreateDate());
        }else if(entity.getRentCreateDate() != 0){
            rStypeTime = DateUtil.transferLongToDate("yyyy/MM/dd",entity.getRentCreateDate());
        }
        // 1 maps to "租", 2 to "售" and 3 to "租售"; any other value leaves it empty, so the line
        // reads "…作为业主 放盘".
        if(entity.getRsType()== 1){
            rsType="租";
        }else if(entity.getRsType()==2){
            rsType="售";
        }else if(entity.getRsType()==3){
            rsType="租售";
        }
        ((FangpanViewHolder) holder).tvLooktime.setText(rStypeTime + "  作为业主 "+"放"+rsType+"盘");

        ((FangpanViewHolder) holder).tvName.setText(TextUtils.isEmpty(entity.getComName())?"":entity.getComName());
        // Rent only: the rent price goes into tvPrices, truncated towards negative infinity, e.g.
        // 2500.9 gives "2500元/月", and tvPrice is hidden.
        if(entity.getRsType() == 1){
            if(entity.getRentPrice() == null){
                ((FangpanViewHolder) holder).tvPrices.setText("暂无价格");
                ((FangpanViewHolder) holder).tvPrices.setVisibility(View.VISIBLE);
                ((FangpanViewHolder) holder).tvPrice.setVisibility(View.GONE);
            }else{
                ((FangpanViewHolder) holder).tvPrices.setText((int) Math.floor(entity.getRentPrice())+"元/月");
                ((FangpanViewHolder) holder).tvPrices.setVisibility(View.VISIBLE);
                ((FangpanViewHolder) holder).tvPrice.setVisibility(View.GONE);
            }
        }else if(entity.getRsType()==2){
            // Sale only: tvPrice shows the sale price formatted by HouseUnitUtils.formatInfo with
            // "万元" appended, and tvPrices is hidden.
            if(entity.getSalePrice() == null){
                ((FangpanViewHolder) holder).tvPrice.setText("暂无价格");
                ((FangpanViewHolder) holder).tvPrice.setVisibility(View.VISIBLE);
                ((FangpanViewHolder) holder).tvPrices.setVisibility(View.GONE);
            }else {
                ((FangpanViewHolder) holder).tvPrice.setText(HouseUnitUtils.formatInfo(entity.getSalePrice()) + "万元");
                ((FangpanViewHolder) holder).tvPrice.setVisibility(View.VISIBLE);
                ((FangpanViewHolder) holder).tvPrices.setVisibility(View.GONE);
            }
        }else if(entity.getRsType()==3){
            // Rent and sale: both price views are made visible, and each falls back to "暂无价格" on
            // its own when its price is null.
            if(entity.getRentPrice() == null){
                ((FangpanViewHolder) holder).tvPrices.setText("暂无价格");
                ((FangpanViewHolder) holder).tvPrices.setVisibility(View.VISIBLE);
            }else {
                ((FangpanViewHolder) holder).tvPrices.setText((int) Math.floor(entity.getRentPrice())+"元/月");
                ((FangpanViewHolder) holder).tvPrices.setVisibility(View.VISIBLE);
            }
            if(entity.getSalePrice() == null){
                ((FangpanViewHolder) holder).tvPrice.setText("暂无价格");
                ((FangpanViewHolder) holder).tvPrice.setVisibility(View.VISIBLE);
            }else {
                ((FangpanViewHolder) holder).tvPrice.setText(HouseUnitUtils.formatInfo(entity.getSalePrice()) + "万元");
                ((FangpanViewHolder) holder).tvPrice.setVisibility(View.VISIBLE);
            }
        }
        String orientation="";
        // Checks for a null Orientation object before reading its name, so a missing orientation
        // leaves a blank between the area and the city.
        if(entity.getOrientation()!=null && !TextUtils.isEmpty(entity.getOrientation().getName())){
            orientation=entity.getOrientation().getName();
        }else{
            orientation="";
        }


        ((FangpanViewHolder) holder).tvDescribe.setText(getRroomAndHall(entity)+" "+HouseUnitUtils.formatInfo(entity.getBuildArea())+"m² "+ orientation +" "+ (TextUtils.isEmpty(entity.getCityName())? "":entity.getCityName()) + " " + (TextUtils.isEmpty(entity.getAreaName())? "" : entity.getAreaName()) + (TextUtils.isEmpty(entity.getPlaceName())? "" : entity.getPlaceName()));
    }

    class FangpanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView tvLooktime;
        private TextView tvName;
        private TextView tvDescribe;
        private TextView tvPrice;
        private ConstraintLayout layoutBroseItem;
        private View viewIndex;
        private View viewIndex1;
        private View viewIndex3;
        private TextView tvPrices;

        public FangpanViewHolder(View itemView) {
            super(itemView);
            // Looked up but not used anywhere else in the shown code.
            layoutBroseItem = (ConstraintLayout) itemView.findViewById(R.id.layout_brose_list);
            tvLooktime = (TextView) itemView.findViewById(R.id.tv_looktime);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvDescribe = (TextView) itemView.findViewById(R.id.tv_describe);
            viewIndex = itemView.findViewById(R.id.view_index_02);
            viewIndex1 = itemView.findViewById(R.id.view_index_01);
            viewIndex3 = itemView.findViewById(R.id.view_index_03);
            tvPrices = (TextView) itemView.findViewById(R.id.tv_prices);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // A negative position means the row is no longer bound to data.
            if (getAdapterPosition() < 0) {
                return;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }

    }
    /**
     * Appends each part with its unit after converting it to a string, e.g. room 3 and hall 2 give
     * "3室2厅"; a part that StringUtil reports as empty is left out together with its unit.
     */
    private String getRroomAndHall(FangPanEntity fangPanEntity){
        String room=String.valueOf(fangPanEntity.getRoom());
        String hall=String.valueOf(fangPanEntity.getHall());
        StringBuilder roomHall=new StringBuilder();
        if(!StringUtil.isEmpty(room)){
            roomHall.append(room);
            roomHall.append("室");
        }
        if(!StringUtil.isEmpty(hall)){
            roomHall.append(hall);
            roomHall.append("厅");
        }
        return roomHall.toString();
    }
}
