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
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.HostManage;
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
 * Detail screen for one customer, reached through this ARouter path. It also steps through cusList
 * during a washing session, using curPosition as the index.
 */
@Route(path = "/newcus/NewCusDongTaiActivity")
public class NewCustomerDetailActivity extends BaseActivity implements View.OnClickListener {
    // 客户详情返回的bean
    private CusDetailBean cusDetailBean;
    private CusListEntity cusBean;
    List<CusListEntity> cusList = new ArrayList<>();
    private RelativeLayout lhdtipslayout, cusdetailtipslayout;
    private LinearLayout moreLayout;
    private CusFxDialog basicDialog;
    private View root;
    /**
     * Index into cusList of the customer being shown during a washing session.
     */
    private int curPosition;
    //带看和陆盘数据
    private DetailDkAndLupan detailDkAndLupan;
    private CustomerDiscount customerDiscount;
    private String cid;
    private String followupTime;
    private ImageView ivMessage;
    private TextView tv_wx_copy;
    private TextView telbtn, morebtn;
    private TextView tv_gjts_instructions;
    private TextView tv_kfts_instructions;
    private TextView tv_llxq_enters;
    private ConstraintLayout layout_glwx;
    private ConstraintLayout layout_kfCount;
    private List<DataFormat> options1Items;
    private List<String> options2Items;
    /**
     * Reused between picker opens, so it is cleared before it is refilled.
     */
    private List<String> options3Items = new ArrayList<>();
    private int[] selectTimeInt;
    /**
     * A value of 0 disables the washing end-time check; any other value is an end time in
     * wall-clock milliseconds.
     */
    private Long washEndTime;
    /**
     * While this is 1, taps on the viewing-count layout are ignored.
     */
    private int washFollow;

