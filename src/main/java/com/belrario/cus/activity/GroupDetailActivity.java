/*
 * Shows one customer group, named by the "crowdId" intent extra, and lets the user edit it, delete
 * it, open its customer list or copy its customers into another group. Each resume fetches the
 * group into crowdDetailBean. If the group has stored conditions, the condition catalogue is
 * fetched once and cached in mCondition. Those conditions are then turned into display beans in
 * mConditionTempList, and bindData fills the header, the condition summary and list, and six
 * journey bars. bindData reads both crowdDetailBean and mConditionTempList, so every path that
 * reaches it sets those first.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.GroupDetailConditionAdapter;
import com.belrario.cus.bean.Condition;
import com.belrario.cus.bean.ConditionListBean;
import com.belrario.cus.bean.ConditionTempBean;
import com.belrario.cus.bean.CrowdDetailBean;
import com.belrario.cus.bean.CrowdList;
import com.belrario.cus.bean.DateLogicBean;
import com.belrario.cus.bean.LogicJsonBean;
import com.belrario.cus.bean.NewClientCrowdList;
import com.belrario.cus.bean.NumberLogicBean;
import com.belrario.cus.bean.TagInfoBean;
import com.belrario.cus.bean.TagLeafListBean;
import com.belrario.cus.bean.TagTypeBean;
import com.belrario.cus.contans.CusApiUrl;
import com.belrario.cus.fragment.CusBottomGroupFragment;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.NumToChinese;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns the detail screen; it is also the click listener for the back arrow, the edit text, and the
 * delete, customer-list and copy buttons registered in initView.
 */
