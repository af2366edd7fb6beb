/*
 * Runs a screen for picking up to four colleagues. Each non-empty keystroke in the search box
 * sends a server search whose results fill a list. Tapping a result adds that person to the front
 * of the selected list, unless they are already in it or are the logged-in user. Their name moves
 * to the front of a comma-joined search history, which is kept in preferences and capped at ten.
 * History tags refill the search box. Confirm returns the selection as JSON; Back with a selection
 * asks whether to return it under different extras.
 */
package com.belrario.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.oa.R;
import com.belrario.oa.adapter.NewSearchUserAdapter;
import com.belrario.oa.constomer.utils.PreferenceUtilsCustomerLib;
import com.belrario.oa.entity.JZXSUserInfo;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.config.IMApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择合作人页面
 *
 */

public class NewSeachUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftBtn;
    private TextView topTitle;
    private TextView rightTextView;
    private EditTextWithDelete searchEdit;
    private LinearLayout layoutData;
    private ImageView clear;
    private TagFilterLabelView tagHistory; //历史数据
    private LinearLayout selectedLayout;//选中数据
    private LinearLayout selectedData;
    private RecyclerView searchData; //搜索数据列表
    private NewSearchUserAdapter agentAdapter;
    /**
     * Raw comma-joined history as stored under the preference key; only the parsed list is kept
     * current.
     */
    private String historyStr;  //搜索历史
    /**
     * Most recent name first; names are unique because a re-picked name is moved rather than added
     * again.
     */
    private List<String> historyList = new ArrayList<>();

    /**
     * Opaque value from the caller, copied unchanged into every result intent.
     */
    private String dataCallback;
    /**
     * Newest first, since picks are inserted at index 0; the chip row is always rebuilt in this
     * order.
     */
    private List<ContactsInfoEntity> selectedList = new ArrayList<>();//页面中展示的数据
    /**
     * Checked only when adding from search results, so a preselected list passed in by the caller
     * is not trimmed to this size.
     */
    private int maxCount = 4;//合作人添加上限


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_seach_user);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        dataCallback = getIntent().getStringExtra("callback");
        historyStr = PreferenceUtilsCustomerLib.getInstance(this).getSearchHistory("preference_search_agent_peikan");
        // The cast requires the caller to pass an ArrayList of ContactsInfoEntity under
        // "userInfo"; a missing extra gives null and is replaced below by an empty list.
        selectedList = (ArrayList<ContactsInfoEntity>) getIntent().getSerializableExtra("userInfo");
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(historyStr)) {
            historyList = StringUtils.onStringToList(historyStr, ",");
        }


        initView();
    }

    private void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        rightTextView = findViewById(R.id.rightTextView);
        searchEdit = findViewById(R.id.search_edit);
        layoutData = findViewById(R.id.layout_data);
        clear = findViewById(R.id.clear);
        tagHistory = findViewById(R.id.tagHistory);
        selectedLayout = findViewById(R.id.selected_layout);
        selectedData = findViewById(R.id.selected_data);
        searchData = findViewById(R.id.search_data);

        topTitle.setText("选择合作人");
        leftBtn.setOnClickListener(this);
        rightTextView.setText("确定");
        rightTextView.setOnClickListener(this);
        // Confirm starts grey and disabled; setSelectedData turns it on only when the selection is
        // non-empty.
        rightTextView.setTextColor(Color.parseColor("#BFBFBF"));
        rightTextView.setTextSize(14);
        TextViewUtils.setBoldText(topTitle);
        rightTextView.setEnabled(false);


        searchEdit.setHint("输入联系人姓名或首字母搜索");
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change with text fires a new request, so responses can arrive out of
                // order; onResponse drops any whose query no longer matches the box. Empty text
                // switches back to the history and selected panel.
                if (!TextUtils.isEmpty(s.toString())) {
                    layoutData.setVisibility(View.GONE);
                    searchData.setVisibility(View.VISIBLE);
                    searchUserValues(s.toString());
                } else {
                    layoutData.setVisibility(View.VISIBLE);
                    searchData.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchData.setLayoutManager(new LinearLayoutManager(this));
        searchData.setHasFixedSize(true);
        searchData.setItemAnimator(new DefaultItemAnimator());
        agentAdapter = new NewSearchUserAdapter(this, null);
        searchData.setAdapter(agentAdapter);
        agentAdapter.setItemClickListener(new NewSearchUserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Hides the keyboard before any toast, so the message is not covered.
                InputMethodManager imm = (InputMethodManager) itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(itemView.getApplicationWindowToken(), 0);
                }
                // The limit is checked before duplicates, so with 4 already chosen even re-tapping
                // a chosen person shows the limit toast.
                if (selectedList != null && selectedList.size() >= maxCount) {
                    ToastUtil.showSingletonToasts("合作人最多选择" + maxCount + "个");
                    return;
                }

                ContactsInfoEntity infoEntity = agentAdapter.getItem(position);
                for (ContactsInfoEntity item : selectedList) {
                    // Duplicates are detected by worker id, not by object identity, so entries
                    // from the intent and from search results still match.
                    if (infoEntity.getWorkerId().equals(item.getWorkerId())) {
                        ToastUtil.showSingletonToasts("您已选择该同事，不用重复选择哦");
                        return;
                    }
                }
                // Compares against the logged-in user's worker id so the user cannot add
                // themselves.
                if (infoEntity.getWorkerId().equals(UserPreferenceUtils.getInstance(NewSeachUserInfoActivity.this).getWorkerId())) {
                    ToastUtil.showSingletonToasts("不能选择自己");
                    return;
                }
                selectedList.add(0, infoEntity);

                if (historyList == null) {
                    historyList = new ArrayList<>();
                }
                // Moves a re-picked name to the front: history [A, B, C] with B picked becomes [B,
                // A, C].
                if (historyList.contains(infoEntity.getWorkerName())) {
                    historyList.remove(infoEntity.getWorkerName());
                }
                historyList.add(0, infoEntity.getWorkerName());
                // After insertion at most 11 names exist; keeping the first 10 drops the oldest.
                if (historyList != null && historyList.size() > 10) {
                    historyList = historyList.subList(0, 10);
                }
                // History is persisted on every pick, not only on confirm, so it survives leaving
                // with Back.
                PreferenceUtilsCustomerLib.getInstance(NewSeachUserInfoActivity.this).setSearchHistory("preference_search_agent_peikan", StringUtils.onListToString(historyList, ","));

                setHistoryView();
                setSelectedData();
                layoutData.setVisibility(View.VISIBLE);
                searchData.setVisibility(View.GONE);
                // Clearing the box also fires onTextChanged with empty text, which leaves the same
                // panel visible and sends no search.
                searchEdit.setText("");

            }
        });

        setHistoryView();
        setSelectedData();
        // Setting the tag text fires the TextWatcher, so tapping a history tag runs a search for
        // that name; the cursor is then moved to the end.
        tagHistory.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int pos, String key) {
                searchEdit.setText(key);
                searchEdit.setSelection(key.length());
            }
        });
        clear.setOnClickListener(this);
    }

    /**
     * 历史记录赋值
     */
    private void setHistoryView() {
        // The clear button is shown only when there is history to delete.
        tagHistory.onCreateTag(historyList, true);
        if (historyList == null || historyList.size() == 0) {
            clear.setVisibility(View.GONE);
        } else {
            clear.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 添加选中的合作人
     */
    private void setSelectedData() {
        // Rebuilds the whole chip row from selectedList and syncs the confirm button, so it stays
        // correct after any add.
        if (selectedList != null && selectedList.size() != 0) {
            rightTextView.setTextColor(Color.parseColor("#333333"));
            rightTextView.setEnabled(true);
            selectedLayout.setVisibility(View.VISIBLE);
            selectedData.removeAllViews();
            for (ContactsInfoEntity item : selectedList) {
                addSelectedView(item);
            }
        } else {
            selectedLayout.setVisibility(View.GONE);
            selectedData.removeAllViews();
            rightTextView.setTextColor(Color.parseColor("#BFBFBF"));
            rightTextView.setEnabled(false);
        }
    }

    /**
     * Builds one chip. Its delete icon asks for confirmation; on OK it removes both the entity and
     * this chip, and hides the panel once no chips remain.
     */
    private void addSelectedView(ContactsInfoEntity userInfo) {
        View mView = LayoutInflater.from(this).inflate(R.layout.view_cus_peikan_selected, null);
        ImageView delete = mView.findViewById(R.id.delete);
        TextView tvName = mView.findViewById(R.id.tv_name);
        TextView tvDept = mView.findViewById(R.id.tv_deptName);
        tvName.setText(userInfo.getWorkerName());
        tvDept.setText(userInfo.getDeptName());
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                final BasicMyDialog dialog = new BasicMyDialog(NewSeachUserInfoActivity.this);
                dialog.setCancelable(true);
                dialog.setEanbleBackKey(true);
                dialog.setMytitle("提示");
                dialog.setMsg("是否删除该同事？");
                dialog.setMsgGravity(Gravity.CENTER);
                dialog.setOkText("确定");
                dialog.setCancelText("取消");
                dialog.setOkTextColor(Color.parseColor("#333333"));
                dialog.setCancelTextColor(Color.parseColor("#333333"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int num, BasicMyDialog moudle) {
                        // Only button 1 (OK) deletes; any other button just closes the dialog.
                        if (num == 1) {
                            selectedList.remove(userInfo);
                            selectedData.removeView(mView);
                            // Repeats setSelectedData's empty branch so the last removal also
                            // disables confirm without rebuilding every chip.
                            if (selectedData.getChildCount() == 0) {
                                selectedLayout.setVisibility(View.GONE);
                                rightTextView.setTextColor(Color.parseColor("#BFBFBF"));
                                rightTextView.setEnabled(false);
                            }
                        }
                    }
                });
                dialog.show();
            }
        });
        selectedData.addView(mView);

    }


    /**
     * Maps each selected contact, in selection order, to the result type. The department id
     * becomes a string, and the phone falls back to phoneTel when phone is empty.
     */
    private List<JZXSUserInfo> getJZXSUserInfo() {
        List<JZXSUserInfo> list = new ArrayList<>();
        for (ContactsInfoEntity item : selectedList) {
            JZXSUserInfo userinfo = new JZXSUserInfo();
            userinfo.setDeptName(item.getDeptName());
            userinfo.setDeptNumber(String.valueOf(item.getDeptId()));
            String phone = item.getPhone();
            if (TextUtils.isEmpty(phone)) {
                phone = item.getPhoneTel();
            }
            userinfo.setPhone(phone);
            userinfo.setWorkerId(item.getWorkerId());
            userinfo.setWorkerName(item.getWorkerName());
            list.add(userinfo);
        }
        return list;


    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            onBackPressed();
        } else if (v.getId() == R.id.rightTextView) {
            // Confirm is only enabled with a non-empty selection. It returns the callback plus
            // "data", a JSON array of the mapped contacts.
            if (selectedList != null) {
                Intent intent = new Intent();
                intent.putExtra("callback", dataCallback);
                intent.putExtra("data", JSON.toJSONString(getJZXSUserInfo()));
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (v.getId() == R.id.clear) {
            final BasicMyDialog dialog = new BasicMyDialog(NewSeachUserInfoActivity.this);
            dialog.setCancelable(true);
            dialog.setEanbleBackKey(true);
            dialog.setMytitle("提示");
            dialog.setMsg("确认删除全部历史记录？");
            dialog.setMsgGravity(Gravity.CENTER);
            dialog.setOkText("确定");
            dialog.setCancelText("取消");
            dialog.setOkTextColor(Color.parseColor("#333333"));
            dialog.setCancelTextColor(Color.parseColor("#333333"));
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int num, BasicMyDialog moudle) {
                    if (num == 1) {
                        // Clears the stored preference and the in-memory list together, so the
                        // tags and clear button vanish at once.
                        PreferenceUtilsCustomerLib.getInstance(NewSeachUserInfoActivity.this).setSearchHistory("preference_search_agent_peikan", "");
                        historyList.clear();
                        historyStr = null;
                        setHistoryView();

                    }
                }
            });
            dialog.show();
        }
    }


    /**
     * Builds a msgBody JSON with the query, the user's worker id, the device IMEI, and a fixed
     * page 1 of 50 rows, so only the first 50 matches can appear. It is posted to the IM host's
     * remote endpoint with the group service code.
     */
    private void searchUserValues(final String value) {
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", value);
        jsonObject.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        jsonObject.put("imei", DeviceUtil.getImeiCode(this));
        jsonObject.put("page", 1);
        jsonObject.put("rows", 50);
        map.put("msgBody", JSON.toJSONString(jsonObject));
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50014", ASEComm.ASE_V, map, new OAAseFastJsonCallback(this, url, map) {

            @Override
            public void onResponse(HttpRes res) {
                // Stale-response guard: if "zh" is answered after the user has typed "zha", the
                // "zh" results are ignored.
                if (!value.equals(searchEdit.getText().toString())) return;
                if (res.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(res.getData());
                    List<ContactsInfoEntity> lsit = JSON.parseArray(jsonObject.getString("empList"), ContactsInfoEntity.class);
                    if (!CommonUtils.isEmpty(lsit)) {
                        agentAdapter.addItems(lsit, true);
                    } else {
                        // An empty or missing employee list is passed to the adapter as an empty
                        // list, the same way a failed response is.
                        agentAdapter.addItems(new ArrayList<ContactsInfoEntity>(), true);
                    }
                } else {
                    agentAdapter.addItems(new ArrayList<ContactsInfoEntity>(), true);
                    // Shows the server's message when it gives one, otherwise a generic failure
                    // text.
                    if (TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToasts("数据获取失败");
                    } else {
                        ToastUtil.showSingletonToasts(res.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable throwable) {
                // The same staleness check applies to network errors, so an old failure cannot
                // overwrite newer results.
                if (!value.equals(searchEdit.getText().toString())) return;
                ToastUtil.showSingletonToasts("数据获取失败");
                agentAdapter.addItems(new ArrayList<ContactsInfoEntity>(), true);

            }
        });




    }


    /**
     * With a selection, Back offers to save it. Saving returns "list" (serialized mapped
     * contacts), the callback and "callbackData" (JSON of the raw contacts) rather than confirm's
     * "data" extra. Choosing otherwise finishes with no result set.
     */
    @Override
    public void onBackPressed() {
        if (selectedList != null && selectedList.size() > 0) {
            final BasicMyDialog dialog = new BasicMyDialog(NewSeachUserInfoActivity.this);
            dialog.setCancelable(true);
            dialog.setEanbleBackKey(true);
            dialog.setMsg("未提交已添加信息，若此时返回将导致内容丢失！");
            dialog.setMsgGravity(Gravity.CENTER);
            dialog.setOkText("保存并返回");
            dialog.setCancelText("直接返回");
            dialog.setOkTextColor(Color.parseColor("#333333"));
            dialog.setCancelTextColor(Color.parseColor("#333333"));
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int num, BasicMyDialog moudle) {
                    if (num == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("list", (Serializable) getJZXSUserInfo());
                        intent.putExtra("callback", dataCallback);
                        intent.putExtra("callbackData", JSON.toJSONString(selectedList));
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        finish();
                    }
                }
            });
            dialog.show();
        } else {
            finish();
        }

    }
}
