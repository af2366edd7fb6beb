/*
 * Drives the screen where a user turns two network-backed switches on or off and syncs device
 * contacts. onCreate finds the views, wires the click handlers and starts one query per switch.
 * Each reply goes through initJinXianView or initLiaoleView, which store the state in currStatus
 * or liaokeStatus and redraw the toggle image. A tap on a toggle reads that stored state to decide
 * between a reload, a confirmation dialog, or an update request. onStart checks contact sync on a
 * worker thread and posts the result to the handler, and onResume queries block information that
 * is shown in a dialog only on a manual refresh.
 */
package com.belrario.oa.refactoring.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.activity.CommWebViewActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.LYJToast;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.entity.IntoLineLhEntity;
import com.belrario.entity.packageInnformationEntity;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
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
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.common.util.storage.StorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 类名：LeLiaoJinXianSheZhiJxActivity
 */

public class LeLiaoJinXianSheZhiJxActivity extends BaseFragmentActivity implements OnNoDoubleClick {

    private NoDoubleClickListener mNoDoubleClickListener;
    private TextView mOwSettingTvJinxian;
    private MyDialog myDialog;
    private TextView new_setting_tv_mobile_setting;
    private BasicMyDialog updateQualStatusDialog;
    private BasicMyDialog zzlkStatusDialog;
    private ImageView jinxiankaiguan;
    private ImageView zzlkkaiguan;
    /**
     * -1 means the query-qual reply has not been applied yet, 1 means on, and any other value is
     * drawn as off; onNoDoubleClick checks for -1 before acting.
     */
    private int currStatus = -1;
    /**
     * Same convention as currStatus for the second toggle; it stays -1 if loadAppLiaoke gets a
     * failed reply or one with no package info.
     */
    private int liaokeStatus = -1;
    /*** 同步状态显示 */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages come from onStart or settingHouseTel; 1 shows the synced label and 2 the
            // unsynced one, and any other code is ignored.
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
     * Set by settingHouseTel on the worker thread and read when the sync label is tapped, which
     * decides between the in-app dialog and the system app list.
     */
    private boolean openHouseTel = false;

    /**
     * Writes the bitmap as PNG into the system image directory under a timestamp name, for example
     * 2024-01-05_14-30-00.png, and returns that path even if writing failed, because exceptions
     * are only printed.
     */
    public static String savePic(Bitmap bitmap) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        File appDir = new File(StorageUtil.getSystemImagePath());
        // mkdir creates only the last directory level; a failure here is not rethrown, so the
        // later FileOutputStream raises FileNotFoundException, which is caught and printed.
        if (!appDir.isDirectory()) {
            try {
                appDir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String fileName = appDir + "/" + sdf.format(new Date()) + ".png";

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ContentValues updateValues = new ContentValues(2);
        updateValues.put("mime_type", "image/jpeg");
        updateValues.put("_data", fileName);
        return fileName;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The contact sync is attempted only when READ_CONTACTS is granted; otherwise the label is
        // set to unsynced at once without starting a thread.
        int hasCallPhonePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        if (hasCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
            // settingHouseTel reads preferences and contacts off the main thread and reports back
            // through the handler, so the TextView is only touched on the thread that owns the
            // handler.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        setContentView(R.layout.activity_leliao_jinxian_jx);
        // initView must run before setLeliaoSetting because the listeners are attached to views
        // that initView finds.
        initView();
        setLeliaoSetting();
        // Both status queries start here and their replies arrive asynchronously; until each reply
        // lands, its status stays -1 and taps on that toggle only retry the query.
        loadAppJinXian();


        loadAppLiaoke();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume with isManulRefresh false, so on this path the reply never opens
        // the block dialog.
        loadLhInfo(false, false);
    }

    private void initView() {
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        new_setting_tv_mobile_setting = (TextView) findViewById(R.id.new_setting_tv_mobile_setting);
        jinxiankaiguan = (ImageView) findViewById(R.id.jinxiankaiguan);
        // Both toggles share the no-double-click listener, which forwards taps to onNoDoubleClick.
        jinxiankaiguan.setOnClickListener(mNoDoubleClickListener);
        zzlkkaiguan = (ImageView) findViewById(R.id.zzlkkaiguan);
        zzlkkaiguan.setOnClickListener(mNoDoubleClickListener);
        mOwSettingTvJinxian = (TextView) findViewById(R.id.ow_setting_tv_jinxian);
        TextView tvTitle = (TextView) findViewById(R.id.topTitle);
        TextViewUtils.setBoldText(tvTitle);
        tvTitle.setText("进线设置");
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });

    }

