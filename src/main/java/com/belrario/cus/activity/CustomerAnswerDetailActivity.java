/*
 * Shows the detail screen for one consultation order. It reads the order id from the launching
 * intent and fetches the detail from the server each time the screen resumes or is pulled down.
 * The parsed entity fills the header fields, a linked-ticket list and a two-tab record list whose
 * content follows pageType. Status 1 offers a confirm-receipt action that posts status 2 and
 * reloads, while other statuses offer the follow-up screen. The processing-record adapter can own
 * a MediaPlayer, which is stopped and released when the list is rebuilt, when the screen pauses
 * while it plays, and on destroy.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.ConsulteRecordAdapter;
import com.belrario.cus.adpater.ProcesseRecordAdapter;
import com.belrario.cus.adpater.TicketsAdapter;
import com.belrario.cus.bean.CustomerAnswerDetailEntity;
import com.belrario.cus.bean.DescribesBean;
import com.belrario.cus.bean.FollowsBean;
import com.belrario.cus.bean.TicketsBean;
import com.belrario.cus.widget.CusPageView;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the back, more, phone, follow-up and confirm-receipt views, all
 * dispatched by view id in onClick.
 */
public class CustomerAnswerDetailActivity extends BaseActivity implements View.OnClickListener {


    private TextView mTopTitle;
    private ImageView mLeftBtn;
    private ImageView mRightBtn;
    private CusPageView listTitle;
    private CustomRefreshLayout customRefreshLayout;
    private TextView tvType, tvTsstate, tvState, tvTime, tvCusName, tvCusPhone;
    private MyListView glgdlist;
    private TextView tvFollowNew, tvConfirmReceipt;
    private MyListView listview;
    private ImageView imagePhone;
    /**
     * Taken from the intent extra "id"; if the extra is absent this stays null, and the orderId +
     * "" calls below then send the text "null".
     */
    private String orderId;
    /**
     * Null until the first successful response; initData, initListData and the phone and follow-up
     * clicks all check it before reading.
     */
    CustomerAnswerDetailEntity customerAnswerDetailEntity;
    /**
     * 1 selects the consult-record tab and 2 the processing-record tab; the default 1 matches the
     * initial initSelectView(1).
     */
    private int pageType = 1;
    private TextView noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar text on a white bar, with the window resized when the soft keyboard
        // opens.
        ImmersionBar.with(CustomerAnswerDetailActivity.this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        setContentView(R.layout.cus_activity_customer_answer_detail);
        // No request is sent here; the first load happens in onResume, which always follows
        // onCreate.
        orderId = getIntent().getStringExtra("id");
        initView();
    }

