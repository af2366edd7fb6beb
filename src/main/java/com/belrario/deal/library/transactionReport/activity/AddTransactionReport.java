/*
 * Runs a four-step wizard for entering a new deal report. Customer, property, base-info and
 * commission fragments are shown one at a time in one container, and a horizontal index strip
 * marks the current step. The shared AddTr object and the public fields hold the data the wizard
 * carries across steps. The title's right button checks the current step through its fragment's
 * checkData and then moves forward. On the last step it opens a confirmation dialog whose OK sends
 * AddTr as JSON through TrApi, and a SuccessEvent then closes the screen or shows the error. Back
 * steps backwards, or finishes on the first step.
 */
package com.belrario.deal.library.transactionReport.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.widget.DealCommonSelectFragment;
import com.belrario.deal.library.transactionReport.adapter.IndexAdapter;
import com.belrario.deal.library.transactionReport.api.TrApi;
import com.belrario.deal.library.transactionReport.entity.AddTr;
import com.belrario.deal.library.transactionReport.entity.CustomerEntity;
import com.belrario.deal.library.transactionReport.event.SuccessEvent;
import com.belrario.deal.library.transactionReport.fragment.BaseInfoFragment;
import com.belrario.deal.library.transactionReport.fragment.CustomerInfoFragment;
import com.belrario.deal.library.transactionReport.fragment.LpInfoFragment;
import com.belrario.deal.library.transactionReport.fragment.YjInfoFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.deal.LpNameEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 新增成交报告
 */
