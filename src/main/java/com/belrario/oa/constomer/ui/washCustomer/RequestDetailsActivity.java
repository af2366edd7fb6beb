/*
 * Shows the details of one customer-recording request fetched from the server, and lets the user
 * agree to or refuse it. onCreate reads the request id and type from the launching intent, binds
 * the views and attaches click listeners. Each onResume reloads the details, and the parsed entity
 * is kept in detailsEntity and drawn by setDetailInfo, whose labels and buttons depend on both
 * type and the returned status. The agree and refuse buttons post a decision through
 * approvalRecodeCustomer, which on success returns RESULT_OK and closes the screen. requestId and
 * type are shared by both network calls and fixed once onCreate has run.
 */
package com.belrario.oa.constomer.ui.washCustomer;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.RecordCustomerDetailsEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：请求详情界面
 */
public class RequestDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private RelativeLayout mTopTitleLayoutMain;
    private View mTopline;
    private TextView mTvTips;
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvNoInfo;
    private TextView mTvInfo;
    private TextView mTvTipsTvCustomerContent;
    private ImageView mWashCustomerIvSex;
    private TextView mTvStatus, mTvRefuse, mTvAgree;
    private LinearLayout mLlRoger, mLlToCustomerDetail;
    /**
     * Sent as the "id" parameter in both the detail query and the approval call. It is 0 when the
     * intent carries no "id" extra.
     */
    private int requestId; //请求Id
    /**
     * Sent as the "type" parameter of the detail query. setDetailInfo also uses it to choose its
     * texts: the value 2 selects the "来自" and "请求录客" wording, and any other value selects the
     * "归属人" and "我发起录客" wording.
     */
    private int type; //请求类型
    private TextView mTvReqType;
    private TextView mTvNoDemand;
    private TextView mTvNewReqContent;
    private TextView mTvBili;
    /**
     * Null until a detail request succeeds. onClick reads it, so the customer-detail link does
     * nothing before the first load.
     */
    private RecordCustomerDetailsEntity detailsEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type defaults to 2, so an intent without a "type" extra is shown with the type-2
        // layout.
        requestId = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 2);
        // The status bar is configured before setContentView so it applies to the layout as soon
        // as it is inflated.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.color_F5F5F5).init();
        setContentView(R.layout.activity_request_details);
        // initView must run before initListener, because the listeners are attached to the fields
        // that initView assigns.
        initView();
        initListener();
    }

    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mTopTitleLayoutMain = (RelativeLayout) findViewById(R.id.top_title_layout_main);
        mTvTips = (TextView) findViewById(R.id.request_detail_tv_tips);
        mTvTitle = (TextView) findViewById(R.id.request_detail_tv_title);
        mTvTime = (TextView) findViewById(R.id.request_detail_tv_time);
        mTvNoInfo = (TextView) findViewById(R.id.request_detail_tv_no_info);
        mTvTipsTvCustomerContent = (TextView) findViewById(R.id.request_detail_tv_tips_tv_customer_content);
        mWashCustomerIvSex = (ImageView) findViewById(R.id.wash_customer_iv_sex);
        mTvReqType = (TextView) findViewById(R.id.request_detail_tv_req_type);
        mTvNoDemand = (TextView) findViewById(R.id.request_detail_tv_no_demand);
        mTvNewReqContent = (TextView) findViewById(R.id.request_detail_tv_new_req_content);
        mTvBili = (TextView) findViewById(R.id.request_detail_tv_bili);
        mTvInfo = (TextView) findViewById(R.id.request_detail_tv_info);
        mTvStatus = (TextView) findViewById(R.id.request_detail_tv_status);
        mTvRefuse = (TextView) findViewById(R.id.request_detail_tv_refuse);
        mTvAgree = (TextView) findViewById(R.id.request_detail_tv_agree);
        mLlRoger = (LinearLayout) findViewById(R.id.request_detail_ll_roger);
        mLlToCustomerDetail = (LinearLayout) findViewById(R.id.request_detail_ll_to_customer_detail);
        mTopline = findViewById(R.id.topline);

        mTopTitle.setText("请求详情");
        // The shared title bar is restyled for this page: its divider is hidden and its background
        // matches the page colour.
        mTopline.setVisibility(View.GONE);
        mTopTitleLayoutMain.setBackgroundColor(getResources().getColor(R.color.basic_page_bg));
    }

    private void initListener() {
        // All four clickable views send their clicks to the single onClick below, which tells them
        // apart by view id.
        mLeftBtn.setOnClickListener(this);
        mTvRefuse.setOnClickListener(this);
        mTvAgree.setOnClickListener(this);
        mLlToCustomerDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click is reported for statistics before it is handled, including the back button.
        DSAgent.onClickView(v);
        int viewId = v.getId();
        if (viewId == R.id.leftBtn) { //返回
            RequestDetailsActivity.this.finish();
        } else if (viewId == R.id.request_detail_tv_refuse) { //拒绝
            DSAgent.onClickEvent("A24677888","我收到的录客请求详情-拒绝");
            // A decision is only sent when a network connection is present. Status 3 means refuse
            // and 2 means agree, matching approvalRecodeCustomer.
            if (NetworkUtil.isNetAvailable(RequestDetailsActivity.this)) {
                approvalRecodeCustomer(3);
            }
        } else if (viewId == R.id.request_detail_tv_agree) { //同意
            DSAgent.onClickEvent("A57569024","我收到的录客请求详情-同意");
            if (NetworkUtil.isNetAvailable(RequestDetailsActivity.this)) {
                approvalRecodeCustomer(2);
            }
        } else if (viewId == R.id.request_detail_ll_to_customer_detail) { //客户详情
            // Navigation is gated on a loaded entity with a non-empty kcwId. The cid is what gets
            // reported and passed to the customer screen.
            if (detailsEntity != null && !TextUtils.isEmpty(detailsEntity.getKcwId())) {
                Map<String, String> paramas = new HashMap<>();
                paramas.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                paramas.put("cid", detailsEntity.getCid());
                DSAgent.onEvent("A91868416", paramas);
                ARouter.getInstance().build("/newcus/NewCusDongTaiActivity").withString("cid", detailsEntity.getCid()).navigation();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The details are reloaded on every return to the foreground, including on first start, so
        // the screen picks up changes made elsewhere. With no network nothing is loaded.
        if (NetworkUtil.isNetAvailable(this)) {
            getDetailData();
        }
    }

    private void getDetailData() {
        // The dialog opened here is closed by whichever callback runs, unless the activity is
        // already finishing by then.
        showLoadDialog(this, "正在加载...");
        Map<String, String> params = new HashMap<>();
        params.put("id", requestId + "");
        params.put("type", type + "");
        final String url = RequestURL.getUrl(this, "/jjrplus/csremote/selectShareApplyDetail");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {
                // The callback can arrive after the user has left. Returning early avoids touching
                // the dialog or views of a finishing activity.
                if (isFinishing()) {
                    return;
                }
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (isFinishing()) {
                    return;
                }
                closeLoadDialog();

                if (res.isSuccess()) {
                    // The parsed entity replaces the stored one before rendering, so onClick
                    // always sees the latest data. A null parse falls into the empty branch of
                    // setDetailInfo.
                    detailsEntity = RequestUtil.dataJson(res.getData(), RecordCustomerDetailsEntity.class);
                    setDetailInfo(detailsEntity);
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * Fills every detail view from the entity. A null entity only resets the remark and demand
     * areas to their placeholders, and the header texts keep whatever they showed before.
     */
    public void setDetailInfo(RecordCustomerDetailsEntity detailsEntity) {
        if (detailsEntity != null) {
            if (type == 2) {
                // Builds "department name", separated by a space only when the department is
                // present. For example, department "A" with name "B" gives "来自：A B", and only a
                // name "B" gives "来自：B".
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(detailsEntity.getShareDeptName())) {
                    sb.append(detailsEntity.getShareDeptName());
                    sb.append(" ");
                }
                if (!TextUtils.isEmpty(detailsEntity.getShareName())) {
                    sb.append(detailsEntity.getShareName());
                }
                mTvTitle.setText("来自：" + sb);
                mTvTime.setText((TextUtils.isEmpty(detailsEntity.getInsertDate()) ? "" : detailsEntity.getInsertDate()) + " 请求录客");//时间
                // The two scales are swapped compared with the other branch, so the local side's
                // value always comes first after "我方". The 1 in %1s is a minimum width, not an
                // argument index, so the two values fill the slots in order.
                mTvBili.setText(String.format("我方 %1s：%1s 对方", detailsEntity.getBelongScale(), detailsEntity.getShareScale()));
            } else {
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(detailsEntity.getBelongDeptName())) {
                    sb.append(detailsEntity.getBelongDeptName());
                    sb.append(" ");
                }
                if (!TextUtils.isEmpty(detailsEntity.getBelongName())) {
                    sb.append(detailsEntity.getBelongName());
                }
                mTvTitle.setText("归属人：" + sb);
                mTvTime.setText((TextUtils.isEmpty(detailsEntity.getInsertDate()) ? "" : detailsEntity.getInsertDate()) + " 我发起录客");//时间
                mTvBili.setText(String.format("我方 %1s：%1s 对方", detailsEntity.getShareScale(), detailsEntity.getBelongScale()));
            }
            // Only the value 2 shows the sex_w icon. Any other value, including an unset one,
            // shows sex_m.
            if (detailsEntity.getUserSex() == 2) {
                mWashCustomerIvSex.setImageResource(R.mipmap.sex_w);
            } else {
                mWashCustomerIvSex.setImageResource(R.mipmap.sex_m);
            }
            mTvReqType.setText(TextUtils.isEmpty(detailsEntity.getTypeStr()) ? "暂无需求" : detailsEntity.getTypeStr());//请求类型
            mTvTipsTvCustomerContent.setText(detailsEntity.getBelongUserName()); //顶部客户名称
            if (!TextUtils.isEmpty(detailsEntity.getRemark())) {
                mTvNoInfo.setVisibility(View.GONE);
                mTvInfo.setVisibility(View.VISIBLE);
                mTvInfo.setText(detailsEntity.getRemark());//备注
            } else {
                mTvNoInfo.setVisibility(View.VISIBLE);
                mTvInfo.setVisibility(View.GONE);
            }
            // The background is reset to white first, because a previous render with status 2 may
            // have left it red and the view is reused on each reload.
            mTvStatus.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // Type 2 with status 1 shows the agree and refuse buttons instead of a status label.
            // Every other known status hides the buttons. An unknown status leaves the status
            // views as they were.
            switch (detailsEntity.getStatus()) {
                case 1://待处理
                    if (type == 2) {
                        mTvStatus.setVisibility(View.GONE);
                        mLlRoger.setVisibility(View.VISIBLE);
                    } else {
                        mTvStatus.setVisibility(View.VISIBLE);
                        mLlRoger.setVisibility(View.GONE);
                        mTvStatus.setText("等待对方处理中");
                    }
                    break;
                case 2://同意
                    if (type == 2) {
                        mTvStatus.setVisibility(View.VISIBLE);
                        mLlRoger.setVisibility(View.GONE);
                        mTvStatus.setText("已同意");
                    } else {
                        mTvStatus.setVisibility(View.VISIBLE);
                        mLlRoger.setVisibility(View.GONE);
                        mTvStatus.setText("对方已同意");
                    }
                    // Status 2 is the only case that uses the red badge with white text.
                    mTvStatus.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvStatus.setBackgroundColor(Color.parseColor("#E03236"));
                    break;
                case 3://已经拒绝
                    if (type == 2) {
                        mTvStatus.setVisibility(View.VISIBLE);
                        mLlRoger.setVisibility(View.GONE);
                        mTvStatus.setText("已拒绝");
                    } else {
                        mTvStatus.setVisibility(View.VISIBLE);
                        mLlRoger.setVisibility(View.GONE);
                        mTvStatus.setText("对方已拒绝");
                    }
                    break;
                case 4://源客户转移,自动拒绝
                    // Status 4 is the only case that makes the tips line visible. Its text
                    // explains the automatic refusal from the point of view that type selects.
                    mTvTips.setVisibility(View.VISIBLE);
                    if (type == 2) {
                        mTvStatus.setVisibility(View.VISIBLE);
                        mLlRoger.setVisibility(View.GONE);
                        mTvTips.setText("您已经转移或删除了该客户，系统自动拒绝该录客请求。");
                        mTvStatus.setText("已拒绝");
                    } else {
                        mTvStatus.setVisibility(View.VISIBLE);
                        mLlRoger.setVisibility(View.GONE);
                        mTvTips.setText("归属人已经转移或删除了该客户，系统自动拒绝该录客请求。");
                        mTvStatus.setText("对方已拒绝");
                    }
                    break;
                default:
                    break;
            }
            if (detailsEntity.getRequire() != null) {
                // Joins the demand parts. Type and need are each followed by "/", while house
                // type, area and price are each preceded by a space. For example, type "T", need
                // "N", city "C", district "D" and area "50" give "T/N/C D 50".
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(detailsEntity.getRequire().getTypeStr())) {
                    sb.append(detailsEntity.getRequire().getTypeStr() + "/");
                }
                if (!TextUtils.isEmpty(detailsEntity.getRequire().getUserNeedStr())) {
                    sb.append(detailsEntity.getRequire().getUserNeedStr() + "/");
                }
                if (!TextUtils.isEmpty(detailsEntity.getRequire().getRqCsName())) {
                    sb.append(detailsEntity.getRequire().getRqCsName());
                    sb.append(" ");
                }
                if (!TextUtils.isEmpty(detailsEntity.getRequire().getCqpqName())) {
                    sb.append(detailsEntity.getRequire().getCqpqName());
                }
                if (!TextUtils.isEmpty(detailsEntity.getRequire().getRqHxStr())) {
                    sb.append(" " + detailsEntity.getRequire().getRqHxStr());
                }
                if (!TextUtils.isEmpty(detailsEntity.getRequire().getRqAreaStr())) {
                    sb.append(" " + detailsEntity.getRequire().getRqAreaStr());
                }
                if (!TextUtils.isEmpty(detailsEntity.getRequire().getRePriceStr())) {
                    sb.append(" " + detailsEntity.getRequire().getRePriceStr());
                }
                // The demand text is shown whenever a require object exists, even if every part
                // was empty and the text is blank.
                mTvNewReqContent.setVisibility(View.VISIBLE);
                mTvNoDemand.setVisibility(View.GONE);
                mTvNewReqContent.setText(sb.toString());
            } else {
                mTvNewReqContent.setVisibility(View.GONE);
                mTvNoDemand.setVisibility(View.VISIBLE);
            }
        } else {
            // With no entity, both optional sections fall back to their "no data" placeholders.
            mTvNoInfo.setVisibility(View.VISIBLE);
            mTvInfo.setVisibility(View.GONE);
            mTvNewReqContent.setVisibility(View.GONE);
            mTvNoDemand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param status 同意还是拒绝 3：拒绝 2：同意
     */
    private void approvalRecodeCustomer(final int status) {
        // The same request id is posted with the chosen status, so the decision applies to the
        // request shown here.
        showLoadDialog(this, "正在请求...");
        Map<String, String> params = new HashMap<>();
        params.put("id", requestId + "");
        params.put("status", status + "");
        final String url = RequestURL.getUrl(this, "/jjrplus/csremote/approveShareApply");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {
                if (isFinishing()) {
                    return;
                }
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                // As in the detail callback, a finishing activity is left untouched.
                if (isFinishing()) {
                    return;
                }
                closeLoadDialog();
                if (res.isSuccess()) {
                    // The buttons are hidden and the result label is shown at once, before
                    // closing. This stops a second decision from the same screen.
                    mTvStatus.setVisibility(View.VISIBLE);
                    mLlRoger.setVisibility(View.GONE);
                    if (2 == status) {//同意
                        mTvStatus.setText("已同意");
                        mTvStatus.setTextColor(Color.parseColor("#FFFFFF"));
                        mTvStatus.setBackgroundColor(Color.parseColor("#E03236"));
                        ToastUtil.showSingletonToast("已同意");
                    } else if (3 == status) {//拒绝
                        mTvStatus.setText("已拒绝");
                        // The refuse style sets black on white explicitly, because the status view
                        // may still carry the red agree style.
                        mTvStatus.setTextColor(Color.parseColor("#000000"));
                        mTvStatus.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        ToastUtil.showSingletonToast("已拒绝");
                    }
                    // RESULT_OK tells the opening screen that the decision was saved. The activity
                    // then finishes, and it is not reloaded here.
                    setResult(RESULT_OK);
                    RequestDetailsActivity.this.finish();
                } else {
                    // On a server-side failure the screen stays open with its buttons unchanged,
                    // so the user can try again.
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });

    }
}
