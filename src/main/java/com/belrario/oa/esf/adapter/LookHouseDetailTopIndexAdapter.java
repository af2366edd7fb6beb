/*
 * Drives the three-step progress header of a viewing detail: order accepted, viewing arranged,
 * viewing done. setSelect rebuilds the steps with fresh status codes and refreshes the list.
 * onBindViewHolder turns each code into colours: 0 is grey (not started), 1 is green lines (done),
 * and 2 is a black title with a green left line and a grey right line (current). The connector
 * lines are clipped at the ends, so the first step hides its left line and the last hides its
 * right.
 */
package com.belrario.oa.esf.adapter;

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

/**
 * 看房详情顶部进度状态的Adapter
 */
public class LookHouseDetailTopIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Replaced on each initData call. getItemCount still guards against null.
     */
    private List<IndexEntity> mList = new ArrayList<>();

    /**
     * -1：全部置为未开始状态
     * -2：全部置为已完成状态
     * 其他：该项置为当前状态，之前的项置为已完成状态
     */
    private int select = 0;

    public LookHouseDetailTopIndexAdapter(Context context) {
        this.context = context;
        initData();
    }

    /**
     * New entity objects, all with status 0, are built on every call. Statuses from an earlier
     * setSelect therefore never leak into the next one.
     */
    private void initData() {
        List<IndexEntity> tempList = new ArrayList<>();

        IndexEntity entity1 = new IndexEntity("接单", 0);
        IndexEntity entity2 = new IndexEntity("安排看房", 0);
        IndexEntity entity3 = new IndexEntity("完成看房", 0);

        tempList.add(entity1);
        tempList.add(entity2);
        tempList.add(entity3);
        mList = tempList;
    }

    /**
     * index must be -1, -2 or 0 to 2, matching the three steps; any other value makes mList.get
     * throw IndexOutOfBoundsException. Example: setSelect(1) sets step 0 to status 1, step 1 to
     * status 2, and leaves step 2 at 0, which is done, current, not started.
     */
    public void setSelect(int index) {
        this.select = index;
        initData();
        if (this.select == -1) {
            for (int i = 0; i < mList.size(); i++) {
                IndexEntity entity = mList.get(i);
                entity.setStatus(0);
            }
        } else if (this.select == -2) {
            for (int i = 0; i < mList.size(); i++) {
                IndexEntity entity = mList.get(i);
                entity.setStatus(1);
            }
        } else {
            IndexEntity entity = mList.get(index);
            entity.setStatus(2);
            for (int i = 0; i < index; i++) {
                IndexEntity entity1 = mList.get(i);
                entity1.setStatus(1);
            }
        }

        // Rebinds all rows, so the whole header reflects the new statuses at once.
        notifyDataSetChanged();
    }

    public int getSelect() {
        return this.select;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lookhousedetail_index, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final IndexEntity dataBean = mList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.title.setText(dataBean.getTitle());

            // Positions match the three steps built in initData. Index 2 is the last one, so it
            // hides its right connector.
            if (position == 0) {
                viewHolder.left_line.setVisibility(View.INVISIBLE);
                viewHolder.right_line.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                viewHolder.right_line.setVisibility(View.INVISIBLE);
                viewHolder.left_line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.left_line.setVisibility(View.VISIBLE);
                viewHolder.right_line.setVisibility(View.VISIBLE);
            }
            // The status codes are those set by setSelect. Under status 2 the left line is green
            // because it links back to completed steps.
            switch (dataBean.getStatus()) {

                case 0:
                    viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_FF7E7E7E));
                    viewHolder.icon.setImageResource(R.mipmap.lookhousedetail_index_normal);
                    viewHolder.left_line.setBackgroundColor(context.getResources().getColor(R.color.color_FFD9D9D9));
                    viewHolder.right_line.setBackgroundColor(context.getResources().getColor(R.color.color_FFD9D9D9));
                    break;

                case 1:
                    viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_FF7E7E7E));
                    viewHolder.icon.setImageResource(R.mipmap.lookhousedetail_index_old);
                    viewHolder.left_line.setBackgroundColor(context.getResources().getColor(R.color.color_FF7ED321));
                    viewHolder.right_line.setBackgroundColor(context.getResources().getColor(R.color.color_FF7ED321));
                    break;

                case 2:
                    viewHolder.title.setTextColor(context.getResources().getColor(R.color.black2));
                    viewHolder.icon.setImageResource(R.mipmap.lookhousedetail_index_now);
                    viewHolder.left_line.setBackgroundColor(context.getResources().getColor(R.color.color_FF7ED321));
                    viewHolder.right_line.setBackgroundColor(context.getResources().getColor(R.color.color_FFD9D9D9));
                    break;

            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * This inner holder is the type that the instanceof check in onBindViewHolder tests for.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        View left_line;
        View right_line;
        ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_tv);
            left_line = itemView.findViewById(R.id.left_line);
            right_line = itemView.findViewById(R.id.right_line);
            icon = (ImageView) itemView.findViewById(R.id.center_icon);
        }
    }
}
