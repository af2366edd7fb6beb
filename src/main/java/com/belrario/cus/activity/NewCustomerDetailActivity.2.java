package com.belrario.cus.activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.ui.library.widget.BoldTextView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EPSoftKeyBoardListener;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.listener.AppBarStateChangeListener;
import com.belrario.cus.widget.CusFxDialog;
import com.belrario.cus.widget.MyPopupWindow;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.belrario.widget.MidBlackTextView;
import java.util.HashMap;

/**
 * ARouter opens this screen through this path.
 */
@Route(path = "/newcus/NewCusDongTaiActivity")
public class NewCustomerDetailActivity extends BaseActivity implements View.OnClickListener{

    /***** 客源分 start *****/
    private LinearLayout layoutBottom;//底部条
    private FlowLayout flowLayout;//标签
    private TextView tv_llxq_enters, tv_gjts_instructions, tv_kfts_instructions;
    private CheckBox xingbiao;
    private TextView tv_zaixian;

    private String cid;
    private CusDetailBean cusDetailBean;//客户详情
    /**
     * Gates the visibility check in the app bar offset listener.
     */
    private boolean isLoadDynamicData = false;//是否加载过动态数据
    /**
     * Mirrors the app bar state: true only while it is fully collapsed.
     */
    private  boolean isClose = false; // 是否完成关闭

    /******* 基础信息 *******/
    private ConstraintLayout layout_kfCount; //跟进时效

    private ConstraintLayout mLayoutBaseInfo;
    private MidBlackTextView mTvCountWsd;
    private TextView mTvIsjrBaseInfo;
    private TextView mTvHjcslhysBaseInfo;
    private TextView mTvIsgjrcBaseInfo;
    private TextView mTvGslxjnysBaseInfo;
    private TextView mTvWssjBaseInfo;
    private TextView mTvCityYxBaseInfo;
    private TextView mTvCityHjBaseInfo;
    private TextView mTvHyzkBaseInfo;
    private TextView mTvHouseCountBaseInfo;
    private TextView mTvDkqkBaseInfo;
    private TextView mTvTszyBaseInfo;
    private TextView mTvIstxBaseInfo;
    private TextView mTvSblxjnysBaseInfo;
    private View root;
    private LinearLayout moreLayout;

    private AppBarLayout appBarLayout;
    private CustomRefreshLayout customRefreshLayout;

    /**
     * Kept in a field so the star box listener can be detached and put back while a tap is undone.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private ConstraintLayout layout_glwx; // 管理维信
    private ConstraintLayout mLayoutZkq;//折扣区
    private ImageView ivMessage;
    private TextView tvGenJin;
    private TextView telbtn;
    private TextView morebtn;
    private TextView tvWxName;
    private TextView tvWxT;
    private TextView tv_wx_copy;
    private TextView mTvGotoAccess;//去查看
    private TextView mTvJsyj;//去查看
    private TextView mTvLlqNum;//去查看
    private LinearLayout mLayoutUploadTips;//网络上传文件提示
    private CusFxDialog basicDialog;
    // 洗粉跟进
    private ConstraintLayout layoutRealName;//洗粉跟进管理者提醒
    private ConstraintLayout layoutBottomWashFollow;//洗粉跟进底部条
    private BoldTextView btnWashfollowCopy;
    private BoldTextView btnWashfollowNext;
    private BoldTextView btnWashfollowGenjin;
    /**
     * 0 is the default normal mode; 1 switches the screen to wash follow.
     */
    private int washFollow = 0;

    private MyPopupWindow mKyfPop; // 客源分勾选提醒

