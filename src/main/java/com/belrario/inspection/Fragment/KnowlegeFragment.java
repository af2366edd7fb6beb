/*
 * Shows a picker dialog for knowledge points whose data and selection are kept on the host
 * RewardPunishActivity, in knowledgePoints and knowledge_positon. Because they live on the host,
 * the list fetched once is reused the next time the dialog opens. An empty host list triggers a
 * server fetch; otherwise the cached list is shown. A row click moves the highlight. OK hands the
 * chosen point to the inherited handler with msgWhat and closes the dialog. Every access casts
 * getActivity(), so the host must be a RewardPunishActivity.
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
import com.belrario.inspection.adapter.KnowledgeAdapter;
import com.belrario.inspection.entity.KnowledgePoint;
import com.belrario.inspection.widget.BaseDialogFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowlegeFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {

    protected KnowledgeAdapter mTypeAdapter;

    /**
     * Chooses layout type 2 and lets a touch outside the dialog close it.
     */
    public KnowlegeFragment() {
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.oa_scree_pop_window, null);

        pwTitle = (TextView) view.findViewById(R.id.title);

        if (title != null) {
            pwTitle.setText(title);
        }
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
                // With an empty list nothing happens. A position outside [0, size), such as -1
                // when nothing is chosen yet, shows a prompt instead of sending.
                if (((RewardPunishActivity) getActivity()).knowledgePoints != null && ((RewardPunishActivity) getActivity()).knowledgePoints.size() > 0) {
                    if (((RewardPunishActivity) getActivity()).knowledge_positon >= 0 && ((RewardPunishActivity) getActivity()).knowledge_positon < ((RewardPunishActivity) getActivity()).knowledgePoints.size()) {
                        Message message = handler.obtainMessage();
                        message.what = msgWhat;
                        message.obj = ((RewardPunishActivity) getActivity()).knowledgePoints.get(((RewardPunishActivity) getActivity()).knowledge_positon);
                        handler.sendMessage(message);
                        dismiss();
                    } else {
                        ToastUtil.showSingletonToast(getActivity(), "请选择知识点！");
                    }
                }
            }
        });

        listview = (ListView) view.findViewById(R.id.list);
        listview.setOnItemClickListener(this);


        // The cache check is what keeps the request from repeating: once the fetch has filled the
        // host list, later dialogs skip getFromNet.
        if (((RewardPunishActivity) getActivity()).knowledgePoints.size() == 0) {
            getFromNet();
        } else {

            mTypeAdapter = new KnowledgeAdapter(getActivity(), ((RewardPunishActivity) getActivity()).knowledgePoints);
            listview.setAdapter(mTypeAdapter);
        }

        return view;
    }

    protected Button btok;
    protected Button back;
    protected ListView listview;

    protected void getFromNet() {
        Map<String, String> params = new HashMap<String, String>();
        // The request body is a JSON string built by concatenation from catalogType "3" and the
        // inherited roleId and parentId.
        params.put("msgBody", "{\"catalogType\":\"3\",\"roleId\":\"" + roleId + "\",\"parentId\":\"" + parentId + "\"}");
        String url = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.SSK.getValue(), "50017", "4", params, new JJSOAFastJsonCallback(context, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes == null) {
                    ToastUtil.showSingletonToast(getActivity(), getString(R.string.server_error));
                } else if (httpRes.isSuccess()) {
                    httpRes.getData();
                    List<KnowledgePoint> knowledgeBeans = null;
                    try {
                        // The response data is itself a JSON string whose "data" field holds the
                        // array. A parse failure leaves the list null, so the method returns
                        // silently below.
                        knowledgeBeans = JSON.parseArray(((JSONObject) JSONObject.parse(httpRes.getData())).getString("data"), KnowledgePoint.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (knowledgeBeans == null || knowledgeBeans.size() == 0) return;
                    // The fragment may be detached by the time the response arrives. Without this
                    // check, the cast and list update would run on a null activity.
                    if (getActivity() == null) return;
                    ((RewardPunishActivity) getActivity()).knowledgePoints.clear();
                    ((RewardPunishActivity) getActivity()).knowledgePoints.addAll(knowledgeBeans);
                    ((RewardPunishActivity) getActivity()).knowledgePoints.add(new KnowledgePoint());
                    mTypeAdapter = new KnowledgeAdapter(getActivity(), ((RewardPunishActivity) getActivity()).knowledgePoints);
                    listview.setAdapter(mTypeAdapter);
                } else {
                    if (TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(getActivity(), getString(R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(getActivity(), httpRes.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable throwable) {
                ToastUtil.showSingletonToast(getActivity(), "请求失败，请检查你的网络，或稍后再试");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        // The trailing empty entry is not selectable.
        if (position == listview.getCount() - 1) {
            return;
        }

        // The old highlight is turned off before the new one is set, so only one row is marked. A
        // value of -1 means nothing was selected before.
        if (((RewardPunishActivity) getActivity()).knowledge_positon != -1)
            ((RewardPunishActivity) getActivity()).knowledgePoints.get(((RewardPunishActivity) getActivity()).knowledge_positon).setIsChangeColor(false);
        ((RewardPunishActivity) getActivity()).knowledge_positon = position;
        ((RewardPunishActivity) getActivity()).knowledgePoints.get(position).setIsChangeColor(true);
        mTypeAdapter.notifyDataSetChanged();


    }
}
