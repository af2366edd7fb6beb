/*
 * Binds a customer's follow-up records (FollowItemEntity) into RecyclerView rows through the
 * shared BaseRecycleViewAdapter, which holds the list and context. Each row shows the agent, a
 * type badge, a timestamp with a type label, the content and, for viewing or visit records, an
 * extra info block. The record type picks which badge and which info block are visible, and the
 * house and sale types refine the label for viewing records. Only the pin-toggle text is wired for
 * clicks, and those clicks go to the OnItemClickListener with the row position. The isTop flag is
 * raised while binding and read by callers through getIsTop.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.interfaces.OnItemClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.FollowItemEntity;

import java.util.List;

/**
 * @ClassName FollowListAdapter
 */

public class FollowListAdapter extends BaseRecycleViewAdapter<FollowItemEntity> {

    boolean isEndPage;
    Context context;
    LayoutInflater inflater;
    /**
     * Gets pin-toggle clicks from ItemHolder; may stay null.
     */
    OnItemClickListener mItemClickListener;
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    protected static final int TYPE_ITEM_DETAIL = 3;
    private boolean isDetail = false;

    /**
     * True once any bound row had isTop 1, or after setIsTop(true). Binding never clears it; only
     * setIsTop(false) does.
     */
    public boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    private boolean isTop = false;

