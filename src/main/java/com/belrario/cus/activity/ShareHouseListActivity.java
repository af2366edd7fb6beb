/*
 * Shows the houses matched to one customer requirement and lets the agent share a selected subset
 * as a mini-program card. onCreate reads the requirement id, an optional serialized requirement,
 * cid, requireType, pageType and wxName from the Intent. It sends an analytics event and then
 * loads the house list from the server into housesList and a new adapter. Each checkbox change
 * copies the adapter's selection map into selectList and recounts totaCount, which decides whether
 * sharing is allowed. Sharing logs a second event with comma-joined ids, then builds a ShareInfo
 * whose mini-program path carries the selected ids joined by '@'. The right-hand button opens a
 * house picker for request code 2001.
 */
package com.belrario.cus.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.NewCustomerShareHouseAdapter;
import com.belrario.cus.bean.HouseInfoListBean;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.entity.HttpRes;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareHouseListActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTopTitle;
    private ImageView mLeftBtn;
    private TextView rightTextView;
    private RelativeLayout nodatalayout;
    private RecyclerView recyclerView;
    private NewCustomerShareHouseAdapter adapter;
    private TextView nodatatips;
    private String requireId;
    private TextView mTvRqeTitle;
    private TextView mTvTotal;
    private TextView mTvTagTitle;
    private TextView mTvShare;
    private TextView mTvNoShare;
    /**
     * Count of true entries in selectList. It is recomputed on every checkbox change, and a value
     * of zero blocks sharing.
     */
    private int totaCount = 0;
    /**
     * Selection state keyed by adapter position. onChexListener replaces it with the adapter's own
     * map, and the share code reads it by index 0..housesList.size()-1.
     */
    private Map<Integer, Boolean> selectList = new HashMap<>();
    /**
     * Taken from the Intent. It is filled from the server response only when the Intent carried
     * none.
     */
    private RequireListBean requireListBean1;
    List<HouseInfoListBean> housesList;
    /**
     * Set in shareMiniProgram to the small image of the first selected house that has houseInfo.
     * While it stays empty, the share falls back to the bundled icon.
     */
    private String imageUrl = "";
    private String cid;
    private int requireType;
    private int pageType;
    private String wxName;//微信昵称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_house);
        ImmersionBar.with(ShareHouseListActivity.this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        requireId = getIntent().getStringExtra("requireId");
        requireListBean1 = (RequireListBean) getIntent().getSerializableExtra("require");
        cid = getIntent().getStringExtra("cid");
        // requireType and pageType default to 0 when absent. requireType 1 selects the rental
        // branches below; pageType 1 hides the manual-add button.
        requireType = getIntent().getIntExtra("requireType", 0);
        pageType = getIntent().getIntExtra("pageType", 0);
        wxName = getIntent().getStringExtra("wxName");
        initView();
        // The load is asynchronous, so the event built below uses the requirement as passed in the
        // Intent. When that is null, the event carries only workerId, cid and an empty positionId.
        getRequireHouseInfoById();
        HashMap<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("cid", cid);

        map.put("positionId", "");
        if (requireListBean1 != null) {
            map.put("demandId", requireListBean1.getId());//需求ID
            map.put("houseType", requireListBean1.getRequireTypeStr());//需求类型
            map.put("placeName", requireListBean1.getCsCqPqNameStr());//区域
            map.put("room", requireListBean1.getHouseTypeStr()); //户型
            map.put("areaTag", requireListBean1.getHouseAreaStr());//面积
            map.put("fitment", requireListBean1.getHouseDecorationStr()); //装修
            map.put("maxPrice", String.valueOf(requireListBean1.getPriceEnd())); //最大价格
            map.put("minPrice", String.valueOf(requireListBean1.getPriceStart())); //最小价格
            StringBuilder comIds = new StringBuilder();
            StringBuilder houseIds = new StringBuilder();
            // Builds comma-separated comId and houseId lists, skipping entries without houseInfo.
            // A comma is added only once a builder already holds text. Example: three entries
            // whose middle one has no houseInfo give comIds "c1,c3".
            if (requireListBean1.getHouseInfoList() != null && requireListBean1.getHouseInfoList().size() > 0) {
                for (HouseInfoListBean added : requireListBean1.getHouseInfoList()) {
                    if (added.getHouseInfo() != null && !TextUtil.isEmptyContent(comIds.toString())) {
                        comIds.append(",");
                    }
                    if (added.getHouseInfo() != null && !TextUtil.isEmptyContent(houseIds.toString())) {
                        houseIds.append(",");
                    }
                    if (added.getHouseInfo() != null) {
                        comIds.append(added.getHouseInfo().getComId());
                        houseIds.append(added.getHouseInfo().getHouseId());
                    }
                }

            }
            map.put("comId", comIds.toString());
            map.put("fhID", houseIds.toString());

        }
        DSAgent.onEvent("A61624832", map);

    }

    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        nodatalayout = (RelativeLayout) findViewById(R.id.nodatalayout);
        nodatatips = (TextView) findViewById(R.id.nodatatips);
        nodatatips.setText("暂无系统自动匹配房源，可手动选择房源分享给客户");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTvTotal = (TextView) findViewById(R.id.tv_total);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mTvNoShare = (TextView) findViewById(R.id.tv_no_share);

        TextViewUtils.setBoldText(mTopTitle);
        TextViewUtils.setBoldText(mTvTotal);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setText("手动添加");
        rightTextView.setTextColor(Color.parseColor("#252525"));
        rightTextView.setOnClickListener(this);
        // pageType 1 hides the manual-add entry point.
        if (pageType == 1) {
            rightTextView.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mLeftBtn.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mTvNoShare.setOnClickListener(this);

        mTopTitle.setText("分享房源");
    }


    //请求数据
    private void getRequireHouseInfoById() {
        // The dialog is closed on both the response path and the error path.
        showLoadingDialog();
        //1.创建请求数据
        final Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("id", requireId);
        //2.创建请求地址
        final String url = HostManage.getBaseUrl(this) + "/kyapi/clientRequire/getRequireHouseInfoById";
        //3.发送请求
        NetworkTask.getInstance().OkHttpNoteApi(url, mapParam, new FastJsonCallback(this, url, mapParam) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    RequireListBean requireListBean = JSON.parseObject(response.getData(), RequireListBean.class);
                    // A requirement from the Intent takes precedence. The server copy only fills
                    // the gap, but the adapter still receives the server copy.
                    if (requireListBean1 == null) {
                        requireListBean1 = requireListBean;
                    }
                    // housesList always comes from the server response, never from the Intent's
                    // requirement.
                    housesList = requireListBean == null ? null : requireListBean.getHouseInfoList();
                    if (housesList == null || housesList.size() == 0) {
                        nodatalayout.setVisibility(View.VISIBLE);
                        nodatatips.setText("暂无系统自动匹配房源，可手动选择房源分享给客户");
                        nodatatips.setGravity(Gravity.CENTER);
                    } else {
                        // An adapter is created only when houses exist. With an empty result the
                        // RecyclerView has no adapter and only the no-data layout shows.
                        adapter = new NewCustomerShareHouseAdapter(ShareHouseListActivity.this, housesList);
                        adapter.setCustomerOnclickListener(new MyCustomerOnclickListener());
                        adapter.setCid(cid);
                        adapter.setRequireId(requireListBean);
                        recyclerView.setAdapter(adapter);
                        nodatalayout.setVisibility(View.GONE);
                    }
                }
                // A non-success response only closes the dialog; it shows no message and leaves
                // the layouts as they were.
                closeLoadDialog();
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showToast(ShareHouseListActivity.this, error);
                nodatalayout.setVisibility(View.VISIBLE);
                nodatatips.setText("暂无系统自动匹配房源，可手动选择房源分享给客户");
            }
        });
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.tv_share) {
            // Nothing is shared until at least one house is checked.
            if (totaCount == 0) {
                ToastUtil.showSingletonToast(this, "请选择要转发的房源");
                return;
            }

            // The customer's WeChat nickname is copied to the clipboard before sharing, and a
            // toast confirms it.
            if (!TextUtils.isEmpty(wxName)) {
                CommonUtils.copy(this, wxName);
                ToastUtil.showSingletonToast(this, "微信昵称已复制");
            }

            // Any exception while building the analytics event is only printed, and
            // shareMiniProgram still runs afterwards.
            try {
                HashMap<String, String> map = new HashMap<>();
                String houseIds = "";
                String comIds = "";
                // Walks the houses in list order. houseIds gets every selected house, while comIds
                // gets only those with houseInfo, so the two lists can differ in length. Example:
                // with positions 0 and 2 selected and 2 lacking houseInfo, fhID is "h0,h2" and
                // comId is "c0".
                for (int j = 0; j < housesList.size(); j++) {
                    if (selectList.get(j) != null && selectList.get(j)) {
                        if (TextUtils.isEmpty(houseIds)) {
                            houseIds = housesList.get(j).getHouseId();
                        } else {
                            houseIds = houseIds + "," + housesList.get(j).getHouseId();
                        }
                        if (housesList.get(j).getHouseInfo() != null) {
                            if (TextUtils.isEmpty(comIds)) {
                                comIds = housesList.get(j).getHouseInfo().getComId();
                            } else {
                                comIds = comIds + "," + housesList.get(j).getHouseInfo().getComId();
                            }
                        }
                    }
                }
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid", cid);
                map.put("fhID", houseIds);//房源ID
                map.put("comId", comIds);
                // Here demandId comes from the Intent's requireId, whereas the event in onCreate
                // uses the requirement bean's id.
                map.put("demandId", requireId);//需求ID
                if (requireListBean1 != null) {
                    map.put("houseType", requireListBean1.getRequireTypeStr());//需求类型
                    map.put("placeName", requireListBean1.getCsCqPqNameStr());//区域
                    map.put("room", requireListBean1.getHouseTypeStr()); //户型
                    map.put("areaTag", requireListBean1.getHouseAreaStr());//面积
                    map.put("fitment", requireListBean1.getHouseDecorationStr()); //装修
                    map.put("maxPrice", String.valueOf(requireListBean1.getPriceEnd())); //最大价格
                    map.put("minPrice", String.valueOf(requireListBean1.getPriceStart())); //最小价格
                    map.put("positionId", "");
                    // This event is sent only when a requirement bean is known.
                    DSAgent.onEvent("A06532096", map);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            shareMiniProgram();
        } else if (v.getId() == R.id.tv_no_share) {
            // This button is the one visible while nothing is selected, so tapping it only prompts
            // the agent to pick a house.
            ToastUtil.showSingletonToast(this, "请至少选择一套房源");
        } else if (v.getId() == R.id.rightTextView) {
            if (!TextUtils.isEmpty(wxName)) {
                CommonUtils.copy(this, wxName);
                ToastUtil.showSingletonToast(this, "微信昵称已复制");
            }
            // Both branches open the same picker route with at most 5 houses, pageType 1, cid and
            // request code 2001. They differ only in the select type: requireType 1 picks
            // HOUSE_SELECT_ZF, any other value picks HOUSE_SELECT_ESF.
            if (requireType == 1) {
                ARouter.getInstance().build("/esf/main")
                        .withSerializable("houseSelectType", HouseSelectType.HOUSE_SELECT_ZF)
                        .withInt("maxCount", 5)
                        .withInt("pageType", 1)
                        .withString("cid", cid)
                        .navigation(this, 2001);
            } else {
                ARouter.getInstance().build("/esf/main")
                        .withSerializable("houseSelectType", HouseSelectType.HOUSE_SELECT_ESF)
                        .withInt("maxCount", 5)
                        .withInt("pageType", 1)
                        .withString("cid", cid)
                        .navigation(this, 2001);
            }
        }
    }

    /**
     * Returns silently when no houses were loaded, so nothing happens in that case even if the
     * button was reachable.
     */
    private void shareMiniProgram() {
        if (housesList == null || housesList.size() == 0) {
            return;
        }
        String fids = "";
        // Selected ids are joined with '@' in list order; for example, positions 1 and 3 give
        // "h1@h3". The card image comes only from the first selected house, and only if it has
        // houseInfo.
        for (int j = 0; j < housesList.size(); j++) {
            if (selectList.get(j) != null && selectList.get(j)) {
                if (TextUtils.isEmpty(fids)) {
                    fids = housesList.get(j).getHouseId();
                    if (housesList.get(j).getHouseInfo() != null) {
                        imageUrl = ImageUtils.getSmallImageUrl(housesList.get(j).getHouseInfo().getImageUrl());
                    }
                } else {
                    fids = fids + "@" + housesList.get(j).getHouseId();
                }
            }
        }
        ShareInfo shareInfo = new ShareInfo();
        // The title names the logged-in worker and the number of houses from totaCount.
        String title = "" + UserPreferenceUtils.getInstance(mContext).getWorkerName() + "向你分享了" + totaCount + "套房源";
        shareInfo.setTitle(title);
        if (!TextUtils.isEmpty(title)) {
            shareInfo.setSummary(title);
        }
        if (TextUtils.isEmpty(imageUrl)) {
            shareInfo.setResource(R.mipmap.ralravik_icon);
        } else {
            shareInfo.setImageUrl(imageUrl);
        }

        shareInfo.setTargetUrl("www.sharehouse.example");
        shareInfo.setSite("www.sharehouse.example");
        shareInfo.setAppName(getResources().getString(R.string.app_name));
        String workerId = UserPreferenceUtils.getInstance(mContext).getWorkerId();
        // The path's type is "1" for requireType 1 and "2" for every other value.
        String demanType = requireType == 1 ? "1" : "2";
        shareInfo.setMiniPath("/pages/kyShare/kyShare?fids=" + fids + "&workId=" + workerId + "&cid=" + cid + "&type=" + demanType + "&source=lbg");
        String channel = AppUrlPrefs.get(this).getString("flavor", "");
        // An empty flavor or the "sharetest" flavor selects mini type 2; any other flavor selects
        // 0.
        if (TextUtils.isEmpty(channel) || channel.equalsIgnoreCase("sharetest")) {
            shareInfo.setMiniType(2);
        } else {
            shareInfo.setMiniType(0);
        }
        shareInfo.setContentType(5);

        // Only a completed share shows a toast and closes the screen. Errors and cancellations do
        // nothing, which leaves the selection in place for another try.
        Share.getInstance().share(this, 1, shareInfo, new OnShareListener() {
            @Override
            public void onComplete(int requestCode, @Nullable String msg) {
                ToastUtil.showSingletonToast("分享房源成功");
                finish();
            }

            @Override
            public void onError(int requestCode, @Nullable String msg) {

            }

            @Override
            public void onCancel(int requestCode, @Nullable String msg) {

            }
        });
    }

    //选择房源列表监听
    class MyCustomerOnclickListener implements NewCustomerShareHouseAdapter.CustomerOnclickListener {

        @Override
        public void onItemClick(int position, String houseId) {
            // A row tap opens the house detail for that houseId together with the customer's cid.
            ARouter.getInstance().build("/esf/detail").withString("fhId", houseId).withString("cid", cid).navigation();
        }

        @Override
        public void onChexListener(int position, boolean isChecked, Map<Integer, Boolean> selectList) {
            // The field now refers to the adapter's own map object, so later changes the adapter
            // makes to it are seen by the share code.
            ShareHouseListActivity.this.selectList = selectList;
            totaCount = 0;
            // Counts true values for keys 0..size-1. Example: {0:true, 1:false, 2:true} gives
            // totaCount 2.
            for (int i = 0; i < ShareHouseListActivity.this.selectList.size(); i++) {
                if (selectList.get(i)) {
                    totaCount = totaCount + 1;
                }
            }
            mTvTotal.setText(Html.fromHtml("已选择：<font color=\"#E03236\">" + totaCount + "</font> 套"));
            // Exactly one of the two share buttons is visible: tv_share when something is
            // selected, otherwise tv_no_share.
            if (totaCount > 0) {
                mTvNoShare.setVisibility(View.GONE);
                mTvShare.setVisibility(View.VISIBLE);
            } else {
                mTvNoShare.setVisibility(View.VISIBLE);
                mTvShare.setVisibility(View.GONE);
            }
        }
    }
}
