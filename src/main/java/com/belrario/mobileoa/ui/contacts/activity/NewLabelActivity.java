/*
 * Screen for creating or editing a contact label (a named group of worker numbers) of type 3 or 4.
 * onCreate reads the label's name, comma-separated member list, uuid, type and source from the
 * intent. It fills the member list from the network (type 3) or straight from the intent string
 * (type 4), and fetches how many members may be picked. Members are added through a picker
 * activity whose result replaces the list, and removed by long-press. The enabled state of the
 * top-right button doubles as the unsaved-changes flag for back navigation. submitData sends the
 * name and members as one add-or-update request, then closes the screen and broadcasts a refresh
 * event.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.contacts.adapter.AreadySelectAdapter;
import com.belrario.mobileoa.util.ContactsUtil;
import com.belrario.mobileoa.util.PinyinComparator;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.netease.nim.uikit.config.IMApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名：创建/设置标签
 */
public class NewLabelActivity extends BaseActivity {

    private ImageView imgBack;
    private TextView topTitle;
    private TextView rightTextView;
    private EditTextWithDelete editName;
    private TextView tvNumber;
    private TextView tvAddmember;
    private ListView mListView;
    private BaseDialog baseDialog;
    private View mListTopV; // 列表头间隔
    private AreadySelectAdapter adapter;
    private String name;
    /**
     * Comma-separated worker numbers from the intent, split in onCreate (type 4) or loadData (type
     * 3) to build the initial member list.
     */
    private String value;
    /**
     * Empty or missing means submitData sends an "add" operation; otherwise it sends "update" with
     * this uuid.
     */
    private String uuid;
    /**
     * Also picks the title, the member-loading path, the picker activity and the fallback
     * selection limit; values other than 3 and 4 get a generic title and no member loading.
     */
    private int type;// 类别（默认3同事，4客户）
    /**
     * Filled by loadData from value; an empty array when value yields no entries.
     */
    private String[] workerNoStr;
    /**
     * The string "1" selects the create titles; any other value selects the set titles.
     */
    private String source;
    /**
     * Stays 0 until a permissionMore response or error arrives; the add-member click uses 0 to
     * tell that the limit is not known yet.
     */
    private int maxSelectCount;