    public FollowListAdapter(Context context, List<FollowItemEntity> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same follow-up row layout.
        View v = LayoutInflater.from(mContext).inflate(R.layout.customer_item_follow_up, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // mList and mContext come from BaseRecycleViewAdapter; position must be a valid index into
        // mList.
        FollowItemEntity item = mList.get(position);
        String text = "";
        ItemHolder holder = (ItemHolder) viewHolder;

        holder.mTvName.setText(item.getDeptName() + " " + item.getWorkerName());
        // type 1 is a plain follow-up, 2 a viewing, 3 the badge shown by mTvTypeDp and 4 a
        // face-to-face visit. Any other value is drawn like type 1.
        switch (item.getType()){
            case 1:
                holder.mTvTypeDk.setVisibility(View.GONE);
                holder.mTvTypeGj.setVisibility(View.VISIBLE);
                holder.mTvTypeDp.setVisibility(View.GONE);
                holder.tvTypeVisiting.setVisibility(View.GONE);
                text = "跟进";
                holder.layout_dk_info.setVisibility(View.GONE);
                holder.llFollowVisiting.setVisibility(View.GONE);
                break;
            case 2:
                holder.mTvTypeDk.setVisibility(View.VISIBLE);
                holder.mTvTypeGj.setVisibility(View.GONE);
                holder.mTvTypeDp.setVisibility(View.GONE);
                holder.tvTypeVisiting.setVisibility(View.GONE);
                // houseType 1 gives 租赁 for saleType 1 and 新房售 otherwise; houseType 2 gives 租赁 for
                // saleType 1 and 二手房售 otherwise. Any other houseType falls back to 带看跟进. Example:
                // houseType 2, saleType 3 gives 带看二手房售房源.
                if(item.getHouseType()==1){
                    if(item.getSaleType()==1){
                        text = "带看租赁房源";
                    }else if(item.getSaleType()==2){
                        text = "带看新房售房源";
                    }else{
                        text = "带看新房售房源";
                    }
                }else if(item.getHouseType()==2){
                    if(item.getSaleType()==1){
                        text = "带看租赁房源";
                    }else if(item.getSaleType()==2){
                        text = "带看二手房售房源";
                    }else{
                        text ="带看二手房售房源";
                    }
                }else{
                    text = "带看跟进";
                }
                // Only viewings show the viewing block and its house line; the visit block is
                // hidden so a recycled visit row does not keep it.
                holder.layout_dk_info.setVisibility(View.VISIBLE);
                holder.llDkfy.setVisibility(View.VISIBLE);
                holder.llFollowVisiting.setVisibility(View.GONE);
                holder.mTvDkr.setText(item.getDeptName() + " " + item.getWorkerName());
                // An empty or null companion name is shown as 无.
                holder.mTvPkr.setText(TextUtils.isEmpty(item.getSeeWorker()) ? "无" :item.getSeeWorker());
                holder.mTvDkfy.setText(item.getHouseName());
                break;
            case 3:
                holder.mTvTypeDk.setVisibility(View.GONE);
                holder.mTvTypeGj.setVisibility(View.GONE);
                holder.mTvTypeDp.setVisibility(View.VISIBLE);
                holder.tvTypeVisiting.setVisibility(View.GONE);
                text = "跟进";
                holder.layout_dk_info.setVisibility(View.GONE);
                holder.llFollowVisiting.setVisibility(View.GONE);
                break;
            // Visits hide the viewing block and its house line and show the visit block with
            // companion, agent and visit time.
            case 4:
                holder.mTvTypeDk.setVisibility(View.GONE);
                holder.mTvTypeGj.setVisibility(View.GONE);
                holder.mTvTypeDp.setVisibility(View.GONE);
                holder.tvTypeVisiting.setVisibility(View.VISIBLE);
                text = "面访";
                holder.layout_dk_info.setVisibility(View.GONE);
                holder.llDkfy.setVisibility(View.GONE);
                holder.llFollowVisiting.setVisibility(View.VISIBLE);
                holder.tvVisitingPF.setText(TextUtils.isEmpty(item.getSeeWorker()) ? "无" : item.getSeeWorker());
                holder.tvVisitingGJ.setText(item.getDeptName() + " " + item.getWorkerName());
                // A null visit time becomes an empty string.
                holder.tvVisitingTime.setText(item.getSeeTime()==null?"":item.getSeeTime());
                break;
            // Unknown types look like type 1: follow-up badge, 跟进 label, both info blocks hidden.
            default:
                holder.mTvTypeDk.setVisibility(View.GONE);
                holder.mTvTypeGj.setVisibility(View.VISIBLE);
                holder.mTvTypeDp.setVisibility(View.GONE);
                holder.tvTypeVisiting.setVisibility(View.GONE);
                text = "跟进";
                holder.layout_dk_info.setVisibility(View.GONE);
                holder.llFollowVisiting.setVisibility(View.GONE);
                break;
        }

        // A pinned record shows the pin badge and offers 取消置顶; an unpinned one offers 置顶. Binding
        // a pinned record also raises the adapter-wide isTop flag.
        if (item.getIsTop() == 1) {
            holder.mTvTypeZd.setVisibility(View.VISIBLE);
            holder.mTvZd.setText("取消置顶");
            isTop = true;
        } else {
            holder.mTvTypeZd.setVisibility(View.GONE);
            holder.mTvZd.setText("置顶");
        }
        // The label is appended directly to the insert date with no separator, for example a date
        // followed by 面访.
        holder.mTvTime.setText(item.getInsertDate() + text);
        holder.mTvContent.setText(item.getFwContent());

        // The last row's divider is made INVISIBLE rather than GONE, so it keeps its space but
        // draws nothing.
        if (position == mList.size() - 1) {
            holder.mViewLine.setVisibility(View.INVISIBLE);
        } else {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the inherited list itself, not a copy.
     */
    public List<FollowItemEntity> getList() {
        return mList;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Looks up the row's views once when the row is inflated. The visit views belong to the block
     * shown only for type 4.
     */
    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTvName;//姓名
        TextView mTvZd;//置顶
        TextView mTvTime;//时间
        TextView mTvDkr;//带看人
        TextView mTvPkr;//陪看人
        TextView mTvDkfy;//带看房源
        TextView mTvContent;//内容
        View mViewLine;
        TextView mTvTypeDk, mTvTypeGj, mTvTypeDp, mTvTypeZd;
        LinearLayout layout_dk_info;
        LinearLayout llDkfy;
        TextView tvTypeVisiting;
        //面访
        LinearLayout llFollowVisiting;
        TextView tvVisitingTime;//拜访时间
        TextView tvVisitingGJ;//拜访跟进人
        TextView tvVisitingPF;//陪访人

        public ItemHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvZd = (TextView) itemView.findViewById(R.id.tv_zd);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvDkr = (TextView) itemView.findViewById(R.id.tv_dkr);
            mTvPkr = (TextView) itemView.findViewById(R.id.tv_pkr);
            mTvDkfy = (TextView) itemView.findViewById(R.id.tv_dkfy);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mViewLine = itemView.findViewById(R.id.view_line);
            // Only the pin-toggle text is given this click listener, so onItemClick fires for pin
            // and unpin presses.
            mTvZd.setOnClickListener(this);
            mTvTypeDk = (TextView) itemView.findViewById(R.id.tvTypeDk);
            mTvTypeGj = (TextView) itemView.findViewById(R.id.tvTypeGj);
            mTvTypeDp = (TextView) itemView.findViewById(R.id.tvTypeDp);
            mTvTypeZd = (TextView) itemView.findViewById(R.id.tvTypeZd);
            layout_dk_info = (LinearLayout)itemView.findViewById(R.id.layout_dk_info);
            llDkfy = (LinearLayout)itemView.findViewById(R.id.ll_dkfy);

            tvTypeVisiting = (TextView)itemView.findViewById(R.id.tvTypeVisiting);
            llFollowVisiting = (LinearLayout)itemView.findViewById(R.id.ll_visiting_info);
            tvVisitingTime = (TextView)itemView.findViewById(R.id.tv_visiting_time);
            tvVisitingGJ = (TextView)itemView.findViewById(R.id.tv_visiting_gj);
            tvVisitingPF = (TextView)itemView.findViewById(R.id.tv_visiting_pf);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // The click is reported to DSAgent first; the position from getAdapterPosition can be
            // -1 if the row is no longer bound and is passed on unchecked.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * 跟进历史详情
     */
    class ItemDetailHolder extends RecyclerView.ViewHolder {
        TextView mTvName;//姓名
        TextView mTvTime;//时间
        TextView mTvContent;//内容
        View mViewLine;

        public ItemDetailHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mViewLine = itemView.findViewById(R.id.view_line);
        }
    }
}
