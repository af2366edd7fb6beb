/*
 * Lets the user choose which labels a given worker belongs to, and saves that choice to the
 * server. onCreate wires the views and starts a chain of requests: permissionMore fetches the
 * per-label member limit and then calls loadData, which fetches every label and preselects those
 * whose comma-separated member value contains workerNumber. Three shared lists hold the state.
 * searchList holds every label, searchListss the selected labels, and searchListKeys their ids as
 * strings. Each edit updates all three and then rebuilds both tag views from them. The right
 * button's enabled flag marks unsaved edits. Saving goes through submitData: it may first create a
 * label from typed text, then submitData2 sends the selection and finishes the activity.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.LabelEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetLabelActivity extends BaseActivity {
    private ImageView leftBtn;
    private TextView topTitle;
    private TextView rightTextView;
    private TagFilterLabelView mTagFilterLabelView;
    private ImitateWXTagView<LabelEntity> tagSelectLabel;
    /**
     * Stays 0 until the permissionMore callback sets it to 10 or 50; it is read only when checking
     * label selections.
     */
    private int maxSelectCount;
    /**
     * Every label known to the screen: replaced by loadData's response and extended when a label
     * is created by Enter.
     */
    private List<LabelEntity> searchList = new ArrayList<>();
    /**
     * Labels currently shown as selected in tagSelectLabel; kept in step with searchListKeys,
     * index for index.
     */
    private List<LabelEntity> searchListss = new ArrayList<>();
    /**
     * Ids of the selected labels as strings (getId()+""), passed to the filter view so it marks
     * those labels as chosen.
     */
    private List<String> searchListKeys = new ArrayList<>();
    /**
     * The member whose labels are edited; matched against each label's comma-separated value and
     * sent as "value" in create and save requests.
     */
    String workerNumber;
    /**
     * Latest text typed in the tag input; non-empty means the next submit first creates a label
     * from it. Set to null after a successful create.
     */
    String editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_label);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.white).init();
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        tagSelectLabel = (ImitateWXTagView) findViewById(R.id.tagSelectLabel);
        mTagFilterLabelView = (TagFilterLabelView) findViewById(R.id.tagFilterLabel);
        workerNumber = getIntent().getStringExtra("workerNumber");
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // An enabled done button means there are unsaved edits, so leaving asks through
                // the dialog instead of closing at once.
                if (rightTextView.isEnabled()){
                    showReturnDialog();
                }else {
                    SetLabelActivity.this.finish();
                }
            }
        });
        topTitle.setText("设置标签");
        TextViewUtils.setBoldText(topTitle);
        rightTextView.setText("完成");
        rightTextView.setTextSize(15);
        rightTextView.setTextColor(Color.parseColor("#F4C2C2"));
        // Starts disabled; each edit handler below enables it, which also serves as the
        // unsaved-changes flag read by back handling.
        rightTextView.setEnabled(false);
        // Both views are built from the still-empty lists here; loadData rebuilds them once labels
        // arrive.
        mTagFilterLabelView.onCreateTagByObject(searchList, null, searchListKeys, true);
        tagSelectLabel.onCreateTagByObject(searchListss, true);
        // Shows the loading dialog and starts the permission request, whose callback goes on to
        // loadData; loadData's callbacks close the dialog.
        permissionMore();
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                submitData();
            }
        });
        tagSelectLabel.setDeleteClickListener(new ImitateWXTagView.OnDeleteClickListener() {
            @Override
            public void onClicked(int position, String text) {
                // The key is removed first because it is read from the entity at position;
                // removing the entity first would read a shifted element. Example: selected [A id
                // 5, B id 7], delete position 0 removes key "5", then A, leaving [B] and ["7"].
                searchListKeys.remove(searchListss.get(position).getId()+"");
                searchListss.remove(searchListss.get(position));
                mTagFilterLabelView.onCreateTagByObject(searchList, null, searchListKeys, true);
                // Passes the pending typed text back to the tag view before it is rebuilt below.
                if (!TextUtils.isEmpty(editText)){
                    tagSelectLabel.setSelectTagsEdit(editText);
                }
                tagSelectLabel.onCreateTagByObject(searchListss, true);
                rightTextView.setTextColor(Color.parseColor("#E03236"));
                rightTextView.setEnabled(true);
            }
        });
        tagSelectLabel.setOnInputChangedListener(new ImitateWXTagView.OnInputChangedListener() {
            @Override
            public void onInputChanged(String content) {
                // Every change is stored, including empty text; empty input does not disable the
                // button, so earlier edits stay marked as unsaved.
                editText = content;
                if(!TextUtils.isEmpty(content)){
                    rightTextView.setTextColor(Color.parseColor("#E03236"));
                    rightTextView.setEnabled(true);
                }
            }
        });
        /*
        * 输入文本后按回车添加标签，调接口存储
        * */
        tagSelectLabel.setOnInputEnterListener(new ImitateWXTagView.OnInputEnterListener() {
            @Override
            public void onInputChanged() {
                // Enter creates the label on the server at once; membership changes are still sent
                // only by the done button or the save dialog.
                enterAddLabel();
            }
        });
        mTagFilterLabelView.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int position, String text, List<Integer> selectList, List<String> selectKeys) {
                // The selection is rebuilt from scratch from the positions the filter view
                // reports, so that view's selectList decides what is selected.
                searchListss.clear();
                searchListKeys.clear();
                for (Integer integer : selectList) {
                    LabelEntity labelEntity = searchList.get(integer);
                    // The value is a comma-separated member list; the worker is removed before
                    // counting, so the limit counts only other members. Example with a limit of
                    // 10: ten others plus the worker leaves 10, which is refused; nine others plus
                    // the worker leaves 9, which is accepted.
                    List<String> stringList = StringUtils.onStringToList(labelEntity.getValue(), ",");
                    if (stringList!=null && stringList.size()>0){
                        if (stringList.contains(workerNumber)){
                            stringList.remove(workerNumber);
                        }
                        if (stringList.size() >= maxSelectCount){
                            ToastUtil.showSingletonToasts(labelEntity.getName()+"标签最多"+maxSelectCount+"人");
                            // Only the refused label is skipped; later selections are still
                            // checked.
                            continue;
                        }
                    }
                    searchListss.add(searchList.get(integer));
                    searchListKeys.add(searchList.get(integer).getId()+"");
                }
                // Both views are rebuilt so a refused label also shows as unselected in the filter
                // view.
                tagSelectLabel.onCreateTagByObject(searchListss, true);
                mTagFilterLabelView.onCreateTagByObject(searchList, null, searchListKeys, true);
                rightTextView.setTextColor(Color.parseColor("#E03236"));
                rightTextView.setEnabled(true);
            }
        });
    }
    /*
    标签列表接口
    * */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        JSONObject bodyData = new JSONObject();
        // Asks for the current user's labels of type 3 through service code "50018".
        bodyData.put("workerNo", UserPreferenceUtils.getInstance(SetLabelActivity.this).getWorkerNo());
        bodyData.put("type", 3);
        params.put("msgBody", JSON.toJSONString(bodyData));
        String completeUrl = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(completeUrl,
                ServiceCode.GROUP.getValue(), "50018", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, completeUrl, params) {
                    @Override
                    public void _onError(Throwable ex) {
                        // Closes the loading dialog opened in permissionMore.
                        closeLoadDialog();
                        // On error the views are still rebuilt from whatever the lists hold, so
                        // the screen stays usable.
                        mTagFilterLabelView.onCreateTagByObject(searchList, null, searchListKeys, true);
                        tagSelectLabel.onCreateTagByObject(searchListss, true);
                        ToastUtil.showSingletonToast(SetLabelActivity.this, getResources().getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        closeLoadDialog();
                        if (response == null){
                            ToastUtil.showSingletonToast(SetLabelActivity.this, getResources().getString(R.string.server_error));
                            mTagFilterLabelView.onCreateTagByObject(searchList, null, searchListKeys, true);
                            tagSelectLabel.onCreateTagByObject(searchListss, true);
                        }else if (response.isSuccess()) {
                            // Replaces the whole label list. A label is preselected when
                            // workerNumber appears in its value. Example: value "A01,B02" with
                            // workerNumber "B02" adds that label and its id.
                            searchList = JJSMobileOAApi.getNoteList(response.getData(), LabelEntity.class);
                            if (searchList == null || searchList.size() < 0) {
                                return;
                            }
                            for (int i = 0; i < searchList.size(); i++) {
                                List<String> members = StringUtils.onStringToList(searchList.get(i).getValue(), ",");
                                if (members != null && members.contains(workerNumber)){
                                    searchListss.add(searchList.get(i));
                                    searchListKeys.add(searchList.get(i).getId()+"");
                                }
                            }
                            mTagFilterLabelView.onCreateTagByObject(searchList, null, searchListKeys, true);
                            tagSelectLabel.onCreateTagByObject(searchListss, true);
                        } else {
                            mTagFilterLabelView.onCreateTagByObject(searchList, null, searchListKeys, true);
                            tagSelectLabel.onCreateTagByObject(searchListss, true);
                            if (!TextUtils.isEmpty(response.getErrorMsg())) {
                                ToastUtil.showSingletonToast(SetLabelActivity.this, response.getErrorMsg());
                            } else {
                                ToastUtil.showSingletonToast(SetLabelActivity.this, getString(R.string.server_error));
                            }
                        }
                    }
                });
    }

    /*添加标签时，选中标签*/
    private void submitData() {
        // With pending text, addLabel runs and calls submitData2 only on a successful response;
        // otherwise the selection is saved directly.
        if (!TextUtils.isEmpty(editText)) {
            addLabel();
        } else {
            submitData2();
        }
    }
    /*
    回车添加标签
    * */
    private void enterAddLabel() {
        // Builds one "add" operation: the typed name, value set to workerNumber so the new label
        // already contains the worker, empNo of the current user, and empty remark and uuid.
        JSONObject labelObject = new JSONObject();
        labelObject.put("operation", "add");
        labelObject.put("name", editText);
        labelObject.put("type", 3);
        labelObject.put("value",workerNumber);
        labelObject.put("empNo", UserPreferenceUtils.getInstance(SetLabelActivity.this).getWorkerNo());
        labelObject.put("remark", "");
        labelObject.put("uuid", "");
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(labelObject);
        JSONObject jsonObject = new JSONObject();
        // The operation array is stored as a JSON string inside "listJsons", so msgBody carries
        // JSON text nested within JSON.
        jsonObject.put("listJsons", jsonArray.toString());
        Map<String, String> mParams = new HashMap<>();
        mParams.put("msgBody", JSON.toJSONString(jsonObject));
        String completeUrl = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(completeUrl,
                ServiceCode.GROUP.getValue(), "modifyGroupSettinList", ASEComm.ASE_V, mParams, new OAAseFastJsonCallback(SetLabelActivity.this, completeUrl, mParams) {
                    @Override
                    public void _onError(Throwable ex) {
                        ToastUtil.showSingletonToast(SetLabelActivity.this, getResources().getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        if (response == null) {
                            ToastUtil.showSingletonToast(SetLabelActivity.this, getResources().getString(R.string.server_error));
                        } else if (response.isSuccess()) {
                            // The first returned entity is taken as the created label and added to
                            // all three lists, so it shows as selected in both views.
                            List<LabelEntity> noteList = JJSMobileOAApi.getNoteList(response.getData(), LabelEntity.class);
                            if (noteList != null && noteList.size() != 0) {
                                LabelEntity labelEntity = noteList.get(0);
                                searchList.add(labelEntity);
                                searchListss.add(labelEntity);
                                searchListKeys.add(labelEntity.getId()+"");
                                // Clears the input and editText so a later submit does not create
                                // the same label again.
                                tagSelectLabel.setSelectTagsEdit("");
                                editText = null;
                                mTagFilterLabelView.onCreateTagByObject(searchList, null, searchListKeys, true);
                                tagSelectLabel.onCreateTagByObject(searchListss, true);
                                rightTextView.setTextColor(Color.parseColor("#E03236"));
                                rightTextView.setEnabled(true);
                            }
                        } else if (!TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtil.showSingletonToast(SetLabelActivity.this, response.getErrorMsg());
                        } else {
                            ToastUtil.showSingletonToast(SetLabelActivity.this, getString(R.string.server_error));
                        }
                    }
                });
    }


    /*添加标签接口*/
    private void addLabel() {
        // Sends the same create request as enterAddLabel, but on success it appends the new label
        // straight to the tag view's own data and then saves.
        JSONObject labelObject = new JSONObject();
        labelObject.put("operation", "add");
        labelObject.put("name", editText);
        labelObject.put("type", 3);
        labelObject.put("value",workerNumber);
        labelObject.put("empNo", UserPreferenceUtils.getInstance(SetLabelActivity.this).getWorkerNo());
        labelObject.put("remark", "");
        labelObject.put("uuid", "");
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(labelObject);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("listJsons", jsonArray.toString());
        Map<String, String> mParams = new HashMap<>();
        mParams.put("msgBody", JSON.toJSONString(jsonObject));
        String completeUrl = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(completeUrl,
                ServiceCode.GROUP.getValue(), "modifyGroupSettinList", ASEComm.ASE_V, mParams, new OAAseFastJsonCallback(SetLabelActivity.this, completeUrl, mParams) {
                    @Override
                    public void _onError(Throwable ex) {
                        ToastUtil.showSingletonToast(SetLabelActivity.this, getResources().getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        if (response == null) {
                            ToastUtil.showSingletonToast(SetLabelActivity.this, getResources().getString(R.string.server_error));
                        } else if (response.isSuccess()) {
                            List<LabelEntity> noteList = JJSMobileOAApi.getNoteList(response.getData(), LabelEntity.class);
                            if (noteList != null && noteList.size() != 0) {
                                LabelEntity labelEntity = noteList.get(0);
                                // submitData2 reads uuids from getListData, so adding here puts
                                // the new label into the save request.
                                tagSelectLabel.getListData().add(labelEntity);
                                editText = null;
                            }
                            // Runs on every success response, even when no label came back; the
                            // save then sends only the earlier selection.
                            submitData2();
                        } else if (!TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtil.showSingletonToast(SetLabelActivity.this, response.getErrorMsg());
                        } else {
                            ToastUtil.showSingletonToast(SetLabelActivity.this, getString(R.string.server_error));
                        }
                    }
                });
    }

    /*提交修改标签接口*/
    private void submitData2() {
        // Sends the final membership: value is the worker and uuid the joined uuids from the tag
        // view's data. Here type is the string "3", while the other requests send the number 3.
        Map<String, String> params = new HashMap<>();
        JSONObject bodyData = new JSONObject();
        bodyData.put("value", workerNumber);
        bodyData.put("empNo", UserPreferenceUtils.getInstance(SetLabelActivity.this).getWorkerNo());
        // Joins uuids with commas and trims the trailing one. Example: u1, u2 gives "u1,u2," then
        // "u1,u2". An empty list leaves the buffer empty.
        final StringBuffer buffer = new StringBuffer();
        if (tagSelectLabel.getListData()!=null && tagSelectLabel.getListData().size()>0){
            for (int i = 0; i < tagSelectLabel.getListData().size(); i++) {
                buffer.append(tagSelectLabel.getListData().get(i).getUuid());
                buffer.append(",");
            }
            if (buffer.length()>0){
                buffer.deleteCharAt(buffer.length() - 1);
            }
        }
        bodyData.put("uuid", buffer);
        bodyData.put("type", "3");
        params.put("msgBody", JSON.toJSONString(bodyData));
        String completeUrl = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(completeUrl,
                ServiceCode.GROUP.getValue(), "updateStaffGroup", ASEComm.ASE_V, params, new OAAseFastJsonCallback(SetLabelActivity.this, completeUrl, params) {
                    @Override
                    public void _onError(Throwable ex) {
                        ToastUtil.showSingletonToast(SetLabelActivity.this, getResources().getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        if (response == null) {
                            ToastUtil.showSingletonToast(SetLabelActivity.this, getResources().getString(R.string.server_error));
                        } else if (response.isSuccess()) {
                            // Posts the string event "notifi_cpbq" on the default EventBus so
                            // subscribers can react to the saved change, then closes the screen.
                            EventBus.getDefault().post("notifi_cpbq");
                            SetLabelActivity.this.finish();
                        } else if (!TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtil.showSingletonToast(SetLabelActivity.this, response.getErrorMsg());
                        } else {
                            ToastUtil.showSingletonToast(SetLabelActivity.this, getString(R.string.server_error));
                        }
                    }
                });
    }

    /**
     * The dialog cannot be dismissed by touching outside it, so the user must pick save or don't
     * save.
     */
    private void showReturnDialog() {
        BasicMyDialog basicMyDialog = new BasicMyDialog(this);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg("是否保存本次编辑？");
        basicMyDialog.setCancelText("不保存");
        basicMyDialog.setOkText("保存");
        basicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
        basicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btnId, BasicMyDialog basicMyDialog) {
                // Button id 1 takes the same path as the done button; any other id closes without
                // saving. A label already created with Enter stays on the server either way.
                if (btnId == 1) {
                    submitData();
                } else {
                    finish();
                }
            }
        });
        basicMyDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the top-left button: ask only when the done button shows unsaved edits.
        if (rightTextView.isEnabled()){
            showReturnDialog();
        }else {
            SetLabelActivity.this.finish();
        }
    }
    /*查询权限，决定每个标签最多可选人数，之后加载标签列表*/
    private void permissionMore() {
        showLoadingDialog();
        Map<String, String> params2 = new HashMap<>();
        JSONObject body = new JSONObject();
        // Sends workerId, not the workerNo used by the other requests, to service code "50046" on
        // the IMApi host.
        body.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params2.put("msgBody", JSON.toJSONString(body));
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50046", ASEComm.ASE_V, params2, new OAAseFastJsonCallback(SetLabelActivity.this, url, params2) {
            @Override
            public void _onError(Throwable ex) {
                // A network error falls back to the limit of 10, and the label list still loads.
                maxSelectCount = 10;
                loadData();
            }

            @Override
            public void onResponse(HttpRes response) {
                // The list request starts before the limit is set here. The limit is read only
                // when the user picks labels. A parse exception falls back to 10.
                loadData();
                if (response == null || !response.isSuccess()) {
                    maxSelectCount = 10;
                } else {
                    try {
                        JSONObject data = JSON.parseObject(response.getData());
                        String exchangePromissons = data.getString("data");
                        // Only a "data" field equal to the exact string "true" raises the limit to
                        // 50; a missing field or any other value gives 10.
                        if (exchangePromissons != null && exchangePromissons.equals("true")) {
                            maxSelectCount = 50;
                        } else {
                            maxSelectCount = 10;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        maxSelectCount = 10;
                    }
                }
            }
        });
    }
}
