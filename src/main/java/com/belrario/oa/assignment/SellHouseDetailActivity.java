/*
 * Shows one owner entrustment, identified by the orderId extra, and lets the agent accept it, call
 * the owner, record the listing, cancel it or invite a comment. entrustDetailValue loads the
 * record into entrustDetail; initData formats it and initStatusView maps its status code to
 * labels, button visibility and moreType, which decides what the right-button popup offers. The
 * load runs at creation, again after each onStart and after every activity result, so changes made
 * on other screens show up here. When a telNo extra is present, a delayed risk check on that
 * number leads through warning or explanatory dialogs to a KanFangTelFragment dial prompt. back()
 * reports the final status to the list screen by broadcast before finishing.
 */
package com.belrario.oa.assignment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.LoadingDialog;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.entity.TelMobileNum;
import com.belrario.basicui.fragment.TelMobileNumFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.HostManage;
import com.belrario.entity.EntrustDetail;
import com.belrario.entity.HttpRes;
import com.belrario.esf.activity.RecordPropertyActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.assignment.entity.OrderComment;
import com.belrario.oa.assignment.fragment.KanFangTelFragment;
import com.belrario.oa.entity.CustomerStateInfo;
import com.belrario.oa.esf.fragment.AssessInviteLinkPageFragment;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.AntiShake;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.MyWindow;
import com.ralravik.share.ui.ShareViewFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the loaded entrustment and the UI state derived from it in fields shared by the click
 * handlers and the network callbacks. Callbacks write these fields directly, so a change to one
 * request must be checked against every handler that reads what it writes, above all
 * entrustDetail, status, moreType, cusTelNub and customerStateInfo.
 */
public class SellHouseDetailActivity extends BasicFragmentActivity implements OnClickListener {
    private LinearLayout layout;
    private TextView name;
    private RelativeLayout userlog;
    private TextView sex;
    private TextView statusView;
    private TextView house_title;
    private TextView house_type;
    private TextView area;
    private TextView price;
    private TextView time;
    private TextView stageTips;
    private TextView tipsLable;
    private Button user_info, tel_user, accomplish, relation;
    /**
     * Loading window shared by entrustDetailValue, remoteValue and relationValue. Each passes the
     * current instance to MyWindow.showLoadWindow and stores the result back, and each callback
     * dismisses it only when it is not null.
     */
    private LoadingDialog dialog;
    /**
     * Null until the first successful queryEntrustDetail response, then replaced on every later
     * refresh. Most click paths check it for null first; initStatusView, telCus and SubmitCancel
     * read it without a check, so they must only run after a load has succeeded.
     */
    private EntrustDetail entrustDetail;
    // 加载动画和提示信息
    protected LoadingDialog loadingDialog;
    /**
     * Created on first use in reSendOrderCommentMsg, together with loadingDialog.
     */
    protected SubmitError submitError;
    private ImageView houseImage;
    private LinearLayout mlinearTag;
    private ImageView moreRight;
    // 取消委托布局相关
    private LinearLayout cancelLayout;
    private TextView cancelTipsLabel;
    private TextView cancelTips;
    private MyDialog myDialog;
    /**
     * Number from the telNo extra. When present it starts the delayed risk check and dial prompt
     * from onCreate, is passed on to CustomerInfoActivity, and is the number that every
     * KanFangTelFragment opened by the risk-check paths dials.
     */
    private String telNo;
    private TextView mTHmd,mTvTsk;
    private MyDialog relationDialog;
    private TextView mRemarks;
    private ImageView rightMore;
    private TextView housetypeView;
    /**
     * Time in milliseconds of the last contact tap that relationListener let through; 0 means no
     * tap yet, which always passes the 15 second throttle.
     */
    private long startTime;
    private String orderId;
    /**
     * Set once the assessment invite page has been shown, so the repeated initStatusView calls
     * that follow each refresh on this screen do not show it again.
     */
    private boolean showAssessLinkPage = false;
    /**
     * From the isFrom400 extra; when true, back() finishes without sending the list-update
     * broadcast.
     */
    private boolean isFrom400;
    private String cusTelNub;//委托客户的电话号码
    /**
     * Selects the right-button popup: 1 shows the popup with no item list or listener, 2 the
     * cancel menu, 3 the comment menu. Only initStatusView changes it.
     */
    private int moreType = 1;
    /**
     * Status as read in initData after any local override; both popup menus test it to choose
     * between starting a comment share (3 or 7) and opening the cancel screen.
     */
    int status;
    private KanFangTelFragment kanFangTelFragment;
    /**
     * Row index from the position extra, -1 when absent, echoed back in the broadcast sent by
     * back().
     */
    private int position;
    /**
     * Risk flags for a customer phone, assigned by loadHT, loadHTT and loadHTTss; the tv_hmd and
     * tv_tsk dialogs build their text from its remarks and dates.
     */
    CustomerStateInfo customerStateInfo = null;
    /**
     * Debounces taps that would start getCommentsUrl; when check() returns true the tap is
     * dropped.
     */
    AntiShake util = new AntiShake();
    /**
     * Kept in a field so the item listener created inside runShare can dismiss the sheet after
     * handling a tap.
     */
    ShareViewFragment shareViewFragment = null;

    /**
     * Reads the extras before initView and the first fetch, because entrustDetailValue sends
     * orderId and the delayed dial flow reads telNo. Since onStart follows onCreate, the detail is
     * requested twice at launch: once here and once 500 ms after onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_house_detail);
        orderId = getIntent().getStringExtra("orderId");
        position = getIntent().getIntExtra("position", -1);
        isFrom400 = getIntent().getBooleanExtra("isFrom400", false);
        telNo = getIntent().getStringExtra("telNo");
        initView();
        entrustDetailValue();
        // The risk check and dial prompt start 500 ms later, posted on the root layout; they do
        // not wait for the detail request above and depend only on telNo.
        findViewById(R.id.sellLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                showLianxi();
            }
        }, 500);
    }

    /**
     * Picks the risk-check variant for telNo from the firstQiangdan value in AppUrlPrefs: loadHTT
     * shows an explanatory dialog before the dial prompt when no risk flag is set, loadHTTss opens
     * the dial prompt directly in that case.
     */
    private void showLianxi() {
        // Without a telNo extra neither variant runs, so no risk check and no dial prompt are
        // started.
        if (TextUtils.isEmpty(telNo)) return;
        int firstqiangdan = AppUrlPrefs.get(this).getInt("firstQiangdan", 0);
        // The flag is written before the request is sent. A network failure in loadHTT clears
        // it again, so the explanatory dialog is shown on a later run.
        if (firstqiangdan == 0) {
            AppUrlPrefs.get(this).putInt("firstQiangdan", 1);
            loadHTT(telNo);
        } else {
            loadHTTss(telNo);
        }
    }

