/*
 * Shows an area filter list with one extra row: position 0 is 不限, positions 1..n-1 show
 * dataList[0..n-2], and position n shows the last item's name with start and end input boxes. For
 * example, with items A, B, C, D, getCount is 5: 不限, A, B, C, and "D:" with the inputs. Clicks
 * update selectItem. Two TextWatchers copy the typed text into startAreaStr and endAreaStr.
 * getDicMultiSelect turns this state into the filter result.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.entity.DictItems;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.esf.entity.DicMultiSelect;
import com.belrario.oa.utils.StringUtil;

import java.util.List;

public class AreaFiltrateAdapter extends BaseListAdapter<DictItems> {
    /**
     * 0 means the 不限 row; any other value p points to dataList[p-1].
     */
    private int selectItem = 0;
    /**
     * Public and written by the watchers on each change; getDicMultiSelect reads both to decide
     * between a typed range and a picked item.
     */
    public String startAreaStr = "";
    public String endAreaStr = "";

    public AreaFiltrateAdapter(Context context, List<DictItems> dataList) {
        super(context, dataList);

    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() + 1 : 1;
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        // The position != 0 test stops an empty list (count 1) from drawing the input row in place
        // of 不限.
        if (dataList != null && dataList.size() == position && position != 0) {
            convertView = mInflater.inflate(R.layout.privce_bottm_view, null);
            TextView title = ViewHolder.get(convertView, R.id.title);
            title.setText(dataList.get(position - 1).getName() + ":");
            TextView startPriceView = (TextView) ViewHolder.get(convertView, R.id.start_price);
            TextView endPriceView = (TextView) ViewHolder.get(convertView, R.id.end_price);
            startPriceView.setVisibility(View.VISIBLE);
            endPriceView.setVisibility(View.VISIBLE);
            TextView textView2 = (TextView) ViewHolder.get(convertView, R.id.tvConnect);
            textView2.setVisibility(View.VISIBLE);
            // Text is restored before the watchers are attached, so restoring it does not fire
            // them. A fresh view is inflated on every call, so watchers never pile up on a reused
            // view.
            startPriceView.setText(startAreaStr);
            endPriceView.setText(endAreaStr);
            startPriceView.addTextChangedListener(new StartPriceLitener());
            endPriceView.addTextChangedListener(new EndPriceLitener());
        } else {
            convertView = mInflater.inflate(R.layout.item_house_price_select, null);
            TextView title = ViewHolder.get(convertView, R.id.title);
            if (position == selectItem) {
                title.setTextColor(mContext.getResources().getColor(R.color.text_select_bg));
            } else {
                title.setTextColor(mContext.getResources().getColor(R.color.text_select));
            }
            if (position == 0) {
                title.setText("不限");
            } else if (dataList != null) {
                title.setText(dataList.get(position - 1).getName());
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Tapping any row except the input row discards a typed range, so a picked item
                // and a range are never both active.
                if (dataList == null || position != dataList.size()) {
                    startAreaStr = "";
                    endAreaStr = "";
                }
                selectItem = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }


    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public DicMultiSelect getDicMultiSelect() {
        // With no range typed and a row picked, it returns type 0 and that row's dictionary value;
        // with 不限 picked, it returns null. Example: selectItem 2 with items A, B, C, D gives B's
        // value.
        if (StringUtil.nullOrBlank(startAreaStr) && StringUtil.nullOrBlank(endAreaStr)) {
            if (selectItem != 0) {
                DicMultiSelect dicMultiSelect = new DicMultiSelect();
                dicMultiSelect.setType(0);
                dicMultiSelect.setTypeId("" + dataList.get(selectItem - 1).getValue());
                startAreaStr = "";
                endAreaStr = "";
                return dicMultiSelect;
            } else {
                if (StringUtil.nullOrBlank(startAreaStr) && StringUtil.nullOrBlank(endAreaStr)) {
                    return null;
                } else {
                    return null;
                }
            }

        } else {
            // A typed range is sent with the last dictionary item's value as typeId; the code set
            // by the earlier setTypeId call is overwritten below.
            DicMultiSelect dicMultiSelect = new DicMultiSelect();
            dicMultiSelect.setStartArea(startAreaStr);
            dicMultiSelect.setEndArea(endAreaStr);
            dicMultiSelect.setTypeId(dataList.get(dataList.size() - 1).getCode());
            String typeId = "";
            int size = dataList == null ? 0 : dataList.size();
            if (size == 0) {
                typeId = "";
            } else {
                typeId = "" + dataList.get(size - 1).getValue();
            }
            dicMultiSelect.setTypeId(typeId);
            return dicMultiSelect;
        }
    }

    /**
     * Keeps endAreaStr equal to the end input box after each edit.
     */
    class EndPriceLitener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            endAreaStr = s.toString();
        }
    }

    /**
     * Keeps startAreaStr equal to the start input box after each edit.
     */
    class StartPriceLitener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            startAreaStr = s.toString();
        }
    }

}
