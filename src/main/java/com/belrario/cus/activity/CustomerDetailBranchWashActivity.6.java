package com.belrario.cus.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.cus.R;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.CustomerDiscount;
import com.belrario.cus.bean.DetailDkAndLupan;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.cus.fragment.AddGenJInDialogFragment;
import com.belrario.cus.widget.CusFxDialog;
import com.belrario.cus.widget.MyFollowupPlanTimeDialog;
import com.belrario.entity.DataFormat;
import com.belrario.entity.HttpRes;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.Base64;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ARouter path used by other modules to open this page.
 */
@Route(path = "/newcus/CustomerDetailBranchWashActivity")
public class CustomerDetailBranchWashActivity extends BaseActivity implements View.OnClickListener {

    //打电话
    private TextView telbtn;
    //更多
    private TextView morebtn;
    private ImageView ivMessage;
    //灰色遮罩视图
    private View root;
    //其他操作视图
    private LinearLayout moreLayout;
    private RelativeLayout cusdetailtipslayout;

    //风险内容
    private CusFxDialog basicDialog;

    private String cid;

    private CusListEntity cusBean;
    private DetailDkAndLupan detailDkAndLupan;
    private TextView tv_llxq_enters;
    private CustomerDiscount customerDiscount;

    private String followupTime;

    private List<DataFormat> options1Items;
    private List<String> options2Items;
    /**
     * Minute options for the follow-up picker, refilled each time the picker opens.
     */
    private List<String> options3Items = new ArrayList<>();

    /**
     * Set by setStartTime; indexes 1 and 2 are the hour and minute preselected in the follow-up
     * picker.
     */
    private int[] selectTimeInt;
    private TextView tv_wx_copy;
    private TextView tv_gjts_instructions;
    private TextView tv_kfts_instructions;
    private ConstraintLayout layout_glwx,layout_kfCount;

    private CusDetailBean cusDetailBean;

    /**
     * Customers in the current wash session; curPosition is the index of the one shown.
     */
    List<CusListEntity> cusList = new ArrayList<>();
    private int curPosition;
    private int washFollow;
    /**
     * End of the wash period in milliseconds, compared with System.currentTimeMillis; 0 means no
     * deadline.
     */
    private Long washEndTime;


