package com.belrario.oa.assignment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.entity.LookHousePerson;

import java.util.HashSet;
import java.util.Set;

/**
 * 陪看人多选列表，勾选的人员作为实际带看人提交。
 */
public class PeiKanListAdapter extends BaseAdapter<LookHousePerson> {
    private int type;
    /**
     * 已勾选人员的位置
     */
    private Set<Integer> checked = new HashSet<>();

    /**
     * A type of 0 draws names in the dark grey colour. Any other value draws them in the black
     * one.
     */
    public PeiKanListAdapter(Context context, int type) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public void notifyDataSetChanged() {
        // 数据变化后位置不再对应原来的人员，勾选清空
        checked.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_kanfang_chex, null);
        }

        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView xiepingjia = ViewHolder.get(convertView, R.id.xiepingjia);
        TextView nametype = ViewHolder.get(convertView, R.id.name_type);
        TextView lable = ViewHolder.get(convertView, R.id.lable);
        final CheckBox checkBox = ViewHolder.get(convertView, R.id.checkBox);
        ImageView tel = ViewHolder.get(convertView, R.id.tel);
        View line = ViewHolder.get(convertView, R.id.line);

        LookHousePerson person = mList.get(position);
        lable.setVisibility(View.VISIBLE);
        lable.setText(person.getWorkerSf() + "：");
        name.setText(person.getWorkerName());
        if (type == 0) {
            name.setTextColor(mContext.getResources().getColor(R.color.color_grey_252525));
        } else {
            name.setTextColor(mContext.getResources().getColor(R.color.color_black_333333));
        }
        nametype.setVisibility(View.GONE);
        xiepingjia.setVisibility(View.GONE);
        tel.setVisibility(View.GONE);
        line.setVisibility(position + 1 == mList.size() ? View.GONE : View.VISIBLE);

        // 勾选由整行点击切换，选择框本身不接收点击
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setChecked(checked.contains(position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (checked.contains(position)) {
                    checked.remove(position);
                } else {
                    checked.add(position);
                }
                checkBox.setChecked(checked.contains(position));
            }
        });
        return convertView;
    }

    /**
     * 已勾选陪看人的 workerId，按列表顺序以逗号分隔；未勾选时为空串
     */
    public String getPeikanId() {
        StringBuilder sb = new StringBuilder();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (checked.contains(i)) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(mList.get(i).getWorkerId());
                }
            }
        }
        return sb.toString();
    }
}
