/*
 * Backs a swipe-menu RecyclerView of trip entries, where each list entry binds either as a section
 * label or as a trip row, and one extra foot row follows the last entry. getItemCount and
 * getItemViewType together fix the layout: positions 0 to size-1 map straight to list indices, and
 * the position equal to the list size is the foot. The shared isOpen flag, flipped by setOpen,
 * decides whether status-2 trips are visible and how the status-2 label's toggle text and arrow
 * look. Item and head clicks go to one OnItemClickListener with the view and adapter position, and
 * helper getters scan the same list for label indices or split trips by status.
 */
package com.belrario.assistant.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.recyclerviewSwipe.swipe.SwipeMenuAdapter;
import com.belrario.assistant.R;
import com.belrario.assistant.entity.TripEntity;
import com.belrario.assistant.ui.viewholder.CalendarFootViewHolder;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.OnItemClickListener;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class ScheduleListAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {
    /**
     * View types: getItemViewType hands out only TYPE_ITEM and TYPE_FOOT, and any other type falls
     * through to the head layout and HeadViewHolder.
     */
    private static final int TYPE_ITEM = 1;//普通Item
    private static final int TYPE_HEAD = 2;
    private static final int TYPE_FOOT = 3;

    /**
     * Same list object the caller passed to the constructor or setData; list indices equal adapter
     * positions, and getItemCount adds one row for the foot.
     */
    private List<TripEntity> mList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    /**
     * When true, status-2 trip rows are visible and the status-2 label shows the collapse text;
     * only setOpen changes it.
     */
    private boolean isOpen=false;
    /**
     * Unread number pushed in by setRedDot; it is only compared with zero when a head row is
     * bound.
     */
    private int unreadCount;

    public ScheduleListAdapter(Context context, List<TripEntity> list) {
        mContext = context;
        mList = list;
    }
    @Override
    public View onCreateContentView(ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == TYPE_ITEM) {
            view= LayoutInflater.from(mContext).inflate(R.layout.item_remind_first,viewGroup,false);
        } else if(viewType == TYPE_FOOT){
            view= LayoutInflater.from(mContext).inflate(R.layout.item_calendar_list_foot,null);
        }else{
            view= LayoutInflater.from(mContext).inflate(R.layout.view_remind_head,viewGroup,false);
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ITEM;
        } else if (position == mList.size()) {
            return TYPE_FOOT;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View view, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new MyViewHolder(view);
        } else if (viewType == TYPE_FOOT) {
            return new CalendarFootViewHolder(view);
        }
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            if (mList != null) {
                // The index is in range because item positions stop one short of the foot
                // position, and the foot is bound by a different holder.
                final TripEntity entity = mList.get(position);
                if (entity != null) {
                    // Label rows show labelLayout and hide the trip content; the divider view1 is
                    // hidden only for a label at the very top.
                    if (entity.isLabel()) {
                        if (position == 0){
                            ((MyViewHolder) holder).view1.setVisibility(View.GONE);
                        }else {
                            ((MyViewHolder) holder).view1.setVisibility(View.VISIBLE);
                        }
                        // A status-1 label has no toggle; a status-2 label shows it, with its text
                        // and arrow following isOpen.
                        if(entity.getStatus() == 1){
                            ((MyViewHolder) holder).openHitLayout.setVisibility(View.GONE);
                        } else if (entity.getStatus() == 2){
                            ((MyViewHolder) holder).openHitLayout.setVisibility(View.VISIBLE);
                            if (isOpen) {
                                ((MyViewHolder) holder).tvOpenHit.setText("收起");
                                // Runs on every bind: open rotates the arrow from 0 to 180 degrees
                                // and closed from -180 back to 0, so each notifyDataSetChanged
                                // replays the animation.
                                ObjectAnimator.ofFloat(((MyViewHolder) holder).mArrow, "rotation", new float[]{0, 180}).start();
                            }else {
                                ((MyViewHolder) holder).tvOpenHit.setText("展开");
                                ObjectAnimator.ofFloat(((MyViewHolder) holder).mArrow, "rotation", new float[]{-180, 0}).start();
                            }
                        }
                        ((MyViewHolder) holder).labelLayout.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).rlRemind.setVisibility(View.GONE);
                        ((MyViewHolder) holder).tvLabel.setText(entity.getLabelStr());
                    } else {
                        // Status-1 trips are always visible with the not-finished icon, red when
                        // isBegin is true and dark otherwise.
                        if (entity.getStatus() == 1){
                            ((MyViewHolder) holder).ivFinish.setVisibility(View.GONE);
                            ((MyViewHolder) holder).ivNotFinish.setVisibility(View.VISIBLE);
                            ((MyViewHolder) holder).labelLayout.setVisibility(View.GONE);
                            ((MyViewHolder) holder).rlRemind.setVisibility(View.VISIBLE);
                            if(entity.isBegin()){
                                ((MyViewHolder) holder).tvName.setTextColor(Color.parseColor("#E03236"));
                                ((MyViewHolder) holder).tvTime.setTextColor(Color.parseColor("#E03236"));
                            }else{
                                ((MyViewHolder) holder).tvName.setTextColor(Color.parseColor("#252525"));
                                ((MyViewHolder) holder).tvTime.setTextColor(Color.parseColor("#000000"));
                            }
                        } else if (entity.getStatus() == 2){
                            // Status-2 trip rows are shown only while isOpen is true, so the
                            // status-2 label's toggle hides or shows them all at once; they use
                            // the finished icon and grey text.
                            if (isOpen) {
                                ((MyViewHolder) holder).labelLayout.setVisibility(View.GONE);
                                ((MyViewHolder) holder).rlRemind.setVisibility(View.VISIBLE);
                            }else {
                                ((MyViewHolder) holder).labelLayout.setVisibility(View.GONE);
                                ((MyViewHolder) holder).rlRemind.setVisibility(View.GONE);
                            }
                            ((MyViewHolder) holder).ivFinish.setVisibility(View.VISIBLE);
                            ((MyViewHolder) holder).ivNotFinish.setVisibility(View.GONE);
                            ((MyViewHolder) holder).tvName.setTextColor(Color.parseColor("#A4ACB6"));
                            ((MyViewHolder) holder).tvTime.setTextColor(Color.parseColor("#D2D5DA"));
                        }
                        ((MyViewHolder) holder).tvName.setText(entity.getTitle());
                        ((MyViewHolder) holder).tvTime.setText(entity.getShowTime());
                        // Hint types 0 and 1 hide the reminder icon; any other value shows it.
                        if (entity.getHintType() == 0 || entity.getHintType() == 1) {
                            ((MyViewHolder) holder).mImgRemind.setVisibility(View.GONE);
                        }else{
                            ((MyViewHolder) holder).mImgRemind.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        }

        // Head rows show the red dot for a positive unread count and show the no-data block only
        // when the list is empty.
        if (holder instanceof HeadViewHolder){
            if (unreadCount>0){
                ((HeadViewHolder) holder).vUncontactNo.setVisibility(View.VISIBLE);
            }else{
                ((HeadViewHolder) holder).vUncontactNo.setVisibility(View.GONE);
            }
            if (mList.size() == 0){
                ((HeadViewHolder) holder).llNoData.setVisibility(View.VISIBLE);
            }else {
                ((HeadViewHolder) holder).llNoData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list yields no rows at all, not even the foot; otherwise one row is
        // added for the foot, so five entries give six rows.
        if (mList == null || mList.size() == 0) {
            return 0;
        }
        return mList.size() + 1;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * A non-null list replaces the reference; null empties the current list object in place, and
     * that object is the list the caller handed in earlier. Either way every row is rebound.
     */
    public void setData(List<TripEntity> list) {
        if (list != null) {
            mList = list;
        }else{
            mList.clear();
        }

        notifyDataSetChanged();
    }
    public List<TripEntity> getData() {
        return mList;
    }

    /**
     * Stores the count without notifying, so the dot changes only when the head is next bound.
     */
    public void setRedDot(int number) {
        unreadCount =number;
    }

    /**
     * Returns the index of the first status-1 label, which is also its adapter position; 0 means
     * either that this label sits at the top or that there is none.
     */
    public int getUnFinishLabel() {
        for (int i = 0; i < mList.size(); i++) {
            TripEntity entity = mList.get(i);
            if (entity.getStatus()==1&&entity.isLabel()){
                return i;
            }
        }
        return 0;
    }

    /**
     * Same scan for the first status-2 label, with the same 0 result when none is found.
     */
    public int getFinishLabel() {
        for (int i = 0; i < mList.size(); i++) {
            TripEntity entity = mList.get(i);
            if (entity.getStatus()==2&&entity.isLabel()){
                return i;
            }
        }
        return 0;
    }

    /**
     * Collects status-1 entries that are not labels into a new list in their original order;
     * labels and status-2 entries are skipped.
     */
    public List<TripEntity> getUnFinisTrip() {
        List<TripEntity> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            TripEntity entity = mList.get(i);
            if (entity.getStatus()==1&&!entity.isLabel()) {
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Counterpart for status-2 trips, again leaving labels out.
     */
    public List<TripEntity> getFinisTrip() {
        List<TripEntity> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            TripEntity entity = mList.get(i);
            if (entity.getStatus()==2&&!entity.isLabel()) {
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Flips the shared flag and rebinds everything, which shows or hides status-2 rows and replays
     * the arrow animation.
     */
    public void setOpen(){
        isOpen = !isOpen;
        notifyDataSetChanged();
    }

    public boolean getIsOpen(){
        return isOpen;
    }

    /**
     * Holder for both label and trip rows; each bind shows at most one of labelLayout or rlRemind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout rlRemind, labelLayout,rlContent;
        ImageView ivNotFinish, ivFinish,mImgRemind,mArrow;
        TextView tvName, tvTime, tvLabel,tvOpenHit;
        LinearLayout openHitLayout;
        View line,view1;

        public MyViewHolder(View view) {
            super(view);
            rlRemind = (RelativeLayout) view.findViewById(R.id.rl_remind);
            labelLayout = (RelativeLayout) view.findViewById(R.id.label_layout);
            ivNotFinish = (ImageView) view.findViewById(R.id.iv_not_finish);
            ivFinish = (ImageView) view.findViewById(R.id.iv_finish);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvLabel = (TextView) view.findViewById(R.id.tv_label);
            tvOpenHit = (TextView) view.findViewById(R.id.tv_open_hit);
            mArrow = (ImageView) view.findViewById(R.id.img_arrow);
            line = view.findViewById(R.id.line);
            openHitLayout = (LinearLayout) view.findViewById(R.id.open_hit_layout);
            rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
            mImgRemind = (ImageView) view.findViewById(R.id.img_remind);
            view1 = view.findViewById(R.id.view);
            // Four views share one click handler, so the listener tells them apart by the view it
            // receives.
            ivFinish.setOnClickListener(this);
            ivNotFinish.setOnClickListener(this);
            openHitLayout.setOnClickListener(this);
            rlContent.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Every click is reported to DSAgent before the item listener; the position is read at
            // click time, so it reflects any inserts or removals since binding.
            DSAgent.onClickView(v);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View vUncontactNo;
        LinearLayout llNoData;
        TextView tvPrompt;
        RelativeLayout rlDbsx;

        public HeadViewHolder(View view) {
            super(view);
            rlDbsx = (RelativeLayout) view.findViewById(R.id.rl_dbsx);
            vUncontactNo = view.findViewById(R.id.v_uncontact_no);
            llNoData = (LinearLayout)view.findViewById(R.id.ll_no_data);
            tvPrompt = (TextView)view.findViewById(R.id.tv_prompt);
            // Fixed prompt for the no-data block, set once when the holder is created rather than
            // on each bind.
            tvPrompt.setText("今日无日程，快快去添加吧");
            rlDbsx.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Only rlDbsx reaches this handler; it reports the head's adapter position to the same
            // listener the item rows use.
            DSAgent.onClickView(v);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
