/*
 * Lets the user add or edit one customer or owner record of a quick transaction report. The intent
 * supplies a mode string and an optional QuickAddTrPeopleInfo; the form is filled from that
 * record, and user input is written back into the same object. The identity type comes from a
 * selection fragment whose choice returns through onEvent, and the phone can be typed or taken
 * from a contact, with a list dialog when a contact has several numbers. On commit, name and phone
 * are validated, then the mode decides whether the record is returned as the activity result,
 * passed to the report screen, posted on EventBus or sent to the server.
 */
package com.belrario.deal.library.transactionReport.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.base.widget.DealCommonSelectFragment;
import com.belrario.deal.library.base.widget.MyDealDialog;
import com.belrario.deal.library.transactionReport.entity.QuickAddTrPeopleInfo;
import com.belrario.deal.library.transactionReport.event.AddCustomerSelectEvent;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描述：快速成交报告新增/修改客户或业主信息
 */
public class QuickTransactionReportAddCustomerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Segment labels. Position 0 is stored as ppSex "1" and position 1 as "2", both here in the
     * listener and when initData restores the selection.
     */
    private String[] mSex = {"男", "女"};
    /**
     * Mode taken from the intent. It drives the title, the identity picker code, how initData
     * fills the form and what save does with the record. It is null when the extra is absent,
     * which the TextUtils.isEmpty checks treat like an empty mode.
     */
    private String type = "";
    /**
     * Record shared by every handler. If the intent carries none, initData creates one, so it is
     * non-null once onCreate has finished.
     */
    private QuickAddTrPeopleInfo mQuickAddTrPeopleInfo;
    private TextView mNameIndex;
    private ImageView mTitleBack;
    private TextView mTitle;
    private ImageView mTitleSearch;
    private ImageView mTitleMore;
    private TextView mTitleRight;
    private TextView mSfIndex;
    private TextView mTvShenfen;
    private EditText mTvName;
    private TextView mTvTelCountyIndex;
    private TextView mTvTelSelect;
    private EditText mEditTel;
    private Button mBtnCommit;
    private SegmentControlView mSexSelect;
    private DealCommonSelectFragment mDuideCommonSelectFragment;
    private MyDealDialog mMyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_transaction_report_add_customer);
        // Both extras must be read before initView, which branches on the mode.
        type = getIntent().getStringExtra("type");
        mQuickAddTrPeopleInfo = getIntent().getParcelableExtra("mQuickAddTrPeopleInfo");
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleSearch = (ImageView) findViewById(R.id.title_search);
        mTitleMore = (ImageView) findViewById(R.id.title_more);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mSfIndex = (TextView) findViewById(R.id.sf_index);
        mTvShenfen = (TextView) findViewById(R.id.tv_shenfen);
        mNameIndex = (TextView) findViewById(R.id.name_index);
        mTvName = (EditText) findViewById(R.id.tv_name);
        mSexSelect = (SegmentControlView) findViewById(R.id.sex_select);
        mTvTelCountyIndex = (TextView) findViewById(R.id.tv_tel_county_index);
        mTvTelSelect = (TextView) findViewById(R.id.tv_tel_select);
        mEditTel = (EditText) findViewById(R.id.edit_tel);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);


        mSexSelect.setTexts(mSex);
        mSexSelect.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int position) {
                // Changes the sex field in place on every segment change. The value is not read
                // back until save or commitData sends the record on.
                mQuickAddTrPeopleInfo.setPpSex(position == 0 ? "1" : "2");
            }
        });
        mTitleBack.setOnClickListener(QuickTransactionReportAddCustomerActivity.this);
        mTvTelSelect.setOnClickListener(QuickTransactionReportAddCustomerActivity.this);
        mBtnCommit.setOnClickListener(QuickTransactionReportAddCustomerActivity.this);
        mTitleRight.setOnClickListener(QuickTransactionReportAddCustomerActivity.this);
        // Only editCustomer and editYz make the delete text visible. These are also the only two
        // modes for which onClick builds a confirmation message.
        if (!TextUtils.isEmpty(type)) {
            if (type.equalsIgnoreCase("editCustomer")) {
                mTitle.setText("修改客户信息");
                mTitleRight.setText("删除");
                mTitleRight.setVisibility(View.VISIBLE);
            } else if (type.equalsIgnoreCase("editCustomerJS")) {
                mTitle.setText("修改客户信息");
                mTitleRight.setVisibility(View.GONE);
            } else if (type.equalsIgnoreCase("add")) {
                mTitle.setText("新增客户");
            } else if (type.equalsIgnoreCase("addCustomer")) {
                mTitle.setText("新增客户");
            } else if (type.equalsIgnoreCase("editYz")) {
                mTitle.setText("修改业主信息");
                mTitleRight.setText("删除");
                mTitleRight.setVisibility(View.VISIBLE);
            } else if (type.equalsIgnoreCase("editYzJS")) {
                mTitle.setText("修改业主信息");
            } else {
                mTitle.setText("客户详情");
            }
        } else {
            mTitle.setText("客户详情");
        }

        // 101：客户身份选择，109：业主身份选择
        if (!TextUtils.isEmpty(type)) {
            // Only the two owner modes preset the label to the owner text and open picker code
            // 109. Every other mode, including an empty one, opens code 101.
            if (type.equalsIgnoreCase("editYz") || type.equalsIgnoreCase("editYzJS")) {
                mTvShenfen.setText("业主");
                mTvShenfen.setOnClickListener(new TextOnClickListener(mTvShenfen, null, 109, "身份类型"));
            } else {
                mTvShenfen.setOnClickListener(new TextOnClickListener(mTvShenfen, null, 101, "身份类型"));
            }
        } else {
            mTvShenfen.setOnClickListener(new TextOnClickListener(mTvShenfen, null, 101, "身份类型"));
        }

    }

    /**
     * 描述：初始化数据
     */
    private void initData() {
        // The form is filled only when a record was passed and a mode is set; a passed record with
        // an empty mode leaves the fields blank. With no record, a fresh one starts with info type
        // "0", identity "4" and sex "1".
        if (mQuickAddTrPeopleInfo != null) {
            if (!TextUtils.isEmpty(type)) {
                if (type.equalsIgnoreCase("editCustomer") || type.equalsIgnoreCase("editCustomerJS")) {
                    if (TextUtils.isEmpty(mQuickAddTrPeopleInfo.getPpLx())) {
                        mTvShenfen.setText("客户");
                        mQuickAddTrPeopleInfo.setPpLx("4");
                    } else {
                        // Customer identity codes start at 4, so ppLx "4" shows sf_tr[0] and "5"
                        // shows sf_tr[1].
                        mTvShenfen.setText(getResources().getStringArray(R.array.sf_tr)[Integer.parseInt(mQuickAddTrPeopleInfo.getPpLx()) - 4]);
                    }
                } else if (type.equalsIgnoreCase("editYz") || type.equalsIgnoreCase("editYzJS")) {
                    if (TextUtils.isEmpty(mQuickAddTrPeopleInfo.getPpLx())) {
                        mTvShenfen.setText("业主");
                        mQuickAddTrPeopleInfo.setPpLx("1");
                    } else {
                        // Owner codes 1 to 3 map to yzsf_tr indexes 0 to 2. Any larger code, such
                        // as a customer code of 4, is shown as the first owner label and rewritten
                        // to "1".
                        if(Integer.parseInt(mQuickAddTrPeopleInfo.getPpLx())<=3) {
                            mTvShenfen.setText(getResources().getStringArray(R.array.yzsf_tr)[Integer.parseInt(mQuickAddTrPeopleInfo.getPpLx()) - 1]);
                        } else {
                            mTvShenfen.setText(getResources().getStringArray(R.array.yzsf_tr)[0]);
                            mQuickAddTrPeopleInfo.setPpLx("1");
                        }
                    }
                }

                mTvName.setText(TextUtils.isEmpty(mQuickAddTrPeopleInfo.getPpName()) ? "" : mQuickAddTrPeopleInfo.getPpName());

                // An empty sex is stored as "1" and the segment control is left unchanged. A
                // stored 1 selects index 0, and any other number, for example 2, selects index 1.
                if (TextUtils.isEmpty(mQuickAddTrPeopleInfo.getPpSex())) {
                    mQuickAddTrPeopleInfo.setPpSex("1");
                } else {
                    mSexSelect.setSelectedIndex(Integer.parseInt(mQuickAddTrPeopleInfo.getPpSex()) == 1 ? 0 : 1);
                }

                // The phone field is filled only when the record already has a number.
                if (!TextUtils.isEmpty(mQuickAddTrPeopleInfo.getPpDhhm())) {
                    mEditTel.setText(mQuickAddTrPeopleInfo.getPpDhhm());
                }

            }
        } else {
            mQuickAddTrPeopleInfo = new QuickAddTrPeopleInfo();
            mQuickAddTrPeopleInfo.setKhInfoType("0");
            mQuickAddTrPeopleInfo.setPpLx("4");
            mQuickAddTrPeopleInfo.setPpSex("1");
        }

    }

    /**
     * Receives the choice made in the identity picker. Both event names store the numeric key as
     * the ppLx string (key 5 becomes "5") and show the chosen label. Events with any other name
     * are ignored.
     */
    public void onEvent(AddCustomerSelectEvent event) {
        switch (event.name) {
            case "shenfen":
                mQuickAddTrPeopleInfo.setPpLx(String.valueOf(event.key));
                mTvShenfen.setText(event.value);
                break;
            case "yzshenfen":
                mQuickAddTrPeopleInfo.setPpLx(String.valueOf(event.key));
                mTvShenfen.setText(event.value);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the analytics agent before handling it.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            QuickTransactionReportAddCustomerActivity.this.finish();
        } else if (v.getId() == R.id.titleRight) {
            // Any mode other than the two delete-capable ones leaves the message empty.
            String hint = "";
            if (type.equalsIgnoreCase("editCustomer")) {
                hint = "是否确定删除该客户？";
            } else if (type.equalsIgnoreCase("editYz")) {
                hint = "是否确定删除该业主？";
            }
            // On confirm, the dialog closes, RESULT_OK is returned with type "delete" and no
            // record, and the screen finishes.
            mMyDialog = new MyDealDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    mMyDialog.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("type","delete");
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }, R.style.MyDialogStyle, 204, hint);
            mMyDialog.show();
        } else if (v.getId() == R.id.tv_tel_select) {
            // With READ_CONTACTS already granted, the contact picker opens under PICK_CONTACT and
            // onActivityResult handles its answer. Without the permission, only a permission
            // request with code 999 is made.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                Intent in = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(in, PICK_CONTACT);
            } else {
                EasyPermissions.requestPermissions(this, "为了乐办公功能正常安装使用，请授予权限",
                        999, Manifest.permission.READ_CONTACTS);
            }
        } else if (v.getId() == R.id.btn_commit) {
            // Disables the button while a commit is in progress. It is re-enabled when validation
            // fails or when the server call in commitData returns.
            mBtnCommit.setEnabled(false);
            if (checkDate()) {
                save();
            } else {
                mBtnCommit.setEnabled(true);
            }
        }
    }

    /**
     * Checks the trimmed name first, then the trimmed phone, and stops at the first empty one with
     * a toast. Each valid value is copied into the record as soon as it passes, so a name can be
     * saved into the record even when the phone check then fails.
     */
    private boolean checkDate() {
        if (TextUtils.isEmpty(mTvName.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入姓名");
            return false;
        } else {
            mQuickAddTrPeopleInfo.setPpName(mTvName.getText().toString().trim());
        }

        if (TextUtils.isEmpty(mEditTel.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入电话号码");
            return false;
        } else {
            mQuickAddTrPeopleInfo.setPpDhhm(mEditTel.getText().toString().trim());
        }


        return true;
    }

    /**
     * 描述：点击保存按钮
     */
    private void save() {
        // With an empty mode nothing is done. Otherwise the record is first set as the activity
        // result, so the finishing branches and a later successful commit all return it to the
        // caller.
        if (!TextUtils.isEmpty(type)) {
            Intent intent = new Intent();
            intent.putExtra("mQuickAddTrPeopleInfo", mQuickAddTrPeopleInfo);
            setResult(RESULT_OK, intent);
            // Mode names are compared case-sensitively here, while initView uses equalsIgnoreCase.
            // "add" opens the report screen with the record; "addCustomer" posts the record object
            // itself on EventBus.
            if (type.equals("add")) {
                Intent intent1 = new Intent(this, QuickAddTransactionReportActivity.class);
                intent1.putExtra("mQuickAddTrPeopleInfo", mQuickAddTrPeopleInfo);
                startActivity(intent1);
                finish();
            } else if (type.equals("addCustomer")) {
                EventBus.getDefault().post(mQuickAddTrPeopleInfo);
                finish();
            } else if (type.equals("editYzJS")) {
                // Both JS modes update the server copy, and the screen closes only after a
                // successful response.
                commitData(mQuickAddTrPeopleInfo);
            } else if (type.equals("editCustomerJS")) {
                commitData(mQuickAddTrPeopleInfo);
            } else {
                // The remaining edit modes just finish, handing the record back through the result
                // set above.
                finish();
            }
        }

    }

    /**
     * Sends the record's pid and its identity, name, sex and phone fields to updateCjPeople on the
     * deal host. A loading dialog covers the request, and both callbacks close it and re-enable
     * the commit button.
     */
    private void commitData(QuickAddTrPeopleInfo info) {
        showLoadDialog(this, "正在提交");
        String url = DealUrl.getDealHost(this) + "/jjscj/app/updateCjPeople";
        Map<String, String> param = new HashMap<>();
        param.put("id", info.getPid());
        param.put("ppLx", info.getPpLx());
        param.put("ppName", info.getPpName());
        param.put("ppSex", info.getPpSex());
        param.put("ppDhhm", info.getPpDhhm());

        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void _onError(String errorMsg) {
                QuickTransactionReportAddCustomerActivity.this.closeLoadDialog();
                mBtnCommit.setEnabled(true);
                ToastUtil.showToast(QuickTransactionReportAddCustomerActivity.this, "修改失败");
            }

            @Override
            public void onResponse(HttpRes response) {
                QuickTransactionReportAddCustomerActivity.this.closeLoadDialog();
                mBtnCommit.setEnabled(true);
                // A response that is not a success shows no message and leaves the screen open for
                // another try.
                if (response.isSuccess()) {
                    ToastUtil.showToast(QuickTransactionReportAddCustomerActivity.this, "修改成功");
                    QuickTransactionReportAddCustomerActivity.this.finish();
                }
            }
        });
    }

    /**
     * Opens a DealCommonSelectFragment for picker codes 101 and 109. The fragment receives the
     * code and title as arguments, plus the label view and optional clear view it is bound to. Its
     * int type field shadows the activity's mode string.
     */
    private class TextOnClickListener implements View.OnClickListener {
        TextView view;
        int type;
        String title;
        TextView tvClear;


        public TextOnClickListener(TextView view, TextView tvClear, int type, String title) {
            this.view = view;
            this.type = type;
            this.title = title;
            this.tvClear = tvClear;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            Bundle args1 = new Bundle();
            switch (type) {
                case 101:
                case 109:
                    // A new fragment is built on each click and kept in the shared field.
                    mDuideCommonSelectFragment = new DealCommonSelectFragment();
                    args1.putInt("type", type);
                    args1.putString("title", title);
                    mDuideCommonSelectFragment.setArguments(args1);
                    mDuideCommonSelectFragment.setView2(view, tvClear);
                    mDuideCommonSelectFragment.show(getSupportFragmentManager(), "fragment");
                    break;
            }
        }
    }

    MyDealDialog dialog;
    /**
     * Request code that links the picker launched in onClick to the branch in onActivityResult.
     */
    final int PICK_CONTACT = 10;
    /**
     * Numbers of the most recently picked contact, cleared before each read. showDialog indexes
     * into this list directly.
     */
    List<String> phone = new ArrayList<>();

    /**
     * 从通讯录选择联系人后读取其电话号码，多个号码时弹框选择
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == RESULT_OK) {
                    String Num = null;
                    Uri contactData = data.getData();
                    // Reads the first row of the picked contact's URI to get its id and the
                    // HAS_PHONE_NUMBER flag.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String contactId = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        // A flag of "1" means the contact has phone rows; they are queried by
                        // CONTACT_ID. Column data1 holds the number; blank values are skipped and
                        // spaces are removed before each number is kept.
                        if (hasNumber.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                            if (phones != null) {
                                phone.clear();
                                while (phones.moveToNext()) {
                                    Num = phones.getString(phones.getColumnIndex("data1"));
                                    if (!StringUtils.nullOrBlank(Num)) {
                                        Num = Num.replaceAll(" ", "");
                                        phone.add(Num);
                                    }
                                }
                                phones.close();
                                // With more than one number, the user picks from a dialog. With
                                // one or none, the code falls through using Num, which holds the
                                // last value read from the cursor.
                                if (phone.size() > 1) {
                                    showDialog();
                                    return;
                                }
                            }
                        }
                    }
                    // Num stays null when the contact has no row, no numbers or no phone cursor,
                    // so this toast covers all of those cases.
                    if (StringUtils.nullOrBlank(Num)) {
                        ToastUtil.showToast(this, "联系方式不正确，请重新选择");
                        return;
                    }
                    Num = Num.replaceAll(" ", "");
                    if (StringUtils.nullOrBlank(Num)) {
                        ToastUtil.showToast(this, "联系方式不正确，请重新选择");
                        return;
                    }
                    // The number goes into the editable field, and checkDate reads it back from
                    // there on commit.
                    mEditTel.setText(Num);
                    return;
                }
                // A cancelled pick or any other request code does nothing.
                break;
        }
    }

    /**
     * Lists the collected numbers. The tapped index is looked up in phone, stripped of spaces and
     * placed in the phone field before the dialog closes.
     */
    private void showDialog() {
        dialog = new MyDealDialog(this, R.style.MyDialogStyle, new BaseDialog.ItemClickListener() {

            @Override
            public void itemClick(int num) {
                String contact = phone.get(num).replaceAll(" ", "");
                mEditTel.setText(contact);
                dialog.dismiss();
            }
        }, phone, 301);
        dialog.show();
    }
}
