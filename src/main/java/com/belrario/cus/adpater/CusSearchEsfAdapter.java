/*
 * RecyclerView adapter for communities found by a search. Each row shows the community name, with
 * every match of the keyword highlighted in red through an HTML font tag, and an address built
 * from the city, area and place names. A row tap goes to DSAgent and then, if one is set, to the
 * item listener with the adapter position.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.ui.library.widget.BoldTextView;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.entity.SeachCommunity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class CusSearchEsfAdapter  extends BaseRecycleViewAdapter<SeachCommunity> {

    /**
     * Optional; when it is null, taps are only reported to DSAgent.
     */
    OnItemClickListener mItemClickListener;

    String keyWord;//关键字
    public CusSearchEsfAdapter(Context context, List<SeachCommunity> communities) {
        super(context,communities);
    }
    public void setItemClickListener(CusSearchEsfAdapter.OnItemClickListener listener) {
        mItemClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.cus_item_search_esf, parent, false);
        return new CusSearchEsfAdapter.UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        SeachCommunity bean = mList.get(position);
        String keyName = bean.getName();
        // With no keyword the name is still passed through Html.fromHtml, just without a
        // highlight.
        if (!TextUtils.isEmpty(keyWord)) {
            if (keyName.contains(keyWord)) {
                // Every occurrence is wrapped. For example, keyword "Park" in "Park View" becomes
                // a red "Park" followed by " View".
                keyName = keyName.replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>");
            }
        }
        ((CusSearchEsfAdapter.UserViewHolder) holder).tvName.setText(Html.fromHtml(keyName));

        // The parts are joined with no separator, so city "A", area "B" and place "C" give "ABC".
        // Because this is string concatenation, a null part shows as the text "null".
        String address = "" + bean.getCityName() + "" + bean.getAreaName() + "" + bean.getPlaceName();

        ((CusSearchEsfAdapter.UserViewHolder) holder).tvAddress.setText(address);


    }

    /**
     * Stores the keyword only; rows change after the caller notifies the adapter.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }


    class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private BoldTextView tvName;
        private TextView tvAddress,tvDgfh;

        public UserViewHolder(View itemView) {
            super(itemView);
            tvName = (BoldTextView) itemView.findViewById(R.id.tv_name);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvDgfh= (TextView) itemView.findViewById(R.id.tv_dgfh);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // No NO_POSITION check is made, so -1 can reach the listener.
            int position = getAdapterPosition();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, position);
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }



}
