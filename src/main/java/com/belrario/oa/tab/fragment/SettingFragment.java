/*
 * Drives a user-centre settings screen: it shows the signed-in worker's profile and weekly counts,
 * and fetches several account values over HTTP into its views. It also toggles a few switches
 * backed by the server, the NIM SDK and local prefs, and launches the screens behind each menu
 * row. onCreateView wires the hand-found views and ButterKnife bindings and loads the isONQiangDan
 * state. onActivityCreated fills the profile, onStart refreshes print, cache and contact state,
 * and onResume and onHiddenChanged reload the credit score and, on resume, the bean count. Work
 * done on background threads reports back through the shared handler, which is the only path that
 * updates clean and houseTel from those threads.
 */
package com.belrario.oa.tab.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.LoadingDialog;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.chat.MessageCollectListActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.deal.library.mydeal.activity.MyDealActivity;
import com.belrario.entity.HttpRes;
import com.belrario.esf.activity.YiJianShangJiaActivity;
import com.belrario.feedback.AppFeedBackActivity;
import com.belrario.finance.e_contract.ui.activity.MyContractActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.note.activity.UserNoteActivity;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.activity.JJSOAAplication;
import com.belrario.oa.activity.NewMessageNoticeActivity;
import com.belrario.oa.activity.SetPasswordActivity;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.deal.deal.utils.WebViewUtil;
import com.belrario.oa.entity.BenZhouData;
import com.belrario.oa.hzdk.entity.DsaAgentEntity;
import com.belrario.oa.invitation.activity.WebViewActivity;
import com.belrario.oa.msg.SystemMsgListActivity;
import com.belrario.oa.user.activity.AboutUsActivity;
import com.belrario.oa.user.activity.CreditScoreActivity;
import com.belrario.oa.user.activity.DevicesManageActivity;
import com.belrario.oa.user.activity.MyFavListActivity;
import com.belrario.oa.user.activity.MyLeDouActivity;
import com.belrario.oa.user.activity.UserMessageActivity;
import com.belrario.oa.user.activity.WenDaActivity;
import com.belrario.oa.user.entity.CreditScore;
import com.belrario.oa.utils.AppUpdateUtils;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ShowTelUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tool.LoginOut;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyWindow;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.misc.MiscService;
import com.netease.nimlib.sdk.settings.SettingsService;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

@Deprecated
public class SettingFragment extends BasicFragment {

    /**
     * Request code that onActivityResult matches before it reads the isActivation extra.
     */
    private static final int REQUESTCODE = 1;

