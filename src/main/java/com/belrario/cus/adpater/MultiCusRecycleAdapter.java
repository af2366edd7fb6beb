/*
 * RecyclerView version of the removable customer list: each row shows a display name and a delete
 * icon. The adapter keeps its own copy of the given entities. A delete tap removes the entry at
 * the holder's current adapter position, notifies the removal, and reports the remaining count and
 * the removed entity to an OnMultiCusListener. Binding sets only the name, because the click
 * handler is attached once per holder and reads the position at tap time.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.List;

public class MultiCusRecycleAdapter extends RecyclerView.Adapter<MultiCusRecycleAdapter.MyViewHolder> {

    private Context mContext;
    private List<CusListEntity> list = new ArrayList<>();

    public MultiCusRecycleAdapter(Context context, List<CusListEntity> list) {
        this.mContext = context;
        // The entries are copied so deletions affect only this adapter's list.
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.multi_pop_cus_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CusListEntity cusListEntity = list.get(position);
        // Falls back to the user name when the remark name is null or empty.
        holder.tvCusName.setText(TextUtils.isEmpty(cusListEntity.getRemarkName()) ? cusListEntity.getUserName() : cusListEntity.getRemarkName());
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Only the delete icon is registered, so taps elsewhere on the row reach no handler here.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvCusName;
        ImageView ivDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvCusName = (TextView) itemView.findViewById(R.id.tv_cus_name);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            ivDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // 这里检测一下，（视图获取ID失败）position有可能是-1
            int pos = getAdapterPosition();
            if (pos < 0) return;
            if (v.getId() == R.id.iv_delete) {
                // The entity is read first so it can still be passed to the listener after it has
                // left the list.
                CusListEntity cusListEntity = list.get(pos);
                notifyItemRemoved(pos);
                list.remove(pos);
                if (onMultiCusListener != null) {
                    // selectSize is the count left after removal: with 4 entries, one delete
                    // reports 3.
                    onMultiCusListener.onDelete(list.size(), cusListEntity);
                }
            }
        }
    }

    public interface OnMultiCusListener {
        void onDelete(int selectSize, CusListEntity cusListEntity);
    }

    private OnMultiCusListener onMultiCusListener;

    public void setOnMultiCusListener(OnMultiCusListener onMultiCusListener) {
        this.onMultiCusListener = onMultiCusListener;
    }
}
