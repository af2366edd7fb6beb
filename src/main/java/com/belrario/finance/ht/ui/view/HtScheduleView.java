/*
 * Shows one contract's progress card: setData stores the bean, host activity and cjId, then fills
 * the title, number, status badge, a status-dependent date row and two signer lists. Clicks route
 * through onClick to collapse or expand the detail area, log a view and open the contract, confirm
 * and request approval, open the logs, or open an approval page. Signer-row clicks arrive through
 * MyViewClick. The three request methods share one pattern: show the host's load dialog, post a
 * form to the finance host, close the dialog in either callback and toast any server error.
 * setData must run before any click, since every handler reads data and activity.
 */
package com.belrario.finance.ht.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.belrario.finance.ht.adapter.HtSignerAdapter;
import com.belrario.finance.ht.bean.HtScheduleBean;
import com.belrario.finance.ht.bean.HtSingerEntity;
import com.belrario.finance.ht.ui.activity.HtPreviewActivity;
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

public class HtScheduleView extends FrameLayout implements View.OnClickListener {
    private Context mContext;
    private ConstraintLayout mLayoutHtTitle;
    private TextView mTvCaozuo, mHtmc, mStatus, mTvHtbh, mTvEndDate;
    private MyListView mYzSignerList, mKhSignerList;
    /**
     * Bean given by setData and read by every click handler and network callback, so it stays null
     * until setData runs.
     */
    private HtScheduleBean data;
    /**
     * Host used to start screens and, cast to BaseActivity, to show and close the load dialog;
     * only setData assigns it.
     */
    private Activity activity;
    private TextView tv_cksp;
    private ConstraintLayout mLayoutHtInfo;
    private TextView mTvSpContract, mEndDateLabel, mTvLogs;
    /**
     * Passed through unchanged to HtPreviewActivity as the cjId extra.
     */
    private String cjId;
    /**
     * Asked to reLoad after a successful approval request or signing invite. Only the two-argument
     * constructor sets it, and both callers check it for null first.
     */
    private ImportHtImpl mImportHtImpl;


    /**
     * initView only inflates and binds views, so it does not depend on the callback being stored
     * yet.
     */
    public HtScheduleView(Context context,ImportHtImpl importHtImpl){
        super(context);
        initView(context);
        mImportHtImpl = importHtImpl;
    }

    public HtScheduleView(Context context) {
        super(context);
        initView(context);
    }

    public HtScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HtScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout with this FrameLayout as parent, so the findViewById calls in initV find
     * the children.
     */
    private void initView(Context context) {
        mContext = context;
        View.inflate(context, R.layout.finance_layout_ht_schedule_ht_info, this);
        initV();
    }


    public void setData(Activity activity, HtScheduleBean data, String cjId) {
        this.data = data;
        this.activity = activity;
        this.cjId = cjId;
        initData();
    }


    /**
     * Binds the views and registers this view as click listener for the title bar and four text
     * actions. tv_see_contract stays a local because nothing updates it later.
     */
    private void initV() {
        mTvCaozuo = (TextView) findViewById(R.id.tv_caozuo);
        mHtmc = (TextView) findViewById(R.id.htmc);
        tv_cksp = (TextView) findViewById(R.id.tv_cksp);
        mStatus = (TextView) findViewById(R.id.status);
        mLayoutHtInfo = (ConstraintLayout) findViewById(R.id.layout_ht_info);
        mTvHtbh = (TextView) findViewById(R.id.tv_htbh);
        mTvEndDate = (TextView) findViewById(R.id.tv_end_date);
        mYzSignerList = (MyListView) findViewById(R.id.yzSignerList);
        mKhSignerList = (MyListView) findViewById(R.id.khSignerList);
        TextView tvSeeContract = (TextView) findViewById(R.id.tv_see_contract);
        mTvSpContract = (TextView) findViewById(R.id.tv_sp_contract);
        mEndDateLabel = (TextView) findViewById(R.id.end_date_label);
        mTvLogs = (TextView) findViewById(R.id.tv_logs);
        mLayoutHtTitle = (ConstraintLayout) findViewById(R.id.layout_ht_title);
        mLayoutHtTitle.setOnClickListener(this);
        tvSeeContract.setOnClickListener(this);
        mTvSpContract.setOnClickListener(this);
        mTvLogs.setOnClickListener(this);
        tv_cksp.setOnClickListener(this);
        TextViewUtils.setBoldText(mHtmc);
    }

