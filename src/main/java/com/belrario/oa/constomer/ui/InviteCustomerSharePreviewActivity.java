/*
 * Shows a customer's requirement analysis as a preview before the agent shares it as a mini
 * program. onCreate reads source, requireId and customerId from the intent, wires the views in
 * initView and then calls loadData. loadData fetches the requirement and its matched houses, fills
 * the form through bindView and fills both house lists. The share button calls getShareUrl, which
 * posts the name and the house list to the server and passes the returned path on through
 * shareMiniProgram. mHouseInfoVOList, customerRequire and shareUrl carry state between these
 * steps, so a load must succeed before sharing can send houses or restore a shortened name.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.common.ui.library.widget.CircleImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.GuestRoomMatchListAdapter;
import com.belrario.oa.constomer.adapter.RecommendListAdapter;
import com.belrario.oa.constomer.entity.CustomerRequire;
import com.belrario.oa.constomer.entity.HouseInfoVO;
import com.belrario.oa.constomer.entity.HouseInfoVORequest;
import com.belrario.oa.constomer.entity.Require;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.InputContentFilter;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.MyListView;
import com.belrario.widget.MyScrollView;
import com.ralravik.share.ui.ShareViewFragment;
import com.ralravik.share.util.ShareUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener; onClick picks its action by view id.
 */
public class InviteCustomerSharePreviewActivity extends BaseActivity implements View.OnClickListener {

    private MyScrollView mScrollView;
    private ImageView mLeftBtn;
    private TextView mLeftTextView;
    private TextView mTopTitle;
    private ImageView mRightBtn;
    private View mTopline;
    private EditText mEtUsername;
    private TextView mTvDemand;
    private TextView mTvPrice;

    private TextView mTvPurpose;

    private TextView mTvHouseType;

    private TextView mTvHouseArea;

    private TextView mTvOrientation;

    private TextView mTvIntentionArea;

    private LinearLayout mLlPersonalizedNeeds;
    private TextView mTvPersonalizedNeeds;
    private LinearLayout mLlPreference;
    private LinearLayout mLlHouseListMatch;
    private TextView mTvPreference;
    private LinearLayout mLlDislike;
    private TextView mTvDislike;
    private LinearLayout mLlMoreNeeds;
    private TextView mTvMoreDemand;
    private TextView mTvShareCancel;

    private MyListView mLvHouselistMatch;

    private GuestRoomMatchListAdapter adapter;

    private CircleImageView mIvReceptionistHead;
    private TextView mTvName;
    private TextView mIvScore;
    private TextView tvSex;

    /**
     * Requirement part of the last loaded response; bindView reads it and is only called when it
     * is non-null.
     */
    private Require mRequire;
    /**
     * Matched houses from the last load; after a non-empty load it holds at most five entries,
     * getShareUrl sends exactly these, and both list click listeners index into it by position.
     */
    private List<HouseInfoVO> mHouseInfoVOList;
    /**
     * Read from the intent extra "source"; when it equals "1", going back opens
     * CustomerDetailsActivity instead of only finishing.
     */
    private String source;
    private String customerId;
    private String requireId;
    /**
     * Mini program path returned by the save call in getShareUrl; it must be set before
     * shareMiniProgram reads it, and runShare uses it as both target URL and message link.
     */
    private String shareUrl;

    private LinearLayout mLlHouseListPipei;
    private MyListView mLvHouselistPipei;
    private RecommendListAdapter mRecommendListAdapter;
    private TextView tvTuijian;
    private TextView mTvClickLook;

    /**
     * Set only when the requirement editor is opened, so onResume reloads once on return and then
     * clears it.
     */
    private boolean hasPageJump = false;//是否为页面跳转
    private BaseDialog baseDialog;//弹框
    private TextView cardZixun,cardPhone;
    
    private TextView tvChenghu;

