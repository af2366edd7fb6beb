/*
 * A FrameLayout that shows the progress of one imported contract: its name, property, number, a
 * colored status badge, a date that depends on the status, and a list of signers. setData stores
 * the host activity, the bean and the main-or-child flag, then renders everything. Click handlers
 * and network callbacks read those same fields, so setData must run before any click. Three
 * network calls (approval request, sign invitation, preview log) each show a load dialog through
 * the activity cast to BaseActivity. On success they ask the ImportHtImpl to reload, open another
 * activity, or both.
 */
package com.belrario.finance.e_contract.ui.view;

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
import com.belrario.finance.e_contract.adapter.ImportHtSignerAdapter;
import com.belrario.finance.e_contract.entity.ImportHtScheduleBean;
import com.belrario.finance.e_contract.entity.ImportHtSingerEntity;
import com.belrario.finance.e_contract.ui.activity.ContractLogsActivity;
import com.belrario.finance.e_contract.ui.activity.ImportHtPriviewActivity;
import com.belrario.finance.e_contract.ui.activity.ShareEContractActivity;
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

/**
 * 导入合同进度页面样式
 */
public class ImportHtScheduleView extends FrameLayout implements View.OnClickListener{

    /**
     * Set in initView from the constructor's context. It is used for the signer adapter and for
     * starting the approval page, while other navigation goes through the activity field.
     */
    private Context mContext;

    private TextView mHtLog;
    private TextView chakanshenpi;
    private TextView mHtfy;
    private TextView mHtmc;
    private TextView mStatus;
    private TextView mHtbh;
    private MyListView mImportSignerList;
    private TextView mTvSeeContract;
    private TextView mEndDate;
    private TextView mEndDateLabel;
    private TextView mTvCaozuo;
    private ConstraintLayout mLayoutHtInfo;
    private ConstraintLayout mLayoutHtTitle;
    private Activity activity;
    private ImportHtScheduleBean data;
    private ImportHtSignerAdapter adapter;
    /**
     * Asked to reload after a successful approval request or sign invitation. It stays null unless
     * the impl constructor or setImportHtImpl supplies it, which is why both callbacks check for
     * null.
     */
    private ImportHtImpl mImportHtImpl;
    /**
     * Chooses the layout mode in initData. A child contract hides the property line and gets a
     * clickable, collapsible title. A main contract shows the property line when the bean has one.
     */
    private boolean isChildHt;//是主合同还是子合同

    /**
     * initView runs inside the other constructor chain before the impl is stored. That order is
     * fine because the impl is only read later, in network callbacks.
     */
    public ImportHtScheduleView(Context context, ImportHtImpl impl) {
        super(context);
        initView(context);
        mImportHtImpl = impl;
    }

    public ImportHtScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ImportHtScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImportHtScheduleView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view. The
     * findViewById calls in initV only find anything after that inflation.
     */
    private void initView(Context context) {
        mContext = context;
        View.inflate(context, R.layout.finance_view_import_ht_schedule,this);
        initV();
    }

    public void setImportHtImpl(ImportHtImpl impl){
        this.mImportHtImpl = impl;
    }

    /**
     * Renders immediately from the given bean. Calling it again re-renders all fields and replaces
     * the signer adapter, but the title click listener set for child contracts is never removed.
     */
    public void setData(Activity activity, ImportHtScheduleBean data, boolean isChild) {
        this.data = data;
        this.activity = activity;
        this.isChildHt = isChild;
        initData();
    }


    private void initV() {
        mHtLog = (TextView) findViewById(R.id.ht_log);
        chakanshenpi = (TextView) findViewById(R.id.chakanshenpi);
        mHtfy = (TextView) findViewById(R.id.htfy);
        mHtmc = (TextView) findViewById(R.id.htmc);
        mStatus = (TextView) findViewById(R.id.status);
        mHtbh = (TextView) findViewById(R.id.htbh);
        mImportSignerList = (MyListView) findViewById(R.id.importSignerList);
        mTvSeeContract = (TextView) findViewById(R.id.tv_see_contract);
        mEndDate = (TextView) findViewById(R.id.end_date);
        mLayoutHtInfo = (ConstraintLayout) findViewById(R.id.layout_ht_info);
        mLayoutHtTitle = (ConstraintLayout) findViewById(R.id.layout_ht_title);
        mEndDateLabel = (TextView) findViewById(R.id.end_date_label);
        mTvCaozuo = (TextView) findViewById(R.id.tv_caozuo);
        // Only these three are wired here. The title's listener is added in initData, and only for
        // child contracts.
        mHtLog.setOnClickListener(this);
        chakanshenpi.setOnClickListener(this);
        mTvSeeContract.setOnClickListener(this);

        TextViewUtils.setBoldText(mHtmc);
    }

