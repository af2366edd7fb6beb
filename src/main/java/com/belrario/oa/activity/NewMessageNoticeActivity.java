/*
 * Lets the user turn on or off new-message alerts, alert sound and vibration. onCreate loads each
 * switch from UserPreferences, then attaches listeners that save each change and pass it on to the
 * NIMClient SDK. The master switch also turns the push service on or off through setMessageNotify,
 * and shows or hides the sound and vibration rows with their dividers. The sound and vibration
 * switches share one stored StatusBarNotificationConfig, which each reads, changes in one field,
 * saves and applies. The top bar's left button closes the screen and its right button opens a
 * shared popup.
 */
package com.belrario.oa.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.chat.config.preference.UserPreferences;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;

public class NewMessageNoticeActivity extends BasicFragmentActivity {
    /**
     * 新消息通知
     */
    SwitchCompat msgSwitch;
    /**
     * 声音
     */
    SwitchCompat soundSwitch;
    /**
     * 震动开关
     */
    SwitchCompat vibratSwitch;

    private TextView mTopTitle;//标题
    private TextView mRightTextView;
    private RelativeLayout clear_layout;
    private RelativeLayout sound_layout;
    private RelativeLayout vibrat_layout;
    private ImageView mLeftBtn;
    /**
     * v1 and v2 are shown and hidden together with the sound and vibration rows.
     */
    private View v1;
    private View v2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_message_notice_activity);

        // The status bar is white with dark text, and the layout fits the system windows so
        // content starts below the bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);


        mTopTitle.setText("乐聊消息提醒");
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded before finish() closes the screen.
                DSAgent.onClickView(v);
                finish();
            }

        });
        sound_layout = findViewById(R.id.sound);
        vibrat_layout = findViewById(R.id.vibrating);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);

        msgSwitch = findViewById(R.id.messageswitch);
        soundSwitch = findViewById(R.id.soundswitch);
        vibratSwitch = findViewById(R.id.vibratingswitch);

        // The switches are set before any listener is attached, so loading the stored state does
        // not trigger the write-back handlers.
        msgSwitch.setChecked(UserPreferences.getNotificationToggle());
        soundSwitch.setChecked(UserPreferences.getNotificationImVoiceToggle());
        vibratSwitch.setChecked(UserPreferences.getNotificationImVibratToggle());
        // Hides the sound and vibration rows when alerts start out off, matching the listener's
        // unchecked branch.
        if (!UserPreferences.getNotificationToggle()) {
            sound_layout.setVisibility(View.GONE);
            vibrat_layout.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        }
        msgSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The push service request is sent first, and the views and preferences are
                // updated after it.
                setMessageNotify(isChecked);
                if (isChecked) {
                    sound_layout.setVisibility(View.VISIBLE);
                    vibrat_layout.setVisibility(View.VISIBLE);
                    v1.setVisibility(View.VISIBLE);
                    v2.setVisibility(View.VISIBLE);
                } else {
                    sound_layout.setVisibility(View.GONE);
                    vibrat_layout.setVisibility(View.GONE);
                    v1.setVisibility(View.GONE);
                    v2.setVisibility(View.GONE);
                }
                // The preference is saved before the SDK call, so if toggleNotification throws,
                // the stored value still holds isChecked and the exception is only printed.
                try {
                    UserPreferences.setNotificationToggle(isChecked);
                    NIMClient.toggleNotification(isChecked);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // setChecked runs here again before this switch gets its listener, so it does not fire the
        // handler.
        soundSwitch.setChecked(UserPreferences.getNotificationImVoiceToggle());
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Sound writes two preferences, the ring toggle and the voice toggle, and also
                // sets the config's ring field.
                UserPreferences.setRingToggle(isChecked);
                UserPreferences.setNotificationImVoiceToggle(isChecked);
                // This is a read-modify-write on the shared config, so the vibrate value is kept.
                // For example, with ring true and vibrate false, turning sound off saves ring
                // false and vibrate false.
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                config.ring = isChecked;
                UserPreferences.setStatusConfig(config);
                NIMClient.updateStatusBarNotificationConfig(config);
            }
        });
        vibratSwitch.setChecked(UserPreferences.getNotificationImVibratToggle());
        vibratSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Vibration has a single toggle preference, unlike sound. It changes only
                // config.vibrate and leaves ring as stored.
                UserPreferences.setNotificationImVibratToggle(isChecked);
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                config.vibrate = isChecked;
                UserPreferences.setStatusConfig(config);
                NIMClient.updateStatusBarNotificationConfig(config);
            }
        });

        // The right button shows the more icon, and its popup is anchored to the tapped view with
        // the last two arguments null.
        ImageView rightBtn = (ImageView) findViewById(R.id.rightBtn);
        rightBtn.setImageResource(R.mipmap.basic_more_icon);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                CommPopWindow.newInstance().showPopupWindow(NewMessageNoticeActivity.this, view, null, null);
            }
        });
    }

    /**
     * [设置新消息提醒]
     */
    private void setMessageNotify(final boolean checkState) {
        // 开启或关闭推送服务
        NIMClient.getService(MixPushService.class).enable(checkState)
                .setCallback(new RequestCallback<Void>() {
                    // All three callbacks are empty, so the outcome of the enable request changes
                    // no view or preference.
                    @Override
                    public void onSuccess(Void aVoid) {
                    }

                    @Override
                    public void onFailed(int i) {
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                });
    }
}
