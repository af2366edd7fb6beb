/*
 * Shows one house-viewing order and drives its workflow, inside a host that must be
 * LookHouseDetailNewActivity, which it casts to for the order id and toolbar actions. onCreateView
 * binds the views. onActivityCreated sends the detail query through JJSOaApi and registers a
 * broadcast receiver. The answer comes back as a LookHouseDatailEvent on RxBus, subscribed in
 * onResume, and bindData then fills every section and passes the order to the OnData callback.
 * initStatusView picks tips, button labels and the progress step from the order's status code, and
 * onClick and commitBtn route the same buttons by that status. Side queries keyed on the customer
 * tel toggle their own views when they answer, while mReserveDetail is the state most handlers
 * read.
 */
package com.belrario.oa.esf.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.analytics.db.AnalyticsApi;
import com.belrario.base.activity.ImagePageActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.config.HostManage;
import com.belrario.dialog.CommonPromptDialog;
import com.belrario.entity.HttpRes;
import com.belrario.esf.activity.EvaluateListActivity;
import com.belrario.esf.activity.LookHuoseFanKuiActivity;
import com.belrario.esf.activity.WriteReviewActivity;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.CheckWriteFollowComment;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.QRCodeUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.api.JJSOaApi;
import com.belrario.oa.api.event.CustomerInfoEvent;
import com.belrario.oa.assignment.AccomplishLookHouseActivity;
import com.belrario.oa.assignment.CusFkActivity;
import com.belrario.oa.assignment.CusFkPreviewActivity;
import com.belrario.oa.assignment.LookHouseCancelActivity;
import com.belrario.oa.assignment.LookHouseDetailNewActivity;
import com.belrario.oa.assignment.LookHouseTravelActivity;
import com.belrario.oa.assignment.LookHouseTravelSuccessWithShuifeiActivity;
import com.belrario.oa.assignment.adapter.LookHouseJinDuAdapter;
import com.belrario.oa.assignment.adapter.LookHouseOrderFollowsAdapter;
import com.belrario.oa.assignment.adapter.LookHousePersonAdapter;
import com.belrario.oa.assignment.adapter.LookHouseReceptionistAdapter;
import com.belrario.oa.assignment.entity.ProjectReceptionistInfo;
import com.belrario.oa.assignment.entity.WorkerArrayInfo;
import com.belrario.oa.assignment.fragment.KanFangTelFragment;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.BeLongEntity;
import com.belrario.oa.constomer.entity.BrowseSumEntity;
import com.belrario.oa.constomer.entity.PHEntity;
import com.belrario.oa.constomer.ui.BrowseTrajectActivity;
import com.belrario.oa.constomer.ui.UserPreferenceActivity;
import com.belrario.oa.deal.sfjsq.entity.EsfCjEntity;
import com.belrario.oa.entity.Customer;
import com.belrario.oa.entity.CustomerStateInfo;
import com.belrario.oa.entity.FeedbackDetailEntity;
import com.belrario.oa.entity.LookHousePerson;
import com.belrario.oa.entity.ProcessNode;
import com.belrario.oa.entity.RealLookHouse;
import com.belrario.oa.entity.ReserveDetail;
import com.belrario.oa.esf.adapter.LookHouseAdater;
import com.belrario.oa.esf.adapter.LookHouseDetailTopIndexAdapter;
import com.belrario.oa.esf.event.LookHouseDatailEvent;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.widget.MyListView;
import com.belrario.oa.widget.recycleviewAdapter.BaseRecyclerViewAdapter;
import com.belrario.oa.widget.recycleviewAdapter.ann.ConfigLayout;
import com.belrario.oa.widget.recycleviewAdapter.ann.ConfigView;
import com.belrario.oa.widget.recycleviewAdapter.bean.ContentItem;
import com.belrario.oa.widget.recycleviewAdapter.bean.GroupItem;
import com.belrario.oa.widget.recycleviewAdapter.bean.Item;
import com.belrario.oa.widget.recycleviewAdapter.identification.HolderSerialize;
import com.belrario.oa.widget.recycleviewAdapter.identification.Null;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.rx.RxBus;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.utils.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Implements View.OnClickListener so that a single onClick switch handles every clickable view
 * that initView(View) registers with this fragment.
 */
public class LookHouseDetailFragment extends BasicFragment implements View.OnClickListener {
    // 请求参数加密密钥
    private static final String CS_PRIVATE_KEY = "YOUR_CS_PRIVATE_KEY";

    /**
     * The view fields below are filled once by initView(View) from fragment_look_house_detail and
     * are afterwards only shown, hidden or rewritten by the binding and status methods.
     */
    RecyclerView mTopIndex;//头部流程
    TextView mName;//姓名
    TextView mSex;//性别
    private RelativeLayout bottom_layout;
    ImageView mHousetype;//交易类型图标
    LinearLayout mNameLayout;//姓名布局
    /**
     * Shows the customer number: masked by setTel(), or shown in full by the tag 12 setTel branch
     * of doSubscribe.
     */
    TextView mTel;
    /**
     * Hint beside the number; every code path that writes mTel also hides it.
     */
    TextView mTelTishi;
    LinearLayout mTelLayout;//客户电话
    TextView mTvAppointment;//预约时间
    View line_1;
    LinearLayout mAppointmentLayout;//预约时间布局
    TextView mTvLoolTime;//带看时间
    LinearLayout mLookTimeLayout;//带看时间布局

    private TextView mTvLabelLookTime;//带看时间标签
    TextView mTvExperienceHouse;//看房经历
    LinearLayout mExperienceHouseLayout;//看房经历

    TextView mTvSeeRoom;//看房陪同人
    LinearLayout mSeeRoomLayout;//看房陪同人


    private RelativeLayout mLayoutOrderFollows;//跟进轨迹
    private TextView mTvAddFollows;//添加跟进记录
    private MyListView mOrderFollows;//添加跟进记录列表

    private TextView mNoOrderFollows;
    private TextView mNoFollowsZt;

    ListView listView;
    ImageView mImgEva;//客户评价
    //选中的房源
    MyListView mHouselist;
    MyListView peikanren;
    LinearLayout mPracticalHouseLayout;//选中房源列表区域
    TextView mTvFollow;//跟进
    RelativeLayout mFollowLayout;//跟进区域
    TextView mTvCancel;//取消
    LinearLayout mCancelLayout;//取消区域
    LinearLayout genjinLable;//跟进区域
    LinearLayout kanloushuLayout;//看楼书区域
    RelativeLayout kanloushu;//看楼书区域
    LinearLayout topIndexLayout;

    private LinearLayout mlinearTag;//标签
    private TextView mTHmd;//标签
    private TextView mTvTsk;//标签

    TextView mAffiliation;//确认所属
    private TextView mTipsXpj;//已走评价


    LinearLayout mLayout;//顶部

    TextView mStageTips;//顶部填写文字流程

    TextView mTvClentMsg;//客户信息

    ImageView mImgTel;//电话

    TextView mRealityHouse;//已选房源

    TextView mStatus;//已选状态

    ImageView mImgTipsClose;//关闭图片

    RelativeLayout mLayoutTips;//联动全流程背景

    TextView btnLeft;//左侧按钮
    TextView btnRight;//右侧按钮

    /**
     * Houses actually seen on this order; initRealityLookHouseData replaces it with the detail's
     * list, and the house-list click handler reads it by position, so adapter and handler index
     * the same list.
     */
    private List<RealLookHouse> mRealLookHouses = new ArrayList<>();

    private ReserveDetail mReserveDetail;//订单详情对象

    private LookHouseAdater mLookHouseAdater;

    /**
     * True until the first onResume. It keeps onResume from sending a second detail query straight
     * after onActivityCreated sent one, and initStatusView opens the host link page for status 3
     * or 4 only once it is false.
     */
    private boolean isFristStart = true;//第一次进来标识

    private boolean isLoading = false;

    private UpdateUIReceiver updateUIReceiver;
    private MyDialog myDialog;//打电话弹窗
    private MyDialog toastDialog;
    private MyDialog relationDialog;
    private KanFangTelFragment kanFangTelFragment;
    /**
     * Customer number taken from tag 12 or tag 13 events, with each comma doubled;
     * RelationDiaListener dials it after the user confirms.
     */
    private String cusTelNub;
    /**
     * Copied from the host activity in onActivityCreated; the detail, ext-number, follow-note,
     * phone-change and feedback requests all send it as the order key, so it must be set before
     * loadDetails runs.
     */
    private String orderId;//订单ID
    private Activity activity;
    /**
     * Set only through newInstance; bindData passes each non-null detail to it. A fragment built
     * with the no-argument constructor, as the system does when it recreates fragments, has it
     * null and skips the callback.
     */
    private OnData mOnData;

    private LinearLayoutManager mLayoutManager;
    private LookHouseDetailTopIndexAdapter indexAdapter;
    /**
     * Kept as a field so that moditPhone can dismiss the dialog once the server accepts the new
     * number; each click on biangengHm replaces it.
     */
    private BianGengTelDialog bianGengTelDialog;
    private LinearLayout biangeng_layout;
    private TextView biangengHm;
    private TextView biangengTel;

    RecyclerView rcvProjectReceptionist;//现场接待人信息
    private ProjectOnsiteReceptionistAdapter projectOnsiteReceptionistAdapter;
    TextView tvFirstProjName;
    MyListView lvFirstProjReceptionist;
    private LookHouseReceptionistAdapter lookHousePersonAdapter;
    /**
     * Flat list behind lvFirstProjReceptionist, rebuilt on every setLvReceptionistData call; the
     * first entry of each project carries the header flag and the project name.
     */
    private List<ProjectReceptionistInfo> receptionistInfoList;
    LinearLayout llProjectOnsiteReceptionist;
    private RelativeLayout mLayoutInvitationRegistration;
    private View viewLiulan;
    private View viewLine;
    private LinearLayout linearLiulan;
    private TextView tvLookPianhao;
    private TextView tvLookFangyuan;
    private TextView tvSeeConfirmedKLS;
    private ConstraintLayout clKLS;
    private TextView tvPreviewKLS;
    private ImageView ivKLSCode;
    private ImageView ivKLSShareWX;
    private ImageView ivKLSShareMsg;
    private LinearLayout llInfoSeeMore;
    private TextView tvInfoSeeMore;
    private LinearLayout llMore;
    LinearLayout llCancelOrInvalidReason;
    TextView tvTypeReason;
    TextView tvReasonContent;

    TextView lable10;
    RelativeLayout timeLayout;


    /**
     * Read from the source argument; 1 or 2 shows the progress strip until bindData re-decides it
     * from the order's own source field.
     */
    private int source;
    private TextView sourceView;


    /**
     * Only stores the callback; a caller that needs the source argument must still call
     * setArguments on the returned fragment.
     */
    public static LookHouseDetailFragment newInstance(OnData onData) {
        LookHouseDetailFragment fragment = new LookHouseDetailFragment();
        fragment.mOnData = onData;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigns the inherited rootView field; every lookup in initView(View) runs against this
        // freshly inflated tree.
        rootView = inflater.inflate(R.layout.fragment_look_house_detail, container, false);
        sourceView = (TextView) rootView.findViewById(R.id.sourceView);
        initView(rootView);
        return rootView;
    }


