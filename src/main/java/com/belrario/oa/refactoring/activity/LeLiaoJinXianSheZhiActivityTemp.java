/*
 * Runs a settings screen that reads and writes several groups of switches and keeps each on-screen
 * state in line with either the server or a local store. The ImageView switches are the
 * qualification switch (currStatus), the liaoke switch (liaokeStatus) and the WeChat notification
 * switches (wxContactEntity); each changes its image only after the server confirms a change. The
 * auto-reply SwitchCompats are saved to the server and flipped back if the save fails. The IM
 * notification SwitchCompats are stored in UserPreferences and pushed straight to the NIMClient
 * SDK. On every onResume, loadLhInfo runs first and then calls queryWeChatStatus, which reloads
 * wxContactEntity and repaints every WeChat switch. Clicks on most switch views go to
 * onNoDoubleClick, which dispatches by view id, while a background thread started in onStart
 * reports contact status to the main thread through handler messages 1 and 2.
 */
package com.belrario.oa.refactoring.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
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
import com.belrario.base.activity.BaseApplication;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.activity.CommWebViewActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.LYJToast;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.chat.config.preference.UserPreferences;
import com.belrario.config.HostManage;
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
import com.belrario.oa.utils.ShowTelUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.xiaole.XiaoLeCustomWordsActivity;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself to NoDoubleClickListener as the OnNoDoubleClick target, so every view registered
 * with mNoDoubleClickListener in initView ends up in onNoDoubleClick.
 */
public class LeLiaoJinXianSheZhiActivityTemp extends BaseFragmentActivity implements OnNoDoubleClick {

    /**
     * Shared by every switch-like view in initView; the back button is the only view there with a
     * plain listener of its own.
     */
    private NoDoubleClickListener mNoDoubleClickListener;
    private ImageView jinxiankaiguan;
    /**
     * Is -1 until loadAppJinXian or updateQualStatus passes a value to initJinXianView;
     * onNoDoubleClick reads -1 as "not loaded yet" and queries again instead of sending an update.
     */
    private int currStatus = -1;
    /**
     * Holds whichever MyDialog was shown last, the contact dialog or the error dialog;
     * MyHouseTelDialogListener and MyDialogListener1 both dismiss through this field, so it must
     * be assigned before show().
     */
    private MyDialog myDialog;
    private BasicMyDialog updateQualStatusDialog;
    private BasicMyDialog zzlkStatusDialog;
    /**
     * Follows the same -1 / 0 / 1 rule as currStatus, but is written only through initLiaoleView,
     * from loadAppLiaoke or updateLiaokeStatus.
     */
    private int liaokeStatus = -1;
    private ImageView zzlkkaiguan;
    /**
     * 进线屏蔽信息
     */
    private TextView tvLhTip;
    private ImageView mSwTbgx;
    private TextView mTextTbgxTips;
    private SwitchCompat mLeChatSettingOnLineSwitch;
    private SwitchCompat mLeChatSettingMessageswitch;
    private SwitchCompat mLeChatSettingSoundswitch;
    private SwitchCompat mLeChatSettingVibratingswitch;
    private ConstraintLayout mLeChatSettingClTips;
    private TextView mOwSettingTvJinxian;
    /**
     * 自动回复：非工作时间（00:00～07:00）
     */
    private SwitchCompat mLeChatSettingAutowitch;
    /**
     * 自动回复：07:00~24:00
     */
    private SwitchCompat mLeChatSettingAutowitch2;
    private TextView mLeChatSettingAutoEdit;
    private TextView new_setting_tv_mobile_setting;
    private ImageView mSwTeamAt;

    private RelativeLayout rlContactWx;
    private TextView tvWxContactState;
    private TextView tv_wx_contact;
    private ImageView swLyjjx;
    private ImageView swZzjx;
    private ImageView swYdyzx;
    private ImageView swGyxk;
    private ImageView swKhxxxtx;
    private RelativeLayout rlFocusWx;
    private TextView tvWxFocusState;
    private TextView tvWxFocusTip;
    private TextView tvWxContactTip;

    /**
     * Is null until queryWeChatStatus parses a server reply or bindWx creates an empty one.
     * optionWxSw edits its flags in place after each successful change, so the next click on the
     * same switch sends the opposite status.
     */
    private LeLiaoWxContactEntity wxContactEntity;
    /**
     * Read once in onCreate from the launching intent; when true, the QR dialog is requested as
     * soon as the screen opens.
     */
    boolean showWXQr;

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every onStart, so the label refreshes after the user comes back from the
        // system settings screen that the label's click listener opens.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED) {//有权限