public class AddTransactionReport extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView titleBack;
    private TextView title;
    private ImageView titleMore;
    private ImageView titleSearch;
    private TextView titleRight;

    private LinearLayout titleLayout;
    private FrameLayout indexLayout;
    private RecyclerView recyclerviewIndex;
    private RelativeLayout idContent;
    private RelativeLayout contentMain;
    private LinearLayoutManager mLayoutManager;
    private IndexAdapter indexAdapter;
    /**
     * Slot order fixes the step order: 0 customer, 1 property, 2 base info, 3 commission. onClick
     * casts each slot to that type, so the order must match.
     */
    public Fragment[] fragments = new Fragment[4];
    /**
     * index is the step asked for and currentIndex is the step on screen. swicthFragment moves
     * from currentIndex to index and then makes them equal.
     */
    private int index;
    private int currentIndex;

    public CustomerEntity mCustomerEntity;
    public LpNameEntity projectBean;
    public int fromApp;

    /**
     * Set once the dialog's OK submits. While it is true, a valid tap on the last step returns
     * without doing anything more, because only index != 3 advances. goBack and onEvent clear it.
     */
    private boolean isCommit = false;

    public AddTr mAddTr = new AddTr();
    /**
     * Defaults to true. Customer and project are filled from intent extras only when the launching
     * intent passes false.
     */
    public boolean isModify = true;//是否是修改成交报告

    public ArrayList<String> proTypeVaule = new ArrayList<>();
    public ArrayList<String> proTypeKey = new ArrayList<>();
    private DealCommonSelectFragment mDuideCommonSelectFragment;

    public String cjlx;

    public String jzmj;
    public String jhzyj;

    /**
     * Keeps the option lists so that selectors created later by TextOnClickListener get them, and
     * also pushes them into a selector that is already open.
     */
    public void initProTypeData(ArrayList<String> valArr, ArrayList<String> keyArr) {
        this.proTypeVaule = valArr;
        this.proTypeKey = keyArr;
        if (mDuideCommonSelectFragment != null) {
            mDuideCommonSelectFragment.initProTypeData(valArr, keyArr);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_transaction_report_deallib);
        // Any exception while reading extras is swallowed, so the setup below still runs with
        // whatever was filled in so far.
        try {
            isModify = getIntent().getBooleanExtra("isModify", true);
            if (!isModify) {//不用修改成交报告
                mCustomerEntity = null;
                mCustomerEntity = new CustomerEntity();
                projectBean = null;
                projectBean = new LpNameEntity();
                // -1 marks a missing customerId. For example, 57 is stored as the string id "57".
                int customerId = getIntent().getIntExtra("customerId", -1);//客户ID
                if (customerId != -1) {
                    mCustomerEntity.setId(customerId + "");
                }
                mCustomerEntity.setKhdhhm(getIntent().getStringExtra("customerMobile"));//客户电话
                mCustomerEntity.setKhxm(getIntent().getStringExtra("customerName"));//客户姓名
                String projectId = getIntent().getStringExtra("projectId");
                // The project id and name are set only when a non-empty projectId is given;
                // otherwise projectBean stays empty.
                if (!TextUtils.isEmpty(projectId)) {
                    projectBean.setProjectId(projectId);//楼盘
                    projectBean.setFhName(getIntent().getStringExtra("projectName"));
                }
                String type = getIntent().getStringExtra("type");
                if (!TextUtils.isEmpty(type)) {
                    cjlx = type;//成交类型
                }
                mCustomerEntity.setCustomerSource(getIntent().getStringExtra("customerFrom"));//客户来源
                // Customer level and identity are fixed values for reports started this way.
                mCustomerEntity.setType(1);//客户等级
                mCustomerEntity.setKhsf("4");//客户身份
                mAddTr.setPayNum(getIntent().getStringExtra("payId"));
                // If reading orderId throws, "-1" is stored instead.
                try {
                    mAddTr.setOrderId(getIntent().getStringExtra("orderId"));
                } catch (Exception e) {
                    mAddTr.setOrderId("-1");
                }
            }
        } catch (Exception e) {
        }

        // initFragment must run before initView, because initView adds and shows fragments[0].
        // initData then sets defaults on mAddTr.
        initFragment();
        initView();
        initData();
    }

    private void initData() {
        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        // Three fields get the fixed default "2", and the registrant id is the logged-in worker's
        // id from preferences.
        mAddTr.setKdzl("2");
        mAddTr.setJdzl("2");
        mAddTr.setCdzl("2");
        mAddTr.setDjrId(workerId);
    }

    private void initView() {
        contentMain = (RelativeLayout) findViewById(R.id.content_main);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        titleBack = (ImageView) findViewById(R.id.title_back);
        title = (TextView) findViewById(R.id.title);
        titleMore = (ImageView) findViewById(R.id.title_more);
        titleSearch = (ImageView) findViewById(R.id.title_search);
        titleRight = (TextView) findViewById(R.id.titleRight);
        indexLayout = (FrameLayout) findViewById(R.id.index_layout);
        recyclerviewIndex = (RecyclerView) findViewById(R.id.recyclerview_index);
        idContent = (RelativeLayout) findViewById(R.id.id_content);
        titleBack.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        titleRight.setText("下一步");
        titleRight.setTextColor(getResources().getColor(R.color.blue));
        titleRight.setVisibility(View.VISIBLE);
        titleMore.setVisibility(View.GONE);
        title.setText("新增成交报告");

        // Returning 300 asks the layout manager to lay out 300 extra pixels beyond the visible
        // area of the index strip.
        mLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewIndex.setLayoutManager(mLayoutManager);
        recyclerviewIndex.setHasFixedSize(true);
        recyclerviewIndex.setItemAnimator(new DefaultItemAnimator());
        indexAdapter = new IndexAdapter(this);
        recyclerviewIndex.setAdapter(indexAdapter);
        // currentIndex is still 0 here, so the strip and the container both start on the customer
        // step.
        setIndex(0);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Adds the first step only if it is not attached yet. It then hides every attached
        // fragment and shows the current one, so exactly one step is visible.
        if (!fragments[currentIndex].isAdded())
            fragmentTransaction.add(R.id.id_content, fragments[currentIndex]);
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && fragments[i].isAdded()) {
                fragmentTransaction.hide(fragments[i]);
            }
        }
        fragmentTransaction.show(fragments[currentIndex]).commitAllowingStateLoss();
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        fragments[0] = CustomerInfoFragment.newInstance();
        fragments[1] = LpInfoFragment.newInstance();
        fragments[2] = BaseInfoFragment.newInstance();
        fragments[3] = YjInfoFragment.newInstance();
    }

    /**
     * 切换fragment
     */
    private void swicthFragment() {
        try {
            // Rebuilds the target slot if it is null, so the casts and the transaction below
            // always have a fragment.
            switch (index) {
                case 0:
                    if (fragments[index] == null)
                        fragments[index] = CustomerInfoFragment.newInstance();
                    break;
                case 1:
                    if (fragments[index] == null)
                        fragments[index] = LpInfoFragment.newInstance();
                    break;
                case 2:
                    if (fragments[index] == null)
                        fragments[index] = BaseInfoFragment.newInstance();
                    break;
                case 3:
                    if (fragments[index] == null)
                        fragments[index] = YjInfoFragment.newInstance();
                    break;
            }
            // Nothing happens when the target is already shown. Otherwise it hides the old step,
            // adds the new one only once, shows it, and then syncs currentIndex, the indicator and
            // the button text ("提交" on step 3, "下一步" elsewhere).
            if (currentIndex != index) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.hide(fragments[currentIndex]);
                if (!fragments[index].isAdded()) {
                    fragmentTransaction.add(R.id.id_content, fragments[index]);
                }
                fragmentTransaction.show(fragments[index]).commitAllowingStateLoss();
                currentIndex = index;
                setIndex(currentIndex);
                if (currentIndex == 3) {
                    titleRight.setText("提交");
                } else {
                    titleRight.setText("下一步");
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the switch is abandoned.
            e.printStackTrace();
        }
    }

    /**
     * 设置指示图标
     */
    public void setIndex(int pos) {
        // Highlights the step in the adapter and scrolls the strip so that the item is on screen.
        indexAdapter.setSelect(pos);
        recyclerviewIndex.scrollToPosition(pos);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int viewId = v.getId();
        if (viewId == R.id.title_back) {
            goBack();
        } else if (viewId == R.id.titleRight) {//下一步
            // Each step is cast to its own fragment type. A failed checkData stops here, and the
            // user stays on that step.
            if (index == 0) {
                if (!((CustomerInfoFragment) fragments[index]).checkData())
                    return;
            } else if (index == 1) {
                if (!((LpInfoFragment) fragments[index]).checkData())
                    return;
            } else if (index == 2) {
                if (!((BaseInfoFragment) fragments[index]).checkData())
                    return;
            } else if (index == 3) {
                if (!((YjInfoFragment) fragments[index]).checkData())
                    return;
                // On the last step a valid tap only opens the confirmation dialog. Submission
                // happens from the dialog's OK button.
                if (!isCommit) {
                    showMyDialog("请确保录入信息准确无误，上级【复核】时发现错误的须立即修改准确，成交报告【复核】后经检查发现错误的：", "1.针对主单方，分别乐捐主单人20元/单、店长10元/单。\n2.针对项目方，已达结佣条件的单，分别乐捐结佣人30元/单、负责人10元/单。\n3.请主单方、项目方人员及时做好检查，避免因成交报告信息修改导致乐捐哦！"
                            , "再核对一下", "确定无误");
                    return;
                }
            }
            // For example, a valid tap on step 2 makes index 3, and swicthFragment shows
            // YjInfoFragment with the button reading "提交".
            if (index != 3) {
                index = index + 1;
                swicthFragment();
            }
        }
    }

    private void commit() {
        showLoadDialog(this, "正在提交数据");
        Map<String, String> map = new HashMap<>();
        // The whole AddTr is sent as one JSON string under the key "data". The log line prints the
        // same payload.
        map.put("data", JSON.toJSONString(mAddTr));
        Log.e("AddTr", "data=" + JSON.toJSONString(mAddTr));
        TrApi.addNewCj(this, map);
    }

    /**
     * Closes the loading dialog opened by commit and clears isCommit. On success it toasts and
     * finishes; otherwise it shows the server message.
     */
    public void onEvent(SuccessEvent event) {
        closeLoadDialog();
        isCommit = false;
        if (event.success) {
            ToastUtil.showToast(AddTransactionReport.this, "新增成功！");
            finish();
        } else {
            ToastUtil.showToast(this, event.responseMsg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first dismisses an open selector and drops the reference, so the next Back
            // press navigates. Both branches consume the key.
            if (mDuideCommonSelectFragment != null && mDuideCommonSelectFragment.isAdded()) {
                mDuideCommonSelectFragment.dismiss();
                mDuideCommonSelectFragment = null;
                return true;
            } else {
                goBack();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void goBack() {
        // currentIndex decides whether to step back, but index is what gets decremented. isCommit
        // is cleared, so returning to the last step needs a fresh confirmation.
        if (currentIndex > 0) {
            index--;
            isCommit = false;
            swicthFragment();
        } else {
            finish();
        }
    }

    private void showMyDialog(String title, String message, String cancel, String ok) {
        final BasicMyDialog dialog = new BasicMyDialog(this);
        // Touches outside do not cancel the dialog, while setEanbleBackKey(true) leaves the back
        // key enabled.
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        if (!TextUtils.isEmpty(title)) {
            dialog.setMytitle(title);
            dialog.setMytitleGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        dialog.setMsgGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.setMsg(message);
        dialog.setCancelText(cancel);
        dialog.setOkText(ok);
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog btnDialog) {
                // 1：确定按钮
                if (which == 1) {
                    // The OK button calls commit() and marks the report as submitted. Any other
                    // button only dismisses the dialog.
                    commit();
                    isCommit = true;
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Opens a new DealCommonSelectFragment for type codes 104, 105, 106 and 108. It passes the
     * activity's current option lists, the type, the title and the target views, and any other
     * type is ignored. The selector is kept in a field so that the back key can dismiss it.
     */
    public class TextOnClickListener implements View.OnClickListener {
        TextView view;
        TextView tvClear;
        int type;
        String title;

        /**
         *
         * @param view
         * @param tvClear
         * @param type(104:成交方式 ； 105：佣金结算方式；106：贷款方式；108：成交类型)
         * @param title
         */
        public TextOnClickListener(TextView view, TextView tvClear, int type, String title) {
            this.view = view;
            this.type = type;
            this.title = title;
            this.tvClear = tvClear;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            Bundle bundle;
            switch (type) {
                case 104://成交方式 ；
                case 105://佣金结算方式；
                case 106://贷款方式；
                case 108://成交类型
                    mDuideCommonSelectFragment = new DealCommonSelectFragment();
                    mDuideCommonSelectFragment.initProTypeData(proTypeVaule, proTypeKey);

                    bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putString("title", title);
                    mDuideCommonSelectFragment.setArguments(bundle);

                    mDuideCommonSelectFragment.setView2(view, tvClear);
                    mDuideCommonSelectFragment.show(getSupportFragmentManager(), "fragment");
                    break;
            }
        }
    }
}
