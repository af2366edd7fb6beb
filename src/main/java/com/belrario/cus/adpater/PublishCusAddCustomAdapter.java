package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布客户圈时选择客户的列表：客户名和需求，点击回调该客户
 */
public class PublishCusAddCustomAdapter extends RecyclerView.Adapter<PublishCusAddCustomAdapter.CustomViewHolder> {

    private final Context context;
    private final List<CusListEntity> list = new ArrayList<>();
    private OnAddCustomListener onAddCustomListener;

    public PublishCusAddCustomAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<CusListEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<CusListEntity> list) {
        int start = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void setOnAddCustomListener(OnAddCustomListener onAddCustomListener) {
        this.onAddCustomListener = onAddCustomListener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(LayoutInflater.from(context).inflate(R.layout.cus_item_publish_add_custom, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        CusListEntity cus = list.get(position);
        holder.tvName.setText(TextUtils.isEmpty(cus.getShowName()) ? cus.getUserName() : cus.getShowName());
        holder.tvRequire.setText(TextUtils.isEmpty(cus.getRequireStr()) ? "暂无需求" : cus.getRequireStr());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvName;
        private final TextView tvRequire;

        CustomViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvRequire = (TextView) itemView.findViewById(R.id.tv_require);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (onAddCustomListener != null && position != RecyclerView.NO_POSITION) {
                onAddCustomListener.onItemClick(list.get(position));
            }
        }
    }

    public interface OnAddCustomListener {
        void onItemClick(CusListEntity cus);
    }
}