    /**
     * Fills the card from data. Visibility of the approval action depends on both yysqSpzt and
     * htStatus. The date label, date source, badge background and initial expanded state depend on
     * htStatus alone.
     */
    private void initData() {
        mHtmc.setText("二手房买卖合同");
        mTvHtbh.setText(data.htbh);
        // The start-approval action shows only when yysqSpzt is 0 and htStatus is 7, the
        // in-signing state. Any other pair of values hides it.
        if (data.yysqSpzt == 0 && data.htStatus == 7) {
            mTvSpContract.setVisibility(View.VISIBLE);
        } else {
            mTvSpContract.setVisibility(View.GONE);
        }

        // This is only ever shown, never hidden, so when approvalPage is empty the layout's
        // default visibility applies.
        if (!TextUtils.isEmpty(data.approvalPage)) {
            tv_cksp.setVisibility(VISIBLE);
        }

        // Each date branch parses with this pattern and formats back with it. parse(String) reads
        // only a leading match, so a value with a trailing time part shows just its date part. On
        // ParseException the date view keeps whatever text it had, and an empty value shows --.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        mStatus.setText(data.htStatusStr);
        // Statuses 3, 8 and 9 start collapsed with the expand caption, and status 7 starts
        // expanded with the collapse caption. Any other status leaves the label, date, badge and
        // detail area as the layout set them.
        switch (data.htStatus) {
            case 3:
                mStatus.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_999999);
                mEndDateLabel.setText("合同作废时间：");
                if (!TextUtils.isEmpty(data.invalidTime)) {
                    try {
                        date = format.parse(data.invalidTime);
                        mTvEndDate.setText(format.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    mTvEndDate.setText("--");
                }

                mLayoutHtInfo.setVisibility(GONE);
                mTvCaozuo.setText("展开");
                break;
            //签约中
            case 7:
                mStatus.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_788cb5);
                mEndDateLabel.setText("签署截止日期：");
                if (!TextUtils.isEmpty(data.expireDate)) {
                    try {
                        date = format.parse(data.expireDate);
                        mTvEndDate.setText(format.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    mTvEndDate.setText("--");
                }

                mLayoutHtInfo.setVisibility(VISIBLE);
                mTvCaozuo.setText("收起");
                break;
            //签约完成
            case 8:
                mStatus.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_e032365);
                mEndDateLabel.setText("签署完成时间：");
                if (!TextUtils.isEmpty(data.completeTime)) {
                    try {
                        date = format.parse(data.completeTime);
                        mTvEndDate.setText(format.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    mTvEndDate.setText("--");
                }
                mLayoutHtInfo.setVisibility(GONE);
                mTvCaozuo.setText("展开");
                break;
            //已过期
            case 9:
                mStatus.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_999999);
                mEndDateLabel.setText("合同过期时间：");
                if (!TextUtils.isEmpty(data.overdueDate)) {
                    try {
                        date = format.parse(data.overdueDate);
                        mTvEndDate.setText(format.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    mTvEndDate.setText("--");
                }
                mLayoutHtInfo.setVisibility(GONE);
                mTvCaozuo.setText("展开");
                break;
            default:
                break;
        }
        // Both signer adapters get the same flag, which is true only when yysqSpzt is 2. Each
        // routes its row clicks to its own MyViewClick, which acts on this view's data.
        HtSignerAdapter yzAdapater = new HtSignerAdapter(data.yzSignerList,data.yysqSpzt==2);
        mYzSignerList.setAdapter(yzAdapater);
        HtSignerAdapter khAdapater = new HtSignerAdapter(data.khSignerList,data.yysqSpzt==2?true:false);
        mKhSignerList.setAdapter(khAdapater);
        yzAdapater.setViewClick(new MyViewClick());
        khAdapater.setViewClick(new MyViewClick());
    }


    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent first and then dispatched by view id.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.layout_ht_title) {
            // Status 4 never toggles. For any other status the detail area flips between visible
            // and gone, and the caption follows it.
            if (data.htStatus != 4) {
                if (mLayoutHtInfo.getVisibility() == View.VISIBLE) {
                    mLayoutHtInfo.setVisibility(View.GONE);
                    mTvCaozuo.setText("展开");
                } else {
                    mLayoutHtInfo.setVisibility(View.VISIBLE);
                    mTvCaozuo.setText("收起");
                }
            }
        } else if (v.getId() == R.id.tv_see_contract) {
            // addLog records the view with the server before opening the contract, and the screen
            // opens only from the success callback.
            addLog();
        } else if (v.getId() == R.id.tv_sp_contract) {
            showDialog();
        } else if (v.getId() == R.id.tv_logs) {
            Intent intent = new Intent(mContext, ContractLogsActivity.class);
            intent.putExtra("htId", data.htId);
            mContext.startActivity(intent);
        }else if (v.getId() == R.id.tv_cksp) {
            // The approval page activity is looked up by class name at runtime, so this module
            // needs no compile-time reference to it. If the class is absent, the exception is
            // printed and nothing opens.
            if (!TextUtils.isEmpty(data.approvalPage)) {
                try {
                    Class<?> clazz = Class.forName("com.belrario.approval.activity.MyApplyDetailWebActivity");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", data.approvalPage);
                    bundle.putInt("type", 1);
                    Intent intent = new Intent();
                    intent.setClass(mContext, clazz);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts htId to approveInviteZnht and is reached only through the confirm button of
     * showDialog. On success it toasts and asks mImportHtImpl to reload. On failure it toasts the
     * server message only when one is present.
     */
    private void approveInviteImHt() {
        if (data == null) {
            return;
        }
        ((BaseActivity) activity).showLoadDialog(activity, "请求数据...");
        Map<String, String> params = new HashMap<>(1);
        params.put("htId", data.htId);
        String url = EContractApi.getfinanceHost(activity) + "/jjsht/app/approveInviteZnht";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(activity, url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToasts(msg);
                ((BaseActivity) activity).closeLoadDialog();
            }


            @Override
            public void onResponse(HttpRes httpRes) {
                ((BaseActivity) activity).closeLoadDialog();
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToasts("已发起邀请审批");
                    if (mImportHtImpl!=null){
                        mImportHtImpl.reLoad();
                    }
                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * Posts the signer's id to inviteZnhtSign. On success the list reloads and the share screen
     * opens with type 8, the signer, the wymc title and htId, the same extras MyViewClick sends
     * for a signer in status 7.
     */
    private void inviteImSign(final HtSingerEntity signer) {
        if (data == null) {
            return;
        }
        ((BaseActivity) activity).showLoadDialog(activity, "请求数据...");
        Map<String, String> params = new HashMap<>(1);
        params.put("signerId", signer.getSignerId());
        String url = EContractApi.getfinanceHost(activity) + "/jjsht/app/inviteZnhtSign";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(activity, url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToasts(msg);
                ((BaseActivity) activity).closeLoadDialog();
            }


            @Override
            public void onResponse(HttpRes httpRes) {
                ((BaseActivity) activity).closeLoadDialog();
                if (httpRes.isSuccess()) {
                    if (mImportHtImpl!=null){
                        mImportHtImpl.reLoad();
                    }
                    Intent intent = new Intent(activity, ShareEContractActivity.class);
                    intent.putExtra("type", 8);
                    intent.putExtra("signer", signer);
                    intent.putExtra("shareTitle", data.wymc);
                    intent.putExtra("htId", data.htId);
                    activity.startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * Posts htId with czType 18 to saveLog and refuses with a toast when htId is empty. On
     * success, htStatus picks the screen: 8 opens EContractInfoActivity with the image and PDF
     * URLs, 3 and 9 open HtPreviewActivity with type 10002, and any other status opens it with
     * type 10001.
     */
    private void addLog() {
        if (TextUtils.isEmpty(data.htId)) {
            ToastUtil.showSingletonToasts("合同ID为空");
            return;
        }
        ((BaseActivity) activity).showLoadDialog(activity, "请求数据...");
        Map<String, String> params = new HashMap<>(1);
        params.put("htId", data.htId);
        params.put("czType", "18");
        String url = EContractApi.getfinanceHost(activity) + "/jjsht/app/saveLog";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(activity, url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToasts(msg);
                ((BaseActivity) activity).closeLoadDialog();
            }


            @Override
            public void onResponse(HttpRes httpRes) {
                ((BaseActivity) activity).closeLoadDialog();
                if (httpRes.isSuccess()) {
                    if (data.htStatus == 8) {//签约完成
                        Intent intent = new Intent(activity, EContractInfoActivity.class);
                        intent.putExtra("htId", data.htId);
                        intent.putExtra("imgs", data.imgUrls);
                        intent.putExtra("pdf", data.pdfUrl);
                        activity.startActivity(intent);
                    } else {
                        // These two statuses differ from the fallback branch only in the type
                        // extra, 10002 against 10001.
                        if (data.htStatus == 3 ||
                                data.htStatus == 9) {//已过期
                            Intent intent = new Intent(activity, HtPreviewActivity.class);
                            intent.putExtra("htId", data.htId);
                            intent.putExtra("status", data.htStatus);
                            intent.putExtra("cjId", cjId);
                            intent.putExtra("type", 10002);
                            intent.putExtra("viewUrl", data.viewUrl);
                            intent.putExtra("title", "查看合同");
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, HtPreviewActivity.class);
                            intent.putExtra("htId", data.htId);
                            intent.putExtra("cjId", cjId);
                            intent.putExtra("status", data.htStatus);
                            intent.putExtra("type", 10001);
                            intent.putExtra("viewUrl", data.viewUrl);
                            intent.putExtra("title", "查看合同");
                            activity.startActivity(intent);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * Builds a confirm dialog that does not cancel on an outside touch. Only a button reported as
     * which == 1 starts the approval request; any other value does nothing here.
     */
    private void showDialog() {
        final BasicMyDialog dialog = new BasicMyDialog(activity);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("是否发起合同审批？");
        dialog.setMytitle("发起审批提醒");
        dialog.setCancelText("取消");
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOkText("确定");
        dialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog mDialog) {
                if (which == 1) {
                    approveInviteImHt();
                }
            }
        });
        dialog.show();
    }


    /**
     * Handles clicks on a signer row's tv_status. Signer status 0 starts an invite, but the
     * request is sent only when yysqSpzt is 2; 0 and every other value get a toast instead. Signer
     * status 7 reopens the share screen without a request, and other statuses and other views are
     * ignored.
     */
    public class MyViewClick implements HtSignerAdapter.ViewClick {
        @Override
        public void onViewClick(View v, HtSingerEntity signer) {
            if (v.getId() == R.id.tv_status) {
                if (signer.getStatus() == 0) {//发起签约邀请
                    if (data.yysqSpzt==2){//审批通过才可以发起签约邀请
                        inviteImSign(signer);
                    }else if (data.yysqSpzt==0){
                        ToastUtil.showSingletonToasts("请完成合同审批后再邀请签署");
                    }else {
                        ToastUtil.showSingletonToasts("邀请签约审批中，审批通过后才能发起签约邀请");
                    }
                } else if (signer.getStatus() == 7) {//分享
                    Intent intent = new Intent(activity, ShareEContractActivity.class);
                    intent.putExtra("type", 8);
                    intent.putExtra("signer", signer);
                    intent.putExtra("shareTitle", data.wymc);
                    intent.putExtra("htId", data.htId);
                    activity.startActivity(intent);
                }
            }
        }
    }


}
