package com.belrario.cus.activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.common.ui.library.widget.CircleImageView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.CustomerDiscount;
import com.belrario.cus.bean.DynamicEntity;
import com.belrario.cus.fragment.CusBaseInfoSheetFragment;
import com.belrario.cus.widget.CusPhoneAccessDialogFragment;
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
import com.ralravik.basicentity.cusbean.CusListEntity;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customer detail screen. When washFollow is 1 it loads another worker's view of the customer,
 * passing insertWorkerId as workerId, and skips the follow-up popup and the extra customer lookup.
 */
@Route(path = "/newcus/NewCusDongTaiActivity")
public class  NewCustomerDetailActivity extends BaseActivity implements View.OnClickListener{

    private int washFollow = 0; //是否是洗过跟进记录
    private String cid;//客户id
    private CusDetailBean cusDetailBean ;
    private CusListEntity cusBean ;

    private TextView top_text,tvWxName,tv_wx_copy,tv_gjts,tv_tsdk,tv_kfts,tv_llxq,tv_kfCount,tv_zaixian,tvKhgs;
    private CircleImageView imHead;
    private ImageView weixinIcon,ivMessage;
    private ConstraintLayout layout_glwx;
    private FlowLayout flowLayout;
    private TextView realName;
    private CustomRefreshLayout customRefreshLayout;

    private RelativeLayout lhdtipslayout;
    private ConstraintLayout mLayoutTipsSq;
    private TextView mTvAccessTipsContent,mTvZf,mTvGf;

    private RelativeLayout cusdetailtipslayout;//优惠列表提示条
    private TextView kehutipscontent;//优惠列表内容
    //客户优惠
    private CustomerDiscount customerDiscount;

    private String insertWorkerId;
    CusBaseInfoSheetFragment mBottomSheetFragment;

