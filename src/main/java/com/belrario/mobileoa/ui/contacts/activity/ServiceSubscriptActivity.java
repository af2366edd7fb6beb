/*
 * Shows the user's subscription and service accounts. onCreate binds the views and then calls
 * loadData, which sends an empty JSON body to the OA server's /aicp/mainremote endpoint with code
 * 50039. A non-empty account list fills the ListView, and then a background thread saves it
 * through AccountsDao and posts "refresh_imlist" on the default EventBus.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.AccountsDao;
import com.belrario.entity.AccountInformatEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterServiceSubscriptList;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订阅号与服务号
 */

public class ServiceSubscriptActivity extends BaseActivity {
    private ImageView imgeBack;
    private TextView tv_title;
    private ListView mListView;
    private AdapterServiceSubscriptList mAdapterServiceSubscriptList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_subscript);
        // findView has to run before loadData because the response callback writes to mListView.
        findView();
        loadData();
    }

    private void findView(){
        imgeBack = (ImageView) findViewById(R.id.title_back);
        tv_title = (TextView) findViewById(R.id.title);
        mListView = (ListView) findViewById(R.id.list_service_subscript);
        tv_title.setText("订阅号与服务号");
        imgeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
    }

    private void loadData(){
        Map<String, Object> map = new HashMap<String, Object>();
        // The request body is an empty JSON object stored under msgBody.
        map.put("msgBody", JSON.toJSONString(new JSONObject()));
        final String getAccountsUrl = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        // The call uses the GROUP service code, code 50039 and ASE_V; the callback also receives
        // the URL and map.
        NetworkTask.getInstance().OkHttpJJSOAApi(getAccountsUrl, ServiceCode.GROUP.getValue(), "50039", ASEComm.ASE_V,
                map, new OAAseFastJsonCallback(ServiceSubscriptActivity.this,getAccountsUrl,map) {
                    @Override
                    public void _onError(Throwable throwable) {
                        // Transport errors show the generic server error string.
                        ToastUtil.showSingletonToast(ServiceSubscriptActivity.this, getResources().getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        // A null response shows a toast, and a response that is not successful
                        // shows nothing.
                        if (response == null){
                            ToastUtil.showSingletonToast(ServiceSubscriptActivity.this, "服务器开小差了，稍后再试~~~");
                        }else if (response.isSuccess()){
                            // The response data is JSON whose "data" field holds the account
                            // array, which is then parsed into entities.
                            String result = JSON.parseObject(response.getData()).getString("data");
                            final List<AccountInformatEntity> accountInformatEntityList = JSON.parseArray(result, AccountInformatEntity.class);
                            // An empty or missing list leaves the ListView without an adapter and
                            // saves nothing.
                            if (accountInformatEntityList != null && accountInformatEntityList.size() > 0){
                                mAdapterServiceSubscriptList = new AdapterServiceSubscriptList(ServiceSubscriptActivity.this, accountInformatEntityList);
                                mListView.setAdapter(mAdapterServiceSubscriptList);
                                // The save runs off the UI thread, and the refresh event is posted
                                // only after saveContactList returns.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AccountsDao.getInstance(ServiceSubscriptActivity.this).saveContactList(accountInformatEntityList);

                                        EventBus.getDefault().post("refresh_imlist");
                                    }
                                }).start();
                            }
                        }
                    }
                });
    }

}
