/*
 * Shows and edits chat notification and auto-reply settings. onCreate builds the views, wires
 * switch listeners that write local preferences or call the NIM SDK, and asks the server for the
 * auto-reply state. onStart re-runs a contact-list check on a worker thread and passes the result
 * to the main thread through the handler, which updates a status label. The auto-reply switch
 * listener is kept in a field and detached whenever code changes the switch, so only user taps
 * reach the confirm dialog and saveState.
 */
package com.belrario.oa.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.chat.config.preference.UserPreferences;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.ShowTelUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.netease.nim.uikit.xiaole.XiaoLeCustomWordsActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.settings.SettingsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeChatSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private ImageView mRightBtn;
    private SwitchCompat mLeChatSettingOnLineSwitch;
    private SwitchCompat mLeChatSettingMessageswitch;
    private SwitchCompat mLeChatSettingSoundswitch;
    private SwitchCompat mLeChatSettingVibratingswitch;
    private ConstraintLayout mLeChatSettingClTips;
    private SwitchCompat mLeChatSettingAutowitch;
    private TextView mOwSettingTvJinxian;
    private MyDialog myDialog;
    private TextView mLeChatSettingAutoEdit;
    /**
     * Created on the main thread, so it runs there. settingHouseTel posts to it from a worker
     * thread: what 1 means openHouseTel ended true, and what 2 means it ended false or contact
     * permission is missing. Any other what value is ignored.
     */
    Handler handler = new Handler() {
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
    /**
     * Written by settingHouseTel on a worker thread and read by the label's click listener on the
     * main thread. It starts false, so a tap before the check finishes opens the system
     * application settings.
     */
    private boolean openHouseTel = false;
    /**
     * Held in a field so programmatic changes can detach it with null and re-attach it afterwards.
     * initView only builds it; it is first attached in getAuoReplyInfo's callbacks, so until that
     * request returns, toggling the auto switch triggers nothing.
     */
    private CompoundButton.OnCheckedChangeListener autoSwitchCheckedChangeListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_le_chat_setting);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        // initView must run first, because the request callbacks use the auto switch and the
        // listener field that initView assigns.
        initView();
        getAuoReplyInfo();
    }

    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightBtn = (ImageView) findViewById(R.id.rightBtn);
        mLeChatSettingOnLineSwitch = (SwitchCompat) findViewById(R.id.le_chat_setting_onLineSwitch);
        mLeChatSettingMessageswitch = (SwitchCompat) findViewById(R.id.le_chat_setting_messageswitch);
        mLeChatSettingSoundswitch = (SwitchCompat) findViewById(R.id.le_chat_setting_soundswitch);
        mLeChatSettingVibratingswitch = (SwitchCompat) findViewById(R.id.le_chat_setting_vibratingswitch);
        mLeChatSettingClTips = (ConstraintLayout) findViewById(R.id.le_chat_setting_cl_tips);
        mLeChatSettingAutowitch = (SwitchCompat) findViewById(R.id.le_chat_setting_auto_switch);
        mOwSettingTvJinxian = (TextView) findViewById(R.id.ow_setting_tv_jinxian);
        mLeChatSettingAutoEdit = (TextView) findViewById(R.id.le_chat_setting_auto_edit);
        mTopTitle.setText("乐聊设置");
        mLeftBtn.setOnClickListener(this);
        // When the last check set openHouseTel, this shows a MyDialog whose button leads to the
        // same system settings screen. Otherwise it opens that screen directly.
        mOwSettingTvJinxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (openHouseTel) {
                    myDialog = new MyDialog(LeChatSettingActivity.this, new LeChatSettingActivity.MyHouseTelDialogListener(), R.style.MyDialogStyle, 100867);
                    myDialog.show();
                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(intent);
                }
            }
        });
        // Shown inverted: checked means multiport push is off. Checking it calls
        // updateMultiportPushConfig(false), and unchecking it calls it with true.
        mLeChatSettingOnLineSwitch.setChecked(!NIMClient.getService(SettingsService.class).isMultiportPushOpen());
        mLeChatSettingOnLineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateMultiportPushConfig(false);
                } else {
                    updateMultiportPushConfig(true);
                }
            }
        });
        mLeChatSettingMessageswitch.setChecked(UserPreferences.getNotificationToggle());
        mLeChatSettingSoundswitch.setChecked(UserPreferences.getNotificationImVoiceToggle());
        mLeChatSettingVibratingswitch.setChecked(UserPreferences.getNotificationImVibratToggle());
        // The tips area stays at its layout visibility when notifications are on and is hidden
        // when they are off. The message switch listener keeps it in step later.
        if (UserPreferences.getNotificationToggle()) {
        } else {
            mLeChatSettingClTips.setVisibility(View.GONE);
        }
        // setMessageNotify's SDK result is ignored. A failure saving the preference or toggling
        // NIM notifications only prints a stack trace, so the switch can end up out of step with
        // the stored value.
        mLeChatSettingMessageswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setMessageNotify(isChecked);
                if (isChecked) {
                    mLeChatSettingClTips.setVisibility(View.VISIBLE);
                } else {
                    mLeChatSettingClTips.setVisibility(View.GONE);
                }
                try {
                    UserPreferences.setNotificationToggle(isChecked);
                    NIMClient.toggleNotification(isChecked);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Set before any listener is attached, so the initial value does not write preferences or
        // update the SDK.
        mLeChatSettingSoundswitch.setChecked(UserPreferences.getNotificationImVoiceToggle());
        mLeChatSettingSoundswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Read-modify-write of the stored status bar config: only ring changes, and
                // vibrate keeps its saved value. The result is saved back and pushed to the SDK.
                UserPreferences.setRingToggle(isChecked);
                UserPreferences.setNotificationImVoiceToggle(isChecked);
                StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
                statusBarNotificationConfig.ring = isChecked;
                UserPreferences.setStatusConfig(statusBarNotificationConfig);
                // 更新配置
                NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
            }
        });
        mLeChatSettingVibratingswitch.setChecked(UserPreferences.getNotificationImVibratToggle());
        mLeChatSettingVibratingswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as the sound switch, but only vibrate changes and ring is kept.
                UserPreferences.setNotificationImVibratToggle(isChecked);
                StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
                statusBarNotificationConfig.vibrate = isChecked;
                UserPreferences.setStatusConfig(statusBarNotificationConfig);
                // 更新配置
                NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
            }
        });

