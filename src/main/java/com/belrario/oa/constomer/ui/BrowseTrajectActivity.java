/*
 * Shows a customer's summarized browsing data with the same two kinds of tag filter as the list
 * screen, plus a last-updated time. There is no paging: the first load, pull-to-refresh and each
 * tag click all call loadData, which delegates to loadDatas. loadDatas posts the customer, phone
 * and filter strings and fills the adapter from the reply. addTopView must have read cid and phone
 * from the intent before a load sends them. Tapping the title opens a BaseDialog, and the
 * right-hand text opens BrowseListActivity for the same customer.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.activity.BaicListActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.NewBrowseTrajectAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.BrowseSumEntity;
import com.belrario.oa.constomer.entity.BrowseSumItemEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @fileName： BrowseTrajectActivity
 * @Description得到总的浏览数据
 */
public class BrowseTrajectActivity extends BaicListActivity implements View.OnClickListener{

    /**
     * Created once in setAdapter; each successful reply hands it the whole data set.
     */
    private NewBrowseTrajectAdapter mNewBrowseTrajectAdapter;

    private TagFilterLabelView mTagFilterLabelViewFy,mTagFilterLabelViewXw;
    /**
     * Shows the latest date from the reply, and is hidden but keeps its space when the date is
     * absent.
     */
    private TextView tvTime;

    private BaseDialog baseDialog;

    /**
     * Same encoding as in BrowseListActivity: one-based selected positions joined by commas, or
     * empty when none are selected.
     */
    private String houseType="";
    private String userBehavior="";
    private String cid,phone;

    private String[] tagsfy={"二手", "租房", "新房"};
    /**
     * Five behavior tags with codes 1 to 5 in this order; the first two match the only two
     * behavior tags the list screen offers.
     */
    private String[] tagsxw={"收藏", "分享", "咨询", "预约看房", "完成带看"};

    @Override
    protected void loadData() {
        // Overrides the base hook, so every call to loadData() reloads the full summary.
        loadDatas();
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (mNewBrowseTrajectAdapter == null){
            mNewBrowseTrajectAdapter = new NewBrowseTrajectAdapter(this,null);
        }
        return mNewBrowseTrajectAdapter;
    }

