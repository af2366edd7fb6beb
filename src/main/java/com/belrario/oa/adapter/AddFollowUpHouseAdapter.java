/*
 * Shows a list of RealLookHouse rows, each with a house name and a checkbox, and tracks which rows
 * are ticked in a position-to-Boolean map that starts all false. Tapping either the row or the
 * checkbox flips the entry for that position. getLookHouseIds later reads the map in position
 * order and joins the ids of the ticked rows with commas.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.RealLookHouse;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFollowUpHouseAdapter extends BaseListAdapter<RealLookHouse> {

    /**
     * Keyed by list position and filled with false for every position at construction; a null list
     * leaves it empty.
     */
    private Map<Integer, Boolean> map;

    public AddFollowUpHouseAdapter(Context mContext, List<RealLookHouse> dataList) {
        super(mContext, dataList);
        int size=dataList==null?0:dataList.size();
        map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            map.put(i, false);
        }
    }

    /**
     * Walks positions 0 to map size minus one, so with rows 1 and 3 ticked and ids "a", "b", "c",
     * "d" the result is "b,d"; with nothing ticked it is the empty string.
     */
    public String getLookHouseIds(){
        String ids="";
        int size=map.size();
        for(int i=0;i<size;i++){
            if(map.get(i)){
                if(StringUtil.isEmpty(ids)){
                    ids=dataList.get(i).getId();
                }else {
                    ids=ids+","+dataList.get(i).getId();
                }
            }
        }
        return ids;
    }


    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_follow_house, null);
        }
        TextView name = (TextView) ViewHolder.get(convertView, R.id.name);
        final CheckBox cbCheckbox = (CheckBox) ViewHolder.get(convertView, R.id.checkbox);
        // Detach the listener left by an earlier bind of this recycled view before setting the
        // state, or setChecked would write into the map under the old row's position.
        cbCheckbox.setOnCheckedChangeListener(null);
        cbCheckbox.setChecked(Boolean.TRUE.equals(map.get(position)));
        RealLookHouse realLookHouse = dataList.get(position);
        name.setText(CommonUtil.getHouseName(realLookHouse.getLpName(), realLookHouse.getDgName(), realLookHouse.getHouseNumber()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The row click sets both the checkbox and the map; the checkbox listener below
                // also fires on that change and stores the same value.
                boolean checked = map.get(position);
                if (checked) {
                    cbCheckbox.setChecked(false);
                    map.put(position, false);
                } else {
                    cbCheckbox.setChecked(true);
                    map.put(position, true);
                }
            }
        });
        cbCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    cbCheckbox.setChecked(true);
                    map.put(position, true);
                }else{
                    cbCheckbox.setChecked(false);
                    map.put(position, false);
                }
            }
        });
        return convertView;
    }
}
