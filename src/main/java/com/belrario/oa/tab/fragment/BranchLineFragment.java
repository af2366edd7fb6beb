/*
 * Shows a paged list of customer leads for one branch, narrowed by branch and worker, a day range,
 * a keyword and three tag chips, plus a summary line of counts. onCreateView registers for
 * EventBus and online-state changes, then loadBranchData fetches the branches with their workers,
 * picks the first branch as the default, builds the branch dropdown and fires loadNumData and
 * loadListData. Every request reads shared fields (branchId, workerId, yixiangType, the tag
 * selection, pageNum), so the dropdowns and chips write those fields and then trigger a reload.
 * Tapping a row opens a team session or, after a server check succeeds, the message list. Choosing
 * a worker flagged as on leave fetches their reassignment counts and can show a button to the
 * reassign screen.
 */
package com.belrario.oa.tab.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.entity.BranchWorkerEntity;
import com.belrario.basicui.entity.EmpModelsBean;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.chat.event.OnlineStateEventSubscribe;
import com.belrario.chat.main.activity.DZSeachMsgListActivity;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.cus.activity.CusZhiPaiActivity;
import com.belrario.cus.bean.BranchListEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BranchLineAdapter;
import com.belrario.oa.adapter.DateTypeSelectAdapter;
import com.belrario.oa.adapter.FirstAdapter;
import com.belrario.oa.adapter.SecondAdapter;
import com.belrario.oa.searchUserOrShop.adapter.UserTagsRvAdapter;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.ViewAnimtionUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.online.OnlineStateChangeObserver;
import com.netease.nimlib.sdk.team.model.Team;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 分行进线
 */

