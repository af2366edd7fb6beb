/*
 * Shows a paged list of reservation records in a RecyclerView with one extra footer row that
 * carries a load-more indicator. addItems either replaces the data or appends to it, and
 * setIsEndPage tells the footer whether more pages remain. getItemCount adds one row for the
 * footer, and getItemViewType places it at index size. Each item row formats the time, house name
 * and status, shows tags from the customer state, and opens an explanatory dialog when a tag is
 * tapped. Row taps go to an OnItemClickListener with the adapter position.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.ReserveInfo;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.utils.DateUtil;
import com.belrario.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class SellHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Called from HouseViewHolder.onClick, and only when it is not null.
     */
    com.belrario.utils.OnItemClickListener mItemClickListener;
    /**
     * Filled by addItems with addAll, so it holds the items but not the caller's list object.
     */
    private List<ReserveInfo> lookHouseList = new ArrayList<ReserveInfo>();
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;//尾部类型
    /**
     * Hides the footer when true. Set it with setIsEndPage before addItems so that the footer
     * refresh at the end of addItems picks it up.
     */
    protected boolean isEndPage = false;//是否为最后一页

    public SellHouseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View layout = LayoutInflater.from(context).inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(layout);
        } else {
            View layout = LayoutInflater.from(context).inflate(R.layout.item_look_houselist, parent, false);
            return new HouseViewHolder(layout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than on position, since each view type has its own
        // holder class.
        if (holder instanceof HouseViewHolder) {
            final ReserveInfo lookHouse = lookHouseList.get(position);
            HouseViewHolder hHolder = ((HouseViewHolder) holder);
            // The order time is turned into a Long and formatted as month-day hour:minute.
            hHolder.time.setText(DateUtil.transferLongToDate("MM-dd HH:mm", Long.valueOf(lookHouse.getOrderTime())));
            hHolder.houseInfo.setText(CommonUtil.getHouseName(lookHouse.getLpName(), lookHouse.getDgName(), lookHouse.getHouseNumber()));
            hHolder.typeName.setText("业主委托");
            hHolder.name.setText("业主" + " " + " " + lookHouse.getUserName());

            //判断 tag 显示逻辑
            if (lookHouse.getCustomerStateVo() != null && !TextUtils.isEmpty(lookHouse.getCustomerStateVo().getRedStatus()) && lookHouse.getCustomerStateVo().getRedStatus().equals("1")) {
                // Shown only when the customer state exists and its red status is exactly "1"; a
                // null state or any other value hides the tag.
                hHolder.tv_hmd.setVisibility(View.VISIBLE);
            } else {
                hHolder.tv_hmd.setVisibility(View.GONE);
            }
            // Same rule for the complaint tag, using tsStatus.
            if (lookHouse.getCustomerStateVo() != null && !TextUtils.isEmpty(lookHouse.getCustomerStateVo().getTsStatus()) && lookHouse.getCustomerStateVo().getTsStatus().equals("1")) {
                hHolder.tv_tsk.setVisibility(View.VISIBLE);
            } else {
                hHolder.tv_tsk.setVisibility(View.GONE);
            }
            // The flag image shows only when seeFlag is exactly 1.
            if (lookHouse.getSeeFlag() == 1) {
                hHolder.imgflag.setVisibility(View.VISIBLE);
            } else {
                hHolder.imgflag.setVisibility(View.GONE);
            }
            int validStatus = lookHouse.getValidStatus();
            Integer wtdpSource = lookHouse.getWtdpSource();
            // A record with validStatus 1 and no wtdpSource is forced to status 5 on the model
            // itself. The change therefore stays in lookHouseList after this bind.
            if (validStatus == 1 && wtdpSource == null) {
                lookHouse.setStatus(5);
            }
            int status = lookHouse.getStatus();
            // Status 7 with commentStatus 1 shows the rated text; every other case takes its label
            // from CommonUtil.
            if(lookHouse.getStatus() == 7 && lookHouse.getCommentStatus() == 1){
                hHolder.status.setText("已评价");
            }else {
                hHolder.status.setText(CommonUtil.weituoStatusName(status));
            }
            // Statuses below 4 get the lookhouse_stause background, and 4 or more get icon_finsh.
            // For example, a record forced to 5 gets icon_finsh.
            if (status < 4) {
                hHolder.status.setBackgroundResource(R.mipmap.lookhouse_stause);
            } else {
                hHolder.status.setBackgroundResource(R.mipmap.icon_finsh);
            }
            hHolder.updateTips.setText(lookHouse.getUpdateFlag());
            // The dialog reads the customer state again when tapped. The tag is only visible when
            // that state is non-null with red status "1".
            hHolder.tv_hmd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    new BaseDialog(context, "该业主曾因【" + lookHouse.getCustomerStateVo().getRedRemark() + "】被标记为红名单客户（行为异常或信誉不佳的客户）", "添加时间：" + lookHouse.getCustomerStateVo().getRedDate() + "，请在跟进过程中注意风险把控", null, 915).show();

                }
            });
            hHolder.tv_tsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    new BaseDialog(context, "该业主曾因【" + lookHouse.getCustomerStateVo().getTsRemark() + "】问题发生过投诉", "投诉时间：" + lookHouse.getCustomerStateVo().getTsDate() + "，请警惕服务", null, 915).show();
                }
            });
        }
        if (holder instanceof FooterViewHolder) {

            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // Shows the load-more view only when there is data and more pages remain, so an empty
            // list never shows it.
            if (lookHouseList.size() > 0 && !isEndPage) {
                footerHolder.rLLoadMore.setVisibility(View.VISIBLE);
            } else {
                footerHolder.rLLoadMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data size for the footer; with no data the count is 1.
        return lookHouseList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last index, equal to the data size.
        if (position == lookHouseList.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setIsEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }

    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView time;
        TextView typeName;
        ImageView imgflag;
        LinearLayout linear_tag;//tag 的线性布局
        TextView tv_hmd;//红名单
        TextView tv_tsk;//投诉客户

        TextView status;
        TextView houseInfo;
        TextView name;
        TextView updateTips;

        public HouseViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            typeName = (TextView) itemView.findViewById(R.id.type_name);
            imgflag = (ImageView) itemView.findViewById(R.id.imgflags);
            status = (TextView) itemView.findViewById(R.id.status);
            houseInfo = (TextView) itemView.findViewById(R.id.house_info);
            name = (TextView) itemView.findViewById(R.id.name);
            // A tap on the whole row is routed to onClick below.
            itemView.setOnClickListener(this);
            updateTips = (TextView) itemView.findViewById(R.id.update_tips);
            linear_tag = (LinearLayout) itemView.findViewById(R.id.linear_tag);
            tv_hmd = (TextView) itemView.findViewById(R.id.tv_hmd);
            tv_tsk = (TextView) itemView.findViewById(R.id.tv_tsk);

        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (mItemClickListener != null) {
                // getAdapterPosition can return -1 (NO_POSITION) while an adapter update is still
                // pending layout.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public void setItemClickListener(
            com.belrario.utils.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    /**
     * 刷新或追加加载数据
     */
    public void addItems(List<ReserveInfo> lookHouseList, boolean isRefresh) {
        // A refresh clears, copies and redraws everything; an append inserts only the new range.
        // Either way, when isEndPage is set, the footer at the new last index is refreshed so it
        // hides.
        if (isRefresh) {
            this.lookHouseList.clear();
            if (lookHouseList != null) {
                this.lookHouseList.addAll(lookHouseList);
            }
            notifyDataSetChanged();
        } else {
            if (lookHouseList != null) {
                // The footer sat at index start, so the new rows are inserted there and the footer
                // moves after them. For example, 10 rows plus the footer, with 5 appended, puts
                // the new rows at 10 to 14 and the footer at 15.
                int start = this.lookHouseList.size();//新数据插在原列表末尾（原尾部位置）
                this.lookHouseList.addAll(lookHouseList);
                notifyItemRangeInserted(start, lookHouseList.size());
            }
        }
        //尾部位于列表末尾
        if (isEndPage)
            notifyItemChanged(this.lookHouseList.size());
    }

}
