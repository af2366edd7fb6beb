/*
 * Adapts SeachCommunity search results for a ListView, binding each result's name and place name
 * to a recycled item_seach_community row. addData replaces or extends the backing list but doesn't
 * notify the view, so callers call notifyDataSetChanged afterwards.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.entity.SeachCommunity;
import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class SeachCommunityAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list reference, so the clear and addAll in addData change that same list
     * object.
     */
    private List<SeachCommunity> communities;
    private LayoutInflater inflater;

    public SeachCommunityAdapter(Context context, List<SeachCommunity> communities) {
        super();
        this.context = context;
        this.communities = communities;
        inflater = LayoutInflater.from(context);

    }

    /**
     * isAdd true replaces the current results and false appends to them. A null or empty list adds
     * nothing, so with isAdd true the list ends up empty.
     */
    public void addData(List<SeachCommunity> list, boolean isAdd) {
        if (communities == null) {
            communities = new ArrayList<>();
        }
        if (isAdd) {
            communities.clear();
        }
        if (!CommonUtil.isEmpty(list)) {
            communities.addAll(list);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, but getItem and getView still expect a list once rows
        // exist.
        return communities == null ? 0 : communities.size();

    }

    @Override
    public Object getItem(int position) {
        return communities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_seach_community, null);
        }

        TextView title = ViewHolder.get(convertView, R.id.title);
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView address = ViewHolder.get(convertView, R.id.address);

        address.setText(communities.get(position).getPlaceName());

        name.setText(communities.get(position).getName());

        return convertView;
    }

}
