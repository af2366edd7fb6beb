/*
 * Shows and edits two automatic-reply switches for the chat assistant: one for off-hours
 * (00:00–07:00) and one for daytime (07:00–24:00). onCreate finds the views, attaches a change
 * listener to each switch, then loads the saved state from the server. The switches are set from
 * that response with their listeners detached, so loading never opens a dialog or sends a save.
 * Turning a switch on asks for confirmation first, while turning it off saves at once. Each save
 * sends both flags, and a failed save flips the changed switch back.
 */
package com.belrario.oa.refactoring.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.netease.nim.uikit.xiaole.XiaoLeCustomWordsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 *  乐聊 - 自动回复设置
 */
public class LeLiaoJinXianSheZhiXlActivity extends BaseFragmentActivity implements OnNoDoubleClick {

    private NoDoubleClickListener mNoDoubleClickListener;
    /**
     * Off-hours switch, which is saved as type 2 and sent to the server as "val".
     */
    private SwitchCompat mLeChatSettingAutowitch;
    /**
     * Daytime switch, which is saved as type 1 and sent to the server as "dayReply".
     */
    private SwitchCompat mLeChatSettingAutowitch2;
    /**
     * Tapping this view opens the screen that edits the assistant's custom reply words.
     */
    private TextView mLeChatSettingAutoEdit;

    /**
     * The two listeners are kept in fields so code can detach a listener, change the switch, and
     * reattach the same instance without firing it.
     */
    private CompoundButton.OnCheckedChangeListener autoSwitchCheckedChangeListener;
    private CompoundButton.OnCheckedChangeListener autoSwitchCheckedChangeListener2;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        setContentView(R.layout.activity_leliao_jinxian_xl);