    /**
     * Single entry point for every tappable view on the page, dispatched on the view id. Most
     * branches depend on the detail data, so they either check cusDetailBean first or show a toast
     * and return.
     */
    @Override
    public void onClick(View view) {
        // Every click is reported to analytics first, before it is dispatched on the view id.
        DSAgent.onClickView(view);
        int i = view.getId();
        if (i == R.id.left_btn) {
            onBackPressed();
        } else if (i == R.id.morebtn) {
            if (cusDetailBean != null) {
                // Each tracked button sends the same six fields: worker, cid, star, risk, sale
                // stage and online state. Only the event id differs between buttons.
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A70464512", maps);
            }
            // The more menu and the root overlay are always shown and hidden together. Tapping the
            // overlay (the root branch below) closes both.
            if (moreLayout.getVisibility() == View.VISIBLE) {
                moreLayout.setVisibility(View.GONE);
                root.setVisibility(View.GONE);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
                root.setVisibility(View.VISIBLE);
                SystemUtils.hideKeyBoard(this);
            }
        } else if (i == R.id.root) {
            ToastUtil.showSingletonToast("");
            if (moreLayout.getVisibility() == View.VISIBLE) {
                moreLayout.setVisibility(View.GONE);
                root.setVisibility(View.GONE);
            }
        } else if (i == R.id.tv_goto_access) {
            showAccess();
        } else if (i == R.id.right_btn) {
            // This guard guarantees that cusDetailBean and its customer worker are non-null for
            // the rest of this branch.
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            if (cusDetailBean != null) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A44420864", maps);
            }
            // hzType is 2 only when the customer's signStarNumber is exactly 1, and wxType is 2
            // only when cusBean has a non-empty wxViewId; both are 1 otherwise. wxType reads
            // wxViewId from cusBean, while the tv_wx_copy branch reads it from cusDetailBean's
            // customer worker.
            int hzType = cusDetailBean != null && cusDetailBean.getCustomerWorker() != null &&
                    cusDetailBean.getCustomerWorker().getSignStarNumber() == 1 ? 2 : 1;
            int wxType = cusBean != null && !TextUtil.isEmptyContent(cusBean.getWxViewId()) ? 2 : 1;
            // The popup's first argument is 1 when either lookTimeMoreThen or lukeTimeMoreThen is
            // 0, and 2 only when both are non-zero. The last argument is true only when cusBean
            // has loaded and its haveVip is 1. If cusBean is still null, the menu is built with
            // false.
            if (cusDetailBean.getLookTimeMoreThen() == 0 || cusDetailBean.getLukeTimeMoreThen() == 0) {
                if (cusBean == null) {
                    CommPopWindow.newInstance().showPopupWindow(NewCustomerDetailActivity.this, view, ShortcutUtils.getNewCusDetailListShortCut(1, hzType, wxType, false),
                            new MyCusShortcutListener());
                } else {
                    CommPopWindow.newInstance().showPopupWindow(NewCustomerDetailActivity.this, view, ShortcutUtils.getNewCusDetailListShortCut(1, hzType, wxType, cusBean.getHaveVip() == 1),
                            new MyCusShortcutListener());
                }

            } else {
                if (cusBean == null) {
                    CommPopWindow.newInstance().showPopupWindow(NewCustomerDetailActivity.this, view, ShortcutUtils.getNewCusDetailListShortCut(2, hzType, wxType, false),
                            new MyCusShortcutListener());
                } else {
                    CommPopWindow.newInstance().showPopupWindow(NewCustomerDetailActivity.this, view, ShortcutUtils.getNewCusDetailListShortCut(2, hzType, wxType, cusBean.getHaveVip() == 1),
                            new MyCusShortcutListener());
                }
            }
        } else if (i == R.id.tw_genjin) {
            if (cusDetailBean != null) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A75030528", maps);
            }
            Intent intent = new Intent(this, TWActivity.class);
            intent.putExtra("cid", cid);
            // Request code 16 identifies this launch when the result comes back.
            startActivityForResult(intent, 16);
        } else if (i == R.id.addjiafang) {
            if (cusDetailBean != null) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A70340352", maps);
            }
            Intent intent = new Intent(this, AddJiaFangActivity.class);
            intent.putExtra("cid", cid);
            startActivity(intent);
        } else if (i == R.id.jihua_genjin) {
            if (cusDetailBean != null) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A22494464", maps);
            }
            // The first picker column is built with a start offset of -7, so index 7 is the entry
            // labelled today, and 7 is also the initial selection passed to setSelectOption below.
            // If the offset changes, both uses of 7 must change with it. The list must hold at
            // least 8 entries, or get(7) throws.
            options1Items = DateUtil.dataFormatList(-7, 16);
            options1Items.get(7).setCurrentDay("今天");
            options2Items = DateUtil.getHourDay();
            // options3Items is a field that is reused each time the picker opens, so it is cleared
            // first; without the clear, "00" and "30" would be appended again on every open. With
            // these two values the minute column only offers half hours.
            options3Items.clear();
            options3Items.add("00");
            options3Items.add("30");
            // This runs before the builder reads selectTimeInt[1] and selectTimeInt[2] as the
            // initial hour and minute indexes, so keep this call ahead of setSelectOption.
            setStartTime();
            MyFollowupPlanTimeDialog.Builder builder = new MyFollowupPlanTimeDialog.Builder(this)
                    .setCancelOutside(true)//设置点击空白处是否可以隐藏控件
                    .setShowCancel(false)//设置是否显示取消按钮
                    .setShowConfirm(true)//设置是否显示完成按钮
                    .setShowTitle(true)//设置是否显示标题
                    .setShowRemark(true)//设置是否显示描述按钮
                    .setTitleContent("计划跟进")//设置标题
                    .setSize_Content(18)//设置时间文字大小
                    .setTextColorCenter(getResources().getColor(R.color.C2_000000))//设置选中文字颜色
                    .setTextColorOut(getResources().getColor(R.color.color_808080))//设置未选中文字颜色
                    .setLabel("", "", "")//设置单位
                    .setLinkage(false)//设置联动
                    .setCenterLabel(false)
                    .setCyclic(true, true, true);
            MyFollowupPlanTimeDialog time1 = builder.setSelectOption(7, selectTimeInt[1], selectTimeInt[2])
                    .setLineSpacingMultiplier(2.0f)
                    .setDividerColor(getResources().getColor(R.color.C6_line))
                    .setOnFollowupDialogListener(new MyFollowupPlanTimeDialog.OnFollowupDialogListener() {

                        // Confirm formats the time with mode 1 and saves the schedule directly.
                        // Remark formats it with mode 2 and hands it to the remark screen instead.
                        // Both overwrite the followupTime field.
                        @Override
                        public void OnConfirm(int[] time) {
                            followupTime = getTime(time[0], time[1], time[2], 1);
                            saveSchedule();
                        }

                        @Override
                        public void OnRemark(int[] time) {
                            followupTime = getTime(time[0], time[1], time[2], 2);
                            Intent intent1 = new Intent(NewCustomerDetailActivity.this, FollowupPlanRemarkActivity.class);
                            intent1.putExtra("time", followupTime);
                            intent1.putExtra("cusBean", cusBean);
                            startActivity(intent1);
                        }

                        @Override
                        public void OnCancel() {
                        }
                    })
                    .build();
            // The three lists are attached after build() as independent columns, since linkage was
            // turned off on the builder.
            time1.setNPicker(options1Items, options2Items, options3Items);
            time1.show();
        } else if (i == R.id.add_daikan) {
            if (cusDetailBean != null) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A00363776", maps);
                //新增带看逻辑
                Map<String, String> requestMap = new HashMap<>();
                requestMap.put("cid", cusDetailBean.getCustomerWorker().getCid());
                String getRequireCountUrl = HostManage.getBaseUrl(this) + "/kyapi/clientRequire/getRequireCount";
                NetworkTask.getInstance().OkHttpNoteApi(getRequireCountUrl, requestMap, new FastJsonCallback(this, getRequireCountUrl, requestMap) {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (res.isSuccess()) {
                            // The count comes back as data, and only the exact string "0" blocks
                            // the flow. Any other value, null included, opens the add-viewing
                            // screen. The comparison is written as "0".equals(...) so a null data
                            // value cannot throw.
                            if ("0".equals(res.getData())) {
                                //有需求情况下才允许带看
                                BasicMyDialog basicDialog = new BasicMyDialog(NewCustomerDetailActivity.this);
                                basicDialog.setCancelable(false);
                                basicDialog.setEanbleBackKey(true);
                                basicDialog.setMsg("该客户无需求，无法录带看，请先完善客户需求");
                                basicDialog.setCancelText("取消");
                                basicDialog.setCancelTextColor(Color.parseColor("#333333"));
                                basicDialog.setOkText("立即完善");
                                basicDialog.setOkTextColor(Color.parseColor("#E03236"));
                                basicDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                    @Override
                                    public void onClick(int btnType, BasicMyDialog dialog) {
                                        // Only btnType 1 opens the requirement editor; any other
                                        // button type does nothing here.
                                        if (btnType == 1) {
                                            Intent addNeed = new Intent(NewCustomerDetailActivity.this, NewAddCustomerActivity.class);
                                            addNeed.putExtra("pageType", 1);
                                            addNeed.putExtra("cid", cusDetailBean.getCustomerWorker().getCid());
                                            String cusNameStr = cusDetailBean.getCustomerWorker().getUserName();
                                            // The name sent to the editor falls back to the remark
                                            // name when the user name is empty.
                                            addNeed.putExtra("nameStr", TextUtils.isEmpty(cusNameStr) ? cusDetailBean.getCustomerWorker().getRemarkName() : cusNameStr);
                                            addNeed.putExtra("cusBean", clientChild());
                                            addNeed.putExtra("source", "2");
                                            startActivity(addNeed);
                                        }

                                    }
                                });
                                basicDialog.show();
                            } else {
                                Intent daikan = new Intent(NewCustomerDetailActivity.this, AddDaikanActivity.class);
                                daikan.putExtra("cusBean", clientChild());
                                daikan.putExtra("hasBeiWanPage", 1);
                                startActivity(daikan);
                            }
                        } else {
                            ToastUtil.showToast(NewCustomerDetailActivity.this, res.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(String result) {
                        ToastUtil.showToast(NewCustomerDetailActivity.this, result);
                    }
                });
            } else {
                ToastUtil.showSingletonToasts("客户详情获取失败");
            }
        } else if (i == R.id.btn_call) {
            showTipsDialog(view.getId());
        } else if (i == R.id.addXuqiu) {
            if (cusDetailBean != null) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A21998592", maps);
            }
            Intent addNeed = new Intent(this, NewAddCustomerActivity.class);
            addNeed.putExtra("pageType", 1);
            addNeed.putExtra("cid", cid);
            startActivity(addNeed);
        } else if (i == R.id.addhezuo) {
            if (cusDetailBean != null) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A56216320", maps);
                try {
                    // The target activity is loaded by class name, so this module has no
                    // compile-time reference to it. If the class cannot be found or started, the
                    // exception is swallowed, and the tap only records the analytics event.
                    Class<?> mClass = Class.forName("com.belrario.oa.client.activity.SendConnectActivity");
                    Intent intent = new Intent(NewCustomerDetailActivity.this, mClass);
                    intent.putExtra("client", clientChild());
                    intent.putExtra("pageType", 1);
                    intent.putExtra("source", "customer");
                    startActivity(intent);
                } catch (Exception e) {
                }
            } else {
                ToastUtil.showSingletonToasts("客户详情获取失败");
            }
        } else if (i == R.id.xuqiuList) {
            if (cusDetailBean != null) {
                if (i == R.id.xuqiuList) {
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A82045440", maps);
                }
            }
            Intent intent = new Intent(this, DemandListActivity.class);
            intent.putExtra("cid", cid);
            intent.putExtra("cusSex", cusDetailBean.getCustomerWorker().getUserSex());
            intent.putExtra("cusName", cusDetailBean.getCustomerWorker().getUserName());
            //陆盘数
            intent.putExtra("viewHistoryCount", detailDkAndLupan != null ? detailDkAndLupan.getViewHistoryCount() : 0);
            startActivity(intent);
        } else if (i == R.id.add_wmf) {
            // Both the list bean and the detail bean are needed here, because the ID number comes
            // from cusBean and the name from cusDetailBean. If either has not loaded, the tap is
            // silently ignored.
            if (cusBean == null || cusDetailBean == null) {
                return;
            }
            Intent wmfIntent = new Intent(this, AddWmfActivity.class);
            wmfIntent.putExtra("cid", cid);
            wmfIntent.putExtra("csSfz", cusBean.getCsSfz());
            wmfIntent.putExtra("cusName", cusDetailBean.getCustomerWorker().getUserName());
            startActivity(wmfIntent);
        } else if (i == R.id.layout_upload_tips) {
            // A tap while an upload is already running is ignored, so repeated taps never start a
            // second upload.
            if (!isUploading()) {
                startUpload();
            }
        } else if (i == R.id.tv_name) {
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
            maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
            maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            DSAgent.onEvent("A57393408", maps);
            // When there is no risk content, a toast is shown and no dialog opens. Otherwise the
            // basicDialog field is replaced with a new dialog on every tap.
            String fx = getFengxianContent();
            if (TextUtils.isEmpty(fx)) {
                ToastUtil.showSingletonToast(this, "暂无风险项");
                return;
            }
            basicDialog = new CusFxDialog(this, fx);
            basicDialog.show();
        } else if (i == R.id.tv_base_info_edit) {
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            if (cusDetailBean != null && cusDetailBean.getCustomerWorker() != null) {
                Intent intent = new Intent(this, EditCusInfoActivity.class);
                intent.putExtra("cid", cid);
                intent.putExtra("isLoadFromCid", true);
                startActivity(intent);
            }
            // The keyboard is hidden 200 ms later through a Handler on the main looper, after the
            // edit screen has already been started.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SystemUtils.hideKeyBoard(NewCustomerDetailActivity.this);
                }
            }, 200);
        } else if (i == R.id.tv_edit) {//编辑客户备注
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            // The remark editor opens pre-filled with the current remark name.
            showEditFragment(cusDetailBean.getCustomerWorker().getRemarkName());
        } else if (i == R.id.telbtn) {//电话
            // The follow-up dialog needs the list bean passed as its argument, so the tap only
            // shows a loading toast until cusBean is available.
            if (cusBean == null) {
                ToastUtil.showSingletonToast(this, "客户信息加载中，请稍后...");
            } else {
                AddGenJInDialogFragment addGenJInDialogFragment = new AddGenJInDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("pageType", 2);
                bundle.putSerializable("cusListBean", cusBean);
                addGenJInDialogFragment.setArguments(bundle);
                addGenJInDialogFragment.setOnDismiss(new AddGenJInDialogFragment.OnDismiss() {
                    @Override
                    public void OnDismiss() {
                        // When the follow-up dialog is dismissed, the details are reloaded so the
                        // page shows the new record.
                        loadDetails(false);
                    }
                });
                addGenJInDialogFragment.show(getSupportFragmentManager(), "NewCustomerDetailActivity");
            }
        } else if (i == R.id.tv_wx_copy) {//复制微信
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            // An empty wxViewId means no WeChat account is linked yet, so this opens the linking
            // screen. Otherwise it copies the nickname and launches WeChat.
            if (TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getWxViewId())) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
                DSAgent.onEvent("A83430144", maps);
                Intent intent = new Intent(this, ContactWxActivity.class);
                intent.putExtra("kcwId", cusBean.getId());
                intent.putExtra("glPageType", 1);   //pageType为1表示来源客详
                intent.putExtra("cId", cusBean.getCid());
                intent.putExtra("isShowGl", true);
                startActivity(intent);
            } else {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
                DSAgent.onEvent("A37282304", maps);
                CommonUtils.copy(NewCustomerDetailActivity.this, cusDetailBean.getCustomerWorker().getNickName());
                CommonUtils.getWechatApi(NewCustomerDetailActivity.this);
            }
        } else if (i == R.id.layout_glwx) {//关联微信
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
            DSAgent.onEvent("A83430144", maps);
            Intent intent = new Intent(NewCustomerDetailActivity.this, ContactWxActivity.class);
            intent.putExtra("kcwId", cusBean.getId());
            intent.putExtra("glPageType", 1);   //pageType为1表示来源客详
            intent.putExtra("cId", cusBean.getCid());
            intent.putExtra("isShowGl", true);
            startActivity(intent);
        } else if (i == R.id.right_im) {
            // The message action fires only while the message icon is visible.
            if (ivMessage.getVisibility() == View.VISIBLE) {
                if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                    ToastUtil.showSingletonToast("客户信息获取失败");
                    return;
                }
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
                DSAgent.onEvent("A72443904", maps);
                sendMessage();
            }
        } else if (i == R.id.tv_genjin) {
            checkHDQStatus();
        } else if (i == R.id.tv_wxT) {
            if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                ToastUtil.showSingletonToast("客户信息获取失败");
                return;
            }
            // The nickname is copied only when it is non-empty; the house-sharing page opens
            // either way.
            if (!TextUtils.isEmpty(cusDetailBean.getCustomerWorker().getNickName())) {
                CommonUtils.copy(NewCustomerDetailActivity.this, cusDetailBean.getCustomerWorker().getNickName());
                ToastUtil.showSingletonToast(this, "微信昵称已复制");
            }
            // Only the first requirement in the list decides the route. A requireType of 3 opens
            // the new-house page. Any other type opens the second-hand page, carrying that
            // requirement's type, id and cid. When there are no requirements, the second-hand page
            // gets only the customer's cid. Either second-hand route caps the selection at 5
            // houses.
            if (cusDetailBean.getRequireList() != null && cusDetailBean.getRequireList().size() > 0) {
                RequireListBean requireListBean = (RequireListBean) cusDetailBean.getRequireList().get(0);
                if (requireListBean == null) {
                    ToastUtil.showSingletonToast("客户信息获取失败");
                    return;
                }
                //需求类型 3：新房
                if (requireListBean.getRequireType() == 3) {
                    //推荐新房
                    ARouter.getInstance().build("/main/app/xf/main").navigation(mContext);
                } else {
                    //二手房
                    ARouter.getInstance().build("/esf/main")
                            .withSerializable("houseSelectType", HouseSelectType.HOUSE_SHARE)
                            .withInt("maxCount", 5)
                            .withInt("pageType", 1)
                            .withInt("im_add_house", 1)
                            .withInt("requireType", requireListBean.getRequireType())
                            .withString("requireId", requireListBean.getId())
                            .withString("cid", requireListBean.getCid())
                            .navigation((Activity) mContext);
                }
            } else {
                //二手房
                ARouter.getInstance().build("/esf/main")
                        .withSerializable("houseSelectType", HouseSelectType.HOUSE_SHARE)
                        .withInt("maxCount", 5)
                        .withInt("pageType", 1)
                        .withInt("im_add_house", 1)
                        .withString("cid", cusDetailBean.getCustomerWorker().getCid())
                        .navigation((Activity) mContext);
            }
        } else if (i == R.id.tv_gjts_instructions) {
            BasicMyDialog basicDialog = new BasicMyDialog(this);
            basicDialog.setCancelable(false);
            basicDialog.setEanbleBackKey(true);
            basicDialog.setMytitle("跟进同事说明");
            basicDialog.setMsg("展示客户当前已被xx个同事录入系统。");
            basicDialog.setSingleBtn(true);
            basicDialog.setOkText("我知道了");
            basicDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int btnType, BasicMyDialog dialog) {
                }
            });
            basicDialog.show();
        } else if (i == R.id.tv_kfts_instructions) {
            BasicMyDialog basicDialog = new BasicMyDialog(this);
            basicDialog.setCancelable(false);
            basicDialog.setEanbleBackKey(true);
            basicDialog.setMytitle("看房套数说明");
            basicDialog.setMsg("展示客户当前在乐有家被带看的房源总数，包括被同事带看及本人带看。");
            basicDialog.setSingleBtn(true);
            basicDialog.setOkText("我知道了");
            basicDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int btnType, BasicMyDialog dialog) {
                }
            });
            basicDialog.show();
        } else if (i == R.id.tv_llxq_enters) {
            showTipsDialog();
        } else if (i == R.id.kehu_close_tip) {
            cusdetailtipslayout.setVisibility(View.GONE);
        } else if (i == R.id.lhd_close_tip) {
            lhdtipslayout.setVisibility(View.GONE);
        } else if (i == R.id.zhekoushuominView) {
            BasicMyDialog basicDialog = new BasicMyDialog(this);
            basicDialog.setCancelable(false);
            basicDialog.setEanbleBackKey(true);
            // Builds HTML with hintUp and hintDown separated by two line breaks, then wraps every
            // occurrence of redContent in a red font tag, because String.replace replaces all
            // matches. An empty redContent is skipped: replacing an empty string would insert the
            // tag between every character.
            StringBuffer sb = new StringBuffer().append(customerDiscount.getHintUp()).append("<br><br>")
                    .append(customerDiscount.getHintDown());
            String redStr = customerDiscount.getRedContent();
            String htmlStr = sb.toString();
            if (!TextUtils.isEmpty(redStr) && htmlStr.contains(redStr)) {
                htmlStr = htmlStr.replace(redStr, "<font color='#E03236'>" + redStr + "</font>");
            }
            basicDialog.setHtmlMsg(htmlStr);
            basicDialog.setTextGravity(Gravity.LEFT);
            basicDialog.setMytitle("折扣说明");
            basicDialog.setSingleBtn(true);
            basicDialog.setOkText("我知道了");
            basicDialog.show();
        } else if (i == R.id.btn_washfollow_next) {
            //洗下一个
            if (curPosition >= cusList.size() - 1) {
                //当前是最后一个客户
                ToastUtil.showSingletonToasts("当前已是最后一个客户");
                return;
            }
            // A washEndTime of 0 means there is no end time. Otherwise it is compared with the
            // current wall-clock time in milliseconds.
            if (washEndTime != 0 && System.currentTimeMillis() > washEndTime) {
                ToastUtil.showSingletonToasts("洗客时间已结束");
                return;
            }
            // The mode passed to checkCustomerWashedToday is 1 for "next", 2 for follow-up and 3
            // for copy. Only "next" passes curPosition + 1; the other two act on the current
            // customer.
            checkCustomerWashedToday(1, curPosition + 1);
        } else if (i == R.id.btn_washfollow_copy) {
            if (washEndTime != 0 && System.currentTimeMillis() > washEndTime) {
                ToastUtil.showSingletonToasts("洗客时间已结束");
                return;
            }
            checkCustomerWashedToday(3, curPosition);
        } else if (i == R.id.btn_washfollow_genjin) {
            if (washEndTime != 0 && System.currentTimeMillis() > washEndTime) {
                ToastUtil.showSingletonToasts("洗客时间已结束");
                return;
            }
            checkCustomerWashedToday(2, curPosition);
        } else if (i == R.id.tv_llq_num) {//乐友圈
            // Both tv_llq_num and tv_jsyj open the same web page for this cid.
            ARouter.getInstance().build("/app/CommonWebActivity")
                    .withString("url", HostManage.getBaseUrl(this) + "/kyapi/customerWorker/toLeleQuan?cid=" + cid)
                    .navigation();
        } else if (i == R.id.tv_jsyj) {
            ARouter.getInstance().build("/app/CommonWebActivity")
                    .withString("url", HostManage.getBaseUrl(this) + "/kyapi/customerWorker/toLeleQuan?cid=" + cid)
                    .navigation();
        } else if (i == R.id.layout_kfCount) {
            // Tapping the viewing count does nothing while washFollow is 1.
            if (washFollow != 1) {
                selectGuestInfo();
            }
        } else if (i == R.id.zfk) {
            showInviteToWriteBwzfDialog();
        }
    }
}
