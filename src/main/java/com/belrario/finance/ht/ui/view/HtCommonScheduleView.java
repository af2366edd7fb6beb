/*
 * Shows one contract schedule entry as a collapsible card, with a title, a number, a status badge,
 * a date row and a list of signers. setData stores the schedule, the host activity and two ids,
 * then fills every field; handlers run before that would find data and activity still null. A
 * header tap either toggles the details panel or opens the input screen. The other taps send a
 * request through NetworkTask and, only when it succeeds, open another screen or call
 * mImportHtImpl.reLoad. The host activity must be a BaseActivity, because each request casts it to
 * show and close the loading dialog.
 */
package com.belrario.finance.ht.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.ui.activity.ContractLogsActivity;
import com.belrario.finance.e_contract.ui.activity.EContractInfoActivity;
import com.belrario.finance.e_contract.ui.activity.ShareEContractActivity;
import com.belrario.finance.e_contract.ui.view.ImportHtImpl;
import com.belrario.finance.ht.adapter.HtCommonSignerAdapter;
import com.belrario.finance.ht.adapter.HtSignerAdapter;
import com.belrario.finance.ht.bean.HtSchedule;
import com.belrario.finance.ht.bean.HtSingerEntity;
import com.belrario.finance.ht.ui.activity.HtCommonInputInfoActivity;
import com.belrario.finance.ht.ui.activity.HtCommonPreviewActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HtCommonScheduleView extends FrameLayout implements View.OnClickListener {
    private TextView mTvCaozuo, mHtmc, mStatus, mTvHtbh, mTvEndDate, mTvLogs;
    private Context mContext;
    private ConstraintLayout mLayoutHtInfo, mLayoutHtTitle;
    /**
     * The bound schedule, null until setData runs. onClick, addLog and the signer listener read it
     * without a null check, so setData must come before any user interaction.
     */
    private HtSchedule data;
    private MyListView mSignerList;
    private TextView mTvSpContract;
    private TextView mEndDateLabel;
    /**
     * Cast to BaseActivity in every request method, so passing any other Activity type fails at
     * the first request.
     */
    private Activity activity;
    private String mainHtId;
    private String cjId;
    /**
     * Only the two-argument constructor sets this. Views built through the other constructors keep
     * it null, and the success callbacks then skip the reload.
     */
    private ImportHtImpl mImportHtImpl;

    /**
     * initView runs before the callback is stored, which is harmless because inflating and wiring
     * listeners never touch mImportHtImpl.
     */
    public HtCommonScheduleView(Context context, ImportHtImpl importHtCommonImpl) {
        super(context);
        initView(context);
        mImportHtImpl = importHtCommonImpl;
    }

    /**
     * Leaves mImportHtImpl null, so success callbacks will not ask the host to reload.
     */
    public HtCommonScheduleView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * XML inflation path; leaves mImportHtImpl null as well.
     */
    public HtCommonScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * XML inflation path; leaves mImportHtImpl null as well.
     */
    public HtCommonScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflates with this view as the parent, so the layout's children attach directly to this
        // FrameLayout; initV's findViewById calls depend on that having happened first.
        View.inflate(context, R.layout.finance_layout_ht_schedule_common_ht_info, this);
        initV();
    }


    /**
     * Can be called again to rebind: every field is rewritten and initData builds a fresh signer
     * adapter each time.
     */
    public void setData(Activity activity, HtSchedule entity, String mainHtId, String cjId) {
        this.data = entity;
        this.activity = activity;
        this.mainHtId = mainHtId;
        this.cjId = cjId;
        initData();
    }

    private void initV() {
        mTvCaozuo = (TextView) findViewById(R.id.tv_caozuo);
        mHtmc = (TextView) findViewById(R.id.htmc);
        mStatus = (TextView) findViewById(R.id.status);

        mLayoutHtInfo = (ConstraintLayout) findViewById(R.id.layout_ht_info);
        mTvHtbh = (TextView) findViewById(R.id.tv_htbh);
        mTvEndDate = (TextView) findViewById(R.id.tv_end_date);
        mSignerList = (MyListView) findViewById(R.id.signerList);
        // Kept local because it only needs the click listener, and onClick identifies it by id.
        TextView seeContract = findViewById(R.id.tv_see_contract);
        mTvSpContract = findViewById(R.id.tv_sp_contract);
        mEndDateLabel = findViewById(R.id.end_date_label);
        mTvLogs = findViewById(R.id.tv_logs);

        mLayoutHtTitle = findViewById(R.id.layout_ht_title);
        // All four clickable views share this onClick, which dispatches on the view id.
        mLayoutHtTitle.setOnClickListener(this);
        seeContract.setOnClickListener(this);
        mTvSpContract.setOnClickListener(this);
        mTvLogs.setOnClickListener(this);

        TextViewUtils.setBoldText(mHtmc);

    }

    private void initData() {
        mHtmc.setText(data.htmc);
        mTvHtbh.setText(data.htbh);
        // The approval button is shown only when yysqSpzt is 0 and status is 7; every other
        // combination hides it explicitly, so a rebind never keeps a stale visible state.
        if (data.yysqSpzt == 0 && data.status == 7) {
            mTvSpContract.setVisibility(View.VISIBLE);
        } else {
            mTvSpContract.setVisibility(View.GONE);
        }
        setStatus();
        // The adapter's second argument is true only when yysqSpzt equals 2, the same value
        // MyViewClick requires before it sends a signer invitation.
        HtCommonSignerAdapter sAdapter = new HtCommonSignerAdapter(data.signerList, data.yysqSpzt == 2);
        mSignerList.setAdapter(sAdapter);
        // Each new adapter gets its own MyViewClick, an inner class that reads this view's current
        // data and activity when a row is tapped.
        sAdapter.setViewClick(new MyViewClick());
    }

    private void setStatus() {
        // Parsing and then re-formatting with the same pattern reduces a value to its date part:
        // parse(String) stops after the day field, so a value with a trailing time of day comes
        // back as the date alone. On a ParseException the end-date text is left as it was before.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Statuses other than 3, 4, 7, 8 and 9 match no case and change nothing, so the badge,
        // date row and panel visibility keep their earlier values. Status 4 also leaves the date
        // label and date text untouched.
        switch (data.status) {
            case 3:
                mStatus.setText("已作废");
                mStatus.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_999999);
                mEndDateLabel.setText("合同作废时间：");
                if (!TextUtils.isEmpty(data.invalidTime)) {
                    try {
                        Date date = simpleDateFormat.parse(data.invalidTime);
                        mTvEndDate.setText(simpleDateFormat.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    mTvEndDate.setText("--");
                }
                mLayoutHtInfo.setVisibility(View.GONE);
                mTvCaozuo.setText("展开");
                break;
            case 4:
                mStatus.setText("草稿");
                mStatus.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_999999);
                mLayoutHtInfo.setVisibility(View.GONE);
                // For status 4 the header label differs because onClick sends a header tap on that
                // status to the edit screen instead of toggling the panel.
                mTvCaozuo.setText("编辑");
                break;
            case 7:
                mStatus.setText("待签署");
                mStatus.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_788cb5);
                mEndDateLabel.setText("签署截止日期：");
                if (!TextUtils.isEmpty(data.expireDate)) {
                    try {
                        Date date = simpleDateFormat.parse(data.expireDate);
                        mTvEndDate.setText(simpleDateFormat.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    mTvEndDate.setText("--");
                }
                // Status 7 is the only case that starts with the details panel expanded; the other
                // dated statuses start collapsed, with the matching header label.
                mLayoutHtInfo.setVisibility(View.VISIBLE);
                mTvCaozuo.setText("收起");
                break;
            case 8:
                mStatus.setText("已完成");
                mStatus.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_e032365);
                mEndDateLabel.setText("签署完成时间：");
                if (!TextUtils.isEmpty(data.completeTime)) {
                    try {
                        Date date = simpleDateFormat.parse(data.completeTime);
                        mTvEndDate.setText(simpleDateFormat.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    mTvEndDate.setText("--");
                }
                mLayoutHtInfo.setVisibility(View.GONE);
                mTvCaozuo.setText("展开");
                break;
            case 9:
                mStatus.setText("已过期");
                mStatus.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_999999);
                mEndDateLabel.setText("合同过期时间：");
                if (!TextUtils.isEmpty(data.overdueDate)) {
                    try {
                        Date date = simpleDateFormat.parse(data.overdueDate);
                        mTvEndDate.setText(simpleDateFormat.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    mTvEndDate.setText("--");
                }
                mLayoutHtInfo.setVisibility(View.GONE);
                mTvCaozuo.setText("展开");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to the statistics agent before it is dispatched.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.layout_ht_title) {
            // For any status except 4, the header toggles the panel. The current visibility
            // decides the direction, and the label is updated to match, so the two always stay
            // paired.
            if (data.status != 4) {
                if (mLayoutHtInfo.getVisibility() == View.VISIBLE) {
                    mLayoutHtInfo.setVisibility(View.GONE);
                    mTvCaozuo.setText("展开");
                } else {
                    mLayoutHtInfo.setVisibility(View.VISIBLE);
                    mTvCaozuo.setText("收起");
                }
            } else {
                // Opens the input screen with the schedule's htId and the mainHtId and cjId passed
                // in through setData.
                Intent intent = new Intent(activity, HtCommonInputInfoActivity.class);
                intent.putExtra("htId", data.htId);
                intent.putExtra("mainHtId", mainHtId);
                intent.putExtra("cjId", cjId);
                activity.startActivity(intent);
            }
        } else if (view.getId() == R.id.tv_see_contract) {
            // The contract viewer is opened inside addLog's success callback, after the log
            // request succeeds.
            addLog();
        } else if (view.getId() == R.id.tv_sp_contract) {
            showDialog();
        } else if (view.getId() == R.id.tv_logs) {
            Intent intent = new Intent(mContext, ContractLogsActivity.class);
            intent.putExtra("htId", data.htId);
            mContext.startActivity(intent);
        }
    }

    /**
     * Sends the schedule's htId to the approval endpoint. On success it shows a confirmation toast
     * and asks the host to reload. On failure it shows the server's error message, or nothing if
     * that message is empty. The loading dialog is closed on the error path and the response path
     * alike.
     */
    private void approveInviteImHt() {
        if (data == null) {
            return;
        }
        ((BaseActivity) activity).showLoadDialog(activity, "请求数据...");
        Map<String, Object> mParamsHT = new HashMap<>(1);
        mParamsHT.put("htId", data.htId);
        String url = EContractApi.getfinanceHost(activity) + "/jjsht/app/approveInviteZnht";
        NetworkTask.getInstance().OkHttpNoteApi(url, mParamsHT, new FastJsonCallback(activity, url, mParamsHT) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToasts(message);
                ((BaseActivity) activity).closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                ((BaseActivity) activity).closeLoadDialog();
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToasts("已发起邀请审批");
                    if (null != mImportHtImpl) {
                        mImportHtImpl.reLoad();
                    }
                } else if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                    ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * Sends the signer's id to the invite endpoint. On success it asks the host to reload and then
     * opens the share screen with type 8, the signer, a title built from htmc plus a fixed suffix,
     * and htId. Nothing opens on failure.
     */
    private void inviteImSign(HtSingerEntity signer) {
        if (data == null) {
            return;
        }
        ((BaseActivity) activity).showLoadDialog(activity, "请求数据...");
        Map<String, Object> mParamsHT = new HashMap<>(1);
        mParamsHT.put("signerId", signer.getSignerId());
        String url = EContractApi.getfinanceHost(activity) + "/jjsht/app/inviteZnhtSign";
        NetworkTask.getInstance().OkHttpNoteApi(url, mParamsHT, new FastJsonCallback(activity, url, mParamsHT) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToasts(message);
                ((BaseActivity) activity).closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                ((BaseActivity) activity).closeLoadDialog();
                if (httpRes.isSuccess()) {
                    if (null != mImportHtImpl) {
                        mImportHtImpl.reLoad();
                    }
                    Intent intent = new Intent(activity, ShareEContractActivity.class);
                    intent.putExtra("type", 8);
                    intent.putExtra("signer", signer);
                    intent.putExtra("shareTitle", data.htmc + "合同签署");
                    intent.putExtra("htId", data.htId);
                    activity.startActivity(intent);
                } else if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                    ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * Posts a log entry with htId and czType "18" before showing the contract, so the viewer opens
     * only when the log request succeeds. An empty htId stops here with a toast and sends no
     * request.
     */
    private void addLog() {
        if (TextUtils.isEmpty(data.htId)) {
            ToastUtil.showSingletonToasts("合同ID为空");
            return;
        }
        ((BaseActivity) activity).showLoadDialog(activity, "请求数据...");
        Map<String, Object> mParamsHT = new HashMap<>(1);
        mParamsHT.put("htId", data.htId);
        mParamsHT.put("czType", "18");
        String url = EContractApi.getfinanceHost(activity) + "/jjsht/app/saveLog";
        NetworkTask.getInstance().OkHttpNoteApi(url, mParamsHT, new FastJsonCallback(activity, url, mParamsHT) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToasts(message);
                ((BaseActivity) activity).closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                ((BaseActivity) activity).closeLoadDialog();
                if (httpRes.isSuccess()) {
                    // Picks the viewer by status. Status 8 opens the info screen with image and
                    // PDF urls; 3 or 9 open the preview with type 10002; all other statuses open
                    // the preview with type 10001. The two preview intents differ only in that
                    // type value.
                    if (data.status == 8) {
                        Intent intent = new Intent(activity, EContractInfoActivity.class);
                        intent.putExtra("htId", data.htId);
                        intent.putExtra("imgs", data.imgUrls);
                        intent.putExtra("pdf", data.pdfUrl);
                        activity.startActivity(intent);
                    } else if (data.status == 3 || data.status == 9) {
                        Intent intent = new Intent(activity, HtCommonPreviewActivity.class);
                        intent.putExtra("htId", data.htId);
                        intent.putExtra("mainHtId", mainHtId);
                        intent.putExtra("mHtSchedule", data);
                        intent.putExtra("status", data.status);
                        intent.putExtra("type", 10002);
                        intent.putExtra("viewUrl", data.viewUrl);
                        intent.putExtra("cjId", cjId);
                        intent.putExtra("title", "查看合同");
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, HtCommonPreviewActivity.class);
                        intent.putExtra("htId", data.htId);
                        intent.putExtra("mainHtId", mainHtId);
                        intent.putExtra("status", data.status);
                        intent.putExtra("mHtSchedule", data);
                        intent.putExtra("type", 10001);
                        intent.putExtra("viewUrl", data.viewUrl);
                        intent.putExtra("cjId", cjId);
                        intent.putExtra("title", "查看合同");
                        activity.startActivity(intent);
                    }
                } else if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                    ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * Handles taps the signer adapter forwards. Only the tv_status id is acted on: signer status 0
     * may trigger an invitation and signer status 7 opens sharing; any other id or status is
     * ignored.
     */
    public class MyViewClick implements HtSignerAdapter.ViewClick {
        @Override
        public void onViewClick(View view, HtSingerEntity entity) {
            if (view.getId() == R.id.tv_status) {
                // A signer with status 0 is invited only when yysqSpzt is 2. A value of 0 shows
                // one prompt toast, and any other value shows a different toast; neither sends a
                // request.
                if (entity.getStatus() == 0) {
                    if (data.yysqSpzt == 2) {
                        inviteImSign(entity);
                    } else if (data.yysqSpzt == 0) {
                        ToastUtil.showSingletonToasts("请完成合同审批后再邀请签署");
                    } else {
                        ToastUtil.showSingletonToasts("邀请签约审批中，审批通过后才能发起签约邀请");
                    }
                } else if (entity.getStatus() == 7) {
                    // Opens the share screen directly, with the same extras that inviteImSign
                    // sends after a successful invite, but without any request and without a
                    // reload.
                    Intent intent = new Intent(activity, ShareEContractActivity.class);
                    intent.putExtra("type", 8);
                    intent.putExtra("signer", entity);
                    intent.putExtra("shareTitle", data.htmc + "合同签署");
                    intent.putExtra("htId", data.htId);
                    activity.startActivity(intent);
                }
            }
        }
    }


    /**
     * Asks for confirmation before sending the approval request. setCancelable(false) stops an
     * outside tap from closing the dialog without a choice.
     */
    private void showDialog() {
        BasicMyDialog mDialog = new BasicMyDialog(activity);
        mDialog.setCancelable(false);
        mDialog.setEanbleBackKey(true);
        mDialog.setMsg("是否发起合同审批？");
        mDialog.setMytitle("发起审批提醒");
        mDialog.setCancelText("取消");
        mDialog.setCancelTextColor(Color.parseColor("#000000"));
        mDialog.setOkText("确定");
        mDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        mDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog basicMyDialog) {
                // Only button index 1 starts the approval request; any other index does nothing
                // here.
                if (i == 1) {
                    approveInviteImHt();
                }
            }
        });
        mDialog.show();
    }
}
