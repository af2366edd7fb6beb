/*
 * Shows collection groups as rows of "name（amount）" and, in edit mode, lets the user pick one row
 * through a per-row checkbox. The pick is kept in a map keyed by adapter position, which row
 * clicks and checkbox changes update and callers read with getMap and reset with refshMap.
 * editType decides whether a click goes to the listener's onItemClick or toggles the pick and then
 * calls onChebox. The removal methods drop items and redraw the whole list.
 */
package com.belrario.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.chat.bean.CollectGroup;
import com.belrario.chat.receiver.CollectOnItemViewClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏分组
 */
public class MessageCollectGroupAdapter extends BaseRecycleViewAdapter<CollectGroup> {

    /**
     * Must be set before any row is clicked, because onClick calls it without a null check.
     */
    private CollectOnItemViewClickListener clickListener;

    /**
     * 0 is browse mode, where checkboxes are hidden and clicks go to onItemClick. 1 is edit mode
     * where the group with id 0 shows no checkbox and ignores clicks. 2 is edit mode where every
     * group, id 0 included, can be picked.
     */
    private int editType = 0;

    /**
     * Key and value are both the picked position. The handlers clear the map before adding, so it
     * holds at most one entry through them.
     */
    private Map<Integer, Integer> map = new HashMap<>();

    public MessageCollectGroupAdapter(Context context, List<CollectGroup> list) {
        super(context, list);
    }

    /**
     * Creates the list first if it is null, so clearing and notifying never hit a null list.
     */
    public void cleaView() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        notifyDataSetChanged();
    }

    public void setEdit(int isEdit) {
        this.editType = isEdit;
    }

    public void setMyOnClickListener(CollectOnItemViewClickListener cListener) {
        this.clickListener = cListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_collect_group, parent, false);
        return new CommViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectGroup bean = mList.get(position);
        if (holder instanceof CommViewHolder) {
            if (editType == 0) {
                ((CommViewHolder) holder).chebox.setVisibility(View.GONE);
            } else if (bean.getId() == 0 && editType != 2) {
                ((CommViewHolder) holder).chebox.setVisibility(View.INVISIBLE);
            } else {
                ((CommViewHolder) holder).chebox.setVisibility(View.VISIBLE);
            }
            // The checked state comes from the map and not from the recycled holder. setChecked
            // fires the holder's listener, which only puts back or removes the same key, so
            // binding leaves the pick unchanged.
            if (map.get(position) != null) {
                ((CommViewHolder) holder).chebox.setChecked(true);
            } else {
                ((CommViewHolder) holder).chebox.setChecked(false);
            }
            ((CommViewHolder) holder).tvContent.setText(bean.getName() + "（" + bean.getAmount() + "）");
        }
    }

    public Map<Integer, Integer> getMap() {
        return this.map;
    }

    /**
     * Swaps in a new map, so a map taken earlier from getMap keeps its old entries.
     */
    public void refshMap() {
        map = new HashMap<>();
    }

    // 移除一个
    public void reomveView(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Collects every picked item before removing any, so indices don't shift during the loop. For
     * keys {1, 3} in a five-item list, both items are gathered first and then removed together.
     */
    public void reomveView(Map<Integer, Integer> map) {
        List<CollectGroup> list = new ArrayList<>();
        for (Integer i : map.keySet()) {
            list.add(mList.get(i));
        }
        mList.removeAll(list);
        notifyDataSetChanged();
    }

    class CommViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CheckBox chebox;
        private TextView tvContent;

        public CommViewHolder(View itemView) {
            super(itemView);
            chebox = (CheckBox) itemView.findViewById(R.id.checkbox);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            itemView.setOnClickListener(this);
            chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // getAdapterPosition is negative (NO_POSITION) while the holder is unbound or
                    // being removed, and such events are ignored.
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    // Checking clears any earlier pick, which keeps the selection to a single row.
                    if (isChecked) {
                        map.clear();
                        map.put(position, position);
                    } else {
                        map.remove(Integer.valueOf(position));
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            // In browse mode the click is passed on with the row's item. Otherwise the click
            // changes the pick.
            if (editType == 0) {
                clickListener.onItemClick(v, position, mList.get(position));
            } else {
                // In mode 1 the group with id 0 can't be picked, matching its invisible checkbox.
                if (mList.get(position).getId() == 0 && editType == 1) {
                    return;
                }


                // Tapping the picked row unpicks it, and tapping another row replaces the pick.
                // The checkbox isn't set here; it follows the map on the next bind, after onChebox
                // lets the owner react.
                if (map.containsKey(position)) {
                    map.remove(Integer.valueOf(position));
                } else {
                    map.clear();
                    map.put(position, position);
                }

                clickListener.onChebox();
            }
        }
    }
}
