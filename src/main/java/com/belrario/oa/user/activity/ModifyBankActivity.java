/*
 * Shows the user's bank account details read-only and hands editing off to ModifyBankInfoActivity.
 * onCreate binds the views, then getData fills them from the "userInfo" parcelable. The "修改"
 * button opens the edit screen with request code 100, and onActivityResult copies the returned
 * place, bank name and account number onto the screen. Leaving through the back key or the
 * top-left button runs setData, which packs what the screen currently shows into the result with
 * code 201. A Handler holding the activity weakly can also update the place and bank labels or
 * close the loading dialog when it gets messages.
 */
package com.belrario.oa.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.user.entity.UserInfoZP;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;

public class ModifyBankActivity extends BasicFragmentActivity implements View.OnClickListener {

    private EditText edtBankNo;
    private TextView edtBankOwner;
    private TextView tvBank, tvBankPlace;
    /**
     * Holder name taken from userInfo in getData; when it is empty, the stored worker name is
     * shown instead.
     */
    private String accountName;
    /**
     * Start from userInfo and are replaced by values returned from the edit screen; setData
     * forwards each one only when it is non-empty.
     */
    String province;
    String city;
    private TextView tvModifyBankAccountInfo;
    private MyHandler mHandler;
    private UserInfoZP mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifybank);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        // initView must run before getData, because getData writes into the views that initView
        // looks up; in the other order those fields would still be null.
        initView();
        getData(getIntent());
        mHandler = new MyHandler(this);
    }

    /**
     * Static and weakly referencing the activity, so a queued message does not keep a finished
     * activity reachable; handleMessage drops the message once the reference is cleared.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<ModifyBankActivity> activityRef;

        public MyHandler(ModifyBankActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ModifyBankActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                case 200:
                    activity.closeLoadDialog();
                    try {
                        Bundle bundle = msg.getData();
                        // The bundle's "result" string is parsed as JSON; any parse failure, or a
                        // missing "result" that leads to a null object, ends in the catch and
                        // shows the generic network error text.
                        JSONObject json = JSONObject.parseObject(bundle.getString("result"));
                        // On success setData stores the on-screen values as the result before
                        // finish(); otherwise the server's "errorMsg" text is shown.
                        if (json.getBooleanValue("success")) {
                            ToastUtil.showSingletonToast(activity, "修改成功");
                            new Intent(activity, UserMessageActivity.class);
                            activity.setData(new Intent());
                            activity.finish();
                        } else {
                            ToastUtil.showSingletonToast(activity, json.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showSingletonToast(activity.getResources().getString(R.string.common_net_error_msg));
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    // Cases 1 and 2 fill the place or bank label from the bundle and turn it
                    // black, the same look getData gives a filled value.
                    activity.tvBankPlace.setText(msg.getData().getString("bankPlace"));
                    activity.tvBankPlace.setTextColor(activity.getResources().getColorStateList(R.color.tv_black));
                    break;
                case 2:
                    activity.tvBank.setText(msg.getData().getString("bankName"));
                    activity.tvBank.setTextColor(activity.getResources().getColorStateList(R.color.tv_black));
                    break;
                case 404:
                    activity.closeLoadDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads "userInfo" without a null check, so the starting intent must carry that extra.
     */
    private void getData(Intent intent) {
        mUserInfo = (UserInfoZP) intent.getParcelableExtra("userInfo");
        province = mUserInfo.getBankProvince();
        city = mUserInfo.getBankCity();

        // The place is shown only when both parts exist, e.g. province 广东省 and city 深圳市 give
        // 广东省-深圳市; if either is empty, the label keeps its layout text and color.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            tvBankPlace.setText(province + "-" + city);
            tvBankPlace.setTextColor(getResources().getColorStateList(R.color.tv_black));
        }

        if (!TextUtils.isEmpty(mUserInfo.getBankName())) {
            tvBank.setText(mUserInfo.getBankName());
            tvBank.setTextColor(getResources().getColorStateList(R.color.tv_black));
        }

        String num = mUserInfo.getBankNumber();
        if (!TextUtils.isEmpty(num)) {
            edtBankNo.setText(num);
        }
        // Falls back to the worker name from user preferences when userInfo has no holder name.
        accountName = mUserInfo.getBankUseName();
        if (!TextUtils.isEmpty(accountName)) {
            edtBankOwner.setText(accountName);
        } else {
            edtBankOwner.setText(UserPreferenceUtils.getInstance(this).getWorkerName());
        }
    }

    private void initView() {

        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.rightTextView).setOnClickListener(this);
        ((TextView) findViewById(R.id.topTitle)).setText(getResources().getString(R.string.modifyBank));

        findViewById(R.id.layoutBankPlace).setOnClickListener(this);
        findViewById(R.id.layoutBank).setOnClickListener(this);
        // The same rightTextView that gets the click listener above; it is relabelled here as the
        // modify button.
        tvModifyBankAccountInfo = (TextView) findViewById(R.id.rightTextView);
        tvModifyBankAccountInfo.setText("修改");

        tvBankPlace = (TextView) findViewById(R.id.tvBankPlace);
        tvBank = (TextView) findViewById(R.id.tvBank);
        edtBankNo = (EditText) findViewById(R.id.tvBankNo);
        // The number cannot be typed here; it changes only through the result of the edit screen.
        edtBankNo.setEnabled(false);
        edtBankOwner = (TextView) findViewById(R.id.tvBankOwner);
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        switch (view.getId()) {

            case R.id.leftBtn://返回按钮
                // The result must be set before finish() so that it is delivered when the activity
                // ends.
                setData(new Intent());
                finish();
                break;
            case R.id.rightTextView://修改按钮
                Intent intent = new Intent(this, ModifyBankInfoActivity.class);
                // Hands over the same UserInfoZP so the edit screen can prefill the holder name.
                intent.putExtra("userInfo", mUserInfo);
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked. The edit screen returns an intent only after a
        // successful submit; its top-left button finishes without one, so data is null and nothing
        // here runs.
        if (requestCode == 100 && data != null) {
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            String bankName = data.getStringExtra("bankName");
            String accountNo = data.getStringExtra("accountNo");
            // The string concatenation turns each value into a String, so a missing extra becomes
            // the text "null" in this intent.
            Intent intent = new Intent();
            intent.putExtra("accountNo", "" + accountNo);
            intent.putExtra("bankName", "" + bankName);
            intent.putExtra("province", "" + province);
            intent.putExtra("city", "" + city);
            intent.putExtra("bankValue", "" + data.getStringExtra("bankValue"));


            // Screen fields are updated only for non-empty returned values, so an empty value
            // leaves the old text in place.
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                tvBankPlace.setText(province + "-" + city);
                tvBankPlace.setTextColor(getResources().getColorStateList(R.color.tv_black));
            }

            if (!TextUtils.isEmpty(bankName)) {
                tvBank.setText(bankName);
                tvBank.setTextColor(getResources().getColorStateList(R.color.tv_black));
            }


            if (!TextUtils.isEmpty(accountNo)) {
                edtBankNo.setText(accountNo);
            }

            // Code 0 with the edited values; leaving later through the back key or the top-left
            // button calls setData, which sets 201 and replaces this result.
            setResult(0,intent);
        }
    }

    @Override
    public void onBackPressed() {
        // setData runs before the superclass finishes the activity, for the same reason as in the
        // top-left button case.
        setData(new Intent());
        super.onBackPressed();
    }


    /**
     * Adds only non-empty values, so the receiver must treat every extra as optional. For example,
     * with bank "X" and an empty number, only "bankName" plus any province and city are sent.
     * bankName is put as the label's CharSequence, not a String.
     */
    private void setData(Intent intent) {
        if (!TextUtils.isEmpty(edtBankNo.getText())) {
            intent.putExtra("accountNo", edtBankNo.getText().toString());
        }
        if (!TextUtils.isEmpty(tvBank.getText())) {
            intent.putExtra("bankName", tvBank.getText());
        }
        if (!TextUtils.isEmpty(edtBankOwner.getText())) {
            intent.putExtra("accountName", "" + edtBankOwner.getText().toString());
        }
        if (!TextUtils.isEmpty(province)) {
            intent.putExtra("province", "" + province);
        }
        if (!TextUtils.isEmpty(city)) {
            intent.putExtra("city", "" + city);
        }

        setResult(201, intent);
    }

    /**
     * 银行信息验证
     */
    private boolean verification() {
        // Checks in order place, bank, then number, after trimming, so text of only spaces counts
        // as empty; the first empty field gets focus and a toast, and the result is false.
        if (TextUtils.isEmpty(tvBankPlace.getText().toString().trim())) {
            tvBankPlace.requestFocus();
            ToastUtil.showSingletonToast(getResources().getString(R.string.selectBankPlace));
            return false;
        }
        if (TextUtils.isEmpty(tvBank.getText().toString().trim())) {
            tvBank.requestFocus();
            ToastUtil.showSingletonToast(getResources().getString(R.string.selectBank));
            return false;
        }
        if (TextUtils.isEmpty(edtBankNo.getText().toString().trim())) {
            edtBankNo.requestFocus();
            ToastUtil.showSingletonToast(getResources().getString(R.string.inputBankNo));
            return false;
        }
        return true;
    }
}
