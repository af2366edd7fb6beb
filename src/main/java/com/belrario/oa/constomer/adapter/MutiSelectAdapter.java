/*
 * Shows a list of strings, each with a check mark, in a mode chosen by type. Type 0 is
 * multi-select: a map from position to Boolean, filled with false by setData, is toggled on each
 * tap, and getSelctList reads it back as positions and comma-joined strings. Other types are
 * single-select through selectPosition; type 4 also hides the first string and opens
 * SelectDistrictAreaActivity on each tap.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.ui.SelectDistrictAreaActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MutiSelectAdapter extends BaseAdapter<String>{
    /**
     * Checked state per position for type 0; it is public, so callers can read or change it, and
     * each setData rebuilds it from scratch.
     */
    public Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    LayoutInflater mInflater;
    Context mContext;
    int selectPosition = -1;
    /**
     * Filled by getSelctList: selectValues holds one-based positions and selectValuesStr the
     * matching strings, each comma separated.
     */
    String selectValues ,selectValuesStr;
    /**
     * 需求类型
     */
    int type;
    public MutiSelectAdapter(Context mContext, int type) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.type=type;
    }

    @Override
    public void setData(List<String> list) {
        if(type==0){//0多选
            map.clear();
            int size = list.size();
            for (int j = 0; j < size; j++) {
                map.put(j, false);
            }
        }
        super.setData(list);
    }
    @Override
    public int getCount() {
        if(type==4){//4意向区域使用所以不能显示全部
            // For type 4 the count is one less than the list because the first string is never
            // shown; getView reads position + 1, so with three strings rows 0 and 1 show the
            // second and third.
            return mList != null ? mList.size()-1 : 0;
        }
        return mList != null ? mList.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.customer_item_muti_select, null);
        }
        TextView mTv = ViewHolder.get(convertView,R.id.title);
        ImageView imageView = ViewHolder.get(convertView,R.id.checkBox);
        if(type==4){//4意向区域使用所以不能显示全部
            mTv.setText(mList.get(position+1));
        }else{
            mTv.setText(mList.get(position));
        }
        if(type==0){
            // Unboxing map.get(position) needs an entry for every position, which setData provides
            // when type is 0, so data must go through setData before rows are drawn.
            if (map.get(position)) {
                mTv.setTextColor(mContext.getResources().getColor(R.color.text_select_bg));
                imageView.setImageResource(R.mipmap.gou_selected);
            }else{
                mTv.setTextColor(mContext.getResources().getColor(R.color.text_select));
                imageView.setImageResource(R.mipmap.gou_normal);
            }
        }else{

            if (selectPosition == position) {
                mTv.setTextColor(mContext.getResources().getColor(R.color.text_select_bg));
                imageView.setImageResource(R.mipmap.gou_selected);
            }else{
                mTv.setTextColor(mContext.getResources().getColor(R.color.text_select));
                imageView.setImageResource(R.mipmap.gou_normal);
            }
        }
        // A new listener is set on every bind so it captures this row's position, which a recycled
        // view would otherwise carry over from its old row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (type==0) {//0多选
                    map.put(position, map.get(position) ? false : true);
                    notifyDataSetChanged();
                }else{//单选
                    setSelectPosition(position);
                    if(type==4){//4意向区域使用所以不能显示全部
                        Intent intent= new Intent(mContext, SelectDistrictAreaActivity.class);
                        Log.e("itemClick","item点击了  position="+position);
                        // The extra is the displayed position, not the list index: the row showing
                        // the second string sends 0.
                        intent.putExtra("position",position);
                        intent.putExtra("title","意向区域");
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        return convertView;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * 获取选中的ID集合
     * @return
     */
    public List<Integer> getSelctList(){
        StringBuffer strbuffer = new StringBuffer();
        StringBuffer strbufferStr = new StringBuffer();
        // Entries are visited in the HashMap's iteration order; with positions 0 and 2 checked in
        // ["A","B","C"], the result holds 0 and 2, selectValues becomes "1,3" and selectValuesStr
        // "A,C". When nothing is checked, both fields keep their earlier values.
        List<Integer> selectList = new ArrayList<>();
        Iterator<Map.Entry<Integer,Boolean>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<Integer,Boolean> next = iterator.next();
            if(next.getValue()){
                selectList.add(next.getKey());
                strbuffer.append(next.getKey()+1);
                strbuffer.append(",");
                strbufferStr.append(mList.get(next.getKey()));
                strbufferStr.append(",");
            }
        }

        if(strbuffer.toString().length()>0){
            selectValues = strbuffer.deleteCharAt(strbuffer.length()-1).toString();
        }
        if(strbufferStr.toString().length() > 0){
			selectValuesStr = strbufferStr.deleteCharAt(strbufferStr.length() - 1).toString();
        }
        return selectList;
    }
    public String getSelectValues() {
        return selectValues;
    }
    public String getSelectValuesStr(){
		return selectValuesStr;
	}

}