public class BranchLineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Every text change here resets paging and reloads page 1 with the trimmed keyword, as long as
     * a branch is known.
     */
    private EditTextWithDelete keywordView;
    private RelativeLayout layoutBranch;
    private TextView tvBranch;
    private ImageView imgBranch;
    private RelativeLayout layoutDate;
    private TextView tvDate;
    private ImageView imgDate;
    private TextView tvHint;
    private CustomRefreshLayout customRefreshLayout;
    private RecyclerViewFinal recyclerview;
    private View nodataView;

    private View mHouseBg1;
    private ViewFlipper mViewFlipper1;
    private View mHouseBg2;
    private ViewFlipper mViewFlipper2;
    private ListView datelistview;
    private View dateView1;
    private View dateView2;

    /**
     * Worker list of the branch highlighted in the dropdown, with a "不限" entry forced to index 0
     * and an empty workerId on that entry. It is also handed as an extra to the message list and
     * reassign screens.
     */
    List<EmpModelsBean> empModels;

    /**
     * Replaced wholesale by the loadBranchData response; index 0 is the default branch, and
     * selectDefult and setData read it by position.
     */
    List<BranchWorkerEntity> branchWorkerEntityList = new ArrayList<>();

    /**
     * Holds only the most recently parsed page; the adapter keeps the accumulated rows.
     */
    List<BranchListEntity> branchListEntityList = new ArrayList<>();

    private FirstAdapter myAdapter;

    private SecondAdapter subAdapter;

    private TextView leftBtnBottom;
    private TextView rightBtnBottom;
    private ListView listView;
    private ListView subListView;

    private BranchLineAdapter adapter;

    private List<String> datelist;
    private DateTypeSelectAdapter dateTypeSelectAdapter;


    private RecyclerView recyclerTags;
    private UserTagsRvAdapter mUserTagsRvAdapter;

    /**
     * True while the branch dropdown is open; onClick uses it to decide between opening and
     * closing.
     */
    private boolean isBranchSelect = false;
    private boolean isDateSelect = false;

    /**
     * Counts from the last successful loadNumData, used only to build the tvHint summary text.
     */
    private int activeReferNum;
    private int havePhoneNum;
    private int highScoreNum;

    private TextView mBtnLizhiZhipai;

    private TextView mTvLizhiTips;

    private ConstraintLayout mLayoutLizhiTips;

    /**
     * For each account whose online state changed, finds the first adapter row with that yxId and
     * asks the adapter to redraw that position's online view.
     */
    OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(final Set<String> account) {
            // The scan of the adapter list runs on the UI thread, like the refresh and load-more
            // updates, and setOnlineView is posted from there.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Skips the work if the adapter is not built yet or the host activity is gone
                    // or closing.
                    if (null != adapter && null != getActivity() && !getActivity().isFinishing()) {
                        final List<BranchListEntity> list = adapter.getmList();
                        for (final String acc : account) {
                            for (int i = 0; i < list.size(); i++) {
                                final BranchListEntity bean = list.get(i);
                                final int finalI = i;
                                if (!TextUtil.isEmptyContent(acc) && acc.equals(bean.getYxId())) {
                                    // This already runs on the main thread, where
                                    // Activity.runOnUiThread executes the runnable at once, so
                                    // finalI still matches the row just found.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.setOnlineView(acc, finalI);
                                        }
                                    });
                                    // Only the first row with a matching yxId is updated per
                                    // account; later rows with the same account keep their old
                                    // indicator.
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        }
    };
    /**
     * Empty means the whole branch; loadListData then adds branchId, and with a worker chosen it
     * sends only workerId. Stays null until loadBranchData sets it to "".
     */
    private String workerId;
    /**
     * Day count sent as "day": DateListener maps list positions 0 to 3 onto 1, 3, 7 and 30. Starts
     * at 1 to match the default "今天" row.
     */
    private int yixiangType = 1;
    private String yixiangStr = "";
    private String branchId;
    private String branchName;
    /**
     * Chip order matters: loadListData reads selected positions 0, 1 and 2 as notReply,
     * sendHouseNotPhone and highScore.
     */
    private List<String> mJinxianTags = new ArrayList<>();
    /**
     * Request flags hold "1" when the matching chip is selected and "" otherwise.
     */
    private String notReply = "";
    private String notPhone = "";
    private String highScore = "";
    /**
     * Name of the chosen worker, "不限" by default; when it is empty or "不限", the confirm button
     * shows tvHint.
     */
    private String string4;
    /**
     * Worker entry chosen in the sublist; its isLeave flag decides whether the leave status is
     * fetched, and its name goes into the leave tips text.
     */
    EmpModelsBean selectedEmpModels;
    /**
     * Filled by getLeaveWorkerCustomerStatus and forwarded to CusZhiPaiActivity together with
     * branchId.
     */
    private int assignedCount;
    private int totalCount;
    private int sendHouseNotPhoneCount;
    private String sendHouseNotPhone = "";
    /**
     * One-based page index: set to 1 on refresh, raised before each load-more request and lowered
     * again if that request fails.
     */
    private int pageNum = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied from a
        // container.
        View view = inflater.inflate(R.layout.fragment_branch_line, null);
        // Registration is undone in onDestroyView, which keeps it in step with the view's
        // lifetime.
        EventBus.getDefault().register(this);
        // Passing true adds the observer; onDestroy passes false to remove it.
        NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, true);
        initView(view);
        // branchId stays empty until this request returns, so refresh, load-more, chip and keyword
        // actions only toast until then.
        loadBranchData();
        return view;
    }

    private void initView(View view) {
        // The three tag labels, in the order their positions are decoded in loadListData.
        mJinxianTags.add("经纪人未回复");
        mJinxianTags.add("提交找房卡未留资");
        mJinxianTags.add("高分潜客");
        keywordView = (EditTextWithDelete) view.findViewById(R.id.keywordView);
        layoutBranch = (RelativeLayout) view.findViewById(R.id.layoutBranch);
        tvBranch = (TextView) view.findViewById(R.id.tvBranch);
        imgBranch = (ImageView) view.findViewById(R.id.imgBranch);
        layoutDate = (RelativeLayout) view.findViewById(R.id.layoutDate);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        imgDate = (ImageView) view.findViewById(R.id.imgDate);
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        recyclerTags = view.findViewById(R.id.recyclerTags);
        customRefreshLayout = view.findViewById(R.id.refresView);
        recyclerview = view.findViewById(R.id.recyclerview);
        nodataView = view.findViewById(R.id.nodataView);

        mHouseBg1 = view.findViewById(R.id.house_bg1);
        mViewFlipper1 = (ViewFlipper) view.findViewById(R.id.viewFlipper1);
        mHouseBg2 = view.findViewById(R.id.house_bg2);
        mViewFlipper2 = (ViewFlipper) view.findViewById(R.id.viewFlipper2);

        mLayoutLizhiTips = view.findViewById(R.id.layout_lizhi_tips);
        mTvLizhiTips = view.findViewById(R.id.tv_lizhi_tips);
        mBtnLizhiZhipai = view.findViewById(R.id.btn_lizhi_zhipai);
        mBtnLizhiZhipai.setOnClickListener(this);


        layoutBranch.setOnClickListener(this);
        layoutDate.setOnClickListener(this);
        tvHint.setOnClickListener(this);
        initViewFlay2();

        recyclerTags.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));  //这里用线性显示 类似于listview
        recyclerTags.setHasFixedSize(true);

        recyclerTags.setItemAnimator(new DefaultItemAnimator());

        mUserTagsRvAdapter = new UserTagsRvAdapter(getActivity(), mJinxianTags);
        recyclerTags.setAdapter(mUserTagsRvAdapter);
        // A chip tap toggles its position in the adapter's selection list and reloads page 1 with
        // the new flags.
        mUserTagsRvAdapter.setOnItemClick(new UserTagsRvAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position, String type) {
                //0 为经纪人未回复 1为未留资 2为高分客户
                ToastUtil.showSingletonToast(getActivity(), "筛选结果不包含天团进线客户");
                List<Integer> arr = mUserTagsRvAdapter.getSelect();
                if (arr.contains(position)) {
                    // Boxing makes List.remove drop the value rather than the element at index
                    // position; with remove(int), chip 2 would remove whatever sat at index 2.
                    arr.remove(Integer.valueOf(position));
                } else {
                    arr.add(position);
                }
                mUserTagsRvAdapter.setSelect(arr);
                // Without a branch there is nothing to filter, so only a toast is shown.
                if (!TextUtils.isEmpty(branchId)) {
                    loadListData(true);
                } else {
                    ToastUtil.showSingletonToast(getActivity(), "暂无分行数据");
                }

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new BranchLineAdapter(mContext, new ArrayList<BranchListEntity>());
        // Row tap: a group chat the user belongs to opens straight away; otherwise the server is
        // asked first and the message list opens only on success.
        adapter.setOnItemClick(new BranchLineAdapter.OnItemClick() {

            @Override
            public void onItemClick(BranchListEntity bean) {
                // Team lookup happens only when the row carries a group number; a team that is
                // missing or not the user's falls through to the server check below.
                if (!TextUtils.isEmpty(bean.getGroupNumber())) {
                    Team t = TeamUtils.getTeam(bean.getGroupNumber());
                    if (null != t && t.isMyTeam()) {
                        // Teams that TeamUtils.isTianTuanTeam accepts open through the
                        // clue-session entry point, all others through the normal team activity.
                        if (TeamUtils.isTianTuanTeam(t)) {
                            SessionHelper.startCluesTeamSessions(getActivity(), bean.getGroupNumber(), null, null);
                        } else {
                            SessionHelper.startTeamActivity(getActivity(), bean.getGroupNumber(), null, null);
                        }
                        return;
                    }
                }
                try {
                    // All three ids are needed for the request and the later extras, so a row
                    // missing any of them only shows a toast.
                    if (TextUtil.isEmptyContent(bean.getWorkerNo()) || TextUtil.isEmptyContent(bean.getYxId())
                            || TextUtil.isEmptyContent(bean.getWorkerId())) {
                        ToastUtil.showSingletonToast(mContext, "数据异常");
                    } else {
                        String url = HostManage.getBaseUrl(mContext) + "/kyapi/branchRefer/selectReferDetail";
                        Map<String, String> paramMap = new HashMap<>();
                        paramMap.put("workerNo", bean.getWorkerNo());
                        paramMap.put("yxId", bean.getYxId());
                        paramMap.put("groupNumber", bean.getGroupNumber());
                        // type is "1" for rows without a group number and "2" for rows with one.
                        if (TextUtils.isEmpty(bean.getGroupNumber())) {
                            paramMap.put("type", "1");
                        } else {
                            paramMap.put("type", "2");
                        }
                        // The request carries the map after JJSAesUtils.getMap with a key, while
                        // the callback is built with the plain map.
                        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(paramMap,"YOUR_AES_KEY"), new FastJsonCallback(mContext, url, paramMap) {
                            @Override
                            public void onResponse(HttpRes response) {
                                // A successful response is the gate for opening the message list;
                                // a failure shows the server's message instead.
                                if (response.isSuccess()) {
                                    Intent i = new Intent(mContext, DZSeachMsgListActivity.class);
                                    i.putExtra("workerNo", bean.getWorkerNo());
                                    i.putExtra("sessionId", bean.getYxId());
                                    i.putExtra("workerId", bean.getWorkerId());
                                    i.putExtra("groupNumber", bean.getGroupNumber());
                                    i.putExtra("userId", bean.getId());
                                    i.putExtra("type", bean.getType());
                                    // The cast needs the runtime list to implement Serializable;
                                    // any other List type throws ClassCastException here.
                                    i.putExtra("empModels", (Serializable) empModels);
                                    i.putExtra("isLeave", bean.isLeave());
                                    mContext.startActivity(i);
                                } else {
                                    // Falls back to a fixed no-permission message when the server
                                    // sends no error text.
                                    ToastUtil.showSingletonToast(mContext, response.getErrorMsg() == null ? "您当前非该分行负责人\n无权限查看" : response.getErrorMsg());
                                }
                            }

                            @Override
                            public void _onError(String errorMsg) {
                                ToastUtil.showSingletonToast(mContext, errorMsg);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerview.setAdapter(adapter);
        customRefreshLayout.setEnabled(true);
        // Pull-to-refresh always reloads page 1 with the current filters.
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(branchId)) {
                    loadListData(true);
                } else {
                    ToastUtil.showSingletonToast(getActivity(), "暂无分行数据");
                }
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        // Load-more requests the next page; loadListData raises pageNum before building the
        // request.
        recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (!TextUtils.isEmpty(branchId)) {
                    loadListData(false);
                } else {
                    ToastUtil.showSingletonToast(getActivity(), "暂无分行数据");
                }
            }
        });
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pageNum = 1;
                if (!TextUtils.isEmpty(branchId)) {
                    loadListData(true);
                } else {
                    ToastUtil.showSingletonToast(getActivity(), "暂无分行数据");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each click is reported to DSAgent before it is dispatched by view id.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.layoutBranch) {
            // tvBranch gets text only after branches load, so an empty label means there is no
            // dropdown content to show yet.
            if (!TextUtils.isEmpty(tvBranch.getText().toString().trim())) {
                if (!isBranchSelect) {
                    showSearch1();
                } else {
                    clearnSearch1();
                }
            } else {
                ToastUtil.showSingletonToast(getActivity(), "暂无分行数据");
            }
        } else if (view.getId() == R.id.layoutDate) {
            // The date dropdown works without branch data because its options are fixed.
            if (!isDateSelect) {
                showSearch2();
            } else {
                clearnSearch2();
            }
        } else if (view.getId() == R.id.tv_hint) {
            //点击弹出提示框
            new BaseDialogFragment.Builder(getActivity())
                    .setLayoutRes(R.layout.dialog_hint_branch_line, new CustomListener() {
                        @Override
                        public void customLayout(View view, final DialogFragment dialogFragment) {
                            TextView tv_sure = view.findViewById(R.id.tv_sure);
                            tv_sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    dialogFragment.dismiss();
                                }
                            });
                        }
                    }).setCanceledOnTouchOutside(true)
                    .setCanceledonKeyBack(true).create()
                    .show(getActivity().getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        } else if (view.getId() == R.id.btn_lizhi_zhipai) {
            //点击离职指派按钮之后
            Intent intent = new Intent(getActivity(), CusZhiPaiActivity.class);
            // Hands over the selected worker, their branch's worker list and the counts from the
            // last leave-status response.
            intent.putExtra("selectedEmpModels", selectedEmpModels);
            intent.putExtra("empModels", (Serializable) empModels);
            intent.putExtra("assignedCount", assignedCount);
            intent.putExtra("totalCount", totalCount);
            intent.putExtra("branchId", branchId);
            startActivity(intent);
        }
    }

    /**
     * 定义popView 列表 视图
     */
    private void initViewFlay2() {
        // Builds the date dropdown once; its only child is this list, so setDisplayedChild(0) in
        // showSearch2 always shows it.
        dateView2 = LayoutInflater.from(getActivity()).inflate(R.layout.view_date, null);
        datelistview = (ListView) dateView2.findViewById(R.id.listview);

        // Label order must match the position-to-day mapping in DateListener.
        datelist = new ArrayList<>();
        datelist.add("今天");
        datelist.add("近3天");
        datelist.add("近7天");
        datelist.add("近30天");

        //为 ListView添加监听事件
        datelistview.setOnItemClickListener(new DateListener());

        dateTypeSelectAdapter = new DateTypeSelectAdapter(getActivity(), datelist);
        // Highlights "今天" up front to match the initial yixiangType of 1.
        dateTypeSelectAdapter.setSelectItem(0);
        datelistview.setAdapter(dateTypeSelectAdapter);
        //布局添加到viewFlipper里
        mViewFlipper2.addView(dateView2);
        mViewFlipper2.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.ptr_slide_in_from_top));

        mViewFlipper2.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.ptr_slide_out_to_bottom));


        // While the date panel is showing, touching the dim backdrop closes it and consumes the
        // touch; otherwise the touch passes through.
        mHouseBg2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != mViewFlipper2 && mViewFlipper2.isShown()) {
                    clearnSearch2();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 定义popView 列表 视图
     */
    private void initViewFlay1() {
        // Builds the branch dropdown with two lists, branches on the left and that branch's
        // workers on the right. It must run only after branchWorkerEntityList is non-empty,
        // because selectDefult reads index 0.
        dateView1 = LayoutInflater.from(getActivity()).inflate(R.layout.view_branch, null);
        listView = (ListView) dateView1.findViewById(R.id.listView);
        subListView = (ListView) dateView1.findViewById(R.id.subListView);
        leftBtnBottom = (TextView) dateView1.findViewById(R.id.left_btn_bottom);
        rightBtnBottom = (TextView) dateView1.findViewById(R.id.right_btn_bottom);


        // The adapter is bound to the list instance current at this call.
        myAdapter = new FirstAdapter(getActivity(), branchWorkerEntityList);
        listView.setAdapter(myAdapter);
        selectDefult();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int location, long id) {
                DSAgent.onAdapterClickView(parent, view, location);
                myAdapter.setSelectedPosition(location);
                myAdapter.notifyDataSetChanged();
                // empModels is normally the branch entity's own list, so inserting "不限" here also
                // changes branchWorkerEntityList. Later reads by position go through the same list
                // and therefore line up with the rows SecondAdapter shows.
                empModels = branchWorkerEntityList.get(location).getEmpModels();

                // Puts "不限" at index 0 if it is missing, whether the list is non-empty, empty or
                // null, so index 0 always means the whole branch.
                if (null != empModels && empModels.size() > 0) {
                    if (!empModels.get(0).getWorkerName().equals("不限")) {
                        EmpModelsBean empModels1 = new EmpModelsBean();
                        empModels1.setWorkerName("不限");
                        empModels1.setWorkerId("");
                        empModels.add(0, empModels1);
                    }
                } else {
                    if (null == empModels) {
                        empModels = new ArrayList<>();
                    }
                    EmpModelsBean empModels1 = new EmpModelsBean();
                    empModels1.setWorkerName("不限");
                    empModels1.setWorkerId("");
                    empModels.add(0, empModels1);
                }
                // Final copy so the sublist listener below keeps reading this branch's workers
                // even after empModels is reassigned.
                final List<EmpModelsBean> branchEmps = empModels;
                subAdapter = new SecondAdapter(getActivity(), empModels, location);
                //下面列表给个默认选择
                subListView.setAdapter(subAdapter);
                subAdapter.setSelectedPosition(0);
                // These fields change as soon as a branch is tapped. Because nothing reloads until
                // the confirm button, a refresh or load-more in the meantime uses the new values.
                branchId = branchWorkerEntityList.get(location).getBranchId();
                workerId = branchEmps.get(0).getWorkerId();
                branchName = branchWorkerEntityList.get(location).getBranchName();
                string4 = "不限";
                selectedEmpModels = branchEmps.get(0);
                // Choosing a worker updates workerId, string4 and selectedEmpModels from the same
                // list shown in the sublist.
                subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DSAgent.onAdapterClickView(parent, view, position);
                        subAdapter.setSelectedPosition(position);
                        subAdapter.notifyDataSetChanged();
                        workerId = branchEmps.get(position).getWorkerId();
                        string4 = branchEmps.get(position).getWorkerName();
                        selectedEmpModels = branchEmps.get(position);
                    }
                });
            }
        });

        // Resets the dropdown to the first branch and its "不限" entry without reloading.
        leftBtnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                selectDefult();
            }
        });
        // Confirm: closes the panel, shows the chosen branch name, and reloads the counts and page
        // 1 for the pending selection.
        rightBtnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                clearnSearch1();//选择之后，初始化和重新请求数据
                if (null != branchWorkerEntityList) {
                    tvBranch.setText("" + branchName);
                }
                // The summary hint only fits a branch-wide view, so it is hidden once a specific
                // worker is chosen.
                if (TextUtils.isEmpty(string4) || "不限".equals(string4)) {
                    tvHint.setVisibility(View.VISIBLE);
                } else {
                    tvHint.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(branchId)) {
                    loadNumData();
                    loadListData(true);

                    // For a worker flagged isLeave, the hint stays hidden and the leave tips are
                    // fetched; for any other choice the tips layout is hidden.
                    if (selectedEmpModels != null && selectedEmpModels.isLeave()) {
                        tvHint.setVisibility(View.GONE);
                        getLeaveWorkerCustomerStatus();
                    } else {
                        mLayoutLizhiTips.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showSingletonToast(getActivity(), "暂无分行数据");
                }
            }
        });
        //布局添加到viewFlipper里
        mViewFlipper1.addView(dateView1);
        mViewFlipper1.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.ptr_slide_in_from_top));

        mViewFlipper1.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.ptr_slide_out_to_bottom));


        // Same backdrop behaviour as the date panel: while the branch panel shows, a touch closes
        // it and is consumed.
        mHouseBg1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != mViewFlipper1 && mViewFlipper1.isShown()) {
                    clearnSearch1();
                    return true;
                }
                return false;
            }
        });

    }

    //初始化默认选择（第一行和第一列表）
    private void selectDefult() {
        // Selects the first branch and its first worker entry, repeating the row-click logic for
        // position 0. It needs at least one branch, because get(0) throws on an empty list.
        myAdapter.setSelectedPosition(0);
        myAdapter.notifyDataSetChanged();
        empModels = branchWorkerEntityList.get(0).getEmpModels();

        if (null != empModels && empModels.size() > 0) {
            if (!empModels.get(0).getWorkerName().equals("不限")) {
                EmpModelsBean empModels1 = new EmpModelsBean();
                empModels1.setWorkerName("不限");
                empModels1.setWorkerId("");
                empModels.add(0, empModels1);
            }
        } else {
            if (null == empModels) {
                empModels = new ArrayList<>();
            }
            EmpModelsBean empModels1 = new EmpModelsBean();
            empModels1.setWorkerName("不限");
            empModels1.setWorkerId("");
            empModels.add(0, empModels1);
        }
        final List<EmpModelsBean> branchEmps = empModels;

        // The sublist adapter is rebuilt with branch index 0, and its listener below reads
        // branchEmps, the list captured for this branch.
        subAdapter = new SecondAdapter(getActivity(), empModels, 0);
        //下面列表给个默认选择
        subListView.setAdapter(subAdapter);
        subAdapter.setSelectedPosition(0);
        branchId = branchWorkerEntityList.get(0).getBranchId();
        workerId = branchEmps.get(0).getWorkerId();
        branchName = branchWorkerEntityList.get(0).getBranchName();
        selectedEmpModels = branchEmps.get(0);
        // Resetting string4 to "不限" makes the next confirm show tvHint again.
        string4 = "不限";
        subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                subAdapter.setSelectedPosition(position);
                subAdapter.notifyDataSetChanged();
                workerId = branchEmps.get(position).getWorkerId();
                string4 = branchEmps.get(position).getWorkerName();
                selectedEmpModels = branchEmps.get(position);
            }
        });
    }

    /**
     * 获取响应id ListView的点击事件
     */
    class DateListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Closes the panel first, then applies the picked range and reloads.
            DSAgent.onAdapterClickView(parent, view, position);
            clearnSearch2();
            //是1天，还是3天
            if (position == 0) {
                yixiangType = 1;
            } else if (position == 1) {
                yixiangType = 3;
            } else if (position == 2) {
                yixiangType = 7;
            } else if (position == 3) {
                yixiangType = 30;
            }
            if (null != datelist) {
                // Row 0 clears yixiangStr but still shows "今天"; other rows store and show their
                // label.
                if (position != 0) {
                    yixiangStr = datelist.get(position);
                    tvDate.setText(yixiangStr);
                } else {
                    yixiangStr = "";
                    tvDate.setText("今天");
                }
            }

            // The new range changes both the counts and the list, so both are reloaded.
            if (!TextUtils.isEmpty(branchId)) {
                //重新获取数据
                loadNumData();
                loadListData(true);
            } else {
                ToastUtil.showSingletonToast(getActivity(), "暂无分行数据");
            }
            //告知适配器 下面选中了哪一个item
            dateTypeSelectAdapter.setSelectItem(position);
            dateTypeSelectAdapter.notifyDataSetChanged();
        }
    }

    protected void showSearch2() {
        // Opens the date panel: the backdrop fades in, the flipper shows its only child, and the
        // arrow icon flips up.
        mHouseBg2.setVisibility(View.VISIBLE);
        // Alpha 136 of 255 gives black at about 53% opacity behind the panel.
        mHouseBg2.setBackgroundColor(Color.argb(136, 0, 0, 0));
        mHouseBg2.startAnimation(ViewAnimtionUtils.createAlphaAnimation(0.0f, 1.0f, false));
        mViewFlipper2.setVisibility(View.VISIBLE);
        mViewFlipper2.setDisplayedChild(0);
        imgDate.setImageResource(R.mipmap.drop_down_selected_up_icon);
        tvDate.setTextColor(Color.parseColor("#E03026"));
        isDateSelect = true;
    }


    private void clearnSearch2() {
        // The flipper is hidden at once while the backdrop plays a fade-out and is set GONE;
        // isDateSelect goes false so the next click reopens the panel.
        mViewFlipper2.setVisibility(View.GONE);
        mHouseBg2.startAnimation(ViewAnimtionUtils.createAlphaAnimation(1.0f, 0.0f, false));
        mHouseBg2.setVisibility(View.GONE);
        isDateSelect = false;
        imgDate.setImageResource(R.mipmap.drop_down_selected_down_icon);
        tvDate.setTextColor(Color.parseColor("#E03026"));
    }

    protected void showSearch1() {
        // Mirror of showSearch2 for the branch panel, using the first backdrop and flipper.
        mHouseBg1.setVisibility(View.VISIBLE);
        mHouseBg1.setBackgroundColor(Color.argb(136, 0, 0, 0));
        mHouseBg1.startAnimation(ViewAnimtionUtils.createAlphaAnimation(0.0f, 1.0f, false));
        mViewFlipper1.setVisibility(View.VISIBLE);
        mViewFlipper1.setDisplayedChild(0);
        imgBranch.setImageResource(R.mipmap.drop_down_selected_up_icon);
        tvBranch.setTextColor(Color.parseColor("#E03026"));
        isBranchSelect = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view registers again without
        // duplicates.
        EventBus.getDefault().unregister(this);
    }

    private void clearnSearch1() {
        // Closes the branch panel and clears isBranchSelect; any pending selection made in the
        // panel stays in the fields.
        mViewFlipper1.setVisibility(View.GONE);
        mHouseBg1.startAnimation(ViewAnimtionUtils.createAlphaAnimation(1.0f, 0.0f, false));
        mHouseBg1.setVisibility(View.GONE);
        isBranchSelect = false;
        imgBranch.setImageResource(R.mipmap.drop_down_selected_down_icon);
        tvBranch.setTextColor(Color.parseColor("#E03026"));
    }

    /**
     * 加载分行数据
     */
    public void loadBranchData() {
        // Every network entry point returns early once the host activity is gone or closing, and
        // the callbacks check again before touching views.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The loading dialog opened here is closed on each failure path below, or by
        // loadListData's response when the data loads.
        showLoadingDialog();
        Map<String, String> paramMap = new HashMap<>();
        // The branch request takes no parameters.
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/branchRefer/getBranchWorker";
        NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(getActivity(), url, paramMap) {
            @Override
            public void onResponse(HttpRes res) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (res.isSuccess()) {

                    // The parsed list replaces the field, so later index lookups go to the
                    // server's order.
                    branchWorkerEntityList = JSONArray.parseArray(res.getData(), BranchWorkerEntity.class);
                    if (null != branchWorkerEntityList && branchWorkerEntityList.size() > 0) {
                        // The first branch and an empty workerId become the default filter, which
                        // means the whole first branch.
                        branchId = branchWorkerEntityList.get(0).getBranchId();//给一个默认值
                        branchName = branchWorkerEntityList.get(0).getBranchName();
                        workerId = "";
                        tvBranch.setText("" + branchName);
                        // Building the dropdown also runs selectDefult, which sets the "不限" entry
                        // and string4 for branch 0.
                        initViewFlay1();
                        if (!TextUtils.isEmpty(branchId)) {
                            // Counts and page 1 are requested side by side; only the list response
                            // closes the loading dialog.
                            loadNumData();
                            loadListData(true);
                        } else {
                            closeLoadDialog();
                            ToastUtil.showSingletonToast(getActivity(), "暂无分行数据");
                        }
                    } else {
                        // An empty or unparsable branch list leaves tvBranch empty, so the branch
                        // dropdown refuses to open.
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(getActivity(), "暂无分行");
                    }
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(getActivity(), res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                closeLoadDialog();
                ToastUtil.showSingletonToast(getActivity(), errorMsg);
            }
        });
    }

    /**
     * 加载进线数量数据
     */
    public void loadNumData() {
        // Fetches the summary counts for the current branch and day range and writes them into
        // tvHint.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        // Concatenating with "" turns a null branchId into the text "null".
        paramMap.put("branchId", branchId + "");
        paramMap.put("day", yixiangType + "");
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/branchRefer/selectBranchReferCount";
        NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(getActivity(), url, paramMap) {
            @Override
            public void onResponse(HttpRes res) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    if (res.isSuccess()) {
                        // JSONObject.getInt throws if a key is missing or not numeric; the catch
                        // below then leaves tvHint as it was.
                        JSONObject jsonObject = new JSONObject(res.getData());
                        activeReferNum = jsonObject.getInt("activeRefer");
                        havePhoneNum = jsonObject.getInt("havePhone");
                        highScoreNum = jsonObject.getInt("highScore");
                        highScoreNum = jsonObject.getInt("highScore");
                        sendHouseNotPhoneCount = jsonObject.getInt("sendHouseNotPhone");

                        // When tvDate has text, it prefixes the summary; the counts follow in a
                        // fixed order.
                        if (!TextUtils.isEmpty(tvDate.getText().toString())) {
                            tvHint.setText(tvDate.getText().toString() + "已进线" + activeReferNum + "个，已留资" + havePhoneNum + "个，高分潜客" + highScoreNum + "个（未统计天团进线客户数）");
                        } else {
                            tvHint.setText("主动进线客户" + activeReferNum + "个，已留资" + havePhoneNum + "个，高分潜客" + highScoreNum + "个（未统计天团进线客户数）");
                        }
                        //刷新标签数据
                        mUserTagsRvAdapter.setSelectBranchReferCount(sendHouseNotPhoneCount);

                    } else {
        
                        // A server failure resets the summary to zeros and shows the server's
                        // message.
                        if (!TextUtils.isEmpty(tvDate.getText().toString())) {
                            tvHint.setText(tvDate.getText().toString() + "已进线0个，已留资0个，高分潜客0个（未统计天团进线客户数）");
                        } else {
                            tvHint.setText("主动进线客户0个，已留资0个，高分潜客0个（未含讨论组进线）");
                        }
                        ToastUtil.showSingletonToast(getActivity(), res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A transport error also zeroes the summary, with a wording of its own.
                if (!TextUtils.isEmpty(tvDate.getText().toString())) {
                    tvHint.setText(tvDate.getText().toString() + "主动进线客户0个，已留资0个，高分潜客0个（未统计天团进线客户数）");
                } else {
                    tvHint.setText("主动进线客户0个，已留资0个，高分潜客0个。");
                }
                ToastUtil.showSingletonToast(getActivity(), errorMsg);
            }
        });
    }

    /**
     * Asks how many of the current workerId's leads exist and how many are already reassigned,
     * then shows the leave tips and decides whether the reassign button is shown.
     */
    public void getLeaveWorkerCustomerStatus() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        // workerId is the id chosen in the sublist or passed to setData.
        paramMap.put("workerId", workerId + "");
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/branchRefer/getLeaveWorkerCustomerStatus";
        NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(getActivity(), url, paramMap) {
            @Override
            public void onResponse(HttpRes res) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    if (res.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(res.getData());
                        assignedCount = jsonObject.getInt("assignedCount");
                        totalCount = jsonObject.getInt("totalCount");
                        // Example: totalCount 5 and assignedCount 3 show the tips with the button;
                        // 5 and 5 show the tips without it; an assignedCount above totalCount
                        // hides the tips.
                        if (totalCount > assignedCount) {
                            //显示tipview,并显示按钮
                            tvHint.setVisibility(View.GONE);
                            mLayoutLizhiTips.setVisibility(View.VISIBLE);
                            // The text uses the selected worker's name and both counts.
                            mTvLizhiTips.setText(selectedEmpModels.getWorkerName() + "已离职，TA共有" + totalCount + "个进线客户，" + assignedCount + "个客户已指派给他人跟进,聊天非近30天的客户不展示");
                            mBtnLizhiZhipai.setVisibility(View.VISIBLE);
                        } else if (totalCount == assignedCount) {
                            tvHint.setVisibility(View.GONE);
                            mLayoutLizhiTips.setVisibility(View.VISIBLE);
                            mTvLizhiTips.setText(selectedEmpModels.getWorkerName() + "已离职，TA共有" + totalCount + "个进线客户，" + assignedCount + "个客户已指派给他人跟进,聊天非近30天的客户不展示");
                            mBtnLizhiZhipai.setVisibility(View.GONE);
                            //显示tipview，并不显示按钮
                        } else {
                            //既不显示tipview，也不显示按钮
                            mLayoutLizhiTips.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.showSingletonToast(getActivity(), res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // On a transport error the tips are hidden.
                mLayoutLizhiTips.setVisibility(View.GONE);
                ToastUtil.showSingletonToast(getActivity(), errorMsg);
            }
        });
    }

    /**
     * 刷新离职tips和列表
     */
    public void onEvent(String areaChangeEvent) {
        // EventBus delivers every posted String here; only "refreshBranchLine" refreshes the leave
        // tips and reloads page 1.
        if ("refreshBranchLine".equals(areaChangeEvent)) {
            getLeaveWorkerCustomerStatus();
            loadListData(true);
        }
    }

    /**
     * 加载数据
     */
    public void loadListData(boolean isRefresh) {
        // Builds one page request from the shared filter fields; isRefresh true replaces the list,
        // false appends the next page.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Example: after pages 1 and 2, a load-more asks for page 3, and a refresh goes back to 1.
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        // Turns the chip positions into "1" flags; any chip that is not selected sends "".
        List<Integer> selectedList = mUserTagsRvAdapter.getSelect();
        if (null != selectedList && selectedList.size() > 0) {
            if (selectedList.contains(0)) {
                notReply = "1";
            } else {
                notReply = "";
            }
            if (selectedList.contains(1)) {
                //提交找房卡未留资
                sendHouseNotPhone = "1";
            } else {
                sendHouseNotPhone = "";
            }
            if (selectedList.contains(2)) {
                highScore = "1";
            } else {
                highScore = "";
            }
        } else {
            // With no chips selected every flag is cleared, notPhone included.
            notReply = "";
            notPhone = "";
            highScore = "";
            sendHouseNotPhone = "";
        }

        Map<String, String> paramMap = new HashMap<>();
        //通过职员查询的话不要把这个分行id传入请求！
        if (TextUtils.isEmpty(workerId)) {
            paramMap.put("branchId", branchId + "");
        }
        // The filter values sent with every page request; pageSize is fixed at 10.
        paramMap.put("day", yixiangType + "");
        paramMap.put("highScore", highScore);
        paramMap.put("keyWord", keywordView.getText().toString().trim());
        paramMap.put("notPhone", notPhone);
        paramMap.put("notReply", notReply);
        paramMap.put("sendHouseNotPhone", sendHouseNotPhone);
        paramMap.put("pageNum", pageNum + "");
        paramMap.put("pageSize", "10");
        // Sent as "" for the whole branch; concatenation would give "null" if workerId were still
        // null.
        paramMap.put("workerId", workerId + "");
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/branchRefer/selectBranchReferList";
        // As with the row tap, the plain map goes to the callback while the request uses the
        // result of JJSAesUtils.getMap.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(paramMap,"YOUR_AES_KEY"), new FastJsonCallback(getActivity(), url, paramMap) {
            @Override
            public void onResponse(HttpRes res) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Every response, successful or not, closes the loading dialog and stops the
                // refresh spinner.
                closeLoadDialog();
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                try {
                    if (res.isSuccess()) {
                        int totalPageNum = res.getTotalPage();
                        // The page is parsed from the data field; totalPageNum comes from the
                        // response wrapper.
                        branchListEntityList = JSON.parseArray(res.getData(), BranchListEntity.class);
                        if (null != branchListEntityList) {
                            if (branchListEntityList.size() > 0) {
                                // Rows with a yxId are subscribed for online-state events, which
                                // later reach onlineStateChangeObserver.
                                List<String> accids = new ArrayList<>();
                                for (BranchListEntity social : branchListEntityList) {
                                    if (!TextUtil.isEmptyContent(social.getYxId()))
                                        accids.add(social.getYxId());
                                }
                                OnlineStateEventSubscribe.subscribeOnlineStateEvent(accids, 86400L);
                            }
                            // isRefresh is passed along so the adapter can treat page 1
                            // differently from later pages.
                            adapter.addItems(branchListEntityList, isRefresh);
                        }
                        // An empty page shows nodataView even when it follows earlier pages.
                        if (branchListEntityList == null || branchListEntityList.size() == 0) {
                            showNoData();
                        } else {
                            nodataView.setVisibility(View.GONE);
                        }
                        setCanLoadMore(totalPageNum);
                    } else {
                        // Uses a fixed load-failure string when the server sends no error text.
                        ToastUtil.showSingletonToast(getActivity(), TextUtils.isEmpty(res.getErrorMsg()) ? getString(R.string.str_loadDataFail) : res.getErrorMsg());
                        showNoData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                closeLoadDialog();
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    // A failed load-more rolls pageNum back so the next attempt asks for the same
                    // page: 3 becomes 2, and the retry asks for 3 again.
                    if (!isRefresh) {
                        pageNum--;
                    }
                }
                // Any transport error shows nodataView.
                showNoData();
            }
        });
    }

    private void setCanLoadMore(int totalPageNum) {
        // Load-more is turned on only while pages remain: pageNum 2 of 5 turns it on, pageNum 5 of
        // 5 turns it off, and a total of 0 leaves it off.
        if (totalPageNum == 0) {
            recyclerview.setHasLoadMore(false);
        }
        if (pageNum < totalPageNum) { //页码小于总页
            recyclerview.setHasLoadMore(true);
        } else {
            recyclerview.setHasLoadMore(false);
        }
    }

    private void showNoData() {
        // Guards the view access once the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        nodataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Passing false removes the observer added in onCreateView.
        NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, false);
        super.onDestroy();
    }

    /**
     * 其他地方跳转来 设置默认数据
     */
    public void setData(String workerId) {
        // Selects a branch and worker by workerId when another screen directs it. Branches are
        // scanned in order and the first match wins; with no branch data yet, or no match, nothing
        // changes. The dropdown must already be built, because myAdapter and subListView are used.
        if (null != branchWorkerEntityList && branchWorkerEntityList.size() > 0) {
            boolean isEqual = false;
            for (int i = 0; i < branchWorkerEntityList.size(); i++) {
                List<EmpModelsBean> models = branchWorkerEntityList.get(i).getEmpModels();
                if (null != models && models.size() > 0) {
                    // Each branch's list gets its "不限" entry as it is scanned, even when it holds
                    // no match.
                    if (!models.get(0).getWorkerName().equals("不限")) {
                        EmpModelsBean empModels1 = new EmpModelsBean();
                        empModels1.setWorkerName("不限");
                        empModels1.setWorkerId("");
                        models.add(0, empModels1);
                    }
                    for (int j = 0; j < models.size(); j++) {
                        // The parameter must be non-null, since equals is called on it.
                        if (!workerId.equals(models.get(j).getWorkerId())) {
                            continue;
                        }
                        branchId = branchWorkerEntityList.get(i).getBranchId();
                        branchName = branchWorkerEntityList.get(i).getBranchName();
                        this.workerId = workerId;
                        tvBranch.setText("" + branchName);
                        // Highlights both lists on the matched positions so the dropdown reflects
                        // the jump.
                        myAdapter.setSelectedPosition(i);
                        myAdapter.notifyDataSetChanged();

                        empModels = models;
                        subAdapter = new SecondAdapter(getActivity(), empModels, i);
                        subListView.setAdapter(subAdapter);
                        subAdapter.setSelectedPosition(j);
                        subAdapter.notifyDataSetChanged();
                        string4 = empModels.get(j).getWorkerName();
                        selectedEmpModels = empModels.get(j);
                        // Unlike the confirm button, this reloads the list and leave status but
                        // not the summary counts or tvHint visibility.
                        loadListData(true);
                        getLeaveWorkerCustomerStatus();

                        final int location = i;
                        subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                DSAgent.onAdapterClickView(parent, view, position);
                                subAdapter.setSelectedPosition(position);
                                subAdapter.notifyDataSetChanged();
                                // Reads the branch's list again, which is the same instance
                                // assigned to empModels above, so positions line up with the rows
                                // shown.
                                BranchLineFragment.this.workerId = branchWorkerEntityList.get(location).getEmpModels().get(position).getWorkerId();
                                string4 = branchWorkerEntityList.get(location).getEmpModels().get(position).getWorkerName();
                                selectedEmpModels = branchWorkerEntityList.get(location).getEmpModels().get(position);
                            }
                        });
                        // Stops the outer loop too, once the worker has been applied.
                        isEqual = true;
                        break;
                    }
                    if (isEqual) {
                        break;
                    }
                }
            }

        }
    }
}
