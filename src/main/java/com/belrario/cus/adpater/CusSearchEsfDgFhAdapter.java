/*
 * ListView adapter whose count, items and row text all branch on the same type field. addDgData
 * and addFhData fill their own lists, switch type to 1 or 2, and refresh the view. addData fills
 * the communities list but neither changes type nor refreshes. The key string, when set, is
 * wrapped in a red font tag inside whichever name is shown.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.adapter.ViewHolder;
import com.belrario.cus.R;
import com.belrario.entity.SeachCommunity;
import com.belrario.esf.entity.DgEntity;
import com.belrario.esf.entity.FhEntity;
import com.belrario.inspection.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One list that shows one of three sources, chosen by type: 1 shows DgEntity items, 2 shows
 * FhEntity items, and any other value shows the communities list.
 */
public class CusSearchEsfDgFhAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<SeachCommunity> communities;
    /**
     * Set by the constructor, by addDgData (to 1) and by addFhData (to 2). No shown method sets it
     * back to any other value.
     */
    private int type = 0;
    private String keyString;
    /**
     * Both lists are created once and then cleared and refilled in place, so they are never null.
     */
    ArrayList<DgEntity> mDgEntities = new ArrayList<>();
    ArrayList<FhEntity> mFhEntities = new ArrayList<>();

    public CusSearchEsfDgFhAdapter(Context context, List<SeachCommunity> communities,int type) {
        this.context = context;
        this.communities = communities;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }
    public void setKeyString(String keyString) {
        this.keyString = keyString;
    }

    /**
     * Mutates the list passed to the constructor, or a new list if that was null. It does not
     * notify the adapter, so the caller must. With isClear set and empty datas, the list is simply
     * emptied.
     */
    public void addData(List<SeachCommunity> datas, boolean isClear) {
        if (communities == null) {
            communities = new ArrayList<SeachCommunity>();
        }
        if (isClear){
            communities.clear();
        }
        if(!CommonUtil.isEmpty(datas)){
            communities.addAll(datas);
        }
    }

    @Override
    public int getCount() {
        // Each branch counts only the list that matches the current type.
        if (type==1){
            return mDgEntities != null ? mDgEntities.size() : 0;
        }else if (type==2){
            return mFhEntities != null ? mFhEntities.size() : 0;
        }else {
            return communities != null ? communities.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (type==1){
            return  mDgEntities.get(position);
        }else if (type==2){
            return  mFhEntities.get(position);
        }else {
            return communities.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cus_item_search_esf_dgfh, null);
        }

        TextView txtName = ViewHolder.get(convertView, R.id.tv_name);
        TextView txtdgfh = ViewHolder.get(convertView, R.id.tv_dgfh);
        // With no key string the name is set as plain text. Otherwise every match is wrapped in a
        // red font tag and rendered through Html.fromHtml.
        if (TextUtils.isEmpty(keyString)){
            if (type==1){
                txtName.setText(mDgEntities.get(position).getDgName());
            }else {
                txtName.setText(type==2 ? mFhEntities.get(position).getFhName() : communities.get(position).getName());
            }
        }else {
            if (type==1) {
                String keyNameString = mDgEntities.get(position).getDgName().replace(keyString, "<font color='#E03236'>" + keyString + "</font>");
                txtName.setText(Html.fromHtml(keyNameString));
            }else {
                String keyNameString = (type==2 ? mFhEntities.get(position).getFhName() : communities.get(position).getName()).replace(keyString, "<font color='#E03236'>" + keyString + "</font>");
                txtName.setText(Html.fromHtml(keyNameString));
            }
        }

        if (type==1){
            // Only type-1 rows show the "房号" label; other rows clear it, which also matters for
            // recycled views.
            txtdgfh.setText("房号");
        }else {
            txtdgfh.setText("");
        }

        return convertView;
    }

    public void addDgData(List<DgEntity> datas, boolean isClear) {
        // Switches the adapter to this list before refreshing, so getCount and getView read
        // mDgEntities from then on.
        type = 1;
        if (isClear){
            mDgEntities.clear();
        }
        if(!CommonUtil.isEmpty(datas)){
            mDgEntities.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void addFhData(List<FhEntity> datas, boolean isClear) {
        // Switches to type 2, making mFhEntities the list that is counted and drawn.
        type = 2;
        if (isClear){
            mFhEntities.clear();
        }
        if(!CommonUtil.isEmpty(datas)){
            mFhEntities.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
