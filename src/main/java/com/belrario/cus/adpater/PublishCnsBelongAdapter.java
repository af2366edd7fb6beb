package com.belrario.cus.adpater;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择客户归属人的搜索结果：姓名中与关键字相同的部分标红，下面是部门
 */
public class PublishCnsBelongAdapter extends BaseAdapter {

    private final Context context;
    private List<LoginUserInfo> list = new ArrayList<>();
    private String key;
    private OnBelongListener onBelongListener;

    public PublishCnsBelongAdapter(Context context) {
        this.context = context;
    }

    /**
     * 替换数据并刷新，key 为要标红的关键字
     */
    public void setList(List<LoginUserInfo> list, String key) {
        this.list = list;
        this.key = key;
        notifyDataSetChanged();
    }

    public void setOnBelongListener(OnBelongListener onBelongListener) {
        this.onBelongListener = onBelongListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public LoginUserInfo getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.cus_item_search_agent, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvDeptName = (TextView) convertView.findViewById(R.id.tv_deptName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LoginUserInfo item = getItem(position);
        String name = item.getName() == null ? "" : item.getName();
        if (!TextUtils.isEmpty(key) && name.contains(key)) {
            name = name.replace(key, "<font color='#E03236'>" + key + "</font>");
        }
        holder.tvName.setText(Html.fromHtml(name));
        holder.tvDeptName.setText(item.getDeptName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onBelongListener != null) {
                    onBelongListener.onItemClick(item);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvDeptName;
    }

    public interface OnBelongListener {
        void onItemClick(LoginUserInfo loginUserBean);
    }
}
