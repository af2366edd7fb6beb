/*
 * Backs a multi-choice list of dictionary items shown as check boxes. map holds the on-screen tick
 * for each position, and mapSubmint holds the committed ticks. getMapSubmint commits by copying
 * map into a fresh committed map, refsh rolls the screen back to the last commit, and reset clears
 * the on-screen ticks. A position missing from map counts as unticked.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.belrario.adapter.BaseAdapter;
import com.belrario.entity.DictItems;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.Map;

public class MoreDuoXuanAdapter extends BaseAdapter<DictItems> {

    public MoreDuoXuanAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        map = new ArrayMap<>();
        mapSubmint = new ArrayMap<>();
    }

    private Context context;
    private LayoutInflater inflater;
    public Map<Integer, Boolean> map;
    public Map<Integer, Boolean> mapSubmint;
    /**
     * Chooses the prefix for the "委托书" item: 1 gives the sale prefix, and any other value gives
     * the rent prefix.
     */
    private int houseType;

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }


    public void refsh() {
        map = new ArrayMap<>();
        map.putAll(mapSubmint);
        notifyDataSetChanged();
    }

    public void reset() {
        map = new ArrayMap<>();
        notifyDataSetChanged();
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    /**
     * Each call builds a new map, so a map already returned is not changed by later ticks or by
     * refsh.
     */
    public Map<Integer, Boolean> getMapSubmint() {
        mapSubmint = new ArrayMap<>();
        mapSubmint.putAll(map);
        return mapSubmint;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View item = inflater.inflate(R.layout.view_drop_down_more_item, null);
        final AppCompatCheckBox title = (AppCompatCheckBox) item.findViewById(R.id.title);
        String name = (mList.get(position)).getName();
        // Names longer than five characters use 12sp so they fit, and shorter ones use 14sp.
        if (name.length()>5){
            title.setTextSize(12);
        }else {
            title.setTextSize(14);
        }
        title.setText(name);
        if (name.equals("委托书")){
            if (houseType == 1){
                title.setText("售"+name);
            }else {
                title.setText("租"+name);
            }
        }

        // The null check comes before unboxing, because positions never ticked have no entry.
        if (map.get(position) != null && map.get(position)) {
            title.setChecked(true);
            title.setTextColor(Color.parseColor("#E03236"));
        } else {
            title.setChecked(false);
            title.setTextColor(Color.parseColor("#666666"));
        }

        // Ticks are independent of each other, so there is no redraw here, unlike the
        // single-choice adapter. The listener is attached after setChecked so binding does not
        // record a tick.
        title.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    title.setTextColor(Color.parseColor("#E03236"));
                    map.put(position, true);
                } else {
                    title.setTextColor(Color.parseColor("#666666"));
                    // Unticking stores false instead of removing the entry. The bind check reads
                    // false the same way as a missing entry.
                    map.put(position, false);
                }
            }
        });

        item.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view)
            {
                DSAgent.onClickView(view);
            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view)
            {
                DSAgent.onClickView(view);
            }
        });

        return item;
    }
}
