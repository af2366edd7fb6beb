/*
 * Binds a list of EsfCjEntity records to list rows, where each row shows one line of text built
 * from three names on the record. getCount treats a null list as empty. getView inflates
 * item_look_house_with_sf only when no recycled row is supplied, and caches the row's TextView in
 * a ViewHolder stored as the view's tag. The text is rebound on every call.
 */
package com.belrario.oa.assignment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.deal.sfjsq.entity.EsfCjEntity;

import java.util.List;

public class LookHouseWithShuifeiAdapter extends BaseAdapter {
    private List<EsfCjEntity> mList;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Keeps the caller's list reference as given. The inflater is not created here; getView
     * obtains it the first time it has to build a new row.
     */
    public LookHouseWithShuifeiAdapter(Context mContext, List<EsfCjEntity> mList) {

        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the row's position.
        return position;
    }

    class ViewHolder {
        TextView name;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The inflater is fetched from the context only when a new row must be built. Recycled
            // rows reuse their tagged holder instead.
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_look_house_with_sf, null);
            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mList != null) {
            EsfCjEntity esf = mList.get(position);
            // Each name that is null or empty becomes "", and the three parts are always joined
            // with single spaces. For example, lpName "A", dgName null and fhName "3" give "A  3",
            // with two spaces in the middle.
            holder.name.setText((TextUtils.isEmpty(esf.getLpName()) ? "" : esf.getLpName()) + " " + (TextUtils.isEmpty(esf.getDgName()) ? "" : esf.getDgName()) + " " + (TextUtils.isEmpty(esf.getFhName()) ? "" : esf.getFhName()));

        }
        return convertView;
    }
}
