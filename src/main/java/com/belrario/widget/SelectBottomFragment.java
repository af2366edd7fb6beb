/*
 * Shows a bottom dialog whose list contents and click result depend on the inherited type. For
 * SELECT_SAVE_QRCODE it offers one save item and posts a QRCodeEvent on RxBus. For
 * SELECT_CUSTOEMR_SORT it lists sort options and posts a BaseEvent on EventBus carrying the chosen
 * key and value. The cancel button notifies the optional listener with -1 and then dismisses.
 */
package com.belrario.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.common.R;
import com.belrario.event.BaseEvent;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.qRCode.QRCodeEvent;
import com.belrario.rx.RxBus;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出框
 */

public class SelectBottomFragment<T> extends BaseDialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Type codes matched in initView and onItemClick. Any other value sets no adapter, and item
     * clicks then only reach DSAgent.
     */
    public final static int SELECT_SAVE_QRCODE = 101;
    public final static int SELECT_CUSTOEMR_SORT = 102;

    private ListView listview;
    private TextView cancel;
    private TextView tv_sort_title;
    OnListItemClickListener lisitener = null;
    private LinearLayout cancelLyaout;


    public interface OnListItemClickListener {
        void onItem(int position);
    }

    public void setOnListItemClickListener(OnListItemClickListener lisitener) {
        this.lisitener = lisitener;
    }

    private ArrayAdapter adapter;

    private List<T> mList = new ArrayList<>();

    public SelectBottomFragment() {
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.window_bottom_select_jjsutils, null);
        listview = view.findViewById(R.id.listview);
        listview.setOnItemClickListener(this);
        cancel = view.findViewById(R.id.select_cancel);
        tv_sort_title = view.findViewById(R.id.tv_sort_title);
        cancel.setOnClickListener(this);
        cancelLyaout = view.findViewById(R.id.cancel_layout);
        // Must run after the views are looked up, because initView sets their visibility and
        // adapter.
        initView();
        return view;
    }

    private String[] mArray;

    private void initView() {
        switch (type) {
            case SELECT_SAVE_QRCODE:
                tv_sort_title.setVisibility(View.GONE);
                mArray = new String[]{"保存二维码"};
                adapter = new ArrayAdapter(context, R.layout.item_bottom_select, mArray);
                listview.setAdapter(adapter);
                break;
            case SELECT_CUSTOEMR_SORT:
                // Sort mode hides the cancel row and shows the title instead.
                cancelLyaout.setVisibility(View.GONE);
                tv_sort_title.setVisibility(View.VISIBLE);
                adapter = new ArrayAdapter(context, R.layout.item_bottom_select, context.getResources().getStringArray(R.array.sort_customer_value_modify));
                listview.setAdapter(adapter);
                break;
        }

    }

    public void setListData(List<T> list) {
        mList = list;
    }

    BaseEvent mEvent;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent,view,position);
        switch (type) {
            case SELECT_SAVE_QRCODE:
                dismiss();
                QRCodeEvent event = new QRCodeEvent();
                // Subscribers match on this TAG.
                event.TAG = "SELECT_SAVE_QRCODE";
                RxBus.getDefault().post(event);
                break;
            case SELECT_CUSTOEMR_SORT:
                dismiss();
                mEvent = new BaseEvent();
                mEvent.TAG = "SELECT_CUSTOEMR_SORT";
                // Key and value are read at the same position from two arrays, so
                // sort_customer_key_modify needs an entry for every position of the value array,
                // or this throws ArrayIndexOutOfBoundsException.
                mEvent.keyString = context.getResources().getStringArray(R.array.sort_customer_key_modify)[position];
                mEvent.value = context.getResources().getStringArray(R.array.sort_customer_value_modify)[position];
                EventBus.getDefault().post(mEvent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 1124) {
            dismiss();
        } else if (v.getId() == R.id.select_cancel) {
            // -1 tells the listener the dialog was cancelled rather than an item being picked;
            // with no listener set, it only dismisses.
            if (lisitener != null) {
                lisitener.onItem(-1);
            }
            dismiss();
        }
    }
}
