package com.belrario.cus.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.common.ui.library.widget.CircleImageView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.CustomerDiscount;
import com.belrario.cus.fragment.NewCusDetailHuaXiangFragment;
import com.belrario.cus.fragment.NewCusDetailLiuLanFragment;
import com.belrario.cus.widget.CusTagViewUtils;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Customer detail screen opened by route path. washFollow 1 switches it to the wash follow layout.
 */
@Route(path = "/newcus/CustomerDetailBranchWashActivity")
public class CustomerDetailBranchWashActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_zaixian, top_text, realName, tvKhgs;
    private ConstraintLayout layout_glwx;
    private TextView tvWxName, tv_wx_copy;
    private ImageView ivMessage, weixinIcon;
    private AppBarLayout appBarLayout;
    private FlowLayout flowLayout;
    private String cid;
    private CusDetailBean cusDetailBean;
    private String insertWorkerId;

    /**
     * 1 selects wash follow mode: it shows the real name and owner, calls initWashFollowView and
     * suppresses the KYF pop.
     */
    private int washFollow;

    private CustomerDiscount customerDiscount;

    private CheckBox xingbiao;

    // 禁止Fragment自己滚动
    private void jinZhiGundong() {
        mAppBarChildAt = appBarLayout.getChildAt(0);
        mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        // Flags 0 pins the app bar child so it cannot collapse. This also stores mAppBarChildAt
        // and mAppBarParams, which XiongXuGundong reads, so this must run first.
        mAppBarParams.setScrollFlags(0);
    }

    // 恢复Fragment的滚动
    private void XiongXuGundong() {
        mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
        // The flags are re-applied through setLayoutParams so the layout picks up the restored
        // scroll behaviour.
        mAppBarChildAt.setLayoutParams(mAppBarParams);
    }

    /**
     * type 1 stars the customer and anything else unstars it. On success signStarNumber is stored
     * as 1 or 0 and the box is re-synced from it; on failure or error the box is reverted.
     */
    private void xingbiao(final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("signStar", type + "");
        params.put("cid", cid + "");

        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/signStar";
        NetworkTask
                .getInstance()
                .OkHttpNoteApi(url,
                        params,
                        new FastJsonCallback(this, url, params) {
                            @Override
                            public void onResponse(HttpRes res) {
                                if (res.isSuccess()) {
                                    if (type == 1) {
                                        ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "星标成功");
                                        cusDetailBean.getCustomerWorker().setSignStarNumber(1);
                                    } else {
                                        ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "取消星标成功");
                                        cusDetailBean.getCustomerWorker().setSignStarNumber(0);
                                    }

                                    // The box is re-synced from the stored value so it matches
                                    // what the server accepted.
                                    initXingbiao();

                                } else {
                                    // The user's tap has already flipped the box, so the box is
                                    // flipped back. The listener is detached meanwhile so the
                                    // revert does not fire another signStar request.
                                    xingbiao.setOnCheckedChangeListener(null);
                                    xingbiao.setChecked(!xingbiao.isChecked());
                                    xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);

                                    if (type == 1) {
                                        ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "星标失败");
                                    } else {
                                        ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "取消星标失败");
                                    }
                                }
                            }

                            @Override
                            public void _onError(String error) {
                                xingbiao.setOnCheckedChangeListener(null);
                                xingbiao.setChecked(!xingbiao.isChecked());
                                xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);
                                if (type == 1) {
                                    ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "星标失败");
                                } else {
                                    ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "取消星标失败");
                                }
                            }
                        });
    }

    /**
     * Joins the risk messages with "\n" and no trailing newline, e.g. ["a","b"] gives "a\nb". A
     * null or empty list gives "".
     */
    private String getFengxianContent() {
        StringBuffer s = new StringBuffer();
        List<String> riskMsgList = cusDetailBean.getCustomerWorker().getRiskMsgList();
        if (riskMsgList != null && riskMsgList.size() != 0) {
            for (int i = 0; i < riskMsgList.size(); i++) {
                if (i + 1 == riskMsgList.size()) {
                    s.append(riskMsgList.get(i));
                } else {
                    s.append(riskMsgList.get(i)).append("\n");

                }
            }
        }
        return s.toString();
    }

    /**
     * Checked only when signStarNumber is exactly 1. A missing customerWorker leaves the box
     * unchecked.
     */
    private void initXingbiao() {
        if (cusDetailBean.getCustomerWorker() != null) {
            if (cusDetailBean.getCustomerWorker().getSignStarNumber() == 1) {
                // Setting the state from data must not count as a user toggle. The listener is
                // detached around every programmatic setChecked, here and in the branches below.
                xingbiao.setOnCheckedChangeListener(null);
                xingbiao.setChecked(true);
                xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);
            } else {
                xingbiao.setOnCheckedChangeListener(null);
                xingbiao.setChecked(false);
                xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        } else {
            xingbiao.setOnCheckedChangeListener(null);
            xingbiao.setChecked(false);
            xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);
        }

    }

    /**
     * true 显示loading
     */
    private void loadDetails(boolean isShowLoadDialog) {
        // The dialog is optional here, but closeLoadDialog runs on every response path.
        if (isShowLoadDialog) {
            showLoadingDialog();
        }
        stopPlay();
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        // workerId is sent only when one was supplied; otherwise the request carries cid alone.
        if (!TextUtils.isEmpty(insertWorkerId)) {
            params.put("workerId", insertWorkerId);
        }
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/getDetailWx";
        NetworkTask
                .getInstance()
                .OkHttpNoteApi(url,
                        params,
                        new FastJsonCallback(this, url, params) {
                            @Override
                            public void onResponse(HttpRes res) {
                                // The pull-to-refresh spinner is stopped on every outcome,
                                // including the error callback.
                                customRefreshLayout.setRefreshing(false);
                                if (res.isSuccess()) {
                                    closeLoadDialog();
                                    cusDetailBean = JSON.parseObject(res.getData(), CusDetailBean.class);
                                    // The loading dialog is already closed, so a null body leaves
                                    // the old screen content in place.
                                    if (cusDetailBean == null) return;
                                    // The message icon needs IM authority 1, a non-empty yxId and
                                    // a customerWorker. The online badge is updated only in that
                                    // case.
                                    if (cusDetailBean.getHasImAuthority() == 1 && !TextUtils.isEmpty(cusDetailBean.getYxId())) {
                                        if (cusDetailBean.getCustomerWorker() != null) {
                                            ivMessage.setVisibility(View.VISIBLE);
                                            if (cusDetailBean.getCustomerWorker().getOnlineStatus() == 1) {
                                                tv_zaixian.setVisibility(View.VISIBLE);
                                            } else {
                                                tv_zaixian.setVisibility(View.GONE);
                                            }
                                        } else {
                                            ivMessage.setVisibility(View.GONE);
                                        }
                                    } else {
                                        ivMessage.setVisibility(View.GONE);
                                    }
                                    // Old tags are removed first so a reload does not add them
                                    // twice.
                                    flowLayout.removeAllViews();
                                    // The last argument is false only in wash follow mode.
                                    CusTagViewUtils.getIns().newDetailCusDetailAddTagView(mContext, cusDetailBean, flowLayout, washFollow != 1);

                                    if (!TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getWxViewId())) {
                                        weixinIcon.setVisibility(View.VISIBLE);
                                    } else {
                                        weixinIcon.setVisibility(View.GONE);
                                    }

                                    if (customerDiscount == null && washFollow != 1) {
                                        getCustomerDiscount();
                                    } else {
                                        getCustomerDiscount();
                                    }

                                    initBasicInfo();
                                    initDemand();
                                    initDt(cusDetailBean.getDynamicModels());
                                    if (liuLanFragment != null) {
                                        liuLanFragment.setCusDetailBean(cusDetailBean);
                                    }
                                    if (huaXiangFragment != null) {
                                        // The last phone number in the list is passed on. With no
                                        // numbers, an empty string is passed.
                                        List<String> phoneList = cusDetailBean.getCustomerWorker() == null ? null : cusDetailBean.getCustomerWorker().getPhoneNumbers();
                                        if (phoneList != null && phoneList.size() > 0) {
                                            huaXiangFragment.setLastPhone(phoneList.get(phoneList.size() - 1));
                                        } else {
                                            huaXiangFragment.setLastPhone("");
                                        }
                                    }

                                    initXingbiao();

                                    cusDetailBean.getCustomerWorker().getAlertFollow();

                                    // The authorisation tip shows only when csFrom is 19 and
                                    // accessPhoneStatus is not 1. The text uses the first phone
                                    // number, formatted by formatPhoneLast4.
                                    if (cusDetailBean.getCustomerWorker().getCsFrom() != 19 || cusDetailBean.getCustomerWorker().getAccessPhoneStatus() == 1) {
                                        mLayoutTipsSq.setVisibility(View.GONE);
                                    } else {
                                        if (cusDetailBean.getCustomerWorker().getPhoneNumbers() != null && cusDetailBean.getCustomerWorker().getPhoneNumbers().size() > 0) {
                                            mLayoutTipsSq.setVisibility(View.VISIBLE);
                                            String phone = cusDetailBean.getCustomerWorker().getPhoneNumbers().get(0);
                                            mTvAccessTipsContent.setText("乐有家网用户（" + FormatUtil.formatPhoneLast4(phone) + "）未授权，验证号码后才可录带看、录报备、录成交");
                                        }
                                    }
                                    // Wash follow mode also shows the real name and the owning
                                    // worker as "Name（Dept）". The dept part is added only when
                                    // workerName is non-empty.
                                    if (washFollow == 1) {
                                        if (cusDetailBean.getCustomerWorker() != null) {
                                            realName.setText(cusDetailBean.getCustomerWorker().getUserName() == null ? "" : cusDetailBean.getCustomerWorker().getUserName());
                                            if (!TextUtils.isEmpty(cusDetailBean.getCustomerWorker().getWorkerName())) {
                                                tvKhgs.setText(cusDetailBean.getCustomerWorker().getWorkerName()
                                                        + "（" + cusDetailBean.getCustomerWorker().getDeptName() + "）");
                                            }
                                        }
                                        initWashFollowView();
                                    }

                                    //刷新动态
                                    loadDynamicData();

                                    // Empty amounts show as zero, e.g. "" gives "0元" and "120"
                                    // gives "120元".
                                    mTvZf.setText((TextUtils.isEmpty(cusDetailBean.getZfMoney()) ? "0" : cusDetailBean.getZfMoney()) + "元");
                                    mTvGf.setText((TextUtils.isEmpty(cusDetailBean.getEsfMoney()) ? "0" : cusDetailBean.getEsfMoney()) + "元");

                                    // The prompt key is per worker, "<workerId>_CUS_LELEQUAN", so
                                    // each account keeps its own flag. The pop shows only while
                                    // that flag is false and either expiring amount is non-empty.
                                    if (!AppPrefs.get(mContext).getBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_CUS_LELEQUAN", false)) {
                                        if (!TextUtils.isEmpty(cusDetailBean.getEsfWillExpireMoney()) ||
                                                !TextUtils.isEmpty(cusDetailBean.getZfWillExpireMoney())) {
                                            showZkqPop();
                                        }
                                    }

                                } else {
                                    closeLoadDialog();
                                    ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, res.getErrorInfo());
                                }
                            }

                            @Override
                            public void _onError(String error) {
                                customRefreshLayout.setRefreshing(false);
                                closeLoadDialog();
                                ToastUtil.showToast(CustomerDetailBranchWashActivity.this, error);
                            }
                        });
    }

    private void initBasicInfo() {

        if (cusDetailBean.getCustomerWorker() != null) {
            if (!TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getAvatarUrl())) {
                // Glide is bound to the application context, so the load does not follow this
                // activity's lifecycle.
                Glide.with(BaseApplication.getInstance()).load(cusDetailBean.getCustomerWorker().getAvatarUrl()).into(imHead);
            } else {
                Glide.with(BaseApplication.getInstance()).load(R.mipmap.icon_wx_head_default).into(imHead);
            }

            String remark = cusDetailBean.getCustomerWorker().getRemarkName();
            // The remark name wins over the user name whenever it is non-empty.
            String name = TextUtils.isEmpty(remark) ? cusDetailBean.getCustomerWorker().getUserName() : remark;

            top_text.setText(name);

            // With no linked WeChat id, grey placeholder text shows, copy is hidden and the link
            // layout is shown. Otherwise the nickname shows, and an empty nickname leaves just
            // "微信名：".
            if (TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getWxViewId())) {
                tvWxName.setText("微信名：暂未关联微信");
                tvWxName.setTextColor(Color.parseColor("#999999"));
                tv_wx_copy.setVisibility(View.GONE);
                layout_glwx.setVisibility(View.VISIBLE);
            } else {
                tvWxName.setText("微信名：" + (TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getNickName()) ? "" : cusDetailBean.getCustomerWorker().getNickName()));
                tvWxName.setTextColor(Color.parseColor("#666666"));
                tv_wx_copy.setVisibility(View.VISIBLE);
                layout_glwx.setVisibility(View.GONE);
            }


            if (cusDetailBean.getCustomerWorker().getRiskStatus() == 1) {

                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.fengxiantips_iocm);
                // setCompoundDrawables draws the drawable with its existing bounds, so without
                // bounds it would have zero size and not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                top_text.setCompoundDrawables(drawable, null, null, null);
                top_text.setCompoundDrawablePadding(4);
                // The title becomes clickable only for risk customers, since this is the only
                // place the listener is set.
                top_text.setOnClickListener(this);

                // All values are sent as strings, numbers converted with + "".
                Map<String, String> eventinfo = new HashMap<>();
                eventinfo.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                eventinfo.put("cid", cusDetailBean.getCustomerWorker().getCid());
                eventinfo.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                eventinfo.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                eventinfo.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                eventinfo.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");

                DSAgent.onEvent(
                        "A48341504", eventinfo);
            }

            // The pop shows when updateRemind is 1 or this worker's "_CUS_KYF" flag is not yet
            // set, and never in wash follow mode.
            if (cusDetailBean.getCustomerWorker().getUpdateRemind() == 1 || !AppPrefs.get(mContext).getBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_CUS_KYF", false)) {
                if (washFollow != 1) {
                    showKyfPop();
                }
            }

        }
    }

    private CustomRefreshLayout customRefreshLayout;
    private NewCusDetailHuaXiangFragment huaXiangFragment;
    private NewCusDetailLiuLanFragment liuLanFragment;
    private CircleImageView imHead;
    private TextView mTvGf;
    private TextView mTvZf;
    private View mAppBarChildAt;
    private AppBarLayout.LayoutParams mAppBarParams;
    /**
     * Must be re-attached after every programmatic change to xingbiao, or user toggles stop
     * sending requests.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private ConstraintLayout mLayoutTipsSq;
    private TextView mTvAccessTipsContent;
}
