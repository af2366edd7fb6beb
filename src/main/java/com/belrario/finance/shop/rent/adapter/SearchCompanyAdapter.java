/*
 * Lists companies from a search in a RecyclerView and highlights the search keyword inside each
 * company name by wrapping it in a red HTML font tag, which Html.fromHtml turns into colored text.
 * Each holder handles its row's tap and passes the adapter position to an optional
 * OnItemClickListener. The keyword field is shared by all rows and read during binding, so it
 * applies only to rows bound after setKeyWord.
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
import com.belrario.finance.shop.rent.bean.SinnCompany;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class SearchCompanyAdapter extends BaseRecycleViewAdapter<SinnCompany> {


    public SearchCompanyAdapter(Context context, List<SinnCompany> mList) {
        super(context, mList);
    }


    /**
     * The position identifies the tapped company in the adapter's list.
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
        // mContext and mList are inherited from BaseRecycleViewAdapter; the view is not attached
        // here so RecyclerView can add it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.finance_item_fenhang, parent, false);

        return new FenHangViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SinnCompany entity = mList.get(position);
        String name = entity.getCompany();
        // Null or empty keyword means no marking.
        if (!TextUtils.isEmpty(keyWord)) {
            if (name.contains(keyWord)) {
                // Matching is case-sensitive and covers every occurrence; e.g. "Acme Trade" with
                // keyword "Trade" yields "Acme <font color='#E03236'>Trade</font>".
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
            // The click reaches DSAgent even when it is then ignored below.
            DSAgent.onClickView(v);
            int clickPosition = getAdapterPosition();
            // NO_POSITION (-1) is returned while the row is removed or not yet laid out; such taps
            // are dropped.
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
     * Rows already bound are not redrawn by this call.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

}
