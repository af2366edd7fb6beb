/*
 * Shows BranchListEntity rows in a RecyclerView, each with a checkbox, a name, a divider and a
 * one-line flow of tags built from the entity's fields. Checked state lives in selectedMap, keyed
 * by adapter position, not in the entities. The checkbox listener writes to the map and forwards
 * each change to the optional ItemListener. Binding reads the map back so recycled holders show
 * the right state, and a row click only flips the checkbox so the same listener path runs.
 * addItems, setAllSelect and getSelectedList change or read the list and map together, so
 * positions and keys must stay aligned.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.BoldTextView;
import com.belrario.cus.R;
import com.belrario.cus.bean.BranchListEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.widget.FlowLayout;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CusZhiPaiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Key is the adapter position and value is whether that row is checked; an absent key counts
     * as unchecked, and unchecking stores false rather than removing the key, so readers must test
     * the value, not just the key.
     */
    private Map<Integer, Boolean> selectedMap = new HashMap<>();
    /**
     * May be null until setItemClickListener is called, so every use checks for null first.
     */
    ItemListener cusListItemListener;
    List<BranchListEntity> list = new ArrayList<>();
    Context mContext;
    LayoutInflater inflater;

    public CusZhiPaiAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public List<BranchListEntity> getList() {
        return list;
    }

    /**
     * Returns 0 for a null list; onBindViewHolder uses it to decide whether a row is the last one.
     */
    public int getCount() {
        if (list == null) return 0;
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Passing the parent with attach=false gives the root the parent's layout params while
        // leaving RecyclerView to attach the view itself.
        view = inflater.inflate(R.layout.cus_item_zhipai, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemHolder) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            // position comes from RecyclerView and must index into list, so the list must not
            // change without a notify call.
            final BranchListEntity entity = list.get(position);
            // A null remark name becomes empty text, so a recycled holder never keeps the previous
            // row's name.
            itemHolder.mTvName.setText(entity.getRemarkName() == null ? "" : entity.getRemarkName());
            // Tags from the holder's previous row are removed before new ones are added.
            itemHolder.mFlowLayoutContentTags.removeAllViews();
            itemHolder.mFlowLayoutContentTags.setMaxLines(1);
            cluesAddTagVew(mContext, entity, itemHolder.mFlowLayoutContentTags);
            // The divider shows only when another row follows: with 3 items, positions 0 and 1
            // show it and position 2 hides it.
            if ((position + 1) < getCount()) {
                itemHolder.mLineView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mLineView.setVisibility(View.GONE);
            }
            //RV.ViewHolder复用问题，需要处理holder的初始状态
            if (selectedMap.containsKey(position) && selectedMap.get(position)) {
                // setChecked calls the change listener whenever the state actually flips, so
                // binding can itself write the same value back to selectedMap and notify
                // cusListItemListener.
                itemHolder.mCbCus.setChecked(true);
            } else {
                itemHolder.mCbCus.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CheckBox mCbCus;
        private LinearLayout mLinearDetail;
        private TextView mTvName;

        private FlowLayout mFlowLayoutContentTags;
        private View mLineView;
        public ItemHolder(View itemView) {
            super(itemView);
            mCbCus = (CheckBox) itemView.findViewById(R.id.cb_cus);
            mLinearDetail = (LinearLayout) itemView.findViewById(R.id.linear_detail);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mFlowLayoutContentTags = (FlowLayout)itemView.findViewById(R.id.flowLayout_content_tags);
            mLineView = itemView.findViewById(R.id.line_view);
            // Registered once per holder; the position is looked up when the event fires, so a
            // recycled holder updates the row it currently shows.
            mCbCus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position = getAdapterPosition();
                    // getAdapterPosition is negative when the holder has no current adapter
                    // position, and such events are ignored so no bogus key enters the map.
                    if (position < 0) {
                        return;
                    }
                    if (isChecked) {
                        selectedMap.put(position, true);
                    } else {
                        selectedMap.put(position, false);
                    }

                    if (cusListItemListener != null) {
                        // Hands over the live map itself, so the listener sees every row's state,
                        // not just this change.
                        cusListItemListener.onCheckListener(position, isChecked, selectedMap);
                    }
                }
            });
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);

            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }

            if (selectedMap.containsKey(position) && selectedMap.get(position)) {
                mCbCus.setChecked(false);
            } else {
                mCbCus.setChecked(true);
            }
        }
    }

    /**
     * Adds tags in a fixed order, each only when its field qualifies. Example: score 5, report 1
     * and every other field empty or 0 gives two tags, the score label followed by " 5", then the
     * red report tag. It clears the layout first, so it can also be called on its own.
     */
    public void cluesAddTagVew(Context context, BranchListEntity entity, FlowLayout mFlowLayoutContentTags) {
        mFlowLayoutContentTags.removeAllViews();
        View rowView;

        if (entity.getScore() > 0) {
            rowView = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_qiankefen, mFlowLayoutContentTags, false);
            BoldTextView text = (BoldTextView)rowView.findViewById(R.id.text);
            // Text is the fixed label, one space, then the score.
            text.setText("潜客分"+" "+entity.getScore());
            mFlowLayoutContentTags.addView(rowView);
        }
        if (!TextUtil.isEmptyContent(entity.getNewSourceStr())) {
            rowView = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_blue, null);
            TextView text = (TextView)rowView.findViewById(R.id.text);
            text.setText(entity.getNewSourceStr());
            mFlowLayoutContentTags.addView(rowView);
        }
        if (!TextUtil.isEmptyContent(entity.getActivityState())) {
            rowView = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_blue, mFlowLayoutContentTags, false);
            TextView text = (TextView)rowView.findViewById(R.id.text);
            text.setText(entity.getActivityState());
            mFlowLayoutContentTags.addView(rowView);
        }
        // The count fields are tested with >= 1, so only presence matters: a count of 3 still
        // yields a single tag.
        if (entity.getReport() >= 1) {
            rowView = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_red, mFlowLayoutContentTags, false);
            TextView text = (TextView)rowView.findViewById(R.id.text);
            text.setText("已举报");
            mFlowLayoutContentTags.addView(rowView);
        }
        if (entity.getLookCount() >= 1) {
            rowView = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_blue, mFlowLayoutContentTags, false);
            TextView text = (TextView)rowView.findViewById(R.id.text);
            text.setText("带看");
            mFlowLayoutContentTags.addView(rowView);
        }
        if (entity.getCjCount() >= 1) {
            rowView = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_blue, mFlowLayoutContentTags, false);
            TextView text = (TextView)rowView.findViewById(R.id.text);
            text.setText("成交");
            mFlowLayoutContentTags.addView(rowView);
        }
        if (entity.getTagTs() >= 1) {
            rowView = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_red, mFlowLayoutContentTags, false);
            TextView text = (TextView)rowView.findViewById(R.id.text);
            text.setText("同事");
            mFlowLayoutContentTags.addView(rowView);
        }
        if (entity.getTagTh() >= 1) {
            rowView = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_red, mFlowLayoutContentTags, false);
            TextView text = (TextView)rowView.findViewById(R.id.text);
            text.setText("同行");
            mFlowLayoutContentTags.addView(rowView);
        }

    }

    /**
     * onCheckListener is called from the checkbox handler with the position, new state and the
     * whole selection map.
     */
    public interface ItemListener {
        void onItemListener(CusListEntity cusListEntity, int position);

        void onCheckListener(int position, boolean isCheck, Map<Integer, Boolean> selectedMap);
    }

    /**
     * With isReload the items and all selections are cleared first; when appending, new items go
     * after the existing ones, so existing position keys still match their rows.
     * notifyDataSetChanged rebinds every row, including checkbox state.
     */
    public void addItems(List<BranchListEntity> datas, boolean isReload) {
        if (isReload) {
            list.clear();
            selectedMap.clear();
        }
        if (list != null) {
            list.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list, the same object getList returns; callers that change it
     * must notify the adapter.
     */
    public List<BranchListEntity> getItems() {
        return list;
    }

    //获取被选中的
    public List<BranchListEntity> getSelectedList() {
        // Only entries with value true are taken, and each key must still be a valid index into
        // list. The result follows HashMap iteration order, which is not guaranteed to match list
        // order.
        List<BranchListEntity> list1 = new ArrayList<>();

        for (Map.Entry<Integer, Boolean> entity : selectedMap.entrySet()) {
            Integer key = entity.getKey();
            if (entity.getValue()) {
                list1.add(list.get(key));
            }
        }
        return list1;
    }

    /**
     * true stores a true entry for every index 0 to size-1, while false empties the map, which
     * reads the same as all unchecked. The full notify then redraws every checkbox.
     */
    public void setAllSelect(boolean isSelect) {
        if (isSelect) {
            for (int i = 0; i < list.size(); i++) {
                selectedMap.put(i, true);
            }
        } else {
            selectedMap.clear();
        }
        notifyDataSetChanged();
    }

    //item被点击的监听
    public void setItemClickListener(ItemListener cusListItemListener) {
        this.cusListItemListener = cusListItemListener;
    }

}
