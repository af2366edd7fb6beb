/*
 * Shows the signed-in worker's followed cameras grouped by shop in a paged pull-to-refresh list,
 * and lets the user follow or unfollow a camera, open a shop's device list, or start playback.
 * onResume and pull-to-refresh reload page one, and load-more fetches the next page through
 * loadData, whose result feeds the VideoListAdapter. Item taps arrive in onItemClick and branch to
 * navigation, to the follow calls, or to playback. The stored is_mode preference, set through the
 * mode dialog, decides at tap time whether playback opens the plain player or first checks the
 * current shop inspection in loadData2. The follow calls change the cached DeviceBean in place and
 * redraw only its shop row.
 */
package com.taldaza.vedioinspect.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.taldaza.vedioinspect.Api;
import com.taldaza.vedioinspect.bean.CameraAttentionBean;
import com.taldaza.vedioinspect.bean.CurrShopInfoEntity;
import com.taldaza.vedioinspect.bean.DeviceBean;
import com.taldaza.vedioinspect.bean.ShopDataBean;
import com.taldaza.vedioinspect.ui.adapter.VideoListAdapter;
import com.taldaza.videoinspect.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备关注
 */
public class MyAttentionDeviceActivity extends BaseActivity implements View.OnClickListener, VideoListAdapter.OnItemClickListener {

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    /**
     * Shows the current mode label and opens the mode-switch dialog when tapped; its text is kept
     * in step with the is_mode preference by initView and by the dialog buttons.
     */
    private TextView mRightTextView;

    private RecyclerViewFinal mRecyclerView;
    private CustomRefreshLayout mSrfList;
    /**
     * Empty-state view, shown only when the first page comes back empty or fails, and hidden again
     * at the start of every successful-callback pass.
     */
    private TextView mNoDataFLayout;

