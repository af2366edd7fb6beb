/*
 * RecyclerView adapter for people found by a search. Each row shows the person's name, with every
 * match of the current keyword wrapped in a red font tag and rendered through Html.fromHtml, and
 * their department name. A row tap is reported to DSAgent and then passed to an optional listener
 * together with the adapter position.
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

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class CusSearchAgentAdapter extends BaseRecycleViewAdapter<LoginUserInfo> {

    /**
     * May be null, in which case taps are only reported to DSAgent.
     */
    OnItemClickListener mItemClickListener;

    String keyWord;//关键字
    public CusSearchAgentAdapter(Context context, List<LoginUserInfo> communities) {
        super(context,communities);
    }
    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.cus_item_search_agent, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        LoginUserInfo bean = mList.get(position);
        String keyName = bean.getName();
        // Only a non-empty keyword is highlighted.
        if (!TextUtils.isEmpty(keyWord)) {
            if (keyName.contains(keyWord)) {
                // String.replace wraps every occurrence. For example, keyword "Li" turns "Li Li"
                // into two red runs once it goes through Html.fromHtml.
                keyName = keyName.replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>");
            }
        }
        ((CusSearchAgentAdapter.UserViewHolder) holder).tvName.setText(Html.fromHtml(keyName));

        ((CusSearchAgentAdapter.UserViewHolder) holder).tvDeptName.setText(bean.getDeptName());


    }

    /**
     * Does not refresh the list; the caller must notify the adapter so that bound rows pick up the
     * new highlight.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }


    class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvName, tvDeptName;

        public UserViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDeptName= (TextView) itemView.findViewById(R.id.tv_deptName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // The position is not checked here, so the listener can receive NO_POSITION (-1) while
            // a layout update is pending.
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
