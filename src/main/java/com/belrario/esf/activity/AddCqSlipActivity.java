/*
 * Lets an agent record a property-certificate receipt for the house passed in the launching
 * intent. It shows the estate and unit names, collects customer name, phone, ID number, document
 * type and document number, checks them, and posts them to the server. The phone can be typed or
 * picked from the system contacts. onActivityResult reads the picked contact's numbers into the
 * phone list, and a choice dialog appears when more than one is found. The document type comes
 * from a bottom sheet that stores the label in tvZl and the tag in zlType. Submitting runs verData
 * first and calls confirm only if every check passes, closing the screen on a successful reply.
 */
package com.belrario.esf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.constraint.ConstraintLayout;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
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
 * 新增产权证明收据页面
 */
public class AddCqSlipActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvLpName,tvDgName;
    private ContainsEmojiEditText edName;
    private TextView tvContactType;
    private EditText edPhone;
    private ImageView ivPhone;
    private EditText edSf;
    private ConstraintLayout clZl;
    private TextView tvZl;
    private EditText edZlbh;
    private TextView tvConfirm;

    /**
     * 手机号{@link #phone}
     */
    private List<String> phone = new ArrayList<>();
    /**
     * Number being placed into edPhone; written by onActivityResult and by the dialog callback,
     * then read by setPhone.
     */
    private String phoneNumber;
    /**
     * Kept as a field so the item listener created inside showPhoneDialog can dismiss the dialog
     * it belongs to.
     */
    BaseDialog dialog;
    /**
     * Set from the "data" extra; when it is null the header stays empty and confirm returns
     * without sending anything.
     */
    private HouseDetailEntity houseDetailEntity;
    /**
     * Tag of the chosen document type, "1" to "4" from getZlData; it stays null until a
     * bottom-sheet choice is made, which verData rejects.
     */
    private String zlType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cq_slip);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        // The entity must be read and initView must run before initData, because initData writes
        // the entity's names into the views initView looks up.
        getIntentData();
        initView();
        initData();
    }

    private void initView(){
        ivBack=findViewById(R.id.title_back);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle=findViewById(R.id.title);
        tvTitle.setText("新增产权证明收据凭条");
        tvLpName=findViewById(R.id.tv_lp_name);
        tvDgName=findViewById(R.id.tv_dgfh);
        edName=findViewById(R.id.ed_name);
        edName.getPaint().setFakeBoldText(true);
        tvContactType=findViewById(R.id.tvContactType);
        edPhone=findViewById(R.id.phoneNum);
        edPhone.getPaint().setFakeBoldText(true);
        ivPhone=findViewById(R.id.tvAddContactFromContact);
        tvConfirm=findViewById(R.id.tv_next);
        edSf=findViewById(R.id.ed_sf);
        edSf.getPaint().setFakeBoldText(true);
        clZl=findViewById(R.id.cl_zl);
        tvZl = findViewById(R.id.tv_zl);
        edZlbh=findViewById(R.id.ed_key_number);
        edZlbh.getPaint().setFakeBoldText(true);
        // Applied to the document-number field so each typed or pasted chunk is accepted whole or
        // rejected whole.
        InputFilter filter = new InputFilter() { //禁止表情、特殊符号
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The pattern is compiled on every call; the chunk must consist entirely of ASCII
                // letters, digits or CJK ideographs in the U+4E00 to U+9FA5 range.
                Pattern pattern = Pattern.compile("[a-zA-Z0-9\u4e00-\u9fa5]+");
                Matcher matcher = pattern.matcher(source.toString());
                // Returning an empty string drops the whole inserted chunk, so pasting "AB-12"
                // inserts nothing while "AB12" is kept; returning null accepts the input
                // unchanged. A deletion has an empty source that fails the match, but replacing
                // the deleted range with nothing still deletes it.
                if (!matcher.matches()){
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces every filter already on this field, including a length limit
        // declared in the layout.
        edZlbh.setFilters(new InputFilter[]{filter});
        initListener();
    }
    private void getIntentData(){
        houseDetailEntity= (HouseDetailEntity) getIntent().getSerializableExtra("data");
    }
    private void initListener(){
        ivBack.setOnClickListener(this);
        tvContactType.setOnClickListener(this);
        ivPhone.setOnClickListener(this);
        clZl.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }
    private void initData(){
        if (houseDetailEntity==null){
            return;
        }
        if (!TextUtils.isEmpty(houseDetailEntity.getLpName())){
            tvLpName.setText(houseDetailEntity.getLpName());
        }
        // The unit line is filled only when isSelectLookFh is true, showing the building name and
        // the unit name separated by a space.
        if (houseDetailEntity.isSelectLookFh()) {
            tvDgName.setText(houseDetailEntity.getDgName() + " " + houseDetailEntity.getFhName());
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to the statistics agent before it is dispatched by view id.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.tvContactType) {
            // 无操作
        } else if (id == R.id.cl_zl) {
            // The list is captured as final so the selection callback maps the chosen position
            // back to the same item's label and tag.
            final List<ComBottomSheetData> comBottomSheetData=getZlData();
            CusBottomSheetFragment mCusBottomSheetFragment = new CusBottomSheetFragment.Builder(AddCqSlipActivity.this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment dialog) {
                    dialog.dismiss();
                    tvZl.setText(comBottomSheetData.get(position).getLable());
                    zlType=comBottomSheetData.get(position).getTag();
                }
            })
                    .setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("资料类型")
                    .create();
            mCusBottomSheetFragment.setListData(comBottomSheetData);
            // Passing the current label lets the sheet mark the previous choice as selected.
            mCusBottomSheetFragment.setSelectText(tvZl.getText().toString());
            mCusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.tvAddContactFromContact) {
            try {
                // Request code 1 is the one onActivityResult checks; if opening the contacts
                // screen throws, the user is told to type the number instead.
                SystemUtils.intentToContact(this, 1);
            } catch (Exception e) {
                ToastUtil.showToast(this, "没有找到相应的通讯录，请手动输入");
            }
        } else if (id == R.id.tv_next) {
            if (verData()){
                confirm();
            }
        }
    }
    /**
     * Builds the four document-type options; each tag is what confirm sends as the type parameter,
     * so choosing 房地产买卖合同 sends "2".
     */
    private List<ComBottomSheetData> getZlData(){
        List<ComBottomSheetData> datas=new ArrayList<>();
        ComBottomSheetData data=new ComBottomSheetData("1","房地产证");
        datas.add(data);
        data=new ComBottomSheetData("2","房地产买卖合同");
        datas.add(data);
        data=new ComBottomSheetData("3","住房贷款抵押合同");
        datas.add(data);
        data=new ComBottomSheetData("4","其他");
        datas.add(data);
        return datas;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the contact picker started with request code 1 are handled here.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // 获得通讯录数据
            Uri result = data.getData();
            // 得到联系人ID
            @SuppressLint("Recycle") Cursor cursor = managedQuery(result, null, null, null, null);
            // If no row or number comes back, phoneNumber stays empty and setPhone shows an error.
            phoneNumber = null;
            // The first row gives the contact's _id, which is used to query the phone table for
            // every number on that contact; that query runs only when has_phone_number equals "1".
            if (cursor.moveToFirst()) {
                String contactId = cursor.getString(cursor
                        .getColumnIndexOrThrow("_id"));
                int phoneColumn = cursor.getColumnIndex("has_phone_number");
                if (cursor.getString(phoneColumn).equalsIgnoreCase("1")) {
                    Cursor cursor2 = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID +
                            " = ?", new String[]{contactId}, null);
                    if (cursor2 != null) {
                        // Cleared before reading so numbers from an earlier pick are not offered
                        // again.
                        phone.clear();
                        while (cursor2.moveToNext()) {
                            // phoneNumber is overwritten by each row, so after the loop it holds
                            // the last row read.
                            phoneNumber = cursor2.getString(cursor2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            JLog.i("phone==>" + phoneNumber + "<====");
                            if (!StringUtils.nullOrBlank(phoneNumber)) { //判断是否为空
                                JLog.i("phoneNumber=>"+phoneNumber+"<--");
                                phoneNumber = phoneNumber.replaceAll(" ", "");
                                phone.add(phoneNumber);
                            }
                        }
                        cursor2.close();
                        // With two or more numbers, the user chooses in a dialog and its callback
                        // finishes the work. With one or none, control falls through to the digit
                        // filter and setPhone below.
                        if (phone.size() > 1) {
                            showPhoneDialog();
                            return;
                        }
                    }
                }
                // 取到电话号码,最后处理
            }
            // Non-digits are removed before display. A stored "+86 138-0013-8000" becomes
            // "8613800138000", which has thirteen digits, so verData later rejects it for not
            // being eleven long.
            phoneNumber = filterOtherChar(phoneNumber);
            setPhone();
        }
    }
    /**显示电话号码*/
    private void showPhoneDialog() {
        dialog = new BaseDialog(this, R.style.MyDialogStyle, new BaseDialog.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                dialog.dismiss();
                phoneNumber = phone.get(position);
                // Same digits-only cleaning as filterOtherChar, done here with a regex.
                phoneNumber = Pattern.compile("[^0-9]").matcher(phoneNumber).replaceAll("").trim();
                setPhone();
            }
        }, phone, 301);
        dialog.show();
    }
    /**过滤掉号码中的非数字字符*/
    private String filterOtherChar(String phone) {
        // Null or empty input is returned unchanged, and setPhone then reports it as an invalid
        // contact.
        if (TextUtils.isEmpty(phone)) {
            return phone;
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            String item = phone.substring(i, i + 1);
            char charItem = item.toCharArray()[0];
            // Only ASCII 0 to 9 survive; letters, spaces, '+', '-' and full-width digits are
            // dropped.
            if (charItem < '0' || charItem > '9') {
                continue;
            }
            buffer.append(item);
        }
        return buffer.toString();
    }
    // 设置手机号码
    private void setPhone() {
        if (StringUtils.nullOrBlank(phoneNumber)) {
            ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
            return;
        }
        phoneNumber = phoneNumber.replaceAll(" ", "");
        if (StringUtils.nullOrBlank(phoneNumber)) {//去掉电话中的所有的空格后判断合法性
            ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
            return;
        }
        JLog.i("phone==>" + phoneNumber + "<====");

        // Only a non-blank number reaches this line, and it replaces whatever the user had typed.
        edPhone.setText(phoneNumber);
    }
    /**
     * Checks the fields in screen order and stops at the first failure, showing one toast for it.
     * The phone check is by length only, so any eleven characters pass, while an empty field fails
     * earlier.
     */
    private boolean verData(){
        if (TextUtils.isEmpty(edName.getText().toString())){
            ToastUtil.showSingletonToast("请填写姓名");
            return false;
        }
        if (TextUtils.isEmpty(edPhone.getText().toString())){
            ToastUtil.showSingletonToast("请填写手机号");
            return false;
        }
        if (edPhone.getText().toString().length()!=11){
            ToastUtil.showSingletonToast("您输入的号码存在异常，手机号码错误，请检查修改");
            return false;
        }
        if (TextUtils.isEmpty(edSf.getText().toString())){
            ToastUtil.showSingletonToast("请填写身份证/护照/营业执照号");
            return false;
        }
        // Requires a bottom-sheet choice, since only that choice sets zlType.
        if (TextUtils.isEmpty(tvZl.getText().toString())||TextUtils.isEmpty(zlType)){
            ToastUtil.showSingletonToast("请填写资料类型");
            return false;
        }
        if (TextUtils.isEmpty(edZlbh.getText().toString())){
            ToastUtil.showSingletonToast("请填写资料编号");
            return false;
        }
        return true;
    }
    private void confirm(){
        // Without the entity there is no fhId to send, so nothing is posted and no loading dialog
        // is shown.
        if (houseDetailEntity==null){
            return;
        }
        // The loading dialog stays up until a reply arrives, and each callback that finds the
        // screen still open closes it.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("fhId", houseDetailEntity.getFhId());
        params.put("name", edName.getText().toString()); //客户姓名
        params.put("phone", edPhone.getText().toString()); //客户手机号
        params.put("certificate", edSf.getText().toString()); //客户证据号
        params.put("type",zlType); //资料类型：1=房地产证；2=房地产买卖合同；3=住房贷款抵押合同；4=其他
        params.put("number", edZlbh.getText().toString()); //资料编号
        params.put("force","true");
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        final String URL = HostManage.getBaseUrl(this) + "/jjrplus/detail/savePropertyReceipt";
        // The parameter map is passed through JJSAesUtils.getMap with a fixed key string before
        // sending, while the plain params go to the callback.
        NetworkTask.getInstance().OkHttpNoteApi(URL, JJSAesUtils.getMap(params, "kyapi_2020051620"),new FastJsonCallback(AddCqSlipActivity.this, URL,params) {
            @Override
            public void _onError(String errorMsg) {
                // Skips UI work if the screen is already closing, since the reply can arrive after
                // the user has left.
                if (isFinishing()) {
                    return;
                }
                closeLoadDialog();
                ToastUtil.showToast(AddCqSlipActivity.this, errorMsg);
            }
            @Override
            public void onResponse(HttpRes dataBean) {
                if (isFinishing()) {
                    return;
                }
                // Only a successful reply closes the screen; otherwise the form stays open with
                // its values for another attempt.
                if (dataBean.isSuccess()){
                    ToastUtil.showSingletonToast("生成成功");
                    finish();
                }
                closeLoadDialog();
            }
        });

    }
}
