/*
 * Shows the profile of a subscription or service account whose number arrives in the "searchStr"
 * intent extra. onCreate binds the views, creates MyHandler and calls initData, which shows a
 * loading dialog and reads the cached account from AccountsDao on a background thread. That thread
 * posts GET_INFO_FROM_SQL, and MyHandler then, on the main thread, renders any cached entity
 * through initView and calls getData. getData queries the server; on success it takes the first
 * returned entity, saves it to AccountsDao and renders again. The isStop flag is set in onStop and
 * cleared in onResume, and it keeps initView and the save from running while the activity is
 * stopped.
 */
package com.netease.nim.uikit.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.AccountsDao;
import com.belrario.entity.AccountInformatEntity;
import com.belrario.entity.AdminsBean;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.config.IMApi;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountInformatActivity extends BaseActivity {

    private ImageView  imgBack,imgType;
    private TextView tvTitleType,tvTitleIntroduce,tvIntroduce,tvDept,tvPerson,btnEnter;

    /**
     * Account number from the intent. It is used for the local lookup and the remote query, picks
     * subscription or service wording, and is passed on as "aNumber".
     */
    private String searchStr;

    /**
     * Written by the background thread in initData and by the network callback, and read by
     * initView, which dereferences it without a check, so every caller tests it for null first.
     */
    private AccountInformatEntity mAccountInformatEntity;

    private MyHandler handler;
    /**
     * The only message code MyHandler acts on.
     */
    private final static int GET_INFO_FROM_SQL = 11;

    /**
     * True between onStop and the next onResume.
     */
    private boolean isStop=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_infomation);
        findView();
        this.searchStr= getIntent().getStringExtra("searchStr");
        // Must exist before initData starts, because the worker thread sends its message through
        // this field.
        handler = new MyHandler(this);
        initData(this.searchStr);
    }

    private void findView(){
        imgBack = findViewById(R.id.img_back);
        imgType = findViewById(R.id.img_type);
        tvTitleType = findViewById(R.id.tv_title_type);
        tvTitleIntroduce = findViewById(R.id.tv_title_introuduce);
        tvIntroduce = findViewById(R.id.tv_introduce);
        tvDept = findViewById(R.id.tv_dept);
        tvPerson = findViewById(R.id.tv_person);
        btnEnter = findViewById(R.id.btn_enter);
    }

    private void initView(){
        // A render that arrives after onStop is dropped, and the previous screen stays.
        if(isStop){
            return;
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        // "subscribe" is tested first, so a number containing both substrings gets subscription
        // wording; if neither matches, the layout's default texts stay.
        if(searchStr.contains("subscribe")){//订阅号
            tvTitleIntroduce.setText("订阅号介绍");
            btnEnter.setText("进入订阅号");
        }else if(searchStr.contains("servenumber")){//服务号
            tvTitleIntroduce.setText("服务号介绍");
            btnEnter.setText("进入服务号");
        }
        // Empty fields leave the layout text untouched rather than blanking it, and the same holds
        // for the introduction and department below.
        if(!TextUtils.isEmpty( mAccountInformatEntity.getName() )){
            tvTitleType.setText(mAccountInformatEntity.getName());
        }
        if(TextUtils.isEmpty(mAccountInformatEntity.getHeadPic())){
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.new_service_icon, imgType, ImageOptions.optionss(R.drawable.head, 360));
        }else{
            ImageLoader.getInstance().displayImage(mAccountInformatEntity.getHeadPic(), imgType, ImageOptions.optionss(R.drawable.head, 360));
        }
        if(!TextUtils.isEmpty( mAccountInformatEntity.getIntroduce() )){
            tvIntroduce.setText(mAccountInformatEntity.getIntroduce());
        }
        if(!TextUtils.isEmpty( mAccountInformatEntity.getDeptName() )){
            tvDept.setText(mAccountInformatEntity.getDeptName());
        }
        List<AdminsBean> list= mAccountInformatEntity.getAdmins();
        // The names are joined with "、" and the trailing separator is then deleted; for example,
        // admins A and B give "A、B、" and then "A、B". The non-empty check guarantees there is a
        // character to delete.
        if(list!=null&&list.size()!=0){
            StringBuffer sb=new StringBuffer();
            for(int i=0;i<list.size();i++){
                sb.append(list.get(i).getEmpName());
                sb.append("、");
            }
            tvPerson.setText(sb.deleteCharAt(sb.length()-1).toString());
        }
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                try {
                    // ServiceActivity is resolved by name at run time; if the class cannot be
                    // found, the exception is printed and nothing opens.
                    Class<?> serviceActivityClass = Class.forName("com.belrario.mobileoa.ui.contacts.activity.ServiceActivity");
                    Intent serviceDetailIntent = new Intent(AccountInformatActivity.this,serviceActivityClass);
                    serviceDetailIntent.putExtra("aNumber",searchStr);
                    startActivity(serviceDetailIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A blank aNumber skips the lookup, but the message is still sent, so the remote query runs
     * anyway.
     */
    private void initData(final String aNumber){
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(aNumber)){
                    mAccountInformatEntity=AccountsDao.getInstance(AccountInformatActivity.this).getContactsByNo(aNumber);
                }
                // Sent whether or not the lookup found a row; the handler decides what to show.
                handler.sendEmptyMessage(GET_INFO_FROM_SQL);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStop =false;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Wraps {"searchStr": ...} as JSON under the "msgBody" parameter and posts it to the host plus
     * "/aicp/mainremote" with the GROUP service code and "50038". Results arrive on the callback.
     */
    private void getData() {
        Map<String, String> params = new HashMap<String, String>();
        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("searchStr", searchStr);
        params.put("msgBody", JSON.toJSONString(mJsonObject));
        String httpUrl = IMApi.getHost(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(httpUrl, ServiceCode.GROUP.getValue(), "50038", ASEComm.ASE_V, params,
                new OAAseFastJsonCallback(AccountInformatActivity.this, httpUrl, params) {

                    @Override
                    public void _onError(Throwable error) {
                        ToastUtil.showSingletonToast(AccountInformatActivity.this, getResources().getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        if (response == null) {
                            ToastUtil.showSingletonToast(AccountInformatActivity.this, "服务器开小差了，稍后再试~~~");
                        } else {
                            if(loadingDialog!=null){
                                loadingDialog.dismiss();
                            }
                            if (response == null) {
                                ToastUtil.showSingletonToast(AccountInformatActivity.this, getString(R.string.server_error));
                            } else if (response.isSuccess()) {
                                // The response data is an object whose "data" field holds an array
                                // of accounts; only its first element is used.
                                JSONObject mJsonObject = JSON.parseObject(response.getData());
                                List<AccountInformatEntity> AccountInformatEntities = JSON.parseArray(mJsonObject.getString("data"), AccountInformatEntity.class);
                                // An empty or missing array keeps whatever entity was already
                                // loaded from the cache.
                                if (AccountInformatEntities != null && AccountInformatEntities.size() != 0){
                                        mAccountInformatEntity = AccountInformatEntities.get(0);
                                }
                                if(loadingDialog!=null){
                                    loadingDialog.dismiss();
                                }
                                // Saving and re-rendering both depend on the activity not being
                                // stopped, so a result that arrives after onStop is neither stored
                                // nor shown.
                                if(mAccountInformatEntity != null&& !isStop){
                                    AccountsDao.getInstance(AccountInformatActivity.this).saveContacts(mAccountInformatEntity);
                                    initView();
                                }
                            } else {
                                if (TextUtils.isEmpty(response.getErrorMsg())) {
                                    ToastUtil.showSingletonToast(AccountInformatActivity.this, getString(R.string.server_error));
                                } else {
                                    ToastUtil.showSingletonToast(AccountInformatActivity.this, response.getErrorMsg());
                                }
                            }
                        }
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Holds the activity weakly, so a message still queued does not keep a finished activity in
     * memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AccountInformatActivity> mActivity;

        public MyHandler(AccountInformatActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final AccountInformatActivity activity = mActivity.get();
            Bundle bundle = msg.getData();
            String result = bundle.getString("result");
            // Any exception raised while rendering or starting the request is printed and
            // swallowed, so the handler never crashes the main thread.
            try {
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                switch (msg.what) {
                    case GET_INFO_FROM_SQL:
                        // Drops any further queued copies of the same message so the render and
                        // the request happen once.
                        activity.handler.removeMessages(GET_INFO_FROM_SQL);
                        // A cached entity is shown at once; getData runs in either case to refresh
                        // it from the server.
                        if (activity.mAccountInformatEntity != null){
                            activity.hideLoadingDialog();
                            activity.initView();
                        }
                        activity.getData();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