    /**
     * Binds every view field and registers this fragment as click listener for the views onClick
     * switches on. It also creates the follow-record adapter with an empty list so bindData can
     * later hand it records. Runs from onCreateView, before onActivityCreated or any binding
     * method touches these fields.
     */
    private void initView(View rootView) {
        mTopIndex = (RecyclerView) rootView.findViewById(R.id.top_index); //顶部索引
        mName = (TextView) rootView.findViewById(R.id.name);
        mSex = (TextView) rootView.findViewById(R.id.sex);
        bottom_layout = (RelativeLayout) rootView.findViewById(R.id.bottom_layout);
        mHousetype = (ImageView) rootView.findViewById(R.id.housetype);
        mNameLayout = (LinearLayout) rootView.findViewById(R.id.name_layout);
        mTel = (TextView) rootView.findViewById(R.id.tel);
        mTelTishi = (TextView) rootView.findViewById(R.id.tel_tishi);
        mTelLayout = (LinearLayout) rootView.findViewById(R.id.tel_layout);
        mTvAppointment = (TextView) rootView.findViewById(R.id.tv_appointment);

        line_1 = rootView.findViewById(R.id.line_1);

        mAppointmentLayout = (LinearLayout) rootView.findViewById(R.id.appointment_layout);
        mTvLoolTime = (TextView) rootView.findViewById(R.id.tv_lool_time);
        mLookTimeLayout = (LinearLayout) rootView.findViewById(R.id.look_time_layout);

        mTvLabelLookTime = (TextView) rootView.findViewById(R.id.tv_label_look_time);
        mTvExperienceHouse= (TextView)rootView.findViewById(R.id.tv_client_experience_house);//看房经历
        mExperienceHouseLayout = (LinearLayout) rootView.findViewById(R.id.linear_client_experience_house);

        mTvSeeRoom= (TextView)rootView.findViewById(R.id.tv_see_room);//看房陪同人
        mSeeRoomLayout = (LinearLayout) rootView.findViewById(R.id.linear_see_room);

        mLayoutOrderFollows = (RelativeLayout) rootView.findViewById(R.id.layout_orderFollows);//跟进轨迹
        mTvAddFollows = (TextView) rootView.findViewById(R.id.tv_addFollows);//添加跟进
        mOrderFollows = (MyListView) rootView.findViewById(R.id.orderFollows);//跟进列表
        mNoOrderFollows = (TextView) rootView.findViewById(R.id.no_orderFollows);//无跟进提示

        mTvAddFollows.setOnClickListener(this);
        // The adapter starts with no rows; bindData replaces them through setLists when the order
        // carries follow records.
        mLookHouseOrderFollowsAdapter = new LookHouseOrderFollowsAdapter(getActivity(),new ArrayList<>());
        mOrderFollows.setAdapter(mLookHouseOrderFollowsAdapter);


        mNoFollowsZt = (TextView) rootView.findViewById(R.id.no_follows_zt);
        mImgEva = (ImageView) rootView.findViewById(R.id.img_eva);
        mHouselist = (MyListView) rootView.findViewById(R.id.houselist);
        peikanren = (MyListView) rootView.findViewById(R.id.peikanren);
        mPracticalHouseLayout = (LinearLayout) rootView.findViewById(R.id.practicalHouseLayout);
        mTvFollow = (TextView) rootView.findViewById(R.id.tv_follow);
        mFollowLayout = (RelativeLayout) rootView.findViewById(R.id.followLayout);
        mTvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        mCancelLayout = (LinearLayout) rootView.findViewById(R.id.cancelLayout);
        mAffiliation = (TextView) rootView.findViewById(R.id.affiliation);
        mTipsXpj = (TextView) rootView.findViewById(R.id.tips_xpj);
        mAffiliation.setOnClickListener(this);
        mLayout = (LinearLayout) rootView.findViewById(R.id.layout);
        mStageTips = (TextView) rootView.findViewById(R.id.stage_tips);
        mTvClentMsg = (TextView) rootView.findViewById(R.id.tvClentMsg);
        mTvClentMsg.setOnClickListener(this);

        mImgTel = (ImageView) rootView.findViewById(R.id.img_tel);
        mImgTel.setOnClickListener(this);

        mRealityHouse = (TextView) rootView.findViewById(R.id.realityHouse);

        mStatus = (TextView) rootView.findViewById(R.id.status);

        mImgTipsClose = (ImageView) rootView.findViewById(R.id.img_tips_close);
        mImgTipsClose.setOnClickListener(this);

        mLayoutTips = (RelativeLayout) rootView.findViewById(R.id.layout_tips);
        kanloushu = (RelativeLayout) rootView.findViewById(R.id.kanloushu);
        btnLeft = (TextView) rootView.findViewById(R.id.btn_lookhouse_cancel);
        btnLeft.setOnClickListener(this);
        btnRight = (TextView) rootView.findViewById(R.id.wanchengkanf);
        btnRight.setOnClickListener(this);

        listView = (ListView) rootView.findViewById(R.id.listView);

        listView = (ListView) rootView.findViewById(R.id.listView);
        kanloushuLayout = (LinearLayout) rootView.findViewById(R.id.kanloushuLayout);
        topIndexLayout = (LinearLayout) rootView.findViewById(R.id.top_index_layout);
        lable10 = (TextView) rootView.findViewById(R.id.lable10);
        timeLayout = (RelativeLayout) rootView.findViewById(R.id.time_layout);
        genjinLable = (LinearLayout) rootView.findViewById(R.id.genjinLable);
        llCancelOrInvalidReason = (LinearLayout) rootView.findViewById(R.id.ll_cancelorinvalid_reason);
        tvTypeReason = (TextView) rootView.findViewById(R.id.tv_type_reason);
        tvReasonContent = (TextView) rootView.findViewById(R.id.tv_reason_content);
        tvTypeReason = (TextView) rootView.findViewById(R.id.tv_type_reason);
        rcvProjectReceptionist = (RecyclerView) rootView.findViewById(R.id.rcv_project_onsite_receptionist);
        tvFirstProjName = (TextView) rootView.findViewById(R.id.tv_first_project_name);
        lvFirstProjReceptionist = (MyListView) rootView.findViewById(R.id.lv_project_onsite_receptionist_first);
        llProjectOnsiteReceptionist = (LinearLayout) rootView.findViewById(R.id.ll_proj_onsite_receptionist);
        // queryHaveVIP decides this row's visibility: it is shown only when the VIP check returns
        // a success with data other than "1".
        mLayoutInvitationRegistration = (RelativeLayout) rootView.findViewById(R.id.layout_invitationRegistration);
        //邀请注册
        mLayoutInvitationRegistration.setOnClickListener(this);



        viewLiulan = rootView.findViewById(R.id.view_liulan);
        viewLine= rootView.findViewById(R.id.view_line);
        linearLiulan = (LinearLayout) rootView.findViewById(R.id.linear_liulan);
        tvLookPianhao= (TextView)rootView.findViewById(R.id.tv_look_pianhao);
        tvLookFangyuan= (TextView)rootView.findViewById(R.id.tv_look_fangyuan);

        // Both buttons open per-phone pages in onClick; their visibility is set by
        // loadselectPreference and loadSelectBrowseSum when those queries answer.
        tvLookPianhao.setOnClickListener(this);
        tvLookFangyuan.setOnClickListener(this);
        mlinearTag=(LinearLayout)rootView.findViewById(R.id.linear_tag);
        mTHmd=(TextView)rootView.findViewById(R.id.tv_hmd);
        mTvTsk=(TextView)rootView.findViewById(R.id.tv_tsk);
        // Red-list and complaint tags; loadHT decides their visibility, and their click dialogs
        // build text from customerStateInfo.
        mTHmd.setOnClickListener(this);
        mTvTsk.setOnClickListener(this);


        tvSeeConfirmedKLS = (TextView) rootView.findViewById(R.id.tv_see_confirmed_kls);
        clKLS = (ConstraintLayout) rootView.findViewById(R.id.cl_kls);
        tvPreviewKLS = (TextView) rootView.findViewById(R.id.tv_preview_kls);
        ivKLSCode = (ImageView) rootView.findViewById(R.id.iv_kls_code);
        ivKLSShareWX = (ImageView) rootView.findViewById(R.id.iv_share_wx);
        ivKLSShareMsg = (ImageView) rootView.findViewById(R.id.iv_share_msg);
        llInfoSeeMore = (LinearLayout) rootView.findViewById(R.id.ll_see_more);
        tvInfoSeeMore = (TextView) rootView.findViewById(R.id.tv_see_more);
        llMore = (LinearLayout) rootView.findViewById(R.id.ll_more);
        // These share-card controls read mReserveDetail's id and URLs in onClick; finishView is
        // what shows the card that holds them.
        tvSeeConfirmedKLS.setOnClickListener(this);
        tvPreviewKLS.setOnClickListener(this);
        ivKLSShareWX.setOnClickListener(this);
        ivKLSShareMsg.setOnClickListener(this);
        llInfoSeeMore.setOnClickListener(this);

        biangengHm = (TextView) rootView.findViewById(R.id.biangengHm);
        biangeng_layout = (LinearLayout) rootView.findViewById(R.id.biangeng_layout);
        biangengTel = (TextView) rootView.findViewById(R.id.biangengTel);
        // Visible only when finishView finds no recorded phone on the order; clicking it opens
        // BianGengTelDialog to enter a new one.
        biangengHm.setOnClickListener(this);
    }

