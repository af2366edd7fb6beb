/*
 * Shows a pick-one dialog whose rows come from a server request and hands the chosen row back
 * through the inherited handler. createContentView wires Back and OK, attaches an adapter to the
 * row list and then calls getVaule. The request callback rewrites that list and refreshes the
 * adapter. Row taps store the index in the static RewardPunishActivity.position, and the OK button
 * sends the row at that index as the message object. The host activity must be a
 * RewardPunishActivity, since it is cast to that type.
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
import com.belrario.inspection.activity.RewardPunishActivity;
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
import java.util.Map;

/**
 * 问题选择Fragment
 *
 */
public class ProblemSelectFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    private Button back;
    private Button btok;
    private StringAdapter mTypeAdapter;
    /**
     * Backing rows for the adapter. getVaule replaces its contents in place, so indexes here are
     * the ones stored as the selection.
     */
    private ArrayList<String> list = new ArrayList<String>();
    private ListView listview;
    private String[] split;

    public ProblemSelectFragment() {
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
                RewardPunishActivity act = (RewardPunishActivity) getActivity();
                // Sends a row only after one has been tapped, where -1 means none. The index must
                // also still fit the current list, so a position left from a longer earlier list
                // is not used.
                if (RewardPunishActivity.position!=-1 && RewardPunishActivity.position < list.size()){
                    Message m = handler.obtainMessage();
                    m.what = msgWhat;
                    m.obj = list.get(RewardPunishActivity.position);
                    handler.sendMessage(m);
                    dismiss();
                }
            }
        });
        listview = (ListView) view.findViewById(R.id.list);
        listview.setOnItemClickListener(this);


        // The stored position is passed in so a row picked in an earlier opening can show as
        // selected.
        mTypeAdapter = new StringAdapter(getActivity(), list,  ((RewardPunishActivity) getActivity()).position, true);
        listview.setAdapter(mTypeAdapter);
        // Runs after the adapter is set, because the response callback calls notifyDataSetChanged
        // on mTypeAdapter.
        getVaule();

        return view;
    }

    /**
     * The inner map holds a fixed type and the inspection work id. It is serialized as JSON into
     * the msgBody entry of the outer map that is sent.
     */
    protected void getVaule() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("type", "type");
        param.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(getActivity()));

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("msgBody", JSON.toJSONString(param));

        String url= HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url,
                ServiceCode.XD.getValue(), "50038",
                "2", params, new JJSOAFastJsonCallback(getActivity(),url,params) {

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        if (httpRes == null) {
                            ToastUtil.showSingletonToast(getActivity(), getString(R.string.server_error));
                            return;
                        }
                        if (httpRes.isSuccess()) {
                            //成功
                            String data = httpRes.getData();
                            ArrayList<String> aa = new ArrayList<String>();
                            try {

                                // The data field is flattened by stripping braces, colons, quotes,
                                // spaces and line breaks, then split on commas. For example {"a":
                                // "b", "c": "d"} becomes ab,cd and so the rows ab and cd, since
                                // each key joins its value once the colon is gone.
                                JSONObject strings = (JSONObject) JSONObject.parse(data);
                                String data2 = strings.getString("data");
                                data2 = data2.replace("{", "");
                                data2 = data2.replace("}", "");
                                data2 = data2.replace(":", "");
                                data2 = data2.replace("'", "");
                                data2 = data2.replace("\"", "");
                                data2 = data2.replace(" ", "");
                                data2 = data2.replace("\n", "");
                                data2 = data2.replace("\r", "");
                                split = data2.split(",");// 转换字符串数组
                                for (String s : split) {
                                    aa.add(new String(s));
                                }
                                // A fixed trailing row is appended last. onItemClick ignores taps
                                // on the last position, so this row can never be selected.
                                aa.add("00  ");
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            // The list is replaced even when parsing threw, so a failure before
                            // the loop leaves the dialog with no rows.
                            list.clear();
                            list.addAll(aa);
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
                        ToastUtil.showSingletonToast(getActivity(), "请求失败，请检查你的网络，或稍后再试");
                    }

                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        if (position == listview.getCount() - 1)
            return;
        // Only rows currently on screen are ListView children, so only they are reset to the
        // normal color before the tapped row is highlighted.
        for (int i = 0; i < listview.getChildCount(); i++) {
            TextView v = (TextView) listview.getChildAt(i);
            if (v != null) {
                v.setTextColor(getResources().getColor(R.color.text_dialog_font_c1));
            }
        }
        RewardPunishActivity act = (RewardPunishActivity) getActivity();
        // position is static on RewardPunishActivity, so the choice outlives this dialog. The OK
        // button and the next adapter read it.
        act.position = position;

        ((TextView) view).setTextColor(getResources().getColor(R.color.text_dialog_font_c8));
    }

}
