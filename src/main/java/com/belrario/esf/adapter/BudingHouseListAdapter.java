/*
 * Lists building units, floors or rooms by name in one reusable list, depending on the type fixed
 * at construction: 1 units (Dg), 2 floors (Lc) and 3 rooms (Fh). The adapter keeps a separate list
 * for each kind. getCount, getItem and getView all read the list that matches type. Any other type
 * yields zero rows. The add*Data methods either append a page or replace the contents, then
 * refresh the view.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.adapter.ViewHolder;
import com.belrario.esf.R;
import com.belrario.esf.entity.DgEntity;
import com.belrario.esf.entity.FhEntity;
import com.belrario.esf.entity.LcEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BudingHouseListAdapter extends BaseAdapter {
    ArrayList<DgEntity> mDgEntities = new ArrayList<>();
    ArrayList<FhEntity> mFhEntities = new ArrayList<>();
    ArrayList<LcEntity> mLcEntities = new ArrayList<>();
    Context mContext;
    /**
     * Chooses which of the three lists backs the adapter. It is set only by the constructor, so
     * one instance shows one kind of entry.
     */
    int type = 1;

    public BudingHouseListAdapter(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    public int getCount() {
        if (type == 1)
            return mDgEntities.size();
        else if (type == 2)
            return mLcEntities.size();
        else if (type == 3)
            return mFhEntities.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        if (type == 1)
            return mDgEntities.get(position);
        else if (type == 2)
            return mLcEntities.get(position);
        else if (type == 3)
            return mFhEntities.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the recycled view when there is one. For a type outside 1 to 3, getCount returns 0,
     * so this is never called.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_buding, null);
        }
        TextView tvContent = ViewHolder.get(convertView, R.id.tvContent);
        if (type == 1)
            tvContent.setText(mDgEntities.get(position).getDgName());
        else if (type == 2)
            tvContent.setText(mLcEntities.get(position).getLcName());
        else if (type == 3)
            tvContent.setText(mFhEntities.get(position).getFhName());

        return convertView;
    }


    /**
     * When isRefresh is true the old entries are dropped first. A null or empty mlists then leaves
     * the list empty. When it is false, the page is appended. The view is notified in every case,
     * so a refresh with no data still clears what was shown.
     */
    public void addDgData(List<DgEntity> mlists, boolean isRefresh) {
        if (isRefresh) {
            mDgEntities.clear();
        }
        if (!isEmpty(mlists)) {
            mDgEntities.addAll(mlists);
        }
        notifyDataSetChanged();
    }

    public void addFhData(List<FhEntity> mlists, boolean isRefresh) {
        if (isRefresh) {
            mFhEntities.clear();
        }
        if (!isEmpty(mlists)) {
            mFhEntities.addAll(mlists);
        }
        notifyDataSetChanged();
    }

    public void addLcData(List<LcEntity> mlists, boolean isRefresh) {
        if (isRefresh) {
            mLcEntities.clear();
        }
        if (!isEmpty(mlists)) {
            mLcEntities.addAll(mlists);
        }
        notifyDataSetChanged();
    }

    /**
     * Treats null the same as an empty collection, so callers may pass a missing server list.
     */
    public boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
