/*
 * Lists follow-up records for an order. Each row shows the record's creation time, the worker's
 * name followed by the department in full-width parentheses, and the content text. Child views are
 * looked up once per inflated row and kept in a ViewHolder stored as the view's tag. setLists
 * swaps the backing list and asks the view to redraw.
 */
package com.belrario.oa.assignment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.entity.OrderFollows;

import java.util.List;

public class LookHouseOrderFollowsAdapter extends BaseAdapter {
    private List<OrderFollows> mLists;
    private Context mContext;

    public LookHouseOrderFollowsAdapter(Context mContext, List<OrderFollows> mLists) {
        this.mContext = mContext;
        this.mLists = mLists;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        OrderFollows bean = mLists.get(position);
        // Only a freshly inflated row performs the findViewById calls; a recycled row takes its
        // cached holder from the tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_look_house_order_follows_layout, null);
            mViewHolder.mTime = (TextView) convertView.findViewById(R.id.time);
            mViewHolder.mName = (TextView) convertView.findViewById(R.id.name);
            mViewHolder.mContent = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves the row's texts untouched.
        if (bean != null) {
            mViewHolder.mTime.setText(bean.getCreateTimeStr());
            // For example, worker "Li" in department "Sales" appears as Li（Sales）, using
            // full-width brackets.
            mViewHolder.mName.setText(bean.getWorkerName() + "（" + bean.getDeptName() + "）");
            mViewHolder.mContent.setText(bean.getContent());
        }

        return convertView;
    }

    /**
     * The given list reference is kept as is. getCount then reads its size on the next layout
     * pass.
     */
    public void setLists(List<OrderFollows> lists) {
        mLists = lists;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView mTime;
        private TextView mName;
        private TextView mContent;
    }
}
