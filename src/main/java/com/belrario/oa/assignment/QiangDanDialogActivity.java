/*
 * Shows a popup that offers one pushed order to a worker, lets them grab it, and then sends them
 * to the screen that fits the order. onCreate reads the offer and an optional offer list from the
 * intent, and setData fills the labels. Tapping the pulsing grab button makes startQiangDan post a
 * claim request. A successful response stores teamId and telNo, and qiangDanSusse then routes by
 * order type to a detail screen, a chat session, a customer lookup or, after audio permissions, a
 * VR room. Any failure swaps in the result panel and pulses the buy button instead.
 */
package com.belrario.oa.assignment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.cus.activity.CluesDetailActivity;
import com.belrario.cus.activity.NewCustomerDetailActivity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.PushQiangDan;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.activity.MemberWebViewActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.netease.nim.uikit.session.extension.ZiXunAttachment;
import com.netease.nim.uikit.session.extensiondao.ZixunQiangDan;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 抢单弹层
 */

public class QiangDanDialogActivity extends BasicFragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Offer panel; it is hidden whenever a grab fails and qiangdanJieguo is shown in its place.
     */
    private RelativeLayout qiangdanLayout;
    private RelativeLayout qiangdanJieguo;
    private TextView tvQdwdl;
    private TextView tvLhTip;
    private ImageView closeBtn;
    private ImageView buy;
    private ImageView qiangdanBtn;
    /**
     * Created only by dialogTimer; onDestroy cancels it when it exists.
     */
    private Timer timer;
    private TextView title;
    /**
     * The single offer from the "pushQiangDan" extra; when only a list is passed it stays null,
     * and a grab then goes straight to the failure panel without a request.
     */
    private PushQiangDan pushQiangDan;
    /**
     * Cleared before each grab and filled from the response; a non-empty value selects a team
     * session over a one-to-one session.
     */
    private String teamId;
    /**
     * Taken from the response field "tel" and passed to the detail screens as "telNo"; a response
     * without it leaves the earlier value.
     */
    private String telNo;
    /**
     * Replaced as a whole by the "pushQiangDanList" extra when one is given; its first entry is
     * dropped after each answered grab request.
     */
    private List<PushQiangDan> pushQiangDanList = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Decremented once per finished grab request, whether it succeeds or fails; nothing here
     * checks a lower bound.
     */
    private int count;// 还有成单数量
    private TextView title1;//区域
    private TextView lpName;
    /**
     * True when the offer's referType is 6; it shows the tvQdwdl label and is passed on when a
     * chat session starts after a successful grab of order type 3 or 4.
     */
    private boolean isWdl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_qiangdan_dialog_new);
        if (getIntent().getSerializableExtra("pushQiangDan") != null) {
            //单个抢单弹层
            pushQiangDan = (PushQiangDan) getIntent().getSerializableExtra("pushQiangDan");
            pushQiangDanList.add(pushQiangDan);
            isWdl = pushQiangDan.getReferType() == 6;
        }
        // Both extras can arrive together; the list extra then replaces the one-item list built
        // above, while pushQiangDan stays set.
        if (getIntent().getSerializableExtra("pushQiangDanList") != null) {
            //多个抢单弹层
            pushQiangDanList = (List<PushQiangDan>) getIntent().getSerializableExtra("pushQiangDanList");
        }
        // 还有成单数量
        count = getIntent().getIntExtra("count", 0);
        // The offer can be null here; orderEvent then simply leaves out orderId and timeOut.
        DSAgent.onEvent("A29111808", orderEvent("弹窗曝光", pushQiangDan));
        initView();
    }

    public void onEvent(PushQiangDan pushQiangDan) {
    }

    @Override
    public void onEvent(String message) {
        if (message.equals("finish")) {
            finish();
        }
    }

    /**
     * Binds the views and click handlers and fills the text through setData before starting the
     * grab-button animation.
     */
    private void initView() {
        qiangdanBtn = (ImageView) findViewById(R.id.qiangdan_btn);
        qiangdanBtn.setOnClickListener(this);
        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);
        qiangdanLayout = (RelativeLayout) findViewById(R.id.qiangdanLayout);
        qiangdanJieguo = (RelativeLayout) findViewById(R.id.qiangdanJieguo);
        title = (TextView) findViewById(R.id.title);
        title1 = (TextView) findViewById(R.id.title1);
        lpName = (TextView) findViewById(R.id.lpName);
        buy = (ImageView) findViewById(R.id.buy);
        tvQdwdl = (TextView) findViewById(R.id.tv_qdwdl);
        tvLhTip = (TextView) findViewById(R.id.tv_lh_tip);
        //设置内容
        setData();
        TextViewUtils.setBoldText(lpName);
        // Scales from 1.0 to 1.2 around the view's centre (pivots at 0.5 of its own size); with
        // REVERSE and INFINITE it grows for 500 ms and shrinks for 500 ms, so each pulse takes one
        // second.
        ScaleAnimation a = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(500);
        a.setRepeatCount(Animation.INFINITE);// 无限循环

        a.setFillAfter(true);// 保持动画结束状态
        a.setRepeatMode(Animation.REVERSE);// 交替出现动画
        qiangdanBtn.startAnimation(a);
        buy.setOnClickListener(this);

    }

    /**
     * Does nothing without a single offer, so popups opened from a list alone keep the layout's
     * default texts.
     */
    private void setData() {
        if (pushQiangDan !=null){
            if (isWdl) {
                tvQdwdl.setVisibility(View.VISIBLE);
            } else {
                tvQdwdl.setVisibility(View.GONE);
            }
            String titleStr = "";
            // The title is chosen in order: the offer's own title; otherwise a fixed text for
            // order types 1, 3 or 4, 5 and 2; otherwise the content with the building name cut
            // out.
            if (!TextUtils.isEmpty(pushQiangDan.getTitle())) {
                titleStr = pushQiangDan.getTitle();
            } else {
                if (pushQiangDan.getOrderType() == 1) {
                    titleStr = "有乐有家网客户想约看房";
                } else if (pushQiangDan.getOrderType() == 3 
                        || pushQiangDan.getOrderType() == 4) {
                    titleStr = "有乐有家网客户想咨询";
                } else if (pushQiangDan.getOrderType() == 5) {
                    titleStr = "有乐有家网客户想VR带看";
                } else if (pushQiangDan.getOrderType() == 2) {
                    titleStr = "有乐有家网客户想委托";
                } else {
                    // Fallback for other order types: every occurrence of lpName is removed, so
                    // content "Garden Court buyer wants a call" with lpName "Garden Court" becomes
                    // " buyer wants a call".
                    titleStr = pushQiangDan.getContent();
                    if (!TextUtils.isEmpty(titleStr) && !TextUtils.isEmpty(pushQiangDan.getLpName())) {
                        titleStr = titleStr.replace(pushQiangDan.getLpName(), "");
                    }
                }
            }
            title.setText(titleStr);
            // The region label is only ever switched on here, so an empty region leaves whatever
            // visibility the layout gives it.
            if (!StringUtils.isEmpty(pushQiangDan.getRegion())) {
                title1.setText(pushQiangDan.getRegion());
                title1.setVisibility(View.VISIBLE);
            }
            lpName.setText(pushQiangDan.getLpName());
            // An empty reply tip hides the tip line instead of showing blank text.
            if (StringUtils.isEmpty(pushQiangDan.getReplyTips())) {
                tvLhTip.setVisibility(View.GONE);
            } else {
                tvLhTip.setVisibility(View.VISIBLE);
                tvLhTip.setText(pushQiangDan.getReplyTips());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is logged before the switch acts on it.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            // Both list entries open the waiting list filtered by getType and close the popup.
            case R.id.toList:
            case R.id.danCountTips:
                Intent goWaitList = new Intent(this, QiangDanListActivity.class);
                goWaitList.putExtra("type", getType());
                startActivity(goWaitList);
                finish();
                break;
            case R.id.closeBtn:
                finish();
                break;
            case R.id.qiangdan_btn:
                DSAgent.onEvent("A95629312", orderEvent("点击抢单弹窗", pushQiangDan));
                // Disabled so a second tap cannot start another request while one is running; both
                // network callbacks turn it back on.
                qiangdanBtn.setEnabled(false);
                startQiangDan();
                break;
            case R.id.buy:
                // Opens the web page under the host from HostManage, then closes the popup.
                MemberWebViewActivity.startActivity(this, HostManage.getRalravikApi(this) + "/fang-api/booth-zs/index", false);
                finish();
                break;
            // Routes the same way as qiangDanSusse, except that order type 6 has no branch here
            // and goes to the sell-house detail screen, chat sessions get no isWdl flag, and no
            // consult message is sent.
            case R.id.lijichakan:
                DSAgent.onEvent("A51082240", orderEvent("抢单成功后点击进入各页面", pushQiangDan));
                if (pushQiangDan.getOrderType() == 1) {
                    Intent intent;
                    intent = new Intent(this, LookHouseDetailNewActivity.class);
                    intent.putExtra("orderId", pushQiangDan.getId());
                    intent.putExtra("telNo", telNo);
                    startActivity(intent);
                    finish();
                } else if (pushQiangDan.getOrderType() == 3 || pushQiangDan.getOrderType() == 4) {
                    if (!TextUtils.isEmpty(teamId)) {
                        SessionHelper.startCluesTeamSessions(this, teamId, null, null);
                    } else {
                        SessionHelper.startCluesP2PSessions(this, pushQiangDan.getUserYxId(), "", null, 1, 1);
                    }
                    finish();
                } else if (pushQiangDan.getOrderType() == 5) {
                    getPermissions();
                } else {
                    Intent intent;
                    intent = new Intent(this, SellHouseDetailActivity.class);
                    intent.putExtra("orderId", pushQiangDan.getId());
                    intent.putExtra("telNo", telNo);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps order type to list type: 5→1, 1→3, 2→2, any other type or a missing offer→0; for
     * example, order type 3 gives 0.
     */
    private int getType() {
        if (pushQiangDan != null) {
            int orderType = pushQiangDan.getOrderType();
            if (orderType == 5) {
                return 1;
            } else if (orderType == 1) {
                return 3;
            } else if (orderType == 2) {
                return 2;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Runs only after a successful response with an empty error code, and reads the teamId and
     * telNo that the response just set.
     */
    private void qiangDanSusse() {
        // Only order type 3 sends a custom consult message. It carries the worker's id, number,
        // name and portrait from preferences plus the offer's lpId, fhId and teamId, and goes to
        // the team when teamId is set, otherwise to the user one-to-one.
        if (pushQiangDan.getOrderType() == 3) {
            ZixunQiangDan contrrolQiangDan = new ZixunQiangDan();
            UserPreferenceUtils preferenceUtils = UserPreferenceUtils.getInstance(this);
            contrrolQiangDan.setWorkId(preferenceUtils.getWorkerId());
            contrrolQiangDan.setWorkNo(preferenceUtils.getWorkerNo());
            contrrolQiangDan.setBrokerName(preferenceUtils.getWorkerName());
            contrrolQiangDan.setBrokerPortrait(preferenceUtils.getHeadPic());
            contrrolQiangDan.setLpId(pushQiangDan.getLpId());
            contrrolQiangDan.setFhId(pushQiangDan.getFhId());
            contrrolQiangDan.setTeamId(teamId);
            //发一条发送弹层的消息
            if (!TextUtils.isEmpty(teamId)) {
                IMMessage imMessage = MessageBuilder.createCustomMessage(teamId, SessionTypeEnum.Team, new ZiXunAttachment(contrrolQiangDan));
                NIMClient.getService(MsgService.class).sendMessage(imMessage, false);
            } else {
                IMMessage imMessage = MessageBuilder.createCustomMessage(pushQiangDan.getUserYxId(), SessionTypeEnum.P2P, new ZiXunAttachment(contrrolQiangDan));
                NIMClient.getService(MsgService.class).sendMessage(imMessage, false);
            }
        }
        // Logs the same event as the manual open button, because here the next page opens
        // automatically.
        DSAgent.onEvent("A51082240", orderEvent("抢单成功后点击进入各页面", pushQiangDan));
        Intent intent;
        // Order type 1 opens the viewing detail with orderId and telNo; 3 or 4 opens chat; 5 goes
        // through the permission check to the VR room; 6 opens chat or looks up the customer;
        // every other type opens the sell-house detail.
        if (pushQiangDan.getOrderType() == 1) {
            intent = new Intent(QiangDanDialogActivity.this, LookHouseDetailNewActivity.class);
            intent.putExtra("orderId", pushQiangDan.getId());
            intent.putExtra("telNo", telNo);
            startActivity(intent);
            finish();
        } else if (pushQiangDan.getOrderType() == 3 || pushQiangDan.getOrderType() == 4) {
            if (!TextUtils.isEmpty(teamId)) {
                SessionHelper.startCluesTeamSessions(QiangDanDialogActivity.this, teamId, null, null, isWdl);
            } else {
                SessionHelper.startCluesP2PSessions(QiangDanDialogActivity.this, pushQiangDan.getUserYxId(), "", null, 1, 1, isWdl);
            }
            finish();
        }else if (pushQiangDan.getOrderType() == 5){
            // The popup closes only if permissions are held, the VR data is valid and no video
            // window is running; otherwise it stays open.
            getPermissions();
        } else if (pushQiangDan.getOrderType() == 6) {
            // Order type 6 with sub-type 2 opens a chat session; any other sub-type looks the
            // customer up by phone, and the popup stays open until that lookup answers.
            if (pushQiangDan.getType() == 2) {
                if (!TextUtils.isEmpty(teamId)) {
                    SessionHelper.startCluesTeamSessions(this, teamId, null, null);
                } else {
                    SessionHelper.startCluesP2PSessions(this, pushQiangDan.getUserYxId(), "", null, 1, 2);
                }
                finish();
            } else {
                loadCusInfo(pushQiangDan.getPhone(), pushQiangDan.getPhoneCode());
            }
        }
        else {
            intent = new Intent(QiangDanDialogActivity.this, SellHouseDetailActivity.class);
            intent.putExtra("orderId", pushQiangDan.getId());
            intent.putExtra("telNo", telNo);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Gives the buy button the same one-second pulse as the grab button, which draws attention to
     * it on the result panel.
     */
    private void qiangdanFail() {
        ScaleAnimation a = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(500);
        a.setRepeatCount(Animation.INFINITE);// 设置循环
        a.setRepeatMode(Animation.REVERSE);// 交替出现动画
        a.setFillAfter(true);// 保持动画结束状态
        buy.startAnimation(a);
    }

    /**
     * 开始抢单
     */
    private void startQiangDan() {
        // Cleared before each request, so a teamId from an earlier attempt is not reused when the
        // new response has none.
        teamId = "";
        // Without a single offer there is nothing to claim, so the failure panel is shown right
        // away.
        if (pushQiangDan == null) {
            qiangdanLayout.setVisibility(View.GONE);
            qiangdanJieguo.setVisibility(View.VISIBLE);
            qiangdanFail();
            return;
        }
        // The request sends the worker id from preferences, the order id, and the order type under
        // the key "type".
        Map<String, String> param = new HashMap<>();
        param.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        param.put("orderId", "" + pushQiangDan.getId());
        param.put("type", "" + pushQiangDan.getOrderType());
        final String url = HostManage.getBaseUrl(QiangDanDialogActivity.this) + "/jjrplus/remote/queryClientExtNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(QiangDanDialogActivity.this,url,param) {
            @Override
            public void _onError(String error) {
                qiangdanBtn.setEnabled(true);
                qiangdanLayout.setVisibility(View.GONE);
                qiangdanJieguo.setVisibility(View.VISIBLE);
                DSAgent.onEvent("A16236800", orderQiangEvent("抢单失败", pushQiangDan, error));
                qiangdanFail();
                count--;
                setTipView();
            }

            @Override
            public void onResponse(HttpRes res) {
                qiangdanBtn.setEnabled(true);
                // The grab counts as won only when the response succeeds and its error code is
                // empty; every other case shows the failure panel with the server's message.
                if (res.isSuccess()) {
                    String error_code = res.getErrorCode();
                    if (TextUtils.isEmpty(error_code)) {
                        String data = res.getData();
                        if (!TextUtils.isEmpty(data)) {
                            // A parse error is only printed; qiangDanSusse still runs, with teamId
                            // empty and telNo unchanged.
                            try {
                                JSONObject jsonObject = JSON.parseObject(data);
                                if (jsonObject != null) {
                                    // Missing keys leave teamId and telNo as they were instead of
                                    // setting them to null.
                                    if (jsonObject.get("teamId") != null)
                                        teamId = jsonObject.getString("teamId");
                                    if (jsonObject.get("tel") != null)
                                        telNo = jsonObject.getString("tel");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        qiangDanSusse();
                        DSAgent.onEvent("A26660608", orderQiangEvent("抢单成功", pushQiangDan, ""));
                    } else {
                        qiangdanLayout.setVisibility(View.GONE);
                        qiangdanJieguo.setVisibility(View.VISIBLE);
                        qiangdanFail();
                        DSAgent.onEvent("A16236800", orderQiangEvent("抢单失败", pushQiangDan, res.getErrorMsg()));
                    }

                } else {
                    qiangdanLayout.setVisibility(View.GONE);
                    qiangdanJieguo.setVisibility(View.VISIBLE);
                    qiangdanFail();
                    DSAgent.onEvent("A16236800", orderQiangEvent("抢单失败", pushQiangDan, res.getErrorMsg()));
                }
                // Runs after every answered request, won or lost; for example, a list of 3 offers
                // drops to 2 after one attempt.
                count--;
                if (pushQiangDanList != null && pushQiangDanList.size() > 0) {
                    pushQiangDanList.remove(0);
                }
                setTipView();
            }
        });
    }

    /*
         设置标示
          */
    private void setTipView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without a timer there is nothing to cancel and it returns early; otherwise it cancels
        // the pending timeout and stops both pulse animations.
        if (timer == null) {
            return;
        }
        timer.cancel();
        QiangDanDialogActivity.this.buy.clearAnimation();
        QiangDanDialogActivity.this.qiangdanBtn.clearAnimation();
    }

    /*
        定时器
         */
    private void dialogTimer(long timeOut) {
        // timeOut is an absolute time in epoch milliseconds, and the delay is timeOut minus now;
        // timeOut = now + 30000 closes the popup after 30 s. A time already past gives a negative
        // delay, which Timer.schedule rejects with an exception, so it is caught and the popup
        // does not close on its own.
        if (timeOut <= 0 || isFinishing()) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        long l = timeOut - nowTime;
        try {
            timer = new Timer();
            timer.schedule(new MyTimerTask1(), l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer's own thread and closes the popup when the deadline is reached.
     */
    class MyTimerTask1 extends TimerTask {
        @Override

        public void run() {
            finish();
        }

    }

    /*
    订单的埋点
     */
    private String orderEvent(String type, PushQiangDan pushQiangDan) {
        // Builds {"eventName": type, "eventValue": "..."}, where eventValue is itself a JSON
        // string holding workerid, time and, when an offer exists, orderId and timeOut.
        Map<String, Object> map = new HashMap<>();
        map.put("eventName", type);
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("workerid", UserPreferenceUtils.getInstance(this).getWorkerId());
        eventValue.put("time", System.currentTimeMillis() + "");
        if (pushQiangDan != null) {
            eventValue.put("orderId", pushQiangDan.getId());
            eventValue.put("timeOut", pushQiangDan.getTimeOut() + "");
        }
        map.put("eventValue", JSON.toJSONString(eventValue));
        return JSON.toJSONString(map);
    }

    /**
     * Same shape as orderEvent, but without time or timeOut and with errorMsg added; a null
     * message becomes the text "null".
     */
    private String orderQiangEvent(String type, PushQiangDan pushQiangDan, String errorMsg) {
        Map<String, Object> map = new HashMap<>();
        map.put("eventName", type);
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("workerid", UserPreferenceUtils.getInstance(this).getWorkerId());
        eventValue.put("orderId", pushQiangDan.getId());
        eventValue.put("errorMsg", errorMsg + "");
        map.put("eventValue", JSON.toJSONString(eventValue));
        return JSON.toJSONString(map);
    }

    /**
     * Shows a single-button dialog with the given texts, the OK text in #333333 and the cancel
     * text in #E03236, and passes button presses to the listener.
     */
    private void showDialog(String title, String msg, String cancelBtnText, String okBtnText, BasicMyDialog.OnDialogBtnListener onDialogBtnListener) {
        BasicMyDialog myNetDialog = new BasicMyDialog(this);
        myNetDialog.setCancelable(false);
        myNetDialog.setEanbleBackKey(true);
        myNetDialog.setMytitle(title);
        myNetDialog.setMsg(msg);
        myNetDialog.setCancelText(cancelBtnText);
        myNetDialog.setSingleBtn(true);
        myNetDialog.setOkText(okBtnText);
        myNetDialog.setOkTextColor(Color.parseColor("#333333"));
        myNetDialog.setCancelTextColor(Color.parseColor("#E03236"));
        myNetDialog.setOnDialogBtnListener(onDialogBtnListener);
        myNetDialog.show();
    }

    /**
     * 请求音频设置与录音权限
     */
    @AfterPermissionGranted(8888)
    public void getPermissions() {
        // Once permissions are granted, EasyPermissions calls this method again for request code
        // 8888 (the same value as BASIC_PERMISSION_REQUEST_CODE), so the VR flow picks up where it
        // stopped.
        String[] perms = {"android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.RECORD_AUDIO"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            String vrJson = pushQiangDan.getVrJson();
            // vrJson must contain a comma and give at least three parts; "a,b" is rejected, and
            // "a,b,c,d" uses a, b and c and ignores d.
            if (TextUtils.isEmpty(vrJson)||!vrJson.contains(",")){
                ToastUtil.showSingletonToast(this, "Vr带看信息异常");
                return;
            }
            String[] split = vrJson.split(",");
            if (split.length < 3) {
                ToastUtil.showSingletonToast(this, "Vr带看信息异常");
                return;
            }

            //跳转视频聊天
            if (!CommonUtils.isServiceWork(this,
                    "com.belrario.chat.service.FloatVideoWindowService")) {
                VrQiangDanChatRoomActivity.startActivity(this,split[0], split[1], split[2], 
                        pushQiangDan.getUserYxId(), pushQiangDan.getId());
                finish();
            }else {
                ToastUtil.showSingletonToasts("正在VR带看/视频商谈，请稍后再试");
            }
        } else {
            // Shows the reason text and asks for both permissions; the answer arrives in
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "授权后才能为用户进行VR带看，也能用音视频发起在线摆台会议", BASIC_PERMISSION_REQUEST_CODE, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and re-runs the annotated getPermissions when everything is granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    private final static int BASIC_PERMISSION_REQUEST_CODE = 8888;
    /*
      权限被拒绝时引导去设置页
       */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When permissions are refused, a dialog offers to open this app's system settings page so
        // the user can enable them there.
        showDialog("", "授权后才能为用户进行VR带看，也能用音视频发起在线摆台会议", "", "確定", new BasicMyDialog.OnDialogBtnListener() {

            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // A press reported as which == 1 opens the settings; on API 9 and above this is
                // the application-details screen addressed by a package URI, and below that the
                // older InstalledAppDetails activity.
                if (which == 1) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                    }
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Looks up a customer by phone after a grab of order type 6; null arguments are sent as the
     * text "null".
     */
    private void loadCusInfo(String phone, String phoneCode) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone + "");
        params.put("phoneCode", phoneCode + "");

        final String url = HostManage.getBaseUrl(this) + "/kyapi/latent/checkCustomerByPhone";
        // The parameters are passed through JJSAesUtils.getMap with a fixed key string before
        // sending, while the callback is given the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "kyapi_2020051620"), new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(res.getData());
                        // A non-empty latentId opens the clue detail, otherwise a non-empty cid
                        // opens the customer detail, otherwise a dialog says the customer is
                        // claimed; both detail screens close the popup.
                        if (jsonObject.getString("latentId") != null && !TextUtils.isEmpty(jsonObject.getString("latentId"))) {
                            String cid = jsonObject.getString("latentId");
                            Intent intent = new Intent(QiangDanDialogActivity.this, CluesDetailActivity.class);
                            intent.putExtra("sessionId", "");
                            intent.putExtra("cluesId", cid);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("cid") != null && !TextUtils.isEmpty(jsonObject.getString("cid"))) {
                            String cid = jsonObject.getString("cid");
                            Intent intent = new Intent(QiangDanDialogActivity.this, NewCustomerDetailActivity.class);
                            intent.putExtra("cid", cid + "");
                            startActivity(intent);
                            finish();
                        } else {
                            BaseDialog baseDialog = new BaseDialog(QiangDanDialogActivity.this, "您已抢到该客户\n请稍后至客源的获客列表查看", 609);
                            baseDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        BaseDialog baseDialog = new BaseDialog(QiangDanDialogActivity.this, "您已抢到该客户\n请稍后至客源的获客列表查看", 609);
                        baseDialog.show();
                    }
                } else {
                    // A failed response shows the server's message, and the popup stays open.
                    ToastUtil.showSingletonToast(QiangDanDialogActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(QiangDanDialogActivity.this, error);
            }
        });

    }

}
