/*
 * Lets the user edit a contact's remark name and choose which of their own labels the contact
 * belongs to, then saves both to the server. The contact id fcwName and the current remark come
 * from the launching intent, and loadData fetches all of the user's labels, preselecting those
 * whose comma-separated member list contains fcwName. Three lists hold the label state: searchList
 * (all labels), searchListss (selected labels) and searchListKeys (selected ids as strings); every
 * change rebuilds both tag views from them. Saving is a chain: submitData creates any typed-in
 * label via addLabel, then submitData2 writes the contact's label uuids, then saveNickName sends
 * the remark only if it changed. The enabled state of the "完成" button acts as a dirty flag that
 * decides whether leaving asks to save.
 */
package com.netease.nim.uikit.session.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.tagFilterLabel.ImitateWXTagView;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.model.LabelEntity;
import com.netease.nim.uikit.model.MsgSettingTips;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyRemarkActivity extends BaseActivity {
    //修改备注及标签
    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView mTitleRight;
    EditText edtModifyName;
    private TagFilterLabelView mTagFilterLabelView;
    private String fcwName;
    private String titleName;
    private ImitateWXTagView<LabelEntity> tagSelectLabel;
    private TextView beizhulable;

    /**
     * Every label returned by loadData. It is replaced wholesale there and appended to by
     * enterAddLabel; indices from the filter view's selection point into this list.
     */
    private List<LabelEntity> searchList = new ArrayList<>();
    /**
     * Labels currently selected for the contact, in the order shown by tagSelectLabel; the
     * position passed to its delete callback indexes this list.
     */
    private List<LabelEntity> searchListss = new ArrayList<>();
    /**
     * String ids of the selected labels, kept in step with searchListss; the filter view uses them
     * to mark which labels are checked.
     */
    private List<String> searchListKeys = new ArrayList<>();


    /**
     * A label refuses this contact once it already has this many other members. For example, a
     * value of 31 names including fcwName drops to 30 after removing fcwName, and 30 >= 30 refuses
     * it.
     */
    private int maxSelectCount = 30;
    /**
     * Latest text typed in tagSelectLabel's input that is not yet a label. When it is non-empty,
     * submitData must create it first; it is set to null once the server has created it.
     */
    String editText;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_remark);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.white).init();
        fcwName = getIntent().getStringExtra("fcwName");
        titleName = getIntent().getStringExtra("titleName");
        edtModifyName = (EditText) findViewById(R.id.edt_modify_name);
        edtModifyName.setText(titleName);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        tagSelectLabel = (ImitateWXTagView) findViewById(R.id.tagSelectLabel);
        mTagFilterLabelView = (TagFilterLabelView) findViewById(R.id.tagFilterLabel);
        beizhulable = (TextView) findViewById(R.id.beizhulable);
        mTitle.setText("备注及标签");
        TextViewUtils.setBoldText(mTitle);
        mTitleRight.setText("完成");
        mTitleRight.setVisibility(View.VISIBLE);
        // Saving starts disabled and shown in the pale colour; later handlers enable it and switch
        // to the red colour, which marks the screen as edited.
        mTitleRight.setTextColor(Color.parseColor("#F4C2C2"));
        mTitleRight.setEnabled(false);
        edtModifyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit of the remark enables saving, even typing back the original text;
                // whether the remark is actually sent is decided later in submitData2.
                mTitleRight.setTextColor(Color.parseColor("#E03236"));
                mTitleRight.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Only asks about saving when something was edited; otherwise leaves directly.
                if (mTitleRight.isEnabled()) {
                    showReturnDialog();
                } else {
                    finish();
                }
            }
        });
        mTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                submitData();
            }
        });
        tagSelectLabel.setDeleteClickListener(new ImitateWXTagView.OnDeleteClickListener() {
            @Override
            public void onClicked(int position, String name) {
                // The id must be read before the entity leaves searchListss, because position
                // refers to that list; the key list and entity list are shrunk together so they
                // stay aligned.
                searchListKeys.remove(searchListss.get(position).getId() + "");
                searchListss.remove(searchListss.get(position));
                // Rebuilding the filter view from the shortened key list shows the removed label
                // as unchecked again.
                mTagFilterLabelView.onCreateTagByObject(searchList, null, searchListKeys, true);
                // Pending label text is handed back to the tag view before its tags are rebuilt.
                if (!TextUtils.isEmpty(editText)) {
                    tagSelectLabel.setSelectTagsEdit(editText);
                }
                tagSelectLabel.onCreateTagByObject(searchListss, true);
                mTitleRight.setTextColor(Color.parseColor("#E03236"));
                mTitleRight.setEnabled(true);

            }
        });
        tagSelectLabel.setOnInputChangedListener(new ImitateWXTagView.OnInputChangedListener() {
            @Override
            public void onInputChanged(String text) {
                //输入框的监听
                editText = text;
                // Clearing the input does not disable saving; only non-empty text enables it.
                if (!TextUtils.isEmpty(text)) {
                    mTitleRight.setTextColor(Color.parseColor("#E03236"));
                    mTitleRight.setEnabled(true);
                }
            }
        });
        tagSelectLabel.setOnInputEnterListener(new ImitateWXTagView.OnInputEnterListener() {
            @Override
            public void onInputChanged() {
                //点击enter的监听
                enterAddLabel();
            }
        });
        mTagFilterLabelView.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {

            @Override
            public void onClicked(int position, String name, List<Integer> selectIndexList, List<String> values) {
                // The selection is rebuilt from scratch from selectIndexList, whose entries are
                // indices into searchList.
                searchListss.clear();
                searchListKeys.clear();
                for (Integer integer : selectIndexList) {
                    LabelEntity labelEntity = searchList.get(integer);
                    List<String> strings = StringUtils.onStringToList(labelEntity.getValue(), ",");
                    if (strings != null && strings.size() > 0) {
                        // The contact is dropped from this copied member list so that a label it
                        // already belongs to does not count it toward the limit.
                        if (strings.contains(fcwName)) {
                            strings.remove(fcwName);
                        }
                        if (strings.size() >= maxSelectCount) {
                            ToastUtil.showSingletonToasts(labelEntity.getName() + "标签最多" + maxSelectCount + "人");
                            // Only the refused label is skipped; later selections are still
                            // checked.
                            continue;
                        }
                    }
                    // Accepted labels are added to both lists in the same step, keeping
                    // searchListss and searchListKeys aligned by position.
                    searchListss.add(searchList.get(integer));
                    searchListKeys.add(searchList.get(integer).getId() + "");
                }
                tagSelectLabel.onCreateTagByObject(searchListss, true);
                mTitleRight.setTextColor(Color.parseColor("#E03236"));
                mTitleRight.setEnabled(true);
            }
        });
        loadData();
    }

    /**
     * Hides the remark caption and the remark field, leaving only the label controls.
     */
    private void noFcwYx() {
        beizhulable.setVisibility(View.GONE);
        edtModifyName.setVisibility(View.GONE);
    }

    private void permissionMore() {
    }

    /**
     * Last step of the save chain. It builds a "session_accid_remark" setting with operation "add"
     * whose value pairs fcwName with the field's text. On success it updates the local user info
     * and nickname cache and finishes with result code 1 plus a "nickName" extra, which differs
     * from the RESULT_OK that submitData2 returns when the remark is unchanged. On failure it
     * shows a toast, closes the loading dialog and stays on screen.
     */
    private void saveNickName() {
        showLoadDialog(ModifyRemarkActivity.this, "保存中...");
        final MsgSettingTips accidRemark = MsgManage.getMsgTips(ModifyRemarkActivity.this, "session_accid_remark", MsgManage.getVauleList(fcwName, edtModifyName.getText().toString()), "add", 9);
        MsgManage.apiSetMsgTip(ModifyRemarkActivity.this, ServiceCode.GROUP.getValue(), "50048", ASEComm.ASE_V, accidRemark, new OAAseFastJsonCallback() {
            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToast("设置失败");
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast("修改备注成功");
                    closeLoadDialog();
                    // The value is rebuilt from the field's text at response time before it is
                    // applied locally.
                    accidRemark.setValue(MsgManage.getVauleList(fcwName, edtModifyName.getText().toString()));
                    MsgManage.editUserInfo(ModifyRemarkActivity.this, accidRemark, null);
                    MsgManage.setFcwNickName(ModifyRemarkActivity.this, fcwName, edtModifyName.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("nickName", edtModifyName.getText().toString());
                    setResult(1, intent);
                    finish();
                } else {
                    ToastUtil.showSingletonToast("设置失败");
                    closeLoadDialog();
                }
            }
        });
    }

    /**
     * Shown when leaving with unsaved edits; saving goes through the same submitData chain as the
     * "完成" button.
     */
    private void showReturnDialog() {
        //显示是否保存本次编辑的对话框
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("是否保存本次编辑？");
        dialog.setCancelText("不保存");
        dialog.setOkText("保存");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog dialog) {
                // Button index 1 saves; any other index leaves without saving.
                if (i == 1) {
                    submitData();
                } else {
                    finish();
                }
            }
        });
        dialog.show();
    }


    /**
     * A non-empty editText means a typed label must be created before the contact's labels are
     * written; otherwise it goes straight to submitData2.
     */
    private void submitData() {
        if (!TextUtils.isEmpty(editText)) {
            addLabel();
        } else {
            submitData2();
        }
    }


    /**
     * Creates the pending label with fcwName as its value and then continues saving. On success
     * the new label is appended directly to tagSelectLabel's list data, not to searchList or
     * searchListss, so that submitData2 includes its uuid. submitData2 runs after any successful
     * response, even when no label comes back. On error or an unsuccessful response the chain
     * stops with a toast.
     */
    private void addLabel() {
        JSONObject request = new JSONObject();
        request.put("operation", "add");
        request.put("name", editText);
        request.put("type", 4);
        request.put("value", fcwName);
        request.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        request.put("remark", "");
        request.put("uuid", "");

        JSONArray listJsons = new JSONArray();
        listJsons.add(request);

        JSONObject jsonObject1 = new JSONObject();
        // The array is stored as a string, so msgBody carries JSON that holds another JSON
        // document as a string value.
        jsonObject1.put("listJsons", listJsons.toString());
        Map<String, String> params = new HashMap<String, String>();
        params.put("msgBody", JSON.toJSONString(jsonObject1));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "modifyGroupSettinList", ASEComm.ASE_V, params, new OAAseFastJsonCallback(ModifyRemarkActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response == null) {
                    ToastUtil.showSingletonToast(ModifyRemarkActivity.this, getResources().getString(R.string.server_error));
                } else {
                    if (response.isSuccess()) {
                        List<LabelEntity> labelEntities = RequestUtil.secondlevelDateArrayJson(response.getData(), LabelEntity.class);
                        if (labelEntities != null && labelEntities.size() != 0) {
                            LabelEntity labelEntity = labelEntities.get(0);
                            tagSelectLabel.getListData().add(labelEntity);
                            editText = null;
                        }
                        submitData2();
                    } else {
                        if (TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtil.showSingletonToast(ModifyRemarkActivity.this, getString(R.string.server_error));
                        } else {
                            ToastUtil.showSingletonToast(ModifyRemarkActivity.this, response.getErrorMsg());
                        }
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToast(ModifyRemarkActivity.this, getResources().getString(R.string.server_error));
            }
        });

    }

    /**
     * Writes the contact's full label set as comma-joined uuids taken from tagSelectLabel's list
     * data. For example, uuids a and b build "a,b," and the trailing comma is removed to give
     * "a,b"; an empty list gives an empty string. On success it either saves the remark or
     * finishes with RESULT_OK.
     */
    private void submitData2() {
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("value", fcwName);
        jsonObject.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        StringBuffer stringBuffer = new StringBuffer();
        if (tagSelectLabel.getListData() != null && tagSelectLabel.getListData().size() > 0) {
            for (int i = 0; i < tagSelectLabel.getListData().size(); i++) {
                stringBuffer.append(tagSelectLabel.getListData().get(i).getUuid());
                stringBuffer.append(",");
            }
            // The check guards deleteCharAt, which would throw on an empty buffer.
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
        }

        jsonObject.put("uuid", stringBuffer);
        jsonObject.put("type", "4");
        params.put("msgBody", JSON.toJSONString(jsonObject));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "updateStaffGroup", ASEComm.ASE_V, params, new OAAseFastJsonCallback(ModifyRemarkActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response == null) {
                    ToastUtil.showSingletonToast(ModifyRemarkActivity.this, getResources().getString(R.string.server_error));
                } else {
                    if (response.isSuccess()) {
                        // The remark is sent only when it is non-empty and differs from the title
                        // passed in; a cleared field saves labels only and returns RESULT_OK.
                        if (!TextUtils.isEmpty(edtModifyName.getText().toString()) && !edtModifyName.getText().toString().equals(titleName)) {
                            saveNickName();
                        } else {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        if (TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtil.showSingletonToast(ModifyRemarkActivity.this, getString(R.string.server_error));
                        } else {
                            ToastUtil.showSingletonToast(ModifyRemarkActivity.this, response.getErrorMsg());
                        }
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToast(ModifyRemarkActivity.this, getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * Builds the same creation request as addLabel, but on success it only adds the label to all
     * three lists as selected, clears the input and rebuilds both views, so the user stays on the
     * screen. If the response holds no label, nothing changes and the typed text remains.
     */
    private void enterAddLabel() {
        JSONObject request = new JSONObject();
        request.put("operation", "add");
        request.put("name", editText);
        request.put("type", 4);
        request.put("value", fcwName);
        request.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        request.put("remark", "");
        request.put("uuid", "");

        JSONArray listJsons = new JSONArray();
        listJsons.add(request);

        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("listJsons", listJsons.toString());
        Map<String, String> params = new HashMap<String, String>();
        params.put("msgBody", JSON.toJSONString(jsonObject1));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "modifyGroupSettinList", ASEComm.ASE_V, params, new OAAseFastJsonCallback(ModifyRemarkActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response == null) {
                    ToastUtil.showSingletonToast(ModifyRemarkActivity.this, getResources().getString(R.string.server_error));
                } else {
                    if (response.isSuccess()) {
                        List<LabelEntity> labelEntities = RequestUtil.secondlevelDateArrayJson(response.getData(), LabelEntity.class);
                        if (labelEntities != null && labelEntities.size() != 0) {
                            LabelEntity labelEntity = labelEntities.get(0);
                            searchList.add(labelEntity);
                            searchListss.add(labelEntity);
                            searchListKeys.add(labelEntity.getId() + "");
                            // The input is cleared and editText nulled so that a later submitData
                            // does not create the same label a second time.
                            tagSelectLabel.setSelectTagsEdit("");
                            editText = null;
                            mTagFilterLabelView.onCreateTagByObject(searchList, null, searchListKeys, true);
                            tagSelectLabel.onCreateTagByObject(searchListss, true);
                            mTitleRight.setTextColor(Color.parseColor("#E03236"));
                            mTitleRight.setEnabled(true);
                        }
                    } else {
                        if (TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtil.showSingletonToast(ModifyRemarkActivity.this, getString(R.string.server_error));
                        } else {
                            ToastUtil.showSingletonToast(ModifyRemarkActivity.this, response.getErrorMsg());
                        }
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToast(ModifyRemarkActivity.this, getResources().getString(R.string.server_error));
            }
        });

    }


    /**
     * Fetches all of the user's labels of type 4 and preselects those that already list fcwName as
     * a member.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("workerNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        jsonObject.put("type", 4);
        params.put("msgBody", JSON.toJSONString(jsonObject));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50018", ASEComm.ASE_V, params, new OAAseFastJsonCallback(ModifyRemarkActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response == null) {
                    ToastUtil.showSingletonToast(ModifyRemarkActivity.this, getResources().getString(R.string.server_error));
                } else {
                    if (response.isSuccess()) {
                        // The parsed list replaces searchList, so indices from the filter view
                        // refer to this response's order.
                        searchList = RequestUtil.secondlevelDateArrayJson(response.getData(), LabelEntity.class);
                        if (searchList != null && searchList.size() >= 0) {
                            for (int i = 0; i < searchList.size(); i++) {
                                String value = searchList.get(i).getValue();
                                // A label with a null value has no members and is never
                                // preselected; membership is an exact match on the comma-split
                                // names.
                                List<String> members = value == null ? null : StringUtils.onStringToList(value, ",");
                                if (members != null && members.contains(fcwName)) {
                                    searchListss.add(searchList.get(i));
                                    searchListKeys.add(searchList.get(i).getId() + "");
                                }
                            }
                            // Both views are built only after the loop, once searchListss and
                            // searchListKeys hold every preselected label.
                            mTagFilterLabelView.onCreateTagByObject(searchList, null, searchListKeys, true);
                            tagSelectLabel.onCreateTagByObject(searchListss, true);
                        }
                    } else {
                        if (TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtil.showSingletonToast(ModifyRemarkActivity.this, getString(R.string.server_error));
                        } else {
                            ToastUtil.showSingletonToast(ModifyRemarkActivity.this, response.getErrorMsg());
                        }
                    }
                }
                // The loading dialog closes on every response path, including null and
                // unsuccessful ones.
                closeLoadDialog();
            }

            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToast(ModifyRemarkActivity.this, getResources().getString(R.string.server_error));
                closeLoadDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Uses the same edited check as the title back button, so the system back key also asks
        // before discarding changes.
        if (mTitleRight.isEnabled()) {
            showReturnDialog();
        } else {
            finish();
        }
    }
}
