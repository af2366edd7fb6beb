/*
 * Loads and shows the operation-log entries for one business record in a ListView.
 * onActivityCreated reads businessId and businessType from the arguments and subscribes to
 * OperationRecordEvent on RxBus. operationRecordValue shows a loading dialog and starts the query
 * through JJSOaApi.queryOperationLogList. The RxBus callback closes the dialog and fills the list.
 * The subscription is keyed by this fragment and removed in onDestroyView. operationRecordValue
 * should run only after onActivityCreated, because it relies on activity and the argument values
 * set there.
 */
package com.belrario.oa.esf.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.adapter.OperationRecordAdapter;
import com.belrario.oa.api.JJSOaApi;
import com.belrario.oa.esf.event.OperationRecordEvent;
import com.belrario.oa.utils.LogUtil;
import com.belrario.rx.RxBus;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class OperationRecordFragment extends BasicFragment {
    @BindView(R.id.listview)
    ListView mListview;
    private Activity activity;
    /**
     * Stays 0 when no arguments bundle was given; it is sent with the query and also passed to the
     * adapter.
     */
    private int businessType = 0;
    private String businessId;

    public static OperationRecordFragment newInstance() {
        return new OperationRecordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_operation_record, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Subscribing here, before any request can be sent, means the result event always has a
        // listener.
        bindRxBus();

        Bundle arg = getArguments();
        if (arg != null) {
            businessId = arg.getString("businessId");
            businessType = arg.getInt("businessType");
        }
    }

    public void operationRecordValue() {
        showLoadDialog(activity, "数据加载...");
        Map<String, String> obj = new HashMap<>();
        // The request map holds only strings, so the int is concatenated; for example, 2 becomes
        // "2".
        obj.put("businessType", "" + businessType);
        obj.put("businessId", businessId);
        LogUtil.i("businessType=" + businessType + ";businessId=" + businessId);
        JJSOaApi.queryOperationLogList(getActivity(), obj);
    }


    private void bindRxBus() {
        // Registering under this fragment lets unSubscribe(this) in onDestroyView drop exactly
        // this subscription.
        RxBus.getDefault().addSubscription(this, RxBus.getDefault().doSubscribe(OperationRecordEvent.class,
                new Action1<OperationRecordEvent>() {
                    @Override
                    public void call(OperationRecordEvent event) {
                        // The dialog is closed for every OperationRecordEvent, even one whose TAG
                        // does not match below.
                        closeLoadDialog();
                        if (event.TAG.contains("queryOperationLogList")) {
                            if (event.isSuccess) {
                                // A new adapter is built per result, replacing whatever the list
                                // showed before; a failed result leaves the old list in place.
                                OperationRecordAdapter adapter = new OperationRecordAdapter(activity, event.mList, businessType);
                                mListview.setAdapter(adapter);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Without this, a stream error would leave the loading dialog on screen.
                        closeLoadDialog();
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unSubscribe(this);
    }
}
