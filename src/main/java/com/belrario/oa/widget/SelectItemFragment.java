package com.belrario.oa.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

import java.util.ArrayList;

/**
 * Lists the strings passed as "list" and tells the listener which row was tapped.
 */
public class SelectItemFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {

    public interface OnListItemClickListener {
        void onItem(int position);
    }

    private OnListItemClickListener onListItemClickListener;

    public SelectItemFragment() {
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.scree_pop_window, null);
        pwTitle = (TextView) view.findViewById(R.id.title);
        if (title != null) {
            pwTitle.setText(title);
        }
        Button back = (Button) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        if (list == null && getArguments() != null) {
            list = getArguments().getStringArrayList("list");
        }
        ListView listview = (ListView) view.findViewById(R.id.list);
        listview.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                list == null ? new ArrayList<String>() : list));
        listview.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        if (onListItemClickListener != null) {
            onListItemClickListener.onItem(position);
        }
        dismiss();
    }
}
