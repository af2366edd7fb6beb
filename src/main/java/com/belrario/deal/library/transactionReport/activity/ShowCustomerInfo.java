/*
 * Shows one customer taken from the launching intent as an editable form for a transaction report.
 * The user can pick identity, document type and marital status in a selection fragment, and can
 * choose one of the customer's requirements, which are fetched through TrApi and delivered back as
 * an EventBus event. A single CustomerEntity, mCustomer, is shared by every step: it is filled
 * from the intent, shown by bindDataToView, updated by selection events and the edit screen
 * result, and written back by checkData. On a valid submit the customer either goes back to the
 * caller as an activity result or is posted on EventBus, depending on the "type" extra.
 */
package com.belrario.deal.library.transactionReport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.widget.DealCommonSelectFragment;
import com.belrario.deal.library.base.widget.NoScrollerListView;
import com.belrario.deal.library.base.widget.SegmentView;
import com.belrario.deal.library.transactionReport.adapter.CustomerInfoRequireListAdapter;
import com.belrario.deal.library.transactionReport.api.TrApi;
import com.belrario.deal.library.transactionReport.entity.CustomerEntity;
import com.belrario.deal.library.transactionReport.entity.CustomerTelEntity;
import com.belrario.deal.library.transactionReport.event.AddCustomerSelectEvent;
import com.belrario.deal.library.transactionReport.event.CustomerRequireListEvent;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;
import com.belrario.widget.JJSCJPhoneView;
import com.ralravik.basicentity.cusbean.CusListEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowCustomerInfo extends BaseFragmentActivity implements View.OnClickListener, SegmentView.onSegmentViewClickListener {
    private LinearLayout mTitleLayout;
    private ImageView mTitleBack;
    private TextView mTitle;
    private ImageView mTitleMore;
    private ImageView mTitleSearch;
    private TextView mTitleRight;
    private TextView mTvShenfen;
    private EditText mTvName;
    private SegmentView mSegmentViewSex;
    private TextView mTvTelSelect;
    private TextView mTvTelCounty;
    private EditText mTvTelNo;
    private TextView mTvZjlx;
    private EditText mTvCardId;
    private RelativeLayout mBtnLayoutAdd;
    private TextView mNameIndex;
    private TextView mSfIndex;
    private TextView mTvZjlxIndex;
    private TextView mZjhmIndex;
    private RelativeLayout mContentMain;
    private NoScrollerListView mCustomerXuqiuList;
    private JJSCJPhoneView cjphoneview;
    private DealCommonSelectFragment mDuideCommonSelectFragment;
    private TextView tv_hunyin;
    /**
     * Customer parceled into the "customer" extra; when it is null, getRequire, bindDataToView and
     * the add-phone listener all return without doing anything.
     */
    private CustomerEntity mCustomer;
    /**
     * Index passed back unchanged in the "modify" result so the caller can tell which entry was
     * edited; it defaults to -1 when the extra is absent.
     */
    private int position;
    /**
     * Either "modify" or "add" decides how onClick hands the customer back; any other value just
     * closes the screen after validation.
     */
    private String type;
    private CustomerInfoRequireListAdapter customerInfoRequireListAdapter;
    /**
     * Set once validation passes, so a second tap on the add button before finish takes effect
     * cannot return or post the customer twice.
     */
    private boolean isCommit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_customer_info_deallib);
        // Any exception while reading extras is swallowed, so fields not yet assigned keep their
        // defaults and the screen opens empty.
        try {
            mCustomer = (CustomerEntity) getIntent().getParcelableExtra("customer");
            position = getIntent().getIntExtra("position", -1);
            type = getIntent().getStringExtra("type");
        } catch (Exception e) {
        }
        // initView must run first, because getRequire's reply handler and bindDataToView both use
        // the adapter and views it creates.
        initView();
        getRequire();
        bindDataToView();
    }


    private void initView() {
        cjphoneview = (JJSCJPhoneView) findViewById(R.id.cjphoneview);
        mContentMain = (RelativeLayout) findViewById(R.id.content_main);
        mTitleLayout = (LinearLayout) findViewById(R.id.title_layout);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleMore = (ImageView) findViewById(R.id.title_more);
        mTitleSearch = (ImageView) findViewById(R.id.title_search);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mTvShenfen = (TextView) findViewById(R.id.tv_shenfen);
        tv_hunyin = (TextView) findViewById(R.id.tv_hunyin);
        mTvName = (EditText) findViewById(R.id.tv_name);
        mSegmentViewSex = (SegmentView) findViewById(R.id.segmentView_sex);
        mTvTelSelect = (TextView) findViewById(R.id.tv_tel_select);
        mTvTelCounty = (TextView) findViewById(R.id.tv_tel_county);
        mTvTelNo = (EditText) findViewById(R.id.tv_tel_no);
        mTvZjlx = (TextView) findViewById(R.id.tv_zjlx);
        mTvCardId = (EditText) findViewById(R.id.tv_card_id);
        mBtnLayoutAdd = (RelativeLayout) findViewById(R.id.btn_layout_add);
        mSfIndex = (TextView) findViewById(R.id.sf_index);
        mNameIndex = (TextView) findViewById(R.id.name_index);
        mTvZjlxIndex = (TextView) findViewById(R.id.tv_zjlx_index);
        mZjhmIndex = (TextView) findViewById(R.id.zjhm_index);
        mCustomerXuqiuList = (NoScrollerListView) findViewById(R.id.customer_xuqiu_list);
        mTitleBack.setOnClickListener(this);
        mBtnLayoutAdd.setOnClickListener(this);
        mTitle.setText("新增成交报告");
        mTitleMore.setVisibility(View.GONE);
        mTitleSearch.setVisibility(View.GONE);
        mTitleRight.setVisibility(View.GONE);
        mSegmentViewSex.setOnSegmentViewClickListener(this);
        // Each picker passes a type code and a title to DealCommonSelectFragment; the user's
        // choice comes back through onEvent(AddCustomerSelectEvent).
        mTvShenfen.setOnClickListener(new TextOnClickListener(mTvShenfen, null, 101, "身份类型"));//身份类型
        mTvZjlx.setOnClickListener(new TextOnClickListener(mTvZjlx, null, 102, "证件类型"));//证件类型
        tv_hunyin.setOnClickListener(new TextOnClickListener(tv_hunyin, null, 110, "婚姻状况"));//婚姻状况
        // Starts with no data; the list is filled when the CustomerRequireListEvent arrives.
        customerInfoRequireListAdapter = new CustomerInfoRequireListAdapter(this, null);
        mCustomerXuqiuList.setAdapter(customerInfoRequireListAdapter);
        mTvCardId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mCustomer != null) {
                    if (mCustomer.getKhzjlx() != null) {
                        switch (mCustomer.getKhzjlx()) {
                            case "1":
                                // 身份证号只允许数字，末位可为 x/X，否则删掉最后输入的字符
                                if (!editable.toString().matches("^[0-9]{0,17}[0-9xX]$")) {
                                    String string = mTvCardId.getText().toString();
                                    if (!TextUtils.isEmpty(string)) {
                                        mTvCardId.setText(string.substring(0, string.length() - 1));
                                        // setText moves the cursor to the start, so it is put back
                                        // at the end.
                                        setedit(1);
                                    }
                                }
                                break;
                        }
                    }
                }
            }
        });
        // Opens the customer edit screen for this customer with request code 21; the edited data
        // comes back in onActivityResult.
        cjphoneview.addPhoneOnClickListener(new JJSCJPhoneView.AddPhoneOnClickListener() {
            @Override
            public void addPhoneListener() {
                if (mCustomer == null) {
                    return;
                }
                Intent intent = null;
                try {
                    // The class is looked up by name at runtime; if it is absent, the exception is
                    // printed and nothing opens.
                    Class<?> cls = Class.forName("com.belrario.cus.activity.EditCusInfoActivity");
                    intent = new Intent(ShowCustomerInfo.this, cls);
                    intent.putExtra("cid", mCustomer.getCustomerId());
                    intent.putExtra("isLoadFromCid", true);
                    intent.putExtra("fromType", 1);
                    startActivityForResult(intent, 21);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 将光标移到输入框末尾
    private void setedit(int tag) {
        CharSequence text;
        // Only tag 1, the document number field, is handled; any other tag leaves text null, and
        // the instanceof check then skips it.
        if (tag == 1) {
            text = mTvCardId.getText();
        } else {
            text = null;
        }
        // Setting a collapsed selection at the text length puts the cursor after the last
        // character.
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }

    /**
     * The loading dialog shown here is closed in onEvent(CustomerRequireListEvent), on both
     * success and failure.
     */
    private void getRequire() {
        if (mCustomer != null) {
            showLoadDialog(this, "数据请求中...");
            Map<String, String> map = new HashMap<>();
            map.put("cid", mCustomer.getCustomerId());
            TrApi.getCustomerRequire(this, map);
        }
    }

    /**
     * greenrobot EventBus dispatches to methods named onEvent by parameter type. bindDataToView
     * may call setSelect before the list arrives, so the stored requirement is applied again here
     * after setData.
     */
    public void onEvent(CustomerRequireListEvent event) {
        closeLoadDialog();
        if (event.success) {
            customerInfoRequireListAdapter.setData(event.list);
            if (mCustomer != null && mCustomer.getKhxqInfo() != null) {
                customerInfoRequireListAdapter.setSelect(mCustomer.getKhxqInfo());
            }
        } else {
            ToastUtil.showToast(this, event.responseMsg);
        }
    }

    private void bindDataToView() {
        if (mCustomer != null) {
            //赋值电话号码
            List<String> listTels = Arrays.asList(mCustomer.getPhoneNumber().split(";"));
            //赋值 已选中的电话号码
            List<CustomerTelEntity> selectTels = mCustomer.getSelectTels();
            List<String> selectTelsNo = new ArrayList<>();
            if (selectTels != null) {
                for (CustomerTelEntity customerTelEntity : selectTels) {
                    selectTelsNo.add(customerTelEntity.getNo());
                }
            }
            cjphoneview.initPhone(this, listTels, selectTelsNo.size() > 0 ? selectTelsNo.get(0) : "");
            if (!TextUtils.isEmpty(mCustomer.getKhsf())) {
                // The stored code minus 4 indexes the sf_tr array, so "4" shows entry 0 and "5"
                // shows entry 1.
                mTvShenfen.setText(getResources().getStringArray(R.array.sf_tr)[Integer.parseInt(mCustomer.getKhsf()) - 4]);
            }
            if (!TextUtils.isEmpty(mCustomer.getKhxm())) {
                mTvName.setText(mCustomer.getKhxm());
            } else {
                // Fallback name is surname and given name joined with no separator.
                mTvName.setText(mCustomer.getSurName() + mCustomer.getName());
            }
            // The name can no longer be focused by touch, so it is not edited directly here.
            mTvName.setFocusableInTouchMode(false);
            // Sex 1 selects segment 0 and any other value selects segment 1; checkData maps
            // segment 0 back to 1 and segment 1 back to 2.
            if (mCustomer.getSex() == 1) {
                mSegmentViewSex.setSelectIndex(0);//segmentView—男
            } else {
                mSegmentViewSex.setSelectIndex(1);//segmentView—女
            }
            // Codes "1", "2" and "3" get a label; any other code leaves the label unchanged but
            // still fills in the number.
            if (!TextUtils.isEmpty(mCustomer.getKhzjlx())) {
                switch (mCustomer.getKhzjlx()) {
                    case "1":
                        mTvZjlx.setText("身份证");
                        break;
                    case "2":
                        mTvZjlx.setText("护照");
                        break;
                    case "3":
                        mTvZjlx.setText("军官证");
                        break;
                }
                mTvCardId.setText(mCustomer.getKhzjhm() == null ? "" : mCustomer.getKhzjhm());
            } else if (!TextUtils.isEmpty(mCustomer.getSfz())) {
                mTvZjlx.setText("身份证");
                mTvCardId.setText(mCustomer.getSfz());
                mCustomer.setKhzjlx("1");
            } else if (!TextUtils.isEmpty(mCustomer.getJgz())) {
                mTvZjlx.setText("军官证");
                mTvCardId.setText(mCustomer.getJgz());
                mCustomer.setKhzjlx("3");
            } else if (!TextUtils.isEmpty(mCustomer.getHz())) {
                mTvZjlx.setText("护照");
                mTvCardId.setText(mCustomer.getHz());
                mCustomer.setKhzjlx("2");
            }
            // Restores the previously chosen requirement row, if one was saved on the customer.
            if (mCustomer.getKhxqInfo() != null) {
                customerInfoRequireListAdapter.setSelect(mCustomer.getKhxqInfo());
            }
        }
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.btn_layout_add) {
            if (isCommit) {
                return;
            }
            if (checkData()) {
                isCommit = true;
                // "modify" returns the customer and position with result code 101. "add" marks the
                // customer with type 1 and posts the whole entity on EventBus. Both paths then
                // finish.
                switch (type) {
                    case "modify":
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        Bundle bundleCue = new Bundle();
                        bundleCue.putParcelable("customer", mCustomer);
                        intent.putExtras(bundleCue);
                        // The caller must check for result code 101, not RESULT_OK.
                        setResult(101, intent);
                        break;
                    case "add":
                        mCustomer.setType(1);
                        EventBus.getDefault().post(mCustomer);
                        break;
                }
                finish();
            }
        }
    }

    /**
     * Stores the key chosen in the selection fragment as a string on the customer. Any event with
     * one of these names is applied, whichever picker sent it.
     */
    public void onEvent(AddCustomerSelectEvent event) {
        switch (event.name) {
            case "shenfen":
                mCustomer.setKhsf(String.valueOf(event.key));
                break;
            case "zjlx":
                mCustomer.setKhzjlx(String.valueOf(event.key));
                // Clearing the number means the card watcher then checks new input against the
                // newly chosen type.
                mTvCardId.setText("");
                break;
            case "yzhyzk":
                mCustomer.setPpJh(String.valueOf(event.key));
                break;
        }
    }

    /**
     * 检测数据
     */
    private boolean checkData() {
        //检测身份
        if (!TextUtils.isEmpty(mTvShenfen.getText().toString())) {
            // Checks run in a fixed order, and the first failure shows a toast and returns false.
            // The name and sex are already written to mCustomer by then, so a later failure leaves
            // those updates in place.
            if (!TextUtils.isEmpty(mTvName.getText().toString().trim())) {
                mCustomer.setKhxm(mTvName.getText().toString().trim());
                // A segment index other than 0 or 1 leaves the stored sex unchanged.
                if (mSegmentViewSex.getSelectIndex() == 0) {
                    mCustomer.setSex(1);
                } else if (mSegmentViewSex.getSelectIndex() == 1) {
                    mCustomer.setSex(2);
                }
                if (!TextUtils.isEmpty(tv_hunyin.getText().toString())) {
                     if (!TextUtils.isEmpty(mTvZjlx.getText().toString())) {
                        if (!TextUtils.isEmpty(mTvCardId.getText().toString().trim())) {
                            // Only type "1" is checked with VerificationUtils.verifyIDCard; other
                            // types accept any non-empty number.
                            switch (mCustomer.getKhzjlx()) {
                                case "1":
                                    if (!VerificationUtils.verifyIDCard(mTvCardId.getText().toString().trim())) {
                                        ToastUtil.showSingletonToast("身份证号码格式不正确");
                                        return false;
                                    }
                                    break;
                            }
                            mCustomer.setKhzjhm(mTvCardId.getText().toString().trim());
                            //检测电话号码
                            if (!TextUtils.isEmpty(cjphoneview.getPhone())) {
                                mCustomer.setKhdhhm(cjphoneview.getPhone());
                                // The chosen phone is always stored with phone type "1".
                                mCustomer.setKhdhlx("1");
                            } else {
                                ToastUtil.showToast(this, "请选择联系电话");
                                return false;
                            }
                        } else {
                            ToastUtil.showToast(this, "请输入证件号码");
                            return false;
                        }
                    } else {
                        ToastUtil.showToast(this, "请选择证件类型");
                        return false;
                    }
                } else {
                    ToastUtil.showToast(this, "请选择婚姻状况");
                    return false;
                }
                //赋值选中的电话号
                List<CustomerTelEntity> selectedPhones = new ArrayList<>();
                CustomerTelEntity customerTelEntity = new CustomerTelEntity();
                customerTelEntity.setNo(cjphoneview.getPhone());
                customerTelEntity.setType(1);
                selectedPhones.add(customerTelEntity);
                mCustomer.setSelectTels(selectedPhones);
            } else {
                ToastUtil.showToast(this, "请输入姓名");
                return false;
            }
        } else {
            ToastUtil.showToast(this, "请选择身份");
            return false;
        }

        //检测客户需求
        if (customerInfoRequireListAdapter.getList() == null || customerInfoRequireListAdapter.getList().size() == 0) {
            ToastUtil.showToast(this, "此客户尚未添加需求，请先前往客源系统完善客户需求！");
            return false;
        } else {
            if (customerInfoRequireListAdapter.getSelectPosition() == -1) {
                ToastUtil.showToast(this, "请选择一条客户需求");
                return false;
            } else {
                mCustomer.setKhxqInfo(customerInfoRequireListAdapter.getList().get(customerInfoRequireListAdapter.getSelectPosition()));
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit screen started with request code 21 and finished with RESULT_OK is
        // handled.
        if (resultCode == RESULT_OK && requestCode == 21) {
            CusListEntity cusListEntity = (CusListEntity) data.getSerializableExtra("cusBean");
            if (mCustomer != null) {
                mCustomer.setKhxm(cusListEntity.getUserName());
                // Numbers are joined with ";" into both fields, so bindDataToView can split them
                // again into the phone list.
                mCustomer.setKhdhhm(CommonUtils.arrayToString(cusListEntity.getAreaPhoneNumbers(), ";"));
                mCustomer.setPhoneNumber(CommonUtils.arrayToString(cusListEntity.getAreaPhoneNumbers(), ";"));
                // When the edited customer's current identity type is 1, the document type becomes
                // "1". The number is replaced only when a non-empty one was returned.
                if (cusListEntity.getCurSfType() == 1) {
                    mCustomer.setKhzjlx("1");
                    if (!TextUtils.isEmpty(cusListEntity.getCsSfz())) {
                        mCustomer.setKhzjhm(cusListEntity.getCsSfz());
                    }
                }
                // Rebinds the form so the refreshed name, phones and document show at once.
                bindDataToView();
            }
        }
    }

    //监听segmentview的点击选中事件
    @Override
    public void onSegmentViewClick(View v, int position) {

    }

    /**
     * Click handler for the picker fields; it remembers which label it serves, the type code and
     * the dialog title.
     */
    public class TextOnClickListener implements View.OnClickListener {
        TextView view;
        /**
         * Optional second view handed to the fragment together with the label; every use in this
         * activity passes null.
         */
        TextView tvClear;
        int type;
        String title;

        public TextOnClickListener(TextView v, TextView t, int type, String title) {
            view = v;
            this.type = type;
            this.title = title;
            this.tvClear = t;
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            Bundle bundle = null;
            // Only codes 101, 102, 103 and 110 open a picker; any other code ignores the click.
            // Each click builds a new fragment and replaces the stored reference.
            switch (type) {
                case 101:
                case 102:
                case 103:
                case 110:
                    mDuideCommonSelectFragment = new DealCommonSelectFragment();
                    bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putString("title", title);
                    mDuideCommonSelectFragment.setArguments(bundle);
                    // Gives the fragment the label view and the optional clear view for this
                    // picker.
                    mDuideCommonSelectFragment.setView2(this.view, tvClear);
                    mDuideCommonSelectFragment.show(getSupportFragmentManager(), "fragment");
                    break;
                default:

            }
        }
    }
}
