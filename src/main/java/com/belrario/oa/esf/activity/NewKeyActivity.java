/*
 * Screen for adding or editing one key record tied to a fhId, either a physical key (type 1) or a
 * password key (type 2). onCreate binds the views, initData fills the branch, custodian and
 * key-number fields from intent extras and saved preferences, init copies them onto the labels,
 * and widgetEvent wires the clicks and the type toggle. initData may also start loadQueryLoginInfo
 * and, when adding, loadData; both finish later and overwrite labels that init already set. Save
 * runs commit, which posts to updateKey or saveKey, and SavaHandler handles the reply on message
 * -1 (result) or 0 (request failure), showing a dialog or toast and then finishing.
 */
package com.belrario.oa.esf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.config.EsfURL;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.entity.NearByDeptEntity;
import com.belrario.oa.esf.entity.Response;
import com.belrario.oa.esf.entity.YsTypeEntity;
import com.belrario.oa.esf.tools.ResponseHandle;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class NewKeyActivity extends BasicFragmentActivity implements View.OnClickListener {

    @BindView(R.id.title)
    public TextView new_key_title;
    @BindView(R.id.title_more)
    public ImageView new_key_title_right_img;
    @BindView(R.id.titleRight)
    public TextView new_key_title_right_txt;
    @BindView(R.id.title_back)
    public ImageView title_back;


    @BindView(R.id.rlayout_new_key_item_number)
    public RelativeLayout new_key_item_number;
    @BindView(R.id.txt_new_key_deposit__branch)
    public TextView new_key_deposit__branch;
    @BindView(R.id.txt_new_key_number)
    public TextView new_key_number;
    @BindView(R.id.txt_new_key_keeper)
    public TextView new_key_keeper;
    private RadioGroup mYsTypeRgp;
    private RadioButton mShiwuRb;
    private RadioButton mMimaRb;
    private RelativeLayout mMmysLayout;
    private TextView mTxtKeyMmys;
    private LinearLayout mLayoutSwys;

    /**
     * Values of operationType; the intent extra defaults to ADD_KEY, and so does the field when
     * there is no intent.
     */
    public static final int UP_KEY=2;
    public static final int ADD_KEY=1;
    /**
     * onActivityResult compares this with the result code, not the request code; a screen that
     * returns it must also return the branch name, keeper name, custodial id and branch id extras.
     */
    public static int BRANCHSEARCH=10000;
    /**
     * Used both as the request code for KeyEditActivity and as the result code onActivityResult
     * expects, so that screen must return 10001 for the new number to be read.
     */
    public static  int KEYEDITRESULT=10001;
    /**
     * branchId, custodialId and keyNumber are what commit sends for a physical key; they come from
     * the intent, from preferences or from the network calls, whichever writes last.
     */
    private String  fhId,branchId,branchName,custodialId
            ,keyNumber,custodialName;
    private int operationType=1;//1新增  2修改
    private String  id;//更新 钥匙ID
    boolean editKey;  //是否可以编辑钥匙
    NearByDeptEntity nearByDeptEntity;
    private LinearLayout linearHint;
    private TextView tvHint;
    private int keyType;
    /**
     * The _m fields hold the branch and custodian of an existing password key, taken from the
     * intent; they only feed the mTxtKeyMmys label, while branchId and custodialId get the current
     * user's values.
     */
    private String branchId_m;
    private String branchName_m;
    private String custodialId_m;
    private String custodialName_m;
    /**
     * 控制编辑钥匙*/
    private int canEditType=1; //  0 不可编辑
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_key);
        // Must follow setContentView, or the bound views would not be found.
        ButterKnife.bind(this);

        mYsTypeRgp = (RadioGroup) findViewById(R.id.ys_type_rgp);
        mShiwuRb = (RadioButton) findViewById(R.id.shiwu_rb);
        mMimaRb = (RadioButton) findViewById(R.id.mima_rb);
        mMmysLayout = (RelativeLayout) findViewById(R.id.mmys_layout);
        mTxtKeyMmys = (TextView) findViewById(R.id.txt_key_mmys);
        mLayoutSwys = (LinearLayout) findViewById(R.id.layout_swys);
        linearHint = (LinearLayout) findViewById(R.id.linear_hint);
        tvHint = (TextView) findViewById(R.id.tv_hint);

        // initData must run before init, which displays the fields initData sets. widgetEvent runs
        // last, so the setChecked calls in initData do not trigger the type listener; that is why
        // initData sets the password-key layout visibility itself.
        initData();
        init();
        widgetEvent();
    }

    private void initData() {
        Intent intent=getIntent();
        if(intent!=null){
            operationType=intent.getIntExtra("operationType",ADD_KEY);
            fhId=intent.getStringExtra("fhId");
            canEditType=intent.getIntExtra("canEditType",1);
            // Edit mode: the key type and id come from the intent, and editKey decides whether
            // saving is offered.
            if(operationType==UP_KEY){
                id=intent.getStringExtra("keyId");
                editKey=intent.getBooleanExtra("editKey",false);
                keyType = intent.getIntExtra("keyType", 1);
                // Without editKey the save button is hidden and the type cannot be changed, so the
                // screen is read-only.
                if(editKey){
                    new_key_title_right_txt.setVisibility(View.VISIBLE);
                }else{
                    new_key_title_right_txt.setVisibility(View.GONE);
                    mMimaRb.setEnabled(false);
                    mShiwuRb.setEnabled(false);
                }
                if (canEditType == 0) {// 不可编辑
                    mMimaRb.setEnabled(false);
                    mShiwuRb.setEnabled(false);
                }
                // keyType defaults to 1, so any value other than 2 takes the physical-key branch.
                if (keyType == 2) {// 密码
                    mMimaRb.setChecked(true);
                    mMmysLayout.setVisibility(View.VISIBLE);
                    mLayoutSwys.setVisibility(View.GONE);
                    branchId_m = intent.getStringExtra("branchId");
                    branchName_m = intent.getStringExtra("branchName");
                    custodialId_m = intent.getStringExtra("custodialId");
                    custodialName_m = intent.getStringExtra("custodialName");
                    // The number is the building name followed by the fhId: "B3" and "0101" give
                    // "B30101".
                    keyNumber = intent.getStringExtra("buildingName") + fhId;

                    // The custodian comes from the cached department manager. Only when that cache
                    // is empty is loadQueryLoginInfo called, which fills it and updates the keeper
                    // label later.
                    custodialId = UserPreferenceUtils.getInstance(this).getStringValue("deptManagerId");
                    custodialName = UserPreferenceUtils.getInstance(this).getStringValue("deptManagerName");
                    if (TextUtils.isEmpty(custodialId)) {
                        loadQueryLoginInfo();
                    }
                    // Branch is the logged-in user's department, not the key's stored branch,
                    // which only appears in the label below.
                    branchId = UserPreferenceUtils.getInstance(this).getDeptNumber();
                    branchName = UserPreferenceUtils.getInstance(this).getDeptName();
                    mTxtKeyMmys.setText(custodialName_m + "-" + branchName_m);
                } else { // 实物
                    branchId = intent.getStringExtra("branchId");
                    branchName = intent.getStringExtra("branchName");
                    custodialId = intent.getStringExtra("custodialId");
                    custodialName = intent.getStringExtra("custodialName");
                    keyNumber = intent.getStringExtra("keyNumber");
                    // The label shows the current worker and department, so it is ready if the
                    // user switches the key to the password type.
                    mTxtKeyMmys.setText(UserPreferenceUtils.getInstance(this).getWorkerName() + "-"
                            + UserPreferenceUtils.getInstance(this).getDeptName());
                    mShiwuRb.setChecked(true);
                }
            }
            else{//新增
                // Adding always offers save. The number, custodian and branch are built exactly as
                // for an existing password key.
                new_key_title_right_txt.setVisibility(View.VISIBLE);
                keyNumber= intent.getStringExtra("buildingName")+fhId;
                custodialId= UserPreferenceUtils.getInstance(this).getStringValue("deptManagerId");
                custodialName= UserPreferenceUtils.getInstance(this).getStringValue("deptManagerName");
                if(TextUtils.isEmpty(custodialId)){
                    loadQueryLoginInfo();
                }
                branchId = UserPreferenceUtils.getInstance(this).getDeptNumber();
                branchName = UserPreferenceUtils.getInstance(this).getDeptName();

            }

        }
        // Runs whenever operationType is still ADD_KEY, including when there is no intent. Its
        // reply replaces the branch label and branchId.
        if (operationType == ADD_KEY)
            loadData();
    }

    private void init() {

        if(operationType==UP_KEY){
            new_key_title.setText("编辑钥匙");
        }else{
            new_key_title.setText("新增钥匙");
            // In add mode the number row gets no click listener, so its drawable is removed.
            new_key_number.setCompoundDrawables(null, null, null, null);
            mTxtKeyMmys.setText(UserPreferenceUtils.getInstance(this).getWorkerName() + "-" + UserPreferenceUtils.getInstance(this).getDeptName());
        }
        // These labels may be overwritten later by loadData or loadQueryLoginInfo.
        new_key_deposit__branch.setText(branchName);
        new_key_keeper.setText(custodialName);
        new_key_title_right_img.setVisibility(View.GONE);
        new_key_title_right_txt.setText(R.string.save);
        new_key_title_right_txt.setTextColor(getResources().getColor(R.color.bule));
        new_key_number.setText(keyNumber);
    }

    private void widgetEvent() {
        title_back.setOnClickListener(this);
        new_key_title_right_txt.setOnClickListener(this);
       // The number row opens KeyEditActivity only in edit mode with editKey set.
       if(operationType==UP_KEY&&editKey==true){
           new_key_item_number.setOnClickListener(this);
       }
        // 钥匙类型选择的监听
        mYsTypeRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Exactly one of the two type layouts is shown; the hint is visible only for
                // physical keys.
                if (checkId == R.id.shiwu_rb) {
                    mMmysLayout.setVisibility(View.GONE);
                    mLayoutSwys.setVisibility(View.VISIBLE);
                    linearHint.setVisibility(View.VISIBLE);
                } else if (checkId == R.id.mima_rb) {
                    mMmysLayout.setVisibility(View.VISIBLE);
                    mLayoutSwys.setVisibility(View.GONE);
                    linearHint.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(final View view) {
        // Reports the click to DSAgent before handling it.
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.title_back://返回
                finish();
                break;
            case R.id.rlayout_new_key_item_number:
                if(editKey){
                    Intent intent=new Intent(this,KeyEditActivity.class);
                    // The current number is passed so KeyEditActivity can start from it.
                    intent.putExtra(getString(R.string.key_intent_edit_key_number),new_key_number.getText().toString());
                    startActivityForResult(intent , KEYEDITRESULT);
                }

                break;
            case R.id.titleRight:
                // Password keys skip validation because commit sends them no branch or number.
                if(mMimaRb.isChecked()){//密码钥匙

                    commit();
                }else{
                    // The checks read the labels, not the fields, and run in the order branch,
                    // number, keeper; only the first empty one is reported.
                    String new_key_deposit__branch_str=new_key_deposit__branch.getText().toString();
                    String new_key_number_str=new_key_number.getText().toString();
                    String new_key_keeper_str=new_key_keeper.getText().toString();
                    if(TextUtils.isEmpty(new_key_deposit__branch_str)){
                        ToastUtil.showSingletonToast(getString(R.string.toast_branch_null));
                    }else if(TextUtils.isEmpty(new_key_number_str)){
                        ToastUtil.showSingletonToast(getString(R.string.toast_key_number_null));
                    }else if(TextUtils.isEmpty(new_key_keeper_str)){
                        ToastUtil.showSingletonToast(getString(R.string.toast_keeper_null));
                    }else{
                        commit();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED is 0, so a cancelled child, a zero request code or a missing intent
        // changes nothing.
        if(requestCode!= 0&&resultCode!=0&&data!=null){
            if(resultCode==BRANCHSEARCH){
                String branchName_=data.getStringExtra(getString(R.string.key_intent_branch_search_branchname));
                String name=data.getStringExtra(getString(R.string.key_intent_branch_search_name));
                // A branch search result also replaces custodialId and branchId, which commit
                // sends; keyNumber stays as it was.
                custodialId=data.getStringExtra(getString(R.string.key_intent_new_key_custodial_id));
                branchId=data.getStringExtra(getString(R.string.key_intent_new_key_branch_id));
                new_key_deposit__branch.setText(branchName_);
                new_key_keeper.setText(name);
            }else if(resultCode==KEYEDITRESULT){
                keyNumber=data.getStringExtra(getString(R.string.key_intent_edit_key_number));
                new_key_number.setText(keyNumber);
            }
        }
    }

    /**
     * 提交保存
     */
    private void commit() {
        String path=null;
        Map<String, String> params =new HashMap<>();
        // Editing sends the key id and posts to updateKey; adding posts to saveKey with no id.
        if(operationType==UP_KEY){
            params.put("id", id + "");
            path=EsfURL.getHost(this) + "/jjrplus/key/updateKey";
        }else{
            path=EsfURL.getHost(this)+"/jjrplus/key/saveKey";
        }
        if (mShiwuRb.isChecked()) {// 实物类型
            // The +"" concatenation sends a null field as the text "null" rather than leaving the
            // parameter out.
            params.put("keyNumber", keyNumber+"");
            params.put("branchId", branchId+"");
            params.put("custodialId", custodialId+"");
            params.put("type",1+"");
        } else if (mMimaRb.isChecked()) {//密码类型
            params.put("type",2+"");
                params.put("custodialId", UserPreferenceUtils.getInstance(this).getWorkerId());
        } else {
            ToastUtil.showSingletonToast("请选择钥匙类型");
            return;
        }
        params.put("fhId", fhId+"");
        params.put("createId", UserPreferenceUtils.getInstance(this).getWorkerId());//当前登录人ID
        // SavaHandler closes this dialog on both the -1 and the 0 message.
        showLoadDialog(this,getString(R.string.dialog_house_submit_data));
        // The -1 and 0 given here match the two cases SavaHandler switches on.
        NetworkTask.getInstance().OkHttpNoteApi(path,params,new CommonHttpResponseHandler(handler,-1,0,this,path,params));
    }


    /**
     * 获取分行
     */
    private void loadQueryLoginInfo() {
        Map<String, String> params = new HashMap<String, String>();
        // The request is keyed by the logged-in worker's id.
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());

        final String url = HostManage.getBaseUrl(this) + "/jjrplus/mobile_grant/queryLoginInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(com.belrario.entity.HttpRes res) {
                // Reads the department manager from the reply data and caches it, so later visits
                // find it in preferences and skip this call.
                JSONObject json = JSON.parseObject(res.getData());
                custodialId = json.getString("deptManagerId");
                custodialName = json.getString("deptManagerName");
                UserPreferenceUtils.getInstance(NewKeyActivity.this).setDeptManagerId(custodialId);
                UserPreferenceUtils.getInstance(NewKeyActivity.this).setDeptManagerName(custodialName);
                // The reply arrives after init, so the keeper label has to be set here.
                new_key_keeper.setText(custodialName);
            }


            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast("获取分行信息失败，请稍后操作");
            }
        });
    }
    /**
     * 请求数据
     */
    private void loadData() {
        // Sent with no parameters; the server works out the department.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String urlStr = HostManage.getBaseUrl(this)+"/jjrplus/key/selectManagerDept";
        NetworkTask.getInstance().OkHttpNoteApi(urlStr, paramsMap, new FastJsonCallback(this,urlStr,paramsMap) {
            @Override
            public void onResponse(HttpRes response) {
                JSONObject json = JSON.parseObject(response.getData());
                // A missing deptName or deptId becomes the text "null" through the string
                // concatenation.
                new_key_deposit__branch.setText("" + json.getString("deptName"));
                branchId = "" + json.getString("deptId");
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
            }
        });
    }
    /**
     * Receives the save result. It holds the activity only weakly and drops the message once the
     * activity is gone.
     */
    public class SavaHandler extends Handler {
        public SavaHandler(NewKeyActivity activity){
            activityWeakReference = new WeakReference<NewKeyActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final NewKeyActivity activity = activityWeakReference.get();
            if (activity != null) {
                TextView tvFhmcs;
                switch (msg.what) {
                    // -1 carries the server result in the "result" string of the message data.
                    case -1:
                        closeLoadDialog();

                        Response response = ResponseHandle.getResponse(activity,msg.getData().getString("result"));
                        if (response.isSuccess()) {
                            // Only physical keys get a type-specific dialog; a password key or an
                            // unparsable reply just shows the saved toast and finishes.
                            if (mShiwuRb.isChecked()) {
                                YsTypeEntity ysTypeEntity = null;
                                try {
                                    ysTypeEntity = JSON.parseObject(response.getData(), YsTypeEntity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if(ysTypeEntity != null){
                                    // Type 1 shows a dialog naming the branch from getNearBranch.
                                    // Its confirm button closes the dialog and finishes the
                                    // activity.
                                    if (ysTypeEntity.getType() == 1) {
                                        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
                                        dialog.setContentView(R.layout.dialog_add_key_success);
                                        dialog.setCanceledOnTouchOutside(true);
                                        TextView tvsure = (TextView) dialog.findViewById(R.id.tv_sure);
                                        tvFhmcs = (TextView) dialog.findViewById(R.id.tv_fhmcs);
                                        StringBuffer sb = new StringBuffer();
                                        if (!TextUtils.isEmpty(ysTypeEntity.getNearBranch())) {
                                            sb.append(ysTypeEntity.getNearBranch());
                                        }
                                        // With nearBranch "X", this shows "X" in red followed by
                                        // the grey text "保管，"; an empty branch leaves only the
                                        // grey part.
                                        tvFhmcs.setText(Html.fromHtml("<font color='#E03236'>"+(sb.toString().length() == 0?"":sb.toString())+"</font>" + "<font color='#666666'>"+"保管，"+"</font>"));
                                        tvsure.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DSAgent.onClickView(v);
                                                dialog.cancel();
                                                finish();
                                            }
                                        });
                                        dialog.show();
                                    } else if (ysTypeEntity.getType() == 2) {
                                        BasicMyDialog oneBtnDialog = new BasicMyDialog(activity);
                                        oneBtnDialog.setCancelable(false);
                                        oneBtnDialog.setEanbleBackKey(true);
                                        oneBtnDialog.setSingleBtn(true);
                                        oneBtnDialog.setMsg("新增钥匙成功，无需移交钥匙，请妥善保管。");
                                        oneBtnDialog.setOkText("知道了");
                                        oneBtnDialog.setOkTextColor(Color.parseColor("#333333"));
                                        oneBtnDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                            @Override
                                            public void onClick(int whichBtn, BasicMyDialog dialog) {
                                                finish();
                                            }
                                        });
                                        oneBtnDialog.show();
                                    } else {
                                        ToastUtil.showSingletonToast(getString(R.string.toast_key_save_succeed));
                                        finish();
                                    }
                                }else{
                                    ToastUtil.showSingletonToast(getString(R.string.toast_key_save_succeed));
                                    finish();
                                }
                            } else {
                                ToastUtil.showSingletonToast(getString(R.string.toast_key_save_succeed));
                                finish();
                            }
                    } else {//请求错误 结果显示
                            CommonUtil.showResposeError(response.getErrorMsg());
                        }
                        break;
                    case 0://调用接口失败时调用

                        closeLoadDialog();
                        // A failed request sends no body, so this shows getResponse's fallback
                        // message.
                        Response resposeResult = ResponseHandle.getResponse(activity,msg.getData().getString("result"));
                        // An error is shown only when a response was parsed and marked
                        // unsuccessful.
                        if(resposeResult!=null&&!resposeResult.isSuccess()){
                            CommonUtil.showResposeError(resposeResult.getErrorMsg());
                        }
                        break;
                }
            }
        }
    }
    /**
     * Assigned by the SavaHandler constructor. It has no initializer of its own, so the handler
     * initializer below, which runs after it, sets it and nothing resets it.
     */
    private  WeakReference<NewKeyActivity> activityWeakReference ;
    /**
     * Created while the activity is being constructed, before onCreate.
     */
    private Handler handler=new SavaHandler(this);

}
