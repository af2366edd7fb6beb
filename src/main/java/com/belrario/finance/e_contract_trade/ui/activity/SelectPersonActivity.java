/*
 * Searches colleagues by name on the OA service as the user types and returns the tapped contact
 * to the caller. The text watcher's afterTextChanged either clears the list or stores the text in
 * searchName and calls seachUserValues, which posts it with the worker id and device IMEI and
 * fills the adapter from the "empList" field of the reply. searchSeq, shared by the watcher and
 * both callbacks, numbers the requests so that only the newest one may touch the loading label and
 * the list. The picked ContactsInfoEntity goes back as the "contactInfoData" extra with result
 * code 1.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract_trade.adapter.AdapterSelectPerson;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPersonActivity extends BaseActivity implements
        AdapterSelectPerson.ItemClickListener {
    ImageView searchDel;
    TextView cancelBtn;
    ImageView backBtn;
    private ListView searchListView;
    private String searchName;
    /**
     * The list the adapter shows; onCreate hands this instance to the adapter, and later replies
     * replace the field and pass the new list through updateListView.
     */
    private List<ContactsInfoEntity> searchList = new ArrayList<ContactsInfoEntity>();
    private AdapterSelectPerson adapter;
    private TextView txtLoading;
    /**
     * Number of the newest search; incremented when a request is sent and when the box is cleared,
     * and compared with the number each callback captured.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_select_person_activity);
        searchListView = (ListView) findViewById(R.id.lv_searchinfo);
        txtLoading = (TextView) findViewById(R.id.txt_loading);
        searchName = "";
        searchList.clear();
        adapter = new AdapterSelectPerson(this, searchList);
        adapter.setItemClickListener(this);
        searchListView.setAdapter(adapter);
        final EditText searchEdt = (EditText) findViewById(R.id.edt_contact_search);
        cancelBtn = (TextView) findViewById(R.id.btn_cancel);
        searchDel = (ImageView) findViewById(R.id.search_delete);
        backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        // The watcher is added only after this setText, so filling the box and moving the cursor
        // to its end does not start a search.
        searchEdt.setText(searchName);
        Editable etable = searchEdt.getText();
        Selection.setSelection(etable, etable.length());

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        searchEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The delete icon is shown only while the box has text.
                if (s.length() > 0) {
                    searchDel.setVisibility(View.VISIBLE);
                } else {
                    searchDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    // Bumping the counter makes any request still in flight stale, so a late reply
                    // cannot refill the list that is cleared here.
                    searchSeq++;
                    txtLoading.setVisibility(View.GONE);
                    if (!CommonUtils.isEmpty(searchList)) {
                        searchList.clear();
                        adapter.updateListView(searchList);
                    }
                    return;
                }
                // Every non-empty edit sends its own request with no cancellation; responses of
                // superseded requests are ignored.
                searchName = s.toString();
                seachUserValues();
            }
        });

        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Clearing the box goes through the watcher, which empties the list and drops
                // pending replies.
                searchEdt.setText("");
            }
        });

    }


    private void seachUserValues() {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonBod = new JSONObject();
        jsonBod.put("name", searchName);
        jsonBod.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        jsonBod.put("imei", DeviceUtil.getImeiCode(this));
        // Only page 1 with rows set to 50 is requested; nothing here asks for further pages.
        jsonBod.put("page", 1);
        jsonBod.put("rows", 50);
        String msgBody = JSON.toJSONString(jsonBod);
        params.put("msgBody", msgBody);
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        txtLoading.setVisibility(View.VISIBLE);
        // Captures this request's number: typing "a" sends seq 1 and "ab" sends seq 2, so when the
        // reply to seq 1 arrives while searchSeq is 2, both callbacks return without touching the
        // UI.
        final int seq = ++searchSeq;
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                "50014", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (seq != searchSeq) {
                            return;
                        }
                        txtLoading.setVisibility(View.GONE);
                        // A null reply is reported as a server error and leaves the current list
                        // unchanged.
                        if (res == null) {
                            ToastUtil.showSingletonToast(SelectPersonActivity.this, getResources().getString(R.string.server_error));
                            return;
                        }
                        if (res.isSuccess()) {
                            JSONObject neirong = JSON.parseObject(res.getData());
                            searchList = JSON.parseArray(neirong.getString("empList"),
                                    ContactsInfoEntity.class);
                            // On an empty result the list is emptied and a toast is shown.
                            if (CommonUtils.isEmpty(searchList)) {
                                // The fresh list keeps searchList non-null for the adapter and for
                                // the clear() in afterTextChanged.
                                searchList = new ArrayList<ContactsInfoEntity>();
                                adapter.updateListView(searchList);
                                ToastUtil.showSingletonToast(SelectPersonActivity.this, "暂无搜索结果");
                            } else {
                                adapter.updateListView(searchList);
                            }

                        } else {
                            // A failed reply without its own message falls back to the generic
                            // server error string.
                            if (TextUtils.isEmpty(res.getErrorMsg())) {
                                ToastUtil.showSingletonToast(SelectPersonActivity.this, getString(R.string.server_error));
                            } else {
                                ToastUtil.showSingletonToast(SelectPersonActivity.this, res.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        if (seq != searchSeq) {
                            return;
                        }
                        txtLoading.setVisibility(View.GONE);
                        ToastUtil.showSingletonToast(SelectPersonActivity.this, getResources().getString(R.string.server_error));
                    }
                });

    }

    /**
     * Parses data as a JSON object and reads its "data" field as an array of cls; any exception
     * while parsing yields null instead of being thrown.
     */
    public static List<?> getNoteList(String data, Class<?> cls) {

        try {
            return JSON.parseArray(dataJson(data).getString("data"), cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses the given string into a fastjson JSONObject.
     */
    public static JSONObject dataJson(String HttpRes) {

        return JSON.parseObject(HttpRes);
    }

    @Override
    public void onItemClick(int position, List<ContactsInfoEntity> list) {
        // A null entry at the tapped position does nothing and the screen stays open.
        ContactsInfoEntity url = list.get(position);
        if (url != null) {
            Intent it = new Intent();
            it.putExtra("contactInfoData", url);
            // Result code 1 rather than RESULT_OK, so the caller has to match on 1 to read the
            // contact.
            setResult(1, it);
            finish();
        }
    }
}
