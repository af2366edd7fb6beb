/*
 * Entry screen that routes the user after startup work. onCreate stores the "online" flavor and
 * reads isUpdate. If the activity was only brought to the front, it handles a chat link or closes.
 * Otherwise it starts two background requests that fill the navigation-tab and banner caches, sets
 * the DemoCache launching flag, starts StartDataServer and runs a permission check on a worker
 * thread. Once the four checked permissions are held, message 0 runs initentView on the handler's
 * thread. That method picks a chat link, WelcomeActivity for a banner with an image, IndexActivity
 * for a logged-in user, or LoginActivity via message 2.
 */
package com.belrario.oa.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.chat.DemoCache;
import com.belrario.chat.bean.APPFrontBackBean;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSManager;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.refactoring.bean.BannerBean;
import com.belrario.oa.refactoring.bean.TabBean;
import com.belrario.oa.refactoring.common.GuangGaoUtils;
import com.belrario.oa.refactoring.common.TabBeanUtils;
import com.belrario.oa.service.StartDataServer;
import com.belrario.oa.user.activity.LoginActivity;
import com.belrario.oa.utils.ContactEntity86;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AppInfo;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class StartActivity extends BasicFragmentActivity implements EasyPermissions.PermissionCallbacks
{
    private LinearLayout ll_start;
    /**
     * Read from the "isUpdate" extra; forwarded to WelcomeActivity, or used to post
     * APPFrontBackBean after opening IndexActivity.
     */
    private boolean isUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        putOAHostUrl();
        isUpdate = this.getIntent().getBooleanExtra("isUpdate", false);

        // A launch that only brought an existing task to the front skips all startup work below;
        // it either opens the chat link or closes at once.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
        {
            Uri data = getIntent().getData();
            if (data != null && data.getBooleanQueryParameter("isP2PIm", false))
            {
                //跳转到聊天页面
                getBrowseIntent(data);
            } else
            {
                finish();
            }
            return;
        }

        // loadAppInfo returns at once for a logged-out user; loadLogin always runs, so the banner
        // cache can fill before initentView reads it.
        loadAppInfo();
        loadLogin();
        DemoCache.setMainTaskLaunching(true);
        BaseApplication.isReStart = false;
        setTheme(R.style.WelcomTheme);
        ContactEntity86.setNULL();
        // The permission check runs on this thread, and handler message 0 later carries the
        // routing work back to the handler's thread.
        RefshThread thread = new RefshThread();
        thread.start();
        Intent service = new Intent(this, StartDataServer.class);
        startService(service);
    }

    class RefshThread extends Thread
    {
        @Override
        public void run()
        {
            super.run();
            // Background priority keeps this thread from competing with UI work during launch.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            refshThread();
        }
    }


    /**
     * 设置线上版本 flavor
     */
    private void putOAHostUrl() {
        AppUrlPrefs.get(this).putString("flavor", "online");
    }


    private void refshThread()
    {
        getPermissions();
    }

    /**
     * Decision order: chat link first; then, with no workerNo extra, banner ad, logged-in home, or
     * login; with a workerNo extra, logged-in home plus chat, or login.
     */
    private void initentView()
    {
        AppInfo.getInstance(StartActivity.this).getVersionName();
        Uri data = getIntent().getData();
        if (data != null && data.getBooleanQueryParameter("isP2PIm", false))
        {
            getBrowseIntent(data);
        } else
        {
            String otherId = getIntent().getStringExtra("workerNo");
            if (TextUtils.isEmpty(otherId))
            {
                // Reads from the same GuangGaoUtils instance that loadLogin fills asynchronously,
                // so whether a banner is found depends on whether that request has finished.
                BannerBean bannerBean = GuangGaoUtils.getInstance().getBanner();
                boolean isGuangGao = false;
                // Only a non-null banner with a non-empty image path counts as an ad; otherwise
                // routing falls through to the login check.
                if (bannerBean != null && !TextUtils.isEmpty(bannerBean.getShowImgPath())) {
                    isGuangGao = true;
                }
                if (isGuangGao)
                {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", bannerBean);
                    // In this branch otherId is empty, and it is still passed on together with the
                    // banner and the isUpdate flag.
                    bundle.putSerializable("workerNo", otherId);
                    bundle.putBoolean("isUpdate",isUpdate);
                    IntentUtil.gotoAlphaActivity(this, WelcomeActivity.class, bundle);
                    finish();
                } else if (isLogin())
                {
                    Intent intent = new Intent(StartActivity.this, IndexActivity.class);
                    // IndexActivity receives isShowQd = 1 on both logged-in paths of this method.
                    intent.putExtra("isShowQd",1);
                    startActivity(intent);
                    if (!TextUtil.isEmptyContent(otherId))
                    {
                        //跳转到聊天页面
                        SessionHelper.startP2PSession(StartActivity.this, otherId);

                    }
                    // Posting APPFrontBackBean on the default EventBus happens only when launched
                    // with isUpdate true, after IndexActivity is started.
                    if (isUpdate) {
                        EventBus.getDefault().post(new APPFrontBackBean());
                    }
                    finish();
                } else
                {
                    // Not logged in: message 2 opens LoginActivity, passing any workerNo extra on
                    // as xmWorkerNo.
                    handler.sendEmptyMessageDelayed(2, 0);
                }
            }else {
                // A workerNo extra skips the banner ad. A logged-in user gets IndexActivity with a
                // P2P session for that worker opened over it.
                if (isLogin())
                {
                    Intent intent = new Intent(StartActivity.this, IndexActivity.class);
                    intent.putExtra("isShowQd",1);
                    startActivity(intent);
                    if (!TextUtil.isEmptyContent(otherId))
                    {
                        //跳转到聊天页面
                        SessionHelper.startP2PSession(StartActivity.this, otherId);
                    }
                    if (isUpdate) {
                        EventBus.getDefault().post(new APPFrontBackBean());
                    }
                    finish();
                } else
                {
                    handler.sendEmptyMessageDelayed(2, 0);
                }
            }

        }
    }

    /**
     * For a logged-in user, the link opens chat only when its workerId equals the stored worker id
     * and yxId is non-empty. A mismatch shows a toast that the logged-in person does not match.
     * This activity then finishes either way, while a logged-out user is sent to login through
     * message 2.
     */
    private void getBrowseIntent(Uri data)
    {
        if (isLogin())
        {
            String workerId = data.getQueryParameter("workerId");
            String im = data.getQueryParameter("yxId");
            String id = UserPreferenceUtils.getInstance(this).getWorkerId();
            if (id.equals(workerId))
            {
                if (!TextUtils.isEmpty(im))
                {
                    // Ids starting with "fcwhx" go to startCluesP2PSessions with type 1; any other
                    // id opens a plain P2P session.
                    if (im.startsWith("fcwhx"))
                    {
                        SessionHelper.startCluesP2PSessions(this, im,"",null, 1);
                    } else
                    {
                        SessionHelper.startP2PSession(this, im);
                    }
                }
            } else
            {
                ToastUtil.showSingletonToasts("当前登录人不匹配");
            }
            finish();
        } else
        {
            handler.sendEmptyMessageDelayed(2, 0);
        }
    }

    /**
     * Codes: 0 runs initentView, 2 opens LoginActivity with the workerNo extra as xmWorkerNo, 3
     * opens IntroduceActivity; 2 and 3 finish this activity, and other codes are ignored.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    initentView();
                    break;
                case 2:
                    String workerNo = getIntent().getStringExtra("workerNo");
                    Intent intent = new Intent(StartActivity.this,
                            LoginActivity.class);
                    intent.putExtra("xmWorkerNo", workerNo);
                    startActivity(intent);
                    StartActivity.this.finish();
                    break;
                case 3:

                    startActivity(new Intent(StartActivity.this,
                            IntroduceActivity.class));
                    StartActivity.this.finish();

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns true when the given version name equals the stored versions string.
     */
    private boolean isFirstStart(String versionName)
    {
        String versions = PreferenceUtils.getInstance(this).getVersions();
        return versionName.equals(versions);
    }

    /**
     * Logged in means StringUtil.nullOrBlank rejects the stored worker id; getBrowseIntent calls
     * getWorkerId again and relies on that id.
     */
    private boolean isLogin()
    {
        boolean login;
        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        if (StringUtil.nullOrBlank(workerId)){
            login = false;
        } else {
            login = true;
        }

       return  login;
    }

    /**
     * EasyPermissions calls the method annotated with this code again once every permission
     * requested under it is granted.
     */
    private static final int ASK_PERM = 100;
    @AfterPermissionGranted(ASK_PERM)
    public void getPermissions()
    {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_PHONE_STATE};
        // The check covers four permissions, while the request below asks for those plus
        // READ_CONTACTS.
        if (EasyPermissions.hasPermissions(this, perms))
        {
            // Both this method and onPermissionsGranted can send message 0; the hasMessages guard
            // keeps initentView from being queued twice.
            if (!handler.hasMessages(0))
                handler.sendEmptyMessage(0);
        } else
        {
            // 第二个参数是被拒绝后再次申请该权限的解释
            // 第三个参数是请求码
            // 第四个参数是要申请的权限
            EasyPermissions.requestPermissions(this, getString(R.string.ask_permissions),
                    ASK_PERM, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_CONTACTS
                    , Manifest.permission.WRITE_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted/onPermissionsDenied calls
        // and runs the annotated method for ASK_PERM.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, StartActivity.this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {
        // Some permissions have been granted
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_PHONE_STATE))
        {
            // Once READ_PHONE_STATE is confirmed, the device IMEI code from DeviceUtil is stored
            // as the statistics config's dtoken before routing starts.
            DSManager.getInstance().getAppConfig().dtoken = DeviceUtil.getImeiCode(getApplication());
            if (!handler.hasMessages(0))
                handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {
        // i starts at 200 so each denied permission that can still be asked for (not denied
        // permanently) is asked again with its own request code, 200
        // plus its position: perms[0] uses 200, perms[1] uses 201. These codes differ from
        // ASK_PERM, so they do not trigger the annotated getPermissions.
        for (int i = 200; i < perms.size() + 200; i++)
        {
            // Each denied permission shows a toast naming the setting to grant; permissions not
            // listed here get no toast but can still be asked again.
            if (perms.get(i - 200).equals(Manifest.permission.ACCESS_COARSE_LOCATION))
            {
                ToastUtil.showSingletonToast("为了乐办公功能正常安装使用，请前往权限管理页授予定位权限");
            } else
                if (perms.get(i - 200).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                ToastUtil.showSingletonToast("为了乐办公功能正常安装使用，请前往权限管理页授予存储权限");
            } else if (perms.get(i - 200).equals(Manifest.permission.READ_CONTACTS))
            {
                ToastUtil.showSingletonToast("为了乐办公功能正常安装使用，请前往权限管理页授予读取联系人权限");
            } else if (perms.get(i - 200).equals(Manifest.permission.WRITE_CONTACTS))
            {
                ToastUtil.showSingletonToast("为了乐办公功能正常安装使用，请前往权限管理页授予新建/修改/删除联系人权限");
            } else if (perms.get(i - 200).equals(Manifest.permission.READ_PHONE_STATE)) {
                ToastUtil.showSingletonToast("为了乐办公功能正常安装使用，请前往权限管理页授予读取手机状态权限");
            }

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, perms.get(i - 200)))
                EasyPermissions.requestPermissions(this, getString(R.string.ask_permissions),
                        i, perms.get(i - 200));
        }

    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Cleared on every destroy, including the brought-to-front path that never set it to true.
        DemoCache.setMainTaskLaunching(false);
    }


    private void loadAppInfo() {
        if (!isLogin()) {
            return;
        }
        // The request sends an empty parameter map; on success the data string is a JSON array of
        // TabBean saved through TabBeanUtils, and errors are ignored.
        String url = HostManage.getBaseUrl(this) + "/lbgBackstage_api/navigate/info";
        Map<String, String> paramsMap = new HashMap<String, String>();
        NetworkTask.getInstance().OkHttpNoteApi(url, paramsMap, new FastJsonCallback(this,
                url, paramsMap) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    Log.d("===", httpRes.getData());
                    List<TabBean> listAllNavigate = JSON.parseArray(httpRes.getData(), TabBean.class);
                    TabBeanUtils.getInstance().saveAllAppList(StartActivity.this, listAllNavigate);

                }
            }

            @Override
            public void _onError(String error) {

            }

        });
    }

    private void loadLogin() {
        // Asks for banners with showLocation=1 under service "40002"/"getBanner" and ASE_V. The
        // response data is an object whose bannerVos field holds the array, and a parse failure is
        // caught so the cache keeps its old content.
        String url = HostManage.getBaseUrl(this) + "/aicp/mainremote";
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("showLocation", "1");
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40002", "getBanner", ASEComm.ASE_V, paramsMap
        , new OAAseFastJsonCallback(this, url, paramsMap) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    try {
                        List<BannerBean> bannerBeans = JSON.parseArray(JSON
                                .parseObject(httpRes.getData()).getString("bannerVos"),
                                BannerBean.class);
                        GuangGaoUtils.getInstance().saveBannerBeanList(bannerBeans);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {

            }
        });
    }

}
