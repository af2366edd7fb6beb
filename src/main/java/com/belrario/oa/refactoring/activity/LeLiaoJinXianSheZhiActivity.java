/*
 * Settings screen for message reminders. Two local switches drive NIM SDK push and ring/vibrate
 * settings, and the rest of the page shows server state fetched over HTTP. On create it chains the
 * qualification query into the package query to fill currStatus and liaokeStatus. On every resume
 * it chains the blacklist query into the WeChat binding query and separately loads the auto-reply
 * state. Clicks arrive through one NoDoubleClickListener and branch by view id, either opening
 * sub-screens or starting bind, unbind, QR-code and toggle requests whose callbacks update the
 * shared fields and labels.
 */
package com.belrario.oa.refactoring.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseApplication;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.LYJToast;
import com.belrario.chat.config.preference.UserPreferences;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.entity.IntoLineLhEntity;
import com.belrario.entity.packageInnformationEntity;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobileoa.entity.LeLiaoWxContactEntity;
import com.belrario.oa.R;
import com.belrario.oa.activity.MemberWebViewActivity;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.settings.SettingsService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implementing OnNoDoubleClick lets the shared mNoDoubleClickListener route every registered
 * view's click into onNoDoubleClick.
 */
public class LeLiaoJinXianSheZhiActivity extends BaseFragmentActivity implements OnNoDoubleClick {
    private SwitchCompat mLeChatSettingSoundswitch, mLeChatSettingOnLineSwitch;
    private ConstraintLayout lyjjinxian, cl_xl_setting, mLeChatSettingClTips;
    private TextView tv_lyjwjx_tip, tv_xl_setting_tip, tv_xl_setting_state, tv_wx_contact_state_setting;
    private NoDoubleClickListener mNoDoubleClickListener;
    /**
     * Qualification status is -1 until the query-qual response sets it, then holds the server's
     * status value; a successful updateQualStatus overwrites it with 0 or 1.
     */
    private int currStatus = -1;
    /**
     * Stays -1 until loadAppLiaoke parses package info, then becomes 1 when receiveOn is 1 and 0
     * otherwise; a failed or empty package response leaves -1 in place.
     */
    private int liaokeStatus = -1;
    private MyDialog myDialog;
    private TextView tvWxContactState;
    private TextView tvWxContactTip;
    private TextView tv_wx_contact;
    private RelativeLayout rl_contact_wx_setting;

    //关闭进线
    private BasicMyDialog updateQualStatusDialog;
    //关闭智能聊客
    private BasicMyDialog zzlkStatusDialog;

    private RelativeLayout rlContactWx;
    private TextView tvLhTip;
    /**
     * Null until queryWeChatStatus parses a response or bindWx creates an empty one; the click
     * handlers treat null the same as not bound.
     */
    private LeLiaoWxContactEntity wxContactEntity;
    private boolean openHouseTel = false;