    @Override
    public View addTopView() {
        // Inflated without a parent and returned as the top area; it holds the time label and both
        // tag rows.
        View topview = LayoutInflater.from(this).inflate(R.layout.activity_traject, null);
        tvTime=topview.findViewById(R.id.tv_time);
        mTagFilterLabelViewFy =topview.findViewById(R.id.tagFilterLabelFy);
        mTagFilterLabelViewXw =topview.findViewById(R.id.tagFilterLabelXw);

        // Set here, sent by loadDatas, and forwarded as extras when the list screen is opened.
        cid=getIntent().getStringExtra("customerId");
        phone=getIntent().getStringExtra("phone");

        mTagFilterLabelViewFy.onCreateTag(tagsfy);
        mTagFilterLabelViewFy.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {

            @Override
            public void onClicked(int tagPosition, String tagStr, List<Integer> selectedPosition, List<String> selectedTags) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("workerId", UserPreferenceUtils.getInstance(BrowseTrajectActivity.this).getWorkerId());
                params.put("cid", cid);
                params.put("des", "点击房源类型的标签");
                DSAgent.onEvent("A25886208", params);
                // Example: selecting the first and third house-type tags gives indices 0 and 2,
                // built as "1,3," and trimmed to "1,3".
                StringBuffer mAddition1=new StringBuffer();
                if(null!=selectedPosition&&selectedPosition.size()>0){
                    for(Integer s:selectedPosition){
                        mAddition1.append((s+1)+",");
                    }
                }
                if(mAddition1.length()>0){
                    houseType=mAddition1.toString().substring(0,mAddition1.toString().length()-1);
                }else {
                    houseType="";
                }
                // Reloads the whole summary with the new filter; no page reset is needed because
                // nothing is paged.
                loadData();
            }
        });

        mTagFilterLabelViewXw.onCreateTag(tagsxw);
        mTagFilterLabelViewXw.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {

            @Override
            public void onClicked(int tagPosition, String tagStr, List<Integer> selectedPosition, List<String> selectedTags) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("workerId", UserPreferenceUtils.getInstance(BrowseTrajectActivity.this).getWorkerId());
                params.put("cid", cid);
                params.put("des", "点击用户行为的标签");
                DSAgent.onEvent("A51715328", params);
                // Example: selecting only the fourth behavior tag (index 3) gives "4".
                StringBuffer mAddition2=new StringBuffer();
                if(null!=selectedPosition&&selectedPosition.size()>0){
                    for(Integer s:selectedPosition){
                        mAddition2.append((s+1)+",");
                    }
                }
                if(mAddition2.length()>0){
                    userBehavior=mAddition2.toString().substring(0,mAddition2.toString().length()-1);
                }else {
                    userBehavior="";
                }
                loadData();
            }
        });

        return topview;
    }

    @Override
    protected void initData() {
        // Sets up the status bar with dark text on white, with content fitted inside the system
        // windows.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_view, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.addHeaderView(headerView);
        leftBtn.setOnClickListener(this);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("浏览轨迹");
        topTitle.setText("浏览房源");
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        Drawable drawabled = mContext.getResources().getDrawable(R.mipmap.icon_jieshi);
        drawabled.setBounds(0, 0, drawabled.getMinimumWidth(), drawabled.getMinimumHeight());
        topTitle.setCompoundDrawables(null, null, drawabled, null);
        topTitle.setCompoundDrawablePadding(10);
        topTitle.setOnClickListener(this);
        // Both the title and the right-hand text are handled in onClick below.
        rightTextView.setOnClickListener(this);

        // Only pull-to-refresh is wired; unlike the list screen, no load-more listener is
        // registered.
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        loadData();
    }

    private void loadDatas() {
        // Unlike the list request, this one sends no page, page size or lpId; the reply is the
        // whole summary.
        String url = RequestURL.getUrl(this, "/jjrplus/csremote/selectBrowseSum");
        Map<String, String> params = new HashMap<String, String>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("cid", cid+"");
        params.put("phone", phone+"");
        params.put("houseType", houseType);
        params.put("userBehavior", userBehavior);
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "AES_KEY_16_CHARS"),new FastJsonCallback(this, url, params) {

                @Override
                public void _onError(String error) {
                    // A failure only stops the spinner; the list and empty-state view keep
                    // whatever the last load left.
                    ToastUtil.showSingletonToast(error);
                    if (customRefreshLayout != null) {
                        customRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onResponse(HttpRes response) {
                    customRefreshLayout.setEnabled(true);
                    customRefreshLayout.setRefreshing(false);
                    try {
                        if (response.isSuccess()) {
                            // A null entity or a null data list skips every UI update below,
                            // including the time label.
                            BrowseSumEntity browseSumEntity = RequestUtil.dataJson(response.getData(), BrowseSumEntity.class);
                            if (browseSumEntity != null && browseSumEntity.getData() != null) {
                                String latelyDate=browseSumEntity.getLatelyDate();
                                // The label shows the date followed by "更新"; INVISIBLE rather than
                                // GONE keeps its space so the rows below do not shift.
                                if (!TextUtils.isEmpty(latelyDate)) {
                                    tvTime.setVisibility(View.VISIBLE);
                                    tvTime.setText(latelyDate+"更新");
                                }else{
                                    tvTime.setVisibility(View.INVISIBLE);
                                }
                                List<BrowseSumItemEntity> browseSumItemEntities=browseSumEntity.getData();
                                mNewBrowseTrajectAdapter.setCid(cid);
                                mNewBrowseTrajectAdapter.setPhone(phone);
                                // Passes true, the same flag BrowseListActivity passes when it
                                // refreshes from page 1.
                                mNewBrowseTrajectAdapter.addItems(browseSumItemEntities,true);
                                // An empty or null list shows the empty state; otherwise it is
                                // hidden.
                                if (browseSumItemEntities != null && browseSumItemEntities.size() != 0) {
                                    closeNoData();
                                }else{
                                    showNoData("暂无数据");
                                }

                            }

                        } else {
                            ToastUtil.showSingletonToast(response.getErrorMsg());
                        }
                    } catch (Exception e) {
                        // Any exception while handling the reply becomes a generic retry toast;
                        // the spinner was already stopped above the try.
                        ToastUtil.showSingletonToast("获取异常，请稍后再试");
                    }
                }
            });

    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        }else if (v.getId() == R.id.topTitle) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            params.put("cid", cid);
            params.put("des", "点击问号说明");
            DSAgent.onEvent("A62308352", params);
            baseDialog=new BaseDialog(this,R.style.MyDialogStyle,null,909);
            baseDialog.show();
        }else if (v.getId() == R.id.rightTextView) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            params.put("cid", cid);
            params.put("des", "点击浏览轨迹");
            DSAgent.onEvent("A23896320", params);
            Intent intent = new Intent(BrowseTrajectActivity.this, BrowseListActivity.class);
            intent.putExtra("customerId",cid);
            intent.putExtra("phone",phone);
            mContext.startActivity(intent);
        }
    }

}
