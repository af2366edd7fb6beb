/*
 * Lets the user pick up to maxCount colleagues by name search and returns them to the caller. The
 * selected list arrives in and leaves through the "userInfo" Serializable extra, with RESULT_OK.
 * Each keystroke sends a remote search. Tapping a result runs the limit, duplicate and self
 * checks, puts the person at the front of selectedList, and records their name in a search
 * history. That history is capped at ten entries and saved as a comma-joined preference string.
 * Both the history tags and the selected chips are rebuilt from the two lists, and Save is enabled
 * only while the selection is non-empty.
 */
package com.belrario.cus.activity;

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
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CusSearchAgentAdapter;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.oa.constomer.utils.PreferenceUtilsCustomerLib;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CusSearchPeiKanRenActivity extends BaseActivity implements View.OnClickListener {
    private ImageView leftBtn;
    private TextView topTitle,rightTextView;
    private EditTextWithDelete searchEdit;
    private RecyclerView searchData;
    private CusSearchAgentAdapter agentAdapter;
    private TagFilterLabelView tagHistory;
    private LinearLayout layoutData,selectedLayout,selectedData;
    private ImageView clear;
    /**
     * Most recent first. It is loaded from the preference under "preference_search_agent_peikan"
     * and written back as a comma-joined string after every change.
     */
    private List<String> historyList = new ArrayList<>();
    private String historyStr;
    /**
     * Holds the colleagues picked so far, newest first. onCreate replaces it with the caller's
     * list when one is passed, and it is what Save and the back prompt return.
     */
    private List<LoginUserInfo> selectedList = new ArrayList<>();
    /**
     * The cap is checked before each add, so the selection never grows past 15 through this
     * screen.
     */
    private int maxCount = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_seach_pei_kan_ren);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        historyStr = PreferenceUtilsCustomerLib.getInstance(this).getSearchHistory("preference_search_agent_peikan");
        // A caller may pass a preselected list, which the unchecked cast treats as an ArrayList.
        // When the extra is missing, an empty list is used, so later code can add to it.
        selectedList = (ArrayList<LoginUserInfo>)getIntent().getSerializableExtra("userInfo");
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(historyStr)) {
            // The saved string is split on commas to rebuild the history tags, and an empty or
            // missing preference leaves the list empty.
            historyList = StringUtils.onStringToList(historyStr, ",");
        }
        initView();
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        searchEdit = (EditTextWithDelete) findViewById(R.id.search_edit);
        layoutData = (LinearLayout) findViewById(R.id.layout_data);
        clear = (ImageView) findViewById(R.id.clear);
        tagHistory = (TagFilterLabelView) findViewById(R.id.tagHistory);
        selectedLayout = (LinearLayout) findViewById(R.id.selected_layout);
        selectedData = (LinearLayout) findViewById(R.id.selected_data);
        searchData = (RecyclerView) findViewById(R.id.search_data);
        topTitle.setText("选择陪看");
        leftBtn.setOnClickListener(this);
        rightTextView.setText("保存");
        rightTextView.setOnClickListener(this);
        rightTextView.setTextColor(Color.parseColor("#BFBFBF"));
        rightTextView.setTextSize(14);
        TextViewUtils.setBoldText(topTitle);
        // Save starts grey and disabled, and setSelectedData enables it once any colleague is
        // selected.
        rightTextView.setEnabled(false);
        searchEdit.setHint("输入陪看人姓名或首字母搜索");
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text hides the history and selection panel, shows the results list
                // and sends a search for the full current text. Clearing the field swaps the two
                // panels back without sending a request.
                if (!TextUtils.isEmpty(s.toString())) {
                    layoutData.setVisibility(View.GONE);
                    searchData.setVisibility(View.VISIBLE);
                    searchUserValues(s.toString());
                }else{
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
        // The adapter starts with no data, and searchUserValues fills it.
        agentAdapter = new CusSearchAgentAdapter(this, null);
        searchData.setAdapter(agentAdapter);
        agentAdapter.setItemClickListener(new CusSearchAgentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The keyboard is hidden first so the updated selection chips are visible after a
                // tap.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                // The cap is checked before the duplicate and self checks. For example, with 15
                // already selected, any tap just shows the limit toast.
                if (selectedList!=null&& selectedList.size()>=maxCount){
                    ToastUtil.showSingletonToasts("陪看最多添加"+maxCount+"个");
                    return;
                }
                LoginUserInfo userInfo = agentAdapter.getItem(position);
                for (LoginUserInfo user:selectedList) {
                    // Duplicates are detected by workerId, not by name, so two colleagues with the
                    // same name can both be chosen.
                    if (userInfo.getWorkerId().equals(user.getWorkerId())){
                        ToastUtil.showSingletonToasts("该用户已经选择了，不要重复选择");
                        return;
                    }
                }
                // The signed-in user's own workerId is rejected.
                if (userInfo.getWorkerId().equals(UserPreferenceUtils.getInstance(CusSearchPeiKanRenActivity.this).getWorkerId())){
                    ToastUtil.showSingletonToasts("不能选择自己");
                    return;
                }
                // Inserting at index 0 makes the newest pick the first chip.
                selectedList.add(0,userInfo);
                if (historyList == null) {
                    historyList = new ArrayList<>();
                }
                if (historyList.contains(userInfo.getName())) {
                    // Removing an existing name before inserting at the front moves a repeated
                    // name to the top instead of listing it twice.
                    historyList.remove(userInfo.getName());
                }
                historyList.add(0, userInfo.getName());
                if (historyList != null && historyList.size() > 10) {
                    // This trims to the ten most recent names. For example, with ten stored names,
                    // adding an eleventh drops the oldest. subList returns a view backed by the
                    // longer list.
                    historyList = historyList.subList(0, 10);
                }
                PreferenceUtilsCustomerLib.getInstance(CusSearchPeiKanRenActivity.this).setSearchHistory("preference_search_agent_peikan", StringUtils.onListToString(historyList, ","));
                setHistoryView();
                setSelectedData();
                layoutData.setVisibility(View.VISIBLE);
                searchData.setVisibility(View.GONE);
                // Clearing the field fires onTextChanged with empty text, which shows the
                // selection panel and hides the results again.
                searchEdit.setText("");
            }
        });

        setHistoryView();
        setSelectedData();

        tagHistory.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int viewId, String label) {
                searchEdit.setText(label);
                searchEdit.setSelection(label.length());
            }
        });
        clear.setOnClickListener(this);
    }

    private void setHistoryView(){
        // The tags are rebuilt from historyList on every call. The clear icon is shown only while
        // there is at least one entry.
        tagHistory.onCreateTag(historyList, true);
        if (historyList == null || historyList.size() == 0) {
            clear.setVisibility(View.GONE);
        } else {
            clear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds every chip from selectedList, after removing the old views so none appear twice,
     * and enables Save. An empty or null list hides the panel and greys out Save again.
     */
    private void setSelectedData(){
        if (selectedList!=null&&selectedList.size()!=0){
            rightTextView.setTextColor(Color.parseColor("#333333"));
            rightTextView.setEnabled(true);
            selectedLayout.setVisibility(View.VISIBLE);
            selectedData.removeAllViews();
            for (LoginUserInfo info:selectedList) {
                addSelectedView(info);
            }
        }else {
            selectedLayout.setVisibility(View.GONE);
            selectedData.removeAllViews();
            rightTextView.setTextColor(Color.parseColor("#BFBFBF"));
            rightTextView.setEnabled(false);
        }
    }

    /**
     * Inflates one chip showing the colleague's name and department and appends it to
     * selectedData. The chip's delete button asks for confirmation first.
     */
    private void addSelectedView(LoginUserInfo userInfo){
        View inflate = LayoutInflater.from(CusSearchPeiKanRenActivity.this).inflate(R.layout.view_cus_peikan_selected, null);
        ImageView  delete= (ImageView) inflate.findViewById(R.id.delete);
        TextView name= (TextView) inflate.findViewById(R.id.tv_name);
        TextView deptName= (TextView) inflate.findViewById(R.id.tv_deptName);
        name.setText(userInfo.getName());
        deptName.setText(userInfo.getDeptName());
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                final BasicMyDialog dialog = new BasicMyDialog(CusSearchPeiKanRenActivity.this);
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
                    public void onClick(int resourceId, BasicMyDialog dialogInstance) {
                        // resourceId 1 is handled as the OK choice. Only the entry and its own
                        // chip are removed here. setSelectedData runs only when the last chip is
                        // gone, to hide the panel and disable Save.
                        if (resourceId==1){
                            selectedList.remove(userInfo);
                            selectedData.removeView(inflate);
                            if (selectedData.getChildCount()==0){
                                setSelectedData();
                            }
                        }
                    }
                });
                dialog.show();
            }
        });
        selectedData.addView(inflate);
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            onBackPressed();
        } else if (view.getId() == R.id.rightTextView) {
            if (selectedList!=null){
                Intent intent=new Intent();
                // Returns the current selection under "userInfo" with RESULT_OK and closes the
                // screen.
                intent.putExtra("userInfo",(Serializable) selectedList);
                setResult(RESULT_OK,intent);
                finish();
            }
        } else if (view.getId() == R.id.clear) {
            final BasicMyDialog dialog = new BasicMyDialog(CusSearchPeiKanRenActivity.this);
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
                public void onClick(int resourceId, BasicMyDialog dialog) {
                    // Confirming erases the saved history string and empties the in-memory list.
                    // setHistoryView then shows no tags and hides the clear icon.
                    if (resourceId == 1) {
                        //清除本地数据
                        PreferenceUtilsCustomerLib.getInstance(CusSearchPeiKanRenActivity.this).setSearchHistory("preference_search_agent_peikan", "");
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
     * Sends the typed name, the encoded worker id and the device IMEI as a JSON string under
     * "msgBody" to the OA endpoint "/aicp/mainremote", using request tag "50022".
     */
    private void searchUserValues(String name) {
        Map<String,String> mpa = new HashMap<>();
        mpa.put("name", name);
        mpa.put("workerId", CommonUtils.enCode(UserPreferenceUtils.getInstance(this).getWorkerId()));
        mpa.put("imei", DeviceUtil.getImeiCode(this));
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("msgBody", JSON.toJSONString(mpa));
        // Requests carrying tag "50022", the tag this search uses, are cancelled before the next
        // one is sent.
        OkHttpUtils.getInstance().cancelTag("50022");
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(), "50022", "4", paramsMap, new JJSOAFastJsonCallback(mContext,url,paramsMap) {
            @Override
            public void onResponse(HttpRes ret) {
                // Every outcome calls addItems with the flag true: parsed users on success, and an
                // empty list when the data is empty or the call fails. A server error message is
                // shown when one is present, otherwise a generic failure toast.
                if (ret.isSuccess()) {
                    List<LoginUserInfo> loginUserInfos = JJSMobileOAApi.getNoteList(ret.getData(), LoginUserInfo.class);
                    if (!CommonUtils.isEmpty(loginUserInfos)) {
                        agentAdapter.addItems(loginUserInfos, true);
                    } else {
                        agentAdapter.addItems(new ArrayList(), true);
                    }
                } else {
                    agentAdapter.addItems(new ArrayList(), true);
                    if (TextUtils.isEmpty(ret.getErrorMsg())) {
                        ToastUtil.showSingletonToasts("数据获取失败");
                    } else {
                        ToastUtil.showSingletonToasts(ret.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                // A transport error shows the generic failure toast and also passes an empty list
                // to the adapter.
                ToastUtil.showSingletonToasts("数据获取失败");
                agentAdapter.addItems(new ArrayList(), true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only a non-empty selection triggers the prompt, including entries preselected by the
        // caller and left unchanged. Otherwise the screen closes with no result set.
        if (selectedList!=null && selectedList.size()>0){
            final BasicMyDialog dialog = new BasicMyDialog(CusSearchPeiKanRenActivity.this);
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
                public void onClick(int resourceId, BasicMyDialog dialog) {
                    // The OK choice returns the selection the same way Save does. The other choice
                    // closes without setting a result, so the caller receives no selection.
                    if (resourceId == 1) {
                        Intent intent=new Intent();
                        intent.putExtra("userInfo",(Serializable) selectedList);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else {
                        finish();
                    }
                }
            });
            dialog.show();
        }else {
            finish();
        }
    }
}
