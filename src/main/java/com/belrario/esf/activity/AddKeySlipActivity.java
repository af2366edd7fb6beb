/*
 * Shows a form for recording a key receipt against the house passed in the launching intent under
 * "data", then posts it to the server. onCreate reads that entity before building views, so
 * initData can fill the building and room labels. The phone can be typed or picked from the system
 * contacts. The picker returns through onActivityResult, which collects the contact's numbers into
 * the shared phone list. Several numbers go through showPhoneDialog, while one number goes
 * straight into the field. Both paths end in setPhone. The confirm button runs verData and then
 * confirm, which closes the screen on a successful save.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.JLog;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The phone list and phoneNumber are shared by the contact result, the choice dialog and setPhone.
 * The houseDetailEntity field is read by initData and confirm.
 */
public class AddKeySlipActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tvLpName;
    private TextView tvDgName;
    private ContainsEmojiEditText edName;
    private TextView tvContactType;
    private EditText edPhone;
    private ImageView ivPhone;
    private RadioGroup rgSex;
    private RadioButton rbMan;
    private RadioButton rbWoman;
    private EditText edKeyNumber;
    private TextView tvConfirm;
    private HouseDetailEntity houseDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_key_slip);
        // Applies SOFT_INPUT_ADJUST_RESIZE, so the form resizes instead of being hidden when the
        // soft keyboard opens.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).
                fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        // getIntentData must run before initData, and initView must run before initData, because
        // initData reads both the entity and the label views.
        getIntentData();
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.title_back);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("新增收钥匙电子凭条");
        tvLpName = (TextView) findViewById(R.id.tv_lp_name);
        tvDgName = (TextView) findViewById(R.id.tv_dgfh);
        edName = (ContainsEmojiEditText) findViewById(R.id.ed_name);
        edName.getPaint().setFakeBoldText(true);
        tvContactType = (TextView) findViewById(R.id.tvContactType);
        edPhone = (EditText) findViewById(R.id.phoneNum);
        edPhone.getPaint().setFakeBoldText(true);
        ivPhone = (ImageView) findViewById(R.id.tvAddContactFromContact);
        rgSex = (RadioGroup) findViewById(R.id.group);
        rbMan = (RadioButton) findViewById(R.id.cb_man);
        rbWoman = (RadioButton) findViewById(R.id.cb_woman);
        edKeyNumber = (EditText) findViewById(R.id.ed_key_number);
        edKeyNumber.getPaint().setFakeBoldText(true);
        tvConfirm = (TextView) findViewById(R.id.tv_next);
        // Listeners are attached only after every view field above has been assigned, since
        // initListener uses them.
        initListener();
    }

    private void getIntentData() {
        // This can be null when the extra is absent. initData and confirm then return early, so
        // labels stay as laid out and nothing is sent.
        houseDetailEntity = (HouseDetailEntity) getIntent().getSerializableExtra("data");
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tvContactType.setOnClickListener(this);
        ivPhone.setOnClickListener(this);
        // Only the look of the two buttons changes here: the checked one gets red bold text and
        // the other black plain text. The chosen sex is read later from isChecked in verData and
        // confirm.
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.cb_man) {
                    rbMan.setTextColor(Color.parseColor("#E03236"));
                    rbMan.getPaint().setFakeBoldText(true);
                    rbWoman.setTextColor(Color.parseColor("#000000"));
                    rbWoman.getPaint().setFakeBoldText(false);
                } else if (i == R.id.cb_woman) {
                    rbMan.setTextColor(Color.parseColor("#000000"));
                    rbMan.getPaint().setFakeBoldText(false);
                    rbWoman.setTextColor(Color.parseColor("#E03236"));
                    rbWoman.getPaint().setFakeBoldText(true);
                }
            }
        });
        tvConfirm.setOnClickListener(this);
    }

    private void initData() {
        if (null == houseDetailEntity) {
            return;
        }
        if (!TextUtils.isEmpty(houseDetailEntity.getLpName())) {
            tvLpName.setText(houseDetailEntity.getLpName());
        }
        // The room label is filled only when isSelectLookFh is true. It shows the two names joined
        // by a space.
        if (houseDetailEntity.isSelectLookFh()) {
            tvDgName.setText(houseDetailEntity.getDgName() + " " + houseDetailEntity.getFhName());
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to DSAgent before it is dispatched by view id.
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.tvContactType) {
            // no action for the contact type
        } else if (id == R.id.tvAddContactFromContact) {
            try {
                // Request code 1 must match the check in onActivityResult. If starting the picker
                // throws, a toast asks the user to type the number by hand.
                SystemUtils.intentToContact(this, 1);
            } catch (Exception e) {
                ToastUtil.showToast(this, "没有找到相应的通讯录，请手动输入");
            }
        } else if (id == R.id.tv_next) {
            if (verData()) {
                confirm();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is handled. Cancelling the picker leaves the
        // phone field unchanged.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String contactID = null;
            Uri contactData = data.getData();
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            Cursor phoneCursor = null;
            // The contact row gives its _ID, which selects its phone rows below, and the
            // HAS_PHONE_NUMBER flag, which gates that second query.
            if (cursor.moveToFirst()) {
                contactID = cursor.getString(cursor
                        .getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                String hasPhone = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                if (hasPhone.equalsIgnoreCase("1")) {
                    phoneCursor = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactID,
                            null, null);
                    if (phoneCursor != null) {
                        // The list is cleared so numbers from an earlier pick cannot appear in
                        // this contact's choices.
                        phone.clear();
                        while (phoneCursor.moveToNext()) {
                            phoneNumber = phoneCursor
                                    .getString(phoneCursor
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            JLog.i("phone==>" + phoneNumber + "<====");
                            if (!StringUtils.nullOrBlank(phoneNumber)) {
                                JLog.i("phoneNumber=>" + phoneNumber + "<--");
                                // Spaces are stripped before a number is stored; for example "123
                                // 456 7890" becomes "1234567890".
                                phoneNumber = phoneNumber.replaceAll(" ", "");
                                phone.add(phoneNumber);
                            }
                        }
                        phoneCursor.close();
                        // With more than one number, the method returns here and the field is
                        // filled later from the dialog's choice.
                        if (phone.size() > 1) {
                            showPhoneDialog();
                            return;
                        }
                    }

                }

            }
            // For a single number, everything but digits is removed, for example "+1-234" becomes
            // "1234". The result is then checked and written by setPhone.
            phoneNumber = filterOtherChar(phoneNumber);
            setPhone();
        }
    }

    BaseDialog dialog;
    private List<String> phone = new ArrayList<>();
    private String phoneNumber;

    private void showPhoneDialog() {
        dialog = new BaseDialog(this, R.style.MyDialogStyle, new BaseDialog.ItemClickListener() {
            @Override
            public void itemClick(int tag) {

                dialog.dismiss();
                // The clicked tag is used as an index into the phone list handed to BaseDialog, so
                // the chosen entry is the one shown at that position.
                phoneNumber = phone.get(tag);
                // The pattern removes every non-digit character, which matches what
                // filterOtherChar does on the single-number path.
                Pattern p = Pattern.compile("[^0-9]");
                Matcher m = p.matcher(phoneNumber);
                phoneNumber = m.replaceAll("").trim();
                setPhone();
            }
        }, phone, 301);
        dialog.show();
    }

    /**
     * 过滤掉多余的字符信息
     */
    private String filterOtherChar(String src) {
        // Null or empty input is returned as is. Otherwise each character from '0' to '9' is kept
        // in order, so "a1-2b3" gives "123".
        if (!TextUtils.isEmpty(src)) {
            int len = src.length();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < len; i++) {
                char cha = src.substring(i, i + 1).toCharArray()[0];
                if (cha >= '0' && cha <= '9') {
                    sb.append(String.valueOf(cha));
                }
            }
            return sb.toString();
        } else {
            return src;
        }
    }

    private void setPhone() {
        // Blank input shows a toast and leaves the current field text untouched.
        if (StringUtils.nullOrBlank(phoneNumber)) {
            ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
            return;
        }
        phoneNumber = phoneNumber.replaceAll(" ", "");//去除所有空格
        // Checked again after removing spaces, because a value made only of spaces becomes empty.
        if (StringUtils.nullOrBlank(phoneNumber)) {
            ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
            return;
        }
        JLog.i("phone==>" + phoneNumber + "<====");
        edPhone.setText(phoneNumber);
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each with its own toast. The
     * phone only has to be exactly 11 characters long, so "12345678901" passes. The key count only
     * has to be non-empty.
     */
    private boolean verData() {
        if (TextUtils.isEmpty(edName.getText().toString())) {
            ToastUtil.showSingletonToast("请填写姓名");
            return false;
        }
        if (TextUtils.isEmpty(edPhone.getText().toString())) {
            ToastUtil.showSingletonToast("请填写手机号");
            return false;
        }
        if (edPhone.getText().toString().length() != 11) {
            ToastUtil.showSingletonToast("您输入的号码存在异常，手机号码错误，请检查修改");
            return false;
        }
        if (!rbWoman.isChecked() && !rbMan.isChecked()) {
            ToastUtil.showSingletonToast("请填写性别");
            return false;
        }
        if (TextUtils.isEmpty(edKeyNumber.getText().toString())) {
            ToastUtil.showSingletonToast("请填写钥匙数量");
            return false;
        }
        return true;
    }

    private void confirm() {
        if (null == houseDetailEntity) {
            return;
        }
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("fhId", houseDetailEntity.getFhId());
        params.put("name", edName.getText().toString());
        params.put("phone", edPhone.getText().toString());
        // verData has already ensured that one button is checked, so "2" means the woman button.
        params.put("sex", rbMan.isChecked() ? "1" : "2");
        params.put("num", edKeyNumber.getText().toString());
        params.put("force", "true");
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String saveKeyReceiptUrl = HostManage.getBaseUrl(this) + "/jjrplus/detail/saveKeyReceipt";

        // The params are passed through JJSAesUtils.getMap before sending. The callback still
        // receives the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(saveKeyReceiptUrl, JJSAesUtils.getMap(params, "YOUR_API_KEY"), new FastJsonCallback(this, saveKeyReceiptUrl, params) {
            @Override
            public void _onError(String errorMsg) {
                // Responses that arrive while the activity is finishing are ignored, so no dialog
                // or toast is touched on a closing screen.
                if (isFinishing()) {
                    return;
                }
                closeLoadDialog();
                ToastUtil.showToast(AddKeySlipActivity.this, errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (isFinishing()) {
                    return;
                }
                // On success the screen closes after a toast. On a failed response only the
                // loading dialog is closed.
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("生成成功");
                    finish();
                }
                closeLoadDialog();
            }
        });
    }
}
