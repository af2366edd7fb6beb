/*
 * Shows one shared customer's detail screen. It reads kcwId from the launching intent and fetches
 * the customer record. It then uses that record's customer id and belonging worker id to request
 * the newest requirement and the first page of the service list. The boolean flags are set as each
 * of the three requests finishes or is skipped, and the loading dialog closes once all three are
 * set. The follow-up, requirement and one-key entry buttons do nothing until the record has
 * loaded. Returning from the requirement screen reloads the newest requirement, and scrolling to
 * the end fetches the next page.
 */
package com.belrario.oa.constomer.ui.washCustomer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.ScrollViewFinal;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.WashCustomerFollowUpInfoAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.CustomerEntity;
import com.belrario.oa.constomer.entity.FollowItemEntity;
import com.belrario.oa.constomer.entity.RequireEntity;
import com.belrario.oa.constomer.ui.NewDemandActivity;
import com.belrario.oa.constomer.utils.VerticalCenterSpan;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.MyListView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description ：洗客详情
 */
public class WashCustomerDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    /**
     * 顶部- 最外层的布局
     */
    private RelativeLayout mTopTitleLayoutMain;
    /**
     * 添加跟进
     */
    private TextView mTvInputFollowUp;
    /**
     * 当前客户详情实体类
     */
    private CustomerEntity mCustomerEntity;

    /**
     * Key sent to the detail request. It stays an empty string when the intent carries none, and
     * in that case no request is made at all.
     */
    private String kcwId = "";

    /**
     * 添加需求
     */
    private TextView mTvInputDemand;
    /**
     * 一键录客
     */
    private TextView mTvOneKeyInputCustomer;
    /**
     * 打电话
     */
    private TextView mTvToCallPhone;
    /**
     * 标题
     */
    private TextView mTvTitle;
    /**
     * 客户形象
     */
    private ImageView mIvSex;
    /**
     * 跟进记录列表
     */
    private List<FollowItemEntity> mFollowItemEntitys = new ArrayList<>();
    /**
     * 记录需求
     */
    private static final int RECORD_DEMAND_RESULT = 81;
    /**
     * 跟进的适配器
     */
    private WashCustomerFollowUpInfoAdapter mFollowUpInfoAdapter;
    /**
     * 需求类型
     */
    private TextView mTvReqType;
    /**
     * 发起人
     */
    private TextView mTvInitiatePeople;
    /**
     * 到期时间
     */
    private TextView mTvMaturityTime;
    /**
     * 新的需求内容
     */
    private TextView mTvNewReqContent;
    /**
     * 没有需求
     */
    private TextView mTvNoDemand;
    /**
     * 跟进列表为空
     */
    private TextView mTvNoFollowUpList;
    /**
     * listView
     */
    private MyListView mGenjinListView;
    /**
     * 滚动视图，支持加载更多
     */
    private ScrollViewFinal mSvfScroll;
    /**
     * Holds only the latest phone dialog so onDestroy can dismiss it; the red-status and complaint
     * dialogs are created without being stored here.
     */
    private Dialog dialog;
    /**
     * 需求
     */
    private List<RequireEntity> datas;
    //分页开始，默认第一页
    private int pageNo = 1;
    //每页条数,默认10条
    private int pageSize = 10;
    /**
     * 标签列表
     */
    private LinearLayout mlinearTag;
    /**
     * 红名单标记
     */
    private TextView mTHmd;
    /**
     * 投诉标记
     */
    private TextView mTvTsk;

    /**
     * Set when the detail request has finished, whether it succeeded or failed; onLoadFinish
     * checks it together with flag1 and flag2.
     */
    private boolean flag = false;
    /**
     * Set when the newest-requirement request has finished, or directly when that request will
     * never be sent.
     */
    private boolean flag1 = false;
    /**
     * Set when a service-list request has finished, or directly when that request will never be
     * sent. Once all three flags are true they stay true, so each later completion calls
     * closeLoadDialog right away.
     */
    private boolean flag2 = false;

    /**
     * kcwId must be read before initView runs, because initView may start the detail request that
     * sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a non-empty extra replaces the default, so kcwId is never null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("kcwId"))) {
            kcwId = getIntent().getStringExtra("kcwId");
        }
        setContentView(R.layout.activity_wah_customer_detail);
        // initListener depends on the views found by initView, so this order must be kept.
        initView();
        initListener();
    }


    /**
     * Binds every view, sets the top title, and attaches the adapter to mFollowItemEntitys. The
     * detail load starts only when the network is up and kcwId is non-empty; otherwise no loading
     * dialog appears and the screen keeps its layout defaults.
     */
    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mTopTitleLayoutMain = (RelativeLayout) findViewById(R.id.top_title_layout_main);
        mTvInputFollowUp = (TextView) findViewById(R.id.wash_customer_tv_input_follow_up);
        mTvInputDemand = (TextView) findViewById(R.id.wash_customer_tv_input_demand);
        mTvOneKeyInputCustomer = (TextView) findViewById(R.id.wash_customer_tv_one_key_input_customer);
        mTvToCallPhone = (TextView) findViewById(R.id.wash_customer_tv_to_call_phone);
        mTvTitle = (TextView) findViewById(R.id.wash_customer_tv_title);
        mIvSex = (ImageView) findViewById(R.id.wash_customer_iv_sex);
        mTvReqType = (TextView) findViewById(R.id.wash_customer_tv_req_type);
        mTvInitiatePeople = (TextView) findViewById(R.id.wash_customer_tv_initiate_people);
        mTvMaturityTime = (TextView) findViewById(R.id.wash_customer_tv_maturity_time);
        mTvNewReqContent = (TextView) findViewById(R.id.wash_customer_tv_new_req_content);
        mTvNoDemand = (TextView) findViewById(R.id.wash_customer_tv_no_demand);
        mTvNoFollowUpList = (TextView) findViewById(R.id.wash_customer_tv_no_follow_up_info);
        mGenjinListView = (MyListView) findViewById(R.id.wash_customer_genjin_listView);
        mSvfScroll = (ScrollViewFinal) findViewById(R.id.wash_customer_svf_scroll);
        mlinearTag = (LinearLayout) findViewById(R.id.linear_tag);
        mTHmd = (TextView) findViewById(R.id.tv_hmd);
        mTvTsk = (TextView) findViewById(R.id.tv_tsk);
        mTopTitle.setText("客户详情");
        mTopTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
        mTopTitleLayoutMain.setBackgroundColor(getResources().getColor(R.color.basic_page_bg));
        // The adapter is built on mFollowItemEntitys; rows reach the screen through the adapter's
        // addItem.
        mFollowUpInfoAdapter = new WashCustomerFollowUpInfoAdapter(this, mFollowItemEntitys);
        mGenjinListView.setAdapter(mFollowUpInfoAdapter);
        // Nothing in this class retries the load if the network is down at this point.
        if (NetworkUtil.isNetAvailable(this) && !TextUtils.isEmpty(kcwId)) {
            getCustomerDetail();
        }
    }

    /**
     * Routes all clicks to onClick and wires the scroll view's load-more callback to the
     * service-list query.
     */
    private void initListener() {
        mLeftBtn.setOnClickListener(this);
        mTvInputFollowUp.setOnClickListener(this);
        mTvInputDemand.setOnClickListener(this);
        mTvOneKeyInputCustomer.setOnClickListener(this);
        mTvToCallPhone.setOnClickListener(this);
        mTHmd.setOnClickListener(this);
        mTvTsk.setOnClickListener(this);
        // Load more starts enabled; the service-list callback turns it off when a page comes back
        // shorter than pageSize.
        mSvfScroll.setHasLoadMore(true);
        mSvfScroll.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // A next page is requested only when online and after the detail record has
                // loaded; before that, the callback does nothing.
                if (NetworkUtil.isNetAvailable(WashCustomerDetailActivity.this)) {
                    if (null != mCustomerEntity) {
                        if (null != mCustomerEntity) {
                            // Passing false makes the query increment pageNo before it sends the
                            // request.
                            queryCsFwVoByWorkerIdAndCid(mCustomerEntity.getCustomerId(), mCustomerEntity.getBelongWorkerId(), false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before the view id is matched.
        DSAgent.onClickView(v);
        int viewId = v.getId();
        if (viewId == R.id.leftBtn) {
            finish();
        } else if (viewId == R.id.wash_customer_tv_input_follow_up) {
            DSAgent.onEvent("A16503808", "洗客详情-录入跟进");
            // Passes name, phone, sex, worker id, kcwId and customer id from the loaded record to
            // the follow-up editor.
            if (null != mCustomerEntity) {
                Intent intent = new Intent(this, EditFollowUpActivity.class);
                intent.putExtra("CustomerName", mCustomerEntity.getUserName());
                intent.putExtra("CustomerTel", mCustomerEntity.getCsTel());
                intent.putExtra("CustomerSex", mCustomerEntity.getSex());
                intent.putExtra("belongWorkerId", mCustomerEntity.getBelongWorkerId());
                intent.putExtra("kcwId", mCustomerEntity.getKcwId());
                intent.putExtra("cid", mCustomerEntity.getCustomerId());
                startActivity(intent);
            }

        } else if (viewId == R.id.wash_customer_tv_input_demand) {
            DSAgent.onClickEvent("A57783552", "洗客详情-录需求");

            // The requirement screen is told it comes from this screen and receives the ids it
            // needs to save against this customer.
            if (null != mCustomerEntity) {
                Intent intent = new Intent(this, NewDemandActivity.class);
                intent.putExtra("title", "添加需求");
                intent.putExtra("isShowTvBack", false);
                intent.putExtra("FromWashCustomer", true);
                intent.putExtra("customerId", mCustomerEntity.getCustomerId());
                intent.putExtra("belongWorkerId", mCustomerEntity.getBelongWorkerId());
                intent.putExtra("kcwId", mCustomerEntity.getKcwId());
                // Started for a result so that onActivityResult can refresh the newest requirement
                // afterwards.
                startActivityForResult(intent, RECORD_DEMAND_RESULT);
            }

        } else if (viewId == R.id.wash_customer_tv_one_key_input_customer) {
            DSAgent.onEvent("A79418368", "洗客详情-一键录客");
            if (null != mCustomerEntity) {
                Intent intent = new Intent(this, OneKeyRecordCustomerActivity.class);
                intent.putExtra("CustomerName", mCustomerEntity.getUserName());
                intent.putExtra("belongWorkerId", mCustomerEntity.getBelongWorkerId());
                intent.putExtra("CustomerId", mCustomerEntity.getCustomerId());
                intent.putExtra("kcwId", mCustomerEntity.getKcwId());
                startActivity(intent);
            }
        } else if (viewId == R.id.wash_customer_tv_to_call_phone) { // 打电话
            DSAgent.onEvent("A50721536", "洗客详情-拨打电话");
            /**
             *  调用dialog
             */
            if (mCustomerEntity != null && mCustomerEntity.getShowNumbers() != null && mCustomerEntity.getShowNumbers().size() > 0) {
                dialog = new BaseDialog(mContext, null, R.style.MyDialogStyle, 403, mCustomerEntity.getShowNumbers());
                dialog.show();
            } else {
                dialog = new BaseDialog(mContext, null, R.style.MyDialogStyle, 404);
                dialog.show();
            }
        } else if (viewId == R.id.tv_hmd) {
            // This marker is only visible when setCustomerInfo found redStatus "1", so the record
            // is loaded by the time it can be tapped. The message embeds the remark and the date
            // from the record.
            new BaseDialog(mContext, "该客户曾因【" + mCustomerEntity.getRedRemark() + "】被标记为红名单客户（行为异常或信誉不佳的客户）", "添加时间：" + mCustomerEntity.getRedDate() + "，请在跟进过程中注意风险把控", null, 915).show();

        } else if (viewId == R.id.tv_tsk) {
            // Shown the same way as the red-status dialog, but the complaint remark and complaint
            // date are embedded.
            new BaseDialog(mContext, "该客户曾因【" + mCustomerEntity.getTsRemark() + "】问题发生过投诉", "投诉时间：" + mCustomerEntity.getTsDate() + "，请警惕服务", null, 915).show();
        }
    }


    /**
     * 获取新的客户详情  查询洗客客户详情
     */
    private void getCustomerDetail() {
        // Closed only in onLoadFinish, once all three flags are set.
        showLoadDialog(WashCustomerDetailActivity.this, "正在加载...");
        Map<String, String> map = new HashMap<>();
        map.put("kcwId", kcwId);

        final String url = RequestURL.getUrl(mContext, "/jjrplus/csremote/selectCustomerShareDetail");
        NetworkTask.getInstance().OkHttpNoteApi(url, map,
                new FastJsonCallback(WashCustomerDetailActivity.this, url, map) {
                    @Override
                    public void _onError(String msg) {
                        // Once the activity is finishing, the callback touches neither views nor
                        // flags.
                        if (isFinishing()) return;
                        // A failed detail request means the two dependent requests will never
                        // start, so all three flags are set here to let the dialog close.
                        flag = true;
                        flag1 = true;
                        flag2 = true;
                        onLoadFinish();
                    }

                    @Override
                    public void onResponse(HttpRes res) {
                        if (isFinishing()) return;
                        // Set before the success check, because the detail request is finished
                        // either way.
                        flag = true;
                        onLoadFinish();
                        if (res.isSuccess()) {
                            // All click actions, load more and onActivityResult read this record.
                            mCustomerEntity = RequestUtil.dateJson(res.getData(), CustomerEntity.class);
                            // Both ids are required. Without either, the two dependent requests
                            // are skipped and their flags are set directly, so the dialog can
                            // still close.
                            if (null != mCustomerEntity
                                    && null != mCustomerEntity
                                    && !TextUtils.isEmpty(mCustomerEntity.getCustomerId())
                                    && !TextUtils.isEmpty(mCustomerEntity.getBelongWorkerId())) {
                                //查询最新需求
                                queryAllRequire(mCustomerEntity.getCustomerId(), mCustomerEntity.getBelongWorkerId());
                                //查询服务信息
                                queryCsFwVoByWorkerIdAndCid(mCustomerEntity.getCustomerId(), mCustomerEntity.getBelongWorkerId(), true);
                            } else {
                                flag1 = true;
                                flag2 = true;
                                onLoadFinish();
                            }
                            //设置客户详情内容
                            setCustomerInfo();
                        } else {
                            flag1 = true;
                            flag2 = true;
                            onLoadFinish();
                        }
                    }
                });
    }


    /**
     * 查询新的需求
     */
    private void queryAllRequire(String cid, String workerId) {


        // pageNo 1 with pageSize 1 asks for a single item, and only datas.get(0) is displayed.
        Map<String, String> map = new HashMap<>();
        map.put("workerId", workerId);
        map.put("cid", cid);
        map.put("pageNo", "1");
        map.put("pageSize", "1");
        map.put("lbOrXq", "2");

        final String url = RequestURL.getUrl(mContext, "/jjrplus/csremote/queryAPPRequire");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
            @Override
            public void _onError(String msg) {
                if (isFinishing()) return;
                // The error text is toasted before flag1 is set, so an error still lets the dialog
                // close.
                ToastUtil.showToast(mContext, msg);
                flag1 = true;
                onLoadFinish();
            }

            @Override
            public void onResponse(HttpRes res) {
                if (isFinishing()) return;
                if (res.isSuccess()) {
                    // A null or empty result shows the no-requirement text in place of the content
                    // line.
                    datas = RequestUtil.secondlevelDateArrayJson(res.getData(), RequireEntity.class);
                    if (null == datas || datas.size() == 0) {
                        mTvNoDemand.setVisibility(View.VISIBLE);
                        mTvNewReqContent.setVisibility(View.GONE);
                    } else {
                        mTvNoDemand.setVisibility(View.GONE);
                        mTvNewReqContent.setVisibility(View.VISIBLE);
                        RequireEntity requireEntity = datas.get(0);
                        // Each part is appended only when non-empty. Example with type A, need B,
                        // name C, area name D, layout E, size F and price G: "A/" then "A/B/" then
                        // "A/B/C " then "A/B/C D", ending as "A/B/C D E F G". If only the type is
                        // present, the line reads "A/".
                        StringBuffer sb = new StringBuffer();
                        if (!TextUtils.isEmpty(requireEntity.getTypeStr())) {
                            sb.append(requireEntity.getTypeStr() + "/");
                        }
                        if (!TextUtils.isEmpty(requireEntity.getUserNeedStr())) {
                            sb.append(requireEntity.getUserNeedStr() + "/");
                        }
                        if (!TextUtils.isEmpty(requireEntity.getRqCsName())) {
                            sb.append(requireEntity.getRqCsName());
                            sb.append(" ");
                        }
                        if (!TextUtils.isEmpty(requireEntity.getCqpqName())) {
                            sb.append(requireEntity.getCqpqName());
                        }
                        if (!TextUtils.isEmpty(requireEntity.getRqHxStr())) {
                            sb.append(" " + requireEntity.getRqHxStr());
                        }
                        if (!TextUtils.isEmpty(requireEntity.getRqAreaStr())) {
                            sb.append(" " + requireEntity.getRqAreaStr());
                        }
                        if (!TextUtils.isEmpty(requireEntity.getRePriceStr())) {
                            sb.append(" " + requireEntity.getRePriceStr());
                        }

                        mTvNewReqContent.setText(sb.toString());
                    }
                } else {
                    ToastUtil.showToast(mContext, res.getErrorMsg());
                }
                // Reached for both success and failure responses. When called from
                // onActivityResult, the flags are already true.
                flag1 = true;
                onLoadFinish();
            }
        });

    }

    /**
     * @param customerId  客户ID
     * @param workerId    工作者ID
     * @param isFirstLoad 是否是首次加载
     */
    private void queryCsFwVoByWorkerIdAndCid(String customerId, String workerId, final boolean isFirstLoad) {

        // First load resets to page 1; load more advances pageNo before the request. A short or
        // failed later page moves it back. Example: page 2 fails, pageNo returns to 1, and the
        // next load more requests page 2 again.
        if (isFirstLoad) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, String> args = new HashMap<>();
        args.put("cid", customerId);
        args.put("belongWorkerId", workerId);
        args.put("pageNo", pageNo + "");
        args.put("pageSize", pageSize + "");
        String url = RequestURL.getUrl(this, "/jjrplus/csremote/queryCustomerFw");
        NetworkTask.getInstance().OkHttpNoteApi(url, args, new FastJsonCallback(mContext, url, args) {
            @Override
            public void onResponse(HttpRes data) {
                if (isFinishing()) return;
                // The footer is reset to its visible, loading-enabled state before the response
                // decides the final state.
                mSvfScroll.setNoLoadMoreHideView(false);
                mSvfScroll.setHasLoadMore(true);
                if (data.isSuccess()) {
                    List<FollowItemEntity> modes = RequestUtil.secondlevelDateArrayJson(data.getData(), FollowItemEntity.class);
                    // Only an empty first page shows the empty-list text. An empty later page
                    // still goes to addItem, with isFirstLoad false.
                    if ((null == modes || modes.size() == 0) && isFirstLoad) {
                        mGenjinListView.setVisibility(View.GONE);
                        mTvNoFollowUpList.setVisibility(View.VISIBLE);
                    } else {
                        mGenjinListView.setVisibility(View.VISIBLE);
                        mTvNoFollowUpList.setVisibility(View.GONE);
                        mFollowUpInfoAdapter.addItem(modes, isFirstLoad);
                    }
                    // A full page of pageSize (10) or more keeps load more on. Example: a second
                    // page of 4 items turns it off and moves pageNo from 2 back to 1.
                    if (null != modes && modes.size() >= pageSize) {
                        mSvfScroll.setHasLoadMore(true);
                    } else {
                        mSvfScroll.setHasLoadMore(false);
                        if (!isFirstLoad) {
                            pageNo = pageNo - 1;
                        }
                    }
                } else {
                    // A failed first page hides the footer entirely. A failed later page shows the
                    // failure footer and rolls pageNo back.
                    if (isFirstLoad) {
                        mSvfScroll.setNoLoadMoreHideView(true);
                        mSvfScroll.setHasLoadMore(false);
                    } else {
                        mSvfScroll.setNoLoadMoreHideView(false);
                        mSvfScroll.showFailUI();
                        pageNo = pageNo - 1;
                    }
                    // The error message is preferred; the error code is toasted only when there is
                    // no message.
                    if (null != data.getErrorMsg()) {
                        ToastUtil.showSingletonToast(data.getErrorMsg());
                    } else if (null != data.getErrorCode()) {
                        ToastUtil.showSingletonToast(data.getErrorCode());
                    }
                }
                // Every response path ends the scroll view's loading state and sets flag2.
                mSvfScroll.onLoadMoreComplete();
                flag2 = true;
                onLoadFinish();
            }

            @Override
            public void _onError(String msg) {
                // The error path sets flag2 so the loading dialog can still close, then shows a
                // fixed toast.
                if (isFinishing()) return;
                flag2 = true;
                onLoadFinish();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });
    }

    /**
     * 确保数据都加载完毕之后再执行动作
     */
    private void onLoadFinish() {
        // Closes the loading dialog only when the detail, requirement and service-list requests
        // have all reported in, in any order.
        if (flag && flag1 && flag2) {
            closeLoadDialog();flag = true;flag1 = true;flag2 = true;
        }
    }

    /**
     * 设置客户详情
     */
    private void setCustomerInfo() {
        // Called after the two dependent requests are fired, so the header fills in without
        // waiting for them.
        if (null != mCustomerEntity) {
            if (null != mCustomerEntity) {
                if (!TextUtils.isEmpty(mCustomerEntity.getUserName())) {
                    // When shareGj is 1, the suffix is added and styled. Example: a 3-character
                    // name gives a 6-character title, with the name styled over 0 to 3 and the
                    // suffix over 3 to 6.
                    if (mCustomerEntity.getShareGj() == 1) {
                        String tvTitle = mCustomerEntity.getUserName() + "已跟进";
                        int nameLength = mCustomerEntity.getUserName().length();
                        int titleLength = tvTitle.length();
                        setTextContent(mTvTitle, tvTitle, nameLength, titleLength);
                    } else {
                        mTvTitle.setText(mCustomerEntity.getUserName());
                    }

                }

                // Only the exact string "1" shows the marker; null, empty and any other value hide
                // it.
                if (!TextUtils.isEmpty(mCustomerEntity.getRedStatus()) && mCustomerEntity.getRedStatus().equals("1")) {//红名单
                    mTHmd.setVisibility(View.VISIBLE);
                } else {
                    mTHmd.setVisibility(View.GONE);
                }
                // Same rule as the red-status marker, applied to tsStatus.
                if (!TextUtils.isEmpty(mCustomerEntity.getTsStatus()) && mCustomerEntity.getTsStatus().equals("1")) {//投诉
                    mTvTsk.setVisibility(View.VISIBLE);
                } else {
                    mTvTsk.setVisibility(View.GONE);
                }
                // 设置客户形象
                if (mCustomerEntity.getSex() == 1) {
                    mIvSex.setImageResource(R.mipmap.sex_m);
                } else if (mCustomerEntity.getSex() == 2) {
                    mIvSex.setImageResource(R.mipmap.sex_w);
                }
                // 设置需求类型 1 租房 2 购房 3 购房 / 租房
                int type = mCustomerEntity.getCsRequireType();
                // Any csRequireType outside 1 to 3, including 0, shows the no-requirement label.
                StringBuffer sb = new StringBuffer();
                if (type == 1) {
                    sb.append("租房");
                } else if (type == 2) {
                    sb.append("购房");
                } else if (type == 3) {
                    sb.append("购房/租房");
                } else {
                    sb.append("暂无需求");
                }

                mTvReqType.setText(sb.toString());

                // Example: department D with worker W gives "D W". A worker with no department
                // gives " W" with a leading space. When both are empty, the line keeps its layout
                // text.
                StringBuffer sBuffer = new StringBuffer();
                if (!TextUtils.isEmpty(mCustomerEntity.getBelongDeptName())) {
                    sBuffer.append(mCustomerEntity.getBelongDeptName());
                }
                if (!TextUtils.isEmpty(mCustomerEntity.getBelongWorkerName())) {
                    sBuffer.append(" ");
                    sBuffer.append(mCustomerEntity.getBelongWorkerName());
                }
                if (!TextUtils.isEmpty(sBuffer.toString())) {
                    mTvInitiatePeople.setText("发起人：" + sBuffer.toString());
                }



                // A shareDate of zero or below leaves the expiry line unchanged.
                if (mCustomerEntity.getShareDate() > 0) {
                    mTvMaturityTime.setText("到期时间：" + TimeUtil.getDateTimeString(mCustomerEntity.getShareDate(), "yy/MM/dd HH:mm"));
                }

            }
        }
    }

    /**
     * 设置文本的字体样式和颜色
     */
    private void setTextContent(TextView tv, String text, int start, int end) {
        // start ends the first styled range and end ends the second. The first range gets
        // text_customer_info; the second gets text_customer_tags plus VerticalCenterSpan with a
        // fixed color. Exclusive flags keep text inserted at the range edges unstyled. Empty text
        // leaves the TextView untouched.
        if (!TextUtils.isEmpty(text)) {
            SpannableString styledText = new SpannableString(text);
            styledText.setSpan(new TextAppearanceSpan(mContext, R.style.text_customer_info), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new TextAppearanceSpan(mContext, R.style.text_customer_tags), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new VerticalCenterSpan(this, Color.parseColor("#FFF8A332")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(styledText, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so even a cancelled requirement screen triggers a reload as
        // long as both ids are present.
        if (requestCode == RECORD_DEMAND_RESULT && null != mCustomerEntity
                && !TextUtils.isEmpty(mCustomerEntity.getCustomerId())
                && !TextUtils.isEmpty(mCustomerEntity.getBelongWorkerId())) {
            queryAllRequire(mCustomerEntity.getCustomerId(), mCustomerEntity.getBelongWorkerId());
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing phone dialog from outliving its window when the activity
        // is destroyed.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }

        super.onDestroy();
    }
}
