/*
 * Shows the signing progress of the contract whose id arrives as the "htId" extra. Each onResume,
 * each pull-to-refresh and each reLoad from a schedule view runs imHtSchedule. On success it fills
 * the main schedule view, sets the bottom bar's visibility and may open a dialog asking the user
 * to link a tracking number. It then always chains to relevanceSchedule, which rebuilds the list
 * of child contracts. The parsed schedule bean is shared with the click handler, and the dialog
 * fields stop repeated refreshes from stacking duplicate dialogs.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseWebViewActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.adapter.GzdhKhxxAdapter;
import com.belrario.finance.e_contract.entity.ImportHtScheduleBean;
import com.belrario.finance.e_contract.ui.view.ImportHtImpl;
import com.belrario.finance.e_contract.ui.view.ImportHtScheduleView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImportHtScheduleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Contract id sent with every request; when it is empty, imHtSchedule stops before any network
     * call.
     */
    private String htId;
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private ConstraintLayout mLayoutBottom;
    private TextView mTvAddImportHt;
    private ScrollView mScrollView;
    private ImportHtScheduleView mLayoutImportHtMain;
    private LinearLayout mLayoutChildHt;
    /**
     * Latest parsed schedule, or null until a response parses. The add button refuses to proceed
     * while it is null, because it forwards this bean's signer list and ywlx.
     */
    private ImportHtScheduleBean mImportHtScheduleBean;
    /**
     * Replaced on each successful relevanceSchedule response and read only by addChildHtSchedule.
     */
    private List<ImportHtScheduleBean> childHtSchedule;
    private MyImportHtImpl myImportHt;
    /**
     * When non-empty, the bottom bar is hidden in onCreate and stays hidden in every branch of the
     * schedule response.
     */
    private String mainHtId;
    private CustomRefreshLayout customRefreshLayout;
    /**
     * When non-empty, it suppresses every link prompt, because each prompt branch requires it to
     * be empty.
     */
    private String cjId;
    /**
     * Held in fields so a refresh that arrives while one of these dialogs is showing skips
     * creating a second one.
     */
    private Dialog gzdhdialog;
    private Dialog gzdhkhxxdialog;
    private BasicMyDialog myDialog;
    private BaseDialog dialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_import_ht_schedule);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();

        // Extras are read once, so these ids stay fixed for the activity's lifetime; a refresh
        // always reloads the same contract.
        htId = getIntent().getStringExtra("htId");
        mainHtId = getIntent().getStringExtra("mainHtId");
        cjId = getIntent().getStringExtra("cjId");

        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        mTvAddImportHt = findViewById(R.id.tv_add_import_ht);
        mScrollView = findViewById(R.id.scrollView);
        mLayoutImportHtMain = findViewById(R.id.layout_import_ht_main);
        mLayoutChildHt = findViewById(R.id.layout_child_ht);
        customRefreshLayout = findViewById(R.id.mCustomRefreshLayout);

        mLeftBtn.setOnClickListener(this);
        mTopTitle.setText("签署进度");
        TextViewUtils.setBoldText(mTopTitle);
        mRightTextView.setText("常见问题");
        mRightTextView.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);
        mTvAddImportHt.setOnClickListener(this);

        // A single callback instance is shared by the main view and every child view, so a reload
        // from any of them refreshes the whole screen.
        myImportHt = new MyImportHtImpl();
        mLayoutImportHtMain.setImportHtImpl(myImportHt);

        //下拉刷新相关
        customRefreshLayout.setEnabled(true);
        // Only pull-down refresh is used. Its spinner is stopped by imHtSchedule's callbacks, or
        // at once when htId is empty.
        customRefreshLayout.setLoadMore(false);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                imHtSchedule();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        // Hides the bar before any data arrives; the response handler keeps it hidden while
        // mainHtId is set.
        if (!TextUtils.isEmpty(mainHtId)) {
            mLayoutBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading dialog opened here is not closed by a successful schedule response. It stays
        // up until relevanceSchedule answers, or until an error or failure path closes it.
        showLoadDialog(this, "");
        imHtSchedule();
    }

    @Override
    public void onClick(View v) {
        // Records the click for statistics before dispatching on the view id.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.rightTextView) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("url", EContractApi.getfinanceHost(this) + "/jjsht/app/eleContract?type=3");
            intent.putExtra("title", "获取帮助");
            startActivity(intent);
        } else if (v.getId() == R.id.tv_add_import_ht) {
            if (mImportHtScheduleBean == null) {
                ToastUtil.showSingletonToasts("合同进度获取失败");
                return;
            }
            Intent intent = new Intent(this, ImportHtMainActivity.class);
            intent.putExtra("htId", htId);
            // When xylx is 22, the ywlx extra is left out, so the next screen receives no ywlx
            // value.
            if (mImportHtScheduleBean.getXylx() != 22) {
                intent.putExtra("ywlx", mImportHtScheduleBean.getYwlx());
            }
            // The cast relies on the parsed signer list being a Serializable implementation; the
            // list itself is passed as the extra.
            intent.putExtra("singer", (Serializable) mImportHtScheduleBean.getSignerList());
            startActivity(intent);
        }
    }

    /**
     * Clears the container and adds one schedule view per child, flagged true where the main view
     * gets false. Each child is wrapped in its own try, so one entry that throws is skipped and
     * the rest are still shown.
     */
    private void addChildHtSchedule() {
        mLayoutChildHt.removeAllViews();
        for (ImportHtScheduleBean t : childHtSchedule) {
            try {
                ImportHtScheduleView childHt = new ImportHtScheduleView(this, myImportHt);
                childHt.setData(this, t, true);
                mLayoutChildHt.addView(childHt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void imHtSchedule() {
        // With no id, both the loading dialog and the refresh spinner are stopped here, because no
        // callback will run to stop them.
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToasts("合同ID为空");
            closeLoadDialog();
            if (customRefreshLayout != null) {
                customRefreshLayout.setRefreshing(false);
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("htId", htId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/imHtSchedule";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String _errorMsg) {
                ToastUtil.showSingletonToasts(_errorMsg);
                closeLoadDialog();
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(HttpRes data) {
                // The spinner stops on every response, whether successful or not.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (data.isSuccess()) {
                    // A null parse leaves the main view and bottom bar untouched, but
                    // relevanceSchedule still runs below.
                    mImportHtScheduleBean = JSON.parseObject(data.getData(), ImportHtScheduleBean.class);
                    if (mImportHtScheduleBean != null) {
                        mLayoutImportHtMain.setData(ImportHtScheduleActivity.this, mImportHtScheduleBean, false);
                        // The bar is visible only when mainHtId is empty and the first signer's
                        // status is neither 3 nor 9. For example, a first signer with status 3
                        // hides it. Only element 0 is examined, whatever the other signers' states
                        // are.
                        if (mImportHtScheduleBean.getSignerList() != null && mImportHtScheduleBean.getSignerList().size() > 0) {
                            if (TextUtils.isEmpty(mainHtId) && mImportHtScheduleBean.getSignerList().get(0).getStatus() != 3 && mImportHtScheduleBean.getSignerList().get(0).getStatus() != 9) {
                                mLayoutBottom.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutBottom.setVisibility(View.GONE);
                            }
                        } else {
                            // Without signers, visibility depends only on mainHtId: empty shows
                            // the bar, set hides it.
                            if (!TextUtils.isEmpty(mainHtId)) {
                                mLayoutBottom.setVisibility(View.GONE);
                            } else {
                                mLayoutBottom.setVisibility(View.VISIBLE);
                            }
                        }
                        // Link prompts are considered only when the schedule status is 8; any
                        // other status shows no dialog.
                        if (mImportHtScheduleBean.getStatus() == 8) {
                            // && binds tighter than ||, so this reads as (ywlx "1" and htmc not
                            // the first named contract) or (ywlx "2" and htmc not the second).
                            // htmc must be non-null in those cases. A ywlx "1" contract with that
                            // exact name falls to the "3"/"4" test below and gets no prompt.
                            if ("1".equals(mImportHtScheduleBean.getYwlx()) && !mImportHtScheduleBean.getHtmc().equals("租赁合同（非公司版本）") || "2".equals(mImportHtScheduleBean.getYwlx()) && !mImportHtScheduleBean.getHtmc().equals("二手房买卖及居间服务合同")) {
                                // Prompts only when the server reports sfglCj as 0 and no cjId was
                                // passed in.
                                if (mImportHtScheduleBean.getSfglCj() == 0 && TextUtils.isEmpty(cjId)) {
                                    // A non-empty tracking-number list gives a pick-from-list
                                    // dialog; an empty or missing list gives a plain notice
                                    // instead.
                                    if (mImportHtScheduleBean.getGzdhList() != null && mImportHtScheduleBean.getGzdhList().size() > 0) {
                                        // A new dialog is built only if none exists or the
                                        // previous one is no longer showing.
                                        if (gzdhkhxxdialog == null || !gzdhkhxxdialog.isShowing()) {
                                            gzdhkhxxdialog = new Dialog(ImportHtScheduleActivity.this, R.style.finance_FeedBackDialogStyle);
                                            gzdhkhxxdialog.setContentView(R.layout.finance_gzdh_dialogs);
                                            gzdhkhxxdialog.setCanceledOnTouchOutside(true);

                                            TextView tv_gzdh_hint = gzdhkhxxdialog.findViewById(R.id.tv_gzdh_hint);
                                            ListView lv_gzdh = gzdhkhxxdialog.findViewById(R.id.lv_gzdh);
                                            TextView tv_cancels = gzdhkhxxdialog.findViewById(R.id.tv_cancels);
                                            // The deadline text comes from ljTime in the same
                                            // bean.
                                            tv_gzdh_hint.setText("该合同未关联到成交单，请及时关联成交报告。" + mImportHtScheduleBean.getLjTime() + "后将产生乐捐10元/天。");
                                            lv_gzdh.setAdapter(new GzdhKhxxAdapter(ImportHtScheduleActivity.this, mImportHtScheduleBean.getGzdhList()));//为listview绑定跟踪单号列表数据
                                            lv_gzdh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    DSAgent.onAdapterClickView(parent, view, position);
                                                    gzdhkhxxdialog.cancel();
                                                    // Reads the list from the field at click time and
                                                    // links the tapped entry's gzdh via gzdhDate after
                                                    // closing the dialog.
                                                    gzdhDate(mImportHtScheduleBean.getGzdhList().get(position).getGzdh());
                                                }
                                            });
                                            //同样为“取消”按钮注册事件
                                            tv_cancels.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    DSAgent.onClickView(v);
                                                    gzdhkhxxdialog.cancel();
                                                }
                                            });

                                            gzdhkhxxdialog.show();
                                        }
                                    } else {
                                        // Non-cancelable notice with a single acknowledge button.
                                        // The button listener does nothing here, and the back key
                                        // is enabled on the dialog.
                                        if (myDialog == null || !myDialog.isShowing()) {
                                            myDialog = new BasicMyDialog(ImportHtScheduleActivity.this);
                                            myDialog.setCancelable(false);
                                            myDialog.setEanbleBackKey(true);
                                            myDialog.setMsg("该合同未关联到成交单，请录入成交报告后及时关联。" + mImportHtScheduleBean.getLjTime() + "后将产生乐捐10元/天。");
                                            myDialog.setMsgGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                            myDialog.setSingleBtn(true);
                                            myDialog.setOkText("我知道了");
                                            myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                                @Override
                                                public void onClick(int whichDialogBtn, BasicMyDialog dialog) {

                                                }
                                            });
                                            myDialog.show();
                                        }
                                    }
                                }
                            } else if ("3".equals(mImportHtScheduleBean.getYwlx()) || "4".equals(mImportHtScheduleBean.getYwlx())) {
                                if (mImportHtScheduleBean.getSfglCj() == 0 && TextUtils.isEmpty(cjId)) {
                                    if (gzdhdialog == null || !gzdhdialog.isShowing()) {
                                        gzdhdialog = new Dialog(ImportHtScheduleActivity.this, R.style.finance_FeedBackDialogStyle);
                                        gzdhdialog.setContentView(R.layout.finance_findname_dialog);
                                        gzdhdialog.setCanceledOnTouchOutside(true);

                                        TextView dialog_tv_msg = gzdhdialog.findViewById(R.id.dialog_tv_msg);
                                        EditText edit_gzdh = gzdhdialog.findViewById(R.id.edit_gzdh);
                                        TextView tv_yzkh = gzdhdialog.findViewById(R.id.tv_yzkh);
                                        TextView dialog_tv_ok = gzdhdialog.findViewById(R.id.dialog_tv_ok);

                                        // Type "4" says the number is optional; type "3" states
                                        // the ljTime deadline.
                                        if ("4".equals(mImportHtScheduleBean.getYwlx())) {
                                            dialog_tv_msg.setText("请填写关联的单号，若无对应单号可不用填写（如成交资料关联成交报告L***，结算表关联未成交保证金C***）");
                                        } else {
                                            dialog_tv_msg.setText("请及时填写该单的跟踪单号，" + mImportHtScheduleBean.getLjTime() + "之后未填写将产生乐捐10元/天。");
                                        }

                                        // The OK button works as a two-state switch read from its
                                        // own text. "查询" sends the typed number to
                                        // queryInfoByGzdh. "确定" links it. The text becomes "确定"
                                        // only after a successful query returns non-empty data.
                                        dialog_tv_ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DSAgent.onClickView(v);
                                                if (dialog_tv_ok.getText().toString().trim().equals("查询")) {
                                                    String s = edit_gzdh.getText().toString().trim();
                                                    // A blank field only shows a toast, and no request
                                                    // is sent.
                                                    if (TextUtils.isEmpty(s)) {
                                                        ToastUtil.showSingletonToast("请填写跟踪单号！");
                                                    } else {
                                                        showLoadingDialog();
                                                        Map<String, String> params = new HashMap<>();
                                                        params.put("htId", htId);
                                                        params.put("gzdh", s);
                                                        String url = EContractApi.getfinanceHost(ImportHtScheduleActivity.this) + "/jjsht/app/queryInfoByGzdh";
                                                        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(ImportHtScheduleActivity.this, url, params) {
                                                            @Override
                                                            public void _onError(String _errorMsg) {
                                                                tv_yzkh.setVisibility(View.GONE);
                                                                ToastUtil.showSingletonToasts(_errorMsg);
                                                                closeLoadDialog();
                                                            }

                                                            @Override
                                                            public void onResponse(HttpRes data) {
                                                                closeLoadDialog();
                                                                if (data.isSuccess()) {
                                                                    // Non-empty data shows the owner/customer and arms
                                                                    // the confirm state. Empty data hides the label and
                                                                    // leaves the button on query.
                                                                    if (!TextUtils.isEmpty(data.getData())) {
                                                                        tv_yzkh.setVisibility(View.VISIBLE);
                                                                        tv_yzkh.setText("业主客户：" + data.getData());
                                                                        dialog_tv_ok.setText("确定");
                                                                    } else {
                                                                        tv_yzkh.setVisibility(View.GONE);
                                                                    }
                                                                } else {
                                                                    // Error code T0001 shows an inline not-found message
                                                                    // and keeps the dialog open for correction. Other
                                                                    // failures toast only when a message is present.
                                                                    if ("T0001".equals(data.getErrorCode())) {
                                                                        tv_yzkh.setVisibility(View.VISIBLE);
                                                                        tv_yzkh.setText("无该跟踪单号，请修改后重试");
                                                                    } else {
                                                                        if (!TextUtils.isEmpty(data.getErrorMsg())) {
                                                                            ToastUtil.showSingletonToasts(data.getErrorMsg());
                                                                            tv_yzkh.setVisibility(View.GONE);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        });
                                                    }
                                                } else if (dialog_tv_ok.getText().toString().trim().equals("确定")) {
                                                    // Links the trimmed current text. Any edit resets
                                                    // the button to query, so this is the same text that
                                                    // was just verified.
                                                    gzdhdialog.cancel();
                                                    gzdhDate(edit_gzdh.getText().toString().trim());
                                                }
                                            }
                                        });

                                        edit_gzdh.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                // s holds the text before the change. "确定" can only
                                                // be set while the field is non-empty, so checking
                                                // the old length reverts it to "查询" on every edit.
                                                if (s.length() > 0) {
                                                    tv_yzkh.setVisibility(View.VISIBLE);
                                                    tv_yzkh.setText("");
                                                    dialog_tv_ok.setText("查询");
                                                }
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {

                                            }
                                        });
                                        // Cancel closes the dialog without linking anything.
                                        gzdhdialog.findViewById(R.id.dialog_tv_cancel).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DSAgent.onClickView(v);
                                                gzdhdialog.cancel();
                                            }
                                        });

                                        gzdhdialog.show();
                                    }
                                }
                            }
                        }
                    }
                    // Always runs after a successful schedule response, even when the bean parsed
                    // null or a dialog was just opened. Its callbacks close the loading dialog.
                    relevanceSchedule();
                } else {
                    // On failure the chain ends here, so the loading dialog is closed directly;
                    // the spinner was already stopped above.
                    closeLoadDialog();
                    if (!TextUtils.isEmpty(data.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(data.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * Links contract htId to tracking number gzdh through /glcj and reports the result only by
     * toast. It does not reload the schedule, so the screen shows the new link on the next resume
     * or refresh.
     */
    private void gzdhDate(String gzdh) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("htId", htId);
        params.put("gzdh", gzdh);
        String url = EContractApi.getfinanceHost(ImportHtScheduleActivity.this) + "/jjsht/app/glcj";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(ImportHtScheduleActivity.this, url, params) {
            @Override
            public void _onError(String _errorMsg) {
                ToastUtil.showSingletonToasts(_errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes data) {
                if (data.isSuccess()) {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("关联成功");
                } else {
                    closeLoadDialog();
                    if (!TextUtils.isEmpty(data.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(data.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 查询子合同签署信息
     */
    private void relevanceSchedule() {
        // Only htId is sent; the server resolves the child contracts from it.
        Map<String, String> params = new HashMap<>();
        params.put("htId", htId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/relevanceSchedule";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String _errorMsg) {
                ToastUtil.showSingletonToasts(_errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes data) {
                // Closes the loading dialog at the end of the chain, whether or not the call
                // succeeds.
                closeLoadDialog();
                if (data.isSuccess()) {
                    // A null or empty array clears the container, so child views from an earlier
                    // load do not linger. On failure, the previous child views are kept.
                    childHtSchedule = JSON.parseArray(data.getData(), ImportHtScheduleBean.class);
                    if (childHtSchedule != null && childHtSchedule.size() > 0) {
                        addChildHtSchedule();
                    } else {
                        mLayoutChildHt.removeAllViews();
                    }
                } else {
                    if (!TextUtils.isEmpty(data.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(data.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * Passed to every schedule view. reLoad reruns imHtSchedule without opening a loading dialog,
     * unlike onResume.
     */
    private class MyImportHtImpl implements ImportHtImpl {
        @Override
        public void reLoad() {
            imHtSchedule();
        }
    }
}
