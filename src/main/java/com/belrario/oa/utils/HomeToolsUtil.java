/*
 * Keeps the home screen's list of tool shortcuts, each known by an integer tag from 1 to 16.
 * getHomeToolsInfo turns a tag into a display entity with a title and icon, and goToActivity turns
 * a tag into navigation through an ARouter path, an Intent or a dialog. The user's chosen tags are
 * stored in a private SharedPreferences file as a count under "Tool_tag" plus one "Tool_i" entry
 * per position. getMyTools reads them back and falls back to a fixed default set when nothing is
 * stored. getInstance must run before the static storage methods, because it sets the shared
 * preferences and editor they use.
 */
package com.belrario.oa.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseWebViewActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.config.HostManage;
import com.belrario.deal.library.mydeal.activity.ChooseTypeTansactionInfoActivity;
import com.belrario.entity.HttpRes;
import com.belrario.finance.receipt.activity.AddEreceiptNoAppActivity;
import com.belrario.finance.receipt.activity.EreceiptListActivity;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.BIWebViewActivity;
import com.belrario.oa.assignment.QiangDanListActivity;
import com.belrario.oa.deal.deal.activity.GenDanListActivity;
import com.belrario.oa.deal.sfjsq.activity.SfjsqActivity;
import com.belrario.oa.entity.HomeModelEntity;
import com.belrario.oa.hzdk.entity.DsaAgentEntity;
import com.belrario.oa.user.activity.MyLeDouActivity;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeToolsUtil {
    public static final String PREFERENCE_NAME = "homeToolsInfo";
    /**
     * Tags are both the persisted values and the switch keys of goToActivity and getHomeToolsInfo,
     * so changing a number breaks lists already saved on a device.
     */
    public final static int SHOUKUAN = 1;//收款功能Key
    public final static int KAIPIAOXINXI = 2;//开票信息功能Key
    public final static int QIANGDAN = 3;//抢单功能Key
    public final static int SUANSHUIFEI = 4;//算税费功能Key
    public final static int BI = 5;//移动BI功能Key
    public final static int LUJINDU = 6;//录进度功能Key
    public final static int KAISHOUJU = 7;//开收据功能Key
    public final static int SHOUKUANZHANGHU = 8;//收款账户功能Key
    public final static int SHENQINGKAIPIAO = 9;//申请开票功能Key
    public final static int HISTORYKAIPIAO = 10;//开票历史功能Key
    public final static int FINANCECONTRATLIST = 11;//电子合同功能Key
    public final static int QIANGKE = 12;//抢客功能Key
    public final static int ZHEKOUQUAN = 13;//折扣券功能Key
    public final static int ZILIAOQINGDAN = 14;//开单宝典Key
    public final static int RECEIPTRECORD = 15;//收据列表功能Key
    public final static int GOUFANGZIZHI = 16;//购房资质功能Key

    /**
     * Lies outside 1 to 16, so getHomeToolsInfo gives null for it.
     */
    public final static int TOOLSALL = -1;//所有常用的工具

    /**
     * Static and assigned only in the constructor, so it stays null until getInstance has been
     * called once.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Replaced with a fresh editor on every getInstance call; setHomeTools and clearHomeModel
     * write through whichever editor is current.
     */
    private static SharedPreferences.Editor editor;
    private static HomeToolsUtil mHomeModelUtil = null;

    private HomeToolsUtil(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context opens the preferences; later calls reuse them but still take a
     * new editor from them.
     */
    public static HomeToolsUtil getInstance(Context context) {
        if (mHomeModelUtil == null) {
            mHomeModelUtil = new HomeToolsUtil(context);
        }
        editor = mSharedPreferences.edit();
        return mHomeModelUtil;
    }

    /**
     * Logs an analytics event for most tags, then either navigates by route, shows the receipt
     * dialog, or builds an Intent that is started at the end. An unknown tag does nothing.
     */
    public static void goToActivity(final Context context, int model_tag, FragmentManager fragmentManager) {
        Intent intent = null;
        switch (model_tag) {
            case SHOUKUAN:
                DSAgent.onClickEvent("A39496704","收款入口");
                ARouter.getInstance().build("/finance/receipt/main").navigation();
                break;
            case KAIPIAOXINXI:
                DSAgent.onClickEvent("A74220800","开票信息入口");
                intent = new Intent(context, BaseWebViewActivity.class);
                intent.putExtra("title", "开票信息查询");
                // Opens a generic web view on the host base URL with a fixed path appended.
                intent.putExtra("url", HostManage.getBaseUrl(context)+"/jjscj/app/fpbilling");
                break;
            case QIANGDAN:
                DSAgent.onClickEvent("A76587520","抢单入口");
                intent = new Intent(context, QiangDanListActivity.class);
                break;
            case SUANSHUIFEI:
                DSAgent.onClickEvent("A06891520","算税费入口");
                intent = new Intent(context, SfjsqActivity.class);
                break;
            case BI:
                DSAgent.onClickEvent("A70241536","移动BI");
                intent = new Intent(context, BIWebViewActivity.class);
                intent.putExtra("url", "/mobilebi/main/index/");
                break;
            case LUJINDU:
                DSAgent.onClickEvent("A24849152","录进度入口");
                intent = new Intent(context, GenDanListActivity.class);
                break;
            case KAISHOUJU:
                // Shows a dialog with two choices. The in-app choice hands off to
                // HomeModelUtil.goToActivity with 22. The other choice runs the server permission
                // check and closes the dialog.
                new BaseDialogFragment.Builder(context)
                        .setLayoutRes(R.layout.view_ksj_dialog, new CustomListener() {
                            @Override
                            public void customLayout(View view, final DialogFragment dialogFragment) {
                                RelativeLayout myRL = (RelativeLayout) view.findViewById(R.id.layout_app);
                                RelativeLayout otherRl = (RelativeLayout) view.findViewById(R.id.layout_other);
                                ((ImageView) view.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DSAgent.onClickView(view);
                                        dialogFragment.dismiss();
                                    }
                                });
                                myRL.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DSAgent.onClickView(view);
                                        HomeModelUtil.goToActivity(context, 22);
                                    }
                                });
                                otherRl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DSAgent.onClickView(view);
                                        // The check is asynchronous, so the dialog is dismissed
                                        // before the answer arrives; any navigation or toast
                                        // happens later from the callback.
                                        getShoukuanQuanXian(context);
                                        dialogFragment.dismiss();
                                    }
                                });
                            }
                        }).create().show(fragmentManager, BottomSheetFragment.class.getSimpleName());
                break;
            case RECEIPTRECORD:
                intent = new Intent(context, EreceiptListActivity.class);
                break;
            case SHOUKUANZHANGHU:
                DSAgent.onClickEvent("A71185408","收款账户");
                ARouter.getInstance().build("/finance/receipt/collectAccount").navigation();
                break;
            case SHENQINGKAIPIAO:
                DSAgent.onClickEvent("A74855424","开发票");
                ARouter.getInstance().build("/finance/ereceipt/einvoice").navigation();
                break;
            case HISTORYKAIPIAO:
                DSAgent.onClickEvent("A50458368","开票历史入口");
                ARouter.getInstance().build("/finance/ereceipt/einvoice/history").navigation();
                break;
            case FINANCECONTRATLIST:
                DSAgent.onClickEvent("A85696512","电子合同入口");
                ARouter.getInstance().build("/finance/e_contract/MyContractActivity").navigation();
                break;
            case QIANGKE:
                // The event payload is the JSON form of an entity carrying the current worker id,
                // sent under the same event id.
                DsaAgentEntity dsaAgentEntity = new DsaAgentEntity("A17158400", "点击抢客按钮", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(context).getWorkerId(), "", "", "", ""));
                DSAgent.onEvent("A17158400", JSON.toJSONString(dsaAgentEntity));
                intent = new Intent(context, MyLeDouActivity.class);
                intent.putExtra("webUrl", HostManage.getBaseUrl(context) + "/fang-api/robbed/user-list");
                intent.putExtra("title", "抢客");
                break;
            case ZHEKOUQUAN:
                ARouter.getInstance().build("/finance/del/zhekouquan").navigation();
                break;
            case ZILIAOQINGDAN:
                DSAgent.onEvent("A87685120","");
                intent = new Intent(context, ChooseTypeTansactionInfoActivity.class);
                break;
            case GOUFANGZIZHI:
                intent = new Intent(context, BaseWebViewActivity.class);
                intent.putExtra("title","购房资质");
                intent.putExtra("url", HostManage.getRalravikWap(context)+"/wap/bh/city?source=lebangong");
                break;
            default:
                break;
        }
        // Route and dialog cases leave intent null, so only the Intent-building cases reach
        // startActivity.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Returns null for null, 0 or any tag without a case. Each known tag gets a title and one
     * mipmap used for both image slots, e.g. 4 gives "算税费" with home_tools_jsq.
     */
    public static HomeModelEntity getHomeToolsInfo(Integer class_tag) {
        int img = 0;
        String title = "";
        HomeModelEntity homeModelEntity = null;
        // The null test must come before the switch, because switching on a null Integer would
        // throw when unboxed.
        if (class_tag == null || class_tag == 0) {
            return null;
        }
        switch (class_tag) {
            case SHOUKUAN:
                img = R.mipmap.home_tools_sk;
                title = "收款";
                homeModelEntity = new HomeModelEntity(title, img, img, class_tag);
                break;
            case KAIPIAOXINXI:
                img = R.mipmap.home_tools_kpxx;
                title = "开票信息";
                homeModelEntity = new HomeModelEntity(title, img, img, class_tag);
                break;
            case QIANGDAN:
                img = R.mipmap.home_tools_grab_asingle;
                title = "抢单";
                homeModelEntity = new HomeModelEntity(title, img, img, class_tag);
                break;
            case SUANSHUIFEI:
                img = R.mipmap.home_tools_jsq;
                title = "算税费";
                homeModelEntity = new HomeModelEntity(title, img, img, class_tag);
                break;
            case BI:
                img = R.mipmap.home_tools_bi;
                title = "移动BI";
                homeModelEntity = new HomeModelEntity(title, img, img, class_tag);
                break;
            case LUJINDU:
                img = R.mipmap.home_tools_ljd;
                title = "录进度";
                homeModelEntity = new HomeModelEntity(title, img, img, class_tag);
                break;
            case KAISHOUJU:
                img = R.mipmap.home_tools_ksj;
                title = "开收据";
                homeModelEntity = new HomeModelEntity(title, img, img, class_tag);
                break;
            case RECEIPTRECORD:
                img = R.mipmap.home_tools_receipt_record;
                title = "收据列表";
                homeModelEntity = new HomeModelEntity(title, img, img, class_tag);
                break;
            case SHOUKUANZHANGHU:
                img = R.mipmap.home_tools_skzh;
                title = "收款账户";
                homeModelEntity = new HomeModelEntity(title, img, img, class_tag);
                break;
            case SHENQINGKAIPIAO:
                img = R.mipmap.home_tools_sqkp;
                title = "开发票";
                homeModelEntity = new HomeModelEntity(title, img, img, class_tag);
                break;
            case HISTORYKAIPIAO:
                img = R.mipmap.home_tools_history_kaipiao;
                title = "开票历史";
                homeModelEntity = new HomeModelEntity(title, img, img, class_tag);
                break;
            case FINANCECONTRATLIST:
                img = R.mipmap.home_tools_finance_contract_list;
                title = "电子合同";
                homeModelEntity = new HomeModelEntity(title, img, img, class_tag);
                break;
            case QIANGKE:
                img = R.mipmap.home_qiangke;
                title = "抢客";
                homeModelEntity = new HomeModelEntity(title, img, img, class_tag);
                break;
            case ZHEKOUQUAN:
                img = R.mipmap.icon_zhekouquan;
                title ="折扣券";
                homeModelEntity = new HomeModelEntity(title, img, img, class_tag);
                break;
            case ZILIAOQINGDAN:
                img = R.mipmap.ic_list_info_of_transaction;
                title ="开单宝典";
                homeModelEntity = new HomeModelEntity(title, img, img, class_tag);
                break;
            case GOUFANGZIZHI:
                img = R.mipmap.home_tools_goufangzizhi;
                title ="购房资质";
                homeModelEntity = new HomeModelEntity(title, img, img, class_tag);
                break;
            default:
                break;
        }
        return homeModelEntity;
    }

    /**
     * 存储数据
     */
    public static void setHomeTools(List<HomeModelEntity> list) {
        // Saves the list order as positions 0..n-1 under "Tool_i", keyed only by class tag.
        List<Integer> mToolsList = new ArrayList<>();
        for (HomeModelEntity entity : list) {
            mToolsList.add(entity.getClassTag());
        }
        // Only the count bounds later reads, so when a shorter list replaces a longer one the old
        // higher "Tool_i" keys stay in the file but are ignored.
        editor.putInt("Tool_tag", mToolsList.size());
        for (int i = 0; i < mToolsList.size(); i++) {
            editor.remove("Tool_" + i);
            editor.putInt("Tool_" + i, mToolsList.get(i));
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * 获取模块列表
     */
    public static List<Integer> getHomeModels() {
        List<Integer> homeModels = new ArrayList<>();
        homeModels.clear();
        int size = mSharedPreferences.getInt("Tool_tag", 0);
        for (int i = 0; i < size; i++) {
            homeModels.add(mSharedPreferences.getInt("Tool_" + i, 0));
        }
        return homeModels;
    }

    /**
     * 清除全部数据
     */
    public void clearHomeModel() {
        List<Integer> mModelList = getHomeModels();
        editor.putInt("Tool_tag", mModelList.size());
        for (int i = 0; i < mModelList.size(); i++) {
            editor.remove("Tool_" + i);
        }
        editor.remove("Tool_tag");
        editor.commit();
    }

    /**
     * 获取默认的工具s
     */
    public static List<HomeModelEntity> getDefaultTools() {
        // The fallback set, in display order: collect, grab order, tax calculator, mobile BI and
        // progress entry.
        List<HomeModelEntity> mMyModelList = new ArrayList<>();
        mMyModelList.add(getHomeToolsInfo(SHOUKUAN));
        mMyModelList.add(getHomeToolsInfo(QIANGDAN));
        mMyModelList.add(getHomeToolsInfo(SUANSHUIFEI));
        mMyModelList.add(getHomeToolsInfo(BI));
        mMyModelList.add(getHomeToolsInfo(LUJINDU));
        return mMyModelList;
    }

    /**
     * 获取全部的工具
     */
    public static List<HomeModelEntity> getAllTools() {
        // Lists each of the 16 tags exactly once, in the fixed order used for the full picker.
        List<HomeModelEntity> mModelList = new ArrayList<>();
        mModelList.add(getHomeToolsInfo(KAIPIAOXINXI));
        mModelList.add(getHomeToolsInfo(QIANGDAN));
        mModelList.add(getHomeToolsInfo(SUANSHUIFEI));
        mModelList.add(getHomeToolsInfo(GOUFANGZIZHI));
        mModelList.add(getHomeToolsInfo(LUJINDU));
        mModelList.add(getHomeToolsInfo(BI));
        mModelList.add(getHomeToolsInfo(SHOUKUANZHANGHU));
        mModelList.add(getHomeToolsInfo(ZHEKOUQUAN));
        mModelList.add(getHomeToolsInfo(SHOUKUAN));
        mModelList.add(getHomeToolsInfo(QIANGKE));
        mModelList.add(getHomeToolsInfo(SHENQINGKAIPIAO));
        mModelList.add(getHomeToolsInfo(HISTORYKAIPIAO));
        mModelList.add(getHomeToolsInfo(FINANCECONTRATLIST));
        mModelList.add(getHomeToolsInfo(ZILIAOQINGDAN));
        mModelList.add(getHomeToolsInfo(KAISHOUJU));
        mModelList.add(getHomeToolsInfo(RECEIPTRECORD));
        return mModelList;
    }

    /**
     * 获取我的工具列表
     */
    public static List<HomeModelEntity> getMyTools() {
        // Stored tags win whenever at least one is saved. If every saved tag is unknown, the
        // result is empty rather than the defaults.
        List<HomeModelEntity> mMyModelList = new ArrayList<>();
        if (getHomeModels() != null && getHomeModels().size() > 0) {
            mMyModelList.addAll(getHomeToolInfo(getHomeModels()));
        } else {
            mMyModelList.addAll(getDefaultTools());
        }
        return mMyModelList;
    }

    /**
     * 根据集合返回模块列表
     */
    public static List<HomeModelEntity> getHomeToolInfo(List<Integer> listInteger) {
        // Keeps the input order and drops tags that getHomeToolsInfo cannot map, such as 0.
        List<HomeModelEntity> listModel = new ArrayList<>();
        for (Integer integer : listInteger) {
            HomeModelEntity homeModelEntity = getHomeToolsInfo(integer);
            if (homeModelEntity != null) {
                listModel.add(homeModelEntity);
            }
        }
        return listModel;
    }

    /**
     * Matches on class tag alone, so two entities with the same tag count as the same tool. An
     * empty list gives false.
     */
    public static boolean isExist(List<HomeModelEntity> list, HomeModelEntity homeModelEntity) {
        boolean flag = false;
        for (HomeModelEntity entity : list) {
            if (entity.getClassTag() == homeModelEntity.getClassTag()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Returns the index of the first entity with the tag, or -1 if none matches.
     */
    public static int getPosition(List<HomeModelEntity> list, int classTag) {
        int position = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getClassTag() == classTag) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 是否有开收据（收款）的权限
     */
    private static void getShoukuanQuanXian(final Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("msgBody", "{" +
                "\"workerId\":\"" + UserPreferenceUtils.getInstance(context).getWorkerId() + "\"" +
                "}");
        String api = ReceiptUrl.getApiUrl(context);
        NetworkTask.getInstance().OkHttpJJSOAApi(api, "40012", "70089", "3", map, new JJSOAFastJsonCallback(context, api, map) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    JSONObject resObj = JSONObject.parseObject(httpRes.getData());
                    Boolean success = resObj.getBoolean("data");
                    if (success) {
                        Intent intent = new Intent(context, AddEreceiptNoAppActivity.class);
                        context.startActivity(intent);
                    } else {
                        ToastUtil.showSingletonToast("无操作权限，非APP扫码收款，仅支持店长及以上营销管理人员开收据");
                    }
                } else {
                    ToastUtil.showSingletonToast("无操作权限，非APP扫码收款，仅支持店长及以上营销管理人员开收据");
                }
            }

            @Override
            public void _onError(Throwable throwable) {

            }
        });
    }
}
