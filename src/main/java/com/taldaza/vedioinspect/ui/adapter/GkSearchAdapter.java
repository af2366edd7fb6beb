/*
 * Shows employee search results in a RecyclerView, with each occurrence of the current keyword in
 * the name drawn in red and the department in brackets. setKeyWord stores the word, and
 * updateListView swaps the rows and redraws. A row tap goes to the registered OnItemClickListener
 * with its adapter position, and getBean reads the employee at that position.
 */
package com.taldaza.vedioinspect.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.taldaza.vedioinspect.bean.EmpBean;
import com.taldaza.videoinspect.R;

import java.util.ArrayList;
import java.util.List;

public class GkSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<EmpBean> mList = new ArrayList<>();

    private String keyWord = "";
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;

    public GkSearchAdapter(Context context, List<EmpBean> list) {
        this.mContext = context;
        this.mList.addAll(list);
    }

    public void updateListView(List<EmpBean> data) {
        this.mList.clear();
        // Data is copied in only when it is a different list object from the one held here.
        if (data != mList) {
            this.mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gk_search_video_inspect, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (mList != null) {
                EmpBean bean = mList.get(position);
                if (bean != null) {
                    // String.replace wraps every occurrence. For example, keyword ab in the name
                    // abcab gives two font-wrapped ab parts around c, and Html.fromHtml renders
                    // both in red.
                    String nameStr = bean.getEmpName().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>");
                    ((ViewHolder) holder).mTvName.setText(Html.fromHtml(nameStr));
                    ((ViewHolder) holder).mTvDeptName.setText("(" + (TextUtils.isEmpty(bean.getDeptName()) ? "" : bean.getDeptName()) + ")");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Stores the word without redrawing, so rows pick it up on their next bind, for example after
     * updateListView.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;

    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout mLayoutMain;
        private TextView mTvName;
        private TextView mTvDeptName;

        public ViewHolder(View itemView) {
            super(itemView);
            mLayoutMain = (LinearLayout) itemView.findViewById(R.id.layout_main);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvDeptName = (TextView) itemView.findViewById(R.id.tv_deptName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (mOnItemClickListener != null) {
                // getAdapterPosition is read at tap time, so the position matches the current list
                // even after rows change.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public EmpBean getBean(int pos) {
        if (mList == null) {
            return null;
        } else {
            return mList.get(pos);
        }
    }
}
