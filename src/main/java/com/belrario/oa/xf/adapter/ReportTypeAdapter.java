/*
 * Lists report templates in a RecyclerView, one name per row, and passes row taps to a listener
 * set from outside. onCreateViewHolder inflates a row and wraps it in MyViewHolder, which binds
 * its views through ButterKnife and handles clicks on the whole row itself. onBindViewHolder fills
 * in the name and shows the foot line only on the last row. A tap is recorded with DSAgent and
 * then forwarded with the holder's adapter position at that moment.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseRecycleViewAdapter;
import com.belrario.oa.xf.entity.TemplateListBean;
import com.belrario.utils.OnItemClickListener;

import java.util.List;

public class ReportTypeAdapter extends BaseRecycleViewAdapter<TemplateListBean> {


    public ReportTypeAdapter(Context context, List<TemplateListBean> data) {
        super(context, data);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_report_type, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An exception while filling the row is printed and swallowed, so the row keeps whatever
        // it showed from its last use.
        try {
            TemplateListBean mData = mList.get(position);
            ((MyViewHolder) holder).tvName.setText(mData.getName());
            // only the last item shows the bottom line
            if (position == getItemCount() - 1) {
                ((MyViewHolder) holder).vFootLine.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder) holder).vFootLine.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.v_foot_line)
        View vFootLine;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // Without a listener, taps are only recorded and not forwarded.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