    /**
     * Members returned by a picker in onActivityResult. When non-empty it takes precedence over
     * contactsInfoEntities in removal, submission and as the picker's preselection.
     */
    private List<ContactsInfoEntity> sendUserList = new ArrayList<>();
    /**
     * Initial members, loaded by loadData or parsed from value. onActivityResult resets it to an
     * empty list once a picker returns, so later code reads sendUserList only.
     */
    private List<ContactsInfoEntity> contactsInfoEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_label);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(com.netease.nim.demo.R.color.white).init();
        // Prefetches the selection limit without opening the picker, so a later tap on add member
        // can usually go straight to gotoAdd.
        permissionMore(false);
        imgBack = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        rightTextView = findViewById(R.id.rightTextView);
        editName = findViewById(R.id.edit_name);
        tvNumber = findViewById(R.id.tv_number);
        tvAddmember = findViewById(R.id.tv_addmember);
        mListView = findViewById(R.id.lvSearchMores);
        mListTopV = findViewById(R.id.list_top_v);
        name = getIntent().getStringExtra("name");
        value = getIntent().getStringExtra("value");
        uuid = getIntent().getStringExtra("uuid");
        type = getIntent().getIntExtra("type", 3);
        source = getIntent().getStringExtra("source");
        rightTextView.setText("完成");
        rightTextView.setTextSize(15f);
        rightTextView.setVisibility(View.VISIBLE);
        // The done button starts disabled with this color. Enabling it and switching to "#E03236"
        // is how the screen marks unsaved edits, and back navigation checks the enabled state.
        rightTextView.setTextColor(Color.parseColor("#F4C2C2"));
        rightTextView.setEnabled(false);
        if (source.equals("1")) {
            if (type == 3) {
                topTitle.setText("创建同事标签");
            } else if (type == 4) {
                topTitle.setText("创建客户标签");
            } else {
                topTitle.setText("创建标签");
            }
        } else {
            if (type == 3) {
                topTitle.setText("设置同事标签");
            } else if (type == 4) {
                topTitle.setText("设置客户标签");
            } else {
                topTitle.setText("设置标签");
            }
        }

        TextViewUtils.setBoldText(topTitle);

        // The initial name is set before the TextWatcher is attached below, so pre-filling does
        // not enable the done button or count as an edit.
        if (!TextUtils.isEmpty(name)) {
            editName.setText(name);
        }
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the name, including clearing it, marks the screen as changed. An
                // empty name is only rejected when done is tapped.
                rightTextView.setTextColor(Color.parseColor("#E03236"));
                rightTextView.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Asks whether to save only when something changed (done button enabled);
                // otherwise it closes at once.
                if (rightTextView.isEnabled()) {
                    showReturnDialog();
                } else {
                    finish();
                }
            }
        });

        // Created with no data; later calls to updateListView supply whichever member list is
        // current.
        adapter = new AreadySelectAdapter(this, null, type);
        mListView.setAdapter(adapter);

        tvAddmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // If the limit has not arrived yet, it is requested again with isjump true, so the
                // picker opens from the callback once a limit (from the server or a type-based
                // default) is set.
                if (maxSelectCount == 0) {
                    permissionMore(true);
                } else {
                    gotoAdd();
                }
            }
        });
        //完成
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (TextUtils.isEmpty(editName.getText().toString())) {
                    ToastUtil.showSingletonToast("请输入标签名字");
                } else {
                    submitData();
                }
            }
        });

        // Type 3 members come from the server via loadData. Type 4 members are built locally from
        // value with only the worker number set. Other types load no members.
        if (type == 3) {
            loadData();

        } else if (type == 4) {
            // Only entries beginning with "fcwhx" become members. For example value
            // "fcwhx1,abc,fcwhx2" yields two entities and the header reads 2 members.
            List<String> workerNos = StringUtils.onStringToList(value, ",");
            if (contactsInfoEntities == null) {
                contactsInfoEntities = new ArrayList<>();
            } else {
                contactsInfoEntities.clear();
            }
            if (workerNos != null && workerNos.size() > 0) {
                for (String str : workerNos) {
                    if (str.startsWith("fcwhx")) {
                        ContactsInfoEntity contactsInfoEntity = new ContactsInfoEntity();
                        contactsInfoEntity.setWorkerNo(str);
                        contactsInfoEntities.add(contactsInfoEntity);
                    }
                }
            }

            if (contactsInfoEntities != null && contactsInfoEntities.size() > 0) {
                adapter.updateListView(contactsInfoEntities);
                mListView.setAdapter(adapter);
                tvNumber.setText("标签成员（" + contactsInfoEntities.size() + "）");
                // The spacer above the list shows only when there are members.
                mListTopV.setVisibility(View.VISIBLE);
            } else {
                tvNumber.setText("标签成员（" + 0 + "）");
                mListTopV.setVisibility(View.GONE);
            }


        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                ContactsInfoEntity entity = (ContactsInfoEntity) adapter.getItem(position);
                // Numbers starting with "fcw" open a detail screen loaded by class name. If that
                // class is absent the exception is only printed and nothing opens; the return
                // stops the worker lookup below either way.
                if (entity.getWorkerNo().startsWith("fcw")) {
                    try {
                        Class<?> cls = Class.forName("com.belrario.esf.activity.FcwInfoActivity");
                        Intent intent = new Intent(NewLabelActivity.this, cls);
                        intent.putExtra("hxId", entity.getWorkerNo());
                        startActivity(intent);
                    } catch (ClassNotFoundException classNotFoundException) {
                        classNotFoundException.printStackTrace();
                    }
                    return;
                }
                if (!TextUtils.isEmpty(entity.getWorkerNo())) {
                    try {
                        // 要查询的同事号
                        String[] workerNos = {entity.getWorkerNo()};
                        // 网络参数
                        RequestContactsInfo requestContactsInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(NewLabelActivity.this).getWorkerNo(),
                                workerNos,
                                DeviceUtil.getImeiCode(NewLabelActivity.this));
                        Map<String, String> params = new HashMap<>();
                        params.put("msgBody", JSON.toJSONString(requestContactsInfo));

                        String url = HostManage.getOABaseUrl(NewLabelActivity.this) + "/aicp/mainremote";
                        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                                "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(NewLabelActivity.this, url, params) {
                                    @Override
                                    public void onResponse(HttpRes res) {
                                        if (res.isSuccess()) {
                                            List<ContactsInfoEntity> infoList = RequestUtil.strArrayJson(res.getData(), "", ContactsInfoEntity.class);
                                            ContactsInfoEntity contactsInfoEntity = null;
                                            if (infoList == null || infoList.size() == 0) {
                                                contactsInfoEntity = null;
                                            } else {
                                                contactsInfoEntity = infoList.get(0);
                                            }
                                            if (contactsInfoEntity != null) {
                                                // The fetched record is cached locally before
                                                // navigating.
                                                ContactsDao.getInstance(NewLabelActivity.this).saveContacts(contactsInfoEntity);

                                                // Only dutyTypeGroup 2 with specialHomeShow other
                                                // than 1 and a non-empty workerId goes to the
                                                // reflectively loaded detail screen keyed by
                                                // workerId. Every other outcome, including empty
                                                // results, failed responses, errors and a missing
                                                // class, opens ContactsInfoActivity with the worker
                                                // number.
                                                if (contactsInfoEntity.getDutyTypeGroup() == 2) {
                                                    if (contactsInfoEntity.getSpecialHomeShow() == 1) {
                                                        Intent intent2 = new Intent(NewLabelActivity.this, ContactsInfoActivity.class);
                                                        intent2.putExtra("workerNo", entity.getWorkerNo());
                                                        startActivity(intent2);
                                                    } else {
                                                        try {
                                                            if (!TextUtils.isEmpty(contactsInfoEntity.getWorkerId())) {
                                                                Class<?> cls = Class.forName("com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity");
                                                                Intent intent2 = new Intent(NewLabelActivity.this, cls);
                                                                intent2.putExtra("workerId", contactsInfoEntity.getWorkerId());
                                                                startActivity(intent2);
                                                            } else {
                                                                Intent intent2 = new Intent(NewLabelActivity.this, ContactsInfoActivity.class);
                                                                intent2.putExtra("workerNo", entity.getWorkerNo());
                                                                startActivity(intent2);
                                                            }
                                                        } catch (ClassNotFoundException classNotFoundException) {
                                                            classNotFoundException.printStackTrace();
                                                            Intent intent2 = new Intent(NewLabelActivity.this, ContactsInfoActivity.class);
                                                            intent2.putExtra("workerNo", entity.getWorkerNo());
                                                            startActivity(intent2);
                                                        }
                                                    }

                                                } else {
                                                    Intent intent2 = new Intent(NewLabelActivity.this, ContactsInfoActivity.class);
                                                    intent2.putExtra("workerNo", entity.getWorkerNo());
                                                    startActivity(intent2);
                                                }

                                            } else {
                                                Intent intent2 = new Intent(NewLabelActivity.this, ContactsInfoActivity.class);
                                                intent2.putExtra("workerNo", entity.getWorkerNo());
                                                startActivity(intent2);
                                            }

                                        } else {
                                            Intent intent2 = new Intent(NewLabelActivity.this, ContactsInfoActivity.class);
                                            intent2.putExtra("workerNo", entity.getWorkerNo());
                                            startActivity(intent2);
                                        }

                                    }

                                    @Override
                                    public void _onError(Throwable e) {
                                        Intent intent2 = new Intent(NewLabelActivity.this, ContactsInfoActivity.class);
                                        intent2.putExtra("workerNo", entity.getWorkerNo());
                                        startActivity(intent2);
                                    }

                                });

                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent2 = new Intent(NewLabelActivity.this, ContactsInfoActivity.class);
                        intent2.putExtra("workerNo", entity.getWorkerNo());
                        startActivity(intent2);
                    }

                } else {
                    Intent intent = new Intent(NewLabelActivity.this, ContactsInfoActivity.class);
                    intent.putExtra("workerNo", entity.getWorkerNo());
                    startActivity(intent);

                }


            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Captured per long-press; the dialog's click handler below removes the item at
                // this position.
                ContactsInfoEntity entity = (ContactsInfoEntity) adapter.getItem(position);
                baseDialog = new BaseDialog(NewLabelActivity.this, R.style.MyDialogStyle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (baseDialog != null && baseDialog.isShowing()) {
                            baseDialog.dismiss();
                        }
                        if (entity != null) {
                            // The displayed list is whichever list was last passed to the adapter,
                            // so the removal targets the same list. sendUserList is checked first
                            // because after a picker result it holds the shown members.
                            if (sendUserList != null && sendUserList.size() > 0) {
                                sendUserList.remove(position);
                                adapter.updateListView(sendUserList);
                                tvNumber.setText("标签成员（" + sendUserList.size() + "）");
                            } else if (contactsInfoEntities != null && contactsInfoEntities.size() > 0) {
                                contactsInfoEntities.remove(position);
                                adapter.updateListView(contactsInfoEntities);
                                tvNumber.setText("标签成员（" + contactsInfoEntities.size() + "）");
                            }
                            // A removal counts as an unsaved edit even if the name is unchanged.
                            rightTextView.setTextColor(Color.parseColor("#E03236"));
                            rightTextView.setEnabled(true);
                        }

                    }
                }, 903);
                baseDialog.show();
                return true;
            }
        });
    }

    /**
     * Loads type 3 members: splits value into workerNoStr, asks the server for their contact
     * records and shows them. The result replaces contactsInfoEntities, which may become null if
     * parsing yields nothing. Error responses only show a toast and leave the list empty.
     */
    private void loadData() {
        // 要查询的同事号
        List<String> workerNoList = StringUtils.onStringToList(value, ",");
        if (workerNoList != null && workerNoList.size() > 0) {
            // Converted to an array because the request object takes a String array. For example
            // "a,b" becomes {"a","b"}; no entries gives a zero-length array, which is still sent.
            workerNoStr = new String[workerNoList.size()];
            workerNoList.toArray(workerNoStr);
        } else {
            workerNoStr = new String[0];
        }
        // 网络参数
        RequestContactsInfo requestContactsInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(NewLabelActivity.this).getWorkerNo(),
                workerNoStr,
                DeviceUtil.getImeiCode(NewLabelActivity.this));
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", JSON.toJSONString(requestContactsInfo));

        String url = HostManage.getOABaseUrl(NewLabelActivity.this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(NewLabelActivity.this, url, params) {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (res == null) {
                            // 网络异常情况
                            ToastUtil.showSingletonToast(NewLabelActivity.this, getString(R.string.server_error));
                        } else if (res.isSuccess()) {
                            {
                                contactsInfoEntities = RequestUtil.strArrayJson(res.getData(), "", ContactsInfoEntity.class);
                                if (contactsInfoEntities != null && contactsInfoEntities.size() > 0) {
                                    // Records are prepared by ContactsUtil.fillData before sorting
                                    // with PinyinComparator, so the list appears in alphabetical
                                    // order.
                                    ContactsUtil.fillData(contactsInfoEntities);
                                    // 根据a-z进行排序源数据
                                    PinyinComparator comparator = new PinyinComparator();
                                    Collections.sort(contactsInfoEntities, comparator);
                                    adapter.updateListView(contactsInfoEntities);
                                    mListView.setAdapter(adapter);
                                    tvNumber.setText("标签成员（" + contactsInfoEntities.size() + "）");
                                } else {
                                    tvNumber.setText("标签成员（" + 0 + "）");
                                }
                            }
                        } else {
                            // Shows the server's message when it has one, otherwise the generic
                            // server error text.
                            if (TextUtils.isEmpty(res.getErrorMsg())) {
                                ToastUtil.showSingletonToast(NewLabelActivity.this, getString(R.string.server_error));
                            } else {
                                ToastUtil.showSingletonToast(NewLabelActivity.this, res.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.showSingletonToast(NewLabelActivity.this, getString(R.string.server_error));
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, even one cancelled without data, enables the done button and so
        // marks the screen as changed.
        rightTextView.setTextColor(Color.parseColor("#E03236"));
        rightTextView.setEnabled(true);
        // Request 1 is the type 3 picker (AddPersonActivity), which answers with result code 1.
        if (requestCode == 1) {
            if (resultCode == 1) {
                try {
                    // The picker's list replaces the members, and contactsInfoEntities is emptied
                    // so that only sendUserList drives later removal, submission and preselection.
                    // A bad or missing extra is caught and printed, leaving the list unchanged.
                    sendUserList = (List<ContactsInfoEntity>) data.getSerializableExtra("data");
                    contactsInfoEntities = new ArrayList<>();
                    if (sendUserList != null && sendUserList.size() > 0) {
                        // Same preparation and alphabetical sort as in loadData. The type 4 branch
                        // below shows its result in the order returned.
                        ContactsUtil.fillData(sendUserList);
                        // 根据a-z进行排序源数据
                        PinyinComparator comparator = new PinyinComparator();
                        Collections.sort(sendUserList, comparator);
                        adapter.updateListView(sendUserList);
                        mListView.setAdapter(adapter);
                        tvNumber.setText("标签成员（" + sendUserList.size() + "）");
                    } else {
                        adapter.updateListView(sendUserList);
                        mListView.setAdapter(adapter);
                        tvNumber.setText("标签成员（" + 0 + "）");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 6) {
            if (resultCode == 6) {
                name = data.getStringExtra("data");
                if (!TextUtils.isEmpty(name)) {
                    editName.setText(name);
                }
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                sendUserList = (List<ContactsInfoEntity>) data.getSerializableExtra("data");
                contactsInfoEntities = new ArrayList<>();
                if (sendUserList != null && sendUserList.size() > 0) {
                    adapter.updateListView(sendUserList);
                    mListView.setAdapter(adapter);
                    tvNumber.setText("标签成员（" + sendUserList.size() + "）");
                    mListTopV.setVisibility(View.VISIBLE);
                } else {
                    adapter.updateListView(sendUserList);
                    mListView.setAdapter(adapter);
                    tvNumber.setText("标签成员（" + 0 + "）");
                    mListTopV.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // 网络参数
        JSONObject requestEntity = new JSONObject();
        if (TextUtils.isEmpty(uuid)) {
            requestEntity.put("operation", "add");
        } else {
            requestEntity.put("operation", "update");
            requestEntity.put("uuid", uuid);
        }
        requestEntity.put("name", editName.getText().toString());
        requestEntity.put("type", type);

        // Members are joined with a trailing comma that is removed below. Two members "A","B" give
        // "A,B," and then "A,B". With no members the buffer becomes "," and then "", so
        // deleteCharAt never sees an empty buffer.
        StringBuffer sbValue = new StringBuffer();
        if (sendUserList != null && sendUserList.size() > 0) {
            for (int i = 0; i < sendUserList.size(); i++) {
                sbValue.append(sendUserList.get(i).getWorkerNo());
                sbValue.append(",");
            }
        } else {
            if (contactsInfoEntities != null && contactsInfoEntities.size() > 0) {
                for (int i = 0; i < contactsInfoEntities.size(); i++) {
                    sbValue.append(contactsInfoEntities.get(i).getWorkerNo());
                    sbValue.append(",");
                }
            } else {
                sbValue.append("");
                sbValue.append(",");
            }
        }
        sbValue.deleteCharAt(sbValue.length() - 1);

        requestEntity.put("value", sbValue.toString());
        requestEntity.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        requestEntity.put("remark", "");

        // The entry is wrapped in a one-element array serialized to a string under "listJsons",
        // and that object is serialized again as msgBody.
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(requestEntity);
        JSONObject object = new JSONObject();
        object.put("listJsons", jsonArray.toString());

        Map<String, String> params = new HashMap<>();
        params.put("msgBody", JSON.toJSONString(object));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                "modifyGroupSettinList", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res == null) {
                    // 网络异常情况
                    ToastUtil.showSingletonToast(NewLabelActivity.this, getResources().getString(R.string.server_error));
                } else if (res.isSuccess()) {
                    {
                        // The refresh event is posted after finish() is requested; finish does not
                        // stop this callback, so the post still runs.
                        finish();
                        EventBus.getDefault().post("refresh_label");
                    }
                } else {
                    if (TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(NewLabelActivity.this, getString(R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(NewLabelActivity.this, res.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToast(NewLabelActivity.this, getResources().getString(R.string.server_error));
            }

        });

    }

    /**
     * 是否保存对话框
     */
    private void showReturnDialog() {
        // Cannot be dismissed by touching outside, but the back key is enabled on it.
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg("是否保存本次编辑？");
        myDialog.setCancelText("不保存");
        myDialog.setOkText("保存");
        myDialog.setOkTextColor(Color.parseColor("#E03236"));
        myDialog.setCancelTextColor(Color.parseColor("#000000"));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int buttonType, BasicMyDialog dialog) {
                // Button type 1 saves through submitData, which closes the screen only if the save
                // succeeds. Any other button discards the edits and closes.
                if (buttonType == 1) {
                    submitData();
                } else {
                    finish();
                }
            }
        });
        myDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Same unsaved-edit check as the toolbar back button.
        if (rightTextView.isEnabled()) {
            showReturnDialog();
        } else {
            finish();
        }
    }

    /**
     * 多选权限
     */
    private void permissionMore(final boolean isjump) {
        Map<String, String> stringMap = new HashMap<>();
        JSONObject requestEntity = new JSONObject();
        requestEntity.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        stringMap.put("msgBody", JSON.toJSONString(requestEntity));

        // This request goes to the host from IMApi, while the other calls here use HostManage's
        // base URL.
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                "50046", ASEComm.ASE_V, stringMap, new OAAseFastJsonCallback(this, url, stringMap) {
            @Override
            public void onResponse(HttpRes res) {
                if (res == null || !res.isSuccess()) {
                    if (type == 3) {
                        maxSelectCount = 10;
                    } else if (type == 4) {
                        maxSelectCount = 30;
                    } else {
                        maxSelectCount = 10;
                    }
                } else {
                    try {
                        JSONObject object = JSON.parseObject(res.getData());
                        String dataStr = object.getString("data");
                        // Only the exact string "true" grants the higher limit; a missing field or
                        // any other value uses the type-based default.
                        if (dataStr != null && dataStr.equals("true")) {
                            maxSelectCount = 50;
                        } else {
                            if (type == 3) {
                                maxSelectCount = 10;
                            } else if (type == 4) {
                                maxSelectCount = 30;
                            } else {
                                maxSelectCount = 10;
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (type == 3) {
                            maxSelectCount = 10;
                        } else if (type == 4) {
                            maxSelectCount = 30;
                        } else {
                            maxSelectCount = 10;
                        }
                    }
                }
                if (isjump) {
                    gotoAdd();
                }
            }

            @Override
            public void _onError(Throwable e) {
                if (type == 3) {
                    maxSelectCount = 10;
                } else if (type == 4) {
                    maxSelectCount = 30;
                } else {
                    maxSelectCount = 10;
                }
                if (isjump) {
                    gotoAdd();
                }
            }
        });
    }

    /**
     * Opens the picker for the label type: AddPersonActivity with request 1 for type 3,
     * AddPersonCustomerActivity with request 101 for type 4. Other types do nothing. The current
     * members go along as "selectList", with sendUserList preferred when non-empty, together with
     * maxSelectCount.
     */
    private void gotoAdd() {
        //添加人员
        if (type == 3) {
            Intent intent = new Intent(this, AddPersonActivity.class);
            if (sendUserList != null && sendUserList.size() > 0) {
                // The cast assumes the list is an ArrayList whose elements are Parcelable, since
                // it is put as a parcelable list extra.
                intent.putParcelableArrayListExtra("selectList", (ArrayList<? extends Parcelable>) sendUserList);
            } else {
                intent.putParcelableArrayListExtra("selectList", (ArrayList<? extends Parcelable>) contactsInfoEntities);
            }
            intent.putExtra("maxSelectCount", maxSelectCount);
            startActivityForResult(intent, 1);
        } else if (type == 4) {
            Intent intent = new Intent(this, AddPersonCustomerActivity.class);
            if (sendUserList != null && sendUserList.size() > 0) {
                intent.putParcelableArrayListExtra("selectList", (ArrayList<? extends Parcelable>) sendUserList);
            } else {
                intent.putParcelableArrayListExtra("selectList", (ArrayList<? extends Parcelable>) contactsInfoEntities);
            }
            intent.putExtra("maxSelectCount", maxSelectCount);
            startActivityForResult(intent, 101);
        }
    }
}