    /**
     * Single click handler for the page; each branch first checks that the customer data it reads
     * is loaded, where it checks at all.
     */
    @Override
    public void onClick(View v) {
        // Every click is recorded for statistics before it is dispatched by view id.
        DSAgent.onClickView(v);
        int viewId = v.getId();
        //返回
        if (viewId == R.id.left_btn) {
            onBackPressed();
        //点击右上角小按钮，弹出操作列表
        } else if (viewId == R.id.morebtn) {

            // The tracking event is sent only once the details are loaded; the menu toggles either
            // way.
            if (cusDetailBean != null) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A70464512", params);
            }

            // The menu and the grey mask are always shown and hidden together, so the mask never
            // stays up without the menu.
            if (moreLayout.getVisibility() == View.VISIBLE) {
                moreLayout.setVisibility(View.GONE);
                root.setVisibility(View.GONE);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
                root.setVisibility(View.VISIBLE);
                SystemUtils.hideKeyBoard(this);
            }

        //遮罩
        } else if (viewId == R.id.root) {
            ToastUtil.showSingletonToast("");
            // A tap on the mask closes the menu and hides the mask itself.
            if (moreLayout.getVisibility() == View.VISIBLE) {
                moreLayout.setVisibility(View.GONE);
                root.setVisibility(View.GONE);
            }

        //前往权限设置
        } else if (viewId == R.id.tv_goto_access) {
            showAccess();

        //弹出快捷操作列表
        } else if (viewId == R.id.right_btn) {

            // The shortcut list needs customer-worker data below, so the tap stops with a message
            // until the details are loaded.
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            } else if (cusDetailBean != null) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A44420864", params);
            }

            // type becomes 2 only for a customer whose signStarNumber is exactly 1; every other
            // value keeps 1.
            int type = 1;
            if (cusDetailBean != null && cusDetailBean.getCustomerWorker() != null && cusDetailBean.getCustomerWorker().getSignStarNumber() == 1) {
                type = 2;
            }
            int isshowWulue = 1;

            // isshowWulue is 2 only when cusBean is loaded and has a non-empty wxViewId; otherwise
            // it stays 1.
            if (cusBean == null || TextUtil.isEmptyContent(cusBean.getWxViewId())) {
                isshowWulue = 1;
            } else {
                isshowWulue = 2;
            }

            // The first shortcut-list argument is 2 only when both lookTimeMoreThen and
            // lukeTimeMoreThen are non-zero, and 1 otherwise.
            if (cusDetailBean.getLookTimeMoreThen() != 0 && cusDetailBean.getLukeTimeMoreThen() != 0) {
                if (cusBean == null) {
                    CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getNewCusDetailListShortCut(2, type, isshowWulue, false), new MyCusShortcutListener());
                } else {
                    // The VIP flag is true only when haveVip equals 1; a null cusBean passes false
                    // in the branch above.
                    CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getNewCusDetailListShortCut(2, type, isshowWulue, cusBean.getHaveVip() == 1 ? true : false), new MyCusShortcutListener());

                }

            } else {

                if (cusBean == null) {
                    CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getNewCusDetailListShortCut(1, type, isshowWulue, false), new MyCusShortcutListener());
                } else {
                    CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getNewCusDetailListShortCut(1, type, isshowWulue, cusBean.getHaveVip() == 1 ? true : false), new MyCusShortcutListener());
                }

            }

        //跟进
        } else if (viewId == R.id.tw_genjin) {

            if (cusDetailBean != null) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A75030528", params);
            }

            Intent intent_genjin = new Intent(this, TWActivity.class);
            intent_genjin.putExtra("cid", cid);
            // Follow-up is started for a result under request code 16.
            startActivityForResult(intent_genjin, 16);
        //添加贾方
        } else if (viewId == R.id.addjiafang) {

            if (cusDetailBean != null) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A70340352", params);
            }

            Intent intent_jiafang = new Intent(this, AddJiaFangActivity.class);
            intent_jiafang.putExtra("cid", cid);
            startActivity(intent_jiafang);
        //计划跟进
        } else if (viewId == R.id.jihua_genjin) {
            if (cusDetailBean != null) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A22494464", params);
            }
            // Index 7 of this list is treated as today: it gets the "今天" label here and is the
            // preselected first-column option in setSelectOption(7, ...).
            options1Items = DateUtil.dataFormatList(-7, 16);
            options1Items.get(7).setCurrentDay("今天");
            options2Items = DateUtil.getHourDay();
            // options3Items is a field kept across openings, so it is cleared first; without the
            // clear each opening would append another "00" and "30", duplicating the minute
            // column.
            options3Items.clear();
            options3Items.add("00");
            options3Items.add("30");
            // setStartTime fills selectTimeInt, and setSelectOption below reads indexes 1 and 2 of
            // it, so this call must come before the builder.
            setStartTime();
            MyFollowupPlanTimeDialog timePickerView = new MyFollowupPlanTimeDialog.Builder(this)
                    .setCancelOutside(true)
                    .setShowCancel(false)
                    .setShowConfirm(true)
                    .setShowTitle(true)
                    .setShowRemark(true)
                    .setTitleContent("计划跟进")
                    .setSize_Content(18)
                    .setTextColorCenter(getResources().getColor(R.color.C2_000000))
                    .setTextColorOut(getResources().getColor(R.color.color_808080))
                    .setLabel("", "", "")
                    .setLinkage(false)
                    .setCenterLabel(false)
                    .setCyclic(true, true, true)
                    .setSelectOption(7, selectTimeInt[1], selectTimeInt[2])
                    .setLineSpacingMultiplier(2f)
                    .setDividerColor(getResources().getColor(R.color.C6_line))
                    .setOnFollowupDialogListener(new MyFollowupPlanTimeDialog.OnFollowupDialogListener() {
                        @Override
                        public void OnConfirm(int[] optionList) {
                            // Confirm builds the time with mode 1 and saves the schedule at once.
                            followupTime = getTime(optionList[0], optionList[1], optionList[2], 1);
                            saveSchedule();
                        }

                        @Override
                        public void OnCancel() {
                        }

                        @Override
                        public void OnRemark(int[] optionList) {
                            // Remark builds the time with mode 2 and hands it to the remark page
                            // instead of saving here.
                            followupTime = getTime(optionList[0], optionList[1], optionList[2], 2);
                            Intent intent = new Intent(CustomerDetailBranchWashActivity.this, FollowupPlanRemarkActivity.class);
                            intent.putExtra("time", followupTime);
                            intent.putExtra("cusBean", cusBean);
                            startActivity(intent);
                        }
                    })
                    .build();

            timePickerView.setNPicker(options1Items, options2Items, options3Items);
            timePickerView.show();
        //添加带看
        } else if (viewId == R.id.add_daikan) {
            if (cusDetailBean != null) {

                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");

                DSAgent.onEvent("A00363776", params);

                Map<String, String> params2 = new HashMap<>();
                params2.put("cid", cusDetailBean.getCustomerWorker().getCid());
                String url = HostManage.getBaseUrl(this) + "/kyapi/clientRequire/getRequireCount";

                // The requirement count comes back as a string; only an exact "0" means no
                // requirement, and any other value, including a missing one, opens the add-viewing
                // page.
                NetworkTask.getInstance().OkHttpNoteApi(url, params2, new FastJsonCallback(this, url, params2) {

                    @Override
                    public void onResponse(HttpRes response) {

                        if (response.isSuccess()) {
                            if ("0".equals(response.getData())) {
                                // This local dialog hides the basicDialog field inside this
                                // callback.
                                BasicMyDialog basicDialog = new BasicMyDialog(CustomerDetailBranchWashActivity.this);
                                basicDialog.setCancelable(false);
                                basicDialog.setEanbleBackKey(true);
                                basicDialog.setMsg("该客户无需求，无法录带看，请先完善客户需求");//内容
                                basicDialog.setCancelText("取消");
                                basicDialog.setCancelTextColor(Color.parseColor("#333333"));
                                basicDialog.setOkText("立即完善");
                                basicDialog.setOkTextColor(Color.parseColor("#E03236"));
                                basicDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                    @Override
                                    public void onClick(int event, BasicMyDialog dialog) {

                                        // Only event 1 leads to the requirement editor; any other
                                        // event does nothing here.
                                        if (event == 1) {
                                            Intent intent = new Intent(CustomerDetailBranchWashActivity.this, NewAddCustomerActivity.class);
                                            intent.putExtra("pageType", 1);
                                            intent.putExtra("cid", cusDetailBean.getCustomerWorker().getCid());
                                            String userName = cusDetailBean.getCustomerWorker().getUserName();
                                            // The name passed on prefers the user name and falls
                                            // back to the remark name when it is empty.
                                            intent.putExtra("nameStr", TextUtils.isEmpty(userName) ? cusDetailBean.getCustomerWorker().getRemarkName() : userName);
                                            intent.putExtra("cusBean", clientChild());
                                            intent.putExtra("source", "2");
                                            startActivity(intent);
                                        }
                                    }
                                });
                                basicDialog.show();

                            } else {
                                Intent intent = new Intent(CustomerDetailBranchWashActivity.this, AddDaikanActivity.class);
                                intent.putExtra("cusBean", clientChild());
                                intent.putExtra("hasBeiWanPage", 1);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtil.showToast(CustomerDetailBranchWashActivity.this, response.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        ToastUtil.showToast(CustomerDetailBranchWashActivity.this, errorMsg);
                    }
                });

            } else {
                ToastUtil.showSingletonToasts("客户详情获取失败");
            }

        //拨打电话
        } else if (viewId == R.id.btn_call) {
            showTipsDialog(v.getId());
        //添加需求
        } else if (viewId == R.id.addXuqiu || viewId == R.id.tv_nodata_add_demand) {
            if (cusDetailBean != null) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");

                DSAgent.onEvent("A21998592", params);
            }

            Intent intent_newrequest = new Intent(this, NewAddCustomerActivity.class);
            intent_newrequest.putExtra("pageType", 1);
            intent_newrequest.putExtra("cid", cid);
            startActivity(intent_newrequest);

        //分享合作
        } else if (viewId == R.id.addhezuo) {

            if (cusDetailBean != null) {

                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");

                DSAgent.onEvent("A56216320", params);
                //页面位于其他模块，按类名加载
                try {
                    Class<?> aClass = Class.forName("com.belrario.oa.client.activity.SendConnectActivity");
                    Intent intent_wxfx = new Intent(this, aClass);
                    intent_wxfx.putExtra("client", clientChild());
                    intent_wxfx.putExtra("pageType", 1);
                    intent_wxfx.putExtra("source", "customer");
                    startActivity(intent_wxfx);
                } catch (Exception e) {
                    return;
                }

            } else {
                ToastUtil.showSingletonToasts("客户详情获取失败");
            }
        //需求列表
        } else if (viewId == R.id.xuqiuList || viewId == R.id.tv_all_demand) {
            // This event is logged only for the xuqiuList button; tv_all_demand logs its own event
            // below with only the worker id.
            if (cusDetailBean != null && v.getId() == R.id.xuqiuList) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");

                DSAgent.onEvent("A82045440", params);
            }

            // The all-requirements link reports its own event carrying only the worker id.
            if (v.getId() == R.id.tv_all_demand) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(CustomerDetailBranchWashActivity.this).getWorkerId());
                DSAgent.onEvent("A76133632", params);
            }
            Intent intent_demand = new Intent(this, DemandListActivity.class);
            intent_demand.putExtra("cid", cid);
            intent_demand.putExtra("cusSex", cusDetailBean.getCustomerWorker().getUserSex());
            intent_demand.putExtra("cusName", cusDetailBean.getCustomerWorker().getUserName());
            intent_demand.putExtra("viewHistoryCount", detailDkAndLupan != null ? detailDkAndLupan.getViewHistoryCount() : 0);
            startActivity(intent_demand);
        } else if (viewId == R.id.add_wmf) {
            if (cusBean != null && cusDetailBean != null) {
                Intent intent_wmf = new Intent(this, AddWmfActivity.class);
                intent_wmf.putExtra("cid", cid);
                intent_wmf.putExtra("csSfz", cusBean.getCsSfz());
                intent_wmf.putExtra("cusName", cusDetailBean.getCustomerWorker().getUserName());
                startActivity(intent_wmf);
            }
        } else if (viewId == R.id.layout_upload_tips) {
            // A new upload starts only when none is running, so repeated taps do not start a
            // second one.
            if (!isUploading()) {
                startUpload();
            }

        //如果有风险显示风险详情
        } else if (viewId == R.id.tv_name) {
            Map<String, String> params2 = new HashMap<>();
            params2.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            params2.put("cid", cusDetailBean.getCustomerWorker().getCid());
            params2.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            params2.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            params2.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            params2.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            DSAgent.onEvent("A57393408", params2);

            // With no risk content the dialog is not shown; otherwise the field keeps the most
            // recently opened dialog.
            String str = getFengxianContent();
            if (TextUtils.isEmpty(str)) {
                ToastUtil.showSingletonToast(this, "暂无风险项");
                return;
            }

            basicDialog = new CusFxDialog(this, str);
            basicDialog.show();

        //编辑
        } else if (viewId == R.id.tv_edit) {

            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            } else if (cusDetailBean != null && cusDetailBean.getCustomerWorker() != null) {
                Intent intent = new Intent(this, EditCusInfoActivity.class);
                intent.putExtra("cid", cid);
                intent.putExtra("isLoadFromCid", true);
                startActivity(intent);

            }
            // This is reached only after the editor has been started, since the null case returns
            // above; the 200 ms delay runs the keyboard hide after that start.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SystemUtils.hideKeyBoard(CustomerDetailBranchWashActivity.this);
                }
            }, 200);

        //下面的拨打电话
        } else if (viewId == R.id.telbtn) {
            // cusBean is passed to the dialog as a serializable argument, so the tap is refused
            // with a loading message until it is set.
            if (cusBean == null) {
                ToastUtil.showSingletonToast(this, "客户信息加载中，请稍后...");
                return;
            }
            AddGenJInDialogFragment addGenJInDialogFragment = new AddGenJInDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("pageType", 2);
            bundle.putSerializable("cusListBean", cusBean);
            addGenJInDialogFragment.setArguments(bundle);
            addGenJInDialogFragment.setOnDismiss(new AddGenJInDialogFragment.OnDismiss() {
                @Override
                public void OnDismiss() {
                    // Details are reloaded each time the follow-up dialog closes, so the page
                    // reflects what was entered.
                    loadDetails(false);
                }
            });
            addGenJInDialogFragment.show(getSupportFragmentManager(), "CustomerDetailBranchWashActivity");

        } else if (viewId == R.id.tv_wx_copy) {
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            // An empty wxViewId means no WeChat contact is linked yet, so the link page opens;
            // otherwise the nickname is copied and WeChat is opened.
            if (TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getWxViewId())) {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                DSAgent.onEvent("A83430144", params);

                Intent future = new Intent(this, ContactWxActivity.class);
                future.putExtra("kcwId", cusBean.getId());
                future.putExtra("glPageType", 1);
                future.putExtra("cId", cusBean.getCid());
                future.putExtra("isShowGl", true);
                startActivity(future);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                DSAgent.onEvent("A37282304", params);
                CommonUtils.copy(this, cusDetailBean.getCustomerWorker().getNickName());

                CommonUtils.getWechatApi(this);
            }
        } else if (viewId == R.id.layout_glwx) {
            Map<String, String> params = new HashMap<>();
            params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            DSAgent.onEvent("A83430144", params);

            Intent future = new Intent(this, ContactWxActivity.class);
            future.putExtra("kcwId", cusBean.getId());
            future.putExtra("glPageType", 1);
            future.putExtra("cId", cusBean.getCid());
            future.putExtra("isShowGl", true);
            startActivity(future);
        } else if (viewId == R.id.right_im) {
            // The message action runs only while ivMessage is visible; taps on the hidden icon are
            // ignored.
            if (ivMessage.getVisibility() == View.VISIBLE) {
                if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                    ToastUtil.showSingletonToast("客户信息获取失败");
                    return;
                }
                Map<String, String> params4 = new HashMap<>();
                params4.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                DSAgent.onEvent("A72443904", params4);
                sendMessage();
            }

        } else if (viewId == R.id.tv_demand_house) {
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            Map<String, String> params1 = new HashMap<>();
            params1.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            params1.put("cid", cid);
            DSAgent.onEvent("A34553600", params1);
            // Only the first requirement in the list is used; with no requirements the tap logs
            // the event and does nothing else.
            if (cusDetailBean.getRequireList() != null && cusDetailBean.getRequireList().size() > 0) {
                RequireListBean requireListBean1 = (RequireListBean) cusDetailBean.getRequireList().get(0);
                // Type 3 is the new-house requirement, which this share page does not accept.
                if (requireListBean1.getRequireType() == 3) { //新房需求不能从客源分享房源
                    ToastUtil.showSingletonToast(mContext, "购新房需求暂不支持从客源分享房源给客户");
                    return;
                }
                Intent shareIntent = new Intent(this, ShareHouseListActivity.class);
                shareIntent.putExtra("requireId", requireListBean1.getId());
                shareIntent.putExtra("cid", requireListBean1.getCid());
                shareIntent.putExtra("wxName", cusDetailBean.getCustomerWorker().getNickName());
                shareIntent.putExtra("requireType", requireListBean1.getRequireType());
                shareIntent.putExtra("require", requireListBean1);
                startActivity(shareIntent);
            }

        } else if (viewId == R.id.tv_all_dt) {

            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            Map<String, String> params2 = new HashMap<>();
            params2.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            DSAgent.onEvent("A75767296", params2);
            // This name prefers the remark name and falls back to the user name, the reverse of
            // the order used for the requirement editor.
            String userName1 = cusDetailBean.getCustomerWorker().getRemarkName();
            String name = TextUtils.isEmpty(userName1) ? cusDetailBean.getCustomerWorker().getUserName() : userName1;
            Intent intent_dt = new Intent(CustomerDetailBranchWashActivity.this, AllCusDongTaiActivity.class);
            intent_dt.putExtra("cid", cid);
            intent_dt.putExtra("cName", name);
            intent_dt.putExtra("cusDetailBean", cusDetailBean); //用到基本信息.
            startActivity(intent_dt);

        } else if (viewId == R.id.tv_genjin) { //跟进
            checkHDQStatus();

        } else if (viewId == R.id.tv_wxT) { //微信昵称

            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }

            if (!TextUtils.isEmpty(cusDetailBean.getCustomerWorker().getNickName())) {
                CommonUtils.copy(this, cusDetailBean.getCustomerWorker().getNickName());
                ToastUtil.showSingletonToast(this, "微信昵称已复制");
            }

            if (cusDetailBean.getRequireList() != null && cusDetailBean.getRequireList().size() > 0) {
                RequireListBean requireListBean = (RequireListBean) cusDetailBean.getRequireList().get(0);
                if (requireListBean == null) {
                    ToastUtil.showSingletonToast("客户信息获取失败");
                    return;
                }
                // A new-house requirement (type 3) goes to the new-house entry, and other types
                // open the second-hand house picker limited to 5 houses.
                if (requireListBean.getRequireType() == 3) {
                    ARouter.getInstance().build("/main/app/xf/main")
                            .navigation(mContext);
                    return;
                }
                ARouter.getInstance().build("/esf/main")
                        .withSerializable("houseSelectType", HouseSelectType.HOUSE_SHARE)
                        .withInt("maxCount", 5)
                        .withInt("pageType", 1)
                        .withInt("im_add_house", 1)
                        .withInt("requireType", requireListBean.getRequireType())
                        .withString("requireId", requireListBean.getId())
                        .withString("cid", requireListBean.getCid())
                        .navigation((Activity) mContext);
            } else {

                // Without any requirement the picker receives only the customer cid, with no
                // requirement id or type.
                ARouter.getInstance().build("/esf/main")
                        .withSerializable("houseSelectType", HouseSelectType.HOUSE_SHARE)
                        .withInt("maxCount", 5)
                        .withInt("pageType", 1)
                        .withInt("im_add_house", 1)
                        .withString("cid", cusDetailBean.getCustomerWorker().getCid())
                        .navigation((Activity) mContext);


            }

        //跟进同事说明
        } else if (viewId == R.id.tv_gjts_instructions) {

            BasicMyDialog dialog1 = new BasicMyDialog(this);
            dialog1.setCancelable(false);
            dialog1.setEanbleBackKey(true);
            dialog1.setMytitle("跟进同事说明");
            dialog1.setMsg("展示客户当前已被xx个同事录入系统。");
            dialog1.setSingleBtn(true);
            dialog1.setOkText("我知道了");
            dialog1.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int event, BasicMyDialog dialog) {
                }
            });
            dialog1.show();
        } else if (viewId == R.id.tv_kfts_instructions) {
            BasicMyDialog dialog2 = new BasicMyDialog(this);
            dialog2.setCancelable(false);
            dialog2.setEanbleBackKey(true);
            dialog2.setMytitle("看房套数说明");
            dialog2.setMsg("展示客户当前在本平台被带看的房源总数，包括被同事带看及本人带看。");
            dialog2.setSingleBtn(true);
            dialog2.setOkText("我知道了");
            dialog2.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int event, BasicMyDialog dialog) {
                }
            });
            dialog2.show();

        } else if (viewId == R.id.tv_llxq_enters) {
            showTipsDialog();
        } else if (viewId == R.id.kehu_close_tip) {
            cusdetailtipslayout.setVisibility(View.GONE);
        } else if (viewId == R.id.zhekoushuominView) {
            BasicMyDialog dialog = new BasicMyDialog(this);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            StringBuffer sb = new StringBuffer();
            // The body is hintUp, two HTML line breaks, then hintDown; for example "A" and "B"
            // give "A<br><br>B".
            sb.append(customerDiscount.getHintUp()).append("<br>").append("<br>").append(customerDiscount.getHintDown());
            String uploadRedContent = customerDiscount.getRedContent();
            String content = sb.toString();
            // Every occurrence of redContent is wrapped in a red font tag, and only when it
            // actually appears in the text; an empty redContent leaves the text as it is.
            if (!TextUtils.isEmpty(uploadRedContent) && content.contains(uploadRedContent)) {
                content = content.replace(uploadRedContent, "<font color='#E03236'>" + uploadRedContent + "</font>");
            }
            dialog.setHtmlMsg(content);
            dialog.setTextGravity(Gravity.LEFT);
            dialog.setMytitle("折扣说明");
            dialog.setSingleBtn(true);
            dialog.setOkText("我知道了");
            dialog.show();

        //下一个客户
        } else if (viewId == R.id.btn_washfollow_next) {
            // curPosition indexes cusList, so the last customer is at size - 1; with 5 customers,
            // position 4 is the last. With an empty list size - 1 is -1, so this branch always
            // shows the last-customer toast.
            if (curPosition >= cusList.size() - 1) {
                ToastUtil.showSingletonToasts("当前已是最后一个客户");
                return;
            } else {
                // A washEndTime of 0 turns the deadline check off; otherwise any current time
                // later than washEndTime in milliseconds blocks the action with the "time ended"
                // toast.
                if (washEndTime != 0 && System.currentTimeMillis() > washEndTime) {
                    ToastUtil.showSingletonToasts("洗客时间已结束");
                } else {
                    // The first argument selects the action: 1 moves to the next customer (hence
                    // curPosition + 1), 3 copies and 2 follows up, both on the current position.
                    checkCustomerWashedToday(1, curPosition + 1);
                }
            }
        //复制
        } else if (viewId == R.id.btn_washfollow_copy) {
            if (washEndTime != 0 && System.currentTimeMillis() > washEndTime) {
                ToastUtil.showSingletonToasts("洗客时间已结束");
            } else {
                checkCustomerWashedToday(3, curPosition);
            }
        } else if (viewId == R.id.btn_washfollow_genjin) {
            if (washEndTime != 0 && System.currentTimeMillis() > washEndTime) {
                ToastUtil.showSingletonToasts("洗客时间已结束");
            } else {
                checkCustomerWashedToday(2, curPosition);
            }
        } else if (viewId == R.id.tv_llq_num) {
            ARouter.getInstance()
                    .build("/app/CommonWebActivity")
                    .withString("url", HostManage.getBaseUrl(this) + "/kyapi/customerWorker/toLeleQuan?cid=" + cid)
                    .navigation();
        } else if (viewId == R.id.tv_jsyj) {
            try {
                Map<String, String> paramsMap = new HashMap<String, String>();
                // The show name is preferred over the user name, and the last phone number in the
                // list is sent; with no numbers the phone key is left out.
                paramsMap.put("khxm", TextUtils.isEmpty(cusBean.getShowName()) ? cusBean.getUserName() : cusBean.getShowName());
                if (cusBean.getAreaPhoneNumbers() != null && cusBean.getAreaPhoneNumbers().size() != 0) {
                    paramsMap.put("sjhm", cusBean.getAreaPhoneNumbers().get(cusBean.getAreaPhoneNumbers().size() - 1));
                }
                Class<?> aClass = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                Intent intent1 = new Intent(this, aClass);
                // Lets the mini-app page open in a separate task from this one.
                intent1.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent1.putExtra("minAppKey", MinAppConfig.getMinAppIdSHXZPT(this));
                intent1.putExtra("minAppIcon", "");
                // The parameters are sent as JSON encoded with Base64 in the page query, so the
                // map keys must match what the form page reads.
                intent1.putExtra("minAppPage", "/countForm.html?params=" + Base64.encode(JSON.toJSONString(paramsMap).getBytes()));
                intent1.putExtra("minAppName", "交易协作平台");
                startActivity(intent1);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (viewId == R.id.layout_kfCount) {//看房套数
            // When washFollow is 1 the viewing-count area does not respond to taps.
            if (washFollow == 1) {
                return;
            }
            selectGuestInfo();
        }
    }
}
