/*
 * A settings screen that routes taps on its rows to other screens, cache clearing, logout, a
 * gesture-lock switch and two switches whose on/off state lives on a server. onCreate inflates the
 * layout, finds the views, binds all clicks to onClick, then starts the two status queries and,
 * depending on an intent extra, a version check. The two switch states currStatus and liaokeStatus
 * stay -1 until their query answers, and taps are refused while they are -1. Turning either switch
 * off goes through a confirmation dialog whose confirm button is locked for a countdown. On each
 * onStart the cache size is recomputed: the IM SDK reports its own cache size, a background thread
 * adds the image loader's disk cache, and the formatted text is posted back through handler.
 */
package com.belrario.oa.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.activity.CommWebViewActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.LYJToast;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.dev.DevMainActivity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.packageInnformationEntity;
import com.belrario.feedback.AppFeedBackActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.deal.deal.utils.WebViewUtil;
import com.belrario.oa.user.activity.AboutUsActivity;
import com.belrario.oa.user.activity.DevicesManageActivity;
import com.belrario.oa.user.activity.KaoQinManageActivity;
import com.belrario.oa.utils.AppUpdateUtils;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tool.LoginOut;
import com.belrario.utils.AppInfo;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyWindow;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.misc.MiscService;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新设置
 */
public class NewSettingActivity extends BaseActivity implements View.OnClickListener {
  private ImageView mLeftBtn;
  private TextView mTopTitle;
  private ImageView mRightBtn;
  /**
   * Badge view that becomes visible when a newer app version is reported, either by the launching
   * intent or by loadNewVer.
   */
  private View hasNewVer;
  private TextView rightTextView;
  private TextView gongjuXiang;
  // 官网设置
  private TextView mNewSettingTvOfficialWebsiteSetting;
  // 乐聊设置
  private TextView mNewSettingTvLeChatSetting;
  // 打印机
  private TextView mNewSettingTvMyPrinter;
  //打印机绑定状态
  private TextView mNewSettingTvPrintState;
  // 意见反馈
  private TextView mNewSettingTvFeedback;
  // 关于我们
  private TextView mNewSettingTvAbout;
  // 下载App
  private TextView mNewSettingTvDownloadApp;
  //新版本
  private TextView mNewSettingTvVersions;
  // 清除缓存
  private TextView mNewSettingTvCleanCache;
  // 清除缓存大小
  private TextView mNewSettingTvClean;
  // 退出登录
  private TextView mNewSettingTvLoginOut;
  // 设备管理
  private TextView mLeChatSettingTvDevicesManage;
  //设置底部导航
  private TextView mLeChatSettingTvSetBottomTab;
  //设置手势密码开关
  private SwitchCompat mLeChatSettingChoicePw;
  //当前版本
  private TextView newTvVersionsLabel;
  private TextView new_setting_tv_kaoqing;
  /**
   * Shared by the cache-clear confirmation and showErrorDialog. Each listener dismisses whichever
   * MyDialog was assigned here last.
   */
  private MyDialog myDialog;
  /**
   * Loading window reused across version checks through MyWindow.showLoadWindow and handed to
   * AppUpdateUtils.
   */
  private LoadingDialog dialog;
  /**
   * True means the next switch change came from the user. onResume sets it to false before a
   * programmatic setChecked, so the listener skips that one change and resets the flag to true.
   */
  private boolean pwIsOnclick = true;

  private ImageView jinxiankaiguan;
  private RelativeLayout lyjzzlk;
  private ImageView zzlkkaiguan;
  private View lyjzzlk_lin;
  //进线状态
  private int currStatus = -1;
  /**
   * liaokeStatus follows the same scheme as currStatus: -1 until loadAppLiaoke answers, then 0
   * (off) or 1 (on) as stored by initLiaoleView.
   */
  private int liaokeStatus = -1;
  /**
   * Kept in fields so the button listener created inside showDialog / showZzlkDialog can dismiss
   * the same instance.
   */
  BasicMyDialog updateQualStatusDialog;
  BasicMyDialog zzlkStatusDialog;
  private TextView new_setting_tv_mobile_setting;

