/*
 * Shows a list of CluesGenJinBean follow-up records in item_clues_genjin rows, each with a
 * formatted update time, a type label and content text. The first row hides view1 with INVISIBLE,
 * which keeps its space, and every later row shows it.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.CluesGenJinBean;
import com.belrario.mobileoa.util.TextUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;

public class CluesGenJinAdapter extends BaseRecycleViewAdapter<CluesGenJinBean> {

    public CluesGenJinAdapter(Context context, List<CluesGenJinBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_clues_genjin, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CluesGenJinBean bean = mList.get(position);
        // Recycled holders need view1 reset both ways; otherwise a former first row would keep it
        // hidden.
        if (position == 0) {
            ((ViewHolder) holder).view1.setVisibility(View.INVISIBLE);
        } else {
            ((ViewHolder) holder).view1.setVisibility(View.VISIBLE);
        }
        // updateTime holds a number as text and is parsed to a long. A non-numeric value throws,
        // the exception is caught, and the date text is left empty.
        ((ViewHolder) holder).tvDate.setText("");
        // The parsed long is formatted as "yyyy/MM/dd HH:mm"; an empty updateTime leaves the
        // cleared text.
        if (!TextUtil.isEmptyContent(bean.getUpdateTime())) {
            try{
                ((ViewHolder) holder).tvDate.setText(TimeUtil.getDateTimeString(Long.parseLong(bean.getUpdateTime()),"yyyy/MM/dd HH:mm"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Follow types 1 and 2 each show a fixed label, and any other value hides the label
        // entirely.
        if (bean.getFollowType() == 1) {
            ((ViewHolder) holder).tvType.setText("本人跟进");
            ((ViewHolder) holder).tvType.setVisibility(View.VISIBLE);
        } else if(bean.getFollowType() == 2){
            ((ViewHolder) holder).tvType.setText("上级指导");
            ((ViewHolder) holder).tvType.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).tvType.setVisibility(View.GONE);
        }
        // Empty content is written as "" so a recycled row does not keep the old text.
        if (!TextUtil.isEmptyContent(bean.getContent())) {
            ((ViewHolder) holder).tvContent.setText(bean.getContent());
        } else {
            ((ViewHolder) holder).tvContent.setText("");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View view1;
        private TextView tvDate;
        private TextView tvContent;//内容
        private TextView tvType;


        public ViewHolder(View itemView) {
            super(itemView);
            view1 = itemView.findViewById(R.id.view1);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvType = itemView.findViewById(R.id.tvType);
        }
    }
}
