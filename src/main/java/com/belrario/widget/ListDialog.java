/*
 * Dialog that lists strings in a ListView through SelectStringAdapter. Tapping a row dismisses the
 * dialog and then passes the row index to the listener set with setOnListItemClickListener.
 */
package com.belrario.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrario.adapter.SelectStringAdapter;
import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;

public class ListDialog extends Dialog {

    ArrayList<String> dataList;

    Context context;

    OnListItemClickListener lisitener = null;

    public interface OnListItemClickListener {
        void onItem(int arg0);

    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        lisitener = listener;
    }

    /**
     * @param context
     * @param data    数据list
     * @param type    主题样式,-1时使用默认样式
     */
    public ListDialog(Context context, ArrayList<String> data, int type) {
        // A type of -1 selects MyDialogStyle; any other value is used directly as the theme
        // resource id.
        super(context, type == -1 ? R.style.MyDialogStyle : type);
        this.context = context;
        this.dataList = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window refuses the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_msg_list);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new SelectStringAdapter(context, dataList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                                    long id) {
                // The listener is read only at tap time, so it may be set any time before a row is
                // tapped.
                DSAgent.onAdapterClickView(parent, view,index);
                dismiss();
                lisitener.onItem(index);

            }
        });

    }

}
