/*
 * Lets the user pick recommended houses for one customer and share them as a WeChat mini-program
 * card. onCreate wires the list and requests the houses for the intent's "cid", and getMatchData
 * flattens the reply into housesList: preference-tag houses first, then each requirement group's
 * houses, each tagged with a type and section title. The adapter reports checkbox changes through
 * MyCustomerOnclickListener, which replaces selectList, recounts totaCount and swaps the share and
 * no-share buttons. Tapping share allows only 1 to 6 selections, then builds the mini-program path
 * from the selected fhIds. selectList keys are indices into housesList, so the two must stay in
 * the same order.
 */
package com.belrario.oa.constomer.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.DsaAgentEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.CustomerShareHouseAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.MatchingHouseBen;
import com.belrario.oa.constomer.entity.RequireHouses;
import com.belrario.oa.constomer.entity.RequireObj;
import com.belrario.oa.constomer.entity.TagHouses;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerShareHouseActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftBtn;
    private TextView mTopTitle, mTvTotal, mTvNoShare, mTvShare,mTvRqeTitle,mTvTagTitle;
    private RecyclerView recyclerView;
    private CustomerShareHouseAdapter adapter;
    private String cid;
    /**
     * Number of true entries in selectList, recomputed from scratch on every checkbox change and
     * also used in the share title.
     */
    private int totaCount = 0;
    /**
     * Checked state keyed by list position; replaced wholesale by the adapter's map in
     * onChexListener.
     */
    private Map<Integer, Boolean> selectList = new HashMap<>();
    /**
     * Cover image of the first selected house; while it stays empty the share falls back to the
     * app icon resource.
     */
    private String imageUrl = "";
    /**
     * Flattened result built by getMatchData; null until a load succeeds.
     */
    List<TagHouses> housesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_share_house);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();

        cid = getIntent().getStringExtra("cid");

        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTvTotal = (TextView) findViewById(R.id.tv_total);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mTvNoShare = (TextView) findViewById(R.id.tv_no_share);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Starts with no data; rows arrive through addItems once the request returns.
        adapter = new CustomerShareHouseAdapter(this, null);
        adapter.setCustomerOnclickListener(new MyCustomerOnclickListener());
        recyclerView.setAdapter(adapter);

        mLeftBtn.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mTvNoShare.setOnClickListener(this);

        mTopTitle.setText("分享房源");
        // Every outcome of loadMatching and getMatchData (success, parse error, non-success reply,
        // network error) closes this dialog.
        showLoadDialog(this,"加载中...");
        loadMatching();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.tv_share) {
            // Zero selections and more than 6 only show a toast; 1 to 6 log an analytics event and
            // then share.
            if (totaCount==0){
                ToastUtil.showSingletonToast(this,"请选择要转发的房源");
            }else if (totaCount>6){
                ToastUtil.showSingletonToast(this,"一次性最多分享6套房源");
            }else {
                String param = JSON.toJSONString(new DsaAgentEntity("", "点击分享到微信", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(),"","","", "")));
                DSAgent.onEvent("A86850560", param);
                shareMiniProgram();
            }
        } else if (v.getId() == R.id.tv_no_share) {
            // This button is visible only while nothing is selected, so tapping it just prompts
            // for a choice.
            ToastUtil.showSingletonToast(this, "请至少选择一套房源");
        }
    }

    /**
     * 微信小程序分享
     */
    private void shareMiniProgram() {
        ShareInfo info = new ShareInfo();
        String fhIds = "";
        // Positions are walked in order: the first selected sets fhIds and the image, later ones
        // are appended after "@", e.g. positions 0 and 3 with ids A and D give "A@D" and A's
        // image.
        for (int i=0; i<housesList.size(); i++) {
            if (selectList.get(i)!=null&&selectList.get(i)){
                if (TextUtils.isEmpty(fhIds)) {
                    fhIds = housesList.get(i).getFhId();
                    imageUrl = ImageUtils.getSmallImageUrl(housesList.get(i).getImg());
                } else {
                    fhIds = fhIds + "@" + housesList.get(i).getFhId();
                }
            }
        }

        // The count in the title comes from totaCount, not from the number of ids collected above.
        String shareTxt = UserPreferenceUtils.getInstance(mContext).getWorkerName() +"向你分享了"+totaCount+"套房源";
        info.setTitle(shareTxt);
        if (!TextUtils.isEmpty(shareTxt)) {
            info.setSummary(shareTxt);
        }
        if (TextUtils.isEmpty(imageUrl)) {
            info.setResource(R.mipmap.ralravik_icon);
        } else {
            info.setImageUrl(imageUrl);
        }
        info.setTargetUrl("www.ralravik.com");
        info.setSite("www.ralravik.com");
        info.setAppName(getResources().getString(R.string.app_name));
        // The selected ids, the worker id and a fixed source value travel to the mini-program as
        // query parameters.
        info.setMiniPath("/pages/kyShare/kyShare"+"?fids="+fhIds+"&workId="+UserPreferenceUtils.getInstance(mContext).getWorkerId()+"&source=lbg");
        // An empty flavor, or one equal to "sharetest" ignoring case, gives mini type 2; any other
        // flavor gives 0.
        String flavor = AppUrlPrefs.get(this).getString("flavor", "");
        if (!TextUtils.isEmpty(flavor) && !flavor.equalsIgnoreCase("sharetest")) {
            info.setMiniType(0);
        } else {
            info.setMiniType(2);
        }
        info.setContentType(5);
        // Only a completed share shows success and closes the screen; cancel and error do nothing,
        // so the selection stays for another try.
        Share.getInstance().share(this, 1, info, new OnShareListener() {
            @Override
            public void onComplete(int item, @Nullable String msg) {
                ToastUtil.showSingletonToast("分享房源成功");
                CustomerShareHouseActivity.this.finish();
            }

            @Override
            public void onCancel(int item, @Nullable String msg) {
            }

            @Override
            public void onError(int item, @Nullable String msg) {
            }
        });

    }

    /**
     * 匹配房源列表
     */
    private void loadMatching() {
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("cid", cid);
        map.put("lbOrXq", "1");
        String url = RequestURL.getUrl(this, "/jjrplus/csremote/queryHouses");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // A parse failure, or an exception in getMatchData, is caught here so the dialog
                // still closes; a non-success reply closes it without any message.
                if (httpRes.isSuccess()) {
                    try {
                        MatchingHouseBen be = JSON.parseObject(httpRes.getData(), MatchingHouseBen.class);
                        getMatchData(be);
                    } catch (Exception e) {
                        e.printStackTrace();
                        closeLoadDialog();
                    }
                } else {
                    closeLoadDialog();
                }
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }
        });
    }

    /**
     * 列表型数据整理
     */
    private void getMatchData(MatchingHouseBen matchData) {
        List<RequireHouses> requireHouses = matchData.getRequireHouses();
        List<TagHouses> tagHouses = matchData.getTagHouses();

        // Rebuilt on every load, so rows from a previous load never remain.
        housesList = new ArrayList<>();
        if (tagHouses!=null&&tagHouses.size()!=0){
            for (int i = 0; i < tagHouses.size(); i++) {
                TagHouses tag = tagHouses.get(i);
                housesList.add(tag);
                // All tag houses share type 0 and one title carrying the group size, e.g. 3 houses
                // give "根据用户偏好标签推荐3套房源".
                tag.setType(0);
                tag.setTypeStr("根据用户偏好标签推荐"+tagHouses.size()+"套房源");
            }
        }

        if (requireHouses!=null&&requireHouses.size()!=0){
            for (int i = 0; i < requireHouses.size(); i++) {
                List<TagHouses> rqHouses = requireHouses.get(i).getRqHouses();
                int totalNum;
                // A group with null houses counts as 0, so the loop below adds nothing for it but
                // its title is still built.
                if (rqHouses==null){
                    totalNum = 0;
                }else {
                    totalNum = rqHouses.size();
                }

                RequireObj requireObj = requireHouses.get(i).getRequireObj();
                // The title lists each non-empty requirement part followed by a space (price has
                // none) inside 【】, then the count, e.g. type "A" and price "P" with 2 houses give
                // "根据客户的【A P】需求推荐2套房源".
                StringBuffer tagTitle = new StringBuffer().append("根据客户的").append("【");
                if (!TextUtils.isEmpty(requireObj.getTypeStr())){
                    tagTitle.append(requireObj.getTypeStr()).append(" ");
                }
                if (!TextUtils.isEmpty(requireObj.getCqpqName())){
                    tagTitle.append(requireObj.getCqpqName()).append(" ");
                }
                if (!TextUtils.isEmpty(requireObj.getRqHxStr())){
                    tagTitle.append(requireObj.getRqHxStr()).append(" ");
                }
                if (!TextUtils.isEmpty(requireObj.getRqAreaStr())){
                    tagTitle.append(requireObj.getRqAreaStr()).append(" ");
                }
                if (!TextUtils.isEmpty(requireObj.getRePriceStr())){
                    tagTitle.append(requireObj.getRePriceStr());
                }
                tagTitle.append("】");

                tagTitle.append("需求推荐").append(totalNum).append("套房源");
                for (int j = 0; j < totalNum; j++) {
                    TagHouses houses = rqHouses.get(j);
                    // Group index i maps to type i+1, so the first requirement group is type 1 and
                    // never collides with the tag houses' type 0.
                    houses.setType(i+1);
                    houses.setTypeStr(tagTitle.toString());
                    housesList.add(houses);
                }
            }
        }

        // Rows are handed over in housesList order, the same order the selection positions refer
        // to.
        adapter.addItems(housesList);
        closeLoadDialog();
    }

    class MyCustomerOnclickListener implements CustomerShareHouseAdapter.CustomerOnclickListener {

        @Override
        public void onItemClick(int position, String fhId) {
            // Opens the house detail route with the tapped house's id and this customer's cid.
            ARouter.getInstance().build("/esf/detail").withString("fhId", fhId).withString("cid", cid).navigation();
        }

        @Override
        public void onChexListener(int position, boolean ischec, Map<Integer, Boolean> selectList) {
            // The adapter's map becomes the activity's own, and the count is rebuilt by scanning
            // keys 0 to size-1.
            CustomerShareHouseActivity.this.selectList = selectList;
            totaCount = 0;
            for (int i = 0; i < CustomerShareHouseActivity.this.selectList.size(); i++) {
                if (selectList.get(i)) {
                    totaCount++;
                }
            }
            // Shows the count in red inside the "selected" label via HTML font markup.
            mTvTotal.setText(Html.fromHtml("已选择：<font color=\"#E03236\">" + totaCount + "</font> 套"));
            // Exactly one of the share and no-share buttons is visible at a time, chosen by
            // whether anything is selected.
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
