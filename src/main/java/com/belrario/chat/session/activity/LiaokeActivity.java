/*
 * Landing screen that records an exposure statistic when it is created and offers a single action
 * button plus a back button. The action button records a click statistic and then asks the server
 * for the worker's package info. The server's answer decides which screen opens next, and every
 * target activity is looked up by class name at run time. Request failures and server errors are
 * shown to the user as a toast with their message.
 */
package com.belrario.chat.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.entity.packageInnformationEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;

import java.util.HashMap;
import java.util.Map;

public class LiaokeActivity extends BaseActivity {
    ImageView imgBack;
    TextView tvLiaohe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liaoke);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvLiaohe = (TextView) findViewById(R.id.tv_liaohe);

        // Statistics payload with the worker id, the saved city code (or a fixed default when none
        // is saved), and a description text. It is sent on every onCreate, so a recreated activity
        // logs another exposure.
        Map<String, String> ds = new HashMap<>();
        ds.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        ds.put("cityCode", AppPrefs.get(mContext).getString("citys_code", "000002"));
        ds.put("des", "记录分享撩客功能后落地页曝光次数");
        DSAgent.onEvent("A46081280", ds);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click for statistics before closing the screen.
                DSAgent.onClickView(v);
                finish();
            }
        });

        tvLiaohe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Same payload shape as the exposure event but under a separate event id. It is
                // recorded before the request, so the click is counted even when the request later
                // fails.
                Map<String, String> ds = new HashMap<>();
                ds.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                ds.put("cityCode", AppPrefs.get(mContext).getString("citys_code", "000002"));
                ds.put("des", "记录分享撩客功能后落地页>去撩按钮点击次数");
                DSAgent.onEvent("A59327488", ds);
                getLiaoKeInfomation();
            }
        });
    }

    /**
     * Requests the package info with an empty parameter map and picks the next screen in the
     * callback; nothing opens until the response arrives.
     */
    private void getLiaoKeInfomation() {
        String url_str = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/get-tease-package-info";
        HashMap<String, String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url_str, params, new FastJsonCallback(this, url_str, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // Routing: no package opens the intro screen; status "0" opens a management
                    // screen chosen by package type; status "1" opens the shake screen; any other
                    // status opens nothing and leaves the user here.
                    packageInnformationEntity entity = RequestUtil.dataJson(res.getData(), packageInnformationEntity.class);
                    if (entity.getTeasePackageInfo() == null) {
                        //没有套餐，打开介绍页面
                        try {
                            // The target is resolved by name at run time; if the class is not on
                            // the class path, the exception is only printed and no screen opens.
                            Class<?> clazz = Class.forName("com.belrario.oa.liaoke.activity.OpenCurtainsGuestActivity");
                            Intent intent = new Intent(LiaokeActivity.this, clazz);
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (entity.getTeasePackageInfo() != null && entity.getTeasePackageInfo().getStatusValue().equals("0")) {
                        //状态为0时，按套餐类型进入对应的套餐管理页面
                        if (entity.getTeasePackageInfo().getPackageTypeValue()==1){
                            try {
                                Class<?> clazz = Class.forName("com.belrario.oa.liaoke.activity.FzdxfManageActivity");
                                Intent intent = new Intent(LiaokeActivity.this, clazz);
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }else {
                            try {
                                Class<?> clazz = Class.forName("com.belrario.oa.liaoke.activity.ZdxfManageActivity");
                                Intent intent = new Intent(LiaokeActivity.this, clazz);
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (entity.getTeasePackageInfo() != null && entity.getTeasePackageInfo().getStatusValue().equals("1")) {
                        try {
                            Class<?> clazz = Class.forName("com.belrario.oa.liaoke.activity.ShakeActivity");
                            Intent intent = new Intent(LiaokeActivity.this, clazz);
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // Server-side failure: the response's error message is shown through
                    // ToastUtil's singleton toast.
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }

            }

            @Override
            public void _onError(String msg) {
                // Failures the callback reports outside a server response land here and show their
                // message.
                ToastUtil.showSingletonToast(msg);
            }
        });
    }
}
