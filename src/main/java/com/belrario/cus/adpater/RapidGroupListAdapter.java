package com.belrario.cus.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.cus.bean.RapidGroupEntity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速分组的待分组客户列表，可勾选多个。勾选以 cid 记录，翻页或重新搜索后仍保留；
 * 每次勾选变化都把全部已选客户及其 cid 回调出去。
 */
public class RapidGroupListAdapter extends BaseAdapter {

    private final Context context;
    private final List<RapidGroupEntity> list = new ArrayList<>();
    private final List<RapidGroupEntity> selList = new ArrayList<>();
    private final List<String> selIdList = new ArrayList<>();
    private OnCheckBoxChanged mOnCheckBoxChanged;

    public RapidGroupListAdapter(Context context, List<RapidGroupEntity> list, List<RapidGroupEntity> selList, List<String> selIdList) {
        this.context = context;
        this.list.addAll(list);
        this.selList.addAll(selList);
        this.selIdList.addAll(selIdList);
    }

    public void setmOnCheckBoxChanged(OnCheckBoxChanged onCheckBoxChanged) {
        this.mOnCheckBoxChanged = onCheckBoxChanged;
    }

    public void setData(List<RapidGroupEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void add(List<RapidGroupEntity> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RapidGroupEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cus_item_rapid_group, parent, false);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            // 勾选由整行点击处理
            holder.checkBox.setClickable(false);
            holder.checkBox.setFocusable(false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvRequire = (TextView) convertView.findViewById(R.id.tv_require);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RapidGroupEntity item = getItem(position);
        holder.tvName.setText(TextUtils.isEmpty(item.getShowName()) ? item.getUserName() : item.getShowName());
        holder.tvRequire.setText(TextUtils.isEmpty(item.getShowRequireStr()) ? "暂无需求" : item.getShowRequireStr());
        holder.checkBox.setChecked(selIdList.contains(item.getCid()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                toggle(item);
            }
        });
        return convertView;
    }

    private void toggle(RapidGroupEntity item) {
        int index = selIdList.indexOf(item.getCid());
        boolean isAdd = index < 0;
        if (isAdd) {
            selIdList.add(item.getCid());
            selList.add(item);
        } else {
            selIdList.remove(index);
            selList.remove(index);
        }
        notifyDataSetChanged();
        if (mOnCheckBoxChanged != null) {
            mOnCheckBoxChanged.checkBoxChanged(new ArrayList<>(selList), new ArrayList<>(selIdList), isAdd);
        }
    }

    class ViewHolder {
        CheckBox checkBox;
        TextView tvName;
        TextView tvRequire;
    }

    public interface OnCheckBoxChanged {
        void checkBoxChanged(List<RapidGroupEntity> rapidEntityList, List<String> rapidStrList, boolean isAdd);
    }
}
