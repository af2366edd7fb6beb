/*
 * Shows reminder groups in a RecyclerView, with a head row first and a foot row last. Position 0
 * is the head, positions 1 to n map to mList through position - 1, and position n + 1 is the foot;
 * with three groups the count is 5 and the foot sits at 4. Each group row builds a
 * SonRemindAdapter for its child list and can expand or collapse it, with the state kept in
 * expandedMap across rebinds. The head shows an unread dot set through setRedDot and an empty-data
 * view when mList is empty. The caller's mOnClickListener is given to the head and to each
 * SonRemindAdapter.
 */
package com.belrario.assistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.assistant.R;
import com.belrario.assistant.entity.AssistantDsEntity;
import com.belrario.assistant.entity.RemindListByTimeEntity;
import com.belrario.assistant.entity.TripEntity;
import com.belrario.assistant.ui.viewholder.CalendarFootViewHolder;
import com.belrario.assistant.ui.viewholder.NoCalendarViewHolder;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int TYPE_ITEM = 1;
    private final static int TYPE_HEAD = 2;
    private final static int TYPE_FOOT = 3;

    private Context mContext;
    private List<RemindListByTimeEntity> mList = new ArrayList<>();
    private View.OnClickListener mOnClickListener;
    private int unreadCount;
    /**
     * Lookups follow the group entity's equals and hashCode, and entries stay in the map after
     * setData replaces the list.
     */
    private Map<RemindListByTimeEntity, Boolean> expandedMap = new HashMap<>();

    public NoCalendarAdapter(Context context, List<RemindListByTimeEntity> mList, View.OnClickListener mOnClickListener) {
        mContext = context;
        this.mList = mList;
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            // The foot is one past the last group, because the head moves every group down by one.
            if (position == mList.size() + 1) {//最后一个item设置为footerView
                return TYPE_FOOT;
            } else {
                return TYPE_ITEM;
            }
        }
    }

    public List<RemindListByTimeEntity> getData() {
        return mList;
    }

    /**
     * A non-null list is kept by reference; null clears the list currently held, which may be the
     * one given to the constructor.
     */
    public void setData(List<RemindListByTimeEntity> list) {
        if (list != null) {
            this.mList = list;
        } else {
            this.mList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_remind_listbytime, null);
            return new NoCalendarViewHolder(v);
        } else if (viewType == TYPE_FOOT) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_calendar_list_foot, null);
            return new CalendarFootViewHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.view_son_remind_head, null);
            return new HeadViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NoCalendarViewHolder) {
            // Subtracting 1 undoes the head's offset, so position 1 binds mList.get(0).
            final RemindListByTimeEntity entity = mList.get(position - 1);
            final NoCalendarViewHolder noCalendarHolder = (NoCalendarViewHolder) holder;
            noCalendarHolder.tvLabel.setText(entity.getShowTitle());
            // The toggle shows only for groups with four or more children; three or fewer hide it.
            if (entity.getList() != null && entity.getList().size() > 3) {
                noCalendarHolder.rlMore.setVisibility(View.VISIBLE);
            } else {
                noCalendarHolder.rlMore.setVisibility(View.GONE);
            }
            //注册 onclick事件
            noCalendarHolder.rlMore.setOnClickListener(mOnClickListener);
            //绑定listview的适配器
            final SonRemindAdapter sonRemindAdapter = new SonRemindAdapter(mContext, mOnClickListener);
            sonRemindAdapter.setData(entity.getList());
            noCalendarHolder.myListView.setAdapter(sonRemindAdapter);
            // Expansion state is kept per group so it survives recycling, and a new list's groups
            // start collapsed. A missing key counts as collapsed.
            if (expandedMap.get(entity) != null && expandedMap.get(entity)) {
                sonRemindAdapter.setIsShowAll(expandedMap.get(entity));
                ((NoCalendarViewHolder) holder).tvPrompt.setText("收起");
                doArrowAnim(false, ((NoCalendarViewHolder) holder).ivArrow);
            } else {
                sonRemindAdapter.setIsShowAll(false);
                ((NoCalendarViewHolder) holder).tvPrompt.setText("展开更多");
                doArrowAnim(true, ((NoCalendarViewHolder) holder).ivArrow);
            }

            // This replaces the listener set a few lines above. The toggle writes the new state
            // into expandedMap first, so the next bind of this group shows the same state.
            noCalendarHolder.rlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    //点击更多，切换展开/收起
                    if (expandedMap.get(entity) != null && expandedMap.get(entity)) {
                        expandedMap.put(entity, false);
                        sonRemindAdapter.setIsShowAll(false);
                        ((NoCalendarViewHolder) holder).tvPrompt.setText("展开更多");
                        doArrowAnim(true, ((NoCalendarViewHolder) holder).ivArrow);
                    } else {
                        expandedMap.put(entity, true);
                        ((NoCalendarViewHolder) holder).tvPrompt.setText("收起");
                        sonRemindAdapter.setIsShowAll(true);
                        doArrowAnim(false, ((NoCalendarViewHolder) holder).ivArrow);
                    }
                }
            });

            //添加listview的item项 点击事件
            noCalendarHolder.myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DSAgent.onAdapterClickView(parent, view, position);
                    // Here position is the child's index within the group's ListView, not the
                    // outer RecyclerView position.
                    TripEntity entity = (TripEntity) sonRemindAdapter.getItem(position);
                    // The event records the child's title and id, and a toast is shown instead of
                    // opening a detail screen.
                    DSAgent.onEvent("ZNZL017",
                            JSON.toJSONString(new AssistantDsEntity("ZNZL017",
                                    "列表版查看日程详情", "0112-补充",
                                    new AssistantDsEntity.EventValue(
                                            UserPreferenceUtils.
                                                    getInstance(mContext).getWorkerId(),
                                            entity.getTitle(), entity.getId() + ""))));
                    ToastUtil.showSingletonToasts("功能开发中,当前仅支持PC端操作");
                }
            });
        }

        if (holder instanceof HeadViewHolder) {
            // The dot shows for any positive count; zero or a negative count hides it.
            if (unreadCount > 0) {
                ((HeadViewHolder) holder).vUncontactNo.setVisibility(View.VISIBLE);
            } else {
                ((HeadViewHolder) holder).vUncontactNo.setVisibility(View.GONE);
            }
            // The empty-data view shows when there are no groups, which leaves only the head and
            // foot rows.
            if (mList.size() == 0) {
                ((HeadViewHolder) holder).llNoData.setVisibility(View.VISIBLE);
            } else {
                ((HeadViewHolder) holder).llNoData.setVisibility(View.GONE);
            }
            ((HeadViewHolder) holder).rlDbsx.setOnClickListener(mOnClickListener);
        }
    }

    public void setRedDot(int unreadCount) {
        this.unreadCount = unreadCount;
        // Only the head row is rebound, because the count affects position 0 alone.
        notifyItemChanged(0);
    }


    /**
     * True turns the arrow from -180 back to 0 degrees and false turns it from 0 to 180, so the
     * collapsed and expanded arrows point opposite ways.
     */
    private void doArrowAnim(boolean isCollapsed, ImageView iv) {
        if (isCollapsed) {
            ObjectAnimator.ofFloat(iv, "rotation", -180f, 0f).start();
        } else {
            ObjectAnimator.ofFloat(iv, "rotation", 0f, 180f).start();
        }
    }

    @Override
    public int getItemCount() {
        // A null list still gives 1, which leaves only the head; otherwise the count is the groups
        // plus head and foot.
        return mList == null ? 1 : mList.size() + 2;
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {

        View vUncontactNo;
        LinearLayout llNoData;
        TextView tvPrompt;
        RelativeLayout rlDbsx;

        public HeadViewHolder(View itemView) {
            super(itemView);
            rlDbsx = (RelativeLayout) itemView.findViewById(R.id.rl_dbsx);
            vUncontactNo = itemView.findViewById(R.id.v_uncontact_no);
            llNoData = (LinearLayout) itemView.findViewById(R.id.ll_no_data);
            tvPrompt = (TextView) itemView.findViewById(R.id.tv_prompt);
            // The head's prompt text is set once here, not on each bind.
            tvPrompt.setText("今日无日程，快快去添加吧");
        }
    }
}