    private boolean toInvitationRegistration;
    private TextView tvDescrib;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_invite_customer_share_preview);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // Extras are read before initView because the RecommendListAdapter built there takes
        // customerId.
        source = getIntent().getStringExtra("source");
        requireId = getIntent().getStringExtra("requireId");
        customerId = getIntent().getStringExtra("customerId");
        initView();
        // Runs after initView because its callbacks write into views and adapters created there.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag starts false, so the first resume after onCreate does not load a second time;
        // it is true only after onClick opened the editor.
        if(hasPageJump) {
            loadData();
            // Cleared so later resumes do not fetch the data again.
            hasPageJump = false;
        }
    }

    private void initView() {
        mScrollView = (MyScrollView) findViewById(R.id.scrollView_share);
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mLeftTextView = (TextView) findViewById(R.id.leftTextView);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightBtn = (ImageView) findViewById(R.id.rightBtn);
        mTopline = findViewById(R.id.topline);
        mTopline.setVisibility(View.VISIBLE);
        mTopTitle.setText("需求分析");
        // The cast requires the left text view to sit in a RelativeLayout; the 90 is a margin in
        // pixels.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLeftTextView.getLayoutParams();
        params.setMargins(90, 0, 0, 0);
        mLeftTextView.setText("取消分享");
        // The cancel text gets its text and a click handler but starts hidden, so only the back
        // arrow shows by default.
        mLeftTextView.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setImageResource(R.mipmap.ic_invite_customer_share);
        mLeftBtn.setOnClickListener(this);
        mLeftTextView.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);

        mEtUsername = (EditText) findViewById(R.id.et_username);
        mTvDemand = (TextView) findViewById(R.id.tv_demand);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvPurpose = (TextView) findViewById(R.id.tv_purpose);
        mTvHouseType = (TextView) findViewById(R.id.tv_house_type);
        mTvHouseArea = (TextView) findViewById(R.id.tv_house_area);
        mTvOrientation = (TextView) findViewById(R.id.tv_orientation);
        mTvIntentionArea = (TextView) findViewById(R.id.tv_intention_area);
        mLlPersonalizedNeeds = (LinearLayout) findViewById(R.id.ll_personalized_needs);
        mTvPersonalizedNeeds = (TextView) findViewById(R.id.tv_personalized_needs);
        mLlPreference = (LinearLayout) findViewById(R.id.ll_preference);
        mLlHouseListMatch = (LinearLayout) findViewById(R.id.ll_house_list_match);
        mTvPreference = (TextView) findViewById(R.id.tv_preference);
        mLlDislike = (LinearLayout) findViewById(R.id.ll_dislike);
        mTvDislike = (TextView) findViewById(R.id.tv_dislike);
        mLlMoreNeeds = (LinearLayout) findViewById(R.id.ll_more_needs);
        mTvMoreDemand = (TextView) findViewById(R.id.tv_more_demand);
        mTvShareCancel = (TextView) findViewById(R.id.tv_share_cancel);
        mLvHouselistMatch = (MyListView) findViewById(R.id.lv_houselist_match);
        mIvReceptionistHead = (CircleImageView) findViewById(R.id.iv_receptionist_head);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvScore = (TextView) findViewById(R.id.iv_score);
        mTvShareCancel.setOnClickListener(this);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        mIvReceptionistHead.setOnClickListener(this);
        mLlHouseListPipei = (LinearLayout) findViewById(R.id.ll_house_list_pipei);
        mLvHouselistPipei = (MyListView) findViewById(R.id.lv_houselist_pipei);
        tvTuijian = (TextView) findViewById(R.id.tv_tuijian);
        TextViewUtils.setBoldText(tvTuijian);
        mTvClickLook = (TextView) findViewById(R.id.tv_click_look);
        mTvClickLook.setOnClickListener(this);

        cardZixun = (TextView) findViewById(R.id.card_zixun);
        cardPhone = (TextView) findViewById(R.id.card_phone);
        cardZixun.setOnClickListener(this);
        cardPhone.setOnClickListener(this);
        tvChenghu = (TextView) findViewById(R.id.tv_chenghu);
        TextViewUtils.setBoldText(tvChenghu);
        tvDescrib = (TextView) findViewById(R.id.tv_top_describ);

        // Input is first limited by InputContentFilter; the watcher below then enforces the length
        // rule.
        mEtUsername.setFilters(new InputFilter[]{new InputContentFilter(true, true, false, false)});
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than 10 characters is allowed only for text ending with "..." that is at
                // most 13 long, which is the form bindView writes. Example: a 15-character name is
                // shown as 10 characters plus "..." (13) and is kept, while typing "abcdefghijk"
                // (11 characters, no suffix) is cut back to "abcdefghij".
                if(s!=null && s.toString().length()>10){
                    if(!s.toString().substring(s.toString().length()-3).equals("...") || s.toString().length()>13){
                        String name = s.toString().substring(0,10);
                        // setText fires this watcher again, but the new 10-character text fails
                        // the length check, so it stops after one extra round.
                        mEtUsername.setText(name + "");
                    }
                }
                // Puts the cursor back at the end after setText or a normal edit.
                mEtUsername.setSelection(mEtUsername.getText().length());
            }
        });

        adapter = new GuestRoomMatchListAdapter(this, 2);
        mLvHouselistMatch.setAdapter(adapter);
        mLvHouselistMatch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // The position indexes mHouseInfoVOList, which loadData fills from the same
                // response it gives this adapter; a null item is skipped, and the house id is
                // passed to the detail route as a string.
                HouseInfoVO itemBean = mHouseInfoVOList.get(position);
                if (itemBean != null) {
                    ARouter.getInstance().build("/esf/detail").withString("fhId", itemBean.getFhId() + "").navigation();
                }
            }
        });
        // The adapter receives customerId here, which is why onCreate reads the extras before
        // initView.
        mRecommendListAdapter = new RecommendListAdapter(this, customerId);
        mLvHouselistPipei.setAdapter(mRecommendListAdapter);
        mLvHouselistPipei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Positions line up with this adapter because loadData passes it the same list,
                // cut to at most five, that it stores in mHouseInfoVOList.
                HouseInfoVO itemBean = mHouseInfoVOList.get(position);
                if (itemBean != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("workerId",UserPreferenceUtils.getInstance(InviteCustomerSharePreviewActivity.this).getWorkerId());
                    map.put("cid",customerId);
                    map.put("des","点击房源进入房源记录");
                    // Works like the other list, but also records a house-click event before
                    // opening the detail route.
                    DSAgent.onEvent("A29905408", map);
                    ARouter.getInstance().build("/esf/detail").withString("fhId", itemBean.getFhId() + "").navigation();
                }
            }
        });
        // Each scroll checks whether the recommended block is on screen until it first is; from
        // then on tuijianHousePoint stays true and the check is skipped.
        mScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if(!tuijianHousePoint) {
                    isViewVisible(mLlHouseListPipei,0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click is reported here first; each branch below then also records a named event
        // with worker id, customer id and a description.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn || v.getId() == R.id.leftTextView) {
            Map<String, String> map = new HashMap<>();
            map.put("workerId",UserPreferenceUtils.getInstance(InviteCustomerSharePreviewActivity.this).getWorkerId());
            map.put("cid",customerId);
            map.put("des","左上角返回按钮");
            DSAgent.onEvent("A18414848", map);
            // When the source is "1", the customer details screen is started with the same
            // customerId before this screen finishes; any other source just finishes back to the
            // previous screen.
            if ("1".equals(source)) {
                Intent intent = new Intent(this, CustomerDetailsActivity.class);
                intent.putExtra("customerId", customerId);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.rightBtn) {
            Map<String, String> map = new HashMap<>();
            map.put("workerId",UserPreferenceUtils.getInstance(InviteCustomerSharePreviewActivity.this).getWorkerId());
            map.put("cid",customerId);
            map.put("des","右上角分享按钮");
            DSAgent.onEvent("A50428160", map);
            // Sharing starts with a server call; the actual share happens only in that call's
            // success callback.
            getShareUrl();
        } else  if (v.getId() == R.id.tv_share_cancel) {
            Map<String, String> map = new HashMap<>();
            map.put("workerId",UserPreferenceUtils.getInstance(InviteCustomerSharePreviewActivity.this).getWorkerId());
            map.put("cid",customerId);
            map.put("des","需求录错的点我修改按钮");
            DSAgent.onEvent("A10475008", map);
            // Opens the requirement editor in edit mode for this requireId; setting hasPageJump
            // makes onResume reload the analysis once the editor closes.
            Intent intent = new Intent(this, EditDemandActivity.class);
            intent.putExtra("requireId", requireId);
            intent.putExtra("isEdit", true);//是否编辑需求
            intent.putExtra("customerId", customerId);
            intent.putExtra("isShareDemandPreview",true);//是否是需求分析页面
            startActivity(intent);
            hasPageJump = true;
        } else  if (v.getId() == R.id.tv_click_look) {
            Map<String, String> map = new HashMap<>();
            map.put("workerId",UserPreferenceUtils.getInstance(InviteCustomerSharePreviewActivity.this).getWorkerId());
            map.put("cid",customerId);
            map.put("des","好处和话术的点我查看按钮");
            DSAgent.onEvent("A76257280", map);
            Intent intent = new Intent(this, InstructionActivity.class);
            intent.putExtra("customerId", customerId);
            startActivity(intent);
        } else if (v.getId() == R.id.card_zixun) {
            Map<String, String> map = new HashMap<>();
            map.put("workerId",UserPreferenceUtils.getInstance(InviteCustomerSharePreviewActivity.this).getWorkerId());
            map.put("cid",customerId);
            map.put("des","在线咨询按钮点击");
            DSAgent.onEvent("A56397824", map);
            // The consult and phone cards are preview-only here and show a toast instead of
            // acting.
            ToastUtil.showSingletonToasts(InviteCustomerSharePreviewActivity.this, "只有客户可以【在线咨询】您~");
        } else if (v.getId() == R.id.card_phone) {
            Map<String, String> map = new HashMap<>();
            map.put("workerId",UserPreferenceUtils.getInstance(InviteCustomerSharePreviewActivity.this).getWorkerId());
            map.put("cid",customerId);
            map.put("des","拨打电话按钮点击");
            DSAgent.onEvent("A52866816", map);
            ToastUtil.showSingletonToasts(InviteCustomerSharePreviewActivity.this, "只有客户可以拨打您的电话哦~");
        } else if (v.getId() == R.id.iv_receptionist_head) {
            Map<String, String> map = new HashMap<>();
            map.put("workerId",UserPreferenceUtils.getInstance(InviteCustomerSharePreviewActivity.this).getWorkerId());
            map.put("cid",customerId);
            map.put("des","经纪人头像点击");
            DSAgent.onEvent("A55734528", map);
            // A new dialog is built on each avatar tap and replaces the previous baseDialog
            // reference.
            baseDialog = new BaseDialog(InviteCustomerSharePreviewActivity.this, R.style.MyDialogStyle, null, 908);
            baseDialog.show();
        }
    }


    /**
     * Full response of the last successful load; bindView reads name, sex, avatar and grade from
     * it, and getShareUrl reads the full user name from it.
     */
    CustomerRequire customerRequire;

    private void loadData() {
        // The loading dialog is closed in both the response callback and the error callback.
        showLoadDialog(this, "数据获取中");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/csremote/queryCustomerRequireById";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        stringMap.put("id", requireId + "");
        // Sends workerId, the requireId as id and a fixed type "3"; because of the + "", a null
        // requireId is sent as the text "null".
        stringMap.put("type","3");
        NetworkTask.getInstance().OkHttpNoteApi(url, stringMap, new FastJsonCallback(this, url, stringMap) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // bindView is called only when both the parsed object and its requirement are
                    // non-null, because it reads from both.
                    customerRequire = JSON.parseObject(res.getData(), CustomerRequire.class);
                    if (customerRequire != null) {
                        mRequire = customerRequire.getRequire();
                        mHouseInfoVOList = customerRequire.getHouseList();//匹配房源
                        if (mRequire != null) {
                            bindView();
                        }
                        if (mHouseInfoVOList != null && mHouseInfoVOList.size() > 0) {
                            mLlHouseListMatch.setVisibility(View.GONE);
                            adapter.addItems(mHouseInfoVOList);
                        }else {
                            mLlHouseListMatch.setVisibility(View.GONE);
                        }
                        // With houses, the intro text mentions matched houses and the recommend
                        // block is shown; without them, the intro mentions common questions and
                        // the block is hidden.
                        if(mHouseInfoVOList != null && mHouseInfoVOList.size() > 0) {
                            tvDescrib.setText("在与您沟通之后，我整理记录了您的需求，并为您匹配了一些房源，请您查看。");
                            mLlHouseListPipei.setVisibility(View.VISIBLE);
                            // Only the first five houses are kept; subList gives a view over the
                            // parsed list, and reassigning mHouseInfoVOList means sharing and
                            // clicks use the same five. Example: 8 matches leave indexes 0 to 4.
                            mHouseInfoVOList = mHouseInfoVOList.size() > 5 ? mHouseInfoVOList.subList(0, 5) : mHouseInfoVOList;
                            mRecommendListAdapter.addItems(mHouseInfoVOList);
                        } else {
                            tvDescrib.setText("在与您沟通之后，我整理记录了您的需求，并提供了一些常见问题，请您查看。");
                            mLlHouseListPipei.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // On a failed response or a network error the recommend block is hidden and
                    // the message is shown; fields filled by an earlier load stay as they were.
                    mLlHouseListPipei.setVisibility(View.GONE);
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String exception) {
                closeLoadDialog();
                mLlHouseListPipei.setVisibility(View.GONE);
                ToastUtil.showSingletonToast(exception);
            }
        });
    }

    /**
     * 获取小程序链接
     */
    private void getShareUrl() {
        showLoadDialog(this, "加载中");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/csremote/saveInviteConfirmRequire";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        stringMap.put("cid", customerId+"");
        stringMap.put("requireId", requireId+"");
        // houseJson is always sent; with no loaded houses it is an empty JSON array.
        List<HouseInfoVORequest> houseInfoVORequests = new ArrayList<>();
        if (mHouseInfoVOList != null) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.addAll(mHouseInfoVOList);
            for (HouseInfoVO houseInfoVO : mHouseInfoVOList) {
                // Each house becomes an entry of fhId and score, plus its describe text when
                // extraMap exists and describe is non-empty; numbers become strings through + "".
                if(houseInfoVO.getExtraMap() != null && !TextUtils.isEmpty(houseInfoVO.getExtraMap().getDescribe())) {
                    houseInfoVORequests.add(new HouseInfoVORequest(houseInfoVO.getFhId() + "", houseInfoVO.getScore() + "",houseInfoVO.getExtraMap().getDescribe() + ""));
                }else {
                    houseInfoVORequests.add(new HouseInfoVORequest(houseInfoVO.getFhId() + "", houseInfoVO.getScore() + ""));
                }
            }
        }
        stringMap.put("houseJson", JSON.toJSONString(houseInfoVORequests));
        // A name containing "..." is taken as the shortened form bindView wrote, so the full name
        // from customerRequire is sent instead; this needs a prior successful load. Example: a
        // 15-character name shown as 10 characters plus "..." is sent as all 15.
        if(mEtUsername.getText().toString().contains("...")){
            stringMap.put("userName", customerRequire.getUserName()+"");
        } else {
            stringMap.put("userName", mEtUsername.getText().toString());
        }
        // history is always sent as "1".
        stringMap.put("history","1");
        NetworkTask.getInstance().OkHttpNoteApi(url, stringMap, new FastJsonCallback(this, url, stringMap) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // The response data is the mini program path; it is stored before
                    // shareMiniProgram runs because that method reads shareUrl instead of taking
                    // it as a parameter.
                    shareUrl = res.getData();
                    //分享小程序
                    shareMiniProgram(UserPreferenceUtils.getInstance(InviteCustomerSharePreviewActivity.this).getWorkerName());
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }

            }

            @Override
            public void _onError(String exception) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(exception);
            }
        });
    }

    /**
     * 填充页面ui
     */
    private void bindView() {

        // Names over 10 characters are shown as their first 10 plus "...", the only form the text
        // watcher lets grow past 10; getShareUrl later swaps that form back for the full name.
        if (!TextUtils.isEmpty(customerRequire.getUserName())) {
            if(customerRequire.getUserName().length() > 10) {
                String name = customerRequire.getUserName().substring(0,10);
                mEtUsername.setText(name + "...");
            }else {
                mEtUsername.setText(customerRequire.getUserName()+"");
            }
        }
        // Moves the cursor to the end; when the name is empty, the field keeps whatever text it
        // already held.
        mEtUsername.setSelection(mEtUsername.getText().length());
        if (!TextUtils.isEmpty(customerRequire.getUserSex())) {
            // Sex "1" shows the form of address for a man and any other non-empty value shows the
            // one for a woman; an empty value leaves the current text.
            tvSex.setText(customerRequire.getUserSex().equals("1") ? "先生" : "小姐");
        }
        String demand = "";
        // The demand label needs both rqType and houseType. rqType "1" gives the rent label
        // whatever houseType is; any other value gives purchase, with houseType "1" meaning new
        // home and anything else second-hand. Example: rqType "2" with houseType "1" yields the
        // purchase-new-home label.
        if (!TextUtils.isEmpty(mRequire.getRqType()) && !TextUtils.isEmpty(mRequire.getHouseType())) {
            demand += mRequire.getRqType().equals("1") ? "租" : "购";
            demand += mRequire.getRqType().equals("1") ? "房" : mRequire.getHouseType().equals("1") ? "新房" : "二手房";
        }
        mTvDemand.setText(demand);
        // Each plain field shows an empty string when its value is null or empty.
        mTvPrice.setText(TextUtils.isEmpty(mRequire.getRqPriceStr()) ? "" : mRequire.getRqPriceStr());
        mTvPurpose.setText(TextUtils.isEmpty(mRequire.getUserNeedStr()) ? "" : mRequire.getUserNeedStr());
        mTvHouseType.setText(TextUtils.isEmpty(mRequire.getRqHxStr()) ? "" : mRequire.getRqHxStr());
        mTvHouseArea.setText(TextUtils.isEmpty(mRequire.getRqAreaStr()) ? "" : mRequire.getRqAreaStr());
        mTvOrientation.setText(TextUtils.isEmpty(mRequire.getRqCxStr()) ? "" : mRequire.getRqCxStr());

        mTvIntentionArea.setText(TextUtils.isEmpty(mRequire.getRqCscqpqName()) ? "" : mRequire.getRqCscqpqName());

        // Each of the four optional sections shows only with non-empty text and is hidden
        // otherwise, so a reload after editing also hides sections that were cleared.
        if (!TextUtils.isEmpty(mRequire.getGxhxqStr())) {
            mLlPersonalizedNeeds.setVisibility(View.VISIBLE);
            mTvPersonalizedNeeds.setText(mRequire.getGxhxqStr());
        } else {
            mLlPersonalizedNeeds.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mRequire.getLikeTagStr())) {
            mLlPreference.setVisibility(View.VISIBLE);
            mTvPreference.setText(mRequire.getLikeTagStr());
        } else {
            mLlPreference.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mRequire.getHateTagStr())) {
            mLlDislike.setVisibility(View.VISIBLE);
            mTvDislike.setText(mRequire.getHateTagStr());
        } else {
            mLlDislike.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mRequire.getRqRemark())) {
            mLlMoreNeeds.setVisibility(View.VISIBLE);
            mTvMoreDemand.setText(mRequire.getRqRemark());
        } else {
            mLlMoreNeeds.setVisibility(View.GONE);
        }

        // The avatar loads only for a non-empty picture path, which ImageUtils turns into a full
        // URL; otherwise the earlier image stays.
        if (!TextUtils.isEmpty(customerRequire.getHeadPic())) {
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(customerRequire.getHeadPic()), mIvReceptionistHead, ImageOptions.getCollateImageOptions());
        }
        mTvName.setText(UserPreferenceUtils.getInstance(this).getWorkerName());
        // The grade falls back to "5.0" when it is empty.
        mIvScore.setText(TextUtils.isEmpty(customerRequire.getGrade())?"5.0":customerRequire.getGrade());

    }

    /**
     * 分享小程序
     */
    private void shareMiniProgram(String name) {
        final ShareInfo share = new ShareInfo();
        share.setTitle("您的专属需求分析报告已经生成，快来查看吧~");
        String summary = "真实房源，真实价格，安居通经纪人" + name + "真诚为您服务！";
        // A summary longer than 40 characters becomes its first 39 plus "..." (42 in total); the
        // worker name is what makes the length vary.
        if (!TextUtils.isEmpty(summary)) {
            if (summary.length() > 40) {
                share.setSummary(summary.substring(0, 39) + "...");
            } else {
                share.setSummary(summary);
            }
        }
        // Title, site, app name and icon are fixed; the page the mini program opens comes from
        // shareUrl, set in getShareUrl.
        share.setTargetUrl("www.share-site.example");
        share.setSite("www.share-site.example");
        share.setAppName(getResources().getString(R.string.app_name));
        share.setResource(R.mipmap.ralravik_icon_big);
        UserPreferenceUtils.getInstance(mContext).getWorkerId();
        share.setMiniPath(shareUrl);
        // Mini type is 0 when the stored flavor is non-empty and not "sharetest" in any letter
        // case, and 2 when the flavor is empty or "sharetest".
        String flavor = AppUrlPrefs.get(this).getString("flavor","");
        if(!TextUtils.isEmpty(flavor) && !flavor.equalsIgnoreCase("sharetest")) {
            share.setMiniType(0);
        }else {
            share.setMiniType(2);
        }
        share.setContentType(5);
        // Only a completed share shows a toast; errors and cancels are silent.
        Share.getInstance().share(this, 1, share, new OnShareListener() {
            @Override
            public void onComplete(int i, @Nullable String s) {
                ToastUtil.showSingletonToast("分享房源成功");
            }

            @Override
            public void onError(int i, @Nullable String s) {
            }

            @Override
            public void onCancel(int i, @Nullable String s) {
            }
        });
    }

    /**
     * Holds the picker built by the latest runShare call.
     */
    ShareViewFragment shareViewFragment = null;

    /**
     * Builds the same share content as shareMiniProgram but opens a ShareViewFragment picker
     * instead of sharing directly, with shareUrl as the target URL.
     */
    private void runShare(String name) {
        final ShareInfo model = new ShareInfo();
        model.setTitle("您的专属需求分析报告已经生成，快来查看吧~");
        String summary = "真实房源，真实价格，安居通经纪人" + name + "真诚为您服务！";
        if (!TextUtils.isEmpty(summary)) {
            if (summary.length() > 40) {
                model.setSummary(summary.substring(0, 39) + "...");
            } else {
                model.setSummary(summary);
            }
        }
        model.setTargetUrl(shareUrl);
        model.setSite("www.share-site.example");
        model.setAppName(getResources().getString(R.string.app_name));
        model.setResource(R.mipmap.ralravik_icon_big);
        shareViewFragment = new ShareViewFragment.Builder(this).
                setmAttachActivity(this).
                setmShareInfo(model).
                setIsOnItemShareClickListener(false).
                setIsShow(new boolean[]{false, true, false, true, false, false, true, false, false}).
                setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int type) {
                        // Picker type 6 opens a message composer with a text that includes
                        // shareUrl; types 1 and 3 share the model through Share with a listener
                        // that ignores the result; other types do nothing.
                        if (type == 6) {
                            ShareUtil.gotoSendMsmActivity(InviteCustomerSharePreviewActivity.this, "", "【安居通】" + "您的专属需求分析报告已经生成！点击查看：" + shareUrl);
                        } else if (type == 1) {
                            Share.getInstance().share(InviteCustomerSharePreviewActivity.this, type, model, new ShareListener());
                        } else if (type == 3) {
                            Share.getInstance().share(InviteCustomerSharePreviewActivity.this, 3, model, new ShareListener());
                        }
                    }
                }).build();
        shareViewFragment.show(getSupportFragmentManager());
    }

    /**
     * Becomes true once the recommend block is seen on screen and stays true for this activity, so
     * the exposure event fires at most once.
     */
    private boolean tuijianHousePoint = false;

    /**
     * 布局滑动时，判断布局可见或不可见
     */
    private void isViewVisible(LinearLayout view,int point){

        // The rect is filled with the screen size, then getLocalVisibleRect overwrites it with the
        // visible part; only the boolean result is used.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int SCREEN_WIDTH = size.x;
        int SCREEN_HEIGHT = size.y;
        Rect r = new Rect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        boolean localVisible = view.getLocalVisibleRect(r);
        // The event fires only when some part of the view is visible and point is 0; the scroll
        // listener always passes 0.
        if (localVisible && point == 0) {
            tuijianHousePoint = true;
            Map<String, String> map = new HashMap<>();
            map.put("workerId",UserPreferenceUtils.getInstance(InviteCustomerSharePreviewActivity.this).getWorkerId());
            map.put("cid",customerId);
            map.put("des","为您推荐模块曝光埋点");
            DSAgent.onEvent("A32109824", map);
        }
    }

    /**
     * Share callback that does nothing for any outcome; the picker in runShare uses it for types 1
     * and 3.
     */
    class ShareListener implements OnShareListener {

        @Override
        public void onComplete(int i, @Nullable String s) {

        }

        @Override
        public void onError(int i, @Nullable String s) {

        }

        @Override
        public void onCancel(int i, @Nullable String s) {

        }
    }

    /**
     * Last describe text and list position returned with request code 1.
     */
    String mInterDetail;
    int position;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1 with RESULT_OK, the returned InterDetail text becomes the describe of
        // the recommended house at the returned position (0 if absent), and the list redraws.
        if (resultCode == RESULT_OK && requestCode == 1) {
            mInterDetail = data.getStringExtra("InterDetail");
            position = data.getIntExtra("position", 0);
            ((HouseInfoVO) mRecommendListAdapter.getItem(position)).getExtraMap().setDescribe(mInterDetail);
            mRecommendListAdapter.notifyDataSetChanged();
        }
    }
}
