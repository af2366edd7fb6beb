/*
 * Shows a searchable list of names drawn from one of two entity lists. The pos value given to the
 * constructor chooses the list: -1 selects the DgEntity list and any other value the FhEntity
 * list. Callers fill the lists with addDgData or addFhData, and setFilter narrows the active list
 * by substring. Count, item lookup and row binding all make the same pos test, so only the active
 * list is ever displayed.
 */
package com.belrario.oa.deal.guide.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.deal.library.transactionReport.entity.DgEntity;
import com.belrario.oa.deal.guide.entity.FhEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预申报楼盘搜索适配器
 */

public class BudingHouseListAdapter extends BaseAdapter{

    Context mContext;
    /**
     * Mode switch fixed at construction: -1 selects the DgEntity list, anything else the FhEntity
     * list.
     */
    int pos=-1;

    ArrayList<DgEntity> mDgEntities =new ArrayList<>();
    ArrayList<FhEntity> mFhEntities =new ArrayList<>();

    public  BudingHouseListAdapter(Context mContext,int pos){
        this.mContext=mContext;
        this.pos=pos;
    }
    @Override
    public int getCount() {
        return pos==-1?mDgEntities.size():mFhEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return pos==-1?mDgEntities.get(position):mFhEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Rows are inflated without a parent and recycled through convertView, so each bind
            // only replaces the text.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_buding_deallib, null);
        }
        TextView mTvContent = (TextView) ViewHolder.get(convertView, R.id.tvContent);

        if(pos==-1){
            mTvContent.setText(mDgEntities.get(position).getName());
        }else {
            mTvContent.setText(mFhEntities.get(position).getName());
        }
        return convertView;
    }

    public void addDgData (List<DgEntity> data, boolean isRefresh) {
        // A refresh replaces the existing rows, while otherwise new data is appended after them. A
        // null or empty list still triggers a notify, so a refresh with no data empties the view.
        if (isRefresh) {
            mDgEntities.clear();
        }
        if(data != null && data.size() != 0){
            mDgEntities.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addFhData (List<FhEntity> data, boolean isRefresh) {
        if (isRefresh) {
            mFhEntities.clear();
        }
        if(data != null && data.size() != 0){
            mFhEntities.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps only the entries whose name contains the text, matching case exactly; for example "花园"
     * keeps "阳光花园" and drops names without it. The stored list itself is replaced, so dropped
     * entries stay gone until the next addDgData or addFhData refresh. An empty string returns
     * with no change.
     */
    public void setFilter(String string) {
        if(TextUtils.isEmpty(string)){
            return;
        }
        List dgnew = new ArrayList();
        List fhnew = new ArrayList();
        // Removal happens on copies, so the for-each loops below iterate lists that are not being
        // modified.
        dgnew.addAll(mDgEntities);
        fhnew.addAll(mFhEntities);
        if(pos==-1){
            if(mDgEntities!=null&&mDgEntities.size()!=0)
            {
                for (DgEntity sc : mDgEntities) {
                    if (!sc.getName().contains(string)) {
                        dgnew.remove(sc);
                    }
                }
                mDgEntities.clear();
                mDgEntities.addAll(dgnew);
            }
        }else {
            if(mFhEntities!=null&&mFhEntities.size()!=0)
            {
                for (FhEntity sc : mFhEntities) {
                    if (!sc.getName().contains(string)) {
                        fhnew.remove(sc);
                    }
                }
                mFhEntities.clear();
                mFhEntities.addAll(fhnew);
            }
        }
        notifyDataSetChanged();
    }

}
