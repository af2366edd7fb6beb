/*
 * Lists transaction questions, each with a yes/no radio pair, and writes the user's choice back
 * into its entity as status 1 for yes or 2 for no. addItems fills or replaces the backing list,
 * getView reflects each entity's status in its radio group, and getValueList hands the same edited
 * list back to the caller. Choosing no on the entry with id "12" also sets the entry with id "13"
 * to status 2 and redraws the list.
 */
package com.belrario.deal.library.mydeal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.deal.library.mydeal.entity.ListInfoOfTransactionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 交易信息列表适配器
 */
public class ListInfoOfTransactionAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Created empty in the constructor and only ever mutated, so it is never null.
     */
    private List<ListInfoOfTransactionEntity> mList;


    public ListInfoOfTransactionAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Standard convertView reuse: the holder is stored as the view's tag when the row is first
        // inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_info_transaction, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ListInfoOfTransactionEntity listInfoOfTransactionEntity = mList.get(position);
        // Removes the previous row's listener first, because check() and clearCheck() below fire
        // the change callback and would otherwise write into the entity the recycled view showed
        // before.
        holder.mCyjRgp.setOnCheckedChangeListener(null);

        if (listInfoOfTransactionEntity != null) {
            holder.mTvContent.setText(listInfoOfTransactionEntity.getDesc());
            // Status 1 checks yes, status 2 checks no, and any other value clears both buttons.
            if (listInfoOfTransactionEntity.getCurrentStatus() == 1) {
                holder.mCyjRgp.check(R.id.yse_rb);
            } else if (listInfoOfTransactionEntity.getCurrentStatus() == 2) {
                holder.mCyjRgp.check(R.id.no_rb);
            } else {
                holder.mCyjRgp.clearCheck();
            }
        }
        // Registered after the state is set, so only user taps reach the entity.
        holder.mCyjRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.yse_rb) {
                    listInfoOfTransactionEntity.setCurrentStatus(1);
                } else if (checkedId == R.id.no_rb) {
                    listInfoOfTransactionEntity.setCurrentStatus(2);
                    //"12"选择否时联动设置"13"的状态
                    if (listInfoOfTransactionEntity.getId().equals("12")) {
                        // setMoren redraws every row through notifyDataSetChanged, so the "13" row
                        // then shows no.
                        setMoren(false);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * 设置"12"和"13"两个交易信息Item的单选联动效果，"13"的状态设为2
     *
     * @param checkStatus 联动状态标记
     **/
    private void setMoren(boolean checkStatus) {
        // Either value of checkStatus sets status 2. The loop stops at the first entry with id
        // "13" and changes nothing if there is none.
        int size = mList == null ? 0 : mList.size();
        for (int i = 0; i < size; i++) {
            //处理单选交互逻辑
            if (mList.get(i).getId().equals("13")) {
                if (checkStatus) {
                    mList.get(i).setCurrentStatus(2);
                } else {
                    mList.get(i).setCurrentStatus(2);
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 返回修改完成后的数据实体
     */
    public List<ListInfoOfTransactionEntity> getValueList() {
        // Returns the live backing list, so later taps keep changing what the caller holds.
        return mList;
    }

    public void addItems(List<ListInfoOfTransactionEntity> list, boolean isClear) {
        // When isClear is true the new items replace the contents; when false they are appended
        // after the existing rows.
        if (isClear) {
            mList.clear();
        }
        if (mList != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView mTvContent;
        RadioGroup mCyjRgp;
        RadioButton mYseRb;
        RadioButton mNoRb;

        public ViewHolder(View convertView) {
            mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
            mCyjRgp = (RadioGroup) convertView.findViewById(R.id.cyj_rgp);
            mYseRb = (RadioButton) convertView.findViewById(R.id.yse_rb);
            mNoRb = (RadioButton) convertView.findViewById(R.id.no_rb);
        }
    }
}
