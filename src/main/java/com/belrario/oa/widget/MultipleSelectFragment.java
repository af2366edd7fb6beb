package com.belrario.oa.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Multiple choice for a demand field. The picked names are shown in the text view given to
 * setView, joined with ","; its tag is a Bundle whose "name" holds that text and whose "value"
 * holds the picked positions (1-based) joined with ",". With "isNeedBuXian" 1 the list starts
 * with "不限", which clears every other pick.
 */
public class MultipleSelectFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    public static final int SELECT_PROPERTY_TYPE = 33;// 物业类型
    public static final int SELECT_APARTMENT = 34;// 意向户型
    public static final int SELECT_RENTAL_PURPOSE = 35;// 租售目的
    private static final String BU_XIAN = "不限";

    private ListView listview;
    private final List<String> items = new ArrayList<>();

    public MultipleSelectFragment() {
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.scree_pop_window, null);
        pwTitle = (TextView) view.findViewById(R.id.title);
        if (title != null) {
            pwTitle.setText(title);
        }
        items.clear();
        if (isNeedBuXian == 1) {
            items.add(BU_XIAN);
        }
        items.addAll(Arrays.asList(getItems()));
        listview = (ListView) view.findViewById(R.id.list);
        listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listview.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, items));
        listview.setOnItemClickListener(this);
        restoreChecked();
        Button confirm = (Button) view.findViewById(R.id.back);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                commit();
                dismiss();
            }
        });
        return view;
    }

    private String[] getItems() {
        switch (type) {
            case SELECT_PROPERTY_TYPE:
                return context.getResources().getStringArray(R.array.property_type);
            case SELECT_APARTMENT:
                return context.getResources().getStringArray(R.array.customer_intent_house_type);
            case SELECT_RENTAL_PURPOSE:
                return context.getResources().getStringArray(R.array.customer_rental_intent_type);
            default:
                return new String[0];
        }
    }

    private int offset() {
        return isNeedBuXian == 1 ? 1 : 0;
    }

    private void restoreChecked() {
        if (tv == null || !(tv.getTag() instanceof Bundle)) {
            return;
        }
        String value = ((Bundle) tv.getTag()).getString("value");
        if (TextUtils.isEmpty(value)) {
            if (isNeedBuXian == 1 && BU_XIAN.equals(tv.getText().toString())) {
                listview.setItemChecked(0, true);
            }
            return;
        }
        for (String s : value.split(",")) {
            try {
                int position = Integer.parseInt(s.trim()) - 1 + offset();
                if (position >= offset() && position < items.size()) {
                    listview.setItemChecked(position, true);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        if (isNeedBuXian != 1) {
            return;
        }
        if (position == 0) {
            if (listview.isItemChecked(0)) {
                for (int i = 1; i < items.size(); i++) {
                    listview.setItemChecked(i, false);
                }
            }
        } else if (listview.isItemChecked(position)) {
            listview.setItemChecked(0, false);
        }
    }

    private void commit() {
        if (tv == null) {
            return;
        }
        SparseBooleanArray checked = listview.getCheckedItemPositions();
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        boolean buXian = isNeedBuXian == 1 && checked.get(0);
        if (!buXian) {
            for (int i = offset(); i < items.size(); i++) {
                if (checked.get(i)) {
                    if (names.length() > 0) {
                        names.append(",");
                        values.append(",");
                    }
                    names.append(items.get(i));
                    values.append(i - offset() + 1);
                }
            }
        }
        String text = buXian ? BU_XIAN : names.toString();
        Bundle bundle = new Bundle();
        bundle.putString("name", text);
        bundle.putString("value", values.toString());
        tv.setText(text);
        tv.setTag(bundle);
    }
}