public class GroupDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private TextView mTvGroupName;
    private TextView mTvCount;   //客户数量
    private TextView mTvUpdateTime;
    private ConstraintLayout mLayoutCondition;
    private TextView mTvCondition1;   //集合1
    private TextView mTvCondition2;
    private MyListView mConditionList;      //条件列表
    private ProgressBar mProgressbar1;
    private TextView mTvGroupPercentage1;
    private TextView mTvGroupCount1;
    private ProgressBar mProgressbar2;
    private TextView mTvGroupPercentage2;
    private TextView mTvGroupCount2;
    private ProgressBar mProgressbar3;
    private TextView mTvGroupPercentage3;
    private TextView mTvGroupCount3;
    private ProgressBar mProgressbar4;
    private TextView mTvGroupPercentage4;
    private TextView mTvGroupCount4;
    private ProgressBar mProgressbar5;
    private TextView mTvGroupPercentage5;
    private TextView mTvGroupCount5;
    private ProgressBar mProgressbar6;
    private TextView mTvGroupPercentage6;
    private TextView mTvGroupCount6;
    private TextView mTvDelete;
    private TextView mTvCusList;
    private TextView mTvLabel4;
    private GroupDetailConditionAdapter mGroupDetailConditionAdapter;
    /**
     * Last group detail parsed by loadData; null until the first successful response, and the
     * click handlers check it before using it.
     */
    private CrowdDetailBean crowdDetailBean;
    private TextView mTvCondition1Content;
    private TextView mTvCondition2Content;
    /**
     * Group id from the launching intent; loadData, delete and copyCrowd all use it, and an empty
     * value stops loadData from running at all.
     */
    private String crowdId;
    /**
     * Condition catalogue from getCondition, kept for the life of the activity so later resumes
     * can rebuild mConditionTempList without fetching it again.
     */
    private Condition mCondition;
    //临时条件数据
    private List<ConditionTempBean> mConditionTempList = new ArrayList<>();


    /**
     * Inflates the layout, styles the status bar with dark text on white, then reads crowdId
     * before initView wires the views; the data load itself waits for onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cus_activity_group_detail);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();

        crowdId = getIntent().getStringExtra("crowdId");
        initView();
    }

    /**
     * Reloads the group on every resume, so returning from AddGroupActivity or NewCusListActivity
     * shows fresh counts and conditions; with an empty crowdId nothing is requested and the views
     * keep their layout defaults.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(crowdId)) {
            loadData();
        }
    }

    /**
     * Looks up every view once and keeps it in a field, so initView must run before any network
     * callback calls bindData.
     */
    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mTvGroupName = (TextView) findViewById(R.id.tv_group_name);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mTvUpdateTime = (TextView) findViewById(R.id.tv_update_time);
        mLayoutCondition = (ConstraintLayout) findViewById(R.id.layout_condition);
        mTvCondition1 = (TextView) findViewById(R.id.tv_condition_1);
        mTvCondition2 = (TextView) findViewById(R.id.tv_condition_2);
        mConditionList = (MyListView) findViewById(R.id.condition_list);
        mProgressbar1 = (ProgressBar) findViewById(R.id.progressbar_1);
        mTvGroupPercentage1 = (TextView) findViewById(R.id.tv_group_percentage1);
        mTvGroupCount1 = (TextView) findViewById(R.id.tv_group_count1);
        mProgressbar2 = (ProgressBar) findViewById(R.id.progressbar_2);
        mTvGroupPercentage2 = (TextView) findViewById(R.id.tv_group_percentage2);
        mTvGroupCount2 = (TextView) findViewById(R.id.tv_group_count2);
        mProgressbar3 = (ProgressBar) findViewById(R.id.progressbar_3);
        mTvGroupPercentage3 = (TextView) findViewById(R.id.tv_group_percentage3);
        mTvGroupCount3 = (TextView) findViewById(R.id.tv_group_count3);
        mProgressbar4 = (ProgressBar) findViewById(R.id.progressbar_4);
        mTvGroupPercentage4 = (TextView) findViewById(R.id.tv_group_percentage4);
        mTvGroupCount4 = (TextView) findViewById(R.id.tv_group_count4);
        mProgressbar5 = (ProgressBar) findViewById(R.id.progressbar_5);
        mTvGroupPercentage5 = (TextView) findViewById(R.id.tv_group_percentage5);
        mTvGroupCount5 = (TextView) findViewById(R.id.tv_group_count5);
        mProgressbar6 = (ProgressBar) findViewById(R.id.progressbar_6);
        mTvGroupPercentage6 = (TextView) findViewById(R.id.tv_group_percentage6);
        mTvGroupCount6 = (TextView) findViewById(R.id.tv_group_count6);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mTvCusList = (TextView) findViewById(R.id.tv_cus_list);
        mTvLabel4 = (TextView) findViewById(R.id.tv_label4);
        mTvCondition1Content = (TextView) findViewById(R.id.tv_condition_1_content);
        mTvCondition2Content = (TextView) findViewById(R.id.tv_condition_2_content);

        // The adapter stays the same across reloads; bindData only hands it new data, and its
        // expand/collapse callback just stores the state in the adapter.
        mGroupDetailConditionAdapter = new GroupDetailConditionAdapter(this);
        mGroupDetailConditionAdapter.setOnClickListener(new GroupDetailConditionAdapter.OnClickListener() {
            @Override
            public void onOpenCloseClickListener(boolean isExtend) {
                mGroupDetailConditionAdapter.setOpen(isExtend);
            }
        });

        mTopTitle.setText("群组详情");
        TextViewUtils.setBoldText(mTopTitle);
        TextViewUtils.setBoldText(mTvGroupName);
        TextViewUtils.setBoldText(mTvLabel4);
        // Turns the generic right-hand title text into the edit action; bindData hides it again
        // for groups of type 1.
        mRightTextView.setText("编辑");
        mRightTextView.setTextColor(Color.parseColor("#333333"));
        mRightTextView.setTextSize(15f);
        mLeftBtn.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvCusList.setOnClickListener(this);
        // The copy button is not kept in a field because only its click is needed.
        findViewById(R.id.tv_copy).setOnClickListener(this); // 复制群组
    }

    /**
     * 设置是否显示删除按钮，群组类型为1、4、5时不可删除
     */
    private void setGonTvDelete() {
        // A missing detail counts as type 0, which shows the button; only types 1, 4 and 5 hide
        // it. For example, type 4 gives GONE and type 2 gives VISIBLE.
        int crowdType = crowdDetailBean == null ? 0 : crowdDetailBean.getCrowdType();
        if (crowdType != 1 && crowdType != 4 && crowdType != 5) {
            mTvDelete.setVisibility(View.VISIBLE);
        } else {
            mTvDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Every branch records the click with DSAgent first; the edit, delete, list and back branches
     * also send an event map carrying the worker id and crowdId.
     */
    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            map.put("groupId", crowdId);
            DSAgent.onEvent("A27987968", map);
            finish();
        } else if (view.getId() == R.id.rightTextView) {//编辑
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            map.put("groupId", crowdId);
            DSAgent.onEvent("A63532288", map);
            // Editing needs both the id and a loaded detail; the converted conditions go along
            // only when there is at least one, so the editor may receive no "conditionTempList"
            // extra at all.
            if (!TextUtils.isEmpty(crowdId) && crowdDetailBean != null) {
                Intent intent = new Intent(this, AddGroupActivity.class);
                intent.putExtra("crowdId", crowdId);
                intent.putExtra("crowdDetailBean", crowdDetailBean);
                if (mConditionTempList != null && mConditionTempList.size() > 0) {
                    // The cast works because getConditionTempData builds an ArrayList, which is
                    // Serializable.
                    intent.putExtra("conditionTempList", (Serializable) mConditionTempList);
                }
                startActivity(intent);
            } else {
                ToastUtil.showSingletonToast("获取详情数据失败");
            }
        } else if (view.getId() == R.id.tv_delete) {//删除
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            map.put("groupId", crowdId);
            DSAgent.onEvent("A37039872", map);
            // The dialog cannot be dismissed by touching outside it, but the back key is allowed
            // to close it.
            BasicMyDialog basicMyDialog = new BasicMyDialog(this);
            basicMyDialog.setCancelable(false);
            basicMyDialog.setEanbleBackKey(true);
            basicMyDialog.setMsg("是够确定删除该群组?");
            basicMyDialog.setMsgColor(Color.parseColor("#333333"));
            basicMyDialog.setCancelText("确定");
            basicMyDialog.setOkText("取消");
            basicMyDialog.setOkTextColor(Color.parseColor("#333333"));
            basicMyDialog.setCancelTextColor(Color.parseColor("#333333"));
            basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int index, BasicMyDialog dialog) {
                    // Only index 0 calls delete(); any other index does nothing here.
                    if (index == 0) {
                        delete();
                    }
                }
            });
            basicMyDialog.show();
        } else if (view.getId() == R.id.tv_cus_list) {
            // The customer list needs the group's name and type from the detail, so it is blocked
            // until loadData has succeeded.
            if (crowdDetailBean == null) {
                ToastUtil.showSingletonToast("获取详情数据失败");
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            map.put("groupId", crowdId);
            DSAgent.onEvent("A50286080", map);

            Intent intent1 = new Intent(this, NewCusListActivity.class);
            intent1.putExtra("crowdId", crowdId);
            intent1.putExtra("crowdName", crowdDetailBean.getCrowdName());
            intent1.putExtra("crowdType", crowdDetailBean.getCrowdType());
            startActivity(intent1);
        } else if (view.getId() == R.id.tv_copy) { // 复制群组
            if (crowdDetailBean == null) {
                ToastUtil.showSingletonToast("正在加载群组信息，请稍后");
                return;
            }

            // Copying is offered only when the group has at least one customer; a zero count shows
            // a message and makes no request.
            if (crowdDetailBean.getUserCount() > 0) {
                loadCrowdData();
            } else {
                ToastUtil.showSingletonToast("当前群组无客户，不支持复制");
            }
        }
    }


    /**
     * Deletes the current group on the server with an empty parameter map; on success it closes
     * this screen, otherwise it shows the server's error text or a generic failure message.
     */
    private void delete() {
        showLoadDialog(this, "");

        Map<String, String> params = new HashMap<>();
        String url = CusApiUrl.getHost(this) + "/kyapi/clientCrowd/deleteCrowd/" + crowdId;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToasts("删除群组成功");
                    finish();
                } else {
                    String msg = TextUtils.isEmpty(response.getErrorInfo()) ? "请求失败" : response.getErrorInfo();
                    ToastUtil.showSingletonToasts(msg);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(GroupDetailActivity.this, errorMsg);
            }
        });
    }


    /**
     * Fetches the group detail and picks one of three endings. With no conditions, the temp list
     * is cleared and bound straight away. With conditions but no cached catalogue, getCondition
     * takes over and closes the loading dialog itself. With a cached catalogue, the list is
     * rebuilt and bound here.
     */
    private void loadData() {
        showLoadDialog(this, "");

        Map<String, String> params = new HashMap<>();
        String url = CusApiUrl.getHost(this) + "/kyapi/clientCrowd/getClientCrowd/" + crowdId;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    crowdDetailBean = JSON.parseObject(response.getData(), CrowdDetailBean.class);
                    if (crowdDetailBean != null) {
                        // Runs before bindData so the delete button's visibility matches the new
                        // crowd type even if the condition branch later fails.
                        setGonTvDelete();
                        if (crowdDetailBean.getConditionList() == null || crowdDetailBean.getConditionList().size() <= 0) {
                            // Clearing stops conditions from a previous load from being shown, or
                            // passed to the editor, after the group loses all its conditions.
                            mConditionTempList.clear();
                            bindData();
                            closeLoadDialog();
                        } else {
                            if (mCondition == null) {
                                // The loading dialog stays open on this path until getCondition's
                                // callback closes it.
                                getCondition();
                            } else {
                                closeLoadDialog();
                                // The cached catalogue is reused, but the conversion is redone
                                // each time because the group's stored conditions may have
                                // changed.
                                mConditionTempList = getConditionTempData(mCondition);
                                bindData();
                            }
                        }
                    }

                } else {
                    closeLoadDialog();
                    String msg = TextUtils.isEmpty(response.getErrorInfo()) ? "请求失败" : response.getErrorInfo();
                    ToastUtil.showSingletonToasts(msg);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(GroupDetailActivity.this, errorMsg);
            }
        });
    }


    /**
     * 绑定数据
     */
    private void bindData() {

        // Type 1 hides both edit and delete; nothing in this class makes the edit button visible
        // again once hidden.
        if (crowdDetailBean.getCrowdType() == 1) {
            mRightTextView.setVisibility(View.GONE);
            mTvDelete.setVisibility(View.GONE);
        }

        // The group number, when present, is put in front of the name with a space, for example
        // "G01 Regulars" for number "G01" and name "Regulars".
        mTvGroupName.setText((TextUtils.isEmpty(crowdDetailBean.getCrowdNumber()) ? "" : crowdDetailBean.getCrowdNumber() + " ") + crowdDetailBean.getCrowdName());
        mTvCount.setText(crowdDetailBean.getUserCount() + "人");
        mTvUpdateTime.setText(DateUtil.formatTime(crowdDetailBean.getUpdateTime(), "MM.dd HH:mm"));

        // Four layouts are possible. With both assigned customers and conditions, two rows can be
        // used. With only an assign list, one "指定客户" row or none is shown. With only a condition
        // list, one summary row and the list are shown. Otherwise the rows are hidden. The first
        // test checks for non-empty lists, but the later ones only check for non-null.
        if (crowdDetailBean.getAssignList() != null && crowdDetailBean.getAssignList().size() > 0
                && crowdDetailBean.getConditionList() != null && crowdDetailBean.getConditionList().size() > 0) {
            mTvCondition1.setVisibility(View.VISIBLE);
            mTvCondition1Content.setVisibility(View.VISIBLE);
            // With a positive assigned count, row one shows that count and row two the condition
            // summary; with zero, the summary moves up to row one and row two is hidden.
            if (crowdDetailBean.getAssignUserCount() > 0) {
                mTvCondition1.setText("指定客户");
                mTvCondition1Content.setText(crowdDetailBean.getAssignUserCount() + "人");
                mTvCondition2.setText("满足条件客户：");
                mTvCondition2Content.setText(getConditionStr());
                mTvCondition2Content.setVisibility(View.VISIBLE);
                mTvCondition2.setVisibility(View.VISIBLE);
            } else {
                mTvCondition1.setText("满足条件客户：");
                mTvCondition1Content.setText(getConditionStr());
                mTvCondition2.setVisibility(View.GONE);
                mTvCondition2Content.setVisibility(View.GONE);
            }

            mConditionList.setVisibility(View.VISIBLE);
            mConditionList.setAdapter(mGroupDetailConditionAdapter);
            mGroupDetailConditionAdapter.setData(mConditionTempList);
        } else if (crowdDetailBean.getAssignList() != null) {
            // An assign list that is present but has zero assigned users hides row one as well.
            if (crowdDetailBean.getAssignUserCount() > 0) {
                mTvCondition1.setVisibility(View.VISIBLE);
                mTvCondition1Content.setVisibility(View.VISIBLE);
                mTvCondition1.setText("指定客户");
                mTvCondition1Content.setText(crowdDetailBean.getAssignUserCount() + "人");
            } else {
                mTvCondition1.setVisibility(View.GONE);
                mTvCondition1Content.setVisibility(View.GONE);
            }
            mTvCondition2Content.setVisibility(View.GONE);
            mTvCondition2.setVisibility(View.GONE);
            mConditionList.setVisibility(View.GONE);
        } else if (crowdDetailBean.getConditionList() != null) {
            mTvCondition1.setVisibility(View.VISIBLE);
            mTvCondition1Content.setVisibility(View.VISIBLE);
            mTvCondition1.setText("满足条件客户：");
            mTvCondition1Content.setText(getConditionStr());
            mTvCondition2.setVisibility(View.GONE);
            mTvCondition2Content.setVisibility(View.GONE);
            mConditionList.setVisibility(View.VISIBLE);
            mConditionList.setAdapter(mGroupDetailConditionAdapter);
            mGroupDetailConditionAdapter.setData(mConditionTempList);
        } else {
            mTvCondition1.setVisibility(View.GONE);
            mTvCondition1Content.setVisibility(View.GONE);
        }

        // Every bar defaults to 0 people and "0", so a missing journey JSON, a zero user count or
        // a parse failure all leave the bars empty instead of stale.
        String per1 = "0";
        String per2 = "0";
        String per3 = "0";
        String per4 = "0";
        String per5 = "0";
        String per6 = "0";
        int value1 = 0;
        int value2 = 0;
        int value3 = 0;
        int value4 = 0;
        int value5 = 0;
        int value6 = 0;
        // Requiring a positive user count keeps the division below from dividing by zero.
        if (!TextUtils.isEmpty(crowdDetailBean.getBuyerJourenyJson()) && crowdDetailBean.getUserCount() > 0) {
            try {
                JSONObject object = JSON.parseObject(crowdDetailBean.getBuyerJourenyJson());
                // A missing or empty key counts as 0; a non-numeric value throws, and the catch
                // keeps whatever values and percentages were set before the throw.
                value1 = TextUtils.isEmpty(object.getString("buyerJourney1")) ? 0 : Integer.parseInt(object.getString("buyerJourney1"));
                value2 = TextUtils.isEmpty(object.getString("buyerJourney2")) ? 0 : Integer.parseInt(object.getString("buyerJourney2"));
                value3 = TextUtils.isEmpty(object.getString("buyerJourney3")) ? 0 : Integer.parseInt(object.getString("buyerJourney3"));
                value4 = TextUtils.isEmpty(object.getString("buyerJourney4")) ? 0 : Integer.parseInt(object.getString("buyerJourney4"));
                value5 = TextUtils.isEmpty(object.getString("buyerJourney5")) ? 0 : Integer.parseInt(object.getString("buyerJourney5"));
                value6 = TextUtils.isEmpty(object.getString("buyerJourney6")) ? 0 : Integer.parseInt(object.getString("buyerJourney6"));
                // With no fraction digits the percentage is rounded to a whole number. For
                // example, 1 of 3 users gives 33.33, formatted as "33", so the bar is set to 33.
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(0);
                per1 = numberFormat.format((float) value1 / (float) crowdDetailBean.getUserCount() * 100);
                per2 = numberFormat.format((float) value2 / (float) crowdDetailBean.getUserCount() * 100);
                per3 = numberFormat.format((float) value3 / (float) crowdDetailBean.getUserCount() * 100);
                per4 = numberFormat.format((float) value4 / (float) crowdDetailBean.getUserCount() * 100);
                per5 = numberFormat.format((float) value5 / (float) crowdDetailBean.getUserCount() * 100);
                per6 = numberFormat.format((float) value6 / (float) crowdDetailBean.getUserCount() * 100);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        mTvGroupCount1.setText(value1 + "人");
        mTvGroupCount2.setText(value2 + "人");
        mTvGroupCount3.setText(value3 + "人");
        mTvGroupCount4.setText(value4 + "人");
        mTvGroupCount5.setText(value5 + "人");
        mTvGroupCount6.setText(value6 + "人");
        mTvGroupPercentage1.setText(per1 + "%");
        mTvGroupPercentage2.setText(per2 + "%");
        mTvGroupPercentage3.setText(per3 + "%");
        mTvGroupPercentage4.setText(per4 + "%");
        mTvGroupPercentage5.setText(per5 + "%");
        mTvGroupPercentage6.setText(per6 + "%");
        // The rounded text is parsed back so the bar and the label always show the same integer.
        mProgressbar1.setProgress(Integer.parseInt(per1));
        mProgressbar2.setProgress(Integer.parseInt(per2));
        mProgressbar3.setProgress(Integer.parseInt(per3));
        mProgressbar4.setProgress(Integer.parseInt(per4));
        mProgressbar5.setProgress(Integer.parseInt(per5));
        mProgressbar6.setProgress(Integer.parseInt(per6));
    }

    /**
     * 获取添加群组条件
     */
    private void getCondition() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", RequestHeaderUtils.getWorkerId(this));
        String url = CusApiUrl.getHost(this) + "/kyapi/clientCrowd/getCondition";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes response) {
                // Closes the dialog that loadData left open on this path.
                closeLoadDialog();
                if (response.isSuccess()) {
                    mCondition = JSONObject.parseObject(response.getData(), Condition.class);
                    mConditionTempList = getConditionTempData(mCondition);
                    bindData();
                } else {
                    ToastUtil.showSingletonToasts("条件数据获取失败，请稍后重试");
                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(GroupDetailActivity.this, "条件数据获取失败，请稍后重试");
            }
        });
    }

    /**
     * 转换列表展示数据
     */
    private List<ConditionTempBean> getConditionTempData(Condition condition) {
        List<ConditionTempBean> conditionTempBeanList = new ArrayList<>();
        for (ConditionListBean conditionListBean : crowdDetailBean.getConditionList()) {
            TagTypeBean tagTypeBean = null;
            int relevanceStatus = conditionListBean.getRelevanceStatus();
            // The first catalogue tag type whose id equals the condition's type id is copied; the
            // break stops at the first match.
            for (TagTypeBean typeBean : condition.getTagType()) {
                if (typeBean.getId().equals(conditionListBean.getTagTypeId())) {
                    tagTypeBean = new TagTypeBean();
                    tagTypeBean.setBusinessId(typeBean.getBusinessId());
                    tagTypeBean.setBusinessName(typeBean.getBusinessName());
                    tagTypeBean.setDelStatus(typeBean.getDelStatus());
                    tagTypeBean.setId(typeBean.getId());
                    tagTypeBean.setTypeDesc(typeBean.getTypeDesc());
                    tagTypeBean.setTypeName(typeBean.getTypeName());
                    break;
                }
            }
            TagInfoBean tagInfoBean = null;
            // The tag is matched the same way by id; its leaf list is needed below to resolve a
            // drop-down choice.
            for (TagInfoBean infoBean : condition.getTagInfo()) {
                if (infoBean.getId().equals(conditionListBean.getTagId())) {
                    tagInfoBean = new TagInfoBean();
                    tagInfoBean.setDelStatus(infoBean.getDelStatus());
                    tagInfoBean.setId(infoBean.getId());
                    tagInfoBean.setRuleName(infoBean.getRuleName());
                    tagInfoBean.setRuleType(infoBean.getRuleType());
                    tagInfoBean.setTagFields(infoBean.getTagFields());
                    tagInfoBean.setTagLeafList(infoBean.getTagLeafList());
                    tagInfoBean.setTagName(infoBean.getTagName());
                    tagInfoBean.setTypeId(infoBean.getTypeId());
                    break;
                }
            }
            LogicJsonBean logicJsonBean = conditionListBean.getLogicJson();
            TagLeafListBean tagLeafListBean = null;
            DateLogicBean dateLogicBean = null;
            NumberLogicBean numberLogicBean = null;
            // A condition carries one kind of value, checked in this order: a text choice first,
            // then a date logic, then a number logic. Only the first kind present is resolved.
            if (logicJsonBean != null) {
                //是否含有下拉
                if (logicJsonBean.getTextValue() != null && logicJsonBean.getTextValue().size() > 0 && tagInfoBean != null) {
                    // Only the first selected text value is looked up, and it is matched to a leaf
                    // by leaf value; a text value is ignored when the tag itself was not found.
                    String choose = logicJsonBean.getTextValue().get(0);
                    for (TagLeafListBean tagLeaf : tagInfoBean.getTagLeafList()) {
                        if (tagLeaf.getLeafValue().equals(choose)) {
                            tagLeafListBean = new TagLeafListBean();
                            tagLeafListBean.setLeafName(tagLeaf.getLeafName());
                            tagLeafListBean.setLeafValue((tagLeaf.getLeafValue()));
                            tagLeafListBean.setTagId(tagLeaf.getTagId());
                            break;
                        }
                    }
                } else if (!TextUtils.isEmpty(logicJsonBean.getDateLogic())) {
                    // The stored date-logic value is matched against the catalogue's values, and
                    // the copied entry's type then decides how the display text is built.
                    for (DateLogicBean dateLogic : condition.getDateLogic()) {
                        if (logicJsonBean.getDateLogic().equals(dateLogic.getValue())) {
                            dateLogicBean = new DateLogicBean();
                            dateLogicBean.setGroupName(dateLogic.getGroupName());
                            dateLogicBean.setName(dateLogic.getName());
                            dateLogicBean.setType(dateLogic.getType());
                            dateLogicBean.setValue(dateLogic.getValue());
                            break;
                        }
                    }
                    if (dateLogicBean != null) {
                        // Each case sets two strings: showStr, which wraps the user's inputs in
                        // red font markup, and showStrNor, the same text without markup. Type 1
                        // uses the name as it is, type 2 fills in one date, type 3 fills in a
                        // number, type 4 fills in both, and type 5 builds a date range. Any other
                        // type leaves both strings unset.
                        switch (dateLogicBean.getType()) {
                            case 1:
                                dateLogicBean.setShowStr(dateLogicBean.getName());
                                dateLogicBean.setShowStrNor(dateLogicBean.getName());
                                break;
                            case 2:
                                // Dates are stored as yyyy-MM-dd and shown as yyyy.MM.dd, for
                                // example 2020-03-05 becomes 2020.03.05.
                                dateLogicBean.setDateFirst(DateUtil.changeDateStyle(logicJsonBean.getDistance(), "yyyy-MM-dd", "yyyy.MM.dd"));
                                dateLogicBean.setShowStr(dateLogicBean.getName().replace("某日期", "<font color='#E03236'>" + dateLogicBean.getDateFirst() + "</font>"));
                                dateLogicBean.setShowStrNor(dateLogicBean.getName().replace("某日期", dateLogicBean.getDateFirst()));
                                break;
                            case 3:
                                dateLogicBean.setInput(logicJsonBean.getNumber());
                                // Every "X" in the catalogue name is replaced by the stored
                                // number; for example, a name containing "X" with number "7" shows
                                // 7 there, in red in showStr.
                                dateLogicBean.setShowStr(dateLogicBean.getName().replace("X","<font color='#E03236'>" + logicJsonBean.getNumber() + "</font>"));
                                dateLogicBean.setShowStrNor(dateLogicBean.getName().replace("X",logicJsonBean.getNumber()));
                                break;
                            case 4:
                                dateLogicBean.setDateFirst(DateUtil.changeDateStyle(logicJsonBean.getDistance(), "yyyy-MM-dd", "yyyy.MM.dd"));
                                dateLogicBean.setInput(logicJsonBean.getNumber());
                                // The date placeholder is replaced before "X", so any "X" inside
                                // the inserted date markup would also be replaced.
                                dateLogicBean.setShowStr(dateLogicBean.getName().replace("指定日期", "<font color='#E03236'>" + dateLogicBean.getDateFirst() + "</font>")
                                        .replace("X", "<font color='#E03236'>" + logicJsonBean.getNumber() + "</font>"));
                                dateLogicBean.setShowStrNor(dateLogicBean.getName().replace("指定日期", dateLogicBean.getDateFirst())
                                        .replace("X", logicJsonBean.getNumber()));
                                break;
                            case 5://介于日期范围内
                                dateLogicBean.setDateFirst(DateUtil.changeDateStyle(logicJsonBean.getTimeStart(), "yyyy-MM-dd", "yyyy.MM.dd"));
                                dateLogicBean.setDateSecond(DateUtil.changeDateStyle(logicJsonBean.getTimeEnd(), "yyyy-MM-dd", "yyyy.MM.dd"));
                                dateLogicBean.setShowStr("介于<font color='#E03236'>" + dateLogicBean.getDateFirst() + "</font>-<font color='#E03236'>" + dateLogicBean.getDateSecond() + "</font>");
                                dateLogicBean.setShowStrNor("介于" + dateLogicBean.getDateFirst() + "-" + dateLogicBean.getDateSecond());
                                break;
                        }
                    }
                } else if (!TextUtils.isEmpty(logicJsonBean.getNumberLogic())) {
                    // Number logics are matched by value in the same way. Type 1 appends a single
                    // number to the name, type 2 shows "介于" with the minimum and maximum joined by
                    // "-", and any other type leaves the texts unset.
                    for (NumberLogicBean numberLogic : condition.getNumberLogic()) {
                        if (logicJsonBean.getNumberLogic().equals(numberLogic.getValue())) {
                            numberLogicBean = new NumberLogicBean();
                            numberLogicBean.setName(numberLogic.getName());
                            numberLogicBean.setType(numberLogic.getType());
                            numberLogicBean.setValue(numberLogic.getValue());
                            break;
                        }
                    }
                    if (numberLogicBean != null) {
                        switch (numberLogicBean.getType()) {
                            case 1://单个数值
                                numberLogicBean.setInputFirst(logicJsonBean.getNumVal());
                                numberLogicBean.setShowStr(numberLogicBean.getName() + "<font color='#E03236'>" + logicJsonBean.getNumVal() + "</font>");
                                numberLogicBean.setShowStrNor(numberLogicBean.getName() + logicJsonBean.getNumVal());
                                break;
                            case 2://数值范围
                                numberLogicBean.setInputFirst(logicJsonBean.getNumVal());
                                numberLogicBean.setInputSecond(logicJsonBean.getMaxNumVal());
                                numberLogicBean.setShowStr("介于<font color='#E03236'>" + logicJsonBean.getNumVal() + "</font>-<font color='#E03236'>" + logicJsonBean.getMaxNumVal() + "</font>");
                                numberLogicBean.setShowStrNor("介于" + logicJsonBean.getNumVal() + "-" +  logicJsonBean.getMaxNumVal());
                                break;
                        }
                    }
                }
            }
            ConditionTempBean conditionTempBean = new ConditionTempBean(tagTypeBean, tagInfoBean, numberLogicBean, dateLogicBean, tagLeafListBean);
            // The relevance status is copied through because getConditionStr uses it to decide how
            // each condition joins the one before it.
            conditionTempBean.setRelevanceStatus(relevanceStatus);
            conditionTempBean.setId(conditionListBean.getId());
            conditionTempBeanList.add(conditionTempBean);
        }
        return conditionTempBeanList;
    }


    /**
     * Builds a summary of how the conditions combine. Each condition gets the label
     * NumToChinese.numberToLetter(position). A relevance status of 2 joins it to the previous one
     * with "且", and any other status joins with "or". The string is then split on "or" into
     * groups. Writing Ln for the n-th label, statuses 1, 2, 1 give "L1且L2orL3", which becomes
     * "(L1且L2)或(L3)".
     */
    private String getConditionStr() {
        StringBuffer sb = new StringBuffer();
        StringBuffer sbAll = new StringBuffer();
        if (mConditionTempList != null && mConditionTempList.size() > 0) {
            for (int i = 0; i < mConditionTempList.size(); i++) {
                if (mConditionTempList.get(i).getRelevanceStatus() != 2) {
                    // The first condition never gets a joiner, whatever its status.
                    if (i != 0) {
                        sbAll.append("or");
                    }
                    sbAll.append(NumToChinese.numberToLetter(i + 1));
                } else {
                    if (i != 0) {
                        sbAll.append("且");
                    }
                    sbAll.append(NumToChinese.numberToLetter(i + 1));
                }
            }
        }
        if (!TextUtils.isEmpty(sbAll.toString())) {
            List<String> stringList = StringUtils.onStringToList(sbAll.toString(), "or");
            // A single group is returned as it is, without brackets; for example, statuses 1, 2
            // give "L1且L2".
            if (stringList != null && stringList.size() > 1) {
                for (String s : stringList) {
                    sb.append("(");
                    sb.append(s);
                    sb.append(")");
                    sb.append("或");
                }
                // Drops the "或" left after the last group.
                return sb.toString().substring(0, sb.toString().length() - 1);
            } else {
                return sbAll.toString();
            }
        } else {
            // An empty or null condition list gives an empty summary.
            return "";
        }
    }

    /**
     * 加载群组数据
     */
    private void loadCrowdData() {
        showLoadDialog(this, "加载中...");
        Map<String, String> params = new HashMap<>();
        String url = HostManage.getBaseUrl(this) + "/kyapi/clientCrowd/getClientCrowdListV2";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    final NewClientCrowdList crowdList = JSON.parseObject(res.getData(), NewClientCrowdList.class);
                    // crowdList is final so the listener and builder below can use it; the parsed
                    // list is passed to the sheet as it is.
                    CusBottomGroupFragment.Builder builder = new CusBottomGroupFragment.Builder(GroupDetailActivity.this, new CusBottomGroupFragment.OnOptionsSingleSelectListener() {
                        @Override
                        public void onOptionsSelect(final CrowdList crowd) {
                            BasicMyDialog basicMyDialog = new BasicMyDialog(GroupDetailActivity.this);
                            basicMyDialog.setCancelable(false);
                            basicMyDialog.setEanbleBackKey(true);
                            basicMyDialog.setMytitle("复制客户到其他组");
                            basicMyDialog.setTitleColor(Color.parseColor("#333333"));
                            basicMyDialog.setMsg("将会把当前群组中的客户复制到所选择的群组中；当前群组中的客户不变");
                            basicMyDialog.setMsgColor(Color.parseColor("#333333"));
                            basicMyDialog.setCancelText("取消");
                            basicMyDialog.setOkText("确定");
                            basicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
                            basicMyDialog.setCancelTextColor(Color.parseColor("#333333"));
                            basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                @Override
                                public void onClick(int index, BasicMyDialog dialog) {
                                    // Index 1, the button labelled "确定" here, runs the copy; the
                                    // other button does nothing.
                                    if (index == 1) {
                                        // 把当前群组的客户复制到所选群组
                                        copyCrowd(crowd.crowdId, crowdId);
                                    }
                                }
                            });
                            basicMyDialog.show();
                        }
                    });
                    // setSelMore(false) keeps the sheet to a single choice, which is why the
                    // listener receives one CrowdList.
                    builder
                            .setSelMore(false)
                            .setSingleCrowdId(crowdId)
                            .setNewClientCrowdList(crowdList)
                            .create()
                            .show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
                } else {
                    // Failures here show getErrorMsg(), unlike delete and loadData, which read
                    // getErrorInfo().
                    ToastUtil.showSingletonToast(GroupDetailActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(GroupDetailActivity.this, errorMsg);
            }
        });
    }

    /**
     * 复制分组
     *
     * @param newCrowdId 所选择的目标分组ID
     * @param oldCrowdId 当前分组ID
     */
    private void copyCrowd(final String newCrowdId, final String oldCrowdId) {
        showLoadDialog(this, "加载中...");
        Map<String, String> params = new HashMap<>();
        // The target goes in as newId and the source as oldId, matching the call
        // copyCrowd(crowd.crowdId, crowdId).
        params.put("newId", newCrowdId);
        params.put("oldId", oldCrowdId);
        String url = HostManage.getBaseUrl(this) + "/kyapi/clientCrowd/copyClientCustomer";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // A success message is all that happens, because this group's customers stay
                    // the same after a copy.
                    ToastUtil.showSingletonToast(GroupDetailActivity.this, "复制客户至其他分组成功");
                } else {
                    ToastUtil.showSingletonToast(GroupDetailActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(GroupDetailActivity.this, errorMsg);
            }
        });
    }

}