    /**
     * Step order matters: the host must already hold orderId before loadDetails sends it, and
     * initView() must create indexAdapter before any path from loadDetails reaches setIndex.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave source at 0, which hides the progress strip.
            source = bundle.getInt("source");
        }
        switch (source) {
            case 1:
            case 2:
                topIndexLayout.setVisibility(View.VISIBLE);
                break;
            default:
                topIndexLayout.setVisibility(View.GONE);
                break;
        }

        // The cast requires the host to be LookHouseDetailNewActivity; any other host throws
        // ClassCastException here.
        orderId = ((LookHouseDetailNewActivity) activity).orderId;
        // Registered under the activity as subscription key, unlike doSubscribe, which registers
        // under this fragment.
        bindCostomerInfoEvent();
        initView();
        //加载数据
        loadDetails();
        //注册广播
        registerReceiver();
    }

    /**
     * 查询用户浏览史接口
     *
     * @param phone
     */
    private void loadSelectBrowseSum(String phone) {
        // The parameter map is encrypted with CS_PRIVATE_KEY through JJSAesUtils.getMap before
        // sending, while the callback receives the plain map.
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("phone", phone);
        String url = RequestURL.getUrl(getActivity(), "/jjrplus/csremote/selectBrowseSum");
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, CS_PRIVATE_KEY), new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // The fragment may be detached by the time the answer arrives; in that case no
                // view is touched.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Parsed before the success check; a parse exception lands in the catch and
                    // leaves all four views exactly as they were before this answer.
                    BrowseSumEntity entity = RequestUtil.dataJson(httpRes.getData(), BrowseSumEntity.class);
                    // Both this method and loadselectPreference write viewLiulan, viewLine and
                    // linearLiulan; updateLiulanVisibility then shows the shared container while
                    // either button is visible. A failed response hides this method's button.
                    viewLiulan.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                    linearLiulan.setVisibility(View.GONE);
                    tvLookFangyuan.setVisibility(View.GONE);
                    if (httpRes.isSuccess()) {
                        // Needs a non-empty data list: a list of three browse records shows the
                        // browse button, while an empty or missing list keeps it gone.
                        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                            viewLiulan.setVisibility(View.VISIBLE);
                            // viewLine is hidden in every branch, and updateLiulanVisibility does
                            // not touch it.
                            viewLine.setVisibility(View.GONE);
                            linearLiulan.setVisibility(View.VISIBLE);
                            tvLookFangyuan.setVisibility(View.VISIBLE);
                        } else {
                            viewLiulan.setVisibility(View.GONE);
                            viewLine.setVisibility(View.GONE);
                            linearLiulan.setVisibility(View.GONE);
                            tvLookFangyuan.setVisibility(View.GONE);
                        }
                    }
                    // Recomputes the shared container from both buttons, so an empty answer here
                    // does not hide a preference button the other query has already shown.
                    updateLiulanVisibility();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String message) {
            }
        });

    }

    /**
     * 查询偏好接口
     *
     * @param phone
     */
    private void loadselectPreference(String phone) {
        // Same request shape and host as loadSelectBrowseSum, but against the preference endpoint,
        // and it drives tvLookPianhao instead of tvLookFangyuan.
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("phone", phone);
        String url = RequestURL.getUrl(getActivity(), "/jjrplus/csremote/selectPreference");
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, CS_PRIVATE_KEY), new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    PHEntity entity = RequestUtil.dataJson(httpRes.getData(), PHEntity.class);
                    // Resets the shared views before deciding, mirroring loadSelectBrowseSum;
                    // updateLiulanVisibility at the end restores the container if the browse
                    // button is still showing.
                    viewLiulan.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                    linearLiulan.setVisibility(View.GONE);
                    tvLookPianhao.setVisibility(View.GONE);
                    if (httpRes.isSuccess()) {
                        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                            viewLiulan.setVisibility(View.VISIBLE);
                            viewLine.setVisibility(View.GONE);
                            linearLiulan.setVisibility(View.VISIBLE);
                            tvLookPianhao.setVisibility(View.VISIBLE);
                        } else {
                            viewLiulan.setVisibility(View.GONE);
                            viewLine.setVisibility(View.GONE);
                            linearLiulan.setVisibility(View.GONE);
                            tvLookPianhao.setVisibility(View.GONE);
                        }
                    }
                    updateLiulanVisibility();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void _onError(String message) {
            }
        });
    }


    /**
     * Container visibility is the OR of the two buttons: preference shown and browse gone gives
     * VISIBLE, both gone gives GONE. Each query calls this after setting its own button, so the
     * result does not depend on which answer arrives last.
     */
    private void updateLiulanVisibility() {
        int visibility = tvLookPianhao.getVisibility() == View.VISIBLE
                || tvLookFangyuan.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE;
        viewLiulan.setVisibility(visibility);
        linearLiulan.setVisibility(visibility);
    }

    /**
     * Sets up the two RecyclerViews. getExtraLayoutSpace returning 300 asks each layout manager to
     * lay out 300 pixels beyond the visible area, so nearby items are ready before they scroll in.
     * indexAdapter has to exist before setIndex is first called, which is why onActivityCreated
     * runs this before loadDetails.
     */
    private void initView() {
        mLayoutManager = new LinearLayoutManager(activity) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTopIndex.setLayoutManager(mLayoutManager);
        mTopIndex.setHasFixedSize(true);
        mTopIndex.setItemAnimator(new DefaultItemAnimator());
        indexAdapter = new LookHouseDetailTopIndexAdapter(activity);
        mTopIndex.setAdapter(indexAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvProjectReceptionist.setHasFixedSize(true);
        rcvProjectReceptionist.setLayoutManager(layoutManager);
        // Built with getContext(); the adapter keeps that context for its phone lookup request and
        // call dialogs.
        projectOnsiteReceptionistAdapter = new ProjectOnsiteReceptionistAdapter(getContext());
        rcvProjectReceptionist.setAdapter(projectOnsiteReceptionistAdapter);

        //默认索引
        setIndex(0);
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // Registered on the activity rather than the fragment; onDestroyView unregisters this same
        // instance, so each onActivityCreated must be matched by exactly one onDestroyView.
        updateUIReceiver = new UpdateUIReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("UPDATAE_LOOK_HOUSE_DETAILS");
        mFilter.addAction("SHOW_ASSESS_LINK_PAGE");
        activity.registerReceiver(updateUIReceiver, mFilter);
    }


    /**
     * 查询接口
     */
    public void loadDetails() {
        // Drops calls while a query is in flight. The flag is cleared only in doSubscribe, when a
        // TAG 11 event arrives.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // This method never closes the dialog itself; doSubscribe closes it when any
        // LookHouseDatailEvent arrives.
        showLoadDialog(activity, "加载数据...");
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("workerId", UserPreferenceUtils.getInstance(activity).getWorkerId());
        // There is no callback here: the result is delivered on RxBus as a LookHouseDatailEvent
        // with TAG 11, which doSubscribe turns into bindData and uses to clear isLoading.
        JJSOaApi.queryReserveDetail(activity, params);
    }


    /**
     * Queries the customer's state by tel against the base host, rather than through RequestURL
     * like the other tel queries, and stores the answer in customerStateInfo. Only a success
     * response changes the tags; each one is shown only when its status string is exactly "1".
     */
    public void loadHT(String phone){
        Map<String, String> params = new HashMap<>();
        params.put("phone",phone);
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/remote/selectCustomerStateInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, CS_PRIVATE_KEY), new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    if (httpRes.isSuccess()) {
                        //红名单标记判断
                        customerStateInfo = RequestUtil.dataJson(httpRes.getData(), CustomerStateInfo.class);
                        // For example a redStatus of "1" shows the red-list tag, while null, empty
                        // or "0" hides it; the complaint check below uses tsStatus the same way.
                        if (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getRedStatus()) && customerStateInfo.getRedStatus().equals("1")) {
                            mTHmd.setVisibility(View.VISIBLE);
                        } else {
                            mTHmd.setVisibility(View.GONE);
                        }
                        //投诉标记判断

                        if (customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getTsStatus()) && customerStateInfo.getTsStatus().equals("1")) {
                            mTvTsk.setVisibility(View.VISIBLE);
                        } else {
                            mTvTsk.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void _onError(String message) {
            }
        });

    }



    /**
     * Stays null until loadHT gets a success; the tv_hmd and tv_tsk click handlers read it to
     * build their dialog text, and loadHT is the only place that makes those tags visible.
     */
    CustomerStateInfo customerStateInfo=null;




    /**
     * Listens for LookHouseDatailEvent under this fragment as key. TAG 11 carries the detail
     * result, 10 requests a reload, 12 carries a customer number either for calling (tagStr
     * containing "call") or for display (containing "setTel"), and 13 carries the accept-order
     * result. Every event first closes the loading dialog. onResume removes this fragment's
     * subscriptions just before calling this.
     */
    private void doSubscribe() {
        RxBus.getDefault().addSubscription(this, RxBus.getDefault().doSubscribe(LookHouseDatailEvent.class, new Action1<LookHouseDatailEvent>() {
            @Override
            public void call(final LookHouseDatailEvent mDatailEvent) {
                closeLoadDialog();
                if (mDatailEvent.TAG == 11) {//订单详情返回
                    // Cleared before the success check, so a failed query still lets the next
                    // loadDetails run.
                    isLoading = false;
                    if (!mDatailEvent.isSuccess) {
                        return;
                    }
                    bindData(mDatailEvent.mReserveDetail);
                } else if (mDatailEvent.TAG == 10) {//刷新详情
                    // loadDetails reopens the loading dialog that was just closed at the top of
                    // this handler.
                    loadDetails();
                } else if (mDatailEvent.TAG == 12) {//客户号码返回
                    if (!mDatailEvent.isSuccess) {
                        return;
                    }
                    cusTelNub = mDatailEvent.telNo;
                    // No number in the event: a call request falls back to the order's own tel,
                    // decrypted, while a setTel request simply returns.
                    if (TextUtils.isEmpty(cusTelNub)) {
                        if (mDatailEvent.tagStr.contains("call")) {
                            if (!StringUtil.nullOrBlank(mReserveDetail.getUserTel())) {
                                telCus();
                                // telCus writes the operation-log entry before the dialer opens.
                                CommonUtils.call(mContext, AES4JSUtils.aesDecrypt(mReserveDetail.getUserTel()));
                            } else {
                                ToastUtil.showSingletonToast(activity, "手机号码不正确");
                            }
                        }
                        return;
                    }
                    if (cusTelNub.contains(",")) {
                        // Each comma becomes two, for example "12345,67" becomes "12345,,67"; the
                        // call dialog and MyDialogListener look for the doubled comma.
                        cusTelNub = cusTelNub.replace(",", ",,");
                    }
                    // Numbers with either of these prefixes are not dialed straight away: a call
                    // request goes through showRelationView and dials only after the user confirms
                    // there.
                    if (cusTelNub.startsWith("0595") || cusTelNub.startsWith("400")) {
                        if (mDatailEvent.tagStr.contains("call")) {
                            showRelationView();
                        } else if (mDatailEvent.tagStr.contains("setTel")) {
                            // This setTel path shows the decrypted number in full, unlike
                            // setTel(), which masks it; an ext number wins over the plain tel.
                            String phone = "";
                            if (!TextUtils.isEmpty(mReserveDetail.getUserExtNum())) {
                                phone = mReserveDetail.getUserExtNum();
                            } else {
                                phone = mReserveDetail.getUserTel();
                            }
                            if (!TextUtils.isEmpty(phone)) {
                                phone = AES4JSUtils.aesDecrypt(phone);
                                // A three-part value keeps its last two parts, for example
                                // "+86-755-12345" becomes "755-12345"; one- or two-part values
                                // stay as they are.
                                String[] s = phone.split("-");
                                if (s.length == 3) {
                                    phone = s[1] + "-" + s[2];
                                }
                                mTel.setText(phone);
                            }
                            mTelTishi.setVisibility(View.GONE);

                        }
                    } else {
                        // Numbers without those prefixes are dialed directly when non-blank, after
                        // telCus logs the call.
                        if (mDatailEvent.tagStr.contains("call")) {
                            if (!StringUtil.nullOrBlank(cusTelNub)) {
                                telCus();
                                CommonUtils.call(mContext, cusTelNub);
                            } else {
                                ToastUtil.showSingletonToast(activity, "手机号码不正确");
                            }
                        } else if (mDatailEvent.tagStr.contains("setTel")) {
                            String phone = "";
                            if (!TextUtils.isEmpty(mReserveDetail.getUserExtNum())) {
                                phone = mReserveDetail.getUserExtNum();
                            } else {
                                phone = mReserveDetail.getUserTel();
                            }
                            if (!TextUtils.isEmpty(phone)) {
                                phone = AES4JSUtils.aesDecrypt(phone);
                                String[] s = phone.split("-");
                                if (s.length == 3) {
                                    phone = s[1] + "-" + s[2];
                                }
                                mTel.setText(phone);
                            }
                            mTelTishi.setVisibility(View.GONE);
                        }
                    }
                } else if (mDatailEvent.TAG == 13) {//接单结果
                    if (mDatailEvent.isSuccess) {
                        // On success the event's number replaces cusTelNub with commas doubled,
                        // and arrangeView switches the screen to the arranged state without
                        // waiting for a new detail query.
                        cusTelNub = mDatailEvent.telNo;
                        if (cusTelNub.contains(",")) {
                            cusTelNub = cusTelNub.replace(",", ",,");
                        }
                        ToastUtil.showSingletonToast("接单成功");
                        arrangeView();
                    } else {
                        // Failure shows a one-button dialog whose listener only dismisses it; the
                        // order stays in its waiting state.
                        toastDialog = new MyDialog(activity, R.style.MyDialogStyle, 10086, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                toastDialog.dismiss();
                            }
                        }, null, true, "关闭", false, "", "接单失败", "请检查网络是否正常\n如有疑问，请联系上级处理");
                        toastDialog.show();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors on the event stream only close the loading dialog.
                closeLoadDialog();
            }
        }));
    }

    /**
     * Flattens the receptionist groups into the RecyclerView adapter as one GroupItem per project
     * followed by one ContentItem per worker; two projects with 2 and 1 workers give five rows: G,
     * C, C, G, C. The list is cleared first so a rebind does not duplicate rows, and a null group
     * list hides the whole section.
     */
    private void setRcvProjRecAdapterData() {
        projectOnsiteReceptionistAdapter.getItemList().clear();
        if (mReserveDetail != null && mReserveDetail.getReceptionArry() != null) {
            llProjectOnsiteReceptionist.setVisibility(View.VISIBLE);
            for (WorkerArrayInfo info : mReserveDetail.getReceptionArry()) {
                GroupItem group = new GroupItem();
                group.data = info;
                projectOnsiteReceptionistAdapter.getItemList().add(group);
                for (ProjectReceptionistInfo cinfo : info.getWorkerArry()) {
                    ContentItem content = new ContentItem();
                    content.data = cinfo;
                    projectOnsiteReceptionistAdapter.getItemList().add(content);
                }
            }
            projectOnsiteReceptionistAdapter.notifyDataSetChanged();
        } else {
            llProjectOnsiteReceptionist.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the single-list form that bindData uses. Each project contributes its workers, with
     * the first one flagged as header and stamped with the project name. A project with no workers
     * but a name gets one placeholder row reading "无"; a null entry, or one with neither workers
     * nor name, is skipped. Projects A with two workers and B with none give A1 (header), A2, B
     * placeholder (header).
     */
    private void setLvReceptionistData() {
        if (receptionistInfoList == null) {
            receptionistInfoList = new ArrayList<>();
        } else {
            receptionistInfoList.clear();
        }
        // An empty or null group list hides the section and leaves the adapter untouched.
        if (mReserveDetail.getReceptionArry() == null || mReserveDetail.getReceptionArry().size() == 0) {
            llProjectOnsiteReceptionist.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < mReserveDetail.getReceptionArry().size(); i++) {
            WorkerArrayInfo info = mReserveDetail.getReceptionArry().get(i);
            if (info == null) {
                continue;
            }
            List<ProjectReceptionistInfo> projList = info.getWorkerArry();
            if (projList == null || projList.size() <= 0) {
                if (TextUtils.isEmpty(info.getProjectName())) {
                    continue;
                }

                ProjectReceptionistInfo projectReceptionistInfo = new ProjectReceptionistInfo();
                projectReceptionistInfo.setHasHeader(true);
                projectReceptionistInfo.setProjectName(info.getProjectName());
                projectReceptionistInfo.setWorkerName("无");

                List<ProjectReceptionistInfo> projectReceptionistInfos = new ArrayList<>();
                projectReceptionistInfos.add(projectReceptionistInfo);
                projList = projectReceptionistInfos;
            } else {
                projList.get(0).setProjectName(info.getProjectName());
                projList.get(0).setHasHeader(true);
            }

            receptionistInfoList.addAll(projList);
        }

        // If every group was skipped, the section keeps whatever visibility it already had.
        if (receptionistInfoList != null && receptionistInfoList.size() > 0) {
            llProjectOnsiteReceptionist.setVisibility(View.VISIBLE);
            // The adapter is created on the first non-empty build and reused afterwards; later
            // binds only replace its data.
            if (lookHousePersonAdapter == null) {
                lookHousePersonAdapter = new LookHouseReceptionistAdapter(getContext());
                lvFirstProjReceptionist.setAdapter(lookHousePersonAdapter);
            }
            lookHousePersonAdapter.setData(receptionistInfoList);
        }
    }


    /**
     * 绑定订单信息
     *
     * @param mReserveDetail
     */
    private void bindData(ReserveDetail mReserveDetail) {
        // Stored before the null check, so a null result also clears the previous detail for every
        // handler that tests mReserveDetail.
        this.mReserveDetail = mReserveDetail;
        if (this.mReserveDetail == null) {
            return;
        }
        // Re-decides the progress strip from the order's source, overriding the choice
        // onActivityCreated made from the fragment argument.
        if (this.mReserveDetail.getSource() == 1 || this.mReserveDetail.getSource() == 2) {
            topIndexLayout.setVisibility(View.VISIBLE);
        } else {
            topIndexLayout.setVisibility(View.GONE);
        }
        // The OnData receiver gets each non-null detail before any view below is filled.
        if (mOnData != null) {
            mOnData.onGetData(mReserveDetail);
        }
        // A new progress adapter is set on every bind, so no rows carry over from the previous
        // detail.
        LookHouseJinDuAdapter jianduadapter = new LookHouseJinDuAdapter(getActivity());
        listView.setAdapter(jianduadapter);//填充
        List<ProcessNode> lists = this.mReserveDetail.getProcessNode ();
        if (lists != null && lists.size() != 0) {
            //需要对集合进行反转
            Collections.reverse(lists);
            jianduadapter.setData(lists);
            listView.setVisibility(View.VISIBLE);
            genjinLable.setVisibility(View.VISIBLE);
            mNoFollowsZt.setVisibility(View.GONE);
        } else {
            //订单完成 已取消显示 为空
            if (this.mReserveDetail.getStatus() > 5 && this.mReserveDetail.getStatus() != 10) {
                genjinLable.setVisibility(View.GONE);
            } else {
                genjinLable.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                mNoFollowsZt.setVisibility(View.VISIBLE);
            }
        }
        // dfjUrl may hold several image paths joined by commas; loadKanloushu turns each path into
        // a thumbnail.
        if (this.mReserveDetail.getDfjUrl () != null && !this.mReserveDetail.getDfjUrl ().equals ("")) {
            kanloushu.setVisibility(View.VISIBLE);
            loadKanloushu(this.mReserveDetail.getDfjUrl ());
        } else {
            kanloushu.setVisibility(View.GONE);
        }
        //设置来源
        if (this.mReserveDetail.getSource() == 1 || this.mReserveDetail.getSource() == 2) {
            sourceView.setText("房源网");
        } else if (this.mReserveDetail.getSource() == 10) {
            // Source 10 also relabels the time row and replaces the stage tip. The waiting,
            // arranged and follow-up views keep this tip because they only write mStageTips when
            // the source is not 10, and finishView and cancelView write the same text for source
            // 10.
            mTvLabelLookTime.setText("客户留资时间：");
            mStageTips.setText("联系客户后，将显示客户真实号码，联系后必须跟进（包含未打通），否则会扣减信用分，超过三次拉黑处理。");
            sourceView.setText("线下带看");
        } else {
            sourceView.setText("线下带看");
        }
        //设置客户姓名
        if (!TextUtils.isEmpty(mReserveDetail.getUserName())) {
            // Names longer than six characters are shortened; see getUserName.
            mName.setText(getUserName(mReserveDetail.getUserName()));
        }
        mSex.setText(CommonUtil.sexName(mReserveDetail.getSex()));
        // Order type: 1 and 4 also relabel lable10, and 2 and 3 skip the onsite receptionist
        // section below as well as the host link page in initStatusView.
        int houseType = this.mReserveDetail.getType();
        if (houseType == 1) {
            mHousetype.setImageResource(com.belrario.oa.R.mipmap.first_deal);
            lable10.setText("联动单");
        } else if (houseType == 2) {
            mHousetype.setImageResource(com.belrario.oa.R.mipmap.second_deal);
        } else if (houseType == 3) {
            mHousetype.setImageResource(com.belrario.oa.R.mipmap.second_renting);
        } else if (houseType == 4) {
            lable10.setText("联动单");
            mHousetype.setImageResource(com.belrario.oa.R.mipmap.fist_renting);
        }
        // Statuses 0, 1 and 2 hide the time row; later statuses show the appointment time, or an
        // empty text when seeTime is 0.
        if (this.mReserveDetail.getStatus() != 0 && this.mReserveDetail.getStatus() != 1 && this.mReserveDetail.getStatus() != 2) {
            timeLayout.setVisibility(View.VISIBLE);
            line_1.setVisibility(View.VISIBLE);
            long seeTime = this.mReserveDetail.getSeeTime();
            if (seeTime == 0) {
                this.mReserveDetail.getLookHouseStartTime();
            }
            if (seeTime == 0) {
                mTvAppointment.setText("");
            } else {
                mTvAppointment.setText(DateUtil.transferLongToDate("yy/MM/dd HH:mm", this.mReserveDetail.getSeeTime()));
            }
        } else {
            timeLayout.setVisibility(View.GONE);
            line_1.setVisibility(View.VISIBLE);
        }
        //客户评价
        mImgEva.setVisibility(View.GONE);
        //判断跟进是否为空
        if (this.mReserveDetail.getContent() != null && !this.mReserveDetail.getContent().equals("")) {
            mFollowLayout.setVisibility(View.VISIBLE);
            mTvFollow.setText(this.mReserveDetail.getContent());
        } else {
            mFollowLayout.setVisibility(View.GONE);
        }

        // The receptionist section only applies to types other than 2 and 3.
        if (houseType == 2 || houseType == 3) {
            llProjectOnsiteReceptionist.setVisibility(View.GONE);
        } else{
            setLvReceptionistData();
        }
        // Runs after the shared fields are filled because the status views overwrite several of
        // them, such as mLookTimeLayout, mStageTips, the bottom buttons and the progress step.
        initStatusView(houseType);


        // lookHistory values 1 to 3 map to fixed labels; any other value, 0 included, clears the
        // text.
        int lookExperienced=this.mReserveDetail.getLookHistory();
        if (lookExperienced==1){
            mTvExperienceHouse.setText("首次看房");
        }else if (lookExperienced==2){
            mTvExperienceHouse.setText("自己看过");
        }else if (lookExperienced==3){
            mTvExperienceHouse.setText("跟同行看过");
        }else {
            mTvExperienceHouse.setText("");
        }

        // lookEscort values 1 to 4 map to fixed labels; any other value clears the text.
        int lookCompanion=this.mReserveDetail.getLookEscort();
        if (lookCompanion==1){
            mTvSeeRoom.setText("自己看房");
        }else if (lookCompanion==2){
            mTvSeeRoom.setText("跟家人一起看房");
        }else if (lookCompanion==3){
            mTvSeeRoom.setText("跟朋友一起看房");
        }else if (lookCompanion==4){
            mTvSeeRoom.setText("其他");
        }else {
            mTvSeeRoom.setText("");
        }


        // The VIP query runs on every bind with a tel. The preference, browse and state queries
        // below run only when the tel is not blank.
        if (mReserveDetail.getUserTel() != null) {
            queryHaveVIP(mReserveDetail.getUserTel());
        }

        if (mReserveDetail != null && !StringUtil.nullOrBlank(mReserveDetail.getUserTel())) {
            // Both answers feed the shared browse container, and each settles it through
            // updateLiulanVisibility whatever order they arrive in.
            loadselectPreference(mReserveDetail.getUserTel());
            loadSelectBrowseSum(mReserveDetail.getUserTel());
        }

        if (mReserveDetail != null && !StringUtil.nullOrBlank(mReserveDetail.getUserTel())) {
            loadHT(mReserveDetail.getUserTel());
            }

        // The QR code encodes qrUrl at 115dp square; a null bitmap keeps whatever image the view
        // held before.
        if(mReserveDetail!=null&& !TextUtil.isEmptyContent(mReserveDetail.getQrUrl())){
            //根据URL生成二维码
            Bitmap qrBitmap = QRCodeUtils.createCode(mReserveDetail.getQrUrl(), UIUtils.dip2px(115  , getActivity()), UIUtils.dip2px(115  , getActivity()));
            if (qrBitmap != null) {
                ivKLSCode.setImageBitmap(qrBitmap);
            }
        }

        // Without follow records the list is hidden and the empty text shown; the adapter keeps
        // its old rows in that case since setLists is not called.
        if(mReserveDetail.getOrderFollows()!=null && mReserveDetail.getOrderFollows().size()>0){
            mLookHouseOrderFollowsAdapter.setLists(mReserveDetail.getOrderFollows());
            mNoOrderFollows.setVisibility(View.GONE);
            mOrderFollows.setVisibility(View.VISIBLE);
        }else{
            mNoOrderFollows.setVisibility(View.VISIBLE);
            mOrderFollows.setVisibility(View.GONE);
        }


    }



    /**
     * Created in initView(View) with an empty list and fed by bindData.
     */
    private LookHouseOrderFollowsAdapter mLookHouseOrderFollowsAdapter ;



    /**
     * Keeps at most six characters plus an ellipsis: "ABCDEFGH" becomes "ABCDEF...", and null or
     * empty gives an empty string.
     */
    private String getUserName(String userName) {
        if (TextUtils.isEmpty(userName)) return "";
        if (userName.length() > 6) {
            userName =  userName.substring(0, 6) + "...";
        }
        return userName;
    }

    /**
     * Rebuilds the thumbnail row from a comma-separated path list, removing the old thumbnails
     * first so repeated binds do not stack them. Each path becomes a 48dp square image with a 5dp
     * right margin, loaded through ImageLoader, and every thumbnail opens ImagePageActivity with
     * the whole photo list, not only its own picture. "a.jpg,b.jpg" yields two thumbnails.
     */
    private void loadKanloushu(String kanloushu){
        kanloushuLayout.removeAllViews();
        String mDfjUrl[] ;
        // String.split drops trailing empty parts, so "a.jpg," gives a single thumbnail.
        if(kanloushu.contains(",")){
            mDfjUrl = kanloushu.split(",");
        }else{
            mDfjUrl = new String[]{kanloushu};
        }
        //Margin
        int marginRight=DensityUtil.dip2px(getActivity(),5);
        //IMGS
        int imgSize=DensityUtil.dip2px(getActivity(),48);
        // Final so that all click listeners share one list; the loop fills it completely before
        // any thumbnail can be clicked.
        final List<PhotoInfo> list = new ArrayList<>();
        for (int i = 0; i < mDfjUrl.length; i++) {
            ImageView imageItem=new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgSize, imgSize);
            params.setMargins(0, 0, marginRight, 0);
            imageItem.setLayoutParams(params);
            imageItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // JJSUtils.imageUrl turns the stored path into the URL used both for display and for
            // the gallery entry.
            String hostUrl = JJSUtils.imageUrl(mDfjUrl[i]);
            PhotoInfo item = new PhotoInfo();
            item.setHostUrl(hostUrl);
            item.setPhotoPath(hostUrl);
            list.add(item);
            imageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    Intent mIntent = new Intent(getActivity(), ImagePageActivity.class);
                    mIntent.putExtra("photo_list", (Serializable) list);
                    startActivity(mIntent);
                }
            });
            ImageLoader.getInstance().displayImage(hostUrl, imageItem, ImageOptions.getImageOptions());
            kanloushuLayout.addView(imageItem);
        }
    }


    /**
     * 设置电话号码
     */
    private void setTel() {
        //客户手机号
        String seeTel;
        // The ext number wins over the plain tel; both arrive encrypted and are decrypted below.
        if (!TextUtils.isEmpty(mReserveDetail.getUserExtNum())) {
            seeTel = mReserveDetail.getUserExtNum();
        } else {
            seeTel = mReserveDetail.getUserTel();
        }
        if (!TextUtils.isEmpty(seeTel)) {
            String phone = AES4JSUtils.aesDecrypt(seeTel);
            String[] s = phone.split("-");
            // A three-part number keeps its last two parts, as in the event handler.
            if (s.length == 3) {
                phone = s[1] + "-" + s[2];
            }
            // Masking keeps the first 7 characters, adds four asterisks and resumes at index 11,
            // or at the end if shorter: "13812345678" gives "1381234****" and "138123456789" gives
            // "1381234****9".
            if (phone.length() > 7) {
                phone = phone.substring(0, 7) + "****" + phone.substring(Math.min(11, phone.length()), phone.length());
            }
            // Every branch of this status tree writes the same masked number and hides the hint; a
            // blank number leaves mTel untouched.
            if (mReserveDetail.getStatus() < 3) {
                if (mReserveDetail.getStatus() == 0) {
                        mTel.setText(phone);
                        mTelTishi.setVisibility(View.GONE);
                } else if (mReserveDetail.getStatus() != 1 && mReserveDetail.getStatus() != 2
                        || mReserveDetail.isEnabled400()) {
                    if (!mReserveDetail.isSuccess400()) {
                        mTel.setText(phone);
                        mTelTishi.setVisibility(View.GONE);
                    } else {

                            mTel.setText(phone);
                            mTelTishi.setVisibility(View.GONE);

                    }
                } else {
                        mTel.setText(phone);
                        mTelTishi.setVisibility(View.GONE);
                }
            } else {
                mTel.setText(phone);
                mTelTishi.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Copy of the order status taken at the start of initStatusView.
     */
    int status1;

    /**
     * 状态展示
     *
     * @param type
     */
    private void initStatusView(int type) {

        // Chooses the screen per status: 0 waiting to accept, 2 arranged, 3 and 4 awaiting
        // follow-up, 5 may show the rating invite, 6, 7 and 10 the cancelled look, 9 finished.
        // Status 1 has no case here and keeps the views bindData set; ended states pass -2 to
        // setIndex.
        status1 = mReserveDetail.getStatus();
        switch (status1) {
            case 0:
                receivingView();
                setIndex(0);
                break;
            case 2:
                timeLayout.setVisibility(View.VISIBLE);
                mLookTimeLayout.setVisibility(View.VISIBLE);
                // seeTime 0 gives the undecided text, otherwise the date plus the part-of-day
                // mark; a date with seeMark 1 becomes the date, a space and the morning label, and
                // a null or unknown mark adds nothing.
                String lookTime = mReserveDetail.getSeeTime() == 0 ? "未定" : DateUtil.transferLongToDate("yyyy/MM/dd", mReserveDetail.getSeeTime());
                //判断是否选择带看时间 带看时间点 0 全天 1 上午 2下午 3晚上
                if (mReserveDetail.getSeeMark() != null) {
                    if (mReserveDetail.getSeeMark() == 0) {
                        lookTime = lookTime + " " + "全天";
                    } else if (mReserveDetail.getSeeMark() == 1) {
                        lookTime = lookTime + " " + "上午";
                    } else if (mReserveDetail.getSeeMark() == 2) {
                        lookTime = lookTime + " " + "下午";
                    } else if (mReserveDetail.getSeeMark() == 3) {
                        lookTime = lookTime + " " + "晚上";
                    }
                }
                mTvLoolTime.setText(lookTime);
                // arrangeView also calls setIndex(1) and forces the local status to 2; setIndex(1)
                // below repeats the step.
                arrangeView();
                setIndex(1);
                break;
            case 3://待写跟进
                // Types 2 and 3 never open the host link page; other types open it only after the
                // first onResume has cleared isFristStart.
                if (type != 2 && type != 3) {
                    if (!isFristStart) {
                        ((LookHouseDetailNewActivity) activity).showLinkPage();
                    }
                }
                setIndex(2);
                housefollowView(type);
                break;
            case 4:
                if (type != 2 && type != 3) {
                    if (!isFristStart) {
                        ((LookHouseDetailNewActivity) activity).showLinkPage();
                    }
                }
                setIndex(2);
                housefollowView(type);
                break;
            case 5:
                // Status 5 changes no views; it only may show the rating invite when commentStatus
                // is 0.
                if (mReserveDetail.getCommentStatus() == 0) {
                    // 跳出邀评页面
                    calculateTimesAssessLinkPage();

                }
                break;
            case 6://已取消
                cancelView();
                setIndex(-2);
                llCancelOrInvalidReason.setVisibility(View.VISIBLE);
                tvTypeReason.setText("取消看房原因：");
                // Statuses 6 and 10 share the two reason views with different labels and texts;
                // status 7 shows no reason.
                tvReasonContent.setText(mReserveDetail.getCancelRemark());
                break;
            case 7:
                cancelView();
                setIndex(-2);
                break;
            case 9://已完成
                finishView(type);
                setIndex(-2);
                break;
            case 10://带看无效
                cancelView();
                setIndex(-2);
                mFollowLayout.setVisibility(View.GONE);
                llCancelOrInvalidReason.setVisibility(View.VISIBLE);
                tvTypeReason.setText("带看无效原因：");
                tvReasonContent.setText(mReserveDetail.getShowWxYy());
                break;
        }
    }

    /**
     * Once true, this fragment instance never shows the invite page again, even across reloads.
     */
    private boolean showAssessLinkPage = false;

    /**
     * AppPrefs key of the stored invite-show counter.
     */
    private final static String sKeyApUrl = "assesslinktimes";
    /**
     * The invite is shown only while the stored counter is below this value.
     */
    private final static int sOnceDayTimes = 5;
    /**
     * 邀评
     */
    private void calculateTimesAssessLinkPage() {
        // Shows the invite at most once per fragment and only while the stored counter is below 5;
        // each show adds one, so with the counter at 5 it is refused. Nothing in this class resets
        // the counter.
        if (!showAssessLinkPage) {
            int times = AppPrefs.get(getContext()).getInt(sKeyApUrl, 0);
            if (times < sOnceDayTimes) {
                AssessInviteLinkPageFragment fragment = new AssessInviteLinkPageFragment();
                // Uses the activity's platform FragmentManager, with this fragment's tag as the
                // dialog tag.
                fragment.show(getActivity().getFragmentManager(), getTag());
                AppPrefs.get(getContext()).putInt(sKeyApUrl, times + 1);
                showAssessLinkPage = true;
            }
        }
    }

    /**
     * Builds a Customer from the order, or returns null after a toast when the name is empty. The
     * tel gets a "+86-" prefix as stored, and the order source maps to a fromNet code: 1 or 4 give
     * 15, 2 or 5 give 16, 3 gives 17, anything else 12.
     */
    private Customer getCostomerBean() {
        Customer customer = new Customer();
        if (TextUtils.isEmpty(mReserveDetail.getUserName())) {
            ToastUtil.showToast(activity, "客户信息错误");
            return null;
        }
        customer.setSurname(mReserveDetail.getUserName());
        customer.setSex(mReserveDetail.getSex());
        customer.setPhoneNumber("+86-" + mReserveDetail.getUserTel());
        customer.setFrom(2);
        int source = mReserveDetail.getSource();
        switch (source) {
            case 1:
            case 4:
                customer.setFromNet(15);
                break;
            case 2:
            case 5:
                customer.setFromNet(16);
                break;
            case 3:
                customer.setFromNet(17);
                break;
            default:
                customer.setFromNet(12);
                break;
        }
        return customer;
    }

    private void bindCostomerInfoEvent() {
        RxBus.getDefault().addSubscription(activity, RxBus.getDefault().doSubscribe(CustomerInfoEvent.class, new Action1<CustomerInfoEvent>() {
            @Override
            public void call(CustomerInfoEvent event) {
                // Every CustomerInfoEvent closes the loading dialog; errors on the stream are
                // ignored.
                closeLoadDialog();
                event.TAG.contains("saveCustomerInfo");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        }));
    }

    /**
     * 待接单界面
     */
    private void receivingView() {
        // Waiting-to-accept screen: the left button is hidden and the right button accepts through
        // commitBtn, which sees status 0 and calls remoteValue.
        mLayoutTips.setVisibility(View.VISIBLE);
        if (mReserveDetail.getSource() != 10) {
            mStageTips.setText("6分钟未接单，将错过这个客户哟~");
        }

        btnLeft.setVisibility(View.GONE);
        btnRight.setText("接单");
        mStatus.setText("待接单");
        initRealityLookHouseData();
        setTel();
    }

    /**
     * 已接单带看界面
     */
    private void arrangeView() {
        // Also used right after a successful accept, so it sets status 2 on the local detail
        // itself; commitBtn and the left button then act as for an arranged order before any
        // reload.
        setIndex(1);
        mReserveDetail.setStatus(2);
        mLayoutTips.setVisibility(View.VISIBLE);
        if (mReserveDetail.getSource() != 10) {
            mStageTips.setText("联系客户后，请及时安排看房~");
        }

        mStatus.setText("待安排看房");
        initRealityLookHouseData();
        btnLeft.setVisibility(View.VISIBLE);
        // The left button now opens LookHouseTravelActivity and the right adds a follow note;
        // onClick and commitBtn pick these from status 1 or 2.
        btnLeft.setText("安排看房");
        btnRight.setText("新增跟进");
        setTel();
        ((LookHouseDetailNewActivity) activity).showCancel(mReserveDetail);

    }

    /**
     * 已安排看房界面房源跟进
     */
    private void housefollowView(int type) {
        // Follow-up screen for statuses 3 and 4: the left button leads to LookHouseCancelActivity
        // and the right to AccomplishLookHouseActivity, both chosen by status in onClick and
        // commitBtn.
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setText("取消看房");
        btnRight.setText("完成看房");
        mLayoutTips.setVisibility(View.VISIBLE);
        if (mReserveDetail.getSource() != 10) {
            mStageTips.setText("带看结束后，请及时确认~");
        }

        mStatus.setText("待写跟进");

        initRealityLookHouseData();

        if (mReserveDetail != null) {
            mLookTimeLayout.setVisibility(View.VISIBLE);
            long lookTime = mReserveDetail.getLookHouseStartTime();
            mTvLoolTime.setText(lookTime == 0 ? "未定" : DateUtil.transferLongToDate("yyyy/MM/dd HH:mm", mReserveDetail.getLookHouseStartTime()));
            List<LookHousePerson> lookHousePerson = mReserveDetail.getLookHousePerson();
            // Passes 0 to the companion adapter here, while the finished and cancelled views pass
            // 1.
            setLookHousePersonList(lookHousePerson, 0);

        }
        setTel();
        ((LookHouseDetailNewActivity) activity).showMore(true, mReserveDetail);
        ((LookHouseDetailNewActivity) activity).closeCancel();
    }

    /**
     * A null list leaves the previous adapter on peikanren; otherwise a new adapter is set each
     * time.
     */
    private void setLookHousePersonList(List<LookHousePerson> list, int status) {
        if (list == null) {
            return;
        }
        LookHousePersonAdapter adapter = new LookHousePersonAdapter(getActivity(), status);
        peikanren.setAdapter(adapter);
        adapter.setData(list);
    }

    /**
     * 完成看房
     */
    private void finishView(int type) {

        // Finished screen: the left button is hidden, the right button writes or previews customer
        // feedback by feedbackStatus, and the confirmation-book card or its see link shows by
        // inspectionStatus. While commentStatus is 0 the phone-change area appears as well.
        if (mReserveDetail.getSource() == 10) {
            mLayoutTips.setVisibility(View.VISIBLE);
            mStageTips.setText("联系客户后，将显示客户真实号码，联系后必须跟进（包含未打通），否则会扣减信用分，超过三次拉黑处理。");
        } else {
            mLayoutTips.setVisibility(View.GONE);
        }

        mStatus.setText("已完成");
        mTipsXpj.setVisibility(View.VISIBLE);
        initRealityLookHouseData();
        if (mReserveDetail != null) {
            mLookTimeLayout.setVisibility(View.VISIBLE);
            long lookTime = mReserveDetail.getLookHouseStartTime();
            mTvLoolTime.setText(lookTime == 0 ? "未定" : DateUtil.transferLongToDate("yyyy/MM/dd HH:mm", mReserveDetail.getLookHouseStartTime()));
            List<LookHousePerson> lookHousePerson = mReserveDetail.getLookHousePerson();
            setLookHousePersonList(lookHousePerson, 1);

        }
        ((LookHouseDetailNewActivity) activity).closeCancel();
        ((LookHouseDetailNewActivity) activity).closeMore();
        ((LookHouseDetailNewActivity) activity).showRight(mReserveDetail);
        bottom_layout.setVisibility(View.VISIBLE);
        btnLeft.setVisibility(View.GONE);
        // Button text and colours depend only on feedbackStatus in both branches; commentStatus 0
        // adds the phone-change area.
        if (mReserveDetail.getCommentStatus() == 0) {
            if (mReserveDetail.getFeedbackStatus() == 0) {
                btnRight.setText("给客户写反馈（含评价）");
                btnRight.setBackgroundResource(R.drawable.bg_look_house_right);
                btnRight.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                btnRight.setText("预览并再次发送反馈");
                btnRight.setBackgroundResource(R.drawable.bg_look_house_see_fk);
                btnRight.setTextColor(Color.parseColor("#999999"));
            }
            // 变更号码区域
            if (TextUtils.isEmpty(mReserveDetail.getPhone())) {
                biangengHm.setVisibility(View.VISIBLE);
            } else {
                biangeng_layout.setVisibility(View.VISIBLE);
                // Masked the same way as setTel(): "86-13812345678" gives "86-1381****678".
                String phone = mReserveDetail.getPhoneCode()+"-"+mReserveDetail.getPhone();
                if (phone.length() > 7) {
                    phone = phone.substring(0, 7) + "****" + phone.substring(Math.min(11, phone.length()), phone.length());
                }
                biangengTel.setText(phone+"(接收验证码)");
            }
        } else {
            if (mReserveDetail.getFeedbackStatus() == 0) {
                btnRight.setText("给客户写反馈（含评价）");
                btnRight.setBackgroundResource(R.drawable.bg_look_house_right);
                btnRight.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                btnRight.setText("预览并再次发送反馈");
                btnRight.setBackgroundResource(R.drawable.bg_look_house_see_fk);
                btnRight.setTextColor(Color.parseColor("#999999"));
            }

        }
        // The extra info starts collapsed; ll_see_more toggles it in onClick.
        llMore.setVisibility(View.GONE);
        llInfoSeeMore.setVisibility(View.VISIBLE);
        showKLSLayout(mReserveDetail.getInspectionStatus() == 1);
        setTel();
    }

    /**
     * true, meaning inspectionStatus 1, shows only the see-confirmed link; false shows the share
     * card with its QR code and share buttons.
     */
    private void showKLSLayout(boolean isShow) {
        if (!isShow) {
            clKLS.setVisibility(View.VISIBLE);
            tvSeeConfirmedKLS.setVisibility(View.GONE);
        } else {
            clKLS.setVisibility(View.GONE);
            tvSeeConfirmedKLS.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 已取消、已失效和带看无效
     */
    private void cancelView() {

        // Shared by statuses 6, 7 and 10: hides the progress strip, the bottom buttons and the
        // host's more, right and cancel actions, while still showing actual houses, companions and
        // the masked tel.
        if (mReserveDetail.getSource() == 10) {
            mLayoutTips.setVisibility(View.VISIBLE);
            mStageTips.setText("联系客户后，将显示客户真实号码，联系后必须跟进（包含未打通），否则会扣减信用分，超过三次拉黑处理。");
        } else {
            mLayoutTips.setVisibility(View.GONE);
        }

        mStatus.setText("已取消");
        mTopIndex.setVisibility(View.GONE);
        initRealityLookHouseData();
        if (mReserveDetail != null) {
            mLookTimeLayout.setVisibility(View.VISIBLE);
            long lookTime = mReserveDetail.getLookHouseStartTime();
            mTvLoolTime.setText(lookTime == 0 ? "未定" : DateUtil.transferLongToDate("yyyy/MM/dd HH:mm", mReserveDetail.getLookHouseStartTime()));
            List<LookHousePerson> lookHousePerson = mReserveDetail.getLookHousePerson();
            if (lookHousePerson != null) {
                setLookHousePersonList(lookHousePerson, 1);
            }
        }
        ((LookHouseDetailNewActivity) activity).closeMore();
        ((LookHouseDetailNewActivity) activity).closeRight();
        setTel();
        mImgEva.setVisibility(View.GONE);
        bottom_layout.setVisibility(View.GONE);
        ((LookHouseDetailNewActivity) activity).closeCancel();
    }

    /**
     * 真实带看
     */
    private void initRealityLookHouseData() {
        // Sets a new adapter on each call, passing isYx and the current status. An empty or null
        // list hides the section; otherwise the affiliation button shows only for type 2 orders
        // with at least one house in the checked cities, and isCjCity refills cjLpInfos for the
        // affiliation click as a side effect.
        mRealLookHouses = mReserveDetail.getRealLookHouse();
        if (mRealLookHouses != null && mRealLookHouses.size() != 0) {
            mLookHouseAdater = new LookHouseAdater(activity, mRealLookHouses, mReserveDetail.getIsYx(),
                    mReserveDetail.getStatus());
            mHouselist.setAdapter(mLookHouseAdater);
            mLookHouseAdater.setOnViewClickListener(new LookHouseAdater.OnViewClickListener() {
                @Override
                public void setOnViewClickListener(View view, int position) {
                    // pjStatus 1 goes through checkWriteFollowComment, 2 opens
                    // EvaluateListActivity, and any other value does nothing; both known values
                    // also send an analytics event with worker and house ids.
                    if(view.getId() == R.id.btn_dkpj) { //点我带看评价
                        if (mRealLookHouses.get(position).getPjStatus() == 1) {//申请带看评价
                            HashMap<String,String> p = new HashMap<>();
                            p.put("workerId", UserPreferenceUtils.getInstance (getActivity()).getWorkerId ());
                            p.put("fhId",mRealLookHouses.get(position).getFhId());
                            DSAgent.onEvent("A20516864",p);
                            checkWriteFollowComment(mRealLookHouses.get(position).getFhId());
                        } else if (mRealLookHouses.get(position).getPjStatus() == 2) {//查看带看评价
                            HashMap<String,String> p = new HashMap<>();
                            p.put("workerId", UserPreferenceUtils.getInstance (getActivity()).getWorkerId ());
                            p.put("fhId",mRealLookHouses.get(position).getFhId());
                            DSAgent.onEvent("A18975744",p);
                            Intent intent = new Intent(getActivity(), EvaluateListActivity.class);
                            intent.putExtra("fhId", mRealLookHouses.get(position).getFhId());
                            startActivity(intent);
                        }
                    } else if(view.getId() == R.id.btn_yzfk) { //一房一反馈
                        Intent intent = new Intent(getActivity(), LookHuoseFanKuiActivity.class);
                        intent.putExtra("fhId",mRealLookHouses.get(position).getFhId());// 房源ID
                        intent.putExtra("wymc", mRealLookHouses.get(position).getLpName()); // 项目名称
                        intent.putExtra("houseImg", mRealLookHouses.get(position).getImgUrl()); // 房源图
                        // Builds the room, hall and area line: room "3", hall "0" and area "89.5"
                        // give "3室0厅 " followed by formantDot1 of 89.5 and "㎡". A missing or "0"
                        // room still writes "0室", so the space check always passes.
                        StringBuilder sb = new StringBuilder();
                        if(!TextUtils.isEmpty(mRealLookHouses.get(position).getRoom()) && !"0".equals(mRealLookHouses.get(position).getRoom())){
                            sb.append(mRealLookHouses.get(position).getRoom()).append("室");
                        }else{
                            sb.append(0).append("室");
                        }
                        if(!TextUtils.isEmpty(mRealLookHouses.get(position).getHall()) && !"0".equals(mRealLookHouses.get(position).getHall())){
                            sb.append(mRealLookHouses.get(position).getHall()).append("厅");
                        }else{
                            sb.append(0).append("厅");
                        }
                        if(mRealLookHouses.get(position).getBuildArea() != null){
                            if(!TextUtils.isEmpty(sb.toString())){
                                sb.append(" ");
                            }
                            sb.append(String.format("%s㎡", HouseUtils.formantDot1(Double.valueOf(mRealLookHouses.get(position).getBuildArea()))));
                        }
                        intent.putExtra("houseContent", sb.toString()); // 室厅 面积
                        // 价格
                        if(mRealLookHouses.get(position).getType() == 3) {
                            String price = TextUtil.isEmptyContent(mRealLookHouses.get(position).getPrice()) ? "租0元/月" : "租" + HouseUnitUtils.rvZeroAndDot(mRealLookHouses.get(position).getPrice()) + "元/月";
                            intent.putExtra("contentRent", price); // 价格
                            intent.putExtra("contentSell", "");
                        } else {
                            if(mRealLookHouses.get(position).getType() == 1 || mRealLookHouses.get(position).getType() == 4) {
                                String price = TextUtil.isEmptyContent(mRealLookHouses.get(position).getPrice()) ? "均价0元/㎡" : "均价" + HouseUnitUtils.rvZeroAndDot(mRealLookHouses.get(position).getPrice()) + "元/㎡";
                                intent.putExtra("contentSell", price); // 价格
                            } else {
                                String price = TextUtil.isEmptyContent(mRealLookHouses.get(position).getPrice()) ? "售0万" : "售" + HouseUnitUtils.rvZeroAndDot(mRealLookHouses.get(position).getPrice()) + "万";
                                intent.putExtra("contentSell", price); // 价格
                            }
                            intent.putExtra("contentRent", "");
                        }
                        intent.putExtra("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                        intent.putExtra("workerName", UserPreferenceUtils.getInstance(mContext).getWorkerName());
                        startActivity(intent);
                    }
                }
            });
            mPracticalHouseLayout.setVisibility(View.VISIBLE);
            if (mReserveDetail.getType() == 2 && isCjCity(mRealLookHouses) && cjLpInfos.size() > 0) {
                mAffiliation.setVisibility(View.VISIBLE);
            } else {
                mAffiliation.setVisibility(View.GONE);
            }
        } else {
            mPracticalHouseLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Marks the step in the top strip and scrolls to it; ended states pass -2.
     */
    public void setIndex(int index) {
        indexAdapter.setSelect(index);
        mTopIndex.scrollToPosition(index);
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent first, then routed by view id.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.affiliation:
                // isCjCity runs again so cjLpInfos holds the current houses before being passed on
                // as a Parcelable list.
                if (isCjCity(mRealLookHouses)) {
                    Intent intent = new Intent(getActivity(), LookHouseTravelSuccessWithShuifeiActivity.class);
                    intent.putExtra("from", "LookHouseDetailFragment");
                    intent.putParcelableArrayListExtra("EsfCjEntity", (ArrayList) cjLpInfos);
                    startActivity(intent);
                }
                break;
            case R.id.img_tips_close://关闭提示
                // Hides the tip only until the next status bind makes it visible again.
                mLayoutTips.setVisibility(View.GONE);
                break;
            case R.id.biangengHm:
                // 弹出
                bianGengTelDialog = new BianGengTelDialog(getActivity());
                bianGengTelDialog.setOnDialogBtnListener(new BianGengTelDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(final String Areacode, final String areaPhone) {
                        final BasicMyDialog dialog = new BasicMyDialog(mContext);

                        dialog.setCancelable(false);
                        dialog.setEanbleBackKey(true);
                        dialog.setMsg("您只有一次变更号码机会，提交后将无法变更");
                        dialog.setCancelText("取消");
                        dialog.setCancelTextColor(Color.parseColor("#333333"));
                        dialog.setOkText("提交");
                        dialog.setOkTextColor(Color.parseColor("#E03236"));
                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int which, BasicMyDialog dialog) {
                                switch (which) {
                                    case 0:
                                        //取消
                                        break;
                                    case 1:
                                        //提交

                                        moditPhone(Areacode,areaPhone);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        dialog.show();

                    }
                });
                bianGengTelDialog.show();
                break;

            case R.id.img_tel:
                if (mReserveDetail == null) {//防止数据还没加载完成取消报错
                    return;
                }
                // Three call paths: an ext number goes through KanFangTelFragment; an order with
                // commentStatus 0 and a recorded phone lets the user pick between that phone and
                // the order tel; otherwise MyDialog shows the decrypted order tel.
                if (!TextUtils.isEmpty(mReserveDetail.getUserExtNum())) {
                    String callTel = AES4JSUtils.aesDecrypt(mReserveDetail.getUserExtNum());
                    kanFangTelFragment = new KanFangTelFragment(getActivity());
                    kanFangTelFragment.setTitle(callTel);
                    kanFangTelFragment.setOnClickListener(new MyDialogListener(callTel));
                    kanFangTelFragment.setCancleOnClickListener(new MyDialogCancle());
                    kanFangTelFragment.show();
                } else {
                     if(mReserveDetail.getCommentStatus() == 0&&!TextUtils.isEmpty(mReserveDetail.getPhone())) {//判断是否有带看评价 并 是否有真实电话号码
                            //  弹出框选择  手动修改 (已走且可修改) 和 系统分配(客户电话)
                            final List<String>  phoneList = getTelPhone();
                        CusBottomSheetFragment sheetFragment = new CusBottomSheetFragment.Builder(getActivity(), new CusBottomSheetFragment.OnOptionsSelectListener() {
                                  @Override
                                  public void onOptionsSelect(int options1, CusBottomSheetFragment sheetFragment) {
                                        sheetFragment.dismiss();
                                      IntentUtils.callPhone(getActivity(),phoneList.get(options1));
                                  }
                              })
                                      .setItemTextColor(Color.parseColor("#333333"))
                                      .setItemTextSelectedColor(Color.parseColor("#E03236"))
                                      .setTitleText("选择手机号")
                                      .create();
                            sheetFragment.setListData(phoneList);
                            sheetFragment.show(getFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
                    } else {
                        String callTel = mReserveDetail.getUserTel();
                        if(!TextUtils.isEmpty(callTel)) {
                            callTel = AES4JSUtils.aesDecrypt(callTel);
                            String[] s = callTel.split("-");
                            if (s.length == 3) {
                                callTel = s[1] + "-" + s[2];
                            }
                            String str = "";
                            // A number carrying the doubled comma gets an extra prompt line in the
                            // dialog.
                            if (callTel.contains(",,")) {
                                str = "请及时联系客户";
                            }
                            myDialog = new MyDialog(getActivity(), new MyDialogListener(callTel), new MyDialogCancle(), R.style.MyDialogStyle, 100866, str, callTel);
                            myDialog.show();
                        }
                    }
                }
                break;
            case R.id.btn_lookhouse_cancel:
                if (mReserveDetail == null) {//防止数据还没加载完成取消报错
                    return;
                }
                // Status 1 or 2 starts travel planning for result 10001; since the host activity
                // starts it, the result is delivered to the activity, not to this fragment. Status
                // 9 asks the host for the comments URL, and any other status cancels through
                // LookHouseCancelActivity with type 1.
                if (mReserveDetail.getStatus() == 1 || mReserveDetail.getStatus() == 2) { //安排看房
                    Intent intent = new Intent(activity, LookHouseTravelActivity.class);
                    intent.putExtra("reserveDetail", mReserveDetail);
                    intent.putExtra("isUpdate", 0);
                    getActivity().startActivityForResult(intent, 10001);
                    AnalyticsApi.saveEvent(activity, "MA_C0005", System.currentTimeMillis(), 0, AnalyticsApi.getLookClent(mReserveDetail.getId(), 1));
                } else if (mReserveDetail.getStatus() == 9) { //再次发送反馈
                        ((LookHouseDetailNewActivity) activity).getCommentsUrl();
                } else {//取消看房
                    Intent intent = new Intent(getActivity(), LookHouseCancelActivity.class);
                    intent.putExtra("reservedetail", mReserveDetail);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.tv_addFollows:
                onGj();
                break;
            case R.id.tv_hmd:
                // Built from customerStateInfo, which loadHT sets before making this tag visible.
                new BaseDialog(mContext, "该客户曾因【" + customerStateInfo.getRedRemark() + "】被标记为红名单客户（行为异常或信誉不佳的客户）", "添加时间：" + customerStateInfo.getRedDate() + "，请在跟进过程中注意风险把控", null, 0x393).show();
                break;
            case R.id.tv_tsk:
                new BaseDialog(mContext, "该客户曾因【" + customerStateInfo.getTsRemark() + "】问题发生过投诉", "投诉时间：" + customerStateInfo.getTsDate() + "，请警惕服务", null, 0x393).show();
                break;
            case R.id.tv_look_pianhao://偏好查看
                HashMap<String, String> p = new HashMap<>();
                p.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                p.put("des", "查看用户偏好按钮");
                DSAgent.onEvent("A11333120", p);
                Intent intentPh = new Intent(getActivity(), UserPreferenceActivity.class);
                intentPh.putExtra("phone", mReserveDetail.getUserTel());
                startActivity(intentPh);
                break;
            case R.id.tv_look_fangyuan://浏览房源查看
                HashMap<String, String> h = new HashMap<>();
                h.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                h.put("des", "查看用户浏览房源按钮");
                DSAgent.onEvent("A62328064", h);
                Intent bowIntent = new Intent(getActivity(), BrowseTrajectActivity.class);
                bowIntent.putExtra("phone", mReserveDetail.getUserTel());
                startActivity(bowIntent);
                break;
            case R.id.wanchengkanf:
                commitBtn();
                break;
            case R.id.layout_invitationRegistration://邀请注册跳转
                HashMap<String, String> mInvitationRegistrationMap = new HashMap<>();
                mInvitationRegistrationMap.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A62354688", mInvitationRegistrationMap);
                String userCode =  UserPreferenceUtils.getInstance(getActivity()).getWorkerId();
                // The invite URL is built from the base host, with the worker id as userName and
                // fixed query flags.
                String url =  HostManage.getBaseUrl(getActivity()) + "/wechat/invite/toInvite/?userName="+userCode+"&userType=1&sourceType=7&from=6";
                ARouter.getInstance().build("/main/app/invitationregistration").withString("url",url).navigation();
                break;
            case R.id.iv_share_wx: //分享到微信
                {
                    HashMap<String, String> confirmMap = new HashMap<>();
                    confirmMap.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    confirmMap.put("orderId", orderId);
                    DSAgent.onEvent("A58920448", confirmMap);

                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle("看楼确认书");
                    shareInfo.setSummary("示例房产重视客户的点滴需求，专注为每一位客户提供最优质的服务体验和最专业的置业建议");
                    shareInfo.setTargetUrl(mReserveDetail.getWxUrl());
                    shareInfo.setSite("www.company.example");
                    shareInfo.setAppName(getResources().getString(R.string.app_name));
                    shareInfo.setResource(R.mipmap.ralravik_icon);

                    //分享到微信小程序
                    shareInfo.setMiniPath(mReserveDetail.getWxUrl());

                    // An empty flavor or "sharetest" in any case selects mini type 2; any other
                    // flavor selects 0.
                    String s = AppUrlPrefs.get(getActivity()).getString("flavor", "");
                    if (!TextUtils.isEmpty(s) && !s.equalsIgnoreCase("sharetest")) {
                        shareInfo.setMiniType(0);
                    } else {
                        shareInfo.setMiniType(2);
                    }
                    shareInfo.setContentType(0);
                    // Share type 1 with empty listeners, so the outcome is not reported back to
                    // this screen.
                    Share.getInstance().share(getActivity(), 1, shareInfo, new OnShareListener() {
                        @Override
                        public void onCancel(int type, @Nullable String packageName) {
                        }

                        @Override
                        public void onComplete(int type, @Nullable String packageName) {
                        }

                        @Override
                        public void onError(int type, @Nullable String packageName) {
                        }
                    });
                }
                break;
            case R.id.iv_share_msg: // 分享到短信
                HashMap<String, String> confirmMap = new HashMap<>();
                confirmMap.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                confirmMap.put("orderId", orderId);
                DSAgent.onEvent("A85412864", confirmMap);
                // The server sends the message; only a toast reports the outcome.
                sendSMS(getActivity(), mReserveDetail);
                break;
            case R.id.ll_see_more: // 展开、收起更多信息
                // Toggles the extra info and swaps the arrow icon. setBounds with the drawable's
                // own size is needed because setCompoundDrawables does not size the drawable
                // itself.
                if (llMore.getVisibility() == View.VISIBLE) {
                    llMore.setVisibility(View.GONE);
                    tvInfoSeeMore.setText("点击查看更多信息");
                    Drawable drawable = getResources().getDrawable(R.mipmap.kls_see_more_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvInfoSeeMore.setCompoundDrawables(null, null, drawable, null);
                    tvInfoSeeMore.setCompoundDrawablePadding(UIUtils.dip2px(3, getActivity()));
                } else {
                    llMore.setVisibility(View.VISIBLE);
                    tvInfoSeeMore.setText("点击收起更多信息");
                    Drawable drawable = getResources().getDrawable(R.mipmap.kls_see_more_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvInfoSeeMore.setCompoundDrawables(null, null, drawable, null);
                    tvInfoSeeMore.setCompoundDrawablePadding(UIUtils.dip2px(3, getActivity()));
                }
                break;
            // Both the confirmed link and the preview button open the same routed page with the
            // order id, share URL and preview URL.
            case R.id.tv_see_confirmed_kls:
            case R.id.tv_preview_kls:   // 预览并发布看楼书
                ARouter.getInstance()
                        .build("/JJSCustomer/KanLouShuActivity")
                        .withString("mReserveDetailId",mReserveDetail.getId())
                        .withString("wxUrl",mReserveDetail.getWxUrl())
                        .withString("url",mReserveDetail.getPreviewUrl())
                        .withString("orderId",orderId)
                        .navigation(getActivity());
                break;

        }
    }

    /**
     * Two entries in fixed order for the call sheet: phoneCode-phone first, then the decrypted
     * order tel with a three-part value trimmed to its last two parts; an empty order tel is added
     * as it is.
     */
    private List<String> getTelPhone() {
        List<String> strlist  = new ArrayList<>();
        strlist.add(mReserveDetail.getPhoneCode()+"-"+mReserveDetail.getPhone());
        String callTel = mReserveDetail.getUserTel();
        if(!TextUtils.isEmpty(callTel)) {
            callTel = AES4JSUtils.aesDecrypt(callTel);
            String[] s = callTel.split("-");
            if (s.length == 3) {
                callTel = s[1] + "-" + s[2];
            }
        }
        strlist.add(callTel);
        return strlist;
    }

    /**
     * 变更号码
     * @param phone
     */
    private void moditPhone(final String fPhoneCode,final String phone){
        // Sends the new number and area code for this order. On success it updates the local
        // detail and swaps the change button for the number line, so no reload is needed; on
        // failure it toasts the server message and leaves the dialog open for another try.
        String url = HostManage.getBaseUrl(getActivity()) +"/kyapi/reserveOrder/updateReserveOrderPhone";

        Map<String,String> params = new HashMap<>();
        params.put("phone",phone);//手机号
        params.put("id",orderId);
        params.put("phoneCode",fPhoneCode);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void onResponse(HttpRes httpRes) {
                if(httpRes.isSuccess()){
                    bianGengTelDialog.dismiss();
                    ToastUtil.showSingletonToast(getActivity(),"修改成功");
                    biangengHm.setVisibility(View.GONE);
                    mReserveDetail.setPhone(phone);
                    mReserveDetail.setPhoneCode(fPhoneCode);
                    biangeng_layout.setVisibility(View.VISIBLE);
                    // Shown in full here, while finishView masks the same value on a later bind.
                    biangengTel.setText(mReserveDetail.getPhoneCode()+"-"+ mReserveDetail.getPhone()+"(接收验证码)");
                }else{
                    ToastUtil.showSingletonToast(getActivity(),httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showToast(getActivity(), message);
            }
        });
    }

    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    /**
     * 启动dialog 打电话的监听
     *
     */
    class MyDialogCancle implements View.OnClickListener {

        /**
         * Shared by both call dialogs, so it dismisses whichever of them exists.
         */
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (myDialog != null) {
                myDialog.dismiss();
            }
            if (kanFangTelFragment != null) {
                kanFangTelFragment.dismiss();
            }
        }
    }

    /**
     * Dials the number it was built with after closing both call dialogs; a doubled comma first
     * shows a toast saying the call proceeds on its own.
     */
    class MyDialogListener implements View.OnClickListener {
        private String callTel;

        public MyDialogListener(String callTel) {
            this.callTel = callTel;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (myDialog != null) {
                myDialog.dismiss();
            }
            if (kanFangTelFragment != null) {
                kanFangTelFragment.dismiss();
            }
            if(callTel.contains(",,")) {
                ToastUtil.showSingletonToast("电话将自动拨通，无需其他操作");
            }
            CommonUtil.call(getActivity(), callTel);
        }
    }


    /**
     * Filled by isCjCity and passed to LookHouseTravelSuccessWithShuifeiActivity by the
     * affiliation click.
     */
    List<EsfCjEntity> cjLpInfos = new ArrayList<>();

    /**
     * 城际
     *
     * @param s
     * @return
     */
    private boolean isCjCity(List<RealLookHouse> s) {
        // Cleared first, so the list reflects only the latest call. Houses whose city name
        // contains either checked city are copied with their ids, names and house number; the loop
        // stops at the first house with an empty city name, so houses after it are not checked.
        // Returns true when at least one house was copied.
        cjLpInfos.clear();
        if (s == null || s.size() == 0) {
            return false;
        }
        for (RealLookHouse h : s) {
            if (TextUtils.isEmpty(h.getCityName())) {
                break;
            }
            if (h.getCityName().contains("深圳") || h.getCityName().contains("中山")) {
                EsfCjEntity info = new EsfCjEntity();
                info.setFhId(h.getFhId());
                info.setDgId(h.getDgId());
                info.setLpId(h.getLpId());
                info.setLpName(h.getLpName());

                info.setDgName(h.getDgName());
                info.setFhName(h.getHouseNumber());//房间号
                cjLpInfos.add(info);
            }
        }
        if (cjLpInfos != null && cjLpInfos.size() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Right-button action by status: 0 accepts through remoteValue, 1 or 2 adds a follow note, 3
     * or 4 opens AccomplishLookHouseActivity for result 10002 via the host, and 9 writes feedback
     * when feedbackStatus is 0 or otherwise fetches the saved one for preview. Other statuses do
     * nothing.
     */
    private void commitBtn() {
        if (mReserveDetail == null) {//防止数据还没加载完成取消报错
            ToastUtil.showToast(activity, "数据有误请检查您的网络或稍后重试");
            return;
        }
        if (mReserveDetail.getStatus() == 0) {
            remoteValue();
        } else if (mReserveDetail.getStatus() == 1 || mReserveDetail.getStatus() == 2) {
            onGj();
        } else if (mReserveDetail.getStatus() == 3 || mReserveDetail.getStatus() == 4) {
            //完成看房
            Intent intent = new Intent(getActivity(), AccomplishLookHouseActivity.class);
            intent.putExtra("realLookHouse", (Serializable) mReserveDetail.getRealLookHouse());
            intent.putExtra("orderId", mReserveDetail.getId());
            intent.putExtra("houseType", mReserveDetail.getType());
            intent.putExtra("lookHousePerson", (Serializable) mReserveDetail.getPerson());
            intent.putExtra("userTel", mReserveDetail.getUserTel());
            intent.putExtra("userName", mReserveDetail.getUserName());
            // projectlist is added only when receptionist groups exist.
            if (mReserveDetail.getReceptionArry() != null) {
                intent.putExtra("projectlist", (Serializable) mReserveDetail.getReceptionArry());
            }
            getActivity().startActivityForResult(intent, 10002);
        } else if (mReserveDetail.getStatus() == 9) {//(已完成)反馈
            if (mReserveDetail.getFeedbackStatus() == 0) {
                Intent intent = new Intent(getActivity(), CusFkActivity.class);
                intent.putExtra("mReserveDetail", mReserveDetail);
                startActivity(intent);
            } else {
                getFeedbackDetail();
            }
        }
    }

    /**
     * Like loadDetails it has no callback here; doSubscribe closes this loading dialog on the next
     * LookHouseDatailEvent.
     */
    private void remoteValue() {
        showLoadDialog(activity, "提交数据...");
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(activity).getWorkerId());
        params.put("orderId", orderId);
        params.put("type", "1");
        JJSOaApi.queryClientExtNumber(activity, params);
    }

    /**
     * Shows the order tel with asterisks through CommonUtil.SetAsterisk; confirming in
     * RelationDiaListener dials cusTelNub, which may differ from the number shown.
     */
    private void showRelationView() {

        relationDialog = new MyDialog(activity, new RelationDiaListener(), R.style.MyDialogStyle, 110,
                CommonUtil.SetAsterisk(mReserveDetail.getUserTel()));
        relationDialog.show();
    }

    /**
     * 检测到400触发关联弹框监听
     */
    class RelationDiaListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            relationDialog.dismiss();
            if (!StringUtil.nullOrBlank(cusTelNub)) {
                telCus();
                CommonUtils.call(activity, cusTelNub);
            } else {
                ToastUtil.showSingletonToast(activity, "手机号码不正确");
            }
        }
    }

    /**
     * Writes an operation-log entry (businessType 1, type 4) for this order before calls made from
     * doSubscribe or RelationDiaListener; the other call dialogs do not log.
     */
    private void telCus() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(activity).getWorkerId());
        params.put("workerName", UserPreferenceUtils.getInstance(activity).getWorkerName());
        params.put("businessId", mReserveDetail.getId());
        params.put("businessType", "1");
        params.put("content", "经纪人拨打电话");
        params.put("type", "4");
        JJSOaApi.saveOperationLog(activity, params);
    }

    /**
     * Undoes doSubscribe and registerReceiver; the receiver was registered on the activity, so it
     * is unregistered there, once per registration.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unSubscribe(this);
        activity.unregisterReceiver(updateUIReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload on the first resume because onActivityCreated already sent the query;
        // later resumes, such as returning from any screen started here, refresh the order.
        if (!isFristStart) {
            loadDetails();
        }
        isFristStart = false;
        // Removing before resubscribing keeps resumes from stacking subscriptions.
        RxBus.getDefault().unSubscribe(this);
        doSubscribe();
    }

    /**
     * 广播
     */
    class UpdateUIReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Detail-update broadcasts post message 500 to handler.
            if (intent.getAction().equals("UPDATAE_LOOK_HOUSE_DETAILS")) {
                handler.sendEmptyMessage(500);
            } else {
                intent.getAction().equals("SHOW_ASSESS_LINK_PAGE");
            }
        }
    }

    /**
     * A tel without "-" gets "+86-" prepended, so "13812345678" becomes "+86-13812345678". Data
     * "1" hides the invite row, any other success value shows it and logs an event, and
     * non-success answers or exceptions toast. Every path, errors included, closes the loading
     * dialog.
     */
    private void queryHaveVIP(String phone) {
        Map<String, String> params = new HashMap<>();
        if (!phone.contains("-")) {
            phone = "+86-" + phone;
        }
        params.put("phone", phone);
        NetworkTask.getInstance().OkHttpNoteApi(RequestURL.getUrl(getActivity(), "/kyapi/httpService/queryHaveVIP"), JJSAesUtils.getMap(params, CS_PRIVATE_KEY),
                new FastJsonCallback(getActivity(), RequestURL.getUrl(getActivity(), "/kyapi/httpService/queryHaveVIP"), params) {

                    @Override
                    public void _onError(String message) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(message);
                    }

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        try {
                            if (httpRes.isSuccess()) {
                                if (!"1".equals(httpRes.getData())) {
                                    mLayoutInvitationRegistration.setVisibility(View.VISIBLE);
                                    HashMap<String, String> mInvitationRegistrationMap = new HashMap<>();
                                    mInvitationRegistrationMap.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                    DSAgent.onEvent("A86193920", mInvitationRegistrationMap);
                                } else {
                                    mLayoutInvitationRegistration.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtil.showSingletonToast(getActivity(), httpRes.getErrorMsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                        }
                        closeLoadDialog();
                    }
                });
    }

    /**
     * 校验写带看评价权限接口
     *
     * @param fhId
     */
    private void checkWriteFollowComment(String fhId) {
        // Asks the server which comment rights the worker has for this house, then opens
        // WriteReviewActivity as new or edit by order type: type 3 uses the rent rights with
        // commentType 1, type 2 the sale rights with commentType 2. Any other type, or no matching
        // right, ends in the refusal toast.
        showLoadDialog(getActivity(), "权限判断中...");
        String url = EsfURL.getHost(getActivity()) + "/jjrplus/followLog/checkWriteFollowComment";
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                // Checked after closing the dialog, so a finishing host starts no new screen.
                if (getActivity().isFinishing()) {
                    return;
                }
                if (httpRes.isSuccess()) {
                    CheckWriteFollowComment commentBean = JSON.parseObject(httpRes.getData(), CheckWriteFollowComment.class);
                    if (commentBean != null) {
                        Intent intent = new Intent(getActivity(), WriteReviewActivity.class);
                        intent.putExtra("fhId", fhId);
                        intent.putExtra("fromType", -1);
                        if (commentBean.isRentFollowCommentRight() && mReserveDetail.getType() == 3) {//租房
                            intent.putExtra("commentType", 1);
                            startActivity(intent);
                        } else if (commentBean.isRentFollowCommentEditRight() && mReserveDetail.getType() == 3) {//租房编辑
                            intent.putExtra("commentType", 1);
                            // Edit mode passes the existing comment as "data" when the server sent
                            // one.
                            if (commentBean.getRentFollowComment() != null) {
                                intent.putExtra("data", commentBean.getRentFollowComment());
                            }
                            startActivity(intent);

                        } else if (commentBean.isSaleFollowCommentRight() && mReserveDetail.getType() == 2) {//二手房
                            intent.putExtra("commentType", 2);
                            startActivity(intent);
                        } else if (commentBean.isSaleFollowCommentEditRight() && mReserveDetail.getType() == 2) {//二手房编辑
                            intent.putExtra("commentType", 2);
                            if (commentBean.getSaleFollowComment() != null) {
                                intent.putExtra("data", commentBean.getSaleFollowComment());
                            }
                            startActivity(intent);
                        } else {
                            ToastUtil.showSingletonToast("权限验证不通过，不能写带看评价哦");

                        }
                    } else {
                        ToastUtil.showSingletonToast("权限验证不通过，不能写带看评价哦");
                    }

                } else {
                    ToastUtil.showSingletonToast("权限验证不通过，不能写带看评价哦:" + httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
            }
        });
    }

    /**
     * Static, so it holds no fragment reference; it uses only the context and the order id.
     */
    private static void sendSMS(final Context context, final ReserveDetail mReserveDetail) {
        if (mReserveDetail == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", mReserveDetail.getId() + "");
        String url = HostManage.getBaseUrl(context) + "/jjrplus/remote/sendInspectionMsg";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(context, "短信发送失败，请重试...");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                try {
                    if (httpRes.isSuccess()) {
                        ToastUtil.showSingletonToast(context, "短信已发送");
                    } else {
                        ToastUtil.showSingletonToast(context, httpRes.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(context, "短信发送失败，请重试...");
                }
            }
        });
    }

    /**
     * Receives each non-null detail from bindData before the views are filled.
     */
    public interface OnData {
        void onGetData(ReserveDetail mReserveDetail);
    }

    // 跟进弹窗
    public void onGj() {
        // Opens a follow-note dialog built from dialog_genjin. The text turns fake-bold while
        // non-empty, cancel hides the keyboard and closes, and save rejects blank content and
        // passes the text to genjin, which keeps the dialog open until the server accepts.
        new CommonPromptDialog.Builder(getActivity())
        .setCancelOutside(false)
        .setCancelKey(true)
        .setContentLRPadding(DensityUtil.dip2px(25))
        .setLayout(R.layout.dialog_genjin,new CommonPromptDialog.OnCommonPromptDialogListener(){
        @Override
        public void customLayout( View view , final Dialog dialog) {
            final ContainsEmojiEditText editText=(ContainsEmojiEditText) view.findViewById(R.id.edit);
             editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editText.getPaint().setFakeBoldText(!TextUtil.isEmptyContent(s.toString()));
            }
        });
            TextView tvLeft=(TextView)view.findViewById(R.id.tv_left); //取消按钮
            TextView tvRight=(TextView)view.findViewById(R.id.tv_right); //保存按钮
            tvLeft.setOnClickListener(new View.OnClickListener() { //取消
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    dialog.dismiss();
                }
            });
            tvRight.setOnClickListener(new View.OnClickListener() { //保存跟进内容
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    String content = editText.getText().toString();
                    if(TextUtil.isEmptyContent (content)){
                        ToastUtil.showSingletonToast ("跟进内容不能为空");
                            return;
                        }
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                         }
                        genjin(dialog,content) ;
                    }
                });
         }
        }).builder().show();
     }