    /**
     * Fills every widget from the bean. Each status case picks both a date field and its label,
     * with xylx 22 overriding which date is used. The signer list and its share buttons are
     * rebuilt on every call.
     */
    private void initData(){
        if (isChildHt) {
            mHtmc.setText(data.getHtmc());
            mHtfy.setVisibility(GONE);
            mLayoutHtTitle.setOnClickListener(this);
        } else {
            mHtmc.setText(data.getHtmc());
            // INVISIBLE rather than GONE keeps the operation text's space in the title row while
            // hiding it on main contracts.
            mTvCaozuo.setVisibility(INVISIBLE);
            if (!TextUtils.isEmpty(data.getWymc())) {
                mHtfy.setVisibility(VISIBLE);
                mHtfy.setText("房源："+data.getWymc());
            } else {
                mHtfy.setVisibility(GONE);
            }
        }

        //有审批页面网址时显示查看审批入口
        if (!TextUtils.isEmpty(data.getApprovalPage())){
            // Visibility is only ever switched on here; otherwise it keeps whatever the layout
            // defines.
            chakanshenpi.setVisibility(VISIBLE);
        }

        mHtbh.setText(data.getHtbh());

        // sdf reads and writes date-only text, while sdf1 keeps the time of day. Parsing and then
        // formatting normalizes the display. Because parse(String) accepts trailing text, a value
        // that carries a time part is cut down to its date when it goes through sdf.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Status codes handled are 7 (pending), 8 (signed), 9 (expired) and 3 (voided). Any other
        // value leaves the badge, the date and the label as the layout defines them, and leaves a
        // child's info block unchanged.
        switch (data.getStatus()){
            case 7:
                mStatus.setText("待签署");
                mStatus.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_788cb5);
                try {
                    // For xylx 22 every status shows the expire date under the signing-deadline
                    // label. Only other types switch to completion, expiry or void time.
                    if (data.getXylx() == 22){
                        mEndDate.setText(TextUtils.isEmpty(data.getExpireDate()) ? "--" : sdf.format(sdf.parse(data.getExpireDate())));
                        mEndDateLabel.setText("签署截止日期：");
                    }else {
                        if (!TextUtils.isEmpty(data.getExpireDate())){
                            Date d = sdf.parse(data.getExpireDate());
                            mEndDate.setText(sdf.format(d));
                            mEndDateLabel.setText("签署截止日期：");
                        }else {
                            mEndDate.setText("--");
                            mEndDateLabel.setText("签署截止日期：");
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Pending child contracts open expanded with the collapse text. Signed, expired
                // and voided children start collapsed with the expand text.
                if (isChildHt) {
                    mLayoutHtInfo.setVisibility(View.VISIBLE);
                    mTvCaozuo.setText("收起");
                }
                break;

            case 8:
                mStatus.setText("已签署");
                mStatus.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_e032365);
                try {
                    if (data.getXylx() == 22){
                        mEndDate.setText(TextUtils.isEmpty(data.getExpireDate()) ? "--" : sdf.format(sdf.parse(data.getExpireDate())));
                        mEndDateLabel.setText("签署截止日期：");
                    }else {
                        // The completion time is parsed and formatted with sdf1, so the time of
                        // day is kept on screen, unlike the date-only deadline.
                        if (!TextUtils.isEmpty(data.getCompleteTime())){
                            Date d = sdf1.parse(data.getCompleteTime());
                            mEndDate.setText(sdf1.format(d));
                            mEndDateLabel.setText("签署完成时间：");
                        }else {
                            mEndDate.setText("--");
                            mEndDateLabel.setText("签署完成时间：");
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (isChildHt) {
                    mLayoutHtInfo.setVisibility(View.GONE);
                    mTvCaozuo.setText("展开");
                }
                break;

            case 9:
                mStatus.setText("已过期");
                mStatus.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_999999);
                try {
                    if (data.getXylx() == 22){
                        mEndDate.setText(TextUtils.isEmpty(data.getExpireDate()) ? "--" : sdf.format(sdf.parse(data.getExpireDate())));
                        mEndDateLabel.setText("签署截止日期：");
                    }else {
                        // The overdue date goes through sdf, so any time part is dropped from the
                        // displayed expiry date.
                        if (!TextUtils.isEmpty(data.getOverdueDate())){
                            Date d = sdf.parse(data.getOverdueDate());
                            mEndDate.setText(sdf.format(d));
                            mEndDateLabel.setText("合同过期时间：");
                        }else {
                            mEndDate.setText("--");
                            mEndDateLabel.setText("合同过期时间：");
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (isChildHt) {
                    mLayoutHtInfo.setVisibility(View.GONE);
                    mTvCaozuo.setText("展开");
                }
                break;

            case 3:
                mStatus.setText("已作废");
                mStatus.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_999999);
                try {
                    if (data.getXylx() == 22){
                        mEndDate.setText(TextUtils.isEmpty(data.getExpireDate()) ? "--" : sdf.format(sdf.parse(data.getExpireDate())));
                        mEndDateLabel.setText("签署截止日期：");
                    }else {
                        // The void time uses the date-time format, like the completion time in
                        // case 8.
                        if (!TextUtils.isEmpty(data.getInvalidTime())){
                            Date d = sdf1.parse(data.getInvalidTime());
                            mEndDate.setText(sdf1.format(d));
                            mEndDateLabel.setText("合同作废时间：");
                        }else {
                            mEndDate.setText("--");
                            mEndDateLabel.setText("合同作废时间：");
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (isChildHt) {
                    mLayoutHtInfo.setVisibility(View.GONE);
                    mTvCaozuo.setText("展开");
                }
                break;
        }

        // The callback below reads data when the click happens, not when the adapter is built. A
        // later setData therefore also changes what an earlier adapter's clicks would send.
        adapter = new ImportHtSignerAdapter(mContext,data.getSignerList());
        mImportSignerList.setAdapter(adapter);
        adapter.setViewClick(new ImportHtSignerAdapter.ViewClick() {
            @Override
            public void onViewClick(View v, ImportHtSingerEntity entity) {
                if (v.getId() == R.id.tv_share) {

                    // An invitation is gated when isNeedSp is true and yysqSpzt is not 2. A value
                    // of 0 opens a confirm dialog that can send the approval request. Any other
                    // value only shows the in-progress toast. In every remaining case the
                    // invitation is sent directly.
                    if (data.getYysqSpzt() != 2 && data.isNeedSp()) {
                        if (data.getYysqSpzt() == 0) {
                            showDialog("邀请签约","邀请签约需要直接上级审批，请确认!",1);
                        } else {
                            ToastUtil.showSingletonToasts("邀请签约审批中，审批通过后才能发起签约邀请");
                        }
                    } else {
                        inviteImSign(entity);
                    }
                } else if (v.getId() == R.id.tv_see_share) {
                    // Opens the share page straight away without calling inviteImSign. It passes
                    // the same extras that a successful invitation passes.
                    Intent intent = new Intent(activity, ShareEContractActivity.class);
                    intent.putExtra("type",7);
                    intent.putExtra("signer",entity);
                    intent.putExtra("bean",data);
                    intent.putExtra("htId",data.getHtId());
                    activity.startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The click is reported to the statistics agent before any branch runs, so every handled
        // click is counted.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.ht_log){
            Intent intent = new Intent(activity, ContractLogsActivity.class);
            intent.putExtra("htId",data.getHtId());
            intent.putExtra("type",3);
            activity.startActivity(intent);
        }else if (v.getId() == R.id.tv_see_contract){
            // The preview only opens after the log request succeeds. A failed request shows the
            // server message and does not navigate.
            saveImHtLog("1");

        }else if (v.getId() == R.id.layout_ht_title) {
            // Status 4 disables collapsing entirely. Otherwise each click flips the info block and
            // keeps the title text in step with the new state.
            if (data.getStatus() != 4) {
                if (mLayoutHtInfo.getVisibility() == View.VISIBLE) {
                    mLayoutHtInfo.setVisibility(View.GONE);
                    mTvCaozuo.setText("展开");
                } else {
                    mLayoutHtInfo.setVisibility(View.VISIBLE);
                    mTvCaozuo.setText("收起");
                }
            }
        }else if (v.getId() == R.id.chakanshenpi){
            //没有网址则不会跳转
            if (!TextUtils.isEmpty(data.getApprovalPage())){
                // The approval activity is looked up by class name at runtime. If that class is
                // not on the classpath, the exception is caught and nothing opens. The launch goes
                // through mContext rather than activity.
                Class mTargetActivity = null;
                try {
                    mTargetActivity = Class.forName("com.belrario.approval.activity.MyApplyDetailWebActivity");
                    Bundle bundle = new Bundle();//创建Bundle对象
                    bundle.putString("url", data.getApprovalPage());
                    bundle.putInt("type", 1);
                    Intent intent = new Intent();
                    intent.setClass(mContext, mTargetActivity);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 上级审批
     */
    private void approveInviteImHt(){
        // Returns before showing the load dialog, so a missing bean never leaves a dialog open.
        if (data==null) {
            return;
        }

        ((BaseActivity)activity).showLoadDialog(activity,"请求数据...");
        // The host comes from EContractApi for this activity. Only the contract id is sent.
        String url = EContractApi.getfinanceHost(activity) + "/jjsht/app/approveInviteImHt";
        Map paramsMap = new HashMap<>();
        paramsMap.put("htId", data.getHtId());

        NetworkTask.getInstance().OkHttpNoteApi(url,paramsMap, new FastJsonCallback(activity,url,paramsMap) {

            @Override
            public void _onError(String msg) {
                // The dialog is closed in both the error and response paths. This matters because
                // the request is asynchronous and the dialog was opened before it.
                ToastUtil.showSingletonToasts(msg);
                ((BaseActivity)activity).closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                ((BaseActivity)activity).closeLoadDialog();
                if(res.isSuccess()){
                    ToastUtil.showSingletonToasts("已发起邀请审批");
                    // The reload lets the owner refresh the approval state, so the gate in the
                    // signer click sees the new yysqSpzt value.
                    if (mImportHtImpl!=null) {
                        mImportHtImpl.reLoad();
                    }
                } else {
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(res.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * 邀请签约
     */
    private void inviteImSign(ImportHtSingerEntity signer){
        if (data==null) {
            return;
        }
        ((BaseActivity)activity).showLoadDialog(activity,"请求数据...");
        String url = EContractApi.getfinanceHost(activity) + "/jjsht/app/inviteImSign";
        Map paramsMap = new HashMap<>();
        // Only the signer id is sent. The bean and signer objects are passed on to the share page
        // only after success.
        paramsMap.put("signerId", signer.getSignerId());
        NetworkTask.getInstance().OkHttpNoteApi(url,paramsMap, new FastJsonCallback(activity,url,paramsMap) {

            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToasts(msg);
                ((BaseActivity)activity).closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                ((BaseActivity)activity).closeLoadDialog();
                if(res.isSuccess()){
                    // The reload is requested before navigation, so the owner can refresh while
                    // the share page is open.
                    if (mImportHtImpl!=null) {
                        mImportHtImpl.reLoad();
                    }
                    Intent intent = new Intent(activity, ShareEContractActivity.class);
                    intent.putExtra("type",7);
                    intent.putExtra("signer",signer);
                    intent.putExtra("bean",data);
                    intent.putExtra("htId",data.getHtId());
                    activity.startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(res.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 记录预览日志
     * @param type 1.预览
     */
    private void saveImHtLog(String type){
        if (data==null) {
            return;
        }
        ((BaseActivity)activity).showLoadDialog(activity,"请求数据...");
        String url = EContractApi.getfinanceHost(activity) + "/jjsht/app/saveImHtLog";
        Map paramsMap = new HashMap<>();
        paramsMap.put("htId", data.getHtId());
        paramsMap.put("type", type);
        NetworkTask.getInstance().OkHttpNoteApi(url,paramsMap, new FastJsonCallback(activity,url,paramsMap) {

            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToasts(msg);
                ((BaseActivity)activity).closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                ((BaseActivity)activity).closeLoadDialog();
                if(res.isSuccess()){
                    Intent intent = new Intent(activity, ImportHtPriviewActivity.class);
                    intent.putExtra("htId",data.getHtId());
                    // viewUrl is read directly from the bean's field and forwarded to the preview
                    // page along with the contract id.
                    intent.putExtra("viewUrl",data.viewUrl);
                    activity.startActivity(intent);


                } else {
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(res.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * type selects what confirming does. Only 1 is handled, and it sends the approval request.
     */
    private void showDialog(String title,String msg,int type){

        BasicMyDialog dialog = new BasicMyDialog(activity);//创建Dialog
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setMytitle(title);
        dialog.setCancelText("取消");
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOkText("确定");
        dialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog dialog1) {
                // Only button value 1 runs the action for type. Any other value does nothing here.
                if (i == 1) {
                    switch (type) {
                        case 1:
                            approveInviteImHt();
                            break;
                    }
                }
            }
        });
        dialog.show();
    }


}