    /**
     * Fetches the customer detail, then fans out to the discount, dynamic-count and base-info
     * requests. isShowLoading only controls whether the dialog is shown; every response closes it
     * either way.
     */
    private void loadDetails(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingDialog();
        }
        Map<String, String> loadMyallMap = new HashMap<>();
        loadMyallMap.put("cid", cid);//客户id
        // workerId is sent only when insertWorkerId is non-empty. loadDynamicData sends it
        // whenever washFollow is 1.
        if (!TextUtils.isEmpty(insertWorkerId)) {
            loadMyallMap.put("workerId", insertWorkerId);//workerId

        }
        String url = HostManage.getBaseUrl(this)+"/kyapi/customerWorker/getDetailWx";
        NetworkTask.getInstance().OkHttpNoteApi(url,loadMyallMap, new FastJsonCallback(this,url,loadMyallMap) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // Stopped first on every response, success or not, so pull-to-refresh never keeps
                // spinning.
                customRefreshLayout.setRefreshing(false);
                if (httpRes.isSuccess()) {
                    closeLoadDialog();

                    cusDetailBean = JSON.parseObject(httpRes.getData(), CusDetailBean.class);
                    // On an unparsable body this returns early and all views keep their previous
                    // contents.
                    if (cusDetailBean == null) return;
                    // The message icon needs hasImAuthority == 1, a non-empty yxId and a
                    // customerWorker. The online badge is only changed inside this branch.
                    if (cusDetailBean.getHasImAuthority()==1&&!TextUtils.isEmpty(cusDetailBean.getYxId())){
                        if (cusDetailBean.getCustomerWorker() != null) {
                            ivMessage.setVisibility(View.VISIBLE);
                            if (cusDetailBean.getCustomerWorker().getOnlineStatus() == 1){
                                tv_zaixian.setVisibility(View.VISIBLE);
                            } else {
                                tv_zaixian.setVisibility(View.GONE);
                            }
                        } else {
                            ivMessage.setVisibility(View.GONE);
                        }
                    }else{
                        ivMessage.setVisibility(View.GONE);
                    }
                    // Cleared before re-adding because this runs again on refresh and after phone
                    // verification; otherwise the tags would be duplicated.
                    flowLayout.removeAllViews();

                    // The last argument is true in every mode except washFollow == 1.
                    CusTagViewUtils.getIns().newDetailCusDetailAddTagView(mContext,cusDetailBean,flowLayout,washFollow!=1);


                    //微信icon//
                    if (!TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getWxViewId())) {
                        weixinIcon.setVisibility(View.VISIBLE);
                    } else {
                        weixinIcon.setVisibility(View.GONE);
                    }
                    if (customerDiscount == null && washFollow!=1) {
                        // 查询优惠数量
                        getCustomerDiscount();
                    } else {
                        // 查询优惠数量
                        getCustomerDiscount();
                    }

                    // Must run after cusDetailBean is assigned above, because these read the field
                    // rather than a parameter.
                    initBasicInfo();
                    initXingbiao();

                    cusDetailBean.getCustomerWorker().getAlertFollow();
                    // Source 19 with accessPhoneStatus other than 1 shows the verification tip. If
                    // the phone list is empty, the tip's visibility is left as it was.
                    if (cusDetailBean.getCustomerWorker().getCsFrom() == 19 && cusDetailBean.getCustomerWorker().getAccessPhoneStatus() != 1) {//乐有家网用户未授权
                        if (cusDetailBean.getCustomerWorker().getPhoneNumbers() != null && cusDetailBean.getCustomerWorker().getPhoneNumbers().size() > 0) {
                            mLayoutTipsSq.setVisibility(View.VISIBLE);
                            String phone = cusDetailBean.getCustomerWorker().getPhoneNumbers().get(0);
                            // Only the first phone number is used, passed through
                            // FormatUtil.formatPhoneLast4.
                            mTvAccessTipsContent.setText("乐有家网用户（" + FormatUtil.formatPhoneLast4(phone) + "）未授权，验证号码后才可录带看、录报备、录成交");
                        }
                    } else {
                        mLayoutTipsSq.setVisibility(View.GONE);
                    }

                    if (cusDetailBean.isHslOwnerFlag()) {
                        lhdtipslayout.setVisibility(View.VISIBLE);
                    } else {
                        lhdtipslayout.setVisibility(View.GONE);
                    }

                    // In washFollow mode the name and owner text come from this response. An empty
                    // workerName leaves tvKhgs unchanged.
                    if(washFollow==1){
                        if (cusDetailBean.getCustomerWorker()!=null){
                            realName.setText(cusDetailBean.getCustomerWorker().getUserName()==null?"":cusDetailBean.getCustomerWorker().getUserName());
                            if (!TextUtils.isEmpty(cusDetailBean.getCustomerWorker().getWorkerName())){
                                tvKhgs.setText(cusDetailBean.getCustomerWorker().getWorkerName()+"（"+cusDetailBean.getCustomerWorker().getDeptName()+"）");
                            }
                        }
                        initWashFollowView();
                    }
                    // Counts and base info are requested again on every detail load, so they
                    // follow the latest cid and workerId.
                    loadDynamicData();
                    initBaseInfoData();
                    selectTitleRanks();

                    // Empty amounts show as "0", e.g. an empty zfMoney gives "0元(租)".
                    mTvZf.setText((TextUtils.isEmpty(cusDetailBean.getZfMoney()) ? "0" : cusDetailBean.getZfMoney()) + "元(租)");
                    mTvGf.setText((TextUtils.isEmpty(cusDetailBean.getEsfMoney()) ? "0" : cusDetailBean.getEsfMoney()) + "元(购)");

                    // The bottom sheet is refreshed only if it already exists; otherwise it gets
                    // its data when it is created.
                    if (mBottomSheetFragment!=null){
                        mBottomSheetFragment.setData(cid,cusDetailBean.getCustomerBaseInfo());
                        mBottomSheetFragment.initBaseData();
                    }

                } else {
                    // Closed here too, since the dialog may have been opened with isShowLoading.
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(NewCustomerDetailActivity.this,httpRes.getErrorInfo());
                }
            } @Override
            public void _onError(String e) {
                customRefreshLayout.setRefreshing(false);
                closeLoadDialog();
                ToastUtil.showToast(NewCustomerDetailActivity.this,e);
            }
        });

    }
