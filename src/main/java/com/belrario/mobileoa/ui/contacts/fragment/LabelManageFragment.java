/*
 * Shows the current user's labels of one kind in a list and lets the user open, create or delete
 * them; type 3 is the colleague kind and type 4 the customer kind. onResume calls loadData on each
 * resume. loadData posts the worker number and type to the server. For type 3 it first checks the
 * worker numbers in the labels against the local contacts database and fetches the uncached ones
 * before it shows the list. The create button and item taps open NewLabelActivity. A long press
 * asks for confirmation and then calls delete, which removes the row from the adapter only after
 * the server reports success. searchList is shared between loadData, its nested callbacks and the
 * adapter.
 */
package com.belrario.mobileoa.ui.contacts.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BasicFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.ui.contacts.activity.LabelManageActivity;
import com.belrario.mobileoa.ui.contacts.activity.NewLabelActivity;
import com.belrario.mobileoa.ui.contacts.adapter.LabelAdapter;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.model.LabelEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签管理
 */
public class LabelManageFragment extends BasicFragment {
    /**
     * Set from getActivity in onCreateView and used as the dialog's context on long press.
     */
    private Context context;
    private View view;
    /**
     * 当前要选择的类别
     */
    private int type;
    private ListView listView;
    private LabelAdapter mAdapter;
    private TextView mTvNoLabel;
    /**
     * linearDefault is the empty-state panel and linearLabelList the list panel; loadData shows
     * one and hides the other.
     */
    private LinearLayout linearDefault;
    private LinearLayout linearLabelList;
    private TextView btnNewLabel;
    /**
     * Taken once in initView from the host activity and used as the Context for requests, toasts,
     * intents and the adapter.
     */
    private LabelManageActivity activity;
    private WeakReference<LabelManageActivity> activityReference;
    /**
     * 标签List
     */
    private List<LabelEntity> searchList = new ArrayList<>();