    /**
     * Page currently requested by loadData: reset to 1 on refresh and advanced by one for
     * load-more, then stepped back when a load-more request errors, so a retry asks for the same
     * page again.
     */
    private int pageNo;
    /**
     * Created lazily by setAdapter and shared by every callback, which all index its list by shop
     * position and then by device position.
     */
    private VideoListAdapter adapter;
    //第一个可见位置
    private int firstPosition;
    //最后一个可见位置
    private int lastPosition;
    /**
     * Kept as a field so the scroll listener can ask for the first and last visible positions on
     * every scroll event.
     */
    protected LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focused);
        initView();
        // Runs after setContentView and initView so the status bar styling applies to the inflated
        // layout: white bar, dark icons, and content kept out of the bar area.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page one on every resume, not only on the first start, so follow states changed
        // in a screen opened from here show up on return.
        loadData(true);
    }

    /**
     * Binds the views, sets the mode label from stored preferences, and wires the list, its
     * fade-in scroll animation, pull-to-refresh and load-more to loadData.
     */
    private void initView() {
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        mRecyclerView = findViewById(R.id.listview);
        mSrfList = findViewById(R.id.srf_list);
        mNoDataFLayout = findViewById(R.id.no_data_fLayout);

        mTopTitle.setText("关注设备");
        mLeftBtn.setOnClickListener(this);
        //设置视频、巡店监听模式
        if (AppPrefs.get(this).getInt("is_mode", 0) == 1) {
            mRightTextView.setText("视频模式");
        } else {
            mRightTextView.setText("巡店模式");
        }
        mRightTextView.setTextColor(Color.parseColor("#E03236"));
        mRightTextView.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The list's own size does not depend on its contents, so item changes need not trigger a
        // relayout of the RecyclerView itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // setAdapter creates the adapter on first call; the scroll listener later calls it again
        // and gets this same instance back.
        mRecyclerView.setAdapter(setAdapter());

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy>0 表示已经向下滚动
                if (dy > 0) {
                    //拿到第一个出现的item的position
                    int myfirstPosition = layoutManager.findFirstVisibleItemPosition();
                    //拿到最后一个出现的item的position
                    int mylastPosition = layoutManager.findLastVisibleItemPosition();
                    // While lastPosition is still 0 the first downward scroll only records the
                    // current visible range; the check below then returns, so that event animates
                    // nothing.
                    if (lastPosition == 0) {
                        //第一次运行时，初始化赋值
                        lastPosition = mylastPosition;
                        firstPosition = myfirstPosition;
                    }
                    //没有新的item出现时不做动画
                    if (lastPosition >= mylastPosition) {
                        return;
                    }
                    // 滑动的速率
                    float rate;
                    //设置动画
                    int startAnimPosition;
                    int itemCount = setAdapter().getItemCount() - lastPosition;
                    startAnimPosition = lastPosition;
                    // Animates each newly visible position in turn; findViewByPosition can give
                    // null for a position with no laid-out view, and that position is skipped.
                    for (int i = startAnimPosition + 1; i <= mylastPosition; i++) {
                        View view = layoutManager.findViewByPosition(i);
                        if (view != null) {
                            view.setAlpha(0);
                            view.clearAnimation();
                            // Maps the scroll delta to a stagger factor: under 50 px gives 1.5, 50
                            // to 99 gives 1, 100 to 149 gives 0.7, 150 to 199 gives 0.5, and 200
                            // or more gives 0.3.
                            if (dy < 50) {
                                rate = 1.5f;
                            } else if (50 <= dy && dy < 100) {
                                rate = 1f;
                            } else if (100 <= dy && dy < 150) {
                                rate = 0.7f;
                            } else if (150 <= dy && dy < 200) {
                                rate = 0.5f;
                            } else {
                                rate = 0.3f;
                            }
                            // Each later row starts the same fade but lasts longer. With
                            // lastPosition 5, new last position 7 and dy 60, rate is 1, so row 6
                            // fades over 200 ms and row 7 over 150 + 200 = 350 ms; with dy 30 row
                            // 7 takes 225 + 200 = 425 ms.
                            view.animate().setDuration((int) ((i - lastPosition - 1) * 150 * rate) + 200).alpha(1).setInterpolator(new LinearInterpolator());
                        }
                    }
                    // Stores the new range so the next scroll animates only rows beyond row 7 in
                    // the example above.
                    firstPosition = myfirstPosition;
                    lastPosition = mylastPosition;
                }
            }
        });

        mSrfList.setEnabled(true);
        // A pull always reloads from page one; the distance and enable callbacks are not used
        // here.
        mSrfList.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        // Load-more fires only while setHasLoadMore(true) is in force, which loadData sets only
        // after a full page of ten shops.
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });
    }

    /**
     * Creates the adapter on first call and reuses it afterwards; the item-click listener is set
     * again on each call and always points at this activity.
     */
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (adapter == null) {
            adapter = new VideoListAdapter(this);
        }
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    /**
     * Every click is reported to DSAgent first; the back button closes the screen and the mode
     * label opens a bottom dialog to choose a mode.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.rightTextView) {
            // The dialog can be dismissed by touching outside or pressing back, which keeps the
            // stored mode and the label unchanged.
            new BaseDialogFragment.Builder(this)
                    .setLayoutRes(R.layout.dialog_switch_mode, new CustomListener() {
                        @Override
                        public void customLayout(View v, final DialogFragment dialogFragment) {
                            TextView tvTitle = v.findViewById(R.id.tv_title);
                            TextView tvContent = v.findViewById(R.id.tv_content);
                            TextView tvCruiseShopMode = v.findViewById(R.id.tv_cruise_shop_mode);
                            TextView tvVideoMode = v.findViewById(R.id.tv_video_mode);
                            TextView tvCancel = v.findViewById(R.id.tv_cancel);

                            TextViewUtils.setBoldText(tvTitle);

                            // Explanatory text is parsed as HTML so the part inside the font tag
                            // shows in the highlight red.
                            tvContent.setText(Html.fromHtml("【巡店模式】适用于您在巡店，并要填写巡店报告的场景，<font color='#E03236'>切换门店将重新计时；</font>"));

                            tvCruiseShopMode.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    // Writes mode 0 and updates the label; the list is not
                                    // reloaded, because onItemClick reads the preference afresh on
                                    // each tap.
                                    AppPrefs.get(MyAttentionDeviceActivity.this).putInt("is_mode", 0);
                                    mRightTextView.setText("巡店模式");
                                    dialogFragment.dismiss();
                                }
                            });

                            tvVideoMode.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    // Writes mode 1, after which tapping a camera opens
                                    // OldVideoPlayerActivity without the inspection check.
                                    AppPrefs.get(MyAttentionDeviceActivity.this).putInt("is_mode", 1);
                                    mRightTextView.setText("视频模式");
                                    dialogFragment.dismiss();
                                }
                            });

                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    dialogFragment.dismiss();
                                }
                            });
                        }
                    })
                    .setCanceledOnTouchOutside(true)
                    .setCanceledonKeyBack(true)
                    .create()
                    .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        }
    }

    /**
     * position indexes the shop row in the adapter list and childPosition indexes the camera
     * inside that shop's device list; the clicked view's id picks the action.
     */
    @Override
    public void onItemClick(View view, final int position, final int childPosition) {
        if (view.getId() == R.id.tv_more) {//点击进门店列表
            Intent intent = new Intent(MyAttentionDeviceActivity.this, ShopDeviceListActivity.class);
            // The shop list screen receives the shop number and name as string extras read from
            // the tapped row.
            intent.putExtra("shopNumber", adapter.getList().get(position).getShopNumber());
            intent.putExtra("shopName", adapter.getList().get(position).getShopName());
            startActivity(intent);
        } else if (view.getId() == R.id.img_focus) {//切换设备关注
            DeviceBean deviceBean = adapter.getList().get(position).getDevice().get(childPosition);
            // A dataValue of 1 means the camera is followed, so the tap unfollows it; any other
            // value makes the tap follow it.
            if (deviceBean.getDataValue() == 1) {
                cancelCameraAttention(deviceBean.getShopNumber(), deviceBean.getCameraId(), position, childPosition);
            } else {
                addCameraAttention(deviceBean.getShopNumber(), deviceBean.getCameraId(), position, childPosition);
            }

        } else if (view.getId() == R.id.layout_main) {//播放视频
            // In video mode the camera opens straight in OldVideoPlayerActivity; otherwise
            // loadData2 first checks whether a different shop inspection is running.
            if (AppPrefs.get(this).getInt("is_mode", 0) == 1) {
                Intent intent = new Intent(MyAttentionDeviceActivity.this, OldVideoPlayerActivity.class);
                intent.putExtra("bean", adapter.getList().get(position).getDevice().get(childPosition));
                startActivity(intent);
            } else {
                loadData2(position, childPosition, adapter.getList().get(position).getShopNumber());
            }

        }
    }

    /**
     * Asks the server for the shop inspection now in progress and opens VideoPlayerActivity with
     * the tapped camera, the shop name and all of that shop's cameras. A confirm dialog warning
     * that the running report will be voided comes first when the running inspection belongs to
     * another shop, or to this shop with a recordType other than 2. No data, a blank dept number
     * or a null entity open the player directly.
     */
    private void loadData2(final int position, final int childPosition, final String shopNumber) {
        String url = HostManage.getBaseUrl(this) + "/aiShop/main/getCurrShopInfo";
        Map<String, String> map = new HashMap<String, String>();
        // The request map is sent empty; the callback captures the tapped indices so the adapter
        // list is read again at response time.
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        if (!TextUtil.isEmptyContent(res.getData())) {
                            CurrShopInfoEntity mCurrShopInfo = JSON.parseObject(res.getData(), CurrShopInfoEntity.class);
                            if (mCurrShopInfo != null && !TextUtils.isEmpty(mCurrShopInfo.getDeptNumber())) {
                                // Case one: an inspection is running for a different shop, so the
                                // user must confirm before a new one starts.
                                if (!mCurrShopInfo.getDeptNumber().equals(shopNumber)) {
                                    final BasicMyDialog dialog = new BasicMyDialog(MyAttentionDeviceActivity.this);
                                    // setCancelable(false) stops outside touches from closing the
                                    // dialog, while setEanbleBackKey(true) still allows the back
                                    // key.
                                    dialog.setCancelable(false);
                                    dialog.setEanbleBackKey(true);
                                    dialog.setMsg("是否开启新的巡店，原正在巡的巡店报告将作废?");
                                    dialog.setCancelText("取消");
                                    dialog.setOkText("确定");
                                    dialog.setOkTextColor(Color.parseColor("#E03236"));
                                    dialog.setCancelTextColor(Color.parseColor("#000000"));
                                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                        @Override
                                        public void onClick(int which, BasicMyDialog basicDialog) {
                                            // Only the button reported as 1 starts playback; any
                                            // other value opens nothing.
                                            if (which == 1) {
                                                Intent intent = new Intent(MyAttentionDeviceActivity.this, VideoPlayerActivity.class);
                                                intent.putExtra("bean", adapter.getList().get(position).getDevice().get(childPosition));
                                                intent.putExtra("branchName", adapter.getList().get(position).getShopName());
                                                intent.putExtra("branchList", (Serializable) adapter.getList().get(position).getDevice());
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    // Case two: same shop but recordType is not 2, which also asks
                                    // for confirmation; a recordType of 2 goes straight to the
                                    // player.
                                    if (mCurrShopInfo.getDeptNumber().equals(shopNumber) && 2 != mCurrShopInfo.getRecordType()) {
                                        final BasicMyDialog dialog = new BasicMyDialog(MyAttentionDeviceActivity.this);
                                        dialog.setCancelable(false);
                                        dialog.setEanbleBackKey(true);
                                        dialog.setMsg("是否开启新的巡店，原正在巡的巡店报告将作废?");
                                        dialog.setCancelText("取消");
                                        dialog.setOkText("确定");
                                        dialog.setOkTextColor(Color.parseColor("#E03236"));
                                        dialog.setCancelTextColor(Color.parseColor("#000000"));
                                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                            @Override
                                            public void onClick(int which, BasicMyDialog basicDialog) {
                                                if (which == 1) {
                                                    Intent intent = new Intent(MyAttentionDeviceActivity.this, VideoPlayerActivity.class);
                                                    intent.putExtra("bean", adapter.getList().get(position).getDevice().get(childPosition));
                                                    intent.putExtra("branchName", adapter.getList().get(position).getShopName());
                                                    intent.putExtra("branchList", (Serializable) adapter.getList().get(position).getDevice());
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                        dialog.show();
                                    } else {
                                        // Same shop with recordType 2 needs no confirmation, so
                                        // the player opens at once.
                                        Intent intent = new Intent(MyAttentionDeviceActivity.this, VideoPlayerActivity.class);
                                        intent.putExtra("bean", adapter.getList().get(position).getDevice().get(childPosition));
                                        intent.putExtra("branchName", adapter.getList().get(position).getShopName());
                                        intent.putExtra("branchList", (Serializable) adapter.getList().get(position).getDevice());
                                        startActivity(intent);
                                    }

                                }
                            } else {
                                // The server reports no running shop inspection, so the player
                                // opens without asking.
                                Intent intent = new Intent(MyAttentionDeviceActivity.this, VideoPlayerActivity.class);
                                intent.putExtra("bean", adapter.getList().get(position).getDevice().get(childPosition));
                                intent.putExtra("branchName", adapter.getList().get(position).getShopName());
                                intent.putExtra("branchList", (Serializable) adapter.getList().get(position).getDevice());
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(MyAttentionDeviceActivity.this, VideoPlayerActivity.class);
                            intent.putExtra("bean", adapter.getList().get(position).getDevice().get(childPosition));
                            intent.putExtra("branchName", adapter.getList().get(position).getShopName());
                            intent.putExtra("branchList", (Serializable) adapter.getList().get(position).getDevice());
                            startActivity(intent);
                        }
                    } else {
                        // A failed result shows the server message and opens nothing.
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void _onError(String note) {
                ToastUtil.showSingletonToast(note);
            }
        });
    }

    /**
     * Requests one page of ten followed shops for the signed-in worker, replacing the list on
     * refresh and appending on load-more. Called from onResume, pull-to-refresh and load-more,
     * which all share pageNo.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        jsonObject.put("pageNo", "" + pageNo);
        jsonObject.put("pageSize", "10");
        // The server expects the whole query as one JSON string under msgBody, with page number
        // and size sent as strings.
        map.put("msgBody", JSON.toJSONString(jsonObject));
        String url = Api.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50042", "1", map, new JJSOAFastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                // Every response first resets the refresh spinner, load-more state and empty view,
                // so each branch below only turns on what it needs.
                closeLoadDialog();
                mNoDataFLayout.setVisibility(View.GONE);

                mSrfList.setEnabled(true);
                mSrfList.setRefreshing(false);
                mRecyclerView.setHasLoadMore(false);
                mRecyclerView.setNoLoadMoreHideView(false);

                if (res.isSuccess()) {
                    List<ShopDataBean> beans = JJSMobileOAApi.getNoteList(res.getData(), ShopDataBean.class);
                    // Called before the size checks, so an empty or null page still goes to the
                    // adapter with the refresh flag.
                    adapter.update(beans, isRefresh);

                    if (beans != null && beans.size() > 0) {
                        // A page shorter than ten means there is nothing after it: 7 shops
                        // disables load-more, exactly 10 keeps it on, and an empty later page does
                        // the same as a short one.
                        if (beans != null && beans.size() < 10) {
                            mRecyclerView.setHasLoadMore(false);
                        } else {
                            mRecyclerView.setHasLoadMore(true);
                        }
                    } else {
                        // The empty view is shown only for an empty first page; an empty later
                        // page keeps what is already listed.
                        if (pageNo == 1) {
                            mRecyclerView.setNoLoadMoreHideView(true);
                            mNoDataFLayout.setVisibility(View.VISIBLE);
                        }
                        mRecyclerView.setHasLoadMore(false);
                    }

                } else {
                    // A failed first page shows the empty view; the toast prefers the error
                    // message, falls back to the error code, and shows nothing when both are null.
                    if (pageNo == 1) {
                        mRecyclerView.setNoLoadMoreHideView(true);
                        mNoDataFLayout.setVisibility(View.VISIBLE);
                    }
                    mRecyclerView.setHasLoadMore(false);
                    if (res.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    } else if (res.getErrorCode() != null) {
                        ToastUtil.showSingletonToast(res.getErrorCode());
                    }
                }
            }

            @Override
            public void _onError(Throwable _e) {
                if (mSrfList != null) {
                    mSrfList.setRefreshing(false);
                    // Rolls back the increment made for a failed load-more, so the next load-more
                    // asks for the same page again; this only happens when the refresh layout
                    // exists.
                    if (!isRefresh) {
                        pageNo--;
                    }
                }
                // Only a failed refresh shows the empty state; a failed load-more leaves the rows
                // already shown in place.
                if (isRefresh && pageNo == 1) {
                    mRecyclerView.setNoLoadMoreHideView(true);
                    mRecyclerView.setHasLoadMore(false);
                    mNoDataFLayout.setVisibility(View.VISIBLE);
                }
                closeLoadDialog();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });
    }

    /**
     * Sends an unfollow request for one camera and, when the server answers status 2, marks the
     * cached DeviceBean as not followed and redraws only its shop row. The loading dialog opened
     * here is closed on every outcome.
     */
    private void cancelCameraAttention(String shopNumber, String cameraId, final int position, final int childPosition) {
        showLoadDialog(this, "提交数据...");
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        jsonObject.put("shopNumber", shopNumber);
        jsonObject.put("cameraId", cameraId);
        map.put("msgBody", JSON.toJSONString(jsonObject));
        String url = Api.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50047", "1", map, new JJSOAFastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    CameraAttentionBean bean = JJSMobileOAApi.getNoteItem(res.getData(), CameraAttentionBean.class);
                    // The row is left unchanged when the result is missing or reports another
                    // status, so the icon keeps matching the server's answer.
                    if (bean != null && bean.getStatus() == 2) {
                        DeviceBean deviceBean = adapter.getList().get(position).getDevice().get(childPosition);
                        // Changed in place on the adapter's own object, so the next tap on this
                        // camera sends a follow request; updateItem redraws only this shop's row.
                        deviceBean.setDataValue(2);
                        adapter.updateItem(position);
                    }
                } else {
                    if (res.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    } else if (res.getErrorCode() != null) {
                        ToastUtil.showSingletonToast(res.getErrorCode());
                    }
                }
            }

            @Override
            public void _onError(Throwable _e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });
    }

    /**
     * Mirror of cancelCameraAttention: sends a follow request and, on status 1, sets dataValue to
     * 1 so the next tap unfollows.
     */
    private void addCameraAttention(String shopNumber, String cameraId, final int position, final int childPosition) {
        showLoadDialog(this, "提交数据...");
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        jsonObject.put("shopNumber", shopNumber);
        jsonObject.put("cameraId", cameraId);
        map.put("msgBody", JSON.toJSONString(jsonObject));
        String url = Api.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50046", "1", map, new JJSOAFastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    CameraAttentionBean bean = JJSMobileOAApi.getNoteItem(res.getData(), CameraAttentionBean.class);
                    // Only status 1 counts as followed, and this value is what onItemClick checks
                    // to choose between the two calls.
                    if (bean != null && bean.getStatus() == 1) {
                        DeviceBean deviceBean = adapter.getList().get(position).getDevice().get(childPosition);
                        deviceBean.setDataValue(1);
                        adapter.updateItem(position);
                    }
                } else {
                    if (res.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    } else if (res.getErrorCode() != null) {
                        ToastUtil.showSingletonToast(res.getErrorCode());
                    }
                }
            }

            @Override
            public void _onError(Throwable _e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });
    }

    /**
     * Closes this screen when the finishVideoList action is received; any other action is ignored.
     */
    @Override
    public void onEvent(String action) {
        if (action.equals("finishVideoList")) {
            finish();
        }
    }
}
