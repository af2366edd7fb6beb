/*
 * A dialog fragment that loads the current worker's duty people from the server, lists them, and
 * hands a picked entry back through a Message. createContentView inflates the layout, wires the
 * back button and list, and then starts the request in setDutyVaule. The response fills list and
 * sets the adapter. onItemClick reads from that same list, so a row can only be picked after a
 * successful response has filled it. The picked worker id and name go to the inherited handler
 * with what 12, and then the dialog closes.
 */
package com.belrario.oa.widget;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.DutyAdapter;
import com.belrario.oa.entity.Duty;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 值班人员
 */
public class DutyFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    public DutyFragment() {
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    /**
     * Backing data for the adapter. It stays null until a successful response arrives, and
     * onItemClick indexes into it by row position.
     */
    List<Duty> list;
    private DutyAdapter adapter;
    private Button back;
    private ListView listview;

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.scree_pop_window, null);
        pwTitle = (TextView) view.findViewById(R.id.title);
        if (title != null) {
            pwTitle.setText(title);
        }
        back = (Button) view.findViewById(R.id.back);
        listview = (ListView) view.findViewById(R.id.list);
        listview.setOnItemClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            DSAgent.onClickView(v);
            dismiss();
            }
        });
        setDutyVaule();
        return view;
    }

    private void setDutyVaule() {
        // workerId comes from the stored user preferences, while rsType and fhId are inherited
        // fields appended as plain query values.
        String url = HostManage.getBaseUrl(getActivity()) + "/hsl/dutyPeople?" + "workerId=" + UserPreferenceUtils.getInstance(context).getWorkerId()+"&rsType=" + rsType + "&fhId=" + fhId;
        NetworkTask.getInstance().getApi(url, getActivity(), new StringCallback(getActivity(), url, null) {

            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToast(DutyFragment.this.context.getString(R.string.common_net_error_msg));
            }

            @Override
            public void onResponse(String t) {
                JSONObject jso = JSON.parseObject(new String(t));
                // On success the data array is parsed into Duty objects, and an absent array
                // becomes an empty list so the fixed entry below can still be added. Otherwise the
                // server's errorMsg is shown and the list is not touched.
                if(jso.getBoolean("success")) {
                    list = JSON.parseArray(jso.getString("data"), Duty.class);
                    if(list == null) {
                        list = new ArrayList<>();
                    }
                    // Every successful response gets one fixed entry, with a constant worker id
                    // and name, added at the end. So even an empty result shows one row.
                    Duty bean = new Duty();
                    bean.setWorkerId("77792909");
                    bean.setWorkerName("分行认领池");
                    list.add(bean);
                    adapter = new DutyAdapter(DutyFragment.this.context, list);
                    listview.setAdapter(adapter);
                } else {
                    ToastUtil.showSingletonToast(DutyFragment.this.context, jso.getString("errorMsg"));
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       DSAgent.onAdapterClickView(parent, view, position);
       Message msg = new Message();
       msg.what = 12;
       Bundle data = new Bundle();
       // Concatenating with an empty string turns a null id or name into the text null instead of
       // putting null into the Bundle.
       data.putString("workerId", "" + list.get(position).getWorkerId());
       data.putString("workerName", "" + list.get(position).getWorkerName());
       msg.setData(data);
       handler.sendMessage(msg);
       dismiss();
    }
}
