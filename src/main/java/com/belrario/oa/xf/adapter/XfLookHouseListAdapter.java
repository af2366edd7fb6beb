/*
 * Feeds a RecyclerView with house-viewing records, followed by one load-more footer row. The row
 * count is always one more than the number of records: getItemViewType marks the last position as
 * the footer, and onCreateViewHolder and onBindViewHolder branch on that type or on the holder
 * class. addItems replaces or appends records and updates isEndPage, which decides whether the
 * footer shows its loading view. Taps on a record row or on its call control go to the listener
 * given to setItemClickListener, along with the adapter position.
 */
package com.belrario.oa.xf.adapter;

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
import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.xf.entity.XfLookHouseEntity;
import com.belrario.oa.xf.utils.XfHouseUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.OnListItemClickListener;
import com.belrario.widget.BaseDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class XfLookHouseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * Backing records; positions 0 to size-1 map to them, and position size is the footer.
     */
    private List<XfLookHouseEntity> xfHouseList=new ArrayList<>();
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    /**
     * When true the footer hides its loading view; set by setIsEndPage or addItems.
     */
    protected boolean isEndPage=false;

    /**
     * XFViewHolder reads this at tap time, so a listener set after binding still works; while it
     * is null, taps are ignored.
     */
    OnListItemClickListener mItemClickListener;
    public XfLookHouseListAdapter(Context context){
        this.context=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only the final position inflates the footer
        // layout.
        if (viewType == TYPE_FOOTER) {
            //加载更多的布局
            View foot = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(foot);
        } else {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xf_kanfang,parent,false);
            return new XFViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binds by holder class rather than by position; the footer branch below handles the extra
        // last row.
        if (viewHolder instanceof XFViewHolder) {
            final XFViewHolder holder = (XFViewHolder) viewHolder;
            final XfLookHouseEntity xfHouse = xfHouseList.get(position);
            // getUserName cuts names longer than six characters and adds an ellipsis.
            holder.name.setText(getUserName(xfHouse.customerName));
            holder.gender.setText(CommonUtil.sexName(xfHouse.getCustomerSex()));
            // The red-list badge shows only when the customer state exists and its red status is
            // exactly "1"; both badge checks set visibility either way because holders are reused
            // across rows.
            if (xfHouse.getCustomerStateVo()!=null&&!TextUtils.isEmpty(xfHouse.getCustomerStateVo().getRedStatus())&& xfHouse.getCustomerStateVo().getRedStatus().equals("1")){
                holder.tv_hmd.setVisibility(View.VISIBLE);
            }else {
                holder.tv_hmd.setVisibility(View.GONE);
            }
            if (xfHouse.getCustomerStateVo()!=null&&!TextUtils.isEmpty(xfHouse.getCustomerStateVo().getTsStatus())&& xfHouse.getCustomerStateVo().getTsStatus().equals("1")){
                holder.tv_tsk.setVisibility(View.VISIBLE);
            }else {
                holder.tv_tsk.setVisibility(View.GONE);
            }
            holder.tel.setText(xfHouse.customerPhone);
            holder.lpName.setText(xfHouse.lpName);
            // Only the presence of a channel matters here; the icon image itself is not changed.
            if(TextUtils.isEmpty(xfHouse.channel)){
                holder.source.setVisibility(View.GONE);
            }else{
                holder.source.setVisibility(View.VISIBLE);
            }
            // seeTime is a long timestamp shown with the pattern yy/MM/dd HH:mm.
            holder.time.setText(DateUtil.transferLongToDate("yy/MM/dd HH:mm",xfHouse.seeTime));
            XfHouseUtils.getXfLookHouseStatus(holder.status,xfHouse.status);
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(xfHouse.projectImg),holder.houseImg);

            // haveIntent 1 shows the no-intention icon, 2 shows the intention icon, and any other
            // value hides the icon.
            if(xfHouse.haveIntent == 1){
                holder.intention.setImageResource(R.mipmap.no_intention);
                holder.intention.setVisibility(View.VISIBLE);
            }else if(xfHouse.haveIntent == 2){
                holder.intention.setImageResource(R.mipmap.intention);
                holder.intention.setVisibility(View.VISIBLE);
            }else{
                holder.intention.setVisibility(View.GONE);
            }
            // A GONE view gets no clicks, and the badge is visible only with a non-null customer
            // state, so the state is not rechecked inside; the click is reported to DSAgent, then
            // a dialog quotes the red-list remark and date.
            holder.tv_hmd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    new BaseDialog(context, "该客户曾因【" + xfHouse.getCustomerStateVo().getRedRemark() + "】被标记为红名单客户（行为异常或信誉不佳的客户）", "添加时间：" + xfHouse.getCustomerStateVo().getRedDate() + "，请在跟进过程中注意风险把控", null, 915)
                            .show();
                }
            });
            // Same pattern for the complaint badge: the dialog quotes the complaint remark and
            // date.
            holder.tv_tsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    new BaseDialog(context, "该客户曾因【" + xfHouse.getCustomerStateVo().getTsRemark() + "】问题发生过投诉", "投诉时间：" + xfHouse.getCustomerStateVo().getTsDate() + "，请警惕服务", null, 915)
                            .show();
                }
            });
        } else if (viewHolder instanceof FooterViewHolder) {
            // The loading view shows only when at least one record exists and more pages remain;
            // an empty list or the last page hides it.
            if(xfHouseList.size() > 0 && !isEndPage){
                ((FooterViewHolder) viewHolder).rLLoadMore.setVisibility(View.VISIBLE);
            }else{
                ((FooterViewHolder) viewHolder).rLLoadMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still has one row.
        return xfHouseList.size()+1;
    }

    /**
     * 在这里可以获得每个子条目的类型
     */
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 records, positions 0 to 2 are items and position 3 is the footer.
        if (position == xfHouseList.size()){
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Returns "" for null or empty input; an eight-character name becomes its first six characters
     * plus "...", and names of six or fewer are returned unchanged.
     */
    private String getUserName(String name){
        if(TextUtils.isEmpty(name)){
            return "";
        }
        if(name.length()>6){
            return name.substring(0,6)+"...";
        }else{
            return name;
        }
    }
    /**
     * Caches the row views; taps on the whole row and on telCus both route through the single
     * onClick below.
     */
    class XFViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView time;
        ImageView houseImg;
        TextView status;
        TextView lpName;
        TextView name;
        TextView gender;
        ImageView source;
        TextView tel;
        ImageView intention;
        ImageView telCus;
        LinearLayout linear_tag;
        TextView tv_tsk;
        TextView  tv_hmd;

        public XFViewHolder(View view) {
            super(view);
            time=view.findViewById(R.id.time);
            houseImg=view.findViewById(R.id.house_img);
            status =view.findViewById(R.id.status);
            lpName =view.findViewById(R.id.lpName);
            name =view.findViewById(R.id.name);
            gender =view.findViewById(R.id.gender);
            source =view.findViewById(R.id.source);
            tel =view.findViewById(R.id.tel);
            intention =view.findViewById(R.id.intention);
            telCus =view.findViewById(R.id.telCus);
            linear_tag =view.findViewById(R.id.linear_tag);
            tv_hmd =view.findViewById(R.id.tv_hmd);
            tv_tsk =view.findViewById(R.id.tv_tsk);
            itemView.setOnClickListener(this);
            telCus.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while a row is being
            // removed or is not yet laid out, and such taps are dropped.
            int position=getAdapterPosition();
            if(mItemClickListener!=null && -1!=position){
                // telCus taps go to onClick with an extra argument of 0; any other tap on the row
                // goes to onItemClick.
                if(v.getId()==R.id.telCus){
                    mItemClickListener.onClick(v,position,0);
                }else{
                    mItemClickListener.onItemClick(v,position);
                }
            }
        }
    }

    public void setIsEndPage(boolean isEndPage){
        this.isEndPage=isEndPage;
    }
    /**
     * position must be a record index, not the footer position, or List.get throws
     * IndexOutOfBoundsException.
     */
    public XfLookHouseEntity getItem(int position){
        return xfHouseList.get(position);
    }
    public  void setItemClickListener(OnListItemClickListener mItemClickListener){
        this.mItemClickListener=mItemClickListener;
    }

    /**
     * With refresh, everything is cleared and reloaded with a full redraw; otherwise a non-null
     * list is appended and only the new range is announced, e.g. 10 existing plus 5 new inserts
     * positions 10 to 14. A null list on append changes only the end-page flag.
     */
    public void addItems(List<XfLookHouseEntity> list, boolean refresh,boolean isEndPage){
        this.isEndPage=isEndPage;
        if(refresh){
            xfHouseList.clear();
            if(list!=null){
                xfHouseList.addAll(list);
            }
            notifyDataSetChanged();
        } else if(list!=null){
            int position = xfHouseList.size();
            xfHouseList.addAll(list);
            notifyItemRangeInserted(position,list.size());
        }
        // After any append the footer sits at position size, so rebinding it there hides its
        // loading view once the last page arrives.
        if(isEndPage){
            notifyItemChanged(xfHouseList.size());
        }
    }
}
