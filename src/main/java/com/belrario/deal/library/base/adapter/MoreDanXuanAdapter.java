/*
 * Backs a list of checkbox rows over BaseDictEntity items, where at most one row is shown as
 * selected at a time. selectPostion holds the live choice and subselectPostion a committed copy.
 * getVaule and getId commit the live choice and return it, refsh rolls the live choice back to the
 * committed one, and reset clears it. getView matches a preset from setRequestParams against each
 * row's stateInt.
 */
package com.belrario.deal.library.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.belrario.adapter.BaseAdapter;
import com.belrario.deal.library.R;
import com.belrario.deal.library.mydeal.entity.BaseDictEntity;

/**
 * 单选适配器
 */

public class MoreDanXuanAdapter extends BaseAdapter<BaseDictEntity> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Index of the row currently shown as selected, or -1 for none; clicks, setVaule and preset
     * matching in getView all change it.
     */
    private int selectPostion=-1;

    /**
     * Committed index, or -1 for none; copied from selectPostion on every getVaule or getId call
     * and restored by refsh.
     */
    private int subselectPostion=-1;

    private String requestParams;

    public MoreDanXuanAdapter(Context context) {
        this.context = context;
        inflater=LayoutInflater.from(context);
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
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
        selectPostion =-1;
        selectPostion =subselectPostion;
        notifyDataSetChanged();
    }

    public void reset(){
        requestParams="";
        selectPostion =-1;
        notifyDataSetChanged();
    }
    /**
     * Returns the committed item's stateInt as text, e.g. stateInt 5 gives "5"; with nothing
     * selected it returns an empty string.
     */
    public String getVaule(){
        subselectPostion= selectPostion;
        if(subselectPostion!=-1){
            return ""+mList.get(subselectPostion).getStateInt();
        }
        return "";
    }

    public String getId() {
        subselectPostion= selectPostion;
        if(subselectPostion!=-1){
            return ""+mList.get(subselectPostion).getKey();
        }
        return "";
    }

    /**
     * Matches by display name, not by stateInt or key; with duplicate names the last match wins,
     * and no redraw is triggered here.
     */
    public void setVaule(String valueId){
        int mount=mList==null?0:mList.size();
        for(int i=0;i<mount;i++){
            if(mList.get(i).getName().equals(valueId)){
                subselectPostion=i;
                selectPostion =i;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    private MyOnChexListener myOnChexListener;
    @Override
    public View getView(final int postion, View view, ViewGroup group) {
        final View convertView = inflater.inflate(R.layout.layout_drop_down_more_item, null);


        final AppCompatCheckBox title= (AppCompatCheckBox) convertView.findViewById(R.id.title);

        title.setText(mList.get(postion).getName());
        String type= mList.get(postion).getStateInt()+"";

        // A row whose stateInt text equals the preset becomes both the live and the committed
        // selection as soon as it is drawn, e.g. preset "3" selects the row with stateInt 3.
        if(requestParams !=null && !TextUtils.isEmpty(requestParams) && type.equals(requestParams)){
            selectPostion=postion;
            subselectPostion=postion;
        }
        if(selectPostion == postion){
            title.setChecked(true);
            title.setTextColor(Color.parseColor("#E03236"));
        }else {
            title.setChecked(false);
            title.setTextColor(Color.parseColor("#666666"));
        }

        // Attached after setChecked so the programmatic check above does not fire it; the full
        // redraw that follows unchecks every other row.
        title.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    title.setTextColor(Color.parseColor("#E03236"));
                    selectPostion =postion;
                    requestParams =title.getText().toString();
                }else {
                    title.setTextColor(Color.parseColor("#666666"));
                    selectPostion =-1;
                    requestParams ="";
                }
                if(myOnChexListener!=null){
                    myOnChexListener.onChexClick(isChecked);
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public interface MyOnChexListener{
        void onChexClick(boolean isChecked);
    }

    public void setOnChexListener(MyOnChexListener myOnChexListener) {
        this.myOnChexListener = myOnChexListener;
    }
}