    /***
     * 设置进线设置点击事件
     */
    private void setLeliaoSetting() {
        mOwSettingTvJinxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The intent here is the same as the one in MyHouseTelDialogListener, so both
                // branches end at the system app list; when sync succeeded, MyDialog is shown
                // first.
                if (openHouseTel) {
                    myDialog = new MyDialog(LeLiaoJinXianSheZhiJxActivity.this, new MyHouseTelDialogListener(), R.style.MyDialogStyle, 100867);
                    myDialog.show();
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(intent);
                }
            }
        });
        new_setting_tv_mobile_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(LeLiaoJinXianSheZhiJxActivity.this, CommWebViewActivity.class);
                intent.putExtra("isShowTitle", true);
                intent.putExtra("url", "https://front.agency.example/h5/leAppGuide/index.html");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.jinxiankaiguan:
                // A tap before the status is known triggers a new query instead of an update, so
                // the update request never sends a value based on -1.
                if (currStatus == -1) {
                    loadAppJinXian();
                    ToastUtil.showSingletonToast("进线资格查询中，请稍后");
                    return;
                }
                // Turning off always goes through the confirmation dialog. In the else branch
                // currStatus is neither -1 nor 1, so the expression yields 1 and the request asks
                // to turn it on.
                if (currStatus == 1) {
                    showDialog();
                } else {
                    updateQualStatus(1 == currStatus ? 0 : 1);
                }
                break;

            case R.id.zzlkkaiguan:
                // Same flow as the first toggle: reload while unknown, confirm before turning off,
                // and send 1 in the else branch.
                if (liaokeStatus == -1) {
                    ToastUtil.showSingletonToast("钻展撩客资格查询中，请稍后");
                    loadAppLiaoke();
                    return;
                }
                if (liaokeStatus == 1) {
                    showZzlkDialog();
                } else {
                    updateLiaokeStatus(1 == liaokeStatus ? 0 : 1);
                }
                break;
        }

    }

    private void showDialog() {
        updateQualStatusDialog = new BasicMyDialog(this);
        updateQualStatusDialog.setMytitle("关闭进线会平均每天会错过3~5名客户", true);
        updateQualStatusDialog.setMsg("优居网是获取高质量置业意向客户的重要渠道，此时关闭，您将错过这些客户。");
        updateQualStatusDialog.setCancelText("再考虑考虑");
        updateQualStatusDialog.setOkText("确认关闭进线");
        updateQualStatusDialog.setOkTextBgColor("#666666");
        updateQualStatusDialog.setCancelTextColor("#E03236");
        updateQualStatusDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int tag, BasicMyDialog dialog) {
                // Tag 0 only closes the dialog; any other tag closes it and sends status 0 to turn
                // the feature off.
                if (tag == 0) {
                    updateQualStatusDialog.dismiss();
                } else {
                    updateQualStatusDialog.dismiss();
                    updateQualStatus(0);
                }
            }
        });
        updateQualStatusDialog.show();
        TextView mDialogTvOk = updateQualStatusDialog.getmDialogTvOk();

        // The countdown needs the OK TextView from the dialog, so it is started only after show()
        // and after the view has been fetched.
        timeDown(mDialogTvOk);
    }

    /***
     * 关闭计时
     *
     * @param tvOk
     */
    private void timeDown(final TextView tvOk) {
        // Runs for 11 seconds with one tick per second. Each tick disables the OK text, so the
        // user cannot confirm until onFinish enables it again.
        CountDownTimer downTimer = new CountDownTimer(11 * 1000, 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {//millisUntilFinished 还剩的毫秒数
                tvOk.setEnabled(false);
                // Integer division drops fractions; for example, 9999 ms left shows 9S.
                tvOk.setText(String.format("确认关闭进线(%dS)", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Enabling the text and restoring its label and background ends the lock that
                // onTick imposed.
                tvOk.setEnabled(true);
                tvOk.setBackgroundColor(Color.parseColor("#ffffff"));
                tvOk.setText("确认关闭进线");
            }
        };
        downTimer.start();
    }

    private void initJinXianView(int v) {
        // Every status reply, from the query or from an update, passes through here, so the stored
        // state and the toggle image always change together.
        currStatus = v;
        if (v == 1) {
            jinxiankaiguan.setImageResource(R.mipmap.slip_bg_on);
        } else {
            jinxiankaiguan.setImageResource(R.mipmap.slip_bg_off);

        }
    }

    /**
     * 进线资格不足弹框
     */
    private void showErrorDialog(String errMsg) {
        // The click handler dismisses the dialog, records an analytics event carrying the
        // workerId, and opens the recharge page on the API host inside MemberWebViewActivity.
        myDialog = new MyDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                myDialog.dismiss();
                String btn_url;
                HashMap hashMaps = new HashMap();
                hashMaps.put("workerId", UserPreferenceUtils.getInstance(LeLiaoJinXianSheZhiJxActivity.this).getWorkerId()); //额外自定义参数
                DSAgent.onEvent("A32664832", hashMaps);
                btn_url = HostManage.getRalravikApi(LeLiaoJinXianSheZhiJxActivity.this) + "/fang-api/agent-le/leRecharge/?from_source=android";
                MemberWebViewActivity.startActivity(LeLiaoJinXianSheZhiJxActivity.this, btn_url, false);
            }
        }, R.style.MyDialogStyle, 330, errMsg);
        myDialog.show();
    }

    private void showZzlkDialog() {
        zzlkStatusDialog = new BasicMyDialog(this);
        zzlkStatusDialog.setMytitle("关闭提醒后，您将错过撩客机会", true);
        zzlkStatusDialog.setMsg("撩客机会是指客户点击了您的推广房源时，您可以直接直接找客户开聊，关闭可能会错过客户。");
        zzlkStatusDialog.setCancelText("再考虑考虑");
        zzlkStatusDialog.setOkText("确认关闭撩客提醒");
        zzlkStatusDialog.setOkTextBgColor("#666666");
        zzlkStatusDialog.setCancelTextColor("#E03236");
        zzlkStatusDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int tag, BasicMyDialog dialog) {
                // Tag 0 only dismisses; any other tag dismisses and sends receiveOn 0.
                if (tag == 0) {
                    zzlkStatusDialog.dismiss();
                } else {
                    zzlkStatusDialog.dismiss();
                    updateLiaokeStatus(0);
                }
            }
        });
        zzlkStatusDialog.show();
        TextView mDialogTvOk = zzlkStatusDialog.getmDialogTvOk();

        timeDownLk(mDialogTvOk);
    }

    /**
     * 更改撩客状态
     *
     * @param status
     */
    private void updateLiaokeStatus(final int status) {
        final StringBuilder sb = new StringBuilder();
        // Posts workerId and receiveOn (0 or 1) to the change-receiveOn endpoint of the host
        // returned by getRalravikApi.
        sb.append(HostManage.getRalravikApi(this)).append("/fang-api/tease-customer/change-receiveOn");//网址;
        final Map<String, String> paramMap = new HashMap<>(1);//参数集合
        paramMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        paramMap.put("receiveOn", status + "");
        NetworkTask.getInstance().OkHttpNoteApi(sb.toString(), paramMap, new StringCallback(this, sb.toString(), paramMap) {
            @Override
            public void onResponse(String content) {
                // An empty body returns silently, so the toggle keeps its old state and no toast
                // is shown.
                if (TextUtils.isEmpty(content)) return;
                JSONObject object = JSON.parseObject(content);
                // The toggle changes only after the server reports success; on failure the stored
                // state and image stay as they were.
                if (object.getBoolean("success")) {
                    if (status == 1) {
                        LYJToast.toast(LeLiaoJinXianSheZhiJxActivity.this, "已开通", Toast.LENGTH_LONG);
                    } else {
                        LYJToast.toast(LeLiaoJinXianSheZhiJxActivity.this, "已关闭", Toast.LENGTH_LONG);

                    }
                    initLiaoleView(status);

                } else {
                    ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiJxActivity.this, "操作失败");
                }
            }

            @Override
            public void _onError(Throwable ex) {
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiJxActivity.this, ex.getMessage());
            }
        });
    }

    /**
     * Stores the state in liaokeStatus and switches the image, with 1 drawing on and any other
     * value drawing off.
     */
    private void initLiaoleView(int v) {
        liaokeStatus = v;
        if (v == 1) {
            zzlkkaiguan.setImageResource(R.mipmap.slip_bg_on);
        } else {
            zzlkkaiguan.setImageResource(R.mipmap.slip_bg_off);

        }
    }

    /***
     * 关闭计时
     *
     * @param tvOk
     */
    private void timeDownLk(final TextView tvOk) {
        // Works the same way as timeDown: an 11-second lock on the OK text, with the
        // close-reminder label.
        CountDownTimer downTimer = new CountDownTimer(11 * 1000, 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {//millisUntilFinished 还剩的毫秒数
                tvOk.setEnabled(false);
                tvOk.setText(String.format("确认关闭撩客提醒(%dS)", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvOk.setEnabled(true);
                tvOk.setBackgroundColor(Color.parseColor("#ffffff"));
                tvOk.setText("确认关闭撩客提醒");
            }
        };
        downTimer.start();
    }

    /**
     * 获取撩客资格
     */
    private void loadAppLiaoke() {
        final StringBuilder sba = new StringBuilder();
        sba.append(HostManage.getRalravikApi(LeLiaoJinXianSheZhiJxActivity.this)).append("/fang-api/tease-customer/get-tease-package-info");//网址;
        final Map<String, String> paramMaps = new HashMap<>(1);//参数集合
        paramMaps.put("workerId", UserPreferenceUtils.getInstance(LeLiaoJinXianSheZhiJxActivity.this).getWorkerId());
        // The reply is parsed with RequestUtil.dataJson into packageInnformationEntity, and only
        // teasePackageInfo.receiveOn is read from it.
        NetworkTask.getInstance().OkHttpNoteApi(sba.toString(), paramMaps, new FastJsonCallback(this, sba.toString(), paramMaps) {
            @Override
            public void onResponse(HttpRes baseResponse) {
                try {
                    if (baseResponse.isSuccess()) {
                        packageInnformationEntity packageInnformationEntity = RequestUtil.dataJson(baseResponse.getData(), com.belrario.entity.packageInnformationEntity.class);
                        if (packageInnformationEntity != null && packageInnformationEntity.getTeasePackageInfo() != null) {
                            // receiveOn 1 maps to on and every other value maps to 0, so
                            // liaokeStatus can only become 0 or 1 from this path.
                            if (packageInnformationEntity.getTeasePackageInfo().getReceiveOn() == 1) {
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

            // Network errors are ignored here, so liaokeStatus keeps its current value; the next
            // toggle tap retries while it is -1.
            @Override
            public void _onError(String error) {

            }
        });

    }

    /**
     * 同步联系人
     */
    private void settingHouseTel() {
        try {
            // The stored "contact" list is passed to ShowTelUtil.hasAddTel; a missing entry
            // becomes an empty list so the check still runs.
            List<String> readContactps = (List<String>) AppPrefs.get(LeLiaoJinXianSheZhiJxActivity.this).getObject("contact");
            if (null == readContactps) {
                readContactps = new ArrayList<>();
            }
            //联系人用户权限判断
            List<String> phone = ShowTelUtil.hasAddTel(this, readContactps);
            // If hasAddTel returns nothing, openHouseTel is set true without calling refshContact;
            // otherwise the result of refshContact decides it.
            if (null == phone || phone.size() == 0) {
                openHouseTel = true;
            } else {
                openHouseTel = ShowTelUtil.refshContact(this, phone);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            openHouseTel = false;
        }
        // Sends message 1 or 2 to update the label on the handler's thread.
        if (openHouseTel) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Posts workerId and status (0 off, 1 on) to update-qual-status. The toggle changes only when
     * both success and data are true.
     */
    private void updateQualStatus(final int status) {
        final StringBuilder sb = new StringBuilder();
        sb.append(HostManage.getRalravikApi(this)).append("/fang-api/agent-info/agent-center/update-qual-status");//网址;
        final Map<String, String> paramMap = new HashMap<>(1);//参数集合
        paramMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        paramMap.put("status", status + "");
        NetworkTask.getInstance().OkHttpNoteApi(sb.toString(), paramMap, new StringCallback(this, sb.toString(), paramMap) {
            @Override
            public void onResponse(String content) {
                if (TextUtils.isEmpty(content)) return;
                JSONObject object = JSON.parseObject(content);
                boolean success = object.getBoolean("success");
                String errCode = object.getString("errorCode");
                if (success) {
                    boolean data = object.getBoolean("data");
                    // If success is true but data is false, only the qual.not.enough error code
                    // opens the recharge dialog; any other code shows nothing and leaves the
                    // toggle unchanged.
                    if (data) {
                        if (status == 1) {
                            LYJToast.toast(LeLiaoJinXianSheZhiJxActivity.this, "已开通", Toast.LENGTH_LONG);
                        } else {
                            LYJToast.toast(LeLiaoJinXianSheZhiJxActivity.this, "已关闭", Toast.LENGTH_LONG);
                        }
                        initJinXianView(status);
                    } else {
                        //进线资格不足提示充值
                        if ("qual.not.enough".equals(errCode)) {
                            String errMsg = object.getString("errorMsg");
                            showErrorDialog(errMsg);
                        }
                    }
                } else {
                    //进线资格不足提示充值
                    if ("qual.not.enough".equals(errCode)) {
                        // Shows the server's errorMsg in the recharge dialog instead of a toast,
                        // so the user can go straight to recharging.
                        String errMsg = object.getString("errorMsg");
                        showErrorDialog(errMsg);
                    } else {
                        // For any other failure code, the server's errorMsg is shown as a toast.
                        String errMsg = object.getString("errorMsg");
                        ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiJxActivity.this, errMsg);
                    }
                }
            }

            @Override
            public void _onError(Throwable ex) {
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiJxActivity.this, ex.getMessage());
            }
        });
    }

    /***
     * 获取进线资格
     */
    private void loadAppJinXian() {

        final StringBuilder sb = new StringBuilder();
        // Asks query-qual for this worker. The data field is parsed as a JSON object, and its
        // status field sets currStatus through initJinXianView.
        sb.append(HostManage.getRalravikApi(this)).append("/fang-api/agent-info/agent-center/query-qual");//网址;
        final Map<String, String> paramMap = new HashMap<>(1);//参数集合
        paramMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(sb.toString(), paramMap, new FastJsonCallback(this, sb.toString(), paramMap) {
            @Override
            public void onResponse(HttpRes baseResponse) {
                JSONObject data = JSON.parseObject(baseResponse.getData());
                if (data != null) {
                    int status = data.getInteger("status");
                    initJinXianView(status);
                }
            }

            @Override
            public void _onError(String error) {
                // On a network error the message is shown as a toast and currStatus is left as it
                // was.
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiJxActivity.this, error);
            }
        });
    }

    /**
     * 进线设置
     */
    class MyHouseTelDialogListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Used as the MyDialog button handler when sync is already on; it closes the dialog
            // and opens the system list of installed apps.
            DSAgent.onClickView(view);
            myDialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * Queries block information from the selectBlackInfo endpoint on the base URL with an empty
     * parameter map; a dialog opens only when isManulRefresh is true and the data parses to an
     * entity.
     */
    private void loadLhInfo(final boolean isManulRefresh, final boolean isFirstShow) {
        final Map<String, String> paramMap = new HashMap<>();//参数集合
        final StringBuilder sb = new StringBuilder();
        sb.append(HostManage.getBaseUrl(this)).append("/kyapi/worker/selectBlackInfo");//网址;
        NetworkTask.getInstance().OkHttpNoteApi(sb.toString(), paramMap, new FastJsonCallback(this, sb.toString(), paramMap) {

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    IntoLineLhEntity intoLineLhEntity = JSON.parseObject(res.getData(), IntoLineLhEntity.class);
                    if (intoLineLhEntity != null && isManulRefresh) { //人工刷新 && 关黑
                        StringBuilder sb = new StringBuilder();
                        if (!StringUtils.isEmpty(intoLineLhEntity.getReason())) {
                            sb.append("关黑原因：");
                            sb.append(intoLineLhEntity.getReason());
                        }
                        // A line break is added only when a reason was written, so an empty reason
                        // does not leave a blank first line.
                        if (!StringUtils.isEmpty(sb.toString())) {
                            sb.append("<br />");
                        }
                        sb.append("关黑小时：");
                        sb.append("剩余");
                        sb.append(String.valueOf(intoLineLhEntity.getHour()));
                        sb.append("小时");
                        if (!StringUtils.isEmpty(intoLineLhEntity.getReleaseTimeStr())) {
                            // The hours line is always written before this check, so the text is
                            // never empty here and the release line always starts on a new line.
                            if (!StringUtils.isEmpty(sb.toString())) {
                                sb.append("<br />");
                            }
                            sb.append("解除时间：");
                            sb.append(intoLineLhEntity.getReleaseTimeStr());
                        }
                        // Example: reason X, 5 hours and release time Y build "关黑原因：X<br
                        // />关黑小时：剩余5小时<br />解除时间：Y", and Html.fromHtml turns each <br /> into a
                        // line break.
                        showIntoLineDialog("已关黑", Html.fromHtml(sb.toString()));
                    }
                }
            }

            @Override
            public void _onError(String error) {
            }
        });
    }

    private void showIntoLineDialog(String title, Spanned tel) {
        BasicMyDialog basicMyDialog = new BasicMyDialog(this);
        // The dialog can be dismissed by touching outside or pressing back; its single button has
        // an empty listener, so the button itself takes no action here.
        basicMyDialog.setCancelable(true);

        basicMyDialog.setEanbleBackKey(true);

        basicMyDialog.setMytitle(title);
        basicMyDialog.setMsgFromHtml(tel);
        // Left alignment keeps the label-and-value lines of the message lined up.
        basicMyDialog.setMsgGravity(Gravity.LEFT);
        basicMyDialog.setSingleBtn(true);
        basicMyDialog.setOkText("我知道了");
        basicMyDialog.setOkTextColor(Color.parseColor("#333333"));
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int tag, BasicMyDialog dialog) {

            }
        });
        basicMyDialog.show();
    }
}
