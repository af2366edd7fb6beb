/*
 * Binds closed-deal entries into a RecyclerView drawn as a vertical timeline. Each row shows a
 * date and a sentence saying whether the person closed as owner or customer and for rent or sale,
 * then the property name, a price and a one-line summary of layout, area, orientation and
 * location. Rent prices are floored to whole yuan per month, so 2500.8 shows as 2500元/月; sale
 * prices go through HouseUnitUtils.formatInfo. Timeline segments are toggled by position, so the
 * line starts below the first row and the last row gets a closing piece. The view holder only
 * looks up views and reports clicks to DSAgent.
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
import com.belrario.oa.constomer.entity.ChengJiaoEntity;
import com.belrario.utils.DateUtil;
import com.belrario.oa.utils.StringUtil;

import java.util.List;

/**
 * 已成交Adapter
 */
public class ChengjiaoAdapter extends BaseRecycleViewAdapter<ChengJiaoEntity> {
    public ChengjiaoAdapter(Context mContext, List<ChengJiaoEntity> mList) {
        super(mContext, mList);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chengjiaos, parent, false);
        return new ChengjiaoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChengJiaoEntity item = mList.get(position);
        //第一个上半部分时间线隐藏
        if (position == 0) {
            ((ChengjiaoViewHolder) holder).viewIndex.setVisibility(View.GONE);
        } else {
            ((ChengjiaoViewHolder) holder).viewIndex.setVisibility(View.VISIBLE);
        }
        //最后一个时间线不全时间线
        if (position == mList.size() - 1) {
            ((ChengjiaoViewHolder) holder).viewIndex1.setVisibility(View.GONE);
            ((ChengjiaoViewHolder) holder).viewIndex3.setVisibility(View.VISIBLE);
        } else {
            ((ChengjiaoViewHolder) holder).viewIndex1.setVisibility(View.VISIBLE);
            ((ChengjiaoViewHolder) holder).viewIndex3.setVisibility(View.GONE);
        }
        // The date is formatted as yyyy/MM/dd only when showTime is non-zero. A zero leaves it
        // empty, so the text starts with the role.
        String viewTime = "";
        if (item.getShowTime() != 0) {
            viewTime = DateUtil.transferLongToDate("yyyy/MM/dd", item.getShowTime());
        }
        //userType 1业主 2客户
        if (item.getUserType() == 1) {
            // An owner (userType 1) reads 租 for rsType 1 and 售 for rsType 2, giving the date
            // followed by "作为业主 出售成交" for a sale.
            String RSType = "";//1租2售
            if (item.getRsType() == 1) {
                RSType = "租";
            } else if (item.getRsType() == 2) {
                RSType = "售";
            }
            ((ChengjiaoViewHolder) holder).tvLooktime.setText(viewTime + "作为业主 出" + RSType + "成交");
        } else if (item.getUserType() == 2) {
            // For a customer, rsType 2 reads 购 instead of 售, and saleType adds 新房 or 二手房. For
            // example, rent plus second-hand gives "作为客户租二手房成交" after the date.
            String RSType = "";//1租2售
            if (item.getRsType() == 1) {
                RSType = "租";
            } else if (item.getRsType() == 2) {
                RSType = "购";
            }
            String saleType = "";//1新房2二手房
            if (item.getSaleType() == 1) {
                saleType = "新房";
            } else if (item.getSaleType() == 2) {
                saleType = "二手房";
            }
            ((ChengjiaoViewHolder) holder).tvLooktime.setText(viewTime + "  作为客户" + RSType + saleType + "成交");
        } else {
            ((ChengjiaoViewHolder) holder).tvLooktime.setText(viewTime);
        }
        ((ChengjiaoViewHolder) holder).tvName.setText(TextUtils.isEmpty(item.getLpmc()) ? "" : item.getLpmc());
        //1 租2售
        if (item.getHousePrice() == null) {
            ((ChengjiaoViewHolder) holder).tvPrice.setText("暂无价格");
        } else if (item.getRsType() == 1) {
            ((ChengjiaoViewHolder) holder).tvPrice.setText((int) Math.floor(item.getHousePrice().doubleValue()) + "元/月");
        } else if (item.getRsType() == 2) {
            ((ChengjiaoViewHolder) holder).tvPrice.setText(HouseUnitUtils.formatInfo(item.getHousePrice().doubleValue()) + "元");
        }

        //设置文字
        StringBuilder builder = new StringBuilder();
        // Room and hall come first, so room 3 and hall 2 give "3室2厅". Then come a space and the
        // area formatted by HouseUnitUtils with "m²".
        builder.append(getRroomAndHall(item));
        builder.append(" " + HouseUnitUtils.formatInfo(item.getBuildArea().doubleValue()));
        builder.append("m² ");

        // A blank orientation, city, area or place becomes an empty string. Area and place are
        // joined with no space between them.
        builder.append(TextUtils.isEmpty(item.getOrientation()) ? "" : item.getOrientation());
        builder.append(" ");
        builder.append(TextUtils.isEmpty(item.getCityName()) ? "" : item.getCityName());
        builder.append(" ");
        builder.append(TextUtils.isEmpty(item.getAreaName()) ? "" : item.getAreaName());
        builder.append(TextUtils.isEmpty(item.getPlaceName()) ? "" : item.getPlaceName());
        ((ChengjiaoViewHolder) holder).tvDescribe.setText(builder.toString());

    }

    private String getRroomAndHall(ChengJiaoEntity item) {
        // Both counts are turned into text with String.valueOf before the emptiness check, and
        // each non-empty value gets its 室 or 厅 suffix.
        String rroom = String.valueOf(item.getRoom());
        String hall = String.valueOf(item.getHall());
        StringBuilder builder = new StringBuilder();
        if (!StringUtil.isEmpty(rroom)) {
            builder.append(rroom);
            builder.append("室");
        }
        if (!StringUtil.isEmpty(hall)) {
            builder.append(hall);
            builder.append("厅");
        }
        return builder.toString();
    }

    class ChengjiaoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        private ConstraintLayout layoutBroseItem;
        private TextView tvLooktime;//带看时间
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvDescribe;
        private View viewIndex;//时间线一部分
        private View viewIndex1;//时间线另一部分
        private View viewIndex3;//最后一行时间线

        public ChengjiaoViewHolder(View itemView) {
            super(itemView);
            layoutBroseItem = (ConstraintLayout) itemView.findViewById(R.id.layout_brose_list);
            tvLooktime = (TextView) itemView.findViewById(R.id.tv_looktime);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvDescribe = (TextView) itemView.findViewById(R.id.tv_describe);
            // view_index_02 is the upper segment hidden on the first row; view_index_01 is the
            // lower segment hidden on the last row.
            viewIndex = itemView.findViewById(R.id.view_index_02);
            viewIndex1 = itemView.findViewById(R.id.view_index_01);
            viewIndex3 = itemView.findViewById(R.id.view_index_03);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition is negative when the row is not bound to an item, so such clicks
            // stop here after the statistics call.
            int position = getAdapterPosition();
            if (position < 0) return;
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }
}
