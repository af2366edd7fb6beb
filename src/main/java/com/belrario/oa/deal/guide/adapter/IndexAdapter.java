/*
 * Drives a four-step horizontal progress indicator in which each step is an IndexEntity with a
 * title and a status of NORMAL, HISTORY or SELECT. setSelect rebuilds the steps from scratch,
 * marks the chosen step as current and every earlier step as done, then redraws. onBindViewHolder
 * turns each status into a title color, an icon and colors for the two connector lines. The line
 * visibility rules in binding assume exactly four rows, which matches the list initData builds.
 */
package com.belrario.oa.deal.guide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.deal.library.transactionReport.entity.IndexEntity;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // step states
    private static final int NORMAL = 0;
    private static final int HISTORY = 1;
    private static final int SELECT = 2;

    private Context context;

    private List<IndexEntity> mList = new ArrayList<>();

    public IndexAdapter(Context context) {
        this.context = context;
        initData();
    }

    /**
     * Creates four new entities, all NORMAL, and swaps them in as mList, which discards any
     * statuses set earlier. It runs from the constructor and at the start of each setSelect call.
     */
    private void initData() {
        List<IndexEntity> entityList = new ArrayList<>();
        IndexEntity entity1 = new IndexEntity("选择楼盘", NORMAL);
        IndexEntity entity2 = new IndexEntity("录卖方信息", NORMAL);
        IndexEntity entity3 = new IndexEntity("录买方信息", NORMAL);
        IndexEntity entity4 = new IndexEntity("提交完成", NORMAL);
        entityList.add(entity1);
        entityList.add(entity2);
        entityList.add(entity3);
        entityList.add(entity4);
        mList = entityList;
    }

    /**
     * Index of the current step; getSelect returns the last value passed to setSelect, or 0 before
     * any call.
     */
    private int select = 0;

    /**
     * Rebuilding first keeps later steps NORMAL when the selection moves backwards. For example,
     * setSelect(2) gives steps 0 and 1 HISTORY, step 2 SELECT and step 3 NORMAL. A value outside 0
     * to 3 makes mList.get throw IndexOutOfBoundsException.
     */
    public void setSelect(int select) {
        this.select = select;
        initData();
        mList.get(select).setStatus(SELECT);
        for (int i = 0; i < select; i++) {
            mList.get(i).setStatus(HISTORY);
        }
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so getItemViewType is not overridden.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_guide_index, parent, false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        View left_line, right_line;
        ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_tv);
            left_line = itemView.findViewById(R.id.left_line);
            right_line = itemView.findViewById(R.id.right_line);
            icon = itemView.findViewById(R.id.center_icon);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            IndexEntity entity = mList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.title.setText(entity.getTitle());
            // Both lines get an explicit visibility in every branch because holders are recycled
            // across positions. The first step has no left connector and the last step, position
            // 3, has no right connector.
            if (position == 0) {
                viewHolder.left_line.setVisibility(View.INVISIBLE);
                viewHolder.right_line.setVisibility(View.VISIBLE);
            } else if (position == 3) {
                viewHolder.right_line.setVisibility(View.INVISIBLE);
                viewHolder.left_line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.left_line.setVisibility(View.VISIBLE);
                viewHolder.right_line.setVisibility(View.VISIBLE);
            }
            // The connector colors make the trail look filled up to the current step. HISTORY uses
            // the highlight color resource on both lines, SELECT uses it only on its left line,
            // and NORMAL uses it on neither.
            switch (entity.getStatus()) {
                case NORMAL:
                    viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_FF7E7E7E));
                    viewHolder.icon.setImageResource(R.drawable.guide_index_normal);
                    viewHolder.left_line.setBackgroundColor(context.getResources().getColor(R.color.color_FF9B9B9B));
                    viewHolder.right_line.setBackgroundColor(context.getResources().getColor(R.color.color_FF9B9B9B));
                    break;
                case SELECT:
                    viewHolder.title.setTextColor(context.getResources().getColor(R.color.black2));
                    viewHolder.icon.setImageResource(R.drawable.guide_index_now);
                    viewHolder.left_line.setBackgroundColor(context.getResources().getColor(R.color.color_FF7ED321));
                    viewHolder.right_line.setBackgroundColor(context.getResources().getColor(R.color.color_FF9B9B9B));
                    break;
                case HISTORY:
                    viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_FF7E7E7E));
                    viewHolder.icon.setImageResource(R.drawable.guide_index_old);
                    viewHolder.left_line.setBackgroundColor(context.getResources().getColor(R.color.color_FF7ED321));
                    viewHolder.right_line.setBackgroundColor(context.getResources().getColor(R.color.color_FF7ED321));
                    break;
            }

        }

    }


    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }


}
