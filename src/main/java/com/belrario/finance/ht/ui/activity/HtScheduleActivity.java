/*
 * Shows a contract's progress screen: a header with the property image, name, signers and price,
 * the main schedule, and below it the imported and common schedules. Each onResume calls reLoad,
 * which opens the loading dialog. With an htId the chain runs gethtSignList, then
 * relevanceSchedule, then commonHtSchedule; without one, the main sections are hidden and the
 * chain starts at relevanceSchedule, keyed by cjId. Pull-to-refresh starts the same chain.
 * mHtSchedule holds the last parsed main schedule and is shared by the header, the click handlers
 * and the common schedule rows. The step that ends the chain closes the loading dialog and the
 * refresh spinner.
 */
package com.belrario.finance.ht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.ImportHtScheduleBean;
import com.belrario.finance.e_contract.ui.activity.ContractLogsActivity;
import com.belrario.finance.e_contract.ui.view.ImportHtImpl;
import com.belrario.finance.e_contract.ui.view.ImportHtScheduleView;
import com.belrario.finance.ht.bean.HtSchedule;
import com.belrario.finance.ht.bean.HtScheduleBean;
import com.belrario.finance.ht.ui.view.HtCommonScheduleView;
import com.belrario.finance.ht.ui.view.HtScheduleView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合同流程
 *
 */
public class HtScheduleActivity extends BaseActivity implements View.OnClickListener, ImportHtImpl {

