/*
 * Shows a paged ranking of workers, sorted by response rate or by retention rate, with the
 * signed-in worker's own row pinned below the list. Tapping a sort header, picking a scope in the
 * dropdown popup, pulling down, or scrolling to the end all go through loadData. loadData builds
 * the request from the shared fields page, curFilterType, responseDesc and retentionDesc. Its
 * callback replaces or appends adapter rows, decides whether more pages exist, and fills the
 * bottom panel and the update time from the self info. A rules dialog opens by itself only on the
 * first visit, tracked by a preference flag, and again whenever the tip text is tapped.
 */
package com.belrario.oa.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.oa.R;
import com.belrario.oa.adapter.IntoLineRankAdapter;
import com.belrario.oa.entity.IntoLineEntity;
import com.belrario.oa.entity.IntoLineRankHttpResultModel;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.tool.StatisticsTools;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One onClick handler serves the back button, the scope row, the tip text and both sort headers,
 * and picks the action by view id.
 */
public class IntoLineRankActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftBtn;
    private LinearLayout llFilterType;
    private TextView tvFilterType;
    private ImageView ivFilterType;
    private TextView tvUpdateTime;
    private TextView tvTip;

    private LinearLayout llFilterXy;
    private LinearLayout llFilterLz;
    private TextView tvFilterXy;
    private TextView tvFilterLz;
    private ImageView ivFilterXy;
    private ImageView ivFilterLz;

    private CustomRefreshLayout refreshLayout;
    private RecyclerViewFinal recyclerView;
    private IntoLineRankAdapter adapter;

    /**
     * Sent as the "type" parameter; the popup sets it to "1" or "2" just before reloading from
     * page 1.
     */
    private String curFilterType = "1"; //1按城市排名
    /**
     * Labels the first popup option, and is replaced by the self info's city name after each
     * successful response that carries self info.
     */
    private String curCityName = "深圳";

    private TextView tvNoRank;
    private ImageView ivPos;
    private TextView tvPos;
    private ImageView ivHead;
    private ImageView ivLabel;
    private TextView tvName;
    private TextView tvDeptName;
    private TextView tvXy;
    private TextView tvLz;

    /**
     * The sort headers always set these two as opposites; both are sent as "true"/"false", and
     * responseDesc also picks the bottom rank and the adapter mode.
     */
    private boolean responseDesc = true;
    private boolean retentionDesc = false;

    /**
     * One-based page index: reset to 1 for a fresh load, incremented before a load-more request,
     * and stepped back if that request errors.
     */
    int page = 1;
    /**
     * Sent as pageSize; a page that returns exactly this many rows (20) leaves load-more enabled.
     */
    int totalPage = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
        setContentView(R.layout.activity_into_line_rank);

        // Missing extras keep the defaults, so the screen opens sorted by response rate.
        responseDesc = getIntent().getBooleanExtra("responseDesc",true);
        retentionDesc = getIntent().getBooleanExtra("retentionDesc",false);

        initView();
        loadData(true);

        // The flag reads 0 when it is absent, so the dialog shows once; storing 1 right after
        // keeps later launches from showing it again.
        if (AppPrefs.get(this).getInt("showIntoLineRankDialog",0) == 0) {
            showIntoLineDialog("",
                    "排名统计近30天内，进线次数≥10次，且响应率留资率高的人员上榜，未达标的人员不纳入排名计算。\n"
                            + "\n"
                            + "响应率=抢单30秒内手动回复的咨询量/抢单咨询总量。\n同1客户，多次进线，均需及时回复。"
                            + "\n\n"
                            + "留资率=留资客户量/进线客户量。\n客户需在统计时间段内，进线后再产生留资，记为留资客户(包括钻展进线、客户主动咨询进线等)。\n同1个客户，进线多次，留资1次即算作留资客户。"
                            + "\n\n"
                            + "注：计算规则将根据公司业务制度要求同期调整。");
            AppPrefs.get(this).putInt("showIntoLineRankDialog", 1);
        }
    }

    private void initView(){
        leftBtn = findViewById(R.id.leftBtn);
        //顶部筛选按钮
        llFilterType = findViewById(R.id.ll_filter_type);
        tvFilterType = findViewById(R.id.tv_filter_type);
        ivFilterType = findViewById(R.id.iv_filter_type);
        tvUpdateTime = findViewById(R.id.tv_update_time);
        tvTip = findViewById(R.id.tv_tip);

        //进线筛选按钮
        llFilterXy = findViewById(R.id.ll_filter_xy);
        llFilterLz = findViewById(R.id.ll_filter_lz);

        tvFilterXy = findViewById(R.id.tv_filter_xy);
        tvFilterLz = findViewById(R.id.tv_filter_lz);

        ivFilterXy = findViewById(R.id.iv_filter_xy);
        ivFilterLz = findViewById(R.id.iv_filter_lz);

        //list
        refreshLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh stays enabled; every successful response enables it again as well.
        refreshLayout.setEnabled(true);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more starts on, and the footer is hidden once a response reports that no pages are
        // left.
        recyclerView.setHasLoadMore(true);
        recyclerView.setNoLoadMoreHideView(true);

        // The adapter starts empty and only gets rows through addItems in the load callback.
        adapter = new IntoLineRankAdapter(this,new ArrayList<>());
        recyclerView.setAdapter(adapter);

        //底部自己的信息
        tvNoRank = findViewById(R.id.tv_no_rank);
        ivPos = findViewById(R.id.iv_pos);
        tvPos = findViewById(R.id.tv_pos);
        ivHead = findViewById(R.id.iv_head);
        ivLabel = findViewById(R.id.iv_label);
        tvName = findViewById(R.id.tv_name);
        tvDeptName = findViewById(R.id.tv_dept_name);
        tvXy = findViewById(R.id.tv_xy);
        tvLz = findViewById(R.id.tv_lz);

        // Runs after every lookup above, because it sets listeners on those views.
        initListener();

        // These initial icons mark the response-rate header as selected, matching the default
        // field values.
        ivFilterLz.setBackgroundResource(R.mipmap.icon_into_line_rank_filter_normal);
        ivFilterXy.setBackgroundResource(R.mipmap.icon_into_line_rank_filter_sel);
    }

    private void initListener(){
        leftBtn.setOnClickListener(this);
        llFilterType.setOnClickListener(this);
        tvTip.setOnClickListener(this);
        llFilterXy.setOnClickListener(this);
        llFilterLz.setOnClickListener(this);

        // Only onRefresh acts; a pull reloads from page 1 and replaces the list.
        refreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener(){
            @Override
            public void onPullDistance(int distance) {

            }
            @Override
            public void onPullEnable(boolean enable) {

            }
            @Override
            public void onRefresh() {
                //下拉刷新
                loadData(true);
            }

        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                //上拉加载更多
                loadData(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each click is reported to the statistics agent before the id dispatch.
        DSAgent.onClickView(view);
        switch (view.getId()){
            case R.id.leftBtn:
                finish();
                break;
            case R.id.ll_filter_type:
                initPopupWindow();
                break;
            case R.id.ll_filter_xy:
                // Switching to response-rate order swaps the header icons and restarts from page
                // 1, so the rows and the bottom rank follow the new order.
                responseDesc = true;
                retentionDesc = false;
                tvFilterXy.setTextColor(Color.parseColor("#ff000000"));
                ivFilterXy.setBackgroundResource(R.mipmap.icon_into_line_rank_filter_sel);
                tvFilterLz.setTextColor(Color.parseColor("#ff000000"));
                ivFilterLz.setBackgroundResource(R.mipmap.icon_into_line_rank_filter_normal);

                //重新加载排名
                loadData(true);
                break;
            case R.id.ll_filter_lz:
                // Same as the other header, but for retention-rate order; the adapter later gets
                // mode 2 instead of 1.
                responseDesc = false;
                retentionDesc = true;
                tvFilterLz.setTextColor(Color.parseColor("#ff000000"));
                ivFilterLz.setBackgroundResource(R.mipmap.icon_into_line_rank_filter_sel);
                tvFilterXy.setTextColor(Color.parseColor("#ff000000"));
                ivFilterXy.setBackgroundResource(R.mipmap.icon_into_line_rank_filter_normal);
                //重新加载排名
                loadData(true);
                break;
            case R.id.tv_tip:
                //弹窗
                showIntoLineDialog("",
                        "排名统计近30天内，进线次数≥10次，且响应率留资率高的人员上榜，未达标的人员不纳入排名计算。\n"
                                + "\n"
                                + "响应率=抢单30秒内手动回复的咨询量/抢单咨询总量。\n同1客户，多次进线，均需及时回复。"
                                + "\n\n"
                                + "留资率=留资客户量/进线客户量。\n客户需在统计时间段内，进线后再产生留资，记为留资客户(包括钻展进线、客户主动咨询进线等)。\n同1个客户，进线多次，留资1次即算作留资客户。"
                                + "\n\n"
                                + "注：计算规则将根据公司业务制度要求同期调整。");
                break;

        }
    }

    /**
     *获取进线排名信息
     */
    private void loadData(boolean firstPage){
        // A loading dialog opens for each request and is closed on both the error path and the
        // response path.
        showLoadingDialog();
        // Example: with page at 3, a load-more asks for pageNum 4; if that fails, page goes back
        // to 3, so the next scroll asks for 4 again.
        if (firstPage) {
            page = 1;
        }else {
            page++;
        }

        // Every request carries both sort flags, the page size, the scope type and the page number
        // taken from the fields at call time.
        String url = HostManage.getBaseUrl(this) + "/kyapi/worker/selectWorkerList";
        Map<String, String> map = new HashMap<>();
        map.put("responseDesc", String.valueOf(responseDesc));
        map.put("retentionDesc", String.valueOf(retentionDesc));
        map.put("pageSize",String.valueOf(totalPage));
        map.put("type", curFilterType);
        map.put("pageNum", String.valueOf(page));

        NetworkTask.getInstance().OkHttpNoteApi(url,
                map, new FastJsonCallback(IntoLineRankActivity.this, url, map) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
                // On error the spinner stops and load-more is enabled again, so the user can retry
                // by scrolling.
                refreshLayout.setRefreshing(false);
                recyclerView.setHasLoadMore(true);
                if (!firstPage){
                    page--;
                }
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                // Refresh and load-more are reset first, so the list is never left stuck in a
                // loading state after a response.
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(false);
                recyclerView.setHasLoadMore(true);
                if (response.isSuccess()) {
                    IntoLineRankHttpResultModel result = JSON.parseObject(response.getData(), IntoLineRankHttpResultModel.class);
                    if (result != null) {
                        if (result.getPageModel() != null && result.getPageModel().getData() != null) {
                            // Example: a page of 20 rows keeps load-more on; a page of 7 rows
                            // turns it off.
                            recyclerView.setHasLoadMore(result.getPageModel().getData().size()==totalPage);
                            // firstPage decides whether the rows replace the list or are appended;
                            // 1 or 2 tells the adapter which sort is active.
                            adapter.addItems(result.getPageModel().getData(), firstPage, responseDesc ?1 :2);
                        } else {
                            // A result without a page model or row list means there is nothing to
                            // page through, so load-more is turned off.
                            recyclerView.setHasLoadMore(false);
                        }

                        //初始化最下方自己的排名信息
                        if (result.getSelfInfo() != null){
                            initBottomInfo(result.getSelfInfo());

                            // The city name is kept for the popup, but the header label is set
                            // only while it is empty, so a scope the user picked is not
                            // overwritten.
                            curCityName = result.getSelfInfo().getCityName();
                            if (StringUtil.isEmpty(tvFilterType.getText().toString())){
                                tvFilterType.setText(curCityName);
                            }
                            // The update time arrives as a string, is parsed to a long and shown
                            // as month/day; a value that is not numeric makes Long.valueOf throw.
                            tvUpdateTime.setText("更新时间："+ DateUtil.transferLongToDate("MM/dd",Long.valueOf(result.getSelfInfo().getUpdateTime())));
                        }
                    }

                } else {
                    // On a business failure the server's message is toasted and the current rows
                    // are left as they are.
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }

                closeLoadDialog();
            }
        });
    }

    /**
     * Fills the pinned panel from the self info; which rank is shown depends on the current sort
     * flag.
     */
    private void initBottomInfo(IntoLineEntity self) {
        int myRank = 0;
        if (responseDesc){
            myRank = self.getResponseRank();
        }else{
            myRank = self.getRetentionRank();
        }
        // A rank of 0 means the worker is not ranked, so the "no rank" text replaces the position
        // number.
        if (myRank == 0){ //无排名时
            tvNoRank.setVisibility(View.VISIBLE);
            ivPos.setVisibility(View.GONE);
            tvPos.setVisibility(View.GONE);

            //无排名，各个指标显示为黑色
            tvXy.setTextColor(Color.parseColor("#000000"));
            tvLz.setTextColor(Color.parseColor("#000000"));

        }else { //有排名时
            // Example: a response rank of 5 while sorting by response rate shows "5" in the
            // position text.
            tvNoRank.setVisibility(View.GONE);
            ivPos.setVisibility(View.GONE);
            tvPos.setVisibility(View.VISIBLE);
            tvPos.setText(String.valueOf(myRank));

            //各个指标显示为黑色
            tvXy.setTextColor(Color.parseColor("#000000"));
            tvLz.setTextColor(Color.parseColor("#000000"));
        }

        // The avatar falls back to the default head image until the URL loads or if it fails.
        ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(self.getHeadPic()),
                ivHead, ImageOptions.options(R.mipmap.index_user_head, UIUtils.dip2px(100, this)));

        // The medal image appears only when a medal path is present; otherwise its view is removed
        // from the layout.
        if (!StringUtil.isEmpty(self.getMedal())){
            ivLabel.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(self.getMedal()),
                    ivLabel, ImageOptions.options(R.mipmap.index_user_head, UIUtils.dip2px(0, mContext)));
        }else {
            ivLabel.setVisibility(View.GONE);
        }
        tvName.setText(self.getWorkerName());
        tvDeptName.setText(self.getDeptName());
        // Rates are shown exactly as returned, with a percent sign added.
        tvXy.setText(self.getResponseRate()+"%");
        tvLz.setText(self.getRetentionRate()+"%");
    }

    /**
     * Reassigned on every open; the dismiss and option listeners read this field, so they act on
     * the newest popup.
     */
    private PopupWindow addPopupWindow;

    /**
     * Builds a new scope popup on each tap of the scope row and anchors it below that row.
     */
    private void initPopupWindow() {
        View addContentView = getLayoutInflater().inflate(R.layout.popwindow_into_line_rank_filter_type, null, false);
        addContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        addContentView.getMeasuredWidth();

        TextView tvSz = addContentView.findViewById(R.id.sz);
        // The first option shows the city from the last self info instead of a fixed label.
        tvSz.setText(curCityName);
        TextView tvJt = addContentView.findViewById(R.id.jt);

        // Focusable and touchable with a background drawable, so touches outside the popup dismiss
        // it.
        addPopupWindow = new PopupWindow(addContentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        addPopupWindow.setTouchable(true);
        addPopupWindow.setOutsideTouchable(true);
        addPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // Each dismissal turns the arrow back down and clears the popup reference held by the
        // statistics tool.
        addPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() { //弹窗关闭后，向下箭头
            @Override
            public void onDismiss() {
                ivFilterType.setBackgroundResource(R.mipmap.icon_into_line_rank_type_down);
                StatisticsTools.initPopupWindow(null);
            }
        });

        // Offsets move the popup 2dp left and 10dp up from its default spot under the anchor.
        int x = -DimensionUtil.dpToPx(2);
        int y = -DimensionUtil.dipToPx(10);

        // A popup needs an attached anchor; if the row is not attached yet, showing waits for the
        // attach callback, runs once, and removes that listener.
        if (llFilterType.getWindowToken() != null) {
            ivFilterType.setBackgroundResource(R.mipmap.icon_into_line_rank_type_up);//弹窗弹出后，向上箭头
            addPopupWindow.showAsDropDown(llFilterType, x, y);
            StatisticsTools.initPopupWindow(addPopupWindow);
        } else {
            llFilterType.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    if (view.getWindowToken() != null) {
                        addPopupWindow.showAsDropDown(llFilterType, x, y);
                        view.removeOnAttachStateChangeListener(this);
                        StatisticsTools.initPopupWindow(addPopupWindow);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
        }

        // Picking the city scope copies the option text into the header, closes the popup if it is
        // still open and the activity is not finishing, then reloads with type "1".
        tvSz.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                //城市
                tvFilterType.setText(tvSz.getText().toString());
                if (addPopupWindow != null && addPopupWindow.isShowing() && !isFinishing()) {
                    addPopupWindow.dismiss();
                }
                curFilterType = "1";
                loadData(true);
            }
        });

        // Picking the second scope does the same with the option's own text and type "2".
        tvJt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                tvFilterType.setText(tvJt.getText().toString());
                if (addPopupWindow != null && addPopupWindow.isShowing() && !isFinishing()) {
                    addPopupWindow.dismiss();
                }
                curFilterType = "2";
                loadData(true);
            }
        });
    }

    /**
     * Builds a cancelable single-button dialog with left-aligned text that the back key can close;
     * its button listener adds no action of its own.
     */
    private void showIntoLineDialog(String title,String msg) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(true);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle(title);
        dialog.setMsg(msg);
        dialog.setMsgGravity(Gravity.LEFT);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int flag, BasicMyDialog dialog) {

            }
        });
        dialog.show();
    }
}
