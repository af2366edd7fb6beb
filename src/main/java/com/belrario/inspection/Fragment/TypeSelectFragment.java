/*
 * Shows a pick-one dialog whose rows come from a server request and sends the chosen row back
 * through the inherited handler. The tapped index is stored in the static
 * AddOffsetActivity.position. The response data is expected as a JSON array of strings.
 * createContentView sets the adapter before calling getVaule, whose callback refills the row list
 * and notifies the adapter. The host activity must be an AddOffsetActivity, since it is cast to
 * that type.
 */
package com.belrario.inspection.Fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.activity.AddOffsetActivity;
import com.belrario.inspection.adapter.StringAdapter;
import com.belrario.inspection.widget.BaseDialogFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeSelectFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    private Button back; // 返回按钮
    private Button btok; // 确定按钮

    private StringAdapter mTypeAdapter;
    /**
     * Rows bound to the adapter. Indexes here must match AddOffsetActivity.position, which the OK
     * button reads.
     */
    private ArrayList<String> list = new ArrayList<String>();

    private ListView listview; // 列表
    public TypeSelectFragment() {
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.oa_scree_pop_window, null);
        pwTitle = (TextView) view.findViewById(R.id.title);
        if (title != null) { pwTitle.setText(title); }
        back = (Button) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        btok = (Button) view.findViewById(R.id.btnOk);
        btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                AddOffsetActivity act = (AddOffsetActivity) getActivity();
                // Nothing is sent until a row has been tapped, and a stored index beyond the
                // current rows is skipped.
                if (AddOffsetActivity.position!=-1 && AddOffsetActivity.position < list.size()){
                    Message m = handler.obtainMessage();
                    m.what = msgWhat;
                    m.obj = list.get(((AddOffsetActivity) getActivity()).position);
                    handler.sendMessage(m);
                    dismiss();
                }
            }
        });
        listview = (ListView) view.findViewById(R.id.list);
        listview.setOnItemClickListener(this);


        // The stored index lets an earlier choice show as selected.
        mTypeAdapter = new StringAdapter(getActivity(), list, ((AddOffsetActivity) getActivity()).position, false);
        listview.setAdapter(mTypeAdapter);
        getVaule();
        return view;
    }

    protected void getVaule() {
        // The map holds a fixed type and the inspection work id. It is passed as it is to both the
        // network call and the callback.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("type", "type");
        param.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(getActivity()));

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("msgBody", JSON.toJSONString(param));

        String url= HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url,
                ServiceCode.XD.getValue(), "50026",
                "2", param, new JJSOAFastJsonCallback(getActivity(),url,param) {

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        if (httpRes == null) {
                            ToastUtil.showSingletonToast(getActivity(), getString(R.string.server_error));
                            return;
                        }
                        if (httpRes.isSuccess()) {
                            //成功
                            String data = httpRes.getData();
                            List<String> list1 = null;
                            try {

                                // data must be a JSON array of strings, so ["a","b"] gives the
                                // rows a and b. Any parse error is printed and leaves list1 null.
                                JSONObject jsonObject = (JSONObject) JSONObject.parse(data);
                                list1 = (ArrayList<String>) JSON.parseArray(jsonObject.getString("data"), String.class);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            // A missing or empty array keeps the current rows and shows no
                            // message.
                            if (list1 == null || list1.size() == 0){
                                return;
                            }
                            list.clear();
                            list.addAll(list1);
                            // A blank row is appended last. onItemClick ignores the last position,
                            // so this row cannot be chosen.
                            list.add(" ");
                            mTypeAdapter.notifyDataSetChanged();
                        } else {
                            // A failed result shows the server's message, or the generic server
                            // error text when that message is empty.
                            if (TextUtils.isEmpty(httpRes.getErrorMsg())) {
                                ToastUtil.showSingletonToast(getActivity(), getString(R.string.server_error));
                            } else {
                                ToastUtil.showSingletonToast(getActivity(), httpRes.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Transport failures only show a toast, and the rows stay as they were.
                        ToastUtil.showSingletonToast(getActivity(), "请求失败，请检查你的网络，或稍后再试");
                    }

                });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        if (position == listview.getCount() - 1)
            return;
        // Only on-screen rows are ListView children, so only those are reset to the normal color
        // before the tapped row is highlighted.
        for (int i = 0; i < listview.getChildCount(); i++) {
            TextView v = (TextView) listview.getChildAt(i);
            if (v != null) {
                v.setTextColor(getResources().getColor(R.color.text_dialog_font_c1));
            }
        }
        AddOffsetActivity act = (AddOffsetActivity) getActivity();
        // The index is stored statically on AddOffsetActivity, so it survives dismissal and seeds
        // the adapter on the next opening.
        act.position = position;

        ((TextView) view).setTextColor(getResources().getColor(R.color.text_dialog_font_c8));
    }

}