  /**
   * initView must run before bindEvent, because bindEvent registers listeners on the views that
   * initView looks up. The two status requests are fired without waiting for each other, so either
   * switch may become usable first.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_setting);
    ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
        .statusBarColor(R.color.white).init();
    initView();
    bindEvent();
    loadAppJinXian();
    loadAppLiaoke();
    // The extra defaults to 0 when absent, which triggers a server version check. A value of 1
    // shows the badge without a request, and any other value does neither.
    int intExtra = getIntent().getIntExtra("hasNewVer", 0);
    if (intExtra == 0) {
      loadNewVer();
    }  else if (intExtra == 1) {
      hasNewVer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Every row, except the right-hand button and gongjuXiang (which initView handles), reports to
   * this activity's onClick, where the view id selects the action.
   */
  private void bindEvent() {
    mLeftBtn.setOnClickListener(this);
    jinxiankaiguan.setOnClickListener(this);
    zzlkkaiguan.setOnClickListener(this);
    mNewSettingTvOfficialWebsiteSetting.setOnClickListener(this);
    mNewSettingTvLeChatSetting.setOnClickListener(this);
    mNewSettingTvMyPrinter.setOnClickListener(this);
    mNewSettingTvFeedback.setOnClickListener(this);
    mNewSettingTvAbout.setOnClickListener(this);
    mNewSettingTvDownloadApp.setOnClickListener(this);
    mNewSettingTvVersions.setOnClickListener(this);
    mNewSettingTvCleanCache.setOnClickListener(this);
    mNewSettingTvLoginOut.setOnClickListener(this);
    mLeChatSettingTvDevicesManage.setOnClickListener(this);
    mLeChatSettingTvSetBottomTab.setOnClickListener(this);
    new_setting_tv_kaoqing.setOnClickListener(this);
    new_setting_tv_mobile_setting.setOnClickListener(this);
    //仅测试可操作
    if (!HostManage.isOnlineEnvironment(this)) {
      rightTextView.setText("H5调试");
      rightTextView.setVisibility(View.VISIBLE);
      rightTextView.setOnClickListener(this);
    }

    // The switch state follows PreferenceUtils.getPasswordLock, and onResume re-syncs it with that
    // value. If the user opens SetPasswordActivity and backs out without saving a pattern, the
    // stored value is still not 1, so onResume turns the switch back off.
    mLeChatSettingChoicePw.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // When pwIsOnclick is false, the change came from onResume. It is ignored here so that
            // syncing the switch does not open SetPasswordActivity or clear the lock.
            if (pwIsOnclick) {
              if (mLeChatSettingChoicePw.isChecked()) {
                startActivity(new Intent(NewSettingActivity.this, SetPasswordActivity.class));
              } else {
                // Turning the switch off clears the saved pattern, drops the in-memory locked flag
                // and stores 0. All three are needed so that neither the app state nor the
                // preference still asks for the pattern.
                JJSOAAplication.getInstance().getLockPatternUtils().clearLock();
                JJSOAAplication.getInstance().isLocked = false;
                PreferenceUtils.getInstance(NewSettingActivity.this).setPasswordLock(0);
              }
            } else {
              pwIsOnclick = true;
            }
          }
        });
  }

  /**
   * Each cast must match the widget type in activity_new_setting. A mismatch fails with a
   * ClassCastException when the screen opens.
   */
  private void initView() {
    mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
    mTopTitle = (TextView) findViewById(R.id.topTitle);
    mRightBtn = (ImageView) findViewById(R.id.rightBtn);
    hasNewVer = findViewById(R.id.hasNewVer);
    rightTextView = (TextView) findViewById(R.id.rightTextView);
    gongjuXiang = (TextView) findViewById(R.id.new_setting_tv_gongjuxiang);

    mNewSettingTvOfficialWebsiteSetting = (TextView) findViewById(
        R.id.new_setting_tv_official_website_setting);
    mNewSettingTvLeChatSetting = (TextView) findViewById(R.id.new_setting_tv_le_chat_setting);
    mNewSettingTvMyPrinter = (TextView) findViewById(R.id.new_setting_tv_my_printer);
    mNewSettingTvPrintState = (TextView) findViewById(R.id.new_setting_tv_printState);
    mNewSettingTvFeedback = (TextView) findViewById(R.id.new_setting_tv_feedback);
    mNewSettingTvAbout = (TextView) findViewById(R.id.new_setting_tv_about);
    mNewSettingTvDownloadApp = (TextView) findViewById(R.id.new_setting_tv_download_app);
    mNewSettingTvVersions = (TextView) findViewById(R.id.new_setting_tv_versions);
    mNewSettingTvCleanCache = (TextView) findViewById(R.id.new_setting_tv_clean_cache);
    mNewSettingTvClean = (TextView) findViewById(R.id.new_setting_tv_clean);
    mNewSettingTvLoginOut = (TextView) findViewById(R.id.new_setting_tv_login_out);
    mLeChatSettingTvDevicesManage = (TextView) findViewById(R.id.le_chat_setting_tv_devices_manage);
    mLeChatSettingTvSetBottomTab = (TextView) findViewById(R.id.le_chat_setting_tv_set_bottom_tab);
    mLeChatSettingChoicePw = (SwitchCompat) findViewById(R.id.le_chat_setting_choice_pw);
    newTvVersionsLabel = (TextView) findViewById(R.id.new_setting_tv_versions_label);
    new_setting_tv_kaoqing = (TextView) findViewById(R.id.new_setting_tv_kaoqing);
    jinxiankaiguan = (ImageView) findViewById(R.id.jinxiankaiguan);
    lyjzzlk = (RelativeLayout) findViewById(R.id.lyjzzlk);
    zzlkkaiguan = (ImageView) findViewById(R.id.zzlkkaiguan);
    lyjzzlk_lin = findViewById(R.id.lyjzzlk_lin);
    new_setting_tv_mobile_setting = (TextView)findViewById(R.id.new_setting_tv_mobile_setting);

    mTopTitle.setText("更多设置");
    TextViewUtils.setBoldText(mTopTitle);
    mRightBtn.setVisibility(View.GONE);
    mRightBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        DSAgent.onClickView(view);
        CommPopWindow.newInstance().showPopupWindow(NewSettingActivity.this, view, null, null);
      }
    });
   // The label shows the full version name from AppInfo; getVersionName is not applied to it here.
   String s = AppInfo.getInstance(this).getVersionName().toString();
    newTvVersionsLabel.setText("当前版本 " + s);
    // gongjuXiang opens DevMainActivity directly and does not go through the shared onClick
    // switch.
    gongjuXiang.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DSAgent.onClickView(v);
        startActivity(new Intent(NewSettingActivity.this, DevMainActivity.class));
      }
    });
  }
  /**
   * 去掉点后超过3位时，去掉最后一段
   * */
  private String getVersionName(String name) {
    if (name.contains(".")) {
      if (name.replace(".", "").length() > 3) {
        return name.substring(0, name.lastIndexOf("."));
      } else {
        return name;
      }
    }
    return name;
  }

  /**
   * Every tap is reported to DSAgent before it is dispatched by view id. Cases that end in return
   * (the two switches while unknown) have still been reported.
   */
  @Override public void onClick(View v) {
    DSAgent.onClickView(v);
    switch (v.getId()) {
      case R.id.rightTextView:
        //h5调试
        startActivity(new Intent(NewSettingActivity.this, WebTestActivity.class));
        break;
      case R.id.leftBtn:
        finish();
        break;
      case R.id.new_setting_tv_official_website_setting:
        startActivity(new Intent(NewSettingActivity.this, OfficialWebsiteSettingActivity.class));
        break;
      // 乐聊设置
      case R.id.new_setting_tv_le_chat_setting:
        startActivity(new Intent(NewSettingActivity.this, LeChatSettingActivity.class));
        break;
      // 我的打印机
      case R.id.new_setting_tv_my_printer:
        ARouter.getInstance().build("/finance/receipt/bluetoothdevice").navigation();
        break;
      // 反馈
      case R.id.new_setting_tv_feedback:
        AnalyticsUtils.saveEvent(this, getClass().getName().toString(), v.getId() + "",
            "用户中心-意见反馈");
        startActivity(new Intent(NewSettingActivity.this, AppFeedBackActivity.class));
        break;
      //关于我们
      case R.id.new_setting_tv_about:
        AnalyticsUtils.saveEvent(this, getClass().getName().toString(), v.getId() + "",
            "用户中心-关于我们");
        startActivity(new Intent(NewSettingActivity.this, AboutUsActivity.class));
        break;
      //下载App
      case R.id.new_setting_tv_download_app:
        // Opens the download page with ACTION_VIEW, so the system picks the app that handles the
        // http URL.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("http://i.app.example/app/download.html");
        intent.setData(content_url);
        startActivity(intent);
        break;
      // 新版本
      case R.id.new_setting_tv_versions:
        AnalyticsUtils.saveEvent(this, getClass().getName().toString(), v.getId() + "",
            "用户中心-版本信息");
        // The loading window is shown before the update check and the same instance is passed to
        // versionsUpdate. setSkipCurUpdate(false) is reset first, on every tap.
        dialog = MyWindow.showLoadWindow(this, dialog);
        AppUpdateUtils.getInstance().setSkipCurUpdate(false);
        AppUpdateUtils.getInstance().versionsUpdate(this, null, dialog, true);
        break;
      case R.id.le_chat_setting_tv_devices_manage:
        startActivity(new Intent(NewSettingActivity.this, DevicesManageActivity.class));
        break;
      case R.id.le_chat_setting_tv_set_bottom_tab:
        startActivity(new Intent(NewSettingActivity.this, SettingHomeTabActivity.class));
        break;
      // 清除缓存
      case R.id.new_setting_tv_clean_cache:
        // Only the confirm button does the clearing, through MyDialogListener. Opening the dialog
        // changes nothing.
        myDialog =
            new MyDialog(NewSettingActivity.this, new MyDialogListener(), R.style.MyDialogStyle,
                100864);
        myDialog.show();
        break;
      //退出登入
      case R.id.new_setting_tv_login_out:
        // clearToken sends its request asynchronously, and its result is not awaited. The worker
        // number and id are read from preferences before LoginOut.logOut runs.
        clearToken(UserPreferenceUtils.getInstance(this).getWorkerNo(),
                UserPreferenceUtils.getInstance(this).getWorkerId());
        AnalyticsUtils.saveEvent(this, getClass().getName().toString(), v.getId() + "",
            "用户中心-退出登入");
        LoginOut.getInstance().logOut(this, 1, "");
        break;
      case R.id.new_setting_tv_kaoqing:
        //考勤
        startActivity(new Intent(NewSettingActivity.this, KaoQinManageActivity.class));
        break;
      case R.id.jinxiankaiguan:
        // currStatus stays -1 if loadAppJinXian failed or returned no data object. In that case
        // every tap shows this toast until the screen is reopened.
        if (currStatus == -1) {
          ToastUtil.showSingletonToast("进线资格查询中，请稍后");
          return;
        }
        // Only on-to-off needs confirmation. In the else branch currStatus is not 1, so the
        // ternary yields 1. For example, currStatus 0 sends updateQualStatus(1) with no dialog.
        if (currStatus == 1) {
          showDialog();
        } else {
          updateQualStatus(currStatus == 1 ? 0 : 1);
        }
        break;
      case R.id.zzlkkaiguan:
        if (liaokeStatus == -1) {
          ToastUtil.showSingletonToast("钻展撩客资格查询中，请稍后");
          return;
        }
        // Same as the line-switch case: on-to-off goes through showZzlkDialog, and otherwise
        // receiveOn=1 is sent directly.
        if (liaokeStatus == 1) {
          showZzlkDialog();
        } else {
          updateLiaokeStatus(liaokeStatus == 1 ? 0 : 1);
        }
        break;
      case R.id.new_setting_tv_mobile_setting:
        // Opens a fixed H5 guide page in CommWebViewActivity with its title bar shown.
        Intent mIntent = new Intent(mContext, CommWebViewActivity.class);
        mIntent.putExtra("isShowTitle", true);
        mIntent.putExtra("url", "https://front.app.example/h5/appGuide/index.html");
        startActivity(mIntent);
        break;
    }
  }


  /**
   * type 0 is the cancel button and only dismisses. Any other type dismisses and requests status
   * 0. The countdown is started after show(), on the dialog's OK TextView.
   */
  private void showDialog() {
    updateQualStatusDialog = new BasicMyDialog(NewSettingActivity.this);
    updateQualStatusDialog.setMytitle("关闭进线会平均每天会错过3~5名客户",true);
    updateQualStatusDialog.setMsg("示例房产网是获取高质量置业意向客户的重要渠道，此时关闭，您将错过这些客户。");
    updateQualStatusDialog.setCancelText("再考虑考虑");
    updateQualStatusDialog.setOkText("确认关闭进线");
    updateQualStatusDialog.setOkTextBgColor("#666666");
    updateQualStatusDialog.setCancelTextColor("#E03236");
    updateQualStatusDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
      @Override
      public void onClick(int type, BasicMyDialog dialog) {
        if (type == 0) {
          updateQualStatusDialog.dismiss();
        } else {
          updateQualStatusDialog.dismiss();
          updateQualStatus(0);
        }
      }
    });
    updateQualStatusDialog.show();
    timeDown(updateQualStatusDialog.getmDialogTvOk());
  }

  /**
   * With an 11000 ms total and 1000 ms interval, the first tick reports just under 11000 ms, which
   * integer division shows as about 10 seconds, counting down toward 1. Each tick disables the
   * button, so it cannot be confirmed early. onFinish re-enables it and replaces the #666666
   * background set in showDialog with white.
   */
  private void timeDown(final TextView view) {
    CountDownTimer countDownTimer = new CountDownTimer(11000, 1000) {

      @SuppressLint("DefaultLocale")
      @Override
      public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText(String.format("确认关闭进线(%dS)", millisUntilFinished / 1000));
      }

      @Override
      public void onFinish() {
        view.setEnabled(true);
        view.setBackgroundColor(Color.parseColor("#ffffff"));
        view.setText("确认关闭进线");
      }
    };
    countDownTimer.start();
  }

  /**
   * Expects the response data to be a JSON object with an integer "status". A null object leaves
   * currStatus at -1, and a request error only shows a toast.
   */
  private void loadAppJinXian() {
    String url = HostManage.getRalravikApi(this) + "/fang-api/agent-info/agent-center/query-qual";
    Map<String, String> params = new HashMap<>(1);
    params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
    NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,url,params) {
      @Override public void onResponse(HttpRes res) {
        JSONObject object = JSON.parseObject(res.getData());
        if (object != null) {
          int status = object.getInteger("status");
          initJinXianView(status);
        }
      }

      @Override public void _onError(String str) {
        ToastUtil.showSingletonToast(NewSettingActivity.this,str);
      }
    });
  }

  /**
   * Only 1 shows the "on" image. Any other value, including 0, shows "off" but is stored as it is,
   * so onClick treats it as off and a tap requests 1.
   */
  private void initJinXianView(int status) {
    currStatus = status;
    if (status == 1) {
      jinxiankaiguan.setImageResource(R.mipmap.slip_bg_on);
    } else {
      jinxiankaiguan.setImageResource(R.mipmap.slip_bg_off);
    }
  }

  /**
   * The switch image and currStatus change only when "success" and "data" are both true. With
   * success but data false, only the "qual.not.enough" code shows the recharge dialog, and other
   * codes do nothing. Without success, that same code opens the dialog and any other code shows
   * errorMsg as a toast. An empty response body is ignored.
   */
  private void updateQualStatus(final int status) {
    String url = HostManage.getRalravikApi(this) + "/fang-api/agent-info/agent-center/update-qual-status";
    Map<String, String> params = new HashMap<>(1);
    params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
    params.put("status", status + "");
    NetworkTask.getInstance().OkHttpNoteApi(url, params, new StringCallback(this,url,params) {
      @Override public void onResponse(String str) {
        if (TextUtils.isEmpty(str)) return;
        JSONObject object = JSON.parseObject(str);
        boolean success = object.getBoolean("success");
        String errorCode = object.getString("errorCode");
        if (success) {
          boolean data = object.getBoolean("data");
          //success
          if (data) {
            if (status == 1) {
              LYJToast.toast(NewSettingActivity.this, "已开通", 1);
            } else {
              LYJToast.toast(NewSettingActivity.this, "已关闭", 1);
            }
            initJinXianView(status);
          } else {
            if ("qual.not.enough".equals(errorCode)) {
              String msg = object.getString("errorMsg");
              showErrorDialog(msg);
            }
          }
        } else {
          if ("qual.not.enough".equals(errorCode)) {
            String msg = object.getString("errorMsg");
            showErrorDialog(msg);
          } else {
            String msg = object.getString("errorMsg");
            ToastUtil.showSingletonToast(NewSettingActivity.this, msg);
          }
        }
      }

      @Override public void _onError(Throwable e) {
        ToastUtil.showSingletonToast(NewSettingActivity.this, e.getMessage());
      }
    });
  }

  /**
   * The confirm button closes the dialog, logs an event carrying the workerId, then opens the
   * recharge page in MemberWebViewActivity.
   */
  private void showErrorDialog(String msg) {
    myDialog = new MyDialog(this, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DSAgent.onClickView(v);
        myDialog.dismiss();
        HashMap<String, String> pramaData = new HashMap<>();
        pramaData.put("workerId", UserPreferenceUtils.getInstance(NewSettingActivity.this).getWorkerId());
        DSAgent.onEvent("A32664832", pramaData);
        String url = HostManage.getRalravikApi(NewSettingActivity.this) + "/fang-api/agent-le/leRecharge/?from_source=android";
        MemberWebViewActivity.startActivity(NewSettingActivity.this, url, false);
      }
    }, R.style.MyDialogStyle, 330, msg);
    myDialog.show();
  }

  /**
   * Runs on every return to this screen, so the printer binding text and the cache size pick up
   * changes made elsewhere. An empty or missing PREFS_BLUETOOTHDEVICE value means unbound.
   */
  @Override public void onStart() {
    super.onStart();
    //打印机绑定状态显示
    String blueDevice = AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE", "");
    if (TextUtils.isEmpty(blueDevice)) {
      mNewSettingTvPrintState.setText("未绑定");
    } else {
      mNewSettingTvPrintState.setText("已绑定");
    }
    getYunxin();
  }

  /**
   * The IM SDK's thumbnail, image and audio caches are cleared first. The WebView cache, image
   * loader caches and city-config timestamp are reset only in onSuccess. On failure or exception
   * nothing else is cleared and the size label keeps its text.
   */
  class MyDialogListener implements View.OnClickListener {

    @Override public void onClick(View v) {
      DSAgent.onClickView(v);
      myDialog.dismiss();
      // 清除
      List<DirCacheFileType> caches1 = new ArrayList<DirCacheFileType>();
      caches1.add(DirCacheFileType.THUMB);
      caches1.add(DirCacheFileType.IMAGE);
      caches1.add(DirCacheFileType.AUDIO);
      NIMClient.getService(MiscService.class)
          .clearDirCache(caches1, 0,  0)
          .setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
              //清除WebView缓存
              WebViewUtil.clearWebViewCache(NewSettingActivity.this);
              //清除image
              ImageLoader.getInstance().clearMemoryCache();
              ImageLoader.getInstance().clearDiskCache();

              mNewSettingTvClean.setText("0Mb");
              mNewSettingTvClean.setVisibility(View.GONE);
              //重置城市配置更新时间
              PreferenceUtils.getInstance(NewSettingActivity.this)
                  .putLong("PROJECT_CITY_CONFIG_UPDATA_TIME", 0);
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
   * Created while the activity is constructed on the main thread, so messages from getHuanCun's
   * worker thread reach the views on that thread. Only what == 0 with non-empty text updates and
   * shows the size label.
   */
  Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 0) {
        String result = msg.obj + "";

        if (!TextUtils.isEmpty(result)) {
          mNewSettingTvClean.setText(result);
          mNewSettingTvClean.setVisibility(View.VISIBLE);
        }
      }
    }
  };

  /**
   * Brings the switch in line with the stored lock value after SetPasswordActivity or any other
   * screen returns. setChecked is called only when the state differs, because only an actual
   * change fires the listener that resets pwIsOnclick.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if(PreferenceUtils.getInstance(this).getPasswordLock() == 1) {
      if(!mLeChatSettingChoicePw.isChecked()) {
        pwIsOnclick = false;
        mLeChatSettingChoicePw.setChecked(true);
      }
    } else {
      if(mLeChatSettingChoicePw.isChecked()) {
        pwIsOnclick = false;
        mLeChatSettingChoicePw.setChecked(false);
      }
    }
  }

  /**
   * Asks the IM SDK for the combined size of the same three cache types that MyDialogListener
   * clears. Failures are ignored, and the label keeps whatever it showed before.
   */
  private void getYunxin() {
    List<DirCacheFileType> caches = new ArrayList<DirCacheFileType>();
    caches.add(DirCacheFileType.THUMB);
    caches.add(DirCacheFileType.IMAGE);
    caches.add(DirCacheFileType.AUDIO);
    NIMClient.getService(MiscService.class).getSizeOfDirCache(caches, 0, 0)
        .setCallback(new RequestCallback<Long>() {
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
   * Runs on a new thread because walking the image disk cache touches the file system. size / 1024
   * is long division before widening, so the KB value is a whole number. For example, 3,500,000
   * bytes gives 3417 KB, which is over 1024 and formats as "3.34Mb". 2048 bytes gives "2.00Kb".
   * 500 bytes gives 0, which "#.00" formats as ".00", so the text becomes "0".
   */
  private void getHuanCun(final long l) {
    new Thread(new Runnable() {
      @Override public void run() {
        // image大小
        long imageSize = getFolderSize(ImageLoader.getInstance().getDiskCache().getDirectory());

        long size = imageSize + l;
        double kbSize = size / 1024;
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (kbSize > 1024) {
          fileSizeString = df.format(kbSize / 1024) + "Mb";
        } else {
          if (df.format(kbSize).equals(".00")) {
            fileSizeString = "0";
          } else {
            fileSizeString = df.format(kbSize) + "Kb";
          }
        }
        Message msg = new Message();
        msg.obj = fileSizeString;
        msg.what = 0;
        handler.sendMessage(msg);
      }
    }).start();
  }

  /**
   * Adds file lengths recursively. If folder is not a readable directory, listFiles returns null
   * and the exception is caught, so that folder adds only what was summed before the failure. A
   * failing subfolder adds 0 without stopping its siblings.
   */
  public static long getFolderSize(File folder) {
    long total = 0;
    try {
      File[] files = folder.listFiles();
      for (int i = 0;  i < files.length; i++) {
        if (files[i].isDirectory()) {
          total += getFolderSize(files[i]);
        } else {
          total += files[i].length();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return total;
  }

  /******
   * @param workerNo
   * @param workerId
   * 请求退出登入
   */
  private void clearToken(String workerNo, String workerId) {
    String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
    HashMap<String, String> params = new HashMap<>();
    NetworkTask.getInstance()
        .OkHttpJJSOAApi(url, workerNo, workerId, "applogin", "removeUser", ASEComm.ASE_V, params,
            new OAAseFastJsonCallback() {
              @Override public void onResponse(HttpRes httpRes) {
              }

              // 返回异常
              @Override public void _onError(Throwable e) {
              }
            });
  }

  /**
   * Sends the app and terminal ids along with the worker's version, city, department and duty
   * numbers. Any successful response shows the badge, without reading the response body. The
   * inherited loadingDialog is closed if it is showing, and errors are ignored.
   */
  private void loadNewVer() {
    Map<String, String> params = new HashMap<>();
    params.put("appId", "1");
    params.put("terminalType", "2");
    String versionName = AppInfo.getInstance(this).getVersionName();// 客户端版本
    params.put("version", versionName);
    params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
    params.put("cityCode", UserPreferenceUtils.getInstance(this).getCityCode());
    params.put("deptNumber", UserPreferenceUtils.getInstance(this).getDeptNumber());
    params.put("dutyNumber", UserPreferenceUtils.getInstance(this).getDutyNumber());
    String url = HostManage.getBaseUrl(this) + "/jjsapp/getVersion.json";
    NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,url,params) {
      @Override public void onResponse(HttpRes res) {
        // 关闭加载提示框
        if (loadingDialog != null && loadingDialog.isShowing()) {
          loadingDialog.dismiss();
        }
        if (res.isSuccess()) {
          hasNewVer.setVisibility(View.VISIBLE);
        }
      }

      @Override public void _onError(String str) {
      }
    });
  }

  /**
   * Mirrors showDialog for the customer-prompt switch: cancel (type 0) only dismisses, and confirm
   * requests receiveOn 0, with its button locked by timeDownLk.
   */
  private void showZzlkDialog() {
    zzlkStatusDialog = new BasicMyDialog(NewSettingActivity.this);
    zzlkStatusDialog.setMytitle("关闭提醒后，您将错过撩客机会",true);
    zzlkStatusDialog.setMsg("撩客机会是指客户点击了您的推广房源时，您可以直接直接找客户开聊，关闭可能会错过客户。");
    zzlkStatusDialog.setCancelText("再考虑考虑");
    zzlkStatusDialog.setOkText("确认关闭撩客提醒");
    zzlkStatusDialog.setOkTextBgColor("#666666");
    zzlkStatusDialog.setCancelTextColor("#E03236");
    zzlkStatusDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
      @Override
      public void onClick(int type, BasicMyDialog dialog) {
        if (type == 0) {
          zzlkStatusDialog.dismiss();
        } else {
          zzlkStatusDialog.dismiss();
          updateLiaokeStatus(0);
        }
      }
    });
    zzlkStatusDialog.show();
    timeDownLk(zzlkStatusDialog.getmDialogTvOk());
  }

  /**
   * Same timing as timeDown, about 10 seconds disabled then re-enabled on a white background, but
   * with the customer-prompt label.
   */
  private void timeDownLk(final TextView view) {
    CountDownTimer countDownTimer = new CountDownTimer(11000, 1000) {

      @SuppressLint("DefaultLocale")
      @Override
      public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText(String.format("确认关闭撩客提醒(%dS)", millisUntilFinished / 1000));
      }

      @Override
      public void onFinish() {
        view.setEnabled(true);
        view.setBackgroundColor(Color.parseColor("#ffffff"));
        view.setText("确认关闭撩客提醒");
      }
    };
    countDownTimer.start();
  }

  /**
   * receiveOn == 1 maps to on and any other value to off. A failed response, missing package info
   * or parse exception leaves liaokeStatus at -1, so taps keep showing the "still querying" toast.
   */
  private void loadAppLiaoke(){
    String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/get-tease-package-info";
    Map<String, String> params = new HashMap<>(1);
    params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
    NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,url,params) {
      @Override public void onResponse(HttpRes res) {
        try {
          if(res.isSuccess()){
            packageInnformationEntity packageInnformationEntity=RequestUtil.dataJson(res.getData(), packageInnformationEntity.class);
            if(packageInnformationEntity!=null && packageInnformationEntity.getTeasePackageInfo()!=null){
              if(packageInnformationEntity.getTeasePackageInfo().getReceiveOn()==1){
                  initLiaoleView(1);
              }else{
                initLiaoleView(0);
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override public void _onError(String str) {

      }
    });
  }

  /**
   * Every caller passes 0 or 1, so together with the initial -1 liaokeStatus holds only -1, 0 or
   * 1.
   */
  private void initLiaoleView(int status) {
    liaokeStatus = status;
    if (status == 1) {
      zzlkkaiguan.setImageResource(R.mipmap.slip_bg_on);
    } else {
      zzlkkaiguan.setImageResource(R.mipmap.slip_bg_off);
    }
  }

  /**
   * Unlike updateQualStatus, only the "success" flag is checked here. On success the toast and
   * switch follow the requested value; otherwise a generic failure toast appears and the switch
   * stays as it was.
   */
  private void updateLiaokeStatus(final int receiveOn) {
    String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/change-receiveOn";
    Map<String, String> params = new HashMap<>(1);
    params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
    params.put("receiveOn", receiveOn + "");
    NetworkTask.getInstance().OkHttpNoteApi(url, params, new StringCallback(this,url,params) {
      @Override public void onResponse(String str) {
        if (TextUtils.isEmpty(str)) return;
        JSONObject object = JSON.parseObject(str);
        boolean success = object.getBoolean("success");
        if (success) {
          if (receiveOn == 1) {
            LYJToast.toast(NewSettingActivity.this, "已开通", 1);
          } else {
            LYJToast.toast(NewSettingActivity.this, "已关闭", 1);
          }
          initLiaoleView(receiveOn);
        } else {
          ToastUtil.showSingletonToast(NewSettingActivity.this, "操作失败");
        }
      }

      @Override public void _onError(Throwable e) {
        ToastUtil.showSingletonToast(NewSettingActivity.this, e.getMessage());
      }
    });
  }
}