    /**
     * 创建fragment实例
     *
     * @param type 标签类别
     */
    public static LabelManageFragment newInstance(int type) {
        LabelManageFragment fragment = new LabelManageFragment();
        // type is kept in this field and in the arguments Bundle, so a fragment recreated through
        // the no-arg constructor reads it back in onCreateView.
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_label_manage, null);
        context = getActivity();
        if (getArguments() != null) {
            // The value newInstance stored in the field is the fallback when the key is absent.
            type = getArguments().getInt("type", type);
        }
        // Must run after type is set, because the adapter and the create-button text both read
        // type.
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means that returning from NewLabelActivity shows any label
        // created or edited there.
        loadData();
    }

    /**
     * @param view
     * @Desc 初始化
     */
    private void initView(View view) {
        // The cast requires the host to be a LabelManageActivity; any other host throws
        // ClassCastException here.
        activityReference = new WeakReference<>((LabelManageActivity) getActivity());
        activity = activityReference.get();
        mTvNoLabel = (TextView) view.findViewById(R.id.tv_no_label);
        linearDefault = (LinearLayout) view.findViewById(R.id.linear_default);
        linearLabelList = (LinearLayout) view.findViewById(R.id.linear_label_list);
        btnNewLabel = (TextView) view.findViewById(R.id.btn_new_label);
        listView = (ListView) view.findViewById(R.id.lvSearchMores);
        // The adapter starts with the empty initial searchList; later results reach it only
        // through updateListView, since loadData replaces the field with a new list.
        mAdapter = new LabelAdapter(activity, searchList, type);
        listView.setAdapter(mAdapter);

        TextViewUtils.setBoldText(mTvNoLabel);
        // 新建标签的文言
        if (type ==
                3) {
            btnNewLabel.setText("创建同事标签");
        } else if
                (type == 4) {
            btnNewLabel.setText("创建客户标签");
        }
        btnNewLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(activity, NewLabelActivity.class);
                // The create button sends source "1" with only the type; an item tap sends "2"
                // plus the label's name, value and uuid.
                intent.putExtra("source", "1");
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?>
                                            adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                // getItem may yield null, in which case the tap does nothing.
                LabelEntity label = (LabelEntity) mAdapter.getItem(i);
                if
                        (label != null) {
                    Intent intent = new Intent(activity,
                            NewLabelActivity.class);
                    intent.putExtra("source", "2");
                    intent.putExtra("name", label.getName());
                    intent.putExtra("value", label.getValue());
                    intent.putExtra("uuid", label.getUuid());
                    intent.putExtra("type",
                            type);
                    startActivity(intent);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?>
                                                   adapterView, View view, final int i, long l) {
                // The label and position are captured now and used later, when the dialog button
                // is pressed.
                final LabelEntity label = (LabelEntity)
                        mAdapter.getItem(i);
                BasicMyDialog dialog = new BasicMyDialog(context);
                // The dialog cannot be dismissed by touching outside, but the back key is enabled.
                dialog.setCancelable(false);
                dialog.setEanbleBackKey(true);
                dialog.setMsg("确定要删除该标签吗?");
                dialog.setCancelText("取消");
                dialog.setOkText("确定");
                dialog.setOkTextColor(Color.parseColor("#E03236"));
                dialog.setCancelTextColor(Color.parseColor("#000000"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                        // Only button index 1, the one labelled "确定", triggers the delete; cancel
                        // just closes.
                        if (which == 1 && label != null) {
                            delete(label, i);
                        }
                    }
                });
                dialog.show();
                // Returning true consumes the long press, so onItemClick does not also fire and
                // open the editor.
                return true;
            }
        });
    }

    /**
     * @Desc 请求服务器获取标签列表，type=3，同事标签，type=4，客户标签
     */
    private void loadData() {
        // The request body is a single msgBody field holding JSON with the user's workerNo and the
        // label type.
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        json.put("workerNo", UserPreferenceUtils.getInstance(activity).getWorkerNo());
        json.put("type", type);
        params.put("msgBody", JSON.toJSONString(json));
        final String url =
                HostManage.getOABaseUrl(activity) + "/aicp/mainremote";
        // Sent to the shared mainremote endpoint with service code "50018"; the callback runs with
        // activity as its context.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                "50018", ASEComm.ASE_V, params,
                new OAAseFastJsonCallback(activity, url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        // A null response or an error only shows a toast; the panels and adapter
                        // keep their previous state.
                        if (response == null) {
                            ToastUtil.showSingletonToast(activity, activity.getResources().getString(R.string.server_error));
                        } else {
                            if (response.isSuccess()) {
                                // The field now points to the new result; the adapter still holds
                                // the old list until updateListView is called below.
                                searchList = JJSMobileOAApi.getNoteList(response.getData(), LabelEntity.class);
                                // With no labels the default panel is shown and the adapter is not
                                // updated, so it keeps older entries, hidden behind the GONE list
                                // panel.
                                if (CommonUtils.isEmpty(searchList)) {
                                    linearDefault.setVisibility(View.VISIBLE);
                                    linearLabelList.setVisibility(View.GONE);
                                } else {
                                    // For colleague labels, each label value is read as
                                    // comma-separated worker numbers and joined into one buffer.
                                    // Example: values "1001,1002" and "1003" give
                                    // "1001,1002,1003," before the last comma is trimmed.
                                    if (type == 3) {
                                        try {
                                            StringBuffer workerNoBuf = new StringBuffer();
                                            for (int i = 0; i < searchList.size(); i++) {
                                                // Empty values are skipped so that they add no blank
                                                // entries between commas.
                                                if (!TextUtils.isEmpty(searchList.get(i).getValue())) {
                                                    workerNoBuf.append(searchList.get(i).getValue());
                                                    workerNoBuf.append(",");
                                                }
                                            }
                                            if (workerNoBuf.length() > 0) {
                                                //去掉结尾的，
                                                workerNoBuf.deleteCharAt(workerNoBuf.length() - 1);
                                            }
                                            // The joined buffer is split back on commas, so with
                                            // the example above, worker becomes [1001, 1002, 1003]
                                            // whether a number came from a multi-number value or
                                            // from a single one.
                                            List<String> worker = StringUtils.onStringToList(String.valueOf(workerNoBuf), ",");
                                            if (worker != null && worker.size() > 0) {
                                                StringBuffer workerBuf = new StringBuffer();
                                                for (int i = 0; i < worker.size(); i++) {
                                                    //判断本地是否缓存过
                                                    ContactsInfoEntity contactsInfoEntity = ContactsDao.getInstance().getContactsByNo(worker.get(i).toString());
                                                    if (contactsInfoEntity == null) {
                                                        workerBuf.append(worker.get(i));
                                                        workerBuf.append(",");
                                                    }
                                                }
                                                if (workerBuf.length() > 0) {
                                                    //去掉结尾的，
                                                    workerBuf.deleteCharAt(workerBuf.length() - 1);
                                                }
                                                List<String> stringList = StringUtils.onStringToList(String.valueOf(workerBuf), ",");
                                                // A non-empty list here means at least one worker
                                                // number still lacks local contact data, so a second
                                                // request fetches it before the list is shown.
                                                if (stringList != null && stringList.size() > 0) {
                                                    // workerNoStr holds this batch of uncached numbers,
                                                    // sized exactly to stringList, and is sent with the
                                                    // user's worker number and the device IMEI code.
                                                    workerNoStr = new String[stringList.size()];
                                                    stringList.toArray(workerNoStr);
                                                    RequestContactsInfo requestContactsInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(activity).getWorkerNo(), workerNoStr, DeviceUtil.getImeiCode(activity));
                                                    /**
                                                     * 请求本地未缓存的同事通讯录信息
                                                     */
                                                    Map<String, String> params = new HashMap<String, String>();
                                                    params.put("msgBody", JSON.toJSONString(requestContactsInfo));
                                                    final String url =
                                                            HostManage.getOABaseUrl(activity) + "/aicp/mainremote";
                                                    // Here the list becomes visible only inside this
                                                    // callback. On a null response, a failed response or
                                                    // an error, a toast appears and the label list is
                                                    // still shown.
                                                    NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V,
                                                            params, new OAAseFastJsonCallback(activity, url, params) {
                                                                @Override
                                                                public void onResponse(HttpRes response) {

                                                                    if (response == null) {
                                                                        ToastUtil.showSingletonToast(activity, activity.getString(R.string.server_error));
                                                                        linearDefault.setVisibility(View.GONE);
                                                                        linearLabelList.setVisibility(View.VISIBLE);
                                                                        mAdapter.updateListView(searchList);
                                                                    } else {
                                                                        if (response.isSuccess()) {
                                                                            // The data is parsed as an array of
                                                                            // ContactsInfoEntity with an empty key argument.
                                                                            List<ContactsInfoEntity> list = RequestUtil.strArrayJson(response
                                                                                    .getData(), "", ContactsInfoEntity.class);

                                                                            // Both branches show the list in the same way; the
                                                                            // only difference is that a non-empty result is
                                                                            // first saved to the contacts database.
                                                                            if (list != null && list.size() != 0) {
                                                                                //缓存到通讯录数据库中
                                                                                ContactsDao.getInstance(activity).saveContactsList(list, false);
                                                                                linearDefault.setVisibility(View.GONE);
                                                                                linearLabelList.setVisibility(View.VISIBLE);
                                                                                mAdapter.updateListView(searchList);
                                                                            } else {
                                                                                linearDefault.setVisibility(View.GONE);
                                                                                linearLabelList.setVisibility(View.VISIBLE);
                                                                                mAdapter.updateListView(searchList);
                                                                            }
                                                                        } else {
                                                                            if (TextUtils.isEmpty(response.getErrorMsg())) {
                                                                                ToastUtil.showSingletonToast(activity, activity.getString(R.string.server_error));
                                                                            } else {
                                                                                ToastUtil.showSingletonToast(activity, response.getErrorMsg());
                                                                            }
                                                                            linearDefault.setVisibility(View.GONE);
                                                                            linearLabelList.setVisibility(View.VISIBLE);
                                                                            mAdapter.updateListView(searchList);
                                                                        }
                                                                    }
                                                                }

                                                                @Override
                                                                public void _onError(Throwable e) {
                                                                    ToastUtil.showSingletonToast(activity, activity.getString(R.string.server_error));
                                                                    linearDefault.setVisibility(View.GONE);
                                                                    linearLabelList.setVisibility(View.VISIBLE);
                                                                    mAdapter.updateListView(searchList);
                                                                }
                                                            });
                                                } else {
                                                    // Every referenced worker is already cached locally,
                                                    // so the list is shown at once without the second
                                                    // request.
                                                    linearDefault.setVisibility(View.GONE);
                                                    linearLabelList.setVisibility(View.VISIBLE);
                                                    mAdapter.updateListView(searchList);
                                                }
                                            } else {
                                                // No label had a non-empty value, so there is
                                                // nothing to look up and the list is shown directly.
                                                linearDefault.setVisibility(View.GONE);
                                                linearLabelList.setVisibility(View.VISIBLE);
                                                mAdapter.updateListView(searchList);
                                            }
                                        } catch (Exception e) {
                                            // Any exception during the lookup, including one from
                                            // the database, still shows the fetched labels, just
                                            // without the contact caching.
                                            e.printStackTrace();
                                            linearDefault.setVisibility(View.GONE);
                                            linearLabelList.setVisibility(View.VISIBLE);
                                            mAdapter.updateListView(searchList);
                                        }
                                    } else if (type == 4) {
                                        // Customer labels skip the contact lookup. Any type other
                                        // than 3 or 4 with a non-empty result leaves both panels
                                        // unchanged.
                                        linearDefault.setVisibility(View.GONE);
                                        linearLabelList.setVisibility(View.VISIBLE);
                                        mAdapter.updateListView(searchList);
                                    }
                                }
                            } else {
                                // On a failed response the server's error message is shown if
                                // present, otherwise the generic server_error string; the list is
                                // not touched.
                                if (TextUtils.isEmpty(response.getErrorMsg())) {
                                    ToastUtil.showSingletonToast(activity, activity.getString(R.string.server_error));
                                } else {
                                    ToastUtil.showSingletonToast(activity, response.getErrorMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.showSingletonToast(activity, activity.getResources().getString(R.string.server_error));
                    }
                });
    }

    /**
     * Written only in loadData's colleague branch; it holds the last batch of uncached worker
     * numbers sent.
     */
    String[] workerNoStr;
    /**
     * @Desc 删除标签
     */
    private void delete(final LabelEntity label, final int i) {
        // Builds one delete operation from the label's uuid, name and value, the current type and
        // the user's worker number, with an empty remark.
        JSONObject json = new JSONObject();
        json.put("operation", "delete");
        json.put("uuid", label.getUuid());
        json.put("name", label.getName());
        json.put("type", type);
        json.put("value", label.getValue());
        json.put("empNo", UserPreferenceUtils.getInstance(activity).getWorkerNo());
        json.put("remark", "");
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(json);
        JSONObject jsonObject = new JSONObject();
        // The array is stored as a string, so the final msgBody nests it as escaped text, for
        // example {"listJsons":"[{\"operation\":\"delete\",...}]"}, and not as a JSON array.
        jsonObject.put("listJsons", jsonArray.toString());
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", JSON.toJSONString(jsonObject));
        final String url =
                HostManage.getOABaseUrl(activity) + "/aicp/mainremote";
        // The same endpoint as loadData, called with the service code "modifyGroupSettinList".
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                "modifyGroupSettinList", ASEComm.ASE_V, params,
                new OAAseFastJsonCallback(activity, url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response == null) {
                            ToastUtil.showSingletonToast(activity, activity.getResources().getString(R.string.server_error));
                        } else {
                            if (response.isSuccess()) {
                                // The row is removed by the position captured at long press, and
                                // only on success; on failure the row stays and a toast explains
                                // why.
                                mAdapter.reomveView(i);
                                ToastUtil.showSingletonToast(activity, "删除成功！");
                            } else {
                                if (TextUtils.isEmpty(response.getErrorMsg())) {
                                    ToastUtil.showSingletonToast(activity, activity.getString(R.string.server_error));
                                } else {
                                    ToastUtil.showSingletonToast(activity, response.getErrorMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.showSingletonToast(activity, activity.getResources().getString(R.string.server_error));
                    }
                });
    }
}
