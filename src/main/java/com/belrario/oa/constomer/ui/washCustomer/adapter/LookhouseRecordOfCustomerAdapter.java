/*
 * Shows a customer's visit records in a BaseAdapter list that displays at most the first three
 * entries, even when more are stored. Each record row shows its date, a sale-type tag, a self tag
 * and its description, and places a nested MyListView of visited houses. The nested list is backed
 * by a new LookhouseRecordOfCustomerChildAdapter on every bind. Data arrives through addItems,
 * which either replaces the list or appends to it.
 */
package com.belrario.oa.constomer.ui.washCustomer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.LookHouseRecordEntity;
import com.belrario.oa.constomer.utils.VerticalCenterSpan;
import com.belrario.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户带看记录列表（最多显示三条）
 */

public class LookhouseRecordOfCustomerAdapter extends BaseAdapter {

    /**
     * May hold more than three records; getCount alone hides the rest.
     */
    List<LookHouseRecordEntity> list = new ArrayList<>();

    /**
     * Used for inflating rows and is passed on to each child adapter.
     */
    Context context;

    public LookhouseRecordOfCustomerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Caps the shown rows at three, so getView and getItem see only positions 0 to 2. With
        // five records, positions 3 and 4 are never drawn.
        return (list.size()<=3)?list.size():3;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated with a null parent, so layout params come from the row's own XML.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_lookhouse_record_item, null);
        }

        LookHouseRecordEntity entity = list.get(position);
        // A new holder is created on every call, and findViewById runs again each time, because no
        // holder is stored in the view's tag.
        RecordViewHolder holder = new RecordViewHolder(convertView);
        // A null record leaves the reused view showing whatever it held before.
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.getInsertDate())) {//带看日期
                holder.tv_date.setText(entity.getInsertDate() + "带看房源");
            } else {
                holder.tv_date.setText("-- --" + "带看房源");
            }

            //交易类型
            if (!TextUtils.isEmpty(entity.getHouseSaleStr())) {
                // The sale-type string is shown as it is in the blue tag.
                String tagsStr = entity.getHouseSaleStr();
                holder.blue_look_tags.setText(tagsStr);
                holder.blue_look_tags.setVisibility(View.VISIBLE);
            } else {
                holder.blue_look_tags.setVisibility(View.GONE);
            }

            //是否是自己
            if (entity.getSelf()==1) {
                // A self value of 1 shows the red tag; every other value hides it.
                holder.red_look_tags.setText("本人");
                holder.red_look_tags.setVisibility(View.VISIBLE);
            } else {
                holder.red_look_tags.setVisibility(View.GONE);

                // The two person rows are hidden only in this branch; nothing here sets them back
                // to visible.
                holder.ll_leading_person_part.setVisibility(View.GONE);
                holder.ll_accompany_person_part.setVisibility(View.GONE);
            }

            //带看房源列表
            List<LookHouseRecordEntity.HouseInfo> houseList = entity.getHouseList();
            // When a record has no houses, the child list gets an empty adapter.
            if (houseList!=null && houseList.size()>0) {
                // A new child adapter is built on every bind, so the nested list always shows this
                // record's houses.
                LookhouseRecordOfCustomerChildAdapter childAdapter = new LookhouseRecordOfCustomerChildAdapter(houseList, context);
                holder.list_child_lookhouse.setAdapter(childAdapter);
            } else {
                holder.list_child_lookhouse.setAdapter(new LookhouseRecordOfCustomerChildAdapter(new ArrayList<LookHouseRecordEntity.HouseInfo>(), context));
            }

            // The last shown record drops the bottom margin, and the others get 20 below. The cast
            // requires tv_description's parent to be a LinearLayout.
            if (position == getCount() - 1) {   //最后一条记录
                ((LinearLayout.LayoutParams)holder.tv_description.getLayoutParams()).setMargins(0,15,0,0);
            }else {
                ((LinearLayout.LayoutParams)holder.tv_description.getLayoutParams()).setMargins(0,15,0,20);
            }

            //客户记录
            if (!TextUtils.isEmpty(entity.getFwContent())) {
                // An empty description clears the text.
                holder.tv_description.setText(entity.getFwContent());
            } else {
                // Together with the branch above, this keeps a reused view from showing an earlier
                // record's description.
                holder.tv_description.setText("");
            }
        }

        return convertView;
    }

    /**
     * A refresh clears the list first, and otherwise newList is added after the existing records.
     * Only the first three stored records are ever shown.
     */
    public void addItems(List<LookHouseRecordEntity> newList, boolean isRefresh) {
        if (isRefresh) {
            list.clear();
        }
        if (list != null) {
            list.addAll(newList);
        }
        notifyDataSetChanged();
    }

    /**
     * Plain view lookup with no click handling. The leading and accompanying person text views are
     * found here, but getView doesn't fill them.
     */
    class RecordViewHolder {

        TextView tv_date;
        TextView blue_look_tags;
        TextView red_look_tags;

        LinearLayout ll_leading_person_part;
        TextView tv_leading_person;
        LinearLayout ll_accompany_person_part;
        TextView tv_accompany_person;

        MyListView list_child_lookhouse;
        TextView tv_description;

        public RecordViewHolder(View view) {
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            blue_look_tags = (TextView) view.findViewById(R.id.blue_look_tags);
            red_look_tags = (TextView) view.findViewById(R.id.red_look_tags);
            ll_leading_person_part = (LinearLayout) view.findViewById(R.id.ll_leading_person_part);
            tv_leading_person = (TextView) view.findViewById(R.id.tv_leading_person);
            ll_accompany_person_part = (LinearLayout) view.findViewById(R.id.ll_accompany_person_part);
            tv_accompany_person = (TextView) view.findViewById(R.id.tv_accompany_person);
            list_child_lookhouse = (MyListView) view.findViewById(R.id.list_child_lookhouse);
            tv_description = (TextView) view.findViewById(R.id.tv_description);
        }
    }

    /**
     * Adds tags1 or tags2 styling and a colored VerticalCenterSpan over startIndex to lastIndex.
     * Other tag values set the text with no spans, and an empty desc changes nothing.
     */
    private void setTextContent(TextView textView, String desc, int startIndex, int lastIndex, int tag) {
        if (!TextUtils.isEmpty(desc)) {
            SpannableString spanString = new SpannableString(desc);
            if (tag == 1) {
                TextAppearanceSpan textSpan = new TextAppearanceSpan(context, R.style.text_customer_tags1);
                spanString.setSpan(textSpan, startIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                VerticalCenterSpan span = new VerticalCenterSpan(context, Color.parseColor("#FFF1F3F7"));
                spanString.setSpan(span, startIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (tag == 2) {
                TextAppearanceSpan textSpan = new TextAppearanceSpan(context, R.style.text_customer_tags2);
                spanString.setSpan(textSpan, startIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                VerticalCenterSpan span = new VerticalCenterSpan(context, Color.parseColor("#0FE03236"));
                spanString.setSpan(span, startIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spanString, TextView.BufferType.SPANNABLE);
        }
    }
}