    /**
     * 保存图片
     *
     * @param bitmap
     * @return 图片路径
     */
    public static String savePic(Bitmap bitmap) {
        // The file name has one-second resolution, so two saves within the same second write to
        // the same path and the later one replaces the earlier.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        File file = new File(StorageUtil.getSystemImagePath());
        if (!file.isDirectory()) {  //检查此路径名的文件是否是一个目录(文件夹)
            try {
                file.mkdir(); //创建一个目录
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Concatenating the File uses its path string, so the result is the image directory, a
        // slash, the timestamp and ".png".
        String fileName = file + "/" + sdf.format(new Date()) + ".png";
        try {
            FileOutputStream fos = new FileOutputStream(fileName);
            // 调用compress方法需要传入三个参数：第一个参数是保存图片的格式，第二个参数是图片的质量，第三个是输出流。
            // 第二个参数表示压缩之后的质量，它是一个０-100的数字
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Write errors are printed and null is returned; the path is returned only after a write.
        ContentValues mContentValues = new ContentValues(2);
        mContentValues.put("mime_type", "image/jpeg");
        mContentValues.put("_data", fileName);
        return fileName;
    }

    /**
     * Read from the launching intent in onCreate; when true, the QR-code request starts
     * immediately.
     */
    boolean showWXQr;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses dark status-bar icons on a white bar, and fitsSystemWindows keeps the layout below
        // the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        setContentView(R.layout.activity_leliao_jinxian);
        // Defaults to false when the launching intent has no such extra.
        showWXQr = getIntent().getBooleanExtra("showWXQr", false);
        // initView must run before setLeliaoSetting, because that method reads the switches
        // initView looks up and attaches listeners to them.
        initView();
        setLeliaoSetting();

        // Starts the query-qual then package chain that fills currStatus and liaokeStatus; the
        // toggle click reloads it when either value is still -1.
        loadAppJinXian();
        if (showWXQr) {
            // When the intent asks for the QR code, it is requested right away, whatever the
            // current binding state.
            getQrUrl();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the sub-screens, so the blacklist tip and
        // WeChat binding labels are refreshed. Passing false twice means no detail dialog and no
        // loading dialog, so the chain ends in queryWeChatStatus.
        loadLhInfo(false, false);
        // Refreshes the auto-reply label on each resume so changes made in the reply sub-screen
        // show up.
        getAuoReplyInfo();
    }

    private void initView() {
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        tv_lyjwjx_tip = findViewById(R.id.tv_lyjwjx_tip);
        tv_xl_setting_tip = findViewById(R.id.tv_xl_setting_tip);
        tv_xl_setting_state = findViewById(R.id.tv_xl_setting_state);
        rl_contact_wx_setting = findViewById(R.id.rl_contact_wx_setting);
        // Only views given mNoDoubleClickListener reach onNoDoubleClick; the two switches use
        // their own change listeners instead.
        rl_contact_wx_setting.setOnClickListener(mNoDoubleClickListener);
        cl_xl_setting = findViewById(R.id.cl_xl_setting);
        cl_xl_setting.setOnClickListener(mNoDoubleClickListener);
        lyjjinxian = findViewById(R.id.lyjjinxian);
        lyjjinxian.setOnClickListener(mNoDoubleClickListener);
        tvLhTip = findViewById(R.id.tv_lh_tip);
        tvLhTip.setOnClickListener(mNoDoubleClickListener);
        mLeChatSettingOnLineSwitch = findViewById(R.id.le_chat_setting_onLineSwitch);
        mLeChatSettingSoundswitch = findViewById(R.id.le_chat_setting_soundswitch);

        mLeChatSettingClTips = findViewById(R.id.le_chat_setting_cl_tips);
        tv_wx_contact = findViewById(R.id.tv_wx_contact);
        TextView topTitle = findViewById(R.id.topTitle);
        TextViewUtils.setBoldText(topTitle);
        topTitle.setText("提醒设置");
        // The back button bypasses the no-double-click listener and records the click for
        // statistics before finishing.
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        rlContactWx = findViewById(R.id.rl_contact_wx);
        tvWxContactState = findViewById(R.id.tv_wx_contact_state);
        tvWxContactTip = findViewById(R.id.tv_wx_contact_tip);
        tv_wx_contact_state_setting = findViewById(R.id.tv_wx_contact_state_setting);
        rlContactWx.setOnClickListener(mNoDoubleClickListener);
    }

    private void setLeliaoSetting() {
        // The switch shows the inverse of the multiport push flag. The value is set before the
        // listener is attached, so restoring the initial state does not send an update request.
        mLeChatSettingOnLineSwitch.setChecked(!NIMClient.getService(SettingsService.class).isMultiportPushOpen());
        mLeChatSettingOnLineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The check state is inverted again on the way back: with multiport push open the
                // switch starts off, and turning it on sends updateMultiportPushConfig(false).
                updateMultiportPushConfig(!isChecked);
            }
        });
        // Shows as on if either voice or vibration is enabled; the listener below always sets both
        // to the same value, so afterwards they agree.
        mLeChatSettingSoundswitch.setChecked(
                UserPreferences.getNotificationImVoiceToggle() ||
                        UserPreferences.getNotificationImVibratToggle()
        );
        mLeChatSettingSoundswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserPreferences.setRingToggle(isChecked);
                //手机声音+震动
                UserPreferences.setNotificationImVoiceToggle(isChecked);
                UserPreferences.setNotificationImVibratToggle(isChecked);

                // The stored status-bar config is read, changed, applied to the SDK and then saved
                // back, so the SDK and the stored preference hold the same ring and vibrate
                // values.
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                // 设置消息提醒
                config.ring = isChecked;
                config.vibrate = isChecked;
                NIMClient.updateStatusBarNotificationConfig(config);
                // 同步状态栏通知提醒开关状态
                UserPreferences.setStatusConfig(config);
                // 开启推送
                setMessageNotify(true);
                // 同步提醒开关状态
                try {
                    // Push and notifications are switched on whether isChecked is true or false;
                    // only ring and vibrate follow the switch. Exceptions from these two calls are
                    // printed and otherwise ignored.
                    UserPreferences.setNotificationToggle(true);
                    NIMClient.toggleNotification(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateMultiportPushConfig(final boolean isOpen) {
        // Asynchronous. Success and failure only produce a toast and an exception produces
        // nothing, so the switch stays where the user put it even when the update fails.
        NIMClient.getService(SettingsService.class).updateMultiportPushConfig(isOpen)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        ToastUtil.showSingletonToast("设置成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtil.showSingletonToast("设置失败,code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Dispatches by view id; ids without a case fall into default and do nothing.
        switch (v.getId()) {
            case R.id.lyjjinxian:
                //乐有家进线
                IntentUtil.gotoActivity(this, LeLiaoJinXianSheZhiJxActivity.class);
                break;
            case R.id.cl_xl_setting:
                //设置回线
                IntentUtil.gotoActivity(this, LeLiaoJinXianSheZhiXlActivity.class);
                break;
            // Either status still at -1 means the initial queries have not finished or did not
            // yield a value, so they are restarted and this tap is dropped with a wait message.
            case R.id.jinxiankaiguan:
                //乐有家进线开关
                if (currStatus == -1 || liaokeStatus == -1) {
                    loadAppJinXian();
                    ToastUtil.showSingletonToast("进线资格查询中，请稍后");
                    return;
                }
                // The pair counts as on if either value is 1. For example, currStatus 0 and
                // liaokeStatus 1 sends updateQualStatus(0), and only when both are 0 does the tap
                // send 1.
                if (currStatus == 1 || liaokeStatus == 1) {
                    //关闭
                    updateQualStatus(0);
                } else {
                    //开启
                    updateQualStatus(1);
                }
                break;
            // Three outcomes: no entity or not bound gives a toast asking to bind; bound but
            // status false fetches and shows the follow QR code; bound with status true opens the
            // WeChat reminder detail screen.
            case R.id.rl_contact_wx_setting:
                //提醒微信
                if (wxContactEntity == null || !wxContactEntity.bindStatus) {
                    ToastUtil.showSingletonToast("请绑定微信");
                    return;
                }
                if (!wxContactEntity.status) {
                    getQrUrl();
                    return;
                }
                IntentUtil.gotoActivity(this, LeLiaoJinXianSheZhiWxActivity.class);
                break;
            // When bound, a confirmation dialog offers unbinding. Otherwise a WeChat login starts
            // through Share, and the returned code is sent to bindWx.
            case R.id.rl_contact_wx:
                //提醒微信状态
                if (wxContactEntity != null && wxContactEntity.bindStatus) {
                    BasicMyDialog dialog = new BasicMyDialog(this);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    dialog.setMsg("解绑将无法收到微信通知提醒，是否确定解绑？");
                    // The confirm wording sits in the cancel slot and the cancel wording in the ok
                    // slot, so position 0, the cancel slot that only dismisses in showDialog, is
                    // the button that unbinds.
                    dialog.setCancelText("确定");
                    dialog.setOkText("取消");
                    dialog.setOkTextColor(Color.parseColor("#333333"));
                    dialog.setCancelTextColor(Color.parseColor("#333333"));
                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int clickPosition, BasicMyDialog dialog) {
                            if (clickPosition == 0) {
                                // Type "2" unbinds; bindWx sends no code for it.
                                bindWx("2", "");
                            }
                        }
                    });
                    dialog.show();
                } else {
                    Share.getInstance().login(this, 10, new OnShareListener() {
                        @Override
                        public void onCancel(int i, @Nullable String s) {
                            ToastUtil.showSingletonToast("取消登录");
                        }

                        @Override
                        public void onComplete(int i, @Nullable String s) {
                            // An empty code from the login callback is ignored without any
                            // message.
                            if (!TextUtils.isEmpty(s)) {
                                bindWx("1", s);
                            }
                        }

                        @Override
                        public void onError(int i, @Nullable String s) {
                            ToastUtil.showSingletonToast("登录失败");
                        }
                    });
                }
                break;
            case R.id.tv_lh_tip:
                //黑名单
                loadLhInfo(true, false);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the close-confirmation dialog. Position 0 only dismisses; any other position
     * dismisses and sends updateQualStatus(0).
     */
    private void showDialog() {
        updateQualStatusDialog = new BasicMyDialog(this);
        updateQualStatusDialog.setMytitle("关闭进线会平均每天会错过3~5名客户", true);
        updateQualStatusDialog.setMsg("乐有家网是获取高质量置业意向客户的重要渠道，此时关闭，您将错过这些客户。");
        updateQualStatusDialog.setCancelText("再考虑考虑");
        updateQualStatusDialog.setOkText("确认关闭进线");
        updateQualStatusDialog.setOkTextBgColor("#666666");
        updateQualStatusDialog.setCancelTextColor("#E03236");
        updateQualStatusDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {
                if (position == 0) {
                    updateQualStatusDialog.dismiss();
                } else {
                    updateQualStatusDialog.dismiss();
                    updateQualStatus(0);
                }
            }
        });
        updateQualStatusDialog.show();
        // Started after show so the OK text view belongs to a visible dialog; the countdown keeps
        // that confirm button disabled until it ends.
        timeDown(updateQualStatusDialog.getmDialogTvOk());

    }

    private void timeDown(TextView textView) {
        // Runs 11000 ms in total, ticking every 1000 ms. onTick shows the whole seconds left by
        // integer division, so 10999 ms shows 10S and 4500 ms shows 4S. onFinish re-enables the
        // view, restores the plain label and sets a white background.
        CountDownTimer timer = new CountDownTimer(11000, 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long l) {
                textView.setEnabled(false);
                textView.setText(String.format("确认关闭进线(%dS)", l / 1000));
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setBackgroundColor(Color.parseColor("#ffffff"));
                textView.setText("确认关闭进线");

            }
        };
        timer.start();
    }

