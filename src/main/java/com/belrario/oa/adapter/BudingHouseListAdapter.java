/*
 * Lists names from one of two data sets, chosen once by the pos value passed to the constructor:
 * -1 shows DgEntity names, and any other value shows FhEntity names. Callers fill the active list
 * through addDgData or addFhData, which either replace or append rows and then refresh the list.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.esf.entity.DgEntity;
import com.belrario.oa.esf.entity.FhEntity;
import com.belrario.oa.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class BudingHouseListAdapter extends BaseAdapter {

    /**
     * Mode switch fixed at construction; getCount, getItem and getView all branch on it the same
     * way, so they always read the same list.
     */
    int pos = -1;
    Context mContext;
    ArrayList<DgEntity> mDgEntities = new ArrayList<>();
    ArrayList<FhEntity> mFhEntities = new ArrayList<>();

    public BudingHouseListAdapter(Context context,int pos){
        mContext = context;
        this.pos = pos;
    }

    @Override
    public int getCount() {
        if(pos == -1){
            return mDgEntities.size();
        }
        return mFhEntities.size();
    }

    @Override
    public Object getItem(int position) {
        if(pos == -1){
            return mDgEntities.get(position);
        }
        return mFhEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.item_buding, null);
        }
        TextView tvContent = ViewHolder.get(convertView,R.id.tvContent);
        if(pos == -1){
            tvContent.setText(mDgEntities.get(position).getDgName());
        }else{
            tvContent.setText(mFhEntities.get(position).getFhName());
        }

        return convertView;
    }

    /**
     * With isRefresh true the old rows are cleared first, so an empty or null input then leaves an
     * empty list; with false the input is appended. Empty input still triggers a redraw.
     */
    public void addDgData(List<DgEntity> orderRushes, boolean isRefresh) {
        if (isRefresh) {
            mDgEntities.clear();
        }
        if (!CommonUtil.isEmpty(orderRushes)) {
            mDgEntities.addAll(orderRushes);
        }
        notifyDataSetChanged();
    }

    /**
     * Same replace-or-append rule for the Fh list; it changes what is shown only when pos is not
     * -1.
     */
    public void addFhData(List<FhEntity> orderRushes, boolean isRefresh) {
        if (isRefresh) {
            mFhEntities.clear();
        }
        if (!CommonUtil.isEmpty(orderRushes)) {
            mFhEntities.addAll(orderRushes);
        }
        notifyDataSetChanged();
    }
}
