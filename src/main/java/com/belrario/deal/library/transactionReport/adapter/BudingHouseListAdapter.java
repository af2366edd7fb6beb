/*
 * Backs a single-column list that shows either DgEntity or FhEntity names, chosen once by the
 * constructor's pos value. Callers fill the chosen list through addDgData or addFhData and can
 * narrow it with setFilter. Each row reads only getName from the active list.
 */
package com.belrario.deal.library.transactionReport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.deal.library.transactionReport.entity.DgEntity;
import com.belrario.deal.library.transactionReport.entity.FhEntity;

import java.util.ArrayList;
import java.util.List;

public class BudingHouseListAdapter extends BaseAdapter {
    ArrayList<DgEntity> mDgEntities = new ArrayList<>();
    ArrayList<FhEntity> mFhEntities = new ArrayList<>();
    Context mContext;
    int pos = -1;//-1 时显示 mDgEntities，否则显示 mFhEntities

    public BudingHouseListAdapter(Context mContext, int pos) {
        this.mContext = mContext;
        this.pos = pos;
    }

    @Override
    public int getCount() {
        // Count, item and row text all branch on the same pos test, so data added to the inactive
        // list is held but never shown.
        return pos == -1 ? mDgEntities.size() : mFhEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return pos == -1 ? mDgEntities.get(position) : mFhEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=convertView;
        if (view==null){
            view= LayoutInflater.from(mContext).inflate(R.layout.item_buding_deallib,null);
        }

        TextView textView=(TextView) com.belrario.deal.library.base.adapter.ViewHolder.get(view,R.id.tvContent);
        if (pos == -1){
            textView.setText(mDgEntities.get(position).getName());
        }else {
            textView.setText(mFhEntities.get(position).getName());
        }
        return view;
    }

    /**
     * With isClear true the rows are replaced, otherwise appended. A null or empty list still
     * clears when asked and still refreshes the view.
     */
    public void addDgData(List<DgEntity> list, boolean isClear) {
        if (isClear) {
            mDgEntities.clear();
        }
        if (list != null && list.size() != 0) {
            mDgEntities.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addFhData(List<FhEntity> list, boolean isClear) {
        if (isClear) {
            mFhEntities.clear();
        }
        if (list != null && list.size() != 0) {
            mFhEntities.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Filters in place: entries that don't match are removed from the stored list itself, so later
     * filters only narrow further and an empty text returns without restoring anything. For names
     * A1, A2 and B1, filtering by A keeps A1 and A2; filtering by B afterwards leaves no rows
     * until data is loaded again. Matching is a case-sensitive substring test.
     */
    public void setFilter(String text) {
        if (TextUtils.isEmpty(text)){
            return;
        }
        List<DgEntity> items = new ArrayList<>();
        List<FhEntity> items1 = new ArrayList<>();
        // Removals go to these copies because removing from the list being iterated would throw
        // ConcurrentModificationException.
        items.addAll(mDgEntities);
        items1.addAll(mFhEntities);
        if (pos == -1){
            if (mDgEntities != null && mDgEntities.size() != 0) {
                for (DgEntity title : mDgEntities) {
                    if(!title.getName().contains(text)){
                        items.remove(title);
                    }
                }
                mDgEntities.clear();
                mDgEntities.addAll(items);
            }
        }else {
            if (mFhEntities != null && mFhEntities.size() != 0) {
                for (FhEntity title : mFhEntities) {
                    if(!title.getName().contains(text)){
                        items1.remove(title);
                    }
                }
                mFhEntities.clear();
                mFhEntities.addAll(items1);
            }
        }
        notifyDataSetChanged();
    }
}