//        自动回复
        this.autoSwitchCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // By the time this runs the switch already shows the new state. Turning it on
                // first asks for confirmation; the dialog title names the 00:00 to 07:00 reply
                // window. Turning it off saves "2" at once, with no dialog.
                if (isChecked) {
                    IOSAlertDialog iosAlertDialog = new IOSAlertDialog(LeChatSettingActivity.this);
                    iosAlertDialog.setShowMsg(false);
                    iosAlertDialog.builder()
                            .setTitle("开启后智能小乐将会在您非工作时（00:00～07:00）为您自动回复客户的问题")
                            .setMsg("")
                            .setPositiveButtonColor("#E03236")
                            .setPositiveButton("确认开启", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    // Only reached from the isChecked branch, so this always sends
                                    // "1".
                                    saveState(isChecked ? "1" : "2");
                                }
                            })
                            .setNegativeButtonColor("#9b9b9b")
                            .setNegativeButton("暂不开启", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    // Flips the switch back to off with the listener detached.
                                    // Without the detach, the flip would re-enter this listener
                                    // and call saveState("2") for a setting that was never saved.
                                    if (mLeChatSettingAutowitch != null) {
                                        mLeChatSettingAutowitch.setOnCheckedChangeListener(null);
                                        mLeChatSettingAutowitch.setChecked(!mLeChatSettingAutowitch.isChecked());
                                        mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                                    }
                                }
                            }).show();
                } else {
                    saveState(isChecked ? "1" : "2");
                }
            }
        };

        // Opens the screen for editing the custom auto-reply words. It needs no result back here.
        mLeChatSettingAutoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                startActivity(new Intent(LeChatSettingActivity.this, XiaoLeCustomWordsActivity.class));
            }
        });
        mRightBtn.setImageResource(R.mipmap.basic_more_icon);
        mRightBtn.setVisibility(View.VISIBLE);
        // Shows the shared popup menu anchored to the right button, passing null for its last two
        // arguments.
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                CommPopWindow.newInstance().showPopupWindow(LeChatSettingActivity.this, v, null, null);

            }
        });

    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // Only the left back button is registered with this activity-level listener; the other
        // views use their own anonymous listeners.
        if (view.getId() == R.id.leftBtn) {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asynchronous SDK call whose outcomes only show a toast. On failure or exception the online
     * switch is not moved back, so it keeps the position the user chose.
     */
    private void updateMultiportPushConfig(boolean isOpen) {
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
                        ToastUtil.showSingletonToast("设置失败");
                    }
                });
    }

    /**
     * Enables or disables mixed push. All three callbacks are empty, so success and failure look
     * the same to the user.
     */
    private void setMessageNotify(final boolean checkState) {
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

    /**
     * Runs every time the activity becomes visible, so coming back from the system settings screen
     * re-checks. Without READ_CONTACTS it posts what 2 directly and starts no thread. With it, the
     * check runs off the main thread and reports through the handler.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    settingHouseTel();
                }
            }).start();

        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Runs on the worker thread started in onStart. A missing "contact" object is treated as an
     * empty list.
     */
    private void settingHouseTel() {
        try {
            // Unchecked cast: if the stored object is not a List, the ClassCastException is caught
            // below and openHouseTel becomes false.
            List<String> contact = (List<String>) AppPrefs.get(this).getObject("contact");
            if (contact == null) {
                contact = new ArrayList<String>();
            }
            List<String> mDataAll = ShowTelUtil.hasAddTel(this, contact);
            // A null or empty result counts as success. A non-empty result defers to refshContact.
            // For example, two returned entries with refshContact returning false give
            // openHouseTel false and handler message 2.
            if (mDataAll != null && mDataAll.size() != 0) {
                boolean refreshed = ShowTelUtil.refshContact(this, mDataAll);
                openHouseTel = refreshed;
            } else {
                openHouseTel = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            openHouseTel = false;
        }
        // Posted for both outcomes, so the label always reflects the latest check, including the
        // exception path.
        if (openHouseTel) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Dismisses the shared myDialog and then shows the activity's loading dialog. myDialog must
     * already be assigned, or dismiss throws.
     */
    class MyQiangDanDialogListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            myDialog.dismiss();
            showLoadingDialog();
        }
    }

    /**
     * Passed to the MyDialog built in the label click listener. It dismisses that dialog, then
     * opens the same system application settings screen as the direct path.
     */
    class MyHouseTelDialogListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            myDialog.dismiss();
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * Shows the loading dialog and posts an empty parameter map to the auto-reply info endpoint
     * under the configured base URL. Every outcome closes the loading dialog and leaves
     * autoSwitchCheckedChangeListener attached, which is the first time the auto switch gets it.
     */
    private void getAuoReplyInfo() {
        showLoadingDialog();
        Map params = new HashMap();
        final String url = com.belrario.config.HostManage.getBaseUrl(this) + "/train-plat-api/autoReply/getAuoReplyInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(LeChatSettingActivity.this, url, params) {

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    if (mLeChatSettingAutowitch != null) {
                        mLeChatSettingAutowitch.setOnCheckedChangeListener(null);
                        // Data "1" means on; anything else, null included, means off. The listener
                        // is detached while setting this, so the server value does not open the
                        // confirm dialog or call saveState.
                        if ("1".equals(res.getData())) {
                            mLeChatSettingAutowitch.setChecked(true);
                        } else {
                            mLeChatSettingAutowitch.setChecked(false);
                        }
                        mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                    }
                } else {
                    // On a server-reported failure the switch keeps its layout default and is only
                    // made interactive.
                    ToastUtil.showSingletonToast(LeChatSettingActivity.this, res.getErrorInfo());
                    if (mLeChatSettingAutowitch != null) {
                        mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                    }
                }
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showToast(LeChatSettingActivity.this, msg);
                if (mLeChatSettingAutowitch != null) {
                    mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                }
            }
        });
    }

    /**
     * Logs a statistics event with the worker id and status, then sends val as "1" (on) or "2"
     * (off). On a failed response or network error it flips the switch back with the listener
     * detached, undoing the user's change without a second save. For example, turning it off sends
     * "2"; if that fails, the switch returns to on.
     */
    private void saveState(String state) {
        HashMap<String, String> escortExposes = new HashMap<>();
        escortExposes.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        escortExposes.put("status", state);
        DSAgent.onEvent("A43925504", escortExposes);
        showLoadingDialog();
        final String url = com.belrario.config.HostManage.getBaseUrl(this) + "/train-plat-api/autoReply/settingAutoReply";
        Map params = new HashMap();
        params.put("val", "" + state);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(LeChatSettingActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast("设置成功");
                } else {
                    if (mLeChatSettingAutowitch != null) {
                        mLeChatSettingAutowitch.setOnCheckedChangeListener(null);
                        mLeChatSettingAutowitch.setChecked(!mLeChatSettingAutowitch.isChecked());
                        mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                    }
                    ToastUtil.showSingletonToast(LeChatSettingActivity.this, res.getErrorMsg());
                }
                // Reached on both the success and failure branches of onResponse, so the loading
                // dialog always closes.
                closeLoadDialog();
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(LeChatSettingActivity.this, msg);
                if (mLeChatSettingAutowitch != null) {
                    mLeChatSettingAutowitch.setOnCheckedChangeListener(null);
                    // Same silent revert as in onResponse. The switch still holds the user's new
                    // state here, so flipping it restores the previous one.
                    mLeChatSettingAutowitch.setChecked(!mLeChatSettingAutowitch.isChecked());
                    mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                }
            }

        });
    }
}