    /**
     * Saves a call record for telNo on this order with orderType 2 and the given type as status,
     * then dials telNo whether the save succeeds or fails, so dialling never depends on the
     * record. With type 8 the record is saved and nothing is dialled.
     */
    private void telDiaCus(final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", telNo);
        params.put("orderId", orderId);
        params.put("orderType", "2");
        params.put("status", type + "");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/saveCallRecord";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, "", params) {
            @Override
            public void _onError(String s) {
                if (type != 8) {
                    CommonUtils.call(SellHouseDetailActivity.this, telNo);
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                if (type != 8) {
                    CommonUtils.call(SellHouseDetailActivity.this, telNo);
                }
            }
        });
    }

    /**
     * Loads the signed-in worker's phone numbers and shows them in TelMobileNumFragment for the
     * given order; the orderId parameter hides the field of the same name.
     */
    private void showWorkerPhone(final String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/showWorkerPhone";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("获取电话失败，请稍后再试");

            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // The response object may carry the keys "1", "2" and "3", each turned into a
                    // labelled TelMobileNum in that order. Missing keys are skipped, so data
                    // holding only "2" yields a one-entry list, and data with none of them still
                    // opens the fragment with an empty list.
                    List<TelMobileNum> list = new ArrayList<>();
                    JSONObject phoneObject = JSON.parseObject(res.getData());
                    if (phoneObject.containsKey("1")) {
                        TelMobileNum telMobileNum = new TelMobileNum();
                        telMobileNum.setMobileNum(phoneObject.getString("1"));
                        telMobileNum.setType("私人手机");
                        list.add(telMobileNum);
                    }
                    if (phoneObject.containsKey("2")) {
                        TelMobileNum telMobileNum = new TelMobileNum();
                        telMobileNum.setMobileNum(phoneObject.getString("2"));
                        telMobileNum.setType("福利手机");
                        list.add(telMobileNum);
                    }
                    if (phoneObject.containsKey("3")) {
                        TelMobileNum telMobileNum = new TelMobileNum();
                        telMobileNum.setMobileNum(phoneObject.getString("3"));
                        telMobileNum.setType("其他手机");
                        list.add(telMobileNum);
                    }
                    TelMobileNumFragment.newInstance(list, orderId, "2").
                            show(getFragmentManager(), "OwnerListActivity");
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });

    }


    /**
     * Binds every view once and routes ten click sources (back, relation, tel_user, accomplish,
     * user_info, rightBtn, userlog, house_info, tv_hmd and tv_tsk) to this activity's onClick,
     * which dispatches on view id.
     */
    private void initView() {
        layout = findViewById(R.id.layout);
        housetypeView = findViewById(R.id.housetype);
        cancelLayout = findViewById(R.id.cancelLayout);
        name = findViewById(R.id.name);
        sex = findViewById(R.id.sex);
        rightMore = findViewById(R.id.rightBtn);
        stageTips = findViewById(R.id.stage_tips);
        statusView = findViewById(R.id.status);
        time = findViewById(R.id.time);
        house_title = findViewById(R.id.house_title);
        house_type = findViewById(R.id.house_type);
        area = findViewById(R.id.area);
        price = findViewById(R.id.price);
        user_info = findViewById(R.id.user_info);
        tel_user = findViewById(R.id.tel_user);
        cancelTipsLabel = findViewById(R.id.cancelTipslabel);
        cancelTips = findViewById(R.id.cancelTips);
        userlog = findViewById(R.id.userlog);
        tipsLable = findViewById(R.id.tipsLable);
        accomplish = findViewById(R.id.accomplish);
        relation = findViewById(R.id.relation);
        houseImage = findViewById(R.id.house_image);
        moreRight = findViewById(R.id.more_right);
        mRemarks = findViewById(R.id.remarks);
        mlinearTag = findViewById(R.id.linear_tag);

        mTHmd = findViewById(R.id.tv_hmd);
        mTvTsk = findViewById(R.id.tv_tsk);


        findViewById(R.id.back).setOnClickListener(this);
        relation.setOnClickListener(this);
        tel_user.setOnClickListener(this);
        accomplish.setOnClickListener(this);
        user_info.setOnClickListener(this);
        rightMore.setOnClickListener(this);
        userlog.setOnClickListener(this);

        findViewById(R.id.house_info).setOnClickListener(this);

        mTHmd.setOnClickListener(this);
        mTvTsk.setOnClickListener(this);

    }

    /**
     * Renders entrustDetail into the header and house summary, then calls initStatusView. It is
     * called only from the detail-fetch success path, where a null parse result makes it do
     * nothing.
     */
    private void initData() {
        if (null != entrustDetail) {
            // commentStatus 0 hides the already-commented badge; any other value shows it.
            if (entrustDetail.getCommentStatus() == 0) {
                findViewById(R.id.imgAready_comment).setVisibility(View.GONE);
            } else {
                //已评价 显示
                findViewById(R.id.imgAready_comment).setVisibility(View.VISIBLE);
            }

            // 有效且无委托源时，按已登盘自动取消处理
            int validStatus = entrustDetail.getValidStatus();
            Integer wtdpSource = entrustDetail.getWtdpSource();
            // The status override must stay ahead of the getStatus() call below, otherwise the
            // server status would be rendered instead of the invalid state. With no cancel remark
            // the reason falls back to the fixed auto-cancel text.
            if (validStatus == 1 && wtdpSource == null) {
                entrustDetail.setStatus(5);
                if (StringUtil.isEmpty(entrustDetail.getCancelRemark())) {
                    cancelTipsLabel.setText("取消委托理由：");
                    cancelTips.setText("已登盘，系统自动设置取消");
                } else {
                    cancelTipsLabel.setText("取消委托理由：");
                    cancelTips.setText(entrustDetail.getCancelRemark());
                }
            } else {
                cancelTipsLabel.setText("取消委托理由：");
                cancelTips.setText(entrustDetail.getCancelRemark());
            }

            // The popup menus later test this field copy, while initStatusView writes the same
            // value back into entrustDetail.
            status = entrustDetail.getStatus();
            initStatusView(status);
            name.setText(entrustDetail.getUserName());
            sex.setText("   (" + CommonUtil.sexName(entrustDetail.getSex()) + ")");
            house_title.setText(entrustDetail.getLpName() + entrustDetail.getDgName() + entrustDetail.getHouseNumber());

            area.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
            // Builds the one-line summary from whichever parts are present. Example: room 3, hall
            // 2, toilet 1, area 89, type 2 and price 150 give "3房2厅1卫 89㎡ 150万"; with type 3 and
            // rentPrice 3000 the tail becomes " 售 150万    租 3000元/月" instead.
            StringBuilder builder = new StringBuilder();
            if (!StringUtil.nullOrBlank(entrustDetail.getRoom())) {
                builder.append(entrustDetail.getRoom());
                builder.append("房");
            }
            if (!StringUtil.nullOrBlank(entrustDetail.getHall())) {
                builder.append(entrustDetail.getHall());
                builder.append("厅");
            }
            if (!StringUtil.nullOrBlank(entrustDetail.getToilet())) {
                builder.append(entrustDetail.getToilet());
                builder.append("卫");
            }
            if (!StringUtil.nullOrBlank(entrustDetail.getArea())) {
                builder.append(" ");
                builder.append(entrustDetail.getArea());
                builder.append("㎡");
            }
            // Type 1 is priced per month and type 3 carries both a sale and a rent price; every
            // other type value, 2 included, is rendered as a sale priced in 万.
            if (entrustDetail.getType() == 1) {
                builder.append(" ");
                builder.append(entrustDetail.getPrice());
                builder.append("元/月");
                housetypeView.setText("出租");
            } else if (entrustDetail.getType() == 3) {
                builder.append(" ");
                builder.append("售 ");
                builder.append(entrustDetail.getPrice());
                builder.append("万");
                builder.append("    租 ");
                builder.append(entrustDetail.getRentPrice());
                builder.append("元/月");
                housetypeView.setText("租售");
            } else {
                builder.append(" ");
                builder.append(entrustDetail.getPrice());
                builder.append("万");
                housetypeView.setText("出售");
            }
            house_type.setText(builder.toString());
            // A null or empty remark shows the fixed placeholder instead of a blank line.
            mRemarks.setText(TextUtils.isEmpty(entrustDetail.getRemarks()) ? "无" : entrustDetail.getRemarks());
        }
    }


    /**
     * Every click is first reported to DSAgent and then dispatched by view id; the handlers that
     * need entrustDetail return early while the detail has not loaded.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.relation:
            case R.id.tel_user:
                if (null == entrustDetail) {
                    return;
                }
                // An extension number, when present, takes precedence: it is decrypted and offered
                // in KanFangTelFragment, and the break skips the direct-number dialog below.
                String userExtNum = entrustDetail.getUserExtNum();
                if (!TextUtils.isEmpty(userExtNum)) {
                    userExtNum = AES4JSUtils.aesDecrypt(entrustDetail.getUserExtNum());
                    final String finalUserExtNum = userExtNum;
                    kanFangTelFragment = new KanFangTelFragment(this);
                    kanFangTelFragment.setTitle(finalUserExtNum);
                    kanFangTelFragment.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            CommonUtil.call(SellHouseDetailActivity.this, finalUserExtNum);
                        }
                    });
                    kanFangTelFragment.setCancleOnClickListener(new MyDialogCancle());
                    kanFangTelFragment.show();
                    break;
                }
                // Without an extension the stored userTel is decrypted and offered in a MyDialog;
                // an empty result shows nothing. A number containing ",," carries dial pauses
                // before an extension, the same form relationValue builds by doubling commas, so
                // the agent is told the dial continues without further input.
                final String userTel = AES4JSUtils.aesDecrypt(entrustDetail.getUserTel());
                String tipText = "";
                if (!TextUtils.isEmpty(userTel)) {
                    if (userTel.contains(",,")) {
                        tipText = "请及时联系业主";
                    }
                    myDialog = new MyDialog(this, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            if (userTel.contains(",,")) {
                                ToastUtil.showSingletonToast("电话将自动拨通，无需其他操作");
                            }

                            CommonUtil.call(
                                    SellHouseDetailActivity.this, userTel);

                        }
                    }, new MyDialogCancle(), R.style.MyDialogStyle, 100866, tipText, userTel);
                    myDialog.show();
                }
                break;
            case R.id.user_info:
                if (null == entrustDetail || StringUtil.isEmpty(entrustDetail.getUserId())) {
                    ToastUtil.showSingletonToast("没有获取到相关信息~~");
                    return;
                }
                // Opens the customer info screen with request code 1; whatever it returns,
                // onActivityResult reloads the detail. The analytics event is saved only after the
                // screen has been started.
                Intent intent = new Intent(this, CustomerInfoActivity.class);
                intent.putExtra("entrustDetail", entrustDetail);
                intent.putExtra("type", 2);
                intent.putExtra("telNo", telNo);
                startActivityForResult(intent, 1);

                AnalyticsUtils.saveEvent(this, getClass().getName().toString(), v.getId() + "", "业主信息");
                break;
            case R.id.accomplish://完成登盘操作
                if (null == entrustDetail) {
                    ToastUtil.showSingletonToast("没有获取到相关信息~~");
                    return;
                }
                // Maps the entrust type to the recording screen's type: 1 stays 1, 3 stays 3, and
                // any other value, such as 0 or 2, becomes 2. Returning from that screen reloads
                // the detail through onActivityResult.
                int type;
                if (entrustDetail.getType() == 1) {
                    type = 1;
                } else if (entrustDetail.getType() == 3) {
                    type = 3;
                } else {
                    type = 2;
                }
                Intent intent2 = new Intent(this, RecordPropertyActivity.class);
                intent2.putExtra("type", type);
                intent2.putExtra("entrustDetail", entrustDetail);
                intent2.putExtra("orderId", orderId);
                intent2.putExtra("isRelated", 2);
                String dgName = entrustDetail.getDgName();
                String fhName = entrustDetail.getFhName();
                // The tip quotes the building and room names when at least one of them is
                // non-empty; with both empty the agent is told that none was submitted.
                if (TextUtils.isEmpty(dgName) && TextUtils.isEmpty(fhName)) {
                    intent2.putExtra("qiangdantips", "业主委托没有提交栋阁房号,请确认后提交录盘");
                } else {
                    intent2.putExtra("qiangdantips", "业主委托的栋阁房号为:" + dgName + fhName + ",请确认后提交录盘");
                }
                startActivityForResult(intent2, 1);
                AnalyticsUtils.saveEvent(this, getClass().getName().toString(), v.getId() + "", "完成登盘");
                break;
            case R.id.userlog:
                if (null == entrustDetail) {
                    ToastUtil.showSingletonToast("没有获取到相关信息~~");
                    return;
                }
                // The operation log screen is keyed by businessType 2 and the entrust id, the same
                // pair telCus writes its log entries under.
                Intent logIntent = new Intent(this, OperationRecordActivity.class);
                logIntent.putExtra("businessType", 2);
                logIntent.putExtra("businessId", entrustDetail.getId());
                startActivity(logIntent);
                AnalyticsUtils.saveEvent(this, getClass().getName().toString(), v.getId() + "", "操作日志");
                break;

            case R.id.rightBtn:

                // The popup content follows moreType as set by initStatusView. Menus 2 and 3 share
                // the same handler: item 1 starts the comment share when status is 3 or 7 and
                // otherwise opens the cancel screen with type 3 and the entrust id; other items do
                // nothing.
                if (moreType == 1) {
                    CommPopWindow.newInstance().showPopupWindow(this, v, null, null);
                } else if (moreType == 2) {
                    // 取消
                    CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getSellHosequxiao(), new ShortcutListener() {
                        @Override
                        public void onShortcutCkick(int pos, CommPopWindowBean entity) {
                            if (pos == 1) {
                                if (null == entrustDetail) {
                                    ToastUtil.showSingletonToast("没有获取到相关信息~~");
                                    return;
                                }
                                // Tests the status field captured in initData, not entrustDetail's
                                // current status.
                                if (status == 3 || status == 7) {//评论
                                    if (util.check()) return;
                                    getCommentsUrl();
                                } else {
                                    Intent intent = new Intent(SellHouseDetailActivity.this, LookHouseCancelActivity.class);
                                    intent.putExtra("type", 3);
                                    intent.putExtra("id", entrustDetail.getId());
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                } else if (moreType == 3) {
                    // 评价
                    CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getSellHosepingjia(), new ShortcutListener() {
                        @Override
                        public void onShortcutCkick(int pos, CommPopWindowBean entity) {
                            if (pos == 1) {
                                if (null == entrustDetail) {
                                    ToastUtil.showSingletonToast("没有获取到相关信息~~");
                                    return;
                                }
                                if (status == 3 || status == 7) {//评论
                                    if (util.check()) return;
                                    getCommentsUrl();
                                } else {
                                    Intent intent = new Intent(SellHouseDetailActivity.this, LookHouseCancelActivity.class);
                                    intent.putExtra("type", 3);
                                    intent.putExtra("id", entrustDetail.getId());
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.house_info://跳转房源详情
                if (null == entrustDetail) {
                    ToastUtil.showSingletonToast("没有获取到相关信息~~");
                    return;
                } else if (entrustDetail.getStatus() == 7 || entrustDetail.getStatus() == 3) {//有效状态
                    // An empty fhId stops navigation and asks the agent to wait and refresh
                    // instead.
                    if (StringUtil.isEmpty(entrustDetail.getFhId())) {
                        ToastUtil.showSingletonToast("登盘后数据还未加载过来，请稍等4秒后刷新");
                    } else {
                        // Logs a DSAgent event carrying the worker id and fhId as JSON, then
                        // routes to /esf/detail with fhId passed as a string.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                        jsonObject.put("fhId", entrustDetail.getFhId());
                        jsonObject.put("des", "委托详情委托房源");
                        DSAgent.onEvent("A59098624", JSON.toJSONString(jsonObject));
                        ARouter.getInstance().build("/esf/detail").withString("fhId", entrustDetail.getFhId() + "").navigation();
                    }
                }
                AnalyticsUtils.saveEvent(this, getClass().getName().toString(), v.getId() + "", "房源信息");

                break;
            case R.id.tv_hmd:
                // mTHmd and mTvTsk are made visible by loadHT only when customerStateInfo is
                // non-null and the matching flag is "1"; the dialog text is built from that
                // object's remark and date.
                new BaseDialog(this, "该业主曾因【" + customerStateInfo.getRedRemark() + "】被标记为红名单客户（行为异常或信誉不佳的客户）"
                        , "添加时间：" + customerStateInfo.getRedDate() + "，请在跟进过程中注意风险把控", null, 915).show();
                break;
            case R.id.tv_tsk:
                new BaseDialog(this, "该业主曾因【" + customerStateInfo.getTsRemark() + "】问题发生过投诉"
                        , "投诉时间：" + customerStateInfo.getTsDate() + "，请警惕服务", null, 915).show();
                break;
        }
    }

    // 评价
    private void getCommentsUrl() {
        // Needs a loaded detail. The request sends the entrust id, not the orderId extra, with
        // orderType 2 and source 1.
        if (entrustDetail == null) {
            return;
        }
        showLoadDialog(this, "数据获取中");
        final Map<String, String> map = new HashMap<>();
        map.put("orderId", entrustDetail.getId() + "");
        map.put("orderType", "2");
        map.put("source", "1");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/queryOrderCommentMsgUrlMap";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String s) {
                ToastUtil.showSingletonToast(s);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // A successful response is parsed into OrderComment, whose URL and order
                    // parameter feed the share sheet; a null parse result only shows a toast.
                    OrderComment orderComment = JSON.parseObject(res.getData(), OrderComment.class);
                    if (null != orderComment) {
                        String workerName = UserPreferenceUtils.getInstance(SellHouseDetailActivity.this).getWorkerName();
                        String shareContent = "尊敬的客户，您的委托已完成，请您评价" + workerName + "的委托服务。";
                        runShare(shareContent, workerName, orderComment);

                    } else {
                        ToastUtil.showSingletonToast(SellHouseDetailActivity.this, "获取评价信息失败，请稍后再试");
                    }
                }
            }
        });
    }

    /**
     * Builds the ShareInfo for the comment invitation from the worker name and OrderComment, then
     * shows ShareViewFragment with a listener that handles the tapped item and dismisses the
     * sheet.
     */
    private void runShare(String shareContent, String workerName, final OrderComment orderComment) {
        String title = "优屋网诚邀您对" + workerName + "进行委托评价";
        String content = shareContent;
        final ShareInfo model = new ShareInfo();
        model.setTitle(title);
        // The summary is capped: text longer than 40 characters becomes its first 39 characters
        // plus "...", so a 50-character message yields 42 characters, while a message of exactly
        // 40 is kept whole. Empty text leaves the summary unset.
        if (!TextUtils.isEmpty(content)) {
            if (content.length() > 40) {
                model.setSummary(content.substring(0, 39) + "...");
            } else {
                model.setSummary(content);
            }
        }
        model.setTargetUrl(orderComment.getUrlContent());
        model.setSite("www.home-share.example");
        model.setAppName(getResources().getString(R.string.app_name));
        model.setResource(R.mipmap.ralravik_icon_big);
        model.setMiniPath("pages/evaluate/evaluate?paramsDesc="+orderComment.getOrderAndType()+"&source=lbg");
        // The stored flavor decides the mini program type: an empty flavor, or "sharetest" in any
        // letter case, gives 2; any other flavor gives 0.
        String mFlavor = AppUrlPrefs.get(SellHouseDetailActivity.this).getString("flavor", "");
        if (!TextUtils.isEmpty(mFlavor) ) {
            if (mFlavor.equalsIgnoreCase("sharetest")){
                model.setMiniType(2);
            }else {
                model.setMiniType(0);
            }
        }else {
            model.setMiniType(2);
        }
        model.setContentType(5);
        shareViewFragment = new ShareViewFragment.Builder(SellHouseDetailActivity.this)
                .setmAttachActivity(SellHouseDetailActivity.this)
                .setmShareInfo(model)
                .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        if (pos == 9) {
                            Intent intent = new Intent(SellHouseDetailActivity.this, LookHouseCommentsQRPageActivity.class);
                            intent.putExtra("data", entrustDetail);
                            intent.putExtra("type", 2);
                            intent.putExtra("orderComment", orderComment);
                            startActivity(intent);
                        } else if (pos == 6) {
                            reSendOrderCommentMsg();
                        } else if (pos == 1) {
                            Share.getInstance().share(SellHouseDetailActivity.this, pos,model, new OnShareListener() {
                                @Override
                                public void onComplete(int i, @Nullable String s) {
                                }

                                @Override
                                public void onCancel(int i, @Nullable String s) {
                                }

                                @Override
                                public void onError(int i, @Nullable String s) {
                                }
                            });
                        }
                        shareViewFragment.dismiss();
                    }
                })
                .setIsOnItemShareClickListener(false)
                .setIsShow(new boolean[]{false, true, false, false, false, false, true, false, true})
                .build();
        shareViewFragment.show(getSupportFragmentManager());
    }

    /**
     * 重新发送委托评价的短信
     */
    private void reSendOrderCommentMsg() {
        // Both helpers are created on first use and reused by later resends.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        if (null == submitError) {
            submitError = new SubmitError();
        }
        loadingDialog.show();
        String sendUrl = HostManage.getBaseUrl(this) + "/jjrplus/remote/reSendOrderCommentMsg";
        Map<String, String> params = new HashMap<>();
        // Unlike getCommentsUrl, which sends the entrust id, this request sends the orderId extra.
        params.put("orderId", orderId + "");
        params.put("orderType", "2");
        NetworkTask.getInstance().OkHttpNoteApi(sendUrl, params, new FastJsonCallback(this, sendUrl, params) {
            @Override
            public void _onError(String s) {
                loadingDialog.dismiss();
                ToastUtil.showSingletonToast(SellHouseDetailActivity.this, "短信发送失败，请重试...");
            }

            @Override
            public void onResponse(HttpRes res) {
                loadingDialog.dismiss();
                try {
                    loadingDialog.dismiss();
                    // On success a string event goes out on the default EventBus for any
                    // subscriber; on a server refusal its message is shown in a MyDialog and the
                    // detail is reloaded so the screen matches the server state.
                    if (res.isSuccess()) {
                        ToastUtil.showSingletonToast(SellHouseDetailActivity.this, "短信已发送！");
                        EventBus.getDefault().post("bufachenggong");
                    } else {
                        new MyDialog(SellHouseDetailActivity.this,
                                R.style.MyDialogStyle, 304,
                                new String[]{res.getErrorMsg()}).show();
                        entrustDetailValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(SellHouseDetailActivity.this, "短信发送失败，请重试...");
                }
            }
        });
    }

    /**
     * Unless opened with isFrom400, broadcasts the list's update action with the row position and
     * the current status, or -1 when the detail never loaded, so the list screen can update that
     * row; then finishes.
     */
    private void back() {
        if (!isFrom400) {
            Intent it = new Intent();
            it.setAction("com.belrario.oa.assignment.sell_house_list");
            it.putExtra("position", position);
            int status = entrustDetail == null ? -1 : entrustDetail.getStatus();
            it.putExtra("status", status);
            sendBroadcast(it);

        }
        SellHouseDetailActivity.this.finish();
    }


    /**
     * Submit listener that shows the received message in a MyDialog and ignores errors.
     */
    class SubmitError implements MyDialog.SubmitListener {

        @Override
        public void onSuccess(String msg) {
            new MyDialog(SellHouseDetailActivity.this, R.style.MyDialogStyle,
                    304, new String[]{msg}).show();
        }

        @Override
        public void onError() {

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back() finishes the activity itself. The method
        // returns false for every key and does not call super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    // 点击联系客户
    private void relationListener() {
        relation.setFocusable(false);
        // Status 0 accepts the order through remoteValue and status 1 fetches the number through
        // relationValue, both throttled to one request per 15 seconds: with startTime at 100000
        // ms, a tap at 110000 is refused and one at 115000 goes through. Other statuses log the
        // call and dial the stored userTel as it is.
        if (entrustDetail.getStatus() == 0) { // 待接单
            if (startTime == 0 || System.currentTimeMillis() - startTime >= 15 * 1000) {
                startTime = System.currentTimeMillis();
                remoteValue(); // 点击联系客户，即完成接单功能
            } else {
                ToastUtil.showSingletonToast("请勿频繁操作~~");
            }
        } else if (entrustDetail.getStatus() == 1) { // 已接单
            if (startTime == 0 || System.currentTimeMillis() - startTime >= 15 * 1000) {
                startTime = System.currentTimeMillis();
                dialog = MyWindow.showLoadWindow(SellHouseDetailActivity.this, dialog);
                relationValue();
            } else {
                ToastUtil.showSingletonToast("请勿频繁操作~~");
            }
        } else {
            if (!StringUtil.nullOrBlank(entrustDetail.getUserTel())) {
                telCus();
                relation.setFocusable(true);
                CommonUtil.call(this, entrustDetail.getUserTel());
            } else {
                ToastUtil.showSingletonToast(this, "手机号码不正确");
                relation.setFocusable(true);
            }
        }
    }


    /**
     * Confirm button of the relation dialog: closes it, logs the call with telCus and dials
     * cusTelNub, or shows an invalid-number toast when it is blank; focus on relation is restored
     * either way.
     */
    class RelationDia implements OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            relationDialog.dismiss();
            if (!StringUtil.nullOrBlank(cusTelNub)) {
                telCus();
                relation.setFocusable(true);
                CommonUtil.call(SellHouseDetailActivity.this, cusTelNub);
            } else {
                ToastUtil.showSingletonToast(SellHouseDetailActivity.this, "手机号码不正确");
                relation.setFocusable(true);
            }
        }

    }

    /**
     * Shows the confirm dialog for cusTelNub, so that field must already be set, as remoteValue
     * and relationValue do before calling it.
     */
    private void showRelationView() {
        relationDialog = new MyDialog(SellHouseDetailActivity.this, new RelationDia(),
                R.style.MyDialogStyle, 106, cusTelNub);
        relationDialog.show();
    }

    // 拨打电话记录
    private void telCus() {
        // Writes an operation log entry of type 4 under businessType 2 and the entrust id without
        // waiting for it; both callbacks are empty, so a failed log never holds up the dial that
        // follows. Needs a loaded entrustDetail for its id.
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        requestMap.put("workerName", UserPreferenceUtils.getInstance(this)
                .getWorkerName());
        requestMap.put("businessId", entrustDetail.getId() + "");
        requestMap.put("businessType", "2");
        requestMap.put("content", "经纪人拨打电话");
        requestMap.put("type", "4");
        String telUrl = HostManage.getBaseUrl(this) + "/jjrplus/remote/saveOperationLog";
        NetworkTask.getInstance().OkHttpNoteApi(telUrl, requestMap, new FastJsonCallback(this, telUrl, requestMap) {
            @Override
            public void _onError(String errorMsg) {

            }

            @Override
            public void onResponse(HttpRes res) {

            }
        });

    }


    /**
     * Fetches the entrust detail for orderId and the signed-in worker and redraws the whole screen
     * from it. Called from onCreate, after each onStart, after every activity result and when a
     * comment resend is refused.
     */
    private void entrustDetailValue() {
        try {
            dialog = MyWindow.showLoadWindow(SellHouseDetailActivity.this, dialog);
            Map<String, String> requestMap = new HashMap<String, String>();
            requestMap.put("id", orderId);
            requestMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            final String entrustDetailUrl = HostManage.getBaseUrl(this) + "/jjrplus/remote/queryEntrustDetail";
            NetworkTask.getInstance().OkHttpNoteApi(entrustDetailUrl, requestMap, new FastJsonCallback(this, entrustDetailUrl, requestMap) {
                @Override
                public void _onError(String s) {
                    ToastUtil.showSingletonToast(s);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onResponse(HttpRes res) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // On success the new detail replaces the old one, the screen is redrawn
                        // and the content layout made visible, and when a user phone is stored its
                        // risk flags are loaded for the header tags. Parsing or rendering errors
                        // end in the generic network error toast.
                        if (res.isSuccess()) {
                            entrustDetail = JSON.parseObject(res.getData(),
                                    EntrustDetail.class);
                            initData();
                            layout.setVisibility(View.VISIBLE);
                            if (entrustDetail != null) {
                                if (!StringUtil.nullOrBlank(entrustDetail.getUserTel())) {
                                    loadHT(entrustDetail.getUserTel());
                                }
                            }
                        } else {
                            ToastUtil.showSingletonToast(res.getErrorMsg());
                        }
                    } catch (Exception e) {
                        ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    // 点击联系客户，即完成接单功能
    private void remoteValue() {
        relation.setFocusable(false);
        dialog = MyWindow.showLoadWindow(SellHouseDetailActivity.this, dialog);
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        requestMap.put("orderId", orderId);
        requestMap.put("type", "2");
        String remoteUrl = HostManage.getBaseUrl(this) + "/jjrplus/remote/queryClientExtNumber";
        NetworkTask.getInstance().OkHttpNoteApi(remoteUrl, requestMap, new FastJsonCallback(this, remoteUrl, requestMap) {
            @Override
            public void _onError(String s) {
                ToastUtil.showSingletonToast(s);
                if (dialog != null) {
                    dialog.dismiss();
                }
                relation.setFocusable(true);
            }

            @Override
            public void onResponse(HttpRes res) {
                relation.setFocusable(true);
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    // On success the local status becomes 1 without a reload, and commas in the
                    // returned number become semicolons, e.g. "A,B" becomes "A;B", before the
                    // confirm dialog shows it. A null data value throws inside the try and ends in
                    // the network error toast.
                    if (res.isSuccess()) {
                        entrustDetail.setStatus(1);
                        cusTelNub = res.getData();
                        if (cusTelNub.contains(",")) {
                            cusTelNub = cusTelNub.replace(",", ";");
                        }
                        ToastUtil.showSingletonToast("接单成功");
                        initStatusView(1);
                        showRelationView();
                    } else {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
            }
        });
    }

    /**
     * Fetches the client number for an accepted order. Commas are doubled, e.g. "A,B" becomes
     * "A,,B"; numbers starting with "0595" or "400" then go through the confirm dialog, others are
     * logged and dialled at once, or rejected with a toast when blank.
     */
    private void relationValue() {
        dialog = MyWindow.showLoadWindow(SellHouseDetailActivity.this, dialog);
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        requestMap.put("orderId", orderId);
        requestMap.put("type", "2");
        String relationUrl = HostManage.getBaseUrl(this) + "/jjrplus/remote/queryClientTelNumberByOrderId";
        NetworkTask.getInstance().OkHttpNoteApi(relationUrl, requestMap, new FastJsonCallback(this, relationUrl, requestMap) {
            @Override
            public void _onError(String s) {
                ToastUtil.showSingletonToast(s);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    if (res.isSuccess()) {
                        cusTelNub = res.getData();
                        if (cusTelNub.contains(",")) {
                            cusTelNub = cusTelNub.replace(",", ",,");
                        }
                        if (cusTelNub.startsWith("0595") || cusTelNub.startsWith("400")) {
                            showRelationView();
                        } else {
                            if (!StringUtil.nullOrBlank(cusTelNub)) {
                                telCus();
                                relation.setFocusable(true);
                                CommonUtil.call(SellHouseDetailActivity.this, cusTelNub);
                            } else {
                                ToastUtil.showSingletonToast(SellHouseDetailActivity.this, "手机号码不正确");
                                relation.setFocusable(true);
                            }
                        }
                    } else {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast("获取电话失败，请重试");
                }
            }
        });
    }

    /**
     * Writes the status into entrustDetail, so a loaded detail is required, then sets labels, menu
     * mode and button visibility for that status. Values outside 0 to 7 match no case and leave
     * the view and moreType unchanged.
     */
    private void initStatusView(int status) {
        entrustDetail.setStatus(status);
        switch (status) {
            // 0 awaits acceptance: only the contact button is offered, with moreType 1.
            case 0:
                statusView.setText("待接单");
                stageTips.setText("超过6分钟未联系业主，消息会过期~");
                moreType = 1;
                cancelLayout.setVisibility(View.GONE);
                houseImage.setVisibility(View.GONE);
                tipsLable.setVisibility(View.VISIBLE);
                accomplish.setVisibility(View.GONE);
                relation.setVisibility(View.VISIBLE);
                statusView.setBackgroundResource(R.mipmap.lookhouse_stause);
                break;
            // 1 offers both contact and recording, with the cancel menu.
            case 1:
                statusView.setText("待联系");
                stageTips.setText("马上联系业主核实委托情况吧~");
                moreType = 2;
                cancelLayout.setVisibility(View.GONE);
                houseImage.setVisibility(View.GONE);
                tipsLable.setVisibility(View.VISIBLE);
                accomplish.setVisibility(View.VISIBLE);
                relation.setVisibility(View.VISIBLE);
                statusView.setBackgroundResource(R.mipmap.lookhouse_stause);
                break;
            // 2 leaves only the recording button, still with the cancel menu.
            case 2:
                statusView.setText("待登盘");
                stageTips.setText("等待您确认委托中~");
                moreType = 2;
                cancelLayout.setVisibility(View.GONE);
                houseImage.setVisibility(View.GONE);
                tipsLable.setVisibility(View.GONE);
                accomplish.setVisibility(View.VISIBLE);
                relation.setVisibility(View.GONE);
                statusView.setBackgroundResource(R.mipmap.lookhouse_stause);
                break;
            // 3 is a valid entrustment: comment menu, house image, and the invite page as limited
            // by calculateTimesAssessLinkPage.
            case 3:
                statusView.setText("有效委托");
                stageTips.setText("委托成功,加油推广房源吧~");
                moreType = 3;
                calculateTimesAssessLinkPage();
                cancelLayout.setVisibility(View.GONE);
                houseImage.setVisibility(View.VISIBLE);
                tipsLable.setVisibility(View.GONE);
                accomplish.setVisibility(View.GONE);
                relation.setVisibility(View.GONE);
                statusView.setBackgroundResource(R.mipmap.lookhouse_stause);
                break;
            // 4, 5 and 6 all render an invalid entrustment with the cancel reason visible.
            case 4:
                statusView.setText("无效委托");
                stageTips.setText("已取消业主委托~");
                moreType = 1;
                cancelLayout.setVisibility(View.VISIBLE);
                houseImage.setVisibility(View.GONE);
                tipsLable.setVisibility(View.GONE);
                accomplish.setVisibility(View.GONE);
                relation.setVisibility(View.GONE);
                statusView.setBackgroundResource(R.mipmap.icon_finsh);
                break;
            case 5:
                statusView.setText("无效委托");
                stageTips.setText("已取消业主委托~");
                moreType = 1;
                cancelLayout.setVisibility(View.VISIBLE);
                houseImage.setVisibility(View.GONE);
                tipsLable.setVisibility(View.GONE);
                accomplish.setVisibility(View.GONE);
                relation.setVisibility(View.GONE);
                statusView.setBackgroundResource(R.mipmap.icon_finsh);
                break;
            case 6:
                statusView.setText("无效委托");
                stageTips.setText("已取消业主委托~");
                moreType = 1;
                // Case 6 replaces the reason text initData set with a fixed one.
                cancelTips.setText("经纪人离职");
                cancelLayout.setVisibility(View.VISIBLE);
                houseImage.setVisibility(View.GONE);
                tipsLable.setVisibility(View.GONE);
                relation.setVisibility(View.GONE);
                accomplish.setVisibility(View.GONE);
                statusView.setBackgroundResource(R.mipmap.icon_finsh);
                break;
            // 7 is valid as well; the comment menu and invite page are offered only while the
            // order has no comment, and the more arrow is shown in both cases.
            case 7:
                statusView.setText("有效委托");
                stageTips.setText("委托成功,加油推广房源吧~");
                // 未评价过
                if (entrustDetail.getCommentStatus() == 0) {
                    calculateTimesAssessLinkPage();
                    moreType = 3;
                } else { // 已评价
                    moreType = 1;
                }
                cancelLayout.setVisibility(View.GONE);
                houseImage.setVisibility(View.GONE);
                tipsLable.setVisibility(View.GONE);
                accomplish.setVisibility(View.GONE);
                moreRight.setVisibility(View.VISIBLE);
                relation.setVisibility(View.GONE);
                statusView.setBackgroundResource(R.mipmap.icon_finsh);
                break;

        }
    }

    /**
     * Shows the invite page at most once per activity instance and at most five times across runs,
     * counted in AppPrefs: stored values 0 to 4 show it and store the next value, so the showing
     * that stores 5 is the last.
     */
    private void calculateTimesAssessLinkPage() {
        if (!showAssessLinkPage) {
            int assessLinkTimes = AppPrefs.get(this).getInt("sellassesslinktimes", 0);
            if (assessLinkTimes < 5) {
                new AssessInviteLinkPageFragment()
                        .show(getFragmentManager(), SellHouseDetailActivity.class.getSimpleName());
                AppPrefs.get(this).putInt("sellassesslinktimes", ++assessLinkTimes);
                showAssessLinkPage = true;
            }
        }
    }

    /**
     * Runs on every return to the foreground, such as after a call or another screen, so status
     * changes made elsewhere are picked up.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 延迟刷新委托详情
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                entrustDetailValue();
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the detail for any request code and result, including a cancelled one.
        super.onActivityResult(requestCode, resultCode, data);
        entrustDetailValue();
    }

    /**
     * Loads the risk flags for the given phone and only toggles the header tags; unsuccessful
     * responses leave them as they were and errors are ignored. The request parameters go through
     * JJSAesUtils.getMap, while the callback receives the plain map.
     */
    public void loadHT(String phone) {
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("phone", phone);
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/selectCustomerStateInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(requestMap, "API_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, requestMap) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        customerStateInfo = RequestUtil.dataJson(res.getData(), CustomerStateInfo.class);
                        // Only the exact value "1" shows a tag; null, empty or any other value
                        // hides it.
                        if (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getRedStatus()) && customerStateInfo.getRedStatus().equals("1")) {
                            mTHmd.setVisibility(View.VISIBLE);
                        } else {
                            mTHmd.setVisibility(View.GONE);
                        }
                        if (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getTsStatus()) && customerStateInfo.getTsStatus().equals("1")) {
                            mTvTsk.setVisibility(View.VISIBLE);
                        } else {
                            mTvTsk.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String s) {

            }
        });
    }

    /**
     * First-run variant of the risk check for telNo. It stores the result in customerStateInfo and
     * opens one of four prompts, each ending in the dial prompt for telNo; an unsuccessful
     * response shows the explanatory dialog too.
     */
    public void loadHTT(String phone) {
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("phone", phone);
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/selectCustomerStateInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(requestMap, "API_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, requestMap) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        customerStateInfo = RequestUtil.dataJson(res.getData(), CustomerStateInfo.class);
                        // Each value is null when the object is missing or the field is empty, so
                        // the checks below treat only an exact "1" as a set flag.
                        String redStatus = (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getRedStatus())) ? customerStateInfo.getRedStatus() : null;
                        String redRemark = (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getRedRemark())) ? customerStateInfo.getRedRemark() : null;
                        String redDate = (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getRedDate())) ? customerStateInfo.getRedDate() : null;
                        String tsStatus = (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getTsStatus())) ? customerStateInfo.getTsStatus() : null;
                        String tsRemark = (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getTsRemark())) ? customerStateInfo.getTsRemark() : null;
                        String tsDate = (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getTsDate())) ? customerStateInfo.getTsDate() : null;
                        // The branches are exclusive: red only, complaint only, then both.
                        // Example: red "1" with complaint "0" gives the red warning alone; red
                        // null with complaint "1" gives the complaint warning; both "1" give one
                        // dialog with both sections; anything else falls through to the
                        // explanatory dialog.
                        if (!TextUtils.isEmpty(redStatus) && redStatus.equals("1") && (TextUtils.isEmpty(tsStatus) || !tsStatus.equals("1"))) {
                            showZhuyiDialog("红名单客（行为异常或信誉不佳的客户）","原因："+redRemark+"\n"+"添加时间："+redDate+"\n"+"请警惕服务，做好风险防控哦~","","");
                        } else if (!TextUtils.isEmpty(tsStatus) && tsStatus.equals("1") && (TextUtils.isEmpty(redStatus) || !redStatus.equals("1"))) {
                            showZhuyiDialog("","","投诉客（服务未达期望投诉我司的客户）","投诉类型："+tsRemark+"\n"+"投诉时间："+tsDate+"\n"+"请警惕服务哦~");
                        } else if (!TextUtils.isEmpty(redStatus) && redStatus.equals("1") && !TextUtils.isEmpty(tsStatus) && tsStatus.equals("1")) {
                            showZhuyiDialog("红名单客（行为异常或信誉不佳的客户）","原因："+redRemark+"\n"+"添加时间："+redDate,
                                    "投诉客（服务未达期望投诉我司的客户）","投诉类型："+tsRemark+"\n"+"投诉时间："+tsDate+"\n"+"请警惕服务，做好风险防控哦~");
                        }else {
                            // 非红名单、投诉客时的提示弹框
                            final BasicMyDialog myNewDialog = new BasicMyDialog(SellHouseDetailActivity.this);
                            myNewDialog.setCancelable(false);
                            myNewDialog.setEanbleBackKey(true);
                            myNewDialog.setSingleBtn(true);
                            myNewDialog.setOkText("我知道了");
                            myNewDialog.setMsg("即将联系业主/客户的号码为公司绑定小号，请放心拨打，您需要在2分钟内联系业主/客户，在完成首次成功通话之后，系统将直接展示业主/客户的真实号码");
                            // Its single button closes the dialog and, when telNo is present,
                            // opens the dial prompt.
                            myNewDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                @Override
                                public void onClick(int which, BasicMyDialog dialog) {
                                    myNewDialog.dismiss();
                                    // 拨号
                                    if (!TextUtils.isEmpty(telNo)) {
                                        kanFangTelFragment = new KanFangTelFragment(SellHouseDetailActivity.this);
                                        kanFangTelFragment.setTitle(telNo);
                                        kanFangTelFragment.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DSAgent.onClickView(v);
                                                CommonUtil.call(SellHouseDetailActivity.this, telNo);
                                                kanFangTelFragment.dismiss();
                                            }
                                        });
                                        kanFangTelFragment.setCancleOnClickListener(new MyDialogCancle());
                                        kanFangTelFragment.show();
                                        // The first dial prompt opened from any of the risk-check
                                        // paths shows zhiyinlayout and clears the
                                        // sellhouse_first_pop flag; every later prompt hides it.
                                        boolean ispop = AppPrefs.get(SellHouseDetailActivity.this).getBoolean("sellhouse_first_pop", true);
                                        if (ispop) {
                                            AppPrefs.get(SellHouseDetailActivity.this).putBoolean("sellhouse_first_pop", false);
                                            kanFangTelFragment.zhiyinlayout.setVisibility(View.VISIBLE);
                                        } else {
                                            kanFangTelFragment.zhiyinlayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });
                            myNewDialog.show();
                        }
                    } else {
                        // An unsuccessful response shows the same explanatory dialog, so the first
                        // run still reaches the dial prompt.
                        final BasicMyDialog myNewDialog = new BasicMyDialog(SellHouseDetailActivity.this);
                        myNewDialog.setCancelable(false);
                        myNewDialog.setEanbleBackKey(true);
                        myNewDialog.setSingleBtn(true);
                        myNewDialog.setOkText("我知道了");
                        myNewDialog.setMsg("即将联系业主/客户的号码为公司绑定小号，请放心拨打，您需要在2分钟内联系业主/客户，在完成首次成功通话之后，系统将直接展示业主/客户的真实号码");
                        myNewDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int which, BasicMyDialog dialog) {
                                myNewDialog.dismiss();
                                // 拨号
                                if (!TextUtils.isEmpty(telNo)) {
                                    kanFangTelFragment = new KanFangTelFragment(SellHouseDetailActivity.this);
                                    kanFangTelFragment.setTitle(telNo);
                                    kanFangTelFragment.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            CommonUtil.call(SellHouseDetailActivity.this, telNo);
                                            kanFangTelFragment.dismiss();
                                        }
                                    });
                                    kanFangTelFragment.setCancleOnClickListener(new MyDialogCancle());
                                    kanFangTelFragment.show();
                                    boolean ispop = AppPrefs.get(SellHouseDetailActivity.this).getBoolean("sellhouse_first_pop", true);
                                    if (ispop) {
                                        AppPrefs.get(SellHouseDetailActivity.this).putBoolean("sellhouse_first_pop", false);
                                        kanFangTelFragment.zhiyinlayout.setVisibility(View.VISIBLE);
                                    } else {
                                        kanFangTelFragment.zhiyinlayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                        myNewDialog.show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String s) {
                AppUrlPrefs.get(SellHouseDetailActivity.this).putInt("firstQiangdan", 0);
                ToastUtil.showSingletonToast(s);
            }
        });
    }

    /**
     * Held so the button listener can dismiss the dialog it belongs to; both warning builders
     * overwrite it with their new dialog.
     */
    private BaseDialog baseDialog;

    /**
     * Shows a warning with two optional title and content pairs, passed as empty strings when a
     * section is unused; its button closes the warning and opens the dial prompt for telNo. It
     * differs from showZhuyiDialogss only in the final argument, 917 instead of 916.
     */
    private void showZhuyiDialog(String titel01, String neirong01, String titel02, String neirong02) {
        baseDialog = new BaseDialog(this, "注意", titel01, neirong01, titel02, neirong02,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (baseDialog != null && baseDialog.isShowing()) {
                            baseDialog.dismiss();
                        }
                        // 拨号
                        if (!TextUtils.isEmpty(telNo)) {
                            kanFangTelFragment = new KanFangTelFragment(SellHouseDetailActivity.this);
                            kanFangTelFragment.setTitle(telNo);
                            kanFangTelFragment.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    CommonUtil.call(SellHouseDetailActivity.this, telNo);
                                    kanFangTelFragment.dismiss();
                                }
                            });
                            kanFangTelFragment.setCancleOnClickListener(new MyDialogCancle());
                            kanFangTelFragment.show();
                            boolean ispop = AppPrefs.get(SellHouseDetailActivity.this).getBoolean("sellhouse_first_pop", true);
                            if (ispop) {
                                AppPrefs.get(SellHouseDetailActivity.this).putBoolean("sellhouse_first_pop", false);
                                kanFangTelFragment.zhiyinlayout.setVisibility(View.VISIBLE);
                            } else {
                                kanFangTelFragment.zhiyinlayout.setVisibility(View.GONE);
                            }
                        }

                    }
                }, 917);
        baseDialog.show();
    }

    /**
     * Called by showLianxi once firstQiangdan is nonzero. Like loadHTT it replaces
     * customerStateInfo, which the header tag dialogs read; unlike loadHTT its error path leaves
     * firstQiangdan as it is.
     */
    public void loadHTTss(String phone) {
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("phone", phone);
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/selectCustomerStateInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(requestMap, "API_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, requestMap) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    // Same flag decision as loadHTT. When no flag is set or the response is
                    // unsuccessful, this method opens the dial fragment straight away without the
                    // explanatory dialog. A network error shows only its message.
                    if (res.isSuccess()) {
                        customerStateInfo = RequestUtil.dataJson(res.getData(), CustomerStateInfo.class);
                        String redStatus = (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getRedStatus())) ? customerStateInfo.getRedStatus() : null;
                        String redRemark = (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getRedRemark())) ? customerStateInfo.getRedRemark() : null;
                        String redDate = (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getRedDate())) ? customerStateInfo.getRedDate() : null;
                        String tsStatus = (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getTsStatus())) ? customerStateInfo.getTsStatus() : null;
                        String tsRemark = (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getTsRemark())) ? customerStateInfo.getTsRemark() : null;
                        String tsDate = (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getTsDate())) ? customerStateInfo.getTsDate() : null;
                        if (!TextUtils.isEmpty(redStatus) && redStatus.equals("1") && (TextUtils.isEmpty(tsStatus) || !tsStatus.equals("1"))) {
                            showZhuyiDialogss("红名单客（行为异常或信誉不佳的客户）","原因："+redRemark+"\n"+"添加时间："+redDate+"\n"+"请警惕服务，做好风险防控哦~","","");
                        } else if (!TextUtils.isEmpty(tsStatus) && tsStatus.equals("1") && (TextUtils.isEmpty(redStatus) || !redStatus.equals("1"))) {
                            showZhuyiDialogss("","","投诉客（服务未达期望投诉我司的客户）","投诉类型："+tsRemark+"\n"+"投诉时间："+tsDate+"\n"+"请警惕服务哦~");
                        } else if (!TextUtils.isEmpty(redStatus) && redStatus.equals("1") && !TextUtils.isEmpty(tsStatus) && tsStatus.equals("1")) {
                            showZhuyiDialogss("红名单客（行为异常或信誉不佳的客户）","原因："+redRemark+"\n"+"添加时间："+redDate,
                                    "投诉客（服务未达期望投诉我司的客户）","投诉类型："+tsRemark+"\n"+"投诉时间："+tsDate+"\n"+"请警惕服务，做好风险防控哦~");
                        }else {
                            if (!TextUtils.isEmpty(telNo)) {
                                kanFangTelFragment = new KanFangTelFragment(SellHouseDetailActivity.this);
                                kanFangTelFragment.setTitle(telNo);
                                kanFangTelFragment.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        CommonUtil.call(SellHouseDetailActivity.this, telNo);
                                        kanFangTelFragment.dismiss();
                                    }
                                });
                                kanFangTelFragment.setCancleOnClickListener(new MyDialogCancle());
                                kanFangTelFragment.show();
                                boolean ispop = AppPrefs.get(SellHouseDetailActivity.this).getBoolean("sellhouse_first_pop", true);
                                if (ispop) {
                                    AppPrefs.get(SellHouseDetailActivity.this).putBoolean("sellhouse_first_pop", false);
                                    kanFangTelFragment.zhiyinlayout.setVisibility(View.VISIBLE);
                                } else {
                                    kanFangTelFragment.zhiyinlayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(telNo)) {
                            kanFangTelFragment = new KanFangTelFragment(SellHouseDetailActivity.this);
                            kanFangTelFragment.setTitle(telNo);
                            kanFangTelFragment.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    CommonUtil.call(SellHouseDetailActivity.this, telNo);
                                    kanFangTelFragment.dismiss();
                                }
                            });
                            kanFangTelFragment.setCancleOnClickListener(new MyDialogCancle());
                            kanFangTelFragment.show();
                            boolean ispop = AppPrefs.get(SellHouseDetailActivity.this).getBoolean("sellhouse_first_pop", true);
                            if (ispop) {
                                AppPrefs.get(SellHouseDetailActivity.this).putBoolean("sellhouse_first_pop", false);
                                kanFangTelFragment.zhiyinlayout.setVisibility(View.VISIBLE);
                            } else {
                                kanFangTelFragment.zhiyinlayout.setVisibility(View.GONE);
                            }
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String s) {
                ToastUtil.showSingletonToast(s);
            }
        });
    }

    /**
     * Warning dialog used by loadHTTss, matching showZhuyiDialog apart from the final 916
     * argument.
     */
    private void showZhuyiDialogss(String titel01, String neirong01, String titel02, String neirong02) {
        baseDialog = new BaseDialog(this, "注意", titel01, neirong01, titel02, neirong02,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (baseDialog != null && baseDialog.isShowing()) {
                            baseDialog.dismiss();
                        }
                        // 拨号
                        if (!TextUtils.isEmpty(telNo)) {
                            kanFangTelFragment = new KanFangTelFragment(SellHouseDetailActivity.this);
                            kanFangTelFragment.setTitle(telNo);
                            kanFangTelFragment.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    CommonUtil.call(SellHouseDetailActivity.this, telNo);
                                    kanFangTelFragment.dismiss();
                                }
                            });
                            kanFangTelFragment.setCancleOnClickListener(new MyDialogCancle());
                            kanFangTelFragment.show();
                            boolean ispop = AppPrefs.get(SellHouseDetailActivity.this).getBoolean("sellhouse_first_pop", true);
                            if (ispop) {
                                AppPrefs.get(SellHouseDetailActivity.this).putBoolean("sellhouse_first_pop", false);
                                kanFangTelFragment.zhiyinlayout.setVisibility(View.VISIBLE);
                            } else {
                                kanFangTelFragment.zhiyinlayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }, 916);
        baseDialog.show();
    }

    /**
     * Submit listener for a cancellation: shows the entered reason with its label prefix and
     * switches the view to status 4, so a loaded detail is required.
     */
    class SubmitCancel implements MyDialog.SubmitListener {

        @Override
        public void onSuccess(String msg) {
            cancelTips.setText("取消委托理由：" + msg);
            entrustDetail.setStatus(4);
            initStatusView(4);
        }

        @Override
        public void onError() {

        }

    }

    // 关闭拨号弹框
    class MyDialogCancle implements OnClickListener {

        /**
         * One listener closes both kinds of dial prompt, the MyDialog from tel_user and the latest
         * KanFangTelFragment, each only when its field is set.
         */
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (myDialog != null) {
                myDialog.dismiss();
            }
            if (kanFangTelFragment != null) {
                kanFangTelFragment.dismiss();
            }
        }

    }
}