    private void initView() {
        mTopTitle = findViewById(R.id.topTitle);
        mLeftBtn = findViewById(R.id.leftBtn);
        mRightBtn = findViewById(R.id.rightBtn);
        mTopTitle.setText("咨询答疑详情");
        mRightBtn.setImageResource(R.mipmap.more_black_icon);
        mRightBtn.setVisibility(View.VISIBLE);

        tvType = findViewById(R.id.tv_type);
        tvTsstate = findViewById(R.id.tv_tsstate);
        tvState = findViewById(R.id.tv_state);
        tvTime = findViewById(R.id.tv_time);
        tvCusName = findViewById(R.id.tv_cus_name);
        tvCusPhone = findViewById(R.id.tv_cus_phone);
        imagePhone = findViewById(R.id.image_cus_phone);
        glgdlist = findViewById(R.id.glgdlist);
        tvFollowNew = findViewById(R.id.tv_follow_new);
        tvConfirmReceipt = findViewById(R.id.tv_confirm_receipt);

        tvFollowNew.setOnClickListener(this);
        tvConfirmReceipt.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        imagePhone.setOnClickListener(this);


        listTitle = findViewById(R.id.listTitle);
        customRefreshLayout = findViewById(R.id.srf);

        TextViewUtils.setBoldText(tvType);
        TextViewUtils.setBoldText(tvFollowNew);
        TextViewUtils.setBoldText(tvConfirmReceipt);


        listTitle.setKehudongtaiText("咨询记录");
        listTitle.setZaixianzixunText("处理记录");
        listTitle.initSelectView(1);
        listTitle.setTextClolor(Color.parseColor("#666666"), Color.parseColor("#000000"));
        listTitle.setTextSize(15, 17);
        listTitle.setLineShow(false);
        listview = findViewById(R.id.listview);
        noDataView = findViewById(R.id.noDataView);

        // Any type other than 1 selects the second tab view, but pageType stores the raw value, so
        // initListData only fills the list for 1 or 2.
        listTitle.setOnClickListener(new CusPageView.PageTitleListener() {
            @Override
            public void typeListener(int type) {
                if (type == 1) {
                    pageType = type;
                    listTitle.initSelectView(1);
                    initListData();
                } else {
                    pageType = type;
                    listTitle.initSelectView(2);
                    initListData();
                }
            }
        });
        listTitle.initSelectView(1);

        //设置下拉刷新
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull refresh reloads without the loading dialog; both callbacks of loadDetail
                // clear the refreshing indicator.
                loadDetail(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
    }

    private void initData() {
        if (customerAnswerDetailEntity == null) return;

        // Concatenating with an empty string makes a null value display as the text null instead
        // of throwing.
        tvType.setText(customerAnswerDetailEntity.getTypeStr() + "");

        // Only the value 1 shows the tvTsstate tag; every other value hides it.
        if (customerAnswerDetailEntity.getAdvanceComplain() == 1) {
            tvTsstate.setVisibility(View.VISIBLE);
        } else {
            tvTsstate.setVisibility(View.GONE);
        }

        tvState.setText(customerAnswerDetailEntity.getStatusStr() + "");
        // Status colours: 1 is red, 2 is blue, and any other value is grey.
        if (customerAnswerDetailEntity.getStatus() == 1) {
            tvState.setTextColor(Color.parseColor("#E03236"));
        } else if (customerAnswerDetailEntity.getStatus() == 2) {
            tvState.setTextColor(Color.parseColor("#1D77F2"));
        } else {
            tvState.setTextColor(Color.parseColor("#666666"));
        }

        // Produces text such as "date  dept-worker", with two spaces after the date.
        tvTime.setText(customerAnswerDetailEntity.getInsertDateStr() + "  " + customerAnswerDetailEntity.getInsertDeptName() + "-" + customerAnswerDetailEntity.getInsertWorkerName());
        tvCusName.setText(customerAnswerDetailEntity.getUserName() + "");
        tvCusPhone.setText(customerAnswerDetailEntity.getUserTel() + "");

        List<TicketsBean> tickets = customerAnswerDetailEntity.getTickets();
        // A new ticket adapter is built on every successful load, so the ticket list always
        // reflects the latest response.
        TicketsAdapter adapters = new TicketsAdapter(this, tickets);
        glgdlist.setAdapter(adapters);

        // Status 1 shows only the confirm-receipt action; any other status shows only the
        // follow-up action. Confirming sets status 2, so after the reload the follow-up action
        // appears.
        if (customerAnswerDetailEntity.getStatus() == 1) {
            tvConfirmReceipt.setVisibility(View.VISIBLE);
            tvFollowNew.setVisibility(View.GONE);
        } else {
            tvFollowNew.setVisibility(View.VISIBLE);
            tvConfirmReceipt.setVisibility(View.GONE);
        }
        initListData();
    }

    private void initListData() {
        // Stops any playing audio from the previous processing-record adapter before the list view
        // receives a new adapter.
        releaseRecordPlayer();
        if (customerAnswerDetailEntity == null) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText("暂无数据");
            return;
        }
        if (pageType == 1) {
            List<DescribesBean> describes = customerAnswerDetailEntity.getDescribes();
            // The empty case still installs an adapter over the same list so rows from the
            // previously shown tab are replaced.
            if (describes == null || describes.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setText("暂无数据");
                ConsulteRecordAdapter adapter = new ConsulteRecordAdapter(this, describes);
                listview.setAdapter(adapter);
                return;
            }
            noDataView.setVisibility(View.GONE);
            ConsulteRecordAdapter adapter = new ConsulteRecordAdapter(this, describes);
            listview.setAdapter(adapter);
        } else if (pageType == 2) {
            List<FollowsBean> follows = customerAnswerDetailEntity.getFollows();
            if (follows == null || follows.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setText("暂无数据");
                // Stored in the field rather than a local so releaseRecordPlayer, onPause and
                // onDestroy can reach its player.
                adapters = new ProcesseRecordAdapter(this, follows);
                listview.setAdapter(adapters);
                return;
            }
            noDataView.setVisibility(View.GONE);
            adapters = new ProcesseRecordAdapter(this, follows);
            listview.setAdapter(adapters);
        }

    }

    /**
     * Holds the most recently created processing-record adapter; it stays set after switching back
     * to tab 1, so its player can still be released later.
     */
    ProcesseRecordAdapter adapters;

