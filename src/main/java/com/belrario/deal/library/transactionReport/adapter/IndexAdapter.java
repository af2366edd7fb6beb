/*
 * Draws a fixed four-step progress indicator for the deal report flow, each step with a title, an
 * icon and a connecting line on either side. Every step carries a status: 0 for not reached, 1 for
 * passed, 2 for current. setSelect rebuilds the steps from initData, then marks the chosen step
 * current and every earlier one passed, so the statuses only ever reflect the latest call.
 * onBindViewHolder turns each status into colors and an icon.
 */
package com.belrario.deal.library.transactionReport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.deal.library.transactionReport.entity.IndexEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交上报步骤流程 ———— 适配器
 */

public class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<IndexEntity> mList = new ArrayList<>();
    /**
     * Index of the current step as last given to setSelect. It starts at 0, although no step is
     * marked current until setSelect runs.
     */
    private int select = 0;

    public IndexAdapter(Context context) {
        this.context = context;
        initData();
    }

    /**
     * 初始化步骤数据（状态：0 未到达，1 已走过，2 当前）
     */
    private void initData() {
        // Builds fresh entities on each call, so an earlier setSelect's statuses are wiped. The
        // order here is the step order on screen.
        List<IndexEntity> list = new ArrayList<>();
        IndexEntity entity1 = new IndexEntity("客户信息", 0);
        IndexEntity entity2 = new IndexEntity("选择楼盘", 0);
        IndexEntity entity3 = new IndexEntity("基本信息", 0);
        IndexEntity entity4 = new IndexEntity("业绩", 0);
        list.add(entity1);
        list.add(entity2);
        list.add(entity3);
        list.add(entity4);
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_index_deallib, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {

            IndexEntity entity = mList.get(position);
            ViewHolder itemHolder = (ViewHolder) holder;

            itemHolder.title.setText(entity.getTitle());

            // A passed step has both connecting lines in the selected color. The current step
            // colors only its left line, so the highlighted path stops at the current icon. A step
            // not yet reached has both lines plain.
            switch (entity.getStatus()) {
                case 0: //未到达
                    itemHolder.title.setTextColor(context.getResources().getColor(R.color.transaction_report_index_tv_color_nor));
                    itemHolder.icon.setImageResource(R.drawable.deal_index_normal_deallib);
                    itemHolder.left_line.setBackgroundColor(context.getResources().getColor(R.color.transaction_report_index_line_color_nor));
                    itemHolder.right_line.setBackgroundColor(context.getResources().getColor(R.color.transaction_report_index_line_color_nor));
                    break;
                case 1: //已走过
                    itemHolder.title.setTextColor(context.getResources().getColor(R.color.transaction_report_index_tv_color_nor));
                    itemHolder.icon.setImageResource(R.drawable.deal_index_old_deallib);
                    itemHolder.left_line.setBackgroundColor(context.getResources().getColor(R.color.transaction_report_index_line_color_select));
                    itemHolder.right_line.setBackgroundColor(context.getResources().getColor(R.color.transaction_report_index_line_color_select));
                    break;
                case 2: //当前
                    itemHolder.title.setTextColor(context.getResources().getColor(R.color.transaction_report_index_tv_color_select));
                    itemHolder.icon.setImageResource(R.drawable.deal_index_now_deallib);
                    itemHolder.left_line.setBackgroundColor(context.getResources().getColor(R.color.transaction_report_index_line_color_select));
                    itemHolder.right_line.setBackgroundColor(context.getResources().getColor(R.color.transaction_report_index_line_color_nor));
                    break;
            }

        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        View left_line;
        View right_line;
        ImageView icon;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title_tv);
            left_line = view.findViewById(R.id.left_line);
            right_line = view.findViewById(R.id.right_line);
            icon = (ImageView) view.findViewById(R.id.center_icon);
        }
    }

    /**
     * 设置选择步骤
     *
     * @param select
     */
    public void setSelect(int select) {
        // select must be 0 to 3, the indices of the four steps, because mList.get is indexed by
        // it.
        this.select = select;

        //初始化重置
        initData();

        //设置当前步骤
        mList.get(select).setStatus(2);

        //设置已走过的步骤
        for (int i = 0; i < select; i++) {
            // Example: setSelect(2) gives statuses 1, 1, 2, 0, so the first two steps show as
            // passed and the last as not reached.
            mList.get(i).setStatus(1);
        }

        // A full refresh, since every step's status may have changed.
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }
}