    /**
     * Host activity, cached in onCreateView and used as the Context by initData, the password
     * switch and several launches.
     */
    private Activity activity;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.duty)
    TextView duty;

    /**
     * Looked up by hand rather than bound, and hidden until the handler receives a non-empty
     * cache-size text.
     */
    TextView clean;//缓存大小

    @BindView(R.id.cleanLayout)
    RelativeLayout cleanLayout;
    @BindView(R.id.newnotice)
    TextView newnotice;
    @BindView(R.id.deal)
    TextView deal;
    @BindView(R.id.myFav)
    TextView myFav;
    @BindView(R.id.myCollect)
    TextView myCollect;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.about)
    TextView about;
    @BindView(R.id.btn_logout)
    TextView btnLogout;
    @BindView(R.id.versions)
    TextView versions;
    @BindView(R.id.choice_pw)
    SwitchCompat choicePw;
    /**
     * Checked means multiport push is off in the NIM SDK, so every read and write of the SDK flag
     * is negated.
     */
    SwitchCompat onLineSwitch;
    //打印状态
    @BindView(R.id.printState)
    TextView printState;
    @BindView(R.id.printLayout)
    RelativeLayout printLayout;
    @BindView(R.id.my_contract)
    RelativeLayout mMyContract;
    private boolean isOnclick = true;
    //个人中心数据统计接口
    private TextView bzLuke;//本周录客
    private TextView bzBaobei;//本周带客
    private TextView bzYsDaikan;
    private TextView bzEsDaikan;
    private TextView wenda;
    private TextView my_note;
    private TextView houseTel;
    private TextView ledouView;
    private ImageView jiedanDialog;
    /**
     * Lets onResume sync the password switch without its listener acting as if the user had tapped
     * it; see onResume.
     */
    private boolean pwIsOnclick = true;
    @BindView(R.id.userHead)
    ImageView userHead;
    /**
     * Written only by onActivityResult.
     */
    private boolean isActivation = false;
    //未读消息红点
    public TextView unread_msg_number;
    @BindView(R.id.msg_tips)
    public TextView msgTips;
    //提示窗口
    private MyDialog mydialog;
    private LoadingDialog dialog;
    @BindView(R.id.weiminpian)
    TextView weiminpian;
    @BindView(R.id.dowallowLayout)
    RelativeLayout dowallowLayout;
    @BindView(R.id.download_app)
    TextView downloadApp;
    @BindView(R.id.layoutNewMsg)
    RelativeLayout layoutNewMsg;//新消息模块
    @BindView(R.id.tv_credit_score)
    TextView mTvCreditScore;//信用分
    @BindView(R.id.devices_manage)
    TextView deviceManage;
    /**
     * Null until the first successful getCreditScore response; the credit-score row refuses to
     * open its detail screen while null.
     */
    private CreditScore mCreditScore;//信用分数据
    /**
     * One field shared by the isONQiangDan, cache-clear and contact-sync dialogs; each listener
     * dismisses whatever dialog is held here, so only one may be open at a time.
     */
    private MyDialog myDialog;
    private int type;
    /**
     * Set on a worker thread by settingHouseTel and read by the houseTel click listener to choose
     * between the confirm dialog and the system settings page.
     */
    private boolean openHouseTel = false;
    /**
     * Local copy of the server-side switch; it defaults to true, is seeded from prefs in
     * onCreateView and is overwritten by each server answer.
     */
    private boolean isONQiangDan = true;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views read in this block are not annotated with @BindView, so they are found by id here,
        // before ButterKnife.bind runs.
        activity = getActivity();
        rootView = inflater.inflate(R.layout.activity_setting, container, false);
        unread_msg_number = (TextView) rootView.findViewById(R.id.unread_msg_number);
        //本周录客
        bzLuke = (TextView) rootView.findViewById(R.id.bzLuke);
        //本周带客
        bzBaobei = (TextView) rootView.findViewById(R.id.bzBaobei);
        //乐豆
        ledouView = (TextView) rootView.findViewById(R.id.ledouView);
        //新房约看
        bzYsDaikan = (TextView) rootView.findViewById(R.id.bzYsDaikan);
        //二手房约看
        bzEsDaikan = (TextView) rootView.findViewById(R.id.bzEsDaikan);
        //问答
        wenda = (TextView) rootView.findViewById(R.id.wenda);
        //缓存大小
        clean = (TextView) rootView.findViewById(R.id.clean);
        // Stays hidden until getYunxin and getHuanCun have measured the caches, so no stale size
        // is shown.
        clean.setVisibility(View.GONE);
        //笔记
        my_note = (TextView) rootView.findViewById(R.id.my_note);
        //抢单
        jiedanDialog = (ImageView) rootView.findViewById(R.id.jiedan_dialog);
        // When the switch is on, turning it off first asks for confirmation through
        // MyQiangDanDialogListener; when it is off, the request is sent at once. In that branch
        // isONQiangDan is false, so the value sent is 1.
        jiedanDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (isONQiangDan) {
                    myDialog = new MyDialog(getActivity(), new MyQiangDanDialogListener(), R.style.MyDialogStyle, 100865);
                    myDialog.show();
                } else {
                    showLoadingDialog();
                    setShowQiangDanDialog(isONQiangDan ? 0 : 1);
                }
            }
        });
        //乐豆
        ledouView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Reports the tap to DSAgent with the worker id, then opens the bean screen on a
                // page built from the configured API host.
                DSAgent.onEvent("A09368576", JSON.toJSONString(new DsaAgentEntity("A09368576", "点击乐豆数", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), "", "", "", ""))));
                Intent intent = new Intent(getActivity(), MyLeDouActivity.class);
                intent.putExtra("webUrl", HostManage.getRalravikApi(getActivity()) + "/fang-api/robbed/my-ledou-info");
                intent.putExtra("title", "我的乐豆");
                startActivity(intent);
            }
        });
        houseTel = (TextView) rootView.findViewById(R.id.house_tel);
        houseTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // openHouseTel is true only after settingHouseTel found the contacts already
                // synced or finished syncing them; otherwise the user is sent to this app's
                // details page in system settings, where the contacts permission can be granted.
                if (openHouseTel) {
                    myDialog = new MyDialog(getActivity(), new MyHouseTelDialogListener(), R.style.MyDialogStyle, 100867);
                    myDialog.show();
                } else {
                    //去应用设置页开启通讯录权限
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getActivity().getPackageName(), null));
                    startActivity(intent);
                }
            }
        });
        // Must run before any @BindView field is touched; initData and the choicePw listener rely
        // on it, which is why both run later in onActivityCreated.
        ButterKnife.bind(this, rootView);
        onLineSwitch = (SwitchCompat) rootView.findViewById(R.id.onLineSwitch);
        // The initial state is set before the listener is attached, so filling in the switch does
        // not send an update to the SDK.
        onLineSwitch.setChecked(!NIMClient.getService(SettingsService.class).isMultiportPushOpen());
        onLineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Inverts the switch again: checking it (b true) sends false, asking the SDK to
                // follow the multi-device exclusion rule described below.
                updateMultiportPushConfig(!b);
            }
        });
        // Shows the last saved state at once; seachyShowQiangDanDialog then corrects it from the
        // server when its answer arrives.
        isONQiangDan = AppPrefs.get(getActivity()).getBoolean("is_shouw_qiangdan", true);
        if (isONQiangDan) {
            jiedanDialog.setImageResource(R.mipmap.slip_bg_on);
        } else {
            jiedanDialog.setImageResource(R.mipmap.slip_bg_off);
        }
        seachyShowQiangDanDialog();
        return rootView;


    }

    /**
     * 更新多端推送配置
     *
     * @param config true:  在线 离线同时推送，false：遵循多端互斥逻辑（既在pc，mac或web上登录时，手机端不再推送消息）
     */
    private void updateMultiportPushConfig(final boolean config) {
        // The result is reported only by toast. On success or on a failure code the switch keeps
        // the position the user chose; on an exception it is put back to the SDK's current state.
        NIMClient.getService(SettingsService.class).updateMultiportPushConfig(config).setCallback(new RequestCallback<Void>() {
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
                onLineSwitch.setChecked(!NIMClient.getService(SettingsService.class).isMultiportPushOpen());
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, after ButterKnife.bind in onCreateView, because it writes to the bound name,
        // duty and userHead views.
        initData();
        choicePw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // A change made by onResume arrives with pwIsOnclick false; it is swallowed and
                // the flag is re-armed for the next real tap.
                if (pwIsOnclick) {
                    // Turning the switch on opens SetPasswordActivity; turning it off clears the
                    // stored pattern, unlocks the app and saves 0 as the lock preference.
                    if (choicePw.isChecked()) {
                        Intent intent = new Intent(activity, SetPasswordActivity.class);
                        startActivity(intent);
                    } else {
                        JJSOAAplication.getInstance().getLockPatternUtils().clearLock();
                        JJSOAAplication.getInstance().isLocked = false;
                        PreferenceUtils.getInstance(activity).setPasswordLock(0);
                    }
                } else {
                    pwIsOnclick = true;
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        isHidden();
        // Syncs the switch to the saved lock preference (1 means a password is set). pwIsOnclick
        // is lowered only when setChecked will really change the state, because the listener fires
        // only on a change and is the only place that sets the flag back to true.
        if (PreferenceUtils.getInstance(activity).getPasswordLock() == 1) {
            if (!choicePw.isChecked()) {
                pwIsOnclick = false;
                choicePw.setChecked(true);
            }
        } else {
            if (choicePw.isChecked()) {
                pwIsOnclick = false;
                choicePw.setChecked(false);
            }
        }
        // Both values are fetched on each resume so they reflect changes made on other screens.
        getCreditScore();
        getLeDou();

    }

    /**
     * Runs on a worker thread started by onStart. It loads the stored contact list, lets
     * ShowTelUtil.hasAddTel filter it, and decides openHouseTel: an empty result counts as synced,
     * otherwise refshContact decides, and any exception counts as not synced.
     */
    private void settingHouseTel() {
        try {
            // A missing stored list is treated as an empty one rather than failing.
            List<String> tels = (List<String>) AppPrefs.get(getActivity()).getObject("contact");
            if (null == tels) {
                tels = new ArrayList();
            }
            tels = ShowTelUtil.hasAddTel(getActivity(), tels);
            if (null == tels || tels.size() == 0) {
                openHouseTel = true;
            } else {
                openHouseTel = ShowTelUtil.refshContact(getActivity(), tels);
            }
        } catch (Exception e) {
            e.printStackTrace();
            openHouseTel = false;
        }
        // Views cannot be touched from this worker thread, so the outcome goes to the handler:
        // message 1 shows the synced text and message 2 the unsynced text.
        if (openHouseTel) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a refresh; hiding the fragment does nothing.
        if (!hidden) {
            getCreditScore();
        }
    }

    /**
     * Fetches the worker's bean count and writes it into ledouView; a failed response or a network
     * error is shown as a toast.
     */
    private void getLeDou() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        String url = HostManage.getRalravikApi(getActivity()) + "/fang-api/beans/get-agent-beans";
        NetworkTask.getInstance().OkHttpNoteApi(url, params,
                new FastJsonCallback(getActivity(), url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            ledouView.setText("乐豆" + response.getData() + "个");
                        } else {
                            ToastUtil.showSingletonToast(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(String ERR_INFO) {
                        ToastUtil.showSingletonToast(ERR_INFO);
                    }
                });
    }

    /**
     * Fills the header from the user prefs (avatar, name, duty), starts the weekly-data request
     * and wires the note entry, which opens notes for the current worker under the name "我".
     */
    private void initData() {
        UserPreferenceUtils pu = UserPreferenceUtils.getInstance(activity);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The head drawable serves as the placeholder and fallback while the avatar URL loads.
        imageLoader.displayImage(JJSUtils.imageUrl(pu.getHeadPic()), userHead, ImageOptions.options(R.drawable.head, 100));
        name.setText(pu.getWorkerName());
        duty.setText(pu.getDutyName());
        benzhouData();
        my_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(getActivity(), UserNoteActivity.class);
                intent.putExtra("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                intent.putExtra("workerName", "我");
                startActivity(intent);

            }
        });

    }

    /**
     * 个人中心key
     * 本周录客：recordCount
     * 本周带客：xmReportCount
     * 新房约看：xmSeeCount
     * 二手房约看：esSeeCount
     */
    private void benzhouData() {
        // Posts the worker id and parses the data into BenZhouData; each of the four counts is
        // written with + "" so a number becomes text.
        Map<String, String> params = new HashMap<String, String>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        String url = JJSUrl.getBaseUrl("/jjrplus/xfremote/selectPeopleWeekDataInfo");
        NetworkTask.getInstance().OkHttpNoteApi(url, params,
                new FastJsonCallback(getActivity(), url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            // On an unsuccessful response the four views keep whatever they showed
                            // before.
                            BenZhouData entity = JSONObject.parseObject(response.getData(), BenZhouData.class);
                            bzLuke.setText(entity.getRecordCount() + "");
                            bzBaobei.setText(entity.getXmReportCount() + "");
                            bzYsDaikan.setText(entity.getXmSeeCount() + "");
                            bzEsDaikan.setText(entity.getEsSeeCount() + "");
                        }
                    }

                    // Network errors are ignored here, leaving the weekly figures unchanged.
                    @Override
                    public void _onError(String ERR_INFO) {
                    }
                });

    }

    /**
     * Opens the bluetooth device screen through an ARouter path; whether a printer is bound is
     * shown by onStart.
     */
    @OnClick(R.id.printLayout)
    public void onClick() {
        ARouter.getInstance().build("/finance/receipt/bluetoothdevice").navigation();
    }


    /**
     * 在此方法获取数据
     */
    @Override
    public void onStart() {
        super.onStart();
        // An empty saved device value shows "未绑定" (not bound) and any other value shows "已绑定"
        // (bound).
        String printStateText = AppPrefs.get(getActivity()).getString("PREFS_BLUETOOTHDEVICE", "");
        if (TextUtils.isEmpty(printStateText)) {
            printState.setText("未绑定");
        } else {
            printState.setText("已绑定");
        }
        // The contact check reads the address book, so it runs on a new thread and only when
        // READ_CONTACTS is already granted; without the permission the handler is told directly to
        // show the unsynced state.
        getYunxin();
        if (ActivityCompat.checkSelfPermission(getContext(),
                android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 判断是抢单开关 是否显示
     */
    private void seachyShowQiangDanDialog() {
        // Reads the server copy of the isONQiangDan switch. Data "1" means on and any other value
        // means off; the result is saved in prefs under the same key onCreateView reads at start.
        // A failed response or error leaves the current state.
        Map<String, String> params = new HashMap<String, String>();
        params.put("workerId", UserPreferenceUtils.getInstance(activity).getWorkerId());
        String url = JJSUrl.getBaseUrl("/jjrplus/remote/queryAgentSwitch");
        NetworkTask.getInstance().OkHttpNoteApi(url, params,
                new FastJsonCallback(getActivity(), url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            if (response.getData().equals("1")) {
                                jiedanDialog.setImageResource(R.mipmap.slip_bg_on);
                                isONQiangDan = true;
                                AppPrefs.get(getActivity()).putBoolean("is_shouw_qiangdan", isONQiangDan);
                            } else {
                                jiedanDialog.setImageResource(R.mipmap.slip_bg_off);
                                isONQiangDan = false;
                                AppPrefs.get(getActivity()).putBoolean("is_shouw_qiangdan", isONQiangDan);
                            }
                        }
                    }

                    @Override
                    public void _onError(String ERR_INFO) {
                    }
                });
    }


    /**
     * 设置抢单开关
     */
    private void setShowQiangDanDialog(final int isON) {
        // Sends the wanted state (1 on, 0 off) to the server. The local icon, flag and pref change
        // only when the response succeeds and its data is the string "true"; otherwise a toast is
        // shown and the state stays as it was.
        Map<String, String> params = new HashMap<String, String>();
        params.put("workerId", UserPreferenceUtils.getInstance(activity).getWorkerId());
        params.put("isON", isON + "");
        String url = JJSUrl.getBaseUrl("/jjrplus/remote/updateAgentSwitch");
        NetworkTask.getInstance().OkHttpNoteApi(url, params,
                new FastJsonCallback(getActivity(), url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            if (response.getData().equals("true")) {
                                if (isON == 1) {
                                    jiedanDialog.setImageResource(R.mipmap.slip_bg_on);
                                    isONQiangDan = true;
                                    AppPrefs.get(getActivity()).putBoolean("is_shouw_qiangdan", isONQiangDan);
                                } else {
                                    jiedanDialog.setImageResource(R.mipmap.slip_bg_off);
                                    isONQiangDan = false;
                                    AppPrefs.get(getActivity()).putBoolean("is_shouw_qiangdan", isONQiangDan);
                                }
                            } else {
                                ToastUtil.showSingletonToast("修改失败");
                            }
                        } else {
                            ToastUtil.showSingletonToast(response.getErrorMsg());
                        }
                        // Closes the loading dialog opened by the caller on each response path;
                        // the error path closes it too.
                        closeLoadDialog();
                    }

                    @Override
                    public void _onError(String ERR_INFO) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast("设置失败");
                    }
                });
    }

    /**
     * Confirm button of the dialog shown while the switch is on; it dismisses the dialog and sends
     * the toggled value, which here is 0.
     */
    class MyQiangDanDialogListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            myDialog.dismiss();
            showLoadingDialog();
            setShowQiangDanDialog(isONQiangDan ? 0 : 1);
        }
    }

    /**
     * Confirm button of the clear-cache dialog. It asks the NIM SDK to clear its thumbnail, image
     * and audio caches, and only after that succeeds also clears the WebView cache and both
     * ImageLoader caches and hides the size label. On failure or an exception nothing else is
     * cleared and no message is shown.
     */
    class MyDialogListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            myDialog.dismiss();
            List<DirCacheFileType> list = new ArrayList<>();
            list.add(DirCacheFileType.THUMB);
            list.add(DirCacheFileType.IMAGE);
            list.add(DirCacheFileType.AUDIO);
            NIMClient.getService(MiscService.class).clearDirCache(list, 0, 0).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    WebViewUtil.clearWebViewCache(getActivity());
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    clean.setText("0Mb");
                    clean.setVisibility(View.GONE);
                    ToastUtil.showSingletonToast("清除成功");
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


    /**
     * 退出或清除服务端token
     *
     * @param workerNo
     */
    private void clearToken(String workerNo, String workerId) {
        // Sends a removeUser request for the given worker through the OA endpoint with an empty
        // parameter map; the response and errors are ignored, so logout never waits on it.
        String url = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";

        HashMap<String, String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpJJSOAApi(url, workerNo, workerId, "applogin", "removeUser", ASEComm.ASE_V,
                params, new OAAseFastJsonCallback() {
                    @Override
                    public void onResponse(HttpRes response) {

                    }

                    @Override
                    public void _onError(Throwable ERR_INFO) {
                    }
                });
    }

    /**
     * Confirm button of the dialog shown once contacts are synced; it opens the system list of
     * installed applications.
     */
    class MyHouseTelDialogListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            myDialog.dismiss();
            //去应用设置页开启通讯录权限
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            startActivity(intent);
        }
    }

    @OnClick({R.id.about, R.id.btn_logout, R.id.cleanLayout, R.id.deal, R.id.devices_manage,
            R.id.dowallowLayout, R.id.download_app, R.id.feedback, R.id.layoutNewMsg,
            R.id.myCollect, R.id.myFav, R.id.my_contract, R.id.newnotice, R.id.tv_credit_score,
            R.id.userHead, R.id.versions, R.id.weiminpian, R.id.wenda})
    public void onClick(View v) {
        // Handles every ButterKnife-bound row except printLayout. Most cases record an analytics
        // event, then start an activity; some read the worker id or number from
        // UserPreferenceUtils first.
        switch (v.getId()) {
            case R.id.about:
                AnalyticsUtils.saveEvent(getActivity(), getClass().getName().toString(), v.getId() + "", "用户中心-关于我们");
                startActivity(new Intent(activity, AboutUsActivity.class));
                break;
            case R.id.btn_logout:
                // The worker number and id are read before LoginOut.logOut runs and handed to
                // clearToken.
                clearToken(UserPreferenceUtils.getInstance(getActivity()).getWorkerNo(), UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                AnalyticsUtils.saveEvent(getActivity(), getClass().getName().toString(), v.getId() + "", "用户中心-退出登入");
                LoginOut.getInstance().logOut(getActivity(), 1, "");
                break;
            case R.id.cleanLayout:
                myDialog = new MyDialog(getActivity(), new MyDialogListener(), R.style.MyDialogStyle, 100864);
                myDialog.show();
                break;
            case R.id.deal:
                AnalyticsUtils.saveEvent(getActivity(), getClass().getName().toString(), v.getId() + "", "用户中心-我的成交");
                startActivity(new Intent(getActivity(), MyDealActivity.class));
                break;
            case R.id.devices_manage:
                startActivity(new Intent(getActivity(), DevicesManageActivity.class));
                break;
            case R.id.dowallowLayout:
                // The invite page URL carries the worker id as userName, and the same id is logged
                // in the DSAgent event.
                String workerId = UserPreferenceUtils.getInstance(getActivity()).getWorkerId();
                org.json.JSONObject j = new org.json.JSONObject();
                try {
                    j.put("iconName", "点击邀请下载");
                    j.put("workerId", workerId);
                    DSAgent.onEvent("A23572224", j);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String invitationUrl = HostManage.getBaseUrl(getActivity()) + "/wechat/invite/toInvite/?userName=" + workerId + "&userType=1&sourceType=7";
                Intent invitationLink = new Intent(getActivity(), WebViewActivity.class);
                invitationLink.putExtra("url", invitationUrl);
                invitationLink.putExtra("title", "邀请下载");
                startActivity(invitationLink);
                break;
            case R.id.download_app:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://app-download.example/app/download.html");
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.feedback:
                AnalyticsUtils.saveEvent(getActivity(), getClass().getName().toString(), v.getId() + "", "用户中心-意见反馈");
                startActivity(new Intent(activity, AppFeedBackActivity.class));
                break;
            case R.id.layoutNewMsg:
                AnalyticsUtils.saveEvent(getActivity(), getClass().getName().toString(), v.getId() + "", "用户中心-消息");
                String workerNo = UserPreferenceUtils.getInstance(getActivity()).getWorkerNo();
                // The unread counter is keyed per worker number, so opening the message list
                // clears the count of the current worker only.
                AppPrefs.get(getActivity()).putInt("unread_msg_count" + workerNo, 0);
                startActivity(new Intent(getActivity(), SystemMsgListActivity.class));
                break;
            case R.id.myCollect:
                DSAgent.onClickEvent("AA0001", "查看乐聊收藏列表页面");
                startActivity(new Intent(getActivity(), MessageCollectListActivity.class));
                break;
            case R.id.myFav:
                startActivity(new Intent(getActivity(), MyFavListActivity.class));
                break;
            case R.id.my_contract:
                startActivity(new Intent(getActivity(), MyContractActivity.class));
                break;
            case R.id.newnotice:
                AnalyticsUtils.saveEvent(getActivity(), getClass().getName().toString(), v.getId() + "", "用户中心-新消息提醒");
                startActivity(new Intent(activity, NewMessageNoticeActivity.class));
                break;
            case R.id.tv_credit_score:
                // mCreditScore is passed to the detail screen only after getCreditScore has loaded
                // it; until then a failure toast is shown.
                if (mCreditScore != null) {
                    Intent intent2 = new Intent(getActivity(), CreditScoreActivity.class);
                    intent2.putExtra("mCreditScore", mCreditScore);
                    startActivity(intent2);
                } else {
                    ToastUtil.showSingletonToast("获取信用分失败！");
                }
                break;
            case R.id.userHead:
                startActivity(new Intent(getActivity(), UserMessageActivity.class));
                break;
            case R.id.versions:
                AnalyticsUtils.saveEvent(getActivity(), getClass().getName().toString(), v.getId() + "", "用户中心-版本信息");
                // The loading window returned by MyWindow is stored in dialog and handed to
                // AppUpdateUtils.versionsUpdate.
                dialog = MyWindow.showLoadWindow(activity, dialog);
                AppUpdateUtils.getInstance().versionsUpdate(activity, null, dialog, true);
                break;
            case R.id.weiminpian:
                JSONObject jsonObject = new JSONObject();
                // Records a JSON event with the worker id, then opens the card page, built from
                // the configured API host, in YiJianShangJiaActivity.
                jsonObject.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                jsonObject.put("des", "点击<我的微店名片>");
                DSAgent.onEvent("A47440896", JSON.toJSONString(jsonObject));
                String cardUrl = HostManage.getRalravikApi(getActivity()) + "/ylyk-api/agent-card/card-index";
                Intent card = new Intent(getActivity(), YiJianShangJiaActivity.class);
                card.putExtra("title", "微名片");
                card.putExtra("url", cardUrl);
                startActivity(card);
                break;
            case R.id.wenda:
                String qaUrl = HostManage.getRalravikApi(getActivity()) + "/fang-api/agentQa/answer/mine";
                Intent wenda = new Intent(getActivity(), WenDaActivity.class);
                wenda.putExtra("url", qaUrl);
                startActivity(wenda);
                break;
        }
    }


    /**
     * Asks the NIM SDK for the combined size of its thumbnail, image and audio caches; only a
     * successful answer continues to getHuanCun, so on failure the size label stays hidden.
     */
    private void getYunxin() {
        List<DirCacheFileType> list = new ArrayList<>();
        list.add(DirCacheFileType.THUMB);
        list.add(DirCacheFileType.IMAGE);
        list.add(DirCacheFileType.AUDIO);
        NIMClient.getService(MiscService.class).getSizeOfDirCache(list, 0, 0).setCallback(new RequestCallback<Long>() {
            @Override
            public void onSuccess(Long param) {
                getHuanCun(param);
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
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * creates the fragment. It is the hand-off point for worker threads: message 0 carries the
     * formatted cache size in obj, and messages 1 and 2 set the contact-sync text.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String result = msg.obj + "";
                    // The label is shown only when text was actually delivered; until then it
                    // stays hidden as set in onCreateView.
                    if (!TextUtils.isEmpty(result)) {
                        clean.setText(result);
                        clean.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    houseTel.setText("已同步");
                    break;
                case 2:
                    houseTel.setText("未同步");
                    break;
            }
        }

    };

    /**
     * Walks the ImageLoader disk cache on a new thread, adds the NIM cache size passed in, formats
     * the total and posts it to the handler as message 0.
     */
    private void getHuanCun(final long result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageLoader imageLoader = ImageLoader.getInstance();
                long size = getFolderSize(imageLoader.getDiskCache().getDirectory()) + result;
                DecimalFormat df = new DecimalFormat("#.00");
                String resultCount;
                // size / 1024 is whole kilobytes. For example 3,145,728 bytes gives 3072, which is
                // above 1024, so the text is 3072 / 1024.0 = "3.00Mb"; 512,000 bytes gives 500,
                // shown as "500.00Kb".
                if (size / 1024 > 1024) {//M
                    resultCount = df.format(size / 1024 / 1024.0) + "Mb";
                } else {//K
                    // With "#.00" a zero value formats as ".00", so a total under 1024 bytes
                    // yields the text "0" with no unit.
                    resultCount = df.format(size / 1024).equals(".00") ? "0" : df.format(size / 1024) + "Kb";
                }
                Message message = new Message();
                message.obj = resultCount;
                message.what = 0;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Adds up the lengths of all files under the given directory, recursing into subdirectories.
     * If listFiles gives null or any other exception occurs, it is caught and the sum gathered so
     * far is returned.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * Loads the worker's credit score from the base host. On success it keeps the parsed
     * CreditScore for the detail screen and shows the score as formatted by
     * CommonUtil.changeDouble; on a network error it shows the error text as a toast.
     */
    private void getCreditScore() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/xfremote/selectScoreMainByWorkerId";
        NetworkTask.getInstance().OkHttpNoteApi(url, params,
                new FastJsonCallback(getActivity(), url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            mCreditScore = JSONObject.parseObject(response.getData(), CreditScore.class);
                            String score = CommonUtil.changeDouble(mCreditScore.getScore());
                            // The response can arrive after the bound views are gone, so the label
                            // is written only when it is still set.
                            if (mTvCreditScore != null) {
                                mTvCreditScore.setText("示例网信用分 " + score);
                            }
                        }
                    }

                    @Override
                    public void _onError(String ERR_INFO) {
                        ToastUtil.showSingletonToast(ERR_INFO);
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUESTCODE updates isActivation; a missing extra reads as
        // false.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE) {
            isActivation = data.getBooleanExtra("isActivation", false);
        }
    }
}
