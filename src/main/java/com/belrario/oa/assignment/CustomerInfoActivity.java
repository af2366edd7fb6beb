/*
 * Shows a customer's profile and three house lists, and lets the agent call the customer. onCreate
 * takes the customer's identity either from an EntrustDetail extra or from separate extras. With a
 * userId it runs a chain of requests: getUserInfo fills the profile and starts getUserHouseInfo,
 * which leads to getYuyueInfo and then getweituoInfo, each filling its own list. Without a userId
 * it shows placeholder text and empty lists. The contact button opens a dialog whose number is
 * decrypted from entrustDetail, and every exit returns result code 1.
 */
package com.belrario.oa.assignment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.entity.EntrustDetail;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.adapter.CustomerHouseAdapter;
import com.belrario.oa.assignment.fragment.KanFangTelFragment;
import com.belrario.oa.entity.CustomerHouse;
import com.belrario.oa.entity.CustomerInfo;
import com.belrario.oa.entity.ReserveDetail;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.widget.MyListView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerInfoActivity extends BasicFragmentActivity {
    private TextView username,sex,birthday,qq,weixin;
    private MyListView sclist,yylist,wtlist;
    /**
     * Filled once in onCreate, from entrustDetail when present or from intent extras otherwise,
     * then read by every request builder below.
     */
    private String userName,userTel, orderId, userId;
    private CustomerInfo customerInfo;
    private MyDialog myDialog,relationDialog;
    private Button relation;
    /**
     * Set only by a successful relationValue response and read afterwards by showRelationView and
     * RelationDiaListener.
     */
    private String cusTelNub;
    /**
     * When null, lianxikehu does nothing and relationListener falls straight to call().
     */
    private EntrustDetail entrustDetail;
    /**
     * Only checked for null: null sends type or businessType 2 in telCus and remoteValue, non-null
     * sends 1.
     */
    private ReserveDetail reserveDetail;
    private KanFangTelFragment kanFangTelFragment;
    private String telNo;
    /**
     * type defaults to 0 when the extra is missing and is sent as the type parameter of
     * queryUserInfo.
     */
    private int sex1,type;
    private LinearLayout layoutYe,layoutAppoint,layoutFav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_info);
        initView();
        Intent intent = getIntent();
        type = intent.getIntExtra("type",0);
        telNo = intent.getStringExtra("telNo");
        // A serialized EntrustDetail takes precedence, so the separate userTel, orderId, userName,
        // sex1 and userId extras are read only when it is absent.
        entrustDetail = (EntrustDetail) intent.getSerializableExtra("entrustDetail");
        if (entrustDetail!=null){
            userTel = entrustDetail.getUserTel();
            userId = entrustDetail.getUserId();
            orderId = entrustDetail.getId();
            sex1= entrustDetail.getSex();
            userName = entrustDetail.getUserName();
        }else {
            userTel = intent.getStringExtra("userTel");
            orderId = intent.getStringExtra("orderId");
            userName = intent.getStringExtra("userName");
            sex1 = intent.getIntExtra("sex1",0);
            userId = intent.getStringExtra("userId");
        }

        // The userId decides the mode: non-empty loads everything remotely, while null or empty
        // shows only the locally known name and sex.
        if (!TextUtils.isEmpty(userId)){
            getUserInfo();
        }else{
            initUserInfoReserve();
            // Adapters get a null list so the three lists render empty; the third argument matches
            // the one each list gets when loaded (0, 1, 2).
            sclist.setAdapter(new CustomerHouseAdapter(this, null,0));
            yylist.setAdapter(new CustomerHouseAdapter(this, null,0));
            wtlist.setAdapter(new CustomerHouseAdapter(this, null,0));
        }

    }

    /**
     * The request body goes through JJSAesUtils.getMap with the key, while the callback receives
     * the plain map.
     */
    private void getUserInfo() {
        final Map<String, String> params = new HashMap<>();
        params.put("phone",userTel);
        // String concatenation turns a null orderId into the text "null" rather than leaving the
        // value out.
        params.put("orderId", orderId + "");
        params.put("userName",userName);
        params.put("sex", sex1 + "");
        params.put("type", type + "");
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());

        // The loading dialog opened here is closed in both callbacks and again by the later list
        // requests.
        showLoadDialog(this, null);
        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/user/queryUserInfo", JJSAesUtils.getMap(params,"YOUR_AES_KEY"), new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/user/queryUserInfo", params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                try {
                    if (res.isSuccess()) {

                        // Started before parsing, so the house lists still load when the profile
                        // data parses to null or throws.
                        getUserHouseInfo(); //查询用户房源相关信息

                        customerInfo = JSON.parseObject(res.getData(), CustomerInfo.class);
                        if (customerInfo != null) {
                            initUserInfo();//初始化用户总体信息
                        }

                    }else{
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    // Any exception from parsing or filling the views ends up here and shows only
                    // the generic network error text.
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }

            }
        });
    }

    @Override
    public void finish() {
        // Both title-bar buttons and the contact flow's callers end in finish, so the caller
        // always gets result code 1 with an empty Intent.
        setResult(1, new Intent());
        super.finish();
    }

    private void initView() {
        layoutYe = (LinearLayout) findViewById(R.id.layoutYe);
        layoutAppoint = (LinearLayout) findViewById(R.id.layoutAppoint);
        layoutFav = (LinearLayout) findViewById(R.id.layoutFav);

        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        username = (TextView) findViewById(R.id.username);
        sex = (TextView) findViewById(R.id.sex);
        birthday = (TextView) findViewById(R.id.birthday);
        qq = (TextView) findViewById(R.id.qq);
        weixin = (TextView) findViewById(R.id.weixin);
        sclist = (MyListView) findViewById(R.id.sclist);
        yylist = (MyListView) findViewById(R.id.yylist);
        wtlist = (MyListView) findViewById(R.id.wtlist);
        ((TextView) findViewById(R.id.title)).setText("客户资料");
        relation = (Button) findViewById(R.id.relation);
        // The right title button behaves exactly like the left one and simply closes the screen.
        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        // The button is wired to lianxikehu; relationListener is not what this listener calls.
        relation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                lianxikehu();
            }
        });


    }

    /**
     * 我要联系客户
     */
    private void lianxikehu() {
        // Screens opened with separate extras have no entrustDetail, so pressing the button there
        // has no effect.
        if (entrustDetail == null) {
            return;
        }

        // A stored extension number wins over the phone number; it is decrypted with AES4JSUtils,
        // shown as the fragment's title and dialled on tap.
        if (!TextUtils.isEmpty(entrustDetail.getUserExtNum())) {
            final String finalUserExtNum = AES4JSUtils.aesDecrypt(entrustDetail.getUserExtNum());
            kanFangTelFragment = new KanFangTelFragment(this);
            kanFangTelFragment.setTitle(finalUserExtNum);
            kanFangTelFragment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    CommonUtil.call(CustomerInfoActivity.this, finalUserExtNum);
                }
            });
            // MyDialogCancle dismisses whichever of the two dialogs exists, so the same cancel
            // handler serves both branches.
            kanFangTelFragment.setCancleOnClickListener(new MyDialogCancle());
            kanFangTelFragment.show();
        } else {
            // The fallback decrypts userTel from entrustDetail; an empty result ends the flow
            // without showing any dialog.
            final String userTel = AES4JSUtils.aesDecrypt(entrustDetail.getUserTel());
            if (TextUtils.isEmpty(userTel)) {
                return;
            }
            String tipContent = "";
            // A number containing two consecutive commas gets an extra tip line in the dialog and
            // a toast before dialling.
            if (userTel.contains(",,")) {
                tipContent = "请及时联系业主";
            }
            myDialog = new MyDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (userTel.contains(",,")) {
                        ToastUtil.showSingletonToast("电话将自动拨通，无需其他操作");
                    }
                    CommonUtil.call(CustomerInfoActivity.this, userTel);
                }
            }, new MyDialogCancle(), R.style.MyDialogStyle, 100866,
                    tipContent,
                    userTel);
            myDialog.show();
        }
    }
    /**
     * Chooses by entrustDetail status: 0 requests a number through remoteValue, 1 goes to
     * relationValue, and any other status or a missing entrustDetail dials userTel directly.
     */
    private void relationListener() {
        if (entrustDetail == null) {
            call();
        } else {
            int status = entrustDetail.getStatus();
            if (status==0) {
                // The button stays unfocusable until remoteValue's callback restores it on
                // success, failure or error.
                relation.setFocusable(false);
                remoteValue();
            } else if (status==1) {
                relationValue();
            } else {
                call();
            }
        }
    }

    private void call() {
        // Logs the call through telCus before dialling; a null or blank userTel only shows a
        // toast.
        if (!StringUtil.nullOrBlank(userTel)) {
            telCus();
            CommonUtils.call(this, userTel);
        } else {
            ToastUtil.showSingletonToast(this, "手机号码不正确");
        }
    }
    /**
     * Records a call-log entry on the server; the response body is ignored and only a transport
     * error surfaces as a toast.
     */
    private void telCus() {
        //联系客户
        Map<String,String> map = new HashMap<>();
        map.put("workerId",UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("workerName",UserPreferenceUtils.getInstance(this).getWorkerName());
        map.put("businessId",orderId+"");
        // Same rule as remoteValue: businessType is 2 without a reserveDetail and 1 with one.
        map.put("businessType",reserveDetail==null?"2":"1");
        map.put("content","经纪人拨打电话");
        map.put("type","4");

        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/remote/saveOperationLog", map, new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/remote/saveOperationLog", map) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
            }

            @Override
            public void onResponse(HttpRes res) {
            }
        });
    }

    /**
     * 已接单通过订单ID获取分机号
     */
    private void relationValue() {
        showLoadDialog(this, null);
        Map<String, String> parmar = new HashMap<>();
        parmar.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        parmar.put("orderId",orderId+"");
        // Unlike remoteValue, type here is always 2 regardless of reserveDetail.
        parmar.put("type","2");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/queryClientTelNumberByOrderId";
        NetworkTask.getInstance().OkHttpNoteApi(url, parmar, new FastJsonCallback(this, url, parmar) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                try {
                    if (response.isSuccess()) {
                        cusTelNub = response.getData();
                        // Numbers with either prefix go to a confirmation dialog; anything else is
                        // dialled at once. A null data value throws here and is caught below,
                        // showing the generic network error.
                        if (cusTelNub.startsWith("0595") || cusTelNub.startsWith("400")) {
                            //说明是分机号
                           showRelationView();
                        } else {
                            //说明是手机号
                            if (!StringUtil.nullOrBlank(cusTelNub)) {
                                telCus();
                                CommonUtils.call(CustomerInfoActivity.this, cusTelNub);
                            } else {
                                ToastUtil.showSingletonToast(CustomerInfoActivity.this, "手机号码不正确");
                            }
                        }
                       // Sent on every successful response, in both branches, so listeners of this
                       // action refresh their details screen.
                       sendBroadcast(new Intent("UPDATAE_LOOK_HOUSE_DETAILS"));//刷新看房详情页


                    } else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());

                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
            }
        });
    }

    /**
     * 获取分机号
     */
    private void remoteValue() {
        showLoadDialog(this, null);
        Map<String, String> parmar = new HashMap<>();
        parmar.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        parmar.put("orderId",orderId+"");
        // The response data is not used; success alone marks the order accepted locally.
        parmar.put("type",reserveDetail==null?"2":"1");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/queryClientExtNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, parmar, new FastJsonCallback(this, url, parmar) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                closeLoadDialog();
                relation.setFocusable(true);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                try {
                    if (response.isSuccess()) {
                        ToastUtil.showSingletonToast("接单成功");
                        // Both details are set to status 1, so a later relationListener call takes
                        // the relationValue branch instead of asking again.
                        if (reserveDetail!=null){
                            reserveDetail.setStatus(1);
                        }
                        if (entrustDetail!=null){
                            entrustDetail.setStatus(1);
                        }
                        // Chains straight into fetching the number, so one tap both accepts the
                        // order and starts the call flow.
                        relationValue();
                    } else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
                // Runs after both success and failure on this path, and the error callback
                // restores focus too, so the button is never left unfocusable.
                relation.setFocusable(true);

            }
        });

    }



    private void initUserInfoReserve() {
        // Overwrites the userName field itself with "--" when it is empty, so later reads of the
        // field see the placeholder.
        userName = StringUtil.isEmpty(userName) ? "--" : userName;
        username.setText(userName);
        sex.setText(CommonUtil.sexName(sex1));
        birthday.setText("--");
        qq.setText("--");
        weixin.setText("--");
    }

    private void initUserInfo() {
        // This local variable hides the field, so the userName field keeps the value from the
        // intent.
        String userName = customerInfo.getUserName();
        userName = StringUtil.isEmpty(userName) ? "--" : userName;
        username.setText(userName);
        sex.setText(CommonUtil.sexName(customerInfo.getSex()));

        // A birthday of 0 counts as unknown; any other value is formatted with the "yy-MM-dd"
        // pattern.
        if (customerInfo.getBirthday() != 0) {
            birthday.setText(DateUtil.transferLongToDate("yy-MM-dd", customerInfo.getBirthday()));
        } else {
            birthday.setText("--");
        }

        String QQ = customerInfo.getQq();
        QQ = StringUtil.isEmpty(QQ) ? "--" : QQ;
        qq.setText(QQ);

        String weiXin = customerInfo.getWeiXin();
        weiXin = StringUtil.isEmpty(weiXin) ? "--" : weiXin;
        weixin.setText(weiXin);
    }

    private void getUserHouseInfo() {
        final Map<String, String> params = new HashMap<>();
        // Only the phone number is sent; userTel is used as given, not decrypted.
        params.put("phone",userTel);

        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/collection/queryUserHouseCollection", JJSAesUtils.getMap(params,"YOUR_AES_KEY"), new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/collection/queryUserHouseCollection", params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                // Even on a transport error the chain continues, so the reservation list is still
                // requested.
                getYuyueInfo();
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                try {
                    if (res.isSuccess()) {
                        // Lists come from getDatas, while the profile came from getData.
                        List<CustomerHouse> customerHouses = JSON.parseArray(res.getDatas(), CustomerHouse.class);
                        sclist.setAdapter(new CustomerHouseAdapter(CustomerInfoActivity.this, customerHouses,0));
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast("收藏房源加载失败");
                }
                // Runs after success, a failed response and a parse exception alike, so the
                // reservation request always follows a response.
                getYuyueInfo();
            }
        });
    }

    private void getYuyueInfo() {
        final Map<String, String> params = new HashMap<>();
        params.put("userTel",userTel);
        // Asks for one page of 100 entries; no further pages are ever requested.
        params.put("pageSize","100");

        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/remote/queryReserveOrderInfoList", JJSAesUtils.getMap(params,"YOUR_AES_KEY"), new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/remote/queryReserveOrderInfoList", params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                try {
                    if (res.isSuccess()) {
                        List<CustomerHouse> customerHouses = JSON.parseArray(res.getDatas(), CustomerHouse.class);
                        yylist.setAdapter(new CustomerHouseAdapter(CustomerInfoActivity.this, customerHouses,1));
                        // Only a successful reservation response leads to the entrust query;
                        // failures and exceptions stop the chain here.
                        getweituoInfo();
                    }else{
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast("收藏房源加载失败");
                }
            }
        });
    }

    private void getweituoInfo() {
        final Map<String, String> params = new HashMap<>();
        params.put("userTel",userTel);
        params.put("pageSize","100");

        // Sends params as built, without the getMap step used by the two other list queries.
        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/remote/queryEntrustOrderInfoList", params, new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/remote/queryEntrustOrderInfoList", params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                try {
                    if (res.isSuccess()) {
                        List<CustomerHouse> customerHouses = JSON.parseArray(res.getDatas(), CustomerHouse.class);
                        wtlist.setAdapter(new CustomerHouseAdapter(CustomerInfoActivity.this, customerHouses,2));
                    }else{
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast("收藏房源加载失败");
                }
            }
        });
    }
    /**
     * Only one of the two dialogs is usually created, hence a null check before each dismiss.
     */
    class MyDialogCancle implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (myDialog != null) {
                myDialog.dismiss();
            }
            if (kanFangTelFragment != null) {
                kanFangTelFragment.dismiss();
            }
        }
    }

    /**
     * 107 and cusTelNub are handed to MyDialog unchanged; showing is skipped if the activity is
     * finishing, since the response can arrive after the user has left.
     */
    private void showRelationView() {
        relationDialog = new MyDialog(CustomerInfoActivity.this,
                new RelationDiaListener(), R.style.MyDialogStyle,
                107, cusTelNub);
        if (!isFinishing()) {
            relationDialog.show();
        }
    }


    //联系客户Dialog点击事件
    class RelationDiaListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // Dismisses first, then logs and dials when cusTelNub is not blank; focus is restored
            // in both branches.
            relationDialog.dismiss();
            if (!StringUtil.nullOrBlank(cusTelNub)) {
                telCus();
                relation.setFocusable(true);
                CommonUtils.call(CustomerInfoActivity.this, cusTelNub);
            } else {
                ToastUtil.showSingletonToast(CustomerInfoActivity.this, "手机号码不正确");
                relation.setFocusable(true);
            }
        }
    }


}
