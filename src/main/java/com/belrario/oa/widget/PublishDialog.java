/*
 * A full-screen shortcut menu dialog shown over a host Activity, where each entry logs the tap
 * with DSAgent and then starts an activity, routes through ARouter, opens a mini-app, or first
 * asks a server and acts on its reply. The constructor runs init, which inflates the layout, binds
 * every entry, overlays a watermark view and sends a staff-info request that decides whether the
 * video-chat entry is shown. show fades the main panel in. Tapping the panel or the menu icon, or
 * pressing any key, fades it out and dismisses the dialog 400 ms later through the shared handler.
 * The video-chat entry goes through checkPermission, and the public onPermissionChecked creates
 * the team room.
 */
package com.belrario.oa.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.approval.activity.ExpandReportActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.chat.avchatkit.AVChatKit;
import com.belrario.chat.avchatkit.TeamAVChatProfile;
import com.belrario.chat.avchatutils.AvChatUtil;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.cus.activity.AddDaikanActivity;
import com.belrario.cus.activity.NewAddCustomerActivity;
import com.belrario.entity.HttpRes;
import com.belrario.esf.activity.RecordPropertyActivity;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.ui.activity.ImportHtMainActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.CommonWebActivity;
import com.belrario.oa.activity.InterviewSignActivity;
import com.belrario.oa.activity.NewMainActivity;
import com.belrario.oa.activity.RenShiDzhtActivity;
import com.belrario.oa.minapp.utils.MinAppInitiate;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tool.LyjWaterMark;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.WaterMarkBg;
import com.ralravik.basicentity.data.HtCityData;
import com.netease.nim.uikit.common.AvChatDSAgent;
import com.netease.nim.uikit.common.permission.MPermission;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 类描述：发布按钮dialog
 */
public class PublishDialog extends Dialog {
    /**
     * Host Activity used to start activities, build requests and request permissions.
     * checkPermission casts it to NewMainActivity, so the video-chat entry expects that host.
     */
    private Activity context;
    /**
     * Created in init on the constructing thread. outputDialog uses it only to post the delayed
     * dismiss.
     */
    private Handler handler;
    private LinearLayout llMain;
    private ImageView ivMenu;
    private TextView txt_start_inspect_shop;
    private TextView mShortcutTxtVideoInspectShop;
    private TextView txt_send_note;
    private TextView txt_query_cheat;
    private TextView txt_extend_application;
    private TextView txt_add_sp;
    private TextView txt_add_zp;
    private TextView txt_add_zsp;
    private TextView zhekouquan;
    private TextView addsalescontract;
    private TextView addvideochat;
    private TextView importcontract;
    private TextView taskmanage;
    private TextView repairapplicat;
    private TextView interviewsign;
    private TextView txt_field_evaluate;
    private TextView live;
    private TextView mShortcutTxtAddKy;
    private TextView mShortcutTxtAddDk;
    private TextView renshishouxu;
    /**
     * Set to true once init has attached the watermark view to the dialog's content frame.
     */
    private boolean isAddWM = false;
    /**
     * Time in milliseconds of the last video-chat tap that was accepted. 0 means no tap has been
     * accepted yet.
     */
    private long lastOnclickTime = 0;


    /**
     * Applies the publish-dialog style; all setup happens in the private constructor.
     */
    public PublishDialog(Activity context) {
        this(context, R.style.main_publishdialog_style);
    }


