/*
 * Shows a list dialog of area choices taken from the inherited countryList. It hands the tapped
 * entry back to the inherited handler as a message. The title comes from the inherited title
 * field. The back button closes the dialog and sends a back event through ListEventUtils instead
 * of a choice.
 */
package com.belrario.oa.esf.fragment;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.utils.ListChange;
import com.belrario.oa.utils.ListEventUtils;
import com.belrario.oa.widget.BaseDialogFragment;

/**
 * 区域选择对话框
 */
public class AreaFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
  

    private ListView listview;

    private Button back;

	/**
	 * Configured in the constructor, so these settings are in place before the base class builds
	 * the dialog.
	 */
	public AreaFragment(){
		setLayoutParamsType(2);
		setCancelableOnTouchOutside(true);
	}
    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.scree_pop_window, null);
        pwTitle = (TextView) view.findViewById(R.id.title);
        // The title is applied only when one was set; otherwise the layout's own text stays.
        if (title != null) {
            pwTitle.setText(title);
        }
        back = (Button) view.findViewById(R.id.back);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
                ListEventUtils.changeList(ListChange.EVENT_BACK);
            }
        });
        listview = (ListView) view.findViewById(R.id.list);
        listview.setAdapter(new TypeAdapter());
        listview.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        // The message uses the inherited msgWhat, and obj is the countryList entry at the tapped
        // position. The dialog closes after sending.
        Message m = handler.obtainMessage();
        m.what = msgWhat;
        m.obj = countryList.get(position);
        handler.sendMessage(m);
        dismiss();
    }


    class TypeAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // A null list shows as empty instead of failing.
            return countryList == null ? 0 : countryList.size();
        }

        /**
         * getItem and getItemId return placeholders; clicks index countryList by position instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled and only new ones are inflated. ViewHolder.get then looks up the
            // text view on the row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_area_select, parent, false);
            }
            TextView text = (TextView) ViewHolder.get(convertView, android.R.id.text1);
            // Appending an empty string turns the value into text, so a null value displays as
            // "null".
            text.setText(countryList.get(position).getValue() + "");
            return convertView;
        }
    }
}