    private void initJinXianView() {
    }

    private void showErrorDialog(String msg) {
        // The click dismisses the dialog, logs an analytics event carrying the worker id, and
        // opens the recharge page in MemberWebViewActivity; msg is the server's errorMsg.
        myDialog = new MyDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                myDialog.dismiss();
                HashMap<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(LeLiaoJinXianSheZhiActivity.this).getWorkerId());
                DSAgent.onEvent("A32664832", params);
                String uel = HostManage.getRalravikApi(LeLiaoJinXianSheZhiActivity.this) + "/fang-api/agent-le/leRecharge/?from_source=android";
                MemberWebViewActivity.startActivity(LeLiaoJinXianSheZhiActivity.this, uel, false);

            }
        }, R.style.MyDialogStyle, 330, msg);
        myDialog.show();
    }

    private void loadAppJinXian() {
        // Reads the qualification status for the current worker id.
        String url = HostManage.getRalravikApi(this) + "/fang-api/agent-info/agent-center/query-qual";
        Map<String, String> params = new HashMap<>(1);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                JSONObject jsonObject = JSON.parseObject(response.getData());
                if (jsonObject != null) {
                    // A null parsed object leaves currStatus as it was.
                    currStatus = jsonObject.getInteger("status");
                }
                // Called from both callbacks, so the package query follows the qualification query
                // whether or not that query succeeded.
                loadAppLiaoke();
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivity.this, error);
                loadAppLiaoke();
            }
        });

    }

    private void loadAppLiaoke() {
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/get-tease-package-info";
        Map<String, String> params = new HashMap<>(1);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                // Parsing exceptions are printed and swallowed; liaokeStatus changes only when the
                // response succeeds and carries package info.
                try {
                    if (response.isSuccess()) {
                        packageInnformationEntity entity = RequestUtil.dataJson
                                (response.getData(), packageInnformationEntity.class);
                        if (entity != null) {
                            if (entity.getTeasePackageInfo() != null) {
                                // Any receiveOn other than 1 maps to 0.
                                if (entity.getTeasePackageInfo().getReceiveOn() == 1) {
                                    liaokeStatus = 1;
                                } else {
                                    liaokeStatus = 0;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initJinXianView();
            }

            @Override
            public void _onError(String error) {
                initJinXianView();
            }
        });

    }

    /**
     * Sends status 0 or 1. Success with data true sets currStatus and pushes the same value to
     * updateLiaokeStatus. A qual.not.enough error, with or without success, opens the recharge
     * dialog. Any other failure toasts errorMsg, and success with data false plus another code
     * gives no feedback.
     */
    private void updateQualStatus(final int qualStatus) {
        String url = HostManage.getRalravikApi(this) + "/fang-api/agent-info/agent-center/update-qual-status";
        Map<String, String> params = new HashMap<>(1);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("status", "" + qualStatus);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new StringCallback(this, url, params) {
            @Override
            public void onResponse(String response) {
                // An empty body ends handling silently, with no toast.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(response);
                boolean success = jsonObject.getBoolean("success");
                String errorCode = jsonObject.getString("errorCode");
                if (success) {
                    boolean flag = jsonObject.getBoolean("data");

                    if (flag) {
                        // currStatus is set before the second request starts, so a failure in
                        // updateLiaokeStatus leaves currStatus and liaokeStatus holding different
                        // values.
                        currStatus = qualStatus;
                        updateLiaokeStatus(qualStatus);
                    } else {
                        if ("qual.not.enough".equals(errorCode)) {
                            //资格不足
                            String msg = jsonObject.getString("errorMsg");
                            showErrorDialog(msg);
                        }

                    }

                } else {
                    if ("qual.not.enough".equals(errorCode)) {
                        //资格不足
                        String msg = jsonObject.getString("errorMsg");
                        showErrorDialog(msg);
                    } else {
                        String msg = jsonObject.getString("errorMsg");
                        ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivity.this, msg);
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivity.this, error.getMessage());

            }
        });
    }

    /**
     * Switches the package receiveOn flag. On success it toasts the opened or closed text chosen
     * by receiveOn and stores the value in liaokeStatus; otherwise it toasts a generic failure.
     */
    private void updateLiaokeStatus(final int receiveOn) {
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/change-receiveOn";
        Map<String, String> params = new HashMap<>(1);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("receiveOn", "" + receiveOn);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new StringCallback(this, url, params) {
            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(response);
                boolean b = jsonObject.getBoolean("success");
                if (b) {
                    if (receiveOn == 1) {
                        LYJToast.toast(LeLiaoJinXianSheZhiActivity.this, "已开通", 1);
                        //开启
                    } else {
                        LYJToast.toast(LeLiaoJinXianSheZhiActivity.this, "已关闭", 1);
                        //关闭
                    }
                    liaokeStatus = receiveOn;
                    initJinXianView();


                } else {
                    ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivity.this, "操作失败");
                }
            }

            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivity.this, error.getMessage());

            }
        });
    }

    /**
     * 获取微信提醒信息
     */
    private void queryWeChatStatus(boolean isOpenDialog, boolean isLh) {
        // The loading dialog opened here is closed by both the response and the error callback.
        if (isOpenDialog) {
            showLoadDialog(this, "");
        }
        String url = HostManage.getBaseUrl(this) + "/kyapi/weChat/queryWeChatStatus";
        Map<String, String> params = new HashMap<>();
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    wxContactEntity = JSON.parseObject(response.getData(), LeLiaoWxContactEntity.class);
                    if (wxContactEntity != null) {
                        // The contact hint is hidden only when bound and status are both true.
                        // Otherwise it is shown unless isLh, so on the blacklist path a hidden
                        // hint stays hidden.
                        if (wxContactEntity.bindStatus && wxContactEntity.status) {
                            tv_wx_contact.setVisibility(View.GONE);
                        } else {
                            if (!isLh) {
                                tv_wx_contact.setVisibility(View.VISIBLE);
                            }
                        }
                        // Labels refresh only when parsing yields an entity; a failed response
                        // keeps the previous entity and labels.
                        setWxState();
                    }

                } else {
                    ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivity.this, response.getErrorMsg());
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivity.this, error);
            }
        });


    }

    /**
     * Requires a non-null wxContactEntity. Example: bound, status true and only msgStatus true
     * means not all six flags are false, so 已开启 appears in grey; all six false gives 未设置 in red,
     * and status false gives 未开启.
     */
    private void setWxState() {
        if (wxContactEntity.bindStatus) {
            tvWxContactState.setTextColor(Color.parseColor("#999999"));
            tvWxContactState.setText("解绑");
            tvWxContactTip.setVisibility(View.VISIBLE);
            if (wxContactEntity.status) {
                if (!wxContactEntity.referStatus &&
                        !wxContactEntity.uniqueStatus &&
                        !wxContactEntity.msgStatus &&
                        !wxContactEntity.reserveStatus &&
                        !wxContactEntity.specialStatus
                        && !wxContactEntity.groupAtStatus
                ) {
                    tv_wx_contact_state_setting.setText("未设置");
                    tv_wx_contact_state_setting.setTextColor(Color.parseColor("#E03236"));
                } else {
                    tv_wx_contact_state_setting.setText("已开启");
                    tv_wx_contact_state_setting.setTextColor(Color.parseColor("#999999"));
                }

            } else {
                tv_wx_contact_state_setting.setText("未开启");
                tv_wx_contact_state_setting.setTextColor(Color.parseColor("#E03236"));
            }
        } else {

            // The unbound state shows the bind prompt in red, hides the tip and forces the setting
            // label to 未开启.
            tvWxContactState.setTextColor(Color.parseColor("#E03236"));
            tvWxContactState.setText("点击绑定");
            tvWxContactTip.setVisibility(View.GONE);
            tv_wx_contact_state_setting.setText("未开启");
            tv_wx_contact_state_setting.setTextColor(Color.parseColor("#E03236"));
        }
    }

    /**
     * 绑定/解绑微信
     */
    private void bindWx(final String type, String code) {
        showLoadDialog(this, "");
        // A placeholder entity is created when none has been loaded, so wxContactEntity is
        // non-null after any bind or unbind call.
        if (wxContactEntity == null) {
            wxContactEntity = new LeLiaoWxContactEntity();
        }
        String url = HostManage.getBaseUrl(this) + "/kyapi/weChat/operationWeChat";
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // The code is sent only for type "1" and only when it is non-empty.
        if (!TextUtils.isEmpty(code) && "1".equals(type)) {
            params.put("code", code);
        }
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("1".equals(type) ? "绑定成功" : "解绑成功");
                    // On success the blacklist and WeChat status chain reruns with the loading
                    // dialog requested, so the labels move to the new binding state.
                    loadLhInfo(false, true);
                } else {
                    // A binding.error result shows its message in a single-button dialog; other
                    // errors only toast.
                    if ("binding.error".equals(response.getErrorCode())) {
                        showTipDialog(response.getErrorMsg());
                    } else {
                        ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivity.this, response.getErrorMsg());
                    }
                }
                // Closes the dialog opened at the start. The refresh started above opens its own
                // loading dialog later, inside its blacklist callback.
                closeLoadDialog();
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivity.this, error);
            }
        });
    }

    /**
     * 获取关注公众号二维码
     */
    private void getQrUrl() {
        showLoadDialog(this, "");
        String url = HostManage.getBaseUrl(this) + "/kyapi/weChat/qrCodeUrl";
        Map<String, String> params = new HashMap<>();
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // The data string is used directly as the image URL.
                    showQrCode(response.getData());
                } else {
                    ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivity.this, response.getErrorMsg());
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivity.this, error);
            }
        });
    }

    /**
     * 展示二维码
     *
     * @param url 二维码地址
     */
    private void showQrCode(String url) {
        Dialog qrCodeDialog = new Dialog(this, R.style.finance_FeedBackDialogStyle);
        qrCodeDialog.setContentView(R.layout.dialog_wx_fwh_qrcode);
        qrCodeDialog.setCanceledOnTouchOutside(true);
        // linear_ewm is the view captured when saving, so the saved picture is a snapshot of that
        // view as drawn.
        View linear_ewm = qrCodeDialog.findViewById(R.id.linear_ewm);
        ImageView qrcode_image = qrCodeDialog.findViewById(R.id.qrcode_image);
        TextView tv_save = qrCodeDialog.findViewById(R.id.tv_save);
        // Loading through the application instance ties the Glide request to the application's
        // lifecycle rather than this activity's.
        Glide.with(BaseApplication.getInstance()).load(url).into(qrcode_image);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                savePicture(linear_ewm);
            }
        });
        qrCodeDialog.show();
    }

    /**
     * 保存图片
     */
    public void savePicture(final View linear_ewm) {
        // The snapshot and the file write run off the main thread; only the result toast is posted
        // back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap viewBitmap = ScreenShot.getViewBitmap(linear_ewm);
                // A null snapshot ends the thread without any toast.
                if (viewBitmap == null) {
                    return;
                }
                final String fname = savePic(viewBitmap);
                if (!TextUtils.isEmpty(fname)) {
                    File file = new File(fname);
                    // Broadcasting a media-scan request for the new file lets the gallery index
                    // the saved image.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    sendBroadcast(intent);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // fname is null or empty when savePic failed, and then the failure toast
                        // is shown.
                        if (TextUtils.isEmpty(fname)) {
                            ToastUtil.showToast(LeLiaoJinXianSheZhiActivity.this, "保存失败");
                        } else {
                            ToastUtil.showToast(LeLiaoJinXianSheZhiActivity.this, "保存成功");
                        }
                    }
                });
            }
        }).start();
    }

    private void showTipDialog(String msg) {
        // 绑定失败弹窗
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {

            }
        });
        dialog.show();
    }

    /**
     * 黑名单信息
     */
    private void loadLhInfo(boolean isOpenTipDialog, boolean isOpenDialog) {
        Map<String, String> map = new HashMap<>();
        String url = HostManage.getBaseUrl(this) + "/kyapi/worker/selectBlackInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {

            @Override
            public void onResponse(HttpRes response) {
                // A parsed entity means blacklist info exists, so the tip is shown with its text.
                // With isOpenTipDialog the detail dialog opens and no WeChat query follows;
                // without it queryWeChatStatus runs with isLh true. No entity, a failure or an
                // error hides the tip and queries with isLh false.
                if (response.isSuccess()) {
                    IntoLineLhEntity intoLineLhEntity = JSON.parseObject(response.getData(), IntoLineLhEntity.class);
                    if (intoLineLhEntity != null) {
                        tvLhTip.setVisibility(View.VISIBLE);
                        tvLhTip.setText(intoLineLhEntity.getTips());
                        if (isOpenTipDialog) {
                            // Builds HTML from an optional reason line, a <br /> added only after
                            // a reason, an hours line that is always present, and an optional
                            // release-time line. Example: reason X, hour 5 and no release time
                            // give 关黑原因：X<br />关黑小时：剩余5小时.
                            StringBuilder msg = new StringBuilder();
                            if (!StringUtils.isEmpty(intoLineLhEntity.getReason())) {
                                msg.append("关黑原因：").append(intoLineLhEntity.getReason());
                            }
                            if (!StringUtils.isEmpty(msg.toString())) {
                                msg.append("<br />");
                            }
                            msg.append("关黑小时：")
                                    .append("剩余")
                                    .append(String.valueOf(intoLineLhEntity.getHour()))
                                    .append("小时");
                            if (!StringUtils.isEmpty(intoLineLhEntity.getReleaseTimeStr())) {
                                // By this point msg always holds the hours line, so a break always
                                // comes before the release time.
                                if (!StringUtils.isEmpty(msg.toString())) {
                                    msg.append("<br />");
                                }
                                msg.append("解除时间：").append(intoLineLhEntity.getReleaseTimeStr());
                            }
                            // fromHtml turns the <br /> tags into line breaks inside the dialog
                            // message.
                            showIntoLineDialog("已关黑", Html.fromHtml(msg.toString()));
                        } else {
                            queryWeChatStatus(isOpenDialog, true);
                        }

                    } else {
                        tvLhTip.setVisibility(View.GONE);
                        queryWeChatStatus(isOpenDialog, false);
                    }

                } else {
                    tvLhTip.setVisibility(View.GONE);
                    queryWeChatStatus(isOpenDialog, false);
                }
            }

            @Override
            public void _onError(String error) {
                tvLhTip.setVisibility(View.GONE);
                queryWeChatStatus(isOpenDialog, false);
            }
        });
    }

    /**
     * 展示关黑信息弹窗
     */
    private void showIntoLineDialog(String title, Spanned msgFromHtml) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(true);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle(title);
        dialog.setMsgFromHtml(msgFromHtml);
        // Left alignment keeps the reason, hours and release-time lines lined up under each other.
        dialog.setMsgGravity(Gravity.LEFT);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {

            }
        });
        dialog.show();
    }

    /**
     * 获取设置回线
     */
    private void getAuoReplyInfo() {
        Map<String, String> map = new HashMap<>();
        String url = HostManage.getBaseUrl(this) + "/train-plat-api/autoReply/getAutoReplyInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                // Both flags default to 0, so a failed response or a missing key shows 未开启, and
                // the failure also shows a toast.
                int isAutoReply = 0;
                int isDayReply = 0;
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSONObject.parseObject(response.getData());
                    isAutoReply = jsonObject != null && jsonObject.containsKey("autoReply") ? jsonObject.getInteger("autoReply") : 0;
                    isDayReply = jsonObject != null && jsonObject.containsKey("dayReply") ? jsonObject.getInteger("dayReply") : 0;
                } else {
                    ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivity.this, response.getErrorInfo());
                }
                // Either flag at 1 is enough: autoReply 0 with dayReply 1 shows 已开启 in grey.
                if (isAutoReply == 1 || isDayReply == 1) {
                    tv_xl_setting_state.setText("已开启");
                    tv_xl_setting_state.setTextColor(Color.parseColor("#999999"));
                } else {
                    tv_xl_setting_state.setText("未开启");
                    tv_xl_setting_state.setTextColor(Color.parseColor("#E03236"));
                }
            }

            @Override
            public void _onError(String error) {
                // A network error only toasts; the label keeps its previous text and color.
                ToastUtil.showToast(LeLiaoJinXianSheZhiActivity.this, error);
            }
        });
    }

    /**
     * 开关推送
     */
    private void setMessageNotify(boolean checkState) {
        // Turns the SDK's mixed push on or off as checkState says; every callback outcome is
        // ignored, so a failure goes unreported.
        NIMClient.getService(MixPushService.class).enable(checkState).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }


}