/**
 * 加跟进
 * */
private void genjin(final Dialog dialog , String content ){
    // Saves the note for this order. On success it reloads the detail so the follow list picks up
    // the note, then closes the dialog; on failure the dialog stays with its text for a retry.
    showLoadingDialog ();
    Map<String,String> params = new HashMap<>();
    params.put("orderId",orderId+"");
    params.put("content",content+"");
    String url = HostManage.getBaseUrl (getActivity())+"/kyapi/reserveOrder/saveOrderNoteInfo";
    NetworkTask.getInstance ().OkHttpNoteApi (url , params, new FastJsonCallback (getActivity (),url,params){

        @Override
        public void onResponse (HttpRes httpRes) {
            closeLoadDialog ();
            if (httpRes.isSuccess ()) {
                ToastUtil.showSingletonToast (getActivity (),"录入跟进成功");
                SystemUtils.hideKeyBoard(getActivity () );//隐藏键盘
                loadDetails () ;
                dialog.dismiss () ;
            }else {
                ToastUtil.showSingletonToast (getActivity (),httpRes.getErrorInfo ());
            }
        }

        @Override
        public void _onError (String message) {
            closeLoadDialog ();
            ToastUtil.showToast (getActivity (),message);
        }
    });
}






/**
 * 再次发送反馈
 * */
