/*
 * Shows a dialog with a titled list of the entries in the inherited list. Tapping an entry posts a
 * message to the inherited handler, then closes the dialog: the message carries the inherited
 * msgWhat, the tapped index in arg1 and the entry in obj. The back button closes the dialog
 * without sending anything.
 */
package com.belrario.finance.ereceipt.ui;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.BaseDialogFragment;

public class TypeSelectFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    private ListView listview;
    private Button back;
    private TypeAdapter typeAdapter;

    public TypeSelectFragment() {
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    @Override
    public View createContentView() {
        View mRootView = inflater.inflate(R.layout.finance_scree_pop_window, null);
        pwTitle = mRootView.findViewById(R.id.title);
        // The title is optional; when none is set, the layout's own title text stays.
        if (title != null) {
            pwTitle.setText(title);
        }
        back = mRootView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        listview = mRootView.findViewById(R.id.list);
        typeAdapter = new TypeAdapter();
        listview.setAdapter(typeAdapter);
        listview.setOnItemClickListener(this);
        return mRootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        // obtainMessage returns a pooled Message bound to handler; the receiver tells the pick
        // apart by what, reads the index from arg1 and the entry from obj.
        Message msg = handler.obtainMessage();
        msg.what = msgWhat;
        msg.arg1 = position;
        // The entry is read from the same list and position the adapter rendered, so list must not
        // change between showing the dialog and the tap.
        msg.obj = list.get(position);
        handler.sendMessage(msg);
        dismiss();
    }

    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list gives an empty dialog rather than failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders; the click path reads list directly
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a row is inflated only when the list view hands none back, and
            // its text is overwritten on every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.finance_item_area_select, parent, false);
            }
            TextView name = ViewHolder.get(convertView, android.R.id.text1);
            name.setText(list.get(position));
            return convertView;
        }
    }
}
