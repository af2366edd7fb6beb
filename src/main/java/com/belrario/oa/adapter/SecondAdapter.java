/*
 * Shows worker names in a list and draws the selected row in red (#E03236) and every other row in
 * black. The selection is an index set by setSelectedPosition. It starts at -1, so no row matches
 * until one is chosen. setData swaps the list and redraws it.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.basicui.entity.EmpModelsBean;
import com.belrario.oa.R;

import java.util.List;

public class SecondAdapter extends BaseAdapter {
	/**
	 * An index into empModels, not an item. setData does not reset it, so after new data arrives
	 * the same index stays red.
	 */
	private int selectedPosition = -1;
    Context context;
    List<EmpModelsBean> empModels;
    LayoutInflater layoutInflater;
    public int foodpoition;
    public SecondAdapter(Context context, List<EmpModelsBean> empModels, int foodpoition) {
        super();
        this.context = context;
        this.empModels = empModels;
        layoutInflater = (LayoutInflater) context
        		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.foodpoition = foodpoition;
    }

    @Override
    public int getCount() {
        return empModels.size();
    }

    @Override
    public Object getItem(int position) {
        return empModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.secondlist_item,
                    null);
            holder = new ViewHolder();
            holder.textView = (TextView)convertView.findViewById(R.id.textview1);
            convertView.setTag(holder);// 绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
        }
        // Both colours are set on each bind, so a recycled row never keeps the red from another
        // position.
        if(selectedPosition==position){
        	 holder.textView.setTextColor(Color.parseColor("#E03236"));
        }else{
        	 holder.textView.setTextColor(Color.parseColor("#000000"));
        }
        // Appending an empty string turns a null name into the text "null" instead of passing null
        // to setText.
        holder.textView.setText(empModels.get(position).getWorkerName() + "");
        return convertView;
    }

    public static class ViewHolder {
        public TextView textView;
    }
    /**
     * Only stores the index; the highlight appears on the next redraw, for example after
     * notifyDataSetChanged or setData.
     */
    public void setSelectedPosition(int position) {  
        selectedPosition = position;  
    }  
    public void setData(List<EmpModelsBean> empModels) {
        this.empModels = empModels;
        notifyDataSetChanged();
    }
}