//初始化用户基本信息头像，昵称，微信
    private void initBasicInfo() {

        if (cusDetailBean.getCustomerWorker() != null) {
            if (!TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getAvatarUrl())) {
                Glide.with(BaseApplication.getInstance()).load(cusDetailBean.getCustomerWorker().getAvatarUrl()).into(imHead);
            } else {
                Glide.with(BaseApplication.getInstance()).load(R.mipmap.icon_wx_head_default).into(imHead);
            }
            String remarkName = cusDetailBean.getCustomerWorker().getRemarkName();
            // The remark name wins over the user name when it is non-empty.
            String userName = (TextUtils.isEmpty(remarkName)) ? cusDetailBean.getCustomerWorker().getUserName() : remarkName;
            top_text.setText(userName);

            // With no wx view id, the WeChat name and copy button are hidden and the link-WeChat
            // layout is shown. The text is still set so the view is consistent if it is shown
            // later.
            if (TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getWxViewId())) {
                tvWxName.setVisibility(View.GONE);
                tvWxName.setText("微信名：暂未关联微信");
                tvWxName.setTextColor(Color.parseColor("#999999"));
                tv_wx_copy.setVisibility(View.GONE);
                layout_glwx.setVisibility(View.VISIBLE);

            } else {
                tvWxName.setText("微信名：" + (TextUtil.isEmptyContent(cusDetailBean.getCustomerWorker().getNickName()) ? "" : cusDetailBean.getCustomerWorker().getNickName()));
                tvWxName.setTextColor(Color.parseColor("#666666"));
                tvWxName.setVisibility(View.VISIBLE);
                tv_wx_copy.setVisibility(View.VISIBLE);
                layout_glwx.setVisibility(View.GONE);
            }

            // Risk status 1 adds a warning icon to the title, makes the title clickable and sends
            // an analytics event.
            if (cusDetailBean.getCustomerWorker().getRiskStatus() == 1) {//风险客户
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.fengxiantips_iocm);
                // setCompoundDrawables draws only drawables that have bounds, so the bounds must
                // be set before the call.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                top_text.setCompoundDrawables(drawable, null, null, null);
                top_text.setCompoundDrawablePadding(4);

                top_text.setOnClickListener(this);

                // Numeric fields are concatenated with "" so every event value is sent as a
                // string.
                Map map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                map.put("starCustomer", "" + cusDetailBean.getCustomerWorker().getSignStarNumber());
                map.put("riskCustomer", "" + cusDetailBean.getCustomerWorker().getRiskStatus());
                map.put("saleStage", "" + cusDetailBean.getCustomerWorker().getBuyerJourney());
                map.put("onlineState", "" + cusDetailBean.getCustomerWorker().getOnlineStatus());
                DSAgent.onEvent("A48341504", map);
            }
            //显示跟进提醒 如果有跟进提醒 则每次进入都显示  没有则第一次显示
            if (cusDetailBean.getCustomerWorker().getUpdateRemind()== 1||!AppPrefs.get(mContext).getBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId()+"_CUS_KYF",false)){
                if (washFollow!=1) {
                    showKyfPop();
                }
            }
        }
    }
    /**
     * Set on any response, including a failed one, but not on a network error.
     */
    private boolean isLoadDynamicData ;//是否已经加载过动态数据
    //加载动态信息
    private void loadDynamicData() {
        Map<String, String> loadMyallMap = new HashMap<>();
        loadMyallMap.put("cid", cid);//客户id
        // Sent whenever washFollow is 1, even if insertWorkerId is empty.
        if (washFollow == 1) {
            loadMyallMap.put("workerId", insertWorkerId);//workerId

        }
        String url = HostManage.getBaseUrl(this)
                +"/kyapi/customer/getDetailCount";
        NetworkTask.getInstance().OkHttpNoteApi(url,loadMyallMap, new FastJsonCallback(this,url,loadMyallMap) {
            @Override
            public void onResponse(HttpRes httpRes) {
                isLoadDynamicData = true;
                if (httpRes.isSuccess()) {
                    DynamicEntity dynamicEntity = JSON.parseObject(httpRes.getData(), DynamicEntity.class);
                    if (dynamicEntity == null)
                        return;
                    // Null and zero both display as "0". The same rule applies to each count
                    // below.
                    if (dynamicEntity.getFollowCount() == null || dynamicEntity.getFollowCount() == 0) {
                        tv_gjts.setText("0" );
                    } else {
                        tv_gjts.setText(dynamicEntity.getFollowCount() + "" );
                    }
                    if (dynamicEntity.getLookCount() == null || dynamicEntity.getLookCount() == 0) {
                        tv_tsdk.setText("0" );
                    } else {
                        tv_tsdk.setText(dynamicEntity.getLookCount() + "");
                    }
                    if (dynamicEntity.getHouseCount() == null || dynamicEntity.getHouseCount() == 0) {
                        tv_kfts.setText("0");
                    } else {
                        tv_kfts.setText(dynamicEntity.getHouseCount() + "");
                    }
                    if (dynamicEntity.getLineNum() == null || dynamicEntity.getLineNum() == 0) {
                        tv_llxq.setText("0");
                    } else {
                        tv_llxq.setText(dynamicEntity.getLineNum() + "");
                    }

                    if (dynamicEntity.getGuestNum() == null || dynamicEntity.getGuestNum() == 0) {
                        tv_kfCount.setText("0");
                    } else {
                        tv_kfCount.setText(dynamicEntity.getGuestNum() + "");
                    }
                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            } @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToast(e);
            }
        });
    }

    /**
     * 请求客户更多信息接口，解析出客户信息
     */
    private void getCustomerDetailByCID(){
        // Not used in washFollow mode. Without a cid there is no path segment to request.
        if (washFollow == 1){
            return;
        }
        if (TextUtils.isEmpty(cid)) return;
        Map<String,String> param = new HashMap<>();
        String url = HostManage.getBaseUrl(this)+"/kyapi/customerWorker/getMoreByCidV2/" + cid;
        NetworkTask.getInstance().OkHttpNoteApi(url,param, new FastJsonCallback(this,url,param) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()){
                    try {
                        // The customer is read from the "customer" field of the data. On a
                        // JSONException, cusBean keeps its previous value.
                        JSONObject jsonObject = new JSONObject(httpRes.getData());
                        cusBean = com.alibaba.fastjson.JSONObject.parseObject( jsonObject.getString("customer"), CusListEntity.class);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            } @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToast(e);
            }
        });
    }

    /**
     * 获取优惠
     */
    private void getCustomerDiscount() {
        // 查询优惠
        if (cusDetailBean.getCustomerWorker() == null || cusDetailBean.getCustomerWorker().getId() == null || TextUtils.isEmpty(cusDetailBean.getCustomerWorker().getId()))
            return;

        // Reached only when customerWorker has a non-empty id. Otherwise no request is made and
        // the tip bar is left as it was.
        Map<String, String> arr = new HashMap<>();
        // 客户ID
        arr.put("id", cusDetailBean.getCustomerWorker().getId() + "");
        String url = HostManage.getBaseUrl(this)+"/kyapi/customer/queryCustomerDiscount";
        NetworkTask.getInstance().OkHttpNoteApi(url,arr, new FastJsonCallback(this,url,arr) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // A successful response with an empty body is treated the same as "no
                    // discount".
                    if (httpRes.isSuccess() && !TextUtils.isEmpty(httpRes.getData())) {
                        customerDiscount = JSON.parseObject(httpRes.getData(), CustomerDiscount.class);
                        // Every path that has no discount hides the tip bar, so a discount from an
                        // earlier load never stays on screen.
                        if (customerDiscount == null) {
                            cusdetailtipslayout.setVisibility(View.GONE);
                        } else {
                            initZheKouView();
                        }
                    } else {
                        cusdetailtipslayout.setVisibility(View.GONE);
                    }
                } else {
                    cusdetailtipslayout.setVisibility(View.GONE);
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            } @Override
            public void _onError(String e) {
                cusdetailtipslayout.setVisibility(View.GONE);
                ToastUtil.showSingletonToast(e);
            }
        });



    }
    private void initZheKouView() {
        // The tip is shown only when the discount has a non-empty title.
        if (customerDiscount != null && !TextUtils.isEmpty(customerDiscount.getTitle())) {
            kehutipscontent.setText(customerDiscount.getTitle());
            cusdetailtipslayout.setVisibility(View.VISIBLE);
        } else {//没有优惠
            cusdetailtipslayout.setVisibility(View.GONE);
        }
    }

    /**
     * Phone verification dialog. It cannot be dismissed by outside touch or the back key. It
     * expects customerWorker to have at least one phone number, because the first one is passed
     * in.
     */
    private void showAccess() {
        new CusPhoneAccessDialogFragment.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .setCid(cid)
                .setSource("0")
                .setOnResoult(new CusPhoneAccessDialogFragment.OnCommit() {
                    @Override
                    public void onResult(HttpRes res) {
                        // onPost opens the loading dialog; each of onResult and onError closes it.
                        closeLoadDialog();
                        if (res.isSuccess()) {
                            ToastUtil.showSingletonToasts("验证成功");
                            // Local state is updated right away so the tip disappears before the
                            // reload finishes. cusBean is kept in step when it has already been
                            // fetched.
                            cusDetailBean.getCustomerWorker().setAccessPhoneStatus(1);
                            mLayoutTipsSq.setVisibility(View.GONE);
                            if (cusBean != null) {
                                cusBean.setAccessPhoneStatus(1);
                            }
                            // Reloads with the loading dialog so everything that depends on
                            // verification is redrawn.
                            loadDetails(true);
                        } else {
                            // Error code "-1" is shown as a number mismatch with a retry choice.
                            // Any other failure only shows a toast.
                            if ("-1".equals(res.getErrorCode())) {
                                BasicMyDialog dialogs = new BasicMyDialog(NewCustomerDetailActivity.this);
                                dialogs.setCancelable(false);
                                dialogs.setEanbleBackKey(false);
                                dialogs.setMytitle("验证失败");
                                dialogs.setMsg("所输号码与客户真实号码不符，验证失败");
                                dialogs.setCancelText("取消");
                                dialogs.setOkText("再试一次");
                                dialogs.setOkTextColor(Color.parseColor("#E03236"));
                                dialogs.setCancelTextColor(Color.parseColor("#333333"));
                                dialogs.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                    @Override
                                    public void onClick(int type, BasicMyDialog dialog) {
                                        // 1：点击“再试一次”
                                        if (type == 1) {
                                            // Retry builds a new verification dialog each time, so
                                            // it can repeat any number of times.
                                            showAccess();
                                        }
                                    }
                                });
                                dialogs.show();
                            } else {
                                ToastUtil.showToast(mContext, res.getErrorInfo());
                            }
                        }
                    }

                    @Override
                    public void onPost() {

                        showLoadingDialog();
                    }

                    @Override
                    public void onError() {
                        closeLoadDialog();

                    }
                })
                .setPhone(cusDetailBean.getCustomerWorker().getPhoneNumbers().get(0)).create()
                .show(getSupportFragmentManager(), CusPhoneAccessDialogFragment.class.getSimpleName());
    }
}