            // settingHouseTel reads preferences and contacts, so it runs off the main thread; it
            // reports back only through handler, because views must not be touched from this
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    settingHouseTel();
                }
            }).start();
        } else {
            // Without permission the contact check is skipped and the label goes straight to the
            // "未同步" state.
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Built during construction on the main thread, so handleMessage runs there and may update
     * mOwSettingTvJinxian; message 1 means synced and 2 means not synced, and any other code is
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mOwSettingTvJinxian.setText("已同步");
                    break;
                case 2:
                    mOwSettingTvJinxian.setText("未同步");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before every later call, because each of them reads view fields that
        // stay null until findViewById fills them.
        setContentView(R.layout.activity_leliao_jinxian_temp);
        showWXQr = getIntent().getBooleanExtra("showWXQr", false);
        initView();
        // Creates autoSwitchCheckedChangeListener and its twin but does not attach them;
        // getAuoReplyInfo attaches them in its callbacks after it has set the server values.
        setLeliaoSetting();
        loadAppJinXian();
        loadAppLiaoke();
        getAuoReplyInfo();
        if (showWXQr) {
            getQrUrl();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the chain loadLhInfo, then queryWeChatStatus, on every resume, so bind or follow
        // changes made in WeChat show up when the user returns.
        loadLhInfo(false, false);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // One listener instance is shared by all registered views; its constructor takes this
        // activity as the callback target.
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        jinxiankaiguan = (ImageView) findViewById(R.id.jinxiankaiguan);
        jinxiankaiguan.setOnClickListener(mNoDoubleClickListener);
        zzlkkaiguan = (ImageView) findViewById(R.id.zzlkkaiguan);
        zzlkkaiguan.setOnClickListener(mNoDoubleClickListener);
        tvLhTip = findViewById(R.id.tv_lh_tip);
        tvLhTip.setOnClickListener(mNoDoubleClickListener);
        mTextTbgxTips = findViewById(R.id.text_tbgx_tips);
        mSwTbgx = findViewById(R.id.sw_tbgx);
        mSwTbgx.setOnClickListener(mNoDoubleClickListener);
        mLeChatSettingOnLineSwitch = (SwitchCompat) findViewById(R.id.le_chat_setting_onLineSwitch);
        mLeChatSettingMessageswitch = (SwitchCompat) findViewById(R.id.le_chat_setting_messageswitch);
        mLeChatSettingSoundswitch = (SwitchCompat) findViewById(R.id.le_chat_setting_soundswitch);
        mLeChatSettingVibratingswitch = (SwitchCompat) findViewById(R.id.le_chat_setting_vibratingswitch);
        mLeChatSettingClTips = (ConstraintLayout) findViewById(R.id.le_chat_setting_cl_tips);
        mOwSettingTvJinxian = (TextView) findViewById(R.id.ow_setting_tv_jinxian);
        mLeChatSettingAutowitch = (SwitchCompat) findViewById(R.id.le_chat_setting_auto_switch);
        mLeChatSettingAutowitch2 = (SwitchCompat) findViewById(R.id.le_chat_setting_auto_switch_2);
        mLeChatSettingAutoEdit = (TextView) findViewById(R.id.le_chat_setting_auto_edit);
        new_setting_tv_mobile_setting = (TextView) findViewById(R.id.new_setting_tv_mobile_setting);
        mSwTeamAt = (ImageView) findViewById(R.id.sw_team_at);
        tv_wx_contact = (TextView) findViewById(R.id.tv_wx_contact);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextViewUtils.setBoldText(topTitle);
        topTitle.setText("进线设置");
        // The back button bypasses onNoDoubleClick and only logs the click before finishing.
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        rlContactWx = findViewById(R.id.rl_contact_wx);
        rlFocusWx = findViewById(R.id.rl_focus_wx);
        tvWxContactState = findViewById(R.id.tv_wx_contact_state);
        tvWxFocusState = findViewById(R.id.tv_wx_focus_state);
        tvWxContactTip = findViewById(R.id.tv_wx_contact_tip);
        tvWxFocusTip = findViewById(R.id.tv_wx_focus_tip);
        swLyjjx = findViewById(R.id.sw_lyjjx);
        swGyxk = findViewById(R.id.sw_gyxk);
        swZzjx = findViewById(R.id.sw_zzjx);
        swYdyzx = findViewById(R.id.sw_ydyzx);
        swKhxxxtx = findViewById(R.id.sw_khxxxtx);

        rlContactWx.setOnClickListener(mNoDoubleClickListener);
        rlFocusWx.setOnClickListener(mNoDoubleClickListener);
        swLyjjx.setOnClickListener(mNoDoubleClickListener);
        swGyxk.setOnClickListener(mNoDoubleClickListener);
        swZzjx.setOnClickListener(mNoDoubleClickListener);
        swYdyzx.setOnClickListener(mNoDoubleClickListener);
        swKhxxxtx.setOnClickListener(mNoDoubleClickListener);
        mSwTeamAt.setOnClickListener(mNoDoubleClickListener);
    }

    /**
     * 同步更新提示语
     */
    private void setTbgxNotice() {
        // Expects wxContactEntity to be non-null; both callers, setWxState and the success path of
        // optionWxSw, run only after it has been set.
        String specialOpenDayOfWeek = wxContactEntity.specialOpenDayOfWeek;
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append("提醒：");
        if (TextUtils.isEmpty(specialOpenDayOfWeek)) {
            mStringBuffer.append("未置设");
            mStringBuffer.append("、");
        } else {
            // The stored value is a "|"-joined list of day codes, the same codes that
            // getTagsDayOfWeek attaches to its tags: "2" to "7" for Monday to Saturday and "1" for
            // Sunday.
            List<String> specialOpenDayOfWeekList = StringUtils.onStringToList(specialOpenDayOfWeek, "|");
            // Days are checked in a fixed Monday-to-Sunday order, so the stored order does not
            // matter: "1|3" yields "提醒：周二、周日".
            if (specialOpenDayOfWeekList.contains("2")) {
                mStringBuffer.append("周一");
                mStringBuffer.append("、");
            }
            if (specialOpenDayOfWeekList.contains("3")) {
                mStringBuffer.append("周二");
                mStringBuffer.append("、");
            }
            if (specialOpenDayOfWeekList.contains("4")) {
                mStringBuffer.append("周三");
                mStringBuffer.append("、");
            }
            if (specialOpenDayOfWeekList.contains("5")) {
                mStringBuffer.append("周四");
                mStringBuffer.append("、");
            }
            if (specialOpenDayOfWeekList.contains("6")) {
                mStringBuffer.append("周五");
                mStringBuffer.append("、");
            }
            if (specialOpenDayOfWeekList.contains("7")) {
                mStringBuffer.append("周六");
                mStringBuffer.append("、");
            }
            if (specialOpenDayOfWeekList.contains("1")) {
                mStringBuffer.append("周日");
                mStringBuffer.append("、");
            }
        }
        // Every branch ends with a "、" separator, so cutting the last character removes that
        // trailing separator. For "3", the buffer "提醒：周二、" becomes "提醒：周二".
        mTextTbgxTips.setText(mStringBuffer.subSequence(0, mStringBuffer.length() - 1).toString());
    }

    private void setLeliaoSetting() {
        //在线互斥
        boolean state = NIMClient.getService(SettingsService.class).isMultiportPushOpen();
        // setChecked runs before the listener is attached, so loading the stored state does not
        // send an update back to the SDK; the same order is used for each switch below.
        mLeChatSettingOnLineSwitch.setChecked(!state);
        mLeChatSettingOnLineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Inverts again before writing, e.g. checking the switch calls
                // updateMultiportPushConfig(false).
                updateMultiportPushConfig(!b);
            }
        });

        //消息提醒
        mLeChatSettingMessageswitch.setChecked(UserPreferences.getNotificationToggle());
        mLeChatSettingMessageswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The mixed-push service is switched along with the local toggle; setMessageNotify
                // ignores the result, so the steps below run whether or not that call succeeds.
                setMessageNotify(b);
                if (b) {
                    mLeChatSettingClTips.setVisibility(View.VISIBLE);
                } else {
                    mLeChatSettingClTips.setVisibility(View.GONE);
                }
                try {
                    // Both the stored toggle and the SDK toggle are set inside one try, so an
                    // exception from the first also skips the second.
                    UserPreferences.setNotificationToggle(b);
                    NIMClient.toggleNotification(b);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //声音提醒
        mLeChatSettingSoundswitch.setChecked(UserPreferences.getNotificationImVoiceToggle());
        mLeChatSettingSoundswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The ring flag lives in two preference keys as well as in the status-bar config;
                // all three are written so that later reads of any of them agree.
                UserPreferences.setRingToggle(b);
                UserPreferences.setNotificationImVoiceToggle(b);
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                config.ring = b;
                // 更新配置
                UserPreferences.setStatusConfig(config);
                NIMClient.updateStatusBarNotificationConfig(config);
            }
        });

        //震动提醒
        mLeChatSettingVibratingswitch.setChecked(UserPreferences.getNotificationImVibratToggle());
        mLeChatSettingVibratingswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same steps as the sound switch, but only the vibrate field of the config
                // changes.
                UserPreferences.setNotificationImVibratToggle(b);
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                config.vibrate = b;
                // 更新配置
                UserPreferences.setStatusConfig(config);
                NIMClient.updateStatusBarNotificationConfig(config);
            }
        });

        //进线授权
        mOwSettingTvJinxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // openHouseTel is written by settingHouseTel on the background thread, so a tap
                // before that thread finishes sees the initial false and goes straight to system
                // settings.
                if (openHouseTel) {
                    // myDialog is reassigned here so that MyHouseTelDialogListener dismisses this
                    // dialog and not an older error dialog.
                    myDialog = new MyDialog(LeLiaoJinXianSheZhiActivityTemp.this, new LeLiaoJinXianSheZhiActivityTemp.MyHouseTelDialogListener(), R.style.MyDialogStyle, 100867);
                    myDialog.show();
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(intent);
                }
            }
        });

        autoSwitchCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch on needs confirmation, while turning it off is saved at once;
                // in this branch b is true, so the confirm button always sends "1".
                if (b) {
                    IOSAlertDialog iosAlertDialog = new IOSAlertDialog(LeLiaoJinXianSheZhiActivityTemp.this);
                    iosAlertDialog.setShowMsg(false);
                    iosAlertDialog.builder().setTitle("开启后智能小乐将会在您非工作时（00:00～07:00）为您自动回复客户的问题")
                            .setMsg("").setPositiveButtonColor("#E03236")
                            .setPositiveButton("确认开启", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    // Type 2 tells saveState this is the non-working-hours switch,
                                    // which the server receives as "val".
                                    saveState(b ? "1" : "2", 2);
                                }
                            }).setNegativeButtonColor("#9b9b9b")
                            .setNegativeButton("暂不开启", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    if (mLeChatSettingAutowitch != null) {
                                        // The switch is already checked when the dialog opens; the
                                        // listener is removed so that flipping it back does not
                                        // reopen the dialog, and is attached again right after.
                                        mLeChatSettingAutowitch.setOnCheckedChangeListener(null);
                                        mLeChatSettingAutowitch.setChecked(!mLeChatSettingAutowitch.isChecked());
                                        mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                                    }
                                }
                            }).show();
                } else {
                    // In this branch b is false, so "2" is sent, the off value saveState expects.
                    saveState(b ? "1" : "2", 2);
                }
            }
        };


        // Mirrors autoSwitchCheckedChangeListener for mLeChatSettingAutowitch2, but passes type 1
        // so saveState sends the value as "dayReply".
        autoSwitchCheckedChangeListener2 = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    IOSAlertDialog iosAlertDialog = new IOSAlertDialog(LeLiaoJinXianSheZhiActivityTemp.this);
                    iosAlertDialog.setShowMsg(false);
                    iosAlertDialog.builder().setTitle("开启后智能小乐将会在（07:00~24:00）为您自动回复客户的问题")
                            .setMsg("").setPositiveButtonColor("#E03236")
                            .setPositiveButton("确认开启", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    // The confirm path sends "1" with type 1; the switch keeps its
                                    // checked state unless saveState's failure path flips it back.
                                    saveState(b ? "1" : "2", 1);
                                }
                            }).setNegativeButtonColor("#9b9b9b")
                            .setNegativeButton("暂不开启", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    if (mLeChatSettingAutowitch2 != null) {
                                        mLeChatSettingAutowitch2.setOnCheckedChangeListener(null);
                                        // Reverts the user's change with the listener removed, for
                                        // the same reason as the first auto-reply switch.
                                        mLeChatSettingAutowitch2.setChecked(!mLeChatSettingAutowitch2.isChecked());
                                        mLeChatSettingAutowitch2.setOnCheckedChangeListener(autoSwitchCheckedChangeListener2);
                                    }
                                }
                            }).show();
                } else {
                    saveState(b ? "1" : "2", 1);
                }
            }
        };


        mLeChatSettingAutoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Opens the reply-text editor; nothing here reloads the switches afterwards.
                startActivity(new Intent(LeLiaoJinXianSheZhiActivityTemp.this, XiaoLeCustomWordsActivity.class));
            }
        });


        new_setting_tv_mobile_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The web page is opened with the title bar shown and a fixed URL.
                Intent intent = new Intent(LeLiaoJinXianSheZhiActivityTemp.this, CommWebViewActivity.class);
                intent.putExtra("isShowTitle", true);
                intent.putExtra("url", "https://front.example/h5/leAppGuide/index.html");
                startActivity(intent);
            }
        });

    }


    /**
     * All three callbacks are empty, so a failed enable or disable leaves the message switch and
     * preferences as the user set them, with no message shown.
     */
    private void setMessageNotify(boolean state) {
        NIMClient.getService(MixPushService.class).enable(state).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * Success and failure only show a toast; the online switch is not flipped back when the SDK
     * reports a failure code, and exceptions pass silently.
     */
    private void updateMultiportPushConfig(boolean state) {
        NIMClient.getService(SettingsService.class).updateMultiportPushConfig(state).setCallback(new RequestCallback<Void>() {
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


    /**
     * Attached to the dialog built in the contact-sync click listener; after dismissing it, the
     * user is sent to the system application settings, the same place the unsynced path opens
     * directly.
     */
    class MyHouseTelDialogListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            myDialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            startActivity(intent);
        }
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.jinxiankaiguan:
                // -1 means no status has arrived yet, because the first query is still running or
                // failed; a tap re-runs the query instead of guessing a value.
                if (currStatus == -1) {
                    loadAppJinXian();
                    ToastUtil.showSingletonToast("进线资格查询中，请稍后");
                    return;
                }
                // Turning the switch off always goes through the countdown dialog in showDialog,
                // which calls updateQualStatus(0) on confirm.
                if (currStatus == 1) {
                    //显示dialog
                    showDialog();
                    return;
                }
                // Reached only when currStatus is neither -1 nor 1, so the expression always
                // yields 1: with currStatus 0, this sends updateQualStatus(1).
                updateQualStatus(currStatus == 1 ? 0 : 1);
                break;
            case R.id.zzlkkaiguan:
                // Same three-way rule as the qualification switch: -1 reloads, 1 opens the
                // countdown dialog, any other value turns the switch on.
                if (liaokeStatus == -1) {
                    ToastUtil.showSingletonToast("钻展撩客资格查询中，请稍后");
                    loadAppLiaoke();
                    return;
                }
                if (liaokeStatus == 1) {
                    showZzlkDialog();
                    return;
                }
                // liaokeStatus is not 1 here, so this always sends 1.
                updateLiaokeStatus(liaokeStatus == 1 ? 0 : 1);
                break;
            case R.id.tv_lh_tip:
                // isClick true makes loadLhInfo show the detail dialog and skip the WeChat reload
                // it would otherwise start.
                loadLhInfo(true, false);
                break;
            case R.id.sw_tbgx:
                // The checks run in order: no data, not bound, not followed. Each stops with a
                // toast before any request is sent.
                if (wxContactEntity == null) {
                    ToastUtil.showSingletonToast("请绑定微信");
                    return;
                }
                if (!wxContactEntity.bindStatus) {
                    ToastUtil.showSingletonToast("请绑定微信");
                    return;
                }
                if (!wxContactEntity.status) {
                    ToastUtil.showSingletonToast("请关注微信服务号");
                    return;
                }
                // wxContactEntity is already known to be non-null here; an active switch is turned
                // off with an empty day list, and an inactive one opens the weekday picker.
                if (wxContactEntity != null && wxContactEntity.specialStatus) {
                    optionWxSw("0", "6", (ImageView) view, "");
                } else {
                    setTbgx();
                }
                break;
            case R.id.rl_contact_wx:
                // For a bound account the click unbinds after confirmation; for any other state it
                // starts the WeChat login that leads to binding.
                if (wxContactEntity != null && wxContactEntity.bindStatus) {
                    BasicMyDialog dialog = new BasicMyDialog(this);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    dialog.setMsg("解绑将无法收到微信通知提醒，是否确定解绑？");
                    // The labels are swapped relative to the dialog's slots: index 0 is the slot
                    // labelled by setCancelText, here "确定", so index 0 is the choice that unbinds.
                    dialog.setCancelText("确定");
                    dialog.setOkText("取消");
                    dialog.setOkTextColor(Color.parseColor("#333333"));
                    dialog.setCancelTextColor(Color.parseColor("#333333"));
                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int btnIndex, BasicMyDialog dialog) {
                            if (btnIndex == 0) {
                                // Type "2" unbinds and needs no login code.
                                bindWx("2", "");
                            }
                        }
                    });
                    dialog.show();
                } else {
                    // The login result code arrives in msg; onComplete passes it to bindWx as the
                    // bind code.
                    Share.getInstance().login(this, 10, new OnShareListener() {
                        @Override
                        public void onCancel(int shareMedia, @Nullable String msg) {
                            ToastUtil.showSingletonToast("取消登录");
                        }

                        @Override
                        public void onComplete(int shareMedia, @Nullable String msg) {
                            // An empty code ends the flow with no request and no toast.
                            if (!TextUtils.isEmpty(msg)) {
                                bindWx("1", msg);
                            }
                        }

                        @Override
                        public void onError(int shareMedia, @Nullable String msg) {
                            ToastUtil.showSingletonToast("登录失败");
                        }
                    });
                }
                break;
            case R.id.rl_focus_wx:
                // Following the service account is only possible once an account is bound; if it
                // is already followed the click does nothing.
                if (wxContactEntity == null || !wxContactEntity.bindStatus) {
                    ToastUtil.showSingletonToast("请绑定微信");
                    return;
                }
                if (!wxContactEntity.status) {
                    getQrUrl();
                }
                break;
            case R.id.sw_lyjjx:
                // Each of these cases sends one type code to optionWxSw: sw_lyjjx "1", sw_zzjx
                // "2", sw_ydyzx "3", sw_khxxxtx "4", sw_gyxk "5", sw_team_at "7" (sw_tbgx uses
                // "6"). An active flag sends "0" to turn off; otherwise "1" turns on.
                if (wxContactEntity != null && wxContactEntity.referStatus) {
                    optionWxSw("0", "1", (ImageView) view, null);
                } else {
                    // A null wxContactEntity also lands here, and optionWxSw then stops with the
                    // bind toast instead of sending anything.
                    optionWxSw("1", "1", (ImageView) view, null);
                }
                break;
            case R.id.sw_zzjx:
                if (wxContactEntity != null && wxContactEntity.drillStatus) {
                    optionWxSw("0", "2", (ImageView) view, null);
                } else {
                    optionWxSw("1", "2", (ImageView) view, null);
                }
                break;
            case R.id.sw_ydyzx:
                if (wxContactEntity != null && wxContactEntity.uniqueStatus) {
                    optionWxSw("0", "3", (ImageView) view, null);
                } else {
                    optionWxSw("1", "3", (ImageView) view, null);
                }
                break;
            case R.id.sw_khxxxtx:
                if (wxContactEntity != null && wxContactEntity.msgStatus) {
                    optionWxSw("0", "4", (ImageView) view, null);
                } else {
                    optionWxSw("1", "4", (ImageView) view, null);
                }
                break;
            case R.id.sw_gyxk:
                if (wxContactEntity != null && wxContactEntity.reserveStatus) {
                    optionWxSw("0", "5", (ImageView) view, null);
                } else {
                    optionWxSw("1", "5", (ImageView) view, null);
                }
                break;
            case R.id.sw_team_at:
                if (wxContactEntity != null && wxContactEntity.groupAtStatus) {
                    optionWxSw("0", "7", (ImageView) view, null);
                } else {
                    optionWxSw("1", "7", (ImageView) view, null);
                }
                break;

        }
    }

    private void setTbgx() {
        // The sheet lets the user pick weekdays; OK sends the whole selection in one optionWxSw
        // call of type "6" and closes the sheet whatever the server answers.
        BottomSheetBaseFragment bottomSheetBaseFragment = new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.im_set_tbgx_notice_layout, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment mFragment) {
                        ImageView close = view.findViewById(R.id.close);
                        TagFilterLabelView tagFilterLabelView = view.findViewById(R.id.tagfilter);
                        TextView btnOk = view.findViewById(R.id.btn_ok);
                        TextView tips = view.findViewById(R.id.tips);

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mFragment.dismiss();
                            }
                        });
                        tagFilterLabelView.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {
                            @Override
                            public void onClicked(int position, String keyword, List<Integer> selectNums, List<String> selectKey) {
                                // The OK button is enabled only while at least one tag is
                                // selected, and its background changes with it.
                                if (selectNums != null && selectNums.size() > 0) {
                                    btnOk.setEnabled(true);
                                    btnOk.setBackgroundResource(R.drawable.red_button_radius4);
                                } else {
                                    btnOk.setEnabled(false);
                                    btnOk.setBackgroundResource(R.drawable.basic_bg_99_4radius);
                                }
                            }
                        });
                        // Built once so the indexes from getSelectTagsIndex can be looked up in
                        // the same list the tags were drawn from; both uses must see the same
                        // order.
                        final List<ComTagFilterData> tagsDayOfWeek = getTagsDayOfWeek();
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                List<Integer> selectTagsIndex = tagFilterLabelView.getSelectTagsIndex();
                                // An empty selection turns the feature off instead of sending an
                                // empty day list.
                                if (selectTagsIndex == null || selectTagsIndex.size() == 0) {
                                    optionWxSw("0", "6", mSwTbgx, "");
                                } else {
                                    StringBuffer stringBuffer = new StringBuffer();
                                    // Joins the selected keys with "|" and cuts the trailing one:
                                    // picking Monday and Sunday (indexes 0 and 6) sends "2|1".
                                    for (Integer integer : selectTagsIndex) {
                                        stringBuffer.append(tagsDayOfWeek.get(integer).getKey());
                                        stringBuffer.append("|");

                                    }
                                    optionWxSw("1", "6", mSwTbgx, stringBuffer.substring(0, stringBuffer.length() - 1));
                                }
                                // The sheet is closed right after the request is started, so a
                                // failure only shows up as a toast from optionWxSw.
                                mFragment.dismiss();
                            }
                        });
                        tagFilterLabelView.onCreateTagByObject(tagsDayOfWeek);
                    }
                }).create();
        bottomSheetBaseFragment.show(getSupportFragmentManager(), "sw_tbgx");
    }

    /**
     * Keys "2" to "7" for Monday to Saturday and "1" for Sunday; setTbgxNotice decodes the same
     * codes, so a key change here must be made there too.
     */
    private List<ComTagFilterData> getTagsDayOfWeek() {
        List<ComTagFilterData> datas = new ArrayList<>();
        datas.add(new ComTagFilterData("周一", "2"));
        datas.add(new ComTagFilterData("周二", "3"));
        datas.add(new ComTagFilterData("周三", "4"));
        datas.add(new ComTagFilterData("周四", "5"));
        datas.add(new ComTagFilterData("周五", "6"));
        datas.add(new ComTagFilterData("周六", "7"));
        datas.add(new ComTagFilterData("周日", "1"));
        return datas;
    }

    private void showDialog() {
        // A new dialog is built on each call and stored in updateQualStatusDialog, which the
        // button listener below dismisses.
        updateQualStatusDialog = new BasicMyDialog(this);
        updateQualStatusDialog.setMytitle("关闭进线会平均每天会错过3~5名客户", true);
        updateQualStatusDialog.setMsg("乐有家网是获取高质量置业意向客户的重要渠道，此时关闭，您将错过这些客户。");
        updateQualStatusDialog.setCancelText("再考虑考虑");
        updateQualStatusDialog.setOkText("确认关闭进线");
        updateQualStatusDialog.setOkTextBgColor("#666666");
        updateQualStatusDialog.setCancelTextColor("#E03236");
        updateQualStatusDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btnIndex, BasicMyDialog dialog) {
                // 0取消   1确定
                if (btnIndex == 0) {
                    updateQualStatusDialog.dismiss();
                } else {
                    updateQualStatusDialog.dismiss();
                    updateQualStatus(0);
                }
            }
        });
        updateQualStatusDialog.show();
        // Starts the countdown on the dialog's OK view, which stays disabled until the timer
        // finishes.
        timeDown(updateQualStatusDialog.getmDialogTvOk());
    }

    private void timeDown(final TextView tv) {
        // Runs for 11 s with 1 s ticks; integer division shows whole seconds left, e.g. 7,600 ms
        // left shows "(7S)".
        CountDownTimer countDownTimer = new CountDownTimer(11000, 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                // The view is disabled again on every tick, so it cannot be enabled before
                // onFinish.
                tv.setEnabled(false);
                tv.setText(String.format("确认关闭进线(%dS)", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Re-enables the button, sets a white background in place of the one
                // setOkTextBgColor gave, and drops the seconds from the label.
                tv.setEnabled(true);
                tv.setBackgroundColor(Color.parseColor("#ffffff"));
                tv.setText("确认关闭进线");
            }
        };
        countDownTimer.start();
    }

    private void initJinXianView(int status) {
        // Stores the status as well as drawing it, so onNoDoubleClick can decide the next action;
        // any value other than 1 shows the off image.
        this.currStatus = status;
        if (status == 1) {
            jinxiankaiguan.setImageResource(R.mipmap.slip_bg_on);
        } else {
            jinxiankaiguan.setImageResource(R.mipmap.slip_bg_off);
        }
    }

    class MyDialogListener1 implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // myDialog here is the dialog from showErrorDialog, which is why that method assigns
            // the field before show().
            myDialog.dismiss();
            HashMap<String, String> argMap = new HashMap<>();
            // Records an analytics event keyed by the current workerId before opening the recharge
            // web page.
            argMap.put("workerId", UserPreferenceUtils.getInstance(LeLiaoJinXianSheZhiActivityTemp.this).getWorkerId());
            DSAgent.onEvent("A32664832", argMap);
            // The page is built from the host returned by HostManage plus a fixed path and query.
            String url = HostManage.getRalravikApi(LeLiaoJinXianSheZhiActivityTemp.this) + "/fang-api/agent-le/leRecharge/?from_source=android";
            MemberWebViewActivity.startActivity(LeLiaoJinXianSheZhiActivityTemp.this, url, false);
        }
    }

    private void showErrorDialog(String msg) {
        // Shown when the server refuses to turn the qualification on with errorCode
        // "qual.not.enough"; msg is the server's errorMsg.
        myDialog = new MyDialog(LeLiaoJinXianSheZhiActivityTemp.this, new MyDialogListener1(), R.style.MyDialogStyle, 330, msg);
        myDialog.show();
    }


    private void showZzlkDialog() {
        // Same countdown-confirm pattern as showDialog; confirming sends updateLiaokeStatus(0).
        zzlkStatusDialog = new BasicMyDialog(this);
        zzlkStatusDialog.setMytitle("关闭提醒后，您将错过撩客机会", true);
        zzlkStatusDialog.setMsg("撩客机会是指客户点击了您的推广房源时，您可以直接直接找客户开聊，关闭可能会错过客户。");
        zzlkStatusDialog.setCancelText("再考虑考虑");
        zzlkStatusDialog.setOkText("确认关闭撩客提醒");
        zzlkStatusDialog.setOkTextBgColor("#666666");
        zzlkStatusDialog.setCancelTextColor("#E03236");
        zzlkStatusDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btnIndex, BasicMyDialog dialog) {
                // 0取消   1确定
                if (btnIndex == 0) {
                    zzlkStatusDialog.dismiss();
                } else {
                    zzlkStatusDialog.dismiss();
                    updateLiaokeStatus(0);
                }
            }
        });
        zzlkStatusDialog.show();
        // Uses its own timer method because the button labels differ from the qualification
        // dialog's.
        timeDownLk(zzlkStatusDialog.getmDialogTvOk());
    }

    private void updateLiaokeStatus(final int status) {
        // Sends workerId and receiveOn (1 on, 0 off) to the change-receiveOn endpoint.
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/change-receiveOn";
        Map<String, String> params = new HashMap<>(1);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("receiveOn", status + "");

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new StringCallback(this, url, params) {
            @Override
            public void onResponse(String response) {
                // An empty body leaves the switch unchanged and shows nothing.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                JSONObject json = JSON.parseObject(response);
                boolean bly = json.getBoolean("success");
                // Only a true "success" updates liaokeStatus and the image; otherwise a generic
                // failure toast is shown and the old state stays.
                if (bly) {
                    if (status == 1) {
                        LYJToast.toast(LeLiaoJinXianSheZhiActivityTemp.this, "已开通", 1);
                    } else {
                        LYJToast.toast(LeLiaoJinXianSheZhiActivityTemp.this, "已关闭", 1);
                    }
                    initLiaoleView(status);
                } else {
                    ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivityTemp.this, "操作失败");
                }
            }

            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivityTemp.this, error.getMessage());
            }
        });
    }

    private void initLiaoleView(int status) {
        // Like initJinXianView, this stores the value that onNoDoubleClick reads for the next tap.
        this.liaokeStatus = status;
        if (status == 1) {
            zzlkkaiguan.setImageResource(R.mipmap.slip_bg_on);
        } else {
            zzlkkaiguan.setImageResource(R.mipmap.slip_bg_off);
        }
    }

    private void timeDownLk(final TextView tv) {
        // Same 11 s, 1 s tick countdown as timeDown, with the liaoke label.
        CountDownTimer countDownTimer = new CountDownTimer(11000, 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                tv.setEnabled(false);
                tv.setText(String.format("确认关闭撩客提醒(%dS)", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tv.setEnabled(true);
                tv.setBackgroundColor(Color.parseColor("#ffffff"));
                tv.setText("确认关闭撩客提醒");
            }
        };
        countDownTimer.start();
    }


    /**
     * 加载进线开关
     */
    private void loadAppJinXian() {
        // Reads the qualification status for the current workerId; the result sets currStatus
        // through initJinXianView.
        String url = HostManage.getRalravikApi(this) + "/fang-api/agent-info/agent-center/query-qual";
        Map<String, String> params = new HashMap<>(1);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes httpRes) {
                JSONObject jsonObject = JSON.parseObject(httpRes.getData());
                // A null data object leaves currStatus at its previous value, -1 on first load, so
                // the next tap queries again.
                if (jsonObject != null) {
                    int status = jsonObject.getInteger("status");
                    initJinXianView(status);
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivityTemp.this, error);
            }
        });
    }

    private void updateQualStatus(final int status) {
        // Sends the wanted status (1 on, 0 off) for the current workerId.
        String url = HostManage.getRalravikApi(this) + "/fang-api/agent-info/agent-center/update-qual-status";
        Map<String, String> params = new HashMap<>(1);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("status", status + "");

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new StringCallback(this, url, params) {
            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                JSONObject json = JSON.parseObject(response);
                // Both "success" and "data" must be true before the new state is shown; errorCode
                // is read up front because both failure branches check it.
                boolean bly = json.getBoolean("success");
                String errorCode = json.getString("errorCode");
                if (bly) {
                    bly = json.getBoolean("data");
                    if (bly) {
                        if (status == 1) {
                            LYJToast.toast(LeLiaoJinXianSheZhiActivityTemp.this, "已开通", 1);
                        } else {
                            LYJToast.toast(LeLiaoJinXianSheZhiActivityTemp.this, "已关闭", 1);
                        }
                        initJinXianView(status);
                    } else {
                        // When success is true but data is false, only the "qual.not.enough" code
                        // gets a message; any other code ends silently.
                        if ("qual.not.enough".equals(errorCode)) {
                            String msg = json.getString("errorMsg");
                            showErrorDialog(msg);
                        }
                    }
                } else {
                    // When success is false, "qual.not.enough" opens the recharge dialog and any
                    // other code shows errorMsg as a toast; in both cases the switch keeps its
                    // previous state.
                    if ("qual.not.enough".equals(errorCode)) {
                        String msg = json.getString("errorMsg");
                        showErrorDialog(msg);
                    } else {
                        String msg = json.getString("errorMsg");
                        ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivityTemp.this, msg);
                    }
                }

            }

            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivityTemp.this, error.getMessage());
            }
        });

    }

    private void loadAppLiaoke() {
        // Loads the package info for the current workerId; only receiveOn is used.
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/get-tease-package-info";
        Map<String, String> params = new HashMap<>(1);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes httpRes) {
                try {
                    if (httpRes.isSuccess()) {
                        packageInnformationEntity entity = RequestUtil.dataJson(httpRes.getData(), packageInnformationEntity.class);
                        if (entity != null && entity.getTeasePackageInfo() != null) {
                            // receiveOn 1 maps to on and any other value to off; a missing package
                            // object leaves liaokeStatus unchanged.
                            if (entity.getTeasePackageInfo().getReceiveOn() == 1) {
                                initLiaoleView(1);
                            } else {
                                initLiaoleView(0);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String error) {
            }
        });
    }

    /**
     * Starts false so the label's click listener opens system settings until settingHouseTel has
     * finished on its background thread.
     */
    private boolean openHouseTel = false;

    /**
     * 判断是否通讯录拨打提示设置
     */
    private void settingHouseTel() {
        // Runs on the background thread started in onStart; any exception sets openHouseTel to
        // false, the not-synced state.
        try {
            List<String> dataContact = null;
            // The stored "contact" object is cast to a list of strings; when nothing is stored an
            // empty list is passed on instead.
            Object obj = AppPrefs.get(this).getObject("contact");
            if (obj != null) {
                dataContact = (List<String>) obj;
            } else {
                dataContact = new ArrayList();
            }
            List<String> list = ShowTelUtil.hasAddTel(this, dataContact);
            // A null or empty result from hasAddTel counts as synced; otherwise the result of
            // refshContact on that list decides.
            if (list == null || list.size() == 0) {
                openHouseTel = true;
            } else {
                boolean bly = ShowTelUtil.refshContact(this, list);
                openHouseTel = bly;
            }
        } catch (Exception e) {
            e.printStackTrace();
            openHouseTel = false;

        }


        // The result is posted to handler, which updates the label on the main thread.
        if (openHouseTel) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * 获取自动回复信息
     */
    private void getAuoReplyInfo() {
        HashMap<String, String> params = new HashMap<>();
        // Sends no parameters; the reply holds "autoReply" for the 00:00–07:00 switch and
        // "dayReply" for the 07:00–24:00 switch, with 1 meaning on.
        String url = HostManage.getBaseUrl(this) + "/train-plat-api/autoReply/getAutoReplyInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    JSONObject autoReplyJson = JSONObject.parseObject(res.getData());
                    if (autoReplyJson != null && autoReplyJson.containsKey("autoReply")) {
                        if (mLeChatSettingAutowitch != null) {
                            // The listener is removed while the server value is applied, so
                            // loading the state neither opens the confirmation dialog nor calls
                            // saveState; this is also the first time the listener is attached.
                            mLeChatSettingAutowitch.setOnCheckedChangeListener(null);
                            mLeChatSettingAutowitch.setChecked(autoReplyJson.getInteger("autoReply") == 1);
                            mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                        }
                    }

                    // Each key is handled on its own: a reply that holds only one of them updates
                    // only that switch, and the other is left with no listener.
                    if (autoReplyJson != null && autoReplyJson.containsKey("dayReply")) {
                        if (mLeChatSettingAutowitch2 != null) {
                            mLeChatSettingAutowitch2.setOnCheckedChangeListener(null);
                            mLeChatSettingAutowitch2.setChecked(autoReplyJson.getInteger("dayReply") == 1);
                            mLeChatSettingAutowitch2.setOnCheckedChangeListener(autoSwitchCheckedChangeListener2);
                        }
                    }

                } else {
                    ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivityTemp.this, res.getErrorInfo());

                    // On failure the listeners are attached without changing the checked state, so
                    // the switches still work with their layout defaults.
                    if (mLeChatSettingAutowitch != null) {
                        mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                    }
                    if (mLeChatSettingAutowitch2 != null) {
                        mLeChatSettingAutowitch2.setOnCheckedChangeListener(autoSwitchCheckedChangeListener2);
                    }
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showToast(LeLiaoJinXianSheZhiActivityTemp.this, error);

                // Same fallback as a failed response: the switches get their listeners even though
                // no server value arrived.
                if (mLeChatSettingAutowitch != null) {
                    mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                }
                if (mLeChatSettingAutowitch2 != null) {
                    mLeChatSettingAutowitch2.setOnCheckedChangeListener(autoSwitchCheckedChangeListener2);
                }
            }
        });
    }


    /**
     * Kept as fields so code elsewhere can detach and reattach them around a programmatic
     * setChecked; both are created in setLeliaoSetting.
     */
    private CompoundButton.OnCheckedChangeListener autoSwitchCheckedChangeListener;
    private CompoundButton.OnCheckedChangeListener autoSwitchCheckedChangeListener2;


    private void saveState(final String state, final int type) {
        // The analytics event carries only the changed value: "dayReply" for type 1, "val" for
        // type 2. It is logged before the request, so failed saves are recorded too.
        HashMap<String, String> argMap = new HashMap<>();
        argMap.put("workerId", UserPreferenceUtils.getInstance(LeLiaoJinXianSheZhiActivityTemp.this).getWorkerId());
        if (type == 1) {
            argMap.put("dayReply", state);
        } else if (type == 2) {
            argMap.put("val", state);
        }
        DSAgent.onEvent("A43925504", argMap);
        String url = HostManage.getBaseUrl(this) + "/train-plat-api/autoReply/settingAutoReply";
        Map<String, String> params = new HashMap<>();
        // The server takes both switches in one call: the changed one from state, the other from
        // its current checked state. Turning on the night switch while the day switch is off sends
        // val=1, dayReply=2.
        if (type == 1) {//07:00~24:00回复
            params.put("dayReply", state);
            params.put("val", mLeChatSettingAutowitch.isChecked() ? "1" : "2");
        } else if (type == 2) {//非工作时间回复
            params.put("val", state);
            params.put("dayReply", mLeChatSettingAutowitch2.isChecked() ? "1" : "2");
        }
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast("设置成功");
                } else {
                    // On failure only the switch that matches type is flipped back, with its
                    // listener removed so the revert does not trigger another save.
                    if (mLeChatSettingAutowitch != null && type == 2) {
                        mLeChatSettingAutowitch.setOnCheckedChangeListener(null);
                        mLeChatSettingAutowitch.setChecked(!mLeChatSettingAutowitch.isChecked());
                        mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                    } else if (mLeChatSettingAutowitch2 != null && type == 1) {
                        mLeChatSettingAutowitch2.setOnCheckedChangeListener(null);
                        mLeChatSettingAutowitch2.setChecked(!mLeChatSettingAutowitch2.isChecked());
                        mLeChatSettingAutowitch2.setOnCheckedChangeListener(autoSwitchCheckedChangeListener2);
                    }
                    ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivityTemp.this, res.getErrorMsg());
                }
                // Called on both outcomes, though saveState itself does not show a loading dialog.
                closeLoadDialog();
            }

            @Override
            public void _onError(String error) {
                // A network error reverts the switch the same way as a failed response.
                closeLoadDialog();
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivityTemp.this, error);
                if (mLeChatSettingAutowitch != null && type == 2) {
                    mLeChatSettingAutowitch.setOnCheckedChangeListener(null);
                    mLeChatSettingAutowitch.setChecked(!mLeChatSettingAutowitch.isChecked());
                    mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                } else if (mLeChatSettingAutowitch2 != null && type == 1) {
                    mLeChatSettingAutowitch2.setOnCheckedChangeListener(null);
                    mLeChatSettingAutowitch2.setChecked(!mLeChatSettingAutowitch2.isChecked());
                    mLeChatSettingAutowitch2.setOnCheckedChangeListener(autoSwitchCheckedChangeListener2);
                }

            }
        });
    }

    private void queryWeChatStatus(boolean showDialog, boolean showTip) {
        // Only bindWx's follow-up path passes true here; the resume and tap paths load quietly.
        if (showDialog) {
            showLoadDialog(this, "");
        }
        String url = HostManage.getBaseUrl(this) + "/kyapi/weChat/queryWeChatStatus";
        Map<String, String> params = new HashMap<>();
        // "force" is sent as "true" on every WeChat request in this class.
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // Replaces the whole entity, so any local flag changes made by optionWxSw give
                    // way to the server copy.
                    wxContactEntity = JSON.parseObject(httpRes.getData(), LeLiaoWxContactEntity.class);
                    if (wxContactEntity != null) {
                        // Bound and followed hides the prompt; otherwise it is shown only when
                        // showTip is false, so with a non-null entity from loadLhInfo its
                        // visibility is left as it was.
                        if (wxContactEntity.bindStatus && wxContactEntity.status) {
                            tv_wx_contact.setVisibility(View.GONE);
                        } else if (!showTip) {
                            tv_wx_contact.setVisibility(View.VISIBLE);
                        }
                        // Repaints every WeChat row from the fresh entity; a null parse result
                        // leaves the old rows and entity in place.
                        setWxState();
                    }
                } else {
                    ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivityTemp.this, httpRes.getErrorMsg());
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivityTemp.this, error);
            }
        });
    }

    private void setWxState() {
        // bindStatus and status drive the texts and tips of the two account rows; the remaining
        // flags each map to exactly one switch image.
        if (wxContactEntity.bindStatus) {
            tvWxContactState.setTextColor(Color.parseColor("#999999"));
            tvWxContactState.setText("解绑");
            tvWxContactTip.setVisibility(View.VISIBLE);
        } else {
            tvWxContactState.setTextColor(Color.parseColor("#E03236"));
            tvWxContactState.setText("点击绑定");
            tvWxContactTip.setVisibility(View.GONE);
        }
        if (wxContactEntity.status) {
            tvWxFocusState.setTextColor(Color.parseColor("#999999"));
            tvWxFocusState.setText("已关注");
            tvWxFocusTip.setVisibility(View.GONE);
        } else {
            tvWxFocusState.setTextColor(Color.parseColor("#E03236"));
            tvWxFocusState.setText("去关注");
            tvWxFocusTip.setVisibility(View.VISIBLE);
        }
        if (wxContactEntity.referStatus) {
            swLyjjx.setImageResource(R.mipmap.slip_bg_on);
        } else {
            swLyjjx.setImageResource(R.mipmap.slip_bg_off);
        }
        if (wxContactEntity.drillStatus) {
            swZzjx.setImageResource(R.mipmap.slip_bg_on);
        } else {
            swZzjx.setImageResource(R.mipmap.slip_bg_off);
        }
        if (wxContactEntity.uniqueStatus) {
            swYdyzx.setImageResource(R.mipmap.slip_bg_on);
        } else {
            swYdyzx.setImageResource(R.mipmap.slip_bg_off);
        }
        if (wxContactEntity.msgStatus) {
            swKhxxxtx.setImageResource(R.mipmap.slip_bg_on);
        } else {
            swKhxxxtx.setImageResource(R.mipmap.slip_bg_off);
        }
        if (wxContactEntity.reserveStatus) {
            swGyxk.setImageResource(R.mipmap.slip_bg_on);
        } else {
            swGyxk.setImageResource(R.mipmap.slip_bg_off);
        }
        // When on, the weekday reminder text is rebuilt from specialOpenDayOfWeek; when off,
        // mTextTbgxTips is left as it was.
        if (wxContactEntity.specialStatus) {
            mSwTbgx.setImageResource(R.mipmap.slip_bg_on);
            setTbgxNotice();
        } else {
            mSwTbgx.setImageResource(R.mipmap.slip_bg_off);
        }
        if (wxContactEntity.groupAtStatus) {
            mSwTeamAt.setImageResource(R.mipmap.slip_bg_on);
        } else {
            mSwTeamAt.setImageResource(R.mipmap.slip_bg_off);
        }
    }

    private void optionWxSw(final String status, final String type, final ImageView sw, String openDayOfWeek) {
        // Turning a switch off needs only a non-null entity; turning one on ("1") also needs the
        // account bound and the service account followed.
        if (wxContactEntity == null) {
            ToastUtil.showSingletonToast("请绑定微信");
            return;
        }
        if (!wxContactEntity.bindStatus && "1".equals(status)) {
            ToastUtil.showSingletonToast("请绑定微信");
            return;
        }
        if (!wxContactEntity.status && "1".equals(status)) {
            ToastUtil.showSingletonToast("请关注微信服务号");
            return;
        }
        showLoadDialog(this, "");
        String url = HostManage.getBaseUrl(this) + "/kyapi/weChat/setOpenStatus";
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("type", type);
        // openDayOfWeek is sent only for type "6"; for other types it is ignored, which is why
        // callers pass null.
        if ("6".equals(type)) {
            params.put("openDayOfWeek", openDayOfWeek);
        }
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // On success both the image and the matching entity flag change, so the next
                    // tap on the same view sends the opposite status without a reload.
                    if ("1".equals(status)) {
                        sw.setImageResource(R.mipmap.slip_bg_on);
                        if ("1".equals(type)) {
                            wxContactEntity.referStatus = true;
                        } else if ("2".equals(type)) {
                            wxContactEntity.drillStatus = true;
                        } else if ("3".equals(type)) {
                            wxContactEntity.uniqueStatus = true;
                        } else if ("4".equals(type)) {
                            wxContactEntity.msgStatus = true;
                        } else if ("5".equals(type)) {
                            wxContactEntity.reserveStatus = true;
                        } else if ("6".equals(type)) {
                            wxContactEntity.specialStatus = true;
                            wxContactEntity.specialOpenDayOfWeek = openDayOfWeek;
                            setTbgxNotice();
                        } else if ("7".equals(type)) {
                            wxContactEntity.groupAtStatus = true;
                        }
                    } else {
                        sw.setImageResource(R.mipmap.slip_bg_off);
                        if ("1".equals(type)) {
                            wxContactEntity.referStatus = false;
                        } else if ("2".equals(type)) {
                            wxContactEntity.drillStatus = false;
                        } else if ("3".equals(type)) {
                            wxContactEntity.uniqueStatus = false;
                        } else if ("4".equals(type)) {
                            wxContactEntity.msgStatus = false;
                        } else if ("5".equals(type)) {
                            wxContactEntity.reserveStatus = false;
                        } else if ("6".equals(type)) {
                            // Turning type "6" off resets the reminder text but keeps the stored
                            // day list in the entity.
                            wxContactEntity.specialStatus = false;
                            mTextTbgxTips.setText("提醒：未设置");
                        } else if ("7".equals(type)) {
                            wxContactEntity.groupAtStatus = false;
                        }
                    }
                } else {
                    // A failed response changes neither the image nor the entity, so the switch
                    // keeps its old state.
                    ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivityTemp.this, httpRes.getErrorMsg());
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivityTemp.this, error);
            }
        });
    }

    private void bindWx(final String type, String code) {
        showLoadDialog(this, "");
        // Gives wxContactEntity a non-null value from here on; queryWeChatStatus replaces it with
        // the server copy once the reload succeeds.
        if (wxContactEntity == null) {
            wxContactEntity = new LeLiaoWxContactEntity();
        }
        String url = HostManage.getBaseUrl(this) + "/kyapi/weChat/operationWeChat";
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // Type "1" binds and carries the login code when one is present; type "2" unbinds and
        // sends no code.
        if (!TextUtils.isEmpty(code) && "1".equals(type)) {
            params.put("code", code);
        }
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast("1".equals(type)?"绑定成功":"解绑成功");
                    // Reloads through loadLhInfo with showDialog true, so the WeChat status query
                    // that follows shows a loading dialog.
                    loadLhInfo(false, true);
                } else {
                    // "binding.error" gets a modal message the user must close; any other error is
                    // a toast.
                    if ("binding.error".equals(httpRes.getErrorCode())) {
                        showTipDialog(httpRes.getErrorMsg());
                    } else {
                        ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivityTemp.this, httpRes.getErrorMsg());
                    }
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivityTemp.this, error);
            }
        });
    }

    private void getQrUrl() {
        showLoadDialog(this, "");
        // The data field of the reply is used directly as the URL of the QR image.
        String url = HostManage.getBaseUrl(this) + "/kyapi/weChat/qrCodeUrl";
        Map<String, String> params = new HashMap<>();
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    showQrCode(httpRes.getData());
                } else {
                    ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivityTemp.this, httpRes.getErrorMsg());
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiActivityTemp.this, error);
            }
        });
    }

    private void showQrCode(String qrUrl) {
        // The dialog can be closed by touching outside; saving uses the container view so the
        // whole visible block is captured, not just the image.
        final Dialog dialog = new Dialog(this, R.style.finance_FeedBackDialogStyle);
        dialog.setContentView(R.layout.dialog_wx_fwh_qrcode);
        dialog.setCanceledOnTouchOutside(true);

        View linear_ewm = dialog.findViewById(R.id.linear_ewm);
        ImageView ivQr = dialog.findViewById(R.id.qrcode_image);
        TextView tvSave = dialog.findViewById(R.id.tv_save);
        // Glide is given the application context rather than this activity.
        Glide.with(BaseApplication.getInstance()).load(qrUrl).into(ivQr);

        tvSave.setOnClickListener(view -> {
            DSAgent.onClickView(view);
            savePicture(linear_ewm);
        });
        dialog.show();
    }

    public void savePicture(final View linear_ewm) {
        // The bitmap is taken and written on a new thread; only the toast goes back to the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap share1 = ScreenShot.getViewBitmap(linear_ewm);
                // A null bitmap ends the thread with no toast.
                if (share1 == null) {
                    return;
                }
                final String fname = savePic(share1);
                if (!TextUtils.isEmpty(fname)) {
                    File file = new File(fname);
                    // The media-scanner broadcast asks the system to index the new file, which
                    // lets gallery apps list it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    sendBroadcast(intent);
                }
                // An empty fname from savePic is the only failure the user sees.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(fname)) {
                            ToastUtil.showToast(LeLiaoJinXianSheZhiActivityTemp.this, "保存失败");
                        } else {
                            ToastUtil.showToast(LeLiaoJinXianSheZhiActivityTemp.this, "保存成功");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * File names follow the pattern yyyy-MM-dd_HH-mm-ss.png, so two saves within the same second
     * write to the same file. Locale.US keeps the digits ASCII. Write errors are logged, and an
     * empty string is returned instead of the path.
     */
    public static String savePic(Bitmap photo) {
        // Second-level precision in the name; see the note above about same-second collisions.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", java.util.Locale.US);
        File dirFile = new File(StorageUtil.getSystemImagePath());
        // mkdir creates only the last folder and its result is not checked; a missing parent makes
        // the stream open fail and return "".
        if (!dirFile.isDirectory()) {
            try {
                dirFile.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String fname = dirFile + "/" + sdf.format(new Date()) + ".png";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fname);
            // PNG is lossless, so Android ignores the quality value 90.
            photo.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        ContentValues v = new ContentValues(2);
        v.put("mime_type", "image/jpeg");
        v.put("_data", fname);
        return fname;
    }


    private void showTipDialog(String msg) {
        // The dialog cannot be cancelled by touching outside, but the back key can close it; its
        // button listener does nothing itself.
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btnIndex, BasicMyDialog dialog) {
            }
        });
        dialog.show();
    }

    private void loadLhInfo(boolean isClick, boolean showDialog) {
        HashMap<String, String> params = new HashMap<>();
        // Sends no parameters; a non-null data object holds the tip text and the block details.
        String url = HostManage.getBaseUrl(this) + "/kyapi/worker/selectBlackInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void _onError(String msg) {
                // Any error hides the tip and still goes on to the WeChat status query, so the
                // WeChat rows load even when this call fails.
                tvLhTip.setVisibility(View.GONE);
                queryWeChatStatus(showDialog, false);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    IntoLineLhEntity entity = JSON.parseObject(httpRes.getData(), IntoLineLhEntity.class);
                    if (entity != null) {
                        // The tip shows whenever an entity is returned, whether the call came from
                        // a tap or from a resume.
                        tvLhTip.setVisibility(View.VISIBLE);
                        tvLhTip.setText(entity.getTips());
                        if (isClick) {
                            // Builds HTML with "<br />" between lines, which Html.fromHtml turns
                            // into line breaks in the dialog.
                            StringBuilder spanned = new StringBuilder();
                            if (!StringUtils.isEmpty(entity.getReason())) {
                                spanned.append("关黑原因：").append(entity.getReason());
                            }
                            // spanned holds text only if a reason was added, so the first break
                            // appears only when the reason line exists.
                            if (!StringUtils.isEmpty(spanned.toString())) {
                                spanned.append("<br />");
                            }
                            // The hours line is always added, so the check before the release-time
                            // line always finds text.
                            spanned.append("关黑小时：").append("剩余").append(String.valueOf(entity.getHour())).append("小时");

                            if (!StringUtils.isEmpty(entity.getReleaseTimeStr())) {
                                if (!StringUtils.isEmpty(spanned.toString())) {
                                    spanned.append("<br />");
                                }
                                spanned.append("解除时间：").append(entity.getReleaseTimeStr());
                            }
                            // Example: reason "X", 5 hours and release time "Y" give "关黑原因：X<br
                            // />关黑小时：剩余5小时<br />解除时间：Y". This tap path does not reload the WeChat
                            // rows.
                            showIntoLineDialog("已关黑", Html.fromHtml(spanned.toString()));
                        } else {
                            // The non-tap path reloads the WeChat rows with showTip true, which
                            // keeps the WeChat prompt from being made visible.
                            queryWeChatStatus(showDialog, true);
                        }
                    } else {
                        tvLhTip.setVisibility(View.GONE);
                        queryWeChatStatus(showDialog, false);
                    }
                } else {
                    // A failed response takes the same path as a network error: the tip is hidden
                    // and the WeChat status reloads.
                    tvLhTip.setVisibility(View.GONE);
                    queryWeChatStatus(showDialog, false);
                }
            }
        });
    }

    private void showIntoLineDialog(String title, Spanned spanned) {
        // Unlike showTipDialog, this dialog can be cancelled; the HTML message is left-aligned,
        // with a single button.
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(true);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle(title);
        dialog.setMsgFromHtml(spanned);
        dialog.setMsgGravity(Gravity.LEFT);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btnIndex, BasicMyDialog dialog) {
            }
        });
        dialog.show();
    }
}
