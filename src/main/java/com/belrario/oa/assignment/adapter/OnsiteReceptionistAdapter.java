package com.belrario.oa.assignment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.assignment.entity.ContactVas;

import java.util.ArrayList;
import java.util.List;

/**
 * 现场接待人多选列表。needHintCheckbox 为 true 的行不显示选择框。
 */
public class OnsiteReceptionistAdapter extends BaseAdapter<ContactVas> {

    private OnItemEnsureListener onItemEnsureListener;
    /**
     * 为 true 时刷新列表不回调选择状态（由页面自行决定确认按钮状态）
     */
    private boolean needRefresh;

    public OnsiteReceptionistAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (!needRefresh) {
            notifyEnsure();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_onsite_receptionist, null);
        }
        final CheckBox checkBox = ViewHolder.get(convertView, R.id.checkBox);
        TextView name = ViewHolder.get(convertView, R.id.name);
        View line = ViewHolder.get(convertView, R.id.line);

        final ContactVas contactVas = mList.get(position);
        name.setText(contactVas.getWorkerName());
        // 选中由整行点击切换，选择框本身不接收点击
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setVisibility(contactVas.isNeedHintCheckbox() ? View.GONE : View.VISIBLE);
        checkBox.setChecked(contactVas.isSelected());
        line.setVisibility(position + 1 == mList.size() ? View.GONE : View.VISIBLE);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (contactVas.isNeedHintCheckbox()) {
                    return;
                }
                contactVas.setSelected(!contactVas.isSelected());
                checkBox.setChecked(contactVas.isSelected());
                notifyEnsure();
            }
        });
        return convertView;
    }

    private void notifyEnsure() {
        if (onItemEnsureListener != null) {
            onItemEnsureListener.setOnItemEnsure(getSelected().size() > 0);
        }
    }

    /**
     * 已选中的接待人
     */
    public List<ContactVas> getSelected() {
        List<ContactVas> selected = new ArrayList<>();
        if (mList != null) {
            for (ContactVas contactVas : mList) {
                if (contactVas.isSelected()) {
                    selected.add(contactVas);
                }
            }
        }
        return selected;
    }

    /**
     * 已选中接待人的姓名，逗号分隔
     */
    public String getWorkerNamesStr() {
        StringBuilder sb = new StringBuilder();
        for (ContactVas contactVas : getSelected()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(contactVas.getWorkerName());
        }
        return sb.toString();
    }

    /**
     * 已选中接待人的id，逗号分隔
     */
    public String getWorkerIdsStr() {
        StringBuilder sb = new StringBuilder();
        for (ContactVas contactVas : getSelected()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(contactVas.getWorkerId());
        }
        return sb.toString();
    }

    public void setOnItemEnsureListener(OnItemEnsureListener onItemEnsureListener) {
        this.onItemEnsureListener = onItemEnsureListener;
    }

    /**
     * 选择状态变化回调，isEnabled 为是否已有选中项
     */
    public interface OnItemEnsureListener {
        void setOnItemEnsure(boolean isEnabled);
    }
}
