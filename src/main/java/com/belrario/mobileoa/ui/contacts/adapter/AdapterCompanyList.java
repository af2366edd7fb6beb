/*
 * Shows a list of subsidiaries as rows, each displaying the entity's short name with a divider
 * line under every row except the last. Rows are recycled through a ViewHolder kept in the view's
 * tag. A tap on the name text goes to the listener set through setItemClickListener, together with
 * the row position and the whole held list. Because getItem returns null, that list is how the
 * listener reaches the tapped entity.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.SubsidiaryEntity;

import java.util.List;

public class AdapterCompanyList extends BaseAdapter {

    private Activity mActivity;
    private List<SubsidiaryEntity> list;
    private LayoutInflater inflater;

    public AdapterCompanyList(Activity activity,
                              List<SubsidiaryEntity> list) {
        this.mActivity = activity;
        this.list = list;
    }

    /**
     * The held list is swapped for the argument and left as it was, so a caller's list keeps its rows.
     */
    public void updateListView(List<SubsidiaryEntity> list) {
        this.list = list;

        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return list == null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {

        ViewHolder holder;
        // Inflation and view lookups run only for a fresh row; a recycled view brings its holder
        // back from the tag set below.
        if (view == null) {
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_branch_company, null);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.name_company);
            holder.lines = view.findViewById(R.id.line_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (list != null) {
            holder.name.setText(list.get(position).getCmShortName());
            // Visibility is set in both branches because a recycled view may have been the last
            // row. With three rows, only position 2 hides its line.
            if (position == list.size() - 1) {
                holder.lines.setVisibility(View.GONE);
            } else {
                holder.lines.setVisibility(View.VISIBLE);
            }
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // With no listener set, a tap is only reported to DSAgent.
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position, list);
                    }
                }
            });
        }
        return view;
    }

    class ViewHolder {
        TextView name;
        View lines;
    }

    ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position, List<SubsidiaryEntity> list);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