    private void releaseRecordPlayer() {
        // Order matters: stop only if playing, then release, then null the field so later calls
        // skip this block, then setStopPlaying so the adapter resets its playing state.
        if (adapters != null && adapters.mMediaPlayer != null) {
            if (adapters.mMediaPlayer.isPlaying()) {
                adapters.mMediaPlayer.stop();
            }
            adapters.mMediaPlayer.release();
            adapters.mMediaPlayer = null;
            adapters.setStopPlaying();
        }
    }

    /**
     * isShowDialog is true from onResume and after confirming receipt, false from pull refresh. On
     * failure the previous entity and views are left as they were and only a toast is shown.
     */
    private void loadDetail(boolean isShowDialog) {
        if (isShowDialog) {
            showLoadingDialog();
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId + "");
        String url = HostManage.getBaseUrl(this) + "/kyapi/kfrefer/selectReferOrderDetail";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (isShowDialog) {
                    closeLoadDialog();
                }
                // Re-enables pull refresh and ends any refresh in progress, whichever path started
                // the request.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {
                    // Replaces the whole entity, so initData and initListData rebuild every
                    // section from the new response.
                    customerAnswerDetailEntity = RequestUtil.dataJson(res.getData(), CustomerAnswerDetailEntity.class);
                    initData();
                    initListData();
                } else {
                    ToastUtil.showToast(CustomerAnswerDetailActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (isShowDialog) {
                    closeLoadDialog();
                }
                // Only this error path guards against a null layout before touching it.
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                }
                ToastUtil.showToast(CustomerAnswerDetailActivity.this, errorMsg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, for example after the follow-up screen
        // finishes, so new records appear without a manual refresh.
        loadDetail(true);
    }

    /**
     * Sends the order id with status "2". No dialog is shown for this request; on success the
     * detail reloads with a dialog and the event string is posted so EventBus subscribers can
     * refresh.
     */
    private void confirmReceipt() {
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId + "");
        params.put("status", "2");
        String url = HostManage.getBaseUrl(this) + "/kyapi/kfrefer/updateReferOrderStatus";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    loadDetail(true);
                    EventBus.getDefault().post("cusmore_dygj_upload_commit");
                } else {
                    ToastUtil.showToast(CustomerAnswerDetailActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showToast(CustomerAnswerDetailActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to DSAgent before it is dispatched by view id.
        DSAgent.onClickView(v);
        int viewId = v.getId();
        if (viewId == R.id.image_cus_phone) {
            if (customerAnswerDetailEntity != null) {
                // Dialling is skipped until the detail has loaded, since the phone number comes
                // from the entity.
                CommonUtils.call(this, customerAnswerDetailEntity.getUserTel() + "");
            }
        } else if (viewId == R.id.leftBtn) {
            finish();
        } else if (viewId == R.id.rightBtn) {
            // A new popup is created on every tap and anchored to the tapped view.
            CommPopWindow popWindow = CommPopWindow.newInstance();
            popWindow.showPopupWindow(this, v, null, null);
        } else if (viewId == R.id.tv_follow_new) {
            if (customerAnswerDetailEntity != null) {
                Intent intent = new Intent(this, FollowNewActivity.class);
                // Id and status are passed as strings; the status lets the next screen know the
                // current order state.
                intent.putExtra("id", customerAnswerDetailEntity.getId() + "");
                intent.putExtra("status", customerAnswerDetailEntity.getStatus() + "");
                startActivity(intent);
            } else {
                ToastUtil.showSingletonToast("数据异常");
            }
        } else if (viewId == R.id.tv_confirm_receipt) {
            // Uses orderId directly, so it does not depend on the detail having loaded.
            confirmReceipt();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player whether or not it is playing, stopping it first when it is.
        if (adapters != null && adapters.mMediaPlayer != null) {
            if (adapters.mMediaPlayer.isPlaying()) {
                adapters.mMediaPlayer.stop();
                adapters.mMediaPlayer.release();
            } else {
                adapters.mMediaPlayer.release();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Acts only while audio is playing; exceptions from stop, reset or release are caught
            // and printed, so pausing the screen does not crash.
            if (adapters != null && adapters.mMediaPlayer != null) {
                if (adapters.mMediaPlayer.isPlaying()) {
                    adapters.mMediaPlayer.stop();
                    adapters.mMediaPlayer.reset();
                    adapters.mMediaPlayer.release();
                    adapters.mMediaPlayer = null;
                    adapters.setStopPlaying();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
