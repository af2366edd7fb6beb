/*
 * Runs a dialog-style screen for quickly recording a customer: name, sex, one or more phone rows,
 * a WeChat ID and a customer source. The starting data comes from the Intent, either as a list of
 * contact entities or as a single name and phone, and position picks the entry shown. Each phone
 * becomes a row built by addTelView, which splits it into a prefix label tagged 1 for mobile or
 * region codes and 2 for landline area codes. Every edit calls commitEnable, which runs check to
 * enable or disable the submit button. Submitting groups the rows into phone and landline strings
 * and posts them with the other fields to saveFastCustomer. getFrom separately loads the source
 * options that feed the grid adapter and resolve a preset source name into an id.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.KehulaiyuanAdapter;
import com.belrario.cus.bean.ContactImportEntity;
import com.belrario.cus.bean.RegisterPropBean;
import com.belrario.cus.bean.SignFrom;
import com.belrario.cus.widget.PhoneFixView;
import com.belrario.entity.HttpRes;
import com.belrario.esf.adapter.MyOnChexListener;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class AddCusDialogActivity extends BaseActivity {


    /**
     * Customer name input; check rejects an empty or blank value, and edits to it re-run
     * commitEnable.
     */
    EditTextWithDelete edit_name;
    EditTextWithDelete wx_number;
    EditTextWithDelete edit_other_source;
    RadioButton sexMan, sexWoman;
    /**
     * Grid of customer-source choices; KehulaiyuanAdapter holds the selected value that check and
     * submitData read through getVaule.
     */
    MyGridView kehulaiyuans;
    KehulaiyuanAdapter kehulaiyuanAdapter;
    /**
     * Candidate contacts; only the entry at position is shown, so position must be a valid index
     * into this list.
     */
    private List<ContactImportEntity> mList;
    /**
     * Source options last loaded by getFrom; initSelectTags matches selectTags against their
     * names.
     */
    private List<SignFrom> signFrom;
    TextView tv_sub;

    LinearLayout cuslayout;

    /**
     * Phone inputs of the rows currently in cuslayout; addTelView adds to it and row deletion
     * removes from it, so check only sees live rows.
     */
    List<EditText> edits = new ArrayList<>();
    RadioGroup sexGroup;
    /**
     * Comma-separated "prefix-number" entries for rows tagged other than 2, rebuilt on each submit
     * click before submitData reads it.
     */
    private String phoneNumberStr;
    /**
     * Same format as phoneNumberStr, but only for rows whose prefix tag is 2 (landline).
     */
    private String zjNumber;
    private String selectTags;
    /**
     * Preset source id from the Intent, or filled in later by initSelectTags; while non-empty,
     * adapter clicks are ignored, getFrom is skipped and submitData sends it as "from".
     */
    private String selectTagsId;
    private String viewId;
    private int position;
    private LinearLayout khlyLayout;
    private TextView kehulaiyView;
    private TextView khlylable;
    /**
     * Intent "type"; 1 shows the preset source as fixed text instead of the selectable grid.
     */
    private int viewType;




    /**
     * Normalises a raw number into "prefix-number" text. It strips "+", "-" and spaces, then
     * checks for the 86, 852, 853 or 886 prefixes in that order, and otherwise treats the number
     * as domestic. For example, "+86 138 0000 0000" becomes "8613800000000". The leading "86" is
     * removed, and if StringUtils.isFixedPhone does not report a landline the result is
     * "+86-13800000000". For a landline, the area code from getZipFromHomephone becomes the prefix
     * with no "+". Empty input gives "".
     */
    private String setPhones(String s) {
        if (TextUtil.isEmptyContent(s)) {
            return "";
        }
        String tel = s;
        tel = tel.replaceAll("\\+", "").replaceAll("-", "").replaceAll(" ", "");
        String str = "";
        if (tel.startsWith("86")) {
            // replaceFirst removes the first "86", which is the leading one because startsWith has
            // just matched it.
            String mobilePhone = tel.replaceFirst("86", "");
            if (StringUtils.isFixedPhone(mobilePhone)) {
                String zh = StringUtils.getZipFromHomephone(mobilePhone);
                str = zh + "-" + mobilePhone.replaceFirst(zh, "");
            } else {
                str = "+86-" + mobilePhone;
            }

        } else if (tel.startsWith("852")) {
            str = "+852-" + tel.replaceFirst("852", "");
        } else if (tel.startsWith("853")) {
            str = "+853-" + tel.replaceFirst("853", "");
        } else if (tel.startsWith("886")) {
            str = "+886-" + tel.replaceFirst("886", "");
        } else {
            if (StringUtils.isFixedPhone(tel)) {
                //归属地区
                String zh = StringUtils.getZipFromHomephone(tel);
                str = zh + "-" + tel.replaceFirst(zh, "");
            } else {
                str = "+86-" + tel;
            }
        }
        return str.trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_add_customers);
        getInitData();
        initView();
    }


    /**
     * Reads the Intent extras; it must run before initView, which reads mList, position and the
     * source fields. Without an "mList" extra, it builds a one-entry list from "name" and "phone".
     * The phone is stored as a JSON array string, the same form initView parses for list entries.
     */
    private void getInitData() {
        viewType = getIntent().getIntExtra("type",0);
        if (getIntent().getSerializableExtra("mList") == null) {
            String name = getIntent().getStringExtra("name");
            String phone = getIntent().getStringExtra("phone");
            // The formatted string is re-parsed by addTelView, which strips "+" and "-" again and
            // rebuilds the prefix label from it.
            phone = setPhones(phone);
            ContactImportEntity data = new ContactImportEntity();
            List<String> phones = new ArrayList<>();
            phones.add(phone);
            data.setName(name);
            data.setPhones(JSON.toJSONString(phones));

            data.setId("");
            data.setStatus("");
            mList = new ArrayList<>();
            mList.add(data);
        } else {
            // Unchecked cast; the extra must be a serialized List of ContactImportEntity.
            mList = (List<ContactImportEntity>) getIntent().getSerializableExtra("mList");
        }
        selectTags = getIntent().getStringExtra("selectTags");
        selectTagsId = getIntent().getStringExtra("selectTagsId");
        viewId = getIntent().getStringExtra("viewId");
        // Defaults to 0, the first entry, which is the only one when the list was built from
        // "name" and "phone".
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finds the views and wires every listener, then fills the name and phone rows from mList at
     * position. commitEnable runs once after the listeners are set so the button reflects the
     * prefilled values. Submission is gated by the enabled state and by the contact checks in the
     * submit click handler.
     */
    private void initView() {
        edit_name = findViewById(R.id.edit_names);
        wx_number = findViewById(R.id.wx_number);
        khlyLayout = findViewById(R.id.khlyLayout);
        khlylable = findViewById(R.id.khlylable);
        kehulaiyView = findViewById(R.id.kehulaiyView);
        cuslayout = findViewById(R.id.cuslayout);
        sexGroup = findViewById(R.id.radio_sex);
        sexMan = findViewById(R.id.cb_man);
        sexWoman = findViewById(R.id.cb_woman);
        findViewById(R.id.lianxifangshiTips).setVisibility(View.VISIBLE);
        kehulaiyuans = findViewById(R.id.kehulaiyuans);
        tv_sub = findViewById(R.id.tv_subs);
        ImageView img_close = findViewById(R.id.img_closes);
        LinearLayout linear_other_source = findViewById(R.id.linear_other_source);
        edit_other_source = findViewById(R.id.edit_other_source);
        // Taps inside the content area are consumed here, so they do not reach activity_layout,
        // whose click closes the screen.
        findViewById(R.id.linear_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        //微信号码
        String wxNumber = getIntent().getStringExtra("wxNumber");
        if (!TextUtil.isEmptyContent(wxNumber)) {
            wx_number.setText(wxNumber);
            wx_number.setSelection(wx_number.length());
        }
        // Keeps the WeChat field in shape while typing. A non-empty value that is not a letter
        // followed by up to 19 letters, digits, "_" or "-" is cleared completely, and any spaces
        // are removed by rejoining the pieces split on " ". This watcher is registered before the
        // one that calls commitEnable.
        wx_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(wx_number.getText().toString()) && !wx_number.getText().toString().matches("^[a-zA-Z][a-zA-Z0-9_-]{0,19}")) {
                    wx_number.setText("");
                }
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    wx_number.setText(str1);
                    wx_number.setSelection(wx_number.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        kehulaiyuanAdapter = new KehulaiyuanAdapter(this);
        kehulaiyuanAdapter.setSelectTags(selectTags);
        kehulaiyuanAdapter.setOnChexListener(new MyOnChexListener() {
            @Override
            public void onChexClick(boolean isChex, String vaule) {
                // When a preset source id exists, the selection is fixed. Clicks then neither change
                // the submit state nor show the "other" input.
                if (!TextUtils.isEmpty(selectTagsId)) {
                    return;
                }
                // Re-checks the form after the click, since the adapter's selected value may have
                // changed.
                commitEnable();
                if (isChex) {
                    if (vaule.equals("其他")) {
                        linear_other_source.setVisibility(View.VISIBLE);
                    } else {
                        linear_other_source.setVisibility(View.GONE);
                    }
                } else {
                    linear_other_source.setVisibility(View.GONE);
                }
            }
        });
        kehulaiyuans.setAdapter(kehulaiyuanAdapter);
        // A preset source id makes loading the option list unnecessary; without one, getFrom fills
        // the grid and may also resolve selectTags to an id.
        if (TextUtils.isEmpty(selectTagsId)) {
            getFrom();
        }
        if (viewType == 1) {
            kehulaiyuans.setVisibility(View.GONE);
            khlylable.setVisibility(View.GONE);
            kehulaiyView.setText(selectTags);
            khlyLayout.setVisibility(View.VISIBLE);
        } else {
            khlyLayout.setVisibility(View.GONE);
            kehulaiyuans.setVisibility(View.VISIBLE);
            khlylable.setVisibility(View.VISIBLE);
        }
        // The name comes from the chosen entry; mList.get(position) throws if position is out of
        // range.
        edit_name.setText(mList.get(position).getName() + "");
        try {
            // phones holds a JSON array of strings, and each element becomes one row. The array
            // length is passed so that delete icons appear only when there is more than one row.
            // Malformed JSON is only logged, leaving no rows.
            JSONArray jsonArray = new JSONArray(mList.get(position).getPhones());
            for (int i = 0; i < jsonArray.length(); i++) {
                addTelView(jsonArray.getString(i), jsonArray.length());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_other_source.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commitEnable();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both sex choices re-run commitEnable, and the bold style follows whichever button is now
        // checked.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.cb_man) {
                    commitEnable();

                } else if (i == R.id.cb_woman) {
                    commitEnable();
                }
                TextViewUtils.setBoldRadioButton(sexMan, sexMan.isChecked());
                TextViewUtils.setBoldRadioButton(sexWoman, sexWoman.isChecked());

            }
        });
        // Second watcher on the WeChat field; a WeChat ID alone can satisfy the contact rule in
        // check, so edits here must refresh the button.
        wx_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commitEnable();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        commitEnable();
        tv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Analytics event carrying the worker id, sent before any validation so every tap
                // is recorded.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("workerId", UserPreferenceUtils.getInstance(BaseApplication.getInstance()).getWorkerId());
                DSAgent.onEvent("A32833536", JSON.toJSONString(jsonObject));
                int totleChild = cuslayout.getChildCount();
                StringBuffer phoneNumber = new StringBuffer();
                StringBuffer zjPhoneNumber = new StringBuffer();
                // Walks every row in display order. Rows with an empty number are skipped. A row
                // whose prefix tag is 2 goes to the landline list, and every other row goes to the
                // phone list. For example, rows "+86"/"13800000000" (tag 1) and "010"/"12345678"
                // (tag 2) give phoneNumberStr "+86-13800000000" and zjNumber "010-12345678".
                for (int i = 0; i < totleChild; i++) {
                    View view1 = cuslayout.getChildAt(i);
                    TextView tv_start = (TextView) view1.findViewById(R.id.tv_start);
                    EditText edit_phone = (EditText) view1.findViewById(R.id.edit_phone);
                    String phoneNumberFix = tv_start.getText().toString();
                    String phoneNumber1 = edit_phone.getText().toString();
                    if (!TextUtils.isEmpty(phoneNumber1)) {
                        int countryFlag = 0;
                        try {
                            // A row without an Integer tag makes this cast throw; the exception is
                            // caught, countryFlag stays 0, and the row is grouped as a phone
                            // number.
                            countryFlag = (int) tv_start.getTag();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (countryFlag == 2) {
                            if (TextUtils.isEmpty(zjPhoneNumber.toString())) {
                                zjPhoneNumber.append(phoneNumberFix).append("-").append(phoneNumber1);
                            } else {
                                zjPhoneNumber.append(",").append(phoneNumberFix).append("-").append(phoneNumber1);
                            }
                        } else {
                            if (TextUtils.isEmpty(phoneNumber.toString())) {
                                phoneNumber.append(phoneNumberFix).append("-").append(phoneNumber1);
                            } else {
                                phoneNumber.append(",").append(phoneNumberFix).append("-").append(phoneNumber1);
                            }
                        }
                    }
                }
                zjNumber = zjPhoneNumber.toString();
                phoneNumberStr = phoneNumber.toString();

                // At least one of landline, phone or WeChat must be present. A non-empty WeChat ID
                // must also pass StringUtils.validateWeixin, which the message describes as 6 to
                // 20 characters starting with a letter.
                if (TextUtils.isEmpty(zjNumber) && TextUtils.isEmpty(phoneNumberStr) && TextUtils.isEmpty(wx_number.getText().toString())) {
                    ToastUtil.showSingletonToast("请输入客户联系方式");
                    return;
                } else if (!TextUtils.isEmpty(wx_number.getText().toString()) && !StringUtils.validateWeixin(wx_number.getText().toString())) {
                    ToastUtil.showSingletonToast(AddCusDialogActivity.this, "微信账号仅支持6-20个字母、数字、下划线或减号，以字母开头，请检查修改");
                    return;
                }
                submitData();
            }
        });
        // Tapping outside the content, on the root layout, closes the screen without saving.
        findViewById(R.id.activity_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        // Consumes taps on the bottom view so they do not fall through to the root layout's close
        // handler.
        findViewById(R.id.botom_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
            }
        });
    }

    /**
     * Mirrors the result of check(false) on the submit button: red drawable and enabled when
     * valid, pale drawable and disabled otherwise.
     */
    private void commitEnable() {
        if (check(false)) {
            tv_sub.setBackgroundResource(R.drawable.red_button_radius4);
            tv_sub.setEnabled(true);
        } else {
            tv_sub.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);
            tv_sub.setEnabled(false);
        }
    }

    /**
     * Validates the form in a fixed order and stops at the first failure, showing its toast only
     * when isToast is true; commitEnable is the caller shown, always with false. The rules are a
     * non-blank name, a chosen sex, at least one non-blank phone row or a WeChat ID, a source
     * unless a preset id exists, and a non-blank "other" text when the selected source value is
     * "5".
     */
    private boolean check(boolean isToast) {

        if (TextUtil.isEmptyContent(edit_name.getText().toString())) {
            if (isToast) {
                ToastUtil.showSingletonToast("请输入客户姓名");
            }
            return false;
        }

        if (!sexMan.isChecked() && !sexWoman.isChecked()) {
            if (isToast) {
                ToastUtil.showSingletonToast("请选择性别");
            }
            return false;
        }

        // isFinish stays true only when every phone row is blank; it is true with no rows at all,
        // so WeChat must then carry the contact.
        boolean isFinish = true;
        if (edits != null && edits.size() > 0) {
            for (EditText editText : edits) {
                if (!TextUtil.isEmptyContent(editText.getText().toString())) {
                    isFinish = false;
                }
            }
        }


        if (isFinish && TextUtils.isEmpty(wx_number.getText().toString())) {
            if (isToast) {
                ToastUtil.showSingletonToast(AddCusDialogActivity.this, "请输入联系方式");
            }
            return false;
        }

        if (TextUtils.isEmpty(selectTagsId) && TextUtils.isEmpty(kehulaiyuanAdapter.getVaule())) {
            if (isToast) {
                ToastUtil.showSingletonToast("请选择客户来源");
            }
            return false;
        }
        // Only source value "5" demands the free-text field; blank input made of only spaces also
        // fails through trim.
        if (!TextUtils.isEmpty(kehulaiyuanAdapter.getVaule()) && kehulaiyuanAdapter.getVaule().equals("5")) {
            if (TextUtils.isEmpty(edit_other_source.getText().toString()) || edit_other_source.getText().toString().trim().length() == 0 ) {
                if (isToast) {
                    ToastUtil.showSingletonToast("请输入客户其他来源！");
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the save request from the form and the values prepared by the submit click, so it
     * must run after phoneNumberStr and zjNumber have been rebuilt. The map goes through
     * JJSAesUtils.getMap before sending, while FastJsonCallback receives the plain map.
     */
    public void submitData() {
        Map map = new HashMap<>();
        map.put("name", edit_name.getText().toString());
        // Sex is sent as "1" when the man button is checked and "2" otherwise; check guarantees
        // that one of the two is checked.
        map.put("sex", sexMan.isChecked() ? "1" : "2");
        map.put("phoneNumber", phoneNumberStr + "");
        map.put("zjNumber", zjNumber + "");
        // A preset source id takes priority over the grid selection.
        if (TextUtils.isEmpty(selectTagsId)) {
            map.put("from", kehulaiyuanAdapter.getVaule() + "");
        } else {
            map.put("from", selectTagsId + "");
        }
        // The other-source text is always sent, even when its input is hidden.
        map.put("fromOther", edit_other_source.getText().toString());

        if (!TextUtils.isEmpty(viewId)) {
            map.put("wxViewId", viewId);
        }
        if (!TextUtils.isEmpty(wx_number.getText().toString())) {
            map.put("wxNumber", wx_number.getText().toString());
        }
        String url = HostManage.getBaseUrl(this) + "/kyapi/customer/saveFastCustomer";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "YOUR_AES_KEY"), new FastJsonCallback(this, url, map) {

            @Override
            public void onResponse(HttpRes response) {
                // On success, a non-empty "cid" in the response data opens the customer detail
                // screen with that id and the original position. The dialog then finishes either
                // way. If the data cannot be parsed, the exception is only logged and the screen
                // stays open.
                try {
                    if (response.isSuccess()) {
                        ToastUtil.showSingletonToast("录客成功");
                        if (!TextUtils.isEmpty(JSON.parseObject(response.getData()).getString("cid"))) {
                            String cid = JSON.parseObject(response.getData()).getString("cid") + "";
                            Intent intent = new Intent(AddCusDialogActivity.this, NewCustomerDetailActivity.class);
                            intent.putExtra("cid", cid + "");
                            intent.putExtra("position", position);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }

                    } else {
                        CommonUtil.showResposeError(response.getErrorMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(AddCusDialogActivity.this, msg);
            }
        });
    }

    /**
     * Loads the source options for the current worker. When the request errors, or the server
     * reports failure, it falls back to the JSON cached in AppPrefs under "cus_getRegisterProp".
     * Parse failures in either path are swallowed, leaving the grid as it was. Every path ends in
     * initSelectTags, so a preset source name is resolved whether fresh or cached data, or none,
     * was loaded.
     */
    public void getFrom() {
        Map map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String url = HostManage.getBaseUrl(this) + "/kyapi/customer/getRegisterProp";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String msg) {
                // The cache is read only when it is non-empty; a null parse result throws on
                // data.signFrom and is swallowed.
                if (!TextUtils.isEmpty(AppPrefs.get(AddCusDialogActivity.this).getString("cus_getRegisterProp", ""))) {
                    try {
                        String result = AppPrefs.get(AddCusDialogActivity.this).getString("cus_getRegisterProp", "");
                        RegisterPropBean data = JSON.parseObject(result, RegisterPropBean.class);
                        signFrom = data.signFrom;
                        kehulaiyuanAdapter.setData(signFrom);
                    } catch (Exception e) {
                    }
                }
                initSelectTags();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    try {
                        RegisterPropBean data = JSON.parseObject(response.getData(), RegisterPropBean.class);
                        if (data != null) {
                            signFrom = data.signFrom;
                            kehulaiyuanAdapter.setData(signFrom);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        String result = AppPrefs.get(AddCusDialogActivity.this).getString("cus_getRegisterProp", "");
                        RegisterPropBean data = JSON.parseObject(result, RegisterPropBean.class);
                        signFrom = data.signFrom;
                        kehulaiyuanAdapter.setData(signFrom);
                    } catch (Exception e) {
                    }
                    // The server's error message is shown only after the cached options have been
                    // applied.
                    ToastUtil.showSingletonToast(AddCusDialogActivity.this, response.getErrorMsg());
                }
                initSelectTags();
            }
        });
    }

    /**
     * Turns the preset source name into its id by exact match against the loaded options; the
     * first match wins. It does nothing when no name was given or no options loaded. Once an id is
     * set, the source rule in check passes, so the button state is refreshed immediately.
     */
    private void initSelectTags() {
        if (TextUtils.isEmpty(selectTags) || signFrom == null) {
            return;
        }
        for (SignFrom from : signFrom) {
            if (selectTags.equals(from.getName())) {
                selectTagsId = from.getValue();
                commitEnable();
                break;
            }
        }
    }

    /**
     * 添加一行联系方式
     */
    private void addTelView(final String telNumber, int countNum) {
        // Inflated without a parent; the row is attached to cuslayout at the end, after its
        // listeners are set.
        final View itemView = LayoutInflater.from(this).inflate(R.layout.new_view_cus_tel, null);
        final EditText edit_phone = itemView.findViewById(R.id.edit_phone);
        final TextView tv_start = itemView.findViewById(R.id.tv_start);
        tv_start.setHintTextColor(Color.parseColor("#999999"));
        edit_phone.setHint("请输入手机号，座机/港澳台左侧切换");
        final ImageView img_delete = itemView.findViewById(R.id.img_delete);
        // A lone row shows no delete icon, so at least one row is kept.
        if (countNum > 1) {
            img_delete.setVisibility(View.VISIBLE);
        } else {
            img_delete.setVisibility(View.GONE);
        }
        // Same prefix split as setPhones, but the prefix goes to the label and the rest to the
        // input. Tag 2 marks a landline area code and tag 1 marks "+86", "+852", "+853" or "+886".
        // For example, "+852-91234567" strips to "85291234567", giving label "+852", tag 1 and
        // number "91234567".
        String phone = telNumber;
        phone = phone.replaceAll("\\+", "").replaceAll("-", "").replaceAll(" ", "");
        if (phone.startsWith("86")) {
            String mobilePhone = phone.replaceFirst("86", "");
            if (StringUtils.isFixedPhone(mobilePhone)) {
                String zh = StringUtils.getZipFromHomephone(mobilePhone);
                tv_start.setText(zh);
                tv_start.setTag(2);
                edit_phone.setText(mobilePhone.replaceFirst(zh, ""));
            } else {
                tv_start.setText("+86");
                tv_start.setTag(1);
                edit_phone.setText(mobilePhone);
            }

        } else if (phone.startsWith("852")) {
            tv_start.setText("+852");
            tv_start.setTag(1);
            edit_phone.setText(phone.replaceFirst("852", ""));
        } else if (phone.startsWith("853")) {
            tv_start.setText("+853");
            tv_start.setTag(1);
            edit_phone.setText(phone.replaceFirst("853", ""));
        } else if (phone.startsWith("886")) {
            tv_start.setText("+886");
            tv_start.setTag(1);
            edit_phone.setText(phone.replaceFirst("886", ""));
        } else {
            if (StringUtils.isFixedPhone(phone)) {
                //归属地区
                String zh = StringUtils.getZipFromHomephone(phone);
                tv_start.setText(zh);
                tv_start.setTag(2);
                edit_phone.setText(phone.replaceFirst(zh, ""));

            } else {
                tv_start.setText("+86");
                tv_start.setTag(1);
                edit_phone.setText(phone);
            }
        }


        //已有号码时禁止编辑，否则可切换号码前缀
        if (!TextUtils.isEmpty(edit_phone.getText().toString())) {
            edit_phone.setEnabled(false);
            edit_phone.setFocusable(false);
            edit_phone.setKeyListener(null);
            edit_phone.setOnClickListener(null);
        } else {
            // The prefix label's tag minus one is passed to PhoneFixView, so tag 1 becomes 0 and
            // tag 2 becomes 1. The input's tag holds the last options3 chosen, or 0, and is passed
            // back as well. Picking an option clears the number. It limits the number to 11
            // characters when options1 is 1 with "+86", and to 20 otherwise.
            tv_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    int phonNumberType = 0;
                    int phoneBganNumberType = 0;
                    if (tv_start.getTag() != null) {
                        phonNumberType = (int) tv_start.getTag() - 1;
                    }
                    if (edit_phone.getTag() != null) {
                        phoneBganNumberType = (int) edit_phone.getTag();
                    }

                    PhoneFixView.newInstance().getPhoneFix(AddCusDialogActivity.this, view, phonNumberType, phoneBganNumberType, new PhoneFixView.MyPhoneListener() {
                        @Override
                        public void onOptionsSelect(int options1, String options1Item, int options2, int options3) {
                            Log.d("=========", options1 + "====" + options1Item);
                            edit_phone.setText("");
                            // Stores the picked third option so the next opening of the picker
                            // receives it through phoneBganNumberType.
                            edit_phone.setTag(options3);
                            if (options1 == 1 && options1Item.equals("+86")) {
                                edit_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                            } else {
                                edit_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                            }
                        }
                    });
                }
            });
        }


        // Deleting asks for confirmation first. On confirmation the row and its input are removed
        // from the layout and from edits, and the button is re-checked because the removed number
        // may have been the only contact. When a single row remains, its delete icon is hidden.
        itemView.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                showDeleteDailog(new BottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int index, BottomSheetFragment bottomSheetDialog) {
                        bottomSheetDialog.dismiss();
                        cuslayout.removeView(itemView);
                        edits.remove(edit_phone);
                        commitEnable();
                        if (cuslayout.getChildCount() > 1) {
                            img_delete.setVisibility(View.VISIBLE);
                        } else {
                            View view1 = cuslayout.getChildAt(0);
                            if (view1 != null) {
                                view1.findViewById(R.id.img_delete).setVisibility(View.GONE);
                            }
                        }
                    }
                });

            }
        });
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commitEnable();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Registers the input for check before the row becomes visible, keeping edits in step with
        // cuslayout.
        edits.add(edit_phone);
        cuslayout.addView(itemView);
    }

    /**
     * Shows a bottom sheet whose only item is "confirm delete"; the given listener runs on
     * selection and is responsible for dismissing the sheet.
     */
    private void showDeleteDailog(BottomSheetFragment.OnOptionsSelectListener onOptionsSelectListener) {
        BottomSheetFragment.Builder builder = new BottomSheetFragment.Builder(this, onOptionsSelectListener);
        BottomSheetFragment mPickerView = builder.setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setBottomTextColor(Color.parseColor("#333333"))
                .create();
        List<ComBottomSheetData> itemData = new ArrayList<>();
        itemData.add(new ComBottomSheetData("确认删除"));
        mPickerView.setListData(itemData);
        mPickerView.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

}
