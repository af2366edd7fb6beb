package com.belrario.cus.activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.AdapterCusDetailTask;
import com.belrario.cus.adpater.CopyTelAdapter;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.CusDetailTitleRanks;
import com.belrario.cus.fragment.AddGenJInDialogFragment;
import com.belrario.cus.fragment.NewCusDetailGenJinFragment;
import com.belrario.cus.fragment.NewCusDetailLiuLanFragment;
import com.belrario.dialog.CommonPromptDialog;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;
import com.ralravik.basicentity.cusbean.CusTask;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/newcus/NewCusDongTaiActivity")
public class NewCustomerDetailActivity extends BaseActivity implements View.OnClickListener {

    private String cid;

    /**
     * Wash deadline in epoch milliseconds; 0 means no deadline, and once it passes, moving on to
     * another customer is refused.
     */
    private Long washEndTime;

    /**
     * Index into cusList of the customer now shown; it changes only after a type-1 check finds the
     * target unwashed.
     */
    private int curPosition;
    private LinearLayout mLayoutUploadTips;
    private ImageView weixinIcon;
    private TextView mTvTaskCountTips, mTvOperateTaskInfo;
    private ConstraintLayout mLayoutCusTask;

    AdapterCusDetailTask adapterCusDetailTask;//列表查看所有流转任务

    List<CusListEntity> cusList = new ArrayList<>();
    List<CusDetailTitleRanks> ranksList = new ArrayList<>();

    private String viewId, insertWorkerId;
    private CusListEntity cusBean;
    private CusDetailBean cusDetailBean;
    private NewCusDetailGenJinFragment genJinFragment;
    private NewCusDetailLiuLanFragment liuLanFragment;
    /**
     * Set only after a successful title-ranks response, so the tabs are built once and a failed
     * request can be retried.
     */
    private boolean isSelectTitleRanksLoad;

    private AppBarLayout appBarLayout;

    private int washFollow;

