/*
 * Builds and posts a transfer request for a customer record to the kyapi commission transfer
 * endpoint, using customer and current-owner details passed as Intent extras. The receiver is
 * chosen in a user-search screen that is resolved by class name and answers with request code 23.
 * onActivityResult stores the chosen receiver as a Staff object. The commit button checks
 * receiver, reason tag and detailed text in that order, and only then does commit send every field
 * as form parameters. The page closes only after a successful response.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.bean.Staff;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MidBlackTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客源分佣方转移申请
 */

public class TransferFyfActivity extends BaseActivity{


    private TextView mTopTitle;
    private ImageView mLeftBtn;
    private CommonTextLabelView sqr;
    private CommonTextLabelView zydx;
    private CommonTextLabelView ygsr;
    private TagFilterLabelView mTags;
    private ContainsEmojiEditText mEdit;
    private TextView mTvCount;
    private MidBlackTextView mBtnCommit;
    private CommonTextLabelView jsr;
    private String cid;
    private String ygsrStr;
    private String zydxStr;
    private String originOwnerId;
    private String originOwnerName;
    private String originOwnerDeptName;
    private String customerName;

    /**
     * Three fixed reasons with codes "1" to "3"; commit sends the display name of the chosen one,
     * not its code.
     */
    List<ComTagFilterData> tags = new ArrayList<>();
    /**
     * Null until a receiver comes back from the search screen; commit requires it to be non-null.
     */
    private Staff staffs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cus_activity_transfer_fyf);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        cid = getIntent().getStringExtra("cid");
        ygsrStr = getIntent().getStringExtra("ygsrStr");
        zydxStr = getIntent().getStringExtra("zydxStr");
        originOwnerName = getIntent().getStringExtra("originOwnerName");
        originOwnerDeptName = getIntent().getStringExtra("originOwnerDeptName");
        originOwnerId = getIntent().getStringExtra("originOwnerId");
        customerName = getIntent().getStringExtra("customerName");
        initView();
    }


    private void initView() {

        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        sqr = findViewById(R.id.sqr);
        // Applicant is shown as name followed by department in parentheses, both read from the
        // stored user preferences.
        sqr.initContent(UserPreferenceUtils.getInstance(this).getWorkerName()+"("+UserPreferenceUtils.getInstance(this).getDeptName()+")");
        zydx = findViewById(R.id.zydx);
        zydx.initContent(zydxStr);
        ygsr = findViewById(R.id.ygsr);
        ygsr.initContent(ygsrStr);
        jsr = findViewById(R.id.jsr);
        mTags = findViewById(R.id.tags);
        mEdit = findViewById(R.id.edit);
        mTvCount = findViewById(R.id.tv_count);
        mBtnCommit = findViewById(R.id.btn_commit);


        mTopTitle.setText("客源分佣方转移申请");
        TextViewUtils.setBoldText(mTopTitle);
        tags.add(new ComTagFilterData("原归属人离职", "1"));
        tags.add(new ComTagFilterData("资料无效", "2"));
        tags.add(new ComTagFilterData("其它原因", "3"));

        mTags.onCreateTagByObject(tags, true);

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter shows the length as "n/100"; this watcher does not cap input.
                if(!TextUtils.isEmpty(s.toString())){
                    mTvCount.setText(s.toString().length()+"/100");
                }else{
                    mTvCount.setText("0/100");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });

        jsr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                try {
                    // Resolved by name at runtime. If the class or launch fails, the exception is
                    // only printed and the tap does nothing.
                    Class uc = Class.forName("com.belrario.oa.user.activity.UserSeachActivity");

                    Intent mIntent = new Intent(TransferFyfActivity.this, uc);
                    mIntent.putExtra("title", "选择接收人");
                    mIntent.putExtra("canSelBigBoss", false);
                    mIntent.putExtra("whichClass", TransferFyfActivity.class.getSimpleName());
                    // Request code 23 is the value onActivityResult matches to read the chosen
                    // receiver.
                    startActivityForResult(mIntent, 23);
                    overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Checks run in order and stop at the first failure, so only one toast is shown
                // per tap.
                if(staffs==null){
                    ToastUtil.showSingletonToasts("请输入接收人姓名");
                    return;
                }

                if(mTags.getSelectTagsName()==null||mTags.getSelectTagsName().size()==0){
                    ToastUtil.showSingletonToasts("请选择转移原因");
                    return;
                }

                if(TextUtils.isEmpty(mEdit.getText().toString())){
                    ToastUtil.showSingletonToasts("请输入详细原因");
                    return;
                }

                // Needs at least 10 characters, spaces included; for example, a 9-character reason
                // is rejected.
                if(mEdit.getText().toString().length()<10){
                    ToastUtil.showSingletonToasts("请输入详细原因，不少于10个字");
                    return;
                }

                commit();
            }
        });

    }

    private void commit() {
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this)+ "/kyapi/commission/transferSubCommissioner";
        Map<String, String> params = new HashMap<>();
        // transferFlag is "1" only when the passed zydxStr equals that exact label; any other
        // value, including null, sends "3".
        params.put("transferFlag", "录客方".equals(zydxStr)?"1":"3");
        params.put("applyWorkerDeptName",UserPreferenceUtils.getInstance(this).getDeptName() );
        params.put("originOwnerName",originOwnerName);
        params.put("applyWorkerId",UserPreferenceUtils.getInstance(this).getWorkerId() );
        params.put("applyWorkerName",UserPreferenceUtils.getInstance(this).getWorkerName() );
        params.put("originOwnerDeptName",originOwnerDeptName );
        // Uses only the first selected tag index, which the earlier check guarantees exists; it
        // maps back into tags to get the reason name.
        int po = (Integer) mTags.getSelectTagsIndex().get(0);
        params.put("transferReason", tags.get(po).getName());
        params.put("originOwnerId", originOwnerId);
        params.put("targetWorkerId", staffs.getWorkerId());
        params.put("targetDeptName", staffs.getDeptName());
        params.put("targetWorkerName", staffs.getWorkerName());
        params.put("customerName", customerName);
        params.put("detailedReason", mEdit.getText().toString());
        params.put("cid", cid);
        // Both callbacks close the loading dialog first; only a successful response finishes the
        // page.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToasts("提交成功");
                    finish();
                } else {
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is the value of Activity.RESULT_OK, so cancelled searches are ignored.
        if (-1 == resultCode) {
            if (23 == requestCode) {
                // A result without a staffs extra keeps any receiver chosen earlier.
                if(data.getExtras().get("staffs")!=null) {
                    staffs = (Staff) data.getExtras().get("staffs");
                    if (staffs != null) {
                        jsr.initContent(staffs.getWorkerName() + "(" + staffs.getDeptName() + ")");
                    }
                }
            }
        }
    }

}
