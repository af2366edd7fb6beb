/*
 * Lets the user split a deal's performance among commission parties, one inflated row per party in
 * ll_ownerinfo_container, and returns the result to the caller. Rows are seeded from intent
 * extras: previously saved allocations, or else performance-info entries, plus the jhys base
 * amount. A blank master row is added when neither source supplies one. employeeArrayList runs
 * parallel to the container's children by index, and onEvent fills the slot chosen by
 * currentPosition when a worker is picked. On save, setPerfectInfo reads every row into
 * AllocatePerformanceInfoBean objects and checkEmpty validates them before the list is passed back
 * through setResult.
 */
package com.belrario.deal.library.mydeal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.Config;
import com.belrario.deal.library.R;
import com.belrario.deal.library.mydeal.adapter.ViewHolder.AllocatePerformanceViewHolder;
import com.belrario.deal.library.mydeal.entity.PerformanceInfoBean;
import com.belrario.entity.AllocatePerformanceInfoBean;
import com.belrario.entity.Employee;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.widget.dialog.IOSAlertDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 业绩分配界面
 */
public class AllocatePerformanceActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView mLeftBtn;
    private TextView topTitle;
    private TextView rightTextView;
    private Context mContext;
    private LinearLayout ll_ownerinfo_container;
    private LinearLayout rl_add_owner;
    private View v_spacing;
    /**
     * Chinese numerals used for the row titles, so row i is titled "提成方" plus entry i; it has 18
     * entries while the add button is hidden once exactly 15 rows exist.
     */
    private String[] serialNumber = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八"};

    /**
     * Row index of the name field last tapped, set from that field's tag before the worker picker
     * opens; onEvent writes the picked employee into this slot.
     */
    private int currentPosition;//当前所选员工
    /**
     * Entries received under "performanceInfoList"; their rows are locked, and setPerfectInfo
     * copies fyfyType from the entry at the same index.
     */
    private List<PerformanceInfoBean> performanceInfoBeans = new ArrayList<>();
    /**
     * Base amount from the intent that each row's ratio is applied to in calculateJhys.
     */
    private String jhys;

    /**
     * Holds the incoming saved allocations at start-up, and is cleared and rebuilt from the rows
     * on each save before being returned to the caller.
     */
    private ArrayList<AllocatePerformanceInfoBean> allocatePerformanceInfoBeans = new ArrayList<>();
    /**
     * One Employee per row, in the same order as the container's children; every branch of
     * addOwnerInfo appends exactly one, and deletion removes the one at the same position.
     */
    private ArrayList<Employee> employeeArrayList = new ArrayList<>();
    /**
     * Set once any row of type master (20) is loaded or created; initData uses it to decide
     * whether a blank master row is still needed.
     */
    boolean hasMaster = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allocate_performance);
        mContext = this;
        // The order matters: views must be bound before initView and initListener use them, and
        // getIntentData must fill the lists before initData builds rows from them.
        findViewById();
        initView();
        initListener();
        getIntentData();
        initData();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }


    private void findViewById() {
        mLeftBtn = findViewById(R.id.left_btn);
        topTitle = findViewById(R.id.title);
        rightTextView = findViewById(R.id.right2_btn);
        ll_ownerinfo_container = findViewById(R.id.ll_ownerinfo_container);
        rl_add_owner = findViewById(R.id.rl_add_owner);
        v_spacing = findViewById(R.id.v_spacing);
    }

    /**
     * Sets the title and shows the right-hand title-bar button as the save action.
     */
    private void initView() {
        topTitle.setText("业绩分配");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("保存");
        rightTextView.setTextColor(Color.parseColor("#FF252525"));
    }

    /**
     * Saved allocations take precedence; the performance-info bundle is only read when no
     * "allocateInfoList" bundle was sent, so at most one list is seeded from the intent.
     */
    @SuppressWarnings("unchecked")
    private void getIntentData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("allocateInfoList");
            if (bundle != null) {
                allocatePerformanceInfoBeans = (ArrayList<AllocatePerformanceInfoBean>) bundle.getSerializable("list");
            } else {
                Bundle bundle1 = getIntent().getBundleExtra("performanceInfoList");
                if (bundle1 != null) {
                    performanceInfoBeans = (ArrayList<PerformanceInfoBean>) bundle1.getSerializable("list");
                }
            }
            // jhys is read in either case, since every row's amounts are derived from it.
            jhys = getIntent().getStringExtra("jhys");
        }
    }

    private void initListener() {
        mLeftBtn.setOnClickListener(this);
        rl_add_owner.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }

    /**
     * Builds one row per incoming bean, using the allocation list if it has entries and the
     * performance list otherwise. For example, three saved allocations none of type 20 give rows 0
     * to 2, then a fourth blank master row.
     */
    private void initData() {
        if (allocatePerformanceInfoBeans != null && allocatePerformanceInfoBeans.size() > 0) {
            for (int i = 0; i < allocatePerformanceInfoBeans.size(); i++) {
                addOwnerInfo(false, i, null, allocatePerformanceInfoBeans.get(i));
            }
        } else if (performanceInfoBeans != null && performanceInfoBeans.size() > 0) {
            for (int i = 0; i < performanceInfoBeans.size(); i++) {
                addOwnerInfo(false, i, performanceInfoBeans.get(i), null);
            }
        }
        // hasMaster may already be true here, set by addOwnerInfo while loading a bean of type 20.
        if (!hasMaster) {
            addOwnerInfo(true, ll_ownerinfo_container.getChildCount(), null, null);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to DSAgent before it is dispatched by view id.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.left_btn) {
            myBack();
        } else if (view.getId() == R.id.rl_add_owner) {
            // New rows added by the user are blank partner rows appended at the end.
            addOwnerInfo(false, ll_ownerinfo_container.getChildCount(), null, null);
        } else if (view.getId() == R.id.right2_btn) {
            // The beans are rebuilt from the current rows first, because checkEmpty validates
            // allocatePerformanceInfoBeans rather than the widgets.
            setPerfectInfo();
            if (checkEmpty()) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller receives the list inside a Bundle under "list", wrapped in the
                // "allocateInfoList" extra, which is the same shape getIntentData reads back.
                bundle.putSerializable("list", allocatePerformanceInfoBeans);
                intent.putExtra("allocateInfoList", bundle);
                setResult(RESULT_OK, intent);
                ToastUtil.showSingletonToast("保存成功");
                finish();
            }
        }
    }


    /**
     * Rebuilds the bean list by walking the container's children in order and pairing child i with
     * employeeArrayList entry i for the worker and department fields. An exception ends the loop
     * early and is only printed, leaving just the beans built so far.
     */
    private void setPerfectInfo() {
        try {
            if (allocatePerformanceInfoBeans != null)
                allocatePerformanceInfoBeans.clear();
            for (int i = 0; i < ll_ownerinfo_container.getChildCount(); i++) {
                AllocatePerformanceViewHolder viewHolder = new AllocatePerformanceViewHolder(ll_ownerinfo_container.getChildAt(i));
                AllocatePerformanceInfoBean bean = new AllocatePerformanceInfoBean();
                if (viewHolder.tv_type.getTag() != null && viewHolder.tv_type.getTag().equals("1")) {
                    bean.setFromType("1");
                }
                // The department id is taken from Employee.getId, matching how addOwnerInfo stores
                // the department id with setId.
                bean.setWorkerId(employeeArrayList.get(i).getWorkerId());
                bean.setWorkerName(employeeArrayList.get(i).getWorkerName());
                bean.setDeptId(employeeArrayList.get(i).getId());
                bean.setDeptName(employeeArrayList.get(i).getDeptName());
                // The row's type label is mapped back to its code, so an empty or unknown label
                // gives 0, which checkEmpty rejects as no type chosen.
                bean.setTcflx(text2type(viewHolder.tv_type.getText().toString().trim()).getTcfValue());
                bean.setFybl(viewHolder.et_rate_yj.getText().toString().trim());
                bean.setJhyj(viewHolder.tv_plan_total_ys.getText().toString().trim());
                // fyfyType is copied only while i is inside the performance list, so rows added
                // after the seeded ones carry none.
                if (performanceInfoBeans != null && performanceInfoBeans.size() != 0 && i < performanceInfoBeans.size())
                    bean.setFyfyType(performanceInfoBeans.get(i).getFyfyType());
                allocatePerformanceInfoBeans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when there is at least one bean, every bean has a type, a name and a
     * ratio, any master ratio is at least 10, a master is present, and the ratios sum to exactly
     * 100. Each failure shows a toast and stops at the first problem found.
     */
    private boolean checkEmpty() {
        if (performanceInfoBeans.size() == 0 && allocatePerformanceInfoBeans.size() == 0) {
            ToastUtil.showSingletonToast("至少新增一个业主信息");
            return false;
        }
        BigDecimal datas = BigDecimal.ZERO;
        for (int i = 0; i < allocatePerformanceInfoBeans.size(); i++) {
            AllocatePerformanceInfoBean bean = allocatePerformanceInfoBeans.get(i);
            // A master with a ratio such as 8 is rejected here, while 10 or more passes; an empty
            // ratio skips this test and is caught by the checks below.
            if (bean.getTcflx() == 20) {
                hasMaster = true;
                if (!TextUtils.isEmpty(bean.getFybl())) {
                    float fybl = Float.valueOf(bean.getFybl());
                    if (fybl < 10) {
                        ToastUtil.showSingletonToast("主单方业绩分佣比例必须大于或者等于10%,请更正！");
                        return false;
                    }
                }
            }
            // Type 0 comes from text2type when a row's label matched none of its cases.
            if (bean.getTcflx() == 0) {
                ToastUtil.showSingletonToast("请选择提成方类型");
                return false;
            } else if (StringUtils.isEmpty(bean.getWorkerName())) {
                ToastUtil.showSingletonToast("请填写姓名");
                return false;
            } else if (StringUtils.isEmpty(bean.getFybl())) {
                ToastUtil.showSingletonToast("请输入业绩比例");

                return false;
            } else {
                // Ratios are summed as BigDecimal built from the text, so "33.33" is added exactly
                // rather than as a binary float.
                datas = datas.add(new BigDecimal(bean.getFybl()));
            }
        }


        // hasMaster is a field that initData and addOwnerInfo have already set, so it can be true
        // here even if no bean in this loop had type 20.
        if (!hasMaster) {
            ToastUtil.showSingletonToast("请添加主单方");
            return false;
        }
        // The ratios must total exactly 100, e.g. 60 + 30 + 10. The sum is a decimal, so inputs such
        // as 33.33 + 33.33 + 33.34 total exactly 100.
        if (datas.compareTo(new BigDecimal(100)) != 0) {
            ToastUtil.showSingletonToast("业绩分配比例合计必须等于100%,请修改正确后再提交!");
            return false;
        }


        return true;
    }


    /**
     * Inflates one row, fills it from whichever bean is given (allocation first, then performance,
     * else a blank master or partner row), appends one Employee to keep the parallel list aligned,
     * and adds the row to the container. index is not read; the row's position comes from the
     * container's child count at the time of the call.
     */
    private void addOwnerInfo(boolean isMaster, int index, PerformanceInfoBean performanceInfoBean, AllocatePerformanceInfoBean allocatePerformanceInfoBean) {
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_allocate_performance, null);
            AllocatePerformanceViewHolder viewHolder = new AllocatePerformanceViewHolder(view);
            viewHolder.tv_del.setOnClickListener(new MyOnClickListener(view));
            viewHolder.tv_type.setOnClickListener(new MyOnClickListener(view));
            // The name field's tag is the child count before this row is added, which is this
            // row's index; MyOnClickListener reads it as the picker position.
            viewHolder.et_name.setTag(ll_ownerinfo_container.getChildCount());
            viewHolder.et_rate_yj.addTextChangedListener(new PriceTextWatcher(viewHolder.et_rate_yj, 6, new PriceTextWatcher.ContentCallback() {
                @Override
                public void onContentCallback() {
                    // Whenever the ratio text changes, the row's amount and planned performance
                    // are recalculated from jhys and the new ratio, falling back to "0" for an
                    // empty result.
                    String ys = calculateJhys(jhys, viewHolder.tv_type.getText().toString(), viewHolder.et_rate_yj.getText().toString());
                    viewHolder.tv_plan_total_ys.setText(TextUtils.isEmpty(ys) ? "0" : ys);
                    String yj = showJhyj(viewHolder.tv_plan_total_ys.getText().toString());
                    viewHolder.tv_planned_yj.setText(TextUtils.isEmpty(yj) ? "0" : yj);
                }
            }));
            viewHolder.et_name.setOnClickListener(new MyOnClickListener(view, ll_ownerinfo_container.getChildCount()));
            // Saved allocations store the numeric code, so value2Content turns it back into the
            // label that text2type will map again on save.
            if (allocatePerformanceInfoBean != null) {//展示分配业主的信息
                viewHolder.tv_type.setText(value2Content(allocatePerformanceInfoBean.getTcflx()));
                viewHolder.et_name.setText(allocatePerformanceInfoBean.getWorkerName() + " " + allocatePerformanceInfoBean.getDeptName());
                viewHolder.et_rate_yj.setText(allocatePerformanceInfoBean.getFybl() + "");
                String ys = calculateJhys(jhys, viewHolder.tv_type.getText().toString(), viewHolder.et_rate_yj.getText().toString());
                viewHolder.tv_plan_total_ys.setText(ys);
                String yj = showJhyj(viewHolder.tv_plan_total_ys.getText().toString() + "");
                viewHolder.tv_planned_yj.setText(yj);

                // Saved rows of any type other than partner (19) or master (20) are locked: the
                // name cannot be picked, the ratio cannot be focused, and the row cannot be
                // deleted.
                if (allocatePerformanceInfoBean.getTcflx() != 19 && allocatePerformanceInfoBean.getTcflx() != 20) {
                    viewHolder.et_name.setEnabled(false);
                    viewHolder.et_rate_yj.setFocusable(false);
                    viewHolder.et_rate_yj.setFocusableInTouchMode(false);
                    viewHolder.tv_del.setVisibility(View.INVISIBLE);
                }
                // A saved master row cannot be deleted and marks the master as present, which
                // stops initData from adding another.
                if (allocatePerformanceInfoBean.getTcflx() == 20) {
                    viewHolder.tv_del.setVisibility(View.INVISIBLE);
                    hasMaster = true;
                }
                // The Employee is rebuilt from the bean so setPerfectInfo can read the same worker
                // and department back on save.
                Employee employee = new Employee();
                employee.setDeptName(allocatePerformanceInfoBean.getDeptName());
                employee.setId("" + allocatePerformanceInfoBean.getDeptId());
                employee.setWorkerName(allocatePerformanceInfoBean.getWorkerName());
                employee.setWorkerId(allocatePerformanceInfoBean.getWorkerId());
                employeeArrayList.add(employee);

            } else if (performanceInfoBean != null) {//展示业绩分配中已填的被提成方信息
                // Performance entries carry a backend type, which value2type maps to a label; for
                // example beType 1 gives "登盘方", which text2type later maps to code 4.
                viewHolder.tv_type.setText(value2type(performanceInfoBean.getBeType()).getTcflx());
                viewHolder.et_name.setText(performanceInfoBean.getWorkerName() + " " + performanceInfoBean.getDeptName());
                String jfyl = performanceInfoBean.getScale() + "";
                viewHolder.et_rate_yj.setText(jfyl);
                String ys = calculateJhys(jhys, viewHolder.tv_type.getText().toString(), performanceInfoBean.getScale() + "");
                viewHolder.tv_plan_total_ys.setText(TextUtils.isEmpty(ys) ? "0" : ys);
                String yj = showJhyj(viewHolder.tv_plan_total_ys.getText().toString());
                viewHolder.tv_planned_yj.setText(TextUtils.isEmpty(yj) ? "0" : yj);

                // Rows seeded from performance entries are always locked and cannot be deleted,
                // whatever their type.
                viewHolder.et_name.setEnabled(false);
                viewHolder.et_rate_yj.setFocusable(false);
                viewHolder.et_rate_yj.setFocusableInTouchMode(false);

                viewHolder.tv_del.setVisibility(View.INVISIBLE);
                // The worker id comes from getBeWorkerId here, not getWorkerId as for saved
                // allocations.
                Employee employee = new Employee();
                employee.setDeptName(performanceInfoBean.getDeptName());
                employee.setId("" + performanceInfoBean.getDeptId());
                employee.setWorkerName(performanceInfoBean.getWorkerName());
                employee.setWorkerId(performanceInfoBean.getBeWorkerId());
                employeeArrayList.add(employee);
            } else {
                // Blank rows get an empty Employee placeholder so the parallel list stays aligned
                // until a worker is picked through onEvent.
                if (isMaster) {
                    viewHolder.tv_type.setText("主单方");
                    viewHolder.tv_del.setVisibility(View.INVISIBLE);
                    employeeArrayList.add(new Employee());
                    this.hasMaster = true;
                } else {
                    viewHolder.tv_type.setText("合作方");
                    employeeArrayList.add(new Employee());
                }

            }
            // Only master and partner rows keep a focusable name field; every other type is
            // read-only.
            if (!viewHolder.tv_type.getText().toString().equals("主单方") && !viewHolder.tv_type.getText().toString().equals("合作方")) {
                viewHolder.et_name.setFocusable(false);
                viewHolder.et_name.setFocusableInTouchMode(false);
            }
            // The row is added before the loops below so the child count includes it.
            ll_ownerinfo_container.addView(view);
            //设置提成方的序号
            for (int i = 0; i < ll_ownerinfo_container.getChildCount(); i++) {
                // Only the new row is updated, so after the loop its title uses the entry for the
                // last index, which is its own position.
                viewHolder.tv_title.setText("提成方" + serialNumber[i]);
            }
            //提成方数量达到15个后隐藏添加按钮
            numberVeryLarge();
            //设置删除和类型按钮的下标
            for (int i = 0; i < ll_ownerinfo_container.getChildCount(); i++) {
                // As above, the new row's delete and type buttons end up tagged with its own
                // index.
                viewHolder.tv_del.setTag(i);
                viewHolder.tv_type.setTag(i);
            }

            // The spacing view is shown only while the container has no rows.
            if (ll_ownerinfo_container.getChildCount() > 0) {
                v_spacing.setVisibility(View.GONE);
            } else {
                v_spacing.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void numberVeryLarge() {
        // The add button is hidden only at exactly 15 rows and shown for any other count, so
        // deleting from 15 brings it back.
        if (ll_ownerinfo_container.getChildCount() == 15) {
            rl_add_owner.setVisibility(View.GONE);
        } else {
            rl_add_owner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the employee chosen in the picker and shows "name department" in the row at
     * currentPosition. The parallel list entry is replaced only when that index exists, so a
     * position past the list leaves the data unchanged.
     */
    public void onEvent(Employee employee) {
        // The row at currentPosition is read through a fresh view holder; the position is the name
        // field's tag captured when the picker was opened.
        AllocatePerformanceViewHolder viewHolder = new AllocatePerformanceViewHolder(ll_ownerinfo_container.getChildAt(currentPosition));
        viewHolder.et_name.setText(employee.getWorkerName() + " " + employee.getDeptName());
        employee.setDeptName(employee.getDeptName());
        employee.setId("" + employee.getId());
        employee.setWorkerName(employee.getWorkerName());
        employee.setWorkerId(employee.getWorkerId());
        if (employeeArrayList.size() > currentPosition) {
            employeeArrayList.remove(currentPosition);
            employeeArrayList.add(currentPosition, employee);
        }

    }

    /**
     * 删除的弹出框
     */
    private void showDelDialog(final View view, final int index) {
        // On confirm, the row and its parallel entries are removed and the remaining rows are
        // retitled; cancel only records the click.
        IOSAlertDialog iosAlertDialog = new IOSAlertDialog(AllocatePerformanceActivity.this);
        iosAlertDialog.setShowMsg(false);
        iosAlertDialog.builder().setTitle("\n该操作不可撤回，请确认是否删除！\n").setMsg("").setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                try {
                    // The live position of the row is read at confirm time, since earlier
                    // deletions can have shifted it away from its tag.
                    int position = ll_ownerinfo_container.indexOfChild(view);
                    ll_ownerinfo_container.removeView(view);
                    // Removing the Employee at the same position keeps employeeArrayList aligned
                    // with the container's children.
                    employeeArrayList.remove(position);
                    numberVeryLarge();//删除一个后,设置按钮状态
                    int count = ll_ownerinfo_container.getChildCount();
                    // A performance entry is removed only when the deleted row lay within the
                    // seeded range. If the entry count equals the delete button's tag, the entry
                    // one before the tag is removed instead, e.g. with 3 entries and tag 3 the
                    // entry at index 2 goes.
                    if (performanceInfoBeans != null && position < performanceInfoBeans.size()) {
                        int removeIndex = position;
                        if (performanceInfoBeans.size() == index) {//最后一个
                            removeIndex = index - 1;
                        }
                        performanceInfoBeans.remove(removeIndex);
                    }
                    //设置提成方的序号
                    for (int i = 0; i < ll_ownerinfo_container.getChildCount(); i++) {
                        // Every remaining row is renumbered: its title comes from its new index
                        // and its name tag is reset to that index, so later picks and titles
                        // follow the shifted order.
                        AllocatePerformanceViewHolder viewHolder = new AllocatePerformanceViewHolder(ll_ownerinfo_container.getChildAt(i));
                        viewHolder.tv_title.setText("提成方" + serialNumber[i]);
                        viewHolder.et_name.setTag(i);
                    }
                    if (ll_ownerinfo_container.getChildCount() > 0) {
                        v_spacing.setVisibility(View.GONE);
                    } else {
                        v_spacing.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
            }
        }).show();

    }

    /**
     * 按计划应收的0.8倍计算计划业绩
     */
    private String showJhyj(String planTotalYs) {
        // An empty input gives "0" straight away.
        if (TextUtils.isEmpty(planTotalYs))
            return "0";
        try {
            // Planned performance is 0.8 of the row's amount; for example "2500.00" gives 2000.0,
            // formatted as "2000.00".
            double yjfn = 0.8;
            double jhyj = stringToDouble(planTotalYs) * yjfn;

            // The result is formatted to two decimals with String.format; any parse failure is
            // printed and "0" is returned.
            BigDecimal bd = new BigDecimal(jhyj);
            return String.format("%.2f", bd.doubleValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "0";
    }


    /**
     * 根据业绩比例计算提成方金额
     */
    private String calculateJhys(String jhys, String extractType, String rate) {
        // Returns the row amount as jhys times the ratio percentage, formatted to two decimals.
        // For example, jhys "10000" and rate "25%" strip to 25, become 0.25, and give "2500.00".
        try {
            String ys = "0";
            // Without a base amount or a type label the amount stays "0", and an empty ratio also
            // falls through to "0".
            if (!TextUtils.isEmpty(jhys) && !TextUtils.isEmpty(extractType)) {
                if (TextUtils.isEmpty(rate)) {
                    rate = "";
                }
                if (!TextUtils.isEmpty(rate)) {//字符串不为空
                    // A trailing percent sign is allowed and removed before parsing.
                    String value = rate.replace("%", "");

                    //转换提成方金额
                    double fyfyDouble = stringToDouble(value)/100d;
                    double yjgn = stringToDouble(jhys);
                    double jhyj = fyfyDouble * yjgn;
                    BigDecimal bd = new BigDecimal(jhyj);
                    return String.format("%.2f", bd.doubleValue());
                }
            }
            return ys;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";

    }

    //保留两位小数
    public double stringToDouble(String StringYj) {
        // Parses the text and rounds it to two decimals through DecimalFormat "#.00", so "12.3"
        // becomes 12.3 and "7" becomes 7.0; non-numeric text throws NumberFormatException, which
        // the callers catch.
        double d = Double.valueOf(StringYj);
        DecimalFormat df = new DecimalFormat("#.00");
        return Double.valueOf(df.format(d));
    }

    /**
     * Pairs a type's display label with its numeric code; value2type and text2type return it.
     */
    class Type {
        String tcflx;
        int tcfValue;

        public String getTcflx() {
            return tcflx;
        }

        public void setTcflx(String tcflx) {
            this.tcflx = tcflx;
        }

        public int getTcfValue() {
            return tcfValue;
        }

        public void setTcfValue(int tcfValue) {
            this.tcfValue = tcfValue;
        }
    }

    /**
     * 将类型的值转化为类型(后台)
     */
    private Type value2type(int i) {
        // Maps a backend type number to a label and code, and several inputs are renumbered: 1
        // gives code 4, 6 gives 40, and 40 gives 41.
        String tcflx = "";
        int tcfValue = 43;
        // Any number not listed, including 20, falls back to partner with code 19, so seeded rows
        // are never labelled master by this mapping.
        switch (i) {
            case 19:
                tcflx = "合作方";
                tcfValue = 19;
                break;
            case 1:
                tcflx = "登盘方";
                tcfValue = 4;
                break;
            case 2:
                tcflx = "实勘方";
                tcfValue = 7;
                break;
            case 3:
                tcflx = "钥匙方";
                tcfValue = 8;
                break;
            case 43:
                tcflx = "录客方";
                tcfValue = 43;
                break;
            case 6:
                tcflx = "委托方";
                tcfValue = 40;
                break;

            case 9:
                tcflx = "户型方";
                tcfValue = 48;
                break;
            case 7:
                tcflx = "VR实勘方";
                tcfValue = 42;
                break;
            case 39:
                tcflx = "责任方";
                tcfValue = 39;
                break;
            case 40:
                tcflx = "速销合作方";
                tcfValue = 41;
                break;
            case 38:
                tcflx = "速销方";
                tcfValue = 38;
                break;
            case 8:
                tcflx = "业主邀请人";
                tcfValue = 46;
                break;
            default:
                tcflx = "合作方";
                tcfValue = 19;
                break;
        }
        Type type = new Type();
        type.setTcflx(tcflx);
        type.setTcfValue(tcfValue);
        return type;
    }

    /**
     * 将类型文本转化为类型（前端）
     */
    private Type text2type(String s) {
        // Maps a row label back to its numeric code for saving; it is the inverse of value2Content
        // for every label value2Content produces.
        String tcflx = "";
        int tcfValue = 8;
        switch (s) {
            case "合作方":
                tcflx = "合作方";
                tcfValue = 19;
                break;
            case "登盘方":
                tcflx = "登盘方";
                tcfValue = 4;
                break;
            // "钥匙方" has no assignment of its own and keeps the starting value 8.
            case "钥匙方":
                tcflx = "钥匙方";
                break;
            case "主单方":
                tcflx = "主单方";
                tcfValue = 20;
                break;
            case "实勘方":
                tcflx = "实勘方";
                tcfValue = 7;
                break;
            case "速销方":
                tcflx = "速销方";
                tcfValue = 38;
                break;
            case "业主邀请人":
                tcflx = "业主邀请人";
                tcfValue = 46;
                break;
            case "速销合作方":
                tcflx = "速销合作方";
                tcfValue = 41;
                break;
            case "委托方":
                tcflx = "委托方";
                tcfValue = 40;
                break;
            case "户型方":
                tcflx = "户型方";
                tcfValue = 48;
                break;
            case "责任方":
                tcflx = "责任方";
                tcfValue = 39;
                break;
            case "录客方":
                tcflx = "录客方";
                tcfValue = 43;

                break;
            case "VR实勘方":
                tcflx = "VR实勘方";
                tcfValue = 42;
                break;
            // An unmatched label, including an empty one, gives code 0 and an empty label, which
            // checkEmpty reports as no type chosen.
            default:
                tcfValue = 0;
                break;
        }
        Type type = new Type();
        type.setTcflx(tcflx);
        type.setTcfValue(tcfValue);
        return type;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware Back key goes through the same unsaved-changes prompt as the title-bar back
        // button and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myBack();
            return true;
        }
        // Only Back is consumed; other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaving always asks for confirmation first, because closing without saving returns no
     * result.
     */
    private void myBack() {
        showMyDialog("修改信息还没有保存，是否返回？");
    }

    private void showMyDialog(String msg) {
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg(msg);
        myDialog.setCancelText("退出");
        myDialog.setOkText("取消");
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int button, BasicMyDialog dialog) {
                // Any button other than 1 finishes without calling setResult, so the edits are
                // dropped; button 1 keeps the screen open.
                if (button != 1) {
                    finish();
                }
            }
        });
        myDialog.show();
    }

    /**
     * Turns a stored type code back into its label; an unknown code gives "", which text2type
     * later maps to 0.
     */
    private String value2Content(int type) {
        String tcf = "";
        switch (type) {
            case 43:
                tcf = "录客方";
                break;
            case 19:
                tcf = "合作方";
                break;
            case 20:
                tcf = "主单方";
                break;
            case 4:
                tcf = "登盘方";
                break;
            case 8:
                tcf = "钥匙方";
                break;
            case 7:
                tcf = "实勘方";
                break;
            case 38:
                tcf = "速销方";
                break;
            case 41:

                tcf = "速销合作方";
                break;
            case 39:
                tcf = "责任方";
                break;
            case 40:
                tcf = "委托方";
                break;
            case 46:
                tcf = "业主邀请人";
                break;
            case 42:
                tcf = "VR实勘方";
                break;
            case 48:
                tcf = "户型方";
                break;
        }
        return tcf;
    }

    /**
     * Handles row clicks: the delete button opens the confirmation for its row, and the name field
     * opens the worker picker for that row's index.
     */
    private class MyOnClickListener implements View.OnClickListener {


        /**
         * The row view this listener belongs to, passed to showDelDialog so the right child is
         * removed.
         */
        View view;

        /**
         * The int argument is not stored; the row index is read from the clicked view's tag
         * instead.
         */
        public MyOnClickListener(View view, int i) {
            this.view = view;
        }

        public MyOnClickListener(View view) {
            this.view = view;

        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (v.getId() == R.id.tv_del) {//删除按钮
                // The delete button's tag is the int set in addOwnerInfo and is passed on as the
                // index showDelDialog compares against the performance list size.
                int index = (int) v.getTag();
                showDelDialog(view, index);
            } else if (v.getId() == R.id.et_name) {//选择人员按钮
                // Without a tag no picker opens, since there would be no row position to fill.
                if (v.getTag() != null) {
                    try {
                        // The position is recorded before the picker starts so onEvent knows which
                        // row to update when the employee comes back.
                        currentPosition = (int) v.getTag();
                        // The picker activity is resolved by class name at runtime; if it cannot
                        // be found the exception is printed and nothing opens.
                        Class clazz = Class.forName("com.belrario.oa.user.activity.UserSeachActivity");
                        Intent intent = new Intent(AllocatePerformanceActivity.this, clazz);
                        intent.putExtra("whichClass", AllocatePerformanceActivity.class.getSimpleName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_start_enter,
                                R.anim.activity_start_exit);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }


}
