/*
 * Shows bank entries in a RecyclerView, each row being the entry's value with the current search
 * keyword marked in red via an HTML font tag and Html.fromHtml. Holders listen for their own row
 * taps and forward the adapter position to an optional OnItemClickListener. The keyword is read at
 * bind time, so setting it changes only rows bound afterwards.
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
import com.belrario.finance.shop.rent.bean.ShopHtBank;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class SearchBankAdapter extends BaseRecycleViewAdapter<ShopHtBank> {


    public SearchBankAdapter(Context context, List<ShopHtBank> mList) {
        super(context, mList);
    }

    /**
     * The position passed here indexes the list given to the constructor.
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
        // Uses the same row layout and tv_name view as the other search adapters; parent is passed
        // only for layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.finance_item_fenhang, parent, false);

        return new FenHangViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopHtBank entity = mList.get(position);
        String value = entity.getValue();

        // Without a keyword the value is rendered as is.
        if (!TextUtils.isEmpty(keyWord)) {
            if (value.contains(keyWord)) {
                // Every occurrence is wrapped, case-sensitively; e.g. value "City Bank" with
                // keyword "Bank" becomes "City <font color='#E03236'>Bank</font>".
                value = value.replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>");
            }
        }

        //带颜色的
        ((FenHangViewHolder) holder).tvName.setText(Html.fromHtml(value));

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
            // DSAgent sees the click before it is checked, including clicks that are then ignored.
            DSAgent.onClickView(v);
            int clickPosition = getAdapterPosition();
            // A negative position means the holder is no longer bound to a valid row, so nothing
            // is forwarded.
            if (clickPosition < 0) {
                return;
            }
            // With no listener set, taps do nothing beyond the DSAgent call.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, clickPosition);
            }
        }
    }


    String keyWord;

    /**
     * Takes effect on the next bind of each row; this setter does not redraw anything itself.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

}