    /**
     * Read from the intent; when empty there is no main contract, and the requests key on cjId
     * instead.
     */
    private String htId;
    private String cjId;
    private ImageView mHouseImg;
    private TextView mTvHouseName;
    private TextView mTvYz;
    private TextView mTvKh;
    private TextView mTvPrice;
    private LinearLayout mLayoutHtSchedule;
    /**
     * Result of relevanceSchedule, drawn as ImportHtScheduleView rows by
     * addChildHtSchedule(false).
     */
    private List<ImportHtScheduleBean> childHtSchedule;
    private LinearLayout mLayoutImportHtSchedule;
    private ConstraintLayout mLayoutBottom;
    /**
     * Stays null until gethtSignList parses a response. A later failed parse keeps the previous
     * value rather than clearing it.
     */
    private HtScheduleBean mHtSchedule;
    /**
     * Result of queryCommonHtSchedule, drawn as HtCommonScheduleView rows by
     * addChildHtSchedule(true).
     */
    private List<HtSchedule> mCommonHtSchedule;
    protected CustomRefreshLayout customRefreshLayout;
    private View mLayoutMainHt;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_ht_schedule);

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();

        initView();
        // The ids are read after initView but before the first reLoad, because onResume runs after
        // onCreate returns.
        htId = getIntent().getStringExtra("htId");
        cjId = getIntent().getStringExtra("cjId");
    }

    private void initView() {
        ImageView leftBtn = findViewById(R.id.leftBtn);
        TextView topTitle = findViewById(R.id.topTitle);
        TextView rightTextView = findViewById(R.id.rightTextView);
        TextView btnEditTel = findViewById(R.id.btn_edit_tel);
        TextView btnAddHt = findViewById(R.id.btn_add_ht);
        mLayoutMainHt = findViewById(R.id.layout_main_ht);
        mHouseImg = findViewById(R.id.house_img);
        mTvHouseName = findViewById(R.id.tv_house_name);
        mTvYz = findViewById(R.id.tv_yz);
        mTvKh = findViewById(R.id.tv_kh);
        mTvPrice = findViewById(R.id.tv_price);
        mLayoutHtSchedule = findViewById(R.id.layout_ht_schedule);
        customRefreshLayout = findViewById(R.id.mCustomRefreshLayout);
        mLayoutImportHtSchedule = findViewById(R.id.layout_import_ht_schedule);
        mLayoutBottom = findViewById(R.id.layout_bottom);

        leftBtn.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        mHouseImg.setOnClickListener(this);
        btnEditTel.setOnClickListener(this);
        btnAddHt.setOnClickListener(this);

        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setLoadMore(false);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Same branching as reLoad, except that this path leaves the bottom bar as it is
                // and shows no loading dialog.
                if (!TextUtils.isEmpty(htId)) {
                    gethtSignList();
                } else {
                    mLayoutHtSchedule.setVisibility(View.GONE);
                    mLayoutMainHt.setVisibility(View.GONE);
                    relevanceSchedule();
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        topTitle.setText("二手房买卖");
        TextViewUtils.setBoldText(topTitle);

        rightTextView.setText("操作记录");
        rightTextView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reLoad();
    }

    private void setView() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_house_img)
                .error(R.drawable.default_house_img)
                .centerCrop()
                .fitCenter();
        // Loads through the application context; the default house image covers both loading and a
        // failed load.
        Glide.with(BaseApplication.getInstance()).load(mHtSchedule.houseImg).apply(options).into(mHouseImg);
        mTvHouseName.setText(mHtSchedule.wymc);
        mTvYz.setText(mHtSchedule.yzSignerStr);
        mTvKh.setText(mHtSchedule.khSignerStr);
        mTvPrice.setText(mHtSchedule.zrzj);

        // Status 3 or 9 hides the bottom buttons (edit phone, add contract). Nothing here makes
        // them visible again, so they stay hidden for the life of this activity.
        if (mHtSchedule.htStatus == 3 || mHtSchedule.htStatus == 9) {
            mLayoutBottom.setVisibility(View.GONE);
        }
        // Clears the container before adding, so repeated reloads replace the main schedule view
        // instead of stacking copies.
        mLayoutHtSchedule.removeAllViews();
        HtScheduleView scheduleView = new HtScheduleView(this, this);
        scheduleView.setData(this, mHtSchedule, cjId);
        mLayoutHtSchedule.addView(scheduleView);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.rightTextView) {
            Intent intent = new Intent(HtScheduleActivity.this, ContractLogsActivity.class);
            intent.putExtra("htId", htId);
            startActivity(intent);
        } else if (v.getId() == R.id.house_img) {
            // Opens the listing detail only after a schedule has loaded that carries a non-empty
            // fhId; otherwise the tap does nothing.
            if (mHtSchedule != null && !TextUtils.isEmpty(mHtSchedule.fhId))
                ARouter.getInstance()
                        .build("/esf/detail")
                        .withString("fhId", mHtSchedule.fhId)
                        .navigation();
        } else if (v.getId() == R.id.btn_add_ht) {
            Intent intent = new Intent(HtScheduleActivity.this, HtSelectZnHtActivity.class);
            intent.putExtra("mainHtId", htId);
            // mHtSchedule may still be null if no load has succeeded; the selection screen then
            // builds no signers from it.
            intent.putExtra("mHtSchedule", mHtSchedule);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_edit_tel) {
            Intent intent = new Intent(HtScheduleActivity.this, HtEditTelActivity.class);
            intent.putExtra("htId", htId);
            startActivity(intent);
        }
    }

    private void gethtSignList() {
        // Guard for the refresh path. The spinner must be stopped here because no callback will
        // run to stop it.
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToasts("合同ID为空");
            if (customRefreshLayout != null) {
                customRefreshLayout.setRefreshing(false);
            }
            return;
        }
        Map<String, String> map = new HashMap<>(1);
        map.put("htId", htId);

        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/htSchedule";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToasts(error);
                closeLoadDialog();
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // Only this response stops the spinner. On success the chain goes on to
                // relevanceSchedule, which leaves the dialog to commonHtSchedule.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (response.isSuccess()) {
                    try {
                        // A parse exception is swallowed, so mHtSchedule keeps its earlier value.
                        // If it was still null, the chain stops here with the dialog already
                        // closed.
                        mHtSchedule = JSON.parseObject(response.getData(), HtScheduleBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The linked schedules are fetched only after the main schedule is drawn, so
                    // the main view is always shown above them.
                    if (null != mHtSchedule) {
                        setView();
                        relevanceSchedule();
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg()))
                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }
        });
    }

    private void relevanceSchedule() {
        // Needs at least one id. htId wins when both are set: for example htId "A" with cjId "B"
        // sends only htId=A.
        if (TextUtils.isEmpty(htId) && TextUtils.isEmpty(cjId)) {
            ToastUtil.showSingletonToasts("合同ID/成交ID为空");
            closeLoadDialog();
            return;
        }
        Map<String, String> map = new HashMap<>(1);
        if (!TextUtils.isEmpty(htId)) {
            map.put("htId", htId);
        } else {
            map.put("cjId", cjId);
        }
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/relevanceSchedule";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToasts(error);
                // On a network error the imported rows are cleared and the common schedules are
                // still requested, so that section loads either way.
                mLayoutImportHtSchedule.removeAllViews();
                commonHtSchedule();
            }

            @Override
            public void onResponse(HttpRes response) {
                // Clears the shared container once here. Imported rows are added first, then
                // common rows when the next request returns, which keeps their order.
                mLayoutImportHtSchedule.removeAllViews();
                if (response.isSuccess()) {
                    childHtSchedule = JSON.parseArray(response.getData(), ImportHtScheduleBean.class);
                    if (childHtSchedule != null && childHtSchedule.size() > 0) {
                        addChildHtSchedule(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg()))
                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
                // Runs on success and on a server failure, so the common section does not depend
                // on this result.
                commonHtSchedule();
            }
        });
    }

    private void commonHtSchedule() {
        if (TextUtils.isEmpty(htId) && TextUtils.isEmpty(cjId)) {
            ToastUtil.showSingletonToasts("合同ID/成交ID为空");
            return;
        }
        Map<String, String> map = new HashMap<>(1);
        if (!TextUtils.isEmpty(htId)) {
            // This endpoint takes the main contract id under the key "mainHtId", not "htId".
            map.put("mainHtId", htId);
        } else {
            map.put("cjId", cjId);
        }
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/queryCommonHtSchedule";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToasts(error);
                closeLoadDialog();
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                }
                if (response.isSuccess()) {
                    mCommonHtSchedule = JSON.parseArray(response.getData(), HtSchedule.class);
                    if (mCommonHtSchedule != null && mCommonHtSchedule.size() > 0) {
                        addChildHtSchedule(true);
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg()))
                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void reLoad() {
        // Closed later by whichever step ends the chain, or by relevanceSchedule's guard when both
        // ids are empty.
        showLoadDialog(this, "");
        if (!TextUtils.isEmpty(htId)) {
            gethtSignList();
        } else {
            mLayoutHtSchedule.setVisibility(View.GONE);
            mLayoutMainHt.setVisibility(View.GONE);
            // The bottom buttons act on a main contract, so they are hidden when only cjId is
            // known.
            mLayoutBottom.setVisibility(View.GONE);
            relevanceSchedule();
        }
    }

    /**
     * true draws mCommonHtSchedule and false draws childHtSchedule, appending to the same
     * container. Each row is built in its own try, so a row that throws is skipped and the rest
     * are still added.
     */
    private void addChildHtSchedule(boolean isCommon) {
        if (isCommon) {
            for (HtSchedule htSchedule : mCommonHtSchedule) {
                try {
                    HtCommonScheduleView scheduleView = new HtCommonScheduleView(this, this);
                    if (mHtSchedule != null) {
                        // Passes the loaded main contract's htId, or an empty string before a main
                        // schedule exists (the cjId-only path).
                        scheduleView.setData(this, htSchedule, mHtSchedule.htId, cjId);
                    } else {
                        scheduleView.setData(this, htSchedule, "", cjId);
                    }
                    mLayoutImportHtSchedule.addView(scheduleView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            for (ImportHtScheduleBean scheduleBean : childHtSchedule) {
                try {
                    ImportHtScheduleView scheduleView = new ImportHtScheduleView(this, this);
                    scheduleView.setData(this, scheduleBean, true);
                    mLayoutImportHtSchedule.addView(scheduleView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
