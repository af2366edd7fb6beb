/*
 * Shows one customer requirement and the housing listings matched to it. onCreate reads requireId
 * and customerId from the launching intent and wires the views; each onResume posts workerId, that
 * id and type "2" to the remote query. The parsed CustomerRequire fills mRequire and
 * mHouseInfoVOList: bindView copies the requirement into the text rows, and handler message 1
 * hands the list to the adapter. Tapping a listing routes to its detail page, the title-bar button
 * opens EditDemandActivity, the share button opens InviteCustomerSharePreviewActivity with both
 * ids, and the event "closekfpage" finishes the screen.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.GuestRoomMatchListAdapter;
import com.belrario.oa.constomer.entity.CustomerRequire;
import com.belrario.oa.constomer.entity.HouseInfoVO;
import com.belrario.oa.constomer.entity.Require;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuestRoomMatchActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private View mTopline;
    private TextView mTvPurchaseType;
    private TextView mTvHousePrice;
    private LinearLayout mLlPurchaseHousePurpose;
    private TextView mTvPurchaseHousePurposeContent;
    private LinearLayout mLlHouseType;
    private TextView mTvHouseType;
    private TextView mTvArea;
    private LinearLayout mLlHouseOrientation;
    private TextView mTvHouseOrientation;
    private LinearLayout mLlIntentionArea;
    private View topView;
    private TextView mTvIntentionAreaContent;
    private LinearLayout mLlPersonalizedNeeds;
    private TextView mTvPersonalizedNeedsContent;
    private LinearLayout mLlPreference;
    private TextView mTvPreferenceContent;
    private LinearLayout mLlFloor;
    private TextView mTvFloorContent;
    private TextView no_data_houselist_match;
    private MyListView mMyListView;
    private TextView mTvDemandShare;
    private String requireId;
    private String customerId;
    private LinearLayout ll_more_needs;
    private TextView tv_more_needs;
    private ScrollView scrollview_guest_room;
    /**
     * Set only by the loadData callback and read by the handler and the item-click listener, so it
     * stays null until the first successful response.
     */
    private List<HouseInfoVO> mHouseInfoVOList;
    /**
     * Holds the requirement from the latest response; bindView reads it and runs only when it is
     * non-null.
     */
    private Require mRequire;
    private GuestRoomMatchListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_room_match);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_F5F5F5)
                .init();
        // Either extra may be null when absent; both are forwarded unchanged to the edit and share
        // screens, and requireId also becomes the query id.
        requireId = getIntent().getStringExtra("requireId");
        customerId = getIntent().getStringExtra("customerId");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches again each time the screen returns to the
        // foreground, for example after EditDemandActivity closes.
        loadData();
    }

    private void initView() {
        topView = findViewById(R.id.view_top);
        topView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        mTopline = findViewById(R.id.topline);
        mTvPurchaseType = findViewById(R.id.tv_purchase_type);
        mTvHousePrice = findViewById(R.id.tv_house_price);
        mLlPurchaseHousePurpose = findViewById(R.id.ll_purchase_house_purpose);
        mTvPurchaseHousePurposeContent = findViewById(R.id.tv_purchase_house_purpose_content);
        mLlHouseType = findViewById(R.id.ll_house_type);
        mTvHouseType = findViewById(R.id.tv_house_type);
        mTvArea = findViewById(R.id.tv_area);
        mLlHouseOrientation = findViewById(R.id.ll_house_orientation);
        mTvHouseOrientation = findViewById(R.id.tv_house_orientation);
        mLlIntentionArea = findViewById(R.id.ll_intention_area);
        mTvIntentionAreaContent = findViewById(R.id.tv_intention_area_content);
        mLlPersonalizedNeeds = findViewById(R.id.ll_personalized_needs);
        mTvPersonalizedNeedsContent = findViewById(R.id.tv_personalized_needs_content);
        mLlPreference = findViewById(R.id.ll_preference);
        mTvPreferenceContent = findViewById(R.id.tv_preference_content);
        mLlFloor = findViewById(R.id.ll_floor);
        mTvFloorContent = findViewById(R.id.tv_floor_content);
        no_data_houselist_match = findViewById(R.id.no_data_houselist_match);
        mMyListView = findViewById(R.id.list_houselist_match);
        mTvDemandShare = findViewById(R.id.tv_demand_share);
        ll_more_needs = findViewById(R.id.ll_more_needs);
        tv_more_needs = findViewById(R.id.tv_more_needs);
        scrollview_guest_room = findViewById(R.id.scrollview_guest_room);
        // Starts the ScrollView at the top, and the unfocusable list cannot take focus and pull
        // the ScrollView down to itself when the layout first shows.
        scrollview_guest_room.smoothScrollTo(0, 0);
        mMyListView.setFocusable(false);

        mTopTitle.setText("客房配");
        mTopline.setVisibility(View.GONE);
        mRightTextView.setText("修改需求");
        mRightTextView.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);
        mTvDemandShare.setOnClickListener(this);
        // Created once and kept for the activity's life; rows reach it later only through handler
        // message 1.
        adapter = new GuestRoomMatchListAdapter(this, 1);
        mMyListView.setAdapter(adapter);
        mMyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                // Position i indexes mHouseInfoVOList directly, so this relies on the adapter
                // showing rows in the same order as that list.
                HouseInfoVO mHouseInfoVO = mHouseInfoVOList.get(i);
                if (mHouseInfoVO != null) {
                    // The "" + concatenation passes fhId as a String whatever its declared type,
                    // since the "/esf/detail" route receives it through withString.
                    ARouter.getInstance().build("/esf/detail").withString("fhId", "" + mHouseInfoVO.getFhId()).navigation();
                }
            }
        });
    }

    private void loadData() {
        // The dialog is closed first in both callbacks, so it goes away on success, on a server
        // error and on a network error alike.
        showLoadDialog(this, "数据获取中");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/csremote/queryCustomerRequireById";
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        // String concatenation means a missing requireId is sent as the text "null" rather than as
        // an absent value.
        map.put("id", "" + requireId);
        map.put("type", "2");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String msg) {
                GuestRoomMatchActivity.this.closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                GuestRoomMatchActivity.this.closeLoadDialog();
                // On a non-success result the server's error message is toasted and the views keep
                // whatever the previous load put in them.
                if (res.isSuccess()) {
                    CustomerRequire customerRequire = JSON.parseObject(res.getData(), CustomerRequire.class);
                    if (customerRequire != null) {
                        mRequire = customerRequire.getRequire();
                        mHouseInfoVOList = customerRequire.getHouseList();
                        // A response without a requirement leaves the text rows as they were, but
                        // the list message below is still sent.
                        if (mRequire != null) {
                            bindView();
                        }
                        // Sending message 1 even when the house list is null lets the handler
                        // switch on the no-data text.
                        mHandler.sendEmptyMessage(1);
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so handleMessage may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A null or empty list shows the no-data text; otherwise the text is hidden and
                // the list is passed to addItems.
                if (mHouseInfoVOList != null && mHouseInfoVOList.size() > 0) {
                    no_data_houselist_match.setVisibility(View.GONE);
                    adapter.addItems(mHouseInfoVOList);
                } else {
                    no_data_houselist_match.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private void bindView() {
        String purchaseType = "";
        // The label is built only when both codes are non-empty. Example: rqType "1" and houseType
        // "2" gives "租二手房"; rqType "3" and houseType "1" gives "购新房".
        if (!TextUtils.isEmpty(mRequire.getRqType()) && !TextUtils.isEmpty(mRequire.getHouseType())) {
            purchaseType = "" + (mRequire.getRqType().equals("1") ? "租" : "购") +
                    (mRequire.getHouseType().equals("1") ? "新房" : "二手房");
        }
        mTvPurchaseType.setText(purchaseType);//购买类型1租 其他购；房屋类型1新房 其他二手房
        // Each ternary shows "" when the field is null or empty, so a row shows blank rather than
        // a stale or null value.
        mTvHousePrice.setText(TextUtils.isEmpty(mRequire.getRqPriceStr()) ? "" : mRequire.getRqPriceStr());//rqPriceStr
        mTvPurchaseHousePurposeContent.setText(TextUtils.isEmpty(mRequire.getUserNeedStr()) ? "" : mRequire.getUserNeedStr());//userNeedStr
        mTvHouseType.setText(TextUtils.isEmpty(mRequire.getRqHxStr()) ? "" : mRequire.getRqHxStr());//rqHxStr
        mTvArea.setText(TextUtils.isEmpty(mRequire.getRqAreaStr()) ? "" : mRequire.getRqAreaStr());//rqAreaStr
        mTvHouseOrientation.setText(TextUtils.isEmpty(mRequire.getRqCxStr()) ? "" : mRequire.getRqCxStr());//rqCxStr
        mTvIntentionAreaContent.setText(TextUtils.isEmpty(mRequire.getRqCscqpqName()) ? "" : mRequire.getRqCscqpqName());//rqCscqpqName
        // The four optional sections below are hidden when their text is empty, so a row never
        // shows with its title and no content.
        if (!TextUtils.isEmpty(mRequire.getGxhxqStr())) {
            mLlPersonalizedNeeds.setVisibility(View.VISIBLE);
            mTvPersonalizedNeedsContent.setText(mRequire.getGxhxqStr());//gxhxqStr
        } else {
            mLlPersonalizedNeeds.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mRequire.getLikeTagStr())) {
            mLlPreference.setVisibility(View.VISIBLE);
            mTvPreferenceContent.setText(mRequire.getLikeTagStr());//likeTagStr
        } else {
            mLlPreference.setVisibility(View.GONE);
        }
        // The hated-tag text goes into the row held by mLlFloor and mTvFloorContent, whatever the
        // layout labels it.
        if (!TextUtils.isEmpty(mRequire.getHateTagStr())) {
            mLlFloor.setVisibility(View.VISIBLE);
            mTvFloorContent.setText(mRequire.getHateTagStr());//hateTagStr
        } else {
            mLlFloor.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mRequire.getRqRemark())) {
            ll_more_needs.setVisibility(View.VISIBLE);
            tv_more_needs.setText(mRequire.getRqRemark());
        } else {
            ll_more_needs.setVisibility(View.GONE);
        }
    }

    /**
     * Events arrive through BaseActivity's onEvent; only the exact string "closekfpage" closes
     * this screen, and all other strings are ignored.
     */
    @Override
    public void onEvent(String str) {
        if (str != null && str.equals("closekfpage")) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before the view id chooses the action, including
        // clicks on ids not handled below.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.rightTextView) {//修改需求
            //修改需求埋点
            DSAgent.onEvent("A54850816", "");
            Intent intent = new Intent(this, EditDemandActivity.class);
            intent.putExtra("requireId", requireId);//需求id
            intent.putExtra("customerId", customerId);//客户id
            intent.putExtra("isEdit", true);//用于判断是详情还是编辑需求页面
            // Nothing is passed back here; the updated requirement appears because onResume calls
            // loadData again when this screen returns.
            startActivity(intent);
        } else if (v.getId() == R.id.tv_demand_share) {//分享
            //需求分享
            DSAgent.onEvent("A41604608", "");
            // Receives the same two ids as the edit screen, plus a source value.
            Intent intent = new Intent(this, InviteCustomerSharePreviewActivity.class);
            intent.putExtra("requireId", requireId);//需求id
            intent.putExtra("customerId", customerId);//客户id
            intent.putExtra("source", "2");//需求跟进客房配
            startActivity(intent);
        }
    }
}
