/*
 * Lets the user search, by file name, the file and document messages between toTarget and
 * fromAccount, and shows the matches through AdapterFileList. Each edit that leaves the search box
 * non-empty sends a request that asks for all such messages with an empty keyword. When the
 * response arrives, only entries whose attachment name contains the typed text are kept, so the
 * filtering happens on the device. The list given to the adapter is cleared and refilled in place
 * on every response. Clearing the box empties that list without sending a request. The two event
 * handlers only redraw the rows already shown.
 */
package com.belrario.mobileoa.ui.chat.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.entity.NewFileEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.ui.chat.adapter.AdapterFileList;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.model.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe： 搜索文件
 */
public class SearchFileActivity extends BaseActivity {
    private ImageView backBtn;
    private TextView cancelBtn;
    private ImageView searchDel;
    private EditText searchEdt;
    /**
     * The adapter is built with searchList and later refreshed with the same instance, so it is
     * cleared and refilled rather than replaced; chatFileEntityList keeps the last unfiltered
     * server result.
     */
    List<NewFileEntity> searchList = new ArrayList<>();
    List<NewFileEntity> chatFileEntityList = new ArrayList<>();
    private ListView searchListView;
    AdapterFileList mAdapterFileList;
    /**
     * Written in afterTextChanged before each request and read again when the response is
     * filtered, so a response is matched against the text current on arrival, not the text it was
     * sent for.
     */
    private String searchName;
    String toTarget, fromAccount;
    private String types;
    TextView textView, hintMsgText, loadAllText;
    RelativeLayout relativeLayout;
    LinearLayout imageLayout;
    private TextView txtLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_file_activity);
        backBtn = findViewById(R.id.backBtn);
        cancelBtn = findViewById(R.id.btn_cancel);
        searchDel = findViewById(R.id.search_delete);
        searchEdt = findViewById(R.id.edt_contact_search);
        txtLoading = findViewById(R.id.txt_loading);
        searchListView = findViewById(R.id.lv_searchinfo);
        hintMsgText = findViewById(R.id.hintMsg);
        relativeLayout = findViewById(R.id.relativeLayout);
        imageLayout = findViewById(R.id.image_layout);
        loadAllText = findViewById(R.id.loadAll);
        // All three extras come from the launching Intent and are null when the caller did not
        // supply them; toTarget and fromAccount are sent with every request and toTarget is also
        // handed to the adapter.
        types = getIntent().getStringExtra("types");
        toTarget = getIntent().getStringExtra("toTarget");
        fromAccount = getIntent().getStringExtra("fromAccount");
        searchName = "";

        searchList.clear();
        mAdapterFileList = new AdapterFileList(this, searchList, types, toTarget);

        searchListView.setAdapter(mAdapterFileList);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        // This runs before the TextWatcher is attached below, so setting the initial empty text
        // starts no search.
        searchEdt.setText(searchName);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is shown only while the box holds at least one character.
                if (s.length() > 0)
                    searchDel.setVisibility(View.VISIBLE);
                else
                    searchDel.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box clears the shown list and hides the no-result image and the
                // load-all text without any network call.
                if (TextUtils.isEmpty(s)) {
                    searchList.clear();
                    mAdapterFileList.updateListView(searchList);
                    imageLayout.setVisibility(View.GONE);
                    loadAllText.setVisibility(View.GONE);
                } else {
                    // Every non-empty change, so every keystroke, starts its own request;
                    // responses may come back in any order.
                    searchName = s.toString();
                    initData();
                }
            }
        });

        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Setting empty text fires afterTextChanged with an empty value, which takes the
                // clearing branch above.
                searchEdt.setText("");
            }
        });


    }

    /**
     * Builds one form parameter, msgBody, holding a JSON object in which only toTarget,
     * fromAccount and msgType are filled and every other field is an empty string; it is posted to
     * the OA base URL plus /aicp/mainremote.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("toTarget", toTarget);
        jsonObject.put("fromAccount", fromAccount);
        jsonObject.put("msgIdServer", "");
        jsonObject.put("msgIdClient", "");
        jsonObject.put("msgType", "FILE,DOCUMENT");
        jsonObject.put("keyWord", "");
        jsonObject.put("page", "");
        jsonObject.put("rows", "");
        jsonObject.put("startDate", "");
        jsonObject.put("endDate", "");
        jsonObject.put("sortord", "");
        jsonObject.put("status", "");
        jsonObject.put("msgGroup", "");
        params.put("msgBody", JSON.toJSONString(jsonObject));

        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";

        // The loading text is shown here and hidden again in both the error and the response
        // callback.
        if (txtLoading != null) {
            txtLoading.setVisibility(View.VISIBLE);
        }
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "im_message", "50001", "2", params,
                new JJSOAFastJsonCallback(SearchFileActivity.this, url, params) {
                    @Override
                    public void _onError(Throwable e) {
                        if (txtLoading != null) {
                            txtLoading.setVisibility(View.GONE);
                        }
                        ToastUtil.showSingletonToast(SearchFileActivity.this, getResources().getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        if (txtLoading != null) {
                            txtLoading.setVisibility(View.GONE);
                        }
                        // If the user cleared the box while the request was pending, the result is
                        // dropped so the cleared list stays empty.
                        if (TextUtils.isEmpty(searchEdt.getText())) {
                            return;
                        }
                        // A null response shows a toast. A response that is not successful clears
                        // the list and shows a toast.
                        if (response == null) {
                            ToastUtil.showSingletonToast(SearchFileActivity.this, "服务器开小差了，稍后再试~~~");
                        } else {
                            if (response.isSuccess()) {
                                chatFileEntityList = JJSMobileOAApi.getNoteList(response.getData(), NewFileEntity.class);
                                searchList.clear();
                                // A null parsed list counts as size 0, so it produces the
                                // no-result view rather than an exception.
                                int size = chatFileEntityList == null ? 0 : chatFileEntityList.size();
                                if (txtLoading != null) {
                                    txtLoading.setVisibility(View.VISIBLE);
                                }
                                // 按文件名过滤本地结果
                                for (int i = 0; i < size; i++) {
                                    NewFileEntity chatFileEntity = chatFileEntityList.get(i);
                                    // Entries without an attachment are skipped, and the match is
                                    // a case-sensitive substring test: typing "rep" keeps
                                    // "report.pdf" but not "Report.pdf".
                                    if (chatFileEntity.getMsgJson().getAttach() != null && chatFileEntity.getMsgJson().getAttach().getName().contains(searchName)) {
                                        searchList.add(chatFileEntity);
                                    }
                                }
                                if (txtLoading != null) {
                                    txtLoading.setVisibility(View.GONE);
                                }
                                // With no match, the list container is hidden and the hint image
                                // and text are shown; the adapter is not told about the emptied
                                // list in this branch.
                                if (CommonUtils.isEmpty(searchList)) {
                                    relativeLayout.setVisibility(View.GONE);
                                    imageLayout.setVisibility(View.VISIBLE);
                                    hintMsgText.setText("没有搜索到结果，换个条件试试吧～");
                                    loadAllText.setVisibility(View.GONE);
                                } else {
                                    // The adapter gets the search text together with the filtered
                                    // list.
                                    mAdapterFileList.setSearchName(searchName);
                                    mAdapterFileList.updateListView(searchList);
                                    relativeLayout.setVisibility(View.VISIBLE);
                                    imageLayout.setVisibility(View.GONE);
                                    loadAllText.setVisibility(View.GONE);
                                }
                            } else {
                                searchList.clear();
                                mAdapterFileList.updateListView(searchList);
                                ToastUtil.showSingletonToast(SearchFileActivity.this, getResources().getString(R.string.server_error));
                            }
                        }
                    }
                });
    }

    /**
     * 收到文件事件时刷新列表
     */
    public void onEvent(NewFileEntity data) {
        // Only the existing rows are redrawn; no new request is made and searchList is unchanged.
        if (data != null) {
            mAdapterFileList.notifyDataSetChanged();
        }
    }

    /**
     * 收到消息事件时刷新列表
     */
    public void onEvent(MessageEvent eventCenter) {
        // Redraws only when the event carries a message; events without one are ignored.
        if (eventCenter != null) {
            if (eventCenter.getImMessage() != null) {
                mAdapterFileList.notifyDataSetChanged();
            }
        }
    }
}
