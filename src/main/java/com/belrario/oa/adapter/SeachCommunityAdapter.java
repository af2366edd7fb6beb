/*
 * Lists community search results as rows showing the community name and an address line built by
 * CommonUtil.getLocation from its city, area and place names. addData either appends a page of
 * results or, when isFirst is true, clears the list and starts over. It does not notify the list,
 * so callers call notifyDataSetChanged afterwards.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.entity.SeachCommunity;
import com.belrario.oa.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class SeachCommunityAdapter extends BaseAdapter {

    private Context context;
    private List<SeachCommunity> communities;
    private LayoutInflater inflater;

    public SeachCommunityAdapter(Context context, List<SeachCommunity> data) {
        this.context = context;
        this.communities = data;
        this.inflater = LayoutInflater.from(context);
    }

    public void addData(List<SeachCommunity> data, boolean isFirst) {
        // Creates the list on first use. With isFirst true, the old rows are cleared even when the
        // new data is null or empty, which leaves an empty list.
        if (communities == null) communities = new ArrayList<>();
        if (isFirst) communities.clear();
        if (!CommonUtil.isEmpty(data)) {
            communities.addAll(data);
        }
    }

    @Override
    public int getCount() {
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
        // Rows are inflated once and then reused; child views are fetched through ViewHolder.get
        // on the row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_seach_community, null);
        }

        SeachCommunity community = communities.get(position);

        TextView tvName = (TextView) ViewHolder.get(convertView, R.id.name);
        TextView tvAddress = (TextView) ViewHolder.get(convertView, R.id.address);

        tvName.setText(community.getCom_name());
        tvAddress.setText(CommonUtil.getLocation(community.getCom_cityName(), community.getCom_areaName(), community.getCom_placeName()));

        return convertView;
    }
}
