/*
 * Lists branch entries in a RecyclerView as "company--department(status)" rows and marks the
 * search keyword in red via an HTML font tag rendered through Html.fromHtml. Holders register
 * themselves for row taps and pass the adapter position to an optional OnItemClickListener. The
 * keyword is adapter-wide state read at bind time, so setKeyWord only changes rows bound after it.
 */
package com.belrario.finance.shop.rent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.finance.R;
import com.belrario.finance.shop.rent.bean.FenHangEntity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class SearchFenHangAdapter extends BaseRecycleViewAdapter<FenHangEntity> {


    public SearchFenHangAdapter(Context context, List<FenHangEntity> mList) {
        super(context, mList);
    }

    /**
     * The position indexes the list passed to the constructor.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares its row layout and tv_name id with the other search adapters; mContext comes from
        // the base class.
        View view = LayoutInflater.from(mContext).inflate(R.layout.finance_item_fenhang, parent, false);

        return new FenHangViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FenHangEntity entity = mList.get(position);
        // For example company "Acme", department "East" and status "Open" give "Acme--East(Open)";
        // the keyword is matched against this whole string, status and separators included.
        String name = entity.getCompany() + "--" + entity.getDeptName() + "(" + entity.getStatusStr() + ")";
        // An empty or null keyword shows the text unmarked.
        if (!TextUtils.isEmpty(keyWord)) {
            if (name.contains(keyWord)) {
                // Each case-sensitive occurrence is wrapped; with keyword "East" the row above
                // becomes "Acme--<font color='#E03236'>East</font>(Open)".
                name = name.replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>");
            }
        }

        //带颜色的
        ((FenHangViewHolder) holder).tvName.setText(Html.fromHtml(name));

    }


    class FenHangViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvName;

        public FenHangViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // A negative position means the holder is detached from a row, so the tap is ignored
            // after being passed to DSAgent.
            int clickPosition = getAdapterPosition();
            if (clickPosition < 0) {
                return;
            }
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, clickPosition);
            }
        }
    }


    String keyWord;

    /**
     * Only stored; existing rows change once they are bound again.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

}
