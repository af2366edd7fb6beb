/*
 * Shows a bottom list dialog whose rows and tap handling depend on the `type` field, which holds
 * one of the three mode constants below. Callers must supply data through setDelayReason or
 * setListData before the view is created, because createContentView calls initView, which builds
 * the adapter from those fields. A delay-reason pick is posted on RxBus as a DelayLookHouseEvent,
 * and a worker pick dials that contact. A house-share pick, or the cancel button, is reported to
 * the registered listener. Each handled choice then dismisses the dialog.
 */
package com.belrario.oa.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.esf.event.DelayLookHouseEvent;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.xf.adapter.XfWorkerSelectAdapter;
import com.belrario.oa.xf.entity.ContactsBean;
import com.belrario.rx.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部自动弹出选择器fragment
 */

public class SelectBottomFragment<T> extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    OnListItemClickListener lisitener = null;
    private ListView listview;

    public static final int SELECT_DELAY_REASON = 101;
    public static final int WORKERS_SELECT = 102; // 置业顾问(经理)
    public static final int HOUSE_SHARE_SELECT = 103;
    private ArrayAdapter adapter;
    private List<DelayLookHouseEvent.DelayReason> mDelayReasonList = new ArrayList<>();
    /**
     * Kept parallel to mDelayReasonList, so index i holds the display value of reason i and one
     * row position finds both key and value.
     */
    private String[] mDelayReasonArray;

    private List<T> mList = new ArrayList<>();

    public SelectBottomFragment() {
        this.setLayoutParamsType(2);
        this.setCancelableOnTouchOutside(true);
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        this.lisitener = listener;
    }

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.window_bottom_select_jjsutils, null);
        listview = (ListView) view.findViewById(R.id.listview);
        listview.setOnItemClickListener(this);
        view.findViewById(R.id.select_cancel).setOnClickListener(this);
        initView();
        return view;
    }

    private void initView() {
        // A type matching none of the three constants sets no adapter, so the list shows no rows.
        switch (type) {

            case SELECT_DELAY_REASON:
                adapter = new ArrayAdapter(context, R.layout.item_bottom_select, mDelayReasonArray);
                listview.setAdapter(adapter);
                break;
            case WORKERS_SELECT:
                // The raw cast hands the generic list to the worker adapter, and onItemClick later
                // casts each element to ContactsBean, so in this mode T must be ContactsBean.
                XfWorkerSelectAdapter myAdapter = new XfWorkerSelectAdapter(context, (List) mList);
                listview.setAdapter(myAdapter);
                break;
            case HOUSE_SHARE_SELECT:
                adapter = new ArrayAdapter(context, R.layout.item_bottom_select,
                        context.getResources().getStringArray(R.array.es_house_share_type));
                listview.setAdapter(adapter);
        }
    }

    public void setDelayReason(List<DelayLookHouseEvent.DelayReason> tempList) {
        // The list is kept by reference, but its values are copied into the array now, so later
        // size changes to the list do not reach the array; three reasons give a three-element
        // array.
        mDelayReasonList = tempList;
        mDelayReasonArray = new String[mDelayReasonList.size()];
        for (int i = 0; i < mDelayReasonList.size(); i++) {
            mDelayReasonArray[i] = mDelayReasonList.get(i).getValue();
        }
    }

    public void setListData(List<T> data) {
        this.mList = data;
    }

    public interface OnListItemClickListener {
        void onItem(int position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        switch (type) {

            case SELECT_DELAY_REASON:
                DelayLookHouseEvent event = new DelayLookHouseEvent();
                event.TAG = "selectDelayReason";
                // The key comes from the list and the value from the array at the same position,
                // which relies on the two staying aligned.
                event.key = mDelayReasonList.get(position).getKey();
                event.value = mDelayReasonArray[position];
                RxBus.getDefault().post(event);
                dismiss();
                break;

            case WORKERS_SELECT:
                DSAgent.onEvent("A81123328", "");
                CommonUtil.call(getActivity(), ((ContactsBean) mList.get(position)).getPhone());
                dismiss();
                break;

            case HOUSE_SHARE_SELECT:
                if (lisitener != null) {
                    // The position is an index into the es_house_share_type string array shown by
                    // initView.
                    lisitener.onItem(position);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the backdrop view only dismisses, without notifying the listener.
        if (view.getId() == BG_VIEW_ID) {
            dismiss();
        } else if (view.getId() == R.id.select_cancel) {
            DSAgent.onEvent("A70944256", "");
            if (lisitener != null) {
                // -1 tells the listener the user cancelled rather than choosing a row, since real
                // positions start at 0.
                lisitener.onItem(-1);
            }
            dismiss();
        }
    }
}