private void getFeedbackDetail(){
    // Fetches the saved feedback for this order and opens CusFkPreviewActivity with its houses,
    // text and id, with isSaveOrderFeedBack false; a null parsed body opens nothing.
    showLoadingDialog ();
    Map<String,String> params = new HashMap<>();
    params.put("orderId",orderId+"");
    String url = HostManage.getBaseUrl (getActivity())+"/kyapi/feedback/getFeedbackDetail" ;
    NetworkTask.getInstance ().OkHttpNoteApi (url , params,new FastJsonCallback (getActivity (),url,params){

        @Override
        public void onResponse (HttpRes httpRes) {
            closeLoadDialog () ;
            if (httpRes.isSuccess ()) {
                FeedbackDetailEntity mFeedbackDetailEntity = JSON.parseObject(httpRes.getData(),FeedbackDetailEntity.class);
                if(mFeedbackDetailEntity!=null){
                    Intent intent = new Intent(getActivity() , CusFkPreviewActivity.class);
                    intent.putExtra("realLookHouseList",(Serializable) mFeedbackDetailEntity.getFeedbackHouseDetails());//每个看的房
                    intent.putExtra("dkfkStr",mFeedbackDetailEntity.getFeedbackContent());//带看反馈
                    intent.putExtra("mReserveDetail",mReserveDetail);//订单信息
                    intent.putExtra("feedbackDetailId",mFeedbackDetailEntity.getId ()); //用于获取反馈详情
                    intent.putExtra("isSaveOrderFeedBack",false);
                    startActivity(intent);
                }
            }else {
                ToastUtil.showSingletonToast (getActivity (),httpRes.getErrorInfo ());
            }
        }

        @Override
        public void _onError (String message) {
            closeLoadDialog () ;
            ToastUtil.showToast (getActivity (),message);
        }
    });

}