    /**
     * 初始化基础信息的数据
     */
    private void initBaseInfoData() {
        // Without the detail bean or its base info, the fields keep whatever text they already
        // hold.
        if (cusDetailBean == null || cusDetailBean.getCustomerBaseInfo() == null) {
            return;
        }

        //基础信息
        mTvCityYxBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getBuyAddress());
        mTvCityHjBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getRegisterCity());
        mTvHyzkBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getMarryStatusStr());
        mTvCountWsd.setText(cusDetailBean.getCustomerBaseInfo().getPerfectionDegreeStr());
        mTvHouseCountBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getHouseNumStr());
        mTvDkqkBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getHouseLoanStr());
        mTvTszyBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getSpecialPostStr());
        mTvIstxBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getRetireStr());
        // A null or empty month value shows as blank text.
        mTvSblxjnysBaseInfo.setText(TextUtils.isEmpty(cusDetailBean.getCustomerBaseInfo().getSocialMoth()) ? "" : "" + cusDetailBean.getCustomerBaseInfo().getSocialMoth());
        mTvHjcslhysBaseInfo.setText(TextUtils.isEmpty(cusDetailBean.getCustomerBaseInfo().getRegisterMoth()) ? "" : "" + cusDetailBean.getCustomerBaseInfo().getRegisterMoth());
        mTvIsgjrcBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getHighManStr());
        mTvIsjrBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getSoldierStr());
        mTvGslxjnysBaseInfo.setText(TextUtils.isEmpty(cusDetailBean.getCustomerBaseInfo().getTaxMoth()) ? "" : "" + cusDetailBean.getCustomerBaseInfo().getTaxMoth());
        mTvWssjBaseInfo.setText(cusDetailBean.getCustomerBaseInfo().getUpdateTimeStr());
    }

    private void initWashFollowView() {
        // Wash follow mode is on only when washFollow is 1; any other value keeps the normal
        // layout.
        if (washFollow == 1) {
            layoutRealName.setVisibility(View.VISIBLE);
            layoutBottomWashFollow.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_edit).setVisibility(View.GONE);
            xingbiao.setVisibility(View.GONE);
            ivMessage.setVisibility(View.GONE);
            // INVISIBLE keeps the WeChat name and copy button taking up space, so the header
            // layout does not shift.
            tvWxName.setVisibility(View.INVISIBLE);
            tv_wx_copy.setVisibility(View.INVISIBLE);
            layout_glwx.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.GONE);
            // right_btn stays in the layout but cannot be seen, unlike the views set to GONE.
            findViewById(R.id.right_btn).setVisibility(View.INVISIBLE);
            tv_zaixian.setVisibility(View.GONE);
            mLayoutZkq.setVisibility(View.GONE);
            mLayoutBaseInfo.setVisibility(View.GONE);
        }
        // The wash follow buttons get their listeners in either mode; they are only reachable when
        // their bar is visible.
        btnWashfollowNext.setOnClickListener(this);
        btnWashfollowCopy.setOnClickListener(this);
        btnWashfollowGenjin.setOnClickListener(this);
    }

    private void initListener() {
        morebtn.setOnClickListener(this);
        tvWxT.setOnClickListener(this);
        telbtn.setOnClickListener(this);
        root.setOnClickListener(this);
        mTvGotoAccess.setOnClickListener(this);
        mLayoutUploadTips.setOnClickListener(this);
        tv_wx_copy.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        layout_glwx.setOnClickListener(this);
        tvGenJin.setOnClickListener(this);
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.right_btn).setOnClickListener(this);
        findViewById(R.id.tw_genjin).setOnClickListener(this);//跟进菜单
        findViewById(R.id.addjiafang).setOnClickListener(this);//添加家访
        findViewById(R.id.add_daikan).setOnClickListener(this);//添加代看
        //电话通知
        findViewById(R.id.btn_call).setOnClickListener(this);
        findViewById(R.id.addXuqiu).setOnClickListener(this);
        findViewById(R.id.addhezuo).setOnClickListener(this);//新增合作用户
        findViewById(R.id.xuqiuList).setOnClickListener(this);//需求列表
        findViewById(R.id.add_wmf).setOnClickListener(this);//添加上门服务
        findViewById(R.id.zfk).setOnClickListener(this);//转发客
        findViewById(R.id.kehu_close_tip).setOnClickListener(this);
        findViewById(R.id.lhd_close_tip).setOnClickListener(this);//铃火动关闭
        findViewById(R.id.zhekoushuominView).setOnClickListener(this); // 折扣说明
        tv_llxq_enters.setOnClickListener(this);
        tv_gjts_instructions.setOnClickListener(this); // 跟进提示
        tv_kfts_instructions.setOnClickListener(this); // 客分提示
        layout_kfCount.setOnClickListener(this); // 跟进时效
        mTvLlqNum.setOnClickListener(this); // 流量详情
        mTvJsyj.setOnClickListener(this); // 经执业绩
        new EPSoftKeyBoardListener(this);
        EPSoftKeyBoardListener.setListener(this, new EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // When the soft keyboard opens, the more menu and its overlay are hidden so they
                // do not sit over the input.
                moreLayout.setVisibility(View.GONE);
                root.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });

        //滚动监听事件
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Pull to refresh is on only while the app bar is fully expanded, so a pull
                // gesture refreshes only when the header is fully shown.
                if (state == State.EXPANDED) {
                    customRefreshLayout.setEnabled(true);
                    isClose = false;
                } else if (state == State.COLLAPSED) {
                    customRefreshLayout.setEnabled(false);
                    // isClose is true only in the collapsed state; expanded and in-between states
                    // both clear it.
                    isClose = true;
                } else {
                    isClose = false;
                    customRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout) {
                Point point = new Point();
                getWindowManager().getDefaultDisplay().getSize(point);
                int screenWidth = point.x;//宽度
                // The bottom bar's height is taken off the visible height, e.g. a 1920 px tall
                // screen with a 150 px bar gives 1770.
                int screenHeight = point.y - layoutBottom.getMeasuredHeight();//高度
                Rect rect2 = new Rect(0, 0, screenWidth, screenHeight);
                // getLocalVisibleRect writes the view's visible part into rect2 in the view's own
                // coordinates and returns false when none of it shows.
                boolean b1 = layout_kfCount.getLocalVisibleRect(rect2);
                // The check runs only after dynamic data has loaded.
                if (b1 && isLoadDynamicData) {
                    Log.e("zgl", rect2.bottom + "--" + rect2.top + "---" + layout_kfCount.getHeight());
                    if (rect2.bottom >= layout_kfCount.getHeight()) {
                    }
                }

            }
        });

        // Enabled from the start because no app bar state has been reported yet.
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the details and also asks the fragments to reload their data.
                loadDetails(false);
                refreshFragmentData();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });

        flowLayout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
            @Override
            public void OnTagClickListener(View view) {
                if (view != null && view instanceof TextView) {
                    TextView tv = (TextView) view;
                    // Tags are matched by their shown text, so renaming a tag label changes which
                    // branch runs. Risk needs the exact text, while any tag containing 客源分 opens
                    // the score page.
                    if ("风险".equals(tv.getText().toString())) {
                        HashMap extraMap = new HashMap<>();
                        extraMap.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
                        // Reads customer data without the null check that the star listener has.
                        extraMap.put("cid", cusDetailBean.getCustomerWorker().getCid());
                        extraMap.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                        extraMap.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                        extraMap.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                        extraMap.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                        DSAgent.onEvent("A58056704", extraMap);
                        String endTips = getFengxianContent();
                        // A null or empty risk text only shows a toast; no dialog is built.
                        if (TextUtils.isEmpty(endTips)) {
                            ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "暂无风险项");
                            return;
                        }
                        basicDialog = new CusFxDialog(NewCustomerDetailActivity.this, endTips);
                        basicDialog.show();
                    } else if (tv.getText().toString().contains("客源分")) {
                        // Any open 客源分 popup is closed before leaving for the score page.
                        if (mKyfPop != null && mKyfPop.isShowing()) {
                            mKyfPop.dismiss();
                        }
                        updateScoreRemind();
                        // The flag key starts with the worker id, so each worker signed in on the
                        // device keeps a separate flag.
                        AppPrefs.get(mContext).putBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_CUS_KYF", true);
                        // cid is added to the score page URL as a plain query parameter.
                        ARouter.getInstance().build("/app/CommonWebActivity")
                                .withString("url", HostManage.getRalravikApi(mContext) + "/kyapi/customerWorker/toScore" + "?cid=" + cid)
                                .navigation();
                    }
                }
            }
        });

        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The star box can be tapped before details arrive; with no customer data the tap
                // is undone instead of sent.
                if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
                    ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "客户详情加载失败，请稍后");
                    // 详情未加载时撤销本次勾选，且不再触发监听
                    xingbiao.setOnCheckedChangeListener(null);
                    // Listener is detached first so the revert below does not fire
                    // onCheckedChanged again and loop back into this branch.
                    xingbiao.setChecked(!xingbiao.isChecked());
                    xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);
                    return;
                }
                HashMap extraMap = new HashMap<>();
                extraMap.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
                extraMap.put("cid", cusDetailBean.getCustomerWorker().getCid());
                extraMap.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                extraMap.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                extraMap.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                extraMap.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                // The event id and the argument below both hinge on the same value: 1 leads to
                // xingbiao(2), any other value leads to xingbiao(1).
                DSAgent.onEvent(cusDetailBean.getCustomerWorker().getSignStarNumber() == 1 ? "A54311168" : "A34880768", extraMap);
                if (cusDetailBean.getCustomerWorker().getSignStarNumber() == 1) {
                    xingbiao(2);
                } else {
                    xingbiao(1);
                }
            }
        };
        xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);
    }

}
