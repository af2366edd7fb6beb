package com.belrario.inspection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrario.inspection.entity.AgentMark;
import com.belrario.mobileoa.R;

import java.util.List;

/**
 * Score options of an index detail, one radio row each; the row's radio shows the option's isCheck.
 */
public class AgentMarkAdapter extends BaseAdapter {

    private Context context;
    private List<AgentMark> marks;

    public AgentMarkAdapter(Context context, List<AgentMark> marks) {
        this.context = context;
        this.marks = marks;
    }

    @Override
    public int getCount() {
        return marks.size();
    }

    @Override
    public Object getItem(int position) {
        return marks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_agent_mark, null);
        }
        AgentMark mark = marks.get(position);
        TextView tv_option = (TextView) convertView.findViewById(R.id.tv_option);
        TextView tv_score = (TextView) convertView.findViewById(R.id.tv_score);
        RadioButton radio = (RadioButton) convertView.findViewById(R.id.radio);
        tv_option.setText(mark.getOptionTitle() != null ? mark.getOptionTitle() : mark.getDOption());
        tv_score.setText(mark.getDOptionScore() + "");
        radio.setChecked(mark.isCheck);
        return convertView;
    }
}
