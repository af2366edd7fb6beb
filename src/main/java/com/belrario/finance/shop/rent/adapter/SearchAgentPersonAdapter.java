/*
 * Lists agent people in a RecyclerView as "department--employee" rows and marks each match of the
 * current search keyword in red with an HTML font tag before rendering through Html.fromHtml.
 * Every row uses one shared layout, and each holder is its own row's click listener. A tap goes
 * from the holder to the optional OnItemClickListener along with the row's adapter position. The
 * keyword is plain adapter state that is read during binding, so setKeyWord only affects rows
 * bound after it is called.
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
import com.belrario.finance.shop.rent.bean.AgentPerson;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class SearchAgentPersonAdapter extends BaseRecycleViewAdapter<AgentPerson> {


    public SearchAgentPersonAdapter(Context context, List<AgentPerson> mList) {
        super(context, mList);
    }



    /**
     * Receives the tapped row view and its adapter position, which indexes into the adapter's
     * list.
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
        // mContext and mList are not declared here and come from the base adapter; attachToRoot is
        // false so RecyclerView can attach the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.finance_item_fenhang, parent, false);

        return new FenHangViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AgentPerson entity = mList.get(position);
        String name = entity.getDeptName() + "--" + entity.getEmpName();
        // A null or empty keyword leaves the text unmarked.
        if (!TextUtils.isEmpty(keyWord)) {
            if (name.contains(keyWord)) {
                // String.replace wraps every occurrence and matches case-sensitively; for example
                // "North--Ann" with keyword "Ann" becomes "North--<font
                // color='#E03236'>Ann</font>".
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
            // The view goes to DSAgent before the position check, so clicks that are then dropped
            // are still passed to it.
            DSAgent.onClickView(v);
            int clickPosition = getAdapterPosition();
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or awaits layout, so such taps are ignored rather than sent with a stale
            // index.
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
     * Only stores the value; rows already on screen keep their old marking until they are bound
     * again.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

}
