/*
 * Shows a form for entering or editing one customer (identity type, name, sex, phone country and
 * number, ID type and number) and hands the result back to whoever opened it. onCreate reads the
 * customer, list position and mode from the intent and fills the views from that customer. The
 * picker fields open a DealCommonSelectFragment, and choices come back through onEvent, which
 * writes the chosen keys into the shared mCustomer. On submit, checkData validates the views and
 * copies them into mCustomer. In "add" mode the entity is posted on EventBus; in "modify" mode it
 * is returned with setResult.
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
import com.belrario.deal.library.base.widget.SegmentView;
import com.belrario.deal.library.transactionReport.entity.CustomerEntity;
import com.belrario.deal.library.transactionReport.event.AddCustomerSelectEvent;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;

import de.greenrobot.event.EventBus;

public class AddCustomerNew extends BaseFragmentActivity implements View.OnClickListener, SegmentView.onSegmentViewClickListener {

    /**
     * Replaced by a new instance on every picker tap, so it only ever refers to the most recently
     * opened picker.
     */
    private DealCommonSelectFragment mDuideCommonSelectFragment;

    private ImageView mTitleBack;
    private TextView mTitle;
    private LinearLayout mTitleLayout;
    private ImageView mTitleMore;
    private TextView mTitleRight;


    private TextView mTvShenfen;
    private EditText mTvName;
    private SegmentView mSegmentViewSex;
    private TextView mTvTelSelect;
    private TextView mTvTelCounty;
    private EditText mTvTelNo;
    private TextView mTvZjlx;
    private EditText mTvCardId;
    private ImageView mTitleSearch;
    private RelativeLayout mBtnLayoutAdd;
    private RelativeLayout mContentMain;

    /**
     * Set once checkData passes, so repeated taps on the add button cannot submit or finish twice.
     */
    private boolean isCommit = false;
    /**
     * Index of the edited customer in the caller's list; -1 when the intent carries none. It is
     * echoed back unchanged in "modify" mode.
     */
    private int position;
    private CustomerEntity mCustomer;
    /**
     * Expected to be "add" or "modify"; it picks how onClick delivers the result.
     */
    private String type;
    /**
     * Index into the tel_country arrays. It stays 0 until a country is bound or picked, and 0 is
     * the only value that turns on the 11-digit phone check in checkData.
     */
    private int telCountry = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer_new_deallib);
        // Any exception while reading extras is swallowed, leaving the fields at their defaults.
        try {
            mCustomer = getIntent().getParcelableExtra("customer");
            position = getIntent().getIntExtra("position", -1);
            type = getIntent().getStringExtra("type");
        } catch (Exception ignored) {
        }
        initView();
        // Runs before the null check below, so a freshly created customer leaves every view empty.
        // Every later handler relies on mCustomer being non-null after this method.
        bindDataToView();
        if (mCustomer == null) {
            mCustomer = new CustomerEntity();
        }
    }

    private void initView() {
        mContentMain = (RelativeLayout) findViewById(R.id.content_main);
        mTitleLayout = (LinearLayout) findViewById(R.id.title_layout);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleMore = (ImageView) findViewById(R.id.title_more);
        mTitleSearch = (ImageView) findViewById(R.id.title_search);
        mTitleRight = (TextView) findViewById(R.id.titleRight);

        mTvShenfen = (TextView) findViewById(R.id.tv_shenfen);
        mTvName = (EditText) findViewById(R.id.tv_name);
        mSegmentViewSex = (SegmentView) findViewById(R.id.segmentView_sex);
        mTvTelSelect = (TextView) findViewById(R.id.tv_tel_select);
        mTvTelCounty = (TextView) findViewById(R.id.tv_tel_county);
        mTvTelNo = (EditText) findViewById(R.id.tv_tel_no);
        mTvZjlx = (TextView) findViewById(R.id.tv_zjlx);
        mTvCardId = (EditText) findViewById(R.id.tv_card_id);

        mBtnLayoutAdd = (RelativeLayout) findViewById(R.id.btn_layout_add);

        mTitleBack.setOnClickListener(this);
        mBtnLayoutAdd.setOnClickListener(this);

        mTitle.setText("新增成交报告");
        mTitleMore.setVisibility(View.GONE);
        mTitleSearch.setVisibility(View.GONE);
        mTitleRight.setVisibility(View.GONE);
        mSegmentViewSex.setOnSegmentViewClickListener(this);
        // The numeric codes 101, 102 and 103 are passed to the picker as its "type" argument, and
        // the title string becomes its header.
        mTvShenfen.setOnClickListener(new TextOnClickListener(mTvShenfen, null, 101, "身份类型"));
        mTvTelSelect.setOnClickListener(new TextOnClickListener(mTvTelSelect, null, 103, "国家/地区"));
        mTvZjlx.setOnClickListener(new TextOnClickListener(mTvZjlx, null, 102, "证件类型"));

        mTvCardId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This guard is needed because the listener can fire before onCreate replaces a
                // null customer.
                if(mCustomer!=null&&mCustomer.getKhzjlx()!=null)
                switch (mCustomer.getKhzjlx()) {
                    case "1":
                        // Drop the last typed character if it breaks the ID card number pattern
                        if (!s.toString().matches("^[0-9]{0,17}[0-9xX]$")) {
                            String curText = mTvCardId.getText().toString();
                            if (!TextUtils.isEmpty(curText)) {
                                mTvCardId.setText(curText.substring(0, curText.length() - 1));
                                // setText puts the cursor at the start, so it is moved back to the
                                // end.
                                setedit(1);
                            }
                        }
                        break;

                }
            }
        });
    }

    /**
     * Each block fills only the views whose source value is present, so partially filled customers
     * show partially filled forms.
     */
    private void bindDataToView() {
        if(mCustomer!=null){
            if (!TextUtils.isEmpty(mCustomer.getKhsf())) {
                switch (mCustomer.getKhsf()) {
                    case "4":
                    case "5":
                    case "6":
                        // Codes 4, 5 and 6 map to array indices 0, 1 and 2 by subtracting 4. Code
                        // 9 maps to index 3 by subtracting 6.
                        mTvShenfen.setText(getResources().getStringArray(R.array.sf_tr)[Integer.parseInt(mCustomer.getKhsf()) - 4]);
                        break;
                    case "9":
                        mTvShenfen.setText(getResources().getStringArray(R.array.sf_tr)[Integer.parseInt(mCustomer.getKhsf()) - 6]);
                        break;
                }
            }
            if (!TextUtils.isEmpty(mCustomer.getKhxm())) {
                mTvName.setText(mCustomer.getKhxm());
            } else {
                // Used when getKhxm is empty; the displayed name is getSurName and getName joined
                // with no separator.
                mTvName.setText(mCustomer.getSurName() + mCustomer.getName());
            }
            if (mCustomer.getSex() != null) {
                // A sex of 1 selects segment 0, and any other non-null value selects segment 1.
                // This mirrors the reverse mapping in checkData.
                if (mCustomer.getSex() == 1) {
                    mSegmentViewSex.setSelectIndex(0);
                } else {
                    mSegmentViewSex.setSelectIndex(1);
                }
            }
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
                // The card number is only bound when an ID type exists, so a number without a type
                // is not shown.
                mTvCardId.setText(mCustomer.getKhzjhm() == null ? "" : mCustomer.getKhzjhm());
            }
            if (mCustomer.getTelCountry() != null) {
                // getTelCountry is used as the same index into both the name and the dialing-code
                // arrays, so the two arrays must stay aligned.
                mTvTelSelect.setText(getResources().getStringArray(R.array.tel_country_name_tr)[mCustomer.getTelCountry()]);
                mTvTelCounty.setText(getResources().getStringArray(R.array.tel_country_id_tr)[mCustomer.getTelCountry()]);
                telCountry = mCustomer.getTelCountry();
            }
            if (!TextUtils.isEmpty(mCustomer.getTelNo())) {
                mTvTelNo.setText(mCustomer.getTelNo());
            }
        }
    }

    /**
     * Opens the shared picker dialog for one text field; the type code decides whether anything
     * opens at all.
     */
    private class TextOnClickListener implements View.OnClickListener {
        TextView view;
        int type;
        TextView tvClear;
        String title;

        public TextOnClickListener(TextView v, TextView vClear, int i, String s) {
            view = v;
            type = i;
            title = s;
            tvClear = vClear;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            Bundle bundle = new Bundle();
            switch (type) {
                case 101:
                case 102:
                case 103:
                    mDuideCommonSelectFragment = new DealCommonSelectFragment();
                    bundle.putInt("type", type);
                    bundle.putString("title", title);
                    mDuideCommonSelectFragment.setArguments(bundle);
                    // Gives the picker the field to display the choice in, plus an optional clear
                    // view (always null in this class).
                    mDuideCommonSelectFragment.setView2(view, tvClear);
                    mDuideCommonSelectFragment.show(getSupportFragmentManager(), "fragment");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Moves the cursor to the end of the chosen field; only type 1 (the card ID field) is handled.
     * For any other type charSequence stays null and nothing happens.
     */
    private void setedit(int type) {
        CharSequence charSequence = null;
        switch (type) {
            case 1:
                charSequence = mTvCardId.getText();
                break;
        }
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.btn_layout_add) {
            if (isCommit) {
                return;
            }
            if (checkData()) {
                isCommit = true;
                switch (type) {
                    case "add":
                        // For a new customer, type is set to 0 and getKhxqInfo is cleared before
                        // the same mCustomer object is posted to subscribers.
                        mCustomer.setType(0);
                        mCustomer.setKhxqInfo(null);
                        EventBus.getDefault().post(mCustomer);
                        break;
                    case "modify":
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("position", position);
                        Bundle b = new Bundle();
                        b.putParcelable("customer", mCustomer);
                        returnIntent.putExtras(b);
                        // Result code 101 together with the position lets the caller replace the
                        // entry at that index.
                        setResult(101, returnIntent);
                        break;
                }
                // Runs for both modes, and also for any other type value, in which case nothing is
                // delivered.
                finish();
            }
        }
    }

    @Override
    public void onSegmentViewClick(View view, int position) {

    }

    /**
     * Handler method in the form greenrobot EventBus dispatches to. It writes picker choices into
     * mCustomer by key; the display text itself is handled by the view the picker was given.
     */
    public void onEvent(AddCustomerSelectEvent customerSelect) {
        switch (customerSelect.name) {
            case "shenfen":
                mCustomer.setKhsf(String.valueOf(customerSelect.key));
                break;
            case "zjlx":
                mCustomer.setKhzjlx(String.valueOf(customerSelect.key));
                // Clearing the number stops a number typed under the old ID type from surviving
                // the type change. The empty text then passes through the watcher without
                // trimming.
                mTvCardId.setText("");
                break;
            case "telCountry":
                mCustomer.setTelCountry(customerSelect.key);
                telCountry = customerSelect.key;
                // Only the dialing-code view is refreshed here, using customerSelect.key as the
                // array index.
                mTvTelCounty.setText(getResources().getStringArray(R.array.tel_country_id_tr)[customerSelect.key]);
                break;
        }
    }

    /**
     * Checks run in a fixed order: identity, name, phone, ID type, ID number. The first failure
     * shows a toast and returns false. mCustomer is updated as each step passes, so a failed check
     * can leave earlier fields already written. True is returned only from the innermost branch.
     */
    private boolean checkData() {
        if (!TextUtils.isEmpty(mTvShenfen.getText().toString())) {
            if (!TextUtils.isEmpty(mTvName.getText().toString().trim())) {
                mCustomer.setKhxm(mTvName.getText().toString().trim());
                // The trimmed full name is stored both as getKhxm and as the surname.
                mCustomer.setSurName(mTvName.getText().toString().trim());
                // Segment 0 becomes sex 1 and segment 1 becomes sex 2. Any other index leaves the
                // existing sex unchanged.
                if (mSegmentViewSex.getSelectIndex() == 0) {
                    mCustomer.setSex(1);
                } else if (mSegmentViewSex.getSelectIndex() == 1) {
                    mCustomer.setSex(2);
                }
                if (!TextUtils.isEmpty(mTvTelNo.getText().toString().trim())) {
                    // When the country index is 0, the number must be exactly 11 characters after
                    // trimming; other countries accept any non-empty length.
                    if (telCountry == 0 && mTvTelNo.getText().toString().trim().length() != 11) {
                        ToastUtil.showToast(AddCustomerNew.this, "请输入11位手机号码");
                        return false;
                    }
                    // The stored number is the shown dialing code, a hyphen, then the trimmed
                    // number. For example, code C and number 13800000000 give "C-13800000000".
                    mCustomer.setPhoneNumber(mTvTelCounty.getText().toString() + "-" + mTvTelNo.getText().toString().trim());
                    mCustomer.setKhdhhm(mTvTelCounty.getText().toString() + "-" + mTvTelNo.getText().toString().trim());
                    mCustomer.setKhdhlx("1");
                    mCustomer.setTelNo(mTvTelNo.getText().toString().trim());
                    if (!TextUtils.isEmpty(mTvZjlx.getText().toString())) {
                        if (!TextUtils.isEmpty(mTvCardId.getText().toString().trim())) {
                            // Only ID type "1" gets format verification; any other type accepts
                            // any non-empty number.
                            switch (mCustomer.getKhzjlx()) {
                                case "1":
                                    if (!VerificationUtils.verifyIDCard(mTvCardId.getText().toString().trim())) { // 身份证验证
                                        ToastUtil.showSingletonToast(AddCustomerNew.this, "身份证号码格式不正确");
                                        return false;
                                    }
                                    break;
                            }

                            mCustomer.setKhzjhm(mTvCardId.getText().toString().trim());
                            return true;
                        } else {
                            ToastUtil.showToast(AddCustomerNew.this, "请输入证件号码");
                        }
                    } else {
                        ToastUtil.showToast(AddCustomerNew.this, "请选择证件类型");
                    }
                } else {
                    ToastUtil.showToast(AddCustomerNew.this, "请输入手机号码");
                }
            } else {
                ToastUtil.showToast(AddCustomerNew.this, "请输入姓名");
            }
        } else {
            ToastUtil.showToast(AddCustomerNew.this, "请选择身份");
        }
        return false;
    }
}