    //洗客检查 1-下一个  2-跟进  3-复制
    private void checkCustomerWashedToday(final int type, final int position) {
        // Type 1 moves to the customer at position, type 2 opens a follow-up and type 3 copies the
        // phone number. position must be a valid index into cusList, or get throws before any
        // request is sent.
        showLoadingDialog();
        final CusListEntity bean = cusList.get(position);
        String washIsOkPostUrl = HostManage.getBaseUrl(this) + "/kyapi/customerWash/checkCustomerWashedToday";
        Map<String, String> washisOkParams = new HashMap<>();
        washisOkParams.put("workerId", this.insertWorkerId);
        washisOkParams.put("cid", bean.getCid());
        // Only "next" is sent as a plain check (washFlag false). Follow-up and copy send true
        // together with a logType, 54 or 53.
        washisOkParams.put("washFlag", (type != 1) + "");
        if (type == 2) {
            //跟进提交
            washisOkParams.put("logType", "54");
        } else if (type == 3) {
            //复制电话
            washisOkParams.put("logType", "53");
        }
        if (type != 1) {//不是点击下一个
            // Falls back to the user name when the display name is empty.
            String cname = TextUtils.isEmpty(bean.getShowName()) ? bean.getUserName() : bean.getShowName();
            washisOkParams.put("cname", cname);
            washisOkParams.put("csbh", bean.getCsbh());
        }

        NetworkTask.getInstance().OkHttpNoteApi(washIsOkPostUrl, washisOkParams, new FastJsonCallback(this, washIsOkPostUrl, washisOkParams) {

            @Override
            public void _onError(String error) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // Data "true" means the customer was already washed today; any other value,
                    // including null, counts as not washed.
                    boolean washedFlag = "true".equals(response.getData());
                    if (washedFlag) {//今天是否已被洗过
                        // For "next", a washed customer is skipped by checking the following one.
                        // This repeats, one request per customer, until it finds an unwashed
                        // customer, reaches the end of the list or passes the deadline.
                        if (type == 1) {
                            if (position + 1 >= cusList.size()) {
                                ToastUtil.showSingletonToasts("当前已是最后一个客户");
                                return;
                            }
                            // Checked before each step, so the skip chain also stops once the
                            // deadline passes.
                            if (washEndTime != 0 && System.currentTimeMillis() > washEndTime) {
                                ToastUtil.showSingletonToasts("洗客时间已结束");
                                return;
                            }
                            checkCustomerWashedToday(1, position + 1);
                        } else {
                            ToastUtil.showSingletonToasts("该客户今天已被他人洗过，不支持查看");
                        }
                    } else {
                        if (type == 3) {//复制
                            // A null or empty number list gives a toast only. More than one number
                            // opens a picker, and exactly one is copied at once.
                            if (bean.getAreaPhoneNumbers() == null || bean.getAreaPhoneNumbers().size() == 0) {
                                ToastUtil.showSingletonToasts("客户没有留号码");
                            } else {
                                if (bean.getAreaPhoneNumbers().size() > 1) {
                                    showCopyDialog(bean);
                                } else {
                                    // Clipboard failures are caught and reported, so a failed copy
                                    // never ends the flow.
                                    try {
                                        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                        cm.setText(bean.getAreaPhoneNumbers().get(0));
                                        ToastUtil.showSingletonToasts("号码复制成功");
                                    } catch (Exception e) {
                                        ToastUtil.showSingletonToasts("号码复制失败");
                                    }
                                }
                            }
                        } else if (type == 2) {//跟进
                            AddGenJInDialogFragment addGenJInDialogFragment = new AddGenJInDialogFragment();
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("pageType", 1);
                            mBundle.putSerializable("cusListBean", bean);
                            // The fragment reads "position" from this key; it goes in as a boxed
                            // Integer through putSerializable.
                            mBundle.putSerializable("position", position);
                            mBundle.putInt("washFollow", 1);
                            mBundle.putString("insertWorkerId", NewCustomerDetailActivity.this.insertWorkerId);
                            // hasNext is false only for the last index. For example, with 5
                            // customers, position 4 has no next.
                            if (position >= cusList.size() - 1) {
                                mBundle.putBoolean("hasNext", false);
                            } else {
                                mBundle.putBoolean("hasNext", true);
                            }
                            addGenJInDialogFragment.setArguments(mBundle);
                            addGenJInDialogFragment.setNextCallback(new AddGenJInDialogFragment.NextCallback() {
                                @Override
                                public void nextPostion(int nextPostion) {
                                    // The index comes from the dialog, so it is bounds-checked and
                                    // deadline-checked again before it goes back through the wash
                                    // check.
                                    if (nextPostion >= cusList.size()) {
                                        ToastUtil.showSingletonToasts("当前已是最后一个客户");
                                        return;
                                    }
                                    if (washEndTime != 0 && System.currentTimeMillis() > washEndTime) {
                                        ToastUtil.showSingletonToasts("洗客时间已结束");
                                        return;
                                    }
                                    checkCustomerWashedToday(1, nextPostion);
                                }
                            });
                            addGenJInDialogFragment.show(getSupportFragmentManager(), "NewCustomerDetailActivity");
                        } else if (type == 1) {
                            // The switch is delayed by 500 ms, and cid, curPosition and washFollow
                            // are all set before any reload reads them. genJinFragment must
                            // already exist at this point.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    cid = cusList.get(position).getCid();
                                    curPosition = position;
                                    washFollow = 1;
                                    loadDetails(true);
                                    genJinFragment.setCid(cid);
                                    refreshFragmentData();
                                    getCustomerDetailByCID();
                                }
                            }, 500);
                        }
                    }
                    // A successful response never reaches the error toast below.
                    return;
                }
                ToastUtil.showSingletonToasts(response.getErrorMsg());
            }
        });
    }

    private void showCopyDialog(final CusListEntity bean) {
        final BottomSheetBaseFragment fragment = new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.fragment_copy_tel_dialog, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment fragment) {
                        ImageView mCancelBtn = view.findViewById(R.id.cancel_btn);
                        TextView mTvTitle = view.findViewById(R.id.tv_title);
                        ListView mListView = view.findViewById(R.id.listview);

                        // Only reached when the customer has more than one number, so the list
                        // always has at least two rows.
                        final CopyTelAdapter cAdapter = new CopyTelAdapter(NewCustomerDetailActivity.this, bean.getAreaPhoneNumbers());
                        mListView.setAdapter(cAdapter);
                        cAdapter.setItemClickListener(new CopyTelAdapter.ItemClickListener() {
                            @Override
                            public void onCopyClick(int position, String tel) {
                                try {
                                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    cm.setText(tel);
                                    ToastUtil.showSingletonToasts("号码复制成功");
                                } catch (Exception e) {
                                    ToastUtil.showSingletonToasts("号码复制失败");
                                }
                            }

                            @Override
                            public void onCallClick(int position, String tel) {
                                CommonUtils.call(NewCustomerDetailActivity.this, tel);
                            }
                        });

                        mCancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click is logged to DSAgent before the dismiss, the same way
                                // in every button handler here.
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });
                    }
                })
                .create();

        fragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    private void showTipsDialog() {
        BasicMyDialog myDialog = new BasicMyDialog(this);
        // Touching outside does not close the dialog; setEanbleBackKey(true) is what allows it to
        // close.
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg("展示客户近3个月在线上进线或咨询了xx个同事，数据实时更新。");
        myDialog.setMytitle("进线咨询说明");
        myDialog.setSingleBtn(true);
        myDialog.setOkText("我知道了");
        myDialog.show();
    }

    private void showGenJin() {
        new CommonPromptDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelKey(true)
                .setContentLRPadding(DensityUtil.dip2px(25))
                .setLayout(R.layout.dialog_genjin, new CommonPromptDialog.OnCommonPromptDialogListener() {
                    @Override
                    public void customLayout(View customView, final Dialog dialog) {
                        final ContainsEmojiEditText editText = customView.findViewById(R.id.edit);
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Input that TextUtil treats as empty goes back to regular weight;
                                // any other input is drawn bold.
                                boolean empty = TextUtil.isEmptyContent(editable.toString());
                                editText.getPaint().setFakeBoldText(!empty);
                            }
                        });
                        TextView tvLeft = customView.findViewById(R.id.tv_left);
                        TextView tvRight = customView.findViewById(R.id.tv_right);
                        tvLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                }
                                dialog.dismiss();
                            }
                        });
                        tvRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                String content = editText.getText().toString();
                                // Empty-content input is rejected here, so wenbenGenjin only ever
                                // gets text that passes this check.
                                if (TextUtil.isEmptyContent(content)) {
                                    ToastUtil.showSingletonToast("跟进内容不能为空");
                                    return;
                                }
                                // The keyboard is hidden while the edit text still has its window
                                // token, before the dialog is handed on.
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                }
                                wenbenGenjin(dialog, content);
                            }
                        });
                    }
                })
                .builder()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when RESULT_OK; a cancelled picker does nothing.
        if (requestCode == 16) {//图文跟进
            if (resultCode == RESULT_OK) {
                mLayoutUploadTips.setVisibility(View.VISIBLE);
                // Each returned result shows the upload tips, but an upload starts only if none is
                // already running, so a second result never starts a parallel upload.
                if (!isUploading()) {
                    startUpload();
                }
            }
        } else if (requestCode == 17) {
            if (resultCode == RESULT_OK) {
                toKyhdq();
            }
        }
    }

    /**
     * 解绑
     */
    private void optionWx() {
        // Does nothing when there is neither a list entry nor a view id to unbind.
        if (cusBean == null && TextUtils.isEmpty(viewId)) {
            return;
        }
        showLoadingDialog();
        final String unbindUrl = HostManage.getBaseUrl(this) + "/kyapi/wxView/bindWxView";
        Map<String, String> unbindParams = new HashMap<>();
        unbindParams.put("source", "0");
        unbindParams.put("status", "2");
        // The list entry's own view id takes precedence over the viewId field.
        if (cusBean == null) {
            unbindParams.put("viewId", viewId);
        } else {
            unbindParams.put("viewId", cusBean.getWxViewId());
        }
        // cusDetailBean and its customer worker must already be loaded; there is no null check
        // here.
        unbindParams.put("kcwId", cusDetailBean.getCustomerWorker().getId());
        unbindParams.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(unbindUrl, unbindParams, new FastJsonCallback(NewCustomerDetailActivity.this, unbindUrl, unbindParams) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                // On success the related pages are told through EventBus, the details are reloaded
                // and the WeChat icon is hidden. The loading dialog closes on both paths.
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("解除成功");
                    EventBus.getDefault().post("cusmore_gl_wx");//解绑成功,刷新关联页面
                    loadDetails(false);
                    getCustomerDetailByCID();
                    weixinIcon.setVisibility(View.GONE);
                    if (liuLanFragment != null) {
                        liuLanFragment.refreshData();
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorInfo());
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * 查询待办任务
     */
    private void selectDispatchTasks() {
        showLoadingDialog();
        String TASK_URL = HostManage.getBaseUrl(this) + "/kyapi/dispatch-task/selectDispatchTasks";
        Map<String, String> taskParams = new HashMap<>();
        taskParams.put("cid", cid);
        taskParams.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(TASK_URL, taskParams, new FastJsonCallback(NewCustomerDetailActivity.this, TASK_URL, taskParams) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                // On any failure, or when the result has no tasks, the task panel is hidden so old
                // tasks are never left on screen.
                mLayoutCusTask.setVisibility(View.GONE);
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    List<CusTask> list = JSON.parseArray(response.getData(), CusTask.class);
                    if (list != null && list.size() > 0) {
                        mLayoutCusTask.setVisibility(View.VISIBLE);
                        // The task count is shown in red inside the sentence; for example, 3 tasks
                        // reads as "您有3个待完成任务" with the 3 highlighted.
                        mTvTaskCountTips.setText(Html.fromHtml("您有<font color='#E03236'>" + list.size() + "</font>个待完成任务"));
                        adapterCusDetailTask.setData(list);

                        // With one task it is already shown in full, so the hint to view all tasks
                        // appears only when there are two or more.
                        if (list.size() > 1) {//流转任务超过一个显示
                            mTvOperateTaskInfo.setVisibility(View.VISIBLE);
                        } else {
                            mTvOperateTaskInfo.setVisibility(View.GONE);
                        }
                    } else {
                        mLayoutCusTask.setVisibility(View.GONE);
                    }
                } else {
                    mLayoutCusTask.setVisibility(View.GONE);
                    ToastUtil.showSingletonToast(response.getErrorInfo());
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * 获取所有操作类型（需求、跟进等）
     */
    private void selectTitleRanks() {
        // Returns only once a request has succeeded. A call made while one is still running sends
        // a second request.
        if (isSelectTitleRanksLoad)
            return;
        showLoadingDialog();
        String URL = HostManage.getBaseUrl(this) + "/kyapi/customer/selectTitleRanks";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(URL, params, new FastJsonCallback(NewCustomerDetailActivity.this, URL, params) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    ranksList = JSON.parseArray(response.getData(), CusDetailTitleRanks.class);
                    // A null or empty result falls back to the seven default tabs, so initPage
                    // always gets at least one tab.
                    if (ranksList == null)
                        ranksList = new ArrayList<>();
                    if (ranksList.size() == 0) {
                        ranksList.add(new CusDetailTitleRanks("浏览", "browse"));
                        ranksList.add(new CusDetailTitleRanks("带看", "look"));
                        ranksList.add(new CusDetailTitleRanks("需求", "require"));
                        ranksList.add(new CusDetailTitleRanks("跟进", "follow"));
                        ranksList.add(new CusDetailTitleRanks("画像", "portray"));
                        ranksList.add(new CusDetailTitleRanks("成交", "deal"));
                        ranksList.add(new CusDetailTitleRanks("放盘", "release"));
                    }
                    // Built before the flag is set; if initPage throws, the next call loads and
                    // builds again.
                    initPage();
                    isSelectTitleRanksLoad = true;
                } else {
                    ToastUtil.showSingletonToast(response.getErrorInfo());
                }
                closeLoadDialog();
            }
        });
    }

    @Override
    public void onEvent(String msg) {
        // msg must not be null, since equals is called on it. Events that match no branch are
        // ignored.
        if (msg.equals("cusmore_to_cuslist")) {
            loadDetails(false);
            getCustomerDetailByCID();
        } else if (msg.equals("cusmore_detail_shouqi")) {
            appBarLayout.setExpanded(false);
        } else if (msg.equals("cusmore_detail_gundong")) {
            XiongXuGundong();
        } else if (msg.equals("cusmore_detail_jinzhi_gundong")) {
            jinZhiGundong();
        } else if (msg.equals("cusmore_tw_upload_commit")) {
            loadDetails(false);
            hasUpload();
            hasDeleteFile();
        } else if (msg.equals("cusmore_to_im")) {
            // Needs cusDetailBean to be loaded first. An empty IM id means no chat is opened.
            if (!TextUtil.isEmptyContent(cusDetailBean.getYxId())) {
                SessionHelper.startP2PSession(this, cusDetailBean.getYxId());
            }
        } else if (msg.equals("cusmore_wx_list")) {
            finish();
        } else if (msg.equals("refsh_cusmore")) {
            loadDetails(false);
        } else if (msg.equals("diaoDuTaskRefsh")) {
            refreshFragmentData();
            selectDispatchTasks();//刷新待办任务
        }
    }
}
