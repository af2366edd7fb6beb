/*
 * Shows SaleCrowdList groups in a RecyclerView, each row holding a nested MyListView of its
 * CrowdList items, with an optional header at row 0. The header exists while mHeaderView holds a
 * non-zero layout resource id. Every data row then sits one position lower, a shift that
 * getItemViewType, getItemCount, getRealPosition and onBindViewHolder must all apply alike. The
 * from value picks the inner adapter and whether the group title carries a user total. The header
 * shows HTML statistics text and, when notNum is above zero, a button opening RapidGroupActivity;
 * its close button removes the header.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.activity.RapidGroupActivity;
import com.belrario.cus.bean.CrowdList;
import com.belrario.cus.bean.SaleCrowdList;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.widget.MyListView;

import java.util.List;

public class CusGroupRentAdapter extends BaseRecycleViewAdapter<SaleCrowdList> {
    /**
     * statistical and notNum are read only when binding the header, so setHeaderView sets them
     * together with the header layout.
     */
    private String statistical;
    private int notNum;
    private int from;
    public static final int TYPE_HEADER = 0;   // 说明是带有Header的
    public static final int TYPE_NORMAL = 1;
    /**
     * Layout resource id of the header; 0 means no header row.
     */
    private int mHeaderView = 0;

    public CusGroupRentAdapter(Context ctx, List<SaleCrowdList> list, int mFrom) {
        super(ctx, list);
        from = mFrom;
    }

    public void setHeaderView(int view, String statistical, int notNum) {
        // A header where there was none is a new row 0 above the data rows.
        boolean added = mHeaderView == 0 && view != 0;
        // Fields are stored before notifying, so the header bind that follows reads the new text
        // and count.
        mHeaderView = view;
        this.statistical = statistical;
        this.notNum = notNum;
        if (added) {
            notifyItemInserted(0);
        } else {
            notifyItemChanged(0);
        }
    }

    public int getHeaderViewId() {
        return mHeaderView;
    }

    /**
     * Maps a holder to its index in mList: with a header, layout position 3 is data item 2.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == 0 ? position : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == 0) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header when present: 5 groups give 6 rows.
        if (mHeaderView == 0) return super.getItemCount();
        return super.getItemCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is inflated from whatever resource id setHeaderView received, so that layout
        // must contain the statistical, im_close and groupimmediate views the header holder looks
        // up.
        if (mHeaderView != 0 && viewType == TYPE_HEADER) {
            return new CusGroupSaleHeadViewHolder(LayoutInflater.from(mContext).inflate(mHeaderView, parent, false));
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cus_group_sale, parent, false);
        return new CusGroupSaleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int realPosition;
        if (getItemViewType(position) == TYPE_HEADER) {
            CusGroupSaleHeadViewHolder hholder = (CusGroupSaleHeadViewHolder) holder;
            hholder.tvStatistical.setText(Html.fromHtml(statistical));
            if (notNum > 0) {
                hholder.tvGroupimmediate.setVisibility(View.VISIBLE);
            } else {
                hholder.tvGroupimmediate.setVisibility(View.GONE);
            }
        } else {
            // Same shift as getRealPosition: with a header, position 1 reads mList index 0.
            realPosition = mHeaderView == 0 ? position : position - 1;
            SaleCrowdList saleCrowdList = mList.get(realPosition);
            // The label is hidden rather than left blank when the frequency text is empty.
            if (!TextUtil.isEmptyContent(saleCrowdList.crowdFollowFrequency)) {
                ((CusGroupSaleViewHolder) holder).crowdTypeName.setVisibility(View.VISIBLE);
                ((CusGroupSaleViewHolder) holder).crowdTypeName.setText(saleCrowdList.crowdFollowFrequency);
            } else
                ((CusGroupSaleViewHolder) holder).crowdTypeName.setVisibility(View.GONE);
            if (from == 1) {
                int size = 0;
                // Totals userCount over the inner list for the title: counts 3 and 5 give
                // crowdTypeName followed by "(8)". The inner list must be non-null, since the loop
                // iterates it directly.
                for (CrowdList crowdList : saleCrowdList.list) {
                    try {
                        size += crowdList.userCount;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                ((CusGroupSaleViewHolder) holder).crowdFollowFrequency.setText(saleCrowdList.crowdTypeName + "(" + size + ")");
                // A fresh inner adapter is built on every bind, so a recycled row never keeps the
                // previous group's items.
                SaleCrowdInfoAdapter saleCrowdInfoAdapter = new SaleCrowdInfoAdapter(mContext, saleCrowdList.list);
                ((CusGroupSaleViewHolder) holder).listView.setAdapter(saleCrowdInfoAdapter);
            } else {
                ((CusGroupSaleViewHolder) holder).crowdFollowFrequency.setText(saleCrowdList.crowdTypeName);
                CrowdManageInfoAdapter crowdManageInfoAdapter = new CrowdManageInfoAdapter(mContext, saleCrowdList.list);
                ((CusGroupSaleViewHolder) holder).listView.setAdapter(crowdManageInfoAdapter);
            }
            // Only the last data row shows lineview: with 4 groups, realPosition 3 gives 3 + 1 ==
            // 4.
            if (realPosition+1 == mList.size()) {
                ((CusGroupSaleViewHolder) holder).lineview.setVisibility(View.VISIBLE);
            } else {
                ((CusGroupSaleViewHolder) holder).lineview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inner rather than static so it can reach the outer adapter; used for every data row.
     */
    class CusGroupSaleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView crowdTypeName;
        private TextView crowdFollowFrequency;
        private MyListView listView;
        private View lineview;

        public CusGroupSaleViewHolder(View itemView) {
            super(itemView);
            crowdTypeName = (TextView) itemView.findViewById(R.id.crowdTypeName);
            crowdFollowFrequency = (TextView) itemView.findViewById(R.id.crowdFollowFrequency);
            listView = (MyListView) itemView.findViewById(R.id.listview);
            lineview = itemView.findViewById(R.id.lineview);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition() is negative (NO_POSITION) while the row is being removed or not
            // yet laid out, so the click stops there.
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
     * Inner so the close button can clear the outer mHeaderView and notify the adapter.
     */
    class CusGroupSaleHeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvStatistical;
        private ImageView close;
        private TextView tvGroupimmediate;

        public CusGroupSaleHeadViewHolder(View itemView) {
            super(itemView);
            this.tvStatistical = (TextView) itemView.findViewById(R.id.statistical);
            close = (ImageView) itemView.findViewById(R.id.im_close);
            close.setOnClickListener(this);
            tvGroupimmediate = (TextView) itemView.findViewById(R.id.groupimmediate);
            tvGroupimmediate.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (v.getId() == R.id.im_close) {
                // Clearing mHeaderView lowers getItemCount by one and moves every data row up;
                // notifyDataSetChanged rebinds them all at their new positions.
                mHeaderView = 0;
                notifyDataSetChanged();
            } else if (v.getId() == R.id.groupimmediate) {
                Intent intent = new Intent(mContext, RapidGroupActivity.class);
                mContext.startActivity(intent);
            }
        }
    }
}
