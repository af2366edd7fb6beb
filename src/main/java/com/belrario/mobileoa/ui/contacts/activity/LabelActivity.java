/*
 * Shows the current worker's type-3 labels in a list and lets the user create, open or delete
 * them. loadData fetches the labels and joins the comma-separated values of every label into one
 * list of worker numbers. It then checks each number against ContactsDao and asks the server for
 * contacts that are not stored locally, saving any it receives. In every outcome of that second
 * step, except an empty or failed label request, the adapter is attached and the list is shown.
 * Taps launch NewLabelActivity in create or edit mode, and a confirmed long press calls delete,
 * which removes the row from the adapter only after the server reports success.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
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
import com.belrario.mobileoa.ui.contacts.adapter.LabelAdapter;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.netease.nim.uikit.model.LabelEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签
 */
public class LabelActivity extends BaseActivity {
    private ImageView imgBack;
    private TextView topTitle;
    private LinearLayout linearDefault, linearLabelList;
    private TextView btnNewLabel, tvAddLabel;
    private ListView listView;
    /**
     * Starts empty and is replaced, not refilled, by each successful loadData response. The
     * adapter is then handed the new list through updateListView.
     */
    private List<LabelEntity> searchList = new ArrayList<LabelEntity>();
    private LabelAdapter mAdapter;
    private BaseDialog baseDialog;
    /**
     * Worker numbers from the label values that ContactsDao cannot find. It is rebuilt on every
     * load and sent in RequestContactsInfo.
     */
    String[] workerNoStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
        imgBack = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        linearDefault = (LinearLayout) findViewById(R.id.linear_default);
        linearLabelList = (LinearLayout) findViewById(R.id.linear_label_list);
        btnNewLabel = (TextView) findViewById(R.id.btn_new_label);
        tvAddLabel = (TextView) findViewById(R.id.tv_addLabel);
        listView = (ListView) findViewById(R.id.lvSearchMores);
        topTitle.setText("标签");
        // The adapter is built here but is only attached to listView by setAdapter inside
        // loadData's callbacks. Until a load succeeds with data, the list shows nothing.
        mAdapter = new LabelAdapter(this, searchList, 3);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                LabelActivity.this.finish();
            }
        });
        // btnNewLabel and tvAddLabel open the same create screen.
        btnNewLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(LabelActivity.this, NewLabelActivity.class);
                intent.putExtra("source", "1"); //1 新建标签 2 编辑标签
                startActivity(intent);
            }
        });
        tvAddLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(LabelActivity.this, NewLabelActivity.class);
                intent.putExtra("source", "1"); //1 新建标签 2 编辑标签
                startActivity(intent);
            }
        });
        //加载标签列表
        loadData();
        //点击事件处理
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView,view,i);
                // The result is cast to LabelEntity and null-checked, so a null item opens
                // nothing.
                LabelEntity entity = (LabelEntity) mAdapter.getItem(i);
                if (entity != null) {
                    Intent intent = new Intent(LabelActivity.this, NewLabelActivity.class);
                    intent.putExtra("source", "2"); //1 新建标签 2 编辑标签
                    // Edit mode passes name, value and uuid so the editor can start from the
                    // stored label.
                    intent.putExtra("name", entity.getName());
                    intent.putExtra("value", entity.getValue());
                    intent.putExtra("uuid", entity.getUuid());
                    startActivity(intent);
                }
            }
        });
        //长按删除
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                // entity and position are copied into finals so the dialog's listener can use them
                // later. position is the adapter index that delete hands to reomveView once the
                // server confirms.
                final LabelEntity entity = (LabelEntity) mAdapter.getItem(i);
                final int position = i;
                // The confirm listener dismisses the dialog first and then starts the delete
                // request. A null entity closes the dialog without deleting.
                baseDialog = new BaseDialog(LabelActivity.this, R.style.MyDialogStyle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (baseDialog != null) {
                            if (baseDialog.isShowing()) {
                                baseDialog.dismiss();
                            }
                        }
                        if (entity != null) {
                            delete(entity, position);
                        }
                    }
                }, 904);
                baseDialog.show();
                // Returning true consumes the long press, so the item-click listener does not also
                // open the editor.
                return true;
            }
        });
    }

    /**
     * Loads the label list and then fills in any missing contacts. The first request (service
     * "50018") returns the labels. The nested request (service "50011") runs only when some worker
     * numbers in the label values are not in ContactsDao. The list view is switched on only after
     * that nested step has finished or been skipped, so the rows are drawn after the local contact
     * store has been filled where possible.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("workerNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        jsonObject.put("type", 3);
        params.put("msgBody", JSON.toJSONString(jsonObject));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50018", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpres) {
                if (httpres == null) {
                    ToastUtil.showSingletonToast(LabelActivity.this, getResources().getString(R.string.server_error));
                } else if (httpres.isSuccess()) {
                    searchList = JJSMobileOAApi.getNoteList(httpres.getData(), LabelEntity.class);
                    // With no labels, only the empty-state layout is shown and the adapter is not
                    // attached.
                    if (CommonUtils.isEmpty(searchList)) {
                        //空数据页面
                        linearDefault.setVisibility(View.VISIBLE);
                        linearLabelList.setVisibility(View.GONE);
                    } else {
                        try {
                            // A single value may itself hold several comma-separated numbers, so
                            // all values are joined first and then split. For example, values
                            // "A,B" and "C" give "A,B,C," here. Empty values are skipped.
                            StringBuffer buffer = new StringBuffer();
                            for (int j = 0; j < searchList.size(); j++) {
                                if (!TextUtils.isEmpty(searchList.get(j).getValue())) {
                                    buffer.append(searchList.get(j).getValue());
                                    buffer.append(",");
                                }
                            }
                            // Drops the trailing comma, so "A,B,C," becomes "A,B,C". When every
                            // value is empty the buffer stays empty and nothing is removed.
                            if (buffer.length() > 0) {
                                buffer.deleteCharAt(buffer.length() - 1);
                            }
                            List<String> list_str = StringUtils.onStringToList(String.valueOf(buffer), ",");
                            // A null or empty split result skips the contact lookup and shows the
                            // list straight away.
                            if (list_str != null && list_str.size() > 0) {
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int k = 0; k < list_str.size(); k++) {
                                    // A null result means the contact is not stored locally. Only
                                    // those numbers are collected for the server request. Numbers
                                    // are not de-duplicated, so one shared by two labels is added
                                    // twice.
                                    ContactsInfoEntity contactsInfoEntity = ContactsDao.getInstance().getContactsByNo(list_str.get(k).toString());
                                    if (contactsInfoEntity == null) {
                                        stringBuffer.append(list_str.get(k));
                                        stringBuffer.append(",");
                                    }
                                }
                                // Trims the trailing comma the same way as above, before splitting
                                // again into the list of missing numbers.
                                if (stringBuffer.length() > 0) {
                                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                                }
                                List<String> work = StringUtils.onStringToList(String.valueOf(stringBuffer), ",");
                                if (work != null && work.size() > 0) {
                                    // The array is sized exactly to the missing numbers and filled
                                    // by toArray. RequestContactsInfo is then built from the
                                    // current worker number, this array and the device IMEI.
                                    workerNoStr = new String[work.size()];
                                    work.toArray(workerNoStr);
                                    //获取没有数据库像中的数据
                                    RequestContactsInfo requestContactsInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(LabelActivity.this).getWorkerNo(), workerNoStr, DeviceUtil.getImeiCode(LabelActivity.this));
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("msgBody", JSON.toJSONString(requestContactsInfo));
                                    String url = HostManage.getOABaseUrl(LabelActivity.this) + "/aicp/mainremote";
                                    NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(LabelActivity.this, url, params) {
                                        @Override
                                        public void _onError(Throwable e) {
                                            ToastUtil.showSingletonToast(LabelActivity.this, getString(R.string.server_error));
                                            linearDefault.setVisibility(View.GONE);
                                            linearLabelList.setVisibility(View.VISIBLE);
                                            mAdapter.updateListView(searchList);
                                            listView.setAdapter(mAdapter);
                                        }

                                        @Override
                                        public void onResponse(HttpRes httpres) {
                                            if (httpres == null) {
                                                ToastUtil.showSingletonToast(LabelActivity.this, getString(R.string.server_error));
                                            } else if (httpres.isSuccess()) {
                                                // Saves the returned contacts before the list is
                                                // shown. Both branches show the same view, so an
                                                // empty reply only skips the save.
                                                List<ContactsInfoEntity> list = RequestUtil.strArrayJson(httpres.getData(), "", ContactsInfoEntity.class);
                                                if (list != null && list.size() != 0) {
                                                    ContactsDao.getInstance(LabelActivity.this).saveContactsList(list, false);
                                                    linearDefault.setVisibility(View.GONE);
                                                    linearLabelList.setVisibility(View.VISIBLE);
                                                    mAdapter.updateListView(searchList);
                                                    listView.setAdapter(mAdapter);
                                                } else {
                                                    linearDefault.setVisibility(View.GONE);
                                                    linearLabelList.setVisibility(View.VISIBLE);
                                                    mAdapter.updateListView(searchList);
                                                    listView.setAdapter(mAdapter);
                                                }
                                            } else if (TextUtils.isEmpty(httpres.getErrorMsg())) {
                                                ToastUtil.showSingletonToast(LabelActivity.this, getString(R.string.server_error));
                                            } else {
                                                ToastUtil.showSingletonToast(LabelActivity.this, httpres.getErrorMsg());
                                            }
                                            // A null or failed reply only shows a toast above, so
                                            // the list is shown here. This way every outcome of
                                            // the nested request ends with the labels visible.
                                            if (httpres == null || !httpres.isSuccess()) {
                                                linearDefault.setVisibility(View.GONE);
                                                linearLabelList.setVisibility(View.VISIBLE);
                                                mAdapter.updateListView(searchList);
                                                listView.setAdapter(mAdapter);
                                            }
                                        }
                                    });
                                } else {
                                    // Every number was found locally, so no nested request is
                                    // needed.
                                    linearDefault.setVisibility(View.GONE);
                                    linearLabelList.setVisibility(View.VISIBLE);
                                    mAdapter.updateListView(searchList);
                                    listView.setAdapter(mAdapter);
                                }
                            } else {
                                linearDefault.setVisibility(View.GONE);
                                linearLabelList.setVisibility(View.VISIBLE);
                                mAdapter.updateListView(searchList);
                                listView.setAdapter(mAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            linearDefault.setVisibility(View.GONE);
                            linearLabelList.setVisibility(View.VISIBLE);
                            mAdapter.updateListView(searchList);
                            listView.setAdapter(mAdapter);
                        }
                    }
                } else if (TextUtils.isEmpty(httpres.getErrorMsg())) {
                    ToastUtil.showSingletonToast(LabelActivity.this, getString(R.string.server_error));
                } else {
                    ToastUtil.showSingletonToast(LabelActivity.this, httpres.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToast(LabelActivity.this, getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * Deletes one label on the server (service "modifyGroupSettinList"). The request is a
     * one-element array whose entry carries operation "delete" and the label's uuid, name, value
     * and owner.
     */
    private void delete(LabelEntity entity, final int position) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObjecta = new JSONObject();
        jsonObjecta.put("operation", "delete");
        jsonObjecta.put("uuid", entity.getUuid());
        jsonObjecta.put("name", entity.getName());
        jsonObjecta.put("type", 3);
        jsonObjecta.put("value", entity.getValue());
        jsonObjecta.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        jsonObjecta.put("remark", "");
        jsonArray.add(jsonObjecta);
        JSONObject obj = new JSONObject();
        // The array is serialised to a string before being placed in the object. msgBody therefore
        // holds JSON with a nested JSON string under "listJsons".
        obj.put("listJsons", jsonArray.toString()); //操作多个属性
        Map<String, String> params = new HashMap<String, String>();
        params.put("msgBody", JSON.toJSONString(obj));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "modifyGroupSettinList", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpres) {
                if (httpres == null) {
                    ToastUtil.showSingletonToast(LabelActivity.this, getResources().getString(R.string.server_error));
                } else if (httpres.isSuccess()) {
                    // Removes only the long-pressed row locally instead of reloading, so position
                    // must still match the adapter contents when the reply arrives.
                    mAdapter.reomveView(position);
                    ToastUtil.showSingletonToast(LabelActivity.this, "删除成功！");
                } else if (TextUtils.isEmpty(httpres.getErrorMsg())) {
                    ToastUtil.showSingletonToast(LabelActivity.this, getString(R.string.server_error));
                } else {
                    ToastUtil.showSingletonToast(LabelActivity.this, httpres.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToast(LabelActivity.this, getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * Only the "refresh_label" string triggers a full reload; any other event string is ignored.
     */
    public void onEventMainThread(String name) {
        if (name.equals("refresh_label")) {
            loadData();
        }
    }
}
