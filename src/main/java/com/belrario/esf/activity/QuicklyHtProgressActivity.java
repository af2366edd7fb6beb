/*
 * Shows the signing progress of one quick-sale contract, identified by the "htbh" intent extra,
 * and lets the agent open the contract or invite the other party to sign. Each refresh (on create,
 * on resume and on swipe) sends two independent requests. One loads the log entries into the list
 * adapter. The other loads contract details, stores them in mContractInfo and status, and redraws
 * the status label and buttons. The two buttons reuse the detail request with a type code: 1 opens
 * a contract screen chosen by status, and 2 opens the share sheet, where each choice also reports
 * its channel to the server and then reloads the log.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.activity.ShareQRCodeActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.QuicklyHtProgressAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.EsfSXPersonInfo;
import com.belrario.esf.entity.QuicklyHtDetailEntity;
import com.belrario.esf.entity.QuiklyHtProgressEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.ui.ShareViewFragment;
import com.ralravik.share.util.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/esf/detail/QuicklyHt")
public class QuicklyHtProgressActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ImageView mLeftBtn;
    private TextView mTopTitle, mRightTextView,mRightButton;
    private ConstraintLayout mLayoutTopTips;
    private TextView mTvTopTips;
    private ImageView mImgCloseTopTips;

    private ConstraintLayout mLayoutBottom;
    private TextView mTvNext;

    private TextView mTvLabelTitle, mTvStatus;
    private ListView mScheduleList;
    /**
     * Backing list for the adapter; getLogList replaces this reference with each newly parsed list
     * and hands the new one to the adapter through setList.
     */
    private List<QuiklyHtProgressEntity> mList = new ArrayList<>();
    private QuicklyHtProgressAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    /**
     * Contract number from the "htbh" intent extra; when it is null or empty onRefresh does
     * nothing, so neither request is sent and the screen stays empty.
     */
    private String htbh;
    /**
     * Latest contract details from getHtInfo; null until the first successful response. share
     * reads it without a check, and share is only reached from a successful getHtInfo with type 2.
     */
    private QuicklyHtDetailEntity mContractInfo;
    /**
     * Status code from the last successful detail response, 0 (the field default) until then;
     * setStatus draws it and getHtInfo with type 1 routes on it.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esf_activity_quickly_ht_progress);
       ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
               .fitsSystemWindows(true)
               .statusBarColor(R.color.white)
               .init();
        htbh=getIntent().getStringExtra("htbh");
        initView();
        // Loads right away; onResume also runs after onCreate, so the first launch sends both
        // requests twice.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume brings the status and log up to date after returning from the
        // contract or share screens.
        onRefresh();
    }

    private void initView() {
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        mRightButton = findViewById(R.id.rightButton);
        mLayoutTopTips = findViewById(R.id.layout_top_tips);
        mTvTopTips = findViewById(R.id.tv_top_tips);
        mImgCloseTopTips = findViewById(R.id.img_close_top_tips);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        mTvNext = findViewById(R.id.tv_next);
        mTvLabelTitle = findViewById(R.id.tv_label_title);
        mTvStatus = findViewById(R.id.tv_status);
        mScheduleList = findViewById(R.id.schedule_list);
        mSwipeRefreshWidget = findViewById(R.id.swipe_refresh_widget);
        // Pull-to-refresh calls onRefresh on this activity, the same path used by create and
        // resume.
        mSwipeRefreshWidget.setOnRefreshListener(this);
        mTopTitle.setText("签署进度");
        TextViewUtils.setBoldText(mTopTitle);
        mRightTextView.setText("查看合同");
        mRightTextView.setTextColor(Color.parseColor("#E03236"));
        mRightTextView.setTextSize(15);
        mAdapter = new QuicklyHtProgressAdapter(this,mList);
        mScheduleList.setAdapter(mAdapter);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {DSAgent.onClickView(v);
                finish();
            }
        });

        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Type 1: fetch fresh details, then open a contract screen chosen by the returned
                // status.
                getHtInfo(1);
            }
        });

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {DSAgent.onClickView(v);
                DSAgent.onEvent("A30218240", "");
                // Type 2: fetch fresh details so share uses the current sign link.
                getHtInfo(2);

            }
        });
    }

    /**
     * Maps status to label text, colour, background and the bottom bar. Codes 1, 2 and any other
     * value (0 included) show a grey label and set the invite text. Codes 3, 4 and 5 hide the
     * bottom bar, and no case makes it visible again, so otherwise its visibility stays as it was.
     * The right-hand contract text is shown in every case.
     */
    private void setStatus() {
        switch (status) {
            case 1:
                mTvStatus.setText("未签署");
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setTextColor(getResources().getColor(R.color.color_9B9B9B));
                mTvStatus.setBackgroundResource(R.drawable.bg_9b9b9b);
                mTvNext.setText("邀请签约");
                mRightTextView.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTvStatus.setText("签署中");
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setTextColor(getResources().getColor(R.color.color_9B9B9B));
                mTvStatus.setBackgroundResource(R.drawable.bg_9b9b9b);
                mTvNext.setText("邀请签约");
                mRightTextView.setVisibility(View.VISIBLE);
                break;
            case 3:
                mTvStatus.setText("已签署");
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setTextColor(getResources().getColor(R.color.basic_red));
                mTvStatus.setBackgroundResource(R.drawable.bg_red);
                mLayoutBottom.setVisibility(View.GONE);
                mRightTextView.setVisibility(View.VISIBLE);
                break;
            case 4:
                mTvStatus.setText("已作废");
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setTextColor(getResources().getColor(R.color.C5_9B9B9B));
                mTvStatus.setBackgroundResource(R.drawable.bg_9b9b9b);
                mLayoutBottom.setVisibility(View.GONE);
                mRightTextView.setVisibility(View.VISIBLE);
                break;
            case 5:
                mTvStatus.setText("已过期");
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setTextColor(getResources().getColor(R.color.C5_9B9B9B));
                mTvStatus.setBackgroundResource(R.drawable.bg_9b9b9b);
                mLayoutBottom.setVisibility(View.GONE);
                mRightTextView.setVisibility(View.VISIBLE);
                break;
            default:
                mTvStatus.setText("未签署");
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setTextColor(getResources().getColor(R.color.color_9B9B9B));
                mTvStatus.setBackgroundResource(R.drawable.bg_9b9b9b);
                mTvNext.setText("邀请签约");
                mRightTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Loads the signing log for htbh into the list. However the request ends, the loading dialog
     * is closed and the swipe spinner stopped; a server error message is toasted only when it is
     * non-empty.
     */
    private void getLogList() {
        showLoadDialog(this, "");
        Map map = new HashMap<>();
        map.put("htbh",htbh);
        String url = EsfURL.getHost(this) + "/jjrplus/quicklyHt/selectLogV2";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String errorMessage) {
                ToastUtil.showSingletonToast(errorMessage);
                closeLoadDialog();
                try {
                    // Wrapped so that an exception while stopping the spinner cannot escape the
                    // network callback.
                    mSwipeRefreshWidget.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    mList = JSON.parseArray(res.getData(), QuiklyHtProgressEntity.class);
                    mAdapter.setList(mList);
                } else {
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                }
                try {
                    mSwipeRefreshWidget.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches contract details and acts by type: 0 only refreshes state and labels, 1 opens a
     * contract screen, and 2 starts sharing; any other value behaves like 0. The request
     * parameters go through JJSAesUtils.getMap with a key string, while the callback is given the
     * plain map.
     */
    private void getHtInfo(int type) {
        showLoadDialog(this, "查询合同信息");
        Map map = new HashMap<>();
        map.put("htbh",htbh);
        String url = EsfURL.getHost(this) + "/jjrplus/quicklyHt/showQuicklyHt";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map,"YOUR_AES_KEY"), new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String errorMessage) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMessage);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    mContractInfo = JSON.parseObject(res.getData(), QuicklyHtDetailEntity.class);
                    // status and mContractInfo are updated before the type branch, so a button
                    // press also refreshes the on-screen state.
                    status=mContractInfo.getQuicklyHt().status;
                    mContractInfo.getQuicklyHt().comName = mContractInfo.getComName();
                    // The person lists arrive as JSON strings inside the payload; parsing them
                    // here means the detail object passed to the preview screen carries ready-made
                    // lists.
                    mContractInfo.getQuicklyHt().cqrInfosList = JSON.parseArray(mContractInfo.getQuicklyHt().cqrInfos, EsfSXPersonInfo.class);
                    mContractInfo.getQuicklyHt().dlrInfosList = JSON.parseArray(mContractInfo.getQuicklyHt().dlrInfos, EsfSXPersonInfo.class);
                    // agentMain may be absent, hence the null check before parsing its own person
                    // list.
                    if (mContractInfo.getQuicklyHt().agentMain!=null){
                        mContractInfo.getQuicklyHt().agentMain.cqrInfosList=JSON.parseArray(mContractInfo.getQuicklyHt().agentMain.cqrInfos, EsfSXPersonInfo.class);
                    }
                   setStatus();
                    if (type==1){
                        // Routing for type 1: status 0 toasts a failure; 3 opens the
                        // signed-contract detail screen only when htImgs is non-empty; 1, 2, 4 and
                        // 5 open the preview screen in edit mode with the whole detail object; any
                        // other code does nothing. For example, status 3 with empty htImgs shows
                        // the failure toast instead of navigating.
                        if (status==0){
                            ToastUtil.showSingletonToasts("合同信息获取失败，请刷新后重试");
                        } else if (status==3){
                            if (mContractInfo!=null&&!TextUtils.isEmpty(mContractInfo.getQuicklyHt().htImgs)){
                                Intent intent = new Intent(QuicklyHtProgressActivity.this, QuicklyHtDetailActivity.class);
                                intent.putExtra("htbh",htbh);
                                startActivity(intent);
                            }else {
                                ToastUtil.showSingletonToasts("合同信息获取失败，请刷新后重试");
                            }

                        }else if (status == 1||status == 2||status == 4||status == 5){
                            Intent intent = new Intent(QuicklyHtProgressActivity.this, EFastSalesPriviewActivity.class);
                            intent.putExtra("htbh",htbh);
                            // The detail object travels as an intent extra, so
                            // QuicklyHtDetailEntity must be a type an Intent can carry
                            // (Serializable or Parcelable).
                            intent.putExtra("mContractInfo",mContractInfo);
                            intent.putExtra("isEdit", true);
                            startActivity(intent);
                        }
                    }else if (type == 2){
                        share();
                    }
                } else {
                    // A failure with no server message still gets a generic toast here, whereas
                    // getLogList stays silent in that case.
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }else {
                        ToastUtil.showSingletonToasts("合同信息获取失败，请刷新后重试");
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Both requests are sent independently, and their callbacks can arrive in either order.
        if (!TextUtils.isEmpty(htbh)){
            getLogList();
            getHtInfo(0);
        }
    }
    /**
     * Builds share content from mContractInfo and shows the share sheet; without a sign link it
     * only toasts and returns.
     */
    private void share(){
        if (TextUtils.isEmpty(mContractInfo.getQuicklyHt().signUrl)){
            ToastUtil.showSingletonToasts("链接获取失败");
            return;
        }
        ShareInfo model = new ShareInfo();
        // wtsType 2 selects the title that names the electronic authorization form; any other
        // value uses the shorter title.
        if (mContractInfo.getQuicklyHt().wtsType==2){
            model.setTitle("示例地产经纪人-" + UserPreferenceUtils.getInstance(this).getWorkerName() + "诚请您签署速销（电子授权委托书）协议");
        }else {
            model.setTitle("示例地产经纪人-" + UserPreferenceUtils.getInstance(this).getWorkerName() + "诚请您签署速销协议");
        }
        model.setSummary(" ");
        model.setTargetUrl(mContractInfo.getQuicklyHt().signUrl);
        model.setSite("www.sample-realty.example");
        model.setAppName(getResources().getString(R.string.app_name));
        model.setResource(R.mipmap.finance_contract_share_mini);
        // The mini-program path carries fhId, the contract number, the worker id and a fixed
        // source tag as query parameters.
        model.setMiniPath("/pages/entrustHt/list/list?fhId="+mContractInfo.getQuicklyHt().fhId+"&htId="+htbh+"&workerId="+UserPreferenceUtils.getInstance(this).getWorkerId()+"&source=lbg");
        String flavor = AppUrlPrefs.get(this).getString("flavor", "");
        // Mini-program type is 0 only when flavor is non-empty and not "sharetest" (case ignored);
        // for example "" or "ShareTest" give 2, while "release" gives 0.
        if (!TextUtils.isEmpty(flavor) && !flavor.equalsIgnoreCase("sharetest")) {
            model.setMiniType(0);
        } else {
            model.setMiniType(2);
        }
        model.setContentType(5);
        // The visibility array passed below has nine entries, true at zero-based positions 1, 3,
        // 6, 7 and 8; the builder is also told not to use its own item-click handling.
        new ShareViewFragment.Builder(this).setmAttachActivity(QuicklyHtProgressActivity.this).
                setmShareInfo(model).setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
            @Override
            public void onItemClick(int flag) {
                // Flags 1 and 3 go through Share, 6 sends an SMS, 7 copies and 9 opens a QR code
                // screen with the sign link; each first logs an event and reports channel 1 to 5
                // through fenxiang. Any other flag does nothing.
                if (flag == 1) {
                    DSAgent.onEvent("A51393792", "");
                    fenxiang(1);
                    Share.getInstance().share(QuicklyHtProgressActivity.this, flag, model, new ShareListener());
                } else if (flag == 3) {
                    DSAgent.onEvent("A08713216", "");
                    fenxiang(2);
                    Share.getInstance().share(QuicklyHtProgressActivity.this, flag, model, new ShareListener());
                }else if (flag == 6){
                    DSAgent.onEvent("A42252544", "");
                    fenxiang(3);
                    ShareUtil.sendSMS(QuicklyHtProgressActivity.this, model);
                }else if (flag == 7) {
                    DSAgent.onEvent("A21616128", "");
                    fenxiang(4);
                    ShareUtil.copy(QuicklyHtProgressActivity.this,model);
                } else if (flag == 9) {
                    DSAgent.onEvent("A15532800", "");
                    fenxiang(5);
                    Intent intent=new Intent(QuicklyHtProgressActivity.this, ShareQRCodeActivity.class);
                    intent.putExtra("url", mContractInfo.getQuicklyHt().signUrl);
                    startActivity(intent);
                }
            }
        }).setIsOnItemShareClickListener(false)
                .setIsShow(new boolean[]{false, true, false, true, false, false, true, true, true})
                .build().show(getSupportFragmentManager());

    }
    /**
     * Reports which channel was used (1 to 5, mapped from the sheet flag in share) for htbh. On
     * success it reloads the log so the list reflects the report; on a server failure it toasts
     * the message when there is one.
     */
    private void fenxiang(int type) {
        Map map = new HashMap<>();
        map.put("htbh",htbh);
        map.put("type",type+"");
        String url = EsfURL.getHost(this) + "/jjrplus/quicklyHt/fenxiang";
        NetworkTask.getInstance().OkHttpNoteApi(url,map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String errorMessage) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    getLogList();
                } else {
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                }
            }
        });
    }
    /**
     * Passed to Share for flags 1 and 3. Every callback is empty, so share outcomes do not change
     * this screen; the log reload comes from fenxiang, which runs before the share call whatever
     * its outcome.
     */
    class ShareListener implements OnShareListener {

        public ShareListener() {
        }

        @Override
        public void onCancel(int platform, @Nullable String message) {

        }

        @Override
        public void onComplete(int platform, @Nullable String message) {
        }

        @Override
        public void onError(int platform, @Nullable String message) {

        }
    }
}
