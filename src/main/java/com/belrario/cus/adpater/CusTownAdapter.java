/*
 * Multi-select list of towns. Position 0 acts as an all entry, and selection is tracked per
 * position in a map. setSelect flips entries and redraws the list. getView colours each row from
 * the map. getPlaceCode joins the codes and names of the selected rows other than 0. setData
 * replaces the list and resets the selection to position 0 only.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.entity.City;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CusTownAdapter extends BaseAdapter<City> {
    /**
     * Maps a position to 2 (selected) or 1 (cleared). A position that is absent counts as not
     * selected.
     */
    private Map<Integer, Integer>map=new HashMap<Integer, Integer>();

    public CusTownAdapter(Context mContext) {
        this.mContext = mContext;
        map=new HashMap<Integer, Integer>();
        map.put(0,2);
    }

    /**
     * Tapping 0 resets the selection to position 0 alone. Any other position clears 0 and toggles
     * itself: 2 becomes 1, while absent or 1 becomes 2. For example, starting from {0:2},
     * setSelect(3) gives {0:1, 3:2}, and calling it again gives {0:1, 3:1}, with nothing selected.
     */
    public void setSelect(int pos){
        if (pos==0){
            map=new HashMap<Integer, Integer>();
            map.put(0, 2);
            notifyDataSetChanged();
        }else {
            map.put(0, 1);
            if(map!=null&&map.get(pos)!=null&&map.get(pos)!=1){
                map.put(pos, 1);
            }else{
                map.put(pos, 2);
            }
            notifyDataSetChanged();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_right, null);
        TextView tv=(TextView)view.findViewById(R.id.title);
        ImageView im=(ImageView) view.findViewById(R.id.iamgeicon);

        boolean isnoSelect=true;
        // A row counts as selected only when its value is present and is not 1, which means 2.
        if(map!=null&&map.get(position)!=null&&map.get(position)!=1){
            isnoSelect=false;
        }else {
            isnoSelect=true;
        }

        if(isnoSelect){
            TextViewUtils.setBoldText(tv, false);
            view.setBackgroundColor(Color.parseColor("#F8F8F8"));
            tv.setTextColor(Color.parseColor("#000000"));
        }else{
            tv.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(tv);
            view.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The all row never shows the check icon.
        if(position==0){
            im.setVisibility(View.GONE);
        }else {
            im.setVisibility(View.VISIBLE);
            if(isnoSelect){
                im.setImageResource(R.mipmap.cus_city_noselect);
            }else {
                im.setImageResource(R.mipmap.cus_city_select);
            }
        }
        tv.setText(mList.get(position).getName());

        return view;
    }

    @Override
    public void setData(List<City> list) {

        // Positions refer to the old list, so the selection restarts at {0:2}.
        map=new HashMap<Integer, Integer>();
        map.put(0,2);
        if(list==null){
            if(mList != null) {
                mList.clear();
            }
            notifyDataSetChanged();
            return;
        }

        if(mList==null) {
            mList = new ArrayList<City>();
        }else{
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public String[] getPlaceCode(){
        StringBuffer code = new StringBuffer();
        StringBuffer name = new StringBuffer();
        if (mList==null||mList.size() == 0) {
            return new String[]{"",""};
        }

        if(map!=null){
            int size=mList.size();
            // Skips index 0 and joins the selected rows with commas. For example, rows 2 and 5
            // selected with codes 101 and 104 give {"101,104", name2 + "," + name5}. If only row 0
            // is selected, the result is {"", ""}.
            for(int i=0;i<size;i++){
                if(i!=0){
                    if(map.get(i)!=null&&map.get(i)==2){
                        if(!TextUtils.isEmpty(code.toString())){
                            code.append(",");
                            name.append(",");
                        }
                        code.append(mList.get(i).getCode()+"");
                        name.append(mList.get(i).getName());
                    }
                }
            }
            return new String[]{code.toString(),name.toString()};
        }else{
            return new String[]{"",""};
        }
    }
}
