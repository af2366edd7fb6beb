/*
 * RecyclerView adapter that lists sale crowd groups, with an optional header row placed at
 * position 0. The header exists only while mHeaderView holds a nonzero layout id, so the item
 * count, view types and list indexes all shift by one while it is shown. Each group row shows a
 * title and a nested list. The from value picks both the title form and the nested adapter used
 * for that list. Closing the header sets mHeaderView to 0 and rebuilds the whole list. The
 * header's other button opens RapidGroupActivity.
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

public class CusGroupSaleAdapter extends BaseRecycleViewAdapter<SaleCrowdList> {

    /**
     * Value 1 gives the title a summed user count and uses SaleCrowdInfoAdapter for the nested
     * list; any other value gives a plain title and uses CrowdManageInfoAdapter.
     */
    private int from = 1;
    private String statistical;
    private int notNum;
    /**
     * Layout resource id inflated as the header; 0 means there is no header, and every position
     * calculation below tests this value.
     */
    private int mHeaderView;

    public final static int TYPE_HEADER=0;
    public final static int TYPE_NORMAL=1;

    public CusGroupSaleAdapter(Context mContext, List<SaleCrowdList> mlist,int from) {
        super(mContext, mlist);
        this.from=from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * statistical is later passed through Html.fromHtml, and notNum above 0 shows the group-now
     * button. Only position 0 is redrawn, so the caller must notify any other change itself.
     */
    public void setHeaderView(int mHeaderView,String statistical,int notNum) {
        this.mHeaderView = mHeaderView;
        this.statistical=statistical;
        this.notNum=notNum;
        notifyItemChanged(0);
    }

    public int getHeaderViewId() {
        return mHeaderView;
    }


    /**
     * Converts a layout position to an index into mList. For example, with a header shown, layout
     * position 3 maps to index 2.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == 0 ? position : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == 0) {  //不存在头
            return TYPE_NORMAL;
        }
        if (position == 0) {     //存在头并且位置处于position 0 为头
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;     //存在头，但位置不是头，渲染普通布局
    }

    @Override
    public int getItemCount() {
        // For example, 5 beans with a header give 6 items.
        return mHeaderView == 0 ? super.getItemCount() : super.getItemCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != 0&&viewType==TYPE_HEADER) {
            // Inflates whatever layout id was passed to setHeaderView; every other view type uses
            // item_cus_group_sale.
            return new CusGroupSaleAdapter.CusGroupSaleHeadViewHolder(LayoutInflater.from(mContext).inflate(mHeaderView, parent, false));
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_cus_group_sale, parent, false);
            return new CusGroupSaleAdapter.CusGroupSaleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if(viewType==TYPE_HEADER){
            CusGroupSaleHeadViewHolder viewHolder=(CusGroupSaleHeadViewHolder)holder;
            viewHolder.tvStatistical.setText(Html.fromHtml(statistical));
            if(notNum>0){
                viewHolder.tvGroupimmediate.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tvGroupimmediate.setVisibility(View.GONE);
            }
        }else {
            // Skips the header slot to find the bean index. For example, position 1 with a header
            // maps to mList index 0.
            int pos = mHeaderView == 0 ? position : position - 1;
            SaleCrowdList bean = mList.get(pos);
            // The view named crowdTypeName shows bean.crowdFollowFrequency and is hidden when
            // TextUtil treats that text as empty.
            if(!TextUtil.isEmptyContent(bean.crowdFollowFrequency)){
                ((CusGroupSaleViewHolder) holder).crowdTypeName.setVisibility(View.VISIBLE);
                ((CusGroupSaleViewHolder) holder).crowdTypeName.setText(bean.crowdFollowFrequency);
            }else {
                ((CusGroupSaleViewHolder) holder).crowdTypeName.setVisibility(View.GONE);
            }
            if(from==1) {
                // Adds up userCount over the group's list. For example, counts 3 and 4 give the
                // title "Name(7)".
                int count=0;
                for(CrowdList list:bean.list){
                    try {
                        count += list.userCount;
                    }catch (NumberFormatException ne){
                        ne.printStackTrace();
                    }
                }

                ((CusGroupSaleViewHolder) holder).crowdFollowFrequency.setText(bean.crowdTypeName + "("+count+")");

                // A new nested adapter is built on every bind, and bean.list is handed to it as it
                // is.
                SaleCrowdInfoAdapter infoAdapter = new SaleCrowdInfoAdapter(mContext, bean.list);
                ((CusGroupSaleViewHolder) holder).listView.setAdapter(infoAdapter);

            }else {
                ((CusGroupSaleViewHolder) holder).crowdFollowFrequency.setText(bean.crowdTypeName );

                CrowdManageInfoAdapter crowdManageinfoAdapter = new CrowdManageInfoAdapter(mContext, bean.list);
                ((CusGroupSaleViewHolder) holder).listView.setAdapter(crowdManageinfoAdapter);
            }

            // Recomputes the bean index so the divider shows only under the last bean. For
            // example, 3 beans with a header: position 3 gives index 2, and 2 + 1 == 3.
            if (mHeaderView != 0) {
                pos = position - 1;
            } else {
                pos = position;
            }
            if (pos + 1 == mList.size()) {
                ((CusGroupSaleViewHolder) holder).lineview.setVisibility(View.VISIBLE);
            } else {
                ((CusGroupSaleViewHolder) holder).lineview.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Holder for group rows. A click is only reported to DSAgent, and the constructor registers no
     * long-click listener.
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
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION (-1) while the holder is out of sync with the
            // adapter.
            if (position < 0) {
                return;
            }

        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * Holder for the header; listens for clicks on both the close icon and the group-now text.
     */
    class CusGroupSaleHeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvStatistical;
        private ImageView close;
        private TextView tvGroupimmediate;


        public CusGroupSaleHeadViewHolder(View itemView) {
            super(itemView);
            tvStatistical = itemView.findViewById(R.id.statistical);
            close = itemView.findViewById(R.id.im_close);
            // Keeps the icon from taking focus on the first tap in touch mode, so that a single
            // tap fires the click.
            close.setFocusableInTouchMode(false);
            close.setOnClickListener(this);
            tvGroupimmediate = itemView.findViewById(R.id.groupimmediate);
            tvGroupimmediate.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int id = v.getId();
            if(id==R.id.im_close){
                // Removing the header lowers the item count by one and moves every row, so the
                // whole list is notified instead of a single item.
                mHeaderView = 0;
                notifyDataSetChanged();
            }else if(id==R.id.groupimmediate){
                // Launched from mContext with no extras.
                Intent intent = new Intent(mContext, RapidGroupActivity.class);
                mContext.startActivity(intent);
            }
        }
    }

}
