/*
 * Lists the customers still held by an employee who has left and lets the user hand a chosen set
 * of them to one remaining colleague. onCreate reads the departed employee, the colleague list and
 * the assigned and total counts from the intent. It drops colleagues who have left or have no
 * worker id, then loads page 1. loadListData pages the server list into CusZhiPaiAdapter, whose
 * checked items decide whether the commit button is enabled. Commit opens a bottom sheet of
 * colleagues, and assignLeaveWorkerRefer posts the checked ids; on success the list, the counts
 * and, through EventBus, other listeners are refreshed. Every request reads selectedEmpModels'
 * worker id, so it must be non-null once loading starts.
 */
package com.belrario.cus.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.entity.EmpModelsBean;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.chat.event.OnlineStateEventSubscribe;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CusZhiPaiAdapter;
import com.belrario.cus.bean.BranchListEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 离职员工客户指派
 */
public class CusZhiPaiActivity extends BaseActivity{
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private TextView mRightButton;
    private TextView mTvTips;
    private CustomRefreshLayout mCustomRefreshLayout;
    private RecyclerViewFinal mRecyclerView;
    private CusZhiPaiAdapter adapter;
    private ConstraintLayout mLayoutNodata;
    private ImageView mImgNodata;
    private ConstraintLayout mLayoutBottom;
    private TextView mBtnCommit;
    /**
     * Holds only the page from the latest response and is replaced each time; the adapter keeps
     * the accumulated rows.
     */
    List<BranchListEntity> branchListEntityList = new ArrayList<>();
    /**
     * Mirrors the title-bar toggle text ("全选" when false, "取消" when true) and is reset to false
     * whenever any row is unchecked.
     */
    private boolean isAllSelected = false;
    /**
     * 1-based index of the last requested page: reset to 1 on refresh, raised before a load-more
     * request and lowered again if that request fails.
     */
    private int pageNum = 1;
    /**
     * The tip shows totalCount minus assignedCount; for example 50 total and 12 assigned gives 38
     * unfollowed customers.
     */
    private int assignedCount;
    private int totalCount;
    EmpModelsBean selectedEmpModels;
    /**
     * After the filtering in onCreate, a tag index in the bottom sheet is also an index into this
     * list, so its order must not change while the sheet is open.
     */
    List<EmpModelsBean> empModels;
    private String branchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cus_activity_cus_zhi_pai);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        selectedEmpModels = (EmpModelsBean)getIntent().getSerializableExtra("selectedEmpModels");
        // Unchecked cast; the extra is expected to be a serialized list of EmpModelsBean, and a
        // missing extra leaves it null.
        empModels = (ArrayList<EmpModelsBean>)getIntent().getSerializableExtra("empModels");
        assignedCount = getIntent().getIntExtra("assignedCount",0);
        totalCount = getIntent().getIntExtra("totalCount",0);
        branchId = getIntent().getStringExtra("branchId");
        initView();
        // Uses the iterator's remove so entries can be dropped while looping without a
        // ConcurrentModificationException.
        if(empModels != null && empModels.size() > 0){
            Iterator<EmpModelsBean> iterator = empModels.iterator();
            while(iterator.hasNext()){
                EmpModelsBean next = iterator.next();
                if(next.isLeave() || TextUtils.isEmpty(next.getWorkerId())){//删除已离职或无员工id的员工
                    iterator.remove();
                }
            }
        }
        // Runs after initView because the response callback touches the refresh layout, adapter
        // and empty-state views.
        loadListData(true);
    }

    private void initView() {
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        mRightButton = findViewById(R.id.rightButton);
        mTvTips = findViewById(R.id.tv_tips);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        mBtnCommit = findViewById(R.id.btn_commit);
        mCustomRefreshLayout = findViewById(R.id.customRefreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mLayoutNodata = findViewById(R.id.layout_nodata);
        mImgNodata = findViewById(R.id.img_nodata);
        // Without a departed employee the tip and title keep their layout defaults.
        if(selectedEmpModels != null){
            mTvTips.setText(selectedEmpModels.getWorkerName() + "已离职，TA共有" + (totalCount - assignedCount) + "个进线客户无人跟进。");
            mTopTitle.setText(selectedEmpModels.getWorkerName());
        }
        TextViewUtils.setBoldText(mTopTitle);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CusZhiPaiAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new CusZhiPaiAdapter.ItemListener(){
            @Override
            public void onItemListener(CusListEntity entity, int position) {
            }

            @Override
            public void onCheckListener(int checkSize, boolean isChecked, Map<Integer,Boolean> mMap) {
                // Checking any row enables commit. Unchecking clears select-all and keeps commit
                // enabled only while the adapter still reports at least one selected item.
                if(isChecked){
                    commitEnable(true);
                }else{
                    isAllSelected = false;
                    mRightTextView.setText("全选");
                    if(adapter.getSelectedList()!=null&&adapter.getSelectedList().size()>0){
                        commitEnable(true);
                    }else{
                        commitEnable(false);
                    }
                }
            }
        });
        // Pull-to-refresh always restarts from page 1, discarding the current paging position.
        mCustomRefreshLayout.setEnabled(true);
        mCustomRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener()
        {

            @Override
            public void onRefresh()
            {
                loadListData(true);
            }

            @Override
            public void onPullDistance(int distance)
            {

            }

            @Override
            public void onPullEnable(boolean enabled)
            {

            }

        });
        // Load-more starts enabled; setCanLoadMore later turns it off once the last page is
        // reached.
        mRecyclerView.setHasLoadMore(true);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void loadMore()
            {
                loadListData(false);
            }
        });
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setTextColor(Color.parseColor("#000000"));
        mRightTextView.setText("全选");
        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Flips the shared flag first so the label and the adapter both receive the new
                // state.
                isAllSelected = !isAllSelected;
                mRightTextView.setText(isAllSelected?"取消":"全选");
                adapter.setAllSelect(isAllSelected);
            }
        });
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The commit button is only enabled while rows are checked, so the sheet opens
                // with a non-empty selection in the adapter.
                new BottomSheetBaseFragment.Builder(CusZhiPaiActivity.this)
                        .setLayoutRes(R.layout.cus_zhi_pai_worker_layout, new CustomListener() {

                            @Override
                            public void customLayout(View v, final DialogFragment mFragment) {
                                ImageView close = v.findViewById(R.id.close);
                                TagFilterLabelView tagfilter = v.findViewById(R.id.tagfilter);
                                TextView btnOk = v.findViewById(R.id.btn_ok);
                                TextView tips = v.findViewById(R.id.tips);
                                // Highlights the one-time limit on assignment in red inside the
                                // tip.
                                tips.setText(Html.fromHtml("客户仅支持<font color='#E03236'>1</font>次指派，确认后，客户将出现在被指派同事的咨询列表"));
                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DSAgent.onClickView(view);
                                        mFragment.dismiss();
                                    }
                                });
                                tagfilter.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
                                    @Override
                                    public void onClicked(int i, String string) {
                                        // The OK button stays disabled until a tag with non-empty
                                        // text is selected.
                                        if(TextUtils.isEmpty(string)){
                                            btnOk.setEnabled(false);
                                            btnOk.setBackgroundResource(R.drawable.basic_bg_99_4radius);
                                        }else{
                                            btnOk.setEnabled(true);
                                            btnOk.setBackgroundResource(R.drawable.red_button_radius4);
                                        }
                                    }
                                });
                                btnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DSAgent.onClickView(view);
                                        // Single-select, so only the first selected index is used;
                                        // it maps into empModels because the tags are built from
                                        // that same list.
                                        if(tagfilter.getSelectTagsName()!=null&&tagfilter.getSelectTagsName().size()!=0){
                                            List<Integer> selectTagsIndex = tagfilter.getSelectTagsIndex();
                                            assignLeaveWorkerRefer(empModels.get(selectTagsIndex.get(0)).getWorkerId(),mFragment);
                                        }
                                    }
                                });
                                // Tags are created after the listeners are attached, from the
                                // filtered colleague list.
                                tagfilter.onCreateTagByObject(empModels);
                            }

                        })
                        .create()
                        .show(getSupportFragmentManager(), "mBtnCommit");

            }
        });
    }

    /**
     * Keeps the enabled state and the background in step: red when enabled, grey when disabled.
     */
    private void commitEnable(boolean enable) {
        mBtnCommit.setEnabled(enable);
        if(enable){
            mBtnCommit.setBackgroundResource(R.drawable.red_button_radius4);
        }else{
            mBtnCommit.setBackgroundResource(R.drawable.basic_bg_99_4radius);
        }
    }

    /**
     * 确认指派
     * @param targetWorkerId 被指派员工id
     */
    public void assignLeaveWorkerRefer(String targetWorkerId, final DialogFragment mFragment) {
        // The departed employee is the source and the chosen colleague the target; string
        // concatenation turns a null id into the text "null" instead of failing.
        Map<String,String> map = new HashMap<>();
        map.put("sourceWorkerId", ""+selectedEmpModels.getWorkerId());
        map.put("targetWorkerId", ""+targetWorkerId);
        List<String> list = new ArrayList<>();
        for(BranchListEntity entity:adapter.getSelectedList()){
            list.add(entity.getId());
        }
        // The checked row ids are sent as one JSON array string, for example ["a1","b2"].
        map.put("referIdListStr", JSON.toJSONString(list));
        String url = HostManage.getBaseUrl(this) + "/kyapi/branchRefer/assignLeaveWorkerRefer";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes httpRes) {
                try {
                    // On success the server's data text is shown in a non-cancelable dialog with a
                    // single button; failures only show the error message.
                    if (httpRes.isSuccess()) {
                        final BasicMyDialog basicMyDialog = new BasicMyDialog(CusZhiPaiActivity.this);
                        basicMyDialog.setCancelable(false);
                        basicMyDialog.setEanbleBackKey(true);
                        basicMyDialog.setMsg(httpRes.getData());
                        basicMyDialog.setSingleBtn(true);
                        basicMyDialog.setOkText("我知道了");
                        basicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
                        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int p, BasicMyDialog basicMyDialog) {
                                // Closes the sheet, reloads page 1 so assigned rows drop out,
                                // refetches the counts for the tip and posts "refreshBranchLine"
                                // so other subscribers can reload.
                                mFragment.dismiss();
                                loadListData(true);
                                getLeaveWorkerCustomerStatus();
                                EventBus.getDefault().post("refreshBranchLine");
                            }
                        });
                        basicMyDialog.show();
                    } else {
                        ToastUtil.showSingletonToast(CusZhiPaiActivity.this, httpRes.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(CusZhiPaiActivity.this, error);
            }
        });
    }
    /**
     * （离职）查询员工客户指派状态
     */
    public void getLeaveWorkerCustomerStatus() {
        // Rebuilds the tip from fresh counts read from the JSON in the response data. A missing
        // key or bad JSON throws and is caught, leaving the old tip, and network errors are
        // ignored.
        Map<String,String> map = new HashMap<>();
        map.put("workerId", ""+selectedEmpModels.getWorkerId());
        String url = HostManage.getBaseUrl(this) + "/kyapi/branchRefer/getLeaveWorkerCustomerStatus";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes httpRes) {
                try {
                    if (httpRes.isSuccess()) {
                        JSONObject json = new JSONObject(httpRes.getData());
                        assignedCount = json.getInt("assignedCount");
                        totalCount = json.getInt("totalCount");
                        mTvTips.setText(selectedEmpModels.getWorkerName() + "已离职，TA共有" + (totalCount - assignedCount) + "个进线客户无人跟进。");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String error) {
            }
        });
    }

    /**
     * isRefresh true loads page 1 and replaces the paging state; false requests the next page.
     */
    public void loadListData(final boolean isRefresh){
        if(isRefresh){
            pageNum = 1;
        }else{
            pageNum++;
        }
        Map<String,String> map = new HashMap<>();
        // Fixed query: the last 30 days, no keyword or other filters, 20 rows per page, for the
        // departed worker.
        map.put("day", "30");
        map.put("highScore", "");
        map.put("keyWord", "");
        map.put("notPhone", "");
        map.put("notReply", "");
        map.put("pageNum", ""+pageNum);
        map.put("pageSize", "20");
        map.put("workerId", ""+selectedEmpModels.getWorkerId());
        String url = HostManage.getBaseUrl(this)+"/kyapi/branchRefer/selectBranchReferList";
        // The parameters are sent after passing through JJSAesUtils.getMap, while the callback is
        // built with the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "YOUR_REQUEST_KEY"), new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // Stops the loading dialog and refresh spinner before parsing, so they stop even
                // when parsing throws.
                closeLoadDialog();
                mCustomRefreshLayout.setEnabled(true);
                mCustomRefreshLayout.setRefreshing(false);
                try{
                    if (httpRes.isSuccess()) {
                        int totalPage = httpRes.getTotalPage();
                        // A null or malformed data string leaves the list null or throws; both
                        // paths skip adding items.
                        branchListEntityList = JSON.parseArray(httpRes.getData(),BranchListEntity.class);
                        if (branchListEntityList != null) {
                            if (branchListEntityList.size() > 0) {
                                // Collects the non-empty yxIds of this page and subscribes to
                                // their online state with a duration argument of 86400, once per
                                // non-empty page.
                                List<String> yxIds = new ArrayList<>();
                                for (BranchListEntity entity : branchListEntityList) {
                                    if (!TextUtil.isEmptyContent(entity.getYxId())) {
                                        yxIds.add(entity.getYxId());
                                    }
                                }
                                OnlineStateEventSubscribe.subscribeOnlineStateEvent(yxIds, 86400L);
                            }
                            // isRefresh tells the adapter whether this is a first page or a
                            // further one.
                            adapter.addItems(branchListEntityList, isRefresh);
                        }
                        // An empty page shows the empty-state layout even during load-more.
                        if (branchListEntityList == null || branchListEntityList.size() == 0) {
                            showNoData();
                        } else {
                            mLayoutNodata.setVisibility(View.GONE);
                        }
                        setCanLoadMore(totalPage);
                    } else {
                        // Falls back to the generic load-failure string when the server sends no
                        // message; the empty state is shown only for a failed refresh, keeping
                        // rows already loaded.
                        ToastUtil.showSingletonToasts(TextUtils.isEmpty(httpRes.getErrorMsg()) ? getString(R.string.str_loadDataFail) : httpRes.getErrorMsg());
                        if (isRefresh) {
                            showNoData();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void _onError(String error) {
                // A failed load-more lowers pageNum so the next attempt asks for the same page
                // again; this happens only while the refresh layout exists.
                closeLoadDialog();
                if (mCustomRefreshLayout != null) {
                    mCustomRefreshLayout.setRefreshing(false);
                    if (!isRefresh) {
                        pageNum--;
                    }

                }
                if (isRefresh) {
                    showNoData();
                }
            }
        });
    }

    /**
     * Load-more stays on only while more pages exist: pageNum 2 with totalPage 3 keeps it on,
     * pageNum 3 turns it off, and totalPage 0 always turns it off.
     */
    private void setCanLoadMore(int totalPage) {
        if (totalPage == 0) {//无数据界面不能上拉
            mRecyclerView.setHasLoadMore(false);
        }
        if (pageNum < totalPage) {
            mRecyclerView.setHasLoadMore(true);
        } else {
            mRecyclerView.setHasLoadMore(false);
        }
    }
    /**
     * Only shows the empty state; loadListData hides it again when a non-empty page arrives.
     */
    private void showNoData() {
        mLayoutNodata.setVisibility(View.VISIBLE);
    }
}
