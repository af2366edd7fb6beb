/*
 * Backs a list of checkbox rows over BaseDictEntity items where any number of rows can be checked.
 * map holds each row's live checked state by position, and getMapSubmint copies it into mapSubmint
 * as the committed state, which refsh restores into map. A row missing from map takes its first
 * state from the comma-separated preset passed to setRequestParams, matched against the item's
 * stateInt.
 */
package com.belrario.deal.library.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.belrario.adapter.BaseAdapter;
import com.belrario.deal.library.R;
import com.belrario.deal.library.mydeal.entity.BaseDictEntity;

import java.util.Map;

/**
 * 多选适配器
 */

public class MoreDuoXuanAdapter extends BaseAdapter<BaseDictEntity> {


    private Context context;
    private LayoutInflater inflater;
    /**
     * Live checked state per position; a missing key means the row has not been drawn since map
     * was last replaced.
     */
    public Map<Integer, Boolean> map;
    public Map<Integer, Boolean> mapSubmint;
    /**
     * Preset values from setRequestParams, e.g. "2,7" becomes {"2","7"} and "4" becomes {"4"}; an
     * empty or null argument leaves the previous array in place.
     */
    private String[] stateInt;
    private String requestParams;
    private int houseType;//1 售房，否则租房

    public MoreDuoXuanAdapter(Context context) {
        this.context = context;
        inflater=LayoutInflater.from(context);
        map =new ArrayMap<>();
        mapSubmint =new ArrayMap<>();
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
        if(!TextUtils.isEmpty(requestParams)){
            if(requestParams.contains(",")){
                stateInt = requestParams.split(",");
            }else{
                stateInt = new String[]{requestParams};
            }
        }
    }

    @Override
    public int getCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    public void refsh(){
        map =new ArrayMap<>();
        map.putAll(mapSubmint);
        requestParams="";
        notifyDataSetChanged();
    }

    /**
     * Clearing both stateInt and map makes every row redraw unchecked.
     */
    public void reset(){
        requestParams="";
        stateInt=new String[0];
        map =new ArrayMap<>();
        notifyDataSetChanged();
    }

    public void setHouseType(int houseType) {
        this.houseType=houseType;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a new map on each call, so a map returned earlier is not changed by later clicks.
     */
    public Map<Integer, Boolean> getMapSubmint() {
        mapSubmint =new ArrayMap<>();
        mapSubmint.putAll(map);
        return mapSubmint;
    }

    @Override
    public View getView(final int postion, View view, ViewGroup group) {
            View convertView = inflater.inflate(R.layout.view_deal_filter_list_item, null);
        final AppCompatCheckBox title= (AppCompatCheckBox) convertView.findViewById(R.id.title);
        String name=mList.get(postion).getName();
        //是否该选中
        Boolean selected = map.get(postion);
        // Only the first draw of a position consults the preset; after that the stored value wins,
        // so a later setRequestParams affects only rows missing from map.
        if (selected == null) {
            selected = isSelect("" + mList.get(postion).getStateInt());
            map.put(postion, selected);
        }
        if (selected) {
            title.setTextColor(Color.parseColor("#E03236"));
        } else {
            title.setTextColor(Color.parseColor("#666666"));
        }


        // Names longer than five characters get text size 12, shorter ones 14.
        if(name.length()>5){
            title.setTextSize(12);
        }else {
            title.setTextSize(14);
        }
        title.setText(name);
        // This one name gets a prefix chosen by houseType: 1 picks the first prefix, any other
        // value the second.
        if(name.equals("委托书")){
            if(houseType==1){
                title.setText("售"+name);
            }else{
                title.setText("租"+name);
            }
        }
        if(map.get(postion) != null && map.get(postion)){
            title.setChecked(true);
        }else{
            title.setChecked(false);
        }

        // Set after setChecked so the initial state does not fire it; clicks update only map and
        // the text color, with no list redraw.
        title.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    title.setTextColor(Color.parseColor("#E03236"));
                    map.put(postion, true);
                }else {
                    title.setTextColor(Color.parseColor("#666666"));
                    map.put(postion, false);
                }
            }
        });

            return convertView;
    }

    /**
     * Exact string match of the item's stateInt against each preset entry; false when no preset is
     * set.
     */
    private boolean isSelect(String type) {

        if(stateInt!=null && stateInt.length!=0){
            for(int i=0;i<stateInt.length;i++){
                if(type.equals(stateInt[i])){
                    return true;
                }
            }
        }
        return false;
    }
}
