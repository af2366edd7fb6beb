/*
 * Supplies the workbench's app grid and opens whichever tile the user taps. Five fixed category
 * lists of app codes and labels are assembled into WorkbenchBean groups. The user's favorites and
 * a full group list are stored in MMKV under keys ending with the worker id, so each worker on a
 * device keeps separate data. toActivity maps an app code to one of four things: an Activity, an
 * ARouter route, a mini-app, or a network check whose callback decides what to open. The
 * video-talk entry adds a one-second click throttle, a microphone and camera permission flow, and
 * room creation before the call starts.
 */
package com.belrario.oa.refactoring.common;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.approval.activity.ExpandReportListActivity;
import com.belrario.approval.activity.MyApplyWebActivity;
import com.belrario.assistant.ui.activity.AssistantMainActivity;
import com.belrario.base.activity.BaseWebViewActivity;
import com.belrario.basicui.activity.CommWebViewActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.buildingcircle.ui.BuildingCircleActivity;
import com.belrario.chat.avchatkit.AVChatKit;
import com.belrario.chat.avchatkit.TeamAVChatProfile;
import com.belrario.chat.avchatutils.AvChatUtil;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.cus.activity.CustomerAnswerListActivity;
import com.belrario.deal.library.mydeal.activity.ChooseTypeTansactionInfoActivity;
import com.belrario.deal.library.mydeal.activity.MyDealActivity;
import com.belrario.entity.HttpRes;
import com.belrario.esf.activity.YiJianShangJiaActivity;
import com.belrario.finance.receipt.activity.EreceiptListActivity;
import com.belrario.jjsshop.activity.ShopMainFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.oa.activity.BIWebViewActivity;
import com.belrario.oa.activity.CommonWebActivity;
import com.belrario.oa.activity.CommunityExpertActivity;
import com.belrario.oa.activity.InterviewSignActivity;
import com.belrario.oa.activity.RenShiDzhtActivity;
import com.belrario.oa.assignment.QiangDanListActivity;
import com.belrario.oa.constomer.ui.washCustomer.WashCustomerListActivity;
import com.belrario.oa.deal.deal.activity.GenDanListActivity;
import com.belrario.oa.deal.sfjsq.activity.SfjsqActivity;
import com.belrario.oa.dial_400.activity.OrderListActivity;
import com.belrario.oa.esf.activity.LookHouseListActivity;
import com.belrario.oa.esf.activity.SellListActivity;
import com.belrario.oa.invitation.activity.WebViewActivity;
import com.belrario.oa.jypt.activity.JYPTMainActivity;
import com.belrario.oa.minapp.utils.MinAppInitiate;
import com.belrario.oa.refactoring.bean.GztAappInfo;
import com.belrario.oa.refactoring.bean.WorkbenchBean;
import com.belrario.oa.searchUserOrShop.activity.SearchUserOrShopMainActivity;
import com.belrario.oa.user.activity.MyLeDouActivity;
import com.belrario.oa.user.activity.WenDaActivity;
import com.belrario.oa.xf.activity.BaobeiMainActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.onlineseatselection.ui.OnlineRegistrationActivity;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.netease.nim.uikit.common.AvChatDSAgent;
import com.netease.nim.uikit.common.permission.MPermission;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.tencent.mmkv.MMKV;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class GongzuoTaiAppUtil {

    /**
     * Created on the first getInstance call and then reused, so lastOnclickTime is held by this
     * single object and the click throttle spans every caller of the utility.
     */
    private static GongzuoTaiAppUtil gongzuoTaiAppUtil;

    /**
     * Prefix of the favorites key; the current worker id is appended, e.g. worker id 1234 gives
     * the key myapplist_key1234.
     */
    private String MYAPPLIST_KEY = "myapplist_key";
    /**
     * Prefix of the key holding the serialized group list written by saveAllAppList, also suffixed
     * with the worker id so accounts don't share it.
     */
    private String ALLAPPLIST_KEY = "allapplist_key";
    private String SHIPINGSHANTAN_KEY = "shipingshantan_key";

    public static GongzuoTaiAppUtil getInstance() {
        if (gongzuoTaiAppUtil == null)
            gongzuoTaiAppUtil = new GongzuoTaiAppUtil();
        return gongzuoTaiAppUtil;
    }

    /**
     * Builds the five fixed categories in id order 1 to 5. Each call creates new lists, so a
     * caller may change the result without affecting later calls.
     */
    public List<WorkbenchBean> getWorkbenchBeanList(Context context) {
        List<WorkbenchBean> workbenchBeanList = new ArrayList<>();
        workbenchBeanList.add(getWorkbenchBean(context, 1, "业务工具"));
        workbenchBeanList.add(getWorkbenchBean(context, 2, "行动管理"));
        workbenchBeanList.add(getWorkbenchBean(context, 3, "财务工具"));
        workbenchBeanList.add(getWorkbenchBean(context, 4, "人事资产"));
        workbenchBeanList.add(getWorkbenchBean(context, 5, "其他"));
        return workbenchBeanList;
    }

    /**
     * Returns category 0 with the saved favorites exactly as stored, without checking them against
     * the catalog; the two-argument overload does that filtering.
     */
    public WorkbenchBean getMyWorkbenchBean(Context context) {
        return getWorkbenchBean(context, 0, "我常用的");
    }

    /**
     * 获取常用的
     */
    public WorkbenchBean getMyWorkbenchBean(Context context, List<WorkbenchBean> workbenchBeanList) {
        // Keeps only the saved favorites whose code still appears in the given groups. Saved order
        // is kept, and the saved objects are returned rather than the catalog entries. Example:
        // saved esf001, old999, xf001 with a catalog holding esf001 and xf001 yields esf001,
        // xf001.
        WorkbenchBean workbenchBean = new WorkbenchBean();
        workbenchBean.setCategoryId(0);
        workbenchBean.setCategoryName("我常用的");
        List<GztAappInfo> myAppinfoList = getMyAppInfo(context);
        // An empty saved list needs no filtering and is returned as category 0 unchanged.
        if (myAppinfoList == null || myAppinfoList.size() == 0) {
            workbenchBean.setAppInfo(myAppinfoList);
            return workbenchBean;
        }
        List<GztAappInfo> allAppInfoList = new ArrayList<>();
        // Flattens every group into one list. Groups without apps are skipped, so addAll is never
        // handed a null list.
        for (WorkbenchBean workbeanbean : workbenchBeanList) {
            List<GztAappInfo> appInfolist = workbeanbean.getAppInfo();
            if (appInfolist == null || appInfolist.size() == 0) {
                continue;
            }
            allAppInfoList.addAll(appInfolist);
        }

        int myAppinfoListSize = myAppinfoList.size();
        int allAppInfoListSize = allAppInfoList.size();
        List<GztAappInfo> finallyAppList = new ArrayList<>();
        // Nested scan whose cost is the saved count times the catalog count. A favorite saved
        // twice stays twice, because each saved entry is matched on its own.
        for (int i = 0; i < myAppinfoListSize; i++) {
            String myAppCode = myAppinfoList.get(i).getAppCode();
            // An entry with no code can't match anything and is dropped from the result.
            if (TextUtils.isEmpty(myAppCode)) {
                continue;
            }
            for (int j = 0; j < allAppInfoListSize; j++) {
                // equals is called on the saved code, so a catalog entry with a null code simply
                // fails to match instead of throwing.
                if (myAppCode.equals(allAppInfoList.get(j).getAppCode())) {
                    finallyAppList.add(myAppinfoList.get(i));
                    // Stop at the first match so each saved entry is added at most once, even if
                    // its code appears in several groups.
                    break;
                }
            }
        }

        workbenchBean.setAppInfo(finallyAppList);
        return workbenchBean;
    }

    /**
     * Same five groups as getWorkbenchBeanList, without category 0. getAllGztAppInfo flattens this
     * result.
     */
    public List<WorkbenchBean> getNoMyWorkbenchBeanList(Context context) {
        List<WorkbenchBean> workbenchBeanList = new ArrayList<>();
        workbenchBeanList.add(getWorkbenchBean(context, 1, "业务工具"));
        workbenchBeanList.add(getWorkbenchBean(context, 2, "行动管理"));
        workbenchBeanList.add(getWorkbenchBean(context, 3, "财务工具"));
        workbenchBeanList.add(getWorkbenchBean(context, 4, "人事资产"));
        workbenchBeanList.add(getWorkbenchBean(context, 5, "其他"));
        return workbenchBeanList;
    }

    /**
     * Builds one group by id. Id 0 reads the saved favorites, ids 1 to 5 take the fixed lists, and
     * any other id leaves the app list unset.
     */
    private WorkbenchBean getWorkbenchBean(Context context, int categoryId, String categoryName) {
        WorkbenchBean workbenchBean = new WorkbenchBean();
        workbenchBean.setCategoryId(categoryId);
        workbenchBean.setCategoryName(categoryName);
        // Id 0 is tested apart from the chain below. No branch of that chain matches 0, so the
        // outcome is the same as a single chain.
        if (categoryId == 0)
            workbenchBean.setAppInfo(getMyAppInfo(context));
        if (categoryId == 1) {
            workbenchBean.setAppInfo(getGztYeWuAappInfoList());
        } else if (categoryId == 2) {
            workbenchBean.setAppInfo(getGztXingDongAappInfoList());
        } else if (categoryId == 3) {
            workbenchBean.setAppInfo(getGztCaiwuAappInfoList());
        } else if (categoryId == 4) {
            workbenchBean.setAppInfo(getGztRenZiAappInfoList());
        } else if (categoryId == 5) {
            workbenchBean.setAppInfo(getGztQitaAappInfoList());
        }
        return workbenchBean;
    }

    /**
     * 获取业务工具
     */
    private List<GztAappInfo> getGztYeWuAappInfoList() {
        // Codes here must match a branch in toActivity and the codes kept in saved favorites.
        // Renaming a code makes the filter in getMyWorkbenchBean drop it from existing favorites.
        List<GztAappInfo> gztAappInfoList = new ArrayList<>();
        gztAappInfoList.add(new GztAappInfo("esf001", "二手房"));
        gztAappInfoList.add(new GztAappInfo("xf001", "新房"));
        gztAappInfoList.add(new GztAappInfo("znky001", "智能客源"));
        gztAappInfoList.add(new GztAappInfo("zfk001", "找房卡"));
        gztAappInfoList.add(new GztAappInfo("zrhz001", "找人合作"));
        gztAappInfoList.add(new GztAappInfo("txl001", "找人搜店"));
        gztAappInfoList.add(new GztAappInfo("fkhdq001", "房客互动圈"));
        gztAappInfoList.add(new GztAappInfo("bb001","报备"));
        gztAappInfoList.add(new GztAappInfo("ylyk001", "有料有客"));
        gztAappInfoList.add(new GztAappInfo("kf001", "看房"));
        gztAappInfoList.add(new GztAappInfo("xqzj001", "小区专家"));
        gztAappInfoList.add(new GztAappInfo("qd001", "抢单"));
        gztAappInfoList.add(new GztAappInfo("slljx001", "400进线"));
        gztAappInfoList.add(new GztAappInfo("jfrx001", "积分入学"));
        gztAappInfoList.add(new GztAappInfo("spst001", "视频商谈"));
        gztAappInfoList.add(new GztAappInfo("wt001", "委托"));
        gztAappInfoList.add(new GztAappInfo("kyhdq001", "客源互动圈"));
        gztAappInfoList.add(new GztAappInfo("xmhdq001", "项目互动圈"));
        gztAappInfoList.add(new GztAappInfo("jcxk001", "交叉洗客"));
        gztAappInfoList.add(new GztAappInfo("qkc001", "抢客池"));
        gztAappInfoList.add(new GztAappInfo("wdmp001", "微店名片"));
        gztAappInfoList.add(new GztAappInfo("yqzc001", "邀请注册"));
        gztAappInfoList.add(new GztAappInfo("zbdk001", "直播带看"));
        gztAappInfoList.add(new GztAappInfo("gfzg001", "购房资格"));
        gztAappInfoList.add(new GztAappInfo("wdwd001", "我的问答"));
        gztAappInfoList.add(new GztAappInfo("jzxs001", "集中销售"));
        gztAappInfoList.add(new GztAappInfo("yjyhcx001", "佣金优惠查询"));
        return gztAappInfoList;
    }

    /**
     * 获取行动管理
     */
    private List<GztAappInfo> getGztXingDongAappInfoList() {
        // zxxd001 and bw001 both lead to the mini-app whose id comes from getMinAppIdYDBW, but
        // toActivity reaches it by two different routes.
        List<GztAappInfo> gztAappInfoList = new ArrayList<>();
        gztAappInfoList.add(new GztAappInfo("znxd001", "智能巡店"));
        gztAappInfoList.add(new GztAappInfo("db001", "待办"));
        gztAappInfoList.add(new GztAappInfo("bw001", "备忘"));
        gztAappInfoList.add(new GztAappInfo("zxxd001", "在线行动"));
        gztAappInfoList.add(new GztAappInfo("spxd001", "视频巡店"));
        gztAappInfoList.add(new GztAappInfo("myxd001", "我的巡店"));
        gztAappInfoList.add(new GztAappInfo("ycya001", "YCYA任务管理"));
        gztAappInfoList.add(new GztAappInfo("rctx001", "日程提醒"));
        return gztAappInfoList;
    }

    /**
     * 获取财务工具
     */
    private List<GztAappInfo> getGztCaiwuAappInfoList() {
        // zxmmht001 opens the same mini-app id as yjyhcx001 from the business list; only the start
        // page passed to it differs.
        List<GztAappInfo> gztAappInfoList = new ArrayList<>();
        gztAappInfoList.add(new GztAappInfo("wdcj001", "我的成交"));
        gztAappInfoList.add(new GztAappInfo("dzht001", "电子合同"));
        gztAappInfoList.add(new GztAappInfo("kx001", "款项"));
        gztAappInfoList.add(new GztAappInfo("sk001", "收款"));
        gztAappInfoList.add(new GztAappInfo("qmhx001", "券码核销"));
        gztAappInfoList.add(new GztAappInfo("ssf001", "算税费"));
        gztAappInfoList.add(new GztAappInfo("ljd001", "录进度"));
        gztAappInfoList.add(new GztAappInfo("zdcd001", "自动查档"));
        gztAappInfoList.add(new GztAappInfo("zxmmht001", "新增买卖合同"));
        gztAappInfoList.add(new GztAappInfo("skzh001", "收款账户"));
        gztAappInfoList.add(new GztAappInfo("kpxx001", "开票信息"));
        gztAappInfoList.add(new GztAappInfo("kfp001", "开发票"));
        gztAappInfoList.add(new GztAappInfo("kpls001", "开票历史"));
        gztAappInfoList.add(new GztAappInfo("ksj001", "开收据"));
        gztAappInfoList.add(new GztAappInfo("sjlb001", "收据列表"));
        gztAappInfoList.add(new GztAappInfo("wcj001", "未成交"));
        gztAappInfoList.add(new GztAappInfo("zkq001", "折扣券"));
        gztAappInfoList.add(new GztAappInfo("kdbd001", "开单宝典"));
        return gztAappInfoList;
    }

    /**
     * 获取人资资产
     */
    private List<GztAappInfo> getGztRenZiAappInfoList() {
        // gdzc001 uses its own mini-app id from getMinAppGDZC. rssx001 opens only when the camera
        // permission is already held.
        List<GztAappInfo> gztAappInfoList = new ArrayList<>();
        gztAappInfoList.add(new GztAappInfo("tjkd001", "推荐开店"));
        gztAappInfoList.add(new GztAappInfo("ydzp001", "移动招聘"));
        gztAappInfoList.add(new GztAappInfo("msqd001", "面试签到"));
        gztAappInfoList.add(new GztAappInfo("rssx001", "人事手续"));
        gztAappInfoList.add(new GztAappInfo("tzbg001", "拓展报告"));
        gztAappInfoList.add(new GztAappInfo("wybx001", "我要报修"));
        gztAappInfoList.add(new GztAappInfo("bxlb001", "报修列表"));
        gztAappInfoList.add(new GztAappInfo("lngsc001", "乐办公商城"));
        gztAappInfoList.add(new GztAappInfo("kljj001", "快乐基金"));
        gztAappInfoList.add(new GztAappInfo("wxgl001", "维修管理"));
        gztAappInfoList.add(new GztAappInfo("gdzc001", "固定资产"));
        return gztAappInfoList;
    }

    /**
     * 获取其他
     */
    private List<GztAappInfo> getGztQitaAappInfoList() {
        // help001 opens a fixed absolute address rather than one built from a host setting, and
        // ttsz001 runs a server check before opening anything.
        List<GztAappInfo> gztAappInfoList = new ArrayList<>();
        gztAappInfoList.add(new GztAappInfo("pxbm001", "培训报名"));
        gztAappInfoList.add(new GztAappInfo("ydbi001", "移动BI"));
        gztAappInfoList.add(new GztAappInfo("hftj001", "好房智荐"));
        gztAappInfoList.add(new GztAappInfo("lpgl001", "楼盘管理"));
        gztAappInfoList.add(new GztAappInfo("khdy001", "客户答疑"));
        gztAappInfoList.add(new GztAappInfo("xcpg001", "现场评估"));
        gztAappInfoList.add(new GztAappInfo("shxzpt001", "售后协作平台"));
        gztAappInfoList.add(new GztAappInfo("help001", "帮助中心"));
        gztAappInfoList.add(new GztAappInfo("ttsz001","专家团"));
        return gztAappInfoList;
    }


    /**
     * categoryId is ignored and only appCode chooses the target, so codes must be unique across
     * all categories.
     */
    public void toActivity(Context context, int categoryId, String appCode) {
        toActivity(context, appCode);
    }

    /**
     * 视频商谈
     */
    private void toShiPingShanTang(Context context) {
        //如果VR带看服务正在运行中，就不让进入视频商谈
        boolean vRDkService = CommonUtils.isServiceWork(context, "com.belrario.chat.service.FloatVideoWindowService");
        // Only when the service check is false does the click reach the throttle. A refused click
        // leaves lastOnclickTime unchanged.
        if (vRDkService == false) {
            long time = System.currentTimeMillis();
            // 1秒内的重复点击不处理
            if (lastOnclickTime == 0 || (time - lastOnclickTime > 1000)) {
                // The timestamp is updated only for accepted clicks, so each click is compared
                // with the last accepted one. Example: a click accepted at 5000 ms means one at
                // 5800 (gap 800) is ignored, and one at 6100 (gap 1100) passes.
                lastOnclickTime = time;
                // The statistics event is recorded before the permission check, so it counts every
                // accepted attempt, including ones that stop at a permission request.
                AvChatDSAgent.avchatDsAgent(context, "视频商谈", "A96133376");
                checkPermission(context);
            }
        } else {
            ToastUtil.showSingletonToasts("正在VR带看/视频商谈，请稍后再试");
        }
    }

    /**
     * Zero means no click has been accepted yet, which lets the first click pass whatever the
     * clock reads. It lives on the shared instance.
     */
    private long lastOnclickTime = 0;

    /**
     * 检测权限
     */
    private void checkPermission(Context context) {
        // Taken up front so both request paths below can pass on the permissions the call manager
        // reports as missing.
        List<String> lackPermissions = AVChatManager.getInstance().checkPermission(context);

        // Only microphone and camera are tested here, while the list above comes from the call
        // manager's own check.
        if (EasyPermissions.hasPermissions(context, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA})) {
            // The room name is the current time in milliseconds followed by the worker number as
            // text, e.g. 1700000000000 and A1 give 1700000000000A1. The same string is passed as
            // the first two arguments.
            final String roomName = System.currentTimeMillis() + UserPreferenceUtils.getInstance(context).getWorkerNo();
            AvChatUtil.getInstance().createTeamRoom(roomName, roomName, null, new AVChatCallback<AVChatChannelInfo>() {
                @Override
                public void onSuccess(AVChatChannelInfo info) {
                    LogUtil.ui("create room " + roomName + " success !");
                    // The team-call flag is set only on success and before the outgoing call
                    // starts. The failure and exception paths leave it unchanged.
                    TeamAVChatProfile.sharedInstance().setTeamAVChatting(true);
                    AVChatKit.outgoingTeamCall(context, roomName, UserPreferenceUtils.getInstance(context).getWorkerNo(), 0);
                }

                @Override
                public void onFailed(int code) {
                    // The failure toast shows the returned code right after the message.
                    ToastUtil.showSingletonToast("房间创建失败" + code);
                }

                @Override
                public void onException(Throwable exception) {
                    ToastUtil.showSingletonToast(exception.getMessage());
                }
            });
        } else {
            // avchatFirst starts at 0 and is set to 1 before the dialog appears. The explanation
            // therefore shows only on the first denial, even if the user leaves without tapping;
            // later denials go straight to the permission request.
            if (AppPrefs.get(context).getInt("avchatFirst", 0) == 0) {
                AppPrefs.get(context).putInt("avchatFirst", 1);
                showDialog(lackPermissions, context);
            } else {
                showMpermission(lackPermissions, context);
            }
        }
    }

    private void showDialog(List<String> lackPermissions, Context context) {
        // A non-cancelable, single-button notice. The cancel text is empty because only one button
        // is shown.
        BasicMyDialog dialog = new BasicMyDialog(context);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle("请您知悉");
        dialog.setMsg("视频商谈需要您授权\u201C麦克风\u201D和\u201C相机\u201D权限，请务必通过系统授权，谢谢！");
        dialog.setCancelText("");
        dialog.setSingleBtn(true);
        dialog.setOkText("我已了解");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelTextColor(Color.parseColor("#E03236"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // which is ignored, so any button press leads on to the permission request.
                showMpermission(lackPermissions, context);
            }
        });
        dialog.show();
    }

    private void showMpermission(List<String> lackPermissions, Context context) {
        // Copies the missing permissions into an array for MPermission. An empty list yields an
        // empty request.
        String[] permissions = new String[lackPermissions.size()];
        for (int i = 0; i < lackPermissions.size(); i++) {
            permissions[i] = lackPermissions.get(i);
        }
        // context must be a FragmentActivity or the cast throws ClassCastException. 8888 is the
        // request code that any result handler has to match.
        MPermission.with((FragmentActivity) context).setRequestCode(8888).permissions(permissions).request();
    }

    /**
     * 进入视频商谈
     */
    private void renyuanxinxi(Context context) {
        // Only forwards to toShiPingShanTang; the spst001 branch of toActivity reaches the video
        // talk through here.
        toShiPingShanTang(context);
    }

    /**
     * 生成包含工号的消息体
     */
    private String getMsgBodys(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("empNumber", "" + UserPreferenceUtils.getInstance(context).getWorkerId());
        return JSON.toJSONString(params);
    }

    /**
     * Dispatches by exact, case-sensitive code through one if-else chain; a code with no branch
     * does nothing. Each of the 73 catalog codes has a branch. appCode must not be null, since
     * most tests call equals on it.
     */
    public void toActivity(Context context, String appCode) {
        if (appCode.equals("esf001")) {
            ARouter.getInstance().build("/esf/main").navigation();
            //二手房
        } else if (appCode.equals("xf001")) {
            //新房
            ARouter.getInstance().build("/main/app/xf/main").navigation();
        } else if (appCode.equals("znky001")) {
            //智能客源
            ARouter.getInstance().build("/jjsconstomer/CusGroupListActivity").navigation();
        } else if (appCode.equals("zrhz001") || appCode.equals("txl001")) {
            //找人合作,找人搜店
            Intent intent = new Intent(context, SearchUserOrShopMainActivity.class);
            // zrhz001 and txl001 share this branch and fromType 1, so the two tiles open the same
            // screen in the same mode.
            intent.putExtra("fromType", 1);
            context.startActivity(intent);
        } else if (appCode.equals("fkhdq001")) {
            //房客互动圈
            MinAppInitiate.getInstance().startMinApp(context, null, "14", "", "房客互动圈");
        } else if (appCode.equals("bb001")) {
            //报备
            Intent baobeiIntent = new Intent(context, BaobeiMainActivity.class);
            context.startActivity(baobeiIntent);
        } else if (appCode.equals("ylyk001")) {
            //有料有客
            MinAppInitiate.getInstance().startMinApp(context, null, MinAppConfig.getMinAppIdYLYK(context), "", "有料有客");
        } else if (appCode.equals("kf001")) {
            //看房
            Intent intent = new Intent(context, LookHouseListActivity.class);
            context.startActivity(intent);
        } else if (appCode.equals("qd001")) {
            //抢单
            Intent intent = new Intent(context, QiangDanListActivity.class);
            context.startActivity(intent);
        } else if (appCode.equals("slljx001")) {
            //400进线
            Intent intent = new Intent(context, OrderListActivity.class);
            context.startActivity(intent);
        } else if (appCode.equals("jfrx001")) {
            //积分入学
            schoolOrderEntrance(context);
        } else if ("spst001".equals(appCode)) {
            //视频商谈
            renyuanxinxi(context);
        } else if (appCode.equals("wt001")) {
            //委托
            Intent intent = new Intent(context, SellListActivity.class);
            context.startActivity(intent);
        } else if (appCode.equals("kyhdq001")) {
            //客源互动圈
            MinAppInitiate.getInstance().startMinApp(context, null, MinAppConfig.getMinAppIdKYHDQ(context), "", "客源互动圈");
        } else if (appCode.equals("xmhdq001")) {
            //项目互动圈
            Intent intent = new Intent(context, BuildingCircleActivity.class);
            context.startActivity(intent);
        } else if (appCode.equals("jcxk001")) {
            //交叉洗客
            Intent washCustomerIntent = new Intent(context, WashCustomerListActivity.class);
            context.startActivity(washCustomerIntent);
        } else if (appCode.equals("qkc001")) {
            //抢客池
            Intent intent = new Intent(context, MyLeDouActivity.class);
            // The address goes in the webUrl extra, not in url as in most other branches. It is
            // built from the base host.
            intent.putExtra("webUrl", HostManage.getBaseUrl(context) + "/fang-api/robbed/user-list");
            intent.putExtra("title", "抢客");
            context.startActivity(intent);
        } else if (appCode.equals("wdmp001")) {
            //微店名片
            String url = HostManage.getRalravikApi(context) + "/ylyk-api/agent-card/card-index";
            Intent intent = new Intent(context, YiJianShangJiaActivity.class);
            intent.putExtra("title", "微名片");
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else if (appCode.equals("yqzc001")) {
            //邀请注册
            String workerId = UserPreferenceUtils.getInstance(context).getWorkerId();
            // The worker id is appended to the query without URL encoding, so it is sent exactly
            // as stored.
            String url = HostManage.getBaseUrl(context) + "/wechat/invite/toInvite/?userName=" + workerId + "&userType=1&sourceType=2";
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "邀请注册");
            context.startActivity(intent);
        } else if (appCode.equals("zbdk001")) {
            //直播带看
            ARouter.getInstance().build("/live/LiveListActivity").navigation();
        } else if (appCode.equals("gfzg001")) {
            //购房资格
            Intent mIntent = new Intent(context, BaseWebViewActivity.class);
            mIntent.putExtra("title", "购房资格");
            mIntent.putExtra("url", HostManage.getRalravikWap(context) + "/wap/bh/city?source=lebangong");
            context.startActivity(mIntent);
        } else if (appCode.equals("wdwd001")) {
            //我的问答
            String url = HostManage.getRalravikApi(context) + "/fang-api/agentQa/answer/mine";
            Intent intent = new Intent(context, WenDaActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else if (appCode.equals("znxd001")) {
            //智能巡店
            getInShop(context);
        } else if (appCode.equals("db001")) {
            //待办
            context.startActivity(new Intent(context, MyApplyWebActivity.class));
        } else if (appCode.equals("bw001")) {
            //备忘
            String minAppId = MinAppConfig.getMinAppIdYDBW(context);
            // With no mini-app id configured, the tap does nothing and shows no message.
            if (!TextUtils.isEmpty(minAppId)) {
                Class MinAppMainActivity;
                try {
                    // The mini-app screen is looked up by class name at run time. If the class is
                    // absent, ClassNotFoundException is only printed and nothing opens.
                    MinAppMainActivity = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                    Intent intent = new Intent(context, MinAppMainActivity);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    // The id is used as both action and category as well as the minAppKey extra.
                    // Intent.filterEquals, which ignores extras, therefore treats intents for
                    // different mini-apps as different.
                    intent.setAction(minAppId);
                    intent.addCategory(minAppId);
                    intent.putExtra("minAppKey", minAppId);
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (appCode.equals("zxxd001")) {
            //在线行动
            MinAppInitiate.getInstance().startMinApp(context, null, MinAppConfig.getMinAppIdYDBW(context), "", "移动备忘", "1");
        } else if (appCode.equals("spxd001")) {
            //视频巡店
            ARouter.getInstance().build("/vedioinspect/VideoInspectListActivity").navigation();
        } else if (appCode.equals("myxd001")) {
            //我的巡店
            ARouter.getInstance().build("/vedioinspect/MainActivity").navigation();
            // The statistics event is logged right after navigation is requested, whether or not
            // the route resolves.
            DSAgent.onEvent("A41205504", "移动巡店入口");
        } else if (appCode.equals("ycya001")) {
            //YCYA任务管理
            MinAppInitiate.getInstance().startMinApp(context, null, MinAppConfig.getMinAppIdYCYA(context), "", "YCYA任务管理");
        } else if (appCode.equals("rctx001")) {
            //日程提醒
            Intent assistantIntent = new Intent(context, AssistantMainActivity.class);
            context.startActivity(assistantIntent);
        } else if (appCode.equals("wdcj001")) {
            //我的成交
            context.startActivity(new Intent(context, MyDealActivity.class));
        } else if (appCode.equals("dzht001")) {
            //电子合同
            ARouter.getInstance().build("/finance/e_contract/MyContractActivity").navigation();
        } else if (appCode.equals("kx001")) {
            //款项
            ARouter.getInstance().build("/finance/receipt/mainList").navigation();
        } else if (appCode.equals("qmhx001")) {
            //券码核销
            String workerId = UserPreferenceUtils.getInstance(context).getWorkerId();
            // This is the oa package's WebViewActivity, not the invitation one imported above. It
            // takes the address in advers, with whichFrom set to 25.
            String url = HostManage.getRalravikWap(context) + "/collegeCommission/verificationRecord/?&workerId=" + workerId;
            Intent intent = new Intent(context, com.belrario.oa.activity.WebViewActivity.class);
            intent.putExtra("advers", url);
            intent.putExtra("whichFrom", "25");
            context.startActivity(intent);
        } else if (appCode.equals("ssf001")) {
            //算税费
            Intent intent = new Intent(context, SfjsqActivity.class);
            context.startActivity(intent);
        } else if (appCode.equals("ljd001")) {
            //录进度
            context.startActivity(new Intent(context, GenDanListActivity.class));
        } else if (appCode.equals("zdcd001")) {
            //自动查档
            Intent intent = new Intent(context, com.belrario.oa.activity.WebViewActivity.class);
            // The worker id is appended as a path segment. The back-handling and title-menu flags
            // are set only in this branch.
            intent.putExtra("advers", HostManage.getBaseUrl(context) + "/jjscj/app/autoCdList/"+UserPreferenceUtils.getInstance(context).getWorkerId());
            intent.putExtra("isShouldWebBack", true);
            intent.putExtra("isShowTitleMore", false);
            intent.putExtra("title", "自动查档");
            context.startActivity(intent);
        } else if (appCode.equals("zxmmht001")) {
            //新增买卖合同和交易协作平台共用
            Class MinAppMainActivity;
            try {
                // Same run-time class lookup as bw001, but the mini-app is chosen only through
                // extras, and minAppPage picks the start page inside it.
                MinAppMainActivity = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                Intent intent = new Intent(context, MinAppMainActivity);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // Shares getMinAppIdSHXZPT and the display name with yjyhcx001; only minAppPage
                // differs.
                intent.putExtra("minAppKey", MinAppConfig.getMinAppIdSHXZPT(context));
                intent.putExtra("minAppIcon", "");
                intent.putExtra("minAppPage", "/bill.html");
                intent.putExtra("minAppName", "交易协作平台");
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if ("gdzc001".equals(appCode)) {
            //固定资产
            Class MinAppMainActivity;
            try {
                MinAppMainActivity = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                Intent intent = new Intent(context, MinAppMainActivity);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // Unlike the other reflective branches that pass a page, no minAppPage extra is
                // set here.
                intent.putExtra("minAppKey", MinAppConfig.getMinAppGDZC(context));
                intent.putExtra("minAppIcon", "");
                intent.putExtra("minAppName", "固定资产");
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (appCode.equals("skzh001")) {
            //收款账户
            ARouter.getInstance().build("/finance/receipt/collectAccount").navigation();
        } else if (appCode.equals("sk001")) {
            //收款
            ARouter.getInstance().build("/finance/receipt/main").navigation();
        } else if (appCode.equals("kpxx001")) {
            //开票信息
            Intent mIntent = new Intent(context,BaseWebViewActivity.class);
            mIntent.putExtra("title", "开票信息查询");
            mIntent.putExtra("url", HostManage.getBaseUrl(context)+"/jjscj/app/fpbilling");
            context.startActivity(mIntent);
        } else if (appCode.equals("kfp001")) {
            //开发票
            ARouter.getInstance().build("/finance/ereceipt/einvoice").navigation();
        } else if (appCode.equals("kpls001")) {
            //开票历史
            ARouter.getInstance().build("/finance/ereceipt/einvoice/history").navigation();
        } else if (appCode.equals("ksj001")) {
            //开收据
            ARouter.getInstance().build("/finance/receipt/mainList").withBoolean("isFromKsj", true).navigation();
        } else if (appCode.equals("sjlb001")) {
            //收据列表
            context.startActivity(new Intent(context, EreceiptListActivity.class));
        } else if (appCode.equals("wcj001")) {
            //未成交
            ARouter.getInstance().build("/finance/deal/NoDealCautionMoneyListActivity").navigation();
        } else if (appCode.equals("zkq001")) {
            //折扣券
            ARouter.getInstance().build("/finance/del/zhekouquan").navigation();
        } else if (appCode.equals("kdbd001")) {
            //开单宝典
            context.startActivity(new Intent(context, ChooseTypeTansactionInfoActivity.class));
        } else if (appCode.equals("tjkd001")) {
            //推荐开店
            context.startActivity(new Intent(context, ShopMainFragmentActivity.class));
        } else if (appCode.equals("ydzp001")) {
            //移动招聘
            MinAppInitiate.getInstance().startMinApp(context, null, MinAppConfig.getMinAppIdYidongZhaoPing(context), "", "移动招聘");
        } else if (appCode.equals("msqd001")) {
            //面试签到

            context.startActivity(new Intent(context, InterviewSignActivity.class));
        } else if (appCode.equals("rssx001")) {
            //人事手续
            if (EasyPermissions.hasPermissions(context, new String[]{Manifest.permission.CAMERA})) {
                // Reached only when the camera permission is already held.
                Intent intentUrl = new Intent(context, RenShiDzhtActivity.class);
                // empNumber receives the worker id, not the worker number used for room names.
                intentUrl.putExtra("url", HostManage.getBaseUrl(context) + "/nhr_yw/important/toMain?empNumber=" + UserPreferenceUtils.getInstance(context).getWorkerId());
                intentUrl.putExtra("showTitle", true);
                intentUrl.putExtra("title", "人事手续");
                context.startActivity(intentUrl);
            } else {
                // Without the permission, this only requests it through EasyPermissions with code
                // 999 and opens nothing in this call. context must be an Activity for the cast.
                EasyPermissions.requestPermissions((Activity) context, "需开启访问相机权限", 999, Manifest.permission.CAMERA);
            }

        } else if (appCode.equals("tzbg001")) {
            //拓展报告
            context.startActivity(new Intent(context, ExpandReportListActivity.class));
        } else if (appCode.equals("wybx001")) {
            //我要报修
            Intent intent = new Intent(context, CommonWebActivity.class);
            // The three repair entries share CommonWebActivity and the OA host and differ only in
            // path.
            intent.putExtra("url", HostManage.getOABaseUrl(context) + "/kp-api/repair/apply/index");
            context.startActivity(intent);
        } else if (appCode.equals("bxlb001")) {
            //报修列表
            Intent intent = new Intent(context, CommonWebActivity.class);
            intent.putExtra("url", HostManage.getOABaseUrl(context) + "/kp-api/repair/apply/list");
            context.startActivity(intent);
        } else if (appCode.equals("lngsc001")) {
            //乐办公商城
            MinAppInitiate.getInstance().startMinApp(context, null, "13", "", "乐办公商城");
        } else if (appCode.equals("kljj001")) {
            //快乐基金
            MinAppInitiate.getInstance().startMinApp(context, null, "1", "", "快乐基金");
        } else if (appCode.equals("wxgl001")) {
            //维修管理
            Intent intent = new Intent(context, CommonWebActivity.class);
            intent.putExtra("url", HostManage.getOABaseUrl(context) + "/kp-api/repair/engineer/index");
            context.startActivity(intent);
        } else if (appCode.equals("pxbm001")) {
            //培训报名
            context.startActivity(new Intent(context, OnlineRegistrationActivity.class));
        } else if (appCode.equals("ydbi001")) {
            //移动BI
            Intent intent = new Intent(context, BIWebViewActivity.class);
            // Only a path is passed; no host is added to it here.
            intent.putExtra("url", "/mobilebi/main/index/");
            context.startActivity(intent);
        } else if (appCode.equals("hftj001")) {
            //好房智荐
            ARouter.getInstance().build("/constomer/KfpActivity").navigation();
        } else if (appCode.equals("lpgl001")) {
            //楼盘管理
            MinAppInitiate.getInstance().startMinApp(context, null, "4", "", "楼盘管理");
        } else if (appCode.equals("khdy001")) {
            //客户答疑
            context.startActivity(new Intent(context, CustomerAnswerListActivity.class));
        } else if (appCode.equals("xcpg001")) {
            //现场评估
            MinAppInitiate.getInstance().startMinApp(context, null, "16", "", "现场评估");
        } else if (appCode.equals("shxzpt001")) {
            //售后协作平台
            context.startActivity(new Intent(context, JYPTMainActivity.class));
        } else if (appCode.equals("help001")) {
            // An absolute address that doesn't depend on the host settings used by the other
            // branches.
            Intent commWeb = new Intent(context, CommWebViewActivity.class);
            commWeb.putExtra("isShowTitle", true);
            commWeb.putExtra("url", "https://i.housing.example/help/index.html");
            context.startActivity(commWeb);
        } else if (appCode.equals("ttsz001")){
            //专家团
            getZhuanJiaTuan(context);
        } else if(appCode.equals("xqzj001")){
            //小区专家
            IntentUtil.gotoActivity(context, CommunityExpertActivity.class);
        } else if(appCode.equals("jzxs001")){
            //集中销售
            Class MinAppMainActivity;
            try {
                // Same reflective start as zxmmht001, with its own mini-app id and a hash route as
                // the start page.
                MinAppMainActivity = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                Intent intent = new Intent(context, MinAppMainActivity);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.putExtra("minAppKey", MinAppConfig.getMinAppIdJZXS(context));
                intent.putExtra("minAppIcon", "");
                intent.putExtra("minAppPage", "/index.html#/sale_list");
                intent.putExtra("minAppName", "集中销售");
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if(appCode.equals("yjyhcx001")){
            //佣金优惠查询
            Class MinAppMainActivity;
            try {
                MinAppMainActivity = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                Intent intent = new Intent(context, MinAppMainActivity);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // Same mini-app id and display name as zxmmht001; only the start page differs.
                intent.putExtra("minAppKey", MinAppConfig.getMinAppIdSHXZPT(context));
                intent.putExtra("minAppIcon", "");
                intent.putExtra("minAppPage", "/countForm.html");
                intent.putExtra("minAppName", "交易协作平台");
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }else if (appCode.equals("zfk001")) {
            //找房卡
            showInviteToWriteBwzfDialog(context);
        }
    }

    /**
     * 积分入学小程序入口地址
     */
    private void schoolOrderEntrance(Context context) {
        // Asks the server for the entry address, then opens it in CommonWebActivity through
        // ARouter with the title bar hidden. Nothing opens until the asynchronous callback runs.
        String URl = HostManage.getRalravikApi(context)+"/fang-api/schoolOrder/schoolOrderEntrance";
        Map<String,String> params = new HashMap<>();
        params.put("workerId",UserPreferenceUtils.getInstance(context).getWorkerId());
        // cityCode falls back to a fixed default code when no city has been saved.
        params.put("cityCode",AppPrefs.get(context).getString("citys_code", "000002"));
        NetworkTask.getInstance().OkHttpNoteApi(URl, params, new FastJsonCallback(context,URl,params) {
            @Override
            public void _onError(String errorStatus) {
                ToastUtil.showSingletonToast(errorStatus);
            }

            @Override
            public void onResponse(HttpRes response) {
                // A successful response with empty data falls through every branch below, so
                // nothing opens and no toast appears.
                if(response.isSuccess()){
                    if (!TextUtils.isEmpty(response.getData())) {
                        JSONObject jsonObject = JSONObject.parseObject(response.getData());
                        // A null parse result shows the address-failure toast; a parsed object
                        // without entranceUrl shows the empty-path toast instead.
                        if (jsonObject != null){
                            String url = jsonObject.getString("entranceUrl");
                            if (!TextUtils.isEmpty(url)) {
                                ARouter.getInstance().build("/app/CommonWebActivity")
                                        .withString("url", url)
                                        .withBoolean("showTitle", false)
                                        .navigation();
                            }else {
                                ToastUtil.showSingletonToasts("路径为空");
                            }
                        }else {
                            ToastUtil.showSingletonToast("地址获取失败");
                        }

                    }
                }else{
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 获取专家团
     */
    private void getZhuanJiaTuan(Context context) {
        // Sends an empty parameter map to the expert-leader check on the API host.
        String URl = HostManage.getRalravikApi(context)+"/fang-api/agent/expert/checkAgentIsExpertLeader";
        Map<String,String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(URl, params, new FastJsonCallback(context,URl,params) {
            @Override
            public void _onError(String errorStatus) {
                ToastUtil.showSingletonToast("checkAgentIsExpertLeader接口报错："+errorStatus);
            }

            @Override
            public void onResponse(HttpRes response) {
                if(response.isSuccess()){
                    String data = response.getData();
                    // Any data containing the text true passes, e.g. true or {"leader":true}.
                    // Anything else, including empty data, shows the not-a-leader toast.
                    if (!TextUtils.isEmpty(data)&&data.contains("true")){
                        // The page address uses the base host, although the check above used the
                        // API host.
                        String adders = HostManage.getBaseUrl(context) + "/fang-api/agent/expert/addInfoPage";
                        Intent intent = new Intent(context, CommonWebActivity.class);
                        intent.putExtra("title","专家团");
                        intent.putExtra("url",adders);
                        context.startActivity(intent);
                    }else{
                        ToastUtil.showSingletonToast("您还不是团长，无法使用该功能。");
                    }
                }else{
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 巡店权限
     */
    private void getInShop(Context context) {
        // The store-visit mini-app opens only after this check's callback reports success; both
        // failure paths show toasts prefixed the same way.
        String URl = HostManage.getBaseUrl(context)+ "/aiShop/main/getInShop";
        Map<String,String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(URl, params, new FastJsonCallback(context,URl,params) {
            @Override
            public void _onError(String errorStatus) {
                ToastUtil.showSingletonToast("巡店权限接口报错："+errorStatus);
            }

            @Override
            public void onResponse(HttpRes response) {
                if(response.isSuccess()){
                    // Requires data to equal true exactly, which is stricter than the contains
                    // test in getZhuanJiaTuan. For example, True or a quoted "true" is refused.
                    if ("true".equals(response.getData())){
                        MinAppInitiate.getInstance().startMinApp(context, null, MinAppConfig.getMinAppIdZNXD(context), "", "巡店");
                    }else{
                        ToastUtil.showSingletonToast("您没有权限使用巡店（新）模块");
                    }
                }else{
                    ToastUtil.showSingletonToast("巡店权限接口报错："+response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 返回我的应用列表
     */
    public List<GztAappInfo> getMyAppInfo(Context context) {
        // Starts as an empty list, so callers get an empty list rather than null when nothing is
        // saved or the stored text is empty.
        List<GztAappInfo> gztAappInfoList = new ArrayList<>();
        String loginNumber = UserPreferenceUtils.getInstance(context).getWorkerId();
        // The key is the prefix plus the current worker id, so after switching accounts the other
        // worker's own list is read.
        String myApplist = MMKV.defaultMMKV().decodeString(MYAPPLIST_KEY + loginNumber, "");
        if (!TextUtils.isEmpty(myApplist)) {
            // Malformed stored text makes parseArray throw, and the exception reaches the caller.
            gztAappInfoList = JSON.parseArray(myApplist, GztAappInfo.class);
        }
        return gztAappInfoList;
    }

    /**
     * 保存我的列表，本地缓存
     */
    public void saveMyAppList(Context context, List<GztAappInfo> list) {
        String loginNumber = UserPreferenceUtils.getInstance(context).getWorkerId();
        String listStr = "";
        // A null list is saved as empty text, which getMyAppInfo reads back as an empty list, so
        // saving null clears the favorites.
        if (list != null)
            listStr = JSON.toJSONString(list);
        MMKV.defaultMMKV().encode(MYAPPLIST_KEY + loginNumber, listStr);
    }


    /**
     * 返回所有无分类的的集合
     */
    public List<GztAappInfo> getAllGztAppInfo(Context context) {
        // Flattens categories 1 to 5 in order into 73 entries; saved favorites are not included.
        // Every group from getNoMyWorkbenchBeanList has a list, so addAll never gets null.
        List<WorkbenchBean> workbenchBeanList = getNoMyWorkbenchBeanList(context);
        List<GztAappInfo> listBeanList = new ArrayList<>();
        for (WorkbenchBean workbenchBean : workbenchBeanList) {
            listBeanList.addAll(workbenchBean.getAppInfo());
        }
        return listBeanList;
    }

    /**
     * 返回所有应用列表
     */
    public List<WorkbenchBean> getAllAppInfo(Context context) {
        List<WorkbenchBean> allAppList = new ArrayList<>();
        String loginNumber = UserPreferenceUtils.getInstance(context).getWorkerId();
        // Returns an empty list when nothing is saved for this worker. Otherwise it returns the
        // groups last written by saveAllAppList under the same key.
        String allApplist = MMKV.defaultMMKV().decodeString(ALLAPPLIST_KEY + loginNumber, "");
        if (!TextUtils.isEmpty(allApplist)) {
            allAppList = JSON.parseArray(allApplist, WorkbenchBean.class);
        }
        return allAppList;
    }

    /**
     * 保存全部应用列表到本地
     */
    public void saveAllAppList(Context context, List<WorkbenchBean> list) {
        String loginNumber = UserPreferenceUtils.getInstance(context).getWorkerId();
        // A null list is stored as empty text, which getAllAppInfo reads back as an empty list.
        String listStr = "";
        if (list != null)
            listStr = JSON.toJSONString(list);
        MMKV.defaultMMKV().encode(ALLAPPLIST_KEY + loginNumber, listStr);
    }

    /**
     * 显示找房卡弹框
     */
    public void showInviteToWriteBwzfDialog(Context context) {
        // The dialog is built with the fixed style and value shown. onSend copies and shares the
        // invitation, and onConfirm opens the web page for the same feature.
        new BaseDialog(context, R.style.MyDialogStyle, 1103, new BaseDialog.OnInviteToWriteBwzfGZTListener() {
            @Override
            public void onSend(String recommendContent) {
                // The text is copied before the share starts, so it is already on the clipboard
                // when the share opens. context must be an Activity for this cast and for onShare.
                copy((Activity) context, recommendContent);
                ToastUtil.showSingletonToast("邀请话术已复制，即将跳转至微信");
                String promoteContent = "";
                ShareInfo info = new ShareInfo();
                promoteContent = "诚邀您填写找房要求，我将根据您的需求，为您精准匹配房源";
                info.setTitle("诚邀您填写找房要求，我将根据您的需求，为您精准匹配房源");
                info.setSummary(promoteContent);
                info.setTargetUrl("www.housing.example");
                info.setSite("www.housing.example");
                info.setResource(R.mipmap.icon_zfk_send_zfk);
                // The worker id and name are appended without encoding here, while onConfirm
                // encodes the name.
                info.setMiniPath("/pages/findCenter/index?workerId=" + UserPreferenceUtils.getInstance(context).getWorkerId()+"&workerName="+UserPreferenceUtils.getInstance(context).getWorkerName());
                info.setAppName(context.getResources().getString(R.string.app_name));
                if (!TextUtils.isEmpty(info.getMiniPath())) {
                    // The flavor comparison ignores case, so an empty flavor, sharetest or
                    // SHARETEST all pick 2, and any other value picks 0.
                    String releaseFlavor = AppUrlPrefs.get(context).getString("flavor", "");
                    if (TextUtils.isEmpty(releaseFlavor) || releaseFlavor.equalsIgnoreCase("sharetest")) {// 测试环境分享体验版小程序
                        info.setMiniType(2);// 正式版:0，测试版:1，体验版:2
                    } else {// 发布环境分享正式版小程序
                        info.setMiniType(0);
                    }
                    // The content type is set only inside this branch, together with the mini
                    // type.
                    info.setContentType(5);
                }
                onShare(context, info);
            }

            @Override
            public void onConfirm(String recommendContent) {
                try {
                    // Only the worker name is URL-encoded, as UTF-8. URLEncoder.encode declares
                    // UnsupportedEncodingException, which the surrounding try covers.
                    ARouter.getInstance().build("/app/CommonWebActivity")
                            .withString("url", HostManage.getRalravikWap(context)+"/front-wap/findHome?entryType=4&workerId=" + UserPreferenceUtils.getInstance(context).getWorkerId() + "&workerName="
                                    + URLEncoder.encode(UserPreferenceUtils.getInstance(context).getWorkerName(), "UTF-8"))
                            .withString("title", "找房卡")
                            .withBoolean("showTitle", false)
                            .navigation();
                } catch (Exception e) {

                }
            }
        }).show();
    }

    /*
    * 分享
    * */
    private void onShare(Context context, ShareInfo shareInfo) {
        // Shares with type 1 and a listener whose three callbacks are empty, so completion, cancel
        // and error have no effect here.
        Share.getInstance().share((Activity) context, 1, shareInfo, new OnShareListener() {

            @Override
            public void onComplete(int type, @Nullable String result) {
            }

            @Override
            public void onCancel(int type, @Nullable String result) {
            }

            @Override
            public void onError(int type, @Nullable String result) {
            }
        });
    }

    /**
     * 复制文本到剪切板
     */
    private void copy(Activity activity, String text) {
        try {
            // Any failure getting the clipboard or setting the clip is printed and the flow goes
            // on, so the toast in onSend still appears.
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
