/*
 * Sends one customer record built from the start intent's extras to the saveSimpleCustomer
 * endpoint, and keeps retrying until the server reports success or the attempt limit is reached.
 * onStartCommand copies the extras into fields and calls commitData, which counts an attempt and
 * posts the request. The Handler then reads the reply: success stops the service, a false success
 * flag schedules another attempt four seconds later, and a parse error retries at once. Every
 * start shares these fields, so a later start overwrites the customer data while the attempt
 * counter keeps its count.
 */
package com.belrario.oa.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.oa.entity.Customer;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.LogUtil;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 400 请求录音生存订单 事件
 */
public class AddConsumerService extends Service {
    private String orderId;
    private String surname, phoneNumber;
    private int source;
    private int sex;
    /**
     * Incremented before the limit check in commitData, so with a limit of 5 at most four requests
     * go out: counts 1 to 4 pass, and count 5 stops the service.
     */
    private int addCusCount = 0;
    private int maxAddCusCount = 5;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            surname = intent.getStringExtra("surname");
            source = intent.getIntExtra("source", 0);
            sex = intent.getIntExtra("sex", 0);// 0女 1男
            // The intent uses 0 for female and 1 for male, while the record uses 2 for female and
            // 1 for male; any value other than 0 becomes 1.
            sex = sex == 0 ? 2 : 1;/*性别 0区分 ，1男，2女*/
            phoneNumber = intent.getStringExtra("phoneNumber");
            commitData();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 处理提交结果，失败时重新提交
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                // The raw reply arrives in the bundle under "result", and its "success" flag
                // decides between stopping and a delayed retry.
                case 200:
                    try {
                        String result = data.getString("result");
                        LogUtil.i("result==>" + result);
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        boolean success = jsonObject.getBooleanValue("success");
                        if (success) {
                            // 添加客户提交数据成功
                            stopSelf();
                        } else {
                            // 添加客户提交数据失败
                            String errorMsg = jsonObject.getString("errorMsg");
                            handler.sendEmptyMessageDelayed(404, 4000);
                        }
                    } catch (Exception e) {
                        // A reply that cannot be parsed, or one with no result, is retried
                        // immediately instead of after the delay.
                        commitData();
                    }
                    break;
                case 404:
                    commitData();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     *  添加客户
     */
    private void commitData() {
        addCusCount++;
        if (addCusCount < maxAddCusCount) {
            Map<String, String> params = new HashMap<>();
            params.put("customerInfo", JSON.toJSONString(getCostomerBean()));
            params.put("requires", "");
            params.put("autoSource", "2");/*自主录入，不获取location*/
            params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());/*工号*/
            // Concatenating with "" sends a null order id as the text "null" instead of failing.
            params.put("phone400Id", "" + orderId);/*订单*/
            String httpUrl = HostManage.getBaseUrl(this) + "/kyapi/customer/saveSimpleCustomer";

            // The response handler receives this Handler together with the codes 200 and 404,
            // which handleMessage treats as a reply to parse and as a retry request.
            NetworkTask.getInstance().OkHttpNoteApi(httpUrl, params, new CommonHttpResponseHandler(handler, 200, 404, this, httpUrl, params));
        } else {
            // Reaching the limit stops the service without reporting the failure anywhere.
            stopSelf();
        }
    }

    private Customer getCostomerBean() {
        Customer customer = new Customer();
        customer.setSurname(surname);
        customer.setSex(sex);
        customer.setPhoneNumber(phoneNumber);
        customer.setFrom(2);/*400添加为商铺*/
        // Source 1 maps to 15 and 2 maps to 16; any other value, including the default 0 for a
        // missing extra, maps to 17.
        if (source == 1) {
            customer.setFromNet(15);/*400个人住宅  */
        } else if (source == 2) {
            customer.setFromNet(16);/*400个人商铺  */
        } else {
            customer.setFromNet(17);/*400通话中 */
        }
        return customer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