        // setLeliaoSetting runs before getAuoReplyInfo because the fetch callbacks reattach the
        // listener fields that setLeliaoSetting creates.
        initView();
        setLeliaoSetting();
        getAuoReplyInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 视图初始化
     */
    private void initView() {
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mLeChatSettingAutowitch = (SwitchCompat) findViewById(R.id.le_chat_setting_auto_switch);
        mLeChatSettingAutowitch2 = (SwitchCompat) findViewById(R.id.le_chat_setting_auto_switch_2);
        mLeChatSettingAutoEdit = (TextView) findViewById(R.id.le_chat_setting_auto_edit);

        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextViewUtils.setBoldText(topTitle);
        topTitle.setText("智能小乐设置");

        //返回
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });

    }

    private void setLeliaoSetting() {

        //设置非工作时时的监听事件
        autoSwitchCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                // Turning the switch on waits for the user to confirm, and nothing is saved until
                // then. Turning it off goes straight to saveState.
                if (isChecked) {
                    final IOSAlertDialog dialog = new IOSAlertDialog(LeLiaoJinXianSheZhiXlActivity.this);
                    dialog.setShowMsg(false);
                    dialog.builder().setTitle("开启后智能小乐将会在您非工作时（00:00～07:00）为您自动回复客户的问题").setMsg("").setPositiveButtonColor("#E03236").setPositiveButton("确认开启", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            // isChecked was captured when the switch turned on, so this call
                            // always sends "1" for the off-hours type 2.
                            saveState(isChecked ? "1" : "2", 2);
                        }
                    }).setNegativeButtonColor("#9b9b9b").setNegativeButton("暂不开启", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            // "暂不开启" undoes the tap by flipping the switch back to off. The
                            // listener is removed during the flip so the change does not reopen
                            // this dialog or trigger a save.
                            if (mLeChatSettingAutowitch != null) {
                                mLeChatSettingAutowitch.setOnCheckedChangeListener(null);
                                mLeChatSettingAutowitch.setChecked(!mLeChatSettingAutowitch.isChecked());
                                mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                            }

                        }
                    }).show();


                } else {
                    // Reached only when the switch turns off, so this call always sends "2" for
                    // type 2, with no confirmation.
                    saveState(isChecked ? "1" : "2", 2);
                }
            }
        };
        mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);

        //设置白天监听事件
        autoSwitchCheckedChangeListener2 = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                // Same flow as the off-hours listener, but for the daytime switch, which is saved
                // as type 1.
                if (isChecked) {
                    final IOSAlertDialog dialog = new IOSAlertDialog(LeLiaoJinXianSheZhiXlActivity.this);
                    dialog.setShowMsg(false);
                    dialog.builder().setTitle("开启后智能小乐将会在（07:00~24:00）为您自动回复客户的问题").setMsg("").setPositiveButtonColor("#E03236").setPositiveButton("确认开启", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            saveState(isChecked ? "1" : "2", 1);
                        }
                    }).setNegativeButtonColor("#9b9b9b").setNegativeButton("暂不开启", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            if (mLeChatSettingAutowitch2 != null) {
                                mLeChatSettingAutowitch2.setOnCheckedChangeListener(null);
                                // Flips the daytime switch back to off with its listener detached,
                                // so no dialog or save follows.
                                mLeChatSettingAutowitch2.setChecked(!mLeChatSettingAutowitch2.isChecked());
                                mLeChatSettingAutowitch2.setOnCheckedChangeListener(autoSwitchCheckedChangeListener2);
                            }
                        }
                    }).show();

                } else {
                    saveState(isChecked ? "1" : "2", 1);
                }
            }
        };
        mLeChatSettingAutowitch2.setOnCheckedChangeListener(autoSwitchCheckedChangeListener2);

        //编辑列表
        mLeChatSettingAutoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                startActivity(new Intent(LeLiaoJinXianSheZhiXlActivity.this, XiaoLeCustomWordsActivity.class));
            }
        });

    }

    /**
     * 获取开关状态
     */
    private void getAuoReplyInfo() {
        // Shows a loading dialog that both the response path and the error path close.
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<String, String>();
        String url = HostManage.getBaseUrl(this) + "/train-plat-api/autoReply/getAutoReplyInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes http) {
                if (http.isSuccess()) {
                    JSONObject jsonObject = JSONObject.parseObject(http.getData());
                    // A value of 1 checks the switch, and any other value leaves it unchecked. A
                    // missing key or a null body leaves that switch as it was.
                    if (jsonObject != null && jsonObject.containsKey("autoReply") && mLeChatSettingAutowitch != null) {
                        // Detaching the listener first stops setChecked from opening the confirm
                        // dialog or saving the state just loaded.
                        mLeChatSettingAutowitch.setOnCheckedChangeListener(null);
                        mLeChatSettingAutowitch.setChecked(jsonObject.getInteger("autoReply") == 1);
                        mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                    }
                    if (jsonObject != null && jsonObject.containsKey("dayReply") && mLeChatSettingAutowitch2 != null) {
                        mLeChatSettingAutowitch2.setOnCheckedChangeListener(null);
                        mLeChatSettingAutowitch2.setChecked(jsonObject.getInteger("dayReply") == 1);
                        mLeChatSettingAutowitch2.setOnCheckedChangeListener(autoSwitchCheckedChangeListener2);
                    }
                } else {
                    // On a server failure the error text is shown and the switches keep their
                    // layout defaults, with their listeners attached.
                    ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiXlActivity.this, http.getErrorInfo());
                    if (mLeChatSettingAutowitch != null) {
                        mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                    }
                    if (mLeChatSettingAutowitch2 != null) {
                        mLeChatSettingAutowitch2.setOnCheckedChangeListener(autoSwitchCheckedChangeListener2);
                    }
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String errorCode) {
                // Network or parse error: same handling as a failed response, with the switches
                // left as they are and still listening.
                ToastUtil.showToast(LeLiaoJinXianSheZhiXlActivity.this, errorCode);

                if (mLeChatSettingAutowitch != null) {
                    mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                }
                if (mLeChatSettingAutowitch2 != null) {
                    mLeChatSettingAutowitch2.setOnCheckedChangeListener(autoSwitchCheckedChangeListener2);
                }

                closeLoadDialog();
            }
        });

    }

    /**
     * 设置状态
     *
     * @param state 开关状态，"1" 开启，"2" 关闭
     * @param type  是白天还是夜晚
     */
    private void saveState(String state, final int type) {
        // The analytics event carries the worker id and only the flag that changed. The network
        // request below carries both flags.
        Map<String, String> event = new HashMap<>();
        event.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        if (type == 1) {
            event.put("dayReply", state);
        } else if (type == 2) {
            event.put("val", state);
        }
        // The event name is passed through unchanged as a fixed identifier.
        DSAgent.onEvent("A43925504", event);

        String url = HostManage.getBaseUrl(this) + "/train-plat-api/autoReply/settingAutoReply";
        Map<String, String> params = new HashMap<>();
        //白天
        if (type == 1) {
            params.put("dayReply", state);
            // The off-hours switch is read here without a null check, so saveState assumes the
            // views from initView exist.
            params.put("val", mLeChatSettingAutowitch.isChecked() ? "1" : "2");
            //非工作时
        } else if (type == 2) {
            params.put("val", state);
            params.put("dayReply", mLeChatSettingAutowitch2.isChecked() ? "1" : "2");
        }
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes http) {
                // On success the switches already show the new state, so only a toast is shown.
                if (http.isSuccess()) {
                    ToastUtil.showSingletonToast("设置成功");
                } else {
                    //非工作时
                    if (mLeChatSettingAutowitch != null && type == 2) {
                        mLeChatSettingAutowitch.setOnCheckedChangeListener(null);
                        mLeChatSettingAutowitch.setChecked(!mLeChatSettingAutowitch.isChecked());
                        mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                        //白天
                    } else if (mLeChatSettingAutowitch2 != null && type == 1) {
                        mLeChatSettingAutowitch2.setOnCheckedChangeListener(null);
                        mLeChatSettingAutowitch2.setChecked(!mLeChatSettingAutowitch2.isChecked());
                        mLeChatSettingAutowitch2.setOnCheckedChangeListener(autoSwitchCheckedChangeListener2);
                    }
                    // The failure text comes from getErrorMsg here, while the load path uses
                    // getErrorInfo.
                    ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiXlActivity.this, http.getErrorMsg());
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String errorCode) {
                closeLoadDialog();
                // A network error reverts the changed switch in the same way as a failed response,
                // so the UI keeps matching the server's last known state.
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiXlActivity.this, errorCode);
                //非工作时
                if (mLeChatSettingAutowitch != null && type == 2) {
                    mLeChatSettingAutowitch.setOnCheckedChangeListener(null);
                    mLeChatSettingAutowitch.setChecked(!mLeChatSettingAutowitch.isChecked());
                    mLeChatSettingAutowitch.setOnCheckedChangeListener(autoSwitchCheckedChangeListener);
                    //白天
                } else if (mLeChatSettingAutowitch2 != null && type == 1) {
                    mLeChatSettingAutowitch2.setOnCheckedChangeListener(null);
                    // Flips the daytime switch back with its listener detached, so the revert does
                    // not reopen the confirm dialog.
                    mLeChatSettingAutowitch2.setChecked(!mLeChatSettingAutowitch2.isChecked());
                    mLeChatSettingAutowitch2.setOnCheckedChangeListener(autoSwitchCheckedChangeListener2);
                }

            }
        });

    }

    @Override
    public void onNoDoubleClick(View v) {

    }
}
