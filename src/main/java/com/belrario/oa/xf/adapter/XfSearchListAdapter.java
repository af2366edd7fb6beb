/*
 * Shows project search results, each row holding the project name, an optional bracketed tg name
 * and a joined city-area-place line. A single StringBuffer is reused across rows and cleared at
 * the start of each getConvertView call. A missing project info leaves the title empty and hides
 * both optional lines.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.xf.entity.ProjectInfoBean;
import com.belrario.oa.xf.entity.XfHouse;

import java.util.List;

public class XfSearchListAdapter extends BaseListAdapter<XfHouse> {
    /**
     * Shared scratch buffer; rows are bound one at a time, so one buffer is enough as long as it
     * is cleared first.
     */
    private StringBuffer stringBuffer=new StringBuffer();
    public XfSearchListAdapter(Context context, List<XfHouse> dataList) {
        super(context, dataList);
    }

    @Override
    public int getCount() {
        return dataList==null?0:dataList.size();
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_xf_search, null);
        }
        // Drops text left over from the previous row.
        stringBuffer.setLength(0);
        TextView title = ViewHolder.get(convertView, R.id.title);
        TextView tv_tg = ViewHolder.get(convertView, R.id.tv_tg);
        TextView tv_city_area_region = ViewHolder.get(convertView, R.id.tv_city_area_region);
        ProjectInfoBean projectInfo=dataList.get(position).getProjectInfo();
        title.setText(projectInfo==null?"":projectInfo.getName());
        // Non-empty parts are joined with no separator, e.g. city "A", area "B" and place "C" give
        // "ABC".
        if(projectInfo!=null){
            if(!TextUtils.isEmpty(projectInfo.getCityName())){
                stringBuffer.append(projectInfo.getCityName());
            }
            if(!TextUtils.isEmpty(projectInfo.getAreaName())){
                stringBuffer.append(projectInfo.getAreaName());
            }
            if(!TextUtils.isEmpty(projectInfo.getPlaceName())){
                stringBuffer.append(projectInfo.getPlaceName());
            }
        }
        // The region line is hidden when none of the parts was present.
        if(!TextUtils.isEmpty(stringBuffer.toString())){
            tv_city_area_region.setVisibility(View.VISIBLE);
            tv_city_area_region.setText(stringBuffer.toString());
        }else{
            tv_city_area_region.setVisibility(View.GONE);
        }
        String tgName =projectInfo==null?null:projectInfo.getTgName();
        if(!TextUtils.isEmpty(tgName)){
            tv_tg.setVisibility(View.VISIBLE);
            // A tg name "X" shows as "(X)".
            tv_tg.setText("("+tgName+")");
        }else{
            tv_tg.setVisibility(View.GONE);
        }

        return convertView;
    }
}
