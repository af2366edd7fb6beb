/*
 * Lists CityArea entries in one of two modes fixed at construction. With type 1, each row has a
 * check image and the list skips the first entry. With any other type, the rows are coloured text
 * and row 0 always reads "不限". The highlighted row is selectItem, which starts at 0; setSelectItem
 * only stores the value and does not redraw the list.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.CityArea;

import java.util.List;

public class DistrictAdapter extends BaseAdapter<CityArea> {
    /**
     * Stays 0 when the two-argument constructor is used, which selects the text mode.
     */
    int type;
    private int selectItem=0;
    int text_select_bg;
    int text_select;
    public DistrictAdapter(Context context, List<CityArea> list ){
        mList=list;
        mContext=context;
        mInflater=LayoutInflater.from(context);
        text_select_bg=context.getResources().getColor(R.color.text_select_bg);
        text_select=context.getResources().getColor(R.color.text_select);
    }

    public DistrictAdapter(Context context,List<CityArea> list,int type){
        mContext=context;
        mList=list;
        this.type=type;
        mInflater=LayoutInflater.from(context);
        text_select_bg=context.getResources().getColor(R.color.text_select_bg);
        text_select=context.getResources().getColor(R.color.text_select);
    }

    // 多选模式下跳过第一项
    @Override
    public int getCount() {
        // In type 1 the first entry is hidden, so a list of 5 areas gives 4 rows and a list of 1
        // gives none.
        return type==1?mList.size()-1:mList.size();
    }



    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if(view==null){
            // Inflating with a null root drops the layout params declared on the XML root; a
            // recycled view always has the right layout because type never changes.
            view=type==1?mInflater.inflate(R.layout.customer_item_muti_select,null):mInflater.inflate(R.layout.customer_price_select_view,null);
        }
        TextView textView= ViewHolder.get(view,R.id.title);
        if(type==1){
            ImageView imageView=ViewHolder.get(view,R.id.checkBox);
            // selectItem is compared with the row index, but the row shows mList entry i+1, so
            // selectItem 0 checks the row that shows the second area.
            if(selectItem==i){
                imageView.setImageResource(R.mipmap.gou_selected);
            }else{
                imageView.setImageResource(R.mipmap.gou_normal);
            }
            textView.setText(mList.get(i+1).getCity_cityname());
        }else{
            // The text of row 0 is fixed, so whatever mList holds at index 0 is never shown in
            // this mode.
            textView.setText(i==0?"不限":mList.get(i).getCity_cityname());
            textView.setTextColor(i==selectItem?text_select_bg:text_select);
        }
        return view;
    }
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
