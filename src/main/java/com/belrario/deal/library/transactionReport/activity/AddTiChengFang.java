/*
 * Lets the user fill in one commission party entry (party type, worker and ratio) and derives
 * planned revenue (jhzyj × ratio / 100) and planned performance (85% of that) as the ratio is
 * typed. The type list and the worker search results arrive asynchronously through the onEvent
 * handlers, and a full-screen popup hosts the worker search. Saving runs checkData, which copies
 * the form into bean, and then loadgwttFyf asks the server about team membership. An empty reply
 * commits directly; otherwise showTianTuanDialog rewrites the member's ratio and, once the user
 * confirms, builds a second record for the team leader. addCommit hands the records back, either
 * as EventBus posts for type "add" or as an activity result with code 105 for type "modify", and
 * then finishes; isChecking and isCommit block duplicate saves.
 */
package com.belrario.deal.library.transactionReport.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.base.widget.DealCommonSelectFragment;
import com.belrario.deal.library.base.widget.GuideTextWatcher;
import com.belrario.deal.library.transactionReport.adapter.WorkerSearchAdapter;
import com.belrario.deal.library.transactionReport.api.TrApi;
import com.belrario.deal.library.transactionReport.entity.Cjyjfy;
import com.belrario.deal.library.transactionReport.entity.TiChengFangEntity;
import com.belrario.deal.library.transactionReport.entity.WorkerInfo;
import com.belrario.deal.library.transactionReport.event.AddTcfSelectEvent;
import com.belrario.deal.library.transactionReport.event.TcfListEvent;
import com.belrario.deal.library.transactionReport.event.WorkerInfoEvent;
import com.belrario.deal.library.transactionReport.fragment.TianTuanFenYongDialog;
import com.belrario.deal.library.transactionReport.utils.TrUtils;
import com.belrario.entity.AllocatePerformanceInfoBean;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddTiChengFang extends BaseFragmentActivity implements View.OnClickListener {

    private LinearLayout mTitleLayout;
    private ImageView mTitleBack;
    private TextView mTitle;
    private ImageView mTitleMore;
    private ImageView mTitleSearch;
    private TextView mTitleRight;
    private TextView mTcfIndex;
    private TextView mTvTcfSelect;
    private TextView mTcfNameIndex;
    private TextView mTvTcfName;
    private TextView mTvBlIndex;
    private View mLineBl;
    private TextView mDwBl;
    private EditText mEditBl;
    private TextView mTvBmIndex;
    private TextView mTvBm;
    private TextView mTvJhysIndex;
    private TextView mTvJhys;
    private TextView mTvTelIndex;
    private TextView mTvTel;
    private TextView mTvJhyjIndex;
    private TextView mTvJhyj;
    // 提成方名单
    private List<TiChengFangEntity> tcfList;
    private DealCommonSelectFragment mDuideCommonSelectFragment;
    /**
     * type decides how addCommit returns the record: "add" posts it on EventBus and "modify" sets
     * an activity result. jhzyj is the base amount, parsed as a double, from which planned revenue
     * and performance are derived.
     */
    private String type, jhzyj;
    /**
     * Read from the intent with a default of -1 and only echoed back in the "modify" result, so
     * the caller knows which row was edited.
     */
    private int position;
    /**
     * Passed through unchanged as a parameter of the worker search query.
     */
    private String cjlx;
    private Cjyjfy bean;//  当前操作的对象
    private Cjyjfy tuanzhanBean;// 当前操作对象为团队成员   返回团长配数据
    /**
     * Label and key of the chosen party type. checkData copies these fields, not the text view,
     * into bean, and fyType "66" triggers the narrower ratio range.
     */
    private String fyTypeStr, fyType;
    /**
     * Set once by addCommit and never reset, so after a commit the save button does nothing until
     * the activity finishes.
     */
    private boolean isCommit = false;
    /**
     * True only while the gwttFyf request is in flight. Both callbacks reset it, so a failed check
     * can be retried.
     */
    private boolean isChecking = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tcf_deallib);

        // The extras are read inside a try, so an exception here leaves the fields at their
        // defaults. bean stays null when no "cjyjfy" extra is supplied.
        try {
            cjlx = getIntent().getStringExtra("cjlx");
            bean = getIntent().getParcelableExtra("cjyjfy");
            position = getIntent().getIntExtra("position", -1);
            type = getIntent().getStringExtra("type");
            jhzyj = getIntent().getStringExtra("jhzyj");
        } catch (Exception e) {
        }
        // initView must run before bindDataToView, which writes into the views it looks up.
        // bindDataToView tolerates a null bean; the empty fallback Cjyjfy is created only
        // afterwards, so later steps can always write into bean.
        initView();
        bindDataToView();

        if (bean == null) {
            bean = new Cjyjfy();
        }
    }

    /**
     * Looks up the views, turns the title bar into a save screen with a blue "保存" action, and
     * wires the click handlers.
     */
    private void initView() {
        mContentMain = findViewById(R.id.content_main);
        mTitleLayout = findViewById(R.id.title_layout);
        mTitleBack = findViewById(R.id.title_back);
        mTitle = findViewById(R.id.title);
        mTitleMore = findViewById(R.id.title_more);
        mTitleSearch = findViewById(R.id.title_search);
        mTitleRight = findViewById(R.id.titleRight);
        mTcfIndex = findViewById(R.id.tcf_index);
        mTvTcfSelect = findViewById(R.id.tv_tcf_select);
        mTcfNameIndex = findViewById(R.id.tcf_name_index);
        mTvTcfName = findViewById(R.id.tv_tcf_name);
        mTvBlIndex = findViewById(R.id.tv_bl_index);
        mLineBl = findViewById(R.id.line_bl);
        mDwBl = findViewById(R.id.dw_bl);
        mEditBl = findViewById(R.id.edit_bl);
        mTvBmIndex = findViewById(R.id.tv_bm_index);
        mTvBm = findViewById(R.id.tv_bm);
        mTvJhysIndex = findViewById(R.id.tv_jhys_index);
        mTvJhys = findViewById(R.id.tv_jhys);
        mTvTelIndex = findViewById(R.id.tv_tel_index);
        mTvTel = findViewById(R.id.tv_tel);
        mTvJhyjIndex = findViewById(R.id.tv_jhyj_index);
        mTvJhyj = findViewById(R.id.tv_jhyj);
        mTitle.setText("新增提成方");
        mTitleMore.setVisibility(View.GONE);
        mTitleSearch.setVisibility(View.GONE);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText("保存");
        mTitleBack.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mTitleRight.setTextColor(getResources().getColor(R.color.blue));

        mTvTcfSelect.setOnClickListener(this);
        mTvTcfName.setOnClickListener(this);

        // Built with a limit of 6, this watcher is the only caller of calculateData.
        mEditBl.addTextChangedListener(new MyEditTextWatcher(mEditBl, 6));
    }

    /**
     * 给各控件赋值
     */
    private void bindDataToView() {
        // Prefills the form from an existing record field by field and skips blank values.
        // mWorkerInfo is initialised at its declaration, so worker, department and phone can be
        // copied into it here and read back later by checkData.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getFyTypeStr())) {
                mTvTcfSelect.setText(bean.getFyTypeStr());
                fyTypeStr = bean.getFyTypeStr();
                fyType = bean.getTcfType();
            }
            if (!TextUtils.isEmpty(bean.getWorkerName())) {
                mTvTcfName.setText(bean.getWorkerName());
                mWorkerInfo.setWorkerName(bean.getWorkerName());
                mWorkerInfo.setWorkerId(bean.getWorkerId());
            }
            if (!TextUtils.isEmpty(bean.getScale())) {
                mEditBl.setText(bean.getScale());
                // Uses the same formula as calculateData. With jhzyj "20000" and scale "5",
                // planned revenue is 20000 × 5 / 100 = 1000 and planned performance is 1000 × 0.85
                // = 850. jhzyj must parse as a number whenever a saved scale exists.
                double bl = Double.valueOf(jhzyj)
                        * Double.valueOf(bean.getScale()) / 100;
                jhys = bl;
                mTvJhys.setText(TrUtils.priceFormat(bl));

                double jh = bl * 0.85;
                jhyj = jh;
                mTvJhyj.setText(TrUtils.priceFormat(jh));
            }
            if (!TextUtils.isEmpty(bean.getDeptName())) {
                mTvBm.setText(bean.getDeptName());
                mWorkerInfo.setDeptName(bean.getDeptName());
                mWorkerInfo.setDeptId(bean.getDeptId());
            }
            if (!TextUtils.isEmpty(bean.getPhone())) {
                mTvTel.setText(bean.getPhone());
                mWorkerInfo.setPhone(bean.getPhone());
            }
        }
    }

    /**
     * Cache the last computed planned revenue and performance as raw doubles, while the text views
     * show them through TrUtils.priceFormat.
     */
    private double jhys;
    private double jhyj;

    /**
     * 比例变化时重新计算计划营收和计划业绩
     */
    private void calculateData() {
        // An empty ratio clears both result views but leaves jhys and jhyj at their previous
        // values. Otherwise the text is parsed as a double, so "12.5" gives jhzyj × 0.125 and then
        // 85% of that.
        if (!TextUtils.isEmpty(mEditBl.getText().toString())) {
            double bl = Double.valueOf(jhzyj)
                    * Double.valueOf(mEditBl.getText().toString()) / 100;
            jhys = bl;
            mTvJhys.setText(TrUtils.priceFormat(bl));

            double jh = bl * 0.85;
            mTvJhyj.setText(TrUtils.priceFormat(jh));
            jhyj = jh;
        } else {
            mTvJhys.setText("");
            mTvJhyj.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.title_back) {
            onBackPressed();
        } else if (id == R.id.titleRight) {
            // Once addCommit has run, or while the team check is pending, further taps on 保存 are ignored.
            if (isCommit || isChecking) {
                return;
            }
            // Saving happens in two stages. checkData validates the form and copies it into bean,
            // then loadgwttFyf asks the server about team membership before anything is committed.
            if (checkData()) {
                loadgwttFyf();
            }
        } else if (id == R.id.tv_tcf_name) {// 选择提成人
            try {
                // A second tap on the name field while the search popup is open closes the popup
                // instead of building a new one.
                if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    return;
                }
                initPopupWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tv_tcf_select) {// 选择提成方
            // The party-type list is fetched once. After the first successful TcfListEvent it is
            // cached in tcfList, and later taps open the picker immediately.
            if (tcfList != null && tcfList.size() > 0) {
                showWindow(mTvTcfSelect, null, 107, tcfList, "提成方");
            } else {
                showLoadDialog(this, "正在获取数据");
                TrApi.returnPercentage(this);
            }
        }
    }

    /**
     * EventBus 提成方名单
     */
    public void onEvent(TcfListEvent event) {
        // Closes the loading dialog opened in onClick in both outcomes. On success the list is
        // cached and the picker is shown right away.
        closeLoadDialog();
        if (event.success) {
            tcfList = event.list;
            showWindow(mTvTcfSelect, null, 107, event.list, "提成方");
        } else {
            ToastUtil.showToast(this, "获取提成方数据失败，请重试！");
        }
    }


    /**
     * EventBus 提成方列表选择
     */
    public void onEvent(AddTcfSelectEvent event) {
        // Only events named "tcf" are handled; any other name leaves the stored type untouched.
        // The key is turned into a String by concatenation so checkData can compare it with "66".
        String name = event.name;
        switch (name) {
            case "tcf":
                fyTypeStr = event.value;
                fyType = event.key + "";
                break;
        }
    }

    /**
     * 提成方对话框
     */
    private <T> void showWindow(TextView first, TextView second, int type, List<T> messages, String title) {
        // Each call creates a new picker fragment and passes mode 107 and the list under
        // "tiChengFangList" as arguments. The list must be Serializable, or the cast throws.
        mDuideCommonSelectFragment = new DealCommonSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("title", title);
        bundle.putSerializable("tiChengFangList", (Serializable) messages);
        mDuideCommonSelectFragment.setArguments(bundle);
        mDuideCommonSelectFragment.setView2(first, second);
        mDuideCommonSelectFragment.show(getSupportFragmentManager(), "fragment");
    }


    //---------------搜索提成人弹窗------
    private PopupWindow searchWindow;
    private TextView searchTitle;
    private WorkerSearchAdapter searchAdapter;
    /**
     * Persists between popup openings. It prefills the search box the next time and is cleared
     * only by the OK button or by emptying the box.
     */
    private String searchName;
    private RecyclerView searchListView;
    /**
     * Holds the currently chosen worker. A tapped search result replaces it wholesale, and
     * checkData reads it field by field.
     */
    private WorkerInfo mWorkerInfo = new WorkerInfo();


    /**
     * Builds a new full-screen search popup with an empty result adapter each time it is opened.
     * Typing in its box fires queries whose results come back through onEvent(WorkerInfoEvent).
     */
    private void initPopupWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_worker_search_deallib, null);
        searchTitle = contentView.findViewById(R.id.search_title);
        searchListView = contentView.findViewById(R.id.listview_search);
        searchListView.setLayoutManager(new LinearLayoutManager(this));
        searchListView.setHasFixedSize(true);
        searchListView.setItemAnimator(new DefaultItemAnimator());
        searchAdapter = new WorkerSearchAdapter(this, new ArrayList<WorkerInfo>());
        searchAdapter.setOnItemClickListener(new WorkerSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(WorkerInfo workerInfo) {
                // Posting with a zero delay defers hiding the keyboard until the current click
                // dispatch has returned.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SystemUtils.hideSoftInputFromWindow(AddTiChengFang.this);
                    }
                }, 0);
                if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
                // The tapped result replaces mWorkerInfo, and only its name, department and phone
                // are shown. The ids travel inside the object to checkData.
                mWorkerInfo = workerInfo;
                mTvTcfName.setText(workerInfo.getWorkerName());
                mTvBm.setText(workerInfo.getDeptName());
                mTvTel.setText(workerInfo.getPhone());
            }
        });

        searchListView.setAdapter(searchAdapter);

        // A touch that reaches the content view itself closes the popup. Returning false leaves
        // the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
                return false;
            }
        });

        // The popup is focusable so its search box can take input, and its half-transparent
        // background covers the whole screen.
        searchWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        searchWindow.setOutsideTouchable(true);
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        searchWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transparent)));

        final View titleLayout = findViewById(R.id.title_layout);
        // showAsDropDown needs an anchor that is attached to a window. The negative y offset equal
        // to the title height places the popup over the title bar instead of below it. If the
        // title is not attached yet, showing is deferred to the attach callback, which removes
        // itself after the first success.
        if (titleLayout.getWindowToken() != null) {
            searchWindow.showAsDropDown(titleLayout, 0, -titleLayout.getHeight());
            searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            titleLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        searchWindow.showAsDropDown(titleLayout, 0, -titleLayout.getHeight());
                        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }

        // Posted with zero delay so the soft keyboard is toggled after the popup has been shown.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);

        View view = searchWindow.getContentView();
        final EditText searchEdt = view.findViewById(R.id.edt_searchinfo);
        TextView cancelBtn = view.findViewById(R.id.btn_cancel);
        TextView okBtn = view.findViewById(R.id.btn_ok);
        final ImageView searchDel = view.findViewById(R.id.search_delete);
        // The previous query is restored with the cursor at its end. The watcher is attached only
        // below, so restoring the text does not fire a search.
        searchEdt.setText(searchName);
        Editable editable = searchEdt.getText();
        Selection.setSelection(editable, editable.length());
        // OK closes the popup without choosing a worker and forgets the query, so the next opening
        // starts with an empty box.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (searchWindow != null && searchWindow.isShowing()) {
                    searchName = "";
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SystemUtils.hideSoftInputFromWindow(AddTiChengFang.this);
                        }
                    }, 0);
                    if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                        searchWindow.dismiss();
                    }
                    searchWindow = null;
                }

            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps searchName in step with the box and shows the clear icon only when there
                // is text.
                if (s.length() > 0) {
                    searchDel.setVisibility(View.VISIBLE);
                    searchName = s.toString();
                } else {
                    searchDel.setVisibility(View.GONE);
                    searchName = "";
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit with non-blank trimmed text queries the server, but only while the
                // popup is showing. Whitespace-only text leaves the previous results in place.
                if (searchEdt.getText().toString().trim().length() > 0) {
                    searchName = searchEdt.getText().toString().trim();
                    if (searchWindow != null && searchWindow.isShowing()) {
                        getCustomerListData(searchName);
                    }
                }
            }
        });
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search action repeats the same query. Returning false lets the editor's
                // default handling run as well.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    if (searchEdt.getText().toString().trim().length() > 0) {
                        searchName = searchEdt.getText().toString().trim();
                        if (searchWindow != null && searchWindow.isShowing()) {
                            getCustomerListData(searchName);
                        }
                    }
                }
                return false;
            }
        });
        searchDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Clearing the box goes through the watcher, which hides this icon and resets
                // searchName without sending a query.
                searchEdt.setText("");
            }
        });
    }


    /**
     * The "AddTiChengFang" tag comes back on the WorkerInfoEvent, so onEvent can ignore search
     * results meant for other screens.
     */
    private void getCustomerListData(String keyWord) {
        UserPreferenceUtils.getInstance(this).getWorkerId();
        Map<String, Object> params = new HashMap<>();
        params.put("keyWord", keyWord);
        params.put("cjlx", cjlx);
        TrApi.queryWorkerInfo(this, params, "AddTiChengFang");
    }

    /**
     * EventBus 业务员搜索查询
     */
    public void onEvent(WorkerInfoEvent event) {
        if (!event.type.equalsIgnoreCase("AddTiChengFang")) {
            return;
        }
        if (event.success) {
            // The header highlights the first occurrence of the keyword in red. For keyword "王"
            // and 3 results, the title is "共找到 王 3个搜索结果", start is 4 and end is 5. An empty
            // keyword leaves start at -1, and the plain title is used.
            int start = -1;
            String keyName = searchName;
            String title = "共找到 " + keyName + " " + event.list.size() + "个搜索结果";
            if (!TextUtils.isEmpty(keyName)) {
                start = title.indexOf(keyName);
            }
            if (start != -1) {
                int end = start + keyName.length();
                SpannableStringBuilder style = new SpannableStringBuilder(title);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                searchTitle.setText(style);
            } else {
                searchTitle.setText(title);
            }
            searchAdapter.updateData(event.list);
        } else {
            ToastUtil.showToast(this, event.responseMsg);
        }
    }


    /**
     * 检查数据是否填写完整
     */
    private boolean checkData() {
        // Validates in form order and stops at the first failure with a toast. Values are copied
        // into bean as each check passes, so a failed save can leave bean partly updated.
        if (bean == null) {
            bean = new Cjyjfy();
        }
        // 选择提成方
        if (!TextUtils.isEmpty(mTvTcfSelect.getText().toString())) {
            bean.setFyTypeStr(fyTypeStr);
            bean.setTcfType(fyType);
        } else {
            ToastUtil.showToast(this, "请选择提成方");
            return false;
        }

        // 选择提成人员
        if (!TextUtils.isEmpty(mTvTcfName.getText().toString())) {
            bean.setWorkerName(mWorkerInfo.getWorkerName());
            bean.setWorkerId(mWorkerInfo.getWorkerId());
            bean.setDeptName(mWorkerInfo.getDeptName());
            bean.setDeptId(mWorkerInfo.getDeptId());
            bean.setPhone(mWorkerInfo.getPhone());
        } else {
            ToastUtil.showToast(this, "请选择提成人员");
            return false;
        }

        // 输入提成比例
        if (!TextUtils.isEmpty(mEditBl.getText().toString())) {
            // The ratio is a percentage, and values above 100 are rejected. For party type "66" it
            // must lie in (0, 5], so 5 passes while 0 and 5.01 fail.
            if (Double.parseDouble(mEditBl.getText().toString()) > 100) {
                ToastUtil.showToast(this, "提成比例不能大于100%");
                return false;
            }
            if ("66".equals(fyType) && ((Double.parseDouble(mEditBl.getText().toString()) <= 0) || (Double.parseDouble(mEditBl.getText().toString()) > 5))) {
                ToastUtil.showToast(this, "客方推广方比例值需大于0小于等于5，请更正！");
                return false;
            }
            bean.setScale(mEditBl.getText().toString());
        } else {
            ToastUtil.showToast(this, "请输入提成比例");
            return false;
        }

        // 计划营收
        if (!TextUtils.isEmpty(mTvJhys.getText().toString())) {
            bean.setJhys(mTvJhys.getText().toString());
        } else {
            ToastUtil.showToast(this, "计划营收计算失败");
        }

        // 计划业绩
        if (!TextUtils.isEmpty(mTvJhyj.getText().toString())) {
            bean.setJhyj(mTvJhyj.getText().toString());
        } else {
            ToastUtil.showToast(this, "计划业绩计算失败");
        }

        return true;
    }


    /**
     * 校验是否有团长或团员
     */
    private void loadgwttFyf() {
        if (bean == null) {
            return;
        }
        // Sends the worker id, party type and ratio to the team-check endpoint. A ratio that ends
        // in a dot, such as "5.", is sent as "5".
        Map<String, Object> params = new HashMap<>();
        params.put("empNumber", bean.getWorkerId());
        params.put("tcfLx", bean.getTcfType());

        String fybl = bean.getScale();
        if (!TextUtils.isEmpty(fybl) && fybl.endsWith('.'+"")){
            fybl = fybl.replace('.'+"","");
        }
        params.put("fybl", fybl);

        String url = DealUrl.getDealHost(this) + "/jjscj/yjfy/gwttFyf";
        // Raised before the request so onClick ignores further save taps until a callback resets
        // it.
        isChecking = true;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {


            @Override
            public void _onError(String errorInfo) {
                isChecking = false;
                ToastUtil.showSingletonToast(errorInfo);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                isChecking = false;
                if (httpRes.isSuccess()) {
                    List<AllocatePerformanceInfoBean> listData = JSON.parseArray(httpRes.getData(), AllocatePerformanceInfoBean.class);
                    // An empty or missing list commits bean alone. tuanzhanBean is cleared first,
                    // so no leader record from an earlier attempt is sent.
                    if (listData == null || listData.size() == 0) {
                        tuanzhanBean = null;
                        addCommit();
                    } else {
                        showTianTuanDialog(listData);// 展示天团dialog
                    }
                } else {
                    ToastUtil.showSingletonToast("gwttFyf接口错误");
                }
            }
        });
    }


    private void showTianTuanDialog(List<AllocatePerformanceInfoBean> listData) {
        AllocatePerformanceInfoBean tiantuanBean = null;

        // Each entry with a non-empty gwttYj is taken as the leader, and the last such entry wins.
        // Every other entry overwrites bean's uniqueNumber and ratio with the server's fybl and
        // recomputes planned revenue and performance from it. These values are stored as plain
        // double strings, such as "850.0", not as priceFormat output.
        for (AllocatePerformanceInfoBean string : listData) {
            if (!TextUtils.isEmpty(string.getGwttYj())){
                bean.setUniqueNumber(string.getUniqueNumber());
                tiantuanBean = string;
            }else {
                bean.setUniqueNumber(string.getUniqueNumber());
                bean.setScale(string.getFybl());

                double jhys = Double.valueOf(jhzyj)
                        * Double.valueOf(bean.getScale()) / 100;
                this.jhys = jhys;
                bean.setJhys(jhys+"");

                double jhyj = jhys * 0.85;
                this.jhyj = jhyj;
                bean.setJhyj(jhyj + "");
            }
        }

        // Without a leader entry, no dialog appears and nothing is committed, although bean keeps
        // the server's ratio. isChecking is already false, so save can be tapped again.
        if (tiantuanBean!=null) {
            final AllocatePerformanceInfoBean finalTiantuanBean = tiantuanBean;
            // The text shows the typed ratio next to the server-supplied splits. For a typed 10 it
            // might read 10*10%=1% and 10*90%=9%, where 1 and 9 are the returned fybl values and
            // are not computed here.
            TianTuanFenYongDialog dialog = new TianTuanFenYongDialog(this, "当前" + bean.getWorkerName() + "为团员。依据制度团长" + tiantuanBean.getWorkerName() + "将享有共10%的业绩。业绩拆分如下，请确认！", "团长" + tiantuanBean.getWorkerName() + "：" + mEditBl.getText().toString() + "*10%=" + tiantuanBean.getFybl() + "%"
                    , "团员" + bean.getWorkerName() + "：" + mEditBl.getText().toString() + "*90%=" + bean.getScale() + "%"
                    , null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // 保存提成方
                    tuanzhanBean = new Cjyjfy();
                    //计划营收
                    double localJhys = Double.valueOf(jhzyj)
                            * Double.valueOf(finalTiantuanBean.getFybl()) / 100;
                    // The leader's figures use the same formula with the leader's own fybl. jhzyj
                    // 20000 and fybl "1" give a planned revenue of 200 and a planned performance
                    // of 170.
                    tuanzhanBean.setJhys(localJhys + "");

                    //计划业绩
                    double localJhyj = localJhys * 0.85;
                    tuanzhanBean.setJhyj(localJhyj + "");
                    tuanzhanBean.setScale(finalTiantuanBean.getFybl());

                    tuanzhanBean.setDeptId(finalTiantuanBean.getDeptId());
                    tuanzhanBean.setDeptName(finalTiantuanBean.getDeptName());
                    // The party type taken from tcflx is written to both fyType and tcfType.
                    tuanzhanBean.setFyType(finalTiantuanBean.getTcflx() + "");
                    tuanzhanBean.setFyTypeStr(finalTiantuanBean.getTcflxName());
                    tuanzhanBean.setGwttYj(finalTiantuanBean.getGwttYj());
                    tuanzhanBean.setWorkerId(finalTiantuanBean.getWorkerId());
                    tuanzhanBean.setUniqueNumber(finalTiantuanBean.getUniqueNumber());
                    tuanzhanBean.setTcfType(finalTiantuanBean.getTcflx() + "");
                    tuanzhanBean.setWorkerName(finalTiantuanBean.getWorkerName());
                    // 保存提成方
                    addCommit();
                }
            });
            dialog.show();
        }
    }


    /**
     * 标记为已提交，并把提成方（及团长）交回上一页
     */
    private void addCommit() {
        // Set before delivery so no later save tap can produce a second record. type must be
        // non-null, because a switch on a null String throws. A value other than "add" or "modify"
        // delivers nothing but still finishes.
        isCommit = true;
        switch (type) {
            case "add":
                bean.setType(1);
                if (tuanzhanBean != null) {// 带提交团长
                    // When a leader record exists, it is posted before the member record, so
                    // subscribers receive the two in that order.
                    EventBus.getDefault().post(tuanzhanBean);
                }
                EventBus.getDefault().post(bean);
                break;
            case "modify":
                Intent intent = new Intent();
                // The caller gets result code 105 with the original position, the edited record
                // under "cjyjfy" and, if the user confirmed, the leader under "tuanzhanBean".
                intent.putExtra("position", position);
                Bundle bundle = new Bundle();
                if (tuanzhanBean != null) {// 带提交团长
                    bundle.putParcelable("tuanzhanBean", tuanzhanBean);
                }
                bundle.putParcelable("cjyjfy", bean);
                intent.putExtras(bundle);
                setResult(105, intent);
                break;
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        // Only delegates to the default behaviour. Leaving this way sends no record back.
        super.onBackPressed();
    }

    //----------------基线--------------
    private RelativeLayout mContentMain;

    /**
     * Keeps GuideTextWatcher's behaviour and then recomputes planned revenue and performance after
     * every change to the ratio field.
     */
    private class MyEditTextWatcher extends GuideTextWatcher {
        private EditText view;

        public MyEditTextWatcher(EditText editText, int maxlen) {
            super(editText, maxlen);
            view = editText;
        }

        public MyEditTextWatcher(EditText editText) {
            super(editText);
            view = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            calculateData();
        }
    }

}
