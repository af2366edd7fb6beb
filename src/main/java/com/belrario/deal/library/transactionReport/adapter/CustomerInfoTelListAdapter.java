/*
 * Adapts one customer's phone numbers into a checkable list. initData splits the mobile field and
 * then the landline field on semicolons into rows of type 1 and type 2, with mobile rows first.
 * getView draws each row and keeps its checked state in states, keyed by row position as a string,
 * and both the checkbox and a tap on the number update that map. getSelectTel and setSelectTel
 * read and write the same map, so it only stays meaningful while telList keeps its order, which is
 * why setData clears it before rebuilding.
 */
package com.belrario.deal.library.transactionReport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.deal.library.transactionReport.entity.CustomerEntity;
import com.belrario.deal.library.transactionReport.entity.CustomerTelEntity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc: 成交上报， 客户信息电话列表 适配器
 *
 */
public class CustomerInfoTelListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private CustomerEntity custome;
    /**
     * Rows built by initData; a row's index here is the key used for it in states.
     */
    private List<CustomerTelEntity> telList = new ArrayList<>();

    /**
     * Maps a row position, written as a decimal string, to whether that row is checked. A missing
     * key counts as unchecked.
     */
    HashMap<String, Boolean> states = new HashMap<>();//多选列表设置

    public CustomerInfoTelListAdapter(Context context, CustomerEntity custome) {
        this.context = context;
        this.custome = custome;

        // Fills telList before the list view first asks for getCount.
        initData();
    }

    /**
     * 数据处理
     */
    private void initData() {
        // A null customer leaves the list empty.
        telList.clear();

        if (custome == null) {
            notifyDataSetChanged();
            return;
        }

        // Example: mobile "a;b" and landline "c" give three rows: a and b with type 1 at positions
        // 0 and 1, then c with type 2 at position 2.
        if (!TextUtils.isEmpty(custome.getPhoneNumber()) || !TextUtils.isEmpty(custome.getZjNumber())) {

            //手机号（类型 1）
            if (!TextUtils.isEmpty(custome.getPhoneNumber())) {
                if (custome.getPhoneNumber().contains(";")) {
                    // String.split drops trailing empty pieces, so "a;" yields just a, while ";a"
                    // yields an empty first entry that becomes a row of its own.
                    String[] telArr = custome.getPhoneNumber().split(";");
                    for (int i = 0; i < telArr.length; i++) {
                        CustomerTelEntity telEntity = new CustomerTelEntity();
                        telEntity.setNo(telArr[i]);
                        telEntity.setType(1);
                        telList.add(telEntity);
                    }
                } else {
                    CustomerTelEntity telEntity = new CustomerTelEntity();
                    telEntity.setNo(custome.getPhoneNumber());
                    telEntity.setType(1);
                    telList.add(telEntity);
                }
            }

            //座机（类型 2）
            if (!TextUtils.isEmpty(custome.getZjNumber())) {
                if (custome.getZjNumber().contains(";")) {
                    String[] zjArr = custome.getZjNumber().split(";");
                    for (int i = 0; i < zjArr.length; i++) {
                        CustomerTelEntity telEntity = new CustomerTelEntity();
                        telEntity.setNo(zjArr[i]);
                        telEntity.setType(2);
                        telList.add(telEntity);
                    }
                } else {
                    CustomerTelEntity telEntity = new CustomerTelEntity();
                    telEntity.setNo(custome.getZjNumber());
                    telEntity.setType(2);
                    telList.add(telEntity);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param custome
     */
    public void setData(CustomerEntity custome) {
        this.custome = custome;
        // Old keys point at positions in the previous customer's list, so they are dropped before
        // rebuilding; setSelectTel must come after this call, or its marks are cleared.
        states.clear();
        initData();
    }

    @Override
    public int getCount() {
        return telList == null ? 0 : telList.size();
    }

    @Override
    public Object getItem(int position) {
        return telList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_customer_info_tel_list_deallib, null);
            holder = new ViewHolder();
            holder.mRadioBtnTel = (CheckBox) convertView.findViewById(R.id.radio_btn_tel);
            holder.mTvTelNo = (TextView) convertView.findViewById(R.id.tv_tel_no);
            holder.mContentLayout = (RelativeLayout) convertView.findViewById(R.id.content_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Kept final so the text click listener below can read this row's checkbox.
        final CheckBox radio = holder.mRadioBtnTel = (CheckBox) convertView.findViewById(R.id.radio_btn_tel);

        if (telList != null && telList.size() > 0) {

            holder.mTvTelNo.setText(telList.get(position).getNo());
            holder.mTvTelNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Tapping the number stores the opposite of what the checkbox shows, and the
                    // redraw then moves the checkbox to match.
                    states.put(String.valueOf(position), !radio.isChecked());
                    notifyDataSetChanged();
                }
            });

            //点击选中CheckBox
            holder.mRadioBtnTel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    states.put(String.valueOf(position), isChecked);
                    notifyDataSetChanged();
                }
            });

            // The change listener is already bound to this position, so the callback fired by
            // setChecked stores the value just read under this row rather than under the row the
            // recycled view last showed. A row seen for the first time gets an explicit false
            // entry.
            if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
                states.put(String.valueOf(position), false);
                holder.mRadioBtnTel.setChecked(false);
            } else {
                holder.mRadioBtnTel.setChecked(true);;
            }
        }

        return convertView;
    }

    class ViewHolder {
        LinearLayout mRadioBtnLayout;
        CheckBox mRadioBtnTel;
        TextView mTvTelNo;
        View mLineTel;
        RelativeLayout mContentLayout;
    }

    /**
     * 获取选中的电话号码
     */
    public List<CustomerTelEntity> getSelectTel() {
        List<CustomerTelEntity> selTel = new ArrayList<>();
        // HashMap key order is not row order, so the result may list numbers out of display order;
        // entries stored as false are skipped.
        for (String key : states.keySet()){
            if (states.get(key)){
                selTel.add(telList.get(Integer.parseInt(key)));
            }
        }
        return selTel;
    }

    /**
     * 设置勾选
     */
    public void setSelectTel(List<CustomerTelEntity> selectList) {
        // Matches by number text only, so type is ignored and every row with a matching number
        // gets checked. Existing checks are kept, and nothing is unchecked here.
        for (int i = 0; i < telList.size(); i++) {
            for (int j = 0; j < selectList.size(); j++) {
                if (telList.get(i).getNo().equals(selectList.get(j).getNo())) {
                    states.put(String.valueOf(i), true);
                }
            }
        }
        notifyDataSetChanged();
    }
}