    /**
     * Runs init inside the constructor, so all views and listeners exist before the dialog is
     * first shown.
     */
    private PublishDialog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }


    /**
     * Stretches the dialog window to match its parent in both width and height, so the layout
     * covers the whole screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        android.view.WindowManager.LayoutParams dialogAttr = getWindow().getAttributes();
        dialogAttr.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogAttr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(dialogAttr);
    }


    /**
     * Binds every shortcut view, then adds the watermark overlay and starts the staff-info
     * request; the steps run in that order on each construction.
     */
    private void init() {
        handler = new Handler();
        // findViewById only finds views once the layout is set, so this call must come before the
        // lookups below.
        setContentView(R.layout.main_dialog_publish);
        llMain = (LinearLayout) findViewById(R.id.ll_bg_main);
        txt_start_inspect_shop = (TextView) findViewById(R.id.shortcut_txt_start_inspect_shop);
        mShortcutTxtVideoInspectShop = (TextView) findViewById(R.id.shortcut_txt_video_inspect_shop);
        txt_send_note = (TextView) findViewById(R.id.shortcut_txt_send_note);
        txt_query_cheat = (TextView) findViewById(R.id.shortcut_txt_query_cheat);
        txt_extend_application = (TextView) findViewById(R.id.shortcut_txt_extend_application);
        txt_add_sp = (TextView) findViewById(R.id.shortcut_txt_add_sp);
        txt_add_zp = (TextView) findViewById(R.id.shortcut_txt_add_zp);
        txt_add_zsp = (TextView) findViewById(R.id.shortcut_txt_add_zsp);
        ivMenu = (ImageView) findViewById(R.id.mainPublish_dialog_ivMenu);
        zhekouquan = (TextView) findViewById(R.id.zhekouquan);
        addsalescontract = (TextView) findViewById(R.id.addsalescontract);
        txt_field_evaluate = (TextView) findViewById(R.id.shortcut_txt_field_evaluate);
        addvideochat = (TextView) findViewById(R.id.addvideochat);
        // Stays hidden until renyuanxinxi reads a qualifying duty type. INVISIBLE keeps the view's
        // place in the layout, so the other entries don't shift when it appears.
        addvideochat.setVisibility(View.INVISIBLE);
        repairapplicat = (TextView) findViewById(R.id.repairapplicat);
        importcontract = (TextView) findViewById(R.id.importcontract);
        taskmanage = (TextView) findViewById(R.id.taskmanage);
        interviewsign = (TextView) findViewById(R.id.interviewsign);
        mShortcutTxtAddKy = (TextView) findViewById(R.id.shortcut_txt_add_ky);
        mShortcutTxtAddDk = (TextView) findViewById(R.id.shortcut_txt_add_dk);
        live = (TextView) findViewById(R.id.live);
        renshishouxu = (TextView) findViewById(R.id.renshishouxu);

        // The menu icon and the background panel both close the dialog through the same fade-out
        // path.
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                outputDialog();
            }
        });
        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                outputDialog();
            }
        });

        // Shop inspection does not open directly: getInShop first asks the server whether the user
        // may use it.
        txt_start_inspect_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                getInShop(context);
            }
        });
        mShortcutTxtVideoInspectShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                ARouter.getInstance()
                        .build("/vedioinspect/VideoInspectListActivity")
                        .navigation();
            }
        });
        // Does nothing if the configured mini-app id is empty. Otherwise it loads the mini-app
        // activity class by name and puts the id into the action, the category and the minAppKey
        // extra, with addBw.html as the page. If the class is absent, the exception is printed and
        // nothing opens.
        txt_send_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                String addBw = MinAppConfig.getMinAppIdYDBW(context);
                if (!TextUtils.isEmpty(addBw)) {
                    try {
                        Class minAppMainCls = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                        Intent intent = new Intent(context, minAppMainCls);
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        intent.setAction(addBw);
                        intent.addCategory(addBw);
                        intent.putExtra("minAppKey", addBw);
                        String page = "addBw.html";
                        if (!TextUtils.isEmpty(page)) {
                            intent.putExtra("minAppPage", page);
                        }
                        context.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Opens the same mini-app id as the entry above through MinAppInitiate, with the title
        // 移动备忘 (mobile memo) and a trailing "1" argument.
        txt_query_cheat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                MinAppInitiate.getInstance().startMinApp(context, null, MinAppConfig.getMinAppIdYDBW(context),
                        "", "移动备忘", "1");
            }
        });
        txt_extend_application.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(context, ExpandReportActivity.class);
                context.startActivity(intent);
            }
        });
        // The three property entries all open RecordPropertyActivity; they differ only in the type
        // extra, which is 2 here, 1 next and 3 after that.
        txt_add_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(context, RecordPropertyActivity.class);
                intent.putExtra("type", 2);
                context.startActivity(intent);
            }
        });
        txt_add_zp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(context, RecordPropertyActivity.class);
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        });
        txt_add_zsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(context, RecordPropertyActivity.class);
                intent.putExtra("type", 3);
                context.startActivity(intent);
            }
        });
        // Opens NewAddCustomerActivity with type 2, then logs a separate DSAgent event after the
        // activity start.
        mShortcutTxtAddKy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                Intent intent = new Intent(context, NewAddCustomerActivity.class);
                intent.putExtra("type", 2);
                context.startActivity(intent);
                DSAgent.onEvent("A08418816", "底部加号里录客源按钮");
            }
        });
        // Opens AddDaikanActivity with isOptionDraft set to true.
        mShortcutTxtAddDk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(context, AddDaikanActivity.class);
                intent.putExtra("isOptionDraft", true);
                context.startActivity(intent);
            }
        });
        zhekouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                ARouter.getInstance().build("/finance/del/zhekouquan").navigation();
            }
        });

        // The target contract screen depends on the server reply; see queryHslCityCode.
        addsalescontract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                queryHslCityCode();
            }
        });

        txt_field_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Logs an event carrying a description and the worker id before opening mini-app
                // "16" with the title 现场评估 (site evaluation).
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("des", "记录现场评估按钮点击情况");
                eventMap.put("workerId",
                        UserPreferenceUtils.getInstance(context).getWorkerId());
                DSAgent.onEvent("A66742528", eventMap);
                MinAppInitiate.getInstance().startMinApp(context, null, "16",
                        "", "现场评估");
            }
        });

        addvideochat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // While the floating video window service is running, the tap only shows a toast.
                // Otherwise taps closer than 1000 ms to the last accepted one are dropped; for
                // example, accepted at 5000, dropped at 5800 (800 ms), accepted at 6200 (1200 ms,
                // since dropped taps do not update the time).
                if (!CommonUtils.isServiceWork(context,
                        "com.belrario.chat.service.FloatVideoWindowService")) {
                    long curTime = System.currentTimeMillis();
                    if (lastOnclickTime == 0
                            || curTime - lastOnclickTime > 1000) {
                        lastOnclickTime = curTime;

                        AvChatDSAgent.avchatDsAgent(context, "视频商谈", "A96133376");

                        checkPermission();
                    }
                } else {
                    ToastUtil.showSingletonToasts("正在VR带看/视频商谈，请稍后再试");
                }
            }
        });

        //直播
        live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                ARouter.getInstance().build("/live/LiveListActivity").navigation();
            }
        });
        //报修申请
        repairapplicat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(context, CommonWebActivity.class);
                // Loads the repair page in CommonWebActivity; its address is the OA base URL plus
                // /kp-api/repair/apply/index.
                intent.putExtra("url", HostManage.getOABaseUrl(context) + "/kp-api/repair/apply/index");
                context.startActivity(intent);
            }
        });
        //导入合同
        importcontract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(context, ImportHtMainActivity.class);
                context.startActivity(intent);
            }
        });
        taskmanage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                MinAppInitiate.getInstance().startMinApp(context, null, MinAppConfig.getMinAppIdYCYA(context), "", "YCYA任务管理");
            }
        });
        //面试签约
        interviewsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(context, InterviewSignActivity.class);
                context.startActivity(intent);
            }
        });
        //人事手续
        renshishouxu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // With the camera permission, opens the personnel page with empNumber set to the
                // worker id and a visible title. Without it, the permission is requested with code
                // 999 and the result goes to the host Activity; this dialog does not reopen the
                // page after the grant.
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(context, RenShiDzhtActivity.class);
                    intent.putExtra("url", HostManage.getBaseUrl(context) + "/nhr_yw/important/toMain?empNumber=" +
                            UserPreferenceUtils.getInstance(context).getWorkerId());
                    intent.putExtra("showTitle", true);
                    intent.putExtra("title", "人事手续");
                    context.startActivity(intent);
                } else {
                    EasyPermissions.requestPermissions(context, "需开启访问相机权限", 999, Manifest.permission.CAMERA);
                }
            }
        });

        //添加显示水印的view
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        View mView = LayoutInflater.from(context).inflate(R.layout.view_watermark, null);
        View bg_tv = mView.findViewById(R.id.bg_tv);
        setWaterMark(bg_tv);
        contentView.addView(mView);
        isAddWM = true;

        //查询人员职务，决定是否显示视频商谈入口
        renyuanxinxi();
    }

    /**
     * Asks LyjWaterMark for the label through a callback. Only a non-empty label is used: it
     * becomes the single entry of the list given to WaterMarkBg, which becomes the background. An
     * empty label leaves the background unchanged.
     */
    private void setWaterMark(final View bg_tv) {
        final List<String> labels = new ArrayList<>();
        LyjWaterMark.getencrypt(context, new LyjWaterMark.EncryptCallBack() {
            @Override
            public void setEncrypt(String encrypt) {
                if (!TextUtils.isEmpty(encrypt)) {
                    labels.add(encrypt);
                    bg_tv.setBackgroundDrawable(new WaterMarkBg(context, labels, -30, 15));
                }
            }
        });
    }

    /**
     * super.show attaches the window first, so the panel is on screen when the fade-in starts.
     */
    @Override
    public void show() {
        super.show();
        inputDialog();
    }

    /**
     * Plays the fade-in animation resource on the main panel.
     */
    private void inputDialog() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.deal_list_fade_in);
        llMain.startAnimation(animation);
    }

    /**
     * Starts the fade-out and posts dismiss 400 ms later so the animation can play before the
     * window closes. Each call posts its own dismiss.
     */
    private void outputDialog() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.deal_list_fade_out);
        llMain.startAnimation(animation);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PublishDialog.this.dismiss();
            }
        }, 400);

    }

    /**
     * Rotates the menu icon from 0 to 45 degrees over 300 ms; plusReset below plays the reverse.
     */
    private void plusRotate() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivMenu, "rotation", 0, 45);
        animator.setDuration(300);
        animator.start();
    }

    private void plusReset() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivMenu, "rotation", 45, 0);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * While the dialog is showing, any key, the back key included, starts the animated close and
     * is consumed. Keys arriving when it is not showing go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isShowing()) {
            outputDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If both the microphone and the camera are granted, it calls the host's
     * onBasicPermissionSuccess. Otherwise it requests the list from AVChatManager, not the fixed
     * pair. The first time (the avchatFirst pref is 0) it sets the pref to 1 and shows the
     * explanation dialog first; later times it requests directly.
     */
    private void checkPermission() {
        List<String> permissions = AVChatManager.getInstance().checkPermission(context);
        String[] requiredPermissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(context, requiredPermissions)) {
            ((NewMainActivity) context).onBasicPermissionSuccess();
        } else {
            int flag = AppPrefs.get(context).getInt("avchatFirst", 0);
            if (flag == 0) {
                AppPrefs.get(context).putInt("avchatFirst", 1);
                showDialog(permissions);
            } else {
                showMpermission(permissions);
            }
        }
    }

    /**
     * The room name is the current time in milliseconds with the worker number appended, e.g.
     * 12345 and "W7" give "12345W7". It is passed as both name arguments. On success it marks a
     * team chat as active and starts the outgoing team call. A failure toasts the error code, and
     * an exception toasts its message.
     */
    public void onPermissionChecked() {
        final String roomName = System.currentTimeMillis() + UserPreferenceUtils.getInstance(context)
                .getWorkerNo();
        AvChatUtil.getInstance().createTeamRoom(roomName, roomName, null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                LogUtil.ui("create room " + roomName + " success !");

                TeamAVChatProfile.sharedInstance().setTeamAVChatting(true);
                AVChatKit.outgoingTeamCall(context, roomName, UserPreferenceUtils.getInstance(context).getWorkerNo(), 0);
            }

            @Override
            public void onFailed(int i) {
                ToastUtil.showSingletonToast("房间创建失败" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtil.showSingletonToast(throwable.getMessage());
            }
        });
    }

    /**
     * Copies the list into an array in the same order and requests it with code 8888. An empty
     * list gives an empty request.
     */
    private void showMpermission(List<String> permissions) {
        String[] array_perm = new String[permissions.size()];
        for (int i = 0; i < permissions.size(); i++) {
            array_perm[i] = permissions.get(i);
        }
        MPermission.with(context).setRequestCode(8888).permissions(array_perm).request();
    }

    /**
     * Explanation dialog that the user cannot cancel by touch but can close with back. It has one
     * button, and tapping it starts the permission request for the same list.
     */
    private void showDialog(final List<String> permissions) {
        BasicMyDialog myDialog = new BasicMyDialog(context);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMytitle("请您知悉");
        myDialog.setMsg("视频商谈需要您授权“麦克风”和“相机”权限，请务必通过系统授权，谢谢！");
        myDialog.setCancelText("");
        myDialog.setSingleBtn(true);
        myDialog.setOkText("我已了解");
        myDialog.setOkTextColor(Color.parseColor("#E03236"));
        myDialog.setCancelTextColor(Color.parseColor("#E03236"));

        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog basicDialog) {
                showMpermission(permissions);
            }
        });
        myDialog.show();
    }

    /**
     * Posts msgBody (the JSON from getMsgBodys) to the IM host's /aicp/mainremote with code 40004.
     * The reply data is parsed as JSON, and its "data" field is parsed again as an object.
     * dutyType 1 or 2 shows the video-chat entry; any other value hides it. A failed reply or a
     * network error only shows a toast.
     */
    private void renyuanxinxi() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("msgBody", getMsgBodys());
        String url = IMApi.getHost(context) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url,
                ServiceCode.CLOUD_OA.getValue(), "40004", ASEComm.ASE_V, paramsMap,
                new OAAseFastJsonCallback(context, url, paramsMap) {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (res.isSuccess()) {
                            try {
                                JSONObject object = JSON.parseObject(res.getData());
                                JSONObject jsonObject = JSON.parseObject(object.getString("data"));
                                if (jsonObject != null) {
                                    // A missing dutyType makes the unboxing throw; the catch below
                                    // takes it, and the entry keeps its current visibility.
                                    int dutyType = jsonObject.getInteger("dutyType");
                                    if (dutyType == 1 || dutyType == 2) {
                                        addvideochat.setVisibility(View.VISIBLE);
                                    } else {
                                        addvideochat.setVisibility(View.INVISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showSingletonToast(context, res.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.showSingletonToast(context, e.getMessage());
                    }
                });
    }

    /**
     * Builds {"empNumber":"<worker id>"}; for example, worker id 1001 gives {"empNumber":"1001"}.
     * Appending "" turns a null id into the text "null".
     */
    private String getMsgBodys() {
        Map<String, String> map = new HashMap<>();
        map.put("empNumber", UserPreferenceUtils.getInstance(context).getWorkerId() + "");
        return JSON.toJSONString(map);
    }

    //开始巡店
    private void getInShop(Context context) {
        // Sends an empty parameter map. The parameter context shadows the field, so the callback
        // uses the one passed in. Only data equal to exactly "true" opens mini-app "17" (巡店, shop
        // inspection); any other data shows a no-permission toast, and a failed reply or network
        // error shows the error text.
        final String url = HostManage.getBaseUrl(context) + "/aiShop/main/getInShop";
        HashMap<String, Object> paramsMap = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, paramsMap,
                new FastJsonCallback(context, url, paramsMap) {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (res.isSuccess()) {
                            String data = res.getData();
                            // The comparison is case-sensitive and null-safe: "True", "1" or null
                            // all count as no permission.
                            if ("true".equals(data)) {
                                MinAppInitiate.getInstance().startMinApp(context, null, "17",
                                        "", "巡店");
                            } else {
                                ToastUtil.showSingletonToast("您没有权限使用巡店（新）模块");
                            }
                        } else {
                            ToastUtil.showSingletonToast("巡店权限接口报错：" + res.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        ToastUtil.showSingletonToast("巡店权限接口报错：" + message);
                    }
                });
    }

    //新增买卖合同，按城市选择合同页面
    private void queryHslCityCode() {
        // The reply data is a city code. A non-empty code listed in HtCityData.openCity opens
        // EsfHtMainActivity; any other code opens AddSalesContractActivity. Both classes are
        // loaded by name, and a missing class is only printed.
        HashMap<String, Object> paramsMap = new HashMap<>();
        final String url = EContractApi.getfinanceHost(context) + "/jjsht/app/queryHslCityCode";
        NetworkTask.getInstance().OkHttpNoteApi(url, paramsMap,
                new FastJsonCallback(context, url, paramsMap) {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (res.isSuccess()) {

                            try {
                                String cityCode = res.getData();
                                // For example, an empty code or one not in openCity goes to the
                                // AddSalesContractActivity branch.
                                if (!TextUtils.isEmpty(cityCode) && HtCityData.openCity.contains(cityCode)) {
                                    try {
                                        Class<?> activityClass = Class.forName("com.belrario.finance.ht.ui.activity.EsfHtMainActivity");
                                        Intent intent = new Intent(context, activityClass);
                                        context.startActivity(intent);

                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        Class<?> activityClass = Class.forName("com.belrario.finance.e_contract_trade.ui.activity.AddSalesContractActivity");
                                        Intent intent = new Intent(context, activityClass);
                                        context.startActivity(intent);

                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while handling a successful reply also falls back
                                // to AddSalesContractActivity.
                                try {
                                    Class<?> activityClass = Class.forName("com.belrario.finance.e_contract_trade.ui.activity.AddSalesContractActivity");
                                    Intent intent = new Intent(context, activityClass);
                                    context.startActivity(intent);

                                } catch (ClassNotFoundException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        } else {
                            // A non-success reply opens nothing; it only shows a toast when the
                            // error message is non-empty.
                            if (!TextUtils.isEmpty(res.getErrorMsg())) {
                                ToastUtil.showSingletonToasts(res.getErrorMsg());
                            }
                        }

                    }

                    // On a network error the message is shown, and AddSalesContractActivity is
                    // still opened as the fallback screen.
                    @Override
                    public void _onError(String message) {
                        ToastUtil.showSingletonToasts(message);
                        try {
                            Class<?> activityClass = Class.forName("com.belrario.finance.e_contract_trade.ui.activity.AddSalesContractActivity");
                            Intent intent = new Intent(context, activityClass);
                            context.startActivity(intent);

                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