/**
 * Static grouped adapter: group rows show a project name through GroupHolder, content rows show a
 * receptionist with a call button through ContentHolder. It reaches nothing of the fragment except
 * the context it is given.
 */
private static class ProjectOnsiteReceptionistAdapter extends BaseRecyclerViewAdapter
        <ContentHolder, GroupHolder, Null, Null> {
    private Context context;
    /**
     * Latest call dialog; replaced on every tap.
     */
    private BaseDialog dialogCall;

    public ProjectOnsiteReceptionistAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onContentUpdate(ContentHolder holder, int position, Item item) {
        // Content rows carry ProjectReceptionistInfo, matching the data set on ContentItem when
        // the list is built.
        final ProjectReceptionistInfo info = (ProjectReceptionistInfo) item.data;
        holder.tvReceptionistName.setText(info.getWorkerName());
        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                clientCall(info);
            }
        });
    }

    @Override
    protected void onGroupUpdate(GroupHolder holder, int position, Item item) {
        super.onGroupUpdate(holder, position, item);
        // Group rows carry WorkerArrayInfo, matching the data set on GroupItem.
        WorkerArrayInfo info = (WorkerArrayInfo) item.data;
        holder.tvProjectName.setText(info.getProjectName());
    }

    /**
     * 查询归属地并弹出接待人电话
     */
    private void clientCall(final ProjectReceptionistInfo info) {
        // Looks up where the receptionist's phone belongs, then shows the call dialog with it. A
        // success gives province plus city, a failure for a number without "-" gives the unknown
        // text, and a failure for a number with "-" leaves it empty. Network errors only toast and
        // show no dialog.
        final String phoneNum = info.getPhone();

        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        String url = RequestURL.getUrl(context, "/jjrplus/csremote/queryPhoneBlone");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                String belong = "";
                if (httpRes.isSuccess()) {
                    BeLongEntity mBeLongEntity = RequestUtil.dataJson(httpRes.getData(), BeLongEntity.class);
                    belong = mBeLongEntity.getProv() + mBeLongEntity.getCity();
                } else if (!phoneNum.contains("-")) {
                    belong = "归属地未知";
                }
                dialogCall = new BaseDialog(context, null, R.style.MyDialogStyle, 0x191, phoneNum, belong);
                dialogCall.show();
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showToast(context, message);
            }
        });
    }
}

/**
 * 现场接待人项目名称holder
 */
@ConfigLayout(R.layout.item_lookhouse_receptionist_projname)
public static class GroupHolder implements HolderSerialize {
    @ConfigView(R.id.tv_project_name)
    public TextView tvProjectName;
}

/**
 * 现场接待人员信息holder
 */
@ConfigLayout(R.layout.item_lookhouse_proj_onsite_receptionist_info)
public static class ContentHolder implements HolderSerialize {
    @ConfigView(R.id.tv_name)
    public TextView tvReceptionistName;

    /**
     * Call button; onContentUpdate gives it a listener that runs clientCall for that row's
     * receptionist.
     */
    @ConfigView(R.id.iv_call)
    ImageView ivCall;
}

}
